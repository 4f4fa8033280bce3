// Stand-in for the SDK's HTTP back end: one JDK HTTP server on 127.0.0.1 that answers by request path from the
// request's content and keeps every request it received. The app reaches it through the JVM proxy settings
// (http.proxyHost/http.proxyPort) with the code's own test switch on. Other areas add their paths in the static block.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkBackendServer {

    /** Answers one request; see {@link Answer}. */
    public interface Handler {
        Answer handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = exchange.getRequestURI().getRawQuery();
            this.headers = exchange.getRequestHeaders();
            this.body = body;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static final class Answer {
        public final int code;
        public final String contentType;
        public final byte[] body;

        public Answer(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Answer json(int code, String text) {
            return new Answer(code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    static {
        register("/sdkservice/api/log/reportsdkonlinelog", SdkBackendServer::logUpload);
        register("/sdkservice/api/log/reportmonitordata", SdkBackendServer::logUpload);
        register("/stat/report", SdkBackendServer::statReport);
        register("/stat/batch", SdkBackendServer::statBatch);
        SdkEndpoints.register();
        com.xiaomi.gamecenter.sdk.hy.dj.BillingStandIn.register();
    }

    /** Adds (or replaces) the handler of one request path on every server. */
    public static void register(String path, Handler handler) {
        HANDLERS.put(path, handler);
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, List<Request>> received = new ConcurrentHashMap<>();

    private SdkBackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "SdkBackendServer");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on 127.0.0.1 ({@code port} 0 picks a free port). */
    public static SdkBackendServer start(int port) {
        try {
            return new SdkBackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP proxy settings at this server. */
    public SdkBackendServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The requests received on one path, oldest first. */
    public List<Request> received(String path) {
        List<Request> list = received.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** Everything received so far, path by path. */
    public Map<String, List<Request>> received() {
        return received;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange, readAll(exchange.getRequestBody()));
            received.computeIfAbsent(request.path, k -> Collections.synchronizedList(new ArrayList<>())).add(request);
            Handler handler = HANDLERS.get(request.path);
            Answer answer;
            try {
                answer = handler == null ? Answer.json(404, "{\"code\":404}") : handler.handle(request);
            } catch (Exception e) {
                answer = Answer.json(500, "{\"code\":500}");
            }
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // Runtime-log and monitor uploads: a Basic header and a JSON body with a logList array.
    private static Answer logUpload(Request request) {
        String auth = request.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return Answer.json(401, "{\"code\":401}");
        }
        JSONObject body;
        JSONArray logList;
        try {
            body = new JSONObject(request.text());
            logList = body.getJSONArray("logList");
        } catch (Exception e) {
            return Answer.json(400, "{\"code\":400}");
        }
        String answer = "{\"code\":200,\"count\":" + logList.length();
        if (request.path.endsWith("/reportmonitordata")) {
            JSONObject monitorInfo = body.optJSONObject("monitorInfo");
            JSONArray tags = monitorInfo == null ? null : monitorInfo.optJSONArray("tags");
            answer += ",\"tags\":" + (tags == null ? 0 : tags.length());
        }
        return Answer.json(200, answer + "}");
    }

    /** The decoded parameters of a form query ({@code null} gives none); empty values are left out. */
    public static Map<String, String> form(String query) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    // Statistics report: one report as a form query; it must name its appId.
    private static Answer statReport(Request request) throws Exception {
        Map<String, String> params = form(request.query);
        String appId = params.get("appId");
        if (appId == null) {
            return Answer.json(400, "{\"errCode\":400,\"msg\":\"appId missing\"}");
        }
        return Answer.json(200, new JSONObject().put("errCode", 200).put("appId", appId)
                .put("eventId", params.containsKey("eventId") ? params.get("eventId") : "").put("fields", params.size()).toString());
    }

    // Statistics batch: a JSON array of reports.
    private static Answer statBatch(Request request) {
        try {
            return Answer.json(200, "{\"errCode\":200,\"count\":" + new JSONArray(request.text()).length() + "}");
        } catch (Exception e) {
            return Answer.json(400, "{\"errCode\":400,\"msg\":\"not a JSON array\"}");
        }
    }

    /** Run command: {@code SdkBackendServer [port]}; prints the port and serves until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        SdkBackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("SdkBackendServer on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }
}
