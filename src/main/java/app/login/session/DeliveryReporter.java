package app.login.session;

import android.content.Context;

import app.cache.model.SdkConfig;
import app.cache.model.UserSession;
import sdk.menu.request.ApiUrls;
import sdk.menu.request.SecureRequest;

/** Reports a delivered purchase to the back end; the answer is not read. */
public class DeliveryReporter {
    public static void reportDelivery(Context context, UserSession session, SdkConfig config) {
        // The post's answer is dropped, so a failed report goes unnoticed and is never retried.
        new SecureRequest().post(ApiUrls.deliveryUrl(), "devAppId=" + config.getPackageName() + "&userId="
                + session.getUserId() + "&token=" + session.getToken() + "&loggedIn=" + session.isLoggedIn());
    }
}
