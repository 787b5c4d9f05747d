/*
 * Runs a camera-based face check with random motion prompts and submits the captured face image
 * for verification, then routes the user according to the result and the sign type passed in the
 * intent. The flow starts in onCreate and initView, continues in onActivityResult, which checks
 * the camera permission and calls startCamera. startCamera builds the preview and sets up the
 * detector on a background thread, and startFaceDetection then arms a 15-second countdown. Preview
 * frames reach the detector through onFrame only while cameraReady and detectorInitialized are
 * both true. A completed detection goes to the presenter, whose view callbacks choose the next
 * page or a retry dialog. Lifecycle methods pause, resume and release the camera, detector,
 * animation, dialogs and timer.
 */
package com.zalberex.fibp.dimission.face.facedetector.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.newregister.AuthenticationVo;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.permission.PermissionDialogInfomation;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import app.cache.BitmapUtil2;
import app.mimefen.MimeFenPresenter;
import app.mimefen.MimeFenView;
import app.warning.WarningDialog;
import app.preview.callback.FrameListener;
import app.preview.camera.CameraPreview;
import f.g.a.v.b.c.prompt.FaceMessages;
import f.g.a.v.b.c.camera.SoundPlayer;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.log.Logger2;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.permission.PermissionGroups;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;
import app.details.DetailsNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity routed at "/face/detect" that acts as the preview frame listener, the presenter's view
 * and the page-tracking source. Fields set in one step are read by later steps: signType,
 * insureToken and draftId come from the intent; cameraReady and detectorInitialized gate frame
 * handling; detectCompleted, pausedDuringDetect and dialogShowing control what resuming and
 * retrying restart.
 */
@Route(path = "/face/detect")
public class FaceDetectActivity extends CMUMvpBaseActivity<MimeFenPresenter> implements FrameListener, MimeFenView, PageSource {
    /**
     * Static, so one value is shared by every instance of this activity; it is handed to the
     * presenter together with the captured image.
     */
    public static CallbackContext callbackContext;

