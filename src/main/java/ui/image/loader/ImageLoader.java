/*
 * Static entry points that hand image requests to the app.image.loader.ImageLoader singleton.
 * Cache-entry methods show the placeholder directly when the entry is null, and otherwise pass the
 * entry's URL on. URL methods fill in defaults and pass through loadUrl, loadUrlWithStyle or
 * loadUrlWithFlags into loadUrlWithStyleFlags, which builds and starts the request.
 * loadUrlWithCallback builds its own request so it can attach a callback. Overloads without a size
 * pass width and height as 0. Exceptions are caught and printed rather than thrown.
 */
package ui.image.loader;

import android.content.Context;
import android.widget.ImageView;

import app.cache.model.BitmapCacheEntry;
import app.image.loader.BitmapProcessor;
import app.network.http.Logger;

public class ImageLoader {

    private static final String DOWNLOAD_DIR = "download/Vexora";

    /**
     * Only loadUrlWithCallback attaches this; the loader decides when onResult fires.
     */
    public interface ImageLoadCallback {
        void onResult(boolean isSuccess, String url);
    }

    /**
     * Fallback for a null cache entry: puts the placeholder in the background and empties the
     * foreground image.
     */
    public static void showPlaceholder(final Context context,
            final ImageView imageView, int placeholderResourceId) {
        try {
            // Placeholder 0 means none, so the view's current background stays as it is.
            if (placeholderResourceId != 0) {
                imageView.setBackgroundResource(placeholderResourceId);
            }
            // Runs even with no placeholder, so an image shown earlier in this view does not
            // remain visible.
            imageView.setImageDrawable(null);
        } catch (Throwable throwable) {
            // Any error here, such as a null imageView, is printed and ignored.
            throwable.printStackTrace();
        }
    }

    public static void displayImage(final Context context,
            final ImageView imageView, final BitmapCacheEntry cacheEntry) {
        // Defaults are no placeholder, a 0 by 0 size and no processor, so a null entry only clears
        // the image.
        displayImageResized(context, imageView, cacheEntry, 0, 0, 0, null);
    }

    public static void displayImageResized(final Context context,
            final ImageView imageView, final BitmapCacheEntry cacheEntry,
            final int placeHolderResId, final int width, final int height,
            final BitmapProcessor bitmapProcessor) {
        // A null entry never reaches the loader.
        if (cacheEntry == null) {
            showPlaceholder(context, imageView, placeHolderResId);
        } else {
            loadUrl(context, imageView, cacheEntry.getUrl(), placeHolderResId,
                    width, height, bitmapProcessor);
        }
    }

    /**
     * Like displayImageResized, but routes through loadUrlWithFlags to carry isCover and
     * scaleDown.
     */
    public static void displayImageWithFlags(final Context context,
            final ImageView imageView, final BitmapCacheEntry cacheEntry,
            final int placeHolderResId, final int width, final int height,
            final BitmapProcessor bitmapProcessor, boolean isCover,
            boolean scaleDown) {
        if (cacheEntry == null) {
            showPlaceholder(context, imageView, placeHolderResId);
        } else {
            loadUrlWithFlags(context, imageView, cacheEntry.getUrl(),
                    placeHolderResId, width, height, bitmapProcessor, isCover,
                    scaleDown);
        }
    }

    /**
     * Sizeless form: width and height reach the loader as 0.
     */
    public static void displayImageWithPlaceholder(final Context context,
            final ImageView imageView, final BitmapCacheEntry cacheEntry,
            final int placeHolderResId, final BitmapProcessor bitmapProcessor) {
        if (cacheEntry == null) {
            showPlaceholder(context, imageView, placeHolderResId);
        } else {
            loadUrl(context, imageView, cacheEntry.getUrl(), placeHolderResId,
                    0, 0, bitmapProcessor);
        }
    }

    public static void displayImageWithPlaceholderFlags(final Context context,
            final ImageView imageView, final BitmapCacheEntry cacheEntry,
            final int placeHolderResId, final BitmapProcessor bitmapProcessor,
            boolean isCover, boolean scaleDown) {
        if (cacheEntry == null) {
            showPlaceholder(context, imageView, placeHolderResId);
        } else {
            loadUrlWithFlags(context, imageView, cacheEntry.getUrl(),
                    placeHolderResId, 0, 0, bitmapProcessor, isCover,
                    scaleDown);
        }
    }

    /**
     * Same as loadUrl with width and height 0.
     */
    public static void loadUrlWithPlaceholder(final Context context,
            final ImageView imageView, final String url, final int placeholder,
            final BitmapProcessor bitmapProcessor) {
        loadUrl(context, imageView, url, placeholder, 0, 0, bitmapProcessor);
    }

    /**
     * Adds srcType 0 and continues through loadUrlWithStyle.
     */
    public static void loadUrl(final Context context,
            final ImageView imageView, final String url, final int placeholder,
            final int width, final int height,
            final BitmapProcessor bitmapProcessor) {
        loadUrlWithStyle(context, imageView, url, placeholder, width, height,
                bitmapProcessor, 0);
    }

    /**
     * Only method that registers an ImageLoadCallback. It builds the request itself, so
     * loadUrlWithStyleFlags is skipped and the URL is logged at info rather than error level.
     */
    public static void loadUrlWithCallback(final Context context,
            final ImageView imageView, final String url, final int placeholder,
            final int width, final int height,
            final BitmapProcessor bitmapProcessor,
            final ImageLoadCallback callback) {
        Logger.info("ImageLoader loadUrl=" + url);
        try {
            app.image.loader.ImageLoader
                    .getInstance()
                    .createRequest(context, url)
                    .processor(bitmapProcessor).size(width, height)
                    .into(imageView).setPlaceholder(placeholder)
                    .callback(callback).load();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Fixes srcType at 0 and keeps the caller's flags.
     */
    public static void loadUrlWithFlags(final Context context,
            final ImageView imageView, final String url, final int placeholder,
            final int width, final int height,
            final BitmapProcessor bitmapProcessor, boolean isCover,
            boolean scaleDown) {
        loadUrlWithStyleFlags(context, imageView, url, placeholder, width,
                height, bitmapProcessor, 0, isCover, scaleDown);
    }

    public static void loadUrlWithStyle(final Context context, final ImageView imageView,
            final String url, final int placeholder, final int width, final int height,
            final BitmapProcessor bitmapProcessor, int srcType) {
        // Defaults isCover to false and scaleDown to true.
        loadUrlWithStyleFlags(context, imageView, url, placeholder, width, height,
                bitmapProcessor, srcType, false, true);
    }



    /**
     * Every loading path except loadUrlWithCallback's ends here. The builder calls set processor,
     * size, target view and placeholder, and load() starts the request.
     */
    public static void loadUrlWithStyleFlags(final Context context, final ImageView imageView,
                                        final String url, final int placeholder, final int width, final int height,
                                        final BitmapProcessor bitmapProcessor, int srcType, boolean isCover, boolean scaleDown) {
        Logger.error("ImageLoader loadUrl=" + url);
        try {
            // Any failure while building or starting the request is printed and swallowed, so
            // callers never see an exception. srcType, isCover and scaleDown have no use in the
            // request.
            app.image.loader.ImageLoader
                    .getInstance()
                    .createRequest(context, url)
                    .processor(bitmapProcessor).size(width, height)
                    .into(imageView).setPlaceholder(placeholder).load();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
}
