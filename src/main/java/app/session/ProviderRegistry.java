/*
 * Keeps the IdProvider used to get an id for a Context, starting with a default that returns
 * DeviceInfo.deviceId. The outer static setProvider and getProvider run the PatchProxy check and
 * then delegate to ProviderHolder. ProviderHolder's single volatile field holds the one active
 * provider shared by all threads.
 */
package app.session;

import android.content.Context;

import account.login.DeviceInfo;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public final class ProviderRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface IdProvider {
        String getId(Context context);
    }

    public static final class DefaultIdProvider implements IdProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getId(Context context) {
            // Ignores the context and returns whatever DeviceInfo.deviceId holds at the time of
            // the call.
            return DeviceInfo.deviceId;
        }
    }

    // Holds the active provider; starts out with the default one.
    public static class ProviderHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Declared volatile so a provider set on one thread is what getProvider returns on other
         * threads.
         */
        private static volatile IdProvider provider = new DefaultIdProvider();

        private ProviderHolder() {
        }

        public static IdProvider getProvider() {
            return provider;
        }

        public static IdProvider setProvider(IdProvider idProvider) {
            // There is no null check, so a null argument is stored and later returned as-is. The
            // method returns the argument it just stored.
            provider = idProvider;
            return idProvider;
        }
    }

    public static void setProvider(IdProvider idProvider) {
        if (PatchProxy.proxy(new Object[]{idProvider}, null, changeQuickRedirect, true, 824, new Class[]{IdProvider.class}, void.class).isSupported) {
            return;
        }
        ProviderHolder.setProvider(idProvider);
    }

    public static IdProvider getProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 823, new Class[0],
                IdProvider.class);
        if (result.isSupported) {
            return (IdProvider) result.result;
        }
        return ProviderHolder.getProvider();
    }
}
