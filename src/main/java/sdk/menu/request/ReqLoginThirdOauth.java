/*
 * Builds a GET URL for a third-party OAuth login and sends it. The constructor appends the
 * optional code, openid and access token, each only when non-empty, then a save flag and a fixed
 * app id. It encrypts that string with ApiPaths.KEY and places the Base64, URL-encoded form in the
 * query as "p=". requestThirdOauthLogin fetches requestUrl and decodes the reply through
 * parseResponse.
 */
package sdk.menu.request;

import android.content.Context;
import android.text.TextUtils;

import app.http.HttpResponse;
import app.http.HttpUtils2;
import app.network.http.Logger;
import app.util2.Base64Codec;
import app.util2.CryptoUtil;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ReqLoginThirdOauth extends ReqBase {
    private final static String TAG3 = Logger.defaultTag + ".ReqLoginForThirdOauth";
    private final Context context;
    /**
     * If encryption fails, requestUrl is still set, but it ends in '?' with no p parameter.
     */
    public String requestUrl = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReqLoginThirdOauth(Context context,  final int accountType, final String code,
                              final String openId, final String accessToken, final boolean isSaveSt) {

        this.context = context;

        StringBuilder builder = new StringBuilder();
        StringBuilder parms = new StringBuilder();
        builder.append(ApiUrls.thirdOauthLoginUrl()).append("?");

        parms.append("accountType=").append(accountType);

        // Null or empty values are skipped. With only openId given, the string is
        // accountType=N&openid=X&isSaveSt=..., with no code or accessToken keys.
        if (!TextUtils.isEmpty(code)) {
            parms.append("&code=").append(code);
        }

        if (!TextUtils.isEmpty(openId)) {
            parms.append("&openid=").append(openId);
        }

        if (!TextUtils.isEmpty(accessToken)) {
            parms.append("&accessToken=").append(accessToken);
        }

        parms.append("&isSaveSt=").append(isSaveSt);
        // The app id is a constant and is not taken from any argument.
        parms.append("&appid=").append(2000202);

        try {
            byte[] parmsBytes = CryptoUtil.encrypt(parms.toString(), ApiPaths.KEY.getBytes());
            String base64Encoded = Base64Codec.encode(parmsBytes);
            builder.append("p=").append(URLEncoder.encode(base64Encoded, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestUrl = builder.toString();

        Logger.debugTagged(TAG3, "Menu Info request=" + builder);
    }

    public JSONObject requestThirdOauthLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1019,
                new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        HttpResponse httpResponse = null;
        QHttpRequest httpReq = QHttpRequest
                .create(requestUrl, QHttpRequest.RequestMethod.GET,
                        null, null, true);

        try {
            // The request has no body, since everything the server needs is in requestUrl.
            // Failures return null.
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
