/*
 * A home-list fragment for finished records that deletes DrOptimizationHandler's local request
 * info for each record the list contains. Unlike the rejected list, it keeps every record on
 * screen and removes only the matching local entries. This happens once when server results arrive
 * and again over mList on each onResume. The other lifecycle overrides pass through to the base
 * class, and visibility changes are logged.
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

public class PaRecoredFinishedFragment extends PaRecoredHomeListFragment implements PaRecoredHomeListContract.View {

    private static final String FRAGMENT_NAME = "PaRecoredFinishedFragment";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getFramentType() {
        // Fixed type code that this fragment returns from getFramentType; the rejected list
        // returns "08".
        return "07";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4940, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        super.setUserVisibleHint(isVisibleToUser);
        DrLogger.d("LIFECYCLE", FRAGMENT_NAME + " | setUserVisibleHint, isVisibleToUser = " + isVisibleToUser);

    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 4934, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4937, new Class[0], void.class).isSupported) {
            return;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4936, new Class[0], void.class).isSupported) {
            return;
        }

        super.onResume();
        // Running over mList again removes local info that was added for any listed record after
        // the last server response; handleBeans does not change mList itself.
        handleBeans(mList);
        mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4935, new Class[0], void.class).isSupported) {
            return;
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4938, new Class[0], void.class).isSupported) {
            return;
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4939, new Class[0], void.class).isSupported) {
            return;
        }

        super.onDestroy();
    }

    @Override
    public void onGetRecordInfoSuc(boolean refresh, PaRecoredRecorderTaskBean data) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4941, new Class[]{boolean.class, PaRecoredRecorderTaskBean.class}, void.class).isSupported) {
            return;
        }

        // Local entries are removed before the base class handles the response, and the record
        // list is passed on unchanged.
        handleBeans(data.getRecordList());
        super.onGetRecordInfoSuc(refresh, data);

    }

    private void handleBeans(List<PaRecoredRecordListBean> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 4942, new Class[]{List.class}, void.class).isSupported) {
            return;
        }

        // The lookup guards the removal, so removeUpdateRequestInfo is called only for business
        // numbers that have an entry. Example: list [A, B] with local info only for B removes B's
        // entry and leaves the list as [A, B].
        for (PaRecoredRecordListBean recordBean : datas) {
            if (DrOptimizationHandler.getInstance().getRequestInfoWithId(recordBean.getBusinessNo()) != null) {//本地有该项存在，移除
                DrOptimizationHandler.getInstance().removeUpdateRequestInfo(recordBean.getBusinessNo());
            }
        }
    }

    /**
     * Creates the fragment without an arguments bundle, unlike the operation-record fragment,
     * which needs a record bean.
     */
    public static PaRecoredFinishedFragment newInstance() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4933, new Class[0], PaRecoredFinishedFragment.class);
        if (patchResult.isSupported) {
            return (PaRecoredFinishedFragment) patchResult.result;
        }

        return new PaRecoredFinishedFragment();
    }

}
