/*
 * Chooses which device info provider to use. A supported hot-fix patch result comes first.
 * Otherwise MiuiInfoProvider is used when MIUI is detected, and the base provider is the fallback.
 * The private constructor keeps the class static-only.
 */
package device.info;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class InfoProviderFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    private InfoProviderFactory() {

    }

    public static DeviceInfoProvider createProvider() {
        // 热修复补丁存在时优先使用补丁结果
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1, new Class[0], DeviceInfoProvider.class);
        if (proxyResult.isSupported) {
            return (DeviceInfoProvider) proxyResult.result;
        }
        // A new provider is created on each call; nothing is cached.
        if (MiuiInfoProvider.isMiui()) {
            return new MiuiInfoProvider();
        }

        return new DeviceInfoProvider();
    }
}
