package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-service SDK's login kinds. */
public enum LoginType {
    LOGIN
}
