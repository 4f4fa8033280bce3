/*
 * Listener receiving text strings and a separate close notification, no arguments.
 */
package account.login;

public interface TextCallback {
    
    void onText(String text);

    void onClose();
}
