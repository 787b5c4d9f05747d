/*
 * Builds and posts the JSON requests that sync user, friend, group, keyword, message-hint and
 * public-account data from two configured hosts. Each method fills a JSONObject with parameters,
 * sets a JSON Content-Type header and hands both to a fresh HttpBasicMethod. Most calls block and
 * return the HttpResponse, while the overloads taking a listener and Handler are asynchronous and
 * return nothing. URLs and the user name are read once in the constructor and kept for this
 * instance's lifetime. An exception while building or sending is printed and swallowed: blocking
 * calls then return null and the asynchronous ones just return.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.http;

import android.os.Handler;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.paimkit.common.userdata.PMDataManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 同步http
 */

public class SyncHttpManager {

    /**
     * Each URL is a host plus a path, both read from PAConfig in initSyncUrl; none is reread
     * later.
     */
    private String mVersionsUrl;
    private String mSyncBaseUserUrl;
    private String mThirdBindUrl;
    private String mFriendsUrl;
    private String mKeywordUrl;
    private String mGroupMemberUrl;
    private String mGroupListUrl;
    private String mSyncMsgHintUrl;
    private String mPublicAccountInfoUrl;
    private String mAttentionPublicUrl;
    private String mSynGroupAllChangeInfoUrl;
    private String mNoAttentionPublicUrl;// 默认关注的公众号
    private String mUserName;

    /**
     * URLs are built first, then the user name is read from PMDataManager at this moment, so this
     * instance keeps sending that name even if the signed-in user changes.
     */
    public SyncHttpManager() {
        initSyncUrl();
        mUserName = PMDataManager.getInstance().getUsername();
    }

    /**
     * User-side endpoints join the UserHost value; the public-account info, attention and
     * default-list endpoints join PublicHost. The strings are joined as they are, with no
     * separator added between host and path.
     */
    private void initSyncUrl() {
        String userAddr = PAConfig.getConfig("UserHost");
        String publicAddr = PAConfig.getConfig("PublicHost");
        mVersionsUrl = userAddr + PAConfig.getConfig("GetVersionsURL");// 获取版本号
        mSyncBaseUserUrl = userAddr + PAConfig.getConfig("SyncBaseUserUrl");// 拉取自己
        mThirdBindUrl = userAddr + PAConfig.getConfig("SyncBaseSysrelativeUrl");// 拉取绑定手机等应用信息
        mFriendsUrl = userAddr + PAConfig.getConfig("SyncOfRosterUrl");// 拉取好友
        mKeywordUrl = userAddr + PAConfig.getConfig("SyncKeywordUrl");// 获取关键字
        mGroupMemberUrl = userAddr + PAConfig.getConfig("SyncGroupMemberUrl");// 同步群成员
        mGroupListUrl = userAddr + PAConfig.getConfig("SyncGroupBaseinfoUrl");// 群
        mSyncMsgHintUrl = userAddr + PAConfig.getConfig("syncMsgHintUrl");// 消息提醒
        mPublicAccountInfoUrl = publicAddr + PAConfig.getConfig("UpdatePublicInfoUrl");// 公众号
        mAttentionPublicUrl = publicAddr + PAConfig.getConfig("UpdatePublicAttentionUrl");// 关注接口
        mSynGroupAllChangeInfoUrl = userAddr + PAConfig.getConfig("SynGroupAllChangeInfo");// 群所有信息变化的接口
        mNoAttentionPublicUrl = publicAddr + PAConfig.getConfig("SynDefaultPublicList");// 默认公众号
    }

