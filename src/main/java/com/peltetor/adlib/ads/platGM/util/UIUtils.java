/*
 * Screen-size helpers based on the context's display metrics, in px or dp; dp2px passes the
 * conversion on to the ad library's Utils.
 */
package com.peltetor.adlib.ads.platGM.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.peltetor.adlib.ads.Utils;

public class UIUtils {

    /**
     * Screen width in dp, e.g. 1080 px at density 3 gives 360.
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // This is float division, so fractions are kept: for example, 1080 px at density 2.75
        // gives about 392.7.
        return dm.widthPixels / dm.density;
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }
}
