/*
 * Converts between density-independent pixels and physical pixels using the density scale from the
 * context's display metrics, rounding to the nearest whole unit. Each method returns PatchProxy's
 * result instead whenever that result is marked supported.
 */
package app.util2;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class DensityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DensityUtil() {
    }

    public static int dpToPx(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 1726, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if(result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 5 dp at
            // density 2.75 is 13.75, plus 0.5 is 14.25, giving 14 px.
            return (int)(dpValue * scale + 0.5F);
        }
    }

    public static int pxToDp(Context context, float pxValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 1727, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if(result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            // The quotient gets the same half-up rounding: 45 px at density 2.75 is about 16.36,
            // plus 0.5 is 16.86, giving 16 dp.
            return (int)(pxValue / scale + 0.5F);
        }
    }
}
