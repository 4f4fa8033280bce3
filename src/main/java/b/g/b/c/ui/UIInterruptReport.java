/*
 * Keeps a process-wide map from string keys to on/off interrupt flags, set by enable and disable
 * and read by queryState. All three methods are static synchronized, so they share the class lock
 * and see consistent map contents. Each queryState call also sends a tracking event before it
 * answers.
 */
package b.g.b.c.ui;

import app.tracking.AuthEvent;
import app.tracking.TrackingFacade;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class UIInterruptReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "UIInterruptReport";

    private static boolean paused = false;

    /**
     * Keys that were never set are absent rather than false; queryState treats the two cases the
     * same.
     */
    private static Map<String, Boolean> interruptStates = new HashMap<String, Boolean>();

    private UIInterruptReport() {

    }

    public static synchronized void disable(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1255, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        interruptStates.put(key, false);
    }

    /**
     * The pay flag only picks the tracking event, code 2094 named EVENT_PAY or code 2092 with no
     * name; the returned state depends on the key alone.
     */
    public static synchronized boolean queryState(boolean pay, String key) {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(pay ? (byte) 1 : (byte) 0), key}, null, changeQuickRedirect, true, 1254, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        TrackingFacade.reportEvent(pay ? new AuthEvent.AuthEventBuilder().setNum(2094).setEventName("EVENT_PAY").build() : new AuthEvent.AuthEventBuilder().setNum(2092).build());
        Boolean state = interruptStates.get(key);
        // An unknown key answers false, so a key reads true only after enable has been called for
        // it.
        if (state == null) {
            return false;
        } else {
            return state;
        }
    }

    public static synchronized void enable(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1256, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        interruptStates.put(key, true);
    }
}
