/*
 * Drives the game account login: login chooses between a local account-page flow and a service
 * flow, and each runs on a pool thread. Along the way they report tracking events, store the
 * resulting account as game info in the shared SdkManager app info, and set SdkManager.loggingIn
 * and the floating window. Most paths end by passing a result code and account to the caller's
 * EventCallback. After a service login that returns an account, a background task fetches VIP and
 * membership data and then runs the adult verification that registers anti-addiction listeners.
 * getCurrentUserId and getCurrentAccountFuid read the current id either from the restored
 * LoginSession or from the toolbar's account props, depending on the adapter's c() check.
 */
package account.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.zenvario.AntiConfig;
import app.zenvario.AntiSdkFacade;
import app.zenvario.AntiStateChecker;
import app.garvovo.model.GarvoVoAction;
import app.garvovo.model.AntiUserInfo;
import app.info.AppInfo2;
import app.network.http.Logger;
import sdk.game.core.app.model.LoginResult;
import app.cache.model.MemInfo;
import app.cache.model.Membership;
import app.cache.model.MiAccountInfo;
import app.cache.model.VipInfo;
import sdk.menu.request.VerifyRequest;
import app.login.session.LoginSession;
import app.login.session.VipInfoFetcher;
import app.login.session.VipLevelFetcher;
import app.tracking.AuthEvent;
import app.tracking.TrackingFacade;
import b.g.b.c.ui.ActionLauncher;
import b.g.b.c.ui.PayKeys;
import b.g.b.c.ui.UIInterruptReport;
import account.login.ui.floating.service.FloatServiceManager;
import account.login.ui.floating.window.FloatWindowManager;
import account.login.ui.floating.toolbar.BannerView;
import sdk.game.core.app.ui.widget.toolbar.ToolbarManager;
import app.util2.DeviceUtils;
import app.util2.ThreadPool;

import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.SdkAccountAdapter;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; login state lives in static fields here and in SdkManager, so
 * concurrent logins share it.
 */
public class AccountLoginManager {

    private static volatile boolean loginRunning = false;
    /**
     * A new UUID is assigned on every login call; the local flow passes it to the account page
     * under "uploadindex".
     */
    public static String uploadIndex;

