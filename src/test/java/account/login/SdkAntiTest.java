package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.session.LoginSession;
import standin.SdkEndpoints;

/** Anti-addiction (D5): under the init config's limits an adult sees nothing, a minor the alert. */
@RunWith(RobolectricTestRunner.class)
public class SdkAntiTest {
    private final SdkTestHost host = new SdkTestHost();

    @After
    public void tearDown() {
        SdkEndpoints.INIT_EXTRA.clear();
        SdkEndpoints.MINORS.clear();
        host.stop();
    }

    @Test
    public void minorGetsTheTimeAlertAdultNothing() throws Exception {
        SdkEndpoints.INIT_EXTRA.put("1000000001", new JSONObject().put("addiction", true)
                .put("workdayDuration", "300000").put("freeDayDuration", "300000"));
        host.start();
        Activity game = host.game();
        assertEquals(0, host.loginAs(game, "grown"));
        SdkTestHost.waitFor(() -> false);
        assertNull(shadowOf(host.app).getNextStartedActivity());

        SdkEndpoints.MINORS.add(LoginSession.restoreFromString("1000000001").getUuid());
        host.login(game);
        host.nextPage();
        SdkTestHost.tap(host.nextPage(), "continue");
        Activity alert = host.nextPage();
        assertEquals("MiAntiAlertActivity", alert.getClass().getSimpleName());
        assertNotNull(SdkTestHost.findText(alert.getWindow().getDecorView(), "有点累了吧"));
        assertNotNull(SdkTestHost.findText(alert.getWindow().getDecorView(), "今日已游戏0分钟，还可游戏5分钟"));
        assertNotNull(SdkTestHost.findText(alert.getWindow().getDecorView(), "再玩一会"));
    }
}
