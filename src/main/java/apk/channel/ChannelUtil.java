/*
 * Provides the low-level helpers behind ChannelReader: locating the installed APK, classifying its
 * signing layout, reading and writing the channel value, and querying a market content provider
 * for an install referrer. Reads try the signing-block entry under CHANNEL_BLOCK_ID first and the
 * zip comment second. Values are picked out of that text as JSON whose version must be "1.0".
 * Writers remove an existing channel when one is found, then store the new one; the V2 and V1
 * writers also put it in the zip comment.
 */
package apk.channel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import apk.editor.LegacyChannelWriter;
import apk.editor.V1ChannelRemover;
import apk.editor.V2ChannelRemover;
import apk.reader.ApkSigningBlockReader;
import apk.reader.ZipCommentChannel;
import apk.signing.ApkSigningBlockInfo;
import apk.signing.ApkSigningBlockParser;
import apk.signing.util.ApkV1SignatureChecker;
import apk.signing.util.ZipCentralDirWriter;

import com.xiaomi.gamecenter.channel.signing.errors.SigningBlockNotFoundException;
import com.xiaomi.gamecenter.channel.writer.ChannelWriteException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class ChannelUtil {
    /**
     * Id of the signing-block entry that holds the channel text; readers, removers and writers all
     * use this same id.
     */
    static final int CHANNEL_BLOCK_ID = 1296648281;

    public static File getApkFile(Context context) {
        try {
            // sourceDir is the path of the installed APK. Any exception yields null, which
            // readApkValue treats as a missing file.
            String sourceDir = context.getApplicationInfo().sourceDir;
            File apkFile = new File(sourceDir);
            return apkFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getMarketChannel(Context context, String targetPackage) {
        Uri uri;
        String marketChannel = "";
        if (context == null) {
            logError("context is null");
            return "";
        }
        // A non-empty targetPackage filters the provider rows by package_name; otherwise the first
        // referrer row for any package is used.
        String referrer = !TextUtils.isEmpty(targetPackage) ? queryReferrerByPackage(context, targetPackage) : queryReferrer(context);
        logDebug("origin referrer is : " + referrer);
        // The referrer is treated as a query string and given a placeholder scheme and host so Uri
        // can parse it; e.g. "source=store&x=1" gives "store". A referrer without a source
        // parameter gives null, since getQueryParameter returns null for an absent key.
        if (!TextUtils.isEmpty(referrer) && (uri = Uri.parse("referer://channel?" + referrer)) != null) {
            marketChannel = uri.getQueryParameter("source");
            logDebug("Got the channel from market, channel=" + marketChannel);
        }
        return marketChannel;
    }

    public static String readApkInfo(File apkFile) {
        String apkInfo = null;
        try {
            // SigningBlockNotFoundException only means there is no block, so the zip comment is
            // tried next; other exceptions from this read propagate to the caller.
            apkInfo = ApkSigningBlockReader.readBlockValue(apkFile, CHANNEL_BLOCK_ID);
        } catch (SigningBlockNotFoundException e) {
        }
        if (TextUtils.isEmpty(apkInfo)) {
            try {
                // Zip comment read failures are swallowed, so the result is null or empty when
                // neither source holds a value.
                apkInfo = ZipCommentChannel.readZipComment(apkFile);
            } catch (Exception e2) {
            }
        }
        return apkInfo;
    }

    public static String readApkInfoValue(File apkFile, String key) {
        String result = null;
        String apkInfo = readApkInfo(apkFile);
        if (!TextUtils.isEmpty(apkInfo)) {
            logDebug("Apk info :" + apkInfo);
            try {
                JSONObject jsonObject = new JSONObject(apkInfo);
                // getString throws when a key is absent, so a missing version or key is caught
                // below and yields null.
                String version = jsonObject.getString("version");
                // Only version "1.0" is accepted; e.g. {"cid":"c1","version":"1.0"} with key cid
                // gives "c1", while version "2.0" gives null.
                if (version != null && version.equals("1.0")) {
                    result = jsonObject.getString(key);
                }
            } catch (Exception e) {
                // This line logs unconditionally, unlike logDebug and logError, which depend on
                // DebugConfig.
                Log.e("Util", "readValue error:" + e.getMessage());
            }
        } else {
            logError("Apk info empty");
        }
        return result;
    }

    public static void logDebug(String msg) {
        if (DebugConfig.debugEnabled) {
            Log.d("apkChannelPackage", msg);
        }
    }

    // 3: V1 signature layout, 2: APK with a V2 signing block, 1: anything else
    public static int detectApkType(File apkFilename) {
        // The V1 check comes first, so a file that passes it is classed as 3 even if it also has a
        // V2 block.
        if (ApkV1SignatureChecker.isV1Signed(apkFilename.getAbsolutePath())) {
            return 3;
        }
        if (ApkSigningBlockParser.hasV2Block(apkFilename, true)) {
            return 2;
        }
        // Signing-block info is loaded as a side effect before the default type 1 is returned.
        ApkSigningBlockInfo.load(apkFilename);
        return 1;
    }

    private static String queryReferrer(Context context) {
        String referrer;
        // Unfiltered query of the market referrer provider; only the first row is read.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.xiaomi.market.provider.DirectMailProvider/referrer"), null, null, null, null);
        String referrer2 = "";
        if (cursor != null && cursor.moveToFirst()) {
            // Column index 2 holds the referrer; with fewer than three columns the result stays
            // empty.
            if (2 < cursor.getColumnCount()) {
                referrer2 = cursor.getString(2);
                if (!TextUtils.isEmpty(referrer2)) {
                    try {
                        // The referrer is URL-decoded as UTF-8, e.g. "source%3Dstore" becomes
                        // "source=store"; malformed escapes keep the raw value.
                        referrer = URLDecoder.decode(referrer2, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        logDebug("referrer decode failed, msg=" + e.getMessage());
                        referrer = referrer2;
                    }
                    referrer2 = referrer;
                }
            }
            cursor.close();
        } else {
            logError("cursor from market is null!");
        }
        return referrer2;
    }

    public static String queryReferrerByPackage(Context context, String targetPackage) {
        String referrer;
        Uri DIRECT_MAIL_CONTENT_URI = Uri.parse("content://com.xiaomi.market.provider.DirectMailProvider/referrer");
        // Works like queryReferrer but is restricted to rows whose package_name equals
        // targetPackage.
        Cursor cursor = context.getContentResolver().query(DIRECT_MAIL_CONTENT_URI, null, "package_name=?", new String[]{targetPackage}, null);
        String referrer2 = "";
        if (cursor != null && cursor.moveToFirst()) {
            if (2 < cursor.getColumnCount()) {
                referrer2 = cursor.getString(2);
                if (!TextUtils.isEmpty(referrer2)) {
                    try {
                        referrer = URLDecoder.decode(referrer2, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        logDebug("referrer decode failed, msg=" + e.getMessage());
                        referrer = referrer2;
                    }
                    referrer2 = referrer;
                }
            }
            cursor.close();
        } else {
            logError("cursor from market is null!");
        }
        return referrer2;
    }

    public static void logError(String msg) {
        if (DebugConfig.debugEnabled) {
            Log.e("apkChannelPackage", msg);
        }
    }

    public static boolean writeChannelInfoEntry(File apkSigned, String channel) {
        ApkSigningBlockInfo.load(apkSigned);
        try {
            // An existing channel is detected through the zip comment; when one is present, the
            // old channel block is removed before the new one is written. Any exception returns
            // false.
            if (!TextUtils.isEmpty(ZipCommentChannel.readZipComment(apkSigned))) {
                ApkSigningBlockInfo.removeChannelBlock(apkSigned);
            }
            ApkSigningBlockInfo.writeChannelBlock(apkSigned, channel);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readApkInfoFromZip(File apkFile) {
        String apkInfo = null;
        // Two views of the same file are opened: the ZipInputStream walks entries in file order,
        // and the ZipFile reads the matching entry's content.
        try (ZipFile zipFile = new ZipFile(apkFile);
             ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(apkFile)))) {
            while (true) {
                ZipEntry ze = zipStream.getNextEntry();
                if (ze != null) {
                    // Only the first non-directory entry whose name contains the marker is read;
                    // later matches are ignored.
                    if (!ze.isDirectory() && ze.getName().contains("meng.sdk.dat")) {
                        InputStream is = zipFile.getInputStream(ze);
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        StringBuilder stringBuilder = new StringBuilder();
                        while (true) {
                            String strLine = bufferedReader.readLine();
                            if (strLine == null) {
                                break;
                            }
                            // Line breaks are dropped, so content with lines "a" and "b" becomes
                            // "ab".
                            stringBuilder.append(strLine);
                        }
                        apkInfo = stringBuilder.toString();
                        is.close();
                        bufferedReader.close();
                        break;
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when no entry matches or reading failed.
        return apkInfo;
    }

    public static boolean writeChannelV2Block(File apkSigned, String channel) {
        ApkSigningBlockInfo blockInfo;
        try {
            // An existing non-empty channel value is removed before the signing block is rebuilt.
            if (!TextUtils.isEmpty(ApkSigningBlockReader.readBlockValue(apkSigned, CHANNEL_BLOCK_ID))) {
                V2ChannelRemover.remove(apkSigned, apkSigned, CHANNEL_BLOCK_ID);
            }
            // The parsed result supplies the four file sections written back below: content before
            // the block, the signing block, the central directory and the EOCD.
            blockInfo = ApkSigningBlockParser.parse(apkSigned);
            // A null or empty channel throws here and the outer catch returns false; by then any
            // old channel block has already been removed.
            if (apkSigned == null || channel == null || channel.length() <= 0) {
                throw new RuntimeException("addChannel , param invalid, channel = " + channel + " , destApk = " + apkSigned);
            }
            if (!apkSigned.getParentFile().exists()) {
                apkSigned.getParentFile().mkdirs();
            }
            try {
                ByteBuffer channelByteBuffer = ByteBuffer.wrap(ApkSigningBlockInfo.channelBytes(channel));
                // Byte order only affects later multi-byte reads of this buffer; the channel bytes
                // themselves are stored unchanged.
                channelByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                Map<Integer, ByteBuffer> keyValuePairs = new LinkedHashMap<>();
                keyValuePairs.put(CHANNEL_BLOCK_ID, channelByteBuffer);
                if (keyValuePairs.isEmpty()) {
                    throw new RuntimeException("addIdValueByteBufferMap , id value pair is empty");
                }
                // 1896449818 is the id of the V2 signature scheme block, which must not be overwritten
                if (keyValuePairs.containsKey(1896449818)) {
                    keyValuePairs.remove(1896449818);
                }
                ByteBuffer apkSigningBlockOriginal = (ByteBuffer) blockInfo.signingBlock.get();
                Map<Integer, ByteBuffer> idValues = ApkSigningBlockParser.parsePairs(apkSigningBlockOriginal);
                // Without the V2 signature entry the rewrite is abandoned; that exception is
                // caught below, and the zip comment is still written.
                if (!idValues.containsKey(1896449818)) {
                    throw new SigningBlockNotFoundException("No APK V2 Signature Scheme block in APK Signing Block");
                }
                // Adds the channel entry and replaces any existing one with the same id, while the
                // V2 signature entry and other pairs are kept.
                idValues.putAll(keyValuePairs);
                ByteBuffer newApkSigningBlock = ApkSigningBlockParser.buildBlock(idValues);
                ByteBuffer sigBlockOriginal = (ByteBuffer) blockInfo.signingBlock.get();
                ByteBuffer sectionBeforeSigBlock = (ByteBuffer) blockInfo.leadingSection.get();
                ByteBuffer centralDir = (ByteBuffer) blockInfo.centralDirectory.get();
                ByteBuffer eocd = (ByteBuffer) blockInfo.endOfCentralDirectory.get();
                // The central directory moves by the change in signing block size, so its offset
                // recorded in the EOCD is shifted the same way: offset 1000, an old block of 200
                // bytes and a new block of 260 bytes give 1060.
                ZipCentralDirWriter.writeOffset(eocd, ((Long) blockInfo.centralDirectory.getOffset()).longValue() + (newApkSigningBlock.remaining() - sigBlockOriginal.remaining()));
                try (RandomAccessFile apkFile = new RandomAccessFile(apkSigned, "rw")) {
                // Sections are written back-to-back from offset 0, and the file is cut to their
                // total length, e.g. 1000 + 260 + 300 + 22 = 1582 bytes, which drops any leftover
                // tail from a larger original.
                long newApkFileLen = newApkSigningBlock.remaining() + sectionBeforeSigBlock.remaining() + centralDir.remaining() + eocd.remaining();
                apkFile.seek(0L);
                apkFile.write(sectionBeforeSigBlock.array(), sectionBeforeSigBlock.arrayOffset() + sectionBeforeSigBlock.position(), sectionBeforeSigBlock.remaining());
                apkFile.write(newApkSigningBlock.array(), newApkSigningBlock.arrayOffset() + newApkSigningBlock.position(), newApkSigningBlock.remaining());
                apkFile.write(centralDir.array(), centralDir.arrayOffset() + centralDir.position(), centralDir.remaining());
                apkFile.write(eocd.array(), eocd.arrayOffset() + eocd.position(), eocd.remaining());
                apkFile.setLength(newApkFileLen);
                }
            } catch (Exception e) {
                // Failures in the block rewrite are only printed; execution continues to the zip
                // comment write, whose result is returned.
                e.printStackTrace();
            }
            return ZipCommentChannel.writeZipComment(apkSigned, channel);
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public static boolean writeChannelV1Entry(File apkUnsigned, String channel) {
        try {
            try {
                // An existing channel found in the signing block is removed first; a file without
                // a signing block skips the removal.
                if (!TextUtils.isEmpty(ApkSigningBlockReader.readBlockValue(apkUnsigned, CHANNEL_BLOCK_ID))) {
                    V1ChannelRemover.remove(apkUnsigned, false);
                }
            } catch (SigningBlockNotFoundException e) {
            }
            if (apkUnsigned == null || channel == null || channel.length() <= 0) {
                throw new RuntimeException("addChannel , param invalid, channel = " + channel + " , destApk = " + apkUnsigned);
            }
            if (!apkUnsigned.getParentFile().exists()) {
                apkUnsigned.getParentFile().mkdirs();
            }
            try {
                // A ChannelWriteException is printed and the zip comment is still written, so the
                // return value reflects only that comment write.
                LegacyChannelWriter.write(apkUnsigned, CHANNEL_BLOCK_ID, channel, false);
            } catch (ChannelWriteException e) {
                e.printStackTrace();
            }
            return ZipCommentChannel.writeZipComment(apkUnsigned, channel);
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
