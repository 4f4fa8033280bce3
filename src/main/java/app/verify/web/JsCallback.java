/*
 * Outcome callback with one string-taking method for errors and one for results.
 */
package app.verify.web;

public interface JsCallback {
    void onError(String error);

    void onResult(String result);
}
