/*
 * Builds its content in code: a white vertical LinearLayout holding a WebView sized to 80 % of the
 * screen height, with a centered text button below it that dismisses the dialog. A tap outside
 * also closes it.
 */
package com.mirotro.cmlib.webview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one page (an agreement or the privacy policy) in a WebView with a close button below.
 */
public class WebViewDialog extends Dialog {

    public WebViewDialog(Activity activity, String url) {
        super(activity);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        WebView webView = new WebView(activity);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        // For example, a 2400 px tall screen gives a 1920 px WebView.
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.8f);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        webView.loadUrl(url);

        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.BLACK);
        // setTextSize without a unit uses sp.
        close.setTextSize(16);
        close.setGravity(Gravity.CENTER);
        // 12 dp in px, for example 36 px on each side at density 3.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(v -> dismiss());
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}
