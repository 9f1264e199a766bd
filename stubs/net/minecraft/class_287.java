// Stand-in for Minecraft's BufferBuilder: keeps each vertex's position on the screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 implements class_4588 {

    private final List<Vector3f> vertices = new ArrayList<>();

    public void method_1328(class_293.class_5596 drawMode, class_293 format) {
        vertices.clear();
    }

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        vertices.add(matrix.transformPosition(x, y, z, new Vector3f()));
        return this;
    }

    /**
     * Texture coordinates are ignored here; Minecraft's buffer writes them into the vertex.
     */
    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public void method_1344() {
    }

    public class_7433 method_1326() {
        return new class_7433(List.copyOf(vertices));
    }

    /** Stand-in for BufferBuilder.BuiltBuffer. */
    public record class_7433(List<Vector3f> vertices) {
    }
}
