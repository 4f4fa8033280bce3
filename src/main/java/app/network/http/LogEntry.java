/*
 * Holds one immutable log record and turns it into a JSON object for upload. Callers fill a
 * Builder through chained setters and call build(), which copies every builder value into the
 * final fields of a new LogEntry. toJson then writes each field under a fixed key. Both build and
 * toJson first offer the call to the patch proxy, and return its result in place of their own body
 * when it reports the call as supported.
 */
package app.network.http;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEntry {
    /**
     * Static hook passed to PatchProxy.proxy in toJson; the nested Builder has its own hook of the
     * same name, used by build.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String deviceId;
    /**
     * The only field readable from outside; every other value leaves this object only through
     * toJson.
     */
    public final String event;
    private final String extra;
    private final String fuid;
    private final String game;
    private final String imei;
    private final String level;
    private final String msg;
    private final String network;
    private final String oaid;
    /**
     * pid, tid and timestamp are primitives, so an unset builder value arrives here as 0 rather
     * than null.
     */
    private final int pid;
    private final long tid;
    private final long timestamp;
    private final String ua;
    private final String uploadIndex;
    private final String version;
    private final String subevent;
    private final String clientInfo;
    private final String accountDid;
    private final String sdkName;
    private final String logKey;

    /**
     * Copies each builder value once, so later setter calls on the same builder do not change an
     * entry that was already built.
     */
    private LogEntry(Builder builder) {
        this.deviceId = Builder.getDeviceId(builder);
        this.fuid = Builder.getFuid(builder);
        this.imei = Builder.getImei(builder);
        this.oaid = Builder.getOaid(builder);
        this.pid = Builder.getPid(builder);
        this.tid = Builder.getTid(builder);
        this.level = Builder.getLevel(builder);
        this.timestamp = Builder.getTimestamp(builder);
        this.version = Builder.getVersion(builder);
        this.ua = Builder.getUa(builder);
        this.network = Builder.getNetwork(builder);
        this.event = Builder.getEvent(builder);
        this.subevent = Builder.getSubevent(builder);
        this.msg = Builder.getMsg(builder);
        this.extra = Builder.getExtra(builder);
        this.game = Builder.getGame(builder);
        this.uploadIndex = Builder.getUploadIndex(builder);
        // These four fields are read straight from the builder instead of through static
        // accessors; both ways read the same private field.
        this.clientInfo = builder.clientInfo;
        this.accountDid = builder.accountDid;
        this.sdkName = builder.sdkName;
        this.logKey = builder.logKey;
    }

    /**
     * Chained setters each return this; several setter names differ from the field they fill, and
     * the mapping is noted at each one.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String deviceId;
        private String event;
        private String extra;
        private String fuid;
        private String game;
        private String imei;
        private String level;
        private String msg;
        private String network;
        private String oaid;
        private int pid;
        private long tid;
        private long timestamp;
        private String ua;
        private String uploadIndex;
        private String version;
        private String subevent;
        private String clientInfo;
        private String accountDid;
        private String sdkName;
        private String logKey;

        /**
         * Static accessors that the LogEntry constructor uses to read the builder's private
         * fields.
         */
        public static String getEvent(Builder builder) {
            return builder.event;
        }

        public static String getSubevent(Builder builder) {
            return builder.subevent;
        }

        public static String getMsg(Builder builder) {
            return builder.msg;
        }

        public static String getExtra(Builder builder) {
            return builder.extra;
        }

        public static String getGame(Builder builder) {
            return builder.game;
        }

        public static String getUploadIndex(Builder builder) {
            return builder.uploadIndex;
        }

        public static String getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        public static String getFuid(Builder builder) {
            return builder.fuid;
        }

        public static String getImei(Builder builder) {
            return builder.imei;
        }

        public static String getOaid(Builder builder) {
            return builder.oaid;
        }

        public static int getPid(Builder builder) {
            return builder.pid;
        }

        public static long getTid(Builder builder) {
            return builder.tid;
        }

        public static String getLevel(Builder builder) {
            return builder.level;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getVersion(Builder builder) {
            return builder.version;
        }

        public static String getUa(Builder builder) {
            return builder.ua;
        }

        public static String getNetwork(Builder builder) {
            return builder.network;
        }

        public Builder setFuid(String fuid) {
            this.fuid = fuid;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setPid(int pid) {
            this.pid = pid;
            return this;
        }

        /**
         * Stores into tid, which toJson writes as "tid".
         */
        public Builder setThreadId(long tid) {
            this.tid = tid;
            return this;
        }

        public Builder setLevel(String level) {
            this.level = level;
            return this;
        }

        public Builder setTimeStamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Stores into version, written as "version".
         */
        public Builder setAppVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setUa(String ua) {
            this.ua = ua;
            return this;
        }

        public Builder setNetwork(String network) {
            this.network = network;
            return this;
        }

        /**
         * Stores into event, which becomes the public event field and the "event" key.
         */
        public Builder setLogType(String event) {
            this.event = event;
            return this;
        }

        /**
         * Stores into subevent, written as "subevent".
         */
        public Builder setTag(String subevent) {
            this.subevent = subevent;
            return this;
        }

        /**
         * Stores into msg, written as "msg".
         */
        public Builder setLog(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Stores into game, written as "game".
         */
        public Builder setChannel(String game) {
            this.game = game;
            return this;
        }

        public Builder setUploadIndex(String uploadIndex) {
            this.uploadIndex = uploadIndex;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setClientInfo(String clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        public Builder setAccountDid(String accountDid) {
            this.accountDid = accountDid;
            return this;
        }

        public Builder setSdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public Builder setLogKey(String logKey) {
            this.logKey = logKey;
            return this;
        }

        /**
         * Checks nothing: a field whose setter was never called stays null or 0 in the built
         * entry.
         */
        public LogEntry build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 930, new Class[0], LogEntry.class);
            if (result.isSupported) {
                return (LogEntry) result.result;
            }
            return new LogEntry(this);
        }
    }

    /**
     * Builds a fresh JSONObject on each call. With org.json, putting a null value removes the key,
     * so string fields that were never set are missing from the output.
     */
    public JSONObject toJson() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 929, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject logJson = new JSONObject();
        try {
            // The device id goes under a key that differs from the field name; receivers of the
            // JSON expect this key.
            logJson.put("migameDeviceId", this.deviceId);
            logJson.put("fuid", this.fuid);
            logJson.put("imei", this.imei);
            logJson.put("oaid", this.oaid);
            // Numeric fields are always written, with 0 when unset; for example, an entry built
            // without setPid carries "pid":0.
            logJson.put("pid", this.pid);
            logJson.put("tid", this.tid);
            logJson.put("level", this.level);
            logJson.put("timestamp", this.timestamp);
            logJson.put("version", this.version);
            logJson.put("ua", this.ua);
            logJson.put("network", this.network);
            logJson.put("event", this.event);
            logJson.put("subevent", this.subevent);
            logJson.put("msg", this.msg);
            logJson.put("extra", this.extra);
            logJson.put("game", this.game);
            logJson.put("uploadIndex", this.uploadIndex);
            logJson.put("clientInfo", this.clientInfo);
            logJson.put("accountDid", this.accountDid);
            logJson.put("sdkName", this.sdkName);
            logJson.put("logKey", this.logKey);
        } catch (JSONException e) {
        }
        // A JSONException is swallowed, so the caller gets whatever keys were added before it was
        // thrown.
        return logJson;
    }
}
