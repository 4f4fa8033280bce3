/*
 * Hosts a local HTML game in a WebView and drives the ads shown around it. onCreate registers a
 * receiver for the config-load broadcast, wires the privacy and exit icons, and starts a polling
 * task that calls showBanner every 2 seconds until the ad library reports it is initialised.
 * showBanner then runs its body once; one second later it preloads ads, builds the native-ad
 * container and starts the auto-ad timer chosen by AdConfig2.config.isNative. Timer callbacks go
 * through showAd, which dispatches on the ad type. The page calls in through JsBridge, and reward
 * results go back to it through notifyRewardEnd and notifyRewardFail on the UI thread.
 */
package com.renrelin.ds;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.ads.AdConfig2;
import app.ads.CancelDialog;
import account.login.ResultCallback;
import account.login.SdkManager;

import com.mirotro.cmlib.antisys.AntiSysMgr;
import com.mirotro.cmlib.channel.ChannelMgr;
import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;
import com.mirotro.cmlib.dlapp.LoadAppMgr;
import com.mirotro.cmlib.dlapp.LoadAppNativeMgr;
import com.mirotro.cmlib.dlapp.LoopShowLoadIconMgr;
import com.mirotro.cmlib.util.LogUtil;
import com.mirotro.cmlib.util.Utils;
import com.mirotro.cmlib.webview.WebViewDialog;
import com.renrelin.ds.webview.X5WebView;
import com.peltetor.adlib.ads.AdMrg;
import com.peltetor.adlib.ads.AdTimerEx;
import com.peltetor.adlib.ads.ICountDownCallBack;
import com.peltetor.adlib.ads.InterstitialListener;
import com.peltetor.adlib.ads.NativeDemoListener;
import com.peltetor.adlib.ads.RemoveAdMgr;
import com.peltetor.adlib.ads.RewardVideoCustomListener;
import com.peltetor.adlib.ads.customInterface.AdType;
import com.peltetor.adlib.ads.obj.CustomAdInfo;

public class MainActivity extends BaseActivity {

    private ImageView privacyIcon;
    private ImageView exitIcon;
    /**
     * Created lazily by showBanner and reused on later calls; its old children are removed each
     * time before a new banner is requested.
     */
    public FrameLayout bannerContainer;
    /**
     * Null until initAds runs. It is set either by createNativeContainer (a white RelativeLayout)
     * or by createFeedView (the feed_container inside an inflated layout), which is why every user
     * checks it for null first.
     */
    private ViewGroup nativeAdContainer;

    /**
     * Null until initWebView runs, 500 ms after onCreate; notifyRewardEnd and notifyRewardFail
     * check it before calling into the page.
     */
    public X5WebView webView;
    public BroadcastReceiver backReceiver = new BackReceiver();
    /**
     * Set true by showBanner only once AdMrg reports it is initialised. It both ends timerTask's
     * polling and makes any later showBanner call, such as one from BackReceiver, a no-op.
     */
    public boolean bannerShown = false;
    public boolean started = false;
    public long lastBackTime = 0;

    /**
     * Main-looper handler shared by startTimer and timerTask, so the polling always runs on the UI
     * thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 2000 ms while bannerShown is false. Once showBanner succeeds, the next
     * run sees true and stops. If the library never initialises, polling continues for the life of
     * the activity.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (!bannerShown) {
                showBanner();
                getHandler(MainActivity.this).postDelayed(this, 2000);
            }
        }
    };
    /**
     * Keeps bannerContainer from being added to the root layout twice; adding a view that already
     * has a parent throws IllegalStateException.
     */
    public boolean bannerAdded = false;

    /**
     * These static helpers forward to the instance so the anonymous listeners and timer callbacks
     * can reach its private members through one named entry point.
     */
    public static Handler getHandler(MainActivity activity) {
        return activity.uiHandler;
    }

    public static ImageView getPrivacyIcon(MainActivity activity) {
        return activity.privacyIcon;
    }

