package device.info;

import android.content.Context;

import app.util2.DeviceInfo;

// Reads the vendor ROM's name from its system property ("" when unset).
public class RomInfoReader {

    private RomInfoReader() {
    }

    /**
     * The context is not kept; each getRomName call reads the property anew.
     */
    public static RomInfoReader from(Context context) {
        return new RomInfoReader();
    }

    public String getRomName() {
        return DeviceInfo.getSystemProperty("ro.miui.ui.version.name");
    }
}
