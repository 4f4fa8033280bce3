// Stand-in for the game-center SDK's debug mode.
package com.xiaomi.gamecenter.sdk.entry;

public enum DebugMode {
    ONLINE
}
