// Stand-in for the media library's ImageAPI: turns decoded pictures into renderers and caches.
package org.watermedia.api.image;

import java.awt.image.BufferedImage;

import org.watermedia.api.image.decoders.GifDecoder;

public class ImageAPI {

    public static ImageRenderer renderer(BufferedImage image) {
        if (image == null) throw new IllegalArgumentException("no picture to render");
        return new ImageRenderer(image.getWidth(), image.getHeight(), new long[] {0});
    }

    public static ImageRenderer renderer(GifDecoder decoder) {
        return new ImageRenderer(decoder.getWidth(), decoder.getHeight(), decoder.getDelays());
    }

    public static ImageCache createCache(ImageRenderer renderer) {
        return new ImageCache(renderer);
    }
}
