/*
 * Loads and shows a mediation full-screen interstitial, extending AdTimer so periodic ticks can
 * trigger reloads. loadAd throttles requests using isLoading and lastTimeLoad, then calls
 * loadInteractionFullAd. That method builds a 1080x1920 config, creates the loader once and starts
 * a load. A successful load stores the ad in fullScreenInterstitialAd and reports onLoaded; an
 * error reports onLoadFail. showAd attaches an interaction listener to the stored ad, shows it and
 * clears the reference, so isReady turns false and the next load can run.
 */
package com.peltetor.adlib.ads.platTP;

import android.app.Activity;
import android.app.Application;

import com.mirotro.cmlib.util.LogUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.peltetor.adlib.ads.AdTimer;
import com.peltetor.adlib.ads.InterstitialListener;

/**
 * 全屏插屏广告
 */
public class InterFullScreenAd extends AdTimer implements Application.ActivityLifecycleCallbacks {
	private String TAG = "tp_InterFullScreenAd";
	private  boolean mIsMuted;//是否开启静音
	/**
	 * loadInteractionFullAd maps true to ORIENTATION_HORIZONTAL and false to ORIENTATION_VERTICAL.
	 */
	private  boolean mOrientation;  //false为竖屏  表示全屏插屏广告期望的播放方向
	/**
	 * Callers assign this listener directly. Every callback null-checks it, so leaving it null
	 * only silences notifications.
	 */
	public InterstitialListener mInterFullScreenListener = null;

	private MMAdFullScreenInterstitial mInterstitialAd = null;

	/**
	 * Holds the loaded ad until showAd takes it. isReady reports whether this field is non-null.
	 */
	private MMFullScreenInterstitialAd fullScreenInterstitialAd=null;
	private	boolean isLoading = false;
    /**
     * Together with isLoading, this throttles loadAd.
     */
    private long lastTimeLoad = 0;
	/**
	 * The constructor does not load anything; loading starts from loadAd or onTime.
	 */
	public InterFullScreenAd(Activity activity, String mAdUnitId, boolean mOrientation, boolean mIsMuted) {
		super(activity);
		this.mAdUnitId = mAdUnitId;
		this.mOrientation =  mOrientation;
		this.mIsMuted = mIsMuted;
	}


	/**
	 * True while a loaded ad is waiting to be shown.
	 */
	public boolean isReady() {
		return fullScreenInterstitialAd != null;
	}

    public void loadAd(){
            LogUtil.d(TAG,"loadAd " + mAdUnitId);
            long newTimeMillis = System.currentTimeMillis();

            // Returns early while a loaded ad is waiting to be shown.
            if (isReady()) {
                return;
            }
            // A new load starts when no load is flagged, or when more than 60000 ms have passed
            // since the last one. Example: lastTimeLoad is 0 and isLoading is true. A call at
            // 30000 only logs, while a call at 61000 starts a new load even though the flag is
            // still set. This window is what recovers when no callback clears the flag.
            if (!isLoading || newTimeMillis - lastTimeLoad > 60000){
                isLoading = true;
                lastTimeLoad = newTimeMillis;
                loadInteractionFullAd();
            }else {
                LogUtil.d(TAG, "loadAd isLoading=" + isLoading);
            }
    }


	@Override
	public void onTime() {
		super.onTime();
		// A tick reloads only when nothing is cached, and loadAd's throttle still applies to that
		// reload.
		if (!isReady()) {
			loadAd();
		}
	}
	public void showAd(){
		LogUtil.d(TAG,"showAd "+ mAdUnitId+",isReady="+isReady());
		// With no ad cached, showAd clears isLoading and reports onLoadFail right away, so the
		// next loadAd is not blocked by a stale flag.
		if (fullScreenInterstitialAd!=null){
			// isReady repeats the outer non-null check, so the else branch runs only when
			// mActivity is null.
			if (isReady() && mActivity != null){
				fullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
					@Override
					public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {



					}

					@Override
					public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {


					}

					@Override
					public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

					}

					@Override
					public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

					}

					@Override
					public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
						if (mInterFullScreenListener != null) {
							mInterFullScreenListener.onClose();
						}
					}

					@Override
					public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
						LogUtil.d(TAG, "onInterstitialAdFail");
						// A render failure clears the loading flag and is reported to the listener
						// as onLoadFail, just like a load error.
						isLoading = false;
						if (mInterFullScreenListener != null) {
							mInterFullScreenListener.onLoadFail();
						}
					}
				});
				fullScreenInterstitialAd.showAd(mActivity);
				// Clearing the reference right after showing makes isReady false. The interaction
				// listener stays attached to the ad object that was shown.
				fullScreenInterstitialAd = null;
			}else {
				// 如果没有开启定时器
				if (!isRunTimer) {
					// A reload is requested here only when AdTimer's timer is not running; when it
					// is running, the next onTime reloads instead.
					loadAd();
				}
			}
		}else{
			isLoading = false;
			if (mInterFullScreenListener != null) {
				mInterFullScreenListener.onLoadFail();
			}
		}
	}


	/**
	 * This method is public. Calling it directly skips loadAd's isReady check and throttle, and it
	 * does not set isLoading or lastTimeLoad.
	 */
	public void loadInteractionFullAd() {
		MMAdConfig adConfig = new MMAdConfig() ;
		adConfig.supportDeeplink = true ;
		adConfig.imageWidth = 1080 ;
		adConfig.imageHeight = 1920 ;
		adConfig.viewWidth = 1080 ;
		adConfig.viewHeight = 1920 ;
		if (mOrientation){
			adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
		}else {
			adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
		}
		adConfig.setInsertActivity(mActivity);



		// The loader is created only once; every call starts a new load.
		if (mInterstitialAd==null){
			mInterstitialAd = new MMAdFullScreenInterstitial(mActivity, mAdUnitId);
			mInterstitialAd.onCreate();
		}

		mInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

			@Override
			public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
				LogUtil.e(TAG, "加载广告失败, " + mmAdError.toString());
				// Clearing the flag lets the next loadAd call start a new load at once instead of
				// waiting out the 60000 ms window.
				isLoading = false;
				if (mInterFullScreenListener != null) {
					mInterFullScreenListener.onLoadFail();
				}

			}

			@Override
			public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

				if (mmFullScreenInterstitialAd != null) {

					// The new ad replaces any earlier ad that was never shown.
					fullScreenInterstitialAd = mmFullScreenInterstitialAd;
					isLoading = false;
					if (mInterFullScreenListener != null) {
						mInterFullScreenListener.onLoaded();
					}
				}else {
					// In this branch isLoading stays true and no listener fires, so further loads
					// wait until loadAd's 60000 ms window passes.
					LogUtil.e(TAG, "加载广告失败，无广告填充");

				}
			}
		});

	}
}
