/*
 * Turns a JSON ad configuration into the app ID and placement IDs held as static values in
 * AdConstantGm. init stores the main activity class and passes the config string to initAdData.
 * initAdData parses the string with Gson, resets the AdConstantGm values through clearData, and
 * then copies the app ID and each ad type's adid from the entry whose platform equals mPlatform.
 * setEmptyAdTime creates the shared GlobalAD.gEmptyAd timer once, and resetEmptyAdTime resets it.
 * The three stop-timer methods share one handler, one runnable and one run counter.
 */
package com.peltetor.adlib.ads.platGM;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mirotro.cmlib.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.peltetor.adlib.GlobalAD;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdPlatGm implements IAdPlatform {

    /**
     * Activity classes whose simple names, compared ignoring case, qualify for the lock-screen
     * express feed ad. The array is stored as given by setLockScreenFeedAdExpressShowAct and may
     * be null.
     */
    private Class[] mLockScreenFeedAdExpressShowActs;
    /**
     * The native counterpart of the express list, set by setLockScreenFeedAdNativeShowAct and
     * matched the same way.
     */
    private Class[] mLockScreenFeedAdNativeShowActs;
    private ViewGroup mContainerFeedAdExpressZ;
    private ViewGroup mLockScreenNativeContainerExpress;
    private ViewGroup mLockScreenNativeContainerNative;

//信息流广告变量BEG
    private boolean isRestartProcessExpress = false;
    private boolean isLsFeedAdLoadedExpress = false;
    private boolean isRestartProcessNative = false;
    private boolean isLsFeedAdLoadedNative = false;

    //信息流广告变量
    private boolean isRestartProcessFeedAdExpressZ = false;
    private boolean isLoadedFeedAdExpressZ = false;

//插屏全屏（主界面）变量BEG
    private Handler mHandler;
    private Runnable runnable;
    private int runTime = 0;
    private int maxRunTime = 10;
    private boolean runStop = false;
    private boolean isShowedInterFullScreenFullManual = false;
    private boolean isShowedInterFullScreenFullAuto = false;
    private boolean isShowedInterFullScreenHalfManual = false;
    private boolean isShowedInterFullScreenHalfAuto = false;
//插屏全屏（主界面）变量END

//插屏全屏（锁屏）变量BEG
    private InterstitialListener mLockScreenFullScreenVideoListener;//锁屏界面回调函数
    private boolean isShowingInterFullScreenHalfManual = false;
    private boolean isShowingInterFullScreenHalfAuto = false;
    private boolean isShowingInterFullScreenFullAuto = false;
    private boolean isShowingInterFullScreenFullManual = false;
//插屏全屏（锁屏）变量END

//激励视频BEG
    private boolean isShowedFvAd = false;
    private boolean isShowingFvAd = false;
//激励视频END

//插屏回调变量BEG
    //主界面插屏半屏主动
    private InterstitialListener mListenerInterFullScreenHalfAuto;
    //主界面插屏半屏手动
    private InterstitialListener mListenerInterFullScreenHalfManual;
    //主界面插屏全屏主动
    private InterstitialListener mListenerInterFullScreenFullAuto;
    //主界面插屏全屏手动
    private InterstitialListener mListenerInterFullScreenFullManual;
//插屏回调变量END

//通用变量BEG
    private Class mMainActClz;
    private int timeNumReload = 0;
    /**
     * Parsed configuration. It starts as an empty list and is replaced on each initAdData call. It
     * becomes null when the JSON is malformed, which is why SetAppId, getAdInfo and initAdData all
     * check for null before reading it.
     */
    private List<AdConfig> mAdConfigs = new ArrayList<>();
    /**
     * Key matched against AdConfig.platform to pick the config entry that supplies the app ID and
     * placement IDs. If no entry matches, nothing is copied and the values set by clearData stay.
     */
    private String mPlatform = "pangle";
    private boolean isNativeCloseShow = true;

    public AdPlatGm() {
    }

    /**
     * Copies the adid of one config type into its AdConstantGm field. The type string is both the
     * getAdInfo lookup key and the switch label, so a new ad type needs a case here and a call in
     * initAdData. If the config lacks the type, this logs and returns, leaving the field as
     * clearData set it. For example, no "reward_l" entry leaves mPlacementId_rewardVideo_all_l as
     * an empty string.
     */
    private void SetAdInfo(String type) {
        AdConfig.info adInfo = getAdInfo(mPlatform, type);
        if (adInfo == null) {
            LogUtil.d("SetAdInfo", "no found ad " + type);
            return;
        }
        switch (type) {
            case "native_i":
                AdConstantGm.feedAdPlacementID_Express = adInfo.adid;
                break;
            case "native_z":
                AdConstantGm.feedAdPlacementID_Express_Z = adInfo.adid;
                break;
            case "native_z1":
                AdConstantGm.nativeTopOnPlacementID_LockScreenNative = adInfo.adid;
                break;
            case "native_ge":
                AdConstantGm.nativeTopOnPlacementID_GameExpress = adInfo.adid;
                break;
            case "banner":
                AdConstantGm.mPlacementId_banner_all = adInfo.adid;
                break;
            case "video":
                AdConstantGm.mPlacementId_interFullScreen_full_manual = adInfo.adid;
                break;
            case "interaction":
                AdConstantGm.mPlacementId_interFullScreen_half_manual = adInfo.adid;
                break;
            case "video_tn":
                AdConstantGm.mPlacementId_interFullScreen_full_auto = adInfo.adid;
                break;
            case "video_tn_l":
                AdConstantGm.mPlacementId_interFullScreen_full_auto_l = adInfo.adid;
                break;
            case "interaction_tn":
                AdConstantGm.mPlacementId_interFullScreen_half_auto = adInfo.adid;
                break;
            case "interaction_tn_l":
                AdConstantGm.mPlacementId_interFullScreen_half_auto_l = adInfo.adid;
                break;
            case "reward":
                AdConstantGm.mPlacementId_rewardVideo_all = adInfo.adid;
                break;
            case "reward_l":
                AdConstantGm.mPlacementId_rewardVideo_all_l = adInfo.adid;
                break;
            case "reward_a":
                AdConstantGm.mPlacementId_rewardVideo_all_auto = adInfo.adid;
                break;
            case "c_splash":
                AdConstantGm.mPlacementId_splash_all = adInfo.adid;
                break;
            case "h_splash":
                AdConstantGm.mPlacementId_splash_all_backToFront = adInfo.adid;
                break;
            case "native":
                AdConstantGm.nativeTopOnPlacementID_LockScreenExpress = adInfo.adid;
                break;
            case "c_slot_splash":
                AdConstantGm.pangle_splash_slot_id = adInfo.adid;
                break;
            case "h_slot_splash":
                AdConstantGm.pangle_splash_slot_id_backToFront = adInfo.adid;
                break;
            // None of the types that initAdData passes reaches this branch; it only logs a type
            // that has no matching field.
            default:
                LogUtil.d("SetAdInfo", "unknow ad " + type);
                break;
        }
    }

    /**
     * Takes appid and name from the first config whose platform equals mPlatform; later entries
     * for the same platform are ignored. With no match, both stay as the empty strings clearData
     * left.
     */
    private void SetAppId() {
        if (mAdConfigs == null) {
            return;
        }
        for (AdConfig config : mAdConfigs) {
            if (TextUtils.equals(config.platform, mPlatform)) {
                AdConstantGm.appId = config.appid;
                AdConstantGm.appName = config.name;
                break;
            }
        }
    }

    /**
     * Resets the AdConstantGm values before a new config is applied, so a slot missing from the
     * new config does not keep an ID from an earlier one. The sub channel returns to its fixed
     * prefix and showSplashBackToFrontCdTime returns to 120000.
     */
    private void clearData() {
        AdConstantGm.appId = "";
        AdConstantGm.appName = "";

        AdConstantGm.feedAdPlacementID_Express = "";
        AdConstantGm.feedAdPlacementID_Express_Z = "";
        AdConstantGm.gm_subChannel = "msdk-sub-";
        AdConstantGm.mPlacementId_banner_all = "";
        AdConstantGm.mPlacementId_interFullScreen_full_auto = "";
        AdConstantGm.mPlacementId_interFullScreen_full_auto_l = "";
        // This slot, like the half manual, auto reward and lock-screen native slots, resets to
        // null, while the rest reset to empty strings. Code reading an unset slot may therefore
        // see either value.
        AdConstantGm.mPlacementId_interFullScreen_full_manual = null;
        AdConstantGm.mPlacementId_interFullScreen_half_auto = "";
        AdConstantGm.mPlacementId_interFullScreen_half_auto_l = "";
        AdConstantGm.mPlacementId_interFullScreen_half_manual = null;
        AdConstantGm.mPlacementId_rewardVideo_all = "";
        AdConstantGm.mPlacementId_rewardVideo_all_l = "";
        AdConstantGm.mPlacementId_rewardVideo_all_auto = null;
        AdConstantGm.mPlacementId_splash_all = "";
        AdConstantGm.mPlacementId_splash_all_backToFront = "";
        AdConstantGm.nativeTopOnPlacementID_LockScreenExpress = "";
        AdConstantGm.nativeTopOnPlacementID_LockScreenNative = null;
        AdConstantGm.nativeTopOnPlacementID_GameExpress = "";
        AdConstantGm.pangle_splash_slot_id = "";
        AdConstantGm.pangle_splash_slot_id_backToFront = "";
        AdConstantGm.showSplashBackToFrontCdTime = 2 * 60 * 1000;
    }

    /**
     * Searches in two levels: first the config whose platform matches, then that config's first
     * info item whose type matches. The break after the inner loop means a second config for the
     * same platform is never searched. For example, configs [{platform A: banner}, {platform A:
     * video}] give null for ("A", "video"). Returns null when mAdConfigs is null or nothing
     * matches.
     */
    private AdConfig.info getAdInfo(String platform, String type) {
        if (mAdConfigs == null) {
            return null;
        }
        for (AdConfig config : mAdConfigs) {
            if (TextUtils.equals(config.platform, platform)) {
                for (AdConfig.info item : config.info) {
                    if (TextUtils.equals(item.type, type)) {
                        return item;
                    }
                }
                break;
            }
        }
        return null;
    }

    /**
     * Applies the parsed config in a fixed order. clearData must run before SetAppId and the
     * SetAdInfo calls, or the reset would wipe the values just copied. A null or empty parse
     * result returns false before clearing, so mAdConfigs is replaced but the earlier AdConstantGm
     * values remain.
     */
    private boolean initAdData(String adcfg) {
        mAdConfigs = parseAdConfig(adcfg);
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
     * True when act equals the simple name of any listed class, ignoring case; for example,
     * "lockact" matches a class named LockAct. Null entries are skipped, a null or empty array
     * gives false, and act itself must not be null.
     */
    private boolean isShowLockScreenFeedAdExpressAct(String act) {
        if (mLockScreenFeedAdExpressShowActs != null && mLockScreenFeedAdExpressShowActs.length > 0) {
            for (int i = 0; i < mLockScreenFeedAdExpressShowActs.length; i++) {
                if (mLockScreenFeedAdExpressShowActs[i] != null) {
                    if (act.equalsIgnoreCase(mLockScreenFeedAdExpressShowActs[i].getSimpleName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same case-insensitive simple-name match as the express check, run against the native list.
     */
    private boolean isShowLockScreenFeedAdNativeAct(String act) {
        if (mLockScreenFeedAdNativeShowActs != null && mLockScreenFeedAdNativeShowActs.length > 0) {
            for (int i = 0; i < mLockScreenFeedAdNativeShowActs.length; i++) {
                if (mLockScreenFeedAdNativeShowActs[i] != null) {
                    if (act.equalsIgnoreCase(mLockScreenFeedAdNativeShowActs[i].getSimpleName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type List<AdConfig> for Gson. Malformed
     * JSON gives null.
     */
    private List<AdConfig> parseAdConfig(String adcfg) {
        List<AdConfig> result;
        Gson gson = new Gson();
        Type resultType = new TypeToken<List<AdConfig>>() {
        }.getType();
        try {
            // Gson returns null for a null or empty string, so such input also ends as a null
            // list. Only JsonParseException and its subclasses are caught here.
            result = gson.fromJson(adcfg, resultType);
        } catch (JsonParseException e) {
            return null;
        }
        return result;
    }

    @Override
    public void init(Application context, Class mainActClz, String subChannel, String adconfig) {
        mMainActClz = mainActClz;
        LogUtil.d("App", "App-->onCreate-0<TTAdManagerHolder.init " + adconfig);

        initAdData(adconfig);

        LogUtil.d("App", "App-->onCreate-0<TTAdManagerHolder.init");

    }

    @Override
    public boolean isInitSuccess() {
        return true;
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity, ViewGroup framelayoutMainRoot) {

        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
    }

    @Override
    public void setCountdownCallBackInterFullScreenFullAuto(ICountDownCallBack countdown) {
    }

    @Override
    public void setCountdownCallBackNativeAuto(ICountDownCallBack countdown) {
    }

    @Override
    public void resetInterFullScreenFullAuto() {
    }

    @Override
    public void resetInterFullScreenHalfAuto() {
    }

    @Override
    public void resumeTimerInterFullScreenFullAuto() {
    }

    @Override
    public void resumeTimerInterFullScreenHalfAuto() {
    }

    @Override
    public void stopTimerInterFullScreenFullAuto() {
    }

    @Override
    public void preLoad(Activity activity, AdType alType, boolean immediatelyDo, int[] slotID) {


    }

    @Override
    public void preLoad1(Activity activity) {
    }

    @Override
    public void preLoad11(Activity activity) {
    }

    @Override
    public void preLoad2(Activity activity) {
    }

    @Override
    public void showSplash(Context context, String toast, int cd, final SplashAdCustomListener customListener) {
    }

    @Override
    public boolean isRewardReady() {
        boolean ret = false;
        return ret;
    }

    @Override
    public void showInterFullScreenVideo(final InterstitialListener callback) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void reloadAll() {
    }

    private void startCountDownInterFullScreenFullAuto(final boolean force) {

    }

    @Override
    public void showInterFullScreenFullAuto(final Activity activity, final boolean show, InterstitialListener listener) {

    }

    @Override
    public void preLoad33(Activity activity) {
    }

    @Override
    public void preLoad34(Activity activity) {
    }

    @Override
    public boolean isRewardReadyL() {
        boolean ret = false;
        return ret;
    }

    @Override
    public void showRewardWithSceneIDL(final Activity activity, String sceneID, RewardVideoCustomListener callback) {

    }

    @Override
    public void showRewardWithSceneID(final Activity activity, String sceneID, RewardVideoCustomListener callback) {

    }

    @Override
    public void preLoad3(Activity activity) {

    }

    @Override
    public void preLoad31(Activity activity) {

    }

    @Override
    public void preLoad4(Activity activity, ViewGroup container) {

    }

    @Override
    public void preLoad4444(Activity activity, ViewGroup adv_feed_container) {
    }


    @Override
    public void resetTimerAdAuto(AdType adType) {

    }

    @Override
    public void resumeTimerAdAuto(AdType adType) {
    }

    /**
     * Builds the shared GlobalAD.gEmptyAd only when none exists, so later calls change nothing
     * while it is set, even with different arguments. adShowIndex and autoAdType must be non-null,
     * non-empty and of equal length; for example, {1, 3} with two ad types creates the timer,
     * while {1} with two types creates nothing. The new instance gets the timing arrays, the main
     * activity class from init and bCheckStopAuto before startTimer runs.
     */
    @Override
    public void setEmptyAdTime(Activity mainAct, AdTimerEx.TimerType timerType, int bearTme, int[] adShowIndex, AdType[] autoAdType, ICountDownCallBack countDownCallBack) {
        if (GlobalAD.gEmptyAd == null) {
            if (adShowIndex != null && autoAdType != null && adShowIndex.length > 0 && adShowIndex.length == autoAdType.length) {
                GlobalAD.gEmptyAd = new EmptyAd(mainAct, timerType, bearTme, countDownCallBack);
                GlobalAD.gEmptyAd.setTimeSpace(adShowIndex, autoAdType, 150);
                GlobalAD.gEmptyAd.setMainActClz(mMainActClz);
                GlobalAD.gEmptyAd.bCheckStopAuto = true;
                GlobalAD.gEmptyAd.startTimer();
            }
        }
    }

    /**
     * Resets the shared timer that setEmptyAdTime created. If that call never ran or rejected its
     * arguments, gEmptyAd is null and nothing happens.
     */
    @Override
    public void resetEmptyAdTime() {
        if (GlobalAD.gEmptyAd != null) {
            GlobalAD.gEmptyAd.reset();
        }
    }

    /**
     * Keeps the caller's array reference itself, so later changes to that array change which
     * activities match.
     */
    @Override
    public void setLockScreenFeedAdExpressShowAct(Class[] act) {
        mLockScreenFeedAdExpressShowActs = act;
    }

    @Override
    public void setLockScreenFeedAdNativeShowAct(Class[] act) {
        mLockScreenFeedAdNativeShowActs = act;
    }

    @Override
    public void showLockScreenFullScreenVideo(final Activity act, final InterstitialListener listener) {

    }

    @Override
    public void showLockScreenFeedAdExpress(final Activity act, final ViewGroup container, NativeDemoListener listener) {


    }

    @Override
    public void showLockScreenFeedAdNative(final Activity act, ViewGroup container, NativeDemoListener listener) {


    }

    @Override
    public void showFeedAdExpress(Activity act, ViewGroup container, NativeDemoListener listener) {

    }

    @Override
    public void showFeedAdExpressZ(Activity act, ViewGroup container, NativeDemoListener listener) {

    }

    @Override
    public void showBannerWithPreLoad(FrameLayout container) {

    }

    @Override
    public void showBannerWithCreateNew(Activity activity, FrameLayout frameLayoutBanner, boolean autoLoadWhenNotShow) {

    }

    @Override
    public void showGameFeedAdExpress(final Activity act, final ViewGroup container, final NativeDemoListener listener) {

    }

    @Override
    public void showInterFullScreenFullAutoL(final Activity activity, final InterstitialListener listener) {

    }

    @Override
    public void showInterFullScreenHalfAuto(Activity activity, boolean force, InterstitialListener listener) {

    }

    @Override
    public void showInterFullScreenHalfAutoL(Activity activity, InterstitialListener listener) {

    }

    @Override
    public void showInterFullScreenFullManual(Activity activity, InterstitialListener listener) {

    }

    @Override
    public void showInterFullScreenHalfManual(Activity activity, InterstitialListener listener) {
    }

    @Override
    public void preLoad44(Activity activity, ViewGroup container, int[] timeShift, int w, int h, boolean timeout) {

    }

    @Override
    public void preLoad6(Activity activity) {

    }

    @Override
    public void setSplashAdCustomListener(SplashAdCustomListener splashAdCustomListener) {
    }

    @Override
    public void stopTimerAdAuto(AdType adType) {
    }

    @Override
    public void preLoad444(Activity activity, ViewGroup frameLayoutFeedAd) {

    }

    /**
     * Sets runStop, zeroes runTime and removes the pending runnable from mHandler. All three stop
     * methods share this handler, runnable and counter, so any of them stops whichever task is
     * scheduled. Setting runnable to null makes a repeated call skip removeCallbacks.
     */
    public void stopTimerInterFullScreenHalfManual() {
        runStop = true;
        runTime = 0;
        // 取消尚未执行的定时任务
        if (runnable != null && mHandler != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Runs the same steps as stopTimerInterFullScreenHalfManual on the same shared timer state.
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
     * Runs the same steps again on the shared state; it does not touch a separate full-manual
     * timer.
     */
    public void stopTimerInterFullScreenFullManual() {
        runStop = true;
        runTime = 0;
        if (runnable != null && mHandler != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    public void stopCountDownInterFullScreenFullAuto() {

    }

}
