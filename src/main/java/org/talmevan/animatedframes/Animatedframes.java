package org.talmevan.animatedframes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The client entrypoint: prepares the media folder and the language, then hooks the commands, the
 * tick and the HUD into the game.
 */
public class Animatedframes implements ClientModInitializer {

    public static final String MOD_ID = "animatedframes";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** The folder the media files are read from, under the game directory. */
    public static Path getImagesDirectory() {
        return FabricLoader.getInstance().getGameDir().resolve(MOD_ID);
    }

    @Override
    public void onInitializeClient() {
        Path dir = getImagesDirectory();
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            LOGGER.error("Could not create the media folder " + dir, e);
        }
        Clientconfig.load();
        MediaCache.init(dir);

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> ClientCommands.register(dispatcher));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            MediaDisplay.tickAll();
            MediaVideoDisplay.tickCurrent();
        });
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            MediaDisplay.renderAll(drawContext, tickDelta);
            MediaVideoDisplay.renderCurrent(drawContext);
        });
    }
}
