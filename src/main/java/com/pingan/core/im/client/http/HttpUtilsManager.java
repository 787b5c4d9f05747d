/*
 * Fetches a token from the endpoint named by the urlQiNiuToken config entry. Each
 * syncGetQiNiuToken variant builds a JSON body in HttpUtilsManagerPacketFactory, posts it
 * synchronously through the shared HttpBasicMethod with a JSON content type, and parses the
 * response data text into a new JSONObject. One variant sends a style name, the other width,
 * height and a crop flag; any failure comes back as null rather than as an exception.
 */
package com.pingan.core.im.client.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.http.action.HttpActionResponse;

import java.util.HashMap;

import org.json.JSONObject;

public interface HttpUtilsManager {
    /**
     * 获取七牛token的url
     */
    public static final String URL_GET_QINIU_TOKEN = PAConfig.getConfig("urlQiNiuToken");

    /**
     * 同步获取七牛token
     * @param opType
     * @param provider
     * @param fileType
     * @param bizType
     * @param key
     * @param width
     * @param height
     * @param version
     * @param isCenterCrop
     * @return
     */
    public JSONObject syncGetQiNiuToken(String opType, String provider,
                                        String fileType, String bizType,
                                        String key, int width, int height,
                                        String version, int isCenterCrop);

    /**
     *
     * 同步获取qiniuToken
     * @param opType
     * @param provider
     * @param fileType
     * @param bizType
     * @param key
     * @param styleName
     * @param version
     * @return
     */
    public JSONObject syncGetQiNiuToken(String opType, String provider,
                                        String fileType, String bizType,
                                        String key, String styleName,
                                        String version, Context context);



    /**
     * create returns a new HttpUtilsManagerImpl on each call; the impl holds no fields, so
     * instances are interchangeable.
     */
    public static class Factory{


        public static HttpUtilsManager create(){
            return new HttpUtilsManagerImpl();
        }

        public static class HttpUtilsManagerPacketFactory {
            private HttpUtilsManagerPacketFactory() {}

            /**
             * Reads versionName of the app's own package, falling back to an empty name if the
             * package lookup fails.
             */
            public static String getAppVersionName(Context context) {
                String versionName = "";
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                    versionName = pi.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                return versionName;
            }

            public static HttpJSONObject createGetQiNiuPacket(String opType, String provider,
                                                              String fileType, String bizType,
                                                              String key, String styleName,
                                                              String version, Context context) {
                // Key spellings such as filetype and biztype in lower case, next to opType, are
                // what is sent on the wire. A null argument reaches put with a null value, which
                // org.json treats as removing the key, so that key is absent.
                HttpJSONObject packet = new HttpJSONObject();
                packet.putOpt("opType", opType);
                packet.putOpt("provider", provider);
                packet.putOpt("filetype", fileType);
                packet.putOpt("biztype", bizType);
                packet.putOpt("key", key);
                packet.putOpt("stylename", styleName);
                packet.putOpt("version", version);

                return packet;
            }

            public static HttpJSONObject createGetQiNiuPacket(String opType, String provider,
                                                              String fileType, String bizType,
                                                              String key, int width, int height,
                                                              String version, int isCenterCrop) {
                HttpJSONObject packet = new HttpJSONObject();
                packet.putOpt("opType", opType);
                packet.putOpt("provider", provider);
                packet.putOpt("filetype", fileType);
                packet.putOpt("biztype", bizType);
                packet.putOpt("key", key);
                // The ints are boxed and stored as JSON numbers; isCenterCrop is sent as an int,
                // not a boolean.
                packet.putOpt("width", width);
                packet.putOpt("height", height);
                packet.putOpt("isCenterCrop", isCenterCrop);
                packet.putOpt("version", version);

                return packet;
            }
        }

        public static class HttpUtilsManagerImpl implements HttpUtilsManager{

            @Override
            public JSONObject syncGetQiNiuToken(String opType, String provider, String fileType, String bizType,
                                                String key, String styleName, String version, Context context) {
                try {
                    HttpJSONObject httpJSONObject = HttpUtilsManagerPacketFactory.createGetQiNiuPacket(opType, provider,fileType,bizType,key, styleName,  version,context);

                    HashMap<String, Object> headerMap = new HashMap<String, Object>();
                    headerMap.put("Content-Type", "application/json");
                    // Passes response type 100 and transfer type 300, so HttpBasicMethod also adds
                    // the v=2 URL parameter; the result is cast to HttpActionResponse.
                    HttpActionResponse httpResponse = (HttpActionResponse) HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", URL_GET_QINIU_TOKEN,
                            headerMap,
                            100,
                            300,
                            httpJSONObject
                    );
                    // The payload is turned into text and reparsed, giving a fresh JSONObject
                    // whether the data was a JSONObject or a JSON string; a failed cast, null data
                    // or unparsable text lands in the catch.
                    JSONObject jsonObject = new JSONObject(httpResponse.getResponseData().toString());
                    return jsonObject;
                } catch (Exception e) {
                    // The exception is dropped without logging, so callers see only null.
                    return null;
                }
            }

            @Override
            public JSONObject syncGetQiNiuToken(String opType, String provider, String fileType, String bizType,
                                                String key, int width, int height, String version, int isCenterCrop) {
                try {
                    // Same request flow as the variant above, with width, height and isCenterCrop
                    // in the body instead of a style name.
                    HttpJSONObject httpJSONObject = HttpUtilsManagerPacketFactory.createGetQiNiuPacket(opType, provider,fileType,bizType,key,width, height, version, isCenterCrop);

                    HashMap<String, Object> headerMap = new HashMap<String, Object>();
                    headerMap.put("Content-Type", "application/json");
                    HttpActionResponse httpResponse = (HttpActionResponse) HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", URL_GET_QINIU_TOKEN,
                            headerMap,
                            100,
                            300,
                            httpJSONObject
                    );
                    // Reparses the payload text exactly as the style-name variant does, with the
                    // same null result on any failure.
                    JSONObject jsonObject = new JSONObject(httpResponse.getResponseData().toString());
                    return jsonObject;
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

}
