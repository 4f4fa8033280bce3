package sdk.game.core.app.model;

import app.cache.model.MiAccountInfo;

/** Login answer of the game-service app: a code and the account. */
public class LoginResult {
    private final int resultCode;
    private final MiAccountInfo accountInfo;

    /**
     * Plain holder. Nothing here checks the code or a null account.
     */
    public LoginResult(int resultCode, MiAccountInfo accountInfo) {
        this.resultCode = resultCode;
        this.accountInfo = accountInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public MiAccountInfo getAccountInfo() {
        return accountInfo;
    }
}
