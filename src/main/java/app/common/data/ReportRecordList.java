/*
 * Wraps the rows of one query; count() is the list's size and toList() returns that same list.
 */
package app.common.data;

import java.util.List;

/**
 * The rows one query returned.
 */
public class ReportRecordList<T> {
    private final List<T> list;

    public ReportRecordList(List<T> list) {
        this.list = list;
    }

    public long count() {
        return list.size();
    }

    public List<T> toList() {
        return list;
    }
}
