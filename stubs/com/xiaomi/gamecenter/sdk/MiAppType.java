// Stand-in for the game-center SDK's app type.
package com.xiaomi.gamecenter.sdk;

public enum MiAppType {
    offline
}
