/**
 * Stand-in for the game-service SDK's fault-notice page: hosts the project's FaultNoticeView for
 * the fault answer. OK closes the page.
 */
package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;

import account.login.TextCallback;
import account.login.request.fault.FaultInfo;
import account.login.ui.floating.toolbar.BannerView;
import b.g.b.c.ui.FaultNoticeView;

public class ViewFaultNoticeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaultNoticeView view = new FaultNoticeView(this);
        view.bindNotice((FaultInfo) getIntent().getSerializableExtra("faultInfo"));
        view.setListener(new TextCallback() {
            @Override
            public void onText(String text) {
                BannerView.openUrl(ViewFaultNoticeActivity.this, text, "");
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        setContentView(view);
    }
}
