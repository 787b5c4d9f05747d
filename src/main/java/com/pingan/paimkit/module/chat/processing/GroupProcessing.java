/*
 * Connects group chat features to the group HTTP endpoints and to the local group, member,
 * message, conversation and setting tables. Most write operations follow the same pattern. They
 * check their arguments, send one request through GroupHttpManager, and in the callback parse a
 * JSON envelope whose "code" must be 200 before the matching DAO write runs. Results reach a
 * listener as a process type plus a result code: mostly 250 for bad arguments, 251 for parse or
 * processing failure, 252 for a failed local write, 253 for a server refusal and 101 for a failed
 * request. Methods that call a blocking HTTP variant wrap it in an AsyncTask on
 * ThreadPools.THREAD_POOL_EXECUTOR, so their listeners run on a worker thread. Group sync goes
 * from a server version check into a paged member download driven by the shared GROUP_PAGE
 * counter, while the plain getters read the local DAOs directly.
 */
package com.pingan.paimkit.module.chat.processing;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpListener;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.upload.HttpUploadResponse;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.module.chat.ChatUtil;
import com.pingan.paimkit.module.chat.bean.ChatProcessResult;
import com.pingan.paimkit.module.chat.bean.ChatSetting;
import com.pingan.paimkit.module.chat.bean.GroupAnnocement;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.ChatDao;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberDao;
import com.pingan.paimkit.module.chat.http.GroupHttpManager;
import com.pingan.paimkit.module.chat.listener.GroupListener;
import com.pingan.paimkit.module.chat.listener.GroupMemberListener;
import com.pingan.paimkit.module.chat.listener.GroupResponseListener;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.listener.HttpResultListener;
import com.pingan.paimkit.module.contact.listener.ResultListener;
import com.pingan.paimkit.module.conversation.bean.ChatConversation;
import com.pingan.paimkit.module.conversation.manager.PMConversationManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The group operations live here. chatSettingDao, used by the nickname display methods, is not
 * declared in this class, so it is inherited from BaseProcessing.
 */
public class GroupProcessing extends BaseProcessing{

	
	private String TAG = GroupProcessing.class.getSimpleName();
	/**
	 * Page counter for the paged member download in updateGroupInfoAndMemberInfo. It is one field
	 * for every group handled by this instance. It starts at 1, goes up by one for each page that
	 * stored fine but was not the last, and goes back to 1 after the last page or on any failure.
	 */
	public int GROUP_PAGE = 1; 
	/**
	 * DAOs exposed as public fields. Each is created once in the constructor on PMDataManager's
	 * default database helper and reused by every call on this instance.
	 */
	public GroupDao groupDao;
	public GroupMemeberDao groupMemeberDao;
	public ChatDao chatDao;
	private GroupHttpManager mHttpManager;

	/**
	 * Builds every DAO from the helper that PMDataManager.defaultDbHelper() returns at this
	 * moment, so an instance keeps using that helper for its lifetime.
	 */
	public GroupProcessing() {
		groupDao = new GroupDao(PMDataManager.defaultDbHelper());
		groupMemeberDao = new GroupMemeberDao(PMDataManager.defaultDbHelper());
		chatDao = new ChatDao(PMDataManager.defaultDbHelper());
		mHttpManager = new GroupHttpManager();
	}

