/*
 * Wraps the JCE Cipher API to AES-encrypt and decrypt byte ranges, strings and whole files, using
 * string keys whose bytes (in the given charset, or UTF-8) become the raw AES key. The two
 * byte-range methods do the cipher work. The string methods pad to a 16-byte multiple with spaces,
 * run CBC without padding using IV_SEED, and Base64 the result, while urlEncodeECB uses ECB with
 * PKCS5 and then URL-encodes; the file methods all funnel into aesFile, which streams through a
 * CipherOutputStream. Every method first calls PatchProxy.proxy with its arguments, the static
 * changeQuickRedirect and a fixed numeric id, and returns the proxy's result instead of running
 * its own body whenever isSupported is true. getKey produces a 16-character hex key that fits the
 * 16-length checks of the string methods.
 */
package com.garnonia.base.encode;

import android.text.TextUtils;
import android.util.Base64;

import com.garnonia.base.utils.HexUtil;
import com.garnonia.base.utils.IOUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加密的AES 算法
 */
public class AESCrypt {

  /**加密算法*/
  public static final String KEY_ALGORITHM = "AES";

  /**AES填充算法*/
  public static final String CIPHER_CBC_NO = "AES/CBC/NoPadding";
  /**AES填充算法*/
  public static final String CIPHER_ECB_PKCS5 = "AES/ECB/PKCS5Padding";
  /**AES填充算法*/
  public static final String CIPHER_OFB_PKCS5 = "AES/OFB/PKCS5Padding";
  /**AES填充算法*/
  public static final String CIPHER_CBC_PKCS5 = "AES/CBC/PKCS5Padding";
  /**AES填充算法*/
  public static final String CIPHER_ALGORITHM = CIPHER_CBC_NO;
  /**AES填充算法*/
  public static final String CIPHER_ALGORITHM_PKCS5_ECB = CIPHER_ECB_PKCS5;
  /**AES填充算法*/
  public static final String CIPHER_ALGORITHM_PKCS5 = CIPHER_CBC_PKCS5;

  /**默认编码*/
  public static final String ENCODING = "UTF-8";

  /**IV密钥种子*/
  public static final String IV_SEED = "5890234876891234";

