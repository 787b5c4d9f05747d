/*
 * HttpActionRequest builds a non-download request: the URL and method go to HttpRequest, and each
 * request uses fixed timeouts, type and level values. Callers store one payload with setParamData,
 * plus a transfer type and key, and getters expose them. onDoingExecute reads the whole body and,
 * using mResultType, wraps it in an HttpActionResponse with state 0 as a String, a byte array, a
 * JSONObject, an XML map or the raw text. Failures become HttpActionResponse objects with the
 * given state code.
 */
package com.pingan.core.im.http.action;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.datahandle.PADataHandler;
import com.pingan.core.im.http.util.DesecUtil;
import com.pingan.core.im.http.util.PAHashMap;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 除了下载以外的所有接口请求访问
 *
 */
public class HttpActionRequest extends HttpRequest {

	private final String TAG = "HttpActionRequest";

	/**
	 * Holds only the payload from the latest setParamData call, so a JSON, map or byte payload
	 * replaces any earlier one.
	 */
	private Object mParamData;

	/**返回的数据类型  后面如果需求加多几种直接加常量定义 但是请标记好注释**/
	private int mResultType = RESULT_TYLE_NORMAL;

	/**返回字符串类型**/
	public final static int RESULT_TYLE_STRING = 100;

	/**根据服务器返回的 json数据 和xml数据自动转换**/
	public final static int RESULT_TYLE_NORMAL = 200;

	/**返回的 时数据段**/
	public final static int RESULT_TYLE_BYTES = 300;


	/** 数据传输的类型   主要针对于 post 或者 get的类型  这里是对数据进行一定的加密和压缩**/
	private int mDataTransfersType = DATA_TRANSFERS_TYPE_NORMAL;

	/** 普通的传输**/
	public final static int DATA_TRANSFERS_TYPE_NORMAL = 100;

	/**有密钥的地址**/
	public final static int DATA_TRANSFERS_TYPE_V1 = 200;

	/**无密钥的地址 只需要单个参数**/
	public final static int DATA_TRANSFERS_TYPE_V2= 300;

	/**密钥**/
	private String mSecretKey = null;


	/**
	 * 这里提供两个初始化的参数   初始化指定地址   指定请求方式
	 * @param url 地址
	 * @param requestMethod 请求方式
	 */
	public HttpActionRequest(String url,String requestMethod) {
		super(url, requestMethod);
	}



	@Override
	public boolean isComplete() {
		// An empty URL makes the request incomplete, and this is logged; any other URL passes.
		if(Tools.isEmpty(getUrl())){
			PALog.e(TAG, "httpFrame 访问的地址不能为空");
			return false;
		}
		return true;
	}


	@Override
	public int getRequestType() {
		return 1;
	}


	@Override
	public long getConnectTimeout() {
		// Both timeouts are fixed at 40000 for every instance, and there is no setter, so changing
		// them needs an override.
		return 40000L;
	}


	@Override
	public long getReadTimeout() {
		return 40000L;
	}


	@Override
	public int getFirstLevel() {
		return 2;
	}


	@Override
	public void onPreExecute(HttpURLConnection conn) throws Exception {}


	@Override
	public void onPostExecute(boolean isSuccess) {}


	@Override
	public HttpResponse onPreExecute() throws Exception {
		// This returns no early response; HttpBitmapRequest uses the same hook to return a cached
		// image instead.
		return null;
	}



	@Override
	public HttpResponse onDoingExecute(HttpURLConnection conn) throws Exception {
		// The whole body is read into memory before any conversion, whatever result type is
		// chosen.
		byte[] bytes = DesecUtil.uncompressByteArrary(conn.getInputStream(), conn,this);
		if(mResultType == RESULT_TYLE_STRING) {
			// 按字符串返回
			String resultString = new String(bytes);
			return new HttpActionResponse(0, this, resultString);
		}else if(mResultType == RESULT_TYLE_BYTES) { //返回的二进制的数据
			return new HttpActionResponse(0, this, bytes);
		}else {
			// RESULT_TYLE_NORMAL and any unknown type value land here. For example, {"a":1}
			// becomes a JSONObject, <a>1</a> fails JSON and goes to PADataHandler, and plain "ok"
			// ends up as a String.
			String resultString = new String(bytes);
			try {
				// 再看是否是json格式的
				JSONObject object = new JSONObject(resultString);
				return new HttpActionResponse(0, this, object);
			} catch (Exception e) {
				PALog.w(TAG, "httpFrame  "+getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+"  服务器返回的不是json数据", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(this));
				e.printStackTrace();
				// 如果不是json格式 那么可能是xml  需要转换
				// 再看是否是xml格式的
				try {
					PADataHandler xmlHandle = new PADataHandler();
					xmlHandle.parseData(resultString.getBytes());
					PAHashMap<String, Object> objectMap = xmlHandle.getObjectMap();
					// If the XML handler gives a null map, control falls through to the raw-string
					// response below.
					if(objectMap != null) {
						return new HttpActionResponse(0, this, objectMap);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
					PALog.w(TAG, "httpFrame  "+getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+"  服务器返回的不是XML数据", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(this));
				}
				// Even when the body is neither JSON nor XML, the response still has state 0 and
				// holds the text.
				return new HttpActionResponse(0, this,resultString);
			}
		}
	}


	@Override
	public HttpResponse createErrorResponse(int stateCode, HttpRequest request) {
		return new HttpActionResponse(stateCode, request);
	}


	@Override
	public HttpResponse createErrorResponse(int stateCode, String msg, HttpRequest request) {
		return new HttpActionResponse(stateCode, msg, request);
	}



	/**
	 * @param type 代表是对传入的数据 进行加密传输    加密后还可以压缩
	 * @param privText   type 为加密的时候 用调用以下的密钥 不是加密的时候可以传入null
	 */
	public void setDataTransfersType(int type,String  privText) {
		// The key is stored as given, even with DATA_TRANSFERS_TYPE_NORMAL, where null may be
		// passed.
		mDataTransfersType = type;
		mSecretKey = privText;
	}

	public void setParamData(JSONObject jsonObject) {
		mParamData = jsonObject;
	}

	public void setParamData(HashMap<String, String>  data) {
		mParamData = data;
	}

	public void setParamData(final byte[] data) {
		mParamData = data;
	}

	@Override
	public Object getParamData() {
		return mParamData;
	}

	public void setResultType(int resultType) {
		mResultType = resultType;
	}

	public int getResultType() {
		return mResultType;
	}

	public int getDataTransfersType() {
		return mDataTransfersType;
	}

	public String getSecretKey() {
		return mSecretKey;
	}



}
