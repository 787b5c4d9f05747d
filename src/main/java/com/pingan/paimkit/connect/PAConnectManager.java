/*
 * Routes messages between the IM service and the app's registered processor modules through one
 * eagerly built singleton. init starts the IM service, the packet processor and the user-data
 * store, and it subscribes to connection-state and offline-fetch events. The sendClient overloads
 * wrap a MessageBean in a PackageEventMessage whose action picks the delivery: receive, notify,
 * both, or first-claimer. sendMessage hands PackageEventMessages to a background poster, an async
 * poster or the first-claimer dispatch, and invokeSubscriber then routes each posted item. Every
 * dispatch walks mProcessorList under mProcessorListLock and filters by module type, where 0
 * matches everything.
 */
package com.pingan.paimkit.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pingan.core.im.client.app.IMConnectStateListener;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.syncdata.IMMessageDataProcess;
import com.pingan.core.im.syncdata.message.IMDataProcessBase;
import com.pingan.core.im.syncdata.message.IMMessageDataListener;
import com.pingan.core.im.syncdata.message.MessageReult;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.post.AsyncPoster;
import com.pingan.paimkit.connect.post.BackgroundPoster;
import com.pingan.paimkit.connect.post.PendingPost;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.PackageEventMessage;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.core.bean.message.SendReceiveMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.core.interfaces.IBusManger;
import com.pingan.paimkit.core.listerner.IBaseProcessorCallBack;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.bean.NewFriendApplyer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PAConnectManager implements IBusManger, IMConnectStateListener {

	private static final String TAG = PAConnectManager.class.getSimpleName();

	/**
	 * Built when the class loads, so the constructor has already registered the internal processor
	 * before any caller gets the instance.
	 */
	private static PAConnectManager sIMManager = new PAConnectManager();

	public static PAConnectManager getInstace() {
		return sIMManager;
	}

	private Context getApplicationContext() {
		return mContext;
	}

	private Context mContext;

	/**
	 * Processors in registration order; dispatch visits them in this order. Every read and write
	 * holds mProcessorListLock.
	 */
	private List<IBaseProcessor> mProcessorList = new ArrayList<IBaseProcessor>(5);

	private Object mProcessorListLock = new Object();

	/**
	 * init must run before startService so the service starts with the stored application context,
	 * which is null until init(Context) sets mContext.
	 */
	private void initIMServer() {
		/**
		 * 初始化IM服务
		 */
		PAIMApi.getInstance().init(getApplicationContext());
		/**
		 * 启动IM服务
		 */
		PAIMApi.getInstance().startService();

	}

	private void initPacketProcessor() {
		// Packet-processor callbacks get a Handler bound to the main looper, whatever thread calls
		// init.
		IMController.initPacketProcessor(getApplicationContext(), new Handler(Looper.getMainLooper()));
	}

	private IBaseProcessorCallBack mCallBack = new IBaseProcessorCallBack() {

		@Override
		public SendReceiveMessage receiveDataMsg(SendReceiveMessage msg) {
			return null;
		}

		@Override
		public void notifiMsg(MessageBean msg) {
			// Only data type 6 is cast to EventMessage. Event type 5 triggers an IM login, event
			// type 8 a logout, and other event types are ignored.
			if (msg.getType() == 6) {
				EventMessage mEventMessage = (EventMessage) msg;
				if (mEventMessage.getEventType() == 5) {
					IMController.loginIM();
				} else if (mEventMessage.getEventType() == 8) {
					PALog.v(TAG, "IM已经退出登录，并清除数据");
					IMController.LogoutIM();
				}
			}
		}

		@Override
		public void receiveMsg(MessageBean msg) {

		}

	};

	/**
	 * Internal processor that receives dispatches like any registered module and forwards them to
	 * mCallBack.
	 */
	private BaseProcessor mProcessor = new BaseProcessor(null);

	/**
	 * 拉取离线消息后的处理方案
	 */
	private IMMessageDataListener mFetchMessageListener = new IMMessageDataListener() {

		@Override
		public void onStartFetchMessage(IMDataProcessBase process) {
			// Start and end markers go out as event type 9 with action 1, so they reach processors
			// through receiveMessage, not notifiMessage.
			String jid = PMDataManager.getInstance().getJid();
			EventMessage mEventMessage = new EventMessage(9, jid, "offline_message_start");
			getInstace().sendClient(mEventMessage, 1);
		}

		@Override
		public void onStopFetchMessage(IMDataProcessBase process) {
			String jid = PMDataManager.getInstance().getJid();
			EventMessage mEventMessage = new EventMessage(9, jid, "offline_message_end");
			getInstace().sendClient(mEventMessage, 1);
		}

		@Override
		public HttpResponse onHttpFetchMessage(IMDataProcessBase process, HttpResponse response) {
			return null;
		}

		@Override
		public boolean onHandleFetchMessage(IMDataProcessBase process, MessageReult mr) {
			return false;
		}

	};

	public static final String TO_JID = "offline_jid";

	/**
	 * Cached pool handed out through getExecutorService; its threads are created on demand.
	 */
	private final ExecutorService executorService = Executors.newCachedThreadPool();
	private final BackgroundPoster backgroundPoster = new BackgroundPoster(this);
	private final AsyncPoster mAsyncPoster = new AsyncPoster(this);

	/**
	 * The callback is attached before the processor joins the list, so the first dispatch it sees
	 * already has a handler.
	 */
	public PAConnectManager() {
		mProcessor.register(mCallBack);
		register(mProcessor);
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	/**
	 * Steps run in order: the context is stored first because initIMServer and initPacketProcessor
	 * read it through getApplicationContext.
	 */
	public void init(Context context) {
		mContext = context;

		initIMServer();
		initPacketProcessor();
		PMDataManager.getInstance().init(context);
		PAIMApi.getInstance().addIMServiceListener(this);
		IMMessageDataProcess.Factory.createOffline().setMessageDataListener(mFetchMessageListener);
		// Resetting stored message states needs an existing database helper and a non-null
		// context; otherwise the step is skipped.
		if (null != PMDataManager.defaultDbHelper() && mContext != null) {
			PMDataManager.defaultDbHelper().updateAllMessageState();
		}

	}

	/**
	 * The subscription is read before the post is released, because release may reuse the
	 * PendingPost; later code uses only the local reference.
	 */
	public void invokeSubscriber(PendingPost pendingPost) {
		PackageEventMessage subscription = pendingPost.subscription;
		PendingPost.releasePendingPost(pendingPost);
		int msgType = subscription.getEventType();
		switch (msgType) {
		case 1:
			// IM内部消息
			if (isMessage(subscription)) {
				// A chat send carries an EventMessage inside the package; its own payload goes to
				// IM only when it is a BaseChatMessage and is dropped otherwise.
				Object chatMessage = ((EventMessage) subscription.getData()).getData();
				if (chatMessage instanceof BaseChatMessage) {
					IMController.sendChatMessageToIM((BaseChatMessage) chatMessage);
				}

			} else {
				// IM内部其它消息
				receiveMessage(subscription);
			}
			break;
		case 2:
			// 通知上层消息
			notifiMessage(subscription);
			break;
		// Action 0 delivers to receiveMessage first, then to notifiMessage.
		case 0:
			receiveMessage(subscription);
			notifiMessage(subscription);
			break;
		default:
			PALog.d("ConnectManager_error", "error  :" + subscription);
			break;
		}
	}

	/**
	 * Assumes a data type of 6 means the payload is an EventMessage; the cast runs only after the
	 * type check succeeds, through short-circuit &&.
	 */
	public boolean isMessage(PackageEventMessage message) {
		return message.getDataType() == 6
				&& ((EventMessage) message.getData()).getEventType() == 1;
	}

	public void notifiMessage(PackageEventMessage message) {
		sendClientMessage(message, false);
	}

	/**
	 * A null applyer is ignored; otherwise it is wrapped as command 1 and sent with action 2,
	 * which reaches processors' notifiMessage.
	 */
	public void notifyApplyerChangedToClient(NewFriendApplyer applyer) {
		// 通知好友列表
		if (applyer == null) {
			return;
		}
		CommandMessage mCommandMessage = new CommandMessage(1, applyer);
		sendClient(mCommandMessage, 2);

	}

	public void notifyFriendChangedToClient(FriendsContact contact) {
		// 通知好友列表
		if (contact == null) {
			return;
		}
		CommandMessage mCommandMessage = new CommandMessage(1, contact);
		sendClient(mCommandMessage, 2);
	}

	/**
	 * 监听IM服务状态是否发生变化
	 */
	@Override
	public void onIMConnectState(IMConnectState connectState) {
		if (connectState == null) {
			return;
		}
		PALog.d(TAG, "IM服务状态变更:" + connectState.toString() + "   msg:" + connectState.getMsg());
		String jid = PMDataManager.getInstance().getJid();
		// The connection state object itself is the payload of an event-type-9 message, delivered
		// by notify (action 2) to every processor.
		EventMessage mEventMessage = new EventMessage(9, jid, connectState);
		getInstace().sendClient(mEventMessage, 2);

	}

	@Override
	public void onIMServiceStateChange(int op, int state) {

	}

	public void receiveMessage(PackageEventMessage message) {
		sendClientMessage(message, true);
	}

	@Override
	public void register(IBaseProcessor module) {
		if (module != null) {
			synchronized (mProcessorListLock) {
				// Duplicate registrations are ignored, so a processor is dispatched to at most
				// once per message.
				if (!mProcessorList.contains(module)) {
					mProcessorList.add(module);
				}
			}
		}
	}

	/**
	 * 将离线消息列表发送给其它模块
	 */
	public boolean sendChatMessageListToClient(List<BaseChatMessage> chatMessages) {
		// An empty list returns false and sends nothing; otherwise the list is sent under the
		// fixed TO_JID sender as one event-type-1 message.
		if (chatMessages == null || chatMessages.size() == 0) {
			return false;
		}
		EventMessage mEventMessage = new EventMessage(1, TO_JID, chatMessages);
		// 发送消息给其它模块
		sendClient(mEventMessage, 1);
		return true;
	}

	public boolean sendChatMessageToClient(BaseChatMessage chat) {
		if (chat == null) {
			return false;
		}
		EventMessage mEventMessage = new EventMessage(1, chat.getMsgFrom(), chat);
		// 发送消息给其它模块
		sendClient(mEventMessage, 1);
		return true;
	}

	public boolean sendChatMessageToClient(BaseChatMessage chat, boolean readed) {
		if (chat == null) {
			return false;
		}
		EventMessage mEventMessage = new EventMessage(1, chat.getMsgFrom(), chat, readed);
		sendClient(mEventMessage, 1);
		return true;
	}

	public boolean sendChatStatus2Client(int action, String from, String status) {
		// Both from and status must be non-empty; the caller's action becomes the EventMessage
		// event type, and the message is sent with action 1.
		if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(status)) {
			EventMessage mEventMessage = new EventMessage(action, from, status);
			sendClient(mEventMessage, 1);
			return true;
		}
		return false;
	}

	/**
	 * Module 0 reaches every registered processor, given the matching rule in sendClientMessage.
	 */
	public void sendClient(MessageBean messageBean, int action) {
		sendClient(messageBean, action, 0);
	}

	@Override
	public void sendMessage(PackageEventMessage message) {
		PALog.v("PAConnectManager", "发送消息:"+message);
		if (message != null) {
			// Event type 2 goes to the background poster, 1 to the async poster, and 3 is
			// dispatched at once on the calling thread; other values are dropped.
			switch (message.getEventType()) {
			case 2:
				// IM发送消息
				backgroundPoster.enqueue(message);
				break;
			case 1:
				mAsyncPoster.enqueue(message);
				break;
			case 3:
				sendRClientMessage(message);
				break;

			default:
				break;
			}
		}

	}

	public boolean sendOfflineChatMsgToClient(BaseChatMessage chat) {
		if (chat == null) {
			return false;
		}
		// Same as the two-argument send, but the read flag is always false.
		EventMessage mEventMessage = new EventMessage(1, chat.getMsgFrom(), chat, false);
		sendClient(mEventMessage, 1);
		return true;
	}

	@Override
	public void unregister(IBaseProcessor module) {
		if (module != null) {
			synchronized (mProcessorListLock) {
				if (mProcessorList.contains(module)) {
					mProcessorList.remove(module);
				}
			}
		}
	}

	/**
	 * Example: sendClient(bean, 0, 3) builds a package with action 0 and module 3, then calls
	 * receiveMessage and notifiMessage on processors whose module is 0 or 3. An unknown action is
	 * only logged.
	 */
	public void sendClient(MessageBean messageBean, int action, int module) {
		PackageEventMessage mPackageEventMessage = new PackageEventMessage(action, module, messageBean.getType(),
				messageBean);
		switch (action) {
		case 2:
			notifiMessage(mPackageEventMessage);
			break;
		case 1:
			receiveMessage(mPackageEventMessage);
			break;
		case 0:
			receiveMessage(mPackageEventMessage);
			notifiMessage(mPackageEventMessage);
			break;
		case 3:
			sendRClientMessage(mPackageEventMessage);
			break;
		default:
			PALog.d("ConnectManager_error", "error type :" + action);
			break;
		}
	}

	private void sendClientMessage(PackageEventMessage message, boolean isRecevier) {
		synchronized (mProcessorListLock) {
			if (mProcessorList != null) {
				for (IBaseProcessor baseprocessor : mProcessorList) {
					int dataType = message.getModuleType();
					int moduleType = baseprocessor.getModuleType();
					// Example: a message for module 2 reaches processors of module 0 or 2 but
					// skips module 5; a message for module 0 reaches all of them.
					if (dataType == 0 || moduleType == 0 || dataType == moduleType) {
						if (isRecevier) {
							baseprocessor.receiveMessage(message);
						} else {
							baseprocessor.notifiMessage(message);
						}
					}
				}
			}
		}
	}

	private void sendRClientMessage(PackageEventMessage message) {
		synchronized (mProcessorListLock) {
			if (mProcessorList != null) {
				for (IBaseProcessor baseprocessor : mProcessorList) {
					int dataType = message.getModuleType();
					int moduleType = baseprocessor.getModuleType();
					if (dataType == 0 || moduleType == 0 || dataType == moduleType) {
						// The first matching processor that returns true claims the message, and
						// later processors never see it.
						if (baseprocessor.receiveDataMessage(message)) {
							break;
						}
					}
				}
			}
		}
	}
}
