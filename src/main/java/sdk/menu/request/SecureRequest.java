package sdk.menu.request;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.http.HttpResponse;
import app.http.HttpUtils2;
import app.util2.Base64Codec;
import app.util2.CryptoUtil;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

/** A POST of the p= protocol: parameters encrypted with ApiPaths.KEY, the answer decrypted by ReqBase. */
public class SecureRequest extends ReqBase {
    /** HTTP status of the last answer, -1 when none came. */
    public int status = -1;

    /**
     * Encrypts the parameters, Base64-encodes them, then URL-encodes the result, because Base64's
     * '+' would read as a space in a form body.
     */
    public JSONObject post(String url, String params) {
        try {
            String p = Base64Codec.encode(CryptoUtil.encrypt(params, ApiPaths.KEY.getBytes()));
            byte[] body = ("p=" + URLEncoder.encode(p, "UTF-8")).getBytes("UTF-8");
            HttpResponse response = new HttpUtils2().request(
                    QHttpRequest.create(url, QHttpRequest.RequestMethod.POST, body, null, true), false);
            // No response keeps the previous status, -1 on a fresh request.
            if (response == null) {
                return null;
            }
            status = response.responseCode;
            // A non-200 answer sets status but gives null. parseResponse decrypts a 200 answer.
            return status == 200 ? parseResponse(response) : null;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, in encryption, transport or parsing, gives null.
            return null;
        }
    }
}
