package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;

/**
 * Base of the displayers: scales a loaded bitmap to the target size, offers it as a shader, and
 * lets the subclass draw its shape with that shader into a new ARGB bitmap of the same size.
 */
public abstract class BitmapProcessor {
    protected int width;
    protected int height;
    /**
     * This is replaced by each process call before draw, so it belongs to the call in progress.
     */
    private Shader shader;

    public abstract void draw(Canvas canvas, Bitmap bitmap);

    public Shader getShader() {
        return shader;
    }

    /**
     * A width or height of 0 or less keeps the bitmap's own size, as on a cache hit for a view
     * that has no size yet. Synchronized because width, height and shader belong to one call.
     */
    public synchronized Bitmap process(Bitmap src, int w, int h) {
        if (src == null) {
            return null;
        }
        this.width = w > 0 ? w : src.getWidth();
        this.height = h > 0 ? h : src.getHeight();
        // Filtering smooths the scaled bitmap.
        Bitmap scaled = Bitmap.createScaledBitmap(src, this.width, this.height, true);
        this.shader = new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // A new ARGB_8888 bitmap starts fully transparent, so any area outside the drawn shape
        // stays see-through.
        Bitmap out = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(out), scaled);
        return out;
    }
}
