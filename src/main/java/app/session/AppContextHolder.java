package app.session;

import android.app.Application;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AppContextHolder {
    private static volatile Application application;
    private static volatile String accountName;
    private static volatile String passToken;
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
        // The field is read once into a local so that a concurrent setApplication cannot change it
        // between the null check and use.
        Application application2 = application;
        if (application2 != null) {
            // Without an application the current cached id is returned unchanged, even when it is
            // null or invalid.
            cachedId = resolveId(application2, cachedId);
        }
        return cachedId;
    }

    // Returns the given id if it is valid, else builds a new one.
    public static String resolveId(Context context, String cachedId2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cachedId2}, null, changeQuickRedirect, true, 832,
                new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A valid id is returned without taking the lock.
        if (IdFactory.isValid(cachedId2)) {
            return cachedId2;
        }
        // Only one id is built at a time, but two callers can still build ids one after the other,
        // and the last one to finish is what getCachedId stores.
        synchronized (lock) {
            IdFactory idFactory = new IdFactory(context, cachedId2);
            cachedId2 = idFactory.build();
        }
        return cachedId2;
    }

    /**
     * Always replaces the stored application; ensureApplication only fills it when it is empty.
     */
    public static synchronized void setApplication(Application application2) {
        synchronized (AppContextHolder.class) {
            if (PatchProxy.proxy(new Object[]{application2}, null, changeQuickRedirect, true, 830, new Class[]{Application.class},
                    void.class).isSupported) {
                return;
            }
            if (application2 != null) {
                application = application2;
            } else {
                throw new IllegalArgumentException("application == null");
            }
        }
    }

    /**
     * No validation or locking is done; the next getCachedId replaces an invalid value.
     */
    public static void setCachedId(String cachedId2) {
        cachedId = cachedId2;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static String getChannel() {
        return channel;
    }

    public static synchronized void ensureApplication(Application application2) {
        synchronized (AppContextHolder.class) {
            if (PatchProxy.proxy(new Object[]{application2}, null, changeQuickRedirect, true, 831, new Class[]{Application.class},
                    void.class).isSupported) {
                return;
            }
            if (application2 != null) {
                if (application == null) {
                    application = application2;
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
        String str;
        synchronized (AppContextHolder.class) {
            str = passToken;
        }
        return str;
    }

    public static synchronized void setPassToken(String token) {
        synchronized (AppContextHolder.class) {
            passToken = token;
        }
    }

    public static synchronized Application getApplicationContext() {
        Application application2;
        synchronized (AppContextHolder.class) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 829, new Class[0],
                    Application.class);
            if (result.isSupported) {
                return (Application) result.result;
            }
            // Outside debug mode this may return null before any application has been set; only
            // debug mode throws.
            if (!debugMode || application != null) {
                application2 = application;
            } else {
                throw new IllegalStateException("getApplicationContext should be called after setApplicationContext() or ensureApplicationContext()");
            }
        }
        return application2;
    }
}
