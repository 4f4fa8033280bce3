/*
 * Builds and manages a floating overlay inside an Activity: a small image button, a full-screen
 * dimming mask and a list view of apps built from network config entries. init converts the config
 * and tears down any earlier views. It then adds the hidden button and hidden mask to the activity
 * content, creates the list view, and posts a delayed call that shows the list with a mask
 * fade-in. Closing the list animates it toward the button, after which the button appears, and
 * tapping the button reopens the list. getConfigFromCloud can later replace the list data, and it
 * works only after init has stored a context.
 */
package com.mirotro.cmlib.dlapp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotro.cmlib.cloudctl.CloudMgr;
import com.mirotro.cmlib.cloudctl.JsonParseUtils;
import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigObj;
import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;
import com.mirotro.cmlib.dlapp.ani.TranslateAnimHelper;
import com.mirotro.cmlib.dlapp.obj.LoadAppObj;
import com.mirotro.cmlib.util.LogUtil;
import com.peltetor.adlib.R;

import java.util.ArrayList;
import java.util.List;

public class LoadAppMgr {
    //==============================各种常量==================
    private static final String TAG = "com.mirotro.cmlib.dlapp.LoadAppMgr";

    //==============================各种成员变量==================
    private Context mContext = null;
    /**
     * Inflated button container; null before init, after clearView detaches it, or when init found
     * no usable entries.
     */
    private RelativeLayout mLoadApkBtnCmp = null;
    private boolean bNeedJudeMatchAttribution = false;

    /**
     * Entries built by changeNetWorkConfigToListData; replaced by init and by a successful cloud
     * fetch.
     */
    private List<LoadAppObj> mLocalListData;

    /**
     * Button position in pixels, applied through setX/setY; the defaults 20 and 200 hold until
     * setShowApkBtnPos changes them, and they carry over into later init calls.
     */
    private int mShowApkBtnPosX = 20;
    private int mShowApkBtnPosY = 200;

    private LoadAppListView mLoadAppListView;
    private String mChannel;

    /**
     * Full-screen clickable overlay shown behind the list; created in init and faded in or out by
     * visibleMask.
     */
    private TextView mask;

//==============================各种接口==================
    public static LoadAppMgr getInstance() {
        // Lazily creates the one shared instance on first use; every later call returns it, so all
        // view and data fields persist across init calls.
        if (instance == null) {
            instance = new LoadAppMgr();
        }

        return instance;
    }

