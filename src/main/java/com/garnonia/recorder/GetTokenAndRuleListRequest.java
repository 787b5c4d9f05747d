/*
 * Fetches the recording rule set for one record before recording starts and reports it through a
 * HomeListGetRuleListCallBack. getHomeListRuleListManager stores the callback and calls
 * requestToken. requestToken reuses the access token cached in CommonConstants, or first obtains
 * one with a client-credentials grant, retrying failures. checkDoubleRecordRuleProxy then builds a
 * signed parameter map in getRemindRuleParamsDetail and posts it to the rule URL. In the gray
 * environment no token is used and grayRuleCONTENTRULE handles the unwrapped reply instead. A
 * "13012" reply clears the cached token and restarts from requestToken, and all paths share one
 * loading dialog that is shown at each request and hidden when a result arrives.
 */
package com.garnonia.recorder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.activity.PaRecoredHomeListPresenter;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.bean.TokenBean;
import com.garnonia.recorder.callback.HomeListGetRuleListCallBack;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.PaRecoredFileUtil;
import com.garnonia.recorder.util.PaRecoredStringUtils;
import com.garnonia.recorder.util.RecordRuleParams;
import com.garnonia.sdkbuilder.R;
import com.pingan.record.RecordEndPersonCtr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * <p>Title: GetTokenAndRuleListRequest</p>
 * <p>Description:获取双录类型请求
 */

public class GetTokenAndRuleListRequest {
    /**
     * Server "ret" value that makes both rule handlers drop the cached token and go back through
     * requestToken.
     */
    public static final String TOKEN_INVALID = "13012";
    /**
     * Error code passed to onFail for transport and parse failures that carry no server code of
     * their own.
     */
    public static final String DATA_ANALY_ERROR = "01";
    private final String TAG = getClass().getName();
    /**
     * Set only by getHomeListRuleListManager, so calling requestToken or
     * checkDoubleRecordRuleProxy directly first leaves it null when a result arrives.
     */
    private HomeListGetRuleListCallBack mHomeListGetRuleListCallBack;
    /**
     * One dialog is reused across the token and rule requests, and hideLoading sets it back to
     * null so the next showLoading builds a fresh one.
     */
    private OcftDrCommonDialog mDialog;
    private Context context;
    /**
     * Counts failed token attempts across recursive requestToken calls and is reset to 0 on
     * success or when giving up.
     */
    public int mRetryTime = 0;
    /**
     * Copied into the rule parameters as operateFrom, and also passed to RecordRuleParams when the
     * map is created.
     */
    private final String operateFrom;


    public GetTokenAndRuleListRequest(Context context) {
        // Defaults operateFrom to "3", the same value getRemindRuleParamsDetail falls back to when
        // operateFrom is empty.
        this(context, "3");
    }

    public GetTokenAndRuleListRequest(Context context, String operateFrom) {
        this.context = context;
        this.operateFrom = operateFrom;
    }

    /**
     * <p>Title: getHomeListRuleListManager</p>
     * <p>Description:首页获取双录类型</p>
     *
     * @param recordListBean
     * @param callBack
     */
    public void getHomeListRuleListManager(final PaRecoredRecordListBean recordListBean, final HomeListGetRuleListCallBack callBack) {
        // The callback must be stored before any request starts, because every handler below
        // reports through this field.
        mHomeListGetRuleListCallBack = callBack;
        RecordTrack.recordEvent("获取双录规则");
        requestToken(recordListBean);
    }

