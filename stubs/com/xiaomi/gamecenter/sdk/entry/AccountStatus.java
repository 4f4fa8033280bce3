// Stand-in for the game-service SDK's account modes.
package com.xiaomi.gamecenter.sdk.entry;

public enum AccountStatus {
    LOCAL, SERVICE
}
