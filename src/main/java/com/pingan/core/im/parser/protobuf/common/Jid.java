/*
 * Holds an immutable identifier made of a numeric node, a Domain and a resource string, and
 * converts it to and from protobuf bytes through ADAPTER. Values are made with the constructors or
 * through Builder, and ProtoAdapter_Jid's decode fills a Builder and calls build(). Every field is
 * optional: absent ones stay null and encode skips them. Parcel support reuses the same protobuf
 * bytes, so writeToParcel and CREATOR stay in step with the adapter.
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
 * 主机地址和资源符的唯一标识
 */
public final class Jid extends Message<Jid, Jid.Builder> implements Parcelable {

	private static final long serialVersionUID = 0L;

	public static final ProtoAdapter<Jid> ADAPTER = new ProtoAdapter_Jid();

	/**
	 * These defaults are not applied by the constructors or by decode, so a missing field stays
	 * null.
	 */
	public static final Long DEFAULT_NODE = 0L;

	public static final Domain DEFAULT_DOMAIN = Domain.MAIN;

	public static final String DEFAULT_RESOURCE = "";

	/**
	 * 节点号
	 */
	@WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
	@XmppTag(tag = 1, xmpp = "JID.0#VALUE")
	public final Long node;

	/**
	 * 域
	 */
	@WireField(tag = 2, adapter = "com.pingan.core.im.parser.protobuf.common.Domain#ADAPTER")
	@XmppTag(tag = 2, xmpp = "JID.1#VALUE")
	public final Domain domain;

	/**
	 * 资源符
	 */
	@WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	@XmppTag(tag = 3, xmpp = "JID.2#VALUE")
	public final String resource;

	public Jid(Long node, Domain domain, String resource) {
		this(node, domain, resource, ByteString.EMPTY);
	}

	public Jid(Long node, Domain domain, String resource, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.node = node;
		this.domain = domain;
		this.resource = resource;
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.node = node;
		builder.domain = domain;
		builder.resource = resource;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof Jid))
			return false;
		Jid o = (Jid) other;
		// Unknown fields take part in equality, so two Jids with the same node, domain and
		// resource but different unrecognised bytes are not equal.
		return Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(node, o.node)
				&& Internal.equals(domain, o.domain)
				&& Internal.equals(resource, o.resource);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
		// a result that really is 0 gets recomputed on each call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (node != null ? node.hashCode() : 0);
			result = result * 37 + (domain != null ? domain.hashCode() : 0);
			result = result * 37 + (resource != null ? resource.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (node != null)
			builder.append(", node=").append(node);
		if (domain != null)
			builder.append(", domain=").append(domain);
		if (resource != null)
			builder.append(", resource=").append(resource);
		// Each present field is prefixed with ", ", and replacing the first two characters turns
		// that prefix into the opening; for node=5 alone ", node=5" becomes "Jid{node=5}", and
		// with no fields the empty buffer yields "Jid{}".
		return builder.replace(0, 2, "Jid{").append('}').toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(ADAPTER.encode(this));
	}

	public static final Creator<Jid> CREATOR = new Creator<Jid>() {
		@Override
		public Jid[] newArray(int size) {
			return new Jid[size];
		}

		@Override
		public Jid createFromParcel(Parcel in) {
			try {
				return ADAPTER.decode(in.createByteArray());
			} catch (IOException e) {
				// Creator cannot throw IOException, so malformed parcel bytes surface as an
				// unchecked exception.
				throw new RuntimeException(e);
			}
		}
	};

	public static final class Builder extends Message.Builder<Jid, Builder> {

		public Long node;

		public Domain domain;

		public String resource;

		/**
		 * 节点号
		 */
		public Builder node(Long node) {
			this.node = node;
			return this;
		}

		/**
		 * 域
		 */
		public Builder domain(Domain domain) {
			this.domain = domain;
			return this;
		}

		/**
		 * 资源符
		 */
		public Builder resource(String resource) {
			this.resource = resource;
			return this;
		}

		@Override
		public Jid build() {
			return new Jid(node, domain, resource, buildUnknownFields());
		}
	}

	public static final class ProtoAdapter_Jid extends ProtoAdapter<Jid> {

		public ProtoAdapter_Jid() {
			super(FieldEncoding.LENGTH_DELIMITED, Jid.class);
		}

		@Override
		public int encodedSize(Jid value) {
			// Must agree byte for byte with encode: each non-null field adds its tag plus payload,
			// e.g. node=1 costs 2 bytes and resource="ab" costs 4 (tag, length, two bytes), giving
			// 6 plus any unknown-field bytes.
			return (value.node != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.node) : 0)
					+ (value.domain != null ? Domain.ADAPTER.encodedSizeWithTag(2, value.domain) : 0)
					+ (value.resource != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.resource) : 0)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, Jid value) throws IOException {
			if (value.node != null)
				ProtoAdapter.INT64.encodeWithTag(writer, 1, value.node);
			if (value.domain != null)
				Domain.ADAPTER.encodeWithTag(writer, 2, value.domain);
			if (value.resource != null)
				ProtoAdapter.STRING.encodeWithTag(writer, 3, value.resource);
			// Unknown fields are appended after the known ones, preserving tags that decode did
			// not recognise.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public Jid decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			for (int tag; (tag = reader.nextTag()) != -1;) {
				switch (tag) {
				case 1:
					builder.node(ProtoAdapter.INT64.decode(reader));
					break;
				case 2:
					// A domain number with no matching Domain constant is kept as an unknown
					// varint under tag 2, so it is re-encoded unchanged while domain stays null.
					try {
						builder.domain(Domain.ADAPTER.decode(reader));
					} catch (ProtoAdapter.EnumConstantNotFoundException e) {
						builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
					}
					break;
				case 3:
					builder.resource(ProtoAdapter.STRING.decode(reader));
					break;
				// Any other tag is read in its own wire encoding and stored as an unknown field
				// rather than dropped.
				default:
					FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
					break;
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		/**
		 * Only unknown fields are removed; node, domain and resource are copied as they are.
		 */
		@Override
		public Jid redact(Jid value) {
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
