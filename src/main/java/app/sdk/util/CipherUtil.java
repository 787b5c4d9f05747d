package app.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The voice SDK's device-activation transforms.
 * encode: the device fingerprint as a SHA-256 digest (upper-case hex).
 * toAuthCode: the local auth code of a fingerprint, the MD5 of its encoding; a device counts as
 * activated when the stored device auth equals it.
 * crypt / encrypt: a reversible character mapping of the printable ASCII range (applying it twice
 * gives the text back), used for the unique id and the activation payload sent to the activation
 * service, and to turn the service's answer into the stored device auth.
 */
public class CipherUtil {

    public static String encode(String text) {
        return digest("SHA-256", text == null ? "" : text);
    }

    public static String toAuthCode(String fingerprint) {
        return digest("MD5", encode(fingerprint));
    }

    public static String crypt(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c >= 33 && c <= 126 ? (char) (159 - c) : c);
        }
        return sb.toString();
    }

    public static String encrypt(String text) {
        return crypt(text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
