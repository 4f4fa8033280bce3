/*
 * Static helpers that classify URL strings and push messages into a page's JavaScript bridge.
 * Classification is by prefix, substring or host matching against fixed lists, and isTrustedHost
 * decides which pages may drive the bridge. Each static method first consults PatchProxy.proxy and
 * returns the proxy's result when isSupported is set. isHttpUrl, isPlainUrl, isNotLotteryUrl and
 * isNotKefuUrl call startsWith on the argument, so a null URL throws. For null, isMigcOlUrl and
 * isTrustedHost return false and isNotMistoreUrl returns true.
 */
package app.web.bridge.client;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.network.http.DebugFlags;
import app.network.http.Logger;
import app.util2.Base64Codec;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class UrlUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String KEFU_URL = "https://support.helpdesk.example/page/index/v2?tag=cn"
            + "&token=YOUR_TOKEN&encry=none";

    private static final String[] LOTTERY_URLS = new String[]{
            "http://m.500.com/info/kaijiang/ssc/"
    };

    private static final String[] KEFU_URLS = new String[]{
            KEFU_URL
    };

    public static final String METHOD_POST = "post";
    public static final String METHOD_GET = "get";
    private static final String[] MISTORE_HOSTS = new String[]{
            "mistsore"
    };

    private UrlUtils() {
    }

    /**
     * Calls JsBridge._handleMessageFromClient in the page with content Base64-encoded inside a
     * single-quoted string literal. A null webView is ignored, and a null content throws inside
     * the try and is only printed. Errors, including OutOfMemoryError and linkage errors, are
     * caught and printed, so the caller never sees a failure.
     */
    public static void loadJsMessage(WebView webView, String content) {
        if (PatchProxy.proxy(new Object[]{webView, content}, null, changeQuickRedirect, true, 2190,
                new Class[]{WebView.class, String.class}, void.class).isSupported) {
            return;
        }
        if (webView == null) {
            return;
        }

        try {
            Logger.debug("load javascript string:" + content);
            StringBuilder sb = new StringBuilder();

            sb.append("javascript:JsBridge._handleMessageFromClient('");
            // getBytes encodes with the platform default charset before the Base64 step.
            sb.append(Base64Codec.encode(content.getBytes()));
            sb.append("');");

            webView.loadUrl(sb.toString());
            Logger.error("load javascript url:" + sb.toString());
            // In test mode the raw, unencoded call is only logged for reading; the page receives
            // just the encoded call loaded above.
            if (DebugFlags.isTestEnabled()) {
                sb.delete(0, sb.length());
                sb.append("javascript:JsBridge._handleMessageFromClient('").append(content).append("');");
                Logger.debug("load javascript:" + sb.toString());
            }

        } catch (NoClassDefFoundError ncdf) {
            ncdf.printStackTrace();
        } catch (NoSuchFieldError nsfe) {
            nsfe.printStackTrace();
        } catch (NoSuchMethodError nsme) {
            nsme.printStackTrace();
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isHttpUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2184,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return url.startsWith("http");
    }

    /**
     * 判断是否不是普通的网页（特殊协议或非 http 地址时返回 true）
     *
     * @param url
     * @return
     */
    public static boolean isPlainUrl(final String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2185,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return !(!url.startsWith("migame://")

                && !url.startsWith("misubject://")

                && !url.startsWith("miaccount://")

                && !url.startsWith("mistartgame://")

                && !url.startsWith("micharge://")

                && !url.startsWith("mihistory://")

                && !url.startsWith("migameinstall://")

                && (!url.startsWith("migamecenter://") || url.startsWith(JsBridgeHandler.SETRESULT_URL_PREFIX))

                && !url.startsWith("mihttp://")

                && !url.startsWith("micategory://")
                && !url.startsWith("misubjectlist://")

                && isHttpUrl(url));

    }

    public static boolean isMigcOlUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2186,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Plain substring test: /migc-ol/ may appear anywhere in the string, host or query
        // included.
        return url != null && url.indexOf("/migc-ol/") != -1;
    }

    public static boolean isNotLotteryUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2187,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Prefix match: any URL beginning with a listed entry, including deeper paths, counts as a
        // lottery URL and yields false.
        if (UrlUtils.LOTTERY_URLS.length > 0) {
            for (String lotteryUrl : UrlUtils.LOTTERY_URLS) {
                if (url.startsWith(lotteryUrl)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotKefuUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2188,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same prefix rule as isNotLotteryUrl, applied to KEFU_URLS; a URL must repeat the whole
        // entry, query string included, to match.
        if (UrlUtils.KEFU_URLS.length > 0) {
            for (String kefuUrl : UrlUtils.KEFU_URLS) {
                if (url.startsWith(kefuUrl)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotMistoreUrl(String url) {
        boolean isNotMistore = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2189,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Compares the whole url string with each entry for equality, not its host, so only an
        // exact match returns false.
        for (String mistoreHost : MISTORE_HOSTS) {
            if (TextUtils.equals(mistoreHost, url)) {
                isNotMistore = false;
                break;
            }
        }
        return isNotMistore;
    }

    public static boolean isTrustedHost(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2191,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Blank or whitespace-only input is rejected before the test-mode shortcut, so an empty
        // URL returns false even in test mode.
        String urlTrimmed = url.trim();
        if (TextUtils.isEmpty(urlTrimmed)) {
            return false;
        }

        // With test mode on, any non-blank URL returns true without parsing.
        if (DebugFlags.isTestEnabled()) {
            return true;
        }

        try {
            Uri uri = Uri.parse(urlTrimmed);
            String host = uri.getHost();

            // A string without a scheme and authority, such as vendor.example/path, parses with no
            // host and is rejected.
            if (TextUtils.isEmpty(host)) {
                return false;
            }

            Logger.error("webkit host=" + host);

            return host.endsWith(".vendor.example")
                    || host.endsWith(".corp.example")
                    || host.endsWith(".games.example")
                    || host.endsWith(".corp-net.example")
                    || host.endsWith(".reader.example")
                    || host.endsWith(".os.example")
                    || host.endsWith(".pay.example")
                    || host.endsWith(".readerbox.example")
                    || TextUtils.equals(host, "vendor.example")
                    || TextUtils.equals(host, "corp.example");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
