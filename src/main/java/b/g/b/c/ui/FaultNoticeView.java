/*
 * A RelativeLayout that shows a notice with a title, content text, a close button and an optional
 * action button, reporting click and page-view tracking events. Both constructors inflate the
 * layout at once, so event 4161 and the page view are reported on construction. bindNotice fills
 * the text from a CrashNotice and shows the action button only when the notice has an action URL.
 * The close button calls the listener's onClose, and the action button passes the stored URL to
 * onText; with no listener set, clicks only report tracking.
 */
package b.g.b.c.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import account.login.TextCallback;
import app.tracking.AuthEvent;
import app.tracking.PageTrackEvent;
import app.tracking.TrackingFacade;
import app.util2.DarkModeTransformer;
import app.util2.ResourceUtils;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FaultNoticeView extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by bindNotice; while it is null or empty, action clicks send nothing to the listener.
     */
    private String actionUrl;
    private TextView actionbtnView;
    private TextView contentView;
    private TextCallback listener;
    private TextView titleView;

    public FaultNoticeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public FaultNoticeView(Context context) {
        super(context);
        initViews();
    }

    /**
     * View and resource ids are looked up by name through ResourceUtils, not through generated R
     * constants.
     */
    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1125, new Class[0], Void.TYPE).isSupported) {
            int layoutId = ResourceUtils.getLayoutId(getContext(), "mio_force_intercept_view");
            View inflate = LayoutInflater.from(getContext()).inflate(layoutId, this);
            // -2 is WRAP_CONTENT, and rule 13 with -1 is CENTER_IN_PARENT set to true, so the
            // inflated content is centered.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(13, -1);
            inflate.setLayoutParams(layoutParams);
            View findViewById = inflate.findViewById(ResourceUtils.getIdResId(getContext(), "line_view"));
            this.titleView = (TextView) inflate.findViewById(ResourceUtils.getIdResId(getContext(), "fault_notice_title"));
            TextView textView = (TextView) inflate.findViewById(ResourceUtils.getIdResId(getContext(), "fault_notice_okbtn"));
            this.actionbtnView = (TextView) inflate.findViewById(ResourceUtils.getIdResId(getContext(), "fault_notice_actionbtn"));
            this.contentView = (TextView) inflate.findViewById(ResourceUtils.getIdResId(getContext(), "fault_notice_content"));
            // In night mode the whole view is recoloured, then the divider and close button get
            // their own dark-theme colour and background.
            if (isNightMode()) {
                DarkModeTransformer.getInstance().applyToView(getContext(), this);
                findViewById.setBackgroundColor(getResources().getColor(ResourceUtils.getColorId(getContext(), "text_color_white_10")));
                textView.setBackground(getResources().getDrawable(ResourceUtils.getDrawableId(getContext(), "mio_bg_12_raduis_solid_2ea2e6")));
            }
            // Both buttons share this listener; onClick tells them apart by resolved id.
            textView.setOnClickListener(this);
            this.actionbtnView.setOnClickListener(this);
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4161).build());
            TrackingFacade.reportPageView(new PageTrackEvent.PageEventBuilder().setPageName("login_force_intercept_view").build());
        }
    }

    private boolean isNightMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1128, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 48 is the night-mode mask and 32 is night-yes. For example, uiMode 0x21 gives 0x21 &
        // 0x30 = 0x20, so the method returns true.
        return (getContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

    public void bindNotice(SdkInitResult.CrashNotice crashNotice) {
        // A null notice is ignored and the earlier text stays.
        if (!PatchProxy.proxy(new Object[]{crashNotice}, this, changeQuickRedirect, false, 1126, new Class[]{SdkInitResult.CrashNotice.class}, Void.TYPE).isSupported && crashNotice != null) {
            String title = crashNotice.getTitle();
            this.titleView.setText(title);
            String content = crashNotice.getContent();
            this.contentView.setText(content);
            this.actionUrl = crashNotice.getActionUrl();
            if (TextUtils.isEmpty(this.actionUrl)) {
                this.actionbtnView.setVisibility(View.GONE);
            } else {
                this.actionbtnView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1127, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids are resolved again on each click; a view matching neither id does nothing.
        if (view.getId() == ResourceUtils.getIdResId(getContext(), "fault_notice_okbtn")) {
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4162).build());
            TrackingFacade.reportClick(new PageTrackEvent.PageEventBuilder().setPageName("login_force_intercept_view").setPageEventName("login_force_intercept_view_close").build());
            if (this.listener != null) {
                this.listener.onClose();
            }
        } else if (view.getId() == ResourceUtils.getIdResId(getContext(), "fault_notice_actionbtn")) {
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(4163).build());
            TrackingFacade.reportClick(new PageTrackEvent.PageEventBuilder().setPageName("login_force_intercept_view").setPageEventName("login_force_intercept_view_read").build());
            if (!TextUtils.isEmpty(this.actionUrl) && this.listener != null) {
                this.listener.onText(this.actionUrl);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null leaves clicks reporting tracking only.
     */
    public void setListener(TextCallback textCallback) {
        this.listener = textCallback;
    }
}
