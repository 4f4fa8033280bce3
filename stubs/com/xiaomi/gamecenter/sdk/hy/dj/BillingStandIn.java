// Stand-in for the billing back end's order API (getTransactionData, queryReceiptStatus) on the one SdkBackendServer.
// Every order is unpaid (WAIT_PAY) unless a test's own call marks it paid (markPaid/clearPaid: tests only). The pay
// URL it names is never fetched; opening it pays nothing.
package com.xiaomi.gamecenter.sdk.hy.dj;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.pay.status.OrderUrls;
import standin.SdkBackendServer;

public final class BillingStandIn {
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    public static void register() {
        SdkBackendServer.register(OrderUrls.TRANSACTION_DATA_PATH, BillingStandIn::transactionData);
        SdkBackendServer.register(OrderUrls.RECEIPT_STATUS_PATH, BillingStandIn::receiptStatus);
    }

    /** Tests only: the order counts as paid from now on. */
    public static void markPaid(String orderId) {
        PAID.add(orderId);
    }

    /** Tests only: every order is unpaid again. */
    public static void clearPaid() {
        PAID.clear();
    }

    // The pay page of the order, on the host the request was sent to.
    private static SdkBackendServer.Answer transactionData(SdkBackendServer.Request request) throws Exception {
        String orderId = SdkBackendServer.form(request.text()).get("orderId");
        if (orderId == null) {
            return SdkBackendServer.Answer.json(200, "{\"errcode\":3063,\"errMsg\":\"no orderId\"}");
        }
        return SdkBackendServer.Answer.json(200, new JSONObject().put("errcode", 200).put("orderId", orderId).put("payType", "WAP")
                .put("payUrl", "http://" + request.header("Host") + "/pay/wap?orderId=" + URLEncoder.encode(orderId, "UTF-8")).toString());
    }

    private static SdkBackendServer.Answer receiptStatus(SdkBackendServer.Request request) throws Exception {
        String orderId = SdkBackendServer.form(request.text()).get("orderId");
        if (orderId == null) {
            return SdkBackendServer.Answer.json(200, "{\"errcode\":3064,\"errMsg\":\"no orderId\"}");
        }
        return SdkBackendServer.Answer.json(200, new JSONObject().put("errcode", 200).put("orderId", orderId)
                .put("tradeStatus", PAID.contains(orderId) ? "TRADE_SUCCESS" : "WAIT_PAY").toString());
    }
}
