package com.garnonia.recorder;

import android.content.Context;

import com.google.gson.Gson;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.encode.DrEncryptUtils;
import com.garnonia.recorder.bean.MultipleEmuInfoBean;
import com.garnonia.recorder.bean.OcftTokenAuthBean;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.ProductTypeBean;
import com.garnonia.recorder.bean.RecordInfoParamBean;
import com.garnonia.recorder.bean.SaveConsolidationDoubleDetailBean;
import com.garnonia.recorder.callback.GetRuleListCallBack;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.util.PaRecoredNetworkUtils;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each request method shows a loading dialog, posts a PaRecoredRunnable through
 * PaRecoredHttpManager and reports to the listener passed with that call. A result code of "00000"
 * is the only one treated as success; "10006" and "10005" get separate handling.
 */
public class PaRecordedSDK implements Serializable {
    public static PatchChange changeQuickRedirect;
    /**
     * Static, so one listener is shared by every instance of this class.
     */
    public static PaRecordedListener listener;

    private PaRecordedTaskListener mRecoredTaskListener;
    private String mWaitJoinRoomId;
    private GetRuleListCallBack mGetRuleListCallBack;
    private PaRecordedInputParams mInputParams;

    public void getTokenAuth(Context context, String verifyToken, String verifyParam, boolean showLoading, final PaRecordedBaseListener paRecordedBaseListener) {
        // When the dispatcher reports isSupported, nothing below runs and the method returns. The
        // same guard opens every method and callback in this class.
        if (PatchDispatcher.dispatch(new Object[]{context, verifyToken, verifyParam, new Byte(showLoading ? (byte) 1 : (byte) 0), paRecordedBaseListener}, this, changeQuickRedirect, false, 3779, new Class[]{Context.class, String.class, String.class, Boolean.TYPE, PaRecordedBaseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(context);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("verifyToken", verifyToken);
        paramsMap.put("verifyParam", verifyParam);
        paramsMap.put("appId", ULInsuranceHelper.APP_ID);
        paramsMap.put("companyNo", ULInsuranceHelper.COMPANY_NO);
        // The sign is computed while the map holds only the four request fields and is added last,
        // so it never covers itself. Moving this put earlier changes the signed input.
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
                    // Success needs two "00000" codes: this outer response code, then the code
                    // inside the AES-decrypted data. The listener receives the outer bean, not the
                    // decrypted one.
                    if (!"00000".equals(ocftTokenAuthBean.getResultCode())) {
                        paRecordedBaseListener.onFailure(ocftTokenAuthBean.getResultMsg());
                        return;
                    }
                    // Any exception from decrypting, from parsing, from a null parsed bean or from
                    // the listener's own onSuccess lands in the catch. It is reported as one fixed
                    // failure message and the cause is dropped.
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
                // A null listener is tolerated on this path.
                if (paRecordedBaseListener != null) {
                    paRecordedBaseListener.onFailure(errorMessage);
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(run);
    }

    public void getSaveConsolidationDoubleDetail(Context context, Map<String, Object> params, final PaRecordedBaseListener<SaveConsolidationDoubleDetailBean> paRecordedBaseListener) {
        if (PatchDispatcher.dispatch(new Object[]{context, params, paRecordedBaseListener}, this, changeQuickRedirect, false, 3784, new Class[]{Context.class, Map.class, PaRecordedBaseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(context);
        // showLoading has already run before this check, so the offline branch must hide the
        // dialog again before reporting failure.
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
                // hideLoading runs before the result code is inspected, so the dialog closes on
                // every outcome.
                PaRecordedSDK.this.hideLoading();
                // For 10006 and 10005 only a toast is shown; the listener gets neither onSuccess
                // nor onFailure.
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

    public void getRoleInfo(Context context, String businessNo, String companyNo, final PaRecordedBaseListener paRecordedBaseListener) {
        if (PatchDispatcher.dispatch(new Object[]{context, businessNo, companyNo, paRecordedBaseListener}, this, changeQuickRedirect, false, 3776, new Class[]{Context.class, String.class, String.class, PaRecordedBaseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("获取房间人数");
        showLoading(context);
        // A TreeMap iterates its keys in sorted order, so signing and the request see appId,
        // businessNo, companyNo in that order.
        Map<String, Object> mapValue = new TreeMap<>();
        // The app id and secret come from ULInsuranceHelper constants while companyNo comes from
        // the caller. getRole instead takes all three plus the key from the input params.
        mapValue.put("appId", ULInsuranceHelper.APP_ID);
        mapValue.put("companyNo", companyNo);
        mapValue.put("businessNo", businessNo);
        // The sign is added after the three fields it covers, so it is not part of its own input.
        mapValue.put("sign", PaRecoredSignUtil.generateParamStr(mapValue, ULInsuranceHelper.SEC_KEY));
        PaRecoredRunnable run = new PaRecoredRunnable(DrApiManager.getRoleConfig(), mapValue, new PaRecoredHttpCallBack<RecordRoleBean>() {
            public static PatchChange changeQuickRedirect;

            public void onSuccess(RecordRoleBean recordBaseBeanAPIResult) {
                if (PatchDispatcher.dispatch(new Object[]{recordBaseBeanAPIResult}, this, changeQuickRedirect, false, 3829, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(recordBaseBeanAPIResult);
                // The bean is passed on without any result-code check, so the listener must
                // inspect it.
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
                // Among the two role requests, only this one ends the track record on a transport
                // failure.
                RecordTrack.endRecord(errorMessage);
                PaRecordedSDK.this.hideLoading();
            }
        });
        PaRecoredHttpManager.getInstance().execute(run);
    }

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
        // As in getRoleInfo, the sign covers only the fields put before it, here keyed with the
        // caller's getSceKey().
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

    public void getRecordInfo(Context context, Map map, final PaRecordedInfoParamListener paRecordedInfoParamListener) {
        if (PatchDispatcher.dispatch(new Object[]{context, map, paRecordedInfoParamListener}, this, changeQuickRedirect, false, 3754, new Class[]{Context.class, Map.class, PaRecordedInfoParamListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map must hold a non-null businessNo. toString on a missing key throws before the
        // network check or loading dialog.
        RecordTrack.setBusinessNo(map.get("businessNo").toString());
        RecordTrack.recordEvent("获取扫码表信息");
        // Connectivity is checked before showLoading, so this early return has no dialog to hide.
        // The caller's listener is not told; only a toast is shown and the track record ended.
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
                    // 10006 and 10005 go to the listener of the instance from
                    // PaRecordedSDK.getInstance(), not to paRecordedInfoParamListener. That
                    // listener gets no callback in these branches or for any other non-"00000"
                    // code.
                    PaRecordedSDK.getInstance().getListener().verifyListener(true, 105);
                } else if ("10005".equals(recordBaseBeanAPIResult.getResultCode())) {
                    PaRecordedSDK.getInstance().getListener().verifyListener(true, 106);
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

    public void getProductType(final Context context, Map map, final PaRecordedGetProductListener productTypeCallBack) {
        if (PatchDispatcher.dispatch(new Object[]{context, map, productTypeCallBack}, this, changeQuickRedirect, false, 3755, new Class[]{Context.class, Map.class, PaRecordedGetProductListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("获取产品类型");
        showLoading(context);
        // Offline, only a toast is shown; productTypeCallBack is not notified.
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
                if (productTypeBean.getResultCode().equals("10006")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_has_login));
                } else if (productTypeBean.getResultCode().equals("10005")) {
                    PAFFToast.showCenter(context.getString(R.string.ocft_login_invalid));
                } else if ("00000".equals(productTypeBean.getResultCode())) {
                    productTypeCallBack.onSuccess(productTypeBean);
                } else {
                    // Other server codes show a toast and end the track record without calling
                    // productTypeCallBack. Only transport failures reach its onFailure.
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

    public void getMultipleEmuInfoList(final Context context, Map<String, Object> map, final PaRecordedGetMulitiEmuInfoBeanListener paRecordedGetMulitiEmuInfoBeanListener) {
        if (PatchDispatcher.dispatch(new Object[]{context, map, paRecordedGetMulitiEmuInfoBeanListener}, this, changeQuickRedirect, false, 3756, new Class[]{Context.class, Map.class, PaRecordedGetMulitiEmuInfoBeanListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(context);
        RecordTrack.recordEvent("获取枚举配置");
        // Unlike getProductType, a missing network is reported to the listener.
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
                    // A non-success server code both notifies the listener and ends the track
                    // record.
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
                // Transport failures are logged with recordError and leave the track record open.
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

    public void getRuleListManager(Context context, GetRuleListCallBack mGetRuleListCallBack) {
        if (PatchDispatcher.dispatch(new Object[]{context, mGetRuleListCallBack}, this, changeQuickRedirect, false, 3751, new Class[]{Context.class, GetRuleListCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter has the same name as the field, so this. is required. Without it the
        // assignment would only change the parameter and the callback would never be stored.
        this.mGetRuleListCallBack = mGetRuleListCallBack;
        // Passes mInputParams and getListener() as they stand at call time.
        getRemindRuleList(context, mInputParams, getListener());
    }
}
