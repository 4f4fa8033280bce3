/*
 * Carries four strings (title, subtitle, author and link) and moves them through an Android
 * Parcel. CREATOR rebuilds an instance by reading the strings in exactly the order writeToParcel
 * writes them. A new field must therefore be added at the same position on both sides.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ResourceInfo implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createFromParcel and newArray forward to readFromParcel and newArray2; readFromParcel starts
     * from the private no-argument constructor and fills the fields through the setters.
     */
    public static final Creator<ResourceInfo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ResourceInfo readFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 534, new Class[]{Parcel.class}, ResourceInfo.class);
            if (result.isSupported) {
                return (ResourceInfo) result.result;
            }
            // The order title, subtitle, author, link must match writeToParcel; swapping two reads
            // would put each value into the wrong field without any error.
            String title = parcel.readString();
            String subtitle = parcel.readString();
            String author = parcel.readString();
            String link = parcel.readString();
            ResourceInfo info;
            (info = new ResourceInfo()).setTitle(title);
            info.setSubtitle(subtitle);
            info.setAuthor(author);
            info.setLink(link);
            return info;
        }

        public ResourceInfo[] newArray2(int size) {
            return new ResourceInfo[size];
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 536, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return this.readFromParcel(parcel);
        }

        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 535, new Class[]{int.class}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return this.newArray2(size);
        }
    };
    private String title;
    private String subtitle;
    private String author;

    private String link;

    private ResourceInfo() {
    }

    public ResourceInfo(String title, String subtitle, String author, String link) {
        this.title = title;
        this.subtitle = subtitle;
        this.author = author;
        this.link = link;
    }

    /**
     * Zero, since only strings are written and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getLink() {
        return this.link;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Writes through the getters; a null string is allowed by Parcel.writeString and reads back as
     * null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 533, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.getTitle());
        dest.writeString(this.getSubtitle());
        dest.writeString(this.getAuthor());
        dest.writeString(this.getLink());
    }

    public void setAuthor(String author) {
        this.author = author;
    }

}
