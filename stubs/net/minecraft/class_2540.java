// Stand-in for Minecraft's PacketByteBuf: keeps the strings written to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2540 {

    private final List<String> strings = new ArrayList<>();

    public class_2540 method_10814(String string) {
        strings.add(string);
        return this;
    }

    @Override
    public String toString() {
        return strings.toString();
    }
}
