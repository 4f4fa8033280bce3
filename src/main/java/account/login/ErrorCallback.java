/*
 * Listener reporting success, or failure as an int error code.
 */
package account.login;

public interface ErrorCallback {
    
    void onSuccess();

    void onError(int error);
}
