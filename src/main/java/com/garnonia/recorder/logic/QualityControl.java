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

public class QualityControl {
    /**
     * When a dispatch through this redirect reports isSupported, each method returns that result
     * and skips its own body.
     */
    public static PatchRedirect changeQuickRedirect;
    private static QualityControl instance;
    private static String mRecordMode = "1";
    private static final String HAS_ALL_POINTS = "1";
    private static final String NOTHAS_ALL_POINTS = "0";
    private Dialog mAuthoDialog;

    public static final String NO_VOICE_KEY = "no_voice";
    public static final float NO_VOICE_PROPORTION = 0.25f;
    private Dialog mDialog;
    private QualitySettings mQualitySettings;
    public static final int ErrorCode_SDCard_UnMount = 0;
    public static final int ErrorCode_UploadInfo = 1;
    public static final int ErrorCode_CancelAIQuality = 2;
    public static final int ErrorCode_UnSupport_AIQuality = 3;
    public static final int ErrorCode_RtcVideoStatus = 4;
    public static final String TAG = "QualityControl";
    public Map<String, String> mWaitUploadMap = new HashMap<>();
    public Map<String, Float> mNoVoiceMap = new HashMap<>();
    public Map<String, String> mRtcUrlMap = new HashMap<>();
    public static final String SPEECK_VOICE_CONTENT = "11";
    public static final String SHOW_VOICE_CONTENT = "12";

    private QualityControl() {
    }

