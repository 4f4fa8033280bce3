/*
 * Shows a modal dialog from a custom layout with two buttons. The cancel button only closes it.
 * The agree button closes it, runs the optional AgreeCallback, and then opens the system settings
 * page for this app's package. The dialog also labels itself with a version string and the
 * sub-package channel.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirotro.cmlib.channel.ChannelMgr;
import com.renrelin.ds.R;

public class CancelDialog {

    public static void showCancelDialog(final Activity activity, final AgreeCallback callback) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The layout is set on the window only after show(), so it replaces the content the
        // AlertDialog puts in place as it is shown.
        dialog.show();
        // Back presses and outside touches do not close the dialog; only the two buttons do.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_cexiao);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(0));//->透明
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning replaces all existing window flags with just the dim flag; dimAmount 0.5
            // darkens the screen behind to half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5F;
            window.setAttributes(params);
            TextView textView = window.findViewById(R.id.tv_cancel);
            TextView channel = window.findViewById(R.id.tv_channel);
            channel.setText("1.0.02("+ ChannelMgr.getSubPkgChannel(activity)+")");

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View widget) {
                    dialog.dismiss();
                }
            });

            TextView tvAgree = window.findViewById(R.id.tv_agree);
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View widget) {
                    // The callback runs before the settings screen is requested, so it runs even
                    // if that request then fails.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onClickAgree();
                    }

                    // 打开应用详情页面
                    String packageName = activity.getPackageName();
                    // If starting the settings activity throws, the error is only printed and the
                    // dialog stays closed.
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    public interface AgreeCallback {
        void onClickAgree();
    }
}
