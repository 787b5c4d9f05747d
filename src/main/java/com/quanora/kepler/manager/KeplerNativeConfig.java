/*
 * Builds the native switches and the URL-replacement map from a JSON object. The top-level object
 * supplies isVerifyHttpsSwitch. Its nested "replaceUrlConfig" object becomes the replaceUrlConfig
 * map and supplies isReplaceUrlSwitch. Missing input or parse errors leave the defaults of false
 * and an empty map.
 */
package com.quanora.kepler.manager;

import android.text.TextUtils;

import com.quanora.kepler.internal.CommonJSONParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KeplerNativeConfig {
    public boolean isVerifyHttpsSwitch = false;//是否校验https
    public boolean isReplaceUrlSwitch = false;
    public Map<String,Object> replaceUrlConfig = new HashMap<>();
    private KeplerNativeConfig(){

    }
    public static KeplerNativeConfig generateNativeConfig(JSONObject replaceUrlJSON){
        KeplerNativeConfig nativeConfig = new KeplerNativeConfig();
        // A null input returns both switches false and an empty replaceUrlConfig.
        if(replaceUrlJSON==null){
            return nativeConfig;
        }
        Map<String,Object> remoteMap = null;
        CommonJSONParser commonJSONParser = new CommonJSONParser();
        try {
            // Two maps come from one input: the full object feeds isVerifyHttpsSwitch, and only
            // the nested "replaceUrlConfig" object becomes replaceUrlConfig. If parsing throws,
            // remoteMap can remain null.
            remoteMap = commonJSONParser.parseJSONObject(replaceUrlJSON);
            nativeConfig.replaceUrlConfig = commonJSONParser.parseJSONObject(replaceUrlJSON.optJSONObject("replaceUrlConfig"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The helper returns the default for a null map, so a failed parse still gives false here.
        nativeConfig.isVerifyHttpsSwitch = getBooleanParameter(remoteMap,"isVerifyHttpsSwitch",false);
        // isReplaceUrlSwitch is read from inside the nested map, not the top level, and stays
        // false when that map is null or empty.
        if(nativeConfig.replaceUrlConfig!=null&&!nativeConfig.replaceUrlConfig.isEmpty()){
            nativeConfig.isReplaceUrlSwitch = getBooleanParameter(nativeConfig.replaceUrlConfig,"isReplaceUrlSwitch",false);
        }
        return nativeConfig;
    }
    /**
     * 获取String 类型参数，需谨慎使用
     */
    private static String getStringParameter(Map<String,Object> parameters,String key,String doOption){
        if(parameters==null){
            return doOption;
        }
        if(parameters.containsKey(key)&&!TextUtils.isEmpty((String)parameters.get(key))){
            return (String) parameters.get(key);
        }
        return doOption;
    }

    /**
     * 获取Boolean 类型参数，需谨慎使用
     */
    private static Boolean getBooleanParameter(Map<String,Object> parameters,String key,boolean doOption){
        // A null map returns the default; a present key must hold a Boolean for the cast to
        // succeed.
        if(parameters==null){
            return doOption;
        }
        if(parameters.containsKey(key))
            return (Boolean)parameters.get(key);
        return doOption;
    }

    /**
     * 获取Integer 类型参数，需谨慎使用
     */
    private static Integer getIntegerParameter(Map<String,Object> parameters,String key,Integer doOption){
        if(parameters==null){
            return doOption;
        }
        if(parameters.containsKey(key))
            return (Integer)parameters.get(key);
        return doOption;
    }
}
