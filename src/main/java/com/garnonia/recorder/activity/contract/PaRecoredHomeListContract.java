/*
 * Declares the presenter and view interfaces for a list of recording tasks. The presenter side
 * takes requests to load the list, upload, cancel or finish a recording file, check a file or a
 * recording rule, and fetch tokens, risk tips and play URLs. The view side receives the matching
 * results and errors. Both nested interfaces extend the module's shared base presenter and view
 * types, and Presenter is bound to this contract's View.
 */
package com.garnonia.recorder.activity.contract;

import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.bean.PaRecordRiskTip;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PaRecoredRecorderTaskBean;
import com.garnonia.recorder.bean.PaRecoredTokenBean;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.mvp.PaRecoredIView;

import java.util.Map;

public interface PaRecoredHomeListContract {

    /**
     * Typed on this contract's View through the base presenter interface, so an implementation
     * reports back through the callbacks declared in View.
     */
    interface Presenter extends PaRecoredIPresenter<PaRecoredHomeListContract.View> {
        /**
         * 获取当前录制任务列表
         */
        void getRecordeList(boolean isRefresh, Map<String, Object> params);

        void getLocalInfo(Map<String, Object> params);

        /**
         * 取消上传录音文件
         */
        void cancleUploadRecordFile(String action, PaRecoredRecordListBean recordBean, boolean isProblem);

        /**
         * Returns a raw Map built from one record bean, so callers get no key or value types from
         * the signature.
         */
        Map getFinishUploadParams(PaRecoredRecordListBean recordBean);

        void finishUploadFile(Map<String, Object> params, PaRecoredRecordListBean recordBean);

        /**
         * Takes the adapter's view holder and list position along with the bean; onUploadError in
         * View takes an index and the same holder type back.
         */
        void uploadRecordFile(Map<String, Object> params, boolean shouldQualityCheck, PaRecoredRecordListBean recordBean, PaRecoredHomeAdapter.TestViewHolder holder, int position);

        void updateRecordInfo(PaRecoredRecordListBean recordBean);

        /**
         * 更新rtc平台录音
         */
        void updateRtcVideo(PaRecoredRecordListBean recordBean, PopCallBack<String> popCallBack);

        void checkFileIsExist(String filePath);

        void getIobsToken(PaRecoredRecordListBean recordBean, int fileTokenType);

        void checkDoubleRecordRule(PaRecoredRecordListBean recordBean);

        void onUploadQualityVideo(PaRecoredRecordListBean recordBean);

        void addWaitDisposeTask(PaRecoredRecordListBean recordBean);

        /**
         * The isFail flag given here also appears in onRiskTips, so the view receives it along
         * with the tip bean and the record.
         */
        void getRiskTips(PaRecoredRecordListBean recordBean, boolean isFail);

        void getRTCPlayUrl(PaRecoredRecordListBean recordBean);

    }


    /**
     * Several callbacks below (onUploadProgress, onUploadError, onCheckRecordRuleSuc,
     * onFailRecord, onRiskTips) carry a PaRecoredRecordListBean, so a result names the record it
     * belongs to.
     */
    interface View extends PaRecoredIView {
        void onPrepareRecord();

        void onSignControl();

        /**
         * 获取到录音列表
         */
        void onGetRecordInfoSuc(boolean isRefresh, PaRecoredRecorderTaskBean recorderTaskBean);

        /**
         * 获取录音列表失败
         */
        void onGetRecordInfoFailed(boolean isRefresh, String errorMessage);

        /**
         * 上传中
         */
        void onUploadProgress(PaRecoredRecordListBean recordBean);

        void onLocalInfo(String localInfo);

        /**
         * 上传错误
         */
        void onUploadError(int index, PaRecoredRecordListBean recordBean, PaRecoredHomeAdapter.TestViewHolder holder);

        void finshUploadFile();

        /**
         * 网络请求错误
         */
        void onNetworkRequestFail(String msg);

        void onGetCheckFileExist(int isExist, String msg);

        /**
         * 文件不存在
         */
        void fileNotExist();

        /**
         * Success carries the rule reminder data together with the record that was checked, while
         * the failure callback below gives only a code and a message as strings.
         */
        void onCheckRecordRuleSuc(PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData data, PaRecoredRecordListBean recordBean);

        void onCheckRecordRuleFail(String code, String msg);

        void onGetTokenSuc(PaRecoredTokenBean tokenBean);

        void onGetTokenError(String paifaceCode, String message);

        void onCapacityTip(String message);

        void onFailRecord(PaRecoredRecordListBean recordBean);

        void onRiskTips(PaRecordRiskTip bean, PaRecoredRecordListBean recordBean, boolean isFail);

    }
}
