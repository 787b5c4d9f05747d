/*
 * Builds the recorded-session input bean from a RecordInfoParam. getInputParams copies most fields
 * straight across and sends the rest through small helpers. Every id type is converted through
 * MultipleEmuInfoListManager. Beneficiary and product lists are rewritten in place, and clauses
 * are copied into new ClauseBean objects stamped with the business number. Applicant revenue loses
 * an all-zero fraction, and the payment-period rule reads a string resource through
 * AppUtil.mContext, so that rule applies only once the context is set.
 */
package com.pingan.insurance.sdk.utils;

import android.text.TextUtils;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.recorder.bean.BeneficiaryDetail;
import com.garnonia.recorder.bean.ClauseBean;
import com.garnonia.recorder.bean.ClauseInfo;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.bean.RecordInfoParam;
import com.garnonia.recorder.manager.MultipleEmuInfoListManager;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InputParamsUtil {
    /**
     * Returns "0" instead of the given period when feeRateValue equals the ul_sdk_fee_rate_value1
     * resource string. With no context, a null feeRateValue or any other value, the period passes
     * through unchanged.
     */
    private static String getFeePeriod(String feeRateValue, String paymentPeriod) {
        if (AppUtil.mContext != null && AppUtil.mContext.getResources().getString(R.string.ul_sdk_fee_rate_value1)
                .equals(feeRateValue)) {
            return "0";
        }

        return paymentPeriod;
    }

    /**
     * Fills a fresh bean on every call, but the beneficiary and product lists inside it are the
     * caller's own lists, modified in place; only clauses are new objects. businessNo feeds
     * drType, the top-level business number and every clause, type is stored as local, and
     * insuranceNames overrides product type names.
     */
    public static PaRecordedInputParams getInputParams(RecordInfoParam param, String businessNo, String type,
                                                       Map<String, String> insuranceNames, String token) {
        PaRecordedInputParams recordedInputParams = new PaRecordedInputParams();
        recordedInputParams.setAppId(ULInsuranceHelper.APP_ID);
        recordedInputParams.setApplicatioGender(param.getApplicatioGender());
        recordedInputParams.setApplicationAddress(param.getApplicationAddress());
        recordedInputParams.setApplicationAge(param.getApplicationAge());
        recordedInputParams.setApplicationIdCardNo(param.getAppIdNo());
        recordedInputParams.setApplicationIdType(handleIdType(param.getAppIdType()));
        recordedInputParams.setApplicationIndustry(param.getApplicationIndustry());
        recordedInputParams.setApplicationName(param.getApplicationName());
        // drType is "1" when ULInsuranceHelper.startWithChar rejects the business number and "2"
        // otherwise; applicant revenue is copied only in the "1" case, so for "2" it keeps the
        // bean's default.
        if (!ULInsuranceHelper.startWithChar(businessNo)) {
            recordedInputParams.setDrType("1");
            recordedInputParams.setApplicationRevenue(handleApplicationRevenue(param.getApplicationRevenue()));
        } else {
            recordedInputParams.setDrType("2");
        }
        recordedInputParams.setApplicationTel(param.getApplicationTel());
        recordedInputParams.setApplyAndinsSecondIsOne(param.getApplyAndinsSecondIsOne());
        recordedInputParams.setApplyTime(param.getApplyDate());
        recordedInputParams.setBarCode(param.getBarCode());
        recordedInputParams.setBenesInfoList(handleBenesInfoList(param.getBenesInfoList()));
        recordedInputParams.setBusinessNo(businessNo);
        recordedInputParams.setCashValue(param.getCashValue());
        recordedInputParams.setChannelCode(param.getChannelCode());
        recordedInputParams.setClauseList(handleClauseList(param.getClauseList(), businessNo));
        recordedInputParams.setCompanyNo(param.getCompanyNo());
        recordedInputParams.setEmpIdNo(param.getEmpIdNo());
        recordedInputParams.setEmpIdType(handleIdType(param.getEmpIdType()));
        recordedInputParams.setEmpName(param.getEmpName());
        recordedInputParams.setEmpNo(param.getEmpNo());
        recordedInputParams.setFirstPremium(param.getFirstPremium());
        // Fixed marker set whatever the input, as is operateFrom below.
        recordedInputParams.setGetRuleRole("1");
        recordedInputParams.setHasOtherInsurant(param.getHasOtherInsurant());
        recordedInputParams.setHasSecondInsurant(param.getHasSecondInsurant());
        recordedInputParams.setInsBeneType(param.getInsBeneType());
        recordedInputParams.setInsSecondAddress(param.getInsSecondAddress());
        recordedInputParams.setInsSecondAge(param.getInsSecondAge());
        recordedInputParams.setInsSecondAppRelation(param.getInsSecondAppRelation());
        recordedInputParams.setInsSecondBeneType(param.getInsSecondBeneType());
        recordedInputParams.setInsSecondGender(param.getInsSecondGender());
        recordedInputParams.setInsSecondIdType(handleIdType(param.getInsSecondIdType()));
        recordedInputParams.setInsSecondName(param.getInsSecondName());
        recordedInputParams.setInsSecondNo(param.getInsSecondNo());
        recordedInputParams.setInsSecondTel(param.getInsSecondTel());
        recordedInputParams.setInsureBirthDay(param.getApplicationBirthday());
        recordedInputParams.setInsurerBirthDay(param.getMainInsurantBirthday());
        recordedInputParams.setInsureRelative(param.getAppInsRelation());
        recordedInputParams.setIsBaofRecord(param.getIsBaofRecord());
        // Only non-empty values are copied here and for the phone below, so a null or empty source
        // leaves the bean's default in place instead of overwriting it.
        String isControlComplaintMoreThanTwo = param.getIsControlComplaintMoreThanTwo();
        if (!TextUtils.isEmpty(isControlComplaintMoreThanTwo)) {
            recordedInputParams.setIsControlComplaintMoreThanTwo(isControlComplaintMoreThanTwo);
        }
        recordedInputParams.setIsControlRecord(param.getIsControlRecord());
        recordedInputParams.setIsSameOne(param.getIsSamePerson());
        recordedInputParams.setIsSecondEmp(param.getIsSecondEmp());
        recordedInputParams.setIsSelfRec(param.getIsSelfRec());
        recordedInputParams.setLocal(type);
        recordedInputParams.setMainInsuranName(param.getMainInsurantName());
        recordedInputParams.setMainInsuranNo(param.getMainInsurantNo());
        recordedInputParams.setMainInsuranType(handleIdType(param.getMainInsuranIdType()));
        recordedInputParams.setMainInsurantAddress(param.getMainInsurantAddress());
        recordedInputParams.setMainInsurantAge(param.getMainInsurantAge());
        recordedInputParams.setMainInsurantGender(param.getMainInsurantGender());
        recordedInputParams.setMainInsurantIndustry(param.getMainInsurantIndustry());
        recordedInputParams.setMainInsurantRevenue(param.getMainInsurantRevenue());
        recordedInputParams.setMainInsurantTel(param.getMainInsurantTel());
        recordedInputParams.setOperateFrom("1");
        recordedInputParams.setOrgCode(param.getOrgCode());
        recordedInputParams.setOtherInsuranIdType(handleIdType(param.getOtherInsuranIdType()));
        recordedInputParams.setOtherInsurantAddress(param.getOtherInsurantAddress());
        recordedInputParams.setOtherInsurantAge(param.getOtherInsurantAge());
        recordedInputParams.setOtherInsurantBirthday(param.getOtherInsurantBirthday());
        recordedInputParams.setOtherInsurantGender(param.getOtherInsurantGender());
        recordedInputParams.setOtherInsurantIndustry(param.getOtherInsurantIndustry());
        recordedInputParams.setOtherInsurantName(param.getOtherInsurantName());
        recordedInputParams.setOtherInsurantNo(param.getOtherInsurantNo());
        recordedInputParams.setOtherInsurantRevenue(param.getOtherInsurantRevenue());
        recordedInputParams.setOtherInsurantTel(param.getOtherInsurantTel());
        recordedInputParams.setOtherToApplicationRelationShip(param.getOtherToApplicationRelationShip());
        recordedInputParams.setOtherToMainInsurantRelationShip(param.getOtherToMainInsurantRelationShip());

        String mobile = param.getPhone();
        if (!TextUtils.isEmpty(mobile)) {
            recordedInputParams.setPhoneNo(mobile);
        }

        recordedInputParams.setPosType(param.getPosType());
        recordedInputParams.setProductList(handleProductList(param.getProductList(), insuranceNames));
        recordedInputParams.setSceKey(ULInsuranceHelper.SEC_KEY);
        recordedInputParams.setSecondEmpNo(param.getSecondEmpNo());
        recordedInputParams.setSecondEmpIdNo(param.getSecondEmpIdNo());
        recordedInputParams.setSecondEmpIdType(handleIdType(param.getSecondEmpIdType()));
        recordedInputParams.setSecondEmpName(param.getSecondEmpName());
        recordedInputParams.setSecondOrgName(param.getOrgName());
        recordedInputParams.setThrowChannel(param.getInsuranceChannel());
        // A null token is stored as an empty string.
        recordedInputParams.setToken(token == null ? "" : token);
        return recordedInputParams;
    }

    /**
     * Drops a fractional part made only of zeros. "5000.00" splits into "5000" and "00", the
     * second matches [0]+, so the result is "5000". "5000." splits into one piece and also gives
     * "5000", while "5000.50" is returned unchanged. Null, empty and dot-free inputs return as
     * given.
     */
    private static String handleApplicationRevenue(String applicationRevenue) {
        if (TextUtils.isEmpty(applicationRevenue)) {
            return applicationRevenue;
        }
        if (applicationRevenue.indexOf(".") == -1) {
            return applicationRevenue;
        }
        String[] strings = null;
        try {
            strings = applicationRevenue.split("\\.");
            return strings.length == 1 ? strings[0] : strings[1].matches("[0]+") ? strings[0] : applicationRevenue;
        } catch (Exception e) {
            DrLogger.d("RECORD_BEFORE", "处理投保人年龄出错，applicationRevenue = " + applicationRevenue +
                    ", exception = " + e);
            return applicationRevenue;
        }
    }

    /**
     * Rewrites each beneficiary's id type in place through handleIdType and returns the same list
     * object; null passes through as null.
     */
    private static List<BeneficiaryDetail> handleBenesInfoList(List<BeneficiaryDetail> benesInfoList) {
        if (benesInfoList != null) {
            for (int i = 0, size = benesInfoList.size(); i < size; i++) {
                BeneficiaryDetail beneficiaryDetail = benesInfoList.get(i);
                beneficiaryDetail.setBeneIdType(handleIdType(beneficiaryDetail.getBeneIdType()));
            }
        }

        return benesInfoList;
    }

    /**
     * Creates one ClauseBean per ClauseInfo in source order, copying document type, clause type
     * and title and adding the business number. Null gives null; an empty list gives a new empty
     * list.
     */
    private static List<ClauseBean> handleClauseList(List<ClauseInfo> clauseList, String businessNo) {
        if (clauseList == null) {
            return null;
        }

        List<ClauseBean> result = new ArrayList<>();
        for (ClauseInfo info : clauseList) {
            ClauseBean clause = new ClauseBean();
            clause.setBusinessNo(businessNo);
            clause.setDocumentType(info.getDocumentType());
            clause.setClauseType(info.getClauseType());
            clause.setClauseTitle(info.getClauseTitle());
            result.add(clause);
        }
        return result;
    }

    /**
     * Converts an id type key to its value through the shared MultipleEmuInfoListManager instance;
     * every id type in the built bean goes through here.
     */
    private static String handleIdType(String idKey) {
        return MultipleEmuInfoListManager.getInstance().idTypeKey2Value(idKey);
    }

    /**
     * Mutates each product in place and returns the same list; productList must be non-null
     * because it is iterated without a check.
     */
    private static List<ProductInfo> handleProductList(List<ProductInfo> productList,
                                                       Map<String, String> insuranceNames) {
        for (ProductInfo product : productList) {
            // The stored paymentNo key is first turned into its value, which drives both the key
            // written back below and the payment-period rule.
            String feeRateValue = MultipleEmuInfoListManager.getInstance().keyToValue("paymentNo", product.getPaymentNo());
            String paymentPeriod = product.getPaymentPeriod();
            String insurerTimeKey = product.getInsurancePeriod();
            String insuranceTimeType = product.getInsurancePeriodType();
            String insuranceTypeName = product.getProductTypeName();
            // A non-null map replaces the product's own type name even when the code is missing
            // from it. In that case, or with a null map and no existing name, the name becomes an
            // empty string.
            if (insuranceNames != null) {
                insuranceTypeName = insuranceNames.get(product.getProductCode());
            }
            if (insuranceTypeName == null) {
                insuranceTypeName = "";
            }
            product.setProductTypeName(insuranceTypeName);
            // The value is mapped back to a key with valueToKey, so the stored key is
            // round-tripped through the manager rather than kept as given.
            product.setPaymentNo(MultipleEmuInfoListManager.getInstance().valueToKey("paymentNo", feeRateValue));
            product.setPaymentPeriod(getFeePeriod(feeRateValue, paymentPeriod));
            // The insurance period is replaced by the helper's value, derived from the original
            // period and its period type; both were read before any setter ran.
            String insurerTimeValue = ULInsuranceHelper.getInsurerTimeValue(insurerTimeKey, insuranceTimeType);
            product.setInsurancePeriod(insurerTimeValue);
            String isSaleDeathInsurance = product.getIsSaleDeathInsurance();
            // Only the exact string "Y" stays "Y"; null, "y" or anything else becomes "N".
            boolean isSale = "Y".equals(isSaleDeathInsurance);
            product.setSaleDeathInsurance(isSale ? "Y" : "N");
        }

        return productList;
    }
}
