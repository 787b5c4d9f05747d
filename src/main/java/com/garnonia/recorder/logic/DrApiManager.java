/*
 * Returns the endpoint URLs, and the IOBS bucket name, password and host, that callers need,
 * choosing between production and staging values each time a method is called. Every method except
 * getFeedbackInfoUrl and getDrQaUrl first calls PatchProxy.proxy with the shared
 * changeQuickRedirect field. When the returned PatchProxyResult reports isSupported, its result is
 * cast to String and returned, and the method's own logic is skipped. Otherwise most methods ask
 * DrManager.getInstance().isPrdEnv() and join a DrApiConstant host to a fixed path, so nothing is
 * cached between calls. The token URL and the AI-check rule URL use the ESG hosts instead, and
 * getEsgServerHostPrd picks the production ESG host from a CommonConstants switch.
 */
package com.garnonia.recorder.logic;

import com.garnonia.base.http.DrApiConstant;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * Holds no instance state and declares only static members, so callers use it without creating an
 * object.
 */
public class DrApiManager {

    /**
     * Every proxied method reads this field and passes it to PatchProxy.proxy. No method in this
     * class writes it, and because it is static, one value is seen by every method at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unlike the other environment switches, both bucket names are literals in this method rather
     * than DrApiConstant fields, so changing a bucket means editing this method. The result is a
     * name, not a URL.
     */
    public static String getIOBSBucket() {
        // The empty Object and Class arrays match this method's lack of parameters, and
        // String.class matches its return type. The integer passed here is different in every
        // method of this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5288, new Class[0], String.class);
        // When isSupported is true, the patched result is returned and the environment check below
        // never runs. The cast throws ClassCastException if that result is neither a String nor
        // null.
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // isPrdEnv() is read on each call rather than cached, so a caller that stores the returned
        // name keeps the old environment's value after the environment changes.
        if (DrManager.getInstance().isPrdEnv()) {
            return "icp-dr-fr-pks-vedio-dmz-prd-pri";
        } else {
            return "icp-dr-fr-pks-vedio-dmz-stg-pri";
        }
    }

