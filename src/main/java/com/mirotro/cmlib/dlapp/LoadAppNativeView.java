/*
 * Shows one randomly picked app entry from the given list (picture, name and a pulsing install
 * button) in an overlay attached to the activity's content. Tapping the overlay's root view hides
 * it and, if that entry has a download URL, starts downloading the package and passes the finished
 * file to Utils.installApk. show and dismiss only toggle visibility and scale; the overlay stays
 * attached to the activity. isLoading is set when the download task reports its start and cleared
 * when it completes or fails.
 */
package com.mirotro.cmlib.dlapp;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mirotro.cmlib.common.DownloadApkTask;
import com.mirotro.cmlib.dlapp.obj.LoadAppObj;
import com.mirotro.cmlib.util.LogUtil;
import com.mirotro.cmlib.util.Utils;
import com.peltetor.adlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LoadAppNativeView {
    private String TAG = LoadAppNativeView.class.getName();
    private RelativeLayout mRootRelayout;
    private Context mContext;
    private ArrayList<LoadAppObj> mListData;
    private IClickCallBack mClickCallBack;
    private DataAdapter adapter;
    private boolean isLoading = false;
    /**
     * Position of the last item accepted by onClick. It is reset to -1 two seconds after each
     * accepted click.
     */
    private int lastClickItemId;


    public LoadAppNativeView(Activity activity, List<LoadAppObj> list) {
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        this.mListData = (ArrayList<LoadAppObj>) list;
        mContext = activity;
        //浮窗
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Returning here leaves mRootRelayout null; centerView, dismiss, isShowing and show all
        // check for null, so they do nothing on such an instance.
        if (inflater == null) {
            return;
        }
        //popupview
        mRootRelayout = (RelativeLayout) inflater.inflate(R.layout.loadapp_native_dialog, null);
        // These FrameLayout params are what centerView later reads back and casts, so the overlay
        // must be added with FrameLayout.LayoutParams.
        activity.addContentView(mRootRelayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView = mRootRelayout.findViewById(R.id.imageView);
        // The GIF is loaded first; when the list is non-empty, the later Glide request on the same
        // ImageView replaces it with the entry's picture.
        Glide.with(mContext).asGif().load(R.drawable.native_msg_gif_border).into(imageView);

        //提示语
        TextView tv_name = mRootRelayout.findViewById(R.id.tv_name);
        TextView native_ad_install_btn = mRootRelayout.findViewById(R.id.native_ad_install_btn);
        // The index falls in [0, size), so for three entries it is 0, 1 or 2. An empty list gives
        // 0, and nothing is filled in or animated.
        int index = list.size() > 0 ? new Random().nextInt(list.size()) : 0;
        if (list.size() > 0) {
            Glide.with(mContext).load(list.get(index).strPic).transform(new RoundedCorners(20)).into(imageView);
            tv_name.setText(list.get(index).strName);
            animScaleIn(native_ad_install_btn);
        }
        centerView();
        mRootRelayout.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The index < size check covers the empty list, where index is 0 but there is no
                // entry to read.
                if (index < list.size() && !TextUtils.isEmpty(list.get(index).strDownLoadUrl)) {
                    LogUtil.d(TAG, index + "===" + list.get(index).strDownLoadUrl);
                    startLoad(list.get(index).strDownLoadUrl);
                } else {
                    LogUtil.d(TAG, "下载地址为空");
                }
            }
        });
    }

    /**
     * Scales the view from 1.0 to 1.2 over 1000 ms and back in REVERSE mode, repeating forever, so
     * one full pulse takes 2 seconds. No reference to the animator is kept.
     */
    public static void animScaleIn(final View view) {
        ValueAnimator vAnimator = ValueAnimator.ofFloat(1.0f, 1.2f);
        vAnimator.setDuration(1000);
        vAnimator.setRepeatMode(ValueAnimator.REVERSE);
        vAnimator.setRepeatCount(ValueAnimator.INFINITE);
        vAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(vAnimator);
        animatorSet.start();
    }

    /**
     * Sets gravity on the FrameLayout params assigned in the constructor. A view added with other
     * params would fail this cast.
     */
    private void centerView() {
        if (mRootRelayout != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootRelayout.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            mRootRelayout.setLayoutParams(layoutParams);
        }
    }

    private void clear() {
    }


    /**
     * Hides the overlay and collapses its scale to 0 without detaching it, so show can bring it
     * back with the same content.
     */
    public void dismiss() {
        if (mRootRelayout != null) {
            mRootRelayout.setVisibility(View.GONE);
            mRootRelayout.setScaleX(0);
            mRootRelayout.setScaleY(0);

        }
    }

    public RelativeLayout getRootRelayout() {
        return mRootRelayout;
    }


    /**
     * Only visibility is checked, not scale.
     */
    public boolean isShowing() {
        return mRootRelayout != null && mRootRelayout.getVisibility() == View.VISIBLE;
    }


    /**
     * Debounces per position. A click on the same position as the last accepted one is ignored
     * until the delayed reset to -1 runs. For example, a click on item 3 is accepted, a second
     * click on 3 within 2 s is dropped, and clicking item 4 in between makes 3 clickable again.
     */
    private void onClick(View view, int pos, LoadAppObj info) {
        // 如果点击同一个按钮2秒内
        if (lastClickItemId == pos) {
            return;
        }
        lastClickItemId = pos;
        //延迟时间 2s
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastClickItemId = -1;
            }
        }, 2000);
        LogUtil.d(TAG, info.toString());
        if (!TextUtils.isEmpty(info.strDownLoadUrl)) {
            startLoad(info.strDownLoadUrl);
        } else {
            LogUtil.d(TAG, "下载地址为空");
        }
    }


    //回调接口
    public interface IClickCallBack {
        void onClose();
    }

    /**
     * 设置监听
     */
    public void setClickCallBack(IClickCallBack mClickCallBack) {
        this.mClickCallBack = mClickCallBack;
    }


    public void show() {
        centerView();
        if (mRootRelayout != null) {
            mRootRelayout.setVisibility(View.VISIBLE);
            mRootRelayout.setScaleX(1);
            mRootRelayout.setScaleY(1);

        }
    }

    private ImageView imageView;

    /**
     * Does nothing when the context is null or the URL is empty. The cast to Activity holds
     * because the constructor stores an Activity.
     */
    public void startLoad(String loadUrl) {
            final Activity activity;
        if (mContext != null && !TextUtils.isEmpty(loadUrl)) {
            activity = (Activity) mContext;
            // The overlay is hidden and the download task is created on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    Toast.makeText(mContext, activity.getResources().getString(R.string.load_apk_start), Toast.LENGTH_SHORT).show();

                    LogUtil.d(TAG, "startload " + loadUrl);
                    // A new task is created on every call.
                    DownloadApkTask apkTask = new DownloadApkTask(activity);
                    apkTask.setListener(new DownloadApkTask.DownloadTaskListener() {
                        @Override
                        public void onStart() {
                            isLoading = true;
                        }

                        @Override
                        public void onProgress(Integer progress) {
                        }

                        @Override
                        public void onComplete(String filePath) {
                            isLoading = false;
                            LogUtil.d(TAG, "onComplete");
                            if (!TextUtils.isEmpty(filePath)) {
                                LogUtil.d(TAG, "filePath：" + filePath);
                            }
                            // installApk receives filePath whether or not it is empty; the empty
                            // check above only controls the log line.
                            Utils.installApk(activity, filePath);
                        }

                        @Override
                        public void onFail(String error) {
                            isLoading = false;
                            if (!TextUtils.isEmpty(error)) {
                                LogUtil.d(TAG, "onFail" + error);
                            }
                            if (activity != null) {
                                // The failure toast is posted through runOnUiThread so it shows on
                                // the main thread whichever thread calls onFail.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, activity.getResources().getString(R.string.get_apk_fail), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                    apkTask.execute(loadUrl);
                }
            });
        }
    }
}
