/*
 * Listener with a start notice and a string list plus int code.
 */
package account.login;

import java.util.List;

public interface ListCallback {
    
    void onStart();
    
    void onItems(List<String> list, int code);
}