  /**热修复补丁入口*/
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 利用AES加密字节数组（加密不进行base64加密）
   * @param source 待加密字节数组
   * @param key KEY密钥
   * @param algorithm 算法名称
   * @param ivStr 密钥种子，为空时不使用向量
   * @param charset 编码类型
   * @return byte 返回字节数组
   *
   * @throws Exception 异常
   * @throws IllegalArgumentException KEY为空异常
   */
  public static byte[] encrypt(byte[] source, int offset, int len,
                               String key, String algorithm, String ivStr, String charset) throws Exception {
    // The id 2611 and the parameter-type array are distinct for each overload in this class, so
    // keep them paired with this exact signature when changing it.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { source, new Integer(offset),
        new Integer(len),
        key,
        algorithm,
        ivStr,
        charset},
        (Object) null, changeQuickRedirect,
        true, 2611,
        new Class[] { byte[].class, Integer.TYPE, Integer.TYPE,
                      String.class,
                      String.class,
                      String.class,
                      String.class},
          byte[].class);
    // When the proxy reports isSupported, its result replaces the whole body below, including the
    // key check.
    if (proxyResult.isSupported) {
      return (byte[]) proxyResult.result;
    }
    // TextUtils.isEmpty rejects both null and "" keys before any bytes are derived.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("AES encrypt with empty key");
    }
    // The key string's bytes are used directly as the AES key, so their count in this charset must
    // be 16, 24 or 32 or cipher.init throws InvalidKeyException; a 16-character ASCII key gives
    // AES-128.
    byte[] raw = key.getBytes(charset);
    SecretKeySpec skeySpec = new SecretKeySpec(raw, KEY_ALGORITHM);
    // The caller's algorithm string picks mode and padding; with a NoPadding transformation, len
    // must be a multiple of 16 or doFinal throws IllegalBlockSizeException.
    Cipher cipher = Cipher.getInstance(algorithm);// "算法/模式/补码方式"
    // An IV is supplied only when ivStr is non-empty, and its bytes in this charset must number 16
    // for AES; ECB callers pass null to take the branch without one.
    if (!TextUtils.isEmpty(ivStr)) {
      IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes(charset));// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
    } else {
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
    }
    // Only source[offset, offset+len) is processed, and the ciphertext comes back in a new array.
    return cipher.doFinal(source, offset, len);
  }


  /**
   * 利用AES解密字节数组
   *
   * @param raw 加密后的字节数组，不经过base64加密
   * @param key  解密所需的密钥
   * @param algorithm  算法名称
   * @param ivStr  密钥种子，为空时不使用向量
   * @param charset  编码类型
   * @return byte   返回字节数组
   * @throws Exception 异常
   * @throws IllegalArgumentException KEY为空异常
   */
  public static byte[] decrypt(byte[] raw, int offset, int len,
                               String key, String algorithm, String ivStr, String charset) throws Exception {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { raw, new Integer(offset), new Integer(len),
        key, algorithm, ivStr, charset}, (Object) null, changeQuickRedirect, true, 2612, new Class[] {
                                                                                                       byte[].class, Integer.TYPE, Integer.TYPE,
                                                                                                       String.class, String.class, String.class,
                                                                                                       String.class
    }, byte[].class);
    if (proxyResult.isSupported) {
      return (byte[]) proxyResult.result;
    }
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("AES encrypt with empty key");
    }
    byte[] keyBytes = key.getBytes(charset);
    SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, KEY_ALGORITHM);
    Cipher cipher = Cipher.getInstance(algorithm);// "算法/模式/补码方式"

    // Decryption must use the same algorithm, key bytes and IV as encryption; in CBC a different
    // IV changes the first decrypted block.
    if (!TextUtils.isEmpty(ivStr)) {
      IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes(charset));// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
      cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
    } else {
      cipher.init(Cipher.DECRYPT_MODE, skeySpec);
    }

    // With a PKCS5 transformation, doFinal strips the padding and throws BadPaddingException when
    // key or IV don't match; with NoPadding the bytes come back as they are.
    return cipher.doFinal(raw, offset, len);
  }

  /**
   * 解密，返回字节流，不进行base64解密
   * @param raw 加密后的字节数组，不经过base64加密
   * @param key  解密所需的密钥
   * @return byte  返回字节数组
   * @throws Exception 异常信息
   */
  public static byte[] decrypt(byte[] raw, int offset, int len, String key)
      throws Exception {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { raw, new Integer(offset), new Integer(len), key},
            (Object) null, changeQuickRedirect, true, 2617, new Class[] {byte[].class, Integer.TYPE, Integer.TYPE, String.class},
          byte[].class);
    if (proxyResult.isSupported) {
      return (byte[]) proxyResult.result;
    }
    // Defaults to AES/CBC/PKCS5Padding with IV_SEED and UTF-8, matching the two-argument file
    // methods rather than the string methods, which use CBC without padding.
    return decrypt(raw, offset, len, key, CIPHER_ALGORITHM_PKCS5, IV_SEED, ENCODING);
  }

  /**
   * 字符串加密
   * @return 返回加密后的密文
   * @throws Exception 异常
   * @param str 字符串
   * @param key 密钥
   */
  public static String encrypt(String str, String key) throws Exception {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { str, key}, (Object) null, changeQuickRedirect, true, 2613, new Class[] {String.class, String.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // The length check counts characters, not bytes, so a 16-character key containing non-ASCII
    // characters yields more than 16 UTF-8 bytes and then fails in cipher.init.
    if (null == key) {
      throw new Exception("key is null");
    } else if (key.length() != 16) {
      throw new Exception("key length is not 16");
    }
    if (TextUtils.isEmpty(str)) {
      throw new Exception("content is empty");
    }
    byte[] buff = str.getBytes(ENCODING);
    // 需要将buffer补足的长度
    int len = buff.length;
    // Rounds len up to the next multiple of 16 because CIPHER_ALGORITHM has no padding: a 20-byte
    // string gives 32, and a 16-byte string stays at 16.
    while ((len % 16) != 0) {
      len++;
    }
    byte[] buffer = new byte[len];

    // 不足16字节倍数的部分用空格补齐
    for (int i = 0; i < len; i++) {
      if (i < buff.length) {
        buffer[i] = buff[i];
      } else {
        // 32 is the ASCII space; with 20 input bytes, positions 20 to 31 become spaces.
        buffer[i] = 32;
      }
    }
    buff = buffer;
    // The padded buffer is encrypted with AES/CBC/NoPadding and IV_SEED, so the ciphertext length
    // equals the padded length.
    buffer = encrypt(buff, 0, buff.length, key, CIPHER_ALGORITHM, IV_SEED, ENCODING);

    // Base64 with NO_WRAP, after which formatString removes any CR or LF characters.
    return formatString(Base64.encodeToString(buffer, Base64.NO_WRAP));
  }

  /**
   * Reverses encrypt(String, String) for raw ciphertext with the same 16-character key rule, CBC
   * without padding and IV_SEED; str's length must be a multiple of 16 or doFinal throws
   * IllegalBlockSizeException.
   */
  public static String decryptBytes(byte[] str, String keys)
      throws Exception {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { str, keys}, null, changeQuickRedirect, true, 2616, new Class[] {byte[].class, String.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    if (null == keys) {
      throw new Exception("key is null");
    } else if (keys.length() != 16) {
      throw new Exception("key length is not 16");
    }
    byte[] buff = decrypt(str, 0, str.length, keys, CIPHER_ALGORITHM, IV_SEED, ENCODING);
    // 去掉加密时补齐的空格
    int end = buff.length;
    // Trailing spaces are dropped, which removes the padding but also any spaces the original text
    // ended with, so "ab  " comes back as "ab"; the end > 0 guard turns an all-space buffer into
    // an empty string.
    while (end > 0 && buff[end - 1] == 32) {
      end--;
    }

    return new String(buff, 0, end, ENCODING);
  }
  /**
   * 字符串解密
   * @param str 字符串
   * @param keys 密钥
   * @return 返回解密后的字符串
   * @throws Exception 异常
   */
  public static String decrypt(String str, String keys) throws Exception {

    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { str, keys}, null, changeQuickRedirect, true, 2615, new Class[] { String.class, String.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    if (TextUtils.isEmpty(str)) {
      throw new Exception("content is empty");
    }
    // The NO_WRAP flag matches the Base64 form produced by encrypt(String, String).
    return decryptBytes(Base64.decode(str, Base64.NO_WRAP), keys);
  }


  private static String formatString(String str) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { str}, (Object) null, changeQuickRedirect, true, 2614, new Class[] {String.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    if (null == str) {
      return null;
    }
    // replaceAll takes regular expressions; these two match carriage return and line feed
    // characters, which are removed.
    return str.replaceAll("\\r", "").replaceAll("\\n", "");
  }



  /**
   * 字符串ECB模式加密，结果经base64编码后再进行URL编码
   * @param content 字符串
   * @param key 密钥
   * @return 返回URL编码后的密文
   * @throws Exception 异常
   */
  public static String urlEncodeECB(String content, String key) throws Exception {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { content, key}, (Object) null, changeQuickRedirect, true, 2623, new Class[] {String.class, String.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Unlike encrypt(String, String), any non-empty key is accepted here, but its UTF-8 byte count
    // still has to be a valid AES key size.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("AES encrypt with empty key");
    } else if (TextUtils.isEmpty(content)) {
      throw new IllegalArgumentException("AES encrypt with empty data");
    }

    byte[] buff = content.getBytes(ENCODING);
    // ECB with PKCS5 padding and a null IV, so the IV-less init branch runs; no space padding is
    // needed because PKCS5 fills the last block.
    buff = encrypt(buff, 0, buff.length, key, CIPHER_ALGORITHM_PKCS5_ECB, null, ENCODING);
    String string = new String(Base64Encode.encode(buff, Base64.NO_WRAP));
    // URL encoding with UTF-8 turns any '+', '/' or '=' in the Base64 text into percent escapes.
    return URLEncoder.encode(string, ENCODING);
  }

  /**
   * 获取128位KEY 默认共32个字符，返回前16位
   *
   * @return String 返回密钥字符串
   * @throws NoSuchAlgorithmException 加密算法没有发现异常
   */
  public static String getKey() throws NoSuchAlgorithmException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { }, (Object) null, changeQuickRedirect, true, 2624, new Class[] { }, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // A 128-bit key is 16 random bytes, hex-encoded as 32 characters per the method's doc;
    // limitLength keeps the first 16, so the UTF-8 bytes of the result form a 16-byte key.
    KeyGenerator kgen = KeyGenerator.getInstance(KEY_ALGORITHM);
    kgen.init(128);
    SecretKey skey = kgen.generateKey();
    byte[] raw = skey.getEncoded();
    String result = HexUtil.bytesToHexString(raw);
    return limitLength(result);
  }

  /**
   * 截取字符串长度
   *
   * @param str 字符串
   * @return String 返回截取后的字符串
   */
  private static String limitLength(String str) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { str}, (Object) null, changeQuickRedirect, true, 2625, new Class[] {String.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    if (null == str) {
      return str;
    }
    // Strings of 16 or fewer characters, and null, pass through unchanged.
    if (str.length() > 16) {
      return str.substring(0, 16);
    }
    return str;
  }

  /**
   * 加密文件（密文保存到另外一个文件里）
   * @param src 原文件
   * @param dest 加密后的密文文件
   * @param path 密钥
   * @throws Exception 抛出异常
   */
  public static void encrypt(File src, File dest, String path) throws Exception {
    if (PatchProxy.proxy(new Object[] { src, dest, path}, (Object) null, changeQuickRedirect, true, 2620, new Class[] {File.class, File.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Defaults to CBC with PKCS5 padding and IV_SEED, which decrypt(File, File, String) reverses.
    aesFile(src, dest, path, true, CIPHER_ALGORITHM_PKCS5, IV_SEED);

  }

  /**
   * 加密文件（密文保存到另外一个文件里）
   * @param src 原文件
   * @param dest 加密后的密文文件
   * @param path 密钥
   * @throws Exception 抛出异常
   */
  public static void encrypt(File src, File dest, String path, String algorithm, String ivStr) throws Exception {
    if (PatchProxy.proxy(new Object[] { src, dest, path, algorithm, ivStr}, (Object) null, changeQuickRedirect, true, 2621, new Class[] {File.class, File.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    aesFile(src, dest, path, true, algorithm, ivStr);
  }

  /**
   * isEncrypt picks the cipher mode, and the UTF-8 bytes of the third argument become the AES key.
   */
  public static void aesFile(File src, File dest, String path, boolean isEncrypt, String algorithm, String ivStr) throws Exception {

    if (PatchProxy.proxy(new Object[] { src, dest, path,
        new Byte(isEncrypt ? (byte) 1 : (byte) 0), algorithm, ivStr}, (Object) null, changeQuickRedirect, true, 2622, new Class[] {
                                                                                                                 File.class, File.class, String.class,
                                                                                                                 Boolean.TYPE, String.class, String.class
    }, Void.TYPE).isSupported) {
      return;
    }
    FileInputStream in = null;
    FileOutputStream out = null;
    CipherOutputStream cos = null;
    try {
      byte[] raw = path.getBytes(ENCODING);
      SecretKeySpec skeySpec = new SecretKeySpec(raw, KEY_ALGORITHM);// 转换为AES专用密钥
      Cipher cipher = Cipher.getInstance(algorithm);
      if (!TextUtils.isEmpty(ivStr)) {
        IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes(ENCODING)); // 使用CBC模式，需要一个向量iv，可增加加密算法的强度
        cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, skeySpec, iv);
      } else {
        cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, skeySpec);
      }

      in = new FileInputStream(src);
      // Opening dest creates or truncates it before any data is read from src.
      out = new FileOutputStream(dest);
      // CipherOutputStream transforms each write and emits the final block, with any padding, only
      // when it is closed.
      cos = new CipherOutputStream(out, cipher);

      byte[] buffer = new byte[1024];
      int len = -1;
      // Copies in 1024-byte chunks; the cipher buffers partial blocks across writes, so the chunk
      // size need not be a multiple of the block size.
      while ((len = in.read(buffer)) != -1) {
        cos.write(buffer, 0, len);
      }
    } catch (UnsupportedEncodingException e) {
      // Each caught exception is rethrown as a new instance of the same type without the original
      // message or cause, while unchecked exceptions pass through unchanged.
      throw new UnsupportedEncodingException();
    } catch (NoSuchAlgorithmException e) {
      throw new NoSuchAlgorithmException();
    } catch (NoSuchPaddingException e) {
      throw new NoSuchPaddingException();
    } catch (InvalidKeyException e) {
      throw new InvalidKeyException();
    } catch (InvalidAlgorithmParameterException e) {
      throw new InvalidAlgorithmParameterException();
    } catch (IOException e) {
      throw new IOException();
    } finally {
      // cos is closed first so its close runs the cipher's final step and writes the last block
      // into out before the streams beneath it are closed.
      IOUtil.safeClose(cos);
      IOUtil.safeClose(in);
      IOUtil.safeClose(out);
    }
  }

  /**
   * 解密文件（明文保存到另外一个文件里）
   * @param src 密文文件
   * @param dest 解密后的明文文件
   * @param path 密钥
   * @throws Exception 抛出异常
   */
  public static void decrypt(File src, File dest, String path) throws Exception {
    if (PatchProxy.proxy(new Object[] { src, dest, path}, (Object) null, changeQuickRedirect, true, 2618, new Class[] {File.class, File.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Uses the same defaults as encrypt(File, File, String), in decrypt mode.
    aesFile(src, dest, path, false, CIPHER_ALGORITHM_PKCS5, IV_SEED);
  }

  /**
   * 解密文件（明文保存到另外一个文件里）
   * @param src 密文文件
   * @param dest 解密后的明文文件
   * @param path 密钥
   * @throws Exception 抛出异常
   */
  public static void decrypt(File src, File dest, String path, String algorithm, String ivStr) throws Exception {
    if (PatchProxy.proxy(new Object[] { src, dest, path, algorithm, ivStr}, (Object) null, changeQuickRedirect, true, 2619, new Class[] {
                                                                                                                                             File.class, File.class, String.class,
                                                                                                                                             String.class,
                                                                                                                                             String.class
    }, Void.TYPE).isSupported) {
      return;
    }
    // The caller must pass the same algorithm, key and IV that were used to encrypt the file.
    aesFile(src, dest, path, false, algorithm, ivStr);

  }

}
