/*
 * Runs a game SDK as one process-wide instance. init creates it, and onUserAgreed (called by the
 * game, or at once when consent was stored earlier) reads the manifest app id and key into the
 * static appInfo. onUserAgreed then starts service binding, tracking, notices, floating UI and
 * account-message listeners on a worker thread. Login, logout and pay share the instance flag
 * requestBusy so only one such request runs at a time, and login waits on initLatch until that
 * setup ends. Methods guarded by PatchProxy.proxy return the proxy's result, skipping their own
 * body, when it reports isSupported.
 */
package account.login;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.zenvario.AntiSdkFacade;
import app.zenvario.AntiStateNotifier;
import app.garvovo.model.GarvoVoAction;
import app.garvovo.model.AntiUserInfo;
import account.login.device.DeviceConfig;
import app.cache.model.BitmapCacheEntry;
import app.cache.model.BuyInfo;
import app.cache.model.LoginParams;
import app.cache.model.MiAccountInfo;
import app.cache.model.RoleInfo;
import app.cache.model.SdkConfig;
import app.cache.model.UserSession;
import app.thread.ThreadPoolManager;
import app.info.AppInfo2;
import app.lifecycle.monitor.ActivityStateListener;
import app.lifecycle.monitor.ActivityTracker;
import app.network.http.Logger;
import app.GlobalConfig;
import sdk.report.ClientInfoBuilder;
import sdk.report.NoticeManager;
import sdk.report.ReportCallback;
import sdk.oauth.login.AccountHelper;
import sdk.oauth.login.AuthCallback;
import sdk.oauth.login.TokenLoginTask;
import app.login.session.DeliveryReporter;
import sdk.menu.request.InitRequest;
import sdk.menu.request.LaunchInfoRequest;
import account.login.request.fault.FaultInfo;
import account.login.request.fault.FaultInfoRequest;
import account.login.request.notice.MediaItem;
import app.role.RoleUploadManager;
import app.tracking.AuthEvent;
import app.tracking.PageTrackEvent;
import app.tracking.OneTrackManager;
import app.tracking.TrackingFacade;
import app.push.banner.AccountMessage;
import app.push.banner.BannerManager;
import account.login.ui.floating.banner.MessageListener;
import account.login.ui.floating.service.FloatServiceManager;
import account.login.ui.floating.toolbar.BannerView;
import sdk.game.core.app.ui.widget.toolbar.ToolbarManager;
import account.login.ui.floating.window.FloatWindowManager;
import notice.view.NoticeHelper;
import ui.task.listener.TaskStateListener;
import app.session.AppContextHolder;
import app.util2.AppInitializer;
import app.util2.AppUtils;
import app.util2.ForegroundManager;
import app.util2.ResourceUtils;
import app.util2.SdkPreferences;
import app.util2.ThreadPool;
import ui.verify.RealNameVerifier;
import ui.verify.VerifyResult;

import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.SdkAccountAdapter;
import com.xiaomi.gamecenter.sdk.entry.AccountStatus;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.log.d_2;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.onetrack.OneTrack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The constructor is private, so init is the only place that builds an instance; most state lives
 * in static fields that the anonymous callbacks read directly.
 */
public final class SdkManager {
    /**
     * Written once, inside init's synchronized block; getInstance returns null until init has run,
     * so callers such as handleLoginErrorCode assume init came first.
     */
    private static volatile SdkManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Application context taken in the constructor; getAppContext and getSdkContext both return
     * this same field, and it stays null before init.
     */
    private static Context appContext;
    /**
     * Created in the constructor; the login, logout and account-status code switch its mode
     * between AccountStatus.LOCAL and AccountStatus.SERVICE.
     */
    private static SdkAccountAdapter accountAdapter;
    /**
     * Built only by loadAppInfoFromManifest, so it is null until onUserAgreed has run; most calls
     * through it before then throw NullPointerException.
     */
    public static SdkConfig appInfo;
    /**
     * Names for the what codes 1 to 6 that mainHandler switches on; the senders in this class pass
     * the literal numbers, so the two must stay in step.
     */
    private static final int MSG_NETWORK_ERROR = 1;
    private static final int MSG_APP_INFO_EMPTY = 2;
    private static final int MSG_CONNECT_FAILED = 3;
    private static final int MSG_APPID_ERROR = 4;
    private static final int MSG_NO_NETWORK = 5;
    private static final int MSG_PRESS_AGAIN_TO_EXIT = 6;
    /**
     * Set by requestSdkInit only when the init response carries a notice whose a() is 1; from then
     * on each resumed activity is redirected to ForceInterceptActivity.
     */
    private static SdkInitResult.CrashNotice crashNotice;
    /**
     * Set by loginInternal just before the background login starts; performLogin and the host
     * callback's getActivity read it later, possibly from other threads.
     */
    public static Activity currentActivity;
    /**
     * Refreshed on every activity resume; a weak reference so a stored activity can still be
     * collected. requestSdkInit uses it to show the crash notice.
     */
    public static WeakReference<Activity> activityRef;
    public static final String logTag = Logger.defaultTag + ".MiCommplatform";
    /**
     * Monitor that serialises refreshServiceAsync runs, which initAppConfig and requestSdkInit can
     * each start on separate threads.
     */
    public static final Object lock = new Object();
    /**
     * Nothing in this class sets it true; each logout path resets it to false before the result is
     * reported.
     */
    public static boolean loggingIn = false;
    /**
     * Gate checked by refreshNotices; when false, preference loading and refreshing are skipped.
     */
    private static boolean refreshEnabled = true;
    /**
     * Time of the last exit press that showed the hint; 0 at start, so the first call to
     * isRepeatedAction always takes the hint branch.
     */
    private static long lastExitPressTime = 0;
    /**
     * Only read back through canShowBanner.
     */
    private static boolean overlayEnabled = true;
    /**
     * Stored with currentActivity by loginInternal so performLogin can pass it to startLogin.
     */
    public static EventCallback loginCallback;
    /**
     * Main-thread handler that turns message codes into long toasts; both sendEmptyMessage codes
     * and posted Runnables pass through dispatchMessage here.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 169, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // msg.what picks the toast: 1 network error, 2 empty app info, 3 connection failure, 4
            // app id error, 5 no network, 6 press-again hint.
            int i = msg.what;
            if (i == 1) {
                Toast.makeText(SdkManager.getAppContext(), "网络错误，无法登录，请检查网络设置", Toast.LENGTH_LONG).show();
            } else if (i == 2) {
                Toast.makeText(SdkManager.getAppContext(), "《游戏服务》连接失败，应用信息为空，请重试", Toast.LENGTH_LONG).show();
            } else if (i == 3) {
                Toast.makeText(SdkManager.getAppContext(), "《游戏服务》连接失败，无法登录，请重试", Toast.LENGTH_LONG).show();
            } else if (i == 4) {
                // Code 4 shows its toast and then throws NullPointerException with msg.obj in the
                // message, which ends the main thread's loop and crashes the app.
                Toast.makeText(SdkManager.getAppContext(), "APPID 错误初始化失败", Toast.LENGTH_LONG).show();
                throw new NullPointerException("APPID_ERROR APPID:" + msg.obj);
            } else if (i == 5) {
                Toast.makeText(SdkManager.getAppContext(), "没有网络，操作失败，请检查网络设置", Toast.LENGTH_LONG).show();
            } else if (i != 6) {
                super.dispatchMessage(msg);
            } else {
                Toast.makeText(SdkManager.getAppContext(), "再按一次将会退出", Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Shared by login, logout and pay: each refuses with -18006 (pay also returns -1) while it is
     * true. Login sets it but does not clear it here; setRequestBusy clears it.
     */
    public boolean requestBusy = false;
    private ActivityStateListener activityCallback;
    /**
     * Count of 1, released once when the onUserAgreed worker finishes, even after an error;
     * loginInternal's worker waits on it before logging in.
     */
    private CountDownLatch initLatch;
    /**
     * Set true on the first onUserAgreed call and never reset; loginInternal shows the privacy
     * dialog instead of logging in while it is false.
     */
    private boolean privacyAccepted;

    public static String getSdkVersion() {
        return "SDK_MI_SP_3.4.3";
    }

