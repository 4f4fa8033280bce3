/*
 * Sends login, pay, page-view, click and app-open tracking events through a static API. It turns
 * event objects into OneTrack property maps and also feeds ReportManager and the log writer. init
 * only stores the context and configuration; the real setup runs lazily in ensureInit, which each
 * report task calls on a ThreadPoolManager worker before building its map. Because of that, init
 * has to be called before the first report. Report methods return at once and do their work on the
 * executor, reading the event's public fields only when the task runs. setFuid and setTrackId push
 * non-empty identities to OneTrackManager and ReportManager for events sent afterwards.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import account.login.DeviceInfo;
import app.network.http.MonitorTagData;
import app.network.http.SdkConfig;
import app.thread.ThreadPoolManager;
import app.util2.ReportManager;

import com.xiaomi.gamecenter.reportsdk.ReportType;
import com.xiaomi.gamecenter.sdk.log.LogManager;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.onetrack.OnMainThreadException;

import java.util.HashMap;

/**
 * 埋点相关.
 *
 */
public class TrackingFacade {
    private static final String TAG = "DataCollectFactory";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by init and read by ensureInit and getOaid; null until init runs.
     */
    private static Context appContext;
    private static String sdkVersion;
    private static int sdkType;
    private static String channel;
    private static String appId;
    /**
     * Volatile so the unlocked first check in ensureInit sees a true written under the lock by
     * another worker thread.
     */
    private static volatile Boolean initialized = false;
    /**
     * Volatile because init writes it on the caller's thread while report tasks read it on
     * workers. It is "" until init runs.
     */
    private static volatile String client = "";

    private TrackingFacade() {
    }

    public static String getClient() {
        return client;
    }

    /**
     * The only entry to logAuthEvent. It is called near the end of each reportEvent task, so auth
     * events reach the log writer after OneTrack and before ReportManager.
     */
    public static void reportAuthEvent(AuthEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 1069, new Class[]{AuthEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        logAuthEvent(event);
    }


    /**
     * Needs appContext from init. An OnMainThreadException raised by OneTrack's getOAID passes
     * straight to the caller.
     */
    public static String getOaid() throws OnMainThreadException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1060, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return OneTrackManager.getInstance().getOaid(appContext);
    }

