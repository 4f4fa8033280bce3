package app.db.query;

import android.net.Uri;

import app.db.report.DaoManager;
import sdk.report.callback.ReportCallbackDispatcher;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Sends one queued GET record and deletes its row when the server answers 200; on failure the row
 * stays for a later pass.
 */
public class ReportTask implements Runnable {
    // Ids of rows whose task is queued or running; each drain re-reads every row.
    public static final HashSet<Long> pending = new HashSet<>();

    private final String value;
    private final int type;
    private final long id;
    // 0: this task owns its row and runs; 1: a task for the row is already pending, so TaskRunner
    // drops this one.
    private final int state;

    public ReportTask(String value, int type, long id) {
        this.value = value;
        this.type = type;
        this.id = id;
        synchronized (pending) {
            state = pending.add(id) ? 0 : 1;
        }
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    @Override
    public void run() {
        try {
            // value is the stored query string, appended as the URL's query.
            String url = StoreConstants.getReportUrl() + "?" + value;
            Uri uri = Uri.parse(url);
            // These are read back from the query for the callbacks; an absent parameter gives
            // null.
            String appId = uri.getQueryParameter("appId");
            String eventId = uri.getQueryParameter("eventId");
            // Any status other than 200, including -1 for no answer, counts as a failure and
            // leaves the row.
            if (StoreConstants.request(url, null) == 200) {
                ReportCallbackDispatcher.getInstance().onReportSuccess(type, appId, eventId, uri.getQueryParameter("eventName"), false);
                ArrayList<Long> ids = new ArrayList<>();
                ids.add(id);
                // The delete holds dbLock, the same lock send holds while inserting.
                synchronized (StoreConstants.dbLock) {
                    DaoManager.getReportRecordDao().deleteRecords(ids);
                }
            } else {
                ReportCallbackDispatcher.getInstance().onReportFailure(type, appId, eventId, false);
            }
        } finally {
            // Removing the id in finally frees it for a later drain even when the request throws.
            synchronized (pending) {
                pending.remove(id);
            }
        }
    }
}
