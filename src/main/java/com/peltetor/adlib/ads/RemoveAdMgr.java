/*
 * Manages a floating button that lets the user watch a rewarded video to suppress ads for five
 * minutes, through one shared instance. init attaches the button to the Activity content, starts a
 * 10-second repeating check, and decides from the stored start time whether a suppression window
 * is still running. A tap opens a confirmation dialog that plays the reward ad, and a granted
 * reward hides the button and stores the current time in preferences. The repeating task clears
 * that stored time once five minutes pass and flips the button between shown and hidden every
 * three ticks. mContext must be an Activity, since it is cast for adding views, UI-thread posts
 * and ad playback.
 */
package com.peltetor.adlib.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.mirotro.cmlib.umeng.UMengMgr;
import com.mirotro.cmlib.util.SPUtils;
import com.peltetor.adlib.R;
import com.peltetor.adlib.ads.obj.CustomAdInfo;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RemoveAdMgr {

    private final String TAG = "RemoveAdMgr";
    private final int removeMaxTimeMinutes = 5;     // 免广告 持续时间

    /**
     * 5 × 60 × 1000 = 300000 ms, the span that isRemoveAdTimerOver compares against.
     */
    private final int removeMaxTimeMs = removeMaxTimeMinutes * 60 * 1000;     // 免广告 持续时间
    /**
     * Preference key that holds the epoch-millisecond start of the window.
     * isStartCheckRemoveAdTimer tests only whether the key is present, so a stored 0 would count
     * as started but never over and would keep the button hidden.
     */
    private static final String KeyRemoveAutoAdTime = "KeyRemoveAutoAdTime";     // 免广告起始时间

    private static RemoveAdMgr instance;
    /**
     * Rebuilt on every startTimer, because stopTimer shuts down the old executor and nulls this
     * field.
     */
    private ScheduledThreadPoolExecutor mExecutor = null;

    private Context mContext = null;


    /**
     * Root of the inflated button layout. It is null until initRemoveAdBtn succeeds, and the view
     * methods return early while it is null.
     */
    private RelativeLayout mRlRemoveAd = null;
    /**
     * Set true by removeAutoAd, or by init when a stored window is still running. It becomes false
     * when init finds no running window or the timer sees one expire.
     */
    public boolean bRemoveAdInTime = false;     // 是否处于免广告时间内

    /**
     * Pixel offsets applied with setX/setY when the layout is inflated; setBtnRemovePos updates
     * them.
     */
    private int mBtnRemovePosX = 20;     // 默认位置
    private int mBtnRemovePosY = 410;


    /**
     * True after a purchase. The timer then skips expiry checks and visibleRemoveAdBtn shows the
     * button whenever asked.
     */
    private boolean bUsePay = false;

    /**
     * Counts timer ticks up to 3. At 3 it resets and isShow flips, so each shown or hidden phase
     * lasts three ticks, or 30 seconds.
     */
    private int loopShowHideTimer = 0; // 计时器
    private boolean isShow = true;          // 是否开启显示
    /**
     * The image button and the tip bubble share this listener, so a tap on either one opens the
     * confirmation dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContext != null) {
                playRewardWithDialog();
            }
        }
    };

    // 单例
    public static RemoveAdMgr getInstance() {
        if (instance == null) {
            instance = new RemoveAdMgr();
        }
        return instance;
    }

    public RemoveAdMgr() {

    }

    // 延时显示 免广告按钮
    private void delayShowRemoveAdBtn(long delayMs)
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                visibleRemoveAdBtn(true);
            }
        }, delayMs);

    }
    // 初始化 免广告 控件
    private void initRemoveAdBtn()
    {
        if(mContext == null)
        {
            return;
        }


        LayoutInflater inflater = LayoutInflater.from(mContext);
        if(inflater == null)
        {
            return;
        }
        // Detach the old button before the field is replaced; otherwise it would stay on screen
        // with no reference to it.
        removeAdBtn();

        // layout
        mRlRemoveAd = (RelativeLayout) inflater.inflate(R.layout.remove_ad_cmp, null);
        if(mRlRemoveAd == null)
        {
            return;
        }
        // 添加
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        mRlRemoveAd.setX(mBtnRemovePosX);
        mRlRemoveAd.setY(mBtnRemovePosY);

        ((Activity)mContext).addContentView(mRlRemoveAd, params);


        // 设置 点击事件, 获取 免广告时长
        ImageButton removeBtn = mRlRemoveAd.findViewById(R.id.mImgBtnRemoveAD);
        removeBtn.setOnClickListener(onClickListener);

        // 提示气泡，跟着走
        FrameLayout flPayTips = mRlRemoveAd.findViewById(R.id.fl_pay_tips);
        flPayTips.setOnClickListener(onClickListener);


    }

    // 删除 免广告按钮
    private void removeAdBtn()
    {
        if ((mRlRemoveAd != null) && (mRlRemoveAd.getParent() != null)) {
            ((ViewGroup) mRlRemoveAd.getParent()).removeView(mRlRemoveAd);
        }
        mRlRemoveAd = null;

    }
    /**
     * Runs the check on one background thread every 10 seconds, with the first run at once. Any
     * earlier executor is shut down first so that the old loop stops.
     */
    private void startTimer()
    {
        try {
            stopTimer();
            if (mExecutor == null) {
                mExecutor = new ScheduledThreadPoolExecutor(1);
            }

            mExecutor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    if (mContext == null) {
                        return;
                    }

                    if(!bUsePay) // 不使用 付款， 使用广告解决
                    {
                        // The window ends only when the key exists and at least 300000 ms have
                        // passed. Removing the key makes later ticks skip this check.
                        if (isStartCheckRemoveAdTimer()) {
                            if (isRemoveAdTimerOver()) {
                                bRemoveAdInTime = false;
                                // 删除键, 之后 不再检测
                                SPUtils.remove(mContext, KeyRemoveAutoAdTime);

                            }
                        }
                    }

                    //  刷新 免广告按钮的状态  每 3 次 切换一次显示/隐藏
                    if(loopShowHideTimer >= 3)
                    {
                        loopShowHideTimer = 0;
                        isShow = !isShow;
                    }

                    // This runs on the executor thread; visibleRemoveAdBtn moves the view work
                    // onto the UI thread.
                    visibleRemoveAdBtn(isShow);

                    loopShowHideTimer++;

                }
                //延时0s 每10s 循环执行
            }, 0, 10, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Under the executor's default policy, shutdown cancels the periodic task. The field is
     * cleared so that startTimer builds a new executor.
     */
    private void stopTimer()
    {
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    // 内部会启动timer
    public void init(Context context,long delayMs, boolean purchaseSuccess)
    {
        mContext = context;
        bUsePay = purchaseSuccess;
        startTimer();
        initRemoveAdBtn();
        visibleRemoveAdBtn(false);

        // Reset first, then recomputed below from the stored start time.
        bRemoveAdInTime = false;

        if (isStartCheckRemoveAdTimer()) {

            if (isRemoveAdTimerOver()) {
                bRemoveAdInTime = false;
                delayShowRemoveAdBtn(delayMs);

                // 删除键
                SPUtils.remove(mContext, KeyRemoveAutoAdTime);

            } else {
                bRemoveAdInTime = true;
            }
        } else {
            // 延时显示
            delayShowRemoveAdBtn(delayMs);

        }
    }
    // 免广告时间是否结束
    public boolean isRemoveAdTimerOver() {

        long curTime = System.currentTimeMillis();
        long beginTime = (long) SPUtils.get(mContext, KeyRemoveAutoAdTime,0L);
        if (beginTime > 0) {
            if (curTime - beginTime >= removeMaxTimeMs) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key is present when a window has started and not yet been cleared. Returns false when
     * there is no context.
     */
    public boolean isStartCheckRemoveAdTimer()
    {
        if(mContext!= null)
        {
            return SPUtils.contains(mContext, KeyRemoveAutoAdTime);
        }
        return false;
    }
    /**
     * Simulates a tap on the image button, which opens the same dialog as a real tap. Does nothing
     * before the layout is inflated.
     */
    public void performClickBtnRemove()
    {
        if (mRlRemoveAd != null) {
            ImageButton btn = mRlRemoveAd.findViewById(R.id.mImgBtnRemoveAD);
            if (btn != null) {
                btn.performClick();
            }
        }
    }

    /**
     * Plays a rewarded video under the scene ID RemoveAutoAd. Only a reward with non-null ad info
     * and that same scene ID starts the window, and it does so on the UI thread.
     */
    public void playRewardAd()
    {
        if(mContext == null) {
            return;
        }


        final String sceneID = "RemoveAutoAd";

        AdMrg.showRewardWithSceneID((Activity) mContext,sceneID,new RewardVideoCustomListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onCusFail(String msg) {

            }

            @Override
            public void onReward(CustomAdInfo adInfo,String sceneId) {
                // Runs before the checks below, so it happens for every reward, even one that is
                // ignored because of a different scene.
                AdMrg.resetEmptyAdTime();
                if(mContext == null||adInfo == null)
                {
                    return;
                }
                if(!TextUtils.equals(sceneId,sceneID))
                {
                    return;
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        visibleRemoveAdBtn(false);  // 隐藏
                        // 设置起始时间 为 当前时刻
                        removeAutoAd(mContext);
                    }
                });

            }

            // Sends the analytics event each time play ends; this callback does not check whether
            // a reward was given.
            @Override
            public void onPlayEnd() {
                // 发送umeng通知
                UMengMgr.sendEvt_paySuc();
            }
        });
    }
    /**
     * The dialog cannot be cancelled, so only its positive or negative button closes it. The
     * message includes removeMaxTimeMinutes, which is 5.
     */
    public void playRewardWithDialog()
    {
        if(mContext == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("观看激励视频可以免广告"+removeMaxTimeMinutes+"分钟");
        builder.setPositiveButton("观看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The dialog closes once the ad request has started, not when the ad finishes.
                playRewardAd();

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Starts a window from the current time. While the key is present and less than 300000 ms old,
     * visibleRemoveAdBtn keeps the button hidden until the timer clears the key.
     */
    public void removeAutoAd(Context context)
    {
        bRemoveAdInTime = true;     // 进入 免广告期间

        // 设置 广告关闭时间
        SPUtils.put(context, KeyRemoveAutoAdTime, System.currentTimeMillis());

    }

    //=================================== 布局 =========================
    public void setBtnRemovePos(int x,int y)
    {
        mBtnRemovePosX = x;
        mBtnRemovePosY = y;

        if(mRlRemoveAd != null)
        {
            mRlRemoveAd.setX(x);
            mRlRemoveAd.setY(mBtnRemovePosY);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden bubble takes no layout space.
     */
    public void visiblePayTip(boolean bVisible)
    {
        if (mRlRemoveAd != null) {
            FrameLayout flPayTips = mRlRemoveAd.findViewById(R.id.fl_pay_tips);
            if (flPayTips != null) {
                flPayTips.setVisibility(bVisible ? View.VISIBLE : View.GONE);
            }
        }
    }
    // 显示 提示气泡
    public void visiblePayTipInDuring()
    {

        int during = 2;     // 计时器为 2 时 显示气泡

        if (loopShowHideTimer != during)
        {
            return;
        }

        visiblePayTip(true);

        // 延时隐藏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                visiblePayTip(false);
            }
        }, 6000);

    }


    /**
     * Can be called from the timer thread because the work runs through runOnUiThread. A show
     * request succeeds when paid, or when no window is running because the key is absent or
     * expired. A hide request, or a show request during a running window, hides both the button
     * and the bubble.
     */
    public void visibleRemoveAdBtn(final boolean bVisible)
    {

        if (mRlRemoveAd == null) {
            return;
        }
        if (mContext == null) {
            return;
        }

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // bUsePay        是否使用支付
                // isStartCheckRemoveAdTimer()      是否开启了 免广告功能
                // isRemoveAdTimerOver()            免广告时间是否结束

                if(bVisible)
                {
                    if(bUsePay) {
                        mRlRemoveAd.setVisibility(View.VISIBLE);
                        visiblePayTipInDuring();
                        return;
                    }
                    else
                    {
                        if (isStartCheckRemoveAdTimer()) {
                            // 免广告时间是否结束
                            if (isRemoveAdTimerOver()) {
                                mRlRemoveAd.setVisibility(View.VISIBLE);
                                visiblePayTipInDuring();
                            }
                            else
                            {
                                mRlRemoveAd.setVisibility(View.GONE);
                                visiblePayTip(false);
                            }
                        }
                        else
                        {
                            mRlRemoveAd.setVisibility(View.VISIBLE);
                            visiblePayTipInDuring();
                        }
                    }
                }
                else {
                    mRlRemoveAd.setVisibility(View.GONE);
                    visiblePayTip(false);
                }

            }
        });
    }
}
