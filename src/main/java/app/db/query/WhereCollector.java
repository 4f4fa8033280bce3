package app.db.query;

import com.xiaomi.greendao.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Gathers where-conditions for one dao's query and renders them joined by AND; each added
 * condition is first checked against the dao's properties.
 */
public class WhereCollector<T> {
    public final b.g.c.a_2<T, ?> dao;
    public final List<b.g.c.n.h> conditions;
    public final String tablePrefix;

    public WhereCollector(b.g.c.a_2<T, ?> dao, String tablePrefix) {
        this.dao = dao;
        this.tablePrefix = tablePrefix;
        this.conditions = new ArrayList();
    }

    // Joins all given conditions with the operator into one bracketed condition.
    public b.g.c.n.h combine(String operator, b.g.c.n.h h1, b.g.c.n.h h2, b.g.c.n.h... hn) {
        StringBuilder builder = new StringBuilder("(");
        List<Object> values = new ArrayList();
        this.appendCondition(builder, values, h1);
        builder.append(operator);
        this.appendCondition(builder, values, h2);
        b.g.c.n.h[] moreConditions = hn;
        // The operator is inserted verbatim, so the caller must supply its own spaces, such as "
        // OR ".
        int moreCount = hn.length;
        for (int index = 0; index < moreCount; ++index) {
            b.g.c.n.h h = moreConditions[index];
            builder.append(operator);
            this.appendCondition(builder, values, h);
        }
        builder.append(')');
        return new b.g.c.n.h.c_2(builder.toString(), values.toArray());
    }

    /**
     * A null dao skips the check entirely, so any property passes.
     */
    public void checkProperty(b.g.c.i property) {
        if (this.dao != null) {
            b.g.c.i[] allProperties = this.dao.y();
            boolean found = false;
            b.g.c.i[] properties = allProperties;
            int propertyCount = allProperties.length;
            for (int index = 0; index < propertyCount; ++index) {
                b.g.c.i allowedProperty = properties[index];
                // Properties are compared by reference, not equals, so only the dao's own property
                // instances are accepted.
                if (property == allowedProperty) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                throw new DaoException("Property '" + property.c + "' is not part of " + this.dao);
            }
        }

    }

    /**
     * Only b_2 conditions carry a property to validate; other condition types pass unchecked.
     */
    public void checkCondition(b.g.c.n.h condition) {
        if (condition instanceof b.g.c.n.h.b_2) {
            b.g.c.i property = ((b.g.c.n.h.b_2) condition).d;
            this.checkProperty(property);
        }

    }

    /**
     * Each condition is validated before it is stored, so a failing one throws and leaves the
     * earlier ones of the same call already added.
     */
    public void addCondition(b.g.c.n.h h1, b.g.c.n.h... hn) {
        this.checkCondition(h1);
        this.conditions.add(h1);
        b.g.c.n.h[] moreConditions = hn;
        int moreCount = hn.length;
        for (int index = 0; index < moreCount; ++index) {
            b.g.c.n.h condition = moreConditions[index];
            this.checkCondition(condition);
            this.conditions.add(condition);
        }

    }

    /**
     * Renders with the given tableName rather than tablePrefix; with no conditions nothing is
     * appended.
     */
    public void appendConditions(StringBuilder builder, String tableName, List<Object> values) {
        ListIterator it = this.conditions.listIterator();

        while (it.hasNext()) {
            // hasPrevious is true for every element after the first, giving "c1 AND c2 AND c3".
            if (it.hasPrevious()) {
                builder.append(" AND ");
            }

            b.g.c.n.h condition = (b.g.c.n.h) it.next();
            condition.a(builder, tableName);
            // Values are appended right after each condition's text so placeholder order matches
            // value order.
            condition.a(values);
        }

    }

    /**
     * Uses the collector's tablePrefix, unlike appendConditions.
     */
    public void appendCondition(StringBuilder builder, List<Object> valuesTarget, b.g.c.n.h condition) {
        this.checkCondition(condition);
        condition.a(builder, this.tablePrefix);
        condition.a(valuesTarget);
    }

    public boolean isEmpty() {
        return this.conditions.isEmpty();
    }
}
