/*
 * Builds and checks a device fingerprint and offers package helpers. getDeviceFingerprint joins
 * the device UUID from DeviceIdProvider, the SHA-1 of the app's signing certificate and the
 * package name, then passes them through CipherUtil.encode. verifyDeviceAuth compares
 * CipherUtil.toAuthCode of that fingerprint with the value stored through SpfUtils under
 * DEVICE_AUTH. getFileMd5 hashes a file on its own, without the other methods.
 */
package app.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import app.speech.log.SpeechLogger;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class PackageInfoUtil {
    /**
     * Streams the file through MD5 in 1024-byte chunks; an empty path, a missing file or a read
     * error yields "". The BigInteger hex form drops leading zeros, so a digest starting with byte
     * 0x0F prints as "f..." and can be shorter than 32 characters.
     */
    public static String getFileMd5(String filePath) {
        BigInteger bigInteger = null;
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        int read;
        byte[] digest;
        try {
            byte[] buffer = new byte[1024];
            MessageDigest instance = MessageDigest.getInstance("MD5");
            try (FileInputStream fileInputStream = new FileInputStream(new File(filePath))) {
                while (true) {
                    read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    instance.update(buffer, 0, read);
                }
            }
            digest = instance.digest();
            bigInteger = new BigInteger(1, digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        if (bigInteger != null) {
            return bigInteger.toString(16);
        }
        return "";
    }

    /**
     * Resolves the name through the PackageInfo from PackageManager; any exception is printed and
     * turned into "".
     */
    public static synchronized String getPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns true only when the context is non-null and the stored auth value equals the one
     * derived from the current fingerprint; a successful match is logged.
     */
    public static boolean verifyDeviceAuth(Context context) {
        if (context == null) {
            return false;
        }
        String deviceAuth = SpfUtils.getDeviceAuth();
        if (CipherUtil.toAuthCode(getDeviceFingerprint(context)).equals(deviceAuth)) {
            SpeechLogger.info("SystemUtil", " device local auth success");
            return true;
        }
        return false;
    }

    public static String getDeviceFingerprint(Context context) {
        if (context == null) {
            return "";
        }
        // Constructing the provider here makes sure the static device UUID is set before it is
        // read.
        String deviceId = new DeviceIdProvider(context).getDeviceId();
        String signatureSha1 = getSignatureSha1(context);
        String packageName = getPackageName(context);
        String info = deviceId + signatureSha1 + "_" + packageName;

        return CipherUtil.encode(info);
    }

    public static String getSignatureSha1(Context context) {
        String str = "";
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; only the first signature is hashed.
            Signature[] signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            byte[] toByteArray = signatureArr[0].toByteArray();
            instance.update(toByteArray);
            byte[] digest = instance.digest();
            StringBuilder stringBuilder = new StringBuilder();
            // Each byte becomes two uppercase hex digits, joined by colons. A 20-byte SHA-1
            // therefore gives 59 characters; byte -1 masks to "FF" and 10 pads to "0A".
            for (int i = 0; i < digest.length; i++) {
                String toUpperCase = Integer.toHexString(digest[i] & 255).toUpperCase(Locale.US);
                if (toUpperCase.length() == 1) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(toUpperCase);
                if (i != digest.length - 1) {
                    stringBuilder.append(":");
                }
            }
            str = stringBuilder.toString();
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        } catch (NoSuchAlgorithmException e3) {
            e3.printStackTrace();
        }
        return str;
    }
}
