/*
 * Performs RSA encryption and decryption with keys passed as Base64 strings. Public keys are
 * X.509-encoded and private keys are PKCS#8; each call decodes them through Base64Codec and
 * rebuilds them with KeyFactory, and nothing is cached between calls. The block methods cut their
 * input into fixed-size slices, run each slice through its own doFinal, and join the outputs in
 * order. String results are Base64 text, and one method also URL-encodes it. Every method first
 * calls PatchProxy.proxy and returns that result when it is flagged as supported.
 */
package app.util2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {
	/**
	 * Passed to PatchProxy.proxy at the start of each method; when the returned result is flagged
	 * as supported, its value is returned and the method's own work is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String CHARSET_UTF8 = "utf-8";
	public static final String CERT_TYPE_X509 = "X.509";
	public static final String RSA_ALGORITHM = "RSA";
	public static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
	/**
	 * Encryption slices hold at most this many plaintext bytes; for example, 300 bytes are
	 * encrypted as slices of 117, 117 and 66.
	 */
	private static final int MAX_ENCRYPT_BLOCK_SIZE = 117;
	/**
	 * Each decryption slice of up to this many bytes goes to doFinal as one whole block, so
	 * ciphertext must be a run of blocks of this length, laid end to end.
	 */
	private static final int MAX_DECRYPT_BLOCK_SIZE = 128;

	/**
	 * Encrypts the whole string with a single doFinal and no slicing, so a plaintext too long for
	 * one RSA block makes doFinal throw.
	 */
	public static String encryptByPublicKey(String source, String publicKeyString) throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { source, publicKeyString }, null,
				changeQuickRedirect, true, 1875, new Class[] { String.class, String.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		byte[] bytes = Base64Codec.decode(publicKeyString.getBytes(CHARSET_UTF8));
		X509EncodedKeySpec spec = new X509EncodedKeySpec(bytes);
		KeyFactory factory = KeyFactory.getInstance(RSA_ALGORITHM);
		PublicKey publicKey = factory.generatePublic(spec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// The plaintext is converted with the platform default charset, while the key string is
		// read as UTF-8.
		byte[] enbyts = cipher.doFinal(source.getBytes());
		// The Base64 ciphertext is URL-encoded, so characters such as '+', '/' and '=' become
		// percent escapes that survive inside a query string.
		return URLEncoder.encode(new String(Base64Codec.encodeToString(enbyts)));
	}

	/**
	 * Rebuilds a PKCS#8 private key; key bytes that are not valid PKCS#8 make generatePrivate
	 * throw InvalidKeySpecException.
	 */
	public static PrivateKey loadPrivateKey(String keyStr) throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { keyStr }, null, changeQuickRedirect, true,
				1877, new Class[] { String.class }, PrivateKey.class);
		if (result.isSupported) {
			return (PrivateKey) result.result;
		}
		byte[] bytes = Base64Codec.decode(keyStr.getBytes(CHARSET_UTF8));
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(bytes);
		KeyFactory factory = KeyFactory.getInstance(RSA_ALGORITHM);
		return factory.generatePrivate(spec);
	}

	/**
	 * Encrypts any length of bytes by slicing it into blocks of MAX_ENCRYPT_BLOCK_SIZE. An empty
	 * array skips the loop and yields an empty array, and a null array throws at .length.
	 */
	public static byte[] encryptBytesByPublicKey(byte[] plainTextData, String publicKeyString)
			throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { plainTextData, publicKeyString }, null,
				changeQuickRedirect, true, 1879, new Class[] { byte[].class, String.class },
				byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		}
		byte[] bytes = Base64Codec.decode(publicKeyString.getBytes(CHARSET_UTF8));
		X509EncodedKeySpec spec = new X509EncodedKeySpec(bytes);
		KeyFactory factory = KeyFactory.getInstance(RSA_ALGORITHM);
		PublicKey publicKey = factory.generatePublic(spec);
		// Asking only for "RSA" leaves the mode and padding to the provider's defaults, unlike the
		// explicit PKCS1PADDING transformation used by encryptByPublicKey and decryptByPrivateKey.
		Cipher cipher = Cipher.getInstance(factory.getAlgorithm());
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		int length = plainTextData.length;
		int offSet = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int i = 0;
		byte[] cache = null;
		int blockSize = MAX_ENCRYPT_BLOCK_SIZE;
		// offSet is recomputed as i * blockSize. For 250 bytes the slices are [0,117), [117,234)
		// and [234,250); offSet then becomes 351, past the length, and the loop ends.
		while (true) {
			if (length - offSet <= 0)
				break;
			if (length - offSet > blockSize) {
				cache = cipher.doFinal(plainTextData, offSet, blockSize);
			} else {
				cache = cipher.doFinal(plainTextData, offSet, length - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * blockSize;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		return encryptedData;
	}

	/**
	 * Decrypts one Base64 ciphertext block with a single doFinal and builds the text with the
	 * platform default charset. It does not URL-decode its input.
	 */
	public static String decryptByPrivateKey(String encrypted, String privateKeyString)
			throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { encrypted, privateKeyString }, null,
				changeQuickRedirect, true, 1876, new Class[] { String.class, String.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		byte[] bytes = Base64Codec.decode(privateKeyString.getBytes(CHARSET_UTF8));
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(bytes);
		KeyFactory factory = KeyFactory.getInstance(RSA_ALGORITHM);
		PrivateKey privateKey = factory.generatePrivate(spec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		byte[] bs = Base64Codec.decodeString(encrypted);
		System.out.println(bs.length);
		byte[] deByts = cipher.doFinal(bs);
		return new String(deByts);
	}

	/**
	 * Uses the same slicing as encryptBytesByPublicKey, but returns the joined ciphertext as
	 * Base64 text instead of raw bytes.
	 */
	public static String encryptBytesToStringByPublicKey(byte[] plainTextData,
			String publicKeyString) throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { plainTextData, publicKeyString }, null,
				changeQuickRedirect, true, 1880, new Class[] { byte[].class, String.class },
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		byte[] bytes = Base64Codec.decode(publicKeyString.getBytes(CHARSET_UTF8));
		X509EncodedKeySpec spec = new X509EncodedKeySpec(bytes);
		KeyFactory factory = KeyFactory.getInstance(RSA_ALGORITHM);
		PublicKey publicKey = factory.generatePublic(spec);
		Cipher cipher = Cipher.getInstance(factory.getAlgorithm());
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		int length = plainTextData.length;
		int offSet = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int i = 0;
		byte[] cache = null;
		int blockSize = MAX_ENCRYPT_BLOCK_SIZE;
		while (true) {
			if (length - offSet <= 0)
				break;
			if (length - offSet > blockSize) {
				cache = cipher.doFinal(plainTextData, offSet, blockSize);
			} else {
				cache = cipher.doFinal(plainTextData, offSet, length - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * blockSize;
		}
		byte[] encryptBytesData = out.toByteArray();
		out.close();
		return Base64Codec.encodeToString(encryptBytesData);
	}

	/**
	 * Unlike the key-string methods, this expects a Base64 X.509 certificate and returns the
	 * public key inside it. A bare public key string fails in generateCertificate with a
	 * CertificateException.
	 */
	public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { publicKeyStr }, null, changeQuickRedirect,
				true, 1878, new Class[] { String.class }, PublicKey.class);
		if (result.isSupported) {
			return (PublicKey) result.result;
		}
		byte[] buffer = Base64Codec.decode(publicKeyStr.getBytes(CHARSET_UTF8));
		CertificateFactory factory = CertificateFactory.getInstance(CERT_TYPE_X509);
		Certificate certificate = factory.generateCertificate(new ByteArrayInputStream(buffer));
		return certificate.getPublicKey();
	}

	/**
	 * Encrypts with the private key in 117-byte slices and returns Base64. decryptBytesByPublicKey
	 * reverses it once the Base64 has been decoded.
	 */
	public static String encryptByPrivateKey(String plainTextData, String privateKeyString)
			throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { plainTextData, privateKeyString }, null,
				changeQuickRedirect, true, 1883, new Class[] { String.class, String.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		byte[] keyBytes = Base64Codec.decode(privateKeyString.getBytes(CHARSET_UTF8));
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
		PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		cipher.init(Cipher.ENCRYPT_MODE, privateK);

		// This variant converts the text with UTF-8, so a slice boundary may split a multibyte
		// character; decrypting and joining all the slices restores it whole.
		byte[] data = plainTextData.getBytes(CHARSET_UTF8);
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int i = 0;
		byte[] cache = null;
		int offSet = 0;
		int blockSize = MAX_ENCRYPT_BLOCK_SIZE; // 加密时最大块大小
		while (true) {
			if (inputLen - offSet <= 0)
				break;
			if (inputLen - offSet > blockSize) {
				cache = cipher.doFinal(data, offSet, blockSize);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * blockSize;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		return Base64Codec.encodeToString(encryptedData);
	}

	/**
	 * Decrypts joined ciphertext blocks with the private key, one 128-byte slice per doFinal. A
	 * length that is not a multiple of 128 leaves a short last slice, which is passed on
	 * unchanged.
	 */
	public static byte[] decryptBytesByPrivateKey(byte[] encryptedData, String privateKeyString)
			throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { encryptedData, privateKeyString }, null,
				changeQuickRedirect, true, 1881, new Class[] { byte[].class, String.class },
				byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		}
		byte[] keyBytes = Base64Codec.decode(privateKeyString.getBytes(CHARSET_UTF8));
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
		PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE, privateK);

		int inputLen = encryptedData.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int i = 0;
		byte[] cache = null;
		int offSet = 0;
		int blockSize = MAX_DECRYPT_BLOCK_SIZE; // 解密时最大块大小
		while (true) {
			if (inputLen - offSet <= 0)
				break;
			if (inputLen - offSet > blockSize) {
				cache = cipher.doFinal(encryptedData, offSet, blockSize);
			} else {
				cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			// Example: 256 ciphertext bytes give slices [0,128) and [128,256); offSet then reaches
			// 384, and the loop ends.
			offSet = i * blockSize;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}

	/**
	 * The counterpart of encryptByPrivateKey: it takes raw ciphertext bytes that are already
	 * Base64-decoded and decrypts each 128-byte slice with the public key.
	 */
	public static byte[] decryptBytesByPublicKey(byte[] encryptedData, String publicKeyString)
			throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { encryptedData, publicKeyString }, null,
				changeQuickRedirect, true, 1882, new Class[] { byte[].class, String.class },
				byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		}
		byte[] bytes = Base64Codec.decode(publicKeyString.getBytes(CHARSET_UTF8));
		X509EncodedKeySpec spec = new X509EncodedKeySpec(bytes);
		KeyFactory factory = KeyFactory.getInstance(RSA_ALGORITHM);
		PublicKey publicKey = factory.generatePublic(spec);
		Cipher cipher = Cipher.getInstance(factory.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		int length = encryptedData.length;
		int offSet = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int i = 0;
		byte[] cache = null;
		int blockSize = MAX_DECRYPT_BLOCK_SIZE;
		while (true) {
			if (length - offSet <= 0)
				break;
			if (length - offSet > blockSize) {
				cache = cipher.doFinal(encryptedData, offSet, blockSize);
			} else {
				cache = cipher.doFinal(encryptedData, offSet, length - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * blockSize;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}
}
