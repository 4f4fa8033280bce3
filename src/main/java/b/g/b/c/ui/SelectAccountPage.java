/*
 * Builds a panel naming the stored account for the app's package, with two result buttons from the
 * base class.
 */
package b.g.b.c.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.session.LoginSession;

/** Stored-account choice: continue (30001) or switch account (30002); BACK 11. */
public class SelectAccountPage extends BaseLoginView {

    public SelectAccountPage(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public View createContentView() {
        LinearLayout layout = column();
        // With no app config or stored session, the label shows only its prefix.
        LoginSession session = config == null ? null : LoginSession.restoreFromString(config.getPackageName());
        TextView account = new TextView(getContext());
        account.setText("账号 " + (session == null ? "" : String.valueOf(session.getUuid())));
        layout.addView(account);
        // The tags continue and switch let these buttons be found by tag.
        layout.addView(resultButton("continue", "继续登录", 30001));
        layout.addView(resultButton("switch", "切换账号", 30002));
        return layout;
    }
}
