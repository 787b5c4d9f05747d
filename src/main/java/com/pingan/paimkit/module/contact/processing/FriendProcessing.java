/*
 * Handles friend and contact work for the signed-in user by pairing server calls
 * (FriendsHttpManager, SyncHttpManager) with a local FriendsDao built once in the constructor.
 * Server answers are parsed into FriendsContact or ContactProcessResult objects. On success the
 * local table is changed first, then the optional ContactManagerListener gets onUpdateContact with
 * a numeric event code, and last the per-call listener is told through onFinishFriend or
 * onQueryFinish. Roster sync pages through the server on one pooled thread and hands each page,
 * parsed by processFriends, to a SyncContactListener. Work runs through ThreadPools, AsyncTask on
 * THREAD_POOL_EXECUTOR or HTTP listener callbacks, so callers must not expect callbacks on their
 * own thread.
 */
package com.pingan.paimkit.module.contact.processing;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;
import com.pingan.paimkit.module.contact.http.FriendsHttpManager;
import com.pingan.paimkit.module.contact.http.UserUtil;
import com.pingan.paimkit.module.contact.listener.ContactManagerListener;
import com.pingan.paimkit.module.contact.listener.FriendProcessListener;
import com.pingan.paimkit.module.contact.listener.SyncContactListener;
import com.pingan.paimkit.plugins.syncdata.syncrequest.http.SyncHttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is the DAO and the optional manager listener, both set at construction; the
 * no-argument constructor leaves managerListener null, so every manager notification below is then
 * skipped.
 */
public class FriendProcessing {

	private FriendsDao friendsDao = null;
	
	private ContactManagerListener managerListener;

	public FriendProcessing() {
		// One DAO on the default database helper, with the other two arguments null, serves every
		// method in the class.
		friendsDao = new FriendsDao(PMDataManager.defaultDbHelper(),null,null);
	}

	public FriendProcessing(ContactManagerListener listener) {
		this();
		this.managerListener = listener;
	}

