/*
 * Runs data synchronization and writes the results into local storage. Each entry point (network,
 * full, local or login sync) starts a run on IMDataSyncController and passes an anonymous
 * IMDataSyncListener that sends every per-type result to handlerSyncResult. handlerSyncResult
 * refreshes progress and registered listeners, tells the SyncFinshedListener about network
 * results, and for result code 1 parses the payload string as JSON. It then hands the JSON to a
 * per-type processor, which writes friends, the user's own record, public accounts or groups
 * through DAOs. eventMessage starts or stops these runs on login, logout and connection-state
 * events, and the singleton holds the listener state that all callbacks share.
 */
package com.pingan.paimkit.module.datasysnc.manager;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.module.chat.bean.ChatProcessResult;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.dao.chatdao.PublicAccountDao;
import com.pingan.paimkit.module.chat.listener.PublicAccountListener;
import com.pingan.paimkit.module.chat.manager.PMPublicAccountManager;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;
import com.pingan.paimkit.module.contact.listener.SyncFinshedListener;
import com.pingan.paimkit.module.datasysnc.bean.SyncBean;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncController;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncProgress;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncType;
import com.pingan.paimkit.plugins.syncdata.syncrequest.dao.SyncVersionDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSyncManager extends BaseManager {

	private final static String TAG = DataSyncManager.class.getSimpleName();
	private static final String BODY = "body";

	/**
	 * Constants for the string keys "k1" to "k11". eventMessage reads the same keys from the
	 * "mapOfv" JSON, but it uses the literal keys rather than these constants.
	 */
	public static final String VERSION_USERINFO = "k1"; // 登录信息
	public static final String VERSION_THIRD_BIND = "k2"; // 绑定信息
	public static final String VERSION_FRIENDS = "k3"; // 好友信息
	public static final String VERSION_GROUP_MEMBER = "k4"; // 群组
	public static final String VERSION_GROUP_LIST = "k5"; // 群组信息
	public static final String VERSION_PUBLIC_INFO = "k6"; // 公众号信息
	public static final String VERSION_PUBLIC_ATTENTION = "k7"; // 已关注的公众号
	public static final String VERSION_KEY_WORD = "k8"; // 敏感词
	public static final String VERSION_SYNC_MSG_HINT = "k9"; // 消息提示
	public static final String VERSION_SYNC_GROUP = "k10"; // 群变更信息
	public static final String VERSION_SYNC_DEFAULT_PUBLIC = "k11"; // 默认公众号

	private static DataSyncManager sDataSysnManager = null;

	/**
	 * Creates the instance lazily under the class lock. The constructor is still public, so other
	 * instances can exist, but eventMessage always sends login syncs to this shared one.
	 */
	public static DataSyncManager getInstace() {
		synchronized (DataSyncManager.class) {
			if (sDataSysnManager == null)
				sDataSysnManager = new DataSyncManager();
		}
		return sDataSysnManager;
	}

	/**
	 * May be null; each use checks it first.
	 */
	private SyncFinshedListener onLoadFinshedListener;

	/**
	 * The synchronized add, remove and onUpdate methods guard this list, but because it is public
	 * it can also be changed without the lock.
	 */
	public List<IDataSyncListener> mListeners = new ArrayList<IDataSyncListener>();

	public interface IDataSyncListener {
		public void onUpdate();
	}

	/**
	 * Calls onUpdate straight away, so the progress is refreshed and every registered listener,
	 * including the new one, gets a callback at once.
	 */
	public synchronized void addListener(IDataSyncListener mListener) {
		this.mListeners.add(mListener);
		onUpdate();
	}

	public synchronized void removeListener(IDataSyncListener mListener) {
		this.mListeners.remove(mListener);
	}

	/**
	 * Holds the manager's lock while listeners run. A listener that adds or removes listeners
	 * inside onUpdate changes the list during the for-each loop, which throws
	 * ConcurrentModificationException.
	 */
	private synchronized void onUpdate() {
		IMDataSyncProgress.getInstance().updateProgress();
		for (IDataSyncListener listener : mListeners) {
			if (listener != null) {
				listener.onUpdate();
			}
		}
	}

	public DataSyncManager() {
		super(new BaseProcessor(PAConnectManager.getInstace()));
	}

	public void setOnLoadFinshedListener(SyncFinshedListener OnLoadFinshedListener) {
		this.onLoadFinshedListener = OnLoadFinshedListener;
	}

	public boolean isShowProgress() {
		return IMDataSyncProgress.getInstance().isShowProgress();
	}

	public int getSyncProgress() {
		return IMDataSyncProgress.getInstance().getProgress();
	}

	/**
	 * Network-only sync. Each per-type result goes through handlerSyncResult just as in the other
	 * entry points.
	 */
	public void loadNetSync() {
		IMDataSyncController.getInstance().syncNetAll(new IMDataSyncListener() {

			@Override
			public boolean onIMDataSyncResult(IMDataSyncType imDataSyncType, String strErroCode, int databaseOpResult, boolean isNetProcess) {
				return handlerSyncResult(imDataSyncType, strErroCode, databaseOpResult, isNetProcess);
			}
		});
	}

	/**
	 * Takes ten versions from the caller and appends the locally stored version for type 11, so
	 * the controller gets eleven values in k1..k11 order. For example, the inputs 5,0,…,0 plus a
	 * stored 3 become {5,0,0,0,0,0,0,0,0,0,3}.
	 */
	public void syncAll(long k1, long k2, long k3, long k4, long k5, long k6, long k7, long k8, long k9, long k10) {
		long k11 = new SyncVersionDao(PMDataManager.defaultDbHelper()).getLocalVersion(11);
		long[] l = new long[]{k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11};
		IMDataSyncController.getInstance().syncAll(new IMDataSyncListener() {

			@Override
			public boolean onIMDataSyncResult(IMDataSyncType imDataSyncType, String strErroCode, int databaseOpResult, boolean isNetProcess) {
				return handlerSyncResult(imDataSyncType, strErroCode, databaseOpResult, isNetProcess);
			}
		}, l);
	}

	/**
	 * Starts a sync with no version arguments. eventMessage uses it after connection state type
	 * 11.
	 */
	public void syncLocalAll() {
		IMDataSyncController.getInstance().syncLocalAll(new IMDataSyncListener() {

			@Override
			public boolean onIMDataSyncResult(IMDataSyncType imDataSyncType, String strErroCode, int databaseOpResult, boolean isNetProcess) {
				return handlerSyncResult(imDataSyncType, strErroCode, databaseOpResult, isNetProcess);
			}
		});
	}

	/**
	 * Unlike the SyncBean overload, this builds an array of only ten versions and has no k11
	 * entry.
	 */
	public void loginSync(long k1, long k2, long k3, long k4, long k5, long k6, long k7, long k8, long k9, long k10) {
		long[] l = new long[]{k1, k2, k3, k4, k5, k6, k7, k8, k9, k10};
		IMDataSyncController.getInstance().LoginSyncAll(new IMDataSyncListener() {

			@Override
			public boolean onIMDataSyncResult(IMDataSyncType imDataSyncType, String strErroCode, int databaseOpResult, boolean isNetProcess) {
				return handlerSyncResult(imDataSyncType, strErroCode, databaseOpResult, isNetProcess);
			}
		}, l);
	}

	/**
	 * Copies all eleven versions from the bean in k1..k11 order. mSync must be non-null.
	 */
	public void loginSync(SyncBean mSync) {
		long[] l = new long[]{mSync.getK1(), mSync.getK2(), mSync.getK3(), mSync.getK4(), mSync.getK5(), mSync.getK6(), mSync.getK7(), mSync.getK8(), mSync.getK9(), mSync.getK10(), mSync.getK11()};
		IMDataSyncController.getInstance().LoginSyncAll(new IMDataSyncListener() {

			@Override
			public boolean onIMDataSyncResult(IMDataSyncType imDataSyncType, String strErroCode, int databaseOpResult, boolean isNetProcess) {
				return handlerSyncResult(imDataSyncType, strErroCode, databaseOpResult, isNetProcess);
			}
		}, l);
	}

	/**
	 * Despite its name, strErroCode carries the payload text that is parsed as JSON when
	 * databaseOpResult is 1. The return is true for codes 0 and 2, the processor's result for code
	 * 1, and false for any other code or for a type the inner switch does not list.
	 */
	public boolean handlerSyncResult(IMDataSyncType imDataSyncType, String strErroCode, int databaseOpResult, boolean isNetProcess) {

		// Runs for every result, before any processing and whatever the outcome.
		onUpdate();

		// Only network results reach onLoadFinshed. It fires before the case-1 processing below,
		// so the listener is called before this method writes that payload.
		if (isNetProcess) {
			if (onLoadFinshedListener != null) {
				onLoadFinshedListener.onLoadFinshed(imDataSyncType, databaseOpResult);
			}
		}

		boolean result = false;
		switch (databaseOpResult) {
		case 0:
			result = true;
			break;
		case 1:
			// Most types unwrap the JSON found under "body". The two public-account types and the
			// default-public type parse the whole string. If parsing fails, the processor gets
			// null.
			switch (imDataSyncType) {
			case userinfo: // 登录信息
				result = processUserInfo(toJsonFromUMData(strErroCode));
				break;
			case thirdBind: // 绑定信息
				result = processThirdBind(toJsonFromUMData(strErroCode));
				break;
			case friends: // 好友信息
				result = processFriends(toJsonFromUMData(strErroCode));
				break;
			case groupMember: // 群组
				result = processGroupMember(toJsonFromUMData(strErroCode));
				break;
			case groupList: // 群组信息
				result = processGroupList(toJsonFromUMData(strErroCode));
				break;
			case publicAccountInfo: // 公众号信息
				result = processPublicAccountInfo(toJsonFromPublicData(strErroCode));
				break;
			case attentionPublicList: // 已关注的公众号
				result = processAttentionPublic(toJsonFromPublicData(strErroCode));
				break;
			case keyword:// 敏感词
				result = updateKeyWordEffectsData(toJsonFromUMData(strErroCode));
				break;
			case syncMsgHint: // 消息提示
				result = processChatSupport(toJsonFromUMData(strErroCode));
				break;
			case synGroupAllChangeInfo: // 群变更信息
				result = processGroupAllChangeInfo(toJsonFromUMData(strErroCode));
				break;
			case syncNoAttentionPublic: // 默认关注公众号信息
				result = processDefaultPublicList(toJsonFromPublicData(strErroCode));
				break;
			default:
				break;
			}
			break;
		case 2:
			result = true;
			break;
		default:
			break;
		}
		return result;

	}

	/**
	 * 处理默认关注公众号
	 */
	public boolean processDefaultPublicList(JSONObject data) {
		// Subscribes to every account id in "list" as one comma-joined batch. A failed batch
		// clears this type's stored sync version.
		PALog.i("DefaultPublicList", "data:" + data);
		try {
			// getJSONArray throws when "list" is missing or not an array. The catch below absorbs
			// that, and the method still returns true. An empty list returns before any subscribe
			// call.
			JSONArray jArray = data.getJSONArray("list");
			if (jArray == null || jArray.length() == 0) {
				return true;
			}
			// Joins the entries with commas and no spaces; for example ["a","b","c"] becomes
			// "a,b,c".
			StringBuffer sb = new StringBuffer();
			int count = jArray.length();
			for (int i = 0; i < count; i++) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(jArray.getString(i));
			}
			// 关注默认的公众号
			PMPublicAccountManager.getInstance().batchSubscribePublicAccount(sb.toString(), new PublicAccountListener() {

				@Override
				public void onExecuteSuccess(int resultCode) {
				}

				// Clears only the syncNoAttentionPublic version. Other sync types keep their
				// versions.
				@Override
				public void onExecuteError(int errorCode, ChatProcessResult errorInfo) {
					PALog.e("DefaultPublicList", "batchSubscribePublicAccount FAIL,清除本地版本号");
					IMDataSyncController.getInstance().clearSynVersionData(IMDataSyncType.syncNoAttentionPublic);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reports success whether parsing threw or not. The subscription outcome only ever reaches
		// the callback above.
		return true;
	}

	/**
	 * Accepts the payload without reading it and reports success. processGroupMember,
	 * processGroupList, processThirdBind and updateKeyWordEffectsData behave the same way.
	 */
	public boolean processChatSupport(JSONObject jsObject) {
		return true;
	}

	public boolean processGroupMember(JSONObject jsObject) {
		return true;
	}

	/**
	 * Turns each object in "list" into a FriendsContact, upserts it, and sends a change notice
	 * based on the DAO's return code. It then passes every non-self contact to
	 * onFriendContactsFinished.
	 */
	public boolean processFriends(JSONObject data) {

		List<FriendsContact> list = new ArrayList<FriendsContact>();
		// data must be non-null, because toString is called on it before anything else.
		PALog.v("updateOrInsertFriendContact", data.toString());
		FriendsDao mDao = new FriendsDao(PMDataManager.defaultDbHelper());
		// When "list" is missing, nothing is written and onFriendContactsFinished is not called.
		// Non-object entries are skipped one by one.
		JSONArray jArray = data.optJSONArray("list");
		if (jArray != null) {
			int count = jArray.length();
			for (int i = 0; i < count; i++) {
				JSONObject contact = jArray.optJSONObject(i);
				if (contact != null) {
					// 1.sub 为 null 时置空
					boolean subIsNull = contact.isNull("sub");
					String sub = "";
					if (subIsNull == false) {
						sub = contact.optString("sub");
					}
					FriendsContact mFriendsContact = new FriendsContact();
					// 2.创建联系人
					mFriendsContact.setImagePath(contact.isNull("albumurl") ? "" : contact.optString("albumurl", ""));
					mFriendsContact.setContactGroup(contact.isNull("groupName") ? "" : contact.optString("groupName", ""));
					mFriendsContact.setHeartid(contact.isNull("heartid") ? "" : contact.optString("heartid", ""));
					// The stored username is the part that JidManipulator extracts from "jid".
					// This value is what the self-check below compares.
					mFriendsContact.setUsername(JidManipulator.Factory.create().getUsername(contact.optString("jid", "")));
					String mobile = contact.optString("mobilephone", "");
					// A phone value of "0" is stored as empty.
					mobile = "0".equals(mobile) ? "" : mobile;
					mFriendsContact.setMobilePhone(mobile);
					mFriendsContact.setRemarkName(contact.isNull("nickname") ? "" : contact.optString("nickname", ""));
					mFriendsContact.setNickname(contact.isNull("name") ? "" : contact.optString("name", ""));
					mFriendsContact.setRegion(contact.isNull("region") ? "" : contact.optString("region", ""));
					// Sex falls back to "2", not to an empty string, when the key is missing or
					// null.
					mFriendsContact.setSex(contact.isNull("sex") ? "2" : contact.optString("sex", "2"));
					mFriendsContact.setSignContent(contact.isNull("signature") ? "" : contact.optString("signature", ""));
					mFriendsContact.setSource(contact.isNull("source") ? "" : contact.optString("source", ""));
					mFriendsContact.setSubscription(sub);
					mFriendsContact.setAuthInfo(contact.isNull("authInfo") ? "" : contact.optString("authInfo", ""));
					mFriendsContact.setAuthImgUrl(contact.isNull("authImgUrl") ? "" : contact.optString("authImgUrl", ""));
					mFriendsContact.setUserType(contact.isNull("usertype") ? "" : contact.optString("usertype", ""));
					mFriendsContact.setAuthstatus(contact.isNull("authstatus") ? "" : contact.optString("authstatus", ""));
					// 3.如果不是自己则写入数据库
					if (!PMDataManager.getInstance().getUsername().equals(mFriendsContact.getUserName())) {
						// 4.通过查询返回得状态去改变联系人数据
						int op = mDao.updateOrInsertFriendContact(mFriendsContact);
						if (op == 2) {
							sendNotifiMessage(new CommandMessage(1, mFriendsContact));
						} else if (op == 1) {
							sendNotifiMessage(new CommandMessage(2, mFriendsContact));
						} else if (op == 3) {
							// 再试一次
							mDao.updateOrInsertFriendContact(mFriendsContact);
						}
						list.add(mFriendsContact);
					}
				}
			}
			// Runs whenever "list" existed, even when it was empty or every entry was skipped.
			if (onLoadFinshedListener != null) {
				onLoadFinshedListener.onFriendContactsFinished((list));
			}
		}
		return true;
	}

	public boolean processGroupList(JSONObject jsObject) {
		return true;
	}

	/**
	 * Maps each entry in "list" to a PublicAccountContact and writes the whole batch with
	 * updatePublicAccountList. The field mapping is the same as in processPublicAccountInfo.
	 */
	public boolean processAttentionPublic(JSONObject data) {
		PublicAccountDao mDao = new PublicAccountDao(PMDataManager.defaultDbHelper());
		JSONArray array = data.optJSONArray("list");
		if (array != null) {
			List<PublicAccountContact> list = new ArrayList<PublicAccountContact>();
			int count = array.length();
			for (int i = 0; i < count; i++) {
				PublicAccountContact contact = new PublicAccountContact();
				try {
					// getJSONObject throws for an entry that is not an object. Only that entry is
					// dropped, and the loop goes on.
					JSONObject jsObject = array.getJSONObject(i);
					String username = jsObject.optString("username");
					contact.setUsername(username);
					contact.setNickname(jsObject.optString("name"));
					// The full jid is the username, "@" and the public space name, for example
					// "abc@" followed by that name.
					contact.setFullJid(username + "@" + PMDataManager.getInstance().getPublicSpaceName());
					contact.setPublicExt(jsObject.optString("publicExt"));
					contact.setCompendium(jsObject.isNull("description") ? "" : jsObject.optString("description"));
					contact.setImagePath(jsObject.optString("albumUrl"));
					contact.setHeartID(jsObject.optString("heartID"));
					contact.setHideable(jsObject.optInt("hideable", 0));
					contact.setMenus(jsObject.optString("menu"));
					contact.setAuthInfo(jsObject.optString("verificationContent"));
					contact.setVerificationType(jsObject.optString("verificationType"));
					// A defaultLink of exactly 1 makes the account cancelable. A missing key
					// defaults to -1, which gives false.
					contact.setisCancelable(jsObject.optInt("defaultLink", -1) == 1 ? true : false);
					String operate = jsObject.optString("operate");
					// An operate of "D" stores the account disabled (0). Any other value,
					// including a missing key, enables it (1).
					if ("D".equals(operate)) {
						contact.setEnable(0);
					} else {
						contact.setEnable(1);
					}
					list.add(contact);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Writes the batch in one call, including an empty list when every entry failed.
			mDao.updatePublicAccountList(list);
		}
		return true;
	}

	/**
	 * Inserts or updates group rows from "groupList", then sets each group's gversion column from
	 * "gvList".
	 */
	public boolean processGroupAllChangeInfo(JSONObject jObject) {
		try {
			GroupDao mGroupDao = new GroupDao(PMDataManager.defaultDbHelper());
			// A missing "groupList" gives an empty string, which JSONArray rejects. The catch then
			// returns true with nothing written.
			JSONArray jsonArray = new JSONArray(jObject.optString("groupList"));
			List<GroupContact> cList = new ArrayList<GroupContact>();
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				GroupContact contact = new GroupContact();
				JSONObject object = jsonArray.optJSONObject(i);
				contact.setGroupId(object.optString("groupId"));
				contact.setNickname(object.optString("name"));
				// The two "0" checks have opposite meanings: adrBookStatus "0" makes addressBook
				// true, while nameStatus "0" makes namestatus false and any other value true.
				contact.setAddressBook("0".equals(object.optString("adrBookStatus")));
				contact.setNamestatus("0".equals(object.optString("nameStatus")) ? false : true);
				contact.setMaxNumber(object.optInt("maxUsers"));
				contact.setGroupType(CommonUtils.getGroupType(object.optString("groupType")));
				contact.setImagePath(object.optString("portraitUrl"));
				// Only a mark of exactly "A" marks the group as local.
				contact.setLocal("A".equals(object.optString("mark")) ? true : false);
				// msgRendSwitch compares against "1" ignoring case. Any other value, or a missing
				// key, turns the switch off.
				contact.setMsgswitch(("1".equalsIgnoreCase(object.optString("msgRendSwitch")) ? true : false));
				cList.add(contact);
			}
			// 先更新群聊的组
			boolean finished = mGroupDao.insertGroupList(cList);
			// 再更新群聊gversion
			String grList = jObject.optString("gvList");
			// If "gvList" is missing or bad, the groups are already inserted when the exception
			// hits, and the method returns true instead of finished.
			JSONArray versionList = new JSONArray(grList);
			for (int i = 0, j = versionList.length(); i < j; i++) {
				JSONObject object = versionList.optJSONObject(i);
				mGroupDao.updateGroupByColumnName(object.optString("groupId"), "gversion", object.optString("gversion"));
			}
			// The result reflects only insertGroupList, not the gversion updates.
			return finished;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean processThirdBind(JSONObject data) {
		return true;
	}

	/**
	 * Builds the user's own record without the isNull guards used for friends. It saves the record
	 * to the user data and the friends table, marked as group "self" with subscription "-1", and
	 * always sends CommandMessage type 2.
	 */
	public boolean processUserInfo(JSONObject data) {
		// 处理自己的信息
		FriendsContact mFriendsContact = new FriendsContact();
		mFriendsContact.setImagePath(data.optString("albumurl", ""));
		mFriendsContact.setEmail(data.optString("email", ""));
		mFriendsContact.setHeartid(data.optString("heartid", ""));
		mFriendsContact.setMobilePhone(data.optString("mobilephone", ""));
		mFriendsContact.setNickname(data.optString("name", ""));
		mFriendsContact.setRemarkName(data.optString("realname", ""));
		mFriendsContact.setRegion(data.optString("region", ""));
		mFriendsContact.setSex(data.optString("sex", ""));
		mFriendsContact.setSignContent(data.optString("signature", ""));
		mFriendsContact.setUsername(data.optString("username", ""));
		mFriendsContact.setAuthInfo(data.optString("authInfo", ""));
		mFriendsContact.setAuthImgUrl(data.optString("authImgUrl", ""));
		mFriendsContact.setContactGroup("self");
		mFriendsContact.setSubscription(String.valueOf(-1));
		mFriendsContact.setUserType(data.optString("usertype", ""));
		mFriendsContact.setAuthstatus(data.optString("authstatus", ""));
		PMDataManager.getInstance().updateUserInformation(mFriendsContact);
		FriendsDao mDao = new FriendsDao(PMDataManager.defaultDbHelper());
		mDao.updateOrInsertFriendContact(mFriendsContact);
		sendNotifiMessage(new CommandMessage(2, mFriendsContact));
		return true;
	}

	public boolean updateKeyWordEffectsData(JSONObject data) {
		return true;
	}

	public boolean processPublicAccountInfo(JSONObject data) {
		PublicAccountDao mDao = new PublicAccountDao(PMDataManager.defaultDbHelper());
		JSONArray array = data.optJSONArray("list");
		if (array != null) {
			List<PublicAccountContact> list = new ArrayList<PublicAccountContact>();
			int count = array.length();
			for (int i = 0; i < count; i++) {
				PublicAccountContact contact = new PublicAccountContact();
				try {
					JSONObject jsObject = array.getJSONObject(i);
					String username = jsObject.optString("username");
					contact.setUsername(username);
					contact.setNickname(jsObject.optString("name"));
					contact.setFullJid(username + "@" + PMDataManager.getInstance().getPublicSpaceName());
					contact.setPublicExt(jsObject.optString("publicExt"));
					contact.setCompendium(jsObject.isNull("description") ? "" : jsObject.optString("description"));
					contact.setImagePath(jsObject.optString("albumUrl"));
					contact.setHeartID(jsObject.optString("heartID"));
					contact.setHideable(jsObject.optInt("hideable", 0));
					contact.setMenus(jsObject.optString("menu"));
					contact.setAuthInfo(jsObject.optString("verificationContent"));
					contact.setVerificationType(jsObject.optString("verificationType"));
					contact.setisCancelable(jsObject.optInt("defaultLink", -1) == 1 ? true : false);
					String operate = jsObject.optString("operate");
					if ("D".equals(operate)) {
						contact.setEnable(0);
					} else {
						contact.setEnable(1);
					}
					list.add(contact);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mDao.updatePublicAccountList(list);
		}
		return true;
	}

	/**
	 * 解析 body 字段中的 JSON 数据
	 */
	private JSONObject toJsonFromUMData(String data) {
		// The "body" field is parsed a second time. optString gives the text of a nested object or
		// of a string, so both {"body":{...}} and {"body":"{...}"} work. Any parse failure returns
		// null.
		try {
			JSONObject object = new JSONObject(data);
			JSONObject dataJSON = new JSONObject(object.optString(BODY));
			return dataJSON;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses the whole string without unwrapping anything, and returns null on failure.
	 */
	private JSONObject toJsonFromPublicData(String data) {
		try {
			JSONObject dataJSON = new JSONObject(data);
			return dataJSON;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Dispatches on processId: 5 starts a login sync from a SyncBean, 7 stops all syncs, and 9
	 * reacts to connection state. Any other id is ignored.
	 */
	@Override
	public void eventMessage(int status, int message, int processId, String processIdEx, Object result, boolean isNeedUpdate) {
		if (processId == 5) {
			// 登录
			if (result instanceof SyncBean) {
				PALog.d(TAG, "拉取同步：" + result);
				SyncBean mSync = (SyncBean) result;
				// Goes through the singleton, so the sync runs there even if this instance is a
				// different one.
				DataSyncManager.getInstace().loginSync(mSync);
			}
		} else if (processId == 7) {
			// 登出
			IMDataSyncController.getInstance().stopAll();
		} else if (processId == 9) {
			// 连接状态
			if (result instanceof IMConnectState) {
				IMConnectState mIMConnectState = (IMConnectState) result;
				switch (mIMConnectState.getType()) {
				// Connection type 11 starts a local sync. Type 9 reads version numbers from the
				// message and starts a full sync. Other types do nothing.
				case 11:
					// 长连接成功，拉取同步
					PALog.v(TAG, " 长连接成功，拉取同步");
					syncLocalAll();
					break;
				case 9:
					PALog.v(TAG, "持续登录成功，拉取同步：" + mIMConnectState.getMsg());
					// 持续登录
					String jsonString = mIMConnectState.getMsg();
					if (jsonString == null) {
						return;
					}
					try {
						JSONObject json = new JSONObject(jsonString);
						PALog.d(TAG, " json Object:" + json.toString());
						// Only a "code" of 200 proceeds. A missing code defaults to 0 and is
						// skipped without a log entry.
						int code = json.optInt("code", 0);
						if (code == 200) {
							// getJSONObject throws when "mapOfv" is missing. The catch below logs
							// that, and no sync starts.
							JSONObject object = json.optJSONObject("body").getJSONObject("mapOfv");
							if (object != null) {

								// Any version key that is missing is passed on as -1.
								long k1 = object.optLong("k1", -1); // 登录信息
								long k2 = object.optLong("k2", -1); // 三方绑定
								long k3 = object.optLong("k3", -1); // 好友列表
								long k4 = object.optLong("k4", -1); // 群成员
								long k5 = object.optLong("k5", -1); // 群列表
								long k6 = object.optLong("k6", -1); // 公众号信息
								long k7 = object.optLong("k7", -1); // 已关注公众号列表
								long k8 = object.optLong("k8", -1); // 敏感词
								long k9 = object.optLong("k9", -1); // 消息提示
								long k10 = object.optLong("k10", -1); // 群变更信息
								// k11 is not read from this JSON; syncAll fills it in from the
								// local version store.
								syncAll(k1, k2, k3, k4, k5, k6, k7, k8, k9, k10);

							} else {
								PALog.e(TAG, "同步联系人失败！");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						PALog.e(TAG, "error:" + e.getMessage());
					}
					break;
				default:
					break;
				}
			}
		}
	}

}
