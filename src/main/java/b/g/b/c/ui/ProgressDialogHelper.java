/*
 * Builds ProgressDialog instances, using the Material light dialog theme on API level 21 and above
 * and the default theme below. The four message-taking methods form a chain: each fills in one
 * default (indeterminate false, cancelable false, listener null) and delegates to the next, ending
 * in createProgressDialogWithListener, which configures and shows the dialog. Every method first
 * asks the patch proxy, so a supported result at any level ends the chain there.
 */
package b.g.b.c.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ProgressDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a dialog with no title or message that is not shown; the caller sets text and shows
     * it, unlike the chain below.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1176, new Class[]{Context.class}, ProgressDialog.class);
        if(patchProxyResult.isSupported) {
            return (ProgressDialog)patchProxyResult.result;
        } else {
            return Build.VERSION.SDK_INT >= 21?new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog):new ProgressDialog(context);
        }
    }

    /**
     * Example: (ctx, "Loading", "Wait") reaches createProgressDialogWithListener as (ctx,
     * "Loading", "Wait", false, false, null), giving a determinate, non-cancelable dialog that is
     * already showing.
     */
    public static ProgressDialog createProgressDialogWithMessage(Context context, CharSequence title, CharSequence message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, title, message}, null, changeQuickRedirect, true, 1177, new Class[]{Context.class, CharSequence.class, CharSequence.class}, ProgressDialog.class);
        return patchProxyResult.isSupported?(ProgressDialog)patchProxyResult.result:createIndeterminateProgressDialog(context, title, message, false);
    }

    public static ProgressDialog createIndeterminateProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        // The boolean goes to the proxy as a Byte of 1 or 0, while the declared parameter type
        // stays Boolean.TYPE.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, title, message, new Byte((byte)(indeterminate?1:0))}, null, changeQuickRedirect, true, 1178, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE}, ProgressDialog.class);
        return patchProxyResult.isSupported?(ProgressDialog)patchProxyResult.result:createCancelableProgressDialog(context, title, message, indeterminate, false);
    }

    public static ProgressDialog createCancelableProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, title, message, new Byte((byte)(indeterminate?1:0)), new Byte((byte)(cancelable?1:0))}, null, changeQuickRedirect, true, 1179, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE}, ProgressDialog.class);
        return patchProxyResult.isSupported?(ProgressDialog)patchProxyResult.result:createProgressDialogWithListener(context, title, message, indeterminate, cancelable, null);
    }

    /**
     * The only method here that shows the dialog; show() runs before the return, so the caller
     * receives a dialog already on screen.
     */
    public static ProgressDialog createProgressDialogWithListener(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, title, message, new Byte((byte)(indeterminate?1:0)), new Byte((byte)(cancelable?1:0)), onCancelListener}, null, changeQuickRedirect, true, 1180, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE, DialogInterface.OnCancelListener.class}, ProgressDialog.class);
        if(patchProxyResult.isSupported) {
            return (ProgressDialog)patchProxyResult.result;
        } else {
            ProgressDialog dialog;
            // Same version split as createProgressDialog; a theme change made in one place leaves
            // the other entry point on the old theme.
            if(Build.VERSION.SDK_INT >= 21) {
                dialog = new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog);
            } else {
                dialog = new ProgressDialog(context);
            }

            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setIndeterminate(indeterminate);
            dialog.setCancelable(cancelable);
            // A null listener, as the shorter overloads pass, leaves no cancel callback; with
            // cancelable false the back key does not cancel the dialog anyway.
            dialog.setOnCancelListener(onCancelListener);
            dialog.show();
            return dialog;
        }
    }
}
