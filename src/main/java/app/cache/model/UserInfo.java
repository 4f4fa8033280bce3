/*
 * Carries a user's id, name, integer type, avatar URL and an SdkConfig held as levelInfo, and
 * flattens them into an Android Parcel and back. writeToParcel writes the five values in a fixed
 * order, and CREATOR's parse reads them back in that order, so the two lists must change together.
 * Every Parcel method first calls PatchProxy.proxy and returns that result instead when it reports
 * isSupported.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class UserInfo implements Parcelable {

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator() {
        public UserInfo parse(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 642, new Class[]{Parcel.class}, UserInfo.class);
            if (proxyResult.isSupported) {
                return (UserInfo) proxyResult.result;
            }
            // The reads must mirror writeToParcel: string, string, int, string, then the nested
            // Parcelable. Moving the int, for example, would make it read string data as the user
            // type.
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(in.readString());
            userInfo.setUserName(in.readString());
            userInfo.setUserType(in.readInt());
            userInfo.setAvatarUrl(in.readString());
            // The SdkConfig class loader lets Parcel locate that class's creator. A null levelInfo
            // written by writeParcelable comes back as null.
            userInfo.assignLevelInfo((SdkConfig) in.readParcelable(SdkConfig.class.getClassLoader()));
            return userInfo;
        }

        // Returns an array of the given length with every slot null.
        public UserInfo[] newUserInfoArray(int size) {
            return new UserInfo[size];
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public java.lang.Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 643, new Class[]{int.class}, java.lang.Object[].class);
            if (proxyResult.isSupported) {
                return (java.lang.Object[]) proxyResult.result;
            }
            return newUserInfoArray(size);
        }


        @Override
        public java.lang.Object createFromParcel(android.os.Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 644, new Class[]{android.os.Parcel.class}, java.lang.Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return parse(in);
        }

    };

    private String userId;

    private String userName;
    private int userType;
    private String avatarUrl;
    private SdkConfig levelInfo;

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getUserType() {
        return userType;
    }

    public SdkConfig getLevelInfo() {
        return levelInfo;
    }

    /**
     * Named differently from the other setters, but it likewise only replaces the reference; parse
     * uses it to attach the unflattened SdkConfig.
     */
    public void assignLevelInfo(SdkConfig levelInfo) {
        this.levelInfo = levelInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }


    /**
     * flags are passed on, so the nested SdkConfig is flattened with the same options as this
     * object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 641, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(userType);
        dest.writeString(avatarUrl);
        dest.writeParcelable(levelInfo, flags);
    }
}
