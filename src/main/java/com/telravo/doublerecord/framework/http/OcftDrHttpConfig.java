/*
 * Encrypts selected values in a copy of a request map and returns the copy, leaving the caller's
 * map untouched. Top-level fields named in encryptFieldNames are AES-encrypted and passWord is
 * SM2-encrypted. Matching fields inside each userInfos entry are AES-encrypted into the top-level
 * map. The AES-encrypted names are joined with '#' into encryptField, and only then is an
 * SM2-wrapped AES key added as secretKey.
 */
package com.telravo.doublerecord.framework.http;

import android.text.TextUtils;

import com.garnonia.base.encode.DrEncryptUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class OcftDrHttpConfig {

    public static final Set<String> encryptFieldNames = new HashSet<String>() {{

    }};

    @SuppressWarnings("unchecked")
    public static Map<String, Object> encryptRequestParams(Map<String, Object> params) {
        Map<String, Object> myParams = new HashMap<>();
        myParams.putAll(params);
        StringBuffer sb = new StringBuffer("");
        // Only keys that already exist are replaced during iteration, so the HashMap is not
        // structurally changed and the loop does not throw ConcurrentModificationException.
        for (String keyBean : myParams.keySet()) {
            if (encryptFieldNames.contains(keyBean) && myParams.get(keyBean) != null) {
                myParams.put(keyBean, DrEncryptUtils.encryptInfoWithAes(myParams.get(keyBean).toString()));
                sb.append(keyBean + "#");
            }
            if ("passWord".equals(keyBean)) {
                myParams.put(keyBean, DrEncryptUtils.encryptWithSm2(myParams.get(keyBean).toString()));
            }
        }
        if (myParams.get("userInfos") != null) {
            // userInfos must hold a List of TreeMap, or this cast fails with ClassCastException.
            List<TreeMap<String, Object>> list = (List<TreeMap<String, Object>>) myParams.get("userInfos");
            for (int i = 0; i < list.size(); i++) {
                TreeMap<String, Object> itemMap = list.get(i);
                for (String keyBean : itemMap.keySet()) {
                    if (encryptFieldNames.contains(keyBean) && itemMap.get(keyBean) != null) {
                        myParams.put(keyBean, DrEncryptUtils.encryptInfoWithAes(itemMap.get(keyBean).toString()));
                        sb.append(keyBean + "#");
                    }
                }
            }
        }
        // Drops the trailing '#', so "a#b#" becomes "a#b".
        if (sb.length() >= 1) {
            sb.delete(sb.length() - 1, sb.length());
        }
        String encryptFiledStr = sb.toString();
        if (!TextUtils.isEmpty(encryptFiledStr)) {
            myParams.put("encryptField", encryptFiledStr);
            myParams.put("secretKey", DrEncryptUtils.encryAesKeyWithSm2());
        }
        return myParams;
    }
}
