/*
 * Sends a repeating security-info request on its own HandlerThread while reporting and the
 * heartbeat are on and a user is tracked. onSelect stores the package and restarts the beat at
 * once, onToggle pauses or resumes it, and onDismiss quits the thread so that the next onSelect
 * creates a new one. Each beat reschedules itself after reportIntervalMillis, or after 300000 ms
 * when that is zero or negative.
 */
package anti.model;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import account.login.SdkManager;
import app.cache.model.LoginParams;
import app.garvovo.service.AppStateMonitor;
import sdk.menu.request.ReqSecurityInit;

/**
 * Server-side anti-addiction heartbeat: while reporting is switched on by the init config, the
 * foreground app of a tracked user is reported every reportIntervalMillis.
 */
public class AntiSdkFlags implements AntiCallback {
    public static boolean heartBeatEnabled = true;
    public static boolean serviceStateChanged = false;
    public static boolean reportEnabled = false;
    public static int reportIntervalMillis;

    private final Context context;
    private HandlerThread thread;
    private Handler handler;
    private String pkg;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            // The handler is read once into h, so an onDismiss that clears the field during the
            // request cannot cause a NullPointerException; posting to a quit looper simply fails.
            final Handler h = handler;
            // The request runs on the heartbeat thread, and the next beat is scheduled only after
            // it returns.
            new ReqSecurityInit(context, new LoginParams(SdkManager.appInfo)).fetchSecurityInfo();
            if (h != null) {
                h.postDelayed(this, reportIntervalMillis > 0 ? reportIntervalMillis : 300000);
            }
        }
    };

    public AntiSdkFlags(Context context) {
        this.context = context;
    }

    @Override
    public void onSelect(String content) {
        pkg = content;
        // pkg is stored even when the beat is not started, so a later onToggle(true) can try
        // again.
        if (!reportEnabled || !heartBeatEnabled || AppStateMonitor.getInstance().getPendingChecker() == null) {
            return;
        }
        if (thread == null) {
            thread = new HandlerThread("anti-heartbeat");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        // Removing before posting keeps a single beat chain running.
        handler.removeCallbacks(beat);
        handler.post(beat);
    }

    @Override
    public void onToggle(boolean status) {
        if (!status) {
            if (handler != null) {
                handler.removeCallbacks(beat);
            }
        } else if (pkg != null) {
            // Resuming repeats onSelect with the last package, so all of its conditions are
            // checked again.
            onSelect(pkg);
        }
    }

    @Override
    public void onDismiss() {
        if (thread != null) {
            handler.removeCallbacks(beat);
            // Quitting drops pending beats, and clearing the fields lets the next onSelect create
            // a new thread.
            thread.quit();
            thread = null;
            handler = null;
        }
    }
}
