package org.talmevan.animatedframes;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * Packets from the client to the server on the mod's own channel.
 */
public class AnimatedFramesNetworking {

    public static final class_2960 SET_LANG = new class_2960(Animatedframes.MOD_ID, "set_lang");

    /** Tells the server the chosen language, when a packet can be sent on the channel. */
    public static void sendSetLang(String lang) {
        if (!ClientPlayNetworking.canSend(SET_LANG)) return;
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(lang);
        ClientPlayNetworking.send(SET_LANG, buf);
    }
}
