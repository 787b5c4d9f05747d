/*
 * Carries a video message body holding one required string, key, as a Wire protobuf message that
 * can also be passed between Android components as a Parcelable. ADAPTER decodes tag 1 into a
 * Builder and keeps any other tag as unknown fields, and build() rejects a message whose key never
 * arrived. Parceling reuses the same adapter. writeToParcel stores the encoded bytes as one byte
 * array and CREATOR decodes that array back, so the two must stay in step.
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

import okio.ByteString;

/**
 * 视频消息消息体
 */
public final class VideoBody extends Message<VideoBody, VideoBody.Builder> implements Parcelable {
	private static final long serialVersionUID = 0L;

	public static final ProtoAdapter<VideoBody> ADAPTER = new ProtoAdapter_VideoBody();

	/**
	 * Reads back the single byte array that writeToParcel wrote. A decode IOException is wrapped
	 * in an unchecked RuntimeException because createFromParcel cannot throw checked exceptions.
	 */
	public static final Parcelable.Creator<VideoBody> CREATOR = new Parcelable.Creator<VideoBody>() {
		@Override
		public VideoBody createFromParcel(Parcel in) {
			try {
				return ADAPTER.decode(in.createByteArray());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public VideoBody[] newArray(int size) {
			return new VideoBody[size];
		}
	};

	public static final String DEFAULT_KEY = "";

	/**
	 * 视频 key
	 */
	@XmppTag(xmpp = "#VALUE", tag = 1)
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			label = WireField.Label.REQUIRED
	)
	public final String key;

	public VideoBody(String key) {
		this(key, ByteString.EMPTY);
	}

	public VideoBody(String key, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.key = key;
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.key = key;
		// Unknown fields are copied too, so a message rebuilt from this builder still re-encodes
		// tags this class does not map.
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof VideoBody)) return false;
		VideoBody o = (VideoBody) other;
		return Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(key, o.key);
	}

	@Override
	public int hashCode() {
		// hashCode is the inherited cache field, and 0 means not yet computed, so a hash that
		// really is 0 is recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (key != null ? key.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (key != null) builder.append(", key=").append(key);
		// Each present field is appended with a leading ", " and the first two characters are then
		// swapped for the prefix. For example, key "abc" gives ", key=abc" and then
		// "VideoBody{key=abc}". With key null the builder is empty and the result is
		// "VideoBody{}".
		return builder.replace(0, 2, "VideoBody{").append('}').toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeByteArray(ADAPTER.encode(this));
	}

	public static final class Builder extends Message.Builder<VideoBody, Builder> {

		public String key;

		public Builder key(String key) {
			this.key = key;
			return this;
		}

		@Override
		public VideoBody build() {
			// key is the only required field, so a decode that never saw tag 1 fails here instead
			// of producing a VideoBody with a null key.
			if (key == null) {
				throw Internal.missingRequiredFields(key, "key");
			}
			return new VideoBody(key, buildUnknownFields());
		}
	}

	public static final class ProtoAdapter_VideoBody extends ProtoAdapter<VideoBody> {
		public ProtoAdapter_VideoBody() {
			super(FieldEncoding.LENGTH_DELIMITED, VideoBody.class);
		}

		@Override
		public VideoBody decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			int tag;
			// nextTag returns -1 once this message's bytes are used up. beginMessage and
			// endMessage bracket the loop so the reader knows where this message stops.
			while ((tag = reader.nextTag()) != -1) {
				switch (tag) {
					case 1:
						builder.key(ProtoAdapter.STRING.decode(reader));
						break;
					default:
						// Tags other than 1 are read with the raw adapter for their wire encoding
						// and kept on the builder, so they survive a decode and encode round trip.
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public void encode(ProtoWriter writer, VideoBody value) throws IOException {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
			// Unknown fields are written after the known field, so encodedSize must add their byte
			// count as well.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public int encodedSize(VideoBody value) {
			return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
					+ value.unknownFields().size();
		}

		@Override
		public VideoBody redact(VideoBody value) {
			// Redaction here only drops unknown fields and leaves key as it is.
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
