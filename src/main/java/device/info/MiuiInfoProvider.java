/*
 * MIUI-specific provider. It detects MIUI from two system properties and gets the ROM name through
 * RomInfoReader. Both methods first let PatchProxy supply a patched result.
 */
package device.info;

import android.content.Context;
import android.text.TextUtils;

import app.util2.DeviceInfo;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class MiuiInfoProvider extends DeviceInfoProvider{
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String VERSION_CODE_PROP = "ro.miui.ui.version.code";

    private static final String VERSION_NAME_PROP = "ro.miui.ui.version.name";

    public static boolean isMiui() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2, new Class[0],
                Boolean.TYPE);
        // Both the version code and version name properties must be non-empty. If either is
        // missing, the result is false, since TextUtils.isEmpty treats null as empty too.
        return proxyResult.isSupported
                ? ((Boolean) proxyResult.result).booleanValue()
                : !TextUtils.isEmpty(DeviceInfo.getSystemProperty(VERSION_CODE_PROP)) && !TextUtils.isEmpty(DeviceInfo.getSystemProperty(VERSION_NAME_PROP));
    }

    @Override
    public String getRomName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3, new Class[]{Context.class},
                String.class);
        // Builds a reader from the given context on every call and returns its ROM name, instead
        // of the empty string from the base class.
        return proxyResult.isSupported
                ? (String) proxyResult.result
                : RomInfoReader.from(context).getRomName();
    }
}
