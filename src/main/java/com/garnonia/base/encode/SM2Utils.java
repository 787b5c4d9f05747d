/*
 * Generates SM2 key pairs and encrypts text with an SM2 public key, passing keys and ciphertext
 * around as hex strings; a byte-level decrypt that checks the C3 digest sits alongside. The public
 * encrypt(String, String, Mode) adds the key's "04" prefix if missing and hands bytes to the
 * private encrypt. That method drives an sm.Cipher through Init_enc, Encrypt and Dofinal and joins
 * C1, C2 and C3 in the order Mode asks for, and the public method then strips the leading "04"
 * from the result. decrypt splits the hex form by the same layout, rebuilds the C1 point, decrypts
 * C2 and compares the recomputed C3. Each method except setDebug first defers to PatchProxy.proxy
 * when it reports isSupported.
 */
package com.garnonia.base.encode;

import com.garnonia.base.encode.sm.Cipher;
import com.garnonia.base.encode.sm.SM2;
import com.garnonia.base.encode.sm.Util;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * SM2加密算法工具类
 */

public class SM2Utils {

    private static boolean DEBUG;
    public static ChangeQuickRedirect changeQuickRedirect;

    // 加解密类型枚举，加密后，输出C1C2C3、 C1C3C2
    public enum Mode {
        /**
         * C123 lays the ciphertext out as C1, then C2, then C3; C132 puts the 32-byte C3 before
         * C2.
         */
        C123, C132;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static String[] generateKeyPair() {
        PatchProxyResult p = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2688, new Class[0], String[].class);
        if (p.isSupported) {
            return (String[]) p.result;
        }
        SM2 sm2 = SM2.Instance();
        // The private key is the scalar d, and the public key is the point Q on the curve held by
        // SM2.Instance().
        AsymmetricCipherKeyPair key = sm2.ecc_key_pair_generator.generateKeyPair();
        ECPrivateKeyParameters ecpriv = (ECPrivateKeyParameters) key.getPrivate();
        ECPublicKeyParameters ecpub = (ECPublicKeyParameters) key.getPublic();
        BigInteger privateKey = ecpriv.getD();
        ECPoint publicKey = ecpub.getQ();
        // Index 0 is the public point in uncompressed form, "04" followed by X and Y. Index 1 is d
        // from BigInteger.toByteArray, which is minimal two's complement, so its hex may gain a
        // leading "00" or be shorter than 64 characters.
        String[] keypair = {
                Util.byteToHex(publicKey.getEncoded(false)),
                Util.byteToHex(privateKey.toByteArray())};
        return keypair;
    }

    private static void generateKeyPairInner() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SM2 sm2 = SM2.Instance();
        AsymmetricCipherKeyPair key = sm2.ecc_key_pair_generator.generateKeyPair();
        ECPrivateKeyParameters ecpriv = (ECPrivateKeyParameters) key.getPrivate();
        ECPublicKeyParameters ecpub = (ECPublicKeyParameters) key.getPublic();
        BigInteger privateKey = ecpriv.getD();
        ECPoint publicKey = ecpub.getQ();

