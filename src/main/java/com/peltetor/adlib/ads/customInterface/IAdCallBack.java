/*
 * Declares four ad event callbacks, for show, click, reward and close, each handed an AdStatisInfo
 * describing the ad; AdStatisInfo is a plain holder filled through its setters with no checks.
 */
package com.peltetor.adlib.ads.customInterface;

/**
 * 广告回调
 */
public interface IAdCallBack {
    /**
     * 广告展示
     */
    void onAdShowEvent(AdStatisInfo adStatisInfo);

    /**
     * 广告点击
     */
    void onAdClickEvent(AdStatisInfo adStatisInfo);

    /**
     * 激励视频广告奖励
     */
    void onAdRewardEvent(AdStatisInfo adStatisInfo);

    /**
     * 广告关闭
     */
    void onAdCloseEvent(AdStatisInfo adStatisInfo);

    /**
     * Nested in an interface, so it is implicitly public and static and can be created without an
     * implementing instance; the three id strings start empty while adnName, sdkName and adType
     * start null.
     */
    public class AdStatisInfo {
        /**
         * 聚合广告位id
         */
        private String comAdPosId = "";
        /**
         * 广告平台名称
         */
        private String adnName;
        /**
         * 广告位类型
         */
        private AdType adType;

        /**
         * 价格
         */
        private double ecpm;

        /**
         * 广告平台名称
         */
        private String sdkName;

        /**
         * 平台广告位id
         */
        private String adsourceId = "";

        /**
         * 广告平台标识
         */
        private int networkFirmId;
        /**
         * 渠道广告位id
         */
        private String networkPlacementId = "";

        /**
         * Null until setAdType is called, so callers switching on it must guard for that.
         */
        public AdType getAdType() {
            return adType;
        }

        /**
         * Null until set, unlike the id fields.
         */
        public String getAdnName() {
            return adnName;
        }

        public String getAdsourceId() {
            return adsourceId;
        }

        public String getComAdPosId() {
            return comAdPosId;
        }

        /**
         * Reads 0.0 until set; no range check is made on the stored value.
         */
        public double getEcpm() {
            return ecpm;
        }

        public int getNetworkFirmId() {
            return networkFirmId;
        }

        public String getNetworkPlacementId() {
            return networkPlacementId;
        }

        public String getSdkName() {
            return sdkName;
        }

        public void setAdType(AdType adType) {
            this.adType = adType;
        }

        public void setAdnName(String adnName) {
            this.adnName = adnName;
        }

        public void setAdsourceId(String adsourceId) {
            this.adsourceId = adsourceId;
        }

        public void setComAdPosId(String comAdPosId) {
            this.comAdPosId = comAdPosId;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        public void setNetworkFirmId(int networkFirmId) {
            this.networkFirmId = networkFirmId;
        }

        /**
         * Accepts null, so getNetworkPlacementId can return null despite the empty-string default.
         */
        public void setNetworkPlacementId(String networkPlacementId) {
            this.networkPlacementId = networkPlacementId;
        }

        public void setSdkName(String sdkName) {
            this.sdkName = sdkName;
        }
    }

}
