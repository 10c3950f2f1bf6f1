package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's shared thread pools: background tasks and artwork loading. */
public final class Executors2 {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /** Pool for the app's background tasks (loading, saving, tag editing...). */
    public static final ThreadPoolExecutor executor = newPool("task", Math.max(4, CPU_COUNT * 2 + 1));
    /** Artwork wanted now (current song, visible headers). */
    public static final ThreadPoolExecutor priorityExecutor = newPool("artwork-priority", 2);
    /** Artwork of list/grid items (albums, artists). */
    public static final ThreadPoolExecutor artworkExecutor = newPool("artwork", 3);

    private Executors2() {
    }

    private static ThreadPoolExecutor newPool(final String name, int threads) {
        ThreadFactory factory = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + " #" + count.getAndIncrement());
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                return thread;
            }
        };
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory);
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
