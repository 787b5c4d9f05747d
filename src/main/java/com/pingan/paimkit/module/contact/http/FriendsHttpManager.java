/*
 * Builds JSON request bodies for friend and roster operations and posts them to server URLs that
 * are composed once, at class load, from the configured host. Each sender method fills an
 * HttpJSONObject, either inline or through one of the create...Param builders. It sets a JSON
 * Content-Type header and hands both to HttpBasicMethod, either asynchronously, with an
 * HttpSimpleListener and an optional Handler and extra params, or synchronously, returning the
 * HttpResponse. Most builders add the logged-in user's name from PMDataManager and form a jid from
 * a user name plus "@" and the server name. One shared instance is reached through getInstance.
 */
package com.pingan.paimkit.module.contact.http;

import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Description : 关注模块http请求类
 */
public class FriendsHttpManager {
    /**
     * Set by getInstance on its first call.
     */
    private static FriendsHttpManager sHttpManager = null;
    /**
     * Created with the instance and used by every sender here except addApplyFriend, which asks
     * the factory for its own HttpBasicMethod.
     */
    private HttpBasicMethod mHttpBasicMethod = HttpBasicMethod.Factory.create();
    //服务器主机
    public static final String URL_HOST = PAConfig.getConfig(
            "UserHost");

    //添加好友接口
    public static final String URL_ADD_FRIEND = URL_HOST
            + "/login/newcreateroster";
    //同意添加好友
    public static final String URL_ADD_FRIEND_VERIFICATION = URL_HOST
            + "/login/newcreaterosterverification";
    /**
     * Unlike the fixed paths around it, this path comes from the VerificationNewFriend config
     * entry. Every URL here is fixed when the class loads and depends on URL_HOST being declared
     * above it.
     */
    public static final String URL_VERIFICATION_FRIEND = URL_HOST + PAConfig.getConfig("VerificationNewFriend");
    //删除好友
    public static final String URL_REMOVE_ROSTER = URL_HOST
            + "/login/removeroster";
    //编辑分组
    public static final String URL_EDIT_ROSTER_GROUP = URL_HOST
            + PAConfig.getConfig("EditRosterGroup");
    //批量拒绝好友
    public static final String URL_BATCH_ROSTER_DENY = URL_HOST
            + PAConfig.getConfig("BatchRosterDeny");
    //修改备注
    public static final String URL_EDIT_ROSTER_NICK = URL_HOST
            + PAConfig.getConfig("EditRosterNick");
    //后台自动同意加朋友
    public static final String URL_AUTO_AGREEFRIEND = URL_HOST
            + PAConfig.getConfig("autoAgreeFriend");
    //批量拒绝并清除好友推荐
    public static final String URL_BATCHDENY_AND_CLEARCOMMEND = URL_HOST
            + PAConfig.getConfig("BatchDenyAndClearCommend");
    //删除推荐
    public static final String URL_DELETE_COMMEND=URL_HOST
            + PAConfig.getConfig("DeleteCommend");
    //通过用户名查询用户
    public static final String URL_QUERY_USER_BY_USERNAME = URL_HOST
            + "/login/userQuery";
    //通过混合方式查询用户
    public static final String URL_QUERY_USER_BY_MIX = URL_HOST
            + "/login/userMixQuery";
    //通过自定义ID查询用户
    public static final String URL_QUERY_USER_BY_CUSTOMID = URL_HOST
            + "/login/customuserquery";


    /**
     * The instance is created on the first call, and the stored one is returned after that.
     */
    public static FriendsHttpManager getInstance() {
        if (sHttpManager == null) {
            sHttpManager = new FriendsHttpManager();
        }
        return sHttpManager;
    }

