/*
 * Shows toasts on a shared handler's thread, choosing the text and duration by the message code in
 * what. The single instance is created by init and returned by getInstance, so init must run first
 * or getInstance returns null. Callers post a Message whose obj carries the Context or the text
 * that the chosen case needs.
 */
package app.web.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import account.login.SdkManager;
import ui.resource.ResourceLookup;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * Toast show
 */
public class ToastHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by init; each call replaces the previous instance.
     */
    private static ToastHandler instance;
    private Context context;


    public static final int MSG_NO_URL = 0x12;
    public static final int MSG_RETRY = 0x13;
    public static final int MSG_DOWNLOAD_FAIL = 0x14;
    public static final int MSG_TOAST = 0x15;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that calls init, so
     * toasts and any posted runnables run on that thread.
     */
    private ToastHandler(Context context) {
        this.context = context;
    }

    public static ToastHandler getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2115, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        instance = new ToastHandler(context);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2116, new Class[]{Message.class},
                void.class).isSupported) {
            return;
        }
        // The stored context serves only as a guard here: after init(null) every message is
        // dropped.
        if (context == null) {
            return;
        }

        switch (msg.what) {

            // obj must be a Context; the resource id is passed straight to makeText, which
            // resolves it against that Context.
            case MSG_NO_URL: {
                if (msg.obj != null) {
                    Context msgContext = (Context) msg.obj;
                    Toast toast = Toast.makeText(
                            msgContext,
                            ResourceLookup.getStringId(msgContext, "no_url"),
                            Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            }

            case MSG_RETRY: {
                // nothing is shown for this message
                break;
            }

            case MSG_DOWNLOAD_FAIL: {
                if (msg.obj != null) {
                    Context msgContext = (Context) msg.obj;
                    Toast toast = Toast.makeText(
                            msgContext,
                            msgContext.getString(ResourceLookup.getStringId(msgContext, "download_fail")),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            }

            // obj must be the toast text as a String; the toast uses the SDK context rather than a
            // Context taken from the message.
            case MSG_TOAST: {
                if (msg.obj != null) {
                    Toast toast = Toast.makeText(
                            SdkManager.getSdkContext(),
                            (String) msg.obj,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            }

            default: {
                break;
            }
        }
    }

}
