package com.garnonia.recorder.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.RemoteRecordStartCallback;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.PaRecordedBaseListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.widget.DoubleRecordPop;
import com.garnonia.recorder.widget.NewDoubleRecordPop;
import com.pingan.location.HostLocationManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Record list screen that checks roles, upload length and video status before starting local or
 * remote recording, and observes network state changes.
 */
public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment implements PaRecoredNetStateChangeObserver {

    public static ChangeQuickRedirect changeQuickRedirect;

    private NewDoubleRecordPop newDoubleRecordPop;

    private DoubleRecordPop pop;

    private int doubleRecordingType;
    private boolean mSkyEye;


    /**
     * Role lists keyed by business number. Only lists with 2 to 4 roles are stored, and entries
     * are only ever added.
     */
    private Map<String, RecordRoleBean> cacheRole = new HashMap<>();

    private RecordRoleBean recordRoleBean;

    private boolean isRecord = false;


    private boolean getInviteWaitDisposeState(PaRecoredRecordListBean bean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5040, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Status codes are matched case-insensitively. A null status gives false, because
        // equalsIgnoreCase is called on the literal.
        return "02".equalsIgnoreCase(bean.getStatus()) || "04".equalsIgnoreCase(bean.getStatus()) || "15".equalsIgnoreCase(bean.getStatus());
    }

    private void gotoDoubleRecord(PaRecoredRecordListBean mBean, boolean isSkyEye, boolean counterLegend) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0), new Byte(counterLegend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4979, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mSkyEye = isSkyEye;

        // Channels "02" and "03" cannot use record mode "2". The attempt is ended in the track log
        // and nothing else runs.
        if (mBean.getInsuranceChannel() != null && ("02".equals(mBean.getInsuranceChannel()) || "03".equals(mBean.getInsuranceChannel()))) {
            if (TextUtils.equals("2", mBean.getRecordMode())) {
                PAFFToast.showShort("只有投单渠道是掌上保的才能进行远程双录");
                RecordTrack.endRecord("只有投单渠道是掌上保的才能进行远程双录");
                return;
            }
        }


        // Modes "2" and "4" are the remote flows. Mode "4" reads the invite flag from
        // newDoubleRecordPop and mode "2" from pop. A missing pop counts as not inviting.
        if (TextUtils.equals("2", mBean.getRecordMode()) || TextUtils.equals("4", mBean.getRecordMode())) {
            PaLogger.e("pdx------" + mBean.getRecordMode());

            //此处判断远程第二被保险人的录制是否牵引录制
            boolean isInvite;
            if (TextUtils.equals("4", mBean.getRecordMode())) {
                isInvite = newDoubleRecordPop != null ? newDoubleRecordPop.isInvite() : false;
            } else {
                isInvite = pop != null ? pop.isInvite() : false;
            }
            // An invite is sent only when the pop requested one, an invite callback is registered,
            // and the status is 02, 04 or 15. Otherwise the record is handled directly.
            if (isInvite && CommonConstants.recordInviteCallback != null && getInviteWaitDisposeState(mBean)) {
                if (TextUtils.equals("4", mBean.getRecordMode())) {
                    // doubleRecordingType is 3 for a mode "4" invite, 2 for a mode "2" invite and
                    // 1 for local recording.
                    doubleRecordingType = 3;
                    Map<String, String> inviterParam = new HashMap<>();
                    // recordRoleBean must already be set by initRole, through getRoleInfo, before
                    // a mode "4" invite reaches this loop; if it is still null, this line throws
                    // NullPointerException.
                    for (int i = 0; i < recordRoleBean.getUserInfoList().size(); i++) {
                        switch (recordRoleBean.getUserInfoList().get(i).getRole()) {
                            case "2":
                                inviterParam.put("2", mBean.getApplicationTel());
                                break;
                            case "3":
                                inviterParam.put("3", mBean.getMainInsurantTel());
                                break;
                        }
                    }
                    sendInvite(filterRoleInfoList(recordRoleBean.getUserInfoList()), 1, mBean, isSkyEye);
                } else {
                    doubleRecordingType = 2;
                    CommonConstants.recordInviteCallback.invite(mBean.getBusinessNo(), mBean.getEmpNo(), "01", mBean.getApplicationTel(), getInviteTitle(mBean), new RemoteRecordStartCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void fail(String msg, String syncParam) {
                            if (PatchProxy.proxy(new Object[]{msg, syncParam}, this, changeQuickRedirect, false, 5112, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            PAFFToast.showShort(syncParam);
                            PaLogger.w(syncParam);
                            RecordTrack.endRecord("发送邀约失败");
                        }

                        @Override
                        public void start() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5111, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (isSkyEye) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("条形码号", mBean.getBusinessNo());
                                SkyEyeUtil.onEvent(getContext(),
                                        "重新录制",
                                        "列表_点击_重新录制_新",
                                        map);
                            }
                            Dialog d = new OcftDrCommonDialog.Builder(getContext())
                                    .setMessage("请确认在分享成功后进入远程双录")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5114, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            dialog.dismiss();
                                            RecordTrack.endRecord("取消远程双录");
                                        }

                                    })
                                    .setPositiveButton("开始录制", new DialogInterface.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5113, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // performWaitDispose runs before dismiss. Cancelling
                                            // with the back button goes through onInviteCancel, so
                                            // it is tracked the same way as the cancel button.
                                            performWaitDispose(mBean);
                                            dialog.dismiss();
                                        }
                                    }).create();
                            d.setOnCancelListener(onInviteCancel("取消远程双录"));
                            d.show();
                        }
                    });
                }
            } else {
                performWaitDispose(mBean);
            }
        } else {
            // A local recording resets isRecord and then continues through onLocalInfo with
            // LocationUtil.LBS_FLAG.
            isRecord = false;
            doubleRecordingType = 1;
            if (isSkyEye) {
                Map<String, Object> map = new HashMap<>();
                map.put("条形码号", mBean.getBusinessNo());
                SkyEyeUtil.onEvent(getContext(),
                        "重新录制",
                        "列表_点击_重新录制_新",
                        map);
            }
            onLocalInfo(LocationUtil.LBS_FLAG);
        }
    }

    /**
     * 缓存角色数量和以逗号分隔的角色列表
     */
    private void initRole(RecordRoleBean recordRoleBean) {
        if (PatchProxy.proxy(new Object[]{recordRoleBean}, this, changeQuickRedirect, false, 4971, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // These are static values shared by the whole process, so each call overwrites the role
        // count and list left by the previous business number. Example: roles "1", "2", "3" give
        // DR_ROLE_NUM 3 and DR_ROLE_LIST "1,2,3".
        CommonConstants.DR_ROLE_NUM = recordRoleBean.getUserInfoList().size();
        CommonConstants.DR_ROLE_LIST = "";
        this.recordRoleBean = recordRoleBean;
        for (RecordRoleBean.RoleInfo info : recordRoleBean.getUserInfoList()) {
            CommonConstants.DR_ROLE_LIST = CommonConstants.DR_ROLE_LIST + info.getRole() + ",";
        }
        // Strips the trailing comma left by the loop. An empty role list leaves "" and skips the
        // substring, which would otherwise be called with an end index of -1.
        if (CommonConstants.DR_ROLE_LIST.length() > 0) {
            String roleList = CommonConstants.DR_ROLE_LIST;
            CommonConstants.DR_ROLE_LIST = roleList.substring(0, roleList.length() - 1);
        }
    }

    private boolean isFirstUpload(PaRecoredRecordListBean bean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5011, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // The minimum-length check applies only when a minimum is configured (> 0) and the record
        // has no positive batch number. A non-numeric batchNo makes parseInt throw
        // NumberFormatException.
        if (OcftCommonUtil.VIDEO_DURATION > 0 && (TextUtils.isEmpty(bean.getBatchNo()) || Integer.parseInt(bean.getBatchNo()) <= 0)) {
            if (OcftCommonUtil.getVideoDuration(bean.getSourcePath()) < (OcftCommonUtil.VIDEO_DURATION)) {
                OcftDrDialogUtil.getCommonDialog(getContext(), "首录视频时长不能少于" + OcftCommonUtil.VIDEO_DURATION + "分钟！", "确定", null, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5154, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                // true means the upload is blocked and the dialog has already been shown, so the
                // caller must not continue.
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为段视频，视频时长是否已经小于配置时长
     */
    private boolean isInvalidUpload(PaRecoredRecordListBean bean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5010, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Integer division truncates toward zero. For example, 9999 ms counts as 9 s, so with a 10
        // s minimum a 9.999 s video is rejected.
        if (OcftCommonUtil.getVideoDurationMilliseconds(bean.getSourcePath()) / 1000 < OcftCommonUtil.VIDEO_DURATION_SECOND) {
            OcftDrDialogUtil.getCommonDialog(getContext(), "视频时长不能少于" + OcftCommonUtil.VIDEO_DURATION_SECOND + "秒！", "确定", null, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5153, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            return true;
        }
        return false;
    }

    private PaRecoredRecordListBean getRecordListBean(String businessNo) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{businessNo}, this, changeQuickRedirect, false, 5025, new Class[]{String.class}, PaRecoredRecordListBean.class);
        if (patchResult.isSupported) {
            return (PaRecoredRecordListBean) patchResult.result;
        }
        if (mList != null && mList.size() > 0) {
            for (PaRecoredRecordListBean bean : mList) {
                // Matching is case-insensitive and the first match wins. Returns null when the
                // list is null, empty or has no match. businessNo must not be null.
                if (businessNo.equalsIgnoreCase(bean.getBusinessNo())) {
                    return bean;
                }
            }
        }
        return null;
    }

    private Map getUploadFileParams(String bucket, String token, String fileKey, String accessKeyId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bucket, token, fileKey, accessKeyId}, this, changeQuickRedirect, false, 5030, new Class[]{String.class, String.class, String.class, String.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        Map fileParams = new HashMap();
        fileParams.put("bucket", bucket);
        fileParams.put("token", token);
        fileParams.put("fileKey", fileKey);
        fileParams.put("filePath", accessKeyId);
        return fileParams;
    }

    private void getLocationToStartRecord(PaRecoredRecordListBean params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4994, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new manager and a new single-thread executor are created on every call.
        HostLocationManager hostLocationManager = new HostLocationManager();
        getLifecycle().a(hostLocationManager);
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5135, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hostLocationManager.getLocationFromHost(getActivity(), new HostLocationManager.HostLocationCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRusult(int errorCode, Map<String, String> result) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), result}, this, changeQuickRedirect, false, 5137, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The loading indicator is hidden before the rule check. locationCode is
                        // set before checkDoubleRecordRule so the check sees it. A result without
                        // that key sets null.
                        PaRecordedSDK.getInstance().hideLoading();
                        params.setLocationCode(result.get("locationCode"));
                        ((PaRecoredHomeListContract.Presenter) mPresenter).checkDoubleRecordRule(params);
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5136, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PaRecordedSDK.getInstance().showLoading(getActivity());
                    }
                });
            }
        });
    }

    private void getRoleInfo(PaRecoredRecordListBean mBean, NewDoubleRecordPop.CompleteClick completeClick) {
        if (PatchProxy.proxy(new Object[]{mBean, completeClick}, this, changeQuickRedirect, false, 4972, new Class[]{PaRecoredRecordListBean.class, NewDoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
            return;
        }
        //被保险人是否存在第二被保险人，Y-存在，N-不存在
        final boolean hasSecondInsurant = "Y".equalsIgnoreCase(mBean.getHasSecondInsurant());
        // A cache hit still re-runs initRole, so that the shared role globals and recordRoleBean
        // match this business number and not whichever one was loaded last.
        if (cacheRole.get(mBean.getBusinessNo()) != null) {
            initRole(cacheRole.get(mBean.getBusinessNo()));
            completeClick.completeClick(hasSecondInsurant, cacheRole.get(mBean.getBusinessNo()));
            return;
        }
        PaRecordedSDK.getInstance().getRoleInfo(getContext(), mBean.getBusinessNo(), mBean.getCompanyNo(), new PaRecordedBaseListener<RecordRoleBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String syncParam) {
                if (PatchProxy.proxy(new Object[]{syncParam}, this, changeQuickRedirect, false, 5095, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                RecordTrack.endRecord(syncParam);
                PAFFToast.showShort(syncParam);
            }

            @Override
            public void onSuccess(RecordRoleBean recordRoleType) {
                if (PatchProxy.proxy(new Object[]{recordRoleType}, this, changeQuickRedirect, false, 5094, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (recordRoleType.getUserInfoList() != null) {
                    // initRole runs before the size check, so the globals are updated even when
                    // the list is then rejected as too short.
                    initRole(recordRoleType);
                    PaLogger.e("drRoleList----" + CommonConstants.DR_ROLE_LIST);
                    PaRecoredHomeListFragment.this.recordRoleBean = recordRoleType;
                    // Only lists of 2 to 4 roles are cached and passed on. 0 or 1 shows an error.
                    // More than 4 reaches neither completeClick nor a message.
                    switch (recordRoleType.getUserInfoList().size()) {
                        case 0:
                        case 1:
                            PAFFToast.showShort("获取角色信息有误");
                            break;
                        case 2:
                        case 3:
                        case 4:
                            cacheRole.put(mBean.getBusinessNo(), recordRoleType);
                            completeClick.completeClick(hasSecondInsurant, recordRoleType);
                            break;
                        default:
                            break;
                    }
                } else {
                    hideLoading();
                    RecordTrack.endRecord("获取角色出错");
                    PAFFToast.showShort("获取角色出错");
                }
            }
        });
    }

    private void getVideoStatus(PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4964, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null status and "SUCCESS" both go straight to the play URL. "FAILED" asks for a new
        // recording without a refresh. Any other value is refreshed from the presenter first.
        if (bean.getRtcVideoStatus() != null && !"SUCCESS".equals(bean.getRtcVideoStatus())) {
            if ("FAILED".equals(bean.getRtcVideoStatus())) {
                rtcVideoDialog("文件视频处理失败，请重新录制。", bean);
            } else {
                ((PaRecoredHomeListContract.Presenter) mPresenter).updateRtcVideo(bean, new PopCallBack<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5088, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (result != null && !"SUCCESS".equals(result)) {
                            if ("FAILED".equals(result)) {
                                rtcVideoDialog("文件视频处理失败，请重新录制。", bean);
                            } else if ("RECORDING".equals(result) || "PROCESSING".equals(result)) {
                                rtcVideoDialog("文件视频生成处理中，请稍后再试。");
                            } else {
                                rtcVideoDialog("获取VideoStatus异常" + result);
                            }
                        } else {
                            ((PaRecoredHomeListContract.Presenter) mPresenter).getRTCPlayUrl(bean);
                        }
                    }
                });
            }
        } else {
            ((PaRecoredHomeListContract.Presenter) mPresenter).getRTCPlayUrl(bean);
        }

    }

}
