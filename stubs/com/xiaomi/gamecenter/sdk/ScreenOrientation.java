// Stand-in for the game-center SDK's screen orientation.
package com.xiaomi.gamecenter.sdk;

public enum ScreenOrientation {
    vertical
}
