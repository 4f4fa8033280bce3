/*
 * Exercises BaseRequest.execute with SlotRequest, a small subclass that builds a GET with a slot
 * parameter and parses the echoed answer. setUp registers three paths on a local SdkBackendServer.
 * run attaches a callback that records either the error code or the value together with the thread
 * it arrived on, then pumps the main looper until an outcome appears. The tests check that success
 * arrives on the main thread with the query the request built. They also check that a closed port,
 * an empty body, an answer without slot and an unregistered path reach onError with the codes
 * asserted.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.xiaomi.ad.common.network.Error;
import com.xiaomi.ad.common.network.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import standin.SdkBackendServer;

/** The ad library's request base: a request run through BaseRequest.execute against the loopback stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private SdkBackendServer server;

    /** A config request: GET with a slot parameter; the answer's slot and isbase64 are its value, none is unparsable. */
    static class SlotRequest extends BaseRequest<String> {
        SlotRequest(String url) {
            super(url);
        }

        public String getName() {
            return "MediationConfigServer";
        }

        public HttpRequest createRequest() {
            // url comes from BaseRequest; the received query also holds isbase64=false, which this
            // method does not add.
            HttpRequest request = new HttpRequest("GET", url);
            addParam(request, "slot", "banner_1");
            return request;
        }

        public String parse(String body) {
            try {
                JSONObject json = new JSONObject(body);
                // Null on bad JSON or on an answer without slot or isbase64; for example the
                // answer {"code":0} gives null, which the test expects to become INVALID_RESPONSE.
                return json.has("slot") ? json.getString("slot") + "," + json.getString("isbase64") : null;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    @Before
    public void setUp() {
        server = SdkBackendServer.start(0);
        // Echoes the request's parameters; the other path answers 200 with no body.
        SdkBackendServer.register("/test/slot", r -> SdkBackendServer.Answer.json(200,
                new JSONObject(SdkBackendServer.form(r.query)).toString()));
        SdkBackendServer.register("/test/empty", r -> new SdkBackendServer.Answer(200, "text/plain", new byte[0]));
        SdkBackendServer.register("/test/other", r -> SdkBackendServer.Answer.json(200, "{\"code\":0}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** "main <value>" or "other <value>" by the thread onSuccess ran on, or "error <code>". */
    private String run(String url) throws Exception {
        String[] outcome = new String[1];
        SlotRequest request = new SlotRequest(url);
        request.setCallback(new BaseRequest.Callback<String>() {
            public void onError(int error) {
                outcome[0] = "error " + error;
            }

            public void onSuccess(String value) {
                // Looper.myLooper shows which thread ran the callback, so the test can require
                // delivery on the main one.
                outcome[0] = (Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + value;
            }
        });
        request.execute(ctx);
        // Up to 500 rounds of 10 ms, about five seconds, each idling the main looper so a result
        // posted there runs; a timeout returns null and fails the equality check.
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome[0];
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.port() + path;
    }

    @Test
    public void answerIsParsedAndDeliveredOnTheMainThread() throws Exception {
        assertEquals("main banner_1,false", run(url("/test/slot")));
        assertEquals("slot=banner_1&isbase64=false", server.received("/test/slot").get(0).query);
    }

    @Test
    public void failuresReachOnErrorWithTheirCode() throws Exception {
        int closed;
        // Binds a free port and closes it at once, so a connection to it is expected to be
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertEquals("error " + Error.EXCEPTION.value(), run("http://127.0.0.1:" + closed + "/test/slot"));
        assertEquals("error " + Error.NULL_RESPONSE.value(), run(url("/test/empty")));
        assertEquals("error " + Error.INVALID_RESPONSE.value(), run(url("/test/other")));
        assertEquals("error " + Error.INVALID_RESPONSE.value(), run(url("/test/none")));
    }
}
