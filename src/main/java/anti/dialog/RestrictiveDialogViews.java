/*
 * Binds the widgets of a restrictive dialog layout from an inflated root view and wires its two
 * text actions. Each ID is resolved by name through ResourceLookup.getViewId, so the layout must
 * define every name used. The real-name text opens a host page through HostBridge from the current
 * activity and passes the text shown. The quit text clears AntiSdkFacade state and then kills the
 * app's own process. The other widgets and message are public, for the caller to fill.
 */
package anti.dialog;

import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import account.login.HostBridge;
import account.login.ResourceLookup;
import app.zenvario.AntiSdkFacade;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class RestrictiveDialogViews {
    public ImageView imageView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView contentView;

    public View arrowView;
    public Button confirmButton;
    public TextView realNameView;
    public TextView quitView;

    public String message;

    public RestrictiveDialogViews(View rootView) {
        // Each ID is resolved at run time against the root view's context. A view missing from the
        // tree leaves its field null. realNameView and quitView must be found, because listeners
        // are set on them right away.
        imageView = (ImageView) rootView.findViewById(ResourceLookup.getViewId(rootView.getContext(), "dialog_restrictive_img"));
        titleView = (TextView) rootView.findViewById(ResourceLookup.getViewId(rootView.getContext(), "dialog_restrictive_title"));
        contentView = (TextView) rootView.findViewById(ResourceLookup.getViewId(rootView.getContext(), "dialog_restrictive_content"));
        confirmButton = (Button) rootView.findViewById(ResourceLookup.getViewId(rootView.getContext(), "dialog_restrictive_bt"));
        realNameView = (TextView) rootView.findViewById(ResourceLookup.getViewId(rootView.getContext(), "dialog_restrictive_realname"));
        quitView = (TextView) rootView.findViewById(ResourceLookup.getViewId(rootView.getContext(), "dialog_quit_game"));
        // Cast only to View, so the arrow can be any widget type.
        arrowView = (View) rootView.findViewById(ResourceLookup.getViewId(rootView.getContext(), "anti_dialog_arrow"));
        subTitleView = (TextView) rootView.findViewById(ResourceLookup.getViewId(rootView.getContext(), "dialog_restrictive_sub_title"));
        realNameView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 490, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The text is read at click time, so whatever realNameView shows when tapped is
                // what gets sent.
                HostBridge.openHostPage(AntiSdkFacade.getCurrentActivity(), "miservicesdk://user_verifyinfo", realNameView.getText().toString());
            }
        });
        quitView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 491, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Quitting the game ends the whole process
                AntiSdkFacade.clearState();
                // State is cleared first, because nothing after killing the own process runs.
                Process.killProcess(Process.myPid());
            }
        });
    }
}
