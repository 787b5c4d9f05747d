/*
 * Fetches a task's history records and routes the server's answer to the view or to the SDK's
 * login listener. getTaskHistoryRecords adds app id, company number, an optional token and a sign
 * to the caller's map, then sends it to the history endpoint through the base presenter's
 * sendNetworkRequest. In the callback, result codes "10006" and "10005" go to jumpToLoginForToken,
 * which shows a toast and tells the SDK listener. Any other code that is not OK shows the server
 * message but still passes the bean to the view. Transport failures reach the view's
 * onNetworkRequestFail.
 */
package com.garnonia.recorder.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.DrHistoryRecordListBean;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.mvp.DrHistoryRecordContract;
import com.garnonia.recorder.mvp.PaRecoredBasePresener;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;
import java.util.Map;

public class DrHistoryTaskPresenter
        extends PaRecoredBasePresener<DrHistoryRecordListBean, DrHistoryRecordContract.View>
        implements DrHistoryRecordContract.Presenter, PaRecoredIPresenter<DrHistoryRecordContract.View> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes compared with DrHistoryRecordListBean.getResultCode; the success check uses
     * CODE_RESPONSE_OK, while the two login codes are matched as literals in the methods below.
     */
    public static final String CODE_RESPONSE_OK = "00000";
    public static final String CODE_HAS_LOGIN = "10006";
    public static final String CODE_TOKEN_INVALID = "10005";

    public DrHistoryTaskPresenter (Context context) {
        super(context);
    }

    /**
     * Changes and returns the same map it receives, so the caller's map itself gains appId,
     * companyNo, token and sign. The sign is computed after the other entries are added, so it
     * covers them; any key put after the sign is not covered. A null or empty token is left out of
     * both the map and the sign. A null map fails at the first put.
     */
    private Map getHistoryRecordsReqMap(Map map) {
        // When the patch proxy reports the call as supported, its result replaces the whole method
        // body; the same guard opens every method in these files.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 5622, new Class[]{Map.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        map.put("appId", inputParams.getAppId());
        map.put("companyNo", inputParams.getCompanyNo());
        if (!TextUtils.isEmpty(inputParams.getToken())) {
            map.put("token", inputParams.getToken());
        }
        String sign = PaRecoredSignUtil.generateParamStr(map, inputParams.getSceKey());
        map.put("sign", sign);
        return map;
    }

    /**
     * Static so that the anonymous callback can call it. Any code other than the two login codes
     * does nothing. Each branch shows a centred toast from an application-context string, then
     * calls the SDK listener's verifyListener with true and a tip constant.
     */
    public static void jumpToLoginForToken(String resultCode) {
        if (PatchProxy.proxy(new Object[]{resultCode}, (Object) null, changeQuickRedirect, true, 5624, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("10006".equals(resultCode)) {
            PAFFToast.showCenter(PaRecordedSDK.getInstance().getApplicationContext().getString(R.string.ocft_has_login));
            PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_HAS_LOGGED);
        } else if ("10005".equals(resultCode)) {
            PAFFToast.showCenter(PaRecordedSDK.getInstance().getApplicationContext().getString(R.string.ocft_login_invalid));
            PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_TOKEN_FAILURE);
        }
    }

    @Override
    public void getTaskHistoryRecords(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 5623, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is signed before the runnable is built, so the request carries the caller's
        // entries plus the added fields exactly as they were signed.
        Map requestMap = getHistoryRecordsReqMap(map);
        sendNetworkRequest(new PaRecoredRunnable(DrApiManager.getDrHistory(), requestMap, new PaRecoredHttpCallBack<DrHistoryRecordListBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMsg}, this, changeQuickRedirect, false, 5626, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base callback's failure handling runs first; the view then gets only the
                // message, not the error code.
                super.onFailure(errorCode, errorMsg);
                DrHistoryTaskPresenter.this.getProxyView().onNetworkRequestFail(errorMsg);
            }

            @Override
            public void onSuccessList(List<DrHistoryRecordListBean> tasks) {
                if (PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false, 5625, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // List results go only to the base callback; the view is not told about them.
                super.onSuccessList(tasks);
            }

            @Override
            public void onSuccess(DrHistoryRecordListBean result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5627, new Class[]{DrHistoryRecordListBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result would throw here. The code picks one of three outcomes. For
                // example, "10005" shows the invalid-login toast and returns without updating the
                // view. A code such as "20000" shows resultMsg and then still updates the view.
                // "00000" goes straight to the view.
                String resultCode = result.getResultCode();
                if ("10006".equals(resultCode) || "10005".equals(resultCode)) {
                    DrHistoryTaskPresenter.jumpToLoginForToken(resultCode);
                    return;
                }
                if (!DrHistoryTaskPresenter.CODE_RESPONSE_OK.equals(resultCode)) {
                    PAFFToast.showCenter(result.getResultMsg());
                }
                DrHistoryTaskPresenter.this.getProxyView().onGetHistoryRecords(result);
            }
        }));
    }
}
