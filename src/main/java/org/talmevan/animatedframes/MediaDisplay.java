/*
 * Draws image overlays on the screen and keeps every open one in the static active list.
 * openDisplay sends .mp4 names to MediaVideoDisplay, checks that the file exists, replaces any
 * overlay with the same file and position, starts a MediaCache load if needed and appends a new
 * instance at once. tickAll polls the cache until the media arrives and advances animation frames
 * from per-frame delays; renderAll sizes each overlay by scale and GUI scale, positions it with
 * place and draws the current frame texture as a quad. An overlay leaves the list when its
 * duration expires, rendering throws, its load fails, or close or closeAll is called.
 */
package org.talmevan.animatedframes;

import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_757;

import org.joml.Matrix4f;

public class MediaDisplay {

    /**
     * Kept in insertion order, and getCurrent treats index 0 as current; the load-error callbacks
     * go through execute to the client thread before touching it.
     */
    private static final List<MediaDisplay> active = new ArrayList<>();

    private final String fileName;
    private final float durationSeconds;
    private final String position;
    private final float scale;
    /**
     * Taken at construction, so time spent loading counts toward durationSeconds.
     */
    private final long startTimeMs;

    private MediaCache.CachedMedia media;
    private boolean loaded = false;
    private int currentFrame = 0;
    /**
     * Stays -1 until media arrives, then is reset so the first frame gets its full delay.
     */
    private long frameStartMs = -1;

    public MediaDisplay(String fileName, float durationSeconds, String position, float scale) {
        this.fileName = fileName;
        this.durationSeconds = durationSeconds;
        this.position = position;
        this.scale = scale;
        this.startTimeMs = System.currentTimeMillis();
    }

    public void tick() {
        // Until the cache holds the file, each tick only polls, and render draws nothing
        // meanwhile.
        if (!loaded) {
            media = MediaCache.get(fileName);
            if (media != null) {
                loaded = true;
                currentFrame = 0;
                frameStartMs = System.currentTimeMillis();
            }
            return;
        }

        if (media.cache().getRenderer().textures.length > 1) {
            long now = System.currentTimeMillis();
            long[] delays = media.cache().getRenderer().delay;
            // Delays are compared in milliseconds against System.currentTimeMillis, and zero or
            // negative falls back to 100; e.g. delays {50, 0} hold frame 0 for 50 ms and frame 1
            // for 100 ms, and at most one frame advances per tick.
            int frameDelay = (delays[currentFrame] <= 0) ? 100 : (int) delays[currentFrame];
            if (now - frameStartMs >= frameDelay) {
                currentFrame = (currentFrame + 1) % media.cache().getRenderer().textures.length;
                frameStartMs = now;
            }
        }
    }

    public void render(class_332 graphics, float partialTick) {
        try {
            if (!loaded) return;

            class_310 mc = class_310.method_1551();
            double guiScale = mc.method_22683().method_4495();
            int sw = mc.method_22683().method_4486();
            int sh = mc.method_22683().method_4502();

            if (durationSeconds > 0) {
                float elapsed = (System.currentTimeMillis() - startTimeMs) / 1000f;
                // A durationSeconds of 0 or less never expires; otherwise expiry is checked here
                // in render, not in tick.
                if (elapsed > durationSeconds) { close(); return; }
            }

            // Pixel size times scale is divided by the GUI scale, e.g. 640 px wide at scale 1.0
            // and GUI scale 2 gives drawW 320.
            int drawW = (int) (media.width() * scale / guiScale);
            int drawH = (int) (media.height() * scale / guiScale);

            int[] at = place(position, sw, sh, drawW, drawH);

            // Clamps the frame index against the current texture count before the lookup.
            int safeFrame = Math.min(currentFrame, media.cache().getRenderer().textures.length - 1);
            int texture = media.cache().getRenderer().texture(safeFrame);

            // The pose is pushed here and popped after drawing so the change made by method_46416
            // does not reach later rendering; drawTexture reads this pose's matrix.
            graphics.method_51448().method_22903();
            graphics.method_51448().method_46416(0, 0, 1000);

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            drawTexture(graphics, texture, at[0], at[1], drawW, drawH);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();

            graphics.method_51448().method_22909();
        } catch (Exception e) {
            Animatedframes.LOGGER.error("Error rendering media display: {}", e.getMessage(), e);
            close();
        }
    }

