/*
 * Plain holder for membership details, parsed once from a JSON object and read through getters; it
 * is not Parcelable and has no setters. toString first asks PatchProxy, and otherwise lists all
 * five fields.
 */
package app.cache.model;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONObject;

public class MemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int validateStatus;
    private long expireTime;
    private String vipNo;
    private String vipUrl;
    private String remark;

    /**
     * Missing keys leave 0 for the two numbers and an empty string for the three text fields; a
     * null object throws NullPointerException at the first opt call.
     */
    public MemInfo(JSONObject jsonObject) {
        this.expireTime = jsonObject.optLong("expireTime");
        this.validateStatus = jsonObject.optInt("validateStatus");
        this.vipNo = jsonObject.optString("vipNo");
        this.vipUrl = jsonObject.optString("vipUrl");
        this.remark = jsonObject.optString("remark");
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getValidateStatus() {
        return validateStatus;
    }

    public String getVipNo() {
        return vipNo;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 593, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return "MemInfo{" +
                "expireTime=" + expireTime +
                ", validateStatus=" + validateStatus +
                ", vipNo='" + vipNo + '\'' +
                ", vipUrl='" + vipUrl + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