    /**
     * <p>Title: requestToken</p>
     * <p>Description: 获取token</p>
     *
     * @param recordListBean
     */
    public void requestToken(final PaRecoredRecordListBean recordListBean) {
        // Gray requests carry no token, so the token step is skipped and whatever is cached,
        // possibly null, is passed along unused.
        if (CommonConstants.isGrayEnv()) {
            checkDoubleRecordRuleProxy(recordListBean, CommonConstants.getToken());
            return;
        }
        //灰度环境跳过

        if (CommonConstants.getToken() == null) {
            showLoading(context);
            // Builds a client-credentials grant form, with the client secret chosen by whether the
            // production environment is active.
            Map<String, Object> map = new HashMap<>();
            map.put("client_id", "YOUR_CLIENT_ID");
            map.put("grant_type", "client_credentials");
            if (CommonConstants.isPRDEnv()) {
                map.put("client_secret", "YOUR_PRD_CLIENT_SECRET");
            } else {
                map.put("client_secret", "YOUR_TEST_CLIENT_SECRET");
            }

            String tokenUrl = DrApiManager.getToken();

            PaRecoredRunnable mRecorderRuleListRunnable = new PaRecoredRunnable(tokenUrl, 0, map, new PaRecoredHttpCallBack<TokenBean>() {
                @Override
                public void onSuccess(TokenBean mTokenBean) {
                    super.onSuccess(mTokenBean);
                    // A token counts as received only when the bean, its data and access_token are
                    // all non-null and ret is "0". Anything else is handled as a failure and
                    // retried.
                    if (mTokenBean != null && mTokenBean.getData() != null && "0".equals(mTokenBean.getRet()) && mTokenBean.getData().getAccess_token() != null) {
                        // Caching the token lets later calls go straight to the rule request.
                        CommonConstants.setToken(mTokenBean.getData().getAccess_token());
                        checkDoubleRecordRuleProxy(recordListBean, mTokenBean.getData().getAccess_token());
                        // Reset after the rule request is dispatched, so the next failure sequence
                        // starts counting from zero again.
                        mRetryTime = 0;
                    } else {
                        //请求多次，不成功则终止本次请求
                        if (mRetryTime <= 3) {
                            mRetryTime++;
                            requestToken(recordListBean);
                        } else {
                            mRetryTime = 0;
                            hideLoading();
                            RecordTrack.endRecord("请求规则token失败");
                            if (mTokenBean != null) {
                                // The server's own msg and ret are reported when a reply was
                                // parsed, and the generic parse-error code is used when the bean
                                // is null.
                                mHomeListGetRuleListCallBack.onFail(mTokenBean.getMsg(), mTokenBean.getRet());
                            } else {
                                mHomeListGetRuleListCallBack.onFail("请求规则token失败", DATA_ANALY_ERROR);
                            }
                        }
                    }
                }


                @Override
                public void onSuccessList(List mTokenBean) {

                    super.onSuccessList(mTokenBean);
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    // Network failures share the same counter and limit as unusable replies, so a
                    // mix of both still stops after five attempts.
                    if (mRetryTime <= 3) {
                        mRetryTime++;
                        requestToken(recordListBean);
                    } else {
                        hideLoading();
                        //token请求失败,终止本次请求
                        mRetryTime = 0;
                        RecordTrack.endRecord("请求规则token失败");
                        // The HTTP failure code is turned into a string for the callback's code
                        // argument.
                        mHomeListGetRuleListCallBack.onFail(msg, code + "");
                    }
                }
            });
            PaRecoredHttpManager.getInstance().execute(mRecorderRuleListRunnable);
        } else
            checkDoubleRecordRuleProxy(recordListBean, CommonConstants.getToken());

    }

