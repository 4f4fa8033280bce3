/*
 * Starts an in-game purchase and delivers one result code to a ProgressCallback. startPayment
 * reports a start event and picks a path: the local account path when the account adapter uses
 * local pay, the game-service path when the adapter is initialized, and otherwise it throws. The
 * account path checks login state and hands the order to AccountHelper, mapping its callbacks to
 * 0, -18005 or -18003. The service path runs on a pool thread and calls the service's miUniPay.
 * Both clear SdkManager's request-busy flag as results are delivered, and failures also report
 * abort event 154.
 */
package account.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import sdk.oauth.login.AccountHelper;
import sdk.oauth.login.SimpleCallback;
import app.login.session.LoginSession;
import app.network.http.Logger;
import app.cache.model.BuyInfo;
import app.cache.model.SdkConfig;
import app.thread.ThreadPoolManager;
import app.tracking.AuthEvent;
import app.tracking.TrackingFacade;
import b.g.b.c.ui.UIInterruptReport;
import app.util2.AccountManager;

import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.SdkAccountAdapter;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class PayLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hands the code to the callback on the pool executor, so the callback runs off the caller's
     * thread. The busy flag is cleared before the callback sees the code.
     */
    private static void postPayResult(final int code, final ProgressCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), callback}, (Object) null, changeQuickRedirect, true, 316, new Class[]{Integer.TYPE, ProgressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 324, new Class[0], Void.TYPE).isSupported) {
                    SdkManager.getInstance().setRequestBusy(false);
                    callback.onProgress(code);
                }
            }
        });
    }

    /**
     * Runs entirely on a pool thread. Each exit either passes the service's own result code to the
     * callback or passes -18003, except codes that handleLoginErrorCode consumes, which reach no
     * callback from here.
     */
    private static void startServerPayment(final Activity activity, final BuyInfo event, final ProgressCallback progressCallback) {
        if (PatchProxy.proxy(new Object[]{activity, event, progressCallback}, (Object) null, changeQuickRedirect, true, 317, new Class[]{Activity.class, BuyInfo.class, ProgressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 325, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                OSUtils.ROM a = OSUtils.getRom();
                // Outside MIUI and ColorOS the service entry activity is started first
                if (!"MIUI".equalsIgnoreCase(a.name()) && !"ColorOS".equalsIgnoreCase(a.name())) {
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName(DeviceInfo.servicePackage, "com.xiaomi.gamecenter.sdk.ui.EntryActivity");
                    try {
                        intent.setComponent(componentName);
                        intent.setAction("com.xiaomi.gamecenter.sdk.service.START");
                        activity.startActivity(intent);
                        // Pauses 500 ms after launching the entry activity, before the service is
                        // queried. A failure to start that activity is only printed, and the
                        // payment continues.
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SdkManager instance = SdkManager.getInstance();
                try {
                    // Without a cp order id the service is never called; the abort event is
                    // reported and -18003 is delivered.
                    if (!event.hasCpOrderId()) {
                        instance.setRequestBusy(false);
                        PayLauncher.reportPayAbort();
                        progressCallback.onProgress(-18003);
                        return;
                    }
                    // Any service state other than 0 is treated like a missing order: -18003
                    // without a service call.
                    if (SDKConnection.getServiceState() != 0) {
                        instance.setRequestBusy(false);
                        PayLauncher.reportPayAbort();
                        progressCallback.onProgress(-18003);
                        return;
                    }
                    int miUniPay = SDKConnection.getService().miUniPay(event, instance.getSdkVersionCode(), null);
                    instance.setRequestBusy(false);
                    // -18008 gets its own branch: it shows a network error and is reported to the
                    // caller as -18003. Other codes go to the callback unchanged unless
                    // handleLoginErrorCode returns true. For example, 0 reports pay events 153 and
                    // 3091, refreshes VIP data and delivers 0, while -18006 reports an abort and
                    // delivers -18006.
                    if (miUniPay != -18008) {
                        if (!instance.handleLoginErrorCode(activity, miUniPay)) {
                            if (miUniPay == 0) {
                                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(153).setEventName("EVENT_PAY").build());
                                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(3091).setEventName("EVENT_PAY").build());
                                AccountLoginManager.refreshVipAndMember(activity);
                            } else {
                                PayLauncher.reportPayAbort();
                            }
                            progressCallback.onProgress(miUniPay);
                        }
                        return;
                    }
                    instance.showNetworkError();
                    PayLauncher.reportPayAbort();
                    progressCallback.onProgress(-18003);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    try {
                        instance.setRequestBusy(false);
                        PayLauncher.reportPayAbort();
                        progressCallback.onProgress(-18003);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } finally {
                    // Clears the busy flag on every exit from the try, including the early
                    // returns.
                    instance.setRequestBusy(false);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. Results reach the callback through deliverPayResult or
     * postPayResult, so they always arrive on the pool executor.
     */
    private static void startAccountPayment(final Activity activity, BuyInfo event, final ProgressCallback progressCallback, SdkConfig sdkConfig) {
        if (PatchProxy.proxy(new Object[]{activity, event, progressCallback, sdkConfig}, (Object) null, changeQuickRedirect, true, 315, new Class[]{Activity.class, BuyInfo.class, ProgressCallback.class, SdkConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        final String packageName = sdkConfig.getPackageName();
        // All four conditions must hold: a non-empty package name, a session that restores from
        // it, game info present, and SdkManager.loggingIn set. Failing any one of them falls
        // through to the not-logged-in branch below.
        if (!TextUtils.isEmpty(packageName) && LoginSession.restoreFromString(packageName) != null && SdkManager.appInfo.getGameInfo() != null && SdkManager.loggingIn) {
            // An order without a cp order id is rejected before AccountHelper is called: the abort
            // event is reported, a toast is shown and -18003 is delivered.
            if (!event.hasCpOrderId()) {
                logAbortEvent();
                Toast.makeText(activity, "参数无效", Toast.LENGTH_SHORT).show();
                Logger.infoTagged(Logger.defaultTag, "参数无效，返回支付失败");
                postPayResult(-18003, progressCallback);
                return;
            }
            // The "pay" interrupt report stays enabled until one of the two callbacks below
            // disables it.
            UIInterruptReport.enable("pay");
            AccountHelper.getInstance().startPay(activity, event, new SimpleCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String str) {
                    AuthEvent.AuthEventBuilder authEventBuilder;
                    if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 322, new Class[]{String.class}, Void.TYPE).isSupported) {
                        UIInterruptReport.disable("pay");
                        Logger.debugTagged(Logger.defaultTag, "支付成功 cpOrderId = " + str);
                        // The success event carries the account type's ordinal as its step when
                        // the type for this package is known; otherwise it has no step.
                        AccountType m = AccountManager.getInstance().getAccountType(packageName);
                        if (m != null) {
                            authEventBuilder = new AuthEvent.AuthEventBuilder().setNum(153).setEventName("EVENT_PAY").setStep(String.valueOf(m.ordinal()));
                        } else {
                            authEventBuilder = new AuthEvent.AuthEventBuilder().setNum(153).setEventName("EVENT_PAY");
                        }
                        TrackingFacade.reportEvent(authEventBuilder.build());
                        AccountLoginManager.refreshVipAndMember(activity);
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(3090).setEventName("EVENT_PAY").build());
                        PayLauncher.deliverPayResult(0, progressCallback);
                    }
                }

                @Override
                public void onErrorWithMessage(int i, String str) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 323, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        UIInterruptReport.disable("pay");
                        Logger.debugTagged(Logger.defaultTag, "支付失败 Payment Code:" + i + ",ErrMsg:" + str);
                        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                        PayLauncher.reportPayAbort();
                        int i2 = -18003;
                        // Only error codes 713 and 606 map to -18005; every other code maps to
                        // -18003. For example, 606 delivers -18005, while 500 delivers -18003. The
                        // error message is shown as a toast in both cases.
                        if (i == 713 || i == 606) {
                            i2 = -18005;
                        }
                        PayLauncher.deliverPayResult(i2, progressCallback);
                    }
                }
            });
            return;
        }
        // The not-logged-in toast is posted through runOnUiThread, unlike the invalid-order toast
        // above.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 321, new Class[0], Void.TYPE).isSupported) {
                    Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The stored session is cleared only when it cannot be restored; a restorable session
        // stays even when another check failed.
        if (LoginSession.restoreFromString(packageName) == null) {
            LoginSession.clear(packageName);
        }
        Logger.infoTagged(Logger.defaultTag, "未登录，返回支付失败");
        postPayResult(-18003, progressCallback);
    }

    /**
     * The public entry point. Local pay is checked before initialization, so an adapter that uses
     * local pay never reaches the service path.
     */
    public static void startPayment(Activity activity, BuyInfo event, ProgressCallback progressCallback, SdkConfig sdkConfig) {
        if (!PatchProxy.proxy(new Object[]{activity, event, progressCallback, sdkConfig}, (Object) null, changeQuickRedirect, true, 314, new Class[]{Activity.class, BuyInfo.class, ProgressCallback.class, SdkConfig.class}, Void.TYPE).isSupported) {
            SdkAccountAdapter accountAdapter = SdkManager.getInstance().getAccountAdapter();
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(152).setEventName("EVENT_PAY").build());
            Logger.infoTagged(Logger.defaultTag, "购买信息buyInfo = " + event.toString());
            if (accountAdapter.useLocalPay()) {
                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(3078).setEventName("EVENT_PAY").build());
                Logger.infoTagged(Logger.defaultTag, "开始使用本地支付");
                startAccountPayment(activity, event, progressCallback, sdkConfig);
            } else if (accountAdapter.isInitialized()) {
                Logger.infoTagged(Logger.defaultTag, "开始使用游戏服务支付");
                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(3079).setEventName("EVENT_PAY").build());
                startServerPayment(activity, event, progressCallback);
            } else {
                // Thrown on the caller's thread; no result code reaches the callback in this case.
                throw new IllegalStateException("Please call MiCommplatform.Init () in application onCreate() and the MiappInfo parameter can not be null");
            }
        }
    }

    /**
     * Reports pay abort event 154.
     */
    private static void logAbortEvent() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 318, new Class[0], Void.TYPE).isSupported) {
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(154).setEventName("EVENT_PAY").build());
        }
    }

    /**
     * Public wrapper around postPayResult, used by the anonymous AccountHelper callback; it adds
     * only its own PatchProxy check.
     */
    public static void deliverPayResult(int i, ProgressCallback progressCallback) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), progressCallback}, (Object) null, changeQuickRedirect, true, 319, new Class[]{Integer.TYPE, ProgressCallback.class}, Void.TYPE).isSupported) {
            postPayResult(i, progressCallback);
        }
    }

    /**
     * Public wrapper around logAbortEvent, called from the anonymous runnables and callbacks.
     */
    public static void reportPayAbort() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 320, new Class[0], Void.TYPE).isSupported) {
            logAbortEvent();
        }
    }
}
