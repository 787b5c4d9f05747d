/*
 * Runs a paged fetch of messages from the server on a background thread and hands the results out.
 * fetchMessage loops over sendNetwork, which asks the subclass for one page through
 * fetcheMessageSync and lets the optional IMMessageDataListener replace the response. sendNetwork
 * then parses the JSON and XML into a MessageReult, and either lets the listener handle it or
 * sends account, public and group packets to the registered collectors and saves the messages. The
 * receipt token from each page goes with the next request, and the final page is acknowledged
 * through receiptMessage. fMsgStatus blocks overlapping fetches, and message_sum decides which
 * code is posted to the optional Handler at the end.
 */
package com.pingan.paimkit.plugins.syncdata.message;

import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IMDataProcessBase {
	
	public static final String TAG = IMDataProcessBase.class.getSimpleName();
	
	/**
	 * Receipt token carried from one page to the next request; it is null before the first page
	 * and after a final page that needed no receipt.
	 */
	private String msgRandom = null;
	private Handler mHandler = null;
    
    /**
     * Number of messages counted in the current fetch, or -1 when a page failed before any message
     * was counted.
     */
    private int message_sum = 0;
    private long lastTime = 0;
	
	public static final String KEY_OFFLINE_COUNT = "OfflineCount";
	/**
	 * Static, so all processors share one page size, read from configuration when the class loads.
	 */
	public static int message_count = Integer.parseInt(PAConfig.getConfig(KEY_OFFLINE_COUNT));
	
	public static final int FETCH_MESSAGE_DEL = 3;
	public static final int FETCH_MESSAGE_ADD = 4;
	public static final int FETCH_MESSAGE_ERROR = 5;

	
	private final Collection<IMMessageDataProcessListener> collectors = new ConcurrentLinkedQueue<IMMessageDataProcessListener>();
	private IMMessageDataListener messageDataListener = null;
	
	public IMDataProcessBase(){
		// Values of 50 or less are raised to 80 for every instance: a configured 30 becomes 80,
		// while 100 stays 100.
		if(message_count <= 50){
			message_count = 80;
		}
		
		fMsgStatus = FetchMessageStatus.NONE_MSG_STATUS;
		
	}
	private FetchMessageStatus fMsgStatus ;
	
	public static enum FetchMessageStatus{
		NONE_MSG_STATUS,
		START_MSG_STATUS,
		HANDLE_MSG_STATUS,
		STOP_MSG_STATUS,
		ERROR_MSG_STATUS,
	}
	
	public abstract HttpResponse fetcheMessageSync(String msgCount,String msgRandom);
	public abstract HttpResponse receiptMessage(String msgRandom);
	
	
	private String getMsgRandom() {
		return msgRandom;
	}
	private void setMsgRandom(String msgRandom) {
		this.msgRandom = msgRandom;
	}
	
	public boolean addMsgDataCollectors(IMMessageDataProcessListener collector) {
		if (collector != null) {
			return collectors.add(collector);
		}
		return false;
	}
	
	public void fetchMessage() {
		// 获取离线消息
		boolean fetchMessageError = false;
		lastTime = System.currentTimeMillis();
		// The check and the set happen under one lock, so only one fetch runs per processor. A
		// call made while another fetch is starting or handling returns at once, without notifying
		// the listener.
		synchronized (this) {
			if(this.getfMsgStatus() == FetchMessageStatus.HANDLE_MSG_STATUS || this.getfMsgStatus() == FetchMessageStatus.START_MSG_STATUS){
				return;
			}
			this.setfMsgStatus(FetchMessageStatus.START_MSG_STATUS);
		}
		onStartFetchMessage();
		message_sum = 0;
		
		// Allows three failed pages in a row. Each error counts down and a page with messages
		// resets the count to 3, so error, error, message, error leaves 2 tries.
		int errorCnt = 3;
		while(!fetchMessageError) {
			MessageReult msgResult = sendNetwork();
			MessageReult.MessageStatus status = MessageReult.MessageStatus.ERROR_STAT;
			if(msgResult != null){
				status = msgResult.status;
			}
			this.setfMsgStatus(FetchMessageStatus.HANDLE_MSG_STATUS);
			switch (status) {
			case NONE_STAT:
				// 没有更多的消息
				this.setfMsgStatus(FetchMessageStatus.STOP_MSG_STATUS);
				// A failed earlier page leaves -1 here; resetting it to 0 means the Handler is
				// told the fetch ended without an error.
				if (message_sum < 0) {
					message_sum = 0;
				}
				// When handerMessageEnd reports true, the final page's token is sent as a receipt.
				// Otherwise the stored token is dropped, so the next fetch starts without one.
				boolean isEnd = msgResult.handerMessageEnd();
				if(isEnd){
					PALog.d(TAG, "\u6ca1\u6709\u6570\u636e");
					sendDelayMsgReceipt(msgResult.receiptMsgRandom);
				}else{
					PALog.d(TAG, "\u6ca1\u6709\u4efb\u4f55\u6570\u636e\uff0c\u4e0d\u7528\u56de\u6267");	
					setMsgRandom(null);
				}
				fetchMessageError = true;
				break;

			case MSG_STAT:
				PALog.d(TAG, "\u8fd8\u6709\u6570\u636e\u8981\u5904\u7406");
				// 还有消息
				setMsgRandom(msgResult.receiptMsgRandom);
				errorCnt = 3;
				break;

			case ERROR_STAT:
				// Pre-decrement means the third failure in a row reaches 0, sets the error status
				// and ends the loop. Earlier failures retry with the same token.
				if (--errorCnt == 0) {
					this.setfMsgStatus(FetchMessageStatus.ERROR_MSG_STATUS);
					fetchMessageError = true;
				}
				break;
			}
			PALog.d(TAG, "\u8c03\u7528IMClientDBController.getInstance().getIMClientPacketDao().notifyDBChange();");
			// Runs after every page, failed or not, so database observers see saved messages page
			// by page.
			IMClientDBController.getInstance().getIMClientPacketDao().notifyDBChange(); 
		}

		// Maps the count to a what code: above 0 sends FETCH_MESSAGE_DEL (3), exactly 0 sends
		// FETCH_MESSAGE_ADD (4), and -1 sends FETCH_MESSAGE_ERROR (5).
		if(mHandler != null){
			if(message_sum > 0){
				 mHandler.sendEmptyMessage(FETCH_MESSAGE_DEL);
			}else if(message_sum == 0){
				 mHandler.sendEmptyMessage(FETCH_MESSAGE_ADD);
			}else if(message_sum == -1){
				 mHandler.sendEmptyMessage(FETCH_MESSAGE_ERROR);
			}
		}
		
		onStopFetchMessage();
		long time = System.currentTimeMillis() - lastTime;
		PALog.v(TAG, "\u79bb\u7ebf\u6d88\u606f\u65f6\u95f4:" + time);
	}



	
	public IMMessageDataListener getMessageDataListener() {
		return messageDataListener;
	}
	
	public Collection<IMMessageDataProcessListener> getPacketCollectors() {
	    return collectors;
	}
	
	
	public synchronized FetchMessageStatus getfMsgStatus() {
		return fMsgStatus;
	}
	
	/**
	 * Returns true only when a listener is set and claims the page. In that case processPacket is
	 * skipped and only the count is updated.
	 */
	public boolean onHandleFetchMessage(MessageReult msgResult){
		if(messageDataListener != null){
			return messageDataListener.onHandleFetchMessage(this, msgResult);
		}
		return false;
	}
	
	public HttpResponse onHttpFetchMessage(HttpResponse fetchResponse){
		if(messageDataListener != null){
			return messageDataListener.onHttpFetchMessage(this, fetchResponse);
		}
		return null;
	}
	
	public void onStartFetchMessage() {
		if(messageDataListener != null ){
			messageDataListener.onStartFetchMessage(this);
		}
	}
	
	public void onStopFetchMessage() {
		if(messageDataListener != null){
			messageDataListener.onStopFetchMessage(this);
		}
	}

	
	
	public void processAccoutInfoPacket(PAPacket packet) {
		processPacket(IMMessageDataProcessListener.MsgDataType.ACCOUNT_INFO_TYPE,packet);
	}
	
	// 解析离线消息响应
	public MessageReult processFetchDelayMsg(HttpActionResponse fetchResponse) {
		// Returns null for a non-string body, a code other than 200 or any parsing exception, and
		// sendNetwork and fetchMessage treat null as a failed page.
		MessageReult msgResult = null;
		try {
			if (fetchResponse.getResponseData() instanceof String) {
				String fetchDelayMsgResponse = String.valueOf(fetchResponse.getResponseData());
				PALog.d(TAG, "\u79bb\u7ebf\u6d88\u606f data = " + fetchDelayMsgResponse);
				JSONObject jsonObj = new JSONObject(fetchDelayMsgResponse);

				int opt = jsonObj.optInt("code", 0);
				if (opt == ResponseKey.DEAL_WITH_SUCCESS) {
					ParserXmlToMessage parser = new ParserXmlToMessage();
					String message =jsonObj.optString("body");
					msgResult = parser.parserXmlToMessagePacket(message);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return msgResult;
	}


	
	public void processGroupInfoPacket(PAPacket packet) {
		processPacket(IMMessageDataProcessListener.MsgDataType.GROUP_INFO_TYPE,packet);
	}

	public void processMessageReultStatus(MessageReult msgResult) {
		if (msgResult == null || msgResult.status == MessageReult.MessageStatus.ERROR_STAT) {
			if (message_sum <= 0) {
				message_sum = -1;
			}
			return;
		}
		
		ArrayList<PAPacket> messageItemList = msgResult.messageItemList;
		if (messageItemList != null && messageItemList.size() > 0) {
			// Math.max clears a -1 failure mark before adding: -1 followed by a page of 5 gives 5,
			// while 3 followed by 5 gives 8.
			message_sum = Math.max(message_sum, 0) + messageItemList.size();
		}
	}

	public void processPacket(IMMessageDataProcessListener.MsgDataType type ,PAPacket packet) {
		if(packet == null){
			return;
		}
		 // Loop through all collectors and notify each of them.
		for (IMMessageDataProcessListener collector : getPacketCollectors()) {
		  {
			collector.onMessageDataProcessResult(type , packet);
	        }
		} 
	}
	
	public void processPublicInfoPacket(PAPacket packet) {
		processPacket(IMMessageDataProcessListener.MsgDataType.PUBLIC_INFO_TYPE,packet);
	}

	public boolean removeMsgDataCollectors(IMMessageDataProcessListener collector){
		if (collector != null) {
			return collectors.remove(collector);
		}
		return false;
	}


	
	// 离线消息回执
	public boolean sendDelayMsgReceipt(String receiptMsgRandom) {
		PALog.d(TAG, "sen Delay Msg Receipt  random = " + receiptMsgRandom);
		// Only a non-null empty token is refused; a null token is still passed on to
		// receiptMessage.
		if (receiptMsgRandom != null && TextUtils.isEmpty(receiptMsgRandom)) {
			return false;
		}
		HttpResponse response = receiptMessage(receiptMsgRandom);
		String receiptResponse = null;
		if (null != response && response instanceof HttpActionResponse) {
			HttpActionResponse actionResponse = (HttpActionResponse) response;
			if (actionResponse.getResponseData() instanceof String) {
				receiptResponse = String.valueOf(actionResponse.getResponseData());
				PALog.d(TAG, "\u5904\u7406\u63a5\u53e3 data = " + receiptResponse);
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(receiptResponse);
					// Returns true only for a string body whose JSON code is 200; any other
					// response is logged and gives false.
					if (jsonObj.optInt("code", 0) == ResponseKey.DEAL_WITH_SUCCESS) {
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		}
		PALog.e(TAG, "\u63a5\u53e3\u8bbf\u95ee\u51fa\u9519\u4e86");
		return false;
	}

	// 拉取消息
	public MessageReult sendNetwork() {
		String msgRandom = getMsgRandom();
		PALog.d(TAG, "\u6d88\u606f  receiptMsgRandom = " + msgRandom);

		HttpResponse fetchResponse = fetcheMessageSync(String.valueOf(message_count),msgRandom);
		HttpResponse replacedResponse = onHttpFetchMessage(fetchResponse);
		if(replacedResponse != null){
			fetchResponse = replacedResponse;
		}
		PALog.d(TAG, "\u6d88\u606f"+fetchResponse.toString());
		// The response is cast to HttpActionResponse, so the subclass or the listener must return
		// that type.
		MessageReult msgResult = processFetchDelayMsg((HttpActionResponse)fetchResponse);
		if(onHandleFetchMessage(msgResult)){
			processMessageReultStatus(msgResult);
		}else{
			processPacket(msgResult);
		}
		
		return msgResult;
	}

	
	public void processPacket(MessageReult msgResult) {
		if(msgResult == null || msgResult.status == MessageReult.MessageStatus.ERROR_STAT){
			PALog.e(TAG, "\u8bf7\u6c42\u5931\u8d25");
			if (message_sum <= 0) {
				message_sum = -1;
			}
			return;
		}
		PALog.d(TAG, "\u6210\u529f\uff01");
		ArrayList<PAPacket> messageItemList = msgResult.messageItemList;
		// User, public and group packets are sent out only when the page has messages. Those lists
		// are iterated directly, so they must be non-null whenever messages are present.
		if (messageItemList != null && messageItemList.size() > 0) {
			message_sum = Math.max(message_sum, 0) + messageItemList.size();

			for (PAPacket user : msgResult.userItemList) {
				if (user != null) {
					PALog.v(TAG, "userlist:  " + user.toXML());
					processAccoutInfoPacket(user);
				}
			}
			
			for (PAPacket publin : msgResult.publidItemList) {
		           if (publin != null) {
		        	   PALog.v(TAG, "publid:  " + publin.toXML());
		        	   processPublicInfoPacket(publin);
		           } 
		    }
			
			for (PAPacket group : msgResult.groupItemList) {
		           if (group != null) {
		        	   PALog.v(TAG, "group:" + group.toXML());
		        	   processGroupInfoPacket(group);
		           } 
		    }
			
			for (PAPacket message : messageItemList) {
		           if (message != null) {
		        	   IMClientDBController.getInstance().getIMClientPacketDao().savePacket(message,false);
		           } 
		    }
			
		}else{
			// An empty page that is not the final one becomes a failure, so fetchMessage counts it
			// against the retry budget.
			if (msgResult.status != MessageReult.MessageStatus.NONE_STAT) {
				msgResult.status = MessageReult.MessageStatus.ERROR_STAT;
			}	
			
		}
	}
	
	public void sendNetworkASync() {
		// Each call starts a new thread; the status check inside fetchMessage stops overlapping
		// runs.
		new Thread() {
			public void run() {
				super.run();
				fetchMessage();
			};
		}.start();

	}
	
	public void sendNetworkASync(Handler handler) {
		// The Handler stays set for later fetches, so a later call without a Handler still reports
		// to this one.
		mHandler = handler;
		sendNetworkASync();
	}

	public void setMessageDataListener(IMMessageDataListener messageDataListener) {
		this.messageDataListener = messageDataListener;
	}


	public synchronized void setfMsgStatus(FetchMessageStatus fMsgStatus) {
		this.fMsgStatus = fMsgStatus;
	}



	public class ResponseKey {
		public static final String CODE = "code";
		public static final String BODY = "body";
		public static final int DEAL_WITH_SUCCESS = 200;
	}

	
	
	
	
	
}
