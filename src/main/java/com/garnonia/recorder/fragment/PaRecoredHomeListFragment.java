/*
 * Drives one tab of the recording task list: it loads pages of task rows from the server, and each
 * row's buttons start either the recording flow or the video upload flow. Recording runs from an
 * optional risk-tip check to the action-config request, then through record-mode and
 * broadcast-mode choice, role invitations, location lookup and the rule check, and ends in
 * QualityControl.startQualityControl. Uploading runs through duration, segment, AI-result, network
 * and RTC-status checks before the presenter fetches a storage token; the uploadObserver callbacks
 * then upload, finish or report each file. Much of the flow state lives in fields set by the last
 * click (mRecordListBean, mHolder, currentClickView) and in static CommonConstants, OcftCommonUtil
 * and shared-preference keys, so later steps read what earlier steps stored. Upload tasks are kept
 * per business number in the map held by the PaRecordedHttpUploadFile singleton.
 */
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
import android.Manifest;
import android.app.Activity;
import android.os.Build;
import com.telravo.common.ocftDrAudioVideoUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.PaRecoredHomeListPresenter;
import com.garnonia.recorder.base.PaRecoredBaseRecyclerAdapter;
import com.garnonia.recorder.bean.ActionConfigList;
import com.garnonia.recorder.bean.ActionDataItem;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.network.PaRecoredNetBroadcastReceiver;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.recorder.util.OcftCommonUtil;
import java.util.List;
import android.content.Context;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.manager.impl.QualityControlCallback;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.bean.PaRecoredRecorderTaskBean;
import com.garnonia.recorder.bean.PaRecoredTokenBean;
import com.garnonia.recorder.callback.OnCommonSingleParamCallback;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.pingan.aicertification.bean.MinimumNumberOfPeopleDetectedBean;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import androidx.recyclerview.widget.RecyclerView;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.recorder.bean.PaRecordRiskTip;
import com.garnonia.recorder.callback.PopCallBack;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garnonia.base.bean.AppLocalLogInfo;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.logic.DrUploadObserObject;
import com.garnonia.recorder.logic.DrUploadObserver;
import com.garnonia.recorder.util.LogUtil;
import com.pingan.iobs.http.RequestManager;
import android.content.Intent;
import android.os.Parcelable;
import com.garnonia.recorder.activity.RecordInfoActivity;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter.TestViewHolder;
import com.garnonia.recorder.bean.UpdateInfo;
import com.pingan.record.RecordEndPersonCtr;
import java.util.ArrayList;
import android.app.Dialog;
import com.garnonia.base.RemoteRecordStartCallback;
import com.garnonia.recorder.PaRecordedBaseListener;
import com.pingan.location.HostLocationManager;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import com.garnonia.recorder.util.TimeCompareUtil;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.pingan.aicertification.manager.CertificationManager;
import com.garnonia.recorder.bean.OcftUpdateRecordInfoBean;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.util.PaRecoredNetworkUtils;

/**
 * Subclasses set the list's query type through getFramentType, and their simple class name in TAG
 * also picks the analytics tab label and the local overdue rule. The fragment hears network
 * changes through the receiver it registers in initView and unregisters in onDestroyView.
 */
