/*
 * Web view callback contract extended with a single completion notification.
 */
package app.web.bridge;

import app.web.bridge.client.WebViewCallbacks;

public interface ClientListener extends WebViewCallbacks {

    void onComplete();

}
