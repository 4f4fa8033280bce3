/*
 * Posted to the UI thread once the pay task's wait ends, it starts order polling on the task's
 * fragment.
 */
package app.pay.ui;

public class DelayedCheckRunnable implements Runnable {

    public final PayUrlTask task;

    public DelayedCheckRunnable(final PayUrlTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.startOrderPolling(task.appId, 4000L, 1000L);
    }

}
