// Stand-in for the relocated greenDAO WhereCondition; its conditions are the library's (greendao 2.1.0).
package b.g.c.n;

import java.util.List;

import de.greenrobot.dao.query.WhereCondition;

public interface h {

    void a(StringBuilder builder, String tableAlias);

    void a(List<Object> values);

    class b_2 extends WhereCondition.PropertyCondition implements h {
        public final b.g.c.i d;

        public b_2(b.g.c.i property, String op) {
            super(property, op);
            d = property;
        }

        public void a(StringBuilder builder, String tableAlias) {
            appendTo(builder, tableAlias);
        }

        public void a(List<Object> values) {
            appendValuesTo(values);
        }
    }

    class c_2 extends WhereCondition.StringCondition implements h {
        public c_2(String string, Object... values) {
            super(string, values);
        }

        public void a(StringBuilder builder, String tableAlias) {
            appendTo(builder, tableAlias);
        }

        public void a(List<Object> values) {
            appendValuesTo(values);
        }
    }
}
