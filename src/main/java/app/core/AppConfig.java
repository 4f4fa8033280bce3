/*
 * Compile-time build constants: debug flag, application id, version code and name, build type,
 * distribution channel, and the pages for the user agreement and privacy policy.
 */
package app.core;

public final class AppConfig {

    public static final boolean DEBUG = false;

    public static final String appId = "com.sfy.xcrsj.mini.mi";

    public static final int versionCode = 1002;

    public static final String versionName = "1.0.02";

    public static final String buildType = "release";

    public static final String channel = "shop_lymi";

    public static final String userAgreementUrl = "file:///android_asset/user_shangdian.html";

    public static final String privacyPolicyUrl = "file:///android_asset/privacy_mixcrsj.html";
}
