/*
 * Holds SDK-wide settings in static fields that any class can read, such as the channel that
 * Logger stamps on every LogManager line. The nested Builder writes those fields. init stores the
 * application context and package name and returns a single shared Builder. Each of its setters
 * updates one field and returns that same instance, so calls can be chained.
 */
package app.network.http;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class SdkConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context appContext;
    public static String channel;
    public static String appVersion;
    /**
     * Starts at 0, so getSessionId returns 0 rather than null until a session id is set.
     */
    public static Long sessionId = 0L;
    public static String sdkName;
    public static String packageName;

    public static void setSessionId(Long sessionId) {
        SdkConfig.sessionId = sessionId;
    }

    public static Context getAppContext() {
        return appContext;
    }


    public static String getChannel() {
        return channel;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static Long getSessionId() {
        return sessionId;
    }

    /**
     * 返回sdk名字，未设置时返回 MI_SDK_JAR
     */
    public static String getSdkName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 868, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Both null and empty names fall back to the default.
        if (TextUtils.isEmpty(sdkName)) {
            return "MI_SDK_JAR";
        }
        return sdkName;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once in the static initializer; the Builder methods return this shared object
         * rather than a new one.
         */
        private static Builder instance;

        static {
            instance = new Builder();
        }


        /**
         * 调用此方法设置 全局Context
         */
        public static Builder init(Context context) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 869, new Class[]{Context.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // context must be non-null. The application context is kept, so the passed context,
            // such as an Activity, is not retained by this static field.
            appContext = context.getApplicationContext();
            try {
                // Any failure here is swallowed, leaving packageName at its previous value, which
                // is null on first use.
                packageName = context.getPackageName();
            } catch (Exception e) {
            }
            return instance;
        }

        /**
         * 设置 Session Id
         */
        public Builder setSessionId(Long sessionId) {
            SdkConfig.sessionId = sessionId;
            return instance;
        }

        /**
         * 设置 Channel
         */
        public Builder setChannel(String channel) {
            SdkConfig.channel = channel;
            return instance;
        }

        /**
         * 设置 版本
         */
        public Builder setAppVersion(String appVersion) {
            SdkConfig.appVersion = appVersion;
            return instance;
        }

        /**
         * 设置 sdk 名字
         */
        public Builder setSdkName(String sdkName) {
            SdkConfig.sdkName = sdkName;
            return instance;
        }

    }
}
