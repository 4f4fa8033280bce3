/*
 * Base for login pages built in code: the constructor reads the optional action request from the
 * intent, getView builds the root once and asks the subclass for its content, and finishWith
 * records a result code on the request before finishing the host. Subclasses override
 * createContentView and, as needed, the empty lifecycle hooks.
 */
package b.g.b.c.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
            // The class loader must be set before getParcelable so the parceled ActionRequest
            // class can be found.
            bundle.setClassLoader(ActionTransfor.class.getClassLoader());
            dataAction = bundle.getParcelable("action_request");
        } else {
            // Without the bundle there is no request, and result codes set later are dropped.
            dataAction = null;
        }
    }

    public Context getContext() {
        return context;
    }

    public ActionTransfor.ActionRequest getDataAction() {
        return dataAction;
    }

    /**
     * Only the code is kept; the result argument is not stored.
     */
    public void setResult(ActionTransfor.ActionResult result, int code) {
        if (dataAction != null) {
            dataAction.resultCode = code;
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void finishActivity(Context context) {
        ((Activity) context).finish();
    }

    /** A button, found by its tag, that ends the page with the result code. */
    protected Button resultButton(String tag, String text, final int code) {
        Button button = new Button(context);
        // The tag lets a page find this button with findViewWithTag.
        button.setTag(tag);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(code);
            }
        });
        return button;
    }

    /** The white vertical panel a plain page puts its lines and buttons in. */
    protected LinearLayout column() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        return layout;
    }

    /**
     * The code is stored on the request before the host activity is finished.
     */
    protected void finishWith(int code) {
        setResult(ActionTransfor.ActionResult.ACTION_OK, code);
        finishActivity(context);
    }

    public View getView() {
        // Built once; later calls return the same root, so createContentView runs only on the
        // first call.
        if (rootView == null) {
            RelativeLayout root = new RelativeLayout(context);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = root;
            contentView = createContentView();
            // A page with no content keeps an empty full-screen root.
            if (contentView != null) {
                root.addView(contentView, getContentLayoutParams());
            }
        }
        return rootView;
    }

    /**
     * The default gives no content; pages override it to build theirs.
     */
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

    /** BACK ends a page with 11 unless the page handles keys itself. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWith(11);
            return true;
        }
        return false;
    }

    public void release() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
