/*
 * Reads a whole file into a String and writes a String or byte array to a file, closing streams
 * through IoUtils.closeQuietly. Errors are not thrown: the reader returns null and the writers
 * return false.
 */
package app.fileutil;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils2 {
    private static final String TAG = "a";

    private FileUtils2() {
    }

    /**
     * Returns null for a null file or on IOException; bytes are decoded with the platform default
     * charset.
     */
    public static String readFileToString(File data) {
        String result = null;
        FileInputStream fileInputStream = null;
        if (data == null) {
            return null;
        }
        try {
            fileInputStream = new FileInputStream(data);
            // The buffer length comes from available(), the count the stream reports as readable
            // without blocking, and one read call is made into it.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            result = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
        return result;
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean fileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath).exists();
        }
        return false;
    }

    public static boolean writeStringToFile(String data, File file) {
        if (data == null) {
            return false;
        }
        // A newline is appended before encoding, so "abc" becomes 4 bytes on disk.
        return writeBytesToFile((data + '\n').getBytes(), file);
    }

    /**
     * Replaces any existing content, since the stream opens without append; returns true only once
     * write and flush both succeed.
     */
    public static boolean writeBytesToFile(byte[] data, File file) {
        FileOutputStream outputStream = null;
        try {
            if (data == null) {
                return false;
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(TAG, "saveBytesToFile exception", e);
            // Do not leave a partly written file behind.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }
}
