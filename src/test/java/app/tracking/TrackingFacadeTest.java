/*
 * Checks that an event reported through TrackingFacade, after OneTrackManager and TrackingFacade
 * are set up, reaches OneTrack.TRACKED keyed by its event name. It must carry its num and step,
 * the client passed to init, and the common ac property.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.xiaomi.onetrack.OneTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackingFacadeTest {

    @Test
    public void reportEventReachesAnalyticsWithCommonProperties() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        OneTrackManager.getInstance().initOneTrack(ctx, "123", "SDK_MI_SP_3.4.3");
        TrackingFacade.init(ctx, "123", "mioauthjar", "SDK_MI_SP_3.4.3", 3040300, "mioauthjarbase");
        // Cleared after setup so that index 0 can only be the event reported below.
        OneTrack.TRACKED.clear();
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(153).setEventName("EVENT_PAY").setStep("1").build());
        // Polls up to 100 times at 50 ms, about five seconds, since the event can land after
        // reportEvent returns.
        for (int i = 0; i < 100 && OneTrack.TRACKED.isEmpty(); i++) {
            Thread.sleep(50);
        }
        Map.Entry<String, Map<String, Object>> event = OneTrack.TRACKED.get(0);
        assertEquals("EVENT_PAY", event.getKey());
        assertEquals(153, event.getValue().get("num"));
        assertEquals("xmsdk", event.getValue().get("ac"));
        assertEquals("1", event.getValue().get("step"));
        assertEquals("mioauthjar", event.getValue().get("client"));
    }
}
