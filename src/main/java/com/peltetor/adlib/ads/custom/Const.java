package com.peltetor.adlib.ads.custom;

/**
 * These codes are plain mutable statics, so any caller can reassign them at runtime. RENDER_FAIL
 * and VIDEO_ERROR share 99999, so the code value alone does not say which of the two occurred.
 */
public class Const {
    /**
     * 直接广告位 加载失败自定义错误码
     */
    public static int LOAD_ERROR = 40000;

    /**
     * 直接广告位 展示失败自定义错误码
     */
    public static int AD_ERROR = 40001;

    /**
     * 广告渲染失败自定义错误码
     */
    public static int RENDER_FAIL = 99999;

    /**
     * 视频广告位 播放失败自定义错误码
     */
    public static int VIDEO_ERROR = 99999;   // 播放错误
}
