/*
 * Carries login settings across a process boundary as a Parcelable. The public constructor copies
 * them from an SdkConfig; writeToParcel flattens them in a fixed order; CREATOR rebuilds an
 * instance by reading that same order into an object made by the private constructor. The nested
 * MiAccountInfo travels as its own Parcelable, and the service callback travels as a binder. The
 * three ext strings are written and read only when HostBridge.getSessionTime() reaches the same
 * threshold on both sides. getGameIdString, writeToParcel and createFromParcel first ask
 * PatchProxy, and return its result when isSupported is set.
 */
package app.cache.model;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import account.login.HostBridge;

import com.xiaomi.gamecenter.sdk.IServiceCallback;
import com.xiaomi.gamecenter.sdk.MiAppType;
import com.xiaomi.gamecenter.sdk.PayMode;
import com.xiaomi.gamecenter.sdk.ScreenOrientation;
import com.xiaomi.gamecenter.sdk.entry.DebugMode;
import com.xiaomi.gamecenter.sdk.entry.MiGravity;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * 登录参数
 */
public class LoginParams implements Parcelable {
    /**
     * Static hook handed to the PatchProxy.proxy calls of the outer class; the nested CREATOR
     * declares its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Set only by the parcel reader; the SdkConfig constructor leaves it 0, which getGameIdString
     * treats as no game id.
     */
    private int gameId;
    private String appName;
    private MiAppType appType;
    private String appKey = "XXX";
    private ScreenOrientation orientation;
    private boolean autoLogin;
    private PayMode payMode = PayMode.custom;
    private MiAccountInfo accountInfo;
    private String packageName;
    private String callerPackage;
    private int channelCode;
    private int subChannelCode;
    private IServiceCallback serviceCallback;
    /**
     * Never taken from SdkConfig, so outside a parcel read it keeps this value, which is above 1
     * and lets getGameIdString keep productCode when gameId is 0.
     */
    private int sdkVersionCode = 3040300;
    private String productCode;
    private DebugMode debugMode = DebugMode.ONLINE;
    private boolean debugEnabled = false;
    private MiGravity gravity = MiGravity.MI_TOP_RIGHT;
    private String ext1;
    private String ext2;
    private String ext3;

    /**
     * Used only by CREATOR; field initializers still run, and the reads in createFromParcel then
     * overwrite the fields.
     */
    private LoginParams() {
        orientation = ScreenOrientation.vertical;
        autoLogin = false;
    }

    public LoginParams(SdkConfig config) {
        // With a null config only the field initializers apply, so orientation and appType stay
        // null and gameId stays 0.
        if (config == null) {
            return;
        }
        this.appName = config.getOrderId();
        this.appType = config.getAppType();
        this.appKey = config.getAppKey();
        this.orientation = config.getOrientation();
        this.accountInfo = config.getGameInfo();
        // productCode takes the package name held by SdkConfig, whereas packageName below comes
        // from the Context, so the two can differ.
        this.productCode = config.getPackageName();
        this.debugMode = config.getDebugMode();
        this.debugEnabled = config.isShowDialog();
        // The Context is optional; without it packageName stays null and is written to the parcel
        // as null.
        if (config.getContext() != null) {
            this.packageName = config.getContext().getPackageName();
        }
        this.ext1 = config.getServerUrl();
        this.ext2 = config.getCallbackUrl();
        this.ext3 = config.getNotifyUrl();
    }

    public String getCallerPackage() {
        return callerPackage;
    }

    public String getAppName() {
        return appName;
    }

