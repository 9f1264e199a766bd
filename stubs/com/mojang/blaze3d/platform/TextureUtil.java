// Stand-in for Minecraft's TextureUtil: hands out texture ids, as the GPU would.
package com.mojang.blaze3d.platform;

import java.util.concurrent.atomic.AtomicInteger;

public class TextureUtil {

    private static final AtomicInteger next = new AtomicInteger(1);

    public static int generateTextureId() {
        return next.getAndIncrement();
    }
}
