/*
 * Inflates the promoted-app panel, adds it centered on top of the activity's content, and fills
 * its grid through a DataAdapter. An item click passes a two-second guard and then reaches
 * startLoad, which shows a toast, runs DownloadApkTask and opens the installer on completion;
 * LoadAppDialog calls the same startLoad. The close button only reports to IClickCallBack, so
 * hiding the panel is left to the caller through dismiss, and show reverses it. refreshList
 * replaces the grid's items in the same adapter.
 */
package com.mirotro.cmlib.dlapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mirotro.cmlib.common.DownloadApkTask;
import com.mirotro.cmlib.dlapp.obj.LoadAppObj;
import com.mirotro.cmlib.util.Utils;
import com.peltetor.adlib.R;

import java.util.List;

/**
 * The promoted-apps panel over the game: a grid of apps; an item downloads and installs its APK;
 * the close button hands back to LoadAppMgr, which folds the panel into its button.
 */
public class LoadAppListView {
    private final Activity mActivity;
    private RelativeLayout mRootRelayout;
    private IClickCallBack mClickCallBack;
    private final DataAdapter adapter;
    /**
     * Position of the last accepted click, or -1 when no click is being held back.
     */
    private int lastClickItemId = -1;

    public LoadAppListView(Activity activity, List<LoadAppObj> list) {
        mActivity = activity;
        // The panel is inflated with no parent, so its size and centering come from the layout
        // params given to addContentView.
        mRootRelayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.loadapp_list_view, null);
        activity.addContentView(mRootRelayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        adapter = new DataAdapter(activity, list);
        adapter.setOnItemClickListener((view, pos, info) -> onClick(pos, info));
        ((GridView) mRootRelayout.findViewById(R.id.gv_loadapp)).setAdapter(adapter);
        mRootRelayout.findViewById(R.id.iv_loadapp_close).setOnClickListener(v -> {
            if (mClickCallBack != null) {
                mClickCallBack.onClose();
            }
        });
    }

    private void onClick(int pos, LoadAppObj info) {
        // the same item again within 2 s is ignored
        if (lastClickItemId == pos) {
            return;
        }
        lastClickItemId = pos;
        // Every timer resets the value to -1, whatever position is stored by then. For example,
        // item 0 clicked at 0 s and item 1 at 1 s: the first timer clears the guard at 2 s, so
        // item 1 is accepted again after only 1 s.
        new Handler(Looper.getMainLooper()).postDelayed(() -> lastClickItemId = -1, 2000);
        startLoad(mActivity, info.strDownLoadUrl);
    }

    /**
     * Static and package-private, using only its arguments, so the dialog can call it without a
     * panel. A null or empty URL returns before any toast or download.
     */
    static void startLoad(final Activity activity, String loadUrl) {
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.load_apk_start), Toast.LENGTH_SHORT).show();
        DownloadApkTask apkTask = new DownloadApkTask(activity);
        apkTask.setListener(new DownloadApkTask.DownloadTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(Integer progress) {
            }

            @Override
            public void onComplete(String filePath) {
                // installApk does nothing when the path is empty.
                Utils.installApk(activity, filePath);
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(activity, activity.getString(R.string.get_apk_fail), Toast.LENGTH_SHORT).show();
            }
        });
        // The listener must be set before execute, so that no callback is missed.
        apkTask.execute(loadUrl);
    }

    public interface IClickCallBack {
        void onClose();
    }

    public void setClickCallBack(IClickCallBack clickCallBack) {
        mClickCallBack = clickCallBack;
    }

    public RelativeLayout getRootRelayout() {
        return mRootRelayout;
    }

    public void refreshList(List<LoadAppObj> list) {
        adapter.setItems(list);
    }

    /**
     * Visibility and scale are set together so that show and dismiss each leave the panel fully
     * shown or fully hidden, whatever scale it had.
     */
    public void show() {
        mRootRelayout.setVisibility(View.VISIBLE);
        mRootRelayout.setScaleX(1);
        mRootRelayout.setScaleY(1);
    }

    public void dismiss() {
        mRootRelayout.setVisibility(View.GONE);
        mRootRelayout.setScaleX(0);
        mRootRelayout.setScaleY(0);
    }
}
