/*
 * Loads one mediation banner and puts it into a FrameLayout. The constructor starts loading at
 * once through loadBannerAd. That method clears the container, builds an MMAdConfig with fixed
 * image and view sizes, creates a new MMAdBanner, calls onCreate and then load. When the load
 * succeeds, the first returned ad is kept and passed to showBanner, which clears the container
 * again and shows the ad. destroy releases the kept ad and drops the container reference, so a
 * later showBanner needs a layout passed in.
 */
package com.peltetor.adlib.ads.platTP;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mirotro.cmlib.util.LogUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class BannerAd {
	public MMAdConfig adConfig;
	private Activity mActivity;
	private String mAdUnitId;
	private FrameLayout mBannerContainer;

	private MMAdBanner mAdBanner;
	private MMBannerAd mBannerAd;

	private boolean mIsShowFill;
	private long mLastTimeLoad;
	public int mLayoutWidth = 0;//指定banner widthDp大小
	public int mLayoutHeight = 0;//指定bannerheightDp大小

	private String TAG = "tp_BannerAd";

	/**
	 * Loading starts inside the constructor, so the container must already be non-null;
	 * loadBannerAd calls removeAllViews on it straight away.
	 */
	public BannerAd(Activity activity, String mAdUnitId, FrameLayout mBannerContainer, boolean isShowFill) {
		mActivity = activity;
		this.mAdUnitId = mAdUnitId;
		this.mBannerContainer = mBannerContainer;
		mIsShowFill = isShowFill;
		loadBannerAd(activity);
	}

	/*
	 * 加载{@link MMAdBanner}
	 */
	private void loadBannerAd(Activity activity) {
		// adConfig is public and is replaced each time a load runs.
		adConfig = new MMAdConfig();
		//清空容器，重新new一个MMAdBanner对象
		mBannerContainer.removeAllViews();

		adConfig.supportDeeplink = true ;
		adConfig.imageWidth = 640 ;
		adConfig.imageHeight = 320 ;
		adConfig.viewWidth = 600 ;
		adConfig.viewHeight = 90 ;
		adConfig.setBannerContainer(mBannerContainer);
		adConfig.setBannerActivity(activity);

		// A new MMAdBanner is created on every load, replacing the earlier reference.
		mAdBanner = new MMAdBanner(activity, mAdUnitId);
		mAdBanner.onCreate() ;

		mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {

			@Override
			public void onBannerAdLoadError(MMAdError mmAdError) {
				LogUtil.d(TAG,"onBannerAdLoadError"+mmAdError.errorCode);
			}

			@Override
			public void onBannerAdLoaded(List<MMBannerAd> list) {
				// Only the first ad of the list is used. A null or empty list leaves mBannerAd
				// unchanged and shows nothing.
				if(list != null && list.size() > 0){
					mBannerAd = list.get(0);
					LogUtil.d(TAG,"onBannerLoaded");
					// Passes the stored container. Because showBanner assigns its argument back to
					// the field, this keeps the same container.
					showBanner(mBannerContainer);


				}


			}
		});

	}

	public void destroy() {
		if (mBannerAd != null){
			mBannerAd.destroy();
		}

		// After this runs, mBannerContainer is null, so showBanner's null check fails until a new
		// layout is supplied.
		if (mBannerContainer != null) {
			mBannerContainer.removeAllViews();
			mBannerContainer = null;
		}
	}

	public void showBanner(FrameLayout layout) {
		// The given layout becomes the stored container, so later calls work with it. A null
		// argument makes the show step skip.
		mBannerContainer = layout;
		if (mBannerAd != null && mBannerContainer != null) {
			// Old views are removed first so the new banner does not stack on a previous one.
			mBannerContainer.removeAllViews();
			mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
				@Override
				public void onAdRenderFail(int i, String s) {

				}

				@Override
				public void onAdShow() {

				}

				@Override
				public void onAdDismissed() {

				}

				@Override
				public void onAdClicked() {

				}
			});
		}

	}
	

}
