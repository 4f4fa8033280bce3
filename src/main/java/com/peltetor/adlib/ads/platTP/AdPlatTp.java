/*
 * Connects the app's ad calls to one mediation platform. init parses a JSON list of configs with
 * Gson and copies the matching platform's app ID and placement IDs into static fields of
 * AdConstantTopon, then starts the SDK holder. The preLoad methods create ad objects lazily in
 * static GlobalTPAD slots and start their loads and refresh timers, so init has to run before
 * them. The show methods reuse those objects or create them, attach listeners that forward to the
 * caller, and for interstitials run a one-second countdown that gives up after ten ticks. Activity
 * lifecycle callbacks match activity simple names against the main class and the lock-screen class
 * arrays to rebind, pause, resume or preload those shared ad objects.
 */
package com.peltetor.adlib.ads.platTP;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.mirotro.cmlib.util.LogUtil;
import com.mirotro.cmlib.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.peltetor.adlib.GlobalTPAD;
import com.peltetor.adlib.R;
import com.peltetor.adlib.ads.AdTimerEx;
import com.peltetor.adlib.ads.EmptyAd;
import com.peltetor.adlib.ads.ICountDownCallBack;
import com.peltetor.adlib.ads.InterstitialListener;
import com.peltetor.adlib.ads.NativeDemoListener;
import com.peltetor.adlib.ads.RewardVideoCustomListener;
import com.peltetor.adlib.ads.SplashAdCustomListener;
import com.peltetor.adlib.ads.customInterface.AdType;
import com.peltetor.adlib.ads.customInterface.IAdPlatform;
import com.peltetor.adlib.ads.obj.AdConfig;
import com.peltetor.adlib.ads.obj.CustomAdInfo;
import com.peltetor.adlib.ads.platTP.config.ToponAdManagerHolder;
import com.peltetor.adlib.ads.platGM.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps per-request flags, caller listeners and countdown state in instance fields, while the ad
 * objects themselves live in static GlobalTPAD slots, so they outlive any one activity and are
 * shared with other code that reads GlobalTPAD.
 */
public class AdPlatTp implements IAdPlatform {

    /**
     * Set by showLockScreenFeedAdExpress when it had to create the lock-screen express instance.
     * The listener from lockScreenFeedAdExpressResume shows the first finished load only while
     * this is true, then clears it, so later loads are not pushed into the container on their own.
     */
    private boolean isRestartProcessExpress = false;

    /**
     * Reset to false by each showLockScreenFeedAdExpress call and set to true by
     * lockScreenFeedAdExpressStopped. A stop after a show therefore triggers exactly one extra
     * preLoad4, and later stops of the same cycle skip it.
     */
    private boolean isLsFeedAdLoadedExpress = false;

    /**
     * Native counterpart of isRestartProcessExpress: set when showLockScreenFeedAdNative creates
     * the instance, read and cleared in the onLoaded of the listener built by
     * lockScreenFeedAdNativeResume.
     */
    private boolean isRestartProcessNative = false;

    /**
     * Reset by showLockScreenFeedAdNative and set by lockScreenFeedAdNativeStopped, so preLoad44
     * runs once per show-then-stop cycle.
     */
    private boolean isLsFeedAdLoadedNative = false;

    /**
     * Set when showFeedAdExpressZ had to create GlobalTPAD.feedAdExpressZ. zFeedAdExpressResume's
     * onLoaded shows the first load into mContainerFeedAdExpressZ only while this is true.
     */
    private boolean isRestartProcessFeedAdExpressZ = false;

    /**
     * Reset by showFeedAdExpressZ and set by zFeedAdExpressStopped before it calls preLoad4444,
     * limiting that extra load to one per show call.
     */
    private boolean isLoadedFeedAdExpressZ = false;

    /**
     * Container from the most recent showFeedAdExpressZ call. The Z listener's onLoaded and
     * onTimeEnd show into it, so a later show call with another container redirects them.
     */
    private ViewGroup mContainerFeedAdExpressZ;

    /**
     * Banner owned by this object, created by showBannerWithCreateNew and released by
     * destroyBanner. It is separate from the static GlobalTPAD.bannerAd used by preLoad11 and
     * showBannerWithPreLoad.
     */
    private BannerAd mBannerAd = null;
    /**
     * Created on the first countdown start with the no-argument constructor, so it posts to the
     * Looper of the thread that first started a countdown. All four interstitial countdowns post
     * through it.
     */
    private Handler mHandler;
    /**
     * runTime, maxRunTime, runStop and runnable are one set of state shared by all four
     * interstitial countdowns. runTime counts one-second ticks, and when it reaches maxRunTime
     * (10) the pending show request is abandoned. Starting any countdown resets the counter.
     */
    private int runTime = 0;
    private int maxRunTime = 10;
    /**
     * Set by every stop method, so a tick that was already dequeued returns at once instead of
     * counting or firing the expiry path.
     */
    private boolean runStop = false;
    /**
     * The countdown currently scheduled. Starting another countdown overwrites it, and each stop
     * method removes whatever is stored here, whichever countdown created it.
     */
    private Runnable runnable;

    /**
     * In each isShowed/isShowing pair, isShowed stops onLoaded from calling showAd a second time
     * once a show has started. isShowing tells the countdown that the ad reached the screen, so
     * expiry must not report onClose. Each show call resets both flags.
     */
    private boolean isShowedInterFullScreenHalfManual = false;
    private boolean isShowingInterFullScreenHalfManual = false;
    private boolean isShowedInterFullScreenHalfAuto = false;
    private boolean isShowingInterFullScreenHalfAuto = false;

    private boolean isShowedInterFullScreenFullAuto = false;
    private boolean isShowingInterFullScreenFullAuto = false;
    private boolean isShowedInterFullScreenFullManual = false;
    private boolean isShowingInterFullScreenFullManual = false;

    private boolean isShowedFvAd = false;
    private boolean isShowingFvAd = false;
    /**
     * Counts reloadAll calls. The 25th call reloads the ads and sets the count back to 0.
     */
    private int timeNumReload = 0;

    /**
     * The caller's listener for the current request of each interstitial kind. It is set at the
     * start of a show call and nulled right after an ending callback (onClose or onLoadFail) is
     * forwarded, so later ending events in the same request find null and stay silent.
     */
    private InterstitialListener mListenerInterFullScreenFullAuto;
    private InterstitialListener mListenerInterFullScreenFullManual;
    private InterstitialListener mListenerInterFullScreenHalfAuto;
    private InterstitialListener mListenerInterFullScreenHalfManual;
    private InterstitialListener mLockScreenFullScreenVideoListener;

    /**
     * Result of parsing the init JSON. SetAppId and getAdInfo search it, and it becomes null when
     * parsing fails.
     */
    private List<AdConfig> mAdConfigs = new ArrayList<>();

    /**
     * Only config entries whose platform field equals this value are read by SetAppId and
     * getAdInfo.
     */
    private String mPlatform = "topon";

    private ViewGroup mLockScreenNativeContainerExpress;
    private ViewGroup mLockScreenNativeContainerNative;

    private String TAG = "AdPlatTp";

    /**
     * Main activity class passed to init. Its simple name identifies the main activity in
     * onActivityCreated and onActivityStopped, and it is handed to the half-screen auto
     * interstitials and the empty-ad timer through setMainActClz.
     */
    private Class mMainActClz;
    private boolean isNativeCloseShow = true;

    /**
     * Activity classes in which the lock-screen express and native feeds run. They are matched by
     * simple name, case-insensitively, in the lifecycle callbacks.
     */
    private Class[] mLockScreenFeedAdExpressShowActs;
    private Class[] mLockScreenFeedAdNativeShowActs;

    /**
     * Looks up the entry of type sType under mPlatform and copies its adid into the
     * AdConstantTopon static that belongs to that type. For example, an entry {type "reward_l",
     * adid X} sets mPlacementId_rewardVideo_all_l to X. Both a missing entry and an unrecognized
     * type change nothing.
     */
    private void SetAdInfo(String sType) {

        AdConfig.info mInfo = getAdInfo(mPlatform, sType);
        // A type absent from the config keeps the value clearData gave it: "" for most fields,
        // null for a few. The preload paths test TextUtils.isEmpty, which treats both the same
        // way.
        if (mInfo == null) {
            LogUtil.d("SetAdInfo", "no found ad " + sType);
            return;
        }

        // Several keys feed one static each, and the "native" key feeds
        // nativeTopOnPlacementID_LockScreenExpress. preLoad4, preLoad444 and preLoad4444 all build
        // their instances from that field.
        switch (sType) {
            case "h_slot_splash":
                AdConstantTopon.pangle_splash_slot_id_backToFront = mInfo.adid;
                break;
            case "c_slot_splash":
                AdConstantTopon.pangle_splash_slot_id = mInfo.adid;
                break;
            case "native":
                AdConstantTopon.nativeTopOnPlacementID_LockScreenExpress = mInfo.adid;
                break;
            case "h_splash":
                AdConstantTopon.mPlacementId_splash_all_backToFront = mInfo.adid;
                break;
            case "c_splash":
                AdConstantTopon.mPlacementId_splash_all = mInfo.adid;
                break;
            case "reward_a":
                AdConstantTopon.mPlacementId_rewardVideo_all_auto = mInfo.adid;
                break;
            case "reward_l":
                AdConstantTopon.mPlacementId_rewardVideo_all_l = mInfo.adid;
                break;
            case "reward":
                AdConstantTopon.mPlacementId_rewardVideo_all = mInfo.adid;
                break;
            case "interaction_tn_l":
                AdConstantTopon.mPlacementId_interFullScreen_half_auto_l = mInfo.adid;
                break;
            case "interaction_tn":
                AdConstantTopon.mPlacementId_interFullScreen_half_auto = mInfo.adid;
                break;
            case "interaction":
                AdConstantTopon.mPlacementId_interFullScreen_half_manual = mInfo.adid;
                break;
            case "video_tn_l":
                AdConstantTopon.mPlacementId_interFullScreen_full_auto_l = mInfo.adid;
                break;
            case "video_tn":
                AdConstantTopon.mPlacementId_interFullScreen_full_auto = mInfo.adid;
                break;
            case "video":
                AdConstantTopon.mPlacementId_interFullScreen_full_manual = mInfo.adid;
                break;
            case "banner":
                AdConstantTopon.mPlacementId_banner_all = mInfo.adid;
                break;
            case "native_ge":
                AdConstantTopon.nativeTopOnPlacementID_GameExpress = mInfo.adid;
                break;
            case "native_z1":
                AdConstantTopon.nativeTopOnPlacementID_LockScreenNative = mInfo.adid;
                break;
            case "native_i":
                AdConstantTopon.feedAdPlacementID_Express = mInfo.adid;
                break;
            case "native_z":
                AdConstantTopon.feedAdPlacementID_Express_Z = mInfo.adid;
                break;
            default:
                LogUtil.d("SetAdInfo", "unknow ad " + sType);
                break;
        }
    }

    /**
     * Copies appid and name from the first config whose platform matches mPlatform and stops
     * there. With no match, the values stay as clearData reset them.
     */
    private void SetAppId() {
        if (mAdConfigs == null) {
            return;
        }

        for (AdConfig cfg : mAdConfigs) {
            if (TextUtils.equals(cfg.platform, mPlatform)) {
                AdConstantTopon.appId = cfg.appid;
                AdConstantTopon.appName = cfg.name;
                break;
            }
        }
    }

    /**
     * Stores the main activity class, then fills the placement statics before initializing the SDK
     * holder. Ad objects read those statics in their constructors, so any preLoad or show call
     * must come after init. A config that fails to parse, or parses to an empty list, still lets
     * the holder initialize, and every static keeps its earlier value.
     */
    @Override
    public void init(Application app, Class clzMain, String channel, String cfg) {
        mMainActClz = clzMain;

        LogUtil.d("App", "App-->onCreate-0<TTAdManagerHolder.init "+cfg);
        initAdData(cfg);
        ToponAdManagerHolder.init(app, channel);
        LogUtil.d("App", "App-->onCreate-0<TTAdManagerHolder.init");
    }

