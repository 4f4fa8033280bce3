/*
 * Base for this package's requests: it produces payload signatures and decodes encrypted JSON
 * replies. Subclasses call decryptResponse to sign and parseResponse to turn an HttpResponse into
 * a JSONObject, and both return null on any failure.
 */
package sdk.menu.request;

import app.http.HttpResponse;
import app.network.http.Logger;
import app.util2.Base64Codec;
import app.util2.CryptoUtil;
import app.util2.HmacUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONObject;

public class ReqBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG2 = Logger.defaultTag + ".ReqBase";

    /**
     * Returns what HmacUtils.hmacSha1OrNull yields for data keyed by key. A null key is passed as
     * an empty string, and any exception returns null.
     */
    public String decryptResponse(byte[] data, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, key}, this, changeQuickRedirect, false, 1013,
                new Class[]{byte[].class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return HmacUtils.hmacSha1OrNull(data, key != null ? key : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject parseResponse(HttpResponse httpResponse) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 1014,
                new Class[]{HttpResponse.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            // The body is read as UTF-8 Base64 text, decoded, and then decrypted with the same
            // ApiPaths.KEY that subclasses use to encrypt their parameters.
            byte[] res = CryptoUtil.decrypt(Base64Codec
                    .decode(new String(httpResponse.getBody(), "UTF-8")), ApiPaths.KEY.getBytes());
            String result = new String(res, "UTF-8");
            Logger.debugTagged(TAG2, "Menu Info response = " + result);
            JSONObject json = new JSONObject(result);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