        String pub = Util.byteToHex(publicKey.getEncoded(false));
        String pri = Util.byteToHex(privateKey.toByteArray());
    }

    public static void setDebug(boolean mode) {
        DEBUG = mode;
    }

    /**
     * SM2加密算法
     *
     * @param pubkey 公钥
     * @param data   原文
     * @param mode
     * @return
     */
    public static String encrypt(String pubkey, String data, Mode mode) {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{pubkey, data, mode}, null, changeQuickRedirect, true, 2692, new Class[]{String.class, String.class, Mode.class}, String.class);
        if (p.isSupported) {
            return (String) p.result;
        }
        // Keys are accepted with or without the "04" prefix, which is added when missing; a null
        // pubkey throws NullPointerException here.
        if (!pubkey.startsWith("04")) {
            pubkey = "04" + pubkey;
        }
        String cipherText = null;
        try {
            // data.getBytes() uses the platform default charset, and an empty string makes the
            // inner encrypt return null, which is passed on.
            cipherText = encrypt(Util.hexToByte(pubkey), data.getBytes(), mode);
        } catch (IOException e) {
            return null;
        }
        // Removes the leading "04" of C1, so "04ABCD" becomes "ABCD"; a null cipherText passes
        // through unchanged.
        if (cipherText != null && cipherText.startsWith("04") && cipherText.length() > 2) {
            cipherText = cipherText.substring(2, cipherText.length());
        }
        return cipherText;
    }

    public static String encrypt(String pubkey, String data) {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{pubkey, data}, null, changeQuickRedirect, true, 2693, new Class[]{String.class, String.class}, String.class);
        if (p.isSupported) {
            return (String) p.result;
        }
        // Defaults to the C1C2C3 layout.
        return encrypt(pubkey, data, Mode.C123);
    }

    /**
     * SM2加密算法
     *
     * @param publicKey 公钥
     * @param plainStr  明文数据
     * @return
     */
    private static String encrypt(byte[] publicKey, byte[] plainStr, Mode mode) throws IOException {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{publicKey, plainStr, mode}, null, changeQuickRedirect, true, 2690, new Class[]{byte[].class, byte[].class, Mode.class}, String.class);
        if (p.isSupported) {
            return (String) p.result;
        }
        // A null or empty key or plaintext returns null instead of throwing.
        if (publicKey == null || publicKey.length == 0) {
            return null;
        }
        if (plainStr == null || plainStr.length == 0) {
            return null;
        }

        // Whatever Encrypt does to its argument lands on this copy, which then becomes C2, so the
        // caller's plainStr is left as given.
        byte[] in = new byte[plainStr.length];
        System.arraycopy(plainStr, 0, in, 0, plainStr.length);

        byte[] c1 = null;
        byte[] c2 = null;
        byte[] c3 = null;

        Cipher cipher = new Cipher();

        SM2 sm2 = SM2.Instance();

        // decodePoint throws if the bytes are not a valid point encoding on this curve.
        ECPoint userKey = sm2.ecc_curve.decodePoint(publicKey);

        // The same Cipher instance receives Init_enc, then Encrypt, then Dofinal, and Init_enc
        // returns the point used as C1.
        ECPoint c1p = cipher.Init_enc(sm2, userKey);

        cipher.Encrypt(in);

        c2 = in;
        // C3 is a 32-byte buffer that Dofinal fills.
        c3 = new byte[32];

        cipher.Dofinal(c3);

        c1 = c1p.getEncoded(false);

        if (mode == Mode.C132) {
            // With the 65-byte C1 that decrypt expects, the hex output is 130 + 64 + twice the
            // plaintext length; e.g. 5 plaintext bytes give 204 characters before the "04" is
            // stripped.
            return Util.byteToHex(c1) + Util.byteToHex(c3) + Util.byteToHex(c2);
        }
        return Util.byteToHex(c1) + Util.byteToHex(c2) + Util.byteToHex(c3);
    }

    /**
     * SM2解密算法
     *
     * @param privateKey 私钥
     * @param cipherData 密文数据
     * @return
     */
    private static byte[] decrypt(byte[] privateKey, byte[] cipherData, Mode mode) throws IOException {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{privateKey, cipherData, mode}, null, changeQuickRedirect, true, 2691, new Class[]{byte[].class, byte[].class, Mode.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        if (privateKey == null || privateKey.length == 0) {
            return null;
        }

        if (cipherData == null || cipherData.length == 0) {
            return null;
        }
        byte[] c1 = null;
        byte[] c2 = null;
        byte[] c3 = null;

        // Splitting works on the hex string, so every offset below counts two characters per byte.
        String data = Util.byteToHex(cipherData);

        byte[] cipherReal = null;

        /* 分解加密字串
         * （C1 = C1标志位”04“ + X分量 + Y分量+C3 + C2 ）***/
        if (mode == Mode.C132) {
            // C1 is the first 130 hex characters (65 bytes: the 04 marker plus X and Y), C3 is the
            // next 64 characters (32 bytes), and the rest is C2.
            c1 = Util.hexToByte(data.substring(0, 130));
            c3 = Util.hexToByte(data.substring(130, 130 + 64));
            c2 = Util.hexToByte(data.substring(130 + 64));

            cipherReal = c2;
        } else {
            c1 = Util.hexToByte(data.substring(0, 130));
            // In C123 order C3 is the last 64 characters. For example, a 100-byte input gives 200
            // hex characters, so C1 is 0-130, C2 is 130-136 (3 bytes) and C3 is 136-200; input
            // shorter than 97 bytes makes substring throw.
            c2 = Util.hexToByte(data.substring(130, 2 * cipherData.length - 64));
            c3 = Util.hexToByte(data.substring(2 * cipherData.length - 64));

            cipherReal = c2;
        }

        SM2 sm2 = SM2.Instance();
        // Signum 1 reads the key bytes as unsigned, so a leading 00 byte from generateKeyPair's
        // hex leaves the value unchanged.
        BigInteger userD = new BigInteger(1, privateKey);

        // 计算 C1 的曲线点
        ECPoint c1P = sm2.ecc_curve.decodePoint(c1);

        Cipher cipher = new Cipher();

        cipher.Init_dec(userD, c1P);

        // cipherReal is returned as the plaintext after Decrypt, so the decrypted bytes come from
        // this same array.
        cipher.Decrypt(cipherReal);

        byte[] c3Computed = new byte[32];
        cipher.Dofinal(c3Computed);

        // MessageDigest.isEqual compares the stored C3 with the recomputed one, and any mismatch,
        // such as from a wrong key or altered data, returns null instead of plaintext.
        if (!MessageDigest.isEqual(c3, c3Computed)) {
            return null;
        }

        return cipherReal;
    }


}
