package apk.reader;

import apk.signing.ApkSigningBlockInfo;

import java.io.File;
import java.io.IOException;

/**
 * The channel kept as the APK's ZIP comment.
 */
public class ZipCommentChannel {

    /** The comment as UTF-8 ("" when there is none). */
    public static String readZipComment(File apk) throws IOException {
        return new ApkSigningBlockInfo(apk, false).comment();
    }

    /** Replaces the comment; false when the file cannot be rewritten. */
    public static boolean writeZipComment(File apk, String comment) {
        try {
            // The whole layout is needed because rewrite writes the entries and central directory
            // back; the existing pairs are kept and only the comment changes.
            ApkSigningBlockInfo info = new ApkSigningBlockInfo(apk, true);
            info.rewrite(apk, info.pairs(), comment);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
