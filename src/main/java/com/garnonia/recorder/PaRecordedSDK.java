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

/**
 * Process-wide entry point for the recording SDK. Callers reach it through getInstance(), and
 * results go back through listener callbacks.
 */
public class PaRecordedSDK implements Serializable {
    public static final String TASK_LIST_BACK = "task_list_back";

    public static final String NEW_TASK_BACK = "new_task_back";
    public static final String SCAN_FAIL = "scan_fail";
    public static final String DATA_ERROR = "data_eror";

    /**
     * Status codes passed as the second argument of verifyListener and onVerifySuccess. 100 means
     * success and the rest are failures. 104 is not defined.
     */
    public static final int RECOREDSDK_TIP_SUCCESS = 100;                  // 成功
    public static final int RECOREDSDK_TIP_NETWORK_NO = 101;            // 无网络
    public static final int RECOREDSDK_TIP_REQUEST_ERROR = 102;            // 请求接口错误
    public static final int RECOREDSDK_TIP_PARAMS_ERROR = 103;                // 参数异常
    public static final int RECOREDSDK_TIP_HAS_LOGGED = 105;               // 已登录
    public static final int RECOREDSDK_TIP_TOKEN_FAILURE = 106;             // token失效
    public static final String RECOREDSDK_TIP_SAME_BUZNO = "14010";


    public static ChangeQuickRedirect changeQuickRedirect;
    public static PaRecordedSDK instance;
    public static PaRecordedListener listener;
    public int mRetryTime = 0;
    private Context mApplicationContext;
    private OcftDrCommonDialog mDialog;
    private PaRecordedTaskListener mRecoredTaskListener;
    private PaRecordedInputParams mInputParams;
    private GetRuleListCallBack mGetRuleListCallBack;

    private SignControlInterceptor mSignControlInterceptor;

    private String accounter = "";
    private String mWaitJoinRoomId;
    private int envCode;


    /**
     * Creates the single shared instance on first use. The second null check inside the lock keeps
     * two threads that both saw null from each creating an instance.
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
     * Starting an activity from a context that is not an Activity, such as the application
     * context, requires FLAG_ACTIVITY_NEW_TASK. Without it startActivity throws.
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
     * Flattens the request map into the record bean. The map must hold a non-empty List under
     * "productList" whose first element is a ProductInfo. Otherwise this throws before any field
     * is set.
     */
    private PaRecoredRecordListBean convertParamToRecordBeanV1(Map recordRuleMapToV1) {
        PatchProxyResult patchChange = PatchProxy.proxy(new Object[]{recordRuleMapToV1}, this, PaRecordedSDK.changeQuickRedirect, false, 3743, new Class[]{Map.class}, PaRecoredRecordListBean.class);
        if (patchChange.isSupported) {
            return (PaRecoredRecordListBean) patchChange.result;
        }
        PaRecoredRecordListBean paRecoredRecordListBean = new PaRecoredRecordListBean();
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
        // The three main-insured fields are copied only when present, so an absent key leaves the
        // bean's own value in place.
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
        // Every bean built here starts with status "01", whatever the map holds.
        paRecoredRecordListBean.setStatus("01");
        paRecoredRecordListBean.setExtendList(null);
        paRecoredRecordListBean.setExtendCheckList(null);
        // Per-product fields come from the first product only. Any further products reach the bean
        // only through the full list set above.
        paRecoredRecordListBean.setProductType(productInfo.getProductType());
        // This runs after the earlier setProductTypeName call, so the first product's type name is
        // the value that stays.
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
        paRecoredRecordListBean.setFirstPremium((String) recordRuleMapToV1.get("firstPremium"));
        return paRecoredRecordListBean;
    }

