/*
 * Builds the encrypted login packet. The body is encrypted with 3DES under the caller's key, and
 * that key is encrypted with RSA using a hex modulus from config and the exponent 65537. The RSA
 * step is a plain modPow over a block that consBigInteger fills with a length prefix, the key text
 * and random nonzero bytes. RSAEncryptBuff redraws that fill until the result has a size the
 * packet accepts.
 */
package com.pingan.paimkit.module.login.http.emcrypt;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.module.login.http.desede.PM3DesCoder;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * RSA 加密业务处理
 *
 */
public class PMRSACoder
{
    private static final String TAG = "PMRSACoder";

    private static final String PUBLICEXPONENT = "10001";

    public static final int ENCRYPT_TXT = 2;

    private final static String PUBLIC_KEY = PAConfig.getConfig("PUBLICKEY_TXT");

    public static byte[] EncryptBuff(String i_szEnc)
    {
        BigInteger bmi = new BigInteger(PUBLIC_KEY, 16);
        BigInteger bms = new BigInteger(PUBLICEXPONENT, 16);
        // The block is as long as the modulus in bytes, rounding bits up, so a 1024-bit modulus
        // gives 128 bytes.
        BigInteger biEncText = consBigInteger(i_szEnc, (bmi.bitLength() + 7) >> 3);
        if (biEncText == null)
        {
            return null;
        }

        BigInteger biEnpText = biEncText.modPow(bms, bmi);
        if (biEnpText == null)
        {
            return null;
        }
        // toByteArray gives the shortest signed form, which can add a leading zero byte or drop
        // leading zeros, so the length varies between calls.
        return biEnpText.toByteArray();
    }

    /**
     * 密文超过128字节或长度不是8的倍数时重新加密，最多重试5次
     */
    public static byte[] RSAEncryptBuff(String i_szEnc)
    {
        byte[] data = EncryptBuff(i_szEnc);
        int repeat = 0;
        // Each call draws new random fill, so a retry can change the length. After five retries
        // the last result is returned even if it is still over 128 bytes or not a multiple of 8.
        while (repeat < 5 && data != null && (data.length > 128 || data.length % 8 != 0))
        {
            data = EncryptBuff(i_szEnc);
            repeat++;
        }
        return data;
    }

    /**
     * 两字节长度前缀加内容，之后用非零随机数填满缓冲区，再生成一个大整数
     * 
     * @param i_szTxt
     * @param i_iLen
     * @return
     */
    private static BigInteger consBigInteger(String i_szTxt, int i_iLen)
    {
        if (i_iLen < i_szTxt.length() + 2)
        {// 留两个字节表示密码长度
            PALog.e(TAG, "密码太长!");
            return null;
        }
        SecureRandom srdmClient = null;
        byte[] btBuff = new byte[i_iLen];
        int iCount = 2;
        String szmvPhone = i_szTxt;
        i_szTxt.length();
        int iLen = szmvPhone.length();
        if (iLen >= 1000)
        {
            PALog.e(TAG, "密码太长!");
            return null;
        }
        // The length is written as two ASCII digits, so a 24-character key starts the block with
        // '2' and '4'.
        btBuff[0] = (byte) (iLen / 10 + 48);
        btBuff[1] = (byte) (iLen % 10 + 48);
        for (int i = 0; i < iLen && i_iLen > 0; i++)
        {
            btBuff[iCount++] = (byte) szmvPhone.codePointAt(i);
        }
        PALog.e(TAG, "___" + (i_iLen - iCount));
        byte[] btRandom = new byte[i_iLen - iCount];
        srdmClient = new SecureRandom();
        int i_iOffset = 0;
        while (iCount < i_iLen)
        {
        	// 生成0除外的随机数字
            btRandom[i_iOffset] = 0;
            // The whole random array is refilled until its first byte is nonzero, and that byte
            // pads the next position. With a 128-byte block and a 24-character key, 102 positions
            // are filled this way.
            while (btRandom[i_iOffset] == 0)
                srdmClient.nextBytes(btRandom);
            btBuff[iCount] = btRandom[i_iOffset];
            iCount++;
        }
        return new BigInteger(btBuff);

    }

    /**
     * 用3DES加密报文，用RSA加密3DES密钥，拼装为登录请求数据
     * 
     * @param PlainText
     * @param _3DesKey
     * @return
     */
    public static byte[] encryptLoginReq(String PlainText, String _3DesKey)
    {
        byte[] lenBuff;
        byte[] EncryptBuff;
        byte[] Encrypt_RSA3DesKey;
        try
        {
            EncryptBuff = PM3DesCoder.encryptThreeDESECB(PlainText, _3DesKey);
            Encrypt_RSA3DesKey = RSAEncryptBuff(_3DesKey);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        // Layout: the byte 'R', two big-endian bytes of RSA length, the RSA bytes, two bytes of
        // body length, then the body. With 128 RSA bytes and a 200-byte body this is 1+2+128+2+200
        // = 333 bytes, and the prefixes are 0x00 0x80 and 0x00 0xC8.
        lenBuff = new byte[EncryptBuff.length + 2 + Encrypt_RSA3DesKey.length + 1 + 2];
        //3DES密钥密文长度：2byte
        lenBuff[0] = (byte)'R';
        lenBuff[1] = (byte)(Encrypt_RSA3DesKey.length >> 8);
        lenBuff[2] = (byte)(Encrypt_RSA3DesKey.length & 0xFF);
        for (int i = 0; i < Encrypt_RSA3DesKey.length; i++)
        {
            lenBuff[3 + i] = Encrypt_RSA3DesKey[i];
        }
        
        //报文体密文长度：2byte
        int iTemp = 3 + Encrypt_RSA3DesKey.length;
        lenBuff[iTemp] = (byte)(EncryptBuff.length >> 8);
        lenBuff[iTemp + 1] = (byte)(EncryptBuff.length & 0xFF);
        
        iTemp += 2;
        
        for (int i = 0; i < EncryptBuff.length; i++)
        {
            lenBuff[iTemp + i] = EncryptBuff[i];
        }
        return lenBuff;
    }
}
