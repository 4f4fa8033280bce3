/*
 * A plain AdTimerEx with nothing added; the four-argument constructor also installs the callback,
 * so expiries reach it instead of the empty onTime hook.
 */
package com.peltetor.adlib.ads;

import android.app.Activity;
import android.app.Application;

public class EmptyAd  extends AdTimerEx implements Application.ActivityLifecycleCallbacks {
    public EmptyAd(Activity activity) {
        super(activity);
    }

    public EmptyAd(Activity activity,TimerType _timeType,int _cd,ICountDownCallBack iCountDownCallBack) {
        super(activity,_timeType,_cd);
        setiCountDownCallBack(iCountDownCallBack);
    }
}
