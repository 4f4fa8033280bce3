/*
 * Timer-end callback, in a plain form and in one that carries the ad type.
 */
package com.peltetor.adlib.ads;

import com.peltetor.adlib.ads.customInterface.AdType;

public interface ICountDownCallBack// 全局定时器回调
{
	void onTimerEnd();

	void onTimerEnd(AdType adType);
}
