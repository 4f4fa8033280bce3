/*
 * Caches all values of the pref_sdk preferences in memory and resolves a package's launcher
 * activity.
 */
package app.util2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;

// The SDK's own preferences and the entry activity of a package.
public class SdkPreferences {

    private static final String PREFS_NAME = "pref_sdk";
    public static boolean enabled;
    private static Map<String, ?> values;

    private SdkPreferences() {
    }

    public static void load(Context context) {
        // Reads only on the first call; later changes need refresh.
        if (values == null) {
            refresh(context);
        }
    }

    /**
     * Replaces the cache with everything currently stored in pref_sdk.
     */
    public static void refresh(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        values = prefs.getAll();
    }

    public static String getEntryActivity(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package is missing or has no launcher entry.
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? null : component.getClassName();
    }
}