	/**
	 * 解析服务器返回的好友列表，当前登录用户本身不会加入结果
	 * 
	 * @param json
	 * @return
	 */
	private List<FriendsContact> processFriends(JSONObject json) {
		// A null body gives null, while a body with no "list" array gives an empty list.
		if (null == json) {
			return null;
		}
		List<FriendsContact> contacts = new ArrayList<FriendsContact>();
		JSONArray jsonArray = json.optJSONArray("list");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Array entries that are not JSON objects are skipped.
				JSONObject jo = jsonArray.optJSONObject(i);
				if (jo != null) {
					// The isNull checks keep a JSON null from turning into the text "null"; null
					// fields become "", except sex, which becomes "2".
					String sub = jo.isNull("sub") ? "" : jo.optString("sub");
					FriendsContact contact = new FriendsContact();
					contact.setImagePath(jo.isNull("albumurl") ? ""
							: jo.optString("albumurl", ""));
					contact.setContactGroup(jo.isNull("groupName") ? ""
							: jo.optString("groupName", ""));
					contact.setHeartid(jo.isNull("heartid") ? ""
							: jo.optString("heartid", ""));
					// The username is the user part of the "jid" value, and a missing jid is
					// passed on as "".
					contact.setUsername(JidManipulator.Factory.create()
							.getUsername(jo.optString("jid", "")));
					// A mobile number of "0" is stored as "", so "0" and a missing number look the
					// same afterwards.
					contact.setMobilePhone("0".equals(jo.optString(
							"mobilephone", "")) ? "" : jo.optString(
							"mobilephone", ""));
					// The server's "nickname" fills the remark name, while its "name" fills the
					// nickname.
					contact.setRemarkName(jo.isNull("nickname") ? "" : jo
							.optString("nickname", ""));
					contact.setNickname(jo.isNull("name") ? "" : jo.optString(
							"name", ""));
					contact.setRegion(jo.isNull("region") ? "" : jo.optString(
							"region", ""));
					contact.setSex(jo.isNull("sex") ? "2" : jo.optString("sex",
							"2"));
					contact.setSignContent(jo.isNull("signature") ? ""
							: jo.optString("signature", ""));
					contact.setSource(jo.isNull("source") ? "" : jo.optString(
							"source", ""));
					contact.setSubscription(sub);
					contact.setAuthInfo(jo.isNull("authInfo") ? "" : jo
							.optString("authInfo", "")); // 认证描述
					contact.setAuthImgUrl(jo.isNull("authImgUrl") ? "" : jo
							.optString("authImgUrl", "")); // 认证图片
					contact.setUserType(jo.isNull("usertype") ? "" : jo
							.optString("usertype", "")); // 用户类型
					contact.setAuthstatus(jo.isNull("authstatus") ? "" : jo
							.optString("authstatus", ""));
					// The signed-in user is dropped from the list; this calls equals on
					// PMDataManager's username, so that value must be set before a sync.
					if (!PMDataManager.getInstance().getUsername()
							.equals(contact.getUserName())) {
						contacts.add(contact);
					}

				}

			}
		}
		PALog.i("SyncContactFromServer", "contacts size:" + contacts.size());
		return contacts;
	}

	/**
	 * 同步聊天通讯录
	 * 
	 * @param localVersion
	 *            本地的版本号
	 * @param psize
	 *            分页大小
	 * @param listener
	 *            回调监听
	 */
	public void SyncContactFromServer(final String localVersion,
			final int psize, final SyncContactListener listener) {
		// Bad arguments are reported at once on the caller's thread before any request is made;
		// with a null listener they are only logged.
		if (TextUtils.isEmpty(localVersion) || null == listener) {
			if (listener != null) {
				listener.onSyncContactFail(-1, "param error!");
			}
			PALog.e("SyncContactFromServer", "param error: localVersion-"
					+ localVersion + " listener-" + listener);
			return;
		}
		// All pages are fetched one after another on this single pooled thread, and every listener
		// callback comes from it.
		ThreadPools.execute(new Runnable() {

			@Override
			public void run() {
				// isEnd is reset to true before each page and only a successful page changes it,
				// so any failed page ends the loop.
				boolean isEnd = true;
				int page = 1;
				// Every page of one sync shares this millisecond-based request id.
				String requestId = String.valueOf(System.currentTimeMillis());
				do {
					isEnd = true;
					SyncHttpManager hm = new SyncHttpManager();
					PALog.i("SyncContactFromServer", "localVersion:" + localVersion + " pageSize:" + psize);
					// The version stays the same for every page, while page counts up from 1.
					HttpResponse hr = hm.syncOfRoster(requestId, localVersion,
							page, psize);
					JSONObject json = HttpBasicMethod.Factory.create()
							.getResponseJSONObject(hr);
					PALog.i("SyncContactFromServer", "response:" + hr.toString());
					if (null != json) {
						int code = json.optInt("code", -1);
						// Only code 200 reads the body. For example, if pages answer isEnd false,
						// false, true, pages 1, 2 and 3 are requested and onSyncContactSuccess is
						// called three times, the last time with true.
						if (code == 200) {
							JSONObject jsonBody = json.optJSONObject("body");
							// A missing "isEnd" counts as true, so the loop stops after this page.
							isEnd = jsonBody.optBoolean("isEnd", true);
							PALog.i("SyncContactFromServer","isEnd:"+isEnd);
							listener.onSyncContactSuccess(
									processFriends(jsonBody), isEnd);
						} else {
							// After a failure isEnd is still true, so no later page is requested.
							listener.onSyncContactFail(code,
									json.optString("errorMessage"));
						}
					} else {
						listener.onSyncContactFail(-1, "data is null!");
					}
					page++;
				} while (!isEnd);

			}
		});

	}

	public void clearTrace() {

	}

	public void getNearbyFriends(String arg0, String arg1) {

	}

	public void getRecommendFriendsList() {

	}

	public void deleteCommendFriend(String arg0) {

	}

	public void cleanCommendFriend() {

	}

	/**
	 * 获取本地联系人
	 */

	public List<FriendsContact> getFriendsContactList() {
		// Reads only the local table and makes no server call.
		return friendsDao.getFriendsList();
	}

	/**
	 * 从本地获取好友详细信息
	 * 
	 * @param username
	 * @return
	 */
	public FriendsContact getUserInfoFromDB(String username) {
		return friendsDao.getUserInfoByUsername(username);
	}

	public List<String> getFriendsNameList() {
		return friendsDao.getFriendsNameList();
	}

	/**
	 * 获取用户信息
	 * 
	 * @param username
	 */
	public void getUserInfo(final String username,
			final FriendProcessListener listener, final boolean onlyServer) {
		// The lookup and any server fetch run on the shared pool executor.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				UserUtil us = new UserUtil();
				FriendsContact contact = null;
				// With onlyServer set, the local lookup is skipped, so the server fetch below
				// always runs.
				if (!onlyServer) {
					contact = friendsDao.getUserInfoByUsername(username);
				}
				// The server is asked when there is no local row or when the stored nickname is
				// empty.
				if (contact == null
						|| TextUtils.isEmpty(contact.getNickname())) {
					PALog.e("test", "到服务器拉取好友信息");
					HttpResponse res = FriendsHttpManager.getInstance()
							.queryUserByUsername(username);
					// A new contact is filled by processingSelectContact from the server response.
					contact = new FriendsContact();
					ContactProcessResult result = us.processingSelectContact(
							res, contact);
					// Only code 500 stops here, reporting event 7 without onQueryFinish; any other
					// code goes on to be stored and returned.
					if (result.getmResultCode() == 500) {
						if (null != listener) {
							listener.onFinishFriend(7, result);
						}
						return null;
					}
					// The row is saved before the manager is told, so listeners that read the DAO
					// see the new data.
					friendsDao.updateOrInsertFriendContact(contact);
					if (null != managerListener) {
						managerListener.onUpdateContact(contact, 7);
					}
				}
				// The listener gets either the local row or the contact just fetched from the
				// server.
				if (listener != null) {
					listener.onQueryFinish(contact);
				}
				return null;
			}
		}.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 根据关键字模糊查询添加好友查询服务器
	 * 
	 * @param keyword
	 *            关键字
	 * @param listener
	 *            结果回调
	 */
	public void queryUserByMix(String keyword,final FriendProcessListener listener) {
		// Nothing is written locally. processQueryUserByMix fills the list, code 200 returns that
		// list, and any other code reports event 8 with the result.
		FriendsHttpManager.getInstance().queryUserByMix(keyword, new HttpSimpleListener() {

			@Override
			public void onHttpFinish(final HttpResponse response) {
				UserUtil us = new UserUtil();
				ArrayList<FriendsContact> contacts = new ArrayList<FriendsContact>();
				ContactProcessResult result = us.processQueryUserByMix(response, contacts);
				if (result.getmResultCode() == 200) {
					if (listener != null) {
						listener.onQueryByMixFinish(contacts);
					}
				} else {
					if (listener != null) {
						listener.onFinishFriend(8, result);
					}

				}
			}
		});
	}
	
	/**
	 * 根据关键字查询本地联系人
	 * 
	 * @param keyword
	 *            关键字
	 * @param excellentNumber
	 *            是否精确查找
	 * @return
	 */
	public List<FriendsContact> getFriendsListByKey(String keyword,
			boolean excellentNumber) {
		return friendsDao.getFriendsListByKey(keyword, excellentNumber);
	}

	/**
	 * 根据搜索CustomId查询服务器
	 * 
	 * @param customerId
	 * @param userName
	 * @param listener
	 */
	public void queryUserByCustomID(String customerId, final String userName,
			final FriendProcessListener listener) {
		// The manager takes the user name first and the customer id second, the reverse of this
		// method's order.
		FriendsHttpManager.getInstance().queryUserByCustomID(userName,
				customerId, new HttpSimpleListener() {
					@Override
					public void onHttpFinish(HttpResponse response) {
						UserUtil us = new UserUtil();
						FriendsContact contact = new FriendsContact();
						ContactProcessResult result = us
								.processQueryUserByCustomID(response, contact);
						if (result.getmResultCode() == 200) {
							// A second DAO on the same default helper reads the local table inside
							// the callback.
							FriendsDao dao = new FriendsDao(
									PMDataManager.defaultDbHelper(), null, null);
							// When the user is already stored locally, that row replaces the
							// server contact; the server contact is never saved here.
							FriendsContact c = dao.getUserInfoByUsername(contact.getUserName());
							if(c!=null){
								contact = c;
							}
							if (listener != null) {
								listener.onQueryFinish(contact);
							}
						} else {
							if (listener != null) {
								listener.onFinishFriend(8, result);
							}
						}
					}
				});
	}

	/**
	 * 添加好友
	 * 
	 * @param username
	 *            好友用户ID
	 * @param listener
	 *            回调监听
	 */
	public void addFriend(final String username, final FriendProcessListener listener) {
		// The username reaches the task as its execute argument and is read back as params[0].
		new AsyncTask<String, Void, Void>() {
			@Override
			protected Void doInBackground(String... params) {
				UserUtil us = new UserUtil();
				String name = params[0];
				// A known user keeps their stored group for the request; an unknown user gets a
				// new contact with only the username set.
				FriendsContact contact = friendsDao.getUserInfoByUsername(name);
				if(null == contact){
					contact = new FriendsContact();
					contact.setUsername(name);
				}
				// Only the username and group are sent; the other four arguments are null.
				HttpResponse response = FriendsHttpManager.getInstance().addFriend(contact.getUserName(), null, contact.getContactGroup(), null, null, null);
				ContactProcessResult result = us.processAddFriendResponse(response, contact,null,null, null);
				// The listeners hear from this method only when the result code is 200.
				if (result.getmResultCode() == 200) {
					// subscription 不为 "2" 时写入本地并通知
					if (!contact.getSubscription().equals("2")){
						PALog.v("addfriend","addContact:"+contact.toString());
						// The contact is stored before event 4 goes to both listeners; the "2"
						// branch stores nothing and reports event 5.
						friendsDao.updateOrInsertFriendContact(contact);
						if (null != managerListener) {
							managerListener.onUpdateContact(contact, 4);
						}
						if (listener != null) {
							listener.onFinishFriend(4, result);
						}
					} else {
						if (listener != null) {
							listener.onFinishFriend(5, result);
						}
					}
				}

				
				return null;
			}

		}.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR, username);
	}

	/**
	 * 修改备注名
	 * 
	 * @param username
	 *            好友的jid
	 * @param remarkname
	 *            备注名
	 * @param listener
	 *            回调监听
	 */
	public void setRemarkNmae(final String username, final String remarkname, final FriendProcessListener listener) {
		// The listener comes first, then the username and remark name.
		FriendsHttpManager.getInstance().editRosterNick(new HttpSimpleListener() {
			@Override
			public void onHttpFinish(HttpResponse response) {
				ContactProcessResult result = new ContactProcessResult();
				// Only an HttpActionResponse with state 0 is parsed.
				if (response instanceof HttpActionResponse
						&& response.getStateCode() == 0) {
					try {
						HttpActionResponse resp = (HttpActionResponse) response;
						String data_str = (String) resp.getResponseData();
						JSONObject data_json = new JSONObject(data_str);
						// A missing "code" reads as 0, so no branch runs and the result keeps its
						// default values.
						int code = data_json.optInt("code", 0);
						if (code == 200) {
							// The name written to the table is the "nickname" value from the
							// request's parameter data, not the remarkname argument itself.
							JSONObject paramData =(JSONObject) resp.getHttpRequest().getParamData();
							String nickname = paramData.optString("nickname", "");
							// The DAO's return value decides between 200 and 500. The contact is
							// read again after the update, so the manager gets the changed row.
							boolean flag = friendsDao.setRemarkNmae(username, nickname);
							// 拿到更改后的bean对象
							FriendsContact contact = friendsDao.getUserInfoByUsername(username);
							if (flag) {
								result.setmResultCode(200);
								result.setmMassage("更改成功");
								if (managerListener != null) {
									managerListener.onUpdateContact(contact, 7);
								}
							} else {
								result.setmResultCode(500);
								result.setmMassage("DB操作失败");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						result.setmResultCode(500);
						result.setmMassage("后台返回的数据解析失败");
					}
				} else {
					// State 1 is reported as a network error; any other failing state leaves the
					// result at its defaults.
					if (response.getStateCode() == 1) {
						result.setmResultCode(500);
						result.setmMassage("您的网络出了问题，请检查您的网络");
					}
				}
				// The listener is always called with event 6, whatever the outcome.
				if (listener != null) {
					listener.onFinishFriend(6, result);
				}
			}
		}, username, remarkname);
	}

	/**
	 * 删除好友
	 * 
	 * @param username
	 *            好友的jid
	 * @param friendListener
	 *            回调监听
	 */
	public void deleteFriend(final String username,
			final FriendProcessListener friendListener) {
		// The background task only starts the remove request and returns; the result is handled
		// later in the HTTP callback.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				FriendsHttpManager.getInstance().removeFriend(username,new HttpSimpleListener() {
							@Override
							public void onHttpFinish(HttpResponse response) {
								ContactProcessResult result = new ContactProcessResult();
								if (response instanceof HttpActionResponse
										&& response.getStateCode() == 0) {
									HttpActionResponse resp = (HttpActionResponse) response;
									try {
										// Response data that is not a String is not parsed, so the
										// result keeps its defaults.
										if (resp.getResponseData() instanceof String) {
											String data_str = String.valueOf(resp.getResponseData());
											JSONObject data_json = new JSONObject(data_str);
											int code = data_json.optInt("code", 0);
											if (code == 200) {
												// The row is kept and its subscription is set to
												// "7".
												friendsDao.upadteSubscriptionByUsername(username,String.valueOf(7));
												if (null != managerListener) {
													// The manager gets a contact with only the username
													// set, with event 3.
													FriendsContact contact = new FriendsContact();
													contact.setUsername(username);
													managerListener.onUpdateContact(contact,3);
												}
												result.setmResultCode(200);
												result.setmMassage("删除成功");
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
										result.setmResultCode(500);
										result.setmMassage("服务器返回的数据出问题");
									}
									
									
								} else {
									if (response.getStateCode() == 1) {
										result.setmResultCode(500);
										result.setmMassage("您的网络出了问题，请检查您的网络");
									}
								}
								// The listener is always called with event 3.
								if (null != friendListener) {
									friendListener.onFinishFriend(3, result);
								}

							}
						});
				return null;
			}
		}.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR, new Void[] {});
	}

	/**
	 * 移到黑名单
	 * 
	 * @param username
	 *            jid
	 * @param friendListener
	 *            回调监听
	 */
	public void addToBlackList(final String username, 
			final FriendProcessListener friendListener) {
		// The user is moved to roster group 2; the same number is the event code passed to both
		// listeners.
		FriendsHttpManager.getInstance().editRosterGroup(
				new HttpSimpleListener() {
					@Override
					public void onHttpFinish(HttpResponse response) {
						ContactProcessResult result = new ContactProcessResult();
						if (response instanceof HttpActionResponse
								&& response.getStateCode() == 0) {
							try {
								HttpActionResponse resp = (HttpActionResponse) response;
								// String.valueOf turns null data into "null", which fails JSON
								// parsing and goes to the 500 branch.
								String data_str = String.valueOf(resp
										.getResponseData());
								JSONObject data_json = new JSONObject(data_str);
								int code = data_json.optInt("code", 0);
								if (code == 200) {
									// The manager is told whatever the DAO returned, but the
									// result is filled in only when friendListener is not null.
									boolean flag = friendsDao.addToBlackList(username);
									FriendsContact contact = friendsDao.getUserInfoByUsername(username);
									if (null != managerListener) {
										managerListener.onUpdateContact(contact, 2);
									}
									if (null != friendListener) {
										if (flag) {
											result.setmResultCode(200);
											result.setmMassage("加入黑名单成功");
										} else {
											result.setmMassage("操作DB失败");
											result.setmResultCode(500);
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								result.setmMassage("后台返回的数据解析失败");
								result.setmResultCode(500);
							}
						} else {
							if (response.getStateCode() == 1) {
								result.setmResultCode(500);
								result.setmMassage("您的网络出了问题，请检查您的网络");
							}
						}
						if (null != friendListener) {
							friendListener.onFinishFriend(2, result);
						}
					}

				}, username, 2);

	}

	/**
	 * 移除黑名单
	 * 
	 * @param username
	 *            jid
	 * @param friendListener
	 */
	public void removeBlackList(final String username,
			final FriendProcessListener friendListener) {
		// Same flow as addToBlackList but with group 1 and event 1. Here the result is set before
		// the manager is told, and it is set whether or not there is a listener.
		FriendsHttpManager.getInstance().editRosterGroup(
				new HttpSimpleListener() {
					@Override
					public void onHttpFinish(HttpResponse response) {
						ContactProcessResult result = new ContactProcessResult();
						if (response instanceof HttpActionResponse
								&& response.getStateCode() == 0) {
							try {
								HttpActionResponse resp = (HttpActionResponse) response;
								String data_str = String.valueOf(resp
										.getResponseData());
								JSONObject data_json = new JSONObject(data_str);
								int code = data_json.optInt("code", 0);
								if (code == 200) {
									boolean flag = friendsDao
											.removeToBlackList(username);
									FriendsContact contact = friendsDao.getUserInfoByUsername(username);
									if (flag) {
										result.setmResultCode(200);
										result.setmMassage("移除黑名单成功");
									} else {
										result.setmMassage("DB操作失败");
										result.setmResultCode(500);
									}
									if (null != managerListener) {
										managerListener.onUpdateContact(contact, 1);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								result.setmMassage("后台返回的数据解析失败");
								result.setmResultCode(500);
							}
						} else {
							if (response.getStateCode() == 1) {
								result.setmResultCode(500);
								result.setmMassage("您的网络出了问题，请检查您的网络");
							}
						}
						if (null != friendListener) {
							friendListener.onFinishFriend(1, result);
						}
					}
				}, username, 1);
	}

	/**
	 * 获取黑名单
	 */
	public List<FriendsContact> getBlackFriendsList() {
		// Reads the blacklisted contacts from the local table only.
		return friendsDao.getBlackList();
	}

	/**
	 * 将subscription更新为both
	 * 
	 * @param username
	 *            jid
	 */
	public boolean setFriendsBoth(String username) {
		// Changes only the local row; no server call is made.
		return friendsDao.setFriendBoth(username);

	}
}
