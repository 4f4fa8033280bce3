/*
 * Holds a game account's uid, session id and nickname, and moves them between processes as a
 * Parcelable; LoginParams nests it through writeParcelable. writeToParcel sends uid as a long
 * followed by the two strings, and CREATOR reads them back in that order into an object made by
 * the no-argument constructor. getUidString, toString, writeToParcel and createFromParcel first
 * ask PatchProxy, and return its result when isSupported is set.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * 游戏账号
 */
public class MiAccountInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户ID
     */
    private long uid;
    /**
     * 用户sessionId
     */
    private String sessionId;
    /**
     * 用户昵称
     */
    private String nikename;

    /**
     * Leaves uid 0 and both strings null; CREATOR fills them right after.
     */
    public MiAccountInfo() {

    }

    public MiAccountInfo(long uid, String sessionId, String nikename) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nikename = nikename;
    }

    /**
     * Gives the decimal text of uid: 123456789012 becomes "123456789012", and an unset uid gives
     * "0".
     */
    public String getUidString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 595, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return String.valueOf(uid);
    }

    public String getNikename() {
        return nikename;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 596, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return "MiAccountInfo{" +
                "uid=" + uid +
                ", sessionId='" + sessionId + '\'' +
                ", nikename='" + nikename + '\'' +
                '}';
    }

    /**
     * Returns the same instance as the CREATOR field.
     */
    public static Creator<MiAccountInfo> getCreator() {
        return CREATOR;
    }

    public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public MiAccountInfo createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 597, new Class[]{Parcel.class}, MiAccountInfo.class);
            if (result.isSupported) {
                return (MiAccountInfo) result.result;
            }

            MiAccountInfo p = new MiAccountInfo();
            // Must follow the order of writeToParcel: the long uid, then sessionId, then nikename.
            p.uid = in.readLong();
            p.sessionId = in.readString();
            p.nikename = in.readString();
            return p;
        }

        @Override
        public MiAccountInfo[] newArray(int size) {
            return new MiAccountInfo[size];
        }

    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 594, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        parcel.writeLong(uid);
        parcel.writeString(sessionId);
        parcel.writeString(nikename);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
