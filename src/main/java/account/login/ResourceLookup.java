/*
 * Resolves resource names to integer ids at run time by calling Resources.getIdentifier with a
 * fixed type per method (layout, string, drawable, style, id, color, bool, dimen, raw, attr,
 * array) and the calling context's package name. Every method first asks PatchProxy, passing its
 * own index from 246 to 256, and returns the proxy's result instead when it is supported. A name
 * with no match yields 0, which callers must check.
 */
package account.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ResourceLookup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ResourceUtil";

    public ResourceLookup() {
    }

    /**
     * getLayoutId(ctx, "main") looks up layout/main in ctx.getPackageName() only, so resources
     * compiled under any other package are not found.
     */
    public static int getLayoutId(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 246, new Class[]{
                Context.class, String.class
        }, Integer.TYPE);
        // A 0 result passed on to inflate or getString throws Resources.NotFoundException, so test
        // for 0 whenever the name may be absent.
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : context.getResources().getIdentifier(paramString, "layout", context.getPackageName());
    }

    /**
     * Each method repeats one pattern with a different type string; a new resource type is added
     * by copying one method and changing both the type and the proxy index.
     */
    public static int getStringId(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 247, new Class[]{
                Context.class, String.class
        }, Integer.TYPE);
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : context.getResources().getIdentifier(paramString, "string", context.getPackageName());
    }

    public static int getDrawableId(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 248, new Class[]{
                Context.class, String.class
        }, Integer.TYPE);
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : context.getResources().getIdentifier(paramString, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 249, new Class[]{
                Context.class, String.class
        }, Integer.TYPE);
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : context.getResources().getIdentifier(paramString, "style", context.getPackageName());
    }

    /**
     * Type "id" is used here, matching view ids declared with @+id/ in layouts.
     */
    public static int getViewId(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 250, new Class[]{
                Context.class, String.class
        }, Integer.TYPE);
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : context.getResources().getIdentifier(paramString, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 251, new Class[]{
                Context.class, String.class
        }, Integer.TYPE);
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : context.getResources().getIdentifier(paramString, "color", context.getPackageName());
    }

    public static int getBoolId(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 252, new Class[]{
                Context.class, String.class
        }, Integer.TYPE);
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : context.getResources().getIdentifier(paramString, "bool", context.getPackageName());
    }

    /**
     * The returned id is read with getDimension or getDimensionPixelSize, which round differently;
     * getIdentifier only finds the id.
     */
    public static int getDimenId(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 253, new Class[]{
                Context.class, String.class
        }, Integer.TYPE);
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : context.getResources().getIdentifier(paramString, "dimen", context.getPackageName());
    }

    /**
     * Raw ids are normally opened with openRawResource, which throws on 0 like the other
     * accessors.
     */
    public static int getRawId(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 254, new Class[]{
                Context.class, String.class
        }, Integer.TYPE);
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : context.getResources().getIdentifier(paramString, "raw", context.getPackageName());
    }

    /**
     * Only attributes defined in the app's own package are found; framework attributes live under
     * the android package, which this lookup does not search.
     */
    public static int getAttrId(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 255, new Class[]{
                Context.class, String.class
        }, Integer.TYPE);
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : context.getResources().getIdentifier(paramString, "attr", context.getPackageName());
    }

    /**
     * Returns the id of an array resource, which is read with getStringArray or getIntArray
     * depending on how it was declared.
     */
    public static int getArrayId(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 256, new Class[]{
                Context.class, String.class
        }, Integer.TYPE);
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : context.getResources().getIdentifier(paramString, "array", context.getPackageName());
    }
}
