/*
 * Loads one image for one request on a background thread and reports the outcome through an
 * Android Handler. run() turns the URL into an MD5 hex key and takes the bitmap from ImageCache
 * when that key's state is 1. Otherwise it downloads the image over HTTP GET, decodes it,
 * downsampling when a target size is set, and stores it in the cache. An optional BitmapProcessor
 * then transforms the bitmap. The result is posted as message what=1 with the bitmap, or what=2 on
 * failure, both carrying requestId in arg1; setHandler must be called before run(), which does
 * nothing without a handler.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.fileutil.IoUtils;
import app.network.http.Logger;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageLoadTask implements Runnable {
    /**
     * Each method begins by calling PatchProxy.proxy with this field; when the returned result
     * reports isSupported, the method returns that result (or does nothing) instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Target size in pixels. A 0 in either dimension means decode at full size, after which
     * downloadBitmap overwrites both fields with the decoded size; the processor receives these
     * values.
     */
    private int height;
    private Handler handler;
    /**
     * When true, run() skips the cache lookup and does not store the download; set by cancel().
     */
    private boolean networkOnly = false;
    private String url = "";
    private BitmapProcessor processor;
    private final int requestId;
    private int requestCode = -1;
    private boolean cacheEnabled = true;
    private int width;

    public ImageLoadTask(String url, int width, int height, int requestId) {
        this(url, width, height, requestId, null);
    }

    public ImageLoadTask(String url, int width, int height, int requestId, BitmapProcessor processor) {
        this(url, width, height, requestId, processor, true);
    }

    /**
     * cacheEnabled is passed to ImageCache.put with every downloaded bitmap; the shorter
     * constructors default processor to null and cacheEnabled to true.
     */
    public ImageLoadTask(String url, int width, int height, int requestId, BitmapProcessor processor, boolean cacheEnabled) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.requestId = requestId;
        this.processor = processor;
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Doubles the sample size while half the source still covers the request, so the result is a
     * power of two. Example: a 2000x1000 source and a 300x200 request give halves 1000x500; at 1
     * and 2 both still fit, at 4 the height 125 is below 200, so 4 is returned.
     */
    private int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int sourceHeight = options.outHeight;
        int sourceWidth = options.outWidth;
        int inSampleSize = 1;
        if (sourceHeight > reqHeight || sourceWidth > reqWidth) {
            int halfHeight = sourceHeight / 2;
            int halfWidth = sourceWidth / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns null for an empty URL, a null stream or any Throwable during connecting, reading or
     * decoding; HTTP caching is turned off so each call goes to the server.
     */
    private Bitmap downloadBitmap(String imageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 2041, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (TextUtils.isEmpty(imageUrl)) {
            Logger.errorTagged("MiGameImgLoader", "Request url is null!!!");
            return null;
        } else {
            InputStream inputStream = null;
            try {
                Logger.debugTagged("MiGameImgLoader", "ImgUrl:" + imageUrl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setUseCaches(false);
                inputStream = httpURLConnection.getInputStream();
                if (inputStream != null) {
                    String tag = "MiGameImgLoader";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(this.networkOnly ? "Load from network only" : "Load from network");
                    Logger.debugTagged(tag, stringBuilder.toString());
                    Bitmap sampledBitmap;
                    // Without a target size the stream is decoded directly and its size recorded
                    // in the fields; a null decode makes getHeight throw, which the outer catch
                    // turns into a null return.
                    if (this.width == 0 || this.height == 0) {
                        Bitmap fullBitmap = BitmapFactory.decodeStream(inputStream);
                        this.height = fullBitmap.getHeight();
                        this.width = fullBitmap.getWidth();
                        // A failed close is only logged; the decoded bitmap is still returned.
                        try {
                            inputStream.close();
                            return fullBitmap;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return fullBitmap;
                        }
                    } else {
                        // A sized decode reads the data twice (bounds pass, then pixel pass), so
                        // the whole stream is buffered into a byte array first.
                        sampledBitmap = decodeSampledBitmap(IoUtils.readBytes(inputStream), this.width, this.height);
                        try {
                            inputStream.close();
                            return sampledBitmap;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return sampledBitmap;
                        }
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            } catch (Throwable th) {
                th.printStackTrace();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }
    }

    /**
     * Two-pass decode: the first pass fills outWidth and outHeight without allocating pixels, the
     * second decodes at the computed sample size.
     */
    private Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(reqWidth), new Integer(reqHeight)}, this, changeQuickRedirect, false, 2043, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Options options = new Options();
        options.inJustDecodeBounds = true;
        // Read only the image bounds so the sample size can be computed
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // With no target size the source size is used, which makes calculateInSampleSize return 1.
        if (reqWidth == 0 || reqHeight == 0) {
            reqWidth = options.outWidth;
            reqHeight = options.outHeight;
        }
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Relies on handler being non-null, which run() checks before it can reach this call.
     */
    private void sendResult(Bitmap bitmap) {
        if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2044, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            Message message = new Message();
            message.what = 1;
            message.arg1 = this.requestId;
            message.obj = bitmap;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Hex-encodes the 16-byte MD5 digest of the URL's default-charset bytes into 32 lowercase
     * characters; an empty URL yields null.
     */
    private String toMd5Key(String imageUrl) {
        String key;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 2042, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(imageUrl)) {
            return null;
        } else {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(imageUrl.getBytes());
                StringBuffer stringBuffer = new StringBuffer();
                for (byte b : md5.digest()) {
                    int unsignedByte = b & 255;
                    key = Integer.toHexString(unsignedByte);
                    // Pads single-digit values so every byte takes two characters, e.g. byte value
                    // 10 gives "a", appended as "0a".
                    if (key.length() == 1) {
                        stringBuffer.append('0');
                    }
                    stringBuffer.append(key);
                }
                key = stringBuffer.toString();
            } catch (NoSuchAlgorithmException e) {
                // If MD5 is unavailable, the decimal String.hashCode of the URL serves as the key;
                // it is shorter and different URLs can share it.
                key = String.valueOf(imageUrl.hashCode());
            }
            return key;
        }
    }

    /**
     * Carries no obj, so the receiver tells failure apart by what=2 and matches the request by
     * arg1.
     */
    private void sendFailure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2045, new Class[0], Void.TYPE).isSupported) {
            Message message = new Message();
            message.what = 2;
            message.arg1 = this.requestId;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Only switches the task to network-only mode; the flag is read once in run(), so a load
     * already past that check is unaffected.
     */
    public void cancel() {
        this.networkOnly = true;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2040, new Class[0], Void.TYPE).isSupported && this.handler != null) {
            long startTime = System.currentTimeMillis();
            String cacheKey = toMd5Key(this.url);
            Bitmap loaded;
            if (this.networkOnly) {
                loaded = downloadBitmap(this.url);
            } else {
                // The state is checked first, so a bitmap is taken from the cache only when the
                // state is 1; any other state leads to a download.
                Bitmap cached = ImageCache.getInstance().getCacheState(cacheKey) == 1 ? ImageCache.getInstance().getBitmap(cacheKey) : null;
                if (cached == null) {
                    loaded = downloadBitmap(this.url);
                    // The download result is stored even when it is null, with cacheEnabled passed
                    // along.
                    ImageCache.getInstance().put(cacheKey, loaded, this.cacheEnabled);
                } else {
                    loaded = cached;
                }
            }
            // The processor runs on cache hits and downloads alike, may receive null after a
            // failed download, and gets width and height as possibly updated by downloadBitmap.
            BitmapProcessor bitmapProcessor = this.processor;
            if (bitmapProcessor != null) {
                loaded = bitmapProcessor.process(loaded, this.width, this.height);
            }
            // A null after processing counts as failure.
            if (loaded != null) {
                sendResult(loaded);
                long elapsed = System.currentTimeMillis() - startTime;
                String tag = "MiGameImgLoader";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Load time:");
                stringBuilder.append(elapsed);
                Logger.debugTagged(tag, stringBuilder.toString());
                return;
            }
            sendFailure();
            Logger.errorTagged("MiGameImgLoader", "Load Failed");
        }
    }
}
