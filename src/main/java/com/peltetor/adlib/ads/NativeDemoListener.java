/*
 * Listener for native ad events: load result, errors, show, click, manual close and time end.
 */
package com.peltetor.adlib.ads;

// 信息流回调示例
public interface NativeDemoListener
{
    void onError( String errorTips);

    void onLoaded();
    void onLoadFail();

    void onManualClose();

    void onClick();

    void onShow();

    void onTimeEnd();
}
