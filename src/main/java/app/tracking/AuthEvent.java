/*
 * Holds one login, pay or other auth tracking event as plain public fields, filled only through
 * the nested builder because the constructor is private. Callers chain setters on AuthEventBuilder
 * and then call build. build copies every builder field into a new event, including the fuid,
 * trackId and extra inherited from BaseEvent. TrackingFacade then reads those fields to fill its
 * report maps.
 */
package app.tracking;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AuthEvent extends BaseEvent {
    /**
     * Sent as the "num" value on every auth report; it stays 0 unless setNum is called.
     */
    public int num;
    public String step;
    public String gameSdkVersion;
    public String mid;
    public String eventName;
    public String orderId;
    public String exStack;

    private AuthEvent() {
    }

    /**
     * Mutable and not synchronized. Each build returns a new event, so one builder can produce
     * several events, and later setter calls don't change events already built.
     */
    public static final class AuthEventBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int num;
        private String step;
        private String gameSdkVersion;
        public String eventName;
        private String mid;
        private String extra;
        private String fuid;
        private String trackId;
        private String exStack;
        private String orderId;

        public AuthEvent build() {
            // Every method here first asks PatchProxy whether a replacement handles the call. When
            // isSupported is true, that result is returned and the body below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1083, new Class[0], AuthEvent.class);
            if (result.isSupported) {
                return (AuthEvent) result.result;
            }
            AuthEvent e = new AuthEvent();
            e.step = this.step;
            e.gameSdkVersion = this.gameSdkVersion;
            e.mid = this.mid;
            e.extra = this.extra;
            e.num = this.num;
            e.trackId = this.trackId;
            e.fuid = this.fuid;
            e.eventName = this.eventName;
            e.orderId = this.orderId;
            e.exStack = this.exStack;
            return e;
        }

        public AuthEventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        /**
         * Stores into exStack, which is sent as "ex_stack" and also passed to ReportManager.
         */
        public AuthEventBuilder setErrorInfo(String exStack) {
            this.exStack = exStack;
            return this;
        }

        public AuthEventBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public AuthEventBuilder setFuid(String fuid) {
            this.fuid = fuid;
            return this;
        }

        public AuthEventBuilder setGameSdkVersion(String gameSdkVersion) {
            this.gameSdkVersion = gameSdkVersion;
            return this;
        }

        public AuthEventBuilder setMid(String mid) {
            this.mid = mid;
            return this;
        }

        public AuthEventBuilder setNum(int num) {
            this.num = num;
            return this;
        }

        public AuthEventBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public AuthEventBuilder setStep(String step) {
            this.step = step;
            return this;
        }

        public AuthEventBuilder setTrackId(String trackId) {
            this.trackId = trackId;
            return this;
        }

        /**
         * Presets eventName, so an event built without setEventName is tracked and classified as a
         * login event.
         */
        public AuthEventBuilder() {
            this.eventName = "EVENT_LOGIN";
        }
    }

}
