/**
 * Stand-in for the game-center SDK's real-name verification host: shows the project's
 * VerifyFragment with the "_bundle_info" arguments. A finish is success for every waiting
 * RealNameVerifier callback; a cancel, or leaving without an outcome, is failure then abort.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;

import account.login.ActionCallback;
import app.verify.web.VerifyCallback;
import app.verify.web.VerifyFragment;
import ui.verify.RealNameVerifier;

public class MiVerifyActivity extends Activity {
    private VerifyFragment fragment;
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("_bundle_info");
        if (bundle == null) {
            deliver(false);
            finish();
            return;
        }
        fragment = new VerifyFragment();
        fragment.setArguments(bundle);
        fragment.setCallback(new VerifyCallback() {
            @Override
            public void onCancel() {
                deliver(false);
                finish();
            }

            @Override
            public void onFinish() {
                deliver(true);
                finish();
            }
        });
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment, "VerifyWebView").commit();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.getView() != null
                && fragment.onKey(fragment.getView(), KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        deliver(false);
        super.onDestroy();
    }

    private void deliver(boolean success) {
        if (delivered) {
            return;
        }
        delivered = true;
        for (ActionCallback callback : new ArrayList<>(RealNameVerifier.getCallbacks())) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure();
                callback.onStart();
            }
        }
        RealNameVerifier.clearCallbacks();
    }
}
