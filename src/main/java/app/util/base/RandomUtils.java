/*
 * Produces a random int in a bounded range and a 16-character hex token.
 */
package app.util.base;

import java.util.Random;
import java.util.UUID;

/**
 * 生成随机数等的工具类
 */
public class RandomUtils {
	
	public static int baseValue = 1;

	public static int randomInt(int interval) {
		int result = 0;
		Random random = new Random();
		// nextInt gives 0..interval-1, so the result is 1..interval; interval must be positive, or
		// nextInt throws IllegalArgumentException.
		result = random.nextInt(interval) + 1;
		return result;
	}

	/**
	 * 创建一个随机串
	 *
	 * @return 16位的字符串
	 */
	public static String randomToken() {
		byte[] random = UUID.randomUUID().toString().getBytes();
		return Md5Utils.md5Short(random);

	}
}
