/*
 * Holds string constants naming the sources a report can come from.
 */
package app.db.query;

public interface ReportSources {
    String gameCenter = "gamecenter";
    String downloadTask = "downloadtask";
    String xmClient = "xm_client";
    String xmInstall = "xm_install";
    String adsReport = "adsreport";
}
