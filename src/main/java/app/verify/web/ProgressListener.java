/*
 * Single-method callback that reports a WebView together with an integer load-progress value.
 */
package app.verify.web;

import android.webkit.WebView;

public interface ProgressListener {
    void onProgressChanged(WebView webView, int newProgress);
}