    public static void init(Context context, String appId, String client, String sdkVersion, int sdkType, String channel) {
        if (PatchProxy.proxy(new Object[]{context, appId, client, sdkVersion, Integer.valueOf(sdkType), channel}, null, changeQuickRedirect, true, 1059, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the application context, so the static field doesn't keep a shorter-lived caller
        // context. Nothing else is set up here; ensureInit does that on the first report.
        TrackingFacade.appContext = context.getApplicationContext();
        // Calling init again after ensureInit has run updates these fields, and client is read
        // fresh by every report. However, ReportManager and the OneTrack properties keep the
        // values from the first setup.
        TrackingFacade.client = client;
        TrackingFacade.appId = appId;
        TrackingFacade.sdkVersion = sdkVersion;
        TrackingFacade.sdkType = sdkType;
        TrackingFacade.channel = channel;
    }

    private static void logAuthEvent(AuthEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 1068, new Class[]{AuthEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tag data carries the event name, a fixed "mioauthjar" label, num, and the channel
        // and package name from SdkConfig.
        MonitorTagData tagData = new MonitorTagData(event.eventName, "mioauthjar",
                event.num, SdkConfig.getChannel(), SdkConfig.getPackageName());
        // Only "EVENT_PAY" maps to "pay". Every other name, "EVENT_UPDATE" included, is written
        // with the "login" prefix, as in "login&{json}".
        String type = TextUtils.equals(event.eventName, "EVENT_PAY") ? "pay" : "login";
        LogManager.getInstance().write(SdkConfig.getChannel(), "", type + "&" + tagData.toJson().toString());
    }

    /**
     * Double-checked lazy setup. The unlocked read skips the lock once setup is done, and the
     * second read under the class lock stops a worker that was waiting on the lock from repeating
     * it.
     */
    public static void ensureInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (initialized) {
            return;
        }
        synchronized (TrackingFacade.class) {
            if (initialized) {
                return;
            }
            // Uses the values stored by init; if init has not run, they are null or 0 here.
            ReportManager.init(appContext, appId, client, sdkVersion, sdkType, channel);
            try {
                // A failure to load this native library is swallowed, so setup continues and
                // initialized still becomes true.
                System.loadLibrary("msaoaidsec");
            } catch (Throwable th) {
            }
            // 设置oneTrack公共属性
            OneTrackManager.getInstance().initProperties(appContext);
            // Set last and inside the lock, so other threads skip setup only after every step
            // above has finished. If initProperties throws, the flag stays false and the next
            // report retries.
            initialized = true;
        }
    }

    /**
     * Returns immediately. The task reads the event's fields on a worker, so changing the event
     * after this call can change what is sent.
     */
    public static void reportClick(PageTrackEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 1064, new Class[]{PageTrackEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Every task calls this first, so OneTrack properties and ReportManager are set up
                // before the first event goes out.
                TrackingFacade.ensureInit();
                HashMap<String, Object> p = new HashMap();
                // TextUtils.isEmpty treats null and "" alike, so unset fields are left out of the
                // map rather than sent empty.
                if (!TextUtils.isEmpty(event.clientVersion)) {
                    p.put("client_version", event.clientVersion);
                }

                if (!TextUtils.isEmpty(event.fuid)) {
                    p.put("fuid", event.fuid);
                }

                if (!TextUtils.isEmpty(event.trackId)) {
                    p.put("track_id", event.trackId);
                }

                if (!TextUtils.isEmpty(event.extra)) {
                    p.put("extra", event.extra);
                }

                if (!TextUtils.isEmpty(event.lang)) {
                    p.put("lang", event.lang);
                }

                // ac is always "gamesdkstat" for clicks and page views.
                p.put("ac", "gamesdkstat");

                if (!TextUtils.isEmpty(event.sdkServiceVersion)) {
                    p.put("sdk_service_version", event.sdkServiceVersion);
                }

                if (!TextUtils.isEmpty(event.unionId)) {
                    p.put("unionid", event.unionId);
                }

                if (!TextUtils.isEmpty(event.sessionId)) {
                    p.put("sdk_sessionid", event.sessionId);
                }

                if (!TextUtils.isEmpty(event.pageName)) {
                    p.put("curpage_name", event.pageName);
                }

                if (!TextUtils.isEmpty(event.pageId)) {
                    p.put("curpage_id", event.pageId);
                }

                if (!TextUtils.isEmpty(event.pageEventName)) {
                    p.put("curpage_event_name", event.pageEventName);
                }

                if (!TextUtils.isEmpty(event.pageEventId)) {
                    p.put("curpage_event_id", event.pageEventId);
                }

                if (!TextUtils.isEmpty(event.pageItemPos)) {
                    p.put("curpage_item_pos", event.pageItemPos);
                }

                if (!TextUtils.isEmpty(event.pageEventLoginType)) {
                    p.put("curpage_event_login_type", event.pageEventLoginType);
                }

                if (!TextUtils.isEmpty(event.pageEventPayType)) {
                    p.put("curpage_event_pay_type", event.pageEventPayType);
                }

                if (!TextUtils.isEmpty(event.pageEventErrCode)) {
                    p.put("curpage_event_err_code", event.pageEventErrCode);
                }

                if (!TextUtils.isEmpty(event.pageEventStrategyId)) {
                    p.put("curpage_event_strategy_id", event.pageEventStrategyId);
                }


                // client and data_type are put on every click. client comes from init and is "" if
                // init was never called.
                p.put("client", TrackingFacade.getClient());
                p.put("data_type", "0");
                // Builds the same map as reportPageView; only the OneTrack event name differs.
                OneTrackManager.getInstance().trackEvent("EVENT_CLICK", p);
            }
        });
    }


