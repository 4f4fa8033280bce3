// Stand-in for the ad-mediation library's request errors, each with its code.
package com.xiaomi.ad.common.network;

public enum Error {
    EXCEPTION(1),
    NULL_RESPONSE(2),
    INVALID_RESPONSE(3);

    private final int value;

    Error(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
