// Stand-in for Minecraft's RenderSystem: keeps the bound texture id for the draw print; the rest does
// nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_5944;

public class RenderSystem {

    private static final int[] shaderTextures = new int[12];

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void setShader(Supplier<class_5944> program) {
    }

    public static void setShaderTexture(int slot, int texture) {
        shaderTextures[slot] = texture;
    }

    public static int getShaderTexture(int slot) {
        return shaderTextures[slot];
    }
}
