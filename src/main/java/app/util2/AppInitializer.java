/*
 * Asks a remote config service for SDK start-up settings and copies the answers into shared static
 * flags. requestInit takes the host from getServerHost, POSTs the JSON text from buildInitBody,
 * and only on HTTP 200 hands the body to parseInitResult. parseInitResult sets the real-name
 * report flags in AntiSdkFlags and may turn off CrashLogUploader. applyInitConfig is a separate
 * public entry point that takes an already parsed JSONObject and fills the static fields of
 * AntiConfig. Every method first calls PatchProxy.proxy with its own id, and when the result is
 * supported it returns that result and skips its own body.
 */
package app.util2;

import android.text.TextUtils;

import account.login.DeviceInfo;
import app.zenvario.AntiConfig;
import app.garvovo.model.GarvoVoInfo;
import anti.model.AntiSdkFlags;
import app.cache.model.SdkConfig;
import app.http.HttpResponse;
import app.http.HttpUtils2;
import app.network.http.CrashLogUploader;
import app.network.http.DebugFlags;
import app.network.http.Logger;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

//---------------------------------------------------------------------------------------
// 游戏初始化工具类
//---------------------------------------------------------------------------------------
public class AppInitializer {

    /**
     * Log tag used by parseInitResult and by the failure messages in applyInitConfig.
     */
    private static final String TAG = "AsyncInitUtils";
    /**
     * Passed to every PatchProxy.proxy call in this class, and each call also passes its own id
     * number, from 1697 to 1701 here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //---------------------------------------------------------------------------------------
    // 服务器域名
    private static String getServerHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1698, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // DebugFlags.isTestEnabled picks the staging host. Neither host ends in a slash, so
        // callers append a path that starts with '/'.
        return DebugFlags.isTestEnabled() ? "http://staging-config.example" : "https://config-service.example";
    }

    //---------------------------------------------------------------------------------------
    // 调用初始化接口
    public static void requestInit(SdkConfig sdkConfig) {
        if (PatchProxy.proxy(new Object[]{sdkConfig}, null, changeQuickRedirect, true, 1697, new Class[] { SdkConfig.class }, void.class).isSupported) {
            return;
        }
        String initUrl = getServerHost() + "/sdkservice/api/sdkconfig/init/v2";
        // The body bytes come from getBytes with no charset argument, so the platform default
        // charset is used.
        QHttpRequest initRequest = QHttpRequest.create(initUrl, QHttpRequest.RequestMethod.POST, buildInitBody(sdkConfig).getBytes(), "application/json", true);
        initRequest.addHeader("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
        HttpUtils2 httpClient = new HttpUtils2();
        // The response may be null. A null response or any code other than 200 ends the call
        // quietly, with no retry, and every flag keeps its earlier value.
        HttpResponse response = httpClient.request(initRequest, false);
        if (response != null && response.getResponseCode() == 200) {
            parseInitResult(response.getBody(), sdkConfig);
        }
    }

    //---------------------------------------------------------------------------------------
    public static void applyInitConfig(JSONObject initData, SdkConfig sdkConfig) {
        if (PatchProxy.proxy(new Object[]{initData, sdkConfig}, null, changeQuickRedirect, true, 1701, new Class[] { JSONObject.class, SdkConfig.class }, void.class).isSupported) {
            return;
        }
        String initTag = TAG;
        // optInt gives 0 when retCode is missing or not a number, so an absent code counts as a
        // failure and nothing in AntiConfig is changed.
        int retCode = initData.optInt("retCode");
        if (retCode != 200) {
            Logger.errorTagged(initTag, "init request failed " + retCode);
            Object[] initArgs = new Object[]{sdkConfig.getPackageName(), sdkConfig.getOrderId()};
            // The format string has two %s slots, filled with the package name and then the order
            // id.
            Logger.errorTagged(initTag, String.format("\u8bf7\u68c0\u67e5AppId\uff1a%s, AppKey\uff1a%s, PackageName\uff1a\u4e0e\u5f00\u53d1\u8005\u7ad9\u914d\u7f6e\u662f\u5426\u4e00\u81f4", initArgs));
            return;
        }
        // Missing booleans read as false, so these two flags are reset when their keys are absent.
        // Missing string keys below keep the old value instead.
        AntiConfig.isStateChanged = initData.optBoolean("addiction");
        AntiConfig.isAntiLocked = initData.optBoolean("visitor");
        // 每日禁玩开始时间(毫秒)
        String midNightStartStr = initData.optString("noGamesAfterMillisOfDay");
        // Only a non-empty value overwrites the stored time. A non-numeric string makes
        // Long.parseLong throw NumberFormatException, which is not caught here, so every later
        // field stays unset.
        if (!TextUtils.isEmpty(midNightStartStr)) {
            AntiConfig.forbiddenStartTime = Long.parseLong(midNightStartStr);
        }
        // 每日禁玩结束时间(毫秒)
        String midNightEndStr = initData.optString("noGamesBeforeMillisOfDay");
        if (!TextUtils.isEmpty(midNightEndStr)) {
            AntiConfig.forbiddenEndTime = Long.parseLong(midNightEndStr);
        }
        // 工作日游戏时长
        String workDuration = initData.optString("workdayDuration");
        if (!TextUtils.isEmpty(workDuration)) {
            // Stored in lastCheckTime as given with no unit change, e.g. "7200000" becomes
            // 7200000L.
            AntiConfig.lastCheckTime = Long.parseLong(workDuration);
        }
        // 休息日游戏时长
        String weekDuration = initData.optString("freeDayDuration");
        if (!TextUtils.isEmpty(weekDuration)) {
            AntiConfig.lastAlertTime = Long.parseLong(weekDuration);
        }
        AntiConfig.isEnabled = initData.optBoolean("openSmallJar");
        // Order matters here: isStateChanged was read from "addiction" above and is now cleared
        // unless "openSmallJar" is also true. For example, addiction true with openSmallJar false
        // ends as false.
        AntiConfig.isStateChanged = AntiConfig.isStateChanged && AntiConfig.isEnabled;
        String restState = initData.optString("redirectButtonName");
        if (!TextUtils.isEmpty(restState)) {
            AntiConfig.restTip = restState;
        }
        String progressState = initData.optString("redirectUrl");
        if (!TextUtils.isEmpty(progressState)) {
            AntiConfig.mainPageUrl = progressState;
        }
        String normalCallbackStr = initData.optString("noGamesRemind");
        if (!TextUtils.isEmpty(normalCallbackStr)) {
            // GarvoVoInfo.parse may return null, and then the earlier normalCallback is kept.
            GarvoVoInfo normalCallback = GarvoVoInfo.parse(normalCallbackStr);
            if (normalCallback != null) {
                AntiConfig.normalCallback = normalCallback;
            }
        }
        String visitorCallbackStr = initData.optString("gameCountdownRemind");
        if (!TextUtils.isEmpty(visitorCallbackStr)) {
            // Same rule as above: an empty key or a null parse keeps the earlier visitorCallback.
            GarvoVoInfo normalCallback = GarvoVoInfo.parse(visitorCallbackStr);
            if (normalCallback != null) {
                AntiConfig.visitorCallback = normalCallback;
            }
        }
        String tag = "MiAntiSDK";
        // These log lines show the final values, after the openSmallJar step.
        Logger.debugTagged(tag, "MiAntiConstants.addiction " + AntiConfig.isStateChanged);
        Logger.debugTagged(tag, "MiAntiConstants.jarEnabled " + AntiConfig.isEnabled);
        Logger.debugTagged(tag, "MiAntiConstants.sSupportVisitorMode " + AntiConfig.isAntiLocked);
    }

    //---------------------------------------------------------------------------------------
    // 解析初始化结果
    private static void parseInitResult(byte[] raw, SdkConfig sdkConfig) {
        if (PatchProxy.proxy(new Object[]{raw, sdkConfig}, null, changeQuickRedirect, true, 1700, new Class[] { byte[].class, SdkConfig.class }, void.class).isSupported) {
            return;
        }
        try {
            // A malformed body makes the JSONObject constructor throw before any flag is written.
            // The exception is only printed.
            String response = new String(raw, "UTF-8");
            Logger.debugTagged(TAG, "parseInitResult: " + response);
            JSONObject jsonObject = new JSONObject(response);
            JSONObject realName = jsonObject.optJSONObject("realNameParamConfigDTO");
            // When realNameParamConfigDTO is absent, both report fields keep their previous
            // values.
            if (realName != null) {
                int switcher = realName.optInt("reportSwitch");
                // Only exactly 1 turns reporting on; 0, 2 or a missing key turn it off.
                AntiSdkFlags.reportEnabled = (switcher == 1);
                int interval = realName.optInt("reportInterval");
                // Converts seconds to milliseconds in int arithmetic, e.g. 30 becomes 30000. A
                // missing key gives 0.
                AntiSdkFlags.reportIntervalMillis = interval * 1000;
            }
            int crashConfig = jsonObject.optInt("uploadCrashConfig");
            // Only the value 2 has an effect, and it only turns crash upload off. No value here
            // turns it back on.
            if (crashConfig == 2) {
                CrashLogUploader.enabled = false;
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    //---------------------------------------------------------------------------------------
    // 构建 SDK 初始化参数
    private static String buildInitBody(SdkConfig sdkConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sdkConfig}, null, changeQuickRedirect, true, 1699, new Class[] { SdkConfig.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A JSONException from put is swallowed, so the result is still a JSON object, possibly
        // with fewer fields.
        JSONObject params = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null IMEI or OAID leaves
            // that key out instead of writing null.
            params.put("imei", DeviceInfo.imei);
            params.put("oaid", DeviceInfo.getOaid());
            params.put("sdkVersion", sdkConfig.getServerUrl());
            params.put("devAppId", sdkConfig.getPackageName());
        } catch (JSONException e) {
        }
        return params.toString();
    }
}
