/*
 * Starts the hot-patch SDK: initPatch builds a MiPatchManager and gives it two objects, an info
 * provider describing this build and device, and a callback. The callback sends SDK log lines to
 * the debug logger and turns each patch stage into an EVENT_UPDATE tracking event. The SDK decides
 * when each callback fires; this code only maps a stage and its outcome to a number. Each stage
 * uses three consecutive numbers: a start code, then the next number for success and the one after
 * it for failure.
 */
package account.login;

import android.content.Context;
import android.text.TextUtils;

import app.network.http.DebugFlags;
import app.network.http.Logger;
import app.tracking.AuthEvent;
import app.tracking.TrackingFacade;

import com.xiaomi.gamecenter.sdk.robust.MiPatchCallback;
import com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider;
import com.xiaomi.gamecenter.sdk.robust.MiPatchManager;

import java.util.HashMap;

public class PatchManager {

    private static final String APP_ID_RELEASE = "APP_ID_RELEASE_PLACEHOLDER";
    private static final String APP_ID_TEST = "APP_ID_TEST_PLACEHOLDER";

    public static void initPatch(Context context, String appId) {
        MiPatchManager miPatchManager = new MiPatchManager();
        // The SDK queries this provider, so every answer is computed at call time; changing the
        // test flag later changes the app id and the environment the SDK sees.
        miPatchManager.init(context, new MiPatchInfoProvider() {
                    @Override
                    public String getVersionCode() {
                        // The version code is a fixed literal and is not read from the installed
                        // package.
                        return "3040300";
                    }

                    @Override
                    public String getAppId() {
                        // The app id is picked by the same DebugFlags switch that
                        // isTestEnvironment reports.
                        return DebugFlags.isTestEnabled() ? APP_ID_TEST : APP_ID_RELEASE;
                    }

                    @Override
                    public boolean isTestEnvironment() {
                        return DebugFlags.isTestEnabled();
                    }

                    @Override
                    public String getExtra() {
                        return null;
                    }

                    @Override
                    public HashMap<String, String> getProperties() {
                        // Properties are sent only when a device id is known, and the map then
                        // carries just the OAID; with no device id the SDK gets null, not an empty
                        // map.
                        if (!TextUtils.isEmpty(DeviceInfo.getDeviceId())) {
                            HashMap<String, String> properties = new HashMap<String, String>();
                            properties.put("oaid", DeviceInfo.getOaid());
                            return properties;
                        }
                        return null;
                    }
                }
                , new MiPatchCallback() {
                    @Override
                    public void log(String tag, String msg) {
                        // SDK log output goes through the app's tagged debug logger and keeps the
                        // SDK's own tag.
                        Logger.debugTagged(tag, msg);
                    }

                    @Override
                    public void onMiPatchStart() {
                        // The overall patch run reports 8100 on start, then 8101 or 8102 at the
                        // end; none of these callbacks forwards the message text.
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(8100).build());
                    }

                    @Override
                    public void onMiPatchEnd(boolean success, String message) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(success ? 8101 : 8102).build());
                    }

                    @Override
                    public void onMiPatchLocalStart() {
                        // The local stage reports 8103 on start, then 8104 on success or 8105 on
                        // failure.
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(8103).build());
                    }

                    @Override
                    public void onMiPatchLocalEnd(boolean success, String message) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(success ? 8104 : 8105).build());
                    }

                    @Override
                    public void onMiPatchRemoteStart() {
                        // The remote stage reports 8106 on start, then 8107 on success or 8108 on
                        // failure.
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(8106).build());
                    }

                    @Override
                    public void onMiPatchRemoteEnd(boolean success, String message) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(success ? 8107 : 8108).build());
                    }

                    @Override
                    public void onPatchRequestStart() {
                        // The request stage reports 8109 on start, then 8110 on success or 8111 on
                        // failure.
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(8109).build());
                    }

                    @Override
                    public void onPatchRequestEnd(boolean success, String message) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(success ? 8110 : 8111).build());
                    }

                    @Override
                    public void onPatchDownloadStart() {
                        // The download stage reports 8112 on start, then 8113 on success or 8114
                        // on failure.
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(8112).build());
                    }

                    @Override
                    public void onPatchDownloadEnd(boolean success, String message) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(success ? 8113 : 8114).build());
                    }

                    @Override
                    public void onPatchFileStart() {
                        // The file stage reports 8115 on start, then 8116 on success or 8117 on
                        // failure.
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(8115).build());
                    }

                    @Override
                    public void onPatchFileEnd(boolean success, String message) {
                        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                                .setEventName("EVENT_UPDATE")
                                .setNum(success ? 8116 : 8117).build());
                    }
                }
        );
    }
}
