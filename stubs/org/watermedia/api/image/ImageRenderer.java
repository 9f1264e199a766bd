// Stand-in for the media library's ImageRenderer: a picture's size, and one texture per frame with
// the frame's delay in milliseconds. Uploading to the GPU is the renderer's part: a texture id per
// frame stands for it.
package org.watermedia.api.image;

import com.mojang.blaze3d.platform.TextureUtil;

public class ImageRenderer {

    public final int width;
    public final int height;
    public final int[] textures;
    public final long[] delay;

    ImageRenderer(int width, int height, long[] delay) {
        this.width = width;
        this.height = height;
        this.delay = delay;
        this.textures = new int[delay.length];
        for (int i = 0; i < textures.length; i++) textures[i] = TextureUtil.generateTextureId();
    }

    public int texture(int frame) {
        return textures[frame];
    }
}
