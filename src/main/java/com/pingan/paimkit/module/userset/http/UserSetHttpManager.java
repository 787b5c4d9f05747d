/*
 * Sends profile requests for the logged-in user: updating one profile field, fetching basic user
 * info, reading and setting the privacy-verification flag, and uploading a new avatar file.
 * Endpoint URLs are read from PAConfig once in the constructor and kept per instance. Only the
 * sync-info URL is built from host plus path; the others are used exactly as configured. Most
 * methods post a JSON body with a JSON content-type header and report through the given
 * HttpSimpleListener. updateUserMoberlPhone sends the same kind of field update through the
 * synchronous call and returns the response.
 */
package com.pingan.paimkit.module.userset.http;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.upload.HttpUploadRequest;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.userset.listener.SetUserListener;

import java.util.HashMap;

/**
 * 个人信息工具类
 *
 */

public class UserSetHttpManager {

    /***
     * 更新用户第三方信息接口
     */
    private String updateThirdInfoUrl;
    /***
     * 同步用户基本信息接口
     */
    private String syncBaseUserUrl;
    /**
     * 设置隐私接口
     */
    private String privateSettingUrl;
    /**
     * 查询隐私是否需要验证接口
     */
    private String queryVerifyUrl;

    /**
     * Config is captured here only, so a config change is seen only by an instance created
     * afterwards.
     */
    public UserSetHttpManager() {
        updateThirdInfoUrl = PAConfig.getConfig("Update_Third_Info_Url");
        syncBaseUserUrl = PAConfig.getConfig("UserHost") + PAConfig.getConfig("SyncBaseUserUrl");
        privateSettingUrl = PAConfig.getConfig("Private_Setting_Verify_Url");
        queryVerifyUrl = PAConfig.getConfig("Query_Privilege_Url");
    }

    /**
     * Each type maps to exactly one JSON key, and the body holds only that field, with no
     * username. For example, ("Tom", NICK_NAME) gives {"name":"Tom"}. A type not listed leaves the
     * body empty.
     */
    private HttpJSONObject createSetParams(String value, SetUserListener.UserSetType type) {
        HttpJSONObject requestBody = new HttpJSONObject();
        switch (type) {
            case NICK_NAME:
                requestBody.put("name", value);
                break;
            case REAL_NAME:
                requestBody.put("realname", value);
                break;
            case MOBILE_PHONE:
                requestBody.put("mobilephone", value);
                break;
            case SEX:
                requestBody.put("sex", value);
                break;
            case ALBUMURL:
                requestBody.put("albumurl", value);
                break;
            case SIGNATURE:
                requestBody.put("signature", value);
                break;
            case REGION:
                requestBody.put("region", value);
                break;
            default:
                break;
        }
        return requestBody;
    }

    public String getSyncBaseUserUrl() {
        return syncBaseUserUrl;
    }

    public String getUpdateThirdInfoUrl() {
        return updateThirdInfoUrl;
    }

    /**
     * 查询本地用户隐私验证信息
     *
     * @param httpListener
     */
    public void queryVerifyState(HttpSimpleListener httpListener){
        HttpJSONObject params = new HttpJSONObject();
        // The user goes under "queryusername" rather than "username", and "field" limits the query
        // to the needValidate setting.
        params.put("queryusername", PMDataManager.getInstance().getUsername());
        params.put("field","needValidate");

        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");

        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST",
                queryVerifyUrl,
                headMap,httpListener,
                100,300,params,null,null);
    }

    /**
     * 同步用户基本信息
     *
     * @param httpListener
     */
    public void sendGetUserInfo(HttpSimpleListener httpListener) {
        HttpJSONObject params = new HttpJSONObject();
        params.put("username", PMDataManager.getInstance().getUsername());
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");

        // Uses the eight-argument overload, while the other async calls here pass a ninth,
        // trailing argument.
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", syncBaseUserUrl, headMap, httpListener
                ,200,300,params,null);
    }

    /***
     * 更新用户信息，更新第三方用户信息,优先级高
     *
     * @param httpListener
     */
    public void sendUserSetHttp(String value, SetUserListener.UserSetType type, HttpSimpleListener httpListener) {
        HttpJSONObject requestBody = createSetParams(value, type);
        HashMap<String, Object> requestHead = new HashMap<String, Object>();
        requestHead.put("Content-Type", "application/json");

        // The update type is passed as the trailing argument of the async request, next to the
        // body built from it.
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", updateThirdInfoUrl, requestHead, httpListener,
                200,300,requestBody, null, type);
    }

    /**
     * 隐私设置是否需要验证
     *
     * @param value
     * @param field
     * @param httpListener
     */
    public void setNeedVerify(String value, String field, HttpSimpleListener httpListener) {
        HttpJSONObject requestBody = new HttpJSONObject();
        requestBody.put("username", PMDataManager.getInstance().getUsername());
        // The field name and value come straight from the caller; nothing here checks them against
        // known field names.
        requestBody.put("field", field);//类型
        requestBody.put("value", value);

        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");

        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", privateSettingUrl, headMap, httpListener,
                100,300,requestBody,null,null);
    }

    /***
     * 更新用户手机信息
     *
     * @param value
     * @return
     */
    public HttpResponse updateUserMoberlPhone(String value) {
        // Reuses createSetParams with MOBILE_PHONE, so the body is {"mobilephone": value}. It goes
        // to the same endpoint as sendUserSetHttp, but the response is returned instead of sent to
        // a listener.
        HttpJSONObject request = createSetParams(value, SetUserListener.UserSetType.MOBILE_PHONE);
        HashMap<String, Object> requestHead = new HashMap<String, Object>();
        requestHead.put("Content-Type", "application/json");
        HttpResponse response = HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", updateThirdInfoUrl, requestHead,
                200,300,request);
        return response;
    }

    /**
     * 更换头像
     *
     * @param filePath
     * @param listener
     */
    public void updateUserPhoto(String filePath, HttpSimpleListener listener) {
        // The upload goes through HttpConnector rather than HttpBasicMethod. The local file at
        // filePath is handed to the request together with the shared PATokenManager instance.
        HttpUploadRequest request = new HttpUploadRequest(null, null, filePath, "1", "1", PATokenManager.getInstance());
        request.setHandler(null); //设置回调的handler
        request.setHttpListener(listener); //设置http的响应回调

        HttpConnector.sendHttpRequest(request); //发起上传请求
    }
}
