/*
 * Runs one AI quality-check recording session as a single shared instance and turns what was
 * recorded into pass or fail codes. init must run first: it sets up the shared HTTP client and the
 * local database that NodeCtrl, NodeDataHelper and FaceDaoHelper all use, and most later calls use
 * those three. startCertification sets up the camera size and encoder choice in global constants,
 * then opens the recording screen, either directly or once a share succeeds. During recording,
 * face frames are stored through initFaceFrameResult and updateFaceFrameResult. setResult then
 * combines node records and face records into a CertificationResult, where "01" means pass, "02"
 * means fail and "03" means not checked. certificateTag decides which of the audio and video
 * checks run at all.
 */
package com.pingan.aicertification.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import com.telravo.common.net.okhttp.AiOkHttp;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.RecordShareCallback;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.encode.RSAUtils;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.AudioResultItem;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.result.ExtendItem;
import com.garnonia.base.result.VedioResultItem;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.ai.media.runnable.EncoderScreenRunnable;
import com.pingan.ai.media.runnable.EncoderVideoRunnable;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.common.CertificationConstants;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.pingan.aicertification.manager.dao.DaoMaster;
import com.pingan.aicertification.manager.dao.DaoSession;
import com.pingan.aicertification.manager.entity.FaceRecord;
import com.pingan.aicertification.manager.entity.NodeEntity;
import com.pingan.aicertification.manager.entity.NodeKeyword;
import com.pingan.aicertification.manager.entity.NodeRecord;
import com.pingan.aicertification.manager.impl.OnCertificationListener;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.quality.AiQualityParam;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 *   AI 人工智能质检模块对外管理类
 */
public class CertificationManager {
    private static final String TAG = CertificationManager.class.getSimpleName();

    //是否是prdEnv环境
    private boolean prdEnv = false;
    //音视频质检配置
    private AiSettings aiSettings;

    /**
     * Created on first use by getInstance and then returned on every call, so all callers share
     * one session state.
     */
    private static CertificationManager instance;

    private NodeDataHelper nodeDataHelper;
    /**
     * Built by setupDatabase and handed to the three helpers in init; they all work on this one
     * session.
     */
    private DaoSession daoSession;
    //后台节点管理Controller
    private NodeCtrl nodeCtrl;
    //人脸信息数据库Helper
    private FaceDaoHelper faceDaoHelper;
    //监听接口
    private OnCertificationListener onCertificationListener;

    // 质检结果
    private CertificationResult certificationResult;
    /**
     * 质检标记
     * "1"只质检音频，"2"只质检视频，"3"质检音视频
     */
    private String certificateTag;
    //质检节点
    public List<NodeItem> nodeItems = new ArrayList<>();
    //所有质检节点数据(包含非必录)
    public List<NodeItem> allNodeItems = new ArrayList<>();
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private List<String> nodeNames;

    //无需质检标记
    public final static String CERTIFICATE_NUll = "0";
    //音频质检标记
    public final static String CERTIFICATE_AUDIO = "1";
    //视频质检标记
    public final static String CERTIFICATE_VEDIO = "2";
    //音视频质检标记
    public final static String CERTIFICATE_AUDIO_VEDIO = "3";


    /**
     * Handed out as the live set by getShareScreenRoles, so callers fill it directly; this class
     * never changes it.
     */
    private final Set<String> mShareScreenRoles = new HashSet<>();

    /**
     * Keyed by the caller's key; adding a key that already exists replaces its tip.
     */
    private Map<String, String> voiceGuideTipsMap = new HashMap<>();

    private CertificationManager() {
    }

    /**
     *   获取CertificationManager实例
     */
    public static CertificationManager getInstance() {
        // Creates the instance lazily with a private constructor, so this is the only way to get a
        // manager.
        if (instance == null) {
            instance = new CertificationManager();
        }
        return instance;
    }

    /**
     *   设置AiSettings
     */
    public void setAiSettings(AiSettings aiSettings) {
        // Null is refused here, but getAiSettings can still create a default object, so a null
        // field is only possible before either method runs.
        if (aiSettings == null) {
            throw new RuntimeException("aiSettings can't be null");
        }
        this.aiSettings = aiSettings;
    }

    /**
     *   获取AiSettings
     */
    public AiSettings getAiSettings() {
        // Creates default settings when none were set. After this has run once, the null check in
        // startCertification no longer throws.
        if (aiSettings == null) {
            aiSettings = new AiSettings();
        }
        return aiSettings;
    }

    /**
     *   获取是否是生产环境
     */
    public boolean isPrdEnv() {
        return prdEnv;
    }

    /**
     *   初始化质检功能
     */
    public void init(Application application, boolean prdEnv) {
        // Checked first so that nothing is set up without an Application.
        if (application == null) {
            throw new RuntimeException("Application can't be null");
        }
        this.prdEnv = prdEnv;

        // The shared client is set up to fail fast: no retry count, no retry on connection
        // failure, and 15 * 1000 = 15000 ms for the read, write and connect timeouts. newBuilder
        // starts from the current client's settings and only changes these.
        AiOkHttp.getInstance().init(application);
        AiOkHttp.getInstance().setRetryCount(0);
        AiOkHttp.getInstance().setOkHttpClient(AiOkHttp.getInstance().getOkHttpClient().newBuilder()
                .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build());

        // Must run before the three helpers below, because each one is built from daoSession.
        setupDatabase(application);

        nodeCtrl = new NodeCtrl(daoSession);
        nodeDataHelper = new NodeDataHelper(daoSession);
        faceDaoHelper = new FaceDaoHelper(daoSession);
    }

