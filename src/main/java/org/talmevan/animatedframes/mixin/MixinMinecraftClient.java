/*
 * Runs cleanup at the start of a targeted client method: it calls MediaDisplay.closeAll, then
 * stops the current video display, each in its own try block so one failure does not skip the
 * other.
 */
package org.talmevan.animatedframes.mixin;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.talmevan.animatedframes.MediaDisplay;
import org.talmevan.animatedframes.MediaVideoDisplay;

@Mixin(class_310.class)
public class MixinMinecraftClient {

    /**
     * HEAD injection runs before the target body, and the callback is never cancelled, so the
     * original method still runs.
     */
    @Inject(at = @At("HEAD"), method = "method_18096(Lnet/minecraft/class_437;)V")
    private void onDisconnect(class_437 screen, CallbackInfo info)
    {
        try {
            MediaDisplay.closeAll();
        } catch (Exception exception) {
            // best-effort cleanup, failures are ignored
        }
        try {
            MediaVideoDisplay display = MediaVideoDisplay.getCurrent();
            // A null result from getCurrent means there is nothing to stop.
            if (display != null) {
                display.stop();
            }
        } catch (Exception exception) {
            // best-effort cleanup, failures are ignored
        }
    }
}
