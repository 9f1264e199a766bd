// Stand-in for the media library's video player, a device: it decodes nothing, but reads the video's
// size from the MP4 track header, hands out a texture id, keeps the volume, and prints when it starts
// and stops.
package org.watermedia.api.player;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Path;

import com.mojang.blaze3d.platform.TextureUtil;

public class VideoPlayer {

    private final int texture = TextureUtil.generateTextureId();
    private Path file;
    private int volume;
    private int width;
    private int height;

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void start(Path file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r")) {
            if (!readTrackSize(in, 0, in.length())) throw new IOException("no video track in " + file.getFileName());
        }
        this.file = file;
        System.out.printf("[video] playing %s, %dx%d, volume %d%n", file.getFileName(), width, height, volume);
    }

    /** Walks the boxes moov/trak/tkhd between start and end for the first track with a size. */
    private boolean readTrackSize(RandomAccessFile in, long start, long end) throws IOException {
        for (long pos = start; pos + 8 <= end; ) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            String type = new String(new byte[] {in.readByte(), in.readByte(), in.readByte(), in.readByte()});
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) return false;
            if ((type.equals("moov") || type.equals("trak")) && readTrackSize(in, pos + header, pos + size)) return true;
            if (type.equals("tkhd")) {
                // After version and flags: times, track id and duration (32 bytes in version 1, 20
                // in version 0), then 52 bytes up to the 16.16 fixed-point width and height.
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 32 : 20) + 52);
                width = in.readInt() >>> 16;
                height = in.readInt() >>> 16;
                if (width > 0 && height > 0) return true;
            }
            pos += size;
        }
        return false;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public int texture() {
        return texture;
    }

    public void release() {
        System.out.println("[video] stopped " + file.getFileName());
    }
}
