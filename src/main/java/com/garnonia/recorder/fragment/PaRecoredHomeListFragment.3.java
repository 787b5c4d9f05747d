package com.garnonia.recorder.fragment;

import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.http.PaRecordedHttpUploadFile;
import com.garnonia.recorder.model.DrUploadTaskModel;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.util.PaRecordedSPUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment implements PaRecoredNetStateChangeObserver {
    // Hot-fix redirect; when a patch handles a method, its original body is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 取消文件上传
     *
     * @param bean bean
     */
    private void cancelFileUpload(PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5032,
                new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        // A null bean is ignored here, because cancelUploadOperator reads the business number
        // without a check.
        if (bean != null) {
            cancelUploadOperator(bean, true);
        }
    }

    /**
     * 取消上传操作
     *
     * @param bean   bean
     * @param isStay isStay
     */
    private void cancelUploadOperator(PaRecoredRecordListBean bean, boolean isStay) {
        // The boolean is passed to the redirect as a Byte of 1 or 0; a true result means a patch
        // ran instead of this body.
        if (PatchProxy.proxy(new Object[]{bean, new Byte(isStay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5034,
                new Class[]{PaRecoredRecordListBean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The flag is written before the task check, so a record with no upload task still gets
        // it.
        PaRecordedSPUtils.putString(mActivity, bean.getBusinessNo() + "BREAK_POINT", "Y");
        DrUploadTaskModel drUploadTaskModel = this.getDrUploadTaskModel(bean.getBusinessNo());
        if (drUploadTaskModel != null) {
            // The tag is read before finish() and then handed to the presenter.
            String uploadTag = drUploadTaskModel.getTag();
            drUploadTaskModel.finish();
            //取消正在上传的文件停止计时的逻辑
            if (PaRecordedHttpUploadFile.getInstance() != null && PaRecordedHttpUploadFile.getInstance().timerTaskMap.get(bean.getBusinessNo()) != null) {
                // This timer is keyed by business number.
                PaRecordedHttpUploadFile.getInstance().timerTaskMap.get(bean.getBusinessNo()).cancel();
            }
            ((PaRecoredHomeListContract.Presenter) mPresenter).cancleUploadRecordFile(uploadTag, bean, isStay);
        }
    }
}
