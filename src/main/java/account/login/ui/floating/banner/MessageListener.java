package account.login.ui.floating.banner;

import app.push.banner.AccountMessage;

/** Receives the account messages of the game-service app and its page events. */
public interface MessageListener {
    /**
     * Reports an account failure apart from ordinary messages.
     */
    void onAccountError();

    void onReceive(AccountMessage message);

    void onPageClose();

    void onPageOpen();
}
