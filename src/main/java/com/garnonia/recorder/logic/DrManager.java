/*
 * Holds process-wide recorder setup in a lazily created singleton. init validates the application
 * and app info, stores them with the environment flag, and then starts the network library, the AI
 * certification SDK, the encryption utility and the optimisation handler, in that order. The
 * environment flag decides which face-detect endpoint configuration the AI SDK receives. A session
 * token is kept in memory and is read with the app info's secret key when signed rule-query
 * parameters are built. Each method with logic first offers the call to the hotfix patch
 * dispatcher.
 */
package com.garnonia.recorder.logic;

import android.app.Application;
import android.content.Context;

import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.encode.DrEncryptUtils;
import com.garnonia.recorder.logic.data.DrAppInfo;
import com.garnonia.recorder.logic.data.DrBizInfo;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.quality.AiFaceDetectConfig;
import com.pingan.iobs.http.RequestManager;

import app.facecompare.RecordConfigHolder;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.HashMap;

public class DrManager {

    /**
     * Hotfix hook passed to PatchDispatcher.proxy on each guarded call; when the dispatcher
     * reports the call as supported, the method skips its own body.
     */
    public static PatchChange changeQuickRedirect;
    private static final String TAG = "DrManager";

    /**
     * False until init runs; initAI reads this field, so it has to be assigned before initAI is
     * called.
     */
    private boolean prdEnv = false;
    private Application app;
    // 配置信息
    private DrAppInfo drAppInfo;

    /**
     * Held only in memory; it is null until setToken runs and again after clearToken, and signed
     * parameters then carry a null token.
     */
    private String token;

    private static final String SM2_PUBLIC_KEY = "045B0945584BC4CA1E5927344DBE55F55C06CA7DC7534DB6DCC82D1A9F05A112A6AB7F7D177F7F93601C8E8A3D067129639A521CB8D967B9ED3B84A747C850EF3C";
    private static String mAesEncryptKey;
    private static boolean encryIsOK = true;

    private static DrManager instance;

    /**
     * Double-checked lazy creation: the outer check avoids locking once the instance exists, and
     * the inner check stops two racing threads from each building one.
     */
    public static DrManager getInstance() {
        PatchResult result = PatchDispatcher.proxy(new Object[]{}, null, changeQuickRedirect, true, 5361, new Class[]{}, DrManager.class);
        if (result.isSupported) return (DrManager) result.result;
        if (instance == null) {
            synchronized (DrManager.class) {
                if (instance == null) {
                    instance = new DrManager();
                }
            }
        }
        return instance;

    }

    private DrManager() {

    }

    /**
     * Must run before anything that reads drAppInfo or the app context; a rejected argument throws
     * before any field changes, so a failed call leaves earlier state as it was.
     */
    public void init(Application app, boolean prdEnv, DrAppInfo drAppInfo) {
        if (PatchDispatcher.proxy(new Object[]{app, new Byte(prdEnv ? (byte) 1 : (byte) 0), drAppInfo}, this, changeQuickRedirect, false, 5362, new Class[]{Application.class, Boolean.TYPE, DrAppInfo.class}, Void.TYPE).isSupported)
            return;
        if (app == null || drAppInfo == null || !drAppInfo.isValid()) {
            throw new IllegalArgumentException("初始化失败");
        }
        // Fields are stored before the libraries start because initAI reads prdEnv from this
        // object, not from a parameter.
        this.app = app;
        this.prdEnv = prdEnv;
        this.drAppInfo = drAppInfo;

        initIOBS(app); //初始化网络库
        initAI(app);//初始化ai sdk
        DrEncryptUtils.getInstance().init();//初始化加密库
        DrOptimizationHandler.getInstance().init(app);//初始化录屏布局优化
    }

    /**
     * 初始化网络库
     */
    private void initIOBS(Application app) {
        if (PatchDispatcher.proxy(new Object[]{app}, this, changeQuickRedirect, false, 5363, new Class[]{Application.class}, Void.TYPE).isSupported)
            return;
        RequestManager.getInstance().init(app);
    }

