// Stand-in for the ad-mediation SDK's request config: a plain holder; the container is kept for
// the placeholder ad.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public Orientation interstitialOrientation;

    ViewGroup container;

    public enum Orientation {
        ORIENTATION_HORIZONTAL,
        ORIENTATION_VERTICAL
    }

    public void setBannerContainer(FrameLayout container) {
        this.container = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.container = container;
    }

    public void setSplashContainer(FrameLayout container) {
        this.container = container;
    }

    public void setBannerActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }

    public void setSplashActivity(Activity activity) {
    }
}
