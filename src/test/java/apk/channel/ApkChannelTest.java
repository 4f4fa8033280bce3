/*
 * Builds small APK files byte by byte in the cache directory and checks how the channel stored in
 * them is read, written and cleared. The apk helper can splice an APK Signing Block holding one
 * id-value pair in front of the central directory, which is how a channel or a v2 signature is
 * planted. Login reads go through DeviceInfo.getChannel after pointing the app's sourceDir at a
 * file, while ChannelReader works on a file directly; the first channel seen is remembered in
 * preferences until newInstall clears them.
 */
package apk.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import account.login.DeviceInfo;

/** The APK's channel: read at login through DeviceInfo, written into and cleared from an APK copy. */
@RunWith(RobolectricTestRunner.class)
public class ApkChannelTest {
    /**
     * Pair id under which the helper plants the value "signature" for the file treated as
     * v2-signed.
     */
    private static final int V2_ID = 1896449818;
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A one-entry ZIP; with a value, an APK Signing Block holding it under {@code id} before the central directory. */
    private File apk(String name, int id, String value, String... entries) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("dex".getBytes(StandardCharsets.UTF_8));
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
            }
        }
        byte[] bytes = zip.toByteArray();
        if (value != null) {
            // Reads the central directory offset from the end record, which is 22 bytes long when
            // the ZIP has no comment, as ZipOutputStream writes it here; the offset sits 16 bytes
            // into that record.
            int cd = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(bytes.length - 22 + 16);
            byte[] v = value.getBytes(StandardCharsets.UTF_8);
            // Little-endian layout: size, one pair (length, id, value), size again, magic; for the
            // 9-byte "signature" that is 8 + 8 + 4 + 9 + 8 + 16 = 53 bytes.
            ByteBuffer block = ByteBuffer.allocate(44 + v.length).order(ByteOrder.LITTLE_ENDIAN);
            // The size field counts everything after itself, 53 - 8 = 45 = 36 + 9, and the pair
            // length covers the id plus the value, 4 + 9 = 13.
            block.putLong(36 + v.length).putLong(4 + v.length).putInt(id).put(v).putLong(36 + v.length)
                    .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(bytes, 0, cd);
            out.write(block.array());
            out.write(bytes, cd, bytes.length - cd);
            bytes = out.toByteArray();
            // The block pushed the central directory forward, so the end record's offset grows by
            // the block's length to keep the ZIP readable.
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).putInt(bytes.length - 22 + 16, cd + block.capacity());
        }
        File file = new File(ctx.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * The cid is inserted without escaping, so it must not contain quotes or backslashes.
     */
    private static String info(String cid) {
        return "{\"cid\":\"" + cid + "\",\"version\":\"1.0\"}";
    }

    private String loginChannel(File apk) {
        // Pointing sourceDir at the copy makes DeviceInfo read its channel from that file.
        ctx.getApplicationInfo().sourceDir = apk.getPath();
        return DeviceInfo.getChannel(ctx);
    }

    private void newInstall() {
        // commit writes synchronously, so the next read already sees the cleared first channel.
        ctx.getSharedPreferences("pref_first_channel", Context.MODE_MULTI_PROCESS).edit().clear().commit();
    }

    @Test
    public void loginChannelIsTheApksFirstOne() throws Exception {
        assertEquals("shop_test", loginChannel(apk("base.apk", ChannelUtil.CHANNEL_BLOCK_ID, info("shop_test"))));
        // A second APK with another channel still yields shop_test, because the first channel read
        // is kept.
        assertEquals("shop_test", loginChannel(apk("base.apk", ChannelUtil.CHANNEL_BLOCK_ID, info("shop_other"))));
    }

    /** The market's referrer provider, answering one row whose third column is the URL-encoded referrer. */
    public static class Market extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "package_name", "referrer"});
            // The same row comes back whatever uri, projection or selection is asked for.
            cursor.addRow(new Object[]{1, "com.renrelin.ds", "source%3Dstore7%26x%3D1"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void plainApkTakesTheMarketChannelAndTheMengFamilyIsFiltered() throws Exception {
        // Id 0 and no value: a plain ZIP with no signing block.
        File plain = apk("plain.apk", 0, null);
        assertEquals("", loginChannel(plain));
        Robolectric.setupContentProvider(Market.class, "com.xiaomi.market.provider.DirectMailProvider");
        // Once a provider answers on that authority, the plain APK takes store7 from the referrer.
        assertEquals("store7", loginChannel(plain));
        // Forgets store7 so the next reads are not answered from the remembered first channel.
        newInstall();
        // meng_100_7_android reads as empty while meng_100_1_android is kept.
        assertEquals("", loginChannel(apk("meng.apk", ChannelUtil.CHANNEL_BLOCK_ID, info("meng_100_7_android"))));
        assertEquals("meng_100_1_android", loginChannel(apk("meng.apk", ChannelUtil.CHANNEL_BLOCK_ID, info("meng_100_1_android"))));
    }

    @Test
    public void writtenChannelReadsBackUntilCleared() throws Exception {
        // A plain or v1-signed ZIP gets a signing block with the channel; one with a v2 signature gets the pair beside it.
        for (File copy : new File[]{apk("copy.apk", 0, null), apk("v1.apk", 0, null, "META-INF/CERT.RSA"), apk("v2.apk", V2_ID, "signature")}) {
            // Kept to check that clearing restores the file byte for byte, for all three layouts.
            byte[] original = Files.readAllBytes(copy.toPath());
            assertTrue(ChannelReader.writeChannelToFile(copy, info("shop_w")));
            assertEquals(info("shop_w"), ChannelReader.getChannel(ctx, copy));
            assertTrue(ChannelReader.clearChannel(copy));
            assertEquals("", ChannelReader.getChannel(ctx, copy));
            assertArrayEquals(original, Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void v1ApkIsReadWithoutWritingAndStaysV1WithItsChannel() throws Exception {
        File v1 = apk("v1.apk", 0, null, "META-INF/CERT.RSA");
        byte[] original = Files.readAllBytes(v1.toPath());
        // With no channel in the file the default comes back, and the read leaves the file
        // unchanged.
        assertEquals("shop_default", ChannelReader.readChannel(v1.getPath(), "shop_default"));
        assertArrayEquals(original, Files.readAllBytes(v1.toPath()));
        assertTrue(ChannelReader.writeChannelToFile(v1, info("shop_w")));
        // After the write, ChannelUtil detects the file as type 3 and the channel reads back
        // instead of the default.
        assertEquals(3, ChannelUtil.detectApkType(v1));
        assertEquals(info("shop_w"), ChannelReader.readChannel(v1.getPath(), "shop_default"));
    }
}
