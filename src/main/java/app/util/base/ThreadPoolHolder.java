/*
 * Holds one lazily created, process-wide pair of executors: a main pool and a fixed three-thread
 * background pool, both with unbounded queues. release shuts both down and drops the instance, so
 * the next getInstance builds new pools.
 */
package app.util.base;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池，用于执行需要并发的请求
 * 
 * 需要释放时，调用release手动释放
 */
public class ThreadPoolHolder {
	public ExecutorService mainPool;

	public ExecutorService backgroundPool;

	public static volatile ThreadPoolHolder instance;

	public ThreadPoolHolder(){
		mainPool = new ThreadPoolExecutor(5, 10, 5, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		backgroundPool = new ThreadPoolExecutor(3, 3, 5, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
	}

	public static ThreadPoolHolder getInstance() {
		// Double-checked locking on the volatile field builds only one instance, even when several
		// threads race on first use.
		if (instance == null) {
			synchronized (ThreadPoolHolder.class) {
				if (instance == null) {
					instance = new ThreadPoolHolder();
				}
			}
		}
		return instance;
	}

	public static void release() {
		if (instance != null) {
			if (instance.mainPool != null) {
				if (!instance.mainPool.isShutdown()) {
					// shutdown lets tasks already queued finish but rejects new ones.
					instance.mainPool.shutdown();
				}
				instance.mainPool = null;
			}
			if (instance.backgroundPool != null) {
				if (!instance.backgroundPool.isShutdown()) {
					instance.backgroundPool.shutdown();
				}
				instance.backgroundPool = null;
			}
			instance = null;
		}
	}

	public void executeMain(Runnable runnable) {
		// A null task is logged and ignored instead of being passed to the executor.
		if(runnable == null){
			Log.e("reportThreadPool", "execute: null");
			return;
		}
		mainPool.execute(runnable);
	}

	public void executeBackground(Runnable runnable) {
		if(runnable == null){
			Log.e("reportThreadPool", "execute: null");
			return;
		}
		backgroundPool.execute(runnable);
	}
}
