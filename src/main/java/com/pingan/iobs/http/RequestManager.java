/*
 * Singleton front end for the SDK's HTTP work. Public entry points validate the token and
 * arguments, pick a host from the configuration's Zone and generate a task key. Each then wraps
 * the caller's RequestListener in a purpose-specific callback and queues a request on the
 * RequestTask stored under that key. The returned key is what callers pass to cancel. Callbacks
 * reach private state through the static helpers removeTask, resetBusy, isCancelledFor, uploadFor
 * and downloadFor. Files above putThreshold bypass RequestTask and run as ResumeUploader jobs on a
 * shared fixed thread pool.
 */
package com.pingan.iobs.http;

import android.content.Context;

import com.pingan.iobs.LogUtil;
import com.pingan.iobs.Request;
import com.pingan.iobs.RequestTask;
import com.pingan.iobs.SdkInitializer;
import com.pingan.iobs.error.AuthFailureException;
import com.pingan.iobs.error.RequestException;
import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.request.ChunkedUploadRequest;
import com.pingan.iobs.request.DownloadRequest;
import com.pingan.iobs.RequestTaskFactory;
import com.pingan.iobs.request.MultipartRequest;
import com.pingan.iobs.request.StatRequest;
import com.pingan.iobs.util.EncodeUtil;
import com.pingan.iobs.util.CryptoUtils;
import com.pingan.iobs.util.FileUtils;
import com.pingan.iobs.util.RecordUtil;
import com.pingan.iobs.util.StringUtil;
import com.pingan.iobs.models.FormFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager {

	/**
	 * Chooses the request class in upload: SIMPLE and BYTES both build a MultipartRequest, and
	 * CHUNKED builds a ChunkedUploadRequest.
	 */
	public static final class UploadType {
		public static final int SIMPLE = 1;
		public static final int BYTES = 2;
		public static final int CHUNKED = 3;
	}

	/**
	 * The pool grows with cores: 4 processors give 4 * 3 + 2 = 14 threads.
	 */
	private static final int threadPoolSize = Runtime.getRuntime()
			.availableProcessors() * 3 + 2;

	/**
	 * Static, so every RequestManager in the process shares one pool for large uploads.
	 */
	private static ExecutorService executor = Executors
			.newFixedThreadPool(threadPoolSize);
	/**
	 * Set to true whenever an upload is queued or a ResumeUploader starts; cleared through
	 * resetBusy, which DurativeUploadCallback calls on every outcome.
	 */
	private boolean busy = false;
	/**
	 * Maps each task key to its RequestTask; getTask adds entries on first use, and cancelTask
	 * stops them and removes them.
	 */
	private ConcurrentHashMap<String, RequestTask> tasks = new ConcurrentHashMap<String, RequestTask>();
	/**
	 * Used as a concurrent set of cancelled keys, with an empty value. upload consumes a mark: the
	 * next upload under that key is dropped and the mark removed.
	 */
	private ConcurrentHashMap<String, String> cancelledKeys = new ConcurrentHashMap<String, String>();
	/**
	 * volatile so the instance built inside the lock in getInstance is fully visible to threads
	 * that read it without locking.
	 */
	private static volatile RequestManager instance = null;
	private Context context;
	public boolean ready = false;

	private RequestManager() {

	}

	/**
	 * 初始化请求管理器
	 */
	public void init(Context context) {
		// Same as init(context, false), with debug logging off.
		this.init(context, false);
	}

	/**
	 * 初始化请求管理器
	 * 
	 * @param context
	 * @param debug
	 */
	public void init(Context context, boolean debug) {
		// The stored context is what getTask hands to RequestTaskFactory, so init has to run
		// before any request is queued.
		this.context = context;
		LogUtil.setDebug("RequestManager", debug);
		SdkInitializer.init(context, debug);

	}

	/**
	 * Returns the task for key and creates and registers one on first use; each public entry point
	 * generates a fresh key, so each operation normally gets its own RequestTask.
	 */
	public final RequestTask getTask(String key) {
		if (tasks == null) {
			tasks = new ConcurrentHashMap<String, RequestTask>();
		}
		RequestTask task = null;
		if (!tasks.containsKey(key)) {
			task = RequestTaskFactory.create(context);
			tasks.put(key, task);
		} else {
			task = tasks.get(key);
		}

		return task;
	}

	public static RequestManager getInstance() {
		// Double-checked locking: the outer check avoids the lock once the instance exists, and
		// the inner check stops two threads that both saw null from each creating one.
		if (instance == null) {
			synchronized (RequestManager.class) {
				if (instance == null) {
					instance = new RequestManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 取消任务
	 * 
	 * @param key
	 *            任务键
	 */
	public void cancel(String key) {
		// Stops and removes any live task first, then marks the key so that a later upload under
		// it returns without queuing anything.
		cancelTask(key);
		cancelledKeys.put(key, "");
	}

	private boolean isCancelled(String key) {
		return cancelledKeys.containsKey(key);
	}

	private void cancelTask(String key) {
		// Empty keys and keys with no task are ignored, so cancelling twice or after completion
		// does nothing.
		if (!StringUtil.isEmpty(key) && tasks != null
				&& tasks.containsKey(key)) {
			RequestTask task = tasks.get(key);
			if (task != null) {
				// The task drops the key before it is stopped and removed from the map.
				task.removeKey(key);
				task.stop();
			}
			tasks.remove(key);
		}
	}

	/**
	 * Builds a GET to host/download/<encoded fileKey> and wraps the listener in a
	 * ChainedRetryCallback. That callback holds every argument needed to issue the download again
	 * with retryCount. The request is then queued on the task for key.
	 */
	private void download(String key, String host, final String fileKey,
			Configuration configuration, RequestCallback listener,
			final String downloadDirPath, String localFileName, int retryCount) {
		final RequestCallback progressListener = listener;
		final ChainedRetryCallback provider = new ChainedRetryCallback(this,
				listener, key, retryCount, configuration, host, fileKey,
				downloadDirPath, localFileName);
		// With no local file name, ?attname is added; e.g. fileKey "a b/c.jpg" and an empty name
		// give host/download/a%20b/c.jpg?attname.
		String extra = StringUtil.isEmpty(localFileName) ? "?attname" : "";
		final DownloadRequest request = new DownloadRequest(downloadDirPath,
				localFileName, configuration, host + "/download/"
						+ encodePath(fileKey) + extra, provider);
		try {
			request.getHeaders().put("Host", host);
			request.setTag(key);
			RequestTask t = getTask(key);

			t.addRequest(request);
		} catch (AuthFailureException e) {
			e.printStackTrace();
			// Reported to the raw listener, not through the retry provider, so an auth failure is
			// not retried.
			progressListener.onError(new RequestException("authFailureError"));
		}
	}

	/**
	 * Queues one upload under key, with a RetryUploadCallback holding all arguments for a retry. A
	 * pending cancel mark for key is consumed, and the call returns without a request or any
	 * callback.
	 */
	private void upload(String key, String host, String uploadPath,
			HashMap<String, String> uploadData, Configuration configuration,
			RequestCallback listener, HashMap headers, FormFile[] files,
			int retryCount, int uploadType)
					throws UnsupportedEncodingException {
		if (isCancelled(key)) {
			cancelledKeys.remove(key);
			return;
		}

		Request<String> request = null;
		RetryUploadCallback provider = new RetryUploadCallback(this, listener,
				files, retryCount, configuration, host, key, uploadPath,
				uploadData, headers, uploadType);
		StringBuilder queryString = new StringBuilder();
		// Builds key=value pairs joined by & with UTF-8 URL-encoded values; e.g. ordered {key: "a
		// b", index: "0"} gives key=a+b&index=0 once the trailing & is removed.
		if (uploadData != null && uploadData.size() != 0) {
			for (Map.Entry<String, String> entry : uploadData.entrySet()) {
				queryString.append(entry.getKey());
				queryString.append("=");
				queryString.append(URLEncoder.encode(
						String.valueOf(entry.getValue()), "UTF-8"));
				queryString.append("&");
			}
			if (queryString.length() > 0) {
				queryString.deleteCharAt(queryString.length() - 1);
			}
		}
		String query = queryString.toString();
		// With parameters, the URL is host + path + "?" + query; with none, only uploadPath is
		// used.
		String uploadUrl = StringUtil.isEmpty(query) ? uploadPath
				: (host + uploadPath + "?" + query);
		switch (uploadType) {
		case UploadType.SIMPLE:
			request = new MultipartRequest(uploadUrl, provider, headers,
					configuration, files);
			break;
		case UploadType.CHUNKED:
			request = new ChunkedUploadRequest(uploadUrl, provider, headers,
					configuration, files);
			break;
		case UploadType.BYTES:
			request = new MultipartRequest(uploadUrl, provider, headers,
					configuration, files);
			break;
		}
		// busy is set before the request is handed to the task.
		this.busy = true;
		request.setTag(key);

		getTask(key).addRequest(request);
	}

	/**
	 * 检查上传结果
	 */
	public String checkUploadResultWithHost(String bucket, String key,
			Configuration config, final RequestListener resultHandler) {
		// Stat requests use the first usable zone host and name the object as bucket:key encoded
		// by EncodeUtil; the returned key cancels the check.
		String tk = StringUtil.generate();
		Zone zone = config.zone;
		boolean useHttps = config.useHttps;
		String host = zone.pickHost(zone.hosts, useHttps, null);
		String uploadUrl = host + "/stat/"
				+ EncodeUtil.encode(bucket + ":" + key);

		StatRequest request = new StatRequest(uploadUrl,
				new CheckResultCallback(this, tk, resultHandler));

		getTask(tk).addRequest(request);
		return tk;
	}

	/**
	 * 清除本地缓存数据
	 */
	public void cleanCachingData(Configuration configuration, String bucket,
			String key) {
		// Deletes the locally stored upload record for bucket and key through RecordUtil.
		RecordUtil.deleteRecord(configuration, bucket, key, null);
	}

	/**
	 * 下载加密文件并在本地解密
	 */
	public String decryptedDownloadFile(String fileKey, String dirPath,
			String localFileName, String string, Configuration configuration,
			final RequestListener listener) throws Exception {
		// Downloads into dirPath as encry_ + localFileName. EncryptedDownloadCallback then
		// decrypts that file with string as the password, and DecryptDownloadCallback reports to
		// the listener and deletes the encrypted copy. For example, report.pdf is fetched as
		// encry_report.pdf.
		String host = null;
		if (configuration.zone != null && configuration.zone.hosts != null) {
			host = configuration.zone.pickHost(configuration.zone.hosts,
					configuration.useHttps, null);
		} else {
			// A missing zone or host table is reported to the listener, and null is returned
			// instead of a key.
			listener.onError("配置 zone 不能为空", null);
			return null;
		}
		String tk = StringUtil.generate();

		final String encryName = "encry_" + localFileName;

		DecryptDownloadCallback callback = new DecryptDownloadCallback(this,
				listener, dirPath, encryName);

		EncryptedDownloadCallback sameCallback = new EncryptedDownloadCallback(
				this, dirPath, encryName, localFileName, string, callback);
		// The temporary encry_ name is what the DownloadRequest writes, so the plain name is free
		// for the decrypted output.
		download(tk, host, fileKey, configuration, sameCallback, dirPath,
				encryName, 1);
		return tk;
	}

	/**
	 * @param fileKey
	 *            下载的文件key
	 * @param listener
	 *            下载完成后的结果回调
	 * @param dirPath
	 *            下载文件的保存路径
	 * @param configuration
	 *            配置
	 * @throws Exception
	 *             一些捕获的异常
	 */
	public String downloadFile(String fileKey, String dirPath,
			String localFileName, Configuration configuration,
			RequestListener listener) throws Exception {
		String host = null;
		if (configuration.zone != null && configuration.zone.hosts != null) {
			host = configuration.zone.pickHost(configuration.zone.hosts,
					configuration.useHttps, null);
		} else {
			listener.onError("配置 zone 不能为空", null);
			return null;
		}
		String tk = StringUtil.generate();

		// ListenerCallback adapts the caller's RequestListener to RequestCallback.
		download(tk, host, fileKey, configuration,
				new ListenerCallback(this, listener), dirPath, localFileName, 1);
		return tk;
	}

	/**
	 * @param tmpName
	 *            上传文件保存后的key
	 * @param listener
	 *            上传成功或失败后的结果回调监听
	 * @param bytes
	 *            要上传的数据
	 * @param configuration
	 *            配置
	 * @throws Exception
	 *             一些捕获的异常
	 */
	public String durativeUpload(String bucket, String tmpName, byte[] bytes,
			String token, String offset, Configuration configuration,
			RequestListener listener) throws Exception {

		// Sends bytes with no file and an empty coverid, which leaves coverid out of the query.
		return this.durativeUpload(bucket, tmpName, null, bytes, token, offset,
				"", configuration, listener);

	}

	/**
	 * @param tmpName
	 *            上传文件保存后的key
	 * @param listener
	 *            上传成功或失败后的结果回调监听
	 * @param file
	 *            要上传的文件对象
	 * @param configuration
	 *            配置
	 * @throws Exception
	 *             一些捕获的异常
	 */
	public String durativeUpload(String bucket, String tmpName, File file,
			String token, String offset, Configuration configuration,
			RequestListener listener) throws Exception {

		return this.durativeUpload(bucket, tmpName, file, null, token, offset,
				"", configuration, listener);

	}

	/**
	 * @param tmpName
	 *            上传文件保存后的key
	 * @param listener
	 *            上传成功或失败后的结果回调监听
	 * @param file
	 *            要上传的文件对象
	 * @param bytes
	 *            要上传的数据（file 为空时使用）
	 * @param configuration
	 *            配置
	 * @throws Exception
	 *             一些捕获的异常
	 */
	public String durativeUpload(String bucket, String tmpName, File file,
			byte[] bytes, String token, String offset, String coverid,
			Configuration configuration, RequestListener listener)
					throws Exception {
		// The token is parsed only to check it; the raw token string goes into the query
		// unchanged.
		UpToken tokenInfo = UpToken.parse(token);
		if (tokenInfo == null) {
			listener.onError("invalid token", null);
			return null;
		}
		// CHUNKED is the default, and BYTES is used whenever bytes is non-null; when both are
		// given the file is sent but the type is BYTES.
		int uploadType = UploadType.CHUNKED;
		String host = null;
		String tk = StringUtil.generate();
		HashMap headers = new HashMap();
		HashMap uploadData = new LinkedHashMap();
		if (configuration.zone != null && configuration.zone.hosts != null) {
			host = configuration.zone.pickHost(configuration.zone.hosts,
					configuration.useHttps, null);
			headers.put("Host", host);
		} else {
			listener.onError("配置 zone 不能为空", null);
			return null;
		}
		// Always one element: the file if present, otherwise the bytes, otherwise null.
		FormFile[] formFiles = {
				file != null ? new FormFile("test", file, "file", null)
						: bytes != null
						? new FormFile("test", bytes, bytes.length,
								null, null) : null };
		DurativeUploadCallback callback = new DurativeUploadCallback(this, tk,
				listener);
		// The LinkedHashMap keeps insertion order, so the query reads key, index, token, then
		// coverid when present.
		uploadData.put("key", tmpName);
		uploadData.put("index", offset);
		uploadData.put("token", token);
		if (!StringUtil.isEmpty(coverid)) {
			uploadData.put("coverid", coverid);
		}
		if (null != bytes) {
			uploadType = UploadType.BYTES;
		}
		// Goes to /durativeUpload/<bucket> with a single attempt.
		upload(tk, host, "/durativeUpload/" + bucket, uploadData,
				configuration, callback, headers, formFiles, 1, uploadType);
		return tk;

	}

	/**
	 * @param tmpName
	 *            上传文件保存后的key
	 * @param listener
	 *            上传结果回调监听
	 * @param file
	 *            要上传的文件对象
	 * @throws Exception
	 *             一些捕获的异常
	 */
	public String encodeFileUpload(String bucket, String tmpName, File file,
			String token, String secret, Configuration configuration,
			RequestListener listener) throws Exception {

		// Same as the next overload with an empty coverid.
		return this.encodeFileUpload(bucket, tmpName, file, token, "", secret,
				configuration, listener);
	}

	/**
	 * @param tmpName
	 *            上传文件保存后的key
	 * @param listener
	 *            上传结果回调监听
	 * @param file
	 *            要上传的文件对象
	 * @throws Exception
	 *             一些捕获的异常
	 */
	public String encodeFileUpload(String bucket, String tmpName, File file,
			String token, String coverid, String secret,
			Configuration configuration, RequestListener listener)
					throws Exception {
		if (isInvalidArgument(file, token, listener)) {
			return null;
		}
		String tk = StringUtil.generate();
		// The file is encrypted with secret first, and EncryptedUploadCallback receives the result
		// together with tk; the key is returned at once, before any request is queued.
		CryptoUtils.encrypt(file, secret,
				new EncryptedUploadCallback(this, tk, bucket, tmpName, token,
						coverid, configuration, listener));
		return tk;
	}

	/**
	 * @param fileKey
	 *            上传文件保存后的key
	 * @param listener
	 *            上传结果回调监听
	 * @throws Exception
	 *             一些捕获的异常
	 */

	public String finishUpload(String bucket, String fileKey,
			String md5, String localFileName, String token,
			String length, Configuration configuration,
			RequestListener listener) throws Exception {
		return this.finishUpload(bucket, fileKey, md5, localFileName, token,
				length, "", configuration, listener);
	}

	/**
	 * @param fileKey
	 *            上传文件保存后的key
	 * @param listener
	 *            上传结果回调监听
	 * @throws Exception
	 *             一些捕获的异常
	 */
	public String finishUpload(String bucket, String fileKey,
			String md5, String localFileName, String token, String length,
			String coverid, Configuration configuration,
			RequestListener listener) throws Exception {
		// Sends no file, only query parameters: key, md5, audioName, length, token, bucket and an
		// optional coverid, in that order, to /finishUpload as a CHUNKED request.
		UpToken tokenInfo = UpToken.parse(token);
		if (tokenInfo == null) {
			listener.onError("invalid token", null);
			return null;
		}

		String host = null;
		if (configuration.zone != null && configuration.zone.hosts != null) {
			host = configuration.zone.pickHost(configuration.zone.hosts,
					configuration.useHttps, null);
		} else {
			listener.onError("配置 zone 不能为空", null);
			return null;
		}
		String tk = StringUtil.generate();
		HashMap headers = new HashMap();
		HashMap uploadData = new LinkedHashMap();
		headers.put("Host", host);
		KeyedRequestCallback callback = new KeyedRequestCallback(this, tk,
				listener);
		uploadData.put("key", fileKey);
		uploadData.put("md5", md5);
		uploadData.put("audioName", localFileName);
		uploadData.put("length", length);
		uploadData.put("token", token);
		uploadData.put("bucket", bucket);
		if (!StringUtil.isEmpty(coverid)) {
			uploadData.put("coverid", coverid);
		}
		upload(tk, host, "/finishUpload", uploadData, configuration, callback,
				headers, null, 1, UploadType.CHUNKED);
		busy = true;
		return tk;

	}

	/**
	 * 上传文件，超过配置阈值的文件在线程池中上传
	 */
	public String uploadFile(String taskKey, String bucket, String fileKey,
			File file, String token, String coverid,
			Configuration configuration, RequestListener listener)
					throws Exception {
		// Any non-null listener gets "invalid token" and null is returned when UpToken cannot
		// parse the token.
		UpToken tokenInfo = UpToken.parse(token);
		if (tokenInfo == null) {
			listener.onError("invalid token", null);
			return null;
		}

		String host = null;
		if (configuration.zone != null && configuration.zone.hosts != null) {
			host = configuration.zone.pickHost(configuration.zone.hosts,
					configuration.useHttps, null);
		} else {
			listener.onError("配置 zone 不能为空", null);
			return null;
		}
		// A caller-supplied taskKey is used as is; otherwise a fresh key is generated.
		String tk = taskKey == null ? StringUtil.generate() : taskKey;
		HashMap headers = new HashMap();
		HashMap uploadData = new HashMap();
		headers.put("Host", host);
		FormFile[] formFiles = { new FormFile(file.getName(), file, "file",
				null) };
		StatusReportingCallback callback = new StatusReportingCallback(this, tk,
				listener);
		uploadData.put("token", token);
		if (!StringUtil.isEmpty(coverid)) {
			uploadData.put("coverid", coverid);
		}
		// Files up to putThreshold bytes go as one multipart request to
		// /upload/<bucket>/<fileKey>. With a threshold of 4194304, a 4194304-byte file goes this
		// way and a 4194305-byte file goes to ResumeUploader.
		if (file.length() <= configuration.putThreshold) {
			upload(tk, host, "/upload/" + bucket + "/" + fileKey, uploadData,
					configuration, callback, headers, formFiles, 1,
					UploadType.SIMPLE);
			return tk;
		}
		UpToken uploadTokenInfo = UpToken.parse(token);
		ResumeUploader uploadTask = new ResumeUploader(tk, configuration,
				file, bucket, fileKey, uploadTokenInfo, callback);
		// This path runs on the shared pool and adds no entry to tasks here.
		executor.execute(uploadTask);
		busy = true;
		return tk;
	}

	public String uploadFile(String bucket, String fileKey, String filePath,
			String token, Configuration configuration,
			RequestListener listener) throws Exception {
		if (isInvalidArgument(new File(filePath), token, listener)) {
			return null;
		}
		// Passes an empty coverid, so no coverid parameter is sent.
		return this.uploadFile(bucket, fileKey, filePath, token, "",
				configuration, listener);
	}

	public String uploadFile(String bucket, String fileKey, String filePath,
			String token, String coverid, Configuration configuration,
			RequestListener listener) throws Exception {
		File file = new File(filePath);
		if (isInvalidArgument(file, token, listener)) {
			return null;
		}
		return this.uploadFile(null, bucket, fileKey, file, token, coverid,
				configuration, listener);
	}

	public String uploadImageScale(String bucket, String fileKey, File file,
			String token, Configuration configuration, float scale,
			RequestListener listener) throws Exception {
		// Same as the next overload with an empty coverid.
		return this.uploadImageScale(bucket, fileKey, file, token, "",
				configuration, scale, listener);
	}

	/**
	 * 将 jpg/png 图片缩放后保存到记录目录，再上传缩放后的图片
	 */
	public String uploadImageScale(String bucket, String fileKey, File file,
			String token, String coverid, Configuration configuration,
			float scale, RequestListener listener) throws Exception {
		if (isInvalidArgument(file, token, listener)) {
			return null;
		}
		String tk = StringUtil.generate();
		String name = file.getName();
		// The suffix check is case-sensitive, so photo.JPG is rejected with FileNotFoundException.
		if (!name.endsWith("jpg") && !name.endsWith("png")) {
			throw new FileNotFoundException("This image type equals jpg or png");
		}
		// The scaled copy is written to the recorder directory under the original file name.
		File scaledFile = new File(
				configuration.recorder.directory + "/" + name);
		// ImageCompressCallback receives tk and all upload arguments for the scaled file once
		// scaling completes.
		FileUtils.scaleImage(file.getPath(), scaledFile.getPath(), scale,
				new ImageCompressCallback(this, tk, scaledFile, bucket,
						fileKey, token, coverid, configuration, listener));
		return tk;
	}

	/**
	 * A null listener throws, since there is nowhere to report. A null file or a null or empty
	 * token is reported as "Invalid Argument" and returns true; the specific reason in err is not
	 * passed on.
	 */
	private static boolean isInvalidArgument(File file, String token,
			RequestListener listener) {
		String err = null;
		if (listener == null) {
			throw new IllegalArgumentException("no UpCompletionHandler");
		}
		if (file == null) {
			err = "no input data";
		} else if (token == null || token.equals("")) {
			err = "no token";
		}
		if (err != null) {
			listener.onError("Invalid Argument", null);
			return true;
		}
		return false;
	}

	/**
	 * URL-encodes as UTF-8, then turns + into %20 and restores encoded slashes so path segments
	 * survive: "a b/c" becomes a%20b/c. A literal + is already %2B and stays that way.
	 */
	private static String encodePath(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20")
					.replace("%2F", "/");
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 support, so this branch does not run in practice.
			return value;
		}
	}

	/**
	 * 删除以 encry_ 开头的临时加密文件
	 */
	public static void deleteEncryptedFile(String file) {
		File deleteFile = new File(file);
		// Deletes only existing files whose name starts with encry_, so any other path passed here
		// is left untouched.
		if (deleteFile.exists()
				&& deleteFile.getName().startsWith("encry_")) {
			deleteFile.delete();
		}
	}

	/**
	 * These static helpers let callbacks in this package use the private members of the given
	 * manager.
	 */
	public static boolean isCancelledFor(RequestManager manager, String key) {
		return manager.isCancelled(key);
	}

	public static void removeTask(RequestManager manager, String token) {
		manager.cancelTask(token);
	}

	/**
	 * Clears busy and always returns false.
	 */
	public static boolean resetBusy(RequestManager manager) {
		manager.busy = false;
		return false;
	}

	public static void uploadFor(RequestManager manager, String uploadKey,
			String uploadHost, String uploadPath, HashMap urlParams,
			Configuration config, RequestCallback provider, HashMap headers,
			FormFile[] files, int retryCount, int uploadType) throws UnsupportedEncodingException {
		manager.upload(uploadKey, uploadHost, uploadPath, urlParams, config,
				provider, headers, files, retryCount, uploadType);
	}

	public static void downloadFor(RequestManager manager,
			String downloadKey, String downloadHost,
			final String fileKey, Configuration config,
			RequestCallback listener, final String downloadDirPath,
			String localFileName, int retryCount) {
		manager.download(downloadKey, downloadHost, fileKey,
				config, listener, downloadDirPath, localFileName, retryCount);
	}

	public static String getVersion() {
		return "1.2.3";
	}
}
