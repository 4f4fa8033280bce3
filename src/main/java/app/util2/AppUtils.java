/*
 * Collects static helpers for hex digests, stack-trace text, null-tolerant emptiness checks,
 * file-to-bitmap decoding, a clock comparison, a permission prompt and a dynamic proxy that moves
 * interface calls onto the main thread. Most methods first hand their arguments to
 * PatchProxy.proxy, along with changeQuickRedirect and a fixed number. When that result reports
 * isSupported, the method returns it instead of running its own body. Beyond that static field the
 * methods share no state: md5String feeds md5Hex, decodeImage relies on decodeFile, and
 * createProxy goes through createLoggingProxy, which uses defaultValue for calls made off the main
 * thread.
 */
package app.util2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import account.login.SdkManager;
import app.network.http.Logger;
import app.network.http.SdkUtils;
import app.tracking.TrackingFacade;
import b.g.b.c.ui.AlertDialogFactory;

import com.xiaomi.gamecenter.sdk.log.LogReporter;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collection;

public final class AppUtils {
    /**
     * Read by every PatchProxy.proxy call in this class, including those in the anonymous handler,
     * runnable and click listener; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "Utils";

    /**
     * Private, so the class is never instantiated and is used only through its static members.
     */
    private AppUtils() {

    }

    /**
     * MD5加密算法
     */
    public static String md5String(String source) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 1944, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A null source is hashed as the empty string instead of failing. getBytes() uses the
        // platform default charset, so the same text can hash differently where that default
        // differs.
        return md5Hex((source == null ? "" : source).getBytes());
    }

    public static String sha256Hex(byte[] p) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{p}, null, changeQuickRedirect, true, 1943, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Stays empty if the digest cannot be computed, for instance when p is null and update
        // throws, so callers get "" rather than an exception.
        String enc = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(p);
            // BigInteger(1, …) reads the 32 digest bytes as a positive number, which drops leading
            // zero bytes. %064X pads the result back to 64 hex digits, so a digest starting 0x00
            // 0x0A still prints as "000a…" once lowered.
            enc = String.format("%1$064X", new BigInteger(1, md.digest()));
        } catch (Exception ex) {
        }
        return enc.toLowerCase();
    }

    public static String sha1Hex(byte[] p) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{p}, null, changeQuickRedirect, true, 1942, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String enc = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(p);
            // Same scheme for the 20-byte SHA-1 digest: 40 hex digits, zero-padded on the left.
            enc = String.format("%1$040X", new BigInteger(1, md.digest()));
        } catch (Exception ex) {
        }
        return enc.toLowerCase();
    }

    public static String md5Hex(byte[] p) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{p}, null, changeQuickRedirect, true, 1941, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String enc = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(p);
            // The 16-byte MD5 digest is padded to 32 hex digits. The upper-case X output is
            // lowered on return, so all three hash helpers yield lower-case hex.
            enc = String.format("%1$032X", new BigInteger(1, md.digest()));
        } catch (Exception ex) {
        }
        return enc.toLowerCase();
    }

    public static String stackTraceToString(Throwable e) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 1945, new Class[]{Throwable.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A null throwable gives an empty string instead of a NullPointerException.
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        // printStackTrace writes the whole trace, cause chain included, into the StringWriter
        // through the PrintWriter.
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }


    /**
     * @return If decode bitmap failed, return null.
     */
    public static Bitmap decodeImage(File sourceFile) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sourceFile}, null, changeQuickRedirect, true, 1946, new Class[]{File.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        // A fresh options object for each decode, so no setting from an earlier call carries over;
        // inBitmap = null means the decode never writes into an existing bitmap.
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inPurgeable = true;
        bmpFactoryOptions.inInputShareable = true;
        bmpFactoryOptions.inBitmap = null;
        // Only OutOfMemoryError is caught here. A null sourceFile throws NullPointerException from
        // getAbsolutePath, while file and stream errors are already caught inside decodeFile and
        // come back as null.
        try {
            Bitmap mDecodedBitmap = decodeFile(
                    sourceFile.getAbsolutePath(), bmpFactoryOptions);
            if (mDecodedBitmap == null) {
                Logger.debugTagged(TAG, "image  "
                        + sourceFile.getAbsolutePath() + " decode to bitmap"
                        + " failed");
            }
            return mDecodedBitmap;
        } catch (java.lang.OutOfMemoryError e) {
            Logger.debugTagged(TAG,
                    "tryDecodeImage causes OutOfMemoryError - " + e.toString());
            // Requests a collection after the failed allocation; null is returned just as for a
            // plain decode failure, so callers cannot tell the two apart.
            System.gc();
            return null;
        }
    }

    /**
     * 从给定的路径加载图片，支持指定的缩放
     */
    private static Bitmap decodeFile(String pathName,
                                     BitmapFactory.Options options) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pathName, options}, null, changeQuickRedirect, true, 1947, new Class[]{String.class, BitmapFactory.Options.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        Bitmap bitmap = null;
        FileInputStream in = null;

        try {
            in = new FileInputStream(pathName);
            // Wraps the file stream in a 16 KiB (16 * 1024 bytes) buffer before decoding.
            BufferedInputStream bin = new BufferedInputStream(in, 16 * 1024);

            // decodeStream returns null without throwing when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeStream(bin, null, options);

        } catch (Exception e) {
            Logger.debugTagged(TAG, "decode file failed: " + pathName);

        } finally {
            // Closes the file stream on both success and failure; a failing close is ignored so it
            // cannot hide the decoded result.
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException e) {
                }
            }
        }

        return bitmap;
    }

    /**
     * 通用的判定时间接口。
     *
     * @param targetTime 目标时间
     * @param threshold  阈值时间
     * @return true 时间超时 false 未超时
     */
    public static boolean isTimeExpired(long targetTime, long threshold) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(targetTime), new Long(threshold)}, null, changeQuickRedirect, true, 1948, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // The absolute value makes a target in the future count too. With now = 10000, targetTime
        // = 12000 and threshold = 1000, the gap is 2000 > 1000, so the result is true; a gap
        // exactly equal to threshold gives false.
        return Math.abs(System.currentTimeMillis() - targetTime) > threshold;
    }

    public static boolean isCollectionEmpty(Collection collection) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 1949, new Class[]{Collection.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Both a null collection and one of size zero count as empty.
        if (collection == null || collection.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Unlike its neighbours, this method makes no PatchProxy call, so its body always runs.
     */
    public static boolean isArrayEmpty(Object[] arrays) {
        if (arrays == null || arrays.length == 0) {
            return true;
        }
        return false;
    }

    public static <T> T createProxy(T object) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 1951, new Class[]{Object.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        // Passes a null flag, so no track id is made and neither creation nor invocation is
        // reported.
        return createLoggingProxy(object, null);
    }

    /**
     * 创建代理：非主线程的调用会转到主线程执行并返回null（基本类型返回默认值）。
     */
    public static <T> T createLoggingProxy(final T object, final String loggingFlag) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object, loggingFlag}, null, changeQuickRedirect, true, 1952, new Class[]{Object.class, String.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        // A null target yields a null proxy, and nothing is reported.
        if (object == null) return null;

        // Reporting happens only for a non-null, non-empty flag. Each such proxy gets a new id
        // from SdkUtils, which is stored in TrackingFacade before the creation report.
        if (!TextUtils.isEmpty(loggingFlag)) {
            String trackId = SdkUtils.generateUniqueId();
            TrackingFacade.setTrackId(trackId);
            LogReporter.getInstance().reportProxyCreated(SdkManager.appInfo.getPackageName(), loggingFlag, trackId);
        }
        // Only interfaces the object's own class declares directly are proxied, since
        // getInterfaces ignores those inherited from superclasses. T must be one of them, or the
        // unchecked cast fails with ClassCastException where the result is used.
        return ((T) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                object.getClass().getInterfaces(),
                new InvocationHandler() {
                    // hashCode, equals and toString also pass through this handler, so off the
                    // main thread they yield 0, false and null.
                    @Override
                    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 1954, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                        if (patchProxyResult.isSupported) {
                            return patchProxyResult.result;
                        }
                        // Reported before the thread check, so every call is counted, including
                        // off-main ones whose work runs later.
                        if (!TextUtils.isEmpty(loggingFlag)) {
                            LogReporter.getInstance().reportProxyInvoked(SdkManager.appInfo.getPackageName(), loggingFlag);
                        }
                        // Comparing loopers tells whether this is the main thread. A thread
                        // without a looper gets null from myLooper and takes the posting branch.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            // On the main thread the target runs at once and its real return value
                            // reaches the caller.
                            return method.invoke(object, args);
                        } else {
                            // Off the main thread the call is queued on the main handler and the
                            // caller gets null right away, or the default value for methods that
                            // return primitives.
                            SdkManager.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1955, new Class[0], Void.TYPE);
                                    if (patchProxyResult.isSupported) {
                                        return;
                                    }
                                    try {
                                        method.invoke(object, args);
                                    } catch (Exception e) {
                                        // Reflection failures are rethrown unchecked on the main
                                        // thread, where no caller of the proxy can catch them.
                                        throw new RuntimeException(e);
                                    }
                                }
                            });
                            // This value is returned before the posted call runs, so any side
                            // effects happen later.
                            return defaultValue(method.getReturnType());
                        }
                    }
                }));
    }

    /**
     * Gives the zero value for a primitive return type, because the proxy must not return null for
     * a method whose return type is primitive. For example, int gives 0 and boolean gives false;
     * void, boxed types such as Integer and all reference types get null.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == char.class) return Character.valueOf('\0');
        if (type == byte.class) return Byte.valueOf((byte) 0);
        if (type == short.class) return Short.valueOf((short) 0);
        if (type == int.class) return Integer.valueOf(0);
        if (type == long.class) return Long.valueOf(0L);
        if (type == float.class) return Float.valueOf(0f);
        if (type == double.class) return Double.valueOf(0d);
        return null;
    }

    /**
     * 显示授权提示。
     */
    public static void showPermissionTip(final Context context, boolean showAltertDialog) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(showAltertDialog ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1950, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // true shows a non-cancelable dialog whose positive button opens the settings screen.
        // false shows a long toast and opens that screen at once, without waiting for the user.
        if (showAltertDialog) {
            AlertDialogFactory.createAlertDialogBuilder(context)
                    .setTitle("\u6743\u9650\u672a\u6388\u4e88")
                    .setMessage("\u4e3a\u4e86\u8d26\u53f7\u98ce\u9669\u63a7\u5236\u8bf7\u5728-\u5e94\u7528\u8bbe\u7f6e-\u6743\u9650-\u4e2d\uff0c\u5141\u8bb8APP\u4f7f\u7528\u83b7\u53d6\u624b\u673a\u4fe1\u606f\u3001\u8bbf\u95ee\u624b\u673a\u8d26\u6237\u4ee5\u53ca\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650")
                    .setPositiveButton("\u7acb\u5373\u5f00\u542f", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1953, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Uri.fromParts with the "package" scheme and this app's own package
                            // name points the application-details screen at this app.
                            intent.setData(Uri.fromParts("package",
                                    context.getPackageName(), null));
                            // Runs later, on the button press, using the context captured from the
                            // outer call.
                            context.startActivity(intent);
                        }
                    }).setCancelable(false).show();
        } else {
            Toast.makeText(context, "\u4e3a\u4e86\u8d26\u53f7\u98ce\u9669\u63a7\u5236\u8bf7\u5728-\u5e94\u7528\u8bbe\u7f6e-\u6743\u9650-\u4e2d\uff0c\u5141\u8bb8APP\u4f7f\u7528\u83b7\u53d6\u624b\u673a\u4fe1\u606f\u3001\u8bbf\u95ee\u624b\u673a\u8d26\u6237\u4ee5\u53ca\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(
                    Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    public static boolean isEnabled() {
        return false;
    }
}
