/*
 * Runs one remote face-versus-ID recognition step of a recording flow. startCommand checks the
 * command's collect code, copies score thresholds into the shared AiSettings and plays a guide
 * voice. Frame detection then clears a pending flag for the agent side and the insurer side.
 * startFaceRecognize sends the kept frames to RemoteFaceRecorder, and the FaceDetectListener built
 * in the constructor receives the results. Its callbacks collect one or two sides, compare the
 * scores with the thresholds, and end in onFaceRecognizeSuccess (a delayed "01" result) or
 * reportCommandFailed (a "02" result and a retry/ignore/agree dialog). State lives in instance
 * fields and a few static flags of a lazily built singleton, and most methods first offer the call
 * to PatchProxy.proxy, running their own body only when it is not supported.
 */
package jalnoza.command;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import detect.FaceDetection;
import app.facecompare.FaceComparisonManager;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RecordTimer;
import app.facecompare.RemoteFaceRecorder;
import app.face.listener.FaceDetectListener;
import app.speech.SpeechPlayerFactory;

import com.brirovan.remoterecordersdk.util.BitmapUtil;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.FaceResultItem;
import com.pingan.airequest.recorder.bean.VedioPerson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 远程人脸识别指令类
 */
public class FaceRecognizeCommand2 extends BaseCommand2 {

    /**
     * Patch hook handed to PatchProxy.proxy at the top of the methods below. When the returned
     * result reports isSupported, the method's own body is skipped, and a method with a return
     * value returns r.result instead.
     */
    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;
    /**
     * Tag passed to DrLogger when the witness call record request answers with a success callback.
     */
    public static final String TAG = "f";
    // 指令是否运行中
    public static boolean commandRunning;
    // 是否为被保人人脸识别
    public static boolean mainInsuranPending;
    // 当前采集对象编码
    public static String currentCollectCode;

    public final String faceMismatchTip = "人脸与公安底照比对相似度不符合质检要求";
    public final String agentFaceFailTip = "代理人/投保人人脸识别失败";
    public final String idNotIdCardTip = "的证件不是身份证，人脸识别指令被跳过忽略";
    public final String errorCodeFirst = "60190";
    public final String errorCodeSecond = "65600";
    // 语音播报失败提示
    public final String guideVoiceFailTip = "引导语播报失败！";
    // 需要检测到的人脸数
    public int requiredFaceCount = 1;
    // 弹窗提示失败原因
    public String failReason = "";

    // 上一次失败原因
    public String lastFailReason = "";
    // 保存上次失败原因
    public String savedFailReason = "";
    // 弹窗标题
    public String failTitle = "";
    // 上传日志的失败原因
    public String logFailReason;

    /**
     * Same Command object that startCommand receives. The checks, fail texts and titles below read
     * its collect object code and collect field list. restartCommand does not replace it, so a
     * restart keeps reading the command set by the last startCommand.
     */
    public Command command2;

    /**
     * Identity flags, one per role, written by applyRoleResult and checkCollectionScore and
     * cleared by resetState. cancelCommand, reportCommandFailed, passCommand and
     * reportCommandSuccess turn the first four into "01" for true or "02" for false in the
     * AIResult they save.
     */
    public boolean empIdentityOk = false;
    public boolean appIdentityOk = false;
    public boolean secondEmpIdentityOk = false;
    public boolean mainInsuranIdentityOk = false;
    public boolean secondInsuranIdentityOk = false;

    // 状态常量
    public final int stateIdle = 0;
    public final int stateSingle = 1;
    public final int stateDouble = 2;
    public final int stateTriple = 3;

    // 无分数
    public static float noScore = -1.0F;
    /**
     * Last similarity score per role, filled by the remote score callbacks and compared with
     * thresholds by checkCommandScores2 and checkCommandScores3. noScore (-1.0) means no score
     * yet. resetRemoteFlags keeps these values, so when only one side is resent, the other side's
     * earlier score is still read.
     */
    public float agentSimilarity = noScore;
    public float secondAgentSimilarity = noScore;
    public float insurerSimilarity = noScore;
    public float secondInsurerSimilarity = noScore;

    /**
     * Per-round flags set by the listener callbacks; volatile so a write made by one callback is
     * visible to a callback on another thread. HasResult means that side answered in this round,
     * and RecognizeSuccess means it passed. A two-sided decision is made only once both HasResult
     * flags are true, and resetRemoteFlags then clears all four.
     */
    public volatile boolean remoteAgentHasResult = false; // 代理人
    public volatile boolean remoteInsuranceHasResult = false; // 投保人
    public volatile boolean remoteAgentRecognizeSuccess = false; // 代理人
    public volatile boolean remoteInsuranceRecognizeSuccess = false; // 投保人

    /**
     * True until frame detection finds enough faces for that side: the agent on the local frame,
     * the insurer on the remote frame. setFaceRecognizeState clears the flag; resetState,
     * restartCommand and offlineCommand set it back. When the detect switch is on,
     * startFaceRecognize treats a side still pending as a detection failure.
     */
    public boolean agentFacePending = true;
    public boolean insurerFacePending = true;

    /**
     * Per-person settings taken from RecordConfigHolder each time a command starts. Each
     * VedioPerson keeps a threshold, an operator, a face detect result and a recognize result. A
     * recognize result of SUCCESS makes later rounds skip that person when frames are sent.
     */
    public AiSettings aiSettings;
    /**
     * Search cursors that markWaitingAiCheck keeps as fields, so each level of its nested loops
     * can test the same stop condition: waitingCount equal to the size of faceInspections. After a
     * search they hold the last map, result and inspection list visited.
     */
    public Map<String, QualityResult.CmdAiResult> currentResultMap;
    public QualityResult.CmdAiResult currentCmdAiResult;
    public List<QualityResult.AiFaceInspection> faceInspections;
    public int waitingCount;
    /**
     * Frames in which detection found enough faces, kept for startFaceRecognize to send. empFrame
     * belongs to the agent side and appFrame to the insurer side; startMainInsuranFaceRecognize
     * also sends appFrame.
     */
    public byte[] empFrame;
    public byte[] appFrame;
    // 最近一次未检测到人脸的帧
    public byte[] lastFrame;
    /**
     * Single-thread executor created when the first frame needs detection, and shut down by
     * destroyCommand and offlineCommand. Having one thread makes detections run one at a time, in
     * the order frames were submitted.
     */
    public ExecutorService executor;
    /**
     * Last failure dialog built by showFaceFailedDialog. dismissDialog closes it after a spoken
     * tip, and offlineCommand closes it when the connection drops.
     */
    public OcftDrCommonDialog faceDialog;

    public final String modeSingle = "1";
    public final String modeMulti = "2";

    /**
     * Count of saveFaceImages retries already used. onFaceRecognizeSuccess sets it to 0 before
     * saving, and retrySaveFaceMaps stops resending once it reaches 3.
     */
    public int uploadRetryCount = 0;
    /**
     * Click guards, set back to false each time the failure dialog is built. Once one of retry,
     * ignore or agree has been tapped, the other buttons and a repeat tap do nothing while its
     * spoken tip is still playing.
     */
    public boolean agreeClicked = false;
    public boolean ignoreClicked = false;
    public boolean retryClicked = false;
    /**
     * Retries offered so far. showFaceFailedDialog sets it to 0 for a first failure and adds one
     * each time it includes the retry button.
     */
    public int retryCount = 0;
    /**
     * Listener built in the constructor and registered with RemoteFaceRecorder by startCommand and
     * restartCommand.
     */
    public FaceDetectListener faceListener;

    // 保存实例的context
    public Context instanceContext;
    /**
     * Set only when the constructing context is a MultiRecordCertificationActivity. startCommand
     * and restartCommand return false while it is null, and sendFaceMaps reads the business
     * parameters from it.
     */
    public MultiRecordCertificationActivity activity;
    // 倒计时
    public RecordCountDownTimer countDownTimer;

    /**
     * The static field holds an object that keeps a Context, hence the lint suppression. It is
     * volatile for the double-checked locking in getInstance, and destroyCommand clears it.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile FaceRecognizeCommand2 instance;

    /**
     * Builds the listener first and then keeps the context. The callbacks reach this instance's
     * fields once startCommand or restartCommand registers the listener.
     */
    public FaceRecognizeCommand2(Context context) {
        super(context);
        // One anonymous FaceDetectListener serves five kinds of result: a single-call role list,
        // two-sided scores, three-person scores, a two-sided per-role list, and an insured-person
        // score. Each callback ends either by storing text in failReason and calling
        // reportCommandFailed, or by calling onFaceRecognizeSuccess.
        this.faceListener = new FaceDetectListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            // 单人脸识别回调
            @Override
            public void onFaceDetect(String code, List<FaceResultItem> rst, String msg) {
                hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{code, rst, msg}, this, patchChange, false, 2167, new Class[]{String.class, List.class, String.class}, Void.TYPE);
                if (r.isSupported) {
                } else {
                    // Single-call result. Code "00000" hands the per-role list to
                    // checkFaceResultItems. "00404" shows the text chosen by collect code. Any
                    // other code shows msg as it came. The failing paths also upload a log line.
                    DrLogger.d("RECORDING", "单人脸识别：" + code + msg);
                    switch (code) {
                        case "00000":
                            // checkFaceResultItems sets the per-role identity flags and aiSettings
                            // results, and appends each failing item's message to failReason; the
                            // log upload below then reads that text.
                            boolean isReganize = FaceRecognizeCommand2.this.checkFaceResultItems(rst);
                            if (isReganize) {
                                // This path has no face parameters, so onFaceRecognizeSuccess
                                // passes null on to saveFaceImages.
                                FaceRecognizeCommand2.this.onFaceRecognizeSuccess(null);
                            } else {
                                FaceRecognizeCommand2.this.reportCommandFailed();
                                FaceRecognizeCommand2.this.uploadFaceLog(FaceRecognizeCommand2.this.failReason);
                            }
                            break;
                        case "00404":
                            // The dialog gets the collect-code text, while the uploaded log keeps
                            // the msg that came with the result.
                            FaceRecognizeCommand2.this.setFaceTipsByCollectCode();
                            FaceRecognizeCommand2.this.reportCommandFailed();
                            FaceRecognizeCommand2.this.uploadFaceLog(msg);
                            break;
                        default:
                            // failReason is shown in the dialog and listener call; lastFailReason
                            // is what the saved AIResult records as the failure reason.
                            FaceRecognizeCommand2.this.failReason = msg;
                            FaceRecognizeCommand2.this.lastFailReason = msg;
                            FaceRecognizeCommand2.this.reportCommandFailed();
                            FaceRecognizeCommand2.this.uploadFaceLog(msg);
                    }
                }
            }

