/*
 * Runs background work either on the shared thread pools or on named single-thread queues. A
 * report task in state 0 goes to a pool chosen by its type. Any other runnable goes to the
 * NamedWorker stored under its name in the static workers map, which is created on first use. Each
 * NamedWorker owns one WorkerThread at a time; that thread runs its queue in order and exits after
 * its idle timeout, and the next post starts a fresh thread.
 */
package app.util.base;

import android.text.TextUtils;

import app.db.query.ReportTask;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * 提供多个耗时的任务,使用一个线程运行
 */
public final class TaskRunner {
	public static HashMap<String,NamedWorker> workers = new HashMap<String,NamedWorker>(2);

	public static void enqueue(String name, Runnable runnable,
							   int threadPriority) {
		// Report tasks never enter a named queue: types 1, 4142 and 20 go to the background pool,
		// other types go to the main pool, and a task whose state is not 0 is not run.
		if (runnable instanceof ReportTask) {
			ReportTask task = (ReportTask) runnable;
			if (task.getState() == 0) {
				if (task.getType() == 1 || task.getType() == 4142 || task.getType() == 20) {
					ThreadPoolHolder.getInstance().executeBackground(runnable);
				} else {
					executeOnPool(runnable);
				}
			}
		} else {
			synchronized (workers) {
				NamedWorker worker = workers.get(name);
				if (null == worker) {
					// 设置线程的超时时间为一分钟
					worker = new NamedWorker(KEEP_ALIVE_MS, threadPriority, name);
					workers.put(name, worker);
				}
				worker.post(runnable);
			}
		}
	}

	public static void executeOnPool(Runnable runnable) {
		ThreadPoolHolder.getInstance().executeMain(runnable);
	}

	public static void cancelQueue(String name) {
		synchronized (workers) {
			NamedWorker worker = workers.get(name);
			if (worker != null) {
				// A stopped worker stays in the map, so a later post to the same name starts a new
				// thread for it.
				worker.stopThread();
			}
		}
	}

	public static void clearAll() {
		synchronized (workers) {
			Collection<NamedWorker> allWorks = workers.values();
			for (NamedWorker worker : allWorks) {
				worker.stopThread();
			}
			workers.clear();
		}
	}

	public static int getQueueSize(String queueName) {
		int size = 0;
		NamedWorker worker = workers.get(queueName);
		if (worker != null) {
			size = worker.size2();
		}
		return size;
	}

	public static final int KEEP_ALIVE_MS = 60000;

	public static class NamedWorker {

		public static final int DEFAULT_TIMEOUT_MS = 60000;
		public long timeoutMs = DEFAULT_TIMEOUT_MS;
		public WorkerThread thread;
		public int priority = 3;
		public String name;

		public NamedWorker() {
		}

		public NamedWorker(long timeout, int priority, String name) {
			// A priority outside Thread's 1..10 range falls back to 3, and a timeout under 60000
			// ms is raised to 60000; for example, (30000, 12, name) yields 60000 ms and priority
			// 3.
			if (priority < Thread.MIN_PRIORITY || priority > Thread.MAX_PRIORITY) {
				this.priority = 3;
			} else {
				this.priority = priority;
			}
			if (timeout < DEFAULT_TIMEOUT_MS) {
				this.timeoutMs = DEFAULT_TIMEOUT_MS;
			} else {
				this.timeoutMs = timeout;
			}
			this.name = name;
		}

		public class WorkerThread extends Thread {

			public Vector<Runnable> queue = new Vector<Runnable>(5);

			public volatile boolean running = true;

			public Object lock = new Object();

			public Runnable current;

			public void enqueue(Runnable r) {
				synchronized (lock) {
					queue.add(r);
					lock.notifyAll();
				}
			}

			public void enqueueAll(Runnable[] runnables) {
				synchronized (lock) {
					for (Runnable runnable : runnables) {
						queue.add(runnable);
					}
					lock.notifyAll();
				}
			}

			public void shutdown() {
				synchronized (lock) {
					running = false;
					lock.notifyAll();
				}
			}

			public void remove(Runnable runnable) {
				synchronized (lock) {
					if (current == runnable) {
						return;
					} else {
						queue.remove(runnable);
					}
				}
			}

			@Override
			public void run() {
				while (running) {
					if (queue.size() > 0) {
						// The head task stays in the queue while it runs and is removed only
						// afterwards, so size2 counts the task in progress; a task that throws is
						// logged and still removed.
						Runnable r = queue.firstElement();
						try {
							r.run();
						} catch (Throwable t) {
							t.printStackTrace();
						}
						queue.remove(0);
					}
					if (queue.size() == 0) {
						// wait there for work, or time out and die
						synchronized (lock) {
							try {
								long startTime = System.currentTimeMillis();
								// The thread wakes on an enqueue, a shutdown or the timeout. New
								// work sends it straight back to the loop, while an empty queue
								// after the full timeout ends the thread.
								lock.wait(timeoutMs);
								if (queue.size() > 0) {
									continue;
								}
								long endTime = System.currentTimeMillis();
								if (endTime - startTime >= timeoutMs) {
									running = false;
									break;
								}
							} catch (Throwable t) {
							}
						}
					}
				}
				// On exit, leftover tasks are dropped. The owner's reference is cleared only if it
				// still points to this thread, so a replacement made by ensureThread is kept.
				queue.clear();
				synchronized (NamedWorker.this) {
					if (thread == this) {
						thread = null;
					}
				}
			}
		}

		private synchronized void ensureThread() {
			if (null == thread) {
				thread = new WorkerThread();
				if (!TextUtils.isEmpty(name)) {
					thread.setName(name);
				}
				thread.setPriority(priority);
				thread.start();
			} else {
				// A thread whose running flag is false may still be finishing its loop, so it is
				// replaced rather than reused.
				if (!thread.running) {
					thread = null;
					thread = new WorkerThread();
					if (!TextUtils.isEmpty(name)) {
						thread.setName(name);
					}
					thread.setPriority(priority);
					thread.start();
				}
			}
		}

		public synchronized void post(Runnable r) {
			ensureThread();
			WorkerThread t = thread;
			synchronized (t.lock) {
				if (t.running) {
					t.queue.add(r);
					t.lock.notifyAll();
					return;
				}
			}
			// This is reached when the thread stopped between ensureThread and taking its lock; a
			// second ensureThread starts a replacement thread, which receives the task.
			ensureThread();
			if (null != thread) {
				thread.enqueue(r);
			}
		}

		public void postAll(Runnable[] runnables) {
			ensureThread();
			thread.enqueueAll(runnables);
		}

		public int size2() {
			int size = 0;
			if (thread != null) {
				size = thread.queue.size();
			}
			return size;
		}

		public void stopThread() {
			if (thread != null) {
				thread.shutdown();
			}
		}
	}

}
