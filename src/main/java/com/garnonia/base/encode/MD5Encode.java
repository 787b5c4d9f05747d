/*
 * Computes MD5 digests of byte arrays, strings and files, with hex output through HexUtil. The
 * string and file forms also have a short variant that keeps the middle 16 hex characters. The
 * string forms recover from failure by returning the input itself instead of a digest. The file
 * form throws instead.
 */
package com.garnonia.base.encode;

import android.text.TextUtils;

import com.garnonia.base.utils.HexUtil;
import com.garnonia.base.utils.IOUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class MD5Encode {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 算法名称
     */
    public static final String ALGORITHM = "MD5";

    /**
     * 计算字节数组的md5摘要
     */
    public static byte[] md5(byte[] strSrc) throws Exception {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{strSrc}, null, changeQuickRedirect, true, 2654, new Class[]{byte[].class}, byte[].class);
        if (patchInfo.isSupported) return (byte[]) patchInfo.result;

        // Returns the raw 16-byte digest; any exception is left to the caller.
        MessageDigest md = MessageDigest.getInstance(ALGORITHM);
        md.update(strSrc);
        return md.digest();
    }

    public static String md5(String str) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 2655, new Class[]{String.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        String md5Str = null;
        try {
            // The string is hashed as UTF-8. On any exception, including a null str, the input
            // itself is returned, so null maps to null.
            md5Str = HexUtil.bytesToHexString(md5(str.getBytes("UTF-8")));
        } catch (Exception ex) {
            ex.printStackTrace();
            md5Str = str;
        }
        return md5Str;
    }


    /**
     * 文件的md5特征码  带异常的
     */
    public static String md5(File file) throws Exception {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 2651, new Class[]{File.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        // A null or missing file is reported by throwing rather than by a null result.
        if (null == file || !file.exists()) {
            throw new Exception("file is not exist");
        }
        FileInputStream in = null;

        try {
            MessageDigest hash = MessageDigest.getInstance(ALGORITHM);
            in = new FileInputStream(file);
            // The file is hashed in 1024-byte chunks, so memory use does not grow with file size.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                hash.update(buffer, 0, len);
            }
            //算法运算
            byte[] s = hash.digest();
            return HexUtil.bytesToHexString(s);
        } finally {
            // Runs on success and on failure, so the stream is closed either way.
            IOUtil.safeClose(in);
        }
    }


    /**
     * 文件md5特征码的中间16位
     */
    public static String shortMd5(File file) throws Exception {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 2652, new Class[]{File.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        String md5 = md5(file);
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        int length = md5.length();
        // A hex string shorter than 16 characters has no middle 16 to take, so "" is returned.
        if (length < 16) {
            return "";
        }
        int middle = length / 2;
        // For a 32-character hex digest, middle is 16 and the substring spans 8 to 24, i.e.
        // characters 8 through 23.
        String result = md5.substring(middle - 8, middle + 8);
        return result;
    }

    /**
     * 字符串md5特征码的中间16位
     */
    public static String shortMd5(String md) throws Exception {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{md}, null, changeQuickRedirect, true, 2653, new Class[]{String.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        // md5(String) returns its input when hashing fails, so the length checks below may see the
        // original text.
        String md5 = md5(md);
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        int length = md5.length();
        if (length < 16) {
            return "";
        }
        int middle = length / 2;
        String result = md5.substring(middle - 8, middle + 8);
        return result;
    }

    /**
     * 字符串的md5，出错时返回原字符串
     */
    public static String md5Safe(String data) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2656, new Class[]{String.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        if (data == null) {
            return null;
        }
        // md5(String) already catches its own exceptions, so this mainly adds the null check.
        try {
            return md5(data);
        } catch (Exception e) {
            return data;
        }

    }

}
