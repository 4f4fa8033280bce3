/*
 * Stream helpers: hex-encode bytes, close a Closeable while ignoring errors, and drain an
 * InputStream into a byte array.
 */
package app.fileutil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class IoUtils {
    private IoUtils() {
    }

    public static String bytesToHex(byte[] array){
        if (array == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte x : array) {
            // Masking with 0xff maps the signed byte to 0 to 255, so -1 gives "ff" rather than
            // "ffffffff".
            String hexString = Integer.toHexString(x & 0xff);
            // Single digits get a leading zero, e.g. 10 gives "0a", so the output has two
            // characters per byte.
            while (hexString.length() < 2) {
                hexString = "0" + hexString;
            }
            builder.append(hexString);
        }
        return builder.toString();
    }

    /**
     * Null is a no-op, and any Exception from close is dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (null == closeable) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignore) {
        }
    }

    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int byteCount;
        byte[] result = null;
        byte[] buffer = new byte[8192];
        try {
            // Stops when read returns 0 or -1, reusing the same buffer on each pass.
            while ((byteCount = inputStream.read(buffer, 0, buffer.length)) > 0) {
                outStream.write(buffer, 0, byteCount);
            }
            result = outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The input stream is closed in every case, so the caller must not reuse it; on
            // failure null is returned.
            closeQuietly(inputStream);
            closeQuietly(outStream);
        }
        return result;
    }
}
