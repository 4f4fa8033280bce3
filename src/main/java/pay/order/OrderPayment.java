/*
 * Sends the two order requests of one payment and relays each reply to an OrderCallback.
 * getPayInfo stores the order id that both requests put in their form, so it has to run before
 * queryOrder. request builds that form on the caller's thread, POSTs it on the shared executor,
 * and posts the parsed JSON, or null, back to the main looper. There the cancelled flag is read
 * before any callback runs, and a deliver body maps errcode to the callback method.
 */
package pay.order;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.http.HttpResponse;
import app.http.HttpUtils2;
import app.pay.status.OrderUrls;
import app.pay.status.PayCodes;
import app.thread.ThreadPoolManager;

import com.xiaomi.gamecenter.sdk.hy.dj.model.AppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.Purchase;
import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

/**
 * The order API of one payment: the pay info of an order (getTransactionData) and its receipt
 * status (queryReceiptStatus). Requests run on the SDK's executor; answers reach the callback on
 * the main looper, the trade status as the server gave it. After cancel() nothing is delivered.
 */
public class OrderPayment {
    private final AppInfo appInfo;
    private final Purchase purchase;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OrderCallback callback;
    /**
     * Written by cancel() and read by the runnable on the main looper; volatile makes a write from
     * any thread visible there.
     */
    private volatile boolean cancelled;
    private String orderId;

    public OrderPayment(Activity activity, AppInfo appInfo, Purchase purchase) {
        this.appInfo = appInfo;
        this.purchase = purchase;
    }

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    /** Asks for the pay page of the order; the order is remembered for the receipt queries. */
    public void getPayInfo(final String orderId) {
        this.orderId = orderId;
        // The form ends with the encoded result of purchase.d(); SdkPayTest expects
        // "orderId=A&appId=N&cpOrderId=A" for a cp order id A.
        request(OrderUrls.getTransactionDataUrl(), "&cpOrderId=" + encode(purchase.d()), new Answer() {
            @Override
            public void deliver(JSONObject json) {
                int errcode = json.optInt("errcode");
                // 200 gives the pay page, and 4012 or 4013 pass through with errMsg and extra. Any
                // other code becomes PAY_INFO_ERROR, including a missing errcode, which optInt
                // reads as 0.
                if (errcode == 200) {
                    callback.onPayUrl(json.optString("payType"), json.optString("payUrl"), orderId);
                } else if (errcode == 4012 || errcode == 4013) {
                    callback.onSpecialCode(errcode, json.optString("errMsg"), json.optString("extra"));
                } else {
                    callback.onErrorCode(PayCodes.PAY_INFO_ERROR);
                }
            }
        });
    }

    public void queryOrder() {
        request(OrderUrls.getReceiptStatusUrl(), "", new Answer() {
            @Override
            public void deliver(JSONObject json) {
                // Only errcode 200 carries a trade status. The query adds nothing to the base
                // form, so the server sees just orderId and appId.
                if (json.optInt("errcode") == 200) {
                    callback.onQuerySuccess(json.optString("tradeStatus"));
                } else {
                    callback.onErrorCode(PayCodes.QUERY_ORDER_ERROR);
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    private interface Answer {
        void deliver(JSONObject json);
    }

    /** POSTs the order's form; a missing or unreadable reply is a failure. */
    private void request(final String url, String extra, final Answer answer) {
        // Built before the task is queued, so it captures the order id at call time; appInfo.c()
        // is appended unencoded.
        final String form = "orderId=" + encode(orderId) + "&appId=" + appInfo.c() + extra;
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    HttpResponse response = new HttpUtils2().request(QHttpRequest.create(url,
                            QHttpRequest.RequestMethod.POST, form.getBytes("UTF-8"), null, false), false);
                    // A null response or body leaves json null, as does any exception from the
                    // request or the parse, so all of these end in onFailure.
                    if (response != null && response.body != null) {
                        json = new JSONObject(new String(response.body, "UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final JSONObject reply = json;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that arrives after cancel() is dropped, so no callback runs for
                        // it, not even onFailure.
                        if (cancelled) {
                            return;
                        }
                        if (reply == null) {
                            callback.onFailure();
                        } else {
                            answer.deliver(reply);
                        }
                    }
                });
            }
        });
    }

    private static String encode(String value) {
        try {
            // Any exception, such as one for a null value, returns the input unchanged.
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
