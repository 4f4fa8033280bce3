/*
 * Holds a login prize response. fromJson keeps code, msg and dataEmptyFlag, plus a space-stripped
 * copy of the whole object in rawData. The Parcelable methods carry these four values as code,
 * msg, rawData, flag. toString turns them back into JSON and falls back to a hand-built string if
 * a put throws. fromJson, writeToParcel, toString and createFromParcel first ask PatchProxy, and
 * return its result when isSupported is set.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPrizeInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int code;
    private final String msg;
    private final boolean dataEmptyFlag;
    /**
     * Public and not final, unlike the other fields, so callers can replace it after construction.
     */
    public String rawData;

    private LoginPrizeInfo(JSONObject jsonObject) {
        // Removes every space, even inside string values: {"msg":"ok now"} is stored as
        // {"msg":"oknow"}, while msg itself keeps the space.
        this.rawData = jsonObject.toString().replace(" ", "");
        // Missing keys give 0, an empty string and false respectively.
        this.code = jsonObject.optInt("code");
        this.msg = jsonObject.optString("msg");
        this.dataEmptyFlag = jsonObject.optBoolean("dataEmptyFlag");
    }

    /**
     * Reads in the order writeToParcel writes; any non-zero flag byte reads as true.
     */
    public LoginPrizeInfo(android.os.Parcel in) {
        code = in.readInt();
        msg = in.readString();
        rawData = in.readString();
        dataEmptyFlag = in.readByte() != 0;
    }

    public static LoginPrizeInfo fromJson(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 575, new Class[]{JSONObject.class}, LoginPrizeInfo.class);
        if (result.isSupported) {
            return (LoginPrizeInfo) result.result;
        }
        // A null object yields null rather than an instance.
        if (jsonObject == null) {
            return null;
        }

        return new LoginPrizeInfo(jsonObject);
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 576, new Class[]{android.os.Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeString(rawData);
        dest.writeByte((byte) (dataEmptyFlag ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isDataEmptyFlag() {
        return dataEmptyFlag;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 577, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("msg", msg);
            // The key here is "emptyFlag", not the "dataEmptyFlag" that fromJson reads, so this
            // output does not restore the flag if fed back to fromJson.
            json.put("emptyFlag", dataEmptyFlag);
            json.put("rawData", rawData);
            return json.toString();
        } catch (JSONException e) {
            // Reached only when a put throws; it carries the same four values.
            return "LoginPrizeInfo{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    ", emptyFlag=" + dataEmptyFlag +
                    ", rawData='" + rawData + "}";
        }

    }

    public static final Creator<LoginPrizeInfo> CREATOR = new Creator<LoginPrizeInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LoginPrizeInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 578, new Class[]{android.os.Parcel.class}, LoginPrizeInfo.class);
            if (result.isSupported) {
                return (LoginPrizeInfo) result.result;
            }

            return new LoginPrizeInfo(source);
        }

        @Override
        public LoginPrizeInfo[] newArray(int size) {
            return new LoginPrizeInfo[size];
        }
    };
}
