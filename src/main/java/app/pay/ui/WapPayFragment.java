package app.pay.ui;

import app.util2.ReportManager;

public class WapPayFragment extends PayFragment {

    public static final String fragmentTag = "HyQQWapFragment";

    /**
     * Zero-length array used only as a monitor, shared by the pay thread that waits and onResume
     * that notifies.
     */
    private byte[] lock = new byte[0];

    /** Set under the lock when the fragment resumes after the pay page was opened. */
    boolean returned;

    @Override
    public void onPayUrl(String amount, String url, String appId) {
        // Runs on a separate thread because the task blocks until this fragment resumes.
        new Thread(new PayUrlTask(this, url, amount)).start();
    }

    @Override
    public void onQuerySuccess(String handle) {
        // Only the exact status "TRADE_SUCCESS" reports and finishes; any other value is ignored.
        if (handle.equals("TRADE_SUCCESS")) {
            ReportManager.getInstance().reportEvent(181);
            finishWithCode(181);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // wakes the pay task waiting for the return from the pay page
        synchronized (lock) {
            returned = true;
            lock.notify();
        }
    }

    public static byte[] getLock(final WapPayFragment fragment) {
        return fragment.lock;
    }

}
