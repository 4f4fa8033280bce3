package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.cache.model.UserSession;

/** The API with no caller in the app (D15), and the game-service connection dialogs (D12). */
@RunWith(RobolectricTestRunner.class)
public class SdkApiTest {
    private final SdkTestHost host = new SdkTestHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void entryLaunchInfoOrderQueryAndDeliveryReport() throws Exception {
        host.start();
        Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        String entry = launcher == null ? Activity.class.getName() : launcher.getComponent().getClassName();
        if (launcher == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(new ComponentName(host.app, entry));
            shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(new ComponentName(host.app, entry), filter);
        }
        Activity activity = Robolectric.buildActivity(Class.forName(entry).asSubclass(Activity.class),
                new Intent().putExtra("com.xiaomi.gamecenter.launcher_from", "gamecenter")).get();
        List<String> answers = new ArrayList<>();
        assertTrue(SdkManager.getInstance().handleEntryActivity(activity, new StateCallback() {
            public void onState(int state) {
                answers.add("state " + state);
            }

            public void onMessage(String downloadFrom, String launchFrom, boolean reward) {
                answers.add(launchFrom);
            }
        }));
        SdkManager.getInstance().queryOrder("order-1", (code, message) -> answers.add("order " + code));
        SdkManager.getInstance().reportPayEvent(new UserSession());
        SdkTestHost.waitFor(() -> answers.size() == 2 && !host.server.received("/pay/delivery/report").isEmpty());
        assertTrue(answers.contains("gamecenter"));
        assertEquals(1, host.server.received("/order-manager/order/v3/queryReceiptStatus").size());
        assertEquals(1, host.server.received("/pay/delivery/report").size());
    }

    @Test
    public void connectionDialogsShowAndClose() throws Exception {
        host.start();
        host.game();
        SdkConnectionHandler handler = SdkConnectionHandler.getInstance();
        handler.c();
        AlertDialog timeout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing());
        handler.a();
        assertFalse(timeout.isShowing());
        handler.onConnectFailed();
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        failure.findViewById(host.app.getResources().getIdentifier("btn_left", "id", host.app.getPackageName())).performClick();
        assertFalse(failure.isShowing());
        assertFalse(SdkManager.isLoggingIn());
    }
}
