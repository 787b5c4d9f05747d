/*
 * Stores three constant strings in a shifted Base64 form, turns them back into usable text, and
 * performs Triple DES encryption with one of them. Each getter first runs decodeByte to lower
 * every byte by one, then decodeStr to Base64-decode the result as UTF-8 text. getCipherType
 * supplies the transformation name that encryptThreeDESECB passes to Cipher.getInstance. The
 * Base64 and cipher helpers print a stack trace and return null on failure rather than throwing.
 */
package com.garnonia.base.encode;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class ThreeDESUtils {

    private static final String WIFI_KEY = "XlKHU2eTSmOURmCRTFeKRVy[UFGUT1SOSl:GTF2JTmiUVV:Q";

    //应用密钥
    public static String APP_PWD_KEY = "RVlzXlSEU16UTEKVRmCSWlt{SkWFVlV1SGSEOGV6RWpyXFOKSmiGOWGbWlyGOGOK";

    private static String CIPHER_TYPE_BASE64="SFWU[XSmM1WERj:RT1OUOWCi[HSqcnd>";
    /**
     * 获取wifi解密key
     */
    public static String getWifiKey() {
        return decodeStr(getWifiKeyByte());
    }

    /**
     * 获取wifi解密key的字节数组形态
     */
    public static String getWifiKeyByte() {
        return decodeByte(WIFI_KEY);
    }

    /**
     * 获取app密码key
     */
    public static String getAppPasswordKey() {
        return decodeStr(getAppPasswordKeyByte());
    }

    /**
     * 获取app密码key的字节数组形态
     */
    public static String getAppPasswordKeyByte() {
        return decodeByte(APP_PWD_KEY);
    }

    public static String getCipherType() {
        return decodeStr(getCipherTypeByte());
    }

    private static String getCipherTypeByte() {
        return decodeByte(CIPHER_TYPE_BASE64);
    }

    /**
     * Returns null for null or empty input, and when decoding fails, such as on text that is not
     * valid Base64.
     */
    public static String decodeStr(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            byte[] b = Base64.decode(str.getBytes("UTF-8"), Base64.NO_WRAP);
            if (b != null) {
                return new String(b, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encodeStr(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Shifts each character's first byte; inverse of decodeByte
    public static String encodeByte(String mTag) {
        // (byte)(255 - c) equals -1 - c modulo 256, so negating it gives c + 1; for 'A' (65) the
        // stored byte is 66, which is 'B'. Only the first byte of each character is kept, so the
        // output has one byte per char.
        byte[] bMTag = new byte[mTag.length()];
        for (int i = 0; i < mTag.length(); i++) {
            byte b = (byte) (255 - mTag.substring(i, i + 1).getBytes()[0]);
            bMTag[i] = (byte) (-1 * b);
        }
        return byteArrayToStr(bMTag);
    }

    // Shifts each character's first byte by 255 (i.e. subtracts one)
    public static String decodeByte(String str) {
        byte[] bMTag = new byte[str.length()];
        for (int i = 0; i < str.length(); i++) {
            byte b = (byte) (str.substring(i, i + 1).getBytes()[0] + 255);
            bMTag[i] = b;
        }
        return byteArrayToStr(bMTag);
    }

    public static String byteArrayToStr(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        // The bytes are read with the platform default charset, not explicitly UTF-8.
        String strDigest = new String(byteArray);
        return strDigest;
    }

    public static String encryptThreeDESECB(String key, String str) {
        try {
            // DESedeKeySpec reads the first 24 bytes of the UTF-8 key and throws if fewer are
            // present, which this method turns into a null result.
            DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(getCipherType());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encryptData = cipher.doFinal(str.getBytes("UTF-8"));
            // Strip line breaks inserted by the encoder
            return Base64.encodeToString(encryptData, Base64.DEFAULT)
                    .replaceAll("\r", "").replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
