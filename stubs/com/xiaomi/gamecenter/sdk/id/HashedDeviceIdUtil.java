// Stand-in for the game-center SDK's hashed device id: SHA-1 of ANDROID_ID, URL-safe Base64, 16 characters.
package com.xiaomi.gamecenter.sdk.id;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.session.Sha1Hasher;

public class HashedDeviceIdUtil {

    private final Context context;

    public HashedDeviceIdUtil(Context context) {
        this.context = context;
    }

    public String f() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? "" : Sha1Hasher.hash(androidId);
    }
}
