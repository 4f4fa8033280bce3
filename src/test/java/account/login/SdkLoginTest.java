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
        host.nextPage();
        SdkTestHost.tap(host.nextPage(), "MI");
        SdkTestHost.signIn("alice");
        SdkTestHost.waitFor(() -> host.code[0] != Integer.MIN_VALUE);
        assertEquals(0, host.code[0]);
        assertNotNull(host.account);
        LoginSession session = LoginSession.restoreFromString("1000000001");
        assertEquals(String.valueOf(session.getOpenId()), host.account.getUidString());
        System.out.println("login pages " + host.pages + " account " + host.account.getUidString() + "/" + host.account.getSessionId());
        assertEquals(Arrays.asList("loginaccount", "loginselectmethod"), host.pages);
        assertEquals(1, host.server.received("/account/oauth/login").size());
        assertEquals(1, host.server.received("/realname/verify").size());

        // A second login restores the stored session through the select-account page.
        String first = host.account.getUidString();
        host.login(game);
        host.nextPage();
        SdkTestHost.tap(host.nextPage(), "continue");
        SdkTestHost.waitFor(() -> host.code[0] != Integer.MIN_VALUE);
        assertEquals(0, host.code[0]);
        assertEquals(first, host.account.getUidString());
        assertEquals(Arrays.asList("loginaccount", "loginselectmethod", "loginaccount", "loginselectaccount"), host.pages);
        assertEquals(1, host.server.received("/account/app/login").size());
    }

    @Test
    public void emptyNameAndCancelEndTheLogin() throws Exception {
        host = new SdkTestHost().start();
        Activity game = host.game();
        host.login(game);
        host.nextPage();
        SdkTestHost.tap(host.nextPage(), "MI");
        SdkTestHost.signIn("");
        SdkTestHost.waitFor(() -> host.code[0] != Integer.MIN_VALUE);
        assertEquals(-102, host.code[0]);

        // Cancel goes back to the method page; closing it ends with -12.
        host.login(game);
        host.nextPage();
        SdkTestHost.tap(host.nextPage(), "MI");
        SdkTestHost.signIn(null);
        SdkTestHost.tap(host.nextPage(), "close");
        SdkTestHost.waitFor(() -> host.code[0] != Integer.MIN_VALUE);
        assertEquals(-12, host.code[0]);
        assertEquals(null, host.account);
    }
}
