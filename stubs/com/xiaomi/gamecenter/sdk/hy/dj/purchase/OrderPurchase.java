// Stand-in for the billing library's purchase of an order the app made itself (the only kind the pay page pays).
package com.xiaomi.gamecenter.sdk.hy.dj.purchase;

public class OrderPurchase extends Purchase {

    public OrderPurchase(String cpOrderId) {
        super(cpOrderId);
    }
}
