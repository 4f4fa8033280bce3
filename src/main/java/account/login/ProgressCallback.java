/*
 * Single-method listener receiving progress as an int; the range is not fixed here.
 */
package account.login;

public interface ProgressCallback {
    
    void onProgress(int progress);
}
