/*
 * Holds the account data used by the login flow: AccountInfo pairs a numeric id and token with an
 * AccountType, and AccountSession carries the signed-in profile and tokens and can be passed as an
 * Android Parcelable. AccountSession writes its fields to a Parcel in a fixed order, and its
 * CREATOR reads them back in that same order into a blank instance made by the private
 * constructor. Several methods first ask PatchProxy about the call. When the answer is supported,
 * they return early or return the proxy's result instead of running their own body.
 */
package app.login.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.AccountType;

public class AccountModels {
    // 空模型
    public static class EmptyModel {}

    // 账号信息
    public static class AccountInfo {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Fixed at 4, because neither the constructor nor any other member assigns it, so getKind
         * returns 4 for every instance.
         */
        private int kind = 4;
        private long uid;
        private String token;
        private AccountType accountType;

        public AccountInfo(long uid, String token, AccountType accountType) {
            this.uid = uid;
            this.token = token;
            this.accountType = accountType;
        }

        public int getKind() {
            return kind;
        }

        public long getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public AccountType getAccountType() {
            return accountType;
        }
    }

    // 账号会话
    public static class AccountSession implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int loginType;
        private String nickname;
        private String avatarUrl;
        private String email;
        private String accessToken;
        private String refreshToken;
        private boolean verified;
        private AccountType accountType;

        /**
         * Only the CREATOR uses this blank constructor, and it then fills each field straight from
         * the Parcel.
         */
        private AccountSession() {}

        public AccountSession(int loginType, String nickname, String avatarUrl, String email, String accessToken, String refreshToken, boolean verified, AccountType accountType) {
            this.loginType = loginType;
            this.nickname = nickname;
            this.avatarUrl = avatarUrl;
            this.email = email;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.verified = verified;
            this.accountType = accountType;
        }

        public AccountType getAccountType() {
            return accountType;
        }

        public int getLoginType() {
            return loginType;
        }

        /**
         * Returns 0, the Parcelable value meaning the written data holds no file descriptors.
         */
        @Override public int describeContents() {
            return 0;
        }

        /**
         * The write order is the format: one int, five strings, then verified and accountType as
         * text. readSession must read in exactly this order, or each field picks up its
         * neighbour's value.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 939, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeInt(this.loginType);
            dest.writeString(this.nickname);
            dest.writeString(this.avatarUrl);
            dest.writeString(this.email);
            dest.writeString(this.accessToken);
            dest.writeString(this.refreshToken);
            // The boolean goes out as the text "true" or "false", which readSession turns back
            // into a boolean with Boolean.valueOf.
            dest.writeString(String.valueOf(this.verified));
            dest.writeString(String.valueOf(this.accountType));
        }

        /**
         * Declared as a raw Creator, so createFromParcel and newArray use Object types, though the
         * values they build come from readSession and newSessionArray.
         */
        public static final Creator<AccountSession> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public AccountSession readSession(Parcel source) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 940, new Class[]{Parcel.class}, AccountSession.class);
                if (proxy.isSupported) {
                    return (AccountSession) proxy.result;
                }
                AccountSession accountSession = new AccountSession();
                accountSession.loginType = source.readInt();
                accountSession.nickname = source.readString();
                accountSession.avatarUrl = source.readString();
                accountSession.email = source.readString();
                accountSession.accessToken = source.readString();
                accountSession.refreshToken = source.readString();
                // Boolean.valueOf yields true only for "true" (ignoring case), so a null or any
                // other string reads back as false.
                accountSession.verified = Boolean.valueOf(source.readString()).booleanValue();
                // Relies on writeToParcel having stored the type's name through String.valueOf,
                // which writes a null type as the text "null".
                String accountTypeName = source.readString();
                accountSession.accountType = "null".equals(accountTypeName) ? null : AccountType.valueOf(accountTypeName);
                return accountSession;
            }

            // Returns an array of nulls of the requested length.
            public AccountSession[] newSessionArray(int size) {
                return new AccountSession[size];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                // A supported proxy result is returned as is, and readSession is skipped.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 942, new Class[]{Parcel.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return readSession(source);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 941, new Class[]{Integer.TYPE}, Object[].class);
                // Uses the proxy's array when supported, otherwise a new AccountSession array of
                // the given size.
                return proxy.isSupported ? (Object[]) proxy.result : newSessionArray(size);
            }
        };

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getEmail() {
            return email;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public boolean getVerified() {
            return verified;
        }
    }
}
