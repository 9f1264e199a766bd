// Stand-in for Fabric API's ClientPlayNetworking. There is no game server here: a packet can be sent
// while the player is in a world, and sending prints what the server would receive.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ClientPlayNetworking {

    public static boolean canSend(class_2960 channel) {
        return class_310.method_1551().field_1724 != null;
    }

    public static void send(class_2960 channel, class_2540 buf) {
        System.out.println("[packet to server] " + channel + " " + buf);
    }
}
