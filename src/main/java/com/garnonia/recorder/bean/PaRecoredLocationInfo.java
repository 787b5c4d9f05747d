/*
 * Carries a response made of a result code, a result message and a nested LocationInfo payload.
 * The getters and setters do no validation and set no defaults, so every field reads back null
 * until something sets it. LocationInfo holds eight strings in four code and view-code pairs. Both
 * classes implement Serializable, so the envelope and its payload can be written by Java
 * serialization as one object graph.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class PaRecoredLocationInfo implements Serializable {
    /**
     * Static slot for a hotfix patch redirect; no method in this class reads it, so it has no
     * effect on how the fields are stored or returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setData is called, so callers must check getData before reading any location
     * field.
     */
    private LocationInfo data;
    private String resultCode;
    private String resultMsg;

    /**
     * A static nested class, so it can be built without an outer instance. It must stay
     * Serializable itself, because serializing the outer object with a non-null data field would
     * otherwise throw NotSerializableException.
     */
    public static class LocationInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each code field pairs with a view-code field that is set on its own; nothing here keeps
         * the two in step, so one may be set while its partner stays null.
         */
        private String applicationInsuranceLocationCode;
        private String applicationInsuranceLocationViewCode;
        private String insSecondLocationCode;
        private String insSecondLocationViewCode;

        private String locationCode;
        private String locationViewCode;
        private String mainInsurantlocationCode;
        private String mainInsurantlocationViewCode;


        public String getApplicationInsuranceLocationCode() {
            return applicationInsuranceLocationCode;
        }

        public String getApplicationInsuranceLocationViewCode() {
            return applicationInsuranceLocationViewCode;
        }

        public String getInsSecondLocationCode() {
            return insSecondLocationCode;
        }

        public String getInsSecondLocationViewCode() {
            return insSecondLocationViewCode;
        }

        public String getLocationCode() {
            return locationCode;
        }

        public String getLocationViewCode() {
            return locationViewCode;
        }

        public String getMainInsurantlocationCode() {
            return mainInsurantlocationCode;
        }

        public String getMainInsurantlocationViewCode() {
            return mainInsurantlocationViewCode;
        }

        public void setApplicationInsuranceLocationCode(String applicationInsuranceLocationCode) {
            this.applicationInsuranceLocationCode = applicationInsuranceLocationCode;
        }

        public void setApplicationInsuranceLocationViewCode(String applicationInsuranceLocationViewCode) {
            this.applicationInsuranceLocationViewCode = applicationInsuranceLocationViewCode;
        }

        public void setInsSecondLocationCode(String insSecondLocationCode) {
            this.insSecondLocationCode = insSecondLocationCode;
        }

        public void setInsSecondLocationViewCode(String insSecondLocationViewCode) {
            this.insSecondLocationViewCode = insSecondLocationViewCode;
        }

        public void setLocationCode(String locationCode) {
            this.locationCode = locationCode;
        }

        public void setLocationViewCode(String locationViewCode) {
            this.locationViewCode = locationViewCode;
        }

        public void setMainInsurantlocationCode(String mainInsurantlocationCode) {
            this.mainInsurantlocationCode = mainInsurantlocationCode;
        }

        public void setMainInsurantlocationViewCode(String mainInsurantlocationViewCode) {
            this.mainInsurantlocationViewCode = mainInsurantlocationViewCode;
        }
    }

    public LocationInfo getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setData(LocationInfo data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
