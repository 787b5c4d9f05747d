package com.garnonia.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.callback.GetRuleListCallBack;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;
import android.os.Build;
import android.text.TextUtils;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.recorder.activity.PaRecordBeforePromptActivity;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.activity.PaRecordedSearchActivity;
import com.garnonia.recorder.bean.MergeOrderSignPhaseBean;
import com.garnonia.recorder.bean.OcftSignPhaseRuleBean;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.RecordRuleParams;
import com.pingan.aicertification.util.StringUtil;
import com.pingan.record.RecordEndPersonCtr;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import java.util.ArrayList;
import java.util.HashMap;
import org.jetbrains.annotations.NotNull;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.telravo.common.SkyEyeUtil;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.RecordCompleteManager;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.bean.ActionConfigList;
import com.garnonia.recorder.bean.ActionDataItem;
import com.garnonia.recorder.bean.TokenBean;
import com.garnonia.recorder.fragment.PaRecordBeforePromptFragment;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecoredFileUtil;
import com.garnonia.recorder.util.PaRecoredStringUtils;
import com.garnonia.sdkbuilder.R;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.manager.impl.QualityControlCallback;
import com.garnonia.recorder.bean.UpdateInfo;
import com.garnonia.recorder.callback.OnCommonSingleParamCallback;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.recorder.util.PaRecoredNetworkUtils;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.pingan.aicertification.bean.MinimumNumberOfPeopleDetectedBean;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.garnonia.recorder.bean.PaRecordedConfigInfo;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.logic.data.DrAppInfo;
import com.garnonia.recorder.util.ConfigInfoDetailUtil;
import com.google.gson.Gson;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.encode.DrEncryptUtils;
import com.garnonia.recorder.bean.MultipleEmuInfoBean;
import com.garnonia.recorder.bean.OcftTokenAuthBean;
import com.garnonia.recorder.bean.ProductTypeBean;
import com.garnonia.recorder.bean.RecordInfoParamBean;
import com.garnonia.recorder.bean.SaveConsolidationDoubleDetailBean;
import java.util.TreeMap;
import android.app.Application;
import android.app.Dialog;
import com.garnonia.recorder.bean.ConfigurationInfo;
import com.garnonia.recorder.bean.PaRecordedWhileListBean;
import java.util.Objects;

/**
 * One shared instance per process, reached through getInstance. The listener, the instance and the
 * patch hook are static, so they are shared no matter which reference a caller holds; all other
 * state belongs to that single instance and lives until clear() or a setter replaces it.
 */
public class PaRecordedSDK implements Serializable {
    public static final String TASK_LIST_BACK = "task_list_back";

    public static final String NEW_TASK_BACK = "new_task_back";
    public static final String SCAN_FAIL = "scan_fail";
    public static final String DATA_ERROR = "data_eror";

    /**
     * Result codes passed as the second argument of verifyListener. 101 comes from checkNetWork,
     * 102 from any failed request, 103 from a null input-params object, and 105 or 106 from the
     * login-state result codes 10006 and 10005. Code 106 is also the signal that makes the
     * rule-list callback in manageCheckDoubleRecordRuleProxy drop the cached token and fetch a new
     * one.
     */
    public static final int RECOREDSDK_TIP_SUCCESS = 100;                  // 成功
    public static final int RECOREDSDK_TIP_NETWORK_NO = 101;            // 无网络
    public static final int RECOREDSDK_TIP_REQUEST_ERROR = 102;            // 请求接口错误
    public static final int RECOREDSDK_TIP_PARAMS_ERROR = 103;                // 参数异常
    public static final int RECOREDSDK_TIP_HAS_LOGGED = 105;               // 已登录
    public static final int RECOREDSDK_TIP_TOKEN_FAILURE = 106;             // token失效
    /**
     * Holds the same value as the literal result code that procRuleResponse tests when the server
     * reports an existing recording task.
     */
    public static final String RECOREDSDK_TIP_SAME_BUZNO = "14010";


    /**
     * Patch hook handed to every PatchProxy and PatchDispatcher call in this class. When the proxy
     * result reports isSupported, the method returns the proxy's result (or simply returns for
     * void methods) and its own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on first use by getInstance under a lock on the class; it is never reset, so clear()
     * empties the params but keeps the object.
     */
    public static PaRecordedSDK instance;
    /**
     * Static, so one listener serves the whole process. startAllCustomerList and startMediaRecord
     * replace it on every call, and procRuleResponse, getRecordInfo and checkNetWork report
     * through it even when a different listener was passed in.
     */
    public static PaRecordedListener listener;
    /**
     * Number of token retries already made by requestToken. It climbs on each failed attempt and
     * goes back to 0 on success or when the retry budget in MAX_RETRY_TIME is spent.
     */
    public int mRetryTime = 0;
    /**
     * Set only by initContext. getRemindRuleParamsDetail reads preferences through it, and device
     * ids and failure tracking events use it, so those paths need initContext to have run first.
     */
    private Context mApplicationContext;
    /**
     * The single loading dialog shared by every request. showLoading creates it lazily and
     * hideLoading dismisses it and sets it back to null, so any request that finishes hides the
     * dialog for all requests still running.
     */
    private OcftDrCommonDialog mDialog;
    /**
     * Set by newRecordeTask and read back by getRecoredTaskListener; no flow in this class calls
     * it.
     */
    private PaRecordedTaskListener mRecoredTaskListener;
    /**
     * The session's input params. Besides the copy passed around as arguments,
     * getRemindRuleParamsDetail, getRemindRuleParamsV1 and setRequestMustParams read the signing
     * key and several fields from this stored object, so it must be set before a rule request is
     * built.
     */
    private PaRecordedInputParams mInputParams;
    /**
     * Set by getRuleListManager just before each rule request. The V2 rule callbacks in
     * getRemindRuleListProxy report through it, so a later getRuleListManager call replaces the
     * target of any request still in flight.
     */
    private GetRuleListCallBack mGetRuleListCallBack;

    /**
     * Optional hook. When set, getSignPhaseInfo hands it every signing phase other than "4" or "5"
     * together with a continuation, and the flow goes on only if the hook calls execute().
     */
    private SignControlInterceptor mSignControlInterceptor;

