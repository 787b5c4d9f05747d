/*
 * Keeps one randomly generated 16-character AES key for the whole process. encryptInfoWithAes and
 * decryptInfoWithAes both go through AESCrypt with that key. encryAesKeyWithSm2 wraps the same key
 * with SM2 under the embedded public key, so the wrapped value and later AES calls refer to one
 * key. 3DES encryption is forwarded to ThreeDESUtils with its app key.
 */
package com.garnonia.base.encode;

import android.text.TextUtils;

import com.garnonia.base.log.PaLogger;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.security.SecureRandom;

/**
 * 加密模块
 */

public class DrEncryptUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static DrEncryptUtils instance;

    /**
     * sm2公钥
     */
    private static final String SM2_PUBLIC_KEY = "045B0945584BC4CA1E5927344DBE55F55C06CA7DC7534DB6DCC82D1A9F05A112A6AB7F7D177F7F93601C8E8A3D067129639A521CB8D967B9ED3B84A747C850EF3C";

    /**
     * Static and shared by every caller; it is created by init or lazily on first use by
     * getAesEncryptKey.
     */
    private static String mAesEncryptKey;

    private static final String TAG = "DrEncryptUtils";

    private DrEncryptUtils() {

    }

    public static DrEncryptUtils getInstance() {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2642, new Class[]{}, DrEncryptUtils.class);
        if (patchInfo.isSupported) return (DrEncryptUtils) patchInfo.result;

        // Double-checked locking, so concurrent first calls create a single instance.
        if (instance == null) {
            synchronized (DrEncryptUtils.class) {
                if (instance == null) {
                    instance = new DrEncryptUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init again replaces the shared key. After that, a key already wrapped by
     * encryAesKeyWithSm2, and data encrypted earlier, no longer match the key used by the AES
     * methods.
     */
    public void init() {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2643, new Class[]{}, Void.TYPE);
        if (patchInfo.isSupported) return;

        generateAesEncryptKey();
    }

    /**
     * 生成AesKey
     */
    private static void generateAesEncryptKey() {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2645, new Class[]{}, Void.TYPE);
        if (patchInfo.isSupported) return;

        String baseString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        // Each of the 16 characters is drawn by SecureRandom from the 62 letters and digits,
        // giving the 16-character length AES key strings take.
        for (int i = 0; i < 16; i++) {
            sb.append(baseString.charAt(random.nextInt(baseString.length())));
        }
        mAesEncryptKey = sb.toString();
    }

    /**
     * 获取AesKey
     *
     * @return AesKey
     */
    private static String getAesEncryptKey() {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2644, new Class[]{}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        // Lazy generation lets the AES methods work even if init was never called.
        if (TextUtils.isEmpty(mAesEncryptKey)) {
            generateAesEncryptKey();
        }
        return mAesEncryptKey;
    }

    /**
     * 3des加密
     *
     * @param data 被加密源字符串
     */
    public static String encryptWith3Des(String data) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2647, new Class[]{String.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        return ThreeDESUtils.encryptThreeDESECB(ThreeDESUtils.getAppPasswordKey(), data);
    }

    /**
     * Sm2加密
     *
     * @param data 被加密源字符串
     */
    public static String encryptWithSm2(String data) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2646, new Class[]{String.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        return SM2Utils.encrypt(SM2_PUBLIC_KEY, data, SM2Utils.Mode.C132);
    }


    /**
     * aes加密
     *
     * @param data 被加密源字符串
     */
    public static String encryptInfoWithAes(String data) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2648, new Class[]{String.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        // Starts as the empty string, so a failed encryption returns "" rather than null.
        String result = "";
        try {
            result = AESCrypt.encrypt(data, getAesEncryptKey());
        } catch (Exception e) {
            e.printStackTrace();
            PaLogger.e(TAG, "encryptInfoWithAes failed");
        }
        return result;
    }

    /**
     * aes解密
     *
     * @param data 被解密源字符串
     */
    public static String decryptInfoWithAes(String data) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2649, new Class[]{String.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        String result = "";
        try {
            // trim drops surrounding whitespace from the plaintext; a null from AESCrypt.decrypt
            // would throw here and also produce "".
            result = AESCrypt.decrypt(data, getAesEncryptKey()).trim();
        } catch (Exception e) {
            e.printStackTrace();
            PaLogger.e(TAG, "encryptInfoWithAes failed");
        }
        return result;
    }

    /**
     * 用sm2加密AesKey
     */
    public static String encryAesKeyWithSm2() {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2650, new Class[]{}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        // Uses getAesEncryptKey, so a key is generated first if none exists yet.
        String encryKey = encryptWithSm2(getAesEncryptKey());
        return encryKey;
    }
}
