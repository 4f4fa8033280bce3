/*
 * Hides strings by XOR with a fixed key followed by Base64, which the same key reverses. Also
 * builds a random slice of an MD5 taken over joined token parts.
 */
package app.util.base;

import android.text.TextUtils;

import app.security.Base64Utils;

import java.util.Random;

public class XorCipher {

	public static final byte[] KEY = "XOR_KEY_PLACEHOLDER".getBytes();

	public static String[] buildTokenParts(String part1, String part2, String part3) {
		String joined;
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(part1)) {
			sb.append(part1);
			sb.append("_");
		}

		if (!TextUtils.isEmpty(part2)) {
			sb.append(part2);
			sb.append("_");
		}

		if (!TextUtils.isEmpty(part3)) {
			sb.append(part3);
			sb.append("_");
		}
		// Drops the trailing underscore: parts a, empty and c join to a_c, and all-empty parts
		// give null.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
			joined = sb.toString();
			if (joined.length() == 0) {
				return null;
			}
		} else {
			return null;
		}

		try {
			byte[] data = joined.getBytes("UTF-8");
			if (data != null && data.length > 0) {
				String md5 = Md5Utils.md5Hex(data);
				if (!TextUtils.isEmpty(md5)) {
					int md5Len = md5.length();
					Random random = new Random(System.currentTimeMillis());
					// 随机截取md5的一段，end至少比start大1
					int start = random.nextInt(md5Len - 3);
					int end = start + 1 + random.nextInt(md5Len - start - 1);
					String md5Sample = md5.substring(start, end);

					StringBuilder info = new StringBuilder();
					info.append(start);
					info.append(".");
					info.append(end - start);
					return new String[]{md5Sample, info.toString()};
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 把字符串与KEY异或后编码成字符串
	 */
	public static String encryptString(String origin) {
		if (origin == null || origin.length() < 1) {
			return "";
		}
		// getBytes here and new String in decodeString both use the platform default charset, so
		// both ends must share it for the round trip to work.
		byte[] oriBytes = origin.getBytes();
		byte[] targetBytes = XorCipher.xorWithKey(oriBytes);
		String target = Base64Utils.encode(targetBytes);
		return target;
	}

	/**
	 * 解码encryptString生成的字符串
	 */
	public static String decodeString(String origin) {
		byte[] oriBytes = Base64Utils.decode(origin);
		byte[] targetBytes = XorCipher.xorWithKey(oriBytes);
		String target = new String(targetBytes);
		return target;
	}

	/**
	 * 加密和解密都调用这个函数
	 */
	public static byte[] xorWithKey(byte[] value) {
		return xorBytes(value, KEY);
	}

	public static byte[] xorBytes(byte[] data, byte[] key) {
		if (data == null) {
			return null;
		}else if (key == null) {
			// A null key returns the input array itself rather than a copy.
			return data;
		}
		int byteLen = data.length;
		int keyLen = key.length;
		byte[] result = new byte[byteLen];
		int i = 0;
		while (i < byteLen) {
			// The key repeats across the data: with a 3-byte key and 5 data bytes, bytes 0..2 use
			// key bytes 0..2 and bytes 3..4 use key bytes 0..1. Applying the XOR twice with the
			// same key restores the input.
			for (int j = 0; j < keyLen && i + j < byteLen; j++) {
				int index = i + j;
				result[index] = (byte) (data[index] ^ key[j]);
			}
			i += keyLen;
		}
		return result;
	}
}
