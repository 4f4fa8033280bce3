/*
 * Runs two login paths behind switches in SdkEndpoints. With unregistered set, sign-in leads to
 * the real-name verify page, where the web callback URL ends the login with 0 and backing out then
 * exiting ends it with -102. With riskCheck set, the risk screen finishes at once, and a tip
 * dialog ends the login with -102 without any login request. signInThenNextPage does the steps
 * both tests share, and tearDown clears both static switches so they do not reach later tests.
 */
package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.verify.web.VerifyFragment;

import com.xiaomi.gamecenter.sdk.ui.LoginRiskVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.SdkEndpoints;

/** H1 and H4: the login's real-name verify page and login risk screen. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPagesTest {
    private SdkTestHost host;

    @After
    public void tearDown() {
        SdkEndpoints.unregistered = false;
        SdkEndpoints.riskCheck = false;
        host.stop();
    }

    /** A login up to the sign-in, then the next page the SDK opens. */
    private Activity signInThenNextPage(Activity game, String name) throws Exception {
        // Same steps as SdkTestHost.loginAs, but it stops after sign-in and returns the page
        // opened next instead of waiting for the result.
        host.login(game);
        host.nextPage();
        SdkTestHost.tap(host.nextPage(), "MI");
        SdkTestHost.signIn(name);
        return host.nextPage();
    }

    private static SdkWebView webOf(Activity page) {
        // The web view is reached through the fragment tagged VerifyWebView, so both uses depend
        // on that tag.
        return VerifyFragment.getWebView2((VerifyFragment) page.getFragmentManager().findFragmentByTag("VerifyWebView"));
    }

    @Test
    public void verifyPageEndsLoginWithSuccessOrCancel() throws Exception {
        host = new SdkTestHost().start();
        // Set after start and before the login, so it is the sign-in's answer that turns the flow
        // to the verify page.
        SdkEndpoints.unregistered = true;
        Activity game = host.game();
        Activity page = signInThenNextPage(game, "carol");
        assertTrue(page instanceof MiVerifyActivity);
        SdkWebView web = webOf(page);
        System.out.println("verify page " + web.getUrl());
        assertTrue(web.getUrl().startsWith("http://fe-staging.realname.example/sdk-fe/realname/index.html?fuid="));
        assertTrue(web.getUrl().contains("&status=404&"));
        // Hands the page's WebViewClient the success callback URL directly, as the web page would
        // on completing; the login must then answer 0 and the page must finish.
        shadowOf(web.getWebView()).getWebViewClient().shouldOverrideUrlLoading(web.getWebView(), "migamesdk://realname?result=success");
        SdkTestHost.waitFor(() -> host.code[0] != Integer.MIN_VALUE);
        assertEquals(0, host.code[0]);
        assertTrue(page.isFinishing());

        // Backing out shows the real-name tip; its exit button ends the login as an abort.
        host.login(game);
        host.nextPage();
        // This time the method page's continue tag is tapped instead of MI, and no sign-in dialog
        // comes before the verify page.
        SdkTestHost.tap(host.nextPage(), "continue");
        page = host.nextPage();
        // The back press must hide the web view and show the tip, which is checked through its
        // exit button text and the web view's GONE visibility.
        page.onBackPressed();
        View exit = SdkTestHost.findText(page.getWindow().getDecorView(), "退出游戏");
        assertEquals(View.GONE, webOf(page).getVisibility());
        exit.performClick();
        SdkTestHost.waitFor(() -> host.code[0] != Integer.MIN_VALUE);
        assertEquals(-102, host.code[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void riskScreenAnswersNotVerified() throws Exception {
        host = new SdkTestHost().start();
        SdkEndpoints.riskCheck = true;
        Activity page = signInThenNextPage(host.game(), "erin");
        assertTrue(page instanceof LoginRiskVerifyActivity);
        // The risk screen must already be finishing when opened; the not-verified answer then
        // comes through a dialog instead.
        assertTrue(page.isFinishing());
        // "Not verified": no login retry; the original answer comes back as the login's tip.
        SdkTestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "登录提示".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("risk tip " + shadowOf(tip).getMessage());
        assertTrue(shadowOf(tip).getMessage().toString().contains("需要安全验证"));
        // No request to the login path shows that the flow did not retry the login.
        assertEquals(0, host.server.received("/account/app/login").size());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SdkTestHost.waitFor(() -> host.code[0] != Integer.MIN_VALUE);
        assertEquals(-102, host.code[0]);
    }
}
