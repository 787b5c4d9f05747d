package com.garnonia.recorder.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.RecordInfoActivity;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter.TestViewHolder;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.UpdateInfo;
import com.garnonia.recorder.http.PaRecordedHttpUploadFile;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.recorder.model.DrUploadTaskModel;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.pingan.record.RecordEndPersonCtr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment implements PaRecoredNetStateChangeObserver {
    // Hot-fix redirect consulted at the start of each method; a supported patch replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;
    public PaRecoredHomeAdapter mHomeAdapter;

    private String getInviteTitle(PaRecoredRecordListBean paRecoredRecordListBean) {
        PatchProxyResult patchDispatch = PatchProxy.proxy(new Object[]{paRecoredRecordListBean}, this, changeQuickRedirect, false, 4984, new Class[]{PaRecoredRecordListBean.class}, String.class);
        if (patchDispatch.isSupported) {
            return (String) patchDispatch.result;
        }
        // The status is mapped as "04"/"15" to reject, "02" to upload and "01" to record. Any
        // other value gives an empty string, and so does a null status, since equalsIgnoreCase
        // returns false for null.
        return ("04".equalsIgnoreCase(paRecoredRecordListBean.getStatus()) || "15".equalsIgnoreCase(paRecoredRecordListBean.getStatus())) ? "typeReject" : "02".equalsIgnoreCase(paRecoredRecordListBean.getStatus()) ? "typeUpload" : "01".equalsIgnoreCase(paRecoredRecordListBean.getStatus()) ? "typeRecord" : "";
    }

    private void changeUploadStatus(PaRecoredRecordListBean recordBean) {
        if (PatchProxy.proxy(new Object[]{recordBean}, this, changeQuickRedirect, false, 4953, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // getDrUploadTaskModel creates the model if it is missing, so reset always has a target.
        // An unseen business number is registered in the shared map as a side effect.
        getDrUploadTaskModel(recordBean.getBusinessNo()).reset();
        this.mHomeAdapter.notifyDataSetChanged();
    }

    private DrUploadTaskModel getDrUploadTaskModel(String recordNo) {
        PatchProxyResult patchDispatch = PatchProxy.proxy(new Object[]{recordNo}, this, changeQuickRedirect, false, 5026, new Class[]{String.class}, DrUploadTaskModel.class);
        if (patchDispatch.isSupported) {
            return (DrUploadTaskModel) patchDispatch.result;
        }
        // This is a get-or-create on the shared upload map keyed by record number. A new model is
        // stored before it is returned, so later lookups get the same instance.
        DrUploadTaskModel taskModel = (DrUploadTaskModel) PaRecordedHttpUploadFile.getInstance().getUploadModelMap().get(recordNo);
        if (taskModel != null) {
            return taskModel;
        }
        DrUploadTaskModel drUploadTaskModel = new DrUploadTaskModel(recordNo);
        PaRecordedHttpUploadFile.getInstance().getUploadModelMap().put(recordNo, drUploadTaskModel);
        return drUploadTaskModel;
    }

    private void deleteCache(final PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 4988, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        PaRecordedInputParams params = PaRecordedSDK.getInstance().getInputParams();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", params.getAppId());
        map.put("companyNo", params.getCompanyNo());
        map.put("businessNo", mBean.getBusinessNo());
        if (!TextUtils.isEmpty(params.getToken())) {
            map.put("token", params.getToken());
        }
        // The token is part of the signed input only when it is non-empty, because the key is
        // absent otherwise.
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, params.getSceKey()));
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getDeleteCacheUrl(), map, new PaRecoredHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5134, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The Object callback casts to UpdateInfo and forwards to the typed overload. A
                // response of any other type throws ClassCastException.
                onSuccess((UpdateInfo) o);
            }

            public void onSuccess(UpdateInfo updateInfo) {
                if (PatchProxy.proxy(new Object[]{updateInfo}, this, changeQuickRedirect, false, 5133, new Class[]{UpdateInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(updateInfo);
                // The delete-cache flag is cleared to "N" only on result code "00000". Any other
                // code, or a failure, leaves the bean unchanged.
                if ("00000".equals(updateInfo.getResultCode())) {
                    mBean.setIsDeleteCache("N");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 5132, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(errorCode, msg);
            }
        }));
    }

    private void changeRecordMode(final PaRecoredRecordListBean mBean, final boolean isSkyEye, final boolean hasPop) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : 0), new Byte(hasPop ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4985, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("切换双录模式");
        final PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", inputParams.getAppId());
        params.put("companyNo", mBean.getCompanyNo());
        params.put("businessNo", mBean.getBusinessNo());
        params.put("empNo", mBean.getEmpNo());
        // The request carries the temporary mode, and the bean's own recordMode is overwritten
        // only after a "00000" reply. A failed switch therefore leaves the previous mode in place.
        params.put("recordMode", mBean.getRecordModeTemp());
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            params.put("drRoleList", CommonConstants.DR_ROLE_LIST);
            // The role combination is sent only when all three hold: the location flag is "1", the
            // temporary mode is "4" or "5", and RECORD_MODE_COMBINATION is on. Otherwise the key
            // is left out of the request entirely.
            if (("4".equals(mBean.getRecordModeTemp()) || "5".equals(mBean.getRecordModeTemp())) && CommonConstants.RECORD_MODE_COMBINATION) {
                params.put("executeRoleCombination", RecordEndPersonCtr.getInstance().getRoleCombination());
            }
        }
        // The people count is sent only when the remote authority is "1" and the port size is
        // non-zero.
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority()) && RecordEndPersonCtr.getInstance().getRecordPortSize() != 0) {
            params.put("drPeopleNum", Integer.valueOf(RecordEndPersonCtr.getInstance().getRecordPortSize()));
        }
        // The sign is computed over every key added above, including the optional ones. It is
        // added last so it is not part of its own input, and any key added after this line would
        // not be covered by it.
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, inputParams.getSceKey()));
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getUpdateRecordMode(), params, new PaRecoredHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccessList(List list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5119, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 5120, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(code, msg);
                PaLogger.d("http Msg =======> " + msg);
                PAFFToast.showShort("切换双录模式失败");
                RecordTrack.endRecord("切换双录模式失败");
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5122, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess((UpdateInfo) o);
            }

            public void onSuccess(UpdateInfo updateInfo) {
                if (PatchProxy.proxy(new Object[]{updateInfo}, this, changeQuickRedirect, false, 5121, new Class[]{UpdateInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(updateInfo);
                PaLogger.d("http Msg =======> " + updateInfo.getResultMsg());
                if (TextUtils.equals(updateInfo.getResultCode(), "00000")) {
                    mBean.setRecordMode(mBean.getRecordModeTemp());
                    // A successful switch continues straight into the rule check with the same
                    // flags.
                    PaRecoredHomeListFragment.this.checkRecordRule(mBean, isSkyEye, hasPop);
                    return;
                }
                PaLogger.d("DoubleRecordPop Msg =======> " + updateInfo.getResultMsg());
                PAFFToast.showShort("切换双录模式失败");
                RecordTrack.endRecord("切换双录模式失败");
            }
        }));
    }

    private void checkRecordRule(PaRecoredRecordListBean mBean, boolean isSkyEye, boolean hasPop) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : 0), new Byte(hasPop ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4977, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The three-argument form always passes false for the fourth argument.
        checkRecordRule(mBean, isSkyEye, hasPop, false);
    }

    private void firstLiveRecord(final PaRecoredRecordListBean mBean, final boolean isSkyEye, final boolean hasPop) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : 0), new Byte(hasPop ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4974, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The branch order matters. The no-limit mode is tested first. Audio mode is then split on
        // AUDIO_BROAD_TYPE: "0" and "1" store settings and go straight to the rule check, and any
        // other value opens the broadcast-type dialog with "3". Every non-audio mode stores "1.0".
        if (OcftCommonUtil.RULE_MODE_NO_LIMIT.equals(OcftCommonUtil.RULE_MODE)) {
            selectBroadCastTypeDialog(mBean, isSkyEye, "1", hasPop);
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE) && "0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
            // Broadcast type "0" casts and records the screen, which needs API 21 (Android 5.0).
            // Older devices only get a notice, and dismissing it ends the recording track.
            if (Build.VERSION.SDK_INT < 21) {
                OcftDrDialogUtil.getCommonDialog(this.mActivity, "您的手机无法投屏录屏，请升级系统至5.0及以上或更换手机", "知道了", null, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5101, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        RecordTrack.endRecord("您的手机无法投屏录屏，请升级系统至5.0及以上或更换手机");
                        dialog.dismiss();
                    }
                });
            } else {
                // Both preferences are written before checkRecordRule runs, so they are already
                // stored when the check starts.
                PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(getContext(), "file_show_mode", "0");
                checkRecordRule(mBean, isSkyEye, hasPop);
            }
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE) && "1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
            PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
            PaRecordedSPUtils.putString(getContext(), "file_show_mode", "1");
            checkRecordRule(mBean, isSkyEye, hasPop);
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE)) {
            selectBroadCastTypeDialog(mBean, isSkyEye, "3", hasPop);
        } else {
            PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "1.0");
            checkRecordRule(mBean, isSkyEye, hasPop);
        }
    }

    /**
     * Cancelling a dialog that uses this listener ends the recording track with the given title as
     * its reason.
     */
    private DialogInterface.OnCancelListener getDialogCancelListener(final String title) {
        PatchProxyResult patchDispatch = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4976, new Class[]{String.class}, DialogInterface.OnCancelListener.class);
        if (patchDispatch.isSupported) {
            return (DialogInterface.OnCancelListener) patchDispatch.result;
        }
        return new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 5110, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordTrack.endRecord(title);
            }
        };
    }

    private List<RecordRoleBean.RoleInfo> filterRoleInfoList(List<RecordRoleBean.RoleInfo> roleInfoList) {
        PatchProxyResult patchDispatch = PatchProxy.proxy(new Object[]{roleInfoList}, this, changeQuickRedirect, false, 4981, new Class[]{List.class}, List.class);
        if (patchDispatch.isSupported) {
            return (List) patchDispatch.result;
        }
        // A null or empty list is returned as the same reference, so callers may get null back.
        // Any other input yields a new list, and the argument is not changed.
        if (roleInfoList == null || roleInfoList.isEmpty()) {
            return roleInfoList;
        }
        List<RecordRoleBean.RoleInfo> resultInfoList = new ArrayList<>();
        for (RecordRoleBean.RoleInfo roleInfo : roleInfoList) {
            // Role "1" is always kept. Because of short-circuit evaluation, skipSendInvite is
            // never called for it.
            if (TextUtils.equals("1", roleInfo.getRole()) || !skipSendInvite(roleInfo)) {
                DrLogger.d("RECORD_BEFORE", "filterRoleInfoList() | 添加到邀约列表, role = " + roleInfo.getRole() + ", name = " + roleInfo.getName());
                resultInfoList.add(roleInfo);
            } else {
                DrLogger.d("RECORD_BEFORE", "filterRoleInfoList() | 跳过邀约, role = " + roleInfo.getRole() + ", name = " + roleInfo.getName());
            }
        }
        return resultInfoList;
    }

    private Map<String, Object> getDoubleRecordDetaInfoParams(int pageNumber) {
        PatchProxyResult patchDispatch = PatchProxy.proxy(new Object[]{new Integer(pageNumber)}, this, changeQuickRedirect, false, 5002, new Class[]{Integer.TYPE}, Map.class);
        if (patchDispatch.isSupported) {
            return (Map) patchDispatch.result;
        }
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        // This returns null when the SDK holds no input params, so callers must handle a missing
        // map.
        if (inputParams == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appId", inputParams.getAppId());
        params.put("companyNo", inputParams.getCompanyNo());
        params.put("empNo", inputParams.getEmpNo());
        // The page size is fixed at 15 rows. Both the size and the page number are sent as
        // strings.
        params.put("lineNum", String.valueOf(15));
        params.put("pageNum", String.valueOf(pageNumber));
        params.put("queryType", getFramentType() + "");
        params.put("queryTypeFlag", "Y");
        if (!TextUtils.isEmpty(getApplicantName())) {
            params.put("applicationName", getApplicantName());
        }
        if (!TextUtils.isEmpty(inputParams.getToken())) {
            params.put("token", inputParams.getToken());
        }
        // The token is kept out of the debug log.
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("token");
        PaLogger.d("getDoubleRecordDetaInfoParams==" + logParams);
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, inputParams.getSceKey()));
        return params;
    }

    private void checkHistoryRecords(PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 4952, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intentInfoActivity = new Intent(getActivity(), RecordInfoActivity.class);
        // The cast selects the Parcelable overload of putExtra.
        intentInfoActivity.putExtra("TASK_INFO", (Parcelable) mBean);
        getActivity().startActivity(intentInfoActivity);
    }

    private void checkHasAllPoint(View targetView, TestViewHolder testViewHolder, PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{targetView, testViewHolder, mBean}, this, changeQuickRedirect, false, 4955, new Class[]{View.class, TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Upload is gated in order: all points first, then the AI result. Only after both does the
        // second upload step run, and each failed gate shows its own dialog instead.
        if (QualityControl.getInstance().isHasAllPoints(mBean.getSourcePath())) {
            checkAiCheckPass(targetView, testViewHolder, mBean);
        } else {
            showAllPointDialog(targetView, testViewHolder, mBean);
        }
    }

    private void checkAiCheckPass(View targetView, TestViewHolder testViewHolder, PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{targetView, testViewHolder, mBean}, this, changeQuickRedirect, false, 4956, new Class[]{View.class, TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing AI result counts as not passed. Only "01" lets the upload continue.
        if (mBean.getAiResult() == null || !mBean.getAiResult().equals("01")) {
            showAiCheckDialog(targetView, testViewHolder, mBean);
        } else {
            startUploadSecondStep(targetView, testViewHolder, mBean);
        }
    }

    private void createRiskTips(final PaRecoredRecordListBean recordBean, final boolean isSkyEye, String riskCtl, String riskMsg) {
        if (PatchProxy.proxy(new Object[]{recordBean, new Byte(isSkyEye ? (byte) 1 : 0), riskCtl, riskMsg}, this, changeQuickRedirect, false, 5043, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the activity is gone or finishing, no dialog is shown and the recording track is
        // not ended here.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            OcftDrCommonDialog dialog;
            // Risk control "Y" offers only the exit button. Any other value, null included, also
            // lets the user continue, which leads to getActionConfig.
            if ("Y".equals(riskCtl)) {
                dialog = new OcftDrCommonDialog.Builder(getActivity()).setTitle("温馨提示").setMessage(riskMsg).setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5186, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        RecordTrack.endRecord("首录单签字风险管控退出");
                    }
                }).create();
            } else {
                dialog = new OcftDrCommonDialog.Builder(getActivity()).setTitle("温馨提示").setMessage(riskMsg).setNegativeButton("继续录制", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5188, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        PaRecoredHomeListFragment.this.getActionConfig(recordBean, isSkyEye);
                    }
                }).setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5187, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        RecordTrack.endRecord("首录单签字风险管控退出");
                    }
                }).create();
            }
            // The dialog cannot be cancelled, so the user has to choose a button. Back-press has
            // no path that ends the track or continues.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
