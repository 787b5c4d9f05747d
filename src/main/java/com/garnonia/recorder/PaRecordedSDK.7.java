package com.garnonia.recorder;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.bean.ConfigurationInfo;
import com.garnonia.recorder.bean.MergeOrderSignPhaseBean;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecordedWhileListBean;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.logic.data.DrAppInfo;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecoredNetworkUtils;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.json.JSONObject;

/**
 * Holds the state of one recording flow: input params, task listener, sign interceptor and the
 * single loading dialog. The listener is static, so every instance shares it.
 */
public class PaRecordedSDK implements Serializable {
    private PaRecordedInputParams mInputParams;
    private Context mApplicationContext;
    private int envCode;
    private PaRecordedTaskListener mRecoredTaskListener;
    private OcftDrCommonDialog mDialog;
    private SignControlInterceptor mSignControlInterceptor;
    private String mWaitJoinRoomId;
    private String accounter = "";
    public static PaRecordedListener listener;
    public static ChangeQuickRedirect changeQuickRedirect;    public void setWaitJionRoomId(String waitJoinRoomId) {
        mWaitJoinRoomId = waitJoinRoomId;
    }public interface SignControlInterceptor {
        void onSignControl(String taskType, SignControlLogic logic);
    }public void getWhileList(final Context context, Map<String, Object> upMap, final PaRecordedBaseListener callBack) {
        if (PatchProxy.proxy(new Object[]{context, upMap, callBack}, this, changeQuickRedirect, false, 3773, new Class[]{Context.class, Map.class, PaRecordedBaseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        //判断当前网络状态
        if (!PaRecoredNetworkUtils.isNetworkAvailable(context)) {
            // Offline, the loading dialog a caller may have shown is closed before returning. The
            // callback is not told.
            hideLoading();
            PAFFToast.showCenter("网络未连接，请检查网络");
            return;
        }
        String url = DrApiManager.getWhileListUrl();
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, upMap, new PaRecoredHttpCallBack<PaRecordedWhileListBean>() {
            @Override
            public void onFailure(int errorStatusCode, String errorStatusMsg) {
                if (PatchProxy.proxy(new Object[]{errorStatusCode, errorStatusMsg}, this, changeQuickRedirect, false, 3818, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(errorStatusCode, errorStatusMsg);
                hideLoading();
                callBack.onFailure(errorStatusMsg);
            }

            //返回数据成功
            @Override
            public void onSuccess(PaRecordedWhileListBean dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 3819, new Class[]{PaRecordedWhileListBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(dataInfo);
                hideLoading();
                // Only "00000" reaches callBack.onSuccess. "10006", "10005" and any other code
                // only show a toast, and the callback gets neither success nor failure.
                if (dataInfo.getResultCode().equals("10006")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_has_login));
                } else if (dataInfo.getResultCode().equals("10005")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_login_invalid));
                } else if ("00000".equals(dataInfo.getResultCode())) {
                    callBack.onSuccess(dataInfo);
                } else {
                    PAFFToast.showCenter(dataInfo.getResultMsg());
                }
            }

            @Override
            public void onSuccessList(List<PaRecordedWhileListBean> dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 3817, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(dataInfo);
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }public void grayRuleCONTENTRULE(Map<String, Object> mMap, PaRecoredRecordListBean ruleImpData, Context context, PaRecordedInputParams inputParams, PaRecordedListener recoredListener) {
        if (PatchProxy.proxy(new Object[]{mMap, ruleImpData, context, inputParams, recoredListener}, this, changeQuickRedirect, false, 3783, new Class[]{Map.class, PaRecoredRecordListBean.class, Context.class, PaRecordedInputParams.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = DrApiManager.getQueryDrRuleUrlV2();
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, mMap, new PaRecoredHttpCallBack<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData>() {
            @Override
            public void onFailure(int errorStatusCode, String errorStatusMsg) {
                if (PatchProxy.proxy(new Object[]{errorStatusCode, errorStatusMsg}, this, changeQuickRedirect, false, 3846, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(errorStatusCode, errorStatusMsg);
                // A -9 failure carries a JSON body in errorStatusMsg. Only a "ret" of "13012"
                // starts the token reset. A body that will not parse, or has no "ret", falls into
                // the catch and is reported as failure 102, the same as any other status code.
                if (-9 == errorStatusCode) {
                    try {
                        PaLogger.d("---ERROR_RESPONSE_DECODE");
                        JSONObject object = new JSONObject(errorStatusMsg);
                        String sretCode = object.getString("ret");
                        if ("13012".equals(sretCode)) {
                            PaLogger.d("---131012");
                            // The stored token is dropped before refreshTokenAndCheckRule reruns
                            // the rule check with the same context, params and listener.
                            CommonConstants.clearCurrentToken();
                            refreshTokenAndCheckRule(context, inputParams, recoredListener);
                        }
                    } catch (Exception e) {
                        // The listener hears 102 before the loading dialog is hidden, and the gray
                        // report uses the business number of the rule data that was queried.
                        recoredListener.verifyListener(false, 102);
                        hideLoading();
                        grayReport(ruleImpData.getBusinessNo(), errorStatusCode + "", errorStatusMsg);
                    }
                } else {
                    recoredListener.verifyListener(false, 102);
                    hideLoading();
                    grayReport(ruleImpData.getBusinessNo(), errorStatusCode + "", errorStatusMsg);
                }
            }

            @Override
            public void onSuccessList(List<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData> dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 3845, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(dataInfo);
                // A list response only closes the loading dialog. The listener is not called.
                hideLoading();
            }

            @Override
            public void onSuccess(final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 3847, new Class[]{PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // The result is reported first, and only then is the rule applied through
                // doRecordeRule.
                if (dataInfo != null) {
                    super.onSuccess(dataInfo);
                    grayReport(ruleImpData, dataInfo);
                    doRecordeRule(dataInfo, recoredListener, inputParams, context);
                } else if ("13012".equals(dataInfo.getResultCode())) {
                    CommonConstants.clearCurrentToken();
                    refreshTokenAndCheckRule(context, inputParams, recoredListener);
                } else {
                    recoredListener.verifyListener(false, 102);
                    if (dataInfo.getResultMsg() != null) {
                        grayReport(ruleImpData.getBusinessNo(), dataInfo.getResultCode(), dataInfo.getResultMsg());
                    }
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);

    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Dialog dialog = mDialog;
            if (dialog != null && dialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            // dismissing may fail once the owning window is gone; ignored
        } finally {
            // Nulling the field even when dismiss throws makes the next showLoading build a fresh
            // dialog for its own context, instead of reusing one tied to a finished window.
            mDialog = null;
        }
    }

    public void initContext(Application application, int envCode) {
        if (PatchProxy.proxy(new Object[]{application, envCode}, this, changeQuickRedirect, false, 3737, new Class[]{Application.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(application, "application Can't be empty");
        // The leak utility is initialised with the application before the context is stored and
        // the environment code is set.
        PaRecordedLeakUtils.getInstance().init(application);
        mApplicationContext = application.getApplicationContext();
        setEnvCode(envCode);
    }public void isMergeOrBq(String imagePath, String dianzibaodan) {
        if (PatchProxy.proxy(new Object[]{imagePath, dianzibaodan}, this, changeQuickRedirect, false, 3759, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When startWithChar is true, both AI check flags are forced to "0". Otherwise they are
        // restored from their TEMP copies. The flags are static, so the last call decides them for
        // later steps.
        boolean drType = ULInsuranceHelper.startWithChar(imagePath);
        DrLogger.d("RECORDING", "获取双录规则，判断保单类型====drType:" + drType);
        if (drType) {
            CommonConstants.AICHECK = "0";
            CommonConstants.DOCUMENT_AI_CHECK = "0";
        } else {
            CommonConstants.AICHECK = CommonConstants.AICHECK_TEMP;
            CommonConstants.DOCUMENT_AI_CHECK = CommonConstants.DOCUMENT_AI_CHECK_TEMP;
        }
    }

    /**
     * 双录规则判断
     */
    public void manageCheckDoubleRecordRuleProxy(final Context context, final PaRecordedInputParams inputParams, final PaRecordedListener recoredListener) {
        if (PatchProxy.proxy(new Object[]{context, inputParams, recoredListener}, this, changeQuickRedirect, false, 3749, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        manageCheckDoubleRecordRuleProxy(context, inputParams, recoredListener, false);
    }

    /**
     * 合并双录——获取签名阶段信息
     */
    public void mergeOrderGetSignPhaseInfo(final Context context, PaRecoredRecordListBean data, PaRecordedListener recordListener) {
        if (PatchProxy.proxy(new Object[]{context, data, recordListener}, this, changeQuickRedirect, false, 3785, new Class[]{Context.class, PaRecoredRecordListBean.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(context);
        // The shared input params are changed here, so their businessNo stays set to this order
        // after the call.
        PaRecordedInputParams paRecordedInputParams = PaRecordedSDK.getInstance().getInputParams();
        paRecordedInputParams.setBusinessNo(data.getBusinessNo());
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appId", paRecordedInputParams.getAppId());
        paramsMap.put("companyNo", paRecordedInputParams.getCompanyNo());
        paramsMap.put("businessNo", data.getBusinessNo());
        // The sign covers appId, companyNo and businessNo only. It is computed before "sign" is
        // put into the map, and any field added after this line is left out of it.
        String sign = PaRecoredSignUtil.generateParamStr(paramsMap, paRecordedInputParams.getSceKey());
        paramsMap.put("sign", sign);
        String url = DrApiManager.mergeOrderGetSignPhaseInfo();
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, paramsMap, new PaRecoredHttpCallBack<MergeOrderSignPhaseBean>() {
            @Override
            public void onFailure(int errorStatusCode, String errorStatusMsg) {
                if (PatchProxy.proxy(new Object[]{errorStatusCode, errorStatusMsg}, this, changeQuickRedirect, false, 3853, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(errorStatusCode, errorStatusMsg);
                hideLoading();
                PAFFToast.showCenter(errorStatusMsg);
                // A failed lookup ends the record track and reports 102. The listener may be null
                // here.
                RecordTrack.endRecord("合并双录单-获取签名阶段信息失败");
                if (recordListener != null) {
                    recordListener.verifyListener(false, 102);
                }
            }

            @Override
            public void onSuccess(final MergeOrderSignPhaseBean dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 3854, new Class[]{MergeOrderSignPhaseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is closed before the sign phase is handled, so a dialog that
                // doRecordeSignPhase opens is not the one dismissed here.
                hideLoading();
                doRecordeSignPhase(data.getBusinessNo(), dataInfo, context, recordListener);
            }

            @Override
            public void onSuccessList(List<MergeOrderSignPhaseBean> dataInfo) {
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    /**
     * SDK任务录制对外开放接口
     *
     * @param taskListener 任全回调
     */
    public void newRecordeTask(PaRecordedTaskListener taskListener) {
        if (PatchProxy.proxy(new Object[]{taskListener}, this, changeQuickRedirect, false, 3769, new Class[]{PaRecordedTaskListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(taskListener, "PaRecordedTaskListener Can't be empty");
        setRecoredTaskListener(taskListener);
    }

    public void setAccounter(String accounter) {
        this.accounter = accounter;
    }

    public void setEnvCode(int envCode) {
        this.envCode = envCode;
    }

    public void setInputParams(PaRecordedInputParams mInputParams) {
        this.mInputParams = mInputParams;
    }

    public void setRecoredTaskListener(PaRecordedTaskListener mRecoredTaskListener) {
        this.mRecoredTaskListener = mRecoredTaskListener;
    }

    public void setSignControlInterceptor(SignControlInterceptor mSignControlInterceptor) {
        this.mSignControlInterceptor = mSignControlInterceptor;
    }

    public void showLoading(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3765, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a live Activity gets a dialog. An application context, or a finishing or destroyed
        // Activity, returns without showing anything.
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // At most one loading dialog is kept. It is reused until hideLoading clears it, so a
        // second showLoading from another Activity shows the first dialog again.
        if (mDialog == null) {
            mDialog = OcftDrDialogUtil.getLoadingDialog(context, "正在加载...");
        }

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void startAllCustomerList(Context context, PaRecordedInputParams inputParams, PaRecordedListener recoredListener) {
        if (PatchProxy.proxy(new Object[]{context, inputParams, recoredListener}, this, changeQuickRedirect, false, 3768, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is stored before the network check, so it stays registered even when the
        // call stops offline.
        setListener(recoredListener);
        if (!checkNetWork(context)) {
            return;
        }
        PaRecordedListener listener = getListener();

        Intent intent = checkActiivty(context, PaRecordedHomeActivity.class);
        // When inputParams is missing, the listener gets 103 and then the call throws. The stored
        // params keep their old value.
        if (inputParams == null) {
            if (listener != null) {
                listener.verifyListener(false, 103);
            }
            throw new NullPointerException("inputParams Can't be empty");
        }

        setInputParams(inputParams);
        context.startActivity(intent);
    }

    /**
     * 合并双录用
     */
    public void startMediaRecord(Context context, PaRecordedInputParams inputParams, PaRecordedListener recoredListener) {
        if (PatchProxy.proxy(new Object[]{context, inputParams, recoredListener}, this, changeQuickRedirect, false, 3739, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        //开始录制参数异常
        if (context == null) {
            throw new IllegalArgumentException("context can't null");
        }
        // Storing the listener first lets startRecord find it through getListener.
        setListener(recoredListener);
        if (!checkNetWork(context)) {
            //网络异常
            RecordTrack.endRecord("网络异常");
            return;
        }
        PaRecordedListener listener = getListener();

        if (inputParams == null) {
            // A missing params object is tracked, reported as 103, and then thrown, the same as in
            // startAllCustomerList.
            RecordTrack.endRecord("开始录制参数异常");
            if (listener != null) {
                listener.verifyListener(false, 103);
            }
            throw new NullPointerException("inputParams Can't be empty");
        }

        // startRecord reads the params back from the shared instance, so they must be stored
        // before it runs.
        setInputParams(inputParams);
        PaLogger.d("startMediaRecord: " + inputParams);

        OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "合并双录批次号,是否发邀约 Y", "批次号：" + inputParams.getConsolidationBatchNo() + " 是否发邀约：" + inputParams.getIsInvitation());
        startRecord(context);
    }

    /**
     * 开始录制
     */
    public void startRecord(final Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 3740, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        PaRecordedSDK.getInstance().showLoading(mContext);
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        // startRecord needs params and a listener stored by an earlier start call. Calling it
        // without them shows a toast and hides the dialog it just opened.
        if (inputParams == null || getListener() == null) {
            hideLoading();
            PAFFToast.showCenter(mContext.getString(R.string.new_Process_no_nomal_enter));
            return;
        }
        // A null or empty consolidation batch number means this is not a merged recording.
        boolean isConsolidation = !TextUtils.isEmpty(inputParams.getConsolidationBatchNo());
        PaLogger.d("合并双录isConsolidation:" + isConsolidation);
        PaLogger.d("合并双录inputParams.getConsolidationBatchNo(:" + inputParams.getConsolidationBatchNo());
        OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "合并双录inputParams", inputParams.getConsolidationBatchNo());
        signControl(mContext, inputParams, getListener(), isConsolidation);
    }

    /**
     * 获取公司配置
     */
    public void getConfigurationInfo(final Context mContext, String orgCode, String token, final String sceKey,
                                     final PaGetConfigurationListener listener, boolean isShowLoading) {
        if (PatchProxy.proxy(new Object[]{mContext, orgCode, token, sceKey, listener, new Byte(isShowLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3772, new Class[]{Context.class, String.class, String.class, String.class, PaGetConfigurationListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("获取公司配置");
        if (isShowLoading) {
            showLoading(mContext);
        }
        Map<String, Object> map = new HashMap<>();
        DrAppInfo drAppInfo = DrManager.getInstance().getDrAppInfo();
        map.put("companyNo", drAppInfo.getCompanyNo());
        map.put("appId", drAppInfo.getAppId());
        // The device id is read from the application context, so initContext must have run before
        // this call.
        map.put("deviceId", OcftCommonUtil.getDeviceId(mApplicationContext));
        // The token is added only when it is non-empty, so an empty token is left out of the
        // request and the sign alike.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        map.put("orgCode", orgCode);
        // The sign is computed over every entry put so far and must stay the last field added.
        String sign = PaRecoredSignUtil.generateParamStr(map, sceKey);
        map.put("sign", sign);
        String url = DrApiManager.getConfigurationInfo();
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, map, new PaRecoredHttpCallBack<ConfigurationInfo>() {
            @Override
            public void onFailure(int errorStatusCode, String errorStatusMsg) {
                if (PatchProxy.proxy(new Object[]{errorStatusCode, errorStatusMsg}, this, changeQuickRedirect, false, 3814, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(errorStatusCode, errorStatusMsg);
                listener.onFailure(errorStatusMsg);
                hideLoading();
            }

            @Override
            public void onSuccess(final ConfigurationInfo dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 3815, new Class[]{ConfigurationInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(dataInfo);
                // On "00000" the loading dialog is not hidden here. The other codes hide it and
                // show a toast, and the listener is not called for them.
                if ("10006".equals(dataInfo.getResultCode())) {
                    hideLoading();
                    PAFFToast.showCenter("已经在其他设备登录！");
                } else if ("10005".equals(dataInfo.getResultCode())) {
                    hideLoading();
                    PAFFToast.showCenter("登录过期，请重新登录！");
                } else if ("00000".equals(dataInfo.getResultCode())) {
                    listener.onSuccess(dataInfo);
                } else {
                    hideLoading();
                    PAFFToast.showCenter(dataInfo.getResultMsg());
                }
            }

            @Override
            public void onSuccessList(List<ConfigurationInfo> dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 3813, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(dataInfo);
                hideLoading();
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }
}
