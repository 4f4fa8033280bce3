/*
 * Provides screen helpers: pixel-to-dp conversion with a density read once from the system
 * resources, screen size in inches, a mobile-or-pad guess from the diagonal, and window and view
 * settings for hardware acceleration, layer type and brightness. getDeviceType combines
 * getScreenWidthInches and getScreenHeightInches, and both read the default display through
 * getDisplay. getScreenHeightDp keeps its first non-zero result in a static cache. Features that
 * need API 11 are reached through reflection or version checks and do nothing on older systems.
 * Most methods first defer to PatchProxy and return its result when it is marked supported.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class ScreenUtil {
    /**
     * Zero means not yet computed; getScreenHeightDp fills it once, and later calls return it even
     * after rotation or display changes.
     */
    private static int cachedHeightDp;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once when the class loads, from the system resources rather than any activity context.
     */
    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public ScreenUtil() {
    }

    public static int pxToDp(int px) {
        // Subtracts 0.5 and then truncates toward zero: 1920 px at density 3.0 gives 1919.5 / 3 =
        // 639.83, so 639 dp.
        return (int)(((float)px - 0.5F) / DENSITY);
    }

    public static String getDeviceType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1728, new Class[]{Context.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            float xInch = getScreenWidthInches(context);
            float yInch = getScreenHeightInches(context);
            float diagonalInches = (float)Math.sqrt((double)(xInch * xInch + yInch * yInch));
            // The diagonal in inches comes from width and height. Below 7 gives "mobile", and
            // 7 or more gives "pad". For example, 2.5 by 4.44 inches gives about 5.1, so the
            // result is "mobile".
            return (double)diagonalInches < 7.0D?"mobile":"pad";
        }
    }

    public static void setViewLayerType(View view, int type) {
        if(PatchProxy.proxy(new Object[]{view, new Integer(type)}, null, changeQuickRedirect, true, 1734, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(Build.VERSION.SDK_INT >= 11) {
            try {
                // Looks up setLayerType(int, Paint) on the view's class and calls it with a null
                // Paint; any reflection failure is only logged.
                Method method = view.getClass().getMethod("setLayerType", new Class[]{Integer.TYPE, Paint.class});
                method.invoke(view, new Object[]{Integer.valueOf(type), null});
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void enableHardwareAcceleration(Window window) {
        if(PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, 1735, new Class[]{Window.class}, Void.TYPE).isSupported) {
            return;
        }
        // Below API 11 the window flags are left unchanged.
        if(Build.VERSION.SDK_INT >= 11) {
            // FLAG_HARDWARE_ACCELERATED
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    public static void setScreenBrightness(Window window, float brightness) {
        if(PatchProxy.proxy(new Object[]{window, new Float(brightness)}, null, changeQuickRedirect, true, 1736, new Class[]{Window.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = brightness;
        // Values at or below 0.03 are raised to 0.03, except -1.0, which is
        // BRIGHTNESS_OVERRIDE_NONE and passes through. For example, 0.0 becomes 0.03 and 0.5 stays
        // 0.5.
        if(brightness <= 0.03F && brightness != -1.0F) {
            attributes.screenBrightness = 0.03F;
        }

        // The changed attributes take effect only once they are passed back through setAttributes.
        window.setAttributes(attributes);
    }

    public static boolean isCanvasHardwareAccelerated(Canvas canvas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas}, null, changeQuickRedirect, true, 1730, new Class[]{Canvas.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            boolean accelerated = false;
            if(Build.VERSION.SDK_INT >= 11) {
                try {
                    // Calls Canvas.isHardwareAccelerated by reflection; an exception, or an API
                    // level below 11, yields false.
                    Method method = Canvas.class.getDeclaredMethod("isHardwareAccelerated", new Class[0]);
                    accelerated = ((Boolean)method.invoke(canvas, new Object[0])).booleanValue();
                } catch (Exception e) {
                    accelerated = false;
                }
            }

            return accelerated;
        }
    }

    public static Display getDisplay(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1729, new Class[]{Context.class}, Display.class);
        // "window" is Context.WINDOW_SERVICE; the method returns that window manager's default
        // display.
        return result.isSupported?(Display) result.result:((WindowManager)context.getSystemService("window")).getDefaultDisplay();
    }

    public static int getScreenHeightDp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1731, new Class[]{Context.class}, Integer.TYPE);
        if(result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // Relies on the cache staying zero until set; if the conversion itself gives 0, the
            // lookup repeats on every call.
            if(cachedHeightDp == 0) {
                WindowManager wm = (WindowManager)context.getSystemService("window");
                Display display = wm.getDefaultDisplay();
                int heightPx = display.getHeight();
                // For example, 2340 px at density 2.75 gives (2340 - 0.5) / 2.75 = 850.7, cached
                // as 850 dp.
                cachedHeightDp = pxToDp(heightPx);
            }

            return cachedHeightDp;
        }
    }

    public static float getScreenHeightInches(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1732, new Class[]{Context.class}, Float.TYPE);
        if(result.isSupported) {
            return ((Float) result.result).floatValue();
        } else {
            Display display = getDisplay(context);
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Divides by densityDpi rather than the measured xdpi or ydpi: 1920 px at 480 dpi
            // gives 4.0 inches.
            return (float)display.getHeight() / (float)outMetrics.densityDpi;
        }
    }

    public static float getScreenWidthInches(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1733, new Class[]{Context.class}, Float.TYPE);
        if(result.isSupported) {
            return ((Float) result.result).floatValue();
        } else {
            Display display = getDisplay(context);
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Works the same way across the width: 1080 px at 480 dpi gives 2.25 inches. With a
            // 4.0-inch height, getDeviceType finds a diagonal of about 4.59 and returns "mobile".
            return (float)display.getWidth() / (float)outMetrics.densityDpi;
        }
    }
}
