/*
 * Prepares and starts a multi-party recording. buildUnSupportInfo walks the rule list and turns
 * each rule into a NodeItem. It writes certification flags into the caller's SDK parameter map and
 * stores nodes, role data and AI settings in RecordConfigHolder, or it stops at the first command
 * this app cannot run. startRecordFlow then either launches the recording activity directly or
 * goes through shareTerms, which shares an encrypted business number and launches only after the
 * share succeeds. Each public method first offers its arguments to PatchDispatcher and returns the
 * patched result when that result is handled.
 */
package app.recording.location;

import android.app.Activity;
import android.text.TextUtils;

import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.RecordShareCallback;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.bean.UnSupportCommandInfo;
import com.garnonia.base.encode.RSAUtils;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.sdkbuilder.R;
import com.pingan.airequest.recorder.bean.AiSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import app.facecompare.RecordConfigHolder;
import jalnoza.command.RecordFlow;
import app.speech.AacRequester;

public class RecordFlowHelper {

    //热修复补丁分发入口，补丁处理后直接返回其结果
    public static PatchChange patchChange;

    /**
     * 判断app端，是否可以使用云双录
     *
     * @param qualitySettings        录制设置参数
     * @param paRecoredRecorderRule  规则数据
     * @param certificationSdkParams 双录拉起参数
     * @param aiSettings             抽检设置
     * @return 校验结果
     */
    public static UnSupportCommandInfo buildUnSupportInfo(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRule, Map<String, String> certificationSdkParams, AiSettings aiSettings) {
        // When the patch result is handled, its value replaces the whole check, and none of the
        // side effects below run.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{qualitySettings, paRecoredRecorderRule, certificationSdkParams, aiSettings}, null, patchChange, true, 1084,
                new Class[]{QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Map.class, AiSettings.class}, UnSupportCommandInfo.class);
        if (patchResult.handled) {
            return (UnSupportCommandInfo) patchResult.value;
        }
        // This is returned with support false and a tip at the first rejected command, or with
        // support true after the loop.
        UnSupportCommandInfo correctCheck = new UnSupportCommandInfo();
        List<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList> paConvSpeechs = paRecoredRecorderRule.getRuleList();
        List<NodeItem> nodeItems = new ArrayList<NodeItem>();
        //共同的索引。
        String currCommand = null;
        //分享设备的角色列表
        ArrayList<String> shareDeviceRoles = new ArrayList<String>();
        //是否出现执行角色 2 和 3
        boolean isProxyFace = false, isProxySecurity = false;
        for (int i = 0; i < paConvSpeechs.size(); i++) {
            NodeItem nodeItem = new NodeItem();
            PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList rule = paConvSpeechs.get(i);
            nodeItem.setChapterIndex(i);
            // Point codes must be numeric strings, because Integer.valueOf throws
            // NumberFormatException otherwise.
            nodeItem.setPointCode(Integer.valueOf(rule.getPointCode()));
            nodeItem.setPointName(rule.getPointName());
            nodeItem.setSpeechCode(rule.getSpeechCode());
            nodeItem.setIdIcpDrPointInfo(rule.getIdIcpDrPointInfo());
            nodeItem.setScriptId(rule.getScriptId());
            // Links each node to its neighbours: for codes 10, 20, 30 the nodes get last/next of
            // -1/20, 10/30 and 20/0, so -1 marks the first node and 0 the last.
            if (i >= 1) {
                nodeItem.setLastPoint(Integer.valueOf(paConvSpeechs.get(i - 1).getPointCode()));
            } else {
                nodeItem.setLastPoint(-1);
            }
            if (i == paConvSpeechs.size() - 1) {
                nodeItem.setNextPoint(0);
            } else {
                nodeItem.setNextPoint(Integer.valueOf(paConvSpeechs.get(i + 1).getPointCode()));
            }
            for (int j = 0; j < rule.getCmdList().size(); j++) {
                Command command = rule.getCmdList().get(j);
                // Stores the rule index and the position in that rule on the command object
                // itself, and that same object is later put into the node's command list.
                command.setChapterIndex(i);
                command.setCommandIndex(j);
                //保存文本提示的信息
                if ("11".equals(command.getCmdSecondType()) || "12".equals(command.getCmdSecondType())) {
                    // Tips of several text commands in one rule are concatenated without a
                    // separator, and a null remark starts from an empty string.
                    nodeItem.setRemark((nodeItem.getRemark() == null ? "" : nodeItem.getRemark()) + command.getTextGuideTips());
                }
                //用于保存当前使用的双录端。
                if ("20".equals(command.getCmdSecondType()) || "17".equals(command.getCmdSecondType())) {
                    // Only roles 2 and 3 set currCommand, and a later command overwrites an
                    // earlier one; the two flags record that both occurred.
                    if ("2".equals(command.getExecuteRole())) {
                        currCommand = "2";
                        isProxyFace = true;
                    } else if ("3".equals(command.getExecuteRole())) {
                        currCommand = "3";
                        isProxySecurity = true;
                    }

                    // indexOf keeps each role once, in order of first appearance, and an empty or
                    // null role is recorded too.
                    if (shareDeviceRoles.indexOf(command.getExecuteRole()) < 0) {
                        shareDeviceRoles.add(command.getExecuteRole());
                    }
                    //构建人脸比对拉起信息
                    if ("24".equals(command.getScreenDocuments())) {
                        certificationSdkParams.put("cerauthApp", "1");
                    }
                    if ("25".equals(command.getScreenDocuments())) {
                        certificationSdkParams.put("cerauthIns", "1");
                    }
                    // The employee flags also require the matching ID type in qualitySettings to
                    // be 01.
                    if ("14".equals(command.getScreenDocuments()) && "01".equals(qualitySettings.getEmpIdType())) {
                        certificationSdkParams.put("cerauthEmp", "1");
                    }
                    if ("26".equals(command.getScreenDocuments()) && "01".equals(qualitySettings.getEmpIdType())) {
                        certificationSdkParams.put("departureCerauthEmp", "1");
                    }
                    if ("15".equals(command.getScreenDocuments()) && "01".equals(qualitySettings.getSecondEmpIdType())) {
                        certificationSdkParams.put("cerauthEmpSecond", "1");
                    }
                    if ("21".equals(command.getScreenDocuments())) {
                        certificationSdkParams.put("licensedEmp", "1");
                    }
                    if ("22".equals(command.getScreenDocuments())) {
                        certificationSdkParams.put("licensedEmpSecond", "1");
                    }
                }

                // These checks run after the bookkeeping above for the same command, and an early
                // return leaves RecordConfigHolder as any earlier call set it.
                if ("35".equals(command.getCmdSecondType())) {
                    //等待签名
                    correctCheck.setSupport(false);
                    correctCheck.setUnSupportTip("远程双录不支持等待签名指令，请联系机构管理员处理");
                    return correctCheck;
                } else if ("34".equals(command.getCmdSecondType())) {
                    //客户签字
                    correctCheck.setSupport(false);
                    correctCheck.setUnSupportTip("远程双录不支持签字指令，请联系机构管理员处理");
                    return correctCheck;
                } else if (RecordFlow.getInstance().isUnsupportedType(command.getCmdSecondType())) {
                    correctCheck.setSupport(false);
                    correctCheck.setUnSupportTip("未识别指令，请升级到最新版本");
                    return correctCheck;
                } else if (!TextUtils.isEmpty(command.getExecuteRole()) && !CommonConstants.DR_ROLE_LIST.contains(command.getExecuteRole())) {
                    // This is reached only for a non-blank role missing from DR_ROLE_LIST; a blank
                    // role passes this check.
                    correctCheck.setSupport(false);
                    correctCheck.setUnSupportTip("该版本不支持本次远程双录，请升级App后再参与双录");
                    return correctCheck;
                }
            }
            nodeItem.setCommands(rule.getCmdList());
            nodeItems.add(nodeItem);
        }

