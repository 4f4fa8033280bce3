/*
 * Holds a name and a tag string and round-trips them through an Android Parcel, writing name then
 * tag and reading them back in the same order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class NameTag implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Either field may be null; writeString and readString preserve null.
     */
    private String name;
    private String tag;

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setName(String name1) {
        name = name1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, the write is skipped entirely.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 650, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order must match createFromParcel, name first and then tag; because both values are
        // strings, a mismatch swaps them without any error.
        dest.writeString(name);
        dest.writeString(tag);
    }

    public static final Creator<NameTag> CREATOR = new Creator<NameTag>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NameTag createFromParcel(Parcel source) {
            // A supported proxy call yields the instance directly and leaves the parcel unread.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 651, new Class[]{Parcel.class}, NameTag.class);
            if (proxy.isSupported) {
                return (NameTag) proxy.result;
            }
            NameTag nameTag = new NameTag();
            nameTag.name = source.readString();
            nameTag.tag = source.readString();
            return nameTag;
        }

        @Override
        public NameTag[] newArray(int size) {
            return new NameTag[size];
        }
    };
}
