/*
 * Callbacks a web view host implements to receive page, navigation, dialog, progress, icon and SSL
 * events. BridgeChromeClient forwards its Chrome client events to the matching methods here.
 */
package app.web.bridge.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface WebViewCallbacks {
    void onBack();

    void onClose();

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageLoad(WebView webView, String url);

    void onPageFinished(WebView webView, String url);

    boolean canGoBack2();

    void onUrlSelected(String url);

    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    void onProgress(WebView webView, int newProgress);

    void onTitle(WebView webView, String title);

    void onIconReceived(WebView webView, Bitmap icon);

    void onSslError(WebView view, SslErrorHandler handler, SslError error);

    /**
     * BridgeChromeClient passes the boolean back to WebView unchanged, so true means the
     * implementer must confirm or cancel result itself.
     */
    boolean onJsConfirm(WebView view, String url, String message, JsResult result);

    boolean onJsAlert(WebView view, String url, String message, JsResult result);
}
