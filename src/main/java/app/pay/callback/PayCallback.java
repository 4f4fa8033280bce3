/*
 * Receives the end of a payment: a code with its text, or a success message.
 */
package app.pay.callback;

/**
 * 支付结果回调
 */
public interface PayCallback {

    void onResult(int code, String msg);

    void onMessage(String msgInfo);
}
