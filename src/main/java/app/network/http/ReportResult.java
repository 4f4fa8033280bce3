/*
 * Result of one report request: a network status and a message, readable through the public fields
 * or the getters and setters.
 */
package app.network.http;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public class ReportResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are public and mutable, so any holder can change the result after it is
     * returned.
     */
    public NetworkSuccessStatus status;
    public String message;

    public NetworkSuccessStatus getStatus() {
        return this.status;
    }

    public String getMessage() {
        return this.message;
    }

    public void setStatus(NetworkSuccessStatus status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
