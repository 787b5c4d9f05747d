/*
 * Runs the record home list: it builds signed parameter maps, sends HTTP requests, and turns
 * result codes into view callbacks, DrUploadObservable events, analytics events and toasts.
 * Uploads run uploadRecordFile, then onUploadQualityVideo and getIobsToken(QUALITY_FILE) when a
 * second file is due, then finishUploadFile. Rule checks run checkDoubleRecordRule, then
 * signControl, then an optional sign-phase step, then manageCheckDoubleRecordRuleProxy. A second
 * path, getHomeListRuleListManager, runs requestToken and then checkDoubleRecordRuleProxy, which
 * reports to the stored mHomeListGetRuleListCallBack. Shared state is that callback, mRetryTime,
 * mFinishUploadFileSet, the fallback dialog and the static CommonConstants token. Each method
 * first offers the call to PatchProxy and skips its body when the result reports isSupported.
 */
package com.garnonia.recorder.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.FragmentManager;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.GetTokenAndRuleListRequest;
import com.garnonia.recorder.ManagerCheckDoubleRecordRule;
import com.garnonia.recorder.PaRecordedListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.bean.DrFinishUploadBean;
import com.garnonia.recorder.bean.LocalInfo;
import com.garnonia.recorder.bean.OcftRTCPlayerBean;
import com.garnonia.recorder.bean.OcftSignPhaseRuleBean;
import com.garnonia.recorder.bean.OcftUpdateRecordInfoBean;
import com.garnonia.recorder.bean.PaRecordRiskTip;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PaRecoredRecorderTaskBean;
import com.garnonia.recorder.bean.PaRecoredTokenBean;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.bean.ProposeBean;
import com.garnonia.recorder.bean.TokenBean;
import com.garnonia.recorder.callback.HomeListGetRuleListCallBack;
import com.garnonia.recorder.callback.IHttpUploadCallback;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.recorder.fragment.PaRecordBeforePromptFragment;
import com.garnonia.recorder.http.PaRecordedHttpUploadFile;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.logic.DrUploadObservable;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.recorder.model.DrUploadTaskModel;
import com.garnonia.recorder.mvp.PaRecoredBasePresener;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.PaRecoredDateUtils;
import com.garnonia.recorder.util.PaRecoredFileUtil;
import com.garnonia.recorder.util.PaRecoredStringUtils;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.recorder.widget.OcftFeedbackDialogV2;
import com.garnonia.sdkbuilder.R;
import com.pingan.iobs.NetworkResponse;
import com.pingan.iobs.http.RequestManager;
import com.pingan.record.RecordEndPersonCtr;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 首页列表业务类
 */
