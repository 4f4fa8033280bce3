package sdk.oauth.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.cache.model.BuyInfo;
import app.pay.callback.PayCallback;
import app.pay.ui.PayHostActivity;

import com.xiaomi.gamecenter.sdk.hy.dj.model.AppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.model.CallModel;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.OrderPurchase;

/** The local account mode's app id and key, and the start of the pay host. */
public class AccountHelper {
    private static final AccountHelper INSTANCE = new AccountHelper();
    static String appId;
    static String appKey;

    /**
     * The context is unused. appId must hold a number, or startPay fails.
     */
    public static void setupAccount(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the payment's callback under the app id and starts the pay host with the order (the cp
     * order id, as no order is created before); when it cannot start, the callback gets the error.
     */
    public void startPay(Activity activity, BuyInfo buyInfo, final SimpleCallback callback) {
        try {
            long id = Long.parseLong(appId);
            // Registered before the pay host starts, so its result has somewhere to go.
            CallModel.put(id, new PayCallback() {
                @Override
                public void onResult(int code, String msg) {
                    // onResult maps to onErrorWithMessage for every code; only onMessage counts as
                    // success.
                    callback.onErrorWithMessage(code, msg);
                }

                @Override
                public void onMessage(String msgInfo) {
                    callback.onSuccess(msgInfo);
                }
            });
            Bundle bundle = new Bundle();
            // The cp order id fills both the app info's order list and the purchase.
            bundle.putSerializable("_appinfo", new AppInfo(id, new String[]{buyInfo.getCpOrderId()}));
            bundle.putSerializable("_purchase", new OrderPurchase(buyInfo.getCpOrderId()));
            activity.startActivity(new Intent(activity, PayHostActivity.class).putExtra("_bundle", bundle));
        } catch (Exception e) {
            // The message may be null.
            callback.onErrorWithMessage(-1, e.getMessage());
        }
    }
}
