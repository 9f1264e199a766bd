// Stand-in for Minecraft's BufferRenderer: drawing prints the bound texture and the rectangle that
// the vertices cover on the screen.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Vector3f;

public class class_286 {

    public static void method_43433(class_287.class_7433 buffer) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (Vector3f v : buffer.vertices()) {
            left = Math.min(left, v.x);
            top = Math.min(top, v.y);
            right = Math.max(right, v.x);
            bottom = Math.max(bottom, v.y);
        }
        System.out.printf("[draw] texture %d at %.0f,%.0f size %.0fx%.0f%n",
                RenderSystem.getShaderTexture(0), left, top, right - left, bottom - top);
    }
}
