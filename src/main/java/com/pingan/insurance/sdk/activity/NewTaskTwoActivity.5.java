package com.pingan.insurance.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.recorder.PaRecordedBaseListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.RecordInfoParam;
import com.garnonia.recorder.bean.UpgradeInfo;
import com.garnonia.recorder.manager.MultipleEmuInfoListManager;
import com.garnonia.recorder.util.OcftUpgradeUtil;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.recorder.widget.NewDoubleRecordPop;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.InsureDetail;
import com.pingan.insurance.sdk.bean.QrContent;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;
import java.util.HashMap;
import java.util.Map;

public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener,
        OcftExtendedSwitch.onCheckedChangedListener {
    /**
     * Hot-patch hook shared by every method below: when a loaded patch claims a method, PatchProxy
     * reports isSupported and the original body is skipped, returning the patched result if there
     * is one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public InsureDetail insureDetail = new InsureDetail();
    /**
     * These start true and are only ever set to false, so once a parameter set lacks a beneficiary
     * flag the value stays false for this activity.
     */
    private boolean haveFirstBeneficiary = true;
    private boolean haveSecondBeneficiary = true;
    /**
     * Stays "0" unless the launching bundle carries an "isHandNewTask" string.
     */
    private String isHandNewTask = "0";
    public OcftExtendedSwitch  productInstruction;//产品说明书
    public OcftExtendedSwitch  productClause;//产品条款
    public OcftExtendedSwitch       insuranceInstruction;//保险须知
    public OcftExtendedSwitch      confirmOrder;//确认单
    public LinearLayout MaterialsLL;
    public Bundle bundle;
    private RecordRoleBean recordRoleBean;

    // Role info already fetched, keyed by business number
    private Map<String, RecordRoleBean> cacheRole = new HashMap<>();

    /**
     * Role lists are cached per business number only for this activity instance. A hit applies the
     * roles and completes at once, with no network call.
     */
    private void getRoleInfo(final PaRecoredRecordListBean mBean, final NewDoubleRecordPop.CompleteClick completeClick) {
        if (PatchProxy.proxy(new Object[]{mBean, completeClick}, this, changeQuickRedirect, false, 8017, new Class[]{PaRecoredRecordListBean.class, NewDoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any case of "y" counts as a second insured; null or anything else means single.
        final boolean isDouble = "Y".equalsIgnoreCase(mBean.getHasSecondInsurant());

        // Only lists of 2 to 4 roles are ever put in the cache, so a hit already has a non-null
        // user list for initRole.
        if (cacheRole.get(mBean.getBusinessNo()) != null) {
            initRole(cacheRole.get(mBean.getBusinessNo()));
            completeClick.completeClick(isDouble, cacheRole.get(mBean.getBusinessNo()));
        }else {
            PaRecordedSDK.getInstance().getRoleInfo(getBaseContext(), mBean.getBusinessNo(), mBean.getCompanyNo(), new PaRecordedBaseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(String errmsg) {
                    if (PatchProxy.proxy(new Object[]{errmsg}, this, changeQuickRedirect, false, 8122, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PaRecordedSDK.getInstance().hideLoading();
                    PAFFToast.showCenter(errmsg);
                    RecordTrack.endRecord(errmsg);
                }

                @Override
                public void onSuccess(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 8123, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The SDK hands back an Object; anything other than a RecordRoleBean here
                    // throws ClassCastException.
                    onSuccess((RecordRoleBean) o);
                }

                public void onSuccess(RecordRoleBean result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8121, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if(result.getUserInfoList() != null) {
                        // The shared role globals are set before the count check, so they reflect
                        // this result even when it is then rejected for having 0 or 1 roles.
                        initRole(result);
                        PaLogger.e("drRoleList----"+CommonConstants.DR_ROLE_LIST);
                        recordRoleBean = result;
                        // The list size is matched as a string, so only the listed counts are
                        // handled.
                        String count = result.getUserInfoList().size() + "";
                        switch (count) {
                            case "0":
                            case "1":
                                PAFFToast.showBottom("获取角色信息有误");
                                RecordTrack.endRecord("获取角色信息有误");
                                break;
                            case "2":
                            case "3":
                            case "4":
                                // Cache before completing so a later tap for the same business
                                // number skips the request.
                                cacheRole.put(mBean.getBusinessNo(), result);
                                completeClick.completeClick(isDouble, result);
                                break;
                        }
                    }else {
                        PaRecordedSDK.getInstance().hideLoading();
                        PAFFToast.showBottom("获取角色出错");
                        RecordTrack.endRecord("获取角色出错");
                    }

                }
            });
        }
    }

    /**
     * Precondition: getUserInfoList() is non-null. Writes static state in CommonConstants that
     * other screens read.
     */
    private void initRole(RecordRoleBean result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8018, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
            return;
        }
        //  初始化投保人数，录制人数,角色
        CommonConstants.DR_ROLE_NUM = result.getUserInfoList().size();
        CommonConstants.DR_PEOPLE_NUM = result.getUserInfoList().size();
        CommonConstants.DR_ROLE_LIST = "";
        for (RecordRoleBean.RoleInfo roleInfo : result.getUserInfoList()) {
            CommonConstants.DR_ROLE_LIST += roleInfo.getRole() + ",";
        }
        // Drops the trailing comma: roles "1" and "2" give "1,2". An empty list leaves "".
        if (CommonConstants.DR_ROLE_LIST.length() > 0) {
            CommonConstants.DR_ROLE_LIST = CommonConstants.DR_ROLE_LIST.substring(0, CommonConstants.DR_ROLE_LIST.length() - 1);
        }
    }

    private void getUpgradeInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empty numbers are sent as null values, which HashMap accepts.
        Map<String, String> map = new HashMap();
        map.put("empNo", insureDetail.getEmpNo());
        map.put("orgCode", insureDetail.getOrgCode());
        // Only failures reach the user; success and suspend are ignored here.
        OcftUpgradeUtil.getUpdateInfo(this, map, new OcftUpgradeUtil.UpdateCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccessCallBack(UpgradeInfo.ResultDataBean dataBean) {
            }

            @Override
            public void onSuspendCallBack() {
            }

            @Override
            public void onFailCallBack(String errMsg) {
                if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 8106, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PAFFToast.showCenter(errMsg);
            }
        });
    }

    private boolean handleDecodeResult(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8032, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        QrContent qrContent = new QrContent(result);
        // The source channel is copied before the size check, so it is kept even when the code is
        // then rejected.
        if(!TextUtils.isEmpty(qrContent.getSourceChannel())) {
            insureDetail.setSourceChannel(qrContent.getSourceChannel());
        }
        // Only a code that splits into exactly 8 fields and whose employee passes checkEmpValid is
        // accepted; 0 fields and every other count give different toasts.
        switch (qrContent.getSize()) {
            case 0:
                PAFFToast.showCenter(R.string.ul_sdk_scan_fail_code);
                return false;
            case 8:
                if (checkEmpValid(qrContent.getEmpNo())) {
                    insureDetail.setBusinessNo(cutInsureSlipNum(qrContent.getBusinessNo()));
                    return true;
                } else {
                    PAFFToast.showCenter(R.string.ul_sdk_scan_other_emp);
                    return false;
                }
            default:
                PAFFToast.showCenter(R.string.ul_sdk_scan_wrong_code);
                return false;
        }
    }


    private String handleIdType(String idtype) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{idtype}, this, changeQuickRedirect, false, 8014, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reverse lookup in the "certificateType" table: turns a displayed value back into its
        // key.
        return MultipleEmuInfoListManager.getInstance().valueToKey("certificateType", idtype);
    }

    private void handleRecordInfoParam(RecordInfoParam recordInfoParam) {
        if (PatchProxy.proxy(new Object[]{recordInfoParam}, this, changeQuickRedirect, false, 8030, new Class[]{RecordInfoParam.class}, Void.TYPE).isSupported) {
            return;
        }
        insureDetail.setGetRuleRole("1");
        insureDetail.setIsInvitation(recordInfoParam.getIsInvitation());
        // Global record mode is overwritten every time, even with null.
        CommonConstants.ICS_RECORD_MODEL = recordInfoParam.getRecordMode();
        PaLogger.e("handleRecordInfoParam---"+recordInfoParam.getRecordMode());
        insureDetail.setDrType(recordInfoParam.getDrType());
        insureDetail.setBusinessNo(cutInsureSlipNum(recordInfoParam.getBusinessNo()));
        insureDetail.setOrgName(recordInfoParam.getOrgName());
        insureDetail.setFirstPremium(recordInfoParam.getFirstPremium());
        insureDetail.setEmpIdType(recordInfoParam.getEmpIdType());
        insureDetail.setEmpIdNo(recordInfoParam.getEmpIdNo());
        insureDetail.setIsSecondEmp(recordInfoParam.getIsSecondEmp());

        // IS_SECOND_EMP keeps its earlier value when this parameter is null or empty.
        if (!TextUtils.isEmpty(recordInfoParam.getIsSecondEmp()))
            CommonConstants.IS_SECOND_EMP = recordInfoParam.getIsSecondEmp();

        insureDetail.setSecondEmpIdType(recordInfoParam.getSecondEmpIdType());
        insureDetail.setSecondEmpIdNo(recordInfoParam.getSecondEmpIdNo());
        insureDetail.setSecondEmpName(recordInfoParam.getSecondEmpName());
        insureDetail.setSecondEmpNo(recordInfoParam.getSecondEmpNo());
        insureDetail.setApplicationName(recordInfoParam.getApplicationName());
        insureDetail.setApplicationId(recordInfoParam.getAppIdNo());
        insureDetail.setApplicationIdType(recordInfoParam.getAppIdType());
        insureDetail.setInsurer(recordInfoParam.getMainInsurantName());
        insureDetail.setInsurerNo(recordInfoParam.getMainInsurantNo());
        insureDetail.setInsurerType(recordInfoParam.getMainInsuranIdType());
        insureDetail.setSellChannel(recordInfoParam.getChannelCode());
        // "Y".equals treats null and any other value as false, so these flags never throw on
        // missing input.
        insureDetail.setSamePerson("Y".equals(recordInfoParam.getIsSamePerson()));
        insureDetail.setProductInfos(recordInfoParam.getProductList());
        insureDetail.setInsureBirthDay(recordInfoParam.getApplicationBirthday());
        insureDetail.setInsurerBirthDay(recordInfoParam.getMainInsurantBirthday());
        insureDetail.setApplyTime(recordInfoParam.getApplyDate());
        // Relations arrive as keys and are stored as display values from the "appInsRelation"
        // table.
        insureDetail.setInsureRelative(
                MultipleEmuInfoListManager.getInstance().keyToValue("appInsRelation", recordInfoParam.getAppInsRelation()));
        insureDetail.setThrowChannel(recordInfoParam.getInsuranceChannel());
        insureDetail.setThrowChannelCN(recordInfoParam.getInsuranceChannelCN());
        insureDetail.setIsBaofRecord(recordInfoParam.getIsBaofRecord());//是否宝付
        insureDetail.setIsControlRecord(recordInfoParam.getIsControlRecord());
        insureDetail.setIsSelfRec(recordInfoParam.getIsSelfRec());
        insureDetail.setApplicationAge(recordInfoParam.getApplicationAge());
        insureDetail.setMainInsurantAge(recordInfoParam.getMainInsurantAge());
        insureDetail.setApplicatioGender(recordInfoParam.getApplicatioGender());
        insureDetail.setMainInsurantGender(recordInfoParam.getMainInsurantGender());
        insureDetail.setApplicationRevenue(recordInfoParam.getApplicationRevenue());
        insureDetail.setMainInsurantRevenue(recordInfoParam.getMainInsurantRevenue());
        insureDetail.setOtherInsurantRevenue(recordInfoParam.getOtherInsurantRevenue());

        insureDetail.setOtherInsurer("Y".equals(recordInfoParam.getHasOtherInsurant()));
        insureDetail.setOtherInsuranIdType(recordInfoParam.getOtherInsuranIdType());
        insureDetail.setOtherInsurantNo(recordInfoParam.getOtherInsurantNo());
        insureDetail.setOtherInsurantName(recordInfoParam.getOtherInsurantName());
        insureDetail.setOtherInsurantGender(recordInfoParam.getOtherInsurantGender());
        insureDetail.setOtherInsurantAge(recordInfoParam.getOtherInsurantAge());
        insureDetail.setIsControlComplaintMoreThanTwo(recordInfoParam.getIsControlComplaintMoreThanTwo());
        insureDetail.setOtherInsurantBirthday(recordInfoParam.getOtherInsurantBirthday());
        insureDetail.setOtherInsurantIndustry(recordInfoParam.getOtherInsurantIndustry());
        insureDetail.setOtherInsurantTel(recordInfoParam.getOtherInsurantTel());
        insureDetail.setOtherInsurantAddress(recordInfoParam.getOtherInsurantAddress());
        insureDetail.setOtherToApplicationRelationShip(recordInfoParam.getOtherToApplicationRelationShip());
        insureDetail.setOtherToMainInsurantRelationShip(recordInfoParam.getOtherToMainInsurantRelationShip());
        insureDetail.setMainInsurantIndustry(recordInfoParam.getMainInsurantIndustry());
        insureDetail.setMainInsurantTel(recordInfoParam.getMainInsurantTel());
        insureDetail.setMainInsurantAddress(recordInfoParam.getMainInsurantAddress());
        insureDetail.setApplicationAddress(recordInfoParam.getApplicationAddress());
        insureDetail.setApplicationIndustry(recordInfoParam.getApplicationIndustry());
        insureDetail.setApplicationTel(recordInfoParam.getApplicationTel());
        insureDetail.setCashValue(recordInfoParam.getCashValue());
        insureDetail.setBarCode(recordInfoParam.getBarCode());
        insureDetail.setClauseList(getClauseList(recordInfoParam));
        insureDetail.setPosType(recordInfoParam.getPosType());
        insureDetail.setOperateFrom("1");
        insureDetail.setHasSecondInsurant(recordInfoParam.getHasSecondInsurant());

        insureDetail.setInsSecondIdType(recordInfoParam.getInsSecondIdType());
        insureDetail.setInsSecondNo(recordInfoParam.getInsSecondNo());
        insureDetail.setInsSecondName(recordInfoParam.getInsSecondName());
        insureDetail.setInsSecondGender(recordInfoParam.getInsSecondGender());
        insureDetail.setInsSecondAge(recordInfoParam.getInsSecondAge());
        insureDetail.setInsSecondTel(recordInfoParam.getInsSecondTel());
        insureDetail.setInsSecondAddress(recordInfoParam.getInsSecondAddress());
        insureDetail.setInsSecondAppRelation(MultipleEmuInfoListManager.getInstance().keyToValue("appInsRelation", recordInfoParam.getInsSecondAppRelation()));
        insureDetail.setApplyAndinsSecondIsOne(recordInfoParam.getApplyAndinsSecondIsOne());
        String insBeneType = recordInfoParam.getInsBeneType();
        String insSecondBeneType = recordInfoParam.getInsSecondBeneType();
        // A missing beneficiary type becomes "0" rather than null.
        insureDetail.setInsBeneType(insBeneType == null ? "0" : insBeneType);
        insureDetail.setInsSecondBeneType(insSecondBeneType == null ? "0" : insSecondBeneType);
        insureDetail.setBenesInfoList(recordInfoParam.getBenesInfoList());

        insureDetail.setIsInsFirstLegalBeneficiary("Y".equals(recordInfoParam.getIsInsFirstLegalBeneficiary()));
        insureDetail.setInsFirstBeneficiaryDeathIdType(recordInfoParam.getInsFirstBeneficiaryDeathIdType());
        insureDetail.setInsFirstBeneficiaryDeathNo(recordInfoParam.getInsFirstBeneficiaryDeathNo());
        insureDetail.setInsFirstBeneficiaryDeathTel(recordInfoParam.getInsFirstBeneficiaryDeathTel());
        insureDetail.setInsFirstBeneficiaryDeathAge(recordInfoParam.getInsFirstBeneficiaryDeathAge());

        // Only an empty or null flag clears haveFirstBeneficiary; "N" leaves it true while the
        // legal-beneficiary flag is false. The empty check comes first, and "".equals(null) is
        // false, so the order cannot throw.
        if ("".equals(recordInfoParam.getIsInsFirstLegalBeneficiary()) || recordInfoParam.getIsInsFirstLegalBeneficiary() == null) {
            haveFirstBeneficiary = false;
        }

        insureDetail.setIsInsSecondLegalBeneficiary("Y".equals(recordInfoParam.getIsInsSecondLegalBeneficiary()));
        insureDetail.setInsSecondBeneficiaryDeathIdType(recordInfoParam.getInsSecondBeneficiaryDeathIdType());
        insureDetail.setInsSecondBeneficiaryDeathNo(recordInfoParam.getInsSecondBeneficiaryDeathNo());
        insureDetail.setInsSecondBeneficiaryDeathTel(recordInfoParam.getInsSecondBeneficiaryDeathTel());
        insureDetail.setInsSecondBeneficiaryDeathAge(recordInfoParam.getInsSecondBeneficiaryDeathAge());

        // Same rule for the second insured's beneficiary.
        if ("".equals(recordInfoParam.getIsInsSecondLegalBeneficiary())|| recordInfoParam.getIsInsSecondLegalBeneficiary() == null) {
            haveSecondBeneficiary = false;
        }

    }


    private String icsHandleKeyToValue(String certType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{certType}, this, changeQuickRedirect, false, 8055, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Forward lookup in the "jdCertificateType" table, the opposite direction from
        // handleIdType.
        return MultipleEmuInfoListManager.getInstance().keyToValue("jdCertificateType", certType);
    }

    /**
     * Reads the launch bundle into insureDetail, then sets the material switches for record mode
     * "2". The four switches and MaterialsLL must already be bound, as they are dereferenced here.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no "activity_data" bundle none of the fields are filled, but the record-mode block
        // below still runs on insureDetail's defaults.
        bundle = getIntent().getBundleExtra("activity_data");
        if (bundle != null) {
            // The optional strings below only overwrite when present, so absent keys keep
            // InsureDetail's own defaults.
            insureDetail.setAppId(ULInsuranceHelper.APP_ID);
            insureDetail.setSecKey(ULInsuranceHelper.SEC_KEY);
            insureDetail.setCompanyNo(bundle.getString("companyNo"));
            insureDetail.setOrgCode(bundle.getString("orgCode"));
            insureDetail.setEmpNo(bundle.getString("empNo"));
            if(bundle.getString("empName") != null) {
                insureDetail.setEmpName(bundle.getString("empName"));
            }
            if(bundle.getString("appToken") != null) {
                insureDetail.setAppToken(bundle.getString("appToken"));
            }
            if(bundle.getString("phone") != null) {
                insureDetail.setPhone(bundle.getString("phone"));
            }
            if(bundle.getString("recordMode") != null) {
                insureDetail.setRecordMode(bundle.getString("recordMode"));
            }
            if(bundle.getString("isHandNewTask") != null) {
                isHandNewTask = bundle.getString("isHandNewTask");
            }
            insureDetail.setGetRuleRole("1");
            // Stop here when the caller's SDK version check asks for an upgrade
            if (bundle.getString("drSdkVer") != null && OcftUpgradeUtil.verifyVersionCode(this, bundle.getString("drSdkVer"),true))
                return;
            getMultipleEmuInfoList();//请求关联查询数据初始化
            getUpgradeInfo();//弱提示版本升级检测
        }
        // In mode "2" all four materials start checked. For the insurance host type the materials
        // row is hidden; otherwise it stays visible.
        if ("2".equals(insureDetail.getRecordMode())) {
            if (CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE) {

                insuranceInstruction.setChecked(true);
                productInstruction.setChecked(true);
                productClause.setChecked(true);
                confirmOrder.setChecked(true);
                MaterialsLL.setVisibility(View.GONE);

            } else {
                MaterialsLL.setVisibility(View.VISIBLE);
                insuranceInstruction.setChecked(true);
                productInstruction.setChecked(true);
                productClause.setChecked(true);
                confirmOrder.setChecked(true);
            }
        }
    }
}
