package com.garnonia.recorder.fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.RemoteRecordStartCallback;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.ActionConfigList;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.recorder.widget.DoubleRecordPop;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.manager.CertificationManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment
        implements PaRecoredNetStateChangeObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String inviteUserType;
    private DoubleRecordPop pop;
    public PaRecoredRecordListBean mRecordListBean;
    public boolean isLast = false;
    public String inviteNextRole = "";

    /**
     * Starts a recording for one list entry. An empty application age goes straight to the rule
     * check; an empty or non-positive batch number is a first recording; any other batch number is
     * a retry.
     */
    private void selectRuleMode(PaRecoredRecordListBean mBean, boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                4970, new Class[]{PaRecoredRecordListBean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // This event is always sent with status "成功", before any check below can stop the flow;
        // isSkyEye does not gate it.
        Map<String, Object> map = new HashMap<>();
        map.put("代理人编号", mBean.getEmpNo());
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("状态", "成功");
        SkyEyeUtil.onEvent(getContext(), "开始录制", "远程—代理人—录前—开始录制", map);
        if (mBean.getApplicationAge() == null || mBean.getApplicationAge().isEmpty()) {
            PaLogger.e("00000000");
            checkRecordRule(mBean, isSkyEye, false);
            return;
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric batch number, so a
        // non-empty value must be digits.
        if (TextUtils.isEmpty(mBean.getBatchNo()) || Integer.parseInt(mBean.getBatchNo()) <= 0) {
            // A first recording cannot go on without a mode from the backend. The user gets a
            // toast and nothing is started.
            if (TextUtils.isEmpty(mBean.getRecordMode())) {
                PAFFToast.showShort("当前任务首录后台没有记录双录模式！");
                return;
            }
            if (!isShowSwitchModePop(mBean)) {
                // Only modes "2" and "4" need the ID-type check below; every other mode goes
                // straight to a live first recording.
                if (!"2".equalsIgnoreCase(mBean.getRecordMode()) && !"4".equalsIgnoreCase(mBean.getRecordMode())) {
                    firstLiveRecord(mBean, isSkyEye, false);
                    return;
                }
                // getAppIdType() is dereferenced here, so it must be non-null for modes "2" and
                // "4".
                if (!mBean.getAppIdType().equals(ULInsuranceHelper.idTypeKey2Value("身份证"))) {
                    OcftDrDialogUtil.getCommonDialog(getContext(), "投保人证件类型非身份证，不可远程双录！", "确定", null,
                            new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                                    5093, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
                    return;
                } else {
                    RecordTrack.updateClientName(mBean.getRecordMode());
                    checkRecordRule(mBean, isSkyEye, false, true);
                    return;
                }
            }
            // When this authority flag is "1", the mode-select pop replaces DoubleRecordPop, and
            // none of the pop wiring below runs.
            if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                showSelectRecordModelPop(mBean, null, isSkyEye, true);
                return;
            }
            // The pop is built once and reused. init() resets it so that state from the previous
            // entry does not carry over.
            if (this.pop == null) {
                this.pop = new DoubleRecordPop(getActivity());
            } else {
                this.pop.init();
            }
            this.pop.setRemoteRecordOnClick(new DoubleRecordPop.RemoteRecordOnClick() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DoubleRecordPop.CompleteClick click) {
                    if (PatchProxy.proxy(new Object[]{click}, this, changeQuickRedirect, false, 5090,
                            new Class[]{DoubleRecordPop.CompleteClick.class}, void.class).isSupported) {
                        return;
                    }
                    // The ID-type rule is checked again when remote is picked in the pop. If it
                    // fails, click.onCompleteClick() is never called, so the pop's remote flow
                    // does not finish.
                    if (!mBean.getAppIdType()
                            .equals(ULInsuranceHelper.idTypeKey2Value("身份证"))) {
                        OcftDrDialogUtil.getCommonDialog(PaRecoredHomeListFragment.this.getContext(),
                                "投保人证件类型非身份证，不可远程双录！",
                                "确定", null, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect,
                                        false, 5091, new Class[]{DialogInterface.class, int.class},
                                        void.class).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        });
                    } else {
                        click.onCompleteClick();
                    }
                }
            });
            this.pop.setInitBean(mBean);
            this.pop.isShowInvite(getInviteWaitDisposeState(mBean));
            this.pop.showAtLocation(getActivity().getWindow().getDecorView());
            this.pop.setCallBack(new PopCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5092,
                            new Class[]{Object.class}, void.class).isSupported) {
                        return;
                    }
                    if (result instanceof PaRecoredRecordListBean) {
                        PaRecoredRecordListBean bean = (PaRecoredRecordListBean) result;
                        // recordModeTemp "1" is the live choice; every other value takes the
                        // remote branch.
                        boolean equals = TextUtils.equals(bean.getRecordModeTemp(), "1");
                        RecordTrack.updateClientName(bean.getRecordModeTemp());
                        if (isSkyEye) {
                            HashMap<String, Object> map1 = new HashMap<>();
                            map1.put("二级机构编码", mBean.getOrgCode());
                            map1.put("条形编码", mBean.getBusinessNo());
                            map1.put("双录方式", equals ? "现场" : "远程");
                            SkyEyeUtil.onEvent(PaRecoredHomeListFragment.this.getContext(),
                                    "选择双录方式", "代理人—录前—选择双录方式", map1);
                        }
                        if (equals) {
                            PaRecoredHomeListFragment.access$2400(PaRecoredHomeListFragment.this, bean, isSkyEye,
                                    PaRecoredHomeListFragment.this.pop.isHasModify());
                        } else {
                            // Both preferences are written before the remote rule check is called,
                            // and only on the remote branch.
                            PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(),
                                    "select_rule_mode", "2.0");
                            PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(),
                                    "file_show_mode", "0");
                            PaRecoredHomeListFragment.access$1500(PaRecoredHomeListFragment.this, bean, isSkyEye,
                                    PaRecoredHomeListFragment.this.pop.isHasModify(), true);
                        }
                    }
                }
            });
            return;
        }
        retryRecordProcess(mBean, isSkyEye);
    }

    /**
     * Queues message 130 with the entry serialized under "bean", 500 ms later on mHandler.
     */
    private void sendCancleUploadMsg(PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5033,
                new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        Message message = Message.obtain();
        message.what = 130;
        PaLogger.d("cancelTag_resourcePath:" + bean.getSourcePath());
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        message.setData(bundle);
        mHandler.sendMessageDelayed(message, 500);
    }

    /**
     * Invites the role at index, then from its confirm dialog chains to index + 1 until the last
     * role. With roles [2, 3, 4] that is three invites, and only the third offers to start
     * recording.
     */
    private void sendInvite(List<RecordRoleBean.RoleInfo> roleInfoList, int index, PaRecoredRecordListBean mBean,
            boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{roleInfoList, new Integer(index), mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 4982,
                new Class[]{List.class, int.class, PaRecoredRecordListBean.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        String phone = "";
        String inviteType = "01";
        // get(index) needs index < size. If the list is null or empty, the invite is still sent
        // with an empty phone and type "01".
        if (roleInfoList != null && !roleInfoList.isEmpty() && roleInfoList.size() >= index) {
            RecordRoleBean.RoleInfo info = roleInfoList.get(index);
            // isLast is a field read later by the dialog callbacks, so it must be set before
            // invite() is called.
            isLast = roleInfoList.size() - 1 == index;
            String role = info.getRole();
            // Invite types: role "2" keeps "01", "3" uses "02", "4" uses "04". Any other role
            // keeps phone "" and type "01", and inviteUserType keeps its value from an earlier
            // call.
            switch (role) {
                case "2":
                    inviteUserType = getString(R.string.applicant);
                    phone = mBean.getApplicationTel();
                    break;
                case "3":
                    // The second-insured flag comes from mRecordListBean, not mBean, so that field
                    // must be set whenever a role "3" entry is invited.
                    inviteUserType = getString(TextUtils.equals("Y", mRecordListBean.getHasSecondInsurant())
                            ? R.string.insurance_one : R.string.insurance);
                    phone = mBean.getMainInsurantTel();
                    inviteType = "02";
                    break;
                case "4":
                    inviteUserType = getString(R.string.insurance_sec);
                    phone = mBean.getInsSecondTel();
                    inviteType = "04";
                    break;
            }
            // inviteNextRole changes only when the next role is "3" or "4". Otherwise the positive
            // button shows the value from an earlier call.
            if (!isLast) {
                int nextIndex = index + 1;
                if (TextUtils.equals("3", roleInfoList.get(nextIndex).getRole())) {
                    inviteNextRole = getString(TextUtils.equals("Y", mRecordListBean.getHasSecondInsurant())
                            ? R.string.insurance_one : R.string.insurance);
                } else if (TextUtils.equals("4", roleInfoList.get(nextIndex).getRole())) {
                    inviteNextRole = getString(R.string.insurance_sec);
                }
            }
        }
        CommonConstants.recordInviteCallback.invite(mBean.getBusinessNo(), mBean.getEmpNo(), inviteType, phone,
                getInviteTitle(mBean), new RemoteRecordStartCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void fail(String code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 5116,
                        new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                // A failed invite ends the tracked recording and shows the server message as it
                // is.
                RecordTrack.endRecord("发送邀约失败");
                PAFFToast.showShort(msg);
                PaLogger.w(msg);
            }

            @Override
            public void start() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5115, new Class[0], void.class).isSupported) {
                    return;
                }
                OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(PaRecoredHomeListFragment.this.getContext());
                PaRecoredHomeListFragment fragment = PaRecoredHomeListFragment.this;
                // Labels are built from the fragment fields at the moment start() runs, not from
                // the values captured when sendInvite was called.
                OcftDrCommonDialog.Builder builder1 = builder.setMessage(fragment.getString(fragment.isLast
                        ? R.string.invite_sure_share_after : R.string.invite_suer_share, fragment.inviteUserType))
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5118,
                                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // Cancelling ends the tracked recording. No further roles are invited.
                        RecordTrack.endRecord("发送邀约弹窗取消");
                    }
                });
                PaRecoredHomeListFragment fragment1 = PaRecoredHomeListFragment.this;
                builder1.setPositiveButton(fragment1.isLast ? fragment1.getString(R.string.start_record_remote)
                        : fragment1.getString(R.string.send_invite_role, fragment1.inviteNextRole),
                        new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5117,
                                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        PaRecoredHomeListFragment fragment2 = PaRecoredHomeListFragment.this;
                        if (fragment2.isLast) {
                            PaRecoredHomeListFragment.access$3600(fragment2, mBean);
                            dialog.dismiss();
                        } else {
                            // Recurses with the next index. The same list, entry and isSkyEye are
                            // passed on.
                            PaRecoredHomeListFragment.access$3700(fragment2, roleInfoList, index + 1, mBean, isSkyEye);
                            dialog.dismiss();
                        }
                    }
                }).create().show();
            }
        });
    }

    /**
     * Always reports the upload as failed. Callers pass only the failure type and reason.
     */
    private void setSkyEyeUpload(String businessNo, String failType, String failReason) {
        if (PatchProxy.proxy(new Object[]{businessNo, failType, failReason}, this, changeQuickRedirect, false, 5019,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("条形码号", businessNo);
        map.put("上传结果", "失败");
        map.put("失败类型", failType);
        map.put("失败原因", failReason);
        SkyEyeUtil.onEvent(getContext(), "开始上传", "列表_点击_开始上传", map);
    }

    private void showActionConfigErrorMsg(ActionConfigList list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4991, new Class[]{ActionConfigList.class},
                void.class).isSupported) {
            return;
        }
        // getIsCanDR() is compared with equals on its result, so it must be non-null whenever data
        // is present. "0" means recording is blocked by behaviour control.
        if (list != null && list.getData() != null && list.getData().getIsCanDR().equals("0")) {
            PAFFToast.showShort("根据双录行为管控，此单不可双录，请联系机构管理员处理。");
        } else {
            PaLogger.i("getActionConfig null");
            // The server's resultMsg is preferred; the fixed text is shown only when there is no
            // list or the message is empty.
            if (list != null && !TextUtils.isEmpty(list.getResultMsg())) {
                PAFFToast.showShort(list.getResultMsg());
            } else {
                PAFFToast.showShort("行为控制配置数据未配置");
            }
        }
    }

    private void showAiCheckDialog(View view, PaRecoredHomeAdapter.TestViewHolder holder, PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{view, holder, bean}, this, changeQuickRedirect, false, 4958,
                new Class[]{View.class, PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class},
                void.class).isSupported) {
            return;
        }
        // Control value "1" blocks the upload: only a dialog is shown and the failure is tracked.
        // Any other value lets the user go on through the weak-control dialog, which resumes with
        // access$1700.
        if ("1".equals(CommonConstants.RECORD_UPLOAD_AI_CHECK_CONTROL)) {
            showForceControlDialog(getContext().getResources().getString(R.string.ocft_record_force_control_not_pass_tips));
            RecordTrack.uploadVideoFail(bean.getBusinessNo(), "视频智能质检结论为不通过强控");
        } else {
            showWeakControlDialog(getContext().getResources().getString(R.string.ocft_record_advance_control_not_pass_tips),
                    bean.getBusinessNo(), new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5190, new Class[0], void.class).isSupported) {
                        return;
                    }
                    PaRecoredHomeListFragment.access$1700(PaRecoredHomeListFragment.this, view, holder, bean);
                }
            });
        }
    }

    private void showAlertDialog(PaRecoredHomeAdapter.TestViewHolder holder, PaRecoredRecordListBean bean, View view) {
        if (PatchProxy.proxy(new Object[]{holder, bean, view}, this, changeQuickRedirect, false, 5012,
                new Class[]{PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class, View.class},
                void.class).isSupported) {
            return;
        }
        OcftDrDialogUtil.getWifiWarningDialog(getActivity(), "当前为非Wi-Fi网络，继续上传会消耗手机流量",
                new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5155,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Positive goes
                // on with the upload over mobile data; negative tracks the cancel. Any other value
                // leaves the dialog open.
                if (which != -2) {
                    if (which == -1) {
                        dialog.dismiss();
                        PaRecoredHomeListFragment.access$5000(PaRecoredHomeListFragment.this, view, holder, bean);
                    }
                } else {
                    dialog.dismiss();
                    RecordTrack.uploadVideoFail(bean.getBusinessNo(), "非wifi网络, 取消上传");
                }
            }
        });
    }

    private void showAllPointDialog(View view, PaRecoredHomeAdapter.TestViewHolder holder, PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{view, holder, bean}, this, changeQuickRedirect, false, 4957,
                new Class[]{View.class, PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class},
                void.class).isSupported) {
            return;
        }
        // Same rule as the AI check: "1" blocks, and anything else allows going on, which resumes
        // with access$1600.
        if ("1".equals(CommonConstants.RECORD_UPLOAD_ALL_POINT_CONTROL)) {
            showForceControlDialog(getContext().getResources().getString(R.string.ocft_record_force_control_not_record_full_tips));
            RecordTrack.uploadVideoFail(bean.getBusinessNo(), "环节少于应录环节数强控");
        } else {
            showWeakControlDialog(getContext().getResources().getString(R.string.ocft_record_advance_control_not_record_full_tips),
                    bean.getBusinessNo(), new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5189, new Class[0], void.class).isSupported) {
                        return;
                    }
                    PaRecoredHomeListFragment.access$1600(PaRecoredHomeListFragment.this, view, holder, bean);
                }
            });
        }
    }

    private void showDialogTip(String title, String message, String positiveText, View view, PaRecoredHomeAdapter.TestViewHolder holder,
            PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{title, message, positiveText, view, holder, bean}, this, changeQuickRedirect, false, 4962,
                new Class[]{String.class, String.class, String.class, View.class,
                PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        OcftDrDialogUtil.getCommonDialog(getContext(), title, message, positiveText, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5085,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Only the positive button starts the upload's first step; negative just closes
                // the dialog.
                if (which != -2) {
                    if (which == -1) {
                        dialog.dismiss();
                        PaRecoredHomeListFragment.this.startUploadFirstStep(view, holder, bean);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
    }
}
