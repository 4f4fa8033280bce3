/*
 * Process-wide flag that turns ChannelUtil's debug and error logging on or off.
 */
package apk.channel;

public final class DebugConfig {
    public static boolean debugEnabled;
}
