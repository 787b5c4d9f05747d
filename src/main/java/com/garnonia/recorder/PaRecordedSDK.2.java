package com.garnonia.recorder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.recorder.activity.PaRecordBeforePromptActivity;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.activity.PaRecordedSearchActivity;
import com.garnonia.recorder.bean.MergeOrderSignPhaseBean;
import com.garnonia.recorder.bean.OcftSignPhaseRuleBean;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.RecordRuleParams;
import com.pingan.aicertification.util.StringUtil;
import com.pingan.record.RecordEndPersonCtr;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 双录SDK入口
 */

public class PaRecordedSDK implements Serializable {
    /**
     * Every non-trivial method first offers its arguments to PatchDispatcher.proxy with its own
     * numeric id. When the result reports isSupported, the method returns at once, or returns
     * patchResult.result, and its own body does not run. Each anonymous class below declares its
     * own field for the same purpose.
     */
    public static PatchChange changeQuickRedirect;
    private Context mApplicationContext;
    private PaRecordedInputParams mInputParams;
    private SignControlInterceptor mSignControlInterceptor;

    private void getSignPhaseInfo(final Context context, final PaRecordedInputParams inputParams, final PaRecordedListener recoredListener, String sign) {
        if (PatchDispatcher.proxy(new Object[]{context, inputParams, recoredListener, sign}, this, changeQuickRedirect, false, 3748, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // appId, companyNo and sceKey come from the singleton's params, while the business fields
        // come from the inputParams argument. The two sources can differ.
        PaRecordedInputParams signParams = PaRecordedSDK.getInstance().getInputParams();

        showLoading(context);
        Map<String, Object> infoRequestMap = new HashMap<>();
        infoRequestMap.put("appId", signParams.getAppId());
        infoRequestMap.put("companyNo", signParams.getCompanyNo());
        infoRequestMap.put("businessNo", inputParams.getBusinessNo());
        infoRequestMap.put("orgCode", inputParams.getOrgCode());
        infoRequestMap.put("empNo", inputParams.getEmpNo());
        // drType is sent as "2" for POS types and "1" for everything else, never the raw value.
        if (CommonConstants.isPosType(inputParams.getDrType())) {
            infoRequestMap.put("drType", "2");
        } else {
            infoRequestMap.put("drType", "1");
        }
        infoRequestMap.put("channelCode", inputParams.getChannelCode());

        infoRequestMap.put("insuranceChannel", inputParams.getThrowChannel());

        if (!TextUtils.isEmpty(inputParams.getIsControlRecord())) {
            infoRequestMap.put("isControlRecord", inputParams.getIsControlRecord());
        }
        if (!TextUtils.isEmpty(inputParams.getIsBaofRecord())) {
            infoRequestMap.put("isBaofRecord", inputParams.getIsBaofRecord());
        }
        if (!TextUtils.isEmpty(inputParams.getIsSelfRec())) {
            infoRequestMap.put("isSelfRec", inputParams.getIsSelfRec());
        }
        infoRequestMap.put("applicantAge", inputParams.getApplicationAge());
        infoRequestMap.put("recordMode", inputParams.getRecordMode());
        // The signature covers only the entries already in the map, so every field the server must
        // verify has to be put above this line. The "sign" entry itself is added after it is
        // computed, so it is never part of its own input.
        String signValue3 = PaRecoredSignUtil.generateParamStr(infoRequestMap, signParams.getSceKey());

        infoRequestMap.put("sign", signValue3);

        PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.getSignPhaseInfo(),
                infoRequestMap,
                new PaRecoredHttpCallBack() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void onSuccessList(List successList) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (PatchDispatcher.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3802, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Any result that is not an OcftSignPhaseRuleBean throws
                        // ClassCastException here.
                        onSuccess((OcftSignPhaseRuleBean) result);
                    }

                    public void onSuccess(final OcftSignPhaseRuleBean bean) {
                        if (PatchDispatcher.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3801, new Class[]{OcftSignPhaseRuleBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Loading is hidden before branching, so every outcome of a delivered
                        // response dismisses it.
                        hideLoading();
                        // Only "00000" counts as success. getData() is dereferenced without a null
                        // check on that path.
                        if ("00000".equals(bean.getResultCode())) {
                            final String signPhase = bean.getData().getSignPhase();
                            // The phase is stored in a static field before branching, so it is set
                            // even when the interceptor later stops the flow.
                            CommonConstants.SignPhase = signPhase;
                            // Phases "4" and "5" skip the interceptor and go straight to the rule
                            // check. All other phases go through the interceptor when one is set.
                            if ("4".equals(signPhase) || "5".equals(signPhase)) {
                                manageCheckDoubleRecordRuleProxy(context, inputParams, recoredListener);
                            } else {
                                if (null != mSignControlInterceptor) {
                                    //检查控制页前是否有其他需要检测的流程
                                    SignControlLogic signControlLogic = new SignControlLogic() {
                                        public static PatchChange changeQuickRedirect;

                                        @Override
                                        public void execute() {
                                            if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3803, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            manageCheckDoubleRecordRuleProxy(context, inputParams, recoredListener);
                                        }
                                    };
                                    // The flow resumes only if the interceptor calls execute(). If
                                    // it never does, the rule check is not reached from this path.
                                    mSignControlInterceptor.onSignControl(signPhase, signControlLogic);
                                } else {
                                    manageCheckDoubleRecordRuleProxy(context, inputParams, recoredListener);
                                }
                            }
                        } else {
                            // This path shows the server message and ends tracking, but
                            // recoredListener is not called. That differs from onFailure, which
                            // reports 102.
                            RecordTrack.endRecord("获取签名阶段信息错误");
                            PAFFToast.showCenter(bean.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        if (PatchDispatcher.proxy(new Object[]{new Integer(statusCode), msg}, this, changeQuickRedirect, false, 3800, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        recoredListener.verifyListener(false, 102);
                        RecordTrack.endRecord("获取签名阶段信息错误");
                        // Here the listener is notified before loading is hidden.
                        hideLoading();
                    }
                });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    /**
     * 获取规则参数
     *
     * @param inputParams 入参数信息
     * @return 规则参数
     */
    private Map getRemindRuleParamsDetail(PaRecordedInputParams inputParams) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{inputParams}, this, changeQuickRedirect, false, 3741, new Class[]{PaRecordedInputParams.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        // RecordRuleParams is itself the request map, constructed from operateFrom, so it may
        // already hold entries before these puts.
        Map<String, Object> infoRequestMap = new RecordRuleParams(inputParams.getOperateFrom());
        String waitJionRoomId = getWaitJionRoomId();
        if (!TextUtils.isEmpty(waitJionRoomId)) {
            infoRequestMap.put("roomId", waitJionRoomId);
        }
        // A null or empty product list is replaced by one main product built from the flat input
        // fields. This writes back into inputParams, so later calls see this list, and the size
        // check below never sees zero.
        if (inputParams.getProductList() == null || inputParams.getProductList().size() == 0) {
            List<ProductInfo> productList = new ArrayList<>();
            ProductInfo productInfo = new ProductInfo();
            productInfo.setIsMain("Y");
            productInfo.setIsFirstMain("Y");
            productInfo.setPaymentNo(inputParams.getPaymentNo());
            productInfo.setEachPremium(inputParams.getEachPremium());
            productInfo.setPaymentPeriod(inputParams.getPaymentPeriod());
            productInfo.setInsurancePeriodType(inputParams.getInsurancePeriodType());
            productInfo.setInsurancePeriod(inputParams.getInsurancePeriod());
            productInfo.setProductType(inputParams.getProductType());
            productInfo.setProductName(inputParams.getProductName());
            if (!TextUtils.isEmpty(inputParams.getProductCode())) {
                productInfo.setProductCode(inputParams.getProductCode());
            }
            if (null != inputParams.getIsSaleDeathInsurance()) {
                productInfo.setSaleDeathInsurance(inputParams.getIsSaleDeathInsurance());
            }
            productList.add(productInfo);
            inputParams.setProductList(productList);
        }
        if (!TextUtils.isEmpty(inputParams.getApplicationRevenue())) {
            infoRequestMap.put("applicationRevenue", inputParams.getApplicationRevenue());
        }
        if (!TextUtils.isEmpty(inputParams.getMainInsurantRevenue())) {
            infoRequestMap.put("mainInsurantRevenue", inputParams.getMainInsurantRevenue());
        }
        if (!TextUtils.isEmpty(inputParams.getOtherInsurantRevenue())) {
            infoRequestMap.put("otherInsurantRevenue", inputParams.getOtherInsurantRevenue());
        }
        // Any value other than exactly "Y", including null, sends "N" and leaves out all
        // second-insured fields.
        if ("Y".equals(inputParams.getHasSecondInsurant())) {
            //第二被保人
            infoRequestMap.put("hasSecondInsurant", inputParams.getHasSecondInsurant());
            infoRequestMap.put("insSecondIdType", inputParams.getInsSecondIdType());
            infoRequestMap.put("insSecondNo", inputParams.getInsSecondNo());
            infoRequestMap.put("insSecondName", inputParams.getInsSecondName());
            infoRequestMap.put("insSecondGender", inputParams.getInsSecondGender());
            infoRequestMap.put("insSecondAge", inputParams.getInsSecondAge());
            infoRequestMap.put("insSecondTel", inputParams.getInsSecondTel());
            infoRequestMap.put("insSecondAddress", inputParams.getInsSecondAddress());
            infoRequestMap.put("insSecondAppRelation", inputParams.getInsSecondAppRelation());
            infoRequestMap.put("applyAndinsSecondIsOne", inputParams.getApplyAndinsSecondIsOne());
        } else {
            infoRequestMap.put("hasSecondInsurant", "N");
        }
        // hasOtherInsurant defaults to "N" when empty. The block below re-puts the same "Y" value
        // and adds the other-insured fields.
        if (TextUtils.isEmpty(inputParams.getHasOtherInsurant())) {
            infoRequestMap.put("hasOtherInsurant", "N");
        } else {
            infoRequestMap.put("hasOtherInsurant", inputParams.getHasOtherInsurant());
        }
        if ("Y".equals(inputParams.getHasOtherInsurant())) {
            //是否有其他被保险人
            infoRequestMap.put("hasOtherInsurant", inputParams.getHasOtherInsurant());
            infoRequestMap.put("otherInsuranIdType", inputParams.getOtherInsuranIdType());
            infoRequestMap.put("otherInsurantNo", inputParams.getOtherInsurantNo());
            infoRequestMap.put("otherInsurantAge", inputParams.getOtherInsurantAge());
            infoRequestMap.put("otherInsurantGender", inputParams.getOtherInsurantGender());
            infoRequestMap.put("otherInsurantName", inputParams.getOtherInsurantName());
            infoRequestMap.put("otherInsurantBirthday", inputParams.getOtherInsurantBirthday());
            infoRequestMap.put("otherInsurantIndustry", inputParams.getOtherInsurantIndustry());
            infoRequestMap.put("otherInsurantTel", inputParams.getOtherInsurantTel());
            infoRequestMap.put("otherInsurantAddress", inputParams.getOtherInsurantAddress());
            infoRequestMap.put("otherToApplicationRelationShip", inputParams.getOtherToApplicationRelationShip());
            infoRequestMap.put("otherToMainInsurantRelationShip", inputParams.getOtherToMainInsurantRelationShip());
        }
        // Unlike the neighbouring checks, this calls equals directly, so the value must be
        // non-null. An empty string omits the key.
        if (!inputParams.getisControlComplaintMoreThanTwo().equals("")) {
            infoRequestMap.put("isControlComplaintMoreThanTwo", inputParams.getisControlComplaintMoreThanTwo());
        }
        infoRequestMap.put("appId", inputParams.getAppId());
        infoRequestMap.put("companyNo", inputParams.getCompanyNo());
        infoRequestMap.put("orgCode", inputParams.getOrgCode());
        infoRequestMap.put("businessNo", inputParams.getBusinessNo());
        infoRequestMap.put("empName", inputParams.getEmpName());
        infoRequestMap.put("empNo", inputParams.getEmpNo());
        infoRequestMap.put("empIdType", inputParams.getEmpIdType());
        infoRequestMap.put("empIdNo", inputParams.getEmpIdNo());
        infoRequestMap.put("applicationName", inputParams.getApplicationName());
        infoRequestMap.put("appIdType", inputParams.getApplicationIdType());
        infoRequestMap.put("appIdNo", inputParams.getApplicationIdCardNo());
        if (!TextUtils.isEmpty(inputParams.getMainInsuranType())) {
            infoRequestMap.put("mainInsuranIdType", inputParams.getMainInsuranType());
        }
        if (!TextUtils.isEmpty(inputParams.getMainInsuranNo())) {
            infoRequestMap.put("mainInsuranIdNo", inputParams.getMainInsuranNo());
        }
        infoRequestMap.put("channelCode", inputParams.getChannelCode());
        // When GET_ALL_LOCATION_BEFORE_GET_RULE is "1" and recordMode is not "1", isNew is forced
        // to "N". Otherwise only an explicit "N" gives "N", and null or any other value gives "Y".
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && !"1".equals(inputParams.getRecordMode())) {
            infoRequestMap.put("isNew", "N");
        } else {
            if ("N".equals(inputParams.getIsNew())) {
                infoRequestMap.put("isNew", "N");
            } else {
                infoRequestMap.put("isNew", "Y");
            }
        }
        infoRequestMap.put("isSameOne", inputParams.getIsSameOne());
        if (!TextUtils.isEmpty(inputParams.getLocal())) {
            infoRequestMap.put("drLocation", inputParams.getLocal());
        }
        // locationCode is sent only in record mode "1" with the location-first switch on. This is
        // the inverse of the case that forces isNew to "N".
        if ("1".equals(inputParams.getRecordMode()) && "1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && !TextUtils.isEmpty(inputParams.getLocationCode())) {
            infoRequestMap.put("locationCode", inputParams.getLocationCode());
        }
        infoRequestMap.put("firstPremium", inputParams.getFirstPremium());

        infoRequestMap.put("insuranceChannel", inputParams.getThrowChannel());
        infoRequestMap.put("appInsRelation", inputParams.getInsureRelative());
        infoRequestMap.put("applicationAge", inputParams.getApplicationAge());
        infoRequestMap.put("mainInsurantAge", inputParams.getMainInsurantAge());
        if (inputParams.getInsureBirthDay() != null) {
            infoRequestMap.put("applicationBirthday", inputParams.getInsureBirthDay());
        }
        if (inputParams.getInsurerBirthDay() != null) {
            infoRequestMap.put("mainInsurantBirthday", inputParams.getInsurerBirthDay());
        }
        infoRequestMap.put("isControlRecord", inputParams.getIsControlRecord());
        infoRequestMap.put("isBaofRecord", inputParams.getIsBaofRecord());
        infoRequestMap.put("isSelfRec", inputParams.getIsSelfRec());
        // A null applicationAge without good start "Y" pins the rule to 1.0 with broadcast type 1
        // and ignores the stored "select_rule_mode". In that case no fileShowMode is sent.
        if (inputParams.getApplicationAge() == null && !TextUtils.equals("Y", inputParams.getIsGoodStart())) {
            infoRequestMap.put("ruleVersion", "1.0");
            infoRequestMap.put("broadcastType", "1");
        } else {
            infoRequestMap.put("ruleVersion", PaRecordedSPUtils.getString(mApplicationContext, "select_rule_mode", "1.0"));
            // 系统版本低于 Android 5.0 且使用2.0规则时，fileShowMode 固定为1
            if (Build.VERSION.SDK_INT < 21 && "2.0".equals(infoRequestMap.get("ruleVersion"))) {
                infoRequestMap.put("fileShowMode", "1");
            } else {
                infoRequestMap.put("fileShowMode", PaRecordedSPUtils.getString(mApplicationContext, "file_show_mode"));
            }
            // For rule 1.0 the fileShowMode set just above is removed again, so it survives only
            // for other versions.
            if ("1.0".equals(infoRequestMap.get("ruleVersion"))) {
                //双录前播报模板类型1 默认传1
                infoRequestMap.put("broadcastType", "1");
                infoRequestMap.remove("fileShowMode");
            } else {
                //2 是投保单内容播报
                infoRequestMap.put("broadcastType", "2");
            }
        }
        infoRequestMap.put("applicationGender", inputParams.getApplicatioGender());
        // sourceChannel is "1" only for appId "a001", and "0" for any other or null appId.
        if ("a001".equals(inputParams.getAppId())) {
            infoRequestMap.put("sourceChannel", "1");
        } else {
            infoRequestMap.put("sourceChannel", "0");
        }
        infoRequestMap.put("secondOrgName", inputParams.getSecondOrgName());
        infoRequestMap.put("isSecondEmp", inputParams.getIsSecondEmp());
        infoRequestMap.put("secondEmpIdType", inputParams.getSecondEmpIdType());
        infoRequestMap.put("secondEmpIdNo", inputParams.getSecondEmpIdNo());
        infoRequestMap.put("secondEmpName", inputParams.getSecondEmpName());
        if (!TextUtils.isEmpty(inputParams.getSecondEmpNo())) {
            infoRequestMap.put("secondEmpNo", inputParams.getSecondEmpNo());
        }
        infoRequestMap.put("insBeneType", inputParams.getInsBeneType());
        infoRequestMap.put("insSecondBeneType", inputParams.getInsSecondBeneType());
        infoRequestMap.put("applicationAddress", inputParams.getApplicationAddress());
        infoRequestMap.put("applicationIndustry", inputParams.getApplicationIndustry());
        infoRequestMap.put("applicationTel", inputParams.getApplicationTel());
        infoRequestMap.put("mainInsurantIndustry", inputParams.getMainInsurantIndustry());
        infoRequestMap.put("mainInsurantTel", inputParams.getMainInsurantTel());
        infoRequestMap.put("mainInsurantAddress", inputParams.getMainInsurantAddress());
        infoRequestMap.put("cashValue", inputParams.getCashValue());
        infoRequestMap.put("barCode", inputParams.getBarCode());
        infoRequestMap.put("recordMode", inputParams.getRecordMode());
        infoRequestMap.put("getRuleRole", inputParams.getGetRuleRole());
        int drPeopleNum = CommonConstants.DR_PEOPLE_NUM;
        // Zero means the count is not set, so the key is left out rather than sent as 0.
        if (drPeopleNum != 0) {
            infoRequestMap.put("drPeopleNum", drPeopleNum);
        }
        if (!TextUtils.isEmpty(inputParams.getMainInsurantGender())) {
            infoRequestMap.put("mainInsurantGender", inputParams.getMainInsurantGender());
        }
        if (!TextUtils.isEmpty(CommonConstants.DR_ROLE_LIST)) {
            infoRequestMap.put("drRoleList", CommonConstants.DR_ROLE_LIST);
        }
        if (!TextUtils.isEmpty(OcftLogHttpUtil.getInstance().getOperationCode())) {
            infoRequestMap.put("operationCode", OcftLogHttpUtil.getInstance().getOperationCode());
        }
        if (!StringUtil.isNullOrEmpty(inputParams.getPosType())) {
            infoRequestMap.put("posType", inputParams.getPosType());
        }
        if (!StringUtil.isNullOrEmpty(inputParams.getOperateFrom())) {
            infoRequestMap.put("operateFrom", inputParams.getOperateFrom());
        }
        //多音字开关
        if (CommonConstants.isSupportPolyphonic()){
            infoRequestMap.put("polyphonicControlSwitch","ON");
        }

        /*新远程双录权限、组合录制模式且角色数大于2时，上传角色组合*/
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority()) && CommonConstants.RECORD_MODE_COMBINATION
                && CommonConstants.DR_ROLE_NUM > 2) {
            String combination = RecordEndPersonCtr.getInstance().getRoleCombination();
            if (!TextUtils.isEmpty(combination)) {
                infoRequestMap.put("executeRoleCombination", combination);
            }
        }

        setRequestMustParams(infoRequestMap);
        // Signing uses the sceKey of mInputParams, not of the inputParams argument.
        // setRequestMustParams runs just before it so that those entries are included in the
        // values passed to generateParamStr.
        String signValue3 = PaRecoredSignUtil.generateParamStr(infoRequestMap, mInputParams.getSceKey());
        PaLogger.d("initData: sing" + signValue3);
        infoRequestMap.put("sign", signValue3);
        /*productList 中只给一个主险标记 isFirstMain = Y*/
        if (inputParams.getProductList().size() != 1) {
            boolean flag = true;
            //优先取第一个非死亡险主险
            for (ProductInfo item : inputParams.getProductList()) {
                if ("Y".equals(item.getIsMain()) && !"03".equals(item.getProductType())) {
                    item.setIsFirstMain("Y");
                    flag = false;
                    break;
                }
            }
            //没有则取第一个主险（包括死亡险）
            if (flag) {
                for (ProductInfo item : inputParams.getProductList()) {
                    if ("Y".equals(item.getIsMain())) {
                        item.setIsFirstMain("Y");
                        break;
                    }
                }
            }
        } else {
            // With exactly one product it is marked as first main even when its isMain is not "Y".
            // This covers the product synthesized above, which is already "Y".
            inputParams.getProductList().get(0).setIsFirstMain("Y");
        }
        infoRequestMap.put("productList", inputParams.getProductList());
        infoRequestMap.put("clauseList", inputParams.getClauseList());
        infoRequestMap.put("benesInfoList", inputParams.getBenesInfoList());
        return infoRequestMap;
    }

    /**
     * Reduced variant: isNew is always "Y", there is no product-list synthesis or isFirstMain
     * marking, and productList is sent as given, possibly null. As in the detailed variant,
     * productList is added after signing.
     */
    private Map getRemindRuleParamsV1(PaRecordedInputParams inputParams) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{inputParams}, this, changeQuickRedirect, false, 3742, new Class[]{PaRecordedInputParams.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        Map<String, Object> infoRequestMap;
        infoRequestMap = new HashMap<>();

        infoRequestMap.put("appId", inputParams.getAppId());
        infoRequestMap.put("companyNo", inputParams.getCompanyNo());
        infoRequestMap.put("orgCode", inputParams.getOrgCode());
        infoRequestMap.put("businessNo", inputParams.getBusinessNo());
        infoRequestMap.put("empName", inputParams.getEmpName());
        infoRequestMap.put("empNo", inputParams.getEmpNo());
        infoRequestMap.put("empIdType", inputParams.getEmpIdType());
        infoRequestMap.put("empIdNo", inputParams.getEmpIdNo());
        infoRequestMap.put("applicationName", inputParams.getApplicationName());
        infoRequestMap.put("appIdType", inputParams.getApplicationIdType());
        infoRequestMap.put("appIdNo", inputParams.getApplicationIdCardNo());
        infoRequestMap.put("mainInsuranIdType", inputParams.getMainInsuranType());
        infoRequestMap.put("mainInsuranIdNo", inputParams.getMainInsuranNo());
        infoRequestMap.put("isNew", "Y");
        infoRequestMap.put("isSameOne", inputParams.getIsSameOne());
        if (!TextUtils.isEmpty(inputParams.getLocal())) {
            infoRequestMap.put("drLocation", inputParams.getLocal());
        }
        setRequestMustParams(infoRequestMap);
        String signValue3 = PaRecoredSignUtil.generateParamStr(infoRequestMap, mInputParams.getSceKey());
        PaLogger.d("initData: sing" + signValue3);
        infoRequestMap.put("sign", signValue3);
        infoRequestMap.put("productList", inputParams.getProductList());
        return infoRequestMap;
    }

    @NotNull
    private PaRecoredRecordListBean initParams(PaRecordedInputParams inputParams) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{inputParams}, this, changeQuickRedirect, false, 3747, new Class[]{PaRecordedInputParams.class}, PaRecoredRecordListBean.class);
        if (patchResult.isSupported) {
            return (PaRecoredRecordListBean) patchResult.result;
        }
        PaRecoredRecordListBean recordListBean = new PaRecoredRecordListBean();
        recordListBean.setEmpIdNo(inputParams.getEmpIdNo());
        recordListBean.setAppIdNo(inputParams.getApplicationIdCardNo());
        recordListBean.setMainInsuranIdNo(inputParams.getMainInsuranNo());
        recordListBean.setInsSecondNo(inputParams.getInsSecondNo());
        recordListBean.setBusinessNo(inputParams.getBusinessNo());
        recordListBean.setRecordMode(inputParams.getRecordMode());
        recordListBean.setOrgCode(inputParams.getOrgCode());
        recordListBean.setIsBaofRecord(inputParams.getIsBaofRecord());
        recordListBean.setIsControlRecord(inputParams.getIsControlRecord());
        recordListBean.setApplicationAge(inputParams.getApplicationAge());
        recordListBean.setIsSelfRec(inputParams.getIsSelfRec());
        recordListBean.setChannelCode(inputParams.getChannelCode());
        recordListBean.setInsuranceChannel(inputParams.getThrowChannel());
        recordListBean.setNewTask(true);
        return recordListBean;
    }

    /**
     * dealType below 1 means no prompt page. From the home or search screen that is reported as
     * verified with 1001; elsewhere it goes straight to the rule check. Values of 1 and above open
     * the pre-record prompt.
     */
    private void jumpSignControlPage(final Context context, final PaRecordedListener recordListener, List<MergeOrderSignPhaseBean.SignPhaseInfo.SignItem> signPhaseInfoList, int dealType) {
        if (PatchDispatcher.proxy(new Object[]{context, recordListener, signPhaseInfoList, new Integer(dealType)}, this, changeQuickRedirect, false, 3787, new Class[]{Context.class, PaRecordedListener.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (dealType < 1) {
            if (context != null && (context instanceof PaRecordedHomeActivity || context instanceof PaRecordedSearchActivity)) {
                recordListener.verifyListener(true, 1001);
            } else {
                manageCheckDoubleRecordRuleProxy(context, getInputParams(), recordListener);
            }
        } else if (dealType >= 1) {
            // The two PaRecordBeforePromptActivity branches cast context to Activity, so a caller
            // outside the home screen must pass an Activity there.
            if (context != null && context instanceof PaRecordedHomeActivity) {
                openPaRecordBeforePrompt(recordListener, context, signPhaseInfoList);
            } else if (context instanceof PaRecordedSearchActivity) {
                //代办管控 新流程需要特殊处理下
                PaRecordBeforePromptActivity.startActivityCombination((Activity) context, getInputParams().getEmpNo(), signPhaseInfoList, new SignControlLogicNewFlow() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void execute(Context context) {
                        if (PatchDispatcher.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3856, new Class[]{Context.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ((Activity) context).finish();
                        recordListener.verifyListener(true, 1001);
                    }
                });
            } else {
                PaRecordBeforePromptActivity.startActivityCombination((Activity) context, getInputParams().getEmpNo(), signPhaseInfoList, new SignControlLogicNewFlow() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void execute(Context context1) {
                        if (PatchDispatcher.proxy(new Object[]{context1}, this, changeQuickRedirect, false, 3857, new Class[]{Context.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The rule check uses the Context handed to execute, not the one that
                        // opened the prompt.
                        manageCheckDoubleRecordRuleProxy(context1, getInputParams(), recordListener);
                    }
                });
            }

        }

    }

    /**
     * Passed to the sign-control interceptor. Calling execute() continues into the double-record
     * rule check.
     */
    public interface SignControlLogic {
        void execute();

    }

    /**
     * Variant used by the combined prompt page. execute receives the Context to continue from.
     */
    public interface SignControlLogicNewFlow {
        void execute(Context context);

    }

}
