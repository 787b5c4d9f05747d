/*
 * Declares the presenter and view pair for the OperatListBean list: getOperatList sends a refresh
 * flag and parameters, and the view gets the bean, a failure message, or a network error.
 */
package com.garnonia.recorder.activity.contract;

import com.garnonia.recorder.bean.OperatListBean;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.mvp.PaRecoredIView;

import java.util.Map;

public interface PaRecoredOperatListContract {
    interface Presenter extends PaRecoredIPresenter<View> {
        void getOperatList(boolean isRefresh, Map<String, Object> params);
    }

    interface View extends PaRecoredIView {
        /**
         * Both result callbacks take the isRefresh flag that getOperatList receives.
         */
        void onGetOperatListSuccess(boolean isRefresh, OperatListBean operatListBean);

        void onGetOperatListFail(boolean isRefresh, String errorMessage);

        void onNetworkRequestFail(String msg);
    }
}
