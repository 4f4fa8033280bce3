package app.util;

// Constants of the ad library's network layer.
public class ConfigConstants {

    /** One timeout unit in milliseconds; requests wait ten of them. */
    public static final int TIMEOUT_UNIT = 1000;

    /**
     * Holds constants only and is never instantiated.
     */
    private ConfigConstants() {
    }
}
