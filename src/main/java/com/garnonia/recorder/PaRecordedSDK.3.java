package com.garnonia.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.RecordCompleteManager;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.bean.ActionConfigList;
import com.garnonia.recorder.bean.ActionDataItem;
import com.garnonia.recorder.bean.MergeOrderSignPhaseBean;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.TokenBean;
import com.garnonia.recorder.fragment.PaRecordBeforePromptFragment;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.PaRecoredFileUtil;
import com.garnonia.recorder.util.PaRecoredStringUtils;
import com.garnonia.sdkbuilder.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 双录SDK对外暴露的API接口类.
 * 
 * 引用双录SDK的外部应用，通过静态方法，getInstance返回PaRecordedSDK实例.
 * 
 */
public class PaRecordedSDK implements Serializable {
    /**
     * Each method first offers the call to PatchProxy. When a patch reports that it handled the
     * call, the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This counter is shared by every token request this instance makes, not kept per call chain.
     */
    public int mRetryTime = 0;

    private static final int MAX_RETRY_TIME = 3;

    private PaRecordedInputParams mInputParams;

    private Context mApplicationContext;

    /**
     * The listener is static, so one listener serves every instance, and setListener replaces the
     * previous one.
     */
    public static PaRecordedListener listener;

    /**
     * 跳转到待上传列表.
     */
    public static void jumpToWaitUploadFragment() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle extra = new Bundle();
        // Index 2 is the value the home screen is given for the to-be-uploaded list.
        extra.putInt("home_index", 2);
        RecordCompleteManager.getInstance().fromIgnoreToNext(PaRecordedHomeActivity.class, extra);
    }

    private void openPaRecordBeforePrompt(PaRecordedListener recordListener, Context context, List<MergeOrderSignPhaseBean.SignPhaseInfo.SignItem> listSign) {
        if (PatchProxy.proxy(new Object[]{recordListener, context, listSign}, this, changeQuickRedirect, false, 3788, new Class[]{PaRecordedListener.class, Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Here context must be a FragmentActivity. The fragment must already be added under the
        // tag "my_fragment"; if it is not, the caller gets verifyListener(false, 1001).
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        PaRecordBeforePromptFragment fragment = (PaRecordBeforePromptFragment) manager.findFragmentByTag("my_fragment");
        if (null == fragment) {
            DrLogger.d("RECORD_BEFORE", "PaRecordBeforePromptFragment is null");
            if (null != recordListener) {
                recordListener.verifyListener(false, 1001);
            }
            return;
        }
        fragment.setData(getInputParams().getBusinessNo(), getInputParams().getEmpNo(), "", listSign);
        // The callback is set before the fragment is shown, so signing cannot finish with nobody
        // listening.
        fragment.setCheckDocumentSignCallback(new PaRecordBeforePromptFragment.CheckDocumentSignCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAllDocumentsAreSigned() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3858, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On success the fragment is removed, not just hidden, and 1001 is reported again,
                // this time with true.
                manager.beginTransaction().remove(fragment).commit();
                if (null != recordListener) recordListener.verifyListener(true, 1001);
            }
        });
        manager.beginTransaction().show(fragment).commit();
    }

    private void procRuleResponse(PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData resultBean, PaRecordedListener listener,
                                  final PaRecordedInputParams inputParams, final Context context) {
        if (PatchProxy.proxy(new Object[]{resultBean, listener, inputParams, context}, this, changeQuickRedirect, false, 3758, new Class[]{PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, PaRecordedListener.class, PaRecordedInputParams.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // "10006" and "10005" still report success (105 and 106), yet they are logged as failures.
        // Both go to getInstance().getListener() rather than the listener argument.
        if ("10006".equals(resultBean.getResultCode())) {
            getInstance().getListener().verifyListener(true, 105);
            setSkyEyeUpload(inputParams.getBusinessNo(), resultBean.getResultCode(),
                    resultBean.getResultMsg());
        } else if ("10005".equals(resultBean.getResultCode())) {
            getInstance().getListener().verifyListener(true, 106);
            setSkyEyeUpload(inputParams.getBusinessNo(), resultBean.getResultCode(),
                    resultBean.getResultMsg());
        } else if ("00000".equals(resultBean.getResultCode())) {
            final String mobileCapacity = resultBean.getMobileCapacity();
            // When storage is short, the method returns after the toast and the listener is never
            // called.
            if (!PaRecoredFileUtil.isExternalStorageSpaceEnough(
                    PaRecoredStringUtils.stringParseToInt(mobileCapacity))) {
                PAFFToast.showCenter(context.getString(R.string.parecorded_capacity_tip,
                        PaRecoredStringUtils.stringParseToInt(mobileCapacity)));
                return;
            }
            // The steps run in this order: isMergeOrBq, then the listener callback with 100, then
            // the event upload, then startQuality.
            isMergeOrBq(inputParams.getBusinessNo(), "");
            listener.verifyListener(true, 100);
            Map<String, Object> map = new HashMap<>();
            map.put("条形码号", inputParams.getBusinessNo());
            map.put("录制开始结果", "成功");
            SkyEyeUtil.onEvent(context, "新建双录_内页", "信息填写页_点击_新建双录", map);
            startQuality(inputParams, resultBean, context);
        } else if ("14010".equals(resultBean.getResultCode())) {
            PaLogger.d("The record task has exist!!!");
            RecordTrack.endRecord("双录任务已存在");
            // No listener callback is made for an existing task. The dialog cannot be cancelled,
            // so the user has to pick a button.
            OcftDrDialogUtil.getCommonDialog(context,
                    context.getResources().getString(R.string.double_record_exist_tips),
                    context.getResources().getString(R.string.ocft_dialog_pos_button),
                    context.getResources().getString(R.string.ocft_dialog_neg_button),
                    new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3804, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE://确定
                                    dialog.dismiss();
                                    Bundle data = new Bundle();
                                    data.putInt("home_index", 0);
                                    Intent i = new Intent(context, PaRecordedHomeActivity.class);
                                    context.startActivity(i);
                                    ((Activity) context).finish();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE://取消
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).setCancelable(false);
            setSkyEyeUpload(inputParams.getBusinessNo(), resultBean.getResultCode(),
                    resultBean.getResultMsg());
        } else {
            PAFFToast.showCenter(resultBean.getResultMsg());
            RecordTrack.endRecord(resultBean.getResultMsg());
            setSkyEyeUpload(inputParams.getBusinessNo(), resultBean.getResultCode(),
                    resultBean.getResultMsg());
        }
    }

    private void requestToken(final Context context, final PaRecordedInputParams inputParams,
                              final PaRecordedListener recoredListener) {
        if (PatchProxy.proxy(new Object[]{context, inputParams, recoredListener}, this, changeQuickRedirect, false, 3757, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // In the gray environment the cached token is passed on as it is, even when it is null,
        // and no token request is made.
        if (CommonConstants.isGrayEnv()) {
            getRemindRuleListProxy(context, inputParams, recoredListener, CommonConstants.getToken());
            return;
        }

        // A token is requested only while none is cached. showLoading here is paired with
        // hideLoading on success and on final failure.
        if (null == CommonConstants.getToken()) {
            showLoading(context);
            Map<String, Object> bizParamsMap = new HashMap<>();
            bizParamsMap.put("client_id", "CLIENT_ID_PLACEHOLDER");
            bizParamsMap.put("grant_type", "client_credentials");
            bizParamsMap.put("client_secret", CommonConstants.isPRDEnv() ? "PRD_CLIENT_SECRET_PLACEHOLDER" : "TEST_CLIENT_SECRET_PLACEHOLDER");

            String reqUrl = DrApiManager.getToken();

            PaRecoredRunnable task = new PaRecoredRunnable(reqUrl, 0, bizParamsMap, new PaRecoredHttpCallBack<TokenBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int code, String reason) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, 3883, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(code, reason);
                    // With MAX_RETRY_TIME at 3 this retries while mRetryTime is 0, 1, 2 or 3, so
                    // up to four extra requests go out before the caller gets
                    // verifyListener(false, 102). The counter is reset to 0 only on final failure
                    // or on success.
                    if (mRetryTime <= MAX_RETRY_TIME) {
                        mRetryTime++;
                        PaRecordedSDK.this.requestToken(context, inputParams, recoredListener);
                    } else {
                        mRetryTime = 0;
                        hideLoading();
                        RecordTrack.endRecord("请求token接口失败");
                        recoredListener.verifyListener(false, 102);
                    }
                }

                @Override
                public void onSuccess(TokenBean resultBean) {
                    if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 3884, new Class[]{TokenBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(resultBean);
                    if (!"0".equals(resultBean.getRet()) || resultBean.getData().getAccess_token() == null) {
                        // The same limit applies when the server answers without a usable token: a
                        // non-"0" ret or a null access_token counts as one attempt, exactly like a
                        // network failure.
                        if (mRetryTime > MAX_RETRY_TIME) {
                            mRetryTime = 0;
                            hideLoading();
                            RecordTrack.endRecord("请求token接口失败");
                            recoredListener.verifyListener(false, 102);
                            PAFFToast.showCenter("token请求异常：" + resultBean.getRet() + ": " + resultBean.getMsg());
                            return;
                        }
                        mRetryTime++;
                        PaRecordedSDK.this.requestToken(context, inputParams, recoredListener);
                    } else {
                        hideLoading();
                        // The token is cached before the rule request, so later calls take the
                        // non-null branch and skip the token request entirely.
                        CommonConstants.setToken(resultBean.getData().getAccess_token());
                        getRemindRuleListProxy(context, inputParams, recoredListener, resultBean.getData().getAccess_token());
                        mRetryTime = 0;
                    }
                }

                @Override
                public void onSuccessList(List<TokenBean> resultBeanList) {
                    if (PatchProxy.proxy(new Object[]{resultBeanList}, this, changeQuickRedirect, false, 3882, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(resultBeanList);
                }
            });
            PaRecoredHttpManager.getInstance().execute(task);
        } else {
            getRemindRuleListProxy(context, inputParams, recoredListener, CommonConstants.getToken());
        }
    }

    private void resolveData(String url, MergeOrderSignPhaseBean resultBean, Context context, PaRecordedListener recordListener) {
        if (PatchProxy.proxy(new Object[]{url, resultBean, context, recordListener}, this, changeQuickRedirect, false, 3786, new Class[]{String.class, MergeOrderSignPhaseBean.class, Context.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        MergeOrderSignPhaseBean.SignPhaseInfo signPhaseInfo = resultBean.getData();
        // Only a "00000" result with at least one item goes on. A null data or list falls through
        // to the toast and a false 102 result.
        if ("00000".equals(resultBean.getResultCode()) && signPhaseInfo != null
                && signPhaseInfo.getList() != null && signPhaseInfo.getList().size() >= 1) {
            List<MergeOrderSignPhaseBean.SignPhaseInfo.SignItem> allSignItems = signPhaseInfo.getList();
            List<MergeOrderSignPhaseBean.SignPhaseInfo.SignItem> listSign = new ArrayList<>();
            int signCount = 0;
            for (MergeOrderSignPhaseBean.SignPhaseInfo.SignItem sign : allSignItems) {
                // 只保留签名阶段为1、2、3的单子，并记录各单的签名阶段
                if ("1".equals(sign.getSignPhase())
                        || "2".equals(sign.getSignPhase())
                        || "3".equals(sign.getSignPhase())) {
                    signCount++;
                    listSign.add(sign);
                    if (CommonConstants.mergeSignPhaseItem == null) {
                        CommonConstants.mergeSignPhaseItem = new HashMap<>();
                    }
                    // The map is keyed by business number, so when two items share a number, the
                    // phase seen last is kept.
                    CommonConstants.mergeSignPhaseItem.put(sign.getBusinessNo(), sign.getSignPhase());
                }
            }
            jumpSignControlPage(context, recordListener, listSign, signCount);
            return;
        }
        PAFFToast.showCenter(resultBean.getResultMsg());
        RecordTrack.endRecord("合并双录单-签名信息数据为空");
        if (recordListener != null) {
            recordListener.verifyListener(false, 102);
        }
    }

    private void saveLiveRecordActionData(Context context, ActionDataItem info) {
        if (PatchProxy.proxy(new Object[]{context, info}, this, changeQuickRedirect, false, 3780, new Class[]{Context.class, ActionDataItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The live double-record authority is granted every time, whatever the file or broadcast
        // mode.
        CommonConstants.setLiveDoubleRecordAuthority("1");
        String fileShowMode = info.getFileShowMode();
        PaLogger.i("getActionConfig  recordMode 1  fileShowMode" + fileShowMode);
        // Only "0" and "1" are persisted. Any other value sets the broadcast type to the literal
        // "audioBroadType" and leaves the stored file_show_mode as it was.
        if ("0".equals(fileShowMode) || "1".equals(fileShowMode)) {
            CommonConstants.setAudioBroadType(fileShowMode);
            // This reads back CommonConstants.AUDIO_BROAD_TYPE after the setter, not fileShowMode.
            if ("0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                PaRecordedSPUtils.putString(context, "file_show_mode", "0");
            } else if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                PaRecordedSPUtils.putString(context, "file_show_mode", "1");
            }
        } else {
            CommonConstants.setAudioBroadType("audioBroadType");
        }
        String ruleMode = info.getBroadcastType();
        PaLogger.i("getActionConfig  recordMode 1  ruleMode" + ruleMode);
        // "0" is accepted as a rule mode but is not persisted; only "1" and "2" are written, as
        // "1.0" and "2.0". signControl reads those stored values.
        if (ruleMode != null && ("1".equals(ruleMode) || "2".equals(ruleMode) || "0".equals(ruleMode))) {
            OcftCommonUtil.setRuleMode(ruleMode);
            if ("1".equals(OcftCommonUtil.RULE_MODE)) {
                PaRecordedSPUtils.putString(context, "select_rule_mode", "1.0");
            } else if ("2".equals(OcftCommonUtil.RULE_MODE)) {
                PaRecordedSPUtils.putString(context, "select_rule_mode", "2.0");
            }
        }
    }

    private void saveRemoteRecordAction(ActionDataItem actionDataItem) {
        if (PatchProxy.proxy(new Object[]{actionDataItem}, this, changeQuickRedirect, false, 3781, new Class[]{ActionDataItem.class}, Void.TYPE).isSupported) {
            return;
        }
        String remoteRecordType = actionDataItem.getRecordMode();
        PaLogger.i("getActionConfig  recordMode " + remoteRecordType);
        String isCityControl=actionDataItem.getIsCityControl();
        PaLogger.i("getActionConfig  isCityConntrol " + isCityControl);
        CommonConstants.setIsCityControl(isCityControl);

        // A switch on a String throws NullPointerException when recordMode is null, so the action
        // data must always carry it. Modes "2"/"3" and "4"/"5" set the two remote flags to
        // opposite values. Any other mode leaves both flags as they were.
        switch (remoteRecordType) {
            case "2":
            case "3":
                CommonConstants.setRemoteDoubleRecordAuthority("1");
                CommonConstants.setNewRemoteDoubleRecordAuthority("0");
                break;
            case "4":
            case "5":
                CommonConstants.setNewRemoteDoubleRecordAuthority("1");
                CommonConstants.setRemoteDoubleRecordAuthority("0");
                break;
        }
    }

    public static void setListener(PaRecordedListener listener) {
        PaRecordedSDK.listener = listener;
    }

    private void setRequestMustParams(Map<String, Object> bizParamsMap) {
        if (PatchProxy.proxy(new Object[]{bizParamsMap}, this, changeQuickRedirect, false, 3764, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // mInputParams must be set before this call. Empty or null fields are left out of the
        // request, not sent as blanks.
        if (!TextUtils.isEmpty(mInputParams.getApplicationAge())) {
            bizParamsMap.put("applicationAge", mInputParams.getApplicationAge());
        }
        if (!TextUtils.isEmpty(mInputParams.getChannelCode())) {
            bizParamsMap.put("channelCode", mInputParams.getChannelCode());
        }
        if (!TextUtils.isEmpty(mInputParams.getMainInsuranName())) {
            bizParamsMap.put("mainInsurantName", mInputParams.getMainInsuranName());
        }
        if (!TextUtils.isEmpty(mInputParams.getToken())) {
            bizParamsMap.put("token", mInputParams.getToken());
        }
        if (!TextUtils.isEmpty(mInputParams.getPhoneNo())) {
            bizParamsMap.put("mobileNo", mInputParams.getPhoneNo());
        }
    }

    private void setSkyEyeUpload(String businessNo, String resultCode, String resultMsg) {
        if (PatchProxy.proxy(new Object[]{businessNo, resultCode, resultMsg}, this, changeQuickRedirect, false, 3770, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("条形码号", businessNo);
        map.put("录制开始结果", "失败");
        map.put("失败类型", resultCode);
        map.put("失败原因", resultMsg);
        // This is always reported as a failure, with the result code and message. It uses
        // mApplicationContext, not the caller's context.
        SkyEyeUtil.onEvent(mApplicationContext, "新建双录_内页", "信息填写页_点击_新建双录", map);
    }

    private void showActionConfigErrorMsg(Context context, ActionConfigList actionConfigList) {
        if (PatchProxy.proxy(new Object[]{context, actionConfigList}, this, changeQuickRedirect, false, 3782, new Class[]{Context.class, ActionConfigList.class}, Void.TYPE).isSupported) {
            return;
        }
        // An isCanDR of "0" means the order may not be double-recorded. Every other case,
        // including a missing list or missing data, shows the server message when there is one, or
        // a fixed "not configured" text.
        if (actionConfigList != null && actionConfigList.getData() != null && actionConfigList.getData().getIsCanDR().equals("0")) {
            RecordTrack.endRecord("根据双录行为管控，此单不可双录，请联系机构管理员处理。");
            PAFFToast.showCenter("根据双录行为管控，此单不可双录，请联系机构管理员处理。");
        } else {
            PaLogger.i("getActionConfig null");
            if (actionConfigList != null && !TextUtils.isEmpty(actionConfigList.getResultMsg())) {
                RecordTrack.endRecord(actionConfigList.getResultMsg());
                PAFFToast.showCenter(actionConfigList.getResultMsg());
            } else {
                PAFFToast.showCenter("行为控制配置数据未配置");
                RecordTrack.endRecord("行为控制配置数据未配置");
            }
        }
    }

    private void showForceControlDialog(Context context, String control) {
        if (PatchProxy.proxy(new Object[]{context, control}, this, changeQuickRedirect, false, 3763, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This dialog has one button. The positive button only dismisses it and nothing else
        // follows.
        OcftDrDialogUtil.getCommonDialog(context, control, context.getResources().getString(R.string.ocft_dialog_pos_button),
                new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3812, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE://确定
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE://取消
                                break;
                        }
                    }
                });
    }

    /**
     * 清空签名阶段数据，再按规则模式和投保信息决定查询签名阶段信息或直接进行双录规则校验.
     *
     * @param context         Context
     * @param inputParams     PaRecordedInputParams
     * @param recoredListener PaRecordedListener
     * @param isMergeOrOld    boolean
     */
    private void signControl(Context context, PaRecordedInputParams inputParams,
                             final PaRecordedListener recoredListener, boolean isMergeOrOld) {
        if (PatchProxy.proxy(new Object[]{context, inputParams, recoredListener, new Byte(isMergeOrOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3746, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sign-phase state is global, so it is cleared before the branch choice; otherwise phases
        // kept from the previous order would stay visible if the direct rule check is taken.
        CommonConstants.SignPhase = "";
        if (CommonConstants.mergeSignPhaseItem != null) {
            CommonConstants.mergeSignPhaseItem.clear();
            CommonConstants.mergeSignPhaseItem = null;
        }
        // An unset select_rule_mode defaults to "1.0", so the sign-phase query only runs after
        // "2.0" has been stored. It also needs a non-null applicationAge, a throw channel other
        // than "02"/"03", a non-POS drType and applicationIdType "01".
        if ("1.0".equals(PaRecordedSPUtils.getString(context, "select_rule_mode", "1.0"))
                || inputParams.getApplicationAge() == null) {
            manageCheckDoubleRecordRuleProxy(context, inputParams, recoredListener);
        } else if ("02".equals(inputParams.getThrowChannel())
                || "03".equals(inputParams.getThrowChannel())
                || CommonConstants.isPosType(inputParams.getDrType())) {
            manageCheckDoubleRecordRuleProxy(context, inputParams, recoredListener);
        } else if (!"01".equals(inputParams.getApplicationIdType())) {
            manageCheckDoubleRecordRuleProxy(context, inputParams, recoredListener);
        } else {
            // The merge path sends the result of initParams(inputParams), not inputParams itself.
            if (isMergeOrOld) {
                mergeOrderGetSignPhaseInfo(context, initParams(inputParams), recoredListener);
            } else {
                getSignPhaseInfo(context, inputParams, recoredListener, CommonConstants.token);
            }
        }
    }
}
