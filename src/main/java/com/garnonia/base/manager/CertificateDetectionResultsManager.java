/*
 * Turns a certificate recognition response into a CertificateDetectionResults object. The JSON
 * overload parses the response and builds a map with three entries: the business number, the
 * recognition entity under aiIdVerify and a check code under aiCheckResult. It then stores that
 * map in the result slot chosen by command.getScreenDocuments(). The bean overload serializes its
 * bean with GsonUtil and passes the text to the JSON overload, so both overloads share one parsing
 * path. JSON errors raised by JSONObject propagate to the caller.
 */
package com.garnonia.base.manager;

import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.bean.CertigicateResultBean;
import com.garnonia.base.bean.Command;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.utils.CommonConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CertificateDetectionResultsManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 执业证旧版本处理方式
     */
    public static CertificateDetectionResults getCertificateDetectionResults(String json, Command command, String businessNo) throws Exception {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json, command, businessNo}, null, changeQuickRedirect, true, 3151, new Class[]{String.class, Command.class, String.class}, CertificateDetectionResults.class);
        if (patchProxyResult.isSupported) return (CertificateDetectionResults) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        JSONObject jsonObject = new JSONObject(json);
        DrLogger.d("COMMON", "新执业证失败转旧jsonObject:" + jsonObject);
        // getString throws JSONException when resultCode or data is absent, so a response that
        // lacks either key fails the whole call instead of reaching the fallback entity below.
        String resultCode = jsonObject.getString("resultCode");
        String licenseRecognition = jsonObject.getString("data");
        Map<String, Object> aiLicenseRecognition = new HashMap<>();

        // The command's loop business number takes priority, and the businessNo argument is used
        // only when that number is null; command must not be null, or this line throws.
        if (command.getBusinessNoForLoop() != null) {
            aiLicenseRecognition.put("businessNo", command.getBusinessNoForLoop());
        } else {
            aiLicenseRecognition.put("businessNo", businessNo);
        }

        // An empty data string stores a placeholder entity that reports a system exception needing
        // manual inspection, instead of a parsed result.
        if (TextUtils.isEmpty(licenseRecognition)) {
            QualityResult.LicenseRecgList listEntity = new QualityResult.LicenseRecgList();
            listEntity.setFailedType("执业证系统异常");
            listEntity.setFailedReason("系统异常需人工质检");

            aiLicenseRecognition.put("aiIdVerify", listEntity);
        } else {
            // The same data text is parsed twice: once into CertigicateResultBean.Data, only to
            // read its verify result, and once below into the LicenseRecgList that is actually
            // stored.
            CertigicateResultBean.Data cerdata = GsonUtil.stringToBean(licenseRecognition, CertigicateResultBean.Data.class);

            String checkFailedType = "";
            if (cerdata != null) {
                if (!TextUtils.isEmpty(cerdata.getVerifyResult())) {
                    checkFailedType = cerdata.getVerifyResult();
                }
            }
            QualityResult.LicenseRecgList alLicenseRecognition = GsonUtil.stringToBean(licenseRecognition, QualityResult.LicenseRecgList.class);
            // The verify result from the first parse fills verificationResult only when the entity
            // has none, so an existing value is kept; if the second parse fails, GsonUtil returns
            // null and null is stored under aiIdVerify.
            if (alLicenseRecognition != null && TextUtils.isEmpty(alLicenseRecognition.getVerificationResult())
                    && !TextUtils.isEmpty(checkFailedType)) {
                alLicenseRecognition.setVerificationResult(checkFailedType);
            }

            aiLicenseRecognition.put("aiIdVerify", alLicenseRecognition);
        }

        // Check codes: resultCode "00000" gives "01", "F0000" gives "02", and any other value
        // gives "03".
        if ("00000".equals(jsonObject.get("resultCode"))) {
            aiLicenseRecognition.put("aiCheckResult", "01");
        } else if ("F0000".equals(jsonObject.get("resultCode"))) {
            aiLicenseRecognition.put("aiCheckResult", "02");
        } else {
            aiLicenseRecognition.put("aiCheckResult", "03");
        }


        CertificateDetectionResults detectionResults = new CertificateDetectionResults();
        // Screen document "21" fills the licensed result. "22" fills the second licensed result
        // only while CommonConstants.isSecondEmp is true. Any other value, or "22" with that flag
        // off, returns an object with neither slot set.
        if ("21".equals(command.getScreenDocuments())) {
            detectionResults.setAiLicensedResult(aiLicenseRecognition);
        } else if ("22".equals(command.getScreenDocuments())) {
            if (CommonConstants.isSecondEmp) {
                detectionResults.setAiSecondLicensedResult(aiLicenseRecognition);
            }
        }
        return detectionResults;
    }


    /**
     * 执业证旧版本处理方式
     */
    public static CertificateDetectionResults getCertificateDetectionResults(CertigicateResultBean resultBean, Command command, String businessNo) throws Exception {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resultBean, command, businessNo}, null, changeQuickRedirect, true, 3152, new Class[]{CertigicateResultBean.class, Command.class, String.class}, CertificateDetectionResults.class);
        if (patchProxyResult.isSupported) return (CertificateDetectionResults) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        String json = GsonUtil.beanToString(resultBean);
        return getCertificateDetectionResults(json, command, businessNo);
    }

}
