/** Stand-in for the game-service SDK's parsed SDK-init answer. */
package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

import java.io.Serializable;

public class SdkInitResult {
    private final int retCode;
    private final CrashNotice crashNotice;

    public SdkInitResult(JSONObject json) {
        retCode = json == null ? 0 : json.optInt("retCode");
        JSONObject notice = json == null ? null : json.optJSONObject("crashNotice");
        crashNotice = notice == null ? null : new CrashNotice(notice);
    }

    /** retCode: 200 ok, 1549 unknown app id. */
    public int a() {
        return retCode;
    }

    public CrashNotice l() {
        return crashNotice;
    }

    public static class CrashNotice implements Serializable {
        private final int type;
        private final String title;
        private final String content;
        private final String actionUrl;

        public CrashNotice(JSONObject json) {
            type = json.optInt("type");
            title = json.optString("title");
            content = json.optString("content");
            actionUrl = json.optString("actionUrl");
        }

        /** 1 = forced intercept. */
        public int a() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
