package com.garnonia.recorder.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.activity.PaRecoredHomeListPresenter;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.OcftUpdateRecordInfoBean;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.PaRecoredNetworkUtils;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.recorder.widget.NewDoubleRecordPop;
import com.garnonia.sdkbuilder.R;
import com.pingan.record.RecordEndPersonCtr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment implements
    PaRecoredNetStateChangeObserver {

    private NewDoubleRecordPop newDoubleRecordPop;
    /**
     * 记录当前执行的岗位组合
     */
    private String mExecuteRoleCombination;
    public PaRecoredRecordListBean mRecordListBean;
    private RecordRoleBean recordRoleBean;

    /**
     * 弱控提示窗
     */
    private void showWeakControlDialog(String msg, final String businessNo, final Runnable callback) {

        OcftDrDialogUtil.getCommonDialog(getContext(), msg,
                getContext().getResources().getString(R.string.ocft_dialog_pos_continue_upload_button),
                getContext().getResources().getString(R.string.ocft_dialog_neg_cancel_upload_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Weak control lets the user go on: the callback runs only on the positive
                        // button, and cancelling is logged as a failed upload.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                            RecordTrack.uploadVideoFail(businessNo, "用户取消上传");
                        } else if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                            //点击了继续上传的按钮
                            callback.run();
                        }
                    }
                });
    }

    /**
     * 强控提示窗
     */
    private void showForceControlDialog(String msg) {

        OcftDrDialogUtil.getCommonDialog(getContext(), msg,
                getContext().getResources().getString(R.string.ocft_dialog_pos_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Strong control has a single button and no continuation, so the upload
                        // cannot go on from here.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 执行相关操作（多录流程）
     */
    private void showSelectRecordModelPop(final PaRecoredRecordListBean mBean, RecordRoleBean initBean, final boolean isSkyEye, final boolean isFirstRecord) {
        // The pop is created once and reused; init() resets it before each later showing.
        if (newDoubleRecordPop == null) {
            newDoubleRecordPop = new NewDoubleRecordPop(getActivity());
        } else {
            newDoubleRecordPop.init();
        }
        newDoubleRecordPop.setRemoteRecordOnClick(new NewDoubleRecordPop.RemoteRecordOnClick() {
            @Override
            public void onClick(NewDoubleRecordPop.CompleteClick completeClick) {
                // Remote recording is allowed only when the applicant's ID type maps to 身份证.
                if (!mBean.getAppIdType().equals(ULInsuranceHelper.idTypeKey2Value("身份证"))) {
                    OcftDrDialogUtil.getCommonDialog(getContext(), "投保人证件类型非身份证，不可远程双录！", "确定",
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    showRemoteRecordDialog(mBean, completeClick);
                }
            }
        });
        newDoubleRecordPop.setInitBean(mBean);
        // The invite entry is offered only on the first recording.
        if (isFirstRecord) {
            newDoubleRecordPop.isShowInvite(getInviteWaitDisposeState(mBean));
        }
        newDoubleRecordPop.setInNewTaskPage(false);
        newDoubleRecordPop.showAtLocation(getActivity().getWindow().getDecorView());

        newDoubleRecordPop.setCallBack(new PopCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof PaRecoredRecordListBean) {
                    PaRecoredRecordListBean bean = (PaRecoredRecordListBean) o;
                    RecordTrack.updateClientName(bean.getRecordModeTemp());
                    String executeRoleCombination = bean.getExecuteRoleCombination();
                    // Kept so skipSendInvite can later drop invites for roles outside this
                    // combination.
                    mExecuteRoleCombination = executeRoleCombination;
                    RecordEndPersonCtr.getInstance().setRecordRoleList(executeRoleCombination, recordRoleBean, mBean.getIsSecondEmp(),
                        mBean.getHasSecondInsurant());
                    DrLogger.d("RECORD_BEFORE", PaRecoredHomeListFragment.this.getClass().getSimpleName() + " showSelectRecordModelPop() " +
                        "| 合并后的分组：" + RecordEndPersonCtr.getInstance().getRoleCombination());

                    if (isFirstRecord) {
                        // Mode "1" goes through the add-people rules; every other mode uses rule
                        // mode 2.0 and file mode 0.
                        if (TextUtils.equals(bean.getRecordModeTemp(), "1")) {
                            showAddPeopleRecordRule(bean, isSkyEye, newDoubleRecordPop.isHasModify());
                        } else {
                            PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
                            PaRecordedSPUtils.putString(getContext(), "file_show_mode", "0");
                            // The port count is turned into a string and compared with drPeopleNum
                            // as text. With 3 ports and "2", the modify flag is forced to true;
                            // only an exact match keeps the pop's own flag.
                            if ((RecordEndPersonCtr.getInstance().getRecordPortSize() + "").equals(bean.getDrPeopleNum())) {
                                toChooseRecord2(bean, isSkyEye, newDoubleRecordPop.isHasModify(), true);
                            } else {
                                toChooseRecord2(bean, isSkyEye, true, true);
                            }
                        }
                    } else {
                        if ((RecordEndPersonCtr.getInstance().getRecordPortSize() + "").equals(bean.getDrPeopleNum())) {
                            toChooseRecord2(bean, isSkyEye, newDoubleRecordPop.isHasModify(), true);
                        } else {
                            toChooseRecord2(bean, isSkyEye, true, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 角色不在当前执行的岗位组合中时跳过邀请
     */
    private boolean skipSendInvite(RecordRoleBean.RoleInfo roleBean) {
        if (roleBean == null) {
            return false;
        }
        String role = roleBean.getRole();
        if (TextUtils.isEmpty(role)) {
            return false;
        }
        // Skipping happens only with the combination mode on and a combination already chosen; a
        // null role, an empty role or no combination never skips.
        if (CommonConstants.RECORD_MODE_COMBINATION) {
            if (!TextUtils.isEmpty(mExecuteRoleCombination)) {
                List<String> roles = new ArrayList<>();
                // Each "&" entry is one executing role; for an entry with "/" only the part before
                // the first "/" counts. For "A&B/C" the roles are A and B, so a role "C" is
                // skipped.
                String[] executeRoles = mExecuteRoleCombination.split("&");
                for (int i = 0; i < executeRoles.length; i++) {
                    String executeRole = executeRoles[i];
                    if (executeRole.indexOf("/") == -1) {
                        roles.add(executeRole);
                        continue;
                    }
                    String[] split = executeRole.split("/");
                    if (split != null && split.length > 0) {
                        roles.add(split[0]);
                    }
                }
                return !roles.contains(role);
            }
        }
        return false;
    }

    private boolean startRecordGoodStart(PaRecoredRecordListBean mBean) {
        // Only "Y" takes the good start path, which fixes the rule mode to 2.0, file mode 0 and
        // record mode "1" on mRecordListBean. False leaves every setting untouched.
        if (TextUtils.equals("Y", mBean.getIsGoodStart())) {
            CommonConstants.setLiveDoubleRecordAuthority("1");
            CommonConstants.setAudioBroadType("0");
            PaRecordedSPUtils.putString(getContext(), "file_show_mode", "0");
            OcftCommonUtil.setRuleMode("2");
            PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
            mRecordListBean.setRecordMode("1");
            onLocalInfo(LocationUtil.LBS_FLAG);
            // The cache is deleted only when the record asks for it with "Y".
            if ("Y".equals(mBean.getIsDeleteCache())) {
                deleteCache(mBean);
            }
            return true;
        }
        return false;
    }

    private void startDoubleRecordRule(){
        PaLogger.e("pdx------" + mRecordListBean.getRecordMode() + ":" + mRecordListBean.getRecordModeTemp());
        // Records in status 01, 04 or 15 are cached before the rule check.
        if ("01".equals(mRecordListBean.getStatus()) || "04".equals(mRecordListBean.getStatus()) || "15".equals(mRecordListBean.getStatus()))
            DrOptimizationHandler.getInstance().cacheStayRecordBean(mRecordListBean);
        // Location is fetched before the rule check only when the flag is "1" and the record mode
        // is "1". On Android 6.0 and later this first asks for the runtime permission with request
        // code 311.
        if("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && "1".equals(mRecordListBean.getRecordMode())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission(311);
            } else {
                getLocationToStartRecord(mRecordListBean);
            }
        }else {
            ((PaRecoredHomeListContract.Presenter) mPresenter).checkDoubleRecordRule(mRecordListBean);
        }
    }

    private void showThirdStepDialogTip(final String dialogTip, String posBtnText, String negBtnText, final View view, final PaRecoredHomeAdapter.TestViewHolder viewHolder, final PaRecoredRecordListBean listBean) {
        OcftDrDialogUtil.getCommonDialog(getContext(), dialogTip, posBtnText, negBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling logs the dialog text itself as the failure reason.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                    RecordTrack.uploadVideoFail(listBean.getBusinessNo(), dialogTip);
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                    startUploadThirdStep(view, viewHolder, listBean);
                }
            }
        });
    }

    private void startUploadSecondStep(final View view,final PaRecoredHomeAdapter.TestViewHolder viewHolder, final PaRecoredRecordListBean listBean) {
        // Without a network nothing is uploaded and only a toast is shown.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            PAFFToast.showShort("当前无网络，请检查网络设置！");
            return;
        }

        // On Wi-Fi the upload starts at once; on any other network the user is asked first through
        // showAlertDialog.
        if (PaRecoredNetworkUtils.isWifiConnected(getActivity())) {
            startUploadThirdStep(view, viewHolder, listBean);
        } else {
            showAlertDialog(viewHolder, listBean, view);
        }
    }

    private void startUploadThirdStep(final View view, final PaRecoredHomeAdapter.TestViewHolder viewHolder, final PaRecoredRecordListBean listBean) {
        showLoading("正在加载...");

        // A cached request means the record info update has not gone through yet, so it is sent
        // before the video status is fetched.
        Map<String, String> updateRequestInfo = DrOptimizationHandler.getInstance().getRequestInfoWithId(listBean.getBusinessNo());
        if (updateRequestInfo == null) {
            PaLogger.d("startUploadThirdStep | 没有缓存，直接调用finishDoubleRecordUpload");
            getVideoStatus(viewHolder, listBean);
        } else {
            PaLogger.d("startUploadThirdStep | 有缓存，先调用uploadDoubleRecordInfo");
            // The sign is computed from the cached entries and then put into that same map under
            // "sign".
            updateRequestInfo.put("sign", PaRecoredSignUtil.generateSign(updateRequestInfo, DrManager.getInstance().getDrAppInfo().getSecKey()));
            String url;
            if ("Y".equals(listBean.getAiCmdResultMark())) {
                url = DrApiManager.getUpdateDrInfoUrlV1();
            } else {
                url = DrApiManager.getUpdateDrInfoUrl();
            }
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(url, updateRequestInfo, new PaRecoredHttpCallBack<OcftUpdateRecordInfoBean>() {
                @Override
                public void onFailure(int erroCode, String message) {
                    PAFFToast.showCenter("上传视频失败，请稍后重新操作！");
                    hideLoading();
                    RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "更新双录信息接口失败");
                    uploadEventToOcrf(listBean.getBusinessNo(), erroCode + "", message);
                }

                @Override
                public void onSuccess(OcftUpdateRecordInfoBean bean) {
                    String code = bean.getResultCode();
                    // 10006 and 10005 mean the login has expired, so the user is sent back to log
                    // in before the response data is looked at.
                    if ("10006".equals(code) || "10005".equals(code)) {
                        PAFFToast.showCenter("上传视频失败，请稍后重新操作！");
                        RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "登录失效");
                        PaRecoredHomeListPresenter.jumpToLoginForToken(code);
                        hideLoading();
                        uploadEventToOcrf(listBean.getBusinessNo(), bean.getResultCode(), bean.getResultMsg());
                        return;
                    } else if ("50405".equals(code)) {
                        hideLoading();
                        RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "文件key错误");
                        PaRecoredHomeListPresenter.rtcVideoToast(code);
                        return;
                    }
                    // While the rtc video is still processing or recording, the upload stops even
                    // if the code is "00000". The cached request stays, so the next attempt sends
                    // it again.
                    if (bean.getData() != null && ("PROCESSING".equals(bean.getData().getRtcVideoStatus()) || "RECORDING".equals(bean.getData().getRtcVideoStatus()))) {
                        hideLoading();
                        RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "rtc视频正在处理");
                        PaRecoredHomeListPresenter.rtcVideoToast(code);
                        return;
                    }
                    if ("00000".equals(code)) {
                        // The cache is removed only on "00000"; every failure path keeps it for a
                        // retry.
                        DrOptimizationHandler.getInstance().removeUpdateRequestInfo(listBean.getBusinessNo());
                        if (bean.getData() != null) {
                            QualityControl.getInstance().putRtcUrl(listBean.getBusinessNo(), bean.getData().getRtcFileId());
                        }
                        // The loading indicator is left showing while the status fetch continues.
                        getVideoStatus(viewHolder, listBean);
                    } else {
                        hideLoading();
                        PAFFToast.showCenter("上传视频失败，请稍后重新操作！");
                        RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "上传视频失败");
                        uploadEventToOcrf(listBean.getBusinessNo(), bean.getResultCode(), bean.getResultMsg());
                    }
                }

                @Override
                public void onSuccessList(List<OcftUpdateRecordInfoBean> beanList) {

                }
            }));
        }
    }

}
