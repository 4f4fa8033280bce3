/*
 * Turns a list of key-value entries into a query string: it sorts the list by key, writes each
 * entry as key=value and joins them with '&'. The builder and both comparator methods first defer
 * to PatchProxy and return its result when it is marked supported.
 */
package app.util2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class QueryStringBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private QueryStringBuilder() {
    }

    public static String buildSortedQuery(List<StringEntry> stringEntries) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stringEntries}, null, changeQuickRedirect, true, 1837, new Class[]{List.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            // Sorts the caller's list in place, so the caller sees the new order. Collections.sort
            // is stable, so entries with equal keys keep their relative order. A null key throws
            // NullPointerException in compareTo.
            Collections.sort(stringEntries, new Comparator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public int compareByKey(StringEntry param1, StringEntry param2) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{param1, param2}, this, changeQuickRedirect, false, 1838, new Class[]{StringEntry.class, StringEntry.class}, Integer.TYPE);
                    if(result.isSupported) {
                        return ((Integer) result.result).intValue();
                    } else {
                        // String.compareTo orders by UTF-16 code units, so uppercase keys sort
                        // before lowercase ones: "B" comes before "a".
                        return param1.getStringKey().compareTo(param2.getStringKey());
                    }
                }

                public int compare(Object param1, Object param2) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{param1, param2}, this, changeQuickRedirect, false, 1839, new Class[]{Object.class, Object.class}, Integer.TYPE);
                    if(result.isSupported) {
                        return ((Integer) result.result).intValue();
                    } else {
                        return this.compareByKey((StringEntry)param1, (StringEntry)param2);
                    }
                }
            });
            StringBuffer buffer = new StringBuffer();
            Iterator query = stringEntries.iterator();

            while (query.hasNext()) {
                StringEntry entry = (StringEntry)query.next();
                buffer.append(entry.getStringKey());
                buffer.append("=");
                buffer.append(entry.getStringValue());
                buffer.append("&");
            }

            String queryString = buffer.toString();
            // Drops the final separator: [b=2, a=1] becomes "a=1&b=2&" and then "a=1&b=2"; an
            // empty list gives an empty string. Keys and values are not encoded.
            if(queryString.endsWith("&")) {
                queryString = queryString.substring(0, queryString.length() - 1);
            }

            return queryString;
        }
    }
}
