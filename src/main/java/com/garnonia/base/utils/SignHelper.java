/*
 * Computes a request signature from a URL, selected headers and a JSON body. getSign builds a
 * canonical string in a fixed order, hashes it with SHA-256 into lowercase hex, then runs
 * HMAC-SHA256 over that hex with the app key and returns HexUtil's rendering of the result. The
 * three-argument getSign takes its key from getAppKey. A missing required header yields an empty
 * string, and a failed HMAC setup yields null.
 */
package com.garnonia.base.utils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignHelper {
    /**
     * Overwritten by every getAppKey call, the only reader, so its initial value is never
     * returned.
     */
    private static String APP_KEY = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key and data are encoded with the platform default charset; an unavailable algorithm or
     * rejected key returns null.
     */
    private static String HMACSHA256(String data, String key) {
        // 补丁重定向
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                3594, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] array = sha256_HMAC.doFinal(data.getBytes());
            //byte[]转换为16进制
            return new String(HexUtil.bytesToHexString(array));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            return null;
        }
    }

    /**
     * Returns null for null or empty text, and for an unknown algorithm name after printing the
     * exception.
     */
    public static String SHA(String strText, String strType) {
        // 补丁重定向
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strText, strType}, null,
                changeQuickRedirect, true, 3593,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 返回值
        String strResult = null;
        // 是否是有效字符串
        if (strText != null && strText.length() > 0) {
            try {
                // SHA 加密开始
                // 创建加密对象 并傳入加密類型
                MessageDigest messageDigest = MessageDigest.getInstance(strType);
                // 传入要加密的字符串
                messageDigest.update(strText.getBytes());
                // 得到 byte 類型结果
                byte byteBuffer[] = messageDigest.digest();
                // 將 byte 轉換爲 string
                StringBuffer strHexString = new StringBuffer();
                // 遍歷 byte buffer
                for (int i = 0; i < byteBuffer.length; i++) {
                    // Masking with 0xff reads the byte as unsigned and single digits get a leading
                    // zero, so -1 gives ff and 10 gives 0a; SHA-256 thus yields 64 characters.
                    String hex = Integer.toHexString(0xff & byteBuffer[i]);
                    if (hex.length() == 1) {
                        strHexString.append('0');
                    }
                    strHexString.append(hex);
                }
                // 得到返回結果
                strResult = strHexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }

    private static String getAppKey() {
        APP_KEY = "APP_KEY_PLACEHOLDER";
        return APP_KEY;
    }

    public static String getSign(String url, Map<String, String> headerMap, String paramsJsonString) {
        // 补丁重定向
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headerMap, paramsJsonString}, null,
                changeQuickRedirect, true, 3591,
                new Class[]{String.class, Map.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getSign(getAppKey(), url, headerMap, paramsJsonString);
    }

    public static String getSign(String appKey, String fullUrl, Map<String, String> headerMap, String paramsJsonString) {
        // 补丁重定向
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appKey, fullUrl, headerMap, paramsJsonString}, null,
                changeQuickRedirect, true, 3592,
                new Class[]{String.class, String.class, Map.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The result reads POST, the URL, an empty line, one name:value line per header, the
        // ';'-joined header names, each ending in a newline, then the body.
        String canonicalRequest = "";
        // 第一部分：方法名称 非空
        canonicalRequest += "POST" + "\n";

        // 第二部分：URL 非空；
        canonicalRequest += fullUrl + "\n";

        // 第三部分：查询字符串 为空；
        String canonicalQuerystring = "";
        if (canonicalQuerystring == "") {
            canonicalRequest += "\n";
        } else {
            canonicalRequest += "\n";
        }

        // 第四部分：CanonicalHeaders 非空；
        // 必须要的四个字段 x-appid, x-timestamp, x-deviceid, content-type 只取这四个
        // 把必需的字段放入TreeMap 排KEY值 进行自动排序
        Map<String, String> treeMap = new TreeMap<>();
        // Names are matched case-insensitively and stored lower-cased, so the TreeMap orders them
        // content-type, x-appid, x-deviceid, x-timestamp; if two spellings of one name exist, the
        // one iterated last wins.
        for (String key : headerMap.keySet()) {
            String lowCaseKey = key.toLowerCase();
            // 只计算四个字段
            if (lowCaseKey.equals("x-appid") ||
                    lowCaseKey.equals("x-timestamp") ||
                    lowCaseKey.equals("x-deviceid") ||
                    lowCaseKey.equals("content-type")) {
                treeMap.put(lowCaseKey, headerMap.get(key));
            }
        }

        // 检查一下是否少于最小字段数
        if (treeMap.get("x-appid") == null ||
                treeMap.get("x-timestamp") == null ||
                treeMap.get("x-deviceid") == null ||
                treeMap.get("content-type") == null) {
            // A missing header, or one mapped to null, gives an empty signature instead of a hash.
            return "";
        }

        String brefHeaders = "";
        // 拼接
        for (String key : treeMap.keySet()) {
            // Since exactly the four required names reach this loop, brefHeaders always ends up as
            // content-type;x-appid;x-deviceid;x-timestamp.
            canonicalRequest += key + ":" + treeMap.get(key) + "\n";
            if (brefHeaders == "") {
                brefHeaders = key;
            } else {
                brefHeaders += ";" + key;
            }
        }
        brefHeaders += "\n";
        canonicalRequest += brefHeaders;

        // 第五部分：请求参数
        canonicalRequest += paramsJsonString;
        // A null paramsJsonString is appended as the text null; the SHA-256 hex digest, not the
        // canonical string itself, is what gets signed.
        return HMACSHA256(SHA(canonicalRequest, "SHA-256"), appKey);
    }

}
