/*
 * Describes one person in a recording slot, either by ID card (type 1: number and name) or by face
 * image (type 2: base64 data), and serves that person as an IQualityParam. The type drives three
 * methods in step: check validates the fields for that type, getJsonObject builds the request
 * body, and getKey names it "card" or "image" plus the slot index. Any other type, including the 0
 * that reset restores, fails check, yields an empty JSON object and returns an empty key. The
 * rule, similarity and result fields are only stored and are not read by this type logic.
 */
package com.pingan.airequest.recorder.bean;

import android.text.TextUtils;

import com.pingan.airequest.recorder.quality.IQualityParam;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VedioPerson implements Serializable, IQualityParam {

    /**
     * 类型：身份证（1）、人脸图片（2）
     */
    private int type;
    /**
     * Fixed at construction and never changed; it supplies the numeric suffix in getKey.
     */
    private int index;
    private String businessNo, drRole, faceDetectResult, similarity, imageBase64;
    public static String SUCCESS = "1", FAIL = "2";
    private String idCardNum, idName, idType, regonizeResult;
    private boolean needCheck;
    private String ruleThreshold;
    private String ruleRelationship;
    private String roleName;

    public VedioPerson(int index) {
        this.index = index;
    }

    @Override
    public boolean check() {
        if (1 == type) {
            if (!TextUtils.isEmpty(idCardNum) && idCardNum.length() == 18 && !TextUtils.isEmpty(idName)) {
                return true;
            }
        } else if (2 == type) {
            return !TextUtils.isEmpty(imageBase64);
        }
        return false;
    }

    @Override
    public String getBusinessNo() {
        return businessNo;
    }

    @Override
    public String getDrRole() {
        return drRole;
    }

    public String getFaceDetectResult() {
        return faceDetectResult;
    }

    @Override
    public String getIdCardNum() {
        return idCardNum;
    }

    @Override
    public String getIdName() {
        return idName;
    }


    @Override
    public String getIdType() {
        return idType;
    }

    @Override
    public String getImageBase64() {
        return imageBase64;
    }

    @Override
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (1 == type) {
            // A type 1 person with no card number yields an empty object instead of failing on
            // toLowerCase; the name is not checked here, because check is the method that
            // validates both.
            if (idCardNum == null) {
                return jsonObject;
            }

            jsonObject.put("name", idName);
            // Lowercased, so a number ending in "X" is sent ending in "x".
            jsonObject.put("cardNo", idCardNum.toLowerCase());
        } else if (2 == type) {
            // A fixed image descriptor of category 1 and jpg content type, with the base64 string
            // as the data.
            jsonObject.put("category", 1);
            jsonObject.put("content_type", "jpg");
            jsonObject.put("data", imageBase64);
        }
        return jsonObject;
    }

    @Override
    public String getKey() {
        // The slot index keeps keys distinct per slot: index 4 gives "card4" for type 1 and
        // "image4" for type 2.
        if (1 == type) {
            return "card" + index;
        } else if (2 == type) {
            return "image" + index;
        } else {
            return "";
        }
    }

    public String getRegonizeResult() {
        return regonizeResult;
    }

    public String getRoleName() {
        return roleName;
    }

    @Override
    public String getRuleRelationship() {
        return ruleRelationship;
    }

    @Override
    public String getRuleThreshold() {
        return ruleThreshold;
    }

    @Override
    public String getSimilarity() {
        return similarity;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isNeedCheck() {
        return needCheck;
    }

    public void reset() {
        // Clears only the identity data and the check flag; type 0 then makes check false, the key
        // empty and the JSON empty. businessNo, drRole, similarity, the rule and result fields and
        // index are kept, and roleName becomes an empty string rather than null.
        type = 0;
        idCardNum = null;
        idName = null;
        imageBase64 = null;
        needCheck = false;
        roleName = "";
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setDrRole(String drRole) {
        this.drRole = drRole;
    }

    public void setFaceDetectResult(String faceDetectResult) {
        this.faceDetectResult = faceDetectResult;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public void setRegonizeResult(String regonizeResult) {
        this.regonizeResult = regonizeResult;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRuleRelationship(String ruleRelationship) {
        this.ruleRelationship = ruleRelationship;
    }

    public void setRuleThreshold(String ruleThreshold) {
        this.ruleThreshold = ruleThreshold;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Omits the index, role, rule, similarity and result fields.
        return "VedioPerson{" +
                "type=" + type +
                ", idCardNum='" + idCardNum + '\'' +
                ", idName='" + idName + '\'' +
                ", imageBase64='" + imageBase64 + '\'' +
                '}';
    }
}