public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment<PaRecoredRecordListBean, PaRecoredHomeListContract.View, PaRecoredHomeListContract.Presenter> implements PaRecoredNetStateChangeObserver {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the runtime subclass's simple name, not this class's name, so the switch in
     * onPlayClick and the branches in isOverDue can tell the tabs apart; renaming a subclass
     * changes which branch it takes.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Query-type codes for the list request. Values repeat across names ("01" and "02" each appear
     * twice), so the code compares by value: the click listener treats row status "02" as the
     * upload row, whatever the constant's name suggests.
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
     * Rows per page. getDoubleRecordDetaInfoParams sends the literal 15 as lineNum rather than
     * this constant, so both must change together.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Role combination chosen in the new record pop; skipSendInvite reads it to leave out invitees
     * who are not in the executed groups.
     */
    private String mExecuteRoleCombination;//当前人角色
    /**
     * Set in onAttach only when the host is PaRecordedHomeActivity; with any other host it stays
     * null, which the see-progress click checks before calling onBack.
     */
    public PaRecordedHomeActivity mHomeActivity;
    public PaRecoredHomeAdapter mHomeAdapter;
    private String inviteUserType;
    /**
     * Row last clicked or last passed to realUploadFile. The location, rule-check and token
     * callbacks read it instead of taking the row as an argument, and the token observers compare
     * it by reference so a callback for a row that is no longer the current upload is ignored.
     */
    public PaRecoredRecordListBean mRecordListBean;
    private PaRecordedHttpUploadFile uploadFile;
    /**
     * Holder of the last clicked row or of the row realUploadFile last started; the retry buttons
     * in the upload-error dialog pass it back into startUploadSecondStep.
     */
    private PaRecoredHomeAdapter.TestViewHolder mHolder;
    private int mPosition;
    private String index = "1";
    private int doubleRecordingType;
    /**
     * Old and new record-mode pops are built once and re-initialised on reuse; gotoDoubleRecord
     * reads isInvite from whichever pop matches the row's record mode.
     */
    private DoubleRecordPop pop;
    private NewDoubleRecordPop newDoubleRecordPop;
    /**
     * Role lists fetched per business number; a cached entry lets getRoleInfo skip the network
     * call on the next click for the same task.
     */
    private Map<String, RecordRoleBean> cacheRole = new HashMap<>();
    private boolean isRecord = false;


    /**
     * View from the last click, reused by the upload-error dialog when it restarts the upload and
     * by restartUpload.
     */
    private View currentClickView;

    /**
     * Progress view of the row being uploaded, made visible at the end of realUploadFile.
     */
    private RelativeLayout mRlProgress;
    /**
     * Copy of the isSkyEye flag stored by gotoDoubleRecord; onPrepareRecord sends the re-record
     * analytics event only when it is set.
     */
    private boolean mSkyEye;

    /**
     * Roles from the last role fetch, stored by initRole; the multi-role invitation in
     * gotoDoubleRecord and RecordEndPersonCtr in the new pop callback both read it.
     */
    private RecordRoleBean recordRoleBean;


    /**
     * Single handler for all row buttons. It first stores the row, holder, position and view in
     * fields for the later asynchronous steps, then dispatches on the view id and the row status.
     */
    private PaRecoredHomeAdapter.OnClickListener onClickListener = new PaRecoredHomeAdapter.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(final View view, final PaRecoredHomeAdapter.TestViewHolder holder, final int postion, final PaRecoredRecordListBean bean) {
            // When the PatchProxy redirect reports this call as supported, the body is skipped and
            // the redirect's handling stands; the same guard opens most methods and callbacks
            // below.
            if (PatchProxy.proxy(new Object[]{view, holder, new Integer(postion), bean}, this, changeQuickRedirect, false, 5081, new Class[]{View.class, PaRecoredHomeAdapter.TestViewHolder.class, Integer.TYPE, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // A non-empty second-employee flag from the row overwrites the global one; an empty
            // value leaves the flag from an earlier row in place.
            if (!TextUtils.isEmpty(bean.getIsSecondEmp())) {
                CommonConstants.IS_SECOND_EMP = bean.getIsSecondEmp();
            }
            mRecordListBean = bean;
            mHolder = holder;
            mPosition = postion;
            currentClickView = view;
            int viewId = view.getId();
            // The rule role is "2" when the host is the insurance user type and "1" otherwise, and
            // it is set on every click before any branch runs.
            mRecordListBean.setGetRuleRole(CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE ? "2" : "1");
            if (viewId == R.id.item_left_btn) {
                // The left button on a status "02" row is the upload button. The upload task is
                // fetched or created first so its status can choose between pause, resume, restart
                // and a fresh start.
                if (TYPE_BERECORDING_QUERY.equals(bean.getStatus())) {
                    DrUploadTaskModel task = getDrUploadTaskModel(bean.getBusinessNo());
                    String status = task.getUploadStatus();
                    // Cached request info with a roomId marks a remote recording, as does an RTC
                    // url or video location "2"; only a row with none of these needs the local
                    // file to exist.
                    Map requestInfo = DrOptimizationHandler.getInstance().getRequestInfoWithId(bean.getBusinessNo());
                    // 本地视频：无实时音视频地址、无房间号且视频不在远端
                    if (TextUtils.isEmpty(QualityControl.getInstance().getRtcUrl(bean.getBusinessNo())) && (requestInfo == null || TextUtils.isEmpty((CharSequence) requestInfo.get("roomId"))) && !"2".equals(bean.getVideoLocation())) {
                        // A missing local file ends the upload here with a toast, a tracked
                        // failure and a reset of the row's task.
                        if (new File(bean.getSourcePath()).exists()) {
                            // A running ("99") or paused ("22") task is handled by isPaused, which
                            // pauses or resumes and consumes this click.
                            if (isPaused(view, holder, bean, status)) {
                                return;
                            }
                            // Status "100" means the previous upload finished; restartUpload
                            // resets the task first so the whole chain runs again, voice check
                            // included.
                            if ("100".equals(status)) {
                                PaLogger.d("上传完成后重新开始上传");
                                restartUpload(holder, bean);
                            } else {
                                PaLogger.d("正常上传");
                                RecordTrack.uploadVideoEvent(bean.getBusinessNo(), "点击开始上传");
                                startUploadWithVoiceCheck(view, holder, bean);
                            }
                        } else {
                            PAFFToast.showShort("视频不存在，请更换为录制视频的手机后再进行上传。如卸载APP或清除APP缓存，请重新录制。");
                            handleMissingVideo(bean);
                        }
                    } else {
                        // Remote rows skip the file-existence and voice-track checks, since those
                        // need the local file.
                        if (isPaused(view, holder, bean, status)) {
                            return;
                        }
                        RecordTrack.uploadVideoEvent(bean.getBusinessNo(), "点击开始上传");
                        // An AI result of "01" enters at the first step, so the duration and
                        // segment checks still run; any other result goes to the third step behind
                        // only the stored voice-check warning.
                        if (bean.getAiResult() != null && bean.getAiResult().equals("01")) {
                            startUploadFirstStep(view, holder, bean);
                        } else {
                            startUploadThirdStepWithVoiceCheck(view, holder, bean);
                        }
                    }
                } else if ("15".equals(bean.getStatus())) {
                    RecordTrack.startRecord(bean.getBusinessNo(), "点击立即重录");
                    // On status "15" the left button asks whether to wait for manual quality
                    // check; confirming sends operate type "02", which removes the row from the
                    // list on success.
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
                                    // Only the positive button submits; any other button, the
                                    // negative one included, is tracked as a cancelled recording.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        submitInstantRepeat(postion, bean, "02");
                                    } else {
                                        RecordTrack.endRecord("用户点击取消弹窗");
                                    }
                                }
                            });
                } else if (TYPE_QUALITYRES_QUERY.equals(bean.getStatus()) && "Y".equals(bean.getAiCmdResultMark())) {
                    // Status "04" rows with AI command mark "Y" go straight to the action config
                    // as a re-record, skipping the first-record risk-tip check that other rows
                    // pass through.
                    if (isOverDue(bean)) return;
                    // Overdue rows and rows whose upload is still running stop here; both checks
                    // show their own dialog and track the end.
                    if (isRecordLimited(bean)) return;
                    RecordTrack.startRecord(bean.getBusinessNo(), "点击重新录制");
                    getActionConfig(bean, true);
                } else {
                    if (isOverDue(bean)) return;
                    if (isRecordLimited(bean)) return;
                    RecordTrack.startRecord(bean.getBusinessNo(), "点击开始录制");
                    // Every other status starts recording through the risk-tip check with isSkyEye
                    // false, so no re-record analytics event is sent later.
                    needPopRiskDialog(bean, false);
                }
            } else if (viewId == R.id.item_right_btn) {  //立即重录
                // The right button on status "15" offers an instant re-record once; after it
                // succeeds the row's isInstantRepeat becomes "Y" and later clicks fall through to
                // a normal re-record.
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
                                        // The ten-minute toast shows before the request is sent,
                                        // so it appears even if the submit later fails.
                                        PAFFToast.showLong("请在10分钟内完成重录。");
                                        submitInstantRepeat(postion, bean, "01");
                                    } else {
                                        RecordTrack.endRecord("用户点击取消立即重录");
                                    }
                                }
                            });
                } else {
                    if (isOverDue(bean)) return;
                    if (isRecordLimited(bean)) return;
                    RecordTrack.startRecord(bean.getBusinessNo(), "点击重新录制");
                    // Re-record passes isSkyEye true, which later makes gotoDoubleRecord or
                    // onPrepareRecord send the re-record analytics event.
                    needPopRiskDialog(bean, true);
                }
            } else if (viewId == R.id.item_info_rl) {
                // Tapping the row body opens the history screen with the row passed as a
                // Parcelable extra.
                checkHistoryRecords(bean);
            } else if (viewId == R.id.item_home_policy_no) {
                // The policy number and the icon open the same merged-business dialog, listing the
                // row's consolidated business numbers with a single close button.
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
            } else if (viewId == R.id.item_home_icon) {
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
            } else if (viewId == R.id.ocft_tv_see_progress) {
                // mHomeActivity is null when the fragment sits in another activity, and then this
                // click does nothing.
                if (mHomeActivity != null) {
                    mHomeActivity.onBack();
                }
            }
        }


    };

    /**
     * Play button handler: it labels the tab for analytics, then picks how the row's video is
     * opened.
     */
    private PaRecoredHomeAdapter.OnClickPlayListener onClickPlayListner = new PaRecoredHomeAdapter.OnClickPlayListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPlayClick(View view, PaRecoredHomeAdapter.TestViewHolder holder, int position, PaRecoredRecordListBean bean) {
            if (PatchProxy.proxy(new Object[]{view, holder, new Integer(position), bean}, this, changeQuickRedirect, false, 5087, new Class[]{View.class, PaRecoredHomeAdapter.TestViewHolder.class, Integer.TYPE, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("条形码号", bean.getBusinessNo());

            // TAB_NAME is static on the activity; a subclass not listed here keeps whatever label
            // the last matching tab set.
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

            // A cached roomId sends the row to updateRecordInfo instead of playing; without one,
            // video location "2" asks the presenter for an RTC play url and any other row plays
            // the local file.
            Map requestInfo = DrOptimizationHandler.getInstance().getRequestInfoWithId(bean.getBusinessNo());
            if (requestInfo == null || TextUtils.isEmpty((CharSequence) requestInfo.get("roomId"))) {
                if ("2".equals(bean.getVideoLocation())) {
                    mPresenter.getRTCPlayUrl(bean);
                    return;
                }
                // The local path is checked first so a missing file shows a toast instead of
                // opening the player on nothing.
                if (!PaRecoredFileUtil.checkFileExistCompat(bean.getSourcePath())) {
                    PaLogger.d("sourcePath:" + bean.getSourcePath());
                    PAFFToast.showShort("本地视频不存在!");
                    return;
                }
                PaRecoredExoPlayerVideoActivity.startActivityParam(getContext(), bean.getSourcePath());
            } else {
                mPresenter.updateRecordInfo(bean);
            }


        }
    };


    /**
     * isLast and inviteNextRole carry state from sendInvite to the dialog it builds in its start
     * callback, so they must be set before that callback runs.
     */
    public boolean isLast = false;
    public String inviteNextRole = "";


    /**
     * Created without an explicit Looper, so it binds to the Looper of the thread that builds the
     * fragment; it only handles the delayed cancel message.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5165, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Message 130 from sendCancleUploadMsg lands here, because MESSAGE_UPLOAD_CANCEL is
            // 0x0082, which is 130.
            switch (msg.what) {
                case MESSAGE_UPLOAD_CANCEL:
                    Bundle data = msg.getData();
                    // The row comes back through the bundle as a Serializable; a missing row skips
                    // all of the work below, loading view included.
                    PaRecoredRecordListBean taskBean = (PaRecoredRecordListBean) data.getSerializable("bean");
                    if (taskBean != null) {
                        hideLoading();
                        DrUploadTaskModel uploadTaskModel = getDrUploadTaskModel(taskBean.getBusinessNo());
                        if (uploadTaskModel != null) {
                            // Status "22" marks the task as paused, which makes the next upload
                            // click resume it through isPaused.
                            uploadTaskModel.setUploadStatus("22");
                            // The uploaded size is saved per business number so a later resume
                            // knows how far the file got.
                            PaRecordedSPUtils.putInt(mActivity, uploadTaskModel.getBusinessNo() + "UPLOADED_SIZE", uploadTaskModel.getUploadedSize());

                            // Pause speed and time add up across pauses: cancelUploadOperator
                            // writes BREAK_POINT "Y", and then the stored totals are added to the
                            // current ones. For example a stored speed of 300 and a current one of
                            // 200 save 500; without the flag the current value replaces the stored
                            // one.
                            long speed = uploadTaskModel.getPauseSpeed();
                            int time = uploadTaskModel.getPauseTime();
                            if (PaRecordedSPUtils.getString(mActivity, uploadTaskModel.getBusinessNo() + "BREAK_POINT").equals("Y")) {
                                speed += PaRecordedSPUtils.getLong(mActivity, uploadTaskModel.getBusinessNo() + "PAUSE_SPEED");
                                time += PaRecordedSPUtils.getInt(mActivity, uploadTaskModel.getBusinessNo() + "PAUSE_TIME");
                            }
                            PaRecordedSPUtils.putLong(mActivity, uploadTaskModel.getBusinessNo() + "PAUSE_SPEED", speed);
                            PaRecordedSPUtils.putInt(mActivity, uploadTaskModel.getBusinessNo() + "PAUSE_TIME", time);
                        }

                        // The list copy is replaced by equality and the whole adapter redrawn,
                        // because the row's position is not known here.
                        updateBeanInList(taskBean);
                        mHomeAdapter.notifyDataSetChanged();

                    }
                    break;

            }
        }
    };


    /**
     * Equals the literal 130 that sendCancleUploadMsg puts in message.what, so the two must change
     * together.
     */
    private static final int MESSAGE_UPLOAD_CANCEL = 0x0082;
    /**
     * Starts true so the first time the tab becomes visible it refreshes; setUserVisibleHint then
     * clears it.
     */
    private boolean bAutoUpdate = true;


	/**
	 * Voice check for rows that enter at the third step: result 1 warns of silence and 2 of low
	 * volume, and each warning continues to startUploadThirdStep only on confirm. Any other result
	 * uploads at once.
	 */
	private void startUploadThirdStepWithVoiceCheck(View view, PaRecoredHomeAdapter.TestViewHolder mHolder, PaRecoredRecordListBean mBean) {
		int voiceCheckResultFirst = QualityControl.getInstance().getFileVoiceCheck(mBean.getBusinessNo());
		if (voiceCheckResultFirst == 1) {
			showThirdStepDialogTip("系统检测视频全程无声音，请确认继续上传?", "确认", "取消", view, mHolder, mBean);
		} else if (voiceCheckResultFirst == 2) {
			showThirdStepDialogTip("该双录视频长时间声音太小，可能会影响质检结果，是否继续上传视频？", "是", "否", view, mHolder, mBean);
		} else {
			startUploadThirdStep(view, mHolder, mBean);
		}
	}


	private void startUploadWithVoiceCheck(View view, PaRecoredHomeAdapter.TestViewHolder mHolder, PaRecoredRecordListBean mBean) {
		int voiceCheckResultFirst = QualityControl.getInstance().getFileVoiceCheck(mBean.getBusinessNo());
		// Besides the stored check result, the file itself is probed for an audio track; a file
		// without one gets the silence warning whatever the stored result is.
		boolean hasVoiceTrack = ocftDrAudioVideoUtil.checkVideoHasVoiceTrack(mBean.getSourcePath());
        // Both warnings go through showDialogTip, whose confirm re-enters at startUploadFirstStep,
        // so the duration and segment checks still run afterwards.
        if (voiceCheckResultFirst == 1 || !hasVoiceTrack) {
            showDialogTip("系统检测视频全程无声音，请确认继续上传?", "确认", "取消", view, mHolder, mBean);
        } else if (voiceCheckResultFirst == 2) {
            showDialogTip("该双录视频长时间声音太小，可能会影响质检结果，是否继续上传视频？", "是", "否", view, mHolder, mBean);
        } else {
            startUploadFirstStep(view, mHolder, mBean);
        }
	}


	/**
	 * 检查定位权限
	 */
	public void checkPermission(int requestCode) {
		// Fine and coarse location are checked together; the request code chosen by the caller,
		// 200 or 311, decides what runs once access exists.
		String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
		if (!com.yanzhenjie.permission.AndPermission.hasPermission(getActivity(), permissions)) {
			// getPermissionTime decides whether asking again is allowed. When it is, an
			// explanation dialog comes before the system request; otherwise only the rejection
			// dialog shows and the recording is tracked as ended.
			if (PermissionUtil.getPermissionTime(getActivity(), permissions)) {
				PermissionUtil.permissionDialog(getActivity(), getString(R.string.apply_loc_permission), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The answer comes back through onRequestPermissionsResult with the same
						// request code, which repeats the granted branches below.
						com.yanzhenjie.permission.AndPermission.with(PaRecoredHomeListFragment.this).requestCode(requestCode).permission(permissions).send();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining the explanation lets PermissionUtil record the refusal for
						// these permissions before the dialog closes.
						PermissionUtil.checkDisagreePermission(getActivity(), permissions);
						dialog.dismiss();
					}
				});
			} else {
				RecordTrack.endRecord("暂未获取到位置权限");
				PermissionUtil.permissionErrorDialog(getActivity(), getString(R.string.permission_loc_reject_tips), false);
			}
		} else {
			// With access already granted, code 200 stores the address on the current row and then
			// runs the rule step, while 311 fetches the host location first.
			if (requestCode == 200) {
				mRecordListBean.setDrLocation(LocationUtil.getAddress(getContext()));
				startDoubleRecordRule();
			} else if (requestCode == 311) {
				getLocationToStartRecord(mRecordListBean);
			}
		}
	}


	@Override
	public void fetchData(boolean isRefresh, int currentPage) {
		PaLogger.d("fetchData isRefresh:" + isRefresh + ", currentPage:" + currentPage);
		// A null map means the SDK has no input params yet; then no request is sent and the list
		// is left as it is.
		Map<String, Object> map = getDoubleRecordDetaInfoParams(currentPage);
		if (map != null) {
			// Fragments of type "02" also send a page-load analytics event with the load time,
			// device model and OS version.
			if (getFramentType().equals("02")) {
				Map<String, Object> money = new HashMap<>();
				money.put("代理人加载时间点", TimeUtil.getTimeStr());
				money.put("手机机型", Build.MODEL);
				money.put("操作系统版本号", Build.VERSION.RELEASE);
				SkyEyeUtil.onEvent(mActivity, "页面加载", "待录制_页面加载", money);
			}
			mPresenter.getRecordeList(isRefresh, map);
		}
	}


	/**
	 * Puts the current holder's row into state "100" in the adapter, using the row and holder
	 * stored by the last click.
	 */
	public void fileNotExist() {
		mHomeAdapter.uploadFinish(mHolder, "100", mRecordListBean);
	}


	/**
	 * Triggers a pull refresh so the list reloads after an upload has finished.
	 */
	public void finshUploadFile() {
		mPullRefreshLayout.proactiveRefreshData();
	}


	@Override
	public PaRecoredBaseRecyclerAdapter getAdapter() {
		// A new adapter is created on each call and kept in mHomeAdapter, which every redraw in
		// this class goes through.
		mHomeAdapter = new PaRecoredHomeAdapter(mActivity);
		return mHomeAdapter;
	}


	@Override
	public void initData() {
		// Enables pull refresh and loads the first page at once, then wires the row and play
		// listeners into the adapter.
		mPullRefreshLayout.setRefreshLayoutEnabled(true);
		mPullRefreshLayout.proactiveRefreshData();
		mHomeAdapter.setOnClickListener(onClickListener);
		mHomeAdapter.setOnClickPlayListener(onClickPlayListner);
	}


	@Override
	public boolean isAutoRefreshUI() {
		return bAutoUpdate;
	}


	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		// This registration is paired with the unregister in onDestroyView.
		PaRecoredNetBroadcastReceiver.registerObserver(this);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof PaRecordedHomeActivity) {
			mHomeActivity = (PaRecordedHomeActivity) activity;
		}
	}


	/**
	 * Sends an instant-repeat request with operate type "01" (re-record now) or "02" (wait for
	 * manual check).
	 */
	private void submitInstantRepeat(final int position, final PaRecoredRecordListBean mBean, final String operateTypeVal) {

		showLoading("正在加载...");
		final PaRecordedInputParams paramsVal = PaRecordedSDK.getInstance().getInputParams();
		Map<String, Object> paramsT = new HashMap<>();
		paramsT.put("appId", paramsVal.getAppId());
		paramsT.put("companyNo", paramsVal.getCompanyNo());
		paramsT.put("businessNo", mBean.getBusinessNo());
		paramsT.put("operateType", operateTypeVal);
		paramsT.put("token", paramsVal.getToken());
		// The sign covers appId, companyNo, businessNo, operateType and token; the sign is added
		// afterwards so it stays out of its own input.
		String signT = PaRecoredSignUtil.generateParamStr(paramsT, paramsVal.getSceKey());
		paramsT.put("sign", signT);
		PaRecoredRunnable paRecoredRunnableConfig = new PaRecoredRunnable(DrApiManager.submitInstantRepeat(), paramsT, new PaRecoredHttpCallBack<ActionConfigList>() {
			@Override
			public void onSuccessList(List<ActionConfigList> listData) {
				super.onSuccessList(listData);
			}

			@Override
			public void onSuccess(ActionConfigList data) {
				super.onSuccess(data);
				hideLoading();
				// Only result code "00000" changes the list; any other code just shows the server
				// message.
				if ("00000".equals(data.getResultCode())) {
					if (TextUtils.equals(operateTypeVal, "02")) {
						// Type "02" removes the row by the position captured at click time and
						// redraws the adapter.
						mList.remove(position);
						mHomeAdapter.notifyDataSetChanged();
					} else if (TextUtils.equals(operateTypeVal, "01")) {
						// Type "01" marks the row so the right button no longer offers instant
						// re-record, then goes straight to the action config as a re-record.
						mBean.setIsInstantRepeat("Y");
						mHomeAdapter.notifyDataSetChanged();
						getActionConfig(mBean, true);
					}
				} else {
					PAFFToast.showShort(data.getResultMsg());
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				super.onFailure(errorCode, errorMessage);
				hideLoading();
				// Failures hide the loading view and show a message only when the error text is
				// not empty.
				if (!TextUtils.isEmpty(errorMessage)) {
					PAFFToast.showShort(errorMessage);
				}
			}
		});
		PaRecoredHttpManager.getInstance().execute(paRecoredRunnableConfig);
	}



	/**
	 * Decides whether the first-record risk tip comes before the action config.
	 */
	public void needPopRiskDialog(PaRecoredRecordListBean bean, boolean isSkyEye) {
		String signPhase = bean.getSignPhase();
		// No batch number, or a batch number of 0 or below, counts as a first recording, e.g. ""
		// or "0"; a non-numeric value makes parseInt throw NumberFormatException.
		boolean mBatchNoValue = TextUtils.isEmpty(bean.getBatchNo()) || Integer.parseInt(bean.getBatchNo()) <= 0;
		// Sign phase "2" on a first recording asks the presenter for risk tips, which return
		// through onRiskTips; everything else goes on to the action config.
		if ("2".equals(signPhase) && mBatchNoValue) {
			mPresenter.getRiskTips(bean, isSkyEye);
		} else {
			getActionConfig(bean, isSkyEye);
		}
	}



	/**
	 * 获取行为管控
	 */
	public void getActionConfig(final PaRecoredRecordListBean mBean, final boolean isSkyEye) {
		// The loading view stays up until the response arrives; every path in the callback hides
		// it first.
		showLoading("正在加载...");
		RecordTrack.recordEvent("获取行为管控");
		final PaRecordedInputParams paramsVal = PaRecordedSDK.getInstance().getInputParams();
		OcftLogHttpUtil.getInstance().setItemRelIMap(mBean.getBusinessNo());
		Map<String, Object> paramsT = new HashMap<>();
		paramsT.put("appId", paramsVal.getAppId());
		paramsT.put("companyNo", paramsVal.getCompanyNo());
		// barCode is sent only when present, and drType is reduced to "2" for POS types and "1"
		// for all others.
		if (!TextUtils.isEmpty(mBean.getBarCode())) {
			paramsT.put("barCode", mBean.getBarCode());
		}
		paramsT.put("orgCode", paramsVal.getOrgCode());
		paramsT.put("empNo", paramsVal.getEmpNo());

		//pos配置
		if (CommonConstants.isPosType(mBean.getDrType())) {
			paramsT.put("drType", "2");
		} else {
			paramsT.put("drType", "1");
		}

		paramsT.put("channelCode", mBean.getChannelCode());
		paramsT.put("insuranceChannel", mBean.getInsuranceChannel());
		paramsT.put("token", paramsVal.getToken());

		//录与不录控制参数
		if (!TextUtils.isEmpty(mBean.getIsControlRecord())) {
			paramsT.put("isControlRecord", mBean.getIsControlRecord());
		}
		//是否限制暴风录屏录制
		if (!TextUtils.isEmpty(mBean.getIsBaofRecord())) {
			paramsT.put("isBaofRecord", mBean.getIsBaofRecord());
		}
		//是否自录自播 Y是/N否
		if (!TextUtils.isEmpty(mBean.getIsSelfRec())) {
			paramsT.put("isSelfRec", mBean.getIsSelfRec());
		}
		//投保人年龄
		paramsT.put("applicantAge", mBean.getApplicationAge());


		// The sign is computed over every field put above, so a field added later must go before
		// this line to be covered.
		String signT = PaRecoredSignUtil.generateParamStr(paramsT, paramsVal.getSceKey());
		paramsT.put("sign", signT);
		//重置双录权限
		CommonConstants.resetDoubleRecordAuthority();
		// Record-authority flags were reset just above so only this response's action data can
		// grant them. Cache deletion runs in the background and is not awaited; on success it
		// clears the row's flag so the next config request does not repeat it.
		if ("Y".equals(mBean.getIsDeleteCache())) {
			deleteCache(mBean);
		}


		PaRecoredRunnable paRecoredRunnableConfig = new PaRecoredRunnable(DrApiManager.getActionConfig(), paramsT, new PaRecoredHttpCallBack<ActionConfigList>() {
			@Override
			public void onSuccessList(List<ActionConfigList> listData) {
				super.onSuccessList(listData);
			}

			@Override
			public void onSuccess(ActionConfigList data) {
				super.onSuccess(data);
				hideLoading();
				// Global record constants are reset before the response is read, so the action
				// data saved below starts from a clean state.
				CommonConstants.reset();
				// Codes "10006" and "10005" send the user to login and record the failure reason;
				// no action data is saved.
				if (data != null && ("10006".equals(data.getResultCode()) || "10005".equals(data.getResultCode()))) {
					PaRecoredHomeListPresenter.jumpToLoginForToken(data.getResultCode());
					RecordTrack.endRecord("行为管控接口登录失效");
					recordFailedReason(mBean.getBusinessNo(), data.getResultCode(), data.getResultMsg());
					return;
				}
				// Recording is allowed only with code "00000", data present, isCanDR "1" and a
				// non-null action list.
				if (data != null && TextUtils.equals(data.getResultCode(), "00000") && data.getData() != null
						&& data.getData().getIsCanDR().equals("1") && data.getData().getActionData() != null) {
					List<ActionDataItem> actionDataItems = data.getData().getActionData();
					// An empty action list is treated like a refusal: the error message shows and
					// the flow stops.
					if (actionDataItems == null || actionDataItems.size() < 1) {
						PaLogger.i("getActionConfig data null");
						showActionConfigErrorMsg(data);
						RecordTrack.endRecord("行为管控数据为空");
						return;
					}

					ActionDataItem actionDataItem;
					String recordMode;
					// ACTION_CONFIG_LIST collects every record mode in order, e.g. items with
					// modes "1" then "2" give "12"; isShowSwitchModePop later compares it with
					// "1".
					OcftCommonUtil.ACTION_CONFIG_LIST = "";
					for (int i = 0; i < actionDataItems.size(); i++) {
						actionDataItem = data.getData().getActionData().get(i);
						if (actionDataItem != null) {
							recordMode = actionDataItem.getRecordMode();
							OcftCommonUtil.ACTION_CONFIG_LIST += recordMode;
							PaLogger.i("getActionConfig onSuccess recordMode" + recordMode);
							// Mode "1" stores live-recording settings; every other mode stores
							// remote authority flags.
							if ("1".equals(recordMode)) {
								saveLiveRecordActionData(actionDataItem);
							} else {
								saveRemoteRecordAction(actionDataItem);
							}
						}
					}
					// The flow goes on only after all items are saved, because the next steps read
					// the global flags they set.
					gotoRecordPlan(mBean, isSkyEye);
				} else {
					// Covers codes other than "00000", isCanDR other than "1" and missing data;
					// showActionConfigErrorMsg picks the message.
					PaLogger.i("getActionConfig fail");
					RecordTrack.endRecord("获取行为管控数据失败");
					showActionConfigErrorMsg(data);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				super.onFailure(errorCode, errorMessage);
				hideLoading();
				if (!TextUtils.isEmpty(errorMessage)) {
					PAFFToast.showShort(errorMessage);
				}
				RecordTrack.endRecord("行为管控接口请求错误");
			}
		});
		PaRecoredHttpManager.getInstance().execute(paRecoredRunnableConfig);
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4944,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5035, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (uploadFile != null) {
            Map<String, DrUploadTaskModel> uploadModelMap = uploadFile.getUploadModelMap();
            if (uploadModelMap != null) {
                for (Map.Entry<String, DrUploadTaskModel> entry : uploadModelMap.entrySet()) {
                    DrUploadTaskModel drUploadTaskModel = uploadModelMap.get(entry.getKey());
                    PaRecoredRecordListBean localBean = getRecordListBean(drUploadTaskModel.getBusinessNo());
                    if ("99".equalsIgnoreCase(drUploadTaskModel.getUploadStatus())
                            && localBean != null) {
                        drUploadTaskModel.setUploadStatus("22");
                        cancelUploadOperator(localBean, true);
                    }
                }
            }
            uploadFile.cancel();
        }
        // Also drops the delayed cancel message, so handleMessage cannot touch the list or adapter
        // after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null); // 移除所有待处理消息
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 4946, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroyView();
        PaRecoredNetBroadcastReceiver.unregisterObserver(this);
    }


    @Override
    public void onNetDisconnected() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5038, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Losing the network shows the list error state; onNetConnected does nothing, so the state
        // stays until the next refresh.
        showError("无网络连接,请检查网络！");
    }



    /**************************
     * 以下是接口对外或内部回调
     * ****************************/

    /**
     * 校验录制规则成功后回调
     *
     * @param recorderBean 录制规则提醒数据
     * @param bean         录制列表数据
     */
    public void onCheckRecordRuleSuc(PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderBean, final PaRecoredRecordListBean bean) {
        // Builds the QualitySettings and the request bundle from the row and the SDK input params,
        // then starts QualityControl, after a headcount check when the AI flags ask for one.
        if (PatchDispatcher.proxy(new Object[]{recorderBean, bean}, this, changeQuickRedirect, false, 4999,
                new Class[]{PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class,
                        PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }

        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        // QualitySettings mixes row fields with the SDK's appId, sceKey and employee bitmap;
        // second-employee and insured fields are set one by one after construction.
        QualitySettings settings = new QualitySettings(bean.getApplicationName(), bean.getAppIdNo(), bean.getAppIdType(),
                inputParams.getAppId(),
                inputParams.getSceKey(),
                bean.getBusinessNo(), bean.getEmpNo(), bean.getEmpName(), bean.getEmpIdNo(), bean.getEmpIdType(),
                bean.getCompanyNo(), inputParams.getEmpBitmap(),
                bean.getOrgCode());
        settings.setBatchNo(bean.getBatchNo());
        settings.setSecondEmpIdNo(bean.getSecondEmpIdNo());
        settings.setSecondEmpIdType(bean.getSecondEmpIdType());
        settings.setSecondEmpName(bean.getSecondEmpName());
        settings.setSecondEmpNo(bean.getSecondEmpNo());

        settings.setMainInsuranName(bean.getMainInsurantName());
        settings.setMainInsuranNo(bean.getMainInsuranIdNo());
        settings.setMainInsuranType(bean.getMainInsuranIdType());
        settings.setInsSecondName(bean.getInsSecondName()); //被保人姓名
        settings.setInsSecondNo(bean.getInsSecondNo()); //被保人号码
        settings.setInsSecondIdType(bean.getInsSecondIdType()); //被保人证件类型

        String userId;
        String userType;
        Map bundle = new HashMap<>();
        bundle.put("appId", inputParams.getAppId());
        bundle.put("companyNo", inputParams.getCompanyNo());
        bundle.put("token", inputParams.getToken());
        // The user id and type follow the host: the insurance host uses the applicant's ID number
        // and type "2", any other host the employee's ID number and type "1". The device id is the
        // same either way.
        if (CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE) {
            userId = bean.getAppIdNo();
            userType = "2";
            bundle.put("deviceId", OcftCommonUtil.getDeviceId(getActivity()));
        } else {
            userId = bean.getEmpIdNo();
            userType = "1";
            bundle.put("deviceId", OcftCommonUtil.getDeviceId(getActivity()));
        }
        bundle.put("userType", userType); // 用户类型
        bundle.put("businessNo", bean.getBusinessNo());
        bundle.put("userId", userId); // 用户id
        bundle.put("empNo", bean.getEmpIdNo()); // 员工证件号码
        bundle.put("empID", bean.getEmpNo()); // 员工工号
        bundle.put("empName", bean.getEmpName()); // 员工名字
        bundle.put("appNo", bean.getAppIdNo()); //投保人证件号码
        bundle.put("appIdType", bean.getAppIdType()); //投保人证件类型
        bundle.put("appName", bean.getApplicationName()); //投保人姓名
        bundle.put("recordMode", bean.getRecordMode()); // 录制模式
        bundle.put("mainInsuranIdType", bean.getMainInsuranIdType()); // 被保人证件类型
        bundle.put("mainInsuranIdNo", bean.getMainInsuranIdNo()); // 被保人证件号码
        bundle.put("mainInsuranName", bean.getMainInsurantName()); // 被保人姓名
        bundle.put("applicationAge", bean.getApplicationAge()); // 投保人年龄
        bundle.put("mainInsurantAge", bean.getMainInsurantAge()); // 被保人年龄
        // 第二被保人信息
        bundle.put("secondInsuranName", bean.getInsSecondName()); // 第二被保人姓名
        bundle.put("insSecondIdType", bean.getInsSecondIdType()); // 第二被保人证件类型
        bundle.put("secondInsuranIdNo", bean.getInsSecondNo()); // 第二被保人证件号码
        bundle.put("hasSecondInsurant", bean.getHasSecondInsurant()); // 是否存在第二被保人
        // The second insured's age goes only when hasSecondInsurant is "Y"; the flag itself is
        // always sent.
        if ("Y".equals(bean.getHasSecondInsurant())) bundle.put("insSecondAge", bean.getInsSecondAge()); // 第二被保人年龄
        // 第二业务员信息
        bundle.put("issecondemp", bean.getIsSecondEmp()); // 是否录制第二业务员
        // Second-employee fields likewise go only with issecondemp "Y".
        if ("Y".equals(bean.getIsSecondEmp())) {
            bundle.put("secondempname", bean.getSecondEmpName()); // 第二业务员姓名
            bundle.put("secondempno", bean.getSecondEmpNo()); // 第二业务员工号
            bundle.put("secondempidno", bean.getSecondEmpIdNo()); // 第二业务员证件号码
        }
        // orgCode comes from the SDK params, not from the row, unlike empNo, appNo and drType.
        bundle.put("orgCode", inputParams.getOrgCode()); // 机构代码
        bundle.put("applyDate", bean.getApplyDate()); // 申请日期
        bundle.put("drType", bean.getDrType()); //录制类型
        // secKey is the static ULInsuranceHelper.SEC_KEY, not the SDK's sceKey used for signing
        // elsewhere.
        bundle.put("secKey", ULInsuranceHelper.SEC_KEY);

        // A final copy so the anonymous callbacks below can capture the bundle.
        final Map bundle0 = bundle;

        boolean isPaicAICheck = CommonConstants.getAiCheckByIndex(3);
        boolean isUserAICheck = CommonConstants.getAiCheckByIndex(9);
        // AI check flag 3 or 9 puts a headcount check before quality control; with neither set,
        // quality control starts at once.
        boolean isNeedRemote = isPaicAICheck || isUserAICheck;
        //人数检测
        if (isNeedRemote) {
            QualityControl.getInstance().minimumNumberOfPeopleDetected(getContext(),
                    bean.getRecordMode(), settings, recorderBean.getRuleList(), new OnCommonSingleParamCallback() {
                        public static PatchChange changeQuickRedirect;

                        @Override
                        public void onSuccess(Object result) {
                            if (PatchDispatcher.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5144,
                                    new Class[]{Object.class}, void.class).isSupported) {
                                return;
                            }
                            // The headcount result arrives as an Object and is re-dispatched to
                            // the typed List overload below.
                            onSuccess((List) result);
                        }

                        public void onSuccess(List<MinimumNumberOfPeopleDetectedBean.ResultListDTO> resultList) {
                            if (PatchDispatcher.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 5142,
                                    new Class[]{List.class}, void.class).isSupported) {
                                return;
                            }
                            boolean isParticipant = false;

                            // Runs quality control with the same settings, rule data and bundle as
                            // the direct path, passing isParticipant false.
                            QualityControl.getInstance()
                                    .startQualityControl(PaRecoredHomeListFragment.this.getContext(), settings, recorderBean, new QualityControlCallback() {
                                        public static PatchChange changeQuickRedirect;

                                        @Override
                                        public void onSuccess(PaRecordedBaseBean response) {
                                            if (PatchDispatcher.proxy(new Object[]{response}, this, changeQuickRedirect,
                                                    false, 5146, new Class[]{PaRecordedBaseBean.class},
                                                    void.class).isSupported) {
                                                return;
                                            }
                                            PaLogger.e("onCheckRecordRuleSuc ---- onSuccess");
                                            // Success in either path sends the user to the
                                            // upload-waiting tab.
                                            PaRecordedSDK.jumpToWaitUploadFragment();
                                        }

                                        @Override
                                        public void onError(Context context, int responseCode,
                                                            String responseMsg) {
                                            if (PatchDispatcher.proxy(new Object[]{context, new Integer(responseCode),
                                                            responseMsg}, this, changeQuickRedirect, false, 5145,
                                                    new Class[]{Context.class, int.class, String.class},
                                                    void.class).isSupported) {
                                                return;
                                            }
                                            PaLogger.e("onCheckRecordRuleSuc ---- error");
                                            // Response code 4 means video processing failed: a
                                            // toast, then a jump to the waiting tab carrying the
                                            // message.
                                            if (4 == responseCode) {
                                                PAFFToast.showCenter("文件视频处理失败，请重新录制。");
                                                PaRecordedSDK.jumpToWaitUploadFragment(responseMsg);
                                                return;
                                            }
                                            if (responseMsg != null) {
                                                PAFFToast.showShort(responseMsg);
                                            }
                                            // Code 1 also jumps to the waiting tab after the
                                            // message; other codes only show the message.
                                            if (1 == responseCode) {
                                                PaRecordedSDK.jumpToWaitUploadFragment();
                                            }

                                        }
                                    }, isParticipant, bundle0);
                        }

                        @Override
                        public void onError(String message) {
                            if (PatchDispatcher.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5143,
                                    new Class[]{String.class}, void.class).isSupported) {
                                return;
                            }
                            // A failed headcount check tears down the remote record manager before
                            // the message shows.
                            RemoteRecordManager.getInstance().newDestroy();
                            PAFFToast.showCenter(message);
                        }
                    });

        } else {
            QualityControl.getInstance()
                    .startQualityControl(getContext(), settings, recorderBean, new QualityControlCallback() {
                        public static PatchChange changeQuickRedirect;

                        @Override
                        public void onSuccess(PaRecordedBaseBean response) {
                            if (PatchDispatcher.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5148,
                                    new Class[]{PaRecordedBaseBean.class}, void.class).isSupported) {
                                return;
                            }
                            PaLogger.e("onCheckRecordRuleSuc ---- onSuccess");
                            PaRecordedSDK.jumpToWaitUploadFragment();
                        }

                        @Override
                        public void onError(Context context, int responseCode, String responseMsg) {
                            if (PatchDispatcher.proxy(new Object[]{context, new Integer(responseCode), responseMsg},
                                    this, changeQuickRedirect, false, 5147,
                                    new Class[]{Context.class, int.class, String.class}, void.class).isSupported) {
                                return;
                            }
                            PaLogger.e("onCheckRecordRuleSuc ---- error");
                            if (4 == responseCode) {
                                PAFFToast.showCenter("文件视频处理失败，请重新录制。");
                                PaRecordedSDK.jumpToWaitUploadFragment(responseMsg);
                                return;
                            }
                            if (responseMsg != null) {
                                PAFFToast.showShort(responseMsg);
                            }
                            if (1 == responseCode) {
                                PaRecordedSDK.jumpToWaitUploadFragment();
                            }
                        }
                    }, false, bundle0);
        }

    }



    /**
     * 校验录制规则失败后回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public void onCheckRecordRuleFail(String code, String msg) {
        if (PatchDispatcher.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 5000,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // A failed rule check shows the list error state with the server message.
        showError(msg);
    }


    /**
     * 因磁盘容量问题无法录制时的回调
     *
     * @param msg 错误提示
     */
    public void onCapacityTip(String msg) {
        if (PatchDispatcher.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4969,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The capacity dialog's button does nothing, so the recording simply does not start.
        showCapacityDialog(msg);
    }


    /**
     * 获取定位标志后的回调
     *
     * @param flag "Y"时需要定位
     */
    public void onLocalInfo(String flag) {
        if (PatchDispatcher.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 4995,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Flag "Y" requires location: on Android 6.0 and later the permission check runs with code
        // 200, below it the address is read directly. Any other flag skips location and goes to
        // the rule step.
        if ("Y".equals(flag)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission(200);
            } else {
                mRecordListBean.setDrLocation(LocationUtil.getAddress(getContext()));
                startDoubleRecordRule();
            }
        } else {
            startDoubleRecordRule();
        }
    }


    /**
     * 获取录制列表成功的回调
     *
     * @param isRefresh 是否为刷新操作
     * @param netMsg    录制任务数据
     */
    public void onGetRecordInfoSuc(boolean isRefresh, PaRecoredRecorderTaskBean netMsg) {
        if (PatchDispatcher.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), netMsg}, this,
                changeQuickRedirect, false, 5006, new Class[]{boolean.class, PaRecoredRecorderTaskBean.class},
                void.class).isSupported) {
            return;
        }
        // An empty or missing list clears the rows, with 1 as the total page count.
        if (netMsg == null || netMsg.getRecordList() == null || netMsg.getRecordList().isEmpty()) {
            // 无可录制列表数据
            updateData(isRefresh, null, 1); // 清空数据
        } else {
            // 有可录制列表数据
            int pages = netMsg.getPageInfo().getTotalPages(); // 列表总页数
            // The total page count from the response becomes the paging limit in updateData.
            updateData(isRefresh, netMsg.getRecordList(), pages);
        }
    }


    /**
     * 请求列表接口失败的回调
     *
     * @param isRefresh 是否为刷新操作
     * @param msg       失败信息
     */
    public void onGetRecordInfoFailed(boolean isRefresh, String msg) {
        if (PatchDispatcher.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), msg}, this,
                changeQuickRedirect, false, 5008, new Class[]{boolean.class, String.class},
                void.class).isSupported) {
            return;
        }
        // A failed request also clears the rows, so old data does not stay on screen after an
        // error.
        updateData(isRefresh, null, 1);
        PaLogger.w("获取双录信息失败，是否刷新操作：" + isRefresh + "，失败原因：" + msg);
    }


    /**
     * 校验录制获取token后回调
     *
     * @param response 返回对象
     */
    public void onGetTokenSuc(PaRecoredTokenBean response) {
        if (PatchDispatcher.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5021,
                new Class[]{PaRecoredTokenBean.class}, void.class).isSupported) {
            return;
        }
        mRecordListBean.getKey();
        mRecordListBean.getSourcePath();
        response.getToken();
        try {
            DrApiManager.getIOBSBucket();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 获取token失败的回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public void onGetTokenError(String code, String msg) {
        if (PatchDispatcher.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 5022,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Clears the preference stored under the business number, puts the row back to status "02"
        // and finishes its task, so the row shows as not uploading.
        PaRecordedSPUtils.remove(PaRecordedSDK.getInstance().getApplicationContext(), mRecordListBean.getBusinessNo());
        mRecordListBean.setStatus("02");
        updateBeanInList(mRecordListBean);
        mHomeAdapter.notifyDataSetChanged();
        DrUploadTaskModel uploadPauseModel = getDrUploadTaskModel(mRecordListBean.getBusinessNo());
        if (uploadPauseModel != null) uploadPauseModel.finish();

        // Codes "10006" and "10005" get no toast here.
        if (!"10006".equals(code) && !"10005".equals(code)) {
            PAFFToast.showCenter("上传视频获取Token失败，失败原因：" + msg);
        }
    }


    /**
     * 向投保人推送待办任务失败的回调
     *
     * @param recordBean 待办任务对应的录制数据
     */
    public void onFailRecord(final PaRecoredRecordListBean recordBean) {
        if (PatchDispatcher.proxy(new Object[]{recordBean}, this, changeQuickRedirect, false, 5004,
                new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        // The SDK listener hears a request error before the retry dialog shows.
        hideLoading();
        PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(getContext());
        builder.setMessage("向投保人推送双录待办任务失败，请重试！");
        builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchDispatcher.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                        5152, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Retry sends the pending task again; success and failure come back through the
                // presenter.
                mPresenter.addWaitDisposeTask(recordBean);
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("下一步", new DialogInterface.OnClickListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchDispatcher.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                        5149, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Next skips the push and goes on to recording preparation.
                onPrepareRecord();
                dialog.dismiss();
            }
        });
        builder.create().show();
        // Ends the pull-refresh animation, which may still be running while the dialog shows.
        mPullRefreshLayout.onRefreshComplete();
    }


    /**
     * 网络请求失败的回调
     *
     * @param msg 失败原因
     */
    public void onNetworkRequestFail(String msg) {
        if (PatchDispatcher.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5003,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Reports the error to the SDK listener, shows the reason and stops the pull refresh.
        PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
        PAFFToast.showCenter("网络处理异常，异常原因:" + msg);
        mPullRefreshLayout.onRefreshComplete();
    }


    @Override
    public void onPause() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 4968, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onPause();
    }


    /**
     * 点击重新录制后回调，记录埋点并检查定位
     */
    public void onPrepareRecord() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 4997, new Class[0],
                void.class).isSupported) {
            return;
        }
        isRecord = true;
        // mSkyEye was set by gotoDoubleRecord; only a re-record sends this event.
        if (mSkyEye) {
            Map<String, Object> map = new HashMap<>();
            map.put("条形码号", mRecordListBean.getBusinessNo());
            SkyEyeUtil.onEvent(getContext(), "重新录制", "列表_点击_重新录制_新", map);
        }
        // Location handling decides whether the rule check waits for a permission, an address or
        // nothing.
        onLocalInfo(LocationUtil.LBS_FLAG);
    }



    /**
     * Query type sent as queryType for this tab; "02" also triggers the page-load event in
     * fetchData.
     */
    public abstract String getFramentType();



    @Override
    public void updateData(boolean isPullRefresh, List<PaRecoredRecordListBean> list, int recordsTotal) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPullRefresh ? (byte) 1 : (byte) 0), list, new Integer(recordsTotal)}, this, changeQuickRedirect, false, 5037, new Class[]{Boolean.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.updateData(isPullRefresh, list, recordsTotal);
        // Redraws the adapter after the base class has merged the page.
        mHomeAdapter.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }


    @Override
    public PaRecoredHomeListContract.Presenter bindPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4966, new Class[0], PaRecoredHomeListContract.Presenter.class);
        if (proxyResult.isSupported) {
            return (PaRecoredHomeListContract.Presenter) proxyResult.result;
        }
        // The presenter is built with the host activity.
        return new PaRecoredHomeListPresenter(mActivity);
    }


    @Override
    public void onNetConnected(String netWorkState) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 4998, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are routed through the permission library; only request codes 200 and 311 are
        // acted on.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // A denial hides loading, tracks the end, stores the rejection time that
                // checkPermission later consults, and shows the rejection dialog.
                if (requestCode == 200 || requestCode == 311) {
                    hideLoading();
                    RecordTrack.endRecord("暂未获取到位置权限");
                    PermissionUtil.savePermissionRejectTime(getActivity(), deniedPermissions);
                    PermissionUtil.permissionErrorDialog(getActivity(), getString(R.string.permission_loc_reject_tips), false);
                }
            }

            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // A grant repeats the same branches as the granted path in checkPermission.
                if (requestCode == 200) {
                    mRecordListBean.setDrLocation(LocationUtil.getAddress(getContext()));
                    startDoubleRecordRule();
                } else if (requestCode == 311) {
                    getLocationToStartRecord(mRecordListBean);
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
        // The refresh happens at most once per setAutoRefreshUI(true), since the flag is cleared
        // right after. If mPullRefreshLayout is still null, the flag is cleared without a refresh.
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
        // Called with progress for a row; the list copy is replaced and the adapter redrawn.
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
        // indexOf uses the row's equals, so the incoming bean need not be the same object; -1
        // means the row is not among the loaded pages and nothing changes.
        int index = list.indexOf(curIndicatorBean);
        PaLogger.d("lip updateBeanInList: " + index);
        if (index == -1) {
            return;
        }
        list.set(index, curIndicatorBean);
    }


    public void onRiskTips(PaRecordRiskTip mPaRecordRiskTip, PaRecoredRecordListBean mBean, boolean isClickPop) {
        if (PatchProxy.proxy(new Object[]{mPaRecordRiskTip, mBean, new Byte(isClickPop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5041, new Class[]{PaRecordRiskTip.class, PaRecoredRecordListBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No risk tip means nothing to show, so the flow goes straight to the action config.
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
        getDrUploadTaskModel(mBean.getBusinessNo());
        PaLogger.d("上传失败1");
        // Only a toast and a redraw; the error dialog with retry options comes from
        // uploadObserver.onUploadError.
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
        // First upload step: the duration checks come before the segment and AI checks, and each
        // failed check is tracked with its reason.
        if (isInvalidUpload(mBean)) {
            RecordTrack.uploadVideoFail(mBean.getBusinessNo(), "视频无效");
            return;
        }
        if (isFirstUpload(mBean)) {
            RecordTrack.uploadVideoFail(mBean.getBusinessNo(), "首次上传视频时长太少");
            return;
        }
        // Continues to checkHasAllPoint and then checkAiCheckPass, each of which has its own
        // dialog.
        checkHasAllPoint(v, mHolder, mBean);

    }


    /**
     * 弹出存储空间不足的提示，点击确定后不执行任何操作
     */
    public void showCapacityDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5036, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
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
        // The first four arguments fill the keys bucket, token, fileKey and filePath in that
        // order; the token callbacks pass the bucket, token, file key and local path.
        Map<String, Object> map = getUploadFileParams(proposalNo, policyNo, insureCode, uploadType);

        // uploadVideoType is 1 from onGetTokenSuc, 2 from onGetScreenTokenSuc and 3 from
        // onGetQuanTokenSuc, telling the presenter which of the row's files is sent.
        mPresenter.uploadRecordFile(map, uploadScene, bean, mHolder, uploadVideoType);
    }



    /**
     * Subclasses may return a name to filter the list; an empty name leaves applicationName out of
     * the request.
     */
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
        // A null or "SUCCESS" RTC status on the row uploads at once; "FAILED" offers a re-record;
        // any other status is fetched fresh from the server before deciding.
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
                        // The fresh status follows the same rule, with "RECORDING" and
                        // "PROCESSING" meaning try again later; any other value shows the raw
                        // status.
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
        // Last gate before recording: it needs a network, then either records at once or first
        // saves the chosen mode on the server.
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(fromSkyeye ? (byte) 1 : (byte) 0), new Byte(isAsyncTaksMode ? (byte) 1 : (byte) 0), new Byte(isClickPop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4978, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            PAFFToast.showShort("当前无网络，请检查网络设置！");
            RecordTrack.endRecord("当前无网络，请检查网络设置！");
            return;
        }


        // Direct path when isAsyncTaksMode is false and the location-first rule does not apply to
        // temp modes "4" and "5". Otherwise changeRecordMode saves the mode and its success calls
        // gotoDoubleRecord with the same flags. For example temp mode "4" with
        // GET_ALL_LOCATION_BEFORE_GET_RULE "1" goes through the server even when isAsyncTaksMode
        // is false.
        if (!isAsyncTaksMode && !("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && ("4".equals(mBean.getRecordModeTemp()) || "5".equals(mBean.getRecordModeTemp())))) {
            PaLogger.e("pdx-----false");
            gotoDoubleRecord(mBean, fromSkyeye, isClickPop);
        } else {
            PaLogger.e("pdx-----true");
            changeRecordMode(mBean, fromSkyeye, isClickPop);
        }
    }


    /**
     * Receives upload events; each callback either takes the row from the event or looks it up by
     * business number in the loaded list.
     */
    public DrUploadObserver uploadObserver = new DrUploadObserver() {
        // hotfix redirect, assigned by name at runtime
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onProgress(Object obj) {

            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5167, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            if (obj instanceof DrUploadObserObject) {
                DrUploadObserObject drUploadObserObject = (DrUploadObserObject) obj;
                // Progress events carry the row itself as the server object.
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
                // Success shows the completion dialog, optionally uploads the device's recent log
                // images, removes the row and reloads the list.
                OcftDrDialogUtil.showContentDialog(getContext(), "双录文件已上传成功，\n如该单还未缴费请代理人协助客\n户完成缴费动作。",
                        false, 3);
                String remark = drUploadObserObject.getUploadBizId();
                PaRecoredRecordListBean drUploadModel = getRecordListBean(remark);
                // Log images are sent unless FACE_SAVE_SWITCH is "00"; retainLastLogs picks them
                // by business number, employee and relate id.
                if (!CommonConstants.FACE_SAVE_SWITCH.equals("00")) {
                    if (drUploadModel != null) {
                        List<AppLocalLogInfo> reportImgInfos = DeviceUtil.retainLastLogs(drUploadModel.getBusinessNo(), drUploadModel.getEmpNo(), drUploadModel.getRelateId());
                        LogUtil logUtil = new LogUtil();
                        if (reportImgInfos != null && reportImgInfos.size() > 0) {
                            logUtil.uploadImgLog(getActivity().getApplication(), AccountCache.getInstance().getEmpNo(), reportImgInfos, true);
                        }

                    }
                }
                mList.remove(drUploadModel);
                mHomeAdapter.notifyDataSetChanged();
                // The refresh reloads the list from the server, so the local removal only bridges
                // the wait.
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
                // The server object here is the error text, not a row.
                String textMsg = (String) drUploadObserObject.getServerObj();
                PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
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
                // Clears the preference saved under the business number, marks the row "02" again
                // and finishes its task, the same as onGetTokenError does.
                PaRecordedSPUtils.remove(PaRecordedSDK.getInstance().getApplicationContext(), drUploadObserObject.getUploadBizId());

                // 上传实体
                PaRecoredRecordListBean drUploadModel = getRecordListBean(drUploadObserObject.getUploadBizId());
                if (drUploadModel == null) {
                    PAFFToast.showLong("获取Token失败,任务列表不存在对应的数据信息");
                    return;
                }
                drUploadModel.setStatus("02");
                updateBeanInList(drUploadModel);
                // 任务
                DrUploadTaskModel task = getDrUploadTaskModel(drUploadObserObject.getUploadBizId());
                if (task != null) {
                    task.finish();
                }
                String textMsg = (String) drUploadObserObject.getServerObj();
                // No toast for codes "10006" and "10005".
                if (!"10006".equals(textMsg) && !"10005".equals(textMsg)) {
                    PAFFToast.showCenter("上传视频获取Token失败，失败原因：" + textMsg);
                }
            } else {
                DrLogger.e("COMMON", "onGetTokenFailed data error!");
            }
            mHomeAdapter.notifyDataSetChanged();

        }

        // 请求token成功
        @Override
        public void onGetTokenSuc(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5172, new Class[]{Object.class}, Void.TYPE).isSupported)
                return;
            // Events are ignored while the list is empty, since no row could match.
            if (obj instanceof DrUploadObserObject && mList.size() != 0) {
                DrUploadObserObject drUploadObserObject = (DrUploadObserObject) obj;
                PaRecoredTokenBean netHttpTokenModel = (PaRecoredTokenBean) drUploadObserObject.getServerObj();
                // 上传实体
                PaRecoredRecordListBean drUploadModel = getRecordListBean(drUploadObserObject.getUploadBizId());
                if (drUploadModel == null) {
                    PAFFToast.showLong("任务列表不存在对应的数据信息");
                    return;
                }
                DrUploadTaskModel task = getDrUploadTaskModel(drUploadObserObject.getUploadBizId());
                // A positive fsize means the file already sits in storage: the task jumps to "100"
                // and the finish call runs without uploading. An fsize of "0" or null goes on to
                // the upload.
                if (netHttpTokenModel.getIobsData() != null
                        && netHttpTokenModel.getIobsData().getFsize() != null
                        && Long.parseLong(netHttpTokenModel.getIobsData().getFsize()) > 0) {
                    getDrUploadTaskModel(drUploadModel.getBusinessNo()).setUploadStatus("100");
                    Map<String, Object> params = mPresenter.getFinishUploadParams(drUploadModel);

                    DrLogger.d("COMMON", "上传完成接口-单一本地质检视频-已存在");
                    mPresenter.finishUploadFile(params, drUploadModel);
                } else {
                    hideLoading();
                    // Reference comparison: a token for a row other than the one realUploadFile
                    // last set is dropped, so a late response cannot start an upload for another
                    // row.
                    if (mRecordListBean != drUploadModel) {
                        // 已经不是当前正在上传片段了
                        return;
                    }
                    // A task already at "99" is not started a second time.
                    if ("99".equals(task.getUploadStatus())) {
                        return;
                    }

                    String fileKey = drUploadModel.getKey();
                    String uploadPath = drUploadModel.getSourcePath();
                    String token = netHttpTokenModel.getToken();
                    try {
                        RecordTrack.uploadVideoEvent(drUploadModel.getBusinessNo(), "视频上传");
                        // getIOBSBucket can throw; the exception is only printed, so the row stays
                        // in its current state.
                        String bucket = DrApiManager.getIOBSBucket();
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
                PaRecoredRecordListBean drUploadModel = getRecordListBean(drUploadObserObject.getUploadBizId());
                if (drUploadModel == null) {
                    PAFFToast.showLong("任务列表不存在对应的数据信息");
                    return;
                }
                DrUploadTaskModel task = getDrUploadTaskModel(drUploadObserObject.getUploadBizId());
                // Screen video: an existing file goes straight on to the quality-video step;
                // otherwise the screen file uploads with type 2.
                if (netHttpTokenModel.getIobsData() != null
                        && netHttpTokenModel.getIobsData().getFsize() != null
                        && Long.parseLong(netHttpTokenModel.getIobsData().getFsize()) > 0) {
                    mPresenter.onUploadQualityVideo(drUploadModel);
                } else {
                    hideLoading();
                    if (mRecordListBean != drUploadModel) {
                        // 已经不是当前正在上传片段了
                        return;
                    }
                    if ("99".equals(task.getUploadStatus())) {
                        return;
                    }
                    // The screen key and screen path are used here, not the main key and path.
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

        //获取质检视频token请求成功：与录屏视频分开上传时，第二个文件是质检视频（key, sourcePath）
        @Override
        public void onGetQuanTokenSuc(Object obj) {
            if (!(obj instanceof DrUploadObserObject) || mList.size() == 0) {
                PaLogger.e("onGetQuanTokenSuc data error!");
                return;
            }
            DrUploadObserObject drUploadObserObject = (DrUploadObserObject) obj;
            PaRecoredTokenBean netHttpTokenModel = (PaRecoredTokenBean) drUploadObserObject.getServerObj();
            PaRecoredRecordListBean drUploadModel = getRecordListBean(drUploadObserObject.getUploadBizId());
            if (drUploadModel == null) {
                PAFFToast.showLong("任务列表不存在对应的数据信息");
                return;
            }
            // A file already in storage needs no upload: the finish call follows at once.
            if (netHttpTokenModel.getIobsData() != null
                    && netHttpTokenModel.getIobsData().getFsize() != null
                    && Long.parseLong(netHttpTokenModel.getIobsData().getFsize()) > 0) {
                DrLogger.d("COMMON", "上传完成接口-第二本地质检视频-已存在");
                mPresenter.finishUploadFile(mPresenter.getFinishUploadParams(drUploadModel), drUploadModel);
                return;
            }
            hideLoading();
            // The same two guards as in onGetTokenSuc, joined in one condition.
            if (mRecordListBean != drUploadModel || "99".equals(getDrUploadTaskModel(drUploadModel.getBusinessNo()).getUploadStatus())) {
                return;
            }
            try {
                // Type 3 uploads the main key and source path as the second file.
                uploadFile(DrApiManager.getIOBSBucket(), netHttpTokenModel.getToken(), drUploadModel.getKey(), drUploadModel.getSourcePath(), false, 3, drUploadModel);
            } catch (Exception e) {
                e.printStackTrace();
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
            // Another device already holds this key, so the upload stops with a one-button dialog.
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
                // Error code 0 from the upload singleton means no code is shown; any other code is
                // appended to the message.
                if (PaRecordedHttpUploadFile.getInstance().getErrorCode() == 0) {
                    textHint = "上传失败，";
                } else {
                    textHint = "上传失败，错误代码" + PaRecordedHttpUploadFile.getInstance().getErrorCode();
                }
                // The row is replaced and redrawn before the dialog so its state matches the
                // failure.
                updateBeanInList(uploadModel);
                mHomeAdapter.notifyDataSetChanged();

                // Code 444 offers only continue or cancel; cancel resets the task and clears
                // cached chunk progress for the file that was being sent.
                if (444 == PaRecordedHttpUploadFile.getInstance().getErrorCode()) {
                    new OcftDrCommonDialog.Builder(mActivity)
                            .setMessage(textHint + "请尝试点击【继续上传】，如上传仍失败，请点击取消")
                            .setNegativeButton("继续上传", (dialog, which) -> {
                                dialog.dismiss();
                                // Continue restarts from the network check, using the holder and
                                // view of the last click.
                                startUploadSecondStep(currentClickView, mHolder, uploadModel);
                            })
                            .setPositiveButton("取消", (dialog, which) -> {
                                dialog.dismiss();
                                getDrUploadTaskModel(uploadModel.getBusinessNo()).reset();

                                try {
                                    // File upload state 2 means the screen video was being sent,
                                    // so its key is cleared instead of the main key.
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

                    // Other codes also offer re-upload, which clears cached chunk progress first
                    // so the file starts from zero; continue keeps that progress.
                    new OcftDrCommonDialog.Builder(mActivity)
                            .setMessage(textHint + "请尝试点击【继续上传】，如上传仍失败，请尝试点击【重新上传】")
                            .setNegativeButton("继续上传", (dialog, which) -> {

                                dialog.dismiss();

                                // 透传动作
                                startUploadSecondStep(currentClickView, mHolder, uploadModel);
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
                                startUploadSecondStep(currentClickView, mHolder, uploadModel);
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
                // The cancel is posted to the handler with a 500 ms delay; loading shows until the
                // handler hides it after saving the pause totals.
                sendCancleUploadMsg(uploadModel);
                showLoading("正在暂停...");
            }

        }

        @Override
        public void onStart(Object obj) {}
    };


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
        // A null row does nothing; otherwise the pause is recorded with isStay true.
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
        if (PatchProxy.proxy(new Object[]{bean, new Byte(isStay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5034,
                new Class[]{PaRecoredRecordListBean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // BREAK_POINT "Y" is written first, so the handler adds the stored pause totals when the
        // cancel message arrives.
        PaRecordedSPUtils.putString(mActivity, bean.getBusinessNo() + "BREAK_POINT", "Y");
        DrUploadTaskModel drUploadTaskModel = this.getDrUploadTaskModel(bean.getBusinessNo());
        if (drUploadTaskModel != null) {
            // The tag is read before finish runs and is then handed to the presenter's cancel.
            String uploadTag = drUploadTaskModel.getTag();
            drUploadTaskModel.finish();
            //取消正在上传的文件停止计时的逻辑
            if (PaRecordedHttpUploadFile.getInstance() != null && PaRecordedHttpUploadFile.getInstance().timerTaskMap.get(bean.getBusinessNo()) != null) {
                // Stops the per-row timer kept by the upload singleton, when one exists.
                PaRecordedHttpUploadFile.getInstance().timerTaskMap.get(bean.getBusinessNo()).cancel();
            }
            // Nothing is cancelled when no task model exists for the row.
            mPresenter.cancleUploadRecordFile(uploadTag, bean, isStay);
        }
    }


    private String getInviteTitle(PaRecoredRecordListBean paRecoredRecordListBean) {
        PatchProxyResult patchDispatch = PatchProxy.proxy(new Object[]{paRecoredRecordListBean}, this, changeQuickRedirect, false, 4984, new Class[]{PaRecoredRecordListBean.class}, String.class);
        if (patchDispatch.isSupported) {
            return (String) patchDispatch.result;
        }
        // Maps the status to the invite title: "04" or "15" give "typeReject", "02" gives
        // "typeUpload", "01" gives "typeRecord", anything else an empty string. Case is ignored.
        return ("04".equalsIgnoreCase(paRecoredRecordListBean.getStatus()) || "15".equalsIgnoreCase(paRecoredRecordListBean.getStatus())) ? "typeReject" : "02".equalsIgnoreCase(paRecoredRecordListBean.getStatus()) ? "typeUpload" : "01".equalsIgnoreCase(paRecoredRecordListBean.getStatus()) ? "typeRecord" : "";
    }


    private void changeUploadStatus(PaRecoredRecordListBean recordBean) {
        if (PatchProxy.proxy(new Object[]{recordBean}, this, changeQuickRedirect, false, 4953, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting the task clears its upload state; used when the file is missing or an upload
        // restarts.
        getDrUploadTaskModel(recordBean.getBusinessNo()).reset();
        this.mHomeAdapter.notifyDataSetChanged();
    }


    private DrUploadTaskModel getDrUploadTaskModel(String recordNo) {
        PatchProxyResult patchDispatch = PatchProxy.proxy(new Object[]{recordNo}, this, changeQuickRedirect, false, 5026, new Class[]{String.class}, DrUploadTaskModel.class);
        if (patchDispatch.isSupported) {
            return (DrUploadTaskModel) patchDispatch.result;
        }
        // Get-or-create: a missing task is created and put into the singleton's shared map, so
        // callers never get null. Reading the map directly, as isRecordLimited does, avoids
        // creating entries.
        DrUploadTaskModel taskModel = PaRecordedHttpUploadFile.getInstance().getUploadModelMap().get(recordNo);
        if (taskModel != null) {
            return taskModel;
        }
        DrUploadTaskModel drUploadTaskModel = new DrUploadTaskModel(recordNo);
        PaRecordedHttpUploadFile.getInstance().getUploadModelMap().put(recordNo, drUploadTaskModel);
        return drUploadTaskModel;
    }


    private void deleteCache(final PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 4988, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        PaRecordedInputParams params = PaRecordedSDK.getInstance().getInputParams();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", params.getAppId());
        map.put("companyNo", params.getCompanyNo());
        map.put("businessNo", mBean.getBusinessNo());
        // The token is sent only when non-empty, and the sign covers whatever was put.
        if (!TextUtils.isEmpty(params.getToken())) {
            map.put("token", params.getToken());
        }
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, params.getSceKey()));
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getDeleteCacheUrl(), map, new PaRecoredHttpCallBack<UpdateInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(UpdateInfo updateInfo) {
                if (PatchProxy.proxy(new Object[]{updateInfo}, this, changeQuickRedirect, false, 5133, new Class[]{UpdateInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(updateInfo);
                // Only code "00000" clears the flag; a failure leaves "Y" so the next
                // action-config request tries again.
                if ("00000".equals(updateInfo.getResultCode())) {
                    mBean.setIsDeleteCache("N");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 5132, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(errorCode, msg);
            }
        }));
    }


    private void changeRecordMode(final PaRecoredRecordListBean mBean, final boolean isSkyEye, final boolean hasPop) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : 0), new Byte(hasPop ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4985, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Saves the mode chosen in the pop (recordModeTemp) on the server; success copies it into
        // recordMode and goes on to gotoDoubleRecord.
        RecordTrack.recordEvent("切换双录模式");
        final PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", inputParams.getAppId());
        params.put("companyNo", mBean.getCompanyNo());
        params.put("businessNo", mBean.getBusinessNo());
        params.put("empNo", mBean.getEmpNo());
        params.put("recordMode", mBean.getRecordModeTemp());
        // With location-first rules the role list built by initRole is sent, plus the executed
        // role combination for modes "4" and "5" when combinations are on.
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            params.put("drRoleList", CommonConstants.DR_ROLE_LIST);
            if (("4".equals(mBean.getRecordModeTemp()) || "5".equals(mBean.getRecordModeTemp())) && CommonConstants.RECORD_MODE_COMBINATION) {
                params.put("executeRoleCombination", RecordEndPersonCtr.getInstance().getRoleCombination());
            }
        }
        // The headcount goes only with the new remote authority and a non-zero port count.
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority()) && RecordEndPersonCtr.getInstance().getRecordPortSize() != 0) {
            params.put("drPeopleNum", Integer.valueOf(RecordEndPersonCtr.getInstance().getRecordPortSize()));
        }
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, inputParams.getSceKey()));
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getUpdateRecordMode(), params, new PaRecoredHttpCallBack<UpdateInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccessList(List list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5119, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 5120, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(code, msg);
                PaLogger.d("http Msg =======> " + msg);
                PAFFToast.showShort("切换双录模式失败");
                RecordTrack.endRecord("切换双录模式失败");
            }

            public void onSuccess(UpdateInfo updateInfo) {
                if (PatchProxy.proxy(new Object[]{updateInfo}, this, changeQuickRedirect, false, 5121, new Class[]{UpdateInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(updateInfo);
                PaLogger.d("http Msg =======> " + updateInfo.getResultMsg());
                if (TextUtils.equals(updateInfo.getResultCode(), "00000")) {
                    // recordMode is updated only on success, so a failed switch leaves the row's
                    // mode as it was.
                    mBean.setRecordMode(mBean.getRecordModeTemp());
                    // A successful switch goes on to the recording with the same flags.
                    PaRecoredHomeListFragment.this.gotoDoubleRecord(mBean, isSkyEye, hasPop);
                    return;
                }
                PaLogger.d("DoubleRecordPop Msg =======> " + updateInfo.getResultMsg());
                // A code other than "00000" ends the flow the same way a request failure does.
                PAFFToast.showShort("切换双录模式失败");
                RecordTrack.endRecord("切换双录模式失败");
            }
        }));
    }


    private void checkRecordRule(PaRecoredRecordListBean mBean, boolean isSkyEye, boolean hasPop) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : 0), new Byte(hasPop ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4977, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Three-argument form: the third flag is passed on as isAsyncTaksMode, and isClickPop is
        // false.
        checkRecordRule(mBean, isSkyEye, hasPop, false);
    }


    private void firstLiveRecord(final PaRecoredRecordListBean mBean, final boolean isSkyEye, final boolean hasPop) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : 0), new Byte(hasPop ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4974, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Picks the broadcast setup for a live recording from RULE_MODE and AUDIO_BROAD_TYPE
        // stored by saveLiveRecordActionData. No-limit shows the dialog with type "1"; audio with
        // type "0" needs Android 5.0 and saves 2.0 and show mode "0"; audio with "1" saves 2.0 and
        // "1"; audio with any other type shows the dialog with type "3"; any other rule mode saves
        // 1.0.
        if (OcftCommonUtil.RULE_MODE_NO_LIMIT.equals(OcftCommonUtil.RULE_MODE)) {
            selectBroadCastTypeDialog(mBean, isSkyEye, "1", hasPop);
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE) && "0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                OcftDrDialogUtil.getCommonDialog(this.mActivity, "您的手机无法投屏录屏，请升级系统至5.0及以上或更换手机", "知道了", null, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5101, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        RecordTrack.endRecord("您的手机无法投屏录屏，请升级系统至5.0及以上或更换手机");
                        dialog.dismiss();
                    }
                });
            } else {
                PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(getContext(), "file_show_mode", "0");
                checkRecordRule(mBean, isSkyEye, hasPop);
            }
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE) && "1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
            PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
            PaRecordedSPUtils.putString(getContext(), "file_show_mode", "1");
            checkRecordRule(mBean, isSkyEye, hasPop);
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE)) {
            selectBroadCastTypeDialog(mBean, isSkyEye, "3", hasPop);
        } else {
            PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "1.0");
            checkRecordRule(mBean, isSkyEye, hasPop);
        }
    }


    private DialogInterface.OnCancelListener getDialogCancelListener(final String title) {
        PatchProxyResult patchDispatch = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4976, new Class[]{String.class}, DialogInterface.OnCancelListener.class);
        if (patchDispatch.isSupported) {
            return (DialogInterface.OnCancelListener) patchDispatch.result;
        }
        // Cancel listener that tracks the recording end under the given title when a dialog is
        // dismissed by back or an outside touch.
        return new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 5110, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordTrack.endRecord(title);
            }
        };
    }


    private List<RecordRoleBean.RoleInfo> filterRoleInfoList(List<RecordRoleBean.RoleInfo> roleInfoList) {
        PatchProxyResult patchDispatch = PatchProxy.proxy(new Object[]{roleInfoList}, this, changeQuickRedirect, false, 4981, new Class[]{List.class}, List.class);
        if (patchDispatch.isSupported) {
            return (List) patchDispatch.result;
        }
        // Null or empty lists are returned as they are.
        if (roleInfoList == null || roleInfoList.isEmpty()) {
            return roleInfoList;
        }
        List<RecordRoleBean.RoleInfo> resultInfoList = new ArrayList<>();
        for (RecordRoleBean.RoleInfo roleInfo : roleInfoList) {
            // Role "1" is always kept; other roles are kept unless skipSendInvite drops them. The
            // input order is preserved.
            if (TextUtils.equals("1", roleInfo.getRole()) || !skipSendInvite(roleInfo)) {
                DrLogger.d("RECORD_BEFORE", "filterRoleInfoList() | 添加到邀约列表, role = " + roleInfo.getRole() + ", name = " + roleInfo.getName());
                resultInfoList.add(roleInfo);
            } else {
                DrLogger.d("RECORD_BEFORE", "filterRoleInfoList() | 跳过邀约, role = " + roleInfo.getRole() + ", name = " + roleInfo.getName());
            }
        }
        return resultInfoList;
    }


    private Map<String, Object> getDoubleRecordDetaInfoParams(int pageNumber) {
        PatchProxyResult patchDispatch = PatchProxy.proxy(new Object[]{new Integer(pageNumber)}, this, changeQuickRedirect, false, 5002, new Class[]{Integer.TYPE}, Map.class);
        if (patchDispatch.isSupported) {
            return (Map) patchDispatch.result;
        }
        // Returns null when the SDK has no input params, which callers treat as nothing to send.
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        if (inputParams == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appId", inputParams.getAppId());
        params.put("companyNo", inputParams.getCompanyNo());
        params.put("empNo", inputParams.getEmpNo());
        params.put("lineNum", String.valueOf(15));
        params.put("pageNum", String.valueOf(pageNumber));
        // queryType comes from the subclass; queryTypeFlag is always "Y".
        params.put("queryType", getFramentType() + "");
        params.put("queryTypeFlag", "Y");
        if (!TextUtils.isEmpty(getApplicantName())) {
            params.put("applicationName", getApplicantName());
        }
        // An empty token is left out rather than sent empty.
        if (!TextUtils.isEmpty(inputParams.getToken())) {
            params.put("token", inputParams.getToken());
        }
        // The token is kept out of the debug log.
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("token");
        PaLogger.d("getDoubleRecordDetaInfoParams==" + logParams);
        // The sign is added last, computed over all params including the token.
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, inputParams.getSceKey()));
        return params;
    }


    private void checkHistoryRecords(PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 4952, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intentInfoActivity = new Intent(getActivity(), RecordInfoActivity.class);
        // The row must be Parcelable for this cast to succeed.
        intentInfoActivity.putExtra("TASK_INFO", (Parcelable) mBean);
        getActivity().startActivity(intentInfoActivity);
    }


    private void checkHasAllPoint(View targetView, TestViewHolder testViewHolder, PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{targetView, testViewHolder, mBean}, this, changeQuickRedirect, false, 4955, new Class[]{View.class, TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A recording that misses segments gets the segment-control dialog; a complete one goes on
        // to the AI result check.
        if (QualityControl.getInstance().isHasAllPoints(mBean.getSourcePath())) {
            checkAiCheckPass(targetView, testViewHolder, mBean);
        } else {
            showAllPointDialog(targetView, testViewHolder, mBean);
        }
    }


    private void checkAiCheckPass(View targetView, TestViewHolder testViewHolder, PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{targetView, testViewHolder, mBean}, this, changeQuickRedirect, false, 4956, new Class[]{View.class, TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // AI result "01" passes; null or any other value gets the AI-control dialog.
        if (mBean.getAiResult() == null || !mBean.getAiResult().equals("01")) {
            showAiCheckDialog(targetView, testViewHolder, mBean);
        } else {
            startUploadSecondStep(targetView, testViewHolder, mBean);
        }
    }


    private void createRiskTips(final PaRecoredRecordListBean recordBean, final boolean isSkyEye, String riskCtl, String riskMsg) {
        if (PatchProxy.proxy(new Object[]{recordBean, new Byte(isSkyEye ? (byte) 1 : 0), riskCtl, riskMsg}, this, changeQuickRedirect, false, 5043, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is shown only while the activity is alive.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            OcftDrCommonDialog dialog;
            // Force control "Y" offers only exit; any other value also offers continue, which
            // resumes at the action config.
            if ("Y".equals(riskCtl)) {
                dialog = new OcftDrCommonDialog.Builder(getActivity()).setTitle("温馨提示").setMessage(riskMsg).setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5186, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        RecordTrack.endRecord("首录单签字风险管控退出");
                    }
                }).create();
            } else {
                dialog = new OcftDrCommonDialog.Builder(getActivity()).setTitle("温馨提示").setMessage(riskMsg).setNegativeButton("继续录制", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5188, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        PaRecoredHomeListFragment.this.getActionConfig(recordBean, isSkyEye);
                    }
                }).setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5187, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        RecordTrack.endRecord("首录单签字风险管控退出");
                    }
                }).create();
            }
            // Not cancelable, so the user must pick a button and the flow cannot stop without a
            // tracked end or a continue.
            dialog.setCancelable(false);
            dialog.show();
        }
    }



    private boolean getInviteWaitDisposeState(PaRecoredRecordListBean bean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5040, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Statuses "02", "04" and "15" need a pending task pushed before recording; case is
        // ignored.
        return "02".equalsIgnoreCase(bean.getStatus()) || "04".equalsIgnoreCase(bean.getStatus()) || "15".equalsIgnoreCase(bean.getStatus());
    }


    /**
     * Starts the recording proper: remote modes "2" and "4" may send invitations first, and other
     * modes go through location handling and the rule check.
     */
    private void gotoDoubleRecord(PaRecoredRecordListBean mBean, boolean isSkyEye, boolean counterLegend) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0), new Byte(counterLegend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4979, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mSkyEye = isSkyEye;

        // Insurance channels "02" and "03" cannot use remote mode "2".
        if (mBean.getInsuranceChannel() != null && ("02".equals(mBean.getInsuranceChannel()) || "03".equals(mBean.getInsuranceChannel()))) {
            if (TextUtils.equals("2", mBean.getRecordMode())) {
                PAFFToast.showShort("只有投单渠道是掌上保的才能进行远程双录");
                RecordTrack.endRecord("只有投单渠道是掌上保的才能进行远程双录");
                return;
            }
        }


        if (TextUtils.equals("2", mBean.getRecordMode()) || TextUtils.equals("4", mBean.getRecordMode())) {
            PaLogger.e("pdx------" + mBean.getRecordMode());

            //此处判断远程第二被保险人的录制是否牵引录制
            boolean isInvite;
            // Mode "4" reads the invite choice from the new pop and mode "2" from the old one; a
            // pop never built counts as no invite.
            if (TextUtils.equals("4", mBean.getRecordMode())) {
                isInvite = newDoubleRecordPop != null ? newDoubleRecordPop.isInvite() : false;
            } else {
                isInvite = pop != null ? pop.isInvite() : false;
            }
            // Invitations need the choice, a registered invite callback and a status that requires
            // a pending task; without all three, performWaitDispose pushes the task or starts
            // preparation directly.
            if (isInvite && CommonConstants.recordInviteCallback != null && getInviteWaitDisposeState(mBean)) {
                if (TextUtils.equals("4", mBean.getRecordMode())) {
                    doubleRecordingType = 3;
                    Map<String, String> inviterParam = new HashMap<>();
                    for (int i = 0; i < recordRoleBean.getUserInfoList().size(); i++) {
                        switch (recordRoleBean.getUserInfoList().get(i).getRole()) {
                            case "2":
                                inviterParam.put("2", mBean.getApplicationTel());
                                break;
                            case "3":
                                inviterParam.put("3", mBean.getMainInsurantTel());
                                break;
                        }
                    }
                    // Multi-role invitations start at position 1 of the filtered role list and
                    // walk forward through sendInvite.
                    sendInvite(filterRoleInfoList(recordRoleBean.getUserInfoList()), 1, mBean, isSkyEye);
                } else {
                    doubleRecordingType = 2;
                    // Mode "2" sends one invite of type "01" to the applicant's phone; on start
                    // the user confirms the share before the task is pushed.
                    CommonConstants.recordInviteCallback.invite(mBean.getBusinessNo(), mBean.getEmpNo(), "01", mBean.getApplicationTel(), getInviteTitle(mBean), new RemoteRecordStartCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void fail(String msg, String syncParam) {
                            if (PatchProxy.proxy(new Object[]{msg, syncParam}, this, changeQuickRedirect, false, 5112, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            PAFFToast.showShort(syncParam);
                            PaLogger.w(syncParam);
                            RecordTrack.endRecord("发送邀约失败");
                        }

                        @Override
                        public void start() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5111, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (isSkyEye) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("条形码号", mBean.getBusinessNo());
                                SkyEyeUtil.onEvent(getContext(),
                                        "重新录制",
                                        "列表_点击_重新录制_新",
                                        map);
                            }
                            Dialog d = new OcftDrCommonDialog.Builder(getContext())
                                    .setMessage("请确认在分享成功后进入远程双录")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5114, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            dialog.dismiss();
                                            RecordTrack.endRecord("取消远程双录");
                                        }

                                    })
                                    .setPositiveButton("开始录制", new DialogInterface.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5113, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Start goes through performWaitDispose, which pushes
                                            // the pending task or prepares at once.
                                            performWaitDispose(mBean);
                                            dialog.dismiss();
                                        }
                                    }).create();
                            d.setOnCancelListener(getDialogCancelListener("取消远程双录"));
                            d.show();
                        }
                    });
                }
            } else {
                performWaitDispose(mBean);
            }
        } else {
            // Live modes send the re-record event here when flagged, then run location handling.
            isRecord = false;
            doubleRecordingType = 1;
            if (isSkyEye) {
                Map<String, Object> map = new HashMap<>();
                map.put("条形码号", mBean.getBusinessNo());
                SkyEyeUtil.onEvent(getContext(),
                        "重新录制",
                        "列表_点击_重新录制_新",
                        map);
            }
            onLocalInfo(LocationUtil.LBS_FLAG);
        }
    }


    /**
     * 缓存角色数量和以逗号分隔的角色列表
     */
    private void initRole(RecordRoleBean recordRoleBean) {
        if (PatchProxy.proxy(new Object[]{recordRoleBean}, this, changeQuickRedirect, false, 4971, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The role count and a comma list are stored globally, e.g. roles 1, 2 and 3 give count 3
        // and "1,2,3"; the trailing comma is trimmed only when the list is non-empty.
        CommonConstants.DR_ROLE_NUM = recordRoleBean.getUserInfoList().size();
        CommonConstants.DR_ROLE_LIST = "";
        this.recordRoleBean = recordRoleBean;
        for (RecordRoleBean.RoleInfo info : recordRoleBean.getUserInfoList()) {
            CommonConstants.DR_ROLE_LIST = CommonConstants.DR_ROLE_LIST + info.getRole() + ",";
        }
        if (CommonConstants.DR_ROLE_LIST.length() > 0) {
            String roleList = CommonConstants.DR_ROLE_LIST;
            CommonConstants.DR_ROLE_LIST = roleList.substring(0, roleList.length() - 1);
        }
    }


    private boolean isFirstUpload(PaRecoredRecordListBean bean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5011, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Minimum duration for first recordings: it applies only when VIDEO_DURATION is positive
        // and the batch number is empty or 0 or below. The video duration is compared with
        // VIDEO_DURATION directly, while the dialog text states the limit in minutes.
        if (OcftCommonUtil.VIDEO_DURATION > 0 && (TextUtils.isEmpty(bean.getBatchNo()) || Integer.parseInt(bean.getBatchNo()) <= 0)) {
            if (OcftCommonUtil.getVideoDuration(bean.getSourcePath()) < (OcftCommonUtil.VIDEO_DURATION)) {
                OcftDrDialogUtil.getCommonDialog(getContext(), "首录视频时长不能少于" + OcftCommonUtil.VIDEO_DURATION + "分钟！", "确定", null, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5154, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                // true stops the upload; the dialog only closes itself.
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否为段视频，视频时长是否已经小于配置时长
     */
    private boolean isInvalidUpload(PaRecoredRecordListBean bean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5010, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Milliseconds are divided by 1000 with integer division, so 4,999 ms counts as 4 s and
        // fails a 5-second minimum.
        if (OcftCommonUtil.getVideoDurationMilliseconds(bean.getSourcePath()) / 1000 < OcftCommonUtil.VIDEO_DURATION_SECOND) {
            OcftDrDialogUtil.getCommonDialog(getContext(), "视频时长不能少于" + OcftCommonUtil.VIDEO_DURATION_SECOND + "秒！", "确定", null, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5153, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            return true;
        }
        return false;
    }


    private PaRecoredRecordListBean getRecordListBean(String businessNo) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{businessNo}, this, changeQuickRedirect, false, 5025, new Class[]{String.class}, PaRecoredRecordListBean.class);
        if (patchResult.isSupported) {
            return (PaRecoredRecordListBean) patchResult.result;
        }
        // Linear search of the loaded rows, case ignored, first match wins; null when the row is
        // not loaded.
        if (mList != null && mList.size() > 0) {
            for (PaRecoredRecordListBean bean : mList) {
                if (businessNo.equalsIgnoreCase(bean.getBusinessNo())) {
                    return bean;
                }
            }
        }
        return null;
    }


    private Map getUploadFileParams(String bucket, String token, String fileKey, String accessKeyId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bucket, token, fileKey, accessKeyId}, this, changeQuickRedirect, false, 5030, new Class[]{String.class, String.class, String.class, String.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        Map fileParams = new HashMap();
        fileParams.put("bucket", bucket);
        fileParams.put("token", token);
        fileParams.put("fileKey", fileKey);
        fileParams.put("filePath", accessKeyId);
        return fileParams;
    }


    private void getLocationToStartRecord(PaRecoredRecordListBean params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4994, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The location manager observes the fragment's lifecycle while the request runs and is
        // removed again in the result callback.
        HostLocationManager hostLocationManager = new HostLocationManager();
        getLifecycle().addObserver(hostLocationManager);
        // A one-off single-thread executor runs the request off the calling thread; shutdown after
        // execute lets that one task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5135, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hostLocationManager.getLocationFromHost(getActivity(), new HostLocationManager.HostLocationCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRusult(int errorCode, Map<String, String> result) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), result}, this, changeQuickRedirect, false, 5137, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The loading view shown in onStart is hidden through the SDK before the
                        // rule check.
                        PaRecordedSDK.getInstance().hideLoading();
                        getLifecycle().removeObserver(hostLocationManager);
                        // The host result's locationCode goes onto the row that the presenter's
                        // rule check then reads.
                        params.setLocationCode(result.get("locationCode"));
                        mPresenter.checkDoubleRecordRule(params);
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5136, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PaRecordedSDK.getInstance().showLoading(getActivity());
                    }
                });
            }
        });
        executor.shutdown();
    }


    private void getRoleInfo(PaRecoredRecordListBean mBean, NewDoubleRecordPop.CompleteClick completeClick) {
        if (PatchProxy.proxy(new Object[]{mBean, completeClick}, this, changeQuickRedirect, false, 4972, new Class[]{PaRecoredRecordListBean.class, NewDoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
            return;
        }
        //被保险人是否存在第二被保险人，Y-存在，N-不存在
        final boolean hasSecondInsurant = "Y".equalsIgnoreCase(mBean.getHasSecondInsurant());
        // A cached role list for this business number is reused: the globals are set again and the
        // pop continues without a request.
        if (cacheRole.get(mBean.getBusinessNo()) != null) {
            initRole(cacheRole.get(mBean.getBusinessNo()));
            completeClick.completeClick(hasSecondInsurant, cacheRole.get(mBean.getBusinessNo()));
            return;
        }
        PaRecordedSDK.getInstance().getRoleInfo(getContext(), mBean.getBusinessNo(), mBean.getCompanyNo(), new PaRecordedBaseListener<RecordRoleBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String syncParam) {
                if (PatchProxy.proxy(new Object[]{syncParam}, this, changeQuickRedirect, false, 5095, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                RecordTrack.endRecord(syncParam);
                PAFFToast.showShort(syncParam);
            }

            @Override
            public void onSuccess(RecordRoleBean recordRoleType) {
                if (PatchProxy.proxy(new Object[]{recordRoleType}, this, changeQuickRedirect, false, 5094, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (recordRoleType.getUserInfoList() != null) {
                    initRole(recordRoleType);
                    PaLogger.e("drRoleList----" + CommonConstants.DR_ROLE_LIST);
                    PaRecoredHomeListFragment.this.recordRoleBean = recordRoleType;
                    // Zero or one role is an error, two to four are cached and continue the pop,
                    // and more than four do nothing further.
                    switch (recordRoleType.getUserInfoList().size()) {
                        case 0:
                        case 1:
                            PAFFToast.showShort("获取角色信息有误");
                            break;
                        case 2:
                        case 3:
                        case 4:
                            cacheRole.put(mBean.getBusinessNo(), recordRoleType);
                            completeClick.completeClick(hasSecondInsurant, recordRoleType);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A null user list ends the recording with an error.
                    hideLoading();
                    RecordTrack.endRecord("获取角色出错");
                    PAFFToast.showShort("获取角色出错");
                }
            }
        });
    }


    private void getVideoStatus(PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4964, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean.getRtcVideoStatus() != null && !"SUCCESS".equals(bean.getRtcVideoStatus())) {
            if ("FAILED".equals(bean.getRtcVideoStatus())) {
                rtcVideoDialog("文件视频处理失败，请重新录制。", bean);
            } else {
                mPresenter.updateRtcVideo(bean, new PopCallBack<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5088, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (result != null && !"SUCCESS".equals(result)) {
                            if ("FAILED".equals(result)) {
                                rtcVideoDialog("文件视频处理失败，请重新录制。", bean);
                            } else if ("RECORDING".equals(result) || "PROCESSING".equals(result)) {
                                showTips("文件视频生成处理中，请稍后再试。");
                            } else {
                                showTips("获取VideoStatus异常" + result);
                            }
                        } else {
                            mPresenter.getRTCPlayUrl(bean);
                        }
                    }
                });
            }
        } else {
            mPresenter.getRTCPlayUrl(bean);
        }

    }


    //初始化超期相关
    private boolean isOverDue(PaRecoredRecordListBean recordRowBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recordRowBean}, this, changeQuickRedirect, false, 4949, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only statuses "02" and "04" can count as overdue.
        if (("02".equals(recordRowBean.getStatus()) || "04".equals(recordRowBean.getStatus()))) {
            // The server overdue flag "1" blocks the recording unless removeType is "2".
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
                return true;
            } else if (!TextUtils.isEmpty(recordRowBean.getExceedDate())
                    && !"2".equals(recordRowBean.getRemoveType())) {
                // Without that flag, a local date comparison applies only on the reject, search
                // and upload tabs, each with its own key; other tabs are never blocked here.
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
        // Status "99" pauses the running upload and "22" resumes a paused one, and both consume
        // the click; anything else returns false so the caller starts or restarts the upload.
        if ("99".equals(type)) {//点击暂停
            DrLogger.i("COMMON", "点击暂停");
            cancelFileUpload(recordRowBean);
            RecordTrack.uploadVideoFail(recordRowBean.getBusinessNo(), "暂停上传");
            return true;
        } else if ("22".equals(type)) {//点击继续上传
            DrLogger.i("COMMON", "暂停后开始");
            RecordTrack.uploadVideoEvent(recordRowBean.getBusinessNo(), "点击开始上传");
            // Resume skips the first-step checks and starts at the network check.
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
        // The pop is skipped only when the row's mode is "1" and the action config allowed exactly
        // mode "1"; a config list of "12" or a row mode of "2" shows the pop.
        return !"1".equalsIgnoreCase(recordListBean.getRecordMode())
                || !OcftCommonUtil.ACTION_CONFIG_LIST.equalsIgnoreCase("1");
    }


    /**
     * Re-record path for rows that already have a batch: it restores the broadcast setup the row
     * used last time, then shows the mode pop or goes straight to the rule check.
     */
    private void retryRecordProcess(PaRecoredRecordListBean mBean, boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4950, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.e("retryRecordProcess:" + mBean.getRecordMode());
        if (mBean.getFileShowMode() != null && !mBean.getFileShowMode().isEmpty()) {
            // A row last recorded with rule version "2.0" and show mode "0" cannot continue below
            // Android 5.0.
            boolean mustNotifyResume = "2.0".equals(mBean.getRuleVersion()) && "0".equals(mBean.getFileShowMode()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            if (mustNotifyResume) {
                PAFFToast.showShort("本单双录上次录制在更高版本的手机上使用了单证系统投屏录屏功能，当前手机无法支持，请使用安卓5.0及以上手机");
                return;
            } else {
                PaRecordedSPUtils.putString(getContext(), "file_show_mode", mBean.getFileShowMode());
            }
        }
        // The row's rule version replaces the stored selection.
        PaRecordedSPUtils.putString(getContext(), "select_rule_mode", mBean.getRuleVersion());
        if (isShowSwitchModePop(mBean)) {
            // With the new remote authority the new pop opens as a re-record (isFirstRecord
            // false); otherwise the old pop is built once and re-initialised.
            if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                showSelectRecordModelPop(mBean, null, isSkyEye, false);
            } else {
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
                        // Remote recording in the old pop needs the applicant's ID type to equal
                        // the ID-card value.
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
                            // The pop's modification flag becomes isAsyncTaksMode, so a changed
                            // mode is saved on the server before recording.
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
            // Without a pop the row's mode is used as it is, with no server update.
            checkRecordRule(mBean, isSkyEye, false, false);
        }
    }


    private void performWaitDispose(PaRecoredRecordListBean recorde) {
        if (PatchProxy.proxy(new Object[]{recorde}, this, changeQuickRedirect, false, 4983, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pending-task statuses push the task first; other statuses go to preparation.
        if (getInviteWaitDisposeState(recorde)) {
            mPresenter.addWaitDisposeTask(recorde);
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
        // A row without a storage key is reloaded from page 1 of the list, and the fresh copy is
        // uploaded instead of the one passed in.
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
                    // A response without a list ends the upload with a tracked failure.
                    if (recordList == null) {
                        PaLogger.d("realUploadFileSafely | 列表页数据为空");
                        RecordTrack.uploadVideoFail(recordListBean.getBusinessNo(), "列表页数据为空");
                        return;
                    }
                    final String businessNo = recordListBean.getBusinessNo();
                    //列表里找到当前的数据
                    PaRecoredRecordListBean found = null;
                    // Matching is by exact business number; a row that is not on the first page is
                    // not found, and the upload ends with a tracked failure.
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
        // No callback or no input params means nothing is sent.
        if (callBack == null) return;
        Map<String, Object> params = getDoubleRecordDetaInfoParams(1);
        if (params == null) return;
        // Always page 1, through the V2 query url.
        String url = DrApiManager.getQueryDrDataInfoUrlV2();
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(url, params, callBack));
    }


    private void realUploadFile(PaRecoredHomeAdapter.TestViewHolder holder, PaRecoredRecordListBean recordListBean) {
        if (PatchProxy.proxy(new Object[]{holder, recordListBean}, this, changeQuickRedirect, false, 5009, new Class[]{PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("COMMON", "开始上传视频流程");
        // Without a holder and its progress view the upload cannot show progress, so it stops with
        // a toast.
        if (holder != null && holder.mRlProgress != null) {
            // These fields mark the current upload; the token callbacks compare against
            // mRecordListBean.
            this.mHolder = holder;
            this.mRecordListBean = recordListBean;
            this.mRlProgress = holder.mRlProgress;

            // 这里开始上传
            DrUploadTaskModel drUploadTaskModel = getDrUploadTaskModel(recordListBean.getBusinessNo());
            // The task takes both file keys and both paths so the later steps can send either
            // file.
            drUploadTaskModel.setmFileKey(recordListBean.getKey());
            drUploadTaskModel.setmScreenFileKey(recordListBean.getScreenVideoKey());
            drUploadTaskModel.setFilePath(recordListBean.getSourcePath());
            drUploadTaskModel.setmScreenFilePath(recordListBean.getScreenVideoSourcePath());
            // A screen video key means two files: the screen file must exist with non-zero length
            // before anything starts.
            if (!TextUtils.isEmpty(recordListBean.getScreenVideoKey())) {
                //如果是投屏文件进入这里，需要校验文件是否存在
                File file = new File(recordListBean.getScreenVideoSourcePath());
                if (TextUtils.isEmpty(recordListBean.getScreenVideoSourcePath()) || !file.exists() || file.length() <= 0) {  //投屏路径key不为空，但是文件不存在，弹框提示
                    hideLoading();
                    String tipStr = "视频不存在，请更换为录制视频的手机后再进行上传。如卸载APP或清除APP缓存，请重新录制。";
                    PAFFToast.showCenter(tipStr);
                    changeUploadStatus(recordListBean);
                    return;
                }
                // Screen upload status 50, 51 or 75 goes straight to the quality-video upload and
                // returns early, so the adapter is not switched to the "99" state and the progress
                // view is not shown here; any other status fetches a screen-file upload token.
                if ("50".equals(drUploadTaskModel.getScreenUploadStatus()) || "75".equals(drUploadTaskModel.getScreenUploadStatus()) ||
                        "51".equals(drUploadTaskModel.getScreenUploadStatus())) {
                    drUploadTaskModel.start();
                    mPresenter.onUploadQualityVideo(recordListBean);
                    return;
                } else {
                    drUploadTaskModel.start();
                    DrLogger.d("COMMON", "获取iobs token-1");
                    mPresenter.getIobsToken(recordListBean, PaRecoredHomeListPresenter.SCREEN_FILE);
                }
            } else if ("100".equals(drUploadTaskModel.getUploadStatus())) {
                // Status "100": the file already went up, so only the finish call runs.
                Map<String, Object> params = mPresenter.getFinishUploadParams(recordListBean);
                drUploadTaskModel.start();
                DrLogger.d("COMMON", "上传完成接口-单一本地质检视频-已存在");
                mPresenter.finishUploadFile(params, recordListBean);
            } else if (TextUtils.isEmpty(QualityControl.getInstance().getRtcUrl(recordListBean.getBusinessNo())) && !"2".equals(recordListBean.getVideoLocation())) {
                // No RTC url and not remote: a token for the default file is fetched, and the
                // upload continues in onGetTokenSuc.
                DrLogger.d("COMMON", "获取iobs token-2");
                drUploadTaskModel.start();
                mPresenter.getIobsToken(recordListBean, PaRecoredHomeListPresenter.DEFAULT_FILE);
            } else {
                // Remote rows have no local file to send, so only the finish call runs.
                Map<String, Object> params = mPresenter.getFinishUploadParams(recordListBean);
                drUploadTaskModel.start();
                DrLogger.d("COMMON", "上传完成接口-单一远程质检视频-已存在");
                mPresenter.finishUploadFile(params, recordListBean);
            }
            // Every branch that reaches here switches the row to "99" in the adapter and shows the
            // progress view.
            mHomeAdapter.uploadFinish(holder, "99", recordListBean);//根据状态改变界面
            mRlProgress.setVisibility(View.VISIBLE);
        } else {
            hideLoading();
            PAFFToast.showCenter("上传视频失败，请稍后重新操作！");
            DrLogger.d("RECORDING", "holder为空或者progress为空");
        }
    }


    private void realPopRiskDialog(final PaRecordRiskTip obj, final PaRecoredRecordListBean mBean, final boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{obj, mBean, new Byte(isSkyEye ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5042, new Class[]{PaRecordRiskTip.class, PaRecoredRecordListBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Code "00000" with data shows the tip, "00000" without data does nothing further, and any
        // other code skips the tip and loads the action config.
        if ("00000".equals(obj.getResultCode())) {
            if (obj.getData() != null) {
                createRiskTips(mBean, isSkyEye, obj.getData().getIsForceControl(), obj.getData().getRuleMsg());
            }
        } else {
            getActionConfig(mBean, isSkyEye);
        }
    }


    private void rtcVideoDialog(String message, final PaRecoredRecordListBean paRecoredRecordListBean) {
        if (PatchProxy.proxy(new Object[]{message, paRecoredRecordListBean}, this, changeQuickRedirect, false, 4963, new Class[]{String.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        OcftDrDialogUtil.getCommonDialog(getContext(), message, "重新录制", "暂不录制", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5086, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Button -2 (negative) only closes; -1 (positive) re-records through the action
                // config with isSkyEye true.
                if (i == -2) {
                    dialogInterface.dismiss();
                } else if (i == -1) {
                    dialogInterface.dismiss();
                    PaRecoredHomeListFragment.this.getActionConfig(paRecoredRecordListBean, true);
                }
            }
        });
    }


    private void saveLiveRecordActionData(ActionDataItem actionDataItem) {
        if (PatchProxy.proxy(new Object[]{actionDataItem}, this, changeQuickRedirect, false, 4989, new Class[]{ActionDataItem.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.e("保存现场数据");
        // Mode "1" in the action data grants live recording.
        CommonConstants.setLiveDoubleRecordAuthority("1");
        String fileShowMode = actionDataItem.getFileShowMode();
        PaLogger.i("getActionConfig  recordMode 1  fileShowMode" + fileShowMode);
        // Show mode "0" or "1" becomes the audio broadcast type and is saved; any other value
        // stores the literal "audioBroadType", which matches neither "0" nor "1" in later checks.
        if ("0".equals(fileShowMode) || "1".equals(fileShowMode)) {
            CommonConstants.setAudioBroadType(fileShowMode);
            if ("0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                PaRecordedSPUtils.putString(getContext(), "file_show_mode", "0");
            } else if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                PaRecordedSPUtils.putString(getContext(), "file_show_mode", "1");
            }
        } else {
            CommonConstants.setAudioBroadType("audioBroadType");
        }
        String broadcastType = actionDataItem.getBroadcastType();
        PaLogger.i("getActionConfig  recordMode 1  ruleMode" + broadcastType);
        // Broadcast types "0", "1" and "2" set RULE_MODE; "1" saves rule version 1.0 and "2" saves
        // 2.0, while "0" saves nothing. Null or other values leave RULE_MODE unchanged.
        if (broadcastType != null && ("1".equals(broadcastType) || "2".equals(broadcastType) || "0".equals(broadcastType))) {
            OcftCommonUtil.setRuleMode(broadcastType);
            if ("1".equals(OcftCommonUtil.RULE_MODE)) {
                PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "1.0");
            } else if ("2".equals(OcftCommonUtil.RULE_MODE)) {
                PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
            }
        }
    }


    private void saveRemoteRecordAction(ActionDataItem actionDataItem) {
        if (PatchProxy.proxy(new Object[]{actionDataItem}, this, changeQuickRedirect, false, 4990, new Class[]{ActionDataItem.class}, Void.TYPE).isSupported) {
            return;
        }
        String recordMode = actionDataItem.getRecordMode();
        String isCityControl = actionDataItem.getIsCityControl();
        PaLogger.i("getActionConfig  recordMode " + recordMode);
        PaLogger.i("getActionConfig  isCityConntrol " + isCityControl);
        // City control is stored for every remote item.
        CommonConstants.setIsCityControl(isCityControl);
        int mode;
        // Modes "2" and "3" grant the old remote authority and clear the new one; "4" and "5" do
        // the reverse. Other values change neither flag, which getActionConfig reset before the
        // request.
        switch (recordMode) {
            case "2":
                mode = 0;
                break;
            case "3":
                mode = 1;
                break;
            case "4":
                mode = 2;
                break;
            case "5":
                mode = 3;
                break;
            default:
                mode = -1;
                break;
        }
        if (mode == 0 || mode == 1) {
            CommonConstants.setRemoteDoubleRecordAuthority("1");
            CommonConstants.setNewRemoteDoubleRecordAuthority("0");
        } else if (mode == 2 || mode == 3) {
            CommonConstants.setNewRemoteDoubleRecordAuthority("1");
            CommonConstants.setRemoteDoubleRecordAuthority("0");
        }
    }


    /**
     * Broadcast-mode dialog. Type "1" shows manual and voice broadcast with screen cast and manual
     * show under voice; "3" shows only screen cast against manual show; "2" shows the broadcast
     * pair alone. Each click writes select_rule_mode and file_show_mode, and confirm hands off to
     * checkRecordRule.
     */
    private void selectBroadCastTypeDialog(PaRecoredRecordListBean bean, boolean isSkyEye, String type, boolean hasModify) {
        if (PatchProxy.proxy(new Object[]{bean, new Byte(isSkyEye ? (byte) 1 : 0), type, new Byte(hasModify ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4975, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("选择播报模式");
        View contentView = View.inflate(getContext(), R.layout.ocft_dialog_rule_mode, null);
        final RadioButton showModelOne = (RadioButton) contentView.findViewById(R.id.show_model_one);
        final RadioButton showModelTwo = (RadioButton) contentView.findViewById(R.id.show_model_two);
        final RadioButton intelligentPdf = (RadioButton) contentView.findViewById(R.id.intelligent_pdf);
        final RadioButton manualPdf = (RadioButton) contentView.findViewById(R.id.manual_pdf);
        LinearLayout audioModelGroup = (LinearLayout) contentView.findViewById(R.id.audio_model_group);
        SpannableString manualBroadcastText = new SpannableString("人工播报模式\n需要代理人全程口述话术");
        SpannableString voiceBroadcastText = new SpannableString("语音播报模式\n机器全程智能播报话术");
        SpannableString intelligentCastText = new SpannableString("智能投屏");
        SpannableString manualShowText = new SpannableString("人工展示");
        int typeIndex;
        // Unknown types leave the labels as the layout defines them.
        switch (type) {
            case "1":
                typeIndex = 0;
                break;
            case "2":
                typeIndex = 1;
                break;
            case "3":
                typeIndex = 2;
                break;
            default:
                typeIndex = -1;
                break;
        }
        if (typeIndex == 0) {
            // Each title is six characters, so 0..6 is the title and index 6 is the '\n'.
            // 7..length is the subtitle, set to 14dp grey under a 16dp dark title.
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, manualBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, manualBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelOne.setText(manualBroadcastText);
            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, voiceBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, voiceBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelTwo.setText(voiceBroadcastText);
            audioModelGroup.setVisibility(View.VISIBLE);
            intelligentCastText.setSpan(new AbsoluteSizeSpan(14, true), 0, intelligentCastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            intelligentCastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, intelligentCastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            intelligentPdf.setText(intelligentCastText);
            manualShowText.setSpan(new AbsoluteSizeSpan(14, true), 0, manualShowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualShowText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, manualShowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualPdf.setText(manualShowText);
            // Broad type "0" hides manual show and rewrites a saved "1" to "0"; broad type "1"
            // hides screen cast and rewrites a saved "0" to "1", so the restore below cannot pick
            // a hidden option.
            if ("0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                manualPdf.setVisibility(View.GONE);
                if ("1".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode"))) {
                    PaRecordedSPUtils.putString(getContext(), "file_show_mode", "0");
                }
            } else if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                intelligentPdf.setVisibility(View.GONE);
                if ("0".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode"))) {
                    PaRecordedSPUtils.putString(getContext(), "file_show_mode", "1");
                }
            }
        } else if (typeIndex == 1) {
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, manualBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, manualBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelOne.setText(manualBroadcastText);
            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, voiceBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, voiceBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelTwo.setText(voiceBroadcastText);
            audioModelGroup.setVisibility(View.GONE);
            showModelTwo.setEnabled(true);
        } else if (typeIndex == 2) {
            intelligentCastText.setSpan(new AbsoluteSizeSpan(16, true), 0, intelligentCastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            intelligentCastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, intelligentCastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelOne.setText(intelligentCastText);
            manualShowText.setSpan(new AbsoluteSizeSpan(16, true), 0, manualShowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualShowText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, manualShowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelTwo.setText(manualShowText);
            audioModelGroup.setVisibility(View.GONE);
            showModelTwo.setEnabled(true);
        }
        showModelOne.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.garnonia.base.utils.ocftDrMultiClickListener
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5102, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showModelTwo.setChecked(false);
                manualPdf.setChecked(false);
                intelligentPdf.setChecked(false);
                showModelOne.setChecked(true);
                // For type "3" this button is screen cast, saved as 2.0 with show mode "0"; for
                // other types it is manual broadcast, saved as 1.0.
                if ("3".equals(type)) {
                    PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "select_rule_mode", "2.0");
                    PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "file_show_mode", "0");
                    return;
                }
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "select_rule_mode", "1.0");
            }
        });
        showModelTwo.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.garnonia.base.utils.ocftDrMultiClickListener
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5103, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For type "1", choosing voice broadcast also picks one sub-option, manual show
                // when broad type is "1" and screen cast otherwise, and those clicks save the show
                // mode. Types "3" and "2" save show mode "1" here.
                if ("1".equals(type)) {
                    if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                        manualPdf.performClick();
                    } else {
                        intelligentPdf.performClick();
                    }
                } else if ("3".equals(type) || "2".equals(type)) {
                    PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "file_show_mode", "1");
                }
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "select_rule_mode", "2.0");
            }
        });
        intelligentPdf.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.garnonia.base.utils.ocftDrMultiClickListener
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5104, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Choosing screen cast also checks voice broadcast, since the sub-options belong
                // to it.
                showModelTwo.setChecked(true);
                manualPdf.setChecked(false);
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "file_show_mode", "0");
            }
        });
        manualPdf.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.garnonia.base.utils.ocftDrMultiClickListener
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5105, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                manualPdf.setChecked(true);
                intelligentPdf.setChecked(false);
                showModelTwo.setChecked(true);
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "file_show_mode", "1");
            }
        });
        // Restore the previously chosen mode, or pick the default one on first use.
        if ("".equals(PaRecordedSPUtils.getString(getContext(), "select_rule_mode")) && "".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode"))) {
            // Nothing saved yet: type "1" defaults to screen cast and type "3" to the first
            // option; other types select nothing.
            if ("1".equals(type)) {
                intelligentPdf.performClick();
            } else if ("3".equals(type)) {
                showModelOne.performClick();
            }
        } else if ("1.0".equals(PaRecordedSPUtils.getString(getContext(), "select_rule_mode")) || ("0".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode")) && "3".equals(type))) {
            // Rule version 1.0, or show mode "0" with type "3", restores the first option.
            showModelOne.performClick();
        } else {
            // Otherwise the saved show mode picks between the two options, and rule version 2.0 is
            // stored.
            if ("1".equals(type)) {
                if ("1".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode"))) {
                    manualPdf.performClick();
                } else {
                    intelligentPdf.performClick();
                }
            } else if ("3".equals(type) || "2".equals(type)) {
                if ("1".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode"))) {
                    showModelTwo.performClick();
                } else {
                    showModelOne.performClick();
                }
            }
            PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
        }
        final OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this.mActivity).setTitle("播报模式选择").setContentView(contentView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                boolean castChecked;
                boolean manualChecked;
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5106, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialogInterface.dismiss();
                // The checked state is read per type; for type "2" both stay false and the flow
                // goes straight to the rule check.
                if ("1".equals(type)) {
                    castChecked = intelligentPdf.isChecked();
                    manualChecked = manualPdf.isChecked();
                } else if ("3".equals(type)) {
                    castChecked = showModelOne.isChecked();
                    manualChecked = showModelTwo.isChecked();
                } else {
                    manualChecked = false;
                    castChecked = false;
                }
                // Screen cast needs Android 5.0 or later; below it a dialog explains and the
                // recording ends.
                if (castChecked && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    OcftDrDialogUtil.getCommonDialog(PaRecoredHomeListFragment.this.mActivity, "您的手机无法投屏录屏，若想使用投屏录屏，请升级系统至5.0及以上或者更换手机", "知道了", null, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5107, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    RecordTrack.endRecord("您的手机无法投屏录屏");
                } else if (manualChecked && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !"1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                    // Manual show below 5.0 without broad type "1" asks for confirmation that
                    // re-recordings also stay manual.
                    OcftDrDialogUtil.getCommonDialog(PaRecoredHomeListFragment.this.mActivity, "选择人工展示后，补录和重录也执行人工展示模式。若想使用投屏录屏，请升级系统至5.0及以上或者更换手机", "确认", "取消", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5108, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogInterface.dismiss();
                            if (i == -1) {
                                PaRecoredHomeListFragment.this.checkRecordRule(bean, isSkyEye, hasModify);
                            } else {
                                RecordTrack.endRecord("取消选择播报模式");
                            }
                        }
                    }).setOnCancelListener(PaRecoredHomeListFragment.this.getDialogCancelListener("取消选择播报模式"));
                } else if (!manualChecked || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || "1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                    // Every choice that needs no confirmation goes on to the rule check.
                    PaRecoredHomeListFragment.this.checkRecordRule(bean, isSkyEye, hasModify);
                } else {
                    // Manual show on 5.0 and later without broad type "1" also asks for
                    // confirmation before the rule check.
                    OcftDrDialogUtil.getCommonDialog(PaRecoredHomeListFragment.this.mActivity, "选择人工展示后，补录和重录也执行人工展示模式", "确认", "取消", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5109, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogInterface.dismiss();
                            if (i == -1) {
                                PaRecoredHomeListFragment.this.checkRecordRule(bean, isSkyEye, hasModify);
                            } else {
                                RecordTrack.endRecord("取消选择播报模式");
                            }
                        }
                    }).setOnCancelListener(PaRecoredHomeListFragment.this.getDialogCancelListener("取消选择播报模式"));
                }
            }
        }).create();
        // Back or an outside touch on the main dialog tracks the cancel.
        dialog.setOnCancelListener(getDialogCancelListener("取消选择播报模式"));
        dialog.show();
    }


    /**
     * Record-mode selection after the action config. First recordings (empty or non-positive
     * batch) follow the row's mode or a pop; later ones go through retryRecordProcess.
     */
    private void selectRuleMode(PaRecoredRecordListBean mBean, boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                4970, new Class[]{PaRecoredRecordListBean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("代理人编号", mBean.getEmpNo());
        // The business number in this event comes from CertificationManager's AI settings, not
        // from the row.
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("状态", "成功");
        SkyEyeUtil.onEvent(getContext(), "开始录制", "远程—代理人—录前—开始录制", map);
        // Without an applicant age the mode choice is skipped and the rule check runs directly.
        if (mBean.getApplicationAge() == null || mBean.getApplicationAge().isEmpty()) {
            PaLogger.e("00000000");
            checkRecordRule(mBean, isSkyEye, false);
            return;
        }
        if (TextUtils.isEmpty(mBean.getBatchNo()) || Integer.parseInt(mBean.getBatchNo()) <= 0) {
            // A first recording must carry a mode from the server.
            if (TextUtils.isEmpty(mBean.getRecordMode())) {
                PAFFToast.showShort("当前任务首录后台没有记录双录模式！");
                return;
            }
            if (!isShowSwitchModePop(mBean)) {
                // With no pop, a live mode goes to firstLiveRecord; modes "2" and "4" need the
                // ID-card type and then run the rule check without a server update.
                if (!"2".equalsIgnoreCase(mBean.getRecordMode()) && !"4".equalsIgnoreCase(mBean.getRecordMode())) {
                    firstLiveRecord(mBean, isSkyEye, false);
                    return;
                }
                if (!mBean.getAppIdType().equals(ULInsuranceHelper.idTypeKey2Value("身份证"))) {
                    OcftDrDialogUtil.getCommonDialog(getContext(), "投保人证件类型非身份证，不可远程双录！", "确定", null,
                            new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                                    5093, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
                    return;
                } else {
                    RecordTrack.updateClientName(mBean.getRecordMode());
                    checkRecordRule(mBean, isSkyEye, false, true);
                    return;
                }
            }
            // With the new remote authority the new pop opens as a first recording, which can also
            // offer invitations.
            if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                showSelectRecordModelPop(mBean, null, isSkyEye, true);
                return;
            }
            if (this.pop == null) {
                this.pop = new DoubleRecordPop(getActivity());
            } else {
                this.pop.init();
            }
            this.pop.setRemoteRecordOnClick(new DoubleRecordPop.RemoteRecordOnClick() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DoubleRecordPop.CompleteClick click) {
                    if (PatchProxy.proxy(new Object[]{click}, this, changeQuickRedirect, false, 5090,
                            new Class[]{DoubleRecordPop.CompleteClick.class}, void.class).isSupported) {
                        return;
                    }
                    if (!mBean.getAppIdType()
                            .equals(ULInsuranceHelper.idTypeKey2Value("身份证"))) {
                        OcftDrDialogUtil.getCommonDialog(PaRecoredHomeListFragment.this.getContext(),
                                "投保人证件类型非身份证，不可远程双录！",
                                "确定", null, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect,
                                        false, 5091, new Class[]{DialogInterface.class, int.class},
                                        void.class).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        });
                    } else {
                        click.onCompleteClick();
                    }
                }
            });
            this.pop.setInitBean(mBean);
            // Invitations are offered only for statuses that need a pending task.
            this.pop.isShowInvite(getInviteWaitDisposeState(mBean));
            this.pop.showAtLocation(getActivity().getWindow().getDecorView());
            this.pop.setCallBack(new PopCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5092,
                            new Class[]{Object.class}, void.class).isSupported) {
                        return;
                    }
                    if (result instanceof PaRecoredRecordListBean) {
                        PaRecoredRecordListBean bean = (PaRecoredRecordListBean) result;
                        // Temp mode "1" is live and goes to firstLiveRecord; any other mode saves
                        // rule version 2.0 with show mode "0" and reaches the rule check through
                        // toChooseRecord2 with changeMode true.
                        boolean equals = TextUtils.equals(bean.getRecordModeTemp(), "1");
                        RecordTrack.updateClientName(bean.getRecordModeTemp());
                        if (isSkyEye) {
                            HashMap<String, Object> map1 = new HashMap<>();
                            map1.put("二级机构编码", mBean.getOrgCode());
                            map1.put("条形编码", mBean.getBusinessNo());
                            map1.put("双录方式", equals ? "现场" : "远程");
                            SkyEyeUtil.onEvent(PaRecoredHomeListFragment.this.getContext(),
                                    "选择双录方式", "代理人—录前—选择双录方式", map1);
                        }
                        if (equals) {
                            PaRecoredHomeListFragment.this.firstLiveRecord(bean, isSkyEye,
                                    PaRecoredHomeListFragment.this.pop.isHasModify());
                        } else {
                            PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(),
                                    "select_rule_mode", "2.0");
                            PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(),
                                    "file_show_mode", "0");
                            PaRecoredHomeListFragment.this.toChooseRecord2(bean, isSkyEye,
                                    PaRecoredHomeListFragment.this.pop.isHasModify(), true);
                        }
                    }
                }
            });
            return;
        }
        retryRecordProcess(mBean, isSkyEye);
    }


    private void sendCancleUploadMsg(PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5033,
                new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        Message message = Message.obtain();
        // what 130 matches MESSAGE_UPLOAD_CANCEL; the row travels in the bundle as a Serializable.
        message.what = 130;
        PaLogger.d("cancelTag_resourcePath:" + bean.getSourcePath());
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        message.setData(bundle);
        // Posted 500 ms later; onDestroy removes it if the fragment goes first.
        mHandler.sendMessageDelayed(message, 500);
    }


    /**
     * Sends one invitation for the role at index and, in its start callback, shows a dialog whose
     * positive button sends the next one, until the last role starts the task via
     * performWaitDispose. For roles [1, 2, 3] from index 1: role 2 is invited with type "01" and
     * the button offers role 3, which is invited with type "02" and marked last.
     */
    private void sendInvite(List<RecordRoleBean.RoleInfo> roleInfoList, int index, PaRecoredRecordListBean mBean,
            boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{roleInfoList, new Integer(index), mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 4982,
                new Class[]{List.class, int.class, PaRecoredRecordListBean.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        String phone = "";
        String inviteType = "01";
        // An index past the list leaves phone empty and type "01", and keeps isLast,
        // inviteUserType and inviteNextRole from the previous call.
        if (roleInfoList != null && !roleInfoList.isEmpty() && roleInfoList.size() > index) {
            RecordRoleBean.RoleInfo info = roleInfoList.get(index);
            isLast = roleInfoList.size() - 1 == index;
            String role = info.getRole();
            // Roles map to invite types: "2" the applicant with "01", "3" the main insured with
            // "02", "4" the second insured with "04"; other roles keep "01" and an empty phone.
            switch (role) {
                case "2":
                    inviteUserType = getString(R.string.applicant);
                    phone = mBean.getApplicationTel();
                    break;
                case "3":
                    // The insured label depends on mRecordListBean's second-insured flag, not on
                    // mBean's.
                    inviteUserType = getString(TextUtils.equals("Y", mRecordListBean.getHasSecondInsurant())
                            ? R.string.insurance_one : R.string.insurance);
                    phone = mBean.getMainInsurantTel();
                    inviteType = "02";
                    break;
                case "4":
                    inviteUserType = getString(R.string.insurance_sec);
                    phone = mBean.getInsSecondTel();
                    inviteType = "04";
                    break;
            }
            // The next role's label is prepared for the button; a next role other than "3" or "4"
            // keeps the previous label.
            if (!isLast) {
                int nextIndex = index + 1;
                if (TextUtils.equals("3", roleInfoList.get(nextIndex).getRole())) {
                    inviteNextRole = getString(TextUtils.equals("Y", mRecordListBean.getHasSecondInsurant())
                            ? R.string.insurance_one : R.string.insurance);
                } else if (TextUtils.equals("4", roleInfoList.get(nextIndex).getRole())) {
                    inviteNextRole = getString(R.string.insurance_sec);
                }
            }
        }
        // recordInviteCallback must be set; gotoDoubleRecord checks it before starting this chain.
        CommonConstants.recordInviteCallback.invite(mBean.getBusinessNo(), mBean.getEmpNo(), inviteType, phone,
                getInviteTitle(mBean), new RemoteRecordStartCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void fail(String code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 5116,
                        new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                RecordTrack.endRecord("发送邀约失败");
                PAFFToast.showShort(msg);
                PaLogger.w(msg);
            }

            @Override
            public void start() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5115, new Class[0], void.class).isSupported) {
                    return;
                }
                OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(PaRecoredHomeListFragment.this.getContext());
                PaRecoredHomeListFragment fragment = PaRecoredHomeListFragment.this;
                // The message and button text read isLast and inviteUserType from the fields at
                // the moment the start callback runs.
                OcftDrCommonDialog.Builder builder1 = builder.setMessage(fragment.getString(fragment.isLast
                        ? R.string.invite_sure_share_after : R.string.invite_suer_share, fragment.inviteUserType))
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5118,
                                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        RecordTrack.endRecord("发送邀约弹窗取消");
                    }
                });
                PaRecoredHomeListFragment fragment1 = PaRecoredHomeListFragment.this;
                builder1.setPositiveButton(fragment1.isLast ? fragment1.getString(R.string.start_record_remote)
                        : fragment1.getString(R.string.send_invite_role, fragment1.inviteNextRole),
                        new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5117,
                                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        PaRecoredHomeListFragment fragment2 = PaRecoredHomeListFragment.this;
                        if (fragment2.isLast) {
                            fragment2.performWaitDispose(mBean);
                            dialog.dismiss();
                        } else {
                            // The next call overwrites the shared fields, so the chain has to run
                            // one dialog at a time.
                            fragment2.sendInvite(roleInfoList, index + 1, mBean, isSkyEye);
                            dialog.dismiss();
                        }
                    }
                }).create().show();
            }
        });
    }


    private void setSkyEyeUpload(String businessNo, String failType, String failReason) {
        if (PatchProxy.proxy(new Object[]{businessNo, failType, failReason}, this, changeQuickRedirect, false, 5019,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Records a failed upload with type and reason under the same event names as the success
        // event.
        Map<String, Object> map = new HashMap<>();
        map.put("条形码号", businessNo);
        map.put("上传结果", "失败");
        map.put("失败类型", failType);
        map.put("失败原因", failReason);
        SkyEyeUtil.onEvent(getContext(), "开始上传", "列表_点击_开始上传", map);
    }


    private void showActionConfigErrorMsg(ActionConfigList list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4991, new Class[]{ActionConfigList.class},
                void.class).isSupported) {
            return;
        }
        // isCanDR "0" gets the fixed refusal text; otherwise the server message shows, or a
        // not-configured text when there is none.
        if (list != null && list.getData() != null && list.getData().getIsCanDR().equals("0")) {
            PAFFToast.showShort("根据双录行为管控，此单不可双录，请联系机构管理员处理。");
        } else {
            PaLogger.i("getActionConfig null");
            if (list != null && !TextUtils.isEmpty(list.getResultMsg())) {
                PAFFToast.showShort(list.getResultMsg());
            } else {
                PAFFToast.showShort("行为控制配置数据未配置");
            }
        }
    }


    private void showAiCheckDialog(View view, PaRecoredHomeAdapter.TestViewHolder holder, PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{view, holder, bean}, this, changeQuickRedirect, false, 4958,
                new Class[]{View.class, PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class},
                void.class).isSupported) {
            return;
        }
        // Control value "1" blocks the upload: only a dialog is shown and the failure is tracked.
        // Any other value lets the user go on through the weak-control dialog, which resumes with
        // startUploadSecondStep.
        if ("1".equals(CommonConstants.RECORD_UPLOAD_AI_CHECK_CONTROL)) {
            showForceControlDialog(getContext().getResources().getString(R.string.ocft_record_force_control_not_pass_tips));
            RecordTrack.uploadVideoFail(bean.getBusinessNo(), "视频智能质检结论为不通过强控");
        } else {
            showWeakControlDialog(getContext().getResources().getString(R.string.ocft_record_advance_control_not_pass_tips),
                    bean.getBusinessNo(), new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5190, new Class[0], void.class).isSupported) {
                        return;
                    }
                    PaRecoredHomeListFragment.this.startUploadSecondStep(view, holder, bean);
                }
            });
        }
    }


    private void showAlertDialog(PaRecoredHomeAdapter.TestViewHolder holder, PaRecoredRecordListBean bean, View view) {
        if (PatchProxy.proxy(new Object[]{holder, bean, view}, this, changeQuickRedirect, false, 5012,
                new Class[]{PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class, View.class},
                void.class).isSupported) {
            return;
        }
        // Networks other than Wi-Fi need confirmation before the third step.
        OcftDrDialogUtil.getWifiWarningDialog(getActivity(), "当前为非Wi-Fi网络，继续上传会消耗手机流量",
                new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5155,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Positive goes on with the upload over mobile data; negative tracks the cancel. Any
                // other value leaves the dialog open.
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                        PaRecoredHomeListFragment.this.startUploadThirdStep(view, holder, bean);
                    }
                } else {
                    dialog.dismiss();
                    RecordTrack.uploadVideoFail(bean.getBusinessNo(), "非wifi网络, 取消上传");
                }
            }
        });
    }


    private void showAllPointDialog(View view, PaRecoredHomeAdapter.TestViewHolder holder, PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{view, holder, bean}, this, changeQuickRedirect, false, 4957,
                new Class[]{View.class, PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class},
                void.class).isSupported) {
            return;
        }
        // Same rule as the AI check: "1" blocks, and anything else allows going on, which resumes
        // with checkAiCheckPass.
        if ("1".equals(CommonConstants.RECORD_UPLOAD_ALL_POINT_CONTROL)) {
            showForceControlDialog(getContext().getResources().getString(R.string.ocft_record_force_control_not_record_full_tips));
            RecordTrack.uploadVideoFail(bean.getBusinessNo(), "环节少于应录环节数强控");
        } else {
            showWeakControlDialog(getContext().getResources().getString(R.string.ocft_record_advance_control_not_record_full_tips),
                    bean.getBusinessNo(), new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5189, new Class[0], void.class).isSupported) {
                        return;
                    }
                    PaRecoredHomeListFragment.this.checkAiCheckPass(view, holder, bean);
                }
            });
        }
    }


    private void showDialogTip(String title, String message, String positiveText, View view, PaRecoredHomeAdapter.TestViewHolder holder,
            PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{title, message, positiveText, view, holder, bean}, this, changeQuickRedirect, false, 4962,
                new Class[]{String.class, String.class, String.class, View.class,
                PaRecoredHomeAdapter.TestViewHolder.class, PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        // The three strings go to getCommonDialog in the same order as at its other calls:
        // message, positive label, negative label.
        OcftDrDialogUtil.getCommonDialog(getContext(), title, message, positiveText, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5085,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Confirm restarts at startUploadFirstStep; cancel only closes, with no tracked
                // failure.
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                        PaRecoredHomeListFragment.this.startUploadFirstStep(view, holder, bean);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 弱控提示窗
     */
    private void showWeakControlDialog(String msg, final String businessNo, final Runnable callback) {

        OcftDrDialogUtil.getCommonDialog(getContext(), msg,
                getContext().getResources().getString(R.string.ocft_dialog_pos_continue_upload_button),
                getContext().getResources().getString(R.string.ocft_dialog_neg_cancel_upload_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel is tracked as a user-cancelled upload; continue runs the
                        // callback, which re-enters the upload chain at the next check.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                            RecordTrack.uploadVideoFail(businessNo, "用户取消上传");
                        } else if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                            //点击了继续上传的按钮
                            callback.run();
                        }
                    }
                });
    }


    /**
     * 强控提示窗
     */
    private void showForceControlDialog(String msg) {

        OcftDrDialogUtil.getCommonDialog(getContext(), msg,
                getContext().getResources().getString(R.string.ocft_dialog_pos_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Force-control dialogs only close, so the upload stays stopped.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                        }
                    }
                });
    }


    /**
     * 执行相关操作（多录流程）
     */
    private void showSelectRecordModelPop(final PaRecoredRecordListBean mBean, RecordRoleBean initBean, final boolean isSkyEye, final boolean isFirstRecord) {
        // Built once and re-initialised on reuse, with the listeners set again each time.
        if (newDoubleRecordPop == null) {
            newDoubleRecordPop = new NewDoubleRecordPop(getActivity());
        } else {
            newDoubleRecordPop.init();
        }
        newDoubleRecordPop.setRemoteRecordOnClick(new NewDoubleRecordPop.RemoteRecordOnClick() {
            @Override
            public void onClick(NewDoubleRecordPop.CompleteClick completeClick) {
                // Remote needs the ID-card type; when it passes, role info is fetched and the pop
                // continues through completeClick.
                if (!mBean.getAppIdType().equals(ULInsuranceHelper.idTypeKey2Value("身份证"))) {
                    OcftDrDialogUtil.getCommonDialog(getContext(), "投保人证件类型非身份证，不可远程双录！", "确定",
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    getRoleInfo(mBean, completeClick);
                }
            }
        });
        newDoubleRecordPop.setInitBean(mBean);
        // Invitations are offered only on first recordings whose status needs a pending task.
        if (isFirstRecord) {
            newDoubleRecordPop.isShowInvite(getInviteWaitDisposeState(mBean));
        }
        newDoubleRecordPop.setInNewTaskPage(false);
        newDoubleRecordPop.showAtLocation(getActivity().getWindow().getDecorView());

        newDoubleRecordPop.setCallBack(new PopCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof PaRecoredRecordListBean) {
                    PaRecoredRecordListBean bean = (PaRecoredRecordListBean) o;
                    RecordTrack.updateClientName(bean.getRecordModeTemp());
                    // The chosen combination is stored for skipSendInvite and handed to
                    // RecordEndPersonCtr with the roles from getRoleInfo.
                    String executeRoleCombination = bean.getExecuteRoleCombination();
                    mExecuteRoleCombination = executeRoleCombination;
                    RecordEndPersonCtr.getInstance().setRecordRoleList(executeRoleCombination, recordRoleBean, mBean.getIsSecondEmp(),
                        mBean.getHasSecondInsurant());
                    DrLogger.d("RECORD_BEFORE", PaRecoredHomeListFragment.this.getClass().getSimpleName() + " showSelectRecordModelPop() " +
                        "| 合并后的分组：" + RecordEndPersonCtr.getInstance().getRoleCombination());

                    // First recordings in live mode go to firstLiveRecord; remote modes save 2.0
                    // with show mode "0" and continue the way re-recordings do.
                    if (isFirstRecord) {
                        if (TextUtils.equals(bean.getRecordModeTemp(), "1")) {
                            firstLiveRecord(bean, isSkyEye, newDoubleRecordPop.isHasModify());
                        } else {
                            PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
                            PaRecordedSPUtils.putString(getContext(), "file_show_mode", "0");
                            // When the port count from RecordEndPersonCtr differs from the row's
                            // drPeopleNum, hasModify is forced true, e.g. 3 ports against
                            // drPeopleNum "2". changeMode is true either way, so the mode is saved
                            // before recording.
                            if ((RecordEndPersonCtr.getInstance().getRecordPortSize() + "").equals(bean.getDrPeopleNum())) {
                                toChooseRecord2(bean, isSkyEye, newDoubleRecordPop.isHasModify(), true);
                            } else {
                                toChooseRecord2(bean, isSkyEye, true, true);
                            }
                        }
                    } else {
                        if ((RecordEndPersonCtr.getInstance().getRecordPortSize() + "").equals(bean.getDrPeopleNum())) {
                            toChooseRecord2(bean, isSkyEye, newDoubleRecordPop.isHasModify(), true);
                        } else {
                            toChooseRecord2(bean, isSkyEye, true, true);
                        }
                    }
                }
            }
        });
    }


    /**
     * 角色不在当前执行的岗位组合中时跳过邀请
     */
    private boolean skipSendInvite(RecordRoleBean.RoleInfo roleBean) {
        // A null role or an empty role code is never skipped.
        if (roleBean == null) {
            return false;
        }
        String role = roleBean.getRole();
        if (TextUtils.isEmpty(role)) {
            return false;
        }
        // Anything is skipped only when combinations are on and a combination is stored.
        if (CommonConstants.RECORD_MODE_COMBINATION) {
            if (!TextUtils.isEmpty(mExecuteRoleCombination)) {
                List<String> roles = new ArrayList<>();
                // Groups split on "&"; in a group such as "2/3" only the part before "/" counts.
                // For "1&2/3&4" the kept roles are 1, 2 and 4, so role 3 is skipped.
                String[] executeRoles = mExecuteRoleCombination.split("&");
                for (int i = 0; i < executeRoles.length; i++) {
                    String executeRole = executeRoles[i];
                    if (executeRole.indexOf("/") == -1) {
                        roles.add(executeRole);
                        continue;
                    }
                    String[] split = executeRole.split("/");
                    if (split != null && split.length > 0) {
                        roles.add(split[0]);
                    }
                }
                return !roles.contains(role);
            }
        }
        return false;
    }


    private boolean startRecordGoodStart(PaRecoredRecordListBean mBean) {
        // Good-start tasks fix live recording, broadcast type "0", show mode "0" and rule version
        // 2.0, then go to location handling without the mode pop.
        if (TextUtils.equals("Y", mBean.getIsGoodStart())) {
            CommonConstants.setLiveDoubleRecordAuthority("1");
            CommonConstants.setAudioBroadType("0");
            PaRecordedSPUtils.putString(getContext(), "file_show_mode", "0");
            OcftCommonUtil.setRuleMode("2");
            PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
            // The mode is written to mRecordListBean, the last clicked row.
            mRecordListBean.setRecordMode("1");
            onLocalInfo(LocationUtil.LBS_FLAG);
            // Cache deletion runs here too when the flag is still "Y".
            if ("Y".equals(mBean.getIsDeleteCache())) {
                deleteCache(mBean);
            }
            return true;
        }
        return false;
    }


    private void startDoubleRecordRule(){
        PaLogger.e("pdx------" + mRecordListBean.getRecordMode() + ":" + mRecordListBean.getRecordModeTemp());
        // Statuses "01", "04" and "15" are cached in DrOptimizationHandler before the rule check.
        if ("01".equals(mRecordListBean.getStatus()) || "04".equals(mRecordListBean.getStatus()) || "15".equals(mRecordListBean.getStatus()))
            DrOptimizationHandler.getInstance().cacheStayRecordBean(mRecordListBean);
        // Location-first rules with live mode "1" fetch the host location first, behind permission
        // code 311 on Android 6.0 and later.
        if("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && "1".equals(mRecordListBean.getRecordMode())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission(311);
            } else {
                getLocationToStartRecord(mRecordListBean);
            }
        }else {
            mPresenter.checkDoubleRecordRule(mRecordListBean);
        }
    }


    private void showThirdStepDialogTip(final String dialogTip, String posBtnText, String negBtnText, final View view, final PaRecoredHomeAdapter.TestViewHolder viewHolder, final PaRecoredRecordListBean listBean) {
        OcftDrDialogUtil.getCommonDialog(getContext(), dialogTip, posBtnText, negBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel tracks the prompt text itself as the failure reason.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                    RecordTrack.uploadVideoFail(listBean.getBusinessNo(), dialogTip);
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                    startUploadThirdStep(view, viewHolder, listBean);
                }
            }
        });
    }


    private void startUploadSecondStep(final View view,final PaRecoredHomeAdapter.TestViewHolder viewHolder, final PaRecoredRecordListBean listBean) {
        // Second step: no network stops with a toast; Wi-Fi goes on at once, and any other network
        // asks first.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            PAFFToast.showShort("当前无网络，请检查网络设置！");
            return;
        }

        if (PaRecoredNetworkUtils.isWifiConnected(getActivity())) {
            startUploadThirdStep(view, viewHolder, listBean);
        } else {
            showAlertDialog(viewHolder, listBean, view);
        }
    }


    private void startUploadThirdStep(final View view, final PaRecoredHomeAdapter.TestViewHolder viewHolder, final PaRecoredRecordListBean listBean) {
        // The loading view stays up until a stop path or a later upload step hides it.
        showLoading("正在加载...");

        Map<String, String> updateRequestInfo = DrOptimizationHandler.getInstance().getRequestInfoWithId(listBean.getBusinessNo());
        // No cached request info: go to the RTC status check directly.
        if (updateRequestInfo == null) {
            PaLogger.d("startUploadThirdStep | 没有缓存，直接调用finishDoubleRecordUpload");
            getVideoStatus(viewHolder, listBean);
        } else {
            PaLogger.d("startUploadThirdStep | 有缓存，先调用uploadDoubleRecordInfo");
            // The cached info is signed with the DrManager app secret and sent to the V1 url when
            // the AI command mark is "Y", otherwise to the plain url.
            updateRequestInfo.put("sign", PaRecoredSignUtil.generateSign(updateRequestInfo, DrManager.getInstance().getDrAppInfo().getSecKey()));
            String url;
            if ("Y".equals(listBean.getAiCmdResultMark())) {
                url = DrApiManager.getUpdateDrInfoUrlV1();
            } else {
                url = DrApiManager.getUpdateDrInfoUrl();
            }
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(url, (Map) updateRequestInfo, new PaRecoredHttpCallBack<OcftUpdateRecordInfoBean>() {
                @Override
                public void onFailure(int erroCode, String message) {
                    PAFFToast.showCenter("上传视频失败，请稍后重新操作！");
                    hideLoading();
                    RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "更新双录信息接口失败");
                    setSkyEyeUpload(listBean.getBusinessNo(), erroCode + "", message);
                }

                @Override
                public void onSuccess(OcftUpdateRecordInfoBean bean) {
                    String code = bean.getResultCode();
                    // Login codes end the upload and send the user to login.
                    if ("10006".equals(code) || "10005".equals(code)) {
                        PAFFToast.showCenter("上传视频失败，请稍后重新操作！");
                        RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "登录失效");
                        PaRecoredHomeListPresenter.jumpToLoginForToken(code);
                        hideLoading();
                        setSkyEyeUpload(listBean.getBusinessNo(), bean.getResultCode(), bean.getResultMsg());
                        return;
                    } else if ("50405".equals(code)) {
                        // Code "50405" stops with the presenter's RTC toast.
                        hideLoading();
                        RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "文件key错误");
                        PaRecoredHomeListPresenter.rtcVideoToast(code);
                        return;
                    }
                    // An RTC video still recording or processing also stops the upload, whatever
                    // the code.
                    if (bean.getData() != null && ("PROCESSING".equals(bean.getData().getRtcVideoStatus()) || "RECORDING".equals(bean.getData().getRtcVideoStatus()))) {
                        hideLoading();
                        RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "rtc视频正在处理");
                        PaRecoredHomeListPresenter.rtcVideoToast(code);
                        return;
                    }
                    // On "00000" the cached info is dropped so the next click skips this request,
                    // and the returned RTC file id becomes the RTC url that the upload branches
                    // check.
                    if ("00000".equals(code)) {
                        DrOptimizationHandler.getInstance().removeUpdateRequestInfo(listBean.getBusinessNo());
                        if (bean.getData() != null) {
                            QualityControl.getInstance().putRtcUrl(listBean.getBusinessNo(), bean.getData().getRtcFileId());
                        }
                        getVideoStatus(viewHolder, listBean);
                    } else {
                        hideLoading();
                        PAFFToast.showCenter("上传视频失败，请稍后重新操作！");
                        RecordTrack.uploadVideoFail(listBean.getBusinessNo(), "上传视频失败");
                        setSkyEyeUpload(listBean.getBusinessNo(), bean.getResultCode(), bean.getResultMsg());
                    }
                }

                @Override
                public void onSuccessList(List<OcftUpdateRecordInfoBean> beanList) {

                }
            }));
        }
    }


    /**
     * Rows whose upload is running cannot be recorded again until it is paused or finished: the
     * new recording would replace the video being sent.
     */
    private boolean isRecordLimited(PaRecoredRecordListBean bean) {
        // Reads the map directly so no task is created for a row that never uploaded.
        DrUploadTaskModel task = PaRecordedHttpUploadFile.getInstance().getUploadModelMap().get(bean.getBusinessNo());
        if (task != null && "99".equals(task.getUploadStatus())) {
            PAFFToast.showShort("视频正在上传，请暂停上传后再录制");
            RecordTrack.endRecord("视频正在上传");
            return true;
        }
        return false;
    }

    /** Status "100": the last upload finished, so the task is reset and the upload starts over. */
    private void restartUpload(PaRecoredHomeAdapter.TestViewHolder holder, PaRecoredRecordListBean bean) {
        changeUploadStatus(bean);
        // The restart uses the view of the last click.
        startUploadWithVoiceCheck(currentClickView, holder, bean);
    }

    /** The local video is gone: the failure is tracked and the row's upload state cleared. */
    private void handleMissingVideo(PaRecoredRecordListBean bean) {
        RecordTrack.uploadVideoFail(bean.getBusinessNo(), "本地视频不存在");
        changeUploadStatus(bean);
    }

    /** Tracks why the action config stopped a recording. */
    private void recordFailedReason(String businessNo, String code, String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("条形码号", businessNo);
        map.put("失败类型", code);
        map.put("失败原因", msg);
        SkyEyeUtil.onEvent(getContext(), "开始录制", "列表_点击_开始录制", map);
    }

    /**
     * After the action config: a good-start task takes its fixed settings and goes to the rule
     * check at once; any other task chooses its record mode first.
     */
    private void gotoRecordPlan(PaRecoredRecordListBean bean, boolean isSkyEye) {
        // startRecordGoodStart returns true once it has taken over the flow.
        if (startRecordGoodStart(bean)) {
            return;
        }
        selectRuleMode(bean, isSkyEye);
    }

    private void showTips(String msg) {
        OcftDrDialogUtil.getAlertDialog(getContext(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Remote (or changed) record mode chosen in the pop: the mode goes to the server first when
     * changeMode is set, then the rule check runs.
     */
    private void toChooseRecord2(PaRecoredRecordListBean bean, boolean isSkyEye, boolean hasModify, boolean changeMode) {
        // changeMode becomes isAsyncTaksMode and hasModify becomes isClickPop in the four-argument
        // checkRecordRule.
        checkRecordRule(bean, isSkyEye, changeMode, hasModify);
    }
}
