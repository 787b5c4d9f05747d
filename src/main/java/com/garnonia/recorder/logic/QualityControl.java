package com.garnonia.recorder.logic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.AuthorizeResultCallBack;
import com.garnonia.base.FaceAuthorizeCallBack;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.bean.UnSupportCommandInfo;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.QualityControlCallback;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.VedioPerson;

import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import hotfix.patch.proxy.PatchRedirect;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import android.app.Activity;
import com.telravo.common.SkyEyeUtil;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.impl.OnCertificationListener;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import java.io.File;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.logframework.LogFileUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.pingan.aicertification.control.CertificationControl;
import app.recording.location.CertificationListener;
import app.recording.location.RecordFlowHelper;
import app.facecompare.RecordConfigHolder;
import jalnoza.command.RecordFlow;
import android.os.Build;
import com.garnonia.base.http.CommonHttpRequest;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.PaRecoredHomeListPresenter;
import com.garnonia.recorder.bean.OcftUpdateRecordInfoBean;
import com.garnonia.recorder.bean.PaRecordIcsSignResultBean;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.callback.OnCommonSingleParamCallback;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.pingan.aicertification.bean.MinimumNumberOfPeopleDetectedBean;
import com.garnonia.base.bean.AddOrUpdateWitnessCallRecordBean;
import com.garnonia.base.bean.RejectConfigDetailBean;
import com.garnonia.recorder.bean.FaceComparisonBean;
import com.garnonia.recorder.bean.PaFaceCollectBean;
import com.garnonia.recorder.bean.PornographicAndViolenceDetectBean;
import com.garnonia.recorder.bean.SupportContinueBean;
import com.garnonia.base.result.QualityResult;
import com.garnonia.recorder.bean.PaRecordIdentifyBean;
import com.garnonia.recorder.bean.PaRecordIdentifyControlBean;
import com.garnonia.recorder.bean.PaRecordLicenseIdentifyBean;
import com.garnonia.recorder.bean.UpdateInfo;
import com.garnonia.recorder.http.OcftDrHttpConfig;
import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.base.bean.PaAiSignResultBase;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.recorder.bean.PaRecoredLocationControlInfo;
import com.garnonia.recorder.bean.PaRecoredLocationInfo;
import com.garnonia.base.encode.DrEncryptUtils;
import com.garnonia.recorder.bean.PaDocumentIsSignBean;
import com.garnonia.recorder.bean.PaGetRoomNoBean;
import com.garnonia.recorder.bean.PaRecordedConfigInfo;
import com.garnonia.recorder.bean.PaRecoredProductInfo;
import com.garnonia.recorder.util.ConfigInfoDetailUtil;
import app.preload.PreLoadManager;
import app.patch.model.PatchFileConfig;
import org.json.JSONObject;
import com.garnonia.recorder.bean.PaGetDocumentFileBean;

/**
 * Process-wide singleton. The wait-upload and no-voice maps cache per-business values in memory
 * and mirror them into shared preferences through PaRecordedSPUtils, so the lookups below can
 * rebuild them after the memory copy is gone.
 */
public class QualityControl {
    /**
     * Redirect handle passed, with a per-method number, to every dispatch or proxy call in this
     * class; those calls decide whether a method body runs.
     */
    public static PatchRedirect changeQuickRedirect;
    private static QualityControl instance;
    /**
     * Static, so it keeps the last session's mode across sessions. It starts as "1" and is
     * overwritten in startQualityControlToNext only when the params carry a non-empty recordMode.
     * SetSpeechRequest and SetFaceAndSpeechRequest send it as "recordMode".
     */
    private static String mRecordMode = "1";
    /**
     * Flag values stored in mWaitUploadMap and in shared preferences. isHasAllPoints reports true
     * only for the exact string "1"; anything else, including a missing entry, counts as not
     * complete.
     */
    private static final String HAS_ALL_POINTS = "1";
    private static final String NOTHAS_ALL_POINTS = "0";
    /**
     * Holds the single refusal dialog shown when the host denies face authorisation; an old
     * instance is dismissed before a new one replaces it.
     */
    private Dialog mAuthoDialog;

    /**
     * Same suffix and threshold as the literals "no_voice" and 0.25f that the completion callbacks
     * and getFileVoiceCheck use when they store and grade the silent proportion per business
     * number.
     */
    public static final String NO_VOICE_KEY = "no_voice";
    public static final float NO_VOICE_PROPORTION = 0.25f;
    /**
     * Current loading dialog. showLoading replaces it on each call and hideLoading dismisses it
     * and sets it back to null.
     */
    private Dialog mDialog;
    /**
     * Session settings shared with the inner request handlers. It is set by
     * startQualityControlToNext and replaced by a bare instance in addGetRoomNoRequest, so
     * handlers read whichever session was started last.
     */
    private QualitySettings mQualitySettings;
    /**
     * Error codes passed to QualityControlCallback.onError: 0 when storage is unavailable, 1 when
     * the result upload fails, 2 when recording errors or ends without a result, 3 on an
     * unsupported OS level, and 4 for the upload result code 50405, where the message carries the
     * locally stored record status.
     */
    public static final int ErrorCode_SDCard_UnMount = 0;
    public static final int ErrorCode_UploadInfo = 1;
    public static final int ErrorCode_CancelAIQuality = 2;
    public static final int ErrorCode_UnSupport_AIQuality = 3;
    public static final int ErrorCode_RtcVideoStatus = 4;
    public static final String TAG = "QualityControl";
    /**
     * Maps a key to "1" or "0" for whether every point was recorded. saveUploadReqParam keys it by
     * the recording file path and handleCertificationResult keys it by business number, so both
     * kinds of key live in this one map.
     */
    public Map<String, String> mWaitUploadMap = new HashMap<>();
    /**
     * Business number to the silent proportion reported by the recorder; getFileVoiceCheck grades
     * it and falls back to the shared-preference copy under businessNo + "no_voice".
     */
    public Map<String, Float> mNoVoiceMap = new HashMap<>();
    /**
     * Business number to the RTC file id returned by the result upload. uploadQualityInfo removes
     * the entry when it is called without an rtcFileId and stores a new one from a successful
     * response.
     */
    public Map<String, String> mRtcUrlMap = new HashMap<>();
    /**
     * Command second-type codes; initSecondAISetting appends a command's text guide tip to its
     * node remark when the command has either of these literal codes.
     */
    public static final String SPEECK_VOICE_CONTENT = "11";
    public static final String SHOW_VOICE_CONTENT = "12";

    /**
     * Private, so the only instance comes from getInstance.
     */
    private QualityControl() {
    }

