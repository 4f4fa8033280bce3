/*
 * Base for AntiService implementations that holds the application context, the current package
 * name, which subclasses write, and the AppStateListener that receives state changes.
 */
package app.garvovo.service;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public abstract class AbstractAntiService implements AntiService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String packageName;
    private AppStateListener listener;
    public Context context;

    public AbstractAntiService(Context context) {
        // Keeps the application context rather than the one passed in, so the service does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void setListener(AppStateListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public AppStateListener getListener() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 394, new Class[0], AppStateListener.class);
        if (proxy.isSupported) {
            return (AppStateListener) proxy.result;
        }
        // setListener() must run before any event is delivered; otherwise this throws
        // IllegalStateException.
        if (listener == null) {
            throw new IllegalStateException("should call setAppStateListener() before use it!");
        }
        return listener;
    }
}
