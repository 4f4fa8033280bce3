/*
 * Manages a native-view variant of the app overlay. It converts network config entries to a list,
 * removes any previous views, then creates a LoadAppNativeView and shows it at once with a close
 * callback. Unlike the list-based manager, init here creates no button and no mask, and every
 * method that uses those fields checks them for null first. Closing the view goes through
 * moveLoadAppView, which animates only when a button exists.
 */
package com.mirotro.cmlib.dlapp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;
import com.mirotro.cmlib.dlapp.ani.TranslateAnimHelper;
import com.mirotro.cmlib.dlapp.obj.LoadAppObj;
import com.mirotro.cmlib.util.LogUtil;
import com.peltetor.adlib.R;

import java.util.ArrayList;
import java.util.List;

public class LoadAppNativeMgr {
    //==============================各种常量==================
    private static final String TAG = "com.mirotro.cmlib.dlapp.LoadAppMgr";

    //==============================各种成员变量==================
    private Context mContext = null;
    /**
     * Button container; every method that uses it checks it for null, and init here does not
     * create one.
     */
    private RelativeLayout mLoadApkBtnCmp = null;
    private boolean bNeedJudeMatchAttribution = false;

    /**
     * Entries from changeNetWorkConfigToListData, set by init.
     */
    private List<LoadAppObj> mLocalListData;

    /**
     * Button position in pixels, defaults 20 and 200; setShowApkBtnPos stores new values and
     * applies them only when a button exists.
     */
    private int mShowApkBtnPosX = 20;
    private int mShowApkBtnPosY = 200;

    private String mChannel;

    private TextView mask;

    /**
     * Native view holding the app entries; created and shown by init and detached by clearView.
     */
    private LoadAppNativeView mLoadAppNativeView;

//==============================各种接口==================
    public static LoadAppNativeMgr getInstance() {
        // Lazily creates the one shared instance on first use and returns the same one afterwards,
        // so fields persist across init calls.
        if (instance == null) {
            instance = new LoadAppNativeMgr();
        }

        return instance;
    }

    /**
     * Detaches the button, native view root and mask so a repeated init does not stack copies;
     * each field is nulled only when its view had a parent.
     */
    private void clearView() {
        //1.清除之前的显示view
        if (mLoadApkBtnCmp != null) {
            ViewGroup parent = (ViewGroup) mLoadApkBtnCmp.getParent();
            if (parent != null) {
                parent.removeView(mLoadApkBtnCmp);
                mLoadApkBtnCmp = null;
            }
        }

        if (mLoadAppNativeView != null && mLoadAppNativeView.getRootRelayout() != null) {
            ViewGroup parent = (ViewGroup) mLoadAppNativeView.getRootRelayout().getParent();
            if (parent != null) {
                parent.removeView(mLoadAppNativeView.getRootRelayout());
                mLoadAppNativeView = null;
            }
        }

        if (mask != null) {
            ViewGroup parent = (ViewGroup) mask.getParent();
            if (parent != null) {
                parent.removeView(mask);
                mask = null;
            }
        }

    }