    /**
     * Rule fetching begins with a token request. The tracking event is recorded first, so it is
     * logged even if that request fails.
     */
    private void getRemindRuleList(Context context, PaRecordedInputParams paRecordedInputParams, final PaRecordedListener paRecordedListener) {
        if (PatchProxy.proxy(new Object[]{context, paRecordedInputParams, paRecordedListener}, this, PaRecordedSDK.changeQuickRedirect, false, 3745, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("获取双录规则");
        requestToken(context, paRecordedInputParams, paRecordedListener);
    }

    /**
     * Fetches rules with a token. All results go to mGetRuleListCallBack, not the listener
     * argument, so that callback must be set before the response arrives.
     */
    private void getRemindRuleListProxy(Context context, final PaRecordedInputParams paRecordedInputParams, final PaRecordedListener paRecordedListener, String tokenStr) {
        if (PatchProxy.proxy(new Object[]{context, paRecordedInputParams, paRecordedListener, tokenStr}, this, PaRecordedSDK.changeQuickRedirect, false, 3752, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(context);
        OcftLogHttpUtil.getInstance().initOperationCode();
        Map recordRuleMap = getRemindRuleParamsDetail(paRecordedInputParams);
        final PaRecoredRecordListBean paRecoredRecordListBean = convertParamToRecordBeanV1(recordRuleMap);
        // The bean is cached before any request, so it stays cached even when the request later
        // fails.
        DrOptimizationHandler.getInstance().cacheStayRecordBean(paRecoredRecordListBean);

        // In the gray environment the gray handler takes over and returns early. No request is
        // sent from here, and tokenStr is not used.
        if (CommonConstants.isGrayEnv()) {
            grayRuleCONTENTRULE(recordRuleMap, paRecoredRecordListBean, context, paRecordedInputParams, paRecordedListener);

            return;
        }
        // The request id is a fresh UUID with its dashes removed. For example,
        // 123e4567-e89b-12d3-a456-426614174000 becomes the 32 characters
        // 123e4567e89b12d3a456426614174000.
        String url = DrApiManager.getQueryDrRuleUrlV2() + "?access_token=" + tokenStr + "&request_id=" + UUID.randomUUID().toString().replace("-", "");
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, recordRuleMap, new PaRecoredHttpCallBack<PaRecoredRecorderRuleRemind>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 3863, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(code, msg);
                RecordTrack.endRecord("获取双录规则失败");
                // -9: the response could not be decoded
                if (-9 == code) {
                    try {
                        PaLogger.d("---ERROR_RESPONSE_DECODE");
                        // The failure message is parsed as JSON. If it does not parse or has no
                        // "ret" field, the catch reports a request error and uploads the code and
                        // message.
                        JSONObject json = new JSONObject(msg);
                        // A ret of "13012" is reported as token failure, the same mapping used in
                        // onSuccess.
                        if ("13012".equals(json.getString("ret"))) {
                            PaLogger.d("---" + "131012");
                            mGetRuleListCallBack.onVerifySuccess(false, PaRecordedSDK.RECOREDSDK_TIP_TOKEN_FAILURE);
                        }
                    } catch (Exception e) {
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
                // Loading is hidden before branching, so every outcome below leaves it hidden.
                hideLoading();
                // Success needs ret "0" and non-null data. The cached bean is updated before the
                // callback sees the rules.
                if (response != null && "0".equals(response.getRet())
                        && response.getData() != null) {
                    super.onSuccess(response);
                    updateStayRecordBean(paRecoredRecordListBean, response.getData());
                    mGetRuleListCallBack.onSuccess(response.getData(), paRecordedInputParams);
                } else if ("13012".equals(response.getRet())) {
                    RecordTrack.endRecord("获取双录规则token失效");
                    mGetRuleListCallBack.onVerifySuccess(false, PaRecordedSDK.RECOREDSDK_TIP_TOKEN_FAILURE);
                } else {
                    RecordTrack.endRecord("获取双录规则失败");
                    mGetRuleListCallBack.onVerifySuccess(false, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
                    // Server detail is uploaded when a result message exists. Otherwise the
                    // top-level message is shown as a toast. If both are null, only the callback
                    // is told.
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
                super.onSuccessList(list);
                hideLoading();
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    /**
     * Older rule query. It needs no token and reports through the paRecordedListener argument
     * rather than mGetRuleListCallBack.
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
                // Any transport failure is reported to the caller as a request error before
                // loading is hidden and the failure is uploaded.
                paRecordedListener.verifyListener(false, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
                hideLoading();
                setSkyEyeUpload(paRecoredRecordListBean.getBusinessNo(), code + "", msg);
            }

            @Override
            public void onSuccess(PaRecoredRecorderRuleRemind response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3868, new Class[]{PaRecoredRecorderRuleRemind.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the token path, the response is passed on without checking ret. Its data
                // goes to both updateStayRecordBean and procRuleResponse, even when it is null.
                super.onSuccess(response);
                hideLoading();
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
     * Lets the host handle the sign-control step with a string and the SignControlLogic to
     * continue with.
     */
    public interface SignControlInterceptor {
        void onSignControl(String str, SignControlLogic signControlLogic);
    }

}
