package com.garnonia.base.encode.sm;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/**
 * SM2 public-key encryption (GB/T 32918.4): Init_enc picks k and gives C1 = kG; Encrypt/Decrypt
 * XOR the data in place with the SM3 key-derivation stream from kP (or dC1); Dofinal gives
 * C3 = SM3(x2 || M || y2).
 */
public class Cipher {
    private int ct;
    private ECPoint p2;
    private SM3Digest sm3keybase;
    private SM3Digest sm3c3;
    private final byte[] key = new byte[32];
    private int keyOff;

    private void reset() {
        sm3keybase = new SM3Digest();
        sm3c3 = new SM3Digest();
        byte[] x = Util.byteConvert32Bytes(p2.getXCoord().toBigInteger());
        byte[] y = Util.byteConvert32Bytes(p2.getYCoord().toBigInteger());
        sm3keybase.update(x, 0, x.length);
        sm3c3.update(x, 0, x.length);
        sm3keybase.update(y, 0, y.length);
        ct = 1;
        nextKey();
    }

    private void nextKey() {
        SM3Digest sm3keycur = new SM3Digest(sm3keybase);
        sm3keycur.update((byte) (ct >> 24 & 0xff));
        sm3keycur.update((byte) (ct >> 16 & 0xff));
        sm3keycur.update((byte) (ct >> 8 & 0xff));
        sm3keycur.update((byte) (ct & 0xff));
        sm3keycur.doFinal(key, 0);
        keyOff = 0;
        ct++;
    }

    public ECPoint Init_enc(SM2 sm2, ECPoint userKey) {
        AsymmetricCipherKeyPair key = sm2.ecc_key_pair_generator.generateKeyPair();
        BigInteger k = ((ECPrivateKeyParameters) key.getPrivate()).getD();
        ECPoint c1 = ((ECPublicKeyParameters) key.getPublic()).getQ();
        p2 = userKey.multiply(k).normalize();
        reset();
        return c1;
    }

    public void Encrypt(byte[] data) {
        sm3c3.update(data, 0, data.length);
        for (int i = 0; i < data.length; i++) {
            if (keyOff == key.length) {
                nextKey();
            }
            data[i] ^= key[keyOff++];
        }
    }

    public void Init_dec(BigInteger userD, ECPoint c1) {
        p2 = c1.multiply(userD).normalize();
        reset();
    }

    public void Decrypt(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            if (keyOff == key.length) {
                nextKey();
            }
            data[i] ^= key[keyOff++];
        }
        sm3c3.update(data, 0, data.length);
    }

    public void Dofinal(byte[] c3) {
        byte[] y = Util.byteConvert32Bytes(p2.getYCoord().toBigInteger());
        sm3c3.update(y, 0, y.length);
        sm3c3.doFinal(c3, 0);
        reset();
    }
}
