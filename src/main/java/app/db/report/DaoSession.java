package app.db.report;

import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.greendao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends b.g.c.c_2 {


    public final b.g.c.m.a_2 reportRecordDaoConfig;

    public final ReportRecordDao reportRecordDao;

    /**
     * Each session copies the registered dao config, so identity scopes are never shared between
     * sessions.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends b.g.c.a_2<?, ?>>, b.g.c.m.a_2> daoConfigMap) {
        super(db);
        // Fails with a NullPointerException if ReportRecordDao was not registered in the master.
        reportRecordDaoConfig = daoConfigMap.get(ReportRecordDao.class).a();
        reportRecordDaoConfig.b(type);
        reportRecordDao = new ReportRecordDao(reportRecordDaoConfig, this);
        m(ReportRecord.class, reportRecordDao);
    }

    /**
     * Drops cached entities only for this session's report dao.
     */
    public void clearIdentityScope() {
        reportRecordDaoConfig.f().a();
    }

    public ReportRecordDao getReportRecordDao() {
        return reportRecordDao;
    }

}
