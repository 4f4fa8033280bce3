/*
 * Decodes Base64 ciphertext, flips each byte with a fixed XOR mask, then runs it through a block
 * cipher in decrypt mode whose key and IV are the UTF-8 bytes of two strings. The Context and dkey
 * overloads derive those two strings by hashing a seed string (the package name or dkey) with md5,
 * using the first 16 hex characters as the key and the next 16 as the IV, then delegate to decrypt
 * or decryptB. Failures are caught and reported as null, or as the empty-string default in
 * decryptData.
 */
package com.mirotro.cmlib.bl;

import android.content.Context;
import android.util.Base64;

import com.mirotro.cmlib.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Name: DecryptHelper
 * <p/>
 * Description: data decrypt
 * <p/>
 */
public class DecryptHelper {
    /**
     * Returns the plaintext decoded with the platform default charset, or null on any failure such
     * as bad Base64, a wrong key length or bad padding.
     */
    public static String decrypt(String seed, String vectorStr, String crypCfg) {
        try {
            // Key and IV are the raw UTF-8 bytes of the strings, so a 16-character ASCII string
            // yields exactly 16 bytes.
            IvParameterSpec iv = new IvParameterSpec(vectorStr.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(seed.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] encrypted = Base64.decode(crypCfg, Base64.NO_WRAP);
            // XOR is its own inverse, so this undoes a mask of the same value applied when the
            // data was produced; it must run before doFinal so the cipher sees the unmasked bytes.
            for (int i = 0; i < encrypted.length; i++) {
                encrypted[i] = (byte) (encrypted[i] ^ 0x66);
            }

            byte[] original = cipher.doFinal(encrypted);
            String originalString = new String(original);
            return originalString;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.d("SDKConfig", "decrypt ex=" + ex);
            return null;
        }
    }

    /**
     * Same steps as decrypt, but returns the raw bytes for payloads that are not text.
     */
    public static byte[] decryptB(String seed, String vectorStr, String crypCfg) {
        try {
            IvParameterSpec iv = new IvParameterSpec(vectorStr.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(seed.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] encrypted = Base64.decode(crypCfg, Base64.NO_WRAP);
            for (int i = 0; i < encrypted.length; i++) {
                encrypted[i] = (byte) (encrypted[i] ^ 0x66);
            }
            byte[] original = cipher.doFinal(encrypted);
            return original;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.d("SDKConfig", "decrypt ex=" + ex);
            return null;
        }
    }

    /**
     * ret is overwritten by decrypt, so a decrypt failure yields null, while an exception during
     * hashing or substring leaves the empty string.
     */
    public static String decryptData(Context context, String crypCfg) {
        String ret = "";

        try {
            String code = "";
            code += context.getPackageName();
            String md5Str = md5(code);
            // The split needs at least 32 hex characters, that is a digest of 16 or more bytes; a
            // shorter one makes substring throw, and the catch then returns the empty result.
            String seed = md5Str.substring(0, 16);
            String vector = md5Str.substring(16, 32);

            ret = decrypt(seed, vector, crypCfg);
        } catch (Exception ex) {
        }

        return ret;
    }

    /**
     * Wraps the checked digest and charset exceptions in RuntimeException, so callers see an
     * unchecked failure.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads bytes below 0x10 with a leading zero so each byte is exactly two hex
            // characters; for example 0x0A becomes "0a" rather than "a".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Returns null when hashing, key derivation or decryption fails.
     */
    public static byte[] decryptB(Context context, String crypCfg) {
        try {
            String code = "";
            code += context.getPackageName();
            String md5Str = md5(code);
            String seed = md5Str.substring(0, 16);
            String vector = md5Str.substring(16, 32);

            byte[] ret = decryptB(seed, vector, crypCfg);
            return ret;
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * Hashes dkey instead of the package name; note that crypCfg comes first here, unlike in the
     * Context overloads.
     */
    public static byte[] decryptB(String crypCfg, String dkey) {
        try {
            String code = "";
            code += dkey;
            String md5Str = md5(code);
            String seed = md5Str.substring(0, 16);
            String vector = md5Str.substring(16, 32);

            byte[] ret = decryptB(seed, vector, crypCfg);
            return ret;
        } catch (Exception ignore) {
        }

        return null;
    }
}