    public static void callPreloadFullVideo(MainActivity activity) {
        activity.preloadFullVideo();
    }

    public static void callPreloadDefaultAd(MainActivity activity) {
        activity.preloadDefaultAd();
    }

    public static ViewGroup getNativeAdContainer(MainActivity activity) {
        return activity.nativeAdContainer;
    }

    public static void callShowAd(MainActivity activity, AdType type, boolean loop, ShowCallback callback) {
        activity.showAd(type, loop, callback);
    }

    public static void callShowInterstitialAd(MainActivity activity) {
        activity.showInterstitialAd();
    }

    /**
     * The callback may be null, and every timer path passes null. onShow fires when an
     * interstitial, full video or native ad reports it is showing, or when a reward is granted.
     */
    public interface ShowCallback {
        void onMessage(String msg);

        void onShow();
    }

    /**
     * Maps the configured mode to preload requests, always scheduling preloadDefaultAd first. With
     * no config, or with a value outside 0–4, nothing beyond that default preload is scheduled.
     */
    private void loadAdByConfig() {
        preloadDefaultAd();
        if (AdConfig2.config == null) {
            onNoAd();
        } else {
            // Example trace: with isNative 4, where only hasAutoFullVideo() is true, the single
            // extra step is preloadFullVideo, which asks for a full video 5 s later.
            switch (AdConfig2.config.isNative) {
                case 0:
                    onNoAd();
                    break;
                case 1:
                    onNoAdFallback();
                    break;
                case 2:
                    onNoAdFallback();
                    onNoAd();
                    preloadFullVideo();
                    break;
                case 3:
                    onNoAdFallback();
                    preloadFullVideo();
                    break;
                case 4:
                    if (AdConfig2.hasAutoNative()) {
                        onNoAdFallback();
                    }
                    if (AdConfig2.hasAutoInteraction()) {
                        onNoAd();
                    }
                    if (AdConfig2.hasAutoFullVideo()) {
                        preloadFullVideo();
                    }
                    break;
            }
        }
    }

    private void onNoAd() {
    }

