package account.login;

import account.login.model.AccountInfo;

/**
 * Delivers an event id together with account information.
 */
public interface EventCallback {
    
    void onEvent(int eventId, AccountInfo info);
}
