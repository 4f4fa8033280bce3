/*
 * Static Android helpers for dp and pixel conversion, reading the app icon, manifest metadata and
 * debug flag, and showing a toast from any thread.
 */
package com.peltetor.adlib.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

public class Utils
{
    /**
     * Rounds to the nearest value by adding 0.5 before truncation. For example, 10.5 dp at density
     * 1.5 gives 15.75 + 0.5 = 16.25, so 16.
     */
    public static int dip2px(Context context, float dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * m + 0.5f);
    }
    /**
     * Returns null if the package lookup or icon load throws, or if any step along the way yields
     * null.
     */
    public static Drawable getAppIcon(Context ctx) {
        try {
            String pkgName = ctx.getPackageName();
            if (pkgName != null) {
                PackageManager pm = ctx.getPackageManager();
                if (pm != null) {
                    ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
                    if (info != null) {
                        return info.loadIcon(pm);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns an empty string when the package is not found or there is no metadata bundle. A
     * bundle with no string under the key makes getString return null, and that null is returned.
     */
    public static String getAppMeta(Context ctx, final String key) {
        String value = "";
        try {
            final PackageManager pm =  ctx.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo( ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    Bundle bundle = ai.metaData;
                    if (bundle != null) {
                        value = bundle.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }

        return value;
    }
    /**
     * True only when the app is marked debuggable; any exception gives false.
     */
    public static boolean isApkInDebug(Context ctx) {
        try {
            ApplicationInfo info = ctx.getApplicationInfo();
            if (info == null) {
                return false;
            }
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
    /**
     * Subtracts 0.5 and then truncates. For example, 31 px at density 2 gives 30.5 / 2 = 15.25, so
     * 15.
     */
    public static int px2dip(Context context, float pxValue) {
        float m = context.getResources().getDisplayMetrics().density;
        return (int) ((pxValue - 0.5f) / m);
    }
    /**
     * Posts to the UI thread so that callers on background threads can use it, and shows the toast
     * with the long duration.
     */
    public static void showToast(final Activity activity, final String message)
    {
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
