/*
 * Forwards Chrome client events from a web view to a WebViewCallbacks listener, one listener
 * method per event. Each override first asks PatchProxy.proxy whether a replacement applies. If
 * isSupported is set, the method returns early, or for boolean methods returns the proxy's result,
 * and the listener is not called. Otherwise the arguments pass to the listener unchanged.
 */
package app.web.bridge.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BridgeChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null: every forwarding method dereferences it without a check.
     */
    private WebViewCallbacks listener;

    public BridgeChromeClient(WebViewCallbacks listener) {
        super();
        this.listener = listener;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, 2142,
                new Class[]{ValueCallback.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        listener.openFileChooser(uploadMsg, acceptType,capture);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress is boxed only because proxy takes an Object array; the listener still
        // receives the int, in WebView's 0 to 100 range.
        if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 2143,
                new Class[]{WebView.class, int.class}, void.class).isSupported) {
            return;
        }
        listener.onProgress(view,newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 2144,
                new Class[]{WebView.class, String.class}, void.class).isSupported) {
            return;
        }
        listener.onTitle(view,title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this,
                changeQuickRedirect, false, 2145,
                new Class[]{WebView.class, String.class, String.class, JsResult.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A true return tells WebView the listener has taken over the dialog and must itself
        // confirm or cancel result; false lets WebView show its default alert.
        return listener.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this,
                changeQuickRedirect, false, 2146,
                new Class[]{WebView.class, String.class, String.class, JsResult.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same contract as onJsAlert: the listener's boolean decides whether WebView shows its own
        // confirm dialog.
        return listener.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (PatchProxy.proxy(new Object[]{view, icon}, this, changeQuickRedirect, false, 2147,
                new Class[]{WebView.class, Bitmap.class}, void.class).isSupported) {
            return;
        }
        listener.onIconReceived(view,icon);
    }
}
