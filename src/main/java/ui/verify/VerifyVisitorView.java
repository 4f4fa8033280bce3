/*
 * Builds a two-choice panel by inflating a named layout into itself and wiring both of its text
 * buttons to one click listener supplied by the caller. The caller tells the buttons apart by
 * comparing the clicked view's id with getVerifyBtnId or getVisitorBtnId.
 */
package ui.verify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.ResourceUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * 验证或游客模式选择视图。
 */
public class VerifyVisitorView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView visitorButton;
    private TextView verifyButton;
    private View.OnClickListener clickListener;

    public VerifyVisitorView(Context context, View.OnClickListener listener) {
        super(context);
        // Must be stored before initViews runs, since initViews hands this listener to both
        // buttons.
        this.clickListener = listener;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated views to this layout, and the returned
        // view is this layout, whose subtree is searched for the buttons.
        View container = layoutInflater.inflate(ResourceUtils.getLayoutId(getContext(), "mio_dialog_verify_visitor"), this);
        verifyButton = (TextView) container.findViewById(ResourceUtils.getIdResId(getContext(), "mio_dialog_verify_visitor_verify"));
        verifyButton.setOnClickListener(clickListener);
        visitorButton = (TextView) container.findViewById(ResourceUtils.getIdResId(getContext(), "mio_dialog_verify_visitor_visitor"));
        visitorButton.setOnClickListener(clickListener);
    }

    public int getVerifyBtnId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2082, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // Reads the id from the inflated view, so it matches whatever id the layout resource
        // assigned.
        return verifyButton.getId();
    }

    public int getVisitorBtnId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2083, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        return visitorButton.getId();
    }
}
