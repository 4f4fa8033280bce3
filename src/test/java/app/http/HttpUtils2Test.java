/*
 * Calls HttpUtils2.request against a local SdkBackendServer: a JSON POST gets the 200 answer and
 * its body, a 400 gives only the code, and a refused connection gives null.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtils2Test {

    private static final String URL = "http://staging.example/sdkservice/api/log/reportsdkonlinelog";
    /**
     * JUnit makes a new instance for each test, so each test gets its own server on a free port,
     * stopped in tearDown.
     */
    private SdkBackendServer server = SdkBackendServer.start(0).useAsProxy();

    @After
    public void tearDown() {
        server.stop();
    }

    private QHttpRequest post(String body) {
        QHttpRequest request = QHttpRequest.create(URL, QHttpRequest.RequestMethod.POST, body.getBytes(), "application/json", false);
        request.addHeader("Authorization", "Basic c2RrOng=");
        return request;
    }

    @Test
    public void postsBodyAndReturnsAnswer() {
        HttpResponse response = new HttpUtils2().request(post("{\"logList\":[{},{}]}"), false);
        assertEquals(200, response.responseCode);
        assertEquals("{\"code\":200,\"count\":2}", new String(response.body).trim());
        // The server records each request, which lets the test check the method and the
        // Connection: close header that went out.
        SdkBackendServer.Request received = server.received("/sdkservice/api/log/reportsdkonlinelog").get(0);
        assertEquals("POST", received.method);
        assertEquals("close", received.header("Connection"));

        // Not 200: the code comes back without a body.
        response = new HttpUtils2().request(post("not json"), false);
        assertEquals(400, response.responseCode);
        assertNull(response.body);
    }

    @Test
    public void refusedConnectionReturnsNull() {
        // With the server stopped first, nothing listens on the port and the connect fails.
        server.stop();
        assertNull(new HttpUtils2().request(post("{\"logList\":[]}"), false));
    }
}
