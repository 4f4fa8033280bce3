// Stand-in for the relocated greenDAO Property; hands on to de.greenrobot:greendao 2.1.0.
package b.g.c;

import de.greenrobot.dao.Property;

public class i extends Property {

    public final String c;

    public i(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
        c = name;
    }
}
