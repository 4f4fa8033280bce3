/*
 * Finds Android resource ids by name at runtime with Resources.getIdentifier, looking only in the
 * given Context's own package, with one method per resource type. getResourceString turns a
 * string-resource name into its text by way of getStringId. Each method first calls
 * PatchProxy.proxy and returns that result when isSupported. getIdentifier returns 0 when nothing
 * matches, so callers must check the id before use.
 */
package app.util2;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ResourceUtils {
    /**
     * Passed to every PatchProxy.proxy call here; each method compares the result's isSupported
     * flag before doing its own lookup.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The context must be non-null. An unknown name gives id 0, and getString(0) throws
     * Resources.NotFoundException instead of returning null.
     */
    public static String getResourceString(Context context, String resourceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resourceName}, null, changeQuickRedirect, true, 1898, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getResources().getString(getStringId(context, resourceName));
    }

    public static int getStringId(Context context, String resourceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resourceName}, null, changeQuickRedirect, true, 1899, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The package comes from context.getPackageName(), so a name such as "app_name" is found
        // only in that package's string table. A library's resources under another package name
        // return 0.
        return context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
    }

    /**
     * Same lookup with type "drawable"; the id can be passed straight to getDrawable, or is 0 when
     * the name is unknown.
     */
    public static int getDrawableId(Context context, String resourceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resourceName}, null, changeQuickRedirect, true, 1900, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    /**
     * Type "id" resolves view ids declared in layouts or ids files, such as a name later passed to
     * findViewById.
     */
    public static int getIdResId(Context context, String resourceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resourceName}, null, changeQuickRedirect, true, 1901, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return context.getResources().getIdentifier(resourceName, "id", context.getPackageName());
    }

    /**
     * Resolves type "style"; getStyleRes makes the same lookup.
     */
    public static int getStyleId(Context context, String resourceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resourceName}, null, changeQuickRedirect, true, 1902, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return context.getResources().getIdentifier(resourceName, "style", context.getPackageName());
    }

    /**
     * Type "layout"; a 0 result makes inflating with that id fail, so check before inflating.
     */
    public static int getLayoutId(Context context, String resourceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resourceName}, null, changeQuickRedirect, true, 1903, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return context.getResources().getIdentifier(resourceName, "layout", context.getPackageName());
    }

    /**
     * Type "dimen" returns the resource id, not the pixel size; getDimension or a similar call is
     * still needed to read the value.
     */
    public static int getDimenId(Context context, String resourceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resourceName}, null, changeQuickRedirect, true, 1904, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return context.getResources().getIdentifier(resourceName, "dimen", context.getPackageName());
    }

    /**
     * Type "color" also returns an id, not a color value; resolve it with getColor.
     */
    public static int getColorId(Context context, String resourceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resourceName}, null, changeQuickRedirect, true, 1905, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return context.getResources().getIdentifier(resourceName, "color", context.getPackageName());
    }

    /**
     * Type "anim", for names under the anim resource folder.
     */
    public static int getAnimId(Context context, String resourceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resourceName}, null, changeQuickRedirect, true, 1906, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return context.getResources().getIdentifier(resourceName, "anim", context.getPackageName());
    }

    /**
     * Makes exactly the same "style" lookup as getStyleId, so both return the same id for the same
     * name.
     */
    public static int getStyleRes(Context context, String resourceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resourceName}, null, changeQuickRedirect, true, 1907, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return context.getResources().getIdentifier(resourceName, "style", context.getPackageName());
    }
}
