/*
 * Keeps one shared instance that floats a small download button over an Activity and rotates it
 * through a list of app entries; a tap downloads the current entry's package and opens the system
 * installer. init inflates the button at a fixed position, hides it, loads the first icon and
 * starts a single-thread timer. The timer toggles the button every delay seconds after
 * initialDelay: a hidden button is shown, and a visible one is hidden and given the next entry's
 * icon. The entry behind the current icon is stored as the button's tag, which startLoadApk reads
 * for its link. A download stops the timer, and completion or failure restarts it. clear stops the
 * timer and drops the activity, the layout and the shared instance.
 */
package com.mirotro.cmlib.dlapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;
import com.mirotro.cmlib.common.DownloadApkTask;
import com.mirotro.cmlib.util.HttpUtils;
import com.peltetor.adlib.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoopShowLoadIconMgr {
    private static LoopShowLoadIconMgr instance = null;

    /**
     * Creates the instance on first use without locking and returns the same object until clear
     * sets the field back to null.
     */
    public static LoopShowLoadIconMgr getInstance() {
        if (instance == null) {
            instance = new LoopShowLoadIconMgr();
        }
        return instance;
    }

    private Activity mActivity = null;
    private RelativeLayout mRelativeLayout = null;
    private ScheduledThreadPoolExecutor mExecutor = null;
    private boolean isLoading = false;

    private List<NetWorkConfigSubObj> mListApps;
    /**
     * Both values are in seconds. The first toggle runs 30 s after the timer starts, and later
     * runs are spaced 30 s from the end of one to the start of the next, as scheduleWithFixedDelay
     * does.
     */
    private long initialDelay = 30;
    private long delay = 30;
    private String mTargetLoadAppPackageName;
    private boolean bLoadIconFromNetWork = false;
    /**
     * Index of the entry whose icon the next refreshIcon call will load. It wraps to 0 after the
     * last entry.
     */
    private int mIndex = 0;

    /**
     * Pixel offsets that are applied only inside init, so setBtnLoadApkPos has to run before init
     * to move the button.
     */
    private int mBtnLoadApkPosX = 20;
    private int mBtnLoadApkPosY = 200;

    private void refreshIcon() {
        if (mRelativeLayout == null || mListApps == null || mListApps.size() <= 0 || mIndex >= mListApps.size()) {
            return;
        }

        final NetWorkConfigSubObj obj = mListApps.get(mIndex);
        if (null == obj) {
            return;
        }
        // The index advances with wraparound: with three entries it goes 0→1→2→0.
        mIndex++;
        if (mIndex >= mListApps.size()) {
            mIndex = 0;
        }
        final ImageButton imageButton = (ImageButton) mRelativeLayout.findViewById(R.id.mImgBtnLoad);
        // The tag is set before the icon is requested, so the callback below can tell whether the
        // button has moved on to another entry.
        imageButton.setTag(obj);
        if (bLoadIconFromNetWork) {
            HttpUtils.doHttpRequest("GET", obj.icon, null, new HttpUtils.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bmp) {
                    // If the icon rotated while this bitmap was loading, the tag no longer matches
                    // obj and the stale bitmap is dropped.
                    if (null == bmp || null == mActivity || imageButton.getTag() != obj) {
                        return;
                    }
                    imageButton.setBackground(new BitmapDrawable(mActivity.getResources(), bmp));
                }

                @Override
                public void onFailure(int arg0, Exception arg1) {
                }
            });
        } else {
            // Without network icons, obj.icon must hold a drawable resource id as a decimal
            // string; any other text makes Integer.valueOf throw NumberFormatException.
            imageButton.setBackgroundResource(Integer.valueOf(obj.icon));
        }
    }

    public void clear() {
        stopTimerShowApkLoadBtn();
        isLoading = false;
        if (null != mRelativeLayout) {
            mRelativeLayout = null;
        }
        if (null != mActivity) {
            mActivity = null;
        }
        // Resetting the shared field makes the next getInstance call build a fresh manager.
        instance = null;
    }

    public void init(Activity act, String targetPackageName, List<NetWorkConfigSubObj> listApps, boolean bLoadIconFromNetWork) {
        // A layout that is still attached to a parent makes a repeated init call return with
        // nothing changed.
        if (null != mRelativeLayout && null != mRelativeLayout.getParent()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(act);
        // A null or empty list returns before any state is touched.
        if (null == inflater || null == listApps || listApps.size() <= 0) {
            return;
        }
        this.mIndex = 0;
        this.mActivity = act;
        this.mTargetLoadAppPackageName = targetPackageName;
        this.mListApps = listApps;
        this.bLoadIconFromNetWork = bLoadIconFromNetWork;

        mRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.load_apk_cmp, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        mRelativeLayout.setX(mBtnLoadApkPosX);
        mRelativeLayout.setY(mBtnLoadApkPosY);
        mActivity.addContentView(mRelativeLayout, params);

        ProgressBar progressBar = mRelativeLayout.findViewById(R.id.mProgressBarLoad);
        progressBar.setVisibility(View.GONE);
        ImageButton imageButton = (ImageButton) mRelativeLayout.findViewById(R.id.mImgBtnLoad);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a download runs, further taps are ignored.
                if (isLoading) {
                    return;
                }
                startLoadApk();
            }
        });

        isLoading = false;
        // Hiding the button here also loads entry 0's icon and advances mIndex to 1. The timer
        // then shows the button after initialDelay.
        showApkLoadBtn(false);
        startTimerShowApkLoadBtn();
    }

    public void setBtnLoadApkPos(int x, int y) {
        this.mBtnLoadApkPosX = x;
        this.mBtnLoadApkPosY = y;
    }

    public void showApkLoadBtn(boolean bShow) {
        // The target package name is used only as a required value in these guards.
        if (null == mRelativeLayout || null == mTargetLoadAppPackageName || null == mActivity) {
            return;
        }

        // The icon changes only on the hide path, so each hide-then-show cycle shows the next
        // entry.
        if (bShow) {
            mRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            mRelativeLayout.setVisibility(View.GONE);
            refreshIcon();
        }
    }

    public void startLoadApk() {
        if (null == mActivity || null == mRelativeLayout) {
            return;
        }

        ImageButton imageButton = (ImageButton) mRelativeLayout.findViewById(R.id.mImgBtnLoad);
        // The tag is the entry whose icon is currently displayed, as set by refreshIcon.
        final NetWorkConfigSubObj config = (NetWorkConfigSubObj) imageButton.getTag();
        final ProgressBar progressBar = mRelativeLayout.findViewById(R.id.mProgressBarLoad);
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                DownloadApkTask apkTask = new DownloadApkTask(mActivity);
                apkTask.setListener(new DownloadApkTask.DownloadTaskListener() {
                    @Override
                    public void onStart() {
                        isLoading = true;
                        if (null != progressBar) {
                            progressBar.setProgress(0);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        // Stopping the timer keeps the button and its progress bar from being
                        // toggled away during the download.
                        stopTimerShowApkLoadBtn();
                    }

                    @Override
                    public void onProgress(Integer progress) {
                        if (null != progressBar) {
                            progressBar.setProgress(progress);
                        }
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onComplete(String filePath) {
                        isLoading = false;
                        // Hiding the button also advances the icon, and the restarted timer shows
                        // it again after initialDelay.
                        showApkLoadBtn(false);

                        if (null != progressBar) {
                            progressBar.setVisibility(View.GONE);
                        }
                        startTimerShowApkLoadBtn();

                        if (null == mActivity) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        File file = new File(filePath);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From API 24 the installer receives a content URI from FileProvider. Its
                        // authority is the app's package name plus ".fileprovider", which must
                        // match a provider declared in the app's manifest. Older versions pass a
                        // file URI.
                        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
                            //参数1 上下文, 参数2 Provider主机 地址 和配置文件中保持一致,参数3  共享的文件
                            Uri apkUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
                            //添加这一句表示对目标应用临时授权该Uri所代表的文件
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(Uri.fromFile(file),
                                    "application/vnd.android.package-archive");
                        }
                        mActivity.startActivity(intent);
                    }

                    @Override
                    public void onFail(String error) {
                        isLoading = false;
                        if (mActivity != null) {
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.load_apk_fail), Toast.LENGTH_SHORT).show();
                        }

                        if (null != progressBar) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // The timer is restarted so the button keeps cycling after a failed
                        // download.
                        startTimerShowApkLoadBtn();
                    }
                });
                apkTask.execute(config.link);
            }
        });
    }

    public void startTimerShowApkLoadBtn() {
        if (mActivity == null || mRelativeLayout == null || mTargetLoadAppPackageName == null) {
            return;
        }

        // The executor has one thread and is reused when present, so each call while it exists
        // adds another periodic task to it.
        if (null == mExecutor) {
            mExecutor = new ScheduledThreadPoolExecutor(1);
        }
        mExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button's state is flipped each run: a visible button is hidden
                        // (which loads the next icon), and a hidden one is shown. With the
                        // defaults, it shows at about 30 s, hides at about 60 s and shows again at
                        // about 90 s.
                        if (null == mRelativeLayout || mRelativeLayout.getVisibility() != View.GONE) {
                            showApkLoadBtn(false);
                            return;
                        }

                        showApkLoadBtn(true);
                    }
                });
            }
        }, initialDelay, delay, TimeUnit.SECONDS);
    }

    public void stopTimerShowApkLoadBtn() {
        if (mExecutor != null) {
            // Shutting down stops further periodic runs. Nulling the field lets
            // startTimerShowApkLoadBtn create a new executor, since a shut-down executor rejects
            // new tasks.
            mExecutor.shutdown();
            mExecutor = null;
        }
    }
}