    /**
     * <p>Title: checkDoubleRecordRuleProxy</p>
     * <p>Description:网络请求获取接口</p>
     *
     * @param recordListBean
     * @param token
     */
    public void checkDoubleRecordRuleProxy(final PaRecoredRecordListBean recordListBean, String token) {
        // Starts a new operation code before the parameters are built, so the operationCode field
        // added in getRemindRuleParamsDetail belongs to this request.
        OcftLogHttpUtil.getInstance().initOperationCode();
        // A second call while the token request's dialog is still open reuses and keeps that
        // dialog rather than stacking another.
        showLoading(context);
        HashMap<String, String> neededRemindRuleParams = new HashMap<>();
        // Parameters are built and signed before the gray check, so the gray path posts the same
        // signed map.
        Map mParams = getRemindRuleParamsDetail(recordListBean);
        if (CommonConstants.isGrayEnv()) {  //灰度环境
            grayRuleCONTENTRULE(mParams, recordListBean);
            return;
        }
        // A fresh 32-character request id (a UUID with its hyphens removed) is made for each
        // attempt, including each retry after a token refresh.
        String requestId = UUID.randomUUID().toString().replace("-", "");
        StringBuilder sb = new StringBuilder();
        // The token and request id go in the query string, while the rule parameters are handed to
        // the runnable separately.
        sb.append(DrApiManager.getQueryDrRuleUrlV2())
                .append("?access_token=").append(token)
                .append("&request_id=").append(requestId)
                .append("");
        PaRecoredRunnable mRecorderRuleListRunnable = new PaRecoredRunnable(sb.toString(), mParams, new PaRecoredHttpCallBack<PaRecoredRecorderRuleRemind>() {
            @Override
            public void onFailure(int code, String msg) {
                PaLogger.e("获取双录规则失败");
                RecordTrack.endRecord("请求双录规则失败");
                // -9：响应解析失败
                if (-9 == code) {
                    try {
                        PaLogger.d("---ERROR_RESPONSE_DECODE");
                        JSONObject jsonObject = new JSONObject(msg);
                        String ret = jsonObject.getString("ret");
                        if (TOKEN_INVALID.equals(ret)) {
                            PaLogger.d("---13012");

                            // The loading dialog stays up while the token is refetched and the
                            // rule request is sent again.
                            CommonConstants.clearCurrentToken();
                            requestToken(recordListBean);
                        } else {
                            hideLoading();
                            mHomeListGetRuleListCallBack.onFail("数据解析出错", DATA_ANALY_ERROR);
                        }
                    } catch (Exception e) {
                        RecordTrack.endRecord("请求双录规则数据解析出错");
                        hideLoading();
                        mHomeListGetRuleListCallBack.onFail("数据解析出错", DATA_ANALY_ERROR);
                    }
                } else {
                    RecordTrack.endRecord("请求双录规则失败");
                    hideLoading();
                    mHomeListGetRuleListCallBack.onFail(msg, DATA_ANALY_ERROR);
                }
            }

            @Override
            public void onSuccess(PaRecoredRecorderRuleRemind ruleRemind) {
                PaLogger.e("获取双录规则成功");
                String bizNo = recordListBean.getBusinessNo();
                // The business number is taken from the record before hideLoading, once any reply
                // object arrives.
                PaRecordedSDK.getInstance().isMergeOrBq(bizNo, "");
                hideLoading();
                if (ruleRemind != null && "0".equals(ruleRemind.getRet())) {
                    PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderWay = ruleRemind.getData();
                    if (recorderWay != null) {
                        String code = recorderWay.getResultCode();
                        // These two result codes reach the caller through onFail with an empty
                        // message and the code itself, and nothing is tracked.
                        if ("10006".equals(code) || "10005".equals(code)) {
                            mHomeListGetRuleListCallBack.onFail("", code);
                            return;
                        }

                        if ("00000".equals(code)) {
                            // mobileCapacity comes back as a string and is parsed to an int before
                            // the storage check.
                            int mobileCapacity = PaRecoredStringUtils.stringParseToInt(recorderWay.getMobileCapacity());
                            // When there is not enough space, a toast is shown and the method
                            // returns with neither onSuccess nor onFail called, so the caller gets
                            // no callback.
                            if (!PaRecoredFileUtil.isExternalStorageSpaceEnough(mobileCapacity)) {
                                RecordTrack.endRecord("双录规则,磁盘空间不足");
                                PAFFToast.showCenter(context.getString(R.string.parecorded_capacity_tip));
                                return;
                            }
                            // Only result code "00000" with enough storage produces onSuccess,
                            // which receives the data object rather than the whole reply.
                            mHomeListGetRuleListCallBack.onSuccess(recorderWay);
                        } else {
                            String msg = recorderWay.getResultMsg();
                            mHomeListGetRuleListCallBack.onFail(msg, recorderWay.getResultCode());
                            RecordTrack.endRecord(msg);
                            PaLogger.d(TAG, "校验双录规则信息失败，错误码:" + recorderWay.getResultCode() + "，错误原因：" + msg);

                        }
                    }

                } else if (ruleRemind == null) {
                    RecordTrack.endRecord("请求双录规则数据解析出错");
                    mHomeListGetRuleListCallBack.onFail("数据解析出错", DATA_ANALY_ERROR);
                } else if (TOKEN_INVALID.equals(ruleRemind.getRet())) {
                    CommonConstants.clearCurrentToken();
                    requestToken(recordListBean);
                } else if (ruleRemind.getData() != null && ruleRemind.getData().getResultMsg() != null) {
                    mHomeListGetRuleListCallBack.onFail(ruleRemind.getData().getResultMsg(), ruleRemind.getData().getResultCode());
                    RecordTrack.endRecord(ruleRemind.getData().getResultMsg());
                } else if (ruleRemind.getMsg() != null) {
                    // A top-level message without data is reported with the fixed code "101".
                    mHomeListGetRuleListCallBack.onFail(ruleRemind.getMsg(), "101");
                    RecordTrack.endRecord(ruleRemind.getMsg());
                }
            }


            @Override
            public void onSuccessList(List objs) {
            }
        });
        PaRecoredHttpManager.getInstance().execute(mRecorderRuleListRunnable);
    }


