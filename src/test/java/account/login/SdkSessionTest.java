package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.login.ui.floating.window.FloatWindowManager;
import app.cache.model.RoleInfo;

/** Jobs of a logged-in game: logout (D4), float icon and menu (D9), role upload (D10). */
@RunWith(RobolectricTestRunner.class)
public class SdkSessionTest {
    private SdkTestHost host;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        host = new SdkTestHost().start();
        game = host.game();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void logoutNeedsASecondPress() throws Exception {
        assertEquals(0, host.loginAs(game, "bob"));
        List<Integer> codes = new ArrayList<>();
        SdkManager.getInstance().logout(game, codes::add);
        SdkTestHost.pagesIdle();
        assertEquals("再按一次将会退出", ShadowToast.getTextOfLatestToast());
        assertTrue(codes.isEmpty());
        SdkManager.getInstance().logout(game, codes::add);
        SdkTestHost.waitFor(() -> !codes.isEmpty());
        assertEquals(Collections.singletonList(10001), codes);
        assertFalse(SdkManager.isLoggingIn());
        assertNull(SdkManager.getInstance().getUserInfo());
        assertFalse(FloatWindowManager.getInstance().isShowing());
    }

    @Test
    public void floatIconShowsAfterLoginAndOpensTheMenu() throws Exception {
        assertFalse(FloatWindowManager.getInstance().isShowing());
        host.loginAs(game, "carol");
        host.game.pause().resume();
        SdkTestHost.waitFor(FloatWindowManager.getInstance()::isShowing);
        assertTrue(FloatWindowManager.getInstance().isShowing());
        SdkTestHost.findText(game.getWindow().getDecorView(), "菜单").performClick();
        SdkTestHost.waitFor(() -> "暂无菜单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无菜单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.server.received("/portal/contentapi/setting/sdk/menu/list").size());
    }

    @Test
    public void roleUploadChecksThenSends() throws Exception {
        List<Integer> errors = new ArrayList<>();
        ErrorCallback cb = new ErrorCallback() {
            public void onSuccess() {
                errors.add(0);
            }

            public void onError(int error) {
                errors.add(error);
            }
        };
        RoleInfo role = new RoleInfo("r1", "hero", "3", "s1", "server", "c1", null);
        SdkManager.getInstance().reportRoleInfo(new RoleInfo("", "", "", "", "", "", null), cb);
        SdkManager.getInstance().reportRoleInfo(role, cb);
        host.loginAs(game, "dave");
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SdkManager.getInstance().reportRoleInfo(role, cb);
        shadowOf(cm).setActiveNetworkInfo(network);
        SdkManager.getInstance().reportRoleInfo(role, cb);
        SdkTestHost.waitFor(() -> errors.size() == 4);
        assertEquals(List.of(-123, -120, -121, 0), errors);
        assertEquals(1, host.server.received("/sdk/role/upload").size());
    }
}
