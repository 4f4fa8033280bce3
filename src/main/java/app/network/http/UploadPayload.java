/*
 * Bundles log entries with optional monitor info into one JSON object for the monitor upload.
 * toJson always writes "logList" and adds "monitorInfo" only when it is non-null.
 */
package app.network.http;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPayload {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null by the time toJson runs, because the loop iterates it without a check.
     */
    private List<LogEntry> logs;
    private MonitorRequest monitorInfo;

    public UploadPayload(List<LogEntry> logs, MonitorRequest monitorInfo) {
        this.logs = logs;
        this.monitorInfo = monitorInfo;
    }

    public List<LogEntry> getLogs() {
        return this.logs;
    }

    public void setMonitorInfo(MonitorRequest monitorInfo) {
        this.monitorInfo = monitorInfo;
    }

    public void setLogs(List<LogEntry> logs) {
        this.logs = logs;
    }

    public MonitorRequest getMonitorInfo() {
        return this.monitorInfo;
    }

    public JSONObject toJson() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 931, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }

        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (LogEntry logEntry : this.logs) {
                jsonArray.put(logEntry.toJson());
            }
            json.put("logList", jsonArray);
            // Copies the field into a local before the null test, so the value tested is the same
            // one serialised.
            MonitorRequest monitorInfo = this.monitorInfo;
            if (monitorInfo != null) {
                json.put("monitorInfo", monitorInfo.toJson());
            }
        } catch (JSONException e) {
            // The error is logged rather than thrown, and the partly built object is still
            // returned.
            Logger.debug("UploadJsonPayMonitorEntity_toJson_ex:" + Logger.getStackTrace(e));
        }
        return json;
    }
}
