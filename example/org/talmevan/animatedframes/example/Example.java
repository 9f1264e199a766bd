// The example host: plays the Minecraft client's part so that the mod runs from a terminal. It is not
// part of the mod.
package org.talmevan.animatedframes.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7157;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.talmevan.animatedframes.mixin.MixinMinecraftClient;

public class Example {

    private static final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) handle(line);
    }

    /**
     * Starts the client with a player in a world, calls the client entrypoint that fabric.mod.json
     * names, as Fabric would, and fires the command registration.
     */
    public static void start() throws Exception {
        new class_310().field_1724 = new class_746();
        String modJson;
        try (var in = Example.class.getResourceAsStream("/fabric.mod.json")) {
            modJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher entrypoint = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(modJson);
        if (!entrypoint.find()) throw new IllegalStateException("fabric.mod.json names no client entrypoint");
        ((ClientModInitializer) Class.forName(entrypoint.group(1)).getConstructor().newInstance()).onInitializeClient();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
    }

    /** Does what one typed line asks, then draws one frame of the HUD. */
    public static void handle(String line) throws Exception {
        class_310 client = class_310.method_1551();
        System.out.println("> " + line);
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), null);
            } else if (line.startsWith("tab /")) {
                System.out.println("[suggestions] " + dispatcher.suggest(line.substring(5), null));
            } else if (line.startsWith("wait ")) {
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(line.substring(5)) * 1000);
                while (System.currentTimeMillis() < end) {
                    client.tick();
                    Thread.sleep(50);
                }
            } else if (line.equals("disconnect")) {
                // What the mixin makes of the client: its handler first, at the head of method_18096.
                Method handler = MixinMinecraftClient.class.getDeclaredMethod("onDisconnect", class_437.class, CallbackInfo.class);
                handler.setAccessible(true);
                handler.invoke(new MixinMinecraftClient(), null, new CallbackInfo("method_18096", false));
                client.method_18096(null);
            } else {
                System.out.println("Type /<command>, tab /<partial command>, wait <seconds> or disconnect");
            }
        } catch (CommandSyntaxException e) {
            System.out.println("[chat] <red> " + e.getMessage());
        }
        HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), 0);
    }
}
