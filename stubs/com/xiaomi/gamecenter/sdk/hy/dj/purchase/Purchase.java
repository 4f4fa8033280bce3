// Stand-in for the billing library's purchase: the cp order id, handed back to the app on success.
package com.xiaomi.gamecenter.sdk.hy.dj.purchase;

import java.io.Serializable;

public class Purchase implements Serializable {
    private final String cpOrderId;

    public Purchase(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String d() {
        return cpOrderId;
    }
}
