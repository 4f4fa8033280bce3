// Stand-in for the game-center SDK's ROM detection: the vendor ROM when its version property is set, else OTHER.
package com.xiaomi.gamecenter.sdk.utils;

import app.util2.DeviceInfo;

import device.info.MiuiInfoProvider;

public class OSUtils {

    public enum ROM {
        MIUI,
        ColorOS,
        OTHER;

        private int baseVersion = -1;
        private String version;

        public int getBaseVersion() {
            return baseVersion;
        }

        public String getVersion() {
            return version;
        }
    }

    public static ROM getRom() {
        if (!MiuiInfoProvider.isMiui()) {
            return ROM.OTHER;
        }
        ROM rom = ROM.MIUI;
        try {
            rom.baseVersion = Integer.parseInt(DeviceInfo.getSystemProperty("ro.miui.ui.version.code"));
        } catch (NumberFormatException e) {
            rom.baseVersion = -1;
        }
        rom.version = DeviceInfo.getSystemProperty("ro.miui.ui.version.name");
        return rom;
    }
}
