/*
 * Manages public-account subscriptions backed by a local database and an HTTP client. The
 * constructor builds three DAOs on the shared default DB helper. Follow, batch-subscribe,
 * unsubscribe, query and search each check their input on the caller's thread, then run the
 * network call and any database writes in an AsyncTask on ThreadPools.THREAD_POOL_EXECUTOR. Only
 * doInBackground is overridden, so listener callbacks run on that worker thread; their first
 * argument is an operation code and the second is a ChatProcessResult or an int error code. The
 * message and lookup methods call the DAOs directly and return their results synchronously.
 */
package com.pingan.paimkit.module.chat.processing;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.ChatUtil;
import com.pingan.paimkit.module.chat.bean.ChatProcessResult;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatSettingDao;
import com.pingan.paimkit.module.chat.dao.chatdao.PublicAccountDao;
import com.pingan.paimkit.module.chat.http.PublicAccountHttpManager;
import com.pingan.paimkit.module.chat.listener.PublicAccountListener;
import com.pingan.paimkit.module.chat.listener.PublicAccountResponseListener;
import com.pingan.paimkit.module.conversation.dao.ConversationDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublicAccountProcessing {

	/**
	 * These DAOs are created once per instance. The follow and unsubscribe tasks reach them
	 * through the enclosing instance, so they are used from both the caller's thread and pool
	 * threads.
	 */
	public PublicAccountDao publicAccountDao;
	public ChatSettingDao chatSettingDao;
	
	public ConversationDao conversationDao;

	
	/**
	 * All three DAOs wrap the same PMDataManager.defaultDbHelper(), so they read and write one
	 * database.
	 */
	public PublicAccountProcessing() {
		publicAccountDao = new PublicAccountDao(PMDataManager.defaultDbHelper());
		chatSettingDao = new ChatSettingDao(PMDataManager.defaultDbHelper());
		conversationDao = new ConversationDao(PMDataManager.defaultDbHelper());
	}

	
	/**
	 * 关注公众号
	 * 
	 * @param username : 公众号ID
	 */
	public void attentionPublicAccount(final String username, final PublicAccountListener publicAccountListener) {
		// A null or empty username is rejected synchronously with code 250 and operation 0, and no
		// task is started.
		if (TextUtils.isEmpty(username)) {
			if (publicAccountListener != null) {
				publicAccountListener.onExecuteError(0, 
						new ChatProcessResult(250, "username不能为空！"));
			}
			return;
		}
		
		// executeOnExecutor with the shared pool lets several of these tasks run at once instead
		// of queuing on AsyncTask's serial default.
		new AsyncTask<Void, Void, Void>() {

			@Override
			public Void doInBackground(Void... params) {
				// This local DAO does the cache lookup and fill; the later enable update goes
				// through the instance field, and both wrap the same helper.
				PublicAccountDao publicAccountDao = new PublicAccountDao(PMDataManager.defaultDbHelper());
				PublicAccountContact localContact = publicAccountDao.getPublicAccount(username);
				// If the account is not stored locally, its info is fetched and saved first, so
				// the lookup after the follow request finds a row to enable.
				if (null == localContact) {
					HttpResponse response = PublicAccountHttpManager.getInstance().queryPublicAccountInfo(username);
					// Any nonzero state code from the info query is reported as 101, and the
					// follow request is never sent.
					if (response.getStateCode() != 0) {
						if (publicAccountListener != null) {
							publicAccountListener.onExecuteError(0, 
									new ChatProcessResult(101, "网络不可用"));
						}
						return null;
					}
					ChatUtil chatUtil = new ChatUtil();
					PublicAccountContact publicAccountContact = chatUtil.getPublicAccountContact(response);
					if (publicAccountContact == null) {
						if (publicAccountListener != null) {
							publicAccountListener.onExecuteError(0,
									new ChatProcessResult(251, "获取该公众号信息时出现错误"));
						}
						return null;
					}

					// 更新到本地数据库
					publicAccountDao.updatePublicAccount(publicAccountContact);
				}

				// "1" is sent for following; unsubscribePublicAccount sends "0" to the same call.
				HttpResponse response = PublicAccountHttpManager.getInstance().publicAssociate(username, "1");
				// Only resultCode 0 or 2 counts as success. Any other code, or null response data,
				// ends in the 253 callback.
				if (response.getStateCode() == 0) {
					try {
						// The cast expects an HttpActionResponse holding a JSONObject. A
						// ClassCastException falls into the catch below and becomes 251.
						JSONObject result = (JSONObject) ((HttpActionResponse)response).getResponseData();

						// resultCode 为 0 或 2 时视为关注成功
						if (result != null && (result.optInt("resultCode", -1) == 0 || result.optInt("resultCode", -1) == 2)) {
							PublicAccountContact contact = PublicAccountProcessing.this.publicAccountDao.getPublicAccount(username);
							if (contact == null) return null;
							// The stored account is marked enabled (1). The batch path stores 0
							// instead for accounts whose operate flag is "D".
							contact.setEnable(1);
							PublicAccountProcessing.this.publicAccountDao.updatePublicAccount(contact);//更新公众号信息
							
							if (publicAccountListener != null) {
								publicAccountListener.onExecuteSuccess(0);
							}
						} else {
							if (publicAccountListener != null) {
								publicAccountListener.onExecuteError(0,
										new ChatProcessResult(253, "服务器返回结果为失败"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (publicAccountListener != null) {
							publicAccountListener.onExecuteError(0,
									new ChatProcessResult(251, "服务器返回成功，但在处理返回值时出现异常"));
						}
					}
				} else {
					if (publicAccountListener != null) {
						publicAccountListener.onExecuteError(0,
								new ChatProcessResult(101, "网络不可用"));
					}
				}
				return null;
			}
		}.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
	}
	
	
	/**
	 * 
	 * 批量订阅公众号
	 * 
	 */
	public void batchSubscribePublicAccount(final String publicAccountId, final PublicAccountListener publicAccountListener) {
		// Every callback from this method uses operation code 3. An empty id string is rejected
		// synchronously with 250.
		if (TextUtils.isEmpty(publicAccountId)) {
			if (publicAccountListener != null) {
				publicAccountListener.onExecuteError(3, 
						new ChatProcessResult(250, "publicAccountId不能为空！"));
			}
			return;
		}

		new AsyncTask<Void, Void, Void>() {

			@Override
			public Void doInBackground(Void... params) {
				// publicAccountId is a comma-separated id list, sent whole in one request and
				// split below when the reply is read.
				HttpResponse response = PublicAccountHttpManager.getInstance().batchSubscribePublicAccount(publicAccountId);
				PALog.i("batchSubscribePublicAccount", "response:" + response.toString());

				if (response.getStateCode() == 0) {
					try {
						JSONObject result = (JSONObject) ((HttpActionResponse)response).getResponseData();
						// 0: 关注操作成功
						if (result != null && result.optInt("resultCode", -1) == 0) {
							// resultMessage maps each id to a boolean and holds its details under
							// "<id>:accountInfo". getBoolean and getJSONObject throw on a missing
							// key, and that is reported as 251.
							JSONObject resultMessage = result.getJSONObject("resultMessage");
							// For example, "pa1,pa2" gives two ids. Each id whose entry in
							// resultMessage is false is skipped and adds no contact.
							String[] publicIds = publicAccountId.split(",");
							List<PublicAccountContact> publicAccountContacts = new ArrayList<PublicAccountContact>();
							for (String publicId : publicIds) {
								//订阅成功
								if (resultMessage.getBoolean(publicId)) {
									JSONObject accountInfo = resultMessage.getJSONObject(publicId + ":accountInfo");
									PublicAccountContact publicAccountContact = new PublicAccountContact();
									String username = accountInfo.optString("userName");
									// userName:username
									publicAccountContact.setUsername(username);
									//name:nickName
									publicAccountContact.setNickname(accountInfo.optString("name"));
									//jid
									publicAccountContact.setFullJid(username + "@" + PMDataManager.getInstance().getPublicSpaceName());
									//description:compendium
									publicAccountContact.setCompendium(accountInfo.isNull("description") ? "" : accountInfo.optString("description"));				
									//albumUrl:imagePath
									publicAccountContact.setImagePath(accountInfo.optString("albumUrl"));				
									//heartID
									publicAccountContact.setHeartID(accountInfo.optString("heartID"));
									//隐藏公众号 hideable
									publicAccountContact.setHideable(accountInfo.optInt("hideable", 0));
									//公众号菜单
									publicAccountContact.setMenus(accountInfo.optString("menu"));
									//verificationContent 认证信息
									publicAccountContact.setAuthInfo(accountInfo.optString("verificationContent"));
									publicAccountContact.setVerificationType(accountInfo.optString("verificationType"));

									// 是否能取消关注：defaultLink 为 1 时可取消，缺省为 -1
									if (accountInfo.optInt("defaultLink", -1) == 1) {
										publicAccountContact.setisCancelable(true);
									} else {
										publicAccountContact.setisCancelable(false);
									}

									// 取消订阅 设置 enable = 0
									String operate = accountInfo.optString("operate");
									if ("D".equals(operate)) {
										publicAccountContact.setEnable(0);
									} else {
										publicAccountContact.setEnable(1);
									}

									// The built contact is logged before it joins the list that is
									// written to the DAO.
									PALog.i("batchSubscribePublicAccount", "publicAccount:" + publicAccountContact.toString());

									publicAccountContacts.add(publicAccountContact);
								}
								publicAccountDao.updatePublicAccountList(publicAccountContacts);
							}
							
							if (publicAccountListener != null) {
								publicAccountListener.onExecuteSuccess(3);
							}
						} else {
							// On a non-zero resultCode, the server's own code and resultMessage
							// text are passed to the listener instead of a fixed code.
							if (publicAccountListener != null) {
								String resultMessage = result.optString("resultMessage");
								publicAccountListener.onExecuteError(3, 
										new ChatProcessResult(result.optInt("resultCode", -1), resultMessage));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (publicAccountListener != null) {
							publicAccountListener.onExecuteError(3,
									new ChatProcessResult(251, "服务器返回成功，但在处理返回值时出现异常"));
						}
					}

				} else {
					if (publicAccountListener != null) {
						publicAccountListener.onExecuteError(3,
								new ChatProcessResult(101, "网络不可用"));
					}
				}
				return null;
			}
		}.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
	}
	
	
	/**
	 * 
	 * 删除与公众号的聊天消息
	 * 
	 */
	public boolean deleteChatMessage(String publicAccountId, String messageId) {
		// The DAO is scoped to the account id, and its deletion result is returned directly on the
		// caller's thread.
		ChatMessgeDao chatMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), publicAccountId);	
		return chatMessgeDao.deleteChatMessage(messageId);
	}
	
	
	/**
	 * 
	 * 分页获取消息
	 * 
	 */
	public List<BaseChatMessage> getMessageList(final String username, int offset, int limit, boolean reverse) {	
		// offset, limit and reverse go unchanged to the DAO, which is scoped to this username; no
		// network call is made.
		ChatMessgeDao chatMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), username);	
		return chatMessgeDao.getMessageList(offset, limit, reverse);
	}
	
	
	/**
	 * 获取单个公众号联系人信息
	 * 
	 * @param username 公众号id
	 * @return 公众号联系人信息
	 */
	public PublicAccountContact getPublicAccount(String username) {
		// Reads only the local table, with no network request, so it returns whatever the last
		// follow or batch call stored.
		return publicAccountDao.getPublicAccount(username);
	}

	
	/**
	 * 获取关注的公众号列表
	 * 
	 * @return 公众号列表
	 */
	public List<PublicAccountContact> getPublicAccountContactList() {
		return publicAccountDao.getPublicAccountList();
	}
	
	
	/**
	 * 按关键字搜索本地公众号联系人
	 * 
	 * @param key 搜索关键字
	 * @return 公众号联系人list
	 */
	public List<PublicAccountContact> getPublicAccountListByKey(String key) {
		// The key goes unchanged to the DAO's local search.
		return publicAccountDao.getPublicAccountListByKey(key);
	}

	
	/**
	 * 查询单个公众号的信息
	 * 
	 * @param publicAccountId
	 * 					公众号id
	 * @param publicAccountResponseListener
	 * 					公众号回调Listener 入参公众号List
	 */
	public void queryPublicAccountInfo(final String publicAccountId, final PublicAccountResponseListener publicAccountResponseListener) {
		// This method reports plain int codes rather than ChatProcessResult: 250 for an empty id,
		// with operation code 2.
		if (TextUtils.isEmpty(publicAccountId)) {
			if (publicAccountResponseListener != null) {
				publicAccountResponseListener.onExecuteError(2, 250);
			}
			return;
		}

		new AsyncTask<Void, Void, Void>() {
			@Override
			public Void doInBackground(Void... params) {
				HttpResponse response = PublicAccountHttpManager.getInstance().queryPublicAccountInfo(publicAccountId);
				// Unlike the follow path, the state code is not checked here; a null parse result
				// is reported as 251. Nothing is written to the database.
				PublicAccountContact publicAccountContact = new ChatUtil().getPublicAccountContact(response);
				if (publicAccountContact != null) {
					if (publicAccountResponseListener != null) {
						// The single contact is wrapped in a one-element list so the callback
						// takes the same list type as search.
						List<PublicAccountContact> result = new ArrayList<PublicAccountContact>();
						result.add(publicAccountContact);
						publicAccountResponseListener.onExecuteSuccess(2, result);
					}
				} else {
					if (publicAccountResponseListener != null) {
						publicAccountResponseListener.onExecuteError(2, 251);
					}
				}
				return null;
			}
		}.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
	}
	
	
	/**
	 * 搜索公众号
	 * 
	 * @param keywords 搜索关键字
	 * 
	 * @param fetchCount 要获取公众号的个数
	 * 
	 * @param publicAccountResponseListener 公众号回调Listener 入参公众号List
	 */
	public void searchPublicAccountList(final String keywords, final int fetchCount, final PublicAccountResponseListener publicAccountResponseListener)
	{
		if (TextUtils.isEmpty(keywords))
		{
			if (publicAccountResponseListener != null)
			{
				publicAccountResponseListener.onExecuteError(1, 250);
			}
			return;
		}
		
		new AsyncTask<Void, Void, Void>(){
			@Override
			public Void doInBackground(Void... params) {
				// The search always starts at offset 0 and requests fetchCount results; all
				// callbacks use operation code 1.
				HttpResponse response = PublicAccountHttpManager.getInstance().publicSearch(keywords, 0, fetchCount);
				ChatUtil chatUtil = new ChatUtil();
				// 将服务器返回的公众号搜索结果转换为列表
				List<PublicAccountContact> accountPublicSearchList = chatUtil.changePublicSearchList(response);

				// Only a null list is reported as 251; a non-null list, even an empty one, goes to
				// onExecuteSuccess.
				if(accountPublicSearchList != null){
					if(publicAccountResponseListener != null)
					{
						
						publicAccountResponseListener.onExecuteSuccess(1, accountPublicSearchList);
					}
				}else
				{
					if(publicAccountResponseListener != null){
						publicAccountResponseListener.onExecuteError(1, 251);
					}
				}
				return null;
			}
		}.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 取消关注公众号
	 * 
	 * @param username
	 *            :公众号Id
	 */
	public void unsubscribePublicAccount(final String username, final PublicAccountListener publicAccountListener) {

		// An empty username is rejected synchronously with 250 and operation code 1, the same
		// operation code search uses.
		if (TextUtils.isEmpty(username)) {
			if (publicAccountListener != null) {
				publicAccountListener.onExecuteError(1,
						new ChatProcessResult(250, "username不能为空"));
			}
			return;
		}
		new AsyncTask<Void, Void, Void>() {
			@Override
			public Void doInBackground(Void... params) {
				// Same endpoint as following, with "0" instead of "1"; resultCode 0 or 2 is
				// accepted, as in attentionPublicAccount.
				HttpResponse response = PublicAccountHttpManager.getInstance().publicAssociate(username, "0");
				if (response instanceof HttpActionResponse) {
					if (response.getStateCode() == 0) {
						try {
							JSONObject result = (JSONObject) ((HttpActionResponse) response).getResponseData();
							// resultCode 为 0 或 2 时视为取消关注成功
							if (result != null && (result.optInt("resultCode", -1) == 0 || result.optInt("resultCode", -1) == 2)) {
								// Local cleanup runs only when a stored row exists: it deletes the
								// account, then all its chat messages, then its conversation, and
								// then reports success. Without a row it reports 251, even though
								// the server accepted the request.
								if (publicAccountDao.getPublicAccount(username) != null) {
									publicAccountDao.deletePublicAccount(username);
									new ChatMessgeDao(PMDataManager.defaultDbHelper(), username).deleteAllChatMessage();
									conversationDao.deleteConversationByUsername(username);

									if (publicAccountListener != null) {
										publicAccountListener.onExecuteSuccess(1);
									}
								} else {
									if (publicAccountListener != null) {
										publicAccountListener.onExecuteError(
												1,
												new ChatProcessResult(251, "查询本地数据出错"));
									}
								}
							} else {
								if (publicAccountListener != null) {
									publicAccountListener.onExecuteError(
											1,
											new ChatProcessResult(253, "服务器返回结果为失败"));
								}
							}

						} catch (Exception e) {
							// Any exception while reading the reply, including the JSONObject
							// cast, is reported as 251 with its own message text.
							e.printStackTrace();
							if (publicAccountListener != null) {
								publicAccountListener.onExecuteError(1,
										new ChatProcessResult(251, "数据解析出现异常"));
							}
						}
					} else {
						if (publicAccountListener != null) {
							publicAccountListener.onExecuteError(
									1,
									new ChatProcessResult(101, "网络不可用"));
						}
					}
				}
				return null;
			}
		}.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
	}
}
