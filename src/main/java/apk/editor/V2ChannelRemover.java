package apk.editor;

import apk.signing.ApkSigningBlockInfo;

import java.io.File;
import java.io.IOException;

/**
 * Removes a pair from a v2-signed APK's signing block, with the channel that the ZIP comment repeats.
 */
public class V2ChannelRemover {

    /** Writes {@code src} without pair {@code id} and without comment to {@code dest} (which may be src). */
    public static void remove(File src, File dest, int id) throws IOException {
        // A null value drops the pair, and the empty comment clears the channel it repeats.
        ApkSigningBlockInfo.edit(src, dest, id, null, "");
    }
}
