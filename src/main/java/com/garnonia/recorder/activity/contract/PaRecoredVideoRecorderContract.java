/*
 * Declares the presenter and view pair for updating customer recorder info and deleting an old
 * video file; the update reports a base bean or an error message, and the deletion reports success
 * only.
 */
package com.garnonia.recorder.activity.contract;

import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.mvp.PaRecoredIView;

import java.util.Map;

public interface PaRecoredVideoRecorderContract {
    interface Presenter extends PaRecoredIPresenter<View> {


        void updateCustomerRecorderInfo(Map<String, Object> params);

        void deleteOldVideoFile(String action);
    }


    interface View extends PaRecoredIView {
        /**
         * Success hands over the parsed PaRecordedBaseBean; failure gives just a message string.
         */
        void onUpdateCustomerRecorderInfoSuccess(PaRecordedBaseBean paRecordedBaseBean);

        void onUpdateCustomerRecorderInfoFail(String errorMessage);

        void onDeleteOldVideoFileSuccess();
    }
}