    /**
     * Starts the certification manager for the chosen environment, then builds one face-detect
     * config and gives that same instance to RecordConfigHolder and, inside AiSettings, to the
     * certification manager.
     */
    private void initAI(Application app) {
        if (PatchDispatcher.proxy(new Object[]{app}, this, changeQuickRedirect, false, 5364, new Class[]{Application.class}, Void.TYPE).isSupported)
            return;
        CertificationManager.getInstance().init(app, prdEnv);
        AiSettings aiSettings = new AiSettings();
        AiFaceDetectConfig config;
        // Production takes its base URL from DrApiManager; otherwise a fixed base URL is used, and
        // both branches use the same paths and remaining values.
        if (prdEnv) {
            config = new AiFaceDetectConfig("123",
                    DrApiManager.getIntelligenceAuthentBaseUrlPrd(),
                    "/open/appsvr/oneinsurance/openapi",
                    "/v2/recognition",
                    "123",
                    "123",
                    "123",
                    "123",
                    "");
            aiSettings.setAiFaceDetectConfig(config);
        } else {
            config = new AiFaceDetectConfig("123",
                    "https://123",
                    "/open/appsvr/oneinsurance/openapi",
                    "/v2/recognition",
                    "123",
                    "123",
                    "123",
                    "123",
                    "");
            aiSettings.setAiFaceDetectConfig(config);
        }
        RecordConfigHolder.getInstance().setFaceDetectConfig(config);
        CertificationManager.getInstance().setAiSettings(aiSettings);
    }

    /**
     * Collects app-level ids from drAppInfo and the business, employee, applicant and product
     * fields from drBizInfo into one map, then adds a signature; if init has not run, the first
     * put throws NullPointerException on drAppInfo.
     */
    private void getRemindRuleList(DrBizInfo drBizInfo) {
        if (PatchDispatcher.proxy(new Object[]{drBizInfo}, this, changeQuickRedirect, false, 5365, new Class[]{DrBizInfo.class}, Void.TYPE).isSupported)
            return;
        DrApiManager.getQueryDrRuleUrl();
        HashMap<String, Object> remindRule = new HashMap<>();
        remindRule.put("companyNo", drAppInfo.getCompanyNo());
        remindRule.put("appId", drAppInfo.getAppId());
        remindRule.put("orgCode", drBizInfo.getOrgCode());
        remindRule.put("businessNo", drBizInfo.getBusinessNo());
        remindRule.put("empNo", drBizInfo.getEmpNo());
        remindRule.put("empName", drBizInfo.getEmpName());
        remindRule.put("empIdType", drBizInfo.getEmpIdType());
        remindRule.put("empIdNo", drBizInfo.getEmpIdNo());
        remindRule.put("mobile", drBizInfo.getEmpMobileNo());
        remindRule.put("channelCode", drBizInfo.getChannelCode());
        remindRule.put("productType", drBizInfo.getProductType());
        remindRule.put("productName", drBizInfo.getProductName());
        remindRule.put("productCode", drBizInfo.getProductCode());
        remindRule.put("applicationName", drBizInfo.getApplicationName());
        remindRule.put("applicationAge", drBizInfo.getApplicationAge());
        remindRule.put("appIdType", drBizInfo.getAppIdType());
        remindRule.put("appIdNo", drBizInfo.getAppIdNo());
        remindRule.put("mainInsurantName", drBizInfo.getMainInsurantName());
        remindRule.put("paymentNo", drBizInfo.getPaymentNo());
        remindRule.put("eachPremium", drBizInfo.getEachPremium());
        remindRule.put("paymentPeriod", drBizInfo.getPaymentPeriod());
        remindRule.put("insurancePeriodType", drBizInfo.getInsurancePeriodType());
        remindRule.put("insurancePeriod", drBizInfo.getInsurancePeriod());
        remindRule.put("isNewInsurancePro", drBizInfo.getIsNewInsurancePro());
        remindRule.put("isSameOne", drBizInfo.getIsSameOne());
        remindRule.put("isSaleDeathInsurance", drBizInfo.getIsSaleDeathInsurance());
        remindRule.put("isNew", "Y");
        // Token and secret key are read through the singleton, which is this object because the
        // constructor is private.
        remindRule.put("token", getInstance().getToken());
        // The signature is derived from the map as it stands before the sign entry is put, so sign
        // is not part of its own input.
        String sign = PaRecoredSignUtil.generateParamStr(remindRule, getInstance().getDrAppInfo().getSecKey());
        remindRule.put("sign", sign);
    }



    public Context getAppContext() {
        return app;
    }

    public boolean isPrdEnv() {
        return prdEnv;
    }

    public DrAppInfo getDrAppInfo() {
        return drAppInfo;
    }

    public String getToken() {
        return token;
    }

    /**
     * Later getToken calls return null until setToken runs again.
     */
    public void clearToken() {
        token = null;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