        //两种执行角色都出现时使用组合编码。
        currCommand = isProxyFace && isProxySecurity ? "23" : currCommand;
        // currCommand here is 23 when roles 2 and 3 both occurred, otherwise the last of 2 or 3
        // seen, or null if neither occurred, and null is stored as it is.
        RecordConfigHolder.getInstance().setCurrentCommand(currCommand);
        RecordConfigHolder.getInstance().setLocalNodes(nodeItems);
        // The same list instance is stored as both local and remote nodes, so a change made
        // through one is seen through the other.
        RecordConfigHolder.getInstance().setRemoteNodes(nodeItems);
        List<String> roleCodes = new ArrayList<>();
        // Collects the point names of all rules, in rule order, and stores them as role codes.
        for (PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList speech : paConvSpeechs) {
            roleCodes.add(speech.getPointName());
        }
        RecordConfigHolder.getInstance().setRoleCodes(roleCodes);
        RecordConfigHolder.getInstance().setAiSettings(aiSettings);
        correctCheck.setSupport(true);
        //可以使用当前app来做双录。
        RecordConfigHolder.getInstance().collectShareUsers(shareDeviceRoles);
        PaLogger.d("share roles" + shareDeviceRoles);
        return correctCheck;
    }

    /**
     * 话术分享
     */

    public static void shareTerms(final Map<String, String> sdkParams, final Activity context
            , final CertificationListener certificationListener, final String drivedistance) {
        // A handled patch result skips the share entirely, including the toast.
        if (PatchDispatcher.dispatch(new Object[]{sdkParams, context, certificationListener, drivedistance}, null, patchChange, true, 1086,
                new Class[]{Map.class, Activity.class, CertificationListener.class, String.class}, void.class).handled) {
            return;
        }
        PaLogger.d("开始分享话术");
        //提示用户分享，分享成功后再拉起双录
        PAFFToast.showCenter(context.getResources().getString(R.string.share_insurance_word_tip));
        String businessNo = "";
        String businessNoTemp = sdkParams.get("businessNo");
        // Example: businessNo B1 with drivedistance 5 gives B1+5, and an empty distance leaves B1.
        if (TextUtils.isEmpty(drivedistance)) {
            businessNo = businessNoTemp;
        } else {
            businessNo = businessNoTemp + "+" + drivedistance;
        }
        //加密保险双录单号
        String businessNoEn = RSAUtils.encrypt(businessNo, CommonConstants.isPRDEnv()
                ? "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvKwOSpfbfCQ36lcCmTivKULEK31ZzbvHtcGkjYV+nPXnEBKbjeY+0vWnmNigROMb2N0VdReurFCLGJzoczaBJAtVGxoumPNHRV6eLsdv/N1ZYGis13xFngHljQfFF1uJNBuAK4SMTIpApc7oKtItNShdXOCD53uL8GWOfjro4eBKqGci32tfPur7WkhOQIXb2ABtMPUP8QSAJA/Ts7zrINUGQ2SnKMT/EoyyZWOobwTR3TM1bhme/VV6FzXBbMkyKJbOUBg9AFrA8tW8nYCZ2g1n1iKybeflCK9y4agCmpW6UUklPduqx9u9LPxjur9v9Nn9m5v7n/7TLXcsoP4POwIDAQAB"
                : "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4DtKsvfFN0ufymIoquxJeY5uygnyrDPmKIjPbRNdDgNTfi4Ed5fqAFY4fZ2Fxkt4hq4iyprR+Z7HQci7WOJtYGZSJJG1YsHGLKzZnDDTY2VZ3ZJpQC3pSHW3Qe7cRvZbrp6bJHDE2pv8ApoNRBeloD6vrpCyoeZ098o2FgKAwis0foFDn8GJJ7CcoaRYrXFpyYXOC3slpJUAn8UmgU6cpqt4h/AccPH5mae8YBO/KtCN4nfzm35w8wnaYheq2meZgxVQPOS1t5JipelYbMLgmxwVDf7DK6DcSuOBRlC7LLUxk/qzzD/hN92O78D0h0l3ASvkP6MyY4itvs/Z78Z7TQIDAQAB");
        // After RSA encryption with the current environment's public key, the ciphertext is
        // URL-encoded so it can be used as a query value; if encoding throws, the unencoded
        // ciphertext is kept.
        try {
            businessNoEn = URLEncoder.encode(businessNoEn, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The encoded number becomes the businessNo query parameter of the share link.
        String finalShare_url = CommonConstants.isPRDEnv() ? "https://123?businessNo=" + businessNoEn : "https://123?businessNo=" + businessNoEn;

        if (null != CommonConstants.sendRecordShare) {
            String title = "保险责任双录话术";
            String content = "投保人姓名:" + sdkParams.get("appName");
            String mainInsurantName = "";
            String secondInsurantName = "";
            // With hasSecondInsurant set to Y, the first name is labelled as insured one; the
            // second name line is added whenever that name is non-empty, regardless of the flag.
            if (!TextUtils.isEmpty(sdkParams.get("mainInsuranName"))) {
                if ("Y".equals(sdkParams.get("hasSecondInsurant"))) {
                    mainInsurantName = "\n被保人一姓名:" + sdkParams.get("mainInsuranName");
                } else {
                    mainInsurantName = "\n被保人姓名:" + sdkParams.get("mainInsuranName");
                }
            }
            if (!TextUtils.isEmpty(sdkParams.get("secondInsuranName"))) {
                secondInsurantName = "\n被保人二姓名:" + sdkParams.get("secondInsuranName");
            }
            content = content + mainInsurantName + secondInsurantName;
            // Recording is launched only from success, so nothing here starts it if the share does
            // not succeed.
            CommonConstants.sendRecordShare.localeShare(finalShare_url, title, content, new RecordShareCallback() {
                // This field is separate from the helper's patchChange, and the callback
                // dispatches with itself as target and false.
                public static PatchChange patchChange;

                @Override
                public void success() {
                    if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1087, new Class[0], void.class).handled) {
                        return;
                    }
                    PaLogger.d("分享话术成功");
                    //判断规则数据中，是否存在执行角色，和参与人员不匹配的问题上。
                    if (AacRequester.getInstance().checkExecuteRole()) {
                        // This is launched only when the role check passes; the same check guards
                        // the direct launch in startRecordFlow, so keep the two in step.
                        MultiRecordCertificationActivity.launchWithParams(context, sdkParams, certificationListener);
                    } else {
                        PAFFToast.showCenter("存在执行角色与参与人员不匹配的规则");
                    }
                }
            });
        } else {
            // Without a share implementation the flow ends here with a log line and a toast, and
            // no recording is launched.
            PaLogger.d("未实现分享接口");
            PAFFToast.showBottom("未实现分享接口");
        }

    }

    /**
     * 开始双录流程
     *
     * @param context
     * @param sdkParams               :重要参数
     * @param certificationListener   :双录结果回调
     * @param driveSurportDistanceStr 分享时附加到业务单号后的参数
     */
    public static void startRecordFlow(Activity context, Map<String, String> sdkParams, CertificationListener certificationListener, String driveSurportDistanceStr) {
        // A handled patch result skips everything below, including clearing the witness map and
        // the listener check.
        if (PatchDispatcher.dispatch(new Object[]{context, sdkParams, certificationListener, driveSurportDistanceStr}, null, patchChange, true, 1085,
                new Class[]{Activity.class, Map.class, CertificationListener.class, String.class}, void.class).handled) {
            return;
        }
        // The map is cleared before the listener check, so even a call that throws has already
        // reset it.
        CommonConstants.WITNESS_CALL_RECORD_MAP.clear();
        if (certificationListener == null) {
            throw new RuntimeException("OnCertificationListener不能为空");
        }
        // Sharing is used only when the flag is 1 and HOST_TYPE is 0; otherwise recording launches
        // at once after the role check.
        if ("1".equals(CommonConstants.SHOULD_SHARE_INSURANCE_SCRIPT) && CommonConstants.HOST_TYPE == 0) {
            shareTerms(sdkParams, context, certificationListener, driveSurportDistanceStr);
        } else {
            //判断规则数据中，是否存在执行角色，和参与人员不匹配的问题上。
            if (AacRequester.getInstance().checkExecuteRole()) {
                MultiRecordCertificationActivity.launchWithParams(context, sdkParams, certificationListener);
            } else {
                // On a role mismatch the flow stops with only a toast, and the listener is not
                // called.
                PAFFToast.showCenter("存在执行角色与参与人员不匹配的规则");
            }
        }
    }

}
