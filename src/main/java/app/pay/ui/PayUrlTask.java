package app.pay.ui;

import android.content.Intent;
import android.net.Uri;

import app.util2.ReportManager;

/**
 * Opens the pay URL, blocks until the fragment's onResume notifies the lock, then posts order
 * polling to the UI thread.
 */
public class PayUrlTask implements Runnable {

    public final WapPayFragment fragment;
    public final String url;
    public final String appId;

    public PayUrlTask(final WapPayFragment fragment, final String url, final String appId) {
        this.fragment = fragment;
        this.url = url;
        this.appId = appId;
    }

    @Override
    public void run() {
        synchronized (WapPayFragment.getLock(fragment)) {
            fragment.returned = false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // After this error is posted, execution still continues into the wait below.
            fragment.getActivity().runOnUiThread(new ShowErrorRunnable(this));
        }
        // waits until the fragment is resumed after the pay page
        synchronized (WapPayFragment.getLock(fragment)) {
            try {
                // Releases the monitor while blocked, so onResume can acquire it and notify; a
                // resume that came before this wait is not missed.
                while (!fragment.returned) {
                    WapPayFragment.getLock(fragment).wait();
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                ReportManager.getInstance().reportEvent(183);
                fragment.getActivity().runOnUiThread(new InterruptErrorRunnable(this));
            }
        }
        // Reached both after a normal wake and after an interrupt.
        fragment.getActivity().runOnUiThread(new DelayedCheckRunnable(this));
    }

}
