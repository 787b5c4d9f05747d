/*
 * Holds SDK-wide settings derived from the option JSON passed to init: environment roots, HTTPS
 * verification, channel id and encryption switches. Call init first, because options, apiRootUrl
 * and the other fields are filled there and the getters read them directly. Later,
 * initEncryptRemoteSwitch applies a server response, picking the switch key by the stored action
 * and adding server-sent paths to the encryption blacklist. initNativeConfig builds the
 * KeplerNativeConfig and persists its source JSON in SharedPreferences, and init reloads that
 * saved JSON on the next start.
 */
package com.quanora.kepler.manager;

import android.content.Context;
import android.text.TextUtils;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.CommonJSONParser;
import com.quanora.kepler.internal.Constants;
import com.quanora.kepler.internal.SharedPreferencesUtil;
import com.quanora.kepler.internal.Validate;
import com.quanora.kepler.network.PASecHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配置参数
 */
public final class KeplerConfigMgr {

    /**
     * 安全开关
     */
    private boolean isEncrypt;

    /**
     * 远程服务配置安全开关
     */
    private boolean isEncryptRemoteSwitch;

    /**
     * 加密黑名单
     */
    private List<String> encryptBlackUrls;

    /**
     * kepler初始化参数
     */
    private Map options;

    /**
     * 应用渠道信息
     */
    private String channelId;

    /**
     * 是否校验https
     */
    private boolean isVerifyHttps;

    /**
     * The blacklist starts with three fixed request paths; processEncryptBlackUrlsFromRemoteJSON
     * only appends to it.
     */
    private KeplerConfigMgr() {
        encryptBlackUrls = generateEncryptBlackUrls();
    }

    private static volatile KeplerConfigMgr sInstance;


    /**
     * Double-checked locking on a volatile field, so all callers share one lazily created
     * instance.
     */
    public static KeplerConfigMgr getInstance() {
        if (null == sInstance) {
            synchronized (KeplerConfigMgr.class) {
                if (null == sInstance) {
                    sInstance = new KeplerConfigMgr();
                }
            }
        }
        return sInstance;
    }

    //网关地址
    private String ssHost;

    private String ssENV;//路由SS环境
    private String apiRootUrl;//电商|金融api网关root
    private String dCRootUrl;//dc环境

    /**
     * Saved by init; values 2 and 3 make getEncryptSwitchKey choose the oLoan key instead of the
     * iLoan key.
     */
    private int action;
    private KeplerNativeConfig nativeConfig;

    /**
     *需要灰度运维指定的modules环境
     *
     * @param env
     * @return index
     */
    private int calculateEnvIndex(String env) {
        // Maps an environment name to an index into the Constants root-URL arrays, for example
        // "stg3" gives 3 and "stg20" gives 5. An empty or unrecognised name falls back to 1, the
        // same index as "stg1".
        if (TextUtils.isEmpty(env)) {
            return 1;//未传时默认为1
        }
        switch (env) {
            case "prd":
                return 0;
            case "stg1":
                return 1;
            case "stg2":
                return 2;
            case "stg3":
                return 3;
            case "stg4":
                return 4;
            case "stg20":
                return 5;
        }
        return 1;
    }

    private List<String> generateEncryptBlackUrls() {
        List<String> encryptBlackUrls = new ArrayList<>();
        encryptBlackUrls.add("/login/getDynamicConfig.do");
        encryptBlackUrls.add("/common/getAllByVersion.do");
        encryptBlackUrls.add("/commont/dmicsecurity.do");
        return encryptBlackUrls;
    }

    /**
     * 获取Boolean 类型参数，需谨慎使用
     */
    private Boolean getBooleanParameter(Map<String, Object> parameters,
                                        String key,
                                        boolean doOption) {
        // A present key must map to a Boolean, otherwise the cast throws ClassCastException; the
        // default is used only when the key is absent.
        if (parameters.containsKey(key))
            return (Boolean) parameters.get(key);
        return doOption;
    }

    /**
     * 获取Integer 类型参数，需谨慎使用
     */
    private Integer getIntegerParameter(Map<String, Object> parameters,
                                        String key,
                                        Integer doOption) {
        if (parameters.containsKey(key))
            return (Integer) parameters.get(key);
        return doOption;
    }

    /**
     * 获取String 类型参数，需谨慎使用
     */
    private String getStringParameter(Map<String, Object> parameters, String key,
                                      String doOption) {
        // Unlike the Boolean and Integer helpers, an empty string counts as missing, so "ssEnv":
        // "" also yields the default.
        if (parameters.containsKey(key) && !TextUtils.isEmpty((String) parameters.get(key))) {
            return (String) parameters.get(key);
        }
        return doOption;
    }

