/*
 * Lays out a result button for each entry of the shared login-type list, then a close button.
 */
package b.g.b.c.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.util2.ThreadPool;

/** Login method choice: one button per login type ("MI" 40001, "QQ" 40002); close and BACK 11. */
public class SelectMethodPage extends BaseLoginView {

    public SelectMethodPage(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public View createContentView() {
        LinearLayout layout = column();
        // An empty list leaves only the close button; any type other than MI or QQ, e.g. WX, shows
        // WX登录 and ends with 11.
        for (String type : ThreadPool.loginTypes) {
            layout.addView(resultButton(type, "MI".equals(type) ? "账号登录" : type + "登录",
                    "MI".equals(type) ? 40001 : "QQ".equals(type) ? 40002 : 11));
        }
        layout.addView(resultButton("close", "关闭", 11));
        return layout;
    }
}
