/*
 * Single-method listener receiving one int result code per call.
 */
package account.login;

public interface ResultCallback {

    void onResult(int code);
}
