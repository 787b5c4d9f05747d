/*
 * Drives the waiting screen of a remote recording: it posts or loads the task, gets the location,
 * fetches a room number, logs into RemoteRecordManager and joins the room. openActivity keeps a
 * static WaitJoinStatusListener. initData sets CommonConstants.IS_NEW_REMOTE from the record mode,
 * then either posts the task (insertDoubleRecordInfo, procResponse) or goes straight to location.
 * The location result calls loadRoomNoAndInitRecordManager. The room callback asks for camera,
 * audio and storage permission, and the grant runs initRecordManager, whose login callback joins
 * the meeting. The next-step button runs location control, fetches rules and hands them to the
 * listener. Room, role and location data sit in static CommonConstants fields shared with other
 * classes.
 */
package com.garnonia.recorder.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovan.remoterecordersdk.MeetingCallbackAdapter;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.VideoSubscribeCallback;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.manager.JumpRecordManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FastClickUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.GetTokenAndRuleListRequest;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.base.PaRecoredBaseActivity;
import com.garnonia.recorder.bean.InsertDoubleRecordInfoBean;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.callback.GetRuleListCallBack;
import com.garnonia.recorder.callback.HomeListGetRuleListCallBack;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.PaRecoredFileUtil;
import com.garnonia.recorder.util.PaRecoredStringUtils;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.pingan.aicertification.util.StringUtil;
import com.pingan.hapsdk.VideoFrame;
import com.pingan.location.HostLocationManager;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcrtc.mode.PFMCChatQuality;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import com.pingan.record.RecordEndPersonCtr;

import app.recording.location.WaitJoinStatusListener;
import app.face.listener.ResponseListener;
import jalnoza.command.RecordFlow;
import speech.SpeechManager;
import hotfix.patch.proxy.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Only the next-step button is registered with this click listener (see setListener), so onClick
 * handles just that one id.
 */
public class PaRecordWaitJoinActivity extends PaRecoredBaseActivity implements View.OnClickListener {

    /**
     * Bundle keys written by openActivity and read back in initData. Together with SINGE_TASK_DATA
     * below, both sides must use the same constants, or initData gets null extras.
     */
    private static final String KEY_OPERATE_FROM = "operateFrom";
    private HostLocationManager hostLocationManager;
    private static final String SINGE_TASK_DATA = "one_task_data";
    /**
     * Request code for the camera/audio/storage request in checkPermission. The location request
     * uses the literal 311 instead, and onRequestPermissionsResult tells the two apart by these
     * two codes.
     */
    private static final int PERMISSION_WAIT_JOIN = 10001;
    /*--------------- 标识终端在会中是否在线 ---------------*/
    private final String ENTER = "0";
    /**
     * With ENTER above, WAIT and NO_CURRENT_ROLE, these are the meeting status codes passed to
     * currentRoleStatus. Being final String fields set from literals, they count as constant
     * variables, which is what lets them appear as switch case labels. NO_CURRENT_ROLE is a marker
     * that makes currentRoleStatus leave a row untouched.
     */
    private final String LEAVE = "1";
    private final String WAIT = "2";
    private final String NO_CURRENT_ROLE = "-1";

    /*--------------- 标识当前身份 ---------------*/
    private final String AGENT = "1";
    /**
     * Role codes used to pick head images in currentHeadImageStatus. INSURER, INSURER_ONE and
     * INSURER_SEC all share the insured drawables. onConnect pairs USER_TYPE "4" with INSURER_SEC.
     */
    private final String APPLICANT = "2";
    private final String INSURER = "3";
    private final String INSURER_ONE = "5";
    private final String INSURER_SEC = "4";

    /**
     * One status text, head image and row container per role, bound in initView and hidden or
     * shown per role by showJoinMeetStatus.
     */
    private TextView mAgentStatus, mApplicationStatus, mInsuranceStatus, mInsuranceOneStatus, mInsuranceSecStatus;
    private ImageView mAgentImage, mApplicationImage, mInsuranceImage, mInsuranceOneImage, mInsuranceSecImage;
    private Button mBtNextStep;
    private LinearLayout mAgentLL, mApplicationLL, mInsuranceLL, mInsuranceOneLL, mInsuranceSecLL;
    private VideoSubscribeCallback videoSubscribeCallback;
    private MeetingCallbackAdapter mMeetingCallbackAdapter;
    /**
     * userType and userId are filled by getUserType and sent with the room-number request through
     * initParams. mOperateFrom comes from the launch bundle and is only handed to
     * GetTokenAndRuleListRequest.
     */
    private String mOperateFrom, userType, userId;
    private PaRecoredRecordListBean mRecoredRecordListBean;
    public OcftDrCommonDialog loadingDialog;
    /**
     * Counts location-control config failures in repeatLocationControl. It starts at 0, and
     * nothing in this class sets it back.
     */
    private int mGetLocationControlTime;
    private GetTokenAndRuleListRequest mGetTokenAndRuleListRequest;
    /**
     * Static, so openActivity can set it before the activity instance exists. The rule result and
     * the onDestroy failure report both go through it. A later openActivity call replaces it.
     */
    private static WaitJoinStatusListener mWaitJoinStatusListener;
    private boolean hasStopRecord;
    private boolean isAllMeeting;
    private boolean showTime;


