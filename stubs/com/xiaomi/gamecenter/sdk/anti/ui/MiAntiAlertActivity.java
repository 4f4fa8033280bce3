/**
 * Stand-in for the game-service SDK's anti-addiction alert page: shows the project's restrictive
 * dialog views with the texts it is started with. Level 1 lets play go on; level 2 blocks.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import account.login.ResourceLookup;
import anti.dialog.RestrictiveDialogViews;
import app.zenvario.AntiConfig;
import app.zenvario.AntiSdkFacade;

public class MiAntiAlertActivity extends Activity {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_ALERT_TYPE = "alertType";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CONFIRM_TEXT = "confirmText";
    public static final String EXTRA_LEVEL = "level";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_DIRECT = "direct";
    public static final String EXTRA_TIMESTAMP = "timestamp";

    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(ResourceLookup.getLayoutId(this, "mio_anti_alert_dialog"));
        RestrictiveDialogViews views = new RestrictiveDialogViews(getWindow().getDecorView());
        level = intent.getIntExtra(EXTRA_LEVEL, 1);
        int image = intent.getIntExtra(EXTRA_ALERT_TYPE, 0);
        if (image != 0) {
            views.imageView.setImageResource(image);
        }
        views.titleView.setText(intent.getStringExtra(EXTRA_TITLE));
        views.contentView.setText(intent.getStringExtra(EXTRA_CONTENT));
        views.confirmButton.setText(intent.getStringExtra(EXTRA_CONFIRM_TEXT));
        views.realNameView.setVisibility(intent.getBooleanExtra(EXTRA_DIRECT, false) ? View.VISIBLE : View.GONE);
        views.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (level != 2) {
                    finish();
                    return;
                }
                Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(AntiConfig.mainPageUrl));
                if (page.resolveActivity(getPackageManager()) != null) {
                    startActivity(page);
                }
                AntiSdkFacade.clearState();
                Process.killProcess(Process.myPid());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && level == 2) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
