/*
 * Maps a notice item's type to a supported kind, and shows the no-network login alert on the UI
 * thread. The alert cannot be cancelled and has one button, so its only outcome is code -102 sent
 * to the callback.
 */
package notice.view;

import android.app.Activity;
import android.content.DialogInterface;

import account.login.EventCallback;
import account.login.request.notice.MediaItem;
import b.g.b.c.ui.AlertDialogFactory;

/** Notice kinds, and the notice shown when a login finds no network. */
public class NoticeHelper {
    /** 0 text, 1 image, 2 scheme; -1 for none or unknown. */
    public static int getNoticeType(MediaItem item) {
        // For example, type 3, type -5 or a null item all give -1.
        return item != null && item.type >= 0 && item.type <= 2 ? item.type : -1;
    }

    public static void showNetworkNotice(final Activity activity, final EventCallback cb) {
        // Posting to the UI thread lets login code call this from a background thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogFactory.createAlertDialogBuilder(activity).setTitle("登录提示")
                        .setMessage("网络错误，无法登录，请检查网络设置").setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cb.onEvent(-102, null);
                            }
                        }).show();
            }
        });
    }
}
