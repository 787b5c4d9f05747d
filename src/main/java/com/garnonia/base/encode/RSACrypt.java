/*
 * RSA encryption and decryption in all four key directions, plus RSA signing, with keys given
 * either as raw DER bytes or as Base64 text. Most overloads only fill in defaults or decode
 * Base64. They then fall through to one byte-array overload per direction, and each of those calls
 * getCipher with two flags (public or private key, encrypt or decrypt) before running doFinal on
 * the whole input. sign builds its own private key and Signature without using getCipher, and the
 * two map getters read encoded keys back out of a caller-built map. Each method first calls
 * PatchProxy.proxy and, when the result reports isSupported, returns that result instead of
 * running its own body.
 */
package com.garnonia.base.encode;

import android.text.TextUtils;
import android.util.Base64;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA安全编码组件
 */
public class RSACrypt {
    /**
     * Algorithm name used by the KeyFactory lookups in getCipher and sign; when no transformation
     * is given, getCipher also passes it to Cipher.getInstance through keyFactory.getAlgorithm().
     */
    public static final String KEY_ALGORITHM = "RSA";
    private static final int KEY_SIZE = 512;
    /**
     * Map keys that getPublicKey and getPrivateKey look up, so a key map built elsewhere must
     * store its entries under exactly these strings.
     */
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";
    /**
     * Static hook read by every PatchProxy.proxy call in this class; each call passes a different
     * number along with its argument values and types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用私钥对信息加密
     *
     * @param data       加密的数据
     * @param privateKey 私钥
     * @return
     * @Exception 异常
     */
    public static byte[] encodeByPrivateKey(byte[] data, String privateKey)
            throws Exception {
        // The text key goes unchanged to the four-argument String overload, which does the Base64
        // decoding, with null provider and transformation so the defaults apply.
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, privateKey}, null, changeQuickRedirect, true, 2674, new Class[]{byte[].class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        return encodeByPrivateKey(data, privateKey, null, null);
    }

