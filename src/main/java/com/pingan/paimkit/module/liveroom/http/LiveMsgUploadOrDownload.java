/*
 * Moves the media of live chat messages over HTTP. uploadFile sends a local file and, on success,
 * writes the returned download URL into the message; httpDownFile fetches a URL into a per-type
 * cache folder and records the local path. Each request gets a listener bound to one message and
 * to the caller's LiveUploadListener, plus a handler on the main looper. Upload progress and
 * ProgressNotifyListeners sit in two static maps keyed by message id and shared by all instances.
 * Entries stay until removeListener and removeProgress are called.
 */
package com.pingan.paimkit.module.liveroom.http;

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
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.FileKitUtil;
import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;
import com.pingan.paimkit.module.liveroom.liveSession.LiveSession;
import com.pingan.paimkit.module.liveroom.manager.PMLiveChatManager;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  直播聊天消息，图片、语音样式消息的上传下载方式
 */
public class LiveMsgUploadOrDownload {

	private PMLiveChatManager liveChatManager;
	private Handler handler = new Handler(Looper.getMainLooper()){};

	private static ConcurrentHashMap<String, ProgressNotifyListener> mListenerMap = new ConcurrentHashMap<String, ProgressNotifyListener>();
	private static ConcurrentHashMap<String, Float> mProgressMap = new ConcurrentHashMap<String, Float>();

	public LiveMsgUploadOrDownload() {}

	public LiveMsgUploadOrDownload(PMLiveChatManager liveChatManager) {
		this.liveChatManager = liveChatManager;
	}

	public static void addProgressListener(String msgId, ProgressNotifyListener listener) {
		mListenerMap.put(msgId, listener);
	}

	public static float getCurrentProgress(String msgId) {
		// Unknown ids give 0, so a message never reported, or already removed, reads as no
		// progress.
		float progress = 0;
		if(mProgressMap.containsKey(msgId)) {
			progress = mProgressMap.get(msgId);
		}
		return progress;
	}

	public static void removeListener(String msgId) {
		if(mListenerMap.containsKey(msgId)) {
			mListenerMap.remove(msgId);
		}
	}

	public static void removeProgress(String msgId) {
		if(mProgressMap.containsKey(msgId)) {
			mProgressMap.remove(msgId);
		}
	}