    /**
     * The open event carries just client, ac "bid522", data_type and xmsdk_scene.
     */
    public static void reportOpen() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1073, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TrackingFacade.ensureInit();
                HashMap<String, Object> p = new HashMap();
                p.put("client", TrackingFacade.getClient());
                p.put("ac", "bid522");
                p.put("data_type", "0");
                // xmsdk_scene is "1" when the enhance flag is on and "0" otherwise. It is the same
                // flag that stops OneTrack from reading the OAID in initOneTrack.
                p.put("xmsdk_scene", DeviceInfo.enhanceEnabled ? "1" : "0");
                OneTrackManager.getInstance().trackEvent("EVENT_OPEN", p);
                // The startup report to ReportManager follows the OneTrack event in the same task.
                ReportManager.getInstance().reportStartup();
            }
        });
    }

    /**
     * Sends an auth event three ways, in order: to OneTrack, to the log writer via
     * reportAuthEvent, then to ReportManager with a type chosen from eventName.
     */
    public static void reportEvent(AuthEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 1066, new Class[]{AuthEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1072, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TrackingFacade.ensureInit();
                HashMap<String, Object> p = new HashMap();
                if (!TextUtils.isEmpty(event.fuid)) {
                    p.put("fuid", event.fuid);
                }

                if (!TextUtils.isEmpty(event.trackId)) {
                    p.put("track_id", event.trackId);
                }

                if (!TextUtils.isEmpty(event.extra)) {
                    p.put("extra", event.extra);
                }

                if (!TextUtils.isEmpty(event.gameSdkVersion)) {
                    p.put("game_sdk_ver", event.gameSdkVersion);
                }

                if (!TextUtils.isEmpty(event.mid)) {
                    p.put("mid", event.mid);
                }

                if (!TextUtils.isEmpty(event.step)) {
                    p.put("step", event.step);
                }

                if (!TextUtils.isEmpty(event.exStack)) {
                    p.put("ex_stack", event.exStack);
                }

                if (!TextUtils.isEmpty(event.orderId)) {
                    p.put("order_id", event.orderId);
                }

                p.put("client", TrackingFacade.getClient());
                // num is always put, boxed as an Integer, so an event built without setNum sends
                // 0.
                p.put("num", event.num);
                p.put("ac", "xmsdk");
                p.put("data_type", "0");
                // An empty eventName is tracked under "EVENT_LOGIN", matching the builder's
                // default.
                if (!TextUtils.isEmpty(event.eventName)) {
                    OneTrackManager.getInstance().trackEvent(event.eventName, p);
                } else {
                    OneTrackManager.getInstance().trackEvent("EVENT_LOGIN", p);
                }
                TrackingFacade.reportAuthEvent(event);
                ReportType type;
                // Example: "EVENT_UPDATE" goes to OneTrack under that name, is logged with the
                // "login" prefix by logAuthEvent, and is reported here as ReportType.UPDATE. Any
                // name other than pay or update is reported as LOGIN.
                switch (event.eventName) {
                    case "EVENT_PAY":
                        type = ReportType.PAY;
                        break;
                    case "EVENT_UPDATE":
                        type = ReportType.UPDATE;
                        break;
                    default:
                        // 其他事件都按登录上报
                        type = ReportType.LOGIN;
                        break;
                }
                // ReportManager gets num, step and exStack exactly as stored on the event, empty
                // values included.
                ReportManager.getInstance().reportWithType(type, event.num, event.step, event.exStack);
            }
        });
    }


    /**
     * Works like reportClick, but the map goes out as "EVENT_PV".
     */
    public static void reportPageView(PageTrackEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 1065, new Class[]{PageTrackEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1071, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TrackingFacade.ensureInit();
                HashMap<String, Object> p = new HashMap();
                if (!TextUtils.isEmpty(event.clientVersion)) {
                    p.put("client_version", event.clientVersion);
                }

                if (!TextUtils.isEmpty(event.fuid)) {
                    p.put("fuid", event.fuid);
                }

                if (!TextUtils.isEmpty(event.trackId)) {
                    p.put("track_id", event.trackId);
                }

                if (!TextUtils.isEmpty(event.extra)) {
                    p.put("extra", event.extra);
                }

                if (!TextUtils.isEmpty(event.lang)) {
                    p.put("lang", event.lang);
                }

                p.put("ac", "gamesdkstat");

                if (!TextUtils.isEmpty(event.sdkServiceVersion)) {
                    p.put("sdk_service_version", event.sdkServiceVersion);
                }

                if (!TextUtils.isEmpty(event.unionId)) {
                    p.put("unionid", event.unionId);
                }

                if (!TextUtils.isEmpty(event.sessionId)) {
                    p.put("sdk_sessionid", event.sessionId);
                }

                if (!TextUtils.isEmpty(event.pageName)) {
                    p.put("curpage_name", event.pageName);
                }

                if (!TextUtils.isEmpty(event.pageId)) {
                    p.put("curpage_id", event.pageId);
                }

                if (!TextUtils.isEmpty(event.pageEventName)) {
                    p.put("curpage_event_name", event.pageEventName);
                }

                if (!TextUtils.isEmpty(event.pageEventId)) {
                    p.put("curpage_event_id", event.pageEventId);
                }

                if (!TextUtils.isEmpty(event.pageItemPos)) {
                    p.put("curpage_item_pos", event.pageItemPos);
                }

                if (!TextUtils.isEmpty(event.pageEventLoginType)) {
                    p.put("curpage_event_login_type", event.pageEventLoginType);
                }

                if (!TextUtils.isEmpty(event.pageEventPayType)) {
                    p.put("curpage_event_pay_type", event.pageEventPayType);
                }

                if (!TextUtils.isEmpty(event.pageEventErrCode)) {
                    p.put("curpage_event_err_code", event.pageEventErrCode);
                }

                if (!TextUtils.isEmpty(event.pageEventStrategyId)) {
                    p.put("curpage_event_strategy_id", event.pageEventStrategyId);
                }


                p.put("client", TrackingFacade.getClient());
                p.put("data_type", "0");
                OneTrackManager.getInstance().trackEvent("EVENT_PV", p);
            }
        });

    }

    public static void setFuid(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 1062, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty ids are ignored, so the previous fuid stays in effect for the dynamic
        // properties and ReportManager.
        if (!TextUtils.isEmpty(uid)) {
            OneTrackManager.getInstance().setFuid(uid);
            ReportManager.setSessionTime(uid);
        }
    }


    public static void setTrackId(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 1063, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores empty ids. Otherwise the same id becomes OneTrack's track_id and is handed to
        // ReportManager.resolveDeviceId.
        if (!TextUtils.isEmpty(userId)) {
            OneTrackManager.getInstance().setTrackId(userId);
            ReportManager.resolveDeviceId(userId);
        }
    }
}
