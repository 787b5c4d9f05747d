package com.pingan.insurance.sdk.activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.manager.JumpRecordManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.PaRecordedBaseListener;
import com.garnonia.recorder.PaRecordedGetMulitiEmuInfoBeanListener;
import com.garnonia.recorder.PaRecordedInfoParamListener;
import com.garnonia.recorder.PaRecordedListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.ClauseBean;
import com.garnonia.recorder.bean.ClauseInfo;
import com.garnonia.recorder.bean.MultipleEmuInfoBean;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.RecordInfoParam;
import com.garnonia.recorder.bean.RecordInfoParamBean;
import com.garnonia.recorder.manager.MultipleEmuInfoListManager;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.util.StringUtil;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.InsureDetail;
import com.pingan.insurance.sdk.widget.OcftComplexEditText;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;
import com.pingan.location.HostLocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InsureDetail insureDetail = new InsureDetail();
    private List<String> productTypeName = new ArrayList<>();
    private Map<String, String> productTypeMap = new HashMap<>();
    private List<String> insuranceChannelName = new ArrayList<>();
    private Map<String, String> insuranceChannelMap = new ArrayMap<>();
    public Bundle bundle;
    private String mQrContentSchemeId;

    /**
     * This value is sent in the record-info request and written to the upload log. The channel
     * lists are loaded only when it is "1".
     */
    private String isHandNewTask = "0";


    // 是否新的界面标识
    private boolean isScanQrNewTask = false;
    public OcftComplexEditText insureSlipNumET;


    /**
     * Builds one ClauseBean for each ClauseInfo, and every bean takes the business number of the
     * whole RecordInfoParam. A null clause list returns null, while an empty list returns an empty
     * list.
     */
    private List<ClauseBean> getClauseList(RecordInfoParam recordInfoParam) {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped. The same pattern opens every method and callback here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recordInfoParam}, this, changeQuickRedirect, false, 8031, new Class[]{RecordInfoParam.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<ClauseInfo> list = recordInfoParam.getClauseList();
        if (list == null) {
            return null;
        }
        List<ClauseBean> list2 = new ArrayList<>();

        for (ClauseInfo i : list) {
            ClauseBean c = new ClauseBean();
            c.setBusinessNo(recordInfoParam.getBusinessNo());
            c.setDocumentType(i.getDocumentType());
            c.setClauseType(i.getClauseType());
            c.setClauseTitle(i.getClauseTitle());
            list2.add(c);
        }
        return list2;
    }

    /**
     * Cancelling the dialog only ends the track record; no other state changes.
     */
    private DialogInterface.OnCancelListener getDialogCancelListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8062, new Class[0], DialogInterface.OnCancelListener.class);
        if (proxyResult.isSupported) {
            return (DialogInterface.OnCancelListener) proxyResult.result;
        }
        return new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 8163, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordTrack.endRecord("取消选择播报模式");
            }
        };
    }


    /**
     * 根据费率值来校验缴费期限
     */
    private String getFeePeriod(String keyName, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyName, value}, this, changeQuickRedirect, false, 8011, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (getResources().getString(R.string.ul_sdk_fee_rate_value1).equals(keyName)) {
            return "0";
        }
        return value;
    }

    private void getInsuranceChannelInfoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The channel lists are filled only when isHandNewTask is "1". Otherwise both fields keep
        // whatever they already held.
        if ("1".equals(this.isHandNewTask)) {
            this.insuranceChannelName = MultipleEmuInfoListManager.getInstance().getValueList("insuranceChannel");
            this.insuranceChannelMap = MultipleEmuInfoListManager.getInstance().getMultipleValueCodeEmuMap("insuranceChannel");
        }

    }

    private void getLocationToStartRecord(final PaRecordedInputParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8064, new Class[]{PaRecordedInputParams.class}, Void.TYPE).isSupported) {
            return;
        }
        final HostLocationManager hostLocationManager = new HostLocationManager();// 调用定位类支持
        // The location manager is registered as a lifecycle observer of this activity before the
        // request is made on a new single-thread executor.
        getLifecycle().addObserver(hostLocationManager);
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8165, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hostLocationManager.getLocationFromHost(NewTaskTwoActivity.this, new HostLocationManager.HostLocationCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8166, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PaRecordedSDK.getInstance().showLoading(NewTaskTwoActivity.this);
                    }

                    public void onRusult(int i, Map<String, String> map) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), map}, this, changeQuickRedirect, false, 8167, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        PaRecordedSDK.getInstance().hideLoading();
                        // Recording starts only after the location result arrives, and it always
                        // carries the locationCode taken from the result map. It uses the listener
                        // already registered on the SDK.
                        params.setLocationCode(map.get("locationCode"));
                        PaRecordedListener listener = PaRecordedSDK.getInstance().getListener();
                        PaRecordedSDK.getInstance().startMediaRecord(NewTaskTwoActivity.this, params, listener);
                    }
                });
            }
        });
    }

    private void getMultipleEmuInfoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("emuTypes", MultipleEmuInfoListManager.getInstance().getNewTaskTwoEmuTypeList());
        paramMap.put("appId", this.insureDetail.getAppId());
        paramMap.put("companyNo", this.insureDetail.getCompanyNo());
        // The sign is generated from the three entries already in the map, so it must stay the
        // final put.
        paramMap.put("sign", PaRecoredSignUtil.generateParamStr(paramMap, ULInsuranceHelper.SEC_KEY));

        PaRecordedSDK.getInstance().getMultipleEmuInfoList(this, paramMap, new PaRecordedGetMulitiEmuInfoBeanListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(MultipleEmuInfoBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8107, new Class[]{MultipleEmuInfoBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The bean is stored in the manager first because the two getters that follow read
                // their lists and maps from that manager. getProductTypeData can also start
                // getRecordInfo when the activity was opened from a scan.
                if (data != null) {
                    MultipleEmuInfoListManager.getInstance().setMultipleEmuInfoBean(data);
                    getInsuranceChannelInfoData();
                    getProductTypeData();
                    onEmuInfoLoaded();
                } else {
                    onEmuInfoLoadFailed("加载数据失败");
                }
            }

            @Override
            public void onFailure(final String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8108, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                onEmuInfoLoadFailed(msg);
            }
        });
    }

    private void getProductTypeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.productTypeMap = MultipleEmuInfoListManager.getInstance().getMultipleValueCodeEmuMap("productType");
        this.productTypeName = MultipleEmuInfoListManager.getInstance().getValueList("productType");

        //扫描跳转过来新流程
        if (forbidManualInput(bundle)) {
            if (handleDecodeResult(bundle.getString("QRCodeContent"))) {
                getRecordInfo(false);
            }
        }
    }

    private void getRecordInfo(final boolean isSearch) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSearch ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8026, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "合并双录相关的值", "schemeId ：" + mQrContentSchemeId + " isHandNewTask：" + isHandNewTask);

        Map<String, Object> paramMap = new HashMap<>();
        // businessNo is sent in upper case.
        paramMap.put("businessNo", this.insureDetail.getBusinessNo().toUpperCase());
        paramMap.put("empNo", this.insureDetail.getEmpNo());
        paramMap.put("appId", this.insureDetail.getAppId());
        paramMap.put("companyNo", this.insureDetail.getCompanyNo());

        if (!TextUtils.isEmpty(mQrContentSchemeId)) {
            paramMap.put("schemeId", mQrContentSchemeId);
        }

        // The token is added whenever it is non-null, even if it is empty. schemeId and
        // firstDrChannel are added only when they are non-empty.
        if (null != this.insureDetail.getAppToken()) {
            paramMap.put("token", this.insureDetail.getAppToken());
        }

        if (!TextUtils.isEmpty(this.insureDetail.getSourceChannel())) {
            paramMap.put("firstDrChannel", this.insureDetail.getSourceChannel());
        }

        paramMap.put("isHandNewTask", this.isHandNewTask);
        paramMap.put("orgCode", this.insureDetail.getOrgCode());
        // posType is sent as an Integer, so a non-empty value must be decimal integer text, or
        // Integer.valueOf throws.
        if (!StringUtil.isNullOrEmpty(this.insureDetail.getPosType())) {
            paramMap.put("posType", Integer.valueOf(this.insureDetail.getPosType()));
        }

        // The sign must be computed last, over the finished map, so that it covers every entry
        // above it. An entry added after this line would be sent without being included in the
        // sign.
        paramMap.put("sign", PaRecoredSignUtil.generateParamStr(paramMap, ULInsuranceHelper.SEC_KEY));
        PaRecordedSDK.getInstance().getRecordInfo(this, paramMap, new PaRecordedInfoParamListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RecordInfoParamBean recordInfoParamBean) {
                if (PatchProxy.proxy(new Object[]{recordInfoParamBean}, this, changeQuickRedirect, false, 8133, new Class[]{RecordInfoParamBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (recordInfoParamBean.getData() == null || recordInfoParamBean.getData().getProductList() == null) {
                    RecordTrack.endRecord("双录信息加载失败");
                    // When no data comes back, a search only shows a toast and the activity stays
                    // open. The dialog that can close the activity is reached only from the
                    // non-search path, and only for APP_ID "a001".
                    if (isSearch) {
                        PAFFToast.showCenter("系统无此单数据，请手工补充保单信息");
                        return;
                    } else {
                        if (ULInsuranceHelper.APP_ID.equals("a001")) {
                            OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this, "双录信息加载失败，即将跳转到投保进度查询待双录列表，跳转后请点击对应任务重新加载！", "确认", "取消", new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 8135, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // -1 and -2 are DialogInterface.BUTTON_POSITIVE and
                                    // BUTTON_NEGATIVE. Only confirm reports "scan_fail" and
                                    // finishes; cancel just dismisses the dialog.
                                    switch (i) {
                                        case -2:
                                            dialogInterface.dismiss();
                                            return;
                                        case -1:
                                            dialogInterface.dismiss();
                                            JumpRecordManager.notifyOnBack("scan_fail");
                                            NewTaskTwoActivity.this.finish();
                                            return;
                                        default:
                                            return;
                                    }
                                }
                            }).setCancelable(false);
                            return;
                        } else {
                            PAFFToast.showCenter("双录信息加载失败，请稍后重试！");
                            return;
                        }
                    }
                }

                RecordInfoParam recordInfoParam = recordInfoParamBean.getData();
                OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "合并双录是否进入新新建页面", "万能配置 ：" + CommonConstants.CONVENIENT_NEW_TASK_PAGE + " 渠道号是否为A0：" + recordInfoParam.getChannelCode()
                        + " mQrContentSchemeId是否为空:" + mQrContentSchemeId);

                // A non-empty consolidation list always ends the handler here. The activity only
                // toasts and finishes when forbidRecord says so; otherwise it returns without the
                // employee check or the role lookup.
                if (recordInfoParam.getConsolidationDoubleList() != null && recordInfoParam.getConsolidationDoubleList().size() > 0) {
                    OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "是否为合并双录单", "是，即将进入新新建页面");
                    if (forbidRecord(recordInfoParam)) {
                        PAFFToast.showCenter("双录信息加载失败，请稍后重试！");
                        JumpRecordManager.notifyOnBack("data_eror");
                        NewTaskTwoActivity.this.finish();
                    }
                    return;
                }

                if (!isSearch) {
                    insureSlipNumET.getRightImg().setVisibility(View.GONE);
                }

                // The employee number from the request must match the one in the returned record.
                // Only then is isScanQrNewTask set and the role lookup started.
                if (insureDetail.getEmpNo().equals(recordInfoParam.getEmpNo())) {
                    isScanQrNewTask = true;
                    toGetRole(recordInfoParam);
                    checkFaceRecognition(insureDetail);
                } else {
                    PAFFToast.showCenter("您无法查看他人的保单，请核实条形码号后重试");
                    RecordTrack.endRecord("您无法查看他人的保单");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8134, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PAFFToast.showCenter(msg);
                RecordTrack.endRecord("请求扫码信息接口失败");
            }
        });
    }

    private void getRole(final PaRecordedInputParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8021, new Class[]{PaRecordedInputParams.class}, Void.TYPE).isSupported) {
            return;

        }
        PaLogger.e("pdx------getRole");
        PaRecordedSDK.getInstance().getRole(this, params, new PaRecordedBaseListener<RecordRoleBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RecordRoleBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8126, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != data.getUserInfoList()) {
                    // Recording goes ahead only when the record model and the role count agree:
                    // "R" needs exactly 2 users, "T" exactly 3 and "F" exactly 4. Any other model,
                    // or any other count, takes this branch and stops. For example, model "T" with
                    // 3 users passes, but model "T" with 2 users is rejected.
                    if ((!"R".equals(CommonConstants.ICS_RECORD_MODEL) || data.getUserInfoList().size() != 2) && (!"T".equals(CommonConstants.ICS_RECORD_MODEL) || data.getUserInfoList().size() != 3) && (!"F".equals(CommonConstants.ICS_RECORD_MODEL) || data.getUserInfoList().size() != 4)) {
                        // Every path that stops here hides the loading indicator, shows a toast
                        // and ends the track record.
                        PaRecordedSDK.getInstance().hideLoading();
                        PAFFToast.showCenter("行为管控与录制角色不匹配不可双录");
                        RecordTrack.endRecord("行为管控与录制角色不匹配不可双录");
                    } else {
                        // The role count is written to both DR_ROLE_NUM and DR_PEOPLE_NUM. These
                        // shared fields and the two preferences below are set before recording is
                        // started.
                        CommonConstants.IS_NEW_REMOTE = true;
                        CommonConstants.DR_ROLE_NUM = data.getUserInfoList().size();
                        CommonConstants.DR_PEOPLE_NUM = data.getUserInfoList().size();
                        // DR_ROLE_LIST is a shared static field, so it is reset before the loop.
                        // Without the reset, the roles from an earlier call would stay at the
                        // front of the list.
                        CommonConstants.DR_ROLE_LIST = "";
                        for (RecordRoleBean.RoleInfo roleInfo : data.getUserInfoList()) {
                            CommonConstants.DR_ROLE_LIST += roleInfo.getRole() + ",";
                        }
                        // Each role adds a trailing comma, which is cut off here: roles A and B
                        // give "A,B," and then "A,B". The length check keeps substring(0, -1) from
                        // running on an empty string.
                        if (CommonConstants.DR_ROLE_LIST.length() > 0) {
                            CommonConstants.DR_ROLE_LIST = CommonConstants.DR_ROLE_LIST.substring(0, CommonConstants.DR_ROLE_LIST.length() - 1);
                        }
                        PaLogger.e("drRoleList----" + CommonConstants.DR_ROLE_LIST);
                        PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "2.0");
                        PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "0");
                        getLocationToStartRecord(params);
                    }
                } else {
                    PaRecordedSDK.getInstance().hideLoading();
                    PAFFToast.showCenter("获取角色返回参数有误");
                    RecordTrack.endRecord("获取角色返回参数有误");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8127, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaRecordedSDK.getInstance().hideLoading();
                PAFFToast.showCenter("获取角色失败");
                RecordTrack.endRecord("获取角色失败");
            }
        });
    }

}