    /**
     * Fills the shared AiSettings object in place and returns that same object. Each of the five
     * roles is reset, then given a name, a fixed role label, a fixed DrRole code and an id type.
     * The pass rate and face similarity must be numeric strings, because parseDouble throws
     * otherwise, and getFolder must not return null.
     */
    private AiSettings buildAiSetting(AiSettings aiSettings, QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, Map<String, String> map) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{aiSettings, qualitySettings, paRecoredRecorderRuleRemindData, map}, this, changeQuickRedirect, false, 5379, new Class[]{AiSettings.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Map.class}, AiSettings.class);
        if (e.isSupported) {
            return (AiSettings) e.result;
        }
        aiSettings.setAppId(qualitySettings.getAppId());
        aiSettings.setCompanyNo(qualitySettings.getCompanyNo());
        aiSettings.setBusinessNo(qualitySettings.getBusinessNo());
        VedioPerson app = aiSettings.getApp();
        // reset clears values left from a previous session, because the same person objects are
        // reused across recordings and restarts.
        app.reset();
        app.setIdName(qualitySettings.getApplicant());
        app.setRoleName("投保人");
        app.setDrRole("7");
        app.setIdType(qualitySettings.getApplicantIdType());
        // The id number and type 1 are set only for id type "01" with a non-empty number. Any
        // other type keeps the reset defaults, and the id type string is still passed on.
        if (!TextUtils.isEmpty(qualitySettings.getApplicantIdType()) && qualitySettings.getApplicantIdType().equals("01") && !TextUtils.isEmpty(qualitySettings.getApplicantID())) {
            app.setType(1);
            app.setIdCardNum(qualitySettings.getApplicantID());
        }
        VedioPerson emp = aiSettings.getEmp();
        emp.reset();
        emp.setIdName(qualitySettings.getEmpName());
        emp.setRoleName("代理人");
        emp.setDrRole("6");
        emp.setIdType(qualitySettings.getEmpIdType());
        if (!TextUtils.isEmpty(qualitySettings.getEmpIdType()) && qualitySettings.getEmpIdType().equals("01") && !TextUtils.isEmpty(qualitySettings.getEmpID())) {
            emp.setType(1);
            emp.setIdCardNum(qualitySettings.getEmpID());
        }
        // Any non-null agent object sets the agent's type to 2, even after the "01" branch above
        // has set 1, so the agent wins.
        if (qualitySettings.getAgent() != null) {
            emp.setType(2);
        }
        VedioPerson secondEmp = aiSettings.getSecondEmp();
        secondEmp.reset();
        secondEmp.setIdName(qualitySettings.getSecondEmpName());
        secondEmp.setRoleName("辅代理人");
        secondEmp.setDrRole("9");
        secondEmp.setIdType(qualitySettings.getSecondEmpIdType());
        if (!TextUtils.isEmpty(qualitySettings.getSecondEmpIdType()) && qualitySettings.getSecondEmpIdType().equals("01") && !TextUtils.isEmpty(qualitySettings.getSecondEmpIdNo())) {
            secondEmp.setType(1);
            secondEmp.setIdCardNum(qualitySettings.getSecondEmpIdNo());
        }
        VedioPerson mainInsuran = aiSettings.getMainInsuran();
        mainInsuran.reset();
        mainInsuran.setIdName(qualitySettings.getMainInsuranName());
        // With a second insured person, the main one is labelled as insured person one
        if (map != null && !TextUtils.isEmpty(map.get("hasSecondInsurant")) && TextUtils.equals("Y", map.get("hasSecondInsurant"))) {
            mainInsuran.setRoleName("被保人一");
        } else {
            mainInsuran.setRoleName("被保人");
        }
        mainInsuran.setDrRole("8");
        mainInsuran.setIdType(qualitySettings.getMainInsuranType());
        if (!TextUtils.isEmpty(qualitySettings.getMainInsuranType()) && qualitySettings.getMainInsuranType().equals("01") && !TextUtils.isEmpty(qualitySettings.getMainInsuranNo())) {
            mainInsuran.setType(1);
            mainInsuran.setIdCardNum(qualitySettings.getMainInsuranNo());
        }
        VedioPerson secondInsuran = aiSettings.getSecondInsuran();
        secondInsuran.reset();
        secondInsuran.setIdName(qualitySettings.getInsSecondName());
        secondInsuran.setRoleName("被保人二");
        secondInsuran.setDrRole("27");
        secondInsuran.setIdType(qualitySettings.getInsSecondIdType());
        if (!TextUtils.isEmpty(qualitySettings.getInsSecondIdType()) && "01".contains(qualitySettings.getInsSecondIdType()) && !TextUtils.isEmpty(qualitySettings.getInsSecondNo())) {
            secondInsuran.setType(1);
            secondInsuran.setIdCardNum(qualitySettings.getInsSecondNo());
        }
        // The edited person objects are written back onto the settings so the five roles are set
        // explicitly before the rates and file paths.
        aiSettings.setApp(app);
        aiSettings.setEmp(emp);
        aiSettings.setSecondEmp(secondEmp);
        aiSettings.setMainInsuran(mainInsuran);
        aiSettings.setSecondInsuran(secondInsuran);
        // Percent strings from the rule data become fractions: a pass rate of "85" becomes 0.85f,
        // and a similarity of "70.5" becomes 0.705.
        aiSettings.setAiVedioPassRate(((float) Double.parseDouble(paRecoredRecorderRuleRemindData.getAiVedioPassRate())) / 100.0f);
        aiSettings.setAiFaceSimilarity(Double.parseDouble(paRecoredRecorderRuleRemindData.getAiFaceSimilarity()) / 100.0d);
        aiSettings.setFileName(qualitySettings.getFileName());
        // The source path is the folder of the recording file, while the file name is set on its
        // own line above; the recorder needs both.
        aiSettings.setSourcePath(qualitySettings.getFolder().getAbsolutePath());
        return aiSettings;
    }

    /**
     * Returns HAS_ALL_POINTS or NOTHAS_ALL_POINTS. handleCertificationResult stores the result
     * under the business number so the draft box can later check it through isHasAllPoints.
     */
    private String checkHasRecordAll(PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, CertificationResult certificationResult) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{paRecoredRecorderRuleRemindData, certificationResult}, this, changeQuickRedirect, false, 5387, new Class[]{PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, CertificationResult.class}, String.class);
        if (e.isSupported) {
            return (String) e.result;
        }
        List<?> extendList = certificationResult.getExtendList();
        // The session screens hand over no extend list: their own node results tell.
        if (extendList == null) {
            return QualityResultControl.getInstance().isRecordAllNode() ? HAS_ALL_POINTS : NOTHAS_ALL_POINTS;
        }
        // When fewer entries were recorded than there are rules, the result is "0" straight away,
        // without building the set.
        int extendCount = extendList.size();
        int ruleCount = paRecoredRecorderRuleRemindData.getRuleList().size();
        String result = NOTHAS_ALL_POINTS;
        if (extendCount < ruleCount) {
            return NOTHAS_ALL_POINTS;
        }
        // All points are recorded only when every rule appears once among the distinct recorded entries
        HashSet hashSet = new HashSet(extendList);
        if (paRecoredRecorderRuleRemindData.getRuleList().size() == hashSet.size()) {
            result = HAS_ALL_POINTS;
        }
        return result;
    }

    /**
     * Builds the body posted by uploadQualityInfo and saved by saveUploadReqParam for a later
     * retry. The sign is computed once, partway through, so only the keys put before it are
     * signed. roomId carries the remote room, sync time or certification tag, depending on the
     * caller.
     */
    private Map<String, Object> createUploadReqParam(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, CertificationResult certificationResult, String roomId) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{qualitySettings, paRecoredRecorderRuleRemindData, certificationResult, roomId}, this, changeQuickRedirect, false, 5382, new Class[]{QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, CertificationResult.class, String.class}, Map.class);
        if (e.isSupported) {
            return (Map) e.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("appId", qualitySettings.getAppId());
        hashMap.put("companyNo", qualitySettings.getCompanyNo());
        // recordType "01", status "02" and aiCmdResultMark "Y" are fixed literals sent with every
        // upload.
        hashMap.put("recordType", "01");
        hashMap.put("key", qualitySettings.getUuid());
        hashMap.put("businessNo", qualitySettings.getBusinessNo());
        hashMap.put("empNo", qualitySettings.getEmpNo());
        hashMap.put("status", "02");
        hashMap.put("recordTimeBegin", certificationResult.getStartTime());
        hashMap.put("recordTimeEnd", certificationResult.getEndTime());
        hashMap.put("ruleCode", paRecoredRecorderRuleRemindData.getRuleCode());
        hashMap.put("sourcePath", qualitySettings.getFilePath());
        // The screen-video path and key are added only when non-empty, so a recording without a
        // screen capture carries neither key.
        if (!TextUtils.isEmpty(certificationResult.getFullScreenMP4Path())) {
            hashMap.put("screenVideoSourcePath", certificationResult.getFullScreenMP4Path());
        }
        if (!TextUtils.isEmpty(certificationResult.getFullScreenFileKey())) {
            hashMap.put("screenVideoKey", certificationResult.getFullScreenFileKey());
        }
        hashMap.put("aiResult", certificationResult.getAiResult());
        hashMap.put("token", DrManager.getInstance().getToken());
        // The sign phase is sent only when AI check 0 is enabled and a phase was set globally.
        if (CommonConstants.getAiCheckByIndex(0) && !TextUtils.isEmpty(CommonConstants.SignPhase)) {
            hashMap.put("documentSignPhase", CommonConstants.SignPhase);
        }
        // In remote mode the room id replaces the local file source path and the uuid key. This
        // happens before signing, so the sign covers roomId and not the dropped keys.
        if (!TextUtils.isEmpty(roomId)) {
            hashMap.put("roomId", roomId);
            hashMap.remove("sourcePath");
            hashMap.remove("key");
        }
        hashMap.put("disconnectionTimeList", certificationResult.getDisconnectionTimeList());
        hashMap.put("aiCmdResultMark", "Y");
        // Signs the map as it stands now. The extend list, sign phase list, environment list and
        // location list added below are sent but not part of the sign.
        hashMap.put("sign", PaRecoredSignUtil.generateParamStr(hashMap, qualitySettings.getSceKey()));
        hashMap.put("aiCheckExtendList", certificationResult.getAiCheckExtendList());
        // Each merged business number becomes one {consolidationBusinessNo, signPhase} entry. For
        // example, two entries in mergeSignPhaseItem produce a two-item signPhaseList.
        if (CommonConstants.getAiCheckByIndex(0) && CommonConstants.mergeSignPhaseItem != null && CommonConstants.mergeSignPhaseItem.size() > 0) {
            ArrayList signPhaseList = new ArrayList();
            for (Map.Entry<String, String> entry : CommonConstants.mergeSignPhaseItem.entrySet()) {
                HashMap signPhaseItem = new HashMap();
                signPhaseItem.put("consolidationBusinessNo", entry.getKey());
                signPhaseItem.put("signPhase", entry.getValue());
                signPhaseList.add(signPhaseItem);
            }
            hashMap.put("signPhaseList", signPhaseList);
        }
        hashMap.put("environmentTestingList", certificationResult.getEnvironmentTestingList());
        hashMap.put("userLocationManagementList", certificationResult.getUserLocationManagementList());
        // The map is logged before it is returned.
        PaLogger.d(hashMap);
        return hashMap;
    }

    /**
     * Turns the AI result code into the label used in the upload tracking events: "01" is pass,
     * "02" is fail and "03" is not checked. Any other value, including null, gives an empty
     * string.
     */
    private String getAiResult(String aiResult) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{aiResult}, this, changeQuickRedirect, false, 5396, new Class[]{String.class}, String.class);
        if (e.isSupported) {
            return (String) e.result;
        }
        if ("01".equals(aiResult)) {
            return "通过";
        } else if ("02".equals(aiResult)) {
            return "不通过";
        } else if ("03".equals(aiResult)) {
            return "未质检";
        } else {
            return "";
        }
    }

    /**
     * Asks the host app for face-authorisation consent through the global
     * CommonConstants.faceAuthorizeCallBack. If that callback is null, nothing happens: the
     * session does not start and qualityControlCallback receives no call.
     */
    private void getAuthorizeFromHost(final Context context, final QualitySettings qualitySettings, final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, final QualityControlCallback qualityControlCallback, final boolean jumpSuccessAndFinishActivity, final Map<String, String> map) {
        if (PatchDispatcher.dispatch(new Object[]{context, qualitySettings, paRecoredRecorderRuleRemindData, qualityControlCallback, new Byte(jumpSuccessAndFinishActivity ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 5389, new Class[]{Context.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, QualityControlCallback.class, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        FaceAuthorizeCallBack faceAuthorizeCallBack = CommonConstants.faceAuthorizeCallBack;
        if (faceAuthorizeCallBack != null) {
            faceAuthorizeCallBack.getAuthorizeResult(new AuthorizeResultCallBack() {
                public static PatchRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean isForward) {
                    if (PatchDispatcher.dispatch(new Object[]{new Byte(isForward ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5412, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    } else if (isForward) {
                        // Consent continues the normal start with the same arguments;
                        // jumpSuccessAndFinishActivity is the isUpdata flag from
                        // startQualityControl.
                        QualityControl.this.startQualityControlToNext(context, qualitySettings, paRecoredRecorderRuleRemindData, qualityControlCallback, jumpSuccessAndFinishActivity, map);
                    } else {
                        // Dismisses any earlier refusal dialog before a new one replaces the
                        // field, so only one can be on screen.
                        if (QualityControl.this.mAuthoDialog != null && QualityControl.this.mAuthoDialog.isShowing()) {
                            QualityControl.this.mAuthoDialog.dismiss();
                        }
                        QualityControl qualityControl = QualityControl.this;
                        qualityControl.mAuthoDialog = null;
                        qualityControl.mAuthoDialog = new OcftDrCommonDialog.Builder(context).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public static PatchRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (PatchDispatcher.dispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5413, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                DrLogger.d("COMMON", "未获取到您人脸信息授权，退出双录");
                                // The refusal path ends when the button is pressed: the dialog is
                                // closed and cleared, and qualityControlCallback receives neither
                                // success nor error.
                                QualityControl.this.mAuthoDialog.dismiss();
                                QualityControl.this.mAuthoDialog = null;
                            }
                        }).setMessage("未获取到您人脸信息授权，退出双录。").create();
                        QualityControl.this.mAuthoDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Maps the rule's AI check type to the certification tag handed to CertificationManager: "01"
     * and "03" give "3"; "04", "08", "09" and "11" give "1"; "05" and "10" give "2". Null or any
     * other type gives null; for example "08" gives "1".
     */
    private String getCertificateTag(String aiCheckType) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{aiCheckType}, this, changeQuickRedirect, false, 5381, new Class[]{String.class}, String.class);
        if (e.isSupported) {
            return (String) e.result;
        } else if (aiCheckType == null) {
            return null;
        } else if (aiCheckType.equals("01") || aiCheckType.equals("03")) {
            return "3";
        } else if (aiCheckType.equals("04") || aiCheckType.equals("08") || aiCheckType.equals("09") || aiCheckType.equals("11")) {
            return "1";
        } else if (aiCheckType.equals("05") || aiCheckType.equals("10")) {
            return "2";
        } else {
            return null;
        }
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static QualityControl getInstance() {
        PatchResult e = PatchDispatcher.dispatch(new Object[0], null, changeQuickRedirect, true, 5372, new Class[0], QualityControl.class);
        if (e.isSupported) {
            return (QualityControl) e.result;
        }
        if (instance == null) {
            synchronized (QualityControl.class) {
                if (instance == null) {
                    instance = new QualityControl();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the server clock minus the local clock in milliseconds, so local time plus the
     * offset gives server time. For example, a server time of 1,000,500 and a local time of
     * 1,000,000 give 500. A server time of 0 means no time was parsed, and the offset is 0.
     */
    private long getTimeOffset(long serverTime) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{new Long(serverTime)}, this, changeQuickRedirect, false, 5395, new Class[]{Long.TYPE}, Long.TYPE);
        if (e.isSupported) {
            return ((Long) e.result).longValue();
        } else if (serverTime == 0) {
            return 0;
        } else {
            return serverTime - System.currentTimeMillis();
        }
    }

    /**
     * Every call delegates to initSecondAISetting with the same arguments; the map is the start
     * params, which that method may add flags to.
     */
    private UnSupportCommandInfo initAISettings(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, boolean isRemoteDoubleRecord, Map<String, String> map) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{qualitySettings, paRecoredRecorderRuleRemindData, new Byte(isRemoteDoubleRecord ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 5380, new Class[]{QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Boolean.TYPE, Map.class}, UnSupportCommandInfo.class);
        if (e.isSupported) {
            return (UnSupportCommandInfo) e.result;
        }
        return initSecondAISetting(qualitySettings, paRecoredRecorderRuleRemindData, isRemoteDoubleRecord, map);
    }


    /**
     * Sets up the certification manager in its first form: only the applicant and agent roles, the
     * certificate tag from getCertificateTag, and node items with keyword lists and required pass
     * rates. It always reports the rules as supported.
     */
    private UnSupportCommandInfo initFirstAISettings(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{qualitySettings, paRecoredRecorderRuleRemindData}, this, changeQuickRedirect, false, 5377, new Class[]{QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class}, UnSupportCommandInfo.class);
        if (patchResult.isSupported) {
            return (UnSupportCommandInfo) patchResult.result;
        }
        UnSupportCommandInfo unSupportCommandInfo = new UnSupportCommandInfo();
        AiSettings AiSettings = CertificationManager.getInstance().getAiSettings();
        AiSettings.setAppId(qualitySettings.getAppId());
        AiSettings.setCompanyNo(qualitySettings.getCompanyNo());
        AiSettings.setSceKey(qualitySettings.getSceKey());
        AiSettings.setBusinessNo(qualitySettings.getBusinessNo());

        VedioPerson app = AiSettings.getApp();
        // The reset clears values left in the manager's shared person object from an earlier
        // session.
        app.reset();
        app.setIdName(qualitySettings.getApplicant());
        app.setDrRole("7");
        app.setIdType(qualitySettings.getApplicantIdType());
        if (!TextUtils.isEmpty(qualitySettings.getApplicantIdType()) && qualitySettings.getApplicantIdType().equals("01") && !TextUtils.isEmpty(qualitySettings.getApplicantID())) {
            app.setType(1);
            app.setIdCardNum(qualitySettings.getApplicantID());
        }

        VedioPerson emp = AiSettings.getEmp();
        emp.reset();
        emp.setIdName(qualitySettings.getEmpName());
        emp.setDrRole("6");
        emp.setIdType(qualitySettings.getEmpIdType());
        if (!TextUtils.isEmpty(qualitySettings.getEmpIdType()) && qualitySettings.getEmpIdType().equals("01") && !TextUtils.isEmpty(qualitySettings.getEmpID())) {
            emp.setType(1);
            emp.setIdCardNum(qualitySettings.getEmpID());
        }

        if (qualitySettings.getAgent() != null) {
            emp.setType(2);
        }
        AiSettings.setApp(app);
        AiSettings.setEmp(emp);
        AiSettings.setAiVedioPassRate((float) Double.parseDouble(paRecoredRecorderRuleRemindData.getAiVedioPassRate()) / 100.0F);
        AiSettings.setAiFaceSimilarity(Double.parseDouble(paRecoredRecorderRuleRemindData.getAiFaceSimilarity()) / 100);
        AiSettings.setFileName(qualitySettings.getFileName());
        AiSettings.setSourcePath(qualitySettings.getFolder().getAbsolutePath());


        String aiCheckType = paRecoredRecorderRuleRemindData.getAiCheckType();
        String certificateTag = getCertificateTag(aiCheckType);
        // A null tag is set as is when the check type is missing or not mapped.
        CertificationManager.getInstance().setCertificateTag(certificateTag);

        List<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList> ruleList = paRecoredRecorderRuleRemindData.getRuleList();
        List<NodeItem> nodeItemList = new ArrayList<>();
        // Nodes form a chain by point code. For codes 101, 102 and 103, node 102 gets last 101 and
        // next 103; the first node's last is -1 and the final node's next is 0.
        for (int i = 0; i < ruleList.size(); i++) {
            PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList mRuleList = ruleList.get(i);
            NodeItem nodeItem = new NodeItem();
            nodeItem.setPointCode(Integer.valueOf(mRuleList.getPointCode()));
            nodeItem.setPointName(mRuleList.getPointName());
            nodeItem.setRemark(mRuleList.getRemark());
            // An empty rate gives 0. Otherwise the value is read as an integer percent, so "80"
            // becomes 0.8f, while a decimal such as "80.5" throws NumberFormatException.
            if (TextUtils.isEmpty(mRuleList.getAiRequiredPassRate())) {
                nodeItem.setRequireRate(0);
            } else {
                nodeItem.setRequireRate(Integer.parseInt(mRuleList.getAiRequiredPassRate()) / 100f);
            }
            if (i >= 1) {
                nodeItem.setLastPoint(Integer.valueOf(ruleList.get(i - 1).getPointCode()));
            } else {
                nodeItem.setLastPoint(-1);
            }

            if (i == ruleList.size() - 1) {
                nodeItem.setNextPoint(0);//结束节点
            } else {
                nodeItem.setNextPoint(Integer.valueOf(ruleList.get(i + 1).getPointCode()));
            }
            //添加要求关键字
            String aiAudioRequiredKeyword = mRuleList.getAiAudioRequiredKeyword();
            if (TextUtils.isEmpty(aiAudioRequiredKeyword)) {
                nodeItem.setRequireKeyWords(null);
            } else {
                // Keywords are separated by '#': "a#b" becomes ["a","b"]. An empty string gives
                // null rather than an empty array.
                nodeItem.setRequireKeyWords(aiAudioRequiredKeyword.split("#"));
            }
            //添加禁止关键字
            String aiAudioMisdirectKeyword = mRuleList.getAiAudioMisdirectKeyword();
            if (TextUtils.isEmpty(aiAudioMisdirectKeyword)) {
                nodeItem.setDirectKeyWords(null);
            } else {
                nodeItem.setDirectKeyWords(aiAudioMisdirectKeyword.split("#"));
            }
            nodeItem.setMaxContrastCount(mRuleList.getMaxContrastCount());
            nodeItem.setContrastCrew(mRuleList.getContrastCrew());
            nodeItem.setContrastIntervalTime(mRuleList.getContrastIntervalTime());
            nodeItemList.add(nodeItem);
        }
        // Node data must be set before the names and settings below; all of them land on the same
        // manager singleton.
        CertificationManager.getInstance().setNodeData(nodeItemList);


        List<String> nodeNames = new ArrayList<>();
        Iterator<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList> iterator = ruleList.iterator();
        while (iterator.hasNext()) {
            PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList mRuleList = iterator.next();
            nodeNames.add(mRuleList.getPointName());
        }
        // 设置节点名称
        CertificationManager.getInstance().setNodeNames(nodeNames);
        CertificationManager.getInstance().setAiSettings(AiSettings);
        unSupportCommandInfo.setSupport(true);
        return unSupportCommandInfo;
    }


    /**
     * Builds the node items for a recording and checks each command against the mode. It returns
     * an unsupported result with a tip at the first offending command. Work done before that point
     * stays done: share-screen roles and reqParam flags already added remain. The node items and
     * settings are handed to the manager only when every command passes. It also runs again from
     * onRestartRecord.
     */
    private UnSupportCommandInfo initSecondAISetting(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, boolean isRemoteDoubleRecord, Map<String, String> reqParam) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{qualitySettings, paRecoredRecorderRuleRemindData, new Byte(isRemoteDoubleRecord ? (byte) 1 : (byte) 0), reqParam}, this, changeQuickRedirect, false, 5378, new Class[]{QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Boolean.TYPE, Map.class}, UnSupportCommandInfo.class);
        if (patchResult.isSupported) {
            return (UnSupportCommandInfo) patchResult.result;
        }
        UnSupportCommandInfo unSupportCommandInfo = new UnSupportCommandInfo();
        // The role and rate settings come from buildAiSetting, which edits the manager's own
        // AiSettings object.
        AiSettings AiSettings = buildAiSetting(CertificationManager.getInstance().getAiSettings(), qualitySettings, paRecoredRecorderRuleRemindData, reqParam);

        List<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList> ruleList = paRecoredRecorderRuleRemindData.getRuleList();
        // Sets the global consolidation flag; only the exact "Y" counts as true.
        CommonConstants.IS_CONSOLIDATION = "Y".equals(paRecoredRecorderRuleRemindData.getIsConsolidation());

        // 设置每个章节的节点信息
        List<NodeItem> nodeItemList = new ArrayList<>();
        Set<String> shareScreenRoles = CertificationManager.getInstance().getShareScreenRoles();
        // The set belongs to the manager and is cleared first, so roles from an earlier run or
        // restart do not carry over into this one.
        shareScreenRoles.clear();
        for (int i = 0; i < ruleList.size(); i++) {
            PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList mRuleList = ruleList.get(i);
            NodeItem nodeItem = new NodeItem();
            // The chapter index is the rule's position, so commands and nodes can refer back to
            // their chapter by index.
            nodeItem.setChapterIndex(i);
            nodeItem.setPointCode(Integer.valueOf(mRuleList.getPointCode()));
            nodeItem.setPointName(mRuleList.getPointName());
            nodeItem.setSpeechCode(mRuleList.getSpeechCode());
            nodeItem.setIdIcpDrPointInfo(mRuleList.getIdIcpDrPointInfo());
            nodeItem.setScriptId(mRuleList.getScriptId());
            nodeItem.setIsLoop(mRuleList.getIsLoop());
            // A node takes the rule's own business number only when the rule has one; otherwise
            // the node keeps its default.
            if (mRuleList.getBusinessNo() != null) {
                nodeItem.setBusinessNo(mRuleList.getBusinessNo());
            }
            if (i >= 1) {
                nodeItem.setLastPoint(Integer.valueOf(ruleList.get(i - 1).getPointCode()));
            } else {
                nodeItem.setLastPoint(-1);
            }

            if (i == ruleList.size() - 1) {
                nodeItem.setNextPoint(0);//结束节点
            } else {
                nodeItem.setNextPoint(Integer.valueOf(ruleList.get(i + 1).getPointCode()));
            }
            for (int j = 0; j < mRuleList.getCmdList().size(); j++) {
                Command command = mRuleList.getCmdList().get(j);
                // Commands are changed in place: their chapter and position indexes are set here,
                // and the same command list is later attached to the node.
                command.setChapterIndex(i);
                command.setCommandIndex(j);
                if ("12".equals(command.getCmdSecondType()) || "11".equals(command.getCmdSecondType())) {
                    // Tips from each type "11" or "12" command are joined onto the node remark
                    // with no separator, starting from an empty string when the remark is null.
                    nodeItem.setRemark((nodeItem.getRemark() == null ? "" : nodeItem.getRemark()) + command.getTextGuideTips());
                }
                // Types "20" and "17" are screen-share commands: their executing role is collected
                // for sharing and each is marked to show insurance content. The others are marked
                // not to.
                if ("20".equals(command.getCmdSecondType()) || "17".equals(command.getCmdSecondType())) {
                    //需要投屏的指令，记录投屏角色
                    String executeRole = command.getExecuteRole();
                    DrLogger.logcat("RECORDING", "指令类型：" + command.getCmdSecondType() + ", 指令名称：" + command.getCmdName() + "，需要投屏的角色：" + executeRole);
                    if (!TextUtils.isEmpty(executeRole)) {
                        shareScreenRoles.add(executeRole);
                    }
                    command.setInSuranceShow(true);
                    // Each screen document code puts a fixed "1" flag into reqParam, so reqParam
                    // must be a mutable map. Codes 14 and 26 need agent id type "01", and code 15
                    // needs second-agent id type "01"; the other codes need nothing more.
                    if ("24".equals(command.getScreenDocuments())) {
                        reqParam.put("cerauthApp", "1");
                    }
                    if ("25".equals(command.getScreenDocuments())) {
                        reqParam.put("cerauthIns", "1");
                    }
                    if ("14".equals(command.getScreenDocuments()) && "01".equals(qualitySettings.getEmpIdType())) {
                        reqParam.put("cerauthEmp", "1");
                    }
                    if ("26".equals(command.getScreenDocuments()) && "01".equals(qualitySettings.getEmpIdType())) {
                        reqParam.put("departureCerauthEmp", "1");
                    }
                    if ("15".equals(command.getScreenDocuments()) && "01".equals(qualitySettings.getSecondEmpIdType())) {
                        reqParam.put("cerauthEmpSecond", "1");
                    }
                    if ("21".equals(command.getScreenDocuments())) {
                        reqParam.put("licensedEmp", "1");
                    }
                    if ("22".equals(command.getScreenDocuments())) {
                        reqParam.put("licensedEmpSecond", "1");
                    }
                } else {
                    command.setInSuranceShow(false);
                }
                // Type "34" adds role "1" to the share set before the remote check below, so a
                // rejected remote run still leaves that role in the set.
                if ("34".equals(command.getCmdSecondType())) {
                    shareScreenRoles.add("1");
                }
                // The mode checks run in order: remote rejects types "35" and "34", on-site
                // rejects "20", and then any type CommandControl does not recognise is rejected
                // with a tip to upgrade.
                if (isRemoteDoubleRecord && "35".equals(command.getCmdSecondType())) {
                    unSupportCommandInfo.setSupport(false);
                    unSupportCommandInfo.setUnSupportTip("远程双录不支持等待签名指令，请联系机构管理员处理");
                    return unSupportCommandInfo;
                }
                if (isRemoteDoubleRecord && "34".equals(command.getCmdSecondType())) {
                    unSupportCommandInfo.setSupport(false);
                    unSupportCommandInfo.setUnSupportTip("远程双录不支持签字指令，请联系机构管理员处理");
                    return unSupportCommandInfo;
                }
                if (!isRemoteDoubleRecord && "20".equals(command.getCmdSecondType())) {
                    unSupportCommandInfo.setSupport(false);
                    unSupportCommandInfo.setUnSupportTip("现场双录不支持空中签名指令，请联系机构管理员处理");
                    return unSupportCommandInfo;
                }
                if (CommandControl.getInstance().checkUnrecognizedCommand(command.getCmdSecondType())) {
                    unSupportCommandInfo.setSupport(false);
                    unSupportCommandInfo.setUnSupportTip("未识别指令，请升级到最新版本");
                    return unSupportCommandInfo;
                }
            }
            nodeItem.setCommands(mRuleList.getCmdList());
            nodeItemList.add(nodeItem);
        }
        // The same list is set as both the current and the full node list.
        CertificationManager.getInstance().setNodeItems(nodeItemList);
        CertificationManager.getInstance().setAllNodeItems(nodeItemList);

        List<String> nodeNames = new ArrayList<>();
        Iterator<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList> iterator = ruleList.iterator();
        while (iterator.hasNext()) {
            PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList mRuleList = iterator.next();
            nodeNames.add(mRuleList.getPointName());
        }
        // 设置节点名称
        CertificationManager.getInstance().setNodeNames(nodeNames);
        CertificationManager.getInstance().setAiSettings(AiSettings);
        unSupportCommandInfo.setSupport(true);
        return unSupportCommandInfo;
    }



    //保存上传接口请求参数
    private void saveUploadReqParam(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, CertificationResult certificationResult, String syncTime) {
        // Stores what is needed to retry the upload later. The full upload body is saved in the
        // database under the business number. The shared preferences get the all-points flag under
        // the recording file path and the AI result code under the business number. The flag comes
        // from QualityResultControl, not from checkHasRecordAll.
        if (PatchProxy.proxy(new Object[]{qualitySettings, paRecoredRecorderRuleRemindData, certificationResult, syncTime}, this, changeQuickRedirect, false, 5383, new Class[]{QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, CertificationResult.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> reqParam = createUploadReqParam(qualitySettings, paRecoredRecorderRuleRemindData, certificationResult, syncTime);

        // The record bean is saved before the request parameters; both are keyed by business
        // number.
        DrOptimizationHandler.getInstance().saveRecordBeanToDB(qualitySettings.getBusinessNo());
        DrOptimizationHandler.getInstance().saveUpdateInfoRequestParam(qualitySettings.getBusinessNo(), reqParam);
        String waitUploadSign = qualitySettings.getFilePath();
        String waitVal = "0";
        if (QualityResultControl.getInstance().isRecordAllNode()) {//节点流程完整标识处理
            waitVal = "1";
        }
        mWaitUploadMap.put(waitUploadSign, waitVal);
        // The flag is written to memory and to preferences, so isHasAllPoints can still answer
        // after the memory map is gone.
        PaRecordedSPUtils.putString(DrManager.getInstance().getAppContext(), waitUploadSign, waitVal);
        PaRecordedSPUtils.putString(DrManager.getInstance().getAppContext(), qualitySettings.getBusinessNo(), certificationResult.getAiResult());
    }


    /**
     * Sends one tracking event whose single value starts with the business number, then the
     * failure reason (left out when the click label is empty), then the SDK version and the
     * recording mode.
     */
    private void skyEyeForAiCommand(Context context, String skyEyeNeedId, String skyEyeNeedLabel, String skyEyeClickLabel) {
        if (PatchProxy.proxy(new Object[]{context, skyEyeNeedId, skyEyeNeedLabel, skyEyeClickLabel}, this, changeQuickRedirect, false, 5397, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String faultReason;
        if (skyEyeClickLabel.equals("")) {
            faultReason = "条形码号:" + CertificationManager.getInstance().getAiSettings().getBusinessNo()
                    + "/SDK版本:" + AppUtil.getSdkVersion() + "/双录模式:";
        } else {
            faultReason = "条形码号:" + CertificationManager.getInstance().getAiSettings().getBusinessNo()
                    + "/失败原因：" + skyEyeClickLabel + "/SDK版本:" + AppUtil.getSdkVersion() + "/双录模式:";
        }
        // The mode is remote when either remote authority flag is "1", and on-site otherwise.
        if ("1".equals(CommonConstants.NEW_REMOTE_DOUBLE_RECORD_AUTHORITY) || "1".equals(CommonConstants.REMOTE_DOUBLE_RECORD_AUTHORITY)) {
            faultReason += "远程双录";
        } else {
            faultReason += "现场双录";
        }
        map.put("质检参数", faultReason);
        SkyEyeUtil.onEventV3(context, skyEyeNeedId, skyEyeNeedLabel, map);
    }


    /**
     * 开始考试
     */
    private void startCertifucation(final Context context, final String certificationTag, final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderRuleRemind, final long timeLimit, final QualitySettings qualitySettings, final Map<String, String> reqParam, final QualityControlCallback qualityControlCallback,
                                    final boolean isRemoteDoubleRecord, final String syncTime) {
        // Starts the certification-manager recorder on an Activity; a context that is not an
        // Activity fails the cast. Callers pass firstRecord as certificationTag and the server
        // time offset as timeLimit. The listener saves and uploads the result when recording
        // completes and reports error 2 when it fails.
        if (PatchProxy.proxy(new Object[]{context, certificationTag, recorderRuleRemind, new Long(timeLimit), qualitySettings, reqParam, qualityControlCallback, new Byte(isRemoteDoubleRecord ? (byte) 1 : (byte) 0), syncTime}, this, changeQuickRedirect, false, 5394, new Class[]{Context.class, String.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Long.TYPE, QualitySettings.class, Map.class, QualityControlCallback.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CertificationManager.getInstance().startCertification((Activity) context, certificationTag, null, timeLimit, new OnCertificationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 重新录制
             */
            @Override
            public void onRestartRecord() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5423, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A restart gets a new file, named "AD" plus a dash-free random UUID and ".mp4",
                // in the app file directory. The shared qualitySettings is updated in place, so
                // the later save and upload use the new uuid, name and path.
                File dateDir = DeviceUtil.getAppFileDirectory(DrManager.getInstance().getAppContext());
                String uuid = "AD" + UUID.randomUUID().toString().replace("-", "");
                String recordFileName = uuid + ".mp4";
                String fileUrl = dateDir.getAbsolutePath() + File.separator + recordFileName;
                qualitySettings.setUuid(uuid);
                qualitySettings.setFileName(recordFileName);
                qualitySettings.setFilePath(fileUrl);

                // Node items are rebuilt for the new run. The remote flag is worked out again from
                // reqParam: recordMode "2", compared case-insensitively.
                initSecondAISetting(qualitySettings, recorderRuleRemind, "2".equalsIgnoreCase(reqParam.get("recordMode")), reqParam);
            }

            @Override
            public void onCertificationComplete(Context callbackContext, CertificationResult certificationResult, float noVoiceTime) {
                if (PatchProxy.proxy(new Object[]{callbackContext, certificationResult, new Float(noVoiceTime)}, this, changeQuickRedirect, false, 5424, new Class[]{Context.class, CertificationResult.class, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("代理人编号", qualitySettings.getEmpNo());
                map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
                map.put("状态", "成功");
                SkyEyeUtil.onEvent(context, "完成录制", "远程—代理人—录中—完成录制", map);
                CommandControl.getInstance().saveLastCommandAiRiskVoice();
                //保存上传接口请求参数
                saveUploadReqParam(qualitySettings, recorderRuleRemind, certificationResult, null);
                //记录无声时间
                String businessCode = qualitySettings.getBusinessNo();
                // The silent proportion is kept in memory and in preferences under businessNo +
                // "no_voice"; getFileVoiceCheck reads it back.
                mNoVoiceMap.put(businessCode, noVoiceTime);
                PaRecordedSPUtils.putFloat(DrManager.getInstance().getAppContext(), businessCode + "no_voice", noVoiceTime);
                handleCertificationResult(callbackContext, qualitySettings, recorderRuleRemind, certificationResult, qualityControlCallback, null);
            }

            @Override
            public void onCertificationError(Context callbackContext, int error) {
                if (PatchProxy.proxy(new Object[]{callbackContext, new Integer(error)}, this, changeQuickRedirect, false, 5426, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("代理人编号", qualitySettings.getEmpNo());
                map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
                map.put("状态", "失败");
                SkyEyeUtil.onEvent(context, "完成录制", "远程—代理人—录中—完成录制", map);
                PaLogger.d("onCertificationError");
                qualityControlCallback.onError(callbackContext, ErrorCode_CancelAIQuality, null);
            }

            /**
             * 录制完成回调
             */
            @Override
            public void onCertificationComplete(Context context, CertificationResult certificationResult, float noVoiceTime, String syncTime) {
                if (PatchProxy.proxy(new Object[]{context, certificationResult, new Float(noVoiceTime), syncTime}, this, changeQuickRedirect, false, 5425, new Class[]{Context.class, CertificationResult.class, Float.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                CommandControl.getInstance().saveLastCommandAiRiskVoice();
                //保存上传接口请求参数
                saveUploadReqParam(qualitySettings, recorderRuleRemind, certificationResult, syncTime);
                //记录无声时间
                String businessCode = qualitySettings.getBusinessNo();
                mNoVoiceMap.put(businessCode, noVoiceTime);
                PaRecordedSPUtils.putFloat(DrManager.getInstance().getAppContext(), businessCode + "no_voice", noVoiceTime);
                handleCertificationResult(context, qualitySettings, recorderRuleRemind, certificationResult, qualityControlCallback, syncTime);
            }
        }, isRemoteDoubleRecord, reqParam, syncTime);
    }


    /**
     * Starts the record-flow helper used for mode "4". currentServiceTime is the server time from
     * startShareH5, or an empty string when it was not fetched.
     */
    private void startMultiRecord(final Activity context,final QualitySettings qualitySettings,
                                  final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderRuleRemind,
                                  final QualityControlCallback qualityControlCallback, final Map<String, String> params,
                                  String currentServiceTime) {
        if (PatchProxy.proxy(new Object[]{context, qualitySettings, recorderRuleRemind, qualityControlCallback, params, currentServiceTime}, this, changeQuickRedirect, false, 5393, new Class[]{Activity.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, QualityControlCallback.class, Map.class, String.class}, Void.TYPE).isSupport) {
            return;
        }
        RecordFlowHelper.startRecordFlow(context,params, new CertificationListener() {
            public static PatchRedirect changeQuickRedirect;

            @Override
            public void onCertificationComplete(Context context, CertificationResult result, String certificationTag,
                                                float noVoice) {
                if (PatchProxy.proxy(new Object[]{context, result, certificationTag, new Float(noVoice)}, this, changeQuickRedirect, false, 5421, new Class[]{Context.class, CertificationResult.class, String.class, Float.TYPE}, Void.TYPE).isSupport) {
                    return;
                }
                // Saves the retry body with the certification tag as room id; a null result skips
                // the save.
                QualityControl.this.checkRecordResult(qualitySettings,recorderRuleRemind,result,certificationTag);
                String businessNo = qualitySettings.getBusinessNo();
                mNoVoiceMap.put(businessNo,noVoice);
                PaRecordedSPUtils.putFloat(DrManager.getInstance().getAppContext(), businessNo+"no_voice",noVoice);
                // recognizeCurrent runs after the silent proportion is stored and before the
                // result is handled and uploaded.
                RecordFlow.getInstance().recognizeCurrent();
                QualityControl.this.handleMultipleRecordResult(context, qualitySettings, recorderRuleRemind,
                        result, qualityControlCallback, certificationTag);
            }

            @Override
            public void onCertificationError(Context context, int errorCode) {
                if (PatchProxy.proxy(new Object[]{context, new Integer(errorCode)}, this, changeQuickRedirect, false, 5422, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupport) {
                    return;
                }
                // Any record-flow error is reported as ErrorCode_CancelAIQuality with no message.
                qualityControlCallback.onError(context, ErrorCode_CancelAIQuality, null);
            }

        } ,currentServiceTime);
    }


    /**
     * Does the real start once consent is given. It checks preconditions, sets shared state,
     * registers handlers and fills params, then picks the recorder. Unsupported commands end with
     * a toast and no callback call.
     */
    private void startQualityControlToNext(
            Context context,
            QualitySettings qualitySettings,
            PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderRuleRemind,
            QualityControlCallback qualityControlCallback,boolean jumpSuccessAndFinishActivity, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, qualitySettings, recorderRuleRemind, qualityControlCallback, new Byte(jumpSuccessAndFinishActivity ? (byte) 1 : (byte) 0), params}, this, changeQuickRedirect, false, 5390, new Class[]{Context.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, QualityControlCallback.class, Boolean.TYPE, Map.class}, Void.TYPE).isSupport) {
            return;
        }

        // Pending log data is uploaded first, even if a check below ends the start.
        OcftLogHttpUtil.getInstance().uploadLogData();
        /**
         * 校验参数
         */
        if (qualityControlCallback == null) {
            throw new IllegalArgumentException("qualityControlCallback must not null");
        }
        // API levels up to JELLY_BEAN_MR2 are refused with a fixed message and error code 3.
        if (!isSupportDoubleRecord()) {
            qualityControlCallback.onError(context, ErrorCode_UnSupport_AIQuality,
                    "\u5b89\u5353\u8981\u6c424.3\u4ee5\u4e0a\u7cfb\u7edf\u7248\u672c\uff0c\u60a8\u7684\u624b\u673a\u4e0d\u7b26\u5408\u8981\u6c42\uff0c\u8bf7\u7528\u5176\u4ed6\u624b\u673a\u8fdb\u884c\u89c6\u9891\u5f55\u5236");
            return;
        }
        if (!DeviceUtil.sdAvailible()) {
            qualityControlCallback
                    .onError(context, ErrorCode_SDCard_UnMount, "\u8bf7\u63d2\u5165SD\u5361\u5e76\u91cd\u8bd5");
            return;
        }

        PaLogger.d("startQualityControl: " + qualitySettings.toString());
        // params must not be null; it is logged here and filled with extra keys below.
        DrLogger.d("COMMON", params.toString());
        // The rule data's current service time is turned into a clock offset and stored globally
        // for the recorders.
        long serverTimeOffset = getTimeOffset(TimeUtil.getTime(recorderRuleRemind.getCurrentServiceTime()));
        CommonConstants.setmServerTimeOffset(serverTimeOffset);

        // Set before the handlers are registered, because they read the app id, company, business
        // number and signing key from it when they run.
        mQualitySettings = qualitySettings;

        // Each start registers fresh handler instances under fixed string keys. Screens and this
        // class fetch them by key, as startShareH5 does with "9".
        CommonHttpRequestList.getInstance().addCommonHttpRequest("0", new GetDocumentFileRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("1", new GetProductInfoRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("2", new HeartbeatRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("3", new GetDocumentIsSignRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("4", new GetRoomNoRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("5", new OperateRoomLog());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("7", new GetConfigInfoRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("8", new UpdateWaitSignRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("9", new GetServiceTimeRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("10", new GetLocationInfoRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("11", new GetLocationControlRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("12", new SignComplete());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("13", new GetIdentifyVerification());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("19", new GetLicensedVerification());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("14", new GetIdentifyVerificationControl());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("15", new GetFaceCollectRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("16", new FaceComparisonRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("17", new PornographicAndViolenceDetectRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("18", new AddOrUpdateWitnessCallRecordRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("20", new GetFaceDetectionControl());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("21", new SetFaceAndSpeechRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("23", new SetSpeechRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("25", new GetIsSupportContinue());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("26", new GetRejectConfigDetail());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("27", new GetSiteIcsSignResult());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("28", new GetDocumentFileAndRuleRequest());
        // "Y" for a first recording when the batch number is empty or not above zero, otherwise
        // "N". For example, "0" gives "Y" and "2" gives "N"; a non-numeric batch number throws
        // NumberFormatException.
        final String firstRecord = (TextUtils.isEmpty(qualitySettings.getBatchNo())
                || Integer.parseInt(qualitySettings.getBatchNo()) <= 0) ? "Y" : "N";
        // For user type "1" the log directory is named after the cached employee number; otherwise
        // it is named after the user type string.
        String historyDir = "1".equals(CommonConstants.USER_TYPE)
                ? AccountCache.getInstance().getEmpNo() : CommonConstants.USER_TYPE;
        CommonConstants.riskAsrPath = LogFileUtil.getUserLogDir(context.getApplicationContext(), historyDir).getAbsolutePath();
        // The compression ratio from the rules sets the recording bit rate.
        CertificationControl.setBitRate(recorderRuleRemind.getCompressionRatio());
        if (!TextUtils.isEmpty(params.get("recordMode"))) {
            mRecordMode = params.get("recordMode");
        }
        // Endpoint URLs and session fields go into params so the recorders and later screens can
        // read them.
        params.put("productInfoUrl", DrApiManager.getProductInfo());
        params.put("documentFileUrl", DrApiManager.getDocumentFile());
        params.put("empName", mQualitySettings.getEmpName());
        params.put("sceKey", mQualitySettings.getSceKey());
        params.put("orgCode", qualitySettings.getOrgCode());
        // Rule names are joined with commas and no trailing comma: "A","B","C" becomes "A,B,C",
        // and an empty rule list gives "".
        StringBuilder ruleName = new StringBuilder();
        for (int i = 0; i < recorderRuleRemind.getRuleList().size(); i++) {
            ruleName.append(recorderRuleRemind.getRuleList().get(i).getRuleName());
            if (i != recorderRuleRemind.getRuleList().size()-1) {
                ruleName.append(",");
            }
        }
        params.put("ruleName", ruleName.toString());
        // Mode "4" passes the first-record flag, offset and finish flag as strings, and checks the
        // commands against settings built into RecordConfigHolder's own AiSettings rather than the
        // certification manager's.
        if ("4".equals(params.get("recordMode"))) {
            params.put("firstRecord", firstRecord);
            params.put("timeOffset", serverTimeOffset + "");
            params.put("jumpSuccessAndFinishActivity", jumpSuccessAndFinishActivity ? "1" : "0");
            UnSupportCommandInfo commandInfo = RecordFlowHelper.buildUnSupportInfo(qualitySettings,
                    recorderRuleRemind, params, buildAiSetting(RecordConfigHolder.getInstance().getAiSettings(),
                            qualitySettings, recorderRuleRemind, params));
            if (!commandInfo.isSupport()) {
                PAFFToast.showBottom(commandInfo.getUnSupportTip());
                return;
            }
            // identifyVerification is "Y" or "N" from the global verify check on params.
            if (CommonConstants.getVerifyCheck(params)) {
                params.put("identifyVerification", "Y");
            } else {
                params.put("identifyVerification", "N");
            }

            // The share-screen H5 step runs only when the share flag is "1" and the host type is
            // 0; otherwise recording starts with an empty service time.
            boolean startH5 = "1".equals(CommonConstants.SHOULD_SHARE_INSURANCE_SCRIPT)
                    && CommonConstants.HOST_TYPE == 0;
            if (startH5) {
                startShareH5(context, firstRecord, recorderRuleRemind, serverTimeOffset, qualitySettings, params,
                        qualityControlCallback, jumpSuccessAndFinishActivity, params.get("recordMode"));
            } else {
                startMultiRecord((Activity) context, qualitySettings, recorderRuleRemind, qualityControlCallback, params,
                        "");
            }
        } else {
            // Outside mode "4", recordMode "2" (case-insensitive) marks remote recording. That
            // decides which command types initSecondAISetting rejects.
            boolean inform = "2".equalsIgnoreCase(params.get("recordMode"));
            UnSupportCommandInfo commandInfo = initAISettings(qualitySettings, recorderRuleRemind, inform, params);
            if (!commandInfo.isSupport()) {
                PAFFToast.showBottom(commandInfo.getUnSupportTip());
                return;
            }
            if (CommonConstants.getVerifyCheck(params)) {
                params.put("identifyVerification", "Y");
            } else {
                params.put("identifyVerification", "N");
            }
            // Here the share step applies only to on-site recording with the share flag set.
            boolean startH5 = !inform && "1".equals(CommonConstants.SHOULD_SHARE_INSURANCE_SCRIPT);
            if (startH5) {
                startShareH5(context, firstRecord, recorderRuleRemind, serverTimeOffset, qualitySettings, params,
                        qualityControlCallback, jumpSuccessAndFinishActivity, params.get("recordMode"));
            } else {
                // By position, firstRecord fills certificationTag, the offset fills timeLimit and
                // jumpSuccessAndFinishActivity fills isRemoteDoubleRecord; the empty string means
                // no sync time.
                startCertifucation(context, firstRecord, recorderRuleRemind, serverTimeOffset, qualitySettings, params,
                        qualityControlCallback, jumpSuccessAndFinishActivity, "");
            }
        }
    }

    /**
     * Shows a loading dialog, fetches the server time through handler "9", and then starts the
     * recorder chosen by mode. Handler "9" is registered by startQualityControlToNext before this
     * is reached.
     */
    private void startShareH5(final Context context, final String firstRecord,
                              final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderRuleRemind,
                              final long serverTimeOffset, final QualitySettings qualitySettings,
                              final Map<String, String> params, final QualityControlCallback qualityControlCallback,
                              final boolean jumpSuccessAndFinishActivity, final String mode) {
        if (PatchProxy.proxy(new Object[]{context, firstRecord, recorderRuleRemind, new Long(serverTimeOffset), qualitySettings, params, qualityControlCallback, new Byte(jumpSuccessAndFinishActivity ? (byte) 1 : (byte) 0), mode}, this, changeQuickRedirect, false, 5392, new Class[]{Context.class, String.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Long.TYPE, QualitySettings.class, Map.class, QualityControlCallback.class, Boolean.TYPE, String.class}, Void.TYPE).isSupport) {
            return;
        }
        showLoading(context);
        ICommonHttpRequest getServiceTime = CommonHttpRequestList.getInstance().getCommonHttpRequest("9");
        if (getServiceTime != null) {
            getServiceTime.setHttpResponse(new ICommonHttpResponse() {
                public static PatchRedirect changeQuickRedirect;

                @Override
                public void onSuccessList() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5418, new Class[0], Void.TYPE).isSupport) {
                        return;
                    }
                    // A list answer only hides the dialog and starts no recorder.
                    hideLoading();
                }

                @Override
                public void onSuccess(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 5419, new Class[]{Map.class}, Void.TYPE).isSupport) {
                        return;
                    }
                    hideLoading();
                    // The value is whatever GetServiceTimeRequest put under "currentServiceTime";
                    // mode "4" gets it as the record flow's service time, and other modes get it
                    // as syncTime.
                    String currentServiceTime = (String)map.get("currentServiceTime");
                    if ("4".equals(mode)) {
                        startMultiRecord((Activity)context, qualitySettings, recorderRuleRemind, qualityControlCallback,
                                params, currentServiceTime);
                    } else {
                        startCertifucation(context, firstRecord, recorderRuleRemind, serverTimeOffset, qualitySettings,
                                params, qualityControlCallback, jumpSuccessAndFinishActivity, currentServiceTime);
                    }
                }

                @Override
                public void onFailure(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 5420, new Class[]{Map.class}, Void.TYPE).isSupport) {
                        return;
                    }
                    // A failed time fetch does not stop the session: the recorder starts with an
                    // empty service time.
                    hideLoading();
                    if ("4".equals(mode)) {
                        startMultiRecord((Activity)context, qualitySettings, recorderRuleRemind, qualityControlCallback,
                                params, "");
                    } else {
                        startCertifucation(context, firstRecord, recorderRuleRemind, serverTimeOffset, qualitySettings,
                                params, qualityControlCallback, jumpSuccessAndFinishActivity, "");
                    }
                }
            });
            Map<String, Object> postParams = new HashMap<String, Object>();
            // The device id is the only caller parameter; GetServiceTimeRequest adds company and
            // app id and signs them.
            postParams.put("deviceId", OcftCommonUtil.getDeviceId(context)); // 获取设备唯一标识
            getServiceTime.startHttpRequest(postParams);
        }
    }


    /**
     * 批量获取条码
     */
    public void addGetRoomNoRequest() {
        // Prepares a lookup of room numbers outside a full session. The shared settings are
        // replaced by a new instance holding only the SDK input's signing key, which is all
        // GetRoomNoRequest uses. Handlers that need other fields find them empty until the next
        // start.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5398, new Class[0], void.class).isSupported) {
            return;
        }
        mQualitySettings = new QualitySettings();
        mQualitySettings.setSceKey(PaRecordedSDK.getInstance().getInputParams().getSceKey());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("4", new GetRoomNoRequest());
    }


    /**
     * 批量调取A点位接口
     */
    public void addGetLocationControlRequest() {
        // Registers only the location-control handler; that handler needs neither the signing key
        // nor session fields, so it works before a session starts.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5399, new Class[0], void.class).isSupported) {
            return;
        }
        CommonHttpRequestList.getInstance().addCommonHttpRequest("11", new GetLocationControlRequest());
    }


    /**
     * 查看本地缓存的声音质检结果
     */
    public int getFileVoiceCheck(String localKey) {
        // Grades the stored silent proportion for a business number: 0 passes, 1 means fully
        // silent, and 2 means too quiet. Memory is checked first; otherwise the preference copy is
        // read and cached, unless it is -1.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{localKey}, this, changeQuickRedirect, false, 5376, new Class[]{String.class}, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        float noVoiceValue;
        if (!mNoVoiceMap.containsKey(localKey)) {
            float noVoice = PaRecordedSPUtils.getFloat(DrManager.getInstance().getAppContext(), localKey + "no_voice");
            if (noVoice != -1) {
                mNoVoiceMap.put(localKey, noVoice);
            }
            noVoiceValue = noVoice;
        } else {
            noVoiceValue = mNoVoiceMap.get(localKey);
        }
        //声音质检
        if (noVoiceValue == 1) {
            //无声音
            return 1;
        } else if (noVoiceValue >= 0.25f) {
            //分贝检查有问题
            return 2;
        } else {
            //质检通过
            return 0;
        }
    }


    /**
     * 草稿箱判断质检步骤时候完成
     */
    public boolean isHasAllPoints(String busNo) {
        // Reads the all-points flag for the given key, from memory first and then from
        // preferences, caching a non-empty preference value. Only "1" returns true. Which entry is
        // read depends on the key: preferences hold the flag under the file path and the AI result
        // code under the business number.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{busNo}, this, changeQuickRedirect, false, 5373, new Class[]{String.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        Object allPointsFlag;
        if (!mWaitUploadMap.containsKey(busNo)) {
            String key = PaRecordedSPUtils.getString(DrManager.getInstance().getAppContext(), busNo);
            if (!TextUtils.isEmpty(key)) {
                mWaitUploadMap.put(busNo, key);
            }
            allPointsFlag = key;
        } else {
            allPointsFlag = mWaitUploadMap.get(busNo);
        }
        return HAS_ALL_POINTS.equals(allPointsFlag);
    }


    /**
     * Returns the RTC file id that uploadQualityInfo stored for the key, or null when none is
     * stored.
     */
    public String getRtcUrl(String intentionId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{intentionId}, this, changeQuickRedirect, false, 5374, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (mRtcUrlMap != null) {
            return mRtcUrlMap.get(intentionId);
        }
        return null;
    }


    /**
     * Lets other code store an RTC id under a business number, in the same map that
     * uploadQualityInfo writes and clears.
     */
    public void putRtcUrl(String busNo, String rtcUrl) {
        if (PatchProxy.proxy(new Object[]{busNo, rtcUrl}, this, changeQuickRedirect, false, 5375, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (mRtcUrlMap != null) {
            mRtcUrlMap.put(busNo, rtcUrl);
        }
    }


    /**
     * 启动质检
     */
    public void startQualityControl(Context context, QualitySettings qs, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData datas, QualityControlCallback qualityControlCallback,
                                    boolean isUpdata, Map<String, String> exportRecordTypeMap) {
        // Public entry point. isUpdata is passed on as jumpSuccessAndFinishActivity, and the start
        // goes ahead only after the host's consent callback answers.
        if (PatchProxy.proxy(new Object[]{context, qs, datas, qualityControlCallback, new Byte(isUpdata ? (byte) 1 : (byte) 0), exportRecordTypeMap}, this, changeQuickRedirect, false, 5388,
                new Class[]{Context.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, QualityControlCallback.class, boolean.class, Map.class}, void.class).isSupported) {
            return;
        }
        getAuthorizeFromHost(context, qs, datas, qualityControlCallback, isUpdata, exportRecordTypeMap);
    }


    /**
     * Posts the first-check result and maps the answer onto QualityControlCallback. The local
     * retry copy is removed after code "00000", or after code "50405" when the stored status is
     * 01, 04 or 15. On other codes and on failure it is kept.
     */
    private void uploadQualityInfo(final Context context, final QualitySettings qualitySettings, final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData data, final CertificationResult certificationResult, final QualityControlCallback qualityControlCallback, final String rtcFileId) {
        if (PatchProxy.proxy(new Object[]{context, qualitySettings, data, certificationResult, qualityControlCallback, rtcFileId}, this, changeQuickRedirect, false, 5386,
                new Class[]{Context.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, CertificationResult.class, QualityControlCallback.class, String.class}, void.class).isSupported) {
            return;
        }
        // The log status and fail counter are reset before the request is sent.
        LogStatusUtilManager.setRecordStatus("0");
        LogStatusUtilManager.setFailCount(0);
        showLoading(context);
        // rtcFileId becomes the body's roomId, so a remote upload carries the room instead of the
        // local file path.
        final Map<String, Object> params = createUploadReqParam(qualitySettings, data, certificationResult, rtcFileId);

        Map<String, Object> paramsCopy = new HashMap<>();
        paramsCopy.putAll(params);

        String mIcsAuthUrl = DrApiManager.getUpdateDrInfoUrlV1();
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(mIcsAuthUrl, params, new PaRecoredHttpCallBack<OcftUpdateRecordInfoBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;


            public void onSuccess(OcftUpdateRecordInfoBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5410, new Class[]{OcftUpdateRecordInfoBean.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
                String resultCode = data.getResultCode();
                // With no RTC id passed, any id stored under this business number is dropped
                // before the answer is read. A "00000" answer with data then stores a fresh id.
                if (TextUtils.isEmpty(rtcFileId)) {
                    mRtcUrlMap.remove(params.get("businessNo"));
                }
                // Token codes 10006 and 10005 send the user to login and are tracked.
                // qualityControlCallback receives neither success nor error on this path.
                if ("10006".equals(resultCode) || "10005".equals(resultCode)) {
                    PaRecoredHomeListPresenter.jumpToLoginForToken(resultCode);
                    Map<String, Object> skyMap = new HashMap<>();
                    skyMap.put("条形码号", qualitySettings.getBusinessNo());
                    skyMap.put("智能质检建议", getAiResult(certificationResult.getAiResult()));
                    skyMap.put("失败类型", "" + resultCode);
                    skyMap.put("失败原因", data.getResultMsg());
                    SkyEyeUtil.onEvent(context, "确认完成", "完成录制_点击_确认完成", skyMap);
                } else if ("00000".equals(resultCode)) {
                    Map<String, Object> skyMap = new HashMap<>();
                    skyMap.put("条形码号", qualitySettings.getBusinessNo());
                    skyMap.put("智能质检建议", getAiResult(certificationResult.getAiResult()));
                    SkyEyeUtil.onEvent(context, "确认完成", "完成录制_点击_确认完成", skyMap);
                    // rtc上传接口的返回
                    if (data.getData() != null) {
                        // Stores the RTC file id from the response under the business number; this
                        // local name hides the rtcFileId parameter.
                        String rtcFileId = data.getData().getRtcFileId();
                        mRtcUrlMap.put(qualitySettings.getBusinessNo(), rtcFileId);
                    }
                    if (data.getData() != null && ("PROCESSING".equals(data.getData().getRtcVideoStatus())
                            || "RECORDING".equals(data.getData().getRtcVideoStatus()))) {
                        // Video still processing or recording only shows a toast; success is still
                        // reported just below.
                        PaRecoredHomeListPresenter.rtcVideoToast(resultCode);
                    }
                    // Success is reported before the local retry copy is removed.
                    qualityControlCallback.onSuccess(data);
                    // 如果上传初检结果信息成功，删除记录在本地的记录
                    DrOptimizationHandler.getInstance()
                            .removeUpdateRequestInfo(qualitySettings.getBusinessNo());
                    DrLogger.d("RECORD_AFTER",
                            String.format("请求成功删除本地缓存，条码=%s", qualitySettings.getBusinessNo()));
                } else {
                    Map<String, Object> skyMap = new HashMap<>();
                    skyMap.put("条形码号", qualitySettings.getBusinessNo());
                    skyMap.put("智能质检建议", getAiResult(certificationResult.getAiResult()));
                    skyMap.put("失败类型", "" + resultCode);
                    skyMap.put("失败原因", data.getResultMsg());
                    SkyEyeUtil.onEvent(context, "确认完成", "完成录制_点击_确认完成", skyMap);
                    // For 50405, the stored record's status decides whether the retry copy is
                    // removed, and that status string is sent as the error message with code 4.
                    if ("50405".equals(resultCode)) {
                        PaRecoredRecordListBean stateData = DrOptimizationHandler.getInstance().getStayRecordBean(qualitySettings.getBusinessNo());
                        DrLogger.d("RECORD_AFTER", "rtc状态为失败，status = " + stateData.getStatus());
                        if ("01".equals(stateData.getStatus()) ||
                                "04".equals(stateData.getStatus()) ||
                                "15".equals(stateData.getStatus())
                        ) {
                            DrOptimizationHandler.getInstance().removeUpdateRequestInfo(qualitySettings.getBusinessNo());
                            DrLogger.d("RECORD_AFTER",
                                    String.format("请求失败，不是待上传页面进来的，删除本地缓存，条码=%s", qualitySettings.getBusinessNo()));
                        }
                        qualityControlCallback.onError(context, ErrorCode_RtcVideoStatus, stateData.getStatus());
                    } else {
                        qualityControlCallback.onError(context, ErrorCode_UploadInfo, "上传初检结果信息失败，失败原因:" + data.getResultMsg());
                    }
                }
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5408, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 5409, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // On a transport failure the retry copy is kept; only the RTC id is dropped when
                // none was passed, and error 1 is reported with the message.
                hideLoading();
                if (TextUtils.isEmpty(rtcFileId)) {
                    mRtcUrlMap.remove(params.get("businessNo"));
                }
                Map<String, Object> skyMap = new HashMap<>();
                skyMap.put("条形码号", qualitySettings.getBusinessNo());
                skyMap.put("智能质检建议", getAiResult(certificationResult.getAiResult()));
                skyMap.put("失败类型", "" + errorCode);
                skyMap.put("失败原因", errorMsg);
                SkyEyeUtil.onEvent(context, "确认完成", "完成录制_点击_确认完成", skyMap);
                qualityControlCallback.onError(context, ErrorCode_UploadInfo, "上传初检结果信息失败，失败原因:" + errorMsg);
            }
        }));
    }


    /**
     * A finished recording: the all-points marker of the business is kept, then the result is
     * uploaded; roomId (remote recording) goes with it. A missing result is a failed recording.
     */
    private void handleCertificationResult(Context context, QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData data,
                                           CertificationResult certificationResult, QualityControlCallback qualityControlCallback, String roomId) {
        // A null result is reported as a cancelled check, before anything is stored.
        if (certificationResult == null) {
            qualityControlCallback.onError(context, ErrorCode_CancelAIQuality, null);
            return;
        }
        // Keyed by business number, unlike saveUploadReqParam, which keys by file path; the value
        // comes from checkHasRecordAll, using the extend list.
        mWaitUploadMap.put(qualitySettings.getBusinessNo(), checkHasRecordAll(data, certificationResult));
        uploadQualityInfo(context, qualitySettings, data, certificationResult, qualityControlCallback, roomId);
    }

    /**
     * Multi-person recording result: its upload parameters are saved before anything else, so the
     * draft box can upload it again if the upload below fails.
     */
    private void checkRecordResult(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData data,
                                   CertificationResult certificationResult, String certificationTag) {
        if (certificationResult == null) {
            return;
        }
        DrLogger.d("RECORD_AFTER", "多人录制完成, tag=" + certificationTag + ", 条码=" + qualitySettings.getBusinessNo());
        saveUploadReqParam(qualitySettings, data, certificationResult, certificationTag);
    }

    /**
     * Passes straight to handleCertificationResult, with the record flow's certification tag used
     * as the upload room id.
     */
    private void handleMultipleRecordResult(Context context, QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData data,
                                            CertificationResult certificationResult, QualityControlCallback qualityControlCallback, String certificationTag) {
        handleCertificationResult(context, qualitySettings, data, certificationResult, qualityControlCallback, certificationTag);
    }

    /** Tracks the outcome of one in-recording check (id verification). */
    private void notifyVerificationResult(Context context, String item, String status, String msg) {
        recordingResult(context, item, status, msg);
    }

    /** Tracks the outcome of one in-recording check: business number, status and, if any, the reason. */
    private void recordingResult(Context context, String item, String status, String msg) {
        // Works without a session: a null mQualitySettings gives an empty business number.
        Map<String, Object> map = new HashMap<>();
        map.put("条形码号", mQualitySettings != null ? mQualitySettings.getBusinessNo() : "");
        map.put("状态", status);
        // The reason key is added only when non-empty, and the log line drops the comma part in
        // the same case.
        if (!TextUtils.isEmpty(msg)) {
            map.put("失败原因", msg);
        }
        DrLogger.d("RECORDING", item + ":" + status + (TextUtils.isEmpty(msg) ? "" : "," + msg));
        // The event label has the form "录中_" + item + "_" + status, for example "录中_签名比对_失败".
        SkyEyeUtil.onEvent(context, item, "录中_" + item + "_" + status, map);
    }

    /**
     * Returns false on API levels up to JELLY_BEAN_MR2 and true above.
     */
    public boolean isSupportDoubleRecord() {
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 功能描述: 人数检测
     */
    public void minimumNumberOfPeopleDetected(Context context, String mRecordModel, QualitySettings qualitySetting, List<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList> list, final OnCommonSingleParamCallback<List<MinimumNumberOfPeopleDetectedBean.ResultListDTO>> onCommonSingleParamCallback) {
        // Fetches the minimum head count per script and fills the recorders' lookup tables. The
        // sign covers the business number, token (only when non-empty), app id and company;
        // ruleList is added afterwards and sent unsigned, and only when non-empty.
        if (PatchProxy.proxy(new Object[]{context, mRecordModel, qualitySetting, list, onCommonSingleParamCallback}, this, changeQuickRedirect, false, 5391,
                new Class[]{Context.class, String.class, QualitySettings.class, List.class, OnCommonSingleParamCallback.class}, void.class).isSupported) {
            return;
        }
        showLoading(context);
        Map<String, Object> params = new HashMap<>();
        params.put("businessNo", qualitySetting.getBusinessNo());
        if (!TextUtils.isEmpty(CommonConstants.token))
            params.put("token", CommonConstants.token);
        params.put("appId", qualitySetting.getAppId());
        params.put("companyNo", qualitySetting.getCompanyNo());
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, qualitySetting.getSceKey()));
        if (list != null && list.size() > 0) {
            params.put("ruleList", list);
        }

        String url = DrApiManager.getMinimumNumberOfPeopleDetectedUrl();
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(url, 1, params, new PaRecoredHttpCallBack<MinimumNumberOfPeopleDetectedBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 5415, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
                //人数检测异常
                CommandControl.numberMap.clear();
                RecordFlow.codeIndexMap.clear();
                onCommonSingleParamCallback.onError(errorMsg);
            }

            @Override
            public void onSuccessList(List dataList) {
                if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 5414, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
            }

            public void onSuccess(MinimumNumberOfPeopleDetectedBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5416, new Class[]{MinimumNumberOfPeopleDetectedBean.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
                if ("00000".equals(data.getResultCode())) {
                    CommandControl.numberMap.clear();
                    RecordFlow.codeIndexMap.clear();
                    List<MinimumNumberOfPeopleDetectedBean.ResultListDTO> infoBackList = data.getResultList();
                    if (infoBackList != null && infoBackList.size() > 0) {
                        for (int i = 0; i < infoBackList.size(); i++) {
                            // Modes "1", "2" and "3" key the count by each entry's script id. For
                            // other modes every entry writes the one fixed key "scriptId", so the
                            // last entry's number is the one kept. The number must parse as an
                            // integer.
                            if ("1".equals(mRecordModel) || "2".equals(mRecordModel) || "3".equals(mRecordModel)) {
                                //scriptId-number
                                CommandControl.numberMap.put(infoBackList.get(i).getScriptId(), Integer.parseInt(infoBackList.get(i).getNumber()));
                            } else {
                                RecordFlow.codeIndexMap.put("scriptId", Integer.parseInt(infoBackList.get(i).getNumber()));
                            }
                        }
                    }
                    //回调
                    onCommonSingleParamCallback.onSuccess(data.getResultList());
                } else {
                    CommandControl.numberMap.clear();
                    RecordFlow.codeIndexMap.clear();
                    onCommonSingleParamCallback.onError(data.getResultMsg());
                }
            }
        }));
    }


    /**
     * Shows only on an Activity that is not finishing. Each call stores a new dialog in mDialog,
     * so hideLoading dismisses only the most recent one.
     */
    public void showLoading(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5384, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mDialog = OcftDrDialogUtil.getLoadingDialog(context, "正在加载...");
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }


    /**
     * Dismisses the dialog if it is showing and always clears the field, so a later call does
     * nothing.
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5385, new Class[0], void.class).isSupported) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }


    /**
     * 查询签名结果
     */
    public class GetSiteIcsSignResult extends CommonHttpRequest {
        /**
         * Asks for the on-site signature result. The caller's map is filled in directly, not
         * copied, and app id, company and employee number are signed with it. A failure passes
         * null to the listener.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private GetSiteIcsSignResult() {
        }

        @Override
        public void startHttpRequest(final Map<String, Object> params) {
            if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5517, new Class[]{Map.class}, void.class).isSupported) {
                return;
            }
            // A null map is replaced with a new one; otherwise the caller's own map receives the
            // added keys.
            Map<String, Object> mParams = params;
            if (mParams == null) {
                mParams = new HashMap<>();
            }
            String appId = mQualitySettings.getAppId();
            String companyNo = mQualitySettings.getCompanyNo();
            String sceKey = mQualitySettings.getSceKey();
            mParams.put("appId", appId);
            mParams.put("companyNo", companyNo);

            mParams.put("empNo", mQualitySettings.getEmpNo());

            mParams.put("sign", PaRecoredSignUtil.generateParamStr(mParams, sceKey));

            String mGetRoomNoAuthUrl = DrApiManager.getSiteIcsSignResult();
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(mGetRoomNoAuthUrl,
                    mParams, new PaRecoredHttpCallBack<PaRecordIcsSignResultBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 5519, new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    super.onFailure(errorCode, errorMsg);
                    iCommonHttpResponse.onFailure(null);
                }

                @Override
                public void onSuccessList(List dataList) {
                    if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 5518, new Class[]{List.class}, void.class).isSupported) {
                        return;
                    }
                    super.onSuccessList(dataList);
                }

                public void onSuccess(PaRecordIcsSignResultBean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5520, new Class[]{PaRecordIcsSignResultBean.class}, void.class).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    Map<String, Object> map = new HashMap<>();
                    map.put("resultCode", data.getResultCode());
                    map.put("resultMsg", data.getResultMsg());
                    // isSign and signVerifyDialog are added only when the response has data;
                    // resultCode and resultMsg are always there.
                    if (data.getData() != null) {
                        map.put("isSign", data.getData().getIsSign());
                        map.put("signVerifyDialog", data.getData().getSignVerifyDialog());
                    }
                    iCommonHttpResponse.onSuccess(map);
                }
            }));
        }
    }


    /**
     * Fetches the reject configuration for the session's business. The caller's map must not be
     * null, because app id, company, business number and sign are put into it directly.
     */
    public class GetRejectConfigDetail extends CommonHttpRequest {

        private GetRejectConfigDetail() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);
            String mAppId = mQualitySettings.getAppId();
            String mCompanyNo = mQualitySettings.getCompanyNo();
            String mBusinessNo = mQualitySettings.getBusinessNo();
            String mSceKey =  mQualitySettings.getSceKey();
            map.put("appId", mAppId);
            map.put("companyNo", mCompanyNo);
            map.put("businessNo",mBusinessNo);
            String strParam = PaRecoredSignUtil.generateParamStr(map, mSceKey);
            map.put("sign", strParam);
            PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.getRejectConfigDetailUrl(),
                    map, new PaRecoredHttpCallBack<RejectConfigDetailBean>() {
                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    // A failure passes null to the listener, so it cannot tell the failure code.
                    iCommonHttpResponse.onFailure(null);
                }

                @Override
                public void onSuccessList(List<RejectConfigDetailBean> responseList) {
                    super.onSuccessList(responseList);
                }
                @Override
                public void onSuccess(RejectConfigDetailBean response) {
                    super.onSuccess(response);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("resultCode", response.getResultCode());
                    map.put("resultMsg", response.getResultMsg());
                    // configSwitch and timeInterval come through only when the response has data.
                    if (response.getData() != null) {
                        map.put("configSwitch", response.getData().getConfigSwitch());
                        map.put("timeInterval", response.getData().getTimeInterval());
                    }
                    iCommonHttpResponse.onSuccess(map);
                }

            });
            PaRecoredHttpManager.getInstance().execute(runnable);
        }
    }


    /**
     * Asks whether recording can continue for the session's business. The caller's map must not be
     * null and receives the signed keys directly.
     */
    public class GetIsSupportContinue extends CommonHttpRequest {

        private GetIsSupportContinue() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);
            String mAppId = mQualitySettings.getAppId();
            String mCompanyNo = mQualitySettings.getCompanyNo();
            String mBusinessNo = mQualitySettings.getBusinessNo();
            String mSceKey =  mQualitySettings.getSceKey();
            map.put("appId", mAppId);
            map.put("companyNo", mCompanyNo);
            map.put("businessNo",mBusinessNo);
            String strParam = PaRecoredSignUtil.generateParamStr(map, mSceKey);
            map.put("sign", strParam);
            PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.supportContinueRecord(),
                    map, new PaRecoredHttpCallBack<SupportContinueBean>() {
                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    // Failure details go to the listener under failCode and failureMsg, not
                    // resultCode and resultMsg.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("failCode", code);
                    map.put("failureMsg", message);

                    iCommonHttpResponse.onFailure(map);
                }


                @Override
                public void onSuccessList(List<SupportContinueBean> responseList) {
                    super.onSuccessList(responseList);
                }

                @Override
                public void onSuccess(SupportContinueBean response) {
                    super.onSuccess(response);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("resultCode", response.getResultCode());
                    map.put("resultMsg", response.getResultMsg());
                    if (response.getData() != null) {
                        map.put("configSwitch", response.getData().getConfigSwitch());
                    }

                    iCommonHttpResponse.onSuccess(map);
                }
            });
            PaRecoredHttpManager.getInstance().execute(runnable);

        }

    }


    /**
     * Sends an image check. Company and app id come from the session and the caller's keys are
     * added on top, with the business number as a fallback.
     */
    public class PornographicAndViolenceDetectRequest extends CommonHttpRequest {

        private PornographicAndViolenceDetectRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("companyNo", mQualitySettings.getCompanyNo());
            params.put("appId", mQualitySettings.getAppId());

            // The sign and the fallback business number are added only when the caller passed
            // keys; an empty map sends company and app id unsigned.
            if (map != null && map.size() > 0){
                params.putAll(map);
                if (!params.containsKey("businessNo")) {
                    params.put("businessNo", mQualitySettings.getBusinessNo());
                }
                Map<String, Object> mapSign = new HashMap<>();
                Set<String> keySet = params.keySet();
                // The image data is left out of the sign. For keys companyNo, appId, businessNo
                // and imageInfo, only the first three are signed, while imageInfo is still sent.
                for (String key : keySet) {
                    if (!"imageInfo".equals(key)) {
                        mapSign.put(key, params.get(key));
                    }
                }
                String strParam = PaRecoredSignUtil.generateParamStr(mapSign, mQualitySettings.getSceKey());
                params.put("sign", strParam);
            }

            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.pornographicAndViolenceDetectUrl(), params, new PaRecoredHttpCallBack<PornographicAndViolenceDetectBean>() {
                @Override
                public void onSuccessList(List<PornographicAndViolenceDetectBean> responseList) {
                    super.onSuccessList(responseList);
                }

                @Override
                public void onSuccess(PornographicAndViolenceDetectBean response) {
                    super.onSuccess(response);
                    Map<String, Object> map = new HashMap<>();
                    map.put("resultCode", response.getResultCode());
                    map.put("resultMsg", response.getResultMsg());

                    iCommonHttpResponse.onSuccess(map);
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    Map<String, Object> map = new HashMap<>();
                    map.put("failCode", code);
                    map.put("failureMsg", message);

                    iCommonHttpResponse.onFailure(map);
                }
            }));
        }
    }


    /**
     * 创建修改见证双录进件任务请求
     */
    public class AddOrUpdateWitnessCallRecordRequest extends CommonHttpRequest {

        /**
         * Forwards the caller's keys unchanged; no session field or sign is added here, so the
         * caller supplies them.
         */
        private AddOrUpdateWitnessCallRecordRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);

            Map<String, Object> params = new HashMap<String, Object>();

            if (map != null && map.size() > 0) {
                params.putAll(map);
            }

            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.addOrUpdateWitnessCallRecordUrl(), params, new PaRecoredHttpCallBack<AddOrUpdateWitnessCallRecordBean>() {
                @Override
                public void onSuccessList(List<AddOrUpdateWitnessCallRecordBean> responseList) {
                    super.onSuccessList(responseList);
                }

                @Override
                public void onSuccess(AddOrUpdateWitnessCallRecordBean response) {
                    super.onSuccess(response);
                    // Both result callbacks check for a listener, so the request can run with none
                    // set.
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", response.getResultCode());
                        map.put("resultMsg", response.getResultMsg());

                        iCommonHttpResponse.onSuccess(map);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", code);
                        map.put("resultMsg", message);

                        iCommonHttpResponse.onFailure(map);
                    }
                }
            }));
        }
    }


    /**
     * 人像比对请求
     */
    public class FaceComparisonRequest extends CommonHttpRequest {

        /**
         * Sends a face comparison with exactly the caller's keys; no sign is added here.
         */
        private FaceComparisonRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);

            Map<String, Object> params = new HashMap<String, Object>();

            if (map != null && map.size() > 0) {
                params.putAll(map);
            }

            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.faceComparisonControlUrl(), params, new PaRecoredHttpCallBack<FaceComparisonBean>() {
                @Override
                public void onSuccessList(List<FaceComparisonBean> responseList) {
                    super.onSuccessList(responseList);
                }

                @Override
                public void onSuccess(FaceComparisonBean response) {
                    super.onSuccess(response);
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", response.getResultCode());
                        map.put("resultMsg", response.getResultMsg());

                        FaceComparisonBean.DataBean dataBean = response.getData();
                        // Failure type, reason and result type are added only when the response
                        // has data and each value is non-null.
                        if (dataBean != null) {
                            String failedType = dataBean.getFailedType();
                            if (failedType != null) {
                                map.put("failedType", failedType);
                            }

                            String failedReason = dataBean.getFailedReason();
                            if (failedReason != null) {
                                map.put("failedReason", failedReason);
                            }

                            String resultsType = dataBean.getResultsType();
                            if (resultsType != null) {
                                map.put("resultsType", resultsType);
                            }
                        }

                        iCommonHttpResponse.onSuccess(map);

                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", code);
                        map.put("resultMsg", message);

                        iCommonHttpResponse.onFailure(map);
                    }
                }
            }));
        }
    }


    /**
     * 获取人脸采集请求
     */
    public class GetFaceCollectRequest extends CommonHttpRequest {

        /**
         * Saves collected faces. The business number comes from the caller when present, otherwise
         * from the session, and type only from the caller. With a null map neither is sent.
         */
        private GetFaceCollectRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("companyNo", mQualitySettings.getCompanyNo());
            params.put("appId", mQualitySettings.getAppId());

            if (map != null) {
                if (map.containsKey("businessNo")) {
                    params.put("businessNo", map.get("businessNo"));
                } else {
                    params.put("businessNo", mQualitySettings.getBusinessNo());
                }

                if (map.containsKey("type")) {
                    params.put("type", map.get("type"));
                }
            }
            //生成签名
            String strParam = PaRecoredSignUtil.generateParamStr(params, mQualitySettings.getSceKey());
            params.put("sign", strParam);

            if (map != null && map.containsKey("faceMapList")) {
                params.put("faceMapList", map.get("faceMapList"));
            }

            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getFaceCollectUrl(), params, new PaRecoredHttpCallBack<PaFaceCollectBean>() {
                @Override
                public void onSuccessList(List<PaFaceCollectBean> responseList) {
                    super.onSuccessList(responseList);
                }

                @Override
                public void onSuccess(PaFaceCollectBean response) {
                    super.onSuccess(response);
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", response.getResultCode());
                        map.put("resultMsg", response.getResultMsg());
                        // The returned face list is read from the response data without a null
                        // check on that data.
                        map.put("data",response.getData().getFaceMapReturnList());

                        iCommonHttpResponse.onSuccess(map);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", code);
                        map.put("resultMsg", message);

                        iCommonHttpResponse.onFailure(map);
                    }

                    // A failed save is also queued for log upload and uploaded at once, besides
                    // being passed to the listener.
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类","人脸采集保存失败", TimeUtil.getTimeStr());
                    OcftLogHttpUtil.getInstance().uploadLogData();
                    DrLogger.d("RECORDING","人脸采集保存失败");
                }
            }));
        }
    }


    /**
     * Reports a voice result. Nothing is sent when no session is set; otherwise the session
     * fields, device information, mode and "voice" identification type are signed.
     */
    public class SetSpeechRequest extends CommonHttpRequest {

        private SetSpeechRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (mQualitySettings != null) {
                requestMap.put("appId", mQualitySettings.getAppId());
                requestMap.put("companyNo", mQualitySettings.getCompanyNo());
                // requestMap is new at this point, so the session business number is always
                // written; a caller's business number can replace it only in the putAll after
                // signing.
                if (!requestMap.containsKey("businessNo")) {
                    requestMap.put("businessNo", mQualitySettings.getBusinessNo());
                }
                String token = DrManager.getInstance().getToken();
                if (token != null && token.length() > 0) {
                    requestMap.put("token", DrManager.getInstance().getToken());
                }
                requestMap.put("identificationType", "voice");
                requestMap.put("orgCode", mQualitySettings.getOrgCode());
                requestMap.put("appUUID", mQualitySettings.getUuid());
                requestMap.put("mobileSystem", OcftDrHttpConfig.getMobileSystem());
                requestMap.put("sdkVersion", AppUtil.getSdkVersion());
                requestMap.put("appSystemType", "android");
                requestMap.put("recordMode", mRecordMode);

                // the caller's params are added after signing
                requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));
                if (paramsMap != null && paramsMap.size() > 0) {
                    requestMap.putAll(paramsMap);
                }
                // The response is only logged; the listener is not called.
                PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getSpeechResultUrl(), requestMap, new PaRecoredHttpCallBack<UpdateInfo>() {
                    @Override
                    public void onSuccessList(List data) {
                        super.onSuccessList(data);
                    }

                    @Override
                    public void onSuccess(UpdateInfo updateInfo) {
                        super.onSuccess(updateInfo);
                        DrLogger.i("RECORDING", "SetSpeechRequest onSuccess updateInfo:" + updateInfo);
                    }

                    @Override
                    public void onFailure(int failCode, String failMsg) {
                        super.onFailure(failCode, failMsg);
                        DrLogger.i("RECORDING", "SetSpeechRequest onFailure failCode=" + failCode);
                    }
                }));
            }
        }
    }

    /**
     * Reports a face-and-voice result. Caller keys go in first, and then session fields overwrite
     * any keys with the same names; the business number is the exception, since a caller's value
     * is kept. All of them are signed.
     */
    public class SetFaceAndSpeechRequest extends CommonHttpRequest {

        private SetFaceAndSpeechRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (paramsMap != null && paramsMap.size() > 0) {
                requestMap.putAll(paramsMap);
            }
            if (mQualitySettings != null) {
                requestMap.put("appId", mQualitySettings.getAppId());
                requestMap.put("companyNo", mQualitySettings.getCompanyNo());
                if (!requestMap.containsKey("businessNo")) {
                    requestMap.put("businessNo", mQualitySettings.getBusinessNo());
                }
                String token = DrManager.getInstance().getToken();
                if (token != null && token.length() > 0) {
                    requestMap.put("token", DrManager.getInstance().getToken());
                }
                requestMap.put("orgCode", mQualitySettings.getOrgCode());
                requestMap.put("appUUID", mQualitySettings.getUuid());
                requestMap.put("mobileSystem", OcftDrHttpConfig.getMobileSystem());
                requestMap.put("sdkVersion", AppUtil.getSdkVersion());
                requestMap.put("appSystemType", "android");
                requestMap.put("recordMode", mRecordMode);

                requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));

                // As with SetSpeechRequest, the outcome is only logged and no listener is called.
                PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getFaceAndSpeech(), requestMap, new PaRecoredHttpCallBack<UpdateInfo>() {
                    @Override
                    public void onSuccessList(List data) {
                        super.onSuccessList(data);
                    }

                    @Override
                    public void onSuccess(UpdateInfo updateInfo) {
                        super.onSuccess(updateInfo);
                        DrLogger.i("RECORDING", "GetFaceAndSpeechFailRequest onSuccess updateInfo:" + updateInfo);
                    }

                    @Override
                    public void onFailure(int failCode, String failMsg) {
                        super.onFailure(failCode, failMsg);
                        DrLogger.i("RECORDING", "GetFaceAndSpeechFailRequest onFailure failCode=" + failCode);
                    }
                }));
            }
        }
    }


    /**
     * Sends the caller's keys plus the token when it is non-empty, all signed with the session
     * key, to the same control URL that GetIdentifyVerificationControl uses. It returns
     * isForceControl when data is present.
     */
    public class GetFaceDetectionControl extends CommonHttpRequest {

        private GetFaceDetectionControl() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (paramsMap != null && paramsMap.size() > 0) {
                requestMap.putAll(paramsMap);
            }
            if (DrManager.getInstance().getToken() != null && !DrManager.getInstance().getToken().isEmpty()) {
                requestMap.put("token", DrManager.getInstance().getToken());
            }
            requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getIdentifyVerificationControl(), requestMap, new PaRecoredHttpCallBack<PaRecordIdentifyControlBean>() {
                @Override
                public void onSuccessList(List data) {
                    super.onSuccessList(data);
                }

                @Override
                public void onSuccess(PaRecordIdentifyControlBean identifyBean) {
                    super.onSuccess(identifyBean);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", identifyBean.getResultCode());
                        identifyMap.put("resultMsg", identifyBean.getResultMsg());
                        if (identifyBean.getData() != null) {
                            identifyMap.put("isForceControl", identifyBean.getData().getIsForceControl());
                        }
                        iCommonHttpResponse.onSuccess(identifyMap);
                    }
                }

                @Override
                public void onFailure(int failCode, String failMsg) {
                    super.onFailure(failCode, failMsg);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", failCode);
                        identifyMap.put("resultMsg", failMsg);

                        iCommonHttpResponse.onFailure(identifyMap);
                    }
                }
            }));
        }
    }


    /**
     * Same request as GetFaceDetectionControl, but the answer also carries cardType when data is
     * present.
     */
    public class GetIdentifyVerificationControl extends CommonHttpRequest {

        private GetIdentifyVerificationControl() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (paramsMap != null && paramsMap.size() > 0) {
                requestMap.putAll(paramsMap);
            }
            if (DrManager.getInstance().getToken() != null && !DrManager.getInstance().getToken().isEmpty()) {
                requestMap.put("token", DrManager.getInstance().getToken());
            }
            requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getIdentifyVerificationControl(), requestMap, new PaRecoredHttpCallBack<PaRecordIdentifyControlBean>() {
                @Override
                public void onSuccessList(List data) {
                    super.onSuccessList(data);
                }

                @Override
                public void onSuccess(PaRecordIdentifyControlBean identifyBean) {
                    super.onSuccess(identifyBean);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", identifyBean.getResultCode());
                        identifyMap.put("resultMsg", identifyBean.getResultMsg());
                        if (identifyBean.getData() != null) {
                            identifyMap.put("isForceControl", identifyBean.getData().getIsForceControl());
                            identifyMap.put("cardType", identifyBean.getData().getCardType());
                        }
                        iCommonHttpResponse.onSuccess(identifyMap);
                    }
                }

                @Override
                public void onFailure(int failCode, String failMsg) {
                    super.onFailure(failCode, failMsg);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", failCode);
                        identifyMap.put("resultMsg", failMsg);

                        iCommonHttpResponse.onFailure(identifyMap);
                    }
                }
            }));
        }
    }


    /**
     * Verifies an id document with the caller's keys, signed with the session key. Both outcomes
     * are tracked as the "证件校验" item.
     */
    public class GetIdentifyVerification extends CommonHttpRequest {

        private GetIdentifyVerification() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (paramsMap != null && paramsMap.size() > 0) {
                requestMap.putAll(paramsMap);
            }
            requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getIdentifyVerification(), requestMap, new PaRecoredHttpCallBack<PaRecordIdentifyBean>() {
                @Override
                public void onSuccessList(List data) {
                    super.onSuccessList(data);
                }

                @Override
                public void onSuccess(PaRecordIdentifyBean identifyBean) {
                    super.onSuccess(identifyBean);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", identifyBean.getResultCode());
                        identifyMap.put("resultMsg", identifyBean.getResultMsg());
                        identifyMap.put("resultData", identifyBean.getData());
                        // A success without data still gives the listener a resultData: a
                        // placeholder carrying a failure type and reason that send the case to
                        // manual checking.
                        if (identifyBean.getData() == null) {
                            QualityResult.AIIdverify aiResult = new QualityResult.AIIdverify();
                            aiResult.setFailedType("证件系统异常");
                            aiResult.setFailedReason("系统异常需人工质检");
                            identifyMap.put("resultData", aiResult);
                        }
                        iCommonHttpResponse.onSuccess(identifyMap);
                    }

                    // The tracking event is sent whether or not a listener is set.
                    QualityControl.this.notifyVerificationResult(DrManager.getInstance().getAppContext(), "证件校验", "成功", "");
                }

                @Override
                public void onFailure(int failCode, String failMsg) {
                    super.onFailure(failCode, failMsg);
                    String msg = "";
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", failCode);
                        identifyMap.put("resultMsg", failMsg);

                        iCommonHttpResponse.onFailure(identifyMap);
                        // The failure reason is recorded only when a listener was set; otherwise
                        // the failure is tracked with an empty reason.
                        msg = "证件校验结果失败,请稍后重试";
                    }
                    QualityControl.this.notifyVerificationResult(DrManager.getInstance().getAppContext(), "证件校验", "失败", msg);
                }
            }));
        }
    }


    /**
     * Verifies a licence with the caller's keys, signed with the session key, and fills a
     * placeholder licence result when the response has no data. It is tracked under the same
     * "证件校验" item as id verification.
     */
    public class GetLicensedVerification extends CommonHttpRequest {

        private GetLicensedVerification() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (paramsMap != null && paramsMap.size() > 0) {
                requestMap.putAll(paramsMap);
            }
            requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getLicensedVerification(), requestMap, new PaRecoredHttpCallBack<PaRecordLicenseIdentifyBean>() {
                @Override
                public void onSuccessList(List data) {
                    super.onSuccessList(data);
                }

                @Override
                public void onSuccess(PaRecordLicenseIdentifyBean licenseBean) {
                    super.onSuccess(licenseBean);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", licenseBean.getResultCode());
                        identifyMap.put("resultMsg", licenseBean.getResultMsg());
                        identifyMap.put("resultData", licenseBean.getData());
                        if (licenseBean.getData() == null) {
                            QualityResult.LicenseRecgList licenseResult = new QualityResult.LicenseRecgList();
                            licenseResult.setFailedType("执业证系统异常");
                            licenseResult.setFailedReason("系统异常需人工质检");
                            identifyMap.put("resultData", licenseResult);
                        }
                        iCommonHttpResponse.onSuccess(identifyMap);
                    }

                    QualityControl.this.notifyVerificationResult(DrManager.getInstance().getAppContext(), "证件校验", "成功", "");
                }

                @Override
                public void onFailure(int failCode, String failMsg) {
                    super.onFailure(failCode, failMsg);
                    String msg = "";
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", failCode);
                        identifyMap.put("resultMsg", failMsg);

                        iCommonHttpResponse.onFailure(identifyMap);
                        msg = "证件校验结果失败,请稍后重试";
                    }
                    QualityControl.this.notifyVerificationResult(DrManager.getInstance().getAppContext(), "证件校验", "失败", msg);
                }
            }));
        }
    }


    /**
     * Fetches the server's current time. Success passes the time to the listener; failure passes
     * the result code and message.
     */
    public class GetServiceTimeRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GetServiceTimeRequest() {
        }

        @Override
        public void startHttpRequest(Map param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5512, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // Caller keys, such as the device id from startShareH5, are kept; company and app id
            // from the session are added and everything is signed.
            super.startHttpRequest(param);
            Map<String, Object> request = new HashMap();
            if (param != null && param.size() > 0) {
                request.putAll(param);
            }
            request.put("companyNo", QualityControl.this.mQualitySettings.getCompanyNo());
            request.put("appId", QualityControl.this.mQualitySettings.getAppId());
            request.put("sign", PaRecoredSignUtil.generateParamStr(request, QualityControl.this.mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getServiceTime(), request, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int resultCode, String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(resultCode), failureMsg}, this, changeQuickRedirect, false, 5514, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(resultCode, failureMsg);
                    if (GetServiceTimeRequest.this.iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap();
                        // The failure code is boxed into the map so the listener reads it as an
                        // Integer under resultCode.
                        resultMap.put("resultCode", Integer.valueOf(resultCode));
                        resultMap.put("resultMsg", failureMsg);
                        GetServiceTimeRequest.this.iCommonHttpResponse.onFailure(resultMap);
                    }
                }

                @Override
                public void onSuccessList(List<PaRecordedBaseBean> data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5513, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(data);
                }

                @Override
                public void onSuccess(PaRecordedBaseBean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5515, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    if (GetServiceTimeRequest.this.iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap();
                        // Only the server time goes to the listener, which startShareH5 reads
                        // under currentServiceTime.
                        resultMap.put("currentServiceTime", data.getCurrentServiceTime());
                        GetServiceTimeRequest.this.iCommonHttpResponse.onSuccess(resultMap);
                    }
                }
            }));
        }
    }


    /**
     * Fetches the location control for a recording. The caller's keys are sent unsigned and no
     * session field is read. The event is recorded before the request.
     */
    public class GetLocationControlRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GetLocationControlRequest() {
        }

        @Override
        public void startHttpRequest(Map param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5487, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);
            RecordTrack.recordEvent("获取位置管控");
            Map<String, Object> request = new HashMap();
            if (param != null && param.size() > 0) {
                request.putAll(param);
            }
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getLocationControl(), request, new PaRecoredHttpCallBack<PaRecoredLocationControlInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int resultCode, String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(resultCode), failureMsg}, this, changeQuickRedirect, false, 5489, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(resultCode, failureMsg);
                    Map<String, Object> resultMap = new HashMap();
                    resultMap.put("failureMsg", failureMsg);
                    // This failure path and the list path call the listener without checking it,
                    // so a listener must be set before the request starts.
                    GetLocationControlRequest.this.iCommonHttpResponse.onFailure(resultMap);
                }

                @Override
                public void onSuccessList(List<PaRecoredLocationControlInfo> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5488, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(list);
                    GetLocationControlRequest.this.iCommonHttpResponse.onSuccessList();
                }

                @Override
                public void onSuccess(PaRecoredLocationControlInfo data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5490, new Class[]{PaRecoredLocationControlInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    if (GetLocationControlRequest.this.iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap();
                        // Success keys are all lowercase (resultcode, resultmsg, iscandr,
                        // isforcecontrol, dialogtips), so listeners must read these exact names.
                        // remoteUnPassRole is added only when non-empty.
                        resultMap.put("resultcode", data.getResultCode());
                        resultMap.put("resultmsg", data.getResultMsg());
                        if (data.getData() != null) {
                            resultMap.put("iscandr", data.getData().getIsCanDR());
                            resultMap.put("isforcecontrol", data.getData().getIsForceControl());
                            resultMap.put("dialogtips", data.getData().getDialogTips());
                            if (!TextUtils.isEmpty(data.getData().getRemoteUnPassRole())) {
                                resultMap.put("remoteUnPassRole", data.getData().getRemoteUnPassRole());
                            }
                        }
                        GetLocationControlRequest.this.iCommonHttpResponse.onSuccess(resultMap);
                    }
                }
            }));
        }
    }


    /**
     * Looks up location codes by room with the caller's keys, unsigned and without session fields.
     */
    public class GetLocationInfoRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GetLocationInfoRequest() {
        }

        @Override
        public void startHttpRequest(Map param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5492, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);
            Map<String, Object> request = new HashMap();
            if (param != null && param.size() > 0) {
                request.putAll(param);
            }
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getLocationByRoomInfo(), request, new PaRecoredHttpCallBack<PaRecoredLocationInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int failCode, String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(failCode), failureMsg}, this, changeQuickRedirect, false, 5494, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(failCode, failureMsg);
                    if (GetLocationInfoRequest.this.iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap();
                        // Failure uses resultCode and resultMsg, while success below uses
                        // lowercase resultcode and resultmsg, so a listener reads different keys
                        // for each outcome.
                        resultMap.put("resultCode", Integer.valueOf(failCode));
                        resultMap.put("resultMsg", failureMsg);
                        GetLocationInfoRequest.this.iCommonHttpResponse.onFailure(resultMap);
                    }
                    DrLogger.d("RECORDING", "GetLocationInfoRequest | 通过房间号获取位置信息失败，failCode = " + failCode + ", failureMsg = " + failureMsg);
                }

                @Override
                public void onSuccessList(List<PaRecoredLocationInfo> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5493, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(list);
                }

                @Override
                public void onSuccess(PaRecoredLocationInfo data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5495, new Class[]{PaRecoredLocationInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    if (GetLocationInfoRequest.this.iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap();
                        resultMap.put("resultcode", data.getResultCode());
                        resultMap.put("resultmsg", data.getResultMsg());
                        // The eight location and view codes are present only when the response has
                        // data; otherwise the listener gets just the code and message.
                        if (data.getData() != null) {
                            resultMap.put("locationCode", data.getData().getLocationCode());
                            resultMap.put("applicationInsuranceLocationCode", data.getData().getApplicationInsuranceLocationCode());
                            resultMap.put("mainInsurantlocationCode", data.getData().getMainInsurantlocationCode());
                            resultMap.put("locationViewCode", data.getData().getLocationViewCode());
                            resultMap.put("applicationInsuranceLocationViewCode", data.getData().getApplicationInsuranceLocationViewCode());
                            resultMap.put("mainInsurantlocationViewCode", data.getData().getMainInsurantlocationViewCode());
                            resultMap.put("insSecondLocationViewCode", data.getData().getInsSecondLocationViewCode());
                            resultMap.put("insSecondLocationCode", data.getData().getInsSecondLocationCode());
                            PaLogger.i("被保人二地理位置" + data.getData().getInsSecondLocationViewCode() + "---" + data.getData().getInsSecondLocationCode());
                            DrLogger.d("RECORDING", "GetLocationInfoRequest | 通过房间号获取位置信息成功，locationCode = " + data.getData().getLocationCode());
                        } else {
                            DrLogger.d("RECORDING", "GetLocationInfoRequest | 通过房间号获取位置信息成功，但返回的data == null");
                        }
                        GetLocationInfoRequest.this.iCommonHttpResponse.onSuccess(resultMap);
                    }
                }
            }));
        }
    }


    /**
     * Fetches the AI signature-compare result. Employee number, company and app id come from the
     * session, the business number from the caller or the session, and all are signed.
     */
    public class SignComplete extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SignComplete() {
        }

        @Override
        public void startHttpRequest(Map param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5547, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);
            Map<String, Object> request = new HashMap();
            if (param != null && param.size() > 0) {
                request.putAll(param);
            }
            request.put("empNo", QualityControl.this.mQualitySettings.getEmpNo());
            request.put("companyNo", QualityControl.this.mQualitySettings.getCompanyNo());
            request.put("appId", QualityControl.this.mQualitySettings.getAppId());
            if (!request.containsKey("businessNo")) {
                request.put("businessNo", QualityControl.this.mQualitySettings.getBusinessNo());
            }
            request.put("sign", PaRecoredSignUtil.generateParamStr(request, QualityControl.this.mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getSignAiResult(), request, new PaRecoredHttpCallBack<PaAiSignResultBase>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int resultCode, String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(resultCode), failureMsg}, this, changeQuickRedirect, false, 5549, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(resultCode, failureMsg);
                    String msg = "";
                    if (SignComplete.this.iCommonHttpResponse != null) {
                        msg = "获取签名结果失败,请稍后重试";
                        Map<String, Object> resultMap = new HashMap();
                        resultMap.put("resultCode", Integer.valueOf(resultCode));
                        // The listener gets a fixed retry message rather than the transport's own
                        // message; the same text is tracked as the failure reason.
                        resultMap.put("resultMsg", msg);
                        SignComplete.this.iCommonHttpResponse.onFailure(resultMap);
                    }
                    QualityControl.this.recordingResult(DrManager.getInstance().getAppContext(), "签名比对", "失败", msg);
                }

                @Override
                public void onSuccessList(List<PaAiSignResultBase> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5548, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(list);
                }

                @Override
                public void onSuccess(PaAiSignResultBase data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5550, new Class[]{PaAiSignResultBase.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    Map<String, Object> resultMap = new HashMap();
                    resultMap.put("resultCode", data.getResultCode());
                    resultMap.put("resultMsg", data.getResultMsg());
                    if ("00000".equals(data.getResultCode())) {
                        if (SignComplete.this.iCommonHttpResponse != null) {
                            // On "00000" the response data is turned into a map by a JSON round
                            // trip, so the listener receives the data's fields as map entries
                            // rather than the code and message.
                            SignComplete.this.iCommonHttpResponse.onSuccess(GsonUtil.stringToBean(GsonUtil.beanToString(data.getData()), resultMap.getClass()));
                        }
                    } else if (SignComplete.this.iCommonHttpResponse != null) {
                        SignComplete.this.iCommonHttpResponse.onFailure(resultMap);
                    }
                    // Tracked as success whenever the server answered, whatever the result code.
                    QualityControl.this.recordingResult(DrManager.getInstance().getAppContext(), "签名比对", "成功", "");
                }
            }));
        }
    }


    /**
     * Marks the business as ready to sign with signable "Y"; company, app id and business number
     * are added without a sign.
     */
    public class UpdateWaitSignRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private UpdateWaitSignRequest() {
        }

        @Override
        public void startHttpRequest(Map param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5552, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);
            Map<String, Object> request = new HashMap();
            if (param != null && param.size() > 0) {
                request.putAll(param);
            }
            request.put("companyNo", QualityControl.this.mQualitySettings.getCompanyNo());
            request.put("appId", QualityControl.this.mQualitySettings.getAppId());
            if (!request.containsKey("businessNo")) {
                request.put("businessNo", QualityControl.this.mQualitySettings.getBusinessNo());
            }
            request.put("signable", "Y");
            String url = DrApiManager.getWaitSign();
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(url, request, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int resultCode, String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(resultCode), failureMsg}, this, changeQuickRedirect, false, 5554, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(resultCode, failureMsg);
                    if (UpdateWaitSignRequest.this.iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap();
                        resultMap.put("resultCode", Integer.valueOf(resultCode));
                        resultMap.put("resultMsg", failureMsg);
                        UpdateWaitSignRequest.this.iCommonHttpResponse.onFailure(resultMap);
                    }
                }

                @Override
                public void onSuccessList(List<PaRecordedBaseBean> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5553, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(list);
                }

                @Override
                public void onSuccess(PaRecordedBaseBean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5555, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    Map<String, Object> resultMap = new HashMap();
                    resultMap.put("resultCode", data.getResultCode());
                    resultMap.put("resultMsg", data.getResultMsg());
                    // Any code other than "00000" goes to onFailure with the code and message, so
                    // the listener sees server refusals as failures.
                    if (!"00000".equals(data.getResultCode())) {
                        if (UpdateWaitSignRequest.this.iCommonHttpResponse != null) {
                            UpdateWaitSignRequest.this.iCommonHttpResponse.onFailure(resultMap);
                        }
                    } else if (UpdateWaitSignRequest.this.iCommonHttpResponse != null) {
                        UpdateWaitSignRequest.this.iCommonHttpResponse.onSuccess(resultMap);
                    }
                }
            }));
        }
    }


    /**
     * Loads the configuration for the session and sets the global NEXT_FORCE_PASS_COMMAND flag
     * from it.
     */
    public class GetConfigInfoRequest extends CommonHttpRequest {


        private GetConfigInfoRequest() {
        }


        @Override
        public void startHttpRequest(Map map) {
            super.startHttpRequest(map);
            Map<String, Object> params = new HashMap();
            if (map != null) {
                if (map.size() > 0) {
                    params.putAll(map);
                }
            }
            params.put("companyNo", mQualitySettings.getCompanyNo());
            params.put("appId", mQualitySettings.getAppId());
            params.put("orgCode", mQualitySettings.getOrgCode());
            params.put("deviceId", "888888886666666");
            params.put("empNo", mQualitySettings.getEmpNo());
            // The sign covers the caller's keys and the session fields. The two key lists added
            // after it are sent but not signed.
            params.put("sign", PaRecoredSignUtil.generateParamStr(params, mQualitySettings.getSceKey()));
            final List<String> orgConfigKeyList = new ArrayList<>();
            final List<String> empConfigKeyList = new ArrayList<>();
            orgConfigKeyList.add("nextForcePassCommand");
            empConfigKeyList.add("nextForcePassCommand");
            params.put("orgConfigKeyList", orgConfigKeyList);
            params.put("empConfigKeyList", empConfigKeyList);
            final String strUrl = DrApiManager.getDoubleRecordConfigInfo();
            final PaRecoredRunnable requestRunnable = new PaRecoredRunnable(strUrl, params, new PaRecoredHttpCallBack<PaRecordedConfigInfo>() {
                @Override
                public void onSuccess(PaRecordedConfigInfo paRecoredConfigInfo) {
                    super.onSuccess(paRecoredConfigInfo);
                    String resultCode = paRecoredConfigInfo.getResultCode();
                    if ("00000".equals(resultCode)) {
                        /**
                         * 配置项 nextForcePassCommand，缺省为 "0"
                         */
                        String nextForcePassCommand = ConfigInfoDetailUtil.getInstance().getSingleConfigString("nextForcePassCommand", "0", paRecoredConfigInfo);
                        if ("1".equals(nextForcePassCommand)) {
                            CommonConstants.NEXT_FORCE_PASS_COMMAND = "1";
                        } else {
                            CommonConstants.NEXT_FORCE_PASS_COMMAND = "0";
                        }
                        // The listener gets an empty map, and only on "00000"; other codes and
                        // transport failures give it no call.
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> resultMap = new HashMap<>();
                            iCommonHttpResponse.onSuccess(resultMap);
                        }
                    }

                }

                @Override
                public void onFailure(int status, String errorMessage) {
                    super.onFailure(status, errorMessage);


                }
            });
            PaRecoredHttpManager.getInstance().execute(requestRunnable);
        }


    }


    /**
     * 单证签署状态查询
     */
    public class GetDocumentIsSignRequest extends CommonHttpRequest {

        /**
         * Checks whether the session's documents are signed. The business number always comes from
         * the session and replaces any caller value. The token is sent only when non-empty and is
         * part of the sign.
         */
        private GetDocumentIsSignRequest() {
        }

        @Override
        public void startHttpRequest(Map<String, Object> params) {
            super.startHttpRequest(params);
            Map<String, Object> requestParams = new HashMap();
            if (params != null) {
                if (params.size() > 0) {
                    requestParams.putAll(params);
                }
            }
            // With no session the method returns without sending anything or calling the listener.
            if (mQualitySettings == null) {
                return;
            }
            requestParams.put("appId", mQualitySettings.getAppId());
            requestParams.put("companyNo", mQualitySettings.getCompanyNo());
            requestParams.put("businessNo", mQualitySettings.getBusinessNo());
            //token 非空时才传
            String token = DrManager.getInstance().getToken();
            if ((token != null) && (token.length() > 0)) {
                requestParams.put("token", DrManager.getInstance().getToken());
            }
            requestParams.put("empNo", mQualitySettings.getEmpNo());
            requestParams.put("sign", PaRecoredSignUtil.generateParamStr(requestParams, mQualitySettings.getSceKey()));


            final PaRecoredRunnable requestRunnable = new PaRecoredRunnable(DrApiManager.getDocIsSign(), requestParams, new PaRecoredHttpCallBack<PaDocumentIsSignBean>() {
                @Override
                public void onSuccess(PaDocumentIsSignBean paDocumentIsSignBean) {
                    super.onSuccess(paDocumentIsSignBean);
                    PaLogger.i("getDocumentFile onSuccess getDocumentFileBean:" + paDocumentIsSignBean);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("resultCode", paDocumentIsSignBean.getResultCode());
                        resultMap.put("resultMsg", paDocumentIsSignBean.getResultMsg());
                        resultMap.put("documentType", paDocumentIsSignBean.getDocumentType());
                        resultMap.put("eTag", paDocumentIsSignBean.getEtag());
                        resultMap.put("documentList", paDocumentIsSignBean.getDocumentList());
                        resultMap.put("clauseType", paDocumentIsSignBean.getClauseType());
                        resultMap.put("isSign", paDocumentIsSignBean.getSign());
                        resultMap.put("icsDocumentType",paDocumentIsSignBean.getIcsDocumentType());

                        iCommonHttpResponse.onSuccess(resultMap);
                    }
                }

                @Override
                public void onFailure(int status, String errorMessage) {
                    super.onFailure(status, errorMessage);
                    PaLogger.i("getDocIsSign onFailure failCode=" + status);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("resultCode", status);
                        resultMap.put("resultMsg", errorMessage);
                        iCommonHttpResponse.onFailure(resultMap);
                    }
                }
            });
            PaRecoredHttpManager.getInstance().execute(requestRunnable);

        }
    }



    /**
     * 产品信息查询
     */
    public class GetProductInfoRequest extends CommonHttpRequest {

        /**
         * Gets product information for a document type in one of three ways: web documents get the
         * page parameters back without a request, a matching preloaded document is answered from
         * cache, and everything else goes to the server with a sign.
         */
        private GetProductInfoRequest() {
        }

        @Override
        public void startHttpRequest(Map<String, Object> params) {
            super.startHttpRequest(params);
            // A null map only logs and returns; the listener is not called.
            if (params == null) {
                DrLogger.d("RECORDING", "GetProductInfoRequest params is null");
                return;
            }
            Map<String, Object> requestParams = new HashMap();
            if (params.size() > 0) {
                requestParams.putAll(params);
            }
            if (mQualitySettings == null) {
                return;
            }
            requestParams.put("appId", mQualitySettings.getAppId());
            requestParams.put("companyNo", mQualitySettings.getCompanyNo());

            if (!requestParams.containsKey("businessNo")) {
                requestParams.put("businessNo", mQualitySettings.getBusinessNo());
            }
            requestParams.put("empNo", mQualitySettings.getEmpNo());
            final String documentType = (String) params.get("documentType");

            /**
             * 网页单证：直接回传参数，不请求接口
             */
            if (CommonConstants.isWebView(documentType) && iCommonHttpResponse != null) {

                requestParams.put("itemRelId", OcftLogHttpUtil.getInstance().getItemRelIdMap().get(mQualitySettings.getBusinessNo()));
                requestParams.put("versionNum", AppUtil.getSdkVersion());
                requestParams.put("secretKey", DrEncryptUtils.encryAesKeyWithSm2());
                requestParams.put("documentType", documentType);
                requestParams.put("orgCode", mQualitySettings.getOrgCode());
                // The JSON is built before webParam is added, so webParam wraps every other key.
                // For example, {"appId":"x"} becomes getParams('{"appId":"x"}').
                JSONObject json = new JSONObject(requestParams);
                requestParams.put("webParam", String.format("getParams('%s')", json));
                DrLogger.d("COMMON", json.toString());
                iCommonHttpResponse.onSuccess(requestParams);
                return;
            }

            // The cache is used only when preloading is on and a listener is set.
            if (CommonConstants.ANDROID_SHOWFILE_PRELOAD_FILE && iCommonHttpResponse != null) {
                /**
                 * 先查询缓存内是否存在产品信息，不存在就再调用接口
                 */
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("resultCode", "00000");
                resultMap.put("resultMsg", "读取预加载缓存");
                PaLogger.d("---单证预加载 读取缓存数据");
                List<Map<String, Object>> productList = new ArrayList<>();
                List<PatchFileConfig> cachePatchFileConfigList = PreLoadManager.getPreLoader().getLoadedItems();
                /**
                 * 判断当前单证是否在预加载缓存内
                 */
                if (cachePatchFileConfigList != null) {
                    for (int cachePatchFileConfigListIndex = 0; cachePatchFileConfigListIndex < cachePatchFileConfigList.size(); cachePatchFileConfigListIndex++) {
                        PatchFileConfig patchFileConfig = cachePatchFileConfigList.get(cachePatchFileConfigListIndex);
                        String currentBusinessNo = (String) requestParams.get("businessNo");
                        String preLoadBusinessNo = patchFileConfig.getBaseDir();
                        DrLogger.d("COMMON", "---单证预加载 currentBusinessNo:" + currentBusinessNo + " preLoadBusinessNo:" + preLoadBusinessNo);
                        // A cached item matches when its patch id equals the document type and its
                        // base directory equals the business number; its checksum and name become
                        // the product code and name.
                        if (documentType.equals(patchFileConfig.getPatchId()) && currentBusinessNo.equals(preLoadBusinessNo)) {
                            Map<String, Object> tempProductList = new HashMap<>();
                            tempProductList.put("productCode", patchFileConfig.getChecksum());
                            tempProductList.put("productName", patchFileConfig.getPatchName());
                            DrLogger.d("COMMON", "---单证预加载 读取缓存数据 code:" + patchFileConfig.getChecksum() + " name:" + patchFileConfig.getPatchName());
                            productList.add(tempProductList);
                        }
                    }
                    // With no match, a log entry is queued and the method falls through to the
                    // server request below.
                    if (productList.size() > 0) {
                        resultMap.put("productList", productList);
                        iCommonHttpResponse.onSuccess(resultMap);
                        return;
                    } else {
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "单证预加载", "获取产品信息失败", TimeUtil.getTimeStr());
                    }
                }
            }

            // The sign is added only on the server path, after all other keys.
            requestParams.put("sign", PaRecoredSignUtil.generateParamStr(requestParams, mQualitySettings.getSceKey()));
            final PaRecoredRunnable requestRunnable = new PaRecoredRunnable(DrApiManager.getProductInfo(), requestParams, new PaRecoredHttpCallBack<PaRecoredProductInfo>() {
                @Override
                public void onSuccess(final PaRecoredProductInfo paRecoredProductInfo) {
                    super.onSuccess(paRecoredProductInfo);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("resultCode", paRecoredProductInfo.getResultCode());
                        resultMap.put("resultMsg", paRecoredProductInfo.getResultMsg());
                        resultMap.put("productList", paRecoredProductInfo.getProductList());
                        iCommonHttpResponse.onSuccess(resultMap);
                    }
                }

                @Override
                public void onFailure(int status, String errorMessage) {
                    super.onFailure(status, errorMessage);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("resultCode", status);
                        resultMap.put("resultMsg", errorMessage);
                        iCommonHttpResponse.onFailure(resultMap);
                    }
                }
            });
            PaRecoredHttpManager.getInstance().execute(requestRunnable);

        }
    }



    /**
     * 获取房间号
     */
    public class GetRoomNoRequest extends CommonHttpRequest {


        /**
         * Gets a room number. Only the caller's keys are signed, with the session key, so it works
         * with the bare settings made by addGetRoomNoRequest. The event is recorded before
         * anything else.
         */
        @Override
        public void startHttpRequest(Map<String, Object> params) {
            super.startHttpRequest(params);
            RecordTrack.recordEvent("获取房间号");
            Map<String, Object> requestParams = new HashMap();
            if (params != null) {
                if (params.size() > 0) {
                    requestParams.putAll(params);
                }
            }
            // With no session it returns without a request or a listener call.
            if (mQualitySettings == null) {
                return;
            }

            requestParams.put("sign", PaRecoredSignUtil.generateParamStr(requestParams, mQualitySettings.getSceKey()));

            //房间号
            String strUrl = DrApiManager.getLoadRoomUrl();
            PaRecoredRunnable requestRunnable = new PaRecoredRunnable(strUrl, requestParams, new PaRecoredHttpCallBack<PaGetRoomNoBean>() {
                @Override
                public void onSuccess(PaGetRoomNoBean paGetRoomNoBean) {
                    super.onSuccess(paGetRoomNoBean);

                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("resultCode", paGetRoomNoBean.getResultCode());
                        resultMap.put("resultMsg", paGetRoomNoBean.getResultMsg());
                        resultMap.put("roomNo", paGetRoomNoBean.getRoomNo());
                        // The listener gets both the room number and the room id.
                        resultMap.put("roomId", paGetRoomNoBean.getRoomId());
                        iCommonHttpResponse.onSuccess(resultMap);
                    }
                }

                @Override
                public void onFailure(int status, String errorMessage) {
                    super.onFailure(status, errorMessage);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("resultCode", status);
                        resultMap.put("resultMsg", errorMessage);
                        iCommonHttpResponse.onFailure(resultMap);
                    }
                }
            });
            PaRecoredHttpManager.getInstance().execute(requestRunnable);


        }
    }


    /**
     * Gets a document file. Document type "15" uses the second agent's number, name and id; types
     * "14" and "26" use the first agent's; other types send the agent number and name only. Then
     * come the web-page path, the preload cache and the signed server request, in that order.
     */
    public class GetDocumentFileRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GetDocumentFileRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5447, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);
            Map<String, Object> requestParamMap = new HashMap<>();
            if (param != null && param.size() > 0) {
                requestParamMap.putAll(param);
            }

            if (mQualitySettings != null) {
                //公共参数
                requestParamMap.put("appId", mQualitySettings.getAppId());
                requestParamMap.put("companyNo", mQualitySettings.getCompanyNo());
                if (!requestParamMap.containsKey("businessNo")) {
                    requestParamMap.put("businessNo", mQualitySettings.getBusinessNo());
                }

                if ("15".equals(param.get("documentType"))) {
                    PaLogger.d("mQualitySettings.getSecondEmpNo()" + mQualitySettings.getSecondEmpNo());
                    PaLogger.d("mQualitySettings.getSecondEmpName()" + mQualitySettings.getSecondEmpName());
                    PaLogger.d("mQualitySettings.getSecondEmpIdNo()" + mQualitySettings.getSecondEmpIdNo());

                    // All three second-agent fields must be non-empty; otherwise a listener gets
                    // code "-1" with a fixed message and the request stops.
                    if (!TextUtils.isEmpty(mQualitySettings.getSecondEmpNo()) && !TextUtils.isEmpty(mQualitySettings.getSecondEmpName())
                            && !TextUtils.isEmpty(mQualitySettings.getSecondEmpIdNo())) {
                        //15 传第二代理人信息
                        requestParamMap.put("empIdNo", mQualitySettings.getSecondEmpIdNo());
                        requestParamMap.put("empNo", mQualitySettings.getSecondEmpNo());
                        requestParamMap.put("empName", mQualitySettings.getSecondEmpName());
                    } else {
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("resultCode", "-1");
                            result.put("resultMsg", "辅代理人证件信息为空");
                            iCommonHttpResponse.onFailure(result);
                            return;
                        }
                    }
                } else if ("14".equals(param.get("documentType")) || "26".equals(param.get("documentType"))) {
                    //14、26 传第一代理人证件信息
                    PaLogger.d("mQualitySettings.getEmpNo()" + mQualitySettings.getEmpNo());
                    PaLogger.d("mQualitySettings.getEmpName()" + mQualitySettings.getEmpName());
                    PaLogger.d("mQualitySettings.getEmpID()" + mQualitySettings.getEmpID());

                    if (!TextUtils.isEmpty(mQualitySettings.getEmpNo()) && !TextUtils.isEmpty(mQualitySettings.getEmpName())
                            && !TextUtils.isEmpty(mQualitySettings.getEmpID())) {
                        requestParamMap.put("empIdNo", mQualitySettings.getEmpID());
                        requestParamMap.put("empNo", mQualitySettings.getEmpNo());
                        requestParamMap.put("empName", mQualitySettings.getEmpName());
                    } else {
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("resultCode", "-1");
                            // The failure message depends on the type: one text for type "14" and
                            // another for type "26".
                            if ("14".equals(param.get("documentType"))) {
                                result.put("resultMsg", "代理人证件信息为空");
                            } else {
                                result.put("resultMsg", "离职主管人证件信息为空");
                            }
                            iCommonHttpResponse.onFailure(result);
                            return;
                        }
                    }
                } else {
                    requestParamMap.put("empNo", mQualitySettings.getEmpNo());
                    requestParamMap.put("empName", mQualitySettings.getEmpName());
                }
                requestParamMap.put("orgCode", mQualitySettings.getOrgCode());
                String documentType = (String) param.get("documentType");
                // As in GetProductInfoRequest, web documents return the page parameters wrapped as
                // getParams('json') without a sign or request.
                if (CommonConstants.isWebView(documentType) && iCommonHttpResponse != null) {
                    String businessNo = mQualitySettings.getBusinessNo();
                    // webView方式 直接返回页面参数
                    String itemRelId = OcftLogHttpUtil.getInstance().getItemRelIdMap().get(businessNo);
                    requestParamMap.put("itemRelId", itemRelId);
                    // 版本号
                    requestParamMap.put("versionNum", AppUtil.getSdkVersion());
                    String secretKey = DrEncryptUtils.encryAesKeyWithSm2();
                    requestParamMap.put("secretKey", secretKey);
                    JSONObject jsonObject = new JSONObject(requestParamMap);
                    DrLogger.d("COMMON", jsonObject.toString());
                    // 传递指定字段给H5
                    requestParamMap.put("webParam", String.format("getParams('%s')", jsonObject));
                    iCommonHttpResponse.onSuccess(requestParamMap);
                    return;
                }

                // 单证预加载：命中预加载的单证则直接返回
                if (CommonConstants.ANDROID_SHOWFILE_PRELOAD_FILE && iCommonHttpResponse != null) {
                    Map<String, Object> data = new HashMap<>();
                    PaLogger.d("---单证预加载 读取单证");
                    // 判断是否有预加载,装载到数据包中
                    List<PatchFileConfig> preDataList = PreLoadManager.getPreLoader().getLoadedItems();
                    if (preDataList != null) {
                        for (int i = 0; i < preDataList.size(); i++) {
                            PatchFileConfig preData = preDataList.get(i);
                            String currentBusinessNo = (String) requestParamMap.get("businessNo");
                            String preLoadBusinessNo = preData.getBaseDir();
                            DrLogger.d("COMMON", "---单证预加载 currentBusinessNo:" + currentBusinessNo + " preLoadBusinessNo:" + preLoadBusinessNo);
                            // 1.判断单证是否相同
                            // 2.业务号是否相同
                            // 3.etag是否相同
                            if (documentType.equals(preData.getPatchId()) && currentBusinessNo.equals(preLoadBusinessNo)
                                    && param.get("etag") != null && param.get("etag").equals(preData.getSignature())) {
                                data.put("eTag", preData.getSignature());
                                DrLogger.d("COMMON", "---单证预加载 读取单证" + preData.getSignature());
                                break;
                            }
                        }

                        // A hit returns the eTag with code "00000". A miss queues a log entry and
                        // goes on to the server request.
                        if (data.get("eTag") != null) {
                            data.put("resultCode", "00000");
                            data.put("resultMsg", "单证预加载找不到文件");
                            iCommonHttpResponse.onSuccess(data);
                            return;
                        } else {
                            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "单证预加载", "预加载读取文件失败", TimeUtil.getTimeStr());
                        }

                    }
                }

                // Everything above, including the agent fields chosen by document type, is signed
                // on the server path.
                requestParamMap.put("sign", PaRecoredSignUtil.generateParamStr(requestParamMap, mQualitySettings.getSceKey()));

                PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getDocumentFile(), requestParamMap, new PaRecoredHttpCallBack<PaGetDocumentFileBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int error, String message) {
                        if (PatchProxy.proxy(new Object[]{error, message}, this, changeQuickRedirect, false, 5449, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFailure(error, message);
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("resultCode", error);
                            result.put("resultMsg", message);
                            iCommonHttpResponse.onFailure(result);
                        }
                    }

                    @Override
                    public void onSuccess(PaGetDocumentFileBean data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5450, new Class[]{PaGetDocumentFileBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(data);
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("resultCode", data.getResultCode());
                            result.put("resultMsg", data.getResultMsg());
                            result.put("documentType", data.getDocumentType());
                            result.put("eTag", data.getEtag());
                            result.put("documentList", data.getDocumentList());
                            result.put("clauseType", data.getClauseType());
                            result.put("isSigned", data.getSigned());
                            result.put("occupationalCertificateVersion", data.getOccupationalCertificateVersion());
                            result.put("occupationalCertificateUrl", data.getOccupationalCertificateUrl());
                            // fixedDirection is added only when non-empty; all other fields are
                            // added even when null.
                            if (!TextUtils.isEmpty(data.getFixedDirection())) {
                                result.put("fixedDirection", data.getFixedDirection());
                            }
                            iCommonHttpResponse.onSuccess(result);
                        }
                    }
                    @Override
                    public void onSuccessList(List data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5448, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccessList(data);
                    }
                }));
            }
        }
    }


    /**
     * Gets a document file with its rule check. Session fields are added and signed, and the
     * answer carries the verify-result fields when present, as well as the same document fields as
     * GetDocumentFileRequest.
     */
    public class GetDocumentFileAndRuleRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GetDocumentFileAndRuleRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5442, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);

            Map<String, Object> requestParamMap = new HashMap<>();
            if (param != null && param.size() > 0) {
                requestParamMap.putAll(param);
            }

            if (mQualitySettings != null) {
                requestParamMap.put("appId", mQualitySettings.getAppId());
                requestParamMap.put("companyNo", mQualitySettings.getCompanyNo());
                if (!requestParamMap.containsKey("businessNo")) {
                    requestParamMap.put("businessNo", mQualitySettings.getBusinessNo());
                }
                requestParamMap.put("empNo", mQualitySettings.getEmpNo());
                requestParamMap.put("empName", mQualitySettings.getEmpName());
                requestParamMap.put("orgCode", mQualitySettings.getOrgCode());
                requestParamMap.put("sign", PaRecoredSignUtil.generateParamStr(requestParamMap, mQualitySettings.getSceKey()));

                PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getDocumentFileAndRule(), requestParamMap, new PaRecoredHttpCallBack<PaGetDocumentFileBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int error, String message) {
                        if (PatchProxy.proxy(new Object[]{error, message}, this, changeQuickRedirect, false, 5444, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFailure(error, message);
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("resultCode", error);
                            result.put("resultMsg", message);
                            iCommonHttpResponse.onFailure(result);
                        }
                    }
                    public void onSuccess(PaGetDocumentFileBean data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5445, new Class[]{PaGetDocumentFileBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(data);
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            PaGetDocumentFileBean.VerifyResult mVerifyResult = data.getVerifyResult();
                            // The verify code is added when a verify result exists, and its
                            // result, type and reason only when that result also has data.
                            if (mVerifyResult != null) {
                                result.put("verifyResultCode", mVerifyResult.getResultCode());
                                PaGetDocumentFileBean.VerifyResult.Data mData = mVerifyResult.getData();
                                if (mData != null) {
                                    result.put("verifyResult", mData.getVerifyResult());
                                    result.put("failedType", mData.getFailedType());
                                    result.put("failedReason", mData.getFailedReason());
                                }
                            }
                            result.put("resultCode", data.getResultCode());
                            result.put("resultMsg", data.getResultMsg());
                            result.put("documentType", data.getDocumentType());
                            result.put("eTag", data.getEtag());
                            result.put("documentList", data.getDocumentList());
                            result.put("clauseType", data.getClauseType());
                            result.put("isSigned", data.getSigned());
                            result.put("occupationalCertificateVersion", data.getOccupationalCertificateVersion());
                            result.put("occupationalCertificateUrl", data.getOccupationalCertificateUrl());
                            if(!TextUtils.isEmpty(data.getFixedDirection())){
                                result.put("fixedDirection", data.getFixedDirection());
                            }
                            iCommonHttpResponse.onSuccess(result);
                        }
                    }
                    @Override
                    public void onSuccessList(List data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5443, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccessList(data);
                    }
                }));
            }
        }
    }


    /**
     * Sends a heartbeat for the session's business. The business number always comes from the
     * session. The outcome reaches no listener; it goes only to the base callback.
     */
    public class HeartbeatRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private HeartbeatRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5522, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);

            Map<String, Object> requestParamMap = new HashMap<>();
            if (param != null && param.size() > 0) {
                requestParamMap.putAll(param);
            }

            if (mQualitySettings != null) {
                requestParamMap.put("appId", mQualitySettings.getAppId());
                requestParamMap.put("companyNo", mQualitySettings.getCompanyNo());
                requestParamMap.put("businessNo", mQualitySettings.getBusinessNo());
                requestParamMap.put("sign", PaRecoredSignUtil.generateParamStr(requestParamMap, mQualitySettings.getSceKey()));
                // token不参与签名，有值时才附带
                String token = DrManager.getInstance().getToken();
                if (token != null && token.length() > 0) {
                    requestParamMap.put("token", DrManager.getInstance().getToken());
                }
                PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getHeartbeat(), requestParamMap, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int error, String message) {
                        if (PatchProxy.proxy(new Object[]{error, message}, this, changeQuickRedirect, false, 5524, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFailure(error, message);
                    }
                    public void onSuccess(PaRecordedBaseBean data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5525, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(data);
                    }
                    @Override
                    public void onSuccessList(List data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5523, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccessList(data);
                    }
                }));
            }
        }
    }


    /**
     * Sends a room operation log with the caller's keys, signed with the session key; the outcome
     * goes only to the base callback.
     */
    public class OperateRoomLog extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private OperateRoomLog() {}

        @Override
        public void startHttpRequest(Map<String, Object> param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5527, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);

            Map<String, Object> requestParamMap = new HashMap<>();
            if (param != null && param.size() > 0) {
                requestParamMap.putAll(param);
            }

            requestParamMap.put("sign", PaRecoredSignUtil.generateParamStr(requestParamMap, mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getOperateRoomLog(), requestParamMap, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int error, String message) {
                    if (PatchProxy.proxy(new Object[]{error, message}, this, changeQuickRedirect, false, 5529, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(error, message);
                }
                public void onSuccess(PaRecordedBaseBean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5530, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                }
                @Override
                public void onSuccessList(List data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5528, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(data);
                }
            }));
        }
    }
}