    /**
     * Uses a fresh main-looper Handler rather than uiHandler. showBanner's delayed task calls
     * this, and loadAdByConfig calls it again for modes 2–4, so one start can queue two full-video
     * preloads.
     */
    private void preloadFullVideo() {
        // MainThread - 5s后预加载全屏视频
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AdMrg.preLoad(MainActivity.this, AdType.AD_FULLVIDEO, false, new int[]{60, 210});
            }
        }, 5000);
    }

    private void onNoAdFallback() {
    }

    /**
     * Queues AdMrg.preLoad2 for 1000 ms later. showBanner's delayed task and loadAdByConfig each
     * call it, so it runs twice per start.
     */
    private void preloadDefaultAd() {
        // MainThread - 1s后预加载广告
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AdMrg.preLoad2(MainActivity.this);
            }
        }, 1000);
    }

    /**
     * Subtracts 0.5 before dividing by density and truncates. Example: px 300 at density 2.0 gives
     * 299.5 / 2 = 149.75, which becomes 149.
     */
    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((px - 0.5f) / scale);
    }

    /**
     * Dispatches on the type; any type other than the four handled here is only logged. The loop
     * flag matters only for native ads, and failures of each type are swallowed apart from the
     * reward log.
     */
    private void showAd(AdType adType, boolean loop, ShowCallback callback) {
        LogUtil.d("AdTimerEx", "showAd showAd=" + adType);
        if (adType == AdType.AD_NATIVE) {
            // 原生广告 with 循环自动启始
            showNativeAd(loop, callback);
        } else if (adType == AdType.AD_INTERACTION) {
            // 插屏广告
            AdMrg.showInterFullScreenHalfAuto(this, true, new InterstitialListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onShow(CustomAdInfo mCurrentAdObj) {
                    if (callback != null) {
                        callback.onShow();
                    }
                }

                @Override
                public void onLoadFail() {
                }

                @Override
                public void onClose() {
                }
            });
        } else if (adType == AdType.AD_FULLVIDEO) {
            // 全屏视频广告
            AdMrg.showInterFullScreenFullAuto(this, true, new InterstitialListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onShow(CustomAdInfo mCurrentAdObj) {
                    if (callback != null) {
                        callback.onShow();
                    }
                }

                @Override
                public void onLoadFail() {
                }

                @Override
                public void onClose() {
                }
            });
        } else if (adType == AdType.AD_REWARD) {
            // The reward is requested under the "AutoAd" scene id. The caller's onShow is
            // triggered by onReward, not by display, so a reward that is never granted never
            // notifies it.
            AdMrg.showRewardWithSceneID(this, "AutoAd", new RewardVideoCustomListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onReward(CustomAdInfo mCurrentAdObj, String errMsg) {
                    if (callback != null) {
                        callback.onShow();
                    }
                }

                @Override
                public void onPlayEnd() {

                }

                @Override
                public void onCusFail(String errMsg) {
                    LogUtil.d("playUnLockElemInterAd onCusFail=" + errMsg);
                }
            });
        }
    }

    /**
     * Hops to the UI thread because the caller is JsBridge.j2a_showFullVideo, which WebView
     * invokes on its own background thread.
     */
    private void showInterstitialAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMrg.showInterFullScreenFullAuto(MainActivity.this, true, new InterstitialListener() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onShow(CustomAdInfo mCurrentAdObj) {

                    }

                    @Override
                    public void onLoadFail() {
                        // Resumes the auto full-screen timer after a failed load so the automatic
                        // schedule is not left paused.
                        AdMrg.resumeTimerInterFullScreenFullAuto();
                    }

                    @Override
                    public void onClose() {
                        // On close, the timer is resumed and the empty-ad time is reset, so the
                        // next automatic ad is counted from this close.
                        AdMrg.resumeTimerInterFullScreenFullAuto();
                        AdMrg.resetEmptyAdTime();
                    }
                });
            }
        });
    }

    private void showNativeAd(boolean isTimerMode, ShowCallback callback) {
        // Empties and hides the container first so views from the previous native ad never sit
        // under the new one.
        clearNativeAd();
        LogUtil.d("AdTimerEx", "onTimerEnd");
        // MainThread - 加载和展示原生广告
        AdMrg.showLockScreenFeedAdNative(this, nativeAdContainer, new NativeDemoListener() {

            @Override
            public void onLoaded() {
                LogUtil.d("AdTimerEx", "NativeDemoAdreload");
            }

            @Override
            public void onShow() {
                if (callback != null) {
                    callback.onShow();
                }
                // feedView and feedCloseText exist only when createFeedView ran (modes 3 and 4);
                // with the plain container they stay null and are skipped.
                if (feedView != null) {
                    feedView.setVisibility(View.VISIBLE);
                }
                if (feedCloseText != null) {
                    feedCloseText.setVisibility(View.VISIBLE);
                }
                LogUtil.d("AdTimerEx", "NativeDemoAd onShow=" + isTimerMode);
                // In loop mode the next native ad is preloaded right after this one shows.
                // Otherwise, as with the mixed timer, the native auto timer is stopped.
                if (isTimerMode) {
                    AdMrg.preLoad(MainActivity.this, AdType.AD_NATIVE, false, new int[]{12, 150});
                } else {
                    AdMrg.stopTimerAdAuto(AdType.AD_NATIVE);
                }
            }

            @Override
            public void onManualClose() {
                // Both manual close and a click on the ad empty the container and hide the close
                // text and feed view, the same steps the close-text listener in createFeedView
                // performs.
                if (getNativeAdContainer(MainActivity.this) != null) {
                    getNativeAdContainer(MainActivity.this).removeAllViews();
                    if (feedCloseText != null) {
                        feedCloseText.setVisibility(View.GONE);
                    }
                    if (feedView != null) {
                        feedView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onClick() {
                if (getNativeAdContainer(MainActivity.this) != null) {
                    getNativeAdContainer(MainActivity.this).removeAllViews();
                    if (feedCloseText != null) {
                        feedCloseText.setVisibility(View.GONE);
                    }
                    if (feedView != null) {
                        feedView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoadFail() {
                LogUtil.d("AdTimerEx", "NativeDemoAdreload");
            }

            @Override
            public void onTimeEnd() {
                LogUtil.d("AdTimerEx", "NativeDemoAdreload");
            }
        });
    }

    private void startInteractionTimer() {
        // The int array and the AdType array have the same length in every fixed-schedule timer
        // here. Each expiry sends the chosen type to showAd with loop true and no callback. This
        // schedule is used for mode 0 and also when no config exists.
        AdMrg.setEmptyAdTime(this, AdTimerEx.TimerType.TIMER_TYPE, 0, new int[]{12, 150}, new AdType[]{AdType.AD_INTERACTION, AdType.AD_INTERACTION}, new ICountDownCallBack() {
            @Override
            public void onTimerEnd(AdType showType) {
                LogUtil.d("AdTimerEx", "onTimerEnd showType=" + showType);
                callShowAd(MainActivity.this, showType, true, null);
            }

            @Override
            public void onTimerEnd() {
                LogUtil.d("AdTimerEx", "onTimerEnd");
            }
        });
    }

    private void startNativeTimer() {
        AdMrg.setEmptyAdTime(this, AdTimerEx.TimerType.TIMER_TYPE, 0, new int[]{12, 150}, new AdType[]{AdType.AD_NATIVE, AdType.AD_NATIVE}, new ICountDownCallBack() {
            @Override
            public void onTimerEnd(AdType showType) {
                LogUtil.d("AdTimerEx", "onTimerEnd showType=" + showType);
                callShowAd(MainActivity.this, showType, true, null);
            }

            @Override
            public void onTimerEnd() {
                LogUtil.d("AdTimerEx", "onTimerEnd");
            }
        });
    }

    private void startMixedTimer() {
        // Unlike the other timers, this one passes loop false, so a native ad shown from it stops
        // the native auto timer instead of preloading the next one.
        AdMrg.setEmptyAdTime(this, AdTimerEx.TimerType.TIMER_TYPE, 0, new int[]{12, 150, 210}, new AdType[]{AdType.AD_NATIVE, AdType.AD_INTERACTION, AdType.AD_FULLVIDEO}, new ICountDownCallBack() {
            @Override
            public void onTimerEnd(AdType showType) {
                LogUtil.d("AdTimerEx", "onTimerEnd showType=" + showType);
                callShowAd(MainActivity.this, showType, false, null);
            }

            @Override
            public void onTimerEnd() {
                LogUtil.d("AdTimerEx", "onTimerEnd");
            }
        });
    }

    private void startNativeFullVideoTimer() {
        AdMrg.setEmptyAdTime(this, AdTimerEx.TimerType.TIMER_TYPE, 0, new int[]{15, 240, 240}, new AdType[]{
                AdType.AD_NATIVE, AdType.AD_FULLVIDEO, AdType.AD_NATIVE}, new ICountDownCallBack() {
            @Override
            public void onTimerEnd(AdType showType) {
                LogUtil.d("AdTimerEx", "onTimerEnd showType=" + showType);
                callShowAd(MainActivity.this, showType, true, null);
            }

            @Override
            public void onTimerEnd() {
                LogUtil.d("AdTimerEx", "onTimerEnd");
            }
        });
    }

    /**
     * Dereferences AdConfig2.config without a null check; it is reached only from initAds when
     * config is non-null and isNative is 4. Each auto_ads entry is converted with AdType.ValueOf,
     * and auto_cd and auto_prob are passed through unchanged with PROB_TYPE.
     */
    private void startProbTimer() {
        AdType[] adTypes = new AdType[AdConfig2.config.auto_ads.length];
        for (int i = 0; i < adTypes.length; i++) {
            adTypes[i] = AdType.ValueOf(AdConfig2.config.auto_ads[i]);
        }
        AdMrg.setEmptyAdTime(this, AdTimerEx.TimerType.PROB_TYPE, AdConfig2.config.auto_cd, AdConfig2.config.auto_prob, adTypes, new ICountDownCallBack() {
            @Override
            public void onTimerEnd(AdType showType) {
                LogUtil.d("AdTimerEx", "onTimerEnd showType=" + showType);
                callShowAd(MainActivity.this, showType, true, null);
            }

            @Override
            public void onTimerEnd() {
                LogUtil.d("AdTimerEx", "onTimerEnd");
            }
        });
    }

    /**
     * Picks the container and the timer together. Example: isNative 3 builds the feed view and
     * starts the native/full-video timer, while isNative 7 builds the plain container and starts
     * no timer.
     */
    private void initAds() {
        if (AdConfig2.config == null) {
            LogUtil.d("AdTimerEx", "netWorkConfigObj==null");
            createNativeContainer(this); // 创建原生广告容器
            startInteractionTimer(); // 启动插屏定时器
        } else {
            LogUtil.d("AdTimerEx", "netWorkConfigObj.isNative=" + AdConfig2.config.isNative);
            if (AdConfig2.config.isNative == 3 || AdConfig2.config.isNative == 4) {
                createFeedView(this); // 创建原生广告容器
            } else {
                createNativeContainer(this); // 创建原生广告容器
            }
            if (AdConfig2.config.isNative == 0) {
                startInteractionTimer(); // 启动插屏定时器
            } else if (AdConfig2.config.isNative == 1) {
                startNativeTimer(); // 启动原生广告定时器
            } else if (AdConfig2.config.isNative == 2) {
                startMixedTimer(); // 启动混合格式定时器
            } else if (AdConfig2.config.isNative == 3) {
                startNativeFullVideoTimer(); // 启动原生+全屏定时器
            } else if (AdConfig2.config.isNative == 4) {
                startProbTimer(); // 启动概率定时器
            }
        }
    }

    /**
     * Also used at the start of showNativeAd. It does nothing until one of the create methods has
     * set the container.
     */
    private void clearNativeAd() {
        if (nativeAdContainer != null) {
            nativeAdContainer.removeAllViews();
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    private void setApkButtonPosition() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // The box is 20 + 108 = 128 px wide and sits 20 px from the right and top edges. On a 1080
        // px wide screen the button goes at x = 1080 − 128 − 20 = 932, y = 20.
        int boxW = 20 + 108;
        int margin = 20;
        LoadAppMgr.getInstance().setShowApkBtnPos(width - boxW - margin, margin);
    }

    /** The cloud config's apps, own-app card and real-name switch, once the config is in place. */
    private void onCloudConfigReady() {
        List<NetWorkConfigSubObj> apps = AdConfig2.getApps();
        String channel = ChannelMgr.getSubPkgChannel(this);
        // Runs from onCreate and again whenever the config-load broadcast arrives, so these
        // managers can be initialised more than once with the latest app list and channel.
        LoadAppMgr.getInstance().init(this, apps, false, 0, channel);
        LoopShowLoadIconMgr.getInstance().init(this, getPackageName(), apps, true);
        // Both optional managers start only when config exists and the flag is exactly 1. Any
        // other value, or a missing config, leaves them off.
        if (AdConfig2.config != null && AdConfig2.config.box_native_enable == 1) {
            LoadAppNativeMgr.getInstance().init(this, apps, false, 0, channel);
        }
        if (AdConfig2.config != null && AdConfig2.config.isOpenReal == 1) {
            AntiSysMgr.getInstance().init(this, true);
        }
    }

    /**
     * Runs on the UI thread because JsBridge.showPrivacy calls this from WebView's background
     * thread, passing null for the view.
     */
    private void showPrivacyDialog(View v) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewDialog dlg = new WebViewDialog(MainActivity.this, "file:///android_asset/privacy_mixcrsj.html");
                dlg.show();
            }
        });
    }

    private void showAgreementDialog(View v) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CancelDialog.showCancelDialog(MainActivity.this, new CancelDialog.AgreeCallback() {
                    @Override
                    public void onClickAgree() {
                        LogUtil.e("rrrrrrrrr", "111111111111111111");
                    }
                });
            }
        });
    }

    public X5WebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removes saved fragment state from the saved-state bundle before super.onCreate, so the
        // framework does not try to recreate fragments on restore.
        if (savedInstanceState != null) {
            Bundle extras = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (extras != null) {
                extras.remove("android:support:fragments");
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        privacyIcon = findViewById(R.id.iv_showPrivacy);

        exitIcon = findViewById(R.id.iv_cexiao);
        privacyIcon.setOnClickListener(v -> showPrivacyDialog(v));
        exitIcon.setOnClickListener(v -> showAgreementDialog(v));

        // The filter lists only the config-load action. The registration is paired with
        // unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.config.load");
        registerReceiver(backReceiver, filter);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.getPrivacyIcon(MainActivity.this).setVisibility(View.VISIBLE);
                initWebView();
            }
        }, 500L);

        // Position and cloud-config setup happen synchronously; ad work waits for startTimer's
        // polling to find the ad library ready.
        setApkButtonPosition();
        onCloudConfigReady();
        startTimer();

    }

    private void startTimer() {
        // 100毫秒后开始执行timerTask
        uiHandler.postDelayed(timerTask, 100);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver from onCreate and clears the icon loop manager's state.
        unregisterReceiver(backReceiver);
        LoopShowLoadIconMgr.getInstance().clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the SDK logout is requested, and the process is killed only if it reports
        // result code 10001. Other codes leave the process alive.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            SdkManager.getInstance().logout(MainActivity.this, new ResultCallback() {
                @Override
                public void onResult(int code) {
                    if (code == 10001) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
        }
        // super runs for every key, back included, whatever the logout result will be.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cloud config is refetched on every resume. The immersive flags and transparent bar
        // colours are reapplied each time too, since the system can reset them while the activity
        // is away.
        LoadAppMgr.getInstance().getConfigFromCloud();
        this.getWindow().getDecorView().setSystemUiVisibility(5890);
        this.getWindow().setNavigationBarColor(0);
        this.getWindow().setStatusBarColor(0);
    }

    /**
     * One instance is attached to the page as "androidObj" in initWebView. Its annotated methods
     * are called by the page on a WebView background thread, which is why results return through
     * runOnUiThread.
     */
    public class JsBridge {
        public class NoOpTask implements Runnable {
            @Override
            public void run() {
            }
        }

        /**
         * Set by onReward and consumed by onPlayEnd. It lives on the single bridge instance, so it
         * is shared by every reward request the page makes.
         */
        private boolean rewardGranted = false;

        @JavascriptInterface
        public void j2a_ShowReward(final String msg, boolean needCallbackFail) {
            LogUtil.d("playUnLockElemInterAd " + msg);
            // With no network, the page is told the reward ended rather than failed, and no ad is
            // requested.
            if (!Utils.isNetworkConnected(MainActivity.this)) {
                notifyRewardEnd();
                return;
            }
            AdMrg.showRewardWithSceneID(MainActivity.this, null, new RewardVideoCustomListener() {

                @Override
                public void onLoaded() {

                }

                @Override
                public void onReward(CustomAdInfo mCurrentAdObj, String errMsg) {
                    LogUtil.d("playUnLockElemInterAd onInter=" + msg);
                    rewardGranted = true;
                }

                @Override
                public void onPlayEnd() {
                    LogUtil.d("playUnLockElemInterAd onPlayEnd=" + msg);
                    // Example: onReward then onPlayEnd sends a2j_ShowRewardEnd and clears the
                    // flag. onPlayEnd with no prior onReward sends a2j_ShowRewardFail.
                    if (rewardGranted) {
                        notifyRewardEnd();
                        rewardGranted = false;
                    } else {
                        notifyRewardFail();
                    }
                }

                @Override
                public void onCusFail(String errMsg) {
                    LogUtil.d("playUnLockElemInterAd onInter=" + errMsg);
                    // A load or show failure goes straight to the page as a failure and leaves
                    // rewardGranted unchanged.
                    notifyRewardFail();
                }
            });

        }

        @JavascriptInterface
        public void j2a_showFullVideo(String param) {
            // Forwards to showInterstitialAd, which moves onto the UI thread itself.
            callShowInterstitialAd(MainActivity.this);

        }

        @JavascriptInterface
        public void showPrivacy() {
            showPrivacyDialog(null);
        }
    }

    /**
     * Calls window.h5api.a2j_ShowRewardFail in the page on the UI thread with no result callback.
     * Nothing is sent if the page has not been created yet.
     */
    public void notifyRewardFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    LogUtil.d("a2j_ShowRewardEnd evaluateJavascript=");
                    webView.evaluateJavascript("javascript:window.h5api.a2j_ShowRewardFail()", null);
                }
            }
        });

    }

    /**
     * Same as notifyRewardFail but calls a2j_ShowRewardEnd. It is used both for a granted reward
     * and for the offline shortcut in j2a_ShowReward.
     */
    public void notifyRewardEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    LogUtil.d("a2j_ShowRewardEnd evaluateJavascript=");
                    webView.evaluateJavascript("javascript:window.h5api.a2j_ShowRewardEnd()", null);
                }
            }
        });

    }

    public final void initWebView() {
        webView = (X5WebView) findViewById(R.id.mWebView);
        // Colour 0 is fully transparent, so the layout behind the WebView shows through.
        webView.setBackgroundColor(0);

        // The current time added as a query parameter makes each load a distinct URL, so a cached
        // copy of the page is not reused.
        webView.loadUrl("file:///android_asset/game/index.html" + "?r=" + System.currentTimeMillis());
        webView.addJavascriptInterface(new JsBridge(), "androidObj");
    }


    public class FinishOnClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    }

    // 显示bannerlinelayout
    public final void showBanner() {
        // Proceeds only after AdMrg is initialised and only once; setting bannerShown first also
        // ends timerTask's polling.
        if (AdMrg.isHasInit() && !bannerShown) {
            bannerShown = true;
            AdMrg.setNativeCloseShow(false);
            // A banner is built only while AdConfig2 is not yet initialised. The preload, timer
            // and ad-removal steps below run either way.
            if (!AdConfig2.initialized) {
                FrameLayout rootLayout = (FrameLayout) findViewById(R.id.banner_container);
                if (bannerContainer == null) {
                    bannerContainer = new FrameLayout(this);
                    bannerContainer.setBackgroundColor(Color.WHITE);
                }
                if (bannerContainer.getChildCount() > 0) {
                    bannerContainer.removeAllViews();
                }
                int w = getResources().getDisplayMetrics().widthPixels;
                LogUtil.d("showbanner width=" + w);
                if (!bannerAdded) {
                    bannerAdded = true;
                    // The container spans the full screen width in pixels, with height wrapping
                    // its content, centred in banner_container.
                    FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
                    bannerParams.gravity = Gravity.CENTER;
                    rootLayout.addView(bannerContainer, bannerParams);
                }
                // The banner request targets rootLayout, the banner_container from the layout, not
                // the inner bannerContainer.
                AdMrg.showBannerWithCreateNew(this, rootLayout, true);
            }

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 4000);

            // One second later the ad pipeline starts: preloads, then container and timer via
            // initAds, then loadAdByConfig's mode-specific preloads.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    callPreloadFullVideo(MainActivity.this); // 预加载全屏视频
                    callPreloadDefaultAd(MainActivity.this); // 预加载默认广告
                    initAds();
                    loadAdByConfig();
                }
            }, 1000);

            // In a hidden-ad channel, while AdConfig2.isOpen() is false, bRemoveAdInTime is forced
            // true after the manager is initialised.
            RemoveAdMgr.getInstance().init(this, 1000, false);
            if (AdConfig2.isInHiddenAdChannels(this) && !AdConfig2.isOpen()) {
                RemoveAdMgr.getInstance().bRemoveAdInTime = true;
            }

        }
    }

    /**
     * Created only by createFeedView. showNativeAd's listener shows it, and the close paths hide
     * it.
     */
    public View feedView;
    public TextView feedCloseText;
    /**
     * Both stay -1 until createNativeContainer computes them from the screen width.
     */
    private int nativeAdWidth = -1;
    private int nativeAdHeight = -1;

    /**
     * An empty or null action is ignored. The config-load action re-runs showBanner, which does
     * nothing if it has already run, and then refreshes the cloud-config managers.
     */
    public class BackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("task_to_back_action".equals(action)) {
                // Sends the task to the background; any exception is caught and only printed.
                try {
                    moveTaskToBack(true);
                    moveTaskToBack(true);
                    moveTaskToBack(true);
                    moveTaskToBack(true);
                    LogUtil.d("moveTaskToBack  MainActivity");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("com.action.config.load".equals(action)) {
                showBanner();
                onCloudConfigReady();
            }
        }
    }

    /**
     * Builds the feed view only once, guarded by feedView being null. It is added over the content
     * at a quarter of screen height and scaled to 90 percent.
     */
    public void createFeedView(Activity activity) {
        if (activity == null) {
            return;
        }
        if (feedView == null) {
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            LayoutInflater inflater = LayoutInflater.from(activity);
            feedView = inflater.inflate(com.renrelin.ds.R.layout.activity_feed, null, false);
            feedView.setBackgroundColor(Color.TRANSPARENT);
            // Example: on a 2400 px tall screen the view's top is placed at y = 600.
            feedView.setY(height * 0.25f);
            feedView.setScaleX(0.9f);
            feedView.setScaleY(0.9f);
            // Repoints nativeAdContainer at the inflated feed_container, so showNativeAd and the
            // close handlers work inside this layout.
            nativeAdContainer = feedView.findViewById(R.id.feed_container);
            feedCloseText = feedView.findViewById(R.id.tv_close);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.addContentView(feedView, lp);
            if (feedCloseText != null) {
                feedCloseText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getNativeAdContainer(MainActivity.this) != null) {
                            getNativeAdContainer(MainActivity.this).removeAllViews();
                            feedCloseText.setVisibility(View.GONE);
                            feedView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Creates the white container only if none exists, but sets it INVISIBLE on every call,
     * including when it already existed.
     */
    public void createNativeContainer(Activity activity) {
        if (activity == null) {
            return;
        }
        if (nativeAdContainer == null) {
            nativeAdContainer = new RelativeLayout(activity);
            nativeAdContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            LogUtil.d("NativeDemoAd", "addContentView=" + activity + ",w=" + width + ",h=" + height);
            nativeAdWidth = (int) (width * 0.9f);
            // Width is 90 percent of the screen and height keeps an 800:1080 ratio. Example: a
            // 1080 px wide screen gives 972 × 720.
            nativeAdHeight = (int) (nativeAdWidth * 800f / 1080f);

            LogUtil.d("NativeDemoAd", "addContentView=" + activity + ",w=" + nativeAdWidth + ",h=" + (nativeAdHeight));
            // Like the feed view, the container is placed a quarter of the way down the screen and
            // scaled to 90 percent.
            nativeAdContainer.setY(height * 0.25f);
            nativeAdContainer.setScaleX(0.9f);
            nativeAdContainer.setScaleY(0.9f);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            activity.addContentView(nativeAdContainer, lp);

        }
        nativeAdContainer.setVisibility(View.INVISIBLE);
    }
}
