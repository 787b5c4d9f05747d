/*
 * Shows a list of records for one category on top of PaRecoredHomeListFragment, and keeps
 * DrOptimizationHandler's cached update request info in step with that list. handleBeans runs when
 * records arrive in onGetRecordInfoSuc and when the screen resumes with the current mList. In both
 * cases it drops the cached request info for every business number in the list. So records that
 * reach this screen clear their matching cache entries before the parent class handles or redraws
 * them. Every method except getFramentType first calls PatchProxy and returns early when the
 * dispatch reports isSupported.
 */
package com.garnonia.recorder.fragment;

import android.os.Bundle;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PaRecoredRecorderTaskBean;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;
import java.util.Map;

/**
 * 录制质检界面fragment
 */
public class PaRecoredQualityingFragment extends PaRecoredHomeListFragment implements PaRecoredHomeListContract.View {

    /**
     * Tag prefix for the lifecycle log that setUserVisibleHint writes.
     */
    private static final String FRAGMENT_NAME = "PaRecoredQualityingFragment";

    /**
     * Patch hook shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 处理接口返回的数据
     *
     * @param source 返回的数据
     */
    private void handleBeans(List<PaRecoredRecordListBean> source) {
        // When dispatch.isSupported is true, this method returns without touching the cache.
        PatchProxyResult dispatch =
            PatchProxy.proxy(new Object[] { source },this,changeQuickRedirect,false,5202,new Class[]{List.class},void.class);
        if(dispatch.isSupported){return ;}
        // source must be non-null because the loop dereferences it, and an empty list does
        // nothing. Only business numbers that have a cache entry are removed. Two beans with the
        // same business number cause one removal; the second lookup then returns null and is
        // skipped.
        for (PaRecoredRecordListBean recordBean : source) {
            Map map = DrOptimizationHandler.getInstance().getRequestInfoWithId(recordBean.getBusinessNo());
            if (map != null) {
                DrOptimizationHandler.getInstance().removeUpdateRequestInfo(recordBean.getBusinessNo());
            }
        }
    }

    public static PaRecoredQualityingFragment newInstance() {
        // This is a static factory, so the patch check passes null as the receiver. A supported
        // patch supplies the fragment that is returned instead of a new one.
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,5193,new Class[0],PaRecoredQualityingFragment.class);
        if(dispatch.isSupported){
            return (PaRecoredQualityingFragment)dispatch.result;
        }
        return new PaRecoredQualityingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,5194,new Class[]{Bundle.class},void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5195,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5196,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        // super.onResume runs first. Then the cache entries for the records already shown in mList
        // are removed and the adapter redraws. The list contents themselves are not changed here.
        super.onResume();
        handleBeans(mList);
        mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5197,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5198,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5199,new Class[0],void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.onDestroy();
    }

    @Override
    public void onGetRecordInfoSuc(boolean finishRefresh, PaRecoredRecorderTaskBean bean) {
        // The boolean is boxed as a Byte of 1 or 0 for the argument array, while the class array
        // still declares boolean.class.
        PatchProxyResult dispatch =
            PatchProxy.proxy(new Object[] { new Byte(finishRefresh ? (byte) 1 : (byte) 0), bean },this,changeQuickRedirect,false,5201,new Class[]{boolean.class, PaRecoredRecorderTaskBean.class},void.class);
        if(dispatch.isSupported){return ;}
        // Cache entries are cleared before super.onGetRecordInfoSuc, so the parent sees the
        // records only after this cleanup. bean and its record list must be non-null.
        handleBeans(bean.getRecordList());
        super.onGetRecordInfoSuc(finishRefresh, bean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        PatchProxyResult dispatch=PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,5200,new Class[]{boolean.class},void.class);
        if(dispatch.isSupported){
            return ;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Logs each visibility change under the LIFECYCLE tag after the parent has handled it.
        DrLogger.d("LIFECYCLE", FRAGMENT_NAME + " | setUserVisibleHint, isVisibleToUser = " + isVisibleToUser);
    }

    @Override
    public String getFramentType() {
        // Fixed type code, returned without a patch check.
        return "06";
    }
}
