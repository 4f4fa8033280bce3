/*
 * Checks QrCodeGenerator by decoding its output with zxing's QRCodeReader. createQrBitmap must
 * give a square bitmap of the asked size that reads back as the text, and saveQrCode must write a
 * PNG file that decodes the same way. Empty content must give null, false and no file.
 */
package app.qrcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** QR code: QrCodeGenerator on zxing's writer, read back by zxing's own reader. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeGeneratorTest {

    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource takes; HybridBinarizer turns luminance into black and white before
        // the reader looks for the code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void bitmapAndPngFileReadBackAsTheText() throws Exception {
        Bitmap bitmap = QrCodeGenerator.createQrBitmap("text", 200);
        assertEquals(200, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        assertEquals("text", decode(bitmap));

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qr.png");
        assertTrue(QrCodeGenerator.saveQrCode("text", 200, file.getPath()));
        byte[] png = Files.readAllBytes(file.toPath());
        // The first four bytes must open the PNG signature, 0x89 followed by PNG in ASCII, so the
        // file is a PNG and not another image format.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        // Decoding the saved file as well shows that the compressed image still scans.
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        System.out.println("qr bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> \"" + decode(bitmap)
                + "\"; file " + png.length + " bytes " + saved.getWidth() + "x" + saved.getHeight() + " -> \"" + decode(saved) + "\"");
        assertEquals("text", decode(saved));
    }

    @Test
    public void emptyContentFails() {
        assertNull(QrCodeGenerator.createQrBitmap("", 200));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "empty.png");
        assertFalse(QrCodeGenerator.saveQrCode("", 200, file.getPath()));
        // A failed save must leave no file behind.
        assertFalse(file.exists());
    }
}
