// Stand-in for the SDK back end's account, init, real-name, notice, fault, role and launch endpoints (area D), on the
// one SdkBackendServer. Requests use the p= protocol: parameters encrypted with ApiPaths.KEY; answers are encrypted
// the same way. Ids and tokens are computed from the request; minors, notices, fault or crash notices and menu entries
// exist only when a test sets them.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.util2.Base64Codec;
import app.util2.CryptoUtil;
import sdk.menu.request.ApiPaths;

/**
 * Registers handlers for account, init, real-name, notice, role, VIP, menu and config paths on
 * SdkBackendServer. Most go through secure, which takes p from the query on GET and from the form
 * body otherwise, decrypts it with ApiPaths.KEY into raw key=value pairs, and returns the Reply's
 * JSON encrypted the same way as Base64 text; an unreadable p gives 400 before the Reply runs.
 * Logins store a random token and session per fuid in SESSIONS, and app login, verify and the VIP
 * paths check against that map. SESSIONS and the test switches are static, so they persist across
 * servers; nothing here clears them.
 */
public final class SdkEndpoints {
    /** Issued service tokens and sessions by fuid. */
    static final Map<Long, String[]> SESSIONS = new ConcurrentHashMap<>();
    /** Test settings: fuids answered as minors, extra init keys per appId, notices, fault notice. */
    public static final Set<Long> MINORS = ConcurrentHashMap.newKeySet();
    public static final Map<String, JSONObject> INIT_EXTRA = new ConcurrentHashMap<>();
    public static volatile JSONArray notices = new JSONArray();
    /** Test setting: the float menu's entries (name, url); none by default. */
    public static volatile JSONArray menu = new JSONArray();
    public static volatile JSONObject fault;
    /** Test settings: sign-ins answered with the risk check (9006/7003); sessions answered as not registered (404). */
    public static volatile boolean riskCheck;
    public static volatile boolean unregistered;

    static void register() {
        SdkBackendServer.register("/account/oauth/login", SdkEndpoints::oauthLogin);
        SdkBackendServer.register("/account/app/login", SdkEndpoints::appLogin);
        SdkBackendServer.register("/anti/heartbeat", SdkEndpoints::heartbeat);
        SdkBackendServer.register("/sdk/init", SdkEndpoints::init);
        SdkBackendServer.register("/realname/verify", SdkEndpoints::verify);
        SdkBackendServer.register("/sdk/fault", r -> secure(r, p -> fault != null ? fault : new JSONObject().put("code", -1)));
        SdkBackendServer.register("/sdk/notice/list", r -> secure(r, p -> new JSONObject().put("code", 200).put("notices", notices)));
        SdkBackendServer.register("/sdk/role/upload", r -> secure(r, p -> new JSONObject().put("retCode",
                empty(p.get("devAppId")) || empty(p.get("roleId")) ? 400 : 200)));
        SdkBackendServer.register("/sdk/launch/info", r -> secure(r, p -> new JSONObject().put("errcode", 200)
                .put("downloadFrom", "").put("launchFrom", p.get("launcherFrom")).put("isReward", false)));
        SdkBackendServer.register("/account/vip/level", r -> secure(r, p -> known(p) ? new JSONObject().put("code", 200)
                .put("level", 0).put("nextLevel", 1) : new JSONObject().put("code", 4004)));
        SdkBackendServer.register("/account/vip/info", r -> secure(r, p -> known(p) ? new JSONObject().put("code", 200)
                .put("validateStatus", 0).put("vipNo", "") : new JSONObject().put("code", 4004)));
        SdkBackendServer.register("/pay/delivery/report", r -> secure(r, p -> new JSONObject().put("code", 200)));
        SdkBackendServer.register("/portal/contentapi/setting/sdk/menu/list", SdkEndpoints::menu);
        SdkBackendServer.register("/sdkservice/api/sdkconfig/init/v2", SdkEndpoints::configInit);
    }

    interface Reply {
        JSONObject answer(Map<String, String> params) throws Exception;
    }

