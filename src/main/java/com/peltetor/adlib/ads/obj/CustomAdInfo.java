/*
 * Plain holder for one ad's channel, bid price and placement ids, read and written only through
 * its getters and setters.
 */
package com.peltetor.adlib.ads.obj;

/**
 * No field is initialised, so every String getter returns null and the numbers read 0 until set,
 * unlike AdStatisInfo, whose id strings start empty.
 */
public class CustomAdInfo {

    /**
     * 渠道平台
     */
    private String channel;
    /**
     * 渠道二级平台
     */
    private String subChannel;
    /**
     * 聚合广告位id
     */
    private String comAdPosId;
    /**
     * 禁止修改，外部透传value
     */
    private double ecpm;
    /**
     * 价格精度
     */
    private String ecpmPrecision;

    /**
     * 禁止修改，当前广告来源id
     */
    private String adSourceId;
    /**
     * 禁止修改，渠道广告位id
     */
    private String networkPlacementId;
    /**
     * 禁止修改，adn 标识
     */
    private int networkFirmId;



    public String getAdSourceId() {
        return adSourceId;
    }

    public String getChannel() {
        return channel;
    }

    public String getComAdPosId() {
        return comAdPosId;
    }

    public double getEcpm() {
        return ecpm;
    }

    /**
     * Precision is kept as a String separate from the double ecpm; nothing here ties the two
     * together.
     */
    public String getEcpmPrecision() {
        return ecpmPrecision;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setComAdPosId(String comAdPosId) {
        this.comAdPosId = comAdPosId;
    }

    /**
     * Stored as given with no range check, so negative or NaN values pass through.
     */
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setEcpmPrecision(String ecpmPrecision) {
        this.ecpmPrecision = ecpmPrecision;
    }

    /**
     * Reads 0 until set, so 0 cannot be told apart from an unset id.
     */
    public void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }
}
