package com.telravo.multicertification.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import app.recording.location.LocationRecorder;
import app.recording.location.RecordUserRole;
import app.command.CertificationControl;
import jalnoza.command.RecordFlow;
import app.command.listener.ChapterCommandListener;
import app.face.listener.TimeListener;
import app.message.callback.MessageCallback2;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.multicertification.bean.SpeechRecognizeInfo;
import com.telravo.multicertification.control.view.JalnoZaView;
import com.telravo.multicertification.control.view.FaceRegcognizeView;
import com.telravo.multicertification.control.view.FileShowView;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.pingan.location.HostLocationManager;
import java.util.concurrent.ExecutorService;

/**
 * 多流水认证信息采集页，协调服务端指令与本地认证视图的联动。
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {
    public String channelId;
    public String empId;
    public TextView statusTextView;
    public String empName;
    public CertificationControl certificationControl;
    public OcftVolumeChangeObserver volumeObserver;
    public MultiLocalTitleView localTitleView;
    public TextView tipTextView;
    public String agentName;
    public String mainInsuredName;
    public boolean additionalRecordCommandReady;
    public ExecutorService executorService;
    public Command currentCommand;
    public int recordStatus;
    public HostLocationManager hostLocationManager;
    public FaceRegcognizeView faceView;
    public FileShowView fileShowView;
    public String agentNo;
    public String salesEmpNo;
    public String businessType;
    public ContinueRecordManager continueRecordManager;
    public String roomNo;
    public boolean autoStart = true;
    public boolean hasRecordStarted = false;
    public boolean isAbnormal = false;
    public boolean hasRecordFinished = false;
    public byte[] applicantFrameBytes = null;
    public byte[] faceImageData = null;
    public byte[] imageBytes = null;
    public volatile boolean isEnvDetected;
    public volatile boolean isDeviceDetected;
    public boolean isFirstSuspend;

    /**
     * Base listener for the suspend, speech and face listeners. On control start it stores the
     * command and switches the visible view by cmd.getCmdSecondType().
     */
    public class AbstractCommandListener implements ChapterCommandListener {
        public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

        @Override
        public void onControlStart(final Command cmd) {
            // When hotfix.patch.proxy.PatchProxy.f returns a result whose a is set, the method returns without doing
            // its own work; every override below opens with the same check.
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1493, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            setCommand(MultiRecordCertificationActivity.this, cmd);

            // Each control start clears the recording-started flag before the command is applied
            // and the view switched.
            if (getRecordingStarted(MultiRecordCertificationActivity.this)) {
                setRecordingStarted(MultiRecordCertificationActivity.this, false);
            }

            applyCommand(cmd);
            // 根据当前服务端命令类型，切换到对应的认证交互视图
            switch (cmd.getCmdSecondType()) {
                case "13":
                    setCurrentView(MultiRecordCertificationActivity.this,
                            getSuspendView(MultiRecordCertificationActivity.this));
                    break;
                case "33":
                    setCurrentView(MultiRecordCertificationActivity.this,
                            getSpeechView(MultiRecordCertificationActivity.this));
                    getSpeechView(MultiRecordCertificationActivity.this)
                            .setMessageControl(getMessageControl(MultiRecordCertificationActivity.this));
                case "17":
                    // 文件展示
                    if (getFileShowView(MultiRecordCertificationActivity.this) == null) {
                        setFileShowView(MultiRecordCertificationActivity.this,
                                new FileShowView(MultiRecordCertificationActivity.this));
                        getFileShowView(MultiRecordCertificationActivity.this)
                                .setMultiRecordRenderView(getRendererRecordView(MultiRecordCertificationActivity.this));
                    }
                    setCurrentView(MultiRecordCertificationActivity.this,
                            getFileShowView(MultiRecordCertificationActivity.this));
                    break;
                case "20":
                    // 空中签名
                    if (getSignView(MultiRecordCertificationActivity.this) == null) {
                        setSignView(MultiRecordCertificationActivity.this,
                                new JalnoZaView(MultiRecordCertificationActivity.this));
                        getSignView(MultiRecordCertificationActivity.this)
                                .setMultiRecordRenderView(getRendererRecordView(MultiRecordCertificationActivity.this));
                    }
                    setCurrentView(MultiRecordCertificationActivity.this,
                            getSignView(MultiRecordCertificationActivity.this));
                    break;
                case "32":
                    // 人脸识别
                    if (faceView == null) {
                        faceView = new FaceRegcognizeView(MultiRecordCertificationActivity.this);
                        faceView.setMultiRecordRenderView(getRendererRecordView(MultiRecordCertificationActivity.this));
                        faceView.setCertificationControl(certificationControl);
                        faceView.setMessageControl(getMessageControl(MultiRecordCertificationActivity.this));
                    }
                    setCurrentView(MultiRecordCertificationActivity.this, faceView);
                    break;
                // Unknown types leave the current view as it is.
                default:
                    break;
                    
            }
        }
        
        @Override
        public void onControlStop(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1494, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // The title view may not exist yet, so it is reset only when present.
            if (localTitleView != null) {
                localTitleView.reset();
            }
        }
        
        @Override
        public void onControlPause(Command cmd) {
            
        }
        
        @Override
        public void onControlResume(Command cmd) {
            
        }
        
        @Override
        public void onCommandProcess(Command cmd, Object result) {
            
        }
        
        @Override
        public void onCommandProcess(Command cmd, float progress) {
            
        }
        
        @Override
        public void onCommandProcess(Command cmd, String message) {
            
        }
        
    }

    public class SuspendCommandListener extends AbstractCommandListener {
        public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

        public SuspendCommandListener() {
        }

        @Override
        public void onCommandStart(Command cmd, Context ctx) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, ctx}, this, patchRedirect, false, 1547, new Class[]{Command.class, Context.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStart(cmd, ctx);
            getSuspendView(MultiRecordCertificationActivity.this).dispatchCommand(cmd);
            statusTextView.setVisibility(View.VISIBLE);
            getPreviewContainer(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onCommandProcess(Command cmd, float result) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, new Float(result)}, this, patchRedirect, false, 1548, new Class[]{Command.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(cmd, result);
        }

        @Override
        public void onControlPause(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1549, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onControlPause(cmd);
        }

        @Override
        public void onCommandSuccess(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1550, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(cmd);

            getSuspendView(MultiRecordCertificationActivity.this).onDestroy();
        }
    }

    public class SpeechCommandListener extends AbstractCommandListener {
        public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

        public SpeechCommandListener() {
        }

        @Override
        public void onCommandFailed(Command cmd, String errorCode, String errorMsg) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, errorCode, errorMsg}, this, patchRedirect, false, 1543, new Class[]{Command.class, String.class, String.class},
                    Void.TYPE).isSupported) {
                return;
            }
            getSpeechView(MultiRecordCertificationActivity.this).handleResult(errorCode, errorMsg);
        }

        @Override
        public void onCommandStart(Command cmd, Context ctx) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, ctx}, this, patchRedirect, false, 1539, new Class[]{Command.class, Context.class},
                    Void.TYPE).isSupported) {
                return;
            }

            // The status text and preview are made visible before any role check, so they show
            // even when nothing is dispatched.
            statusTextView.setVisibility(View.VISIBLE);
            getPreviewContainer(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);

            // Forced location is set on every start, following whether the user type matches.
            if (RecordUserRole.getInstance().isUserTypeMatched()) {
                setForceLocation(MultiRecordCertificationActivity.this, true);
            } else {
                setForceLocation(MultiRecordCertificationActivity.this, false);
            }
            // Only the default user type dispatches to the speech view. For any other role this
            // start shows the views and sets forced location but dispatches nothing.
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                if (additionalRecordCommandReady) {
                    if (getCurrentCommand(MultiRecordCertificationActivity.this) != null) {
                        // Only when handleCommand accepts the stored command is the screen message
                        // sent first. The speech view then gets the command from the serial
                        // callback, so dispatch waits until that send completes; otherwise the
                        // command is dispatched at once.
                        if (handleCommand(MultiRecordCertificationActivity.this,
                                getCommand(MultiRecordCertificationActivity.this))) {
                            // 先发送取屏消息，发送完成后再分发语音识别指令
                            MessageData.GetScreenObj getScreenObj = new MessageData.GetScreenObj();
                            getScreenObj.setStop("2");
                            sendMessage2(getScreenObj, "11", null,
                                    RecordUserRole.getInstance().getUserIdByRole(), new MessageData.SerialCallback() {
                                        public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

                                        @Override
                                        public void serialExecute() {
                                            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1546, new Class[0],
                                                    Void.TYPE).isSupported) {
                                                return;
                                            }
                                            getSpeechView(MultiRecordCertificationActivity.this)
                                                    .dispatchCommand(getCommand(MultiRecordCertificationActivity.this));
                                        }
                                    });
                        } else {
                            getSpeechView(MultiRecordCertificationActivity.this)
                                    .dispatchCommand(getCommand(MultiRecordCertificationActivity.this));
                        }
                        // The pending command is cleared after one use, so a later start takes the
                        // plain dispatch path. This runs as soon as sendMessage2 returns, without
                        // waiting for the callback.
                        setCurrentCommand(MultiRecordCertificationActivity.this, null);
                    } else {
                        getSpeechView(MultiRecordCertificationActivity.this)
                                .dispatchCommand(getCommand(MultiRecordCertificationActivity.this));
                    }
                } else {
                    getSpeechView(MultiRecordCertificationActivity.this)
                            .dispatchCommand(getCommand(MultiRecordCertificationActivity.this));
                }
            }
        }

        @Override
        public void onCommandProcess(Command cmd, float result) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, new Float(result)}, this, patchRedirect, false, 1540, new Class[]{Command.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(cmd, result);
            // The float progress is floored to an integer code, e.g. 8.7 becomes 8 and -0.5
            // becomes -1.
            int temp = (int) Math.floor(result);
            if (temp == 8) {
                // 首个环节出现语音识别异常时上报并强控
                if (!additionalRecordCommandReady) {
                    if (cmd.getChapterIndex() == 0) {
                        RecordTrack.recordError("语音识别异常首环节强控");
                        RecordFlow.getInstance().setAsrError(1, "本");
                    }
                }
            }
            
            // Every progress value, 8 included, is also shown on the speech view with the floored
            // code as its recognition id.
            SpeechRecognizeInfo info = new SpeechRecognizeInfo();
            info.setRecognitionId(String.valueOf(temp));
            getSpeechView(MultiRecordCertificationActivity.this).showRecognizeInfo(info);
        }

        @Override
        public void onCommandProcess(Command cmd, String text) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, text}, this, patchRedirect, false, 1541, new Class[]{Command.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(cmd, text);

            SpeechRecognizeInfo info = new SpeechRecognizeInfo();
            // Text results always carry recognition id "7".
            info.setRecognitionId("7");
            info.setRecognizedText(text);
            getSpeechView(MultiRecordCertificationActivity.this).showRecognizeInfo(info);
        }

        @Override
        public void onCommandProcess(Command cmd, Object object) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, object}, this, patchRedirect, false, 1542, new Class[]{Command.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(cmd, object);
            
            // The object must be a SpeechRecognizeInfo; any other type throws ClassCastException
            // here.
            SpeechRecognizeInfo info = (SpeechRecognizeInfo) object;
            getSpeechView(MultiRecordCertificationActivity.this).showRecognizeInfo(info);
        }
        
        @Override
        public void onCommandStop(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1545, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStop(cmd);
            
            // Stop only pauses the speech view; success destroys it.
            getSpeechView(MultiRecordCertificationActivity.this).onPause();
        }

        @Override
        public void onCommandSuccess(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1544, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(cmd);
            
            getSpeechView(MultiRecordCertificationActivity.this).onDestroy();
        }
        
    }
    public class FaceCommandListener extends AbstractCommandListener {
        public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

        public FaceCommandListener() {
        }

        @Override
        public void onCommandStart(Command cmd, Context ctx) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, ctx}, this, patchRedirect, false, 1514, new Class[]{Command.class, Context.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStart(cmd, ctx);

            // The image buffers are cleared at start and again on success and failure, so frames
            // from an earlier attempt never carry into this one.
            imageBytes = null;
            applicantFrameBytes = null;
            statusTextView.setVisibility(View.VISIBLE);
            getPreviewContainer(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
            // isAbnormal stays true while face recognition runs; success, failure and stop each
            // reset it to false.
            isAbnormal = true;
            // faceView is created only in onControlStart for type "32", so that control start must
            // come first, or this call throws NullPointerException.
            faceView.dispatchCommand(cmd);
        }

        @Override
        public void onCommandProcess(Command cmd, float result) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, new Float(result)}, this, patchRedirect, false, 1515, new Class[]{Command.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(cmd, result);

            faceView.onFaceProgress(result);
        }

        @Override
        public void onCommandSuccess(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1516, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(cmd);
            isAbnormal = false;
            faceView.onDestroy();

            imageBytes = null;
            applicantFrameBytes = null;
        }


        @Override
        public void onCommandFailed(Command cmd, String errorCode, String errorMsg) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, errorCode, errorMsg}, this, patchRedirect, false, 1517, new Class[]{Command.class, String.class, String.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandFailed(cmd, errorCode, errorMsg);
            isAbnormal = false;
            faceView.handleResult(errorCode, errorMsg);

            imageBytes = null;
            applicantFrameBytes = null;
        }

        @Override
        public void onCommandStop(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1518, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStop(cmd);
            isAbnormal = false;
            faceView.onPause();
        }

    }
}
