/*
 * Listener interface with no-argument start, success and failure notifications.
 */
package account.login;

public interface ActionCallback {

    void onStart();

    void onSuccess();

    void onFailure();
}
