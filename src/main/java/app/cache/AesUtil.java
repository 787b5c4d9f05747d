/*
 * Encrypts text with AES through CryptoUtil under one of two KeyStore keys; each key's UTF-8 bytes
 * must be 16, 24 or 32 long.
 */
package app.cache;

import com.zhc.cmu.common.KeyStore;

/**
 * 请求字段加密：手机号等用默认密钥，密码与证件图片用存储的数据密钥
 */
public class AesUtil {

    public static String encryptWithDefaultKey(String text) throws Exception {
        return CryptoUtil.encrypt(CryptoUtil.toKey(KeyStore.getInstance().getKey()), text);
    }

    public static String encryptWithStoredKey(String text) throws Exception {
        return CryptoUtil.encrypt(CryptoUtil.toKey(KeyStore.getInstance().getDataKey()), text);
    }
}
