/*
 * Processor that masks a bitmap to a circle centred on its drawing area. It draws a filled circle,
 * then switches the paint to SRC_IN, so the bitmap drawn next is kept only where the circle was
 * painted. The body runs only when PatchProxy does not report the call as supported.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class CircleBitmapDisplayer extends BitmapProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CircleBitmapDisplayer() {
    }

    @Override
    public void draw(Canvas canvas, Bitmap bitmap) {
        if(!PatchProxy.proxy(new Object[]{canvas, bitmap}, this, changeQuickRedirect, false, 2046, new Class[]{Canvas.class, Bitmap.class}, Void.TYPE).isSupported) {
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            if(this.getShader() != null) {
                paint.setShader(this.getShader());
            }

            float centerX = (float)this.width / 2.0F;
            float centerY = (float)this.height / 2.0F;
            // The radius is the smaller half-side, so the circle fits the area; a 100 by 60 area
            // gives centre (50, 30) and radius 30.
            float radius = centerX > centerY?centerY:centerX;
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect();
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }
    }
}