    /**
     * Maps the code from setFloatWindowShow onto BannerView.floatWindowState: 0 stays 0, 1, 2 and
     * 5 become 2, and 3 and 4 become 1. Any other code leaves the state as it was, and any
     * throwable is swallowed, so a failing call never reaches the caller.
     */
    public static void updateFloatWindow() {
        try {
            int result = SDKConnection.o().setFloatWindowShow(SdkManager.appInfo.getPackageName(), SdkManager.getInstance().getSdkVersionCode(), BannerView.floatWindowId);
            switch (result) {
                case 0:
                    BannerView.floatWindowState = 0;
                    break;
                case 1:
                case 2:
                case 5:
                    BannerView.floatWindowState = 2;
                    break;
                case 3:
                case 4:
                    BannerView.floatWindowState = 1;
                    break;
                default:
                    return;
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Clears per-login state before dispatching: a new uploadIndex, a toolbar reset and null game
     * info. If the adapter's b() is true the local flow runs; otherwise the service flow runs if
     * c() is true. If neither is true, nothing runs and callback is never invoked. Both flows
     * return at once and report later from a pool thread.
     */
    public static void login(final Activity activity, final EventCallback callback, LoginType type, String payChannel) {
        uploadIndex = DeviceUtils.generateUuid();
        try {
            // A tracking failure is ignored so it cannot stop the login from starting.
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(1).build());
        } catch (Exception ignored) {
        }
        SdkAccountAdapter manger = SdkManager.getInstance().getAccountAdapter();
        ToolbarManager.getInstance().reset();
        SdkManager.getInstance().getAppInfo().setGameInfo(null);
        if (manger.b()) {//本地登录
            Logger.info("执行本地登录");
            loginLocal(activity, false, callback);
        } else if (manger.c()) {//游戏服务登录
            Logger.info("执行游戏服务登录");
            loginByService(activity, callback, type, payChannel);
        }
    }

    /**
     * Runs on a pool thread because it blocks until the account page answers; isLogout only
     * travels to the page in the bundle. A null account with code -15, -16 or -17 restarts login
     * through SdkManager.loginInternal and returns without invoking callback. That restart uses
     * SdkManager.currentActivity and SdkManager.loginCallback, not this method's arguments, plus
     * the channel string fixed for the code (null for -17). Every other outcome ends in
     * callback.onEvent(at.d, accountInfo).
     */
    private static void loginLocal(final Activity activity, final boolean isLogout, final EventCallback callback) {
        Logger.debugTagged(Logger.defaultTag, "LocalOAuthLogin_Begin");
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2044).build());
        ThreadPool.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Cleared before the page opens, so the flag is false for the whole time the page
                // is showing.
                SdkManager.loggingIn = false;
                // Zero-length array used only as the monitor shared by this thread and the page's
                // result callback.
                final byte[] lock = new byte[0];
                // at carries the request bundle at.c to the page; after at.a(result) it holds the
                // returned bundle and the result code at.d.
                final ActionTransfor.a_2 at = new ActionTransfor.a_2();
                at.c.putBoolean("islogout", isLogout);
                at.c.putString("uploadindex", uploadIndex);
                ActionTransfor.b_2 resultCallback = new ActionTransfor.b_2() {

                    @Override
                    public void a(ActionTransfor.a_2 result) {
                        // The result is copied into at before the waiting thread is woken, so the
                        // reads after the wait see the page's reply.
                        at.a(result);
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                };
                Logger.infoTagged("MiGameSDK", "open_login_account_page");

                // Enabled just before the launch and disabled after the wait, so it brackets the
                // time the account page is up.
                UIInterruptReport.enable(PayKeys.loginAccountKey);
                ActionLauncher.launchAction(activity, PayKeys.loginAccountKey, at, resultCallback, true);
                // blocks until the account page reports its result
                synchronized (lock) {
                    try {
                        lock.wait();
                    } catch (Exception e) {
                    }
                }
                UIInterruptReport.disable(PayKeys.loginAccountKey);
                // Bundle getters return null for a missing "account" and 0 for a missing
                // accountType or uid, so a page that returns nothing gives a null account.
                MiAccountInfo accountInfo = (MiAccountInfo) at.c.getParcelable("account");
                int accountType = at.c.getInt("accountType");
                long uid = at.c.getLong("uid");
                Logger.infoTagged("MiGameSDK",
                        "end_login_account_page_info="
                                + accountInfo
                                + "|accountType="
                                + accountType
                                + "|errcode="
                                + at.d);

                // A null account with -15, -16 or -17 is a redirect, and the busy flag is cleared
                // before loginInternal is called. Any other code with no account only sends a
                // failure event and falls through to the callback below.
                if (accountInfo == null) {
                    if (at.d == -15) {
                        SdkManager.getInstance().setRequestBusy(false);
                        SdkManager.getInstance().loginInternal(SdkManager.currentActivity, SdkManager.loginCallback, "wechat");
                        return;
                    } else if (at.d == -16) {
                        SdkManager.getInstance().setRequestBusy(false);
                        SdkManager.getInstance().loginInternal(SdkManager.currentActivity, SdkManager.loginCallback, "weibo");
                        return;
                    } else if (at.d == -17) {
                        SdkManager.getInstance().setRequestBusy(false);
                        SdkManager.getInstance().loginInternal(SdkManager.currentActivity, SdkManager.loginCallback, null);
                        return;
                    } else {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2047).build());
                    }
                } else {
                    // Only code 0 stores the account as game info, clears the toolbar membership
                    // and shows the floating window. With -12 or any other code, the account is
                    // still passed to callback but is not stored.
                    if (at.d == 0) {
                        Logger.infoTagged("MiGameSDK", "pkgName:" + activity.getPackageName() + ",code:" + at.d);
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(20).setStep(String.valueOf(accountType)).setFuid(String.valueOf(uid)).build());
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2045).build());
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2100).build());

                        SdkManager.getInstance().getAppInfo().setGameInfo(accountInfo);
                        ToolbarManager.getInstance().setMembership(null);
                        SdkManager.loggingIn = true;
                        FloatWindowManager.getInstance().show();
                    } else if (at.d == -12) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(10).build());
                    } else {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2046).build());
                    }

                }

                // Reached on every path except the three redirects, which clear the flag
                // themselves.
                SdkManager.getInstance().setRequestBusy(false);

                // loggingIn follows whether an account came back, not at.d, so a non-zero code
                // with an account still sets it true.
                if (accountInfo == null) {
                    SdkManager.loggingIn = false;
                    Logger.infoTagged("MIO-LoginInfo", "Login_failed:MiAccountInfo_is_null");
                } else {
                    SdkManager.loggingIn = true;
                    Logger.infoTagged("MIO-LoginInfo", "Login_success");
                }
                // Invoked on the pool thread, not the UI thread.
                callback.onEvent(at.d, accountInfo);
            }
        });
    }

    /**
     * Public entry into the service flow; loginByService calls it to retry after an exception once
     * the activity has focus again and the service is reported running.
     */
    public static void retryLoginByService(Activity activity, EventCallback callback, LoginType type, String payChannel) {
        loginByService(activity, callback, type, payChannel);
    }

    /**
     * Sends a login request to the game service over the connection. -102 is reported and the
     * floating window hidden in five cases: the connection check fails, miLogin returns null, it
     * returns code -18008, an exception occurs without a retry, or the wait for focus ends. For
     * code -116, callback gets manager.getUserInfo() instead of the login result's account. The
     * finally block clears the busy flag on every exit.
     */
    private static void loginByService(final Activity activity, final EventCallback callback, final LoginType type, final String payChannel) {
        Logger.infoTagged(Logger.defaultTag, "MiAccountLogin_Begin");
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2300).build());
        ThreadPool.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.debugTagged(Logger.defaultTag, "start_login_by_service");
                    // Taken before any waiting, so the startTime sent to the service marks when
                    // the login began.
                    long currentTimeMillis = System.currentTimeMillis();
                    SdkManager.loggingIn = false;
                    OSUtils.ROM rom = OSUtils.getRom();
                    // on ROMs other than MIUI and ColorOS the service entry activity is started explicitly first
                    if (!"MIUI".equalsIgnoreCase(rom.name()) && !"ColorOS".equalsIgnoreCase(rom.name())) {
                        Intent intent = new Intent();
                        ComponentName name = new ComponentName(DeviceInfo.servicePackage, "com.xiaomi.gamecenter.sdk.ui.EntryActivity");
                        try {
                            intent.setComponent(name);
                            intent.setAction("com.xiaomi.gamecenter.sdk.service.START");
                            activity.startActivity(intent);
                            // Gives the started activity half a second before the connection
                            // check; if starting it fails, the error is logged and the login goes
                            // on.
                            Thread.sleep(500L);
                        } catch (Exception e) {
                            Logger.errorTagged(Logger.defaultTag, "startActivity_fail_ex:" + Log.getStackTraceString(e));
                        }
                    }
                    SdkManager manager = SdkManager.getInstance();
                    // Continues only when m() returns 0; any other value goes to the failure
                    // report after this block.
                    if (SDKConnection.m() == 0) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2011).build());
                        Bundle bundle = new Bundle();
                        bundle.putString("loginType", type.toString());
                        if (!TextUtils.isEmpty(payChannel)) {
                            // accountType is added only for a non-empty payChannel; null and ""
                            // both leave it out.
                            bundle.putString("accountType", payChannel);
                        }
                        bundle.putString("sdkVersion", "SDK_MI_SP_3.4.3");
                        bundle.putLong("startTime", currentTimeMillis);
                        LoginResult loginResult;
                        MiAccountInfo accountInfo;
                        // miLogin and the game-info update hold SdkManager.lock together, so they
                        // cannot interleave with other code that holds that lock.
                        synchronized (SdkManager.lock) {
                            String tag = SdkManager.logTag;
                            Logger.errorTagged(tag, "start_miLogin");
                            loginResult = SDKConnection.q().miLogin(manager.getSdkVersionCode(), null, bundle);
                            Logger.errorTagged(tag, "end_miLogin");
                            // A null result or code -116 leaves accountInfo null and does not
                            // touch game info.
                            if (loginResult != null && loginResult.getResultCode() != -116) {
                                accountInfo = loginResult.getAccountInfo();
                                if (accountInfo != null) {
                                    manager.getAppInfo().setGameInfo(accountInfo);
                                }
                            } else {
                                accountInfo = null;
                            }
                        }
                        Logger.info("MiAccountLogin_LoginResult:" + loginResult);
                        // The toolbar receives the raw result, even when it is null.
                        ToolbarManager.getInstance().setLoginResult(loginResult);
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2012).build());
                        manager.setRequestBusy(false);
                        if (loginResult == null) {
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4015).build());
                            callback.onEvent(-102, null);
                            FloatWindowManager.getInstance().hide();
                            return;
                        }
                        // -18008 clears the game info that may have just been stored under the
                        // lock, so no account from this attempt stays stored.
                        if (loginResult.getResultCode() == -18008) {
                            manager.getAppInfo().setGameInfo(null);
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4011).build());
                            callback.onEvent(-102, null);
                            FloatWindowManager.getInstance().hide();
                            return;
                        }
                        // On code 0 the tracking fuid and session start time are set; the fuid is
                        // parsed as a long, so "12345" gives 12345, while an empty or unparsable
                        // value such as "abc" gives 0.
                        if (loginResult.getResultCode() == 0) {
                            String fuid = manager.getFuidFromService();
                            AntiStateChecker.getInstance().checkInitialState();
                            TrackingFacade.setFuid(fuid);
                            if (!TextUtils.isEmpty(fuid)) {
                                try {
                                    DeviceInfo2.setSessionStartTime(Long.parseLong(fuid));
                                } catch (Exception e) {
                                    DeviceInfo2.setSessionStartTime(0L);
                                }
                            } else {
                                DeviceInfo2.setSessionStartTime(0L);
                            }
                            // resolveToken supplies the account's uid string as the step, or an
                            // empty string when the result has no account.
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(20).setStep(resolveToken(loginResult)).setFuid(fuid).build());
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2100).setStep(resolveToken(loginResult)).setFuid(fuid).build());
                        } else {
                            // The window is hidden here, but execution continues; if the result
                            // still carries an account, the block below shows the window again.
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4012).build());
                            FloatWindowManager.getInstance().hide();
                        }
                        if (loginResult.getResultCode() != -116) {
                            // Membership is cleared and the account props are copied into the
                            // toolbar before the background task is submitted, because
                            // refreshVipAndMember and checkAdultVerification read those props.
                            if (accountInfo != null) {
                                ToolbarManager.getInstance().setMembership(null);
                                AppInfo2 props = manager.getMilinkProps2();
                                if (props != null) {
                                    ToolbarManager.getInstance().setAccountProps(props);
                                }
                                // A final local is needed so the anonymous Runnable can capture
                                // the account.
                                final MiAccountInfo loggedInAccount = accountInfo;
                                ThreadPool.getExecutor().submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The VIP refresh finishes before adult verification
                                        // starts, both on one pool thread, so neither request
                                        // delays the login callback.
                                        refreshVipAndMember(activity);
                                        checkAdultVerification(activity, loggedInAccount);
                                    }
                                });
                                SDKConnection.f().t();
                                // updateFloatWindow sets BannerView.floatWindowState before the
                                // window is shown.
                                updateFloatWindow();
                                SdkManager.loggingIn = true;
                                FloatWindowManager.getInstance().show();
                            }
                            Logger.infoTagged("MIO-LoginInfo",
                                    "code" + loginResult.getResultCode() + "account_is_null:" + (loginResult.getAccountInfo() == null));
                            // The code and account both come from the login result, so a non-zero
                            // code can reach callback together with an account.
                            callback.onEvent(loginResult.getResultCode(), loginResult.getAccountInfo());
                        } else {
                            Logger.infoTagged("MIO-LoginInfo",
                                    "code" + loginResult.getResultCode() + "platform_account_is_null:" + (manager.getUserInfo() == null));
                            callback.onEvent(loginResult.getResultCode(), manager.getUserInfo());
                        }
                        return;
                    }
                    // Reached only when the connection check did not return 0.
                    Logger.infoTagged(Logger.defaultTag, "MiAccountLogin_fail_cause_of_checkAndConnect");
                    SdkManager.getInstance().setRequestBusy(false);
                    TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4010).build());
                    callback.onEvent(-102, null);
                    FloatWindowManager.getInstance().hide();
                } catch (Exception e) {
                    Logger.errorTagged(Logger.defaultTag, "login_by_service_fail_cause_of:" + Logger.getStackTrace(e));
                    SdkManager.getInstance().setRequestBusy(false);
                    // The event number tells the exception kinds apart; DeadObjectException is
                    // tested first because it is a subclass of RemoteException and would otherwise
                    // match the second test.
                    TrackingFacade.reportEvent(e instanceof DeadObjectException ? new AuthEvent.AuthEventBuilder().setNum(2301).build()
                            : e instanceof RemoteException
                            ? new AuthEvent.AuthEventBuilder().setNum(2302).setErrorInfo(Logger.getStackTrace(e)).build()
                            : new AuthEvent.AuthEventBuilder().setNum(2303).setErrorInfo(Logger.getStackTrace(e)).build());
                    // If the service is reported running right after the failure, no retry is made
                    // and -102 is reported at once.
                    if (ThreadPool.isServiceRunningFor(activity)) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4013).setErrorInfo(Logger.getStackTrace(e)).build());
                        callback.onEvent(-102, null);
                        FloatWindowManager.getInstance().hide();
                        return;
                    }
                    try {
                        // wait until the activity is back in front before deciding on a retry
                        while (!activity.hasWindowFocus()) {
                            // A finishing activity would never regain focus, so the wait is ended
                            // by throwing, which the catch below turns into -102.
                            if (activity.isFinishing()) {
                                throw new IllegalStateException("activity finishing");
                            }
                            try {
                                Thread.sleep(500L);
                            } catch (InterruptedException interrupted) {
                                // The interrupt flag is set again before the interrupt becomes the
                                // same -102 exit.
                                Thread.currentThread().interrupt();
                                throw new IllegalStateException(interrupted);
                            }
                        }
                        // Once focus is back and the service is reported running, a retry submits
                        // a new pool task with the same arguments; that task follows this same
                        // failure handling and can retry again.
                        if (ThreadPool.isServiceRunningFor(activity)) {
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2010).build());
                            retryLoginByService(activity, callback, type, payChannel);
                            return;
                        }
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4014).build());
                        callback.onEvent(-102, null);
                        FloatWindowManager.getInstance().hide();
                        return;
                    } catch (Exception retryError) {
                        // Handles the finishing-activity and interrupt exits, along with any other
                        // error raised while waiting.
                        callback.onEvent(-102, null);
                        FloatWindowManager.getInstance().hide();
                        retryError.printStackTrace();
                        return;
                    }
                } finally {
                    // Runs after every return above, including those that already cleared the
                    // flag.
                    SdkManager.getInstance().setRequestBusy(false);
                }
            }
        });
    }

    /***
     * 返回登录结果中账号的uid, 没有账号时返回空字符串.
     */
    public static String resolveToken(LoginResult loginResult) {
        // Used during service login to fill the step of the tracking events.
        return extractToken(loginResult);
    }

    private static String extractToken(LoginResult loginResult) {
        if (loginResult != null) {
            if (loginResult.getAccountInfo() != null) {
                return loginResult.getAccountInfo().getUidString();
            }
        }
        return "";
    }

    /***
     * 更新等级信息、vip信息
     */
    public static void refreshVipAndMember(Context context) {
        Logger.error("start refreshVipAndMember");
        try {
            // Chooses where the id and token come from. When c() is false they come from the
            // LoginSession restored for the package (getUuid and getServiceToken). Otherwise they
            // come from the toolbar's account props (getTimestamp and getTitle), which the service
            // flow sets before starting this task.
            boolean isServiceLogin = SdkManager.getInstance().getAccountAdapter().c();
            if (!isServiceLogin) {
                long fuid;
                String title;
                LoginSession session = LoginSession.restoreFromString(SdkManager.appInfo.getPackageName());
                title = session.getServiceToken();
                fuid = session.getUuid();
                // Both fetches run before the user check, and either may return null; Membership
                // is built from whatever came back.
                VipInfo vipInfo = VipLevelFetcher.fetchVipLevel(context, fuid, title);
                Logger.info(vipInfo != null ? "userLevelInfo:" + vipInfo.toString() : "userLevelInfo is null");
                MemInfo memInfo = VipInfoFetcher.fetchVipInfo(context, fuid, title);
                Logger.info(memInfo != null ? "memInfo:" + memInfo.toString() : "memInfo is null");
                Logger.error("end refreshVipAndMember request");
                // The requests take time, so the id is compared with getCurrentUserId afterwards.
                // If another account logged in meanwhile, the results are dropped rather than
                // overwriting the new account's membership.
                if (fuid != getCurrentUserId()) {
                    Logger.error("user changed, ignore");
                    return;
                }
                ToolbarManager.getInstance().setMembership(new Membership(fuid, isServiceLogin, vipInfo, memInfo));
                // The floating service is refreshed only after the new membership is set.
                FloatServiceManager.getInstance().refresh();
            } else {
                AppInfo2 props = ToolbarManager.getInstance().getAccountProps();
                // Without props there is no id to query, so membership is cleared and nothing is
                // fetched.
                if (props == null) {
                    Logger.error("no milinkAccountProps found");
                    ToolbarManager.getInstance().setMembership(null);
                    return;
                }
                long fuid;
                String title;
                title = props.getTitle();
                fuid = props.getTimestamp();
                VipInfo vipInfo = VipLevelFetcher.fetchVipLevel(context, fuid, title);
                Logger.info(vipInfo != null ? "userLevelInfo:" + vipInfo.toString() : "userLevelInfo is null");
                MemInfo memInfo = VipInfoFetcher.fetchVipInfo(context, fuid, title);
                Logger.info(memInfo != null ? "memInfo:" + memInfo.toString() : "memInfo is null");
                Logger.error("end refreshVipAndMember request");
                if (fuid != getCurrentUserId()) {
                    Logger.error("user changed, ignore");
                    return;
                }
                ToolbarManager.getInstance().setMembership(new Membership(fuid, isServiceLogin, vipInfo, memInfo));
                FloatServiceManager.getInstance().refresh();
            }
        } catch (Exception e) {
            // Any exception, including one from getCurrentUserId, is only logged; membership keeps
            // its previous value.
            Logger.error("refreshVipAndMember error " + e.getMessage());
            return;
        }
    }

    /**
     * 成人验证
     */
    public static void checkAdultVerification(Context context, MiAccountInfo account) {
        String response;
        // Skips the whole check when DeviceInfo.getVersionCode(context) is 7600000 or higher.
        if (DeviceInfo.getVersionCode(context) >= 7600000) {
            return;
        }
        AppInfo2 props = ToolbarManager.getInstance().getAccountProps();
        // As in getCurrentUserId, missing props also clear the toolbar membership.
        if (props == null) {
            Logger.error("no milinkAccountProps found");
            ToolbarManager.getInstance().setMembership(null);
            return;
        }
        long fuid = props.getTimestamp();
        // A non-positive id ends the check before any request is sent.
        if (fuid <= 0) {
            Logger.error("no serviceToken found in service");
            return;
        }
        // The request carries the props id as a string plus the account's session id and uid.
        // execute() runs on the calling thread, which in the service flow is the background pool
        // task.
        VerifyRequest request = new VerifyRequest(context, "login", SdkManager.appInfo.getPackageName(), String.valueOf(fuid), account.getSessionId(), String.valueOf(account.getUidString()));
        response = request.execute();
        Logger.debug(response);
        // These defaults mean an empty response leaves errorCode at -1, so nothing is registered.
        // Malformed JSON returns early, also with nothing registered. A missing key reads as 0,
        // false or "" through the opt getters.
        int errorCode = -1;
        boolean isAdult = false;
        String pi = "";
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                errorCode = obj.optInt("errorCode");
                isAdult = obj.optBoolean("isAdult");
                pi = obj.optString("pi");
                Logger.errorTagged("verify errcode=====", String.valueOf(errorCode));
            } catch (JSONException e) {
                return;
            }
        }
        // Only positive codes register the state listener; the flag passed to GarvoVoAction is
        // true only for code 404.
        if (errorCode > 0) {
            GarvoVoAction garvoVoAction = new GarvoVoAction(SdkManager.appInfo.getPackageName(), context.getPackageName(), errorCode == 404, false);
            //注册监听
            AntiSdkFacade.registerStateListener(garvoVoAction);
            AntiUserInfo antiUserInfo = new AntiUserInfo(String.valueOf(fuid), String.valueOf(account.getUidString()), account.getSessionId());
            antiUserInfo.setExtraInfo(pi);
            // A time listener is registered for three cases: an adult user (any positive code),
            // code 407 as non-adult, and code 404 as pending, the last only while
            // AntiConfig.isAntiLocked is set. For example, code 404 with isAdult true takes the
            // adult branch, not the pending one. Other positive codes get no time listener.
            if (isAdult) {
                antiUserInfo.setAdult(true);
                AntiSdkFacade.registerTimeListener(antiUserInfo);
            } else if (errorCode == 407) {
                antiUserInfo.setAdult(false);
                AntiSdkFacade.registerTimeListener(antiUserInfo);
            } else if (errorCode == 404 && AntiConfig.isAntiLocked) {
                antiUserInfo.setPending(true);
                AntiSdkFacade.registerTimeListener(antiUserInfo);
            }
            // The user token is set for every positive code, after any listener registration.
            AntiSdkFacade.setUserToken(context.getPackageName());
        }
    }

    /**
     * Returns -1 when c() is true and there are no props, and also clears the membership in that
     * case; otherwise it returns the session uuid or the props timestamp. Exceptions from
     * restoring the session propagate to the caller, and refreshVipAndMember catches them.
     */
    public static long getCurrentUserId() {
        boolean isServiceLogin = SdkManager.getInstance().getAccountAdapter().c();
        long fuid = -1;
        if (!isServiceLogin) {
            LoginSession session = LoginSession.restoreFromString(SdkManager.appInfo.getPackageName());
            fuid = session.getUuid();
        } else if (isServiceLogin) {
            AppInfo2 props = ToolbarManager.getInstance().getAccountProps();
            if (props == null) {
                Logger.error("no milinkAccountProps found");
                ToolbarManager.getInstance().setMembership(null);
                return -1;
            }
            fuid = props.getTimestamp();
        }
        return fuid;
    }

    /**
     * Uses the same source choice as getCurrentUserId, but returns a boxed value, never clears the
     * membership, and turns missing props or any exception into -1L.
     */
    public static Long getCurrentAccountFuid() {
        Logger.error("start getCurrentAccountFuid");
        try {
            boolean isServiceLogin = SdkManager.getInstance().getAccountAdapter().c();
            if (!isServiceLogin) {
                LoginSession session = LoginSession.restoreFromString(SdkManager.appInfo.getPackageName());
                return session.getUuid();
            } else {
                AppInfo2 props = ToolbarManager.getInstance().getAccountProps();
                if (props == null) {
                    Logger.error("no milinkAccountProps found");
                    return -1L;
                }
                return props.getTimestamp();
            }
        } catch (Exception e) {
            Logger.error("getCurrentAccountFuid error " + e.getMessage());
            return -1L;
        }
    }
}
