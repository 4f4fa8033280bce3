package b.g.b.c.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.session.LoginSession;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor.ActionResult;

/** Stored-account choice: continue (30001) or switch account (30002); BACK 11. */
public class SelectAccountPage extends BaseLoginView {

    public SelectAccountPage(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public View createContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        LoginSession session = config == null ? null : LoginSession.restoreFromString(config.getPackageName());
        TextView account = new TextView(getContext());
        account.setText("账号 " + (session == null ? "" : String.valueOf(session.getUuid())));
        layout.addView(account);
        layout.addView(button("continue", "继续登录", 30001));
        layout.addView(button("switch", "切换账号", 30002));
        return layout;
    }

    private Button button(String tag, String text, final int code) {
        Button button = new Button(getContext());
        button.setTag(tag);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(code);
            }
        });
        return button;
    }

    private void choose(int code) {
        setResult(ActionResult.ACTION_OK, code);
        finishActivity(getContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            choose(11);
            return true;
        }
        return false;
    }
}