	/**
	 * http下载多媒体文件
	 */
	public void httpDownFile(final String mediaUrl, final int type, final LiveChatBaseMessage baseChatMessage, 
			final LiveSession.LiveUploadListener liveUploadListener) {
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				// The type picks the folder: 3 gives the video cache, 1 the image cache and any
				// other value the record cache. For example, type 2 downloads into
				// RESOURCE_USER_RECORD_CACHE_PATH.
				String folderPath = FileKitUtil.RESOURCE_USER_RECORD_CACHE_PATH;
				if (3 == type) {
					folderPath = FileKitUtil.RESOURCE_USER_VIDEO_CACHE_PATH ;
				}else if(1 == type){
					folderPath = FileKitUtil.RESOURCE_USER_IMAGE_CACHE_PATH;
				}
				
				// If the chosen path is empty or ROOT_PATH is unset, ROOT_PATH is set from the app
				// storage dir for every later caller. The file then goes to
				// ROOT_PATH/<username>/temp, which is created here if absent.
				if (TextUtils.isEmpty(folderPath) || FileKitUtil.ROOT_PATH == null) {
					// 应用存储下的用户临时目录
					FileKitUtil.ROOT_PATH = FileKitUtil.getAppStorageDir(PMDataManager.getInstance().getContext());
					folderPath =  FileKitUtil.ROOT_PATH  + File.separator + PMDataManager.getInstance().getUsername() + File.separator + "temp";
					new File(folderPath).mkdirs();
				}
				HttpRequest httpRequest = new HttpDownloadRequest(PMDataManager.getInstance().getContext(), mediaUrl, folderPath, PATokenManager
						.getInstance());
				httpRequest.setHttpListener(new DownloadHttpSimpleListener(baseChatMessage, liveUploadListener));
				httpRequest.setHandler(handler);
				HttpConnector.sendHttpRequest(httpRequest);
				return null;
			};
		}.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
	}
	/**
	 * 上传文件
	 * @param fileName 文件的路径
	 * @param type
	 * @param baseChatMessage
	 * @param liveUploadListener
	 */
	public void uploadFile(String fileName, final int type, final LiveChatBaseMessage baseChatMessage, final LiveSession.LiveUploadListener liveUploadListener) {
		// Same type mapping as httpDownFile, sent as a string: 3 gives "3", 1 gives "1" and
		// anything else gives "2".
		String fileType = "2";
		if (3 == type) {
			fileType = "3";
		} else if (1 == type) {
			fileType = "1";
		}

		HttpRequest httpRequest = new HttpUploadRequest(PMDataManager.getInstance().getContext(), fileName, fileType, "0", PATokenManager
				.getInstance());
		httpRequest.setHttpListener(new LiveHttpUploadListener(baseChatMessage, liveUploadListener));
		httpRequest.setHandler(this.handler);
		HttpConnector.sendHttpRequest(httpRequest);
	}

	/**
	 * Registered per message id through addProgressListener. The upload listener calls
	 * onBeginUpload when the request starts and notifyProgress on each progress callback.
	 */
	public interface ProgressNotifyListener {
		public void onBeginUpload();

		public void notifyProgress(String msgId, float progress);
	}

	/**
	 * 发送图片、语音等样式的聊天信息
	 *
	 */
	public class LiveHttpUploadListener implements HttpProgressListener {
		LiveSession.LiveUploadListener liveUploadListener;
		LiveChatBaseMessage message;

		public LiveHttpUploadListener(LiveChatBaseMessage msg, LiveSession.LiveUploadListener uploadListener) {
			this.message = msg;
			this.liveUploadListener = uploadListener;
			// 2：上传中
			message.setIsUpload(2);
		}

		@Override
		public void onHttpBegin(HttpRequest httpRequest) {
			// 上传开始
			String msgId = message.getMsgId();
			ProgressNotifyListener progressListener = mListenerMap.get(msgId);
			if(progressListener != null) {
				progressListener.onBeginUpload();
			}
		}

		/**
		 * 消息上传结束
		 *
		 */
		@Override
		public void onHttpFinish(HttpResponse httpResponse) {
			// A nonzero state code marks the message failed, with both state and upload flag set
			// to -1, and reports it through onUploadFailed.
			if (httpResponse.getStateCode() != 0) {
				message.setMsgState(-1);
				message.setIsUpload(-1);
				liveUploadListener.onUploadFailed(message);
				return;
			}

			String fileName = "";
			if (httpResponse instanceof HttpUploadResponse) {
				// The server's download URL becomes both the url path and the body of the message.
				fileName = ((HttpUploadResponse) httpResponse).getDownloadUrl();
				message.setIsUpload(1);
				message.setUrlPath(fileName);
				message.setBody(fileName);
				liveUploadListener.onUploadSuccessful(message);
			}
		}

		@Override
		public void onProgress(HttpRequest httpRequest, float progress, long current, long total) {

			String msgId = message.getMsgId();
			ProgressNotifyListener listener = mListenerMap.get(msgId);
			// Progress is stored even with no listener registered, so a listener added later can
			// read it through getCurrentProgress. For example, a report of 0.4 stays 0.4 until the
			// next report or removeProgress.
			mProgressMap.put(msgId, progress);
			if(listener != null) {
				listener.notifyProgress(msgId, progress);
			}
		}
	}

	/**
	 * HTTP下载请求
	 *
	 */
	public class DownloadHttpSimpleListener  implements HttpSimpleListener {
		LiveSession.LiveUploadListener liveUploadListener;
		LiveChatBaseMessage message;
		public DownloadHttpSimpleListener(LiveChatBaseMessage msg, LiveSession.LiveUploadListener uploadListener) {
			this.message = msg;
			this.liveUploadListener = uploadListener;
		}
		/**
		 * HTTP下载请求完成时回调
		 * 
		 */
		@Override
		public void onHttpFinish(HttpResponse httpResponse) {
			// Any nonzero state, or a response that is not a download response, counts as failure
			// and uses the same failed callback as upload.
			if (httpResponse.getStateCode() != 0 || !(httpResponse instanceof HttpDownloadResponse)) {
				message.setMsgState(-1);
				message.setIsUpload(-1);
				liveUploadListener.onUploadFailed(message);
				return;
			}
			
			String mediaPath = ((HttpDownloadResponse) httpResponse).getFilePath();
			message.setLocalPath(mediaPath);
			// An upload flag of 3 is kept as it is; any other value becomes 1 once the file is on
			// disk.
			if(message.getIsUpload() != 3){
				message.setIsUpload(1);
			}
			liveUploadListener.onUploadSuccessful(message);

		}
	}

}