    /**
     * The top-left corner {x, y} of a drawW x drawH overlay at the named position on an sw x sh
     * screen.
     */
    static int[] place(String position, int sw, int sh, int drawW, int drawH) {
        // Names are lowercased and stripped of underscores, spaces and hyphens first, so
        // "Top_Right" and "top-right" both become topright, and unknown names fall back to
        // centring. E.g. with sw=480, sh=270 and a 320x180 overlay, bottomright gives (160, 90)
        // and center gives (80, 45).
        int x = switch (position.toLowerCase().replaceAll("[_ -]", "")) {
            case "topleft"                        -> 0;
            case "topright"                       -> sw - drawW;
            case "bottomleft"                     -> 0;
            case "bottomright"                    -> sw - drawW;
            case "topcenter", "bottomcenter",
                 "center"                         -> (sw - drawW) / 2;
            case "leftcenter"                     -> 0;
            case "rightcenter"                    -> sw - drawW;
            default                               -> (sw - drawW) / 2;
        };

        // "fullscreen" is listed only here; its x comes from the default branch above, so it is
        // centred both ways. Overlays larger than the screen get negative coordinates.
        int y = switch (position.toLowerCase().replaceAll("[_ -]", "")) {
            case "topleft", "topright", "topcenter" -> 0;
            case "bottomleft", "bottomright",
                 "bottomcenter"                     -> sh - drawH;
            case "leftcenter", "rightcenter",
                 "center", "fullscreen"             -> (sh - drawH) / 2;
            default                                 -> (sh - drawH) / 2;
        };
        return new int[] {x, y};
    }

    public static void drawTexture(class_332 guiGraphics, int texture, int x, int y, int w, int h) {
        // Binds the texture to slot 0 and emits one quad in the current pose, with vertices
        // bottom-left, bottom-right, top-right, top-left and UVs spanning the whole texture from
        // (0,0) to (1,1).
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderTexture(0, texture);
        Matrix4f mat = guiGraphics.method_51448().method_23760().method_23761();
        class_287 buf = class_289.method_1348().method_1349();
        buf.method_1328(class_293.class_5596.field_27382, class_290.field_1585);
        buf.method_22918(mat, x,     y + h, 0).method_22913(0, 1).method_1344();
        buf.method_22918(mat, x + w, y + h, 0).method_22913(1, 1).method_1344();
        buf.method_22918(mat, x + w, y,     0).method_22913(1, 0).method_1344();
        buf.method_22918(mat, x,     y,     0).method_22913(0, 0).method_1344();
        class_286.method_43433(buf.method_1326());
    }

    public void close() {
        // Removing an instance that is no longer in the list does nothing, so calling close twice
        // has no further effect.
        active.remove(this);
    }

    public static void openDisplay(String fileName, float seconds, String position, float scale, int volume) {

        // MP4 → ruta de video
        if (fileName.toLowerCase().endsWith(".mp4")) {
            MediaVideoDisplay.open(fileName, seconds, position, scale, volume);
            return;
        }

        Path filePath = Animatedframes.getImagesDirectory().resolve(fileName);

        // Verificacion sincrona antes de cualquier carga asincrona
        if (!Files.exists(filePath)) {
            sendErrorToPlayer(
                    Clientlang.FILE_NOT_FOUND.format(
                            fileName,
                            Animatedframes.getImagesDirectory().toString().replace('\\', '/')
                    )
            );
            Animatedframes.LOGGER.warn("[MediaDisplay] Archivo no encontrado: {}", filePath);
            return;
        }

        // The same file at the same position (position compared ignoring case) replaces the old
        // overlay; the same file at another position stays open alongside it.
        active.removeIf(d ->
                d.fileName.equals(fileName) && d.position.equalsIgnoreCase(position));

        // When the file is not cached, the callback reports FILE_LOAD_ERROR and, on the client
        // thread, removes every overlay of this file at any position. If a load is already in
        // flight, MediaCache.load returns without registering this callback.
        if (MediaCache.get(fileName) == null) {
            MediaCache.load(fileName, Animatedframes.getImagesDirectory(), errorMsg -> {
                class_310 mc = class_310.method_1551();
                if (mc != null) {
                    mc.execute(() -> {
                        sendErrorToPlayer(Clientlang.FILE_LOAD_ERROR.format(fileName));
                        active.removeIf(d -> d.fileName.equals(fileName));
                    });
                }
            });
        }

        // Added even while loading; tick picks up the media once it is cached.
        active.add(new MediaDisplay(fileName, seconds, position, scale));
    }

    public static void openDisplay(String fileName, float seconds, String position, float scale) {
        openDisplay(fileName, seconds, position, scale, 80);
    }

    public static void tickAll() {
        // Iterates a copy so the list can change during the pass without breaking the loop.
        new ArrayList<>(active).forEach(MediaDisplay::tick);
    }

    public static void renderAll(class_332 graphics, float partialTick) {
        // render may call close, which removes from active, so the loop runs over a copy.
        new ArrayList<>(active).forEach(d -> d.render(graphics, partialTick));
    }

    public static void closeAll() {
        active.clear();
    }

    public static MediaDisplay getCurrent() {
        // Returns the earliest-added overlay still open, or null when none is open.
        return active.isEmpty() ? null : active.get(0);
    }

    static void sendErrorToPlayer(String message) {
        class_310 mc = class_310.method_1551();
        // Does nothing when class_310.method_1551() or its field_1724 is null.
        if (mc != null && mc.field_1724 != null) {
            mc.field_1724.method_43496(
                    class_2561.method_43470(message).method_27692(class_124.field_1061)
            );
        }
    }

    public String getFileName() { return fileName; }
}
