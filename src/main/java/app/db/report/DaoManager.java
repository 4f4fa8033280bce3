/*
 * Holds one process-wide greenDAO stack for the report database in static fields. init must run
 * first: it opens the database through the dev helper, builds the master on the writable database
 * and opens one session. Until then, or if opening fails, the getters return null.
 */
package app.db.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DaoManager {

    public static final String DB_NAME = "report2.db";

    public static DaoMaster.DevOpenHelper helper;
    public static DaoMaster daoMaster;
    public static DaoSession daoSession;

    public static void init(Context context) {
        DaoManager.helper = new DaoMaster.DevOpenHelper(context, DaoManager.DB_NAME, null);
        try {
            // Any failure while opening is only printed, leaving daoMaster null so no session is
            // created.
            DaoManager.daoMaster = new DaoMaster(getWritableDatabase());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (DaoManager.daoMaster != null) {
            DaoManager.daoSession = DaoManager.daoMaster.newSession();
        }
    }

    public static ReportRecordDao getReportRecordDao() {
        if (getDaoSession() != null) {
            return getDaoSession().getReportRecordDao();
        }
        return null;
    }

    public static DaoSession getDaoSession() {
        return DaoManager.daoSession;
    }

    public static SQLiteDatabase getWritableDatabase() {
        if (DaoManager.helper != null) {
            return DaoManager.helper.getWritableDatabase();
        }
        return null;
    }

    public static SQLiteDatabase getReadableDatabase() {
        if (DaoManager.helper != null) {
            return DaoManager.helper.getReadableDatabase();
        }
        return null;
    }

}
