/*
 * Shows searched records in a PaRecoredHomeListFragment list and merges upload details cached in
 * DrOptimizationHandler into each record before display. handleBeans runs on every server result
 * and on each resume. Depending on a record's status string, it either overwrites the status and
 * file fields from the cache or drops the cache entry. initView turns off automatic and
 * pull-to-refresh and registers uploadObserver with DrUploadObservable, and onDestroyView
 * unregisters it, so those two calls must stay paired. applicantName is set through
 * setApplicantName and read back through getApplicantName.
 */
package com.garnonia.recorder.fragment;

import android.os.Bundle;
import android.view.View;

import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PaRecoredRecorderTaskBean;
import com.garnonia.recorder.logic.DrUploadObservable;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.TimeCompareUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;
import java.util.Map;

/**
 * 录制件搜索界面fragment
 */
public class PaRecoredSearchFragment extends PaRecoredHomeListFragment implements PaRecoredHomeListContract.View {

    /**
     * Value returned by getApplicantName; it stays null until setApplicantName assigns it.
     */
    public String applicantName;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 处理接口返回的数据
     *
     * @param source 返回的数据
     */
    private void handleBeans(List<PaRecoredRecordListBean> source) {
        // Returns without changing any bean or cache entry when the patch dispatch is supported.
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[]{source},this,changeQuickRedirect,false,5207,new Class[]{List.class},void.class);
        if(dispatch.isSupported){
            return ;
        }
        // Beans are changed in place, so the edits show in whatever list holds them. Records
        // without a cache entry keep their server values, and source must be non-null.
        for (PaRecoredRecordListBean recordBean : source) {
            Map map = DrOptimizationHandler.getInstance().getRequestInfoWithId(recordBean.getBusinessNo());
            if (map != null) {
                // Example: a bean with status "04" and a cache map becomes status "02" and takes
                // recordTimeEnd, key, ruleCode and sourcePath from the map. A key absent from the
                // map yields null, which is passed to the setter.
                if ("01".equals(recordBean.getStatus()) || "04".equals(recordBean.getStatus())) {
                    // 用本地缓存的上传信息覆盖状态和文件信息
                    recordBean.setStatus("02");
                    recordBean.setRecordEndTime((String) map.get("recordTimeEnd"));
                    recordBean.setKey((String) map.get("key"));
                    recordBean.setRuleCode((String) map.get("ruleCode"));
                    recordBean.setSourcePath((String) map.get("sourcePath"));
                } else if ("03".equals(recordBean.getStatus()) ||
                    "06".equals(recordBean.getStatus()) ||
                    "08".equals(recordBean.getStatus()) ||
                    "05".equals(recordBean.getStatus()) ||
                    "07".equals(recordBean.getStatus())) {
                    // 不需要update的status
                    DrOptimizationHandler.getInstance().removeUpdateRequestInfo(recordBean.getBusinessNo());
                } else if ("02".equals(recordBean.getStatus())) {
                    recordBean.setRecordEndTime((String) map.get("recordTimeEnd"));
                    recordBean.setKey((String) map.get("key"));
                    recordBean.setRuleCode((String) map.get("ruleCode"));
                    recordBean.setSourcePath((String) map.get("sourcePath"));
                }
            }
        }
    }

    public static PaRecoredSearchFragment newInstance() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,5203,new Class[0],PaRecoredSearchFragment.class);
        if(dispatch.isSupported){
            return (PaRecoredSearchFragment)dispatch.result;
        }
        return new PaRecoredSearchFragment();
    }

    @Override
    public String getApplicantName() {
        return applicantName;
    }

    @Override
    public void initView(View parent, Bundle savedIns) {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[]{parent,savedIns},this,changeQuickRedirect,false,5204,new Class[]{View.class ,Bundle.class},void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.initView(parent, savedIns);
        // Automatic and pull-to-refresh are both switched off after the parent builds the view, so
        // this list is not reloaded through either path.
        setAutoRefreshUI(false);
        mPullRefreshLayout.setRefreshLayoutEnabled(false);
        // 注册上传观察者
        DrUploadObservable.getInstance().registerObserver(uploadObserver);
    }

    @Override
    public void onDestroyView() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5205,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onDestroyView();
        // Drops the registration made in initView after the parent tears down the view, keeping
        // registration and unregistration balanced each time the view is rebuilt.
        DrUploadObservable.getInstance().unregisterObserver(uploadObserver);
    }

    @Override
    public void onGetRecordInfoSuc(boolean finishRefresh, PaRecoredRecorderTaskBean bean) {
        PatchProxyResult dispatch =
            PatchProxy.proxy(new Object[] { new Byte(finishRefresh ? (byte) 1 : (byte) 0), bean },this,changeQuickRedirect,false,5206,new Class[]{boolean.class, PaRecoredRecorderTaskBean.class},void.class);
        if(dispatch.isSupported){return ;}
        // Cache details are merged into the server list before the service time is recorded under
        // KEY_SEARCH_LIST and before the parent handles the bean.
        handleBeans(bean.getRecordList());
        // 记录搜索列表时间对比
        TimeCompareUtil.getInstance().recordTime(TimeCompareUtil.KEY_SEARCH_LIST, bean.getServiceTime());
        super.onGetRecordInfoSuc(finishRefresh, bean);
    }

    @Override
    public void onResume() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5208,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onResume();
        // Re-runs the merge on the records already in mList and redraws, so the rows shown match
        // the cache as it stands at resume.
        handleBeans(mList);
        mHomeAdapter.notifyDataSetChanged();
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    @Override
    public String getFramentType() {
        // Fixed type code; like the applicantName accessors, it has no patch check.
        return "05";
    }
}