    /**
     * Detaches the button, list root and mask from their parents so a repeated init does not stack
     * a second copy; each field is reset to null only when its view actually had a parent, so a
     * view that was never attached keeps its reference.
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

        if (mLoadAppListView != null && mLoadAppListView.getRootRelayout() != null) {
            ViewGroup parent = (ViewGroup) mLoadAppListView.getRootRelayout().getParent();
            if (parent != null) {
                parent.removeView(mLoadAppListView.getRootRelayout());
                mLoadAppListView = null;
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
     * Plays a 400 ms translate/scale animation from the list root's rectangle to the button's
     * rectangle; does nothing unless the list root and the button both exist.
     */
    public void moveLoadAppView() {
        if (mLoadAppListView == null || mLoadAppListView.getRootRelayout() == null || mLoadApkBtnCmp == null) {
            return;
        }

        Animation anim = null;
        anim = TranslateAnimHelper.translateScaleAnim(true, TranslateAnimHelper.getViewPosRect(mLoadAppListView.getRootRelayout()), TranslateAnimHelper.getViewPosRect(mLoadApkBtnCmp));

        anim.setDuration(400);
        mLoadAppListView.getRootRelayout().startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
                                      @Override
                                      public void onAnimationStart(Animation animation) {

                                      }

                                      @Override
                                      public void onAnimationEnd(Animation animation) {
                                          LogUtil.d("ddd", "onAnimationEnd");
                                          // At the end the button becomes visible (init leaves it
                                          // GONE), and the list and mask are hidden with a mask
                                          // fade-out, leaving only the button on screen.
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
        // Has no effect before init creates the button, and a call made earlier is not replayed,
        // because init sets the ssss drawable itself.
        if (mLoadApkBtnCmp != null) {
            ImageButton imgBtn = (ImageButton) mLoadApkBtnCmp.findViewById(R.id.mImgBtnLoad);
            imgBtn.setBackgroundResource(resourceId);
        }
    }

    public void setShowApkBtnPos(int x, int y) {
        mShowApkBtnPosX = x;
        mShowApkBtnPosY = y;

        // Stored values take effect now if the button exists, otherwise at the next init.
        if (mLoadApkBtnCmp != null) {
            mLoadApkBtnCmp.setX(mShowApkBtnPosX);
            mLoadApkBtnCmp.setY(mShowApkBtnPosY);
        }
    }

    /**
     * Builds a reduced entry list (icon, download link and load-from-net flag, but no name or
     * picture) and shows it in a LoadAppDialog, which is skipped when no entry has an icon; net is
     * read with size() directly, so it must not be null here.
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
        // The channel is stored for getConfigFromCloud; when the converted list is empty nothing
        // is built or cleared, so any earlier views stay in place.
        mChannel = channel;
        mLocalListData = changeNetWorkConfigToListData(net);

        if (mLocalListData.size() > 0 ) {
            LayoutInflater inflaterDl = LayoutInflater.from(activity);

            if (inflaterDl != null) {
                mContext = activity;
                bNeedJudeMatchAttribution = need;

                // Must run before the fields are reassigned below, otherwise the references to the
                // previous button, list and mask would be lost while those views stay attached.
                clearView();
                //1.创建显示按钮视图
                mLoadApkBtnCmp = (RelativeLayout) inflaterDl.inflate(R.layout.load_apk_cmp, null);
                FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT);

                mLoadApkBtnCmp.setX(mShowApkBtnPosX);
                mLoadApkBtnCmp.setY(mShowApkBtnPosY);
                // The button is added to the activity's content first, so the mask added
                // afterwards is drawn above it.
                activity.addContentView(mLoadApkBtnCmp, fllp);

                // Stays hidden until the close animation in moveLoadAppView finishes.
                mLoadApkBtnCmp.setVisibility(View.GONE);

                //2.为按钮视图设置点击事件
                ImageButton imgBtn = (ImageButton) mLoadApkBtnCmp.findViewById(R.id.mImgBtnLoad);
                imgBtn.setBackgroundResource(R.drawable.ssss);
                imgBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reopens the list and fades the mask in; the button itself stays visible.
                        visibleListView(true, true);
                    }
                });

                ProgressBar pogBar = ((ProgressBar) mLoadApkBtnCmp.findViewById(R.id.mProgressBarLoad));
                pogBar.setVisibility(View.GONE);

                //3.创建蒙版
                mask = new TextView(activity);
                mask.setBackgroundColor(activity.getResources().getColor(R.color.half_transparent2));
                mask.setClickable(true);
                // Starts hidden with no animation; it fades in only through visibleListView.
                visibleMask(false, false);

                // -1 is MATCH_PARENT for both sizes, so the clickable mask covers the whole
                // content area and takes taps meant for views beneath it.
                activity.addContentView(mask, new FrameLayout.LayoutParams(-1, -1));

                //4.创建显示应用列表view
                mLoadAppListView = new LoadAppListView(activity, mLocalListData);
                // The list stays hidden until the delayed runnable below shows it.
                mLoadAppListView.dismiss();

                mLoadAppListView.setClickCallBack(new LoadAppListView.IClickCallBack() {
                    @Override
                    public void onClose() {
                        // Closing animates the list into the button instead of hiding it at once.
                        moveLoadAppView();
                    }
                });


                //5.延时显示
                Handler handler = new Handler(Looper.getMainLooper());
                // Posted to the main looper so view work runs on the UI thread; for example, a
                // showDelayTime of 3000 shows the list and fades the mask in about three seconds
                // after init. The runnable is not cancelled by a later init, so it acts on
                // whichever list view is current when it runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        visibleListView(true, true);
                    }
                }, showDelayTime);
            }
        }

    }

    //==============================功能函数==================
    private void visibleMask(boolean bVisible, boolean bHasAnim) {
        if (mask == null) {
            return;
        }

        // Hiding sets GONE at once and plays alpha 1 to 0; showing sets VISIBLE and plays 0 to 1,
        // each over 400 ms and only when bHasAnim is true.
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
        // Null or empty input yields a new empty list, never null, so callers can read size()
        // directly.
        if (net == null || net.size() <= 0) {
            return lists;
        }

        for (int i = 0; i < net.size(); i++) {
            NetWorkConfigSubObj obj = net.get(i);
            if (obj == null) {
                continue;
            }
            // Entries without an icon are dropped; for example, three entries where one has a null
            // icon and one an empty icon give a one-item list.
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

    public void getConfigFromCloud() {
        // Needs a prior init that got as far as creating views, since only that step stores
        // mContext.
        if (mContext == null) {
            return;
        }

        //1.网络请求
        CloudMgr.getInstance().getCloudConfig(mContext, mChannel);
        CloudMgr.getInstance().setiGetCloudConfigCallBack(new CloudMgr.IGetCloudConfigCallBack() {
            @Override
            public void onSuccess(String jsonString) {
                // The callback is cleared on both success and failure, so each request reports
                // once.
                CloudMgr.getInstance().setiGetCloudConfigCallBack(null);
                LogUtil.e(TAG, "111111 onSuccess");
                // An empty response is ignored and the current data stays.
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }

                LogUtil.e(TAG, "onSuccess: " + jsonString);
                NetWorkConfigObj config = JsonParseUtils.parse(jsonString);
                if (config != null) {
                    List<NetWorkConfigSubObj> net = config.apps;
                    // Only a parsed config with a non-empty apps list replaces the data; if every
                    // app lacks an icon, the new list is empty and is still pushed to the view.
                    if (net != null && net.size() > 0) {
                        mLocalListData = changeNetWorkConfigToListData(config.apps);
                        LogUtil.d(TAG, "本地最新数据：" + mLocalListData.toString());
                        // Without a list view the new data is stored but nothing is redrawn.
                        if (mLoadAppListView == null) {
                            return;
                        }
                        mLoadAppListView.refreshList(mLocalListData);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                LogUtil.e(TAG, "111111 onFailure: " + error.getMessage());
                CloudMgr.getInstance().setiGetCloudConfigCallBack(null);
            }
        });


    }

    /**
     * Shows or dismisses the list, then moves the mask in the same direction; the mask animates
     * only when bHasAnim is true.
     */
    public void visibleListView(boolean bVisible, boolean bHasAnim) {
        //大列表部分
        if (bVisible) {
            if (mLoadAppListView != null) {
                mLoadAppListView.show();
            }
        } else {
            if (mLoadAppListView != null) {
                mLoadAppListView.dismiss();
            }
        }

        visibleMask(bVisible, bHasAnim);
    }

    //==============================单例相关==================
    private static LoadAppMgr instance = null;

}