    /**
     * <p>Title: getRemindRuleParamsDetail</p>
     * <p>Description: 双录规则参数详情</p>
     *
     * @param recordListBean
     * @return Map
     */
    private Map getRemindRuleParamsDetail(PaRecoredRecordListBean recordListBean) {
        PaRecordedInputParams inputParams = PaRecordedSDK.getInstance().getInputParams();
        // Every later put replaces any value RecordRuleParams already holds under the same key.
        Map<String, Object> mParams = new RecordRuleParams(operateFrom);

        String roomId = PaRecordedSDK.getInstance().getWaitJionRoomId();
        if (!TextUtils.isEmpty(roomId)) {
            mParams.put("roomId", roomId);

        }
        mParams.put("appId", inputParams.getAppId());
        mParams.put("companyNo", recordListBean.getCompanyNo());
        mParams.put("orgCode", AccountCache.getInstance().getOrgCode());
        mParams.put("businessNo", recordListBean.getBusinessNo());//双录单号

        mParams.put("empName", recordListBean.getEmpName());
        mParams.put("empNo", recordListBean.getEmpNo());
        mParams.put("channelCode", recordListBean.getChannelCode());
        mParams.put("empIdType", recordListBean.getEmpIdType());
        mParams.put("empIdNo", recordListBean.getEmpIdNo());

        mParams.put("applicationName", recordListBean.getApplicationName());
        // Always sent as "N", whatever the record holds.
        mParams.put("isNew", "N");//新续与否

        mParams.put("insBeneType", recordListBean.getInsBeneType());
        mParams.put("insSecondBeneType", recordListBean.getInsSecondBeneType());
        mParams.put("appIdType", recordListBean.getAppIdType());
        mParams.put("appIdNo", recordListBean.getAppIdNo());

        // The second-insured block is copied only for exactly "Y", and any other value, null
        // included, sends "N" without those fields.
        if ("Y".equals(recordListBean.getHasSecondInsurant())) {
            mParams.put("hasSecondInsurant", recordListBean.getHasSecondInsurant());
            mParams.put("insSecondIdType", recordListBean.getInsSecondIdType());
            mParams.put("insSecondNo", recordListBean.getInsSecondNo());
            mParams.put("insSecondName", recordListBean.getInsSecondName());
            mParams.put("insSecondGender", recordListBean.getInsSecondGender());
            mParams.put("insSecondAge", recordListBean.getInsSecondAge());
            mParams.put("insSecondTel", recordListBean.getInsSecondTel());
            mParams.put("insSecondAddress", recordListBean.getInsSecondAddress());
            mParams.put("insSecondAppRelation", recordListBean.getInsSecondAppRelation());
            mParams.put("applyAndinsSecondIsOne", recordListBean.getApplyAndinsSecondIsOne());
        } else {
            mParams.put("hasSecondInsurant", "N");
        }
        if (!TextUtils.isEmpty(recordListBean.getApplicationRevenue())) {
            mParams.put("applicationRevenue", recordListBean.getApplicationRevenue());//规则请求时非必须字段
        }
        if (!TextUtils.isEmpty(recordListBean.getMainInsurantRevenue())) {
            mParams.put("mainInsurantRevenue", recordListBean.getMainInsurantRevenue());//规则请求时非必须字段
        }
        if (!TextUtils.isEmpty(recordListBean.getOtherInsurantRevenue())) {
            mParams.put("otherInsurantRevenue", recordListBean.getOtherInsurantRevenue());//规则请求时非必须字段
        }


        // An empty value defaults to "N", and the other-insured details below are added only for
        // exactly "Y".
        if (TextUtils.isEmpty(recordListBean.getHasOtherInsurant())) {
            mParams.put("hasOtherInsurant", "N");
        } else {
            mParams.put("hasOtherInsurant", recordListBean.getHasOtherInsurant());
        }

        ///投保人、被保人、受益人非同一人时
        if ("Y".equals(recordListBean.getHasOtherInsurant())) {
            mParams.put("hasOtherInsurant", recordListBean.getHasOtherInsurant());
            mParams.put("otherInsuranIdType", recordListBean.getOtherInsuranIdType());
            mParams.put("otherInsurantNo", recordListBean.getOtherInsurantNo());
            mParams.put("otherInsurantAge", recordListBean.getOtherInsurantAge());
            mParams.put("otherInsurantGender", recordListBean.getOtherInsurantGender());
            mParams.put("otherInsurantName", recordListBean.getOtherInsurantName());
            mParams.put("otherInsurantBirthday", recordListBean.getOtherInsurantBirthday());
            mParams.put("otherInsurantIndustry", recordListBean.getOtherInsurantIndustry());
            mParams.put("otherInsurantTel", recordListBean.getOtherInsurantTel());
            mParams.put("otherInsurantAddress", recordListBean.getOtherInsurantAddress());
            mParams.put("otherToApplicationRelationShip", recordListBean.getOtherToApplicationRelationShip());
            mParams.put("otherToMainInsurantRelationShip", recordListBean.getOtherToMainInsurantRelationShip());
        }

        // Unlike the surrounding checks, this one calls equals on the getter's result directly
        // rather than through TextUtils.isEmpty.
        if (!recordListBean.getIsControlComplaintMoreThanTwo().equals("")) {
            mParams.put("isControlComplaintMoreThanTwo", recordListBean.getIsControlComplaintMoreThanTwo());//非必填
        }

        if (!TextUtils.isEmpty(recordListBean.getMainInsuranIdType())) {
            mParams.put("mainInsuranIdType", recordListBean.getMainInsuranIdType());
        }
        if (!TextUtils.isEmpty(recordListBean.getMainInsuranIdNo())) {
            mParams.put("mainInsuranIdNo", recordListBean.getMainInsuranIdNo());
        }
        if (!TextUtils.isEmpty(recordListBean.getMainInsurantName())) {
            mParams.put("mainInsurantName", recordListBean.getMainInsurantName());
        }

        ///投保人、被保人是否同一人
        mParams.put("isSameOne", recordListBean.getIsSameOne());

        if (!TextUtils.isEmpty(recordListBean.getApplicationAge())) {
            mParams.put("applicationAge", recordListBean.getApplicationAge());
        }
        //访问凭证
        if (!TextUtils.isEmpty(inputParams.getToken())) {
            mParams.put("token", inputParams.getToken());
        }
        //手机号
        if (!TextUtils.isEmpty(inputParams.getPhoneNo())) {
            mParams.put("mobileNo", inputParams.getPhoneNo());
        }
        //保险公司地址信息 (选填)
        if (!TextUtils.isEmpty(recordListBean.getDrLocation())) {
            mParams.put("drLocation", recordListBean.getDrLocation());
        }
        //上送地区代码
        if ("1".equals(recordListBean.getRecordMode()) && "1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            if (!TextUtils.isEmpty(recordListBean.getLocationCode())) {
                mParams.put("locationCode", recordListBean.getLocationCode());
            }
        }