    private AiSettings buildAiSetting(AiSettings aiSettings, QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, Map<String, String> map) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{aiSettings, qualitySettings, paRecoredRecorderRuleRemindData, map}, this, changeQuickRedirect, false, 5379, new Class[]{AiSettings.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Map.class}, AiSettings.class);
        if (e.isSupported) {
            AiSettings aiSettings2 = (AiSettings) e.result;
            return aiSettings2;
        }
        aiSettings.setAppId(qualitySettings.getAppId());
        aiSettings.setCompanyNo(qualitySettings.getCompanyNo());
        aiSettings.setBusinessNo(qualitySettings.getBusinessNo());
        VedioPerson app2 = aiSettings.getApp();
        // The AiSettings and its persons may be reused, so each person is reset before it is
        // filled. Otherwise ID numbers and types from an earlier call could remain.
        app2.reset();
        app2.setIdName(qualitySettings.getApplicant());
        app2.setRoleName("投保人");
        app2.setDrRole("7");
        app2.setIdType(qualitySettings.getApplicantIdType());
        // The ID card number and type 1 are set only for ID type "01" with a non-empty ID. Other
        // types keep just the name, role and ID type.
        if (!TextUtils.isEmpty(qualitySettings.getApplicantIdType()) && qualitySettings.getApplicantIdType().equals("01") && !TextUtils.isEmpty(qualitySettings.getApplicantID())) {
            app2.setType(1);
            app2.setIdCardNum(qualitySettings.getApplicantID());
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
        // A non-null agent forces type 2, overriding the type 1 set from a "01" ID just above.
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
        aiSettings.setApp(app2);
        aiSettings.setEmp(emp);
        aiSettings.setSecondEmp(secondEmp);
        aiSettings.setMainInsuran(mainInsuran);
        aiSettings.setSecondInsuran(secondInsuran);
        // Rates arrive as percent strings: "80" becomes 0.8. A null or non-numeric value throws
        // from parseDouble, and nothing below this line is set.
        aiSettings.setAiVedioPassRate(((float) Double.parseDouble(paRecoredRecorderRuleRemindData.getAiVedioPassRate())) / 100.0f);
        aiSettings.setAiFaceSimilarity(Double.parseDouble(paRecoredRecorderRuleRemindData.getAiFaceSimilarity()) / 100.0d);
        aiSettings.setFileName(qualitySettings.getFileName());
        // Requires a non-null folder; a null folder throws here.
        aiSettings.setSourcePath(qualitySettings.getFolder().getAbsolutePath());
        return aiSettings;
    }

    private String checkHasRecordAll(PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, CertificationResult certificationResult) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{paRecoredRecorderRuleRemindData, certificationResult}, this, changeQuickRedirect, false, 5387, new Class[]{PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, CertificationResult.class}, String.class);
        if (e.isSupported) {
            String str = (String) e.result;
            return str;
        }
        List<?> extendList = certificationResult.getExtendList();
        int size = extendList.size();
        int size2 = paRecoredRecorderRuleRemindData.getRuleList().size();
        // The result is always "0" or "1", the same values as NOTHAS_ALL_POINTS and
        // HAS_ALL_POINTS.
        String str2 = NOTHAS_ALL_POINTS;
        // Fewer entries than rules can never cover every rule, so this returns "0" without
        // building the set.
        if (size < size2) {
            return NOTHAS_ALL_POINTS;
        }
        // All points are recorded only when every rule appears once among the distinct recorded entries
        HashSet hashSet = new HashSet(extendList);
        if (paRecoredRecorderRuleRemindData.getRuleList().size() == hashSet.size()) {
            str2 = "1";
        }
        return str2;
    }

    private Map<String, Object> createUploadReqParam(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, CertificationResult certificationResult, String str) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{qualitySettings, paRecoredRecorderRuleRemindData, certificationResult, str}, this, changeQuickRedirect, false, 5382, new Class[]{QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, CertificationResult.class, String.class}, Map.class);
        if (e.isSupported) {
            Map<String, Object> map = (Map) e.result;
            return map;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("appId", qualitySettings.getAppId());
        hashMap.put("companyNo", qualitySettings.getCompanyNo());
        hashMap.put("recordType", "01");
        hashMap.put("key", qualitySettings.getUuid());
        hashMap.put("businessNo", qualitySettings.getBusinessNo());
        hashMap.put("empNo", qualitySettings.getEmpNo());
        hashMap.put("status", "02");
        hashMap.put("recordTimeBegin", certificationResult.getStartTime());
        hashMap.put("recordTimeEnd", certificationResult.getEndTime());
        hashMap.put("ruleCode", paRecoredRecorderRuleRemindData.getRuleCode());
        hashMap.put("sourcePath", qualitySettings.getFilePath());
        // The optional full-screen path and key are left out entirely when they are empty.
        if (!TextUtils.isEmpty(certificationResult.getFullScreenMP4Path())) {
            hashMap.put("screenVideoSourcePath", certificationResult.getFullScreenMP4Path());
        }
        if (!TextUtils.isEmpty(certificationResult.getFullScreenFileKey())) {
            hashMap.put("screenVideoKey", certificationResult.getFullScreenFileKey());
        }
        hashMap.put("aiResult", certificationResult.getAiResult());
        hashMap.put("token", DrManager.getInstance().getToken());
        // The sign phase is sent only when the AI check at index 0 is on and a phase is set.
        if (CommonConstants.getAiCheckByIndex(0) && !TextUtils.isEmpty(CommonConstants.SignPhase)) {
            hashMap.put("documentSignPhase", CommonConstants.SignPhase);
        }
        // With a non-empty room id, sourcePath and key are removed before signing, so they are
        // neither signed nor sent.
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("roomId", str);
            hashMap.remove("sourcePath");
            hashMap.remove("key");
        }
        hashMap.put("disconnectionTimeList", certificationResult.getDisconnectionTimeList());
        hashMap.put("aiCmdResultMark", "Y");
        // The sign covers only the keys present at this point. Keys put after this line
        // (aiCheckExtendList, signPhaseList, environmentTestingList, userLocationManagementList)
        // are sent unsigned. Moving any put across this line changes the signature.
        hashMap.put("sign", PaRecoredSignUtil.generateParamStr(hashMap, qualitySettings.getSceKey()));
        hashMap.put("aiCheckExtendList", certificationResult.getAiCheckExtendList());
        // Each merged entry becomes one map pairing a consolidation business number with its sign
        // phase. The list is added only when there is at least one entry.
        if (CommonConstants.getAiCheckByIndex(0) && CommonConstants.mergeSignPhaseItem != null && CommonConstants.mergeSignPhaseItem.size() > 0) {
            ArrayList arrayList = new ArrayList();
            for (Map.Entry<String, String> entry : CommonConstants.mergeSignPhaseItem.entrySet()) {
                HashMap hashMap2 = new HashMap();
                hashMap2.put("consolidationBusinessNo", entry.getKey());
                hashMap2.put("signPhase", entry.getValue());
                arrayList.add(hashMap2);
            }
            hashMap.put("signPhaseList", arrayList);
        }
        hashMap.put("environmentTestingList", certificationResult.getEnvironmentTestingList());
        hashMap.put("userLocationManagementList", certificationResult.getUserLocationManagementList());
        PaLogger.d(hashMap);
        return hashMap;
    }

    private String getAiResult(String str) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{str}, this, changeQuickRedirect, false, 5396, new Class[]{String.class}, String.class);
        if (e.isSupported) {
            String str2 = (String) e.result;
            return str2;
        }
        // Maps the result codes to the pass, fail and not-checked labels. Null or any other code
        // gives an empty string.
        if ("01".equals(str)) {
            return "通过";
        } else if ("02".equals(str)) {
            return "不通过";
        } else if ("03".equals(str)) {
            return "未质检";
        } else {
            return "";
        }
    }

    private void getAuthorizeFromHost(final Context context, final QualitySettings qualitySettings, final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, final QualityControlCallback qualityControlCallback, final boolean z, final Map<String, String> map) {
        if (PatchDispatcher.dispatch(new Object[]{context, qualitySettings, paRecoredRecorderRuleRemindData, qualityControlCallback, new Byte(z ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 5389, new Class[]{Context.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, QualityControlCallback.class, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        FaceAuthorizeCallBack faceAuthorizeCallBack = CommonConstants.faceAuthorizeCallBack;
        // Without a registered face-authorize callback, nothing happens: the flow does not
        // continue, and qualityControlCallback is never called.
        if (faceAuthorizeCallBack != null) {
            faceAuthorizeCallBack.getAuthorizeResult(new AuthorizeResultCallBack() {
                public static PatchRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean z2) {
                    if (PatchDispatcher.dispatch(new Object[]{new Byte(z2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5412, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    } else if (z2) {
                        QualityControl.this.startQualityControlToNext(context, qualitySettings, paRecoredRecorderRuleRemindData, qualityControlCallback, z, map);
                    } else {
                        // Any dialog still showing is dismissed before the reference is replaced,
                        // so at most one authorization dialog stays visible.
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
                                // The dialog is dismissed and released so a later denial builds a
                                // fresh one.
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

    private String getCertificateTag(String str) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{str}, this, changeQuickRedirect, false, 5381, new Class[]{String.class}, String.class);
        if (e.isSupported) {
            String str2 = (String) e.result;
            return str2;
        } else if (str == null) {
            return null;
        } else if (str.equals("01") || str.equals("03")) {
            return "3";
        } else if (str.equals("04") || str.equals("08") || str.equals("09") || str.equals("11")) {
            return "1";
        } else if (str.equals("05") || str.equals("10")) {
            return "2";
        } else {
            return null;
        }
    }

    public static QualityControl getInstance() {
        PatchResult e = PatchDispatcher.dispatch(new Object[0], null, changeQuickRedirect, true, 5372, new Class[0], QualityControl.class);
        if (e.isSupported) {
            QualityControl qualityControl2 = (QualityControl) e.result;
            return qualityControl2;
        }
        // The instance is created lazily, and the check is repeated under the class lock so that
        // two first callers share one instance.
        if (instance == null) {
            synchronized (QualityControl.class) {
                if (instance == null) {
                    instance = new QualityControl();
                }
            }
        }
        return instance;
    }

    private long getTimeOffset(long j) {
        Object[] objArr = {new Long(j)};
        PatchRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Long.TYPE;
        PatchResult e = PatchDispatcher.dispatch(objArr, this, redirect, false, 5395, clsArr, Long.TYPE);
        if (e.isSupported) {
            long longValue = ((Long) e.result).longValue();
            return longValue;
        } else if (j == 0) {
            return 0;
        } else {
            long currentTimeMillis = j - System.currentTimeMillis();
            return currentTimeMillis;
        }
    }

    private UnSupportCommandInfo initAISettings(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, boolean z, Map<String, String> map) {
        PatchResult e = PatchDispatcher.dispatch(new Object[]{qualitySettings, paRecoredRecorderRuleRemindData, new Byte(z ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 5380, new Class[]{QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Boolean.TYPE, Map.class}, UnSupportCommandInfo.class);
        if (e.isSupported) {
            UnSupportCommandInfo unSupportCommandInfo = (UnSupportCommandInfo) e.result;
            return unSupportCommandInfo;
        }
        // The whole setup is delegated, and its result is returned as is.
        UnSupportCommandInfo initSecondAISetting = initSecondAISetting(qualitySettings, paRecoredRecorderRuleRemindData, z, map);
        return initSecondAISetting;
    }
}
