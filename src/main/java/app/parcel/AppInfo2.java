/*
 * Holds eleven string fields describing an app entry and flattens them into an Android Parcel.
 * writeToParcel writes the fields in one fixed order, and CREATOR.createFromParcel reads them back
 * in that same order into a fresh instance, so those two sequences define the wire format. Apart
 * from the Parcelable methods every member is a plain accessor. Both serialising methods first ask
 * PatchProxy and skip their own body when it reports the call as supported.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AppInfo2 implements Parcelable {
    /**
     * Static redirect handle passed to the PatchProxy.proxy call in writeToParcel; the CREATOR
     * keeps its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every field starts null and may stay null; Parcel.writeString and readString carry null
     * through unchanged.
     */
    private String title;
    private String subtitle;
    private String iconUrl;
    private String packageName;
    private String versionName;
    private String size;
    private String category;
    private String author;
    private String description;
    private String releaseDate;
    private String language;

    public String getLanguage() {
        return language;
    }

    public void setTitle(String title1) {
        title = title1;
    }

    public void setIconUrl(String iconUrl1) {
        iconUrl = iconUrl1;
    }

    public void setSubtitle(String subtile1) {
        subtitle = subtile1;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getCategory() {
        return category;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy reports the call as supported, nothing is written here and the method
        // returns at once.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 660, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This write order is the format. createFromParcel reads the fields in exactly this
        // sequence, so adding, removing or reordering one here without the same change there
        // shifts every later field into the wrong slot.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(iconUrl);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeString(size);
        dest.writeString(category);
        dest.writeString(author);
        dest.writeString(description);
        dest.writeString(releaseDate);
        dest.writeString(language);

    }

    public static final Creator<AppInfo2> CREATOR = new Creator<AppInfo2>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AppInfo2 createFromParcel(Parcel source) {
            // When the proxy call is supported, its result is returned as the new instance and the
            // parcel is left unread.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 661, new Class[]{Parcel.class}, AppInfo2.class);
            if (proxy.isSupported) {
                return (AppInfo2) proxy.result;
            }
            // Uses the implicit no-argument constructor, then assigns the private fields directly,
            // which works because this anonymous class is nested inside AppInfo2.
            AppInfo2 appInfo2 = new AppInfo2();
            appInfo2.title = source.readString();
            appInfo2.subtitle = source.readString();
            appInfo2.iconUrl = source.readString();
            appInfo2.packageName = source.readString();
            appInfo2.versionName = source.readString();
            appInfo2.size = source.readString();
            appInfo2.category = source.readString();
            appInfo2.author = source.readString();
            appInfo2.description = source.readString();
            appInfo2.releaseDate = source.readString();
            appInfo2.language = source.readString();
            return appInfo2;
        }

        @Override
        public AppInfo2[] newArray(int size) {
            return new AppInfo2[size];
        }
    };

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getSize() {
        return size;
    }
}
