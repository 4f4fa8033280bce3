// Stand-in for the game-center SDK's pay mode.
package com.xiaomi.gamecenter.sdk;

public enum PayMode {
    custom
}
