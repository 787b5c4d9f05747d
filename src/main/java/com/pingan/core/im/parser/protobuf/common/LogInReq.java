/*
 * Carries a login request as an immutable protobuf message: a required message id, an optional
 * login session string and an optional flag asking for the protocol version to be returned.
 * ProtoAdapter_LogInReq writes and reads it, and decode builds through Builder, whose build()
 * rejects a missing msg_id, so input without tag 1 fails to decode. Optional fields that are
 * absent stay null and are left out when encoding. Parcel transfer writes the same protobuf bytes
 * and decodes them back through ADAPTER.
 */
package com.pingan.core.im.parser.protobuf.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.XmppTag;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * 登录请求
 */
public final class LogInReq extends Message<LogInReq, LogInReq.Builder> implements Parcelable {

	private static final long serialVersionUID = 0L;

	public static final ProtoAdapter<LogInReq> ADAPTER = new ProtoAdapter_LogInReq();

	/**
	 * None of these defaults is applied on construction or decode; absent optional fields remain
	 * null, and msg_id must be supplied explicitly.
	 */
	public static final String DEFAULT_MSG_ID = "";

	public static final String DEFAULT_LOGIN_SESSION = "";

	public static final Boolean DEFAULT_VERSION_BACK = false;

	/**
	 * 报文ID
	 */
	@WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
	@XmppTag(tag = 1, xmpp = "setPacketID#METHOD")
	public final String msg_id;

	/**
	 * 登录验证Session
	 */
	@WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	@XmppTag(tag = 2, xmpp = "ls")
	public final String login_session;

	/**
	 * 是否需要反馈协议版本 true 反馈 false 不反馈
	 */
	@WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
	@XmppTag(tag = 3, xmpp = "vb")
	public final Boolean version_back;

	public LogInReq(String msg_id, String login_session, Boolean version_back) {
		this(msg_id, login_session, version_back, ByteString.EMPTY);
	}

	public LogInReq(String msg_id, String login_session, Boolean version_back, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.msg_id = msg_id;
		this.login_session = login_session;
		this.version_back = version_back;
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.msg_id = msg_id;
		builder.login_session = login_session;
		builder.version_back = version_back;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof LogInReq))
			return false;
		LogInReq o = (LogInReq) other;
		// Equality also compares unknown fields, so messages that differ only in unrecognised tags
		// are unequal.
		return Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(msg_id, o.msg_id)
				&& Internal.equals(login_session, o.login_session)
				&& Internal.equals(version_back, o.version_back);
	}

	@Override
	public int hashCode() {
		// Cached in the inherited hashCode field, where 0 marks it as unset, so a genuine hash of
		// 0 is recomputed every time.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
			result = result * 37 + (login_session != null ? login_session.hashCode() : 0);
			result = result * 37 + (version_back != null ? version_back.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (msg_id != null)
			builder.append(", msg_id=").append(msg_id);
		if (login_session != null)
			builder.append(", login_session=").append(login_session);
		if (version_back != null)
			builder.append(", version_back=").append(version_back);
		// Strips the leading ", " of the first present field; msg_id="m1" with nothing else gives
		// "LogInReq{msg_id=m1}".
		return builder.replace(0, 2, "LogInReq{").append('}').toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(ADAPTER.encode(this));
	}

	public static final Creator<LogInReq> CREATOR = new Creator<LogInReq>() {
		@Override
		public LogInReq[] newArray(int size) {
			return new LogInReq[size];
		}

		@Override
		public LogInReq createFromParcel(Parcel in) {
			// An IOException from bad parcel bytes is rethrown unchecked, since createFromParcel
			// cannot declare it.
			try {
				return ADAPTER.decode(in.createByteArray());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	};

	public static final class Builder extends Message.Builder<LogInReq, Builder> {

		public String msg_id;

		public String login_session;

		public Boolean version_back;

		/**
		 * 报文ID
		 */
		public Builder msg_id(String msg_id) {
			this.msg_id = msg_id;
			return this;
		}

		/**
		 * 登录验证Session
		 */
		public Builder login_session(String login_session) {
			this.login_session = login_session;
			return this;
		}

		/**
		 * 是否需要反馈协议版本 true 反馈 false 不反馈
		 */
		public Builder version_back(Boolean version_back) {
			this.version_back = version_back;
			return this;
		}

		/**
		 * msg_id is the only required field; building without it throws the error produced by
		 * Internal.missingRequiredFields, which is how decode rejects input lacking tag 1.
		 */
		@Override
		public LogInReq build() {
			if (msg_id == null)
				throw Internal.missingRequiredFields(msg_id, "msg_id");
			return new LogInReq(msg_id, login_session, version_back, buildUnknownFields());
		}
	}

	public static final class ProtoAdapter_LogInReq extends ProtoAdapter<LogInReq> {

		public ProtoAdapter_LogInReq() {
			super(FieldEncoding.LENGTH_DELIMITED, LogInReq.class);
		}

		@Override
		public int encodedSize(LogInReq value) {
			// Sizes must match encode exactly: msg_id always counts, e.g. "m1" is 4 bytes (tag,
			// length, two chars), and version_back=true adds 2 (tag and a one-byte bool), giving 6
			// plus the unknown-field bytes.
			return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
					+ (value.login_session != null ? ProtoAdapter.STRING
					.encodedSizeWithTag(2, value.login_session) : 0)
					+ (value.version_back != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3,
					value.version_back) : 0) + value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, LogInReq value) throws IOException {
			// msg_id is written without a null check because the field is required; the optional
			// fields follow only when non-null.
			ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
			if (value.login_session != null)
				ProtoAdapter.STRING.encodeWithTag(writer, 2, value.login_session);
			if (value.version_back != null)
				ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.version_back);
			// Unknown fields retained from decode go last, so a decode and encode round trip keeps
			// them.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public LogInReq decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			// Reads tags until -1 marks the end of this message; a repeated tag overwrites the
			// earlier value through the builder setter.
			for (int tag; (tag = reader.nextTag()) != -1;) {
				switch (tag) {
				case 1:
					builder.msg_id(ProtoAdapter.STRING.decode(reader));
					break;
				case 2:
					builder.login_session(ProtoAdapter.STRING.decode(reader));
					break;
				case 3:
					builder.version_back(ProtoAdapter.BOOL.decode(reader));
					break;
				default:
					// Unrecognised tags are read in their own wire encoding and kept as unknown
					// fields.
					FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
					break;
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public LogInReq redact(LogInReq value) {
			// Drops only the unknown fields; msg_id, login_session and version_back are kept, and
			// build() still requires msg_id.
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
