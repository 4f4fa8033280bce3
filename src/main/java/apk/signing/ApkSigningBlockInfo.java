package apk.signing;

import apk.reader.ApkSigningBlockReader;
import apk.signing.util.ZipCentralDirWriter;

import com.xiaomi.gamecenter.channel.signing.errors.SigningBlockNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * The ZIP layout of an APK: the entries before the APK Signing Block, the block (empty when there is none), the
 * central directory with its offset, and the end-of-central-directory record (EOCD) with the ZIP comment. Every
 * reader and writer of the channel reads and rewrites the file through this class.
 */
public class ApkSigningBlockInfo {
    /** Id of the channel pair in the signing block, the same as ChannelUtil.CHANNEL_BLOCK_ID. */
    public static final int CHANNEL_ID = 1296648281;
    /**
     * A signing block always ends with these 16 bytes, so they are the tail of the 24-byte footer
     * checked in the constructor.
     */
    static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    public final Section leadingSection;
    public final Section signingBlock;
    public final Section centralDirectory;
    public final Section endOfCentralDirectory;

    /** One part of the file: its bytes (heap-backed, little-endian; each get() a fresh view) and its offset. */
    public static class Section {
        private final ByteBuffer bytes;
        private final long offset;

        Section(ByteBuffer bytes, long offset) {
            this.bytes = bytes;
            this.offset = offset;
        }

        public ByteBuffer get() {
            return bytes.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        }

        public Long getOffset() {
            return offset;
        }
    }

