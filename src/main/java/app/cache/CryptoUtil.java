package app.cache;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding，密文为 Base64
 */
public class CryptoUtil {

    public static Key toKey(String key) {
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }

    /** An RSA public key from its Base64 X.509 text (blanks in the text are skipped). */
    public static PublicKey loadPublicKey(String base64) throws Exception {
        byte[] der = Base64.decode(base64.replaceAll("\\s", ""), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    /** AES keys encrypt as AES/ECB/PKCS5Padding, RSA keys as RSA/ECB/PKCS1Padding. */
    public static String encrypt(Key key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA".equals(key.getAlgorithm()) ? "RSA/ECB/PKCS1Padding" : "AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** The reverse of encrypt for an AES key: Base64 cipher text back to the plain text. */
    public static String decrypt(Key key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /**
     * Signs the data of a signed (.shtml) request: HMAC-SHA256 of the text, keyed by the app's
     * package name, as lower-case hex; the server works out the same to check the data.
     */
    public static String sign(Context context, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(context.getPackageName().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
