/*
 * Copies business, applicant, main-insured and second-insured fields from a PaRecordedInputParams
 * into a new PaRecoredRecordListBean. It also decides whether the record-mode switch popup should
 * appear. A null source still yields an empty bean, never null.
 */
package com.pingan.insurance.sdk.utils;

import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.util.OcftCommonUtil;

public class TransformBeanUtil {
    public static PaRecoredRecordListBean transformPaRecordedInputParams(PaRecordedInputParams params) {
        PaRecoredRecordListBean paRecoredRecordListBean = new PaRecoredRecordListBean();
        if (params != null) {
            paRecoredRecordListBean.setBusinessNo(params.getBusinessNo());
            paRecoredRecordListBean.setCompanyNo(params.getCompanyNo());
            paRecoredRecordListBean.setRecordMode(params.getRecordMode());
            paRecoredRecordListBean.setApplicationName(params.getApplicationName());
            paRecoredRecordListBean.setApplicationTel(params.getApplicationTel());
            // Id types are copied as stored, with no conversion here; a source built by
            // InputParamsUtil already holds converted values.
            paRecoredRecordListBean.setAppIdType(params.getApplicationIdType());
            paRecoredRecordListBean.setMainInsurantName(params.getMainInsuranName());
            paRecoredRecordListBean.setMainInsurantTel(params.getMainInsurantTel());
            paRecoredRecordListBean.setMainInsuranIdType(params.getMainInsuranType());
            paRecoredRecordListBean.setHasSecondInsurant(params.getHasSecondInsurant());
            paRecoredRecordListBean.setInsSecondIdType(params.getInsSecondIdType());
            paRecoredRecordListBean.setInsSecondNo(params.getInsSecondNo());
            paRecoredRecordListBean.setInsSecondName(params.getInsSecondName());
            paRecoredRecordListBean.setInsSecondGender(params.getInsSecondGender());
            paRecoredRecordListBean.setInsSecondAge(params.getInsSecondAge());
            paRecoredRecordListBean.setInsSecondTel(params.getInsSecondTel());
            paRecoredRecordListBean.setInsSecondAddress(params.getInsSecondAddress());
            paRecoredRecordListBean.setInsSecondAppRelation(params.getInsSecondAppRelation());
            paRecoredRecordListBean.setApplyAndinsSecondIsOne(params.getApplyAndinsSecondIsOne());
        }
        return paRecoredRecordListBean;
    }

    /**
     * True unless both the bean's record mode and OcftCommonUtil.ACTION_CONFIG_LIST equal "1",
     * compared case-insensitively. Mode "1" with config "1" gives false; mode "2" or a null mode
     * gives true whatever the config.
     */
    public static boolean isShowSwitchModePop(PaRecoredRecordListBean recordInfoBean) {
        return !"1".equalsIgnoreCase(recordInfoBean.getRecordMode()) || !OcftCommonUtil.ACTION_CONFIG_LIST.equalsIgnoreCase("1");
    }
}