    /**
     * Reads the layout; without {@code whole} the entries and the central directory are left empty (enough to read
     * the block and the comment, not to rewrite the file).
     */
    public ApkSigningBlockInfo(File apk, boolean whole) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // The EOCD is 22 bytes plus a comment of at most 0xffff bytes, so it lies in the last
            // 22 + 65535 bytes; a shorter file is read from offset 0.
            long tailOffset = Math.max(0, length - EOCD_SIZE - 0xffff);
            ByteBuffer tail = read(file, tailOffset, length - tailOffset);
            // The EOCD is the last record with its signature whose comment length reaches the end of the file.
            int eocd = tail.limit() - EOCD_SIZE;
            while (eocd >= 0 && (tail.getInt(eocd) != EOCD_SIGNATURE
                    || (tail.getShort(eocd + 20) & 0xffff) != tail.limit() - eocd - EOCD_SIZE)) {
                eocd--;
            }
            if (eocd < 0) {
                throw new IOException("No ZIP end of central directory in " + apk);
            }
            long eocdOffset = tailOffset + eocd;
            // Offset +16 of the EOCD holds the central directory's start as uint32; the mask keeps
            // offsets above 2 GiB positive.
            long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
            long blockOffset = cdOffset;
            // The block ends right before the central directory with its size (uint64) and the magic.
            if (cdOffset >= 32 && cdOffset <= eocdOffset) {
                // The footer is the block size (uint64) and then the magic. The check for 32
                // leaves room for the smallest block: size, size and magic.
                ByteBuffer footer = read(file, cdOffset - 24, 24);
                if (Arrays.equals(Arrays.copyOfRange(footer.array(), 8, 24), MAGIC)) {
                    // The size counts everything after the leading size field, so the block starts
                    // 8 bytes earlier. Example: a central directory at 100000 and a size of 4096
                    // put the block at 100000 - 8 - 4096 = 95896.
                    blockOffset = cdOffset - 8 - footer.getLong(0);
                }
            }
            // Rejects a central directory past the EOCD, and a block that starts before the file
            // or is too short for its 32-byte frame. A blockOffset equal to cdOffset means there
            // is no block.
            if (cdOffset > eocdOffset || blockOffset < 0 || blockOffset > cdOffset - 32 && blockOffset != cdOffset) {
                throw new IOException("Broken ZIP layout in " + apk);
            }
            // Without whole, the entries and the central directory are read as zero bytes, but
            // their offsets are kept. The block and the EOCD are always read.
            leadingSection = new Section(read(file, 0, whole ? blockOffset : 0), 0);
            signingBlock = new Section(read(file, blockOffset, cdOffset - blockOffset), blockOffset);
            centralDirectory = new Section(read(file, cdOffset, whole ? eocdOffset - cdOffset : 0), cdOffset);
            // The EOCD section runs to the end of the file, so it includes the comment.
            endOfCentralDirectory = new Section(read(file, eocdOffset, length - eocdOffset), eocdOffset);
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, long size) throws IOException {
        byte[] bytes = new byte[(int) size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The whole layout, or null when the file is missing or no ZIP. */
    public static ApkSigningBlockInfo load(File apk) {
        try {
            return new ApkSigningBlockInfo(apk, true);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean hasBlock() {
        // Empty unless the magic was found right before the central directory.
        return signingBlock.get().hasRemaining();
    }

    public Map<Integer, ByteBuffer> pairs() {
        return ApkSigningBlockParser.parsePairs(signingBlock.get());
    }

    public String comment() {
        ByteBuffer eocd = endOfCentralDirectory.get();
        // The comment is every byte after the fixed 22-byte record, decoded as UTF-8.
        return new String(eocd.array(), EOCD_SIZE, eocd.remaining() - EOCD_SIZE, StandardCharsets.UTF_8);
    }

    /**
     * Writes a layout read whole to {@code dest}: the entries, a signing block of {@code pairs} (none when empty),
     * the central directory and the EOCD with its offset moved and the comment replaced ({@code null} keeps it).
     */
    public void rewrite(File dest, Map<Integer, ByteBuffer> pairs, String comment) throws IOException {
        // An empty map writes no block, so the entries are followed directly by the central
        // directory.
        ByteBuffer block = pairs.isEmpty() ? ByteBuffer.allocate(0) : ApkSigningBlockParser.buildBlock(pairs);
        ByteBuffer old = endOfCentralDirectory.get();
        // A null comment reuses the old comment bytes as they are, with no UTF-8 round trip.
        byte[] text = comment == null ? Arrays.copyOfRange(old.array(), EOCD_SIZE, old.remaining())
                : comment.getBytes(StandardCharsets.UTF_8);
        // The comment length at +20 is a uint16, so 65535 bytes is the limit.
        if (text.length > 0xffff) {
            throw new IOException("ZIP comment too long: " + text.length);
        }
        ByteBuffer eocd = ByteBuffer.allocate(EOCD_SIZE + text.length).order(ByteOrder.LITTLE_ENDIAN);
        // This copies the fixed record, appends the comment and sets its length. The puts move the
        // position, so the rewind is needed before writeOffset and the write loop.
        eocd.put(old.array(), 0, EOCD_SIZE).put(text).putShort(20, (short) text.length);
        eocd.rewind();
        // The central directory now starts after the entries and the new block. Example: 90000
        // bytes of entries and a 4096-byte block give an offset of 94096.
        ZipCentralDirWriter.writeOffset(eocd, leadingSection.get().remaining() + block.remaining());
        try (RandomAccessFile file = new RandomAccessFile(dest, "rw")) {
            // Every section is already in memory, so dest may be the file the layout was read
            // from.
            for (ByteBuffer part : new ByteBuffer[]{leadingSection.get(), block, centralDirectory.get(), eocd}) {
                file.write(part.array(), part.arrayOffset() + part.position(), part.remaining());
            }
            // When the new layout is shorter than the old file, this cuts off the leftover tail.
            file.setLength(file.getFilePointer());
        }
    }

    /** Rewrites {@code src} to {@code dest} with pair {@code id} set to {@code value} (null removes it). */
    public static void edit(File src, File dest, int id, String value, String comment) throws IOException {
        // pairs() returns a new map, so edits leave the read block untouched and the other pairs
        // keep their file order.
        ApkSigningBlockInfo info = new ApkSigningBlockInfo(src, true);
        Map<Integer, ByteBuffer> pairs = info.pairs();
        if (value == null) {
            pairs.remove(id);
        } else {
            // The value is the bare UTF-8 bytes; the pair's length field carries their size.
            pairs.put(id, ByteBuffer.wrap(channelBytes(value)));
        }
        info.rewrite(dest, pairs, comment);
    }

    public static byte[] channelBytes(String channel) {
        return channel.getBytes(StandardCharsets.UTF_8);
    }

    /** The channel pair's value, or {@code defaultChannel} when the APK has none. */
    public static String readChannel(String apkPath, String defaultChannel) {
        try {
            String channel = ApkSigningBlockReader.readBlockValue(new File(apkPath), CHANNEL_ID);
            return channel != null ? channel : defaultChannel;
        } catch (SigningBlockNotFoundException e) {
            // A missing block reads as the default, the same as a block without the pair.
            return defaultChannel;
        }
    }

    /** Puts the channel pair into the signing block (adding a block when there is none). */
    public static void writeChannelBlock(File apk, String channel) throws IOException {
        // A null comment keeps the current ZIP comment.
        edit(apk, apk, CHANNEL_ID, channel, null);
    }

    /** Takes the channel pair out of the signing block (a block left with no pair goes) and clears the comment. */
    public static void removeChannelBlock(File apk) throws IOException {
        // The empty string also clears the ZIP comment.
        edit(apk, apk, CHANNEL_ID, null, "");
    }

    public static void removeChannel(File apk) throws IOException {
        removeChannelBlock(apk);
    }
}
