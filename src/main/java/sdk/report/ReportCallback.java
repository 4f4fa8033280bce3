/*
 * Abstract base whose subclasses receive a start notice and a string result.
 */
package sdk.report;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public abstract class ReportCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onResult(String result);

    public abstract void onStart();
}
