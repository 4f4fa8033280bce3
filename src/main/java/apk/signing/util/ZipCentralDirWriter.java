package apk.signing.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Edits the end-of-central-directory record of a ZIP file.
 */
public class ZipCentralDirWriter {

    /** Sets the central directory's offset (uint32, little-endian, at +16 of the record). */
    public static void writeOffset(ByteBuffer eocd, long offset) {
        // The write goes through a duplicate, so the caller's position and order are kept. The
        // offset is taken relative to the buffer's current position.
        eocd.duplicate().order(ByteOrder.LITTLE_ENDIAN).putInt(eocd.position() + 16, (int) offset);
    }
}
