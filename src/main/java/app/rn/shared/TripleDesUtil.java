package app.rn.shared;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.zalberex.fibp.base.CMUBaseApplication;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import app.log.Logger2;

/**
 * 3DES (DESede/ECB/PKCS5Padding, Base64 text) for the double-recording QR content. The key is not
 * in the code: it is the application's meta-data "QR_DES_KEY" (the settings of the build).
 */
public class TripleDesUtil {

    /** The QR content key from the application's settings; null when the build has none. */
    public static String getDecodedLiteral() {
        try {
            ApplicationInfo info = CMUBaseApplication.getAppContext().getPackageManager()
                    .getApplicationInfo(CMUBaseApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("QR_DES_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The text encrypted with the key, as Base64; "" when it can't be (no key, a key too short). */
    public static String encrypt3DesBase64(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.logInfo("TripleDesUtil#encrypt3DesBase64 " + e);
            return "";
        }
    }
}
