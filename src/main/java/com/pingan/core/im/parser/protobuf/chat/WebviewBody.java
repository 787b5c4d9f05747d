/*
 * Holds a web-page message body: a required url and a repeated list of suspension_url strings,
 * carried as a Wire protobuf message that is also Parcelable. The Builder starts with an empty
 * mutable list so that decode can append one string per tag-2 entry. build() then requires url and
 * passes the list to the constructor, which stores it through Internal.immutableCopyOf. Unknown
 * tags are kept and written back after the known fields, and parceling stores the encoded bytes as
 * one byte array that CREATOR decodes.
 */
package com.pingan.core.im.parser.protobuf.chat;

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
import java.util.List;

import okio.ByteString;

/**
 * 加载URL消息体
 */
public final class WebviewBody extends Message<WebviewBody, WebviewBody.Builder> implements Parcelable {
	private static final long serialVersionUID = 0L;

	public static final ProtoAdapter<WebviewBody> ADAPTER = new ProtoAdapter_WebviewBody();

	/**
	 * Decodes the byte array written by writeToParcel and rethrows any IOException unchecked,
	 * since createFromParcel cannot declare checked exceptions.
	 */
	public static final Parcelable.Creator<WebviewBody> CREATOR = new Parcelable.Creator<WebviewBody>() {
		@Override
		public WebviewBody createFromParcel(Parcel in) {
			try {
				return ADAPTER.decode(in.createByteArray());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public WebviewBody[] newArray(int size) {
			return new WebviewBody[size];
		}
	};

	public static final String DEFAULT_URL = "";

	/**
	 * URL地址
	 */
	@XmppTag(xmpp = "url", tag = 1)
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			label = WireField.Label.REQUIRED
	)
	public final String url;

	/**
	 * On the wire each element of this repeated field is its own tag-2 entry, kept in the order it
	 * was read.
	 */
	@XmppTag(xmpp = "suspensionurl", tag = 2)
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			label = WireField.Label.REPEATED
	)
	public final List<String> suspension_url;

	public WebviewBody(String url, List<String> suspension_url) {
		this(url, suspension_url, ByteString.EMPTY);
	}

	public WebviewBody(String url, List<String> suspension_url, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.url = url;
		this.suspension_url = Internal.immutableCopyOf("suspension_url", suspension_url);
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.url = url;
		// The builder receives the list through Internal.copyOf rather than this message's field
		// reference.
		builder.suspension_url = Internal.copyOf("suspension_url", suspension_url);
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof WebviewBody)) return false;
		WebviewBody o = (WebviewBody) other;
		return Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(url, o.url)
				&& Internal.equals(suspension_url, o.suspension_url);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (url != null ? url.hashCode() : 0);
			// A null list folds in as 1, while a null url folds in as 0. Lists that come through
			// the Builder start as an empty list, not null.
			result = result * 37 + (suspension_url != null ? suspension_url.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (url != null) builder.append(", url=").append(url);
		if (suspension_url != null) builder.append(", suspension_url=").append(suspension_url);
		return builder.replace(0, 2, "WebviewBody{").append('}').toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeByteArray(ADAPTER.encode(this));
	}

	public static final class Builder extends Message.Builder<WebviewBody, Builder> {

		public String url;

		public List<String> suspension_url;

		/**
		 * Starting with an empty mutable list lets decode call suspension_url.add directly without
		 * a null check.
		 */
		public Builder() {
			suspension_url = Internal.newMutableList();
		}

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public Builder suspension_url(List<String> suspension_url) {
			// Null elements are rejected first. The given list then replaces the builder's current
			// list instead of being appended to it.
			Internal.checkElementsNotNull(suspension_url);
			this.suspension_url = suspension_url;
			return this;
		}

		@Override
		public WebviewBody build() {
			if (url == null) {
				throw Internal.missingRequiredFields(url, "url");
			}
			return new WebviewBody(url, suspension_url, buildUnknownFields());
		}
	}

	public static final class ProtoAdapter_WebviewBody extends ProtoAdapter<WebviewBody> {
		public ProtoAdapter_WebviewBody() {
			super(FieldEncoding.LENGTH_DELIMITED, WebviewBody.class);
		}

		@Override
		public WebviewBody decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			int tag;
			while ((tag = reader.nextTag()) != -1) {
				switch (tag) {
					case 1:
						builder.url(ProtoAdapter.STRING.decode(reader));
						break;
					case 2:
						// Each tag-2 entry appends one string. For example, tags 1 "u", 2 "a" and
						// 2 "b" decode to url "u" and suspension_url [a, b]. A repeated tag 1
						// keeps only the last url.
						builder.suspension_url.add(ProtoAdapter.STRING.decode(reader));
						break;
					default:
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public void encode(ProtoWriter writer, WebviewBody value) throws IOException {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
			if (value.suspension_url != null) {
				// asRepeated writes each element as its own tag-2 entry in list order, so an empty
				// list writes nothing for tag 2.
				ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.suspension_url);
			}
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public int encodedSize(WebviewBody value) {
			// Counts each list element with its own tag, matching what encode writes, then adds
			// the raw unknown-field bytes.
			return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
					+ ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.suspension_url)
					+ value.unknownFields().size();
		}

		@Override
		public WebviewBody redact(WebviewBody value) {
			// Redaction only clears unknown fields. url and the suspension_url list are carried
			// over through newBuilder, so build() still finds url set.
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
