package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Request pool of the ad library's network layer; callbacks run on the main looper.
public class ThreadPool {

    /**
     * Unbounded: each request runs on a new thread or a reused idle one.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    public static Executor callbackExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posted to the main thread, so callbacks may touch views; execute returns at once.
            handler.post(command);
        }
    };

    private ThreadPool() {
    }
}
