// Stand-in for the game-center SDK's UI helpers: a toast and the scheme type of a URL.
package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.widget.Toast;

public class UiUtils {

    public enum SchemeType {
        GAMECENTER,
        MIBICENTER,
        HTTP,
        MIGAMESDK
    }

    public static void g(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static SchemeType getSchemeType(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("migamecenter://")) {
            return SchemeType.GAMECENTER;
        }
        if (url.startsWith("mibicenter://")) {
            return SchemeType.MIBICENTER;
        }
        if (url.startsWith("migamesdk://")) {
            return SchemeType.MIGAMESDK;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return SchemeType.HTTP;
        }
        return null;
    }
}
