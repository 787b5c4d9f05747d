/*
 * Turns an AI quality-check message into a saved per-command result and, unless both check codes
 * opt out, moves the recording flow onward. For a non-null command, handleAiResult parses the
 * message's JSON into a RemoteRecordAIResult and hands it to saveAiResult first. Only then does it
 * decide whether to report face collection, resume the current command through the RecordFlow
 * singleton, and possibly request a remote sign comparison. Feature switches come from
 * CommonConstants.getAiCheckByIndex, and identity fields come from the shared AiSettings in
 * RecordConfigHolder.
 */
package app.message;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.airequest.recorder.quality.IQualityParam;
import com.pingan.sign.SignCompareCtr;

import app.facecompare.RecordConfigHolder;
import app.facecompare.RecordTimer;
import jalnoza.command.RecordFlow;
import app.message.callback.MessageCallback2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：质检结果
 */
public class AiResultHandler {
    /**
     * Precondition: the decoded content must be an AIResultObj whose aiResult field holds JSON for
     * RemoteRecordAIResult. A null command makes the call do nothing, so nothing is saved or
     * resumed.
     */
    public void handleAiResult(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        if (command == null) {
            return;
        }
        MessageData.AIResultObj contentObj = (MessageData.AIResultObj) data.getDecodeContent(data.getContent());
        PaLogger.i("---接收到消息 onMessage contentObj instanceof MessageData.AIResultObj");
        QualityResult.RemoteRecordAIResult aiResult = new Gson().fromJson(contentObj.getAiResult(), QualityResult.RemoteRecordAIResult.class);
        // Saving comes before the branch, so the result is recorded even for the pair that leaves
        // the flow untouched.
        saveAiResult(context, aiResult, command);
        PaLogger.i("---接收到消息 onMessage aiResult.getCheckResult()=" + aiResult.getCheckResult() + "|aiResult.getEmpCheckResult()=" + aiResult.getEmpCheckResult());
        // Codes are compared case-insensitively; only checkResult "02" together with
        // empCheckResult "03" skips every follow-up step, and any other combination takes the else
        // branch.
        if ("02".equalsIgnoreCase(aiResult.getCheckResult()) && "03".equalsIgnoreCase(aiResult.getEmpCheckResult())) {
            PaLogger.d("checkResult:" + aiResult.getCheckResult() + ", empCheckResult:" + aiResult.getEmpCheckResult());
        } else {
            // Face collection is reported before the command resumes with a null argument. For
            // example, checkResult "02" with empCheckResult "01" still reports and resumes, and
            // only skips the sign comparison below.
            SignCallFaceCollectStatus(command);
            RecordFlow.getInstance().resumeCommand(null);
            String result = aiResult.getCheckResult();
            if ("01".equalsIgnoreCase(result)) {
                // The sign comparison needs all of: result "01", AI check switch 0 on,
                // signDocuments other than "8", and cmdSecondType "20".
                if (CommonConstants.getAiCheckByIndex(0) && !TextUtils.equals("8", command.getSignDocuments())) {
                    if (TextUtils.equals("20", command.getCmdSecondType())) {
                        // Worked cases: role "3" with MAIN_INSURANT_AGE 16 skips the request, role
                        // "3" at 30 sends it, and role "2" sends it whatever the ages are.
                        if (!("3".equals(command.getRemoteSignRuleRole()) && CommonConstants.MAIN_INSURANT_AGE < 18) //主险被保人未满18岁时跳过
                                && !("4".equals(command.getRemoteSignRuleRole()) && CommonConstants.INS_SECOND_AGE < 18)) {   //次险被保人未满18岁时跳过
                            SignCompareCtr.getInstance().requestSignCompleteRemote(command, command.getChapterIndex(), command.getCommandIndex());
                        }
                    }
                }
            }
        }

    }