    private void setupDatabase(Application application) {
        // The fixed database file name means every init opens the same on-disk data, so records
        // persist until reset or clear deletes them.
        DaoMaster.DevOpenHelper dev = new DaoMaster.DevOpenHelper(application, "pingan_ai_certification.db", null);
        SQLiteDatabase db = dev.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     *   开始质检
     */
    public void startCertification(final Activity activity, String callId, String userName, long callStartTime,
                                   OnCertificationListener onCertificationListener, final boolean isFinish,
                                   final Map<String, String> initMap, final String empNo) {
        // The shared call-record map is emptied before the checks, so it is empty even when this
        // call then throws.
        CommonConstants.WITNESS_CALL_RECORD_MAP.clear();
        // Only refuses to start when neither setAiSettings nor getAiSettings has run.
        if (aiSettings == null) {
            throw new RuntimeException("aiSettings不能为空");
        }
        if (onCertificationListener == null) {
            throw new RuntimeException("OnCertificationListener不能为空");
        }
        PaDebugUtil.i("aiLog", aiSettings.toString());
        this.onCertificationListener = onCertificationListener;

        // Picks the preview size from a global flag: "1" gives 1280x960 and anything else gives
        // 640x480. setSpotNewEncode below may replace this with 1280x720.
        if ("1".equals(CommonConstants.ANDROID_CHANGE_CAMERA_RESOLUTION)) {
            CommonConstants.CAMERA_PREVIEW_WIDTH = 1280;
            CommonConstants.CAMERA_PREVIEW_HEIGHT = 960;
        } else {
            CommonConstants.CAMERA_PREVIEW_WIDTH = 640;
            CommonConstants.CAMERA_PREVIEW_HEIGHT = 480;
        }
        // initMap is read here without a null check, so a null map throws NullPointerException at
        // this point.
        PaLogger.e("startCertification------" + initMap.get("recordMode"));
        // Must run after the resolution choice above, because enabling the new encoder replaces
        // that preview size.
        setSpotNewEncode(activity);//新编码埋点
        Intent intent = new Intent(activity, NewCertificationActivity.class);//新现场
        // With CLEAR_TOP and SINGLE_TOP, an instance of the recording screen already in the task
        // is reused and the screens above it are closed, instead of a second instance being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        DrLogger.d("AUDIO_VIDEO", "模式：新现场｜NewCertificationActivity");
        EncoderVideoRunnable.initDate();
        EncoderScreenRunnable.initDate();
        // The screen reads the call start time as timeOffset and the call id as batchNo.
        intent.putExtra("timeOffset", callStartTime);
        intent.putExtra("batchNo", callId);
        Bundle bundle = new Bundle();
        // The cast needs initMap to be a Serializable Map implementation such as HashMap; any
        // other type throws ClassCastException.
        bundle.putSerializable(RemoteCertificationConstants.MAP_PARAMS, (Serializable) initMap);
        intent.putExtras(bundle);
        // When sharing is on, the launch is left to shareWenXinH5 and happens only after a
        // successful share.
        if ("1".equals(CommonConstants.SHOULD_SHARE_INSURANCE_SCRIPT)) {
            shareWenXinH5(initMap, activity, intent, isFinish, empNo);
        } else {
            activity.startActivity(intent);
            // The caller is finished only after the new screen has been started.
            if (isFinish) {
                activity.finish();
            }
        }
    }

    private void shareWenXinH5(final Map<String, String> initMap, final Activity activity, final Intent intent, final boolean isFinish, final String empNo) {
        PaLogger.d("开始分享话术");
        PAFFToast.showCenter(activity.getResources().getString(R.string.share_insurance_word_tip));
        // The plaintext is businessNo alone, or businessNo + "+" + empNo when empNo is not empty;
        // for example "B1" and "E2" give "B1+E2". The public key is chosen by the production flag.
        String insuranceJson = RSAUtils.encrypt(TextUtils.isEmpty(empNo) ? initMap.get("businessNo") : initMap.get("businessNo") + "+" + empNo,
                CommonConstants.isPRDEnv()
                        ? "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvKwOSpfbfCQ36lcCmTivKULEK31ZzbvHtcGkjYV+nPXnEBKbjeY+0vWnmNigROMb2N0VdReurFCLGJzoczaBJAtVGxoumPNHRV6eLsdv/N1ZYGis13xFngHljQfFF1uJNBuAK4SMTIpApc7oKtItNShdXOCD53uL8GWOfjro4eBKqGci32tfPur7WkhOQIXb2ABtMPUP8QSAJA/Ts7zrINUGQ2SnKMT/EoyyZWOobwTR3TM1bhme/VV6FzXBbMkyKJbOUBg9AFrA8tW8nYCZ2g1n1iKybeflCK9y4agCmpW6UUklPduqx9u9LPxjur9v9Nn9m5v7n/7TLXcsoP4POwIDAQAB"
                        : "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4DtKsvfFN0ufymIoquxJeY5uygnyrDPmKIjPbRNdDgNTfi4Ed5fqAFY4fZ2Fxkt4hq4iyprR+Z7HQci7WOJtYGZSJJG1YsHGLKzZnDDTY2VZ3ZJpQC3pSHW3Qe7cRvZbrp6bJHDE2pv8ApoNRBeloD6vrpCyoeZ098o2FgKAwis0foFDn8GJJ7CcoaRYrXFpyYXOC3slpJUAn8UmgU6cpqt4h/AccPH5mae8YBO/KtCN4nfzm35w8wnaYheq2meZgxVQPOS1t5JipelYbMLgmxwVDf7DK6DcSuOBRlC7LLUxk/qzzD/hN92O78D0h0l3ASvkP6MyY4itvs/Z78Z7TQIDAQAB");
        try {
            // URL-encodes the ciphertext so that reserved characters can be used as a query value.
            // If the encoding fails, the unencoded string stays in use.
            insuranceJson = URLEncoder.encode(insuranceJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = CommonConstants.isPRDEnv() ? "https://123?businessNo=" + insuranceJson : "https://123?businessNo=" + insuranceJson;
        // With no share handler set, only a toast is shown and the recording screen is never
        // launched.
        if (CommonConstants.sendRecordShare != null) {
            String insurantTwoNameText = "";
            // The second-insured line is added only when a name is given, for example
            // "\n被保人二姓名:X".
            if (!TextUtils.isEmpty(initMap.get("secondInsuranName"))) {
                insurantTwoNameText = "\n被保人二姓名:" + initMap.get("secondInsuranName");
            }
            String insurantOneNameText = "";
            if (!TextUtils.isEmpty(initMap.get("mainInsuranName"))) {
                // The first insured's label is numbered only when hasSecondInsurant is "Y";
                // otherwise the plain label is used.
                if ("Y".equals(initMap.get("hasSecondInsurant"))) {
                    insurantOneNameText = "\n被保人一姓名:" + initMap.get("mainInsuranName");
                } else {
                    insurantOneNameText = "\n被保人姓名:" + initMap.get("mainInsuranName");
                }
            }
            String contentText = "投保人姓名:" + initMap.get("appName") + insurantOneNameText + insurantTwoNameText;
            // The callback only handles success, so the screen opens, and the caller may finish,
            // only after the share succeeds.
            CommonConstants.sendRecordShare.localeShare(url, "保险责任双录话术", contentText, new RecordShareCallback() {
                @Override
                public void success() {
                    PaLogger.d("分享话术成功");
                    activity.startActivity(intent);
                    if (isFinish) {
                        activity.finish();
                    }
                }
            });
        } else {
            PaLogger.d("未实现分享接口");
            PAFFToast.showCenter("未实现分享接口");
        }
    }

    /**
     *   开始本人校验
     */
    public void startIdentifyVerification(Context context,
                                           final IdentifyVerifierCallBack identifyVerifierCallBack , Map<String, Object> params){
        //开始本人身份验证
        identifyVerifierCallBack.onStartVerification();
        try {
            // Looks up the request registered under key "13". If none exists, onStartVerification
            // has already fired but no finish or error callback follows; an exception also ends
            // the call with no further callback.
            ICommonHttpRequest idCardAuthRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("13");
            if (idCardAuthRequest != null) {
                // The response handler is attached before startHttpRequest, so results from the
                // request reach it. Success maps to onFinishVerification, failure maps to onError,
                // and list success is ignored.
                idCardAuthRequest.setHttpResponse(new ICommonHttpResponse() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        identifyVerifierCallBack.onFinishVerification(result);
                    }

                    @Override
                    public void onFailure(Map<String, Object> result) {
                        identifyVerifierCallBack.onError(result);
                    }

                    @Override
                    public void onSuccessList() {

                    }
                });
                idCardAuthRequest.startHttpRequest(params);
            }
        } catch (Exception e) {
        }
    }

    /**
     *   本人校验回调接口
     */
    public interface IdentifyVerifierCallBack{

        /**
         * Always called before the request is looked up or sent.
         */
        void onStartVerification();

        /**
         * Receives the success map from the request unchanged.
         */
        void onFinishVerification(Map<String, Object> result);

        /**
         * Receives the failure map from the request unchanged.
         */
        void onError(Map<String, Object> result);
    }

    /**
     *   添加语音引导语
     */
    public void addBroadCommandVoiceTipsMap(String key, String value) {
        // Writes into the same map that getBroadCommandVoiceTipsMap returns.
        this.voiceGuideTipsMap.put(key, value);
    }

    /**
     *   获取语音引导语
     */
    public Map<String, String> getBroadCommandVoiceTipsMap() {
        // Returns the live map, so changes made by the caller are seen here.
        return voiceGuideTipsMap;
    }

    /**
     *   设置本次质检是否调试
     */
    public static void setDebug(boolean debug) {
        // Static and stored in the debug utility, so it can be called before getInstance or init.
        PaDebugUtil.setDebug(debug);
    }

    /**
     *   设置新编码开关
     */
    private void setSpotNewEncode(final Context context) {
        // Reset to false on every start, so a previous session's choice does not carry over when
        // the checks below fail.
        CommonConstants.isNewEncode = false;
        String phoneBrand = DeviceUtil.getBrand();
        String phoneModel = DeviceUtil.getModel();
        // A stored error flag (default false) keeps the new encoder off on this device and only
        // uploads a log line saying it was restored.
        if (SPUtils.getInstance(context, "newEncodeSpName").getBoolean("newEncodeErrorSpKey", false)) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "新编码", "新编码还原=" + phoneBrand + "," + phoneModel);
        } else {
            // The new encoder is used only when the global switch is on and this model is not on
            // the error list; it then sets the preview to 1280x720.
            if (CommonConstants.newEncodeSwitch && !CommonConstants.newEncodeError.contains(phoneModel)) {
                CommonConstants.isNewEncode = true;
                CommonConstants.CAMERA_PREVIEW_WIDTH = 1280;
                CommonConstants.CAMERA_PREVIEW_HEIGHT = 720;
                // Checks only whether the key exists, not its value. The first enabled start on a
                // device logs a first-time event, and later ones log a start event.
                if (!SPUtils.getInstance(context, "newEncodeSpName").contains("newEncodeFirstKey")) {
                    SPUtils.getInstance(context, "newEncodeSpName").put("newEncodeFirstKey", true);
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "新编码", "新编码首次=" + phoneBrand + "," + phoneModel);
                } else {
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "新编码", "新编码开始=" + phoneBrand + "," + phoneModel);
                }
            }
        }
    }

    /**
     *   开始节点录制
     */
    public void onStart() {
        // Logs the fixed version string before recording begins.
        PaDebugUtil.i("aiLog", getVersion());
        // 重置节点与人脸记录
        reset();

        // Runs after reset, so earlier node state and face records are gone before the first node
        // starts.
        nodeCtrl.onStart();
    }

    /**
     *   结束当前节点
     */
    public void onConfirmComplete() {
        // Ending a node is skipped when there is no current node.
        if (nodeCtrl.getCurrentNode() != null) {
            nodeCtrl.onNodeEnd(nodeCtrl.getCurrentNode());
        }
    }

    /**
     *   手动完成录制
     */
    public void onClickCompleteRecord() {
        // Passes whatever node is current, which may be null, straight to the controller.
        nodeCtrl.onShowNodeRes(nodeCtrl.getCurrentNode());
    }

    public String getVersion() {
        // A fixed string; it does not come from the build.
        return "certification_3.0.0_171212";
    }

    //重置当前节点
    private void reset() {
        // Differs from clear only in calling resetNode rather than clearNode; both delete every
        // face record.
        nodeCtrl.resetNode();
        //删除人脸记录
        faceDaoHelper.deleteAll();
    }

    //清空当前节点
    private void clear() {
        nodeCtrl.clearNode();
        //删除人脸记录
        faceDaoHelper.deleteAll();
    }

    public OnCertificationListener getOnCertificationListener() {
        return onCertificationListener;
    }

    public NodeCtrl getNodeCtrl() {
        return nodeCtrl;
    }

    public void setNodeData(List<NodeItem> nodeList) {
        // 清空节点
        clear();
        // New node data is set only after clear has removed the old nodes and face records.
        nodeCtrl.setNodeData(nodeList);
    }

    public NodeEntity getCurrentNode() {
        return nodeCtrl.getCurrentNode();
    }

    /**
     *   初始化人脸结果状态，写入数据库
     */
    public void initFaceFrameResult(AiQualityParam param) {
        // 无需视频质检，直接返回
        if (!isCertificateVedio()) {
            // Without video checking no face record is stored, so updateFaceFrameResult and
            // getVedioResultList also find nothing to use.
            return;
        }
        String vedioCompareType = param.getVedioCompareType();
        // Starting results come from the compare type with the flag set to false, before any face
        // has been judged.
        String empResult = CertificationConstants.getEmpResult(vedioCompareType, false);
        String appResult = CertificationConstants.getAppResult(vedioCompareType, false);
        FaceRecord faceRecord = new FaceRecord();
        faceRecord.setNode(param.getNodeId());
        faceRecord.setEmpResult(empResult);
        faceRecord.setAppResult(appResult);
        faceRecord.setTime(param.getTime());
        // The stored combined result follows the same rules that updateFaceFrameResult later
        // applies to the real results.
        faceRecord.setAiResult(getVedioAiResult(empResult, appResult));

        faceDaoHelper.insertFace(faceRecord);
    }

    /**
     *   更新人脸结果
     */
    public void updateFaceFrameResult(String empResult, String appResult, String time, int nodeId, String remark) {
        // 无需视频质检，直接返回
        if (!isCertificateVedio()) {
            return;
        }
        // Finds the record by time and node id, so it only matches a record that
        // initFaceFrameResult stored with the same time and node.
        FaceRecord faceRecord = faceDaoHelper.queryFaceRecord(time, nodeId);
        faceRecord.setEmpResult(empResult);
        faceRecord.setAppResult(appResult);
        // The combined result is recomputed so that it always matches the two new role results.
        faceRecord.setAiResult(getVedioAiResult(empResult, appResult));
        faceRecord.setRemark(remark);

        faceDaoHelper.update(faceRecord);
    }

    /**
     *   汇总音视频质检结果
     */
    public void setResult(String startTime, String endTime) {
        // The audio list is built first. Building it also writes each node's result back to the
        // database.
        List<AudioResultItem> audioResultLits = getAudioResultList();
        List<VedioResultItem> vedioResultLists = getVedioResultList();
        certificationResult = new CertificationResult();
        certificationResult.setAudioResultList(audioResultLits);
        certificationResult.setVedioResultList(vedioResultLists);
        certificationResult.setExtendList(getExtendList());
        // The totals are set after the lists because the totals read those lists back from
        // certificationResult.
        certificationResult.setAudioResult(getAudioResult(certificationResult)); // 质检音频结果
        // checkType 3 judges each frame by its combined result and applies whenever either role
        // needs checking.
        certificationResult.setVedioResult(getVedioResult(certificationResult, 3)); // 质检视频结果
        // getAiResult computes the audio and video totals again from the lists instead of reading
        // the values set on the two lines above.
        certificationResult.setAiResult(getAiResult(certificationResult)); // 总质检结果
        certificationResult.setStartTime(startTime);
        certificationResult.setEndTime(endTime);
    }

    /**
     *   获取audioResultLits
     */
    private List<AudioResultItem> getAudioResultList() {
        List<AudioResultItem> audioResultLits = new ArrayList<>();

        // Without audio checking the list stays empty, which makes getAudioResult return "03".
        if (!isCertificateAudio()) { // 無需音频质检，直接返回
            return audioResultLits;
        }

        // One result item is produced for each node entity in the database.
        List<NodeEntity> nodeEntiyList = queryNodeEntiyList();
        for (NodeEntity nodeEntity : nodeEntiyList) {
            AudioResultItem audioResultItem = new AudioResultItem();
            int node = nodeEntity.getNode();
            audioResultItem.setPointCode(node);
            audioResultItem.setModel(nodeEntity.getNodeName());
            // 获取追加数据库
            audioResultItem.setWords(nodeDataHelper.getAppendedWords(node));

            long nodeRequireKeyWordsCount = nodeEntity.getRequireKeyWordsCount(); // 必录词个数
            long nodeDirectKeyWordsCount = nodeEntity.getDirectKeyWordsCount(); // 直录词个数
            // Together with the required-word count, this gives the threshold passed to
            // setAudioResultItem as count times rate.
            float nodeRequireRate = nodeEntity.getRequireRate(); // 关键词命中个数比例

            List<NodeRecord> nodeRecords = nodeDataHelper.queryNodeRecordList(node);

            // 已配置可校验的参数
            boolean isNotAllEmptyConfig = false;
            // 所有参数均未配置
            boolean isAllEmptyConfig = false;

            // Sorts the node's setup three ways. Required count and rate both non-zero, or any
            // direct words, counts as complete. All three zero counts as not configured. Anything
            // else counts as incomplete and gives "02"; for example a count of 5 with a rate of 0
            // and no direct words.
            if ((nodeRequireKeyWordsCount != 0 && nodeRequireRate != 0) || nodeDirectKeyWordsCount != 0) {
                isNotAllEmptyConfig = true;
            } else if (nodeRequireKeyWordsCount == 0 && nodeRequireRate == 0 && nodeDirectKeyWordsCount == 0) {
                isAllEmptyConfig = true;
            }

            // 有校验词(必录词and必录率)、直录词库
            if (isNotAllEmptyConfig) {
                // A configured node with no recorded speech fails as not recorded.
                if (nodeRecords.isEmpty()) {
                    audioResultItem.setAiResult("02");
                    audioResultItem.setRemark("未录制该环节");
                } else {
                    // The threshold is count times rate; for example 5 * 0.6 gives 3.0 required
                    // words.
                    setAudioResultItem(node, nodeRecords, audioResultItem, nodeRequireKeyWordsCount * nodeRequireRate);
                }


            } else if (isAllEmptyConfig) { // 未配置任何语音质检参数
                // Both cases give "03" so they do not affect the total; only the remark says
                // whether anything was recorded.
                if (nodeRecords.isEmpty()) {
                    audioResultItem.setAiResult("03");
                    audioResultItem.setRemark("未录制该环节");
                } else {
                    audioResultItem.setAiResult("03");
                    audioResultItem.setRemark("该环节未配置语音质检参数");
                }
            } else { // 配置不完整
                audioResultItem.setAiResult("02");
                audioResultItem.setRemark("该环节配置信息不完善");
            }

            // The item is kept for every node, whatever the result.
            audioResultLits.add(audioResultItem);

            // 修改nodeEntity质检结果
            nodeEntity.setCertificateType(audioResultItem.getAiResult());
            // Stores the node's audio code on the entity so the database matches the returned
            // list.
            nodeDataHelper.updateNodeEntity(nodeEntity);
        }
        return audioResultLits;
    }

    /**
     * Sets "01" only when no direct word was read and at least one record reached the threshold;
     * otherwise it sets "02" and lists the unread required words and the direct words that were
     * read.
     */
    private void setAudioResultItem(int pointCode, List<NodeRecord> nodeRecords, AudioResultItem audioResultItem, float requireWordCount) {
        // 判断是直录词是否有
        boolean hasDirectWord = false;
        // 判断必录词是否存在超过需要个数
        boolean isExcessRequireWordCount = requireWordCount == 0;

        List<List<String>> readDirectKeywordsList = new ArrayList<>();
        List<List<String>> readRequireKeywordsList = new ArrayList<>();

        for (NodeRecord nodeRecord : nodeRecords) {
            // 判断本条记录必录词是否有
            boolean hasRequireWord = false;
            String directKeyword = nodeRecord.getDirectKeyword();
            if (!TextUtils.isEmpty(directKeyword)) {
                // Keywords are stored as one string separated by ";", and each record adds one
                // list.
                String[] split = directKeyword.split(";");
                if (split != null && split.length > 0) {
                    readDirectKeywordsList.add(Arrays.asList(split));
                    hasDirectWord = true;
                    PaDebugUtil.i("aiLog", "aiResult directKeyword:" + directKeyword);
                }
            }
            // 必录词库
            String requireKeyword = nodeRecord.getRequireKeyword();
            if (!TextUtils.isEmpty(requireKeyword)) {
                String[] requireSplit = requireKeyword.split(";");
                if (requireSplit != null && requireSplit.length > 0) {
                    readRequireKeywordsList.add(Arrays.asList(requireSplit));
                    hasRequireWord = true;

                    // 判断必录词个数
                    if (!isExcessRequireWordCount) {
                        // One record has to reach the threshold alone; counts are not added across
                        // records. With a threshold of 3, two records of 2 words each fail, but
                        // one record of 3 words passes.
                        if (requireSplit.length >= requireWordCount) {
                            isExcessRequireWordCount = true;
                        }
                    }
                    PaDebugUtil.i("aiLog", "aiResult requireKeyword:" + requireKeyword);
                }
            }
            if (!hasRequireWord) {
                // Adds an empty list so that every record has an entry; a record with no required
                // words then makes every configured required word count as unread.
                readRequireKeywordsList.add(new ArrayList<String>());
            }
        }

        // 无直录词，达到必录需求
        if (!hasDirectWord && isExcessRequireWordCount) {
            audioResultItem.setAiResult("01");
            audioResultItem.setRemark("");
        } else {
            audioResultItem.setAiResult("02");
            // 从节点数据库获取配置质检词
            List<NodeKeyword> requireKeywords = nodeDataHelper.getRequireKeywords(pointCode);
            String unReadRequireKeywords = getUnReadRequireKeywords(requireKeywords, readRequireKeywordsList);
            String readDirectKeywords = getReadDirectKeywords(readDirectKeywordsList);
            audioResultItem.setRequireKeywords(unReadRequireKeywords);
            audioResultItem.setDirectKeywords(readDirectKeywords);
            audioResultItem.setRemark(appendRemark(unReadRequireKeywords, readDirectKeywords));
        }
    }

    // 获取未读必录词
    private String getUnReadRequireKeywords(List<NodeKeyword> requireKeywords, List<List<String>> readKeywordsList) {
        // 提前去重(必录词)
        Set<String> totalKeywords = new HashSet<>();
        // 无朗读记录时，全部必录词均为未读
        if (readKeywordsList.isEmpty()) {
            // Used when there are no record lists, in which case every configured required word
            // counts as unread.
            for (NodeKeyword requireKeyword : requireKeywords) {
                totalKeywords.add(requireKeyword.getKeyword());
            }
        } else {
            // For each record, unread words are the configured words minus that record's words,
            // and the result is the union over all records. With configured {A,B}, records [A] and
            // [A,B] give {B}, while records [A] and [B] give {A,B}.
            for (List<String> readKeywords : readKeywordsList) {
                Set<String> unReadKeywords = new HashSet<>();
                for (NodeKeyword requireKeyword : requireKeywords) {
                    unReadKeywords.add(requireKeyword.getKeyword());
                }
                for (String readRequireKeyword : readKeywords) {
                    if (!TextUtils.isEmpty(readRequireKeyword)) {
                        unReadKeywords.remove(readRequireKeyword);
                    }
                }
                totalKeywords.addAll(unReadKeywords);
            }
        }
        // HashSet order is not defined, so the order of the joined words can change between runs.
        return fillWithSplit(totalKeywords, "、");
    }

    // 获取已朗读直录词
    private String getReadDirectKeywords(List<List<String>> readDirectKeywordsList) {
        // 提前去重
        Set<String> readDirectKeywords = new HashSet<>();
        // Removes duplicates and empty strings across all records before joining.
        for (List<String> readDirectKeyword : readDirectKeywordsList) {
            for (String direct : readDirectKeyword) {
                if (!TextUtils.isEmpty(direct)) {
                    readDirectKeywords.add(direct);
                }
            }
        }
        return fillWithSplit(readDirectKeywords, "、");
    }

    // 填充分隔符
    public String fillWithSplit(Collection<String> collection, String split) {
        // Adds the separator after each element and then cuts one character off the end, which
        // matches the one-character separator used here. {"x","y"} gives "x、y" or "y、x", and an
        // empty collection gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : collection) {
            stringBuilder.append(s).append(split);
        }
        int collectionLength = stringBuilder.length();
        if (collectionLength > 0) {
            return stringBuilder.substring(0, collectionLength - 1);
        } else {
            return stringBuilder.toString();
        }
    }

    // 获取数据库报备内容
    private String appendRemark(String unReadRequireKeyword, String readDirectKeyword) {
        // Each part that is present ends with ';'. If both inputs are empty, the remark is "".
        StringBuilder remarkBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(unReadRequireKeyword)) {
            remarkBuilder.append("未读关键词:").append(unReadRequireKeyword).append(';');
        }
        if (!TextUtils.isEmpty(readDirectKeyword)) {
            remarkBuilder.append("已读误导关键词:").append(readDirectKeyword).append(';');
        }
        return remarkBuilder.toString();
    }

    /**
     * Lists every node record stored in the database. certificateTag is not checked, so this is
     * filled even when audio is not checked.
     */
    public List<ExtendItem> getExtendList() {
        List<ExtendItem> extendItems = new ArrayList<>();
        List<NodeRecord> nodeRecords = nodeDataHelper.queryNodeRecordList();
        for (NodeRecord nodeRecord : nodeRecords) {
            ExtendItem extendItem = new ExtendItem();
            extendItem.setPointCode(nodeRecord.getNode());
            extendItem.setWords(nodeRecord.getWords());
            extendItem.setStartTime(nodeRecord.getStartTime());
            extendItem.setEndTime(nodeRecord.getEndTime());
            extendItems.add(extendItem);
        }
        return extendItems;
    }

    // 判断Audio最终结果
    private String getAudioResult(CertificationResult certificationResult) {
        // 无需音频质检，直接返回
        if (!isCertificateAudio()) {
            // "03" here makes getAiResult use only the video result.
            return "03";
        }

        // Set when any item has "01". A list with no items gives "03", and a list of only "03"
        // items also gives "03".
        boolean hasAll001 = false;
        for (AudioResultItem audioResultItem : certificationResult.getAudioResultList()) {
            String aiResult = audioResultItem.getAiResult();
            // The first "02" returns at once; for example [01, 02] gives "02", and [01, 03] gives
            // "01".
            if ("02".equals(aiResult)) { // 如果有一个节点不达标，就质检不达标
                return "02";
            }

            if ("01".equals(aiResult)) {
                hasAll001 = true;
            }
        }

        return hasAll001 ? "01" : "03";

    }

    /**
     * Returns the live set so that callers can add or remove roles.
     */
    public Set<String> getShareScreenRoles() {
        return mShareScreenRoles;
    }

    /**
     *   获取Vedio检验结果
     */
    public List<VedioResultItem> getVedioResultList() {
        List<VedioResultItem> vedioResultItems = new ArrayList<>();

        // 无需视频质检，直接返回
        if (!isCertificateVedio()) {
            return vedioResultItems;
        }

        // No stored face records gives an empty list, which makes getVedioResult return "02"
        // whenever a check is needed.
        List<FaceRecord> faceRecords = faceDaoHelper.getList();
        if (faceRecords == null || faceRecords.size() == 0) {
            return vedioResultItems;
        }

        // Copies each stored face record into one item, keeping the order that getList returns.
        for (FaceRecord faceRecord : faceRecords) {
            VedioResultItem vedioResultItem = new VedioResultItem();
            vedioResultItem.setPointCode(String.valueOf(faceRecord.getNode()));
            vedioResultItem.setAiCheckTime(faceRecord.getTime());
            vedioResultItem.setEmpResult(faceRecord.getEmpResult());
            vedioResultItem.setAppResult(faceRecord.getAppResult());
            vedioResultItem.setAiResult(faceRecord.getAiResult());
            vedioResultItem.setAiRemark(faceRecord.getRemark());

            vedioResultItems.add(vedioResultItem);
        }

        return vedioResultItems;

    }

    private String getVedioAiResult(String empResult, String appResult) {
        // A role with "03" leaves the other role's result as the answer. emp "03" with app "03"
        // gives "03", emp "01" with app "01" gives "01", and emp "01" with app "02" gives "02".
        if ("03".equals(appResult)) { // app无需判断时，以emp为准
            return empResult;
        } else if ("03".equals(empResult)) { // emp无需判断时，以app为准
            return appResult;
        } else if ("01".equals(empResult) && "01".equals(appResult)) { // 都合格才为合格
            return "01";
        }
        return "02";
    }


    /**
     *   根据录制模式，计算Vedio最终结果
     */
    public String getVedioResult(CertificationResult certificationResult, int checkType) {
        // checkType 1 judges the emp result, 2 judges the app result and 3 judges the combined
        // result; any other value always gives "03".
        if (!isCertificateVedio()) {
            return "03";
        }
        boolean needCheck = false;
        switch (checkType) {
            case 1:
                needCheck = nodeCtrl.isNeedEmp();
                break;
            case 2:
                needCheck = nodeCtrl.isNeedApp();
                break;
            case 3:
                // 需emp或者需APP时，进行这一步处理
                needCheck = nodeCtrl.isNeedEmp() || nodeCtrl.isNeedApp();
                break;
            default:
                break;
        }
        // 无需检验Emp或者检验APP时，无需流程进入下一次判断
        if (!needCheck) {
            return "03";
        }

        // 当前判断的占比
        float judgeRadio = aiSettings.getAiVedioPassRate();
        List<VedioResultItem> vedioResultList = certificationResult.getVedioResultList();
        float validCount = 0;
        float successCount = 0;
        for (VedioResultItem vedioResultItem : vedioResultList) {
            String result = null;
            switch (checkType) {
                case 1:
                    result = vedioResultItem.getEmpResult();
                    break;
                case 2:
                    result = vedioResultItem.getAppResult();
                    break;
                case 3:
                    result = vedioResultItem.getAiResult();
                    break;
                default:
                    break;
            }
            // 有效结果个数
            if (!"03".equals(result)) {
                validCount++;
            }
            // 达标的总数
            if ("01".equals(result)) {
                successCount++;
            }
        }
        // Passing is judged against validCount, so "03" entries are left out, after every item
        // is counted. Example: 10 items with two "03", pass rate 0.8, so 7 "01" of 8 valid
        // return "01". An empty list, or one with no valid item, ends in "02".
        if (validCount != 0 && successCount / validCount >= judgeRadio) {
            return "01";
        }
        return "02";
    }


    /**
     *   计算总质检结果
     */
    private String getAiResult(CertificationResult certificationResult) {
        // Combines the two totals by the same rule as getVedioAiResult. Video "03" with audio "01"
        // gives "01", and video "01" with audio "02" gives "02".
        String vedioAiResult = getVedioResult(certificationResult, 3);
        String audioAiResult = getAudioResult(certificationResult);
        if ("03".equals(vedioAiResult)) { // 视频无需判断时，以音频为准
            return audioAiResult;
        } else if ("03".equals(audioAiResult)) { // 音频无需判断时，以视频为准
            return vedioAiResult;
        } else if ("01".equals(vedioAiResult) && "01".equals(audioAiResult)) { // 都合格才为合格
            return "01";
        }
        return "02";
    }


    /**
     * Returns the object built by the most recent setResult call, after logging its totals and all
     * three lists.
     */
    public CertificationResult getCertificationResult() {
        // 日志输出
        PaDebugUtil.i("aiLog", "*******************质检结果aiResult: "
                + certificationResult.getAiResult()
                + "  audioResult" + certificationResult.getAudioResult()
                + "  vedioResult" + certificationResult.getVedioResult());
        PaDebugUtil.i("aiLog", "---------------------------------------");
        for (ExtendItem item : certificationResult.getExtendList()) {
            PaDebugUtil.i("aiLog", item.toString());
        }
        PaDebugUtil.i("aiLog", "---------------------------------------");
        for (AudioResultItem item : certificationResult.getAudioResultList()) {
            PaDebugUtil.i("aiLog", item.toString());
        }
        PaDebugUtil.i("aiLog", "---------------------------------------");
        for (VedioResultItem item : certificationResult.getVedioResultList()) {
            PaDebugUtil.i("aiLog", item.toString());
        }
        return certificationResult;
    }

    public boolean isCertificateVedio() {
        // Tag "2" or "3" turns on video checking; "0", "1", null or any other value turns it off.
        return CERTIFICATE_AUDIO_VEDIO.equals(certificateTag)
                || CERTIFICATE_VEDIO.equals(certificateTag);
    }

    public boolean isCertificateAudio() {
        // Tag "1" or "3" turns on audio checking, so "3" turns on both.
        return CERTIFICATE_AUDIO_VEDIO.equals(certificateTag)
                || CERTIFICATE_AUDIO.equals(certificateTag);
    }

    /**
     * Must be set before recording and setResult, because every face and audio step checks it.
     */
    public void setCertificateTag(String isCertificate) {
        PaDebugUtil.i("aiLog", "setCertificateTag:" + isCertificate);
        this.certificateTag = isCertificate;
    }

    public List<NodeEntity> queryNodeEntiyList() {
        // Passes the helper's result straight through; getAudioResultList loops over this same
        // list.
        return nodeDataHelper.queryNodeEntiyList();
    }

    public List<String> getNodeNames() {
        return nodeNames;
    }

    public void setNodeNames(List<String> nodeNames) {
        this.nodeNames = nodeNames;
    }

    public List<NodeItem> getNodeItems() {
        return nodeItems;
    }

    public void setNodeItems(List<NodeItem> nodesList) {

        // Copies into the existing list instead of replacing it, so anyone holding the public
        // field sees the new contents.
        this.nodeItems.clear();
        this.nodeItems.addAll(nodesList);
    }

    public List<NodeItem> getAllNodeItems() {
        return allNodeItems;
    }

    public void setAllNodeItems(List<NodeItem> allNodesList) {

        // Clears and refills the same list object, just as setNodeItems does, so references to
        // allNodeItems stay valid.
        this.allNodeItems.clear();
        this.allNodeItems.addAll(allNodesList);
    }
}
