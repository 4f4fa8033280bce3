/*
 * Converts a light-themed view tree to dark colors when the app's configuration is in night mode.
 * applyToView and applyWithTagStyles check the night flag, drop or set the shared static map of
 * per-id styles, then hand the root to applyDarkTheme, which walks the tree depth-first. For each
 * untagged view, background and text colors go through toDarkColor, which converts sRGB to CIELAB,
 * remaps only the lightness and converts back. Views carrying a ViewDarkStyle get that style's
 * fixed values instead. Most methods first offer the call to PatchProxy and return its result when
 * it reports the call as supported.
 */
package app.util2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrelin.ds.R;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton with no instance fields; the style map is static, so every caller shares it.
 */
public class DarkModeTransformer {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DarkModeTransformer instance;

    //View风格映射
    private static ArrayMap<Integer, DarkModeTransformer.ViewDarkStyle> tagStyles;
    /**
     * Passed to each PatchProxy.proxy call in this class and never assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private so instances come only from getInstance.
     */
    private DarkModeTransformer() {
    }

    /**
     * Maps CIELAB lightness along a circular arc that swaps the ends: L = 0 gives 100, L = 100
     * gives 0, and L = 50 gives 60 (245^2 = 60025, 125050 - 60025 = 65025, root 255, minus 195).
     * Inputs come from xyzToLab, clamped to 0..100, so the root's argument stays positive.
     */
    private double adjustLightness(double lightness) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(lightness)}, this, changeQuickRedirect, false, 1720, new Class[]{Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        return Math.pow(125050.0d - Math.pow(lightness + 195.0d, 2.0d), 0.5d) - 195.0d;
    }

    /**
     * Keeps the a and b chroma channels and replaces only lightness. Backgrounds keep the darker
     * of old and mapped L, text the lighter, so an already dark background or light text stays
     * about where it is. Example: a background at L = 90 maps to about 14 (sqrt(43825) - 195) and
     * takes 14; text at L = 20 maps to about 86 and takes 86.
     */
    private int toDarkColor(int light, boolean isText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(light), new Byte(isText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1719, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int col = light;
        int alpha = getAlpha(col);

        // Channels are passed as 0..255 doubles; rgbToXyz does the scaling to 0..1 itself.
        final double[] rgb = {(double) getRed(col), (double) getGreen(col), (double) getBlue(col)};
        final double[] xyz = rgbToXyz(rgb);
        final double[] lab = xyzToLab(xyz);
        double darkLightness = adjustLightness(lab[0]);
        if (isText) {
            lab[0] = Math.max(darkLightness, lab[0]); //取较大的L(较亮)
        } else {
            lab[0] = Math.min(darkLightness, lab[0]); //取较小的L(较暗)
        }
        // The a and b values pass through unchanged apart from the -128..127 clamp already applied
        // in xyzToLab.
        final double[] darkXyz = labToXyz(lab);
        final int[] darkRgb = xyzToRgb(darkXyz);
        return Color.argb(alpha, darkRgb[0], darkRgb[1], darkRgb[2]);
    }

    private int getAlpha(long col) {
        return (int) ((-16777216 & col) >>> 24);
    }

    private static long toUnsignedLong(int x) {
        return ((long) x) & 4294967295L;
    }

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each creating one.
     */
    public static DarkModeTransformer getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1711, new Class[0], DarkModeTransformer.class);
        if (proxyResult.isSupported) {
            return (DarkModeTransformer) proxyResult.result;
        }
        if (instance == null) {
            synchronized (DarkModeTransformer.class) {
                if (instance == null) {
                    instance = new DarkModeTransformer();
                }
            }
        }
        return instance;
    }

    /**
     * Converts one view in place and, when allowed, its descendants depth-first. A second pass
     * leaves converted colors near where they are, because a dark background maps to a high L and
     * min keeps the old one.
     */
    private void applyDarkTheme(View view) {
        // whether the children of a ViewGroup are processed too
        boolean visitChildren = true;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1714, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A ViewDarkStyle stored under this tag key, or else one given for the view's id through
        // applyWithTagStyles, replaces the automatic conversion for this view. Any other tag
        // object is ignored and the view is converted as if untagged.
        Object tag = view.getTag(R.drawable.abc_control_background_material);
        if (tag == null && tagStyles != null) {
            // Views without an id look up View.NO_ID, so a style stored under that key applies to
            // every such view.
            tag = tagStyles.get(view.getId());
        }
        if (tag == null || !(tag instanceof ViewDarkStyle)) {
            // Untagged image views keep their colors; ImageView is not a ViewGroup, so no subtree
            // is lost by returning.
            if (view instanceof ImageView) {
                return;
            }
            if (view.getBackground() instanceof ColorDrawable) {
                int light = ((ColorDrawable) view.getBackground()).getColor();
                view.setBackgroundColor(toDarkColor(light, false));
            } else if ((view.getBackground() instanceof GradientDrawable) && Build.VERSION.SDK_INT >= 24) {
                GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
                ColorStateList gradientColor = gradientDrawable.getColor();
                // Null when the drawable has no solid color set.
                if (gradientColor != null) {
                    gradientDrawable.setColor(toDarkColor(gradientColor.getDefaultColor(), false));
                }
                // The converted array is written back with setColors so the drawable uses it.
                int[] colors = gradientDrawable.getColors();
                if (colors != null) {
                    for (int i = 0; i < colors.length; i++) {
                        colors[i] = toDarkColor(colors[i], false);
                    }
                    gradientDrawable.setColors(colors);
                }
                view.setBackground(gradientDrawable);
            }
            // Non-group views end the descent here; a TextView's text color is lightened with
            // isText set.
            if (!(view instanceof ViewGroup)) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    // setTextColor(int) replaces any state-dependent color list with this single
                    // color, taken from the view's current state.
                    textView.setTextColor(toDarkColor(textView.getCurrentTextColor(), true));
                }
                visitChildren = false;
            }
        } else {
            // A styled view gets only the style's values; its own colors are not converted.
            ViewDarkStyle.applyTo((ViewDarkStyle) tag, view);
            // A disabled style applies nothing and also stops descent, so the whole subtree keeps
            // its light colors.
            if (!(view instanceof ViewGroup) || !ViewDarkStyle.isEnabled((ViewDarkStyle) tag)) {
                visitChildren = false;
            }
        }
        // visitChildren is still true only for a ViewGroup, so the casts below hold.
        if (visitChildren) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyDarkTheme(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK (48) and compares with UI_MODE_NIGHT_YES (32); an
     * undefined or "no" night setting gives false. The two entry points repeat this test inline.
     */
    public static boolean isNightMode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1721, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return (context.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

    /**
     * Inverse of xyzToLab for the same white point (95.04, 100, 108.89): each f above about 6/29
     * is cubed, below it the linear segment is used. Example: L = 50, a = b = 0 gives fx = fy = fz
     * = 66/116 ≈ 0.569 and Y ≈ 18.4.
     */
    private double[] labToXyz(double[] cielab) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cielab}, this, changeQuickRedirect, false, 1715, new Class[]{double[].class}, double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }
        double[] ciexyz = new double[3];
        double fy = (cielab[0] + 16.0d) / 116.0d;
        double fx = (cielab[1] / 500.0d) + fy;
        double fz = fy - (cielab[2] / 200.0d);
        if (fx > 0.2069d) {
            ciexyz[0] = Math.pow(fx, 3.0d) * 95.04d;
        } else {
            ciexyz[0] = (fx - 0.1379d) * 95.04d * 0.1284d;
        }
        // L > 8 is the lightness form of the same threshold, since fy = 24/116 ≈ 0.2069 at L = 8.
        if (fy > 0.2069d || cielab[0] > 8.0d) {
            ciexyz[1] = Math.pow(fy, 3.0d) * 100.0d;
        } else {
            ciexyz[1] = (fy - 0.1379d) * 100.0d * 0.1284d;
        }
        if (fz > 0.2069d) {
            ciexyz[2] = Math.pow(fz, 3.0d) * 108.89d;
        } else {
            ciexyz[2] = (fz - 0.1379d) * 108.89d * 0.1284d;
        }
        return ciexyz;
    }

    private int getRed(long col) {
        return (int) ((16711680 & col) >> 16);
    }

    /**
     * Divides by the white point and applies the CIELAB cube-root curve, with the linear segment
     * 7.787·t + 16/116 for ratios at or below 0.008856. sRGB white from rgbToXyz gives ratios near
     * 1, so L ≈ 100 and a, b ≈ 0.
     */
    private double[] xyzToLab(double[] ciexyz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ciexyz}, this, changeQuickRedirect, false, 1716, new Class[]{double[].class}, double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }
        double fx;
        double fy;
        double fz;
        double[] cielab = new double[3];
        double xr = ciexyz[0] / 95.04d;
        double yr = ciexyz[1] / 100.0d;
        double zr = ciexyz[2] / 108.89d;
        if (xr > 0.008856d) {
            fx = Math.pow(xr, 0.333333d);
        } else {
            fx = xr * 7.787d + 0.137931d;
        }
        if (yr > 0.008856d) {
            fy = Math.pow(yr, 0.333333d);
        } else {
            fy = yr * 7.787d + 0.137931d;
        }
        if (zr > 0.008856d) {
            fz = Math.pow(zr, 0.333333d);
        } else {
            fz = zr * 7.787d + 0.137931d;
        }
        cielab[0] = Math.min(Math.max((116.0d * fy) - 16.0d, 0.0d), 100.0d);
        cielab[1] = Math.min(Math.max((fx - fy) * 500.0d, -128.0d), 127.0d);
        cielab[2] = Math.min(Math.max((fy - fz) * 200.0d, -128.0d), 127.0d);
        return cielab;
    }

    private int getGreen(long col) {
        return (int) ((65280 & col) >> 8);
    }

    /**
     * Coefficients are the sRGB inverse matrix scaled by 1/100, because XYZ here runs 0..100;
     * exp(log(x) / 2.4) is x^(1/2.4).
     */
    private int[] xyzToRgb(double[] ciexyz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ciexyz}, this, changeQuickRedirect, false, 1717, new Class[]{double[].class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int[] rgb = new int[3];
        double rl = (ciexyz[0] * 0.032406d) - (ciexyz[1] * 0.015371d) - (ciexyz[2] * 0.0049895d);
        double gl = ((-0.0096891d) * ciexyz[0]) + (ciexyz[1] * 0.018757d) + (ciexyz[2] * 0.00041914d);
        double bl = (0.00055708d * ciexyz[0]) - (ciexyz[1] * 0.0020401d) + (ciexyz[2] * 0.01057d);
        // Zero and negative values take the linear branch, so log never sees them; negatives are
        // clamped to 0 below.
        double r = rl <= 0.00313d ? rl * 12.92d : (Math.exp(Math.log(rl) / 2.4d) * 1.055d) - 0.055d;
        double g = gl <= 0.00313d ? gl * 12.92d : (Math.exp(Math.log(gl) / 2.4d) * 1.055d) - 0.055d;
        double b = bl <= 0.00313d ? bl * 12.92d : (Math.exp(Math.log(bl) / 2.4d) * 1.055d) - 0.055d;
        double redScaled = r * 255.0d;
        double greenScaled = g * 255.0d;
        double blueScaled = b * 255.0d;
        double greenCapped = Math.min(greenScaled, 255.0d);
        // Adding 0.5 before the int cast rounds to nearest, and out-of-gamut values are clamped to
        // 0..255. Example: linear 0.5 encodes to about 0.735, times 255 is 187.5, giving 188.
        rgb[0] = (int) Math.min(Math.max(redScaled + 0.5d, 0.0d), 255.0d);
        rgb[1] = (int) Math.min(Math.max(greenCapped + 0.5d, 0.0d), 255.0d);
        rgb[2] = (int) Math.min(Math.max(blueScaled + 0.5d, 0.0d), 255.0d);
        return rgb;
    }

    private int getBlue(long col) {
        return (int) (255 & col);
    }

    /**
     * Linearizes each channel with the sRGB curve (linear at or below 0.04045) and applies the
     * sRGB-to-XYZ matrix scaled by 100, so white gives about (95.05, 99.98, 108.9), matching the
     * white point xyzToLab divides by.
     */
    private double[] rgbToXyz(double[] colors) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{colors}, this, changeQuickRedirect, false, 1718, new Class[]{double[].class}, double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }
        double[] ciexyz = new double[3];
        double red = colors[0] / 255.0d;
        double green = colors[1] / 255.0d;
        double blue = colors[2] / 255.0d;
        if (red <= 0.04045d) {
            red /= 12.92d;
        } else {
            red = Math.pow((red + 0.055d) / 1.055d, 2.4d);
        }
        if (green <= 0.04045d) {
            green /= 12.92d;
        } else {
            green = Math.pow((green + 0.055d) / 1.055d, 2.4d);
        }
        if (blue <= 0.04045d) {
            blue /= 12.92d;
        } else {
            blue = Math.pow((blue + 0.055d) / 1.055d, 2.4d);
        }
        ciexyz[0] = (41.24d * red) + (35.76d * green) + (18.05d * blue);
        ciexyz[1] = (21.26d * red) + (71.52d * green) + (7.2d * blue);
        ciexyz[2] = (1.93d * red) + (11.92d * green) + (95.05d * blue);
        return ciexyz;
    }

    /**
     * Outside night mode the tree keeps its light colors. Otherwise any map left by
     * applyWithTagStyles is dropped, so only tags set on the views themselves count.
     */
    public void applyToView(Context context, View view) {
        if (PatchProxy.proxy(new Object[]{context, view}, this, changeQuickRedirect, false, 1712, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((context.getApplicationContext().getResources().getConfiguration().uiMode & 48) != 32) {
            return;
        }
        if (tagStyles != null) {
            // This empties the very map the caller passed to applyWithTagStyles, since it was
            // stored by reference.
            tagStyles.clear();
            tagStyles = null;
        }
        applyDarkTheme(view);
    }

    /**
     * Like applyToView, but styles, keyed by view id, is consulted for views without their own
     * tag. The map stays in the static field after the pass until the next call to either entry
     * point clears it.
     */
    public void applyWithTagStyles(Context context, View view, ArrayMap<Integer, DarkModeTransformer.ViewDarkStyle> styles) {
        if (PatchProxy.proxy(new Object[]{context, view, styles}, this, changeQuickRedirect, false, 1713, new Class[]{Context.class, View.class, ArrayMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((context.getApplicationContext().getResources().getConfiguration().uiMode & 48) != 32) {
            return;
        }
        // If styles is the same instance stored last time, this clear empties it before it is
        // stored again.
        if (tagStyles != null) {
            tagStyles.clear();
            tagStyles = null;
        }
        tagStyles = styles;
        applyDarkTheme(view);
    }

    /**
     * Fixed dark-mode values for one view, keyed by the KEY_ constants, set with putAttr and
     * applied through applyTo.
     */
    public static class ViewDarkStyle {
        public static final int KEY_BACKGROUND = 0;
        /**
         * applyStyles has no case for this key, so values stored under it change nothing.
         */
        public static final int KEY_OTHER = 1;
        public static final int KEY_TEXT_COLOR = 2;
        /**
         * Separate from the outer class's field of the same name; the proxy calls in this class
         * use this one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A percentage 0..100, applied as value / 100, so 40 becomes 0.4.
         */
        public static final int KEY_ALPHA = 3;
        //属性映射
        private HashMap<Integer, Integer> values;
        //黑夜模式启用
        private boolean enabled = true;

        /**
         * Placed on putAttr's type parameter; it declares no members or constraints, so any int is
         * accepted.
         */
        public @interface StyleAttr {
        }

        public ViewDarkStyle() {
        }

        /**
         * false makes applyStyles do nothing and stops applyDarkTheme from descending into the
         * view's children.
         */
        public ViewDarkStyle(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Each key sets a different property, so the HashMap's iteration order does not change the
         * result.
         */
        private void applyStyles(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1723, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!this.enabled || values == null) {
                return;
            }
            // values stays null until putAttr is first called. A style that is enabled but
            // empty applies nothing.
            for (Map.Entry<Integer, Integer> entry : values.entrySet()) {
                switch (entry.getKey()) {
                    case ViewDarkStyle.KEY_BACKGROUND /*0*/:
                        applyBackground(v, entry.getValue().intValue());
                        break;
                    case ViewDarkStyle.KEY_TEXT_COLOR /*2*/:
                        // The color is used as given, not converted; views that are not TextViews
                        // ignore it.
                        if (v instanceof TextView) {
                            ((TextView) v).setTextColor(entry.getValue().intValue());
                            break;
                        } else {
                            break;
                        }
                    case ViewDarkStyle.KEY_ALPHA /*3*/:
                        v.setAlpha(((float) entry.getValue().intValue()) / 100.0f);
                        break;
                }
            }
        }

        /**
         * Writes value unconverted. Only a ColorDrawable, or on API 24+ a GradientDrawable with a
         * solid color, is changed; no background, other drawables and gradient-only drawables keep
         * their colors.
         */
        private void applyBackground(View view, int value) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(value)}, this, changeQuickRedirect, false, 1724, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (view.getBackground() instanceof ColorDrawable) {
                view.setBackgroundColor(value);
            } else if ((view.getBackground() instanceof GradientDrawable) && Build.VERSION.SDK_INT >= 24) {
                GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
                if (gradientDrawable.getColor() != null) {
                    gradientDrawable.setColor(value);
                }
                view.setBackground(gradientDrawable);
            }
        }

        /**
         * self must be non-null; applyDarkTheme passes the tag it has already checked with
         * instanceof.
         */
        public static void applyTo(ViewDarkStyle self, View view) {
            if (PatchProxy.proxy(new Object[]{self, view}, null, changeQuickRedirect, true, 1725, new Class[]{ViewDarkStyle.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            self.applyStyles(view);
        }

        public static boolean isEnabled(ViewDarkStyle self) {
            return self.enabled;
        }

        /**
         * Creates the map lazily and returns this for chaining; a repeated type overwrites its
         * earlier value. An alpha outside 0..100 is not stored and returns null, so a call chained
         * after it throws NullPointerException.
         */
        public ViewDarkStyle putAttr(@StyleAttr int type, int value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type), new Integer(value)}, this, changeQuickRedirect, false, 1722, new Class[]{Integer.TYPE, Integer.TYPE}, ViewDarkStyle.class);
            if (proxyResult.isSupported) {
                return (ViewDarkStyle) proxyResult.result;
            }
            if (values == null) {
                values = new HashMap<>();
            }
            if (type != KEY_ALPHA) {
                values.put(type, value);
                return this;
            } else if (value < 0 || value > 100) {
                return null;
            } else {
                values.put(type, value);
                return this;
            }
        }

        /**
         * Takes effect on the next pass; views already processed are not changed back.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
