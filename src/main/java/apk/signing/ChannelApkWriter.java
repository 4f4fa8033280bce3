package apk.signing;

import java.io.File;
import java.io.IOException;

/**
 * Writes the channel pair into an APK's signing block.
 */
public class ChannelApkWriter {

    /**
     * The APK is rewritten in place; the other pairs and the ZIP comment stay.
     */
    public static void writeChannel(String apkPath, String channel) throws IOException {
        ApkSigningBlockInfo.writeChannelBlock(new File(apkPath), channel);
    }
}
