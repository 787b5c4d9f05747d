/*
 * A home-list fragment for rejected records that hides every record whose business number already
 * has local request info in DrOptimizationHandler. Server results are filtered in
 * onGetRecordInfoSuc before the base class sees them, and the mList already held is filtered again
 * on each onResume, so records that gained local info after being listed are dropped when the user
 * returns. Each hidden record is queued as an upload log, and a further reason log is added when
 * any hidden record has status "15". The other lifecycle overrides only pass through to the base
 * class, and visibility changes are logged.
 */
package com.garnonia.recorder.fragment;

import android.os.Bundle;

import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PaRecoredRecorderTaskBean;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.TimeCompareUtil;
import com.pingan.ai.log.AppLogUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ai首录审核驳回
 */
public class PaRecoredAlreadyRejectFragment extends PaRecoredHomeListFragment implements PaRecoredHomeListContract.View {

    private static final String FRAGMENT_NAME = "PaRecoredAlreadyRejectFragment";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getFramentType() {
        // Fixed type code that this fragment returns from getFramentType; the finished list
        // returns "07".
        return "08";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4931, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        super.setUserVisibleHint(isVisibleToUser);
        DrLogger.d("LIFECYCLE", FRAGMENT_NAME + " | setUserVisibleHint, isVisibleToUser = " + isVisibleToUser);

    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 4925, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4928, new Class[0], void.class).isSupported) {
            return;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4927, new Class[0], void.class).isSupported) {
            return;
        }

        super.onResume();
        // The filtered copy must be built before mList is cleared, because getHandleNewBeans reads
        // the list it is given; it returns a new ArrayList, so clearing mList does not empty the
        // result.
        List<PaRecoredRecordListBean> handleNewBeans = getHandleNewBeans(mList);
        mList.clear();
        mList.addAll(handleNewBeans);
        mHomeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4926, new Class[0], void.class).isSupported) {
            return;
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4929, new Class[0], void.class).isSupported) {
            return;
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4930, new Class[0], void.class).isSupported) {
            return;
        }

        super.onDestroy();
    }

    /**
     * @see PaRecoredHomeListContract.View#onGetRecordInfoSuc(boolean, PaRecoredRecorderTaskBean)
     */
    @Override
    public void onGetRecordInfoSuc(boolean refresh, PaRecoredRecorderTaskBean data) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4924, new Class[]{boolean.class, PaRecoredRecorderTaskBean.class}, void.class).isSupported) {
            return;
        }

        // Filtering happens before the super call, so the base class receives only records without
        // local info.
        data.setRecordList(getHandleNewBeans(data.getRecordList()));
        super.onGetRecordInfoSuc(refresh, data);
        //记录本次列表返回的服务器时间
        TimeCompareUtil.getInstance().recordTime(TimeCompareUtil.KEY_REJECT_LIST, data.getServiceTime());

    }

    /**
     * 过滤掉本地已有记录的条目，返回新的列表
     */
    private List<PaRecoredRecordListBean> getHandleNewBeans(List<PaRecoredRecordListBean> recordListBeans) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{recordListBeans}, this, changeQuickRedirect, false, 4932, new Class[]{List.class}, List.class);
        if (patchResult.isSupported) {
            return (List<PaRecoredRecordListBean>) patchResult.result;
        }

        // Records are removed from a copy while the loop walks the original list, which avoids a
        // ConcurrentModificationException from changing the list being iterated.
        List<PaRecoredRecordListBean> newBean = new ArrayList<>();
        newBean.addAll(recordListBeans);
        boolean hasDeleted = false;
        Map<String, Object> tempMap;
        //传过来的列表数据
        for (PaRecoredRecordListBean recordBean : recordListBeans) {
            // A non-null map means the record has local request info; that map's recordTimeEnd
            // value goes into the uploaded log text.
            tempMap = DrOptimizationHandler.getInstance().getRequestInfoWithId(recordBean.getBusinessNo());
            if (tempMap != null) {//本地有该项存在，移除，同时判断后台返回的状态，如果是15的以日志的形式上报
                // remove drops the first element equal to this bean from the copy.
                newBean.remove(recordBean);
                String logContent = "recordBean.getBusinessNo() = " + recordBean.getBusinessNo()
                        + ", recordTimeEnd = " + tempMap.get("recordTimeEnd");
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "从已驳回列表删除", "", logContent);
                // Example: input [A, B, C] where only B has local info and status "15" returns [A,
                // C] with hasDeleted true, so one reason log follows the loop.
                if ("15".equals(recordBean.getStatus())) {
                    DrLogger.d("TASK_LIST", String.format("[驳回列表页] 从服务器返回的列表状态为15的条码,且被从列表页删除,条码：%s", recordBean.getBusinessNo()));
                    hasDeleted = true;
                }
            }
        }
        // The reason log is skipped while the fragment has no activity, but the per-record upload
        // logs from the loop have already been queued.
        if (hasDeleted && getActivity() != null) {
            DrLogger.d("TASK_LIST", "[驳回列表页] （ai首录驳回单）的单被移除");
            AppLogUtil.addUploadLogReason("REJECT_HOME_LIST_KEY", "驳回列表页（ai首录驳回单）的单被移除", CommonConstants.androidLogRejectHomeListError);
        }
        // The local request info is left in DrOptimizationHandler, so the same records are hidden
        // again on every later call.
        return newBean;
    }

    public static PaRecoredAlreadyRejectFragment newInstance() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4923, new Class[0], PaRecoredAlreadyRejectFragment.class);
        if (patchResult.isSupported) {
            return (PaRecoredAlreadyRejectFragment) patchResult.result;
        }

        return new PaRecoredAlreadyRejectFragment();
    }

}