    /**
     * Resets every placement static before a new config is applied, so an ID left out of the new
     * config cannot survive from an earlier init. The back-to-front splash interval returns to 2 *
     * 60 * 1000 = 120000.
     */
    private void clearData() {
        AdConstantTopon.appId = "";
        AdConstantTopon.appName = "";

        //feedAd
        AdConstantTopon.feedAdPlacementID_Express = "";

        //锁屏feedAd
        AdConstantTopon.feedAdPlacementID_Express_Z = "";
        // gm_subChannel is reset to a fixed prefix rather than to an empty string, and no code in
        // this class reads it.
        AdConstantTopon.gm_subChannel = "msdk-sub-";

        //banner
        AdConstantTopon.mPlacementId_banner_all = "";

        //插屏全屏自刷
        AdConstantTopon.mPlacementId_interFullScreen_full_auto = "";

        //插屏全屏自刷L
        AdConstantTopon.mPlacementId_interFullScreen_full_auto_l = "";

        //插屏全屏手动刷
        AdConstantTopon.mPlacementId_interFullScreen_full_manual = null;

        //插屏半屏自刷
        AdConstantTopon.mPlacementId_interFullScreen_half_auto = "";

        //插屏半屏自刷L
        AdConstantTopon.mPlacementId_interFullScreen_half_auto_l = "";

        //插屏半屏手刷
        AdConstantTopon.mPlacementId_interFullScreen_half_manual = null;

        //激励
        AdConstantTopon.mPlacementId_rewardVideo_all = "";
        //激励 L
        AdConstantTopon.mPlacementId_rewardVideo_all_l = "";
        //激励自刷
        AdConstantTopon.mPlacementId_rewardVideo_all_auto = null;
        //启动页
        AdConstantTopon.mPlacementId_splash_all = "";

        //启动页切后台广告位
        AdConstantTopon.mPlacementId_splash_all_backToFront = "";

        //锁屏广告位
        AdConstantTopon.nativeTopOnPlacementID_LockScreenExpress = "";

        //锁屏Z
        AdConstantTopon.nativeTopOnPlacementID_LockScreenNative = null;

        //启动页 - 穿山甲独立广告位
        AdConstantTopon.pangle_splash_slot_id = "";

        //启动页 - 穿山甲独立广告位切后台
        AdConstantTopon.pangle_splash_slot_id_backToFront = "";

        //启动页切后台显示时间间隔(ms)
        AdConstantTopon.showSplashBackToFrontCdTime = 2 * 60 * 1000;

    }

    /**
     * Parses the config and, only if it holds at least one entry, clears and refills the statics
     * in a fixed order: app ID first, then each placement type. The early return comes before
     * clearData, so a bad config leaves the previous IDs in place. init ignores the boolean
     * result.
     */
    private boolean initAdData(String cfg) {
        mAdConfigs = parseAdConfig(cfg);
        if (mAdConfigs == null || mAdConfigs.size() == 0) {
            return false;
        }

        clearData();
        SetAppId();
        SetAdInfo("native_i");
        SetAdInfo("native_z");
        SetAdInfo("native_z1");
        SetAdInfo("native_ge");
        SetAdInfo("banner");
        SetAdInfo("video");
        SetAdInfo("interaction");
        SetAdInfo("video_tn");
        SetAdInfo("video_tn_l");
        SetAdInfo("interaction_tn");
        SetAdInfo("interaction_tn_l");
        SetAdInfo("reward");
        SetAdInfo("reward_l");
        SetAdInfo("reward_a");
        SetAdInfo("c_splash");
        SetAdInfo("h_splash");
        SetAdInfo("native");
        SetAdInfo("c_slot_splash");
        SetAdInfo("h_slot_splash");
        return true;
    }

    /**
     * Reports success unconditionally. It does not reflect whether initAdData parsed anything.
     */
    @Override
    public boolean isInitSuccess() {
        return true;
    }

    /**
     * Throttles periodic reloads. Calls 1 to 24 only increment the counter, and call 25 resets it
     * and calls loadAd or loadNativeAd(true) on the six full-screen instances and the two
     * lock-screen native instances that exist. The L variants, feedAdExpress, feedAdExpressZ and
     * gameFeedAdExpress are not reloaded here.
     */
    @Override
    public void reloadAll() {
        timeNumReload++;
        if (timeNumReload >= 25) {
            timeNumReload = 0;
            LogUtil.d("Adpm", "rl");
            if (GlobalTPAD.interFullScreenFullAuto != null) {
                GlobalTPAD.interFullScreenFullAuto.loadAd();
            }
            if (GlobalTPAD.interFullScreenFullManual != null) {
                GlobalTPAD.interFullScreenFullManual.loadAd();
            }
            if (GlobalTPAD.interFullScreenHalfAuto != null) {
                GlobalTPAD.interFullScreenHalfAuto.loadAd();
            }
            if (GlobalTPAD.interFullScreenHalfManual != null) {
                GlobalTPAD.interFullScreenHalfManual.loadAd();
            }
            if (GlobalTPAD.rewardVideoAd != null) {
                GlobalTPAD.rewardVideoAd.loadAd();
            }
            if (GlobalTPAD.rewardVideoAdAuto != null) {
                GlobalTPAD.rewardVideoAdAuto.loadAd();
            }

            if (GlobalTPAD.lockScreenFeedAdExpress != null) {
                LogUtil.d("NativeDemoAd", "AdPlatTp.reloadAll loadNativeAd");
                GlobalTPAD.lockScreenFeedAdExpress.loadNativeAd(true);
            }

            if (GlobalTPAD.lockScreenFeedAdNative != null) {
                GlobalTPAD.lockScreenFeedAdNative.loadNativeAd(true);
            }
        }
    }

    /**
     * Stores the array reference as given. The lifecycle callbacks read it on every event, so
     * replacing it takes effect at the next callback.
     */
    @Override
    public void setLockScreenFeedAdExpressShowAct(Class[] acts) {
        mLockScreenFeedAdExpressShowActs = acts;
    }

    @Override
    public void setLockScreenFeedAdNativeShowAct(Class[] acts) {
        mLockScreenFeedAdNativeShowActs = acts;
    }


    /**
     * Destroys and forgets only the banner created by showBannerWithCreateNew. GlobalTPAD.bannerAd
     * is not touched.
     */
    @Override
    public void destroyBanner() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    /**
     * Returns true when sCurAct equals, ignoring case, the simple name of any non-null class in
     * the express array. A null or empty array gives false. Simple names carry no package, so
     * classes with the same simple name in different packages all match.
     */
    private boolean isShowLockScreenFeedAdExpressAct(String sCurAct) {

        if (mLockScreenFeedAdExpressShowActs == null || mLockScreenFeedAdExpressShowActs.length <= 0) {
            return false;
        }

        int i = 0;
        while (i < mLockScreenFeedAdExpressShowActs.length) {
            Class clz = mLockScreenFeedAdExpressShowActs[i];
            if (clz == null) {
                i++;
                continue;
            }

            if (sCurAct.equalsIgnoreCase(clz.getSimpleName())) {
                return true;
            }

            i++;
        }

        return false;
    }

    /**
     * Same matching as isShowLockScreenFeedAdExpressAct, against the native array.
     */
    private boolean isShowLockScreenFeedAdNativeAct(String sCurAct) {

        if (mLockScreenFeedAdNativeShowActs == null || mLockScreenFeedAdNativeShowActs.length <= 0) {
            return false;
        }

        int i = 0;
        while (i < mLockScreenFeedAdNativeShowActs.length) {
            Class clz = mLockScreenFeedAdNativeShowActs[i];
            if (clz == null) {
                i++;
                continue;
            }

            if (sCurAct.equalsIgnoreCase(clz.getSimpleName())) {
                return true;
            }

            i++;
        }

        return false;
    }

    /**
     * Runs when an express-listed activity stops. With an instance present, the first stop after a
     * show call calls preLoad4, and since the instance already exists that only requests another
     * load. The container argument would be used only by a constructor, which cannot run here. The
     * listener is then dropped so load results no longer drive the stopped activity's container.
     */
    private void lockScreenFeedAdExpressStopped(Activity activity, ViewGroup containerFeedAdExpressZ) {
        if (GlobalTPAD.lockScreenFeedAdExpress != null) {
            if (!isLsFeedAdLoadedExpress) {
                isLsFeedAdLoadedExpress = true;
                preLoad4(activity, containerFeedAdExpressZ);
            }
            GlobalTPAD.lockScreenFeedAdExpress.nativeDemoListener = null;
        }
    }

