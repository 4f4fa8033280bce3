/*
 * Holds an int kind and a text string and moves them through an Android Parcel. CREATOR builds
 * each instance with the Parcel constructor, which reads the int first and then the string, the
 * same order writeToParcel writes them.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class TypedPayload implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Creator<TypedPayload> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // createFromParcel forwards to this method, and newArray forwards to newArray3.
        public TypedPayload readFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 540, new Class[]{Parcel.class}, TypedPayload.class);
            if (result.isSupported) {
                return (TypedPayload) result.result;
            }
            return new TypedPayload(parcel);

        }

        public TypedPayload[] newArray3(int size) {
            return new TypedPayload[size];
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 542, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return this.readFromParcel(parcel);
        }

        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 541, new Class[]{int.class}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return this.newArray3(size);
        }
    };
    public static final int PAYLOAD_KIND = 3;
    private int kind;
    private String text;

    public TypedPayload(int kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    /**
     * Must read in the order writeToParcel writes, kind and then text; reading text first would
     * misread the stream.
     */
    public TypedPayload(Parcel in) {
        this.kind = in.readInt();
        this.text = in.readString();
    }

    /**
     * Zero, since only an int and a string are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 539, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(this.kind);
        dest.writeString(this.text);
    }

    public int getKind() {
        return this.kind;
    }

    public String getText() {
        return this.text;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setText(String text) {
        this.text = text;
    }
}
