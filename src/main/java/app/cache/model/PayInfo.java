/*
 * Mutable holder for a payment result: the PayType used, an integer status and a message, each
 * with a plain getter and setter. Nothing in this class gives status values a meaning, and a new
 * instance starts at status 0 with a null type and message.
 */
package app.cache.model;

import com.xiaomi.gamecenter.sdk.entry.PayType;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public class PayInfo {

    private PayType payType;

    private int status;

    public static ChangeQuickRedirect changeQuickRedirect;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }
}
