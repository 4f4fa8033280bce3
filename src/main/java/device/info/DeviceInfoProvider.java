/*
 * Default provider whose getRomName always returns an empty string; MiuiInfoProvider overrides it.
 */
package device.info;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public class DeviceInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getRomName(Context context) {
        return "";
    }
}
