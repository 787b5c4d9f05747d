/*
 * Drives a remote face recognition step in which a Command's collect-object code chooses which of
 * four role render views show prompts and results. dispatchCommand must run first, because it
 * stores the command and resolves the views that every other method reads. A progress of 2 in
 * onFaceProgress builds a countdown that pushes frames from the host
 * MultiRecordCertificationActivity into FaceRecognizeCommand2 and then starts recognition through
 * the RemoteFaceRecorder; a progress of 1 reports success. handleResult shows results on the
 * views, sends them to remote parties for the default user type, and may add a toast.
 */
package com.telravo.multicertification.control.view;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.telravo.multicertification.widget.MultiAiCustomRenderView;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.sdkbuilder.R;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.VedioPerson;
import com.pingan.record.RecordEndPersonCtr;

import app.recording.location.RecordUserRole;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RemoteFaceRecorder;
import jalnoza.command.FaceRecognizeCommand2;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 新远程人脸识别view
 */
public class FaceRegcognizeView extends BaseView {
    /**
     * Checked at the start of each method through PatchProxy.proxy; when the returned result
     * isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only by dispatchCommand; showFaceTips, handleResult, onFaceProgress and the timer
     * callbacks read its collect-object code without a null check.
     */
    public Command command;
    /**
     * Holds the same context as BaseView.context; startFaceRecognize needs it to be a
     * FragmentActivity, and the timer callbacks cast it to MultiRecordCertificationActivity to
     * read frame bytes.
     */
    public Context hostContext;
    /**
     * Replaced on each startFaceRecognize call that has a FragmentActivity host; onPause cancels
     * it when present.
     */
    public RecordCountDownTimer countDownTimer;
    /**
     * Passed to FaceRecognizeCommand2.startFaceRecognize when the countdown finishes; while it is
     * null, onFinish does nothing.
     */
    public RemoteFaceRecorder certificationControl;
    /**
     * The four views are resolved by initRenderViews: empRenderView for role "1", appRenderView
     * for "2", insuranRenderView for "3" and secondInsuranRenderView for "4". They stay null until
     * dispatchCommand runs.
     */
    public MultiAiCustomRenderView empRenderView;
    public MultiAiCustomRenderView appRenderView;
    public MultiAiCustomRenderView insuranRenderView;
    public MultiAiCustomRenderView secondInsuranRenderView;

    public FaceRegcognizeView(Context context) {
        super(context);
        this.hostContext = context;
    }

    public void setCertificationControl(RemoteFaceRecorder certificationControl) {
        this.certificationControl = certificationControl;
    }

