package app.db.query;

import android.content.Context;

import app.db.report.DaoManager;
import app.db.report.ReportRecord;
import app.db.report.ReportRecordDao;
import app.util.base.TaskRunner;
import app.util.base.XorCipher;
import sdk.report.ReportInfo;
import sdk.report.model.BaseReport;

/**
 * Entry of the report store: queues each report as an encoded row of the report database and lets
 * the drain (ReportManager.onDatabaseChanged) send them.
 */
public class ReportHub {
    private static ReportHub instance;

    private final Context context;
    private final ReportInfo info;

    private ReportHub(Context context, ReportInfo info) {
        this.context = context;
        this.info = info;
    }

    /**
     * Creates the hub on the first call; each call sets whether reports may be sent (false keeps
     * the store in CTA mode).
     */
    public static synchronized void init(Context context, boolean sendAllowed, ParamProvider provider) {
        // Later calls keep the first context and provider; only the send switch changes.
        if (instance == null) {
            instance = new ReportHub(context, new ReportInfo(provider));
        }
        // This is set on every call, so a later init can enter or leave CTA mode.
        StoreConstants.ctaMode = !sendAllowed;
    }

    public static ReportHub getInstance() {
        return instance;
    }

    public void setTestMode(boolean testMode) {
        StoreConstants.getInstance().debug = testMode;
    }

    // Opens the database and sends the rows left from an earlier run.
    public void start() {
        DaoManager.init(context);
        drain(false);
    }

    public ReportInfo getInfo() {
        return info;
    }

    public void send(BaseReport report) {
        String query = report.toString();
        ReportRecordDao dao = DaoManager.getReportRecordDao();
        // Without a DAO the report is dropped, not queued.
        if (dao == null) {
            return;
        }
        synchronized (StoreConstants.dbLock) {
            // A null id lets the database assign one. The title is the app id and the content is
            // the encoded query.
            dao.insert(new ReportRecord(null, report.getAppId(), XorCipher.encryptString(query)));
        }
        drain(true);
    }

    // One worker runs the passes, so two passes never overlap.
    private void drain(boolean selfChange) {
        // selfChange is true when called from send, after this process added a row, and false from
        // start.
        TaskRunner.enqueue("_rr_", () -> new ReportManager(context).onDatabaseChanged(selfChange), 10);
    }
}
