/*
 * Gathers a game's SDK settings, including ids, app key, display, debug and payment options,
 * account info and URLs, and passes them between components as a Parcelable. writeToParcel and
 * readFromParcel share one fixed field order. Enums travel as their toString text and are rebuilt
 * with valueOf, and booleans travel as "true"/"false" strings that are parsed back. The static
 * two-argument setters assign one field and return the value, and the creator fills a new instance
 * through them. The three URLs are included only when HostBridge.getSessionTime() reaches a
 * threshold, checked separately on each side.
 */
package app.cache.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import account.login.HostBridge;

import com.xiaomi.gamecenter.sdk.MiAppType;
import com.xiaomi.gamecenter.sdk.PayMode;
import com.xiaomi.gamecenter.sdk.ScreenOrientation;
import com.xiaomi.gamecenter.sdk.entry.DebugMode;
import com.xiaomi.gamecenter.sdk.entry.MiGravity;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class SdkConfig implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int gameId = 0;
    private String orderId;
    private String appKey = "XXX";
    /**
     * Never parcelled: an instance produced by the creator has a null context until setContext is
     * called.
     */
    private Context context;
    private String packageName;
    private DebugMode debugMode = DebugMode.ONLINE;
    private boolean showDialog = false;
    private MiGravity gravity = MiGravity.MI_TOP_RIGHT;
    private MiAccountInfo gameInfo;
    private PayMode payMode = PayMode.custom;
    private int sdkVersion = 3040300;
    private String serverUrl;
    private String callbackUrl;
    private String notifyUrl;
    private ScreenOrientation orientation = ScreenOrientation.vertical;
    private boolean debugEnabled = false;
    private MiAppType appType = MiAppType.offline;
    public static long timestamp;
    /**
     * Creator that rebuilds a config field by field through the static setters, unless the patch
     * proxy returns its own object.
     */
    public static final Parcelable.Creator<SdkConfig> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SdkConfig[] createArray(int size) {
            return new SdkConfig[size];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 608, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : readFromParcel(source);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 607, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(size);
        }

        public SdkConfig readFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 606, new Class[]{Parcel.class}, SdkConfig.class);
            if (proxy.isSupported) {
                return (SdkConfig) proxy.result;
            }
            // Reads follow writeToParcel one for one; a reordered or extra read on either side
            // shifts every later value.
            SdkConfig config = new SdkConfig();
            SdkConfig.setGameId(config, source.readInt());
            SdkConfig.setOrderId(config, source.readString());
            // The text written by toString must name a constant of the enum; otherwise valueOf
            // throws IllegalArgumentException and no config is returned.
            SdkConfig.setAppType(config, MiAppType.valueOf(source.readString()));
            SdkConfig.setAppKey(config, source.readString());
            SdkConfig.setOrientation(config, ScreenOrientation.valueOf(source.readString()));
            // Booleans arrive as text, so parseBoolean gives true for "true" in any case and false
            // for anything else, including null.
            SdkConfig.setDebugEnabled(config, Boolean.parseBoolean(source.readString()));
            SdkConfig.setPayMode(config, PayMode.valueOf(source.readString()));
            // Uses MiAccountInfo's class loader so the nested Parcelable's type can be resolved
            // while reading.
            SdkConfig.setGameInfo(config, (MiAccountInfo) source.readParcelable(MiAccountInfo.class.getClassLoader()));
            SdkConfig.setSdkVersion(config, source.readInt());
            SdkConfig.setPackageName(config, source.readString());
            SdkConfig.setDebugMode(config, DebugMode.valueOf(source.readString()));
            SdkConfig.setShowDialog(config, Boolean.parseBoolean(source.readString()));
            SdkConfig.setGravity(config, MiGravity.valueOf(source.readString()));
            // Same threshold test as in writeToParcel, evaluated again here; if writer and reader
            // see different session times, the reader either misses the URLs or reads three
            // strings that were never written.
            if (HostBridge.getSessionTime() >= 6010100L) {
                SdkConfig.setServerUrl(config, source.readString());
                SdkConfig.setCallbackUrl(config, source.readString());
                SdkConfig.setNotifyUrl(config, source.readString());
            }
            return config;
        }
    };

    /**
     * Static setters store the value and return it; the creator calls them with each decoded
     * value, and callers can assign and use the value in one expression.
     */
    public static int setGameId(SdkConfig sdkConfig, int gameId) {
        sdkConfig.gameId = gameId;
        return gameId;
    }

    public static DebugMode setDebugMode(SdkConfig sdkConfig, DebugMode debugMode) {
        sdkConfig.debugMode = debugMode;
        return debugMode;
    }

    public static String setOrderId(SdkConfig sdkConfig, String orderId) {
        sdkConfig.orderId = orderId;
        return orderId;
    }

    public static boolean setShowDialog(SdkConfig sdkConfig, boolean showDialog) {
        sdkConfig.showDialog = showDialog;
        return showDialog;
    }

    public static MiGravity setGravity(SdkConfig sdkConfig, MiGravity miGravity) {
        sdkConfig.gravity = miGravity;
        return miGravity;
    }

    public static String setServerUrl(SdkConfig sdkConfig, String serverUrl) {
        sdkConfig.serverUrl = serverUrl;
        return serverUrl;
    }

    public static String setCallbackUrl(SdkConfig sdkConfig, String callbackUrl) {
        sdkConfig.callbackUrl = callbackUrl;
        return callbackUrl;
    }

    public static String setNotifyUrl(SdkConfig sdkConfig, String notifyUrl) {
        sdkConfig.notifyUrl = notifyUrl;
        return notifyUrl;
    }

    public static MiAppType setAppType(SdkConfig sdkConfig, MiAppType miAppType) {
        sdkConfig.appType = miAppType;
        return miAppType;
    }

    public static String setAppKey(SdkConfig sdkConfig, String appKey) {
        sdkConfig.appKey = appKey;
        return appKey;
    }

    public static ScreenOrientation setOrientation(SdkConfig sdkConfig, ScreenOrientation screenOrientation) {
        sdkConfig.orientation = screenOrientation;
        return screenOrientation;
    }

    public static boolean setDebugEnabled(SdkConfig sdkConfig, boolean debugEnabled) {
        sdkConfig.debugEnabled = debugEnabled;
        return debugEnabled;
    }

    public static PayMode setPayMode(SdkConfig sdkConfig, PayMode payMode) {
        sdkConfig.payMode = payMode;
        return payMode;
    }

    public static MiAccountInfo setGameInfo(SdkConfig sdkConfig, MiAccountInfo miAccountInfo) {
        sdkConfig.gameInfo = miAccountInfo;
        return miAccountInfo;
    }

    public static int setSdkVersion(SdkConfig sdkConfig, int sdkVersion) {
        sdkConfig.sdkVersion = sdkVersion;
        return sdkVersion;
    }

    public static String setPackageName(SdkConfig sdkConfig, String packageName) {
        sdkConfig.packageName = packageName;
        return packageName;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public boolean isShowDialog() {
        return this.showDialog;
    }

    public void setGameInfo(MiAccountInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAppType(MiAppType appType) {
        this.appType = appType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public MiAccountInfo getGameInfo() {
        return this.gameInfo;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public MiAppType getAppType() {
        return this.appType;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public Context getContext() {
        return this.context;
    }

    public DebugMode getDebugMode() {
        return this.debugMode;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 605, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Write order: game id, order id, app type, app key, orientation, debug flag, pay mode,
        // account info, SDK version, package name, debug mode, dialog flag, gravity, then the
        // optional URLs. readFromParcel depends on exactly this sequence.
        dest.writeInt(this.gameId);
        dest.writeString(this.orderId);
        // toString is called on appType here and below on orientation, payMode, debugMode and
        // gravity, so each must be non-null when writing; the setters accept null without
        // checking.
        dest.writeString(this.appType.toString());
        dest.writeString(this.appKey);
        dest.writeString(this.orientation.toString());
        // Sent as the boolean's text rather than a byte, matching the parseBoolean read.
        dest.writeString(Boolean.toString(this.debugEnabled));
        dest.writeString(this.payMode.toString());
        dest.writeParcelable(this.gameInfo, 0);
        dest.writeInt(this.sdkVersion);
        dest.writeString(this.packageName);
        dest.writeString(this.debugMode.toString());
        dest.writeString(Boolean.toString(this.showDialog));
        dest.writeString(this.gravity.toString());
        // Checked at write time: when getSessionTime() is below the threshold only the thirteen
        // earlier values are written, and a reader seeing the same value leaves the three URLs
        // null.
        if (HostBridge.getSessionTime() >= 6010100L) {
            dest.writeString(this.serverUrl);
            dest.writeString(this.callbackUrl);
            dest.writeString(this.notifyUrl);
        }
    }

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public ScreenOrientation getOrientation() {
        return this.orientation;
    }
}
