/*
 * Binds the report DAO to one database and one identity scope. The constructor copies the master's
 * shared config, sets up the scope type on that copy, builds the DAO from it and registers it for
 * ReportRecord entities.
 */
package app.db.report;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {


    public final DaoConfig reportRecordDaoConfig;

    public final ReportRecordDao reportRecordDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives this session its own identity scope instead of sharing cached entities
        // with other sessions.
        reportRecordDaoConfig = daoConfigMap.get(ReportRecordDao.class).clone();
        reportRecordDaoConfig.initIdentityScope(type);
        reportRecordDao = new ReportRecordDao(reportRecordDaoConfig, this);
        registerDao(ReportRecord.class, reportRecordDao);
    }

    public void clearIdentityScope() {
        // Clears cached entities, so later reads load fresh objects from the database.
        reportRecordDaoConfig.getIdentityScope().clear();
    }

    public ReportRecordDao getReportRecordDao() {
        return reportRecordDao;
    }

}
