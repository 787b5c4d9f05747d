/*
 * Pairs an integer result code with a description for a live-room operation. The constants give
 * five codes, 250 to 253 and 101, with matching Chinese message strings for callers to pass
 * together to the constructor. Both values can be replaced later through the setters.
 */
package com.pingan.paimkit.module.liveroom.bean;

public class LiveRoomProcessResult {
	
	/** 参数错误 */
	public static final int PARAMETER_ERROR = 250;
	/** 网络错误 */
	public static final int NETWORK_ERROR = 101;
	/** 消息处理错误 */
	public static final int PARSE_ERROR = 251;
	/** 数据存储错误 */
	public static final int SAVEDB_ERROR = 252;
	/** 服务器错误 */
	public static final int SERVER_ERROR = 253;
	
	public static final String ERROR_MESSAGE_PARAMETER_ERROR = "参数错误";
	public static final String ERROR_MESSAGE_NETWORK_ERROR = "网络错误";
	public static final String ERROR_MESSAGE_PARSE_ERROR = "请求处理错误";
	public static final String ERROR_MESSAGE_SAVEDB_ERROR = "数据存储错误";
	public static final String ERROR_MESSAGE_SERVER_ERROR = "服务器错误";
	
	/**
	 * No check ties the code to the message; any int and any string, including null, are accepted.
	 */
	private int mResultCode;//结果值
	private String mMassage;//结果描述
	
	/**
	 * 构造方法
	 */
	public LiveRoomProcessResult(int mResultCode, String mMassage) {
		super();
		this.mResultCode = mResultCode;
		this.mMassage = mMassage;
	}
	
	
	/**
	 * 获取结果描述信息
	 * @return mMassage
	 */
	public String getmMassage() {
		return mMassage;
	}

	/**
	 * 获取结果值
	 * @return mResultCode
	 */
	public int getmResultCode() {
		return mResultCode;
	}

	/**
	 * 设置结果描述信息
	 * @param mMassage 结果描述信息
	 */
	public void setmMassage(String mMassage) {
		this.mMassage = mMassage;
	}

	/**
	 * 设置结果值
	 */
	public void setmResultCode(int mResultCode) {
		this.mResultCode = mResultCode;
	}
}
