/*
 * Processor that masks a bitmap to a rounded rectangle covering its whole drawing area. It draws
 * the rounded shape, then switches the paint to SRC_IN, so the bitmap drawn next is kept only
 * inside that shape. The body runs only when PatchProxy does not report the call as supported.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class RoundedBitmapDisplayer extends BitmapProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used as both the horizontal and the vertical corner radius, in canvas units; 0 gives square
     * corners.
     */
    private int cornerRadius;

    public RoundedBitmapDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas, Bitmap bitmap) {
        if(!PatchProxy.proxy(new Object[]{canvas, bitmap}, this, changeQuickRedirect, false, 2047, new Class[]{Canvas.class, Bitmap.class}, Void.TYPE).isSupported) {
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            if(this.getShader() != null) {
                paint.setShader(this.getShader());
            }

            RectF rectF = new RectF(0.0F, 0.0F, (float)this.width, (float)this.height);
            // A 100 by 60 area with radius 8 draws RectF(0, 0, 100, 60) with 8-unit corners.
            canvas.drawRoundRect(rectF, (float)this.cornerRadius, (float)this.cornerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect();
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }
    }
}
