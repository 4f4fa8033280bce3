/*
 * Outcome hooks that VerifyFragment calls when the verification step is cancelled or finished.
 */
package app.verify.web;

public interface VerifyCallback {
    void onCancel();

    void onFinish();
}
