/*
 * Carries a VIP result between processes as a Parcelable. Its only constructor reads retCode and a
 * needShow byte from a Parcel, and writeToParcel writes them back in that order, so instances come
 * only from parcels. toString renders both values as JSON, and if building it fails, prints the
 * stack trace and returns a plain string. writeToParcel, toString and createFromParcel first ask
 * PatchProxy, and return its result when isSupported is set.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVipInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int retCode;
    private boolean needShow;

    /**
     * The order must match writeToParcel: retCode first, then a byte where any non-zero value
     * means needShow is true.
     */
    public LoginVipInfo(Parcel in) {
        retCode = in.readInt();
        needShow = in.readByte() != 0;
    }

    /**
     * Android locates this public static field by name; it delegates to the Parcel constructor.
     */
    public static final Creator<LoginVipInfo> CREATOR = new Creator<LoginVipInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LoginVipInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 590, new Class[]{Parcel.class}, LoginVipInfo.class);
            if (result.isSupported) {
                return (LoginVipInfo) result.result;
            }

            return new LoginVipInfo(source);
        }

        @Override
        public LoginVipInfo[] newArray(int size) {
            return new LoginVipInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 588, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeInt(retCode);
        // needShow is sent as 1 or 0.
        dest.writeByte((byte) (needShow ? 1 : 0));
    }

    public int getRetCode() {
        return retCode;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 589, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("retCode", retCode);
            jsonObject.put("needShow", needShow);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "LoginVipInfo{" +
                    "retCode=" + retCode +
                    ", needShow=" + needShow +
                    '}';
        }

    }
}
