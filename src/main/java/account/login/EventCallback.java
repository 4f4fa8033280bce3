/*
 * Listener receiving an int event id with its MiAccountInfo account data.
 */
package account.login;

import app.cache.model.MiAccountInfo;

public interface EventCallback {
    
    void onEvent(int eventId, MiAccountInfo info);
}
