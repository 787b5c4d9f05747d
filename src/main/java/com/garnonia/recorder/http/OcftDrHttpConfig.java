/*
 * Shared helpers for the recorder's HTTP requests: header name constants, request-body field
 * encryption, device and app version lookups, and a URL helper that appends company and
 * organisation parameters. generateEncMap returns a copy of a request map in which each non-null
 * value whose key is in filterSet is AES-encrypted and the passWord value is SM2-encrypted. When
 * at least one field was AES-encrypted, it also adds the list of encrypted field names and the
 * value of DrEncryptUtils.encryAesKeyWithSm2() under secretKey.
 */
package com.garnonia.recorder.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.encode.DrEncryptUtils;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.logic.DrManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OcftDrHttpConfig {
    public static final String HEADER_SYSTEM_TYPE = "systemType";
    public static final String HEADER_REQUEST_SOURCE = "requestSource";
    public static final String HEADER_APP_VERSION = "version";
    public static final String HEADER_MOBILE_SYSTEM = "mobileSystem";
    public static final String HEADER_MOBILE_MODEL = "mobileModel";
    public static final String HEADER_ESALE_VERSION = "esaleVersion";
    /**
     * Unlike the constants above, this is a mutable public static, so its value can be changed at
     * run time.
     */
    public static String HEADER_ESALE_VERSION_VALUE = "";

    //加密字段对应的key
    public static final String ENCRYPT_FIELD = "encryptField";

    //秘钥匙key
    private static final String SECRET_KEY = "secretKey";


    //密码加密的key
    private static final String PASSWORD = "passWord";

    public static ChangeQuickRedirect changeQuickRedirect;

    //过滤的字段的集合
    private static final Set<String> filterSet = new HashSet<String>() {
        {
            add("mobile");

            //员工姓名
            add("empName");
            //员工编号
            add("empNo");
            //流水号
            add("businessNo");
            add("empIdType");
            add("empIdNo");
            //投保人姓名
            add("applicationName");
            //投保人生日
            add("applicationBirthday");
            //投保人性别
            add("applicationGender");
            //投保人证件类型
            add("appIdType");
            //投保人证件号码
            add("appIdNo");
            //主要被保险人姓名
            add("mainInsurantName");
            //被保险人手机号
            add("mobileNo");
            //被保险人所需支付的保费
            add("eachPremium");
            add("sourcePath");
            add("key");
            add("uploadTime");
            add("verifyParam");
        }
    };


    /**
     * 将传入的数据信息中需要加密的字段加密
     *
     * @param oldMap 传入的数据
     * @return 加密后的数据
     */
    public static Map<String,Object> generateEncMap(Map<String,Object> oldMap){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oldMap}, null, changeQuickRedirect, true, 5243, new Class[]{Map.class}, Map.class);
        if (proxy.isSupported) {
            return (Map<String, Object>) proxy.result;
        }
        // Working on a copy leaves the caller's map unchanged at the top level, and replaced
        // values go only into newMap.
        Map<String, Object> newMap = new HashMap<>();
        newMap.putAll(oldMap);

        StringBuffer encSb = new StringBuffer("");
        Set<String> keySets = newMap.keySet();
        for (String key : keySets) {
            // Only non-null values are encrypted, using their toString form, and each encrypted
            // key name is appended with a trailing "#".
            if (filterSet.contains(key) && newMap.get(key) != null) {
                String string = newMap.get(key).toString();
                newMap.put(key, DrEncryptUtils.encryptInfoWithAes(string));
                encSb.append(key + "#");
            }
            // passWord is encrypted with SM2 on its own and is not recorded in encryptField.
            if (PASSWORD.equals(key)) {
                String string = newMap.get(key).toString();
                newMap.put(key, DrEncryptUtils.encryptWithSm2(string));
            }
        }

        // The entries of a userInfos list are sent as given: the server reads them plain.

        if (encSb.length() >= 1) {
            // This drops the final "#": encrypting mobile and empNo gives "mobile#empNo", in
            // HashMap iteration order.
            encSb.delete(encSb.length() - 1, encSb.length());
        }
        String encStr = encSb.toString();

        // encryptField and secretKey are added only when some AES field was present, so a map
        // containing just passWord gets neither.
        if (!TextUtils.isEmpty(encStr)) {
            newMap.put(ENCRYPT_FIELD, encStr);
            newMap.put(SECRET_KEY, DrEncryptUtils.encryAesKeyWithSm2());
        }

        return newMap;
    }


    /**
     * 获取版本号
     * @param context
     * @return 版本名，获取失败时为 null
     */
    public static String getAPPVersionName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5244, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        PackageManager packageManager = context.getPackageManager();
        // 读取当前应用包的信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        String version =packInfo.versionName;
        return version;
    }

    /**
     * 获取手机型号
     * @return
     */
    public static String getMobileModel(){
        String model = android.os.Build.MODEL;
        return model;
    }

    /**
     * 获取系统版本号
     * @return
     */
    public static String getMobileSystem(){
        String version = Build.VERSION.RELEASE;
        return version;
    }

    /**
     * 为 url 追加 companyNo 与 orgCode 参数
     * @param url url
     * @return url
     */
    public static String getNewGrayLevelUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5245, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer strUrl = new StringBuffer(url);
        // A URL without "?" gets "?companyNo=" and any other URL gets "&companyNo=". For example,
        // "/api/list" becomes "/api/list?companyNo=C&orgCode=O" and "/api/list?a=1" becomes
        // "/api/list?a=1&companyNo=C&orgCode=O".
        if (url != null && !url.contains("?")) {
            strUrl.append("?companyNo=");
        } else {
            strUrl.append("&companyNo=");
        }
        // When the app info or input params are missing, the value is left empty, as in
        // "?companyNo=&orgCode=O", but the parameter name is still appended.
        if (DrManager.getInstance().getDrAppInfo() != null) {
            strUrl.append(DrManager.getInstance().getDrAppInfo().getCompanyNo());
        }
        strUrl.append("&orgCode=");
        if(PaRecordedSDK.getInstance().getInputParams() != null){
            strUrl.append(PaRecordedSDK.getInstance().getInputParams().getOrgCode());
        }
        return strUrl.toString();
    }



}
