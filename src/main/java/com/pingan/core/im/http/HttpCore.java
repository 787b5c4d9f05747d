/*
 * Runs one HTTP or HTTPS exchange for an HttpRequest, which supplies the URL, method, parameters,
 * headers, timeouts and the callbacks fired around the exchange. excuteHttp builds a single-use
 * instance whose run method calls the request's pre-execute hook, then httpConnect, then the
 * optional repeat filter, then the finish and post-execute callbacks. The urlConnection field is
 * shared state: openConnection replaces it on every attempt, and setHttpProperty, handleParam,
 * connect, handleResponseHead and handleResponseData must follow in that order on the same
 * connection. Exceptions and OutOfMemoryError end as an error response from postHttpError rather
 * than as a thrown error.
 */
package com.pingan.core.im.http;

import android.util.Log;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.http.listener.HttpFilterListener;
import com.pingan.core.im.http.listener.HttpWriteParamCallback;
import com.pingan.core.im.http.util.ApplicationUtil;
import com.pingan.core.im.http.util.DesecUtil;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

import java.io.DataOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONObject;

public class HttpCore {

	private final String TAG = HttpCore.class.getSimpleName();

	/**
	 * The request being executed; the log lines use it even inside helpers that also take the
	 * request as a parameter, and both are the same object when reached through run.
	 */
	private HttpRequest mHttpRequest;

	/**
	 * Connection for the current attempt, reassigned by openConnection on each pass of the retry
	 * loop; every other helper reads it, so they only work after openConnection has run.
	 */
	private HttpURLConnection urlConnection;

	private HttpCore(HttpRequest httpRequest) {
		this.mHttpRequest = httpRequest;
	}

	/**
	 * The constructor is private and each call builds a fresh instance, so urlConnection is not
	 * shared between two requests through this entry point.
	 */
	public static HttpResponse excuteHttp(HttpRequest request) {
		return new HttpCore(request).run();
	}
	
