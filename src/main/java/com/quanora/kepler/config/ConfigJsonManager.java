/*
 * Loads and serves the SDK's remote JSON configuration. Dynamic configuration arrives as a diff:
 * getDynamicConfigJSONArray asks the dynamic-config endpoint for a diff URL for each platform and
 * downloads the diff. It rebuilds the full JSON with merge2FullJson and merge against an empty
 * base, and accepts the result only if its MD5 matches the server's fullJsonMD5. When nothing
 * comes back it falls back to getAllByVersion.do. The resulting map is stored through
 * setConfigResources and read back by getConfigByJSONName, which appends the channel set by
 * setConfigChannel to most names. Other helpers build environment-dependent URLs and fetch single
 * config files through a time-bucketed file cache.
 */
package com.quanora.kepler.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.FileLruCache;
import com.quanora.kepler.internal.MD5;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.manager.KeplerConfigMgr;
import com.quanora.kepler.network.PAResponse;
import com.quanora.kepler.network.PAS;
import com.pingan.core.im.log.PALog;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigJsonManager {

    public static final String TAG = "ConfigJsonManager";

    /**
     * Sent as the "version" parameter in both the dynamic request and the full-config request.
     */
    private static final String DYNAMIC_CONFIG_VERSION = "99.99.99";

    public static final String ORIGINAL_VERSION = "0000";

    /**
     * One hour in milliseconds (3,600,000), used as the production time bucket for cache keys in
     * interceptAndCacheConfigStream.
     */
    public static final long PRD_JSON_UPDATE_INTERVAL = 1 * 60 * 60 * 1000;

    /**
     * One millisecond, so outside production the cache key's time bucket changes on almost every
     * call and cached files are practically never reused.
     */
    public static final long STG_JSON_UPDATE_INTERVAL = 1;

    /**
     * Index 0 is used in production and index 1 otherwise, as chosen by getConfigAuthority.
     */
    public static String[] CONFIG_BASE_URL_GROUP = new String[] {"https://web.example/manager/prd/paem/keplerStrategy","https://test1-web.example:10143/manager/stg/paem/kepler"};


    /**
     * Follows the same index rule, chosen by getWCMConfigAuthority and put in front of the
     * server-supplied diffJsonUrl.
     */
    public static String[] WCM_CONFIG_URL_GROUP = new String[] {"https://web.example/manager/diffjson","https://test1-web.example:10143/manager/diffjson2"};

    private static final String PLATFORM_H5 = "H5";
    private static final String PLATFORM_ANDROID = "Android";

    /**
     * The names "channel" and "nativeconfig" are looked up without the channel suffix, and a
     * channel of "default" disables the suffix for all names.
     */
    public static final String CONFIG_CHANNEL = "channel";
    public static final String CONFIG_CHANNEL_DEFAULT = "default";
    /**
     * Filled with KEPLER_VERSION_PATH, the channel and a file name, e.g.
     * "/400/<channel>/config/config.json".
     */
    public static final String CONFIG_PATH = "/%d/%s/config/%s";
    public static final String CHANNEL_CONFIG_PATH = "/%d/channel.json";
    public static final String SS_ENCRYPT_CONFIG_PATH = "/%d/ss_encrypt_config.json";
    public static final String NATIVE_CONFIG = "nativeconfig";
    public static final String COMMON_JSON = "common";

    /**
     * Disk cache for single config files fetched by interceptAndCacheConfigStream;
     * CONFIG_JSON_CACHE is a compile-time constant, so using it before its declaration still
     * yields "configjson".
     */
    private FileLruCache configJsonCache = new FileLruCache(CONFIG_JSON_CACHE, new FileLruCache.Limits());

    private static final String CONFIG_JSON_CACHE = "configjson";
    /**
     * Adds a time bucket as the "t" query value, so a cached entry is reused only within one
     * update interval.
     */
    private static final String PATH_FORMAT = "%s?t=%d";

    public static final String[] ILOAN_PLUGINS = new String[]{"iloan"};
    public static final String[] OLOAN_PLUGINS = new String[]{"oloan"};

    public static final String[] UNSECUREDLOAN_PLUGINS = new String[]{"unsecuredloan"};


    public static String[] ILOAN_RESOURCES = new String[]{"kepleribt"};
    public static String[] OLOAN_RESOURCES = new String[]{"kepler_o2o"};

    public static  String[] UNSECUREDLOAN_RESOURCES = new String[]{"wdy_sdk"};


    public static String ILOAN_HOME_MODULE_ID = "kepleribt";
    public static String OLOAN_HOME_MODULE_ID = "kepler_o2o";

    /**
     * First path segment of the channel, config and ss_encrypt_config URLs.
     */
    private static int KEPLER_VERSION_PATH = 400;

    /**
     * Null until setConfigChannel is called; getConfigByJSONName and getConfigJsonUrlByFileName
     * both read it.
     */
    private String configChannel;
    /**
     * Keyed by jsonName; replaced as a whole by setConfigResources.
     */
    private Map<String, JSONObject> configResources = new HashMap<>();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ConfigJsonManager sInstance = null;

    private ConfigJsonManager() {
        super();
    }

    /**
     * Fetches the full config list for one platform from getAllByVersion.do. The response's
     * diffJson is replayed onto an empty base, so only literal chunks contribute text. The rebuilt
     * text is parsed as a JSONArray only if its MD5 equals fullJsonMD5; a failed request or a
     * mismatch returns an empty array.
     */
    private JSONArray getConfigAllJSONArray(Context context,
                                            String configBaseUrl, String platform) throws JSONException {
        JSONArray resultConfigArray = new JSONArray();

        // /common/getAllByVersion.do
        String configUrl = configBaseUrl + "/common/getAllByVersion.do";

        Bundle paramBundle = new Bundle();
        // Zero divided by the interval is always 0, so lastTime is sent as 0.
        paramBundle.putInt("lastTime", (int) (0 / ConfigJsonManager.PRD_JSON_UPDATE_INTERVAL));
        paramBundle.putString("configKey", "");
        paramBundle.putString("platform",platform);
        paramBundle.putString("version",DYNAMIC_CONFIG_VERSION);

        PAResponse httpResponse = PAS.newGetForJSONObjectRequest(null, configUrl, paramBundle, null).executeAndWait();
        if (httpResponse != null && httpResponse.getError() == null) {

            JSONObject responseJson = httpResponse.getJSONObject();
            String diffJson = responseJson.optString("diffJson");

            String serverMd5 =  responseJson.optString("fullJsonMD5");

            String baseJson = "";

            String diffConfig = responseJson.optString("diffJson");

            String remoteFullJson = merge2FullJson(baseJson, diffConfig);
            String localMd5 =  MD5.GetMD5Code(remoteFullJson);

            // Checksum gate: on a mismatch resultConfigArray stays empty, and the caller treats
            // that as no config.
            if (localMd5.equals(serverMd5)) {

                resultConfigArray =  new JSONArray(remoteFullJson);
            }

        }

        return  resultConfigArray;
    }

    /**
     * 根据文件名获取配置
     */
    private JSONObject getConfigByJSONName(String configName) {
        // Appends "_" plus the channel unless the name is the channel or native config or the
        // channel is "default"; e.g. "common" with channel "vip" becomes "common_vip". A missing
        // key or a null map yields a new empty JSONObject, not null.
        if (!CONFIG_CHANNEL.equals(configName) && !CONFIG_CHANNEL_DEFAULT.equals(configChannel) && !NATIVE_CONFIG.equals(configName)) {
            configName = configName + "_" + configChannel;
        }
        return configResources != null && configResources.containsKey(
                configName) ? configResources.get(configName) : new JSONObject();
    }

    /**
     * Asks getDynamicConfig.do which diff to download for the platform. Only a response with flag
     * "1" and a non-empty data.diffJsonUrl yields a URL, made absolute by putting the
     * environment's WCM authority in front; every other outcome returns "".
     */
    private String getDynamicConfigDiffJsonUrl(Context context,
                                               String configBaseUrl,String platform) throws JSONException {
        String diffJsonUrl = "";

        String dynamicConfigUrl = getDynamicConfigUrl(configBaseUrl);

        Bundle paramBundle = new Bundle();
        paramBundle.putInt("lastTime", (int) (0/ ConfigJsonManager.PRD_JSON_UPDATE_INTERVAL));
        paramBundle.putString("configKey", "");
        paramBundle.putString("platform",platform);
        paramBundle.putString("version",DYNAMIC_CONFIG_VERSION);

        PAResponse httpResponseDynamicConfig = PAS.newGetForJSONObjectRequest(null,dynamicConfigUrl, paramBundle, null).executeAndWait();
        if (httpResponseDynamicConfig != null && httpResponseDynamicConfig.getError() == null) {

            JSONObject responseJson = httpResponseDynamicConfig.getJSONObject();
            if (responseJson != null && responseJson.has("flag")) {

                String flag = responseJson.optString("flag");
                if ("1".equals(flag)) {
                    JSONObject dataJSONObject = responseJson.optJSONObject("data");

                    diffJsonUrl = dataJSONObject.optString("diffJsonUrl");
                    if (TextUtils.isEmpty(diffJsonUrl)) {
                        return "";
                    }

                    diffJsonUrl = getWCMConfigAuthority() + diffJsonUrl;

                }

            }

        }

        return diffJsonUrl;
    }

    private String getDynamicConfigUrl(String configBaseUrl) {
        return configBaseUrl + "/login/getDynamicConfig.do";

    }

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * racing threads from each creating one.
     */
    public static ConfigJsonManager getInstance() {
        if (sInstance == null) {
            synchronized (ConfigJsonManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigJsonManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * merge chunk oldFile
     */
    private String merge(String baseJson, int chunkSize, Object[] chunks) {
        // Joins the chunks in order. A String is copied as it is. An int pair [a, b] copies
        // b*chunkSize characters of baseJson, starting at a*chunkSize; e.g. chunkSize 10 and [2,
        // 3] give baseJson.substring(20, 50). Any exception, such as an index past the end of
        // baseJson, makes the method return null.
        String json = "";
        try {
            for (int i = 0; i < chunks.length; i++) {
                Object chunk = chunks[i];

                if (chunk instanceof String) {
                    json += ((String) chunk);

                } else {
                    int[] bufs = (int[]) chunk;

                    int begin = bufs[0] * chunkSize;
                    int toIndex = bufs[1] * chunkSize;

                    json += baseJson.substring(begin, begin + toIndex);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            PALog.e(TAG, "config merge throws Exception!");
            return null;
        }
        return json;
    }

    /**
     * 获取渠道配置url
     */
    public String getChannelConfigUrl() {
        // E.g. the production authority followed by "/400/channel.json".
        return getConfigAuthority() + String.format(Locale.US, CHANNEL_CONFIG_PATH, KEPLER_VERSION_PATH);
    }

    public String getConfigAuthority() {
        // Every URL builder below starts from this environment-dependent base.
        return KeplerConfigMgr.getInstance().isPrdEnv() ? CONFIG_BASE_URL_GROUP[0] : CONFIG_BASE_URL_GROUP[1];
    }

    /**
     * Returns the "data" member of the channel-resolved config, or null when that member is
     * absent.
     */
    public JSONObject getConfigJSONObject(String configName) {
        return getConfigByJSONName(configName).optJSONObject("data");
    }

    public String getConfigJsonUrl() {
        return getConfigJsonUrlByFileName("config.json");
    }

    public String getConfigJsonUrlByFileName(String fileName) {
        return getConfigAuthority() + String.format(Locale.US, CONFIG_PATH, KEPLER_VERSION_PATH, configChannel, fileName);
    }

    /**
     * Used as the divisor for the cache key's time bucket, so it must not be zero.
     */
    public long getConfigUpdateInterval() {
            // 上线版本发布T1小时更新一次
        return KeplerConfigMgr.getInstance().isPrdEnv() ? PRD_JSON_UPDATE_INTERVAL : STG_JSON_UPDATE_INTERVAL;
    }


    /**
     * Builds the jsonName-to-jsonValue map for both platforms. Each platform first tries its
     * dynamic diff and falls back to the full download if that yields an empty array. Android
     * entries are inserted first, so an H5 entry with the same jsonName replaces the Android one.
     */
    public Map<String,JSONObject> getDynamicConfigJSONArray(Context context,String configBaseUrl) throws JSONException{

        JSONArray diffJSONArray =  getDynamicConfigJSONArray(context,configBaseUrl,PLATFORM_ANDROID);
        JSONArray h5JSOArray =  getDynamicConfigJSONArray(context,configBaseUrl,PLATFORM_H5);

        Map<String,JSONObject> resultMap = new HashMap<>();

        if (diffJSONArray == null || diffJSONArray.length() <= 0) {
            diffJSONArray = getConfigAllJSONArray(context,configBaseUrl,PLATFORM_ANDROID);
        }
        if (h5JSOArray == null || h5JSOArray.length() <= 0) {
            h5JSOArray = getConfigAllJSONArray(context,configBaseUrl,PLATFORM_H5);
        }

        if (diffJSONArray != null) {
            for (int i = 0; i < diffJSONArray.length(); i++) {

                JSONObject tempValue = diffJSONArray.optJSONObject(i);
                String key = tempValue.optString("jsonName");
                JSONObject value = tempValue.optJSONObject("jsonValue");

                resultMap.put(key,value);

            }
        }

        if (h5JSOArray != null) {
            for (int i = 0; i < h5JSOArray.length(); i++) {
                JSONObject tempValue = h5JSOArray.optJSONObject(i);
                String key = tempValue.optString("jsonName");
                JSONObject value = tempValue.optJSONObject("jsonValue");

                resultMap.put(key,value);
            }
        }


        return resultMap;
    }


    public JSONObject getNativeConfig() {
        return getConfigByJSONName(NATIVE_CONFIG);
    }

    /**
     * Unlike getConfigJSONObject, uses the name exactly as given, with no channel suffix, and
     * returns the whole entry rather than its "data" member.
     */
    public JSONObject getResourceConfigJSONObject(String configName) {
        return configResources != null && configResources.containsKey(
                configName) ? configResources.get(configName) : new JSONObject();
    }

    public String getResourceConfigUrlByFileName(String fileName) {
        // fileName is appended as is, with no separator added.
        return getConfigAuthority() + fileName;
    }

    public JSONObject getSSEncryConfig() {
        // Null when the native config has no ss_encrypt_config object.
        return getNativeConfig().optJSONObject("ss_encrypt_config");
    }

    public String getSsEncryptConfigPath() {
        return getConfigAuthority() + String.format(Locale.US, SS_ENCRYPT_CONFIG_PATH, KEPLER_VERSION_PATH);
    }

    public String getWCMConfigAuthority() {
        return KeplerConfigMgr.getInstance().isPrdEnv() ? WCM_CONFIG_URL_GROUP[0] : WCM_CONFIG_URL_GROUP[1];
    }

    /**
     * Picks the channel name from the "channel" config. An entry keyed by the app's package name
     * wins, then one keyed by KeplerSdk's application id; otherwise the result is "default".
     */
    public String interceptAndCacheChannelConfigStream(Context mContext) {



        JSONObject pluginConfig = getConfigByJSONName(CONFIG_CHANNEL);
        String channel = CONFIG_CHANNEL_DEFAULT;

        String packageName = mContext.getApplicationContext().getPackageName();
        if (pluginConfig.has(packageName)) {
            channel = pluginConfig.optString(packageName);
        }else if (pluginConfig.has(KeplerSdk.getApplicationId())) {
            channel = pluginConfig.optString(KeplerSdk.getApplicationId());
        }

        return channel;
    }

    /**
     * Returns one config file as JSON, reading the disk cache first and the network second. The
     * key is the address plus a time bucket; e.g. in production at 7,200,000 ms the key ends
     * "?t=2", so the stored file is served until the hour changes. A failed download returns an
     * empty JSONObject and stores nothing.
     */
    public JSONObject interceptAndCacheConfigStream(String address) {
        String urlKey = String.format(Locale.US, PATH_FORMAT,
                address,
                System.currentTimeMillis() / getConfigUpdateInterval());
        JSONObject jsonObject = null;
        InputStream stream = null;
        Closeable closeable = null;
        String cachedConfig = null;
        try {
            stream = configJsonCache.get(urlKey);
            if (stream != null) {
                cachedConfig = Utility.readStreamToString(stream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream even when reading fails.
            Utility.closeQuietly(stream);
        }
        // Cached text that cannot be parsed is ignored, and the method falls through to a fresh
        // download.
        if (!Utility.isNullOrEmpty(cachedConfig)) {
            try {
                return new JSONObject(cachedConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The bucketed key itself is requested, so the "t" parameter also goes to the server.
        PAResponse response = PAS.newGetForJSONObjectRequest(null, urlKey, null, null).executeAndWait();

        if (response != null && response.getError() == null) {
            jsonObject = response.getJSONObject();
            try {
                closeable = configJsonCache.openPutStream(urlKey);
                // Encoded with the platform default charset by getBytes().
                String jsonBufStr = jsonObject.toString();
                ((OutputStream) closeable).write(jsonBufStr.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closed even if the write throws; write errors are only printed, and the
                // downloaded JSON is still returned.
                Utility.closeQuietly(closeable);
            }
        } else {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    public JSONObject interceptAndCacheSSEncryptConfigStream() {
        // Fetches ss_encrypt_config.json through the same time-bucketed cache.
        return interceptAndCacheConfigStream(getSsEncryptConfigPath());
    }

    /**
     * Applies a diff to baseJson. The diff holds modify, chunkSize and data; when modify is false
     * or absent, baseJson comes back unchanged. Otherwise each data element is either a literal
     * string or a pair of chunk index and chunk count, and merge expands the pairs against
     * baseJson. Returns null if the diff cannot be parsed or merging fails.
     */
    public String merge2FullJson(String baseJson, String diffJson) {
        String result = null;
        try {
            JSONObject json = new JSONObject(diffJson);
            boolean modify = json.optBoolean("modify");
            if (!modify) {// 不需要更新任何数据
                PALog.i(TAG, "the config is latest! No updates required! ");
                return baseJson;
            }
            JSONArray rangeArray = json.getJSONArray("data");
            Object[] stuffArray = new Object[rangeArray.length()];
            for (int i = 0; i < rangeArray.length(); i++) {
                Object rangeObj = rangeArray.get(i);

                if (rangeObj instanceof String) {
                    stuffArray[i] = (String) rangeObj;

                } else {
                    JSONArray rangeJsonArray = (JSONArray) rangeObj;
                    int[] range = new int[2];
                    range[0] = (Integer) rangeJsonArray.get(0);
                    range[1] = (Integer) rangeJsonArray.get(1);

                    stuffArray[i] = range;
                }

            }

            // An empty base becomes "{}" so that merge has text to copy from.
            baseJson = TextUtils.isEmpty(baseJson) ? "{}" : baseJson;

            // chunkSize is required; if it is missing, getInt throws and the method returns null.
            int chunkSize = json.getInt("chunkSize");
            result = merge(baseJson, chunkSize, stuffArray);
            PALog.i(TAG, "增量更新后的全量json为: " + result);
        } catch (JSONException e) {
            PALog.i(TAG, "增量json解析失败");
            e.printStackTrace();
        }
        return result;
    }

    public void setConfigChannel(String channel) {
        // Sets the suffix used by getConfigByJSONName and the path segment used by
        // getConfigJsonUrlByFileName.
        configChannel = channel;
    }

    public void setConfigResources(Map<String, JSONObject> configResources) {
        // Keeps the caller's map itself, so later changes to that map show up in lookups; a null
        // map makes every lookup return an empty object.
        this.configResources = configResources;
    }



    /**
     * Dynamic counterpart of getConfigAllJSONArray. It returns an empty array when no diff URL is
     * offered. Otherwise it downloads the diff, rebuilds it against an empty base and parses the
     * result only when its MD5 matches fullJsonMD5.
     */
    private JSONArray getDynamicConfigJSONArray(Context context,String configBaseUrl,String platform) throws JSONException{

        JSONArray resultConfigArray = new JSONArray();
        String remoteDiffJSONString = "";

        String diffJsonUrl =   getDynamicConfigDiffJsonUrl(context,configBaseUrl,platform);

        if (TextUtils.isEmpty(diffJsonUrl)) {
            return resultConfigArray;
        }


        PAResponse httpResponse = PAS.newGetForJSONObjectRequest(null, diffJsonUrl, null, null).executeAndWait();
        if (httpResponse != null && httpResponse.getError() == null) {
            JSONObject responseJson = httpResponse.getJSONObject();
            String serverMd5 =  responseJson.optString("fullJsonMD5");

            String baseJson = "";

            String diffConfig = httpResponse.getJSONObject().optString("diffJson");

            diffConfig = merge2FullJson(baseJson, diffConfig);
            String localMd5 =  MD5.GetMD5Code(diffConfig);

            if (localMd5.equals(serverMd5)) {
                remoteDiffJSONString = diffConfig;

               resultConfigArray =  new JSONArray(remoteDiffJSONString);
            }

        }

        return  resultConfigArray;
    }


}
