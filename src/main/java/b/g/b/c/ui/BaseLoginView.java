package b.g.b.c.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import account.login.SdkManager;
import app.cache.model.SdkConfig;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/**
 * Base of the pages MiActivity hosts: holds the host activity, the app config and the action
 * request the page answers. Views are built on the first getView().
 */
public class BaseLoginView {
    public Context context;
    public SdkConfig config;
    public View rootView;
    public View contentView;
    private final ActionTransfor.ActionRequest dataAction;

    public BaseLoginView(Context context, Intent intent) {
        this.context = context;
        this.config = SdkManager.appInfo;
        Bundle bundle = intent.getBundleExtra("action_bundle");
        if (bundle != null) {
            bundle.setClassLoader(ActionTransfor.class.getClassLoader());
            dataAction = bundle.getParcelable("action_request");
        } else {
            dataAction = null;
        }
    }

    public Context getContext() {
        return context;
    }

    public ActionTransfor.ActionRequest getDataAction() {
        return dataAction;
    }

    public void setResult(ActionTransfor.ActionResult result, int code) {
        if (dataAction != null) {
            dataAction.resultCode = code;
        }
    }

    public static void finishActivity(Context context) {
        ((Activity) context).finish();
    }

    public View getView() {
        if (rootView == null) {
            RelativeLayout root = new RelativeLayout(context);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = root;
            contentView = createContentView();
            if (contentView != null) {
                root.addView(contentView, getContentLayoutParams());
            }
        }
        return rootView;
    }

    public View createContentView() {
        return null;
    }

    public RelativeLayout.LayoutParams getContentLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLayoutReady() {
    }

    public void hideContentView() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void release() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
