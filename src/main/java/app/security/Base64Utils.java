/*
 * Converts bytes to and from URL-safe Base64 text: encode writes no line breaks and swaps each '='
 * pad for '.', while decode reads with the URL-safe flag alone. Both first pass their argument to
 * the changeQuickRedirect hook and return the hook's result when it reports isSupported.
 */
package app.security;

import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public final class Base64Utils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String encode(byte[] input) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 798, new Class[]{byte[].class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		int flags = Base64.URL_SAFE | Base64.NO_WRAP;
		// For example, one input byte encodes to four characters ending in two pads, which come
		// out as "..".
		return Base64.encodeToString(input, flags).replaceAll("=", ".");
	}

	public static byte[] decode(String input) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 799, new Class[]{String.class}, byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		}
		int flags = Base64.URL_SAFE;
		return Base64.decode(input, flags);
	}

}
