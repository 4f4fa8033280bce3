/*
 * Runs one download as an AsyncTask: onPreExecute reports the start, doInBackground streams the
 * first url into a file under FileUtils.getFilePath and publishes percentages, and onPostExecute
 * reports the path or the saved error text. Every listener call is skipped when no listener is
 * set, so setListener must come before execute to hear the start.
 */
package com.mirotro.cmlib.common;

import android.app.Activity;
import android.os.AsyncTask;

import com.mirotro.cmlib.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one APK into the app's download folder; the listener hears start, progress (0-100),
 * the file path, or the failure, on the UI thread.
 */
public class DownloadApkTask extends AsyncTask<String, Integer, String> {

    public interface DownloadTaskListener {
        void onStart();

        void onProgress(Integer progress);

        void onComplete(String filePath);

        void onFail(String error);
    }

    private final Activity mActivity;
    private DownloadTaskListener mListener;
    private String mError;

    public DownloadApkTask(Activity activity) {
        mActivity = activity;
    }

    public void setListener(DownloadTaskListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            String url = urls[0];
            // The file name is the url's last segment when it ends in .apk; otherwise it is the
            // url's hash in hex plus .apk, so the same url always maps to the same file.
            String last = url.substring(url.lastIndexOf('/') + 1);
            String name = last.endsWith(".apk") ? last : Integer.toHexString(url.hashCode()) + ".apk";
            File file = new File(FileUtils.getFilePath(mActivity), name);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status but 200 fails the task with that status as the error text.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // Progress needs a known length; e.g. 4096 of 8192 bytes publishes 50. Without
                    // one, no progress is reported.
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Kept for onPostExecute, which sees only the null path; an exception without a
            // message gives the text null.
            mError = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mListener != null) {
            mListener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (mListener == null) {
            return;
        }
        if (path != null) {
            mListener.onComplete(path);
        } else {
            mListener.onFail(mError);
        }
    }
}
