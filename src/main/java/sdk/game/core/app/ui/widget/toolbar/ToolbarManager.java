package sdk.game.core.app.ui.widget.toolbar;

import app.cache.model.Membership;
import app.info.AppInfo2;
import sdk.game.core.app.model.LoginResult;

/** State of the float toolbar: display flag of the init answer ("0" hides), membership, service login. */
public class ToolbarManager {
    private static final ToolbarManager INSTANCE = new ToolbarManager();

    /**
     * Fields are set one by one; a reader may see one updated before another.
     */
    private volatile String displayToolbar;
    private volatile Membership membership;
    private volatile LoginResult loginResult;
    private volatile AppInfo2 accountProps;

    public static ToolbarManager getInstance() {
        return INSTANCE;
    }

    public void setDisplayToolbar(String flag) {
        displayToolbar = flag;
    }

    public boolean isDisplayToolbar() {
        // Only exactly "0" hides the toolbar. Null (never set), "" or "1" all show it.
        return !"0".equals(displayToolbar);
    }

    /** Each login start drops the account state; the display flag stays. */
    public void reset() {
        membership = null;
        loginResult = null;
        accountProps = null;
    }

    public void setMembership(Membership membership) {
        this.membership = membership;
    }

    public void setLoginResult(LoginResult result) {
        loginResult = result;
    }

    public void setAccountProps(AppInfo2 props) {
        accountProps = props;
    }

    public AppInfo2 getAccountProps() {
        return accountProps;
    }
}
