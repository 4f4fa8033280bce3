/*
 * Encodes text as a QR code with ZXing and turns the module matrix into an opaque black-on-white
 * ARGB_8888 Android bitmap. saveQrCode writes that bitmap to a PNG file, and createQrBitmap
 * returns it to the caller. Each method first offers its call to PatchProxy; when the result
 * reports isSupported, the method returns that result without running its own body. Otherwise both
 * build pixels with the same loop and differ only in the margin hint and in what they do with the
 * bitmap.
 */
package app.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.FileOutputStream;
import java.util.Hashtable;

public class QrCodeGenerator {
    private static final String TAG = "QRGenerator";

    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    /**
     * PatchProxy reads this redirect hook at the start of each method; the local code runs
     * whenever the hook leaves the call unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean saveQrCode(String content, int qrSize, String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(qrSize), filePath}, null, changeQuickRedirect, true,
                800, new Class[]{String.class, int.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = null;
        try {
            // No hints are passed, so ZXing's default quiet-zone margin applies. Any exception
            // from encode, such as the one for empty content, makes the method return false.
            matrix = writer.encode(content, BarcodeFormat.QR_CODE, qrSize, qrSize);
        } catch (Exception e2) {
            return false;
        }
        // Width and height come from the matrix, not from qrSize, because ZXing returns a larger
        // matrix when qrSize is too small for the code.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: with width 200, module (5, 3) lands at index 3 *
                // 200 + 5 = 605.
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        FileOutputStream stream;
        try {
            // If the file cannot be opened, for example because its directory is missing, the
            // method returns false before compressing anything.
            stream = new FileOutputStream(filePath);
        } catch (Exception e) {
            return false;
        }
        // PNG is lossless, so the quality value 100 has no effect. The boolean returned is whether
        // compressing into the stream succeeded.
        return bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }

    public static Bitmap createQrBitmap(String content, int qrSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(qrSize)}, null, changeQuickRedirect, true,
                801, new Class[]{String.class, int.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        // Sets a one-module quiet zone, which is narrower than the default used by saveQrCode.
        hints.put(EncodeHintType.MARGIN, 1);
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = null;
        try {
            matrix = writer.encode(content, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);
        } catch (Exception e) {
            // A null return tells callers that encoding failed.
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return qrBitmap;
    }
}
