/*
 * Posted to the UI thread when the pay task is interrupted while waiting for the fragment to
 * resume, it ends the fragment with PAY_FAILED_183.
 */
package app.pay.ui;

import app.pay.status.PayCodes;

public class InterruptErrorRunnable implements Runnable {

    public final PayUrlTask task;

    public InterruptErrorRunnable(final PayUrlTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.finishWithCode(PayCodes.PAY_FAILED_183);
    }

}
