package com.mirotro.cmlib.dlapp.ani;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class TranslateAnimHelper {

    /**
     * Rect is in window coordinates, so the source and target rects must both come from this
     * method for the scale pivots to line up.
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
        float scaleX = dstRect.width() * 1.0f / srcRect.width();
        float scaleY = dstRect.height() * 1.0f / srcRect.height();
        if (isEnter) {
            // Pivot x is the fixed point of the scale. It is solved so the scaled source's right
            // edge lands on dst.right, e.g. src 0..100, dst 50..250, scaleX 2 gives x =
            // (250-0-200)/(1-2) = -50.
            float x = (dstRect.right - srcRect.left - srcRect.width() * scaleX) / (1 - scaleX);
            float y = (dstRect.bottom - srcRect.top - srcRect.height() * scaleY) / (1 - scaleY);
            // scaleX of exactly 1 divides by zero. translateScaleAnim sends equal sizes to a
            // translate instead.
            return new ScaleAnimation(1, scaleX, 1, scaleY, x, y);
        } else { // 缩小到正位置

            // This is the reverse case: the view starts at 1/scale and grows back to full size,
            // with its left/top edge going from dst to src.
            float x = (srcRect.left - dstRect.left) / (1 - 1 / scaleX);
            float y = (srcRect.top - dstRect.top) / (1 - 1 / scaleY);
            return new ScaleAnimation(1 / scaleX, 1, 1 / scaleY, 1, x, y);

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
        // The exact float comparison only holds when both widths and heights are equal. Any other
        // size change goes to scaleAnim.
        if (scaleX == 1 && scaleY == 1) {
            if (isEnter) {
                return new TranslateAnimation(0, dstRect.left - srcRect.left, 0, dstRect.top - srcRect.top);
            } else {
                // The exit animation starts at the offset the enter animation ended at and returns
                // to the view's layout position.
                return new TranslateAnimation(-(dstRect.left - srcRect.left), 0, -(dstRect.top - srcRect.top), 0);
            }
        }
        return scaleAnim(isEnter, srcRect, dstRect);
    }
}
