/*
 * Shows a payment-failure notice inside a NoticeDialog, with an OK and a cancel button wired to a
 * weakly held PayFailListener. The caller builds the view, hands over the hosting dialog through
 * setDialog, registers a listener, and picks the button mode with updateButtons; setVerifyText
 * fills the message as HTML. Clicks and the back key turn into onConfirm or onCancel, and clicks
 * also dismiss the dialog. Each method first asks PatchProxy and skips its own body when the proxy
 * reports the call as supported.
 */
package ui.verify;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.sdk.core.ui.common.dialog.NoticeDialog;
import ui.resource.ResourceLookup;
import app.util2.ResourceUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class PayFailView extends FrameLayout implements View.OnClickListener {
    /**
     * Held weakly, so this view does not keep the listener alive; once nothing else references it,
     * every callback below is skipped silently.
     */
    private WeakReference<PayFailListener> listener;
    private ImageView icon;
    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private Button cancelButton;
    /**
     * Dialog hosting this view, set by setDialog and nulled after the first dismissal so later
     * dismissals do nothing.
     */
    private NoticeDialog dialog;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PayFailView(Context context) {
        super(context);
        this.initViews(context);
    }

    private void initViews(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2062, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Inflating with this view as parent attaches the layout here and returns this view;
            // child ids are looked up by resource name at run time.
            View root = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "mio_dialog_pay_fail"), this);
            this.icon = (ImageView)root.findViewById(ResourceUtils.getIdResId(context, "pay_fail_img"));
            this.titleView = (TextView)root.findViewById(ResourceUtils.getIdResId(context, "pay_fail_title"));
            this.messageView = (TextView)root.findViewById(ResourceUtils.getIdResId(context, "pay_fail_text_tv"));
            this.okButton = (Button)root.findViewById(ResourceUtils.getIdResId(context, "pay_fail_ok_btn"));
            this.cancelButton = (Button)root.findViewById(ResourceUtils.getIdResId(context, "pay_fail_cancel_btn"));
            // Both buttons route to onClick, which tells them apart by id.
            this.okButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
        }
    }

    /**
     * True hides cancel and labels OK with btn_ok, false shows cancel and labels OK with
     * verify_now. onClick reads the cancel button's visibility to tell these modes apart, so the
     * mode set here decides which callback OK fires.
     */
    public void updateButtons(boolean showChangeWayButton) {
        if (!PatchProxy.proxy(new Object[]{showChangeWayButton ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2060, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (showChangeWayButton) {
                this.cancelButton.setVisibility(View.GONE);
                this.okButton.setText(ResourceLookup.getStringId(this.getContext(), "btn_ok"));
            } else {
                this.cancelButton.setVisibility(View.VISIBLE);
                this.okButton.setText(ResourceLookup.getStringId(this.getContext(), "verify_now"));
            }

        }
    }

    public void setVerifyText(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2061, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The flags overload of Html.fromHtml exists only from API 24; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                this.messageView.setText(Html.fromHtml(msg, 63));
            } else {
                this.messageView.setText(Html.fromHtml(msg));
            }

        }
    }

    /**
     * With cancel visible, OK dismisses the dialog and then calls onConfirm; with cancel hidden,
     * OK calls onCancel; the cancel button always calls onCancel. Every path ends by dismissing,
     * which does nothing if the dialog was already dismissed above or never set.
     */
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2065, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (v.getId() == ResourceLookup.getViewId(this.getContext(), "pay_fail_ok_btn")) {
                // 0 is View.VISIBLE, the mode set by updateButtons(false).
                if (this.cancelButton.getVisibility() == 0) {
                    if (this.listener != null && this.listener.get() != null) {
                        this.dismissDialog();
                        ((PayFailListener)this.listener.get()).onConfirm();
                    }
                } else if (this.listener != null && this.listener.get() != null) {
                    ((PayFailListener)this.listener.get()).onCancel();
                }
            } else if (this.listener != null && this.listener.get() != null) {
                ((PayFailListener)this.listener.get()).onCancel();
            }

            this.dismissDialog();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 2066, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            // Key code 4 is the back key: the listener hears onCancel, but the dialog is not
            // dismissed here and the event still goes to the superclass, whose result is returned.
            if (keyCode == 4 && this.listener != null && this.listener.get() != null) {
                ((PayFailListener)this.listener.get()).onCancel();
            }

            return super.onKeyDown(keyCode, event);
        }
    }

    public void setDialog(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    private void dismissDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2064, new Class[0], Void.TYPE).isSupported) {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }

        }
    }

    public void setListener(PayFailListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2063, new Class[]{PayFailListener.class}, Void.TYPE).isSupported) {
            // Each call wraps the new listener, replacing any earlier one.
            this.listener = new WeakReference(listener);
        }
    }

    public interface PayFailListener {
        void onConfirm();

        void onCancel();
    }
}
