/*
 * Holds constants for building image addresses: the host, the thumbnail folder, and an image
 * format chosen once from the running API level.
 */
package app.util2;

import android.os.Build;

/**
 * 图片配置
 */
public class ImageConfig {

    public static final String thumbnailDir = "thumbnail";
    //图片host
    public static final String imageHost = "http://img-cdn.example";
    private static final int thumbnailWidthSmall = 454;
    private static final int thumbnailWidthMedium = 680;
    private static final int thumbnailWidthLarge = 1020;
    /**
     * Set once when the class loads: below API 18 it is "jpeg", and from 18 up it is "webp".
     */
    public static final String imageFormat = android.os.Build.VERSION.SDK_INT < 18 ? "jpeg" : "webp";
}
