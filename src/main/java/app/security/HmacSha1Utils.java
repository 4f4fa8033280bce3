/*
 * Computes an HMAC-SHA1 over either a string or raw bytes, keyed by the UTF-8 bytes of a key
 * string, and returns the 20-byte MAC as 40 lowercase hex characters built by toHexString. Each
 * overload creates a fresh Mac per call, so calls share no state beyond the changeQuickRedirect
 * hook that every method consults first.
 */
package app.security;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据签名类
 */
public final class HmacSha1Utils {
	private static final String HMAC_ALGORITHM = "HmacSHA1";
	private static final String UTF_8_CHARSET = "UTF-8";
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String hmacSha1Hex(String value, String keyString)
			throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{value, keyString}, null, changeQuickRedirect, true, 785, new Class[]{String.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Key and message text are both encoded as UTF-8, so the same strings give the same MAC
		// whatever the platform's default charset; a null key or value throws NullPointerException
		// here.
		byte[] key = keyString.getBytes(UTF_8_CHARSET);
		SecretKeySpec secretKey = new SecretKeySpec(key, HMAC_ALGORITHM);
		// 生成一个指定 Mac 算法 的 Mac 对象
		Mac mac = Mac.getInstance(HMAC_ALGORITHM);
		// 用给定密钥初始化 Mac 对象
		mac.init(secretKey);
		byte[] rawHmac = mac.doFinal(value.getBytes(UTF_8_CHARSET));
		StringBuilder sb = toHexString(rawHmac);
		return sb.toString();
	}

	public static String hmacSha1Hex(byte[] value, String keyString)
			throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{value, keyString}, null, changeQuickRedirect, true, 786, new Class[]{byte[].class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		byte[] key = keyString.getBytes(UTF_8_CHARSET);
		SecretKeySpec secretKey = new SecretKeySpec(key, HMAC_ALGORITHM);
		// 生成一个指定 Mac 算法 的 Mac 对象
		Mac mac = Mac.getInstance(HMAC_ALGORITHM);
		// 用给定密钥初始化 Mac 对象
		mac.init(secretKey);
		// The bytes are MACed as given, so this matches the String overload only when value equals
		// that string's UTF-8 bytes.
		byte[] rawHmac = mac.doFinal(value);
		StringBuilder sb = toHexString(rawHmac);
		return sb.toString();
	}

	public static StringBuilder toHexString(byte[] b) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 787, new Class[]{byte[].class}, StringBuilder.class);
		if (result.isSupported) {
			return (StringBuilder) result.result;
		}
		// Null input yields null rather than an empty builder.
		if (b == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (byte aB : b) {
			// %02x keeps leading zeros and prints negative bytes unsigned, e.g. 0x0A becomes "0a"
			// and -1 becomes "ff", so each byte adds exactly two characters.
			sb.append(String.format("%02x", aB));
		}
		return sb;
	}

}
