// Stand-in for the game-center SDK's pay type (the pay channel names the code uses).
package com.xiaomi.gamecenter.sdk.entry;

public enum PayType {
    ALIPAY,
    WXWAP
}
