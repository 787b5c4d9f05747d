/*
 * Drives the on-screen state of a local face-recognition step inside NewCertificationActivity.
 * faceRecognitionStart hides the word-control area, shows the person-tip frame and image, and uses
 * presonTips to pick a tip drawable from the command's collect object code. faceRecognitionProcess
 * builds a RecordCountDownTimer whose ticks may trigger local face detection and whose finish
 * triggers local face recognition through FaceRecognizeCommand. faceRecognitionEnd restores the
 * word-control area, and destory cancels the timer and drops the activity reference. The methods
 * share the activity and the current timer, and each public method first asks PatchDispatcher
 * whether to run its body.
 */
package com.pingan.aicertification.control.commandsHandle.View.local;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garnonia.base.bean.Command;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.commandsHandle.FaceRecognizeCommand;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

public class LocalFaceRecognizeViewControl {

    /**
     * Passed to every PatchDispatcher.proxy call in this class.
     */
    public static PatchChange changeQuickRedirect;

    /**
     * The constructor casts its argument, so passing any AppCompatActivity other than a
     * NewCertificationActivity throws ClassCastException.
     */
    private NewCertificationActivity activity;
    /**
     * Holds only the timer from the latest faceRecognitionProcess call, so destory can cancel only
     * that one.
     */
    private RecordCountDownTimer countDownTimer;



    public LocalFaceRecognizeViewControl(AppCompatActivity activity){
        this.activity = (NewCertificationActivity)activity;
    }
    public void destory(){
        // When the dispatcher reports the call as supported, the method returns without running
        // its own body; the other methods follow the same pattern with their own arguments and id.
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7621, new Class[0], void.class).isSupported) {
            return;
        }
        // The timer exists only once faceRecognitionProcess has run, so it may still be null here.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        activity = null;
    }


    /**
         * 人脸识别结束
         */
        public void faceRecognitionEnd(){
            if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7620, new Class[0], void.class).isSupported) {
                return;
            }
            // The views change only when all three references are non-null; otherwise the screen
            // is left as it is.
            if(activity.ll_wordControl != null && activity.face_person_tip_fl != null && activity.iv_person_tip != null){
                activity.ll_wordControl.setVisibility(View.VISIBLE);
                activity.face_person_tip_fl.setVisibility(View.GONE);
                activity.iv_person_tip.setVisibility(View.GONE);
            }
        }

        /**
         * 本地人脸识别开始
         */
        public void faceRecognitionProcess(final CertificationControl control, final Command currentCommand) {
            if (PatchDispatcher.proxy(new Object[]{control, currentCommand}, this, changeQuickRedirect, false, 7619,
                    new Class[]{CertificationControl.class, Command.class}, void.class).isSupported) {
                return;
            }
            // The timer gets the activity, a total of 3000 and an interval of 500, and reaches the
            // control and command through the final parameters.
            countDownTimer = new RecordCountDownTimer(activity, 3000, 500, new RecordCountDownTimer.CountDownTimerEvent() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onTick(long millisUnfinished) {
                    if (PatchDispatcher.proxy(new Object[]{millisUnfinished}, this, changeQuickRedirect, false, 7622,
                            new Class[]{long.class}, void.class).isSupported) {
                        return;
                    }
                    // The string is compared as "1".equals(...), so a null switch value or a null
                    // collect object code gives false rather than an exception; for example, with
                    // the switch at "0", a MAINTNSURANT_IDCARD_REC command still runs detection.
                    if("1".equals(CommonConstants.FACE_DETECT_SWITCH)||"MAINTNSURANT_IDCARD_REC".equals(currentCommand.getCollectObjectCode())||
                            "SECONDINSURANT_IDCARD_REC".equals(currentCommand.getCollectObjectCode())) {
                        //打开画质检测开关
                        CertificationControl.canQualityDetect = true;
                        FaceRecognizeCommand.getInstance(activity).localDetectFace(control);
                    }
                }

                @Override
                public void onFinish() {
                    if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7623, new Class[0], void.class).isSupported) {
                        return;
                    }

                    // Local recognition runs only when a control was supplied; with a null
                    // control, finishing the timer does nothing.
                    if (control != null) {
                        FaceRecognizeCommand.getInstance(activity).localFaceRecoginze(control);
                    }
                }
            });
        }

        /**
         * 人脸识别开始   更换界面
         */
        public void faceRecognitionStart(Command command) {
            if (PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7617,
                    new Class[]{Command.class}, void.class).isSupported) {
                return;
            }
            activity.ll_wordControl.setVisibility(View.GONE);
            activity.face_person_tip_fl.setVisibility(View.VISIBLE);
            activity.iv_person_tip.setVisibility(View.VISIBLE);
            //判断人脸识别类型，用于选择人脸识别界面样式
            switch (command.getCollectObjectCode()) {
                // Sub-proxy codes that include the insured party select tip type 3.
                case "MAIN_SUBPROXY_INSUREC_IDCARD_REC":
                case "SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC":
                    presonTips(3);
                    break;
                case "MAIN_SUBPROXY_IDCARD_REC":
                case "PROXY_INSUREC_IDCARD_REC":
                case "SUPERIOREMP_INSUREC_IDCARD_REC":
                    presonTips(2);
                    break;
                case "INSUREC_IDCARD_REC":
                case "MAINTNSURANT_IDCARD_REC":
                case "PROXY_IDCARD_REC":
                case "SECONDINSURANT_IDCARD_REC":
                case "SUPERIOREMP_IDCARD_REC":
                    presonTips(1);
                    break;
                // Any other code keeps whatever tip image the view already shows.
                default:
                    break;
            }
        }



        public void presonTips(int tipType) {
            if (PatchDispatcher.proxy(new Object[]{tipType}, this, changeQuickRedirect, false, 7618,
                    new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            // Type 1 always uses the single-person image, and types 2 and 3 choose between two
            // image variants according to FACE_IMAGE_SWITCH; 0 and any other value leave the image
            // unchanged.
            switch (tipType) {
                case 1:
                    activity.iv_person_tip.setImageResource(R.drawable.dr_face_person_tip);
                    break;
                case 2:
                    if (CommonConstants.FACE_IMAGE_SWITCH){
                        activity.iv_person_tip.setImageResource(R.drawable.dr_face_person_double_tip_new);
                    }else {
                        activity.iv_person_tip.setImageResource(R.drawable.dr_face_person_double_tip);
                    }
                    break;
                case 3:
                    if (CommonConstants.FACE_IMAGE_SWITCH){
                        activity.iv_person_tip.setImageResource(R.drawable.dr_face_person_third_tip_new);
                    }else {
                        activity.iv_person_tip.setImageResource(R.drawable.dr_face_person_third_tip);
                    }

                    break;
                case 0:
                default:
                    break;
            }
        }
}
