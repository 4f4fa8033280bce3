/*
 * Polls the game center service for the user's anti-addiction status on a dedicated HandlerThread.
 * checkInitialState queries once, and if the user is not an adult it marks the checker active and
 * queues a check five minutes later. Each check repeats the query and queues itself again while
 * the result stays the same. Every successful query also pushes the parsed user and game records
 * into AppStateMonitor through AntiSdkFacade. setContext must run before any query, because
 * queries read the package name from the stored context.
 */
package app.zenvario;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import anti.model.AntiSdkFlags;
import app.garvovo.model.GarvoVoAction;
import app.garvovo.model.AntiUserInfo;
import app.network.http.Logger;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiStateChecker implements Handler.Callback {
    /**
     * Five minutes: 5 × 60 × 1000 = 300,000 ms between polls.
     */
    public static final int CHECK_INTERVAL_MS = 5 * 60 * 1000;
    public static final int MSG_CHECK = 1;

    /**
     * Created eagerly at class load, so the worker thread starts the first time the class is used.
     */
    private static final AntiStateChecker instance = new AntiStateChecker();

    public static AntiStateChecker getInstance() {
        return instance;
    }

    private HandlerThread thread;
    private Handler handler;
    private Context context;
    private AntiUserInfo userInfo;
    private GarvoVoAction appInfo;
    private boolean antiActive = false;

    /**
     * The handler is bound to the worker thread's looper with this object as its callback, so
     * handleMessage runs off the caller's thread.
     */
    private AntiStateChecker() {
        thread = new HandlerThread(AntiStateChecker.class.getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    /**
     * Keeps the application context rather than the passed one, so the long-lived singleton does
     * not hold an Activity; mContext must be non-null.
     */
    public void setContext(Context mContext) {
        this.context = mContext.getApplicationContext();
    }

    public void checkInitialState() {
        boolean interrupt = queryAntiState();
        Logger.debugTagged(AntiSdkFacade.TAG, "init anti s" +
                "tate : " + interrupt);
        if (interrupt) {
            // antiActive is only ever set to true here; nothing in this class sets it back.
            antiActive = true;
            scheduleNextCheck();
        }
    }

    /**
     * Queues an immediate check, but handleMessage does nothing unless checkInitialState has
     * already found the user restricted.
     */
    public void startLoop() {
        scheduleCheck(0);
    }

    public void stopLoop() {
        Logger.debugTagged(AntiSdkFacade.TAG, "stop loop anti message");
        // Removes only pending checks; the worker thread itself keeps running.
        handler.removeMessages(MSG_CHECK);
    }

    private void scheduleCheck(int delay) {
        Logger.debugTagged(AntiSdkFacade.TAG, "loop anti message delayed " + delay );
        handler.sendEmptyMessageDelayed(MSG_CHECK, delay);
    }

    private void scheduleNextCheck() {
        scheduleCheck(CHECK_INTERVAL_MS);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK:
                // When the checker is inactive the message is dropped and nothing is requeued, so
                // the loop ends.
                if (antiActive) {
                    boolean interrupt = queryAntiState();
                    // A change from restricted to unrestricted ends the loop. A failed query
                    // counts as this change, because it also yields false. Both flags are raised,
                    // resetPackage and then setUserToken run with this app's package, and the
                    // early return skips scheduling.
                    if (interrupt != antiActive) {
                        Logger.errorTagged(AntiSdkFacade.TAG, "service anti state changed, sdk continue");
                        AntiConfig.isStateChanged = true;
                        AntiSdkFlags.serviceStateChanged = true;
                        AntiSdkFacade.resetPackage(context.getPackageName());
                        AntiSdkFacade.setUserToken(context.getPackageName());
                        return true;
                    }
                    scheduleNextCheck();
                }
                break;
            default:
                Logger.errorTagged(AntiSdkFacade.TAG, "unknown anti looper msg : " + msg);
                break;
        }
        return false;
    }

    // Returns true when the current user is under anti-addiction control (not an adult).
    private boolean queryAntiState() {
        try {
            // A null service object means the state cannot be read, and that is treated as not
            // restricted.
            IGameCenterSDK sdk = SDKConnection.k(true);
            if (sdk == null) {
                return false;
            }
            String info = sdk.userAntiInfo();
            if (TextUtils.isEmpty(info)) {
                return false;
            }
            JSONObject json = new JSONObject(info);
            JSONObject jsonUserInfo = json.optJSONObject("userInfo");
            JSONObject jsonDeviceInfo = json.optJSONObject("deviceInfo");
            JSONObject jsonGameInfo = json.optJSONObject("gameInfo");
            // All three sections must be present; a partial payload counts as not restricted and
            // leaves the previously stored records unchanged.
            if (jsonUserInfo == null || jsonDeviceInfo == null || jsonGameInfo == null) {
                return false;
            }
            userInfo = new AntiUserInfo(
                    //fuid, openId, openSession
                    jsonUserInfo.optString("fuid"),
                    jsonUserInfo.optString("openId"),
                    jsonUserInfo.optString("openSession")
            );
            // optString and optBoolean yield an empty string and false for missing keys, so a
            // payload without isAdult marks the user as restricted.
            userInfo.setExtraInfo(jsonUserInfo.optString("pi"));
            userInfo.setAdult(jsonUserInfo.optBoolean("isAdult"));
            userInfo.setPending(jsonUserInfo.optBoolean("isVisitor"));

            appInfo = new GarvoVoAction(
                    jsonGameInfo.optString("appId"),
                    context.getPackageName(),
                    jsonGameInfo.optBoolean("isForceRealName"),
                    jsonGameInfo.optBoolean("isSingleSDK")
            );
            // These records overwrite the monitor's stored ones on every successful query,
            // including each five-minute recheck, and the value from appInfo.getSubtitle() is
            // tracked again each time.
            AntiSdkFacade.registerStateListener(appInfo);
            AntiSdkFacade.registerTimeListener(userInfo);
            AntiSdkFacade.setUserToken(appInfo.getSubtitle());

            boolean anti = !userInfo.isAdult();
            return anti;
        } catch (RemoteException | JSONException e) {
            Logger.errorTagged(AntiSdkFacade.TAG, "check user anti state failed : " + Logger.getStackTrace(e));
        }
        return false;
    }

}
