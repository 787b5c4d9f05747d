package com.garnonia.recorder.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.PaRecordRiskTip;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PaRecoredRecorderTaskBean;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.recorder.model.DrUploadTaskModel;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.TimeCompareUtil;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.recorder.widget.DoubleRecordPop;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 首页-详情
 */

public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment
        implements PaRecoredNetStateChangeObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = getClass().getSimpleName();
    public PaRecoredRecordListBean mRecordListBean;
    private PaRecoredHomeAdapter.TestViewHolder mHolder;
    private RelativeLayout mRlProgress;
    public PaRecoredHomeAdapter mHomeAdapter;
    private DoubleRecordPop pop;

    //初始化超期相关
    private boolean isOverDue(PaRecoredRecordListBean recordRowBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recordRowBean}, this, changeQuickRedirect, false, 4949, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only status "02" or "04" can be blocked. Exceed type "1" blocks at once; otherwise a
        // non-empty exceed date is compared with local time. Remove type "2" exempts the row in
        // both cases.
        if (("02".equals(recordRowBean.getStatus()) || "04".equals(recordRowBean.getStatus()))) {
            if ("1".equals(recordRowBean.getExceedType()) && !"2".equals(recordRowBean.getRemoveType())) {
                DrLogger.d("TASK_LIST", "点击了超期状态的单，弹框显示");
                OcftDrDialogUtil.getCommonDialog(mActivity, getString(R.string.ocft_state_biz_overd_due_tip), "确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5100, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                // True tells the caller the click was consumed by the dialog and must not start
                // recording.
                return true;
            } else if (!TextUtils.isEmpty(recordRowBean.getExceedDate())
                    && !"2".equals(recordRowBean.getRemoveType())) {
                boolean isOverdue = false;
                //拒绝录制列表页面不让录制
                if ("PaRecoredAlreadyRejectFragment".equals(TAG)) {
                    isOverdue = TimeCompareUtil.getInstance().isOverdue(TimeCompareUtil.KEY_REJECT_LIST, recordRowBean.getExceedDate());
                } else if ("PaRecoredSearchFragment".equals(TAG)) {
                    //搜索界面不让录
                    isOverdue = TimeCompareUtil.getInstance().isOverdue(TimeCompareUtil.KEY_SEARCH_LIST, recordRowBean.getExceedDate());
                } else if ("PaRecoredStayUploadFragment".equals(TAG)) {
                    //待完成(上传)列表界面不让录
                    isOverdue = TimeCompareUtil.getInstance().isOverdue(TimeCompareUtil.KEY_STAY_UPLOAD_LIST, recordRowBean.getExceedDate());
                }
                if (isOverdue) {
                    OcftDrDialogUtil.getCommonDialog(mActivity, "抱歉，您的双录任务已超期，无法重录，具体请联系分公司质检管理部门。", "确定", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5123, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
                    DrLogger.d("TASK_LIST", "点击了超期状态的单（本地时间差判断），弹框显示");
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isPaused(View view, PaRecoredHomeAdapter.TestViewHolder holder, PaRecoredRecordListBean recordRowBean, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, holder, recordRowBean, type}, this, changeQuickRedirect, false, 4948, new Class[]{View.class, PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Type "99" pauses by cancelling the upload and "22" resumes it; true means the click was
        // handled here, false means it is neither.
        if ("99".equals(type)) {//点击暂停
            DrLogger.i("COMMON", "点击暂停");
            cancelFileUpload(recordRowBean);
            RecordTrack.uploadVideoFail(recordRowBean.getBusinessNo(), "暂停上传");
            return true;
        } else if ("22".equals(type)) {//点击继续上传
            DrLogger.i("COMMON", "暂停后开始");
            RecordTrack.uploadVideoEvent(recordRowBean.getBusinessNo(), "点击开始上传");
            startUploadSecondStep(view, holder, recordRowBean);
            return true;
        }
        return false;
    }

    private boolean isShowSwitchModePop(PaRecoredRecordListBean recordListBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recordListBean}, this, changeQuickRedirect, false, 4951, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The mode popup is skipped only when both the record mode and the action config list
        // equal "1", ignoring case; either one differing shows it.
        return !"1".equalsIgnoreCase(recordListBean.getRecordMode())
                || !OcftCommonUtil.ACTION_CONFIG_LIST.equalsIgnoreCase("1");
    }

    private void retryRecordProcess(PaRecoredRecordListBean mBean, boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4950, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.e("retryRecordProcess:" + mBean.getRecordMode());
        if (mBean.getFileShowMode() != null && !mBean.getFileShowMode().isEmpty()) {
            // Rule version "2.0" with file show mode "0" needs API 21 (Android 5.0); on older
            // devices the retry stops before any preference is written.
            boolean mustNotifyResume = "2.0".equals(mBean.getRuleVersion()) && "0".equals(mBean.getFileShowMode()) && Build.VERSION.SDK_INT < 21;
            if (mustNotifyResume) {
                PAFFToast.showShort("本单双录上次录制在更高版本的手机上使用了单证系统投屏录屏功能，当前手机无法支持，请使用安卓5.0及以上手机");
                return;
            } else {
                // The file show mode is stored only when present, so an empty one leaves the
                // previously stored value in place.
                PaRecordedSPUtils.putString(getContext(), "file_show_mode", mBean.getFileShowMode());
            }
        }
        // Written on every retry that passes the check above, even when the rule version is null.
        PaRecordedSPUtils.putString(getContext(), "select_rule_mode", mBean.getRuleVersion());
        if (isShowSwitchModePop(mBean)) {
            if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                showSelectRecordModelPop(mBean, null, isSkyEye, false);
            } else {
                // One popup is reused across retries and reset by init; its listeners are replaced
                // each time so they act on the current bean and isSkyEye.
                if (pop == null) {
                    pop = new DoubleRecordPop(getActivity());
                } else {
                    pop.init();
                }
                pop.setRemoteRecordOnClick(new DoubleRecordPop.RemoteRecordOnClick() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DoubleRecordPop.CompleteClick completeClick) {
                        if (PatchProxy.proxy(new Object[]{completeClick}, this, changeQuickRedirect, false, 5150, new Class[]{DoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Remote recording is allowed only for an ID-card holder; any other type
                        // shows the dialog and the completion step is not run.
                        if (!mBean.getAppIdType().equals(ULInsuranceHelper.idTypeKey2Value("身份证"))) {
                            OcftDrDialogUtil.getCommonDialog(getContext(), "投保人证件类型非身份证，不可远程双录！", "确定", null, new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5151, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                            return;
                        }
                        completeClick.onCompleteClick();
                    }
                });
                pop.setInitBean(mBean);
                pop.showAtLocation(getActivity().getWindow().getDecorView());
                pop.setCallBack(new PopCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5166, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (o instanceof PaRecoredRecordListBean) {
                            PaRecoredRecordListBean bean = (PaRecoredRecordListBean) o;
                            RecordTrack.updateClientName(bean.getRecordMode());
                            // The popup path passes its modification flag and true; the direct
                            // path at the end passes false for both.
                            checkRecordRule(bean, isSkyEye, pop.isHasModify(), true);
                        }
                    }
                });
            }
        } else {
            /**
             * 校验规则和是否选择过录制模式，符合条件进行正常录制逻辑流程
             */
            RecordTrack.updateClientName(mBean.getRecordMode());
            // No mode popup is needed here, so the rule check runs straight away with no
            // modification.
            checkRecordRule(mBean, isSkyEye, false, false);
        }
    }

    private void performWaitDispose(PaRecoredRecordListBean recorde) {
        if (PatchProxy.proxy(new Object[]{recorde}, this, changeQuickRedirect, false, 4983, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A record in the invite wait-dispose state is queued through the presenter instead of
        // starting the recording preparation.
        if (getInviteWaitDisposeState(recorde)) {
            ((PaRecoredHomeListContract.Presenter) mPresenter).addWaitDisposeTask(recorde);
        } else {
            onPrepareRecord();
        }
    }

    private void realUploadFileSafely(final PaRecoredHomeAdapter.TestViewHolder holder, final PaRecoredRecordListBean recordListBean) {
        if (PatchProxy.proxy(new Object[]{holder, recordListBean}, this, changeQuickRedirect, false, 5018, new Class[]{PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        //判断一下key
        String key = recordListBean.getKey();
        PaLogger.d("realUploadFileSafely | key = " + key);
        // An empty key means this row lacks upload data, so page 1 is fetched again and the first
        // row with the same business number is uploaded instead. A null list or no match only
        // records a failure; the upload is never started.
        if (TextUtils.isEmpty(key)) {
            refreshList(new PaRecoredHttpCallBack<PaRecoredRecorderTaskBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(PaRecoredRecorderTaskBean bean) {
                    if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5162, new Class[]{PaRecoredRecorderTaskBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PaLogger.d("realUploadFileSafely | 刷新列表成功");
                    List<PaRecoredRecordListBean> recordList = bean.getRecordList();
                    if (recordList == null) {
                        PaLogger.d("realUploadFileSafely | 列表页数据为空");
                        RecordTrack.uploadVideoFail(recordListBean.getBusinessNo(), "列表页数据为空");
                        return;
                    }
                    final String businessNo = recordListBean.getBusinessNo();
                    //列表里找到当前的数据
                    PaRecoredRecordListBean found = null;
                    for (PaRecoredRecordListBean li : recordList) {
                        if (TextUtils.equals(businessNo, li.getBusinessNo())) {
                            found = li;
                            break;
                        }
                    }
                    if (found != null) {
                        PaLogger.d("realUploadFileSafely | 刷新列表完成，开始调用finishDoubleRecordUpload");
                        realUploadFile(holder, found);
                    } else {
                        RecordTrack.uploadVideoFail(recordListBean.getBusinessNo(), "上传视频失败");
                        PaLogger.d("realUploadFileSafely | 列表页找不到businessNo对应的数据");
                    }
                }

                @Override
                public void onFailure(int failCode, String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(failCode), failureMsg}, this, changeQuickRedirect, false, 5163, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(failCode, failureMsg);
                    RecordTrack.uploadVideoFail(recordListBean.getBusinessNo(), "刷新列表失败");
                    PaLogger.d("realUploadFileSafely | 刷新列表失败" + " | failCode = " + failCode + ", failureMsg = " + failureMsg);
                }
            });
        } else {
            realUploadFile(holder, recordListBean);
        }
    }

    private void refreshList(PaRecoredHttpCallBack<PaRecoredRecorderTaskBean> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 5017, new Class[]{PaRecoredHttpCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null callback or null parameters the request is dropped and no callback of any
        // kind fires.
        if (callBack == null) return;
        Map<String, Object> params = getDoubleRecordDetaInfoParams(1);
        if (params == null) return;
        String url = DrApiManager.getQueryDrDataInfoUrlV2();
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(url, params, callBack));
    }

    private void realUploadFile(PaRecoredHomeAdapter.TestViewHolder holder, PaRecoredRecordListBean recordListBean) {
        if (PatchProxy.proxy(new Object[]{holder, recordListBean}, this, changeQuickRedirect, false, 5009, new Class[]{PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("COMMON", "开始上传视频流程");
        // Both the holder and its progress view are required; they are kept in fields along with
        // the bean so later progress and status updates reach the right row.
        if (holder != null && holder.mRlProgress != null) {
            this.mHolder = holder;
            this.mRecordListBean = recordListBean;
            this.mRlProgress = holder.mRlProgress;

            // 这里开始上传
            DrUploadTaskModel drUploadTaskModel = getDrUploadTaskModel(recordListBean.getBusinessNo());
            // Keys and paths are copied onto the per-business-number task model on every attempt,
            // so a reused model always carries the current row's data.
            drUploadTaskModel.setmFileKey(recordListBean.getKey());
            drUploadTaskModel.setmScreenFileKey(recordListBean.getScreenVideoKey());
            drUploadTaskModel.setFilePath(recordListBean.getSourcePath());
            drUploadTaskModel.setmScreenFilePath(recordListBean.getScreenVideoSourcePath());
            if (!TextUtils.isEmpty(recordListBean.getScreenVideoKey())) {
                //如果是投屏文件进入这里，需要校验文件是否存在
                File file = new File(recordListBean.getScreenVideoSourcePath());
                // A screen-video key without a readable, non-empty local file cannot be uploaded
                // from this device, so the upload status is reset and nothing is started.
                if (TextUtils.isEmpty(recordListBean.getScreenVideoSourcePath()) || !file.exists() || file.length() <= 0) {  //投屏路径key不为空，但是文件不存在，弹框提示
                    hideLoading();
                    String tipStr = "视频不存在，请更换为录制视频的手机后再进行上传。如卸载APP或清除APP缓存，请重新录制。";
                    PAFFToast.showCenter(tipStr);
                    changeUploadStatus(recordListBean);
                    return;
                }
                // Screen upload status 50, 51 or 75 goes straight to the quality-video upload and
                // returns early, so the adapter is not switched to the "99" state and the progress
                // view is not shown here; any other status fetches an upload token with type 2.
                if ("50".equals(drUploadTaskModel.getScreenUploadStatus()) || "75".equals(drUploadTaskModel.getScreenUploadStatus()) ||
                        "51".equals(drUploadTaskModel.getScreenUploadStatus())) {
                    drUploadTaskModel.start();
                    ((PaRecoredHomeListContract.Presenter) mPresenter).onUploadQualityVideo(recordListBean);
                    return;
                } else {
                    drUploadTaskModel.start();
                    DrLogger.d("COMMON", "获取iobs token-1");
                    ((PaRecoredHomeListContract.Presenter) mPresenter).getIobsToken(recordListBean, 2);
                }
            } else if ("100".equals(drUploadTaskModel.getUploadStatus())) {
                Map<String, Object> params = ((PaRecoredHomeListContract.Presenter) mPresenter).getFinishUploadParams(recordListBean);
                drUploadTaskModel.start();
                DrLogger.d("COMMON", "上传完成接口-单一本地质检视频-已存在");
                ((PaRecoredHomeListContract.Presenter) mPresenter).finishUploadFile(params, recordListBean);
            } else if (TextUtils.isEmpty(QualityControl.getInstance().getRtcUrl(recordListBean.getBusinessNo())) && !"2".equals(recordListBean.getVideoLocation())) {
                DrLogger.d("COMMON", "获取iobs token-2");
                drUploadTaskModel.start();
                ((PaRecoredHomeListContract.Presenter) mPresenter).getIobsToken(recordListBean, 1);
            } else {
                Map<String, Object> params = ((PaRecoredHomeListContract.Presenter) mPresenter).getFinishUploadParams(recordListBean);
                drUploadTaskModel.start();
                DrLogger.d("COMMON", "上传完成接口-单一远程质检视频-已存在");
                ((PaRecoredHomeListContract.Presenter) mPresenter).finishUploadFile(params, recordListBean);
            }
            // Reached on every branch except the two early returns above; "99" is the same type
            // that isPaused treats as a pause click, so the row now offers pausing.
            mHomeAdapter.uploadFinish(holder, "99", recordListBean);//根据状态改变界面
            mRlProgress.setVisibility(View.VISIBLE);
        } else {
            // Without a holder or progress view nothing is uploaded; the loading state is cleared
            // and the user is asked to retry.
            hideLoading();
            PAFFToast.showCenter("上传视频失败，请稍后重新操作！");
            DrLogger.d("RECORDING", "holder为空或者progress为空");
        }
    }

    private void realPopRiskDialog(final PaRecordRiskTip obj, final PaRecoredRecordListBean mBean, final boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{obj, mBean, new Byte(isSkyEye ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5042, new Class[]{PaRecordRiskTip.class, PaRecoredRecordListBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only result code "00000" counts as success; success with null data does nothing, while
        // any other code falls back to the action config request.
        if ("00000".equals(obj.getResultCode())) {
            if (obj.getData() != null) {
                createRiskTips(mBean, isSkyEye, obj.getData().getIsForceControl(), obj.getData().getRuleMsg());
            }
        } else {
            getActionConfig(mBean, isSkyEye);
        }
    }
}
