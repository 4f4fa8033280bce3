/*
 * Sends one tracking event per banner action through TrackingFacade.reportClick. Each event uses
 * the fixed page name, the action as the event name and the banner id as the extra.
 */
package gamesdk.client.core.base.account.message.stats;

import app.tracking.PageTrackEvent;
import app.tracking.TrackingFacade;

/** Tracking of the account-message banner. */
public class BannerStats {
    public static void reportShown(String id) {
        report("show", id);
    }

    public static void reportClick(String id) {
        report("click", id);
    }

    public static void reportClose(String id) {
        report("close", id);
    }

    private static void report(String event, String id) {
        TrackingFacade.reportClick(new PageTrackEvent.PageEventBuilder().setPageName("account_message_banner")
                .setPageEventName(event).setExtra(id).build());
    }
}
