/*
 * Immutable pairing of a timestamp with an enabled flag: both are fixed in the constructor and
 * only getters are exposed, so a change needs a new instance.
 */
package app.cache.model;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public class TimedFlag {

    private long timestamp;
    private boolean enabled;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TimedFlag(long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