    private String accounter = "";
    /**
     * When not empty, getRemindRuleParamsDetail sends it as "roomId" in the rule request; it stays
     * set until setWaitJionRoomId changes it.
     */
    private String mWaitJoinRoomId;
    /**
     * Environment code stored by initContext through setEnvCode and read back by getEnvCode.
     */
    private int envCode;


    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check keeps two threads that both passed the outer check from creating two
     * instances.
     */
    public static PaRecordedSDK getInstance() {
        PatchProxyResult patchChange = PatchProxy.proxy(new Object[0], null, PaRecordedSDK.changeQuickRedirect, true, 3736, new Class[0], PaRecordedSDK.class);
        if (patchChange.isSupported) {
            return (PaRecordedSDK) patchChange.result;
        }
        if (instance == null) {
            synchronized (PaRecordedSDK.class) {
                if (instance == null) {
                    instance = new PaRecordedSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Builds an explicit intent for the target class. Android refuses to start an activity from a
     * non-Activity context unless FLAG_ACTIVITY_NEW_TASK is set, so the flag is added only in that
     * case.
     */
    private Intent checkActiivty(Context context, Class<?> targetClass) {
        PatchProxyResult patchChange = PatchProxy.proxy(new Object[]{context, targetClass}, this, PaRecordedSDK.changeQuickRedirect, false, 3767, new Class[]{Context.class, Class.class}, Intent.class);
        if (patchChange.isSupported) {
            return (Intent) patchChange.result;
        }
        Intent intent = new Intent(context, targetClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Turns the rule request map into a pending record bean. Identity fields are copied straight
     * from the map, the three optional main-insured fields only when present, and all product
     * fields from the first product in "productList". The map must hold a non-empty list of
     * ProductInfo under that key, or the cast or get(0) throws.
     */
    private PaRecoredRecordListBean convertParamToRecordBeanV1(Map recordRuleMapToV1) {
        PatchProxyResult patchChange = PatchProxy.proxy(new Object[]{recordRuleMapToV1}, this, PaRecordedSDK.changeQuickRedirect, false, 3743, new Class[]{Map.class}, PaRecoredRecordListBean.class);
        if (patchChange.isSupported) {
            return (PaRecoredRecordListBean) patchChange.result;
        }
        PaRecoredRecordListBean paRecoredRecordListBean = new PaRecoredRecordListBean();
        // getRemindRuleParamsDetail makes sure the list has at least one entry by building one
        // from the flat fields, but the V1 map passes the caller's list on unchanged.
        ProductInfo productInfo = (ProductInfo) ((List) recordRuleMapToV1.get("productList")).get(0);
        paRecoredRecordListBean.setCompanyNo((String) recordRuleMapToV1.get("companyNo"));
        paRecoredRecordListBean.setOrgCode((String) recordRuleMapToV1.get("orgCode"));
        paRecoredRecordListBean.setBusinessNo((String) recordRuleMapToV1.get("businessNo"));
        paRecoredRecordListBean.setEmpName((String) recordRuleMapToV1.get("empName"));
        paRecoredRecordListBean.setEmpNo((String) recordRuleMapToV1.get("empNo"));
        paRecoredRecordListBean.setEmpIdType((String) recordRuleMapToV1.get("empIdType"));
        paRecoredRecordListBean.setEmpIdNo((String) recordRuleMapToV1.get("empIdNo"));
        paRecoredRecordListBean.setProductList((List) recordRuleMapToV1.get("productList"));
        paRecoredRecordListBean.setApplicationName((String) recordRuleMapToV1.get("applicationName"));
        paRecoredRecordListBean.setAppIdType((String) recordRuleMapToV1.get("appIdType"));
        paRecoredRecordListBean.setAppIdNo((String) recordRuleMapToV1.get("appIdNo"));
        // These three keys are copied only when present, so the bean keeps its own defaults when
        // the map lacks them.
        if (recordRuleMapToV1.get("mainInsuranIdType") != null) {
            paRecoredRecordListBean.setMainInsuranIdType((String) recordRuleMapToV1.get("mainInsuranIdType"));
        }
        if (recordRuleMapToV1.get("mainInsuranIdNo") != null) {
            paRecoredRecordListBean.setMainInsuranIdNo((String) recordRuleMapToV1.get("mainInsuranIdNo"));
        }
        if (recordRuleMapToV1.get("mainInsurantName") != null) {
            paRecoredRecordListBean.setMainInsurantName((String) recordRuleMapToV1.get("mainInsurantName"));
        }
        paRecoredRecordListBean.setCheckTime((String) recordRuleMapToV1.get(""));
        paRecoredRecordListBean.setRecordEndTime((String) recordRuleMapToV1.get(""));
        paRecoredRecordListBean.setCheckType((String) recordRuleMapToV1.get(""));
        paRecoredRecordListBean.setCheckView((String) recordRuleMapToV1.get(""));
        paRecoredRecordListBean.setIdIcpDrInfo((String) recordRuleMapToV1.get(""));
        paRecoredRecordListBean.setKey((String) recordRuleMapToV1.get(""));
        paRecoredRecordListBean.setRuleCode((String) recordRuleMapToV1.get(""));
        paRecoredRecordListBean.setProductTypeName((String) recordRuleMapToV1.get(""));
        paRecoredRecordListBean.setSourcePath((String) recordRuleMapToV1.get(""));
        paRecoredRecordListBean.setStatus("01");
        paRecoredRecordListBean.setExtendList(null);
        paRecoredRecordListBean.setExtendCheckList(null);
        // Product fields come from the first list entry whatever its isMain or isFirstMain flags;
        // for a list [rider, main], the rider's type, premium and periods land on the bean.
        paRecoredRecordListBean.setProductType(productInfo.getProductType());
        paRecoredRecordListBean.setProductTypeName(productInfo.getProductTypeName());
        paRecoredRecordListBean.setProductName(productInfo.getProductName());
        paRecoredRecordListBean.setPaymentNo(productInfo.getPaymentNo());
        paRecoredRecordListBean.setEachPremium(productInfo.getEachPremium());
        paRecoredRecordListBean.setPaymentPeriod(productInfo.getPaymentPeriod());
        paRecoredRecordListBean.setInsurancePeriodType(productInfo.getInsurancePeriodType());
        paRecoredRecordListBean.setInsurancePeriod(productInfo.getInsurancePeriod());
        paRecoredRecordListBean.setIsSaleDeathInsurance(productInfo.isSaleDeathInsurance());
        paRecoredRecordListBean.setAiCmdResultMark((String) recordRuleMapToV1.get(""));
        paRecoredRecordListBean.setIsSameOne((String) recordRuleMapToV1.get("isSameOne"));
        // The V1 map never puts "firstPremium", so beans built from it get null here.
        paRecoredRecordListBean.setFirstPremium((String) recordRuleMapToV1.get("firstPremium"));
        return paRecoredRecordListBean;
    }

    /**
     * Starts a rule query by recording the tracking event and asking for a token; the rule request
     * itself is sent from requestToken once a token is known.
     */
    private void getRemindRuleList(Context context, PaRecordedInputParams paRecordedInputParams, final PaRecordedListener paRecordedListener) {
        if (PatchProxy.proxy(new Object[]{context, paRecordedInputParams, paRecordedListener}, this, PaRecordedSDK.changeQuickRedirect, false, 3745, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("获取双录规则");
        requestToken(context, paRecordedInputParams, paRecordedListener);
    }

    /**
     * V2 rule query. It builds and signs the request map, caches a pending record bean, then
     * either takes the gray route or posts to the V2 rule URL with the access token and a fresh
     * request id. Every result goes to mGetRuleListCallBack, so getRuleListManager must have set
     * it.
     */
    private void getRemindRuleListProxy(Context context, final PaRecordedInputParams paRecordedInputParams, final PaRecordedListener paRecordedListener, String tokenStr) {
        if (PatchProxy.proxy(new Object[]{context, paRecordedInputParams, paRecordedListener, tokenStr}, this, PaRecordedSDK.changeQuickRedirect, false, 3752, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(context);
        // The operation code must be set up before the map is built, because
        // getRemindRuleParamsDetail copies it into "operationCode" only when it is not empty.
        OcftLogHttpUtil.getInstance().initOperationCode();
        Map recordRuleMap = getRemindRuleParamsDetail(paRecordedInputParams);
        final PaRecoredRecordListBean paRecoredRecordListBean = convertParamToRecordBeanV1(recordRuleMap);
        // The bean is cached before the network call; updateStayRecordBean later writes the AI
        // check type onto this same object.
        DrOptimizationHandler.getInstance().cacheStayRecordBean(paRecoredRecordListBean);

        // The gray route sends no access token and reports through the listener argument instead
        // of mGetRuleListCallBack.
        if (CommonConstants.isGrayEnv()) {
            grayRuleCONTENTRULE(recordRuleMap, paRecoredRecordListBean, context, paRecordedInputParams, paRecordedListener);

            return;
        }
        // The request id is a random UUID with its four dashes removed, turning 36 characters into
        // 32 hex digits.
        String url = DrApiManager.getQueryDrRuleUrlV2() + "?access_token=" + tokenStr + "&request_id=" + UUID.randomUUID().toString().replace("-", "");
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, recordRuleMap, new PaRecoredHttpCallBack<PaRecoredRecorderRuleRemind>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 3863, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The failure is tracked before branching, so every failure path below counts
                // once.
                super.onFailure(code, msg);
                RecordTrack.endRecord("获取双录规则失败");
                // -9: the response could not be decoded
                if (-9 == code) {
                    try {
                        PaLogger.d("---ERROR_RESPONSE_DECODE");
                        // The failure message carries the response body as JSON. A "ret" of
                        // "13012" is reported as token failure (106), which makes the callback set
                        // in manageCheckDoubleRecordRuleProxy clear the token and call
                        // requestToken again; this branch neither hides the dialog nor uploads a
                        // failure event.
                        JSONObject json = new JSONObject(msg);
                        if ("13012".equals(json.getString("ret"))) {
                            PaLogger.d("---" + "131012");
                            mGetRuleListCallBack.onVerifySuccess(false, PaRecordedSDK.RECOREDSDK_TIP_TOKEN_FAILURE);
                        } else {
                            mGetRuleListCallBack.onVerifySuccess(false, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
                            hideLoading();
                            setSkyEyeUpload(paRecoredRecordListBean.getBusinessNo(), code + "", msg);
                        }
                    } catch (Exception e) {
                        // A body that is not JSON or has no "ret" makes getString throw, and the
                        // catch reports the generic request error 102 like any other status code.
                        mGetRuleListCallBack.onVerifySuccess(false, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
                        hideLoading();
                        setSkyEyeUpload(paRecoredRecordListBean.getBusinessNo(), code + "", msg);
                    }

                } else {
                    mGetRuleListCallBack.onVerifySuccess(false, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
                    hideLoading();
                    setSkyEyeUpload(paRecoredRecordListBean.getBusinessNo(), code + "", msg);
                }

            }

            @Override
            public void onSuccess(PaRecoredRecorderRuleRemind response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3864, new Class[]{PaRecoredRecorderRuleRemind.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // Success needs ret "0" and non-null data; only then is the base success handler
                // called and the pending bean updated.
                if (response != null && "0".equals(response.getRet())
                        && response.getData() != null) {
                    super.onSuccess(response);
                    updateStayRecordBean(paRecoredRecordListBean, response.getData());
                    mGetRuleListCallBack.onSuccess(response.getData(), paRecordedInputParams);
                } else if ("13012".equals(response.getRet())) {
                    // A well-formed response can also carry "13012" as its ret; it is handled like
                    // the decode-failure case, as token failure 106.
                    RecordTrack.endRecord("获取双录规则token失效");
                    mGetRuleListCallBack.onVerifySuccess(false, PaRecordedSDK.RECOREDSDK_TIP_TOKEN_FAILURE);
                } else {
                    RecordTrack.endRecord("获取双录规则失败");
                    mGetRuleListCallBack.onVerifySuccess(false, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
                    // A failure with a result message in its data goes to the failure upload;
                    // otherwise a top-level message, if any, is shown as a toast. With neither
                    // present, only the callback is told.
                    if (response.getData() != null && response.getData().getResultMsg() != null)
                        setSkyEyeUpload(paRecoredRecordListBean.getBusinessNo(), response.getData().getResultCode(), response.getData().getResultMsg());
                    else if (response.getMsg() != null) PAFFToast.showCenter(response.getMsg());

                }
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3862, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A list response carries no rule data here; it only closes the dialog and no
                // callback is made.
                super.onSuccessList(list);
                hideLoading();
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    /**
     * V1 rule query: no token, a smaller request map, and results go through procRuleResponse to
     * the listener argument rather than through mGetRuleListCallBack.
     */
    private void getRemindRuleListV1(final Context context, final PaRecordedInputParams paRecordedInputParams, final PaRecordedListener paRecordedListener) {
        if (PatchProxy.proxy(new Object[]{context, paRecordedInputParams, paRecordedListener}, this, PaRecordedSDK.changeQuickRedirect, false, 3753, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(context);
        Map recordRuleMap = getRemindRuleParamsV1(paRecordedInputParams);
        final PaRecoredRecordListBean paRecoredRecordListBean = convertParamToRecordBeanV1(recordRuleMap);
        DrOptimizationHandler.getInstance().cacheStayRecordBean(paRecoredRecordListBean);
        String url = DrApiManager.getQueryDrRuleUrlV1();
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, recordRuleMap, new PaRecoredHttpCallBack<PaRecoredRecorderRuleRemind>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 3867, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(code, msg);
                paRecordedListener.verifyListener(false, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
                hideLoading();
                setSkyEyeUpload(paRecoredRecordListBean.getBusinessNo(), code + "", msg);
            }

            @Override
            public void onSuccess(PaRecoredRecorderRuleRemind response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3868, new Class[]{PaRecoredRecorderRuleRemind.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(response);
                hideLoading();
                // The ret code is not checked here; procRuleResponse branches on the result code
                // inside the data instead.
                updateStayRecordBean(paRecoredRecordListBean, response.getData());
                procRuleResponse(response.getData(), paRecordedListener, paRecordedInputParams, context);
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3866, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(list);
                hideLoading();
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    /**
     * Lets the host app run its own checks before recording; the signing phase is the string the
     * server returned, and the SDK flow resumes only when the given logic's execute() is called.
     */
    public interface SignControlInterceptor {
        void onSignControl(String str, SignControlLogic signControlLogic);
    }


    private void getSignPhaseInfo(final Context context, final PaRecordedInputParams inputParams, final PaRecordedListener recoredListener, String sign) {
        if (PatchDispatcher.proxy(new Object[]{context, inputParams, recoredListener, sign}, this, changeQuickRedirect, false, 3748, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // appId, companyNo and the signing key come from the SDK's stored params, while business,
        // org, employee and channel fields come from the argument, so both must describe the same
        // order.
        PaRecordedInputParams signParams = PaRecordedSDK.getInstance().getInputParams();

        showLoading(context);
        Map<String, Object> infoRequestMap = new HashMap<>();
        infoRequestMap.put("appId", signParams.getAppId());
        infoRequestMap.put("companyNo", signParams.getCompanyNo());
        infoRequestMap.put("businessNo", inputParams.getBusinessNo());
        infoRequestMap.put("orgCode", inputParams.getOrgCode());
        infoRequestMap.put("empNo", inputParams.getEmpNo());
        // drType is "2" for a POS-type order and "1" for anything else, the same mapping
        // getActionConfig uses.
        if (CommonConstants.isPosType(inputParams.getDrType())) {
            infoRequestMap.put("drType", "2");
        } else {
            infoRequestMap.put("drType", "1");
        }
        infoRequestMap.put("channelCode", inputParams.getChannelCode());

        infoRequestMap.put("insuranceChannel", inputParams.getThrowChannel());

        // These three flags are added only when non-empty, so the signature covers only the keys
        // actually sent.
        if (!TextUtils.isEmpty(inputParams.getIsControlRecord())) {
            infoRequestMap.put("isControlRecord", inputParams.getIsControlRecord());
        }
        if (!TextUtils.isEmpty(inputParams.getIsBaofRecord())) {
            infoRequestMap.put("isBaofRecord", inputParams.getIsBaofRecord());
        }
        if (!TextUtils.isEmpty(inputParams.getIsSelfRec())) {
            infoRequestMap.put("isSelfRec", inputParams.getIsSelfRec());
        }
        infoRequestMap.put("applicantAge", inputParams.getApplicationAge());
        infoRequestMap.put("recordMode", inputParams.getRecordMode());
        // The signature is computed over the map before "sign" itself is added; any key put after
        // this line would not be covered by it.
        String signValue = PaRecoredSignUtil.generateParamStr(infoRequestMap, signParams.getSceKey());

        infoRequestMap.put("sign", signValue);

        PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.getSignPhaseInfo(),
                infoRequestMap,
                new PaRecoredHttpCallBack<OcftSignPhaseRuleBean>() {
                    public static PatchChange changeQuickRedirect;

                    // List responses are ignored here, including the loading dialog.
                    @Override
                    public void onSuccessList(List successList) {
                    }

                    public void onSuccess(final OcftSignPhaseRuleBean bean) {
                        if (PatchDispatcher.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3801, new Class[]{OcftSignPhaseRuleBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        // "00000" is success. The phase is stored globally in
                        // CommonConstants.SignPhase, which signControl resets to an empty value at
                        // the start of every flow.
                        if ("00000".equals(bean.getResultCode())) {
                            final String signPhase = bean.getData().getSignPhase();
                            CommonConstants.SignPhase = signPhase;
                            // Phases "4" and "5" go straight to the rule check. Any other phase
                            // goes to the interceptor when one is set, for example phase "2" waits
                            // until the host calls execute(), and to the rule check directly when
                            // none is set.
                            if ("4".equals(signPhase) || "5".equals(signPhase)) {
                                manageCheckDoubleRecordRuleProxy(context, inputParams, recoredListener);
                            } else {
                                if (null != mSignControlInterceptor) {
                                    //检查控制页前是否有其他需要检测的流程
                                    SignControlLogic signControlLogic = new SignControlLogic() {
                                        public static PatchChange changeQuickRedirect;

                                        @Override
                                        public void execute() {
                                            if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3803, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            manageCheckDoubleRecordRuleProxy(context, inputParams, recoredListener);
                                        }
                                    };
                                    // The interceptor receives the raw phase string; if it never
                                    // calls execute(), the recording flow stops here and no
                                    // listener code is sent.
                                    mSignControlInterceptor.onSignControl(signPhase, signControlLogic);
                                } else {
                                    manageCheckDoubleRecordRuleProxy(context, inputParams, recoredListener);
                                }
                            }
                        } else {
                            // A non-success result code shows the server's message and ends
                            // tracking, but the listener is not called.
                            RecordTrack.endRecord("获取签名阶段信息错误");
                            PAFFToast.showCenter(bean.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        if (PatchDispatcher.proxy(new Object[]{new Integer(statusCode), msg}, this, changeQuickRedirect, false, 3800, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A transport failure reports the generic request error 102 to the
                        // listener before closing the dialog.
                        recoredListener.verifyListener(false, RECOREDSDK_TIP_REQUEST_ERROR);
                        RecordTrack.endRecord("获取签名阶段信息错误");
                        hideLoading();
                    }
                });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }


    /**
     * 获取规则参数
     *
     * @param inputParams 入参数信息
     * @return 规则参数
     */
    private Map getRemindRuleParamsDetail(PaRecordedInputParams inputParams) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{inputParams}, this, changeQuickRedirect, false, 3741, new Class[]{PaRecordedInputParams.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        // Builds the V2 rule request from the input params. The map starts as a RecordRuleParams
        // built from operateFrom; scalar fields are added, the map is signed, then the product,
        // clause and beneficiary lists are appended unsigned. The method also changes inputParams:
        // it may set a built product list and it sets isFirstMain flags.
        Map<String, Object> infoRequestMap = new RecordRuleParams(inputParams.getOperateFrom());
        String waitJionRoomId = getWaitJionRoomId();
        if (!TextUtils.isEmpty(waitJionRoomId)) {
            infoRequestMap.put("roomId", waitJionRoomId);
        }
        // With no product list, one main product is built from the flat payment, premium, period,
        // type and name fields and stored back on inputParams, so convertParamToRecordBeanV1 and
        // later calls see the same single-entry list.
        if (inputParams.getProductList() == null || inputParams.getProductList().size() == 0) {
            List<ProductInfo> productList = new ArrayList<>();
            ProductInfo productInfo = new ProductInfo();
            productInfo.setIsMain("Y");
            productInfo.setIsFirstMain("Y");
            productInfo.setPaymentNo(inputParams.getPaymentNo());
            productInfo.setEachPremium(inputParams.getEachPremium());
            productInfo.setPaymentPeriod(inputParams.getPaymentPeriod());
            productInfo.setInsurancePeriodType(inputParams.getInsurancePeriodType());
            productInfo.setInsurancePeriod(inputParams.getInsurancePeriod());
            productInfo.setProductType(inputParams.getProductType());
            productInfo.setProductName(inputParams.getProductName());
            if (!TextUtils.isEmpty(inputParams.getProductCode())) {
                productInfo.setProductCode(inputParams.getProductCode());
            }
            if (null != inputParams.getIsSaleDeathInsurance()) {
                productInfo.setSaleDeathInsurance(inputParams.getIsSaleDeathInsurance());
            }
            productList.add(productInfo);
            inputParams.setProductList(productList);
        }
        if (!TextUtils.isEmpty(inputParams.getApplicationRevenue())) {
            infoRequestMap.put("applicationRevenue", inputParams.getApplicationRevenue());
        }
        if (!TextUtils.isEmpty(inputParams.getMainInsurantRevenue())) {
            infoRequestMap.put("mainInsurantRevenue", inputParams.getMainInsurantRevenue());
        }
        if (!TextUtils.isEmpty(inputParams.getOtherInsurantRevenue())) {
            infoRequestMap.put("otherInsurantRevenue", inputParams.getOtherInsurantRevenue());
        }
        // Second-insured details are sent only when the flag is "Y"; any other value, null
        // included, is sent as "N" with no details.
        if ("Y".equals(inputParams.getHasSecondInsurant())) {
            //第二被保人
            infoRequestMap.put("hasSecondInsurant", inputParams.getHasSecondInsurant());
            infoRequestMap.put("insSecondIdType", inputParams.getInsSecondIdType());
            infoRequestMap.put("insSecondNo", inputParams.getInsSecondNo());
            infoRequestMap.put("insSecondName", inputParams.getInsSecondName());
            infoRequestMap.put("insSecondGender", inputParams.getInsSecondGender());
            infoRequestMap.put("insSecondAge", inputParams.getInsSecondAge());
            infoRequestMap.put("insSecondTel", inputParams.getInsSecondTel());
            infoRequestMap.put("insSecondAddress", inputParams.getInsSecondAddress());
            infoRequestMap.put("insSecondAppRelation", inputParams.getInsSecondAppRelation());
            infoRequestMap.put("applyAndinsSecondIsOne", inputParams.getApplyAndinsSecondIsOne());
        } else {
            infoRequestMap.put("hasSecondInsurant", "N");
        }
        // An empty or null flag is sent as "N"; any other value is sent as given, and only "Y"
        // also adds the other-insured details below.
        if (TextUtils.isEmpty(inputParams.getHasOtherInsurant())) {
            infoRequestMap.put("hasOtherInsurant", "N");
        } else {
            infoRequestMap.put("hasOtherInsurant", inputParams.getHasOtherInsurant());
        }
        if ("Y".equals(inputParams.getHasOtherInsurant())) {
            //是否有其他被保险人
            infoRequestMap.put("hasOtherInsurant", inputParams.getHasOtherInsurant());
            infoRequestMap.put("otherInsuranIdType", inputParams.getOtherInsuranIdType());
            infoRequestMap.put("otherInsurantNo", inputParams.getOtherInsurantNo());
            infoRequestMap.put("otherInsurantAge", inputParams.getOtherInsurantAge());
            infoRequestMap.put("otherInsurantGender", inputParams.getOtherInsurantGender());
            infoRequestMap.put("otherInsurantName", inputParams.getOtherInsurantName());
            infoRequestMap.put("otherInsurantBirthday", inputParams.getOtherInsurantBirthday());
            infoRequestMap.put("otherInsurantIndustry", inputParams.getOtherInsurantIndustry());
            infoRequestMap.put("otherInsurantTel", inputParams.getOtherInsurantTel());
            infoRequestMap.put("otherInsurantAddress", inputParams.getOtherInsurantAddress());
            infoRequestMap.put("otherToApplicationRelationShip", inputParams.getOtherToApplicationRelationShip());
            infoRequestMap.put("otherToMainInsurantRelationShip", inputParams.getOtherToMainInsurantRelationShip());
        }
        if (!inputParams.getisControlComplaintMoreThanTwo().equals("")) {
            infoRequestMap.put("isControlComplaintMoreThanTwo", inputParams.getisControlComplaintMoreThanTwo());
        }
        // These identity fields are put on every request, whatever their values.
        infoRequestMap.put("appId", inputParams.getAppId());
        infoRequestMap.put("companyNo", inputParams.getCompanyNo());
        infoRequestMap.put("orgCode", inputParams.getOrgCode());
        infoRequestMap.put("businessNo", inputParams.getBusinessNo());
        infoRequestMap.put("empName", inputParams.getEmpName());
        infoRequestMap.put("empNo", inputParams.getEmpNo());
        infoRequestMap.put("empIdType", inputParams.getEmpIdType());
        infoRequestMap.put("empIdNo", inputParams.getEmpIdNo());
        infoRequestMap.put("applicationName", inputParams.getApplicationName());
        infoRequestMap.put("appIdType", inputParams.getApplicationIdType());
        infoRequestMap.put("appIdNo", inputParams.getApplicationIdCardNo());
        if (!TextUtils.isEmpty(inputParams.getMainInsuranType())) {
            infoRequestMap.put("mainInsuranIdType", inputParams.getMainInsuranType());
        }
        if (!TextUtils.isEmpty(inputParams.getMainInsuranNo())) {
            infoRequestMap.put("mainInsuranIdNo", inputParams.getMainInsuranNo());
        }
        infoRequestMap.put("channelCode", inputParams.getChannelCode());
        // isNew is forced to "N" when the location-before-rule flag is "1" and recordMode is not
        // "1"; otherwise it is "N" only when the input says "N". Example: flag "1", recordMode "2"
        // gives "N"; flag "1", recordMode "1", isNew null gives "Y".
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && !"1".equals(inputParams.getRecordMode())) {
            infoRequestMap.put("isNew", "N");
        } else {
            if ("N".equals(inputParams.getIsNew())) {
                infoRequestMap.put("isNew", "N");
            } else {
                infoRequestMap.put("isNew", "Y");
            }
        }
        infoRequestMap.put("isSameOne", inputParams.getIsSameOne());
        if (!TextUtils.isEmpty(inputParams.getLocal())) {
            infoRequestMap.put("drLocation", inputParams.getLocal());
        }
        // locationCode is sent only in record mode "1" with the location-before-rule flag on and a
        // code present.
        if ("1".equals(inputParams.getRecordMode()) && "1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && !TextUtils.isEmpty(inputParams.getLocationCode())) {
            infoRequestMap.put("locationCode", inputParams.getLocationCode());
        }
        infoRequestMap.put("firstPremium", inputParams.getFirstPremium());

        infoRequestMap.put("insuranceChannel", inputParams.getThrowChannel());
        infoRequestMap.put("appInsRelation", inputParams.getInsureRelative());
        infoRequestMap.put("applicationAge", inputParams.getApplicationAge());
        infoRequestMap.put("mainInsurantAge", inputParams.getMainInsurantAge());
        if (inputParams.getInsureBirthDay() != null) {
            infoRequestMap.put("applicationBirthday", inputParams.getInsureBirthDay());
        }
        if (inputParams.getInsurerBirthDay() != null) {
            infoRequestMap.put("mainInsurantBirthday", inputParams.getInsurerBirthDay());
        }
        infoRequestMap.put("isControlRecord", inputParams.getIsControlRecord());
        infoRequestMap.put("isBaofRecord", inputParams.getIsBaofRecord());
        infoRequestMap.put("isSelfRec", inputParams.getIsSelfRec());
        // Without an applicant age, and unless isGoodStart is "Y", the request uses rule version
        // 1.0 with broadcast type 1. Otherwise the version comes from the "select_rule_mode"
        // preference (default "1.0") that saveLiveRecordActionData writes, read through
        // mApplicationContext.
        if (inputParams.getApplicationAge() == null && !TextUtils.equals("Y", inputParams.getIsGoodStart())) {
            infoRequestMap.put("ruleVersion", "1.0");
            infoRequestMap.put("broadcastType", "1");
        } else {
            infoRequestMap.put("ruleVersion", PaRecordedSPUtils.getString(mApplicationContext, "select_rule_mode", "1.0"));
            // 系统版本低于 Android 5.0 且使用2.0规则时，fileShowMode 固定为1
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && "2.0".equals(infoRequestMap.get("ruleVersion"))) {
                infoRequestMap.put("fileShowMode", "1");
            } else {
                infoRequestMap.put("fileShowMode", PaRecordedSPUtils.getString(mApplicationContext, "file_show_mode"));
            }
            // Version 1.0 always uses broadcast type 1 and drops fileShowMode so it is neither
            // sent nor signed. Example: preference "2.0" on Android 5.0 or later with
            // file_show_mode "0" sends ruleVersion 2.0, fileShowMode 0 and broadcastType 2.
            if ("1.0".equals(infoRequestMap.get("ruleVersion"))) {
                //双录前播报模板类型1 默认传1
                infoRequestMap.put("broadcastType", "1");
                infoRequestMap.remove("fileShowMode");
            } else {
                //2 是投保单内容播报
                infoRequestMap.put("broadcastType", "2");
            }
        }
        infoRequestMap.put("applicationGender", inputParams.getApplicatioGender());
        // sourceChannel is "1" only for that exact appId and "0" for every other value, null
        // included.
        if ("a001".equals(inputParams.getAppId())) {
            infoRequestMap.put("sourceChannel", "1");
        } else {
            infoRequestMap.put("sourceChannel", "0");
        }
        infoRequestMap.put("secondOrgName", inputParams.getSecondOrgName());
        infoRequestMap.put("isSecondEmp", inputParams.getIsSecondEmp());
        infoRequestMap.put("secondEmpIdType", inputParams.getSecondEmpIdType());
        infoRequestMap.put("secondEmpIdNo", inputParams.getSecondEmpIdNo());
        infoRequestMap.put("secondEmpName", inputParams.getSecondEmpName());
        if (!TextUtils.isEmpty(inputParams.getSecondEmpNo())) {
            infoRequestMap.put("secondEmpNo", inputParams.getSecondEmpNo());
        }
        infoRequestMap.put("insBeneType", inputParams.getInsBeneType());
        infoRequestMap.put("insSecondBeneType", inputParams.getInsSecondBeneType());
        infoRequestMap.put("applicationAddress", inputParams.getApplicationAddress());
        infoRequestMap.put("applicationIndustry", inputParams.getApplicationIndustry());
        infoRequestMap.put("applicationTel", inputParams.getApplicationTel());
        infoRequestMap.put("mainInsurantIndustry", inputParams.getMainInsurantIndustry());
        infoRequestMap.put("mainInsurantTel", inputParams.getMainInsurantTel());
        infoRequestMap.put("mainInsurantAddress", inputParams.getMainInsurantAddress());
        infoRequestMap.put("cashValue", inputParams.getCashValue());
        infoRequestMap.put("barCode", inputParams.getBarCode());
        infoRequestMap.put("recordMode", inputParams.getRecordMode());
        infoRequestMap.put("getRuleRole", inputParams.getGetRuleRole());
        // A people count of 0 means none was chosen, so the key is left out.
        int drPeopleNum = CommonConstants.DR_PEOPLE_NUM;
        if (drPeopleNum != 0) {
            infoRequestMap.put("drPeopleNum", drPeopleNum);
        }
        if (!TextUtils.isEmpty(inputParams.getMainInsurantGender())) {
            infoRequestMap.put("mainInsurantGender", inputParams.getMainInsurantGender());
        }
        if (!TextUtils.isEmpty(CommonConstants.DR_ROLE_LIST)) {
            infoRequestMap.put("drRoleList", CommonConstants.DR_ROLE_LIST);
        }
        if (!TextUtils.isEmpty(OcftLogHttpUtil.getInstance().getOperationCode())) {
            infoRequestMap.put("operationCode", OcftLogHttpUtil.getInstance().getOperationCode());
        }
        if (!StringUtil.isNullOrEmpty(inputParams.getPosType())) {
            infoRequestMap.put("posType", inputParams.getPosType());
        }
        if (!StringUtil.isNullOrEmpty(inputParams.getOperateFrom())) {
            infoRequestMap.put("operateFrom", inputParams.getOperateFrom());
        }
        //多音字开关
        if (CommonConstants.isSupportPolyphonic()){
            infoRequestMap.put("polyphonicControlSwitch","ON");
        }

        /*新远程双录权限、组合录制模式且角色数大于2时，上传角色组合*/
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority()) && CommonConstants.RECORD_MODE_COMBINATION
                && CommonConstants.DR_ROLE_NUM > 2) {
            // The role combination is sent only with new-remote authority "1", combination mode on
            // and more than two roles, and only when the combination is not empty.
            String combination = RecordEndPersonCtr.getInstance().getRoleCombination();
            if (!TextUtils.isEmpty(combination)) {
                infoRequestMap.put("executeRoleCombination", combination);
            }
        }

        // Mandatory fields from the stored mInputParams overwrite keys set above whenever they are
        // non-empty, so the stored params win over the argument for applicationAge, channelCode
        // and the other copied keys.
        setRequestMustParams(infoRequestMap);
        // Signed with the stored params' key; productList, clauseList and benesInfoList are added
        // after this line and so are not covered by the signature.
        String signValue = PaRecoredSignUtil.generateParamStr(infoRequestMap, mInputParams.getSceKey());
        PaLogger.d("initData: sing" + signValue);
        infoRequestMap.put("sign", signValue);
        /*productList 中只给一个主险标记 isFirstMain = Y*/
        if (inputParams.getProductList().size() != 1) {
            // Exactly one product gets isFirstMain "Y": the first main product whose type is not
            // "03", else the first main product of any type. Example: [main "03", rider, main
            // "01"] marks the third entry; [main "03", main "03"] marks the first. Flags already
            // set to "Y" are left as they are, and a list with no main product gets no new mark.
            boolean flag = true;
            //优先取第一个非死亡险主险
            for (ProductInfo item : inputParams.getProductList()) {
                if ("Y".equals(item.getIsMain()) && !"03".equals(item.getProductType())) {
                    item.setIsFirstMain("Y");
                    flag = false;
                    break;
                }
            }
            //没有则取第一个主险（包括死亡险）
            if (flag) {
                for (ProductInfo item : inputParams.getProductList()) {
                    if ("Y".equals(item.getIsMain())) {
                        item.setIsFirstMain("Y");
                        break;
                    }
                }
            }
        } else {
            // A single product is always marked, even when it is not flagged as main.
            inputParams.getProductList().get(0).setIsFirstMain("Y");
        }
        // The lists go in after signing, so changes made to them above do not alter the signature.
        infoRequestMap.put("productList", inputParams.getProductList());
        infoRequestMap.put("clauseList", inputParams.getClauseList());
        infoRequestMap.put("benesInfoList", inputParams.getBenesInfoList());
        return infoRequestMap;
    }


    private Map getRemindRuleParamsV1(PaRecordedInputParams inputParams) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{inputParams}, this, changeQuickRedirect, false, 3742, new Class[]{PaRecordedInputParams.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        Map<String, Object> infoRequestMap;
        // Plain map, unlike the V2 builder's RecordRuleParams, so nothing is seeded from
        // operateFrom.
        infoRequestMap = new HashMap<>();

        infoRequestMap.put("appId", inputParams.getAppId());
        infoRequestMap.put("companyNo", inputParams.getCompanyNo());
        infoRequestMap.put("orgCode", inputParams.getOrgCode());
        infoRequestMap.put("businessNo", inputParams.getBusinessNo());
        infoRequestMap.put("empName", inputParams.getEmpName());
        infoRequestMap.put("empNo", inputParams.getEmpNo());
        infoRequestMap.put("empIdType", inputParams.getEmpIdType());
        infoRequestMap.put("empIdNo", inputParams.getEmpIdNo());
        infoRequestMap.put("applicationName", inputParams.getApplicationName());
        infoRequestMap.put("appIdType", inputParams.getApplicationIdType());
        infoRequestMap.put("appIdNo", inputParams.getApplicationIdCardNo());
        infoRequestMap.put("mainInsuranIdType", inputParams.getMainInsuranType());
        infoRequestMap.put("mainInsuranIdNo", inputParams.getMainInsuranNo());
        // The V1 request always asks with isNew "Y", whatever the input says.
        infoRequestMap.put("isNew", "Y");
        infoRequestMap.put("isSameOne", inputParams.getIsSameOne());
        if (!TextUtils.isEmpty(inputParams.getLocal())) {
            infoRequestMap.put("drLocation", inputParams.getLocal());
        }
        // As in V2, the stored params' mandatory fields and signing key are used, and productList
        // is added after signing.
        setRequestMustParams(infoRequestMap);
        String signValue = PaRecoredSignUtil.generateParamStr(infoRequestMap, mInputParams.getSceKey());
        PaLogger.d("initData: sing" + signValue);
        infoRequestMap.put("sign", signValue);
        infoRequestMap.put("productList", inputParams.getProductList());
        return infoRequestMap;
    }


    /**
     * Builds the new-task bean used by the merged-order route in signControl;
     * mergeOrderGetSignPhaseInfo reads only its business number.
     */
    @NotNull
    private PaRecoredRecordListBean initParams(PaRecordedInputParams inputParams) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{inputParams}, this, changeQuickRedirect, false, 3747, new Class[]{PaRecordedInputParams.class}, PaRecoredRecordListBean.class);
        if (patchResult.isSupported) {
            return (PaRecoredRecordListBean) patchResult.result;
        }
        PaRecoredRecordListBean recordListBean = new PaRecoredRecordListBean();
        recordListBean.setEmpIdNo(inputParams.getEmpIdNo());
        recordListBean.setAppIdNo(inputParams.getApplicationIdCardNo());
        recordListBean.setMainInsuranIdNo(inputParams.getMainInsuranNo());
        recordListBean.setInsSecondNo(inputParams.getInsSecondNo());
        recordListBean.setBusinessNo(inputParams.getBusinessNo());
        recordListBean.setRecordMode(inputParams.getRecordMode());
        recordListBean.setOrgCode(inputParams.getOrgCode());
        recordListBean.setIsBaofRecord(inputParams.getIsBaofRecord());
        recordListBean.setIsControlRecord(inputParams.getIsControlRecord());
        recordListBean.setApplicationAge(inputParams.getApplicationAge());
        recordListBean.setIsSelfRec(inputParams.getIsSelfRec());
        recordListBean.setChannelCode(inputParams.getChannelCode());
        recordListBean.setInsuranceChannel(inputParams.getThrowChannel());
        recordListBean.setNewTask(true);
        return recordListBean;
    }


    /**
     * dealType is the number of orders still needing signatures, as counted by resolveData. With
     * 0, the home and search screens get verifyListener(true, 1001) and any other context goes
     * straight to the rule check. With 1 or more, the home screen shows the prompt fragment, the
     * search screen opens the prompt activity and reports 1001 when done, and other contexts open
     * the prompt activity and then run the rule check.
     */
    private void jumpSignControlPage(final Context context, final PaRecordedListener recordListener, List<MergeOrderSignPhaseBean.SignPhaseInfo.SignItem> signPhaseInfoList, int dealType) {
        if (PatchDispatcher.proxy(new Object[]{context, recordListener, signPhaseInfoList, new Integer(dealType)}, this, changeQuickRedirect, false, 3787, new Class[]{Context.class, PaRecordedListener.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (dealType < 1) {
            if (context != null && (context instanceof PaRecordedHomeActivity || context instanceof PaRecordedSearchActivity)) {
                recordListener.verifyListener(true, 1001);
            } else {
                manageCheckDoubleRecordRuleProxy(context, getInputParams(), recordListener);
            }
        } else if (dealType >= 1) {
            if (context != null && context instanceof PaRecordedHomeActivity) {
                openPaRecordBeforePrompt(recordListener, context, signPhaseInfoList);
            } else if (context instanceof PaRecordedSearchActivity) {
                //代办管控 新流程需要特殊处理下
                PaRecordBeforePromptActivity.startActivityCombination((Activity) context, getInputParams().getEmpNo(), signPhaseInfoList, new SignControlLogicNewFlow() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void execute(Context context) {
                        if (PatchDispatcher.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3856, new Class[]{Context.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ((Activity) context).finish();
                        // On the search screen the prompt activity is finished before 1001 is
                        // reported, so the host resumes on the search screen.
                        recordListener.verifyListener(true, 1001);
                    }
                });
            } else {
                // The context must be an Activity here; the cast fails otherwise. The rule check
                // afterwards runs with the context the prompt passes back, not the original one.
                PaRecordBeforePromptActivity.startActivityCombination((Activity) context, getInputParams().getEmpNo(), signPhaseInfoList, new SignControlLogicNewFlow() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void execute(Context context1) {
                        if (PatchDispatcher.proxy(new Object[]{context1}, this, changeQuickRedirect, false, 3857, new Class[]{Context.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        manageCheckDoubleRecordRuleProxy(context1, getInputParams(), recordListener);
                    }
                });
            }

        }

    }


    /**
     * Continuation handed to SignControlInterceptor; calling execute() resumes the rule check with
     * the context and params captured in getSignPhaseInfo.
     */
    public interface SignControlLogic {
        void execute();

    }


    /**
     * Continuation used by the prompt activity; it receives the context of the screen that
     * finished signing.
     */
    public interface SignControlLogicNewFlow {
        void execute(Context context);

    }


    /**
     * Retry limit for requestToken. Both callbacks retry while mRetryTime is 0 to 3, so a token
     * that keeps failing is requested five times: attempts 1 to 4 raise the count from 0 to 4, and
     * attempt 5 sees 4 > 3 and gives up.
     */
    private static final int MAX_RETRY_TIME = 3;


    /**
     * 跳转到待上传列表.
     */
    public static void jumpToWaitUploadFragment() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the home activity on the wait-upload tab; RecordCompleteManager handles the actual
        // navigation.
        Bundle extra = new Bundle();
        extra.putInt("home_index", PaRecordedHomeActivity.INDEX_WAIT_UPLOAD);
        RecordCompleteManager.getInstance().fromIgnoreToNext(PaRecordedHomeActivity.class, extra);
    }


    /**
     * Shows the signing prompt fragment already added to the activity under the tag "my_fragment".
     * The context must be a FragmentActivity, or the cast throws. If the fragment is missing,
     * false with 1001 is reported and nothing is shown; once every document is signed, the
     * fragment is removed and true with 1001 is reported.
     */
    private void openPaRecordBeforePrompt(PaRecordedListener recordListener, Context context, List<MergeOrderSignPhaseBean.SignPhaseInfo.SignItem> listSign) {
        if (PatchProxy.proxy(new Object[]{recordListener, context, listSign}, this, changeQuickRedirect, false, 3788, new Class[]{PaRecordedListener.class, Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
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
        fragment.setCheckDocumentSignCallback(new PaRecordBeforePromptFragment.CheckDocumentSignCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAllDocumentsAreSigned() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3858, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                manager.beginTransaction().remove(fragment).commit();
                if (null != recordListener) recordListener.verifyListener(true, 1001);
            }
        });
        manager.beginTransaction().show(fragment).commit();
    }


    /**
     * Maps the rule result code to an action. Codes 10006 and 10005 report 105 or 106 through the
     * SDK's static listener, not the listener argument; "00000" checks storage, reports success
     * and starts quality control; "14010" offers to open the pending task; anything else shows the
     * server message. Every branch except success uploads a failure event.
     */
    private void procRuleResponse(PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData resultBean, PaRecordedListener listener,
                                  final PaRecordedInputParams inputParams, final Context context) {
        if (PatchProxy.proxy(new Object[]{resultBean, listener, inputParams, context}, this, changeQuickRedirect, false, 3758, new Class[]{PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, PaRecordedListener.class, PaRecordedInputParams.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("10006".equals(resultBean.getResultCode())) {
            getInstance().getListener().verifyListener(true, RECOREDSDK_TIP_HAS_LOGGED);
            setSkyEyeUpload(inputParams.getBusinessNo(), resultBean.getResultCode(),
                    resultBean.getResultMsg());
        } else if ("10005".equals(resultBean.getResultCode())) {
            getInstance().getListener().verifyListener(true, RECOREDSDK_TIP_TOKEN_FAILURE);
            setSkyEyeUpload(inputParams.getBusinessNo(), resultBean.getResultCode(),
                    resultBean.getResultMsg());
        } else if ("00000".equals(resultBean.getResultCode())) {
            // The server states the storage needed as a numeric string. If external storage cannot
            // hold it, a toast names the amount and the method returns without calling any
            // listener.
            final String mobileCapacity = resultBean.getMobileCapacity();
            if (!PaRecoredFileUtil.isExternalStorageSpaceEnough(
                    PaRecoredStringUtils.stringParseToInt(mobileCapacity))) {
                PAFFToast.showCenter(context.getString(R.string.parecorded_capacity_tip,
                        PaRecoredStringUtils.stringParseToInt(mobileCapacity)));
                return;
            }
            // Sets the AI check flags from the business number before quality control reads them.
            isMergeOrBq(inputParams.getBusinessNo(), "");
            // Success is reported to the listener before quality control starts, so the host hears
            // 100 even if startQuality fails later.
            listener.verifyListener(true, RECOREDSDK_TIP_SUCCESS);
            Map<String, Object> map = new HashMap<>();
            map.put("条形码号", inputParams.getBusinessNo());
            map.put("录制开始结果", "成功");
            SkyEyeUtil.onEvent(context, "新建双录_内页", "信息填写页_点击_新建双录", map);
            startQuality(inputParams, resultBean, context);
        } else if ("14010".equals(resultBean.getResultCode())) {
            // The task already exists. The dialog cannot be cancelled: the positive button opens
            // the home screen on the wait-record tab and finishes the current screen, which must
            // be an Activity, while the negative button only closes the dialog.
            PaLogger.d("The record task has exist!!!");
            RecordTrack.endRecord("双录任务已存在");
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
                                    data.putInt("home_index", PaRecordedHomeActivity.INDEX_WAIT_RECORD);
                                    Intent i = new Intent(context, PaRecordedHomeActivity.class);
                                    i.putExtras(data);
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
            // Unknown codes show the server message and end tracking with it; the listener is not
            // called.
            PAFFToast.showCenter(resultBean.getResultMsg());
            RecordTrack.endRecord(resultBean.getResultMsg());
            setSkyEyeUpload(inputParams.getBusinessNo(), resultBean.getResultCode(),
                    resultBean.getResultMsg());
        }
    }


    /**
     * Gets the access token the V2 rule request needs, then calls getRemindRuleListProxy. The gray
     * route skips fetching and passes whatever token is stored, possibly null. Otherwise a stored
     * token is reused, and only a null token triggers a client-credentials request with the retry
     * budget of MAX_RETRY_TIME.
     */
    private void requestToken(final Context context, final PaRecordedInputParams inputParams,
                              final PaRecordedListener recoredListener) {
        if (PatchProxy.proxy(new Object[]{context, inputParams, recoredListener}, this, changeQuickRedirect, false, 3757, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CommonConstants.isGrayEnv()) {
            getRemindRuleListProxy(context, inputParams, recoredListener, CommonConstants.getToken());
            return;
        }

        if (null == CommonConstants.getToken()) {
            showLoading(context);
            Map<String, Object> bizParamsMap = new HashMap<>();
            // A client-credentials grant request; the secret sent depends on whether the
            // production environment is active.
            bizParamsMap.put("client_id", "CLIENT_ID_PLACEHOLDER");
            bizParamsMap.put("grant_type", "client_credentials");
            bizParamsMap.put("client_secret", CommonConstants.isPRDEnv() ? "PRD_CLIENT_SECRET_PLACEHOLDER" : "TEST_CLIENT_SECRET_PLACEHOLDER");

            String reqUrl = DrApiManager.getToken();

            // Each retry calls requestToken again, which sends a fresh request; the dialog is
            // already showing and is reused.
            PaRecoredRunnable task = new PaRecoredRunnable(reqUrl, 0, bizParamsMap, new PaRecoredHttpCallBack<TokenBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int code, String reason) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, 3883, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(code, reason);
                    // Retries while the count is at most 3; on giving up, the count is reset so
                    // the next flow starts with a full budget.
                    if (mRetryTime <= MAX_RETRY_TIME) {
                        mRetryTime++;
                        PaRecordedSDK.this.requestToken(context, inputParams, recoredListener);
                    } else {
                        mRetryTime = 0;
                        hideLoading();
                        RecordTrack.endRecord("请求token接口失败");
                        recoredListener.verifyListener(false, RECOREDSDK_TIP_REQUEST_ERROR);
                    }
                }

                @Override
                public void onSuccess(TokenBean resultBean) {
                    if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 3884, new Class[]{TokenBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(resultBean);
                    // A reply that is not ret "0" or has no access_token counts as a failure and
                    // uses the same budget; the check before incrementing matches the one in
                    // onFailure.
                    if (!"0".equals(resultBean.getRet()) || resultBean.getData().getAccess_token() == null) {
                        if (mRetryTime > MAX_RETRY_TIME) {
                            mRetryTime = 0;
                            hideLoading();
                            RecordTrack.endRecord("请求token接口失败");
                            recoredListener.verifyListener(false, RECOREDSDK_TIP_REQUEST_ERROR);
                            // Only this give-up path shows the server's ret and message to the
                            // user.
                            PAFFToast.showCenter("token请求异常：" + resultBean.getRet() + ": " + resultBean.getMsg());
                            return;
                        }
                        mRetryTime++;
                        PaRecordedSDK.this.requestToken(context, inputParams, recoredListener);
                    } else {
                        hideLoading();
                        // The token is stored before the rule request so that later flows skip
                        // fetching until something clears it.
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
            // A stored token is reused as it is; only a token-failure result clears it (see
            // manageCheckDoubleRecordRuleProxy).
            getRemindRuleListProxy(context, inputParams, recoredListener, CommonConstants.getToken());
        }
    }


    /**
     * Handles the merged-order signing reply. It needs "00000" and at least one item; it keeps
     * only items in phase 1, 2 or 3, records each kept order's phase in
     * CommonConstants.mergeSignPhaseItem, and passes the kept count to jumpSignControlPage.
     * Example: phases [1, 4, 3] keep two items and open the prompt; [4, 5] keeps none and goes on
     * to the rule check.
     */
    private void resolveData(String url, MergeOrderSignPhaseBean resultBean, Context context, PaRecordedListener recordListener) {
        if (PatchProxy.proxy(new Object[]{url, resultBean, context, recordListener}, this, changeQuickRedirect, false, 3786, new Class[]{String.class, MergeOrderSignPhaseBean.class, Context.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        MergeOrderSignPhaseBean.SignPhaseInfo signPhaseInfo = resultBean.getData();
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
                    // The map is created lazily here and cleared and set to null by signControl,
                    // so it only holds phases from the current flow.
                    if (CommonConstants.mergeSignPhaseItem == null) {
                        CommonConstants.mergeSignPhaseItem = new HashMap<>();
                    }
                    CommonConstants.mergeSignPhaseItem.put(sign.getBusinessNo(), sign.getSignPhase());
                }
            }
            jumpSignControlPage(context, recordListener, listSign, signCount);
            return;
        }
        // A failed code or an empty list shows the message, ends tracking and reports 102 when a
        // listener is given.
        PAFFToast.showCenter(resultBean.getResultMsg());
        RecordTrack.endRecord("合并双录单-签名信息数据为空");
        if (recordListener != null) {
            recordListener.verifyListener(false, RECOREDSDK_TIP_REQUEST_ERROR);
        }
    }


    /**
     * Applies a live-recording action item (mode "1"). fileShowMode "0" or "1" is written to the
     * "file_show_mode" preference that the V2 request sends; other values set the audio broadcast
     * type to a fixed label and leave the preference unchanged. broadcastType "1" or "2" stores
     * rule version 1.0 or 2.0; "0" sets the rule mode but leaves the preference.
     */
    private void saveLiveRecordActionData(Context context, ActionDataItem info) {
        if (PatchProxy.proxy(new Object[]{context, info}, this, changeQuickRedirect, false, 3780, new Class[]{Context.class, ActionDataItem.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonConstants.setLiveDoubleRecordAuthority("1");
        String fileShowMode = info.getFileShowMode();
        PaLogger.i("getActionConfig  recordMode 1  fileShowMode" + fileShowMode);
        if ("0".equals(fileShowMode) || "1".equals(fileShowMode)) {
            CommonConstants.setAudioBroadType(fileShowMode);
            // The preference is written from CommonConstants.AUDIO_BROAD_TYPE as read back after
            // the setter, not from fileShowMode directly.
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
        if (ruleMode != null && ("1".equals(ruleMode) || "2".equals(ruleMode) || "0".equals(ruleMode))) {
            OcftCommonUtil.setRuleMode(ruleMode);
            if ("1".equals(OcftCommonUtil.RULE_MODE)) {
                PaRecordedSPUtils.putString(context, "select_rule_mode", "1.0");
            } else if ("2".equals(OcftCommonUtil.RULE_MODE)) {
                PaRecordedSPUtils.putString(context, "select_rule_mode", "2.0");
            }
        }
    }


    /**
     * Applies a remote action item: the city-control flag is stored for every item, then the
     * record mode sets the remote authority flags as the comment below describes.
     */
    private void saveRemoteRecordAction(ActionDataItem actionDataItem) {
        if (PatchProxy.proxy(new Object[]{actionDataItem}, this, changeQuickRedirect, false, 3781, new Class[]{ActionDataItem.class}, Void.TYPE).isSupported) {
            return;
        }
        String remoteRecordType = actionDataItem.getRecordMode();
        PaLogger.i("getActionConfig  recordMode " + remoteRecordType);
        String isCityControl=actionDataItem.getIsCityControl();
        PaLogger.i("getActionConfig  isCityConntrol " + isCityControl);
        CommonConstants.setIsCityControl(isCityControl);

        // A null recordMode is treated as an empty string. Modes "2"/"3" and "4"/"5" set the two
        // remote flags to opposite values. Any other mode leaves both flags as they were.
        switch (remoteRecordType == null ? "" : remoteRecordType) {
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


    /**
     * Static, so this replaces the listener used by every flow in the process.
     */
    public static void setListener(PaRecordedListener listener) {
        PaRecordedSDK.listener = listener;
    }


    /**
     * Copies five stored fields into the map only when non-empty, overwriting same-named keys; the
     * phone number goes under "mobileNo". mInputParams must be set, or this throws.
     */
    private void setRequestMustParams(Map<String, Object> bizParamsMap) {
        if (PatchProxy.proxy(new Object[]{bizParamsMap}, this, changeQuickRedirect, false, 3764, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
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


    /**
     * Sends a failed-start tracking event under the same event and page names as the success event
     * in procRuleResponse, keyed by business number with the result code and message. It uses
     * mApplicationContext, so initContext must have run first.
     */
    private void setSkyEyeUpload(String businessNo, String resultCode, String resultMsg) {
        if (PatchProxy.proxy(new Object[]{businessNo, resultCode, resultMsg}, this, changeQuickRedirect, false, 3770, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("条形码号", businessNo);
        map.put("录制开始结果", "失败");
        map.put("失败类型", resultCode);
        map.put("失败原因", resultMsg);
        SkyEyeUtil.onEvent(mApplicationContext, "新建双录_内页", "信息填写页_点击_新建双录", map);
    }


    /**
     * Shows one of three messages: a fixed "cannot record" text when the data says isCanDR "0",
     * else the server's result message if any, else a fixed "not configured" text. Each one also
     * ends tracking with the same text.
     */
    private void showActionConfigErrorMsg(Context context, ActionConfigList actionConfigList) {
        if (PatchProxy.proxy(new Object[]{context, actionConfigList}, this, changeQuickRedirect, false, 3782, new Class[]{Context.class, ActionConfigList.class}, Void.TYPE).isSupported) {
            return;
        }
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


    /**
     * A one-button dialog showing the given text; the positive button just closes it.
     */
    private void showForceControlDialog(Context context, String control) {
        if (PatchProxy.proxy(new Object[]{context, control}, this, changeQuickRedirect, false, 3763, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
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
        // Clears the signing phase and merged-order phase map left by the previous flow, so
        // resolveData and getSignPhaseInfo start from nothing.
        CommonConstants.SignPhase = "";
        if (CommonConstants.mergeSignPhaseItem != null) {
            CommonConstants.mergeSignPhaseItem.clear();
            CommonConstants.mergeSignPhaseItem = null;
        }
        // Decides the route. Rule version 1.0 or no applicant age, channel "02"/"03" or POS type,
        // or an applicant id type other than "01" all go straight to the rule check; otherwise
        // merged orders fetch merged signing phases and single orders fetch their own. Example:
        // preference "2.0", age "45", channel "01", id type "01", not merged leads to
        // getSignPhaseInfo.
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
            if (isMergeOrOld) {
                mergeOrderGetSignPhaseInfo(context, initParams(inputParams), recoredListener);
            } else {
                getSignPhaseInfo(context, inputParams, recoredListener, CommonConstants.token);
            }
        }
    }


    /**
     * Returns the value last passed to setAccounter; it starts as an empty string.
     */
    public String getAccounter() {
        return accounter;
    }


    /**
     * Only the input params are dropped; the listener, dialog, room id and callbacks stay.
     * startRecord afterwards stops with a toast because no params are stored.
     */
    public void clear() {
        this.mInputParams = null;
    }



    /**
     * Starts quality control for a recording whose rules were accepted. It builds QualitySettings
     * and a string parameter map from the input params, optionally runs minimum-people detection
     * first, then starts QualityControl. Its callbacks send errors and success to home screen
     * tabs, mostly the wait-upload tab.
     */
    private void startQuality(final PaRecordedInputParams inputParams, final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData ruleRemindData, final Context context) {
        if (PatchProxy.proxy(new Object[]{inputParams, ruleRemindData, context}, this, changeQuickRedirect, false, 3760, new Class[]{PaRecordedInputParams.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The constructor takes thirteen values in a fixed order; the second employee, main
        // insured and second insured fields are set separately below.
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
        // userType and userId pick the person being checked. In the new remote mode, USER_TYPE "1"
        // to "4" selects the employee, applicant, main insured or second insured id, and any other
        // value leaves userId empty. Otherwise an insurance host uses the applicant with type "2",
        // and any other host uses the employee with type "1". Example: USER_TYPE "3" sends the
        // main insured's id.
        String userType = "2";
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
        // The second-employee details go in only when isSecondEmp is "Y"; the flag itself is
        // always sent.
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
        // Signing key from ULInsuranceHelper, not the session's key.
        map.put("secKey", ULInsuranceHelper.SEC_KEY);
        //校验对应录制模式是否使用AI质检
        boolean isAllPassAi = CommonConstants.getAiCheckByIndex(3);
        // AI check flags at positions 3 and 9 decide whether minimum-people detection runs first.
        // Neither set gives isPassAi 0 and skips detection; only 9 gives 2; 3 set, with or without
        // 9, gives 1. Detection runs in both non-zero cases.
        boolean isAllFailAi = CommonConstants.getAiCheckByIndex(9);
        int isPassAi = 0;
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
                            // Quality control starts only after detection succeeds; the detected
                            // people list is not passed on.
                            QualityControl.getInstance().startQualityControl(context, qualitySettings, ruleRemindData, new QualityControlCallback() {
                                @Override
                                public void onError(Context context, int errType, String msg) {
                                    // A video status error shows a fixed toast and uses the
                                    // message as the scheduling type that picks the home tab.
                                    // Other errors show the message if present; a cancelled AI
                                    // check sends non-insurance hosts to the wait-record tab, and
                                    // an upload-info error goes to the wait-upload tab.
                                    if (QualityControl.ErrorCode_RtcVideoStatus == errType) {
                                        PAFFToast.showCenter("文件视频处理失败，请重新录制。");
                                        jumpToWaitUploadFragment(msg);
                                    } else {
                                        if (null != msg) {
                                            PAFFToast.showCenter(msg);
                                        }
                                        if (QualityControl.ErrorCode_CancelAIQuality == errType) {
                                            //外部录制挂断跳转
                                            if (CommonConstants.HOST_TYPE != CommonConstants.USER_TYPE_INSURANCE) {
                                                Intent intent = new Intent(context, PaRecordedHomeActivity.class);
                                                intent.putExtra("home_index", PaRecordedHomeActivity.INDEX_WAIT_RECORD);
                                                context.startActivity(intent);
                                            }

                                        }
                                        if (QualityControl.ErrorCode_UploadInfo == errType) {
                                            jumpToWaitUploadFragment();
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(PaRecordedBaseBean baseBean) {
                                    // Success always ends on the wait-upload tab.
                                    jumpToWaitUploadFragment();
                                }
                            }, true, map);
                        }

                        @Override
                        public void onError(String error) {
                            // If detection fails, the error is shown and the remote recording
                            // session is torn down, so quality control never starts.
                            PAFFToast.showCenter(error);
                            RemoteRecordManager.getInstance().newDestroy();
                        }
                    }
            );
        } else {
            // Same error and success handling as above, without detection first.
            QualityControl.getInstance().startQualityControl(context, qualitySettings, ruleRemindData, new QualityControlCallback() {
                @Override
                public void onError(Context context, int errType, String msg) {
                    if (QualityControl.ErrorCode_RtcVideoStatus == errType) {
                        PAFFToast.showCenter("文件视频处理失败，请重新录制。");
                        jumpToWaitUploadFragment(msg);
                    } else {
                        if (null != msg) {
                            PAFFToast.showCenter(msg);
                        }
                        if (QualityControl.ErrorCode_CancelAIQuality == errType) {
                            //外部录制挂断跳转
                            if (CommonConstants.HOST_TYPE != CommonConstants.USER_TYPE_INSURANCE) {
                                Intent intent = new Intent(context, PaRecordedHomeActivity.class);
                                intent.putExtra("home_index", PaRecordedHomeActivity.INDEX_WAIT_RECORD);
                                context.startActivity(intent);
                            }
                        }
                        if (QualityControl.ErrorCode_UploadInfo == errType) {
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
        // Only the AI check type is copied; the rest of the pending bean keeps what
        // convertParamToRecordBeanV1 set.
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

        // Asks the server to switch the recording mode of a business number, signing with
        // ULInsuranceHelper.SEC_KEY instead of the session key. Role list and role combination are
        // sent only with the location-before-rule flag on, the combination only for modes "4"/"5"
        // in combination mode. The callback is called only on "00000"; failures show a toast and
        // end tracking.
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
            if (("4".equals(paParameter.getRecordMode()) || "5".equals(paParameter.getRecordMode()))
                    && CommonConstants.RECORD_MODE_COMBINATION) {
                String executeRoleCombination = RecordEndPersonCtr.getInstance().getRoleCombination();
                map.put("executeRoleCombination", executeRoleCombination);
            }
        }
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())//新远程权限，代表支持模式切换时选择 录制人数
                && CommonConstants.DR_PEOPLE_NUM != 0) {
            // Sent only with new-remote authority and a people count other than 0.
            map.put("drPeopleNum", CommonConstants.DR_PEOPLE_NUM);
        }
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, ULInsuranceHelper.SEC_KEY));
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, map, new PaRecoredHttpCallBack<UpdateInfo>() {

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3738, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no network it shows a toast and reports 101 to the static listener if one is set,
        // then returns false; callers must stop their flow on false.
        if (PaRecoredNetworkUtils.isNetworkAvailable(context)) {
            return true;
        } else {
            PaLogger.e("响应失败，请稍后再试");
            PAFFToast.showCenter("请检查网络连接");
            PaRecordedListener listener = PaRecordedSDK.getInstance().getListener();
            if (null != listener) {
                listener.verifyListener(false, RECOREDSDK_TIP_NETWORK_NO);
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
        // Fetches the action-control configuration and applies it to CommonConstants. The remote
        // authority flags are cleared before sending, and all recording data is reset when any
        // reply arrives. The callback is told only on success or on a transport failure;
        // login-state codes and rejected replies produce toasts or messages instead.
        showLoading(context);
        RecordTrack.recordEvent("获取行为管控");
        String url = DrApiManager.getActionConfig();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", inputParams.getAppId());
        map.put("companyNo", inputParams.getCompanyNo());
        if (!TextUtils.isEmpty(inputParams.getBarCode())) {
            map.put("barCode", inputParams.getBarCode());
        }
        map.put("orgCode", inputParams.getOrgCode());
        map.put("empNo", inputParams.getEmpNo());
        //第三方渠道
        if (CommonConstants.isPosType(inputParams.getDrType())) {
            // Same drType mapping as getSignPhaseInfo: "2" for POS type, "1" otherwise.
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
        // Sent as "applicantAge", the same key getSignPhaseInfo uses and different from the rule
        // request's "applicationAge".
        map.put("applicantAge", inputParams.getApplicationAge());
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, inputParams.getSceKey()));
        // Cleared before the request goes out, so the remote flags stay empty even if the request
        // then fails.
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
                // Success needs "00000", data with isCanDR "1" and a non-null action list; an
                // empty list falls through to the error message instead of the callback.
                if (info != null && info.getResultCode().equals("10006")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_has_login));
                } else if (info != null && info.getResultCode().equals("10005")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_login_invalid));
                } else if (info != null && TextUtils.equals(info.getResultCode(), "00000") && info.getData() != null && info.getData().getIsCanDR().equals("1") && info.getData().getActionData() != null) {
                    List<ActionDataItem> actionData = info.getData().getActionData();
                    if (actionData == null || actionData.size() < 1) {
                        PaLogger.i("getActionConfig data null");
                        showActionConfigErrorMsg(context, info);
                        return;
                    }

                    // Items are applied in order, so a later item of the same kind overwrites
                    // earlier settings. Example: remote items with modes "2" then "4" end with
                    // new-remote authority "1" and the older remote flag "0".
                    for (int i = 0; i < actionData.size(); i++) {
                        ActionDataItem itemBean = info.getData().getActionData().get(i);
                        if (itemBean != null) {
                            String recordMode = itemBean.getRecordMode();
                            PaLogger.i("getActionConfig onSuccess recordMode" + recordMode);
                            if ("1".equals(recordMode)) {
                                saveLiveRecordActionData(context, itemBean);
                            } else {
                                saveRemoteRecordAction(itemBean);
                            }
                        }
                    }

                    // Called only after every item has been applied, so the callback sees the
                    // updated CommonConstants.
                    callBack.onSuccess(info);
                } else {
                    PaLogger.i("getActionConfig fail");
                    showActionConfigErrorMsg(context, info);
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }


    /**
     * Null until initContext runs.
     */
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
        // Delegates to the six-argument overload with the loading dialog shown.
        getConfigurationInfo(context,token,appId,orgCode,listener,true);
    }


    /**
     * 获取业务配置信息
     * @param token 令牌，为空时不传
     * @param signKey 生成签名所用的密钥
     * @param callBack 回调
     */
    public void getDoubleRecordConfigInfo(Context context, String token, String orgCode,
                                          String empNo, String signKey, PaRecordedBaseListener callBack) {
        // 已有热修复补丁接管时直接返回
        if (PatchDispatcher.proxy(new Object[]{context, token, orgCode, empNo, signKey, callBack}, this,
                changeQuickRedirect, false, 3774,
                new Class[]{Context.class, String.class, String.class, String.class, String.class,
                        PaRecordedBaseListener.class}, void.class).isSupported) {
            return;
        }
        // Company and app ids come from DrManager's app info, not from the session params. The
        // signature covers companyNo, appId, deviceId, orgCode, empNo and token when present; the
        // two key lists are added after signing and are not covered. No dialog is shown here,
        // though the callbacks hide one.
        Map<String, Object> paramsMap = new HashMap<>();
        DrAppInfo drAppInfo = DrManager.getInstance().getDrAppInfo();
        paramsMap.put("companyNo", drAppInfo.getCompanyNo());
        paramsMap.put("appId", drAppInfo.getAppId());
        paramsMap.put("deviceId", OcftCommonUtil.getDeviceId(mApplicationContext));
        paramsMap.put("orgCode", orgCode);
        paramsMap.put("empNo", empNo);
        if (token != null) {
            paramsMap.put("token", token);
        }
        paramsMap.put("sign", PaRecoredSignUtil.generateParamStr(paramsMap, signKey));

        // Two lists of setting keys, one read at organisation level and one at employee level.
        // Adding a key to one list does not add it to the other, so a setting needed at both
        // levels must be added to both.
        List<String> orgConfigKeyList = new ArrayList<>();
        List<String> empConfigKeyList = new ArrayList<>();

        // 机构级配置项
        orgConfigKeyList.add("onlineUserLimitSwitch");
        orgConfigKeyList.add("heartbeatTime");
        orgConfigKeyList.add("showDoubleRecordType");
        orgConfigKeyList.add("videoDataDetectTime");
        orgConfigKeyList.add("applyCmdDelayTime");
        orgConfigKeyList.add("shouldShareInsuranceScript");
        orgConfigKeyList.add("AndroidEnableSysSpeech");
        orgConfigKeyList.add("AndroidEnableUrlSpeech");
        orgConfigKeyList.add("InsuranceChannelControl");
        orgConfigKeyList.add("AndroidFaceDetectSwitch");
        orgConfigKeyList.add("AndroidEnableServerRecord");
        orgConfigKeyList.add("AndroidVideoParamsType");
        orgConfigKeyList.add("TTSDividePlan");
        orgConfigKeyList.add("TTSDividePlanLen");
        orgConfigKeyList.add("recordUploadAiCheckControl");
        orgConfigKeyList.add("recordUploadAllPointControl");
        orgConfigKeyList.add("waterMode");
        orgConfigKeyList.add("videoTimeOut");
        orgConfigKeyList.add("screenTimeOut");
        orgConfigKeyList.add("timeoutDialogEnable");
        orgConfigKeyList.add("videoFrame");
        orgConfigKeyList.add("AndroidLogInfoEnable");
        orgConfigKeyList.add("AndroidFileShowScrollSpeed");
        orgConfigKeyList.add("AndroidFileShowNoFling");
        orgConfigKeyList.add("fastSpeechMan");
        orgConfigKeyList.add("fastSpeechWoman");
        orgConfigKeyList.add("isNewWatermark");
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_WATER_MARK_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_RECORD_WATER_MARK_LABEL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_QUALITY_WATER_MARK);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_LAYOUT_MODE);
        orgConfigKeyList.add("AndroidLocalLocationWatermark");
        orgConfigKeyList.add("AndroidLocalRecordWatermarkLabel");
        orgConfigKeyList.add("AndroidLocalQualityWatermark");
        orgConfigKeyList.add("AndroidLocalWatermarkControl");
        orgConfigKeyList.add("AndroidNoVoiceMinDBValue");
        orgConfigKeyList.add("AndroidIsChangeCameraResolution");
        orgConfigKeyList.add("AndroidMaximumNumberOfLogFiles");
        orgConfigKeyList.add("AndroidMaximumFileSize");
        orgConfigKeyList.add("AndroidLogFilesDiskQuota");
        orgConfigKeyList.add("AndroidLogZNSLFlag");
        orgConfigKeyList.add("screenFailToManual");
        orgConfigKeyList.add("AndroidNoVoiceForceControl");
        orgConfigKeyList.add("AndroidNoVoiceCheckTimeLength");
        orgConfigKeyList.add("AndroidUseRTCSpeech");
        orgConfigKeyList.add("AndroidAudioFileExpiredTime");
        orgConfigKeyList.add("AndroidResumeBtn");
        orgConfigKeyList.add(ConfigInfoDetailUtil.TTS_FIX_SPEAK_VOICE_CODE_NEW);
        orgConfigKeyList.add(ConfigInfoDetailUtil.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
        orgConfigKeyList.add(ConfigInfoDetailUtil.HARMONYOS_CHECK_YUV);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROIDLOCATIONMARKLEVEL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ENABLE_POLYPHONIC);
        orgConfigKeyList.add("AndroidDocumentScrollSpeed");
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROIDCERTAUTH);
        orgConfigKeyList.add(ConfigInfoDetailUtil.PEER_SWITCH);
        orgConfigKeyList.add(ConfigInfoDetailUtil.AICHECK);
        orgConfigKeyList.add(ConfigInfoDetailUtil.WEB_VIEW_PROCEED);
        orgConfigKeyList.add(ConfigInfoDetailUtil.DOCUMENT_AI_CHECK);
        orgConfigKeyList.add(ConfigInfoDetailUtil.FACE_RECOGNIZE_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.MONITOR_DATA_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_FACE_IMAGE_FAIL_LOG);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SET_SIGN_TIME);
        orgConfigKeyList.add(ConfigInfoDetailUtil.BROADCAST_DETECTION);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_INTERVAL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_RETRIES);
        orgConfigKeyList.add("faceSaveImageCheck");
        orgConfigKeyList.add("sameFrameFailTimes");
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_FIRST_INTERVAL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_MEMORY_MONITOR);
        orgConfigKeyList.add(ConfigInfoDetailUtil.FACE_DETECTION_INTERVAL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ENV_CHECK);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ASR_TTS_EXCEPTIONON);
        orgConfigKeyList.add(ConfigInfoDetailUtil.CERTIFICATE_DETECTION_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.CONVENIENT_NEW_TASK_PAGE);
        orgConfigKeyList.add(ConfigInfoDetailUtil.RECORD_MODE_COMBINATION);
        orgConfigKeyList.add(ConfigInfoDetailUtil.PRATISING_CERT_DETECT_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_SWITCH);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_SIMILARITY_SWITCH);
        orgConfigKeyList.add(ConfigInfoDetailUtil.FACE_SIMILARITY);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.PAD_VIDEO_RATIO);
        orgConfigKeyList.add(ConfigInfoDetailUtil.PAD_BITRATE_COMPRESS);
        orgConfigKeyList.add(ConfigInfoDetailUtil.LOCAL_LOG_UPLOAD_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.LOCAL_LOG_UPLOAD_INTERVAL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.FACE_IMAGE_WRITE_LOCAL_LOG_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SWITCH_ANDROID_DISABLE_OSAEC);
        orgConfigKeyList.add(ConfigInfoDetailUtil.OVER_SIXTY_APPLICANT_AGE);
        orgConfigKeyList.add(ConfigInfoDetailUtil.UNDER_SIXTY_APPLICANT_AGE);
        orgConfigKeyList.add(ConfigInfoDetailUtil.IS_DISTINGUISH_DOCUMENTS);
        orgConfigKeyList.add("getAllLocationsBeforeGetRule");
        orgConfigKeyList.add(ConfigInfoDetailUtil.RTC_HEART_BEAT);
        orgConfigKeyList.add("androidRecordFailedUploadLocalLog");
        orgConfigKeyList.add("countOfRecordFailedUpload");
        orgConfigKeyList.add("leaveContinueRecordTime");
        orgConfigKeyList.add("leaveContinueRecordCount");
        orgConfigKeyList.add("AndroidGetBaseEmuInfos");
        orgConfigKeyList.add("newEncodeSwitch");
        orgConfigKeyList.add("newEncodeError");
        orgConfigKeyList.add("closeDataHandler");
        orgConfigKeyList.add("dataMonitorTime");
        orgConfigKeyList.add("AndroidHotPatch");
        orgConfigKeyList.add("AndroidSynHotPatch");
        orgConfigKeyList.add("asrRecognizeUpload");
        orgConfigKeyList.add("remoteProblemsUpload");
        orgConfigKeyList.add("AndroidAsrVadTimeOut");
        orgConfigKeyList.add("AndroidAsrLowVolumeSet");
        orgConfigKeyList.add("AndroidLogCrashUpload");
        orgConfigKeyList.add("closeAppDataSwitch");
        orgConfigKeyList.add("AndroidCodecErrorUpload");
        orgConfigKeyList.add("pauseSwitch");
        orgConfigKeyList.add("AndroidWriteScreenVideo");
        orgConfigKeyList.add("AndroidAsrLowNoiseSet");
        orgConfigKeyList.add("continueRecordCompatibility");
        orgConfigKeyList.add("waitSignControl");
        orgConfigKeyList.add("AndroidHomeListError");
        orgConfigKeyList.add("ScreenRecordDeviceSwitch");
        orgConfigKeyList.add("AndroidAsrDelayTime");
        orgConfigKeyList.add("topNControl");
        orgConfigKeyList.add("AndroidAsrUploadWeekDay");
        orgConfigKeyList.add("asrIobsBucketKey");
        orgConfigKeyList.add("IobsTokenValidTime");
        orgConfigKeyList.add("RiskRecognizeAsrLog");
        orgConfigKeyList.add("androidEnableOldDomain");
        orgConfigKeyList.add("consolidationAiCheckControl");
        orgConfigKeyList.add("nativeOptionTimeConfig");
        orgConfigKeyList.add("enableNativeAutoScroll");
        orgConfigKeyList.add("AndroidNativeAutoScroll");
        orgConfigKeyList.add("occupationalCertificateClassName");
        orgConfigKeyList.add("loginCodeClassName");
        orgConfigKeyList.add("completeStatistic");
        orgConfigKeyList.add("LocalFaceDetectCountNorm");
        orgConfigKeyList.add("AndroidShowFilePreLoadFile");
        orgConfigKeyList.add("AndroidDeleteShowFilePreLoadFile");
        orgConfigKeyList.add("AndroidShowFileThreadCount");
        orgConfigKeyList.add("FaceImageSwitch");
        orgConfigKeyList.add("RTCUserIdSwitchSafeValue");

        // 员工级配置项
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_MEMORY_MONITOR);
        // Employee-level keys; this list also carries a few keys the organisation list lacks.
        empConfigKeyList.add("faceSaveImageCheck");
        empConfigKeyList.add("AndroidEnableSysSpeech");
        empConfigKeyList.add("AndroidEnableUrlSpeech");
        empConfigKeyList.add("InsuranceChannelControl");
        empConfigKeyList.add("AndroidFaceDetectSwitch");
        empConfigKeyList.add("AndroidEnableServerRecord");
        empConfigKeyList.add("AndroidVideoParamsType");
        empConfigKeyList.add("TTSDividePlan");
        empConfigKeyList.add("TTSDividePlanLen");
        empConfigKeyList.add("AndroidRecordUploadControl");
        empConfigKeyList.add("recordUploadAiCheckControl");
        empConfigKeyList.add("recordUploadAllPointControl");
        empConfigKeyList.add("waterMode");
        empConfigKeyList.add("videoTimeOut");
        empConfigKeyList.add("screenTimeOut");
        empConfigKeyList.add("timeoutDialogEnable");
        empConfigKeyList.add("videoFrame");
        empConfigKeyList.add("AndroidLogInfoEnable");
        empConfigKeyList.add("AndroidFileShowScrollSpeed");
        empConfigKeyList.add("AndroidFileShowNoFling");
        empConfigKeyList.add("fastSpeechMan");
        empConfigKeyList.add("fastSpeechWoman");
        empConfigKeyList.add("AndroidClearUploadStatusBusinessNo");
        empConfigKeyList.add("isNewWatermark");
        empConfigKeyList.add("showDoubleRecordType");
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_WATER_MARK_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_RECORD_WATER_MARK_LABEL);
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_QUALITY_WATER_MARK);
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_LAYOUT_MODE);
        empConfigKeyList.add("AndroidLocalRecordWatermarkLabel");
        empConfigKeyList.add("AndroidLocalQualityWatermark");
        empConfigKeyList.add("AndroidLocalLocationWatermark");
        empConfigKeyList.add("AndroidLocalWatermarkControl");
        empConfigKeyList.add("AndroidNoVoiceMinDBValue");
        empConfigKeyList.add("AndroidIsChangeCameraResolution");
        empConfigKeyList.add("AndroidMaximumNumberOfLogFiles");
        empConfigKeyList.add("AndroidMaximumFileSize");
        empConfigKeyList.add("AndroidLogFilesDiskQuota");
        empConfigKeyList.add("AndroidLogZNSLFlag");
        empConfigKeyList.add("screenFailToManual");
        empConfigKeyList.add("AndroidNoVoiceForceControl");
        empConfigKeyList.add("AndroidNoVoiceCheckTimeLength");
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_FIRST_INTERVAL);
        empConfigKeyList.add("leaveContinueRecordTime");
        empConfigKeyList.add("leaveContinueRecordCount");
        empConfigKeyList.add("AndroidUseRTCSpeech");
        empConfigKeyList.add("AndroidAudioFileExpiredTime");
        empConfigKeyList.add("AndroidResumeBtn");
        empConfigKeyList.add(ConfigInfoDetailUtil.TTS_FIX_SPEAK_VOICE_CODE_NEW);
        empConfigKeyList.add(ConfigInfoDetailUtil.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
        empConfigKeyList.add(ConfigInfoDetailUtil.HARMONYOS_CHECK_YUV);
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROIDLOCATIONMARKLEVEL);
        empConfigKeyList.add(ConfigInfoDetailUtil.ENABLE_POLYPHONIC);
        empConfigKeyList.add("AndroidDocumentScrollSpeed");
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROIDCERTAUTH);
        empConfigKeyList.add(ConfigInfoDetailUtil.PEER_SWITCH);
        empConfigKeyList.add(ConfigInfoDetailUtil.AICHECK);
        empConfigKeyList.add(ConfigInfoDetailUtil.WEB_VIEW_PROCEED);
        empConfigKeyList.add(ConfigInfoDetailUtil.DOCUMENT_AI_CHECK);
        empConfigKeyList.add(ConfigInfoDetailUtil.FACE_RECOGNIZE_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.MONITOR_DATA_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_FACE_IMAGE_FAIL_LOG);
        empConfigKeyList.add(ConfigInfoDetailUtil.SET_SIGN_TIME);
        empConfigKeyList.add(ConfigInfoDetailUtil.BROADCAST_DETECTION);
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_INTERVAL);
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_RETRIES);
        empConfigKeyList.add(ConfigInfoDetailUtil.FACE_DETECTION_INTERVAL);
        empConfigKeyList.add(ConfigInfoDetailUtil.ENV_CHECK);
        empConfigKeyList.add(ConfigInfoDetailUtil.ASR_TTS_EXCEPTIONON);
        empConfigKeyList.add(ConfigInfoDetailUtil.CERTIFICATE_DETECTION_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.CONVENIENT_NEW_TASK_PAGE);
        empConfigKeyList.add(ConfigInfoDetailUtil.RECORD_MODE_COMBINATION);
        empConfigKeyList.add(ConfigInfoDetailUtil.PRATISING_CERT_DETECT_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_SWITCH);
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_SIMILARITY_SWITCH);
        empConfigKeyList.add(ConfigInfoDetailUtil.FACE_SIMILARITY);
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.PAD_VIDEO_RATIO);
        empConfigKeyList.add(ConfigInfoDetailUtil.PAD_BITRATE_COMPRESS);
        empConfigKeyList.add(ConfigInfoDetailUtil.LOCAL_LOG_UPLOAD_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.LOCAL_LOG_UPLOAD_INTERVAL);
        empConfigKeyList.add(ConfigInfoDetailUtil.FACE_IMAGE_WRITE_LOCAL_LOG_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.SWITCH_ANDROID_DISABLE_OSAEC);
        empConfigKeyList.add(ConfigInfoDetailUtil.OVER_SIXTY_APPLICANT_AGE);
        empConfigKeyList.add(ConfigInfoDetailUtil.UNDER_SIXTY_APPLICANT_AGE);
        empConfigKeyList.add(ConfigInfoDetailUtil.IS_DISTINGUISH_DOCUMENTS);
        empConfigKeyList.add("getAllLocationsBeforeGetRule");
        empConfigKeyList.add("sameFrameFailTimes");
        empConfigKeyList.add(ConfigInfoDetailUtil.RTC_HEART_BEAT);
        empConfigKeyList.add("androidRecordFailedUploadLocalLog");
        empConfigKeyList.add("countOfRecordFailedUpload");
        empConfigKeyList.add("AndroidGetBaseEmuInfos");
        empConfigKeyList.add("newEncodeSwitch");
        empConfigKeyList.add("newEncodeError");
        empConfigKeyList.add("closeDataHandler");
        empConfigKeyList.add("dataMonitorTime");
        empConfigKeyList.add("asrRecognizeUpload");
        empConfigKeyList.add("AndroidHotPatch");
        empConfigKeyList.add("AndroidSynHotPatch");
        empConfigKeyList.add("remoteProblemsUpload");
        empConfigKeyList.add("AndroidAsrVadTimeOut");
        empConfigKeyList.add("AndroidAsrLowVolumeSet");
        empConfigKeyList.add("AndroidLogCrashUpload");
        empConfigKeyList.add("closeAppDataSwitch");
        empConfigKeyList.add("AndroidCodecErrorUpload");
        empConfigKeyList.add("pauseSwitch");
        empConfigKeyList.add("AndroidWriteScreenVideo");
        empConfigKeyList.add("AndroidAsrLowNoiseSet");
        empConfigKeyList.add("continueRecordCompatibility");
        empConfigKeyList.add("waitSignControl");
        empConfigKeyList.add("AndroidHomeListError");
        empConfigKeyList.add("ScreenRecordDeviceSwitch");
        empConfigKeyList.add("AndroidAsrDelayTime");
        empConfigKeyList.add("topNControl");
        empConfigKeyList.add("AndroidAsrUploadWeekDay");
        empConfigKeyList.add("asrIobsBucketKey");
        empConfigKeyList.add("IobsTokenValidTime");
        empConfigKeyList.add("RiskRecognizeAsrLog");
        empConfigKeyList.add("androidEnableOldDomain");
        empConfigKeyList.add("consolidationAiCheckControl");
        empConfigKeyList.add("nativeOptionTimeConfig");
        empConfigKeyList.add("enableNativeAutoScroll");
        empConfigKeyList.add("AndroidNativeAutoScroll");
        empConfigKeyList.add("androidEnableOldDomain");
        empConfigKeyList.add("occupationalCertificateClassName");
        empConfigKeyList.add("loginCodeClassName");
        empConfigKeyList.add("LocalFaceDetectCountNorm");
        empConfigKeyList.add("AndroidShowFilePreLoadFile");
        empConfigKeyList.add("AndroidDeleteShowFilePreLoadFile");
        empConfigKeyList.add("AndroidShowFileThreadCount");
        empConfigKeyList.add("FaceImageSwitch");

        // Added after signing, so the lists can change without changing the signature.
        paramsMap.put("orgConfigKeyList", orgConfigKeyList);
        paramsMap.put("empConfigKeyList", empConfigKeyList);

        String url = DrApiManager.getDoubleRecordConfigInfo();
        PaRecoredRunnable runnable = new PaRecoredRunnable(url,
                paramsMap, new PaRecoredHttpCallBack<PaRecordedConfigInfo>() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onFailure(int errCode, String msg) {
                if (PatchDispatcher.proxy(new Object[]{new Integer(errCode), msg}, this, changeQuickRedirect,
                        false, 3822, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                super.onFailure(errCode, msg);
                PaRecordedSDK.this.hideLoading();
                callBack.onFailure(msg);
            }

            @Override
            public void onSuccessList(List<PaRecordedConfigInfo> mPaRecordedConfigInfo) {
                if (PatchDispatcher.proxy(new Object[]{mPaRecordedConfigInfo}, this, changeQuickRedirect,
                        false, 3821, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                PaRecordedSDK.this.hideLoading();
                super.onSuccessList(mPaRecordedConfigInfo);
            }

            @Override
            public void onSuccess(PaRecordedConfigInfo mPaRecordedConfigInfo) {
                if (PatchDispatcher.proxy(new Object[]{mPaRecordedConfigInfo}, this, changeQuickRedirect,
                        false, 3823, new Class[]{PaRecordedConfigInfo.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccess(mPaRecordedConfigInfo);
                PaRecordedSDK.this.hideLoading();
                // Login-state codes 10006 and 10005 show their toasts and return without calling
                // back; any other non-success code shows the server message, also without a
                // callback.
                if (mPaRecordedConfigInfo.getResultCode().equals("10006")){
                    PAFFToast.showCenter(context.getString(R.string.ocft_has_login));
                    return;
                }
                if (mPaRecordedConfigInfo.getResultCode().equals("10005")){
                    PAFFToast.showCenter(context.getString(R.string.ocft_login_invalid));
                    return;
                }
                if ("00000".equals(mPaRecordedConfigInfo.getResultCode())) {
                    callBack.onSuccess(mPaRecordedConfigInfo);
                } else {
                    PAFFToast.showCenter(mPaRecordedConfigInfo.getResultMsg());
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }


    public int getEnvCode() {
        return envCode;
    }


    public PaRecordedInputParams getInputParams() {
        return mInputParams;
    }


    public PaRecordedListener getListener() {
        return listener;
    }


    /**
     * Checks a verify token with the server, signed with ULInsuranceHelper.SEC_KEY. Success needs
     * an outer "00000" and a data field that decrypts with AES into a base bean that is also
     * "00000"; the listener then receives the outer bean, not the decrypted one. Any exception
     * during decryption or parsing reports a fixed failure message.
     */
    public void getTokenAuth(Context context, String verifyToken, String verifyParam, boolean showLoading, final PaRecordedBaseListener paRecordedBaseListener) {
        if (PatchDispatcher.dispatch(new Object[]{context, verifyToken, verifyParam, new Byte(showLoading ? (byte) 1 : (byte) 0), paRecordedBaseListener}, this, changeQuickRedirect, false, 3779, new Class[]{Context.class, String.class, String.class, Boolean.TYPE, PaRecordedBaseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showLoading) {
            showLoading(context);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("verifyToken", verifyToken);
        paramsMap.put("verifyParam", verifyParam);
        paramsMap.put("appId", ULInsuranceHelper.APP_ID);
        paramsMap.put("companyNo", ULInsuranceHelper.COMPANY_NO);
        paramsMap.put("sign", PaRecoredSignUtil.generateParamStr(paramsMap, ULInsuranceHelper.SEC_KEY));
        PaRecoredRunnable run = new PaRecoredRunnable(DrApiManager.getTokenAuth(), paramsMap, new PaRecoredHttpCallBack<OcftTokenAuthBean>() {
            public static PatchChange changeQuickRedirect;

            public void onSuccess(OcftTokenAuthBean ocftTokenAuthBean) {
                if (PatchDispatcher.dispatch(new Object[]{ocftTokenAuthBean}, this, changeQuickRedirect, false, 3843, new Class[]{OcftTokenAuthBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(ocftTokenAuthBean);
                PaRecordedSDK.this.hideLoading();
                try {
                    if (!"00000".equals(ocftTokenAuthBean.getResultCode())) {
                        paRecordedBaseListener.onFailure(ocftTokenAuthBean.getResultMsg());
                        return;
                    }
                    String info = DrEncryptUtils.decryptInfoWithAes(ocftTokenAuthBean.getData());
                    PaRecordedBaseBean baseBean = new Gson().fromJson(info, PaRecordedBaseBean.class);
                    if ("00000".equals(baseBean.getResultCode())) {
                        paRecordedBaseListener.onSuccess(ocftTokenAuthBean);
                    } else {
                        paRecordedBaseListener.onFailure(baseBean.getResultMsg());
                    }
                } catch (Exception e) {
                    paRecordedBaseListener.onFailure("鉴权失败");
                }
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchDispatcher.dispatch(new Object[]{list}, this, changeQuickRedirect, false, 3841, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(list);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(statusCode), errorMessage}, this, changeQuickRedirect, false, 3842, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(statusCode, errorMessage);
                PaRecordedSDK.this.hideLoading();
                if (paRecordedBaseListener != null) {
                    paRecordedBaseListener.onFailure(errorMessage);
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(run);
    }


    /**
     * Posts the given params as they are, with no signing here, so the caller must include any
     * signature. The dialog is shown before the network check and hidden again when there is no
     * network.
     */
    public void getSaveConsolidationDoubleDetail(Context context, Map<String, Object> params, final PaRecordedBaseListener<SaveConsolidationDoubleDetailBean> paRecordedBaseListener) {
        if (PatchDispatcher.dispatch(new Object[]{context, params, paRecordedBaseListener}, this, changeQuickRedirect, false, 3784, new Class[]{Context.class, Map.class, PaRecordedBaseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(context);
        if (!PaRecoredNetworkUtils.isNetworkAvailable(context)) {
            hideLoading();
            paRecordedBaseListener.onFailure("网络未连接，请检查网络");
            return;
        }
        PaRecoredRunnable run = new PaRecoredRunnable(DrApiManager.getSaveConsolidationDoubleDetail(), params, new PaRecoredHttpCallBack<SaveConsolidationDoubleDetailBean>() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onSuccess(SaveConsolidationDoubleDetailBean saveConsolidationDoubleDetailBean) {
                if (PatchDispatcher.dispatch(new Object[]{saveConsolidationDoubleDetailBean}, this, changeQuickRedirect, false, 3851, new Class[]{SaveConsolidationDoubleDetailBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(saveConsolidationDoubleDetailBean);
                PaRecordedSDK.this.hideLoading();
                // 10006 and 10005 only show toasts; the listener is not told for those codes.
                if (saveConsolidationDoubleDetailBean.getResultCode().equals("10006")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_has_login));
                } else if (saveConsolidationDoubleDetailBean.getResultCode().equals("10005")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_login_invalid));
                } else if ("00000".equals(saveConsolidationDoubleDetailBean.getResultCode())) {
                    paRecordedBaseListener.onSuccess(saveConsolidationDoubleDetailBean);
                } else {
                    paRecordedBaseListener.onFailure(saveConsolidationDoubleDetailBean.getResultMsg());
                }
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchDispatcher.dispatch(new Object[]{list}, this, changeQuickRedirect, false, 3849, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(list);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(statusCode), errorMessage}, this, changeQuickRedirect, false, 3850, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(statusCode, errorMessage);
                PaRecordedSDK.this.hideLoading();
                paRecordedBaseListener.onFailure(errorMessage);
            }
        });
        PaRecoredHttpManager.getInstance().execute(run);
    }


    /**
     * Fetches the role configuration of a business number, signed with ULInsuranceHelper.SEC_KEY.
     * The TreeMap keeps keys sorted. The reply goes to the listener without a result-code check,
     * and the listener runs before the dialog is hidden.
     */
    public void getRoleInfo(Context context, String businessNo, String companyNo, final PaRecordedBaseListener paRecordedBaseListener) {
        if (PatchDispatcher.dispatch(new Object[]{context, businessNo, companyNo, paRecordedBaseListener}, this, changeQuickRedirect, false, 3776, new Class[]{Context.class, String.class, String.class, PaRecordedBaseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("获取房间人数");
        showLoading(context);
        Map<String, Object> mapValue = new TreeMap<>();
        mapValue.put("appId", ULInsuranceHelper.APP_ID);
        mapValue.put("companyNo", companyNo);
        mapValue.put("businessNo", businessNo);
        mapValue.put("sign", PaRecoredSignUtil.generateParamStr(mapValue, ULInsuranceHelper.SEC_KEY));
        PaRecoredRunnable run = new PaRecoredRunnable(DrApiManager.getRoleConfig(), mapValue, new PaRecoredHttpCallBack<RecordRoleBean>() {
            public static PatchChange changeQuickRedirect;

            public void onSuccess(RecordRoleBean recordBaseBeanAPIResult) {
                if (PatchDispatcher.dispatch(new Object[]{recordBaseBeanAPIResult}, this, changeQuickRedirect, false, 3829, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(recordBaseBeanAPIResult);
                paRecordedBaseListener.onSuccess(recordBaseBeanAPIResult);
                PaRecordedSDK.this.hideLoading();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(statusCode), errorMessage}, this, changeQuickRedirect, false, 3828, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(statusCode, errorMessage);
                paRecordedBaseListener.onFailure(errorMessage);
                RecordTrack.endRecord(errorMessage);
                PaRecordedSDK.this.hideLoading();
            }
        });
        PaRecoredHttpManager.getInstance().execute(run);
    }


    /**
     * Same request as getRoleInfo, but ids and signing key come from the given params, and the
     * dialog is hidden before the listener runs.
     */
    public void getRole(Context context, PaRecordedInputParams paRecordedInputParams, final PaRecordedBaseListener paRecordedBaseListener) {
        if (PatchDispatcher.dispatch(new Object[]{context, paRecordedInputParams, paRecordedBaseListener}, this, changeQuickRedirect, false, 3775, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedBaseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(context);
        RecordTrack.recordEvent("获取房间人数");
        Map<String, Object> mapValue = new TreeMap<>();

        mapValue.put("appId", paRecordedInputParams.getAppId());
        mapValue.put("companyNo", paRecordedInputParams.getCompanyNo());
        mapValue.put("businessNo", paRecordedInputParams.getBusinessNo());
        mapValue.put("sign", PaRecoredSignUtil.generateParamStr(mapValue, paRecordedInputParams.getSceKey()));
        PaRecoredRunnable run = new PaRecoredRunnable(DrApiManager.getRoleConfig(), mapValue, new PaRecoredHttpCallBack<RecordRoleBean>() {
            public static PatchChange changeQuickRedirect;

            public void onSuccess(RecordRoleBean recordBaseBeanAPIResult) {
                if (PatchDispatcher.dispatch(new Object[]{recordBaseBeanAPIResult}, this, changeQuickRedirect, false, 3826, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(recordBaseBeanAPIResult);
                PaRecordedSDK.this.hideLoading();
                paRecordedBaseListener.onSuccess(recordBaseBeanAPIResult);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(statusCode), errorMessage}, this, changeQuickRedirect, false, 3825, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(statusCode, errorMessage);
                PaRecordedSDK.this.hideLoading();
                paRecordedBaseListener.onFailure(errorMessage);
            }
        });
        PaRecoredHttpManager.getInstance().execute(run);
    }


    /**
     * The map must contain "businessNo"; its value is set on tracking before anything else and
     * throws if missing. The map is sent unsigned. Without a network only a toast and tracking
     * follow, with no callback; login-state codes go to the static listener as 105 or 106 with
     * isLogin true.
     */
    public void getRecordInfo(Context context, Map map, final PaRecordedInfoParamListener paRecordedInfoParamListener) {
        if (PatchDispatcher.dispatch(new Object[]{context, map, paRecordedInfoParamListener}, this, changeQuickRedirect, false, 3754, new Class[]{Context.class, Map.class, PaRecordedInfoParamListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.setBusinessNo(map.get("businessNo").toString());
        RecordTrack.recordEvent("获取扫码表信息");
        if (!PaRecoredNetworkUtils.isNetworkAvailable(context)) {
            PAFFToast.showCenter("网络未连接，请检查网络");
            RecordTrack.endRecord("网络未连接，请检查网络");
            return;
        }
        showLoading(context);
        String url = DrApiManager.getRecordInfoUrlV1();
        PaRecoredRunnable run = new PaRecoredRunnable(url, map, new PaRecoredHttpCallBack<RecordInfoParamBean>() {
            public static PatchChange changeQuickRedirect;

            public void onSuccess(RecordInfoParamBean recordBaseBeanAPIResult) {
                if (PatchDispatcher.dispatch(new Object[]{recordBaseBeanAPIResult}, this, changeQuickRedirect, false, 3872, new Class[]{RecordInfoParamBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(recordBaseBeanAPIResult);
                PaRecordedSDK.this.hideLoading();
                if ("10006".equals(recordBaseBeanAPIResult.getResultCode())) {
                    PaRecordedSDK.getInstance().getListener().verifyListener(true, RECOREDSDK_TIP_HAS_LOGGED);
                } else if ("10005".equals(recordBaseBeanAPIResult.getResultCode())) {
                    PaRecordedSDK.getInstance().getListener().verifyListener(true, RECOREDSDK_TIP_TOKEN_FAILURE);
                } else if ("00000".equals(recordBaseBeanAPIResult.getResultCode())) {
                    paRecordedInfoParamListener.onSuccess(recordBaseBeanAPIResult);
                } else {
                    PAFFToast.showCenter(recordBaseBeanAPIResult.getResultMsg());
                    RecordTrack.endRecord(recordBaseBeanAPIResult.getResultMsg());
                }
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchDispatcher.dispatch(new Object[]{list}, this, changeQuickRedirect, false, 3870, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(list);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(statusCode), errorMessage}, this, changeQuickRedirect, false, 3871, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(statusCode, errorMessage);
                PaRecordedSDK.this.hideLoading();
                paRecordedInfoParamListener.onFailure(errorMessage);
            }
        });
        PaRecoredHttpManager.getInstance().execute(run);
    }


    /**
     * Product-type lookup; the map is sent unsigned. Without a network the dialog is closed and a
     * toast shown, but the callback is not told.
     */
    public void getProductType(final Context context, Map map, final PaRecordedGetProductListener productTypeCallBack) {
        if (PatchDispatcher.dispatch(new Object[]{context, map, productTypeCallBack}, this, changeQuickRedirect, false, 3755, new Class[]{Context.class, Map.class, PaRecordedGetProductListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("获取产品类型");
        showLoading(context);
        if (!PaRecoredNetworkUtils.isNetworkAvailable(context)) {
            hideLoading();
            PAFFToast.showCenter("网络未连接，请检查网络");
            return;
        }
        String url = DrApiManager.getProductTypeUrl();
        PaRecoredRunnable run = new PaRecoredRunnable(url, map, new PaRecoredHttpCallBack<ProductTypeBean>() {
            public static PatchChange changeQuickRedirect;

            public void onSuccess(ProductTypeBean productTypeBean) {
                if (PatchDispatcher.dispatch(new Object[]{productTypeBean}, this, changeQuickRedirect, false, 3876, new Class[]{ProductTypeBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(productTypeBean);
                PaRecordedSDK.this.hideLoading();
                // Login-state codes show toasts only; other failures show and track the message,
                // and the callback is told only on transport failure.
                if (productTypeBean.getResultCode().equals("10006")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_has_login));
                } else if (productTypeBean.getResultCode().equals("10005")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_login_invalid));
                } else if ("00000".equals(productTypeBean.getResultCode())) {
                    productTypeCallBack.onSuccess(productTypeBean);
                } else {
                    PAFFToast.showCenter(productTypeBean.getResultMsg());
                    RecordTrack.endRecord(productTypeBean.getResultMsg());
                }
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchDispatcher.dispatch(new Object[]{list}, this, changeQuickRedirect, false, 3874, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(list);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(statusCode), errorMessage}, this, changeQuickRedirect, false, 3875, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(statusCode, errorMessage);
                PaRecordedSDK.this.hideLoading();
                productTypeCallBack.onFailure(errorMessage);
            }
        });
        PaRecoredHttpManager.getInstance().execute(run);

    }


    /**
     * Enum configuration lookup; unlike getProductType, a missing network and server-side failures
     * both reach the listener's onFailure.
     */
    public void getMultipleEmuInfoList(final Context context, Map<String, Object> map, final PaRecordedGetMulitiEmuInfoBeanListener paRecordedGetMulitiEmuInfoBeanListener) {
        if (PatchDispatcher.dispatch(new Object[]{context, map, paRecordedGetMulitiEmuInfoBeanListener}, this, changeQuickRedirect, false, 3756, new Class[]{Context.class, Map.class, PaRecordedGetMulitiEmuInfoBeanListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(context);
        RecordTrack.recordEvent("获取枚举配置");
        if (!PaRecoredNetworkUtils.isNetworkAvailable(context)) {
            hideLoading();
            paRecordedGetMulitiEmuInfoBeanListener.onFailure("网络未连接，请检查网络");
            return;
        }
        String url = DrApiManager.getMultipleEmuInfoListUrl();
        PaRecoredRunnable run = new PaRecoredRunnable(url, map, new PaRecoredHttpCallBack<MultipleEmuInfoBean>() {
            public static PatchChange changeQuickRedirect;

            public void onSuccess(MultipleEmuInfoBean bean) {
                if (PatchDispatcher.dispatch(new Object[]{bean}, this, changeQuickRedirect, false, 3880, new Class[]{MultipleEmuInfoBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(bean);
                PaRecordedSDK.this.hideLoading();
                if (bean.getResultCode().equals("10006")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_has_login));
                } else if (bean.getResultCode().equals("10005")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_login_invalid));
                } else if ("00000".equals(bean.getResultCode())) {
                    paRecordedGetMulitiEmuInfoBeanListener.onSuccess(bean);
                } else {
                    paRecordedGetMulitiEmuInfoBeanListener.onFailure(bean.getResultMsg());
                    RecordTrack.endRecord(bean.getResultMsg());
                }
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchDispatcher.dispatch(new Object[]{list}, this, changeQuickRedirect, false, 3878, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(list);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(statusCode), errorMessage}, this, changeQuickRedirect, false, 3879, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(statusCode, errorMessage);
                PaRecordedSDK.this.hideLoading();
                RecordTrack.recordError(errorMessage);
                paRecordedGetMulitiEmuInfoBeanListener.onFailure(errorMessage);
            }
        });
        PaRecoredHttpManager.getInstance().execute(run);
    }


    public PaRecordedTaskListener getRecoredTaskListener() {
        return mRecoredTaskListener;
    }


    public String getWaitJionRoomId() {
        return mWaitJoinRoomId;
    }


    /**
     * Stores the callback, then starts a rule query with the stored params and static listener.
     * The callback stays stored, so only the latest one hears results.
     */
    public void getRuleListManager(Context context, GetRuleListCallBack mGetRuleListCallBack) {
        if (PatchDispatcher.dispatch(new Object[]{context, mGetRuleListCallBack}, this, changeQuickRedirect, false, 3751, new Class[]{Context.class, GetRuleListCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mGetRuleListCallBack = mGetRuleListCallBack;
        getRemindRuleList(context, mInputParams, getListener());
    }

    public void setWaitJionRoomId(String waitJoinRoomId) {
        mWaitJoinRoomId = waitJoinRoomId;
    }

/**
 * Posts the given map unsigned. No dialog is shown here, but the callbacks close one if it is
 * still up.
 */
public void getWhileList(final Context context, Map<String, Object> upMap, final PaRecordedBaseListener callBack) {
        if (PatchProxy.proxy(new Object[]{context, upMap, callBack}, this, changeQuickRedirect, false, 3773, new Class[]{Context.class, Map.class, PaRecordedBaseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        //判断当前网络状态
        if (!PaRecoredNetworkUtils.isNetworkAvailable(context)) {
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
    }

/**
 * Gray rule query: posts the same signed map to the V2 rule URL without access token or request
 * id, and the response parses straight into the rule data. Results go to the listener argument;
 * null data reports 102.
 */
public void grayRuleCONTENTRULE(Map<String, Object> mMap, PaRecoredRecordListBean ruleImpData, Context context, PaRecordedInputParams inputParams, PaRecordedListener recoredListener) {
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
                // A -9 failure carries a JSON body in errorStatusMsg. A "ret" of "13012" is
                // reported as a token failure. A body that will not parse, or has no "ret", falls
                // into the catch and is reported as failure 102, the same as any other status code.
                if (-9 == errorStatusCode) {
                    try {
                        PaLogger.d("---ERROR_RESPONSE_DECODE");
                        JSONObject object = new JSONObject(errorStatusMsg);
                        String sretCode = object.getString("ret");
                        if ("13012".equals(sretCode)) {
                            PaLogger.d("---131012");
                            // The gray request sends no token, so a refresh cannot change the
                            // answer.
                            CommonConstants.clearCurrentToken();
                            recoredListener.verifyListener(false, RECOREDSDK_TIP_TOKEN_FAILURE);
                            hideLoading();
                        } else {
                            recoredListener.verifyListener(false, RECOREDSDK_TIP_REQUEST_ERROR);
                            hideLoading();
                            setSkyEyeUpload(ruleImpData.getBusinessNo(), errorStatusCode + "", errorStatusMsg);
                        }
                    } catch (Exception e) {
                        recoredListener.verifyListener(false, RECOREDSDK_TIP_REQUEST_ERROR);
                        hideLoading();
                        setSkyEyeUpload(ruleImpData.getBusinessNo(), errorStatusCode + "", errorStatusMsg);
                    }
                } else {
                    recoredListener.verifyListener(false, RECOREDSDK_TIP_REQUEST_ERROR);
                    hideLoading();
                    setSkyEyeUpload(ruleImpData.getBusinessNo(), errorStatusCode + "", errorStatusMsg);
                }
            }

            @Override
            public void onSuccessList(List<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData> dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 3845, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(dataInfo);
                hideLoading();
            }

            @Override
            public void onSuccess(final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 3847, new Class[]{PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                if (dataInfo != null) {
                    super.onSuccess(dataInfo);
                    // As on the V2 route, the pending bean takes the check type before
                    // procRuleResponse branches on the result code.
                    updateStayRecordBean(ruleImpData, dataInfo);
                    procRuleResponse(dataInfo, recoredListener, inputParams, context);
                } else {
                    recoredListener.verifyListener(false, RECOREDSDK_TIP_REQUEST_ERROR);
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);

    }


    /**
     * Dismisses the shared dialog if it is showing. finally always sets mDialog to null, so the
     * next showLoading builds a new dialog for whichever activity asks.
     */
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
            mDialog = null;
        }
    }


    /**
     * Throws NullPointerException with a message when application is null. Keeping the application
     * context rather than an Activity means the singleton does not hold on to any screen.
     */
    public void initContext(Application application, int envCode) {
        if (PatchProxy.proxy(new Object[]{application, envCode}, this, changeQuickRedirect, false, 3737, new Class[]{Application.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(application, "application Can't be empty");
        PaRecordedLeakUtils.getInstance().init(application);
        mApplicationContext = application.getApplicationContext();
        setEnvCode(envCode);
    }

/**
 * procRuleResponse passes the business number as the first argument. When
 * ULInsuranceHelper.startWithChar accepts it, both AI check flags become "0"; otherwise both are
 * restored from their saved TEMP copies.
 */
public void isMergeOrBq(String imagePath, String dianzibaodan) {
        if (PatchProxy.proxy(new Object[]{imagePath, dianzibaodan}, this, changeQuickRedirect, false, 3759, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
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
        // The plain form: a new-task bean without the extra second-listener settings.
        manageCheckDoubleRecordRuleProxy(context, inputParams, recoredListener, false);
    }


    /**
     * 合并双录——获取签名阶段信息
     */
    public void mergeOrderGetSignPhaseInfo(final Context context, PaRecoredRecordListBean data, PaRecordedListener recordListener) {
        if (PatchProxy.proxy(new Object[]{context, data, recordListener}, this, changeQuickRedirect, false, 3785, new Class[]{Context.class, PaRecoredRecordListBean.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fetches signing phases for a merged order, signed with the session key over appId,
        // companyNo and businessNo. resolveData checks the result code; transport failures show
        // the message, end tracking and report 102.
        showLoading(context);
        PaRecordedInputParams paRecordedInputParams = PaRecordedSDK.getInstance().getInputParams();
        // Side effect: the stored session params take the bean's business number, so every later
        // request built from them uses it.
        paRecordedInputParams.setBusinessNo(data.getBusinessNo());
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appId", paRecordedInputParams.getAppId());
        paramsMap.put("companyNo", paRecordedInputParams.getCompanyNo());
        paramsMap.put("businessNo", data.getBusinessNo());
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
                RecordTrack.endRecord("合并双录单-获取签名阶段信息失败");
                if (recordListener != null) {
                    recordListener.verifyListener(false, RECOREDSDK_TIP_REQUEST_ERROR);
                }
            }

            @Override
            public void onSuccess(final MergeOrderSignPhaseBean dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 3854, new Class[]{MergeOrderSignPhaseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                resolveData(data.getBusinessNo(), dataInfo, context, recordListener);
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
        // Throws NullPointerException with a message on null; otherwise only stores the listener.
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


    /**
     * A dialog needs a live activity window, so non-Activity contexts and finishing or destroyed
     * activities get none. An existing dialog is reused, even one built for an earlier activity if
     * hideLoading has not run since.
     */
    public void showLoading(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3765, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (mDialog == null) {
            mDialog = OcftDrDialogUtil.getLoadingDialog(context, "正在加载...");
        }

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }


    /**
     * Opens the home screen. The listener is replaced and the network checked first; null params
     * report 103 and then throw NullPointerException, so the intent is never used in that case.
     */
    public void startAllCustomerList(Context context, PaRecordedInputParams inputParams, PaRecordedListener recoredListener) {
        if (PatchProxy.proxy(new Object[]{context, inputParams, recoredListener}, this, changeQuickRedirect, false, 3768, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        setListener(recoredListener);
        if (!checkNetWork(context)) {
            return;
        }
        PaRecordedListener listener = getListener();

        Intent intent = checkActiivty(context, PaRecordedHomeActivity.class);
        if (inputParams == null) {
            if (listener != null) {
                listener.verifyListener(false, RECOREDSDK_TIP_PARAMS_ERROR);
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
        // Entry point for merged orders. A null context throws before anything else changes; with
        // no network, tracking ends and 101 has already been reported by checkNetWork. Null params
        // report 103 and throw; otherwise the params are stored, the batch number and invitation
        // flag logged, and startRecord runs.
        if (PatchProxy.proxy(new Object[]{context, inputParams, recoredListener}, this, changeQuickRedirect, false, 3739, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        //开始录制参数异常
        if (context == null) {
            throw new IllegalArgumentException("context can't null");
        }
        setListener(recoredListener);
        if (!checkNetWork(context)) {
            //网络异常
            RecordTrack.endRecord("网络异常");
            return;
        }
        PaRecordedListener listener = getListener();

        if (inputParams == null) {
            RecordTrack.endRecord("开始录制参数异常");
            if (listener != null) {
                listener.verifyListener(false, RECOREDSDK_TIP_PARAMS_ERROR);
            }
            throw new NullPointerException("inputParams Can't be empty");
        }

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
        // Needs both stored params and a listener; if either is missing it shows a toast and
        // stops. A non-empty consolidation batch number sends signControl down the merged-order
        // route.
        PaRecordedSDK.getInstance().showLoading(mContext);
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        if (inputParams == null || getListener() == null) {
            hideLoading();
            PAFFToast.showCenter(mContext.getString(R.string.new_Process_no_nomal_enter));
            return;
        }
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
        // Fetches company configuration, signed with the given key. The companyNo and appId come
        // from DrManager's app info; token is sent only when non-empty. Login-state codes and
        // other failures hide the dialog and toast, while the success branch leaves the dialog
        // showing when it calls the listener.
        RecordTrack.recordEvent("获取公司配置");
        if (isShowLoading) {
            showLoading(mContext);
        }
        Map<String, Object> map = new HashMap<>();
        DrAppInfo drAppInfo = DrManager.getInstance().getDrAppInfo();
        map.put("companyNo", drAppInfo.getCompanyNo());
        map.put("appId", drAppInfo.getAppId());
        map.put("deviceId", OcftCommonUtil.getDeviceId(mApplicationContext));
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        map.put("orgCode", orgCode);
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


    /**
     * Picks the home tab from a scheduling type: "01" gives tab 0, "04" or "15" give tab 1,
     * anything else, null included, gives tab 2.
     */
    public static void jumpToWaitUploadFragment(String schedulingType) {
        int homeIndex = 1;
        if (PatchProxy.proxy(new Object[]{schedulingType}, null, changeQuickRedirect, true, 3762, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("01".equals(schedulingType)) {
            homeIndex = 0;
        } else if (!"04".equals(schedulingType) && !"15".equals(schedulingType)) {
            homeIndex = 2;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("home_index", homeIndex);
        RecordCompleteManager.getInstance().fromIgnoreToNext(PaRecordedHomeActivity.class, bundle);
    }


    /**
     * Builds the task bean for the rule check and a rule-list callback, then hands both to
     * ManagerCheckDoubleRecordRule. With isAllSecondListener, the bean is marked newTaskThree, and
     * an isNew of "N" turns newTask off.
     */
    public void manageCheckDoubleRecordRuleProxy(final Context context, final PaRecordedInputParams inputParams, final PaRecordedListener recoredListener, boolean isAllSecondListener) {
        if (PatchProxy.proxy(new Object[]{context, inputParams, recoredListener, Byte.valueOf(isAllSecondListener ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3750, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaRecoredRecordListBean taskIdData = new PaRecoredRecordListBean();
        taskIdData.setEmpIdNo(inputParams.getEmpIdNo());
        taskIdData.setAppIdNo(inputParams.getApplicationIdCardNo());
        taskIdData.setMainInsuranIdNo(inputParams.getMainInsuranNo());
        taskIdData.setInsSecondNo(inputParams.getInsSecondNo());
        taskIdData.setBusinessNo(inputParams.getBusinessNo());
        taskIdData.setRecordMode(inputParams.getRecordMode());
        taskIdData.setOrgCode(inputParams.getOrgCode());
        taskIdData.setNewTask(true);
        taskIdData.setNewTaskThree(false);
        if (isAllSecondListener) {
            taskIdData.setNewTaskThree(true);
            if ("N".equals(inputParams.getIsNew())) {
                taskIdData.setNewTask(false);
            }
        }
        final GetRuleListCallBack getRuleListCallBack = new GetRuleListCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onSuccess(Object data, PaRecordedInputParams inputParams) {
                if (PatchProxy.proxy(new Object[]{data, inputParams}, this, changeQuickRedirect, false, 3835, new Class[]{Object.class, PaRecordedInputParams.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaRecordedSDK.this.procRuleResponse((PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData) data, recoredListener, inputParams, context);
            }

            @Override
            public void onVerifySuccess(boolean isLogin, int code) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLogin ? (byte) 1 : 0), Integer.valueOf(code)}, this, changeQuickRedirect, false, 3836, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A token failure clears the stored token and runs requestToken again, which
                // fetches a new token and repeats the rule query; the listener is not told in that
                // case.
                if (code == RECOREDSDK_TIP_TOKEN_FAILURE) {
                    CommonConstants.clearCurrentToken();
                    PaRecordedSDK.this.requestToken(context, inputParams, recoredListener);
                    return;
                }
                recoredListener.verifyListener(isLogin, code);
            }
        };
        // The check either opens the rule query through getRuleListManager, fails (ending tracking
        // and closing the dialog), or returns rule data directly when a waiting participant joins,
        // which skips the query and starts quality control.
        ManagerCheckDoubleRecordRule.managerCheckDoubleRecordRuleProxy(context, taskIdData, inputParams.getOperateFrom(), new ManagerCheckDoubleRecordRule.ManagerCheckDoubleRecordRuleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void openGetDoubleRecordRule() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3859, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PaRecordedSDK.this.getRuleListManager(context, getRuleListCallBack);
            }

            public void fail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3861, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RecordTrack.endRecord("等待加入失败");
                DrLogger.d("RECORD_BEFORE", "等待加入失败");
                PaRecordedSDK.this.hideLoading();
            }

            public void onWaitJoinStatusSuccess(Object data, Object params) {
                if (PatchProxy.proxy(new Object[]{data, params}, this, changeQuickRedirect, false, 3860, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData ruleRemind = null;
                if (data instanceof PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData) {
                    ruleRemind = (PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData) data;
                }
                Context newContext = null;
                PaRecordedInputParams newInputParams = null;
                // params is either a [Context, PaRecordedInputParams] list or the input params themselves
                if (params instanceof List) {
                    List<Object> paramsList = (List) params;
                    if (paramsList.size() >= 2) {
                        Object paramContext = paramsList.get(0);
                        Object paramInputParams = paramsList.get(1);
                        if (paramContext instanceof Context) {
                            newContext = (Context) paramContext;
                        }
                        if (paramInputParams instanceof PaRecordedInputParams) {
                            newInputParams = (PaRecordedInputParams) paramInputParams;
                        }
                    }
                } else if (params instanceof PaRecordedInputParams) {
                    newInputParams = (PaRecordedInputParams) params;
                } else {
                    newInputParams = PaRecordedSDK.this.getInputParams();
                }
                // Without rule data or params, the flow goes to fail(), which closes the dialog
                // but sends no listener code.
                if (ruleRemind == null || newInputParams == null) {
                    fail();
                    return;
                }
                // Success is reported first; quality control then runs with the context from the
                // params list when one was given, else with the original context.
                recoredListener.verifyListener(true, RECOREDSDK_TIP_SUCCESS);
                if (newContext != null) {
                    PaRecordedSDK.this.startQuality(newInputParams, ruleRemind, newContext);
                } else {
                    PaRecordedSDK.this.startQuality(newInputParams, ruleRemind, context);
                }
            }
        });
    }


    private void showRoleConfigErrorMsg(Context context, RecordRoleBean roleBean) {
    }
}
