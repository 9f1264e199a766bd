package org.talmevan.animatedframes;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The media executor decodes files away from the client thread. Its threads are daemons, so the game
 * can exit while one is still working.
 */
public class ThreadsUtils {

    private static final Executor MEDIA_EXECUTOR = Executors.newFixedThreadPool(2, task -> {
        Thread thread = new Thread(task, "animatedframes-media");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor getMediaExecutor() {
        return MEDIA_EXECUTOR;
    }
}
