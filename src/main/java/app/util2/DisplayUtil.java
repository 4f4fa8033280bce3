/*
 * Reads screen size and density, and converts between px and dp. The size helpers share one static
 * DisplayMetrics reference that initMetrics fetches from the first Context it receives; width,
 * height, ratio and the min/max side helpers all read from it. The unit conversions instead take
 * density fresh on each call, from the given Context or from the Activity's default display, and
 * round to a whole number. Each method first offers its call to PatchProxy.proxy and returns the
 * redirected result when that result is supported.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class DisplayUtil {
    /**
     * Null until initMetrics first runs and never replaced afterwards, so a later call with a
     * different Context still sees the first Context's metrics.
     */
    private static DisplayMetrics metrics;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1738, new Class[]{Context.class}, Float.TYPE);
        if (patchProxyResult.isSupported) {
            return (Float) patchProxyResult.result;
        }
        // Must run before metrics is read; otherwise the first call would dereference a null
        // field.
        initMetrics(context);
        return metrics.density;
    }

    /**
     * 获取屏幕宽高的Pair
     *
     * @return 宽高像素值的pair
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1739, new Class[]{Context.class}, Pair.class);
        if (patchProxyResult.isSupported) {
            return (Pair) patchProxyResult.result;
        }
        initMetrics(context);
        // Width first, then height, both in pixels from the cached metrics.
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }


    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1740, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        initMetrics(context);
        return metrics.widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1741, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        initMetrics(context);
        return metrics.heightPixels;
    }

    /**
     * 获取窗口短边的长度
     */
    public static int getMinScreenSide(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1742, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);
        // Picks the smaller side whatever the orientation: 1080 x 2400 gives 1080, and a tie
        // returns the shared value.
        return screenWidth < screenHeight ? screenWidth : screenHeight;
    }

    /**
     * 获取窗口长边的长度
     */
    public static int getMaxScreenSide(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1743, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);
        // Picks the larger side: 1080 x 2400 gives 2400 in either orientation.
        return screenWidth > screenHeight ? screenWidth : screenHeight;
    }

    /**
     * 获取窗口的高/宽的比例
     *
     * @return 比例
     */
    public static float getScreenRatio(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1744, new Class[]{Context.class}, Float.TYPE);
        if (patchProxyResult.isSupported) {
            return (Float) patchProxyResult.result;
        }
        // Float division of height by width: 2400 / 1080 ≈ 2.22 in portrait and 1080 / 2400 = 0.45
        // in landscape. A zero width yields Infinity or NaN rather than an exception.
        return (float) getScreenHeight(context)
                / getScreenWidth(context);
    }


    public static void initMetrics(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1737, new Class[]{Context.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Only the first call reads from context. A null context therefore throws only while
        // metrics is still unset.
        if (metrics == null) {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     */
    public static int pxToDp(Context context, float pxValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 1748, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 100
        // px at density 2.75 is 36.36 + 0.5, giving 36. The cast truncates toward zero, so −10 px
        // at density 2 is −5 + 0.5 = −4.5, giving −4.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dpToPx(Context context, float dpValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 1746, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // 16 dp at density 2.75 is 44.0 + 0.5, giving 44; 1.5 dp at density 3 is 4.5 + 0.5, giving
        // 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     */
    public static int activityPxToDp(Activity activity, float pxValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, new Float(pxValue)}, null, changeQuickRedirect, true, 1747, new Class[]{Activity.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Fills a new DisplayMetrics from the window manager's default display on each call,
        // without using the cached field.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final float scale = dm.density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int activityDpToPx(Activity activity, float dpValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, new Float(dpValue)}, null, changeQuickRedirect, true, 1745, new Class[]{Activity.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Same rounding as dpToPx, but with density from the Activity's default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final float scale = dm.density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dimenToPx(Context context, int dimenId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(dimenId)}, null, changeQuickRedirect, true, 1750, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }

        // Returns the resource's dimension as a whole pixel count; an unknown id throws
        // Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * 获取顶部状态栏高度
     *
     * @return 状态栏高度，找不到资源时为-1
     */
    public static int getStatusBarHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1749, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        int result = -1;
        // getIdentifier returns 0 when the platform has no such dimen, which leaves result at -1,
        // so callers must handle that negative value.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
