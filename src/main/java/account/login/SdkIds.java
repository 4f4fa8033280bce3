/*
 * Exposes two fixed ids as strings and as parsed ints; each getter returns the PatchProxy result
 * when it is supported and otherwise parses its literal.
 */
package account.login;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class SdkIds {
    public static final String APP_ID = "490640";
    public static final String SDK_ID = "3040300";
    public static ChangeQuickRedirect changeQuickRedirect;

    public SdkIds() {
    }

    public static int getAppId() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 244, new Class[0], Integer.TYPE);
        // Parses the literal "490640", not APP_ID itself, so both must change together; the value
        // fits easily in an int.
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : Integer.parseInt("490640");
    }

    public static int getSdkId() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 245, new Class[0], Integer.TYPE);
        // Likewise parses its own literal rather than SDK_ID, giving 3040300.
        return localPatchProxyResult.isSupported ? ((Integer) localPatchProxyResult.result).intValue() : Integer.parseInt("3040300");
    }
}
