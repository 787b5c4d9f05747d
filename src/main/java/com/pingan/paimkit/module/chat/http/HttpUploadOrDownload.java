/*
 * Uploads and downloads chat-message media over HTTP and records each outcome on the message
 * object, in storage through PMChatBaseManager, and through the chat manager's transmission
 * callbacks. An upload picks a media code from the message type and marks the message as sending.
 * Its listener then either marks the message failed, or stores the returned download URL, saves
 * the message and sends it to the server. Upload progress lives in two static maps keyed by
 * message packet id, shared by all instances, so other code registers a ProgressNotifyListener
 * under that id to hear begin and progress events. A download picks a cache directory by type on a
 * pool thread, and its listener stores the local file path or marks failure.
 */
package com.pingan.paimkit.module.chat.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.download.HttpDownloadRequest;
import com.pingan.core.im.http.download.HttpDownloadResponse;
import com.pingan.core.im.http.listener.HttpProgressListener;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.upload.HttpUploadRequest;
import com.pingan.core.im.http.upload.HttpUploadResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.FileKitUtil;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNetData;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HTTP文件上传下载
 */
public class HttpUploadOrDownload {
    private final PMChatBaseManager mChatManager;
    /**
     * Main-looper Handler attached to every upload and download request this class sends.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
    };

	public HttpUploadOrDownload(PMChatBaseManager chatManager) {
	    mChatManager = chatManager;
	}

    /**
     * 上传文件，类型3和24按"3"上传，类型1按"1"上传，其余按"2"上传
     */
    public void httpUploadFile(final String source, final int type, final ChatMessageNetData baseChatMessage) {
        // Type 3 or 24 keeps "3", type 1 gives "1", and any other type gives "2"; for example type
        // 2 maps to "2".
        String media = "3";
        if (3 != type) {
            if (1 == type) {
                media = "1";
            } else if (24 != type) {
                media = "2";
            }
        }

        
        HttpRequest request = new HttpUploadRequest(PMDataManager.getInstance().getContext(), 
        		source, media, "0", PATokenManager.getInstance());
        // Building the listener already sets upload state 2 in storage and on the object, so the
        // message shows as sending before the request goes out.
        request.setHttpListener(new UploadHttpListener(baseChatMessage, type));
        request.setHandler(handler);
        HttpConnector.sendHttpRequest(request);
    }
    
    /**
     * Handles one message's upload using upload states 2 (sending), 1 (uploaded) and -1 (failed);
     * progress events are looked up by that message's packet id.
     */
    public class UploadHttpListener implements HttpProgressListener {
    	
        private ChatMessageNetData chatMessageNetData;
        
    	public UploadHttpListener(ChatMessageNetData baseChatMessage, int type) {
            this.chatMessageNetData = baseChatMessage;
            // 更改状态为正在发送
            PMChatBaseManager.getInstace().updateMessageUpload(baseChatMessage.getMsgTo(),
            					chatMessageNetData.getMsgPacketId(), 2);
            baseChatMessage.setIsUpload(2);
    	}
    	
		@Override
		public void onHttpFinish(HttpResponse httpResponse) {
			// Any nonzero state code is a failure: message state and upload state both become -1,
			// in storage and on the object, before the failure callback.
			if (httpResponse.getStateCode() != 0) {
				final String jid = chatMessageNetData.getMsgTo();
                final String packetId = chatMessageNetData.getMsgPacketId();
                PMChatBaseManager.getInstace().updateMessageState(jid,
                                chatMessageNetData.getMsgPacketId(),
                                -1);
                PMChatBaseManager.getInstace().updateMessageUpload(
                        jid,
                        packetId,
                        -1);
                chatMessageNetData.setMsgState(-1);
                chatMessageNetData.setIsUpload(-1);
                //上传失败notify
                mChatManager.updateTransmissionFailed(chatMessageNetData.getMsgTo(),
                        chatMessageNetData.getMsgPacketId(), chatMessageNetData);
            } else {
	            // A success code with a response that is not an HttpUploadResponse causes no
	            // update and no callback. Otherwise the URL is set before updateMessageAll so the
	            // saved record carries it, then the message is sent, then success is reported.
	            if(httpResponse instanceof HttpUploadResponse){
	            	String miniDownloadUrl = ((HttpUploadResponse) httpResponse).getDownloadUrl();
	                final String jid = chatMessageNetData.getMsgTo();
	                chatMessageNetData.setIsUpload(1);
	                chatMessageNetData.setmUrlPath(miniDownloadUrl);
                    //上传成功后更新文件路径
	                PMChatBaseManager.getInstace().updateMessageAll(jid, chatMessageNetData);
	                mChatManager.sendChatMessageToServer(chatMessageNetData);// 上传成功后发送

                    //上传成功
                    mChatManager.updateTransmissionSuccess(chatMessageNetData.getMsgTo(), chatMessageNetData.getMsgPacketId(), chatMessageNetData);
	            }
            }
        }

        @Override
		public void onHttpBegin(HttpRequest httpRequest) {
			String key = chatMessageNetData.getMsgPacketId();
			// With no listener registered for this packet id, the begin event is only logged.
			ProgressNotifyListener pl = mListenerMap.get(key);
			if(pl != null){
				pl.onBeginUpload();
			}
			PALog.d("upload", "上传进度,开始上传...msgId:" +  key);
			
		}

