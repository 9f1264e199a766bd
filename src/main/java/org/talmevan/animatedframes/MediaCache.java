/*
 * Decodes image files off the client thread and keeps one CachedMedia per file name for displays
 * to poll. load skips names that are already cached or in LOADING, then on
 * ThreadsUtils.getMediaExecutor() decodes GIFs with GifDecoder and other files with ImageIO before
 * building an ImageRenderer and ImageCache. The LOADING entry is cleared however the task ends, so
 * a failed file can be requested again. init preloads each non-.mp4 entry of a directory the same
 * way. Errors go to the log, to the optional onError callback, and to the first active
 * MediaDisplay if it shows that file.
 */
package org.talmevan.animatedframes;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.class_310;

import org.watermedia.api.image.ImageAPI;
import org.watermedia.api.image.ImageCache;
import org.watermedia.api.image.ImageRenderer;
import org.watermedia.api.image.decoders.GifDecoder;

public class MediaCache {

    public record CachedMedia(
            ImageRenderer renderer,
            ImageCache cache,
            int width,
            int height
    ) {}

    /**
     * Keyed by the bare file name, not the full path, so the same name loaded from two directories
     * shares one entry.
     */
    private static final Map<String, CachedMedia> CACHE = new ConcurrentHashMap<>();
    /**
     * Names whose decode task is queued or running; it is concurrent because the worker removes
     * entries while callers add them.
     */
    private static final Set<String> LOADING = ConcurrentHashMap.newKeySet();

    public static void init(Path dir) {
        CompletableFuture.runAsync(() -> {
            try {
                try (var files = Files.list(dir)) {
                    files.forEach(path -> {
                        String name = path.getFileName().toString();
                        if (!name.toLowerCase().endsWith(".mp4"))
                            load(name, dir, null);
                    });
                }
            } catch (Exception e) {
                Animatedframes.LOGGER.error("Error inicializando MediaCache", e);
            }
        }, ThreadsUtils.getMediaExecutor());
    }

    public static void load(String fileName, Path dir) {
        load(fileName, dir, null);
    }

    public static void load(String fileName, Path dir, Consumer<String> onError) {
        // Cached names return at once; LOADING.add fails for a name already in flight, so
        // concurrent requests start one task and only the first caller's onError is used.
        if (CACHE.containsKey(fileName)) return;
        if (!LOADING.add(fileName)) return;

        CompletableFuture.runAsync(() -> {
            try {
                Path path = dir.resolve(fileName);
                // A missing file logs, reports through onError and returns without touching the
                // display list, unlike the decode-failure path below.
                if (!Files.exists(path)) {
                    String msg = "[MediaCache] Archivo no encontrado: " + path;
                    Animatedframes.LOGGER.warn(msg);
                    if (onError != null) onError.accept(msg);
                    return;
                }

                ImageRenderer renderer;
                ImageCache cache;

                try (InputStream in = Files.newInputStream(path)) {
                    // The extension check ignores case, so "anim.GIF" also takes the frame-decoder
                    // path.
                    if (fileName.toLowerCase().endsWith(".gif")) {
                        var decoder = new GifDecoder();
                        decoder.read(in);
                        renderer = ImageAPI.renderer(decoder);
                    } else {
                        renderer = ImageAPI.renderer(getImage(in));
                    }
                    cache = ImageAPI.createCache(renderer);
                } // El InputStream se cierra aqui

                // The entry is published only after both renderer and cache exist, so get never
                // returns half-built media; width and height are copied from the renderer.
                CACHE.put(fileName, new CachedMedia(renderer, cache, renderer.width, renderer.height));

            } catch (Exception e) {
                String msg = "[MediaCache] Error cargando '" + fileName + "': " + e.getMessage();
                Animatedframes.LOGGER.error(msg, e);
                if (onError != null) onError.accept(msg);

                // On failure, only the first active display is closed, and only if it shows this
                // file. The display list belongs to the client thread, so the check runs there.
                class_310.method_1551().execute(() -> {
                    MediaDisplay current = MediaDisplay.getCurrent();
                    if (current != null && fileName.equals(current.getFileName())) {
                        current.close();
                    }
                });
            } finally {
                // Runs on success and failure alike, so isLoading turns false once the task ends
                // either way.
                LOADING.remove(fileName);
            }
        }, ThreadsUtils.getMediaExecutor());
    }

    public static CachedMedia get(String fileName) {
        return CACHE.get(fileName);
    }

    public static boolean isLoading(String fileName) {
        return LOADING.contains(fileName);
    }

    public static BufferedImage getImage(InputStream inputStream) {
        try {
            return ImageIO.read(inputStream);
        } catch (IOException e) {
            // Wrapping in an unchecked exception lets it reach the catch in load, which reports it
            // like any other decode failure.
            throw new RuntimeException("Error leyendo imagen desde stream", e);
        }
    }

}
