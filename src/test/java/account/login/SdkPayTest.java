/*
 * Pays orders through SdkManager.pay after logging in as "payer". It then drives the pay host page
 * the SDK starts and checks the result codes, toasts and requests seen by the local back end.
 * payAndComeBack follows an order to its browser page and back to the receipt queries, and
 * BillingStandIn decides whether a queried order counts as paid. Codes are collected in a
 * CopyOnWriteArrayList, so callbacks from any thread can add to it.
 */
package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.model.BuyInfo;
import app.network.http.DebugFlags;
import app.login.session.LoginSession;
import app.pay.status.OrderUrls;
import app.pay.ui.PayHostActivity;
import com.xiaomi.gamecenter.sdk.hy.dj.BillingStandIn;
import standin.SdkBackendServer;

/** Order payment through SdkManager.pay after a login, against the billing stand-in (unpaid unless marked paid). */
@RunWith(RobolectricTestRunner.class)
public class SdkPayTest {
    private SdkTestHost host;
    private Activity game;
    private final List<Integer> codes = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = new SdkTestHost().start();
        game = host.game();
        // Every test starts logged in; a failed login stops the test here.
        assertEquals(0, host.loginAs(game, "payer"));
    }

    @After
    public void tearDown() {
        // Clears the paid marks so that a paid order does not carry into the next test.
        BillingStandIn.clearPaid();
        host.stop();
    }

    @Test
    public void unpaidOrderEndsCancelled() throws Exception {
        ActivityController<PayHostActivity> page = payAndComeBack("cp-unpaid");
        // The 4 s window polls once a second; the stand-in answers WAIT_PAY each time.
        for (int sent = 1; sent <= 4; sent++) {
            final int n = sent;
            // Each pass waits for the n-th receipt query, then advances the main looper one second
            // so the next query is due. Four passes cover the 4 s window.
            SdkTestHost.waitFor(() -> host.server.received(OrderUrls.RECEIPT_STATUS_PATH).size() >= n);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        SdkTestHost.waitFor(() -> !codes.isEmpty());
        // An order still unpaid after the window ends with -18003 and the cancel toast, and the
        // pay host finishes.
        assertEquals(List.of(-18003), codes);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(page.get().isFinishing());
        // The fourth query's form holds only orderId and appId, the base form that
        // OrderPayment.request builds; the order id is the cp order id the host was started with.
        assertEquals("orderId=cp-unpaid&appId=1000000001", host.server.received(OrderUrls.RECEIPT_STATUS_PATH).get(3).text());
    }

    @Test
    public void paidOrderEndsWithSuccessAndRelaysTheOrderId() throws Exception {
        // Logging is turned on so the success line under the tag MiGameSDK can be checked.
        DebugFlags.enableLog(host.app);
        BillingStandIn.markPaid("cp-paid");
        ActivityController<PayHostActivity> page = payAndComeBack("cp-paid");
        SdkTestHost.waitFor(() -> !codes.isEmpty());
        assertEquals(List.of(0), codes);
        assertTrue(page.get().isFinishing());
        // A paid order needs only one receipt query.
        assertEquals(1, host.server.received(OrderUrls.RECEIPT_STATUS_PATH).size());
        assertTrue(ShadowLog.getLogsForTag("MiGameSDK").stream().anyMatch(l -> l.msg.equals("支付成功 cpOrderId = cp-paid")));
    }

    @Test
    public void noOrderIdOrNoBackEndEndsWithoutPaying() throws Exception {
        // An empty cp order id fails before any page opens or any order request goes out.
        pay("");
        SdkTestHost.waitFor(() -> !codes.isEmpty());
        assertEquals("参数无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.app).getNextStartedActivity());
        assertTrue(host.server.received(OrderUrls.TRANSACTION_DATA_PATH).isEmpty());

        // The order request fails in transport: 3060 "网络错误" ends the payment.
        host.server.stop();
        // With the server stopped, the transaction request gets no answer; the callback receives
        // -18003, the same code as in the empty-id case.
        pay("cp-offline");
        ActivityController<PayHostActivity> page = payPage();
        SdkTestHost.waitFor(() -> codes.size() == 2);
        assertEquals(List.of(-18003, -18003), codes);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertTrue(page.get().isFinishing());

        // The session is gone by the time the pay page opens: it ends at once with a session error.
        pay("cp-nosession");
        Intent[] next = new Intent[1];
        SdkTestHost.waitFor(() -> (next[0] = shadowOf(host.app).getNextStartedActivity()) != null);
        // Clearing the session after the intent is captured but before the activity is built makes
        // the page find no session when it starts.
        LoginSession.clear(SdkManager.appInfo.getPackageName());
        page = Robolectric.buildActivity(PayHostActivity.class, next[0]).setup();
        SdkTestHost.waitFor(() -> codes.size() == 3);
        assertEquals(-18003, (int) codes.get(2));
        assertEquals("获取session错误", ShadowToast.getTextOfLatestToast());
        assertTrue(page.get().isFinishing());
    }

    private void pay(String cpOrderId) {
        BuyInfo info = new BuyInfo();
        info.setCpOrderId(cpOrderId);
        info.setAmount(600);
        SdkManager.getInstance().pay(game, info, codes::add);
    }

    /** Opens the pay host that the SDK started. */
    private ActivityController<PayHostActivity> payPage() throws Exception {
        // The array lets the waitFor lambda hand the started intent back to this method.
        Intent[] next = new Intent[1];
        SdkTestHost.waitFor(() -> (next[0] = shadowOf(host.app).getNextStartedActivity()) != null);
        assertEquals(PayHostActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(PayHostActivity.class, next[0]).setup();
    }

    /** Pays an order up to its pay page, then comes back from it to the receipt queries. */
    private ActivityController<PayHostActivity> payAndComeBack(String cpOrderId) throws Exception {
        pay(cpOrderId);
        ActivityController<PayHostActivity> page = payPage();
        // The fetching dialog must be up right after setup, while the order request is still in
        // flight.
        assertTrue(showing("正在获取订单信息..."));
        Intent[] view = new Intent[1];
        SdkTestHost.waitFor(() -> (view[0] = shadowOf(host.app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        // The pay URL from the transaction answer is opened with ACTION_VIEW, for example
        // ".../pay/wap?orderId=cp-paid".
        assertEquals("http://staging.pay-api.example/pay/wap?orderId=" + cpOrderId, view[0].getDataString());
        SdkBackendServer.Request order = host.server.received(OrderUrls.TRANSACTION_DATA_PATH).get(0);
        // The transaction form repeats the cp order id as cpOrderId after the base fields.
        assertEquals("orderId=" + cpOrderId + "&appId=1000000001&cpOrderId=" + cpOrderId, order.text());
        // Back from the pay page: one resume wakes the pay thread, even one before it waits.
        page.pause().resume();
        SdkTestHost.waitFor(() -> shown("正在查询订单信息..."));
        assertTrue(shown("正在查询订单信息..."));
        return page;
    }

    /** Shown at some time: a paid order's first query may end the payment before a look at the screen. */
    private static boolean shown(String message) {
        // Searches every dialog shown so far, not only the latest one.
        return ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> SdkTestHost.findText(dialog.getWindow().getDecorView(), message) != null);
    }

    private static boolean showing(String message) {
        // Unlike shown, this requires the latest dialog to still be on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && SdkTestHost.findText(dialog.getWindow().getDecorView(), message) != null;
    }
}
