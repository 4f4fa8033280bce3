// Stand-in for the relocated greenDAO AbstractDaoMaster; its dao configs are the library's (greendao 2.1.0).
package b.g.c;

import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.greendao.identityscope.IdentityScopeType;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.dao.internal.DaoConfig;

public abstract class b_2 {

    protected final SQLiteDatabase a;

    protected final Map<Class<? extends a_2<?, ?>>, b.g.c.m.a_2> c = new HashMap<>();

    public b_2(SQLiteDatabase db, int schemaVersion) {
        a = db;
    }

    // Registers a dao class: reads its table and properties once for every later session.
    protected void e(Class<? extends a_2<?, ?>> daoClass) {
        c.put(daoClass, new b.g.c.m.a_2(new DaoConfig(a, daoClass)));
    }

    public abstract c_2 c();

    public abstract c_2 d(IdentityScopeType type);
}