    /**
     * Only chooses between two DrApiConstant password fields by environment. The value is neither
     * built nor combined here, and the patch hook above can replace it.
     */
    public static String getIOBSPwd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5289, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.IOBS_PASSWORD_PRD;
        } else {
            return DrApiConstant.IOBS_PASSWORD_STG;
        }
    }

    /**
     * Returns a bare host (with its port) and no scheme, unlike the DR endpoints below, which are a
     * full host prefix plus a path.
     */
    public static String getIOBSHost() {
        // Uses the same production/staging choice as getIOBSBucket and getIOBSPwd. The bucket,
        // password and host read at one moment therefore match, as long as isPrdEnv() does not
        // change between the three calls.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5290, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.IOBS_HOST_PRD;
        } else {
            return DrApiConstant.IOBS_HOST_STG;
        }
    }
    
    /**
     * Points at the getCompanyConfig.api endpoint without a version segment. getConfigurationInfo
     * returns the same endpoint with /v1/ inserted after /login/.
     */
    public static String getQueryDrLocalUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5296, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The host constant and the path are joined with no separator added, so each path literal
        // in this class starts with its own slash. For example, production gives
        // DR_SERVER_HOST_PRD followed directly by /icpdr/login/getCompanyConfig.api.
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/login/getCompanyConfig.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/login/getCompanyConfig.api";
        }
    }
    
    /**
     * This is the versioned twin of getQueryDrLocalUrl, and the two differ only in the lowercase
     * /v1/ segment. Moving one to a new path does not move the other.
     */
    public static String getConfigurationInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5297, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/login/v1/getCompanyConfig.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/login/v1/getCompanyConfig.api";
        }
    }
    
    /**
     * Uses the /icpdr/doubleRecord/ route group, which holds most of the endpoints in this class.
     */
    public static String getProductTypeUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5298, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getProductType.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getProductType.api";
        }
    }
    
    /**
     * The draft-info path uses the /icsDoubleRecord/ segment, not the /doubleRecord/ segment used
     * by most methods here. getRecordInfoUrlV1 is the only other method in that group.
     */
    public static String getRecordInfoUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5300, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/icsDoubleRecord/getDoubleRecordDraftInfo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/icsDoubleRecord/getDoubleRecordDraftInfo.api";
        }
    }
    
    /**
     * Differs from getRecordInfoUrl by an uppercase /V1/ segment, while most versioned paths in
     * this class use lowercase /v1/. The casing is sent exactly as written.
     */
    public static String getRecordInfoUrlV1() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5301, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/icsDoubleRecord/V1/getDoubleRecordDraftInfo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/icsDoubleRecord/V1/getDoubleRecordDraftInfo.api";
        }
    }
    
    /**
     * This is the unversioned update path. getUpdateDrInfoUrlV1 returns the same path with /v1/
     * inserted after /doubleRecord/.
     */
    public static String getUpdateDrInfoUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5302, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/updateDoubleRecordInfo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/updateDoubleRecordInfo.api";
        }
    }
    
    /**
     * With isPrdEnv() false this yields DR_SERVER_HOST_STG followed by the /v1/ update path. The
     * production branch differs only in the host constant.
     */
    public static String getUpdateDrInfoUrlV1() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5303, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/v1/updateDoubleRecordInfo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/v1/updateDoubleRecordInfo.api";
        }
    }
    
    /**
     * Uses the /remoteDoubleRecord/ group, which it shares with getLoadRoomUrl,
     * getLocationByRoomInfo, getDocIsSign, getUpdateRecordMode, getNewWaitDispose,
     * getOperateRoomLog, getRoleConfig, getRTCPlayUrl, getSignPhaseInfo and
     * mergeOrderGetSignPhaseInfo.
     */
    public static String getRtcVideoUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5304, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/remoteDoubleRecord/getRtcVideoStatus.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/remoteDoubleRecord/getRtcVideoStatus.api";
        }
    }
    
    /**
     * Written without an else: the production case returns early and the staging return follows
     * it, which behaves the same as the if/else form. Only a /v1/ path exists for this endpoint in
     * this class.
     */
    public static String getFinishUpdateDrVedioUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5305, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/v1/finishDoubleRecordUpload.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/v1/finishDoubleRecordUpload.api";
    }
    
    /**
     * Uses the /icpdr/double/record/feedback/ group, whose segments differ from /doubleRecord/.
     * getSubmitFeedbackUrl points at doubleRecordCollectionView.api in the same group.
     */
    public static String getFeedBackProposeInfoUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5307, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/double/record/feedback/getCollectionView.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/double/record/feedback/getCollectionView.api";
        }
    }
    
    /**
     * This is the v1 detail endpoint. getQueryDrDataInfoUrlV2 returns the same final segment under
     * /v2/, while getQualityRejection returns a differently named /v2/ detail endpoint.
     */
    public static String getQueryDrDataInfoUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5308, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/v1/getdoubleRecordDetaInfo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/v1/getdoubleRecordDetaInfo.api";
        }
    }
    
    /**
     * Only the /v2/ segment separates this method from getQueryDrDataInfoUrl. Callers choose the
     * version by calling one method or the other, since neither method checks anything beyond the
     * environment.
     */
    public static String getQueryDrDataInfoUrlV2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5309, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/v2/getdoubleRecordDetaInfo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/v2/getdoubleRecordDetaInfo.api";
        }
    }
    
    /**
     * The value is a DR server endpoint ending in getDoubleRecordExtendUrl.api, built like the
     * other URLs rather than taken from any stored address.
     */
    public static String getDrVedioUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5310, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getDoubleRecordExtendUrl.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getDoubleRecordExtendUrl.api";
        }
    }
    
    /**
     * This endpoint sits on the DR server host under /v1/. getToken, by contrast, targets the ESG
     * host's /oauth/oauth2/access_token path.
     */
    public static String getIOBSTokenUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5311, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/v1/getIobsToken.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/v1/getIobsToken.api";
        }
    }
    
    /**
     * The history and record-log endpoints, from this method and getDrRecordLog, are unversioned
     * siblings under /icpdr/doubleRecord/.
     */
    public static String getDrHistory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5312, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getDoubleRecordHistory.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getDoubleRecordHistory.api";
        }
    }
    
    /**
     * Same shape as getDrHistory, with only the final path segment changed.
     */
    public static String getDrRecordLog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5313, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getDoubleRecordLog.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getDoubleRecordLog.api";
        }
    }
    
    /**
     * This is the only path in this class under /doubleRecordApi/, and its version segment is
     * uppercase /V2/.
     */
    public static String getUpgradeInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5314, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecordApi/V2/getAppUpgradeInfo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecordApi/V2/getAppUpgradeInfo.api";
        }
    }
    
    /**
     * This is the plain document endpoint under /doubleRecord/. getDocumentFileAndRule uses a
     * separate endpoint in the /aiCheck/ group instead.
     */
    public static String getDocumentFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5315, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getDoubleRecordDocument.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getDoubleRecordDocument.api";
        }
    }
    
    /**
     * The path is nested in /doubleRecord/aiCheck/, the group used by most of the AI-check methods
     * further down.
     */
    public static String getDocumentFileAndRule() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5316, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/getZnzjDoubleRecordDocumentAndRules.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/getZnzjDoubleRecordDocumentAndRules.api";
        }
    }
    
    /**
     * The room-number endpoint sits in the /remoteDoubleRecord/ group. getLocationByRoomInfo, a
     * separate endpoint in the same group, looks up a location code by room number.
     */
    public static String getLoadRoomUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5317, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/remoteDoubleRecord/getRoomNo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/remoteDoubleRecord/getRoomNo.api";
        }
    }
    
    /**
     * Another unversioned /doubleRecord/ endpoint. It is chosen only by environment, like its
     * neighbours.
     */
    public static String getProductInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5318, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getDoubleRecordProductInfo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getDoubleRecordProductInfo.api";
        }
    }
    
    /**
     * This is the only endpoint under /doubleRecord/config/. getLocationControl and
     * getActionConfig sit directly under /doubleRecord/.
     */
    public static String getDoubleRecordConfigInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5319, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/config/getDoubleRecordConfigInfo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/config/getDoubleRecordConfigInfo.api";
        }
    }
    
    /**
     * Shares the /remoteDoubleRecord/ group with getLoadRoomUrl.
     */
    public static String getLocationByRoomInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5320, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/remoteDoubleRecord/findLocationCodeByRoomNo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/remoteDoubleRecord/findLocationCodeByRoomNo.api";
        }
    }
    
    /**
     * The location-control config path has no version segment.
     */
    public static String getLocationControl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5321, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getLocationControlConfig.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getLocationControlConfig.api";
        }
    }
    
    /**
     * The heartbeat URL is rebuilt on every call, including the isPrdEnv() lookup. A caller that
     * polls it can keep the string only while the environment stays the same.
     */
    public static String getHeartbeat() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5322, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/heartbeat.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/heartbeat.api";
        }
    }
    
    /**
     * The service-time endpoint sits under /icpdr/login/, the same group as the company-config
     * endpoints, not under /doubleRecord/.
     */
    public static String getServiceTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5323, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/login/getServiceTime.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/login/getServiceTime.api";
        }
    }
    
    /**
     * The document-sign check is in the /remoteDoubleRecord/ group.
     */
    public static String getDocIsSign() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5324, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/remoteDoubleRecord/documentIsSign.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/remoteDoubleRecord/documentIsSign.api";
        }
    }

    /**
     * The /doubleRecord/aiCheck/ group holds this endpoint and those of getSpeechResultUrl,
     * getSignAiResult, getSiteIcsSignResult, getLicensedVerification, getIdentifyVerification,
     * getIdentifyVerificationControl, getMinimumNumberOfPeopleDetectedUrl, getFaceCollectUrl,
     * faceComparisonControlUrl, pornographicAndViolenceDetectUrl, addOrUpdateWitnessCallRecordUrl,
     * getDeleteCacheUrl and getDocumentFileAndRule.
     */
    public static String getFaceAndSpeech() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5325, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/addIdentificationInfo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/addIdentificationInfo.api";
        }
    }
    
    /**
     * Differs from getFaceAndSpeech only in ending with addIdentificationList.api instead of
     * addIdentificationInfo.api.
     */
    public static String getSpeechResultUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5326, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/addIdentificationList.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/addIdentificationList.api";
        }
    }
    
    /**
     * Uses the early-return form again. The result is the same as if/else, since both branches
     * return.
     */
    public static String getUpdateRecordMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5327, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/remoteDoubleRecord/changeRecordMode.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/remoteDoubleRecord/changeRecordMode.api";
    }
    
    /**
     * The path ends in addKingTaskV1.api, so the version is part of the file name rather than a
     * /v1/ segment.
     */
    public static String getNewWaitDispose() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5328, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/remoteDoubleRecord/addKingTaskV1.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/remoteDoubleRecord/addKingTaskV1.api";
    }

    /**
     * The room operation-log endpoint sits in the /remoteDoubleRecord/ group.
     */
    public static String getOperateRoomLog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5329, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/remoteDoubleRecord/roomOperateLog.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/remoteDoubleRecord/roomOperateLog.api";
    }

    /**
     * Draws on two host sources. Production goes through getEsgServerHostPrd(), which chooses by
     * CommonConstants.androidEnableOldDomain() and logs, while staging reads ESG_SERVER_HOST_STG
     * directly. In production with the switch on, this gives ESG_SERVER_HOST_PRD plus
     * /oauth/oauth2/access_token. A patched result for getEsgServerHostPrd also changes this URL.
     */
    public static String getToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5330, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return getEsgServerHostPrd() + "/oauth/oauth2/access_token";
        }
        return DrApiConstant.ESG_SERVER_HOST_STG + "/oauth/oauth2/access_token";
    }

    /**
     * The action-config endpoint sits directly under /doubleRecord/.
     */
    public static String getActionConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5331, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getActionConfig.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getActionConfig.api";
    }

    /**
     * Points at getRemoteUsersInfo.api in the /remoteDoubleRecord/ group.
     */
    public static String getRoleConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5332, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/remoteDoubleRecord/getRemoteUsersInfo.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/remoteDoubleRecord/getRemoteUsersInfo.api";
    }

    /**
     * The RTC play endpoint shares its group with getRtcVideoUrl, but the path segments differ.
     */
    public static String getRTCPlayUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5333, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/remoteDoubleRecord/getRTCPlayUrl.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/remoteDoubleRecord/getRTCPlayUrl.api";
    }

    /**
     * This is the only endpoint in this class under /icpdr/securityDoubleRecord/.
     */
    public static String getTokenAuth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5334, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/securityDoubleRecord/tokenAuth.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/securityDoubleRecord/tokenAuth.api";
    }

    /**
     * This is the only endpoint in this class under /icpdr/signature/.
     */
    public static String getWaitSign() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5335, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/signature/updateSignable.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/signature/updateSignable.api";
    }

    /**
     * Queries the sign result in the /aiCheck/ group. getSiteIcsSignResult uses a separate
     * querySiteIcsSignResult.api endpoint in the same group.
     */
    public static String getSignAiResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5336, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/queryIcsSignResult.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/queryIcsSignResult.api";
    }

    /**
     * License recognition sits in the /aiCheck/ group. The path segment is kept exactly as
     * written.
     */
    public static String getLicensedVerification() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5337, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/licenseRecgSlqc.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/licenseRecgSlqc.api";
    }

    /**
     * The ID-card check endpoint. getIdentifyVerificationControl returns a separate card-config
     * endpoint in the same group.
     */
    public static String getIdentifyVerification() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5338, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/idCardAiCheck.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/idCardAiCheck.api";
    }

    /**
     * Card-config query, returned by environment like the other /aiCheck/ endpoints.
     */
    public static String getIdentifyVerificationControl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5339, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/queryCardConfig.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/queryCardConfig.api";
    }

    /**
     * The rule-number check sits in the /aiCheck/ group.
     */
    public static String getMinimumNumberOfPeopleDetectedUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5340, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/getRuleNumberAiCheck.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/getRuleNumberAiCheck.api";
    }

    /**
     * The face-map save endpoint. faceComparisonControlUrl returns the compare endpoint in the
     * same group.
     */
    public static String getFaceCollectUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5341, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/saveFaceMapToIOBS.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/saveFaceMapToIOBS.api";

    }

    /**
     * Uses the same early-return form and host pair as the other /aiCheck/ methods.
     */
    public static String faceComparisonControlUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5342, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/compareFaceMap.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/compareFaceMap.api";

    }

    /**
     * The image-check endpoint sits in the /aiCheck/ group.
     */
    public static String pornographicAndViolenceDetectUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5343, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/imageCheck.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/imageCheck.api";

    }

    /**
     * A single endpoint, addOrUpdateWitnessLog.api, serves both adding and updating, so there is
     * no separate add URL.
     */
    public static String addOrUpdateWitnessCallRecordUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5344, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/addOrUpdateWitnessLog.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/addOrUpdateWitnessLog.api";

    }

    /**
     * Shares the /v2/ segment with getQueryDrDataInfoUrlV2 but ends in getdoubleRecordDetail.api
     * instead of getdoubleRecordDetaInfo.api, so the two are separate endpoints.
     */
    public static String getQualityRejection() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5345, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/v2/getdoubleRecordDetail.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/v2/getdoubleRecordDetail.api";

    }

    /**
     * This is the only endpoint in this class under /icpdr/productOperationsApi/.
     */
    public static String uploadLocalLogInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5346, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/productOperationsApi/uploadAppLocalLog.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/productOperationsApi/uploadAppLocalLog.api";

    }

    /**
     * The instant-repeat submission endpoint sits directly under /doubleRecord/.
     */
    public static String submitInstantRepeat() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5347, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/submitInstantRepeat.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/submitInstantRepeat.api";

    }

    /**
     * The insert endpoint sits directly under /doubleRecord/. Update URLs come from
     * getUpdateDrInfoUrl and its /v1/ twin instead.
     */
    public static String insertDoubleRecordInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5348, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/insertDoubleRecordInfo.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/insertDoubleRecordInfo.api";

    }

    /**
     * This is the only endpoint in this class under /icpdr/base/.
     */
    public static String getMultipleEmuInfoListUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5349, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/base/getMultipleEmuInfoList.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/base/getMultipleEmuInfoList.api";

    }

    /**
     * This is the only endpoint in this class under /icpdr/riskRule/.
     */
    public static String getRiskRuleByBusinessNo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5350, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/riskRule/findRiskRuleByBusinessNo.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/riskRule/findRiskRuleByBusinessNo.api";

    }

    /**
     * Another unversioned detail endpoint, separate from the v1 and v2 detail methods above.
     */
    public static String getNewDoubleRecordeUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5351, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getNewDoubleRecordDetail.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getNewDoubleRecordDetail.api";

    }

    /**
     * The save-consolidation endpoint. mergeOrderGetSignPhaseInfo also targets a
     * consolidation-specific endpoint, but in the remote group.
     */
    public static String getSaveConsolidationDoubleDetail() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5352, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/saveConsolidationDoubleDetail.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/saveConsolidationDoubleDetail.api";

    }

    /**
     * The cache-delete endpoint sits in the /aiCheck/ group.
     */
    public static String getDeleteCacheUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5353, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/deleteAgentIdCardCache.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/deleteAgentIdCardCache.api";

    }

    /**
     * Uses /remoteDoubleRecord/fr/signPhaseRule.api. mergeOrderGetSignPhaseInfo uses
     * getSignPhaseRuleForConsolidation.api without the /fr/ segment.
     */
    public static String getSignPhaseInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5294, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/remoteDoubleRecord/fr/signPhaseRule.api";
        }
        return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/remoteDoubleRecord/fr/signPhaseRule.api";

    }

    /**
     * This is the unversioned rule list on the DR host. getQueryDrRuleUrlV1 adds /v1/, while
     * getQueryDrRuleUrlV2 moves to the ESG hosts and a different path.
     */
    public static String getQueryDrRuleUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5291, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getRuleList.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getRuleList.api";
        }
    }

    /**
     * The same rule-list path as getQueryDrRuleUrl, with /v1/ after /doubleRecord/.
     */
    public static String getQueryDrRuleUrlV1() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5292, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/v1/getRuleList.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/v1/getRuleList.api";
        }
    }

    /**
     * Unlike its V1 sibling, this method chooses among three hosts, and the order of checks
     * matters. With no patch result, a gray environment wins first, then production, then staging.
     */
    public static String getQueryDrRuleUrlV2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5293, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // CommonConstants.isGrayEnv() is checked before isPrdEnv(), so gray wins even when
        // isPrdEnv() is also true. This branch uses ESG_SERVER_HOST_PRD with no /open prefix.
        if (CommonConstants.isGrayEnv()) {
            return DrApiConstant.ESG_SERVER_HOST_PRD + "/icpdr/doubleRecord/fr/getRuleListForAiCheck.api";
        }
        if (DrManager.getInstance().isPrdEnv()) {
            // With androidEnableOldDomain() true, this resolves to the same ESG_SERVER_HOST_PRD
            // host as the gray branch. In that case gray and production URLs differ only by the
            // /open segment before /icpdr.
            return getEsgServerHostPrd() + "/open/icpdr/doubleRecord/fr/getRuleListForAiCheck.api";
        }
        // Staging keeps the /open prefix, like production.
        return DrApiConstant.ESG_SERVER_HOST_STG + "/open/icpdr/doubleRecord/fr/getRuleListForAiCheck.api";
    }

    /**
     * The submit endpoint in the /double/record/feedback/ group. getFeedBackProposeInfoUrl uses
     * getCollectionView.api in the same group.
     */
    public static String getSubmitFeedbackUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5306, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/double/record/feedback/doubleRecordCollectionView.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/double/record/feedback/doubleRecordCollectionView.api";
        }
    }

    /**
     * 接口过期
     */
    @Deprecated
    public static String getFeedbackInfoUrl() {
        // This method has no PatchProxy check, so no patch result can replace its value. It points
        // at doubleRecordCollectionView.api directly under /doubleRecord/, while
        // getSubmitFeedbackUrl uses the feedback group.
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/doubleRecordCollectionView.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/doubleRecordCollectionView.api";
        }
    }

    /**
     * The video access-permission endpoint sits directly under /doubleRecord/.
     */
    public static String getWhileListUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5299, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getDoubleRecordVideoAccessPermission.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getDoubleRecordVideoAccessPermission.api";
        }
    }

    /**
     * This is the only endpoint in this class under /icpdr/rejectContinueRecordConfig/.
     */
    public static String getRejectConfigDetailUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5355, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/rejectContinueRecordConfig/rejectConfigDetail.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/rejectContinueRecordConfig/rejectConfigDetail.api";
        }
    }

    /**
     * Uses /icpdr/continueRecordConfig/, a separate group from the reject config that
     * getRejectConfigDetailUrl returns.
     */
    public static String supportContinueRecord() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5354, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/continueRecordConfig/configDetail.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/continueRecordConfig/configDetail.api";
        }
    }

    /**
     * Site sign result query in the /aiCheck/ group, separate from getSignAiResult.
     */
    public static String getSiteIcsSignResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5356, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/aiCheck/querySiteIcsSignResult.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/aiCheck/querySiteIcsSignResult.api";
        }
    }

    /**
     * Does not consult isPrdEnv(); it returns one of two literals chosen by
     * CommonConstants.androidEnableOldDomain(). Only the branch with the switch off logs, under
     * tag COMMON, and it returns the same literal that getEsgServerHostPrd returns in that case.
     */
    public static String getIntelligenceAuthentBaseUrlPrd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5358, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (CommonConstants.androidEnableOldDomain()) {
            return "https://123";
        } else {
            DrLogger.d("COMMON", "ESG_SERVER_DOUBLE_HOST_PRPhttps://api-gateway.example");
            return "https://api-gateway.example";
        }
    }

    /**
     * The production ESG base used by getToken and getQueryDrRuleUrlV2. Both branches call
     * DrLogger.d once before returning, so each call from those methods in production adds one
     * debug log call.
     */
    public static String getEsgServerHostPrd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5357, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (CommonConstants.androidEnableOldDomain()) {
            // The log message is the fixed prefix joined directly to the host, with no separator
            // between them.
            DrLogger.d("COMMON", "ESG_SERVER_DOUBLE_HOST_PRP" + DrApiConstant.ESG_SERVER_HOST_PRD);
            return DrApiConstant.ESG_SERVER_HOST_PRD;
        } else {
            DrLogger.d("COMMON", "ESG_SERVER_DOUBLE_HOST_PRPhttps://api-gateway.example");
            return "https://api-gateway.example";
        }
    }

    /**
     * The apply-date change endpoint sits directly under /doubleRecord/.
     */
    public static String getUpdateInsuranceState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5359, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/changeApplyDateForRepeat.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/changeApplyDateForRepeat.api";
        }
    }

    /**
     * Looks up a record by business number. getRiskRuleByBusinessNo uses the same kind of key in
     * the /riskRule/ group.
     */
    public static String getInsuranceDetail() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5360, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/getDoubleRecordDetailByBusinessNo.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/getDoubleRecordDetailByBusinessNo.api";
        }
    }

    /**
     * The consolidation variant of getSignPhaseInfo, in the same /remoteDoubleRecord/ group but
     * without /fr/.
     */
    public static String mergeOrderGetSignPhaseInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5295, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (DrManager.getInstance().isPrdEnv()) {
            return DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/remoteDoubleRecord/getSignPhaseRuleForConsolidation.api";
        } else {
            return DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/remoteDoubleRecord/getSignPhaseRuleForConsolidation.api";
        }
    }

    /**
     * Returns a fixed literal with no patch check and no environment switch, so staging and
     * production get the same value. That value equals the first literal of
     * getIntelligenceAuthentBaseUrlPrd.
     */
    public static String getDrQaUrl() {
        return "https://123";
    }
}
