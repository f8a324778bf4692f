package app.config2;

import android.util.Base64;

import com.obrinex.fraud.log.AntiLog;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request parameters for the server: AES-128/CBC/PKCS5Padding, the key is the MD5 of the
 * given key string, a random 16-byte IV goes before the cipher text, and the whole is URL-safe
 * Base64 without padding or line breaks.
 */
public class CipherUtil {

    public static final String TAG = "CipherUtil";

    public static String encrypt(String plain, String key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            AntiLog.error(TAG, "encrypt error = " + e);
            return "";
        }
    }
}
