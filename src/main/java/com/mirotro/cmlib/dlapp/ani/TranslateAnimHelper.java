/*
 * Builds view animations that carry a view between two rectangles in window coordinates.
 * getViewPosRect gives such a rectangle for a laid-out view. translateScaleAnim uses a plain
 * translate when the sizes match, and otherwise hands off to scaleAnim. scaleAnim picks a pivot so
 * that scaling alone lands the view on the target. withShift then adds a translate for any axis
 * whose scale is exactly 1.
 */
package com.mirotro.cmlib.dlapp.ani;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class TranslateAnimHelper {

    /**
     * Returns the view's bounds in window coordinates; before layout, width and height are 0,
     * which gives an empty rectangle.
     */
    public static Rect getViewPosRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * 缩放动画
     *
     * @param isEnter 进入还是退出
     * @param srcRect 起始区域
     * @param dstRect 目标区域
     */
    public static Animation scaleAnim(boolean isEnter, Rect srcRect, Rect dstRect) {
        // srcRect needs a nonzero width and height, or the scale becomes infinite or NaN.
        float scaleX = dstRect.width() * 1.0f / srcRect.width();
        float scaleY = dstRect.height() * 1.0f / srcRect.height();
        if (isEnter) {
            // Solves p + s*(w - p) = dstRect.right - srcRect.left for the pivot p. For example,
            // src (0,0,100,100) and dst (50,50,250,250) give s = 2 and p = -50, which sends the
            // left edge to -50 + 2*50 = 50.
            float x = scaleX == 1 ? 0 : (dstRect.right - srcRect.left - srcRect.width() * scaleX) / (1 - scaleX);
            float y = scaleY == 1 ? 0 : (dstRect.bottom - srcRect.top - srcRect.height() * scaleY) / (1 - scaleY);
            // An axis with a scale of exactly 1 has no fixed point, so it gets pivot 0 and a
            // plain translate on that axis instead.
            return withShift(new ScaleAnimation(1, scaleX, 1, scaleY, x, y), isEnter, scaleX, scaleY, srcRect, dstRect);
        } else { // 缩小到正位置

            // Here the view is laid out at dstRect and starts drawn at srcRect size. The same
            // example gives p = (0-50)/(1-0.5) = -100, so local 0 starts at dst.left - 50 =
            // src.left.
            float x = scaleX == 1 ? 0 : (srcRect.left - dstRect.left) / (1 - 1 / scaleX);
            float y = scaleY == 1 ? 0 : (srcRect.top - dstRect.top) / (1 - 1 / scaleY);
            return withShift(new ScaleAnimation(1 / scaleX, 1, 1 / scaleY, 1, x, y), isEnter, scaleX, scaleY, srcRect, dstRect);

        }
    }

    /**
     * 进入/退出屏幕平移动画
     *
     * @param isEnter 进入还是退出
     * @param srcRect 小图的坐标
     * @param dstRect 大图的坐标
     */
    public static Animation translateScaleAnim(boolean isEnter, Rect srcRect, Rect dstRect) {
        float scaleX = dstRect.width() * 1.0f / srcRect.width();
        float scaleY = dstRect.height() * 1.0f / srcRect.height();
        if (scaleX == 1 && scaleY == 1) {
            if (isEnter) {
                return new TranslateAnimation(0, dstRect.left - srcRect.left, 0, dstRect.top - srcRect.top);
            } else {
                // The view sits at dstRect and starts offset back to srcRect.
                return new TranslateAnimation(-(dstRect.left - srcRect.left), 0, -(dstRect.top - srcRect.top), 0);
            }
        }
        return scaleAnim(isEnter, srcRect, dstRect);
    }

    private static Animation withShift(Animation scale, boolean isEnter, float scaleX, float scaleY, Rect srcRect, Rect dstRect) {
        // Only axes with a scale of exactly 1 need a translate; when both axes scale, the
        // ScaleAnimation is returned unwrapped.
        if (scaleX != 1 && scaleY != 1) {
            return scale;
        }
        float dx = scaleX == 1 ? dstRect.left - srcRect.left : 0;
        float dy = scaleY == 1 ? dstRect.top - srcRect.top : 0;
        // With true, the two children share the set's interpolator, so scale and shift move in
        // step.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(isEnter ? new TranslateAnimation(0, dx, 0, dy) : new TranslateAnimation(-dx, 0, -dy, 0));
        return set;
    }
}