    @BindView(R.id.fl_preview)
    public FrameLayout frameLayout;
    @BindView(R.id.tv_blink_time)
    public TextView tvBlinkTime;
    @BindView(R.id.iv_ring)
    public ImageView ivRing;
    @BindView(R.id.bg_fuer)
    public View bg_fuer;
    @BindView(R.id.tv_main_title)
    public TextView tv_main_title;
    @BindView(R.id.tv_sub_title)
    public TextView tv_sub_title;
    @BindView(R.id.tv_company)
    public TextView tv_company;
    @BindView(R.id.bg1)
    public LinearLayout bg1;
    @BindView(R.id.signing_step_layout)
    public View signing_step_layout;
    /**
     * Created only in initCameraPreview, so it stays null until the camera step has run, and the
     * pause, resume and destroy paths check for that.
     */
    public CameraPreview cameraPreview;
    public PaFaceDetectorManager faceDetectorManager;
    /**
     * Set from openCamera in onResume; onFrame forwards frames and onDestroy releases the camera
     * only when it is true.
     */
    public boolean cameraReady;
    public ObjectAnimator ringAnimator;
    public MessageDialog errorDialog;
    public WarningDialog retryDialog;
    /**
     * Read from the "insure_token" extra and sent with the face image to the presenter.
     */
    public String insureToken;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_detect;
    }

    /**
     * Counts every frame received while camera and detector are ready and is never reset. For
     * example, frames 1 to 10 are dropped, and frame 11 is the first one passed on, with 11 as its
     * index.
     */
    public int frameCount = 0;

    /**
     * Detector callbacks: motion and position tips update the prompt text and play a sound chosen
     * by code, interrupt errors open the fail dialog, and completion submits the first returned
     * frame.
     */
    public OnPaFaceDetectorListener faceDetectorListener = new OnPaFaceDetectorListener() {
        @Override
        public void onDetectProgress(int arg0, float arg1) {
        }

        // Ignored once the activity is finishing. Otherwise it stops the countdown so its onFinish
        // cannot show a timeout dialog, and marks detection done so onResume and onPause do not
        // restart it.
        @Override
        public void onDetectComplete(int errorCode, PaFaceDetectFrame[] paFaceDetectFrames) {
            if (isFinishing()) {
                return;
            }
            blinkTimer.cancel();
            detectCompleted = true;
            handleFrame(paFaceDetectFrames[0]);
        }

        /**
         * @param paFaceDetectFrame 检测得到的图像、人脸框
         */
        public final void handleFrame(final PaFaceDetectFrame paFaceDetectFrame) {
            tvBlinkTime.setText("正在校验中");
            cancelRingAnimation();
            hideSecond();
            if (null != presenter) {
                // The size check uses integer division of the byte length. For example, 40960
                // bytes gives 40, which is above 30, so the image is recompressed; 31000 bytes
                // gives 30, so the frame's existing imageBase64 is sent unchanged.
                int length = paFaceDetectFrame.imageFrame.length;
                // 图像超过 30KB 时压缩后再上传
                if (length / 1024 > 30) {
                    paFaceDetectFrame.imageBase64 = BitmapUtil2.compressToBase64(paFaceDetectFrame.imageFrame, 30);
                }
                presenter.startMimeFen(insureToken, paFaceDetectFrame.imageBase64, signType, draftId,callbackContext);
            }
        }

        // Codes not listed here still update the prompt text but play no sound.
        @Override
        public void onDetectMotionTips(int errorCode) {
            tvBlinkTime.setText(FaceMessages.getPromptMessage(errorCode));
            if (errorCode == 1003) {
                SoundPlayer.play(2);
            } else if (errorCode == 1002) {
                SoundPlayer.play(14);
            } else if (errorCode == 1004) {
                SoundPlayer.play(15);
            } else if (errorCode == 1005) {
                SoundPlayer.play(19);
            } else if (errorCode == 1006) {
                SoundPlayer.play(16);
            }
        }

        // Clears the motion prompt once a motion has been recognised.
        @Override
        public void onDetectMotionDone(int id) {
            tvBlinkTime.setText("");
        }

        @Override
        public void onDetectTips(int errorCode) {
            // Only the text update is posted to the UI thread; the sound calls below run on
            // whatever thread delivers this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvBlinkTime.setText(FaceMessages.getPromptMessage(errorCode));
                }
            });

            if (errorCode == 2002) {
                SoundPlayer.play(1);
            } else if (errorCode == 2003) {
                SoundPlayer.play(3);
            } else if (errorCode == 2012) {
                SoundPlayer.play(5);
            } else if (errorCode == 2011) {
                SoundPlayer.play(6);
            } else if (errorCode == 2015) {
                SoundPlayer.play(7);
            } else if (errorCode == 2014) {
                SoundPlayer.play(8);
            } else if (errorCode == 2013) {
                SoundPlayer.play(4);
            } else if (errorCode == 2008 || errorCode == 2006 || errorCode == 2007 || errorCode == 2005) {
                SoundPlayer.play(1);
            } else if (errorCode == 2009) {
                SoundPlayer.play(12);
            } else if (errorCode == 2010) {
                SoundPlayer.play(13);
            } else if (errorCode == 2021) {
                SoundPlayer.play(18);
            }
        }

        // Maps interrupt codes to fail dialog types: 3003 and 3004 give type 1, 3001 and 3002 give
        // type 2, and any other code opens no dialog.
        @Override
        public void onInterruptError(int errorType) {
            if (errorType == 3003 || errorType == 3004) {
                showFailDialog(1);
            } else if (errorType == 3002) {
                showFailDialog(2);
            } else if (errorType == 3001) {
                showFailDialog(2);
            }
        }
    };
    /**
     * Detection time limit of 15 seconds, ticking once a second; started by each
     * startFaceDetection and cancelled on completion, pause and destroy.
     */
    public CountDownTimer blinkTimer = new CountDownTimer(15 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) {
                return;
            }
            // Shows whole seconds left, e.g. 14999 ms remaining is shown as "14".
            setSecond(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            if (isFinishing()) {
                return;
            }
            // Reaching the end without a completed detection counts as a timeout, shown as fail
            // dialog type 0.
            showFailDialog(0);
            SoundPlayer.play(17);
            Logger2.logDebug("人脸识别超时");
        }
    };
    //记录是否初始化成功了
    public boolean detectorInitialized = false;
    /**
     * True once a detection result has been handed over; retry listeners reset it to false before
     * restarting.
     */
    public boolean detectCompleted = false;
    /**
     * Overwritten in onCreate by the "key_param" extra; "1", "2" and "3" select different layouts,
     * labels and success and failure routes, and any other value takes the default branches.
     */
    public String signType = "0";
    public String draftId = "";
    public String signTypeLabel;
    /**
     * Set in onPause only when the detector is ready, to remember that detection was still
     * running, and consumed by the next onResume.
     */
    public boolean pausedDuringDetect = false;

    @Override
    public MimeFenPresenter createPresenter() {
        return new MimeFenPresenter(this);
    }

    @Override
    public void initView() {
        // Opens the agreement dialog under request code 10001; its result is handled in
        // onActivityResult and is what starts the camera.
        FaceAgreementDialog.start(this, 10001);
    }

    public final void cancelRingAnimation() {
        if (ringAnimator != null && ringAnimator.isRunning()) {
            ringAnimator.cancel();
        }
    }

    /**
     * Reads the intent extras and adjusts titles and visibility by sign type. Values other than
     * "1", "2" and "3" keep the layout defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt("人脸认证");
        SoundPlayer.init(this);
        // Without an intent the extras stay at their defaults and showSecond is not reached.
        if (getIntent() == null) return;
        signType = getIntent().getStringExtra("key_param");
        insureToken = getIntent().getStringExtra("insure_token");
        draftId = getIntent().getStringExtra("draftId");
        Logger2.logDebug("FaceDetectActivity\nsignType:" + signType + "\n" + "draftId:" + draftId);
        switch (signType) {
            case "1":
                signing_step_layout.setVisibility(View.VISIBLE);
                tv_company.setVisibility(View.GONE);
                bg_fuer.setVisibility(View.VISIBLE);
                bg1.setVisibility(View.GONE);
                tv_main_title.setText("认证身份信息");
                tv_sub_title.setText("请正对屏幕，将脸置于轮廓内");
                break;
            case "2":
                signing_step_layout.setVisibility(View.VISIBLE);
                tv_company.setVisibility(View.VISIBLE);
                bg_fuer.setVisibility(View.VISIBLE);
                bg1.setVisibility(View.GONE);
                tv_main_title.setText("认证身份信息");
                tv_sub_title.setText("请正对屏幕，将脸置于轮廓内");
                break;
            case "3":
                tv_company.setVisibility(View.GONE);
                tv_main_title.setText("保证您的投保正常进行");
                break;
            default:
                break;
        }
        showSecond();
    }

    /**
     * Shared by both the retry fragment dialog and the message dialog, so at most one of them is
     * shown at a time; each retry listener sets it back to false.
     */
    public boolean dialogShowing = false;

    /**
     * Runs on the background thread started by startCamera. The listener is attached and detection
     * started only after initialisation succeeds; on failure, fail dialog type 7 is posted to the
     * UI thread and nothing else starts.
     */
    public final void initFaceDetector() {
        faceDetectorManager = PaFaceDetectorManager.getInstance();
        faceDetectorManager.setLoggerEnable(false);
        detectorInitialized = faceDetectorManager.initFaceDetector(this);
        Logger2.logWarn("", "initFaceDetector--initSuccess=" +detectorInitialized);
        if (!detectorInitialized) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFailDialog(7);
                }
            });

            return;
        }

        faceDetectorManager.setOnFaceDetectorListener(faceDetectorListener);
        startFaceDetection();
    }

    /**
     * Sizes the preview at full screen width with a 4:3 height, e.g. a 1080 px wide screen gives
     * 1080 by 1440; this activity also becomes the frame listener.
     */
    public final void initCameraPreview(FrameLayout frameLayout) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(point.x, point.x * 4 / 3);
        cameraPreview = new CameraPreview(this);
        cameraPreview.addPreviewView(frameLayout, ps);
        cameraPreview.setFrameListener(this);
    }

    /**
     * Stops detection first, so no further tips or results arrive while the dialog is up. The
     * dialog object is built once and reused, and later calls only change its type.
     */
    public final void showFailDialog(int errorType) {
        if (faceDetectorManager != null) {
            faceDetectorManager.stopFaceDetect();
        }
        if (retryDialog == null) {
            retryDialog = new WarningDialog();
            retryDialog.setExitListener(new WarningDialog.ExitListener() {
                @Override
                public void onExit() {
                    cancelRingAnimation();
                    finish();
                }
            });
            // Retry restarts the ring animation and detection without rebuilding the camera; if
            // the detector never initialised, only the UI is reset.
            retryDialog.setRetryListener(new WarningDialog.RetryListener() {
                @Override
                public void onRetry() {
                    detectCompleted = false;
                    startRingAnimation();
                    tvBlinkTime.setText("正在加载相机");
                    if (detectorInitialized) {
                        startFaceDetection();
                    }
                    dialogShowing = false;
                }
            });
        }
        // A call made while another dialog is showing does nothing, so the first error shown is
        // the one the user sees.
        if (!dialogShowing) {
            dialogShowing = true;
            retryDialog.setDialogType(errorType);
            retryDialog.show(this.getFragmentManager(), null);
        }
    }

    /**
     * Presenter callback for a failed check; an empty message falls back to the default retry text
     * inside showRetryDialog.
     */
    @Override
    public void showError(String errorMsg) {
        tvBlinkTime.setText("校验失败");
        showRetryDialog(errorMsg);
    }

    /**
     * Stops detection and shows a cancel or retry dialog. Cancel finishes the page; retry resets
     * detectCompleted, restarts the animation and the countdown display, and restarts detection if
     * the detector is ready. Both buttons report a tracking event tagged with getBusinessId.
     */
    public void showRetryDialog(final String msg) {
        if (faceDetectorManager != null) {
            faceDetectorManager.stopFaceDetect();
        }
        // The content text is set only when the dialog is first built, so later calls reuse the
        // message given on that first call.
        if (errorDialog == null) {
            errorDialog = new MessageDialog(this, 1) {
                @Override
                public View createContentView() {
                    return null;
                }
            };
            errorDialog.setContentText(TextUtils.isEmpty(msg) ? "人脸校验失败,是否重新检测" : msg);
            errorDialog.setPositiveText("取消");
            errorDialog.setNegativeText("重新检测");
            errorDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TalkingDataReporter.trackPageEventRemark("P1023", "人脸识别", "C1023_0202", "人脸认证-人脸识别失败-取消", "CLICK", "", getBusinessId());
                    finish();
                }
            });
            errorDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TalkingDataReporter.trackPageEventRemark("P1023", "人脸识别", "C1023_0201", "人脸认证-人脸识别失败-重新监测", "CLICK", "", getBusinessId());
                    detectCompleted = false;
                    startRingAnimation();
                    showSecond();
                    tvBlinkTime.setText("正在加载相机");
                    if (detectorInitialized) {
                        startFaceDetection();
                    }
                    dialogShowing = false;
                }
            });
            errorDialog.setCancelable(false);
        }
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!dialogShowing) {
            if (!isFinishing()) {
                dialogShowing = true;
                errorDialog.show();
            }
        }
    }

    /**
     * Confirming the explanation dialog finishes the page; granting the permission starts the
     * camera; a denial leaves the page through onBackPressed, either directly when the first
     * denied entry equals a fixed marker string or after the permission management dialog is
     * clicked.
     */
    public final void requestCameraPermission() {
        requestPermissionsEx(PermissionDialogInfomation.CAMREA_TO_FACE,//
                new PermissionActivity.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                },//
                new PermissionActivity.PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startCamera();
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean showRequestPermission) {
                        if ("设置-权限-禁止".equals(deniedPermissions[0])) {
                            onBackPressed();
                        } else {
                            showPermissionManagerDialogWithResult(FaceDetectActivity.this, deniedPermissions, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });
                        }
                    }
                },//
                PermissionGroups.cameraPermissions
        );
    }

    /**
     * 启动旋转动画
     */
    public final void startRingAnimation() {
        // Built once as an endless linear 4-second full turn of the ring image; later calls only
        // restart it if it is not already running.
        if (ringAnimator == null) {
            ringAnimator = ObjectAnimator.ofFloat(ivRing, "rotation", 0f, 360f);
            ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
            ringAnimator.setDuration(4000);
            ringAnimator.setInterpolator(new LinearInterpolator());
        }
        if (!ringAnimator.isRunning()) {
            ringAnimator.start();
        }
    }

    /**
     * The preview is attached on the calling thread, while detector setup, which may take time,
     * runs on a new thread.
     */
    public final void startCamera() {
        initCameraPreview(frameLayout);
        new Thread(new Runnable() {
            @Override
            public void run() {
                initFaceDetector();
            }
        }).start();
    }

    /**
     * Runs on the UI thread. It picks two of the four motion codes at random, restarts the
     * detector and restarts the countdown.
     */
    public final void startFaceDetection() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 随机两个动作
                List<Integer> motions = new ArrayList<>(4);
                motions.add(1003);
                motions.add(1004);
                motions.add(1005);
                motions.add(1002);
                // After shuffling, the first two entries are used, so each run asks for two
                // different motions out of the four.
                Collections.shuffle(motions);
                faceDetectorManager.setMotions(motions.subList(0, 2));
                // Stopping before starting keeps the detector from continuing an earlier session
                // when this is called again after a retry or resume.
                faceDetectorManager.stopFaceDetect();
                faceDetectorManager.startFaceDetect();
                blinkTimer.start();
            }
        });
    }

    /**
     * Only request code 10001 is handled, and only with RESULT_OK; any other result code leaves
     * the page open without a camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                if (resultCode == RESULT_OK) {
                    // A true "checkOkBtn" flag means the agreement was accepted: the camera starts
                    // at once if permission is already held, otherwise after the request. A false
                    // flag finishes the page.
                    if (data.getBooleanExtra("checkOkBtn", false)) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermission();
                        } else {
                            startCamera();
                        }
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Releases only what was actually set up: the camera only if it opened, and the detector only
     * if it initialised.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraReady && cameraPreview != null) {
            cameraPreview.stopPreview();
            cameraPreview.setFrameListener(null);
            cameraPreview.release();
        }
        if (detectorInitialized) {
            faceDetectorManager.release();
        }
        if (ringAnimator != null) {
            ringAnimator.cancel();
        }
        // The fragment dialog is dismissed only while it is added, resumed and marked as showing;
        // the message dialog is dismissed only while visible.
        if (retryDialog != null && retryDialog.isAdded() && retryDialog.isResumed() && dialogShowing) {
            retryDialog.dismiss();
            retryDialog = null;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        // Exceptions from cancelling the timer are caught and ignored, so they do not escape
        // onDestroy.
        try {
            blinkTimer.cancel();
            blinkTimer = null;
        } catch (Exception e) {

        }
    }

    /**
     * Frames arriving before the camera opened or the detector initialised are ignored and do not
     * advance frameCount.
     */
    @Override
    public void onFrame(final byte[] imageFrame) {
        if (cameraReady && detectorInitialized) {
            frameCount++;
            if (frameCount > 10) {
                faceDetectorManager.detectPreviewFrame(frameCount, imageFrame, cameraPreview.getCameraId(), cameraPreview.getDisplayOrientation(), cameraPreview.getPreviewWidth(), cameraPreview.getPreviewHeight());
            }
        }
    }

    /**
     * Stops the countdown and detection so neither runs in the background; the preview is stopped
     * whenever it exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (detectorInitialized) {
            // Records whether detection was still running, so onResume knows whether to start it
            // again.
            pausedDuringDetect = !detectCompleted;
            blinkTimer.cancel();
            faceDetectorManager.stopFaceDetect();
        }
        if (cameraPreview != null) {
            cameraPreview.stopPreview();
        }
    }

    /**
     * The camera is reopened on every resume once the preview exists; a failed open shows fail
     * dialog type 11. On the first resume the preview is usually still null, because startCamera
     * runs only after the agreement result.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cameraPreview != null) {
            cameraReady = cameraPreview.openCamera();
            if (cameraReady) {
                cameraPreview.startPreview();
            } else {
                showFailDialog(11);
            }
        }
        // The ring keeps spinning only while no result has been submitted.
        if (!detectCompleted) {
            startRingAnimation();
        }
        // The flag is cleared before checking dialogs, so detection is not restarted on a later
        // resume once a dialog has been dismissed.
        if (pausedDuringDetect) {
            pausedDuringDetect = false;
            if (!dialogShowing) {//当弹出retryDiaog时，就不再执行人脸识别
                startFaceDetection();
            }
        }
    }

    /**
     * Stops the ring animation while the page is not visible; onResume restarts it if detection is
     * unfinished.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelRingAnimation();
    }

    /**
     * Computed on first use from signType and then cached; any value other than "1", "2" or "3"
     * gets the default label. It is used in tracking events and in getExtras2.
     */
    @Override
    public String getBusinessId() {
        if (signTypeLabel == null) {
            switch (signType) {
                case "1":
                    signTypeLabel = "签约宣传官";
                    break;
                case "2":
                    signTypeLabel = "签约经纪人";
                    break;
                case "3":
                    signTypeLabel = "投保流程";
                    break;
                default:
                    signTypeLabel = "办理离职";
                    break;
            }
        }
        return signTypeLabel;
    }

    /**
     * Tracking extras: a single "remark" entry holding the business label.
     */
    @Override
    public Map<String, Object> getExtras2() {
        Map<String, Object> params = new HashMap<>();
        params.put("remark", getBusinessId());
        return params;
    }

    /**
     * Presenter callback for running out of attempts: type "1" opens the face fail page, "2" asks
     * for an ID upload of type 0, and every other type asks for an ID upload of type 1.
     */
    @Override
    public void onTimesExhausted() {
        switch (signType) {
            case "1":
                Router2.getInstance().build("/face/detect_fail").navigate(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        mContext.finish();
                    }
                });
                break;
            case "2":
                showUploadIdDialog(0);
                break;
            default:
                showUploadIdDialog(1);
                break;
        }

    }

    /**
     * Presenter callback for the daily limit: "2" opens the result page and "1" opens the fail
     * page, both with "fail_today_over" set; other sign types get no navigation here.
     */
    @Override
    public void onOverLimit() {
        if ("2".equals(signType)) {
            Router2.getInstance().build("/face/fuer_result").withBoolean("fail_today_over", true).navigate(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    mContext.finish();
                }
            });
        } else if ("1".equals(signType)) {
            Router2.getInstance().build("/face/detect_fail").withBoolean("fail_today_over", true).navigate(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    mContext.finish();
                }
            });
        }
    }

    /**
     * Presenter callback for success: "2" opens the result page with the next URL and the
     * authentication object, "3" simply closes, "1" opens the interview details page and closes
     * this one, and any other type asks the server for the sign status first.
     */
    @Override
    public void showFaceSuccess(AuthenticationVo vo, String nextUrl) {
        switch (signType) {
            case "2":
                Router2.getInstance().build("/face/fuer_result").withBoolean("is_succ", true).withString("next_url", nextUrl).withSerializable("authenticationVo", vo).navigate(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        mContext.finish();
                    }
                });
                break;
            case "3":
                finish();
                break;
            case "1":
                Toast.makeText(activity, "验证成功", Toast.LENGTH_LONG).show();
                DetailsBean bean = new DetailsBean("50", "AI面谈", "DETAILS_OTHERS", "DETAILS_OTHERS");
                bean.setUrl(ApiUrls.URL_AI_INTERVIEW);
                DetailsNavigator.openDetailsAndClose(this, bean, true);
                break;
            default:
                checkSignStatus();
                break;
        }

    }

    /**
     * 调用接口检查状态
     */
    public final void checkSignStatus() {
        // Sends a GET request with status "1". Only a "result" equal to "000000" opens the journey
        // details page; any other result, a parse error, an exception or an error response falls
        // back to the retry dialog with its default text.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("status", "1");
        ApiClient.getInstance().getService().get(ApiUrls.URL_SIGN_STATUS, params, new BaseApiCallback(this) {

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    if ("000000".equals(obj.optString("result"))) {
                        DetailsBean bean = new DetailsBean("50", "云帆历程", "DETAILS_OTHERS", "DETAILS_OTHERS");
                        bean.setUrl(ApiUrls.URL_SIGN_JOURNEY);
                        DetailsNavigator.openDetailsAndClose(FaceDetectActivity.this, bean, true);
                    } else {
                        showRetryDialog("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showRetryDialog("");
                }
            }

            @Override
            public void onException(Throwable e, String msg) {
                super.onException(e, msg);
                showRetryDialog("");
            }

            @Override
            public void onError(String code, String msg, String bizId) {
                super.onError(code, msg, bizId);
                showRetryDialog("");
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled; its only button opens the ID upload page with the
     * given type and key "1", and this page is closed once that page is reached.
     */
    public final void showUploadIdDialog(int type) {
        new app.ui.dialog.MessageDialog.Builder2().setMessage("人脸识别失败次数已达上限，请上传本人身份证").setPrimaryButton("确定", new app.ui.dialog.MessageDialog.PrimaryClickListener() {

            @Override
            public void onClick() {
                Router2.getInstance().build("/user/id/upload").withInt("type", type).withString("key", "1").navigate(FaceDetectActivity.this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        mContext.finish();
                    }
                });
            }
        }).setCancelOnTouchOutside(false).setCancelable2(false).create(FaceDetectActivity.this).show();
    }

    /**
     * Fixed tracking identity for this page.
     */
    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.FACE_DETECT;
    }
}
