/*
 * Holds per-group state for group chat messages whose group details may be missing locally. It
 * decides when to fetch the group and when to hand messages to the UI. The filter methods register
 * a listener per command key, cache messages per group, record a fetch state per group and start
 * GroupProcessing fetches. A fetch's RequestListener callback dispatches that group's cache, and
 * after a dispatch a delayed TimerTask calls the listener's onUpdate. One lazily created instance
 * shares these maps, and resetCache clears them all.
 */
package com.pingan.paimkit.connect.processor;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.bean.ChatProcessResult;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.listener.GroupListener;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;
import com.pingan.paimkit.module.chat.processing.GroupProcessing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MessageFilter {
	private static MessageFilter filter;
	// 群:两类：群新成员、删除界面；群：被踢、解散、退群
	private ConcurrentHashMap<String, List<BaseChatMessage>> MessageMap = new ConcurrentHashMap<String, List<BaseChatMessage>>();
	/**
	 * Fetch state per group id: absent or empty means no fetch is recorded, "0" means a fetch is
	 * in progress, and "1" means the last fetch succeeded.
	 */
	private ConcurrentHashMap<String, String> RequestMap = new ConcurrentHashMap<String, String>();
	/**
	 * Keyed by the command from getCommandByMessage, not by group. One listener serves every group
	 * with that key, and a newer registration replaces it.
	 */
	private ConcurrentHashMap<String, NotifyListener> listenerMap = new ConcurrentHashMap<String, NotifyListener>();
	// 同一个群在延时时间内的消息只刷新一次界面
	private ConcurrentHashMap<String, TimerTask> sendMessageTaskMap = new ConcurrentHashMap<String,TimerTask>();

	private MessageFilter() {
	}

	/**
	 * Synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized MessageFilter getInstance() {
		if (null == filter) {
			filter = new MessageFilter();
		}
		return filter;
	}

	public interface NotifyListener {
		/*
		 * 通知界面处理消息
		 */
		void onSuccess(BaseChatMessage msg, boolean isUpdateSessionInfo,
				boolean isShow);

		/**
		 * 刷新界面成员信息
		 */
		void onUpdate();
	}

	// 添加成员加入群的监听
	public void addListener(BaseChatMessage message, NotifyListener listener) {
		// 将群加入监听
		String command = getCommandByMessage(message);
		listenerMap.put(command, listener);
	}

	/**
	 * Example: a notice with content type -1 and a command starting with "KICK_ROOM" maps to
	 * "LEAVE_ROOM". An unmatched command such as "BREAKUP_ROOM" comes back unchanged, and any
	 * other content type maps to "groupchat".
	 */
	public String getCommandByMessage(BaseChatMessage message) {
		String command = "";
		if (-1 == message.getMsgContentType()) {// 群指令消息
			ChatMessageNotice groupMessage = (ChatMessageNotice) message;
			command = groupMessage.getmCommand();
			if (command.startsWith("KICK_ROOM")
					|| command.startsWith("LEAVE_ROOM")) {
				command = "LEAVE_ROOM";
			} else if (command.startsWith("JOIN_ROOM")) {
				command = "JOIN_ROOM";
			} else if (command.startsWith("UPDATE_ROOM")) {
				command = "UPDATE_ROOM";
			}
		} else {
			command = "groupchat";
		}
		return command;
	}
	// 获得群组信息的回调（群增加成员before）
	public class RequestListener implements GroupListener {

		private String groupId;
		private BaseChatMessage msg;

		public RequestListener(String groupId, BaseChatMessage msg) {

			this.groupId = groupId;
			this.msg = msg;
		}

		@Override
	  	public void onExecuteSuccess(int status) {
			// getMessage removes the cached list, so each cached message is dispatched once. An
			// online message is also delivered directly.
			List<BaseChatMessage> list = getMessage(groupId);
			// Cached messages are dispatched first and onUpdate is scheduled 2000 ms later. With
			// nothing cached, no update is scheduled.
			if (null != list) {
				sendMessage(list);// 刷新界面
				startTask(2000, groupId, msg);// 解除线程
			}
			if (!msg.isoffLineMessage()) {
				NotifyListener listener = getListener(msg);
				if (null != listener) {
					listener.onSuccess(msg, true, true);// 刷新界面
				}
			}
			// With state "1", a later message for this group may start a new fetch instead of
			// waiting.
			addRequest(groupId, "1");// 请求记录重新置1
		}

		@Override
		public void onExecuteError(int status, ChatProcessResult result) {
			// The empty state lets the next message retry the fetch. Messages already cached stay
			// in MessageMap until a later dispatch.
			addRequest(groupId, "");// 请求记录置空
		}

	}

	public void sendMessage(List<BaseChatMessage> list) {
		for (BaseChatMessage baseChatMessage : list) {
			// A message whose command has no listener is skipped. Since getMessage already removed
			// the list, that message is not delivered later.
			NotifyListener listener = getListener(baseChatMessage);
			if (null != listener) {
				// An online message cached while its group was fetched is shown as one.
				boolean isOnLine = !baseChatMessage.isoffLineMessage();
				listener.onSuccess(baseChatMessage, isOnLine, isOnLine);// 刷新界面
				PALog.e("fenfa", "分发界面,msg:" + baseChatMessage.getShowContent()
						+ ",msgTo:" + baseChatMessage.getMsgTo() + ",msgId:"
						+ baseChatMessage.getMsgPacketId());
			}
		}
	}

	/**
	 * A message equal to one already cached is not added again. The list is put back even when it
	 * already existed.
	 */
	public void addMessage(BaseChatMessage msg, String groupId) {
		List<BaseChatMessage> list = MessageMap.get(groupId);
		if (null == list) {
			list = new ArrayList<BaseChatMessage>();
		}
		if (!list.contains(msg)) {
			list.add(msg);
		}
		MessageMap.put(groupId, list);
	}

	// 取消线程
	public void cancelTask(String groupId) {
		// cancel(true) may interrupt the sleeping doInBackground. A cancelled AsyncTask does not
		// run onPostExecute.
		if (sendMessageTaskMap.containsKey(groupId)) {
			TimerTask timerTask = sendMessageTaskMap.get(groupId);
			if (null != timerTask) {
				timerTask.cancel(true);
			}
		}
		sendMessageTaskMap.remove(groupId);
	}

	// 开启线程
	public void startTask(long delayTime, String groupId, BaseChatMessage msg) {
		// Replacing a pending task restarts the delay. For example, calls at 0 ms and at 500 ms
		// with 2000 ms give one onUpdate near 2500 ms.
		cancelTask(groupId);
		String command = getCommandByMessage(msg);
		TimerTask timerTask = new TimerTask(delayTime, groupId, command);
		sendMessageTaskMap.put(groupId, timerTask);
		timerTask.execute();
	}
	//timeTask
	public class TimerTask extends AsyncTask<Void, Void, Void> {
		private long delayTime;
		private String groupId;
		private String command;
		public TimerTask(long delayTime, String groupId, String command) {
			this.delayTime = delayTime;
			this.groupId = groupId;
			this.command = command;
		}

		@Override
		public Void doInBackground(Void... params) {
			// The sleep runs on AsyncTask's background thread, so the caller is not blocked.
			// onPostExecute then runs on the UI thread.
			SystemClock.sleep(delayTime);
			return null;
		}

		@Override
		public void onPostExecute(Void result) {// 延时结束后，刷新界面
			super.onPostExecute(result);
			// The listener is looked up when the delay ends, so one registered meanwhile for the
			// same command is the one called. With no listener, the entry stays in
			// sendMessageTaskMap.
			NotifyListener listener = listenerMap.get(command);
			if (null != listener) {
				listener.onUpdate();
				PALog.e("notify", ".....listener......通知界面更新............");
				cancelTask(groupId);// 解除线程
			}

		}
	}

	

	// 添加群请求记录表
	public void addRequest(String groupId, String code) {
		RequestMap.put(groupId, code);
	}

	public String getRequest(String groupId) {
		return RequestMap.get(groupId);
	}

	//删除groupId
	public void removeRequest(String groupId) {
		RequestMap.remove(groupId);
	}

	// 获取监听，更新界面数据,一身前调用
	public NotifyListener getListener(BaseChatMessage message) {
		String command = getCommandByMessage(message);
		return listenerMap.get(command);
	}

	// 获取需分发的消息列表
	public List<BaseChatMessage> getMessage(String groupId) {
		// Removing rather than reading hands each cached list to one caller only. It gives null
		// when nothing is cached.
		return MessageMap.remove(groupId);
	}

	// 判断本地是否有该消息
	public boolean isExistMsg(String msgId, String fromJid) {
		BaseProcessing processing = new BaseProcessing();
		boolean isExist = processing.isExistMsg(msgId, fromJid);
		return isExist;
	}

	// 缓存清除
	public void resetCache() {
		if (null != MessageMap) {
			MessageMap.clear();
		}
		if (null != RequestMap) {
			RequestMap.clear();
		}
		if (null != listenerMap) {
			listenerMap.clear();
		}
		if (null != sendMessageTaskMap) {
			// Pending tasks are cancelled before the map is cleared, so their onUpdate does not
			// fire after the reset.
			Iterator<TimerTask> iterator = sendMessageTaskMap.values().iterator();
			while (iterator.hasNext()) {
				AsyncTask<Void, Void, Void> task = iterator.next();
				if (null != task && !task.isCancelled()) {
					task.cancel(true);
				}
			}
			sendMessageTaskMap.clear();
		}
	}

    /**
     * 离线检测群更新
     * @param msg
     * @param listener
     */
	public void filterOffLineMessage(BaseChatMessage msg, NotifyListener listener) {
		PALog.e("fenfa", "没有该消息:msg:" + msg.getShowContent() + ",misgId:"
				+ msg.getMsgPacketId());
		addListener(msg, listener);// 添加成员加入群的监听
		GroupDao groupDao = new GroupDao(PMDataManager.defaultDbHelper());
		// The group id is the username part of the sender's jid.
		String groupId = JidManipulator.Factory.create().getUsername(
				msg.getMsgFrom());
		GroupContact group = groupDao.getGroup(groupId);
        
        
		if (msg.isoffLineMessage()) {
			addMessage(msg, groupId);
		}

			// A fetch is considered only when the group is not stored locally. A BREAKUP_ROOM
			// notice skips it and falls to the branches below.
			if (null == group && (!(msg instanceof ChatMessageNotice) || !((ChatMessageNotice)msg).getmCommand().equals("BREAKUP_ROOM"))) { // 群组列表无群信息
				// While a fetch is in progress ("0"), no second fetch starts. The cached message,
				// offline or online, waits for its callback.
				if (TextUtils.isEmpty(getRequest(groupId)) || "1".equals(getRequest(groupId))) {
					addRequest(groupId, "0");// 开启群组列表与群组成员列表请求记录
					GroupProcessing groupProcessing = new GroupProcessing();
					groupProcessing
							.getGroupListAndMemberList(groupId,
									new RequestListener(groupId, msg));
				} else if (!msg.isoffLineMessage()) {
					addMessage(msg, groupId);
				}
			} else if (msg.isoffLineMessage()) {
				// With the group present, an offline message starts a fetch only when no state is
				// recorded. With "0" or "1", the cached messages are dispatched now and an update
				// follows 800 ms later.
				if (TextUtils.isEmpty(getRequest(groupId))) {
					addRequest(groupId, "0");// 开启群组列表与群组成员列表请求记录
					GroupProcessing groupProcessing = new GroupProcessing();
					// Only exceptions thrown while making this call reach the catch. Errors
					// reported later go to onExecuteError.
					try {
						groupProcessing
								.getGroupListAndMemberList(groupId,
										new RequestListener(groupId, msg));
					} catch (Exception e) {
						// 请求失败后，本地处理
						addRequest(groupId, "");// 请求记录置空
						// The message is taken out of the cache and delivered directly, so it is
						// not dispatched a second time.
						List<BaseChatMessage> cached = MessageMap.get(groupId);
						if (null != cached) {
							cached.remove(msg);
						}
						NotifyListener listener1 = getListener(msg);
						if (null != listener1) {
							PALog.e("notify", "离线消息，本地有群信息，发送请求失败，本地处理...");
							listener1.onSuccess(msg, true, true);// 刷新界面
						}
					}

				}else{
					List<BaseChatMessage> list = getMessage(groupId);
					if (null != list) {
						sendMessage(list);// 刷新界面
						startTask(800, groupId, msg);// 解除线程
					}
				}
			}else{
				// An online message for a locally stored group, or an online BREAKUP_ROOM notice,
				// is delivered at once without touching the cache.
				NotifyListener listener1 = getListener(msg);
				if (null != listener1) {
					listener1.onSuccess(msg, true, true);// 刷新界面
				}
			}
		
	}

	 /**
     * 离线检测群更新
     * @param msg
     * @param listener
     */
	public void filterOffLineMessageAndUpdateGroupInfo(BaseChatMessage msg, NotifyListener listener) {
		PALog.e("fenfa", "没有该消息:msg:" + msg.getShowContent() + ",misgId:"
				+ msg.getMsgPacketId());
		addListener(msg, listener);// 添加成员加入群的监听
		// Unlike filterOffLineMessage, the local group table is not consulted here, so a fetch
		// starts whenever none is in progress.
		String groupId = JidManipulator.Factory.create().getUsername(msg.getMsgFrom());
		if (msg.isoffLineMessage()) {
			addMessage(msg, groupId);
		}
		
		if (TextUtils.isEmpty(getRequest(groupId)) || "1".equals(getRequest(groupId))) {//如果群组更新记录没有 或者已经更新过(1) 则无论什么事件通知都更新
			addRequest(groupId, "0");// 更新记录置0
			GroupProcessing groupProcessing = new GroupProcessing();
			groupProcessing
					.getGroupListAndMemberList(groupId,
							new RequestListener(groupId, msg));
		} else if (!msg.isoffLineMessage()) {
			// While a fetch runs, an online message waits in the cache for that fetch's
			// RequestListener to dispatch it.
			addMessage(msg, groupId);
		}
		
	}
}