    /**
     * Runs inside init. Sets up context, lifecycle listeners, the host bridge and anti-check
     * hooks, reports to the callback at once, then runs onUserAgreed if consent was saved before.
     */
    private SdkManager(Context context, SdkConfig appParams, ListCallback callback) {
        this.privacyAccepted = false;
        this.initLatch = new CountDownLatch(1);
        // The callback is wrapped in a proxy before use; the null check below covers a null
        // result.
        ListCallback wrapped = AppUtils.createProxy(callback);
        Logger.debug("start init");
        // Must be set first, because the registrations below read it through getSdkContext.
        appContext = context.getApplicationContext();
        ForegroundManager.getInstance().register(appContext);
        registerActivityCallbacks();
        registerServiceCallbacks();
        SdkConnectionHandler.getInstance().setAppContext(getSdkContext());
        d_2.a().e(context);
        accountAdapter = new SdkAccountAdapter(appContext);
        // The LoginChecker passed here answers isLoggedIn by running a real-name verification and
        // blocking the calling thread on a latch until it reports.
        AntiSdkFacade.startAntiCheck(appContext, "SDK_MI_SP_3.4.3", new AntiStateNotifier.LoginChecker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isLoggedIn() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // One-element array so the anonymous callbacks can write the result that the outer
                // method returns after the latch opens.
                final boolean[] verified = {false};
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                // blocks until the real-name check reports back
                RealNameVerifier.startVerify(SdkManager.getSdkContext(), "visitorNoTimeLeft", 404, new ActionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                        // onStart releases the latch too, leaving verified false, so whichever of
                        // onStart, onSuccess or onFailure arrives first decides the result.
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        verified[0] = true;
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onFailure() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 192, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        countDownLatch.countDown();
                    }
                });
                try {
                    // An interrupt ends the wait early and is swallowed, so the method returns
                    // whatever verified holds at that moment.
                    countDownLatch.await();
                } catch (InterruptedException ignored) {
                }
                return verified[0];
            }
        });
        try {
            // Failure to set up the bitmap cache is only logged; construction continues.
            BitmapCacheEntry.init(appContext);
        } catch (Throwable t) {
            Logger.errorTagged(logTag, t.getMessage());
        }
        if (wrapped != null) {
            // The game gets onStart and onItems(null, -1) right away, before any consent-driven
            // setup has happened.
            wrapped.onStart();
            wrapped.onItems(null, -1);
        }
        Logger.debug("init end");
        Logger.errorTagged("checksdkvc", "sdk vc:SDK_MI_SP_3.4.3_12864,build time:20230928183211,commitid0d7e48fc8cabe1ea1cc17c0030c892613ff52b47");
        // Consent stored by an earlier run in the mioauth_sp preferences makes onUserAgreed run at
        // once, so the game need not call it again.
        if (hasAcceptedPrivacy(context)) {
            onUserAgreed(context);
        }
    }

    /**
     * Registers the SDK context with ActivityTracker and adds a listener that moves floating UI to
     * each resumed activity and tears it down when all activities are gone.
     */
    private void registerActivityCallbacks() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 115, new Class[0], Void.TYPE).isSupported) {
            ActivityTracker.getInstance().register(getSdkContext());
            this.activityCallback = new ActivityStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivityResumed(Activity currentActivity) {
                    if (!PatchProxy.proxy(new Object[]{currentActivity}, this, changeQuickRedirect, false, 193, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                        FloatWindowManager.getInstance().attachActivity(currentActivity);
                        BannerManager.getInstance().attachActivity(currentActivity);
                        SdkManager.activityRef = new WeakReference<>(currentActivity);
                        // Redirects to ForceInterceptActivity only while a stored crash notice has
                        // a() equal to 1, and never when the resumed activity is that page itself,
                        // so it does not relaunch itself.
                        if (!currentActivity.getLocalClassName().equals("com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity") && SdkManager.getCrashNotice() != null && SdkManager.getCrashNotice().a() == 1) {
                            SdkManager.launchActivityWithNotice(currentActivity, ForceInterceptActivity.class, SdkManager.getCrashNotice());
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 194, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                        // Pausing dismisses any time-out dialog from the service connection before
                        // the floating window is shown.
                        SdkConnectionHandler.getInstance().dismissTimeOutDialog();
                        FloatWindowManager.getInstance().show();
                    }
                }

                @Override
                public void onAllActivitiesDestroyed() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 195, new Class[0], Void.TYPE).isSupported) {
                        // When every activity is gone the anti-check activity is cleared and the
                        // floating window and its service are released.
                        AntiSdkFacade.attachActivity(null);
                        SDKMessageManager.a().e();
                        FloatWindowManager.getInstance().release();
                        FloatServiceManager.getInstance().stop();
                    }
                }

                @Override
                public void onForeground(String activityName) {
                }

                @Override
                public void onBackground(String activityName) {
                }
            };
            ActivityTracker.getInstance().addListener(this.activityCallback);
        }
    }

    /**
     * Installs the HostBridge callback through which other components get the current activity,
     * open pages, clear tracked activities and pass real-name results.
     */
    private void registerServiceCallbacks() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 116, new Class[0], Void.TYPE).isSupported) {
            HostBridge.setHostCallback(new HostBridge.HostCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Activity getActivity() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 197, new Class[0], Activity.class);
                    if (proxy.isSupported) {
                        return (Activity) proxy.result;
                    }
                    Activity activity = AntiSdkFacade.getCurrentActivity();
                    if (activity == null) {
                        return null;
                    }
                    boolean destroyed = Build.VERSION.SDK_INT >= 17 ? activity.isDestroyed() : false;
                    // fall back to the activity that started the login when the tracked one is gone
                    return activity.isFinishing() || destroyed ? SdkManager.currentActivity : activity;
                }

                @Override
                public long getSessionTime() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 196, new Class[0], Long.TYPE);
                    if (proxy.isSupported) {
                        return ((Long) proxy.result).longValue();
                    }
                    // Returns the version code DeviceInfo reports for the SDK context.
                    return DeviceInfo.getVersionCode(SdkManager.getSdkContext());
                }

                @Override
                public void closeHost() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 198, new Class[0], Void.TYPE).isSupported) {
                        // Empties ActivityTracker's activities list directly.
                        ActivityTracker.getInstance().activities.clear();
                    }
                }

                @Override
                public void openPage(Context context, String url, String title) {
                    if (!PatchProxy.proxy(new Object[]{context, url, title}, this, changeQuickRedirect, false, 199, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
                        BannerView.openUrl(context, url, title);
                    }
                }

                @Override
                public void notifyEvent(String info) {
                    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 200, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2330).build());
                        if (TextUtils.isEmpty(info)) {
                            return;
                        }
                        Logger.debugTagged(SdkManager.logTag, "ServiceClient_startAntiByService_info:" + info);
                        JSONObject jsonObject = new JSONObject(info);
                        VerifyResult verifyResult = new VerifyResult(jsonObject);
                        Logger.debugTagged(SdkManager.logTag, "ServiceClient_startAntiByService_messageVerifyId:" + verifyResult);
                        AuthEvent event;
                        // Only error code 407 registers the state listener and a user record
                        // (current fuid, app id, open session, pay info, adult flag) and sets the
                        // token, reporting 2331; any other code reports 2332.
                        if (verifyResult.getErrorCode() == 407) {
                            AntiSdkFacade.registerStateListener(new GarvoVoAction(SdkManager.appInfo.getPackageName(), SdkManager.getAppContext().getPackageName(), false, false));
                            AntiUserInfo userInfo = new AntiUserInfo(String.valueOf(AccountLoginManager.getCurrentAccountFuid()), SdkManager.appInfo.getPackageName(), verifyResult.getOpenSession());
                            userInfo.setExtraInfo(verifyResult.getPayInfo());
                            if (verifyResult.isAdult()) {
                                userInfo.setAdult(true);
                            } else {
                                userInfo.setAdult(false);
                            }
                            AntiSdkFacade.registerTimeListener(userInfo);
                            AntiSdkFacade.setUserToken(SdkManager.getAppContext().getPackageName());
                            event = new AuthEvent.AuthEventBuilder().setNum(2331).build();
                        } else {
                            event = new AuthEvent.AuthEventBuilder().setNum(2332).build();
                        }
                        TrackingFacade.reportEvent(event);
                    } catch (Throwable t) {
                        Logger.debugTagged(SdkManager.logTag, "ServiceClient_startAntiByService_ex" + Logger.getStackTrace(t));
                    }
                }
            });
        }
    }

    /**
     * Reads the process Application through ActivityThread.currentApplication by reflection;
     * lookup failures surface as the declared checked exceptions.
     */
    private static Application getCurrentApplication() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 121, new Class[0], Application.class);
        if (proxy.isSupported) {
            return (Application) proxy.result;
        }
        Method method = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
        if (method == null) {
            return null;
        }
        return (Application) method.invoke(null, null);
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public static void setOverlayEnabled(boolean enabled) {
        overlayEnabled = enabled;
    }

    /**
     * Returns the flag that setOverlayEnabled sets; true unless a caller turned it off.
     */
    public static boolean canShowBanner() {
        return overlayEnabled;
    }

    public static boolean isLoggingIn() {
        return loggingIn;
    }

    /**
     * Delegates to ThreadPool.isServiceInstalled for the given context.
     */
    public static boolean isGameServiceInstalled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 142, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return ThreadPool.isServiceInstalled(context);
    }

    /**
     * The reflective call passes context and info to a static init method; any failure, including
     * the class being absent, is logged at info level and ignored.
     */
    private void initAchievementModule(Context context, SdkConfig info) {
        if (!PatchProxy.proxy(new Object[]{context, info}, this, changeQuickRedirect, false, 154, new Class[]{Context.class, SdkConfig.class}, Void.TYPE).isSupported) {
            Log.i(logTag, "initAchievement initAchievement");
            try {
                // the achievement module is optional and only reached by reflection
                Method declaredMethod = Class.forName("com.xiaomi.gamecenter.sdk.achievement.MiAchievement").getDeclaredMethod("init", Context.class, SdkConfig.class);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(null, context, info);
                Log.i(logTag, "initAchievement success");
            } catch (Throwable t) {
                Log.i(logTag, "achievement not enabled " + t.getMessage());
            }
        }
    }

    @SuppressLint({"LongLogTag"})
    private void setAchievementFuid(Long fuid) {
        if (!PatchProxy.proxy(new Object[]{fuid}, this, changeQuickRedirect, false, 155, new Class[]{Long.class}, Void.TYPE).isSupported) {
            Log.i(logTag, "setAchievementFuid start");
            try {
                Class<?> cls = Class.forName("com.xiaomi.gamecenter.sdk.achievement.MiAchievementManager");
                Method declaredMethod = cls.getDeclaredMethod("getInstance");
                declaredMethod.setAccessible(true);
                Object manager = declaredMethod.invoke(null);
                Field declaredField = cls.getDeclaredField("fuid");
                declaredField.setAccessible(true);
                declaredField.set(manager, fuid);
                Log.i(logTag, "setAchievementFuid success");
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Starts cls with the notice as the crashNotice extra and FLAG_ACTIVITY_BROUGHT_TO_FRONT; the
     * resume listener reaches this through launchActivityWithNotice.
     */
    private static void startActivityWithNotice(Context context, Class<?> cls, SdkInitResult.CrashNotice notice) {
        if (!PatchProxy.proxy(new Object[]{context, cls, notice}, null, changeQuickRedirect, true, 152, new Class[]{Context.class, Class.class, SdkInitResult.CrashNotice.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(context, cls);
            intent.putExtra("crashNotice", notice);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        }
    }

    public static void launchActivityWithNotice(Context context, Class<?> cls, SdkInitResult.CrashNotice notice) {
        if (!PatchProxy.proxy(new Object[]{context, cls, notice}, null, changeQuickRedirect, true, 159, new Class[]{Context.class, Class.class, SdkInitResult.CrashNotice.class}, Void.TYPE).isSupported) {
            startActivityWithNotice(context, cls, notice);
        }
    }

    /**
     * Runs on a worker thread from runInitTasks; after the init request it refreshes the service
     * connection only when the game service is installed.
     */
    private void initAppConfig(SdkConfig info) {
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 158, new Class[]{SdkConfig.class}, Void.TYPE).isSupported) {
            AppInitializer.requestInit(info);
            if (ThreadPool.isServiceInstalled(appContext)) {
                refreshServiceAsync();
            }
        }
    }

    /**
     * Sends the init request on a worker thread. Code 200 applies the returned config, sets the
     * toolbar and stores any crash notice; 1549 toasts an app id or billing setup error.
     * Exceptions are logged.
     */
    private void requestSdkInit(final SdkConfig appParams, final Context context) {
        if (!PatchProxy.proxy(new Object[]{appParams, context}, this, changeQuickRedirect, false, 157, new Class[]{SdkConfig.class, Context.class}, Void.TYPE).isSupported) {
            try {
                LoginParams loginParams = new LoginParams(appParams);
                JSONObject response = new InitRequest(context, loginParams).sendRequest();
                SdkInitResult result = new SdkInitResult(response);
                Logger.debugTagged(logTag, "reqSdkInit rsp : " + response.toString());
                if (result.a() == 200) {
                    AppInitializer.applyInitConfig(response, appParams);
                    ToolbarManager.getInstance().setDisplayToolbar(response.optString("dispalyToolBar"));
                    if (ThreadPool.isServiceInstalled(appContext)) {
                        refreshServiceAsync();
                    }
                    SdkInitResult.CrashNotice notice = result.l();
                    // A notice is stored only when a() is 1; it is then shown at once if a resumed
                    // activity is known, and the resume listener shows it again on later resumes.
                    if (notice != null && notice.a() == 1) {
                        Logger.info("需要强拦截");
                        crashNotice = notice;
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4160).build());
                        Logger.info("需要强拦截" + activityRef);
                        WeakReference<Activity> ref = activityRef;
                        // activityRef is read twice, so the activity could be collected between
                        // the check and get(); the first check only guards the common case.
                        if (ref != null && ref.get() != null) {
                            showCrashNoticeOnUi(activityRef.get(), notice);
                        }
                    }
                    Logger.debug("reqSdkInit rsp");
                } else if (result.a() == 1549) {
                    // Runs on a worker thread, so the toast is posted to the main looper through
                    // mainHandler.
                    Handler handler = mainHandler;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
                                    Toast.makeText(context, "AppId错误或未到开发者站配置计费信息！！！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                Logger.errorTagged(logTag, "reqSdkInit error" + Logger.getStackTrace(e));
            }
        }
    }

    /**
     * True when the version code DeviceInfo reports is at least SdkIds.getAppId();
     * refreshAccountStatus falls back to local mode when this is false.
     */
    public static boolean isServiceVersionOk() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 137, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return DeviceInfo.getVersionCode(getSdkContext()) >= SdkIds.getAppId();
    }

    /**
     * Picks the account mode first: service missing or not running gives LOCAL with local account
     * setup (only when accountAdapter.c() is true); otherwise SERVICE (when accountAdapter.b() is
     * true) and an open report. Then hands off to AccountLoginManager.
     */
    private static void startLogin(Activity activity, EventCallback callback, String platform) {
        if (!PatchProxy.proxy(new Object[]{activity, callback, platform}, null, changeQuickRedirect, true, 129, new Class[]{Activity.class, EventCallback.class, String.class}, Void.TYPE).isSupported) {
            if (!ThreadPool.isServiceInstalled(appContext) || !ThreadPool.isServiceRunning(appContext)) {
                Logger.infoTagged(logTag, "游戏服务不存在_start");
                if (accountAdapter.c()) {
                    accountAdapter.a(AccountStatus.LOCAL);
                    AccountHelper.setupAccount(appContext, appInfo.getPackageName(), appInfo.getOrderId());
                }
            } else {
                Logger.infoTagged(logTag, "游戏服务存在_start");
                if (accountAdapter.b()) {
                    accountAdapter.a(AccountStatus.SERVICE);
                    Logger.infoTagged(logTag, "openAppForInit_start");
                    reportAppOpenIfSupported();
                }
            }
            ArrayList<String> channels = new ArrayList<>();
            // The list is stored in ThreadPool.loginTypes before it is filled, so readers see the
            // same instance that ends up holding QQ then MI.
            ThreadPool.loginTypes = channels;
            channels.add("QQ");
            ThreadPool.loginTypes.add("MI");
            AccountLoginManager.login(activity, callback, LoginType.LOGIN, platform);
        }
    }

    /**
     * Uses the activity and callback stored by loginInternal, so it must only run after
     * loginInternal's busy branch has set them.
     */
    public static void performLogin(String platform) {
        if (!PatchProxy.proxy(new Object[]{platform}, null, changeQuickRedirect, true, 128, new Class[]{String.class}, Void.TYPE).isSupported) {
            startLogin(currentActivity, loginCallback, platform);
        }
    }

    @Deprecated
    public static void init(Context context, SdkConfig info, ListCallback callback) {
        synchronized (SdkManager.class) {
            if (instance == null) {
                instance = new SdkManager(context, info, callback);
            } else {
                callback.onStart();
                callback.onItems(null, -1);
            }
        }
    }

    public static SdkInitResult.CrashNotice getCrashNotice() {
        return crashNotice;
    }

    public static void showForceIntercept(Activity activity, SdkInitResult.CrashNotice notice) {
        if (!PatchProxy.proxy(new Object[]{activity, notice}, null, changeQuickRedirect, true, 168, new Class[]{Activity.class, SdkInitResult.CrashNotice.class}, Void.TYPE).isSupported) {
            startForceInterceptActivity(activity, notice);
        }
    }

    /**
     * Submits the open report to the executor so the remote call stays off the caller's thread; it
     * runs only when SDKConnection.a(true) returns 0, and a RemoteException is printed.
     */
    private static void reportOpenAppForInit(final SdkConfig info) {
        if (!PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 130, new Class[]{SdkConfig.class}, Void.TYPE).isSupported) {
            ThreadPool.getExecutor().submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 172, new Class[0], Void.TYPE).isSupported) {
                        try {
                            if (SDKConnection.a(true) != 0) {
                                return;
                            }
                            SDKConnection.o().openAppReportForInit(info, SdkManager.getAppContext().getPackageName());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports only when the service is installed and its version code is at least 43070; any
     * exception from the version check is swallowed.
     */
    private static void reportAppOpenIfSupported() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 123, new Class[0], Void.TYPE).isSupported) {
            if (!ThreadPool.isServiceInstalled(appContext)) {
                return;
            }
            try {
                if (DeviceInfo.getVersionCode(getSdkContext()) < 43070) {
                    return;
                }
                reportOpenAppForInit(appInfo);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unlike startActivityWithNotice this adds no intent flags; it always targets
     * ForceInterceptActivity with the notice as the crashNotice extra.
     */
    private static void startForceInterceptActivity(Activity activity, SdkInitResult.CrashNotice notice) {
        if (!PatchProxy.proxy(new Object[]{activity, notice}, null, changeQuickRedirect, true, 147, new Class[]{Activity.class, SdkInitResult.CrashNotice.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(activity, ForceInterceptActivity.class);
            intent.putExtra("crashNotice", notice);
            activity.startActivity(intent);
        }
    }

    /**
     * requestSdkInit calls this from a worker thread, so starting the activity is moved onto the
     * activity's UI thread.
     */
    private static void showCrashNoticeOnUi(final Activity activity, final SdkInitResult.CrashNotice notice) {
        if (!PatchProxy.proxy(new Object[]{activity, notice}, null, changeQuickRedirect, true, 146, new Class[]{Activity.class, SdkInitResult.CrashNotice.class}, Void.TYPE).isSupported) {
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 188, new Class[0], Void.TYPE).isSupported) {
                        SdkManager.showForceIntercept(activity, notice);
                    }
                }
            });
        }
    }

    /**
     * Returns false and posts the press-again toast when more than 3000 ms have passed since the
     * last hint; example: hint at t=10000 ms, call at 11500 gives true, call at 14000 gives false.
     */
    private static boolean isRepeatedAction() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 141, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // the first press within 3 seconds only shows the "press again" hint
        if (currentTimeMillis - lastExitPressTime > 3000) {
            lastExitPressTime = currentTimeMillis;
            Handler handler = mainHandler;
            if (handler != null) {
                handler.sendEmptyMessage(6);
            }
            return false;
        }
        // lastExitPressTime is not updated on a true result, so every call within 3 s of the hint
        // counts as repeated.
        return true;
    }

    public static Context getSdkContext() {
        return appContext;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        SdkPreferences.enabled = enabled;
    }

    private static void enableForceFloat() {
        BannerView.forceShow = true;
    }

    /**
     * Fills appInfo from manifest metadata. Both miGameAppId and miGameAppKey must exist and start
     * with mi_, else the prepared IllegalArgumentException is thrown. miGameEnhance defaults to
     * true.
     */
    private void loadAppInfoFromManifest(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 119, new Class[]{Context.class}, Void.TYPE).isSupported) {
            ApplicationInfo applicationInfo = null;
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("AndroidManifest.xml中\nmiGameAppId和miGameAppKey必须加上前缀mi_,例如\n        <meta-data\n            android:name=\"miGameAppId\"\n            android:value=\"mi_288xxxxxxxxxxxxxxxx\" />");
            try {
                // Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled in.
                applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (applicationInfo.metaData == null) {
                throw illegalArgumentException;
            }
            String appId = applicationInfo.metaData.getString("miGameAppId");
            String appKey = applicationInfo.metaData.getString("miGameAppKey");
            DeviceInfo.enhanceEnabled = applicationInfo.metaData.getBoolean("miGameEnhance", true);
            if (appId == null || appKey == null || !appId.startsWith("mi_")) {
                throw illegalArgumentException;
            }
            // The mi_ prefix is cut off: a value of mi_12345 becomes 12345.
            String plainAppId = appId.substring("mi_".length());
            if (!appKey.startsWith("mi_")) {
                throw illegalArgumentException;
            }
            String plainAppKey = appKey.substring("mi_".length());
            // In this object the package-name field holds the plain app id, the order-id field the
            // plain app key, the server-url field the SDK version, the callback-url field
            // versionName and the notify-url field the version code.
            appInfo = new SdkConfig();
            appInfo.setPackageName(plainAppId);
            appInfo.setOrderId(plainAppKey);
            appInfo.setServerUrl("SDK_MI_SP_3.4.3");
            try {
                PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                appInfo.setCallbackUrl(packageInfo.versionName);
                // API 28 and up read the long version code; older releases use the int versionCode
                // field. Any failure leaves both fields unset.
                if (Build.VERSION.SDK_INT >= 28) {
                    appInfo.setNotifyUrl(String.valueOf(packageInfo.getLongVersionCode()));
                } else {
                    appInfo.setNotifyUrl(String.valueOf(packageInfo.versionCode));
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Queues code 1, so the network-error toast appears on the main thread whatever thread calls
     * this.
     */
    public void showNetworkError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 113, new Class[0], Void.TYPE).isSupported) {
            Handler handler = mainHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Shown instead of logging in while consent is missing; the login callback is not called. The
     * only button opens a fixed page and dismisses the dialog.
     */
    private void showPrivacyDialog(final Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 127, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 170, new Class[0], Void.TYPE).isSupported) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("SDK接入错误");
                        builder.setMessage("游戏首次启动需要有隐私协议告知用户搜集相关信息的用途(开发者自己实现)，并且在用户同意后调用MiCommplatform.getInstance().onUserAgreed(Activity);通知SDK用户已经授权");
                        builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 171, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    BannerView.openUrl(activity, "http://www.gov.cn/xinwen/2020-07/30/content_5531076.htm", "");
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.create().show();
                    }
                }
            });
        }
    }

    /**
     * Static entry so the onUserAgreed Runnable can reach the private refreshNotices through its
     * outer instance.
     */
    public static void triggerRefreshNotices(SdkManager manager) {
        if (!PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 160, new Class[]{SdkManager.class}, Void.TYPE).isSupported) {
            manager.refreshNotices();
        }
    }

    /**
     * Static entry the onUserAgreed worker uses to reach reportStartupEvent.
     */
    public static void reportSdkStartup(SdkManager manager) {
        if (!PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 161, new Class[]{SdkManager.class}, Void.TYPE).isSupported) {
            manager.reportStartupEvent();
        }
    }

    /**
     * Reports auth event 4091.
     */
    private static void reportAppTrackEvent(String param) {
        if (!PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 139, new Class[]{String.class}, Void.TYPE).isSupported) {
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4091).build());
        }
    }

    /**
     * Static entry the onUserAgreed worker uses to start runInitTasks; its caller wraps it in its
     * own try block.
     */
    public static void triggerInitTasks(SdkManager manager, Context context, SdkConfig info) {
        if (!PatchProxy.proxy(new Object[]{manager, context, info}, null, changeQuickRedirect, true, 162, new Class[]{SdkManager.class, Context.class, SdkConfig.class}, Void.TYPE).isSupported) {
            manager.runInitTasks(context, info);
        }
    }

    /**
     * Reports event 2020, an open event, then event 4091 through reportAppTrackEvent.
     */
    private static void reportBuildInfo() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 112, new Class[0], Void.TYPE).isSupported) {
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2020).build());
            TrackingFacade.reportOpen();
            reportAppTrackEvent("SDK_MI_SP_3.4.3_20230928183211_0d7e48fc8cabe1ea1cc17c0030c892613ff52b47");
        }
    }

    /**
     * Called once near the end of the onUserAgreed worker.
     */
    public static void reportBuildInfoOnce() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 163, new Class[0], Void.TYPE).isSupported) {
            reportBuildInfo();
        }
    }

    /**
     * Configures the network layer's SdkConfig builder with the app id from appInfo as channel,
     * the SDK version and the SDK name; appInfo must already be loaded.
     */
    private void reportStartupEvent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 117, new Class[0], Void.TYPE).isSupported) {
            app.network.http.SdkConfig.Builder.init(getSdkContext()).setChannel(appInfo.getPackageName()).setAppVersion("SDK_MI_SP_3.4.3").setSdkName("MIO_MI_SP");
        }
    }

    /**
     * Registers a listener for account messages: errors become a toast on the main thread,
     * messages drive the banner, badge and float service, and page open or close toggles banner
     * suppression.
     */
    private void registerAccountListener(final Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 143, new Class[]{Context.class}, Void.TYPE).isSupported) {
            SDKMessageManager.a().d(new MessageListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // true while a float page is open; new banners are not shown then
                private boolean pageOpen = false;

                @Override
                public void onAccountError() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 181, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.debugTagged(SdkManager.logTag, "onAccountError");
                    SdkManager.mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                UiUtils.g(context, ResourceUtils.getResourceString(context, "brarozo_account_error"), 1);
                            } catch (Exception e) {
                                Logger.errorTagged(SdkManager.logTag, Logger.getStackTrace(e));
                            }
                        }
                    });
                }

                @Override
                public void onReceive(AccountMessage message) {
                    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 182, new Class[]{AccountMessage.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.debugTagged(SdkManager.logTag, "onReceive " + message);
                    if (message == null) {
                        return;
                    }
                    try {
                        // A banner replaces any visible one, and only when no float page is open.
                        if (message.getBanner() != null && !pageOpen) {
                            BannerManager.getInstance().dismissBanner();
                            BannerManager.getInstance().showMessage(message.getBanner());
                        }
                        // The badge follows each message: showBadge true turns it on, false turns
                        // it off.
                        if (message.showBadge()) {
                            FloatWindowManager.getInstance().enableBadge();
                        } else {
                            FloatWindowManager.getInstance().disableBadge();
                        }
                        FloatServiceManager.getInstance().onMessage(message);
                    } catch (Exception e) {
                        Logger.errorTagged(SdkManager.logTag, "onReceive error" + Logger.getStackTrace(e));
                    }
                }

                @Override
                public void onPageClose() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.debugTagged(SdkManager.logTag, "onPageClose");
                    try {
                        pageOpen = false;
                        FloatWindowManager.getInstance().onPageClosed();
                        BannerView.close(SdkManager.getAppContext());
                    } catch (Exception e) {
                        Logger.errorTagged(SdkManager.logTag, Logger.getStackTrace(e));
                    }
                }

                @Override
                public void onPageOpen() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 184, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.debugTagged(SdkManager.logTag, "onPageOpen");
                    try {
                        pageOpen = true;
                        FloatWindowManager.getInstance().show();
                        FloatWindowManager.getInstance().onPageOpened();
                    } catch (Exception e) {
                        Logger.errorTagged(SdkManager.logTag, Logger.getStackTrace(e));
                    }
                }
            });
        }
    }

    /**
     * Submits two separate tasks, so initAppConfig and requestSdkInit run concurrently with no
     * order between them.
     */
    private void runInitTasks(final Context context, final SdkConfig info) {
        if (!PatchProxy.proxy(new Object[]{context, info}, this, changeQuickRedirect, false, 144, new Class[]{Context.class, SdkConfig.class}, Void.TYPE).isSupported) {
            ThreadPool.getExecutor().submit(() -> {
                initAppConfig(info);
            });
            ThreadPool.getExecutor().submit(() -> {
                requestSdkInit(info, context);
            });
        }
    }

    public static void triggerFaultCheck(SdkManager manager, SdkConfig info) {
        if (!PatchProxy.proxy(new Object[]{manager, info}, null, changeQuickRedirect, true, 164, new Class[]{SdkManager.class, SdkConfig.class}, Void.TYPE).isSupported) {
            manager.checkFaultNotice(info);
        }
    }

    public static void bindAccountListener(SdkManager manager, Context context) {
        if (!PatchProxy.proxy(new Object[]{manager, context}, null, changeQuickRedirect, true, 165, new Class[]{SdkManager.class, Context.class}, Void.TYPE).isSupported) {
            manager.registerAccountListener(context);
        }
    }

    public static void triggerAchievementInit(SdkManager manager, Context context, SdkConfig info) {
        if (!PatchProxy.proxy(new Object[]{manager, context, info}, null, changeQuickRedirect, true, 166, new Class[]{SdkManager.class, Context.class, SdkConfig.class}, Void.TYPE).isSupported) {
            manager.initAchievementModule(context, info);
        }
    }

    public static void updateAchievementFuid(SdkManager manager, Long fuid) {
        if (!PatchProxy.proxy(new Object[]{manager, fuid}, null, changeQuickRedirect, true, 167, new Class[]{SdkManager.class, Long.class}, Void.TYPE).isSupported) {
            manager.setAchievementFuid(fuid);
        }
    }

    /**
     * Refreshes the service connection on a pool thread under SdkManager.lock, so the two possible
     * calls from runInitTasks run one after the other.
     */
    private void refreshServiceAsync() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 145, new Class[0], Void.TYPE).isSupported) {
            ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
                        synchronized (SdkManager.lock) {
                            Logger.errorTagged(SdkManager.logTag, "start postRefreshService");
                            SDKConnection.f().t();
                            SdkConnectionHandler.getInstance().disableAnti(SDKConnection.o());
                            Logger.errorTagged(SdkManager.logTag, "end postRefreshService");
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing when refreshEnabled is false; otherwise loads and then refreshes SdkPreferences
     * on a pool thread, in that order.
     */
    private void refreshNotices() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 120, new Class[0], Void.TYPE).isSupported) {
            if (refreshEnabled) {
                ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 209, new Class[0], Void.TYPE).isSupported) {
                            SdkPreferences.load(SdkManager.getAppContext());
                            SdkPreferences.refresh(SdkManager.getAppContext());
                        }
                    }
                });
            }
        }
    }

    /**
     * Consent is read from the mioauth_sp preferences with a default of false, so a fresh install
     * reports no consent.
     */
    private boolean hasAcceptedPrivacy(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 150, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return context.getSharedPreferences("mioauth_sp", 0).getBoolean("acceptedAcceptUserPrivacy", false);
    }

    /**
     * apply() writes asynchronously, so a crash right after may lose the flag; privacyAccepted
     * still covers the current run.
     */
    private void saveAgreementAccepted(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 151, new Class[]{Context.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = context.getSharedPreferences("mioauth_sp", 0).edit();
            edit.putBoolean("acceptedAcceptUserPrivacy", true);
            edit.apply();
        }
    }

    public SdkConfig getAppInfo() {
        return appInfo;
    }

    public SdkAccountAdapter getAccountAdapter() {
        return accountAdapter;
    }

    /**
     * Chooses LOCAL mode with local account setup when the service is missing, its version check
     * fails or it is not running; otherwise SERVICE mode plus the open report. Then resets the pay
     * channel list.
     */
    public static void refreshAccountStatus() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 114, new Class[0], Void.TYPE).isSupported) {
            if (!ThreadPool.isServiceInstalled(appContext) || !isServiceVersionOk() || !ThreadPool.isServiceRunning(appContext)) {
                accountAdapter.a(AccountStatus.LOCAL);
                AccountHelper.setupAccount(appContext, appInfo.getPackageName(), appInfo.getOrderId());
            } else {
                accountAdapter.a(AccountStatus.SERVICE);
                reportAppOpenIfSupported();
            }
            // Replaces ThreadPool.payChannels with a new list holding ALIPAY then WXWAP on every
            // call.
            ArrayList<String> channels = new ArrayList<>();
            ThreadPool.payChannels = channels;
            channels.add("ALIPAY");
            ThreadPool.payChannels.add("WXWAP");
        }
    }

    /**
     * Returns the account stored on appInfo; null before the manifest is read and after any logout
     * path clears it.
     */
    public MiAccountInfo getUserInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 124, new Class[0], MiAccountInfo.class);
        if (proxy.isSupported) {
            return (MiAccountInfo) proxy.result;
        }
        SdkConfig sdk = appInfo;
        if (sdk != null) {
            return sdk.getGameInfo();
        }
        return null;
    }

    /**
     * Asks the service only when its version code is at least 590000 and SDKConnection.j() returns
     * 0; otherwise, or on any error, returns null.
     */
    public AppInfo2 getMilinkProps2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 149, new Class[0], AppInfo2.class);
        if (proxy.isSupported) {
            return (AppInfo2) proxy.result;
        }
        AppInfo2 appInfo2 = null;
        try {
            if (DeviceInfo.getVersionCode(getSdkContext()) >= 590000 && SDKConnection.j() == 0) {
                appInfo2 = SDKConnection.o().getMilinkProps(appInfo.getPackageName());
            }
        } catch (Exception e) {
            Logger.debug("getMilinkProps error");
            e.printStackTrace();
        }
        Logger.debug("getMilinkProps " + appInfo2);
        return appInfo2;
    }

    /**
     * Numeric form of the SDK version; the same 3040300 is passed to TrackingFacade.init and
     * SDKConnection during onUserAgreed.
     */
    public String getSdkVersionCode() {
        return "3040300";
    }

    /**
     * Local mode (no adapter, or accountAdapter.b() true) logs out on the second press within 3 s
     * and reports 10001. Otherwise it reports -18006 while busy, or asks the service on a worker
     * thread.
     */
    public void logout(Activity activity, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 138, new Class[]{Activity.class, ResultCallback.class}, Void.TYPE).isSupported) {
            final ResultCallback wrapped = AppUtils.createProxy(callback);
            if (accountAdapter == null) {
                // The first call only shows the press-again toast and returns without calling the
                // callback.
                if (!isRepeatedAction()) {
                    return;
                }
                loggingIn = false;
                SdkConfig sdk = appInfo;
                if (sdk != null) {
                    sdk.setGameInfo(null);
                }
                AntiSdkFacade.clearState();
                wrapped.onResult(10001);
                FloatWindowManager.getInstance().dismiss();
            } else if (accountAdapter.b()) {
                if (!isRepeatedAction()) {
                    return;
                }
                loggingIn = false;
                SdkConfig sdk2 = appInfo;
                if (sdk2 != null) {
                    sdk2.setGameInfo(null);
                }
                AntiSdkFacade.clearState();
                wrapped.onResult(10001);
                FloatWindowManager.getInstance().dismiss();
            } else if (this.requestBusy) {
                // Another login, logout or pay is still marked as running, so the callback gets
                // -18006 at once.
                wrapped.onResult(-18006);
            } else {
                this.requestBusy = true;
                ThreadPool.getExecutor().submit(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 176, new Class[0], Void.TYPE).isSupported) {
                            // When SDKConnection.j() is not 0 the service is skipped: state is
                            // cleared here and the 10001 result is posted to the main thread.
                            if (SDKConnection.j() != 0) {
                                SdkManager.this.requestBusy = false;
                                SdkManager.loggingIn = false;
                                if (SdkManager.appInfo != null) {
                                    SdkManager.appInfo.setGameInfo(null);
                                }
                                SdkManager.mainHandler.post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 177, new Class[0], Void.TYPE).isSupported) {
                                            AntiSdkFacade.clearState();
                                            FloatWindowManager.getInstance().dismiss();
                                            wrapped.onResult(10001);
                                        }
                                    }
                                });
                                return;
                            }
                            try {
                                // j() is read again; if it no longer returns 0 the logout is
                                // treated as local and 10001 is posted.
                                if (SDKConnection.j() == 0) {
                                    // appExit is a blocking remote call made on this worker
                                    // thread.
                                    final int appExit = SDKConnection.o().appExit();
                                    SdkManager.mainHandler.postDelayed(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 178, new Class[0], Void.TYPE).isSupported) {
                                                // Only a result of 10001 clears the login flag, the
                                                // stored account and the anti-check state; other
                                                // codes are passed on unchanged.
                                                if (appExit == 10001) {
                                                    SdkManager.loggingIn = false;
                                                    if (SdkManager.appInfo != null) {
                                                        SdkManager.appInfo.setGameInfo(null);
                                                    }
                                                    AntiSdkFacade.clearState();
                                                }
                                                wrapped.onResult(appExit);
                                                // Every result except -1 dismisses the floating
                                                // window.
                                                if (appExit != -1) {
                                                    FloatWindowManager.getInstance().dismiss();
                                                }
                                            }
                                        }
                                    }, 200);
                                } else {
                                    SdkManager.loggingIn = false;
                                    if (SdkManager.appInfo != null) {
                                        SdkManager.appInfo.setGameInfo(null);
                                    }
                                    SdkManager.mainHandler.post(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 179, new Class[0], Void.TYPE).isSupported) {
                                                AntiSdkFacade.clearState();
                                                FloatWindowManager.getInstance().dismiss();
                                                wrapped.onResult(10001);
                                            }
                                        }
                                    });
                                }
                            } catch (RemoteException e) {
                                // A RemoteException is printed and no result is sent to the
                                // callback.
                                e.printStackTrace();
                            } finally {
                                // Clears the busy flag on every path that entered the try block,
                                // including after a RemoteException.
                                SdkManager.this.requestBusy = false;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Turns on enhanced device data reading if the manifest disabled it, then logs in with a
     * wrapped callback and a null login type.
     */
    public void login(Activity activity, final EventCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 125, new Class[]{Activity.class, EventCallback.class}, Void.TYPE).isSupported) {
            if (!DeviceInfo.enhanceEnabled) {
                DeviceInfo.enhanceEnabled = true;
                OneTrack.setNotAllowReadOaid(false);
                DeviceInfo.initSdkLogging();
            }
            loginInternal(activity, AppUtils.createLoggingProxy(new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEvent(int errcode, MiAccountInfo accountInfo) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(errcode), accountInfo}, this, changeQuickRedirect, false, 213, new Class[]{Integer.TYPE, MiAccountInfo.class}, Void.TYPE).isSupported) {
                        // On success (code 0) the achievement module gets the current fuid and
                        // role upload is reset before the game's callback runs.
                        if (errcode == 0) {
                            SdkManager.updateAchievementFuid(SdkManager.this, AccountLoginManager.getCurrentAccountFuid());
                            RoleUploadManager.getInstance().resetFirstUpload();
                        }
                        EventCallback gameCallback = callback;
                        if (gameCallback != null) {
                            gameCallback.onEvent(errcode, accountInfo);
                        }
                    }
                }
            }, "login"), null);
        }
    }

    /**
     * Checks run in order: busy, then consent, then network. Only when all pass does it mark busy,
     * store the activity and callback, and log in on a worker after init finishes.
     */
    public void loginInternal(final Activity activity, final EventCallback callback, final String loginType) {
        if (!PatchProxy.proxy(new Object[]{activity, callback, loginType}, this, changeQuickRedirect, false, 126, new Class[]{Activity.class, EventCallback.class, String.class}, Void.TYPE).isSupported) {
            Logger.infoTagged(logTag, "start_login");
            AntiSdkFacade.attachActivity(activity);
            if (this.requestBusy) {
                Logger.infoTagged(logTag, "last_login_not_finished");
                callback.onEvent(-18006, null);
            } else if (!this.privacyAccepted) {
                showPrivacyDialog(activity);
            } else if (!app.util2.DeviceInfo.isNetworkAvailable(activity)) {
                Logger.infoTagged(logTag, "network not enabled");
                try {
                    TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2341).build());
                } catch (Exception ignored) {
                }
                // The network notice receives the callback; this method reports nothing to it
                // itself.
                NoticeHelper.showNetworkNotice(activity, callback);
            } else {
                // Set before the task is submitted so a second call in the meantime gets -18006.
                this.requestBusy = true;
                currentActivity = activity;
                loginCallback = callback;
                ThreadPool.getExecutor().submit(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 214, new Class[0], Void.TYPE).isSupported) {
                            try {
                                // A failure to dismiss the floating window is logged and does not
                                // stop the login.
                                FloatWindowManager.getInstance().dismiss();
                            } catch (Exception e) {
                                Logger.errorTagged(SdkManager.logTag, "miLogin_dismissOverlay_fail_ex:" + Logger.getStackTrace(e));
                            }
                            // wait for onUserAgreed initialisation to finish before logging in
                            if (SdkManager.this.initLatch.getCount() != 0) {
                                // Polls the latch in 100 ms waits with 50 ms sleeps between them;
                                // an interrupt is printed and the loop goes on, so only the latch
                                // reaching zero ends it.
                                while (true) {
                                    try {
                                        if (SdkManager.this.initLatch.await(100, TimeUnit.MILLISECONDS)) {
                                            break;
                                        }
                                        Thread.sleep(50);
                                    } catch (InterruptedException e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                            // Reads the static activity and callback that loginInternal stored
                            // before submitting this task.
                            SdkManager.performLogin(loginType);
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles only code -51 while the service runs for the activity: clears the account, shows a
     * non-cancelable dialog whose two buttons both kill the process, and returns true. Any other
     * case returns false.
     */
    public boolean handleLoginErrorCode(final Activity activity, int errcode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Integer(errcode)}, this, changeQuickRedirect, false, 136, new Class[]{Activity.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (errcode != -51 || !ThreadPool.isServiceRunningFor(activity)) {
            return false;
        }
        appInfo.setGameInfo(null);
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 173, new Class[0], Void.TYPE).isSupported) {
                    // The busy flag is cleared first so nothing stays blocked while the dialog is
                    // up.
                    SdkManager.getInstance().setRequestBusy(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View inflate = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "mio_dialog_login_error"), null);
                    Button button = (Button) inflate.findViewById(ResourceUtils.getIdResId(activity, "btn_close"));
                    Button button2 = (Button) inflate.findViewById(ResourceUtils.getIdResId(activity, "btn"));
                    AlertDialog create = builder.create();
                    create.show();
                    create.getWindow().setContentView(inflate);
                    create.getWindow().setGravity(Gravity.CENTER);
                    create.setCancelable(false);
                    create.setCanceledOnTouchOutside(false);
                    button2.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 174, new Class[]{View.class}, Void.TYPE).isSupported) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    });
                    button.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 175, new Class[]{View.class}, Void.TYPE).isSupported) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    });
                }
            }
        });
        return true;
    }

    /**
     * Returns 25 hex characters of the MD5 digest, or null for null input. Each byte becomes two
     * lowercase digits: byte -1 gives 255 and ff, byte 10 gives 0a.
     */
    public String md5(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 135, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (data == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            StringBuffer stringBuffer = new StringBuffer();
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i];
                if (value < 0) {
                    // Adding 256 turns signed bytes -128..-1 into 128..255 before hex conversion.
                    value += 256;
                }
                // Values below 16 get a leading 0 so each byte gives exactly two hex digits.
                if (value < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(value));
            }
            // The 16-byte digest gives 32 hex characters; substring(5, 30) keeps characters 5 to
            // 29, which is 25 characters.
            return stringBuffer.toString().substring(5, 30);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hashes the text of a random UUID through md5, so each call yields a new 25-character hex
     * string.
     */
    public String createRandomId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 134, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return md5(UUID.randomUUID().toString().getBytes());
    }

    public void setRequestBusy(boolean requestBusy) {
        this.requestBusy = requestBusy;
    }

    /**
     * Runs on the executor: reports event 10000 named EVENT_PAY, then the delivery report for the
     * session; any Throwable is swallowed.
     */
    public void reportPayEvent(final UserSession userSession) {
        if (!PatchProxy.proxy(new Object[]{userSession}, this, changeQuickRedirect, false, 153, new Class[]{UserSession.class}, Void.TYPE).isSupported) {
            ThreadPool.getExecutor().submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
                        try {
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(10000).setEventName("EVENT_PAY").build());
                            DeliveryReporter.reportDelivery(SdkManager.getAppContext(), userSession, SdkManager.appInfo);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            });
        }
    }

    /**
     * An empty or null order id only shows a toast; otherwise a TokenLoginTask for it runs on the
     * executor with the given callback.
     */
    public void queryOrder(String orderId, AuthCallback callback) {
        if (!PatchProxy.proxy(new Object[]{orderId, callback}, this, changeQuickRedirect, false, 133, new Class[]{String.class, AuthCallback.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(orderId)) {
                Toast.makeText(getSdkContext(), "查询订单号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            ThreadPool.getExecutor().execute(new TokenLoginTask(getSdkContext(), orderId, callback));
        }
    }

    /**
     * A null roleInfo returns without calling the callback. Otherwise event 2320 is sent, then
     * -123 for invalid roles, -120 without account or appInfo, -121 without network, else the
     * upload runs.
     */
    public void reportRoleInfo(final RoleInfo roleInfo, final ErrorCallback callback) {
        if (!PatchProxy.proxy(new Object[]{roleInfo, callback}, this, changeQuickRedirect, false, 156, new Class[]{RoleInfo.class, ErrorCallback.class}, Void.TYPE).isSupported) {
            if (roleInfo != null) {
                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2320).build());
                if (!roleInfo.isValid()) {
                    Logger.infoTagged(logTag, "miReportRoleInfo_roleInfo_invalid_roleInfo:" + roleInfo);
                    TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2321).build());
                    callback.onError(-123);
                } else if (getInstance().getUserInfo() == null || appInfo == null) {
                    Logger.infoTagged(logTag, "miReportRoleInfo_No_Account_Info");
                    TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2322).build());
                    callback.onError(-120);
                } else if (!app.util2.DeviceInfo.isNetworkAvailable(appContext)) {
                    Logger.infoTagged(logTag, "miReportRoleInfo_network_not_enabled");
                    TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2323).build());
                    callback.onError(-121);
                } else {
                    final LoginParams loginParams = new LoginParams(appInfo);
                    final ErrorCallback wrapped = AppUtils.createProxy(callback);
                    Logger.infoTagged(logTag, "miReportRoleInfo_upload_by_Jar");
                    RoleUploadManager.getInstance().uploadRole(roleInfo, wrapped, loginParams);
                }
            }
        }
    }

    /**
     * Starts a payment with no channel or type; returns 0 when started or when there is no
     * network, and -1 while another request is busy.
     */
    public int pay(Activity activity, BuyInfo info, ProgressCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, info, callback}, this, changeQuickRedirect, false, 131, new Class[]{Activity.class, BuyInfo.class, ProgressCallback.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : payInternal(activity, info, callback, null, null);
    }

    public int payInternal(final Activity activity, BuyInfo buyInfo, final ProgressCallback cb, String payChannel, final String payType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, buyInfo, cb, payChannel, payType}, this, changeQuickRedirect, false, 132, new Class[]{Activity.class, BuyInfo.class, ProgressCallback.class, String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // All callback results below go through this logging proxy of cb.
        ProgressCallback callback = AppUtils.createLoggingProxy(cb, "pay");
        Logger.errorTagged(logTag, "start_pay");
        // With no network the toast for code 5 is queued, the callback gets -18003, and 0 is still
        // returned.
        if (!app.util2.DeviceInfo.isNetworkAvailable(activity)) {
            Logger.infoTagged(logTag, "network not enabled");
            Handler handler = mainHandler;
            if (handler != null) {
                handler.sendEmptyMessage(5);
            }
            callback.onProgress(-18003);
            return 0;
        } else if (!this.requestBusy) {
            // Set before the payment starts; this method does not clear it.
            this.requestBusy = true;
            PayLauncher.startPayment(activity, buyInfo, callback, appInfo);
            return 0;
        } else {
            Logger.infoTagged(logTag, "last pay not finished");
            callback.onProgress(-18006);
            return -1;
        }
    }

    /**
     * Reads the fuid from the service only when it is installed, running, its version code is
     * above 520000 and SDKConnection.j() returns 0; otherwise, or on error, returns null.
     */
    public String getFuidFromService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 148, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String fuid = null;
        try {
            if (ThreadPool.isServiceInstalled(appContext) && ThreadPool.isServiceRunning(appContext) && DeviceInfo.getVersionCode(getSdkContext()) > 520000 && SDKConnection.j() == 0) {
                fuid = SDKConnection.o().getFuid(appInfo.getPackageName());
            }
        } catch (Exception e) {
            Logger.errorTagged(logTag, "getFuidFromService error" + Logger.getStackTrace(e));
        }
        Logger.debugTagged(logTag, "getFuidFromService " + fuid);
        return fuid;
    }

    /**
     * Runs once per instance: later calls only log. Reads manifest keys and saves consent on the
     * caller's thread, then runs the long setup on a pool thread and finally releases initLatch.
     */
    public void onUserAgreed(final Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 118, new Class[]{Context.class}, Void.TYPE).isSupported) {
            if (this.privacyAccepted) {
                Logger.debugTagged(logTag, "dispatchedAgreementResult = true");
                return;
            }
            Log.e(logTag, "call onUserAgreed");
            // Set before the manifest is read, so even if loadAppInfoFromManifest throws, later
            // calls return early and the latch is not released by this path.
            this.privacyAccepted = true;
            // Must come before the worker starts, since nearly every step there reads appInfo.
            loadAppInfoFromManifest(context);
            saveAgreementAccepted(context);
            ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 201, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // One try block covers the whole sequence, so the first failure skips every
                    // later step; the latch is released after it either way.
                    try {
                        SdkManager.triggerRefreshNotices(SdkManager.this);
                        OneTrackManager.getInstance().initOneTrack(context, SdkManager.appInfo.getPackageName(), "SDK_MI_SP_3.4.3");
                        DeviceInfo.setup(context);
                        TrackingFacade.init(SdkManager.getAppContext(), SdkManager.appInfo.getPackageName(), "mioauthjar", "SDK_MI_SP_3.4.3", 3040300, "mioauthjarbase");
                        SdkManager.reportSdkStartup(SdkManager.this);
                        SDKConnection.f().g(SdkManager.getAppContext(), SdkManager.appInfo, 3040300, SdkConnectionHandler.getInstance());
                        try {
                            DeviceConfig.load(SdkManager.getAppContext(), new File(SdkManager.getAppContext().getFilesDir(), "xiaomi.cfg"));
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        // The cast relies on getAppContext holding the application object, which
                        // is what getApplicationContext normally returns in an app.
                        AppContextHolder.ensureApplication((android.app.Application) SdkManager.getAppContext());
                        LoginParams loginParams = new LoginParams(SdkManager.appInfo);
                        FloatServiceManager.getInstance().init(context, loginParams);
                        DeviceInfo2.init(SdkManager.getAppContext());
                        try {
                            GlobalConfig.clientInfo = ClientInfoBuilder.buildClientInfo(SdkManager.getAppContext());
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        int sdkInt = Build.VERSION.SDK_INT;
                        // hot patching is skipped on Android 7.0 and 7.1
                        if (sdkInt != 24 && sdkInt != 25) {
                            Logger.debugTagged(SdkManager.logTag, "init hotpatch");
                            PatchManager.initPatch(context, SdkManager.appInfo.getPackageName());
                        }
                        // Account mode is chosen only after the service connection has been set up
                        // a few lines above.
                        SdkManager.refreshAccountStatus();
                        AntiSdkFacade.registerDialogListener(new app.garvovo.model.DeviceInfo(DeviceInfo.deviceId, DeviceInfo.deviceToken, DeviceInfo.getDeviceModel(), DeviceInfo2.getUuid(), DeviceInfo.deviceType));
                        AntiSdkFacade.registerStateListener(new GarvoVoAction(SdkManager.appInfo.getPackageName(), SdkManager.getSdkContext().getPackageName(), false, false));
                        try {
                            // Failures here are printed and the rest of the setup goes on.
                            SdkManager.triggerInitTasks(SdkManager.this, SdkManager.getAppContext(), SdkManager.appInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SdkManager.reportBuildInfoOnce();
                        BannerView.init(SdkManager.getAppContext(), new LoginParams(SdkManager.appInfo));
                        if (BannerView.forceShow) {
                            TrackingFacade.reportPageView(new PageTrackEvent.PageEventBuilder().setPageName("force_service_float").setPageEventName("service_float").build());
                            Log.i("float", "show top");
                        }
                        // Reports page views and events for the init notice; the event number
                        // comes from the notice type NoticeHelper returns.
                        NoticeManager.getInstance().showInitNotice(SdkManager.getAppContext(), new TaskStateListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClose(MediaItem item, boolean notRemind) {
                                if (PatchProxy.proxy(new Object[]{item, new Byte(notRemind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 202, new Class[]{MediaItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                TrackingFacade.reportPageView(new PageTrackEvent.PageEventBuilder().setPageName("init_notice_view").setExtra(item.getId())
                                        .setPageEventName(notRemind ? "notice_close_not_remind" : "notice_close_remind").build());
                                // Close maps type 0 to 201, 1 to 211 and 2 to 221; a type above 2
                                // still sends an event with -1, a negative type sends none.
                                int noticeType = NoticeHelper.getNoticeType(item);
                                int eventNum = -1;
                                if (noticeType > -1) {
                                    if (noticeType == 0) {
                                        eventNum = 201;
                                    } else if (noticeType == 2) {
                                        eventNum = 221;
                                    } else if (noticeType == 1) {
                                        eventNum = 211;
                                    }
                                    TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(eventNum).setExtra(item.getId()).build());
                                }
                            }

                            @Override
                            public void onConfirm(MediaItem item, boolean notRemind) {
                                if (PatchProxy.proxy(new Object[]{item, new Byte(notRemind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 205, new Class[]{MediaItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                TrackingFacade.reportPageView(new PageTrackEvent.PageEventBuilder().setPageName("init_notice_view").setExtra(item.getId())
                                        .setPageEventName(notRemind ? "notice_close_not_remind" : "notice_close_remind").build());
                                // Confirm uses the same scheme one higher: type 0 gives 202, 1
                                // gives 212, 2 gives 222.
                                int noticeType = NoticeHelper.getNoticeType(item);
                                int eventNum = -1;
                                if (noticeType > -1) {
                                    if (noticeType == 0) {
                                        eventNum = 202;
                                    } else if (noticeType == 2) {
                                        eventNum = 222;
                                    } else if (noticeType == 1) {
                                        eventNum = 212;
                                    }
                                    TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(eventNum).setExtra(item.getId()).build());
                                }
                            }

                            @Override
                            public void onDownload(MediaItem item) {
                                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 206, new Class[]{MediaItem.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                TrackingFacade.reportPageView(new PageTrackEvent.PageEventBuilder().setPageName("dialog_download").setExtra(item.getId()).build());
                            }

                            @Override
                            public void onCancel(MediaItem item) {
                                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 207, new Class[]{MediaItem.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                TrackingFacade.reportPageView(new PageTrackEvent.PageEventBuilder().setPageName("dialog_cancel").setExtra(item.getId()).build());
                            }

                            @Override
                            public void onBackUrlShow(MediaItem item) {
                                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 208, new Class[]{MediaItem.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                TrackingFacade.reportPageView(new PageTrackEvent.PageEventBuilder().setPageName("backurl_dialog_view").setExtra(item.getId()).build());
                            }

                            @Override
                            public void onShow(MediaItem item) {
                                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 203, new Class[]{MediaItem.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Show reports 200, 210 or 220 for types 0, 1 or 2; any other type
                                // still sends both reports, with event -1 and a null event name.
                                int noticeType = NoticeHelper.getNoticeType(item);
                                Logger.debugTagged(SdkManager.logTag, "onShow " + item);
                                String action = null;
                                int eventNum = -1;
                                if (noticeType == 0) {
                                    eventNum = 200;
                                    action = "notice_text";
                                } else if (noticeType == 1) {
                                    eventNum = 210;
                                    action = "notice_image";
                                } else if (noticeType == 2) {
                                    eventNum = 220;
                                    action = "notice_scheme";
                                }
                                TrackingFacade.reportPageView(new PageTrackEvent.PageEventBuilder().setPageName("init_notice_view").setExtra(item.getId()).setPageEventName(action).build());
                                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(eventNum).setExtra(item.getId()).build());
                            }

                            @Override
                            public void onSkip(MediaItem item) {
                                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 204, new Class[]{MediaItem.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                TrackingFacade.reportPageView(new PageTrackEvent.PageEventBuilder().setPageName("init_notice_view").setExtra(item.getId())
                                        .setPageEventName("notice_skip_btn").build());
                                // Skip maps 1 to 213 and 2 to 223; type 0 still sends an event,
                                // with -1.
                                int noticeType = NoticeHelper.getNoticeType(item);
                                int eventNum = -1;
                                if (noticeType > -1) {
                                    if (noticeType == 2) {
                                        eventNum = 223;
                                    } else if (noticeType == 1) {
                                        eventNum = 213;
                                    }
                                    TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(eventNum).setExtra(item.getId()).build());
                                }
                            }
                        });
                        // The fault check runs on its own executor task, so the steps after it do
                        // not wait for it.
                        SdkManager.triggerFaultCheck(SdkManager.this, SdkManager.appInfo);
                        SDKMessageManager.a().c(context);
                        FloatWindowManager.getInstance().init(context);
                        BannerManager.getInstance().setContext(context);
                        SdkManager.bindAccountListener(SdkManager.this, context);
                        d_2.a().h(true);
                        Logger.errorTagged(SdkManager.logTag, "end onUserAgreed");
                        SdkManager.triggerAchievementInit(SdkManager.this, SdkManager.getAppContext(), SdkManager.appInfo);
                    } catch (Throwable ignored) {
                    }
                    // Released outside the try block, so a waiting login proceeds even when setup
                    // failed part way.
                    SdkManager.getInitLatch(SdkManager.this).countDown();
                }
            });
        }
    }

    /**
     * Must be called from the registered entry activity, else it reports 2054 and throws. Returns
     * false without an intent or callback; otherwise fetches launch info on a worker, calls back
     * later, and returns true.
     */
    public boolean handleEntryActivity(Activity activity, final StateCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 140, new Class[]{Activity.class, TextCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        final String packageName = activity.getPackageName();
        if (!activity.getClass().getName().equals(SdkPreferences.getEntryActivity(activity, packageName))) {
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2054).build());
            throw new IllegalStateException("Your activity is not entry activity");
        }
        Intent intent = activity.getIntent();
        if (intent == null || callback == null) {
            return false;
        }
        // The launcher_from extra may be absent; null is then passed on to the event and the
        // request.
        final String launcherFrom = intent.getStringExtra("com.xiaomi.gamecenter.launcher_from");
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2050).setExtra(launcherFrom).build());
        try {
            final PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2055).build());
                return false;
            }
            ThreadPool.getExecutor().submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 180, new Class[0], Void.TYPE).isSupported) {
                        // This runs off the UI thread, so the callback is also called on the
                        // worker thread.
                        String launchInfo = LaunchInfoRequest.fetchLaunchInfo(SdkManager.getAppContext(), SdkManager.appInfo.getPackageName(), launcherFrom, packageInfo.versionCode, packageInfo.versionName);
                        try {
                            JSONObject jsonObject = new JSONObject(launchInfo);
                            int errcode = jsonObject.optInt("errcode");
                            String downloadFrom = jsonObject.optString("downloadFrom");
                            String launchFrom = jsonObject.optString("launchFrom");
                            boolean isReward = jsonObject.optBoolean("isReward", false);
                            // errcode 200 sends 2051 and onMessage with the parsed fields; any
                            // other code sends 2052 and onState with that code. A parse error
                            // sends 2053 and no callback.
                            if (200 == errcode) {
                                TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2051).setExtra(String.valueOf(isReward)).build());
                                callback.onMessage(downloadFrom, launchFrom, isReward);
                                return;
                            }
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2052).setExtra(String.valueOf(errcode)).build());
                            callback.onState(errcode);
                        } catch (Exception e) {
                            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2053).setExtra(e.getMessage()).build());
                            e.printStackTrace();
                        }
                    }
                }
            });
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2053).setExtra(e.getMessage()).build());
            e.printStackTrace();
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2055).build());
            return false;
        }
    }

    /**
     * Runs on the executor. With no fault info or a non-zero code it requests ordinary notices;
     * with code 0 it opens ViewFaultNoticeActivity on the current activity. Exceptions are logged.
     */
    private void checkFaultNotice(final SdkConfig appParams) {
        if (!PatchProxy.proxy(new Object[]{appParams}, this, changeQuickRedirect, false, 122, new Class[]{SdkConfig.class}, Void.TYPE).isSupported) {
            ThreadPool.getExecutor().submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 210, new Class[0], Void.TYPE).isSupported) {
                        try {
                            LoginParams loginParams = new LoginParams(appParams);
                            FaultInfoRequest faultInfoRequest = new FaultInfoRequest(SdkManager.getSdkContext(), loginParams);
                            FaultInfo faultInfo = faultInfoRequest.execute();
                            Logger.debugTagged(SdkManager.logTag, "getFaultInfo " + faultInfo);
                            if (faultInfo == null || faultInfo.getCode() != 0) {
                                NoticeManager.getInstance().requestNotice(SdkManager.getAppContext(), new ReportCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onStart() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
                                            Logger.debugTagged(SdkManager.logTag, "request notice success");
                                        }
                                    }

                                    @Override
                                    public void onResult(String error) {
                                        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 212, new Class[]{String.class}, Void.TYPE).isSupported) {
                                            Logger.debugTagged(SdkManager.logTag, "request notice error: " + error);
                                        }
                                    }
                                });
                                return;
                            }
                            // Needs a current activity from AntiSdkFacade; if there is none the
                            // failure is caught and only logged.
                            Intent intent = new Intent(AntiSdkFacade.getCurrentActivity(), ViewFaultNoticeActivity.class);
                            intent.putExtra("faultInfo", faultInfo);
                            intent.putExtra("app", loginParams);
                            AntiSdkFacade.getCurrentActivity().startActivity(intent);
                        } catch (Exception e) {
                            Logger.errorTagged(SdkManager.logTag, e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Static accessor so the onUserAgreed Runnable can reach the instance's latch.
     */
    public static CountDownLatch getInitLatch(SdkManager manager) {
        return manager.initLatch;
    }
}
