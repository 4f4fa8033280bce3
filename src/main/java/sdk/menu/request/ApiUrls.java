/*
 * Builds each back-end URL by putting a host in front of a fixed path. The host is read from
 * DebugFlags on every call, so a change of the test flag takes effect at the next URL. Four
 * getters are package-private and serve the requests of this package.
 */
package sdk.menu.request;

import app.network.http.DebugFlags;

/**
 * SDK back-end endpoints; the host is chosen at each call by the test flag (staging http, else
 * production https).
 */
public final class ApiUrls {
    private static String url(String path) {
        return (DebugFlags.isTestEnabled() ? "http://staging.sdk-api.example" : "https://sdk-api.example") + path;
    }

    public static String thirdOauthLoginUrl() {
        return url("/account/oauth/login");
    }

    public static String loginAppAccountUrl() {
        return url("/account/app/login");
    }

    public static String securityInitUrl() {
        return url("/anti/heartbeat");
    }

    static String initUrl() {
        return url("/sdk/init");
    }

    static String verifyUrl() {
        return url("/realname/verify");
    }

    public static String faultInfoUrl() {
        return url("/sdk/fault");
    }

    public static String noticeUrl() {
        return url("/sdk/notice/list");
    }

    static String roleUploadUrl() {
        return url("/sdk/role/upload");
    }

    static String launchInfoUrl() {
        return url("/sdk/launch/info");
    }

    public static String vipLevelUrl() {
        return url("/account/vip/level");
    }

    public static String vipInfoUrl() {
        return url("/account/vip/info");
    }

    public static String deliveryUrl() {
        return url("/pay/delivery/report");
    }
}
