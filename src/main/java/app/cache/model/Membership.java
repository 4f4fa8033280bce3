/*
 * Holds one membership record: an expiry time, an active flag, VIP level details and a MemInfo
 * product. The constructor supplies all four, and each can be replaced through its setter. Nothing
 * here derives active from expireTime, so the two are stored independently and can disagree.
 */
package app.cache.model;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public class Membership {

    private long expireTime;
    private MemInfo product;
    private boolean active;
    private VipInfo vipInfo;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores the references as passed, with no checks, so null vipInfo or product is accepted.
     */
    public Membership(long expireTime, boolean active, VipInfo vipInfo, MemInfo product) {
        this.expireTime = expireTime;
        this.active = active;
        this.vipInfo = vipInfo;
        this.product = product;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public MemInfo getProduct() {
        return product;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public boolean isActive() {
        return active;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setProduct(MemInfo product) {
        this.product = product;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