    /**
     * Join meeting and record meeting interface
     */
    private RemoteRecordManager mRemoteRecordManager;
    /**
     * Shared request map. initParams and the location result fill it, and it is sent to
     * SpeechManager.loadRoomNo. The meeting callbacks and releaseRes then add
     * operateType/operateResult/roomId/roomNo to the same map before each reportOperate call, so
     * earlier keys travel along with every report.
     */
    private Map<String, String> params = new HashMap<>();
    private RemoteRecordManager.EngineLoginCallBack mEngineLoginCallback;
    /**
     * Single-thread executor created lazily in getLocationToStartRecord and shut down in
     * onDestroy. Repeated location requests therefore run one after another.
     */
    private ExecutorService executor;
    /**
     * 通话是否异常结束
     */
    public boolean isMeetStateException = false;
    /**
     * 是否断开双录
     */
    private boolean isLeaveMeeting = false;
    /**
     * 请求房间号的回调
     */
    private ResponseListener remoteRequestCallback;
    /**
     * Passed to every PatchProxy.proxy call. When the returned result reports isSupported, the
     * method returns at once, or returns patchResult.result, and its own body does not run.
     */
    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param activity      确认活动
     * @param taskData      任务数据
     * @param operateFrom   操作来自何处
     * @param taskJoinMeetStatusListener 通话状态监听事件
     */
    public static void openActivity(Activity activity, PaRecoredRecordListBean taskData, String operateFrom,
                                    WaitJoinStatusListener taskJoinMeetStatusListener) {
        // Same PatchProxy early-return guard as every method here. The real work follows: store
        // the listener, start this screen with the task bean and origin, then finish the caller
        // unless it is the home screen.
        if (PatchProxy.proxy(new Object[]{activity, taskData, operateFrom, taskJoinMeetStatusListener}, null, changeQuickRedirect, true, 3988, new Class[]{Activity.class, PaRecoredRecordListBean.class, String.class, WaitJoinStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before startActivity, because later instances read the static field and never
        // receive the listener through the intent.
        mWaitJoinStatusListener = taskJoinMeetStatusListener;
        Intent intent = new Intent(activity, PaRecordWaitJoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(SINGE_TASK_DATA, taskData);
        bundle.putString(KEY_OPERATE_FROM, operateFrom);
        intent.putExtras(bundle);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on top of the stack instead of
        // stacking a second waiting screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // The home activity stays in the back stack; any other launcher finishes, so pressing back
        // from here does not return to it.
        if (activity instanceof PaRecordedHomeActivity) {
            return;
        }
        activity.finish();
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.parecored_btn_arrow_back;
    }

    @Override
    public PaRecoredIPresenter bindPresener() {
        return null;
    }

    @Override
    public void setNoDataStatus(boolean isNoData) {
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_pa_record_wait_join;
    }

    @Override
    public String getToolBarTitle() {
        return "等待各端进入";
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Binds each role's row, head image and status text. showJoinMeetStatus, called from
        // initData, uses these views, so initView has to run first.
        mBtNextStep = (Button) findViewById(R.id.bt_next_step);
        mAgentLL = (LinearLayout) findViewById(R.id.join_wait_agent_ll);
        mAgentImage = (ImageView) findViewById(R.id.join_wait_agent_head_img);
        mAgentStatus = (TextView) findViewById(R.id.join_wait_agent_status);
        mApplicationLL = (LinearLayout) findViewById(R.id.join_wait_applicant_ll);
        mApplicationImage = (ImageView) findViewById(R.id.join_wait_applicant_head_img);
        mApplicationStatus = (TextView) findViewById(R.id.join_wait_applicant_status);
        mInsuranceLL = (LinearLayout) findViewById(R.id.join_wait_insurance_ll);
        mInsuranceImage = (ImageView) findViewById(R.id.join_wait_insurance_head_img);
        mInsuranceStatus = (TextView) findViewById(R.id.join_wait_insurance_status);
        mInsuranceOneLL = (LinearLayout) findViewById(R.id.join_wait_insurance_one_ll);
        mInsuranceOneImage = (ImageView) findViewById(R.id.join_wait_insurance_one_head_img);
        mInsuranceOneStatus = (TextView) findViewById(R.id.join_wait_insurance_one_status);
        mInsuranceSecLL = (LinearLayout) findViewById(R.id.join_wait_insurance_sec_ll);
        mInsuranceSecImage = (ImageView) findViewById(R.id.join_wait_insurance_sec_head_img);
        mInsuranceSecStatus = (TextView) findViewById(R.id.join_wait_insurance_sec_status);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 清空远端用户id集合
        CommonConstants.remoteUserId.clear();
        // Reads back the task bean and origin stored by openActivity. The bean is used right away
        // without a null check, so the screen must be started through openActivity.
        Bundle extras = getIntent().getExtras();
        mOperateFrom = extras.getString(KEY_OPERATE_FROM);
        mRecoredRecordListBean = extras.getParcelable(SINGE_TASK_DATA);
        // Tags uploaded log data with this task's business number before any other step logs.
        OcftLogHttpUtil.getInstance().setBusinessNo(mRecoredRecordListBean.getBusinessNo());
        // 录制模式为4或5时为新远程双录
        if ("4".equals(mRecoredRecordListBean.getRecordMode()) || "5".equals(mRecoredRecordListBean.getRecordMode())) {
            // Record mode "4" or "5" selects the new remote flow. Every later branch on
            // IS_NEW_REMOTE depends on this static flag, so it has to be set before
            // showJoinMeetStatus and getUserType run.
            CommonConstants.IS_NEW_REMOTE = true;
        } else {
            CommonConstants.IS_NEW_REMOTE = false;
        }
        // Draws the waiting rows, then resolves userType/userId. Both read IS_NEW_REMOTE, and
        // userType/userId must be set before initParams sends them with the room request.
        showJoinMeetStatus();
        getUserType();
        // A new task is first posted to the server. procResponse then starts the meeting callbacks
        // and location step on success code "00000". An existing task skips the post and starts
        // them directly.
        if (mRecoredRecordListBean.isNewTask()) {
            // 保存任务信息
            insertDoubleRecordInfo();
        } else {
            initMeetingCallbackAndRecordManager();
            finishDetectionPrepareRecord();
        }
        // Created after the flow above is started. It is only used by
        // loadRoomNoAndInitRecordManager, which is reached from a location result posted back with
        // runOnUiThread from the executor thread. releaseRes sets it to null.
        remoteRequestCallback = new ResponseListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(String roomNo, String roomId) {
                if (PatchProxy.proxy(new Object[]{roomNo, roomId}, this, changeQuickRedirect, false, 4039, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                DrLogger.d("RECORDING", "新远程 | loadRoomNo()，获取房间号成功，" + "roomNo = " + roomNo + ", roomId = " + roomId);
                hideLoadingDialog();
                // Room values go to the SDK singleton and to CommonConstants.ROOM_NO/ROOM_ID.
                // joinMeeting, getStringParamMap and the operate reports read them later.
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "等待各端加入", "roomNo =" + roomNo + ", roomId = " + roomId, TimeUtil.getTimeStr());
                PaRecordedSDK.getInstance().setWaitJionRoomId(roomId);
                CommonConstants.ROOM_NO = roomNo;
                CommonConstants.ROOM_ID = roomId;
                // Hands the next step, the permission request, to the UI thread. Its grant result
                // leads to initRecordManager, which logs into the recording engine.
                runOnUiThread(new Runnable() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4041, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        checkPermission();
                    }
                });
                PaLogger.d("房间号获取成功，RoomNo:" + roomNo + "---roomId: " + roomId);
            }

            @Override
            public void onError(String userId, String businessNo, String message, String errorCode) {
                if (PatchProxy.proxy(new Object[]{userId, businessNo, message, errorCode}, this, changeQuickRedirect, false, 4040, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                DrLogger.d("RECORDING", "新远程 | loadRoomNo()，获取房间号失败，" + "userId = " + userId + ", businessNo = " + businessNo + ", errorCode = " + errorCode + ", error = " + message);
                // Error code "14014" gets its own tracking label. The new flow shows the server
                // message, while the older flow shows a fixed same-city text; both end with
                // "exception_record_video".
                if ("14014".equals(errorCode)) {
                    RecordTrack.recordError("同城控制强控");
                    hideLoadingDialog();
                    if (CommonConstants.IS_NEW_REMOTE) {
                        showEndRecordDialog(message, "确定", false, "exception_record_video");
                    } else {
                        showEndRecordDialog("根据当地监管规定不支持代理人和投保人在同城进行远程双录，请转现场双录", "确定", false, "exception_record_video");
                    }
                } else {
                    // Any other error hides the loading dialog and ends the recording with the
                    // server message.
                    hideLoadingDialog();
                    RecordTrack.recordError("获取房间号失败");
                    showEndRecordDialog(message, "确定", false, "exception_record_video");
                }
            }
        };
    }

    @Override
    public void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the next-step button gets a listener. It starts out disabled through the meeting
        // callbacks until isRemoteInMeeting reports true.
        mBtNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3989, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // FastClickUtil drops rapid repeat taps, so a double tap cannot start two location-control
        // requests.
        if (FastClickUtil.isFastClick(view)) {
            return;
        }
        // The next step starts with the location-control check, not with the rule request
        // directly.
        if (id == R.id.bt_next_step) {
            // 位置管控
            locationControl();
        }
    }

    /**
     * On API 23 and above, location permission is checked at runtime first. Below that, the
     * location fetch starts straight away.
     */
    private void finishDetectionPrepareRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            getLocationToStartRecord();
        }
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both fine and coarse location are requested together under code 311, which
        // onRequestPermissionsResult routes back to getLocationToStartRecord.
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (!com.yanzhenjie.permission.AndPermission.hasPermission(this, permissions)) {
            // PermissionUtil.getPermissionTime decides whether to show the explanation dialog,
            // which can request permission again, or go straight to the rejection dialog.
            if (PermissionUtil.getPermissionTime(this, permissions)) {
                PermissionUtil.permissionDialog(this, getString(R.string.apply_loc_permission), new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 4080, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Request code 311 must match the literal checked in
                        // onRequestPermissionsResult, or the granted result would not start the
                        // location fetch.
                        com.yanzhenjie.permission.AndPermission.with(PaRecordWaitJoinActivity.this).requestCode(311).permission(permissions).send();
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 4081, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Declining the explanation dialog leaves the outcome to
                        // PermissionUtil.checkDisagreePermission. No location fetch is started
                        // from this path.
                        PermissionUtil.checkDisagreePermission(PaRecordWaitJoinActivity.this, permissions);
                        dialogInterface.dismiss();
                    }
                });
            } else {
                PermissionUtil.permissionErrorDialog(this, getString(R.string.permission_loc_reject_tips), false);
            }
        } else {
            // Permission already held: fetch the location at once.
            getLocationToStartRecord();
        }
    }

    // 获取位置开始录制
    private void getLocationToStartRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new HostLocationManager is made on each call and added as a lifecycle observer of this
        // activity.
        hostLocationManager = new HostLocationManager();
        getLifecycle().addObserver(hostLocationManager);
        // Created once and reused, so a second call queues behind the first on the same thread.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4082, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Re-checked inside the task, since the field is read on the executor thread after
                // it was set.
                if (hostLocationManager != null) {
                    hostLocationManager.getLocationFromHost(PaRecordWaitJoinActivity.this, new HostLocationManager.HostLocationCallBack() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onStart() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4083, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Shows the loading dialog when the host location request begins. It
                            // is hidden by the room callback or by errorBack.
                            showLoadingDialog("加载中");
                        }

                        @Override
                        public void onRusult(final int type, final Map<String, String> result) {
                            if (PatchProxy.proxy(new Object[]{new Integer(type), result}, this, changeQuickRedirect, false, 4084, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The result is switched to the UI thread before it touches params,
                            // the dialogs or the next request.
                            runOnUiThread(new Runnable() {
                                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4085, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Location fields are merged into both the request map and the
                                    // shared CommonConstants.locationMessage, overwriting equal
                                    // keys from earlier results.
                                    params.putAll(result);
                                    CommonConstants.locationMessage.putAll(result);
                                    // Result type 11000 goes straight to the room request. Any
                                    // other type is treated as a location failure and passed, as
                                    // the error code, to the city-control checks of the current
                                    // flow.
                                    if (type == 11000) {
                                        loadRoomNoAndInitRecordManager();
                                    } else {
                                        if (CommonConstants.IS_NEW_REMOTE) {
                                            checkMultiCurrentRole(type);
                                        } else {
                                            checkRemoteCurrentRole(type);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

    }

    // 新远程流程位置强控处理
    private void checkMultiCurrentRole(int errorCode) {
        if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 3982, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sets locationCode to the "location unavailable" text before any branch, so a room
        // request sent from here carries that value in params.
        params.put("locationCode", "无法获取到地理位置");
        PaLogger.i("MultiRecordCertificationActivity---- " + CommonConstants.getIsCityControl());
        String userType = CommonConstants.USER_TYPE;
        // City control "Y", "isCityControl" or empty lets the room request go ahead despite the
        // failed location. A value that matches none of the branches below triggers neither the
        // room request nor errorBack.
        if ("Y".equals(CommonConstants.getIsCityControl()) || "isCityControl".equals(CommonConstants.getIsCityControl())
                || TextUtils.isEmpty(CommonConstants.getIsCityControl())) {
            loadRoomNoAndInitRecordManager();
        }
        if ("N".equals(CommonConstants.getIsCityControl())) {
            // Operator precedence makes this (user type is neither "3" nor "4") OR
            // portHasRoles("1","2"). Example: USER_TYPE "3" with portHasRoles("1","2") false goes
            // on to the room request, while USER_TYPE "1" always reaches errorBack.
            if (!"3".equals(userType) && !"4".equals(userType) || RecordEndPersonCtr.getInstance().portHasRoles("1", "2")) {
                errorBack(errorCode);
            } else {
                loadRoomNoAndInitRecordManager();
            }
        }
        // "N1" goes ahead only for user type "2", and only when neither the ("1","3") nor the
        // ("1","4") role pair is reported by portHasRoles.
        if ("N1".equals(CommonConstants.getIsCityControl())) {
            if ("2".equals(userType) &&
                    !RecordEndPersonCtr.getInstance().portHasRoles("1", "3") && !RecordEndPersonCtr.getInstance().portHasRoles("1", "4")) {
                loadRoomNoAndInitRecordManager();
            } else {
                errorBack(errorCode);
            }
        }
        // "N2" mirrors "N1" for user type "1", checking the ("2","3") and ("2","4") pairs.
        if ("N2".equals(CommonConstants.getIsCityControl())) {
            if ("1".equals(userType) &&
                    !RecordEndPersonCtr.getInstance().portHasRoles("2", "3") && !RecordEndPersonCtr.getInstance().portHasRoles("2", "4")) {
                loadRoomNoAndInitRecordManager();
            } else {
                errorBack(errorCode);
            }
        }
        // "N3" always ends with errorBack, whatever the user type.
        if ("N3".equals(CommonConstants.getIsCityControl())) {
            errorBack(errorCode);
        }
    }

    // 非新远程流程位置强控处理
    private void checkRemoteCurrentRole(int errorCode) {
        if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 3981, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.i("checkRemoteCurrentRole---- " + CommonConstants.getIsCityControl());
        // Older remote flow: only the same three permissive city-control values continue. Every
        // other value, "N" variants included, ends with errorBack.
        if ("Y".equals(CommonConstants.getIsCityControl()) || "isCityControl".equals(CommonConstants.getIsCityControl())
                || TextUtils.isEmpty(CommonConstants.getIsCityControl())) {
            loadRoomNoAndInitRecordManager();
        } else {
            errorBack(errorCode);
        }
    }

    private void errorBack(int errorCode) {
        if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 3983, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tracks the location-control error, hides the loading dialog and shows an end dialog. All
        // four messages finish with "cancel_record_video".
        RecordTrack.recordError("地理位置强控");
        PaLogger.i("---getCurLocation onError errorCode=" + errorCode);
        PaLogger.i("nMultiRecordCertificationActivity---- " + CommonConstants.getIsCityControl());
        hideLoadingDialog();
        // Error code 1 and every other code get different texts. Within each, an insurance host
        // type (HOST_TYPE equal to USER_TYPE_INSURANCE) gets its own wording in place of the
        // string resource.
        if (errorCode == 1) {
            if (CommonConstants.HOST_TYPE == CommonConstants.USER_TYPE_INSURANCE) {
                showEndRecordDialog("远程双录未获取您当前地理位置信\n息,请检查金管家定位服务权限。", "确定", false, "cancel_record_video");
            } else {
                showEndRecordDialog(getResources().getString(R.string.ocft_no_location_tip), "确定", false, "cancel_record_video");
            }
        } else {
            if (CommonConstants.HOST_TYPE == CommonConstants.USER_TYPE_INSURANCE) {
                showEndRecordDialog("金管家获取当前地理位置信息失败，请打开定位和网络后进行双录。", "退出录制", false, "cancel_record_video");
            } else {
                showEndRecordDialog(getResources().getString(R.string.ocft_no_open_location), "退出录制", false, "cancel_record_video");
            }
        }
    }

    // 初始化参数
    private void initParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds the identity and device fields that SpeechManager.loadRoomNo receives, on top of
        // the location values already in params.
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        // isCityControl is sent only when it is a real setting: the placeholder "isCityControl"
        // and the empty string are both left out.
        if (!"isCityControl".equals(CommonConstants.getIsCityControl()) && !TextUtils.isEmpty(CommonConstants.getIsCityControl())) {
            params.put("isCityControl", CommonConstants.getIsCityControl());
        }
        // userType and userId come from getUserType, which initData runs before any room request.
        params.put("appId", inputParams.getAppId());
        params.put("companyNo", inputParams.getCompanyNo());
        params.put("userType", userType);
        params.put("businessNo", mRecoredRecordListBean.getBusinessNo());
        params.put("userId", userId);
        params.put("deviceId", OcftCommonUtil.getDeviceId(this));
        // drPeopleNum is sent as a string and only when non-zero. Zero means the key is absent,
        // not "0".
        if (CommonConstants.DR_PEOPLE_NUM != 0) {
            params.put("drPeopleNum", CommonConstants.DR_PEOPLE_NUM + "");
        }
    }

    /**
     * Logs into the recording engine with the configured sysId and secretKey. mEngineLoginCallback
     * receives the result, so initMeetingCallbackAndRecordManager must have run before this.
     */
    private void initRecordManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This local map and the local userId shadow the fields of the same names, so the engine
        // init values never enter the shared params map.
        Map<String, Object> params = new HashMap<>();
        params.put("sysId", CommonConstants.remoteRecordConfig.getSysId());
        params.put("secretKey", CommonConstants.remoteRecordConfig.getSecretKey());
        //userId MD5加密
        String userId = CommonConstants.getRoleUserIdMd5(getCurrentRoleNo());
        params.put("userId", userId);
        mRemoteRecordManager.initSDk(params, CommonConstants.IS_NEW_REMOTE, mEngineLoginCallback, false);
    }

    /**
     * 获取当前用户的用户号
     *
     * @return String
     */
    private String getCurrentRoleNo() {
        // Maps CommonConstants.USER_TYPE to the task's id number for that role ("1" agent, "2"
        // applicant, "3" main insured, "4" second insured). Any other value yields "". USER_TYPE
        // must not be null, since a switch on a null String throws NullPointerException.
        hotfix.patch.proxy.PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4010, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String userType = CommonConstants.USER_TYPE;
        switch (userType) {
            case "1":
                return mRecoredRecordListBean.getEmpIdNo();
            case "2":
                return mRecoredRecordListBean.getAppIdNo();
            case "3":
                return mRecoredRecordListBean.getMainInsuranIdNo();
            case "4":
                return mRecoredRecordListBean.getInsSecondNo();
            default:
                return "";
        }
    }

    /**
     * 位置管控
     */
    private void locationControl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tasks whose posType passes CommonConstants.isPosType skip the server location-control
        // config and go straight to the rule request.
        if (CommonConstants.isPosType(mRecoredRecordListBean.getPosType())) {
            perpareStartRecord();
        } else {
            showLoadingDialog("正在加载...");
            getLocationControlConfig();
        }
    }

    private void getLocationControlConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each attempt, retries included, is counted through QualityControl before the request is
        // sent.
        QualityControl.getInstance().addGetLocationControlRequest();
        // The request object is looked up by the key "11". If none is registered, nothing is sent
        // and the loading dialog shown by locationControl stays up.
        ICommonHttpRequest commonRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("11");
        if (commonRequest != null) {
            commonRequest.setHttpResponse(new ICommonHttpResponse() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Map<String, Object> successMsg) {
                    if (PatchProxy.proxy(new Object[]{successMsg}, this, changeQuickRedirect, false, 4087, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Example: resultcode "00000", iscandr "0" and isforcecontrol "N" show the
                    // weak dialog. iscandr "0" with any other isforcecontrol value shows the force
                    // dialog. Any iscandr other than "0" continues to perpareStartRecord.
                    String resultcode = (String) successMsg.get("resultcode");
                    String resultmsg = (String) successMsg.get("resultmsg");
                    if ("00000".equals(resultcode)) {
                        DrLogger.d("RECORDING", "新远程 | getLocationControlConfig()，获取位置管控成功，" + "iscandr = " + successMsg.get("iscandr") + ", isforcecontrol = " + successMsg.get("isforcecontrol") + ", dialogtips = " + successMsg.get("dialogtips"));
                        hideLoadingDialog();
                        // The whole success map replaces the shared locationControlConfigResponse,
                        // so values from an earlier response cannot linger.
                        CommonConstants.locationControlConfigResponse.clear();
                        CommonConstants.locationControlConfigResponse.putAll(successMsg);
                        if ("0".equals(successMsg.get("iscandr"))) {
                            // iscandr 为 0 表示不能直接继续录制
                            if ("N".equals(successMsg.get("isforcecontrol"))) {
                                // 弱控
                                RecordTrack.recordError("弱控：" + successMsg.get("dialogtips"));
                                showWeakLocationControlDialog((String) successMsg.get("dialogtips"));
                            } else {
                                // 强控
                                showForceLocationControlDialog((String) successMsg.get("dialogtips"), "确认并退出", "位置管控强控");
                            }
                        } else {
                            // 继续录制
                            perpareStartRecord();
                        }
                    } else {
                        //获取位置管控重新发起请求
                        DrLogger.d("RECORDING", "新远程 | getLocationControlConfig()，获取位置管控失败，重试，" + "resultmsg = " + resultmsg);
                        // A reply with a code other than "00000" is retried the same way as a
                        // transport failure.
                        repeatLocationControl(resultmsg);
                    }

                }

                @Override
                public void onFailure(Map<String, Object> failureMsg) {
                    if (PatchProxy.proxy(new Object[]{failureMsg}, this, changeQuickRedirect, false, 4088, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DrLogger.d("RECORDING", "新远程 | getLocationControlConfig()，获取位置管控失败，" + "failureMsg = " + failureMsg.get("failureMsg"));
                    //获取位置管控重新发起请求
                    repeatLocationControl((String) failureMsg.get("failureMsg"));

                }

                @Override
                public void onSuccessList() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4086, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // onSuccessList only hides the loading dialog; no next step is started from
                    // it.
                    hideLoadingDialog();
                }
            });
            commonRequest.startHttpRequest(getStringParamMap());
        }
    }

    /**
     * Builds the location-control request body from the task bean, the SDK input params and the
     * current shared room number. appType is fixed to "1".
     */
    private Map<String, Object> getStringParamMap() {
        hotfix.patch.proxy.PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3992, new Class[0], Map.class);
        if (patchResult.isSupported) {
            return (Map<String, Object>) patchResult.result;
        }
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        Map<String, Object> stringParam = new HashMap<>();
        stringParam.put("orgCode", mRecoredRecordListBean.getOrgCode());
        stringParam.put("appType", "1");
        stringParam.put("recordMode", mRecoredRecordListBean.getRecordMode());
        stringParam.put("businessNo", mRecoredRecordListBean.getBusinessNo());
        // ROOM_NO is whatever the room callback stored earlier. If the button is pressed before
        // that callback, the field holds its previous value.
        stringParam.put("roomNo", CommonConstants.ROOM_NO);
        stringParam.put("appId", inputParams.getAppId());
        stringParam.put("token", inputParams.getToken());
        stringParam.put("companyNo", inputParams.getCompanyNo());
        return stringParam;
    }

    /**
     * Retry policy for the location-control config: resend while fewer than two failures have been
     * counted, otherwise show a forced-exit dialog with resultmsg as its log text.
     */
    private void repeatLocationControl(String resultmsg) {
        if (PatchProxy.proxy(new Object[]{resultmsg}, this, changeQuickRedirect, false, 3993, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The counter is checked before it is raised. With replies arriving after this method
        // returns, failures seen at counts 0 and 1 resend the request, and the failure at count 2
        // shows the dialog, so at most three requests go out.
        if (mGetLocationControlTime < 2) {
            getLocationControlConfig();
        } else {
            hideLoadingDialog();
            showForceLocationControlDialog("获取用户位置管控信息失败，请稍后再试。", "确认", resultmsg);
        }
        mGetLocationControlTime++;
    }

    private void showForceLocationControlDialog(String dialogtips, String buttonText, final String resultmsg) {
        if (PatchProxy.proxy(new Object[]{dialogtips, buttonText, resultmsg}, this, changeQuickRedirect, false, 3994, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The end of recording is tracked when the dialog is shown, not when its button is tapped.
        RecordTrack.endRecord("强控：" + dialogtips);
        OcftDrCommonDialog ocftDrCommonDialog = new OcftDrCommonDialog.Builder(this).setMessage(dialogtips).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4042, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                JumpRecordManager.notifyOnBack("cancel_record_video");
                // resultmsg is only logged here. Callers pass either a fixed force-control label
                // or the last failure message.
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "位置管控", resultmsg);
                exit();
            }
        }).create();
        ocftDrCommonDialog.setCancelable(false);
        ocftDrCommonDialog.show();
    }

    /**
     * 提交双录任务信息
     */
    private void insertDoubleRecordInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The operation code is started before the params are built, because
        // getInsertDoubleRecordParamsDetail reads it into operationCode.
        OcftLogHttpUtil.getInstance().initOperationCode();
        // 提交数据参数
        Map<String, Object> paramsList = getInsertDoubleRecordParamsDetail();

        // A null map means the SDK input params are missing. The screen closes without posting.
        if (paramsList == null) {
            finish();
            return;
        }

        // The loading shown here is closed by hideLoading in both success and failure, not by
        // hideLoadingDialog.
        showLoading("加载中...");
        String url = DrApiManager.insertDoubleRecordInfo();
        PaRecoredRunnable commonRequest = new PaRecoredRunnable(url, paramsList, new PaRecoredHttpCallBack<InsertDoubleRecordInfoBean>() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(InsertDoubleRecordInfoBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4076, new Class[]{InsertDoubleRecordInfoBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // Every reply body, including error codes, is routed through procResponse.
                procResponse(bean, PaRecordWaitJoinActivity.this);
            }

            @Override
            public void onSuccessList(List beans) {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 4075, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failure closes the screen after a toast. Unlike code "33333" in
                // procResponse, no retry is offered.
                super.onFailure(errorCode, errorMsg);
                hideLoading();
                PAFFToast.showCenter(errorMsg);
                finish();
            }
        });
        PaRecoredHttpManager.getInstance().execute(commonRequest);
    }

    /**
     * 交互双录信息请求返回处理逻辑
     *
     * @param view        上下文
     * @param response  提交双录信息的返回结果
     */
    private void procResponse(final InsertDoubleRecordInfoBean response, final Context view) {
        if (PatchProxy.proxy(new Object[]{response, view}, this, changeQuickRedirect, false, 3973, new Class[]{InsertDoubleRecordInfoBean.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only "00000" moves on to the meeting callbacks and location step. "14010" sends the user
        // to the waiting tab of the home screen, "33333" offers a retry, and any other code shows
        // the message and closes.
        if ("00000".equals(response.getResultCode())) {
            // 加入房间与录制初始化
            initMeetingCallbackAndRecordManager();
            // 检查定位权限并获取位置
            finishDetectionPrepareRecord();
        } else if ("14010".equals(response.getResultCode())) {//errcode==14010:双录任务已经存在
            // view is this activity, passed by the success callback, which is why the casts to
            // Activity below hold.
            DrLogger.d("COMMON", "The record task has exist!!!");
            RecordTrack.endRecord("双录任务已存在");
            OcftDrDialogUtil.getCommonDialog(
                    view, "双录任务已存在，系统为您跳转至双录任务列表",
                    view.getResources().getString(R.string.ocft_dialog_pos_button),
                    view.getResources().getString(R.string.ocft_dialog_neg_button),
                    new DialogInterface.OnClickListener() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {  // 按钮点击事件
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4078, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Negative closes this screen. Positive opens PaRecordedHomeActivity
                            // on its INDEX_WAIT_RECORD tab, then closes.
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    ((Activity) view).finish();
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("home_index", PaRecordedHomeActivity.INDEX_WAIT_RECORD);
                                    Intent intent = new Intent(view, PaRecordedHomeActivity.class);
                                    intent.putExtras(bundle);
                                    view.startActivity(intent);
                                    ((Activity) view).finish();
                                    break;
                                default:
                            }
                        }
                    }).setCancelable(false);
        } else if ("33333".equals(response.getResultCode())) {
            // The repeat button calls insertDoubleRecordInfo again, which restarts the operation
            // code and rebuilds the whole params map.
            OcftDrDialogUtil.getCommonDialog(
                    view,
                    response.getResultMsg(),
                    view.getResources().getString(R.string.ocft_dialog_repeat_button),
                    view.getResources().getString(R.string.ocft_dialog_neg_button),
                    new DialogInterface.OnClickListener() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {  // 按钮点击事件
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4079, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    ((Activity) view).finish();
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    insertDoubleRecordInfo();
                                    break;
                                default:
                            }
                        }
                    }).setCancelable(false);
        } else {
            // Unknown result codes end the flow with the server message.
            PAFFToast.showCenter(response.getResultMsg());
            finish();
        }
    }

    /**
     * 提交双录规则信息组装
     *
     * @return Map
     */
    private Map<String, Object> getInsertDoubleRecordParamsDetail() {
        // Builds the signed body for posting a new task from the SDK input params. It returns null
        // only when those input params are missing.
        hotfix.patch.proxy.PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3974, new Class[0], Map.class);
        if (patchResult.isSupported) {
            return (Map<String, Object>) patchResult.result;
        }
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        Map<String, Object> paramsList = new HashMap<>();
        if (inputParams == null) {
            return null;
        }
        boolean isFirstMainProduct = false;
        //组装默认产品数据
        if (inputParams.getProductList() == null || inputParams.getProductList().size() == 0) {
            List<ProductInfo> productList = new ArrayList<>();
            ProductInfo productInfo = new ProductInfo();
            productInfo.setIsMain("Y");
            // 是否是首期主险
            productInfo.setIsFirstMain("Y");
            productInfo.setPaymentNo(inputParams.getPaymentNo());
            productInfo.setEachPremium(inputParams.getEachPremium());
            productInfo.setPaymentPeriod(inputParams.getPaymentPeriod());
            productInfo.setInsurancePeriodType(inputParams.getInsurancePeriodType());
            productInfo.setInsurancePeriod(inputParams.getInsurancePeriod());
            productInfo.setProductType(inputParams.getProductType());
            productInfo.setProductName(inputParams.getProductName());
            if (!TextUtils.isEmpty(inputParams.getProductCode())) {
                productInfo.setProductCode(inputParams.getProductCode());
            }

            if (inputParams.getIsSaleDeathInsurance() != null) {
                productInfo.setSaleDeathInsurance(inputParams.getIsSaleDeathInsurance());
            }

            productList.add(productInfo);
            inputParams.setProductList(productList);
        }
        // 投保人年收入
        if (!TextUtils.isEmpty(inputParams.getApplicationRevenue())) {
            paramsList.put("applicationRevenue", inputParams.getApplicationRevenue());
        }
        // 被保人年收入
        if (!TextUtils.isEmpty(inputParams.getMainInsurantRevenue())) {
            paramsList.put("mainInsurantRevenue", inputParams.getMainInsurantRevenue());
        }
        // 其他被保人年收入
        if (!TextUtils.isEmpty(inputParams.getOtherInsurantRevenue())) {
            paramsList.put("otherInsurantRevenue", inputParams.getOtherInsurantRevenue());
        }

        // A second insured's fields are sent only when hasSecondInsurant is exactly "Y". Every
        // other value, null included, is sent as "N".
        if ("Y".equals(inputParams.getHasSecondInsurant())) {
            paramsList.put("hasSecondInsurant", inputParams.getHasSecondInsurant());
            paramsList.put("insSecondIdType", inputParams.getInsSecondIdType());
            paramsList.put("insSecondNo", inputParams.getInsSecondNo());
            paramsList.put("insSecondName", inputParams.getInsSecondName());
            paramsList.put("insSecondGender", inputParams.getInsSecondGender());
            paramsList.put("insSecondAge", inputParams.getInsSecondAge());
            paramsList.put("insSecondTel", inputParams.getInsSecondTel());
            paramsList.put("insSecondAddress", inputParams.getInsSecondAddress());
            paramsList.put("insSecondAppRelation", inputParams.getInsSecondAppRelation());
            paramsList.put("applyAndinsSecondIsOne", inputParams.getApplyAndinsSecondIsOne());
        } else {
            paramsList.put("hasSecondInsurant", "N");
        }
        //其他被保人
        if (TextUtils.isEmpty(inputParams.getHasOtherInsurant())) {
            paramsList.put("hasOtherInsurant", "N");
        } else {
            paramsList.put("hasOtherInsurant", inputParams.getHasOtherInsurant());
        }
        //其他被保人
        if ("Y".equals(inputParams.getHasOtherInsurant())) {
            paramsList.put("hasOtherInsurant", inputParams.getHasOtherInsurant());
            paramsList.put("otherInsuranIdType", inputParams.getOtherInsuranIdType());
            paramsList.put("otherInsurantNo", inputParams.getOtherInsurantNo());
            paramsList.put("otherInsurantAge", inputParams.getOtherInsurantAge());
            paramsList.put("otherInsurantGender", inputParams.getOtherInsurantGender());
            paramsList.put("otherInsurantName", inputParams.getOtherInsurantName());
            paramsList.put("otherInsurantBirthday", inputParams.getOtherInsurantBirthday());
            paramsList.put("otherInsurantIndustry", inputParams.getOtherInsurantIndustry());
            paramsList.put("otherInsurantTel", inputParams.getOtherInsurantTel());
            paramsList.put("otherInsurantAddress", inputParams.getOtherInsurantAddress());
            paramsList.put("otherToApplicationRelationShip", inputParams.getOtherToApplicationRelationShip());
            paramsList.put("otherToMainInsurantRelationShip", inputParams.getOtherToMainInsurantRelationShip());
        }
        // Sent only when the value is not the empty string.
        if (!inputParams.getisControlComplaintMoreThanTwo().equals("")) {
            paramsList.put("isControlComplaintMoreThanTwo", inputParams.getisControlComplaintMoreThanTwo());
        }
        paramsList.put("appId", inputParams.getAppId());
        // 保险公司统一代码
        paramsList.put("companyNo", inputParams.getCompanyNo());
        // 录制操作人所属机构号
        paramsList.put("orgCode", inputParams.getOrgCode());
        paramsList.put("businessNo", inputParams.getBusinessNo());
        paramsList.put("empName", inputParams.getEmpName());
        paramsList.put("empNo", inputParams.getEmpNo());
        paramsList.put("empIdType", inputParams.getEmpIdType());
        paramsList.put("empIdNo", inputParams.getEmpIdNo());
        paramsList.put("applicationName", inputParams.getApplicationName());
        paramsList.put("appIdType", inputParams.getApplicationIdType());
        paramsList.put("appIdNo", inputParams.getApplicationIdCardNo());
        if (!TextUtils.isEmpty(inputParams.getMainInsuranType())) {
            paramsList.put("mainInsuranIdType", inputParams.getMainInsuranType());
        }
        if (!TextUtils.isEmpty(inputParams.getMainInsuranNo())) {
            paramsList.put("mainInsuranIdNo", inputParams.getMainInsuranNo());
        }
        // 录制渠道
        paramsList.put("channelCode", inputParams.getChannelCode());
        // isNew is always "Y", since this body is only built for posting a task.
        paramsList.put("isNew", "Y");
        // 申请人是否同被保人
        paramsList.put("isSameOne", inputParams.getIsSameOne());
        // 双录地点
        if (!TextUtils.isEmpty(inputParams.getLocal())) {
            paramsList.put("drLocation", inputParams.getLocal());
        }
        // 是否获取全部定位信息
        String recordMode = inputParams.getRecordMode();
        // locationCode is sent only when record mode is "1", the location-before-rule switch is
        // "1" and a code is present.
        if ("1".equals(recordMode) && "1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)
                && !TextUtils.isEmpty(inputParams.getLocationCode())) {
            paramsList.put("locationCode", inputParams.getLocationCode());
        }
        //首期保费
        paramsList.put("firstPremium", inputParams.getFirstPremium());
        // 保险渠道
        paramsList.put("insuranceChannel", inputParams.getThrowChannel());
        //投被保人关系
        paramsList.put("appInsRelation", inputParams.getInsureRelative());
        // 投保人年龄
        paramsList.put("applicationAge", inputParams.getApplicationAge());
        // 被保人年龄
        paramsList.put("mainInsurantAge", inputParams.getMainInsurantAge());
        //投保人的生日
        if (inputParams.getInsureBirthDay() != null) {
            paramsList.put("applicationBirthday", inputParams.getInsureBirthDay());
        }
        //被保人的生日
        if (inputParams.getInsurerBirthDay() != null) {
            paramsList.put("mainInsurantBirthday", inputParams.getInsurerBirthDay());
        }
        paramsList.put("isControlRecord", inputParams.getIsControlRecord());
        paramsList.put("isBaofRecord", inputParams.getIsBaofRecord());
        paramsList.put("isSelfRec", inputParams.getIsSelfRec());
        // When applicationAge is present, ruleVersion comes from preferences with "1.0" as
        // default. Example: stored "2.0" on API 19 gives fileShowMode "1" and broadcastType "2".
        // Stored "1.0" gives broadcastType "1" and removes fileShowMode.
        if (inputParams.getApplicationAge() != null) {
            paramsList.put("ruleVersion", PaRecordedSPUtils.getString(getApplicationContext(), "select_rule_mode", "1.0"));
            // Android 5.0 以下使用 2.0 规则时 fileShowMode 固定为 1
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && "2.0".equals(paramsList.get("ruleVersion"))) {
                paramsList.put("fileShowMode", "1");
            } else {
                paramsList.put("fileShowMode", PaRecordedSPUtils.getString(getApplicationContext(), "file_show_mode"));
            }

            if ("1.0".equals(paramsList.get("ruleVersion"))) {
                paramsList.put("broadcastType", "1");
                paramsList.remove("fileShowMode");
            } else {
                //播报类型
                paramsList.put("broadcastType", "2");
            }
        } else {
            // With no applicationAge, the fixed rule version "1.0" with broadcast type "1" is
            // used, and no fileShowMode is sent.
            paramsList.put("ruleVersion", "1.0");
            paramsList.put("broadcastType", "1");

        }
        // 投保人性别
        paramsList.put("applicationGender", inputParams.getApplicatioGender());
        // appId "a001" marks sourceChannel "1". Every other appId sends "0".
        if ("a001".equals(inputParams.getAppId())) {
            //来源渠道
            paramsList.put("sourceChannel", "1");
        } else {
            paramsList.put("sourceChannel", "0");
        }
        paramsList.put("secondOrgName", inputParams.getSecondOrgName());
        paramsList.put("isSecondEmp", inputParams.getIsSecondEmp());
        paramsList.put("secondEmpIdType", inputParams.getSecondEmpIdType());
        paramsList.put("secondEmpIdNo", inputParams.getSecondEmpIdNo());
        paramsList.put("secondEmpName", inputParams.getSecondEmpName());
        if (!TextUtils.isEmpty(inputParams.getSecondEmpNo())) {
            paramsList.put("secondEmpNo", inputParams.getSecondEmpNo());
        }
        paramsList.put("insBeneType", inputParams.getInsBeneType());
        paramsList.put("insSecondBeneType", inputParams.getInsSecondBeneType());
        paramsList.put("applicationAddress", inputParams.getApplicationAddress());
        paramsList.put("applicationIndustry", inputParams.getApplicationIndustry());
        paramsList.put("applicationTel", inputParams.getApplicationTel());
        paramsList.put("mainInsurantIndustry", inputParams.getMainInsurantIndustry());
        paramsList.put("mainInsurantTel", inputParams.getMainInsurantTel());
        paramsList.put("mainInsurantAddress", inputParams.getMainInsurantAddress());
        paramsList.put("cashValue", inputParams.getCashValue());
        paramsList.put("barCode", inputParams.getBarCode());
        paramsList.put("recordMode", inputParams.getRecordMode());
        paramsList.put("getRuleRole", inputParams.getGetRuleRole());
        // Same rule as in initParams: drPeopleNum is left out when zero, but here it is put as a
        // number, not a string.
        if (CommonConstants.DR_PEOPLE_NUM != 0) {
            paramsList.put("drPeopleNum", CommonConstants.DR_PEOPLE_NUM);
        }
        if (!TextUtils.isEmpty(inputParams.getMainInsurantGender())) {
            paramsList.put("mainInsurantGender", inputParams.getMainInsurantGender());
        }
        //双录角色列表
        if (!TextUtils.isEmpty(CommonConstants.DR_ROLE_LIST)) {
            paramsList.put("drRoleList", CommonConstants.DR_ROLE_LIST);
        }
        // 操作人操作流程编码
        if (!TextUtils.isEmpty(OcftLogHttpUtil.getInstance().getOperationCode())) {
            paramsList.put("operationCode", OcftLogHttpUtil.getInstance().getOperationCode());
        }
        if (!StringUtil.isNullOrEmpty(inputParams.getPosType())) {
            paramsList.put("posType", inputParams.getPosType());
        }
        //投保录入系统区分
        if (!StringUtil.isNullOrEmpty(inputParams.getOperateFrom())) {
            paramsList.put("operateFrom", inputParams.getOperateFrom());
        }
        // 支持多音字时开启多音字控制
        if (CommonConstants.isSupportPolyphonic()) {
            paramsList.put("polyphonicControlSwitch", "ON");
        }

        // 新远程双录权限下，角色数多于2时提交角色组合
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority()) &&
                CommonConstants.RECORD_MODE_COMBINATION &&
                CommonConstants.DR_ROLE_NUM > 2) {
            // A role combination is sent only for new-remote authority "1" with combination mode
            // on and more than two roles, and only when RecordEndPersonCtr returns a non-empty
            // value.
            String executeRoleCombination = RecordEndPersonCtr.getInstance().getRoleCombination();
            if (!TextUtils.isEmpty(executeRoleCombination)) {
                paramsList.put("executeRoleCombination", executeRoleCombination);
            }
        }

        // These re-puts overwrite the same keys set above, and only when the value is non-empty.
        if (!TextUtils.isEmpty(inputParams.getApplicationAge())) {
            paramsList.put("applicationAge", inputParams.getApplicationAge());
        }
        if (!TextUtils.isEmpty(inputParams.getChannelCode())) {
            paramsList.put("channelCode", inputParams.getChannelCode());
        }
        //被保人名称
        if (!TextUtils.isEmpty(inputParams.getMainInsuranName())) {
            paramsList.put("mainInsurantName", inputParams.getMainInsuranName());
        }
        if (!TextUtils.isEmpty(inputParams.getToken())) {
            paramsList.put("token", inputParams.getToken());
        }
        if (!TextUtils.isEmpty(inputParams.getPhoneNo())) {
            paramsList.put("mobileNo", inputParams.getPhoneNo());
        }

        // The signature covers only the entries present at this point. productList, clauseList and
        // benesInfoList are added after it and are not part of the signed values.
        String sing = PaRecoredSignUtil.generateParamStr(paramsList, inputParams.getSceKey());
        PaLogger.d("initData: sing" + sing);
        paramsList.put("sign", sing);


        //如果就一个产品，直接设置
        if (inputParams.getProductList().size() == 1) {
            // First-main marking happens after signing and changes the product objects in place. A
            // single product is always marked first-main.
            inputParams.getProductList().get(0).setIsFirstMain("Y");
        } else {
            //第一个非03类型的主险设为首主险
            for (ProductInfo bi : inputParams.getProductList()) {
                // With several products, the first main product whose type is not "03" becomes
                // first-main. Example: [main/03, main/01] marks the second. [main/03, non-main]
                // finds nothing here, so the fallback loop marks the first.
                if ("Y".equals(bi.getIsMain()) && !"03".equals(bi.getProductType())) {
                    bi.setIsFirstMain("Y");
                    isFirstMainProduct = true;
                    break;
                }
            }
            //若没有，则第一个主险为首主险
            if (!isFirstMainProduct) {
                // Fallback: the first main product of any type. If no product is main, none is
                // marked.
                for (ProductInfo bi : inputParams.getProductList()) {
                    if ("Y".equals(bi.getIsMain())) {
                        bi.setIsFirstMain("Y");
                        break;
                    }
                }
            }
        }
        // 保险产品码表
        paramsList.put("productList", inputParams.getProductList());
        // 告知事项码表
        paramsList.put("clauseList", inputParams.getClauseList());
        // 受益人信息码表
        paramsList.put("benesInfoList", inputParams.getBenesInfoList());

        // The caller sends this map as the task-posting body. The three lists are the same objects
        // held by inputParams.
        return paramsList;
    }


    /**
     * 双录规则信息请求返回处理逻辑
     *
     * @param response         获取规则的封装类
     * @param inputParams      sdk 传入参数
     * @param context          上下文
     */
    private void procRuleResponse(PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData response,
                                  PaRecordedInputParams inputParams, Context context) {
        if (PatchProxy.proxy(new Object[]{response, inputParams, context}, this, changeQuickRedirect, false, 3997, new Class[]{PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, PaRecordedInputParams.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // "10006" and "10005" tell the SDK listener login must be redone, each with its own tip
        // constant, then release resources and close.
        if ("10006".equals(response.getResultCode())) {
            // 登录失效，重新登录
            PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_HAS_LOGGED);
            RecordTrack.endRecord("登录失效");
            exit();
        } else if ("10005".equals(response.getResultCode())) {
            // 登录失效，重新登录
            PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_TOKEN_FAILURE);
            RecordTrack.endRecord("登录失效");
            exit();
        } else if ("00000".equals(response.getResultCode())) {
            // mobileCapacity is parsed to an int and checked against free external storage. When
            // space is short, a toast is shown and the listener is not called.
            if (!PaRecoredFileUtil.isExternalStorageSpaceEnough(PaRecoredStringUtils.stringParseToInt(response.getMobileCapacity()))) {
                PAFFToast.showCenter(context.getString(R.string.parecorded_capacity_tip));
            } else if (mRecoredRecordListBean.isNewTaskThree()) {
                // 回传规则数据、当前页面与入参
                List<Object> arrayList = new ArrayList<>();
                // For isNewTaskThree the listener gets [this activity, inputParams] and the screen
                // stays open. The other path finishes it.
                arrayList.add(this);
                arrayList.add(inputParams);
                // Remote user ids are copied into the shared remoteUserId list only after the
                // listener has been called. The list was cleared at the start of initData.
                mWaitJoinStatusListener.onWaitJoinStatusSuccess(response, arrayList);
                //记录远端用户id
                CommonConstants.remoteUserId.addAll(mMeetingCallbackAdapter.getRemoteUserList());
            } else {
                // 回传规则数据与入参
                mWaitJoinStatusListener.onWaitJoinStatusSuccess(response, inputParams);
                CommonConstants.remoteUserId.addAll(mMeetingCallbackAdapter.getRemoteUserList());
                finish();
            }
        } else if ("14010".equals(response.getResultCode())) {//errcode==14010:双录任务已经存在
            // Unlike procResponse, the negative button here only dismisses and keeps the screen.
            // The positive button opens the waiting tab and calls exit.
            PaLogger.d("The record task has exist!!!");
            RecordTrack.recordError("双录任务已存在");
            OcftDrDialogUtil.getCommonDialog(
                    context, "双录任务已存在，系统为您跳转至双录任务列表",
                    context.getResources().getString(R.string.ocft_dialog_pos_button),
                    context.getResources().getString(R.string.ocft_dialog_neg_button),
                    new DialogInterface.OnClickListener() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {  // 按钮点击事件
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4049, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    Bundle args = new Bundle();
                                    args.putInt("home_index", PaRecordedHomeActivity.INDEX_WAIT_RECORD);
                                    Intent intent = new Intent(context, PaRecordedHomeActivity.class);
                                    intent.putExtras(args);
                                    context.startActivity(intent);
                                    exit();
                                    break;
                                default:
                            }
                        }
                    });
        } else {
            //  其他错误
            PAFFToast.showCenter(response.getResultMsg());
            // Other codes only show a toast and track the error. The screen remains and the button
            // can be pressed again.
            RecordTrack.recordError("获取双录规则失败");
        }
    }


    private void initMeetingCallbackAndRecordManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the three callbacks used by the engine: meeting events, video subscription and
        // engine login. It must run before initRecordManager, which passes mEngineLoginCallback,
        // and before procRuleResponse reads getRemoteUserList.
        mMeetingCallbackAdapter = new MeetingCallbackAdapter() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            /**
             * 有用户进入房间
             */
            @Override
            public void onInMeeting(String userId, PFMCUserType pfmcUserType) {
                if (PatchProxy.proxy(new Object[]{userId, pfmcUserType}, this, changeQuickRedirect, false, 4062, new Class[]{String.class, PFMCUserType.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInMeeting(userId, pfmcUserType);
                DrLogger.d("AUDIO_VIDEO", "新远程 | onInMeeting()，进入房间，userId = " + userId + ", pfmcUserType = " + pfmcUserType);
                // The button is enabled only when the adapter reports a remote join. Otherwise it
                // stays disabled.
                if (isRemoteInMeeting()) {
                    isAllMeeting = true;
                    nextButtonStatus(R.color.color_ffff6630, true);
                } else {
                    nextButtonStatus(R.color.color_8fff6630, false);
                }

                // Each role whose id matches this user is marked entered. Roles that do not match
                // get NO_CURRENT_ROLE from getMeetChangeStatusRole and are left as they were.
                judeRole(userId, new JudeRoleInterface() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void currentRole(boolean is, boolean isa, boolean isaa, boolean isaaa, boolean isaaaa) {
                        if (PatchProxy.proxy(new Object[]{new Byte(is ? (byte) 1 : (byte) 0), new Byte(isa ? (byte) 1 : (byte) 0), new Byte(isaa ? (byte) 1 : (byte) 0), new Byte(isaaa ? (byte) 1 : (byte) 0), new Byte(isaaaa ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4066, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        currentRoleStatus(ENTER, getMeetChangeStatusRole(is, AGENT), mAgentStatus, mAgentImage);
                        currentRoleStatus(ENTER, getMeetChangeStatusRole(isa, APPLICANT), mApplicationStatus, mApplicationImage);
                        currentRoleStatus(ENTER, getMeetChangeStatusRole(isaa, INSURER), mInsuranceStatus, mInsuranceImage);
                        currentRoleStatus(ENTER, getMeetChangeStatusRole(isaaaa, INSURER_SEC), mInsuranceSecStatus, mInsuranceSecImage);
                    }
                });
            }

            /**
             * 有用户离开房间
             */
            @Override
            public void onLeaveMeeting(String dstUserId, final HangupCode hangupCode) {
                if (PatchProxy.proxy(new Object[]{dstUserId, hangupCode}, this, changeQuickRedirect, false, 4060, new Class[]{String.class, HangupCode.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onLeaveMeeting(dstUserId, hangupCode);
                DrLogger.d("AUDIO_VIDEO", "新远程 | onLeaveMeeting()，离开房间，dstUserId = " + dstUserId + ", hangupCode = " + hangupCode);
                // Any leave disables the button, even if other parties remain in the room.
                isAllMeeting = false;
                judeRole(dstUserId, new JudeRoleInterface() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void currentRole(boolean is, boolean isa, boolean isaa, boolean isaaa, boolean isaaaa) {
                        if (PatchProxy.proxy(new Object[]{new Byte(is ? (byte) 1 : (byte) 0), new Byte(isa ? (byte) 1 : (byte) 0), new Byte(isaa ? (byte) 1 : (byte) 0), new Byte(isaaa ? (byte) 1 : (byte) 0), new Byte(isaaaa ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4065, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        currentRoleStatus(LEAVE, getMeetChangeStatusRole(is, AGENT), mAgentStatus, mAgentImage);
                        currentRoleStatus(LEAVE, getMeetChangeStatusRole(isa, APPLICANT), mApplicationStatus, mApplicationImage);
                        currentRoleStatus(LEAVE, getMeetChangeStatusRole(isaa, INSURER), mInsuranceStatus, mInsuranceImage);
                        currentRoleStatus(LEAVE, getMeetChangeStatusRole(isaaaa, INSURER_SEC), mInsuranceSecStatus, mInsuranceSecImage);
                    }
                });

                nextButtonStatus(R.color.color_8fff6630, false);

                // isLeaveMeeting lets only the first exception or multiple-login hangup show an
                // end dialog. Other hangup codes only update the rows.
                if (!isLeaveMeeting) {
                    if (HangupCode.PFMCHangupException.equals(hangupCode)) {
                        isLeaveMeeting = true;
                        RecordTrack.recordError("对端异常");
                        showEndRecordDialog("对端异常退出双录", "确定", false, "exception_record_video");
                    } else if (HangupCode.PFMCHangupMultipleLogins.equals(hangupCode)) {
                        isLeaveMeeting = true;
                        PaLogger.d("HangupCode.PFMCHangupMultipleLogins===========");
                        RecordTrack.recordError("用户多处登录被踢下线");
                        onStateException("用户多处登录被踢下线");
                    }
                }
            }

            @Override
            public void onPFMCErrCode(PFMCErrCode pfmcErrCode, String s) {
                if (PatchProxy.proxy(new Object[]{pfmcErrCode, s}, this, changeQuickRedirect, false, 4053, new Class[]{PFMCErrCode.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPFMCErrCode(pfmcErrCode, s);
                DrLogger.d("AUDIO_VIDEO", "新远程 | onPFMCErrCode(), pfmcErrCode = " + pfmcErrCode + ", s = " + s);
                // Room-join failures are reported through SpeechManager with operateType "1" and
                // the error code in operateResult, using the shared params map.
                if (pfmcErrCode.getCode() == PFMCErrCode.PFMCErrSuperMeetingJoinFailed.getCode() ||
                        pfmcErrCode.getCode() == PFMCErrCode.PFMCErrRoomJoinFailed.getCode() ||
                        pfmcErrCode.getCode() == PFMCErrCode.PFMCErrSuperMeetingNotExist.getCode()) {
                    RecordTrack.endRecord("等待加入房间失败");
                    params.put("operateType", "1");
                    params.put("operateResult", "加入房间失败,code = " + pfmcErrCode.getCode());
                    params.put("roomId", CommonConstants.ROOM_ID);
                    params.put("roomNo", CommonConstants.ROOM_NO);
                    SpeechManager.getInstance().reportOperate(params);
                }
                //  音视频通道断开连接
                if (200 == pfmcErrCode.getCode() || 201 == pfmcErrCode.getCode() || 202 == pfmcErrCode.getCode()) {
                    // Codes 200, 201 and 202 are treated as a disconnected audio/video channel and
                    // end the recording.
                    onStateException("音视频通道断开连接(" + pfmcErrCode.getCode() + ")");
                }
            }

            /**
             * 录制连接回调事件
             */
            @Override
            public void onState(int state, String peer, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(state), peer, msg}, this, changeQuickRedirect, false, 4052, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onState(state, peer, msg);
                // Any onState call sets this, whatever the state, so releaseRes later skips its
                // "exit room succeeded" report.
                isMeetStateException = true;
                // Only these three states open an end dialog, each with its own message. Other
                // states only set the flag above.
                if (state == 1102088) {
                    onStateException("用户多处登录被踢下线");
                } else if (state == 1102070) {
                    onStateException("网络发生异常（socket超时链接），请检查网络连接情况");
                } else if (state == 9900300) {
                    // 远程SDK初始化失败
                    onStateException("远程SDK初始化失败");
                }
            }

            /**
             * 本地视频帧
             */
            @Override
            public void onLocalVideoFrame(final String s, final VideoFrame videoFrame) {

            }

            /**
             * 远端视频帧
             */
            @Override
            public void onRemoteVideoFrame(String s, VideoFrame videoFrame) {
                if (PatchProxy.proxy(new Object[]{s, videoFrame}, this, changeQuickRedirect, false, 4054, new Class[]{String.class, VideoFrame.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onRemoteVideoFrame(s, videoFrame);
            }

            /**
             * 本地音频数据
             */
            @Override
            public void onLocalAudioSamples(byte[] bytes) {
                if (PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 4055, new Class[]{byte[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onLocalAudioSamples(bytes);
            }

            /**
             * 远端音频数据
             */
            @Override
            public void onRemoteAudioSamples(byte[] bytes) {
                if (PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 4056, new Class[]{byte[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onRemoteAudioSamples(bytes);
            }

            /**
             * 屏幕分享状态回调
             */
            @Override
            public void onScreenShare(String userId, boolean isOn) {

            }

            /**
             * 收到首个视频包的回调
             */
            @Override
            public void onFirstPacketReceivedVideo(String userId) {
                if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 4057, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFirstPacketReceivedVideo(userId);
            }

            /**
             * 通话质量监测
             */
            @Override
            public void onPFMCChatQuality(String dstUserId, PFMCChatQuality pfmcChatQuality) {
                if (PatchProxy.proxy(new Object[]{dstUserId, pfmcChatQuality}, this, changeQuickRedirect, false, 4058, new Class[]{String.class, PFMCChatQuality.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPFMCChatQuality(dstUserId, pfmcChatQuality);
            }

            /**
             * 本地关闭回调
             */
            @Override
            public void onLocalClose() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4061, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onLocalClose();
            }

            @Override
            public void onConnect() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4063, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onConnect();
                // On connect, playback of all remote audio and the microphone are both turned off.
                RemoteRecordManager.getInstance().setEnableAllReceiveAudio(false);
                RemoteRecordManager.getInstance().setMicrophoneState(false);
                // The local party is marked entered according to USER_TYPE. Values other than "1"
                // to "4" mark nothing.
                if ("1".equals(CommonConstants.USER_TYPE)) {
                    currentRoleStatus(ENTER, AGENT, mAgentStatus, mAgentImage);
                } else if ("2".equals(CommonConstants.USER_TYPE)) {
                    currentRoleStatus(ENTER, APPLICANT, mApplicationStatus, mApplicationImage);
                } else if ("3".equals(CommonConstants.USER_TYPE)) {
                    currentRoleStatus(ENTER, INSURER, mInsuranceStatus, mInsuranceImage);
                } else if ("4".equals(CommonConstants.USER_TYPE)) {
                    currentRoleStatus(ENTER, INSURER_SEC, mInsuranceSecStatus, mInsuranceSecImage);
                }

            }

            @Override
            public void onMessage(MessageData messageData) {

            }

            @Override
            public void onAttendeeListInMeeting(List<String> attendeeList) {
                if (PatchProxy.proxy(new Object[]{attendeeList}, this, changeQuickRedirect, false, 4059, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAttendeeListInMeeting(attendeeList);
                DrLogger.d("AUDIO_VIDEO", "新远程 | onAttendeeListInMeeting()，加入房间");
                PaLogger.e("进入房间");
                // Every attendee already in the room is checked, so a late joiner sees the parties
                // who arrived earlier.
                judeRole(attendeeList, new JudeRoleInterface() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void currentRole(boolean is, boolean isa, boolean isaa, boolean isaaa, boolean isaaaa) {
                        if (PatchProxy.proxy(new Object[]{new Byte(is ? (byte) 1 : (byte) 0), new Byte(isa ? (byte) 1 : (byte) 0), new Byte(isaa ? (byte) 1 : (byte) 0), new Byte(isaaa ? (byte) 1 : (byte) 0), new Byte(isaaaa ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4064, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        currentRoleStatus(ENTER, getMeetChangeStatusRole(is, AGENT), mAgentStatus, mAgentImage);
                        currentRoleStatus(ENTER, getMeetChangeStatusRole(isa, APPLICANT), mApplicationStatus, mApplicationImage);
                        currentRoleStatus(ENTER, getMeetChangeStatusRole(isaa, INSURER), mInsuranceStatus, mInsuranceImage);
                        currentRoleStatus(ENTER, getMeetChangeStatusRole(isaaaa, INSURER_SEC), mInsuranceSecStatus, mInsuranceSecImage);
                    }
                });
                // Reports the join with operateType "1" plus room id and number taken from the
                // shared constants.
                params.put("operateType", "1");
                params.put("operateResult", "加入房间成功");
                params.put("roomId", CommonConstants.ROOM_ID);
                params.put("roomNo", CommonConstants.ROOM_NO);
                SpeechManager.getInstance().reportOperate(params);

                if (isRemoteInMeeting()) {
                    isAllMeeting = true;
                    nextButtonStatus(R.color.color_ffff6630, true);
                } else {
                    nextButtonStatus(R.color.color_8fff6630, false);
                }
            }
        };
        videoSubscribeCallback = new VideoSubscribeCallback() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4068, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess();
                DrLogger.d("RECORDING", "音视频订阅成功");
                recordVideoExceptionLog("音视频订阅成功", TimeUtil.getTimeStr());
            }

            @Override
            public void onFailure(PFMCErrCode pfmcErrCode) {
                if (PatchProxy.proxy(new Object[]{pfmcErrCode}, this, changeQuickRedirect, false, 4067, new Class[]{PFMCErrCode.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(pfmcErrCode);
                String string = TimeUtil.getNewTimeStr();
                DrLogger.d("RECORDING", "错误码：" + pfmcErrCode.getCode());
                recordVideoExceptionLog("RemoteProblem", "音视频订阅与取消订阅错误：" + pfmcErrCode.getCode()+",时间："+string);
                // A subscription failure records a pre-warning with the code "E00110" and uploads
                // the RTC log under the time string taken above.
                PaPreWarnHttpUtil.getInstance().addPreWarn("E00110");
                RemoteRecordManager.getInstance().uploadRTClog("JoinVideoSub",string);
            }
        };
        mEngineLoginCallback = new RemoteRecordManager.EngineLoginCallBack() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4071, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Initialising and joining run only when the adapter is not already in a meeting,
                // so a repeated login success does not join twice.
                if (!mMeetingCallbackAdapter.isMeeting()) {
                    runOnUiThread(new Runnable() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4073, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The adapter and subscription callback are registered before
                            // joinMeeting, so the first meeting events reach them.
                            mRemoteRecordManager.initMeeting(
                                    mMeetingCallbackAdapter,
                                    videoSubscribeCallback);
                            // An empty room number only shows a toast. joinMeeting is still called
                            // with it.
                            if ((CommonConstants.ROOM_NO == null || CommonConstants.ROOM_NO.isEmpty())) {
                                PAFFToast.showBottom("房间号为空，暂时无法进行远程双录");
                            }
                            PaLogger.d("try to join meeting, roomid: " + CommonConstants.ROOM_NO);
                            mRemoteRecordManager.joinMeeting(CommonConstants.ROOM_NO, CommonConstants.ROOM_ID);

                        }
                    });
                }
            }

            @Override
            public void onError(final String userId, final String s) {
                if (PatchProxy.proxy(new Object[]{userId, s}, this, changeQuickRedirect, false, 4072, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                DrLogger.d("AUDIO_VIDEO", "新远程 | onError()，RTC SDK初始化失败，userId = " + userId + ", s = " + s);
                runOnUiThread(new Runnable() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4074, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Engine login failure only shows a toast with the SDK message. The screen
                        // stays open.
                        PAFFToast.showBottom("fail = " + s);
                    }
                });
            }
        };
        // The singleton is stored last. It is only used once initRecordManager runs after the
        // permission grant.
        mRemoteRecordManager = RemoteRecordManager.getInstance();
    }

    private void getUserType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In the new flow the role comes from CommonConstants.USER_TYPE and the id from the
        // matching task field. An unknown type leaves userId unchanged.
        if (CommonConstants.IS_NEW_REMOTE) {
            // 用户角色 1-代理人 2-投保人 3-被保人 4-第二被保人
            userType = CommonConstants.USER_TYPE;
            switch (userType) {
                case "1":
                    userId = mRecoredRecordListBean.getEmpIdNo();
                    break;
                case "2":
                    userId = mRecoredRecordListBean.getAppIdNo();
                    break;
                case "3":
                    userId = mRecoredRecordListBean.getMainInsuranIdNo();
                    break;
                case "4":
                    userId = mRecoredRecordListBean.getInsSecondNo();
                    break;
                default:
                    break;
            }
        } else {
            // The older flow only knows two sides: an insurance host acts as applicant ("2"), and
            // any other host as agent ("1").
            if (CommonConstants.HOST_TYPE ==
                    RemoteCertificationConstants.USER_TYPE_INSURANCE) {
                userType = "2";
                userId = mRecoredRecordListBean.getAppIdNo();
            } else {
                userType = "1";
                userId = mRecoredRecordListBean.getEmpIdNo();
            }
        }
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "等待各端加入", "新远程：" + CommonConstants.IS_NEW_REMOTE + "，用户类型：" + userType, TimeUtil.getTimeStr());
    }

    /**
     * 显示参会人员状态
     */
    private void showJoinMeetStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The new flow hides every non-agent row, then shows applicant, insured and second insured
        // only for roles RecordEndPersonCtr lists. The insured-one row stays hidden.
        if (CommonConstants.IS_NEW_REMOTE) {
            // 初始化双录等待页各角色的UI
            mApplicationLL.setVisibility(View.GONE);
            mInsuranceLL.setVisibility(View.GONE);
            mInsuranceOneLL.setVisibility(View.GONE);
            mInsuranceSecLL.setVisibility(View.GONE);

            if (RecordEndPersonCtr.getInstance().containsPortRoles("2")) {
                currentRoleStatus(WAIT, APPLICANT, mApplicationStatus, mApplicationImage);
                mApplicationLL.setVisibility(View.VISIBLE);
            }
            if (RecordEndPersonCtr.getInstance().containsPortRoles("3")) {
                currentRoleStatus(WAIT, INSURER_ONE, mInsuranceStatus, mInsuranceImage);
                mInsuranceLL.setVisibility(View.VISIBLE);
            }
            if (RecordEndPersonCtr.getInstance().containsPortRoles("4")) {
                currentRoleStatus(WAIT, INSURER_SEC, mInsuranceSecStatus, mInsuranceSecImage);
                mInsuranceSecLL.setVisibility(View.VISIBLE);
            }
        } else {
            // The older flow only resets the applicant row and keeps the layout's visibility.
            currentRoleStatus(WAIT, APPLICANT, mApplicationStatus, mApplicationImage);
        }
        // The agent row is always reset to waiting, in both flows.
        currentRoleStatus(WAIT, AGENT, mAgentStatus, mAgentImage);
    }

    private void currentRoleStatus(String meetStatus, String role, TextView textView, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{meetStatus, role, textView, imageView}, this, changeQuickRedirect, false, 3976, new Class[]{String.class, String.class, TextView.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // NO_CURRENT_ROLE means this callback does not concern the role, so text and image are
        // left untouched. An unknown status also changes nothing.
        if (!Objects.equals(role, NO_CURRENT_ROLE)) {
            switch (meetStatus) {
                case ENTER:
                    textView.setText(getString(R.string.wait_join_enter));
                    currentHeadImageStatus(role, imageView, true);
                    break;
                case LEAVE:
                    textView.setText(getString(R.string.wait_join_leave));
                    currentHeadImageStatus(role, imageView, false);
                    break;
                case WAIT:
                    textView.setText(getString(R.string.wait_join_waiting));
                    currentHeadImageStatus(role, imageView, false);
                    break;
                default:
            }
        }
    }

    private void currentHeadImageStatus(String role, ImageView imageView, boolean status) {
        if (PatchProxy.proxy(new Object[]{role, imageView, new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3977, new Class[]{String.class, ImageView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only ENTER lights the head image. LEAVE and WAIT both grey it.
        switch (role) {
            case AGENT:
                imageView.setImageResource(status ? R.drawable.head_img_agent_light : R.drawable.head_img_agent_gray);
                break;
            case APPLICANT:
                imageView.setImageResource(status ? R.drawable.head_img_applicant_light : R.drawable.head_img_applicant_gray);
                break;
            case INSURER:
            case INSURER_ONE:
            case INSURER_SEC:
                imageView.setImageResource(status ? R.drawable.head_img_insure_light : R.drawable.head_img_insure_gray);
                break;
            default:
        }
    }


    /**
     * 退出
     */
    private void exit() {
        // Releases resources, clears the new-remote constants, tracks the exit and finishes. The
        // static listener is then told of failure from onDestroy if it is set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 释放资源
        releaseRes();
        // 置空新远程的参数
        CommonConstants.resetNewRemoteParams();
        PaLogger.i("exit");
        RecordTrack.endRecord("退出");
        finish();
    }

    /**
     * 显示弹框，结束双录录制
     */
    private void showEndRecordDialog(String tipMsg, String buttonText, boolean isFinish, final String endStatus) {
        if (PatchProxy.proxy(new Object[]{tipMsg, buttonText, new Byte(isFinish ? (byte) 1 : (byte) 0), endStatus}, this, changeQuickRedirect, false, 4002, new Class[]{String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops the current RecordFlow step as soon as the dialog is shown, before the user taps.
        RecordFlow.getInstance().stopCurrent();
        OcftDrCommonDialog ocftDrCommonDialog = new OcftDrCommonDialog.Builder(this).setMessage(tipMsg)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4051, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // endStatus, for example "exception_record_video" or
                        // "cancel_record_video", is sent to JumpRecordManager before exit tears
                        // the screen down.
                        dialog.dismiss();
                        JumpRecordManager.notifyOnBack(endStatus);
                        exit();
                    }
                }).create();
        ocftDrCommonDialog.setCancelable(false);
        ocftDrCommonDialog.show();
    }

    private void recordVideoExceptionLog(String name, String value) {
        if (PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 4005, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Queues one upload log item of type "前端音视频信息类" with the given name and value.
        OcftLogDataBean.ItemList headLogData = new OcftLogDataBean.ItemList();
        headLogData.setItemName(name);
        headLogData.setItemValue(value);
        headLogData.setItemType("前端音视频信息类");
        OcftLogHttpUtil.getInstance().addUploadLogData(headLogData);
    }

    /**
     * 释放资源
     */
    private void releaseRes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the stop flag, destroys the engine and reports the exit unless a state exception
        // was seen. Pending speech work is cleared and pre-warnings are uploaded in all cases.
        hasStopRecord = true;
        if (mRemoteRecordManager != null) {
            mRemoteRecordManager.destroy();
            // The exit report goes through the same params map, so it also carries the location
            // and identity values collected earlier.
            if (!isMeetStateException) {
                params.put("operateType", "2");
                params.put("operateResult", "退出房间成功");
                SpeechManager.getInstance().reportOperate(params);
            }
        }
        SpeechManager.getInstance().clearPending();
        // 上传预警信息
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
        // Dropping the room callback means a room request started after this gets no callback from
        // this screen.
        remoteRequestCallback = null;
    }

    /**
     * 判断远端是否已加入房间
     *
     * @return boolean
     */
    private boolean isRemoteInMeeting() {
        hotfix.patch.proxy.PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4004, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // False until initMeetingCallbackAndRecordManager has created the adapter.
        if (mMeetingCallbackAdapter != null) {
            return mMeetingCallbackAdapter.isRemoteJoin();
        }
        return false;
    }

    private void nextButtonStatus(int intColor, boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{new Integer(intColor), new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4014, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The colour resource id is resolved here. The callers pair the bright colour with enabled
        // and the faded colour with disabled.
        mBtNextStep.setBackgroundColor(getResources().getColor(intColor));
        mBtNextStep.setEnabled(isEnabled);
    }

    public void loadRoomNoAndInitRecordManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initParams must run first so the request carries identity fields. The request is then
        // counted and sent with remoteRequestCallback, which continues to the permission step.
        initParams();
        QualityControl.getInstance().addGetRoomNoRequest();
        SpeechManager.getInstance().loadRoomNo(remoteRequestCallback, params);
    }

    private void onStateException(final String tipMsg) {
        if (PatchProxy.proxy(new Object[]{tipMsg}, this, changeQuickRedirect, false, 4001, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracks the error, then shows the end dialog on the UI thread, so callers on any thread
        // can use it.
        RecordTrack.recordError(tipMsg);
        runOnUiThread(new Runnable() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4050, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DrLogger.d("RECORDING", "新远程 | onStateException()，对端结束，tipMsg = " + tipMsg);
                showEndRecordDialog(tipMsg, "确定", false, "exception_record_video");
            }
        });
    }

    /**
     * 点击返回
     *
     * @return boolean
     */
    @Override
    public boolean onBack() {
        hotfix.patch.proxy.PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4000, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Back releases the engine and reports cancellation, then defers to the base class's back
        // handling for its return value.
        releaseRes();
        RecordTrack.endRecord("等待加入页面点击返回退出");
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "等待各端加入", "等待加入页面点击返回退出", TimeUtil.getTimeStr());
        JumpRecordManager.notifyOnBack("cancel_record_video");
        return super.onBack();
    }

    /**
     * 点击ActionBar，与onBack不同，所以复写该方法
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        hotfix.patch.proxy.PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3999, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Every menu item, including the toolbar arrow, does the same cleanup as back, closes the
        // screen and reports the event handled.
        releaseRes();
        RecordTrack.endRecord("等待加入页面点击返回退出");
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "等待各端加入", "等待加入页面点击返回退出", TimeUtil.getTimeStr());
        JumpRecordManager.notifyOnBack("cancel_record_video");
        finish();
        return true;
    }

    /**
     * 权限判断
     */
    private void checkPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "等待页 | 请求权限，PERMISSION_WAIT_JOIN");
        // Storage, camera and microphone are requested together under PERMISSION_WAIT_JOIN. Only a
        // grant leads on to initRecordManager.
        String[] permissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"};
        com.yanzhenjie.permission.AndPermission.with(this).requestCode(PERMISSION_WAIT_JOIN).permission(permissions).send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 3971, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理权限请求结果
        com.yanzhenjie.permission.AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new com.yanzhenjie.permission.PermissionListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantPermissions}, this, changeQuickRedirect, false, 4069, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Code 311 is the location request from checkLocationPermission;
                // PERMISSION_WAIT_JOIN is the media request from checkPermission. Other codes do
                // nothing.
                if (requestCode == 311) {
                    DrLogger.d("RECORDING", "等待页 | 权限请求成功，LOCATION_PERMISSION_NEW");
                    getLocationToStartRecord();
                } else if (requestCode == PERMISSION_WAIT_JOIN) {
                    DrLogger.d("RECORDING", "等待页 | 权限请求成功，PERMISSION_WAIT_JOIN");
                    initRecordManager();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), deniedPermissions}, this, changeQuickRedirect, false, 4070, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A location refusal stores the reject time, which later getPermissionTime checks
                // read, then shows the rejection dialog.
                if (requestCode == 311) {
                    DrLogger.d("RECORDING", "等待页 | 权限请求失败，LOCATION_PERMISSION_NEW");
                    PermissionUtil.savePermissionRejectTime(PaRecordWaitJoinActivity.this, deniedPermissions);
                    PermissionUtil.permissionErrorDialog(PaRecordWaitJoinActivity.this, getString(R.string.permission_loc_reject_tips), false);
                } else if (requestCode == PERMISSION_WAIT_JOIN) {
                    DrLogger.d("RECORDING", "等待页 | 权限请求失败，PERMISSION_WAIT_JOIN");
                    // A refused media permission ends the recording with "cancel_record_video".
                    showEndRecordDialog("没有权限无法录制视频，请点击“确定”退出，重新允许富尔使用权限后重试。", "确定", false, "cancel_record_video");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3967, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event is tracked after super.onCreate returns, and only when PatchProxy does not
        // take over.
        super.onCreate(savedInstanceState);
        //  埋点：远程双录进入等待页面
        RecordTrack.recordEvent("远程双录等待页面");
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clears the room id kept in the SDK singleton by the room callback.
        PaRecordedSDK.getInstance().setWaitJionRoomId(null);
        // shutdown lets a queued location task finish but accepts no new ones.
        if (executor != null) {
            executor.shutdown();
        }
        // Whenever the static listener is set, logs are uploaded and onWaitJoinStatusFail gets
        // this activity, however the screen was closed.
        if (mWaitJoinStatusListener != null) {
            OcftLogHttpUtil.getInstance().uploadLogData();
            mWaitJoinStatusListener.onWaitJoinStatusFail(this);
        }

    }

    private void showLoadingDialog(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4011, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("显示Loading对话框");
        // Nothing is shown once the activity is finishing or destroyed. If the dialog from
        // OcftDrDialogUtil is already showing, it is not shown again.
        if (!isFinishing() && !isDestroyed()) {
            loadingDialog = OcftDrDialogUtil.getLoadingDialog(this, title);
            if (loadingDialog.isShowing()) {
                return;
            }
            if (!isFinishing()) {
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }
    }

    /**
     * 隐藏提示框
     */
    public void hideLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("隐藏Loading对话框");
        // Dismisses and clears the reference so a second call only logs. While finishing, the
        // dialog is left alone.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        } else {
            PaLogger.d("hideLoadingDialog---> loadingDialog 为 null 未能关闭");
        }
    }

    /**
     * 显示弱控弹框
     */
    private void showWeakLocationControlDialog(String tipMsg) {
        if (PatchProxy.proxy(new Object[]{tipMsg}, this, changeQuickRedirect, false, 3995, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The weak control lets the user choose: "退出录制" ends with "cancel_record_video", while
        // "继续录制" goes on to the rule request.
        OcftDrCommonDialog ocftDrCommonDialog = new OcftDrCommonDialog.Builder(this).setMessage(tipMsg)
                .setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4044, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        JumpRecordManager.notifyOnBack("cancel_record_video");
                        exit();
                    }
                })
                .setNegativeButton("继续录制", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4043, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        perpareStartRecord();
                    }
                })
                .create();
        ocftDrCommonDialog.setCancelable(false);
        ocftDrCommonDialog.show();
    }

    private void perpareStartRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // New tasks, including isNewTaskThree, fetch rules through the SDK and procRuleResponse.
        // Existing tasks use the home-list rule request.
        if (mRecoredRecordListBean.isNewTask() || mRecoredRecordListBean.isNewTaskThree()) {
            // 获取双录规则
            PaRecordedSDK.getInstance().getRuleListManager(this, new GetRuleListCallBack() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object response, PaRecordedInputParams inputParams) {
                    if (PatchProxy.proxy(new Object[]{response, inputParams}, this, changeQuickRedirect, false, 4045, new Class[]{Object.class, PaRecordedInputParams.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The response is cast to the rule data type; procRuleResponse handles every
                    // result code.
                    procRuleResponse((PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData) response, inputParams, PaRecordWaitJoinActivity.this);
                }

                @Override
                public void onVerifySuccess(boolean isLogined, int errorCode) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isLogined ? (byte) 1 : (byte) 0), new Integer(errorCode)}, this, changeQuickRedirect, false, 4046, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A verify callback only shows a retry toast and tracks the error. The screen
                    // stays.
                    PAFFToast.showCenter("请求失败，请稍后重试");
                    RecordTrack.recordError("双录规则请求失败");
                }
            });
        } else {
            // 非新任务，通过任务列表方式获取规则
            if (mGetTokenAndRuleListRequest == null) {
                // Created once and reused on later button presses.
                mGetTokenAndRuleListRequest = new GetTokenAndRuleListRequest(this, mOperateFrom);
            }
            mGetTokenAndRuleListRequest.getHomeListRuleListManager(mRecoredRecordListBean, new HomeListGetRuleListCallBack() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4047, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Existing tasks pass the rule response with an empty string in place of input
                    // params, then close the screen.
                    mWaitJoinStatusListener.onWaitJoinStatusSuccess(response, "");
                    CommonConstants.remoteUserId.addAll(mMeetingCallbackAdapter.getRemoteUserList());
                    finish();
                }

                @Override
                public void onFail(String message, String errorCode) {
                    if (PatchProxy.proxy(new Object[]{message, errorCode}, this, changeQuickRedirect, false, 4048, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecordTrack.recordError(message);
                    // Token codes "10006" and "10005" send the user to login through the home-list
                    // presenter and exit. Other failures only show a toast.
                    if ("10006".equals(errorCode) || "10005".equals(errorCode)) {
                        PaRecoredHomeListPresenter.jumpToLoginForToken(errorCode);
                        exit();
                    } else {
                        // 其他的异常处理
                        PAFFToast.showCenter(message);
                    }
                }
            });
        }
    }

    /**
     * Callback for judeRole. The flags follow judeRole's order: agent, applicant, main insured,
     * main insured again, second insured.
     */
    public interface JudeRoleInterface {
        void currentRole(boolean is, boolean isa, boolean isaa, boolean isaaa, boolean isaaaa);
    }

    private void judeRole(List<String> attendeeList, JudeRoleInterface jri) {
        if (PatchProxy.proxy(new Object[]{attendeeList, jri}, this, changeQuickRedirect, false, 3986, new Class[]{List.class, JudeRoleInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checks each attendee on its own, so currentRole is called once per attendee id.
        for (int i = 0; i < attendeeList.size(); i++) {
            judeRole(attendeeList.get(i), jri);
        }
    }

    private void judeRole(String meetChangeUserId, JudeRoleInterface jri) {
        if (PatchProxy.proxy(new Object[]{meetChangeUserId, jri}, this, changeQuickRedirect, false, 3984, new Class[]{String.class, JudeRoleInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null user id is skipped. Otherwise each flag says whether that id contains the hashed
        // form of the task's id number for that role.
        if (null != meetChangeUserId) {
            // 判断userId中包含哪些角色
            jri.currentRole(
                    isHasCurrentRole(meetChangeUserId, mRecoredRecordListBean.getEmpIdNo()),
                    isHasCurrentRole(meetChangeUserId, mRecoredRecordListBean.getAppIdNo()),
                    isHasCurrentRole(meetChangeUserId, mRecoredRecordListBean.getMainInsuranIdNo()),
                    isHasCurrentRole(meetChangeUserId, mRecoredRecordListBean.getMainInsuranIdNo()),
                    isHasCurrentRole(meetChangeUserId, mRecoredRecordListBean.getInsSecondNo())
            );
        }
    }

    private boolean isHasCurrentRole(String dstUserId, String currentRole) {
        hotfix.patch.proxy.PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{dstUserId, currentRole}, this, changeQuickRedirect, false, 3985, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // An empty id number never matches, so a role the task does not have is never marked as
        // entered or left.
        if (!TextUtils.isEmpty(currentRole)) {
            // Substring match on the getRoleUserIdMd5 value, the same form initRecordManager uses
            // as the local login id.
            return dstUserId.contains(CommonConstants.getRoleUserIdMd5(currentRole));
        }
        return false;
    }

    private String getMeetChangeStatusRole(boolean is, String role) {
        // Turns a false match into NO_CURRENT_ROLE, which currentRoleStatus skips, so only matched
        // roles are redrawn.
        return !is ? NO_CURRENT_ROLE : role;
    }
}
