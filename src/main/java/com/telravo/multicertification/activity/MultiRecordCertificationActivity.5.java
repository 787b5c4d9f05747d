package com.telravo.multicertification.activity;

import android.media.projection.MediaProjection;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.recording.location.LocationRecorder;
import app.recording.location.RecordUserRole;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RecordTimer;
import app.facecompare.RemoteFaceRecorder;
import app.face.listener.ResponseListener;
import app.face.listener.TimeListener;
import app.message.RemoteMessageHandler;
import app.message.callback.MessageCallback2;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.certauth.CerAuthResultCallBack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.control.view.JalnoZaView;
import com.telravo.multicertification.control.view.FileShowView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.dialogfgt.CerAuthDialogFgt;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.result.UserLocationResult;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;
import com.pingan.location.HostLocationManager;
import com.pingan.record.RecordEndPersonCtr;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Agent-side screen for a multi-party remote recording. It asks each sharing role in turn to share
 * its screen, builds the per-role location results, and runs the certificate-auth exchange with
 * the other ends.
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {

    public static ChangeQuickRedirect patchChange;

    /**
     * Index into RecordConfigHolder.getShareUserIds() of the role currently asked to share its
     * screen. onConnected bounds-checks it before use; handleRoleMessage advances it.
     */
    public int currentRoleIndex;
    public ImageView backIcon;
    public TextView statusTextView;
    public RemoteFaceRecorder recordController;
    public FrameLayout overlayFrame;
    public RelativeLayout rootLayout;
    public MediaProjection mediaProjection;
    public RemoteMessageHandler detectionSession;
    public ResponseListener audioModule;
    public RemoteRecordManager remoteRecordManager2;
    public Map<String, String> recordParams;
    public TextView guideTextView;
    public String roomNo;
    public float displayScale;
    public String roomId;
    public LinearLayout jalnoZaLayout;
    public int countdownSeconds;
    public ImageView closeImage;
    public String lastSharedText;
    public FullScreenMediaMuxer screenMuxer;

    //各地理标签的结果，有没有定位异常
    public boolean agentLocationFailed;
    /**
     * These flags are written only by updateLocationFlags and read by addUnpassLocationResults, so
     * a role already reported as "03" is not also reported as "02".
     */
    public boolean applicantLocationFailed;
    public boolean insuredLocationFailed;
    public HostLocationManager locationManager;
    public boolean insured2LocationFailed;

    public int audioLevel;
    /**
     * Holds one entry per role with an abnormal location. updateLocationFlags clears it and
     * refills it, and addUnpassLocationResults then appends to it.
     */
    public ArrayList<UserLocationResult> locationList = new ArrayList<>();
    public boolean isBackEnabled = false;
    public boolean roleShareRequested = false;
    public boolean isFaceMatched = false;
    public boolean beforeRecordShown = false;
    public boolean shareScreenStarted = false;
    public boolean jalnoZaShowing = false;
    public byte[] imageBytes = null;
    public boolean isRecordPrepared;
    public boolean dialogSuppressed;
    public volatile boolean isStopping;
    public long startTimeMillis;

    public final void onConnected() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The screen request is message id "11", built as GetScreenObj with stop set to "1". The
        // same message is built in handleRoleMessage for the next role.
        MessageData.GetScreenObj getScreenObj = new MessageData.GetScreenObj();
        getScreenObj.setStop("1");
        List<String> shareUserIds = RecordConfigHolder.getInstance().getShareUserIds();
        // The size check keeps a null list or an index past the last sharing role from throwing.
        // In either case nothing is sent and no loading text is shown.
        if (shareUserIds != null && currentRoleIndex < shareUserIds.size()) {
            String currentshareid = shareUserIds.get(currentRoleIndex);
            sendMessage2(getScreenObj, "11", currentshareid, null, null);
            // 更新 loading 文案（如当前正等待“投保人”）
            showLoadingDialog(getString(R.string.wait_role_sharescreen,
                    RecordConfigHolder.getInstance().getRoleNameByUserId(currentshareid)));
        }
    }

    public void sendMessage2(MessageData.MessageCommonObj mesageType, String messageId,
                             String dstUserId, String requestId, MessageData.SerialCallback callback) {
        if (PatchProxy.proxy(new Object[]{mesageType, messageId, dstUserId, requestId, callback},
                this, patchChange, false, 1240, new Class[]{
                        MessageData.MessageCommonObj.class, String.class,
                        String.class, String.class, MessageData.SerialCallback.class
                }, Void.TYPE).isSupported) {
            return;
        }
        // Every outgoing message goes through detectionSession. A null requestId and callback
        // means the sender gets no serialExecute for that message.
        detectionSession.sendToRemotes(mesageType, messageId, dstUserId, requestId, callback);
    }

    public final void showJalnoZaControl(Command command, JalnoZaView jalnoZaView) {
        if (PatchProxy.proxy(new Object[]{command, jalnoZaView}, this, patchChange, false, 1229,
                new Class[]{Command.class, JalnoZaView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Message id "10" carries the chapter and command indexes as strings. The view is made
        // visible only in serialExecute, after the send is processed, and it is bound to
        // accessCurrentCommand rather than to the command argument.
        sendMessage2(new MessageData.NodeCommandObj().setPoint("" + command.getChapterIndex())
                        .setCmd("" + command.getCommandIndex()), "10", null,
                RecordUserRole.getInstance().getCurrentUserId(),
                new MessageData.SerialCallback() {
                    public static ChangeQuickRedirect patchChange;

                    @Override
                    public void serialExecute() {
                        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1453, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PaLogger.i("ShowAirSigControlListener serialExecute!");
                        jalnoZaView.setVisibility(View.VISIBLE);
                        jalnoZaView.bindCommand(MultiRecordCertificationActivity.accessCurrentCommand(
                                MultiRecordCertificationActivity.this));
                        MultiRecordCertificationActivity.this.onControlViewShown();
                    }
                });
    }

    public final void showFileControl(Command command, FileShowView fileShowView) {
        if (PatchProxy.proxy(new Object[]{command, fileShowView}, this, patchChange, false, 1227,
                new Class[]{Command.class, FileShowView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Follows the same "10" send-then-show order as showJalnoZaControl, here for the file
        // view.
        sendMessage2(new MessageData.NodeCommandObj().setPoint("" + command.getChapterIndex())
                        .setCmd("" + command.getCommandIndex()), "10", null,
                RecordUserRole.getInstance().getCurrentUserId(),
                new MessageData.SerialCallback() {
                    public static ChangeQuickRedirect patchChange;

                    @Override
                    public void serialExecute() {
                        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1451, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PaLogger.i("agent ShowFileControlListener !");
                        fileShowView.setVisibility(View.VISIBLE);
                        fileShowView.bindCommand(MultiRecordCertificationActivity.accessCurrentCommand(
                                MultiRecordCertificationActivity.this));
                        MultiRecordCertificationActivity.this.onControlViewShown();
                    }
                });
    }

    public final void handleRoleMessage(Object message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchChange, false, 1141, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        //代理人收到消息然后再发送其他角色共享屏幕
        if (message instanceof MessageData) {
            MessageData messageData = (MessageData) message;
            String content = messageData.getContent();
            String currentMessageDstUserId = messageData.getDstUserId();
            PaLogger.i("---代理人接收到消息BeforeCloseSharScreen = 24 onMessage content=" + content);
            PaLogger.i("---代理人接收到消息BeforeCloseSharScreen = currentMessageDstUserId=" + currentMessageDstUserId);

            // Only acts while a role-share round is running. Both flags are cleared when the last
            // role has answered, so messages that arrive after that are ignored.
            if (shareScreenStarted && roleShareRequested) {
                List<String> shareUserIds = RecordConfigHolder.getInstance().getShareUserIds();
                for (int j = 0; j < shareUserIds.size(); j++) {
                    if (currentMessageDstUserId.contains(shareUserIds.get(j))) {
                        // With ids [A, B, C], a message for B raises currentRoleIndex and asks C
                        // to share. A message for C is the last one: the flags are reset, the node
                        // list is shown and the loading dialog is closed.
                        if (j >= shareUserIds.size() - 1) {
                            shareScreenStarted = false;
                            roleShareRequested = false;
                            isFaceMatched = false;
                            showRecordNodesList2();
                            hideLoadingDialog();
                            return;
                        }
                        currentRoleIndex++;
                        isFaceMatched = true;
                        roleShareRequested = true;
                        showLoadingDialog(getString(R.string.wait_role_sharescreen, RecordConfigHolder.getInstance().getRoleNameByUserId(shareUserIds.get(j + 1))));
                        MessageData.GetScreenObj getScreenObj = new MessageData.GetScreenObj();
                        getScreenObj.setStop("1");
                        sendMessage2(getScreenObj, "11", shareUserIds.get(j + 1), null, null);
                    }
                }
            }
        }
    }

    public void setShareScreenActive(boolean active) {
        this.dialogSuppressed = active;
    }

    public final void addLocationResult(String role, String code, String resultMessage, String failedReason) {
        if (PatchProxy.proxy(new Object[]{role, code, resultMessage, failedReason},
                this, patchChange, false, 1144, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code is "03" when a location could not be obtained and "02" when the location fails
        // the control rule. resultMessage is taken as a parameter but is not stored on the result.
        UserLocationResult userLocationResult = new UserLocationResult();
        userLocationResult.setRole(role);
        userLocationResult.setResultsType(code);
        userLocationResult.setFailedReason(failedReason);
        locationList.add(userLocationResult);
    }

    public final void updateLocationFlags(String serviceUserLocation, String policyHolderLocation,
                                          String insuredLocation, String secondInsuredLocation) {
        if (PatchProxy.proxy(new Object[]{serviceUserLocation, policyHolderLocation, insuredLocation, secondInsuredLocation},
                this, patchChange, false, 1143, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A terminal counts as failed only when its text exactly equals this fixed string. A null
        // argument throws here.
        agentLocationFailed = serviceUserLocation.equals("无法获取到地理位置");//代理人终端
        applicantLocationFailed = policyHolderLocation.equals("无法获取到地理位置");//投保人终端
        insuredLocationFailed = insuredLocation.equals("无法获取到地理位置");//被保人一终端
        insured2LocationFailed = secondInsuredLocation.equals("无法获取到地理位置");//被保人二终端
        // The list is cleared before any results are added, so repeated location reports replace
        // the earlier results instead of piling up.
        locationList.clear();

        // The agent (role "1") is always checked. Roles 2 to 4 are checked only when
        // RecordEndPersonCtr lists them as port roles.
        if (agentLocationFailed) {
            addLocationResult("1", "03", "代理人位置异常", "代理人位置异常");
        }

        if (RecordEndPersonCtr.getInstance().containsPortRoles("2")) {
            if (applicantLocationFailed) {
                addLocationResult("2", "03", "投保人位置异常", "投保人位置异常");
            }
        }

        if (RecordEndPersonCtr.getInstance().containsPortRoles("3")) {
            if (insuredLocationFailed) {
                addLocationResult("3", "03", "被保人一位置异常", "被保人一位置异常");
            }
        }

        if (RecordEndPersonCtr.getInstance().containsPortRoles("4")) {
            if (insured2LocationFailed) {
                addLocationResult("4", "03", "被保人二位置异常", "被保人二位置异常");
            }
        }
    }

    @Override
    public void sendLocations(String serviceUserLocation, String policyHolderLocation,
                              String insuredLocation, String secondInsuredLocation) {
        if (PatchProxy.proxy(new Object[]{serviceUserLocation, policyHolderLocation, insuredLocation, secondInsuredLocation},
                this, patchChange, false, 1142, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is recorded until both the agent and policy-holder locations are non-empty. Even
        // then, the watermark control must be "0" and either the quality watermark or the record
        // label watermark must be "1".
        if (!TextUtils.isEmpty(serviceUserLocation) && !TextUtils.isEmpty(policyHolderLocation)) {
            if ("0".equals(CommonConstants.ANDROID_REMOTE_WATER_MARK_CONTROL) && (CommonConstants.ANDROID_REMOTE_QUALITY_WATER_MARK.equals("1") || CommonConstants.ANDROID_REMOTE_RECORD_WATER_MARK_LABEL.equals("1"))) {
                updateLocationFlags(serviceUserLocation, policyHolderLocation, insuredLocation, secondInsuredLocation);
            }
        }
    }

    public final void reportRemoteUnpassRoles(Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchChange, false, 1159, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing key is logged as abnormal data. An empty string is silently ignored.
        if (data.get("remoteUnPassRole") == null) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "旧远程位置管控数据异常", "remoteUnPassRole为null");
        } else {
            String remoteUnPassRole = data.get("remoteUnPassRole").toString();
            if (!TextUtils.isEmpty(remoteUnPassRole)) {
                addUnpassLocationResults(remoteUnPassRole);
            }
        }
    }

    public final void uploadAvLog(String itemName, String remark) {
        if (PatchProxy.proxy(new Object[]{itemName, remark}, this, patchChange, false, 1195,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
        itemList.setItemName(itemName);
        itemList.setItemValue("roomId=" + roomId);
        itemList.setItemType("前端音视频信息类");
        itemList.setItemResult(itemName);
        // The remark, with the app and SDK details appended, is set only when remark is non-empty.
        // Otherwise the item is uploaded without a remark.
        if (!TextUtils.isEmpty(remark)) {
            itemList.setItemRemark(remark + " ,App=示例 ,SDKVersion = 37.0.1 ,rtcSDK=2.23.3.07121456");
        }
        OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
    }

    public final void addUnpassLocationResults(String remoteUnPassRole) {
        if (PatchProxy.proxy(new Object[]{remoteUnPassRole}, this, patchChange, false, 1160, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Roles are found with contains() on the raw string, so "1,3" flags roles 1 and 3. Each
        // role is skipped if its location already failed or if it is not a port role.
        if (remoteUnPassRole.contains("1")) {
            if (!agentLocationFailed && RecordEndPersonCtr.getInstance().containsPortRoles("1")) {
                addLocationResult("1", "02", "代理人位置不符合管控要求", "代理人位置不符合管控要求");
            }
        }
        if (remoteUnPassRole.contains("2")) {
            if (!applicantLocationFailed && RecordEndPersonCtr.getInstance().containsPortRoles("2")) {
                addLocationResult("2", "02", "投保人位置不符合管控要求", "投保人位置不符合管控要求");
            }
        }

        if (remoteUnPassRole.contains("3")) {
            if (!insuredLocationFailed && RecordEndPersonCtr.getInstance().containsPortRoles("3")) {
                addLocationResult("3", "02", "被保人一位置不符合管控要求", "被保人一位置不符合管控要求");
            }
        }

        if (remoteUnPassRole.contains("4")) {
            if (!insured2LocationFailed && RecordEndPersonCtr.getInstance().containsPortRoles("4")) {
                addLocationResult("4", "02", "被保人二位置不符合管控要求", "被保人二位置不符合管控要求");
            }
        }
    }

    public void shareMyScreen2() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a MediaProjection this method does nothing, and isBackEnabled stays unchanged.
        if (mediaProjection != null) {
            DrLogger.d("RECORDING", "新远程 | shareMyScreen()，开始屏幕共享");
            isBackEnabled = true;
            remoteRecordManager2.startShareScreen(mediaProjection);
        }
    }

    public final void resetRecordUi() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pre-record views are hidden and the normal controls are brought back. Both
        // jalnoZaShowing and beforeRecordShown are cleared, so neither panel is still treated as
        // showing.
        recoverNormalView(false);
        jalnoZaShowing = false;
        beforeRecordShown = false;
        jalnoZaLayout.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);
        statusTextView.setVisibility(View.VISIBLE);
        overlayFrame.setVisibility(View.VISIBLE);
        guideTextView.setVisibility(View.VISIBLE);
    }

    public final void showBeforeRecord2() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("展示录前预览");
        DrLogger.d("RECORDING", "新远程 | showBeforeRecord()，展示录前测试环节");
        // The views are changed on the UI thread because this may be called from message
        // callbacks.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1454, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RecordUserRole.getInstance().setRecordMode((String) MultiRecordCertificationActivity
                        .accessRecordParams(MultiRecordCertificationActivity.this).get("locationCode"));

                // The camera is released and flagged inactive before its container is emptied.
                RemoteFaceRecorder recorder = MultiRecordCertificationActivity.this.recordController;
                if (recorder != null) {
                    recorder.releaseCamera();
                    MultiRecordCertificationActivity.accessSetCameraActive(MultiRecordCertificationActivity.this, false);
                }

                MultiRecordCertificationActivity.accessSetBeforeRecordActive(MultiRecordCertificationActivity.this, true);
                MultiRecordCertificationActivity.accessCameraContainer(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                MultiRecordCertificationActivity.accessCameraContainer(MultiRecordCertificationActivity.this).removeAllViews();
                MultiRecordCertificationActivity.accessTopLayout(MultiRecordCertificationActivity.this).setVisibility(View.GONE);

                MultiRecordCertificationActivity.this.rootLayout.setVisibility(View.VISIBLE);
                MultiRecordCertificationActivity.this.statusTextView.setVisibility(View.VISIBLE);

                // The timer is started first, and then this activity is registered as its
                // listener.
                RecordTimer.getInstance().start();
                RecordTimer.getInstance().setListener(MultiRecordCertificationActivity.this);

                MultiRecordCertificationActivity.accessPrepareRecordSession(MultiRecordCertificationActivity.this);
            }
        });
    }

    public final void sendCertAuthMessage(final int drPeopleNum, String targetRole) {
        if (PatchProxy.proxy(new Object[]{drPeopleNum, targetRole},
                this, patchChange, false, 1152, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final String dstUserId;

        final MessageData.CertAuthMsg certAuthMsg = new MessageData.CertAuthMsg();
        // audioLevel picks the role that receives the auth request. 2 always targets the policy
        // holder (role "2"). 1 targets role 3 or 4 when asked and the policy holder otherwise. 3
        // targets only an explicit 2, 3 or 4. Any other value leaves no target.
        if (audioLevel == 2) {
            certAuthMsg.setApp("1");
            dstUserId = RecordEndPersonCtr.getInstance().getUserId("2");

        } else if (audioLevel == 1) {
            if ("3".equals(targetRole)) {
                certAuthMsg.setIns("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("3");
            } else if ("4".equals(targetRole)) {
                certAuthMsg.setSecondIns("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("4");
            } else {
                certAuthMsg.setApp("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("2");
            }
        } else if (audioLevel == 3) {
            if ("2".equals(targetRole)) {
                certAuthMsg.setApp("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("2");
            } else if ("3".equals(targetRole)) {
                certAuthMsg.setIns("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("3");
            } else if ("4".equals(targetRole)) {
                certAuthMsg.setSecondIns("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("4");
            } else {
                dstUserId = null;
            }
        } else {
            dstUserId = null;
        }

        // When the resolved user id is "1", the dialog is shown locally instead of messaging
        // another end.
        if ("1".equals(dstUserId)) {
            showCertAuthDialog2(certAuthMsg, drPeopleNum);
        } else {
            DrLogger.d("RECORDING", "CertAuthMsg | " + certAuthMsg
                    + ", resultType = " + audioLevel
                    + ", drPeopleNum = " + drPeopleNum
                    + ", drRoleList = " + CommonConstants.DR_ROLE_LIST
                    + ", targetRole = " + targetRole
                    + ", dstUserId = " + dstUserId);

            // Message id "29" goes to the resolved user, with that same id used as the requestId.
            // The waiting toast names the policy holder when the app flag is set, and the insured
            // otherwise.
            sendMessage2(certAuthMsg, "29", dstUserId, dstUserId, new MessageData.SerialCallback() {
                public static ChangeQuickRedirect patchChange;

                @Override
                public void serialExecute() {
                    if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1360, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    String targetRole = TextUtils.equals("1", certAuthMsg.getApp()) ? "投保人" : "被保人";
                    PAFFToast.showCenter(MultiRecordCertificationActivity.this.getString(R.string.cerauth_wait_other, targetRole));
                }
            });
        }
    }

    public final void showCertAuthDialog2(final Object certAuthMsg, final int drPeopleNum) {
        if (PatchProxy.proxy(new Object[]{certAuthMsg, drPeopleNum},
                this, patchChange, false, 1155, new Class[]{Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Showing a fragment on a finishing or destroyed activity is not allowed, so the request
        // is dropped with a log line.
        if (isFinishing() || isDestroyed()) {
            DrLogger.d("RECORDING", "MultiRecordCertificationActivity | showCertAuthDialog(), activity已经退出");
            return;
        }

        CerAuthDialogFgt cerAuthDialogFgt = new CerAuthDialogFgt();
        cerAuthDialogFgt.setAuthResultCallBack(new CerAuthResultCallBack("代理人端", recordParams.get("businessNo"), getActivity()) {
            public static ChangeQuickRedirect patchChange;

            @Override
            public void onAuthResult(int result) {
                if (PatchProxy.proxy(new Object[]{result}, this, patchChange, false, 1364, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Result 1 sets the auth result to "1" for each flagged role and passes the
                // message to accessInvokeResultUpdate. Result 2 sets the app and insured results
                // to "0", sends message id "30" with an empty destination, and updates the status
                // with "您". Any other result does nothing.
                if (result == 1) {
                    MessageData.CertAuthResult certAuthResult = new MessageData.CertAuthResult();
                    MessageData.CertAuthMsg certAuthMsg1 = (MessageData.CertAuthMsg) certAuthMsg;
                    if (TextUtils.equals("1", certAuthMsg1.getApp())) {
                        certAuthResult.setAppResult("1");
                    }

                    if (TextUtils.equals("1", certAuthMsg1.getIns())) {
                        certAuthResult.setInsResult("1");
                    }

                    if (TextUtils.equals("1", certAuthMsg1.getSecondIns())) {
                        certAuthResult.setSecondInsResult("1");
                    }

                    MultiRecordCertificationActivity.accessInvokeResultUpdate(MultiRecordCertificationActivity.this,
                            certAuthMsg1, CommonConstants.DR_PEOPLE_NUM);
                } else if (result == 2) {
                    MessageData.CertAuthResult certAuthResult = new MessageData.CertAuthResult();
                    MessageData.CertAuthMsg certAuthMsg1 = (MessageData.CertAuthMsg) certAuthMsg;
                    if (TextUtils.equals("1", certAuthMsg1.getApp())) {
                        certAuthResult.setAppResult("0");
                    }

                    if (TextUtils.equals("1", certAuthMsg1.getIns())) {
                        certAuthResult.setInsResult("0");
                    }
                    String targetUserId = RecordUserRole.getInstance().isDefaultUserType() ? CommonConstants.APPLICANT_USER_ID : CommonConstants.AGENT_USER_ID;
                    MultiRecordCertificationActivity.this.sendMessage2(certAuthResult, "30", "", null, null);
                    MultiRecordCertificationActivity.accessInvokeStatusUpdate(MultiRecordCertificationActivity.this, "您", true);
                }
            }
        });

        // The tag "CerAuthDialogFgt" is the fragment's name in the support fragment manager.
        cerAuthDialogFgt.show(getSupportFragmentManager(), "CerAuthDialogFgt");
    }
}
