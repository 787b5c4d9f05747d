package com.garnonia.recorder.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.activity.PaRecoredExoPlayerVideoActivity;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.http.PaRecordedHttpUploadFile;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.recorder.model.DrUploadTaskModel;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.PaRecoredFileUtil;
import com.garnonia.recorder.widget.DoubleRecordPop;
import com.garnonia.recorder.widget.NewDoubleRecordPop;
import com.garnonia.recorder.widget.OcftMergeBusinessDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.common.RemoteCertificationConstants;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the home list tabs; subclasses are told apart by their simple class name, see TAG.
 */
public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment implements PaRecoredNetStateChangeObserver {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the runtime subclass name, not this class's name. The play listener switches on it to
     * pick the tab label, so renaming a subclass silently drops its label.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * TYPE_FULL_QUERY and TYPE_REPEAT_RECORD share "01", and TYPE_BERECORDING_QUERY and
     * TYPE_MAN_CHECK share "02". A compare against one constant therefore also matches its twin.
     */
    public static final String TYPE_FULL_QUERY = "01";  //全量的查询用这个
    public static final String TYPE_REPEAT_RECORD = "01";//重录
    public static final String TYPE_BERECORDING_QUERY = "02";  //在待录制里面查用这个type
    public static final String TYPE_MAN_CHECK="02";//人工审核
    public static final String TYPE_BEUPLOIND_QUERY = "03"; //在待上传里面查用这个type
    public static final String TYPE_QUALITYRES_QUERY = "04"; //在质检的时候用这个
    public static final String TYPE_NAME_SEARCH_QUERY = "05";
    public static final String TYPE_QUALITYING_QUERY = "06"; //在质检的时候用这个
    public static final String TYPE_FINISHED_QUERY = "07"; //在已完成里面查用这个type
    public static final String TYPE_ALREADY_REJECT_QUERY = "08"; //在已拒录里面查用这个type
    /**
     * Number of records per page.
     */
    public static final int PAGE_SIZE = 15;
    private String mExecuteRoleCombination;//当前人角色
    public PaRecordedHomeActivity mHomeActivity;
    public PaRecoredHomeAdapter mHomeAdapter;
    private String inviteUserType;
    public PaRecoredRecordListBean mRecordListBean;
    private PaRecordedHttpUploadFile uploadFile;
    private PaRecoredHomeAdapter.TestViewHolder mHolder;
    private int mPosition;
    private String index = "1";
    private int doubleRecordingType;
    private DoubleRecordPop pop;
    private NewDoubleRecordPop newDoubleRecordPop;
    private Map<String, RecordRoleBean> cacheRole = new HashMap<>();
    private boolean isRecord = false;


    private View currentClickView;

    private RelativeLayout mRlProgress;
    private boolean mSkyEye;

    private RecordRoleBean recordRoleBean;


    private PaRecoredHomeAdapter.OnClickListener onClickListener = new PaRecoredHomeAdapter.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(final View view, final PaRecoredHomeAdapter.TestViewHolder holder, final int postion, final PaRecoredRecordListBean bean) {
            if (PatchProxy.proxy(new Object[]{view, holder, new Integer(postion), bean}, this, changeQuickRedirect, false, 5081, new Class[]{View.class, PaRecoredHomeAdapter.TestViewHolder.class, Integer.TYPE, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The global IS_SECOND_EMP is only overwritten by a non-empty value; an empty one
            // keeps the previous row's setting.
            if (!TextUtils.isEmpty(bean.getIsSecondEmp())) {
                CommonConstants.IS_SECOND_EMP = bean.getIsSecondEmp();
            }
            // The clicked row is kept in fields for later steps that act on the last clicked bean,
            // holder, position and view.
            mRecordListBean = bean;
            mHolder = holder;
            mPosition = postion;
            currentClickView = view;
            int i1 = view.getId();
            // Rewritten on every click: "2" when the host is the insurance user type, "1"
            // otherwise.
            mRecordListBean.setGetRuleRole(CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE ? "2" : "1");
            if (i1 == R.id.item_left_btn) {
                if (TYPE_BERECORDING_QUERY.equals(bean.getStatus())) {
                    DrUploadTaskModel task = getUploadTask(bean.getBusinessNo());
                    String status = task.getUploadStatus();
                    // A task counts as local only with no RTC URL, no roomId in its request info
                    // and a video location other than "2". Only then is the source file checked on
                    // disk.
                    Map requestInfo = DrOptimizationHandler.getInstance().getRequestInfoWithId(bean.getBusinessNo());
                    // 本地视频：无实时音视频地址、无房间号且视频不在远端
                    if (TextUtils.isEmpty(QualityControl.getInstance().getRtcUrl(bean.getBusinessNo())) && (requestInfo == null || TextUtils.isEmpty((CharSequence) requestInfo.get("roomId"))) && !"2".equals(bean.getVideoLocation())) {
                        if (new File(bean.getSourcePath()).exists()) {
                            // Checked after the file is found but before either upload path; a
                            // true result ends the click.
                            if (shouldInterceptUpload(view, holder, bean, status)) {
                                return;
                            }
                            // Status "100" goes through restartUpload instead of startUpload.
                            if ("100".equals(status)) {
                                PaLogger.d("上传完成后重新开始上传");
                                restartUpload(holder, bean);
                            } else {
                                PaLogger.d("正常上传");
                                RecordTrack.uploadVideoEvent(bean.getBusinessNo(), "点击开始上传");
                                startUpload(view, holder, bean);
                            }
                        } else {
                            PAFFToast.showShort("视频不存在，请更换为录制视频的手机后再进行上传。如卸载APP或清除APP缓存，请重新录制。");
                            handleMissingVideo(bean);
                        }
                    } else {
                        // Non-local tasks skip the file check. AI result "01" selects the AI
                        // upload; anything else, including null, selects the manual one.
                        if (shouldInterceptUpload(view, holder, bean, status)) {
                            return;
                        }
                        RecordTrack.uploadVideoEvent(bean.getBusinessNo(), "点击开始上传");
                        if (bean.getAiResult() != null && bean.getAiResult().equals("01")) {
                            startAiUpload(view, holder, bean);
                        } else {
                            startManualUpload(view, holder, bean);
                        }
                    }
                } else if ("15".equals(bean.getStatus())) {
                    RecordTrack.startRecord(bean.getBusinessNo(), "点击立即重录");
                    OcftDrDialogUtil.getCommonDialog(getContext(),
                            "确定等待人工质检该双录任务？",
                            "确定", "取消",
                            new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5082, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        startRecordWithType(postion, bean, "02");
                                    } else {
                                        RecordTrack.endRecord("用户点击取消弹窗");
                                    }
                                }
                            });
                } else if (TYPE_QUALITYRES_QUERY.equals(bean.getStatus()) && "Y".equals(bean.getAiCmdResultMark())) {
                    // Restriction is checked before the recording limit; either one ends the
                    // click.
                    if (isRecordRestricted(bean)) return;
                    if (isRecordLimited(bean)) return;
                    RecordTrack.startRecord(bean.getBusinessNo(), "点击重新录制");
                    // A quality result row with AI mark "Y" goes through action config, while
                    // other rows go to the risk dialog check.
                    getActionConfig(bean, true);
                } else {
                    if (isRecordRestricted(bean)) return;
                    if (isRecordLimited(bean)) return;
                    RecordTrack.startRecord(bean.getBusinessNo(), "点击开始录制");
                    needPopRiskDialog(bean, false);
                }
            } else if (i1 == R.id.item_right_btn) {  //立即重录
                // Offered only while IsInstantRepeat is not "Y"; otherwise the right button falls
                // back to an ordinary rerecord through the risk dialog check.
                if ("15".equals(bean.getStatus()) && !"Y".equals(bean.getIsInstantRepeat())) {
                    RecordTrack.startRecord(bean.getBusinessNo(), "点击立即重录");
                    OcftDrDialogUtil.getCommonDialog(getContext(),
                            "确定立即重录该双录任务？",
                            "确定", "取消",
                            new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5083, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        PAFFToast.showLong("请在10分钟内完成重录。");
                                        startRecordWithType(postion, bean, "01");
                                    } else {
                                        RecordTrack.endRecord("用户点击取消立即重录");
                                    }
                                }
                            });
                } else {
                    if (isRecordRestricted(bean)) return;
                    if (isRecordLimited(bean)) return;
                    RecordTrack.startRecord(bean.getBusinessNo(), "点击重新录制");
                    needPopRiskDialog(bean, true);
                }
            } else if (i1 == R.id.item_info_rl) {
                showInfoDetail(bean);
            } else if (i1 == R.id.item_home_policy_no) {
                // The policy number and the icon open the same merged-business dialog over the
                // consolidated business numbers.
                OcftMergeBusinessDialog.Builder builder = new OcftMergeBusinessDialog.Builder(getContext());
                OcftMergeBusinessDialog dialog = builder
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5084, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }, bean.getConsolidationBusinessNoList()).create();
                dialog.show();
            } else if (i1 == R.id.item_home_icon) {
                OcftMergeBusinessDialog.Builder builder = new OcftMergeBusinessDialog.Builder(getContext());
                OcftMergeBusinessDialog dialog = builder
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5084, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }, bean.getConsolidationBusinessNoList()).create();
                dialog.show();
            } else if (i1 == R.id.ocft_tv_see_progress) {
                // If mHomeActivity is unset, this click does nothing.
                if (mHomeActivity != null) {
                    mHomeActivity.onBack();
                }
            }
        }


    };

    private PaRecoredHomeAdapter.OnClickPlayListener onClickPlayListner = new PaRecoredHomeAdapter.OnClickPlayListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPlayClick(View view, PaRecoredHomeAdapter.TestViewHolder holder, int position, PaRecoredRecordListBean bean) {
            if (PatchProxy.proxy(new Object[]{view, holder, new Integer(position), bean}, this, changeQuickRedirect, false, 5087, new Class[]{View.class, PaRecoredHomeAdapter.TestViewHolder.class, Integer.TYPE, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("条形码号", bean.getBusinessNo());

            // An unmatched TAG leaves the static TAB_NAME at whatever was last set, possibly by
            // another tab.
            switch (TAG) {
                case "PaRecoredStayRecordingFragment":
                    PaRecordedHomeActivity.TAB_NAME = "待录制";
                    break;
                case "PaRecoredStayUploadFragment":
                    PaRecordedHomeActivity.TAB_NAME = "待上传";
                    break;
                case "PaRecoredQualityingFragment":
                    PaRecordedHomeActivity.TAB_NAME = "质检中";
                    break;
                case "PaRecoredFinishedFragment":
                    PaRecordedHomeActivity.TAB_NAME = "已完成";
                    break;
                case "PaRecoredSearchFragment":
                    PaRecordedHomeActivity.TAB_NAME = "搜索页";
                    break;
            }
            map.put("tab名字", PaRecordedHomeActivity.TAB_NAME);
            SkyEyeUtil.onEvent(getContext(), "播放", "列表_点击_播放", map);

            Map requestInfo = DrOptimizationHandler.getInstance().getRequestInfoWithId(bean.getBusinessNo());
            // Without a roomId, a video location of "2" plays remotely and anything else needs the
            // local file. With a roomId the presenter refreshes the record instead of playing.
            if (requestInfo == null || TextUtils.isEmpty((CharSequence) requestInfo.get("roomId"))) {
                if ("2".equals(bean.getVideoLocation())) {
                    playRemoteVideo(bean);
                    return;
                }
                if (!PaRecoredFileUtil.checkFileExistCompat(bean.getSourcePath())) {
                    PaLogger.d("sourcePath:" + bean.getSourcePath());
                    PAFFToast.showShort("本地视频不存在!");
                    return;
                }
                PaRecoredExoPlayerVideoActivity.startActivityParam(getContext(), bean.getSourcePath());
            } else {
                ((PaRecoredHomeListContract.Presenter) mPresenter).updateRecordInfo(bean);
            }


        }
    };


    public boolean isLast = false;
    public String inviteNextRole = "";


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * messages are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5165, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only MESSAGE_UPLOAD_CANCEL is handled; any other what value is ignored.
            switch (msg.what) {
                case MESSAGE_UPLOAD_CANCEL:
                    Bundle data = msg.getData();
                    PaRecoredRecordListBean taskBean = (PaRecoredRecordListBean) data.getSerializable("bean");
                    // A message without a serialized "bean" is dropped, and the loading view stays
                    // shown.
                    if (taskBean != null) {
                        hideLoading();
                        DrUploadTaskModel uploadTaskModel = getUploadTask(taskBean.getBusinessNo());
                        if (uploadTaskModel != null) {
                            // A cancelled upload is marked "22". Its uploaded size is saved under
                            // the business number plus "UPLOADED_SIZE", so the count outlives the
                            // task object.
                            uploadTaskModel.setUploadStatus("22");
                            PaRecordedSPUtils.putInt(mActivity, uploadTaskModel.getBusinessNo() + "UPLOADED_SIZE", uploadTaskModel.getUploadedSize());

                            long speed = uploadTaskModel.getPauseSpeed();
                            int time = uploadTaskModel.getPauseTime();
                            // The saved pause speed and time are added to only when this task's
                            // BREAK_POINT flag is "Y"; otherwise they are overwritten. Example: a
                            // saved PAUSE_TIME of 30 and a task pause time of 12 give 42 with the
                            // flag set, and just 12 without it.
                            if (PaRecordedSPUtils.getString(mActivity, uploadTaskModel.getBusinessNo() + "BREAK_POINT").equals("Y")) {
                                speed += PaRecordedSPUtils.getLong(mActivity, uploadTaskModel.getBusinessNo() + "PAUSE_SPEED");
                                time += PaRecordedSPUtils.getInt(mActivity, uploadTaskModel.getBusinessNo() + "PAUSE_TIME");
                            }
                            PaRecordedSPUtils.putLong(mActivity, uploadTaskModel.getBusinessNo() + "PAUSE_SPEED", speed);
                            PaRecordedSPUtils.putInt(mActivity, uploadTaskModel.getBusinessNo() + "PAUSE_TIME", time);
                        }

                        // The list entry is replaced first so the full adapter refresh shows the
                        // new status.
                        updateBeanInList(taskBean);
                        mHomeAdapter.notifyDataSetChanged();

                    }
                    break;

            }
        }
    };


    private static final int MESSAGE_UPLOAD_CANCEL = 0x0082;
    private boolean bAutoUpdate = true;


}
