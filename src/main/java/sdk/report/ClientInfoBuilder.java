/*
 * Builds one JSON string describing the app, the device and the SDK for reporting. The top level
 * carries app id, OAID, package, channel, version and model fields, and a nested statInfo object
 * carries locale, network, OS, timing and session details. Several values, such as ua, fuid and
 * devAppId, appear at both levels. Both methods first ask PatchProxy to handle the call and run
 * their own body only when it does not.
 */
package sdk.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.util2.Base64Codec;
import account.login.DeviceInfo;
import account.login.DeviceInfo2;
import account.login.SdkManager;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfoBuilder {
    /**
     * Shared by the PatchProxy.proxy calls in both methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String buildClientInfo(Context context) throws JSONException {
        // When the proxy reports isSupported, its result is returned and none of the JSON below is
        // built.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 959, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject info = new JSONObject();
        // The app info package name must parse as a decimal long, or NumberFormatException
        // propagates and no string is returned.
        info.put("devAppId", Long.parseLong(SdkManager.appInfo.getPackageName()));
        // When the OAID is null or empty, the oaid key is left out instead of being sent blank.
        if (!TextUtils.isEmpty(DeviceInfo.getOaid())) {
            // The OAID is encoded twice before it is sent
            info.put("oaid", Base64Codec.encode(Base64Codec.encode(DeviceInfo.getOaid().getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)));
        }
        info.put("gamePackageName", context.getPackageName());
        info.put("channel", orEmpty(DeviceInfo.getChannel(context)));
        info.put("fuid", DeviceInfo2.getSessionStartTime());
        info.put("sdkType", 2);
        info.put("sdkVersion", "SDK_MI_SP_3.4.3");
        info.put("unionId", "");
        info.put("model", Build.MODEL);
        info.put("ua", DeviceInfo.userAgent);
        PackageManager packageManager = context.getPackageManager();
        // If the package lookup fails, both game version keys are omitted and the rest of the
        // object is still built.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            info.put("gameVersionCode", versionCode);
            info.put("gameVserionName", orEmpty(versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Nested object, attached under statInfo at the end. Here fuid is stored as a string,
        // while the top level stores the raw value.
        JSONObject statInfo = new JSONObject();
        statInfo.put("ua", DeviceInfo.userAgent);
        statInfo.put("network", orEmpty(DeviceInfo.networkType));
        statInfo.put("android", Build.VERSION.RELEASE);
        OSUtils.ROM rom = OSUtils.getRom();
        // Joins the ROM name with optional parts. For example, base version 3 and a null version
        // give NAME|3, and a negative base version with version 1.2 gives NAME|1.2.
        statInfo.put("os", rom.name() + (rom.getBaseVersion() < 0 ? "" : "|" + rom.getBaseVersion()) + (rom.getVersion() != null ? "|" + rom.getVersion() : ""));
        Locale locale = context.getResources().getConfiguration().locale;
        statInfo.put("region", locale.getCountry());
        statInfo.put("lang", locale.getLanguage());
        statInfo.put("carrier", orEmpty(DeviceInfo.carrier));
        // Short form (style 0) of the default zone's standard-time name, ignoring daylight saving.
        statInfo.put("timezone", orEmpty(TimeZone.getDefault().getDisplayName(false, 0)));
        statInfo.put("fuid", String.valueOf(DeviceInfo2.getSessionStartTime()));
        statInfo.put("clientVersion", DeviceInfo.getClientVersion(context));
        // Device wall-clock time in milliseconds at the moment of building, as a string.
        statInfo.put("localTime", String.valueOf(System.currentTimeMillis()));
        statInfo.put("cid", DeviceInfo.getChannel(context));
        statInfo.put("devAppId", Long.parseLong(SdkManager.appInfo.getPackageName()));
        statInfo.put("sdkType", 2);
        statInfo.put("sdkJarVersion", "SDK_MI_SP_3.4.3");
        statInfo.put("sdkServiceVersion", DeviceInfo.getAppVersion(context, DeviceInfo.servicePackage));
        statInfo.put("extra", orEmpty(DeviceInfo2.getInfoJson()));
        statInfo.put("sessionId", orEmpty(DeviceInfo2.getUuid()));
        statInfo.put("unionId", orEmpty(DeviceInfo2.getUuid()));
        info.put("statInfo", statInfo);
        return info.toString();
    }

    /**
     * Turns null into "", so put stores an empty string instead of dropping the key, as org.json
     * does for null values.
     */
    private static String orEmpty(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 960, new Class[]{String.class}, String.class);
        // Same proxy check as above; otherwise an empty or null input becomes "" and anything else
        // is returned unchanged.
        return proxy.isSupported ? (String) proxy.result : TextUtils.isEmpty(value) ? "" : value;
    }
}
