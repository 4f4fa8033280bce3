/*
 * Drives login, logout, the float icon and menu, and role upload through SdkManager, on a
 * SdkTestHost that runs the app, a game activity and a local back end. Pages are walked with
 * nextPage and tap, and callbacks are awaited with waitFor. host.server.received lists the
 * requests per path, so each test can check how many reached the back end.
 */
package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuIconItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import account.login.ui.floating.window.FloatWindowManager;
import app.cache.model.RoleInfo;
import app.login.session.LoginSession;
import app.ui.page.launch.BannerView;
import standin.SdkEndpoints;

/** Login, logout, float icon and menu, role upload, through SdkManager as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {
    private SdkTestHost host;
    private Activity game;

    /**
     * Each test gets a freshly started host and game activity, so no login state carries from one
     * test to the next.
     */
    @Before
    public void setUp() throws Exception {
        host = new SdkTestHost().start();
        game = host.game();
    }

    @After
    public void tearDown() {
        // Puts the menu entries back to an empty list, so the next test sees the empty menu again.
        SdkEndpoints.menu = new JSONArray();
        host.stop();
    }

    @Test
    public void loginThroughPagesThenRestoresSession() throws Exception {
        // loginAs walks the login pages for the name and returns the result code, 0 on success.
        // The account's uid must equal the openId of the session stored under the app id
        // 1000000001.
        assertEquals(0, host.loginAs(game, "alice"));
        assertEquals(String.valueOf(LoginSession.restoreFromString("1000000001").getOpenId()), host.account.getUidString());
        System.out.println("login pages " + host.pages + " account " + host.account.getUidString() + "/" + host.account.getSessionId());
        // A first login uses the OAuth path and the real-name check exactly once each.
        assertEquals(1, host.server.received("/account/oauth/login").size());
        assertEquals(1, host.server.received("/realname/verify").size());

        // A second login restores the stored session through the select-account page.
        String first = host.account.getUidString();
        // host.login starts a login without answering it. The first nextPage passes the account
        // page, and the second returns the select-account page, whose "continue" keeps the stored
        // account.
        host.login(game);
        host.nextPage();
        SdkTestHost.tap(host.nextPage(), "continue");
        // code[0] holds Integer.MIN_VALUE until the login callback writes its result.
        SdkTestHost.waitFor(() -> host.code[0] != Integer.MIN_VALUE);
        assertEquals(0, host.code[0]);
        assertEquals(first, host.account.getUidString());
        // The page list spans both logins: first the account and select-method pages, then the
        // account and select-account pages.
        assertEquals(Arrays.asList("loginaccount", "loginselectmethod", "loginaccount", "loginselectaccount"), host.pages);
        // The restored login goes through the app-login path, not OAuth again.
        assertEquals(1, host.server.received("/account/app/login").size());
    }

    @Test
    public void emptyNameAndCancelEndTheLogin() throws Exception {
        // An empty name ends the login with -102.
        assertEquals(-102, host.loginAs(game, ""));
        // Cancel goes back to the method page; closing it ends with -12.
        host.login(game);
        host.nextPage();
        SdkTestHost.tap(host.nextPage(), "MI");
        // signIn(null) answers the sign-in with no account, which counts as the cancel.
        SdkTestHost.signIn(null);
        SdkTestHost.tap(host.nextPage(), "close");
        SdkTestHost.waitFor(() -> host.code[0] != Integer.MIN_VALUE);
        assertEquals(-12, host.code[0]);
        // No account is kept after -12.
        assertNull(host.account);
    }

    @Test
    public void logoutNeedsASecondPress() throws Exception {
        host.loginAs(game, "bob");
        List<Integer> codes = new ArrayList<>();
        // The first logout only shows the press-again toast and calls no callback; the second one
        // completes the logout.
        SdkManager.getInstance().logout(game, codes::add);
        SdkTestHost.idle();
        assertEquals("再按一次将会退出", ShadowToast.getTextOfLatestToast());
        assertTrue(codes.isEmpty());
        SdkManager.getInstance().logout(game, codes::add);
        SdkTestHost.waitFor(() -> !codes.isEmpty());
        // 10001 is the logout result. After it, the logging-in flag, the user info and the float
        // window are all cleared.
        assertEquals(Arrays.asList(10001), codes);
        assertFalse(SdkManager.isLoggingIn());
        assertNull(SdkManager.getInstance().getUserInfo());
        assertFalse(FloatWindowManager.getInstance().isShowing());
    }

    @Test
    public void floatIconShowsAfterLoginAndOpensTheMenu() throws Exception {
        // The float window stays hidden until a login.
        assertFalse(FloatWindowManager.getInstance().isShowing());
        host.loginAs(game, "carol");
        // A pause and resume of the game brings the icon up after the login.
        host.game.pause().resume();
        SdkTestHost.waitFor(FloatWindowManager.getInstance()::isShowing);
        SdkTestHost.findText(game.getWindow().getDecorView(), "菜单").performClick();
        // With the menu list empty, the click only shows a toast, but the menu list path is still
        // requested once.
        SdkTestHost.waitFor(() -> "暂无菜单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无菜单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.server.received("/portal/contentapi/setting/sdk/menu/list").size());

        // Two entries from the back end: the dialog lists them in MenuAdapter's cells; a tap opens the entry's page.
        SdkEndpoints.menu = new JSONArray().put(new JSONObject().put("name", "礼包").put("url", "http://www.example.com/gift"))
                .put(new JSONObject().put("name", "客服").put("url", "http://www.example.com/help"));
        SdkTestHost.findText(game.getWindow().getDecorView(), "菜单").performClick();
        // With entries present, the click opens an AlertDialog instead of a toast.
        SdkTestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> cells = new ArrayList<>();
        // Only the cells laid out as children are read; two entries fit, so both are seen in
        // back-end order.
        for (int i = 0; i < list.getChildCount(); i++) {
            cells.add(((MiFloatMenuIconItem) list.getChildAt(i)).getText().toString());
        }
        System.out.println("float menu cells " + cells);
        assertEquals(Arrays.asList("礼包", "客服"), cells);
        // Tapping position 1 starts BannerView with the second entry's url as the "url" extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent page = shadowOf(host.app).getNextStartedActivity();
        System.out.println("float menu tap opens " + page.getComponent().getShortClassName() + " " + page.getStringExtra("url"));
        assertEquals(BannerView.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.example.com/help", page.getStringExtra("url"));
    }

    @Test
    public void roleUploadChecksThenSends() throws Exception {
        List<Integer> results = new ArrayList<>();
        ErrorCallback cb = new ErrorCallback() {
            public void onSuccess() {
                results.add(0);
            }

            public void onError(int error) {
                results.add(error);
            }
        };
        RoleInfo role = new RoleInfo("r1", "hero", "3", "s1", "server", "c1", null);
        // Four calls exercise each check in turn: empty fields before login, a filled role before
        // login, no active network after login, and a normal upload.
        SdkManager.getInstance().reportRoleInfo(new RoleInfo("", "", "", "", "", "", null), cb);
        SdkManager.getInstance().reportRoleInfo(role, cb);
        host.loginAs(game, "dave");
        ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network makes the third call fail its network check; the saved info
        // is put back for the fourth call.
        shadowOf(cm).setActiveNetworkInfo(null);
        SdkManager.getInstance().reportRoleInfo(role, cb);
        shadowOf(cm).setActiveNetworkInfo(network);
        SdkManager.getInstance().reportRoleInfo(role, cb);
        SdkTestHost.waitFor(() -> results.size() == 4);
        // Codes in call order are -123 for empty fields, -120 when not logged in, -121 without a
        // network and 0 on success; only the last call reaches the server.
        assertEquals(Arrays.asList(-123, -120, -121, 0), results);
        assertEquals(1, host.server.received("/sdk/role/upload").size());
    }
}
