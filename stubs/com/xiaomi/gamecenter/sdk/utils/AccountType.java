// Stand-in for the game-center SDK's account type (the order gives the step number sent with pay events).
package com.xiaomi.gamecenter.sdk.utils;

public enum AccountType {
    AccountType_MI,
    AccountType_QQ,
    AccountType_WX
}
