/*
 * Sends a signed, encrypted security-init request, and also offers two package-version lookups.
 * The constructor reads the pending user and current action from AppStateMonitor and builds a
 * parameter string from them. It encrypts and Base64-encodes that string, signs the Base64 text
 * with the inherited decryptResponse keyed by the app name, and stores p, devAppId and sign as a
 * POST body. fetchSecurityInfo posts that body and decodes the reply through parseResponse. The
 * static helpers query PackageManager and do not depend on the request.
 */
package sdk.menu.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import app.garvovo.model.GarvoVoAction;
import app.garvovo.model.AntiUserInfo;
import app.garvovo.service.AppStateMonitor;
import app.cache.model.LoginParams;
import app.http.HttpResponse;
import app.http.HttpUtils2;
import app.util2.Base64Codec;
import app.util2.CryptoUtil;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ReqSecurityInit extends ReqBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * This is null when building the body fails, including when appInfo is null or the signature
     * is null, because URLEncoder.encode rejects null.
     */
    public byte[] requestBody = null;

    public ReqSecurityInit(Context context, LoginParams appInfo) {
        this.context = context;

        StringBuilder body = new StringBuilder();

        AntiUserInfo userInfo = AppStateMonitor.getInstance().getPendingChecker();
        GarvoVoAction action = AppStateMonitor.getInstance().getStateStore();
        // With no pending user, the string is empty or starts at "&gameId="; for example, a label
        // g1 alone gives "&gameId=g1".
        if (userInfo != null) {
            // A non-numeric id makes Long.parseLong throw NumberFormatException, which is outside
            // the try block and escapes the constructor.
            long lastSuccessLoginId = Long.parseLong(userInfo.getId());
            body.append("fuid=").append(lastSuccessLoginId);
            body.append("&visitor=").append(userInfo.isPending() ? 2 : 0);
        }

        if (action != null && !TextUtils.isEmpty(action.getLabel())) {
            body.append("&gameId=").append(action.getLabel());
        }

        try {
            byte[] parms = CryptoUtil.encrypt(body.toString(), ApiPaths.KEY.getBytes());
            String base64Encoded = Base64Codec.encode(parms);
            // The signature covers the Base64 text, not the plain parameters, so it is computed
            // after encoding; devAppId is sent unencrypted and unsigned.
            String sign = decryptResponse(base64Encoded.getBytes(), appInfo.getAppName());

            String content = "p=" +
                    URLEncoder.encode(base64Encoded, "UTF-8") +
                    "&devAppId=" +
                    appInfo.getGameIdString() +
                    "&sign=" +
                    URLEncoder.encode(sign, "UTF-8");
            requestBody = content.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getSecurityCenterVersionCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null,
                changeQuickRedirect, true, 1017, new Class[]{Context.class}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.miui.securitycenter", 0);
            // API 28 added getLongVersionCode, and older releases only have the int versionCode. A
            // missing package or any other error returns 0.
            if (Build.VERSION.SDK_INT >= 28) {
                return packageInfo.getLongVersionCode();
            } else {
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getPackageVersionName(Context context, String pkgName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pkgName}, null,
                changeQuickRedirect, true, 1016, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Returns null when the package is not installed or the lookup fails.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject fetchSecurityInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1015,
                new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        HttpResponse httpResponse = null;
        QHttpRequest httpReq = QHttpRequest
                .create(ApiUrls.securityInitUrl(), QHttpRequest.RequestMethod.POST,
                        requestBody, null, true);

        try {
            // A transport exception or a null response yields null; otherwise the reply is
            // decrypted and parsed by parseResponse.
            httpResponse = new HttpUtils2().request(httpReq, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (httpResponse == null) {
            return null;
        }
        return parseResponse(httpResponse);
    }
}
