/*
 * Wraps a single OneTrack instance as a process-wide singleton that sends tracking events with
 * shared properties attached. initOneTrack creates the instance and records the developer app id
 * and jar version. initProperties then sets static common properties from those values and the
 * device, and registers a provider that adds the current fuid and track id to each event.
 * trackEvent logs the payload at debug level and hands it to OneTrack, while setFuid and
 * setTrackId change what the provider returns for later events. Because setCommonProperties reads
 * devAppId and sdkJarVersion, initOneTrack has to run before initProperties, or those properties
 * stay empty strings.
 */
package app.tracking;

import android.content.Context;

import account.login.DeviceInfo;
import app.network.http.DebugFlags;
import app.network.http.Logger;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OnMainThreadException;
import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OneTrackManager {
    private static final String TAG = Logger.defaultTag + ".OneTrackManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These start as empty strings, so until setFuid and setTrackId run, events carry "" for fuid
     * and track_id rather than leaving the keys out.
     */
    private String trackId = "";
    private String fuid = "";
    private String devAppId = "";
    private String sdkJarVersion = "";

    private OneTrackManager() {
    }

    /**
     * Holder idiom: INSTANCE is created when the JVM first initializes this class on first use
     * through get. Creation is therefore lazy and thread-safe without explicit locking.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final OneTrackManager INSTANCE = new OneTrackManager();

        private SingletonHolder() {
        }

        public static OneTrackManager get() {
            return INSTANCE;
        }
    }

    public static OneTrackManager getInstance() {
        // Returns the patched result when PatchProxy handles the call, otherwise the holder's
        // single instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1075, new Class[0], OneTrackManager.class);
        return result.isSupported ? (OneTrackManager) result.result : SingletonHolder.get();
    }


    public void initProperties(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1077, new Class[]{Context.class}, Void.TYPE).isSupported) {
            setCommonProperties(context);
            setDynamicProperties();
        }
    }

    public void setDynamicProperties() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The provider is queried per event, so it reads the fuid and trackId fields at send time.
        // A setFuid made after registration still affects later events.
        oneTrack.setDynamicCommonProperty(new OneTrack.ICommonPropertyProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Map<String, Object> getDynamicProperty(String eventName) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, 1082, new Class[]{String.class}, Map.class);
                if (result.isSupported) {
                    return (Map) result.result;
                }
                Logger.debugTagged("addDynamicCommonProperty", "dynamic   eventName = " + eventName);
                // Events named "onetrack_pa" get no dynamic properties. Every other event gets a
                // fresh map; for example, after setFuid("u1") alone it is {fuid=u1, track_id=}.
                if ("onetrack_pa".equals(eventName)) {
                    return null;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("fuid", OneTrackManager.this.fuid);
                hashMap.put("track_id", OneTrackManager.this.trackId);
                return hashMap;
            }
        });
    }

    public void setCommonProperties(Context context) {
        // Returns without setting anything while OneTrack has not been created yet.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1080, new Class[]{Context.class}, Void.TYPE).isSupported || this.oneTrack == null) {
            return;
        }
        // Any failure while reading device values or setting properties is printed and swallowed,
        // so initialization carries on without the common properties.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("cid", DeviceInfo.getChannel(context));
            map.put("carrier", "unknown");
            map.put("dev_appid", this.devAppId);
            map.put("ua", DeviceInfo.userAgent);
            map.put("sdk_jar_version", this.sdkJarVersion);
            map.put("gc_ram", app.network.http.DeviceInfo.getMemorySize(context));
            map.put("gc_rom", app.network.http.DeviceInfo.getStorageSize());
            this.oneTrack.setCommonProperty(map);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Set only by initOneTrack; null until then.
     */
    private OneTrack oneTrack;

    public String getOaid(Context context) throws OnMainThreadException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1078, new Class[]{Context.class}, String.class);
        // Delegates to OneTrack's getOAID with the caller's context; an OnMainThreadException from
        // it propagates to the caller.
        return (String) (result.isSupported ? result.result : this.oneTrack.getOAID(context));
    }

    public void initOneTrack(Context context, String devAppId, String jarVersion) {
        if (PatchProxy.proxy(new Object[]{context, devAppId, jarVersion}, this, changeQuickRedirect, false, 1076, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.errorTagged("checkSdkConfig", "MiGameEnhance:" + DeviceInfo.enhanceEnabled);
        // When the enhance flag is off, OneTrack is told not to read the OAID before the instance
        // is created.
        if (!DeviceInfo.enhanceEnabled) {
            OneTrack.setNotAllowReadOaid(true);
        }
        Configuration configuration = new Configuration.Builder().
                setAppId("YOUR_ONETRACK_APP_ID").setMode(OneTrack.Mode.SDK).
                setInternational(false).setExceptionCatcherEnable(false).setUseCustomPrivacyPolicy(true).build();
        // Uses the application context, so the instance gets a context that lives as long as the
        // process rather than whatever context the caller passed.
        this.oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        // Pairs with setUseCustomPrivacyPolicy(true) in the configuration above by marking that
        // policy accepted.
        this.oneTrack.setCustomPrivacyPolicyAccepted(true);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
        // OneTrack's debug mode follows the app's log flag.
        OneTrack.setDebugMode(DebugFlags.isLogEnabled());
        // Stored after creation for setCommonProperties. Calling initOneTrack again replaces both
        // the instance and these values.
        this.devAppId = devAppId;
        this.sdkJarVersion = jarVersion;
    }


    public void trackEvent(String event, HashMap<String, Object> p) {
        if (PatchProxy.proxy(new Object[]{event, p}, this, changeQuickRedirect, false, 1079, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported || this.oneTrack == null) {
            return;
        }
        try {
            // Builds a line like "event=EVENT_OPEN,client=x,ac=bid522," for the debug log. Null
            // values are skipped, key order follows the HashMap and is not fixed, and a null map
            // logs only the event part.
            StringBuilder builder = new StringBuilder();
            builder.append("event=").append(event).append(",");
            if (p != null) {
                Set<String> objects = p.keySet();
                Iterator<String> iterator = objects.iterator();
                while (iterator.hasNext()) {
                    Object key = iterator.next();
                    Object value = p.get(key);
                    if (value != null) {
                        builder.append(key).append("=").append(value).append(",");
                    }
                }
            }
            Logger.debugTagged(TAG, builder.toString());
        } catch (Exception ignore) {
        }
        // Exceptions from the logging block are ignored, so a logging problem never stops the
        // event. The map itself goes to OneTrack unchanged, null values included.
        this.oneTrack.track(event, p);
    }

    /**
     * Stored for the dynamic property provider with no filtering here; TrackingFacade.setFuid
     * skips empty values before calling.
     */
    public void setFuid(String uuid) {
        this.fuid = uuid;
    }

    public void setTrackId(String userid) {
        this.trackId = userid;
    }
}
