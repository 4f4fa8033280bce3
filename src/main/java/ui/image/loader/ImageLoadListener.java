/*
 * Callbacks reporting a loaded image resource with its placeholder, or a failed load.
 */
package ui.image.loader;

import android.graphics.drawable.Drawable;

/**
 * 图片加载监听器，监听最终图片加载完成事件以及加载失败事件
 */
public interface ImageLoadListener {

    void onResourceReady(Object resource, Drawable placeholder);

    void onLoadFail();
}
