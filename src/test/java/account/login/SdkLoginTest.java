package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.login.session.LoginSession;

@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {
    private SdkTestHost host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void loginThroughPagesThenRestoresSession() throws Exception {
        host = new SdkTestHost().start();
        Activity game = host.game();
        host.login(game);
        Activity loginPage = host.nextPage();
        Activity method = host.nextPage();
        SdkTestHost.tap(method, "MI");
        SdkTestHost.signIn("alice");
        SdkTestHost.waitFor(() -> host.code[0] != Integer.MIN_VALUE);
        assertEquals(0, host.code[0]);
        assertNotNull(host.account);
        LoginSession session = LoginSession.restoreFromString("1000000001");
        assertEquals(String.valueOf(session.getOpenId()), host.account.getUidString());
        System.out.println("login pages " + host.pages + " account " + host.account.getUidString() + "/" + host.account.getSessionId());
        assertEquals(Arrays.asList("loginaccount", "loginselectmethod"), host.pages);
    }
}
