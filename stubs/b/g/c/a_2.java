// Stand-in for the relocated greenDAO AbstractDao; hands on to de.greenrobot:greendao 2.1.0.
package b.g.c;

import java.util.Arrays;

import de.greenrobot.dao.AbstractDao;

public abstract class a_2<T, K> extends AbstractDao<T, K> {

    public a_2(b.g.c.m.a_2 config, c_2 session) {
        super(config.config, session);
    }

    // The dao's properties, each one created as a b.g.c.i.
    public i[] y() {
        return Arrays.copyOf(getProperties(), getProperties().length, i[].class);
    }
}
