package com.pingan.aicertification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.control.SameFrameDetectionControl;
import com.pingan.aicertification.control.TTSFactory;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.dialog.OnCompleteListener;
import com.pingan.aicertification.manager.CertificationManager;

import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener, OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {
    private BreakExpCallBack breakExpCallBack;

    private boolean mIsAdditionalRecord;

    private Context mContext;

    private SameFrameDetectionControl sameFrameDetectionControl;

    /**
     * Handles the two buttons of the supplementary-record dialog. Right speaks a tip and then
     * restarts the command sequence in supplement mode. Left only closes the dialog.
     */
    public class AdditionalRecordDialogListener implements OnCompleteListener {
        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

        /**
         * True from the moment the spoken tip is requested. It blocks both a second right press
         * and dismissal through the left button.
         */
        public boolean isSpeaking = false;

        private AdditionalRecordDialogListener() {
        }

        @Override
        public boolean onRight(DialogInterface mDialog) {
            // Hot-patch hook: an installed patch may take over this method.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{mDialog}, this, changeQuickRedirect, false, 6724, new Class[]{DialogInterface.class}, boolean.class);
            if (patchResult.isSupported) {
                return ((Boolean) patchResult.result).booleanValue();
            }
            // Once the tip has started, further presses are swallowed so the tip is not spoken
            // twice and recording is not started twice.
            if (isSpeaking) {
                return true;
            }
            // Supplementary recording is refused while a call is active or ringing; the dialog
            // stays open so the user can retry after hanging up.
            if (CallingRecordControl.getInstance(NewCertificationActivity.this).isCallOrRing()) {
                return true;
            }
            // The flag is set only when the detector exists. A null detector does not stop the
            // flow.
            if (sameFrameDetectionControl != null) {
                sameFrameDetectionControl.isAdditionRecord.set(true);
            }
            // The listener is set before speaking starts so that the success or failure callback
            // for this tip reaches it.
            PASynthesizerControl.getInstance(mContext).setControlListener(new ISynthesizerControlListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSpeakSuccess(final int taskId) {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, 6726, new Class[]{int.class}, void.class);
                    if (patchResult.isSupported) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6728, new Class[0], void.class);
                            if (patchResult.isSupported) {
                                return;
                            }
                            mDialog.dismiss();
                            // The call state is checked again after the tip, because a call may
                            // arrive while it is being spoken.
                            if (CallingRecordControl.getInstance(NewCertificationActivity.this).isCallOrRing()) {
                                PAFFToast.showCenter("电话挂断后，请重新进行补录");
                                return;
                            }
                            additionalRecord(false);
                            mIsAdditionalRecord = true;
                            // The supplement results are initialised from the same node items
                            // before the commands are built and run from the start.
                            QualityResultControl.getInstance().initSupplementResult(CertificationManager.getInstance().getNodeItems());
                            CommandControl.getInstance().initCommandControl(mContext, CertificationManager.getInstance().getNodeItems(), false, breakExpCallBack);
                            CommandControl.getInstance().execFromStart();
                            // Recording is flagged only after the command sequence has been
                            // started.
                            CallingRecordControl.getInstance(NewCertificationActivity.this).setRecording(true);
                        }
                    });
                }

                @Override
                public void onSpeakBegin(int taskId) {
                }

                @Override
                public void onSpeakBeginFirst(int taskId) {
                }

                @Override
                public void onSpeakProgress(float beginPer, int beginPos) {
                }

                @Override
                public boolean onCompleted(int taskId) {
                    return false;
                }

                @Override
                public boolean onPreError(int errId, int taskId) {
                    return false;
                }

                @Override
                public void onSpeakFailed(final int i, final int i2) {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 6727, new Class[]{int.class, int.class}, void.class);
                    if (patchResult.isSupported) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6729, new Class[0], void.class);
                            if (patchResult.isSupported) {
                                return;
                            }
                            // A failed tip still leads into the same recording start as a
                            // successful one, so a speech error never blocks supplementary
                            // recording.
                            PAFFToast.showCenter("语音播报失败");
                            mDialog.dismiss();
                            if (CallingRecordControl.getInstance(NewCertificationActivity.this).isCallOrRing()) {
                                PAFFToast.showCenter("电话挂断后，请重新进行补录");
                                return;
                            }
                            additionalRecord(false);
                            mIsAdditionalRecord = true;
                            QualityResultControl.getInstance().initSupplementResult(CertificationManager.getInstance().getNodeItems());
                            CommandControl.getInstance().initCommandControl(mContext, CertificationManager.getInstance().getNodeItems(), false, breakExpCallBack);
                            CommandControl.getInstance().execFromStart();
                            CallingRecordControl.getInstance(NewCertificationActivity.this).setRecording(true);
                        }
                    });
                }
            });
            // The voice code is set globally on the factory before the tip is requested.
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            PASynthesizerControl.getInstance(mContext).startSpeaking(CommonConstants.PATCH_RECORD_VOICE_TIPS, "", CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", -999, 0);
            // Set after startSpeaking, so onLeft keeps the dialog open from this point on. Nothing
            // shown here resets it to false.
            isSpeaking = true;
            return true;
        }

        @Override
        public boolean onLeft(DialogInterface di) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{di}, this, changeQuickRedirect, false, 6725, new Class[]{DialogInterface.class}, boolean.class);
            if (patchResult.isSupported) {
                return ((Boolean) patchResult.result).booleanValue();
            }
            // The dialog stays open while the tip is being spoken.
            if (!isSpeaking) {
                di.dismiss();
            }
            return true;
        }
    }

    /**
     * A ScrollingMovementMethod that ignores all touch input.
     */
    public class YBMovementMethod extends ScrollingMovementMethod {
        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only the enclosing activity can create an instance.
         */
        private YBMovementMethod() {
        }

        // Consumes every touch so the text cannot be scrolled by the user.
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            return true;
        }
    }
}
