/*
 * Process-wide mutable state for the anti-addiction flow, kept in static fields that the checker
 * and the notifier read and write directly.
 */
package app.zenvario;

import app.garvovo.model.GarvoVoInfo;

public class AntiConfig {
    public static boolean isAntiLocked = false;
    public static boolean isStateChanged = false;
    public static boolean isEnabled = true;
    public static String mainPageUrl = "migamecenter://main?index=2";

    /**
     * Read by AntiStateNotifier through MiuiUtils.formatDuration to fill the night-time marquee
     * text.
     */
    public static long forbiddenStartTime = 0L;
    public static long forbiddenEndTime = 0L;

    public static long lastCheckTime = 0L;
    public static long lastAlertTime = 0L;

    public static String restTip = "休息一下";

    public static GarvoVoInfo normalCallback;
    public static GarvoVoInfo visitorCallback;
}