    /** Decrypts p= of the query or body, answers the encrypted JSON; 400 when p cannot be read. */
    static SdkBackendServer.Answer secure(SdkBackendServer.Request request, Reply reply) throws Exception {
        Map<String, String> params;
        try {
            String p = SdkBackendServer.form("GET".equals(request.method) ? request.query : request.text()).get("p");
            params = split(new String(CryptoUtil.decrypt(Base64Codec.decode(p), ApiPaths.KEY.getBytes()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return SdkBackendServer.Answer.json(400, "{\"code\":400}");
        }
        String body = Base64Codec.encode(CryptoUtil.encrypt(reply.answer(params).toString(), ApiPaths.KEY.getBytes()));
        return new SdkBackendServer.Answer(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Splits decrypted parameters, which are not URL-encoded. */
    static Map<String, String> split(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    static long positive(String seed) {
        return (seed.hashCode() & 0x7fffffffL) + 100000L;
    }

    static boolean known(Map<String, String> p) {
        String[] s = SESSIONS.get(parse(p.get("fuid")));
        return s != null && s[0].equals(p.get("serviceToken"));
    }

    static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return -1;
        }
    }

    /** A login answer for fuid with a new service token and session. */
    static JSONObject issue(long fuid, long openId) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        String session = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(fuid, new String[]{token, session, String.valueOf(openId)});
        return new JSONObject().put("code", 200).put("fuid", fuid).put("openId", openId).put("openSession", session)
                .put("serviceToken", token);
    }

    static SdkBackendServer.Answer oauthLogin(SdkBackendServer.Request request) throws Exception {
        return secure(request, p -> {
            String openid = p.get("openid");
            if (empty(openid) || empty(p.get("accessToken"))) {
                return new JSONObject().put("code", 4004).put("message", "missing openid or accessToken");
            }
            if (riskCheck) {
                return new JSONObject().put("code", 9006).put("subCode", 7003).put("action", 1).put("message", "需要安全验证");
            }
            return issue(positive("fuid:" + p.get("accountType") + ":" + openid), positive("open:" + openid));
        });
    }

    static SdkBackendServer.Answer appLogin(SdkBackendServer.Request request) throws Exception {
        return secure(request, p -> {
            long fuid = parse(p.get("fuid"));
            String[] s = SESSIONS.get(fuid);
            if (s == null || !s[0].equals(p.get("toke"))) {
                return new JSONObject().put("code", 4004).put("message", "unknown session");
            }
            return issue(fuid, Long.parseLong(s[2]));
        });
    }

    /** Heartbeat: p, devAppId and sign in the body. */
    static SdkBackendServer.Answer heartbeat(SdkBackendServer.Request request) throws Exception {
        Map<String, String> form = SdkBackendServer.form(request.text());
        boolean signed = !empty(form.get("sign")) && !empty(form.get("devAppId"));
        return secure(request, p -> new JSONObject().put("code", signed ? 200 : 401));
    }

    static SdkBackendServer.Answer init(SdkBackendServer.Request request) throws Exception {
        return secure(request, p -> {
            String appId = p.get("devAppId");
            if (appId == null || !appId.matches("\\d+")) {
                return new JSONObject().put("retCode", 1549);
            }
            JSONObject answer = new JSONObject().put("retCode", 200).put("dispalyToolBar", "1").put("addiction", false)
                    .put("openSmallJar", true).put("visitor", false);
            JSONObject extra = INIT_EXTRA.get(appId);
            for (java.util.Iterator<String> keys = extra == null ? null : extra.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                answer.put(key, extra.get(key));
            }
            return answer;
        });
    }

    static SdkBackendServer.Answer verify(SdkBackendServer.Request request) throws Exception {
        return secure(request, p -> {
            long fuid = parse(p.get("fuid"));
            String[] s = SESSIONS.get(fuid);
            if (s == null || !s[1].equals(p.get("openSession"))) {
                return new JSONObject().put("errorCode", 401);
            }
            if (unregistered) {
                return new JSONObject().put("errorCode", 404).put("isAdult", false);
            }
            if (MINORS.contains(fuid)) {
                return new JSONObject().put("errorCode", 407).put("isAdult", false).put("pi", "");
            }
            return new JSONObject().put("errorCode", 200).put("isAdult", true).put("pi", "").put("confId", -1).put("bgUrl", "");
        });
    }

    /** Plain GET menu list: needs devAppId. */
    static SdkBackendServer.Answer menu(SdkBackendServer.Request request) throws Exception {
        String appId = SdkBackendServer.form(request.query).get("devAppId");
        if (empty(appId)) {
            return SdkBackendServer.Answer.json(400, "{\"errCode\":400}");
        }
        return SdkBackendServer.Answer.json(200, new JSONObject().put("errCode", 200).put("devAppId", appId)
                .put("menuList", menu).toString());
    }

    /** Config init: a Basic header and a JSON body with devAppId. */
    static SdkBackendServer.Answer configInit(SdkBackendServer.Request request) throws Exception {
        String auth = request.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return SdkBackendServer.Answer.json(401, "{\"code\":401}");
        }
        JSONObject body;
        try {
            body = new JSONObject(request.text());
        } catch (Exception e) {
            return SdkBackendServer.Answer.json(400, "{\"code\":400}");
        }
        if (!body.has("devAppId")) {
            return SdkBackendServer.Answer.json(400, "{\"code\":400}");
        }
        return SdkBackendServer.Answer.json(200, new JSONObject().put("devAppId", body.get("devAppId"))
                .put("realNameParamConfigDTO", new JSONObject().put("reportSwitch", 0).put("reportInterval", 300))
                .put("uploadCrashConfig", 1).toString());
    }
}
