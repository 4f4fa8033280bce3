/*
 * Builds its view in code: a white vertical column with the item's title and content and two
 * buttons made by button(). Each button reports first to reportListener and then to closeListener,
 * fields that come from BaseNoticeView; the confirm flag tells the close listener which button was
 * pressed. getNoticeConfig returns the same item, and isCancelable always returns true.
 */
package notice.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.login.request.notice.MediaItem;

/** A notice with its title and content, a confirm and a close button. */
public class SimpleNoticeView extends BaseNoticeView {
    private final MediaItem item;

    public SimpleNoticeView(Context context, MediaItem item) {
        super(context);
        this.item = item;
        // The colors are ARGB ints with full alpha: opaque white here, black for the title and
        // dark grey for the content.
        setBackgroundColor(0xFFFFFFFF);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(item.title);
        title.setTextColor(0xFF000000);
        TextView content = new TextView(context);
        content.setText(item.content);
        content.setTextColor(0xFF333333);
        layout.addView(title);
        layout.addView(content);
        layout.addView(button("确定", true));
        layout.addView(button("关闭", false));
        addView(layout);
    }

    /**
     * confirm picks onConfirm or onClose of reportListener, and both are always passed false;
     * closeListener gets confirm itself, true for the confirm button.
     */
    private Button button(String text, final boolean confirm) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener is checked on its own, so either one may be set without the other;
                // closeListener runs after the report.
                if (reportListener != null) {
                    if (confirm) {
                        reportListener.onConfirm(item, false);
                    } else {
                        reportListener.onClose(item, false);
                    }
                }
                if (closeListener != null) {
                    closeListener.onClose(item, confirm);
                }
            }
        });
        return button;
    }

    @Override
    public MediaItem getNoticeConfig() {
        return item;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