    /**
     * Order matters: the command is stored and the views resolved before showFaceTips reads both.
     * For a restart command restoreLayout is skipped, so the current layout is kept. The super
     * call only reaches BaseView.finishView, which this class does not override.
     */
    @Override
    public void dispatchCommand(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, patchRedirect, false, 2349, new Class[]{Command.class}, void.class).isSupported) {
            return;
        }
        super.dispatchCommand(command);
        this.command = command;
        initRenderViews();
        if (!command.isReStartCommand()) {
            getMultiRecordRenderView().restoreLayout();
        }
        showFaceTips();
    }

    /**
     * MAINTNSURANT and SECONDINSURANT codes start only their own insurant view, with a fixed "2".
     * Every other code starts the app view, and also the emp view for the MAIN_SUBPROXY or PROXY
     * codes; those views get the recognize results from the shared AiSettings.
     */
    public final void showFaceTips() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2350, new Class[0], void.class).isSupported) {
            return;
        }
        AiSettings aiSettings = RecordConfigHolder.getInstance().getAiSettings();
        if ("MAINTNSURANT_IDCARD_REC".equals(this.command.getCollectObjectCode())) {
            this.insuranRenderView.startRecognizing("2", R.drawable.dr_face_person_tip);
        } else if ("SECONDINSURANT_IDCARD_REC".equals(this.command.getCollectObjectCode())) {
            this.secondInsuranRenderView.startRecognizing("2", R.drawable.dr_face_person_tip);
        } else {
            if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(this.command.getCollectObjectCode())) {
                // The MAIN_SUBPROXY code uses a double-person tip drawable, in its new form when
                // FACE_IMAGE_SWITCH is on.
                if (com.garnonia.base.utils.CommonConstants.FACE_IMAGE_SWITCH) {
                    empRenderView.startRecognizing(aiSettings.getEmp().getRegonizeResult(), R.drawable.dr_face_person_double_tip_new);
                } else {
                    empRenderView.startRecognizing(aiSettings.getEmp().getRegonizeResult(), R.drawable.dr_face_person_double_tip);
                }
            } else if ("PROXY_INSUREC_IDCARD_REC".equals(this.command.getCollectObjectCode())) {
                empRenderView.startRecognizing(aiSettings.getEmp().getRegonizeResult(), R.drawable.dr_face_person_tip);
            }
            // Runs for every non-insurant code; a code that matched neither agent case above
            // starts only the app view.
            this.appRenderView.startRecognizing(aiSettings.getApp().getRegonizeResult(), R.drawable.dr_face_person_tip);
        }
    }

    /**
     * Called from onFaceProgress on a progress of 2 for the default user type. Without a
     * FragmentActivity host it only logs and builds no timer. Otherwise it builds a new
     * RecordCountDownTimer with 3000 and 500 and an event that feeds frames on each tick and
     * starts recognition on finish.
     */
    public void startFaceRecognize() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2351, new Class[0], void.class).isSupported) {
            return;
        }
        PaLogger.d("startFaceRecognize");
        if (this.hostContext == null || !(this.hostContext instanceof FragmentActivity)) {

            DrLogger.d("RECORDING", "新远程人脸识别View-startFaceRecognize：定时器入参非FragmentActivity类型");
        } else {
            this.countDownTimer = new RecordCountDownTimer((FragmentActivity) this.hostContext, 3000, 500, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.garnonia.base.timer.RecordCountDownTimer.CountDownTimerEvent
                public void onTick(long millisUntilFinished) {
                    if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, patchRedirect, false, 2361, new Class[]{long.class}, void.class).isSupported) {
                        return;
                    }
                    if ("MAINTNSURANT_IDCARD_REC".equals(FaceRegcognizeView.this.command.getCollectObjectCode())) {
                        FaceRecognizeCommand2.getInstance(FaceRegcognizeView.this.hostContext).processRemoteFrame(((MultiRecordCertificationActivity) FaceRegcognizeView.this.hostContext).faceImageData);
                    } else if ("SECONDINSURANT_IDCARD_REC".equals(FaceRegcognizeView.this.command.getCollectObjectCode())) {
                        FaceRecognizeCommand2.getInstance(FaceRegcognizeView.this.hostContext).processRemoteFrame(((MultiRecordCertificationActivity) FaceRegcognizeView.this.hostContext).faceBytes);
                    } else if ("1".equals(CommonConstants.FACE_DETECT_SWITCH)) {
                        FaceRecognizeCommand2.getInstance(FaceRegcognizeView.this.hostContext).processFaceFrame(((MultiRecordCertificationActivity) FaceRegcognizeView.this.hostContext).imageBytes, true);
                        FaceRecognizeCommand2.getInstance(FaceRegcognizeView.this.hostContext).processFaceFrame(((MultiRecordCertificationActivity) FaceRegcognizeView.this.hostContext).applicantFrameBytes, false);
                    } else {
                        FaceRecognizeCommand2.getInstance(FaceRegcognizeView.this.hostContext).setFaceRecognizeState(((MultiRecordCertificationActivity) FaceRegcognizeView.this.hostContext).imageBytes, true);
                        FaceRecognizeCommand2.getInstance(FaceRegcognizeView.this.hostContext).setFaceRecognizeState(((MultiRecordCertificationActivity) FaceRegcognizeView.this.hostContext).applicantFrameBytes, false);
                    }
                }

                @Override // com.garnonia.base.timer.RecordCountDownTimer.CountDownTimerEvent
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2362, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (FaceRegcognizeView.this.certificationControl != null) {
                        ((MultiRecordCertificationActivity) FaceRegcognizeView.this.hostContext).isAbnormal = false;
                        if ("MAINTNSURANT_IDCARD_REC".equals(FaceRegcognizeView.this.command.getCollectObjectCode()) || "SECONDINSURANT_IDCARD_REC".equals(FaceRegcognizeView.this.command.getCollectObjectCode())) {
                            FaceRecognizeCommand2.getInstance(FaceRegcognizeView.this.hostContext).startFaceRecognize(FaceRegcognizeView.this.certificationControl);
                            return;
                        }
                        FaceRecognizeCommand2.getInstance(FaceRegcognizeView.this.hostContext).startFaceRecognize(FaceRegcognizeView.this.certificationControl);
                    }
                }
            });
        }
    }

    @Override // com.telravo.multicertification.control.view.BaseView
    public void handleResult(String resultCode, String resultStr) {
        if (PatchProxy.proxy(new Object[]{resultCode, resultStr}, this, patchRedirect, false, 2357, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        super.handleResult(resultCode, resultStr);
        AiSettings aiSettings = RecordConfigHolder.getInstance().getAiSettings();
        if (RecordUserRole.getInstance().isDefaultUserType()) {
            MessageData.FaceRegResObj faceRegResObj = new MessageData.FaceRegResObj();
            faceRegResObj.setResult("2");
            if ("MAINTNSURANT_IDCARD_REC".equals(this.command.getCollectObjectCode())) {
                MessageData.MainInsuranFacResObj mainInsuranFacResObj = new MessageData.MainInsuranFacResObj();
                mainInsuranFacResObj.setResult("2");
                // For insurant codes, resultCode "4" selects the face-detect result with typeFace
                // "1"; any other code, for example "3", selects the recognize result with typeFace
                // "2".
                if ("4".equals(resultCode)) {
                    mainInsuranFacResObj.setTypeFace("1");
                    mainInsuranFacResObj.setMainInsuranResult(aiSettings.getMainInsuran().getFaceDetectResult());
                } else {
                    mainInsuranFacResObj.setTypeFace("2");
                    mainInsuranFacResObj.setMainInsuranResult(aiSettings.getMainInsuran().getRegonizeResult());
                }
                this.insuranRenderView.showRecognitionResult(mainInsuranFacResObj.getMainInsuranResult());
                getMessageControl().sendToRemotes(mainInsuranFacResObj, "28", null, null, null);
                return;
            } else if ("SECONDINSURANT_IDCARD_REC".equals(this.command.getCollectObjectCode())) {
                MessageData.MainInsuranFacResObj mainInsuranFacResObj2 = new MessageData.MainInsuranFacResObj();
                mainInsuranFacResObj2.setResult("2");
                if ("4".equals(resultCode)) {
                    mainInsuranFacResObj2.setTypeFace("1");
                    mainInsuranFacResObj2.setSecInsResult(aiSettings.getSecondInsuran().getFaceDetectResult());
                } else {
                    mainInsuranFacResObj2.setTypeFace("2");
                    mainInsuranFacResObj2.setSecInsResult(aiSettings.getSecondInsuran().getRegonizeResult());
                }
                this.secondInsuranRenderView.showRecognitionResult(mainInsuranFacResObj2.getSecInsResult());
                getMessageControl().sendToRemotes(mainInsuranFacResObj2, "28", null, null, null);
                return;
            } else {
                // For other codes the detect case is resultCode "3" rather than "4". With "4"
                // here, the emp and app views show recognize results and typeFace is "2".
                if ("3".equals(resultCode)) {
                    // Looked up again through findRenderView, with the same role lookup
                    // initRenderViews uses, instead of reading the cached fields.
                    findRenderView("1").showRecognitionResult(aiSettings.getEmp().getFaceDetectResult());
                    findRenderView("2").showRecognitionResult(aiSettings.getApp().getFaceDetectResult());
                    faceRegResObj.setTypeFace("1");
                    faceRegResObj.setAppResult(aiSettings.getApp().getFaceDetectResult());
                    faceRegResObj.setEmpResult(aiSettings.getEmp().getFaceDetectResult());
                } else {
                    findRenderView("1").showRecognitionResult(aiSettings.getEmp().getRegonizeResult());
                    findRenderView("2").showRecognitionResult(aiSettings.getApp().getRegonizeResult());
                    faceRegResObj.setTypeFace("2");
                    faceRegResObj.setAppResult(aiSettings.getApp().getRegonizeResult());
                    faceRegResObj.setEmpResult(aiSettings.getEmp().getRegonizeResult());
                }
                getMessageControl().sendToRemotes(faceRegResObj, "13", null, null, null);
            }
        } else {
            // For non-default users, resultCode "1" selects face-detect results on all four
            // views. Any other code selects recognize results.
            if ("1".equals(resultCode)) {
                empRenderView.showRecognitionResult(aiSettings.getEmp().getFaceDetectResult());
                appRenderView.showRecognitionResult(aiSettings.getApp().getFaceDetectResult());
                insuranRenderView.showRecognitionResult(aiSettings.getMainInsuran().getFaceDetectResult());
                secondInsuranRenderView.showRecognitionResult(aiSettings.getSecondInsuran().getFaceDetectResult());
            } else {
                empRenderView.showRecognitionResult(aiSettings.getEmp().getRegonizeResult());
                appRenderView.showRecognitionResult(aiSettings.getApp().getRegonizeResult());
                insuranRenderView.showRecognitionResult(aiSettings.getMainInsuran().getRegonizeResult());
                secondInsuranRenderView.showRecognitionResult(aiSettings.getSecondInsuran().getRegonizeResult());
            }
            // Insurant codes stop after the toast, so showFaceFailTip only runs for the other
            // codes. The toast follows the same "1" test: face detection failure for "1", ID
            // recognition failure otherwise.
            if ("MAINTNSURANT_IDCARD_REC".equals(this.command.getCollectObjectCode()) || "SECONDINSURANT_IDCARD_REC".equals(this.command.getCollectObjectCode())) {
                if ("1".equals(resultCode)) {
                    PAFFToast.showBottom("人脸检测失败，请等待代理人操作");
                } else {
                    PAFFToast.showBottom("人证识别失败，请等待代理人操作");
                }
                return;
            }
        }
        // Reached for non-insurant codes of either user type; the failure toast shows only when
        // the user type is exactly "2".
        if ("2".equals(RecordUserRole.getInstance().getUserType())) {
            showFaceFailTip(resultCode, aiSettings);
        }
    }

    /**
     * Picks one toast by which party has VedioPerson.FAIL. resultCode "1" checks face-detect
     * results; any other code checks recognize results. Both failing gives a general message, the
     * app alone addresses the user, and emp alone names the agent, or both agents for
     * MAIN_SUBPROXY. For example, with "1", app detect FAIL and emp detect not FAIL, the toast
     * tells the user their own face detection failed.
     */
    public final void showFaceFailTip(String resultCode, AiSettings aiSettings) {
        if (PatchProxy.proxy(new Object[]{resultCode, aiSettings}, this, patchRedirect, false, 2358, new Class[]{String.class, AiSettings.class}, void.class).isSupported) {
            return;
        }
        PaLogger.d("showFaceFailTip");
        if ("1".equals(resultCode)) {
            if (VedioPerson.FAIL.equals(aiSettings.getApp().getFaceDetectResult()) && VedioPerson.FAIL.equals(aiSettings.getEmp().getFaceDetectResult())) {
                PAFFToast.showBottom("人脸检测失败，请等待代理人操作");
            } else if (VedioPerson.FAIL.equals(aiSettings.getApp().getFaceDetectResult())) {
                PAFFToast.showBottom("您人脸检测失败，请等待代理人操作");
            } else if (VedioPerson.FAIL.equals(aiSettings.getEmp().getFaceDetectResult())) {
                if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(this.command.getCollectObjectCode())) {
                    PAFFToast.showBottom("主代理人&辅代理人人脸检测失败，请等待代理人操作");
                } else {
                    PAFFToast.showBottom("代理人人脸检测失败，请等待代理人操作");
                }
            }
        } else if (VedioPerson.FAIL.equals(aiSettings.getApp().getRegonizeResult()) && VedioPerson.FAIL.equals(aiSettings.getEmp().getRegonizeResult())) {
            PAFFToast.showBottom("人证识别失败，请等待代理人操作");
        } else if (VedioPerson.FAIL.equals(aiSettings.getApp().getRegonizeResult())) {
            PAFFToast.showBottom("您人证识别失败，请等待代理人操作");
        } else if (VedioPerson.FAIL.equals(aiSettings.getEmp().getRegonizeResult())) {
            if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(this.command.getCollectObjectCode())) {
                PAFFToast.showBottom("主代理人&辅代理人人证识别失败，请等待代理人操作");
            } else {
                PAFFToast.showBottom("代理人人证识别失败，请等待代理人操作");
            }
        } else {
            // Only the recognize branch has this fallback: when neither result is FAIL a general
            // recognize failure toast still shows, while the detect branch then shows nothing.
            PAFFToast.showBottom("人证识别失败，请等待代理人操作");
        }
    }

    @Override // com.telravo.multicertification.control.view.BaseView
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2353, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.empRenderView.endRecognition();
        this.appRenderView.endRecognition();
        this.insuranRenderView.endRecognition();
        this.secondInsuranRenderView.endRecognition();
    }

    @Override // com.telravo.multicertification.control.view.BaseView
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2356, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        this.empRenderView.endRecognition();
        this.appRenderView.endRecognition();
        this.insuranRenderView.endRecognition();
        this.secondInsuranRenderView.endRecognition();
    }

    /**
     * Only the exact values 1.0 and 2.0 act, and only for the default user type. 1.0 sends a
     * success result to remote parties and shows it on every view; 2.0 builds the countdown
     * through startFaceRecognize. Any other value, such as 0.5, does nothing.
     */
    public void onFaceProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, patchRedirect, false, 2355, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        if (progress == 1.0f) {
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                if ("MAINTNSURANT_IDCARD_REC".equals(this.command.getCollectObjectCode())) {
                    // A MainInsuranFacResObj held through the FaceRegResObj type with only result
                    // "1" set. Message type "28" matches the insurant path in handleResult, while
                    // non-insurant codes use "13".
                    MessageData.FaceRegResObj mainInsuranFacResObj = new MessageData.MainInsuranFacResObj();
                    mainInsuranFacResObj.setResult("1");
                    getMessageControl().sendToRemotes(mainInsuranFacResObj, "28", null, null, null);
                } else if ("SECONDINSURANT_IDCARD_REC".equals(this.command.getCollectObjectCode())) {
                    MessageData.FaceRegResObj mainInsuranFacResObj2 = new MessageData.MainInsuranFacResObj();
                    mainInsuranFacResObj2.setResult("1");
                    getMessageControl().sendToRemotes(mainInsuranFacResObj2, "28", null, null, null);
                } else {
                    MessageData.FaceRegResObj faceRegResObj = new MessageData.FaceRegResObj();
                    faceRegResObj.setResult("1");
                    getMessageControl().sendToRemotes(faceRegResObj, "13", null, null, null);
                }
                // Success shows on all four views whatever the code, including views that
                // showFaceTips never started.
                showFaceRecognitionSuccess();
            }
        } else if (progress == 2.0f) {
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                startFaceRecognize();
            }
        }
    }

    public void showFaceRecognitionSuccess() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2352, new Class[0], void.class).isSupported) {
            return;
        }
        PaLogger.d("showFaceRecognitionSuccess");
        this.empRenderView.showRecognitionResult(VedioPerson.SUCCESS);
        this.appRenderView.showRecognitionResult(VedioPerson.SUCCESS);
        this.insuranRenderView.showRecognitionResult(VedioPerson.SUCCESS);
        this.secondInsuranRenderView.showRecognitionResult(VedioPerson.SUCCESS);
    }

    public final MultiAiCustomRenderView findRenderView(String roleType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{roleType}, this, patchRedirect, false, 2359, new Class[]{String.class}, MultiAiCustomRenderView.class);
        if (patchResult.isSupported) {
            return (MultiAiCustomRenderView) patchResult.result;
        }
        // Prefer the port role type mapped from the role type, falling back to the role type itself
        String portRoleType = RecordEndPersonCtr.getInstance().getPortRoleTypeByRoleType(roleType);
        // TextUtils.isEmpty treats null and "" alike, so a role the mapper returns null for, for
        // example "3", is looked up as "3" itself.
        return TextUtils.isEmpty(portRoleType) ? getMultiRecordRenderView().findAiCustomRenderViewByRole(roleType) : getMultiRecordRenderView().findAiCustomRenderViewByRole(portRoleType);
    }

    /**
     * Runs on every dispatchCommand and overwrites all four fields, so a later command under a
     * different role mapping changes which views onPause and onDestroy end.
     */
    public final void initRenderViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2360, new Class[0], void.class).isSupported) {
            return;
        }
        this.empRenderView = findRenderView("1");
        this.appRenderView = findRenderView("2");
        this.insuranRenderView = findRenderView("3");
        this.secondInsuranRenderView = findRenderView("4");
        PaLogger.d("jamie==" + "portRoleType_app=" + "2" + "------内存地址===" + this.appRenderView);
        PaLogger.d("jamie==" + "portRoleType_ins=" + "3" + "------内存地址===" + this.insuranRenderView);
        PaLogger.d("jamie==" + "portRoleType_ins_sec=" + "4" + "------内存地址===" + this.secondInsuranRenderView);
    }
}
