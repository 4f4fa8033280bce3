/*
 * Reacts to game center SDK connection callbacks in two ways: it sets that service's anti and
 * heartbeat-report switches, and it shows login timeout and login failure dialogs on the current
 * activity. One eagerly created instance implements the SDKConnection.c_2 callbacks, and each
 * callback hands off to one helper. setAppContext has to run before disableAnti, because the
 * package name and the cached SdkConfig.timestamp come from the stored context. The timeout dialog
 * is kept in a field so a later callback can dismiss it. Failure dialogs are not kept and close
 * only through their buttons.
 */
package account.login;

import android.app.AlertDialog;
import android.view.Gravity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.zenvario.AntiConfig;
import app.zenvario.AntiSdkFacade;
import anti.model.AntiSdkFlags;
import app.cache.model.SdkConfig;
import app.network.http.Logger;
import app.tracking.AuthEvent.AuthEventBuilder;
import app.tracking.TrackingFacade;
import account.login.ui.floating.window.FloatWindowManager;
import ui.resource.ResourceLookup;
import app.util2.ResourceUtils;
import app.util2.ThreadPool;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class SdkConnectionHandler implements SDKConnection.c_2 {

    /**
     * Passed to every PatchProxy.proxy call. Whenever the returned result reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built eagerly with the private constructor, so getInstance never returns null and every
     * caller shares appContext and timeoutDialog.
     */
    private static final SdkConnectionHandler instance = new SdkConnectionHandler();
    /**
     * Holds only the latest timeout dialog. dismissTimeOutDialog reads it, and showTimeOutDialog
     * replaces it unless it is still showing.
     */
    private AlertDialog timeoutDialog;
    private Context appContext;

    private SdkConnectionHandler() {
    }

    public static SdkConnectionHandler getInstance() {
        return instance;
    }

    /**
     * Keeps the application context rather than the given one, so the long-lived singleton does
     * not hold on to an Activity. A null argument throws NullPointerException here.
     */
    public void setAppContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 299, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void b(IGameCenterSDK iGameCenterSDK) {
        if (PatchProxy.proxy(new Object[]{iGameCenterSDK}, this, changeQuickRedirect, false, 300, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            return;
        }
        disableAnti(iGameCenterSDK);
    }

    @Override
    public void c() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            showTimeOutDialog();
        } catch (Throwable th) {
        }
    }

    @Override
    public void a() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            dismissTimeOutDialog();
        } catch (Throwable th) {
        }
    }

    @Override
    public void onConnectFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            showLoginFailureDialog(true);
        } catch (Throwable th) {
        }
    }

    @Override
    public void d() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            showLoginFailureDialog(false);
        } catch (Throwable th) {
        }
    }

    /**
     * Sends the service a disable flag equal to the negation of AntiConfig.isEnabled, choosing
     * branches by SdkConfig.timestamp. For example, with timestamp 7000500 and isEnabled false it
     * calls disableAnti(pkg, true), clears AntiSdkFlags.heartBeatEnabled and calls
     * disableHeartBeatReport(pkg, true). With timestamp 6010100 and isEnabled false it makes no
     * service call and only clears the local flag.
     */
    public void disableAnti(IGameCenterSDK iGameCenterSDK) {
        if (PatchProxy.proxy(new Object[]{iGameCenterSDK}, this, changeQuickRedirect, false, 305, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported || iGameCenterSDK == null) {
            return;
        }
        try {
            Logger.error("disable service anti " + AntiConfig.isEnabled);
            // The value is read from DeviceInfo only while it is zero or negative. After the first
            // positive read it is reused by all later calls.
            if (SdkConfig.timestamp <= 0) {
                SdkConfig.timestamp = DeviceInfo.getVersionCode(this.appContext);
            }
            Context context = this.appContext;
            String packageName = context.getPackageName();
            // The comparison is strict, so a value exactly equal to the threshold takes the
            // branches below.
            if (SdkConfig.timestamp > 6010100) {
                iGameCenterSDK.disableAnti(packageName, AntiConfig.isEnabled ? false : true);
                if (SdkConfig.timestamp >= 7000500) {
                    // The local heartbeat flag is cleared only when isEnabled is false. It is
                    // never set back to true here.
                    if (!AntiConfig.isEnabled) {
                        AntiSdkFlags.heartBeatEnabled = false;
                    }
                    iGameCenterSDK.disableHeartBeatReport(packageName, AntiConfig.isEnabled ? false : true);
                }
            } else if (AntiConfig.isEnabled) {
                iGameCenterSDK.disableAnti(packageName, false);
                if (SdkConfig.timestamp >= 7000500) {
                    iGameCenterSDK.disableHeartBeatReport(packageName, false);
                }
            } else {
                AntiSdkFlags.heartBeatEnabled = false;
            }
        } catch (Throwable th) {
            // Any throwable only logs, including the NullPointerException thrown when
            // setAppContext has not run and appContext is null.
            Logger.error("disable anti error");
        }
    }

    /**
     * Handler for the failure dialog's left button. It resets SDK request state, restarts the
     * app's launch activity, then closes the dialog and the floating window.
     */
    private static void relaunchGame(Context context, AlertDialog dialog, View view) {
        if (PatchProxy.proxy(new Object[]{context, dialog, view}, null, changeQuickRedirect, true, 310, new Class[]{Context.class, AlertDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A failure here is printed and ignored, so the relaunch and cleanup below still run.
            SdkManager.getInstance().setRequestBusy(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntentForPackage != null) {
            // CLEAR_TOP makes the launch activity replace the activities stacked above it rather
            // than opening a new copy on top.
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With no current activity nothing is started, but the dialog is still dismissed and
            // loggingIn is still cleared.
            if (AntiSdkFacade.getCurrentActivity() != null) {
                AntiSdkFacade.getCurrentActivity().startActivity(launchIntentForPackage);
            }
        }
        dialog.dismiss();
        FloatWindowManager.getInstance().hide();
        SdkManager.loggingIn = false;
    }

    /**
     * Reports event 2206, then opens a VIEW intent built from ThreadPool.downloadUrlPrefix plus
     * the query for this context.
     */
    private static void openBrowser(Context context, View view) {
        if (PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 309, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        AuthEventBuilder authEventBuilder = new AuthEventBuilder();
        authEventBuilder.setNum(2206);
        TrackingFacade.reportEvent(authEventBuilder.build());
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ThreadPool.downloadUrlPrefix + ThreadPool.getDownloadQuery(context)));
        // NEW_TASK lets startActivity succeed even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolveActivity first avoids ActivityNotFoundException. When no app can open
        // the link, a short toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "需要浏览器才能打开链接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call builds and shows a new dialog that is not stored anywhere, so two calls leave two
     * dialogs open.
     */
    public void showLoginFailureDialog(boolean isNetworkOk) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNetworkOk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 308, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AuthEventBuilder authEventBuilder = new AuthEventBuilder();
        authEventBuilder.setNum(isNetworkOk ? 2311 : 2312);
        // The event is reported before the activity check, so it is sent even when no dialog can
        // be shown.
        TrackingFacade.reportEvent(authEventBuilder.build());
        if (AntiSdkFacade.getCurrentActivity() == null) {
            return;
        }
        final Context currentActivity = AntiSdkFacade.getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        View inflate = LayoutInflater.from(currentActivity).inflate(ResourceUtils.getLayoutId(currentActivity, "mio_dialog_login_failure"), null);
        final Button button = (Button) inflate.findViewById(ResourceUtils.getIdResId(currentActivity, "btn_left"));
        Button button2 = (Button) inflate.findViewById(ResourceUtils.getIdResId(currentActivity, "btn_right"));
        TextView textView = (TextView) inflate.findViewById(ResourceUtils.getIdResId(currentActivity, "tv_info"));
        TextView textView2 = (TextView) inflate.findViewById(ResourceUtils.getIdResId(currentActivity, "tv_title"));
        // On an upgrade device the right button is hidden and the left one is relabelled. The
        // title is replaced only when isNetworkOk is false, and the content text always.
        if (DeviceInfo.isNeedUpgrade(currentActivity)) {
            if (textView != null) {
                textView.setText(ResourceLookup.getStringId(currentActivity, isNetworkOk ? "failure_dialog_content_upgrade" : "failure_dialog_unknown_content"));
            }
            if (textView2 != null && !isNetworkOk) {
                textView2.setText(ResourceLookup.getStringId(currentActivity, "failure_dialog_unknown_title"));
            }
            if (button2 != null) {
                button2.setVisibility(View.GONE);
            }
            if (button != null) {
                button.setText(ResourceLookup.getStringId(currentActivity, "failure_dialog_confirm_button"));
            }
        }
        final AlertDialog create = builder.create();
        create.show();
        // The custom view is set after show() because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        create.getWindow().setContentView(inflate);
        create.getWindow().setGravity(Gravity.CENTER);
        // Back presses and outside touches do nothing. The left button closes the dialog through
        // relaunchGame, while the right button leaves it open.
        create.setCancelable(false);
        create.setCanceledOnTouchOutside(false);
        if (button != null) {
            button.setOnClickListener(view -> relaunchGame(currentActivity, create, view));
        }
        if (button2 != null) {
            button2.setOnClickListener(view -> openBrowser(currentActivity, view));
        }
    }

    /**
     * The field keeps the dismissed dialog, so the next showTimeOutDialog sees it is not showing
     * and builds a new one.
     */
    public void dismissTimeOutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertDialog alertDialog = this.timeoutDialog;
        if (alertDialog == null || !alertDialog.isShowing()) {
            return;
        }
        try {
            this.timeoutDialog.dismiss();
        } catch (Throwable th) {
        }
    }

    private void showTimeOutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Request busy is cleared even when the existing dialog is left showing below.
        SdkManager.getInstance().setRequestBusy(false);
        AlertDialog alertDialog = this.timeoutDialog;
        // A dialog that is still showing is left as it is; otherwise it is built again on the
        // current activity, since the activity of an earlier build may have finished.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        Logger.error("show time out alert dialog");
        if (AntiSdkFacade.getCurrentActivity() == null) {
            return;
        }
        final Context currentActivity = AntiSdkFacade.getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        View inflate = LayoutInflater.from(currentActivity).inflate(ResourceUtils.getLayoutId(currentActivity, "mio_dialog_login_time_out"), null);
        Button button = (Button) inflate.findViewById(ResourceUtils.getIdResId(currentActivity, "btn_close"));
        final Button button2 = (Button) inflate.findViewById(ResourceUtils.getIdResId(currentActivity, "btn_left"));
        final Button button3 = (Button) inflate.findViewById(ResourceUtils.getIdResId(currentActivity, "btn_right"));
        TextView textView = (TextView) inflate.findViewById(ResourceUtils.getIdResId(currentActivity, "tv_info"));
        // On an upgrade device the right (download) button is hidden, leaving only the buttons
        // that dismiss the dialog.
        if (DeviceInfo.isNeedUpgrade(currentActivity)) {
            if (textView != null) {
                textView.setText(ResourceLookup.getStringId(currentActivity, "failure_dialog_content_upgrade"));
            }
            if (button3 != null) {
                button3.setVisibility(View.GONE);
            }
        }
        this.timeoutDialog = builder.create();
        // Listeners capture this final local, so they dismiss the dialog they were built with even
        // after the field is replaced.
        final AlertDialog alertDialog2 = this.timeoutDialog;
        alertDialog2.show();
        this.timeoutDialog.getWindow().setContentView(inflate);
        this.timeoutDialog.getWindow().setGravity(Gravity.CENTER);
        this.timeoutDialog.setCancelable(false);
        this.timeoutDialog.setCanceledOnTouchOutside(false);
        // The close and left buttons both only dismiss the dialog.
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 311, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                alertDialog2.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 312, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                alertDialog2.dismiss();
            }
        });
        // Runs the same steps as openBrowser inline: report event 2206, then open the download URL
        // or show the toast.
        button3.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 313, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AuthEventBuilder authEventBuilder = new AuthEventBuilder();
                authEventBuilder.setNum(2206);
                TrackingFacade.reportEvent(authEventBuilder.build());
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ThreadPool.downloadUrlPrefix + ThreadPool.getDownloadQuery(currentActivity)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(currentActivity.getPackageManager()) != null) {
                    currentActivity.startActivity(intent);
                } else {
                    Toast.makeText(currentActivity, "需要浏览器才能打开链接", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
