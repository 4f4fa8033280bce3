/*
 * Collects WHERE conditions for one DAO and renders them as SQL text plus a list of bound values.
 * Each condition is checked before it is stored or rendered, and only property-based conditions
 * are checked: their property must be one of the DAO's own properties. addCondition fills the
 * shared list, and appendConditions later writes every stored condition joined by AND. combine
 * builds one bracketed condition from several, writing each with tablePrefix. It returns that
 * condition instead of storing it, so callers pass it to addCondition. With a null dao no property
 * is ever rejected.
 */
package app.db.query;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class WhereCollector<T> {
    public final AbstractDao<T, ?> dao;
    public final List<WhereCondition> conditions;
    /**
     * Prefix used by combine and appendCondition; appendConditions takes its own tableName
     * instead.
     */
    public final String tablePrefix;

    public WhereCollector(AbstractDao<T, ?> dao, String tablePrefix) {
        this.dao = dao;
        this.tablePrefix = tablePrefix;
        this.conditions = new ArrayList();
    }

    // Joins all given conditions with the operator into one bracketed condition.
    public WhereCondition combine(String operator, WhereCondition first, WhereCondition second, WhereCondition... more) {
        // The operator is inserted verbatim, so it must carry its own spaces: combine(" OR ", a,
        // b, c) gives "(a OR b OR c)" with the values of a, then b, then c.
        StringBuilder builder = new StringBuilder("(");
        List<Object> values = new ArrayList();
        this.appendCondition(builder, values, first);
        builder.append(operator);
        this.appendCondition(builder, values, second);
        WhereCondition[] moreConditions = more;
        int moreCount = more.length;
        for (int index = 0; index < moreCount; ++index) {
            WhereCondition condition = moreConditions[index];
            builder.append(operator);
            this.appendCondition(builder, values, condition);
        }
        builder.append(')');
        // The collected values stay in the same order as the placeholders written into the text.
        return new WhereCondition.StringCondition(builder.toString(), values.toArray());
    }

    /**
     * Membership is tested by reference (==), not equals, so the property must be the exact
     * instance from dao.getProperties(); an equal copy is rejected.
     */
    public void checkProperty(Property property) {
        if (this.dao != null) {
            Property[] allProperties = this.dao.getProperties();
            boolean found = false;
            Property[] properties = allProperties;
            int propertyCount = allProperties.length;
            for (int index = 0; index < propertyCount; ++index) {
                Property allowedProperty = properties[index];
                if (property == allowedProperty) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                throw new DaoException("Property '" + property.name + "' is not part of " + this.dao);
            }
        }

    }

    /**
     * Only PropertyCondition conditions carry a property to validate; other condition types pass unchecked.
     */
    public void checkCondition(WhereCondition condition) {
        if (condition instanceof WhereCondition.PropertyCondition) {
            Property property = ((WhereCondition.PropertyCondition) condition).property;
            this.checkProperty(property);
        }

    }

    /**
     * Each condition is checked just before it is added, so if a later one fails, those before it
     * are already in the list.
     */
    public void addCondition(WhereCondition first, WhereCondition... more) {
        this.checkCondition(first);
        this.conditions.add(first);
        WhereCondition[] moreConditions = more;
        int moreCount = more.length;
        for (int index = 0; index < moreCount; ++index) {
            WhereCondition condition = moreConditions[index];
            this.checkCondition(condition);
            this.conditions.add(condition);
        }

    }

    public void appendConditions(StringBuilder builder, String tableName, List<Object> values) {
        // Renders the stored conditions in insertion order; an empty list appends nothing.
        ListIterator it = this.conditions.listIterator();

        while (it.hasNext()) {
            // hasPrevious is false only before the first element, so " AND " falls between
            // conditions and never leads: [a, b, c] becomes "a AND b AND c".
            if (it.hasPrevious()) {
                builder.append(" AND ");
            }

            WhereCondition condition = (WhereCondition) it.next();
            // Text and values are appended together so the values line up with the placeholders in
            // the text.
            condition.appendTo(builder, tableName);
            condition.appendValuesTo(values);
        }

    }

    public void appendCondition(StringBuilder builder, List<Object> valuesTarget, WhereCondition condition) {
        this.checkCondition(condition);
        condition.appendTo(builder, this.tablePrefix);
        condition.appendValuesTo(valuesTarget);
    }

    public boolean isEmpty() {
        return this.conditions.isEmpty();
    }
}
