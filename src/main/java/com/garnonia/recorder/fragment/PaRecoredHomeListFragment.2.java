package com.garnonia.recorder.fragment;
import android.content.DialogInterface;
import android.view.View;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.AppLocalLogInfo;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PaRecoredTokenBean;
import com.garnonia.recorder.http.PaRecordedHttpUploadFile;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.DrUploadObserObject;
import com.garnonia.recorder.logic.DrUploadObserver;
import com.garnonia.recorder.model.DrUploadTaskModel;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.util.LogUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.pingan.iobs.http.RequestManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home list of recorded items. It reacts to upload events through uploadObserver and to network
 * changes as a PaRecoredNetStateChangeObserver.
 */
public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment implements PaRecoredNetStateChangeObserver {
    public PaRecoredHomeAdapter mHomeAdapter;
    // 当前被操作的上传任务
    public PaRecoredRecordListBean mRecordListBean;
    // 操作按钮
    private View currentClickView;
    private PaRecoredHomeAdapter.TestViewHolder mHolder;

    private PaRecordedHttpUploadFile uploadFile;

    /**
     * Upload events for the list. Each callback reads getServerObj() as a different type: a list
     * bean for progress, error and cancel, a String for finish errors, and a token bean for token
     * success.
     */
    public DrUploadObserver uploadObserver = new DrUploadObserver() {
        // hotfix redirect, assigned by name at runtime
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onProgress(Object obj) {

            // When the redirect reports a result, the whole handler is skipped. The same guard
            // opens every callback.
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5167, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            if (obj instanceof DrUploadObserObject) {
                DrUploadObserObject drUploadObserObject = (DrUploadObserObject) obj;
                // The cast assumes the progress payload is a list bean; any other type throws
                // ClassCastException.
                PaRecoredRecordListBean uploadModel = (PaRecoredRecordListBean) drUploadObserObject.getServerObj();
                updateBeanInList(uploadModel);
                mHomeAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onUploadSuccess(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5168, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            hideLoading();
            if (obj instanceof DrUploadObserObject) {
                DrUploadObserObject drUploadObserObject = (DrUploadObserObject) obj;
                OcftDrDialogUtil.showContentDialog(getContext(), "双录文件已上传成功，\n如该单还未缴费请代理人协助客\n户完成缴费动作。",
                        false, 3);
                String remark = drUploadObserObject.getUploadBizId();
                // The bean may be missing from the list; image logs are then skipped.
                PaRecoredRecordListBean drUploadModel = findBeanByBizId(remark);
                // Image logs are sent only when FACE_SAVE_SWITCH is not "00" and at least one log
                // is retained.
                if (!CommonConstants.FACE_SAVE_SWITCH.equals("00")) {
                    if (drUploadModel != null) {
                        List<AppLocalLogInfo> reportImgInfos = DeviceUtil.retainLastLogs(drUploadModel.getBusinessNo(), drUploadModel.getEmpNo(), drUploadModel.getRelateId());
                        LogUtil logUtil = new LogUtil();
                        if (reportImgInfos != null && reportImgInfos.size() > 0) {
                            logUtil.uploadImgLog(getActivity().getApplication(), AccountCache.getInstance().getEmpNo(), reportImgInfos, true);
                        }

                    }
                }
                // The finished row is removed locally first, so it disappears before the refresh
                // reloads the list.
                mList.remove(drUploadModel);
                mHomeAdapter.notifyDataSetChanged();
                mPullRefreshLayout.proactiveRefreshData();
                Map<String, Object> eventTypes = new HashMap<>();
                eventTypes.put("条形码号", remark);
                eventTypes.put("上传结果", "成功");
                SkyEyeUtil.onEvent(getContext(),"开始上传","列表_点击_开始上传",eventTypes);

            }
        }

        @Override
        public void onFinishUploadError(Object msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5171, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            hideLoading();
            if (msg instanceof DrUploadObserObject) {
                DrUploadObserObject drUploadObserObject = (DrUploadObserObject) msg;
                // For this event the payload is the error text, not a bean.
                String textMsg = (String) drUploadObserObject.getServerObj();
                // The SDK listener is told that the finish step failed before the error toast
                // appears.
                PaRecordedSDK.getInstance().getListener().verifyListener(true, 102);
                PAFFToast.showCenter("网络处理异常，异常原因:" + textMsg);
                mPullRefreshLayout.onRefreshComplete();
                mHomeAdapter.notifyDataSetChanged();
            }

        }


        // 请求token错误
        @Override
        public void onGetTokenFailed(Object obj) {

            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5175, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            hideLoading();

            if (obj instanceof DrUploadObserObject) {
                DrUploadObserObject drUploadObserObject = (DrUploadObserObject) obj;
                // The stored entry for this biz id is removed before the lookup, so it is cleared
                // even when no list row matches.
                PaRecordedSPUtils.remove(PaRecordedSDK.getInstance().getApplicationContext(), drUploadObserObject.getUploadBizId());

                // 上传实体
                PaRecoredRecordListBean drUploadModel = findBeanByBizId(drUploadObserObject.getUploadBizId());
                if (drUploadModel == null) {
                    PAFFToast.showLong("获取Token失败,任务列表不存在对应的数据信息");
                    return;
                }
                // Status "02" is set and the task is finished, so this row stops its upload after
                // a token failure.
                drUploadModel.setStatus("02");
                updateBeanInList(drUploadModel);
                // 任务
                DrUploadTaskModel task = getUploadTask(drUploadObserObject.getUploadBizId());
                if (task != null) {
                    task.finish();
                }
                String textMsg = (String) drUploadObserObject.getServerObj();
                // Messages "10006" and "10005" end the upload without a toast; any other message
                // is shown to the user.
                if (!"10006".equals(textMsg) && !"10005".equals(textMsg)) {
                    PAFFToast.showCenter("上传视频获取Token失败，失败原因：" + textMsg);
                }
            } else {
                DrLogger.e("COMMON", "onGetTokenFailed data error!");
            }
            // Runs even when the data is malformed, so the list is always redrawn.
            mHomeAdapter.notifyDataSetChanged();

        }

        // 请求token成功
        @Override
        public void onGetTokenSuc(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5172, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            // An empty list or a payload of another type is only logged; no upload starts.
            if (obj instanceof DrUploadObserObject && mList.size() != 0) {
                DrUploadObserObject drUploadObserObject = (DrUploadObserObject) obj;
                PaRecoredTokenBean netHttpTokenModel = (PaRecoredTokenBean) drUploadObserObject.getServerObj();
                // 上传实体
                PaRecoredRecordListBean drUploadModel = findBeanByBizId(drUploadObserObject.getUploadBizId());
                if (drUploadModel == null) {
                    PAFFToast.showLong("任务列表不存在对应的数据信息");
                    return;
                }
                DrUploadTaskModel task = getUploadTask(drUploadObserObject.getUploadBizId());
                // A positive fsize means the file already exists in storage (see the log below),
                // so the upload is skipped and the finish call is made directly. fsize must be
                // numeric: Long.parseLong throws on any other text, and nothing here catches it.
                if (netHttpTokenModel.getIobsData() != null
                        && netHttpTokenModel.getIobsData().getFsize() != null
                        && Long.parseLong(netHttpTokenModel.getIobsData().getFsize()) > 0) {
                    getUploadTask(drUploadModel.getBusinessNo()).setUploadStatus("100");
                    Map<String, String> params = ((PaRecoredHomeListContract.Presenter) mPresenter).getFinishUploadParams(drUploadModel);

                    DrLogger.d("COMMON", "上传完成接口-单一本地质检视频-已存在");
                    ((PaRecoredHomeListContract.Presenter) mPresenter).finishUploadFile(params, drUploadModel);
                } else {
                    hideLoading();
                    // Only the row the user is currently operating continues to the real upload. A
                    // token for any other row is dropped after the loading indicator is hidden.
                    if (mRecordListBean != drUploadModel) {
                        // 已经不是当前正在上传片段了
                        return;
                    }
                    // A task whose status is "99" is not uploaded again.
                    if ("99".equals(task.getUploadStatus())) {
                        return;
                    }

                    String fileKey = drUploadModel.getKey();
                    String uploadPath = drUploadModel.getSourcePath();
                    String token = netHttpTokenModel.getToken();
                    try {
                        RecordTrack.uploadVideoEvent(drUploadModel.getBusinessNo(), "视频上传");
                        String bucket = DrApiManager.getIOBSBucket();
                        // The last int argument chooses the file: 1 uploads the main video (key,
                        // sourcePath), and 2 below uploads the screen video.
                        uploadFile(bucket, token, fileKey, uploadPath, false, 1, drUploadModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                PaLogger.e("onGetTokenSuc data error!");
                return;
            }
        }

        //获取截屏视频token请求成功
        @Override
        public void onGetScreenTokenSuc(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5173, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            if (obj instanceof DrUploadObserObject && mList.size() != 0) {
                DrUploadObserObject drUploadObserObject = (DrUploadObserObject) obj;
                PaRecoredTokenBean netHttpTokenModel = (PaRecoredTokenBean) drUploadObserObject.getServerObj();
                // 上传实体
                PaRecoredRecordListBean drUploadModel = findBeanByBizId(drUploadObserObject.getUploadBizId());
                if (drUploadModel == null) {
                    PAFFToast.showLong("任务列表不存在对应的数据信息");
                    return;
                }
                DrUploadTaskModel task = getUploadTask(drUploadObserObject.getUploadBizId());
                // For the screen video, an existing file sends the bean to onUploadQualityVideo
                // instead of finishing the upload.
                if (netHttpTokenModel.getIobsData() != null
                        && netHttpTokenModel.getIobsData().getFsize() != null
                        && Long.parseLong(netHttpTokenModel.getIobsData().getFsize()) > 0) {
                    ((PaRecoredHomeListContract.Presenter) mPresenter).onUploadQualityVideo(drUploadModel);
                } else {
                    hideLoading();
                    if (mRecordListBean != drUploadModel) {
                        // 已经不是当前正在上传片段了
                        return;
                    }
                    if ("99".equals(task.getUploadStatus())) {
                        return;
                    }
                    String fileKey = drUploadModel.getScreenVideoKey();
                    String uploadPath = drUploadModel.getScreenVideoSourcePath();
                    String token = netHttpTokenModel.getToken();
                    try {
                        String bucket = DrApiManager.getIOBSBucket();
                        uploadFile(bucket, token, fileKey, uploadPath, false, 2, drUploadModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                PaLogger.e("onGetTokenSuc data error!");
                return;
            }
        }

        @Override
        public void onLocaleFileNotExist(Object object) {

            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5176, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            mHomeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onServerFileNotExist(Object object) {

            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5178, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            mHomeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onServerFileExist(Object object) {

            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5177, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            mHomeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onServerFileKeyExist(Object msg) {

            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5179, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            hideLoading();
            mHomeAdapter.notifyDataSetChanged();
            OcftDrDialogUtil.getCommonDialog(getContext(), "您已在其他设备为本单录制过或上传过视频，请到最新录制本单的设备上进行上传操作！", "确定", null,
                    (dialog, which) -> dialog.dismiss());
        }

        @Override
        public void onUploadError(Object obj) {

            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5170, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            hideLoading();
            String textHint;
            if (obj instanceof DrUploadObserObject) {
                DrUploadObserObject drUploadObserObject = (DrUploadObserObject) obj;
                final PaRecoredRecordListBean uploadModel = (PaRecoredRecordListBean) drUploadObserObject.getServerObj();
                // Error code 0 means no code is appended to the hint.
                if (PaRecordedHttpUploadFile.getInstance().getErrorCode() == 0) {
                    textHint = "上传失败，";
                } else {
                    textHint = "上传失败，错误代码" + PaRecordedHttpUploadFile.getInstance().getErrorCode();
                }
                updateBeanInList(uploadModel);
                mHomeAdapter.notifyDataSetChanged();

                // Error code 444 gets a dialog without the re-upload button. Its cancel resets the
                // task and clears cached progress, while the other dialog's cancel only closes.
                if (444 == PaRecordedHttpUploadFile.getInstance().getErrorCode()) {
                    new OcftDrCommonDialog.Builder(mActivity)
                            .setMessage(textHint + "请尝试点击【继续上传】，如上传仍失败，请点击取消")
                            .setNegativeButton("继续上传", (dialog, which) -> {
                                dialog.dismiss();
                                // currentClickView and mHolder are the fields held when the dialog
                                // fires, not values carried by this callback.
                                resumeUpload(currentClickView, mHolder, uploadModel);
                            })
                            .setPositiveButton("取消", (dialog, which) -> {
                                dialog.dismiss();
                                getUploadTask(uploadModel.getBusinessNo()).reset();

                                try {
                                    String fileKey = uploadModel.getKey();
                                    // 2: 录屏视频上传阶段
                                    if (2 == uploadModel.getFileUploadState()) {
                                        fileKey = uploadModel.getScreenVideoKey();
                                    }
                                    RequestManager.getInstance().cleanCachingData(
                                            PaRecordedHttpUploadFile.getInstance().getConfig(),
                                            DrApiManager.getIOBSBucket(),
                                            fileKey
                                    );
                                } catch (Exception e) {
                                    DrLogger.e("COMMON", "上传取消--异常:" + e.getMessage());
                                }
                                mHomeAdapter.notifyDataSetChanged();
                            }).create().show();
                } else {

                    new OcftDrCommonDialog.Builder(mActivity)
                            .setMessage(textHint + "请尝试点击【继续上传】，如上传仍失败，请尝试点击【重新上传】")
                            .setNegativeButton("继续上传", (dialog, which) -> {

                                dialog.dismiss();

                                // 透传动作
                                resumeUpload(currentClickView, mHolder, uploadModel);
                                //添加统计事件
                                Map<String, Object> eventType = new HashMap<>();
                                eventType.put("条形码号", uploadModel.getBusinessNo());
                                SkyEyeUtil.onEvent(mActivity,"开始上传","列表_点击_继续上传",eventType);
                            })
                            .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                            .setSelfCheckButton("重新上传", (dialog, which) -> {
                                dialog.dismiss();
                                String fileKey = uploadModel.getKey();
                                // 2: 录屏视频上传阶段
                                if (2 == uploadModel.getFileUploadState()) {
                                    fileKey = uploadModel.getScreenVideoKey();
                                }
                                // 清除分片进度
                                RequestManager.getInstance().cleanCachingData(
                                        PaRecordedHttpUploadFile.getInstance().getConfig(),
                                        DrApiManager.getIOBSBucket(),
                                        fileKey
                                );
                                //透传动作
                                resumeUpload(currentClickView, mHolder, uploadModel);
                                //添加统计事件
                                Map<String, Object> eventType = new HashMap<>();
                                eventType.put("条形码号", uploadModel.getBusinessNo());
                                SkyEyeUtil.onEvent(mActivity,"开始上传","列表_点击_重新上传",eventType);
                            }).create().show();
                }
            }

        }

        @Override
        public void onCancelUpload(Object obj) {

            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5169, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            if (obj instanceof DrUploadObserObject) {
                DrUploadObserObject drUploadObserObject = (DrUploadObserObject) obj;
                PaRecoredRecordListBean uploadModel = (PaRecoredRecordListBean) drUploadObserObject.getServerObj();
                // Pausing is asynchronous. The loading indicator stays until a later callback
                // calls hideLoading.
                pauseUpload(uploadModel);
                showLoading("正在暂停...");
            }

        }

        @Override
        public void onStart(Object obj) {}
    };

}
