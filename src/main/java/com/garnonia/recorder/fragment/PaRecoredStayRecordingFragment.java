/*
 * Shows records waiting to be recorded and hides any record for which DrOptimizationHandler
 * already holds cached request info. getHandleNewBeans builds a filtered copy of a list.
 * onGetRecordInfoSuc swaps the server's record list for that copy before the parent handles it,
 * and onResume refilters the displayed mList in place. Each removal is also written to the upload
 * log through OcftLogHttpUtil with the business number and the cached end time. The remaining
 * lifecycle and visibility methods pass through to the parent after the patch check.
 */
package com.garnonia.recorder.fragment;

import android.os.Bundle;

import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PaRecoredRecorderTaskBean;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 待录制界面fragment
 */
public class PaRecoredStayRecordingFragment extends PaRecoredHomeListFragment implements PaRecoredHomeListContract.View {

    /**
     * Prefix for the lifecycle log written in setUserVisibleHint.
     */
    private static final String FRAGMENT_NAME = "PaRecoredStayRecordingFragment";

    /**
     * Patch hook shared by all instances and passed to every PatchProxy.proxy call here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 处理接口返回的数据，得到最新待录制列表
     *
     * @param source 接口返回的待录制列表
     * @return 最新待录制列表
     */
    private List<PaRecoredRecordListBean> getHandleNewBeans(List<PaRecoredRecordListBean> source) {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[]{source},this,changeQuickRedirect,false,5218,new Class[]{List.class},List.class);
        if(dispatch.isSupported){
            // A supported patch supplies the returned list, and the filtering below is skipped.
            return (List<PaRecoredRecordListBean>)dispatch.result;
        }
        // The loop walks the original source while removing from this copy. Removing from source
        // inside the for-each would fail with ConcurrentModificationException on standard lists.
        List<PaRecoredRecordListBean> result = new ArrayList<>();
        result.addAll(source);
        for (PaRecoredRecordListBean recordBean : source) {
            final Map map = DrOptimizationHandler.getInstance().getRequestInfoWithId(recordBean.getBusinessNo());
            // Logs the lookup result for every record, printing null for records without a cache
            // entry.
            PaLogger.d("PaRecordedStayRecordingFragment | getHandleNewBeans, map = " + map);
            // 本地已有上传信息的记录从待录制列表中移除
            if (map != null) {
                // remove(Object) matches by equals and drops the first match. Example: source [A,
                // B, C] with a cache entry only for B gives [A, C]; an empty source gives an empty
                // list.
                result.remove(recordBean);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "从待录制列表删除", "",
                    "recordBean.getBusinessNo() = " + recordBean.getBusinessNo() + ", recordTimeEnd = " + map.get("recordTimeEnd"));
            }
        }
        // A new list is returned, and source itself is not modified by this method.
        return result;
    }

    public static PaRecoredStayRecordingFragment newInstance() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,5211,new Class[0],PaRecoredStayRecordingFragment.class);
        if(dispatch.isSupported){
            return (PaRecoredStayRecordingFragment)dispatch.result;
        }
        return new PaRecoredStayRecordingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,5209,new Class[]{Bundle.class},void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5210,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5213,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onResume();
        // The filtered copy must be taken before mList.clear, because getHandleNewBeans reads
        // mList; clearing first would yield an empty list. mList is then refilled in place, so the
        // same list object keeps holding the shown rows.
        List<PaRecoredRecordListBean> handleNewBeans = getHandleNewBeans(mList);
        mList.clear();
        mList.addAll(handleNewBeans);
        mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5214,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5215,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5216,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onDestroy();
    }

    @Override
    public void onGetRecordInfoSuc(boolean finishRefresh, PaRecoredRecorderTaskBean bean) {
        PatchProxyResult dispatch =
            PatchProxy.proxy(new Object[] { new Byte(finishRefresh ? (byte) 1 : (byte) 0), bean },this,changeQuickRedirect,false,5212,new Class[]{boolean.class, PaRecoredRecorderTaskBean.class},void.class);
        if(dispatch.isSupported){return ;}
        // The record list is replaced on the bean itself, so the parent and any later reader of
        // this bean see only records without cached info.
        bean.setRecordList(getHandleNewBeans(bean.getRecordList()));
        super.onGetRecordInfoSuc(finishRefresh, bean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,5217,new Class[]{boolean.class},void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the visibility change after the parent has handled it.
        DrLogger.d("LIFECYCLE", FRAGMENT_NAME + " | setUserVisibleHint, isVisibleToUser = " + isVisibleToUser);
    }

    @Override
    public String getFramentType() {
        // Fixed type code, returned without a patch check.
        return "02";
    }
}
