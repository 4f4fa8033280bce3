/*
 * Listener for int state changes and messages with colour and isWahn flag.
 */
package account.login;

public interface StateCallback {
    
    void onState(int state);
    
    void onMessage(String text, String color, boolean isWahn);
}
