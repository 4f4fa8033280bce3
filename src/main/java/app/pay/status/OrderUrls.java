/*
 * Builds the full URLs for the transaction-data and receipt-status endpoints by joining a staging
 * or production host to a fixed path. Both getters follow one pattern: a PatchProxy check first,
 * then DebugFlags.isTestEnabled() picks the plain-HTTP staging host or the HTTPS production host.
 */
package app.pay.status;

import app.network.http.DebugFlags;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * 订单及支付相关接口
 */
public final class OrderUrls {

  public static final String TRANSACTION_DATA_PATH = "/order-manager/order/v3/getTransactionData";
  public static final String RECEIPT_STATUS_PATH = "/order-manager/order/v3/queryReceiptStatus";
  public static ChangeQuickRedirect changeQuickRedirect;

  public static String getTransactionDataUrl() {

    // If PatchProxy reports the call as supported, its result is returned in place of the built
    // URL and the code below is skipped.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 677, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    if (DebugFlags.isTestEnabled()) {
      return "http://staging.pay-api.example" + TRANSACTION_DATA_PATH;
    } else {
      return "https://pay-api.example" + TRANSACTION_DATA_PATH;
    }
  }

  public static String getReceiptStatusUrl() {

    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 678, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }

    if (DebugFlags.isTestEnabled()) {
      return "http://staging.pay-api.example" + RECEIPT_STATUS_PATH;
    } else {
      return "https://pay-api.example" + RECEIPT_STATUS_PATH;
    }
  }
}
