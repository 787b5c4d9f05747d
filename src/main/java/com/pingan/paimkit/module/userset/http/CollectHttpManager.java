/*
 * Builds and sends the favourite-message requests to the user service: add, delete and a paged
 * sync. Each call forms its URL from the UserHost config value plus an endpoint path looked up by
 * key. It fills a JSON body that carries the current user's name from PMDataManager. It then posts
 * through sendSyncHttpRequest with a JSON content-type header and hands the HttpResponse straight
 * back. One shared instance is handed out by getInstance.
 */
package com.pingan.paimkit.module.userset.http;

import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.userset.bean.CollectMessage;

import java.util.HashMap;

/**
 * 收藏消息http请求
 *
 */

public class CollectHttpManager {
    /**
     * These three are config keys, not URLs. PAConfig turns them into endpoint paths each time a
     * request is built.
     */
    public static final String QUERY_URL = "collect_getMsgUrl";
    public static final String ADD_URL = "collect_addMsgUrl";
    public static final String DELETE_URL = "collect_deleteMsgUrl";
    /**
     * The host is read once when the class is initialised, and every later request reuses that
     * value.
     */
    public static final String URL_HOST = PAConfig.getConfig("UserHost");
    private static CollectHttpManager instance;
    /**
     * 构造函数，外部不得初始化对象
     */
    private CollectHttpManager() {
    }

    /**
     * Lazily creates the shared instance. The lock is taken only while it is still null, and the
     * second null check stops two threads that both saw null from each creating one.
     */
    public static CollectHttpManager getInstance() {
        if (instance == null) {
            synchronized (CollectHttpManager.class) {
                if (instance == null)
                    instance = new CollectHttpManager();
            }
        }
        return instance;
    }

    private HashMap<String, Object> getHeadMap() {
        HashMap<String, Object> requestHead = new HashMap<String, Object>();
        requestHead.put("Content-Type", "application/json");
        return requestHead;
    }

    /**
     * 增加收藏
     *
     * @param collectMessage
     * @return
     */
    public HttpResponse addCollectMsg(CollectMessage collectMessage) {
        StringBuilder url = new StringBuilder();
        url.append(URL_HOST).append(PAConfig.getConfig(ADD_URL));

        HttpJSONObject message = new HttpJSONObject();
        message.put("username", collectMessage.getUserName());
        message.put("name", collectMessage.getSourceDesc());
        message.put("albumUrl", collectMessage.getAvatarUrl());
        message.put("createTime", String.valueOf(collectMessage.getTime()));
        // getContent() is dereferenced directly, so the message must carry a body or this call
        // throws before anything is sent.
        message.put("content", collectMessage.getContent().encode());
        message.put("contentType", String.valueOf(collectMessage.getContent().getMsgContentType()));
        message.put("exContent", collectMessage.getExContent());

        // The message fields are serialised to a string and sent as the "message" field of the
        // outer body. The server therefore receives JSON text nested inside JSON, next to the
        // logged-in user's name; the message's own username is a separate field.
        HttpJSONObject params = new HttpJSONObject();
        params.put("username", PMDataManager.getInstance().getUsername());
        params.put("message", message.toString());

        return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST",
                url.toString(),
                getHeadMap(),
                100, 300, params);
    }

    /**
     * 删除收藏
     *
     * @param collectMessage
     * @return
     */
    public HttpResponse deleteCollectMsg(CollectMessage collectMessage) {
        StringBuilder url = new StringBuilder();
        url.append(URL_HOST).append(PAConfig.getConfig(DELETE_URL));

        HttpJSONObject params = new HttpJSONObject();
        // The favourite is identified by its server id, not the local row id.
        params.put("id", collectMessage.getServerId());
        params.put("username", PMDataManager.getInstance().getUsername());

        return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST",
                url.toString(), getHeadMap(),
                100, 300, params);
    }

    /**
     * 同步收藏消息(从服务器请求)
     *
     * @param version
     * @param pageSize
     * @param pageNo
     * @return
     */
    public HttpResponse syncCollectMsg(String version, String pageSize, String pageNo) {
        StringBuilder url = new StringBuilder();
        url.append(URL_HOST).append(PAConfig.getConfig(QUERY_URL));
        HttpJSONObject params = new HttpJSONObject();
        params.put("username", PMDataManager.getInstance().getUsername());
        // Empty or null version and pageSize fall back to "0" and "50". pageNo is sent unchanged,
        // so (null, "", "1") sends version "0", pageSize "50" and pageNo "1".
        params.put("version", TextUtils.isEmpty(version) ? "0" : version);
        params.put("pageSize", TextUtils.isEmpty(pageSize) ? "50" : pageSize);
        params.put("pageNo", pageNo);

        return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST",
                url.toString(), getHeadMap(),
                100, 300, params);
    }
}
