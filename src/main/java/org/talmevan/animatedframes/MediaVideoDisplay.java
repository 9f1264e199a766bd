package org.talmevan.animatedframes;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.watermedia.api.player.VideoPlayer;

/**
 * A video overlay, played through the media library's video player. At most one plays at a time, and
 * it is only used on the client thread.
 */
public class MediaVideoDisplay {

    private static MediaVideoDisplay current;

    private final VideoPlayer player = new VideoPlayer();
    private final float durationSeconds;
    private final String position;
    private final float scale;
    private final long startTimeMs = System.currentTimeMillis();

    private MediaVideoDisplay(float durationSeconds, String position, float scale) {
        this.durationSeconds = durationSeconds;
        this.position = position;
        this.scale = scale;
    }

    /** Stops the video playing until now and plays this one, at a volume from 0 to 100. */
    public static void open(String fileName, float seconds, String position, float scale, int volume) {
        Path dir = Animatedframes.getImagesDirectory();
        Path path = dir.resolve(fileName);
        if (!Files.exists(path)) {
            MediaDisplay.sendErrorToPlayer(Clientlang.FILE_NOT_FOUND.format(fileName, dir.toString().replace('\\', '/')));
            return;
        }
        if (current != null) current.stop();

        MediaVideoDisplay display = new MediaVideoDisplay(seconds, position, scale);
        try {
            display.player.setVolume(volume);
            display.player.start(path);
            current = display;
        } catch (Exception e) {
            Animatedframes.LOGGER.error("Error opening video " + fileName, e);
            MediaDisplay.sendErrorToPlayer(Clientlang.FILE_LOAD_ERROR.format(fileName));
        }
    }

    public static MediaVideoDisplay getCurrent() {
        return current;
    }

    public void stop() {
        player.release();
        if (current == this) current = null;
    }

    /** A time above 0 stops the video that many seconds after it was opened; 0 plays until stopped. */
    public static void tickCurrent() {
        if (current != null && current.durationSeconds > 0
                && (System.currentTimeMillis() - current.startTimeMs) / 1000f > current.durationSeconds) {
            current.stop();
        }
    }

    /** Placed and sized as images are, except that fullscreen covers the whole screen. */
    public static void renderCurrent(class_332 graphics) {
        if (current == null) return;
        class_1041 window = class_310.method_1551().method_22683();
        int sw = window.method_4486();
        int sh = window.method_4502();
        double guiScale = window.method_4495();
        boolean fullscreen = "fullscreen".equalsIgnoreCase(current.position);
        int drawW = fullscreen ? sw : (int) (current.player.width() * current.scale / guiScale);
        int drawH = fullscreen ? sh : (int) (current.player.height() * current.scale / guiScale);
        int[] at = MediaDisplay.place(current.position, sw, sh, drawW, drawH);
        MediaDisplay.drawTexture(graphics, current.player.texture(), at[0], at[1], drawW, drawH);
    }
}
