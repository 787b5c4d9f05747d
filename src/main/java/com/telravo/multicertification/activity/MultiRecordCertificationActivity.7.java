package com.telravo.multicertification.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.brirovan.remoterecordersdk.MeetingCallbackAdapter;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.OcftCommonConstants;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.telravo.multicertification.widget.MultiShareTitleView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.record.RecordEndPersonCtr;

import app.recording.location.CertificationListener;
import app.recording.location.LocationRecorder;
import app.recording.location.RecordUserRole;
import app.dialog2.RerecordDialogFragment;
import detect.HeartbeatTimer;
import app.recording.location.session.RecordSession;
import jalnoza.command.RecordFlow;
import app.face.listener.TimeListener;
import app.recording.location.session.message.callback.MessageCallback;
import app.recording.module.RecordModule;
import sdk.version.SdkVersion;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Remote dual-recording screen. It exchanges serial messages with the remote users, starts the
 * record flow once all of them reply, and decides on exit whether to upload the result or report
 * an error.
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, TimeListener, OnIgnoreListener, OnStateListener, MessageCallback, LocationRecorder.LocationSender {
    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;
    public static CertificationListener callback;
    public static String recordKey;
    public RecordSession recordSession;
    public String certificationType;
    public boolean hasShareRole;
    public String exitTipMessage;
    public CertificationResult certificationResult;	//返回结果类
    public MessageData.NodeCommandObj nodeCommand;
    public MessageData.AIResultObj aiResult;
    public Context appContext;
    public MessageData.SerialCallback serialCallback;
    public LinearLayoutCompat bottomBar2;
    public MeetingCallbackAdapter meetingCallback;
    public AppCompatTextView finishRecordTitle;
    public String roomNo;
    public AppCompatTextView finishButton;
    public boolean agentFlag;
    public OcftVolumeChangeObserver volumeObserver; //音量变化监听
    public MultiShareTitleView shareTitleView;
    public MultiLocalTitleView localTitleView;
    public TextView additionalRecordText;	//提示文本
    public Map<String, String> recordParams;
    public String orderNo;
    public VoiceTipTxtView voiceTipView;	//语音提示控件
    public ExecutorService executor;
    public ImageView statusImage;
    public RecyclerView recyclerView;
    public HostRecorder hostController;
    public boolean confirmPending = false;
    public boolean cameraOpened = false;
    public byte[] imageBytes = null;
    public boolean flowType;
    public RecordModule recordModule;
    public volatile boolean stopRequested;
    public boolean identityCheckMode;
    public boolean agentLicenseChecked;
    public int exchangeCount;

    // 执行下一个串行操作
    public void dispatchSerialCallback(MessageData.SerialCallback callback) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{callback}, this, patchChange, false, 1264, new Class[] { MessageData.SerialCallback.class }, Void.TYPE).isSupported) return;

        if (hostController != null) {
            hostController.startSerialSend(callback);
        } else if (callback != null) {
            callback.serialExecute();
        }
    }


    public void showRecordNodesList() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1247, new Class[0], Void.TYPE).isSupported) return;
        RecordTrack.recordEvent("双录环节展示");
        DrLogger.d("RECORDING", "新远程 | showRecordNodesList()，展示环节列表");
        runOnUiThread(new Runnable(){
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1464, new Class[0], Void.TYPE).isSupported) return;
                // All view and state changes here must run on the UI thread, so the work is posted
                // through runOnUiThread.
                setNodeListPending(MultiRecordCertificationActivity.this, false);
                MultiRecordCertificationActivity.this.localTitleView.nextButton.setVisibility(View.GONE);
                // Marks the node-list stage. certificationResultShow later sets "5" for the
                // finished stage.
                OcftCommonConstants.recordState = "3";
                MultiRecordCertificationActivity.refreshRecordNodes(MultiRecordCertificationActivity.this);

                // Only the default user type sees the process list and sends the "15" point-show
                // message.
                if (RecordUserRole.getInstance().isDefaultUserType()) {
                    MultiRecordCertificationActivity.this.localTitleView.processListContainer.setVisibility(View.VISIBLE);
                    MessageData.PointShowObj pointShowObj = new MessageData.PointShowObj();
                    sendMessage2(pointShowObj, "15", null, null, null);
                }
            }
        });
    }


    public final QualityResult.RemoteRecordAIResult convertAIResult(QualityResult.AIResult aiResult) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[] { aiResult }, this, patchChange, false, 1256, new Class[] {
                QualityResult.AIResult.class
        }, QualityResult.RemoteRecordAIResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.RemoteRecordAIResult) patchResult.result;
        }
        // Only the check result and the employee check result are carried over. A null aiResult
        // throws here.
        QualityResult.RemoteRecordAIResult remoteResult = new QualityResult.RemoteRecordAIResult();
        remoteResult.setCheckResult(aiResult.getCheckResult());
        remoteResult.setEmpCheckResult(aiResult.getEmpCheckResult());
        return remoteResult;
    }

    //显示远端分享屏幕
    public final void showShareView() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1243, new Class[0], Void.TYPE).isSupported) return;

        runOnUiThread(new Runnable() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1460, new Class[0], Void.TYPE).isSupported) return;

                PaLogger.d("showShareView--显示远端分享屏幕");
                // Hides the top layout and shows the root and renderer views, so the remote share
                // fills the screen while the local record render view is hidden.
                getTopLayout(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                getRootLayout(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                getRendererView(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                getRendererRecordView(MultiRecordCertificationActivity.this).setVisibleRenderView(View.GONE);
            }
        });
    }


    public final void startRecordExchange() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1197, new Class[0], Void.TYPE).isSupported) return;
        exchangeCount = 0;
        String startTime = TimeUtil.getTimeStr(); //获取开始录制时间
        MessageData.ExchangeInfo exchange = new MessageData.ExchangeInfo();
        // The content is a comma-separated key:value list, for example "version:<sdk
        // version>,startT:<start time>,appType:2".
        exchange.setSenderType(CommonConstants.USER_TYPE)
                .setContent("version:" + AppUtil.getSdkVersion() + ",startT:" + startTime + ",appType:2");
        sendMessage2(exchange, "39", null, null, new MessageData.SerialCallback() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void serialExecute() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1433, new Class[0], Void.TYPE).isSupported) return;

                setFaceStatus(MultiRecordCertificationActivity.this, getFaceStatus(MultiRecordCertificationActivity.this) + 1);
                // 所有远端用户都已回复后才开始录制
                if (getFaceStatus(MultiRecordCertificationActivity.this) == getRecordManager(MultiRecordCertificationActivity.this).getRemoteList().size()) {
                    // An order number of exactly "N" runs the end-command flow with flowType true.
                    // Any other value, including null, runs the normal start with flowType false.
                    if ("N".equals(getOrderNo(MultiRecordCertificationActivity.this))) {
                        setFlowType(MultiRecordCertificationActivity.this, true);
                        RecordFlow.getInstance().startEndCommand();
                    } else {
                        setFlowType(MultiRecordCertificationActivity.this, false);
                        RecordFlow.getInstance().start();
                    }
                    setPaused(MultiRecordCertificationActivity.this, true);
                    // The heartbeat timer is created only when the switch is exactly "ON", so an
                    // unset switch means no heartbeat.
                    if ("ON".equals(CommonConstants.ONLINE_USER_LIMIT_SWITCH)) {
                        setRecordPresenter(MultiRecordCertificationActivity.this, new HeartbeatTimer(CommonConstants.HEARTBEAT_TIME));
                        getRecordPresenter(MultiRecordCertificationActivity.this).start();
                    }
                }
            }
        });
        // This is logged right after the send is queued, before any reply arrives, so it records
        // the request time, not the actual recording start.
        recordVideoExceptionLog("开始录制时间", startTime);
    }


    public final void showStartRecordDialog() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1248, new Class[0], Void.TYPE).isSupported) return;
        OcftDrCommonDialog drCommonDialog = new OcftDrCommonDialog.Builder(MultiRecordCertificationActivity.this.appContext)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, patchChange, false, 1466, new Class[] {
                                DialogInterface.class, int.class
                        }, Void.TYPE).isSupported) return;
                        dialog.dismiss();
                        dispatchPrepareRecorder(MultiRecordCertificationActivity.this);
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, patchChange, false, 1465, new Class[] {
                                DialogInterface.class, int.class
                        }, Void.TYPE).isSupported) return;
                        //执行取消操作
                        dialog.dismiss();
                    }
                })
                .setMessage("您即将正式开始双录，请按照系统引导进行双录视频的录制")
                .create();
        // The dialog cannot be cancelled, so it closes only through a button. "返回" just dismisses
        // it and does not prepare the recorder.
        drCommonDialog.setCancelable(false); //对话框不可取消
        drCommonDialog.show();
    }

    /**
     * 中断录制并退出页面
     * @param reasonMsg
     */
    public void breakRecord(final String reasonMsg) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { reasonMsg }, this, patchChange, false, 1208, new Class[] {
                String.class
        }, Void.TYPE).isSupported) return;
        DrLogger.d("RECORDING", "新远程 | breakRecord()，中断录制，reasonMsg = " + reasonMsg);
        if (shareTitleView != null) {
            shareTitleView.release();
        }
        // The exit reason is queued into the log batch before uploadLogData runs further down, so
        // this item is included in that upload.
        OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
        itemList.setItemName("退出双录");
        itemList.setItemValue(reasonMsg);
        itemList.setItemRemark("App=示例,SDKVersion = 37.0.1 ,rtcSDK=2.23.3.07121456,科技SDK版本号=" + SdkVersion.getVersion());
        itemList.setItemType("前端操作异常类");
        OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
        // Recording is stopped before the listener hears error code 1000 and before the page
        // finishes.
        onRecordStopped(true);
        if (callback != null) {
            callback.onCertificationError(this, 1000);
        }

        OcftLogHttpUtil.getInstance().uploadLogData();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
        //关闭当前页面
        finish();
    }

    public final void runOnBackgroundThread(Runnable runnable) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { runnable }, this, patchChange, false, 1260, new Class[] {
                Runnable.class
        }, Void.TYPE).isSupported) return;
        // The executor is created lazily on first use. A single thread runs submitted tasks one at
        // a time, in submission order. A null runnable still creates the executor but submits
        // nothing.
        if (executor == null) {
             executor = Executors.newSingleThreadExecutor();
        }
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    public final void checkUsersInRoom() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1162, new Class[0], Void.TYPE).isSupported) return;
        // Does nothing when there is no meeting callback. The loop stops at the first user id that
        // fails a check, so only one toast is shown.
        if (meetingCallback != null) {
            if (meetingCallback.getOpenCameraUserList().size() > 0) {
                Iterator remoteUserIterator = meetingCallback.getOpenCameraUserList().iterator();
                String remoteUserId; // 远端视频的用户Id
                while (remoteUserIterator.hasNext()) {
                    remoteUserId = (String) remoteUserIterator.next();
                    PaLogger.d("remoteUserId" + remoteUserId);
                    PaLogger.d("CommonConstants.APPLICANT_USER_ID" + CommonConstants.APPLICANT_USER_ID);
                    PaLogger.d("CommonConstants.INSURED_USER_ID" + CommonConstants.INSURED_USER_ID);
                    if (!remoteUserId.contains(CommonConstants.APPLICANT_USER_ID)) {
                        RecordTrack.recordError("投保人未进入房间，暂时不能进行下一步");
                        PAFFToast.showBottom("投保人未进入房间，暂时不能进行下一步");
                        return;
                    } else if (!remoteUserId.contains(CommonConstants.INSURED_USER_ID)) {
                        RecordTrack.recordError("被保人未进入房间，暂时不能进行下一步");
                        PAFFToast.showBottom("被保人未进入房间，暂时不能进行下一步");
                        return;
                    }
                }
            }else {
                // No camera users yet. The message depends on the expected headcount. Counts other
                // than 2 or 3 show nothing.
                if (CommonConstants.DR_PEOPLE_NUM == 2) {
                    RecordTrack.recordError("投保人未进入房间，暂时不能进行下一步");
                    PAFFToast.showBottom("投保人未进入房间，暂时不能进行下一步");
                } else if (CommonConstants.DR_PEOPLE_NUM == 3) {
                    RecordTrack.recordError("投被保人未进入房间，暂时不能进行下一步");
                    PAFFToast.showBottom("投被保人未进入房间，暂时不能进行下一步");
                }
            }
        }
    }

    public final void certificationResultShow() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1201, new Class[0], Void.TYPE).isSupported) return;
        statusImage.setImageResource(R.drawable.dr_ic_recorded); //显示录制完成图标
        additionalRecordText.setVisibility(View.GONE);
        findViewById(R.id.ok_complete).setVisibility(View.GONE);
        voiceTipView.setVisibility(View.GONE);
        OcftCommonConstants.recordState = "5";
        // The re-record entry is offered only when every node has been recorded. Otherwise only
        // the finish button is wired.
        if (QualityResultControl.getInstance().isRecordAllNode()) {
            bottomBar2.setVisibility(View.VISIBLE);
            // On tablets the bar fills its parent, with a right margin and centred content.
            if (ScreenUtil.isTablet(this)) {
                LinearLayout.LayoutParams lpBottomBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lpBottomBar.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.ocft_dp_270), 0);
                bottomBar2.setLayoutParams(lpBottomBar);
                bottomBar2.setGravity(Gravity.CENTER);
            }
            finishRecordTitle.setVisibility(View.VISIBLE); //双录重录
            finishRecordTitle.setOnClickListener(new ocftDrMultiClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void onMultiClick(View v) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { v }, this, patchChange, false, 1438, new Class[] {
                            View.class
                    }, Void.TYPE).isSupported) return;
                    RerecordDialogFragment rerecordDialogFragment = RerecordDialogFragment.newInstance();
                    rerecordDialogFragment.show(getFragmentManager(), "recordDialog");
                    rerecordDialogFragment.setListener(new DialogButtonHandler());
                }
            });
            finishButton.setOnClickListener(new ocftDrMultiClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void onMultiClick(View v) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { v }, this, patchChange, false, 1439, new Class[] {
                            View.class
                    }, Void.TYPE).isSupported) return;
                    RecordTrack.recordEvent("点击确认完成");
                    // While a confirmation is pending, further taps are ignored, so the finish
                    // message is not sent twice.
                    if (isConfirmPending(MultiRecordCertificationActivity.this)) {
                        return;
                    }

                    // When a meeting callback exists and the readiness check passes, a "1" finish
                    // message goes to the remote users and a loading dialog waits for them.
                    // Otherwise the recording finishes locally.
                    if (getMeetingCallback(MultiRecordCertificationActivity.this) != null && invokeReadinessCheck(MultiRecordCertificationActivity.this) ) {
                        showLoadingDialog("代理人发送确认完成给投被保人...");
                        MessageData.FinishObj f3 = new MessageData.FinishObj().setFinish("1");//代理人已经确认完成,发送确认完成给投被保人（投保人与被保人）
                        sendMessage2(f3, "1", null, null, null);
                    }else{
                        finishRecording();
                    }
                }
            });
        } else {
            finishRecordTitle.setVisibility(View.GONE); //双录重录
            finishButton.setOnClickListener(new ocftDrMultiClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void onMultiClick(View v) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { v }, this, patchChange, false, 1440, new Class[] {
                            View.class
                    }, Void.TYPE).isSupported) return;
                    RecordTrack.recordEvent("点击确认完成");
                    // Same guard as the all-nodes branch: taps are ignored while a confirmation is
                    // pending.
                    if (isConfirmPending(MultiRecordCertificationActivity.this)) {
                        return;
                    }

                    if (getMeetingCallback(MultiRecordCertificationActivity.this) != null && invokeReadinessCheck(MultiRecordCertificationActivity.this) ) {
                        showLoadingDialog("代理人发送确认完成给投被保人...");
                        MessageData.FinishObj f3 = new MessageData.FinishObj().setFinish("1");//代理人已经确认完成,发送确认完成给投被保人（投保人与被保人）
                        sendMessage2(f3, "1", null, null, null);
                    }else{
                        finishRecording();
                    }
                }
            });
        }
    }

    // 根据城市管控标识和当前角色决定上传录制结果还是报错返回
    public final void checkCurrentRole(int code) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { new Integer(code) }, this, patchChange, false, 1186, new Class[] {
                int.class
        }, Void.TYPE).isSupported) return;
        // The location code is overwritten before any branch, so both the upload and the error
        // paths see this placeholder.
        recordParams.put("locationCode", "无法获取到地理位置");
        String userType = CommonConstants.USER_TYPE;
        PaLogger.i("MultiRecordCertificationActivity---- " + CommonConstants.getIsCityControl());
        // These checks are separate ifs, not else-ifs. The values differ, so at most one branch
        // runs. An empty or null flag uploads the result. Any value not listed here neither
        // uploads nor calls errorBack.
        if ("Y".equals(CommonConstants.getIsCityControl()) || "isCityControl".equals(CommonConstants.getIsCityControl()) || TextUtils.isEmpty(CommonConstants.getIsCityControl())) {
            uploadRecordResult();
        }
        if ("N".equals(CommonConstants.getIsCityControl())) {
            // With flag "N", only user types "3" or "4" upload, and only when roles "1" and "2"
            // are not both present. Every other case returns the error code.
            if (("3".equals(userType) || "4".equals(userType)) && !RecordEndPersonCtr.getInstance().portHasRoles("1", "2")) {
                uploadRecordResult();
            } else {
                errorBack(code);
            }
        }
        if ("N1".equals(CommonConstants.getIsCityControl())) {
            // With flag "N1", only user type "2" uploads, and only when neither role pair
            // ("1","3") nor ("1","4") is present.
            if ("2".equals(userType) && !RecordEndPersonCtr.getInstance().portHasRoles("1", "3") && !RecordEndPersonCtr.getInstance().portHasRoles("1", "4")) {
                uploadRecordResult();
            } else {
                errorBack(code);
            }
        }
        if ("N2".equals(CommonConstants.getIsCityControl())) {
            // With flag "N2", only user type "1" uploads, and only when neither role pair
            // ("2","3") nor ("2","4") is present.
            if ("1".equals(userType) && !RecordEndPersonCtr.getInstance().portHasRoles("2", "3") && !RecordEndPersonCtr.getInstance().portHasRoles("2", "4")) {
                uploadRecordResult();
            } else {
                errorBack(code);
            }
        }
        if ("N3".equals(CommonConstants.getIsCityControl())) {
            errorBack(code);
        }
    }

}
