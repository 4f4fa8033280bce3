/*
 * Fetches the notice list and shows it later from a local cache. requestNotice posts to the notice
 * URL, stores the "notices" array as text in shared preferences and signals the callback.
 * showInitNotice reads that cache back and opens one dialog per item on the current activity. The
 * two methods share only the preferences entry, so notices fetched by one call appear at the next
 * showInitNotice.
 */
package sdk.report;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import account.login.SdkManager;
import account.login.request.notice.MediaItem;
import app.game.sdk.core.ui.common.dialog.NoticeDialog;
import app.zenvario.AntiSdkFacade;
import notice.view.SimpleNoticeView;
import sdk.menu.request.ApiUrls;
import sdk.menu.request.SecureRequest;
import ui.task.listener.TaskListener;
import ui.task.listener.TaskStateListener;

/** Notices of the back end: fetched on start, kept in prefs mio_notice_cache, shown on the next start. */
public class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();
    /**
     * The JSON array text is held in this preferences file under the key "notices".
     */
    private static final String PREFS = "mio_notice_cache";

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void requestNotice(Context context, ReportCallback cb) {
        // post runs on the calling thread, which blocks until it returns.
        JSONObject json = new SecureRequest().post(ApiUrls.noticeUrl(), "devAppId="
                + SdkManager.appInfo.getPackageName() + "&sdkVersion=SDK_MI_SP_3.4.3");
        // On failure the cache is left as it was, so the earlier notices stay for the next
        // display; cb hears "no answer" or, for example, "code 500".
        if (json == null || json.optInt("code") != 200) {
            cb.onResult(json == null ? "no answer" : "code " + json.optInt("code"));
            return;
        }
        JSONArray list = json.optJSONArray("notices");
        // A reply without a notices array stores "[]", which clears the older notices.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("notices", list == null ? "[]" : list.toString()).apply();
        cb.onStart();
    }

    private List<MediaItem> kept(Context context) {
        List<MediaItem> items = new ArrayList<>();
        try {
            // Items are parsed in order. A failure stops the loop but keeps the items added before
            // it, so a bad third entry leaves two.
            JSONArray list = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("notices", "[]"));
            for (int i = 0; i < list.length(); i++) {
                items.add(MediaItem.fromJson(list.getJSONObject(i)));
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    public void showInitNotice(Context context, final TaskStateListener listener) {
        final Activity activity = AntiSdkFacade.getCurrentActivity();
        // Without a current activity, nothing is shown and the cache is kept.
        if (activity == null) {
            return;
        }
        // Each item posts its own dialog, so several notices open stacked. The cache is not
        // cleared here, so the same list shows again until requestNotice replaces it.
        for (final MediaItem item : kept(context)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final NoticeDialog dialog = new NoticeDialog(activity);
                    SimpleNoticeView view = new SimpleNoticeView(activity, item);
                    view.setNoticeDialog(dialog);
                    view.setOnNoticeReportListener(listener);
                    view.setOnCloseListener(new TaskListener() {
                        @Override
                        public void onClose(MediaItem requestItem, boolean isSuccess) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(view);
                    dialog.show();
                    // Reported after the dialog is shown, on the UI thread.
                    listener.onShow(item);
                }
            });
        }
    }
}
