/*
 * Holds string constants naming download, install and tracking events, and an underscore-ending
 * prefix for new-message-count keys.
 */
package app.db.query;

public interface DownloadEvents {
    String downloadFinish = "downloadfinish";
    String downloadPause = "downloadPause";
    String downloadFail = "downloadFail";
    String beginDownload = "begindownload";
    String beginInstall = "begininstall";
    String installSuccess = "installsuccess";
    String newMsgCountPrefix = "op_newmsgcnt_";
    String track = "track";
}
