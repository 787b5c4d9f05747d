package com.telravo.multicertification.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.projection.MediaProjection;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.widget.GifView;
import com.telravo.multicertification.control.view.JalnoZaView;
import com.telravo.multicertification.control.view.FileShowView;
import com.telravo.multicertification.control.view.SpeechRecognizeView;
import com.telravo.multicertification.control.view.SuspendView;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.telravo.multicertification.widget.MultiRecordRenderView;
import com.telravo.multicertification.widget.MultiShareTitleView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.MemoryUsageBean;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.StateCheckTimerTask;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.pfmcrtc.view.RendererView;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import lib.remote.record.RecordSession;
import app.recording.location.RecordUserRole;
import lib.remote.record.flow.callback.FlowCallback;
import jalnoza.command.RecordFlow;
import lib.remote.record.flow.view.event.ViewEventListener;
import java.util.Map;

/**
 * Recording screen for multi-party remote certification. The view lookups in initView must run
 * before initIdentifyVerification, which reads bottomBar, and before any method here that touches
 * the found views.
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, FlowCallback,
        OnIgnoreListener, OnStateListener, ViewEventListener, RecordSession.Callback {
    // Hot patch hook: each method returns early when a patch has handled the call.
    public static PatchChange patchChange;
    public FrameLayout cameraContainer;
    public LinearLayout backTimeContainer;
    public ImageView backIcon;
    public TextView timerText;
    public GifView loadingGif;
    public TextView headerText;
    public FrameLayout overlayFrame;
    public ObjectAnimator noVoiceAnimator;
    public CertificateDetectionResults detectionResults;
    public LinearLayout bottomBar;
    public LinearLayout identifyVerificationLayout;
    public RelativeLayout rootLayout;
    public FrameLayout identifyBeforeFrame;
    public FrameLayout cameraFrame;
    public Button startIdentifyButton;
    public ImageView detectionStateIcon;
    public Button reIdentifyButton;
    public ImageView detectionLoadingIcon;
    public StateCheckTimerTask stateCheckTimerTask;
    public Button stillRecordIdentifyButton;
    public TextView lightDetectionText;
    public TextView cancelIdentifyText;
    public TextView nameText;
    public TextView identifyTimeSkipText;
    public TextView batteryDetectionText;
    public TextView identifyLoadingText;
    public TextView audioDetectionText;
    public Context context;
    public TextView identifyTipText;
    public TextView storeDetectionText;
    public TextView identifyErrorText;
    public TextView extraText;
    public TextView startIdentifyText;
    public TextView durationText;
    public ImageView identifyLoadingIcon;
    public TextView labelText;
    public MediaProjection mediaProjection;
    public ImageView identifyStateIcon;
    public TextView cancelRecordText;
    public TextView detectionLoadingText;
    public LinearLayoutCompat bottomBar2;
    public Button actionButton;
    public AppCompatTextView finishRecordTitle;
    public Button button2;
    public AppCompatTextView finishButton;
    public RelativeLayout rootLayout2;
    public View maskView;
    public RemoteRecordManager remoteRecordManager;
    public View guideView;
    public RendererView rendererView;
    public MultiShareTitleView shareTitleView;
    public LinearLayout contentLayout;
    public MultiLocalTitleView localTitleView;
    public LinearLayout bottomLayout;
    public RelativeLayout leftPartContainer;
    public TextView additionalRecordText;
    public LinearLayout jalnoZaContainer;
    public Map<String, String> recordParams;
    public TextView guideTextView;
    public MemoryMonitor memoryMonitor;
    public VoiceTipTxtView voiceTipView;
    public MultiRecordRenderView renderView;
    public SuspendView suspendView;
    public LinearLayout jalnoZaLayout;
    public LinearLayout attachLayout;
    public ImageView closeImage;
    public TextView cancelContinueText;
    public ImageView statusImage2;
    public RecyclerView recyclerView;
    public SpeechRecognizeView speechView;
    public FileShowView fileShowView;
    public JalnoZaView jalnoZaView;
    /**
     * Cleared whenever screen sharing is stopped, whether or not a share was running.
     */
    public boolean isBackEnabled = false;
    public boolean agentIdentityChecked;
    public boolean departureCerauthNeeded;
    public boolean agentLicenseChecked;
    public boolean assistantIdentityChecked;
    public boolean assistantLicenseChecked;
    public String certificateDetectionControl;
    public String practisingCertDetectControl;
    public String checkControl;

    /**
     * Builds the pre-recording certificate check from recordParams, so recordParams must be
     * non-null by now. Only the "identifyVerification" value "N" skips the check; a missing key
     * returns null, which does not equal "N", so the check still runs.
     */
    public void initIdentifyVerification() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1115, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            // The two controls are set to "N" first so that the early "N" return below still
            // leaves them with a defined value. On the full path they are recomputed further down.
            this.detectionResults = new CertificateDetectionResults();
            this.certificateDetectionControl = "N";
            this.practisingCertDetectControl = "N";
            this.checkControl = "Y";
            this.identifyVerificationLayout = this.findViewById(R.id.identify_verification_layout);
            this.identifyBeforeFrame = this.findViewById(R.id.fl_identify_before);
            this.startIdentifyButton = this.findViewById(R.id.btn_start_identify);
            this.identifyStateIcon = this.findViewById(R.id.iv_identify_verification_state);
            this.identifyLoadingIcon = this.findViewById(R.id.iv_identify_verification_Loading);
            this.identifyLoadingText = this.findViewById(R.id.tv_identify_verification_Loading);
            this.identifyTipText = this.findViewById(R.id.identify_verification_tip);
            this.identifyErrorText = this.findViewById(R.id.identify_verification_error);
            this.reIdentifyButton = this.findViewById(R.id.btn_re_identify);
            this.stillRecordIdentifyButton = this.findViewById(R.id.stillRecord_identify);
            this.cancelIdentifyText = this.findViewById(R.id.cancel_identify);
            this.identifyTimeSkipText = this.findViewById(R.id.identify_timeSkip);
            this.startIdentifyText = this.findViewById(R.id.btn_start_text);
            // Show the verification panel and hide the detection bar by default. The skip branch
            // below reverses both, so exactly one of the two is visible.
            this.identifyVerificationLayout.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.GONE);
            if ("N".equals(this.recordParams.get("identifyVerification"))) {
                this.identifyVerificationLayout.setVisibility(View.GONE);
                this.bottomBar.setVisibility(View.VISIBLE);
                return;
            }

            // The flags are only ever cleared here, never set to true. A check is required when
            // its AI switch is on and its parameter is "1". Any flag still false from elsewhere
            // also counts as a pending check.
            if (CommonConstants.getAiCheckByIndex(2)) {
                if ("1".equals(this.recordParams.get("cerauthEmp"))) {
                    this.agentIdentityChecked = false;
                }
                if ("1".equals(this.recordParams.get("departureCerauthEmp"))) {
                    this.departureCerauthNeeded = false;
                }
                // Assistant checks also need a second agent to be present, so the same "1"
                // parameter is ignored when CommonConstants.isSecondEmp is false.
                if ("1".equals(this.recordParams.get("cerauthEmpSecond")) && CommonConstants.isSecondEmp) {
                    this.assistantIdentityChecked = false;
                }
            }

            if (CommonConstants.getAiCheckByIndex(8)) {
                if ("1".equals(this.recordParams.get("licensedEmp"))) {
                    this.agentLicenseChecked = false;
                }
                if ("1".equals(this.recordParams.get("licensedEmpSecond")) && CommonConstants.isSecondEmp) {
                    this.assistantLicenseChecked = false;
                }
            }

            // TextUtils.equals accepts null, so an unset constant maps to "N" instead of throwing.
            if (TextUtils.equals("1", CommonConstants.CERTIFICATE_DETECTION_CONTROL)) {
                this.certificateDetectionControl = "Y";
            } else {
                this.certificateDetectionControl = "N";
            }

            if (TextUtils.equals("1", CommonConstants.PRATISING_CERT_DETECT_CONTROL)) {
                this.practisingCertDetectControl = "Y";
            } else {
                this.practisingCertDetectControl = "N";
            }

            // "1": identity certificate detection, "2": practising licence detection
            if (!this.agentIdentityChecked || !this.departureCerauthNeeded || !this.assistantIdentityChecked) {
                // Added at most once however many identity flags are false. For example, agent and
                // assistant identity both pending still gives a single "1".
                this.addCertificateDetection("1");
            }

            if (!this.agentLicenseChecked || !this.assistantLicenseChecked) {
                this.addCertificateDetection("2");
            }

            // Only the first pending check in this order sets the prompt: agent identity, departed
            // agent's supervisor, agent licence, assistant identity, assistant licence. This order
            // differs from how the checks are grouped above. If none is pending, the layout text
            // is left as it is.
            if (!this.agentIdentityChecked) {
                this.startIdentifyText.setText("为加强双录视频质量，系统将在双录前进行代理人证件检测");
            } else if (!this.departureCerauthNeeded) {
                this.startIdentifyText.setText("为加强双录视频质量，系统将在双录前进行离职代理人主管证件检测");
            } else if (!this.agentLicenseChecked) {
                this.startIdentifyText.setText("为加强双录视频质量，系统将在双录前进行主代理人执业证检测");
            } else if (!this.assistantIdentityChecked) {
                this.startIdentifyText.setText("为加强双录视频质量，系统将在双录前进行辅代理人证件检测");
            } else if (!this.assistantLicenseChecked) {
                this.startIdentifyText.setText("为加强双录视频质量，系统将在双录前进行辅代理人执业证检测");
            }
        }
    }

    /**
     * Builds the monitor only when ANDROID_MEMORY_MONITOR is "1". Otherwise memoryMonitor is not
     * assigned here, so callers must handle it being unset.
     */
    public final void initMemoryMonitor() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1265, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            if (TextUtils.equals("1", CommonConstants.ANDROID_MEMORY_MONITOR)) {
                this.memoryMonitor = new MemoryMonitor(this);
                this.memoryMonitor.setMemoryMonitorCB(new MemoryMonitor.MemoryMonitorCB() {
                    public static PatchChange patchChange;

                    // Stamps the bean with the command and chapter being recorded, so each memory
                    // log line can be matched to a point in the flow. With no current command the
                    // bean is logged unchanged.
                    public final void fillCommandInfo(MemoryUsageBean bean) {
                        if (PatchDispatcher.dispatch(new Object[]{bean}, this, patchChange, false, 1482, new Class[]{MemoryUsageBean.class}, Void.TYPE).handled) {
                            return;
                        } else {
                            Command command = RecordFlow.getInstance().getCurrentCommand();
                            if (command != null) {
                                bean.setCmdIndex(command.getCommandIndex());
                                bean.setChapterIndex(command.getChapterIndex());
                            }

                        }
                    }

                    @Override
                    public void overThresholdValue(MemoryUsageBean bean) {
                        if (PatchDispatcher.dispatch(new Object[]{bean}, this, patchChange, false, 1478, new Class[]{MemoryUsageBean.class}, Void.TYPE).handled) {
                            return;
                        } else {
                            this.fillCommandInfo(bean);
                            DrLogger.i("COMMON", "波动超阈值 " + bean.toString());
                        }
                    }

                    @Override
                    public void overTotalThresholdUsagePercent(MemoryUsageBean bean) {
                        if (PatchDispatcher.dispatch(new Object[]{bean}, this, patchChange, false, 1479, new Class[]{MemoryUsageBean.class}, Void.TYPE).handled) {
                            return;
                        } else {
                            this.fillCommandInfo(bean);
                            DrLogger.i("COMMON", "超总内存阈值 " + bean.toString());
                        }
                    }

                    @Override
                    public void topMemoryUpdate(MemoryUsageBean bean) {
                        if (PatchDispatcher.dispatch(new Object[]{bean}, this, patchChange, false, 1481, new Class[]{MemoryUsageBean.class}, Void.TYPE).handled) {
                            return;
                        } else {
                            this.fillCommandInfo(bean);
                            DrLogger.i("COMMON", "top内存更新 " + bean.toString());
                        }
                    }

                    @Override
                    public void continueIncMemory(MemoryUsageBean bean) {
                        if (PatchDispatcher.dispatch(new Object[]{bean}, this, patchChange, false, 1480, new Class[]{MemoryUsageBean.class}, Void.TYPE).handled) {
                            return;
                        } else {
                            this.fillCommandInfo(bean);
                            DrLogger.i("COMMON", "持续内存增长 " + bean.toString());
                        }
                    }
                });
            }

        }
    }

    public final void initView() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1117, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            this.cameraContainer = this.findViewById(R.id.fl_preview);
            this.backTimeContainer = this.findViewById(R.id.back_time_container);
            this.backIcon = this.findViewById(R.id.iv_back);
            this.timerText = this.findViewById(R.id.tv_record_time);
            this.loadingGif = this.findViewById(R.id.iv_mic_voice);
            this.overlayFrame = this.findViewById(R.id.fl_no_voice);
            // Fades the no-voice overlay out and back in (alpha 1 to 0 to 1). overlayFrame must be
            // found first, because ofFloat binds to the object passed in.
            this.noVoiceAnimator = ObjectAnimator.ofFloat(this.overlayFrame, "alpha", new float[]{1.0F, 0.0F, 1.0F});
            this.headerText = this.findViewById(R.id.tv_no_voice);
            this.bottomBar = this.findViewById(R.id.certification_detection_layout);
            this.rootLayout = this.findViewById(R.id.before_record_check);
            this.cameraFrame = this.findViewById(R.id.fl_detection_before);
            this.button2 = this.findViewById(R.id.btn_start_detection);
            this.detectionStateIcon = this.findViewById(R.id.detectionState);
            this.detectionLoadingIcon = this.findViewById(R.id.ivDetectionLoading);
            this.detectionLoadingText = this.findViewById(R.id.tvDetectionLoading);
            this.nameText = this.findViewById(R.id.voiceDetection);
            this.lightDetectionText = this.findViewById(R.id.lightDetection);
            this.batteryDetectionText = this.findViewById(R.id.batteryDetection);
            this.storeDetectionText = this.findViewById(R.id.storeDetection);
            this.audioDetectionText = this.findViewById(R.id.audioDetection);
            this.extraText = this.findViewById(R.id.networkSpeed);
            this.durationText = this.findViewById(R.id.timeSkip);
            // Tablet layout: 38 top margin for the loading area, and unit 2
            // (TypedValue.COMPLEX_UNIT_SP) gives 20sp timer text.
            if (ScreenUtil.isTablet(this)) {
                this.setMargins(this.findViewById(R.id.fl_detection_loading), 0, 38, 0, 0);
                this.durationText.setTextSize(2, 20.0F);
            }

            this.actionButton = this.findViewById(R.id.redetect);
            this.labelText = this.findViewById(R.id.stillRecord);
            this.cancelRecordText = this.findViewById(R.id.cancelRecord);
            this.additionalRecordText = this.findViewById(R.id.additional_record);
            this.rootLayout2 = this.findViewById(R.id.rl_share_view_container);
            this.maskView = this.findViewById(R.id.v_share_bottom_right);
            this.guideView = this.findViewById(R.id.v_share_top);
            this.rendererView = (RendererView) (Object) this.findViewById(R.id.rv_show_share);
            this.shareTitleView = this.findViewById(R.id.ll_share_show_title);
            this.contentLayout = this.findViewById(R.id.ll_show_local_container);
            this.localTitleView = this.findViewById(R.id.rl_local_btn_container);
            this.bottomLayout = this.findViewById(R.id.ll_content_part_container);
            this.leftPartContainer = this.findViewById(R.id.rl_left_part_container);
            this.jalnoZaContainer = this.findViewById(R.id.ll_air_sign_container);
            this.guideTextView = this.findViewById(R.id.tv_before_check_and_node_list_content_container);
            this.voiceTipView = this.findViewById(R.id.tv_voicebroadcast);
            if (ScreenUtil.isTablet(this)) {
                float dimension = this.getResources().getDimension(R.dimen.ocft_sp_10);
                this.voiceTipView.setTextSize(dimension);
            }

            this.attachLayout = this.findViewById(R.id.fl_pause);
            this.closeImage = this.findViewById(R.id.iv_pause);
            // Both pause controls report to this activity's onClick.
            this.closeImage.setOnClickListener(this);
            this.cancelContinueText = this.findViewById(R.id.cancel_continue_record);
            this.cancelContinueText.setOnClickListener(this);
            // The font tag colours only the cancel phrase; the rest of the sentence keeps the
            // view's default colour.
            this.cancelContinueText.setText(Html.fromHtml("点击<font color=\"#FF6600\">取消录制</font>放弃录制"));
            // renderView must be found before the four child views below, because each one
            // receives it.
            this.renderView = this.findViewById(R.id.ll_right_part_container);
            // Starts in the local layout; showLocalView resets to the same index 0.
            this.renderView.setVisibleRenderView(0);
            this.suspendView = this.findViewById(R.id.suspend_pause_content_ll);
            this.suspendView.setMultiRecordRenderView(this.renderView);
            this.jalnoZaLayout = this.findViewById(R.id.certification_res_layout);
            this.speechView = this.findViewById(R.id.speech_recognition);
            this.speechView.setMultiRecordRenderView(this.renderView);
            this.fileShowView = this.findViewById(R.id.file_show);
            this.fileShowView.setMultiRecordRenderView(this.renderView);
            this.jalnoZaView = this.findViewById(R.id.air_sign_show);
            this.jalnoZaView.setMultiRecordRenderView(this.renderView);
            this.statusImage2 = this.findViewById(R.id.resultImg);
            this.recyclerView = this.findViewById(R.id.rv_certification_res);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a divider between rows
            // of the vertical list.
            this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getApplicationContext(), 1));
            // Hidden until certification results are shown.
            this.recyclerView.setVisibility(View.GONE);
            this.bottomBar2 = this.findViewById(R.id.recordresult_background_content);
            this.finishRecordTitle = this.findViewById(R.id.certificationmaster_recordresult_supplementaryrecording_tv);
            this.finishButton = this.findViewById(R.id.certificationmaster_recordresult_nosupplementaryrecording_tv);
            // Both texts can be longer than their boxes, so they scroll inside the view.
            this.guideTextView.setMovementMethod(new ScrollingMovementMethod());
            this.voiceTipView.setMovementMethod(new ScrollingMovementMethod());
            // Guide text precedence, where each later match overwrites the earlier one:
            // participant count (2 or 3), then combination mode, then a non-empty
            // REMOTE_DOUBLERECORD_TIPS. Any other participant count sets nothing here.
            if (CommonConstants.DR_PEOPLE_NUM == 2) {
                this.guideTextView.setText(this.getResources().getString(R.string.new_remote_two_person_before_record_operation_tips));
            } else if (CommonConstants.DR_PEOPLE_NUM == 3) {
                this.guideTextView.setText(this.getResources().getString(R.string.new_remote_third_person_before_record_operation_tips));
            }

            if (CommonConstants.RECORD_MODE_COMBINATION) {
                this.guideTextView.setText(this.getResources().getString(R.string.new_remote_combination));
            }

            if (!TextUtils.isEmpty(CommonConstants.REMOTE_DOUBLERECORD_TIPS)) {
                this.guideTextView.setText(CommonConstants.REMOTE_DOUBLERECORD_TIPS);
            }

            // Prepends the broadcast text to whichever guide text won above. If none was set, the
            // result is the broadcast text followed by an empty line.
            if (!TextUtils.isEmpty(CommonConstants.BROADCAST_BEFORE_RECORD)) {
                this.guideTextView.setText(CommonConstants.BROADCAST_BEFORE_RECORD + "\n" + this.guideTextView.getText().toString());
            }

            // All four components are 255, so the shared-screen renderer is opaque white whatever
            // their order.
            this.rendererView.setBackgroundColor(255, 255, 255, 255);
        }
    }


    public MultiShareTitleView getShareTitleView() {
        return this.shareTitleView;
    }

    /**
     * Sends the stop request only when a manager and a media projection both exist. Otherwise it
     * returns without calling into the SDK, with isBackEnabled already cleared.
     */
    public void stopScreenShare() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1237, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            this.isBackEnabled = false;
            if (this.remoteRecordManager != null && this.mediaProjection != null) {
                DrLogger.d("RECORDING", "新远程 | stopShareMyScreen()，停止屏幕共享");
                this.remoteRecordManager.stopShareScreen();
            } else {
                return;
            }
        }
    }

    /**
     * runOnUiThread runs the block at once when already on the UI thread, and posts it otherwise.
     * The shown flag is set before dispatchFinishRecord is called.
     */
    public final void requestRemoteScreen() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1234, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            this.runOnUiThread(new Runnable() {
                public static PatchChange patchChange;

                @Override
                public void run() {
                    if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1455, new Class[0], Void.TYPE).handled) {
                        return;
                    } else {
                        MultiRecordCertificationActivity.setRemoteScreenShown(MultiRecordCertificationActivity.this, true);
                        DrLogger.d("RECORDING", "新远程 | getRemoteScreen()，获取远端屏幕");
                        MultiRecordCertificationActivity.dispatchFinishRecord(MultiRecordCertificationActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Switches to the local layout: the local container is shown, the share container is hidden,
     * the render view goes back to index 0, and the share status is hidden.
     */
    public final void showLocalView() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1253, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.rootLayout2.setVisibility(View.GONE);
            this.renderView.setVisibleRenderView(0);
            this.shareTitleView.shareStatusView.setVisibility(View.GONE);
            // Only the default user type gets the switch-screen control; every other role has it
            // hidden.
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                this.shareTitleView.switchScreenView.setVisibility(View.VISIBLE);
            } else {
                this.shareTitleView.switchScreenView.setVisibility(View.GONE);
            }

        }
    }
}
