package sdk.game.core.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.model.MiAccountInfo;

/** Login answer of the game-service app: a code and the account. */
public class LoginResult implements Parcelable {
    private final int resultCode;
    private final MiAccountInfo accountInfo;

    public LoginResult(int resultCode, MiAccountInfo accountInfo) {
        this.resultCode = resultCode;
        this.accountInfo = accountInfo;
    }

    protected LoginResult(Parcel in) {
        resultCode = in.readInt();
        accountInfo = in.readParcelable(MiAccountInfo.class.getClassLoader());
    }

    public int getResultCode() {
        return resultCode;
    }

    public MiAccountInfo getAccountInfo() {
        return accountInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeParcelable(accountInfo, flags);
    }

    public static final Creator<LoginResult> CREATOR = new Creator<LoginResult>() {
        public LoginResult createFromParcel(Parcel in) { return new LoginResult(in); }
        public LoginResult[] newArray(int size) { return new LoginResult[size]; }
    };
}
