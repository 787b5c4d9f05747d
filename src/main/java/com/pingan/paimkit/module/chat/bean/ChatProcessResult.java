/*
 * Pairs a numeric result code with a message for chat operations. The constants give the code
 * values and matching default texts: 101 for network errors, and 250 to 253 for parameter, parse,
 * storage and server errors.
 */
package com.pingan.paimkit.module.chat.bean;

public class ChatProcessResult {
	
	public static final int NETWORK_ERROR=101;//网络错误
	
	
	public static final int PARAMETER_ERROR=250;//参数错误
	public static final int PARSE_ERROR=251;//解析错误
	public static final int SAVEDB_ERROR=252;//存储错误
	public static final int SERVER_ERROR=253;//服务器错误
	
	public static final String ERROR_MESSAGE_NETWORK_ERROR="网络错误";
	public static final String ERROR_MESSAGE_PARAMETER_ERROR="参数错误";
	public static final String ERROR_MESSAGE_PARSE_ERROR="请求处理错误";
	public static final String ERROR_MESSAGE_SAVEDB_ERROR="数据存储错误";
	public static final String ERROR_MESSAGE_SERVER_ERROR="服务器错误";
	
	/**
	 * Both values are set at construction and can be changed later through the setters.
	 */
	public ChatProcessResult(int resultCode,String message){
		this.mResultCode=resultCode;
		this.mMassage=message;
		
	}
	
	private int mResultCode;
	private String mMassage;
	public int getmResultCode() {
		return mResultCode;
	}
	public void setmResultCode(int mResultCode) {
		this.mResultCode = mResultCode;
	}
	public String getmMassage() {
		return mMassage;
	}
	public void setmMassage(String mMassage) {
		this.mMassage = mMassage;
	}

}
