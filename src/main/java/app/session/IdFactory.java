package app.session;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

// Builds the app's id: the cached one when valid, else a new one.
public class IdFactory {

    private final String cachedId;

    public IdFactory(Context context, String cachedId) {
        this.cachedId = cachedId;
    }

    public static boolean isValid(String id) {
        return !TextUtils.isEmpty(id);
    }

    public String build() {
        // Any non-empty cached id is kept as is. Otherwise the id is a hashed random UUID, so each
        // call makes a new one.
        return isValid(cachedId) ? cachedId : Sha1Hasher.hash(UUID.randomUUID().toString());
    }
}
