/*
 * Requests the operation list from the path returned by DrApiManager.getDrRecordLog and turns the
 * response code into calls on the bound view. A body with "00000" goes to onGetOperatListSuccess,
 * and the two login codes go to jumpToLoginForToken. Any other code passes the server message to
 * onGetOperatListFail, and a transport failure goes to onNetworkRequestFail. The isRefresh flag is
 * handed back to the view unchanged with each result. jumpToLoginForToken is static, so it can be
 * called without a presenter instance.
 */
package com.garnonia.recorder.activity;

import android.content.Context;

import com.telravo.common.util.PAFFToast;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.contract.PaRecoredOperatListContract;
import com.garnonia.recorder.bean.OperatListBean;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.mvp.PaRecoredBasePresener;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.sdkbuilder.R;

import java.util.List;
import java.util.Map;

/**
 * Description : 影像列表的网络数据请求接口Presenter<br>
 */
public class PaRecoredOperatListPresenter extends PaRecoredBasePresener<OperatListBean.ResultDataBean,PaRecoredOperatListContract.View> implements
        PaRecoredOperatListContract.Presenter,PaRecoredIPresenter<PaRecoredOperatListContract.View> {
    private Context context;

    //影像列表未登录时返回码
    public static final String CODE_HAS_LOGIN = "10006";
    //影像列表请求成功返回码
    public static final String CODE_RESPONSE_OK = "00000";
    //影像列表token失效时返回码
    public static final String CODE_TOKEN_INVALID = "10005";

    public PaRecoredOperatListPresenter( Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void getOperatList(boolean isRefresh, Map<String, Object> map) {

        String path = DrApiManager.getDrRecordLog();
        sendNetworkRequest(new PaRecoredRunnable(path, map, new PaRecoredHttpCallBack<OperatListBean>() {
            @Override
            public void onSuccess(OperatListBean bean) {
                super.onSuccess(bean);
                String code = bean.getResultCode();

                //影像列表：token失效重新登录
                if(CODE_HAS_LOGIN.equals(code) || CODE_TOKEN_INVALID.equals(code)) {
                    jumpToLoginForToken(code);
                } else if(CODE_RESPONSE_OK.equals(code)) {
                    getProxyView().onGetOperatListSuccess(isRefresh, bean);
                } else {
                    String msg = bean.getResultMsg();
                    // Any code other than the three constants lands here, e.g. "99999" passes
                    // bean.getResultMsg() to the view as it is.
                    getProxyView().onGetOperatListFail(isRefresh, msg);
                }
            }

            @Override
            public void onSuccessList(List list) {
                super.onSuccessList(list);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
                getProxyView().onNetworkRequestFail(errorMsg);
            }
        }));

    }


    /**
     * 跳转到登录界面
     * @param code
     */
    public static void jumpToLoginForToken(String code) {
        // Each branch shows a centred toast built from the SDK's application context and reports
        // its own tip constant to the SDK listener; any other code does nothing.
        if(CODE_HAS_LOGIN.equals(code)) {
            //未登录
            PAFFToast.showCenter(PaRecordedSDK.getInstance().getApplicationContext().getString(R.string.ocft_has_login));
            PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_HAS_LOGGED);
        } else if(CODE_TOKEN_INVALID.equals(code)) {
            PAFFToast.showCenter(PaRecordedSDK.getInstance().getApplicationContext().getString(R.string.ocft_login_invalid));
            PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_TOKEN_FAILURE);
        }
    }

}
