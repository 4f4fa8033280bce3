/*
 * Builds a top-aligned banner in code: a vertical title and text column with a close mark at the
 * end edge. setMessagInfo fills the texts and keeps the payload, and both tap handlers pass that
 * payload to the listener set by setMiMsgListener.
 */
package app.push.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The top banner of a pushed message: title and text; a tap opens it, "×" closes it. */
public class BannerMessageView extends FrameLayout {
    private final TextView titleView;
    private final TextView textView;
    private BannerListener listener;
    private AccountMessage.Payload payload;

    public BannerMessageView(Context context) {
        super(context);
        // Height is 64 dp in pixels, e.g. 192 px at density 3.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (64 * getResources().getDisplayMetrics().density), Gravity.TOP));
        setBackgroundColor(0xF0FFFFFF);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF000000);
        textView = new TextView(context);
        textView.setTextColor(0xFF333333);
        body.addView(titleView);
        body.addView(textView);
        addView(body);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(0xFF000000);
        // Added after the body, so it draws over the column's end edge and takes its own taps.
        addView(close, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are dropped; the payload is null until
                // setMessagInfo runs.
                if (listener != null) {
                    listener.onBannerShown(payload);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerDismissed(payload);
                }
            }
        });
    }

    public void setMiMsgListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * The payload must not be null, as its getters are called at once.
     */
    public void setMessagInfo(AccountMessage.Payload payload) {
        this.payload = payload;
        titleView.setText(payload.getTitle());
        textView.setText(payload.getText());
    }
}
