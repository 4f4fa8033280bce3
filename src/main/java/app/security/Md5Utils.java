/*
 * Produces MD5 digests of byte arrays in three forms (raw 16 bytes, 32-character lowercase hex,
 * and a 16-character slice of that hex) plus a byte-array equality check. The three hash methods
 * return null for null input or when MD5 is unavailable, and they first defer to the
 * changeQuickRedirect hook; bytesEqual does not consult it.
 */
package app.security;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
	public static ChangeQuickRedirect changeQuickRedirect;

	// 16-character MD5: the middle part of the 32-character hex digest
	public static String md5Short(byte[] data) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 795, new Class[]{byte[].class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (data == null) {
			return null;
		}
		MessageDigest messageDigest = null;
		StringBuffer md5StrBuff = new StringBuffer();
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			byte[] bytes = messageDigest.digest();
			for (int i = 0; i < bytes.length; i++) {
				// Java bytes are signed, so adding 256 maps -1 to 255; values below 0x10 then get
				// a leading zero, so 0x05 becomes "05" and every byte contributes exactly two
				// characters.
				int iVal = bytes[i];
				if (iVal < 0) {
					iVal += 256;
				}

				if (iVal < 0x10) {
					md5StrBuff.append("0");
				}
				md5StrBuff.append(Integer.toHexString(iVal));
			}

			// The 32-character hex string is cut to characters 8 through 23, dropping the first
			// and last eight, which are the hex of digest bytes 4 to 11.
			return (md5StrBuff.toString()).substring(8, 24);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns false when either array is null, even if both are, and true only for equal length
	 * and equal contents; it stops at the first differing byte, so its running time depends on
	 * where the arrays differ.
	 */
	public static boolean bytesEqual(byte[] a, byte[] b){
		if (a == null || b == null) {
			return false;
		}
		int alen = a.length;
		if (alen != b.length) {
			return false;
		}

		for (int i = 0; i < alen; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}
		
		return true;
	}

	public static byte[] md5Digest(byte[] data) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 796, new Class[]{byte[].class}, byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		}
		if (data == null) {
			return null;
		}
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			return messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String md5Hex(byte[] data) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 797, new Class[]{byte[].class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (data == null) {
			return null;
		}
		MessageDigest messageDigest = null;
		StringBuffer md5StrBuff = new StringBuffer();
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			byte[] bytes = messageDigest.digest();
			for (int i = 0; i < bytes.length; i++) {
				int iVal = bytes[i];
				if (iVal < 0) {
					iVal += 256;
				}

				if (iVal < 0x10) {
					md5StrBuff.append("0");
				}
				md5StrBuff.append(Integer.toHexString(iVal));
			}

			return md5StrBuff.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

}
