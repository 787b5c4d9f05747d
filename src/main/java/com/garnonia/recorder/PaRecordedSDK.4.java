package com.garnonia.recorder;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.manager.impl.QualityControlCallback;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.bean.ActionConfigList;
import com.garnonia.recorder.bean.ActionDataItem;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.UpdateInfo;
import com.garnonia.recorder.callback.OnCommonSingleParamCallback;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecoredNetworkUtils;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.bean.MinimumNumberOfPeopleDetectedBean;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.pingan.record.RecordEndPersonCtr;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point for recording: holds the caller's input parameters and the application context,
 * while the listener and changeQuickRedirect are static and shared by every instance.
 */
public class PaRecordedSDK implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private PaRecordedInputParams mInputParams;

    public static PaRecordedListener listener;

    private Context mApplicationContext;

    private String accounter = "";

    public String getAccounter() {
        return accounter;
    }

    /**
     * Only the input parameters are dropped; the application context and static listener stay set.
     */
    public void clear() {
        this.mInputParams = null;
    }


    private void startQuality(final PaRecordedInputParams inputParams, final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData ruleRemindData, final Context context) {
        // When the returned flag a is set, the whole body is skipped and no quality check starts;
        // every public and private method here begins with the same guard.
        if (PatchProxy.proxy(new Object[]{inputParams, ruleRemindData, context}, this, changeQuickRedirect, false, 3760, new Class[]{PaRecordedInputParams.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Second employee, main insured and second insured fields are not constructor arguments
        // and must be set after construction.
        QualitySettings qualitySettings = new QualitySettings(inputParams.getApplicationName(),
                inputParams.getApplicationIdCardNo(), inputParams.getApplicationIdType(),
                inputParams.getAppId(), inputParams.getSceKey(), inputParams.getBusinessNo(),
                inputParams.getEmpNo(), inputParams.getEmpName(), inputParams.getEmpIdNo(),
                inputParams.getEmpIdType(), inputParams.getCompanyNo(), inputParams.getEmpBitmap(),
                inputParams.getOrgCode());

        qualitySettings.setSecondEmpIdNo(inputParams.getSecondEmpIdNo());
        qualitySettings.setSecondEmpIdType(inputParams.getSecondEmpIdType());
        qualitySettings.setSecondEmpName(inputParams.getSecondEmpName());
        qualitySettings.setSecondEmpNo(inputParams.getSecondEmpNo());

        qualitySettings.setMainInsuranName(inputParams.getMainInsuranName());
        qualitySettings.setMainInsuranNo(inputParams.getMainInsuranNo());
        qualitySettings.setMainInsuranType(inputParams.getMainInsuranType());

        qualitySettings.setInsSecondName(inputParams.getInsSecondName());
        qualitySettings.setInsSecondNo(inputParams.getInsSecondNo());
        qualitySettings.setInsSecondIdType(inputParams.getInsSecondIdType());


        //添加数据字典参数
        final Map<String, String> map = new HashMap<>();
        map.put("appId", inputParams.getAppId());
        map.put("companyNo", inputParams.getCompanyNo());
        map.put("token", inputParams.getToken());
        String userId = "";
        String userType = "2";
        // Under IS_NEW_REMOTE the userType is sent as configured and picks the ID: "1" employee ID
        // number, "2" applicant ID, "3" main insured number, "4" second insured number; any other
        // value sends that type with an empty userId. Otherwise it is "2" with the applicant ID
        // only when HOST_TYPE equals USER_TYPE_INSURANCE, else "1" with the employee ID number.
        if (CommonConstants.IS_NEW_REMOTE) {
            userType = CommonConstants.USER_TYPE;
            switch (userType) {
                case "1":
                    userId = inputParams.getEmpIdNo();
                    break;
                case "2":
                    userId = inputParams.getApplicationIdCardNo();
                    break;
                case "3":
                    userId = inputParams.getMainInsuranNo();
                    break;
                case "4":
                    userId = inputParams.getInsSecondNo();
                    break;
            }
        } else {
            if (CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE) {
                userId = inputParams.getApplicationIdCardNo();
            } else {
                userId = inputParams.getEmpIdNo();
                userType = "1";
            }
        }
        map.put("userType", userType);
        map.put("businessNo", inputParams.getBusinessNo());
        map.put("userId", userId);
        // The device ID is read through the stored application context, not the context argument.
        map.put("deviceId", OcftCommonUtil.getDeviceId(mApplicationContext));
        //条形码
        map.put("barCode", inputParams.getBarCode());
        map.put("recordMode", inputParams.getRecordMode());
        // 员工证件号
        map.put("empNo", inputParams.getEmpIdNo());
        // 员工工号
        map.put("empID", inputParams.getEmpNo());
        // 员工姓名
        map.put("empName", inputParams.getEmpName());
        // 投保人证件号
        map.put("appNo", inputParams.getApplicationIdCardNo());
        // 投保人姓名
        map.put("appName", inputParams.getApplicationName());
        //被保人姓名
        map.put("mainInsuranName", inputParams.getMainInsuranName());
        //被保人身份证
        map.put("mainInsuranIdNo", inputParams.getMainInsuranNo());
        //第二被保人
        map.put("secondInsuranName", inputParams.getInsSecondName());
        //第二被保人证件号
        map.put("secondInsuranIdNo", inputParams.getInsSecondNo());
        //是否有第二被保人
        map.put("hasSecondInsurant", inputParams.getHasSecondInsurant());
        //是否是代录
        map.put("issecondemp", inputParams.getIsSecondEmp());
        // Second employee fields are sent only when isSecondEmp is exactly "Y"; null, "y" or any
        // other value leaves these three keys out.
        if ("Y".equals(inputParams.getIsSecondEmp())) {
            //第二员工名称
            map.put("secondempname", inputParams.getSecondEmpName());
            //第二员工工号
            map.put("secondempno", inputParams.getSecondEmpNo());
            //第二员工证件号码
            map.put("secondempidno", inputParams.getSecondEmpIdNo());
        }
        map.put("orgCode", inputParams.getOrgCode());
        //投保时间
        map.put("applyDate", inputParams.getApplyTime());
        //渠道类型
        map.put("drType", inputParams.getDrType());
        //投保年龄
        map.put("applicationAge",inputParams.getApplicationAge());
        map.put("secKey", ULInsuranceHelper.SEC_KEY);
        //校验对应录制模式是否使用AI质检
        boolean isAllPassAi = CommonConstants.getAiCheckByIndex(3);
        boolean isAllFailAi = CommonConstants.getAiCheckByIndex(9);
        int isPassAi = 0;
        // If either AI check flag (index 3 or index 9) is on, minimum-people detection runs first
        // and quality control starts only from its success callback; on detection failure the
        // toast is shown, the remote record manager is destroyed and quality control never starts.
        if (isAllPassAi || isAllFailAi) {
            if (!isAllPassAi && isAllFailAi) {
                isPassAi = 2;
            } else {
                isPassAi = 1;
            }
            //开启最少人数检测
            QualityControl.getInstance().minimumNumberOfPeopleDetected(context, inputParams.getRecordMode(), qualitySettings
                    , ruleRemindData.getRuleList(), new OnCommonSingleParamCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            List<MinimumNumberOfPeopleDetectedBean.ResultListDTO> peopleDetectedBeans = (List<MinimumNumberOfPeopleDetectedBean.ResultListDTO>) o;
                            QualityControl.getInstance().startQualityControl(context, qualitySettings, ruleRemindData, new QualityControlCallback() {
                                @Override
                                public void onError(Context context, int errType, String msg) {
                                    // errType 4 shows a fixed toast and passes msg on to the
                                    // wait-upload jump; other types toast msg only when it is
                                    // non-null, then 2 reopens the home activity at tab 0 unless
                                    // HOST_TYPE is 2, and 1 goes to wait upload. Any other errType
                                    // only shows the toast.
                                    if (4 == errType) {
                                        PAFFToast.showCenter("文件视频处理失败，请重新录制。");
                                        jumpToWaitUploadFragment(msg);
                                    } else {
                                        if (null != msg) {
                                            PAFFToast.showCenter(msg);
                                        }
                                        if (2 == errType) {
                                            //外部录制挂断跳转
                                            if (CommonConstants.HOST_TYPE != 2) {
                                                Intent intent = new Intent(context, PaRecordedHomeActivity.class);
                                                intent.putExtra("home_index", 0);
                                                context.startActivity(intent);
                                            }

                                        }
                                        if (1 == errType) {
                                            jumpToWaitUploadFragment();
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(PaRecordedBaseBean baseBean) {
                                    jumpToWaitUploadFragment();
                                }
                            }, true, map);
                        }

                        @Override
                        public void onError(String error) {
                            PAFFToast.showCenter(error);
                            RemoteRecordManager.getInstance().newDestroy();
                        }
                    }
            );
        } else {
            // Same callback handling as the detection branch above; a change to one must be made
            // in both.
            QualityControl.getInstance().startQualityControl(context, qualitySettings, ruleRemindData, new QualityControlCallback() {
                @Override
                public void onError(Context context, int errType, String msg) {
                    if (4 == errType) {
                        PAFFToast.showCenter("文件视频处理失败，请重新录制。");
                        jumpToWaitUploadFragment(msg);
                    } else {
                        if (null != msg) {
                            PAFFToast.showCenter(msg);
                        }
                        if (2 == errType) {
                            //外部录制挂断跳转
                            if (CommonConstants.HOST_TYPE != 2) {
                                Intent intent = new Intent(context, PaRecordedHomeActivity.class);
                                intent.putExtra("home_index", 0);
                                context.startActivity(intent);
                            }
                        }
                        if (1 == errType) {
                            jumpToWaitUploadFragment();
                        }
                    }
                }

                @Override
                public void onSuccess(PaRecordedBaseBean baseBean) {
                    jumpToWaitUploadFragment();
                }
            }, true, map);
        }
    }


    /**
     * 更新待传记录的检测类型
     *
     * @param recordListBean
     * @param ruleRemind
     */
    private void updateStayRecordBean(PaRecoredRecordListBean recordListBean, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData ruleRemind) {
        if (PatchProxy.proxy(new Object[]{recordListBean, ruleRemind}, this, changeQuickRedirect, false, 3744, new Class[]{PaRecoredRecordListBean.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class}, Void.TYPE).isSupported) {
            return;
        }
        recordListBean.setCheckType(ruleRemind.getAiCheckType());
    }

    /**
     * 切换为双录模式使用
     *
     * @param context
     * @param callBack
     */
    public void changeRecordMode(Context context, PaRecordedInputParams paParameter, final PaRecordedBaseListener callBack) {
        if (PatchProxy.proxy(new Object[]{context, paParameter, callBack}, this, changeQuickRedirect, false, 3778, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedBaseListener.class}, Void.TYPE).isSupported) {
            return;
        }

        showLoading(context);
        RecordTrack.recordEvent("切换双录模式");
        String url = DrApiManager.getUpdateRecordMode();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", ULInsuranceHelper.APP_ID);
        map.put("companyNo", paParameter.getCompanyNo());
        map.put("businessNo", paParameter.getBusinessNo());
        map.put("empNo", paParameter.getEmpNo());
        map.put("recordMode", paParameter.getRecordMode());
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            map.put("drRoleList", CommonConstants.DR_ROLE_LIST);
            // executeRoleCombination is sent only when the location flag is "1", the mode is "4"
            // or "5", and RECORD_MODE_COMBINATION is set.
            if (("4".equals(paParameter.getRecordMode()) || "5".equals(paParameter.getRecordMode()))
                    && CommonConstants.RECORD_MODE_COMBINATION) {
                String executeRoleCombination = RecordEndPersonCtr.getInstance().getRoleCombination();
                map.put("executeRoleCombination", executeRoleCombination);
            }
        }
        // drPeopleNum is left out when it is 0, so the server never receives a zero count.
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())//新远程权限，代表支持模式切换时选择 录制人数
                && CommonConstants.DR_PEOPLE_NUM != 0) {
            map.put("drPeopleNum", CommonConstants.DR_PEOPLE_NUM);
        }
        // The sign is generated from the map as it stands here, so every request key must be put
        // before this line.
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, ULInsuranceHelper.SEC_KEY));
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, map, new PaRecoredHttpCallBack<UpdateInfo>() {

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Loading is hidden on both the failure and success paths to pair with showLoading
                // above.
                hideLoading();
                PaLogger.d("http Msg =======> " + strMsg);
                PAFFToast.showBottom("切换双录模式失败");
                RecordTrack.endRecord("切换双录模式失败");
            }

            @Override
            public void onSuccessList(List<UpdateInfo> dataList) {
                super.onSuccessList(dataList);
            }

            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                super.onSuccess(updateInfo);
                hideLoading();
                PaLogger.d("http Msg =======> " + updateInfo.getResultMsg());
                // Only result code "00000" reaches callBack; other codes and HTTP failures just
                // toast and end the track, so the caller is never told of a failure.
                if (TextUtils.equals(updateInfo.getResultCode(), "00000")) {
                    callBack.onSuccess(updateInfo);
                } else {
                    PaLogger.d("DoubleRecordPop Msg =======> " + updateInfo.getResultMsg());
                    PAFFToast.showBottom("切换双录模式失败");
                    RecordTrack.endRecord("切换双录模式失败");
                }
            }

        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }


    /**
     * 检测网络
     *
     * @param context
     * @return
     */
    public boolean checkNetWork(Context context) {
        // When the flag is set, b is unboxed and returned in place of the network check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3738, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (PaRecoredNetworkUtils.isNetworkAvailable(context)) {
            return true;
        } else {
            PaLogger.e("响应失败，请稍后再试");
            PAFFToast.showCenter("请检查网络连接");
            // With no network the listener, if one is registered, gets false with code 101 in
            // addition to the toast.
            PaRecordedListener listener = PaRecordedSDK.getInstance().getListener();
            if (null != listener) {
                listener.verifyListener(false, 101);
            }
            return false;
        }
    }


    /**
     * 获取行为管控配置
     * @param context
     * @param inputParams
     * @param callBack
     */
    public void getActionConfig(final Context context, final PaRecordedInputParams inputParams, final PaRecordedBaseListener<ActionConfigList> callBack) {
        if (PatchProxy.proxy(new Object[]{context, inputParams, callBack}, this, changeQuickRedirect, false, 3777, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedBaseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(context);
        RecordTrack.recordEvent("获取行为管控");
        String url = DrApiManager.getActionConfig();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", inputParams.getAppId());
        map.put("companyNo", inputParams.getCompanyNo());
        // Optional keys are left out when null or empty, because TextUtils.isEmpty treats both as
        // empty.
        if (!TextUtils.isEmpty(inputParams.getBarCode())) {
            map.put("barCode", inputParams.getBarCode());
        }
        map.put("orgCode", inputParams.getOrgCode());
        map.put("empNo", inputParams.getEmpNo());
        //第三方渠道
        if (CommonConstants.isPosType(inputParams.getDrType())) {
            map.put("drType", "2");
        } else {
            map.put("drType", "1");
        }
        //第三方渠道
        map.put("channelCode", inputParams.getChannelCode());
        map.put("insuranceChannel", inputParams.getThrowChannel());
        map.put("token", inputParams.getToken());
        if (!TextUtils.isEmpty(inputParams.getIsControlRecord())) {
            map.put("isControlRecord", inputParams.getIsControlRecord());
        }
        if (!TextUtils.isEmpty(inputParams.getIsBaofRecord())) {
            map.put("isBaofRecord", inputParams.getIsBaofRecord());
        }
        if (!TextUtils.isEmpty(inputParams.getIsSelfRec())) {
            map.put("isSelfRec", inputParams.getIsSelfRec());
        }
        map.put("applicantAge", inputParams.getApplicationAge());
        // This request is signed with the caller's sceKey, not the fixed SEC_KEY used by
        // changeRecordMode.
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, inputParams.getSceKey()));
        // Remote authority is cleared on every call before the request runs, whatever the response
        // turns out to be.
        CommonConstants.resetDoubleRecordAuthority(); //清空远程权限

        PaRecoredRunnable runnable = new PaRecoredRunnable(url, map, new PaRecoredHttpCallBack<ActionConfigList>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callBack.onFailure(strMsg);
                RecordTrack.endRecord(strMsg);
                hideLoading();
            }

            @Override
            public void onSuccessList(List<ActionConfigList> dataList) {
                super.onSuccessList(dataList);
            }

            @Override
            public void onSuccess(ActionConfigList info) {
                super.onSuccess(info);
                hideLoading();
                //重置录制数据
                CommonConstants.reset();
                // Codes 10006 and 10005 only show a toast; callBack is not notified.
                if (info != null && info.getResultCode().equals("10006")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_has_login));
                } else if (info != null && info.getResultCode().equals("10005")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_login_invalid));
                } else if (info != null && TextUtils.equals(info.getResultCode(), "00000") && info.getData() != null && info.getData().getIsCanDR().equals("1") && info.getData().getActionData() != null) {
                    List<ActionDataItem> actionData = info.getData().getActionData();
                    if (actionData == null || actionData.size() < 1) {
                        PaLogger.i("getActionConfig data null");
                        toNewRemote(context, info);
                        return;
                    }

                    // Null items are skipped; recordMode "1" goes to dealUpload and every other
                    // mode, null included, to dealNewRemote. callBack is told only after all items
                    // are handled.
                    for (int i = 0; i < actionData.size(); i++) {
                        ActionDataItem itemBean = info.getData().getActionData().get(i);
                        if (itemBean != null) {
                            String recordMode = itemBean.getRecordMode();
                            PaLogger.i("getActionConfig onSuccess recordMode" + recordMode);
                            if ("1".equals(recordMode)) {
                                dealUpload(context, itemBean);
                            } else {
                                dealNewRemote(itemBean);
                            }
                        }
                    }

                    callBack.onSuccess(info);
                } else {
                    // Every other response, including a null info, falls back to toNewRemote
                    // without calling callBack.
                    PaLogger.i("getActionConfig fail");
                    toNewRemote(context, info);
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * 获取配置信息
     * @param context
     * @param token
     * @param appId
     * @param orgCode
     * @param listener
     */
    public void getConfigurationInfo(final Context context, String token, String appId, String orgCode, final PaGetConfigurationListener listener) {
        if (PatchProxy.proxy(new Object[]{context, token, appId, orgCode, listener}, this, changeQuickRedirect, false, 3771, new Class[]{Context.class, String.class, String.class, String.class, PaGetConfigurationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the six-argument overload with true as the last argument.
        getConfigurationInfo(context,token,appId,orgCode,listener,true);
    }

}
