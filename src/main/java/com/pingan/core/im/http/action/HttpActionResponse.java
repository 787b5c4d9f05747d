/*
 * HttpActionResponse carries an HttpActionRequest outcome: a state code passed to HttpResponse,
 * plus either the converted body for success or an optional error message. State 0 is the only
 * code toString treats as success.
 */
package com.pingan.core.im.http.action;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

/**
 * 接口返回的json数据
 */
public class HttpActionResponse extends  HttpResponse {

	private Object mResponseData;
	private String mErrorMsg;

	public HttpActionResponse(int stateCode, HttpRequest request) {
		super(stateCode, request);
	}

	public HttpActionResponse(int stateCode, String errorMsg,HttpRequest request) {
		super(stateCode, request);
		mErrorMsg = errorMsg;
	}

	public HttpActionResponse(int stateCode, HttpRequest request,Object responseData) {
		super(stateCode, request);
		// responseData may be a JSONObject, PAHashMap, String or byte array, depending on the
		// request's result type.
		mResponseData = responseData;
	}

	@Override
	public HttpResponse createSameResponse(HttpRequest request) {
		return null;
	}

	public Object getResponseData() {
		return mResponseData;
	}
	public void setErrorMsg(String errorMsg) {
		mErrorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	@Override
	public String toString() {
		// Only state 0 shows the data; any other code prints the failure text without the message.
		if(getStateCode() == 0) {
			return "接口请求成功     " + "接口返回数据为:"+mResponseData;
		}
		return "接口请求失败";
	}
}