        mParams.put("firstPremium", recordListBean.getFirstPremium());

        // The record's own ruleVersion and broadcastType are used only when applicationAge is null
        // and isGoodStart is not "Y". Otherwise the version stored under select_rule_mode is used,
        // defaulting to "1.0".
        if (recordListBean.getApplicationAge() == null && !TextUtils.equals("Y", recordListBean.getIsGoodStart())) {
            mParams.put("ruleVersion", recordListBean.getRuleVersion());
            mParams.put("broadcastType", recordListBean.getBroadcastType());
        } else {
            String selectRuleMode = PaRecordedSPUtils.getString(context, "select_rule_mode", "1.0");
            mParams.put("ruleVersion", selectRuleMode);
            String fileShowMode;
            // Below API level 21 (LOLLIPOP), version "2.0" always gets fileShowMode "1". Otherwise
            // fileShowMode comes from the stored file_show_mode value.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && "2.0".equals(mParams.get("ruleVersion"))) {// 2.0 话术切换成文件的模式进行播报
                fileShowMode = "1";
            } else {
                fileShowMode = PaRecordedSPUtils.getString(context, "file_show_mode");
            }
            mParams.put("fileShowMode", fileShowMode);

            // Example: with nothing stored the version is "1.0", so broadcastType becomes "1" and
            // fileShowMode is removed. With "2.0" stored, broadcastType is "2" and fileShowMode
            // stays.
            if ("1.0".equals(mParams.get("ruleVersion"))) {
                mParams.put("broadcastType", "1");//文件
                mParams.remove("fileShowMode");

            } else {
                mParams.put("broadcastType", "2");//话术
            }

        }
        mParams.put("insuranceChannel", recordListBean.getInsuranceChannel());

        mParams.put("appInsRelation", recordListBean.getAppInsRelation());
        // Sent here without a check, so this value, even null, replaces any applicationAge put by
        // the earlier empty check.
        mParams.put("applicationAge", recordListBean.getApplicationAge());
        mParams.put("mainInsurantAge", recordListBean.getMainInsurantAge());
        if (recordListBean.getApplicationBirthday() != null) {
            mParams.put("applicationBirthday", recordListBean.getApplicationBirthday());
        }
        if (recordListBean.getMainInsurantBirthday() != null) {
            mParams.put("mainInsurantBirthday", recordListBean.getMainInsurantBirthday());
        }

        mParams.put("isControlRecord", recordListBean.getIsControlRecord());
        mParams.put("isBaofRecord", recordListBean.getIsBaofRecord());
        mParams.put("isSelfRec", recordListBean.getIsSelfRec());
        mParams.put("applicationGender", recordListBean.getApplicationGender());
        mParams.put("batchNo", recordListBean.getBatchNo());

        // sourceChannel is "1" only when the input appId is exactly "a001", and "0" for anything
        // else, null included.
        if ("a001".equals(inputParams.getAppId())) {
            mParams.put("sourceChannel", "1");
        } else {
            mParams.put("sourceChannel", "0");
        }

        mParams.put("secondOrgName", recordListBean.getSecondOrgName());
        mParams.put("isSecondEmp", recordListBean.getIsSecondEmp());
        mParams.put("secondEmpIdType", recordListBean.getSecondEmpIdType());
        mParams.put("secondEmpIdNo", recordListBean.getSecondEmpIdNo());
        mParams.put("secondEmpName", recordListBean.getSecondEmpName());//柜员名字
        if (!TextUtils.isEmpty(recordListBean.getSecondEmpNo()))
            mParams.put("secondEmpNo", recordListBean.getSecondEmpNo());
        mParams.put("applicationAddress", recordListBean.getApplicationAddress());
        mParams.put("applicationIndustry", recordListBean.getApplicationIndustry());
        mParams.put("applicationTel", recordListBean.getApplicationTel());
        mParams.put("mainInsurantIndustry", recordListBean.getMainInsurantIndustry());
        mParams.put("mainInsurantTel", recordListBean.getMainInsurantTel());
        mParams.put("mainInsurantAddress", recordListBean.getMainInsurantAddress());
        mParams.put("cashValue", recordListBean.getCashValue());
        mParams.put("recordMode", recordListBean.getRecordMode());
        mParams.put("getRuleRole", recordListBean.getGetRuleRole());

        //传给顶层有多少人在房间
        int drNum = CommonConstants.DR_PEOPLE_NUM;
        // A people count of zero is left out rather than sent.
        if (drNum != 0) {
            mParams.put("drPeopleNum", drNum);
        }

        if (!TextUtils.isEmpty(recordListBean.getMainInsurantGender())) {
            mParams.put("mainInsurantGender", recordListBean.getMainInsurantGender());//被保人性别
        }

        //双录长传入参数
        if (!TextUtils.isEmpty(CommonConstants.DR_ROLE_LIST)) {
            mParams.put("drRoleList", CommonConstants.DR_ROLE_LIST);
        }
        //请求参数中添加操作编号的请求字段
        if (!TextUtils.isEmpty(OcftLogHttpUtil.getInstance().getOperationCode())) {
            mParams.put("operationCode", OcftLogHttpUtil.getInstance().getOperationCode());
        }

        // posType
        if (!TextUtils.isEmpty(recordListBean.getPosType()))
            mParams.put("posType", recordListBean.getPosType());

        //如果入参是空，自己填充
        mParams.put("operateFrom", TextUtils.isEmpty(operateFrom) ? "3" : operateFrom);


        //简综开关打开则请求字段传入endRole 接口方判断，fw判断可异步语音播报
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority()) && CommonConstants.RECORD_MODE_COMBINATION) {
            String execRoleCombination = RecordEndPersonCtr.getInstance().getRoleCombination();

            // 不是空 && 是简综的 && 简综人数大于 2 才传递该参数
            if (!TextUtils.isEmpty(execRoleCombination) && CommonConstants.DR_ROLE_NUM > 2) {
                mParams.put("executeRoleCombination", RecordEndPersonCtr.getInstance().getRoleCombination());
            }
        }

        // 支持多引擎，并且多引擎开关打开，才传递给fw，由fw判断是否播报中文 ，fw按关开处理
        if (CommonConstants.isSupportPolyphonic()) {
            mParams.put("polyphonicControlSwitch", "ON");
        }

        //业务请求接口,给sign赋值
        String sign = PaRecoredSignUtil.generateParamStr(mParams, inputParams.getSceKey());
        PaLogger.d("initData: sing" + sign);
        mParams.put("sign", sign);
        // With no product list, a single product is built from the record's flat fields and marked
        // both as a main product and as the first main product.
        if (recordListBean.getProductList() == null || recordListBean.getProductList().size() == 0) {
            List<ProductInfo> productInfoList = new ArrayList<>();
            ProductInfo productInfo = new ProductInfo();
            productInfo.setIsMain("Y");//主附则主
            productInfo.setIsFirstMain("Y");//是否首主
            productInfo.setPaymentNo(recordListBean.getPaymentNo());//缴费次数
            productInfo.setEachPremium(recordListBean.getEachPremium());//当期保费
            productInfo.setPaymentPeriod(recordListBean.getPaymentPeriod());//缴费期间
            productInfo.setInsurancePeriodType(recordListBean.getInsurancePeriodType());//保险期间类型
            productInfo.setInsurancePeriod(recordListBean.getInsurancePeriod());//保险期间
            productInfo.setProductType(recordListBean.getProductType());//险种类型
            productInfo.setProductName(recordListBean.getProductName());//险种名称
            if (!TextUtils.isEmpty(recordListBean.getProductCode())) {
                productInfo.setProductCode(recordListBean.getProductCode());
            }
            if (recordListBean.getIsSaleDeathInsurance() != null) {
                productInfo.setSaleDeathInsurance(recordListBean.getIsSaleDeathInsurance());
            }
            productInfoList.add(productInfo);
            mParams.put("productList", productInfoList);
        } else
            mParams.put("productList", recordListBean.getProductList());//险种信息
        mParams.put("benesInfoList", recordListBean.getBenesInfoList());


        return mParams;

    }


    /**
     * <p>Title: grayRuleCONTENTRULE</p>
     * <p>Description: 灰度环境到规则</p>
     *
     * @param neededParams
     * @param mOtherParams
     */
    public void grayRuleCONTENTRULE(Map neededParams, final PaRecoredRecordListBean mOtherParams) {
        // Posts to the same rule URL as checkDoubleRecordRuleProxy but without an access token or
        // request id, and the reply is parsed straight into the data object without the ret
        // wrapper.
        String url = DrApiManager.getQueryDrRuleUrlV2();
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, neededParams, new PaRecoredHttpCallBack<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData>() {
            @Override
            public void onFailure(int code, String msg) {
                PaLogger.e("获取双录规则失败");
                // -9：响应解析失败
                if (-9 == code) {
                    try {
                        PaLogger.d("---ERROR_RESPONSE_DECODE");
                        JSONObject jsonObject = new JSONObject(msg);
                        String ret = jsonObject.getString("ret");
                        if (TOKEN_INVALID.equals(ret)) {
                            PaLogger.d("---13012");
                            CommonConstants.clearCurrentToken();
                            // The gray request sends no token, so a refresh cannot change the answer.
                            if (CommonConstants.isGrayEnv()) {
                                hideLoading();
                                RecordTrack.endRecord("请求双录规则失败");
                                mHomeListGetRuleListCallBack.onFail(jsonObject.optString("msg"), ret);
                            } else {
                                requestToken(mOtherParams);
                            }
                        } else {
                            RecordTrack.endRecord("数据解析出错");
                            hideLoading();
                            mHomeListGetRuleListCallBack.onFail("数据解析出错", DATA_ANALY_ERROR);
                        }
                    } catch (Exception e) {
                        hideLoading();
                        RecordTrack.endRecord("数据解析出错");
                        mHomeListGetRuleListCallBack.onFail("数据解析出错", DATA_ANALY_ERROR);
                    }
                } else {
                    hideLoading();
                    mHomeListGetRuleListCallBack.onFail(msg, DATA_ANALY_ERROR);
                    RecordTrack.endRecord(msg);
                }
            }

            @Override
            public void onSuccess(PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderWay) {
                PaLogger.e("获取双录规则成功");
                // Mirrors the non-gray handler, but these two result codes send the user to login
                // through the presenter and no onFail is called.
                PaRecordedSDK.getInstance().isMergeOrBq(mOtherParams.getBusinessNo(), "");
                hideLoading();
                if (recorderWay != null) {
                    String code = recorderWay.getResultCode();
                    if ("10006".equals(code) || "10005".equals(code)) {
                        PaRecoredHomeListPresenter.jumpToLoginForToken(code);
                        RecordTrack.endRecord("登录失效");
                        return;
                    }

                    if ("00000".equals(code)) {
                        String mobileCapacity = recorderWay.getMobileCapacity();
                        // On too little space, the toast message is formatted with the parsed
                        // capacity, and as in the non-gray path no callback is made.
                        if (!PaRecoredFileUtil.isExternalStorageSpaceEnough(PaRecoredStringUtils.stringParseToInt(mobileCapacity))) {
                            RecordTrack.endRecord("手机容量不足");
                            PAFFToast.showCenter(context.getString(R.string.parecorded_capacity_tip, PaRecoredStringUtils.stringParseToInt(mobileCapacity)));

                            return;
                        }
                        mHomeListGetRuleListCallBack.onSuccess(recorderWay);
                    } else {
                        String msg = recorderWay.getResultMsg();
                        mHomeListGetRuleListCallBack.onFail(msg, recorderWay.getResultCode());
                        RecordTrack.endRecord(msg);
                        PaLogger.d(TAG, "校验双录规则信息失败，错误码:" + recorderWay.getResultCode() + "，错误原因：" + msg);
                    }

                } else {
                    // This branch runs only when recorderWay is null, and that case reaches the
                    // parse-error report below.
                    if (TOKEN_INVALID.equals(recorderWay)) {
                        CommonConstants.clearCurrentToken();
                        requestToken(mOtherParams);
                    } else if (recorderWay != null && recorderWay.getResultMsg() != null) {
                        mHomeListGetRuleListCallBack.onFail(recorderWay.getResultMsg(), recorderWay.getResultCode());
                        RecordTrack.endRecord(recorderWay.getResultMsg());
                    } else if (recorderWay == null) {
                        RecordTrack.endRecord("数据解析出错");
                        mHomeListGetRuleListCallBack.onFail("数据解析出错", DATA_ANALY_ERROR);
                    } else if (recorderWay.getResultMsg() != null) {
                        PAFFToast.showCenter(recorderWay.getResultMsg());
                        RecordTrack.endRecord(recorderWay.getResultMsg());
                    }

                }
            }

            @Override
            public void onSuccessList(List objs) {
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    // 隐藏加载框
    public void hideLoading() {
        try {
            // Dismiss errors are swallowed, and the finally block always clears the field so a
            // later showLoading creates a new dialog.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            mDialog = null;
        }
    }

    // 展示加载框
    public void showLoading(Context context) {
        // Nothing is shown for a non-Activity context or a finishing Activity. The dialog cannot
        // be cancelled, so it stays until hideLoading runs.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                if (mDialog == null) {
                    mDialog = OcftDrDialogUtil.getLoadingDialog(context, "正在加载...");
                    mDialog.setCancelable(false);
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        }
    }
}
