/*
 * Routes an app's ad requests through one static facade to an IAdPlatform implementation chosen at
 * startup, plus an optional second AdPlatTp instance reserved for native ad types. Startup
 * optionally calls attachBaseContext, then makes one initATSDK call, which reads the ad
 * configuration, builds and initialises the platform objects and hooks the Application's activity
 * lifecycle. After that, most public methods are null-guarded pass-throughs to iAdPlatform, so
 * calls made before a successful init mostly do nothing. Lifecycle events go to the platform and
 * then fan out to listeners registered through registerLifecycle. Resume, pause and destroy events
 * reach those listeners only for activities named through setActivityInUseNative.
 */
package com.peltetor.adlib.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mirotro.cmlib.bl.SDKConfig;
import com.mirotro.cmlib.util.LogUtil;
import com.peltetor.adlib.ads.customInterface.AdType;
import com.peltetor.adlib.ads.customInterface.IActivityLifecycleCallbacks;
import com.peltetor.adlib.ads.customInterface.IAdCallBack;
import com.peltetor.adlib.ads.customInterface.IAdPlatform;
import com.peltetor.adlib.ads.platGM.AdConstantGm;
import com.peltetor.adlib.ads.platGM.AdPlatGm;
import com.peltetor.adlib.ads.platTP.AdPlatTp;
import com.mirotro.cmlib.util.SPUtils;

import java.util.ArrayList;

public class AdMrg {

    private static final String TAG = AdMrg.class.getName();
    /**
     * Class of the app's main activity, given to initATSDK. The resume, pause and destroy hooks
     * call its getCanonicalName(), so it must be non-null once the callbacks are registered.
     */
    private static Class mMainActClz;
    /**
     * Last resumed instance of mMainActClz, returned by getmMainActivity. It stays null until such
     * an activity resumes.
     */
    private static Activity mMainActivity;

    /**
     * Primary platform behind every pass-through. It is null if initATSDK was never called or if
     * adSdk matched neither known name.
     */
    private static IAdPlatform iAdPlatform;
    /**
     * Platform for native ad types when isUseToponNative() is true. It is the same object as
     * iAdPlatform when adSdk is "AdPlatTp"; otherwise it is a separate AdPlatTp, created only if
     * the flag was set before init.
     */
    private static IAdPlatform iAdPlatformTopon;
    /**
     * Set on the first initATSDK call and never reset, so any later call to either overload
     * returns at once.
     */
    private static boolean hasInit = false;

    /**
     * Registered IActivityLifecycleCallbacks. Changes and copies are synchronized on the list
     * itself, and dispatch always iterates a copy from copyLifecycleList.
     */
    private static ArrayList mLifecycleList = new ArrayList<IActivityLifecycleCallbacks>();
    /**
     * Canonical class names of activities whose resume, pause and destroy events are relayed to
     * the registered listeners. It is filled by setActivityInUseNative.
     */
    private static ArrayList mNativeActivityList = new ArrayList<String>();

    private static IAdCallBack mIAdCallBack;

    /**
     * Read at init time and on each native request. It decides both whether a second platform is
     * built and where native preloads and shows are routed.
     */
    private static boolean  mbUseToponNative = false;
    /**
     * Defaults to 3 until setToponNativeCacheCount is called. This class only stores the value for
     * others to read.
     */
    private static int mToponNativeCacheCount = 3;
    private static boolean mbUseShake = false;
    /**
     * True once attachBaseContext's SDKConfig.Init succeeded, which lets the first initATSDK
     * overload skip a second SDKConfig.Init.
     */
    public static boolean gIsAttach = false;
    private static boolean isShowNativeC = true;

    public static boolean IsNativeCloseShow() {
        return isShowNativeC;
    }

