/*
 * Records one connection attempt as an error code, a message, a type and three pairs of wall-clock
 * timestamps: socket creation, login session and access-token login. Each no-argument setter
 * stamps the current time into one field, and the matching *Time getter returns end minus begin.
 * Instances cross process boundaries as a Parcel, with writeToParcel and readFromParcel using one
 * fixed field order, or by Java serialization.
 */
package com.pingan.core.im.packets.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IMConnectState implements Parcelable, Serializable {
	private static final long serialVersionUID = 6530202714373074534L;
	private int type;
	private int code; // 错误码，默认为0，
	private long createSocketTimeStampBegin; // 创建tcp时间戳，开始
	private long createSocketTimeStampEnd; // 创建tcp时间戳，结束
	private long loginSessionBegin; // 登录时间戳，开始
	private long loginSessionEnd; // 登录时间戳，结束
	private long loginAccesstokenBegin; // 登入时间戳
	private long loginAccesstokenEnd; // 登入时间戳
	private String msg; // 错误信息
	
	/**
	 * Zeroes every counter and leaves msg null; the Parcel constructor skips these defaults and
	 * takes every value from the stream instead.
	 */
	public IMConnectState() {
		type = 0;
		code = 0;
		createSocketTimeStampBegin = 0;
		createSocketTimeStampEnd = 0;
		loginSessionBegin = 0;
		loginSessionEnd = 0;
		loginAccesstokenBegin = 0;
		loginAccesstokenEnd = 0;
	}

	public int getCode() {
		return code;
	}

	public long getCreateSocketTime() {
		// A negative span is clamped to 0, for example when the end stamp is still unset: begin
		// 1000 and end 0 give -1000, which returns 0, while begin 1000 and end 1450 give 450.
		long diff = createSocketTimeStampEnd - createSocketTimeStampBegin;
		if (diff < 0) {
			return 0;
		}
		return diff;
	}

	public long getCreateSocketTimeStampBegin() {
		return createSocketTimeStampBegin;
	}

	public long getCreateSocketTimeStampEnd() {
		return createSocketTimeStampEnd;
	}

	public long getLoginAccesstokenBegin() {
		return loginAccesstokenBegin;
	}

	public long getLoginAccesstokenEnd() {
		return loginAccesstokenEnd;
	}

	public long getLoginAccesstokenTime() {
		// Same clamp as the socket span, so 0 means either no elapsed time or an incomplete
		// begin/end pair.
		long diff = loginAccesstokenEnd - loginAccesstokenBegin;
		if (diff < 0) {
			return 0;
		}
		return diff;
	}

	public long getLoginSessionBegin() {
		return loginSessionBegin;
	}

	public long getLoginSessionEnd() {
		return loginSessionEnd;
	}

	public long getLoginSessionTime() {
		// Same clamp as the other spans, so a session whose end was never stamped reports 0.
		long diff = loginSessionEnd - loginSessionBegin;
		if (diff < 0) {
			return 0;
		}
		return diff;
	}

	public String getMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}

	/**
	 * Must read in exactly the order writeToParcel writes: two ints, then six longs, then one
	 * string. Reordering either side shifts every later field.
	 */
	public void readFromParcel(Parcel source) {
		this.type = source.readInt();
		this.code = source.readInt();
		this.createSocketTimeStampBegin = source.readLong();
		this.createSocketTimeStampEnd = source.readLong();
		this.loginSessionBegin = source.readLong();
		this.loginSessionEnd = source.readLong();
		this.loginAccesstokenBegin = source.readLong();
		this.loginAccesstokenEnd = source.readLong();
		this.msg = source.readString();
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Each stamp is System.currentTimeMillis() at call time, so Begin must be called before End
	 * for a positive span. A repeated call overwrites the earlier stamp.
	 */
	public void setCreateSocketTimeStampBegin() {
		this.createSocketTimeStampBegin = System.currentTimeMillis();
	}

	public void setCreateSocketTimeStampEnd() {
		this.createSocketTimeStampEnd = System.currentTimeMillis();
	}

	public void setLoginAccesstokenBegin() {
		this.loginAccesstokenBegin = System.currentTimeMillis();
	}

	public void setLoginAccesstokenEnd() {
		this.loginAccesstokenEnd = System.currentTimeMillis();
	}

	public void setLoginSessionBegin() {
		this.loginSessionBegin = System.currentTimeMillis();
	}

	public void setLoginSessionEnd() {
		this.loginSessionEnd = System.currentTimeMillis();
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "IMConnectState [type=" + type + ", code=" + code
				+ ", createSocketTimeStampBegin=" + createSocketTimeStampBegin
				+ ", createSocketTimeStampEnd=" + createSocketTimeStampEnd
				+ ", loginSessionBegin=" + loginSessionBegin
				+ ", loginSessionEnd=" + loginSessionEnd
				+ ", loginAccesstokenBegin=" + loginAccesstokenBegin
				+ ", loginAccesstokenEnd=" + loginAccesstokenEnd + "]";
	}

	/**
	 * Field order here is the wire format that readFromParcel mirrors.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		dest.writeInt(code);
		dest.writeLong(createSocketTimeStampBegin);
		dest.writeLong(createSocketTimeStampEnd);
		dest.writeLong(loginSessionBegin);
		dest.writeLong(loginSessionEnd);
		dest.writeLong(loginAccesstokenBegin);
		dest.writeLong(loginAccesstokenEnd);
		dest.writeString(msg);
	}
	
	/**
	 * Android uses this to rebuild instances; createFromParcel delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<IMConnectState> CREATOR = new Parcelable.Creator<IMConnectState>() {

		public IMConnectState createFromParcel(Parcel source) {
			return new IMConnectState(source);
		}

		public IMConnectState[] newArray(int size) {
			return new IMConnectState[size];
		}
	};
	
	public IMConnectState(Parcel source) {
		readFromParcel(source);
	}

	public int describeContents() {
		return 0;
	}
}
