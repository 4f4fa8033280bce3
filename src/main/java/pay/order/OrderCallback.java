package pay.order;

/**
 * Answers of the order API to the pay page, on the main thread.
 */
public interface OrderCallback {

    /** No answer: the request failed in transport or its reply could not be read. */
    void onFailure();

    /**
     * Gets the PayCodes value of the failed step, not the server's errcode.
     */
    void onErrorCode(int errorCode);

    /** The order's trade status as the server gave it. */
    void onQuerySuccess(String tradeStatus);

    /** The pay page of the order: its pay type, its URL and the order id it was asked for. */
    void onPayUrl(String payType, String payUrl, String orderId);

    /**
     * Server errcodes 4012 and 4013 of the pay-info request, with its errMsg and extra.
     */
    void onSpecialCode(int statusCode, String message, String extra);
}