    /**
     * Asynchronous: posts only the user name and hands the listener, Handler and tags to
     * sendAsyncHttpRequest; if building the request throws, it returns without sending.
     */
    public void getVersions(HttpSimpleListener httpSimpleListener, Handler handler, Object... tags) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);

            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", mVersionsUrl, map, httpSimpleListener, 200, 300, params, handler, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no user name. Page number and end flag go as strings, so page 3 with isEnd true sends
     * "3" and "true". No Handler is used, so the caller's thread waits for the response.
     */
    public HttpResponse synGroupAllChangeInfo(String k10, int count, boolean isEnd) {
        JSONObject params = new JSONObject();
        try {
            params.put("k10", k10);
            params.put("pageno", String.valueOf(count));
            params.put("isEnd", "" + isEnd);
            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");
            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mSynGroupAllChangeInfoUrl, map, 200, 300, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same asynchronous pattern as getVersions, against the binding-info endpoint.
     */
    public void syncBaseSysrelative(HttpSimpleListener httpSimpleListener, Handler handler, Object... tags) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);
            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", mThirdBindUrl, map, httpSimpleListener, 200, 300, params, handler, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same asynchronous pattern as getVersions, against the own-user endpoint.
     */
    public void syncBaseUser(HttpSimpleListener httpSimpleListener, Handler handler, Object... tags) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);
            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", mSyncBaseUserUrl, map, httpSimpleListener, 200, 300, params, handler, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes 100 rather than 300 as the last number, as the other two public-account calls do. The
     * version goes under "version" and page values as strings, e.g. page 2 of 50 sends "2" and
     * "50".
     */
    public HttpResponse syncDefaultAttention(int pageSize, int pageno, String version) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);
            params.put("version", version);
            params.put("pageno", String.valueOf(pageno));
            params.put("pagesize", String.valueOf(pageSize));

            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mNoAttentionPublicUrl, map, 200, 100, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other paged calls, the keys are camel-case pageNo and pageSize and the values are
     * JSON numbers; the server version goes under k5.
     */
    public HttpResponse syncGroupList(String serverVersion, int count, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);
            params.put("k5", serverVersion);
            params.put("pageNo", count);
            params.put("pageSize", pageSize);
            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mGroupListUrl, map, 200, 300, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Argument order here is page, size, version; page and size are sent as numbers under
     * lower-case keys and the version under k4.
     */
    public HttpResponse syncGroupMember(int count, int pageSize, String serverVersion) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);
            params.put("k4", serverVersion);
            params.put("pageno", count);
            params.put("pagesize", pageSize);

            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");
            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mGroupMemberUrl, map, 200, 300, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The version goes under k8; page number and size are sent as strings.
     */
    public HttpResponse syncKeyWord(int pageSize, int pageno, String version) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);
            params.put("k8", version);
            params.put("pageno", String.valueOf(pageno));
            params.put("pagesize", String.valueOf(pageSize));
            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mKeywordUrl, map, 200, 300, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * No user name is sent; k9 and the two string page fields make up the whole body.
     */
    public HttpResponse syncMsgHint(String k9, int pageNo, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("k9", k9);
            params.put("pageno", String.valueOf(pageNo));
            params.put("pagesize", String.valueOf(pageSize));
            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");
            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mSyncMsgHintUrl, map, 200, 300, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The k6 argument is sent under the key "pc", not "k6", while k3 keeps its own name; page and
     * size go as numbers.
     */
    public HttpResponse syncOfRoster(String k6, String k3, int count, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);
            params.put("k3", k3);
            params.put("pc", k6);
            params.put("pageno", count);
            params.put("pagesize", pageSize);

            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mFriendsUrl, map, 200, 300, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the version under k6, and the page number and page size as strings.
     */
    public HttpResponse syncPublicAccountInfo(int pageSize, int pageno, String version) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);
            params.put("k6", version);
            params.put("pageno", String.valueOf(pageno));
            params.put("pagesize", String.valueOf(pageSize));

            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mPublicAccountInfoUrl, map, 200, 100, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * The version goes under k7; otherwise it matches syncPublicAccountInfo, including the 100.
     */
    public HttpResponse syncPublicAttention(int pageSize, int pageno, String version) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);
            params.put("k7", version);
            params.put("pageno", String.valueOf(pageno));
            params.put("pagesize", String.valueOf(pageSize));

            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mAttentionPublicUrl, map, 200, 100, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Blocking form of getVersions: the same body, with the tags passed to sendSyncHttpRequest and
     * the response returned.
     */
    public HttpResponse getVersions(Object... tags) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);

            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mVersionsUrl, map, 200, 300, params, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocking form of syncBaseSysrelative, with the same body and the tags passed through.
     */
    public HttpResponse syncBaseSysrelative(Object... tags) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);
            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mThirdBindUrl, map, 200, 300, params, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Blocking form of syncBaseUser, with the same body and the tags passed through.
     */
    public HttpResponse syncBaseUser(Object... tags) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", mUserName);
            Map<String, Object> map = new HashMap<>();
            map.put("Content-Type", "application/json");

            return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", mSyncBaseUserUrl, map, 200, 300, params, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
