/*
 * Public entry points for writing, clearing and reading a channel string stored inside an APK,
 * with a fallback to a market-supplied install referrer. Each write, clear and raw read first asks
 * ChannelUtil.detectApkType for a layout code (1, 2 or 3) and dispatches to the matching editor or
 * reader. The info readers return the whole stored text, while readApkValue picks out a single key
 * from it. resolveChannel uses the "cid" key and falls back to the referrer's source parameter
 * when that value is empty.
 */
package apk.channel;

import android.content.Context;
import android.text.TextUtils;

import apk.editor.V1ChannelRemover;
import apk.editor.V2ChannelRemover;
import apk.reader.ApkSigningBlockReader;
import apk.reader.ZipCommentChannel;
import apk.signing.ApkSigningBlockInfo;
import apk.signing.ApkSigningBlockParser;

import com.xiaomi.gamecenter.channel.signing.errors.SigningBlockNotFoundException;

import java.io.File;

public class ChannelReader {
    private static String cachedApkInfo = null;
    private static String cachedChannel = null;

    public static boolean writeChannelToFile(File file, String channel) {
        // Codes come from ChannelUtil.detectApkType: 1 routes to the signing-block-info writer, 2
        // to the V2 block rewrite and 3 to the legacy entry writer; any other code leaves the file
        // untouched and returns false.
        int type = ChannelUtil.detectApkType(file);
        if (type == 1) {
            return ChannelUtil.writeChannelInfoEntry(file, channel);
        }
        if (type == 2) {
            return ChannelUtil.writeChannelV2Block(file, channel);
        }
        if (type == 3) {
            return ChannelUtil.writeChannelV1Entry(file, channel);
        }
        return false;
    }

    public static boolean writeChannelToApk(Context context, String channel) {
        // The target is the installed package's APK, located through ApplicationInfo.sourceDir.
        return writeChannelToFile(ChannelUtil.getApkFile(context), channel);
    }

    public static boolean clearChannel(File apkFile) {
        try {
            // Detection runs inside the try, so an exception from either detection or removal
            // yields false rather than propagating.
            int type = ChannelUtil.detectApkType(apkFile);
            if (type == 1) {
                ApkSigningBlockInfo.removeChannel(apkFile);
                return true;
            }
            if (type == 2) {
                V2ChannelRemover.remove(apkFile, apkFile, ChannelUtil.CHANNEL_BLOCK_ID);
                return true;
            }
            if (type == 3) {
                V1ChannelRemover.remove(apkFile, false);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String readApkInfo(Context context, File apkFile) {
        String apkInfo = null;
        // Returns null when the context or file is missing or the file does not exist, but an
        // empty string when the file exists and no info is found or reading throws.
        if (context != null && apkFile != null && apkFile.exists()) {
            try {
                apkInfo = ChannelUtil.readApkInfo(apkFile);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return TextUtils.isEmpty(apkInfo) ? "" : apkInfo;
        }
        return apkInfo;
    }

    /**
     * Each type returns the value read from the file. Any other type value or an exception ends
     * in null.
     */
    public static String readChannel(String apkPath, String defaultChannel) {
        try {
            // Types 1 and 3 both read through ApkSigningBlockInfo; only type 2 uses the
            // signing-block parser.
            int type = ChannelUtil.detectApkType(new File(apkPath));
            if (type == 1) {
                return ApkSigningBlockInfo.readChannel(apkPath, defaultChannel);
            }
            if (type == 2) {
                return ApkSigningBlockParser.readChannelBlock(apkPath, defaultChannel);
            }
            if (type == 3) {
                return ApkSigningBlockInfo.readChannel(apkPath, defaultChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getOwnChannel(Context context) {
        // Returns the whole decoded referrer string recorded for this app's own package, not just
        // its source parameter.
        return ChannelUtil.queryReferrerByPackage(context, context.getPackageName());
    }

    public static String getApkInfo(Context context, File apkFile) {
        String apkInfo = null;
        if (context != null && apkFile != null && apkFile.exists()) {
            try {
                // The lookup order differs from ChannelUtil.readApkInfo: zip comment first, then
                // the signing-block value, then a marker entry inside the zip. A missing signing
                // block is not treated as an error here.
                apkInfo = ZipCommentChannel.readZipComment(apkFile);
                if (TextUtils.isEmpty(apkInfo)) {
                    try {
                        apkInfo = ApkSigningBlockReader.readBlockValue(apkFile, ChannelUtil.CHANNEL_BLOCK_ID);
                    } catch (SigningBlockNotFoundException e) {
                    }
                }
                if (TextUtils.isEmpty(apkInfo)) {
                    apkInfo = ChannelUtil.readApkInfoFromZip(apkFile);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // When every source is empty or reading threw, a fixed default JSON with a cid and
            // version "1.0" is returned, so a caller with an existing file never gets an empty
            // result.
            return TextUtils.isEmpty(apkInfo) ? "{\"cid\":\"meng_100_1_android\",\"version\":\"1.0\"}" : apkInfo;
        }
        return apkInfo;
    }

    public static String getMarketChannel(Context context) {
        // A null target package makes ChannelUtil query the referrer without a package filter.
        return ChannelUtil.getMarketChannel(context, null);
    }

    public static String getChannelForPackage(Context context, String targetPackage) {
        return ChannelUtil.getMarketChannel(context, targetPackage);
    }

    public static String getChannel(Context context, File apkFile) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // Returns the whole stored info text, not a single key; a null or missing file gives null.
        return readApkInfo(context, apkFile);
    }

    public static String getChannelFromApk(Context context) {
        if (context == null) {
            ChannelUtil.logError("context must not be empty!");
            return null;
        }
        return resolveChannel(context, ChannelUtil.getApkFile(context));
    }

    public static String resolveChannel(Context context, File file) {
        // Example: stored {"cid":"c1","version":"1.0"} yields "c1". If cid is absent or the
        // version differs, the result is empty and the market referrer's source value is used
        // instead, which may itself be empty or null.
        String channel = readApkValue(context, file, "cid");
        if (!TextUtils.isEmpty(channel)) {
            ChannelUtil.logDebug("Got the channel from apk,channel:" + channel);
        } else {
            ChannelUtil.logError("The apk's channel is null");
        }
        return TextUtils.isEmpty(channel) ? getMarketChannel(context) : channel;
    }

    public static String getInstalledApkInfo(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return readApkInfo(context, ChannelUtil.getApkFile(context));
    }

    public static String getApkValue(Context context, String key) {
        String message;
        // The empty key is checked before the context; either failure logs and returns an empty
        // string, never null.
        if (TextUtils.isEmpty(key)) {
            message = "key must not be empty!";
        } else {
            if (context != null) {
                return readApkValue(context, ChannelUtil.getApkFile(context), key);
            }
            message = "context must not be empty!";
        }
        ChannelUtil.logError(message);
        return "";
    }

    private static String readApkValue(Context context, File file, String key) {
        String message;
        if (context == null) {
            message = "context must not be empty!";
        } else {
            if (file != null && file.exists()) {
                String result = "";
                try {
                    result = ChannelUtil.readApkInfoValue(file, key);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // readApkInfoValue returns null for a missing key or a wrong version; that case is
                // mapped to an empty string here.
                return !TextUtils.isEmpty(result) ? result : "";
            }
            message = "apk is not exist!";
        }
        ChannelUtil.logError(message);
        return "";
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        // The flag is process-wide, so this affects logging for every caller.
        DebugConfig.debugEnabled = debugEnabled;
    }
}
