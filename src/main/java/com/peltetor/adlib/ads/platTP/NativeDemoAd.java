/*
 * Caches native template ads and shows them in a given container. The constructor works out dp and
 * px sizes and fills mAdRequestList with one AdRequest per cache slot. loadNativeAd throttles
 * requests and calls loadListAd. When the cache is below mAdCacheCount, loadListAd creates a new
 * MMAdTemplate and loads; a successful load appends the first returned ad to mDataList.
 * showNativeAd shows the oldest cached ad and removes it when a layout is given. Each AdTimer tick
 * notifies the listener and force-loads when the cache is empty.
 */
package com.peltetor.adlib.ads.platTP;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mirotro.cmlib.util.LogUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.peltetor.adlib.ads.AdTimer;
import com.peltetor.adlib.ads.NativeDemoListener;
import com.peltetor.adlib.ads.platGM.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeDemoAd extends AdTimer {

    private int adViewWidthDp;//广告view的宽度,dp表示
    private int adViewHeightDp;//广告view的高度,dp表示
    private int adViewWidthPx;//广告view的宽度,px表示
    private int adViewHeightPx;//广告view的高度,px表示
    /**
     * This is static, so it is shared by all instances; onDestroy on any instance resets it to 0.
     */
    private static int sumCount;
    private View mAdView;
    private Activity mNativeActivity;
    private static final String TAG = "tp_NativeDemoAd";
    private ViewGroup mFrameLayout;//控件，作为广告容器

    public static boolean sPost;
    private  MMAdTemplate mAdTemplate;//native信息流模板广告
    /**
     * onTemplateAdLoaded adds to the tail and showNativeAd removes from index 0, so ads leave in
     * the order they arrived.
     */
    private List<MMTemplateAd> mDataList = new ArrayList<>();//缓存的与展示的广告数据

    /**
     * The constructor overwrites this default with its cacheCount argument.
     */
    private int mAdCacheCount = 3;//缓存广告的数量
    private List<AdRequest> mAdRequestList = new ArrayList<>();//广告请求队列
	private boolean bNativeRenderHideAppInfo=false;//渲染隐藏appinfo
	private boolean bNativeRenderHideAll =false;//渲染隐藏全部

    private HashMap<Integer,View> viewItemHash = new HashMap<>();//广告view缓存进内容
    public NativeDemoListener nativeDemoListener = null;//回调
    private String mName = "NativeDemoAd";//tag,区分广告入口
    public long lastLoadTime = -1;
    /**
     * loadNativeAd sets this from loadListAd's return value, and a successful load callback clears
     * it.
     */
    private boolean isLoadingNativeAd;//是否正加载广告，防止频繁加载
    public NativeDemoAd(String name,Activity activity, ViewGroup parent, String id,int cacheCount,int width,int height) {
        super(activity);
        mNativeActivity = activity;
        mName = name;
        mFrameLayout = parent;
        mAdUnitId = id;
        isLoadingNativeAd = false;
        adViewWidthDp = width;
        adViewHeightDp = height;

        // A width or height of -1 selects the screen width or a 340 dp height. Any other value is
        // used as dp and converted to px.
        if (width==-1){
            adViewWidthDp = (int)UIUtils.getScreenWidthDp(activity);
            adViewWidthPx = UIUtils.getScreenWidthInPx(activity);
        }else {
            adViewWidthPx = UIUtils.dp2px(activity,width);
        }
        if (height==-1){
            adViewHeightDp = 340;
            adViewHeightPx = UIUtils.dp2px(activity,340.0F);
        }else {
            adViewHeightPx = UIUtils.dp2px(activity,adViewHeightDp);
        }

        mAdCacheCount = cacheCount;
        // mDataList is always empty at this point, so gapCount equals cacheCount. Example:
        // cacheCount 3 adds three AdRequests with showByLoaded false. They carry the raw width and
        // height, which may be -1, not the resolved sizes.
        if (mDataList.size() < cacheCount){
            int gapCount = cacheCount - mDataList.size();
            if (gapCount > 0){
                for (int i =0;i<gapCount;i++){
                    mAdRequestList.add(new AdRequest(false,width,height));
                }
            }
        }

    }

    /**
     * Returns the live cache list itself, so changes made by callers affect what showNativeAd
     * uses.
     */
    public List<MMTemplateAd> getmDataList() {
        return mDataList;
    }

	public boolean loadListAd() {
        // Without an ad unit id or an activity, nothing is requested. false is returned, which
        // leaves loadNativeAd's loading flag cleared.
        if (TextUtils.isEmpty(mAdUnitId) || mNativeActivity == null) {
            return false;
        }
        LogUtil.d(TAG,mName+" loadListAd cache size="+mDataList.size() + ", CacheCount="+mAdCacheCount);

        int count = mAdCacheCount;

        // Each call requests at most one ad. Example: with mAdCacheCount 3, a cache of size 3
        // returns false, while a cache of size 2 starts one load.
        if (mDataList.size() >= count) {
            LogUtil.d(TAG,mName+" loadListAd return cache size="+mDataList.size() + ", CacheCount="+mAdCacheCount);
            return false;
        }
        LogUtil.d(TAG,mName+" loadExpressDrawNativeAd");


        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920; //竖屏广告 h >w
        adConfig.imageWidth = 1080;
        // The template ad is given mFrameLayout as its container when loading, not the layout
        // later passed to showNativeAd.
        adConfig.setTemplateContainer(mFrameLayout);
        // A new MMAdTemplate is created on every call and replaces the field's earlier instance.
        mAdTemplate = new MMAdTemplate(mActivity,mAdUnitId);
        mAdTemplate.onCreate();
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                // An error is only logged and isLoadingNativeAd stays true. loadNativeAd lets a
                // new load through once 40000 ms have passed since the last one.
                LogUtil.e(TAG, "加载广告失败, " + mmAdError.toString());
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                if(list !=null && list.size() > 0){
                    // templateAd keeps only the most recently loaded ad; onDestroy releases that
                    // one.
                    templateAd = list.get(0);
                    mDataList.add(templateAd);
                    isLoadingNativeAd = false;
                    LogUtil.d(TAG,mName+" onNativeAdLoaded");
                }else{
                    LogUtil.e(TAG, "加载广告失败，无广告填充");
                }
            }
        });
        return true;
    }
    private MMTemplateAd templateAd;

    /**
     * Holds a requested width, height and showByLoaded flag. In this class, only the constructor
     * creates instances.
     */
    public class AdRequest {
        public boolean showByLoaded;
        public int width;
        public int height;

        public AdRequest(boolean showByLoaded, int width, int height) {
            this.showByLoaded = showByLoaded;
            this.width = width;
            this.height = height;
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Only the ad held in templateAd is destroyed. mDataList keeps its entries.
     */
    public void onDestroy() {
        sumCount =0;
        if (templateAd != null){
            templateAd.destroy();
        }
    }


	public void setNativeRenderHideAppInfo(boolean bNativeRenderHideAppInfo) {
		this.bNativeRenderHideAppInfo = bNativeRenderHideAppInfo;
		this.bNativeRenderHideAppInfo =false;
	}

	public void setNativeRenderHideAll(boolean bNativeRenderHideAll) {
		this.bNativeRenderHideAll = bNativeRenderHideAll;
	}

	/**
	 * The listener is stored in a field, so it also receives callbacks from later shows and onTime
	 * ticks.
	 */
	public void showNativeAd(ViewGroup viewGroup, NativeDemoListener nativeDemoListener){
        this.nativeDemoListener = nativeDemoListener;
        showNativeAd(viewGroup);
    }

    /*
     *
     * 展示native模板广告
     * */
    public void showNativeAd(ViewGroup layout) {
        // Shows mDataList's first entry, the oldest cached ad.
        if (mDataList.size() > 0) {
            //模板广告
            mDataList.get(0).showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdShow() {
                    // Show and click events go to nativeDemoListener; the other interaction
                    // callbacks do nothing.
                    if (nativeDemoListener != null) {
                        nativeDemoListener.onShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (nativeDemoListener!=null){
                        nativeDemoListener.onClick();
                    }
                }

                @Override
                public void onAdDismissed() {

                }

                @Override
                public void onAdRenderFailed() {

                }

                @Override
                public void onError(MMAdError mmAdError) {

                }
            });
            // The shown ad leaves the cache only when layout is non-null. With null, it stays at
            // index 0 and the next call shows it again.
            if (layout!=null){
                removeItem(0);
            }
        }
    }

    public void removeItem(int position) {
        // Out-of-range positions return quietly. The size check runs outside the synchronized
        // block; only the removal is inside it.
        if (mDataList.size() == 0 || mDataList.size() <= position) {
            return;
        }
        synchronized (mDataList) {
            mDataList.remove(position);
        }


    }


    /**
     * Always returns true.
     */
    public boolean isCurAdTypeExpress() {
        return true;
    }



    public void loadNativeAd(boolean force) {
        // force skips the throttle. Otherwise, a call returns only if a load is flagged or at most
        // 1000 ms have passed, and also at most 40000 ms have passed. Example: not loading and 500
        // ms elapsed returns; 2000 ms elapsed proceeds. Still loading after 50000 ms also
        // proceeds.
        if (!force && (isLoadingNativeAd || System.currentTimeMillis() - lastLoadTime <= 1000)) {
            if (System.currentTimeMillis() - lastLoadTime <= 40 * 1000) {
                LogUtil.d(TAG, mName + " loading return cache size=" + mDataList.size() + ", CacheCount=" + mAdCacheCount);
                return;
            }
        }

        // The timestamp is updated even when loadListAd then refuses to load.
        lastLoadTime = System.currentTimeMillis();

        LogUtil.d(TAG, mName + " load ad isLoadingNativeAd=" + isLoadingNativeAd + ",bLoad=" + force);

        // The flag ends up true only when loadListAd actually started a request.
        isLoadingNativeAd = loadListAd();

        LogUtil.d(TAG, mName + " load ad1 isLoadingNativeAd=" + isLoadingNativeAd);

    }

    @Override
    public void onTime() {
        super.onTime();
        // The listener hears onTimeEnd on every tick, before the cache check.
        if (nativeDemoListener != null) {
            nativeDemoListener.onTimeEnd();
        }
        // A forced load runs only when the cache is empty. A partly filled cache is not topped up
        // here.
        if (mDataList.size() == 0) {
            loadNativeAd(true);
        }
    }

}
