/*
 * Offers 3DES in two forms. The first takes a string and gives hex through DESedeCoder and Hex.
 * The second is raw ECB with PKCS5 padding through the standard JCE classes, which the login
 * packet uses. The string pair catch errors and return null, while the ECB pair throw.
 */
package com.pingan.paimkit.module.login.http.desede;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.client.http.desede.DESedeCoder;
import com.pingan.paimkit.module.login.http.emcrypt.Hex;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public abstract class PM3DesCoder
{
    public static final String TAG = "PM3DesCoder";

    public static final String KEY_FOR_PWD = "REPLACE-WITH-3DES-KEY-24B";
  
    /**
     * Returns null for null or empty text and on any failure. The text is encoded as UTF-8 but the
     * key uses the platform default charset, and the ciphertext comes back as lowercase hex, two
     * characters per byte.
     */
    public static String encrypt(String textString, String key)
    {
        if (TextUtils.isEmpty(textString)) return null;
        String retString = null;
        byte[] texByte;
        try
        {
            texByte = DESedeCoder.encrypt(textString.getBytes("utf-8"), key.getBytes());
            retString = Hex.bytesToHexString(texByte);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            PALog.e(TAG,e.getMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            PALog.e(TAG,e.getMessage());
        }
        return retString;
    }
    
    /**
     * Reverses encrypt: hex goes back to bytes, is decrypted and read as UTF-8, with null for
     * empty input or any failure.
     */
    public static String decrypt(String textString, String key) {
        if (TextUtils.isEmpty(textString)) return null;
        String retString = null;
        byte[] texByte;
        try {
            texByte = DESedeCoder.decrypt(Hex.hexStringToBytes(textString), key.getBytes());
            retString = new String(texByte, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            PALog.e(TAG,e.getMessage());
        }
        return retString;
    }
    
    // ECB模式的3DES对称加密
    public static byte[] encryptThreeDESECB(final String src, final String key) throws Exception {
        // DESedeKeySpec needs at least 24 key bytes and uses the first 24, so a shorter key throws
        // here.
        final DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        final SecretKey securekey = keyFactory.generateSecret(dks);
        final Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        // PKCS5 padding always adds 1 to 8 bytes, so 20 bytes of text give 24 and 24 bytes give
        // 32.
        return cipher.doFinal(src.getBytes("UTF-8"));
    }

    // ECB模式的3DES对称解密
    public static String decryptThreeDESECB(final byte[] src, final String key) throws Exception {
        final DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        final SecretKey securekey = keyFactory.generateSecret(dks);
        final Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        // src must be whole 8-byte blocks made under the same key, or doFinal throws.
        return new String(cipher.doFinal(src), "UTF-8");
    }
}
