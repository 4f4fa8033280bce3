// Stand-in for the SDK log library's manager: hosts the project's RuntimeLogWriter (the current run's log file)
// and RuntimeLogUploader (files left by earlier runs). Lines written before start are held in a bounded queue.
package com.xiaomi.gamecenter.sdk.log;

import android.content.Context;

import app.network.http.RuntimeLogUploader;
import app.network.http.RuntimeLogWriter;
import app.network.http.SdkConfig;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogManager {

    private static final int MAX_PENDING = 2000;
    private static final LogManager INSTANCE = new LogManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final ArrayDeque<String> pending = new ArrayDeque<>();
    private volatile boolean uploadEnabled;
    private RuntimeLogWriter writer;
    private File logDir;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void write(String channel, String tag, String line) {
        if (writer != null) {
            writer.offerLine(line);
            return;
        }
        if (pending.size() >= MAX_PENDING) {
            pending.poll();
        }
        pending.add(line);
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    public Executor getExecutor() {
        return executor;
    }

    // Uploads the log files of earlier runs and starts this run's writer (once per log directory; a host that
    // starts again with another data directory, as each test does, gets a new writer there).
    public synchronized void start(Context context) {
        File dir = context == null ? null : new File(context.getFilesDir(), "sdk_log");
        if (dir == null || dir.equals(logDir)) {
            return;
        }
        if (writer != null) {
            writer.finish();
        }
        logDir = dir;
        File[] earlier = dir.listFiles();
        if (earlier != null) {
            for (File file : earlier) {
                executor.execute(new RuntimeLogUploader(file.getPath(), true));
            }
        }
        dir.mkdirs();
        writer = new RuntimeLogWriter(new File(dir, System.currentTimeMillis() + ".log").getPath(), "",
                SdkConfig.getChannel());
        while (!pending.isEmpty()) {
            writer.offerLine(pending.poll());
        }
        executor.execute(writer);
    }
}
