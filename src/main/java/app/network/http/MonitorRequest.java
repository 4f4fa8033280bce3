/*
 * Holds one monitoring report, made of a list of MonitorTagData entries plus domain, ua and fuid.
 * toJson serializes it into an object whose tags array holds each entry's own JSON.
 */
package app.network.http;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<MonitorTagData> tags;
    private String ua;
    private String domain;
    private String fuid;

    public MonitorRequest(List<MonitorTagData> tags, String ua) {
        this.tags = tags;
        this.ua = ua;
        this.domain = "sdkpay";
    }

    public MonitorRequest(List<MonitorTagData> tags, String ua, String domain) {
        this.tags = tags;
        this.ua = ua;
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setTags(List<MonitorTagData> tags) {
        this.tags = tags;
    }

    public List<MonitorTagData> getTags() {
        return tags;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getUa() {
        return ua;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public JSONObject toJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 882, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray tagList = new JSONArray();
        try {
            jsonObject.put("domain", domain);
            jsonObject.put("ua", ua);
            // fuid is only set through setFuid. While it is still null, org.json's put removes the
            // key, so the field is absent rather than null.
            jsonObject.put("fuid", fuid);
            // tags must be non-null here; a NullPointerException is not caught by the
            // JSONException handler and escapes toJson.
            for (MonitorTagData tagData : tags

                    ) {
                tagList.put(tagData.toJson());
            }
            jsonObject.put("tags", tagList);
        } catch (JSONException e) {
        }
        // If a put fails, the exception is swallowed and the partly filled object is still
        // returned.
        return jsonObject;
    }


}
