/*
 * Holds the parsed reply of the verification request and lets it travel between Android components
 * as a Parcelable. One constructor reads the JSON reply with defaults for missing keys. Another
 * restores the fields from a Parcel in the order writeToParcel writes them, and CREATOR wires that
 * path. RealNameVerifier reads errorCode, adult, bgUrl, confId and payInfo from it.
 */
package ui.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONObject;

public class VerifyResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int errorCode;
    public boolean adult;
    public String pid;
    public String bgUrl;
    public String extension;
    public int confId;
    /**
     * Filled only through setExtras: neither constructor sets it and writeToParcel does not write
     * it, so it is lost across a parcel.
     */
    public JSONObject extras;
    public static final Creator<VerifyResult> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Reached from createFromParcel; when PatchProxy does not take over, a new instance reads
        // the parcel.
        public VerifyResult readFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 2057, new Class[]{Parcel.class}, VerifyResult.class);
            if (proxyResult.isSupported) {
                return (VerifyResult)proxyResult.result;
            } else {
                VerifyResult result = new VerifyResult(parcel);
                return result;
            }
        }

        public VerifyResult[] createArray(int size) {
            VerifyResult[] array = new VerifyResult[size];
            return array;
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 2059, new Class[]{Parcel.class}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : this.readFromParcel(parcel);
        }

        public Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 2058, new Class[]{Integer.TYPE}, Object[].class);
            return proxyResult.isSupported ? (Object[])proxyResult.result : this.createArray(size);
        }
    };
    public String payInfo = "";
    public String openSession = "";

    public VerifyResult() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, byte, three strings, int, two strings.
     * Changing one side without the other shifts every later field. A string written as null reads
     * back as null, replacing the empty defaults.
     */
    public VerifyResult(Parcel in) {
        this.errorCode = in.readInt();
        this.adult = in.readByte() != 0;
        this.pid = in.readString();
        this.bgUrl = in.readString();
        this.extension = in.readString();
        this.confId = in.readInt();
        this.payInfo = in.readString();
        this.openSession = in.readString();
    }

    /**
     * A null object leaves the defaults: errorCode and confId 0, adult false, payInfo and
     * openSession empty. Missing keys give errorCode and confId -1, adult false and empty strings;
     * extension is read from the key extention as spelled.
     */
    public VerifyResult(JSONObject jsonRes) {
        if (jsonRes != null) {
            this.errorCode = jsonRes.optInt("errorCode", -1);
            // adult changes only when the key exists; optBoolean also accepts the strings "true"
            // and "false".
            if (jsonRes.has("isAdult")) {
                this.adult = jsonRes.optBoolean("isAdult", false);
            }

            this.pid = jsonRes.optString("pid");
            this.bgUrl = jsonRes.optString("bgUrl");
            this.extension = jsonRes.optString("extention");
            this.confId = jsonRes.optInt("confId", -1);
            this.payInfo = jsonRes.optString("pi", "");
            this.openSession = jsonRes.optString("openSession");
        }
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setAdult(boolean isAdult) {
        this.adult = isAdult;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setConfId(int confId) {
        this.confId = confId;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public boolean isAdult() {
        return this.adult;
    }

    public String getPid() {
        return this.pid;
    }

    public String getExtension() {
        return this.extension;
    }

    public int getConfId() {
        return this.confId;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public String getBgUrl() {
        return this.bgUrl;
    }

    public String getPayInfo() {
        return this.payInfo;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 2056, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeInt(this.errorCode);
            // The boolean goes as one byte, 1 or 0, matched by the readByte check in the Parcel
            // constructor.
            dest.writeByte((byte)(this.adult ? 1 : 0));
            dest.writeString(this.pid);
            dest.writeString(this.bgUrl);
            dest.writeString(this.extension);
            dest.writeInt(this.confId);
            dest.writeString(this.payInfo);
            dest.writeString(this.openSession);
        }
    }

    public String getOpenSession() {
        return this.openSession;
    }
}
