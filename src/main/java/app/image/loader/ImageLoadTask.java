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

/**
 * Runnable that loads one image by URL, from the shared ImageCache or over HTTP, optionally
 * post-processes it, and reports to the handler with what 1 on success or 2 on failure, arg1 set
 * to requestId.
 */
public class ImageLoadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int height;
    private Handler handler;
    /**
     * When true, run skips the cache lookup and the cache write and always downloads.
     */
    private boolean networkOnly = false;
    private String url = "";
    private BitmapProcessor processor;
    private final int requestId;
    private int requestCode = -1;
    private boolean cacheEnabled = true;
    private int width;

    /**
     * Arguments are url, target width, target height and requestId. A width or height of 0 means
     * decode at full size.
     */
    public ImageLoadTask(String str, int i, int i2, int i3) {
        this(str, i, i2, i3, null);
    }

    public ImageLoadTask(String str, int i, int i2, int i3, BitmapProcessor bitmapProcessor) {
        this(str, i, i2, i3, bitmapProcessor, true);
    }

    public ImageLoadTask(String str, int i, int i2, int i3, BitmapProcessor bitmapProcessor, boolean z) {
        this.url = str;
        this.width = i;
        this.height = i2;
        this.requestId = i3;
        this.processor = bitmapProcessor;
        this.cacheEnabled = z;
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the target.
     * For example, a 4000x3000 source with a 500x500 target: 1 gives 2000/1500, 2 gives 1000/750,
     * 4 gives 500/375, which fails the height check, so the result is 4 and the decode is
     * 1000x750. If the source already fits, the result is 1.
     */
    private int calculateInSampleSize(Options options, int i, int i2) {
        int i3 = options.outHeight;
        int i4 = options.outWidth;
        int i5 = 1;
        if (i3 > i2 || i4 > i) {
            int i6 = i3 / 2;
            int i7 = i4 / 2;
            while (i6 / i5 >= i2 && i7 / i5 >= i) {
                i5 *= 2;
            }
        }
        return i5;
    }

    private Bitmap downloadBitmap(String str) {
        // Each PatchProxy call lets a registered patch replace this method. When isSupported is
        // true, the patch's result is returned and the body below does not run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2041, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (TextUtils.isEmpty(str)) {
            Logger.errorTagged("MiGameImgLoader", "Request url is null!!!");
            return null;
        } else {
            InputStream inputStream = null;
            try {
                Logger.debugTagged("MiGameImgLoader", "ImgUrl:" + str);
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setUseCaches(false);
                inputStream = httpURLConnection.getInputStream();
                if (inputStream != null) {
                    String str2 = "MiGameImgLoader";
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(this.networkOnly ? "Load from network only" : "Load from network");
                    Logger.debugTagged(str2, stringBuilder.toString());
                    Bitmap byteArray;
                    // A zero target means a full decode. The decoded size is written back into
                    // width and height so the processor in run receives real dimensions.
                    if (this.width == 0 || this.height == 0) {
                        Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                        this.height = decodeStream.getHeight();
                        this.width = decodeStream.getWidth();
                        try {
                            inputStream.close();
                            return decodeStream;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return decodeStream;
                        }
                    } else {
                        // Sampled decoding needs two passes over the data, so the stream is
                        // buffered into a byte array first.
                        byteArray = decodeSampledBitmap(IoUtils.readBytes(inputStream), this.width, this.height);
                        try {
                            inputStream.close();
                            return byteArray;
                        } catch (IOException e3) {
                            e3.printStackTrace();
                            return byteArray;
                        }
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                        return null;
                    }
                }
                return null;
            } catch (Throwable th) {
                th.printStackTrace();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                return null;
            }
        }
    }

    /**
     * First pass decodes bounds only, second pass decodes with the computed inSampleSize. A zero
     * target falls back to the source size, which gives a sample size of 1.
     */
    private Bitmap decodeSampledBitmap(byte[] bArr, int i, int i2) {
        Object obj = bArr;
        int i3 = i;
        int i4 = i2;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, 2043, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Options options = new Options();
        options.inJustDecodeBounds = true;
        // Read only the image bounds so the sample size can be computed
        BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
        // After bounds decoding, outWidth and outHeight hold the source size.
        if (i3 == 0 || i4 == 0) {
            i3 = options.outWidth;
            i4 = options.outHeight;
        }
        options.inSampleSize = calculateInSampleSize(options, i3, i4);
        // This must be reset, or the second decode would again return only bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
    }

    /**
     * Requires setHandler to have been called. run checks this before any work.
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
     * Turns the URL into the cache key. An empty URL gives null. Each byte becomes two lowercase
     * hex digits, so the result is 32 characters.
     */
    private String toMd5Key(String str) {
        String valueOf;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2042, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.update(str.getBytes());
                StringBuffer stringBuffer = new StringBuffer();
                for (byte b : instance.digest()) {
                    // Masking with 255 turns a negative byte into 0..255 before formatting.
                    int i = b & 255;
                    valueOf = Integer.toHexString(i);
                    // Pads single-digit values, so 0x0a becomes "0a" and not "a", keeping every
                    // byte two characters wide.
                    if (valueOf.length() == 1) {
                        stringBuffer.append('0');
                    }
                    stringBuffer.append(valueOf);
                }
                valueOf = stringBuffer.toString();
            } catch (NoSuchAlgorithmException e) {
                // If MD5 is unavailable, the decimal String hashCode is used as the key instead.
                valueOf = String.valueOf(str.hashCode());
            }
            return valueOf;
        }
    }

    private void sendFailure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2045, new Class[0], Void.TYPE).isSupported) {
            Message message = new Message();
            message.what = 2;
            message.arg1 = this.requestId;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Only sets networkOnly. A load already running is not interrupted.
     */
    public void cancel() {
        this.networkOnly = true;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Without a handler, run does nothing, because there is nowhere to deliver the result.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2040, new Class[0], Void.TYPE).isSupported && this.handler != null) {
            long currentTimeMillis = System.currentTimeMillis();
            String toMd5Key = toMd5Key(this.url);
            Bitmap downloadBitmap;
            if (this.networkOnly) {
                downloadBitmap = downloadBitmap(this.url);
            } else {
                // The cached bitmap is read only when the cache state for the key is 1. Any other
                // state is treated as a miss.
                Bitmap bitmap = ImageCache.getInstance().getCacheState(toMd5Key) == 1 ? ImageCache.getInstance().getBitmap(toMd5Key) : null;
                if (bitmap == null) {
                    downloadBitmap = downloadBitmap(this.url);
                    // The download result is stored whether or not it is null. cacheEnabled is
                    // passed through for the cache to use.
                    ImageCache.getInstance().put(toMd5Key, downloadBitmap, this.cacheEnabled);
                } else {
                    downloadBitmap = bitmap;
                }
            }
            BitmapProcessor bitmapProcessor = this.processor;
            if (bitmapProcessor != null) {
                // The processor runs on both cached and downloaded bitmaps and may receive null.
                downloadBitmap = bitmapProcessor.process(downloadBitmap, this.width, this.height);
            }
            if (downloadBitmap != null) {
                sendResult(downloadBitmap);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                String str = "MiGameImgLoader";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Load time:");
                stringBuilder.append(currentTimeMillis2);
                Logger.debugTagged(str, stringBuilder.toString());
                return;
            }
            sendFailure();
            Logger.errorTagged("MiGameImgLoader", "Load Failed");
        }
    }
}
