/*
 * Carries a string key and an int priority and round-trips them through an Android Parcel, writing
 * key first and priority second and reading them back in that order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class KeyValueItem implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String key;
    /**
     * Defaults to 0 when never set.
     */
    private int priority;

    public String getKey() {
        return key;
    }

    public int getPriority() {
        return priority;
    }

    public void setKey(String key1) {
        key = key1;
    }

    public void setPriority(int priority1) {
        priority = priority1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported PatchProxy call replaces this body and nothing is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 664, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // String before int: createFromParcel reads in this same order, so changing either side
        // alone misreads both values.
        dest.writeString(key);
        dest.writeInt(priority);
    }

    public static final Creator<KeyValueItem> CREATOR = new Creator<KeyValueItem>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public KeyValueItem createFromParcel(Parcel source) {
            // If the proxy call is supported, its result is returned and the parcel is not read.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 665, new Class[]{Parcel.class}, KeyValueItem.class);
            if (proxy.isSupported) {
                return (KeyValueItem) proxy.result;
            }
            KeyValueItem item = new KeyValueItem();
            item.key = source.readString();
            item.priority = source.readInt();
            return item;
        }

        @Override
        public KeyValueItem[] newArray(int size) {
            // Slots start null.
            return new KeyValueItem[size];
        }
    };
}
