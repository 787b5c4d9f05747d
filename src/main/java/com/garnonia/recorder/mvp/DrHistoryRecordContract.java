/*
 * Declares the view and presenter contract for loading history records: the presenter takes a
 * request parameter map, and the view gets back either a DrHistoryRecordListBean or a failure
 * message string.
 */
package com.garnonia.recorder.mvp;

import com.garnonia.recorder.bean.DrHistoryRecordListBean;

import java.util.Map;

public interface DrHistoryRecordContract {

    interface View extends PaRecoredIView {
        /**默认网络异常的返回*/
        void onNetworkRequestFail(String failureMsg);
        /**获取我的上传记录返回*/
        void onGetHistoryRecords(DrHistoryRecordListBean historyRecordListBean);
    }

    interface Presenter extends PaRecoredIPresenter<View> {
        /**获取我的上传记录接口请求*/
        void getTaskHistoryRecords(Map<String, Object> params);
    }

}
