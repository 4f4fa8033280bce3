/*
 * Process-wide singleton that forwards report success and failure events to whichever
 * ReportCallback was last registered through setCallback. When no callback is registered, events
 * are dropped.
 */
package sdk.report.callback;

public class ReportCallbackDispatcher implements ReportCallback {
	
	public static volatile ReportCallbackDispatcher instance;

	public ReportCallback callback;

	/**
	 * Double-checked locking; the volatile field makes a fully built instance visible to threads
	 * that skip the lock.
	 */
	public static ReportCallbackDispatcher getInstance() {

		if (instance == null) {
            synchronized (ReportCallbackDispatcher.class) {
            	if (instance == null)
                    instance = new ReportCallbackDispatcher();
            }
        }
		return instance;
	}

	@Override
	public void onReportSuccess(int what, String appId, String eventId, String eventName, boolean isFlow) {

		// Reading the field once into a local keeps the null check and the call on the same
		// callback if setCallback runs meanwhile.
		ReportCallback current = callback;
		if (current != null)
            current.onReportSuccess(what, appId, eventId, eventName, isFlow);
	}

	@Override
	public void onReportFailure(int what, String appId, String eventId, boolean isFlow) {

		ReportCallback current = callback;
		if (current != null)
            current.onReportFailure(what, appId, eventId, isFlow);
	}
	
    public synchronized void setCallback(ReportCallback callback) {

        this.callback = callback;
    }
	
}
