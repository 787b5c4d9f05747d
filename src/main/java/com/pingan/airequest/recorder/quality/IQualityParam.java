/*
 * Defines what a quality check item must supply: identity and business fields, a Base64 image,
 * rule settings, a self-check and a JSON form.
 */
package com.pingan.airequest.recorder.quality;

import org.json.JSONException;
import org.json.JSONObject;

public interface IQualityParam {
    String getIdName();
    String getBusinessNo();
    String getIdType();
    String getIdCardNum();
    String getDrRole();
    String getImageBase64();
    boolean isNeedCheck();
    int getType();
    String getKey();
    String getSimilarity();
    String getRuleThreshold();
    String getRuleRelationship();

    boolean check();

    JSONObject getJsonObject() throws JSONException;
}
