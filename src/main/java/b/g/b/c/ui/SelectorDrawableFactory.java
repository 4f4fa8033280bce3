/*
 * Builds StateListDrawable and ColorStateList objects that show one drawable or color for a group
 * of view states and another otherwise. Each method lists specific state sets first and an empty
 * set last; both Android classes pick the first entry whose set the current state satisfies, and
 * an empty set matches any state, so the empty entry is the fallback and has to stay last. The
 * patch proxy is consulted first in each method, and its result returned when supported.
 */
package b.g.b.c.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class SelectorDrawableFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Three entries map to pressedDrawable; a state matching none of them falls to the empty set
     * and shows normalDrawable. Moving the empty entry earlier would make it win every time.
     */
    public static StateListDrawable createPressedSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{normalDrawable, pressedDrawable}, null, changeQuickRedirect, true, 1181, new Class[]{Drawable.class, Drawable.class}, StateListDrawable.class);
        if (patchProxyResult.isSupported) {
            return (StateListDrawable) patchProxyResult.result;
        } else {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{16842919}, pressedDrawable);
            drawable.addState(new int[]{16842908}, pressedDrawable);
            drawable.addState(new int[]{16842919, android.R.attr.state_window_focused}, pressedDrawable);
            drawable.addState(new int[0], normalDrawable);
            return drawable;
        }
    }

    /**
     * Every entry but the last also requires 16842910, so when that state is absent none of them
     * match and enabledDrawable, the catch-all, is shown; with it present and no other listed
     * state, normalDrawable is shown.
     */
    public static StateListDrawable createPressedAndEnabledSelector(Drawable normalDrawable, Drawable pressedDrawable, Drawable enabledDrawable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{normalDrawable, pressedDrawable, enabledDrawable}, null, changeQuickRedirect, true, 1182, new Class[]{Drawable.class, Drawable.class, Drawable.class}, StateListDrawable.class);
        if (patchProxyResult.isSupported) {
            return (StateListDrawable) patchProxyResult.result;
        } else {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{16842919, 16842910}, pressedDrawable);
            drawable.addState(new int[]{16842908, 16842910}, pressedDrawable);
            drawable.addState(new int[]{16842919, android.R.attr.state_window_focused, 16842910}, pressedDrawable);
            drawable.addState(new int[]{16842910}, normalDrawable);
            drawable.addState(new int[0], enabledDrawable);
            return drawable;
        }
    }

    /**
     * Same entries as createPressedSelector plus one for 16842912, also mapped to pressedDrawable,
     * so a state holding only 16842912 shows pressedDrawable rather than normalDrawable.
     */
    public static StateListDrawable createCheckedSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{normalDrawable, pressedDrawable}, null, changeQuickRedirect, true, 1183, new Class[]{Drawable.class, Drawable.class}, StateListDrawable.class);
        if (patchProxyResult.isSupported) {
            return (StateListDrawable) patchProxyResult.result;
        } else {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{16842919}, pressedDrawable);
            drawable.addState(new int[]{16842908}, pressedDrawable);
            drawable.addState(new int[]{16842919, android.R.attr.state_window_focused}, pressedDrawable);
            drawable.addState(new int[]{16842912}, pressedDrawable);
            drawable.addState(new int[0], normalDrawable);
            return drawable;
        }
    }

    /**
     * Differs from createPressedSelector by an entry for 16842913 in place of the pair that
     * includes state_window_focused.
     */
    public static StateListDrawable createSelectedSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{normalDrawable, pressedDrawable}, null, changeQuickRedirect, true, 1184, new Class[]{Drawable.class, Drawable.class}, StateListDrawable.class);
        if (patchProxyResult.isSupported) {
            return (StateListDrawable) patchProxyResult.result;
        } else {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{16842919}, pressedDrawable);
            drawable.addState(new int[]{16842908}, pressedDrawable);
            drawable.addState(new int[]{16842913}, pressedDrawable);
            drawable.addState(new int[0], normalDrawable);
            return drawable;
        }
    }

    public static ColorStateList createColorStateList(int pressedColor, int normalColor) {
        // The ints are boxed for the proxy's argument array, with Integer.TYPE as the declared
        // types.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(pressedColor), new Integer(normalColor)}, null, changeQuickRedirect, true, 1185, new Class[]{Integer.TYPE, Integer.TYPE}, ColorStateList.class);
        if (patchProxyResult.isSupported) {
            return (ColorStateList) patchProxyResult.result;
        } else {
            // colors[i] pairs with states[i], so both arrays need four entries in the same order.
            // Example: a state holding 16842908 matches states[1] and yields pressedColor; a state
            // with none of the three listed values reaches the empty states[3] and yields
            // normalColor.
            int[] colors = new int[]{pressedColor, pressedColor, pressedColor, normalColor};
            int[][] states = new int[4][];
            states[0] = new int[]{16842919};
            states[1] = new int[]{16842908};
            states[2] = new int[]{16842913};
            states[3] = new int[0];
            return new ColorStateList(states, colors);
        }
    }
}
