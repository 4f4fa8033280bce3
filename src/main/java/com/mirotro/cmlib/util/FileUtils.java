/*
 * File helpers for the app's private files directory, reached through Context. ReadFile and
 * SaveFile exchange whole strings as UTF-8 text. getFilePath separately chooses a download folder
 * on external storage.
 */
package com.mirotro.cmlib.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    public static String getFilePath(Context context) {
        String filepath;
        // When external storage is mounted, the result is the app's external Downloads folder with
        // no trailing separator. Otherwise it is the internal files directory, which ends with a
        // separator.
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            if (Build.VERSION.SDK_INT >= 10) {
                filepath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            } else {
                filepath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }

        } else {
            filepath = context.getFilesDir() + File.separator;
        }
        return filepath;
    }

    public static boolean DeleteFile(Context ctx, String Filename) {
        if (ctx == null || Filename == null) {
            return false;
        }
        // Returns false if the file did not exist or could not be removed.
        return ctx.deleteFile(Filename);
    }

    public static String ReadFile(Context ctx, String Filename) {
        if (Filename == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        FileInputStream iis = null;
        InputStreamReader isr = null;
        BufferedReader bis = null;

        try {
            // A missing file throws FileNotFoundException, an IOException. It is swallowed, and
            // the method returns "".
            iis = ctx.openFileInput(Filename);
            isr = new InputStreamReader(iis, StandardCharsets.UTF_8);
            bis = new BufferedReader(isr);
            String line;
            while ((line = bis.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with no breaks. For
                // example, "a\nb" reads back as "ab". An error midway returns whatever was read so
                // far.
                sb.append(line);
            }
        } catch (IOException e) {
        } finally {
            if (iis != null)
                try {
                    iis.close();
                    if (isr != null)
                        isr.close();
                    if (bis != null)
                        bis.close();
                } catch (IOException e) {
                }
        }
        return sb.toString();
    }

    public static boolean SaveFile(Context ctx, String Filename, String content) {
        if (Filename == null || content == null) {
            return false;
        }


        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces any existing file instead of appending.
            outputStream = ctx.openFileOutput(Filename, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, UTF-8 on Android, which matches
            // ReadFile's decoding.
            outputStream.write(content.getBytes());
            outputStream.close();
            return true;
        } catch (IOException e) {

            e.printStackTrace();
        }

        return false;
    }
}
