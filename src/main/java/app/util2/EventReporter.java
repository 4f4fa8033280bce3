/*
 * Turns a page name, page ID and event name into one page event and reports it as a page view
 * through the tracking facade.
 */
package app.util2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.tracking.PageTrackEvent;
import app.tracking.TrackingFacade;

public class EventReporter {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static void reportEvent(String pageName, String pageID, String pageEventName) {
		// When the proxy result is flagged as supported, the method returns at once and nothing is
		// reported.
		if (PatchProxy.proxy(new Object[] { pageName, pageID, pageEventName }, null,
				changeQuickRedirect, true, 1884, new Class[] { String.class, String.class, String.class },
				Void.TYPE).isSupported) {
			return;
		}
		TrackingFacade.reportPageView(new PageTrackEvent.PageEventBuilder().setPageName(pageName)
				.setPageId(pageID).setPageEventName(pageEventName).build());
	}
}