    /**
     * Installs a new listener bound to the resumed activity, then resumes the instance. onLoaded
     * shows into mLockScreenNativeContainerExpress only once after a show call that created the
     * instance, and only while the activity is not finishing. onLoadFail asks for another load at
     * once.
     */
    private void lockScreenFeedAdExpressResume(Activity activity) {
        if (GlobalTPAD.lockScreenFeedAdExpress != null) {
            NativeDemoListener nativeDemoListener = new NativeDemoListener() {
                @Override
                public void onLoaded() {
                    if (!isRestartProcessExpress) {
                        return;
                    }
                    // The restart flag is cleared only when the activity is still alive, so a load
                    // that arrives while it finishes leaves the flag set for the next load.
                    if (!activity.isFinishing()) {
                        isRestartProcessExpress = false;
                        if (GlobalTPAD.lockScreenFeedAdExpress != null && mLockScreenNativeContainerExpress != null) {
                            GlobalTPAD.lockScreenFeedAdExpress.showNativeAd(mLockScreenNativeContainerExpress);
                        }
                    }
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onManualClose() {

                }

                @Override
                public void onLoadFail() {
                    if (GlobalTPAD.lockScreenFeedAdExpress != null) {

                        LogUtil.d("NativeDemoAd", "AdPlatTp.lockScreenFeedAdExpressResume loadNativeAd");
                        GlobalTPAD.lockScreenFeedAdExpress.loadNativeAd(true);
                    }
                }

                @Override
                public void onTimeEnd() {
                }
            };
            GlobalTPAD.lockScreenFeedAdExpress.nativeDemoListener = nativeDemoListener;
            GlobalTPAD.lockScreenFeedAdExpress.onResume();
        }
    }

    /**
     * Native counterpart of lockScreenFeedAdExpressStopped. It calls preLoad44 once per show cycle
     * with the default timer arguments, turns off isTimerWorking so refresh ticks are ignored
     * while stopped, and drops the listener.
     */
    private void lockScreenFeedAdNativeStopped(Activity activity, ViewGroup containerFeedAdNative) {
        if (GlobalTPAD.lockScreenFeedAdNative != null) {
            if (!isLsFeedAdLoadedNative) {
                isLsFeedAdLoadedNative = true;
                preLoad44(activity, containerFeedAdNative, null, -1, -1, true);
            }
            GlobalTPAD.lockScreenFeedAdNative.isTimerWorking = false;
            GlobalTPAD.lockScreenFeedAdNative.nativeDemoListener = null;
        }
    }

    /**
     * Rebinds the instance to the resumed activity and installs a listener before turning
     * isTimerWorking back on. Every show from this listener passes through
     * getFeedAdNativeContainer, which repositions and rescales the stored container. onTimeEnd
     * shows the current ad and then loads the next one, and onLoadFail reloads at once.
     */
    private void lockScreenFeedAdNativeResume(Activity activity) {
        if (GlobalTPAD.lockScreenFeedAdNative != null) {
            GlobalTPAD.lockScreenFeedAdNative.mActivity = activity;
            GlobalTPAD.lockScreenFeedAdNative.nativeDemoListener = new NativeDemoListener() {
                @Override
                public void onLoaded() {
                    if (!isRestartProcessNative) {
                        return;
                    }
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Unlike the express listener, the restart flag is cleared only when both the
                    // instance and the stored container exist, so a show with no container keeps
                    // the flag for a later load.
                    if (GlobalTPAD.lockScreenFeedAdNative != null && mLockScreenNativeContainerNative != null) {
                        isRestartProcessNative = false;
                        GlobalTPAD.lockScreenFeedAdNative.showNativeAd(getFeedAdNativeContainer(activity, mLockScreenNativeContainerNative));
                    }
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onTimeEnd() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (GlobalTPAD.lockScreenFeedAdNative != null && mLockScreenNativeContainerNative != null) {
                        LogUtil.d("NativeDemoAd", "AdPlatTp.lockScreenFeedAdNativeResume loadNativeAd");
                        GlobalTPAD.lockScreenFeedAdNative.showNativeAd(getFeedAdNativeContainer(activity, mLockScreenNativeContainerNative));
                        GlobalTPAD.lockScreenFeedAdNative.loadNativeAd(true);

                    }
                }

                @Override
                public void onManualClose() {

                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onLoadFail() {
                    if (GlobalTPAD.lockScreenFeedAdNative != null) {
                        LogUtil.d("NativeDemoAd", "AdPlatTp.lockScreenFeedAdNativeResume1 loadNativeAd");
                        GlobalTPAD.lockScreenFeedAdNative.loadNativeAd(true);
                    }
                }
            };
            GlobalTPAD.lockScreenFeedAdNative.isTimerWorking = true;
            GlobalTPAD.lockScreenFeedAdNative.onResume();
        }
    }

    /**
     * Positions the container by the current ad type and returns the same object. It reads
     * GlobalTPAD.lockScreenFeedAdNative, which must not be null. Every value is set absolutely, so
     * repeated calls give the same layout. Example, assuming a 1080 px screen and dip2px returning
     * 300, 192 and 30 px for 100, 64 and 10 dp: the express type gets x = 1080 - 300 - 30 = 750.
     */
    public ViewGroup getFeedAdNativeContainer(Activity activity, ViewGroup container) {
        int screenWidth = Utils.getScreenWidth(activity);
        int x_diff = (int) com.peltetor.adlib.ads.Utils.dip2px(activity, 100.0F);
        int y_diff = (int) com.peltetor.adlib.ads.Utils.dip2px(activity, 64.0F);
        int padding = (int) com.peltetor.adlib.ads.Utils.dip2px(activity, 10.0F);
        if (GlobalTPAD.lockScreenFeedAdNative.isCurAdTypeExpress()) {
            int x = screenWidth - x_diff - padding;
            LogUtil.d("NativeDemoAd", "isCurAdTypeExpress setX "+ x);
            container.setX(x);
        } else {
            container.setBackgroundColor(activity.getResources().getColor(R.color.white));
            // Scale factor f5 is the 100 dp width as a fraction of the screen, and the height
            // scale is 0.64 of that. In the example f5 = 300 / 1080 ≈ 0.278 and scaleY ≈ 0.178, x
            // = (1080 - 300) / 2 - 30 = 360, and with 309 dp at 927 px, y = -((927 - 192) / 2) =
            // -367 after the int cast.
            float f5 = x_diff / (float) screenWidth;
            float f4 = 0.64F;

            int x = (int) ((screenWidth - x_diff) / 2.0f) - padding;
            int y = -(int) ((com.peltetor.adlib.ads.Utils.dip2px(activity, 309.0F) - y_diff) / 2.0f);
            LogUtil.d("NativeDemoAd", "isCurAdTypeNative f4 " + f4 + ",f5 " + f5 + ",x=" + x + ",y=" + y);
            container.setScaleX(f5);
            container.setScaleY(f4 * f5);
            container.setX(x);
            container.setY(y);
        }
        return container;
    }


    /**
     * Anonymous activity classes have an empty simple name and are ignored. An express-listed
     * activity resumes the lock-screen express feed. A native-listed activity resumes the
     * lock-screen express feed and the Z feed. An activity in both lists resumes the express feed
     * twice, and the second listener replaces the first.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        String sCurAct = activity.getClass().getSimpleName();
        if (TextUtils.isEmpty(sCurAct)) {
            return;
        }

        //锁屏feedAd Express
        if (isShowLockScreenFeedAdExpressAct(sCurAct)) {
            lockScreenFeedAdExpressResume(activity);
        }

        //锁屏feedAd Native
        if (isShowLockScreenFeedAdNativeAct(sCurAct)) {
            lockScreenFeedAdExpressResume(activity);
            zFeedAdExpressResume(activity);
        }

    }

    /**
     * When the created activity is the main one, the auto-refresh full video, half-screen
     * interstitial and reward instances that already exist are pointed at it through mActivity.
     * Instances created later get their activity from their constructor. Without a main class set
     * in init, nothing happens.
     */
    @Override
    public void onActivityCreated(Activity activity) {

        String sCurAct = activity.getClass().getSimpleName();
        if (TextUtils.isEmpty(sCurAct)) {
            return;
        }

        String sCurMainAct = "";
        if (mMainActClz != null) {
            sCurMainAct = mMainActClz.getSimpleName();
        } else {
            return;
        }

        if (sCurAct.equalsIgnoreCase(sCurMainAct)) {
            if (GlobalTPAD.rewardVideoAdAuto != null)
                GlobalTPAD.rewardVideoAdAuto.mActivity = activity;
            if (GlobalTPAD.interFullScreenHalfAuto != null)
                GlobalTPAD.interFullScreenHalfAuto.mActivity = activity;
            if (GlobalTPAD.interFullScreenFullAuto != null)
                GlobalTPAD.interFullScreenFullAuto.mActivity = activity;
        }
    }

    /**
     * Computes the name and returns without acting on any ad object.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        String sCurAct = activity.getClass().getSimpleName();
        if (TextUtils.isEmpty(sCurAct)) {
            return;
        }
    }

    /**
     * Mirrors onActivityResumed: express-listed activities pause the lock-screen express feed, and
     * native-listed ones pause the express feed and the Z feed.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        String sCurAct = activity.getClass().getSimpleName();
        if (TextUtils.isEmpty(sCurAct)) {
            return;
        }

        //锁屏feedAd Express
        if (isShowLockScreenFeedAdExpressAct(sCurAct)) {
            if (GlobalTPAD.lockScreenFeedAdExpress != null) GlobalTPAD.lockScreenFeedAdExpress.onPause();
        }

        if (!isShowLockScreenFeedAdNativeAct(sCurAct)) {
            return;
        }

        if (GlobalTPAD.lockScreenFeedAdExpress != null) GlobalTPAD.lockScreenFeedAdExpress.onPause();
        if (GlobalTPAD.feedAdExpressZ != null) GlobalTPAD.feedAdExpressZ.onPause();
    }

    /**
     * Rebinds the auto instances to the main activity as onActivityCreated does, then runs the
     * stop handlers for the lock-screen lists. A null main class only skips the rebinding, unlike
     * onActivityCreated, which returns early.
     */
    @Override
    public void onActivityStopped(Activity activity, ViewGroup containerFeedAdExpressZ) {
        String sCurAct = activity.getClass().getSimpleName();
        if (TextUtils.isEmpty(sCurAct)) {
            return;
        }

        String sCurMainAct = "";
        if (mMainActClz != null) {
            sCurMainAct = mMainActClz.getSimpleName();
        } else {
            sCurMainAct = null;
        }

        if (sCurMainAct != null && sCurAct.equalsIgnoreCase(sCurMainAct)) {
            if (GlobalTPAD.rewardVideoAdAuto != null)
                GlobalTPAD.rewardVideoAdAuto.mActivity = activity;
            if (GlobalTPAD.interFullScreenHalfAuto != null)
                GlobalTPAD.interFullScreenHalfAuto.mActivity = activity;
            if (GlobalTPAD.interFullScreenFullAuto != null)
                GlobalTPAD.interFullScreenFullAuto.mActivity = activity;
        }

        //锁屏feedAd Express
        if (isShowLockScreenFeedAdExpressAct(sCurAct)) {
            lockScreenFeedAdExpressStopped(activity, containerFeedAdExpressZ);
        }

        //锁屏feedAd Native
        if (isShowLockScreenFeedAdNativeAct(sCurAct)) {
            lockScreenFeedAdExpressStopped(activity, containerFeedAdExpressZ);
            zFeedAdExpressStopped(activity, containerFeedAdExpressZ);
        }
    }

    /**
     * Reports false when the reward instance was never created. It does not create one.
     */
    @Override
    public boolean isRewardReady() {
        if (GlobalTPAD.rewardVideoAd != null) {
            return GlobalTPAD.rewardVideoAd.isAdReady();
        }
        return false;
    }

    /**
     * Same check for the L reward instance, which is created only through preLoad with
     * AD_REWARD_L.
     */
    @Override
    public boolean isRewardReadyL() {
        if (GlobalTPAD.rewardVideoAdL != null) {
            return GlobalTPAD.rewardVideoAdL.isAdReady();
        }
        return false;
    }

    @Override
    public void preLoad1(Activity activity) {

    }

    /**
     * Creates and loads the manual reward instance once. It does not check for an empty ID, and
     * later calls do nothing, so reloading goes through showRewardWithSceneID or reloadAll.
     */
    @Override
    public void preLoad2(Activity activity) {
        if (GlobalTPAD.rewardVideoAd == null) {
            GlobalTPAD.rewardVideoAd = new RewardVideoAd(activity, AdConstantTopon.mPlacementId_rewardVideo_all, true, false);
            GlobalTPAD.rewardVideoAd.loadAd();
        }
    }

    /**
     * Same setup as preLoad with AD_INTERACTION, autoTimer true and default times {12, 150},
     * except that it skips the empty-ID check and so creates the instance even without an ID.
     */
    @Override
    public void preLoad3(Activity activity) {
        if (GlobalTPAD.interFullScreenHalfAuto == null) {
            GlobalTPAD.interFullScreenHalfAuto = new InterFullScreenAd(activity, AdConstantTopon.mPlacementId_interFullScreen_half_auto, true, true);
            GlobalTPAD.interFullScreenHalfAuto.setTimeSpace(new int[]{12, 150}, 150);
            GlobalTPAD.interFullScreenHalfAuto.setMainActClz(mMainActClz);
            GlobalTPAD.interFullScreenHalfAuto.bCheckStopAuto = true;
            GlobalTPAD.interFullScreenHalfAuto.startTimer();
            GlobalTPAD.interFullScreenHalfAuto.loadAd();
        }
    }

    /**
     * Creates and loads the manual half-screen interstitial only when its ID is non-empty and no
     * instance exists. Otherwise it does nothing, which showInterFullScreenHalfManual detects by
     * finding the slot still null.
     */
    @Override
    public void preLoad31(Activity activity) {
        if (!TextUtils.isEmpty(AdConstantTopon.mPlacementId_interFullScreen_half_manual)) {
            if (GlobalTPAD.interFullScreenHalfManual == null) {
                GlobalTPAD.interFullScreenHalfManual = new InterFullScreenAd(activity, AdConstantTopon.mPlacementId_interFullScreen_half_manual, true, true);
                GlobalTPAD.interFullScreenHalfManual.loadAd();
            }
        }
    }

    /**
     * The Z feed is built once from the "native" entry's ID with a refresh setting of {30} and 30,
     * and the timer starts right away. Every call then requests a load, so calling again while a
     * load is pending asks again.
     */
    @Override
    public void preLoad4444(Activity activity, ViewGroup containerFeedAdExpressZ) {
        if (GlobalTPAD.feedAdExpressZ == null) {
            GlobalTPAD.feedAdExpressZ = new NativeDemoAd("gameToponFeedAdExpress", activity, containerFeedAdExpressZ, AdConstantTopon.nativeTopOnPlacementID_LockScreenExpress, 1, -1, -1);
            GlobalTPAD.feedAdExpressZ.setTimeSpace(new int[]{30}, 30);
            GlobalTPAD.feedAdExpressZ.startTimer();
            GlobalTPAD.feedAdExpressZ.setNativeRenderHideAppInfo(true);
        }
        if (GlobalTPAD.feedAdExpressZ != null) {
            LogUtil.d("NativeDemoAd", "AdPlatTp.preLoad4444 loadNativeAd");
            GlobalTPAD.feedAdExpressZ.loadNativeAd(true);
        }

    }

    /**
     * Builds the plain express feed once, with no timer, bound to the container of the first call.
     * Later calls only load, and showNativeAd decides where it shows.
     */
    @Override
    public void preLoad444(Activity activity, ViewGroup containerFeedAdExpress) {
        if (GlobalTPAD.feedAdExpress == null) {
            GlobalTPAD.feedAdExpress = new NativeDemoAd("gameToponFeedAdExpress", activity, containerFeedAdExpress, AdConstantTopon.nativeTopOnPlacementID_LockScreenExpress, 1, -1, -1);
            GlobalTPAD.feedAdExpress.setNativeRenderHideAppInfo(true);
        }
        if (GlobalTPAD.feedAdExpress != null) {
            LogUtil.d("NativeDemoAd", "AdPlatTp.preLoad444 loadNativeAd");
            GlobalTPAD.feedAdExpress.loadNativeAd(true);
        }

    }

    /**
     * The full-screen auto interstitial is created without an empty-ID check and starts its timer
     * without setTimeSpace, so the instance's own default spacing applies. The auto reward
     * instance is added, with {60, 300} and 300, only when its ID is non-empty.
     */
    @Override
    public void preLoad33(Activity activity) {
        if (GlobalTPAD.interFullScreenFullAuto == null) {
            GlobalTPAD.interFullScreenFullAuto = new InterFullScreenAd(activity, AdConstantTopon.mPlacementId_interFullScreen_full_auto, true, false);
            GlobalTPAD.interFullScreenFullAuto.bCheckStopAuto = true;
            GlobalTPAD.interFullScreenFullAuto.startTimer();
            GlobalTPAD.interFullScreenFullAuto.loadAd();
        }

        if (!TextUtils.isEmpty(AdConstantTopon.mPlacementId_rewardVideo_all_auto)) {
            if (GlobalTPAD.rewardVideoAdAuto == null) {
                GlobalTPAD.rewardVideoAdAuto = new RewardVideoAd(activity, AdConstantTopon.mPlacementId_rewardVideo_all_auto, true, false);
                GlobalTPAD.rewardVideoAdAuto.setTimeSpace(new int[]{60, 300}, 300);
                GlobalTPAD.rewardVideoAdAuto.bCheckStopAuto = true;
                GlobalTPAD.rewardVideoAdAuto.startTimer();
                GlobalTPAD.rewardVideoAdAuto.loadAd();
            }
        }
    }

    /**
     * Creates and loads the manual full-screen interstitial only when its ID is non-empty and the
     * slot is empty.
     */
    @Override
    public void preLoad34(Activity activity) {
        if (!TextUtils.isEmpty(AdConstantTopon.mPlacementId_interFullScreen_full_manual)) {
            if (GlobalTPAD.interFullScreenFullManual == null) {
                GlobalTPAD.interFullScreenFullManual = new InterFullScreenAd(activity, AdConstantTopon.mPlacementId_interFullScreen_full_manual, true, true);
                GlobalTPAD.interFullScreenFullManual.loadAd();
            }
        }
    }

    /**
     * Creates the lock-screen express feed once from the "native" ID with no timer, bound to the
     * first container passed. Every call requests a load.
     */
    @Override
    public void preLoad4(Activity activity, ViewGroup containerFeedAdExpress) {
        if (GlobalTPAD.lockScreenFeedAdExpress == null) {
            UIUtils.getScreenWidthDp(activity.getApplicationContext());
            GlobalTPAD.lockScreenFeedAdExpress = new NativeDemoAd("gameToponFeedAdExpress", activity, containerFeedAdExpress, AdConstantTopon.nativeTopOnPlacementID_LockScreenExpress, 1, -1, -1);
            GlobalTPAD.lockScreenFeedAdExpress.setNativeRenderHideAppInfo(true);
        }
        if (GlobalTPAD.lockScreenFeedAdExpress != null) {
            LogUtil.d("NativeDemoAd", "AdPlatTp.preLoad4 loadNativeAd 模板");
            GlobalTPAD.lockScreenFeedAdExpress.loadNativeAd(true);
        }

    }

    /**
     * Called by showGameFeedAdExpress. When the instance exists, every call requests a load
     * whether or not one is pending. When it does not exist, only the log line records that no
     * game express ID was configured.
     */
    public void preLoad5(Activity activity, ViewGroup containerFeedAdExpress) {
        // An empty native_ge ID prevents creation. The instance is built with the game
        // express placement ID.
        if (!TextUtils.isEmpty(AdConstantTopon.nativeTopOnPlacementID_GameExpress)) {
            if (GlobalTPAD.gameFeedAdExpress == null) {
                UIUtils.getScreenWidthDp(activity.getApplicationContext());
                GlobalTPAD.gameFeedAdExpress = new NativeDemoAd("gameToponFeedAdExpress", activity, containerFeedAdExpress, AdConstantTopon.nativeTopOnPlacementID_GameExpress, 1, -1, -1);
                GlobalTPAD.gameFeedAdExpress.setNativeRenderHideAppInfo(true);
            }
        }
        if (GlobalTPAD.gameFeedAdExpress != null) {
            LogUtil.d("NativeDemoAd", "AdPlatTp.preLoad4 AD_NATIVE_GE loadNativeAd 模板");
            GlobalTPAD.gameFeedAdExpress.loadNativeAd(true);
        } else {
            LogUtil.d("NativeDemoAd", "AdPlatTp.preLoad4 AD_NATIVE_GE 广告位为空");
        }

    }

    @Override
    public void preLoad6(Activity activity) {

    }

    /**
     * Builds the lock-screen native feed once. timeSpace and autoTimer count only on the creating
     * call: with autoTimer true and timeSpace null, the timer gets {30} and 30. With autoTimer
     * false, no timer starts. Every call requests a load if the instance exists.
     */
    @Override
    public void preLoad44(Activity activity, ViewGroup containerFeedAdNative, int[] timeSpace, int iWidth, int iHeight, boolean autoTimer) {
        // An empty native_z1 ID prevents creation. When it exists, the instance uses the
        // lock-screen native ID.
        if (!TextUtils.isEmpty(AdConstantTopon.nativeTopOnPlacementID_LockScreenNative)) {
            if (GlobalTPAD.lockScreenFeedAdNative == null) {
                GlobalTPAD.lockScreenFeedAdNative = new NativeDemoAd("gameToponFeedAdExpress", activity, containerFeedAdNative, AdConstantTopon.nativeTopOnPlacementID_LockScreenNative, 1, -1, -1);
                if (autoTimer) {
                    if (timeSpace == null) {
                        timeSpace = new int[]{30};
                    }
                    GlobalTPAD.lockScreenFeedAdNative.setTimeSpace(timeSpace, 30);
                    GlobalTPAD.lockScreenFeedAdNative.startTimer();
                }
                GlobalTPAD.lockScreenFeedAdNative.setNativeRenderHideAppInfo(true);
            }
        }

        if (GlobalTPAD.lockScreenFeedAdNative != null) {
            LogUtil.d("AdTimerEx", "AdPlatTp.preLoad44 loadNativeAd 自渲染");
            GlobalTPAD.lockScreenFeedAdNative.loadNativeAd(true);
        }
    }

    @Override
    public void showInterFullScreenVideo(InterstitialListener listener) {

    }

    /**
     * Creates one timed ad kind, chosen by msdkAdType, but only when its ID is non-empty and its
     * slot is still empty. An existing instance is left alone, with no reload. refreshTimes falls
     * back to a default per kind, for example {60, 210} with 210 for full video. Kinds without a
     * case are ignored.
     */
    @Override
    public void preLoad(Activity activity, AdType msdkAdType, boolean autoTimer, int[] refreshTimes) {
        switch (msdkAdType) {
            case AD_FULLVIDEO:
                if (!TextUtils.isEmpty(AdConstantTopon.mPlacementId_interFullScreen_full_auto)) {
                    if (GlobalTPAD.interFullScreenFullAuto == null) {
                        GlobalTPAD.interFullScreenFullAuto = new InterFullScreenAd(activity, AdConstantTopon.mPlacementId_interFullScreen_full_auto, true, false);
                        if (autoTimer) {
                            if (refreshTimes == null) {
                                refreshTimes = new int[]{60, 210};
                            }
                            GlobalTPAD.interFullScreenFullAuto.setTimeSpace(refreshTimes, 210);
                            GlobalTPAD.interFullScreenFullAuto.bCheckStopAuto = true;
                            GlobalTPAD.interFullScreenFullAuto.startTimer();
                        }
                        GlobalTPAD.interFullScreenFullAuto.loadAd();
                    }
                }
                break;
            // The L instances are built with false as the first boolean constructor argument,
            // where the non-L ones pass true, and they fill their own GlobalTPAD slots.
            case AD_FULLVIDEO_L:
                if (!TextUtils.isEmpty(AdConstantTopon.mPlacementId_interFullScreen_full_auto_l)) {
                    if (GlobalTPAD.interFullScreenFullAutoL == null) {
                        GlobalTPAD.interFullScreenFullAutoL = new InterFullScreenAd(activity, AdConstantTopon.mPlacementId_interFullScreen_full_auto_l, false, false);
                        if (autoTimer) {
                            if (refreshTimes == null) {
                                refreshTimes = new int[]{60, 210};
                            }
                            GlobalTPAD.interFullScreenFullAutoL.setTimeSpace(refreshTimes, 210);
                            GlobalTPAD.interFullScreenFullAutoL.bCheckStopAuto = true;
                            GlobalTPAD.interFullScreenFullAutoL.startTimer();
                        }
                        GlobalTPAD.interFullScreenFullAutoL.loadAd();
                    }
                }
                break;
            // Shares GlobalTPAD.rewardVideoAdAuto with preLoad33, so whichever runs first fixes
            // the timer settings, and the other finds the slot filled and does nothing.
            case AD_REWARD:
                if (!TextUtils.isEmpty(AdConstantTopon.mPlacementId_rewardVideo_all_auto)) {
                    if (GlobalTPAD.rewardVideoAdAuto == null) {
                        GlobalTPAD.rewardVideoAdAuto = new RewardVideoAd(activity, AdConstantTopon.mPlacementId_rewardVideo_all_auto, true, false);
                        if (autoTimer) {
                            if (refreshTimes == null) {
                                refreshTimes = new int[]{60, 300};
                            }
                            GlobalTPAD.rewardVideoAdAuto.setTimeSpace(refreshTimes, 300);
                            GlobalTPAD.rewardVideoAdAuto.bCheckStopAuto = true;
                            GlobalTPAD.rewardVideoAdAuto.startTimer();
                        }
                        GlobalTPAD.rewardVideoAdAuto.loadAd();
                    }
                }
                break;
            case AD_REWARD_L:
                if (!TextUtils.isEmpty(AdConstantTopon.mPlacementId_rewardVideo_all_l)) {
                    if (GlobalTPAD.rewardVideoAdL == null) {
                        GlobalTPAD.rewardVideoAdL = new RewardVideoAd(activity, AdConstantTopon.mPlacementId_rewardVideo_all_l, false, false);
                        if (autoTimer) {
                            if (refreshTimes == null) {
                                refreshTimes = new int[]{60, 300};
                            }
                            GlobalTPAD.rewardVideoAdL.setTimeSpace(refreshTimes, 300);
                            GlobalTPAD.rewardVideoAdL.bCheckStopAuto = true;
                            GlobalTPAD.rewardVideoAdL.startTimer();
                        }
                        GlobalTPAD.rewardVideoAdL.loadAd();
                    }
                }
                break;
            // Shares GlobalTPAD.interFullScreenHalfAuto with preLoad3. Only this path lets the
            // caller turn the timer off or supply its own refresh times.
            case AD_INTERACTION:
                if (!TextUtils.isEmpty(AdConstantTopon.mPlacementId_interFullScreen_half_auto)) {
                    if (GlobalTPAD.interFullScreenHalfAuto == null) {
                        GlobalTPAD.interFullScreenHalfAuto = new InterFullScreenAd(activity, AdConstantTopon.mPlacementId_interFullScreen_half_auto, true, true);
                        if (autoTimer) {
                            if (refreshTimes == null) {
                                refreshTimes = new int[]{12, 150};
                            }
                            GlobalTPAD.interFullScreenHalfAuto.setTimeSpace(refreshTimes, 150);
                            GlobalTPAD.interFullScreenHalfAuto.setMainActClz(mMainActClz);
                            GlobalTPAD.interFullScreenHalfAuto.bCheckStopAuto = true;
                            GlobalTPAD.interFullScreenHalfAuto.startTimer();
                        }
                        GlobalTPAD.interFullScreenHalfAuto.loadAd();
                    }
                }
                break;
            case AD_INTERACTION_L:
                if (!TextUtils.isEmpty(AdConstantTopon.mPlacementId_interFullScreen_half_auto_l)) {
                    if (GlobalTPAD.interFullScreenHalfAutoL == null) {
                        GlobalTPAD.interFullScreenHalfAutoL = new InterFullScreenAd(activity, AdConstantTopon.mPlacementId_interFullScreen_half_auto_l, false, true);
                        if (autoTimer) {
                            if (refreshTimes == null) {
                                refreshTimes = new int[]{12, 150};
                            }
                            GlobalTPAD.interFullScreenHalfAutoL.setTimeSpace(refreshTimes, 150);
                            GlobalTPAD.interFullScreenHalfAutoL.setMainActClz(mMainActClz);
                            GlobalTPAD.interFullScreenHalfAutoL.bCheckStopAuto = true;
                            GlobalTPAD.interFullScreenHalfAutoL.startTimer();
                        }
                        GlobalTPAD.interFullScreenHalfAutoL.loadAd();
                    }
                }
                break;
        }
    }

    /**
     * Stores the container for later shows by the resume listener and re-arms the single preload
     * on stop. If no instance exists, the restart flag makes the first load appear on its own. If
     * the instance has no cached data, only a load is requested. Otherwise the cached ad is shown
     * at once.
     */
    @Override
    public void showLockScreenFeedAdExpress(Activity activity, ViewGroup relativeLayout, NativeDemoListener listener) {
        LogUtil.d("NativeDemoAd", "showLockScreenFeedAdExpress relativeLayout："+relativeLayout);
        mLockScreenNativeContainerExpress = relativeLayout;
        isLsFeedAdLoadedExpress = false;
        if (GlobalTPAD.lockScreenFeedAdExpress == null) {
            isRestartProcessExpress = true;
            preLoad4(activity, relativeLayout);
            LogUtil.d("NativeDemoAd", "showLockScreenFeedAdExpress preLoad4");
        } else {
            if (GlobalTPAD.lockScreenFeedAdExpress.getmDataList().size() <= 0) {
                LogUtil.d("NativeDemoAd", "showLockScreenFeedAdExpress loadNativeAd");
                GlobalTPAD.lockScreenFeedAdExpress.loadNativeAd(true);
            } else {
                LogUtil.d("NativeDemoAd", "showLockScreenFeedAdExpress showNativeAd");
                GlobalTPAD.lockScreenFeedAdExpress.showNativeAd(relativeLayout);
            }
        }
    }

    /**
     * Shows the plain express feed right away when it has cached data. Otherwise it starts a load
     * and attaches a one-shot listener that shows into this layout when the load finishes.
     */
    @Override
    public void showFeedAdExpress(Activity activity, ViewGroup relativeLayout, NativeDemoListener listener) {
        if (GlobalTPAD.feedAdExpress == null) {
            preLoad444(activity, relativeLayout);
            setFeedAdExpressListener(activity, relativeLayout);
        } else {
            if (GlobalTPAD.feedAdExpress.getmDataList().size() <= 0) {

                LogUtil.d("NativeDemoAd", "AdPlatTp.showFeedAdExpress loadNativeAd");
                GlobalTPAD.feedAdExpress.loadNativeAd(true);
                setFeedAdExpressListener(activity, relativeLayout);
            } else {
                GlobalTPAD.feedAdExpress.showNativeAd(relativeLayout);
            }
        }
    }

    /**
     * The listener removes itself on the first onLoaded or onLoadFail, so exactly one result is
     * acted on. The ad is shown only if the capturing activity is not finishing. Nothing is
     * reported to the caller.
     */
    private void setFeedAdExpressListener(Activity activity, ViewGroup relativeLayout) {
        if (GlobalTPAD.feedAdExpress != null) {
            GlobalTPAD.feedAdExpress.nativeDemoListener = new NativeDemoListener() {
                @Override
                public void onLoaded() {
                    if (GlobalTPAD.feedAdExpress != null) {
                        GlobalTPAD.feedAdExpress.nativeDemoListener = null;
                        if (!activity.isFinishing()) {
                            GlobalTPAD.feedAdExpress.showNativeAd(relativeLayout);
                        }
                    }
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onManualClose() {

                }

                @Override
                public void onLoadFail() {
                    if (GlobalTPAD.feedAdExpress != null) {
                        GlobalTPAD.feedAdExpress.nativeDemoListener = null;
                    }
                }

                @Override
                public void onTimeEnd() {
                }
            };
        }
    }

    /**
     * Stores the container and re-arms the stop-time preload. With no instance, preLoad44 creates
     * one with the default timer and the restart flag lets the resume listener show the first
     * load. With an instance, the caller's listener goes straight to showNativeAd, with no check
     * of cached data as the express path has.
     */
    @Override
    public void showLockScreenFeedAdNative(Activity activity, ViewGroup relativeLayout, NativeDemoListener listener) {
        mLockScreenNativeContainerNative = relativeLayout;
        isLsFeedAdLoadedNative = false;
        if (GlobalTPAD.lockScreenFeedAdNative == null) {
            isRestartProcessNative = true;
            LogUtil.d("NativeDemoAd", "showLockScreenFeedAdNative call preLoad44");
            preLoad44(activity, relativeLayout, null, -1, -1, true);
        } else {
            GlobalTPAD.lockScreenFeedAdNative.showNativeAd(relativeLayout, listener);
        }
    }

    /**
     * Same three-way choice as showLockScreenFeedAdExpress, applied to the Z feed: create and mark
     * for the first show, load when empty, or show the cached ad.
     */
    @Override
    public void showFeedAdExpressZ(Activity activity, ViewGroup container, NativeDemoListener listener) {
        mContainerFeedAdExpressZ = container;
        isLoadedFeedAdExpressZ = false;
        if (GlobalTPAD.feedAdExpressZ == null) {
            isRestartProcessFeedAdExpressZ = true;
            preLoad4444(activity, container);
        } else {
            if (GlobalTPAD.feedAdExpressZ.getmDataList().size() <= 0) {
                LogUtil.d("NativeDemoAd", "AdPlatTp.showFeedAdExpressZ loadNativeAd");
                GlobalTPAD.feedAdExpressZ.loadNativeAd(true);
            } else {
                GlobalTPAD.feedAdExpressZ.showNativeAd(container);
            }
        }
    }

    /**
     * Installs a listener for the Z feed bound to the resumed activity and turns isTimerWorking on
     * before resuming the feed. onTimeEnd shows the current ad into the stored container and then
     * loads the next one. onLoadFail reloads at once. onLoaded acts only after a show call that
     * created the instance.
     */
    private void zFeedAdExpressResume(Activity activity) {
        if (GlobalTPAD.feedAdExpressZ != null) {
            GlobalTPAD.feedAdExpressZ.nativeDemoListener = new NativeDemoListener() {
                @Override
                public void onLoaded() {
                    if (!isRestartProcessFeedAdExpressZ) {
                        return;
                    }
                    if (!activity.isFinishing()) {
                        isRestartProcessFeedAdExpressZ = false;
                        if (GlobalTPAD.feedAdExpressZ != null && mContainerFeedAdExpressZ != null) {
                            GlobalTPAD.feedAdExpressZ.showNativeAd(mContainerFeedAdExpressZ);
                        }
                    }
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onManualClose() {

                }

                @Override
                public void onLoadFail() {
                    if (GlobalTPAD.feedAdExpressZ != null) {
                        LogUtil.d("NativeDemoAd", "AdPlatTp.zFeedAdExpressResume loadNativeAd");
                        GlobalTPAD.feedAdExpressZ.loadNativeAd(true);
                    }
                }

                @Override
                public void onTimeEnd() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (GlobalTPAD.feedAdExpressZ != null && mContainerFeedAdExpressZ != null) {
                        LogUtil.d("NativeDemoAd", "AdPlatTp.zFeedAdExpressResume1 loadNativeAd");
                        GlobalTPAD.feedAdExpressZ.showNativeAd(mContainerFeedAdExpressZ);
                        GlobalTPAD.feedAdExpressZ.loadNativeAd(true);
                    }
                }
            };
            GlobalTPAD.feedAdExpressZ.isTimerWorking = true;
            GlobalTPAD.feedAdExpressZ.onResume();
        }
    }

    /**
     * On stop, requests one extra load per show call through preLoad4444, which cannot rebuild the
     * existing instance. It then turns off isTimerWorking and drops the listener so ticks and
     * loads no longer act on the stopped activity.
     */
    private void zFeedAdExpressStopped(Activity activity, ViewGroup containerFeedAdExpressZ) {
        if (GlobalTPAD.feedAdExpressZ != null) {
            if (!isLoadedFeedAdExpressZ) {
                isLoadedFeedAdExpressZ = true;
                preLoad4444(activity, containerFeedAdExpressZ);
            }
            GlobalTPAD.feedAdExpressZ.isTimerWorking = false;
            GlobalTPAD.feedAdExpressZ.nativeDemoListener = null;
        }
    }

    /**
     * With no ID configured, preLoad5 leaves the slot null, the listener setter does nothing, and
     * the caller gets no callback. With cached data, the caller's listener goes directly to
     * showNativeAd. Otherwise it reaches showNativeAd through the one-shot listener once the load
     * completes.
     */
    @Override
    public void showGameFeedAdExpress(Activity activity, ViewGroup relativeLayout, NativeDemoListener listener) {
        LogUtil.d("NativeDemoAd", "showGameFeedAdExpress relativeLayout："+relativeLayout);
        if (GlobalTPAD.gameFeedAdExpress == null) {
            preLoad5(activity, relativeLayout);
            setGameFeedAdExpressListener(activity, relativeLayout, listener);
            LogUtil.d("NativeDemoAd", "showGameFeedAdExpress preLoad4");
        } else {
            if (GlobalTPAD.gameFeedAdExpress.getmDataList().size() <= 0) {
                LogUtil.d("NativeDemoAd", "showGameFeedAdExpress loadNativeAd");
                GlobalTPAD.gameFeedAdExpress.loadNativeAd(true);
                setGameFeedAdExpressListener(activity, relativeLayout, listener);
            } else {
                LogUtil.d("NativeDemoAd", "showLockScreenFeedAdExpress showNativeAd");
                GlobalTPAD.gameFeedAdExpress.showNativeAd(relativeLayout, listener);
            }
        }
    }

    /**
     * One-shot, like setFeedAdExpressListener, except that the caller's listener is passed to
     * showNativeAd after a successful load. On a failed load it is dropped without a call.
     */
    private void setGameFeedAdExpressListener(Activity activity, ViewGroup relativeLayout, NativeDemoListener listener) {
        if (GlobalTPAD.gameFeedAdExpress != null) {
            GlobalTPAD.gameFeedAdExpress.nativeDemoListener = new NativeDemoListener() {
                @Override
                public void onLoaded() {
                    if (GlobalTPAD.gameFeedAdExpress != null) {
                        GlobalTPAD.gameFeedAdExpress.nativeDemoListener = null;
                        if (!activity.isFinishing()) {
                            GlobalTPAD.gameFeedAdExpress.showNativeAd(relativeLayout, listener);
                        }
                    }
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onManualClose() {

                }

                @Override
                public void onLoadFail() {
                    if (GlobalTPAD.gameFeedAdExpress != null) {
                        GlobalTPAD.gameFeedAdExpress.nativeDemoListener = null;
                    }
                }

                @Override
                public void onTimeEnd() {
                }
            };
        }
    }

    @Override
    public void showLockScreenFullScreenVideo(Activity activity, InterstitialListener listener) {

    }

    /**
     * Asks for one full-screen auto interstitial now. The instance's own timer is paused for the
     * length of the request. A ready ad is shown at once. Otherwise a load starts along with the
     * ten-tick countdown, and onLoaded shows the ad if it arrives first. On close, failure or
     * expiry, the timer resumes when isAutoPreloadAfterShow is true; otherwise the activity
     * reference is cleared.
     */
    @Override
    public void showInterFullScreenFullAuto(final Activity activity, final boolean isAutoPreloadAfterShow, InterstitialListener listener) {
        isShowedInterFullScreenFullAuto = false;
        isShowingInterFullScreenFullAuto = false;
        mListenerInterFullScreenFullAuto = listener;
        // preLoad33 creates the instance whether or not an ID exists, so the slot is non-null from
        // here on.
        if (GlobalTPAD.interFullScreenFullAuto == null) {
            preLoad33(activity);
        }
        GlobalTPAD.interFullScreenFullAuto.stopTimer();
        GlobalTPAD.interFullScreenFullAuto.mActivity = activity;
        if (GlobalTPAD.interFullScreenFullAuto.isReady()) {
            GlobalTPAD.interFullScreenFullAuto.showAd();
        } else {
            GlobalTPAD.interFullScreenFullAuto.loadAd();
            startCountDownInterFullScreenFullAuto(isAutoPreloadAfterShow);
        }
        // The listener is attached after showAd or loadAd has been called, and it replaces any
        // listener left by an earlier request for the same instance.
        GlobalTPAD.interFullScreenFullAuto.mInterFullScreenListener = new InterstitialListener() {
            @Override
            public void onClose() {
                if (mListenerInterFullScreenFullAuto != null) {
                    mListenerInterFullScreenFullAuto.onClose();
                    mListenerInterFullScreenFullAuto = null;
                }
                if (GlobalTPAD.interFullScreenFullAuto != null) {
                    GlobalTPAD.interFullScreenFullAuto.mInterFullScreenListener = null;
                    if (isAutoPreloadAfterShow) {
                        GlobalTPAD.interFullScreenFullAuto.resumeTimer();
                    } else {
                        GlobalTPAD.interFullScreenFullAuto.mActivity = null;
                    }
                }
            }

            @Override
            public void onShow(CustomAdInfo adEntity) {
                stopCountDownInterFullScreenFullAuto();
                isShowedInterFullScreenFullAuto = true;
                isShowingInterFullScreenFullAuto = true;
                if (mListenerInterFullScreenFullAuto != null) {
                    mListenerInterFullScreenFullAuto.onShow(adEntity);
                }
            }

            @Override
            public void onLoaded() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (GlobalTPAD.interFullScreenFullAuto == null) {
                    return;
                }
                // isShowed is set before showAd, and onShow sets it again, so a second onLoaded
                // within the same request cannot show twice.
                if (isShowedInterFullScreenFullAuto) {
                    return;
                }
                isShowedInterFullScreenFullAuto = true;
                GlobalTPAD.interFullScreenFullAuto.showAd();
            }

            @Override
            public void onLoadFail() {
                stopCountDownInterFullScreenFullAuto();
                if (mListenerInterFullScreenFullAuto != null) {
                    mListenerInterFullScreenFullAuto.onLoadFail();
                    mListenerInterFullScreenFullAuto = null;
                }
                if (GlobalTPAD.interFullScreenFullAuto != null) {
                    GlobalTPAD.interFullScreenFullAuto.mInterFullScreenListener = null;
                    if (isAutoPreloadAfterShow) {
                        GlobalTPAD.interFullScreenFullAuto.resumeTimer();
                    } else {
                        GlobalTPAD.interFullScreenFullAuto.mActivity = null;
                    }
                }
            }
        };
    }

    /**
     * Shows one L full-screen interstitial with no countdown. If the instance did not exist,
     * preLoad has just created it and started its load, so isPreLoad skips a second loadAd. If the
     * ID is empty the slot stays null and the caller gets onLoadFail at once. Every onLoaded
     * forwards onLoaded and shows the ad, with no single-show guard.
     */
    @Override
    public void showInterFullScreenFullAutoL(final Activity activity, InterstitialListener listener) {
        mListenerInterFullScreenFullAuto = listener;
        boolean isPreLoad = false;
        if (GlobalTPAD.interFullScreenFullAutoL == null) {
            isPreLoad = true;
            preLoad(activity, AdType.AD_FULLVIDEO_L, false, null);
        }
        if (GlobalTPAD.interFullScreenFullAutoL == null) {
            if (listener != null) {
                listener.onLoadFail();
            }
            return;
        }
        GlobalTPAD.interFullScreenFullAutoL.stopTimer();
        GlobalTPAD.interFullScreenFullAutoL.mActivity = activity;
        if (GlobalTPAD.interFullScreenFullAutoL.isReady()) {
            GlobalTPAD.interFullScreenFullAutoL.showAd();
        } else if (!isPreLoad){
            GlobalTPAD.interFullScreenFullAutoL.loadAd();
        }
        GlobalTPAD.interFullScreenFullAutoL.mInterFullScreenListener = new InterstitialListener() {
            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
                if (GlobalTPAD.interFullScreenFullAutoL != null) {
                    GlobalTPAD.interFullScreenFullAutoL.mInterFullScreenListener = null;
                    GlobalTPAD.interFullScreenFullAutoL.mActivity = null;
                }
            }

            @Override
            public void onShow(CustomAdInfo adEntity) {
                if (listener != null) {
                    listener.onShow(adEntity);
                }
            }

            @Override
            public void onLoaded() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (GlobalTPAD.interFullScreenFullAutoL == null) {
                    return;
                }
                if (listener != null) {
                    listener.onLoaded();
                }

                GlobalTPAD.interFullScreenFullAutoL.showAd();
            }

            @Override
            public void onLoadFail() {
                if (listener != null) {
                    listener.onLoadFail();
                }

                if (GlobalTPAD.interFullScreenFullAutoL != null) {
                    GlobalTPAD.interFullScreenFullAutoL.mInterFullScreenListener = null;
                    GlobalTPAD.interFullScreenFullAutoL.mActivity = null;
                }
            }
        };
    }

    /**
     * Like showInterFullScreenFullAutoL for the L half-screen kind, with one difference: an empty
     * ID and a failed load both reach the caller as onClose, never as onLoadFail. isTimerWorking
     * is set to false here and is not set back to true when the request ends.
     */
    @Override
    public void showInterFullScreenHalfAutoL(final Activity activity, InterstitialListener listener) {
        boolean isPreLoad = false;
        if (GlobalTPAD.interFullScreenHalfAutoL == null) {
            isPreLoad = true;
            preLoad(activity, AdType.AD_INTERACTION_L, false, null);
        }
        if (GlobalTPAD.interFullScreenHalfAutoL == null) {
            if (listener != null) {
                listener.onClose();
            }
            return;
        }
        GlobalTPAD.interFullScreenHalfAutoL.isTimerWorking = false;
        GlobalTPAD.interFullScreenHalfAutoL.mActivity = activity;
        if (GlobalTPAD.interFullScreenHalfAutoL.isReady()) {
            GlobalTPAD.interFullScreenHalfAutoL.showAd();
        } else if (!isPreLoad){
            GlobalTPAD.interFullScreenHalfAutoL.loadAd();
        }
        GlobalTPAD.interFullScreenHalfAutoL.mInterFullScreenListener = new InterstitialListener() {
            @Override
            public void onClose() {
                if (listener != null) {
                    LogUtil.d("PopActInteraction", "showInterFullScreenHalfAutoL onClose");
                    listener.onClose();
                }
                if (GlobalTPAD.interFullScreenHalfAutoL != null) {
                    GlobalTPAD.interFullScreenHalfAutoL.mInterFullScreenListener = null;
                    GlobalTPAD.interFullScreenHalfAutoL.mActivity = null;
                }
            }

            @Override
            public void onShow(CustomAdInfo adEntity) {
                if (listener != null) {
                    listener.onShow(adEntity);
                }
            }

            @Override
            public void onLoaded() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (GlobalTPAD.interFullScreenHalfAutoL == null) {
                    return;
                }
                if (listener != null) {
                    listener.onLoaded();
                }
                GlobalTPAD.interFullScreenHalfAutoL.showAd();
            }

            @Override
            public void onLoadFail() {
                if (listener != null) {
                    LogUtil.d("PopActInteraction", "onLoadFail onClose");
                    listener.onClose();
                }

                if (GlobalTPAD.interFullScreenHalfAutoL != null) {
                    GlobalTPAD.interFullScreenHalfAutoL.mInterFullScreenListener = null;
                    GlobalTPAD.interFullScreenHalfAutoL.mActivity = null;
                }
            }
        };
    }

