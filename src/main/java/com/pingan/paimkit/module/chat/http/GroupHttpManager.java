/*
 * Sends the client's group-chat operations to the server as HTTP POST requests with JSON bodies.
 * Each method builds its endpoint as URL_HOST plus the value PAConfig returns for one of the KEY_
 * constants, puts the current user's name from PMDataManager and the call's parameters into an
 * HttpJSONObject, sets a JSON Content-Type header and sends through a new HttpBasicMethod. Methods
 * that return HttpResponse use sendSyncHttpRequest and block the calling thread until it returns.
 * The void methods use sendAsyncHttpRequest and report only through the listener they are given.
 * Uploading a group head image is the exception: it sends a file through HttpUploadRequest and
 * HttpConnector instead.
 */
package com.pingan.paimkit.module.chat.http;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpListener;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.upload.HttpUploadRequest;
import com.pingan.core.im.utils.DeviceUtil;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.ChatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupHttpManager {

	/**
	 * Resolved once when the class loads, so a later change to the UserHost config value does not
	 * reach this constant.
	 */
	public final static String URL_HOST = PAConfig.getConfig("UserHost");
	/**
	 * These strings are config keys, not paths. Each one is passed to PAConfig.getConfig, and the
	 * result is appended to URL_HOST to form the request URL.
	 */
	public final static String KEY_ADDGROUPMANAGER = "group_addManager", 
							   KEY_CREATEGROUP = "group_createGroup",
							   KEY_DELGROUPMANAGER = "group_delManager",
							   KEY_DISMISSGROUP = "group_dismissGroup",
							   KEY_GETGROUPANNOUNCEMENT = "group_getGroupAnnouncement",
							   KEY_GROUPINFO = "group_groupInfo",
							   KEY_GROUPLIST = "group_groupList",
							   KEY_GROUP_ADRBOOKGROUPLIST = "group_getAdrBookGroupList",
							   KEY_GROUP_GETGROUPSETTINGINFO = "group_getGroupSettingInfo",
							   KEY_GROUP_GETGROUPVERSION = "group_getGroupVersion",
							   KEY_GROUP_GETMEMBERINFOBYGROUPID = "group_getMemberInfoByGroupid",
							   KEY_GROUP_MSGREMINDSWITCH = "group_msgRemindSwitch",//屏蔽推送
							   KEY_GROUP_SAVETOCONTACT = "group_saveToContact",
							   KEY_INCREMENTMEMBERS = "group_incrementMembers",
							   KEY_INVITEJOINGROUP = "group_inviteJoinGroup",
							   KEY_KICKMEMBER = "group_kickMember",
							   KEY_MEMBERJOINGROUP = "group_memberJoinGroup",
							   KEY_MEMBERLIST = "group_memberList",
							   KEY_MEMBERQUITGROUP = "group_memberQuitGroup",
							   KEY_SETGROUPANNOUNCEMENT = "group_setGroupAnnouncement",
							   KEY_SETPORTRAIT = "group_setPortrait",
							   KEY_UPDATEGROUPNAME = "group_updateGroupName",
							   KEY_UPDATENICKNAME = "group_updateNickName";
    //upload active data
    public final static String KEY_GROUP_UPLOADACTIVEDATA="group_uploadoperation";
    //同步群 成员
    public static final String KEY_SYNCGROUPMEMBER="group_syncGroupMember";
    //同步群 组
    public static final String KEY_SYNCGROUPBASEINFO="group_syncGroupBaseinfo";

    /**
     * Config key used by queryGroupAndMemberInfo, which asks for group info and members in one
     * request.
     */
    public static final String KEY_GROUP_SYNGROUPANDMEMBERINFO = "group_synGroupAndMemberInfo";

	private String TAG = GroupHttpManager.class.getSimpleName();
	
	/**
	 * 增加管理员
	 */
	
	public HttpResponse addGroupManager(String groupid, String usernameList) {
		// Synchronous: the caller's thread waits until sendSyncHttpRequest returns, and its
		// HttpResponse is handed back unchanged.
		String url = URL_HOST + PAConfig.getConfig(KEY_ADDGROUPMANAGER);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		// usernameList is sent as the caller's string as is. The List-based methods below convert
		// their lists through ChatUtil.listToJson first.
		json.put("usernameList", usernameList);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		// groupid goes both in the body and as the trailing argument after json, the same pattern
		// as in every synchronous method here.
		return httpBasicMethod.sendSyncHttpRequest("POST", url, extraHeaders, 100, 300, json, groupid);
	}

	/**
	 * 删除管理员
	 */
	public HttpResponse delGroupManager(String groupid, String usernameList) {
		ChatUtil chatUtil = new ChatUtil();
		String url = URL_HOST + PAConfig.getConfig(KEY_DELGROUPMANAGER);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		json.put("usernameList", usernameList);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		return httpBasicMethod.sendSyncHttpRequest("POST", url, extraHeaders, 100, 300, json, groupid);
	}

	/**
	 * 解散群,注销群
	 */
	public void dismissGroup(HttpSimpleListener listener, String groupid) {
		String url = URL_HOST + PAConfig.getConfig(KEY_DISMISSGROUP);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		// No value is returned, so the result of dismissing the group reaches the caller only
		// through listener; null follows the body, with no extra values.
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null);
	}

	/**
	 * 获取群公告
	 */
	public HttpResponse getGroupAnnouncement(String groupid, String pageno, String pagesize) {
		String url = URL_HOST + PAConfig.getConfig(KEY_GETGROUPANNOUNCEMENT);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		// pageno and pagesize are forwarded as the strings the caller supplies, with no parsing or
		// range check here.
		json.put("pageno", pageno);
		json.put("pagesize", pagesize);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		return httpBasicMethod.sendSyncHttpRequest("POST", url, extraHeaders, 100, 300, json, groupid);
	}

	public void queryCreateGroup(final HttpSimpleListener listener, final String groupname,
			String grouptype, final List<String> invite_usernames, String portraiturl) {
		ChatUtil chatUtil = new ChatUtil();
		String url = URL_HOST + PAConfig.getConfig(KEY_CREATEGROUP);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupname", groupname);
		json.put("grouptype", grouptype);
		// The invitee list is turned into the body's form by ChatUtil.listToJson; groupIdList and
		// usernameList are converted the same way further down.
		json.put("invite_usernames", chatUtil.listToJson(invite_usernames));
		json.put("portraiturl", portraiturl);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null);
	}

	/**
	 * 获取群信息
	 */
	public void queryGroupAndMemberInfo(HttpSimpleListener listener, String g_Version,
			String mVersion, String groupId) {
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_SYNGROUPANDMEMBERINFO);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupId);
		json.put("gversion", g_Version);
		json.put("pageno", mVersion);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		// g_Version, mVersion and groupId are passed after the null argument as extra values, so
		// they travel with the asynchronous request as well as in the body.
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null, g_Version,
				mVersion, groupId);
	}

	/**
	 * 获取群信息
	 */
	public HttpResponse queryGroupInfo(String groupid) {
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUPINFO);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("loginsession", null);
		json.put("groupid", groupid);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		// Blocks like the other synchronous calls, and returns the group info response for groupid
		// directly to the caller.
		return httpBasicMethod.sendSyncHttpRequest("POST", url, extraHeaders, 100, 300, json, groupid);
	}


	/**
	 * 获取群组通讯录
	 */
	public void queryGroupList(HttpSimpleListener listener) {
		// Only the username is sent. The URL comes from KEY_GROUP_ADRBOOKGROUPLIST, not from
		// KEY_GROUPLIST.
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_ADRBOOKGROUPLIST);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null);
	}

	public void queryGroupSettingInfo(HttpSimpleListener listener,
									 final List<String> groupIdList) {// 屏蔽推送和保存到通讯录设置接口   (群聊本地设置)
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_GETGROUPSETTINGINFO);
		HttpJSONObject json = new HttpJSONObject();
		ChatUtil chatUtil = new ChatUtil();
		json.put("username", PMDataManager.getInstance().getUsername());
		// The converted list goes into the body, while the original groupIdList is passed again as
		// an extra value to sendAsyncHttpRequest.
		json.put("groupIdList", chatUtil.listToJson(groupIdList));
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null, groupIdList);
	}


	/**
	 * 获取群版本信息
	 * 
	 */
	public void queryGroupVersion(HttpSimpleListener listener,
			final String groupId) {
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_GETGROUPVERSION);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupId);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		// groupId is repeated as the extra value after null, the same pattern used by most
		// asynchronous methods here.
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null, groupId);
	}

	/**
	 * 群邀请
	 */
	public void queryInviteJoinGroup(HttpSimpleListener listener, final String groupid,
			List<String> invite_usernames) {
		ChatUtil chatUtil = new ChatUtil();
		String url = URL_HOST + PAConfig.getConfig(KEY_INVITEJOINGROUP);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		// Invitees are converted with listToJson; the call passes no extra values after null, so
		// only the body carries groupid and the names.
		json.put("invite_usernames", chatUtil.listToJson(invite_usernames));
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null);
	}

	/**
	 * 踢人
	 */
	public void queryKickMember(HttpSimpleListener listener, final String groupid, String kick) {
		String url = URL_HOST + PAConfig.getConfig(KEY_KICKMEMBER);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		// kick is a single string forwarded as given, unlike the list-based invite call above.
		json.put("kick", kick);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null);
	}

	/**
	 * 获取群成员信息 username 主动请求人的用户名 groupid 群帐号 usernameList 用户名称列表
	 */
	public void queryMemberInfo(HttpSimpleListener listener, final String groupid,
			List<String> usernameList) {
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_GETMEMBERINFOBYGROUPID);
		HttpJSONObject json = new HttpJSONObject();
		ChatUtil chatUtil = new ChatUtil();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		json.put("usernameList", chatUtil.listToJson(usernameList));
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		// Both groupid and the unconverted usernameList are passed as extra values, alongside the
		// JSON form in the body.
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null, groupid,
				usernameList);
	}

	/**
	 * 入群
	 */
	public void queryMemberJoinGroup(HttpSimpleListener listener, final String groupid) {
		String url = URL_HOST + PAConfig.getConfig(KEY_MEMBERJOINGROUP);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		// Only username and groupid are sent, with no extra values after null.
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null);
	}

	/**
	 * 退出群
	 */
	public void queryMemberQuitGroup(HttpSimpleListener listener, final String groupid) {
		// Delegates with an empty sourceSys, so the body never carries sourcesys on this path.
		queryMemberQuitGroup(listener, groupid, "");
	}

	/**
	 * 群信息设置
	 */
	public void queryMsgRemindSwitch(HttpSimpleListener listener, final String refid,
			final String type, final String state) {
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_MSGREMINDSWITCH);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("refid", refid);
		json.put("type", type);
		json.put("state", state);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		// refid, type and state are forwarded as strings without validation, and all three are
		// repeated as extra values.
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null, refid, type,
				state);
	}

	/**
	 * 设置群公告
	 */
	public HttpResponse setGroupAnnouncement(String groupid, String title,
			String content) {
		String url = URL_HOST + PAConfig.getConfig(KEY_SETGROUPANNOUNCEMENT);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		json.put("title", title);
		json.put("content", content);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		// Synchronous like addGroupManager: the title and content are sent, and the caller blocks
		// for the response.
		return httpBasicMethod.sendSyncHttpRequest("POST", url, extraHeaders, 100, 300, json, groupid);
	}

	/**
	 * 更改群头像接口
	 */
	public void upLoadGroupHeadImage(Context mContext, String filepath, HttpListener httpListener) {
		// Without a token manager the method returns before any request is built, and httpListener
		// is never called.
		if (PATokenManager.getInstance() == null)
			return;
		// This request does not use URL_HOST or PAConfig. HttpUploadRequest gets the context, the
		// file path and the token manager, with null as its second argument.
		HttpRequest mHttpRequest = new HttpUploadRequest(mContext, null, filepath, "1", "1", PATokenManager.getInstance());
		mHttpRequest.setHandler(null);
		// The handler is cleared and the listener attached before HttpConnector sends the request,
		// so results come through httpListener.
		mHttpRequest.setHttpListener(httpListener);
		HttpConnector.sendHttpRequest(mHttpRequest);
	}


	public void updataGroupHeadImage(HttpSimpleListener listener, String groupid, String portraiturl) {
		// Takes a portrait URL string, not a file; the value is sent in the body and repeated as
		// an extra value with groupid.
		String url = URL_HOST + PAConfig.getConfig(KEY_SETPORTRAIT);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		json.put("portraiturl", portraiturl);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null, groupid, portraiturl);
	}

	/**
	 * 更改群成员名称
	 */
	public void updataMemberNickName(HttpSimpleListener listener, String groupid, String nickname) {
		String url = URL_HOST + PAConfig.getConfig(KEY_UPDATENICKNAME);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		json.put("nickname", nickname);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		// groupid and nickname both go in the body and follow null as extra values.
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null, groupid, nickname);
	}


	/**
	 * 更改群名称
	 */
	public void updateGroupName(HttpSimpleListener listener, String groupid, String groupname) {
		String url = URL_HOST + PAConfig.getConfig(KEY_UPDATEGROUPNAME);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		json.put("groupname", groupname);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();

		// groupid and groupname are repeated as extra values after null, matching
		// updataMemberNickName.
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null, groupid, groupname);
	}

	/**
	 * 保存到通讯录
	 */
	public void updateGroupToContact(HttpSimpleListener listener, String groupid, String state) {
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_SAVETOCONTACT);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		// state is forwarded as the caller's string; no values are checked or mapped here.
		json.put("state", state);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null, groupid, state);
	}

	/**
	 * 微应用上报活跃度
	 */
	public void uploadActiveData(HttpSimpleListener listener,
								 String moduleAttach, String sdk,long operationTime) {
		// 上报活跃数据统计的接口地址
		String activeDataStaticUrl = URL_HOST + PAConfig.getConfig(KEY_GROUP_UPLOADACTIVEDATA);
		// This final copy of moduleAttach is the only extra value passed after null in the call
		// below.
		final String moduleAttachStr = moduleAttach;
		HttpJSONObject json = new HttpJSONObject();

		json.put("username", PMDataManager.getInstance().getUsername());

		json.put("moduleAttach",moduleAttach);
		// 固定参数
		json.put("moduleName","open_group");
		// version holds the device OS version from DeviceUtil, not a value supplied by the caller.
		json.put("version", DeviceUtil.getOSVersion());
		json.put("sdk", sdk);
		// operationTime is put as a long, and platform is put as the fixed number 0, so these two
		// are not strings.
		json.put("operationTime",operationTime);
		json.put("platform", 0);
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		// A fresh HttpBasicMethod is created inline, and the result reaches only listener.
		HttpBasicMethod.Factory.create().sendAsyncHttpRequest(
				"POST", activeDataStaticUrl,
				extraHeaders, listener, 100, 300, json, null, moduleAttachStr);
	}

	/**
	 * 群成员退出群接口  (sourceSys 为 28001 时才上送 sourcesys 参数)
	 */
	public void queryMemberQuitGroup(HttpSimpleListener listener, final String groupid, final String sourceSys) {
		String url = URL_HOST + PAConfig.getConfig(KEY_MEMBERQUITGROUP);
		HttpJSONObject json = new HttpJSONObject();
		json.put("username", PMDataManager.getInstance().getUsername());
		json.put("groupid", groupid);
		// Only the exact string 28001 adds sourcesys. For example, "28001" adds it, while null, ""
		// or "28002" leave it out. Checking TextUtils.isEmpty first keeps a null sourceSys from
		// reaching equals.
		if (!TextUtils.isEmpty(sourceSys) && sourceSys.equals("28001")) {
			json.put("sourcesys", "28001");
		}
		Map<String, Object> extraHeaders = new HashMap<String, Object>();
		extraHeaders.put("Content-Type", "application/json");
		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		// Asynchronous with no extra values after null, so the outcome of leaving the group
		// reaches the caller only through listener.
		httpBasicMethod.sendAsyncHttpRequest("POST", url,
				extraHeaders, listener, 100, 300, json, null);
	}
}
