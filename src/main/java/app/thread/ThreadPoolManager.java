package app.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The SDK's shared task executor: init, tracking and report tasks (some of them make network calls).
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    /**
     * Unbounded cached pool: each waiting network task may hold its own thread, and idle threads
     * are reused.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }
}
