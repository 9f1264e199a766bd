// Stand-in for Minecraft's GameRenderer.
package net.minecraft;

/**
 * Returns one fixed, empty program, not a shader that Minecraft has loaded.
 */
public class class_757 {

    private static final class_5944 POSITION_TEX_PROGRAM = new class_5944();

    public static class_5944 method_34542() {
        return POSITION_TEX_PROGRAM;
    }
}
