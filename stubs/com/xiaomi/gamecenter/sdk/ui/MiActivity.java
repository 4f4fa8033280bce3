/**
 * Stand-in for the game-service SDK's page host: shows the login page named by the "classKey"
 * extra and completes its action request when it finishes.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import app.login.ui.LoginPage;
import b.g.b.c.ui.ActionLauncher;
import b.g.b.c.ui.BaseLoginView;
import b.g.b.c.ui.PayKeys;
import b.g.b.c.ui.SelectAccountPage;
import b.g.b.c.ui.SelectMethodPage;

public class MiActivity extends Activity {
    private BaseLoginView page;
    private boolean completed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("isDialog", false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(PayKeys.classKeyName);
        if (PayKeys.loginAccountKey.equals(key)) {
            page = new LoginPage(this, getIntent());
        } else if (PayKeys.loginSelectMethodKey.equals(key)) {
            page = new SelectMethodPage(this, getIntent());
        } else if (PayKeys.loginSelectAccountKey.equals(key)) {
            page = new SelectAccountPage(this, getIntent());
        } else {
            page = new BaseLoginView(this, getIntent());
            page.setResult(ActionTransfor.ActionResult.ACTION_OK, -102);
            finish();
            return;
        }
        setContentView(page.getView());
        page.onLayoutReady();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (page != null) {
            page.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (page != null && page.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        complete();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        complete();
        super.onDestroy();
    }

    private void complete() {
        if (completed || page == null) {
            return;
        }
        completed = true;
        page.release();
        if (page.getDataAction() != null) {
            ActionLauncher.completeAction(page.getDataAction());
        }
    }
}
