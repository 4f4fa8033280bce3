// Stand-in for the game-center SDK's float-window gravity.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGravity {
    MI_TOP_RIGHT
}
