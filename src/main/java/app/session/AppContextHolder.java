/*
 * Holds process-wide session state in static fields: the Application, account name, pass token,
 * channel, a debug flag and a cached id. setApplication or ensureApplication must store the
 * Application before getCachedId can refresh the id. In debug mode, getApplicationContext also
 * requires that Application first. The account name, pass token and Application accessors lock on
 * the class monitor, while id building uses a separate lock object.
 */
package app.session;

import android.app.Application;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AppContextHolder {
    /**
     * Declared volatile so a value set on one thread is seen by getCachedId, which reads it
     * without the class lock.
     */
    private static volatile Application application;
    private static volatile String accountName;
    private static volatile String passToken;
    /**
     * Guards only IdFactory construction and build in resolveId, so concurrent callers build ids
     * one at a time.
     */
    private static Object lock = new Object();
    private static boolean debugMode;
    private static String cachedId;
    private static String channel;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCachedId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 828, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A local copy makes the null check and the use below see the same value, even if another
        // thread replaces it in between.
        Application app = application;
        if (app != null) {
            // With no stored Application, the cached id is returned unchanged, and it may be null.
            cachedId = resolveId(app, cachedId);
        }
        return cachedId;
    }

    // Returns the given id if it is valid, else builds a new one.
    public static String resolveId(Context context, String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, id}, null, changeQuickRedirect, true, 832,
                new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A valid id is returned at once, without taking the lock.
        if (IdFactory.isValid(id)) {
            return id;
        }
        synchronized (lock) {
            IdFactory idFactory = new IdFactory(context, id);
            id = idFactory.build();
        }
        return id;
    }

    public static synchronized void setApplication(Application app) {
        synchronized (AppContextHolder.class) {
            if (PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, 830, new Class[]{Application.class},
                    void.class).isSupported) {
                return;
            }
            if (app != null) {
                // Replaces any earlier Application, unlike ensureApplication.
                application = app;
            } else {
                throw new IllegalArgumentException("application == null");
            }
        }
    }

    public static void setCachedId(String id) {
        cachedId = id;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static String getChannel() {
        return channel;
    }

    public static synchronized void ensureApplication(Application app) {
        synchronized (AppContextHolder.class) {
            if (PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, 831, new Class[]{Application.class},
                    void.class).isSupported) {
                return;
            }
            if (app != null) {
                if (application == null) {
                    // Only the first non-null Application is kept; later calls leave it unchanged.
                    application = app;
                }
            } else {
                throw new IllegalArgumentException("application == null");
            }
        }
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static synchronized String getAccountName() {
        synchronized (AppContextHolder.class) {
            return accountName;
        }
    }

    public static synchronized void setAccountName(String name) {
        synchronized (AppContextHolder.class) {
            accountName = name;
        }
    }

    public static synchronized String getPassToken() {
        String token;
        synchronized (AppContextHolder.class) {
            token = passToken;
        }
        return token;
    }

    public static synchronized void setPassToken(String token) {
        synchronized (AppContextHolder.class) {
            passToken = token;
        }
    }

    public static synchronized Application getApplicationContext() {
        Application app;
        synchronized (AppContextHolder.class) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 829, new Class[0],
                    Application.class);
            if (result.isSupported) {
                return (Application) result.result;
            }
            // Outside debug mode this returns null when no Application has been set. Only in debug
            // mode does that case throw.
            if (!debugMode || application != null) {
                app = application;
            } else {
                throw new IllegalStateException("getApplicationContext should be called after setApplicationContext() or ensureApplicationContext()");
            }
        }
        return app;
    }
}
