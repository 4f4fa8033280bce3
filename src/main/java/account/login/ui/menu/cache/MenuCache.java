package account.login.ui.menu.cache;

import android.content.Context;

import account.login.SdkManager;

/** Keeps the last good menu answer per game in prefs mio_menu_cache. */
public class MenuCache {
    public static void save(String gameId, String base64Json) {
        Context context = SdkManager.getAppContext();
        // Before the SDK has a context, nothing is saved. A later save for the same gameId
        // replaces the stored value.
        if (context != null) {
            context.getSharedPreferences("mio_menu_cache", Context.MODE_PRIVATE).edit().putString(gameId, base64Json).apply();
        }
    }
}
