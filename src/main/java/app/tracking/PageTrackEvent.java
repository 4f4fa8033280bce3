/*
 * Describes one page view or click for tracking as public string fields, built only through
 * PageEventBuilder because the constructor is private. A caller sets the page, event and session
 * values it knows, then calls build. build copies them all into a new event, including the fuid,
 * trackId and extra inherited from BaseEvent. The event then goes to TrackingFacade.reportPageView
 * or reportClick. There most fields go out under their own keys, and only when they are neither
 * null nor empty, so an unset setter simply leaves its key out.
 */
package app.tracking;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PageTrackEvent extends BaseEvent {
    public String clientVersion;
    /**
     * Sent as "curpage_name". The page-scoped fields below go out with the "curpage_" prefix; for
     * example, pageEventErrCode is sent as "curpage_event_err_code".
     */
    public String pageName;
    public String pageId;
    public String pageEventName;
    public String pageEventId;
    public String pageItemPos;
    public String pageEventLoginType;
    public String pageEventPayType;
    public String pageEventErrCode;
    public String pageEventStrategyId;
    /**
     * Sent under the key "sdk_sessionid".
     */
    public String sessionId;
    public String sdkServiceVersion;
    /**
     * Sent under the key "unionid".
     */
    public String unionId;
    public String lang;
    public String pageEventTag;
    public String pageEventRef;
    public String pageEventNote;


    private PageTrackEvent() {
    }


    /**
     * All fields start null, so any field left unset is omitted from the report map. The builder
     * is not synchronized and can be reused, with each build producing a separate event.
     */
    public static final class PageEventBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String pageEventName;
        private String pageEventId;
        private String pageEventLoginType;
        private String pageEventPayType;
        private String pageEventErrCode;
        private String pageEventStrategyId;
        private String pageName;
        private String pageId;
        private String pageItemPos;
        public String fuid;
        private String clientVersion;
        private String sdkServiceVersion;
        private String unionId;
        private String trackId;
        private String extra;
        private String sessionId;
        private String lang;
        private String pageEventTag;
        private String pageEventRef;
        private String pageEventNote;

        public PageTrackEvent build() {
            // Same PatchProxy check as every method here: a handled call returns the proxied event
            // instead of building one.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1074, new Class[0], PageTrackEvent.class);
            if (result.isSupported) {
                return (PageTrackEvent) result.result;
            }
            // Copies every builder field one by one. A field added to both classes must also be
            // copied here, or it stays null on the event.
            PageTrackEvent event = new PageTrackEvent();
            event.trackId = this.trackId;
            event.lang = this.lang;
            event.pageEventName = this.pageEventName;
            event.unionId = this.unionId;
            event.extra = this.extra;
            event.pageEventLoginType = this.pageEventLoginType;
            event.pageEventTag = this.pageEventTag;
            event.pageEventId = this.pageEventId;
            event.clientVersion = this.clientVersion;
            event.pageName = this.pageName;
            event.pageItemPos = this.pageItemPos;
            event.pageEventErrCode = this.pageEventErrCode;
            event.pageEventPayType = this.pageEventPayType;
            event.sdkServiceVersion = this.sdkServiceVersion;
            event.sessionId = this.sessionId;
            event.pageId = this.pageId;
            event.pageEventStrategyId = this.pageEventStrategyId;
            event.pageEventRef = this.pageEventRef;
            event.pageEventNote = this.pageEventNote;
            event.fuid = this.fuid;
            return event;
        }

        public PageEventBuilder setPageEventRef(String pageEventRef) {
            this.pageEventRef = pageEventRef;
            return this;
        }

        /**
         * Setters only store the value and return this for chaining. For the fields the report
         * methods send, passing null or "" has the same effect as never calling the setter.
         */
        public PageEventBuilder setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public PageEventBuilder setPageEventErrCode(String pageEventErrCode) {
            this.pageEventErrCode = pageEventErrCode;
            return this;
        }

        public PageEventBuilder setPageEventId(String pageEventId) {
            this.pageEventId = pageEventId;
            return this;
        }

        public PageEventBuilder setPageEventLoginType(String pageEventLoginType) {
            this.pageEventLoginType = pageEventLoginType;
            return this;
        }

        public PageEventBuilder setPageEventName(String pageEventName) {
            this.pageEventName = pageEventName;
            return this;
        }

        public PageEventBuilder setPageEventPayType(String pageEventPayType) {
            this.pageEventPayType = pageEventPayType;
            return this;
        }

        public PageEventBuilder setPageEventStrategyId(String pageEventStrategyId) {
            this.pageEventStrategyId = pageEventStrategyId;
            return this;
        }

        public PageEventBuilder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public PageEventBuilder setPageItemPos(String pageItemPos) {
            this.pageItemPos = pageItemPos;
            return this;
        }

        public PageEventBuilder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public PageEventBuilder setPageEventNote(String pageEventNote) {
            this.pageEventNote = pageEventNote;
            return this;
        }

        public PageEventBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Sets the per-event fuid, separate from the process-wide one set through
         * TrackingFacade.setFuid.
         */
        public PageEventBuilder setFuid(String fuid) {
            this.fuid = fuid;
            return this;
        }

        public PageEventBuilder setLang(String lang) {
            this.lang = lang;
            return this;
        }

        public PageEventBuilder setPageEventTag(String pageEventTag) {
            this.pageEventTag = pageEventTag;
            return this;
        }

        public PageEventBuilder setSdkServiceVersion(String sdkServiceVersion) {
            this.sdkServiceVersion = sdkServiceVersion;
            return this;
        }

        public PageEventBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public PageEventBuilder setTrackId(String trackId) {
            this.trackId = trackId;
            return this;
        }

        public PageEventBuilder setUnionId(String unionId) {
            this.unionId = unionId;
            return this;
        }

        /**
         * Sets no defaults, unlike AuthEventBuilder, which presets an event name.
         */
        public PageEventBuilder() {
        }
    }


}
