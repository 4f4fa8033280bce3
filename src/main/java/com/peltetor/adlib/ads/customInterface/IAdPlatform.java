package com.peltetor.adlib.ads.customInterface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peltetor.adlib.ads.AdTimerEx;
import com.peltetor.adlib.ads.ICountDownCallBack;
import com.peltetor.adlib.ads.InterstitialListener;
import com.peltetor.adlib.ads.NativeDemoListener;
import com.peltetor.adlib.ads.RewardVideoCustomListener;
import com.peltetor.adlib.ads.SplashAdCustomListener;

/**
 * The lifecycle methods here mirror IActivityLifecycleCallbacks. The one difference is that
 * onActivityStopped also receives the banner container, so an implementation can act on the
 * permanent banner when the activity stops.
 */
public interface IAdPlatform {
    /**
     * ---------------- 通用配置 -----------------
     *
     * @param app            Application
     * @param activityClass  获取最顶层Activity
     * @param appName        应用名称
     * @param bootstrapToken
     */
    void init(Application app, Class activityClass, String appName, String bootstrapToken);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    /**
     * permanentBannerLayout is the same container passed to the banner show methods. Passing a
     * different view leaves the implementation without access to the banner actually on screen.
     */
    void onActivityStopped(Activity activity, ViewGroup permanentBannerLayout);

    void onActivityDestroyed(Activity activity);

    /**
     * 预请求
     *
     * @param activity
     * @param adTypeEnum       广告类型
     * @param reloadWhenExpire 是否自动重新加载
     * @param adIds            聚合广告位可以为数组
     */
    void preLoad(Activity activity, AdType adTypeEnum, boolean reloadWhenExpire, int[] adIds);

    /**
     * 预加载游戏原生开始广告
     */
    void preLoad1(Activity activity);

    /**
     * 预加载原生广告
     */
    void preLoad2(Activity activity);

    /**
     * 预请求 横幅广告
     */
    void preLoad3(Activity activity);

    void preLoad31(Activity activity);

    void preLoad33(Activity activity);

    void preLoad34(Activity activity);

    /**
     * 预请求 锁屏原生广告
     */
    void preLoad11(Activity activity);

    /**
     * These preload variants differ from the other preLoad overloads only by taking a container to
     * render into. Which ad positions each one uses is left to the implementation.
     */
    void preLoad4(Activity activity,ViewGroup container);
    void preLoad444(Activity activity,ViewGroup container);
    void preLoad4444(Activity activity,ViewGroup container);
    /**
     *
     * @param activity
     * @param container
     * @param adID 广告位id 可以为数组
     * @param minW 最小宽度
     * @param minH 最小高度
     * @param reloadWhenExpire  是否自动循环请求
     */
    void preLoad44(Activity activity, ViewGroup container, int[] adID,int minW,int minH,boolean reloadWhenExpire);

    /**
     * 预请求 游戏开始广告(插屏全屏)
     */
    void preLoad6(Activity activity);

    /**
     * 重制插屏全屏广告为可自动重载请求
     */
    void resetInterFullScreenFullAuto();

    /**
     * 重制插屏半屏广告为可自动重载请求
     */
    void resetInterFullScreenHalfAuto();

    /**
     * 更新所有SDK广告
     */
    void reloadAll();

    /**
     * 判断初始化是否成功
     *
     * @return
     */
    boolean isInitSuccess();

    // -----------------多次失败无填充逻辑处理---------------
    //广告类型 1横幅广告 2原生广告 3插屏 4全屏 5激励视频广告 6开屏广告

    /**
     * ...(动态规划请求广告)
     * 根据广告位请求失败次数动态延长请求时间/暂停请求
     *
     * @param context
     * @param timerType
     * @param emptyAdTime
     * @param adIds
     * @param adTypes
     * @param callBack
     */
    void setEmptyAdTime(Activity context, AdTimerEx.TimerType timerType, int emptyAdTime, int[] adIds, AdType[] adTypes, ICountDownCallBack callBack);


    /**
     * 重置所有动态请求广告配置
     */
    void resetEmptyAdTime();

    /**
     * 重置指定类型广告的自动请求倒计时
     */
    void resetTimerAdAuto(AdType adType);

    /**
     * 开启指定类型广告的自动请求倒计时
     */
    void resumeTimerAdAuto(AdType adType);

    /**
     * 停止指定类型广告的自动请求倒计时
     */
    void stopTimerAdAuto(AdType adType);

    /**
     * 展示App横幅广告
     *
     * @param permanentBannerLayout 横幅广告容器
     */
    void showBannerWithPreLoad(FrameLayout permanentBannerLayout);

    /**
     * 展示App横幅广告
     * 此方法没使用预加载模式
     *
     * @param reloadWhenExpire 是否自动重新加载
     */
    void showBannerWithCreateNew(Activity activity, FrameLayout permanentBannerLayout, boolean reloadWhenExpire);

    /**
     * 关闭广告
     */
    void destroyBanner();



    /**
     * 展示Splash广告
     *
     * @param activity
     */
    void showSplash(Context activity, String placementId, final int overtime, SplashAdCustomListener splashAdl);

