/*
 * Declares a lookup that returns a BaseReport for a type string.
 */
package app.db.query;

import sdk.report.model.BaseReport;

public interface ReportProvider {
    BaseReport get(String type);
}
