// Stand-in for the relocated greenDAO DaoConfig, wrapping the library's final DaoConfig (greendao 2.1.0).
package b.g.c.m;

import com.xiaomi.greendao.identityscope.IdentityScopeType;

import de.greenrobot.dao.internal.DaoConfig;

public final class a_2 {

    public final DaoConfig config;

    public a_2(DaoConfig config) {
        this.config = config;
    }

    // A copy for one session, so sessions never share an identity scope.
    public a_2 a() {
        return new a_2(config.clone());
    }

    public void b(IdentityScopeType type) {
        config.initIdentityScope(de.greenrobot.dao.identityscope.IdentityScopeType.valueOf(type.name()));
    }

    public Scope f() {
        return new Scope();
    }

    public final class Scope {
        public void a() {
            config.getIdentityScope().clear();
        }
    }
}
