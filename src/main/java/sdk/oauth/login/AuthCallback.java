package sdk.oauth.login;

/** Result of an order query. */
public interface AuthCallback {
    /**
     * code is the server errcode or -1; message is the trade status, else errMsg.
     */
    void onResult(int code, String message);
}
