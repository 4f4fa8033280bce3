package b.g.b.c.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.util2.ThreadPool;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor.ActionResult;

/** Login method choice: one button per login type ("MI" 40001, "QQ" 40002); close and BACK 11. */
public class SelectMethodPage extends BaseLoginView {

    public SelectMethodPage(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public View createContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        for (String type : ThreadPool.loginTypes) {
            layout.addView(button(type, "MI".equals(type) ? "账号登录" : type + "登录",
                    "MI".equals(type) ? 40001 : "QQ".equals(type) ? 40002 : 11));
        }
        layout.addView(button("close", "关闭", 11));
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
