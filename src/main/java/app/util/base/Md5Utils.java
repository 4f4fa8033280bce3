/*
 * Computes MD5 digests of byte arrays in three forms: raw bytes, a 32-character lowercase hex
 * string, or the middle 16 hex characters. It also compares byte arrays. Null input or a digest
 * failure gives null.
 */
package app.util.base;

import java.security.MessageDigest;

public final class Md5Utils {

	public static String md5Hex(byte[] data) {
		if (data != null) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(data);
				StringBuffer sb = new StringBuffer();
				byte[] dataMd5 = md.digest();
				int tempI;
				for (int i = 0; i < dataMd5.length; i++) {
					// Java bytes are signed, so values -128..-1 are shifted into 0..255; for
					// example, byte -1 becomes 255 and prints as ff.
					tempI = ((int) dataMd5[i]);
					if (tempI < 0) {
						tempI += 256;
					}
					// Values below 16 get a leading zero so each byte takes exactly two hex digits
					// (10 gives 0a), which keeps the string at 32 characters.
					if (tempI < 16) {
						sb.append("0");
					}
					sb.append(Integer.toHexString(tempI));
				}
				return sb.toString();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取短的md5，取十六进制串中间的十六位。
	 */
	public static String md5Short(byte[] data) {
		// This builds the same 32-digit hex string as md5Hex, so substring(8, 24) stays in range
		// and yields 16 characters.
		if (data != null) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(data);
				StringBuffer sb = new StringBuffer();
				byte[] dataMd5 = md.digest();
				int tempI;
				for (int i = 0; i < dataMd5.length; i++) {
					tempI = ((int) dataMd5[i]);
					if (tempI < 0) {
						tempI += 256;
					}
					if (tempI < 16) {
						sb.append("0");
					}
					sb.append(Integer.toHexString(tempI));
				}
				
				// 只截中间的8到24位
				return sb.toString().substring(8, 24);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 生成数据的md5
	 */
	public static byte[] md5(byte[] data) {
		if (data != null) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(data);
				return md.digest();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 判断两个byte数组是否相同
	 */
	public static boolean bytesEqual(byte[] data, byte[] md5) {
		// Null on either side counts as unequal, even when both are null.
		if (data == null || md5 == null) {
			return false;
		}
		int dataLen = data.length;
		int md5Len = md5.length;
		if (dataLen != md5Len) {
			return false;
		}
		for (int i = 0; i < dataLen; i++) {
			if (data[i] != md5[i]) {
				return false;
			}
		}
		return true;
	}
}
