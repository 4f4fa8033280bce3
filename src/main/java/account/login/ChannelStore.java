/*
 * Keeps a channel value and other strings in one shared-preferences file opened in multi-process
 * mode. Reads give an empty string when nothing is stored. The channel key can be written only
 * once, and its value is filtered.
 */
package account.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ChannelStore {
    private static final String PREF_NAME = "pref_first_channel";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_IMEI = "imei";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * A null context or an empty key returns an empty string without opening the preferences.
     */
    public static String getChannel(Context context, String key) {
        return context != null && !TextUtils.isEmpty(key) ? prefs(context).getString(key, "") : "";
    }

    public static void saveChannel(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // For the channel key only, the first non-empty value stored wins, and values beginning
        // meng_100_ are refused unless the value is exactly meng_100_1_android; any other key,
        // such as the IMEI key, is overwritten on every call.
        if (KEY_CHANNEL.equals(key)) {
            // 已经存了的渠道不能更改
            if (!TextUtils.isEmpty(getChannel(context, key))) {
                return;
            }
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if ("meng_100_1_android".equals(value)) {
                // meng_100_1_android 也存
            } else if (value.startsWith("meng_100_")) {
                // 其他以meng_100_开头的渠道不存
                return;
            }
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(key, value);
        // apply() updates the in-memory copy at once and writes to disk asynchronously, so a
        // getChannel call right after this already sees the new value.
        editor.apply();
    }
}
