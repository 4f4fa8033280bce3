// Stand-in for the billing library's app info of one payment: the app id and the order ids to pay.
package com.xiaomi.gamecenter.sdk.hy.dj.model;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private final long appId;
    private final String[] orderIds;

    public AppInfo(long appId, String[] orderIds) {
        this.appId = appId;
        this.orderIds = orderIds;
    }

    public long c() {
        return appId;
    }

    public String[] e() {
        return orderIds;
    }
}
