package com.garnonia.recorder.fragment;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.recorder.activity.PaRecoredHomeListPresenter;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.PaRecordRiskTip;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.recorder.http.PaRecordedHttpUploadFile;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.sdkbuilder.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;
import java.util.Map;

/**
 * Base list screen for recorded items. Subclasses supply the fragment type, and network changes
 * arrive through the observer interface.
 */
public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment<PaRecoredRecordListBean,PaRecoredHomeListContract.Presenter> implements PaRecoredNetStateChangeObserver {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean bAutoUpdate = true;
    public PaRecoredHomeAdapter mHomeAdapter;
    public PaRecoredRecordListBean mRecordListBean;
    private PaRecordedHttpUploadFile uploadFile;
    private PaRecoredHomeAdapter.TestViewHolder mHolder;


    public abstract String getFramentType();


    @Override
    public void updateData(boolean isPullRefresh, List<PaRecoredRecordListBean> list, int recordsTotal) {
        // If a hot patch redirects this method, the patched code runs and the original body is
        // skipped. Booleans go to the proxy as a Byte of 1 or 0, and the same check guards every
        // proxied method below.
        if (PatchProxy.proxy(new Object[]{new Byte(isPullRefresh ? (byte) 1 : (byte) 0), list, new Integer(recordsTotal)}, this, changeQuickRedirect, false, 5037, new Class[]{Boolean.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.updateData(isPullRefresh, list, recordsTotal);
        // The whole list is redrawn after the base class has stored the new page.
        mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // No item decoration is added to the list.
        return null;
    }

    @Override
    public PaRecoredHomeListContract.Presenter bindPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4966, new Class[0], PaRecoredHomeListContract.Presenter.class);
        if (proxyResult.isSupported) {
            return (PaRecoredHomeListContract.Presenter) proxyResult.result;
        }
        return new PaRecoredHomeListPresenter(mActivity);
    }

    @Override
    public void onNetConnected(String s) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 4998, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // Both request codes share the location-rejection handling: loading is hidden, the
                // denial is tracked, the rejection time is saved and the location tip is shown,
                // even for code 311.
                if (requestCode == 200 || requestCode == 311) {
                    hideLoading();
                    RecordTrack.endRecord("暂未获取到位置权限");
                    PermissionUtil.savePermissionRejectTime(getActivity(), deniedPermissions);
                    PermissionUtil.permissionErrorDialog(getActivity(), getString(R.string.permission_loc_reject_tips), false);
                }
            }

            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (requestCode == 200) {
                    // The address is stored on mRecordListBean before the follow-up step runs, so
                    // that bean must already be set when code 200 is requested.
                    mRecordListBean.setDrLocation(LocationUtil.getAddress(getContext()));
                    afterLocationPermissionGranted();
                } else if (requestCode == 311) {
                    // Code 311 resumes with the bean held in mRecordListBean, not one taken from
                    // the result.
                    afterRecordPermissionGranted(mRecordListBean);
                }
            }
        });
    }

    /**
     * 设置是否需要自动更新UI
     *
     * @param autoUpdate true：需要自动更新 false：不需要自动更新
     */
    @Override
    public void setAutoRefreshUI(boolean autoUpdate) {
        bAutoUpdate = autoUpdate;
    }


    /**
     * 设置是否需要自动刷新
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5039, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh runs at most once per arming. The flag is cleared even when
        // mPullRefreshLayout is null, so a missed refresh is dropped rather than deferred until
        // setAutoRefreshUI(true) is called again.
        if (isVisibleToUser) {
            if (isAutoRefreshUI()) {
                if (mPullRefreshLayout != null) {
                    mPullRefreshLayout.proactiveRefreshData();
                }
                setAutoRefreshUI(false);
            }
        }
    }

    public void onGetCheckFileExist(int code, String msg) {

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }


    public void onUploadProgress(PaRecoredRecordListBean curIndicatorBean) {
        if (PatchProxy.proxy(new Object[]{curIndicatorBean}, this, changeQuickRedirect, false, 5024, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        updateBeanInList(curIndicatorBean);
        mHomeAdapter.notifyDataSetChanged();
    }

    //更新本地列表中某条数据上传、录制进度状态
    public void updateBeanInList(PaRecoredRecordListBean curIndicatorBean) {
        if (PatchProxy.proxy(new Object[]{curIndicatorBean}, this, changeQuickRedirect, false, 5023, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PaRecoredRecordListBean> list = mList;
        int size = list.size();
        if (list == null || size <= 0) {
            return;
        }
        // The match relies on the bean's equals; if several entries are equal, only the first is
        // replaced. An unknown bean leaves the list untouched.
        int index = list.indexOf(curIndicatorBean);
        PaLogger.d("lip updateBeanInList: " + index);
        if (index == -1) {
            return;
        }
        // The stored entry is swapped for the given instance, so the adapter shows its latest
        // progress fields after notifyDataSetChanged.
        list.set(index, curIndicatorBean);
    }

    public void onRiskTips(PaRecordRiskTip mPaRecordRiskTip, PaRecoredRecordListBean mBean, boolean isClickPop) {
        if (PatchProxy.proxy(new Object[]{mPaRecordRiskTip, mBean, new Byte(isClickPop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5041, new Class[]{PaRecordRiskTip.class, PaRecoredRecordListBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When a tip is given, the risk dialog is shown directly. Otherwise the action config is
        // fetched for the bean.
        if (mPaRecordRiskTip != null) {
            realPopRiskDialog(mPaRecordRiskTip, mBean, isClickPop);
        } else {
            getActionConfig(mBean, isClickPop);
        }
    }

    /**
     * 文件上传失败
     *
     * @param mBean
     */
    public void onUploadError(int errorCode, PaRecoredRecordListBean mBean, PaRecoredHomeAdapter.TestViewHolder mHolder) {

        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), mBean, mHolder}, this, changeQuickRedirect, false, 5027, new Class[]{Integer.TYPE, PaRecoredRecordListBean.class, PaRecoredHomeAdapter.TestViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The upload task model is fetched again by business number before the list entry is
        // replaced and redrawn.
        getDrUploadTaskModel(mBean.getBusinessNo());
        PaLogger.d("上传失败1");
        PAFFToast.showCenter("视频上传失败，请稍后再试");
        updateBeanInList(mBean);
        mHomeAdapter.notifyDataSetChanged();
    }


    /**
     * 首页点击上传
     *
     * @param v
     * @param mHolder
     * @param mBean
     */
    public void startUploadFirstStep(View v, PaRecoredHomeAdapter.TestViewHolder mHolder, PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{v, mHolder, mBean}, this, changeQuickRedirect, false, 4954, new Class[]{View.class, PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The checks run in order: an invalid video is rejected first, then a first upload whose
        // duration is too short. Each rejection is tracked against the business number before the
        // point check starts.
        if (isInvalidUpload(mBean)) {
            RecordTrack.uploadVideoFail(mBean.getBusinessNo(), "视频无效");
            return;
        }
        if (isFirstUpload(mBean)) {
            RecordTrack.uploadVideoFail(mBean.getBusinessNo(), "首次上传视频时长太少");
            return;
        }
        checkHasAllPoint(v, mHolder, mBean);

    }

    /**
     * 弹出存储空间不足的提示，点击确定后不执行任何操作
     */
    public void showCapacityDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5036, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click listener is empty, so the dialog only informs the user and triggers nothing.
        OcftDrDialogUtil.getAlertDialog(getContext(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }


    public void uploadFile(String proposalNo, String policyNo, String insureCode, String uploadType, Boolean uploadScene, int uploadVideoType, PaRecoredRecordListBean bean) throws Exception {
        if (PatchProxy.proxy(new Object[]{proposalNo, policyNo, insureCode, uploadType, uploadScene, new Integer(uploadVideoType), bean}, this, changeQuickRedirect, false, 5031, new Class[]{String.class, String.class, String.class, String.class, Boolean.class, Integer.TYPE, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = getUploadFileParams(proposalNo, policyNo, insureCode, uploadType);

        // The holder passed on is the mHolder field, not a parameter of this method.
        mPresenter.uploadRecordFile(map, uploadScene, bean, mHolder, uploadVideoType);
    }


    public String getApplicantName() {
        return "";
    }


    /**
     * 本地视频状态为空或成功时直接上传；处理失败时提示重新录制；否则向服务器查询视频状态
     */
    private void getVideoStatus(PaRecoredHomeAdapter.TestViewHolder mHolder, PaRecoredRecordListBean listBean) {
        if (PatchProxy.proxy(new Object[]{mHolder, listBean}, this, changeQuickRedirect, false, 5016, new Class[]{PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null status is treated like SUCCESS. Only a status that is neither null, SUCCESS nor
        // FAILED triggers a server query.
        if (listBean.getRtcVideoStatus() == null || "SUCCESS".equals(listBean.getRtcVideoStatus())) {
                realUploadFileSafely(mHolder, listBean);
        } else {
            if ("FAILED".equals(listBean.getRtcVideoStatus())) {
                RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "文件视频处理失败");
                rtcVideoDialog("文件视频处理失败，请重新录制。",listBean);
            } else {
                mPresenter.updateRtcVideo(listBean, new PopCallBack<String>() {
                    @Override
                    public void onSuccess(String status) {
                        // The server answer is handled in the same way as the local status.
                        // RECORDING and PROCESSING only ask the user to retry later, and any other
                        // value is shown raw.
                        if (status == null || "SUCCESS".equals(status)) {
                            realUploadFileSafely(mHolder, listBean);
                        } else if ("FAILED".equals(status)) {
                            rtcVideoDialog("文件视频处理失败，请重新录制。",listBean);
                            RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "文件视频处理失败");
                        } else if ("RECORDING".equals(status) || "PROCESSING".equals(status)) {
                            showTips("文件视频生成处理中，请稍后再试。");
                            RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "文件视频生成处理中");
                        } else {
                            RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "获取视频状态异常");
                            showTips("获取VideoStatus异常" + status);
                        }
                    }
                });
            }
        }
    }


    //单证签字控制：未完成单证签名时弹出提示
    public void onSignControl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showForceControlDialog("请先完成单证签名再双录");
    }

    /**
     * 是否验证通过
     *
     * @param mBean
     */
    private void checkRecordRule(PaRecoredRecordListBean mBean, boolean fromSkyeye, boolean isAsyncTaksMode, boolean isClickPop) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(fromSkyeye ? (byte) 1 : (byte) 0), new Byte(isAsyncTaksMode ? (byte) 1 : (byte) 0), new Byte(isClickPop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4978, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Without a network the record flow ends here, and neither branch below is reached.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            PAFFToast.showShort("当前无网络，请检查网络设置！");
            RecordTrack.endRecord("当前无网络，请检查网络设置！");
            return;
        }


        // The flow goes through changeRecordMode in async task mode, or when
        // GET_ALL_LOCATION_BEFORE_GET_RULE is "1" and the temporary record mode is "4" or "5".
        // Every other case goes straight to gotoDoubleRecord.
        if (!isAsyncTaksMode && !("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && ("4".equals(mBean.getRecordModeTemp()) || "5".equals(mBean.getRecordModeTemp())))) {
            PaLogger.e("pdx-----false");
            gotoDoubleRecord(mBean, fromSkyeye, isClickPop);
        } else {
            PaLogger.e("pdx-----true");
            changeRecordMode(mBean, fromSkyeye, isClickPop);
        }
    }

}
