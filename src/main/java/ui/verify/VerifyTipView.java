/*
 * Builds the real-name reminder panel from a layout resource, with a verify button, a back button
 * and a tip text. Both buttons share the click listener given to the constructor, so that listener
 * can tell them apart by comparing the clicked view's id with getVerifyBtnId or getOkBtnId. The
 * text setters keep the layout's own text when given null or an empty string.
 */
package ui.verify;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.ResourceUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class VerifyTipView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView verifyButton;
    private TextView backButton;
    private TextView tipTextView;
    private Context context;
    private OnClickListener clickListener;

    public VerifyTipView(Context context, OnClickListener clickListener) {
        super(context);
        this.context = context;
        // The listener must be stored before initViews runs, because initViews attaches it to both
        // buttons.
        this.clickListener = clickListener;
        this.initViews();
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2076, new Class[0], Void.TYPE).isSupported) {
            // Inflating with this view as parent attaches the layout here; child views are found
            // by resource name at run time.
            View root = LayoutInflater.from(this.getContext()).inflate(ResourceUtils.getLayoutId(this.getContext(), "mio_dialog_verify_tip"), this);
            this.verifyButton = (TextView)root.findViewById(ResourceUtils.getIdResId(this.getContext(), "mio_dialog_verify_tips_verify"));
            this.verifyButton.setOnClickListener(this.clickListener);
            this.backButton = (TextView)root.findViewById(ResourceUtils.getIdResId(this.getContext(), "mio_dialog_verify_tips_backBtn"));
            this.backButton.setOnClickListener(this.clickListener);
            this.tipTextView = (TextView)root.findViewById(ResourceUtils.getIdResId(this.getContext(), "mio_dialog_verify_tips_tipsTextView"));
        }
    }

    public void setTipText(String text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2077, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(text)) {
                this.tipTextView.setText(text);
            }

        }
    }

    /**
     * Sets the back button's text, the same view whose id getOkBtnId returns.
     */
    public void setOkBtnText(String text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2078, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(text)) {
                this.backButton.setText(text);
            }

        }
    }

    public int getVerifyBtnId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2079, new Class[0], Integer.TYPE);
        // When PatchProxy takes over, its boxed result is unboxed; otherwise the verify button's
        // own id is returned.
        return proxyResult.isSupported ? (Integer)proxyResult.result : this.verifyButton.getId();
    }

    public int getOkBtnId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2080, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? (Integer)proxyResult.result : this.backButton.getId();
    }
}
