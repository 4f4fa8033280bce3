// Stand-in for the SDK log library's entry: e() installs the crash-log handler, h() switches uploads on after
// the user's agreement and starts the runtime log.
package com.xiaomi.gamecenter.sdk.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.network.http.CrashLogUploader;

public class d_2 {

    private static final d_2 INSTANCE = new d_2();
    private Context context;
    private boolean handlerInstalled;

    public static d_2 a() {
        return INSTANCE;
    }

    public synchronized void e(Context ctx) {
        context = ctx.getApplicationContext();
        if (handlerInstalled) {
            return;
        }
        handlerInstalled = true;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                String header = "time:" + System.currentTimeMillis() + "&&model:" + Build.MODEL
                        + "&&android:" + Build.VERSION.RELEASE;
                new CrashLogUploader(context.getCacheDir().getPath(), header, versionName(), thread, throwable).run();
            } catch (Throwable ignored) {
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public void h(boolean enable) {
        LogManager.getInstance().setUploadEnabled(enable);
        CrashLogUploader.uploadEnabled = enable;
        if (enable) {
            LogManager.getInstance().start(context);
        }
    }

    private String versionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