    /**
     * Asks for one manual full-screen interstitial. A ready ad is shown at once. Otherwise a load
     * starts along with the ten-tick countdown. Failure and expiry both reach the caller as
     * onClose. Unlike the auto kinds, no timer is paused or resumed and the activity reference is
     * kept after the request.
     */
    @Override
    public void showInterFullScreenFullManual(final Activity activity, InterstitialListener listener) {
        isShowedInterFullScreenFullManual = false;
        isShowingInterFullScreenFullManual = false;
        mListenerInterFullScreenFullManual = listener;
        if (GlobalTPAD.interFullScreenFullManual == null) {
            preLoad34(activity);
        }
        // preLoad34 creates nothing when the manual full placement ID is empty.
        if (GlobalTPAD.interFullScreenFullManual == null) {
            if (mListenerInterFullScreenFullManual != null) {
                mListenerInterFullScreenFullManual.onClose();
                mListenerInterFullScreenFullManual = null;
            }
            return;
        }
        GlobalTPAD.interFullScreenFullManual.mActivity = activity;
        if (GlobalTPAD.interFullScreenFullManual.isReady()) {
            GlobalTPAD.interFullScreenFullManual.showAd();
        } else {
            GlobalTPAD.interFullScreenFullManual.loadAd();
            startTimerInterFullScreenFullManual();
        }
        GlobalTPAD.interFullScreenFullManual.mInterFullScreenListener = new InterstitialListener() {
            @Override
            public void onLoaded() {
                // 加载成功
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (GlobalTPAD.interFullScreenFullManual == null) {
                    return;
                }
                if (isShowedInterFullScreenFullManual) {
                    return;
                }
                isShowedInterFullScreenFullManual = true;
                GlobalTPAD.interFullScreenFullManual.showAd();
            }

            @Override
            public void onShow(CustomAdInfo adEntity) {
                // 广告展示的回调
                stopTimerInterFullScreenFullManual();
                isShowedInterFullScreenFullManual = true;
                isShowingInterFullScreenFullManual = true;
                if (mListenerInterFullScreenFullManual != null) {
                    mListenerInterFullScreenFullManual.onShow(adEntity);
                }
            }

            // The caller's listener is cleared after forwarding, so a later countdown expiry or
            // failure in the same request does not report a second close.
            @Override
            public void onClose() {
                if (mListenerInterFullScreenFullManual != null) {
                    mListenerInterFullScreenFullManual.onClose();
                    mListenerInterFullScreenFullManual = null;
                }
                if (GlobalTPAD.interFullScreenFullManual != null) {
                    GlobalTPAD.interFullScreenFullManual.mInterFullScreenListener = null;
                }
            }

            @Override
            public void onLoadFail() {
                stopTimerInterFullScreenFullManual();
                if (mListenerInterFullScreenFullManual != null) {
                    mListenerInterFullScreenFullManual.onClose();
                    mListenerInterFullScreenFullManual = null;
                }
                if (GlobalTPAD.interFullScreenFullManual != null) {
                    GlobalTPAD.interFullScreenFullManual.mInterFullScreenListener = null;
                }
            }
        };

    }
    
