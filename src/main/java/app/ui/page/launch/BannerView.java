/*
 * Opens a web page in its own activity: openPage packs the url and title into extras, onCreate
 * reads them, strips a service prefix, and loads the url into an SdkWebView that reports back
 * through this class. A given title becomes the activity title; back and close both finish the
 * page, and the other callbacks do nothing.
 */
package app.ui.page.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.web.bridge.client.GameWebViewClient;
import app.web.bridge.client.WebViewCallbacks;

import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

/**
 * Full-screen web page: shows the url it is opened with; the page's close or back ends it.
 */
public class BannerView extends Activity implements WebViewCallbacks {

    public static void openPage(Context context, String url, String title) {
        Intent intent = new Intent(context, BannerView.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a non-activity context needs a new task, or the platform
        // refuses it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // No url means nothing to show, so the page ends before any web view is made.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // A prize page arrives behind the service prefix.
        if (url.startsWith(GameWebViewClient.BRAROZO_WEB_PREFIX)) {
            // For example, the prefix followed by a page url loads just that page url.
            url = url.substring(GameWebViewClient.BRAROZO_WEB_PREFIX.length());
        }
        SdkWebView webView = new SdkWebView(this);
        setContentView(webView);
        webView.c(this, null, null, null);
        webView.l(url);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public boolean canGoBack2() {
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public void onPageLoad(WebView webView, String url) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public void onUrlSelected(String url) {
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }

    @Override
    public void onProgress(WebView webView, int newProgress) {
    }

    @Override
    public void onTitle(WebView webView, String title) {
    }

    @Override
    public void onIconReceived(WebView webView, Bitmap icon) {
    }

    @Override
    public void onSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    /**
     * Returns false, so this page does not claim the dialog as handled; the alert callback below
     * does the same.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