	/**
	 * @param groupname
	 *            群名（为空时用自己和前两位成员的昵称拼接）
	 * @param intro
	 *            群intro
	 * @param contacts
	 *            除群主外的群成员
	 * @param imgpath
	 *            群头像
	 * @param groupManagerListener
	 */
	public void createGroup(final String groupname, final String intro,
			final List<GroupMemberContact> contacts,final String imgpath,final GroupResponseListener groupManagerListener) {
		// The current user's profile supplies both the default group name and the owner row added
		// after the server replies. A null profile stops the call with code 300, but only after
		// the intro and contacts check has passed.
		FriendsContact frieds = PMDataManager.getInstance().getUserInformation();
		// intro must be non-empty and contacts non-null. An empty contacts list passes this check,
		// and the group is then created with the owner alone.
		if (TextUtils.isEmpty(intro) || contacts == null) {
			if( groupManagerListener!=null){
				groupManagerListener.onExecuteError(0, 250);
			}
			return;
		}
		if(  frieds == null ){
			if( groupManagerListener!=null){
				groupManagerListener.onExecuteError(0, 300);
			}
			return;
		}
		
		 // The default name is the user's nickname followed by the nicknames of at most the first
		 // two contacts, comma-joined. For example, nickname "A" with contacts "B", "C" and "D"
		 // gives "A,B,C".
		 String groupnameParam = frieds.getNickname();// 自己的昵称
		int cursor = 0;
		for (GroupMemberContact contact : contacts) {
			if(cursor<2){
				groupnameParam = groupnameParam + "," + contact.getMemberNick();
				cursor ++;
			}
			else {
				break;
			}
		}
		
		// A non-empty groupname replaces the default name. The default is still built first, so a
		// contact with a null nickname only adds the text "null" to a name that is then discarded.
		if (!TextUtils.isEmpty(groupname)) {
			groupnameParam = groupname;
		}
		// The effective name is captured for the callback. It is stored as the group nickname and
		// also appears in the "you created" notice text.
		final String finalName = groupnameParam; 
		// The server receives only usernames; the nicknames and roles stay on the client side.
		List<String> memerList = new ArrayList<String>();
		for (GroupMemberContact contact : contacts) {
			memerList.add(contact.getUserName());
		}
		// All results are delivered from this callback. The request carries the effective name,
		// the intro, the member usernames and the image path.
		mHttpManager.queryCreateGroup(new HttpSimpleListener() {

			@Override
			public void onHttpFinish(HttpResponse httpResponse) {

				// A response that is not an HttpActionResponse is dropped, and the listener is
				// never called.
				if (httpResponse instanceof HttpActionResponse) {
					if (httpResponse.getStateCode() == 0) {
						String responseData = null;
                        try {
                            responseData = (String) ((HttpActionResponse) httpResponse).getResponseData();
                            JSONObject jsonResult = new JSONObject(responseData);
                            // A missing "code" counts as 0, which takes the 253 branch below.
                            int code = jsonResult.optInt("code", 0);
	                            if (200 == code) {
	                            	String body = jsonResult.optString("body");
	                            	JSONObject bodyJson = new JSONObject(body);
	                            	String groupId = bodyJson.optString("groupId");
	                            	// A missing maxUsers gives 0. groupType is mapped to the
	                            	// stored type by CommonUtils.getGroupType.
	                            	int maxUsers = bodyJson.optInt("maxUsers");
	                            	String typeString = bodyJson.optString("groupType");
	                            	GroupContact contact = new GroupContact();
	                            	contact.setGroupId(groupId);
	                            	contact.setNickname(finalName);
	                            	contact.setGroupType(CommonUtils.getGroupType(typeString));
	                            	contact.setImagePath(imgpath);
	                            	contact.setMaxNumber(maxUsers);
	                            	// A new group starts with the name-status and address-book
	                            	// flags off. A later updateGroupInfo run overwrites both with
	                            	// the server's values.
	                            	contact.setNamestatus(false);
	                            	contact.setAddressBook(false);
	                            	// 自己作为群主加入成员列表
           						 GroupMemberContact me = new GroupMemberContact();
           						 // The creator's own member row is marked owner. Its image path
           						 // comes from a second getUserInformation() call; its nickname,
           						 // auth status, user type and sex come from the profile read at
           						 // the start.
           						 me.setGroupId(groupId);
           						 me.setUsername(PMDataManager.getInstance().getUsername());
           						 me.setMemberNick(frieds.getNickname());
           						 me.setMemberRole("owner");
           						 me.setImagePath(PMDataManager.getInstance().getUserInformation().getImagePath());
           						 me.setAuthstatus(frieds.getAuthstatus());
           						 me.setUsertype(frieds.getUserType());
           						me.setSex(frieds.getSex());
           						 // The caller's contacts list is changed in place. Every entry
           						 // gets the new group id and the role "member", and the owner row
           						 // is appended, so the caller's list grows by one.
           						 for (GroupMemberContact member : contacts) {
           							member.setGroupId(groupId);
           							member.setMemberRole("member");
								}
           						 contacts.add(me);
           						 
           						// 封装群提示消息，添加到数据库
           						 ChatMessgeDao msgdao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), groupId);
           						 // The full group address is the group id + "@" + the conference
           						 // host. It is the target of both notices and the key of the
           						 // conversation row.
           						 String groupfullnamet  =groupId+"@"+PMDataManager.getInstance().getConferenceHost();
           						
           						 // The first notice's content is the current time formatted as
           						 // "MM-dd HH:mm". The two notices differ only in packet id and
           						 // content.
           						 ChatMessageNotice groupmsg = new ChatMessageNotice();
           						 groupmsg.setMsgPacketId(CommonUtils.getPacketId());
           						 groupmsg.setMsgTo(groupfullnamet);
           						 groupmsg.setMsgFrom(PMDataManager.getInstance().getJid());
           						 groupmsg.setMsgProto(1);
           						groupmsg.setMsgContent(Tools.getDateToString("MM-dd HH:mm"));
           						 groupmsg.setMsgState(1);
           						 groupmsg.setmContentType(-1);
           						 groupmsg.setMsgCreateCST(System.currentTimeMillis());
           						// The results of these message inserts are not checked. Only
           						// chatDao.createGroup below decides between success and 252.
           						msgdao.insertMessage(groupmsg);
           						 
           						//再发送一条  您创建了**群的 消息
           						 String createpacketId =  CommonUtils.getPacketId();
           						 ChatMessageNotice groupmsg2 = new ChatMessageNotice();
           						groupmsg2.setMsgPacketId(createpacketId);
           						 groupmsg2.setMsgTo(groupfullnamet);
           						 groupmsg2.setMsgFrom(PMDataManager.getInstance().getJid());
           						 groupmsg2.setMsgProto(1);
           						 groupmsg2.setMsgContent("您创建了 "+finalName+" 群");
           						 groupmsg2.setMsgState(1);
           						 groupmsg2.setmContentType(-1);
           						 groupmsg2.setMsgCreateCST(System.currentTimeMillis());
           						 msgdao.insertMessage(groupmsg2);
           						 
           						 // The conversation is inserted as a room with zero unread
           						 // messages. This happens before the group rows are written, so it
           						 // exists even when createGroup later reports 252.
           						 ChatConversation conversation = new ChatConversation();
           						 conversation.setmConversationType("room");
           						 conversation.setmUsername(groupId + "@" + PMDataManager.getInstance().getConferenceHost());
           						 conversation.setmUnreadCount(0);
           						 conversation.setmLastPacketId(createpacketId);
           						 PMConversationManager.getInstance().insertOrUpdateConversation(conversation, groupfullnamet, false);
           						 
	                            	ChatSetting setting = new ChatSetting();
	                            	setting.setUsername(groupId);
	                            	// Stores the group row, every member row (owner included) and
	                            	// a ChatSetting keyed by the group id, in one DAO call.
	                            	boolean insterSuccess = chatDao.createGroup(groupId, contact, contacts,setting);
	                            	if (groupManagerListener != null) {
	                            		if (insterSuccess) {
	                            			groupManagerListener.onExecuteSuccess(0,contact);
										}else {
											groupManagerListener.onExecuteError(0, 252);
										}
									}
									}
	                            else {
	                            	if( groupManagerListener!=null){
	                            		groupManagerListener.onExecuteError(0, 253);
	                            	}
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if( groupManagerListener!=null){
                            	groupManagerListener.onExecuteError(0, 251);
                            }
                        }
					}else {
						if( groupManagerListener!=null){
							groupManagerListener.onExecuteError(0, 251);
						}
					}
				}
			}
		}, groupnameParam, intro, memerList,imgpath);
	}

	/**
	 * Reads a group from the server without storing anything locally. The blocking HTTP call runs
	 * inside the AsyncTask, so the listener runs on the pool thread.
	 */
	public void queryGroupInfo(final String groupId,final GroupResponseListener groupManagerListener){
		if (TextUtils.isEmpty(groupId)) {
			if( groupManagerListener !=null){
				groupManagerListener.onExecuteError(0, 250);
			}
			return;
		}
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			public Void doInBackground(Void... params) {
				HttpResponse httpResponse = mHttpManager.queryGroupInfo(groupId);
				// ChatUtil turns the raw response into a contact. A null result, whether from a
				// failed request or from an unparsable reply, is reported as 252.
				GroupContact groupContact = new ChatUtil().changeGroupContactInfo(httpResponse);
				if( groupManagerListener!=null){
					if (groupContact != null) {
						groupManagerListener.onExecuteSuccess(0,groupContact);
					}else {
						groupManagerListener.onExecuteError(0, 252);
					}
				}
				
				return null;
			}
		};
		task.executeOnExecutor( ThreadPools.THREAD_POOL_EXECUTOR);
	}
	
	/***
	 * 同步群信息与 云端一致
	 * @param groupid
	 * @param groupListener
	 */
	public void SynGroupInfo(final String groupid,final GroupListener groupListener){
		// Uses the same request as queryGroupInfo, but writes the parsed columns into the local
		// group row instead of returning a contact.
		if (TextUtils.isEmpty(groupid)) {
			if( groupListener !=null){
				groupListener.onExecuteError(0, new ChatProcessResult(250,"参数错误"));
			}
			return;
		}
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			public Void doInBackground(Void... params) {
				HttpResponse httpResponse = mHttpManager.queryGroupInfo(groupid);
				ContentValues values = new ChatUtil().getGroupInfoContentValues(httpResponse);
				// Success means only that ChatUtil produced values. The boolean returned by
				// updateGroup is not checked.
				if( values !=null){
					groupDao.updateGroup(values);
					if (groupListener != null) {
						groupListener.onExecuteSuccess(0);
					}
				}else {
					if (groupListener != null) {
						groupListener.onExecuteError(0, new ChatProcessResult(252,"数据存储错误"));
					}
				}
				
				return null;
			}
		};
		task.executeOnExecutor( ThreadPools.THREAD_POOL_EXECUTOR);
	}
	
	/***
	 * 通过服务器解析群信息 版本信息
	 * @param groupjid
	 * @param groupListener
	 * @return
	 */
	public boolean matchVersionByServer(final String groupjid,final GroupListener groupListener){
		// Asks the server for the group's gversion and compares it with the local version,
		// ignoring case. On a mismatch, the server value is saved as the group's gversion and a
		// full paged member download starts with the same listener.
		mHttpManager.queryGroupVersion(new HttpSimpleListener() {
			
			@Override
			public void onHttpFinish(HttpResponse httpResponse) {
				if (httpResponse instanceof HttpActionResponse) {
					if (httpResponse.getStateCode() == 0) {
						try {
							String responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
							JSONObject jsonResult = new JSONObject(responseData);
							int code = jsonResult.optInt("code", 0);
							if (code == 200) {
								String responseValue = jsonResult.optString("body");
								JSONObject json = new JSONObject(responseValue);
								String gversion = json.optString("gversion");// 服务器群信息version
								String localVersion = groupDao.getGroupVersion(groupjid);// 获取当前本地数据库中群信息与群成员的version
								
								PALog.i("groupsync", "请求版本结束： gversion"+gversion+",localVersion:"+localVersion);

								// An empty server version, a matching version or a non-200 code
								// ends without calling the listener. Only an exception reaches it,
								// as 250 with process type 13.
								if (!TextUtils.isEmpty(gversion)) {
									if (!gversion.equalsIgnoreCase(localVersion)) {
										// 与服务器版本不一致
										groupDao.updataGroupGversion(groupjid, gversion);
										getGroupListAndMemberList(groupjid, groupListener);
									}
								}
								
							}
						} catch (Exception e) {
							PALog.e("groupsync", "请求出错:"+e.getMessage());
							if (groupListener != null) {
								groupListener.onExecuteError(13, new ChatProcessResult(250,"参数错误"));
							}
						}
					}
				}
			}
		},groupjid);
		// The method returns true as soon as the request is queued, so the return value carries
		// nothing about the sync itself.
		return true;
	}
	/**
	 * Compares the stored gversion with the member version as numbers. Both 0 gives true;
	 * otherwise the result is true only when gversion is greater. For example, gversion 5 and
	 * local 3 give true, while 3 and 3 give false. Long.parseLong throws NumberFormatException for
	 * a null or non-numeric column value, and nothing here catches it.
	 */
	public boolean matchVersion(String groupJid){
		 
		String localVersion = groupDao.getGroupVersion(groupJid);// member版本
		 
		
		String gversion = groupDao.getGroupGVersion(groupJid);
		 
		if( Long.parseLong(gversion) == Long.parseLong(localVersion) && Long.parseLong(gversion) == 0l){
			//初始化的时候和请求服务端不一致一样，由于应用端没有初始化数据 
			return true;
		}
		//需要同步
		return !(Long.parseLong(gversion) <= Long.parseLong(localVersion));
	} 
	/***
	 * 是否显示群成员昵称  
	 * @param groupjid
	 * @return
	 */
	public boolean isShowGroupNickname(String groupjid){
		// Per-group display flag, read from the inherited chat setting DAO. There is no server
		// call.
		return chatSettingDao.isShowMemberNickName(groupjid);
	}
	/***
	 * 设置显示群成员昵称开关
	 * @param groupjid
	 * @param isShow
	 * @return
	 */
	public boolean setGroupNicknameisShow(String groupjid, boolean isShow) {
		return chatSettingDao.updateShowMemberNickName(groupjid,isShow);
	}
	
	
	/***
	 * 获取群信息和群信息的成员 版本信息
	 * @param groupjid
	 * @param groupListener
	 * @return
	 */
	public void getGroupListAndMemberList(final String groupjid,final GroupListener groupListener){
		 // Called again for each later page, so the local version is read from the group table
		 // before every page request. The page number itself comes from GROUP_PAGE.
		 String localVersion = groupDao.getGroupVersion(groupjid);
		updateGroupInfoAndMemberInfo(groupjid, localVersion, groupListener);
	}
	
	
	/***
	 * 更新群信息和群成员
	 * @param groupid
	 * @param localVersion
	 * @param groupListener
	 */
	public void updateGroupInfoAndMemberInfo(final String groupid,final String localVersion,final GroupListener groupListener){
		// An empty group id reports 250 with process type 13 and leaves GROUP_PAGE unchanged.
		if (TextUtils.isEmpty(groupid)) {
			if (groupListener != null) {
				groupListener.onExecuteError(13, new ChatProcessResult(250,"参数错误"));
			}
			return;
		}
		// doInBackground only issues the asynchronous request. Parsing and storing happen later in
		// the HTTP callback, not on this task's thread.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			public Void doInBackground(Void... params) {
				mHttpManager.queryGroupAndMemberInfo(new HttpSimpleListener() {
					
					@Override
					public void onHttpFinish(HttpResponse httpResponse) {
						
						// A response of another type and a nonzero state both fall to the 101
						// branch below. Most other methods here stay silent for a response of
						// another type.
						if (httpResponse instanceof HttpActionResponse && httpResponse.getStateCode() == 0) {
								String responseData = null;
				                try {
				                    responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
				                    JSONObject jsonResult = new JSONObject(responseData);
				                    int code = jsonResult.optInt("code", 0);
				                    if (code == 200) {
				                    	String response_body = jsonResult.optString("body");
				                    	JSONObject body = new JSONObject(response_body);
				                    	// 群成员是否已全部返回
				                    	boolean isEnd = body.optBoolean("isEnd");
				                    	// 更新群详情
				                    	updateGroupInfo(body);
				                    	boolean isSuccess = updateGroupMemberInfo(groupid, body);
				                    	// Only a stored last page gives success. Every other
				                    	// outcome here, including a stored page with more pages to
				                    	// follow, is reported as 252, so the listener can be
				                    	// called once per page.
				                    	if (groupListener != null) {
				                    		if (isSuccess && isEnd) {
												groupListener.onExecuteSuccess(13);
											}else {
												groupListener.onExecuteError(13, new ChatProcessResult(252,"数据存储错误"));
											}
										}
				                    	// Example with three pages: pages 1 and 2 store fine with
				                    	// isEnd false, so GROUP_PAGE goes 1→2→3 and the download
				                    	// is started again; page 3 has isEnd true, so GROUP_PAGE
				                    	// returns to 1. A failed store resets the counter without
				                    	// requesting the next page.
				                    	if (isSuccess ) {
				                    		if (!isEnd) {
				                    			// 继续请求下一页
				                    			GROUP_PAGE += 1;
				                    			getGroupListAndMemberList(groupid, groupListener);
											}else {
												GROUP_PAGE = 1;
											}
										}else {
											GROUP_PAGE = 1;
										}
									}else {
										GROUP_PAGE = 1;
										if (groupListener != null) {
											groupListener.onExecuteError(13, new ChatProcessResult(253,"服务器错误"));
										}
									}	
								} catch (Exception e) {
									PALog.i(TAG,"数据解析失败!,返回数据:"+responseData+",错误信息："+e.getMessage());
									GROUP_PAGE = 1;
									if (groupListener != null) {
										groupListener.onExecuteError(13, new ChatProcessResult(251,"请求处理错误"));
									}
									e.printStackTrace();
					            }
						}else {
							GROUP_PAGE = 1;
							if (groupListener != null) {
								groupListener.onExecuteError(13, new ChatProcessResult(101,"网络错误"));
							}
						}
					}
				},localVersion,GROUP_PAGE+"",groupid);
				
				return null;
			}
		};
		task.executeOnExecutor( ThreadPools.THREAD_POOL_EXECUTOR);
	}
	
 
	/**
	 * 获取成员信息成功之后，插入到本地数据库
	 * @param groupId
	 * @param body
	 * @return
	 */
	private boolean updateGroupMemberInfo(String groupId,JSONObject body){
		// Converts the page's "memberList" into member rows and stores them with one
		// insertGroupMemberList call. It then writes the page's gversion into the group's
		// "version" column. The insert result is returned, or false on any exception.
		try {
			 
			List<GroupMemberContact>memberList = new ArrayList<GroupMemberContact>();
			//***成员数据 
			JSONArray jsonMembers = new JSONArray(body.optString("memberList"));
			PALog.e(TAG, "更新群成员，memberList = "+jsonMembers);
			int length = jsonMembers.length();
			for (int i = 0; i < length; i++) {
				GroupMemberContact member = new GroupMemberContact();
				// optJSONObject gives null for an entry that is not an object. The next optString
				// call then throws, and the whole page returns false.
				JSONObject memberJson = jsonMembers.optJSONObject(i);
				String userType =  memberJson.optString("affiliation");
				member.setMemberRole(CommonUtils.getGroupMemberRole(userType));
				
				String userName = memberJson.optString("jid");
				// The member's jid is reduced to its username part before it is stored.
				String useridString = JidManipulator.Factory.create().getUsername(userName);
				
				member.setUsername(useridString);
				member.setGroupId(groupId);
				
				member.setMemberNick(memberJson.optString("nickName"));
				
				
				String locak = memberJson.optString("status");
				
				// Status "1" maps to local -1; any other status, including a missing one, maps to
				// 1. For example, status "0" gives 1.
				int localnoextend = Integer.parseInt("1".equals(locak)?"-1":"1");
				member.setLoacl(localnoextend);// 状态
				
				if (TextUtils.isEmpty(member.getMemberNick())) {
					member.setMemberNick(memberJson.optString("userNick"));
				}
				
				String memberPortrait = memberJson.optString("memberPortrait");
				member.setImagePath(memberPortrait);// 头像
				
				// Only the logged-in user's own entry copies its local value onto the group row.
				// isExistMember reads that value, so -1 there means the group is treated as not
				// joined.
				if (CommonUtils.checkIsLoginUser(member.getUserName())) {
					 
					groupDao.updateGroupLocal(groupId, member.getLoacl());
				}
				
				// A missing sex defaults to "2".
				String sex = memberJson.optString("sex","2");
				
				member.setSex(sex);  		 
				
				memberList.add(member);// 成员集合
			}
			/***
			 * 更新群成员version 和群信息 version
			 */
			String memberversion = body.optString("gversion");
			
			// The version is written whenever the page carries a non-empty gversion, whatever the
			// insert returned.
			boolean returnBlean = groupMemeberDao.insertGroupMemberList(memberList);
			if (!TextUtils.isEmpty(memberversion)) {
				groupDao.updateGroupByColumnName(groupId, "version",memberversion);
			}
			return returnBlean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/***
	 * 更新群信息
	 * @param body
	 */
	private void updateGroupInfo(JSONObject body){
		// Copies fields from body.groupInfo onto the local group row. An empty or missing
		// groupInfo writes nothing, and any exception is printed and swallowed, so callers never
		// learn the outcome.
		try {
			String groupInfo = body.optString("groupInfo");// 群信息
			PALog.e(TAG, "更新群信息，groupInfo = "+groupInfo);
			if (!TextUtils.isEmpty(groupInfo)) {
				
				// The address-book switch is read from the outer body, not from groupInfo, and is
				// stored as given.
				String addressBookSwitch = body.optString("adrBookSwitch");// 获取群是否通信录群
				JSONObject groupInfoJson = new JSONObject(groupInfo);
				
				ContentValues values = new ContentValues();
				// The group id goes under the "user_name" key. A missing maxUsers is stored as 0,
				// and the other missing fields are stored as empty strings.
				values.put("user_name", groupInfoJson.optString("groupId"));// 群id
				values.put("group_type", groupInfoJson.optString("groupType"));// 群类型
				values.put("max_number", groupInfoJson.optInt("maxUsers"));// 群最大成员数量
				values.put("nick_name", groupInfoJson.optString("name"));// 群名称
				values.put("name_status", groupInfoJson.optString("nameStatus"));// 群名字修改时间标识
				values.put("image_path", groupInfoJson.optString("portraitUrl"));// 群头像
				values.put("address_book", addressBookSwitch);
				groupDao.updateGroup(values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param groupjid
	 *            群jid或者帐号
	 * @param membername
	 *            群成员帐号
	 * @param groupManagerListener
	 */
	public void kickMember(final String groupjid,final String membername, final GroupListener groupManagerListener) {
		// Both the group jid and the member name must be non-empty; otherwise 250 is reported with
		// process type 4.
		if (TextUtils.isEmpty(groupjid) || TextUtils.isEmpty(membername)) {
			if( groupManagerListener!=null){
				groupManagerListener.onExecuteError(4, new ChatProcessResult(250,"参数错误"));
			}
			return;
		}
		
		mHttpManager.queryKickMember(new HttpSimpleListener() {
			
			@Override
			public void onHttpFinish(HttpResponse httpResponse) {
				if (httpResponse instanceof HttpActionResponse) {
					if (httpResponse.getStateCode()==0) {
						String responseData = null;
						try {
							responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
							JSONObject jsonResult = new JSONObject(responseData);
							int code = jsonResult.optInt("code", 0);
							// With no listener, the method returns here before the local delete,
							// so the member stays in the local tables even when the server has
							// removed them.
							if( groupManagerListener==null){
								return;
							}else if (code == 200 ||  601 == jsonResult.optInt("code", 0)) {
								
								boolean isDeletOK =  chatDao.kickMember(groupjid, membername);
								if (isDeletOK) {
									groupManagerListener.onExecuteSuccess(4);
								}else {
									groupManagerListener.onExecuteError(4, new ChatProcessResult(252, "数据存储错误"));
								}
							}else {
								groupManagerListener.onExecuteError(4, new ChatProcessResult(253, "服务器错误"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (groupManagerListener != null) {
								groupManagerListener.onExecuteError(4, new ChatProcessResult(251, "请求处理错误"));
							}
						}
					}else {
						if (groupManagerListener != null) {
							groupManagerListener.onExecuteError(4, new ChatProcessResult(101, "网络错误"));
						}
					}
				}
			}
		},groupjid,membername);
	}

	/**
	 * @param groupid
	 *            群id
	 * @param contactList
	 *            好友中筛选的群成员信息
	 * @param groupManagerListener
	 */
	public void inviteJoinGroup(final String groupid, final List<GroupMemberContact> contactList,final GroupListener groupManagerListener) {
		// A null list is rejected, but an empty list is sent to the server as is.
		if (TextUtils.isEmpty(groupid) || contactList == null) {
			if( groupManagerListener!=null){
				groupManagerListener.onExecuteError(2, new ChatProcessResult(250,"参数错误"));
			}
			return;
		}
		final List<String> usernameList = new ArrayList<String>();
		
		for (GroupMemberContact contact : contactList) {
			usernameList.add(contact.getUserName());
		}
		
		mHttpManager.queryInviteJoinGroup(new HttpSimpleListener() {

			@Override
			public void onHttpFinish(HttpResponse httpResponse) {

				if (httpResponse instanceof HttpActionResponse) {
					if (httpResponse.getStateCode() == 0) {
						String responseData = null;
                        try {
                            responseData = (String) ((HttpActionResponse) httpResponse).getResponseData();
                            JSONObject jsonResult = new JSONObject(responseData);
                            int code = jsonResult.optInt("code", 0);

                            if (code == 200) {
                            	// The local rows are built from the caller's contacts only after
                            	// the server accepts. They use role "20" and local "1", which
                            	// matches the local value that updateGroupMemberInfo gives a
                            	// member whose status is not "1".
                            	List<ContentValues> valuesList = new ArrayList<ContentValues>();
                            	
                            	for (GroupMemberContact contact : contactList) {
                            		ContentValues values = new ContentValues();
									values.put("user_name", contact.getUserName());
									values.put("member_nick", contact.getMemberNick());
									values.put("image_pathm", contact.getImagePath());
									values.put("group_id", groupid);
									values.put("member_role", "20");
									values.put("local", "1");
									valuesList.add(values);
								}
                            	// addMember runs only when a listener is set. With a null listener
                            	// the server accepts the invite, but nothing is stored locally.
                            	if (groupManagerListener != null) {
                            		if (chatDao.addMember(groupid, valuesList)) {
                            			groupManagerListener.onExecuteSuccess(2);
									}else {
										groupManagerListener.onExecuteError(2, new ChatProcessResult(252, "数据存储错误"));
									}
								}
                            } else {
	                            	if( groupManagerListener!=null){
	                            		// A non-200 reply passes the server's own code and message
	                            		// to the listener instead of 253.
	                            		groupManagerListener.onExecuteError(2, new ChatProcessResult(code,jsonResult.optString("message")));
	                            	}
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if( groupManagerListener!=null){
                            	groupManagerListener.onExecuteError(2, new ChatProcessResult(251, "请求处理错误"));
                            }
                        }
					}else {
						if( groupManagerListener != null){
							groupManagerListener.onExecuteError(2, new ChatProcessResult(101, "网络错误"));
						}
					}
				}
			}
		}, groupid, usernameList);
	}

	public List<GroupMemberContact> getPrivateMembers(String groupId){
		List<GroupMemberContact> groupMembers = groupMemeberDao.getPrivateMembers(groupId);
		return groupMembers;
	}
	public List<GroupMemberContact> getAllMembers(String groupid){
		List<GroupMemberContact> groupMembers = groupMemeberDao.getAllMembers(groupid);
		return groupMembers;
	}

	/**
	 * 退群 警告：直接移除成员
	 * 
	 * @param groupId
	 *            群id
	 * @param groupManagerListener
	 */
	public void memberQuitGroup(final String groupId,final GroupListener groupManagerListener){
		// Same as the three-argument form, with empty conversation content.
		memberQuitGroup( groupId, groupManagerListener, "");
	}
	/**
	 * conversationContent is sent to the server unchanged and is not stored locally.
	 */
	public void memberQuitGroup(final String groupId,final GroupListener groupManagerListener,String conversationContent) {
		if( TextUtils.isEmpty(groupId)){
			if( groupManagerListener !=null){
				groupManagerListener.onExecuteError(5, new ChatProcessResult(250,"参数错误"));
			}
			return;
		}
		mHttpManager.queryMemberQuitGroup(new HttpSimpleListener() {

			@Override
			public void onHttpFinish(HttpResponse httpResponse) {

				if (httpResponse instanceof HttpActionResponse) {
					if (httpResponse.getStateCode() == 0) {
						String responseData = null;
                        try {
                            responseData = (String) ((HttpActionResponse) httpResponse).getResponseData();
                            JSONObject jsonResult = new JSONObject(responseData);
                            int code = jsonResult.optInt("code", 0);
                            // Only 200 is handled. chatDao.memberQuitGroup runs whether or not a
                            // listener is set, and any other code ends without a callback.
                            if (code == 200 ) {
                            	boolean isDeletOK =  chatDao.memberQuitGroup(groupId);
                            	if (groupManagerListener != null ) {
                            		if (isDeletOK) {
                            			groupManagerListener.onExecuteSuccess(5);
									}else {
										groupManagerListener.onExecuteError(5, new ChatProcessResult(252,"数据存储错误"));
									}
								}
								}
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (groupManagerListener != null) {
								groupManagerListener.onExecuteError(5, new ChatProcessResult(251,"请求处理错误"));
							}
                        }
					}else {
						if (groupManagerListener != null) {
							groupManagerListener.onExecuteError(5, new ChatProcessResult(101,"网络错误"));
						}
					
					}
				}
			}
		},groupId,conversationContent);
	}

	/**
	 * 成员主动加入群(被邀请后): the server is asked first; once it answers code 200 the group
	 * and its members are fetched into the local tables before the listener hears of success.
	 */
	public void memberJoinGroup(final String groupId, final GroupListener groupManagerListener) {
		if (TextUtils.isEmpty(groupId)) {
			if (groupManagerListener != null) {
				groupManagerListener.onExecuteError(GroupListener.GROUP_JOIN_GROUP, new ChatProcessResult(250, "参数错误"));
			}
			return;
		}
		mHttpManager.queryMemberJoinGroup(new HttpSimpleListener() {

			@Override
			public void onHttpFinish(HttpResponse httpResponse) {
				if (httpResponse instanceof HttpActionResponse && httpResponse.getStateCode() == 0) {
					try {
						String responseData = (String) ((HttpActionResponse) httpResponse).getResponseData();
						JSONObject jsonResult = new JSONObject(responseData);
						if (jsonResult.optInt("code", 0) == 200) {
							// Sends "0" as the local version for the member download, which pages
							// through GROUP_PAGE like any other sync. The wrapper relabels every
							// download result as GROUP_JOIN_GROUP but keeps its ChatProcessResult,
							// so a download failure reaches the caller with the download's code.
							updateGroupInfoAndMemberInfo(groupId, "0", new GroupListener() {
								@Override
								public void onExecuteSuccess(int processType) {
									if (groupManagerListener != null) {
										groupManagerListener.onExecuteSuccess(GroupListener.GROUP_JOIN_GROUP);
									}
								}

								@Override
								public void onExecuteError(int processType, ChatProcessResult result) {
									if (groupManagerListener != null) {
										groupManagerListener.onExecuteError(GroupListener.GROUP_JOIN_GROUP, result);
									}
								}
							});
						} else if (groupManagerListener != null) {
							// A non-200 join reply passes the server's code and message through
							// unchanged.
							groupManagerListener.onExecuteError(GroupListener.GROUP_JOIN_GROUP,
									new ChatProcessResult(jsonResult.optInt("code", 0), jsonResult.optString("message")));
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (groupManagerListener != null) {
							groupManagerListener.onExecuteError(GroupListener.GROUP_JOIN_GROUP, new ChatProcessResult(251, "请求处理错误"));
						}
					}
				} else if (groupManagerListener != null) {
					groupManagerListener.onExecuteError(GroupListener.GROUP_JOIN_GROUP, new ChatProcessResult(101, "网络错误"));
				}
			}
		}, groupId);
	}

	/**
	 * 更新本地群属性: cv holds the group id and the columns to change.
	 */
	public boolean updateGroup(ContentValues cv) {
		return groupDao.updateGroup(cv);
	}

	/***
	 * 
	 * @param toUserName
	 *            群jid 或者帐号
	 * @param isNotify
	 *            消息提醒开关
	 * @param groupid
	 * @param groupManagerListener
	 * @return
	 */
	public boolean setNotifyMessage(String toUserName, final boolean isNotify,final String groupid,
			final GroupListener groupManagerListener) {
		// Only toUserName is checked; groupid may be empty and is sent as given.
		if (TextUtils.isEmpty(toUserName) ) {
			if (groupManagerListener != null) {
				groupManagerListener.onExecuteError(9, new ChatProcessResult(250,"参数错误"));
			}
			return false;
		}
			// isNotify true sends "1" and false sends "0"; the first assignment is always
			// overwritten by one of the branches.
			String switchvalue = "1";
			if (isNotify) {
				switchvalue = "1";
			}else {
				switchvalue = "0";
			}
			
			String username = toUserName;
			 
			
			mHttpManager.queryMsgRemindSwitch(new HttpSimpleListener() {
				@Override
				public void onHttpFinish(HttpResponse httpResponse) {
					// The local flag is saved under toUserName, while groupid is only sent to the
					// server.
					parseQueryMsgRemindSwitchResponse(username,httpResponse, isNotify, groupManagerListener);
				}
			}, username, groupid, switchvalue);
		
		// The return value is false on every path, including after the request is sent. The
		// outcome arrives only through the listener.
		return false;
	}

	/***
	 * 是否提示新消息
	 * 
	 * @param toUserName
	 * @return
	 */
	public boolean isNotifyMessage(final String toUserName) {
		return groupDao.isNewMessageNotify(toUserName);
	}

	/***
	 * 群添加 管理员角色
	 * 
	 * @param groupid
	 * @param membernumber
	 *            成员
	 * @param httpResultListener
	 */
	public void addGroupManager(final String groupid, final String membernumber, final HttpResultListener httpResultListener) {
		// Only groupid is checked; membernumber is passed through even when empty. Both success
		// and error carry null, so the listener cannot tell failure kinds apart, and no local
		// table is written.
		if (TextUtils.isEmpty(groupid)) {
			if( httpResultListener !=null){
				httpResultListener.onError(null);
			}
			return;
		}
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			public Void doInBackground(Void... params) {
				HttpResponse httpResponse = mHttpManager.addGroupManager(groupid, membernumber);
				// A response of another type ends without any callback.
				if( httpResponse instanceof HttpActionResponse){
					if( httpResponse.getStateCode() == 0){
						if( httpResultListener != null){
							try {
								String responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
								JSONObject jsonResult = new JSONObject(responseData);
								if (200 == jsonResult.optInt("code", 0)) {
									httpResultListener.onSuccess(null);
								}else {
									httpResultListener.onError(null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								httpResultListener.onError(null);
							}
						}
						
					}else {
						if( httpResultListener != null){
							httpResultListener.onError(null);
						}
					}
				}
				return null;
			}
		};
		
		task.executeOnExecutor( ThreadPools.THREAD_POOL_EXECUTOR);
	}

	/***
	 * 群更新 群头像
	 * 
	 * @param context
	 * @param groupId
	 * @param imgpath
	 * @param groupResponseListener
	 */
	public void updateGroupHeadImage(final Context context, final String groupId,final String imgpath, 
			final GroupResponseListener groupResponseListener) {
		 
		// Runs in two steps: the image file is uploaded first, and then the group server is told
		// the resulting download URL. The local image path changes only after both steps succeed.
		if (context == null || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(imgpath)) {
			if( groupResponseListener !=null){
				groupResponseListener.onExecuteError(8, 250);
			}
			return;
		}
		
		mHttpManager.upLoadGroupHeadImage(context, imgpath, new HttpListener() {

			@Override
			public void onHttpFinish(HttpResponse httpResponse) {
				parseUploadGroupImgToQINIUResponse( groupId, httpResponse,groupResponseListener);// 更新头像
			}
			
			@Override
			public void onHttpBegin(HttpRequest httpRequest) {
			}
		});
	}

	/**
	 * 头像更新 七牛
	 * @param groupid
	 * @param httpResponse
	 * @param groupResponseListener
	 */
	private void parseUploadGroupImgToQINIUResponse(final String groupid, HttpResponse httpResponse,final GroupResponseListener groupResponseListener){
		// A nonzero upload state reports 253. State 0 with a response of another type ends without
		// any callback.
		if (httpResponse.getStateCode() == 0) {
			if( httpResponse instanceof HttpUploadResponse){
				// The upload's download URL is what gets sent to the group server as the new head
				// image.
				String hImageName = ((HttpUploadResponse) httpResponse).getDownloadUrl();
				mHttpManager.updataGroupHeadImage(new HttpSimpleListener() {
					
					@Override
					public void onHttpFinish(HttpResponse httpResponse) {
						parseUploadLoadGroupImgResponse(groupid,httpResponse, groupResponseListener);
					}
				}, groupid, hImageName);
				 
			}
		}else {
			PALog.i(TAG, "群图像上传七牛服务器失败!返回码:"+httpResponse.getStateCode());
			if( groupResponseListener!=null){
				groupResponseListener.onExecuteError(8, 253);
			}
		}
		
	}
	/***
	 * 更新头像
	 * @param groupid
	 * @param httpResponse
	 * @param groupResponseListener
	 */
	private void parseUploadLoadGroupImgResponse(final String groupid, HttpResponse httpResponse,final GroupResponseListener groupResponseListener){
		if (httpResponse.getStateCode() == 0) {
			String responseData = (String) ((HttpActionResponse) httpResponse).getResponseData();
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				// The code is read as a string here, so it must equal "200" exactly. A missing
				// code gives "" and falls to 253.
				String code = jsonObject.optString("code");
				if (code.equals("200")) {// 成功
					// The path written locally is taken from the original request's data array at
					// index 1, not from the response body.
					Object[] paramsObjects = (Object[]) httpResponse.getHttpRequest().getData();
					String imgpath = (String)paramsObjects[1];
					
					// The returned contact carries only the new image path; its other fields are
					// left unset.
					GroupContact  groupContact = new GroupContact();
					groupContact.setImagePath(imgpath);
					
					boolean successful = chatDao.updateGroupHeadImg(groupid, imgpath);
					if (groupResponseListener != null) {
						if (successful) {
							groupResponseListener.onExecuteSuccess(8,groupContact);
						}else {
							groupResponseListener.onExecuteError(8, 252);
						}
					}
					
				}else {
					if( groupResponseListener != null){
						groupResponseListener.onExecuteError(8, 253);
					}
				}
			} catch (JSONException e) {
				PALog.i(TAG, "服务器返回群图像数据解析失败! responseData = " +responseData+",异常信息："+e.getMessage());
				if( groupResponseListener!=null){
					groupResponseListener.onExecuteError(8, 251);
				}
				e.printStackTrace();
			}
		}else {
			PALog.i(TAG, "群图像上传服务器失败!返回码:"+httpResponse.getStateCode());
			if( groupResponseListener!=null){
				groupResponseListener.onExecuteError(8, 253);
			}
		}
	}
	/**
	 * 更新群名称
	 * 
	 * @param groupid
	 *            群id
	 * @param newNickname
	 *            新群名
	 * @param groupManagerListener
	 */
	public void updateGroupNickName(final String groupid,final String newNickname, final GroupListener groupManagerListener) {
		// Both the group id and the new name must be non-empty. On code 200,
		// chatDao.updateGroupName writes the name locally and its result picks success or 252.
		if (TextUtils.isEmpty(groupid) || TextUtils.isEmpty(newNickname)) {
			if( groupManagerListener!=null){
				groupManagerListener.onExecuteError(6, new ChatProcessResult(250,"参数错误"));
			}
			return;
		}
		mHttpManager.updateGroupName(new HttpSimpleListener() {
			
			@Override
			public void onHttpFinish(HttpResponse httpResponse) {
				if (httpResponse instanceof HttpActionResponse && httpResponse.getStateCode() == 0) {
						String responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
						try {
							JSONObject jsonObject = new JSONObject(responseData);
							int code = jsonObject.optInt("code", 0);
							if (code == 200 ) {
								boolean success = chatDao.updateGroupName(groupid, newNickname);
								if (groupManagerListener != null) {
									if (success) {
										groupManagerListener.onExecuteSuccess(6);
									}else {
										groupManagerListener.onExecuteError(6, new ChatProcessResult(252,"数据存储错误"));
									}
								}
							}else {
								if( groupManagerListener != null){
									groupManagerListener.onExecuteError(6, new ChatProcessResult(253,"服务器错误"));
								}
							}
						} catch (JSONException e) {
							if( groupManagerListener != null){
								groupManagerListener.onExecuteError(6, new ChatProcessResult(251,"请求处理错误"));
							}
							e.printStackTrace();
						}
				}else {
					if( groupManagerListener != null){
						groupManagerListener.onExecuteError(6, new ChatProcessResult(101,"网络错误"));
					}
				}
			}
		}, groupid, newNickname);
	}

	/**
	 * 更新群成员名称
	 * 
	 * @param groupid
	 *            群id
	 * @param newNickname
	 *            新的群成员昵称
	 * @param groupManagerListener
	 */
	public void updateMemberNickName(final String groupid,final String newNickname, final GroupListener groupManagerListener) {
		// Changes the logged-in user's own nickname in the group. The local row updated is the one
		// keyed by groupid and PMDataManager's username.
		if (TextUtils.isEmpty(groupid) || TextUtils.isEmpty(newNickname)) {
			if (groupManagerListener != null) {
				groupManagerListener.onExecuteError(7, new ChatProcessResult(250,"参数错误"));
			}
			return;
		}
		
		mHttpManager.updataMemberNickName(new HttpSimpleListener() {
			
			@Override
			public void onHttpFinish(HttpResponse httpResponse) {
				if (httpResponse instanceof HttpActionResponse && httpResponse.getStateCode() == 0) {
						String responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
						try {
							JSONObject josnResult = new JSONObject(responseData);
							int code = josnResult.optInt("code", 0);
							// With no listener, the method returns before the local member_nick
							// update, so only the server has the new nickname.
							if( groupManagerListener == null){
								return;
							}else if (code == 200) {
								
								boolean successful = groupMemeberDao.updateGroupMemberColumn("member_nick", newNickname, groupid,PMDataManager.getInstance().getUsername());
								if (successful) {
									groupManagerListener.onExecuteSuccess(7);
								}else {
									groupManagerListener.onExecuteError(7, new ChatProcessResult(252, "数据存储错误"));
								}
								
							}else {
								groupManagerListener.onExecuteError(7, new ChatProcessResult(253, "服务器错误"));
							}
						} catch (Exception e) {
							if( groupManagerListener != null){
								groupManagerListener.onExecuteError(7, new ChatProcessResult(251,"请求处理错误"));
							}
							e.printStackTrace();
						}
				}else{
					if( groupManagerListener != null){
						groupManagerListener.onExecuteError(7, new ChatProcessResult(101,"网络错误"));
					}
				}
			}
		}, groupid, newNickname);
	}

	/**
	 * 删除群管理员
	 * 
	 * @param groupId
	 *            群id
	 * @param username
	 *            群成员 帐号
	 * @param httpResultListener
	 */
	public void delGroupManager(final String groupId,final String username,
			final HttpResultListener httpResultListener) {
		// Follows the same pattern as addGroupManager and writes no local table. Only an exception
		// passes a message, which is the exception's text.
		if(TextUtils.isEmpty(groupId)){
			if( httpResultListener!=null){
				httpResultListener.onError(null);
			}
			return;
		}
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			public Void doInBackground(Void... params) {

				HttpResponse httpResponse = mHttpManager.delGroupManager(groupId, username);
				if( httpResponse instanceof HttpActionResponse  ){
					if(httpResponse.getStateCode() == 0){
						try {
							String respcontent = (String)((HttpActionResponse)httpResponse).getResponseData();
							JSONObject jsonResult = new JSONObject(respcontent);
							// A null listener ends the task after the reply is parsed.
							if (httpResultListener == null) {
								return null;
							}
							if (200 == jsonResult.optInt("code", 0)) {
								httpResultListener.onSuccess(null);
							}else {
								httpResultListener.onError(null);
							}
						} 
						catch(Exception e){
							e.printStackTrace();
							if( httpResultListener!=null){
								httpResultListener.onError(e.getMessage());
							}
						}

					}
					else{
						if( httpResultListener!=null){
							httpResultListener.onError(null);
						}
					}
				}
				
				return null;
			}
		};
		task.executeOnExecutor( ThreadPools.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 获取群成员详情
	 * 
	 * @param groupId
	 * @param usernameList
	 * @param groupMemberListener
	 */
	public void getGroupMemberInfo(final String groupId,final List<String>usernameList,
			final GroupMemberListener groupMemberListener) {
		// Fetches the listed members from the server, stores them, and returns the stored list to
		// the listener. Results go as plain integer codes with process type 11.
		if (TextUtils.isEmpty(groupId) || usernameList == null) {
			if( groupMemberListener!=null){
				groupMemberListener.onExecuteError(11, 250);
			}
			return;
		}
		mHttpManager.queryMemberInfo(new HttpSimpleListener() {
			
			@Override
			public void onHttpFinish(HttpResponse httpResponse) {
				if (httpResponse instanceof HttpActionResponse && httpResponse.getStateCode() == 0) {
						String responseData = null;
                        try {
                            responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
                            JSONObject jsonResult = new JSONObject(responseData);
                            int code = jsonResult.optInt("code", 0);
                            if (200 == code) {
                            	String body = jsonResult.optString("body");
                            	// "body" must be a JSON array text. Otherwise the JSONArray
                            	// constructor throws, and the listener gets 251.
                            	JSONArray listarray = new JSONArray(body);
                            	List<GroupMemberContact > listmember = new ArrayList<GroupMemberContact>();
                            	int count = listarray.length();
                            	for(int i=0;i<count;i++){
                            		GroupMemberContact contact = new GroupMemberContact();
                            		JSONObject json = listarray.getJSONObject(i);
                            		// Each row takes its group id from the response entry, not
                            		// from the groupId argument.
                            		String groupid =json.optString("groupId");
                            		String userjid = json.optString("jid");
                            		String nickName = json.optString("nickName");
                            		String status = json.optString("status");
                            		String portrait = json.optString("memberPortrait"); 
                            		String usernickString = json.optString("userNick");
                            		String sexString = json.optString("sex","2");
                            		
                            		contact.setSex(sexString);
                            		contact.setGroupId(groupid);
                            		// The username is the text before the first "@". Unlike
                            		// updateGroupMemberInfo, the raw status is stored with
                            		// setMemberStauts and no local value is derived from it.
                            		contact.setUsername(userjid.split("@")[0]);
                            		contact.setMemberStauts(status);
                            		contact.setImagePath(portrait);
                            		contact.setMemberNick(nickName);
                            		String userType = json.optString("affiliation");
                            		contact.setMemberRole(CommonUtils.getGroupMemberRole(userType));
                            		if (TextUtils.isEmpty(nickName)) {
                            			contact.setMemberNick(usernickString);
                            		}
                            		
                            		listmember.add(contact);
                            	}
                            	boolean isInsertSuccessful = groupMemeberDao.insertGroupMemberList(listmember);
                            	if( groupMemberListener!=null){
                            		if (isInsertSuccessful) {
                            			groupMemberListener.onExecuteSuccess(11,listmember);
									}else {
										groupMemberListener.onExecuteError(11, 252);
									}
                            	    
                            	}
                            }else {
                            	if( groupMemberListener!=null){
                            		groupMemberListener.onExecuteError(11, 253);
                            	}
								
							}
                        } catch (Exception e) {
                        	PALog.i(TAG, "数据解析失败!,返回数据:"+responseData+",错误信息:"+e.getMessage());
                        	if( groupMemberListener!=null){
                        		groupMemberListener.onExecuteError(11, 251);
                        	}
                            e.printStackTrace();
                        }
				}else {
					if( groupMemberListener!=null){
						groupMemberListener.onExecuteError(11, 253);
					}
				}
			}
		}, groupId, usernameList);
	}

	// 删除本地群和群成员
	public boolean deleteLocalGroup(String groupjid){
		return groupDao.deleteGroup(groupjid);
	}

	/**
	 * 本地群是否存在
	 * 
	 * @return
	 */
	public boolean isExistMember(String groupid, String membername) {
		// membername is not used. The answer comes only from the group row's local value, which
		// updateGroupMemberInfo sets to -1 when the logged-in user's status is "1"; any other
		// value gives true.
		int local = groupDao.getGroupLocal(groupid);
		if (local == -1) {
			return false;
		}
		return true;
	}

	/***
	 * 搜索本地群，根据key
	 * 
	 * @param key
	 * @return
	 */
	public List<GroupContact> getGroupsListByKeyword(String key){
		return groupDao.getGroupsListByKeyword(key);
	}

	/**
	 * 获取群信息
	 * 
	 * @param groupjid
	 * @return
	 */
	public GroupContact getGroupInfo(String groupjid) {
		GroupContact groupContact = groupDao.getGroup(groupjid);
		return groupContact;
	}

	/**
	 * 获取全部群信息
	 * 
	 * @return
	 */
	public List<GroupContact> getAllGroupList(){
		List<GroupContact> listcontacts = groupDao.getGroupsList();
		return listcontacts;
	}

	/**
	 * 获取群成员信息
	 * 
	 * @param groupjid
	 * @param userjid
	 * @return
	 */
	public GroupMemberContact getGroupMemberContact(String groupjid, String userjid){
		// Either argument may be a full jid. Only the username parts are passed to the DAO.
		String groupname = JidManipulator.Factory.create().getUsername(groupjid);// 获取群id
		String memberuser = JidManipulator.Factory.create().getUsername(userjid);
		GroupMemberContact contact = groupMemeberDao.getGroupMember(groupname, memberuser, true);
		return contact;
	}

	/**
	 * 获取群头像
	 * 
	 * @param groupjid
	 * @return
	 */
	public String getGroupHeadImg(String groupjid){
		String imgpath = groupDao.getGroupHeadImg(groupjid);
		return imgpath;
	}

	/**
	 * 获取群名称
	 * 
	 * @param groupjid
	 * @return
	 */
	public String getGroupName(String groupjid) {
		String groupNickName = groupDao.getGroupName(groupjid);
		return groupNickName;
	}

	/**
	 * 获取群成员昵称
	 * 
	 * @param groupjid
	 * @param userjid
	 * @return
	 */
	public String getMemberNickName(String groupjid, String userjid){
		// Unlike getGroupMemberContact, the jids are passed to the DAO unchanged.
		String nickname = groupMemeberDao.getGroupMemberNickname(groupjid, userjid);
		return nickname;
	}
	public String getOneMemberNickName(String groupjid, String userjid){
		String nickname = groupMemeberDao.getOneMemeberNickName(groupjid, userjid);
		return nickname;
	}
	/***
	 * 更新群成员角色
	 * @param contact
	 * @return
	 */
	public boolean updateMemberRole(GroupMemberContact contact){
		// Local-only update with no server call. The row is keyed by the contact's group id and
		// username, and the role value is stored as the contact holds it.
		return groupMemeberDao.updateGroupMemberColumn("member_role", contact.getMemberRole(), contact.getGroupId(), contact.getUserName());
	}
	/**
	 * 本地搜索群
	 * @param name
	 * @return
	 */
	public List<GroupContact> getGroupsListByKeywordAddress(String name) {
		return groupDao.getGroupsListByKeywordAddress(name);
	}
	/**
	 * 通讯录群操作
	 * @param groupid 群id
	 * @param adrbookswitch  1代表 通讯录  0 不是通讯录
	 * @param groupManagerListener
	 */
	public void saveGroupToContact(final String groupid,final String adrbookswitch,final GroupListener groupManagerListener){
		
		// adrbookswitch is sent as given and, on code 200, written unchanged into the address_book
		// column. Nothing checks that it is "1" or "0".
		if (TextUtils.isEmpty(groupid) || TextUtils.isEmpty(adrbookswitch) ) {
			if( groupManagerListener!=null){
				groupManagerListener.onExecuteError(10, new ChatProcessResult(250, "参数错误"));
			}
			return;
		}
		
		mHttpManager.updateGroupToContact(new HttpSimpleListener() {
			
			@Override
			public void onHttpFinish(HttpResponse httpResponse) {
				if (httpResponse instanceof HttpActionResponse && httpResponse.getStateCode() == 0) {
						String responseData = null;
                        try {
                            responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
                            JSONObject jsonObject = new JSONObject(responseData);
                            int code = jsonObject.optInt("code", 0);
                            if (200 == code) {
                            	boolean successful = groupDao.updateGroupByColumnName(groupid, "address_book", adrbookswitch);
                            	if (groupManagerListener != null) {
                            		if (successful) {
                            			groupManagerListener.onExecuteSuccess(10);
									}else {
										groupManagerListener.onExecuteError(10, new ChatProcessResult(252,"数据存储错误"));
									}
								}
							}else {
								if( groupManagerListener!=null){
									groupManagerListener.onExecuteError(10, new ChatProcessResult(253,"服务器错误"));
								}
								
							}
                        } catch (Exception e) {
                        	PALog.i(TAG,"数据解析失败!,返回数据:"+responseData+"，错误信息："+e.getMessage());
                        	if( groupManagerListener!=null){
                        		groupManagerListener.onExecuteError(10, new ChatProcessResult(251,"请求处理错误"));
                        	}
                            e.printStackTrace();
                        }
				}else {
					if( groupManagerListener!= null){
						groupManagerListener.onExecuteError(10, new ChatProcessResult(101,"网络错误"));
					}
				}
			}
		}, groupid, adrbookswitch);
		
		
	}
	//解析消息提醒开关的返回
	private void parseQueryMsgRemindSwitchResponse(final String groupjid,final HttpResponse httpResponse,
			final boolean isNotify,final GroupListener groupManagerListener){
		// On code 200, the local notify flag is written even when no listener is set. Its result
		// is not checked, so success is reported either way.
		if (httpResponse instanceof HttpActionResponse && httpResponse.getStateCode() == 0) {
			String responseData = null;
            try {
                responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
                JSONObject jsonObject = new JSONObject(responseData);
                int code = jsonObject.optInt("code", 0);
                if (200 == code) {
                	groupDao.updateNewMessageNotify(groupjid, isNotify);
                	if( groupManagerListener!=null){
                		groupManagerListener.onExecuteSuccess(9);		
                	}
				}else {
					if( groupManagerListener!=null){
						groupManagerListener.onExecuteError(9,  new ChatProcessResult(253,"服务器错误" ));
					}
					
				}
            } catch (Exception e) {
            	PALog.i(TAG,"数据解析失败!,返回数据:"+responseData+"，错误信息："+e.getMessage());
            	if( groupManagerListener!=null){
            		groupManagerListener.onExecuteError(9, new ChatProcessResult(251,"请求处理错误"));
            	}
                e.printStackTrace();
            }
		}else {
			if( groupManagerListener!= null){
				groupManagerListener.onExecuteError(9, new ChatProcessResult(101,"网络错误"));
			}
		}
	}
	/**
	 * 解散群操作
	 * @param groupId
	 * @param groupManagerListener
	 */
	public void dismissGroup(final String groupId,final GroupListener groupManagerListener){
		// An empty group id reports 250 with process type 18.
		if (TextUtils.isEmpty(groupId) ) {
			if( groupManagerListener!=null){
				groupManagerListener.onExecuteError(18, new ChatProcessResult( 250, "参数错误"));
			}
			return;
		}
		
		mHttpManager.dismissGroup(new HttpSimpleListener() {
			
			@Override
			public void onHttpFinish(HttpResponse httpResponse) {
				if (httpResponse instanceof HttpActionResponse) {
					if (httpResponse.getStateCode() == 0) {
						String responseData = null; 
						try {
							responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
							JSONObject jsonResult  = new JSONObject(responseData);
							int resultcode = jsonResult.optInt("code", 0);
							// On code 200 the local cleanup is the same chatDao.memberQuitGroup
							// call used when leaving a group. Any other code ends without a
							// callback.
							if( resultcode == 200){
								boolean isDeletSuccess = chatDao.memberQuitGroup(groupId);
								if( groupManagerListener!= null){
									if (isDeletSuccess) {
										groupManagerListener.onExecuteSuccess(18);
									}else {
										groupManagerListener.onExecuteError(18, new ChatProcessResult(252, "数据存储错误"));
									}
								}
							}
						} 
						catch(Exception e){
							e.printStackTrace();
							if( groupManagerListener!=null){
								groupManagerListener.onExecuteError(18, new ChatProcessResult(251, "请求处理错误"));
							}
						}
					}else {
						if( groupManagerListener!=null){
							groupManagerListener.onExecuteError(18, new ChatProcessResult(101, "网络错误"));
						}
					}
					
				}
			}
		}, groupId);
	}
	/***
	 * 搜索该人所在的群的消息
	 * @param groupid
	 * @param key
	 * @return
	 */
	public List<BaseChatMessage> searchGroupMsg( String groupid , String key){
		
		// A message DAO is created for each call, bound to the given group id, as createGroup does
		// for its notices.
		ChatMessgeDao dao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), groupid);
		
		return dao.searchMsg(key);
	}
	
	/***
	 * 设置群公告
	 * @param groupId
	 * @param announcement
	 * @param title
	 * @param resultListener
	 */
	public void setGroupAnnouncement(final String groupId,final String announcement,
			final String title, final ResultListener resultListener){
		// There is no argument check. Note that the HTTP call takes the title before the
		// announcement, the reverse of this method's parameter order.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			
			@Override
			public Void doInBackground(Void... params) {
				HttpResponse httpResponse = mHttpManager.setGroupAnnouncement(groupId, title, announcement);
				if(httpResponse instanceof HttpActionResponse ){
					if( httpResponse.getStateCode() == 0){
						// A null listener skips parsing entirely; on success the listener receives
						// null.
						if( resultListener == null){
							return null;
						}
						try {
							String responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
							JSONObject jsonObject =new JSONObject(responseData);
							int code = jsonObject.optInt("code", 0);
							if (200 == code) {
								resultListener.onSuccess(null);
							}else {
								resultListener.onError();
							}
						} catch (Exception e) {
							e.printStackTrace();
							resultListener.onError();
						}
					}else {
						if( resultListener!=null){
							resultListener.onError();
						}
					}
				}
				
				return null;
			}
		};
		task.executeOnExecutor( ThreadPools.THREAD_POOL_EXECUTOR);
	}
	/***
	 * 获取群公告
	 * @param groupId
	 * @param pageNum
	 * @param pageSize
	 * @param resultListener
	 */
	public void getGroupAnnouncement(final String groupId,final String pageNum,
			final String pageSize ,final ResultListener resultListener){
		// pageNum and pageSize are passed to the server as strings without checks.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			
			@Override
			public Void doInBackground(Void... params) {
				HttpResponse httpResponse = mHttpManager.getGroupAnnouncement(groupId, pageNum, pageSize);
				if(httpResponse instanceof HttpActionResponse ){
					if( httpResponse.getStateCode() == 0){
						if( resultListener == null){
							return null;
						}
						try {
							String responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
							JSONObject jsonObject =new JSONObject(responseData);
							int code = jsonObject.optInt("code", 0);
							if (200 == code) {
								// ChatUtil parses the whole reply object, not only its "body"
								// field.
								GroupAnnocement groupAnnocement = new ChatUtil().parseGroupAnnouncement(jsonObject);
								resultListener.onSuccess(groupAnnocement);
							}else {
								resultListener.onError();
							}
						} catch (Exception e) {
							e.printStackTrace();
							resultListener.onError();
						}
					}else {
						if( resultListener!=null){
							resultListener.onError();
						}
					}
				}
			 
				return null;
			}
		};
		task.executeOnExecutor( ThreadPools.THREAD_POOL_EXECUTOR );
	}
	
	
	public List<BaseChatMessage> getMsgByContent(String groupid,String content,String groupfile){
		return null;
	}
	
	
	/***
	 * 上报群 用户行为 
	 * @param groupId
	 * @param actionType
	 * @param oper_date
	 * @param groupManagerListener
	 */
	public void uploadActionData(final String groupId,final String actionType, final long oper_date,final GroupListener groupManagerListener){
		// Reports user actions with process type 17. oper_date is passed to the HTTP manager as a
		// long, and nothing is stored locally.
		if (TextUtils.isEmpty(groupId) ) {
			if( groupManagerListener!=null){
				groupManagerListener.onExecuteError(17, new ChatProcessResult( 250, "参数错误"));
			}
			return;
		}
		mHttpManager.uploadActiveData(new HttpSimpleListener() {
			
			@Override
			public void onHttpFinish(HttpResponse httpResponse) {
				if (httpResponse instanceof HttpActionResponse && httpResponse.getStateCode() == 0) {
						String responseData = null; 
						try {
							responseData = (String)((HttpActionResponse)httpResponse).getResponseData();
							JSONObject jsonResult  = new JSONObject(responseData);
							int resultcode = jsonResult.optInt("code", 0);
							if( groupManagerListener == null){
								return;
							}
							if( resultcode == 200){	
									groupManagerListener.onExecuteSuccess(17);
							}else {
									groupManagerListener.onExecuteError(17, new ChatProcessResult(253, "服务器错误"));
								
							}
						} 
						catch(JSONException e){
							
							if( groupManagerListener!=null){
								groupManagerListener.onExecuteError(17, new ChatProcessResult(251, "请求处理错误"));
							}
							e.printStackTrace();
						}
				}else {
					if( groupManagerListener!=null){
						groupManagerListener.onExecuteError(17, new ChatProcessResult(101, "网络错误"));
					}
				}
			}
		}, groupId, actionType, oper_date);
	}
	
	
	

	 

	/**
	 * Member list without members who have left, as the DAO defines that. The issortPinyin flag
	 * goes to the DAO, which decides the ordering.
	 */
	public List<GroupMemberContact> getAllMembersFilterLeave(String groupId,boolean issortPinyin) {
		List<GroupMemberContact> contacts = groupMemeberDao.getAllMembersFilterLeave(groupId, issortPinyin);
		return contacts;
	}
	public List<GroupMemberContact> getAllMembersFilterLeave(String groupid){
		
		// The one-argument form calls the DAO overload without a sort flag.
		List<GroupMemberContact> groupMembers = groupMemeberDao.getAllMembersFilterLeave(groupid);
		
		return groupMembers;
	}
}
