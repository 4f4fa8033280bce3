/** Stand-in for the game-service SDK's anti-addiction states, with fixed codes 1..11. */
package com.xiaomi.gamecenter.sdk.anti;

public enum MiAntiState {
    STATE_20_MIN_LEFT, STATE_10_MIN_LEFT, STATE_5_MIN_LEFT, STATE_20_MIN_TO_10_PM, STATE_10_MIN_TO_10_PM,
    STATE_5_MIN_TO_10_PM, STATE_NO_TIME_LEFT, STATE_CAN_NOT_PLAY, STATE_VISITOR_NO_TIME_LEFT,
    STATE_APP_BACKGROUND, STATE_APP_FOREGROUND;

    public int toInt() {
        return ordinal() + 1;
    }

    /** An unknown code reads as STATE_APP_FOREGROUND. */
    public static MiAntiState fromInt(int code) {
        MiAntiState[] all = values();
        return code >= 1 && code <= all.length ? all[code - 1] : STATE_APP_FOREGROUND;
    }
}
