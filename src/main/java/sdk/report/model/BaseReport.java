/*
 * Common report payload. The constructor fills device and session fields from the ReportHub info,
 * callers set event fields through the setters, and submit hands the object to ReportHub.
 * Subclasses add their own public fields, which Gson picks up automatically in toJson2. toString
 * flattens that JSON into a URL-encoded key=value query string.
 */
package sdk.report.model;

import android.content.Context;
import android.text.TextUtils;

import app.db.query.ReportHub;
import sdk.report.ReportInfo;
import app.util.base.RandomUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.gamecenter.reportsdk.ReportType;

import java.net.URLEncoder;
import java.util.Map;

public class BaseReport {

    public String appId;

    public String appKey;

    @SerializedName("ext")
    public ExtInfo extInfo;

    public String eventId;

    public String eventName;
    
    public String content;

    /**
     * Defaults to STATISTICS, so a subclass that reads getType() in its constructor sees this
     * value.
     */
    public ReportType reportType = ReportType.STATISTICS;

    public String version;
    
    public String sessionId;
    
    @SerializedName("IMEI")
    public String imei;
    
    public String userAgent;
    
    @SerializedName("3gmac")
    public String mac3g;
    
    public String carrier;
    
    public String sdkVersionCode;
    
    /**
     * Without hub info the five device fields stay null and Gson leaves them out of the JSON. Each
     * instance gets its own random session token.
     */
    public BaseReport(Context context) {

        ReportInfo reportInfo = ReportHub.getInstance().getInfo();
        if (reportInfo != null) {
            version = reportInfo.get("ver");
            imei = reportInfo.get("imei");
            carrier = reportInfo.get("carrier");
            mac3g = reportInfo.get("gmac");
            userAgent = reportInfo.get("ua");
        }
        sessionId = RandomUtils.randomToken();
        sdkVersionCode = "" + RandomUtils.baseValue;
    }

    public String getAppId() {

        return appId;
    }

    public String getAppKey() {

        return appKey;
    }

    public ExtInfo getExtInfo() {

        return extInfo;
    }

    public String getEventId() {

        return eventId;
    }

    public String getEventName() {

        return eventName;
    }

    public String getContent() {

        return content;
    }

    public void submit() {
        ReportHub.getInstance().send(this);
    }

    public ReportType getType() {

        return reportType;
    }

    public void setAppId(String appId) {

        this.appId = appId;
    }

    public void setAppKey(String appKey) {

        this.appKey = appKey;
    }

    public void setExtInfo(ExtInfo extInfo) {

        this.extInfo = extInfo;
    }

    public void setEventId(String eventId) {

        this.eventId = eventId;
    }

    public void setReportType(ReportType reportType) {

        this.reportType = reportType;
    }

    public void setEventName(String eventName) {

        this.eventName = eventName;
    }

    public void setContent(String content) {

        this.content = content;
    }

    /**
     * Field names become JSON keys except where SerializedName renames them, such as extInfo to
     * ext. Gson omits null fields by default.
     */
    public String toJson2() {

        return new Gson().toJson(this);
    }

    @Override
    public String toString() {

        String json = toJson2();

        // Parses the JSON back as a flat map. Plain values are taken as text, and a nested
        // object is kept as its JSON text.
        Map<String, JsonElement> params = new Gson().fromJson(json, new TypeToken<Map<String, JsonElement>>() {
        }.getType());

        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            JsonElement element = entry.getValue();
            // Primitives give their raw text, so the number 3 becomes 3 and a string keeps no
            // quotes. Objects such as ext become their JSON text.
            String value = element.isJsonPrimitive() ? element.getAsString() : element.toString();

            if (builder.length() > 0)
                builder.append("&");

            // An empty value produces no key=value pair.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            builder.append(entry.getKey()).append("=");

            try {

                // UTF-8 form encoding; for example the value a b&c becomes a+b%26c.
                builder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (Throwable e) {

                builder.append("");
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

}
