/**
 * Stand-in for the game-service SDK's forced-intercept page: hosts the project's FaultNoticeView
 * for the init answer's crash notice. OK leaves the game; BACK is ignored.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import account.login.TextCallback;
import account.login.ui.floating.toolbar.BannerView;
import app.lifecycle.monitor.ActivityTracker;
import b.g.b.c.ui.FaultNoticeView;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

public class ForceInterceptActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaultNoticeView view = new FaultNoticeView(this);
        view.bindNotice((SdkInitResult.CrashNotice) getIntent().getSerializableExtra("crashNotice"));
        view.setListener(new TextCallback() {
            @Override
            public void onText(String text) {
                BannerView.openUrl(ForceInterceptActivity.this, text, "");
            }

            @Override
            public void onClose() {
                ActivityTracker.getInstance().exitApp();
            }
        });
        setContentView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
