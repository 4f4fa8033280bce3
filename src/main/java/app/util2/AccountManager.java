package app.util2;

import app.cache.model.LoginParams;

import com.xiaomi.gamecenter.sdk.utils.AccountType;

// Keeps the login parameters of the current login page.
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();
    private LoginParams loginParams;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call replaces the previous page's params; null clears them.
     */
    public void setLoginParams(LoginParams loginParams) {
        this.loginParams = loginParams;
    }

    // The last account type of an app: nothing in this SDK records one, so there is none.
    public AccountType getAccountType(String appId) {
        return null;
    }
}
