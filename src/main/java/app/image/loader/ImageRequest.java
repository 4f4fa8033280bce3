/*
 * Describes one image load and receives its outcome. Callers chain the setters, optionally bind a
 * view with into, then call load, which sizes the request and hands an ImageLoadTask to the host.
 * The host later calls onLoadSuccess or showPlaceholder from its result handling. Both outcomes
 * notify the callback with a success flag and the URL before touching the view.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.network.http.Logger;
import ui.image.loader.ImageLoader.ImageLoadCallback;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * Builder-style description of one image load; the loader and callback are held weakly, so a
 * collected host or callback makes load and the notifications do nothing.
 */
public class ImageRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;
    private ImageView imageView;
    private BitmapProcessor displayer;
    private WeakReference<LoaderHost> imageLoaderRef;
    private WeakReference<ImageLoadCallback> callbackRef;
    /**
     * -1 by default; only values above 0 are applied in showPlaceholder.
     */
    private int placeholderResId;
    private int width;
    private int height;
    /**
     * True by default; passed into the load task as is.
     */
    private boolean cacheEnabled;
    /**
     * Fixed at construction; the host uses it as the key for this request and for its result
     * messages.
     */
    private final int requestId;

    public ImageRequest(int requestId, String url, LoaderHost loader) {
        this.placeholderResId = -1;
        this.cacheEnabled = true;
        this.url = url;
        this.imageLoaderRef = new WeakReference(loader);
        this.requestId = requestId;
    }

    public ImageRequest disableCache() {
        this.cacheEnabled = false;
        return this;
    }

    public ImageRequest setPlaceholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public ImageRequest into(ImageView imageView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 2036, new Class[]{ImageView.class}, ImageRequest.class);
        if (result.isSupported) {
            return (ImageRequest)result.result;
        } else if(imageView == null) {
            return null;
        } else {
            this.imageView = imageView;
            // Binding goes through the host so any earlier request on the same view is detached;
            // without a live host only the field is set.
            if(this.imageLoaderRef != null && this.imageLoaderRef.get() != null) {
                ((LoaderHost)this.imageLoaderRef.get()).bindImageView(this.getRequestId());
            }

            return this;
        }
    }

    public ImageRequest callback(ImageLoadCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2035, new Class[]{ImageLoadCallback.class}, ImageRequest.class);
        if (result.isSupported) {
            return (ImageRequest)result.result;
        } else {
            // Only a weak reference is kept, so the caller must hold the callback strongly for it
            // to be notified.
            this.callbackRef = new WeakReference(callback);
            return this;
        }
    }

    public ImageRequest processor(BitmapProcessor displayer) {
        this.displayer = displayer;
        return this;
    }

    /** The size to decode to; 0 leaves it to the view's size. */
    public ImageRequest size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void onLoadSuccess(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2038, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.error("ImageLoader loadImg");
        // The callback hears of success even when no view is bound, for example after another
        // request took the view.
        if(this.callbackRef != null && this.callbackRef.get() != null) {
            ((ImageLoadCallback)this.callbackRef.get()).onResult(true, this.url);
        }

        if(this.imageView == null) {
            return;
        }

        this.imageView.setImageBitmap(bitmap);
        // postInvalidate may be called from any thread, unlike invalidate.
        this.imageView.postInvalidate();
    }

    public void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(this.imageLoaderRef != null && this.imageLoaderRef.get() != null) {
            // A size given to the request comes first. Without one and without a view the requested
            // size is 0, as for a view that is not yet measured. An unlaid-out view falls back to
            // its measured size, which may still be 0.
            int reqWidth = this.width > 0 ? this.width : this.imageView != null ? this.imageView.getWidth() : 0;
            int reqHeight = this.height > 0 ? this.height : this.imageView != null ? this.imageView.getHeight() : 0;
            // For example, size(0, 200) on a view laid out 120 wide gives 120 by 200; before
            // layout the measured width is used instead.
            if(reqWidth <= 0 && this.imageView != null) {
                reqWidth = this.imageView.getMeasuredWidth();
            }

            if(reqHeight <= 0 && this.imageView != null) {
                reqHeight = this.imageView.getMeasuredHeight();
            }

            ((LoaderHost)this.imageLoaderRef.get()).enqueue(new ImageLoadTask(this.url, reqWidth, reqHeight, this.getRequestId(), this.displayer, this.cacheEnabled));
        }
    }

    public int getRequestId() {
        return this.requestId;
    }

    /**
     * Called by the host when a newer request binds the same view; later results then reach only
     * the callback.
     */
    public void clearImageView() {
        this.imageView = null;
    }

    /**
     * Called by the host for error messages and for success messages that carry no Bitmap.
     */
    public void showPlaceholder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.error("ImageLoader loadDefaultImg");
        if(this.callbackRef != null && this.callbackRef.get() != null) {
            ((ImageLoadCallback)this.callbackRef.get()).onResult(false, this.url);
        }

        // -1 or 0 means no placeholder. The placeholder is set as the background, not as the
        // image source.
        if(this.imageView != null && this.placeholderResId > 0) {
            this.imageView.setBackgroundResource(this.placeholderResId);
            this.imageView.invalidate();
        }
    }

    public ImageView getImageView() {
        return this.imageView;
    }
}
