package com.garnonia.recorder.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.manager.impl.QualityControlCallback;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PaRecoredRecorderTaskBean;
import com.garnonia.recorder.bean.PaRecoredTokenBean;
import com.garnonia.recorder.callback.OnCommonSingleParamCallback;
import com.garnonia.recorder.http.PaRecordedHttpUploadFile;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.recorder.model.DrUploadTaskModel;
import com.garnonia.recorder.network.PaRecoredNetBroadcastReceiver;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.pingan.aicertification.bean.MinimumNumberOfPeopleDetectedBean;
import com.pingan.aicertification.common.RemoteCertificationConstants;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base list fragment for recording tasks. It watches network state, turns a passed rule check into
 * a quality-control run, and tracks uploads so they can be cancelled on destroy.
 */
public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment implements PaRecoredNetStateChangeObserver {

    public static PatchChange changeQuickRedirect;
    private PaRecordedHttpUploadFile uploadFile;
    private boolean isRecord = false;
    private boolean mSkyEye;
    public PaRecoredRecordListBean mRecordListBean;
    public PaRecoredHomeAdapter mHomeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the patch dispatcher reports the call as supported, it has handled the call and the
        // body below is skipped. Every method in this class starts with the same guard, each with
        // its own numeric id.
        if (PatchDispatcher.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4944,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5035, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Only tasks whose status is "99" and whose business number still matches a bean in the
        // list are marked "22" and cancelled one by one. The status is set before the cancel call
        // so cancelUploadOperator sees the new value. After the loop every upload is stopped.
        if (uploadFile != null) {
            Map<String, DrUploadTaskModel> uploadModelMap = uploadFile.getUploadModelMap();
            if (uploadModelMap != null) {
                for (Map.Entry<String, DrUploadTaskModel> entry : uploadModelMap.entrySet()) {
                    DrUploadTaskModel drUploadTaskModel = uploadModelMap.get(entry.getKey());
                    PaRecoredRecordListBean localBean = getRecordListBean(drUploadTaskModel.getBusinessNo());
                    if ("99".equalsIgnoreCase(drUploadTaskModel.getUploadStatus())
                            && localBean != null) {
                        drUploadTaskModel.setUploadStatus("22");
                        cancelUploadOperator(localBean, true);
                    }
                }
            }
            uploadFile.cancel();
        }
        // Queued handler messages are removed before super.onDestroy so none runs against a
        // fragment that is being destroyed.
        mHandler.removeCallbacksAndMessages(null); // 移除所有待处理消息
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 4946, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroyView();
        // Unregistering stops network-state callbacks such as onNetDisconnected from reaching a
        // fragment whose view is gone.
        PaRecoredNetBroadcastReceiver.unregisterObserver(this);
    }

    @Override
    public void onNetDisconnected() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5038, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The text shown while the network is down is fixed and does not depend on which request
        // was running.
        showError("无网络连接,请检查网络！");
    }


    /**************************
     * 以下是接口对外或内部回调
     * ****************************/

    /**
     * 校验录制规则成功后回调
     *
     * @param recorderBean 录制规则提醒数据
     * @param bean         录制列表数据
     */
    public void onCheckRecordRuleSuc(PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderBean, final PaRecoredRecordListBean bean) {
        if (PatchDispatcher.proxy(new Object[]{recorderBean, bean}, this, changeQuickRedirect, false, 4999,
                new Class[]{PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class,
                        PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }

        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        QualitySettings settings = new QualitySettings(bean.getApplicationName(), bean.getAppIdNo(), bean.getAppIdType(),
                inputParams.getAppId(),
                inputParams.getSceKey(),
                bean.getBusinessNo(), bean.getEmpNo(), bean.getEmpName(), bean.getEmpIdNo(), bean.getEmpIdType(),
                bean.getCompanyNo(), inputParams.getEmpBitmap(),
                bean.getOrgCode());
        settings.setBatchNo(bean.getBatchNo());
        settings.setSecondEmpIdNo(bean.getSecondEmpIdNo());
        settings.setSecondEmpIdType(bean.getSecondEmpIdType());
        settings.setSecondEmpName(bean.getSecondEmpName());
        settings.setSecondEmpNo(bean.getSecondEmpNo());

        settings.setMainInsuranName(bean.getMainInsurantName());
        settings.setMainInsuranNo(bean.getMainInsuranIdNo());
        settings.setMainInsuranType(bean.getMainInsuranIdType());
        settings.setInsSecondName(bean.getInsSecondName()); //被保人姓名
        settings.setInsSecondNo(bean.getInsSecondNo()); //被保人号码
        settings.setInsSecondIdType(bean.getInsSecondIdType()); //被保人证件类型

        String userId;
        String userType;
        Map bundle = new HashMap<>();
        bundle.put("appId", inputParams.getAppId());
        bundle.put("companyNo", inputParams.getCompanyNo());
        bundle.put("token", inputParams.getToken());
        // The insurance host identifies the user by the applicant's id number with user type "2".
        // Any other host uses the employee's id number with type "1". The device id is added the
        // same way in both branches.
        if (CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE) {
            userId = bean.getAppIdNo();
            userType = "2";
            bundle.put("deviceId", OcftCommonUtil.getDeviceId(getActivity()));
        } else {
            userId = bean.getEmpIdNo();
            userType = "1";
            bundle.put("deviceId", OcftCommonUtil.getDeviceId(getActivity()));
        }
        bundle.put("userType", userType); // 用户类型
        bundle.put("businessNo", bean.getBusinessNo());
        bundle.put("userId", userId); // 用户id
        bundle.put("empNo", bean.getEmpIdNo()); // 员工证件号码
        bundle.put("empID", bean.getEmpNo()); // 员工工号
        bundle.put("empName", bean.getEmpName()); // 员工名字
        bundle.put("appNo", bean.getAppIdNo()); //投保人证件号码
        bundle.put("appIdType", bean.getAppIdType()); //投保人证件类型
        bundle.put("appName", bean.getApplicationName()); //投保人姓名
        bundle.put("recordMode", bean.getRecordMode()); // 录制模式
        bundle.put("mainInsuranIdType", bean.getMainInsuranIdType()); // 被保人证件类型
        bundle.put("mainInsuranIdNo", bean.getMainInsuranIdNo()); // 被保人证件号码
        bundle.put("mainInsuranName", bean.getMainInsurantName()); // 被保人姓名
        bundle.put("applicationAge", bean.getApplicationAge()); // 投保人年龄
        bundle.put("mainInsurantAge", bean.getMainInsurantAge()); // 被保人年龄
        // 第二被保人信息
        bundle.put("secondInsuranName", bean.getInsSecondName()); // 第二被保人姓名
        bundle.put("insSecondIdType", bean.getInsSecondIdType()); // 第二被保人证件类型
        bundle.put("secondInsuranIdNo", bean.getInsSecondNo()); // 第二被保人证件号码
        bundle.put("hasSecondInsurant", bean.getHasSecondInsurant()); // 是否存在第二被保人
        // The second insured's age is sent only when the flag is exactly "Y"; equals is
        // case-sensitive, so "y" leaves the key out.
        if ("Y".equals(bean.getHasSecondInsurant())) bundle.put("insSecondAge", bean.getInsSecondAge()); // 第二被保人年龄
        // 第二业务员信息
        bundle.put("issecondemp", bean.getIsSecondEmp()); // 是否录制第二业务员
        // The second employee's name, number and id number are sent only for an exact "Y". The
        // issecondemp flag itself is always sent.
        if ("Y".equals(bean.getIsSecondEmp())) {
            bundle.put("secondempname", bean.getSecondEmpName()); // 第二业务员姓名
            bundle.put("secondempno", bean.getSecondEmpNo()); // 第二业务员工号
            bundle.put("secondempidno", bean.getSecondEmpIdNo()); // 第二业务员证件号码
        }
        // The request map takes orgCode from the SDK input params, while the settings object above
        // takes it from the list bean, so the two can differ.
        bundle.put("orgCode", inputParams.getOrgCode()); // 机构代码
        bundle.put("applyDate", bean.getApplyDate()); // 申请日期
        bundle.put("drType", bean.getDrType()); //录制类型
        bundle.put("secKey", ULInsuranceHelper.SEC_KEY);

        // The anonymous callbacks below capture this map, so it must not be reassigned after this
        // point.
        final Map bundle0 = bundle;

        // The remote people-count check runs before quality control if either of the two AI-check
        // flags is on. With both off, quality control starts directly.
        boolean isPaicAICheck = CommonConstants.getAiCheckByIndex(3);
        boolean isUserAICheck = CommonConstants.getAiCheckByIndex(9);
        boolean isNeedRemote = isPaicAICheck || isUserAICheck;
        //人数检测
        if (isNeedRemote) {
            QualityControl.getInstance().minimumNumberOfPeopleDetected(getContext(),
                    bean.getRecordMode(), settings, recorderBean.getRuleList(), new OnCommonSingleParamCallback() {
                        public static PatchChange changeQuickRedirect;

                        @Override
                        public void onSuccess(Object result) {
                            // The result is cast to a List without a check, so the quality-control
                            // library must deliver a List here; any other type throws
                            // ClassCastException before quality control starts.
                            if (PatchDispatcher.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5144,
                                    new Class[]{Object.class}, void.class).isSupported) {
                                return;
                            }
                            onSuccess((List) result);
                        }

                        public void onSuccess(List<MinimumNumberOfPeopleDetectedBean.ResultListDTO> resultList) {
                            if (PatchDispatcher.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 5142,
                                    new Class[]{List.class}, void.class).isSupported) {
                                return;
                            }
                            // This path always starts quality control with the participant flag
                            // false, the same value the non-remote branch passes. The people-count
                            // result list is not read here.
                            boolean isParticipant = false;

                            QualityControl.getInstance()
                                    .startQualityControl(PaRecoredHomeListFragment.this.getContext(), settings, recorderBean, new QualityControlCallback() {
                                        public static PatchChange changeQuickRedirect;

                                        @Override
                                        public void onSuccess(PaRecordedBaseBean response) {
                                            if (PatchDispatcher.proxy(new Object[]{response}, this, changeQuickRedirect,
                                                    false, 5146, new Class[]{PaRecordedBaseBean.class},
                                                    void.class).isSupported) {
                                                return;
                                            }
                                            PaLogger.e("onCheckRecordRuleSuc ---- onSuccess");
                                            PaRecordedSDK.jumpToWaitUploadFragment();
                                        }

                                        @Override
                                        public void onError(Context context, int responseCode,
                                                            String responseMsg) {
                                            if (PatchDispatcher.proxy(new Object[]{context, new Integer(responseCode),
                                                            responseMsg}, this, changeQuickRedirect, false, 5145,
                                                    new Class[]{Context.class, int.class, String.class},
                                                    void.class).isSupported) {
                                                return;
                                            }
                                            PaLogger.e("onCheckRecordRuleSuc ---- error");
                                            // Code 4 shows its own fixed message and jumps with
                                            // responseMsg, then returns so the generic toast below
                                            // is not shown as well.
                                            if (4 == responseCode) {
                                                PAFFToast.showCenter("文件视频处理失败，请重新录制。");
                                                PaRecordedSDK.jumpToWaitUploadFragment(responseMsg);
                                                return;
                                            }
                                            if (responseMsg != null) {
                                                PAFFToast.showShort(responseMsg);
                                            }
                                            // Only code 1 leaves the page after the toast; any
                                            // other code keeps the user on this list.
                                            if (1 == responseCode) {
                                                PaRecordedSDK.jumpToWaitUploadFragment();
                                            }

                                        }
                                    }, isParticipant, bundle0);
                        }

                        @Override
                        public void onError(String message) {
                            if (PatchDispatcher.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5143,
                                    new Class[]{String.class}, void.class).isSupported) {
                                return;
                            }
                            // The remote record manager is torn down before the message is shown,
                            // so a failed people-count check leaves no remote session behind.
                            RemoteRecordManager.getInstance().newDestroy();
                            PAFFToast.showCenter(message);
                        }
                    });

        } else {
            QualityControl.getInstance()
                    .startQualityControl(getContext(), settings, recorderBean, new QualityControlCallback() {
                        public static PatchChange changeQuickRedirect;

                        @Override
                        public void onSuccess(PaRecordedBaseBean response) {
                            if (PatchDispatcher.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5148,
                                    new Class[]{PaRecordedBaseBean.class}, void.class).isSupported) {
                                return;
                            }
                            PaLogger.e("onCheckRecordRuleSuc ---- onSuccess");
                            PaRecordedSDK.jumpToWaitUploadFragment();
                        }

                        @Override
                        public void onError(Context context, int responseCode, String responseMsg) {
                            if (PatchDispatcher.proxy(new Object[]{context, new Integer(responseCode), responseMsg},
                                    this, changeQuickRedirect, false, 5147,
                                    new Class[]{Context.class, int.class, String.class}, void.class).isSupported) {
                                return;
                            }
                            PaLogger.e("onCheckRecordRuleSuc ---- error");
                            // Same handling as the remote branch: code 4 jumps with the message
                            // and returns early, code 1 jumps after the toast, and other codes
                            // stay here.
                            if (4 == responseCode) {
                                PAFFToast.showCenter("文件视频处理失败，请重新录制。");
                                PaRecordedSDK.jumpToWaitUploadFragment(responseMsg);
                                return;
                            }
                            if (responseMsg != null) {
                                PAFFToast.showShort(responseMsg);
                            }
                            if (1 == responseCode) {
                                PaRecordedSDK.jumpToWaitUploadFragment();
                            }
                        }
                    }, false, bundle0);
        }

    }


    /**
     * 校验录制规则失败后回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public void onCheckRecordRuleFail(String code, String msg) {
        if (PatchDispatcher.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 5000,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The error code is not used; only the message is shown.
        showError(msg);
    }

    /**
     * 因磁盘容量问题无法录制时的回调
     *
     * @param msg 错误提示
     */
    public void onCapacityTip(String msg) {
        if (PatchDispatcher.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4969,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        showCapacityDialog(msg);
    }

    /**
     * 获取定位标志后的回调
     *
     * @param flag "Y"时需要定位
     */
    public void onLocalInfo(String flag) {
        if (PatchDispatcher.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 4995,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Only an exact "Y" asks for location. From Android M on, the runtime permission check is
        // made with request code 200. On older versions the address is read at once and stored on
        // mRecordListBean, which must be non-null, before the rule check starts.
        if ("Y".equals(flag)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission(200);
            } else {
                mRecordListBean.setDrLocation(LocationUtil.getAddress(getContext()));
                startDoubleRecordRule();
            }
        } else {
            startDoubleRecordRule();
        }
    }

    /**
     * 获取录制列表成功的回调
     *
     * @param isRefresh 是否为刷新操作
     * @param netMsg    录制任务数据
     */
    public void onGetRecordInfoSuc(boolean isRefresh, PaRecoredRecorderTaskBean netMsg) {
        if (PatchDispatcher.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), netMsg}, this,
                changeQuickRedirect, false, 5006, new Class[]{boolean.class, PaRecoredRecorderTaskBean.class},
                void.class).isSupported) {
            return;
        }
        // A null task, a null list or an empty list is treated as "no data". The list is cleared
        // with a page count of 1, so paging still has a valid total.
        if (netMsg == null || netMsg.getRecordList() == null || netMsg.getRecordList().isEmpty()) {
            // 无可录制列表数据
            updateData(isRefresh, null, 1); // 清空数据
        } else {
            // 有可录制列表数据
            int pages = netMsg.getPageInfo().getTotalPages(); // 列表总页数
            updateData(isRefresh, netMsg.getRecordList(), pages);
        }
    }

    /**
     * 请求列表接口失败的回调
     *
     * @param isRefresh 是否为刷新操作
     * @param msg       失败信息
     */
    public void onGetRecordInfoFailed(boolean isRefresh, String msg) {
        if (PatchDispatcher.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), msg}, this,
                changeQuickRedirect, false, 5008, new Class[]{boolean.class, String.class},
                void.class).isSupported) {
            return;
        }
        // On failure the list is cleared the same way as an empty result, so stale rows are not
        // kept. Only the reason is logged.
        updateData(isRefresh, null, 1);
        PaLogger.w("获取双录信息失败，是否刷新操作：" + isRefresh + "，失败原因：" + msg);
    }

    /**
     * 校验录制获取token后回调
     *
     * @param response 返回对象
     */
    public void onGetTokenSuc(PaRecoredTokenBean response) {
        if (PatchDispatcher.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5021,
                new Class[]{PaRecoredTokenBean.class}, void.class).isSupported) {
            return;
        }
        mRecordListBean.getKey();
        mRecordListBean.getSourcePath();
        response.getToken();
        try {
            DrApiManager.getIOBSBucket();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取token失败的回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public void onGetTokenError(String code, String msg) {
        if (PatchDispatcher.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 5022,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The stored entry for this business number is removed and the bean is set back to status
        // "02". The adapter is refreshed so the row shows the reset state at once.
        PaRecordedSPUtils.remove(PaRecordedSDK.getInstance().getApplicationContext(), mRecordListBean.getBusinessNo());
        mRecordListBean.setStatus("02");
        updateBeanInList(mRecordListBean);
        mHomeAdapter.notifyDataSetChanged();
        DrUploadTaskModel uploadPauseModel = getDrUploadTaskModel(mRecordListBean.getBusinessNo());
        // A pending upload task for the same business number is finished so it does not keep
        // waiting on a token.
        if (uploadPauseModel != null) uploadPauseModel.finish();

        // Codes 10006 and 10005 fail silently. Every other code shows the failure reason.
        if (!"10006".equals(code) && !"10005".equals(code)) {
            PAFFToast.showCenter("上传视频获取Token失败，失败原因：" + msg);
        }
    }

    /**
     * 向投保人推送待办任务失败的回调
     *
     * @param recordBean 待办任务对应的录制数据
     */
    public void onFailRecord(final PaRecoredRecordListBean recordBean) {
        if (PatchDispatcher.proxy(new Object[]{recordBean}, this, changeQuickRedirect, false, 5004,
                new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        hideLoading();
        // The SDK listener is told about the failure (true, 102) before the dialog appears, and
        // the same call is made in onNetworkRequestFail.
        PaRecordedSDK.getInstance().getListener().verifyListener(true, 102);
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(getContext());
        builder.setMessage("向投保人推送双录待办任务失败，请重试！");
        // "重试" resubmits the same task through the presenter. "下一步" skips the push and goes on to
        // record preparation.
        builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchDispatcher.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                        5152, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                ((PaRecoredHomeListContract.Presenter) mPresenter).addWaitDisposeTask(recordBean);
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("下一步", new DialogInterface.OnClickListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchDispatcher.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                        5149, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                onPrepareRecord();
                dialog.dismiss();
            }
        });
        builder.create().show();
        // The pull-to-refresh spinner is stopped whichever button is later pressed.
        mPullRefreshLayout.onRefreshComplete();
    }

    /**
     * 网络请求失败的回调
     *
     * @param msg 失败原因
     */
    public void onNetworkRequestFail(String msg) {
        if (PatchDispatcher.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5003,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PaRecordedSDK.getInstance().getListener().verifyListener(true, 102);
        PAFFToast.showCenter("网络处理异常，异常原因:" + msg);
        // The refresh indicator is stopped here as well, so a failed request does not leave the
        // list stuck refreshing.
        mPullRefreshLayout.onRefreshComplete();
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 4968, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    /**
     * 点击重新录制后回调，记录埋点并检查定位
     */
    public void onPrepareRecord() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 4997, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The recording flag is set before location is checked, so it holds even if the location
        // or rule step fails later.
        isRecord = true;
        // The tracking event is sent only when mSkyEye is set. The business number is passed as
        // the event's only attribute.
        if (mSkyEye) {
            Map<String, Object> map = new HashMap<>();
            map.put("条形码号", mRecordListBean.getBusinessNo());
            SkyEyeUtil.onEvent(getContext(), "重新录制", "列表_点击_重新录制_新", map);
        }
        // The location flag decides whether to ask for location first or to start the rule check
        // at once.
        onLocalInfo(LocationUtil.LBS_FLAG);
    }
}