    /**
     * 设置Splash广告回调
     *
     * @param splashAdListener*/
    void setSplashAdCustomListener(SplashAdCustomListener splashAdListener);

    /***  !!! 激励视频广告 所有激励视频广告方法步骤:
     *        0.日志页面 请求广告/填充/展示/点击/展示完成/获取奖励等
     *        1.用户点击
     *        2.判断广告是否填充 (优化提示:广告请求与展示分开,点击时判断广告是否填充,不用再调用预加载)
     *        3.展示广告
     */

    boolean isRewardReady();
    /**
     * 展示激励视频广告
     */
    void showRewardWithSceneID(Activity activity, String sceneID, final RewardVideoCustomListener backFrontListener);

    /**
     * 左侧 预加载 激励视频广告 iaa 激励视频广告
     */
    boolean isRewardReadyL();
    /**
     * 展示激励视频广告
     */
    void showRewardWithSceneIDL(Activity activity, String sceneID, final RewardVideoCustomListener backFrontListener);

    /***
     *      插屏全屏
     */

    /**
     * 加载插屏全屏 手动模式 (需手动调用preLoad重新加载)
     *
     * @param activity
     */
    void showInterFullScreenFullManual(final Activity activity, InterstitialListener listener);

    /**
     * 展示插屏全屏广告
     *
     * @param activity
     * @param reloadWhenExpire 是否自动重新加载 (自动重载/循环重载)
     */
    void showInterFullScreenFullAuto(Activity activity, boolean reloadWhenExpire, InterstitialListener listener);

    /**
     * 自动模式中加载左侧插屏全屏
     *
     * @param activity
     */
    void showInterFullScreenFullAutoL(Activity activity, InterstitialListener listener);

    /**
     * 设置插屏全屏广告手动加载失败回调
     * 每次手动预加载模式后需调用 保证页面为最新
     */
    void setCountdownCallBackInterFullScreenFullAuto(ICountDownCallBack countDownCallBack);

    /**
     * 设置原生广告倒计时回调
     */
    void setCountdownCallBackNativeAuto(ICountDownCallBack countDownCallBack);

    /**
     * 开启插屏全屏广告倒计时
     */
    void resumeTimerInterFullScreenFullAuto();

    /**
     * 停止插屏全屏广告倒计时
     */
    void stopTimerInterFullScreenFullAuto();

    /***
     *      开启插屏全屏视频
     * @param backFrontListener
     */
    void showInterFullScreenVideo(InterstitialListener backFrontListener);

    /***
     *  !!!开屏广告已优化 请查看 showSplash
     *
     */


    /***
     *      插屏半屏
     */

    /**
     * 加载插屏半屏
     *
     * @param activity
     */
    void showInterFullScreenHalfManual(final Activity activity, InterstitialListener listener);

    /**
     * 展示插屏半屏广告
     *
     * @param activity
     * @param reloadWhenExpire 是否自动重新加载 (一直重载)
     */
    void showInterFullScreenHalfAuto(Activity activity, boolean reloadWhenExpire, InterstitialListener listener);

    /**
     * This is the half-screen counterpart of showInterFullScreenFullAutoL. Unlike the non-L auto
     * method, it takes no reloadWhenExpire flag.
     */
    void showInterFullScreenHalfAutoL(Activity activity, InterstitialListener listener);

    /**
     * 开启插屏半屏广告倒计时
     */
    void resumeTimerInterFullScreenHalfAuto();

    /**
     * 展示信息流广告
     *
     * @param activity
     * @param container        竖版全面屏手机广告占比过大,取其一
     * @param nativeDemoListener
     */
    void showFeedAdExpress(Activity activity, ViewGroup container, NativeDemoListener nativeDemoListener);

    /**
     *
     * @param activity
     * @param container
     * @param nativeDemoListener
     */
    void showFeedAdExpressZ(Activity activity, ViewGroup container,NativeDemoListener nativeDemoListener);

    /**
     *
     * @param activity
     * @param container
     * @param nativeDemoListener
     */
    void showGameFeedAdExpress(Activity activity, ViewGroup container,NativeDemoListener nativeDemoListener);
    /**
     * 锁屏信息流广告
     * 配置当前栈顶信任Activity
     *
     * @param activityClassName
     */
    void setLockScreenFeedAdExpressShowAct(Class[] activityClassName);

    /**
     * 锁屏信息流广告
     *
     * @param activity
     * @param container 竖版全面屏手机广告占比过大,取其一
     */
    void showLockScreenFeedAdExpress(Activity activity, ViewGroup container, NativeDemoListener nativeDemoListener);

    /**
     * 锁屏原生自渲染广告
     * 配置当前栈顶信任Activity
     *
     * @param activityClassName
     */
    void setLockScreenFeedAdNativeShowAct(Class[] activityClassName);

    /**
     * 锁屏原生自渲染广告
     *
     * @param activity
     * @param container 竖版全面屏手机广告占比过大,取其一
     */
    void showLockScreenFeedAdNative(Activity activity, ViewGroup container, NativeDemoListener nativeDemoListener);

    /**
     * Unlike the feed-style lock screen methods, this takes no container and reports through an
     * InterstitialListener.
     */
    void showLockScreenFullScreenVideo(final Activity activity, InterstitialListener listener);
}
