/*
 * Carries an error as a code, a sub-code and a message, and lets it cross component boundaries
 * through Android's Parcel or be rendered as JSON or a readable string. The constructors fill
 * whichever parts the caller has and default the rest, while the Parcel constructor and
 * writeToParcel must keep the same field order. Several methods first give PatchProxy the chance
 * to supply the result through the shared static changeQuickRedirect, and run their own body only
 * when it reports unsupported.
 */
package model.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MiAdcError implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int errorCode;
    public final int subErrorCode;
    public final String message;

    /**
     * Without a message argument the message is the empty string, not null.
     */
    public MiAdcError(int errorCode, int subErrorCode) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.message = "";
    }

    /**
     * Sub-code defaults to 0 when only a message is given.
     */
    public MiAdcError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.subErrorCode = 0;
        this.message = message;
    }

    public MiAdcError(int errorCode, int subErrorCode, String message) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.message = message;
    }

    /**
     * Reads int, int, string in exactly the order writeToParcel writes them; changing either side
     * alone shifts every later field.
     */
    public MiAdcError(Parcel parcel) {
        this.errorCode = parcel.readInt();
        this.subErrorCode = parcel.readInt();
        this.message = parcel.readString();
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are flattened into the parcel, so the flags are 0.
        return 0;
    }

    public String toJson() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 349, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A null message leaves the message key out, since JSONObject.put with a null value
        // removes the mapping; a JSONException is only printed, so the text reflects whatever keys
        // were added before it.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("errorCode", this.errorCode);
            jSONObject.put("subErrorCode", this.subErrorCode);
            jSONObject.put("message", this.message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 351, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // For errorCode 103001, subErrorCode 0 and message x this yields
        // MiAdcError{errorCode=103001, subErrorCode='0', message='x'}.
        return "MiAdcError{errorCode=" + this.errorCode + ", subErrorCode='" + this.subErrorCode + "', message='" + this.message + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 350, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeInt(this.errorCode);
        parcel.writeInt(this.subErrorCode);
        parcel.writeString(this.message);
    }

    public static final Parcelable.Creator<MiAdcError> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MiAdcError fromParcel(Parcel parcel) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 352, new Class[]{Parcel.class}, MiAdcError.class);
            if (patchProxyResult.isSupported) return (MiAdcError) patchProxyResult.result;
            return new MiAdcError(parcel);
        }

        public MiAdcError[] createArray(int size) {
            return new MiAdcError[size];
        }

        // Reconstruction goes through fromParcel, so a PatchProxy redirect can intervene at either
        // level.
        @Override
        public Object createFromParcel(Parcel in) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 354, new Class[]{Parcel.class}, Object.class);
            if (patchProxyResult.isSupported) return patchProxyResult.result;
            return this.fromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 353, new Class[]{Integer.TYPE}, Object[].class);
            if (patchProxyResult.isSupported) return (Object[]) patchProxyResult.result;
            return this.createArray(size);
        }
    };
}
