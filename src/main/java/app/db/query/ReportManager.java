/*
 * Sends the stored report records whenever the report table changes. onDatabaseChanged reads every
 * record under StoreConstants.dbLock and decodes each content with XorCipher. Records titled
 * "post" go out together through StoreConstants.reportPosts, and every other record is queued as
 * its own ReportTask on TaskRunner. beginReport is called before the read, and endReport is called
 * on the paths that send nothing.
 */
package app.db.query;

import android.content.Context;
import android.util.Log;

import app.common.data.ReportRecordList;
import app.db.report.DaoManager;
import app.db.report.ReportRecord;
import app.util.base.TaskRunner;
import app.util.base.XorCipher;

import java.util.ArrayList;

public class ReportManager {
    public Context context;

    public ReportManager(Context context) {
        this.context = context;
    }

    /**
     * 数据表发生变化的时候的回调
     *
     * @param selfChange 是否是自己触发的
     */
    public void onDatabaseChanged(boolean selfChange) {
        StoreConstants.getInstance();
        // ctaMode is a static flag; when it is set, the method returns before it touches the
        // database or calls beginReport.
        if (StoreConstants.ctaMode) {
            if (StoreConstants.getInstance().debug) {
                Log.e("ReportManager", "CTA mode");
            }
            return;
        }
        if (StoreConstants.getInstance().debug) {
            Log.e("ReportManager", "***** Report database is changed ***** selfChange=" + selfChange);
        }
        // Without a DAO, nothing is queried and beginReport has not been called yet.
        if (DaoManager.getReportRecordDao() == null)
            return;
        StoreConstants.getInstance().beginReport();
        ArrayList<String> posts = new ArrayList<>();
        ReportRecordList<ReportRecord> reportRecords__ = null;
        long count = 0;
        try {
            count = 0;
            // The query, the size check and the clear hold the same lock as the delete below, so
            // they don't interleave with other writes that use dbLock.
            synchronized (StoreConstants.dbLock) {
                reportRecords__ = DaoManager.getReportRecordDao().queryRecords();
                if (reportRecords__ != null) {
                    count = reportRecords__.count();
                    if (StoreConstants.getInstance().debug) {
                        Log.e("ReportManager", "before cursor count = " + count);
                    }
                    // 记录过多时清空后重新查询
                    if (count >= 1000) {
                        DaoManager.getReportRecordDao().clear();
                        reportRecords__ = DaoManager.getReportRecordDao().queryRecords();
                    }
                } else {
                    count = 0;
                }
            }
            // Recounting outside the lock picks up the re-queried set: a table of 1000 rows is
            // cleared, the recount gives 0 unless rows arrived in between, and the method ends
            // below.
            if (reportRecords__ != null)
                count = reportRecords__.count();
            if (StoreConstants.getInstance().debug) {
                Log.e("ReportManager", "after cursor count = " + count);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (count <= 0) {
            StoreConstants.getInstance().endReport();
            return;
        }
        // Small batches raised by this process's own change wait: 5 records with selfChange true
        // end the report unsent, while 5 with selfChange false, or 10 or more either way, are
        // sent.
        if (count < 10 && selfChange) {
            StoreConstants.getInstance().endReport();
        } else {
            try {
                ArrayList<Long> ids = new ArrayList<>();
                // ids collects every record's id, GET ones included, so the delete below removes
                // those rows too.
                for (ReportRecord reportRecord : reportRecords__.toList()) {
                    long id = reportRecord.getId();
                    ids.add(id);
                    String record = reportRecord.getTitle();
                    String value = XorCipher.decodeString(reportRecord.getContent());
                    if ("post".equals(record)) {
                        if (StoreConstants.getInstance().debug) {
                            Log.e("ReportManager", "POST cursor value = " + value);
                        }
                        posts.add(value);
                    } else {
                        if (StoreConstants.getInstance().debug) {
                            Log.e("ReportManager", "GET cursor value = " + value);
                        }
                        // Each GET record is queued on "_rr_" with its row id.
                        TaskRunner.enqueue("_rr_", new ReportTask(value, 0, id), 10);
                    }
                }
                if (posts.size() > 0) {
                    StoreConstants.getInstance().reportPosts(posts);
                    // Rows are deleted only when at least one POST was sent and at least one id
                    // was collected.
                    if (ids.size() > 0) {
                        synchronized (StoreConstants.dbLock) {
                            DaoManager.getReportRecordDao().deleteRecords(ids);
                        }
                    }
                }
            } catch (Throwable ex) {
                // Failures are printed only in debug mode; rows not yet deleted stay for the next
                // change.
                if (StoreConstants.getInstance().debug)
                    ex.printStackTrace();
            }
        }
    }
}
