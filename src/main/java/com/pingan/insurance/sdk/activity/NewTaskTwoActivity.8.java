package com.pingan.insurance.sdk.activity;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.PaRecordedListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.PaRecordBeforePromptActivity;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.widget.DoubleRecordPop;
import com.garnonia.recorder.widget.NewDoubleRecordPop;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.InsureDetail;
import com.pingan.insurance.sdk.utils.ContinueFlowHelper;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;
import com.pingan.record.RecordEndPersonCtr;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

/**
 * 新建任务界面
 */
public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener {
    /**
     * "1" routes startRecordModeVerify to the live-only checks.
     */
    private String isHandNewTask = "0";
    /**
     * Stays false unless set elsewhere, so the channel controls in startRecordModeVerify block
     * those channels whenever the control flag is "1".
     */
    private boolean isScanQrNewTask = false;
    public static ChangeQuickRedirect changeQuickRedirect;
    public InsureDetail insureDetail = new InsureDetail();
    public PaRecordedInputParams params;
    private OcftDrCommonDialog mShowMultipleEmuInfoDialog;
    private DoubleRecordPop pop;
    private RecordRoleBean recordRoleBean;

    public NewDoubleRecordPop newDoubleRecordPop;
    private ContinueFlowHelper mContinueFlowHelper;

    private void setRecordRoleList(String executeRoleCombination) {
        // When the result's a flag is set the method returns at once and none of its own work
        // runs. Every method and callback here begins with this same check.
        if (PatchProxy.proxy(new Object[]{executeRoleCombination}, this, changeQuickRedirect, false, 8022, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String hasSecondEmp = this.insureDetail.getIsSecondEmp();
        String hasSecondInsurance = this.insureDetail.getHasSecondInsurant();
        DrLogger.d("RECORD_BEFORE", "setRecordRoleList(), executeRoleCombination = " + executeRoleCombination + ", hasSecondEmp = " + hasSecondEmp + ", hasSecondInsurance = " + hasSecondInsurance);
        // Passes the recordRoleBean field, not the parameter of the same name taken by
        // showSelectRecordModelNewPop, together with the second employee and second insurant flags
        // from insureDetail.
        RecordEndPersonCtr.getInstance().setRecordRoleList(executeRoleCombination, recordRoleBean, hasSecondEmp, hasSecondInsurance);
    }

    private void showMultipleEmuInfoDialogTips(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7994, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mShowMultipleEmuInfoDialog = OcftDrDialogUtil.getCommonDialog(this, msg, "重试", "退出", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8109, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // -1 is DialogInterface.BUTTON_POSITIVE ("重试"), which closes the dialog and reruns
                // the whole check. -2 is BUTTON_NEGATIVE ("退出"), which ends the track and finishes
                // the activity. Any other button value is ignored and leaves the dialog open.
                if (which != -1) {
                    if (which == -2) {
                        mShowMultipleEmuInfoDialog.dismiss();
                        RecordTrack.endRecord("点击弹窗退出");
                        NewTaskTwoActivity.this.finish();
                        return;
                    }
                    return;
                }
                mShowMultipleEmuInfoDialog.dismiss();
                startRecordModeVerify();
            }
        });
        // Not cancelable, so back or an outside tap cannot close it; the user must choose retry or
        // exit.
        mShowMultipleEmuInfoDialog.setCancelable(false);
    }

    private void showSelectRecordModePop(final PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 8015, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // One pop instance is kept per activity; later calls reset it with init() instead of
        // building a new one.
        if (pop == null) {
            pop = new DoubleRecordPop(this);
        } else {
            pop.init();
        }
        pop.setRemoteRecordOnClick(new DoubleRecordPop.RemoteRecordOnClick() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DoubleRecordPop.CompleteClick mCompleteClick) {
                if (PatchProxy.proxy(new Object[]{mCompleteClick}, this, changeQuickRedirect, false, 8115, new Class[]{DoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Remote recording continues only when the applicant's id type equals
                // getString("身份证"). Otherwise a dialog is shown and mCompleteClick is never
                // called.
                if (!mBean.getAppIdType().equals(getString("身份证"))) {
                    OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this, "投保人证件类型非身份证，不可远程双录！", "确定", null, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8116, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    mCompleteClick.onCompleteClick();
                }
            }
        });

        pop.setInitBean(mBean);
        pop.isShowInvite(false);
        pop.showAtLocation(getWindow().getDecorView());
        pop.setCallBack(new PopCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8117, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a PaRecoredRecordListBean result is acted on. A recordModeTemp of "1" keeps
                // mode "1", and anything else, including null, becomes remote mode "2".
                // insureDetail and params are set together because startRecordModeVerify reads the
                // mode from insureDetail while recording reads it from params.
                if (obj instanceof PaRecoredRecordListBean) {
                    PaRecoredRecordListBean bean = (PaRecoredRecordListBean) obj;
                    boolean result = TextUtils.equals(bean.getRecordModeTemp(), "1");
                    RecordTrack.updateClientName(bean.getRecordModeTemp());
                    if (result) {
                        insureDetail.setRecordMode("1");
                        params.setRecordMode("1");
                        selectRuleMode(params);
                    } else {
                        PaRecordedSPUtils.putString(getBaseContext(), "select_rule_mode", "2.0");
                        PaRecordedSPUtils.putString(getBaseContext(), "file_show_mode", "0");

                        insureDetail.setRecordMode("2");
                        params.setRecordMode("2");
                        selectRuleMode(params);
                    }

                }
            }
        });


    }

    private void showSelectRecordModelNewPop(final PaRecoredRecordListBean mBean, final RecordRoleBean recordRoleBean, final boolean newRecord, final boolean remoteThree) {
        if (PatchProxy.proxy(new Object[]{mBean, recordRoleBean, new Byte(newRecord ? (byte) 1 : (byte) 0), new Byte(remoteThree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8016, new Class[]{PaRecoredRecordListBean.class, RecordRoleBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newDoubleRecordPop == null) {
            newDoubleRecordPop = new NewDoubleRecordPop(this);
        } else {
            newDoubleRecordPop.init();
        }
        newDoubleRecordPop.setRemoteRecordOnClick(new NewDoubleRecordPop.RemoteRecordOnClick() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(NewDoubleRecordPop.CompleteClick mCompleteClick) {
                if (PatchProxy.proxy(new Object[]{mCompleteClick}, this, changeQuickRedirect, false, 8118, new Class[]{NewDoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same id type gate as the older pop, but a match goes to handleRemoteRecordClick
                // instead of completing directly.
                if (!mBean.getAppIdType().equals(getString("身份证"))) {
                    OcftDrDialogUtil.getCommonDialog(getBaseContext(), "投保人证件类型非身份证，不可远程双录！", "确定", null, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8119, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    handleRemoteRecordClick(mBean, mCompleteClick);
                }
            }
        });

        newDoubleRecordPop.setInitBean(mBean);
        newDoubleRecordPop.isShowInvite(false);
        newDoubleRecordPop.setInNewTaskPage(true);
        newDoubleRecordPop.showAtLocation(getWindow().getDecorView());
        newDoubleRecordPop.setCallBack(new PopCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8120, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (obj instanceof PaRecoredRecordListBean) {
                    PaRecoredRecordListBean bean = (PaRecoredRecordListBean) obj;
                    boolean result = TextUtils.equals(bean.getRecordModeTemp(), "1");
                    RecordTrack.updateClientName(bean.getRecordModeTemp());
                    if (result) {
                        insureDetail.setRecordMode("1");
                        params.setRecordMode("1");
                        selectRuleMode(params);
                    } else {
                        PaRecordedSPUtils.putString(getBaseContext(), "select_rule_mode", "2.0");
                        PaRecordedSPUtils.putString(getBaseContext(), "file_show_mode", "0");

                        // The new pop maps any non-"1" choice to mode "4". The role list must be
                        // stored before selectRuleMode, built from the bean's
                        // executeRoleCombination.
                        insureDetail.setRecordMode("4");
                        params.setRecordMode("4");
                        String roleListStr = bean.getExecuteRoleCombination();
                        setRecordRoleList(roleListStr);
                        selectRuleMode(params);
                    }

                }
            }
        });


    }

    private void startRealRecord(PaRecordedInputParams params) {
        if (PatchProxy.proxy(new Object[]{params},
            this, changeQuickRedirect,
            false, 8063,
            new Class[]{PaRecordedInputParams.class},
            Void.TYPE).isSupported) {
            return;
        }

        PaLogger.d("NewTaskTwoActivity 开始录制");
        // Registered before recording starts, so a sign control request during recording keeps
        // handleRule in mContinueFlowHelper. It then opens PaRecordBeforePromptActivity with 4 and
        // the task id, employee number and target page taken from params.
        PaRecordedSDK.getInstance().setSignControlInterceptor(new PaRecordedSDK.SignControlInterceptor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSignControl(String tarPage, PaRecordedSDK.SignControlLogic handleRule) {
                if (PatchProxy.proxy(new Object[]{tarPage, handleRule}, this, changeQuickRedirect, false, 8164, new Class[]{String.class, PaRecordedSDK.SignControlLogic.class}, Void.TYPE).isSupported) {
                    return;
                }
                mContinueFlowHelper = new ContinueFlowHelper(handleRule);
                String taskId = params.getBusinessNo();
                String empNo = params.getEmpNo();
                PaRecordBeforePromptActivity.start(NewTaskTwoActivity.this, 4, taskId, empNo, tarPage);
            }
        });
        // Location is fetched first only when GET_ALL_LOCATION_BEFORE_GET_RULE is "1" and the mode
        // is "1". From API 23 this waits for permission request 311. Remote modes always start
        // media recording at once with the SDK's current listener.
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && "1".equals(params.getRecordMode())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission(311);//定位权限
            } else {
                getLocationToStartRecord(params);
            }
        } else {
            PaRecordedListener listener = PaRecordedSDK.getInstance().getListener();
            PaRecordedSDK.getInstance().startMediaRecord(this, params, listener);
        }

    }

    /**
     * 校验双录权限与渠道后，按录制模式开始双录
     */
    private void startRecordModeVerify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8023, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The two branches apply different gates. When isHandNewTask is not "1", the host type and
        // the record mode choose which authority flag must be "1". When it is "1", channel and QR
        // scan rules apply and only live authority is checked. Every rejection shows a toast, ends
        // the track and returns before any recording starts.
        if (!"1".equals(this.isHandNewTask)) {
            // 保险公司限制单子
            if (CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE) {
                if (!"1".equals(CommonConstants.getRemoteDoubleRecordAuthority())) {
                    PAFFToast.showCenter("根据双录行为管控，此单不可远程双录，请联系业务员操作");
                    RecordTrack.endRecord("此单不可远程双录");
                    return;
                }
            } else if ("4".equals(this.insureDetail.getRecordMode())) {
                if (!"1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                    PAFFToast.showCenter("根据双录行为管控，您无远程双录的权限，" + "请转现场双录。");
                    RecordTrack.endRecord("无远程双录的权限");
                    return;
                }
            } else if ("2".equals(this.insureDetail.getRecordMode())) {
                if (!"1".equals(CommonConstants.getRemoteDoubleRecordAuthority())) {
                    PAFFToast.showCenter("根据双录行为管控，您无远程双录的权限，" + "请转现场双录。");
                    RecordTrack.endRecord("无远程双录的权限");
                    return;
                }
            } else if (!"1".equals(CommonConstants.getLiveDoubleRecordAuthority())) {
                PAFFToast.showCenter("根据双录行为管控，您无现场双录的权限，请转远程双录");
                RecordTrack.endRecord("无现场双录的权限");
                return;
            }
        } else {
            // Throw channel "01" or "02" is refused unless the task came from a QR scan, but only
            // while INSURANCE_CHANNEL_CONTROL is "1".
            if (("01".equals(this.insureDetail.getThrowChannel()) || "02".equals(this.insureDetail.getThrowChannel())) && !this.isScanQrNewTask &&
                CommonConstants.INSURANCE_CHANNEL_CONTROL.equals("1")) {
                PAFFToast.showCenter("请输入条形码，查询出保单信息后开始双录");
                RecordTrack.endRecord("请输入条形码，查询出保单信息后开始双录");
                return;
            }

            // Applies the same scan requirement to any sell channel containing "A01" or "A03", as
            // a substring match.
            if (insureDetail.getSellChannel().contains("A01") || insureDetail.getSellChannel().contains("A03")) {
                if (!this.isScanQrNewTask && CommonConstants.INSURANCE_CHANNEL_CONTROL.equals("1")) {
                    PAFFToast.showCenter("请输入条形码，查询出保单信息后开始双录");
                    RecordTrack.endRecord("请输入条形码，查询出保单信息后开始双录");
                    return;
                }
            }

            if (!"1".equals(CommonConstants.getLiveDoubleRecordAuthority())) {
                PAFFToast.showCenter("您无现场双录的权限，请联系机构管理员处理");
                RecordTrack.endRecord("无现场双录的权限");
                return;
            }
        }

        // A null mode only gets a toast. A mode other than "1", "2" or "4" falls to default and
        // does nothing.
        if (insureDetail.getRecordMode() != null) {
            String recordMode = insureDetail.getRecordMode();
            switch (recordMode) {
                case "1": {
                    if ("Y".equals(LocationUtil.LBS_FLAG)) {
                        // From API 23 (M) location is a runtime permission, so the flow continues
                        // in the handler for request 200. Below M the address is read directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            this.checkPermission(200);//定位权限
                        } else {
                            params.setLocal(LocationUtil.getAddress(NewTaskTwoActivity.this));
                            this.selectRuleMode(params);
                        }
                    } else {
                        this.selectRuleMode(params);
                    }
                    break;
                }
                case "2":
                case "4": {
                    // Remote modes "2" and "4" are refused for throw channel "02" or "03".
                    if ("02".equals(this.insureDetail.getThrowChannel()) || "03".equals(this.insureDetail.getThrowChannel())) {
                        PAFFToast.showCenter("只有投单渠道是掌上保的才能进行远程双录");
                        RecordTrack.endRecord("只有投单渠道是掌上保的才能进行远程双录");
                        return;
                    }

                    "1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE);
                    // Below API 21 (LOLLIPOP) the user only gets a dialog and recording never
                    // starts.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        OcftDrDialogUtil.getCommonDialog(this, "您的手机无法投屏录屏，请升级系统至5.0及以上或更换手机", "知道了", null,
                            new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8129, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                    } else {
                        // Rule mode "2.0" and file show mode "0" must be saved before
                        // startRealRecord, as the pop callbacks also do for remote modes.
                        PaRecordedSPUtils.putString(this, "select_rule_mode", "2.0");
                        PaRecordedSPUtils.putString(this, "file_show_mode", "0");
                        startRealRecord(params);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            PAFFToast.showBottom("没有录制模式");
        }
    }

}
