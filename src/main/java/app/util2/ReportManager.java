/*
 * Sends analytics reports built from app settings and DeviceInfo. The first init call sets up
 * ReportHub with a ParamProvider that answers "imei", "ua" and "ver", then creates the single
 * ReportManager; every init call stores app id, channel, version, client type and extra info in
 * static fields. reportStartup builds and submits a BidReport on the caller's thread.
 * reportWithType and reportEventWithMessage build an XmSdkReport on a ThreadPoolManager executor
 * and read the static fields when the task runs, not when it is queued. getInstance returns null
 * until init has run.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.reportsdk.ReportType;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.UUID;

import org.json.JSONObject;

import account.login.DeviceInfo;
import app.db.query.ParamProvider;
import app.db.query.ReportHub;
import app.network.http.DebugFlags;
import app.network.http.SdkConfig;
import app.thread.ThreadPoolManager;
import app.tracking.AuthEvent;
import app.tracking.TrackingFacade;
import sdk.report.model.BidReport;
import sdk.report.model.ExtInfo;
import sdk.report.model.XmSdkReport;

public class ReportManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The Context exactly as passed to the first init call, kept for the instance's life;
     * ReportHub instead gets the application context.
     */
    private Context context;
    /**
     * Set once by init and never reset, so later init calls reuse this object.
     */
    private static ReportManager instance;
    /**
     * Set by setSessionTime and sent both as the report signature and as "mid" in the device JSON;
     * stays null until setSessionTime is called.
     */
    private static String sessionTime;
    private static String appId;
    private static String appVersion;
    private static String clientType;
    /**
     * Starts as a digest of a random UUID in the constructor and can be replaced by
     * resolveDeviceId; every XmSdkReport sends it as sessionId.
     */
    private static String deviceUuid;
    private static String channel;
    private static String extraInfo;

    private ReportManager(Context ctx) {
        this.context = ctx;
        // A new random value is made for each process, so without resolveDeviceId the id changes
        // on each launch.
        deviceUuid = Digests.digest(UUID.randomUUID().toString().getBytes());
    }

    public static void init(Context ctx, String appId1, String channel1, String version, int client, String extra) {
        if (PatchProxy.proxy(new Object[]{ctx, appId1, channel1, version, new Integer(client), extra}, null, changeQuickRedirect, true, 1886, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first call wires ReportHub and builds the instance; a later call skips this
        // block and only overwrites the static fields after it.
        if (instance == null) {
            ReportHub.init(ctx.getApplicationContext(), true, new ParamProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String getParam(String key) {
                    String value;
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1895, new Class[]{String.class}, String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    // "ver" is sent as versionCode in text form; any other key gets "".
                    switch (key) {
                        case "imei":
                            value = DeviceInfo.imei;
                            break;
                        case "ua":
                            value = DeviceInfo.userAgent;
                            break;
                        case "ver":
                            value = String.valueOf(DeviceInfo.versionCode);
                            break;
                        default:
                            value = "";
                            break;
                    }
                    return value;
                }
            });
            ReportHub.getInstance().setTestMode(DebugFlags.isTestEnabled());
            ReportHub.getInstance().start();
            // The instance is assigned last, so if ReportHub setup throws, getInstance stays null
            // and the next init call tries again.
            instance = new ReportManager(ctx);
        }
        appId = appId1;
        channel = channel1;
        appVersion = version;
        // The int is kept as text, so init(..., 2, ...) makes getClientType() return "2".
        clientType = String.valueOf(client);
        extraInfo = extra;
    }

    public static ReportManager getInstance() {
        return instance;
    }

    /**
     * Returns the same field as getDeviceUuid.
     */
    public static String getDeviceId() {
        return deviceUuid;
    }

    public static String getDeviceUuid() {
        return deviceUuid;
    }

    public static String getCurrentSessionTime() {
        return sessionTime;
    }

    /**
     * Null or "" makes a fresh random digest; any other value is used as given. In both cases the
     * result becomes the id for later reports.
     */
    public static String resolveDeviceId(String uuid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uuid}, null, changeQuickRedirect, true, 1887, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        deviceUuid = TextUtils.isEmpty(uuid) ? Digests.digest(UUID.randomUUID().toString().getBytes()) : uuid;
        return deviceUuid;
    }

    public static void setSessionTime(String sessionTimeStr) {
        if (PatchProxy.proxy(new Object[]{sessionTimeStr}, null, changeQuickRedirect, true, 1885, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is assigned before parsing, so a non-numeric string such as "abc" leaves
        // sessionTime updated but throws NumberFormatException before SdkConfig gets a session id.
        sessionTime = sessionTimeStr;
        SdkConfig.setSessionId(Long.parseLong(sessionTimeStr));
    }

    /**
     * Runs on the caller's thread. Any exception while building or submitting is printed and
     * swallowed, so the caller never sees a failure.
     */
    public void reportStartup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            BidReport report = new BidReport(this.context);
            report.setBidId(appId);
            report.version = appVersion;
            // Campaign and creative each take a separate getRequestId call.
            report.setBidCampaign(DeviceInfo.getRequestId(this.context));
            report.setBidCreative(DeviceInfo.getRequestId(this.context));
            report.setAppKey(channel);
            // The fallback applies only when the report's own imei is null or empty.
            if (TextUtils.isEmpty(report.imei)) {
                report.imei = DeviceInfo.fallbackImei;
            }
            // An event id is set only when DeviceInfo has a non-empty source for it.
            if (!TextUtils.isEmpty(DeviceInfo.getEventIdSource())) {
                report.setEventId(DeviceInfo.getEventId());
            }
            report.setBidPlacement(DeviceInfo.deviceId);
            ExtInfo ext = report.getExtInfo();
            if (ext != null) {
                ext.extraInfo = extraInfo;
                ext.trackingFlag = DeviceInfo.trackingEnabled ? "1" : "0";
            }
            report.submit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a null extra, so the report has no ExtInfo.extra.
     */
    public void reportLogin(int code, String version) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), version}, this, changeQuickRedirect, false, 1891, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        reportWithType(ReportType.LOGIN, code, version, (String) null);
    }

    /**
     * Goes through TrackingFacade as an AuthEvent carrying the code, not through XmSdkReport.
     */
    public void reportEvent(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 1888, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(code).build());
    }

    /**
     * Unlike reportWithType, this always sets the code, sets no report type, and writes no device
     * JSON or package name.
     */
    public void reportEventWithMessage(int code, String version) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), version}, this, changeQuickRedirect, false, 1889, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1896, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // TrackingFacade is initialised on the worker thread before any report object is
                // built.
                TrackingFacade.ensureInit();
                try {
                    XmSdkReport sdkReport = new XmSdkReport(ReportManager.this.context);
                    // The int becomes text, so 2001 is sent as "2001".
                    sdkReport.setSdkCode("" + code);
                    sdkReport.setAppKey(ReportManager.channel);
                    sdkReport.setSdkSignature(ReportManager.sessionTime);
                    sdkReport.setSdkTime(DeviceInfo.getRequestId(ReportManager.this.context));
                    sdkReport.setSdkSeq(DeviceInfo.getRequestId(ReportManager.this.context));
                    sdkReport.setSdkAuth(DeviceInfo.deviceId);
                    sdkReport.version = ReportManager.appVersion;
                    sdkReport.sessionId = ReportManager.getDeviceId();
                    if (TextUtils.isEmpty(sdkReport.imei)) {
                        sdkReport.imei = DeviceInfo.fallbackImei;
                    }
                    sdkReport.setSdkKey(ReportManager.appId);
                    if (!TextUtils.isEmpty(DeviceInfo.getEventIdSource())) {
                        sdkReport.setEventId(DeviceInfo.getEventId());
                    }
                    sdkReport.setSdkVer(version);
                    ExtInfo extInfo = sdkReport.getExtInfo();
                    if (extInfo != null) {
                        extInfo.extraInfo = ReportManager.getExtraInfo();
                    }
                    sdkReport.submit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Fields other than code and report type are set only when their source is non-empty. The code
     * is set only when it is not -1, and a null type is sent as LOGIN. Any exception inside the
     * task is printed and dropped.
     */
    public void reportWithType(ReportType type, int code, String version, String extra) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(code), version, extra}, this, changeQuickRedirect, false, 1892, new Class[]{ReportType.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1897, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TrackingFacade.ensureInit();
                try {
                    XmSdkReport sdkReport = new XmSdkReport(ReportManager.this.context);
                    sdkReport.setAppKey(ReportManager.channel);
                    if (!TextUtils.isEmpty(version)) {
                        sdkReport.setSdkVer(version);
                    }
                    sdkReport.version = ReportManager.appVersion;
                    if (TextUtils.isEmpty(sdkReport.imei)) {
                        sdkReport.imei = DeviceInfo.fallbackImei;
                    }
                    if (!TextUtils.isEmpty(ReportManager.appId)) {
                        sdkReport.setSdkKey(ReportManager.appId);
                    }
                    if (!TextUtils.isEmpty(ReportManager.sessionTime)) {
                        sdkReport.setSdkSignature(ReportManager.sessionTime);
                    }
                    // One request id is fetched and used for both time and seq, so the two fields
                    // always match.
                    String requestId = DeviceInfo.getRequestId(ReportManager.this.context);
                    sdkReport.setSdkTime(requestId);
                    sdkReport.setSdkSeq(requestId);
                    ReportType reportType = type;
                    sdkReport.setReportType(reportType == null ? ReportType.LOGIN : reportType);
                    String deviceId = DeviceInfo.deviceId;
                    if (!TextUtils.isEmpty(deviceId)) {
                        sdkReport.setSdkAuth(deviceId);
                    }
                    if (!TextUtils.isEmpty(DeviceInfo.getEventIdSource())) {
                        sdkReport.setEventId(DeviceInfo.getEventId());
                    }
                    // -1 means no code: reportWithType(LOGIN, -1, ...) sends no code field, while
                    // 0 is sent as "0".
                    if (code != -1) {
                        sdkReport.setSdkCode("" + code);
                    }
                    // sessionId carries the device id from getDeviceId, and sdkVersionCode carries
                    // the client type string from init.
                    sdkReport.sessionId = ReportManager.getDeviceId();
                    sdkReport.sdkVersionCode = ReportManager.getClientType();
                    ExtInfo extInfo = sdkReport.getExtInfo();
                    if (extInfo != null) {
                        // sessionTime is passed as the "mid" value; a null result from
                        // getDeviceJson leaves deviceJson unset.
                        String deviceJson = ReportManager.getDeviceJson(ReportManager.sessionTime);
                        if (!TextUtils.isEmpty(deviceJson)) {
                            extInfo.deviceJson = deviceJson;
                        }
                        extInfo.packageName = ReportManager.this.context.getPackageName();
                        extInfo.extraInfo = ReportManager.getExtraInfo();
                    }
                    // The per-call extra goes in its own ExtInfo field, separate from the
                    // extraInfo stored by init.
                    if (!TextUtils.isEmpty(extra)) {
                        extInfo.extra = extra;
                    }
                    sdkReport.submit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getSessionTime() {
        return sessionTime;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getClientType() {
        return clientType;
    }

    /**
     * Public wrapper with its own proxy check; it delegates to buildDeviceJson.
     */
    public static String getDeviceJson(String version) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 1894, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return buildDeviceJson(version);
    }

    /**
     * Adds only the non-empty values. For imei "X1" and version "42" it gives
     * {"imei":"X1","mid":"42"}; for imei "X1" and a null version it gives {"imei":"X1"}; when both
     * are empty it returns null, not "{}".
     */
    private static String buildDeviceJson(String version) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 1893, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject json = new JSONObject();
            String imei = DeviceInfo.imei;
            if (!TextUtils.isEmpty(imei)) {
                json.put("imei", imei);
            }
            if (!TextUtils.isEmpty(version)) {
                json.put("mid", version);
            }
            if (json.length() > 0) {
                // Converts the JSON text to bytes and back using the platform default charset.
                return new String(json.toString().getBytes());
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static accessor for an instance's context; ins must be non-null.
     */
    public static Context getContext(ReportManager ins) {
        return ins.context;
    }
}
