/*
 * Encrypts UTF-8 text and decrypts bytes with AES, padded to 16-byte blocks: 5 bytes of text give
 * 16 bytes, 16 give 32.
 */
package app.util2;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// AES/ECB/PKCS5Padding with the caller's key; a key that is not 16, 24 or 32 bytes throws.
public class CryptoUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private CryptoUtil() {
    }

    public static byte[] encrypt(String plain, byte[] key) throws Exception {
        // A fresh Cipher each call keeps concurrent calls from sharing cipher state.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Bad keys or data throw to the caller; nothing is caught here.
        return cipher.doFinal(data);
    }
}
