package apk.reader;

import apk.signing.ApkSigningBlockInfo;

import com.xiaomi.gamecenter.channel.signing.errors.SigningBlockNotFoundException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads one value of an APK's signing block.
 */
public class ApkSigningBlockReader {

    /** The value under {@code id} as UTF-8, null when the block has no such pair. */
    public static String readBlockValue(File apk, int id) throws SigningBlockNotFoundException {
        ByteBuffer value;
        try {
            ApkSigningBlockInfo info = new ApkSigningBlockInfo(apk, false);
            // Raised as not-found, so callers can tell a missing block from a missing pair, which
            // returns null.
            if (!info.hasBlock()) {
                throw new SigningBlockNotFoundException("No APK Signing Block in " + apk);
            }
            value = info.pairs().get(id);
        } catch (IOException | IllegalArgumentException e) {
            // Read and parse errors are reported as a missing block too.
            throw new SigningBlockNotFoundException(e.getMessage());
        }
        // Decoding moves the buffer's position to its limit.
        return value == null ? null : StandardCharsets.UTF_8.decode(value).toString();
    }
}