    public static void setNativeCloseShow(boolean value) {
        isShowNativeC = value;
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate names, and a class listed twice
     * makes each matching lifecycle event dispatch twice. Null or empty input leaves the list
     * unchanged.
     */
    public static void setActivityInUseNative(ArrayList listActivity) {

        if(listActivity != null && listActivity.size() > 0) {
            // The unchecked cast requires each element to be a Class. Any other element throws
            // ClassCastException here, after the earlier elements have already been added.
            for(Class cls : (ArrayList<Class>)listActivity) {
                mNativeActivityList.add(cls.getCanonicalName());
            }
        }
    }

    public static boolean getBdShake() {
        return mbUseShake;
    }

    public static int getToponNativeCacheCount() {
        return mToponNativeCacheCount;
    }

    public static void setToponNativeCacheCount(int count) {

        mToponNativeCacheCount = count;
    }

    public static void setBdShake(boolean flag) {
        mbUseShake = flag;
    }

    public static void setUseToponNative(boolean flag) {
        mbUseToponNative = flag;
    }

    public static boolean isUseToponNative() {
        return  mbUseToponNative;
    }

    /**
     * Meant to be called from Application.attachBaseContext. The result is both returned and kept
     * in gIsAttach, so initATSDK can tell that configuration is already set up.
     */
    public static boolean attachBaseContext(Application app, String channelId) {
        boolean isInit = SDKConfig.Init(app, channelId);
        gIsAttach = isInit;
        return isInit;
    }

    /**
     * Guarded by hasInit, so only the first call of either overload does anything. The adSdk
     * string picks the primary platform by exact, case-sensitive match, and a null adSdk throws
     * NullPointerException after hasInit is already set. setUseToponNative must be called
     * beforehand for a separate native platform to be created.
     */
    public static void initATSDK(Application app, Class mainActClz, String adSdk, String channelId) {
        if (hasInit) {
            return;
        }
        // Set before any other work, so if a later step throws, further calls still return early
        // instead of retrying.
        hasInit = true;
        // Skipped when attachBaseContext already succeeded; otherwise configuration is set up here
        // before getAdConfig reads it.
        if(!gIsAttach) {
            SDKConfig.Init(app, channelId);
        }
        String sConfig = SDKConfig.getAdConfig();
        mMainActClz = mainActClz;
        // With "AdPlatTp", one object fills both roles, so the block below is skipped and the
        // object is initialised once, by the iAdPlatform call.
        if (adSdk.equals("AdPlatTp")) {
            iAdPlatformTopon = iAdPlatform = new AdPlatTp();
        } else if(adSdk.equals("AdPlatGm")) {
            iAdPlatform = new AdPlatGm();
        }
        // A separate native platform is built only for "AdPlatGm" or an unknown name with the flag
        // on. For example, "AdPlatGm" plus setUseToponNative(true) yields two platforms, each
        // initialised with the same config string.
        if(iAdPlatformTopon == null && isUseToponNative()) {
            iAdPlatformTopon = new AdPlatTp();
            iAdPlatformTopon.init(app, mainActClz, channelId, sConfig);
        }
        if (iAdPlatform != null) {
            iAdPlatform.init(app, mainActClz, channelId, sConfig);
        }
        // Registered only after mMainActClz is set, because the callbacks dereference it.
        registerActivityLifecycleCallbacks(app);
    }

    /**
     * Follows the same sequence as the overload above, but takes the configuration string directly
     * and never calls SDKConfig, so gIsAttach plays no part.
     */
    public static void initATSDK(Application app, Class mainActClz, String adSdk, String channelId, String sConfig) {
        if (hasInit) {
            return;
        }
        hasInit = true;
        mMainActClz = mainActClz;
        if (adSdk.equals("AdPlatTp")) {
            iAdPlatformTopon = iAdPlatform = new AdPlatTp();
        } else if(adSdk.equals("AdPlatGm")) {
            iAdPlatform = new AdPlatGm();
        }
        if(iAdPlatformTopon == null && isUseToponNative()) {
            iAdPlatformTopon = new AdPlatTp();
            iAdPlatformTopon.init(app, mainActClz, channelId, sConfig);
        }
        if (iAdPlatform != null) {
            iAdPlatform.init(app, mainActClz, channelId, sConfig);
        }
        registerActivityLifecycleCallbacks(app);
    }

    /**
     * AD_NATIVE and AD_NATIVE_GE go to iAdPlatformTopon when isUseToponNative() is true, with a
     * log line if that platform is missing. Every other type, and native types with the flag off,
     * go to iAdPlatform, and a missing iAdPlatform is ignored without a log.
     */
    public static void preLoad(Activity ctx, AdType adType, boolean isLandscape, int[] count) {

        if(adType == AdType.AD_NATIVE || adType == AdType.AD_NATIVE_GE) {
            if(isUseToponNative()) {
                if (iAdPlatformTopon != null) {
                    iAdPlatformTopon.preLoad(ctx, adType, isLandscape, count);
                }
                else {
                    LogUtil.d("preLoad use topon but not init");
                }
            }
            else {
                if (iAdPlatform != null) {
                    iAdPlatform.preLoad(ctx, adType, isLandscape, count);
                }
            }
        }
        else {
            if (iAdPlatform != null) {
                iAdPlatform.preLoad(ctx, adType, isLandscape, count);
            }
        }
    }

    public static void setLockScreenFeedAdExpressShowAct(Class[] cls) {
        if (iAdPlatform != null) {
            iAdPlatform.setLockScreenFeedAdExpressShowAct(cls);
        }
    }

    public static void setLockScreenFeedAdNativeShowAct(Class[] cls) {
        if (iAdPlatform != null) {
            iAdPlatform.setLockScreenFeedAdNativeShowAct(cls);
        }
    }

    public static void setEmptyAdTime(Activity ctx, AdTimerEx.TimerType type, int second, int[] emptyAdTotalTime, AdType[] adTypelist, ICountDownCallBack iCountDownCallBackList) {
        if (iAdPlatform != null) {
            iAdPlatform.setEmptyAdTime(ctx, type, second, emptyAdTotalTime, adTypelist, iCountDownCallBackList);
        }
    }

    /**
     * 设置回调
     */
    public static void setCountdownCallBackInterFullScreenFullAuto(ICountDownCallBack iCountDownCallBack) {

        if (iAdPlatform != null) {
            iAdPlatform.setCountdownCallBackInterFullScreenFullAuto(iCountDownCallBack);
        }
    }

    public static void setCountdownCallBackNativeAuto(ICountDownCallBack iCountDownCallBack) {

        if (iAdPlatform != null) {
            iAdPlatform.setCountdownCallBackNativeAuto(iCountDownCallBack);
        }
    }

    /**
     * 重置空广告时间
     */
    public static void resetEmptyAdTime() {

        if (iAdPlatform != null) {
            iAdPlatform.resetEmptyAdTime();
        }
    }

    /**
     * 重置全屏插屏
     */
    public static void resetInterFullScreenFullAuto() {

        if (iAdPlatform != null) {
            iAdPlatform.resetInterFullScreenFullAuto();
        }
    }
    /**
     * 重置半屏插屏
     */
    public static void resetInterFullScreenHalfAuto() {

        if (iAdPlatform != null) {
            iAdPlatform.resetInterFullScreenHalfAuto();
        }
    }

    /**
     * 暂停广告倒计时
     */
    public static void stopTimerAdAuto(AdType adType) {

        if (iAdPlatform != null) {
            iAdPlatform.stopTimerAdAuto(adType);
        }
    }

    /**
     * 暂停全屏插屏倒计时
     */
    public static void stopTimerInterFullScreenFullAuto() {

        if (iAdPlatform != null) {
            iAdPlatform.stopTimerInterFullScreenFullAuto();
        }
    }

    /**
     * 继续广告倒计时
     */
    public static void resumeTimerAdAuto(AdType adType) {

        if (iAdPlatform != null) {
            iAdPlatform.resumeTimerAdAuto(adType);
        }
    }

    /**
     * 继续全屏插屏倒计时
     */
    public static void resumeTimerInterFullScreenFullAuto() {

        if (iAdPlatform != null) {
            iAdPlatform.resumeTimerInterFullScreenFullAuto();
        }
    }

    /**
     * 继续半屏插屏倒计时
     */
    public static void resumeTimerInterFullScreenHalfAuto() {

        if (iAdPlatform != null) {
            iAdPlatform.resumeTimerInterFullScreenHalfAuto();
        }
    }

    public static void preLoad1(Activity ctx) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad1(ctx);
        }
    }

    public static void preLoad11(Activity ctx) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad11(ctx);
        }
    }

    public static void preLoad2(Activity ctx) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad2(ctx);
        }
    }

    public static void preLoad3(Activity ctx) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad3(ctx);
        }
    }

    public static void preLoad31(Activity ctx) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad31(ctx);
        }
    }

    public static void preLoad33(Activity ctx) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad33(ctx);
        }
    }

    public static void preLoad34(Activity ctx) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad34(ctx);
        }
    }

    public static void preLoad4(Activity ctx, ViewGroup mBannerContainer) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad4(ctx, mBannerContainer);
        }
    }

    /**
     * Forwards with the platform call's final argument fixed at true, so callers cannot choose it
     * through this method.
     */
    public static void preLoad44(Activity ctx, ViewGroup mBannerContainer, int[] mCount, int width, int height) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad44(ctx, mBannerContainer, mCount, width, height, true);
        }
    }

    public static void preLoad444(Activity ctx, ViewGroup mBannerContainer) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad444(ctx, mBannerContainer);
        }
    }

    public static void preLoad4444(Activity ctx, ViewGroup mBannerContainer) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad4444(ctx, mBannerContainer);
        }
    }

    public static void preLoad6(Activity ctx) {
        if (iAdPlatform != null) {
            iAdPlatform.preLoad6(ctx);
        }
    }

    public static void showFeedAdExpress(Activity ctx, ViewGroup mViewContainer, NativeDemoListener nativeDemoListener) {

        if (iAdPlatform != null) {
            iAdPlatform.showFeedAdExpress(ctx, mViewContainer, nativeDemoListener);
        }
    }

    public static void showFeedAdExpressZ(Activity ctx, ViewGroup mViewContainer, NativeDemoListener nativeDemoListener) {

        if (iAdPlatform != null) {
            iAdPlatform.showFeedAdExpressZ(ctx, mViewContainer, nativeDemoListener);
        }
    }

    /**
     * Unlike most pass-throughs, a missing platform is reported to the listener through onError,
     * with a message naming which route was taken.
     */
    public static void showGameFeedAdExpress(Activity ctx, ViewGroup mViewContainer, NativeDemoListener nativeDemoListener) {

        if(isUseToponNative()) {
            if (iAdPlatformTopon != null) {
                iAdPlatformTopon.showGameFeedAdExpress(ctx, mViewContainer, nativeDemoListener);
            } else {
                if (nativeDemoListener != null) {
                    nativeDemoListener.onError("use topon but not init");
                }
            }
        }
        else {
            if (iAdPlatform != null) {
                iAdPlatform.showGameFeedAdExpress(ctx, mViewContainer, nativeDemoListener);
            } else {
                if (nativeDemoListener != null) {
                    nativeDemoListener.onError("use gm but not init");
                }
            }
        }
    }

    /**
     * A null container is dropped before it reaches the platform; showBannerWithCreateNew applies
     * the same guard.
     */
    public static void showBannerWithPreLoad(FrameLayout bannerContainer) {
        if(bannerContainer != null) {
            if(iAdPlatform != null) {
                iAdPlatform.showBannerWithPreLoad(bannerContainer);
            }
        }
    }

    public static void showBannerWithCreateNew(Activity activity, FrameLayout bannerContainer, boolean isLandscape) {
        if(bannerContainer != null) {
            if(iAdPlatform != null) {
                iAdPlatform.showBannerWithCreateNew(activity, bannerContainer, isLandscape);
            }
        }
    }

    public static void destroyBanner() {
        if (iAdPlatform != null) {
            iAdPlatform.destroyBanner();
        }
    }

    public static void showLockScreenFeedAdExpress(Activity ctx, RelativeLayout relativeLayout, NativeDemoListener nativeDemoListener) {

        if (iAdPlatform != null) {
            iAdPlatform.showLockScreenFeedAdExpress(ctx, relativeLayout, nativeDemoListener);
        }
    }

    /**
     * Routed like showGameFeedAdExpress, but only the native-platform branch reports a missing
     * platform. With the flag off and no iAdPlatform, the listener hears nothing.
     */
    public static void showLockScreenFeedAdNative(Activity ctx, ViewGroup relativeLayout, NativeDemoListener nativeDemoListener) {

        if(isUseToponNative()) {
            if (iAdPlatformTopon != null) {
                iAdPlatformTopon.showLockScreenFeedAdNative(ctx, relativeLayout, nativeDemoListener);
            } else {
                if (nativeDemoListener != null) {
                    nativeDemoListener.onError("use topon but not init");
                }
            }
        }
        else {
            if (iAdPlatform != null) {
                iAdPlatform.showLockScreenFeedAdNative(ctx, relativeLayout, nativeDemoListener);
            }
        }
    }

    public static boolean isLimitPersonalAds() {
        return isLimitPersonalAds;
    }

    public static boolean isLimitAList() {
        return isLimitAList;
    }

    /**
     * Both flags default to false; setLimitAList changes isLimitAList.
     */
    private static boolean isLimitPersonalAds = false;
    private static boolean isLimitAList = false;

    public static void showInterFullScreenVideo(InterstitialListener interstitialListener) {
        if (iAdPlatform != null) {
            iAdPlatform.showInterFullScreenVideo(interstitialListener);
        }
    }

    public static void showRewardWithSceneID(Activity activity, String SceneID, RewardVideoCustomListener rewardVideoCustomListener) {

        if (iAdPlatform != null) {
            iAdPlatform.showRewardWithSceneID(activity, SceneID, rewardVideoCustomListener);
        }
    }

    public static void showRewardWithSceneIDL(Activity activity, String SceneID, RewardVideoCustomListener rewardVideoCustomListener) {

        if (iAdPlatform != null) {
            iAdPlatform.showRewardWithSceneIDL(activity, SceneID, rewardVideoCustomListener);
        }
    }

    /**
     * Returns false instead of throwing when no platform exists, so callers can query readiness
     * before init completes.
     */
    public static boolean isRewardReady() {
        if (iAdPlatform != null) {
            return iAdPlatform.isRewardReady();
        }
        return false;
    }

    public static boolean isRewardReadyL() {
        if (iAdPlatform != null) {
            return iAdPlatform.isRewardReadyL();
        }
        return false;
    }

    /**
     * Stored only for retrieval through getAdStatisticsCallback. A later call replaces the earlier
     * callback, and null clears it.
     */
    public static void setAdStatisticsCallback(IAdCallBack iCallBack) {

        mIAdCallBack = iCallBack;
    }

    /**
     * Writes a shared static field in GlobalAdConstant, so every reader of that field sees the new
     * name, not only this class.
     */
    public static void setAdnToponChannel(String name) {

        GlobalAdConstant.tp_adn_channel = name;
    }

    public static IAdCallBack getAdStatisticsCallback() {

        return mIAdCallBack;
    }

    public static void reloadAll() {

        if (iAdPlatform != null) {
            iAdPlatform.reloadAll();
        }
    }

    public static void setSplashAdCustomListener(SplashAdCustomListener splashAdCustomListener) {

        if (iAdPlatform != null) {
            iAdPlatform.setSplashAdCustomListener(splashAdCustomListener);
        }
    }

    /**
     * Fixed answers: express lock-screen feeds always report as showable and native ones never do,
     * whatever the platform state.
     */
    public static boolean isShowLockScreenFeedAdExpress() {
        return true;
    }

    public static boolean isShowLockScreenFeedAdNative() {
        return false;
    }

    public static void showSplash(Context context, String SceneID, int timeOut, SplashAdCustomListener splashAdCustomListener) {

        if (iAdPlatform != null) {
            iAdPlatform.showSplash(context, SceneID, timeOut, splashAdCustomListener);
        }
    }

    public static void showLockScreenFullScreenVideo(Activity activity,InterstitialListener interstitialListener) {
        if (iAdPlatform != null) {
            iAdPlatform.showLockScreenFullScreenVideo(activity,interstitialListener);
        }
    }

    public static void showInterFullScreenFullAuto(Activity activity, boolean isFirst, InterstitialListener interstitialListener) {
        if (iAdPlatform != null) {
            iAdPlatform.showInterFullScreenFullAuto(activity, isFirst, interstitialListener);
        }
    }

    public static void showInterFullScreenFullAutoL(Activity activity, InterstitialListener interstitialListener) {
        if (iAdPlatform != null) {
            iAdPlatform.showInterFullScreenFullAutoL(activity, interstitialListener);
        }
    }

    public static void showInterFullScreenHalfAuto(Activity activity, boolean isFirst, InterstitialListener interstitialListener) {
        if (iAdPlatform != null) {
            iAdPlatform.showInterFullScreenHalfAuto(activity, isFirst, interstitialListener);
        }
    }

    public static void showInterFullScreenHalfAutoL(Activity activity, InterstitialListener interstitialListener) {
        if (iAdPlatform != null) {
            iAdPlatform.showInterFullScreenHalfAutoL(activity, interstitialListener);
        }
    }

    public static void showInterFullScreenFullManual(Activity activity, InterstitialListener interstitialListener) {
        if (iAdPlatform != null) {
            iAdPlatform.showInterFullScreenFullManual(activity, interstitialListener);
        }
    }

    public static void showInterFullScreenHalfManual(Activity activity, InterstitialListener interstitialListener) {
        if (iAdPlatform != null) {
            iAdPlatform.showInterFullScreenHalfManual(activity, interstitialListener);
        }
    }

    public static void setLimitAList(boolean limitAList) {
        isLimitAList = limitAList;
    }

    /**
     * Duplicates are rejected by equals, so registering the same listener twice still gives one
     * dispatch per event.
     */
    public static void registerLifecycle(IActivityLifecycleCallbacks iActivityLifecycleCallbacks) {

        synchronized (mLifecycleList) {
            if(!mLifecycleList.contains(iActivityLifecycleCallbacks)) {
                mLifecycleList.add(iActivityLifecycleCallbacks);
            }
        }

        LogUtil.i(TAG,"registerLifecycle size:" + mLifecycleList.size());
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public static void unregisterLifecycle(IActivityLifecycleCallbacks lifecycleBack) {

        synchronized (mLifecycleList) {
            if(mLifecycleList.contains(lifecycleBack)) {
                mLifecycleList.remove(lifecycleBack);
            }
        }
    }

    /**
     * Empties the whole list, not just the given listener.
     */
    public static void clearLifecycle(IActivityLifecycleCallbacks lifecycleBack) {

        synchronized (mLifecycleList) {
            mLifecycleList.clear();
        }
    }

    /**
     * Acts as a cooldown persisted in shared preferences, and a true result also stores the
     * current time, which starts a new cooldown. With a cooldown of 30000, a stored 100000 and a
     * current 120000 give a gap of 20000, so the result is false and nothing is stored. At 130000
     * the gap is exactly 30000, so the result is true and 130000 is saved. With nothing stored,
     * the default 0 makes the gap the full current time.
     */
    public static boolean isCanShowSplashBackToFront(Context ctx) {

        boolean ret = false;

        long curr = System.currentTimeMillis();
        // The cast to long expects a Long, which matches what the put below writes.
        long lastTime = (long) SPUtils.get(ctx, "keyShowSplashBackToFrontLastTime", 0L);

        if((curr - lastTime) >= AdConstantGm.showSplashBackToFrontCdTime) {
            ret = true;
            SPUtils.put(ctx,"keyShowSplashBackToFrontLastTime", curr);
        }

        return  ret;
    }

    public static Activity getmMainActivity() {
        return mMainActivity;
    }

    /**
     * All three conditions must hold: initATSDK was called, a known adSdk produced a platform, and
     * that platform reports its own init succeeded. iAdPlatformTopon is not consulted.
     */
    public static boolean isHasInit() {
        return hasInit && iAdPlatform != null && iAdPlatform.isInitSuccess();
    }

    /**
     * Copies the list under the lock, so listeners can register or unregister from inside a
     * callback without a ConcurrentModificationException, and the lock is not held while they run.
     */
    private static ArrayList<IActivityLifecycleCallbacks> copyLifecycleList() {
        synchronized (mLifecycleList) {
            return new ArrayList<IActivityLifecycleCallbacks>(mLifecycleList);
        }
    }

    /**
     * On each event the platform is notified first, then the listeners. Created and stopped events
     * reach every registered listener, while resumed, paused and destroyed events reach them only
     * when the activity's class name is in mNativeActivityList. Started and save-instance-state
     * events are ignored.
     */
    private static void registerActivityLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                if (iAdPlatform != null) {
                    iAdPlatform.onActivityCreated(activity);
                }

                ArrayList<IActivityLifecycleCallbacks> lifecycleBackList = copyLifecycleList();
                for (IActivityLifecycleCallbacks lifecycleBack : lifecycleBackList) {
                    lifecycleBack.onActivityCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                if (iAdPlatform != null) {
                    iAdPlatform.onActivityResumed(activity);
                }

                // The runtime class's getName() is compared against both the main class and the
                // native-activity names.
                String activityFullClz = activity.getClass().getName();
                LogUtil.d("onActivityResumed:" + activityFullClz + "," + mMainActClz.getCanonicalName() + "," + this);

                // Case-insensitive match; on a match, this instance becomes the one
                // getmMainActivity returns.
                if (activityFullClz.equalsIgnoreCase(mMainActClz.getCanonicalName())) {
                    mMainActivity = activity;
                }

                // Each matching entry triggers a full listener pass, so a duplicate name in the
                // list repeats the dispatch.
                ArrayList list = mNativeActivityList;
                for (Object e : list) {
                    if (TextUtils.equals(activityFullClz, (String)e)) {
                        ArrayList<IActivityLifecycleCallbacks> lifecycleBackList = copyLifecycleList();
                        for (IActivityLifecycleCallbacks lifecycleBack : lifecycleBackList) {

                            lifecycleBack.onActivityResumed(activity);
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

                if (iAdPlatform != null) {
                    iAdPlatform.onActivityPaused(activity);
                }

                String activityFullClz = activity.getClass().getName();
                LogUtil.d("onActivityPaused:" + activityFullClz + "," + mMainActClz.getCanonicalName() + "," + this);

                ArrayList list = mNativeActivityList;
                for (Object e : list){
                    if (TextUtils.equals(activityFullClz, (String)e)) {
                        ArrayList<IActivityLifecycleCallbacks> lifecycleBackList = copyLifecycleList();
                        for (IActivityLifecycleCallbacks lifecycleBack : lifecycleBackList) {
                            lifecycleBack.onActivityPaused(activity);
                        }
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

                // This path always passes null as the platform's second argument.
                if (iAdPlatform != null) {
                    iAdPlatform.onActivityStopped(activity, null);
                }

                // Unlike resume, pause and destroy, stop events pass through no name filter.
                ArrayList<IActivityLifecycleCallbacks> lifecycleBackList = copyLifecycleList();
                for (IActivityLifecycleCallbacks lifecycleBack : lifecycleBackList) {

                    lifecycleBack.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                if (iAdPlatform != null) {
                    iAdPlatform.onActivityDestroyed(activity);
                }

                String activityFullClz = activity.getClass().getName();
                LogUtil.d("onActivityDestroyed:" + activityFullClz + "," + mMainActClz.getCanonicalName() + "," + this);

                ArrayList list = mNativeActivityList;
                for (Object e : list){
                    if (TextUtils.equals(activityFullClz, (String)e)) {
                        ArrayList<IActivityLifecycleCallbacks> lifecycleBackList = copyLifecycleList();
                        for (IActivityLifecycleCallbacks lifecycleBack : lifecycleBackList) {
                            lifecycleBack.onActivityDestroyed(activity);
                        }
                    }
                }

            }
        });
    }


}
