package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-service SDK's account modes. */
public enum AccountStatus {
    LOCAL, SERVICE
}
