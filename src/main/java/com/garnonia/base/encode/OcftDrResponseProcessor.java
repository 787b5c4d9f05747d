/*
 * Decrypts marked fields inside a JSON response in place. decodeSecurityFields reads the top-level
 * "encryptField" string, a '#'-separated list of field names. decodeFieldValue then walks every
 * nested object and array and replaces the listed string values with
 * DrEncryptUtils.decryptInfoWithAes output. Names match at any depth, and the result is the
 * re-serialized JSON.
 */
package com.garnonia.base.encode;

import android.text.TextUtils;

import com.garnonia.base.log.PaLogger;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应数据解密模块
 */
public class OcftDrResponseProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 解密加密字段
     *
     * @param fieldName    数组所属的字段名
     * @param data         解密数据
     * @param encryptField 需要解密的字段
     */
    private static Object decodeFieldValue(String fieldName, Object data, ArrayList<String> encryptField) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{fieldName, data, encryptField}, null, changeQuickRedirect, true, 2658, new Class[]{String.class, Object.class, ArrayList.class}, Object.class);
        if (patchInfo.isSupported) return patchInfo.result;

        // Mutates the passed object or array in place and returns the same instance; other value
        // types pass through unchanged.
        if (data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                try {
                    Object value = jsonObject.get(key);
                    if (value instanceof String) {
                        // Only string values whose own key is listed are decrypted; a null result
                        // keeps the encrypted text and logs the key.
                        if (encryptField.contains(key)) {
                            String result = decodeString((String) value);
                            if (result != null) {
                                jsonObject.put(key, result);
                            } else {
                                PaLogger.e("隐私数据解密失败：key=" + key);
                            }
                        }
                    } else if (value instanceof JSONObject) {
                        // A nested object's strings are matched by their own keys, so no outer
                        // name is passed.
                        Object result = decodeFieldValue(null, value, encryptField);
                        jsonObject.put(key, result);
                    } else if (value instanceof JSONArray) {
                        // The array's key is passed down so that plain string elements can be
                        // matched against the array's name.
                        Object result = decodeFieldValue(key, value, encryptField);
                        jsonObject.put(key, result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (data instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) data;
            // 由第一个元素决定整个数组是否需要解密
            boolean isEncrypt = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    Object value = jsonArray.get(i);
                    if (value instanceof String) {
                        // The decision is taken only when element 0 is a string. For ["a","b"]
                        // under a listed name, both are decrypted. For [{...},"b"], isEncrypt
                        // stays false and "b" is left as is.
                        if (i == 0 && fieldName != null) {
                            isEncrypt = encryptField.contains(fieldName);
                        }
                        if (isEncrypt) {
                            String result = decodeString((String) value);
                            // Unlike the object branch, the result is stored without a null check.
                            jsonArray.put(i, result);
                        }
                    } else if (value instanceof JSONObject || value instanceof JSONArray) {
                        Object result = decodeFieldValue(null, value, encryptField);
                        jsonArray.put(i, result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * 解密String
     *
     * @param data 需要解密的String
     */
    private static String decodeString(String data) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2659, new Class[]{String.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        return DrEncryptUtils.decryptInfoWithAes(data);
    }

    /**
     * 解密数据中的加密字段
     */
    public static String decodeSecurityFields(String response) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 2657, new Class[]{String.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            if (jsonObject.has("encryptField")) {
                // Field names come from the top-level "encryptField" value only.
                String fields = jsonObject.getString("encryptField");
                if (!TextUtils.isEmpty(fields)) {
                    fields = fields.replace(" ", "");
                    // Spaces are removed first, so "name # phone" splits into ["name", "phone"].
                    String[] fieldsArray = fields.split("#");
                    // A value such as "#" splits into an empty array, and then nothing is
                    // decrypted.
                    if (fieldsArray.length > 0) {
                        ArrayList<String> encryptFields = new ArrayList<>();
                        Collections.addAll(encryptFields, fieldsArray);
                        jsonObject = (JSONObject) decodeFieldValue(null, jsonObject, encryptFields);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An unparsable response leaves jsonObject null and returns ""; a response without
        // encryptField is returned re-serialized.
        if (jsonObject != null) {
            return jsonObject.toString();
        } else {
            return "";
        }
    }
}