    public MiAppType getAppType() {
        return appType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * Unless gameId is 0 and sdkVersionCode is above 1, overwrites productCode with the decimal
     * gameId before returning it. With gameId 42, productCode becomes "42"; with gameId 0 and
     * sdkVersionCode 1 it becomes "0". Later getProductCode calls and parcels see the changed
     * value.
     */
    public String getGameIdString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 601, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // without a game id, keep the product code as it is
        if (this.gameId == 0 && sdkVersionCode > 1) {
            return productCode;
        }

        this.productCode = String.valueOf(this.gameId);
        return productCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 600, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each write here matches the read at the same position in createFromParcel; adding or
        // moving a field means changing both.
        dest.writeInt(gameId);
        dest.writeString(appName);
        // Enums are sent through toString and rebuilt with valueOf, which needs toString to give
        // the constant name; an unknown name throws IllegalArgumentException when the parcel is
        // read.
        dest.writeString(appType.toString());
        dest.writeString(appKey);
        dest.writeString(orientation.toString());
        // Booleans travel as the strings "true" or "false", not as bytes.
        dest.writeString(Boolean.toString(autoLogin));
        dest.writeString(payMode.toString());
        // Writes the class name followed by MiAccountInfo's own fields, or a null marker when
        // accountInfo is null.
        dest.writeParcelable(accountInfo, 0);
        dest.writeString(packageName);
        dest.writeString(callerPackage);
        dest.writeInt(channelCode);
        dest.writeInt(subChannelCode);
        // Only the binder is sent; the receiver recovers the callback through Stub.asInterface.
        dest.writeStrongInterface(serviceCallback);
        dest.writeInt(sdkVersionCode);
        dest.writeString(productCode);
        dest.writeString(debugMode.toString());
        dest.writeString(Boolean.toString(debugEnabled));
        dest.writeString(gravity.toString());

        // The reader applies the same check, so both processes must get the same answer or they
        // disagree on whether these three strings are present.
        if (HostBridge.getSessionTime() >= 6010100L) {
            dest.writeString(ext1);
            dest.writeString(ext2);
            dest.writeString(ext3);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android locates this public static field by name to rebuild instances from a parcel.
     */
    public static final Creator<LoginParams> CREATOR = new Creator<LoginParams>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LoginParams createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 602, new Class[]{Parcel.class}, LoginParams.class);
            if (result.isSupported) {
                return (LoginParams) result.result;
            }

            LoginParams p = new LoginParams();
            p.gameId = in.readInt();
            p.appName = in.readString();
            p.appType = MiAppType.valueOf(in.readString());
            p.appKey = in.readString();
            p.orientation = ScreenOrientation.valueOf(in.readString());
            // parseBoolean gives true only for "true", ignoring case; any other string, or null,
            // gives false, and the same holds for Boolean.valueOf below.
            p.autoLogin = Boolean.parseBoolean(in.readString());
            p.payMode = PayMode.valueOf(in.readString());
            // The class loader of LoginParams is used to find MiAccountInfo's CREATOR; a null
            // marker yields null.
            p.accountInfo = in.readParcelable(LoginParams.class.getClassLoader());
            p.packageName = in.readString();
            p.callerPackage = in.readString();
            p.channelCode = in.readInt();
            p.subChannelCode = in.readInt();
            try {
                // asInterface returns the local object or wraps a binder from another process
                // in a proxy; failures are swallowed to keep reading.
                IBinder iBinder = in.readStrongBinder();
                // A null binder leaves serviceCallback null.
                if (iBinder != null)
                    p.serviceCallback = IServiceCallback.Stub.asInterface(iBinder);


            } catch (Exception ignored) {

            }
            p.sdkVersionCode = in.readInt();
            p.productCode = in.readString();
            p.debugMode = DebugMode.valueOf(in.readString());
            p.debugEnabled = Boolean.valueOf(in.readString());
            p.gravity = MiGravity.valueOf((in.readString()));

            // When this check fails, ext1 to ext3 stay null.
            if (HostBridge.getSessionTime() >= 6010100L) {
                p.ext1 = in.readString();
                p.ext2 = in.readString();
                p.ext3 = in.readString();
            }
            return p;
        }

        @Override
        public LoginParams[] newArray(int size) {
            return new LoginParams[size];
        }
    };
}