	private void handleParam(HttpRequest request)throws Exception{
		// Only the exact string POST selects the body path; any other value, including null or
		// lowercase post, is sent as GET with its parameters already placed in the URL by
		// openConnection.
		if ("POST".equals(request.getRequestMethod())) {
			PALog.d(TAG , "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleParam  POST 正在设置参数", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
			// setDoOutput must be true before getOutputStream is requested, otherwise
			// HttpURLConnection refuses to hand out an output stream.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			Object postData = request.getParamData();
			// A POST with no parameter data sends no body and skips the closing log line.
			if(postData == null){
				return;
			}
			// Body choice by type: byte[] goes out unchanged, JSONObject and HashMap are turned
			// into text and passed through DesecUtil.compressByteArrary with the request, a
			// callback writes to the connection itself, and anything else is printed via its
			// string form. A Map that is not a HashMap falls to the last branch.
			if (postData instanceof byte[]) {
				byte[] data = (byte[]) postData;
				PALog.d(TAG,"httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()  + " handleParam  POST paramData 二进制数据的长度是："+data.length, PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
				DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
				out.write(data, 0, data.length);
				out.flush();
				out.close();
			} else if (postData instanceof JSONObject) {
				String postJson = ((JSONObject) postData).toString();
				PALog.d(TAG,"httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()  + " handleParam  POST JsonParam :"+postJson, PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
				PrintStream writer = new PrintStream(urlConnection.getOutputStream());
				writer.print(DesecUtil.compressByteArrary(postJson, request));
				writer.close();
			} else if (postData instanceof HashMap) {
				// Uses the same key=value&key=value joining as the query string, so a map holding
				// a=1 gives a=1 before compression.
				String mapData = HttpHelper.getRequestURLParam(postData);
				PALog.d(TAG,"httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()  + " handleParam  POST mapParam :"+mapData, PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
				PrintStream writer = new PrintStream(urlConnection.getOutputStream());
				writer.print(DesecUtil.compressByteArrary(mapData, request));
				writer.close();
			} else if (postData instanceof HttpWriteParamCallback){
				((HttpWriteParamCallback) postData).writeParam(urlConnection);
				PALog.d(TAG,"httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()  + " handleParam  POST paramData 自定义格式  ", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
			}else{
				// PrintStream.print writes String.valueOf of the object, encoded with the platform
				// default charset.
				PrintStream writer = new PrintStream(urlConnection.getOutputStream());
				writer.print(request.getParamData());
				writer.close();
				PALog.d(TAG,"httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()  + " handleParam  POST paramData ："+request.getParamData(), PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
			}
			PALog.d(TAG , "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleParam  POST 设置参数完毕", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
		} else {
			PALog.d(TAG , "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  本次请求是GET", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
			// No body is written for GET; the connection opens later in httpConnect.
			urlConnection.setRequestMethod("GET");
		}
	}
	
	/**
	 * Reading and parsing the body is left entirely to the request, which decides the HttpResponse
	 * and its state code.
	 */
	private HttpResponse handleResponseData(HttpRequest request)throws Exception{
		// get data
		return request.onDoingExecute(urlConnection);
	}
	
	/**
	 * Returns true or throws, never false, so the caller's check always passes when control comes
	 * back.
	 */
	private boolean handleResponseHead()throws Exception{
		int reponseCode = urlConnection.getResponseCode();
		PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleResponseHead reponseCode = " + reponseCode, PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
		// Only 200 and 206 count as success; any other code, such as 201 or 304, ends the exchange
		// with an exception.
		if (reponseCode != 200 && reponseCode != 206) {
			String responseMessage = urlConnection.getResponseMessage();
			String errorMsg = "";
			// The error body is read only for the log line; it is not passed to the caller.
			if (urlConnection.getErrorStream() != null) {
				errorMsg = Tools.inputStream2String(urlConnection.getErrorStream());
			}
			PALog.e(TAG , "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleResponseHead reponseCode = " + reponseCode + "   responseMessage:" + responseMessage + "  errorMsg:" + errorMsg, PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
			// The connection is dropped before throwing, and because httpConnect rethrows every
			// exception, a bad status code is not retried.
			urlConnection.disconnect();
			throw (new Exception("网络请求错误"));
		}
		return true;
	}
	
	/**
	 * Retries only when a response arrives whose state code is non-zero; exceptions leave the loop
	 * at once. level counts finished attempts and the loop test pre-increments it, so repeat count
	 * n gives n + 1 attempts: with n = 2 the tests compare 2 >= 1, 2 >= 2 and 2 >= 3, allowing
	 * three tries; zero or a negative count gives one.
	 */
	private HttpResponse httpConnect(HttpRequest request) throws Exception {
		int level = 0;
		HttpResponse responseData = null;
		int requestCount = request.getRepeatCount();
		do {
			try {
				openConnection(request);
				// Properties are set before handleParam because getOutputStream connects the
				// connection, after which request properties can no longer be changed.
				setHttpProperty(request);
				handleParam(request);
				PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  准备开始建立连接", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
				urlConnection.connect();
				PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  已经成功建立连接", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
				if(handleResponseHead()){
					// Cookies are stored only after a 200 or 206 response, before the body is
					// handed to the request.
					HttpCookie.saveResponseCookies(urlConnection , mHttpRequest.getClass().getSimpleName());
					responseData = handleResponseData(request);
					// State code 0 is treated as success here and in run; any other code repeats
					// the whole open, send and read cycle on a new connection.
					if(responseData.getStateCode() == 0){
						break;
					}
				}
			} catch (Exception e) {
				PALog.w(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  网络交互失败  " + e.toString(), PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
				e.printStackTrace();
				// Rethrown so run turns it into postHttpError; no further attempts are made.
				throw (e);
			}
			PALog.w(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  网络交互失败  当前尝试次数" + level + "  需要尝试次数" + requestCount, PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
		} while (requestCount >= ++level);
		// If no response object was produced, an error response with state code 1 is built from
		// the request.
		return responseData == null ? request.createErrorResponse(1, request) : responseData;
	}
	
	/**
	 * 执行重复操作过滤
	 */
	private HttpResponse httpRepeatFilter(HttpResponse responseData , HttpRequest request)throws Exception{
		// The filter listener is global, fetched from HttpConnector on each call; without one the
		// response passes through unchanged.
		boolean isForbid = false;
		HttpFilterListener httpFilterListener = HttpConnector.getHttpFilterListener();
		if(httpFilterListener != null){
			isForbid = httpFilterListener.onRepeatFilter(request , responseData);
		}
		if(!isForbid){
			return responseData;
		}else{
			// When the listener forbids the response, the full retry loop runs again once and its
			// result is returned without being filtered a second time.
			return httpConnect(request);
		}
	}
	
	private void openConnection(HttpRequest request) throws Exception{
		String url = null;
		// POST puts getPostUrlParamData in the query string and keeps getParamData for the body,
		// while GET puts getParamData itself in the query string.
		if ("POST".equals(request.getRequestMethod())) {
			url = HttpHelper.initURL(request.getUrl(), request.getPostUrlParamData() , request.getClass().getSimpleName());
			PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " POST 打开连接：", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
		}else{
			url = HttpHelper.initURL(request.getUrl(), request.getParamData() , request.getClass().getSimpleName());
			PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " GET 打开连接：", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
		}
		PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  开始请求==> " + url, PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
		// initURL returns null when the base URL has no parseable protocol, which becomes an
		// exception here so run reports an error.
		if (url == null) {
			throw (new Exception("请求url地址错误  url:"+url));
		}
		URL mUrl = new URL(url);
		// Open a connection to that URL.
		if (url.startsWith("https")) {
			// Config tags prd and uat, compared ignoring case, take the second branch with a
			// strict hostname check; every other tag installs the socket factory from HttpHelper
			// once per process and uses DO_NOT_VERIFY.
			if (!"prd".equalsIgnoreCase(PAConfig.getConfigTAG()) && !"uat".equalsIgnoreCase(PAConfig.getConfigTAG())) {
				HttpHelper.trustAllHosts();
				urlConnection = (HttpsURLConnection) mUrl.openConnection();
				((HttpsURLConnection) urlConnection).setHostnameVerifier(HttpHelper.DO_NOT_VERIFY);
			} else {
				try {
					// A new TLS context is built on every HTTPS open here; init with nulls takes
					// the platform default key managers, trust managers and random source. The
					// default socket factory is process-wide, and a failure is only printed,
					// leaving the previous default in place.
					SSLContext context = SSLContext.getInstance("TLS");
					context.init(null, null, null);
					HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
				} catch (Exception e) {
					e.printStackTrace();
				}
				urlConnection = (HttpsURLConnection) mUrl.openConnection();
				((HttpsURLConnection) urlConnection)
						.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
			}
		} else {
			urlConnection = (HttpURLConnection) mUrl.openConnection();
		}
		urlConnection.setDoInput(true);
	}

	private HttpResponse run() {
		HttpResponse responseData = null;
		try {
			// A non-null result from the pre-execute hook short-circuits the request: no
			// connection is made, postHttpBegin and onPostExecute are not called, and only
			// postHttpFinish receives that response.
			responseData = mHttpRequest.onPreExecute();
			if (responseData != null) {
				mHttpRequest.postHttpFinish(responseData);
				return responseData;
			} else {
				mHttpRequest.postHttpBegin();
				responseData = httpConnect(mHttpRequest);
				// Filtering runs after all retries, so the listener sees the final response.
				responseData = httpRepeatFilter(responseData , mHttpRequest);
				mHttpRequest.postHttpFinish(responseData);
				// onPostExecute gets true only for state code 0.
				if(responseData.getStateCode() == 0){
					mHttpRequest.onPostExecute(true);
				}else{
					mHttpRequest.onPostExecute(false);
				}
				return responseData;
			}
		} catch (Exception e) {
			e.printStackTrace();
			PALog.e(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread 连接失败 ：url ==> " + mHttpRequest.getUrl() + " Exception:" + e.toString(), PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
			// The stack trace text becomes the error payload; postHttpFinish and onPostExecute are
			// not called on this path.
			responseData = mHttpRequest.postHttpError(Log.getStackTraceString(e));
			return responseData;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			PALog.e(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " 内存溺出", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
			responseData = mHttpRequest.postHttpError(Log.getStackTraceString(e));
			return responseData;
		}
	}
	
	/**
	 * addRequestProperty appends instead of replacing, so a User-Agent from the header map is sent
	 * alongside this one rather than overwritten.
	 */
	private void setGeneralHttpProperty(){
		urlConnection.addRequestProperty("User-Agent", ApplicationUtil.getAppInfo());
		urlConnection.addRequestProperty("rymsdkversion", "20141130");
	}
	
	private void setHttpProperty(HttpRequest request)throws Exception{
		// setConnectTimeout and setReadTimeout take milliseconds and treat 0 as no timeout.
		urlConnection.setConnectTimeout((int) request.getConnectTimeout());
		urlConnection.setReadTimeout((int) request.getReadTimeout());
		Object cookieData = HttpCookie.getRequestCookies(request.getUrl() , request.getClass().getSimpleName());
		String cookie = null;
		// Without stored cookies the Cookie header is set with a null value.
		if(cookieData != null){
			cookie = cookieData.toString();
		}
		LoginSession loginSession = HttpCookie.getLoginSession();	
		// The current login session is attached to the request on every attempt, before the
		// request's own hook runs.
		request.setLoginSession(loginSession);;
		PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  " + request.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  正在设置cookie:"+cookie);
		PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  " + request.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  当前LoginSession详情:"+loginSession);
		urlConnection.setRequestProperty("Cookie" , cookie);
		urlConnection.setRequestProperty("connection" , "keep-alive");
		urlConnection.setRequestProperty("Accept-Language", "zh-CN");
		urlConnection.setRequestProperty("Charset", "UTF-8");
		
		// Runs after the fixed headers, so the hook can override them with setRequestProperty, and
		// before the header map, which in turn overrides both.
		request.onPreExecute(urlConnection);
		HashMap<String, Object> headerMap = request.getHeaderMap();
		if (headerMap != null) {
			String headerKey = null;
			String headerValue = null;
			Object headerData = null;
			Set<String> mHeaderSet = headerMap.keySet();
			Iterator<String> iterator = mHeaderSet.iterator();
			while (iterator.hasNext()) {
				headerKey = iterator.next();
				headerData = headerMap.get(headerKey);
				// byte[] header values are decoded with the platform default charset; other values
				// go through string concatenation, so a null value becomes the text null.
				if(headerData instanceof byte[]){
					headerValue = new String((byte[]) headerData);
				}else{
					headerValue = headerData + "";
				}
				urlConnection.setRequestProperty(headerKey, headerValue);
			}
		}
		
		// Added last, so these two headers are present on every attempt.
		setGeneralHttpProperty();
	}
}