		@Override
		public void onProgress(HttpRequest httpRequest, float progress,
				long bytesCompleted, long bytesTotal) {
			String key = chatMessageNetData.getMsgPacketId();
			ProgressNotifyListener pl = mListenerMap.get(key);
			// Progress is stored even when no listener is registered, so code that registers later
			// can read it with getCurrentProgress. Nothing here removes the entry; removeProgress
			// does that.
			mProgressMap.put(key, progress);
			if(pl != null){
				pl.notifyProgress(key, progress);
			}
			PALog.d("HttpUploadOrDownload", "上传进度,msgId:" + key + " ," + progress 
					+ ",文件大小:" + bytesTotal/(8*1024)+"kb"); 
			
		}
	}
	
	/**
	 * 通知上传或下载的进度
	 *
	 */
	public static interface ProgressNotifyListener{
		void notifyProgress(String msgId, float progress);
		void onBeginUpload();
	}
	
	
	/**
	 * Static concurrent maps keyed by packet id, shared by every instance and written from upload
	 * callbacks.
	 */
	private static ConcurrentHashMap<String, Float> mProgressMap = new ConcurrentHashMap<String, Float>();
	private static ConcurrentHashMap<String, ProgressNotifyListener> mListenerMap = new ConcurrentHashMap<String, ProgressNotifyListener>();
	
	public static void removeListener(String key){
		mListenerMap.remove(key);
    }
	public static void addProgressListener(String key, ProgressNotifyListener pl){
		// put replaces any listener already registered under the same key.
		mListenerMap.put(key, pl);
	}
	
	public ProgressNotifyListener getNotifyListener(String key){
		if(mListenerMap.containsKey(key)){
			return mListenerMap.get(key);
		}
		return null;
	}
	
	public static void removeProgress(String key){
		mProgressMap.remove(key);
	}
	
	public static float getCurrentProgress(String key){
		// An unknown key yields 0, the same as a tracked upload at 0; isExistProgress tells the
		// two apart.
		if(mProgressMap.containsKey(key)){
			return mProgressMap.get(key);
		}
		return 0;
	}
	
	public static boolean isExistProgress(String key){
		return mProgressMap.containsKey(key);
	}
	
	/**
	 * 下载
	 *
	 */
	public class DownloadHttpSimpleListener implements HttpSimpleListener {

		/**
		 * Message whose download this listener reports; the sender jid (getMsgFrom) is used for
		 * storage and callbacks, whereas uploads use getMsgTo.
		 */
		private ChatMessageNetData chatMessageNetData;

		public DownloadHttpSimpleListener(ChatMessageNetData chatMessageNetData) {
			this.chatMessageNetData = chatMessageNetData;
		}
		
		@Override
		public void onHttpFinish(HttpResponse httpResponse) {
			
			// 得到下载结果
			if (httpResponse.getStateCode() == 0 && httpResponse instanceof HttpDownloadResponse) {
				String uri = ((HttpDownloadResponse) httpResponse).getFilePath();
				String jid = chatMessageNetData.getMsgFrom();
				// Upload state 3 marks a finished download, and the local file path is saved
				// together with it.
				chatMessageNetData.setIsUpload(3);
				chatMessageNetData.setmLocalPath(uri);
				// 更改状态为下载成功
				PMChatBaseManager.getInstace().updateMessageAll(jid, chatMessageNetData);
				// 下载成功
				mChatManager.updateTransmissionSuccess(chatMessageNetData.getMsgFrom(), chatMessageNetData.getMsgPacketId(), chatMessageNetData);
			} else {
				String jid = chatMessageNetData.getMsgFrom();
				// Failure sets message and upload state to -1 and saves the whole message before
				// reporting.
				chatMessageNetData.setMsgState(-1);
				chatMessageNetData.setIsUpload(-1);
				// 下载失败
				PMChatBaseManager.getInstace().updateMessageAll(jid, chatMessageNetData);
                //下载失败
                mChatManager.updateTransmissionFailed(chatMessageNetData.getMsgFrom(), chatMessageNetData.getMsgPacketId(), chatMessageNetData);
			}
		}	
	}
	
	
	/**
	 * Type 3 selects the video cache, type 1 the image cache, and any other type the record cache.
	 * Path setup and sending run on ThreadPools.THREAD_POOL_EXECUTOR.
	 */
	public void httpDownFile(final String source, final int type, final ChatMessageNetData baseChatMessage) {

		new AsyncTask<Void, Void, Void>() {
			
			@Override
			public Void doInBackground(Void... params) {
				String path = FileKitUtil.RESOURCE_USER_RECORD_CACHE_PATH;
				if (3 == type) {
					path = FileKitUtil.RESOURCE_USER_VIDEO_CACHE_PATH;
				} else if (1 == type) {
					path = FileKitUtil.RESOURCE_USER_IMAGE_CACHE_PATH;
				}
				/*
		         * 缓存路径或ROOT_PATH未初始化时，重新获取存储目录并创建临时目录
		         * */
				if (TextUtils.isEmpty(path) || FileKitUtil.ROOT_PATH == null) {
		            FileKitUtil.ROOT_PATH = FileKitUtil.getAppStorageDir(PMDataManager.getInstance().getContext());
		            String root = FileKitUtil.ROOT_PATH + File.separator + PMDataManager.getInstance().getUsername() +  File.separator + "temp";
		            path = root;
		            File tempF = new File(root);
		            tempF.mkdirs();
				}
				
				HttpRequest request = new HttpDownloadRequest(PMDataManager.getInstance().getContext(),
						source, path, PATokenManager.getInstance());
				request.setHttpListener(new DownloadHttpSimpleListener(baseChatMessage));
				request.setHandler(handler);
				HttpConnector.sendHttpRequest(request);
				
				return null;
			}
		}.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR, new Void[0]);
		
	}
	
}
