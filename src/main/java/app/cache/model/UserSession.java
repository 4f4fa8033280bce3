/*
 * Keeps a user's id, login flag and token and carries them through a Parcel. writeToParcel writes
 * id, flag and token in that order, and the creator reads them back the same way into a new
 * instance. Either direction can be taken over by the patch proxy when it reports support.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class UserSession implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to false, so a new session counts as logged out until setLoggedIn(true) is called.
     */
    private boolean loggedIn;
    private String token;
    private String userId;
    public static final Parcelable.Creator<UserSession> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UserSession[] createArray(int size) {
            return new UserSession[size];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 630, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : readFromParcel(source);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 629, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(i);
        }

        public UserSession readFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 628, new Class[]{Parcel.class}, UserSession.class);
            if (proxy.isSupported) {
                return (UserSession) proxy.result;
            }
            // Order mirrors writeToParcel as string, byte, string; reading the byte out of place
            // would shift the token read.
            UserSession session = new UserSession();
            session.setUserId(source.readString());
            // Any nonzero byte reads as true, so the 1 written for a logged-in session and the 0
            // written otherwise round-trip exactly.
            session.setLoggedIn(source.readByte() != 0);
            session.setToken(source.readString());
            return session;
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getToken() {
        return this.token;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 627, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.userId);
        // The flag is stored as byte 1 or 0, which readFromParcel turns back into a boolean with
        // its nonzero test.
        parcel.writeByte((byte) (this.loggedIn ? 1 : 0));
        parcel.writeString(this.token);
    }
}
