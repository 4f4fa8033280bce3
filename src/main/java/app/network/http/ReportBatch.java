/*
 * Collects LogEntry objects into a batch and serialises them as a JSON string of the form
 * {"logList":[...]}, with each element produced by LogEntry.toJson in list order. An empty list
 * gives an empty array.
 */
package app.network.http;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportBatch {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<LogEntry> logs = new ArrayList<>();

    /**
     * Returns the live list, so callers add entries to the batch directly through it.
     */
    public ArrayList<LogEntry> getLogs() {
        return this.logs;
    }

    /**
     * The list must be non-null before toJson is called, because the loop there iterates it
     * without a null check.
     */
    public void setLogs(ArrayList<LogEntry> logs) {
        this.logs = logs;
    }

    public String toJson() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 928, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }


        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            for (LogEntry entry : this.logs) {
                jsonArray.put(entry.toJson());
            }

            json.put("logList", jsonArray);
        } catch (JSONException e) {
        }


        // Returns the text rather than the JSONObject, ready to be used as a request body.
        return json.toString();
    }
}
