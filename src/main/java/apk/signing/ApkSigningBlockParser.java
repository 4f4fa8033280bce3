package apk.signing;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The id-value pairs of an APK Signing Block: uint64 block size, pairs (uint64 length, uint32 id, value), the size
 * again and the magic "APK Sig Block 42".
 */
public class ApkSigningBlockParser {
    /** Id of the APK Signature Scheme v2 pair. */
    public static final int V2_BLOCK_ID = 1896449818;

    /** Whether the APK's signing block holds a v2 signature; a missing or broken file has none. */
    public static boolean hasV2Block(File apk, boolean quiet) {
        try {
            // Only the tail of the file is read. A broken pair surfaces as
            // IllegalArgumentException from parsePairs.
            return new ApkSigningBlockInfo(apk, false).pairs().containsKey(V2_BLOCK_ID);
        } catch (IOException | IllegalArgumentException e) {
            if (!quiet) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static String readChannelBlock(String apkPath, String defaultChannel) {
        return ApkSigningBlockInfo.readChannel(apkPath, defaultChannel);
    }

    public static ApkSigningBlockInfo parse(File apk) throws IOException {
        return new ApkSigningBlockInfo(apk, true);
    }

    /** The pairs of a whole block (none for an empty buffer), in file order; each value a view of the block. */
    public static Map<Integer, ByteBuffer> parsePairs(ByteBuffer block) {
        Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();
        if (!block.hasRemaining()) {
            return pairs;
        }
        ByteBuffer in = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // This drops the trailing size and magic (24 bytes) and skips the leading size (8 bytes),
        // leaving only the pairs.
        in.limit(in.limit() - 24);
        in.position(in.position() + 8);
        while (in.hasRemaining()) {
            // Fewer than 12 bytes cannot hold a length and an id, so they count as broken. The
            // length covers the id and the value, so it is at least 4.
            long length = in.remaining() < 12 ? -1 : in.getLong();
            if (length < 4 || length > in.remaining()) {
                throw new IllegalArgumentException("Broken pair in APK Signing Block, length " + length);
            }
            int id = in.getInt();
            ByteBuffer value = in.slice();
            // The value is the pair without its 4-byte id.
            value.limit((int) length - 4);
            // A repeated id keeps the later value at the first id's place in the order.
            pairs.put(id, value);
            in.position(in.position() + (int) length - 4);
        }
        return pairs;
    }

    public static ByteBuffer buildBlock(Map<Integer, ByteBuffer> pairs) {
        // The size counts the pairs, the trailing size and the magic, but not the leading size.
        // Example: one 5-byte value gives 8 + 16 + 17 = 41, which makes a 49-byte block.
        long size = 8 + ApkSigningBlockInfo.MAGIC.length;
        for (ByteBuffer value : pairs.values()) {
            size += 12 + value.remaining();
        }
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size);
        for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
            // duplicate() leaves the caller's value buffer at its position.
            block.putLong(4 + pair.getValue().remaining()).putInt(pair.getKey()).put(pair.getValue().duplicate());
        }
        block.putLong(size).put(ApkSigningBlockInfo.MAGIC);
        block.rewind();
        return block;
    }
}
