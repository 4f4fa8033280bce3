/*
 * Holds static float-window settings and routes URLs. http and https links open in the SDK's page
 * activity, while any other scheme becomes an ACTION_VIEW intent, started only when some activity
 * can handle it. close finishes every open instance of that page activity.
 */
package account.login.ui.floating.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import app.cache.model.LoginParams;
import app.lifecycle.monitor.ActivityTracker;
import app.network.http.Logger;

/** Float settings and the SDK's URL opener: web pages in the SDK page, other schemes by their handler. */
public class BannerView {
    public static boolean forceShow = false;
    public static int floatWindowState = 0;
    public static String floatWindowId = "";

    public static void init(Context context, LoginParams loginParams) {
    }

    public static void openUrl(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The prefix check is case-sensitive, so an upper-case scheme takes the intent route.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            app.ui.page.launch.BannerView.openPage(context, url, title);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no matching handler the URL is only logged, so no ActivityNotFoundException is
        // thrown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Logger.info("no handler for " + url);
        }
    }

    /** Closes the SDK pages that openUrl opened. */
    public static void close(Context context) {
        // Iterates a copy so the tracker's list may change while pages finish.
        for (Activity activity : new ArrayList<>(ActivityTracker.getInstance().activities)) {
            if (activity instanceof app.ui.page.launch.BannerView) {
                activity.finish();
            }
        }
    }
}