    /**
     * Step order matters: apiRootUrl must be set before initEncryptSwitches derives ssHost from it
     * and before PASecHelper receives it.
     */
    public void init(Context context, String optionJsonStr, int action) {
        this.action = action;
        Validate.notNullOrEmpty(optionJsonStr, "optionJsonStr");
        options = new CommonJSONParser().parse(optionJsonStr);
        ssENV = getStringParameter(options, "ssEnv", "");
        String host = KeplerSdk.getHost();
        // A non-null SDK host overrides both roots; otherwise both arrays use the same index, so
        // with ssEnv "stg2" each root is entry 2 of its array.
        apiRootUrl = host != null ? host : Constants.SS_ENV_GROUP[calculateEnvIndex(ssENV)];
        dCRootUrl = host != null ? host : Constants.DC_ENV_GROUP[calculateEnvIndex(ssENV)];
        isVerifyHttps = getBooleanParameter(options, "isVerifyHttps", true);
        channelId = getStringParameter(options, "channelId", "");
        initEncryptSwitches();
        PASecHelper.initSecurityKey(KeplerSdk.getApplicationContext(), apiRootUrl);
        // Restores the config saved by an earlier initNativeConfig; any parse error is swallowed
        // and leaves nativeConfig as it was.
        String replaceUrlConfigStr = (String) SharedPreferencesUtil.getValue(context, "kepler_config", "replaceUrlConfig", "");
        try {
            if (!TextUtils.isEmpty(replaceUrlConfigStr)) {
                JSONObject replaceUrlConfig = new JSONObject(replaceUrlConfigStr);
                initNativeConfig(context, replaceUrlConfig);
            }
        } catch (Exception e) {

        }
    }


    /**
     * @return action，为2或3时使用oLoan加密开关
     */
    public int getAction() {
        return action;
    }

    /**
     * 设置安全开关等参数
     */
    private void initEncryptSwitches() {
        // Encryption defaults to on when the option is absent.
        this.isEncrypt = getBooleanParameter(options, "isEncrypt", true);
        try {
            URL url = new URL(apiRootUrl);
            ssHost = url.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initEncryptRemoteSwitch(JSONObject response) {
        if (response != null) {
            // optBoolean yields false when the key is missing, so the remote switch is off unless
            // the response says otherwise.
            isEncryptRemoteSwitch = response.optBoolean(getEncryptSwitchKey(action));
            processEncryptBlackUrlsFromRemoteJSON(response.optString("black_list_urls"));
        }
    }

    private String getEncryptSwitchKey(int action) {
        // Example: action 3 reads "oLoanEncryptSwitch"; action 1 or any other value reads
        // "iLoanEncryptSwitch".
        switch (action) {
            case 2:
            case 3:
                return "oLoanEncryptSwitch";
        }
        return "iLoanEncryptSwitch";
    }

    private void processEncryptBlackUrlsFromRemoteJSON(String remoteBlackUrlStr) {
        if (TextUtils.isEmpty(remoteBlackUrlStr)) {
            return;
        }
        // Entries are appended without de-duplication, so repeated responses add the same paths
        // again. A string like ",," splits into an empty array and adds nothing.
        String[] remoteBlackUrls = remoteBlackUrlStr.split(",");
        if (remoteBlackUrls != null && remoteBlackUrls.length != 0) {
            for (String url : remoteBlackUrls) {
                encryptBlackUrls.add(url);
            }
        }
    }

    public void initNativeConfig(Context context, JSONObject configJSON) {
        if (configJSON != null) {
            // The whole object is saved, including its nested replaceUrlConfig, so the next init
            // can rebuild the same KeplerNativeConfig from storage.
            SharedPreferencesUtil.setValue(context, "kepler_config", "replaceUrlConfig", configJSON.toString());
        }
        this.nativeConfig = KeplerNativeConfig.generateNativeConfig(configJSON);
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public boolean isEncryptRemoteSwitch() {
        return isEncryptRemoteSwitch;
    }

    /**
     * Returns the live list, so callers see later remote additions.
     */
    public List<String> getEncryptBlackUrls() {
        return encryptBlackUrls;
    }

    public String getDCRootUrl() {
        return dCRootUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isPrdEnv() {
        // options is set only in init; the result is true only when ssEnv is exactly "prd".
        if (!options.containsKey("ssEnv")) {
            return false;
        }
        Object ssEnv = options.get("ssEnv");
        return "prd".equals(ssEnv);
    }

    public boolean isVerifyHttps() {
        return isVerifyHttps;
    }

    public String getApiRootUrl() {
        return apiRootUrl;
    }

    public String getSsHost() {
        return ssHost;
    }

    public KeplerNativeConfig getNativeConfig() {
        return nativeConfig;
    }
}
