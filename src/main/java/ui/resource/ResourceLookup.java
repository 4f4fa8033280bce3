/*
 * Resolves resource names to integer ids at run time by calling Resources.getIdentifier with a
 * fixed type string and the context's own package name. The methods differ only in that type
 * string. A name that is not found yields 0, so callers should check for 0 before using the id,
 * since 0 is never a valid resource id.
 */
package ui.resource;

import android.content.Context;

/**
 * 用于根据图片名字索引图片Id，或者其他资源Id
 */
public class ResourceLookup {
    private static final String TAG = "ResourceUtil";

    /**
     * 根据layout名称获取LayoutId
     */
    public static int getLayoutId(Context context, String layoutId) {
        // A bare entry name such as "main" is looked up as a layout in the context's package.
        // getIdentifier also accepts a full "package:type/entry" name, and then the type and
        // package passed here act only as defaults.
        return context.getResources().getIdentifier(layoutId, "layout", context.getPackageName());
    }

    /**
     * 根据string名称获取StringId
     */
    public static int getStringId(Context context, String stringId) {
        return context.getResources().getIdentifier(stringId, "string", context.getPackageName());
    }


    /**
     * 根据图片名称，获取图片Id
     * 
     * @param drawableId drawable id
     */
    public static int getDrawableId(Context context, String drawableId) {
        // A missing drawable yields 0, which, passed on as a placeholder, makes
        // ImageLoader.showPlaceholder skip setting a background.
        return context.getResources().getIdentifier(drawableId, "drawable", context.getPackageName());
    }

    /**
     * 根据style名称获取StyleId
     */
    public static int getStyleId(Context context, String styleId) {
        return context.getResources().getIdentifier(styleId, "style", context.getPackageName());
    }

    /**
     * 根据控件名称获取基层的id
     */
    public static int getViewId(Context context, String viewId) {
        // Type "id" covers ids declared with @+id.
        return context.getResources().getIdentifier(viewId, "id", context.getPackageName());
    }

    /**
     * 根据颜色名称获取颜色id
     */
    public static int getColorId(Context context, String colorId) {
        return context.getResources().getIdentifier(colorId, "color", context.getPackageName());
    }

    /**
     * 根据bool名称获取bool id
     */
    public static int getBoolId(Context context, String boolId) {
        return context.getResources().getIdentifier(boolId, "bool", context.getPackageName());
    }

    /**
     * 根据dimen名称获取dimen id
     */
    public static int getDimenId(Context context, String dimenId) {
        return context.getResources().getIdentifier(dimenId, "dimen", context.getPackageName());
    }

    /**
     * 根据raw名称获取raw id
     */
    public static int getRawId(Context context, String rawId) {
        return context.getResources().getIdentifier(rawId, "raw", context.getPackageName());
    }

    /**
     * 根据attr名称获取attr id
     */
    public static int getAttrId(Context context, String attrId) {
        // A bare name finds only attrs defined in this package, not platform ones.
        return context.getResources().getIdentifier(attrId, "attr", context.getPackageName());
    }

    /**
     * 根据array名称获取array的id
     */
    public static int getArrayId(Context context, String arrayId) {
        return context.getResources().getIdentifier(arrayId, "array", context.getPackageName());
    }
}
