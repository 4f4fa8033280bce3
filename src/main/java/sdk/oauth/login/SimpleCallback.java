package sdk.oauth.login;

/** Result of a payment: success with a message, or an error code with its message. */
public interface SimpleCallback {
    void onSuccess(String message);

    /**
     * When the pay host cannot start, code is -1 and the message is the exception's.
     */
    void onErrorWithMessage(int code, String message);
}
