/*
 * Keeps the waiting-for-upload list of this home-list fragment in a fixed order and merges in
 * records handed over from other lists. Both the server result in onGetRecordInfoSuc and the
 * existing mList in onResume pass through getHandleNewBeans. That method refreshes each record's
 * end time, key, rule code and source path from DrOptimizationHandler, adds the records from
 * getNeedMoveRecordBean, and sorts and deduplicates them by end time. Records whose isGoodStart is
 * "Y" are then moved ahead of the rest. The upload observer is registered in initView and removed
 * in onDestroyView, and most methods first ask PatchProxy and return its result instead of running
 * the body when it reports isSupported.
 */
package com.garnonia.recorder.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PaRecoredRecorderTaskBean;
import com.garnonia.recorder.logic.DrUploadObservable;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.TimeCompareUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 待上传界面
 */
public class PaRecoredStayUploadFragment extends PaRecoredHomeListFragment implements PaRecoredHomeListContract.View {

    private static final String FRAGMENT_NAME = "PaRecoredStayUploadFragment";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getFramentType() {
        return "03";
    }

    public static PaRecoredStayUploadFragment newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5219, new Class[0], PaRecoredStayUploadFragment.class);
        if (proxy.isSupported) {
            return (PaRecoredStayUploadFragment) proxy.result;
        }
        PaRecoredStayUploadFragment fragment = new PaRecoredStayUploadFragment();
        new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5220, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        //isGoodStart 为 Y 的项目按顺序排在列表最前面，其余追加在后面
        Set<PaRecoredRecordListBean> set = new LinkedHashSet<>();
        // Copying into a LinkedHashSet drops beans that are equal by the bean's own equality
        // before the end-time sort, and the sorted result then replaces the whole of mList.
        set.addAll(mList);
        set = getHandleNewBeans(set);
        mList.clear();
        // index counts the Y beans placed so far, so they keep their sorted order at the front:
        // sorted A(Y), B, C(Y) becomes A, C, B.
        int index = 0;
        for (PaRecoredRecordListBean bean : set) {
            if (TextUtils.equals("Y", bean.getIsGoodStart())) {
                mList.add(index, bean);
                index++;
            } else {
                mList.add(bean);
            }
        }

        // mList was rebuilt in place, so the adapter has to be told to redraw it.
        mHomeAdapter.notifyDataSetChanged();
    }


    @Override
    public void onGetRecordInfoFailed(boolean pullToRefresh, String message) {
        if (PatchProxy.proxy(new Object[]{new Byte(pullToRefresh ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 5233, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Set<PaRecoredRecordListBean> set = getNeedMoveRecordBean();
        // Even when the request fails, records handed over from other lists are still shown; only
        // when there are none is the list updated with null and the failure logged.
        if (set.isEmpty()) {
            updateData(pullToRefresh, null, 1);
            PaLogger.w("获取双录信息失败，是否刷新操作：" + pullToRefresh + "，失败原因：" + message);
        } else {
            List<PaRecoredRecordListBean> list = new ArrayList<>();
            list.addAll(set);
            updateData(pullToRefresh, list, 1);
        }
    }

    @Override
    public void onNetConnected(String msg) {

    }

    @Override
    public void onNetDisconnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showError("无网络连接,请检查网络！");
    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{parentView, savedInstanceState}, this, changeQuickRedirect, false, 5221, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(parentView, savedInstanceState);
        mWaitUploadTipsLl.setVisibility(View.VISIBLE);
        // Paired with the unregisterObserver call in onDestroyView, so the observer is registered
        // only while this fragment has a view.
        DrUploadObservable.getInstance().registerObserver(uploadObserver);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        DrUploadObservable.getInstance().unregisterObserver(uploadObserver);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * 获取刷新列表数据
     */
    @Override
    public void onGetRecordInfoSuc(boolean pullToRefresh, PaRecoredRecorderTaskBean bean) {
        if (PatchProxy.proxy(new Object[]{new Byte(pullToRefresh ? (byte) 1 : (byte) 0), bean}, this, changeQuickRedirect, false, 5230, new Class[]{Boolean.TYPE, PaRecoredRecorderTaskBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The server's list object is reordered in place and set back on the same task bean before
        // the base class handles it.
        List<PaRecoredRecordListBean> beans = bean.getRecordList();
        //isGoodStart 为 Y 的项目插入到列表的最前面
        Set<PaRecoredRecordListBean> set = new LinkedHashSet<>();
        set.addAll(beans);
        set = getHandleNewBeans(set);
        beans.clear();
        for (PaRecoredRecordListBean recordListBean : set) {
            if (TextUtils.equals("Y", recordListBean.getIsGoodStart())) {
                // Each Y bean is inserted at index 0, so Y beans end up ahead of the rest in the
                // reverse of their sorted order: sorted A(Y), B, C(Y) becomes C, A, B.
                beans.add(0, recordListBean);
            } else {
                beans.add(recordListBean);
            }
        }
        bean.setRecordList(beans);

        super.onGetRecordInfoSuc(pullToRefresh, bean);
        // The server time of this response is stored under the stay-upload key only after the list
        // has been handed to the base class.
        TimeCompareUtil.getInstance().recordTime(TimeCompareUtil.KEY_STAY_UPLOAD_LIST, bean.getServiceTime());
    }

    /**
     * 获取滞留列表去重并按照结束时间从晚到早排序
     */
    private Set<PaRecoredRecordListBean> getHandleNewBeans(Set<PaRecoredRecordListBean> set) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{set}, this, changeQuickRedirect, false, 5232, new Class[]{Set.class}, Set.class);
        if (proxy.isSupported) {
            return (Set<PaRecoredRecordListBean>) proxy.result;
        }
        // Beans whose end-time strings are equal compare as 0, so the TreeSet keeps only the first
        // one added and drops the others; otherwise the later parsed end time sorts first.
        Set<PaRecoredRecordListBean> beans = new TreeSet<>((bean1, bean2) -> {
            //建立一个比较器，按照结束时间从晚到早排序
            if (TextUtils.equals(bean1.getRecordEndTime(), bean2.getRecordEndTime())) {
                return 0;
            } else {
                return TimeUtil.getTime(bean1.getRecordEndTime()) >= TimeUtil.getTime(bean2.getRecordEndTime()) ? -1 : 1;
            }

        });
        //更新时间，向TreeSet中添加数据
        Set<PaRecoredRecordListBean> moveSet = getNeedMoveRecordBean();
        for (PaRecoredRecordListBean bean : set) {
            Map<String, String> map = DrOptimizationHandler.getInstance().getRequestInfoWithId(bean.getBusinessNo());
            // When stored request info exists for this business number, its values overwrite the
            // bean's end time, key, rule code and source path, so the sort uses the stored end
            // time; a null map leaves the bean unchanged.
            if (map != null) {
                bean.setRecordEndTime(map.get("recordTimeEnd"));
                bean.setKey(map.get("key"));
                bean.setRuleCode(map.get("ruleCode"));
                bean.setSourcePath(map.get("sourcePath"));
            }
        }
        // moveSet goes in first, so when a moved bean and a listed bean share an end time, the
        // moved one is the one kept.
        beans.addAll(moveSet);
        beans.addAll(set);

        return beans;
    }

    /**
     * 获取需要从待录制或已驳回移入到待上传界面的项目
     */
    private Set<PaRecoredRecordListBean> getNeedMoveRecordBean() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5231, new Class[0], Set.class);
        if (proxy.isSupported) {
            return (Set<PaRecoredRecordListBean>) proxy.result;
        }
        // A HashSet gives no order; getHandleNewBeans sorts these beans, while
        // onGetRecordInfoFailed passes them on in hash order.
        Set<PaRecoredRecordListBean> sets = new HashSet<>();
        //拉取当前账号在数据库中待更新的请求数据
        Map<String, Map<String, Object>> map = (Map) DrOptimizationHandler.getInstance()
                .getAllUpdateRequestData(PaRecordedSDK.getInstance().getAccounter());
        PaLogger.d("PaRecordedStayUploadFragment | getNeedMoveRecordBean, map = " + map);
        //key为bizNo
        for (String bizNo : map.keySet()) {
            //将RecordBean的相关请求参数进行更新
            PaRecoredRecordListBean recordBean = DrOptimizationHandler.getInstance().getStayRecordBean(bizNo);
            PaLogger.d("get need move record bean,bizNo:" + bizNo);
            // Business numbers without a stored stay record bean are skipped. The rest are given
            // status "02" and the stored request values, including aiCmdResultMark, which
            // getHandleNewBeans does not copy.
            if (recordBean != null) {
                Map<String, Object> itemMap = map.get(bizNo);
                recordBean.setStatus("02");
                recordBean.setRecordEndTime((String) itemMap.get("recordTimeEnd"));
                recordBean.setKey((String) itemMap.get("key"));
                recordBean.setRuleCode((String) itemMap.get("ruleCode"));
                recordBean.setSourcePath((String) itemMap.get("sourcePath"));
                recordBean.setAiCmdResultMark((String) itemMap.get("aiCmdResultMark"));
                sets.add(recordBean);
                // Each moved record also queues an upload log entry with its business number and
                // end time.
                final String logStayUploadList = "recordBean.getBusinessNo() = " + recordBean.getBusinessNo()
                        + ", recordTimeEnd = " + itemMap.get("recordTimeEnd");
                //上传日志
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                        "从待录制或已驳回挪到待上传", "",
                        logStayUploadList);
            }
        }
        return sets;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5227, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        DrLogger.d("LIFECYCLE", FRAGMENT_NAME + " | setUserVisibleHint, isVisibleToUser = " + isVisibleToUser);
    }
}
