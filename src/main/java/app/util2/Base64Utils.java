/*
 * Wraps Android Base64 with the URL-safe alphabet to turn bytes into text and back. Both methods
 * first defer to PatchProxy when it reports support.
 */
package app.util2;

import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

//---------------------------------------------------------------------------------------
//
// 编码静态类
//
//---------------------------------------------------------------------------------------
public final class Base64Utils {

    public static ChangeQuickRedirect changeQuickRedirect;

    // BASE64 特殊字符 '='
    private static final String SPECIAL_CHARACTER = "=";
    private static final String REPLACE_CHARACTER = ".";

    //=======================================================================================
    public static String encodeBase64(byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1939, new Class[] { byte[].class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // NO_WRAP keeps the output on one line, and URL_SAFE uses '-' and '_'. Each '=' pad then
        // becomes '.', e.g. the single byte 0x01 gives "AQ==" and then "AQ..". Empty input gives
        // an empty string.
        return Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE).replaceAll(SPECIAL_CHARACTER, REPLACE_CHARACTER);
    }

    //=======================================================================================
    public static byte[] decodeBase64(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1940, new Class[] { String.class }, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Decodes with the URL-safe alphabet. Base64.decode throws IllegalArgumentException on
        // text it cannot read.
        return Base64.decode(data, Base64.URL_SAFE);
    }
}