public class PaRecoredHomeListPresenter extends PaRecoredBasePresener<PaRecoredRecorderTaskBean, PaRecoredHomeListContract.View>
        implements PaRecoredHomeListContract.Presenter, PaRecoredIPresenter<PaRecoredHomeListContract.View> {

    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous
     * callbacks, which each declare their own field of the same name; whenever the returned result
     * reports isSupported, the method returns at once, handing back patchResult.result for methods
     * that return a Map.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for preferences, dialogs, analytics and the feedback dialog; openPaRecordBeforePrompt
     * casts it to FragmentActivity and finishUploadFile checks for PaRecordedHomeActivity, so
     * those paths expect an activity context.
     */
    private Context context;
    /**
     * Session result codes checked after most requests; when either arrives, jumpToLoginForToken
     * shows the matching toast and notifies the SDK listener, while CODE_RESPONSE_OK below marks
     * the normal success path.
     */
    public static final String CODE_HAS_LOGIN = "10006";
    public static final String CODE_TOKEN_INVALID = "10005";
    public static final String CODE_DECRYPTION_FAIL = "33333"; //解密失败
    public static final String CODE_FILE_KEY_INVALID = "44444"; //文件key无效
    public static final String CODE_RESPONSE_OK = "00000";
    public static final String CODE_FILE_KEY_FAILED = "50405"; //文件视频处理失败
    /**
     * Business numbers whose finish-upload request is in flight; created lazily in
     * finishUploadFile, filled before the request is sent and emptied for that number in every
     * callback branch, so a repeat call for the same number while one is pending returns early.
     */
    public Set<String> mFinishUploadFileSet;

    /**
     * Set only by getHomeListRuleListManager; checkDoubleRecordRuleProxy and requestToken report
     * their results through it, so it must be set before those paths can report success or
     * failure.
     */
    private HomeListGetRuleListCallBack mHomeListGetRuleListCallBack;
    /**
     * RTC video states: updateRecordInfo stops at PROCESSING or RECORDING, and updateRtcVideo
     * reports PROCESSING to its caller whenever no state can be read.
     */
    public static final String RTC_VIDEO_SUCCESS = "SUCCESS";
    public static final String RTC_VIDEO_FAILED = "FAILED";
    public static final String RTC_VIDEO_PROCESSING = "PROCESSING";
    public static final String RTC_VIDEO_RECORDING = "RECORDING";

    /**
     * Fallback loading dialog, used only when there is no proxy view; showLoading creates it once
     * and reuses it, and hideLoading always sets it back to null.
     */
    private OcftDrCommonDialog mDialog;
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getName();

    /**
     * Counts token fetch retries in requestToken; it is shared across calls and reset to zero only
     * on a good token or after giving up.
     */
    public int mRetryTime = 0;
    /**
     * Created lazily in manageCheckDoubleRecordRuleProxy the first time its listener asks to fetch
     * rules, then reused for later records.
     */
    private GetTokenAndRuleListRequest mGetTokenAndRuleListRequest;

    // file types
    public static final int DEFAULT_FILE = 1;
    /**
     * File kinds: getIobsToken sends the screen key only for SCREEN_FILE, posts observer event 5,
     * 12 or 13 for DEFAULT_FILE, SCREEN_FILE or QUALITY_FILE, and uploadRecordFile sets different
     * upload statuses per kind.
     */
    public static final int SCREEN_FILE = 2;
    public static final int QUALITY_FILE = 3;
    public static final int CODE_FILE_EXIST = 10000;  //文件存在
    public static final int CODE_FILE_NOTEXIST = 10001;
    public static final int CODE_NET_ERROR = 10002;  //网络错误
    /**
     * Compared with the "ret" field of a rule response, whether it arrives as a parsed body or
     * inside a decode failure; in the non-gray path it clears the cached token and starts
     * requestToken again.
     */
    public static final String TOKEN_INVALID = "13012";  //token过期

    /**
     * Keeps the context both in the base presenter and in the local field, which the methods here
     * read directly.
     */
    public PaRecoredHomeListPresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the signed body for a storage-token request; isScreen picks the record's screen video
     * key instead of its main key, so for example isScreen true sends getScreenVideoKey() under
     * "key".
     */
    private Map getTokenParams(PaRecoredRecordListBean recordListBean, boolean isScreen) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{recordListBean, new Byte(isScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4158, new Class[]{PaRecoredRecordListBean.class, boolean.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        // The null check guards only the first three entries; the sign step below still reads the
        // secret key from inputParams.
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        Map map = new HashMap<>();
        if (inputParams != null) {
            map.put("appId", inputParams.getAppId());
            map.put("companyNo", inputParams.getCompanyNo());
            if (!TextUtils.isEmpty(inputParams.getToken())) {
                map.put("token", inputParams.getToken());
            }
        }
        map.put("businessNo", recordListBean.getBusinessNo());
        if (isScreen) {
            map.put("key", recordListBean.getScreenVideoKey());
        } else {
            map.put("key", recordListBean.getKey());
        }
        // The sign covers every entry put so far (appId, companyNo, token when present, businessNo
        // and key); anything added after this line would travel unsigned.
        String s = PaRecoredSignUtil.generateParamStr(map, inputParams.getSceKey());
        PaLogger.d("initData: sing" + s);
        map.put("sign", s);
        return map;
    }

    /**
     * Requests an upload token for one file kind and returns nothing; outcomes go to
     * DrUploadObservable, keyed by business number, and also update the shared upload model for
     * screen and quality files.
     */
    @Override
    public void getIobsToken(final PaRecoredRecordListBean recordListBean, final int fileTokenType) {

        if (PatchProxy.proxy(new Object[]{recordListBean, new Integer(fileTokenType)}, this, changeQuickRedirect, false, 4159, new Class[]{PaRecoredRecordListBean.class, int.class}, void.class).isSupported) {
            return;
        }

        // Logs the numeric file kind so the three token requests of a two-file upload can be told
        // apart.
        DrLogger.d(TAG, String.format("开始获取iobstoken,fileTokenType:%s", fileTokenType));
        String iobsTokenUrl = DrApiManager.getIOBSTokenUrl();
        // Only SCREEN_FILE sends the screen key; DEFAULT_FILE and QUALITY_FILE both send the main
        // key, so for QUALITY_FILE (3) the comparison is false and getKey() is used.
        PaRecoredRunnable runnable = new PaRecoredRunnable(iobsTokenUrl, getTokenParams(recordListBean, fileTokenType == SCREEN_FILE), new PaRecoredHttpCallBack<PaRecoredTokenBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Transport failure: for screen and quality files the upload model is marked failed
            // with kind-specific status codes, a DEFAULT_FILE model is left as it was, and
            // observers get event 6 with the error message.
            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4232, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                super.onFailure(code, msg);
                RecordTrack.uploadVideoFail(recordListBean.getBusinessNo(), "获取iobs token失败");
                DrLogger.d(TAG, String.format("获取token%s iobstoken失败，失败原因：%s", fileTokenType, msg));
                // The upload model is shared with the PaRecordedHttpUploadFile singleton and
                // looked up by business number, so status written here is what the uploader and
                // observers read next.
                DrUploadTaskModel drUploadTaskModel = PaRecordedHttpUploadFile.getInstance().getUploadModel(recordListBean.getBusinessNo());
                if (fileTokenType == SCREEN_FILE) {
                    drUploadTaskModel.setScreenUploadStatus("02");
                    drUploadTaskModel.setUploadStatus("22");
                } else if (fileTokenType == QUALITY_FILE) {
                    drUploadTaskModel.setScreenUploadStatus("51");
                    drUploadTaskModel.setUploadStatus("22");
                }
                DrUploadObservable.getInstance().notifyObservers(6, msg, recordListBean.getBusinessNo());
                setSkyEyeUpload(recordListBean.getBusinessNo(), code + "", msg);
            }

            // Result codes are checked in a fixed order: session codes send the user to login,
            // "44444" ends and resets the task, "00000" hands the token on, and any other code is
            // treated like a transport failure.
            @Override
            public void onSuccess(PaRecoredTokenBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4233, new Class[]{PaRecoredTokenBean.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccess(bean);
                String code = bean.getResultCode();
                // Session expiry: observers get event 6 with the code, then jumpToLoginForToken
                // shows the matching toast and notifies the SDK listener.
                if (CODE_HAS_LOGIN.equals(code) || CODE_TOKEN_INVALID.equals(code)) {
                    RecordTrack.uploadVideoFail(recordListBean.getBusinessNo(), "登录失效");
                    DrLogger.d(TAG, String.format("获取token%s iobstoken失败，失败原因：%s", fileTokenType, bean.getResultMsg()));
                    DrUploadObservable.getInstance().notifyObservers(6, code, recordListBean.getBusinessNo());
                    jumpToLoginForToken(code);
                    setSkyEyeUpload(recordListBean.getBusinessNo(), bean.getResultCode(), bean.getResultMsg());
                } else if (CODE_FILE_KEY_INVALID.equals(code)) {
                    RecordTrack.uploadVideoFail(recordListBean.getBusinessNo(), "文件key无效");
                    DrLogger.d(TAG, String.format("获取token%s iobstoken失败，失败原因：%s", fileTokenType, bean.getResultMsg()));
                    DrUploadTaskModel drUploadTaskModel = PaRecordedHttpUploadFile.getInstance().getUploadModel(recordListBean.getBusinessNo());
                    drUploadTaskModel.finish();
                    if (fileTokenType == SCREEN_FILE) {
                        drUploadTaskModel.reset();
                    } else if (fileTokenType == QUALITY_FILE) {
                        drUploadTaskModel.reset();
                    }
                    DrUploadObservable.getInstance().notifyObservers(11, code, recordListBean.getBusinessNo());
                    setSkyEyeUpload(recordListBean.getBusinessNo(), bean.getResultCode(), bean.getResultMsg());
                } else if (CODE_RESPONSE_OK.equals(code)) {
                    if (DEFAULT_FILE == fileTokenType) {

                        DrUploadObservable.getInstance().notifyObservers(5, bean, recordListBean.getBusinessNo());
                    } else if (SCREEN_FILE == fileTokenType) {
                        DrUploadObservable.getInstance().notifyObservers(12, bean, recordListBean.getBusinessNo());
                    } else if (QUALITY_FILE == fileTokenType) {
                        DrUploadObservable.getInstance().notifyObservers(13, bean, recordListBean.getBusinessNo());
                    }
                } else {
                    RecordTrack.uploadVideoFail(recordListBean.getBusinessNo(), "获取iobs token失败");
                    String msg = bean.getResultMsg();
                    PaLogger.w(TAG, "获取iobs失败，失败原因：" + msg);
                    DrLogger.d(TAG, String.format("获取token%s iobstoken失败，失败原因：%s", fileTokenType, msg));
                    DrUploadTaskModel drUploadTaskModel = PaRecordedHttpUploadFile.getInstance().
                            getUploadModel(recordListBean.getBusinessNo());
                    if (fileTokenType == SCREEN_FILE) {
                        drUploadTaskModel.setScreenUploadStatus("02");
                        drUploadTaskModel.setUploadStatus("22");
                    } else if (fileTokenType == QUALITY_FILE) {
                        drUploadTaskModel.setScreenUploadStatus("51");
                        drUploadTaskModel.setUploadStatus("22");
                    }
                    setSkyEyeUpload(recordListBean.getBusinessNo(), bean.getResultCode(), bean.getResultMsg());

                    DrUploadObservable.getInstance().notifyObservers(6, msg, recordListBean.getBusinessNo());
                }
            }
        });

        // Sent through the base presenter's sendNetworkRequest rather than executed on
        // PaRecoredHttpManager directly.
        sendNetworkRequest(runnable);
    }

    /**
     * Reports a failed storage upload as an analytics event with the business number, a failure
     * code and a message; the result field is always the failure text.
     */
    private void setIOBSSkyEyeUpload(String businessNo, String file_result_code, String mes) {
        if (PatchProxy.proxy(new Object[]{businessNo, file_result_code, mes}, this, changeQuickRedirect, false, 4189, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("条形码号", businessNo);
        map.put("上传结果", "失败");
        map.put("失败类型", file_result_code);
        map.put("失败原因", mes);
        SkyEyeUtil.onEvent(context, "IOBS上传结果", "IOBS上传结果", map);

    }

    /**
     * Same fields as setIOBSSkyEyeUpload but under the start-upload event name; used for token and
     * finish-upload failures rather than the file transfer itself.
     */
    private void setSkyEyeUpload(String businessNo, String file_result_code, String mes) {
        if (PatchProxy.proxy(new Object[]{businessNo, file_result_code, mes}, this, changeQuickRedirect, false, 4188, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("条形码号", businessNo);
        map.put("上传结果", "失败");
        map.put("失败类型", file_result_code);
        map.put("失败原因", mes);
        SkyEyeUtil.onEvent(context, "开始上传", "列表_点击_开始上传", map);

    }

    /***
     *  获取首页列表
     * @param isShowLoading
     * @param params
     */
    @Override
    public void getRecordeList(final boolean isShowLoading, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowLoading ? (byte) 1 : (byte) 0), params}, this, changeQuickRedirect, false, 4157, new Class[]{boolean.class, Map.class}, void.class).isSupported) {
            return;
        }
        // The caller's params are sent as given; unlike getLocalInfo, no token or sign is added
        // here.
        String queryDrDataInfoUrl = DrApiManager.getQueryDrDataInfoUrlV2();
        PaRecoredRunnable runnable = new PaRecoredRunnable(queryDrDataInfoUrl, params, new PaRecoredHttpCallBack<PaRecoredRecorderTaskBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4198, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Transport failures reach the view through onNetworkRequestFail, without the
                // isShowLoading flag that the other outcomes carry.
                super.onFailure(code, msg);
                getProxyView().onNetworkRequestFail(msg);
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4197, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccessList(list);
            }

            @Override
            public void onSuccess(PaRecoredRecorderTaskBean taskData) {
                if (PatchProxy.proxy(new Object[]{taskData}, this, changeQuickRedirect, false, 4199, new Class[]{PaRecoredRecorderTaskBean.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccess(taskData);
                String resultCode = taskData.getResultCode();

                // Session codes first report the failure to the view with the loading flag, then
                // hand off to jumpToLoginForToken.
                if (CODE_HAS_LOGIN.equals(resultCode) || CODE_TOKEN_INVALID.equals(resultCode)) {
                    getProxyView().onGetRecordInfoFailed(isShowLoading, taskData.getResultMsg());
                    jumpToLoginForToken(resultCode);
                } else if (CODE_RESPONSE_OK.equals(resultCode)) {
                    taskData.getRecordList();
                    // On "00000" the whole task bean goes to the view, which reads the record list
                    // from it.
                    getProxyView().onGetRecordInfoSuc(isShowLoading, taskData);
                } else {
                    String msg = taskData.getResultMsg();
                    getProxyView().onGetRecordInfoFailed(isShowLoading, msg);
                }
            }
        });
        sendNetworkRequest(runnable);
    }

    /***
     * 查询双录规则
     * @param bean
     * @param token
     */
    public void checkDoubleRecordRuleProxy(final PaRecoredRecordListBean bean, String token) {
        if (PatchProxy.proxy(new Object[]{bean, token}, this, changeQuickRedirect, false, 4175, new Class[]{PaRecoredRecordListBean.class, String.class}, void.class).isSupported) {
            return;
        }

        // A fresh operation code must exist before the params are built, because
        // getRemindRuleParamsDetail reads it into "operationCode"; moving this after the next
        // steps would send no code or an old one.
        OcftLogHttpUtil.getInstance().initOperationCode();

        // The loading indicator stays up across a token refresh; it is hidden only when a final
        // result is reported.
        mergeShowLoading();
        Map<String, Object> map = new HashMap<String, Object>();
        // The empty map made on the line above is replaced by the built rule params.
        map = getRemindRuleParamsDetail(bean);

        // In the gray environment no access token goes into the URL, and grayRuleCONTENTRULE
        // reports straight to the view rather than to mHomeListGetRuleListCallBack.
        if (CommonConstants.isGrayEnv()) {
            grayRuleCONTENTRULE(map, bean);
        } else {
            // The access token and a request id go in the query string; the id is a random UUID
            // with its dashes removed, so 32 hex characters.
            String checkRuleUrl = DrApiManager.getQueryDrRuleUrlV2()
                    + "?access_token=" + token
                    + "&request_id=" + UUID.randomUUID().toString().replace("-", "");
            PaRecoredRunnable runnable = new PaRecoredRunnable(checkRuleUrl, map, new PaRecoredHttpCallBack<PaRecoredRecorderRuleRemind>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4201, new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    // Code -9 means the body could not be decoded into the bean, so msg holds the
                    // raw JSON and its "ret" field is read by hand.
                    PaLogger.e("获取双录规则失败");
                    // -9：响应解码失败
                    if (-9 == code) {
                        try {
                            PaLogger.d("---ERROR_RESPONSE_DECODE");
                            JSONObject j = new JSONObject(msg);
                            String error = j.getString("ret");
                            // A ret of 13012 clears the cached token and restarts requestToken for
                            // the same record, which leads back here with a new token; the loading
                            // indicator is left showing.
                            if (TOKEN_INVALID.equals(error)) {
                                PaLogger.d("---" + error);
                                CommonConstants.clearCurrentToken();
                                requestToken(bean);
                            } else {
                                mergeHideDialog();
                                mHomeListGetRuleListCallBack.onFail("数据解析出错", DATA_ANALY_ERROR);
                            }
                        } catch (Exception e) {
                            mergeHideDialog();
                            mHomeListGetRuleListCallBack.onFail("数据解析出错", DATA_ANALY_ERROR);
                        }
                    } else {
                        mergeHideDialog();
                        mHomeListGetRuleListCallBack.onFail(msg, DATA_ANALY_ERROR);
                    }
                }

                @Override
                public void onSuccess(final PaRecoredRecorderRuleRemind remind) {
                    if (PatchProxy.proxy(new Object[]{remind}, this, changeQuickRedirect, false, 4202, new Class[]{PaRecoredRecorderRuleRemind.class}, void.class).isSupported) {
                        return;
                    }
                    PaLogger.e("获取双录规则成功");
                    PaRecordedSDK.getInstance().isMergeOrBq(bean.getBusinessNo(), "");
                    mergeHideDialog();
                    // A ret of "0" means the outer envelope is good; the inner data then carries
                    // the business result code.
                    if (remind != null && "0".equals(remind.getRet())) {
                        if (remind.getData() != null) {
                            String resultCode = remind.getData().getResultCode();
                            // Session codes reach the callback with an empty message and the code,
                            // and the callback decides whether to send the user to login.
                            if (CODE_HAS_LOGIN.equals(resultCode) || CODE_TOKEN_INVALID.equals(resultCode)) {
                                mHomeListGetRuleListCallBack.onFail("", resultCode);
                                return;
                            } else if (CODE_RESPONSE_OK.equals(resultCode)) {
                                // mobileCapacity is parsed to an int and checked against free
                                // external storage; when space is short only a toast appears, and
                                // neither onSuccess nor onFail of the callback runs.
                                if (!PaRecoredFileUtil.isExternalStorageSpaceEnough(PaRecoredStringUtils.stringParseToInt(remind.getData().getMobileCapacity()))) {
                                    PAFFToast.showCenter(getContext().getString(R.string.parecorded_capacity_tip));
                                } else {
                                    mHomeListGetRuleListCallBack.onSuccess(remind.getData());
                                }
                            } else {
                                String msg = remind.getData().getResultMsg();
                                String rtnCode = remind.getData().getResultCode();
                                mHomeListGetRuleListCallBack.onFail(msg, rtnCode);
                                PaLogger.d(TAG, "校验双录规则信息失败，错误码:" + rtnCode + "，错误原因：" + msg);
                            }
                        }
                    } else if (remind == null) {
                        mHomeListGetRuleListCallBack.onFail("数据解析出错", DATA_ANALY_ERROR);
                    } else if (TOKEN_INVALID.equals(remind.getRet())) {

                        CommonConstants.clearCurrentToken();
                        requestToken(bean);

                    } else if (remind.getData() != null && remind.getData().getResultMsg() != null) {
                        mHomeListGetRuleListCallBack.onFail(remind.getData().getResultCode(), remind.getData().getResultMsg());
                    } else if (remind.getMsg() != null) {
                        mHomeListGetRuleListCallBack.onFail(remind.getMsg(), "101");
                    }
                }

                @Override
                public void onSuccessList(List list) {

                }
            });
            sendNetworkRequest(runnable);
        }
    }

    /**
     * Result code for parse and transport failures in rule fetching;
     * manageCheckDoubleRecordRuleProxy maps it to onNetworkRequestFail instead of a rule failure.
     */
    public static final String DATA_ANALY_ERROR = "01";

    /**
     * Prefers the attached view's loading UI and falls back to this presenter's own dialog when no
     * view is attached.
     */
    private void mergeShowLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4177, new Class[0], void.class).isSupported) {
            return;
        }
        if (getProxyView() != null) {
            getProxyView().showLoading("正在加载...");
        } else {
            showLoading(context);
        }
    }

    /**
     * Mirrors mergeShowLoading, so the loading hidden is the one that was shown when the view is
     * still in the same state.
     */
    private void mergeHideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4176, new Class[0], void.class).isSupported) {
            return;
        }
        if (getProxyView() != null) {
            getProxyView().hideLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Shows nothing unless the context is an Activity that is not finishing; repeated calls reuse
     * the one dialog and do not show it twice.
     */
    public void showLoading(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4178, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (mDialog == null) {
                mDialog = OcftDrDialogUtil.getLoadingDialog(context, "正在加载...");
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * A failing dismiss, for example once the window is gone, is swallowed, and the finally block
     * still clears the field so the next showLoading builds a new dialog.
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4179, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            Dialog dialog = this.mDialog;
            if (dialog != null && dialog.isShowing()) {
                this.mDialog.dismiss();
            }
        } catch (Exception e) {
            // 关闭弹框异常时忽略
        } finally {
            this.mDialog = null;
        }
    }

    /***
     * 上传完成接口
     * @param params
     * @param bean
     */
    @Override
    public void finishUploadFile(final Map<String, Object> params, final PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{params, bean}, this, changeQuickRedirect, false, 4164, new Class[]{Map.class, PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }

        // The business number is taken from params, which getFinishUploadParams fills, not from
        // bean.
        final String bizNo = (String) params.get("businessNo");
        if (null == mFinishUploadFileSet) {
            mFinishUploadFileSet = new HashSet<>();
        }
        // The success branch below removes the upload model, so a number missing from the model
        // map has already finished and the call returns without a request.
        if (!PaRecordedHttpUploadFile.getInstance().getUploadModelMap().containsKey(bizNo)) {
            DrLogger.d("COMMON", "上传完成接口-已经完成");
            return;
        }
        // Checked after the model check: a request already in flight for this number makes this
        // call return without sending another.
        if (mFinishUploadFileSet.contains(bizNo)) {
            DrLogger.d("COMMON", "上传完成接口-正在调用");
            return;
        }
        // Added before sending; each of the five callback branches removes it again, which lets a
        // later retry through.
        mFinishUploadFileSet.add(bizNo);

        String finishUploadUrl = DrApiManager.getFinishUpdateDrVedioUrl();
        PaRecoredRunnable runnable = new PaRecoredRunnable(finishUploadUrl, params, new PaRecoredHttpCallBack<DrFinishUploadBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Transport failure ends the upload task and tells observers with event 4, keeping the
            // model in the map so a retry is still allowed.
            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4238, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                super.onFailure(code, msg);
                RecordTrack.uploadVideoFail(bizNo, "上传完成接口失败");
                PaRecordedHttpUploadFile.getInstance().getUploadModel(bizNo).finish();
                DrUploadObservable.getInstance().notifyObservers(4, msg, bizNo);
                setSkyEyeUpload(bizNo, code + "", msg);
                DrLogger.d("COMMON", "上传完成接口-返回失败");
                mFinishUploadFileSet.remove(bizNo);
            }

            @Override
            public void onSuccess(DrFinishUploadBean finishUploadBean) {
                if (PatchProxy.proxy(new Object[]{finishUploadBean}, this, changeQuickRedirect, false, 4239, new Class[]{DrFinishUploadBean.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccess(finishUploadBean);
                String code = finishUploadBean.getResultCode();
                // Session expiry ends the task and sends the user to login; unlike the other
                // branches, no observer event is posted here.
                if (CODE_HAS_LOGIN.equals(code) || CODE_TOKEN_INVALID.equals(code)) {
                    RecordTrack.uploadVideoFail(bizNo, "登录失效");
                    PaRecordedHttpUploadFile.getInstance().getUploadModel(bizNo).finish();
                    jumpToLoginForToken(code);
                    setSkyEyeUpload(bizNo, code, finishUploadBean.getResultMsg());
                    DrLogger.d("COMMON", "上传完成接口-登录失效");
                    mFinishUploadFileSet.remove(bizNo);
                } else if (CODE_FILE_KEY_INVALID.equals(code)) {
                    RecordTrack.uploadVideoFail(bizNo, "文件key无效");
                    PaRecordedHttpUploadFile.getInstance().getUploadModel(bizNo).finish();
                    DrUploadObservable.getInstance().notifyObservers(11, code, bizNo);
                    setSkyEyeUpload(bizNo, code, finishUploadBean.getResultMsg());
                    DrLogger.d("COMMON", "上传完成接口-文件失效");
                    mFinishUploadFileSet.remove(bizNo);
                } else if (CODE_RESPONSE_OK.equals(code)) {
                    PaRecordedHttpUploadFile.getInstance().getUploadModel(bizNo).onFinishUpload();
                    PaRecordedHttpUploadFile.getInstance().removeUploadModel(bizNo);
                    DrUploadObservable.getInstance().notifyObservers(2, "uploadSuc", bizNo);

                    // The feedback dialog opens at once, and getFeedBackPropose fills in its score
                    // data later if that request succeeds.
                    OcftFeedbackDialogV2 feedbackDialog = OcftFeedbackDialogV2.showFeedBackDialog(context, params, bean);
                    feedbackDialog.show();

                    //获取评分
                    getFeedBackPropose(bean, feedbackDialog);

                    // Only on the home activity, the list switches to the INDEX_QUALITY_ING tab so
                    // the record shows in its next stage.
                    if (context instanceof PaRecordedHomeActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("home_index", PaRecordedHomeActivity.INDEX_QUALITY_ING);
                        ((PaRecordedHomeActivity) context).switchTabsAndUpdate(bundle);
                    }

                    RecordTrack.finishUploadVideo(bizNo);
                    DrLogger.d("COMMON", "上传完成接口-完成上传");
                    mFinishUploadFileSet.remove(bizNo);
                } else {
                    RecordTrack.uploadVideoFail(bizNo, "上传完成接口失败");
                    PaLogger.d(TAG, "finishUploadFile失败！");
                    PaRecordedHttpUploadFile.getInstance().getUploadModel(bizNo).finish();
                    DrUploadObservable.getInstance().notifyObservers(4, finishUploadBean.getResultMsg(), bizNo);
                    setSkyEyeUpload(bizNo, code, finishUploadBean.getResultMsg());

                    DrLogger.d("COMMON", "上传完成接口-返回错误");
                    mFinishUploadFileSet.remove(bizNo);
                }

            }
        });
        sendNetworkRequest(runnable);
    }

    /***
     * 获取评分信息
     * @param bean
     * @param feedBackDialog
     */
    private void getFeedBackPropose(PaRecoredRecordListBean bean, final OcftFeedbackDialogV2 feedBackDialog) {
        if (PatchProxy.proxy(new Object[]{bean, feedBackDialog}, this, changeQuickRedirect, false, 4191, new Class[]{PaRecoredRecordListBean.class, OcftFeedbackDialogV2.class}, void.class).isSupported) {
            return;
        }
        // Sets the log business number first so log entries made during this request carry the
        // record's number.
        String feedBackProposeInfoUrl = DrApiManager.getFeedBackProposeInfoUrl();
        OcftLogHttpUtil.getInstance().setBusinessNo(bean.getBusinessNo());
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        // companyNo comes from the record, not from the SDK input, and the sign covers appId,
        // companyNo and the token when present.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", inputParams.getAppId());
        params.put("companyNo", bean.getCompanyNo());
        if (!TextUtils.isEmpty(inputParams.getToken())) {
            params.put("token", inputParams.getToken());
        }
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, inputParams.getSceKey()));
        // Every callback, onSuccessList included, hides the loading again, so the indicator does
        // not outlive the request.
        mergeShowLoading();
        PaRecoredRunnable runnable = new PaRecoredRunnable(feedBackProposeInfoUrl, params, new PaRecoredHttpCallBack<ProposeBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4230, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                super.onFailure(code, msg);
                mergeHideDialog();
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4228, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccessList(list);
                mergeHideDialog();
            }

            @Override
            public void onSuccess(ProposeBean proposeBean) {
                if (PatchProxy.proxy(new Object[]{proposeBean}, this, changeQuickRedirect, false, 4229, new Class[]{ProposeBean.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccess(proposeBean);
                mergeHideDialog();
                // Scores reach the dialog only on "00000" with data present and a dialog to fill;
                // otherwise the dialog keeps showing without scores.
                if (CODE_RESPONSE_OK.equals(proposeBean.getResultCode()) && proposeBean.getData() != null) {
                    if (feedBackDialog != null) {
                        feedBackDialog.setScoreData(proposeBean.getData());
                    }
                }
            }
        });
        sendNetworkRequest(runnable);
    }

    /***
     * 上传取消
     * @param bizNo
     * @param bean
     * @param isFinishUpload
     */
    @Override
    public void cancleUploadRecordFile(String bizNo, PaRecoredRecordListBean bean, boolean isFinishUpload) {
        if (PatchProxy.proxy(new Object[]{bizNo, bean, new Byte(isFinishUpload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4163, new Class[]{String.class, PaRecoredRecordListBean.class, boolean.class}, void.class).isSupported) {
            return;
        }

        // Asks RequestManager to cancel by business number; observers get event 8, keyed by the
        // bean's own business number, only when isFinishUpload is true.
        RequestManager.getInstance().cancel(bizNo);
        if (isFinishUpload) {
            DrUploadObservable.getInstance().notifyObservers(8, bean, bean.getBusinessNo());
        }

    }

    /**
     * Entry point for rule checks; every path runs through signControl first.
     */
    @Override
    public void checkDoubleRecordRule(PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4169, new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        signControl(bean);
    }

    /***
     * 查询规则前的签署控制
     * @param bean
     */
    private void signControl(final PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4170, new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        // Clears the shared sign phase and the merged sign-phase map first, so values from a
        // previous record cannot steer this one.
        CommonConstants.SignPhase = "";
        Map<String, String> mergeSignPhaseItem = CommonConstants.mergeSignPhaseItem;
        if (mergeSignPhaseItem != null) {
            mergeSignPhaseItem.clear();
            CommonConstants.mergeSignPhaseItem = null;
        }
        // Rule mode "1.0" (also the default when none is stored) or a null applicant age skips the
        // sign checks and goes straight to the rule check.
        if (!"1.0".equals(PaRecordedSPUtils.getString(context, "select_rule_mode", "1.0"))
                && bean.getApplicationAge() != null) {
            // && binds tighter than ||, so this reads as (batch number set and above zero) or good
            // start "Y"; a batch number of "2" or a good start of "Y" skips signing, while a
            // non-numeric batch number makes parseInt throw.
            if (!TextUtils.isEmpty(bean.getBatchNo()) && Integer.parseInt(bean.getBatchNo()) > 0
                    || TextUtils.equals("Y", bean.getIsGoodStart())) {
                manageCheckDoubleRecordRuleProxy(bean);
            } else if (!"02".equals(bean.getInsuranceChannel()) && !"03".equals(bean.getInsuranceChannel())
                    && !CommonConstants.isPosType(bean.getPosType()) && "01".equals(bean.getAppIdType())) {
                if ("Y".equals(bean.getIsConsolidation())) {
                    PaRecordedSDK.getInstance().mergeOrderGetSignPhaseInfo(context, bean, new PaRecordedListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void verifyListener(boolean isSuccess, int code) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(code)}, this, changeQuickRedirect, false, 4245, new Class[]{boolean.class, int.class}, void.class).isSupported) {
                                return;
                            }
                            // Only code 1001 continues to the rule check; any other code leaves
                            // the flow here with no further callback.
                            if (code == 1001) {
                                manageCheckDoubleRecordRuleProxy(bean);
                            }
                        }
                    });
                } else {
                    getSignPhaseInfo(bean);
                }
            } else {
                manageCheckDoubleRecordRuleProxy(bean);
            }
        } else {
            manageCheckDoubleRecordRuleProxy(bean);
        }
    }

    /***
     * 获取签名阶段信息
     * @param bean
     */
    private void getSignPhaseInfo(final PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4171, new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        // Talks to getProxyView() directly with no null check, so a view must be attached when
        // this runs.
        getProxyView().showLoading("正在加载...");
        Map<String, Object> params = new HashMap<>();
        params.put("appId", inputParams.getAppId());
        params.put("companyNo", inputParams.getCompanyNo());
        params.put("businessNo", bean.getBusinessNo());
        params.put("orgCode", bean.getOrgCode());
        params.put("empNo", bean.getEmpNo());
        // drType is "2" when the record's drType counts as a POS type and "1" otherwise;
        // signControl tests posType instead.
        if (CommonConstants.isPosType(bean.getDrType())) {
            params.put("drType", "2");
        } else {
            params.put("drType", "1");
        }
        params.put("channelCode", bean.getChannelCode());
        params.put("insuranceChannel", bean.getInsuranceChannel());
        // The three optional flags are added only when non-empty, so absent flags are left out of
        // the signature too.
        if (!TextUtils.isEmpty(bean.getIsControlRecord())) {
            params.put("isControlRecord", bean.getIsControlRecord());
        }
        if (!TextUtils.isEmpty(bean.getIsBaofRecord())) {
            params.put("isBaofRecord", bean.getIsBaofRecord());
        }
        if (!TextUtils.isEmpty(bean.getIsSelfRec())) {
            params.put("isSelfRec", bean.getIsSelfRec());
        }
        params.put("applicantAge", bean.getApplicationAge());
        params.put("recordMode", bean.getRecordMode());
        String sign = PaRecoredSignUtil.generateParamStr(params, inputParams.getSceKey());
        params.put("sign", sign);

        String getSignPhaseInfoUrl = DrApiManager.getSignPhaseInfo();
        PaRecoredRunnable runnable = new PaRecoredRunnable(getSignPhaseInfoUrl, params, new PaRecoredHttpCallBack<OcftSignPhaseRuleBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4246, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Failure hides loading, reports to the view and records the end of the recording
                // attempt.
                getProxyView().hideLoading();
                getProxyView().onNetworkRequestFail(msg);
                RecordTrack.endRecord("获取签名阶段信息失败");
            }

            @Override
            public void onSuccess(OcftSignPhaseRuleBean signPhaseRuleBean) {
                if (PatchProxy.proxy(new Object[]{signPhaseRuleBean}, this, changeQuickRedirect, false, 4247, new Class[]{OcftSignPhaseRuleBean.class}, void.class).isSupported) {
                    return;
                }
                getProxyView().hideLoading();
                String resultCode = signPhaseRuleBean.getResultCode();
                // On "00000" the phase is saved in CommonConstants.SignPhase for later steps;
                // phases "4" and "5" go straight to the rule check and any other phase opens the
                // pre-record prompt.
                if (CODE_RESPONSE_OK.equals(resultCode)) {
                    String signPhase = signPhaseRuleBean.getData().getSignPhase();
                    CommonConstants.SignPhase = signPhase;
                    if ("4".equals(signPhase) || "5".equals(signPhase)) {
                        manageCheckDoubleRecordRuleProxy(bean);
                    } else {
                        openPaRecordBeforePrompt(bean, signPhase);
                    }
                } else {
                    RecordTrack.endRecord("获取签名阶段信息失败");
                    PAFFToast.showCenter(signPhaseRuleBean.getResultMsg());
                }
            }

            @Override
            public void onSuccessList(List list) {

            }
        });
        sendNetworkRequest(runnable);
    }

    /**
     * 打开首录前提示页面
     *
     * @param bean
     * @param signPhase
     */
    private void openPaRecordBeforePrompt(final PaRecoredRecordListBean bean, String signPhase) {
        if (PatchProxy.proxy(new Object[]{bean, signPhase}, this, changeQuickRedirect, false, 4172, new Class[]{PaRecoredRecordListBean.class, String.class}, void.class).isSupported) {
            return;
        }
        // The prompt fragment must already be added under the tag "my_fragment"; if it is missing,
        // the prompt is skipped and rules are checked at once.
        final FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        final PaRecordBeforePromptFragment fragment = (PaRecordBeforePromptFragment) manager.findFragmentByTag("my_fragment");
        if (fragment == null) {
            DrLogger.d("RECORD_BEFORE", "PaRecordBeforePromptFragment is null");
            manageCheckDoubleRecordRuleProxy(bean);
        } else {
            // No document list is passed; the fragment gets the business number, employee number
            // and phase.
            fragment.setData(bean.getBusinessNo(), bean.getEmpNo(), signPhase, null);
            // The rule check runs only after every document is signed, and the fragment is hidden
            // again first.
            fragment.setCheckDocumentSignCallback(new PaRecordBeforePromptFragment.CheckDocumentSignCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAllDocumentsAreSigned() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4249, new Class[0], void.class).isSupported) {
                        return;
                    }
                    manager.beginTransaction()
                            .hide(fragment)
                            .commit();
                    //文件均已签署，查询双录规则
                    manageCheckDoubleRecordRuleProxy(bean);
                }
            });
            // Shown after the callback is registered, so a signing result can always reach it.
            manager.beginTransaction()
                    .show(fragment)
                    .commit();
        }
    }

    /**
     * Static so any callback can call it; only the two session codes act, each showing its own
     * toast and calling verifyListener with the matching SDK tip, and any other code does nothing.
     */
    public static void jumpToLoginForToken(String resultCode) {
        if (PatchProxy.proxy(new Object[]{resultCode}, null, changeQuickRedirect, true, 4186, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        if (CODE_HAS_LOGIN.equals(resultCode)) {
            PAFFToast.showCenter(PaRecordedSDK.getInstance().getApplicationContext().getString(R.string.ocft_has_login));
            PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_HAS_LOGGED);
        } else if (CODE_TOKEN_INVALID.equals(resultCode)) {
            PAFFToast.showCenter(PaRecordedSDK.getInstance().getApplicationContext().getString(R.string.ocft_login_invalid));
            PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_TOKEN_FAILURE);
        }
    }

    @Override
    public void checkFileIsExist(String fileKey) {

    }

    @Override
    public void uploadRecordFile(Map<String, Object> params, boolean isScreen, final PaRecoredRecordListBean bean, PaRecoredHomeAdapter.TestViewHolder testViewHolder, final int fileType) {
        if (PatchProxy.proxy(new Object[]{params, new Byte(isScreen ? (byte) 1 : (byte) 0), bean, testViewHolder, new Integer(fileType)}, this, changeQuickRedirect, false, 4160, new Class[]{Map.class, boolean.class, PaRecoredRecordListBean.class, PaRecoredHomeAdapter.TestViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }

        // params must hold bucket, token, fileKey and filePath; a missing key throws here, before
        // the try block.
        String bucket = params.get("bucket").toString();
        String token = params.get("token").toString();
        String fileKey = params.get("fileKey").toString();
        String filePath = params.get("filePath").toString();
        DrLogger.i("COMMON", "上传iobs视频参数：fileKey:" + fileKey + ",filePath:" + filePath + ",fileType:" + fileType);
        PaRecordedHttpUploadFile uploadFile = PaRecordedHttpUploadFile.getInstance();
        // The model is fetched once and captured by the callbacks, so status writes during the
        // transfer go to the same object.
        final DrUploadTaskModel drUploadTaskModel = PaRecordedHttpUploadFile.getInstance().
                getUploadModel(bean.getBusinessNo());
        // Pre-upload status differs by kind ("25" for screen, "75" for quality); a DEFAULT_FILE
        // model is left as it was.
        if (SCREEN_FILE == fileType) {
            drUploadTaskModel.setScreenUploadStatus("25");
        } else if (QUALITY_FILE == fileType) {
            drUploadTaskModel.setScreenUploadStatus("75");
        }
        try {
            // uploadFile returning false posts event 7 with "FileNotExist"; only exceptions thrown
            // during this call reach the catch below, not those inside the callbacks.
            if (!uploadFile.uploadFile(getContext().getApplicationContext(), bucket, token, fileKey, filePath, isScreen, bean, testViewHolder, fileType, new IHttpUploadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgress(double currentSize, double totalSize, PaRecoredRecordListBean recordListBean, PaRecoredHomeAdapter.TestViewHolder testViewHolder) {
                    if (PatchProxy.proxy(new Object[]{new Double(currentSize), new Double(totalSize), recordListBean, testViewHolder}, this, changeQuickRedirect, false, 4235, new Class[]{double.class, double.class, PaRecoredRecordListBean.class, PaRecoredHomeAdapter.TestViewHolder.class}, void.class).isSupported) {
                        return;
                    }
                    // Progress goes out as event 1 carrying the record bean; the two sizes are not
                    // forwarded.
                    DrUploadObservable.getInstance().notifyObservers(1, recordListBean, recordListBean.getBusinessNo());

                }

                @Override
                public void onSuccess(int statusCode, String content, PaRecoredRecordListBean recordListBean, PaRecoredHomeAdapter.TestViewHolder testViewHolder) {
                    if (PatchProxy.proxy(new Object[]{new Integer(statusCode), content, recordListBean, testViewHolder}, this, changeQuickRedirect, false, 4237, new Class[]{int.class, String.class, PaRecoredRecordListBean.class, PaRecoredHomeAdapter.TestViewHolder.class}, void.class).isSupported) {
                        return;
                    }
                    PaLogger.d(TAG, "视频上传成功: " + content);
                    Map<String, Object> finishUploadParams = getFinishUploadParams(recordListBean);
                    if (SCREEN_FILE == fileType && drUploadTaskModel.isUploadTwoFiles()) {
                        DrLogger.d("COMMON", "上传完成接口-第一全程录屏视频");
                        drUploadTaskModel.setScreenUploadStatus("50");
                        drUploadTaskModel.setUploadStatus("99");
                        onUploadQualityVideo(recordListBean);
                    } else {
                        // Both the quality file and a single default file end by calling
                        // finishUploadFile; they differ only in the log text.
                        if (QUALITY_FILE == fileType) {
                            DrLogger.d("COMMON", "上传完成接口-第二本地质检视频");
                            finishUploadFile(finishUploadParams, recordListBean);
                        } else {
                            DrLogger.d("COMMON", "上传完成接口-单一本地质检视频");
                            finishUploadFile(finishUploadParams, recordListBean);
                        }
                    }
                }

                @Override
                public void onError(String errorMsg, NetworkResponse response, PaRecoredRecordListBean recordListBean, PaRecoredHomeAdapter.TestViewHolder testViewHolder) {
                    if (PatchProxy.proxy(new Object[]{errorMsg, response, recordListBean, testViewHolder}, this, changeQuickRedirect, false, 4236, new Class[]{String.class, NetworkResponse.class, PaRecoredRecordListBean.class, PaRecoredHomeAdapter.TestViewHolder.class}, void.class).isSupported) {
                        return;
                    }
                    int code = 0;
                    DrLogger.e("COMMON", "视频上传失败，失败原因：" + errorMsg);
                    if (response != null) {
                        code = response.statusCode;
                        DrLogger.e("COMMON", "视频上传失败，错误码:" + code + ", 失败原因：" + errorMsg);
                    }

                    setIOBSSkyEyeUpload(recordListBean.getBusinessNo(), code + "", errorMsg);
                    RecordTrack.uploadVideoFail(recordListBean.getBusinessNo(), "iobs上传视频失败");
                    recordListBean.setFileUploadState(fileType); //打上标签
                    DrUploadObservable.getInstance().notifyObservers(3, recordListBean, recordListBean.getBusinessNo());

                    // Only a screen file gets the failed status "26" on the model.
                    if (SCREEN_FILE == fileType) {
                        drUploadTaskModel.setScreenUploadStatus("26");
                    }
                }
            })) {
                DrUploadObservable.getInstance().notifyObservers(7, "FileNotExist", bean.getBusinessNo());
            }

        } catch (Exception e) {
            DrLogger.e("COMMON", "IOBS上传出现的异常错误信息:" + e.getMessage());
            PAFFToast.showCenter("视频上传失败，请稍后再试");
            PaRecordedHttpUploadFile.getInstance().errorCode = 444;
            bean.setFileUploadState(fileType);
            DrUploadObservable.getInstance().notifyObservers(3, bean, bean.getBusinessNo());

            OcftLogHttpUtil.getInstance().setBusinessNo(bean.getBusinessNo());
            OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "上传异常", e.getMessage());
            OcftLogHttpUtil.getInstance().uploadLogData();

            RecordTrack.uploadVideoFail(bean.getBusinessNo(), "上传视频出现异常");

        }
    }

    @Override
    public void onUploadQualityVideo(final PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4161, new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        // The quality video is uploaded from local storage only when no RTC file id is stored for
        // the number and videoLocation is not "2"; otherwise the upload is finished at once.
        if (TextUtils.isEmpty(QualityControl.getInstance().getRtcUrl(bean.getBusinessNo()))
                && !"2".equals(bean.getVideoLocation())) {
            getIobsToken(bean, QUALITY_FILE);
        } else {
            DrLogger.d("COMMON", "上传完成接口-第二远程质检视频");
            Map<String, Object> finishUploadParams = getFinishUploadParams(bean);
            finishUploadFile(finishUploadParams, bean);
        }
    }

    @Override
    public Map getFinishUploadParams(PaRecoredRecordListBean bean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4162, new Class[]{PaRecoredRecordListBean.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }

        // Builds the signed finish-upload body; the sign covers the fields up to uploadTime and
        // isNewRemote, while insurerName is added after signing.
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        Map map = new HashMap();
        map.put("appId", inputParams.getAppId());
        map.put("businessNo", bean.getBusinessNo());
        map.put("communicationType", NetworkUtil.getOperatorName(context));
        map.put("companyNo", bean.getCompanyNo());
        long fileLength = PaRecoredFileUtil.getFileSpace(bean.getSourcePath());
        // The division is integer division before rounding, so the size is in whole kilobytes
        // rounded down: 1,536 bytes gives 1, not 2.
        map.put("fileSize", "" + Math.round(fileLength / 1024));
        map.put("key", bean.getKey());
        map.put("screenVideoKey", bean.getScreenVideoKey());
        map.put("networkType", NetworkUtil.getNetworkState(context));
        map.put("status", "05");
        if (!TextUtils.isEmpty(inputParams.getToken())) {
            map.put("token", inputParams.getToken());
        }
        // Reads the resume flag stored under businessNo + "BREAK_POINT"; only "Y" sends "Y", any
        // other value sends "N".
        String isBreak = PaRecordedSPUtils.getString(context, bean.getBusinessNo() + "BREAK_POINT");
        map.put("uploadResume", isBreak.equals("Y") ? "Y" : "N");
        // Location "2" has no local transfer, so start and end are both the current time and speed
        // and duration are "-"; other locations read the stored times and speed, keyed by business
        // number, and the video's duration.
        if ("2".equals(bean.getVideoLocation())) {
            map.put("uploadEndTime", PaRecoredDateUtils.millsToString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            map.put("uploadStartTime", PaRecoredDateUtils.millsToString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            map.put("uploadSpeed", "-");
            map.put("voiceTotalTime", "-");
        } else {
            map.put("uploadEndTime", PaRecordedSPUtils.getString(context, bean.getBusinessNo() + "FINISH_UPLOAD_TIME"));
            map.put("uploadStartTime", PaRecordedSPUtils.getString(context, bean.getBusinessNo() + "START_UPLOAD_TIME"));
            map.put("uploadSpeed", PaRecordedSPUtils.getString(context, bean.getBusinessNo() + "AVG_SPEED"));
            //获取录像时长
            map.put("voiceTotalTime", "" + OcftCommonUtil.getVideoDurationMilliseconds(bean.getSourcePath()));
        }
        map.put("uploadTime", PaRecoredDateUtils.millsToString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        if (CommonConstants.IS_NEW_REMOTE) {
            map.put("isNewRemote", "Y");
        }
        // The sign must stay after every signed field; insurerName is put afterwards and travels
        // outside the signature.
        String s = PaRecoredSignUtil.generateParamStr(map, inputParams.getSceKey());
        map.put("sign", s);
        map.put("insurerName", bean.getApplicationName());
        return map;
    }

    /***
     * 获取token后查询双录规则
     * @param bean
     * @param callBack
     */
    public void getHomeListRuleListManager(PaRecoredRecordListBean bean, HomeListGetRuleListCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{bean, callBack}, this, changeQuickRedirect, false, 4174, new Class[]{PaRecoredRecordListBean.class, HomeListGetRuleListCallBack.class}, void.class).isSupported) {
            return;
        }
        // Stores the callback first so every later success or failure in the token and rule chain
        // reports to it; a later call replaces it for requests still running.
        this.mHomeListGetRuleListCallBack = callBack;
        requestToken(bean);
    }

    /***
     * 获取token
     * @param mRecordListBean
     */
    public void requestToken(final PaRecoredRecordListBean mRecordListBean) {
        if (PatchProxy.proxy(new Object[]{mRecordListBean}, this, changeQuickRedirect, false, 4168, new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        // Three cases: the gray environment uses whatever token is cached, even null; no cached
        // token starts a fetch; a cached token goes straight to the rule check.
        if (CommonConstants.isGrayEnv()) {//灰度环境下使用token
            checkDoubleRecordRuleProxy(mRecordListBean, CommonConstants.getToken());
        } else if (CommonConstants.getToken() == null) {
            mergeShowLoading();
            Map<String, Object> params = new HashMap<String, Object>();
            // Client-credentials grant; the secret is chosen by CommonConstants.isPRDEnv().
            params.put("client_id", "YOUR_CLIENT_ID");
            params.put("grant_type", "client_credentials");
            params.put("client_secret", CommonConstants.isPRDEnv() ? "YOUR_PRD_CLIENT_SECRET" : "YOUR_SIT_CLIENT_SECRET");
            String tokenUrl = DrApiManager.getToken();

            PaRecoredRunnable paRecoredRunnable = new PaRecoredRunnable(tokenUrl, 0, params, new PaRecoredHttpCallBack<TokenBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4242, new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    super.onFailure(code, msg);
                    // Retries while the count is at most 3, so from 0 the count runs 1, 2, 3, 4
                    // and the fifth failure gives up, hides loading and reports the code and
                    // message.
                    if (mRetryTime <= 3) {
                        mRetryTime++;
                        requestToken(mRecordListBean);
                    } else {
                        mergeHideDialog();
                        mRetryTime = 0;
                        mHomeListGetRuleListCallBack.onFail(code + "", msg);
                    }
                }

                @Override
                public void onSuccessList(List list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4241, new Class[]{List.class}, void.class).isSupported) {
                        return;
                    }
                    super.onSuccessList(list);
                }

                @Override
                public void onSuccess(TokenBean tokenBean) {
                    if (PatchProxy.proxy(new Object[]{tokenBean}, this, changeQuickRedirect, false, 4243, new Class[]{TokenBean.class}, void.class).isSupported) {
                        return;
                    }
                    super.onSuccess(tokenBean);
                    // A token counts only with a non-null body and data, ret "0" and a non-null
                    // access token; it is cached globally before the rule check.
                    if (tokenBean != null && tokenBean.getData() != null && "0".equals(tokenBean.getRet())
                            && tokenBean.getData().getAccess_token() != null) {
                        CommonConstants.setToken(tokenBean.getData().getAccess_token());
                        checkDoubleRecordRuleProxy(mRecordListBean, tokenBean.getData().getAccess_token());
                        mRetryTime = 0;
                    } else if (mRetryTime <= 3) {
                        mRetryTime++;
                        requestToken(mRecordListBean);
                    } else {
                        mRetryTime = 0;
                        // If the retries run out on a null body, no callback fires and the loading
                        // indicator stays up.
                        if (tokenBean != null) {
                            mergeHideDialog();
                            mHomeListGetRuleListCallBack.onFail(tokenBean.getRet() + "", tokenBean.getMsg());
                        }
                    }
                }
            });
            // Executed directly on PaRecoredHttpManager, not through sendNetworkRequest as most
            // requests here are.
            PaRecoredHttpManager.getInstance().execute(paRecoredRunnable);

        } else {
            checkDoubleRecordRuleProxy(mRecordListBean, CommonConstants.getToken());
        }
    }

    public void manageCheckDoubleRecordRuleProxy(final PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4173, new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        // With the global location flag "1", loading is hidden before delegating unless recordMode
        // is "1".
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && !"1".equals(bean.getRecordMode())) {
            getProxyView().hideLoading();
        }
        // ManagerCheckDoubleRecordRule decides the next step; this listener sends rule data to the
        // view, hides loading on failure, or asks for the rules to be fetched.
        ManagerCheckDoubleRecordRule.managerCheckDoubleRecordRuleProxy(this.context, bean, new ManagerCheckDoubleRecordRule.ManagerCheckDoubleRecordRuleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onWaitJoinStatusSuccess(Object object, Object recordListBean) {
                if (PatchProxy.proxy(new Object[]{object, recordListBean}, this, changeQuickRedirect, false, 4251, new Class[]{Object.class, Object.class}, void.class).isSupported) {
                    return;
                }
                getProxyView().onCheckRecordRuleSuc((PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData) object, bean);
            }

            @Override
            public void fail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4252, new Class[0], void.class).isSupported) {
                    return;
                }
                getProxyView().hideLoading();
            }

            @Override
            public void openGetDoubleRecordRule() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4250, new Class[0], void.class).isSupported) {
                    return;
                }
                // Rules are fetched through GetTokenAndRuleListRequest, not this presenter's
                // getHomeListRuleListManager, so mHomeListGetRuleListCallBack is not involved
                // here.
                if (mGetTokenAndRuleListRequest == null) {
                    mGetTokenAndRuleListRequest = new GetTokenAndRuleListRequest(context);
                }
                //请求双录规则
                mGetTokenAndRuleListRequest.getHomeListRuleListManager(bean, new HomeListGetRuleListCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFail(String errorMsg, String resultCode) {
                        if (PatchProxy.proxy(new Object[]{errorMsg, resultCode}, this, changeQuickRedirect, false, 4254, new Class[]{String.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // Every rule failure records the end first; DATA_ANALY_ERROR becomes a
                        // network failure, session codes go to login, and other codes reach
                        // onCheckRecordRuleFail.
                        RecordTrack.endRecord("获取双录规则失败");
                        if (DATA_ANALY_ERROR.equals(resultCode)) {
                            getProxyView().onNetworkRequestFail(errorMsg);
                            return;
                        } else if (CODE_HAS_LOGIN.equals(resultCode) || CODE_TOKEN_INVALID.equals(resultCode)) {
                            jumpToLoginForToken(resultCode);
                        } else {
                            getProxyView().onCheckRecordRuleFail(resultCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4253, new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        // The untyped result is cast to the rule data type, which the fetcher is
                        // expected to deliver.
                        getProxyView().onCheckRecordRuleSuc((PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData) o, bean);
                    }
                });
            }
        });
    }

    private Map getRemindRuleParamsDetail(PaRecoredRecordListBean recordListBean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{recordListBean}, this, changeQuickRedirect, false, 4167, new Class[]{PaRecoredRecordListBean.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        // Builds the signed rule-query body; orgCode comes from AccountCache, not from the record.
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        Map map = new HashMap();
        map.put("appId", inputParams.getAppId());
        map.put("companyNo", recordListBean.getCompanyNo());
        map.put("orgCode", AccountCache.getInstance().getOrgCode());
        map.put("businessNo", recordListBean.getBusinessNo());
        map.put("empName", recordListBean.getEmpName());
        map.put("empNo", recordListBean.getEmpNo());
        map.put("channelCode", recordListBean.getChannelCode());
        map.put("empIdType", recordListBean.getEmpIdType());
        // 销售人员证件号码
        map.put("empIdNo", recordListBean.getEmpIdNo());
        map.put("applicationName", recordListBean.getApplicationName());

        map.put("isNew", "N");
        //受益人类别
        map.put("insBeneType", recordListBean.getInsBeneType());
        map.put("insSecondBeneType", recordListBean.getInsSecondBeneType());

        map.put("appIdType", recordListBean.getAppIdType());
        map.put("appIdNo", recordListBean.getAppIdNo());

        // 存在第二被保人
        if ("Y".equals(recordListBean.getHasSecondInsurant())) {
            map.put("hasSecondInsurant", recordListBean.getHasSecondInsurant());
            map.put("insSecondIdType", recordListBean.getInsSecondIdType());
            map.put("insSecondNo", recordListBean.getInsSecondNo());
            map.put("insSecondName", recordListBean.getInsSecondName());
            map.put("insSecondGender", recordListBean.getInsSecondGender());
            map.put("insSecondAge", recordListBean.getInsSecondAge());
            map.put("insSecondTel", recordListBean.getInsSecondTel());
            map.put("insSecondAddress", recordListBean.getInsSecondAddress());
            map.put("insSecondAppRelation", recordListBean.getInsSecondAppRelation());
            map.put("applyAndinsSecondIsOne", recordListBean.getApplyAndinsSecondIsOne());
        } else {
            map.put("hasSecondInsurant", "N");
        }
        if (!TextUtils.isEmpty(recordListBean.getApplicationRevenue())) {
            map.put("applicationRevenue", recordListBean.getApplicationRevenue());
        }

        if (!TextUtils.isEmpty(recordListBean.getMainInsurantRevenue())) {
            map.put("mainInsurantRevenue", recordListBean.getMainInsurantRevenue());
        }

        if (!TextUtils.isEmpty(recordListBean.getOtherInsurantRevenue())) {
            map.put("otherInsurantRevenue", recordListBean.getOtherInsurantRevenue());
        }
        // hasOtherInsurant defaults to "N" when empty; when it is "Y" the other-insurant details
        // follow.
        if (TextUtils.isEmpty(recordListBean.getHasOtherInsurant())) {
            map.put("hasOtherInsurant", "N");
        } else {
            map.put("hasOtherInsurant", recordListBean.getHasOtherInsurant());
        }
        // 存在其他被保险人
        if ("Y".equals(recordListBean.getHasOtherInsurant())) {
            map.put("hasOtherInsurant", recordListBean.getHasOtherInsurant());
            map.put("otherInsuranIdType", recordListBean.getOtherInsuranIdType());
            map.put("otherInsurantNo", recordListBean.getOtherInsurantNo());
            map.put("otherInsurantAge", recordListBean.getOtherInsurantAge());
            map.put("otherInsurantGender", recordListBean.getOtherInsurantGender());
            map.put("otherInsurantName", recordListBean.getOtherInsurantName());
            map.put("otherInsurantBirthday", recordListBean.getOtherInsurantBirthday());
            map.put("otherInsurantIndustry", recordListBean.getOtherInsurantIndustry());
            map.put("otherInsurantTel", recordListBean.getOtherInsurantTel());
            map.put("otherInsurantAddress", recordListBean.getOtherInsurantAddress());
            map.put("otherToApplicationRelationShip", recordListBean.getOtherToApplicationRelationShip());
            map.put("otherToMainInsurantRelationShip", recordListBean.getOtherToMainInsurantRelationShip());
        }
        //是否受控录制且投诉处理件投保超过两份
        if (!recordListBean.getIsControlComplaintMoreThanTwo().equals("")) {
            map.put("isControlComplaintMoreThanTwo", recordListBean.getIsControlComplaintMoreThanTwo());
        }
        if (!TextUtils.isEmpty(recordListBean.getMainInsuranIdType())) {
            map.put("mainInsuranIdType", recordListBean.getMainInsuranIdType());
        }
        if (!TextUtils.isEmpty(recordListBean.getMainInsuranIdNo())) {
            map.put("mainInsuranIdNo", recordListBean.getMainInsuranIdNo());
        }
        if (!TextUtils.isEmpty(recordListBean.getMainInsurantName())) {
            map.put("mainInsurantName", recordListBean.getMainInsurantName());
        }
        map.put("isSameOne", recordListBean.getIsSameOne());
        if (!TextUtils.isEmpty(recordListBean.getApplicationAge())) {
            map.put("applicationAge", recordListBean.getApplicationAge());
        }
        if (!TextUtils.isEmpty(inputParams.getToken())) {
            map.put("token", inputParams.getToken());
        }
        if (!TextUtils.isEmpty(inputParams.getPhoneNo())) {
            map.put("mobileNo", inputParams.getPhoneNo());
        }
        if (!TextUtils.isEmpty(recordListBean.getDrLocation())) {
            map.put("drLocation", recordListBean.getDrLocation());
        }

        // locationCode is sent only for recordMode "1" with the global location flag "1" and a
        // non-empty code.
        if ("1".equals(recordListBean.getRecordMode()) && "1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && !TextUtils.isEmpty(recordListBean.getLocationCode())) {
            map.put("locationCode", recordListBean.getLocationCode());
        }
        map.put("firstPremium", recordListBean.getFirstPremium());
        // With an applicant age, the rule version comes from preferences, defaulting to "1.0";
        // below Lollipop "2.0" forces fileShowMode "1"; "1.0" sends broadcastType "1" and drops
        // fileShowMode, and any other version sends "2". For example "2.0" on a newer device sends
        // the stored fileShowMode with broadcastType "2".
        if (recordListBean.getApplicationAge() != null) {
            map.put("ruleVersion", PaRecordedSPUtils.getString(context, "select_rule_mode", "1.0"));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && "2.0".equals(map.get("ruleVersion"))) {
                map.put("fileShowMode", "1");
            } else {
                map.put("fileShowMode", PaRecordedSPUtils.getString(context, "file_show_mode"));// 播报文件展示模式
            }
            if ("1.0".equals(map.get("ruleVersion"))) {
                // ruleversion = 1.0 时broadcastType=1
                map.put("broadcastType", "1");
                map.remove("fileShowMode"); // ruleversion = 1.0时不传播报文件展示模式
            } else {
                // ruleversion = 2.0 时broadcastType=2
                map.put("broadcastType", "2");
            }
        } else {
            map.put("ruleVersion", recordListBean.getRuleVersion());
            map.put("broadcastType", recordListBean.getBroadcastType());
        }

        map.put("insuranceChannel", recordListBean.getInsuranceChannel());
        map.put("appInsRelation", recordListBean.getAppInsRelation());
        // applicationAge is put again unconditionally, so the key is present even when the earlier
        // conditional put skipped it.
        map.put("applicationAge", recordListBean.getApplicationAge());
        map.put("mainInsurantAge", recordListBean.getMainInsurantAge()); //主被保险人年龄
        if (recordListBean.getApplicationBirthday() != null) {
            map.put("applicationBirthday", recordListBean.getApplicationBirthday());
        }
        if (recordListBean.getMainInsurantBirthday() != null) {
            map.put("mainInsurantBirthday", recordListBean.getMainInsurantBirthday());
        }
        map.put("isControlRecord", recordListBean.getIsControlRecord());
        map.put("isBaofRecord", recordListBean.getIsBaofRecord());
        map.put("isSelfRec", recordListBean.getIsSelfRec());
        map.put("applicationGender", recordListBean.getApplicationGender());

        map.put("batchNo", recordListBean.getBatchNo());
        // sourceChannel is "1" only for appId "a001" and "0" otherwise.
        if ("a001".equals(inputParams.getAppId())) {
            map.put("sourceChannel", "1");
        } else {
            map.put("sourceChannel", "0");
        }
        map.put("secondOrgName", recordListBean.getSecondOrgName());
        map.put("isSecondEmp", recordListBean.getIsSecondEmp());
        map.put("secondEmpIdType", recordListBean.getSecondEmpIdType());
        map.put("secondEmpIdNo", recordListBean.getSecondEmpIdNo());
        map.put("secondEmpName", recordListBean.getSecondEmpName());
        if (!TextUtils.isEmpty(recordListBean.getSecondEmpNo())) {
            map.put("secondEmpNo", recordListBean.getSecondEmpNo());
        }
        map.put("applicationAddress", recordListBean.getApplicationAddress());
        map.put("applicationIndustry", recordListBean.getApplicationIndustry());
        map.put("applicationTel", recordListBean.getApplicationTel());
        map.put("mainInsurantIndustry", recordListBean.getMainInsurantIndustry());
        map.put("mainInsurantTel", recordListBean.getMainInsurantTel());
        map.put("mainInsurantAddress", recordListBean.getMainInsurantAddress());

        map.put("cashValue", recordListBean.getCashValue());
        map.put("recordMode", recordListBean.getRecordMode());
        map.put("getRuleRole", recordListBean.getGetRuleRole());
        // drPeopleNum is sent only when non-zero, as an int rather than a string.
        if (0 != CommonConstants.DR_PEOPLE_NUM) {
            map.put("drPeopleNum", CommonConstants.DR_PEOPLE_NUM);
        }
        if (!TextUtils.isEmpty(recordListBean.getMainInsurantGender())) {
            map.put("mainInsurantGender", recordListBean.getMainInsurantGender());
        }
        if (!TextUtils.isEmpty(CommonConstants.DR_ROLE_LIST)) {
            map.put("drRoleList", CommonConstants.DR_ROLE_LIST);
        }

        if (!TextUtils.isEmpty(OcftLogHttpUtil.getInstance().getOperationCode())) {
            map.put("operationCode", OcftLogHttpUtil.getInstance().getOperationCode());
        }
        if (!TextUtils.isEmpty(recordListBean.getPosType())) {
            map.put("posType", recordListBean.getPosType());
        }
        map.put("operateFrom", "3");

        // The role combination is sent only when new remote authority is "1", combination mode is
        // on, a combination exists and there are more than two roles.
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority()) && CommonConstants.RECORD_MODE_COMBINATION &&
                !TextUtils.isEmpty(RecordEndPersonCtr.getInstance().getRoleCombination()) && CommonConstants.DR_ROLE_NUM > 2) {
            map.put("executeRoleCombination", RecordEndPersonCtr.getInstance().getRoleCombination());
        }

        if (CommonConstants.isSupportPolyphonic()) {
            map.put("polyphonicControlSwitch", "ON");
        }

        // Signed before productList and benesInfoList are added, so those two lists stay outside
        // the signature.
        String s = PaRecoredSignUtil.generateParamStr(map, inputParams.getSceKey());
        PaLogger.d("initData: sing" + s);
        map.put("sign", s);
        // With no product list, one main product is built from the record's own product fields and
        // sent as a one-item list.
        if (null == recordListBean.getProductList() || recordListBean.getProductList().size() == 0) {
            List<ProductInfo> lists = new ArrayList<>();
            ProductInfo productInfo = new ProductInfo();
            productInfo.setIsMain("Y");
            productInfo.setIsFirstMain("Y");
            productInfo.setPaymentNo(recordListBean.getPaymentNo());
            productInfo.setEachPremium(recordListBean.getEachPremium());
            productInfo.setPaymentPeriod(recordListBean.getPaymentPeriod());
            productInfo.setInsurancePeriodType(recordListBean.getInsurancePeriodType());
            productInfo.setInsurancePeriod(recordListBean.getInsurancePeriod());
            productInfo.setProductType(recordListBean.getProductType());
            productInfo.setProductName(recordListBean.getProductName());
            if (!TextUtils.isEmpty(recordListBean.getProductCode())) {
                productInfo.setProductCode(recordListBean.getProductCode());
            }
            if (null != recordListBean.getIsSaleDeathInsurance()) {
                productInfo.setSaleDeathInsurance(recordListBean.getIsSaleDeathInsurance());
            }
            lists.add(productInfo);
            map.put("productList", lists);
        } else {
            map.put("productList", recordListBean.getProductList());
        }

        map.put("benesInfoList", recordListBean.getBenesInfoList());//受益人表信息

        return map;
    }

    /***
     * 录制规则请求参数（V1）
     * @param recordListBean
     * @return
     */
    private Map getLocaleRecorRuleV1(PaRecoredRecordListBean recordListBean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{recordListBean}, this, changeQuickRedirect, false, 4166, new Class[]{PaRecoredRecordListBean.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        // A null record gives an empty map; productCode, applicationAge, channelCode and
        // mainInsurantName come from the SDK input rather than the record.
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        Map map = new HashMap();
        if (null != recordListBean) {
            map.put("appId", inputParams.getAppId());
            map.put("companyNo", recordListBean.getCompanyNo());
            map.put("orgCode", recordListBean.getOrgCode());
            map.put("businessNo", recordListBean.getBusinessNo());
            map.put("empName", recordListBean.getEmpName());
            map.put("empNo", recordListBean.getEmpNo());
            map.put("applicationName", recordListBean.getApplicationName());
            map.put("isNew", "N");
            if (!TextUtils.isEmpty(inputParams.getProductCode())) {
                map.put("productCode", inputParams.getProductCode());
            }
            if (!TextUtils.isEmpty(inputParams.getApplicationAge())) {
                map.put("applicationAge", inputParams.getApplicationAge());
            }
            if (!TextUtils.isEmpty(inputParams.getChannelCode())) {
                map.put("channelCode", inputParams.getChannelCode());
            }
            if (!TextUtils.isEmpty(inputParams.getMainInsuranName())) {
                map.put("mainInsurantName", inputParams.getMainInsuranName());
            }
            if (!TextUtils.isEmpty(inputParams.getToken())) {
                map.put("token", inputParams.getToken());
            }
            if (!TextUtils.isEmpty(inputParams.getPhoneNo())) {
                map.put("mobileNo", inputParams.getPhoneNo());
            }
            if (!TextUtils.isEmpty(recordListBean.getDrLocation())) {
                map.put("drLocation", recordListBean.getDrLocation());
            }

            String s = PaRecoredSignUtil.generateParamStr(map, inputParams.getSceKey());
            PaLogger.d("initData: sing" + s);
            map.put("sign", s);

            // productList is added after signing, so it is not part of the signature.
            map.put("productList", recordListBean.getProductList());
        }
        return map;
    }

    /***
     * 录制规则请求参数
     * @param recordListBean
     * @return
     */
    private Map getLocaleRecorRule(PaRecoredRecordListBean recordListBean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{recordListBean}, this, changeQuickRedirect, false, 4165, new Class[]{PaRecoredRecordListBean.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        // Same as getLocaleRecorRuleV1 but with productType and productName, and with no product
        // list; a null record again gives an empty map.
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        Map map = new HashMap();
        if (null != recordListBean) {
            map.put("companyNo", recordListBean.getCompanyNo());
            map.put("productType", recordListBean.getProductType());
            map.put("orgCode", recordListBean.getOrgCode());
            map.put("appId", inputParams.getAppId());
            map.put("productName", recordListBean.getProductName());
            map.put("businessNo", recordListBean.getBusinessNo());
            map.put("applicationName", recordListBean.getApplicationName());
            map.put("empNo", recordListBean.getEmpNo());
            map.put("empName", recordListBean.getEmpName());
            map.put("isNew", "N");
            if (!TextUtils.isEmpty(inputParams.getProductCode())) {
                map.put("productCode", inputParams.getProductCode());
            }
            if (!TextUtils.isEmpty(inputParams.getApplicationAge())) {
                map.put("applicationAge", inputParams.getApplicationAge());
            }
            if (!TextUtils.isEmpty(inputParams.getChannelCode())) {
                map.put("channelCode", inputParams.getChannelCode());
            }
            if (!TextUtils.isEmpty(inputParams.getMainInsuranName())) {
                map.put("mainInsurantName", inputParams.getMainInsuranName());
            }
            if (!TextUtils.isEmpty(inputParams.getToken())) {
                map.put("token", inputParams.getToken());
            }
            if (!TextUtils.isEmpty(inputParams.getPhoneNo())) {
                map.put("mobileNo", inputParams.getPhoneNo());
            }
            if (!TextUtils.isEmpty(recordListBean.getDrLocation())) {
                map.put("drLocation", recordListBean.getDrLocation());
            }

            String s = PaRecoredSignUtil.generateParamStr(map, inputParams.getSceKey());
            PaLogger.d("initData: sing" + s);
            map.put("sign", s);
        }
        return map;
    }

    public void grayRuleCONTENTRULE(Map map, final PaRecoredRecordListBean recordListBean) {
        if (PatchProxy.proxy(new Object[]{map, recordListBean}, this, changeQuickRedirect, false, 4190, new Class[]{Map.class, PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        // Posts the rule params with no access token; the body is parsed straight into the rule
        // data, with no outer ret envelope.
        String localCheckRuleUrl = DrApiManager.getQueryDrRuleUrlV2();
        PaRecoredRunnable runnable = new PaRecoredRunnable(localCheckRuleUrl, map, new PaRecoredHttpCallBack<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData remind) {
                if (PatchProxy.proxy(new Object[]{remind}, this, changeQuickRedirect, false, 4226, new Class[]{PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class}, void.class).isSupported) {
                    return;
                }
                PaLogger.e("获取双录规则成功");
                PaRecordedSDK.getInstance().isMergeOrBq(recordListBean.getBusinessNo(), "");
                getProxyView().hideLoading();
                // A null body falls through the later branches to onNetworkRequestFail with the
                // parse-error text.
                if (remind != null) {
                    String resultCode = remind.getResultCode();
                    if (CODE_HAS_LOGIN.equals(resultCode) || CODE_TOKEN_INVALID.equals(resultCode)) {
                        jumpToLoginForToken(resultCode);
                    } else if (CODE_RESPONSE_OK.equals(resultCode)) {
                        // Free storage is checked against the parsed mobileCapacity; when short,
                        // only a toast appears and the view gets no rule callback.
                        if (PaRecoredFileUtil.isExternalStorageSpaceEnough(PaRecoredStringUtils.stringParseToInt(remind.getMobileCapacity()))) {
                            getProxyView().onCheckRecordRuleSuc(remind, recordListBean);
                        } else {
                            PAFFToast.showCenter(getContext().getString(R.string.parecorded_capacity_tip));
                        }
                    } else {
                        // Other codes reach onCheckRecordRuleFail with the code and message and
                        // are also logged.
                        String msg = remind.getResultMsg();
                        String rtnCode = remind.getResultCode();
                        getProxyView().onCheckRecordRuleFail(rtnCode, msg);
                        PaLogger.d(TAG, "校验双录规则信息失败，错误码:" + rtnCode + "，错误原因：" + msg);
                    }
                } else if (TOKEN_INVALID.equals(remind)) {

                    CommonConstants.clearCurrentToken();
                    requestToken(recordListBean);

                } else if (remind != null && remind.getResultMsg() != null) {
                    getProxyView().onCheckRecordRuleFail(remind.getResultCode(), remind.getResultMsg());
                } else {
                    if (remind != null && remind.getResultMsg() != null) {
                        PAFFToast.showCenter(remind.getResultMsg());
                    } else {
                        getProxyView().onNetworkRequestFail("数据解析出错");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4225, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                PaLogger.e("获取双录规则失败");
                // -9：响应解码失败
                if (-9 == code) {
                    // Decode failures: ret 13012 is a rule failure, as the gray request sends no
                    // token that a refresh could change, and anything else is a parse error.
                    try {
                        PaLogger.d("---ERROR_RESPONSE_DECODE");
                        JSONObject j = new JSONObject(msg);
                        String error = j.getString("ret");
                        if (TOKEN_INVALID.equals(error)) {
                            PaLogger.d("---" + error);
                            CommonConstants.clearCurrentToken();
                            getProxyView().onCheckRecordRuleFail(error, j.optString("msg"));
                            getProxyView().hideLoading();
                        } else {
                            getProxyView().onNetworkRequestFail("数据解析出错");
                            getProxyView().hideLoading();
                        }
                    } catch (Exception e) {
                        getProxyView().onNetworkRequestFail("数据解析出错");
                        getProxyView().hideLoading();
                    }
                } else {
                    // Every failure branch reports to the view first and then hides loading.
                    getProxyView().onNetworkRequestFail(msg);
                    getProxyView().hideLoading();
                }
            }

            @Override
            public void onSuccessList(List list) {

            }
        });
        sendNetworkRequest(runnable);
    }

    @Override
    public void getLocalInfo(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4180, new Class[]{Map.class}, void.class).isSupported) {
            return;
        }

        // Changes the caller's map in place: the token, when present, and then the sign are added
        // to params.
        if (!TextUtils.isEmpty(PaRecordedSDK.getInstance().getInputParams().getToken())) {
            params.put("token", PaRecordedSDK.getInstance().getInputParams().getToken());
        }
        String s = PaRecoredSignUtil.generateParamStr(params, PaRecordedSDK.getInstance().getInputParams().getSceKey());
        PaLogger.d("initData: sing" + s);
        params.put("sign", s);
        PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.getQueryDrLocalUrl(), params, new PaRecoredHttpCallBack<LocalInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4204, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                getProxyView().onNetworkRequestFail(msg);
                getProxyView().hideLoading();
            }

            @Override
            public void onSuccess(LocalInfo localInfo) {
                if (PatchProxy.proxy(new Object[]{localInfo}, this, changeQuickRedirect, false, 4205, new Class[]{LocalInfo.class}, void.class).isSupported) {
                    return;
                }
                String resultCode = localInfo.getResultCode();
                if (CODE_HAS_LOGIN.equals(resultCode) || CODE_TOKEN_INVALID.equals(resultCode)) {
                    getProxyView().hideLoading();
                    jumpToLoginForToken(resultCode);
                } else if (CODE_RESPONSE_OK.equals(resultCode)) {
                    // On "00000" only the lbsFlag reaches the view, and loading is left for the
                    // view to hide.
                    getProxyView().onLocalInfo(localInfo.getLbsFlag());
                } else {
                    String msg = localInfo.getResultMsg();
                    String rtnCode = localInfo.getResultCode();
                    getProxyView().onNetworkRequestFail(msg);
                    getProxyView().hideLoading();
                    PaLogger.d(TAG, "获取位置开关信息失败，错误码:" + rtnCode + "，错误原因：" + msg);
                }
            }

            @Override
            public void onSuccessList(List list) {

            }
        });
        sendNetworkRequest(runnable);
    }

    /***
     * 推送待办任务
     * @param bean
     */
    @Override
    public void addWaitDisposeTask(final PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4181, new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        // TreeMap keeps the keys sorted; the sign covers only the seven fields put before it, so
        // appIdType, appIdNo and userInfos travel unsigned.
        Map params = new TreeMap<>();
        params.put("appId", inputParams.getAppId());
        params.put("businessNo", bean.getBusinessNo());
        params.put("companyNo", bean.getCompanyNo());
        params.put("empNo", bean.getEmpNo());
        params.put("orgCode", bean.getOrgCode());
        params.put("productName", bean.getProductName());
        params.put("empName", bean.getEmpName());
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, PaRecordedSDK.getInstance().getInputParams().getSceKey()));
        // The ID type is converted by ULInsuranceHelper to another key set before sending, here
        // and in each person entry.
        params.put("appIdType", ULInsuranceHelper.idTypeServerKey2BackgroundKey(bean.getAppIdType()));
        params.put("appIdNo", bean.getAppIdNo());
        // The applicant is always sent as role "1"; recordMode "4" adds the main insured as role
        // "2" and, when hasSecondInsurant is "Y" in any case, the second insured as role "3", so a
        // mode "4" record with "y" sends three entries.
        List userInfos = new ArrayList<>();
        // 投保人
        Map applicantInfo = new TreeMap<>();
        applicantInfo.put("appIdNo", bean.getAppIdNo());
        applicantInfo.put("appIdType", ULInsuranceHelper.idTypeServerKey2BackgroundKey(bean.getAppIdType()));
        applicantInfo.put("applicationBirthday", bean.getApplicationBirthday());
        applicantInfo.put("applicationGender", bean.getApplicationGender());
        applicantInfo.put("applicationName", bean.getApplicationName());
        applicantInfo.put("role", "1");
        userInfos.add(applicantInfo);
        if ("4".equals(bean.getRecordMode())) {
            // 主被保人
            Map mainInsurantInfo = new TreeMap<>();
            mainInsurantInfo.put("appIdNo", bean.getMainInsuranIdNo());
            mainInsurantInfo.put("appIdType", ULInsuranceHelper.idTypeServerKey2BackgroundKey(bean.getMainInsuranIdType()));
            mainInsurantInfo.put("applicationBirthday", bean.getMainInsurantBirthday());
            mainInsurantInfo.put("applicationGender", bean.getMainInsurantGender());
            mainInsurantInfo.put("applicationName", bean.getMainInsurantName());
            mainInsurantInfo.put("role", "2");
            userInfos.add(mainInsurantInfo);
            if ("Y".equalsIgnoreCase(bean.getHasSecondInsurant())) {
                // 第二被保人
                Map secondInsurantInfo = new TreeMap<>();
                secondInsurantInfo.put("appIdNo", bean.getInsSecondNo());
                secondInsurantInfo.put("appIdType", ULInsuranceHelper.idTypeServerKey2BackgroundKey(bean.getInsSecondIdType()));
                secondInsurantInfo.put("applicationBirthday", bean.getInsSecondBirthday());
                secondInsurantInfo.put("applicationGender", bean.getInsSecondGender());
                secondInsurantInfo.put("applicationName", bean.getInsSecondName());
                secondInsurantInfo.put("role", "3");
                userInfos.add(secondInsurantInfo);
            }
        }
        params.put("userInfos", userInfos);
        getProxyView().showLoading("正在加载...");
        PaLogger.d("金管家待办任务params:" + params);
        PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.getNewWaitDispose(), params, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4208, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                super.onFailure(code, msg);
                RecordTrack.endRecord("发送待办任务接口请求失败");
                getProxyView().onFailRecord(bean);
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4207, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccessList(list);
            }

            @Override
            public void onSuccess(PaRecordedBaseBean baseBean) {
                if (PatchProxy.proxy(new Object[]{baseBean}, this, changeQuickRedirect, false, 4209, new Class[]{PaRecordedBaseBean.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccess(baseBean);
                // Both "00000" and "00501" count as success and move on to onPrepareRecord; every
                // other outcome calls onFailRecord without hiding loading here.
                if (baseBean != null && (TextUtils.equals(baseBean.getResultCode(), CODE_RESPONSE_OK)
                        || TextUtils.equals(baseBean.getResultCode(), "00501"))) {
                    getProxyView().hideLoading();
                    getProxyView().onPrepareRecord();
                    PaLogger.e("待办任务推送成功");
                } else {
                    RecordTrack.endRecord("发送待办任务接口请求失败");
                    getProxyView().onFailRecord(bean);
                }
            }
        });
        sendNetworkRequest(runnable);
    }

    @Override
    public void updateRecordInfo(final PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4182, new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        getProxyView().showLoading("正在加载...");
        // The request body is kept by DrOptimizationHandler per business number; with nothing
        // stored, only the loading is hidden.
        Map params = DrOptimizationHandler.getInstance().getRequestInfoWithId(bean.getBusinessNo());
        if (null != params) {
            // Signed with generateSign and the DrManager secret key, unlike the other requests,
            // which use generateParamStr with the SDK secret key.
            String sign = PaRecoredSignUtil.generateSign(params, DrManager.getInstance().getDrAppInfo().getSecKey());
            params.put("sign", sign);
            String updateUrl;

            // Records marked "Y" for AI command results use the V1 update endpoint.
            if ("Y".equals(bean.getAiCmdResultMark())) {
                updateUrl = DrApiManager.getUpdateDrInfoUrlV1();
            } else {
                updateUrl = DrApiManager.getUpdateDrInfoUrl();
            }
            PaRecoredRunnable runnable = new PaRecoredRunnable(updateUrl, params, new PaRecoredHttpCallBack<OcftUpdateRecordInfoBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4211, new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    getProxyView().hideLoading();
                    PAFFToast.showCenter("更新双录信息失败:" + msg);
                }

                @Override
                public void onSuccess(OcftUpdateRecordInfoBean recordInfoBean) {
                    if (PatchProxy.proxy(new Object[]{recordInfoBean}, this, changeQuickRedirect, false, 4212, new Class[]{OcftUpdateRecordInfoBean.class}, void.class).isSupported) {
                        return;
                    }
                    String resultCode = recordInfoBean.getResultCode();
                    // "50405" shows the processing-failed toast and stops before any other check.
                    if (CODE_FILE_KEY_FAILED.equals(resultCode)) {
                        getProxyView().hideLoading();
                        rtcVideoToast(resultCode);
                        return;
                    }

                    // While the RTC video is processing or recording the flow stops; rtcVideoToast
                    // then shows the still-processing text only when the result code is "00000",
                    // and no toast for other codes.
                    if (recordInfoBean.getData() != null) {
                        String status = recordInfoBean.getData().getRtcVideoStatus();
                        if (RTC_VIDEO_PROCESSING.equals(status) || RTC_VIDEO_RECORDING.equals(status)) {
                            getProxyView().hideLoading();
                            rtcVideoToast(resultCode);
                            return;
                        }
                    }

                    if (CODE_HAS_LOGIN.equals(resultCode) || CODE_TOKEN_INVALID.equals(resultCode)) {
                        jumpToLoginForToken(resultCode);
                        getProxyView().hideLoading();
                    } else if (CODE_RESPONSE_OK.equals(resultCode)) {
                        // On success the stored request is dropped, and the RTC file id is saved
                        // in QualityControl, where onUploadQualityVideo later finds it and skips
                        // the local quality upload.
                        DrOptimizationHandler.getInstance().removeUpdateRequestInfo(bean.getBusinessNo());

                        if (recordInfoBean.getData() != null) {
                            QualityControl.getInstance().putRtcUrl(bean.getBusinessNo(), recordInfoBean.getData().getRtcFileId());
                        }
                        // Loading stays up and getRTCPlayUrl takes over, showing it again and
                        // hiding it when done.
                        getRTCPlayUrl(bean);
                    } else {
                        getProxyView().hideLoading();
                        String msg = recordInfoBean.getResultMsg();
                        PAFFToast.showCenter("更新双录信息失败:" + msg);
                    }
                }

                @Override
                public void onSuccessList(List list) {
                }
            });
            PaRecoredHttpManager.getInstance().execute(runnable);
        } else {
            getProxyView().hideLoading();
        }
    }

    /***
     * 获取风险提示语
     * @param recordBean
     * @param isSkyEye
     */
    @Override
    public void getRiskTips(final PaRecoredRecordListBean recordBean, final boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{recordBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4183, new Class[]{PaRecoredRecordListBean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        getProxyView().showLoading("正在加载...");
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", inputParams.getAppId());
        map.put("companyNo", recordBean.getCompanyNo());
        // The token is put even when empty, unlike the other bodies here, so it is always inside
        // the signature.
        map.put("token", inputParams.getToken());
        map.put("businessNo", recordBean.getBusinessNo());
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, inputParams.getSceKey()));
        String riskRuleUrl = DrApiManager.getRiskRuleByBusinessNo();
        PaRecoredRunnable runnable = new PaRecoredRunnable(riskRuleUrl, map, new PaRecoredHttpCallBack<PaRecordRiskTip>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4215, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                super.onFailure(code, msg);
                DrLogger.d("RECORD_BEFORE", "首录获取风险提示语异常：code:" + code + " mgs:" + msg);
                getProxyView().hideLoading();
                // A failure still calls onRiskTips with a null tip so the view can continue
                // without tips.
                getProxyView().onRiskTips(null, recordBean, isSkyEye);
            }

            @Override
            public void onSuccess(PaRecordRiskTip riskTip) {
                if (PatchProxy.proxy(new Object[]{riskTip}, this, changeQuickRedirect, false, 4214, new Class[]{PaRecordRiskTip.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccess(riskTip);
                getProxyView().hideLoading();
                getProxyView().onRiskTips(riskTip, recordBean, isSkyEye);
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    @Override
    public void getRTCPlayUrl(final PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4184, new Class[]{PaRecoredRecordListBean.class}, void.class).isSupported) {
            return;
        }
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", inputParams.getAppId());
        map.put("companyNo", bean.getCompanyNo());
        // The record's main key is sent as the fileId.
        map.put("fileId", bean.getKey());
        String s = PaRecoredSignUtil.generateParamStr(map, PaRecordedSDK.getInstance().getInputParams().getSceKey());
        map.put("sign", s);
        getProxyView().showLoading("正在加载...");
        PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.getRTCPlayUrl(), map, new PaRecoredHttpCallBack<OcftRTCPlayerBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(OcftRTCPlayerBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4219, new Class[]{OcftRTCPlayerBean.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccess(data);
                getProxyView().hideLoading();
                // Only "00000" with data opens the player on the returned RTC URL; otherwise a
                // toast shows the server message, or none when the body is null.
                if (data != null && TextUtils.equals(data.getResultCode(), "00000") && data.getData() != null) {
                    PaRecoredExoPlayerVideoActivity.startActivityParam(getContext(), data.getData().getRtcUrl());
                } else {
                    PAFFToast.showCenter("获取RTC播报地址出错：" + (data != null ? data.getResultMsg() : ""));
                }
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4217, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                super.onSuccessList(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4218, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                super.onFailure(code, msg);
                PAFFToast.showCenter("获取RTC播报地址出错：" + msg);
                getProxyView().hideLoading();
            }
        });
        sendNetworkRequest(runnable);
    }

    @Override
    public void updateRtcVideo(PaRecoredRecordListBean bean, final PopCallBack<String> callBack) {
        if (PatchProxy.proxy(new Object[]{bean, callBack}, this, changeQuickRedirect, false, 4185, new Class[]{PaRecoredRecordListBean.class, PopCallBack.class}, void.class).isSupported) {
            return;
        }
        getProxyView().showLoading("正在加载...");
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        String rtcCallbackUrl = DrApiManager.getRtcVideoUrl();
        Map<String, Object> map = new HashMap<>();
        map.put("businessNo", bean.getBusinessNo());
        map.put("appId", inputParams.getAppId());
        map.put("companyNo", bean.getCompanyNo());
        String s = PaRecoredSignUtil.generateParamStr(map, inputParams.getSceKey());
        map.put("sign", s);
        // Every outcome that calls back reports through callBack.onSuccess: a transport failure or
        // missing data gives PROCESSING, so the caller never sees an error path; onSuccessList
        // only hides loading.
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(rtcCallbackUrl, map, new PaRecoredHttpCallBack<OcftUpdateRecordInfoBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4222, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                getProxyView().hideLoading();
                DrLogger.i("TASK_LIST", "getRtcVideoStatus failed");
                callBack.onSuccess(RTC_VIDEO_PROCESSING);
            }

            @Override
            public void onSuccess(OcftUpdateRecordInfoBean updateRecordInfoBean) {
                if (PatchProxy.proxy(new Object[]{updateRecordInfoBean}, this, changeQuickRedirect, false, 4223, new Class[]{OcftUpdateRecordInfoBean.class}, void.class).isSupported) {
                    return;
                }
                getProxyView().hideLoading();
                OcftUpdateRecordInfoBean.Data updateData = updateRecordInfoBean.getData();
                if (updateData == null) {
                    DrLogger.i("TASK_LIST", "rtcVideoStatus updateData is null");
                    callBack.onSuccess(RTC_VIDEO_PROCESSING);
                } else {
                    DrLogger.i("TASK_LIST", "getRtcVideoStatus onSuccess");
                    callBack.onSuccess(updateData.getRtcVideoStatus());
                }
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4221, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                getProxyView().hideLoading();
            }
        }));

    }

    /**
     * Static; only "50405" and "00000" produce toasts, and any other code shows nothing.
     */
    public static void rtcVideoToast(String resultCode) {
        if (PatchProxy.proxy(new Object[]{resultCode}, null, changeQuickRedirect, true, 4187, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (CODE_FILE_KEY_FAILED.equals(resultCode)) {
            PAFFToast.showCenter("文件视频处理失败，请重新录制。");
        } else if (CODE_RESPONSE_OK.equals(resultCode)) {
            PAFFToast.showCenter("文件视频生成处理中，请稍后再试。");
        }
    }
}
