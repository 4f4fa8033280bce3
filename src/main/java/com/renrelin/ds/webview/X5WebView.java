package com.renrelin.ds.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The game page's WebView, inflated from the layout, with scripts on so the page and the JS
 * bridge work.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this view instead of opening a browser.
        setWebViewClient(new WebViewClient());
    }
}
