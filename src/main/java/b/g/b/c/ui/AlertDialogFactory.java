/*
 * Returns an AlertDialog.Builder that uses the Material light alert theme on API 21 and above and
 * the context's default theme below that, unless PatchProxy supplies the builder.
 */
package b.g.b.c.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AlertDialogFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 1150, new Class[]{Context.class}, AlertDialog.Builder.class);
        if (result.isSupported) {
            return (AlertDialog.Builder) result.result;
        } else if (Build.VERSION.SDK_INT >= 21) {
            return new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            return new AlertDialog.Builder(context);
        }
    }
}
