/*
 * Full-screen splash screen started by SplashAdMgr with intent extras that give the placement id,
 * scene and timeout in seconds. onCreate reads these extras, starts a countdown and then calls
 * loadSplashAd, which sizes the container for the current orientation and loads a splash ad into
 * it. Ad dismissal, ad error, countdown expiry and a resume after onStop all end in
 * goToMainActivity. That method stops the countdown, calls onAdDismiss on SplashAdMgr's listener,
 * empties the container and finishes the activity.
 */
package com.peltetor.adlib.ads.platTP;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mirotro.cmlib.util.LogUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.peltetor.adlib.R;
import com.peltetor.adlib.ads.Utils;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created in loadSplashAd; onDestroy only drops the reference.
     */
    private MMAdSplash mAdSplash;

    private String mAdUnitId = null;
    private static final String TAG = "gm_SplashActivity";

    private static final int AD_TIME_OUT = 5000;
    /**
     * Default countdown length in seconds, used when the "timeout" extra is missing or not
     * positive.
     */
    private static final int AD_SHOW_TIME_OUT = 6;
    //穿山甲开屏参数
    private String pangle_app_id = null;
    /**
     * Both pangle values are read only when both extras are present, and in this class they are
     * only logged.
     */
    private String pangle_splash_slot_id = null;
    private boolean baiduSplashAdClicked = false;

    /**
     * Set by onStop, so the next onResume leaves the splash screen.
     */
    private boolean mForceGoMain;
    private FrameLayout mSplashContainer;

    private boolean onPaused = false;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    private MMAdSplash.SplashAdInteractionListener listener;
    private CountDownTimer timeoutCountDownTimer;
    /**
     * Countdown length in seconds, taken from the intent in onCreate.
     */
    private int set_timeout = AD_SHOW_TIME_OUT;

    /**
     * Cancels any earlier countdown first, so only one can call goToMainActivity. Example: timeout
     * 6 gives a 6000 ms countdown that logs each second and then leaves the screen.
     */
    private void AutoTimer(int timeout) {
        stopAutoTimer();
        final int timeoutSeconds = timeout;
        timeoutCountDownTimer = new CountDownTimer(timeout * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.d(TAG, "onTick ,timeout=" + timeoutSeconds);
            }

            @Override
            public void onFinish() {
                LogUtil.d(TAG, "timeout finish(),timeout=" + timeoutSeconds);
                goToMainActivity();
            }
        };
        timeoutCountDownTimer.start();

    }

    private void stopAutoTimer() {
        if (timeoutCountDownTimer != null) {
            timeoutCountDownTimer.cancel();
            timeoutCountDownTimer = null;
        }
    }

    /**
     * Every call notifies the SplashAdMgr listener; the container is cleared and the activity is
     * finished.
     */
    public void goToMainActivity() {
        stopAutoTimer();
        if (SplashAdMgr.getInstance().getListener() != null) {
            SplashAdMgr.getInstance().getListener().onAdDismiss();
        }
        // runOnUiThread runs the block at once on the UI thread and posts it otherwise, so the
        // views are touched on the UI thread whichever thread the call comes from.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mSplashContainer != null && mSplashContainer.getChildCount() > 0) {
                    mSplashContainer.removeAllViews();
                }
            }
        });
        finish();
    }

    public void hideLoading() {
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.mRootLoading);
        if (null != llRoot) {
            llRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Requires mSplashContainer from onCreate. The layout params are changed in place: landscape
     * uses 90% of the width and full height, for example 2400x1080 gives 2160x1080; portrait and
     * undefined orientations use full width and 85% of the height, for example 1080x2400 gives
     * 1080x2040.
     */
    public final void loadSplashAd() {
        ViewGroup.LayoutParams params = mSplashContainer.getLayoutParams();
        int ori = getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // Locks the orientation to the sensor variant of the current one, so the ad does not
            // rotate into the other orientation.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            params.width = (int) (getResources().getDisplayMetrics().widthPixels*0.9);
            params.height = getResources().getDisplayMetrics().heightPixels;
        } else if(ori == Configuration.ORIENTATION_PORTRAIT ) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = (int) (getResources().getDisplayMetrics().heightPixels*0.85);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = (int) (getResources().getDisplayMetrics().heightPixels*0.85);
        }


        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; // 是否支持 deep link 操作
        adConfig.imageWidth = 1080; // 自渲染广告素材的宽(px)
        adConfig.imageHeight = 1920; // 自渲染广告素材的高(px)
        adConfig.setSplashActivity(this); // 开屏页面 Activity
        adConfig.setSplashContainer(mSplashContainer); // 原生开屏广告容器

        // 创建开屏广告对象
        mAdSplash = new MMAdSplash(this, mAdUnitId);
        // onCreate is called before load, in the same order as for the rewarded-video loader.
        mAdSplash.onCreate();

        // Dismissal and error both leave the screen; click, show and skip change nothing here.
        mAdSplash.load(adConfig, new  MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdDismissed() {
                goToMainActivity();
            }

            @Override
            public void onError(MMAdError mmAdError) {
                goToMainActivity();
            }
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdSkip() {

            }
        });

        // The spinner starts once the request is issued.
        showLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.splash_ad_show);
        mSplashContainer = findViewById(R.id.splash_ad_container);
        Intent intent = getIntent();
        // Without an intent, no countdown starts and no ad is requested.
        if (intent == null) {
            return;
        }


        String sceneID = intent.getStringExtra("scene");
        // Example: a timeout extra of 0 or -3 becomes 6 seconds.
        set_timeout = intent.getIntExtra("timeout", AD_SHOW_TIME_OUT);
        if (set_timeout <= 0) {
            set_timeout = AD_SHOW_TIME_OUT;
        }
        /*开屏，logo部分是否展示*/
        LinearLayout logo_area = (LinearLayout) findViewById(R.id.logo_area);
        if (null != logo_area) {
            // The "kaSplash" scene hides the logo area; every other scene shows it with the app
            // icon.
            if (!TextUtils.isEmpty(sceneID) && sceneID.equals("kaSplash")) {
                logo_area.setVisibility(View.GONE);
            } else {
                logo_area.setVisibility(View.VISIBLE);
                Drawable drawable = Utils.getAppIcon(SplashActivity.this);
                ImageView appIconImageView = (ImageView) findViewById(R.id.app_logo);
                if (drawable != null && appIconImageView != null) {
                    appIconImageView.setBackground(drawable);
                }
            }
        }

        // Null when the extra is absent; it is passed unchanged to MMAdSplash.
        mAdUnitId = intent.getStringExtra("mPlacementId_splash_all");
        if (intent.hasExtra("pangle_app_id") && intent.hasExtra("pangle_splash_slot_id")) {
            pangle_app_id = intent.getStringExtra("pangle_app_id");
            pangle_splash_slot_id = intent.getStringExtra("pangle_splash_slot_id");
        }

        LogUtil.d(TAG, "mAdUnitId =" + mAdUnitId
                + ",pangle_app_id=" + pangle_app_id + ",timeout=" + set_timeout);
        // The countdown starts before the load, so a request that never reports back still ends
        // the screen after set_timeout seconds.
        AutoTimer(set_timeout);
        loadSplashAd();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdSplash != null) {
            mAdSplash = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPaused = true;
    }

    @Override
    public void onResume() {
        // Once the activity has been stopped, coming back to the foreground ends the splash screen
        // immediately.
        if (this.mForceGoMain) {
            goToMainActivity();
        }
        if (onPaused && baiduSplashAdClicked) {
            goToMainActivity();
        }
        super.onResume();
    }

    /**
     * 设置是否立即跳转到主界面
     */
    @Override
    public void onStop() {
        super.onStop();
        this.mForceGoMain = true;
    }

    /**
     * Spins the loading image around its centre, one full turn per 1300 ms; a repeat count of -1
     * makes it repeat without end.
     */
    public void showLoading() {
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.mRootLoading);
        ImageView ivLoading = (ImageView) findViewById(R.id.mImgLoading);
        if (null != llRoot && null != ivLoading) {
            llRoot.setVisibility(View.VISIBLE);
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setDuration(1300);
            rotate.setRepeatCount(-1);
            rotate.setStartOffset(0l);
            ivLoading.setAnimation(rotate);
        }
    }
}
