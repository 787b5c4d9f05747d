/*
 * Models a server response for recording rules: an envelope of ret, msg and requestId wraps a Data
 * object, which holds scalar rule settings and a list of RuleList entries, each of which can hold
 * a list of Command objects. All three levels are Serializable, so an instance can pass whole
 * through Java serialization. Most accessors are plain field access. The three AI threshold fields
 * in Data are the exception: their setters drop null or empty input, and their getters put back a
 * built-in default, so those getters return a non-empty string unless a patch result replaces it.
 */
package com.garnonia.base.bean;

import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class PaRecoredRecorderRuleRemind implements Serializable {
    /**
     * Static hook read by every PatchProxy call in this class; it is shared by all instances and,
     * being static, is never written by Java serialization.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed stream version; changing it makes data serialized with the old value fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 7237081774506652274L;
    private String ret;
    private String msg;
    private String requestId;
    /**
     * Nested payload; it starts out null and getData returns it with no fallback, so callers need
     * a null check before reading rule settings.
     */
    private PaRecoredRecorderRuleRemindData data;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(final String requestId) {
        this.requestId = requestId;
    }

    public PaRecoredRecorderRuleRemindData getData() {
        return data;
    }

    public void setData(final PaRecoredRecorderRuleRemindData data) {
        this.data = data;
    }

    /**
     * Rule settings payload. Every field is a String, even those holding numbers, so no range or
     * format is checked here; only the three AI threshold fields have defaults and guarded
     * accessors.
     */
    public static class PaRecoredRecorderRuleRemindData implements Serializable {

        /**
         * This nested class has its own static hook, separate from the outer one, which its six
         * guarded accessors pass to PatchProxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 8854760141631391928L;
        private String ruleCode;
        private String resultCode;
        private String resultMsg;
        private String mobileCapacity;
        private String isConsolidation;
        private String currentServiceTime;
        private String compressionRatio;
        /**
         * The initializers here and on aiCheckIntervalTime give a new object the defaults "95",
         * "96" and "30" before any setter runs. The matching getters write the same literals back
         * if a field later holds null or "", so both places must be changed together.
         */
        private String aiVedioPassRate = "95";
        private String aiFaceSimilarity = "96";
        private String aiCheckType;
        private String recordType;
        private String remark;
        private String executeRoleCombination;
        private String aiCheckIntervalTime = "30";
        private String sign;

        private String isNewAiCheck;
        /**
         * Stored by reference: setRuleList and getRuleList neither copy nor wrap the list, so
         * changes made through either reference show up here; it may be null.
         */
        private List<RuleList> ruleList;

        /**
         * When PatchProxy reports the call as supported, its result is cast and returned and the
         * fallback below never runs.
         */
        public String getAiCheckIntervalTime() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2582, new Class[0],
                    String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            // TextUtils.isEmpty is true for null and "" but false for " ", so a string of spaces
            // is returned as is; a null or "" field is overwritten with "30", which means this
            // getter writes to the object.
            if (TextUtils.isEmpty(aiCheckIntervalTime)) {
                aiCheckIntervalTime = "30";
            }
            return aiCheckIntervalTime;
        }

        /**
         * Null or empty input is ignored rather than stored, so the current value survives: with
         * the field at "30", passing "" keeps "30" and passing "60" stores "60"; no numeric check
         * is made.
         */
        public void setAiCheckIntervalTime(final String aiCheckIntervalTime) {
            if (PatchProxy.proxy(new Object[]{aiCheckIntervalTime}, this, changeQuickRedirect, false, 2583,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (TextUtils.isEmpty(aiCheckIntervalTime)) {
                return;
            }
            this.aiCheckIntervalTime = aiCheckIntervalTime;
        }

        /**
         * Same patch-then-fallback logic as getAiCheckIntervalTime, with "95" as the value written
         * back when the field is null or empty.
         */
        public String getAiVedioPassRate() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2584, new Class[]{},
                    String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            if (TextUtils.isEmpty(aiVedioPassRate)) {
                aiVedioPassRate = "95";
            }
            return aiVedioPassRate;
        }

        /**
         * Keeps the current value on null or empty input, as setAiCheckIntervalTime does.
         */
        public void setAiVedioPassRate(final String aiVedioPassRate) {
            if (PatchProxy.proxy(new Object[]{aiVedioPassRate}, this, changeQuickRedirect, false, 2585,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (TextUtils.isEmpty(aiVedioPassRate)) {
                return;
            }
            this.aiVedioPassRate = aiVedioPassRate;
        }

        /**
         * Same patch-then-fallback logic, with "96" as the value written back when the field is
         * null or empty.
         */
        public String getAiFaceSimilarity() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2586, new Class[]{},
                    String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            if (TextUtils.isEmpty(aiFaceSimilarity)) {
                aiFaceSimilarity = "96";
            }
            return aiFaceSimilarity;
        }

        /**
         * Keeps the current value on null or empty input; any other text, numeric or not, is
         * stored.
         */
        public void setAiFaceSimilarity(final String aiFaceSimilarity) {
            if (PatchProxy.proxy(new Object[]{aiFaceSimilarity}, this, changeQuickRedirect, false, 2587,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (TextUtils.isEmpty(aiFaceSimilarity)) {
                return;
            }
            this.aiFaceSimilarity = aiFaceSimilarity;
        }

        public String getAiCheckType() {
            return aiCheckType;
        }

        public void setAiCheckType(final String aiCheckType) {
            this.aiCheckType = aiCheckType;
        }

        public String getRuleCode() {
            return ruleCode;
        }

        public void setRuleCode(final String ruleCode) {
            this.ruleCode = ruleCode;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(final String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(final String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public String getMobileCapacity() {
            return mobileCapacity;
        }

        public void setMobileCapacity(final String mobileCapacity) {
            this.mobileCapacity = mobileCapacity;
        }

        public String getIsConsolidation() {
            return isConsolidation;
        }

        public void setIsConsolidation(final String isConsolidation) {
            this.isConsolidation = isConsolidation;
        }

        public String getCurrentServiceTime() {
            return currentServiceTime;
        }

        public void setCurrentServiceTime(final String currentServiceTime) {
            this.currentServiceTime = currentServiceTime;
        }

        public String getCompressionRatio() {
            return compressionRatio;
        }

        public void setCompressionRatio(final String compressionRatio) {
            this.compressionRatio = compressionRatio;
        }

        public List<RuleList> getRuleList() {
            return ruleList;
        }

        public void setRuleList(final List<RuleList> ruleList) {
            this.ruleList = ruleList;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(final String recordType) {
            this.recordType = recordType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(final String remark) {
            this.remark = remark;
        }

        public String getExecuteRoleCombination() {
            return executeRoleCombination;
        }

        public void setExecuteRoleCombination(final String executeRoleCombination) {
            this.executeRoleCombination = executeRoleCombination;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(final String sign) {
            this.sign = sign;
        }

        /**
         * One rule entry. None of its accessors guard their input or supply defaults. It declares
         * only the two constructors below, so Java provides no no-argument constructor.
         */
        public static class RuleList implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static final long serialVersionUID = -4208945888386834916L;
            /**
             * These seven fields and the four ai fields below start as "", while the rest start as
             * null, so emptiness checks on a new entry behave differently from field to field.
             */
            private String pointCode = "";
            private String pointName = "";
            private String mediaType = "";
            private String remark = "";
            private String contrastIntervalTime = "";
            private String maxContrastCount = "";
            private String contrastCrew = "";
            private String recordingDurationStartTime;
            private String recordingDurationEndTime;
            private String idIcpDrPointInfo;
            private String nextPointFlag;
            private String isLoop;
            private String scriptId;
            private String ruleName;
            private String speechCode;
            /**
             * Command list for this entry, held by reference and null until set.
             */
            private List<Command> cmdList;
            private String businessNo;
            private String aiAudioRequiredKeyword = "";
            private String aiRequiredPassRate = "";
            private String aiAudioMisdirectKeyword = "";
            private String aiMisdirectPassRate = "";

            /**
             * Sets only the four basic fields; the four ai fields keep their "" initializers and
             * the null-initialized fields stay null. Passing null here replaces a "" default with
             * null.
             */
            public RuleList(final String pointCode, final String pointName, final String mediaType,
                            final String remark) {
                this.pointCode = pointCode;
                this.pointName = pointName;
                this.mediaType = mediaType;
                this.remark = remark;
            }

            /**
             * Sets the same four basic fields plus all four ai keyword and pass-rate fields,
             * storing each as given with no trimming or empty check.
             */
            public RuleList(final String pointCode, final String pointName, final String mediaType,
                            final String remark, final String aiAudioRequiredKeyword, final String aiRequiredPassRate, final String aiAudioMisdirectKeyword, final String aiMisdirectPassRate) {
                this.pointCode = pointCode;
                this.pointName = pointName;
                this.mediaType = mediaType;
                this.remark = remark;
                this.aiAudioRequiredKeyword = aiAudioRequiredKeyword;
                this.aiRequiredPassRate = aiRequiredPassRate;
                this.aiAudioMisdirectKeyword = aiAudioMisdirectKeyword;
                this.aiMisdirectPassRate = aiMisdirectPassRate;
            }

            public String getAiAudioRequiredKeyword() {
                return aiAudioRequiredKeyword;
            }

            public void setAiAudioRequiredKeyword(final String aiAudioRequiredKeyword) {
                this.aiAudioRequiredKeyword = aiAudioRequiredKeyword;
            }

            public String getAiRequiredPassRate() {
                return aiRequiredPassRate;
            }

            public void setAiRequiredPassRate(final String aiRequiredPassRate) {
                this.aiRequiredPassRate = aiRequiredPassRate;
            }

            public String getAiAudioMisdirectKeyword() {
                return aiAudioMisdirectKeyword;
            }

            public void setAiAudioMisdirectKeyword(final String aiAudioMisdirectKeyword) {
                this.aiAudioMisdirectKeyword = aiAudioMisdirectKeyword;
            }

            public String getAiMisdirectPassRate() {
                return aiMisdirectPassRate;
            }

            public void setAiMisdirectPassRate(final String aiMisdirectPassRate) {
                this.aiMisdirectPassRate = aiMisdirectPassRate;
            }

            public String getPointCode() {
                return pointCode;
            }

            public void setPointCode(final String pointCode) {
                this.pointCode = pointCode;
            }

            public String getPointName() {
                return pointName;
            }

            public void setPointName(final String pointName) {
                this.pointName = pointName;
            }

            public String getMediaType() {
                return mediaType;
            }

            public void setMediaType(final String mediaType) {
                this.mediaType = mediaType;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(final String remark) {
                this.remark = remark;
            }

            public String getContrastIntervalTime() {
                return contrastIntervalTime;
            }

            public void setContrastIntervalTime(final String contrastIntervalTime) {
                this.contrastIntervalTime = contrastIntervalTime;
            }

            public String getMaxContrastCount() {
                return maxContrastCount;
            }

            public void setMaxContrastCount(final String maxContrastCount) {
                this.maxContrastCount = maxContrastCount;
            }

            public String getContrastCrew() {
                return contrastCrew;
            }

            public void setContrastCrew(final String contrastCrew) {
                this.contrastCrew = contrastCrew;
            }

            public String getRecordingDurationStartTime() {
                return recordingDurationStartTime;
            }

            public void setRecordingDurationStartTime(final String recordingDurationStartTime) {
                this.recordingDurationStartTime = recordingDurationStartTime;
            }

            public String getRecordingDurationEndTime() {
                return recordingDurationEndTime;
            }

            public void setRecordingDurationEndTime(final String recordingDurationEndTime) {
                this.recordingDurationEndTime = recordingDurationEndTime;
            }

            public String getIdIcpDrPointInfo() {
                return idIcpDrPointInfo;
            }

            public void setIdIcpDrPointInfo(final String idIcpDrPointInfo) {
                this.idIcpDrPointInfo = idIcpDrPointInfo;
            }

            public String getNextPointFlag() {
                return nextPointFlag;
            }

            public void setNextPointFlag(final String nextPointFlag) {
                this.nextPointFlag = nextPointFlag;
            }

            public String getIsLoop() {
                return isLoop;
            }

            public void setIsLoop(final String isLoop) {
                this.isLoop = isLoop;
            }

            public String getScriptId() {
                return scriptId;
            }

            public void setScriptId(final String scriptId) {
                this.scriptId = scriptId;
            }

            public String getRuleName() {
                return ruleName;
            }

            public void setRuleName(final String ruleName) {
                this.ruleName = ruleName;
            }

            public String getSpeechCode() {
                return speechCode;
            }

            public void setSpeechCode(final String speechCode) {
                this.speechCode = speechCode;
            }

            public List<Command> getCmdList() {
                return cmdList;
            }

            public void setCmdList(final List<Command> cmdList) {
                this.cmdList = cmdList;
            }

            public String getBusinessNo() {
                return businessNo;
            }

            public void setBusinessNo(final String businessNo) {
                this.businessNo = businessNo;
            }
        }
    }
}
