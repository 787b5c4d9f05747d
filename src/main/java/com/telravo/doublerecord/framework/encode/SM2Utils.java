/*
 * SM2-encrypts text under a hex public key and returns hex ciphertext. encrypt adds a 04 prefix to
 * the key if it lacks one, converts the text to bytes and calls encryptBytes. encryptBytes runs
 * the library Cipher on a copy of the data and joins C1, C2 and C3 in the order the Mode names.
 * encrypt then drops the leading 04 of the uncompressed C1 point.
 */
package com.telravo.doublerecord.framework.encode;

import com.garnonia.base.encode.sm.Cipher;
import com.garnonia.base.encode.sm.SM2;
import com.garnonia.base.encode.sm.Util;

import org.bouncycastle.math.ec.ECPoint;

import java.io.IOException;

public class SM2Utils {

    /**
     * @param publicKey 公钥，缺少 04 前缀时自动补上
     * @param data 需要加密的内容
     * @param mode 拼接方式：Mode.C123 或 Mode.C132
     * @return 加密后的十六进制字符串（去掉开头的 04），失败时返回 null
     */
    public static String encrypt(String publicKey, String data, Mode mode) {
    	// A key given as "ABCD" becomes "04ABCD"; a key already starting with 04 is kept as is.
    	if(!publicKey.startsWith("04")){
    		publicKey="04"+publicKey;
    	}
        byte[] publicKeyData;
		try {
			publicKeyData = Util.hexToByte(publicKey);
			 // getBytes here uses the platform default charset.
			 byte[] in2 = data.getBytes();
			  String encrypt = encryptBytes(publicKeyData, in2, mode);
			  if(encrypt!=null&&encrypt.startsWith("04")&&encrypt.length()>2){
					 encrypt=encrypt.substring(2, encrypt.length());
			  }
			  return encrypt;
		} catch (IOException e) {
			return null;
		}
       
    }


    public static String encryptBytes(byte[] publicKey, byte[] data, Mode mode) throws IOException {
        // An empty key or empty data gives null, which encrypt passes straight back to its caller.
        if (publicKey == null || publicKey.length == 0) {
            return null;
        }

        if (data == null || data.length == 0) {
            return null;
        }

        // Encrypt works on this copy, and the copy is then emitted as C2.
        byte[] source = new byte[data.length];
        System.arraycopy(data, 0, source, 0, data.length);

        Cipher cipher = new Cipher();
        SM2 sm2= SM2.Instance();

        ECPoint c1 = cipher.Init_enc(sm2, sm2.ecc_curve.decodePoint(publicKey));
        cipher.Encrypt(source);
        byte[] c3 = new byte[32];
        cipher.Dofinal(c3);

        if(mode==Mode.C132){
            return Util.byteToHex(c1.getEncoded(false))
                    +Util.byteToHex(c3)
                    +Util.byteToHex(source);
        }else{
            return Util.byteToHex(c1.getEncoded(false))
                    +Util.byteToHex(source)
                    +Util.byteToHex(c3);
        }
    }

    public enum Mode{
        // C1C2C3拼接方式
        C123,
        // C1C3C2拼接方式
        C132,
    }

}
