/*
 * Encrypts a string with an RSA public key given as Base64 X.509 text, using PKCS#1 v1.5 padding,
 * and returns the ciphertext as single-line Base64. encrypt decodes the key through getPublicKey,
 * encrypts the UTF-8 bytes, then strips line breaks with formatString; any failure along the way
 * gives null. Each method first offers the call to PatchProxy.proxy and returns that result when
 * it reports isSupported.
 */
package com.garnonia.base.encode;

import android.util.Base64;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    public static final String RSA_PADDING_KEY = "RSA/ECB/PKCS1Padding";
    public static final String KEY_ALGORITHM = "RSA";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * RSA安全加密算法 先用RSA加密，再用Base64编码
     *
     * @param data String 原数据.
     * @param key  String 公钥.
     * @return String 加密后的数据.
     */
    public static String encrypt(String data, String key) {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true, 2684, new Class[]{String.class, String.class}, String.class);
        if (p.isSupported) {
            return (String) p.result;
        }
        String result = null;
        // A null data or key skips encryption and returns null; exceptions inside the try are
        // caught and also leave result null, so callers cannot tell the two cases apart.
        if (data != null && key != null) {
            try {
                // 解码公钥
                PublicKey pk = getPublicKey(key);
                // 加密数据
                Cipher cp = Cipher.getInstance(RSA_PADDING_KEY);
                cp.init(Cipher.ENCRYPT_MODE, pk);
                byte[] base64Data = data.getBytes("UTF-8");
                // A single doFinal limits input to the key length in bytes minus 11 under PKCS#1
                // padding, e.g. 117 UTF-8 bytes for a 1024-bit key; longer text throws and ends up
                // as null.
                byte[] enBytes = cp.doFinal(base64Data);
                // Base64.DEFAULT inserts a newline every 76 characters, which formatString then
                // removes.
                result = Base64.encodeToString(enBytes, Base64.DEFAULT);
                result = formatString(result);
            } catch (Exception e) {
                // 加密失败时返回 null
            }
        }
        return result;
    }

    /**
     * 把公钥字符串转换成公钥值
     *
     * @param publicKey String 公钥字符串.
     * @return PublicKey 公钥.
     * @throws Exception 异常.
     */
    private static PublicKey getPublicKey(String publicKey) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{publicKey}, null, changeQuickRedirect, true, 2683, new Class[]{String.class}, PublicKey.class);
        if (p.isSupported) {
            return (PublicKey) p.result;
        }
        PublicKey key = null;
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        key = keyFactory.generatePublic(keySpec);
        return key;
    }

    /**
     * 替换成功之后的字符串中的换行符
     *
     * @param str String 替换前的字符串.
     * @return String 替换后的字符串.
     */
    private static String formatString(String str) {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 2685, new Class[]{String.class}, String.class);
        if (p.isSupported) {
            return (String) p.result;
        }
        if (null == str) {
            return str;
        }

        // Both patterns are regular expressions, matching a carriage return and a line feed
        // respectively; null input is returned as is.
        return str.replaceAll("\\r", "").replaceAll("\\n", "");
    }
}
