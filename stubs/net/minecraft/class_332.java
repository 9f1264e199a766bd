// Stand-in for Minecraft's DrawContext.
package net.minecraft;

public class class_332 {

    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }
}
