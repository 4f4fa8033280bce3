/*
 * Callback with three no-argument hooks for cancel, retry and start actions.
 */
package app.verify.web;

public interface ActionListener {
    void onCancel();
    void onRetry();
    void onStart();
}
