/*
 * Serializable holder for five detection result maps, each typed Map<String,Object>: two
 * front-side checks, two back-side checks and a departure check. Setters store the caller's map
 * reference as given, and getters return that same reference, so a change made through either side
 * shows up in the bean. Every map is null until its setter runs, and no getter replaces null with
 * an empty map.
 */
package com.garnonia.base.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.Map;

public class CertificateDetectionResults implements Serializable {
    /**
     * Static, so it is left out when a CertificateDetectionResults is serialized.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 第一次身份证正面检测结果*/
    private Map<String,Object> aiIdentifyResult;
    /** 第二次身份证正面检测结果*/
    private Map<String,Object> aiSecondIdentifyResult;
    /** 第一次身份证反面检测结果*/
    private Map<String,Object> aiLicensedResult;
    /** 第二次身份证反面检测结果*/
    private Map<String,Object> aiSecondLicensedResult;
    /** 离席识别结果*/
    private Map<String,Object> aiDepartureIdentifyResult;

    public Map<String, Object> getAiDepartureIdentifyResult() {
        return aiDepartureIdentifyResult;
    }

    public Map<String, Object> getAiIdentifyResult() {
        return aiIdentifyResult;
    }

    public Map<String, Object> getAiLicensedResult() {
        return aiLicensedResult;
    }

    public Map<String, Object> getAiSecondIdentifyResult() {
        return aiSecondIdentifyResult;
    }


    public Map<String, Object> getAiSecondLicensedResult() {
        return aiSecondLicensedResult;
    }

    /**
     * Stores the given map itself. Serializing the bean later succeeds only if this map and every
     * value in it are serializable, because the Map<String,Object> type does not enforce that. The
     * same holds for the other four setters.
     */
    public void setAiDepartureIdentifyResult(Map<String, Object> aiDepartureIdentifyResult) {
        this.aiDepartureIdentifyResult = aiDepartureIdentifyResult;
    }

    public void setAiIdentifyResult(Map<String, Object> aiIdentifyResult) {
        this.aiIdentifyResult = aiIdentifyResult;
    }

    public void setAiLicensedResult(Map<String, Object> aiLicensedResult) {
        this.aiLicensedResult = aiLicensedResult;
    }

    public void setAiSecondIdentifyResult(Map<String, Object> aiSecondIdentifyResult) {
        this.aiSecondIdentifyResult = aiSecondIdentifyResult;
    }

    public void setAiSecondLicensedResult(Map<String, Object> aiSecondLicensedResult) {
        this.aiSecondLicensedResult = aiSecondLicensedResult;
    }
}
