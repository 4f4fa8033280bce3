package apk.editor;

import apk.signing.ApkSigningBlockInfo;

import java.io.File;
import java.io.IOException;

/**
 * Removes the channel from a v1-signed APK: its pair in the signing block and, unless kept, the ZIP comment.
 */
public class V1ChannelRemover {

    public static void remove(File apk, boolean keepComment) throws IOException {
        // A null value drops the channel pair. An empty comment clears it, and null keeps it.
        ApkSigningBlockInfo.edit(apk, apk, ApkSigningBlockInfo.CHANNEL_ID, null, keepComment ? null : "");
    }
}
