/*
 * Relays a WebView's page-load progress to a ProgressListener given at construction, unless a
 * PatchProxy redirect claims the call first.
 */
package app.verify.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 把网页加载进度转发给监听器的 WebChromeClient。
 */
public class ProgressChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProgressListener callback;

    public ProgressChromeClient(ProgressListener callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // PatchProxy is consulted first with the arguments and this instance; when it reports
        // isSupported, the listener is not called.
        if (PatchProxy.proxy(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, false, 2084, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        callback.onProgressChanged(webView, newProgress);
    }
}