            @Override
            public void onGetTokenError() {
                hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2166, new Class[0], Void.TYPE);
                if (r.isSupported) {
                } else if (commandRunning) {
                    FaceRecognizeCommand2.this.failReason = "token获取异常";
                    FaceRecognizeCommand2.this.lastFailReason = "token获取异常";
                    FaceRecognizeCommand2.this.reportCommandFailed();
                }
            }

            // 双人脸识别回调
            @Override
            public void onRemoteDetect(float similary, float rate, String remark, boolean isAgent, Map<String, Object> params) {
                hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{similary, rate, remark, isAgent ? (byte) 1 : (byte) 0, params}, this, patchChange, false, 2171, new Class[]{Float.TYPE, Float.TYPE, String.class, Boolean.TYPE, Map.class}, Void.TYPE);
                if (r.isSupported) {
                } else {
                    // Two-sided score result, arriving as one call per side. isAgent picks which
                    // similarity and which has-result flag this call fills. Nothing is decided
                    // until both sides have answered in this round.
                    PaLogger.d("人脸识别-onRemoteDetect- similary-" + similary);
                    if (isAgent) {
                        FaceRecognizeCommand2.this.agentSimilarity = similary;
                        FaceRecognizeCommand2.this.remoteAgentHasResult = true;
                    } else {
                        FaceRecognizeCommand2.this.insurerSimilarity = similary;
                        FaceRecognizeCommand2.this.remoteInsuranceHasResult = true;
                    }

                    // A person whose recognize result is already SUCCESS gets no new frame from
                    // startFaceRecognize, so this fills that person's flags. Example: the agent
                    // passed before a retry, so only the insurer frame is sent. Its callback
                    // arrives with isAgent false, and this branch marks the agent as answered and
                    // passed so the pair can complete. Because of the else-if, the insurer test
                    // runs only when the agent is not SUCCESS.
                    if (VedioPerson.SUCCESS.equals(FaceRecognizeCommand2.this.aiSettings.getEmp().getRegonizeResult())) {
                        FaceRecognizeCommand2.this.remoteAgentHasResult = true;
                        FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess = true;
                    } else if (VedioPerson.SUCCESS.equals(FaceRecognizeCommand2.this.aiSettings.getApp().getRegonizeResult())) {
                        FaceRecognizeCommand2.this.remoteInsuranceHasResult = true;
                        FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess = true;
                    }

                    PaLogger.d("人脸识别-onRemoteDetect- isRemoteAgentHasResult-" + FaceRecognizeCommand2.this.remoteAgentHasResult);
                    PaLogger.d("人脸识别-onRemoteDetect- isRemoteInsuranceHasResult-" + FaceRecognizeCommand2.this.remoteInsuranceHasResult);
                    PaLogger.d("人脸识别-onRemoteDetect- isRemoteAgentFaceRecognizeSuccess-" + FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess);
                    PaLogger.d("人脸识别-onRemoteDetect- isRemoteInsuranceRecognizeSuccess-" + FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess);
                    PaLogger.d("人脸识别-onRemoteDetect- remark-" + remark);

                    // 只有数字结果码才上报人脸信息
                    try {
                        Integer.parseInt(remark);
                        FaceRecognizeCommand2.this.sendFaceMaps(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Remark codes: "000000" is a pass for this side, "000016"/"000065" and
                    // "000077" map to fixed guidance texts, and any other remark is put into the
                    // message itself.
                    switch (remark) {
                        case "000000":
                            if (isAgent) {
                                FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess = true;
                            } else {
                                FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess = true;
                            }

                            // The decision is made once both sides have answered. Both must have
                            // passed, and both scores must meet the command's thresholds.
                            if (FaceRecognizeCommand2.this.remoteAgentHasResult && FaceRecognizeCommand2.this.remoteInsuranceHasResult) {
                                boolean bothOk = FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess && FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess;
                                // The && short-circuits, so checkCommandScores2 runs only when
                                // both sides passed. That call also rewrites the identity flags
                                // and the aiSettings recognize results.
                                boolean isTwo = bothOk && FaceRecognizeCommand2.this.checkCommandScores2(FaceRecognizeCommand2.this.command, FaceRecognizeCommand2.this.agentSimilarity, FaceRecognizeCommand2.this.insurerSimilarity);
                                if (isTwo) {
                                    FaceRecognizeCommand2.this.onFaceRecognizeSuccess(params);
                                } else {
                                    // When a side did not pass, failReason keeps the text stored
                                    // by that side's failing callback.
                                    if (bothOk) {
                                        FaceRecognizeCommand2.this.failReason = "请确认身份信息";
                                    }
                                    FaceRecognizeCommand2.this.reportCommandFailed();
                                }

                                // Clears the round so the next retry waits for both sides again.
                                FaceRecognizeCommand2.this.resetRemoteFlags();
                            }
                            break;
                        case "000016":
                        case "000065":
                            if (isAgent) {
                                FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess = false;
                                // Writing FAIL here makes startFaceRecognize resend this side's
                                // frame on a retry.
                                FaceRecognizeCommand2.this.aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                            } else {
                                FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess = false;
                                FaceRecognizeCommand2.this.aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                            }

                            FaceRecognizeCommand2.this.failReason = "请保持全脸，正脸出镜";
                            FaceRecognizeCommand2.this.lastFailReason = "请保持全脸，正脸出镜";
                            // The first failing side only stores its message. The failure is
                            // reported when the second side answers, and if that side also fails,
                            // its message replaces the first one.
                            if (FaceRecognizeCommand2.this.remoteAgentHasResult && FaceRecognizeCommand2.this.remoteInsuranceHasResult) {
                                FaceRecognizeCommand2.this.reportCommandFailed();
                                FaceRecognizeCommand2.this.resetRemoteFlags();
                            }
                            break;
                        case "000077":
                            if (isAgent) {
                                FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess = false;
                                FaceRecognizeCommand2.this.aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                            } else {
                                FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess = false;
                                FaceRecognizeCommand2.this.aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                            }

                            FaceRecognizeCommand2.this.failReason = "请保持全脸出镜，不要抖动";
                            FaceRecognizeCommand2.this.lastFailReason = "请保持全脸出镜，不要抖动";
                            if (FaceRecognizeCommand2.this.remoteAgentHasResult && FaceRecognizeCommand2.this.remoteInsuranceHasResult) {
                                FaceRecognizeCommand2.this.reportCommandFailed();
                                FaceRecognizeCommand2.this.resetRemoteFlags();
                            }
                            break;
                        default:
                            if (isAgent) {
                                FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess = false;
                                FaceRecognizeCommand2.this.aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                            } else {
                                FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess = false;
                                FaceRecognizeCommand2.this.aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                            }

                            // Example: remark "000123" gives the retry text ending in "(000123)",
                            // so the raw code reaches the dialog and the saved failure reason.
                            FaceRecognizeCommand2.this.failReason = "识别失败，请重试(" + remark + ")";
                            FaceRecognizeCommand2.this.lastFailReason = "识别失败，请重试(" + remark + ")";
                            if (FaceRecognizeCommand2.this.remoteAgentHasResult && FaceRecognizeCommand2.this.remoteInsuranceHasResult) {
                                FaceRecognizeCommand2.this.reportCommandFailed();
                                FaceRecognizeCommand2.this.resetRemoteFlags();
                            }
                    }
                }
            }

            // 三人脸识别回调
            @Override
            public void onThirdRemoteFaceDetect(float agentScore, float agentRate, float insurerScore, float insurerRate, float secondAgentScore, float secondAgentRate, String remark, boolean isAgent, Map<String, Object> params) {
                hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{agentScore, agentRate, insurerScore, insurerRate, secondAgentScore, secondAgentRate, remark, isAgent ? (byte) 1 : (byte) 0, params}, this, patchChange, false, 2170, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, String.class, Boolean.TYPE, Map.class}, Void.TYPE);
                if (r.isSupported) {
                } else {
                    // Same numeric test as the two-sided callback: only a remark that parses as an
                    // integer sends the face maps.
                    try {
                        Integer.parseInt(remark);
                        FaceRecognizeCommand2.this.sendFaceMaps(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Three-person result. An agent call carries both the main agent score and the
                    // second agent score, and an insurer call carries the insurer score. The other
                    // values in each call are not read.
                    if (isAgent) {
                        FaceRecognizeCommand2.this.agentSimilarity = agentScore;
                        FaceRecognizeCommand2.this.secondAgentSimilarity = secondAgentScore;
                        FaceRecognizeCommand2.this.remoteAgentHasResult = true;
                    } else {
                        FaceRecognizeCommand2.this.insurerSimilarity = insurerScore;
                        FaceRecognizeCommand2.this.remoteInsuranceHasResult = true;
                    }

                    // Only the has-result flags are filled here. The three-person decision reads
                    // the aiSettings results through checkCommandScores3, not the RecognizeSuccess
                    // flags.
                    if (VedioPerson.SUCCESS.equals(FaceRecognizeCommand2.this.aiSettings.getEmp().getRegonizeResult())) {
                        FaceRecognizeCommand2.this.remoteAgentHasResult = true;
                    } else if (VedioPerson.SUCCESS.equals(FaceRecognizeCommand2.this.aiSettings.getApp().getRegonizeResult())) {
                        FaceRecognizeCommand2.this.remoteInsuranceHasResult = true;
                    }

                    switch (remark) {
                        case "000000":
                            // Once both sides have answered, the stored scores are checked against
                            // the thresholds. A side not resent this round is checked with the
                            // score it got earlier.
                            if (FaceRecognizeCommand2.this.remoteAgentHasResult && FaceRecognizeCommand2.this.remoteInsuranceHasResult) {
                                boolean isTri = FaceRecognizeCommand2.this.checkCommandScores3(FaceRecognizeCommand2.this.command, FaceRecognizeCommand2.this.agentSimilarity, FaceRecognizeCommand2.this.insurerSimilarity, FaceRecognizeCommand2.this.secondAgentSimilarity);
                                if (isTri) {
                                    FaceRecognizeCommand2.this.onFaceRecognizeSuccess(params);
                                } else {
                                    // Set here explicitly, because checkCommandScores3 can fail on
                                    // a stored recognize result without calling compareScore,
                                    // which is what normally writes this text.
                                    FaceRecognizeCommand2.this.failReason = "请确认身份信息";
                                    FaceRecognizeCommand2.this.reportCommandFailed();
                                }

                                FaceRecognizeCommand2.this.resetRemoteFlags();
                            }
                            break;
                        case "000016":
                        case "000065":
                            if (isAgent) {
                                // One agent call covers both agents, so a failure marks the main
                                // agent and the second agent FAIL together, and both are resent on
                                // a retry.
                                FaceRecognizeCommand2.this.aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                                FaceRecognizeCommand2.this.aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
                            } else {
                                FaceRecognizeCommand2.this.aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                            }

                            FaceRecognizeCommand2.this.failReason = "请保持全脸，正脸出镜";
                            FaceRecognizeCommand2.this.lastFailReason = "请保持全脸，正脸出镜";
                            if (FaceRecognizeCommand2.this.remoteAgentHasResult && FaceRecognizeCommand2.this.remoteInsuranceHasResult) {
                                FaceRecognizeCommand2.this.reportCommandFailed();
                                FaceRecognizeCommand2.this.resetRemoteFlags();
                            }
                            break;
                        case "000077":
                            if (isAgent) {
                                FaceRecognizeCommand2.this.aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                                FaceRecognizeCommand2.this.aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
                            } else {
                                FaceRecognizeCommand2.this.aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                            }

                            FaceRecognizeCommand2.this.failReason = "请保持全脸出镜，不要抖动";
                            FaceRecognizeCommand2.this.lastFailReason = "请保持全脸出镜，不要抖动";
                            if (FaceRecognizeCommand2.this.remoteAgentHasResult && FaceRecognizeCommand2.this.remoteInsuranceHasResult) {
                                FaceRecognizeCommand2.this.reportCommandFailed();
                                FaceRecognizeCommand2.this.resetRemoteFlags();
                            }
                            break;
                        default:
                            if (isAgent) {
                                FaceRecognizeCommand2.this.aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                                FaceRecognizeCommand2.this.aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
                            } else {
                                FaceRecognizeCommand2.this.aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                            }

                            FaceRecognizeCommand2.this.failReason = "识别失败，请重试(" + remark + ")";
                            FaceRecognizeCommand2.this.lastFailReason = "识别失败，请重试(" + remark + ")";
                            if (FaceRecognizeCommand2.this.remoteAgentHasResult && FaceRecognizeCommand2.this.remoteInsuranceHasResult) {
                                FaceRecognizeCommand2.this.reportCommandFailed();
                                FaceRecognizeCommand2.this.resetRemoteFlags();
                            }
                    }
                }
            }

            // 多人脸识别
            @Override
            public void onFaceDetect(String code, List<FaceResultItem> faceResultItems, String resultMessage, boolean isAgent) {
                hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{code, faceResultItems, resultMessage, isAgent ? (byte) 1 : (byte) 0}, this, patchChange, false, 2168, new Class[]{String.class, List.class, String.class, Boolean.TYPE}, Void.TYPE);
                if (r.isSupported) {
                } else {
                    // Two-sided per-role result. Instead of scores, each call carries a list of
                    // role statuses, which checkFaceResultItems reads.
                    DrLogger.d("RECORDING", "多人脸识别：" + resultMessage + "isAgent :" + isAgent);
                    if (isAgent) {
                        FaceRecognizeCommand2.this.remoteAgentHasResult = true;
                    } else {
                        FaceRecognizeCommand2.this.remoteInsuranceHasResult = true;
                    }

                    // Same shortcut as in the score callback: a person already at SUCCESS counts
                    // as answered and passed.
                    if (VedioPerson.SUCCESS.equals(FaceRecognizeCommand2.this.aiSettings.getEmp().getRegonizeResult())) {
                        FaceRecognizeCommand2.this.remoteAgentHasResult = true;
                        FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess = true;
                    } else if (VedioPerson.SUCCESS.equals(FaceRecognizeCommand2.this.aiSettings.getApp().getRegonizeResult())) {
                        FaceRecognizeCommand2.this.remoteInsuranceHasResult = true;
                        FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess = true;
                    }

                    switch (code) {
                        case "00000":
                            // The role statuses decide whether this side passed. Failing messages
                            // build up in failReason for the report below.
                            boolean faceResult = FaceRecognizeCommand2.this.checkFaceResultItems(faceResultItems);
                            if (faceResult) {
                                if (isAgent) {
                                    FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess = true;
                                } else {
                                    FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess = true;
                                }
                            } else if (isAgent) {
                                FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess = false;
                            } else {
                                FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess = false;
                            }

                            if (FaceRecognizeCommand2.this.remoteAgentHasResult && FaceRecognizeCommand2.this.remoteInsuranceHasResult) {
                                // Both sides must pass. This path carries no face parameters, so
                                // null goes to onFaceRecognizeSuccess.
                                if (FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess && FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess) {
                                    FaceRecognizeCommand2.this.onFaceRecognizeSuccess(null);
                                } else {
                                    FaceRecognizeCommand2.this.reportCommandFailed();
                                    FaceRecognizeCommand2.this.uploadFaceLog(FaceRecognizeCommand2.this.failReason);
                                }

                                FaceRecognizeCommand2.this.resetRemoteFlags();
                            }
                            break;
                        case "00404":
                            // A side that answers with "00404" counts as failed. The text is
                            // chosen only when both have answered.
                            if (isAgent) {
                                FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess = false;
                            } else {
                                FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess = false;
                            }

                            if (FaceRecognizeCommand2.this.remoteAgentHasResult && FaceRecognizeCommand2.this.remoteInsuranceHasResult) {
                                // Collect-code text goes to the dialog, and resultMessage goes to
                                // the log.
                                FaceRecognizeCommand2.this.setFaceTipsByCollectCode();
                                FaceRecognizeCommand2.this.reportCommandFailed();
                                FaceRecognizeCommand2.this.resetRemoteFlags();
                                FaceRecognizeCommand2.this.uploadFaceLog(resultMessage);
                            }
                            break;
                        default:
                            if (isAgent) {
                                FaceRecognizeCommand2.this.remoteAgentRecognizeSuccess = false;
                            } else {
                                FaceRecognizeCommand2.this.remoteInsuranceRecognizeSuccess = false;
                            }

                            if (FaceRecognizeCommand2.this.remoteAgentHasResult && FaceRecognizeCommand2.this.remoteInsuranceHasResult) {
                                // The message of the side that answered last is the one shown.
                                FaceRecognizeCommand2.this.failReason = resultMessage;
                                FaceRecognizeCommand2.this.lastFailReason = resultMessage;
                                FaceRecognizeCommand2.this.reportCommandFailed();
                                FaceRecognizeCommand2.this.resetRemoteFlags();
                                FaceRecognizeCommand2.this.uploadFaceLog(resultMessage);
                            }
                    }
                }
            }

            // 被保人人脸识别回调
            @Override
            public void onFaceDetect(float mainInsuran, float agent, float secondAgent, float secondInsuran, String remark, Map<String, Object> params) {
                hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{mainInsuran, agent, secondAgent, secondInsuran, remark, params}, this, patchChange, false, 2169, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, String.class, Map.class}, Void.TYPE);
                if (r.isSupported) {
                } else {
                    try {
                        Integer.parseInt(remark);
                        FaceRecognizeCommand2.this.sendFaceMaps(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Insured-person result. With no second side to wait for, each remark is
                    // decided at once. The insured score is passed as both score arguments, so
                    // each configured field code is compared with that one score.
                    switch (remark) {
                        case "000000":
                            boolean isTwo = FaceRecognizeCommand2.this.checkCommandScores2(FaceRecognizeCommand2.this.command, mainInsuran, mainInsuran);
                            if (isTwo) {
                                FaceRecognizeCommand2.this.onFaceRecognizeSuccess(params);
                            } else {
                                FaceRecognizeCommand2.this.failReason = "请确认身份信息";
                                FaceRecognizeCommand2.this.reportCommandFailed();
                            }

                            FaceRecognizeCommand2.this.resetRemoteFlags();
                            break;
                        case "000016":
                        case "000065":
                            // A failure marks the insured person's face detect result FAIL, then
                            // reports.
                            FaceRecognizeCommand2.this.aiSettings.getMainInsuran().setFaceDetectResult(VedioPerson.FAIL);
                            FaceRecognizeCommand2.this.failReason = "请保持全脸，正脸出镜";
                            FaceRecognizeCommand2.this.lastFailReason = "请保持全脸，正脸出镜";
                            FaceRecognizeCommand2.this.reportCommandFailed();
                            FaceRecognizeCommand2.this.resetRemoteFlags();
                            break;
                        case "000077":
                            FaceRecognizeCommand2.this.aiSettings.getMainInsuran().setFaceDetectResult(VedioPerson.FAIL);
                            FaceRecognizeCommand2.this.failReason = "请保持全脸出镜，不要抖动";
                            FaceRecognizeCommand2.this.lastFailReason = "请保持全脸出镜，不要抖动";
                            FaceRecognizeCommand2.this.reportCommandFailed();
                            FaceRecognizeCommand2.this.resetRemoteFlags();
                            break;
                        default:
                            FaceRecognizeCommand2.this.aiSettings.getMainInsuran().setFaceDetectResult(VedioPerson.FAIL);
                            FaceRecognizeCommand2.this.failReason = "识别失败，请重试(" + remark + ")";
                            FaceRecognizeCommand2.this.lastFailReason = "识别失败，请重试(" + remark + ")";
                            FaceRecognizeCommand2.this.reportCommandFailed();
                            FaceRecognizeCommand2.this.resetRemoteFlags();
                    }
                }
            }
        };
        // The context is kept for toasts, dialogs and the delay timer; destroyCommand clears it.
        this.instanceContext = context;
        if (context instanceof MultiRecordCertificationActivity) {
            activity = (MultiRecordCertificationActivity) context;
        }
    }

    public static FaceRecognizeCommand2 getInstance(Context context) {
        // Lazily built singleton using double-checked locking. The first caller's context is kept,
        // and later calls get that same instance whatever context they pass, until destroyCommand
        // clears it.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{context}, null, patchChange, true, 2098, new Class[]{Context.class}, FaceRecognizeCommand2.class);
        if (r.isSupported) {
            return (FaceRecognizeCommand2) r.result;
        } else {
            if (instance == null) {
                synchronized (FaceRecognizeCommand2.class) {
                    if (instance == null) {
                        instance = new FaceRecognizeCommand2(context);
                    }
                }
            }
            return instance;
        }
    }

    // 向服务器发送人脸信息
    public final void sendFaceMaps(Map<String, Object> res) {
        // For each entry of res's "faceMapList", sends one witness call record. Business keys come
        // from the activity's params_2, role keys come from the face map, empty values are left
        // out, and a sign over the gathered keys is added last.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{res}, this, patchChange, false, 2124, new Class[]{Map.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            // res must not be null. An empty map or a missing list sends nothing.
            List<Map<String, String>> faceMapList = (List) res.get("faceMapList");
            Map<String, String> params_face = null;
            if (res.size() > 0 && faceMapList != null) {
                for (int i = 0; i < faceMapList.size(); ++i) {
                    params_face = (Map) faceMapList.get(i);
                    Map<String, String> params_2 = new HashMap();
                    Map<String, Object> param_call = new HashMap();
                    // Without the activity, or with an empty params_2, the request carries only
                    // the role fields.
                    if (activity != null && activity.getParams_2() != null && activity.getParams_2().size() > 0) {
                        params_2 = activity.getParams_2();
                    }

                    String businessNo = params_2.get("businessNo");
                    if (!TextUtils.isEmpty(businessNo)) {
                        param_call.put("businessNo", params_2.get("businessNo"));
                    }

                    String appId = params_2.get("appId");
                    if (!TextUtils.isEmpty(appId)) {
                        param_call.put("appId", params_2.get("appId"));
                    }

                    String companyNo = params_2.get("companyNo");
                    if (!TextUtils.isEmpty(companyNo)) {
                        param_call.put("companyNo", params_2.get("companyNo"));
                    }

                    String token = params_2.get("token");
                    if (!TextUtils.isEmpty(token)) {
                        param_call.put("token", params_2.get("token"));
                    }

                    // A null or empty face map entry is skipped without a request.
                    if (params_face != null && params_face.size() > 0) {
                        String drRole = params_face.get("drRole");
                        if (!TextUtils.isEmpty(drRole)) {
                            param_call.put("drRole", params_face.get("drRole"));
                        }

                        // The face map's idType and idNo are sent under the names idCardType and
                        // idCardNo.
                        String idType = params_face.get("idType");
                        if (!TextUtils.isEmpty(idType)) {
                            param_call.put("idCardType", params_face.get("idType"));
                        }

                        String idNo = params_face.get("idNo");
                        if (!TextUtils.isEmpty(idNo)) {
                            param_call.put("idCardNo", params_face.get("idNo"));
                        }

                        // The sign is computed before it is put into the map, so it covers only
                        // the business and role keys gathered above.
                        String sign = PaRecoredSignUtil.generateParamStr(param_call, "C003");
                        param_call.put("sign", sign);
                        // drRole is also the key under which addWitnessCallRecord remembers a
                        // failed upload.
                        this.addWitnessCallRecord(param_call, params_face.get("drRole").toString());

                    }
                }
            }
        }
    }

    public final void setFaceDetectFailures() {
        // Turns the pending flags into a dialog text, a log reason and face detect results.
        // Example: with the agent pending and the insurer found, it sets the agent-only text,
        // marks both agents FAIL and marks the insurer SUCCESS. With neither side pending, nothing
        // changes.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2112, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else if (this.agentFacePending && this.insurerFacePending) {
            this.failReason = "投保人、代理人人脸检测失败，请重试";
            this.logFailReason = "投保人、代理人人脸检测失败";
            // In three-person mode the texts also name the second agent.
            if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(this.command2.getCollectObjectCode())) {
                this.failReason = "投保人、代理人&辅代理人人脸检测失败，请重试";
                this.logFailReason = "投保人、代理人&辅代理人人脸检测失败";
            }

            this.aiSettings.getEmp().setFaceDetectResult(VedioPerson.FAIL);
            this.aiSettings.getSecondEmp().setFaceDetectResult(VedioPerson.FAIL);
            this.aiSettings.getApp().setFaceDetectResult(VedioPerson.FAIL);
        } else if (this.agentFacePending) {
            this.failReason = "代理人人脸检测失败，请重试";
            this.logFailReason = "代理人人脸检测失败";
            if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(this.command2.getCollectObjectCode())) {
                this.failReason = "主代理人&辅代理人人脸检测失败，请重试";
                this.logFailReason = "主代理人&辅代理人人脸检测失败";
            }

            this.aiSettings.getEmp().setFaceDetectResult(VedioPerson.FAIL);
            this.aiSettings.getSecondEmp().setFaceDetectResult(VedioPerson.FAIL);
            this.aiSettings.getApp().setFaceDetectResult(VedioPerson.SUCCESS);
        } else if (this.insurerFacePending) {
            this.failReason = "投保人人脸检测失败，请重试";
            this.logFailReason = "投保人人脸检测失败";
            this.aiSettings.getEmp().setFaceDetectResult(VedioPerson.SUCCESS);
            this.aiSettings.getApp().setFaceDetectResult(VedioPerson.FAIL);
        }

    }

    public void setFaceRecognizeState(byte[] frame, boolean isAgent) {
        // Called once a frame from a side is usable. It clears that side's pending flag and keeps
        // the frame for startFaceRecognize.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{frame, isAgent ? (byte) 1 : (byte) 0}, this, patchChange, false, 2111, new Class[]{byte[].class, Boolean.TYPE}, Void.TYPE);
        if (r.isSupported) {
        } else {
            PaLogger.d("setFaceRecoginzeState isAgent = " + isAgent);
            if (isAgent) {
                this.agentFacePending = false;
                this.empFrame = frame;
            } else {
                this.insurerFacePending = false;
                this.appFrame = frame;
            }

        }
    }

    public final void setRecognizeFailTitle() {
        // Picks the dialog title from the collect code and the recognize results, tested in this
        // order: insured one, insured two, both insurer and agent, insurer only, agent only. The
        // first match wins, and no match leaves the old title. In three-person mode the agent
        // cases also replace failReason.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2113, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else {
            if ("MAINTNSURANT_IDCARD_REC".equals(this.command2.getCollectObjectCode()) && VedioPerson.FAIL.equals(this.aiSettings.getMainInsuran().getRegonizeResult())) {
                this.failTitle = "被保人一人证识别失败，请重试";
            } else if ("SECONDINSURANT_IDCARD_REC".equals(this.command2.getCollectObjectCode()) && VedioPerson.FAIL.equals(this.aiSettings.getSecondInsuran().getRegonizeResult())) {
                this.failTitle = "被保人二人证识别失败，请重试";
            } else if (VedioPerson.FAIL.equals(this.aiSettings.getApp().getRegonizeResult()) && VedioPerson.FAIL.equals(this.aiSettings.getEmp().getRegonizeResult())) {
                this.failTitle = "投保人、代理人人证识别失败，请重试";
                if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(this.command2.getCollectObjectCode())) {
                    this.failReason = "投保人、代理人&辅代理人人证识别失败，请重试";
                }
            } else if (VedioPerson.FAIL.equals(this.aiSettings.getApp().getRegonizeResult())) {
                this.failTitle = "投保人人证识别失败，请重试";
            } else if (VedioPerson.FAIL.equals(this.aiSettings.getEmp().getRegonizeResult())) {
                this.failTitle = "代理人人证识别失败，请重试";
                if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(this.command2.getCollectObjectCode())) {
                    this.failReason = "主代理人&辅代理人人证识别失败，请重试";
                }
            }

        }
    }

    public final void reportMonitorData(String identificationResult, boolean isAgent) {
        // Sends one monitor record through the request registered under "21", if one exists.
        // callApproach is "0" when isAgent is false; otherwise it is "1" when FACE_RECOGNIZE_CHECK
        // is "1" and "2" when it is not. failedReason is added only when the result is "0".
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{identificationResult, isAgent ? (byte) 1 : (byte) 0}, this, patchChange, false, 2127, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        if (r.isSupported) {
        } else {
            ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("21");
            Map<String, Object> params = new HashMap();
            String type = "2";
            if (isAgent) {
                if ("1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)) {
                    type = "1";
                }

                params.put("callApproach", type);
            } else {
                params.put("callApproach", "0");
            }

            params.put("identificationType", "face");
            params.put("identificationTime", RecordTimer.getInstance().getTimeText());
            params.put("identificationResult", identificationResult);
            params.put("cmdCode", this.command.getCmdCode());
            if ("0".equals(identificationResult)) {
                params.put("failedReason", this.failReason);
            }

            if (request != null) {
                request.startHttpRequest(params);
            }

        }
    }

    public final void applyCollectFields() {
        // Copies each collect field's threshold and operator into aiSettings through
        // applyCollectionRule. The list must not be null; null entries are logged there.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2100, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else {
            List<Command.CollectionObject> collectionObjectList = this.command2.getCollectFieldList();

            for (int i = 0; i < collectionObjectList.size(); ++i) {
                this.applyCollectionRule(collectionObjectList.get(i));
            }

        }
    }

    // 将该角色的人脸质检项标记为等待AI质检
    public final void markWaitingAiCheck(String drRole) {
        // Marks the face inspections of the given role as waiting for AI check ("1") in the
        // quality result tree, searching from the newest entries backwards.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{drRole}, this, patchChange, false, 2126, new Class[]{String.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            // Nothing is marked when face comparison is disabled. The cursors and the count are
            // cleared first, because the stop tests below read them.
            if (FaceComparisonManager.getInstance(this.instanceContext).enabled) {
                this.currentCmdAiResult = null;
                this.currentResultMap = null;
                this.faceInspections = null;
                this.waitingCount = 0;
                PaLogger.e("setWaitingAiCheckData drRole*****" + drRole);
                // The tree is walked from last to first at each level: node result lists, node
                // results, commands, AI result maps, and finally face inspections.
                List<QualityResult.NodeResultList> nodeResultListList = QualityResultControl.getInstance().getPointAllList();
                PaLogger.e("setWaitingAiCheckData nodeResultListList*****" + nodeResultListList.toString());
                if (nodeResultListList.size() > 0) {
                    for (int i = nodeResultListList.size() - 1; i >= 0; --i) {
                        List<QualityResult.NodeResult> nodeResultList = nodeResultListList.get(i).getNodeResultList();
                        if (nodeResultList != null && nodeResultList.size() > 0) {
                            int m;
                            for (m = nodeResultList.size() - 1; m >= 0; --m) {
                                List<QualityResult.CommandResult> cmdList = nodeResultList.get(m).getCmdList();
                                PaLogger.e("setWaitingAiCheckData cmdList*****" + cmdList.toString());
                                if (cmdList.size() > 0) {
                                    for (int k = cmdList.size() - 1; k >= 0; --k) {
                                        List<Map<String, QualityResult.CmdAiResult>> cmdAiResultDTOList = cmdList.get(k).getCmdAiResultDTOList();
                                        PaLogger.e("setWaitingAiCheckData cmdAiResultDTOList*****" + cmdAiResultDTOList.toString());
                                        if (cmdAiResultDTOList.size() > 0) {
                                            for (int j = cmdAiResultDTOList.size() - 1; j >= 0; --j) {
                                                this.currentResultMap = (Map) cmdAiResultDTOList.get(j);
                                                Iterator iterator = this.currentResultMap.keySet().iterator();

                                                while (iterator.hasNext()) {
                                                    String key = (String) iterator.next();
                                                    this.currentCmdAiResult = this.currentResultMap.get(key);
                                                    if (this.currentCmdAiResult != null) {
                                                        this.faceInspections = this.currentCmdAiResult.getCmdAiFaceInspectionList();
                                                        if (this.faceInspections != null && this.faceInspections.size() > 0) {
                                                            // The count starts again for each inspection list,
                                                            // and each inspection whose role matches is marked
                                                            // and counted.
                                                            this.waitingCount = 0;

                                                            for (int n = this.faceInspections.size() - 1; n >= 0; --n) {
                                                                QualityResult.AiFaceInspection faceInspections1 = this.faceInspections.get(n);
                                                                if (faceInspections1 != null && drRole.equals(faceInspections1.getDrRole())) {
                                                                    faceInspections1.setWaitingAiCheck("1");
                                                                    ++this.waitingCount;
                                                                    // The search ends when every inspection in one list
                                                                    // matched the role. Example: a list of two
                                                                    // inspections, both with this drRole, counts 2,
                                                                    // equals its size 2, and each outer level then
                                                                    // breaks or returns. A list with one matching role
                                                                    // and one other role counts 1 of 2, so the walk goes
                                                                    // on into older entries, marking matches as it goes.
                                                                    if (this.waitingCount == this.faceInspections.size()) {
                                                                        break;
                                                                    }
                                                                }
                                                            }

                                                            if (this.waitingCount == this.faceInspections.size()) {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }

                                                if (this.faceInspections != null && this.waitingCount == this.faceInspections.size()) {
                                                    break;
                                                }
                                            }

                                            if (this.faceInspections != null && this.waitingCount == this.faceInspections.size()) {
                                                return;
                                            }
                                        }
                                    }

                                    if (this.faceInspections != null && this.waitingCount == this.faceInspections.size()) {
                                        return;
                                    }
                                }
                            }

                            if (this.faceInspections != null && this.waitingCount == this.faceInspections.size()) {
                                return;
                            }
                        }
                    }
                }
            }

        }
    }

    public final void showFaceFailedDialog(boolean isFirst, String autoPlay) {
        // Builds and shows the failure dialog with up to three buttons. Nothing is shown when
        // offline, without a context, or, on API 17 and later, when the context is not a live
        // activity. isFirst starts a new retry budget. autoPlay is "1" from the detection-failure
        // paths and "2" from reportCommandFailed.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{isFirst ? (byte) 1 : (byte) 0, autoPlay}, this, patchChange, false, 2134, new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
        if (r.isSupported) {
        } else if (this.isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 showFaceFailedDialog");
        } else if (this.instanceContext == null) {
        } else {
            if (isFirst) {
                this.retryCount = 0;
            }

            // Fresh click guards for this dialog. Every listener checks them, so a second tap
            // during a spoken tip does nothing.
            this.agreeClicked = false;
            this.ignoreClicked = false;
            this.retryClicked = false;
            // Retry shows the retry text tip. It then either speaks the retry voice tip as speech
            // type 1, which restarts the command when the speech ends or fails, or, with no voice
            // tip, restarts and closes the dialog at once.
            DialogInterface.OnClickListener retryOnClickListener = new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void onClick(DialogInterface dialog1, int which) {
                    hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog1, which}, this, patchChange, false, 2163, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    if (r.isSupported) {
                    } else {
                        PaLogger.d("retryOnClickListener retryClicked = " + FaceRecognizeCommand2.this.retryClicked);
                        if (!FaceRecognizeCommand2.this.agreeClicked && !FaceRecognizeCommand2.this.ignoreClicked) {
                            if (FaceRecognizeCommand2.this.retryClicked) {
                            } else {
                                FaceRecognizeCommand2.this.retryClicked = true;
                                String text = FaceRecognizeCommand2.this.command.getRetryTextTips();
                                if (text != null && text.length() > 0) {
                                    PAFFToast.showBottom(text);
                                }

                                String vioce = FaceRecognizeCommand2.this.command.getRetryVoiceTips();
                                String tts = FaceRecognizeCommand2.this.command.getRetryVoiceTipsTtsUrl();
                                if (vioce != null && vioce.length() > 0) {
                                    SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                                    FaceRecognizeCommand2.this.doSpeak(vioce, tts, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 1, 0);
                                } else {
                                    RecordFlow.getInstance().restartCurrent();
                                    dialog1.dismiss();
                                }

                            }
                        }
                    }
                }
            };
            // Ignore follows the same pattern with speech type 3, ending in
            // RecordFlow.cancelCommand("02"); "02" is the code that this class's cancelCommand
            // records as the user ignoring the command.
            DialogInterface.OnClickListener ignoreOnClickListener = new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void onClick(DialogInterface dialog1, int which) {
                    hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog1, which}, this, patchChange, false, 2164, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    if (r.isSupported) {
                    } else {
                        if (!FaceRecognizeCommand2.this.agreeClicked && !FaceRecognizeCommand2.this.retryClicked && !FaceRecognizeCommand2.this.ignoreClicked) {
                            FaceRecognizeCommand2.this.ignoreClicked = true;
                            String text = FaceRecognizeCommand2.this.command.getPmfTextTips();
                            if (text != null && text.length() > 0) {
                                PAFFToast.showBottom(text);
                            }

                            String vioce = FaceRecognizeCommand2.this.command.getPmfVoiceTips();
                            String tts = FaceRecognizeCommand2.this.command.getPmfVoiceTipsTtsUrl();
                            if (vioce != null && vioce.length() > 0) {
                                SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                                FaceRecognizeCommand2.this.doSpeak(vioce, tts, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 3, 0);
                            } else {
                                RecordFlow.getInstance().cancelCommand("02");
                                dialog1.dismiss();
                            }

                        }
                    }
                }
            };
            // Agree follows the same pattern with speech type 2, ending in
            // RecordFlow.notifyPassed.
            DialogInterface.OnClickListener agreeOnClickListener = new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void onClick(DialogInterface dialog1, int which) {
                    hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog1, which}, this, patchChange, false, 2165, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    if (r.isSupported) {
                    } else if (!FaceRecognizeCommand2.this.agreeClicked && !FaceRecognizeCommand2.this.retryClicked && !FaceRecognizeCommand2.this.ignoreClicked) {
                        FaceRecognizeCommand2.this.agreeClicked = true;
                        String text = FaceRecognizeCommand2.this.command.getPmsTextTips();
                        if (text != null && text.length() > 0) {
                            PAFFToast.showBottom(text);
                        }

                        String vioce = FaceRecognizeCommand2.this.command.getPmsVoiceTips();
                        String tts = FaceRecognizeCommand2.this.command.getPmsVoiceTipsTtsUrl();
                        if (vioce != null && vioce.length() > 0) {
                            SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                            FaceRecognizeCommand2.this.doSpeak(vioce, tts, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 2, 0);
                        } else {
                            RecordFlow.getInstance().notifyPassed();
                            dialog1.dismiss();
                        }

                    }
                }
            };
            // The default button texts apply when the command has no custom text.
            String agreeButtonText = "投保人同意";
            if (this.command.getPmsCustomText() != null) {
                agreeButtonText = this.command.getPmsCustomText();
            }

            String cancelButtonText = "忽略";
            if (this.command.getPmfCustomText() != null) {
                cancelButtonText = this.command.getPmfCustomText();
            }

            String confirmButtonText = "重试";
            if (this.command.getRetryCustomText() != null) {
                confirmButtonText = this.command.getRetryCustomText();
            }

            OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(this.instanceContext);
            // The agree button appears only when the command's passMarkSuccess is "1". The ignore
            // button is added whenever the dialog is built.
            if ("1".equals(this.command.getPassMarkSuccess())) {
                builder.setSelfCheckButton(agreeButtonText, agreeOnClickListener);
            }

            builder.setNegativeButton(cancelButtonText, ignoreOnClickListener);
            // retryNumber must parse as an integer. Example with "2": the first failure resets
            // retryCount to 0 and shows retry (count 1). A later dialog with isFirst false shows
            // it again (count 2). The one after that has no retry button.
            if (this.retryCount < Integer.parseInt(this.command.getRetryNumber())) {
                ++this.retryCount;
                builder.setPositiveButton(confirmButtonText, retryOnClickListener);
            }

            // Activity.isDestroyed exists from API 17, so the liveness check is limited to those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                boolean isAliveActivity = this.isActivityAlive(this.instanceContext);
                if (!isAliveActivity) {
                    return;
                }
            }

            // The title is set only when autoPlay is not "1" and FACE_RECOGNIZE_CHECK is not "1".
            // Detection failures therefore show the message without a title.
            if (!"1".equals(autoPlay) && !"1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)) {
                this.faceDialog = builder.setMessage(this.failReason).setTitle(this.failTitle).create();
            } else {
                this.faceDialog = builder.setMessage(this.failReason).create();
            }

            // Not cancelable, so the back key and taps outside the dialog do not close it; it
            // closes through a button's path or dismissDialog.
            if (this.faceDialog != null && !this.faceDialog.isShowing()) {
                this.faceDialog.setCancelable(false);
                this.faceDialog.show();
            }

        }
    }

    public void abortCommand(String failReason) {
        // Ends a command that cannot run. It shows the reason and saves a "02" result with both
        // identity checks "02" and the reason as both failure type and text. After the delay it
        // moves on to the next command.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{failReason}, this, patchChange, false, 2138, new Class[]{String.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            if (this.instanceContext != null) {
                PAFFToast.showBottom(failReason);
            }

            commandRunning = false;
            String model = "";
            // The current node's point name goes into the result; without a node the model stays
            // empty.
            NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
            if (nodeItem != null) {
                model = nodeItem.getPointName();
            }

            try {
                QualityResult.AIResult commandResult = new QualityResult.AIResult();
                commandResult.setCheckResult("02");
                commandResult.setEmpIdentityCheck("02");
                commandResult.setApplicationIdentityCheck("02");
                commandResult.setCheckType(this.command.getCmdType());
                commandResult.setAiCheckType(this.command.getCmdSecondType());
                commandResult.setStartTime(this.startTime);
                commandResult.setEndTime(RecordTimer.getInstance().getTimeText());
                commandResult.setAiCheckFailedType(failReason);
                commandResult.setAiCheckFailedReson(failReason);
                commandResult.setModel(model);
                QualityResultControl.getInstance().saveCommandResult(this.command.getChapterIndex(), this.command.getCommandIndex(), commandResult);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Code "2" makes the delayed step call playNext instead of reporting success.
            this.delayExecCommand("2");
        }
    }

    public void startFaceRecognize(RemoteFaceRecorder remoteFaceRecorder) {
        // Starts recognition after detection has had its chance. When the detect switch is "1" and
        // a side is still pending, the command fails with listener code "3" and the dialog.
        // Otherwise the kept frame is sent for each side whose recognize result is FAIL, so a side
        // that passed earlier is not sent again.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{remoteFaceRecorder}, this, patchChange, false, 2109, new Class[]{RemoteFaceRecorder.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            // Marks the two-sided start and clears the recorder's face parameters before new
            // frames are sent.
            mainInsuranPending = false;
            remoteFaceRecorder.clearFaceParams();
            if ((this.agentFacePending || this.insurerFacePending) && "1".equals(CommonConstants.FACE_DETECT_SWITCH)) {
                this.setFaceDetectFailures();
                if (this.listener != null) {
                    // With a listener present and the connection lost, the failure texts are set,
                    // but the listener call, monitor data, log and dialog are skipped.
                    if (this.isOffline) {
                        DrLogger.i("COMMON", "人脸识别已掉线 startFaceRecoginze");
                        return;
                    }

                    this.listener.onCommandFailed(this.command, "3", this.failReason, 2);
                }

                if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
                    this.reportMonitorData("0", false);
                }

                this.uploadFaceFailLog();
                // A dialog shown on a restart keeps the retry count already used.
                this.showFaceFailedDialog(!this.isRestart, "1");
            } else {
                // The three-person flag goes along with each frame sent.
                boolean isMainInsuran = "MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(this.command2.getCollectObjectCode());
                if (VedioPerson.FAIL.equals(this.aiSettings.getEmp().getRegonizeResult())) {
                    remoteFaceRecorder.onRemoteFaceFrame(this.empFrame, 1, true, isMainInsuran, null);
                }

                if (VedioPerson.FAIL.equals(this.aiSettings.getApp().getRegonizeResult())) {
                    remoteFaceRecorder.onRemoteFaceFrame(this.appFrame, 1, false, isMainInsuran, null);
                }

            }
        }
    }

    public final void playVoiceGuide() {
        // Speaks the guide text as speech type 0; when that speech ends or fails, onSpeechSuccess
        // or onSpeechFailed sends process status 2. Without guide text, status 2 is sent at once.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2103, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else {
            String guideTips = this.command.getVoiceGuideTips();
            String guideTipsTtsUrl = this.command.getVoiceGuideTipsTtsUrl();
            if (guideTips != null && guideTips.length() > 0) {
                SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                this.speakText(guideTips, guideTipsTtsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 0);
            } else {
                this.notifyCommandProcess(2);
            }

        }
    }

    // 销毁指令
    @Override
    public void destroyCommand() {
        // Cancels the pending delay, stops the detection thread, then drops the context and the
        // singleton, so the next getInstance builds a fresh object.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2141, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }

            ExecutorService executor = this.executor;
            if (this.executor != null) {
                executor.shutdown();
                this.executor = null;
            }

            this.instanceContext = null;
            instance = null;
            super.destroyCommand();
        }
    }

    // 上传见证通话记录，失败时记入待补传列表
    public final void addWitnessCallRecord(final Map<String, Object> param, final String drRole) {
        // Sends the witness call record through the request registered under "18". A result code
        // other than "00000", or a failure, stores drRole under the key "drRole"+drRole in
        // WITNESS_CALL_RECORD_MAP. Example: role "6" is stored as "drRole6", and a repeat for the
        // same role overwrites that entry. With no request registered, nothing is sent or stored.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{param, drRole}, this, patchChange, false, 2125, new Class[]{Map.class, String.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("18");
            if (request != null) {
                request.setHttpResponse(new ICommonHttpResponse() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) {
                        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{stringObjectMap}, this, patchChange, false, 2158, new Class[]{Map.class}, Void.TYPE);
                        if (r.isSupported) {
                        } else {
                            String resultCode = (String) stringObjectMap.get("resultCode");
                            String res_msg = (String) stringObjectMap.get("resultMsg");
                            DrLogger.i(FaceRecognizeCommand2.TAG, "addOrUpdateWitnessCallRecord onSuccess resultcode*****" + resultCode);
                            if (!"00000".equals(resultCode)) {
                                CommonConstants.WITNESS_CALL_RECORD_MAP.put("drRole" + drRole, drRole);
                            }

                        }
                    }

                    @Override
                    public void onSuccessList() {
                    }

                    @Override
                    public void onFailure(Map<String, Object> stringObjectMap) {
                        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{stringObjectMap}, this, patchChange, false, 2159, new Class[]{Map.class}, Void.TYPE);
                        if (r.isSupported) {
                        } else {
                            CommonConstants.WITNESS_CALL_RECORD_MAP.put("drRole" + drRole, drRole);
                        }
                    }
                });
                request.startHttpRequest(param);
            }

        }
    }

    // 采集保存图片相关信息
    public final void saveFaceImages(final Map<String, Object> params) {
        // Saves the face images through the request registered under "15". A bad result code, a
        // missing data list or a transport failure goes to retrySaveFaceMaps with the same params.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{params}, this, patchChange, false, 2128, new Class[]{Map.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("15");
            if (request != null) {
                request.setHttpResponse(new ICommonHttpResponse() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) {
                        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{stringObjectMap}, this, patchChange, false, 2160, new Class[]{Map.class}, Void.TYPE);
                        if (r.isSupported) {
                        } else {
                            String resultCode = (String) stringObjectMap.get("resultCode");
                            String resultMsg = (String) stringObjectMap.get("resultMsg");
                            if (!"00000".equals(resultCode)) {
                                DrLogger.d("RECORDING", "人脸采集图片保存失败：resultmsg = " + resultMsg);
                                FaceRecognizeCommand2.this.retrySaveFaceMaps(params);
                            } else {
                                List<Map<String, Object>> faceMapSaveResult = (List) stringObjectMap.get("data");
                                if (faceMapSaveResult == null) {
                                    DrLogger.d("RECORDING", "faceMapSaveResult is null");
                                    FaceRecognizeCommand2.this.retrySaveFaceMaps(params);
                                } else {
                                    // Each returned entry is judged on its own. "1" marks that
                                    // role's inspections as waiting for AI check, "2" or "4"
                                    // triggers a retry, and other values do nothing. Two failing
                                    // entries call retrySaveFaceMaps twice, using up two of the
                                    // three retries.
                                    for (int i = 0; i < faceMapSaveResult.size(); ++i) {
                                        Map<String, Object> faceMap = (Map) faceMapSaveResult.get(i);
                                        if ("1".equals(faceMap.get("faceMapSaveResult"))) {
                                            DrLogger.d("RECORDING", "人脸采集保存成功:" + faceMap.get("drRole"));
                                            PaLogger.e("setWaitingAiCheckData faceMapSaveResult drRole*****" + (String) faceMap.get("drRole"));
                                            FaceRecognizeCommand2.this.markWaitingAiCheck((String) faceMap.get("drRole"));
                                        }

                                        if ("2".equals(faceMap.get("faceMapSaveResult")) || "4".equals(faceMap.get("faceMapSaveResult"))) {
                                            DrLogger.d("RECORDING", "人脸采集图片保存失败：drRole = " + faceMap.get("drRole") + "   faceMapSaveResult = " + faceMap.get("faceMapSaveResult"));
                                            FaceRecognizeCommand2.this.retrySaveFaceMaps(params);
                                        }
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccessList() {
                    }

                    @Override
                    public void onFailure(Map<String, Object> stringObjectMap) {
                        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{stringObjectMap}, this, patchChange, false, 2161, new Class[]{Map.class}, Void.TYPE);
                        if (r.isSupported) {
                        } else {
                            String resultMsg = (String) stringObjectMap.get("resultMsg");
                            DrLogger.d("RECORDING", "人脸采集图片保存失败：resultmsg = " + resultMsg);
                            FaceRecognizeCommand2.this.retrySaveFaceMaps(params);
                        }
                    }
                });
                request.startHttpRequest(params);
            }

        }
    }

    public final boolean checkFaceResultItems(List<FaceResultItem> resultItems) {
        // Returns true when every item has status "0"; each item also updates its role's identity
        // flag and recognize result through applyRoleResult. A null list sets a fixed message and
        // returns false, and an empty list returns true.
        boolean passed = true;
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{resultItems}, this, patchChange, false, 2117, new Class[]{List.class}, Boolean.TYPE);
        if (r.isSupported) {
            return (Boolean) r.result;
        } else {
            if (resultItems == null) {
                this.failReason = "角色信息列表为空";
                return false;
            } else {
                for (int i = 0; i < resultItems.size(); ++i) {
                    FaceResultItem item = resultItems.get(i);
                    this.applyRoleResult(item.getRole(), item.getStatus());
                    if (!"0".equals(item.getStatus())) {
                        // Messages are appended to whatever failReason already holds. Example:
                        // with failReason empty and two failing items with messages A and B, the
                        // result is "A\nB", and lastFailReason copies it.
                        if (TextUtils.isEmpty(this.failReason)) {
                            this.failReason = item.getMsg();
                        } else {
                            this.failReason += "\n" + item.getMsg();
                        }

                        this.lastFailReason = this.failReason;
                        passed = false;
                    }
                }

                return passed;
            }
        }
    }

    @Override
    public void cancelCommand(String errorCode) {
        // Records a command the user gave up. It saves checkResult "02", errorCode as the emp
        // check result, and the identity flags as "01"/"02". The reason is ignore for "02" and
        // give-up for any other code. It then stops the command.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{errorCode}, this, patchChange, false, 2137, new Class[]{String.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            commandRunning = false;
            String model = "";
            NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
            if (nodeItem != null) {
                model = nodeItem.getPointName();
            }

            try {
                QualityResult.AIResult commandResult = new QualityResult.AIResult();
                commandResult.setCheckResult("02");
                commandResult.setEmpCheckResult(errorCode);
                commandResult.setEmpIdentityCheck(this.empIdentityOk ? "01" : "02");
                commandResult.setApplicationIdentityCheck(this.appIdentityOk ? "01" : "02");
                commandResult.setSecondEmpIdentityCheck(this.secondEmpIdentityOk ? "01" : "02");
                commandResult.setMainInsuranIdentityCheck(this.mainInsuranIdentityOk ? "01" : "02");
                commandResult.setCheckType(this.command.getCmdType());
                commandResult.setAiCheckType(this.command.getCmdSecondType());
                commandResult.setStartTime(this.startTime);
                commandResult.setEndTime(RecordTimer.getInstance().getTimeText());
                commandResult.setAiCheckFailedType("用户主动放弃质检");
                if ("02".equals(errorCode)) {
                    commandResult.setAiCheckFailedReson("用户忽略指令");
                } else {
                    commandResult.setAiCheckFailedReson("用户放弃指令");
                }

                commandResult.setModel(model);
                QualityResultControl.getInstance().saveCommandResult(this.command.getChapterIndex(), this.command.getCommandIndex(), commandResult);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.stopCommand();
        }
    }

    public final void reportCommandFailed() {
        // Central failure path. When offline, it only records the error. Otherwise it sets the
        // title and monitor data, clears commandRunning, saves a "02" result with lastFailReason,
        // shows failureTips, tells the listener and opens the dialog. Without a current node it
        // returns right after clearing commandRunning, so no result, listener call or dialog
        // follows.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2131, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else {
            RecordTrack.recordError(this.failReason);
            if (this.isOffline) {
                DrLogger.i("COMMON", "人脸识别已掉线 commandFailed");
            } else {
                // In three-person mode, a failed second agent makes the main agent FAIL too, so
                // the title and the next retry treat the two agents together.
                if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(this.command2.getCollectObjectCode()) && VedioPerson.FAIL.equals(this.aiSettings.getSecondEmp().getRegonizeResult())) {
                    this.aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                }

                PaLogger.d("代理人人脸识别失败");
                // The title is left unchanged when FACE_RECOGNIZE_CHECK is "1";
                // showFaceFailedDialog does not show one in that case either.
                if (!"1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)) {
                    this.setRecognizeFailTitle();
                }

                if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
                    this.reportMonitorData("0", true);
                }

                PaPreWarnHttpUtil.getInstance().addPreWarn("E00108");
                commandRunning = false;
                // Keeps this failure's reason in savedFailReason before the result is built.
                this.savedFailReason = this.lastFailReason;
                NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
                if (nodeItem == null) {
                    return;
                }

                String model = nodeItem.getPointName();

                try {
                    QualityResult.AIResult commandResult = new QualityResult.AIResult();
                    commandResult.setCheckResult("02");
                    commandResult.setAiCheckFailedType("智能质检不合格");
                    commandResult.setAiCheckFailedReson(this.lastFailReason);
                    commandResult.setEmpIdentityCheck(this.empIdentityOk ? "01" : "02");
                    commandResult.setApplicationIdentityCheck(this.appIdentityOk ? "01" : "02");
                    commandResult.setSecondEmpIdentityCheck(this.secondEmpIdentityOk ? "01" : "02");
                    commandResult.setMainInsuranIdentityCheck(this.mainInsuranIdentityOk ? "01" : "02");
                    commandResult.setCheckType(this.command.getCmdType());
                    commandResult.setAiCheckType(this.command.getCmdSecondType());
                    commandResult.setStartTime(this.startTime);
                    commandResult.setEndTime(RecordTimer.getInstance().getTimeText());
                    commandResult.setModel(model);
                    QualityResultControl.getInstance().saveCommandResult(this.command.getChapterIndex(), this.command.getCommandIndex(), commandResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String failureTips = this.command.getFailureTips();
                if (failureTips != null && failureTips.length() > 0 && this.instanceContext != null) {
                    PAFFToast.showCenter(failureTips);
                }

                // A first run reports code "0" and starts a new retry budget. A restart reports
                // "1" and keeps the current count.
                if (!this.isRestart) {
                    if (this.listener != null) {
                        this.listener.onCommandFailed(this.command, "0", this.failReason, 2);
                    }

                    this.showFaceFailedDialog(true, "2");
                } else {
                    if (this.listener != null) {
                        this.listener.onCommandFailed(this.command, "1", this.failReason, 2);
                    }

                    this.showFaceFailedDialog(false, "2");
                }

            }
        }
    }

    public final void notifyCommandProcess(int status) {
        // Forwards a process status to the listener: 1 on recognition success, 2 after the guide.
        // It is dropped when offline or when commandRunning is false, so a status arriving after
        // the command ended goes nowhere.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{status}, this, patchChange, false, 2133, new Class[]{Integer.TYPE}, Void.TYPE);
        if (r.isSupported) {
        } else if (this.isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 commandProcessCBView status=" + status);
        } else {
            if (this.listener != null && commandRunning) {
                this.listener.onCommandProcess(this.command, status, 2);
            }

        }
    }

    public final void onFaceRecognizeSuccess(Map<String, Object> params) {
        // Shared success path for the callbacks. It optionally saves the face images, reports
        // monitor data "1", sends status 1 and schedules reportCommandSuccess after the delay.
        // commandRunning stays true until that delayed step.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{params}, this, patchChange, false, 2123, new Class[]{Map.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            PaLogger.d("代理人人脸识别成功");
            // Images are saved only when the AI check switch at index 5 is on and
            // FACE_RECOGNIZE_CHECK is not "1". The retry budget is reset for this save.
            if (CommonConstants.getAiCheckByIndex(5) && !"1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)) {
                this.uploadRetryCount = 0;
                this.saveFaceImages(params);
            }

            if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
                this.reportMonitorData("1", true);
            }

            this.notifyCommandProcess(1);
            this.delayExecCommand("1");
        }
    }

    public final void applyRoleResult(String role, String result) {
        // Maps a role code to its identity flag and aiSettings recognize result. Status "0" is a
        // pass; any other value is a fail.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{role, result}, this, patchChange, false, 2120, new Class[]{String.class, String.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            byte roleIndex = -1;
            // String switch written as hashCode plus equals. Example: "6".hashCode() is 54, the
            // char code of '6', and "27".hashCode() is 50*31+55 = 1605. Codes 6, 7, 8, 9 and 27 go
            // to the agent, insurer, insured one, second agent and insured two. Other codes are
            // logged and change nothing.
            switch (role.hashCode()) {
                case 54:
                    if (role.equals("6")) {
                        roleIndex = 0;
                    }
                    break;
                case 55:
                    if (role.equals("7")) {
                        roleIndex = 1;
                    }
                    break;
                case 56:
                    if (role.equals("8")) {
                        roleIndex = 2;
                    }
                    break;
                case 57:
                    if (role.equals("9")) {
                        roleIndex = 3;
                    }
                    break;
                case 1605:
                    if (role.equals("27")) {
                        roleIndex = 4;
                    }
            }

            switch (roleIndex) {
                case 0:
                    if ("0".equals(result)) {
                        this.empIdentityOk = true;
                        this.aiSettings.getEmp().setRegonizeResult(VedioPerson.SUCCESS);
                    } else {
                        this.empIdentityOk = false;
                        this.aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    break;
                case 1:
                    if ("0".equals(result)) {
                        this.appIdentityOk = true;
                        this.aiSettings.getApp().setRegonizeResult(VedioPerson.SUCCESS);
                    } else {
                        this.appIdentityOk = false;
                        this.aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    break;
                case 2:
                    if ("0".equals(result)) {
                        this.mainInsuranIdentityOk = true;
                        this.aiSettings.getMainInsuran().setRegonizeResult(VedioPerson.SUCCESS);
                    } else {
                        this.mainInsuranIdentityOk = false;
                        this.aiSettings.getMainInsuran().setRegonizeResult(VedioPerson.FAIL);
                    }
                    break;
                case 3:
                    if ("0".equals(result)) {
                        this.secondEmpIdentityOk = true;
                        this.aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.SUCCESS);
                    } else {
                        this.secondEmpIdentityOk = false;
                        this.aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    break;
                case 4:
                    if ("0".equals(result)) {
                        this.secondInsuranIdentityOk = true;
                        this.aiSettings.getSecondInsuran().setRegonizeResult(VedioPerson.SUCCESS);
                    } else {
                        this.secondInsuranIdentityOk = false;
                        this.aiSettings.getSecondInsuran().setRegonizeResult(VedioPerson.FAIL);
                    }
                    break;
                default:
                    DrLogger.d("RECORDING", "人证识别错误：" + role);
            }

        }
    }

    public final boolean checkCollectionScore(Command.CollectionObject collctionObject, float primaryScore, float insurerScore, float secondAgentScore) {
        // Checks one collect field against a score and records the outcome for its role. A null
        // object, or a threshold that does not parse as a float, gives false. The field code picks
        // the role and the score: primaryScore for insured one, agent and insured two;
        // secondAgentScore for the second agent; insurerScore for the insurer.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{collctionObject, primaryScore, insurerScore, secondAgentScore}, this, patchChange, false, 2121, new Class[]{Command.CollectionObject.class, Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (r.isSupported) {
            return (Boolean) r.result;
        } else if (collctionObject == null) {
            return false;
        } else {
            try {
                Float.parseFloat(collctionObject.getAutoValue());
            } catch (Exception e) {
                return false;
            }

            boolean result = false;
            // Codes not listed return false and change nothing. applyCollectionRule accepts some
            // codes that this switch does not list.
            switch (collctionObject.getCollectFieldCode()) {
                case "maintnsurant_score1":
                    result = this.compareScore(Float.parseFloat(collctionObject.getAutoValue()), collctionObject.getOperatorCode(), primaryScore, "被保人一");
                    this.mainInsuranIdentityOk = result;
                    if (result) {
                        this.aiSettings.getMainInsuran().setRegonizeResult(VedioPerson.SUCCESS);
                    } else {
                        this.aiSettings.getMainInsuran().setRegonizeResult(VedioPerson.FAIL);
                    }
                    break;
                case "proxy_score":
                case "proxy_score1":
                case "main_proxy_score":
                case "three_main_proxy_score":
                    // Example: autoValue "0.75" with GREATER_THAN_EQUALS and a score of 0.8
                    // passes, sets empIdentityOk and marks the agent SUCCESS. A score of 0.7 fails
                    // and marks the agent FAIL.
                    result = this.compareScore(Float.parseFloat(collctionObject.getAutoValue()), collctionObject.getOperatorCode(), primaryScore, "代理人");
                    this.empIdentityOk = result;
                    if (result) {
                        this.aiSettings.getEmp().setRegonizeResult(VedioPerson.SUCCESS);
                    } else {
                        this.aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    break;
                case "three_sub_proxy_score":
                case "sub_proxy_score":
                    result = this.compareScore(Float.parseFloat(collctionObject.getAutoValue()), collctionObject.getOperatorCode(), secondAgentScore, "辅代理人");
                    this.secondEmpIdentityOk = result;
                    if (result) {
                        this.aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.SUCCESS);
                    } else {
                        this.aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    break;
                case "three_insurec_score":
                case "insurce_score1":
                case "insurce_score":
                    result = this.compareScore(Float.parseFloat(collctionObject.getAutoValue()), collctionObject.getOperatorCode(), insurerScore, "投保人");
                    this.appIdentityOk = result;
                    if (result) {
                        this.aiSettings.getApp().setRegonizeResult(VedioPerson.SUCCESS);
                    } else {
                        this.aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    break;
                case "second_insurant_score1":
                    result = this.compareScore(Float.parseFloat(collctionObject.getAutoValue()), collctionObject.getOperatorCode(), primaryScore, "被保人二");
                    this.secondInsuranIdentityOk = result;
                    if (result) {
                        this.aiSettings.getSecondInsuran().setRegonizeResult(VedioPerson.SUCCESS);
                    } else {
                        this.aiSettings.getSecondInsuran().setRegonizeResult(VedioPerson.FAIL);
                    }
                    break;
                default:
                    break;
            }

            return result;
        }
    }

    // 所有采集项都通过才算成功
    public final boolean checkCommandScores2(Command command, float primaryScore, float insurerScore) {
        // Counts passing collect fields and returns true when all of them pass. Every field is
        // checked, so each role's result is written even after a miss. Example: three fields with
        // two passing gives 2 != 3, so false. An empty list gives 0 == 0, so true.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{command, primaryScore, insurerScore}, this, patchChange, false, 2118, new Class[]{Command.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (r.isSupported) {
            return (Boolean) r.result;
        } else {
            List<Command.CollectionObject> collectionObjectList = command.getCollectFieldList();
            PaLogger.i("collectionObjectList=" + collectionObjectList.size());
            int passedCount = 0;

            for (int i = 0; i < collectionObjectList.size(); ++i) {
                // The two-sided case has no second agent score, so 0.0 is passed for it.
                boolean result = this.checkCollectionScore(collectionObjectList.get(i), primaryScore, insurerScore, 0.0F);
                PaLogger.i("checkFaceScore index=" + i + ",result=" + result);
                if (result) {
                    ++passedCount;
                }
            }

            return passedCount == collectionObjectList.size();
        }
    }

    // 主、辅代理人都通过且投保人通过才算成功
    public final boolean checkCommandScores3(Command command, float primaryScore, float insurerScore, float secondAgentScore) {
        // Runs every collect field check for its side effects and ignores each return value. It
        // then decides on the written results: the insurer must be SUCCESS and both agents must be
        // SUCCESS.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{command, primaryScore, insurerScore, secondAgentScore}, this, patchChange, false, 2119, new Class[]{Command.class, Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (r.isSupported) {
            return (Boolean) r.result;
        } else {
            List<Command.CollectionObject> collectionObjectList = command.getCollectFieldList();
            PaLogger.i("collectionObjectList=" + collectionObjectList.size());

            for (int i = 0; i < collectionObjectList.size(); ++i) {
                this.checkCollectionScore(collectionObjectList.get(i), primaryScore, insurerScore, secondAgentScore);
            }

            boolean mainAgent = false;
            // The agents pass or fail as one. If either is not SUCCESS, both are set FAIL, so a
            // retry resends the agent side for both.
            if (VedioPerson.SUCCESS.equals(this.aiSettings.getEmp().getRegonizeResult()) && VedioPerson.SUCCESS.equals(this.aiSettings.getSecondEmp().getRegonizeResult())) {
                mainAgent = true;
            } else {
                this.aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                this.aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
            }

            return VedioPerson.SUCCESS.equals(this.aiSettings.getApp().getRegonizeResult()) && mainAgent;
        }
    }

    // 按运算符比较分数与阈值
    public final boolean compareScore(float threshold, String operator, float score, String roleName) {
        // Compares score with threshold using the named operator. A miss sets the generic
        // confirm-identity text, while an unknown operator returns false without changing any
        // text. EQUALS and NOT_EQUALS use exact float equality. Example: LESS_THAN_EQUALS with
        // threshold 0.3 passes a score of 0.3 and fails 0.31.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{threshold, operator, score, roleName}, this, patchChange, false, 2122, new Class[]{Float.TYPE, String.class, Float.TYPE, String.class}, Boolean.TYPE);
        if (r.isSupported) {
            return (Boolean) r.result;
        } else {
            switch (operator) {
                case "LESS_THAN_EQUALS":
                    if (score <= threshold) {
                        return true;
                    }

                    this.failReason = "请确认身份信息";
                    this.lastFailReason = "请确认身份信息";
                    break;
                case "GREATER_THAN_EQUALS":
                    if (score >= threshold) {
                        return true;
                    }

                    this.failReason = "请确认身份信息";
                    this.lastFailReason = "请确认身份信息";
                    break;
                case "LESS_THAN":
                    if (score < threshold) {
                        return true;
                    }

                    this.failReason = "请确认身份信息";
                    this.lastFailReason = "请确认身份信息";
                    break;
                case "GREATER_THAN":
                    if (score > threshold) {
                        return true;
                    }

                    this.failReason = "请确认身份信息";
                    this.lastFailReason = "请确认身份信息";
                    break;
                case "NOT_EQUALS":
                    if (score != threshold) {
                        return true;
                    }

                    this.failReason = "请确认身份信息";
                    this.lastFailReason = "请确认身份信息";
                    break;
                case "EQUALS":
                    if (score == threshold) {
                        return true;
                    }

                    this.failReason = "请确认身份信息";
                    this.lastFailReason = "请确认身份信息";
                    break;
                default:
                    break;
            }

            return false;
        }
    }

    @Override
    public void onSpeechSuccess(int speechType) {
        // Speech types: 0 guide, 1 retry, 2 agree, 3 ignore. The dialog is dismissed first so it
        // does not stay over the next step. Type 0 sends status 2 and then falls into default,
        // which only breaks.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{speechType}, this, patchChange, false, 2114, new Class[]{Integer.TYPE}, Void.TYPE);
        if (r.isSupported) {
        } else {
            this.dismissDialog();
            switch (speechType) {
                case 0:
                    this.notifyCommandProcess(2);
                default:
                    break;
                case 1:
                    RecordFlow.getInstance().restartCurrent();
                    break;
                case 2:
                    RecordFlow.getInstance().notifyPassed();
                    break;
                case 3:
                    RecordFlow.getInstance().cancelCommand("02");
            }

        }
    }

    @Override
    public void onSpeechFailed(int speechType, int retCode) {
        // Uses the same routing when speech fails, so a failed tip does not block the chosen
        // action. For the guide, a toast reports the failure first.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{speechType, retCode}, this, patchChange, false, 2115, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (r.isSupported) {
        } else {
            this.dismissDialog();
            switch (speechType) {
                case 0:
                    if (this.instanceContext != null) {
                        PAFFToast.showBottom("引导语播报失败！");
                    }

                    this.notifyCommandProcess(2);
                    break;
                case 1:
                    RecordFlow.getInstance().restartCurrent();
                    break;
                case 2:
                    RecordFlow.getInstance().notifyPassed();
                    break;
                case 3:
                    RecordFlow.getInstance().cancelCommand("02");
            }

        }
    }

    public final void applyCollectionRule(Command.CollectionObject collectionObject) {
        // Copies one collect field's threshold (autoValue) and operator into the matching person
        // of aiSettings. Unknown codes and null objects are logged and skipped.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{collectionObject}, this, patchChange, false, 2101, new Class[]{Command.CollectionObject.class}, Void.TYPE);
        if (r.isSupported) {
        } else if (collectionObject == null) {
            DrLogger.d("RECORDING", "缺少采集对象");
        } else {
            switch (collectionObject.getCollectFieldCode()) {
                case "maintnsurant_score1":
                    this.aiSettings.getMainInsuran().setRuleThreshold(collectionObject.getAutoValue());
                    this.aiSettings.getMainInsuran().setRuleRelationship(collectionObject.getOperatorCode());
                    break;
                case "proxy_score":
                case "proxy_score1":
                case "main_proxy_score":
                case "superioremp_score":
                case "superioremp_two_score":
                case "superioremp_three_score":
                case "three_main_proxy_score":
                    this.aiSettings.getEmp().setRuleThreshold(collectionObject.getAutoValue());
                    this.aiSettings.getEmp().setRuleRelationship(collectionObject.getOperatorCode());
                    break;
                case "sub_proxy_three_score":
                case "three_sub_proxy_score":
                case "sub_proxy_score":
                    this.aiSettings.getSecondEmp().setRuleThreshold(collectionObject.getAutoValue());
                    this.aiSettings.getSecondEmp().setRuleRelationship(collectionObject.getOperatorCode());
                    break;
                case "insurce_three_score":
                case "three_insurec_score":
                case "insurce_score1":
                case "insurce_two_score":
                case "insurce_score":
                    this.aiSettings.getApp().setRuleThreshold(collectionObject.getAutoValue());
                    this.aiSettings.getApp().setRuleRelationship(collectionObject.getOperatorCode());
                    break;
                case "second_insurant_score1":
                    this.aiSettings.getSecondInsuran().setRuleThreshold(collectionObject.getAutoValue());
                    this.aiSettings.getSecondInsuran().setRuleRelationship(collectionObject.getOperatorCode());
                    break;
                default:
                    DrLogger.d("RECORDING", "采集对象错误：" + collectionObject.getCollectFieldCode());
            }

        }
    }

    /**
     * Closes the stored dialog when one has been built.
     */
    public final void dismissDialog() {
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2116, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else {
            if (this.faceDialog != null) {
                this.faceDialog.dismiss();
            }

        }
    }

    public boolean isActivityAlive(Context context) {
        // Only an Activity can count as alive. Null or any other context type gives false, which
        // keeps the dialog from being shown.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{context}, this, patchChange, false, 2135, new Class[]{Context.class}, Boolean.TYPE);
        if (r.isSupported) {
            return (Boolean) r.result;
        } else {
            Activity activity = null;
            if (context != null && context instanceof Activity) {
                activity = (Activity) context;
            }

            return activity != null && !activity.isDestroyed() && !activity.isFinishing();
        }
    }

    // 掉线
    @Override
    public void offlineCommand() {
        // Handles the loss of the connection. It closes the dialog, clears the running state, the
        // pending flags and the reasons, cancels the delay and stops the detection thread, then
        // hands over to the base class.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2143, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else {
            this.retryCount = 0;
            if (this.faceDialog != null && this.faceDialog.isShowing()) {
                this.faceDialog.dismiss();
            }

            commandRunning = false;
            this.agentFacePending = true;
            this.insurerFacePending = true;
            this.failReason = "";
            this.lastFailReason = "";
            this.savedFailReason = "";
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }

            if (this.executor != null) {
                this.executor.shutdown();
                this.executor = null;
            }

            super.offlineCommand();
        }
    }

    public final void uploadFaceFailLog() {
        // Uploads a detection-failure log entry with logFailReason. When a no-face frame was kept,
        // the data value says an image exists with fewer than one person. With the image-log
        // switch on, that frame is also converted from YUV at the camera preview size,
        // Base64-encoded and written to the debug log. Without a frame, the value says there is no
        // image.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2110, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else {
            String dataValue = "无图";
            if (this.lastFrame != null) {
                if ("1".equals(CommonConstants.ANDROID_FACE_IMAGE_FAIL_LOG)) {
                    byte[] imageTmp = BitmapUtil.yuv2Bytes(this.lastFrame, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
                    if (imageTmp != null) {
                        String base64Image = Base64.encodeToString(imageTmp, 0);
                        DrLogger.d("RECORDING", "人脸检测不通过图片：" + base64Image);
                    }
                }

                dataValue = "有图，人数<1";
                OcftLogHttpUtil.getInstance().addUploadLogData("前端人脸识别类", "Android新远程人证本地检测失败", this.logFailReason, dataValue);
            } else {
                OcftLogHttpUtil.getInstance().addUploadLogData("前端人脸识别类", "Android新远程人证本地检测失败", this.logFailReason, dataValue);
            }

        }
    }

    public final void setFaceTipsByCollectCode() {
        // Chooses the recognition-failure text by collect code and copies it to lastFailReason. An
        // unmatched code keeps the current failReason. The collect code must not be null, because
        // equals is called on it.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2140, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else {
            if (this.command2.getCollectObjectCode().equals("MAIN_SUBPROXY_IDCARD_REC")) {
                this.failReason = "主代理人人证识别失败\n辅代理人人证识别失败";
            } else if (this.command2.getCollectObjectCode().equals("MAIN_SUBPROXY_INSUREC_IDCARD_REC")) {
                this.failReason = "主代理人人证识别失败\n辅代理人人证识别失败\n、投保人人证识别失败";
            } else if (this.command2.getCollectObjectCode().equals("PROXY_INSUREC_IDCARD_REC")) {
                this.failReason = "主代理人人证识别失败\n投保人人证识别失败";
            } else if (this.command2.getCollectObjectCode().equals("INSUREC_IDCARD_REC")) {
                this.failReason = "投保人人证识别失败";
            } else if (this.command2.getCollectObjectCode().equals("PROXY_IDCARD_REC")) {
                this.failReason = "代理人人证识别失败";
            } else if (this.command2.getCollectObjectCode().equals("MAINTNSURANT_IDCARD_REC")) {
                this.failReason = "被保人一人证识别失败";
            } else if (this.command2.getCollectObjectCode().equals("SECONDINSURANT_IDCARD_REC")) {
                this.failReason = "被保人二人证识别失败";
            }

            this.lastFailReason = this.failReason;
        }
    }

    @Override
    public void passCommand() {
        // Accepts a failed check. It saves checkResult "02" with emp check result "01" and
        // lastFailReason, then reports success to the listener so the flow moves on. Does nothing
        // when offline.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2136, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else if (this.isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 passCommand");
        } else {
            commandRunning = false;
            this.savedFailReason = this.lastFailReason;
            String model = "";
            NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
            if (nodeItem != null) {
                model = nodeItem.getPointName();
            }

            try {
                QualityResult.AIResult commandResult = new QualityResult.AIResult();
                commandResult.setCheckResult("02");
                commandResult.setEmpCheckResult("01");
                commandResult.setAiCheckFailedType("智能质检不合格");
                commandResult.setAiCheckFailedReson(this.lastFailReason);
                commandResult.setEmpIdentityCheck(this.empIdentityOk ? "01" : "02");
                commandResult.setApplicationIdentityCheck(this.appIdentityOk ? "01" : "02");
                commandResult.setSecondEmpIdentityCheck(this.secondEmpIdentityOk ? "01" : "02");
                commandResult.setMainInsuranIdentityCheck(this.mainInsuranIdentityOk ? "01" : "02");
                commandResult.setCheckType(this.command.getCmdType());
                commandResult.setAiCheckType(this.command.getCmdSecondType());
                commandResult.setStartTime(this.startTime);
                commandResult.setEndTime(RecordTimer.getInstance().getTimeText());
                commandResult.setModel(model);
                QualityResultControl.getInstance().saveCommandResult(this.command.getChapterIndex(), this.command.getCommandIndex(), commandResult);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (this.listener != null) {
                this.listener.onCommandSuccess(this.command, 2);
            }

        }
    }

    // 停止指令
    @Override
    public void stopCommand() {
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2139, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else {
            super.stopCommand();
            commandRunning = false;
        }
    }

    // 2秒后根据结果上报成功或进入下一条
    public final void delayExecCommand(final String code) {
        // Waits 2000 ms, ignoring the 1000 ms ticks, and then reports success for code "1" or
        // plays the next command for any other code. When offline, or when the context is not a
        // FragmentActivity, no timer is created and neither step runs.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{code}, this, patchChange, false, 2132, new Class[]{String.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            if (this.isOffline) {
                DrLogger.i("COMMON", "人脸识别已掉线 delayExecCommand");
            } else {
                if (this.instanceContext != null && this.instanceContext instanceof FragmentActivity) {
                    this.countDownTimer = new RecordCountDownTimer((FragmentActivity) this.instanceContext, 2000L, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                        @Override
                        public void onFinish() {
                            hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2162, new Class[0], Void.TYPE);
                            if (r.isSupported) {
                            } else {
                                if ("1".equals(code)) {
                                    FaceRecognizeCommand2.this.reportCommandSuccess();
                                } else {
                                    RecordFlow.getInstance().playNext();
                                }

                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    });
                } else {
                    DrLogger.d("RECORDING", "新远程人脸识别指令-delayExecCommand：定时器入参非FragmentActivity类型");
                }

            }
        }
    }

    @Override
    public boolean restartCommand(Command command) {
        // Restarts after a retry. Unlike startCommand, it does not call resetState or reread the
        // collect fields, so recognize results, identity flags and scores from the last round
        // stay, and sides that passed are not resent. Detection is needed again because the
        // pending flags are set back to true.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 2102, new Class[]{Command.class}, Boolean.TYPE);
        if (r.isSupported) {
            return (Boolean) r.result;
        } else {
            command.setReStartCommand(true);
            super.restartCommand(command);
            // Returns false until recording has started; the base class has already restarted by
            // this point.
            if (!(activity != null && MultiRecordCertificationActivity.isRecordingStarted(activity))) {
                return false;
            }

            this.agentFacePending = true;
            this.insurerFacePending = true;
            RemoteFaceRecorder.setFaceListener(this.faceListener);
            commandRunning = true;
            this.failReason = "";
            this.lastFailReason = "";
            this.savedFailReason = "";
            this.playVoiceGuide();
            return true;

        }
    }

    /**
     * Saves a "01" result with the identity flags, shows successTips and tells the listener. When
     * offline it only logs. Without a current node it returns right after clearing commandRunning.
     */
    public final void reportCommandSuccess() {
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2130, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else if (this.isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 processCommandSuccess");
        } else {
            commandRunning = false;
            NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
            if (nodeItem == null) {
                return;
            }

            String model = nodeItem.getPointName();

            try {
                QualityResult.AIResult commandResult = new QualityResult.AIResult();
                commandResult.setCheckResult("01");
                commandResult.setEmpIdentityCheck(this.empIdentityOk ? "01" : "02");
                commandResult.setApplicationIdentityCheck(this.appIdentityOk ? "01" : "02");
                commandResult.setSecondEmpIdentityCheck(this.secondEmpIdentityOk ? "01" : "02");
                commandResult.setMainInsuranIdentityCheck(this.mainInsuranIdentityOk ? "01" : "02");
                commandResult.setCheckType(this.command.getCmdType());
                commandResult.setAiCheckType(this.command.getCmdSecondType());
                commandResult.setStartTime(this.startTime);
                commandResult.setEndTime(RecordTimer.getInstance().getTimeText());
                commandResult.setModel(model);
                QualityResultControl.getInstance().saveCommandResult(this.command.getChapterIndex(), this.command.getCommandIndex(), commandResult);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String successTips = this.command.getSuccessTips();
            if (successTips != null && successTips.length() > 0 && this.instanceContext != null) {
                PAFFToast.showCenter(successTips);
            }

            if (this.listener != null) {
                this.listener.onCommandSuccess(this.command, 2);
            }

        }
    }

    @Override
    public boolean startCommand(Command command) {
        // Order matters here. aiSettings is fetched before resetState, which writes into it.
        // requiredFaceCount goes back to 1 before validateCommand may raise it to 2. When
        // recording has not started or validation skips the command, false is returned and the
        // listener is not registered.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 2099, new Class[]{Command.class}, Boolean.TYPE);
        if (r.isSupported) {
            return (Boolean) r.result;
        } else {
            this.aiSettings = RecordConfigHolder.getInstance().getAiSettings();
            this.resetState();
            super.startCommand(command);
            if (!(activity != null && MultiRecordCertificationActivity.isRecordingStarted(activity))) {
                return false;
            }

            this.command2 = command;
            currentCollectCode = command.getCollectObjectCode();
            this.aiSettings.setCmdCode(this.command2.getCmdCode());
            this.aiSettings.setCollectName(this.command2.getCollectObjectName());
            // Thresholds must be in aiSettings before recognition compares scores against them.
            this.applyCollectFields();
            this.requiredFaceCount = 1;
            boolean skipped = this.validateCommand();
            if (skipped) {
                return false;
            } else {
                RemoteFaceRecorder.setFaceListener(this.faceListener);
                commandRunning = true;
                this.failReason = "";
                this.lastFailReason = "";
                this.savedFailReason = "";
                this.playVoiceGuide();
                return true;
            }
        }
    }

    public final void resetState() {
        // Starts a command from a clean state: both sides pending, scores at noScore, identity
        // flags false, and face detect and recognize results FAIL for the insurer, the agent and
        // both insured persons.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2105, new Class[0], Void.TYPE);
        if (r.isSupported) {
        } else {
            this.agentFacePending = true;
            this.insurerFacePending = true;
            this.agentSimilarity = noScore;
            this.secondAgentSimilarity = noScore;
            this.insurerSimilarity = noScore;
            this.secondInsurerSimilarity = noScore;
            this.empIdentityOk = false;
            this.appIdentityOk = false;
            this.secondEmpIdentityOk = false;
            this.mainInsuranIdentityOk = false;
            this.secondInsuranIdentityOk = false;
            this.aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
            this.aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
            this.aiSettings.getMainInsuran().setRegonizeResult(VedioPerson.FAIL);
            this.aiSettings.getSecondInsuran().setRegonizeResult(VedioPerson.FAIL);
            this.aiSettings.getApp().setFaceDetectResult(VedioPerson.FAIL);
            this.aiSettings.getEmp().setFaceDetectResult(VedioPerson.FAIL);
            this.aiSettings.getMainInsuran().setFaceDetectResult(VedioPerson.FAIL);
            this.aiSettings.getSecondInsuran().setFaceDetectResult(VedioPerson.FAIL);
        }
    }

    /**
     * 人证识别指令校验，返回true表示指令被跳过
     */
    public final boolean validateCommand() {
        // Returns true when the command is skipped, after abortCommand has shown the reason, saved
        // a "02" result and scheduled the next command. Three-person, insured one, insured two and
        // agent-plus-insurer codes can run. Agent-only, insurer-only and main-plus-second-agent
        // codes are always skipped, as are unknown ones. A person whose check() fails gets the
        // skip message about a non-ID-card document.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2104, new Class[0], Boolean.TYPE);
        if (r.isSupported) {
            return (Boolean) r.result;
        } else {
            VedioPerson app = this.aiSettings.getApp();
            VedioPerson emp = this.aiSettings.getEmp();
            VedioPerson secondEmp = this.aiSettings.getSecondEmp();
            VedioPerson insuran = this.aiSettings.getMainInsuran();
            VedioPerson secondInsuran = this.aiSettings.getSecondInsuran();
            String collectCode = this.command2.getCollectObjectCode();
            switch (collectCode) {
                case "MAIN_SUBPROXY_INSUREC_IDCARD_REC":
                    // Three-person mode needs a second agent on the policy (IS_SECOND_EMP not "N")
                    // and a passing check for all three persons. It then needs two faces on the
                    // agent frame.
                    if (CommonConstants.IS_SECOND_EMP.equals("N")) {
                        this.abortCommand("保单无辅代理人证件信息，人证识别跳过");
                        return true;
                    } else if (!emp.check()) {
                        this.abortCommand("代理人证件类型非身份证，人证识别指令跳过");
                        return true;
                    } else if (!secondEmp.check()) {
                        this.abortCommand("辅代理人证件类型非身份证，人证识别指令跳过");
                        return true;
                    } else if (!app.check()) {
                        this.abortCommand("投保人证件类型非身份证，人证识别指令跳过");
                        return true;
                    }
                    this.requiredFaceCount = 2;
                    break;
                case "MAIN_SUBPROXY_IDCARD_REC":
                    this.abortCommand("远程双录不支持辅代理人人证识别，人证识别指令跳过");
                    return true;
                case "INSUREC_IDCARD_REC":
                    this.abortCommand("远程双录不支持投保人单人证，人证识别指令跳过");
                    return true;
                case "MAINTNSURANT_IDCARD_REC":
                    if (!insuran.check()) {
                        this.abortCommand("被保人一证件类型非身份证，人证识别指令跳过");
                        return true;
                    }
                    break;
                case "PROXY_INSUREC_IDCARD_REC":
                    if (emp.check() && app.check()) {
                        break;
                    }
                    this.abortCommand("证件类型非身份证，人证识别指令跳过");
                    return true;
                case "PROXY_IDCARD_REC":
                    this.abortCommand("远程双录不支持代理人单人证，人证识别指令跳过");
                    return true;
                case "SECONDINSURANT_IDCARD_REC":
                    if (!secondInsuran.check()) {
                        this.abortCommand("被保人二证件类型非身份证，人证识别指令跳过");
                        return true;
                    }
                    break;
                default:
                    this.abortCommand("未识别的指令，人证识别指令跳过");
                    return true;
            }

            return false;
        }
    }

    public void processFaceFrame(final byte[] frame, final boolean isAgent) {
        // Handles one frame from one side. A side whose recognize result is already SUCCESS is
        // marked detected at once; otherwise face detection runs on the executor. Agent frames use
        // the local preview size and must show requiredFaceCount faces. Insurer frames use the
        // remote preview size and need one face. Example: in three-person mode requiredFaceCount
        // is 2, so an agent frame with one face goes to lastFrame instead.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{frame, isAgent ? (byte) 1 : (byte) 0}, this, patchChange, false, 2106, new Class[]{byte[].class, Boolean.TYPE}, Void.TYPE);
        if (r.isSupported) {
        } else {
            VedioPerson vedioPerson = this.aiSettings.getApp();
            if (isAgent) {
                vedioPerson = this.aiSettings.getEmp();
            }

            String result = vedioPerson.getRegonizeResult();
            DrLogger.d("COMMON", "result =" + result + " isAgeent = " + isAgent);
            if (VedioPerson.SUCCESS.equals(result)) {
                this.setFaceRecognizeState(frame, isAgent);
            } else {
                // Created lazily. destroyCommand and offlineCommand shut it down and clear it, and
                // the next frame creates a new one.
                if (this.executor == null) {
                    this.executor = Executors.newSingleThreadExecutor();
                }

                this.executor.execute(new Runnable() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                    @Override
                    public void run() {
                        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2156, new Class[0], Void.TYPE);
                        if (r.isSupported) {
                        } else {
                            FaceDetection faceDetection = new FaceDetection(3);
                            faceDetection.setAgent(isAgent);
                            int width = isAgent ? CommonConstants.LOCAL_PREVIEW_WIDTH : CommonConstants.REMOTE_PREVIEW_WIDTH;
                            int height = isAgent ? CommonConstants.LOCAL_PREVIEW_HEIGHT : CommonConstants.REMOTE_PREVIEW_HEIGHT;
                            int count = faceDetection.detectFaces(frame, width, height);
                            DrLogger.d("COMMON", "检测到人脸数:" + count);
                            if (isAgent && count >= FaceRecognizeCommand2.this.requiredFaceCount) {
                                FaceRecognizeCommand2.this.setFaceRecognizeState(frame, faceDetection.isAgent());
                            } else if (!isAgent && count >= 1) {
                                FaceRecognizeCommand2.this.setFaceRecognizeState(frame, faceDetection.isAgent());
                            } else {
                                // A frame without enough faces is kept for uploadFaceFailLog; a
                                // later frame overwrites it.
                                FaceRecognizeCommand2.this.lastFrame = frame;
                            }

                        }
                    }
                });
            }

        }
    }

    public void processRemoteFrame(final byte[] frame) {
        // Remote-only variant: detects on the remote preview size and, with at least one face,
        // marks the insurer side detected. Otherwise the frame is kept in lastFrame for the
        // failure log.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{frame}, this, patchChange, false, 2107, new Class[]{byte[].class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            if (this.executor == null) {
                this.executor = Executors.newSingleThreadExecutor();
            }

            this.executor.execute(new Runnable() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void run() {
                    hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 2157, new Class[0], Void.TYPE);
                    if (r.isSupported) {
                    } else {
                        FaceDetection faceDetection = new FaceDetection(3);
                        int count = faceDetection.detectFaces(frame, CommonConstants.REMOTE_PREVIEW_WIDTH, CommonConstants.REMOTE_PREVIEW_HEIGHT);
                        DrLogger.d("RECORDING", "检测到人脸数:" + count);
                        if (count >= 1) {
                            FaceRecognizeCommand2.this.setFaceRecognizeState(frame, false);
                        } else {
                            FaceRecognizeCommand2.this.lastFrame = frame;
                        }

                    }
                }
            });
        }
    }

    // 被保人人脸识别
    public void startMainInsuranFaceRecognize(RemoteFaceRecorder remoteFaceRecorder) {
        // Starts recognition of an insured person using the insurer-side pending flag and frame.
        // Still pending means failure with listener code "4", monitor data, a log entry and the
        // dialog. Otherwise appFrame is sent to the recorder.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{remoteFaceRecorder}, this, patchChange, false, 2108, new Class[]{RemoteFaceRecorder.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            mainInsuranPending = true;
            if (this.insurerFacePending) {
                // The texts and the detect result name insured two for its collect code and
                // insured one for any other code.
                if ("SECONDINSURANT_IDCARD_REC".equals(this.command2.getCollectObjectCode())) {
                    this.failReason = "被保人二人脸检测失败，请重试";
                    this.logFailReason = "被保人二人脸检测失败";
                    this.aiSettings.getSecondInsuran().setFaceDetectResult(VedioPerson.FAIL);
                } else {
                    this.failReason = "被保人一人脸检测失败，请重试";
                    this.logFailReason = "被保人一人脸检测失败";
                    this.aiSettings.getMainInsuran().setFaceDetectResult(VedioPerson.FAIL);
                }

                if (this.listener != null) {
                    if (this.isOffline) {
                        DrLogger.i("COMMON", "人脸识别已掉线 mainInsuranStartFaceRecoginze");
                        return;
                    }

                    this.listener.onCommandFailed(this.command, "4", this.failReason, 2);
                }

                if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
                    this.reportMonitorData("0", false);
                }

                this.uploadFaceFailLog();
                this.showFaceFailedDialog(!this.isRestart, "1");
                return;
            }

            remoteFaceRecorder.onRemoteFaceFrame(this.appFrame, 1, true, false, null);
        }
    }

    /**
     * Clears the per-round flags of the two-sided callbacks. Scores and aiSettings results are
     * kept.
     */
    public final void resetRemoteFlags() {
        this.remoteAgentHasResult = false;
        this.remoteInsuranceHasResult = false;
        this.remoteInsuranceRecognizeSuccess = false;
        this.remoteAgentRecognizeSuccess = false;
    }

    // 人脸图片保存失败时最多重试3次
    public final void retrySaveFaceMaps(Map<String, Object> params) {
        // Resends the same params, up to three times. Example: the first failure moves
        // uploadRetryCount from 0 to 1 and saves again. After the fourth failed request the count
        // is already 3, so a log entry with the current time is added instead.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{params}, this, patchChange, false, 2129, new Class[]{Map.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            if (this.uploadRetryCount < 3) {
                ++this.uploadRetryCount;
                this.saveFaceImages(params);
            } else {
                OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "人脸采集保存失败", TimeUtil.getTimeStr());
            }

        }
    }

    // 上传人脸识别日志
    public final void uploadFaceLog(String reason) {
        // Uploads one log item with a name, the reason cut to its first 50 characters, the
        // recording time, the SDK version and a type. Example: a 60-character reason is sent as
        // its first 50 characters; a null or empty reason is sent unchanged.
        hotfix.patch.proxy.PatchProxyResult r = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{reason}, this, patchChange, false, 2142, new Class[]{String.class}, Void.TYPE);
        if (r.isSupported) {
        } else {
            String dataName = "人脸识别";
            String dataResult = reason;
            if (!TextUtils.isEmpty(reason) && reason.length() > 50) {
                dataResult = reason.substring(0, 50);
            }

            String costTime = RecordTimer.getInstance().getTimeText();
            String buildType = AppUtil.getSdkVersion();
            buildType = "sdkVersion = " + buildType;
            String dataType = "前端人脸识别类";
            OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
            itemList.setItemName(dataName);
            itemList.setItemResult(dataResult);
            itemList.setItemRemark(costTime);
            itemList.setItemValue(buildType);
            itemList.setItemType(dataType);
            OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
        }
    }
}
