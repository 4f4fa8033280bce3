/*
 * Callback for close events, login credentials, free-form messages and status strings.
 */
package app.verify.web;

public interface WebCallback {
    void onClose();

    void onLogin(String session, String openId, String uid, String accountId);

    void onMessage(String message);

    void onStatus(String status);
}
