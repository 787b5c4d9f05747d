/*
 * Carries the extension and system settings for setting up a VoIP call, either as one extension
 * with a call type or as a list of extensions, and converts the single form to and from JSON.
 * parseJson reads the top-level keys "extenssionInfo", "systemInfo" and "callType" and passes the
 * nested objects to each info class's parseData, while toJson writes those same three keys back.
 * Both return null instead of throwing when anything fails.
 */
package com.pingan.paimkit.module.voip.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ExtenssionData implements Serializable {
    /**分机信息*/
    public ExtenssionInfo extenssionInfo;
    /**系统信息*/
    public SystemInfo systemInfo;

    /**分机信息列表*/
    public List<ExtenssionInfo> extenssionInfos;

    /**
     * Left at 0 by the list constructor; only the single-extension constructor, and so parseJson,
     * sets it.
     */
    public int callType;
    /**
     * Leaves extenssionInfo null, so toJson on an object built here hits a NullPointerException,
     * which it catches before returning null.
     */
    public ExtenssionData(List<ExtenssionInfo> extenssionInfos, SystemInfo systemInfo) {
        this.extenssionInfos = extenssionInfos;
        this.systemInfo = systemInfo;
    }
    public ExtenssionData(ExtenssionInfo extenssionInfo, SystemInfo systemInfo,int callType) {
        this.extenssionInfo = extenssionInfo;
        this.systemInfo = systemInfo;
        this.callType = callType;
    }

    /**
     * Malformed text, a missing key or a non-integer callType is caught and logged, and the method
     * then returns null, so callers must check the result.
     */
    public static ExtenssionData parseJson(String json) {
        ExtenssionData extenssionData = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            ExtenssionInfo extenssionInfo = ExtenssionInfo.parseData(jsonObject.getJSONObject("extenssionInfo"));
            SystemInfo systemInfo = SystemInfo.parseData(jsonObject.getJSONObject("systemInfo"));
            int callType = jsonObject.getInt("callType");
            extenssionData = new ExtenssionData(extenssionInfo, systemInfo,callType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extenssionData;

    }

    public String toJson() {
        try {

            // The nested objects are filled field by field here rather than by the info classes,
            // so a field added to either class is not written out unless it is also put here.
            JSONObject extenssionInfoJson = new JSONObject();
            extenssionInfoJson.put("extensionNumber", extenssionInfo.extensionNumber);
            extenssionInfoJson.put("password", extenssionInfo.password);
            extenssionInfoJson.put("userName", extenssionInfo.userName);
            extenssionInfoJson.put("systemId", extenssionInfo.systemId);
            extenssionInfoJson.put("tokenKey", extenssionInfo.tokenKey);

            JSONObject systemInfoJson = new JSONObject();
            systemInfoJson.put("sipServer", systemInfo.sipServer);
            systemInfoJson.put("realm", systemInfo.realm);
            systemInfoJson.put("sipServerPort", systemInfo.sipServerPort);
            systemInfoJson.put("tServer", systemInfo.tServer);
            systemInfoJson.put("systemName", systemInfo.systemName);
            systemInfoJson.put("tServerPort", systemInfo.tServerPort);
            systemInfoJson.put("systemId", systemInfo.systemId);

            JSONObject rootJson = new JSONObject();
            rootJson.put("extenssionInfo", extenssionInfoJson);
            rootJson.put("systemInfo", systemInfoJson);
            rootJson.put("callType", callType);

            return rootJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "ExtenssionData{" +
                "extenssionInfos=" + extenssionInfos +
                ", extenssionInfo=" + extenssionInfo +
                ", systemInfo=" + systemInfo +
                '}';
    }
}
