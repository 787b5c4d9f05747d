package com.telravo.common.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the entries other than "sign", those without a value and lists or maps
 * (sent as JSON, not as text), sorted by key, joined as k=v&..., then the key appended; the digest
 * in upper-case hex. generateParamStr takes SHA-256, generateSign MD5.
 */
public class PaRecoredSignUtil {
    public static String APP_ID = "";
    public static final String COMPANY_NO = "C003";

    public static String generateParamStr(Map params, String secKey) {
        return digest("SHA-256", canonical(params, secKey));
    }

    public static String generateSign(Map params, String secKey) {
        return digest("MD5", canonical(params, secKey));
    }

    static String canonical(Map params, String secKey) {
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getKey() == null || entry.getValue() == null || "sign".equals(entry.getKey())
                        || entry.getValue() instanceof java.util.Collection || entry.getValue() instanceof Map) {
                    continue;
                }
                String value = String.valueOf(entry.getValue());
                if (value.length() > 0) {
                    sorted.put(String.valueOf(entry.getKey()), value);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(secKey);
        return sb.toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
