package com.telravo.multicertification.activity;
import android.content.Context;
import android.media.projection.MediaProjection;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.bean.AirSigInfo;
import com.telravo.multicertification.bean.CountDownInfo;
import com.telravo.multicertification.bean.DocumentInfo;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.pingan.location.HostLocationManager;
import app.recording.location.RecordUserRole;
import app.face.listener.TimeListener;
import app.message.callback.MessageCallback2;
import app.recording.location.LocationSender;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import java.util.Map;

public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationSender {
    public Map<String, String> recordParams;
    public boolean pausedFlag = false, resumedFlag = false;
    public MyBroadCastReceiver broadcastReceiver;
    public HostLocationManager locationManager;

    public VoiceTipTxtView voiceTipView;
    public OcftDrCommonDialog confirmDialog, commonDialog, loadingDialog;
    public boolean abnormalFlag = false, chapterFinished = false, commandPaused = false;
    public RelativeLayout leftPartContainer;
    public byte[] applicantFrameBytes = null, faceBytes = null, imageBytes = null;
    public String appNo, roomNo, recordNo;


    public boolean dialogShowing = false;

    public MediaProjection mediaProjection;



    // 判断类变量
    public volatile boolean stopRequested;  // volatile 保证多线程可见性
    public volatile boolean errorRequested;



    public boolean releasedFlag;
    public TextView guideTextView;
    public TextView statusTextView;

    /**
     * Shows the repeat-record voice tip in place of the guide text while the command runs.
     * onCommandStop swaps the two back.
     */
    public class TipRecordGuideListener extends AbstractCommandListener {
        /**
         * Static, so one value is shared by every instance of this listener and passed into each
         * guarded call.
         */
        public static ChangeQuickRedirect dispatchPatch;

        public TipRecordGuideListener() {
            super();
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            // If the call reports its flag set, the whole handler is skipped, including the super
            // call. The argument array and the Class array list the parameters in the same order
            // as the method signature.
            if (PatchProxy.proxy(new Object[]{command, context}, this, dispatchPatch, false, 1551, new Class[]{Command.class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStart(command, context);
            guideTextView.setVisibility(View.GONE);
            voiceTipView.setVisibility(View.VISIBLE);
            voiceTipView.setText(CommonConstants.REPEAT_RECORD_VOICE_TIPS);
            statusTextView.setVisibility(View.VISIBLE);
            FrameLayout ll_preview_container = getPreviewContainer(MultiRecordCertificationActivity.this);
            ll_preview_container.setVisibility(View.VISIBLE);
            PaLogger.d("TipRecordGuideControlListener tv_word_content.getText():" + voiceTipView.getText());
            // These checks only log. They change no visibility.
            if (leftPartContainer != null && leftPartContainer.getVisibility() == View.VISIBLE) {
                PaLogger.d("rl_left_part_container is Show");
            }
            LinearLayout topLayoutSide = getTopLayoutSide(MultiRecordCertificationActivity.this);
            if (topLayoutSide != null && topLayoutSide.getVisibility() == View.VISIBLE) {
                PaLogger.d("ll_first_part_container is Show");
            }
        }

        @Override
        public void onCommandSuccess(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1553, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(command);
            PaLogger.d("TipRecordGuideControlListener onCommandSuccess " + command.getCmdName());
        }

        @Override
        public void onCommandFailed(Command command, String code, String message) {
            if (PatchProxy.proxy(new Object[]{command, code, message}, this, dispatchPatch, false, 1552, new Class[]{Command.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandFailed(command, code, message);
            PaLogger.d("TipRecordGuideControlListener onCommandFailed status" + code + "reason" + message);
            // A failed broadcast only logs and toasts. This handler leaves the view visibility as
            // it is.
            PAFFToast.showBottom("语音播报失败");
        }

        @Override
        public void onCommandStop(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1554, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStop(command);
            guideTextView.setVisibility(View.VISIBLE);
            voiceTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds nothing, so every callback keeps the behaviour inherited from AbstractCommandListener.
     */
    public class DefaultCommandListener extends AbstractCommandListener {
        public DefaultCommandListener() {
            super();
        }
    }

    /**
     * Drives the file-show view for one command. It binds the view on start, reports progress, and
     * hands the command on when it succeeds or stops.
     */
    public class FileShowListener extends AbstractCommandListener {
        public static ChangeQuickRedirect dispatchPatch;

        public FileShowListener() {
            super();
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            if (PatchProxy.proxy(new Object[]{command, context}, this, dispatchPatch, false, 1533, new Class[]{Command.class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            currentContext = context;
            // Detection results are attached only when the command has none, so a result already
            // set is kept.
            if (getCommand(MultiRecordCertificationActivity.this).getDetectionResult() == null) {
                getCommand(MultiRecordCertificationActivity.this)
                        .setDetectionResult(getDetectionResults(MultiRecordCertificationActivity.this));
            }
            PaLogger.i("开始命令---onCommandStart, currentCommand.getExecuteRole()=" + command.getExecuteRole() + "|isAgentCurrentRole()=" + RecordUserRole.getInstance().isDefaultUserType() + "命令名" + command.getCmdName());
            // This runs before the role branch, so every role works on the command returned by
            // getCommand.
            applyCommand(getCommand(MultiRecordCertificationActivity.this));
            // For the default user type, the command goes to agent dispatch and no file view is
            // shown here. Other roles see the file view and start the air sign view.
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                dispatchAgentCommand(MultiRecordCertificationActivity.this, command);
                PaLogger.d("onCommandStart chapterIndex = " + command.getChapterIndex() + ", commandIndex = " + command.getCommandIndex());
            } else {
                if (RecordUserRole.getInstance().isUserTypeMatched()) {
                    getFileShowView(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                    getFileShowView(MultiRecordCertificationActivity.this).bindCommand(getCommand(MultiRecordCertificationActivity.this));
                    startJalnoZaView();
                    // Screen sharing starts only when location is not required. An existing
                    // projection is reused, and only without one is permission requested.
                    if (!getLocationRequired(MultiRecordCertificationActivity.this)) {
                        if (mediaProjection != null) {
                            shareMyScreen2();
                        } else {
                            requestScreenRecordPermission();
                        }
                    } else {
                        PaLogger.i("执行端已经开启了屏幕共享");
                    }
                } else {
                    // A role that is not matched gets the same file view but never starts screen
                    // sharing.
                    getFileShowView(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                    getFileShowView(MultiRecordCertificationActivity.this).bindCommand(getCommand(MultiRecordCertificationActivity.this));
                    startJalnoZaView();
                }
            }
        }

        @Override
        public void onCommandProcess(Command command, float percent) {
            // percent is autoboxed into the Object array, while Float.TYPE records the primitive
            // parameter type.
            if (PatchProxy.proxy(new Object[]{command, percent}, this, dispatchPatch, false, 1536, new Class[]{Command.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(command, percent);
            // This is an exact float comparison with 100, so only a value of exactly 100 clears
            // the loading state. A value such as 99.9 leaves the adapter loading.
            if (percent == 100) {
                getFileShowView(MultiRecordCertificationActivity.this).getFileNodeAdapter().setLoadingState(false);
            }
        }

        @Override
        public void onCommandProcess(Command command, Object data) {
            if (PatchProxy.proxy(new Object[]{command, data}, this, dispatchPatch, false, 1535, new Class[]{Command.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(command, data);
            getFileShowView(MultiRecordCertificationActivity.this).updateProcess(data);
        }

        @Override
        public void onCommandSuccess(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1534, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(command);
            // The view is finished before it is hidden. Then the command is handed on, so the flow
            // continues after success just as after a stop.
            getFileShowView(MultiRecordCertificationActivity.this).finishCommand();
            getFileShowView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
            invokeHandleCommand(MultiRecordCertificationActivity.this, command);
        }

        @Override
        public void onCommandFailed(Command command, String code, String message) {
            if (PatchProxy.proxy(new Object[]{command, code, message}, this, dispatchPatch, false, 1537, new Class[]{Command.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandFailed(command, code, message);
            // Failure only updates the view. Unlike success and stop, the command is not handed on
            // here.
            getFileShowView(MultiRecordCertificationActivity.this).showFailure(code, message);
        }

        @Override
        public void onCommandStop(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1538, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStop(command);
            // Stopping mirrors success: stop the view, hide it, then hand the command on.
            getFileShowView(MultiRecordCertificationActivity.this).stopCommand();
            getFileShowView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
            invokeHandleCommand(MultiRecordCertificationActivity.this, command);
        }
    }

    /**
     * Drives the sign view for one command. Progress data may carry signature info, a document or
     * countdown state.
     */
    public class JalnoZaListener extends AbstractCommandListener {
        public static ChangeQuickRedirect dispatchPatch;

        public JalnoZaListener() {
            super();
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            if (PatchProxy.proxy(new Object[]{command, context}, this, dispatchPatch, false, 1526, new Class[]{Command.class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            currentContext = context;
            PaLogger.i("开始命令---onCommandStart, currentCommand.getExecuteRole()=" + command.getExecuteRole() + "|isAgentCurrentRole()=" + RecordUserRole.getInstance().isDefaultUserType() + "命令名" + command.getCmdName());
            applyCommand(getCommand(MultiRecordCertificationActivity.this));
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                // Unlike FileShowListener, the default user type here goes through
                // invokeCommandFlow rather than agent dispatch.
                invokeCommandFlow(MultiRecordCertificationActivity.this, command);
                PaLogger.d("onCommandStart chapterIndex = " + command.getChapterIndex() + ", commandIndex = " + command.getCommandIndex());
            } else {
                // Every non-default role gets the sign view and the air sign view. Only screen
                // sharing depends on the matched-user check.
                getSignView(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                getSignView(MultiRecordCertificationActivity.this).bindCommand(getCommand(MultiRecordCertificationActivity.this));
                startJalnoZaView();
                if (RecordUserRole.getInstance().isUserTypeMatched()) {
                    PaLogger.i("onCommandStart");
                    if (!getLocationRequired(MultiRecordCertificationActivity.this)) {
                        if (mediaProjection != null) {
                            shareMyScreen2();
                        } else {
                            requestScreenRecordPermission();
                        }
                    } else {
                        PaLogger.i("执行端已经开启了屏幕共享");
                    }
                }
            }
        }

        @Override
        public void onCommandProcess(Command command, float percent) {
            if (PatchProxy.proxy(new Object[]{command, percent}, this, dispatchPatch, false, 1529, new Class[]{Command.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(command, percent);
            if (percent == 100) {
                // Reaching 100 percent without an adapter is reported through this listener's own
                // onCommandFailed. That makes the sign view visible and shows the failure before
                // the toast appears.
                if (getSignView(MultiRecordCertificationActivity.this).getFileNodeAdapter() == null) {
                    onCommandFailed(command, "1", "产品信息不存在");
                    PAFFToast.showBottom("产品信息不存在");
                } else {
                    getSignView(MultiRecordCertificationActivity.this).getFileNodeAdapter().setLoadingState(false);
                }
            }
        }

        @Override
        public void onCommandProcess(Command command, Object data) {
            if (PatchProxy.proxy(new Object[]{command, data}, this, dispatchPatch, false, 1528, new Class[]{Command.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(command, data);
            PaLogger.i("JalnoZa onCommandProcess");
            if (data instanceof AirSigInfo) {
                PaLogger.i("AirSigInfo");
                AirSigInfo airSigInfo = (AirSigInfo) data;
                // Signature info ends the signing step on screen. The sign view is hidden and the
                // content layout returns before the info is passed on.
                getSignView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                getContentLayout(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                invokeSignInfoUpdate(MultiRecordCertificationActivity.this, airSigInfo);
            } else if (data instanceof DocumentInfo) {
                PaLogger.i("DocumentInfo");
                // The document is prepared for the command before it is shown.
                getSignView(MultiRecordCertificationActivity.this).prepareDocument(command);
                getSignView(MultiRecordCertificationActivity.this).showDocument(command, (DocumentInfo) data);
            } else if (data instanceof CountDownInfo) {
                // A countdown-enabled update dismisses and clears an existing dialog. Otherwise a
                // loading dialog is created on first need, or re-shown if it was hidden. A
                // countdown-enabled update that arrives with no dialog yet still creates and shows
                // one.
                if (((CountDownInfo) data).getCountDownEnabled() && getRetryDialog(MultiRecordCertificationActivity.this) != null) {
                    getRetryDialog(MultiRecordCertificationActivity.this).dismiss();
                    // Clearing the reference makes the next update build a new dialog instead of
                    // reusing the dismissed one.
                    setRetryDialog(MultiRecordCertificationActivity.this, null);
                } else if (getRetryDialog(MultiRecordCertificationActivity.this) == null) {
                    setRetryDialog(MultiRecordCertificationActivity.this, OcftDrDialogUtil.getLoadingDialog(MultiRecordCertificationActivity.this, "数据发送中，请稍等..."));
                    getRetryDialog(MultiRecordCertificationActivity.this).show();
                } else if (!getRetryDialog(MultiRecordCertificationActivity.this).isShowing()) {
                    getRetryDialog(MultiRecordCertificationActivity.this).show();
                }
            }
        }

        @Override
        public void onCommandSuccess(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1527, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(command);
            PaLogger.i("JalnoZa onCommandSuccess");
            getSignView(MultiRecordCertificationActivity.this).finishCommand();
            getSignView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
            invokeHandleCommand(MultiRecordCertificationActivity.this, command);
        }

        @Override
        public void onCommandFailed(Command command, String code, String message) {
            if (PatchProxy.proxy(new Object[]{command, code, message}, this, dispatchPatch, false, 1530, new Class[]{Command.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandFailed(command, code, message);
            PaLogger.i("JalnoZa onCommandFailed");
            // The view is made visible again because the completion path may have hidden it.
            // Otherwise the failure would not be seen.
            getSignView(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
            getSignView(MultiRecordCertificationActivity.this).showFailure(code, message);
        }

        @Override
        public void onCommandStop(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1531, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStop(command);
            getSignView(MultiRecordCertificationActivity.this).stopCommand();
            getSignView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
            invokeHandleCommand(MultiRecordCertificationActivity.this, command);
            PaLogger.i("JalnoZa onCommandStop");
        }

        @Override
        public void onChapterFinished(NodeItem nodeItem, int index, Context context) {
            // index is boxed because the argument array holds Objects, while its type entry stays
            // Integer.TYPE to match the int parameter.
            if (PatchProxy.proxy(new Object[]{nodeItem, new Integer(index), context}, this, dispatchPatch, false, 1532, new Class[]{NodeItem.class, Integer.TYPE, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onChapterFinished(nodeItem, index, context);
            PaLogger.i("onChapterFinished");
        }
    }
}
