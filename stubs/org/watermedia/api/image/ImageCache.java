// Stand-in for the media library's ImageCache: holds a picture's renderer.
package org.watermedia.api.image;

public class ImageCache {

    private final ImageRenderer renderer;

    ImageCache(ImageRenderer renderer) {
        this.renderer = renderer;
    }

    public ImageRenderer getRenderer() {
        return renderer;
    }
}
