// Stand-in for the analytics library: no network. Each tracked event is kept in memory with the common and
// dynamic properties and written to logcat.
package com.xiaomi.onetrack;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneTrack {

    public enum Mode {
        SDK
    }

    public interface ICommonPropertyProvider {
        Map<String, Object> getDynamicProperty(String eventName);
    }

    private static boolean disabled;
    // Every event tracked by any instance, as {event name -> properties}.
    public static final List<Map.Entry<String, Map<String, Object>>> TRACKED = Collections.synchronizedList(new ArrayList<>());
    private final Configuration configuration;
    private final Map<String, Object> commonProperties = new HashMap<>();
    private ICommonPropertyProvider dynamicProvider;

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(configuration);
    }

    public static void setNotAllowReadOaid(boolean notAllow) {
    }

    public static void setDisable(boolean disable) {
        disabled = disable;
    }

    public static void setTestMode(boolean testMode) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
    }

    public void setDynamicCommonProperty(ICommonPropertyProvider provider) {
        this.dynamicProvider = provider;
    }

    public synchronized void setCommonProperty(Map<String, Object> properties) {
        commonProperties.putAll(properties);
    }

    // No identifier provider on this host.
    public String getOAID(Context context) throws OnMainThreadException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new OnMainThreadException("getOAID on the main thread");
        }
        return "";
    }

    public void track(String eventName, Map<String, Object> properties) {
        if (disabled) {
            return;
        }
        Map<String, Object> all;
        synchronized (this) {
            all = new HashMap<>(commonProperties);
        }
        if (dynamicProvider != null) {
            Map<String, Object> dynamic = dynamicProvider.getDynamicProperty(eventName);
            if (dynamic != null) {
                all.putAll(dynamic);
            }
        }
        if (properties != null) {
            all.putAll(properties);
        }
        TRACKED.add(new java.util.AbstractMap.SimpleEntry<>(eventName, all));
        Log.i("OneTrack", configuration.appId + " " + eventName + " " + all);
    }
}