    /**
     * Posts an acceptance to the verification URL. The body names the current user, a jid built
     * from fromUsername's user part plus "@" and the server name, and the fixed status "agree". No
     * Handler or extra params are passed.
     */
    public void addApplyFriend(String fromUsername, HttpSimpleListener listener) {
        HttpJSONObject jsonObject = new HttpJSONObject();
        jsonObject.put("username",
                PMDataManager.getInstance().getUsername());
        jsonObject.put("jid", JidManipulator.Factory.create().getUsername(fromUsername) + "@"
                + PMDataManager.getInstance().getServerName());
        jsonObject.put("rosterstatus", "agree");

        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST",
                URL_ADD_FRIEND_VERIFICATION, header, listener, 100, 300, jsonObject,
                null, null);
    }

    /**
     * 添加朋友请求
     */
    public HttpResponse addFriend(String username, String nickname,
                                  String groupName, String source, String message, String msgType) {
        // Unlike the async senders, this waits for sendSyncHttpRequest and hands its HttpResponse
        // straight back instead of using a listener.
        HttpJSONObject jsonObject = createAddFriendParam(username, nickname,
                groupName, source, message, msgType);

        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        return mHttpBasicMethod.sendSyncHttpRequest("POST", URL_ADD_FRIEND,
                header, 100, 300, jsonObject);
    }

    /**
     * 一键清除好友推荐
     */
    public void batchDenyAndClearCommend(HttpSimpleListener callBack,
                                         Handler handler, Object... params) {
        // The body is an empty JSON object; the Handler and params are passed unchanged to
        // sendAsyncHttpRequest.
        HttpJSONObject jsonObject = new HttpJSONObject();
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        mHttpBasicMethod.sendAsyncHttpRequest("POST",
                URL_BATCHDENY_AND_CLEARCOMMEND, header, callBack, 100, 300,
                jsonObject, handler, params);
    }

    /**
     * 批量拒绝好友
     */
    public void batchRosterDeny(HttpSimpleListener callBack,
                                     Handler handler, List<String> jids){
        // Uses the overload that ends at the Handler, so no extra params go with this request.
        HttpJSONObject jsonObject = createBatchRosterDeny(jids);
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        mHttpBasicMethod.sendAsyncHttpRequest("POST",
                URL_BATCH_ROSTER_DENY, header, callBack, 100, 300,
                jsonObject, handler);
    }

    /**
     * 删除一条好友推荐
     */
    public void deleteCommend(String viewUserName,
                                       HttpSimpleListener callBack, Handler handler,
                                       Object... params) {
        HttpJSONObject jsonObject=createDeleteCommendParam(viewUserName);
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        mHttpBasicMethod.sendAsyncHttpRequest("POST", URL_DELETE_COMMEND, header, callBack,
                100, 300, jsonObject, handler, params);
    }

    /**
     * groupName is an int here; the Handler is null, so no Handler is given to the async call.
     */
    public void editRosterGroup(HttpSimpleListener callBack, String jid, int groupName) {
        HttpJSONObject jsonObject = createEditRosterGroupParam(jid, groupName);
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        mHttpBasicMethod.sendAsyncHttpRequest("POST", URL_EDIT_ROSTER_GROUP, header, callBack,
                100, 300, jsonObject, null);
    }

    public void editRosterNick(HttpSimpleListener callBack, String jid,
                                      String nick, Object... params) {
        HttpJSONObject jsonObject = createEditRosterNick(jid, nick);
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        // The Handler is null, but the caller's params are still passed through.
        mHttpBasicMethod.sendAsyncHttpRequest("POST", URL_EDIT_ROSTER_NICK, header,
                callBack, 100, 300, jsonObject, null, params);
    }
    /**
     * 后台同步后自动同意加朋友
     */

    public HttpJSONObject createAutoAgreeFriend(String jid,String rosterstatus){
        // The jid goes under "field" and the status under "value" exactly as given, without the
        // "@" server suffix the other builders add.
        HttpJSONObject jsonObject = new HttpJSONObject();
        jsonObject.put("username", PMDataManager.getInstance()
                .getUsername());
        jsonObject.put("field", jid);
        jsonObject.put("value", rosterstatus);
        return jsonObject;
    }

    public HttpJSONObject createBatchRosterDeny(List<String> jids){
        HttpJSONObject jsonObject = new HttpJSONObject();
        jsonObject.put("username", PMDataManager.getInstance()
                .getUsername());
        JSONArray jsonArray = new JSONArray();
        // A null list gives an empty "jids" array. Otherwise every entry is added in list order,
        // duplicates included; for example, ["a@s","b@s"] becomes jids ["a@s","b@s"].
        if(jids != null){
            for(String jid : jids){
                jsonArray.put(jid);
            }
        }
        jsonObject.put("jids",jsonArray);
        return jsonObject;
    }
    public HttpJSONObject createAddFriendParam(String userName,
                                               String nickname, String groupName, String source, String message, String msgType) {
        HttpJSONObject jsonObject = new HttpJSONObject();
        jsonObject.put("username", PMDataManager.getInstance()
                .getUsername());
        jsonObject.put("jid", JidManipulator.Factory.create().getUsername(userName)
                + "@"
                + PMDataManager.getInstance().getServerName());
        // A null nickname is sent as "", but groupName and source are put as given; note the key
        // is "groupName" here, while createVerificationFriendParam uses "groupname".
        jsonObject.put("nickname", nickname == null ? "" : nickname);
        jsonObject.put("groupName", groupName);
        jsonObject.put("source", source);
        // The message is trimmed, so "  hi  " is sent as "hi", and null becomes "".
        jsonObject.put("message", message != null ? message.trim() : "");
        // The msgType key is left out entirely when msgType is null or empty.
        if (!TextUtils.isEmpty(msgType)){
            jsonObject.put("msgType", msgType);
        }
        return jsonObject;
    }

    public HttpJSONObject createRemoveFriendParam(String userName) {
        HttpJSONObject jsonObject = new HttpJSONObject();
        jsonObject.put("username", PMDataManager.getInstance()
                .getUsername());
        jsonObject.put("jid", JidManipulator.Factory.create().getUsername(userName) + "@"
                + PMDataManager.getInstance().getServerName());
        // Same body shape as addApplyFriend, but with the status "remove" instead of "agree".
        jsonObject.put("rosterstatus", "remove");
        return jsonObject;
    }

    /**
     * 创建好友请求验证参数类
     */
    public HttpJSONObject createVerificationFriendParam(String userName, String nickname, String groupName, String source, String rosterstatus) {
        HttpJSONObject jsonObject = new HttpJSONObject();
        jsonObject.put("username", PMDataManager.getInstance().getUsername());
        jsonObject.put("jid", JidManipulator.Factory.create().getUsername(userName) + "@" + PMDataManager.getInstance().getServerName());
        jsonObject.put("nickname", nickname == null ? "" : nickname);
        // Lowercase "groupname" key, unlike createAddFriendParam; the status is whatever the
        // caller passes.
        jsonObject.put("groupname", groupName);
        jsonObject.put("source", source);
        jsonObject.put("rosterstatus", rosterstatus);
        return jsonObject;
    }

    public HttpJSONObject createEditRosterGroupParam(String jid, int groupName) {
        HttpJSONObject jsonObject = new HttpJSONObject();
        jsonObject.put("username", PMDataManager.getInstance().getUsername());
        jsonObject.put("groupName", groupName);
        // The jid is not passed through JidManipulator, so the caller must give only the user
        // part: "alice" with server name "s" gives "alice@s".
        jsonObject.put("jid", jid + "@"
                + PMDataManager.getInstance().getServerName());
        return jsonObject;
    }

    public HttpJSONObject createQueryUserByUsernameParam(String jid) {
        HttpJSONObject jsonObject = new HttpJSONObject();
        // The jid is sent as given, with no server suffix added.
        jsonObject.put("viewusername", jid);
        jsonObject.put("username",
                PMDataManager.getInstance().getUsername());
        return jsonObject;
    }

    public HttpJSONObject createDeleteCommendParam(String viewUserName) {
        HttpJSONObject jsonObject = new HttpJSONObject();
        // Only the viewed user's name is sent; unlike the other builders, the current username is
        // not added.
        jsonObject.put("viewusername", viewUserName);
        return jsonObject;
    }

    public HttpJSONObject createEditRosterNick(String jid, String nick) {
        HttpJSONObject jsonObject = new HttpJSONObject();
        jsonObject.put("username", PMDataManager.getInstance()
                .getUsername());
        jsonObject.put("jid", JidManipulator.Factory.create().getUsername(jid) + "@"
                + PMDataManager.getInstance().getServerName());
        // The nick is put as given, with none of the null-to-empty replacement that
        // createAddFriendParam applies to its nickname.
        jsonObject.put("nickname", nick);
        return jsonObject;
    }

    /**
     * 通过混合方式查询用户
     */
    public void queryUserByMix(String paramList, HttpSimpleListener callBack, Object... params){
        HttpJSONObject jsonObject = new HttpJSONObject();
        // A null paramList is sent as "". The Handler is null, while params are passed through.
        jsonObject.put("paramList",paramList==null?"":paramList);
        jsonObject.put("username", PMDataManager.getInstance()
                .getUsername());
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        mHttpBasicMethod.sendAsyncHttpRequest("POST", URL_QUERY_USER_BY_MIX, header, callBack,
                100, 300, jsonObject, null, params);
    }

    public HttpResponse queryUserByUsername(String jid) {
        // Synchronous like addFriend; the body is built by createQueryUserByUsernameParam.
        HttpJSONObject jsonObject = createQueryUserByUsernameParam(jid);
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        return mHttpBasicMethod.sendSyncHttpRequest("POST",
                URL_QUERY_USER_BY_USERNAME, header, 100, 300, jsonObject);
    }

    public void queryUserByCustomID(String sourcesys, String customid,
                                    HttpSimpleListener callBack, Object... params) {
        // Only customid and sourcesys are sent; the current username is not added to this body.
        HttpJSONObject jsonObject = new HttpJSONObject();
        jsonObject.put("customid", customid);
        jsonObject.put("sourcesys", sourcesys);

        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        mHttpBasicMethod.sendAsyncHttpRequest("POST",
                URL_QUERY_USER_BY_CUSTOMID, header, callBack, 100, 300,
                jsonObject, null, params);
    }

    /**
     * 删除好友
     */
    public void removeFriend(String jid, HttpSimpleListener listener) {
        // The body comes from createRemoveFriendParam (status "remove"), and it is sent with a
        // null Handler and no extra params.
        HttpJSONObject jsonObject = createRemoveFriendParam(jid);
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Content-Type", "application/json");
        mHttpBasicMethod.sendAsyncHttpRequest("POST", URL_REMOVE_ROSTER,
                header, listener, 100, 300, jsonObject, null);
    }
}
