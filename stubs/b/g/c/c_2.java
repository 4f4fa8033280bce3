// Stand-in for the relocated greenDAO AbstractDaoSession; hands on to de.greenrobot:greendao 2.1.0.
package b.g.c;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

public class c_2 extends AbstractDaoSession {

    public c_2(SQLiteDatabase db) {
        super(db);
    }

    protected <T> void m(Class<T> entityClass, a_2<T, ?> dao) {
        registerDao(entityClass, dao);
    }
}