    /**
     * Same flow as showInterFullScreenFullAuto for the half-screen auto kind, except that the
     * timer is paused and resumed through the isTimerWorking flag instead of stopTimer and
     * resumeTimer, and a failed load reaches the caller as onClose.
     */
    @Override
    public void showInterFullScreenHalfAuto(final Activity activity, final boolean isAutoPreloadAfterShow, InterstitialListener listener) {
        isShowedInterFullScreenHalfAuto = false;
        isShowingInterFullScreenHalfAuto = false;
        mListenerInterFullScreenHalfAuto = listener;
        // preLoad3 creates the instance without checking the ID, so the slot is non-null below.
        if (GlobalTPAD.interFullScreenHalfAuto == null) {
            preLoad3(activity);
        }
        GlobalTPAD.interFullScreenHalfAuto.isTimerWorking = false;
        GlobalTPAD.interFullScreenHalfAuto.mActivity = activity;
        if (GlobalTPAD.interFullScreenHalfAuto.isReady()) {
            GlobalTPAD.interFullScreenHalfAuto.showAd();
        } else {
            GlobalTPAD.interFullScreenHalfAuto.loadAd();
            startTimerInterFullScreenHalfAuto(isAutoPreloadAfterShow);
        }

        GlobalTPAD.interFullScreenHalfAuto.mInterFullScreenListener = new InterstitialListener() {
            @Override
            public void onClose() {
                if (mListenerInterFullScreenHalfAuto != null) {
                    LogUtil.d("PopActInteraction", "showInterFullScreenHalfAuto onClose");
                    mListenerInterFullScreenHalfAuto.onClose();
                    mListenerInterFullScreenHalfAuto = null;
                }
                if (GlobalTPAD.interFullScreenHalfAuto != null) {
                    GlobalTPAD.interFullScreenHalfAuto.mInterFullScreenListener = null;
                    if (isAutoPreloadAfterShow) {
                        GlobalTPAD.interFullScreenHalfAuto.isTimerWorking = true;
                    } else {
                        GlobalTPAD.interFullScreenHalfAuto.mActivity = null;
                    }
                }
            }

            @Override
            public void onShow(CustomAdInfo adEntity) {
                stopTimerInterFullScreenHalfAuto();
                isShowedInterFullScreenHalfAuto = true;
                isShowingInterFullScreenHalfAuto = true;
                if (mListenerInterFullScreenHalfAuto != null) {
                    mListenerInterFullScreenHalfAuto.onShow(adEntity);
                }
            }

            @Override
            public void onLoaded() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (GlobalTPAD.interFullScreenHalfAuto == null) {
                    return;
                }
                if (isShowedInterFullScreenHalfAuto) {
                    return;
                }
                isShowedInterFullScreenHalfAuto = true;
                GlobalTPAD.interFullScreenHalfAuto.showAd();
            }

            @Override
            public void onLoadFail() {
                stopTimerInterFullScreenHalfAuto();
                if (mListenerInterFullScreenHalfAuto != null) {
                    LogUtil.d("PopActInteraction", "onLoadFail onClose");
                    mListenerInterFullScreenHalfAuto.onClose();
                    mListenerInterFullScreenHalfAuto = null;
                }
                if (GlobalTPAD.interFullScreenHalfAuto != null) {
                    GlobalTPAD.interFullScreenHalfAuto.mInterFullScreenListener = null;
                    if (isAutoPreloadAfterShow) {
                        GlobalTPAD.interFullScreenHalfAuto.isTimerWorking = true;
                    } else {
                        GlobalTPAD.interFullScreenHalfAuto.mActivity = null;
                    }
                }
            }
        };

    }

    /**
     * Same flow as showInterFullScreenFullManual for the half-screen manual kind. An empty ID ends
     * the request at once with onClose, and failure and expiry also report onClose.
     */
    @Override
    public void showInterFullScreenHalfManual(final Activity activity, InterstitialListener listener) {
        isShowedInterFullScreenHalfManual = false;
        isShowingInterFullScreenHalfManual = false;
        mListenerInterFullScreenHalfManual = listener;
        if (GlobalTPAD.interFullScreenHalfManual == null) {
            preLoad31(activity);
        }
        if (GlobalTPAD.interFullScreenHalfManual == null) {
            if (mListenerInterFullScreenHalfManual != null) {
                mListenerInterFullScreenHalfManual.onClose();
                mListenerInterFullScreenHalfManual = null;
            }
            return;
        }
        GlobalTPAD.interFullScreenHalfManual.mActivity = activity;
        if (GlobalTPAD.interFullScreenHalfManual.isReady()) {
            GlobalTPAD.interFullScreenHalfManual.showAd();
        } else {
            GlobalTPAD.interFullScreenHalfManual.loadAd();
            startTimerInterFullScreenHalfManual();
        }
        GlobalTPAD.interFullScreenHalfManual.mInterFullScreenListener = new InterstitialListener() {
            @Override
            public void onLoaded() {
                // 加载成功
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (GlobalTPAD.interFullScreenHalfManual == null) {
                    return;
                }
                if (isShowedInterFullScreenHalfManual) {
                    return;
                }
                isShowedInterFullScreenHalfManual = true;
                GlobalTPAD.interFullScreenHalfManual.showAd();
            }

            @Override
            public void onShow(CustomAdInfo adEntity) {
                // 广告展示的回调
                stopTimerInterFullScreenHalfManual();
                isShowedInterFullScreenHalfManual = true;
                isShowingInterFullScreenHalfManual = true;
                if (mListenerInterFullScreenHalfManual != null) {
                    mListenerInterFullScreenHalfManual.onShow(adEntity);
                }
            }

            @Override
            public void onClose() {
                if (mListenerInterFullScreenHalfManual != null) {
                    mListenerInterFullScreenHalfManual.onClose();
                    mListenerInterFullScreenHalfManual = null;
                }
                if (GlobalTPAD.interFullScreenHalfManual != null) {
                    GlobalTPAD.interFullScreenHalfManual.mInterFullScreenListener = null;
                }
            }

            @Override
            public void onLoadFail() {
                // 加载失败的回调
                stopTimerInterFullScreenHalfManual();
                if (mListenerInterFullScreenHalfManual != null) {
                    mListenerInterFullScreenHalfManual.onClose();
                    mListenerInterFullScreenHalfManual = null;
                }
                if (GlobalTPAD.interFullScreenHalfManual != null) {
                    GlobalTPAD.interFullScreenHalfManual.mInterFullScreenListener = null;
                }
            }
        };

    }

    /**
     * Shows the manual reward only when it is ready. When it is not, the caller gets
     * onCusFail("notReady"), a short toast appears on the UI thread and a reload starts. With no
     * instance, the caller gets onCusFail("preLoad2") and the instance is created and loaded, so
     * the caller has to try again later.
     */
    @Override
    public void showRewardWithSceneID(Activity activity, String strSceneId, RewardVideoCustomListener rewardVideoCustomListener) {
        if (GlobalTPAD.rewardVideoAd != null) {
            if (!GlobalTPAD.rewardVideoAd.isAdReady()) {
                if (rewardVideoCustomListener != null) {
                    rewardVideoCustomListener.onCusFail("notReady");
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "暂无广告位,请稍后再试。", Toast.LENGTH_SHORT).show();
                    }
                });
                GlobalTPAD.rewardVideoAd.loadAd();
                return;
            }
            // The listener is set just before showing, so the caller's reward callbacks replace
            // those of any earlier request.
            GlobalTPAD.rewardVideoAd.setRewardVideoListener(rewardVideoCustomListener);
            GlobalTPAD.rewardVideoAd.showAdWithSceneID(strSceneId);
        } else {
            if (rewardVideoCustomListener != null) {
                rewardVideoCustomListener.onCusFail("preLoad2");
            }
            preLoad2(activity);
            LogUtil.d("wj_smo", "preLoad2");
        }
    }

    /**
     * L counterpart of showRewardWithSceneID. The instance is created only through preLoad with
     * AD_REWARD_L and no timer, and only when the L reward ID is non-empty, so with no ID every
     * call fails with "preLoad2".
     */
    @Override
    public void showRewardWithSceneIDL(Activity activity, String strSceneId, RewardVideoCustomListener rewardVideoCustomListener) {
        if (GlobalTPAD.rewardVideoAdL != null) {
            if (!GlobalTPAD.rewardVideoAdL.isAdReady()) {
                if (rewardVideoCustomListener != null) {
                    rewardVideoCustomListener.onCusFail("notReady");
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "暂无广告位,请稍后再试。", Toast.LENGTH_SHORT).show();
                    }
                });
                GlobalTPAD.rewardVideoAdL.loadAd();
                return;
            }
            GlobalTPAD.rewardVideoAdL.setRewardVideoListener(rewardVideoCustomListener);
            GlobalTPAD.rewardVideoAdL.showAdWithSceneID(strSceneId);
        } else {
            if (rewardVideoCustomListener != null) {
                rewardVideoCustomListener.onCusFail("preLoad2");
            }
            preLoad(activity, AdType.AD_REWARD_L, false, null);
            LogUtil.d("wj_smo", "preLoad2");
        }
    }

    /**
     * Does nothing until the full-screen auto instance exists, so it has to be called after a
     * preload or show that creates it.
     */
    @Override
    public void setCountdownCallBackInterFullScreenFullAuto(ICountDownCallBack iCountDownCallBack) {
        if (GlobalTPAD.interFullScreenFullAuto != null) {
            GlobalTPAD.interFullScreenFullAuto.setiCountDownCallBack(iCountDownCallBack);
        }

    }

    /**
     * Attaches the callback to the lock-screen native feed only if that feed already exists.
     */
    @Override
    public void setCountdownCallBackNativeAuto(ICountDownCallBack iCountDownCallBack) {
        if (GlobalTPAD.lockScreenFeedAdNative != null) {
            GlobalTPAD.lockScreenFeedAdNative.setiCountDownCallBack(iCountDownCallBack);
        }

    }

    /**
     * Resumes the full-screen auto refresh through resumeTimer. The half-screen counterpart below
     * only sets isTimerWorking.
     */
    @Override
    public void resumeTimerInterFullScreenFullAuto() {
        if (GlobalTPAD.interFullScreenFullAuto != null) {
            GlobalTPAD.interFullScreenFullAuto.resumeTimer();
        }
    }

    @Override
    public void resumeTimerInterFullScreenHalfAuto() {
        if (GlobalTPAD.interFullScreenHalfAuto != null) {
            GlobalTPAD.interFullScreenHalfAuto.isTimerWorking = true;
        }
    }

    @Override
    public void stopTimerInterFullScreenFullAuto() {
        if (GlobalTPAD.interFullScreenFullAuto != null) {
            GlobalTPAD.interFullScreenFullAuto.stopTimer();
        }
    }

    /**
     * Polls once per second through the handler. The first run happens at once with runTime 0, and
     * each run raises runTime and reposts after 1000 ms, so the run at about 10 s sees runTime 10
     * and expires. On expiry, an ad already showing is left alone. Otherwise the caller gets
     * onClose, the instance listener is dropped, and the timer resumes or the activity is cleared
     * according to isAutoPreloadAfterShow.
     */
    private void startCountDownInterFullScreenFullAuto(final boolean isAutoPreloadAfterShow) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        runTime = 0;
        runStop = false;
        runnable = new Runnable() {
            @Override
            public void run() {
                if (runStop) {
                    return;
                }
                if (runTime >= maxRunTime) {
                    stopCountDownInterFullScreenFullAuto();
                    if (isShowingInterFullScreenFullAuto) {
                        return;
                    }
                    if (mListenerInterFullScreenFullAuto != null) {
                        mListenerInterFullScreenFullAuto.onClose();
                        mListenerInterFullScreenFullAuto = null;
                    }
                    if (GlobalTPAD.interFullScreenFullAuto == null) {
                        return;
                    }
                    GlobalTPAD.interFullScreenFullAuto.mInterFullScreenListener = null;
                    if (isAutoPreloadAfterShow) {
                        GlobalTPAD.interFullScreenFullAuto.resumeTimer();
                    } else {
                        GlobalTPAD.interFullScreenFullAuto.mActivity = null;
                    }
                    return;
                }
                runTime++;
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.post(runnable);
    }

    /**
     * Public because the listener callbacks call it. It cancels whatever runnable is stored,
     * including one started by a different interstitial kind, since all kinds share these fields.
     */
    public void stopCountDownInterFullScreenFullAuto() {
        runStop = true;
        runTime = 0;
        if (runnable != null && mHandler != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Same ten-tick countdown as startCountDownInterFullScreenFullAuto. On expiry the half-screen
     * auto refresh is re-enabled through isTimerWorking rather than resumeTimer.
     */
    private void startTimerInterFullScreenHalfAuto(final boolean isAutoPreloadAfterShow) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        runTime = 0;
        runStop = false;
        runnable = new Runnable() {
            @Override
            public void run() {
                if (runStop) {
                    return;
                }
                if (runTime >= maxRunTime) {
                    stopTimerInterFullScreenHalfAuto();
                    if (isShowingInterFullScreenHalfAuto) {
                        return;
                    }
                    if (mListenerInterFullScreenHalfAuto != null) {
                        LogUtil.d("PopActInteraction", "startTimerInterFullScreenHalfAuto onClose");
                        mListenerInterFullScreenHalfAuto.onClose();
                        mListenerInterFullScreenHalfAuto = null;
                    }
                    if (GlobalTPAD.interFullScreenHalfAuto == null) {
                        return;
                    }
                    GlobalTPAD.interFullScreenHalfAuto.mInterFullScreenListener = null;
                    if (isAutoPreloadAfterShow) {
                        GlobalTPAD.interFullScreenHalfAuto.isTimerWorking = true;
                    } else {
                        GlobalTPAD.interFullScreenHalfAuto.mActivity = null;
                    }
                    return;
                }
                runTime++;
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.post(runnable);
    }

    /**
     * Stops the shared countdown state exactly as stopCountDownInterFullScreenFullAuto does.
     */
    public void stopTimerInterFullScreenHalfAuto() {
        runStop = true;
        runTime = 0;
        if (runnable != null && mHandler != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Ten-tick countdown for the manual half-screen request. On expiry it reports onClose and
     * detaches the instance listener, with no timer to resume.
     */
    private void startTimerInterFullScreenHalfManual() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        runTime = 0;
        runStop = false;
        runnable = new Runnable() {
            @Override
            public void run() {
                if (runStop) {
                    return;
                }
                if (runTime >= maxRunTime) {
                    stopTimerInterFullScreenHalfManual();
                    if (isShowingInterFullScreenHalfManual) {
                        return;
                    }
                    if (mListenerInterFullScreenHalfManual != null) {
                        mListenerInterFullScreenHalfManual.onClose();
                        mListenerInterFullScreenHalfManual = null;
                    }
                    if (GlobalTPAD.interFullScreenHalfManual == null) {
                        return;
                    }
                    GlobalTPAD.interFullScreenHalfManual.mInterFullScreenListener = null;
                    return;
                }
                runTime++;
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.post(runnable);
    }

    /**
     * Stops the shared countdown state, like the other stop methods.
     */
    public void stopTimerInterFullScreenHalfManual() {
        runStop = true;
        runTime = 0;
        if (runnable != null && mHandler != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Ten-tick countdown for the manual full-screen request, with the same expiry behaviour as the
     * manual half-screen one.
     */
    private void startTimerInterFullScreenFullManual() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        runTime = 0;
        runStop = false;
        runnable = new Runnable() {
            @Override
            public void run() {
                if (runStop) {
                    return;
                }
                if (runTime >= maxRunTime) {
                    stopTimerInterFullScreenFullManual();
                    if (isShowingInterFullScreenFullManual) {
                        return;
                    }
                    if (mListenerInterFullScreenFullManual != null) {
                        mListenerInterFullScreenFullManual.onClose();
                        mListenerInterFullScreenFullManual = null;
                    }
                    if (GlobalTPAD.interFullScreenFullManual == null) {
                        return;
                    }
                    GlobalTPAD.interFullScreenFullManual.mInterFullScreenListener = null;
                    return;
                }
                runTime++;
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.post(runnable);
    }

    /**
     * Stops the shared countdown state, like the other stop methods.
     */
    public void stopTimerInterFullScreenFullManual() {
        runStop = true;
        runTime = 0;
        if (runnable != null && mHandler != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Both reset methods act only on instances that already exist.
     */
    @Override
    public void resetInterFullScreenFullAuto() {
        if (GlobalTPAD.interFullScreenFullAuto != null) {
            GlobalTPAD.interFullScreenFullAuto.reset();
        }
    }

    @Override
    public void resetInterFullScreenHalfAuto() {
        if (GlobalTPAD.interFullScreenHalfAuto != null) {
            GlobalTPAD.interFullScreenHalfAuto.reset();
        }
    }

    /**
     * Creates the shared empty-ad timer once. count and combination must both be non-null,
     * non-empty and of equal length: for example {3, 5} with two AdType values passes, while {3}
     * with two types creates nothing and reports nothing. Once the timer exists, later calls are
     * ignored even if their arguments differ.
     */
    @Override
    public void setEmptyAdTime(Activity activity, AdTimerEx.TimerType tyTimer, int timeSpace, int[] count, AdType[] combination, ICountDownCallBack iCountDownCallBack) {
        if (GlobalTPAD.gEmptyAd == null) {
            if (count != null && combination != null) {
                if (count.length > 0 && count.length == combination.length) {
                    GlobalTPAD.gEmptyAd = new EmptyAd(activity, tyTimer, timeSpace, iCountDownCallBack);
                    GlobalTPAD.gEmptyAd.setTimeSpace(count, combination, 150);
                    GlobalTPAD.gEmptyAd.setMainActClz(mMainActClz);
                    GlobalTPAD.gEmptyAd.bCheckStopAuto = true;
                    GlobalTPAD.gEmptyAd.startTimer();
                }
            }
        }
    }

    /**
     * Resets the empty-ad timer only if setEmptyAdTime created it.
     */
    @Override
    public void resetEmptyAdTime() {
        if (GlobalTPAD.gEmptyAd != null) {
            GlobalTPAD.gEmptyAd.reset();
        }
    }

    /**
     * The splash calls go to the SplashAdMgr singleton, so its listener is shared across callers.
     */
    @Override
    public void setSplashAdCustomListener(SplashAdCustomListener listener) {
       SplashAdMgr.getInstance().setListener(listener);
    }

    @Override
    public void showSplash(Context context, String strSceneId, int CountdownTime, SplashAdCustomListener listener) {
        SplashAdMgr.getInstance().showSplash(context, strSceneId, CountdownTime, listener);
    }

    /**
     * Only AD_NATIVE is handled, and it acts on the lock-screen native feed. Every other type is
     * ignored, and the same holds for resumeTimerAdAuto and resetTimerAdAuto.
     */
    @Override
    public void stopTimerAdAuto(AdType adType) {
        switch (adType) {
            case AD_NATIVE:
                if (GlobalTPAD.lockScreenFeedAdNative != null) {
                    GlobalTPAD.lockScreenFeedAdNative.stopTimer();
                }
                break;
        }
    }

    @Override
    public void resumeTimerAdAuto(AdType adType) {
        switch (adType) {
            case AD_NATIVE:
                if (GlobalTPAD.lockScreenFeedAdNative != null) {
                    GlobalTPAD.lockScreenFeedAdNative.resumeTimer();
                }
                break;
        }
    }

    @Override
    public void resetTimerAdAuto(AdType adType) {
        switch (adType) {
            case AD_NATIVE:
                if (GlobalTPAD.lockScreenFeedAdNative != null) {
                    GlobalTPAD.lockScreenFeedAdNative.reset();
                }
                break;
        }
    }

    /**
     * Shows the banner only if preLoad11 already created it. Otherwise the call does nothing.
     */
    @Override
    public void showBannerWithPreLoad(FrameLayout containerBanner) {
        if (GlobalTPAD.bannerAd != null) {
            GlobalTPAD.bannerAd.showBanner(containerBanner);
        }
    }

    /**
     * Creates the shared banner once with no container. Its container comes later from
     * showBannerWithPreLoad.
     */
    @Override
    public void preLoad11(Activity activity) {
        if (GlobalTPAD.bannerAd == null) {
            GlobalTPAD.bannerAd = new BannerAd(activity, AdConstantTopon.mPlacementId_banner_all, null, true);
        }
    }

    /**
     * Builds a new banner in the given container on every call and keeps a reference only to the
     * newest one. destroyBanner later destroys only the banner from the most recent call.
     */
    @Override
    public void showBannerWithCreateNew(Activity activity, FrameLayout containerBanner, boolean isShowSpace) {
        mBannerAd = null;
        mBannerAd = new BannerAd(activity, AdConstantTopon.mPlacementId_banner_all, containerBanner, isShowSpace);
    }

    /**
     * 解析广告配置
     */
    private List<AdConfig> parseAdConfig(String text) {
        // The TypeToken carries the generic List<AdConfig> type, which a plain class literal
        // cannot express. Any JsonParseException, which includes malformed JSON, turns into null,
        // and initAdData treats null as failure.
        Gson gson = new Gson();
        try {
            return gson.fromJson(text, new TypeToken<List<AdConfig>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Finds the first config whose platform equals app_name and returns the first info entry in it
     * whose type matches. Because of the break, configs later in the list with the same platform
     * are never searched, and null means no match.
     */
    private AdConfig.info getAdInfo(String app_name, String type) {
        if (mAdConfigs == null) {
            return null;
        }
        for (AdConfig adc : mAdConfigs) {
            if (!TextUtils.equals(adc.platform, app_name)) {
                continue;
            }

            for (AdConfig.info inf : adc.info) {
                if (TextUtils.equals(inf.type, type)) {
                    return inf;
                }
            }
            break;
        }
        return null;
    }
}
