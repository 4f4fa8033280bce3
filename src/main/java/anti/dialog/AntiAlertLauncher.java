/*
 * Keeps one shared launcher that opens MiAntiAlertActivity with alert details. showAlert first
 * offers the call to PatchProxy and stops if a patch handles it. Otherwise it packs every argument
 * into an Intent built on the stored context, then starts that Intent from AntiSdkFacade's current
 * activity. It does so only when userId matches the current user id and that activity exists.
 * setContext should come before showAlert, since the Intent is built from the stored context, and
 * hasContext lets callers check this.
 */
package anti.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.zenvario.AntiSdkFacade;
import app.network.http.Logger;

import com.xiaomi.gamecenter.sdk.anti.ui.MiAntiAlertActivity;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AntiAlertLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly, so getInstance returns this same object on every call without locking.
     */
    private static final AntiAlertLauncher instance = new AntiAlertLauncher();
    /**
     * Set only through setContext and used only to build the Intent; the activity that starts it
     * comes from AntiSdkFacade.
     */
    private Context context;

    private AntiAlertLauncher() {
    }

    public static AntiAlertLauncher getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context =context;
    }

    public void showAlert(String userId, int alertType, String title, String content, String confirmText, int level, boolean direct, String path, long timestamp) {
        // Receives the current activity in the guard below. It shadows the field, so the field
        // must be read as this.context.
        Context context;
        // The boolean is boxed as a Byte of 1 or 0, while its declared type stays Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userId, new Integer(alertType), title, content, confirmText, new Integer(level), new Byte(direct ? (byte) 1 : 0), path, new Long(timestamp)}, this, changeQuickRedirect, false, 502, new Class[]{
                String.class, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, String.class, Long.TYPE}, Void.TYPE);
        // A supported result means a patch handled the call, so nothing below runs.
        if (proxy.isSupported) {
            return;
        }
        Intent intent = new Intent(this.context, MiAntiAlertActivity.class);
        // Each argument goes under the activity's matching extra key, so the activity can rebuild
        // the alert from the Intent.
        intent.putExtra(MiAntiAlertActivity.EXTRA_USER_ID, userId);
        intent.putExtra(MiAntiAlertActivity.EXTRA_ALERT_TYPE, alertType);
        intent.putExtra(MiAntiAlertActivity.EXTRA_TITLE, title);
        intent.putExtra(MiAntiAlertActivity.EXTRA_CONTENT, content);
        intent.putExtra(MiAntiAlertActivity.EXTRA_CONFIRM_TEXT, confirmText);
        intent.putExtra(MiAntiAlertActivity.EXTRA_CONFIRM_TEXT, confirmText);
        intent.putExtra(MiAntiAlertActivity.EXTRA_LEVEL, level);
        intent.putExtra(MiAntiAlertActivity.EXTRA_PATH, path);
        intent.putExtra(MiAntiAlertActivity.EXTRA_DIRECT, direct);
        intent.putExtra(MiAntiAlertActivity.EXTRA_TIMESTAMP, timestamp);
        // Logged before the guard, so it appears even when the alert is then dropped.
        Logger.infoTagged("MiAntiSDK", "try to show cover as MiAntiAlertActivity");
        // Only show the alert for the current user and when an activity is available
        if (!TextUtils.equals(userId, AntiSdkFacade.getCurrentUserId()) || (context = AntiSdkFacade.getCurrentActivity()) == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a null userId passes when the current
        // user id is also null.
        context.startActivity(intent);
    }

    public boolean hasContext() {
        return context != null;
    }
}
