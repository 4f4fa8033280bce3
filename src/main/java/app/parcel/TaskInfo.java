/*
 * Bundles a type, a count, a title, a URL and an optional nested AppInfo2, and serialises them
 * into an Android Parcel. The nested object is written by writeParcelable and restored through
 * AppInfo2.CREATOR. Writing and reading share one fixed order: type, count, title, url, extra.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class TaskInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * type and url have no setters; they change only when createFromParcel rebuilds an instance.
     */
    private int type;
    private int count;
    private String title;
    /**
     * Starts as an empty string, so getUrl on a fresh instance returns "" rather than null.
     */
    private String url  = "";
    private AppInfo2 extra;

    public TaskInfo() {
        type = 0;
    }

    public String getUrl() {
        return url;
    }

    public AppInfo2 getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 654, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(type);
        dest.writeInt(count);
        dest.writeString(title);
        dest.writeString(url);
        // writeParcelable records the class name before the contents and also accepts null, so a
        // missing extra comes back as null.
        dest.writeParcelable(extra, 0);
    }

    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TaskInfo createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 655, new Class[]{Parcel.class}, TaskInfo.class);
            if (proxy.isSupported) {
                return (TaskInfo) proxy.result;
            }
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.type = source.readInt();
            taskInfo.count = source.readInt();
            taskInfo.title = source.readString();
            taskInfo.url = source.readString();
            // Passing AppInfo2's class loader lets readParcelable resolve the class name written
            // above and reach AppInfo2.CREATOR.
            taskInfo.extra = source.readParcelable(AppInfo2.class.getClassLoader());
            return taskInfo;
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
}
