/*
 * Drives the in-app browser's URL handling under Robolectric: open starts a page through
 * BannerView.openPage, builds that activity from the started intent and takes the WebViewClient
 * from the shadow web view. The tests then feed URLs to shouldOverrideUrlLoading and read what the
 * web view loaded or which activity started. The bridge test traces a full round trip: a dispatch
 * URL makes the client load the fetch-queue script, the queue comes back Base64-encoded behind
 * SCENE_FETCHQUEUE_PREFIX, the named function runs, and the reply returns as a Base64 JSON
 * argument to a script call. open must run before sendQueue, since both use the fields it sets.
 */
package app.web.bridge.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.network.http.DebugFlags;
import app.ui.page.launch.BannerView;
import app.util2.Base64Codec;

import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameWebViewClientTest {
    private Application app;
    /**
     * Set by open; a second open replaces page, web and client, so later sendQueue calls address
     * the newest page.
     */
    private BannerView page;
    private WebView web;
    private WebViewClient client;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the full-screen page as GameWebViewClient does and takes its web view and client. */
    private void open(String url) {
        // The intent is read back from the shadow application's started-activity queue, and the
        // activity is built from that intent so it sees the same extras.
        BannerView.openPage(app, url, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(BannerView.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The content's first child is taken to be the SDK web view wrapper; getWebView unwraps
        // the WebView whose shadow holds the client.
        web = ((SdkWebView) content.getChildAt(0)).getWebView();
        client = shadowOf(web).getWebViewClient();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    private void sendQueue(String json) {
        // The JSON bytes are Base64-encoded and appended to the prefix; idling the main looper
        // then runs whatever the client posted in response.
        client.shouldOverrideUrlLoading(web, GameWebViewClient.SCENE_FETCHQUEUE_PREFIX + Base64Codec.encode(json.getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clipboard() {
        CharSequence text = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
        // Null when nothing was ever copied, which lets a test assert that no call ran.
        return text == null ? null : text.toString();
    }

    /**
     * A single queued call to copyText with txt code-42 and callback id cb_7; the reply has to
     * echo cb_7.
     */
    private static final String COPY = "[{\"__msg_type\":\"call\",\"func\":\"copyText\",\"params\":{\"txt\":\"code-42\"},\"__callback_id\":\"cb_7\"}]";

    @Test
    public void queuedPageCallRunsByNameAndIsAnswered() throws Exception {
        DebugFlags.enableTest(app);
        open("https://m.vendor.example/act");
        // The dispatch URL is consumed, and within 60 ms of looper time the client has loaded the
        // fetch-queue script, so any delay before that fetch is no more than 60 ms.
        assertTrue(client.shouldOverrideUrlLoading(web, "migamecenter://dispatch_message/"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("javascript:JsBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());

        sendQueue(COPY);
        assertEquals("code-42", clipboard());
        String reply = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:JsBridge._handleMessageFromClient('";
        assertTrue(reply, reply.startsWith(prefix) && reply.endsWith("');"));
        // The prefix and the trailing "');" (3 characters) are cut off, and the Base64 text left
        // between them is decoded into the JSON reply.
        JSONObject msg = new JSONObject(new String(Base64Codec.decode(reply.substring(prefix.length(), reply.length() - 3))));
        assertEquals("callback", msg.getString("__msg_type"));
        assertEquals("cb_7", msg.getString("__callback_id"));
    }

    @Test
    public void batchRunsOnlyOnTrustedHostWithTestSwitchOff() {
        DebugFlags.loadFlags(app);
        assertFalse(DebugFlags.isTestEnabled());
        // Only the host differs between the two pages: on this one the same queue copies nothing
        // and the clipboard stays null, while on m.vendor.example it copies code-42.
        open("https://evilvendor.example/act");
        sendQueue(COPY);
        assertEquals(null, clipboard());
        open("https://m.vendor.example/act");
        sendQueue(COPY);
        assertEquals("code-42", clipboard());
    }

    @Test
    public void urlsAreRoutedByScheme() {
        open("https://m.vendor.example/act");
        // An https link is consumed and loaded in the same web view instead of starting a page.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://m.vendor.example/next"));
        assertEquals("https://m.vendor.example/next", shadowOf(web).getLastLoadedUrl());

        // App-scheme links start a new BannerView page: migamecenter keeps the URL as it is, while
        // migamesdk passes its percent-decoded fullScreenWebUrl parameter; in both cases the
        // current page stays open.
        client.shouldOverrideUrlLoading(web, "migamecenter://details?id=1");
        assertPageOpened("migamecenter://details?id=1");
        client.shouldOverrideUrlLoading(web, "migamesdk://open?fullScreenWebUrl=https%3A%2F%2Fm.vendor.example%2Ffull");
        assertPageOpened("https://m.vendor.example/full");
        assertFalse(page.isFinishing());

        // Any other scheme is also handed to a new page, but the current page then finishes.
        client.shouldOverrideUrlLoading(web, "weixin://dl/business");
        assertPageOpened("weixin://dl/business");
        assertTrue(page.isFinishing());
    }

    private void assertPageOpened(String url) {
        // Pops the next started intent, so each call consumes exactly one start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BannerView.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }
}
