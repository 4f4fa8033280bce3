/*
 * Collects device facts once into static fields: init reads the model, the OS release, a ROM
 * label, the locale language, a device id, a small JSON blob and a fresh random UUID, and the
 * getters only return what init stored. Every getter returns null (or 0 for the session time)
 * until init has run, and a failure partway through init leaves the later fields unset. init does
 * not touch sessionStartTime; callers set it separately through setSessionStartTime.
 */
package account.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import app.util2.Digests;

import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String deviceId;
    private static String infoJson;
    private static String language;
    private static String model;
    private static String osVersion;
    private static long sessionStartTime;
    private static String rom;
    private static String uuid;

    public DeviceInfo2() {
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setSessionStartTime(long sessionStartTime) {
        DeviceInfo2.sessionStartTime = sessionStartTime;
    }

    public static void init(Context context) {
        // When PatchProxy reports the call as supported, the whole collection is skipped. The
        // outer catch of Throwable stops at the failing step, so fields assigned before it keep
        // their new values and the rest keep whatever they held before.
        if (!PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 27, new Class[]{Context.class}, Void.TYPE).isSupported) {
            try {
                model = Build.MODEL;
                osVersion = Build.VERSION.RELEASE;
                OSUtils.ROM rom1 = OSUtils.getRom();
                // Example: name X, base version 10 and version "1.2" give "X|10|1.2"; a negative
                // base version and a null version give just "X".
                rom = rom1.name() + (rom1.getBaseVersion() < 0 ? "" : "|" + rom1.getBaseVersion()) + (rom1.getVersion() == null ? "" : "|" + rom1.getVersion());
                language = context.getResources().getConfiguration().locale.getLanguage();
                TimeZone.getDefault();
                deviceId = DeviceInfo.getDeviceId(context);
                WindowManager window = (WindowManager) context.getSystemService("window");
                DisplayMetrics displayMetricsNow = new DisplayMetrics();
                window.getDefaultDisplay().getMetrics(displayMetricsNow);
                int width = displayMetricsNow.widthPixels;
                int height = displayMetricsNow.heightPixels;
                // Height comes first, so a display 1080 pixels wide and 2340 tall gives
                // "2340x1080".
                String resolution = height + "x" + width;
                String serialMd5 = Build.SERIAL;
                String serialMd52 = null;
                // An empty or null serial leaves the hash null, and org.json's put then drops the
                // serialMd5 key instead of storing a null value.
                if (!TextUtils.isEmpty(serialMd5)) {
                    serialMd52 = Digests.md5(serialMd5);
                }

                JSONObject infoJson = new JSONObject();
                // JSON errors are caught here so that infoJson and uuid below are still assigned.
                try {
                    infoJson.put("resolution", resolution);
                    infoJson.put("packageName", context.getPackageName());
                    infoJson.put("serialMd5", serialMd52);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DeviceInfo2.infoJson = infoJson.toString();
                // A new UUID is made on every init call, so calling init again changes what
                // getUuid returns.
                uuid = UUID.randomUUID().toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static long getSessionStartTime() {
        return sessionStartTime;
    }

    public static String getInfoJson() {
        return infoJson;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getModel() {
        return model;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static String getRom() {
        return rom;
    }

    public static String getLanguage() {
        return language;
    }

}
