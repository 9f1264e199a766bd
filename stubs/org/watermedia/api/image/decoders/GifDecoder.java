// Stand-in for the media library's GifDecoder: decodes every frame of a GIF with javax.imageio, and
// keeps the picture's size and each frame's delay in milliseconds.
package org.watermedia.api.image.decoders;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.NodeList;

public class GifDecoder {

    private int width;
    private int height;
    private long[] delays;

    public void read(InputStream in) throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(in));
        int count = reader.getNumImages(true);
        delays = new long[count];
        for (int i = 0; i < count; i++) {
            var frame = reader.read(i);
            width = Math.max(width, frame.getWidth());
            height = Math.max(height, frame.getHeight());
            var metadata = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
            NodeList control = metadata.getElementsByTagName("GraphicControlExtension");
            if (control.getLength() > 0) {
                // The delay is kept in hundredths of a second.
                delays[i] = 10L * Integer.parseInt(((IIOMetadataNode) control.item(0)).getAttribute("delayTime"));
            }
        }
        reader.dispose();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long[] getDelays() {
        return delays;
    }
}
