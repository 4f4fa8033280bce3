// Stand-in for the game-service SDK's login kinds.
package com.xiaomi.gamecenter.sdk.entry;

public enum LoginType {
    LOGIN
}