    /**
     * Returns early unless the native view root and the button both exist; otherwise animates the
     * root toward the button over 400 ms, then shows the button and dismisses the view.
     */
    public void moveLoadAppView() {
        if (mLoadAppNativeView == null || mLoadAppNativeView.getRootRelayout() == null || mLoadApkBtnCmp == null) {
            return;
        }

        Animation anim = null;
        anim = TranslateAnimHelper.translateScaleAnim(true, TranslateAnimHelper.getViewPosRect(mLoadAppNativeView.getRootRelayout()), TranslateAnimHelper.getViewPosRect(mLoadApkBtnCmp));

        anim.setDuration(400);
        mLoadAppNativeView.getRootRelayout().startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
                                      @Override
                                      public void onAnimationStart(Animation animation) {

                                      }

                                      @Override
                                      public void onAnimationEnd(Animation animation) {
                                          LogUtil.d("ddd", "onAnimationEnd");
                                          if (mLoadApkBtnCmp != null) {
                                              mLoadApkBtnCmp.setVisibility(View.VISIBLE);
                                          }
                                          visibleListView(false, true);
                                      }

                                      @Override
                                      public void onAnimationRepeat(Animation animation) {

                                      }
                                  }
        );


    }

    //设置显示的按钮背景
    public void setImgBtnLoadBg(int resourceId) {
        // Has no effect while no button exists.
        if (mLoadApkBtnCmp != null) {
            ImageButton imgBtn = (ImageButton) mLoadApkBtnCmp.findViewById(R.id.mImgBtnLoad);
            imgBtn.setBackgroundResource(resourceId);
        }
    }

    public void setShowApkBtnPos(int x, int y) {
        mShowApkBtnPosX = x;
        mShowApkBtnPosY = y;

        if (mLoadApkBtnCmp != null) {
            mLoadApkBtnCmp.setX(mShowApkBtnPosX);
            mLoadApkBtnCmp.setY(mShowApkBtnPosY);
        }
    }

    /**
     * Builds icon, link and load-from-net entries only, without name or picture, and shows a
     * LoadAppDialog when at least one entry has an icon; net must not be null because size() is
     * read directly.
     */
    public void showDownLoadAppDlg(Context context, List<NetWorkConfigSubObj> net) {
        List<LoadAppObj> lists = new ArrayList<>();

        for (int i = 0; i < net.size(); i++) {
            NetWorkConfigSubObj obj = net.get(i);
            if (obj == null) {
                continue;
            }
            if (TextUtils.isEmpty(obj.icon)) {
                continue;
            }

            LoadAppObj item = new LoadAppObj();

            item.strIcon = obj.icon;

            if (item.strIcon.contains("http")) {
                item.bLoadFromNet = true;
            } else {
                item.bLoadFromNet = false;
            }

            item.strDownLoadUrl = obj.link;

            lists.add(item);
        }

        if (lists.size() > 0) {
            LoadAppDialog downLoadAppDlg;
            downLoadAppDlg = new LoadAppDialog(context, lists);

            downLoadAppDlg.show();
        }
    }

    //==============================生命周期函数==================
    public void init(Activity activity, List<NetWorkConfigSubObj> net, boolean need, long showDelayTime, String channel) {
        // When the converted list is empty, nothing is cleared or built and earlier views remain.
        mChannel = channel;
        mLocalListData = changeNetWorkConfigToListData(net);

        if (mLocalListData.size() > 0 ) {
            LayoutInflater inflaterDl = LayoutInflater.from(activity);

            if (inflaterDl != null) {
                mContext = activity;
                bNeedJudeMatchAttribution = need;

                // Runs before mLoadAppNativeView is reassigned so the previous view can still be
                // found and detached.
                clearView();

                //1.创建显示应用列表view
                mLoadAppNativeView = new LoadAppNativeView(activity, mLocalListData);
                // Shown immediately, with no delay and no mask, unlike the list-based manager.
                mLoadAppNativeView.show();

                mLoadAppNativeView.setClickCallBack(new LoadAppNativeView.IClickCallBack() {
                    @Override
                    public void onClose() {
                        // Closing routes through moveLoadAppView, which does nothing while no
                        // button exists.
                        moveLoadAppView();
                    }
                });

            }
        }

    }

    //==============================功能函数==================
    private void visibleMask(boolean bVisible, boolean bHasAnim) {
        // Returns at once while no mask exists, which is the case after init here.
        if (mask == null) {
            return;
        }

        // Hiding sets GONE and plays alpha 1 to 0; showing sets VISIBLE and plays 0 to 1, each
        // over 400 ms when bHasAnim is true.
        float start = 1;
        float to = 0;
        if (bVisible) {
            mask.setVisibility(View.VISIBLE);
            start = 0;
            to = 1;
        } else {
            mask.setVisibility(View.GONE);
        }

        if (!bHasAnim) {
            return;
        }

        AlphaAnimation aniAlpha = new AlphaAnimation(start, to);
        aniAlpha.setDuration(400);

        mask.startAnimation(aniAlpha);
    }

    public List<LoadAppObj> changeNetWorkConfigToListData(List<NetWorkConfigSubObj> net) {
        ArrayList<LoadAppObj> lists = new ArrayList<>();
        // Null or empty input returns a new empty list, never null.
        if (net == null || net.size() <= 0) {
            return lists;
        }

        for (int i = 0; i < net.size(); i++) {
            NetWorkConfigSubObj obj = net.get(i);
            if (obj == null) {
                continue;
            }
            // Entries with a null or empty icon are skipped; for example, two entries with one
            // empty icon give a one-item list.
            if (TextUtils.isEmpty(obj.icon)) {
                continue;
            }

            LoadAppObj item = new LoadAppObj();
            item.strName = obj.name;
            item.strIcon = obj.icon;
            item.strPic = obj.pic;

            if (item.strIcon.contains("http")) {
                item.bLoadFromNet = true;
            } else {
                item.bLoadFromNet = false;
            }

            item.strDownLoadUrl = obj.link;

            lists.add(item);
        }

        return lists;
    }

    /**
     * Shows or dismisses the native view, then applies the same visibility to the mask.
     */
    public void visibleListView(boolean bVisible, boolean bHasAnim) {
        //大列表部分
        if (bVisible) {
            if (mLoadAppNativeView != null) {
                mLoadAppNativeView.show();
            }
        } else {
            if (mLoadAppNativeView != null) {
                mLoadAppNativeView.dismiss();
            }
        }

        visibleMask(bVisible, bHasAnim);
    }

    //==============================单例相关==================
    private static LoadAppNativeMgr instance = null;

}
