/*
 * Computes HMAC-SHA1 signatures keyed by the UTF-8 bytes of a string key. The result comes back as
 * lowercase hex, or from hmacSha1OrNull through Base64Codec.encode. Each method first consults
 * PatchProxy.proxy with the shared changeQuickRedirect and returns that result when isSupported is
 * set. The two hex variants differ only in whether the message is a string encoded as UTF-8 or raw
 * bytes, and both let exceptions reach the caller. hmacSha1OrNull returns null on any failure.
 */
package app.util2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacUtils
{
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String ALGORITHM = "HmacSHA1";
	private static final String ENCODING = "UTF-8";

	public static String hmacSha1(String value, String key)
		throws Exception
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { value, key }, null, changeQuickRedirect, true, 1764, new Class[] { String.class, String.class }, String.class);
		if (result.isSupported)
		{
			return (String)result.result;
		}

		// A null key throws NullPointerException here, which propagates out of the method.
		byte[] keyBytes = key.getBytes("UTF-8");
		SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(signingKey);

		byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));

		// doFinal yields a 20-byte SHA-1 MAC, so the hex string is always 40 characters.
		return toHex(rawHmac).toString();
	}

	public static String hmacSha1Bytes(byte[] value, String key)
		throws Exception
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { value, key }, null, changeQuickRedirect, true, 1765, new Class[] { byte[].class, String.class }, String.class);
		if (result.isSupported)
		{
			return (String)result.result;
		}

		byte[] keyBytes = key.getBytes("UTF-8");
		SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(signingKey);

		// The raw bytes are signed as given, with no charset conversion, unlike hmacSha1.
		byte[] rawHmac = mac.doFinal(value);

		return toHex(rawHmac).toString();
	}

	public static StringBuilder toHex(byte[] data)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { data }, null, changeQuickRedirect, true, 1766, new Class[] { byte[].class }, StringBuilder.class);
		if (result.isSupported)
		{
			return (StringBuilder)result.result;
		}
		// Null input yields null rather than an empty builder.
		if (data == null) {
			return null;
		}

		StringBuilder hs = new StringBuilder();
		for (byte b : data)
			hs.append(String.format("%02x", new Object[] { Byte.valueOf(b) }));
		return hs;
	}

	public static String hmacSha1OrNull(byte[] value, String key)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { value, key }, null, changeQuickRedirect, true, 1767, new Class[] { byte[].class, String.class }, String.class);
		if (result.isSupported)
		{
			return (String)result.result;
		}
		try
		{
			byte[] keyBytes = key.getBytes("UTF-8");
			SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);

			byte[] rawHmac = mac.doFinal(value);
			// Unlike the other two methods, the MAC goes through Base64Codec.encode rather than
			// toHex.
			return Base64Codec.encode(rawHmac);
		}
		catch (Exception e) {
		}
		// Reached after any exception, including a null key or an unavailable algorithm.
		return null;
	}
}
