/*
 * Runs the startup screen: on first launch it shows a privacy dialog and records the user's
 * agreement, then waits briefly for the ad config before starting the account, ad and analytics
 * SDKs. After about a second of 100 ms polling it shows a splash ad, whose callback posts
 * MSG_ENTER_MAIN so that enterMainActivity logs in and opens MainActivity. StartHandler carries
 * delayed messages back to the main looper, where they update waitTime or call the once-only
 * methods guarded by the shared launched flag.
 */
package com.renrelin.ds;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ads.AdConfig2;
import app.cache.model.MiAccountInfo;
import account.login.EventCallback;
import account.login.SdkManager;

import com.mirotro.cmlib.antisys.AntiSysMgr;
import com.mirotro.cmlib.umeng.UMengMgr;
import com.mirotro.cmlib.util.LogUtil;
import com.mirotro.cmlib.util.PermissionsUtils;
import com.mirotro.cmlib.util.PrivacyUtil;
import com.mirotro.cmlib.util.SPUtils;
import com.mirotro.cmlib.util.Utils;
import com.peltetor.adlib.ads.AdMrg;
import com.peltetor.adlib.ads.GlobalAdConstant;

public class StartActivity extends BaseActivity {
    /**
     * Created lazily in startPolling with the no-argument constructor, so it binds to the looper
     * of the thread that first calls startPolling.
     */
    private Handler mainHandler;
    private Runnable pollTask;
    private String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
    private int pollCount = 0;
    /**
     * With a 100 ms gap between runs, ten polls give about one second before the splash ad is
     * shown.
     */
    private int maxPollCount = 10; // maximum number of 100 ms polls
    /**
     * Set true when the poll limit is reached, so any run still queued returns at once.
     */
    private boolean pollDone;
    private StartHandler messageHandler;
    private final int MSG_ENTER_MAIN = 1000;
    private final int MSG_FINISH = 2000;
    private final int MSG_CHECK = 3000;

    /**
     * waitTime grows by 500 per MSG_CHECK, so from 0 the check retries at 500 and proceeds at 1000
     * even if the config never loads.
     */
    private  final long splashDelay = 1000;

    private long waitTime = 0;

    /**
     * Shared by finishOnce and enterMainActivity, so whichever runs first stops the other from
     * acting.
     */
    public boolean launched = false;

    public StartActivity() {
        pollDone = false;
        // Messages are handled on the main looper, so every handler branch touches activity state
        // on the UI thread.
        messageHandler = new StartHandler(Looper.getMainLooper());

    }

    // 定义权限回调接口实例
    public PermissionsUtils.IPermissionsResult permissionCallback = new PermissionsUtils.IPermissionsResult() {
        // Startup continues through prepareApp whether permissions are granted or refused.
        @Override
        public void passPermissions() {
            if (AdConfig2.isInTtChannels(StartActivity.this)) {
                prepareApp(1500);
            } else {
                prepareApp(1500);
            }
        }

        @Override
        public void forbitPermissions() {
            if (AdConfig2.isInTtChannels(StartActivity.this)) {
                prepareApp(1500);
            } else {
                prepareApp(1500);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        AntiSysMgr.getInstance().createAntiIcon(this);
        AntiSysMgr.getInstance().showGameTip(this);
        // An empty value means no agreement has been stored yet; onClickAgree later writes "agree"
        // under this key.
        Object firstEnterApp = SPUtils.get(StartActivity.this, "SP_IS_FIRST_ENTER_APP", "");
        if (firstEnterApp == "") {
            PrivacyUtil.showPrivacyDialog(StartActivity.this, "file:///android_asset/user_shangdian.html","file:///android_asset/privacy_mixcrsj.html", new PrivacyUtil.OnPrivacyClickListener() {
                @Override
                public void onClickAgree() {
                    SPUtils.put(StartActivity.this, "SP_IS_FIRST_ENTER_APP", "agree");
                    checkAndStart();
                }
                @Override
                public void onClickCancel() {
                    // Cancelling ends the activity before any SDK is started.
                    StartActivity.this.finish();
                }
            });
        }else{
            checkAndStart();
        }
    }

    private void checkAndStart() {
        LogUtil.d("StartActivity","StartCheck");
        // Proceeds once either the config has loaded or the waiting budget is spent.
        if (AdConfig2.isConfigLoaded() || waitTime >= splashDelay) {
            LogUtil.d("StartActivity","isControlLoadSucc="+AdConfig2.isConfigLoaded()+",waitTime="+waitTime);
            // Called directly rather than from a permission result, so this path reuses the same
            // startup code.
            permissionCallback.passPermissions();
        }else{
            LogUtil.d("StartActivity","sendEmptyMessageDelayed");
            messageHandler.sendEmptyMessageDelayed(MSG_CHECK,500);
        }
    }

    private void prepareApp(long delay) {
        Utils.getAppMeta(StartActivity.this, "channel");
        startPolling();
    }

    private void startPolling() {
        // Reached only after the privacy check in onCreate has passed, so SDK setup never runs
        // before the user agrees.
        SdkManager.getInstance().onUserAgreed(this);
        AdMrg.initATSDK(this.getApplication(), MainActivity.class, "AdPlatTp", "xm");
        UMengMgr.init(Utils.getAppMeta(StartActivity.this, "channel"));
        UMengMgr.sendEvt_sdkInit();
        if (mainHandler == null)
            mainHandler = new Handler();
        pollCount = 0;
        pollDone = false;
        pollTask = new Runnable() {
            @Override
            public void run() {
                if (pollDone) {
                    return;
                }
                // The counter goes up on each earlier run, so the eleventh run, about 1000 ms
                // after the first, sees 10 and stops.
                if (pollCount >= maxPollCount) {
                    // maximum poll count reached, stop polling
                    if (pollTask != null && mainHandler != null) {
                        pollDone = true;
                        mainHandler.removeCallbacks(pollTask);
                        pollTask = null;
                    }
                    // The ad's completion callback posts MSG_ENTER_MAIN, so the next step runs
                    // through StartHandler on the main looper.
                    AdMrg.showSplash(StartActivity.this, GlobalAdConstant.scene_1, 6, () -> messageHandler.sendEmptyMessage(MSG_ENTER_MAIN));
                    return;
                }
                pollCount++;
                mainHandler.postDelayed(this, 100);
            }
        };
        mainHandler.post(pollTask);
    }


    private void finishOnce() {
        // run only once
        if (!launched) {
            launched = true;
            finish();
        }
    }

    private void enterMainActivity() {
        // run only once
        if (!launched) {
            // Set before login starts, so a repeated MSG_ENTER_MAIN cannot start a second login.
            launched = true;
            SdkManager.getInstance().login(this, new EventCallback() {
                @Override
                public void onEvent(int code, MiAccountInfo miAccountInfo) {
                    // MainActivity opens whatever code the login callback reports.
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengMgr.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengMgr.onResume(this);
    }


    /**
     * 权限请求返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        // Results are forwarded only while the activity is still alive.
        if (!isFinishing()) {
            PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, paramArrayOfInt);
        }
    }

    public class StartHandler extends Handler {

        public StartHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == MSG_ENTER_MAIN) {
                enterMainActivity();
            } else if (what == MSG_FINISH) {
                finishOnce();
            } else if(what==MSG_CHECK){
                // Each MSG_CHECK counts as 500 ms, matching the delay used when checkAndStart sent
                // it.
                waitTime+=500;
                checkAndStart();
            }
        }
    }

}
