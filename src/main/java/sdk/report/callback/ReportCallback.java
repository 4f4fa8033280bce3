/*
 * Callback contract reporting whether a report with the given identifiers succeeded or failed.
 */
package sdk.report.callback;

public interface ReportCallback {

    public void onReportSuccess(int what, String appId, String eventId, String eventName, boolean isNetFlow);

    public void onReportFailure(int what, String appId, String eventId, boolean isNetFlow);
}
