/*
 * Callback contract with four methods of identical signature, told apart only by the kind of
 * record they report.
 */
package app.network.http;

public interface ReportListener {
    void recordEvent(String event, String subevent, String msg, String extra, long timestamp);

    void recordError(String event, String subevent, String msg, String extra, long timestamp);

    void recordInfo(String event, String subevent, String msg, String extra, long timestamp);

    void recordLevel(String event, String subevent, String msg, String extra, long timestamp);
}
