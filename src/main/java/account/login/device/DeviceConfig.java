/*
 * Loads key=value settings from the given file into one shared static Properties; a null or
 * missing file leaves it untouched, and read errors are ignored.
 */
package account.login.device;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/** Optional key=value settings of files/xiaomi.cfg; absent on a fresh install. */
public class DeviceConfig {
    static final Properties values = new Properties();

    public static void load(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Repeated loads add or overwrite keys without clearing earlier ones.
            values.load(in);
        } catch (Exception ignored) {
        }
    }
}
