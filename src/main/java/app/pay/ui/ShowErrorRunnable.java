/*
 * Posted to the UI thread when starting the pay URL activity throws, it ends the fragment with
 * PAY_FAILED_183.
 */
package app.pay.ui;

import app.pay.status.PayCodes;

public class ShowErrorRunnable implements Runnable {

    public final PayUrlTask task;

    public ShowErrorRunnable(final PayUrlTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.finishWithCode(PayCodes.PAY_FAILED_183);
    }

}