    /**
     * 回传人脸采集信息
     */
    private void SignCallFaceCollectStatus(Command command) {
        // Runs only when AI check switch 5 is on and signDocuments is "7"; otherwise no request is
        // made. The body's faceMapList always holds exactly one map.
        if (CommonConstants.getAiCheckByIndex(5) && TextUtils.equals("7", command.getSignDocuments())) {
            List<Map<String, String>> faceMapList = new ArrayList<>();
            Map<String, String> faceMap = new HashMap<>();
            // Roles "2", "3" and "4" map to drRole "7", "8" and "27", copying idType and idNo from
            // getApp, getMainInsuran and getSecondInsuran respectively.
            if ("2".equals(command.getRemoteSignRuleRole())) {
                faceMap.put("drRole", "7");
                IQualityParam params = RecordConfigHolder.getInstance().getAiSettings().getApp();
                faceMap.put("idType", params.getIdType());
                faceMap.put("idNo", params.getIdCardNum());
            } else if ("3".equals(command.getRemoteSignRuleRole())) {
                faceMap.put("drRole", "8");
                IQualityParam params = RecordConfigHolder.getInstance().getAiSettings().getMainInsuran();
                faceMap.put("idType", params.getIdType());
                faceMap.put("idNo", params.getIdCardNum());
            } else if ("4".equals(command.getRemoteSignRuleRole())) {
                faceMap.put("drRole", "27");
                IQualityParam params = RecordConfigHolder.getInstance().getAiSettings().getSecondInsuran();
                faceMap.put("idType", params.getIdType());
                faceMap.put("idNo", params.getIdCardNum());
            } else {
                // Any other role passes through as drRole with no id fields; for example, role "5"
                // yields drRole "5" plus only the business number.
                faceMap.put("drRole", command.getRemoteSignRuleRole());
            }
            faceMap.put("faceMapBusinessNo", RecordConfigHolder.getInstance().getAiSettings().getBusinessNo());
            faceMapList.add(faceMap);
            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("type", "1");
            bodyMap.put("faceMapList", faceMapList);
            SignCompareCtr.getInstance().callFaceCollectRequest(bodyMap);
        }
    }

    /**
     * Builds one AIResult and stores it via QualityResultControl under the command's chapter and
     * command index, together with an optional certificate check result. The start time comes from
     * the command, while the end time is the RecordTimer text at the moment of saving.
     */
    public final void saveAiResult(Context activity, QualityResult.RemoteRecordAIResult aiResult, Command command) {
        String checkResult = aiResult.getCheckResult();
        String empCheckResult = aiResult.getEmpCheckResult();

        NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
        // With no current node, the model is recorded as an empty string.
        String model = nodeItem != null ? nodeItem.getPointName() : "";
        try {
            QualityResult.AIResult aIResult = new QualityResult.AIResult();
            aIResult.setCheckResult(checkResult);
            // A null empCheckResult is stored as "", so the record does not hold null there.
            aIResult.setEmpCheckResult(empCheckResult == null ? "" : empCheckResult);
            aIResult.setCheckType(command.getCmdType());
            aIResult.setAiCheckType(command.getCmdSecondType());
            aIResult.setStartTime(command.getShowFileCommandStartTime());
            aIResult.setEndTime(RecordTimer.getInstance().getTimeText());
            // Any checkResult other than "01" gets a failure type and reason; the reason text for
            // empCheckResult "02" differs from that for every other value.
            if (!checkResult.equals("01")) {
                aIResult.setAiCheckFailedType("用户主动放弃质检");
                String result = "02".equals(empCheckResult) ? "用户忽略指令" : "用户放弃指令";
                aIResult.setAiCheckFailedReson(result);
            }
            aIResult.setModel(model);

            CertificateDetectionResults certificateDetectionResults = command.getDetectionResult();
            // cmdAiResult stays null unless a switch and a screenDocuments value match; since each
            // screenDocuments value appears in one branch only, at most one assignment happens.
            QualityResult.CmdAiResult cmdAiResult = null;
            // Switch 2 covers identity verification for "14", "26" and, only with isSecondEmp set,
            // "15".
            if (CommonConstants.getAiCheckByIndex(2)) {
                if ("14".equals(command.getScreenDocuments())) {
                    cmdAiResult = QualityResultControl.getInstance().createIdVerify(RecordTimer.getInstance().getTimeText(), certificateDetectionResults.getAiIdentifyResult());
                }
                if ("26".equals(command.getScreenDocuments())) {
                    cmdAiResult = QualityResultControl.getInstance().createIdVerify(RecordTimer.getInstance().getTimeText(), certificateDetectionResults.getAiDepartureIdentifyResult());
                }
                if ("15".equals(command.getScreenDocuments()) && CommonConstants.isSecondEmp) {
                    cmdAiResult = QualityResultControl.getInstance().createIdVerify(RecordTimer.getInstance().getTimeText(), certificateDetectionResults.getAiSecondIdentifyResult());
                }
            }
            // Switch 8 covers license verification for "21" and, only with isSecondEmp set, "22".
            if (CommonConstants.getAiCheckByIndex(8)) {
                if ("21".equals(command.getScreenDocuments())) {
                    cmdAiResult = QualityResultControl.getInstance().createLicenseVerify(RecordTimer.getInstance().getTimeText(), certificateDetectionResults.getAiLicensedResult());
                }
                if ("22".equals(command.getScreenDocuments()) && CommonConstants.isSecondEmp) {
                    cmdAiResult = QualityResultControl.getInstance().createLicenseVerify(RecordTimer.getInstance().getTimeText(), certificateDetectionResults.getAiSecondLicensedResult());
                }
            }
            QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex(), command.getCommandIndex(), aIResult, cmdAiResult);
        } catch (Exception e) {
            // Any exception while building or saving is caught and printed, so the caller carries
            // on and no result is stored for that command.
            e.printStackTrace();
        }

    }
}
