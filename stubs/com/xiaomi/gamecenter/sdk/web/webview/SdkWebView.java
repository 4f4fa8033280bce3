/**
 * Stand-in for the game-center SDK's web view container: a WebView driven by the project's
 * GameWebViewClient and BridgeChromeClient, a thin loading bar and a load error text.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.cache.model.LoginParams;
import app.web.bridge.ToastHandler;
import app.web.bridge.client.BridgeChromeClient;
import app.web.bridge.client.GameWebViewClient;
import app.web.bridge.client.JsonResultCallback;
import app.web.bridge.client.WebViewCallbacks;

public class SdkWebView extends FrameLayout {
    private final WebView webView;
    private final MiProgressView progressView;
    private final TextView errorView;
    private GameWebViewClient client;
    private String currentUrl;
    private boolean answerKeyBack = true;
    private OnKeyListener keyListener;

    public SdkWebView(Context context) {
        super(context);
        if (ToastHandler.getInstance() == null) {
            ToastHandler.init(context.getApplicationContext());
        }
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new MiProgressView(context);
        progressView.setVisibility(View.GONE);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, 6, Gravity.TOP));
        errorView = new TextView(context);
        errorView.setText("页面加载失败");
        errorView.setBackgroundColor(0xFFFFFFFF);
        errorView.setTextColor(0xFF333333);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void c(WebViewCallbacks callbacks, JsonResultCallback eventListener, String pageType, LoginParams params) {
        client = new GameWebViewClient(getContext(), callbacks, eventListener, this, params);
        client.setPageType(pageType);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new BridgeChromeClient(callbacks));
    }

    public void l(String url) {
        loadPageUrl(url);
    }

    public void loadPageUrl(String url) {
        errorView.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return currentUrl != null ? currentUrl : webView.getUrl();
    }

    public void setCurrentUrl(String url) {
        currentUrl = url;
    }

    public MiProgressView getMiprogress() {
        return progressView;
    }

    public void setCorner(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void updateState() {
        if (client != null && client.isPageLoading()) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showLoadError() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * false while the page handles the back key itself: BACK is then told to the page instead
     * of the key listener.
     */
    public void setAnswerKeyBack(boolean answer) {
        answerKeyBack = answer;
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        keyListener = listener;
        OnKeyListener wrapper = listener == null ? null : new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && !answerKeyBack) {
                    if (event.getAction() == KeyEvent.ACTION_UP && client != null) {
                        client.notifySysEvent(webView, "back");
                    }
                    return true;
                }
                return keyListener.onKey(v, keyCode, event);
            }
        };
        super.setOnKeyListener(wrapper);
        webView.setOnKeyListener(wrapper);
    }
}