    /**
     * 用私钥对信息加密
     *
     * @param data       加密的数据
     * @param privateKey 私钥
     * @param provider   用作转换类型
     * @return
     * @Exception 异常
     */
    public static byte[] encodeByPrivateKey(byte[] data, byte[] privateKey,
                                            String provider) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, privateKey, provider}, null, changeQuickRedirect, true, 2676, new Class[]{byte[].class, byte[].class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // The third argument is forwarded in the transformation slot, not the provider slot, so
        // (data, key, "RSA/ECB/PKCS1Padding") sets the cipher transformation and leaves the
        // KeyFactory on the default provider.
        return encodeByPrivateKey(data, privateKey, null, provider);
    }

    /**
     * 用私钥对信息加密
     *
     * @param data        加密的数据
     * @param privateKey  私钥
     * @param transformat 转换类型
     * @return
     * @Exception 异常
     */
    public static byte[] encodeByPrivateKey(byte[] data, byte[] privateKey,
                                            String provider, String transformat) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, privateKey, provider, transformat}, null, changeQuickRedirect, true, 2678, new Class[]{byte[].class, byte[].class, String.class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // false, true selects a PKCS#8 private key and ENCRYPT_MODE; doFinal handles the data as
        // one RSA block, so input longer than the key size and padding allow makes the cipher
        // throw.
        return getCipher(privateKey, false, true, provider, transformat)
                .doFinal(data);
    }

    /**
     * 用私钥对信息加密
     *
     * @param data       加密的数据
     * @param privateKey 私钥
     * @param provider   指定的security provider
     * @return
     * @Exception 异常
     */
    public static byte[] encodeByPrivateKey(byte[] data, String privateKey,
                                            String provider, String transformat) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, privateKey, provider, transformat}, null, changeQuickRedirect, true, 2677, new Class[]{byte[].class, String.class, String.class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // Base64.DEFAULT decoding turns the text key into DER bytes before the byte-array overload
        // runs; malformed Base64 makes Base64.decode throw IllegalArgumentException.
        return encodeByPrivateKey(data,
                Base64.decode(privateKey, Base64.DEFAULT), provider,
                transformat);
    }

    /**
     * 用私钥对信息加密
     *
     * @param data       加密的数据
     * @param privateKey 私钥
     * @return
     * @Exception 异常
     */
    public static byte[] encodeByPrivateKey(byte[] data, byte[] privateKey)
            throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, privateKey}, null, changeQuickRedirect, true, 2675, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // Both provider and transformation are null, so getCipher uses the default KeyFactory
        // provider and Cipher.getInstance("RSA").
        return encodeByPrivateKey(data, privateKey, null, null);
    }

    /**
     * 用私钥对信息解密
     *
     * @param data       加密的数据
     * @param privateKey 私钥
     * @return
     * @Exception 异常
     */
    public static byte[] decodeByPrivateKey(byte[] data, byte[] privateKey)
            throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, privateKey}, null, changeQuickRedirect, true, 2661, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // Same default path as the other two-argument overloads, with no provider and no
        // transformation.
        return decodeByPrivateKey(data, privateKey, null, null);
    }

    /**
     * 用私钥对信息解密
     *
     * @param data       加密的数据
     * @param privateKey 私钥
     * @param provider   用作转换类型
     * @return
     * @Exception 异常
     */
    public static byte[] decodeByPrivateKey(byte[] data, byte[] privateKey,
                                            String provider) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, privateKey, provider}, null, changeQuickRedirect, true, 2662, new Class[]{byte[].class, byte[].class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // As in the matching encode overload, the third argument becomes the transformation and
        // provider stays null.
        return decodeByPrivateKey(data, privateKey, null, provider);
    }

    /**
     * 用私钥对信息解密
     *
     * @param data        加密的数据
     * @param privateKey  私钥
     * @param transformat 转换类型
     * @return
     * @Exception 异常
     */
    public static byte[] decodeByPrivateKey(byte[] data, byte[] privateKey,
                                            String provider, String transformat) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, privateKey, provider, transformat}, null, changeQuickRedirect, true, 2664, new Class[]{byte[].class, byte[].class, String.class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // false, false parses the key as PKCS#8 and opens the cipher in DECRYPT_MODE; the
        // transformation has to match the one used to encrypt, and a padding mismatch commonly
        // makes doFinal throw.
        return getCipher(privateKey, false, false, provider, transformat)
                .doFinal(data);
    }

    /**
     * 用私钥对信息解密
     *
     * @param data       加密的数据
     * @param privateKey 私钥
     * @param provider   指定的security provider
     * @return
     * @Exception 异常
     */
    public static byte[] decodeByPrivateKey(byte[] data, String privateKey,
                                            String provider, String transformat) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, privateKey, provider, transformat}, null, changeQuickRedirect, true, 2663, new Class[]{byte[].class, String.class, String.class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // Decodes the Base64 private key, then continues on the byte-array path with the given
        // provider and transformation.
        return decodeByPrivateKey(data,
                Base64.decode(privateKey, Base64.DEFAULT), provider,
                transformat);
    }

    /**
     * 用私钥对信息解密
     *
     * @param data       加密的数据
     * @param privateKey 私钥
     * @return
     * @Exception 异常
     */
    public static byte[] decodeByPrivateKey(byte[] data, String privateKey)
            throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, privateKey}, null, changeQuickRedirect, true, 2660, new Class[]{byte[].class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // Delegates to the String overload above, which decodes the key; no provider and no
        // transformation are set.
        return decodeByPrivateKey(data, privateKey, null, null);
    }

    /**
     * 用公钥对信息加密
     *
     * @param data      加密的数据
     * @param publicKey 公钥
     * @return
     * @Exception 异常
     */
    public static byte[] encodeByPublicKey(byte[] data, byte[] publicKey)
            throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, publicKey}, null, changeQuickRedirect, true, 2670, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // Raw X.509 key bytes go straight to the four-argument byte overload with the default
        // provider and transformation.
        return encodeByPublicKey(data, publicKey, null, null);
    }

    /**
     * 用公钥对信息加密
     *
     * @param data      加密的数据
     * @param publicKey 公钥
     * @return
     * @Exception 异常
     */
    public static byte[] encodeByPublicKey(byte[] data, String publicKey)
            throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, publicKey}, null, changeQuickRedirect, true, 2669, new Class[]{byte[].class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // Goes through the four-argument String overload, so the key is Base64-decoded there
        // exactly once.
        return encodeByPublicKey(data, publicKey, null, null);
    }

    /**
     * 用公钥对信息加密
     *
     * @param data      加密的数据
     * @param publicKey 公钥
     * @return
     * @Exception 异常
     */
    public static byte[] encodeByPublicKey(byte[] data, String publicKey, String provider, String transformat)
            throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, publicKey, provider, transformat}, null, changeQuickRedirect, true, 2672, new Class[]{byte[].class, String.class, String.class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // Decoding happens here, so the byte-array overload below receives DER bytes.
        return encodeByPublicKey(data,
                Base64.decode(publicKey, Base64.DEFAULT), provider, transformat);
    }

    /**
     * 用公钥对信息加密
     *
     * @param data      加密的数据
     * @param publicKey 公钥
     * @param provider  指定的security provider
     * @return
     * @Exception 异常
     */
    public static byte[] encodeByPublicKey(byte[] data, byte[] publicKey,
                                           String provider, String transformat)
            throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, publicKey, provider, transformat}, null, changeQuickRedirect, true, 2673, new Class[]{byte[].class, byte[].class, String.class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // true, true parses the bytes as an X.509 SubjectPublicKeyInfo and initialises
        // ENCRYPT_MODE; the output opens with decodeByPrivateKey using the paired key and the same
        // transformation.
        return getCipher(publicKey, true, true, provider, transformat)
                .doFinal(data);
    }

    /**
     * 用公钥对信息加密
     *
     * @param data      加密的数据
     * @param publicKey 公钥
     * @param provider  用作转换类型
     * @return
     * @Exception 异常
     */
    public static byte[] encodeByPublicKey(byte[] data, byte[] publicKey, String provider)
            throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, publicKey, provider}, null, changeQuickRedirect, true, 2671, new Class[]{byte[].class, byte[].class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // The third argument fills the transformation slot while provider is null, matching the
        // other three-argument overloads.
        return encodeByPublicKey(data, publicKey, null, provider);
    }

    /**
     * 用公钥对信息解密
     *
     * @param data      加密的数据
     * @param publicKey 公钥
     * @return
     * @Exception 异常
     */
    public static byte[] decodeByPublicKey(byte[] data, String publicKey)
            throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, publicKey}, null, changeQuickRedirect, true, 2665, new Class[]{byte[].class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // Unlike the other two-argument String overloads, this one decodes the Base64 key itself
        // and jumps straight to the byte-array overload; the outcome is the same.
        return decodeByPublicKey(data, Base64.decode(publicKey, Base64.DEFAULT), null, null);

    }

    /**
     * 用公钥对信息解密
     *
     * @param data      加密的数据
     * @param publicKey 公钥
     * @param provider  指定的security provider
     * @return
     * @Exception 异常
     */
    public static byte[] decodeByPublicKey(byte[] data, String publicKey,
                                           String provider, String transformat) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, publicKey, provider, transformat}, null, changeQuickRedirect, true, 2667, new Class[]{byte[].class, String.class, String.class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // The Base64 text key becomes DER bytes, while provider and transformation pass through
        // unchanged.
        return decodeByPublicKey(data,
                Base64.decode(publicKey, Base64.DEFAULT), provider, transformat);

    }

    /**
     * 用公钥对信息解密
     *
     * @param data      加密的数据
     * @param publicKey 公钥
     * @param provider  指定的security provider
     * @return
     * @Exception 异常
     */
    public static byte[] decodeByPublicKey(byte[] data, byte[] publicKey,
                                           String provider, String transformat) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, publicKey, provider, transformat}, null, changeQuickRedirect, true, 2668, new Class[]{byte[].class, byte[].class, String.class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // true, false gives a public key in DECRYPT_MODE, the counterpart of encodeByPrivateKey
        // used with the paired key and the same transformation.
        return getCipher(publicKey, true, false, provider, transformat).doFinal(data);
    }

    /**
     * 用公钥对信息解密
     *
     * @param data      加密的数据
     * @param publicKey 公钥
     * @param provider  用作转换类型
     * @return
     * @Exception 异常
     */
    public static byte[] decodeByPublicKey(byte[] data, byte[] publicKey, String provider)
            throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, publicKey, provider}, null, changeQuickRedirect, true, 2666, new Class[]{byte[].class, byte[].class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        // The third argument is used as the transformation, and provider is left null.
        return decodeByPublicKey(data, publicKey, null, provider);

    }

    /**
     * 解析密钥并返回Cipher对象
     */
    private static Cipher getCipher(byte[] raw, boolean isPublic,
                                    boolean isEncrypted, String providerName, String transformat)
            throws Exception {
        // Each boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object array,
        // while the Class array still declares boolean.
        PatchProxyResult p = PatchProxy.proxy(new Object[]{raw, new Byte(isPublic ? (byte) 1 : (byte) 0), new Byte(isEncrypted ? (byte) 1 : (byte) 0), providerName, transformat}, null, changeQuickRedirect, true, 2679, new Class[]{byte[].class, boolean.class, boolean.class, String.class, String.class}, Cipher.class);
        if (p.isSupported) {
            return (Cipher) p.result;
        }
        Key key = null;
        // TextUtils.isEmpty treats null and "" alike, so either one means the default provider; a
        // named provider that is not installed makes getInstance throw NoSuchProviderException.
        KeyFactory keyFactory = TextUtils.isEmpty(providerName) ? KeyFactory.getInstance(KEY_ALGORITHM) : KeyFactory.getInstance(KEY_ALGORITHM, providerName);
        Cipher cipher = null;
        // Without a transformation the cipher is requested by algorithm name alone, which leaves
        // mode and padding to the provider's defaults; providerName plays no part in this lookup
        // in either branch.
        if (TextUtils.isEmpty(transformat)) {
            cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        } else {
            cipher = Cipher.getInstance(transformat);
        }
        // isPublic decides which encoding the raw bytes must be in, X.509 for public keys and
        // PKCS#8 for private keys; bytes in the wrong format make generatePublic or
        // generatePrivate throw InvalidKeySpecException.
        if (isPublic) {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(raw);
            key = keyFactory.generatePublic(keySpec);
        } else {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(raw);
            key = keyFactory.generatePrivate(keySpec);
        }
        // A new, initialised Cipher is built on every call, so no cipher state carries over
        // between calls.
        cipher.init(isEncrypted ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                key);
        return cipher;
    }

    /**
     * Returns the encoded form of the entry stored under PRIVATE_KEY; if the map has no such
     * entry, key is null and getEncoded throws NullPointerException.
     */
    public static byte[] getPrivateKey(Map<String, Key> keyMap) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{keyMap}, null, changeQuickRedirect, true, 2680, new Class[]{Map.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        Key key = keyMap.get(PRIVATE_KEY);
        return key.getEncoded();
    }

    /**
     * Mirror of getPrivateKey for the PUBLIC_KEY entry, with the same NullPointerException when
     * the entry is missing.
     */
    public static byte[] getPublicKey(Map<String, Key> keyMap) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{keyMap}, null, changeQuickRedirect, true, 2681, new Class[]{Map.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        Key key = keyMap.get(PUBLIC_KEY);
        return key.getEncoded();
    }

    /**
     * 经过base64编码处理的签名字符串
     * 签名 .
     *
     * @param content        String 待签名数据.
     * @param key            String 私钥.
     * @param encoding       String 字符集编码.
     * @param keyFactoryType String KeyFactory构造参数类型.
     * @param signType       String 算法类型.
     * @return String 签名后经过base64编码处理的签名字符串.
     */
    public static String sign(String content, String key, String encoding,
                              String keyFactoryType, String signType) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{content, key, encoding, keyFactoryType, signType}, null, changeQuickRedirect, true, 2682, new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
        if (p.isSupported) {
            return (String) p.result;
        }
        String signString = null;
        // If any of the five arguments is null, the method skips signing and returns null rather
        // than throwing.
        if (content != null && key != null && encoding != null && keyFactoryType != null && signType != null) {
            // The key text is decoded with NO_WRAP and must hold a PKCS#8 private key.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(key, Base64.NO_WRAP));
            // keyFactoryType is passed as the provider name for the RSA KeyFactory, not as an
            // algorithm name.
            KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM, keyFactoryType);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            // signType is a JCA signature algorithm name such as SHA256withRSA; content is turned
            // into bytes with the given charset before signing, so the verifier must use the same
            // charset.
            Signature signature = Signature.getInstance(signType);
            signature.initSign(priKey);
            signature.update(content.getBytes(encoding));
            byte[] signed = signature.sign();
            // NO_WRAP keeps the output on one line; for a 2048-bit key the 256-byte signature
            // becomes 344 Base64 characters.
            signString = Base64.encodeToString(signed, Base64.NO_WRAP);
        }
        return signString;
    }

}
