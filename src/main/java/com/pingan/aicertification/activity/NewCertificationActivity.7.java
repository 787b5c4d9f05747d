package com.pingan.aicertification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.FaceComparisonControl;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.control.PornDetectionControl;
import com.pingan.aicertification.control.SameFrameDetectionControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationHttpManager;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.impl.OnCertificationListener;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener, OnCertificationControlListener,
        OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tv_node_tips, tv_node_title;
    private Map<String, String> params;
    private boolean empIdVerifyComplete = true;// 代理人身份证核验结果，false:未合格；true:合格；
    private boolean departureEmpIdComplete = true;// 离职人身份证核验结果，false:未合格；true:合格；
    private boolean secondIdVerifyComplete = true;// 第二代理人身份证核验结果，false:未合格；true:合格；
    private boolean secondLicensedVerifyComplete = true;// 第二代理人执业证核验结果，false:未合格；true:合格；
    private boolean empLicensedVerifyComplete = true;// 代理人执业证核验结果，false:未合格；true:合格；
    private boolean isIdVerifyDetection = true;//当前检测的是身份证还是执业证，true 身份证，false 执业证
    private boolean rl_corver_flag, rl_preLoad_flag;
    private String empNo, isSecondEmp, secondEmpNo, secondEmpName, firstRecord, orgCode, ruleName;
    private MediaProjectionManager projectionManager;
    private OnCertificationListener onCertificationListener;
    private OcftVolumeChangeObserver mVolumeChangeObserver;
    private Button stillRecordIdentify;
    private LinearLayout identify_verification_layout, certification_detection_layout;
    private PornDetectionControl pornDetectionControl;
    private SameFrameDetectionControl sameFrameDetectionControl;
    private FaceComparisonControl faceComparisonControl;
    private Command mCurrentCommand;
    private String isVerifyForceControl = "N";//身份证检测是否强制
    private String isLicensedForceControl = "N";//执业证检测是否强制
    private String checkControl = "Y";//检测开关
    private int tryNumber = -1;
    private long serverTimeOffset;//本地时间和服务器时间偏移量

    /**
     * 核身确认
     */
    private void identifyVerificationConfirm() {
        // When the returned result's a flag is set, the method returns at once and none of the
        // steps below run; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Force control is checked before the verification results, so with checkControl and the
        // matching force flag both "Y" the activity finishes even if every certificate passed.
        if (isIdVerifyDetection) {
            if ("Y".equals(checkControl) && "Y".equals(isVerifyForceControl)) {
                finish("身份证检测强控");
                return;
            }
        } else {
            if ("Y".equals(checkControl) && "Y".equals(isLicensedForceControl)) {
                finish("执业证检测强控");
                return;
            }
        }

        // All five checks must pass before the environment-detection layout is shown; any single
        // false flag sends the flow back into verification.
        if (empIdVerifyComplete && departureEmpIdComplete && secondIdVerifyComplete
                && empLicensedVerifyComplete && secondLicensedVerifyComplete) {

            stillRecordIdentify.setVisibility(View.GONE);
            identify_verification_layout.setVisibility(View.GONE);
            certification_detection_layout.setVisibility(View.VISIBLE);
            RecordTrack.recordEvent("环境检测");
        } else {
            // Reset here so the retried verification starts counting from 1, since
            // identifyVerificationStart increments before it sends.
            verifyCount = 0;
            identifyVerificationStart();
        }
    }

    private int verifyCount = 0;//检测次数

    /**
     * 核身
     */
    private void identifyVerificationStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        verifyUI();
        verifyCount++;
        // Reset on every attempt so a value left over from a previous check cannot carry into the
        // next confirmation.
        checkControl = "Y";//重置检测开关
        Map paramMap = new HashMap();//组装入参
        paramMap.put("businessNo", params.get("businessNo"));
        paramMap.put("appId", params.get("appId"));
        paramMap.put("companyNo", params.get("companyNo"));
        paramMap.put("applyDate", params.get("applyDate"));

        // Only the first failing check in this order is sent per attempt: agent ID card,
        // departed-employee ID card, agent licence, second agent ID card, second agent licence.
        if (!empIdVerifyComplete) {//代理人身份证
            // The request's empNo comes from the empID entry and empIdNo from the empNo entry.
            paramMap.put("empNo", params.get("empID"));//代理人工号
            paramMap.put("empIdNo", params.get("empNo"));//代理人身份证号
            paramMap.put("empName", params.get("empName"));//代理人姓名
            performIdDetection(paramMap);
        } else if (!departureEmpIdComplete) {//离职人
            paramMap.put("empNo", params.get("empID"));//代理人工号
            paramMap.put("empIdNo", params.get("empNo"));//代理人身份证号
            paramMap.put("empName", params.get("empName"));//代理人姓名
            // Role "5" is sent only for the departed-employee check; the other branches send no
            // role.
            paramMap.put("role", "5");//角色
            performIdDetection(paramMap);
        } else if (!empLicensedVerifyComplete) {//代理人执业证
            paramMap.put("empNo", params.get("empID"));//代理人工号
            paramMap.put("empIdNo", params.get("empNo"));//代理人身份证号
            paramMap.put("empName", params.get("empName"));//代理人姓名
            performLicensedDetection(paramMap);
        } else if (!secondIdVerifyComplete) {//第二代理人身份证
            paramMap.put("empNo", secondEmpNo);//第二代理人工号
            paramMap.put("empIdNo", params.get("secondempidno"));//第二代理人身份证号
            paramMap.put("empName", secondEmpName);//第二代理人姓名
            performIdDetection(paramMap);
        } else if (!secondLicensedVerifyComplete) {//第二代理人执业证
            paramMap.put("empNo", secondEmpNo);//第二代理人工号
            paramMap.put("empIdNo", params.get("secondempidno"));//第二代理人身份证号
            paramMap.put("empName", secondEmpName);//第二代理人姓名
            performLicensedDetection(paramMap);
        } else {
            showIdentifyVerificationSuccessResultView("代理人证件检测合格");
        }
    }

    /**
     * 来电指令重试
     */
    private void initCommandTry(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6527, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        // A retry number that is not numeric throws NumberFormatException before anything is
        // stored.
        int tryNumFwd = Integer.valueOf(command.getRetryNumber());
        //保存来电重试次数到本地
        SPUtils skysp = SPUtils.getInstance(NewCertificationActivity.this,
                "commandTryNumSp");
        if (command.getCmdSecondType().equals("17")) {//文件展示指令
            // The command's retry count is stored only when nothing is saved yet (-1) or this
            // activity has not loaded a count (tryNumber -1); otherwise the saved count is kept.
            if (skysp.getInt("commandShowFile") == -1 || tryNumber == -1) {
                skysp.put("commandShowFile", tryNumFwd);
            }
            tryNumber = skysp.getInt("commandShowFile");
        } else if (command.getCmdSecondType().equals("33")) {//语音指令
            if (skysp.getInt("commandSpeech") == -1 || tryNumber == -1) {
                skysp.put("commandSpeech", tryNumFwd);
            }
            tryNumber = skysp.getInt("commandSpeech");

        }
        // For second types other than "17" and "33", tryNumber keeps its previous value and is
        // still passed on.
        CallingRecordControl.getInstance(NewCertificationActivity.this).setTryNumber(tryNumber);
        DrLogger.d("RECORDING", "initCommandTry来电重试次数tryNumber：" + tryNumber);
    }

    private void initCover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6407, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        int size = 0;
        List<NodeItem> allNodeItems = CertificationManager.getInstance().getAllNodeItems();
        // The insertion-ordered set drops nodes whose scriptId, name and loop flag are all equal,
        // so size counts distinct nodes. For example, items A, A, B give "1.A", "2.B" and size 2.
        Set<Map<String, String>> set = new LinkedHashSet<>();
        for (NodeItem nodeItem : allNodeItems) {
            Map<String, String> map = new HashMap<>();
            map.put("scriptId", nodeItem.getScriptId());
            map.put("nodeName", nodeItem.getPointName());
            map.put("isLoop", nodeItem.getIsLoop());
            set.add(map);
        }
        for (Map<String, String> map : set) {
            size++;
            sb.append(size).append('.').append(map.get("nodeName")).append("\r\n");
        }
        String text = getString(R.string.ai_record_node_tips);
        String format = String.format(text, size);
        SpannableString title = new SpannableString(format);
        String numStr = String.valueOf(size);
        // The red bold span covers the first occurrence of the count's digits in the formatted
        // text, so the template should hold no matching digits before the count.
        int start = format.indexOf(numStr);
        title.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), start, start + numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new StyleSpan(Typeface.BOLD), start, start + numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_node_title.setText(title);
        tv_node_tips.setText(sb.toString());
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CommandControl.getInstance().isUnrecognizedCommand()) {
            RecordTrack.recordError("未识别指令");
            // The dialog is shown, but initialisation continues below it.
            showPermissionDenyDialog(null, "未识别指令，请升级到最新版本！");
        }
        rl_corver_flag = false;
        rl_preLoad_flag = false;
        Intent intent = getIntent();
        //本地时间和服务器时间偏移量
        serverTimeOffset = intent.getLongExtra("timeOffset", 0);
        CallingRecordControl.getInstance(NewCertificationActivity.this).setServerTimeOffset(serverTimeOffset);
        firstRecord = intent.getStringExtra("batchNo");
        Bundle bundle = intent.getExtras();
        // The intent must carry this map; the lines below read from it without a null check.
        params = (Map<String, String>) bundle.getSerializable(RemoteCertificationConstants.MAP_PARAMS);
        empNo = params.get("empID");
        isSecondEmp = params.get("issecondemp");
        // These values are static and shared by the whole process, so they stay set after this
        // activity ends.
        CommonConstants.isSecondEmp = "Y".equals(isSecondEmp);
        secondEmpNo = params.get("secondempno");
        secondEmpName = params.get("secondempname");
        // An empty or missing age leaves the previous static value in place; a non-numeric age
        // throws NumberFormatException.
        if (!TextUtils.isEmpty(params.get("mainInsurantAge"))) {
            String mainInsurantAge = params.get("mainInsurantAge");
            CommonConstants.MAIN_INSURANT_AGE = Integer.parseInt(mainInsurantAge);
        }
        if (!TextUtils.isEmpty(params.get("insSecondAge"))) {
            String insSecondAge = params.get("insSecondAge");
            CommonConstants.INS_SECOND_AGE = Integer.parseInt(insSecondAge);
        }
        if (!TextUtils.isEmpty(params.get("applicationAge"))) {
            String applicationAge = params.get("applicationAge");
            CommonConstants.APPLICATION_AGE = Integer.parseInt(applicationAge);
        }
        if (!TextUtils.isEmpty(params.get("businessNo"))) {
            CertificationHttpManager.getInstance().setBusinessNo(params.get("businessNo"));
        }

        initPath();
        onCertificationListener = CertificationManager.getInstance().getOnCertificationListener();
        // 版本判断，只有在Android 5.0以上才用MediaProjectionManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        mVolumeChangeObserver = new OcftVolumeChangeObserver(this);
        mVolumeChangeObserver.setVolumeChangeListener(this);

        mVolumeChangeObserver.registerReceiver();
        // 检查光线
        CertificationControl.isCheckLightEnvironment = true;
        PASynthesizerControl.getInstance(NewCertificationActivity.this).checkTTSNativeSupport();
        // 设置日志上传的业务单号和工号
        OcftLogHttpUtil.getInstance().setBusinessNo(CertificationManager.getInstance().getAiSettings().getBusinessNo());
        OcftLogHttpUtil.getInstance().setEmpID(empNo);

        OcftLogDataBean.ItemList itemInfo = new OcftLogDataBean.ItemList();
        itemInfo.setItemName("进入双录");
        itemInfo.setItemValue("现场");
        itemInfo.setItemType("前端音视频信息类");
        itemInfo.setItemRemark("App=富尔 ,SDKVersion = 37.0.1,天眼SDK版本号：" + SkyEyeUtil.getSkyEyeVersion());
        OcftLogHttpUtil.getInstance().addUploadLogData(itemInfo);
        //前端基本信息类
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "deviceId", params.get("deviceId"));

        orgCode = params.get("orgCode");
        ruleName = params.get("ruleName");
        //前端基本信息类
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "双录基本信息", "", "empNo=" + empNo + " ,机构号=" + orgCode);
        //前端基本信息类
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "双录规则名称", "双录规则名称", ",双录规则=" + ruleName);

        // The crash status tag combines the business number and the current time, e.g.
        // "localCrash-<businessNo>-<time>".
        LogStatusUtilManager.setIsCrashStatus("1", "localCrash" + "-" + OcftLogHttpUtil.getInstance().getBusinessNo() + "-" + TimeUtil.getNewTimeStr());
        sameFrameDetectionControl = SameFrameDetectionControl.getInstance(this);
        pornDetectionControl = PornDetectionControl.getInstance(mCurrentCommand, false);
        faceComparisonControl = FaceComparisonControl.getInstance(NewCertificationActivity.this);
        if (CommonConstants.getAiCheckByIndex(3)) {
            getFaceDetectionControl();
        }
    }


}
