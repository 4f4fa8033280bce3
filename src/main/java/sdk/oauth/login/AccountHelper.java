package sdk.oauth.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.cache.model.BuyInfo;

/** The local account mode's app id and key, and the start of the pay host. */
public class AccountHelper {
    private static final AccountHelper INSTANCE = new AccountHelper();
    static String appId;
    static String appKey;

    public static void setupAccount(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    /** Starts the pay host by its class name; when it cannot start, the callback gets the error. */
    public void startPay(Activity activity, BuyInfo buyInfo, SimpleCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("cpOrderId", buyInfo.getCpOrderId());
        try {
            activity.startActivity(new Intent().setClassName(activity, "app.pay.ui.PayHostActivity").putExtra("_bundle", bundle));
        } catch (Exception e) {
            callback.onErrorWithMessage(-1, e.getMessage());
        }
    }
}
