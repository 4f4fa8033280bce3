package app.parcel;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * Subclasses implement onResult and deliver results through postResult.
 */
public abstract class MainThreadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives a result; called on the main thread by postResult.
     *
     * @param errcode result code
     * @param errmsg  result message
     */
    public abstract void onResult(int errcode, String errmsg);

    /**
     * Posts the result to onResult on the main thread.
     */
    public void postResult(final int errcode, final String errmsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errcode), errmsg}, this, changeQuickRedirect, false, 658, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A Handler bound to the main looper makes onResult run on the main thread whatever thread
        // calls postResult; the call returns before onResult runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 659, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onResult(errcode, errmsg);
            }
        });
    }
}
