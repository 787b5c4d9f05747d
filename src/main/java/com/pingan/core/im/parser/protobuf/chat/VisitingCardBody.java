/*
 * Holds a contact-card message body: a required owner_jid plus optional heart_id, nickname and
 * head_portrait strings, carried as a Wire protobuf message that is also Parcelable. ADAPTER maps
 * tags 1 to 4 onto those fields through a Builder and keeps any other tag as unknown fields.
 * build() accepts missing optional fields but rejects a missing owner_jid. Parceling stores the
 * whole encoded message as one byte array, and CREATOR decodes it with the same adapter.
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

public final class VisitingCardBody extends Message<VisitingCardBody, VisitingCardBody.Builder> implements Parcelable {
	private static final long serialVersionUID = 0L;

	public static final ProtoAdapter<VisitingCardBody> ADAPTER = new ProtoAdapter_VisitingCardBody();

	public static final Parcelable.Creator<VisitingCardBody> CREATOR = new Parcelable.Creator<VisitingCardBody>() {
		@Override
		public VisitingCardBody createFromParcel(Parcel in) {
			try {
				// Decodes the byte array written by writeToParcel. A checked IOException is
				// rethrown unchecked because createFromParcel cannot declare it.
				return ADAPTER.decode(in.createByteArray());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public VisitingCardBody[] newArray(int size) {
			return new VisitingCardBody[size];
		}
	};

	public static final String DEFAULT_OWNER_JID = "";

	public static final String DEFAULT_HEART_ID = "";

	public static final String DEFAULT_NICKNAME = "";

	public static final String DEFAULT_HEAD_PORTRAIT = "";

	/**
	 * 名片信息用户
	 */
	@XmppTag(xmpp = "jid", tag = 1)
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			label = WireField.Label.REQUIRED
	)
	public final String owner_jid;

	/**
	 * 名片--心id
	 */
	@XmppTag(xmpp = "hid", tag = 2)
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String heart_id;

	/**
	 * 名片--名称
	 */
	@XmppTag(xmpp = "nickname", tag = 3)
	@WireField(
			tag = 3,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String nickname;

	/**
	 * 名片--头像
	 */
	@XmppTag(xmpp = "album", tag = 4)
	@WireField(
			tag = 4,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String head_portrait;

	/**
	 * The constructors assign fields without checking them. Only Builder.build() enforces that
	 * owner_jid is non-null.
	 */
	public VisitingCardBody(String owner_jid, String heart_id, String nickname, String head_portrait) {
		this(owner_jid, heart_id, nickname, head_portrait, ByteString.EMPTY);
	}

	public VisitingCardBody(String owner_jid, String heart_id, String nickname, String head_portrait, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.owner_jid = owner_jid;
		this.heart_id = heart_id;
		this.nickname = nickname;
		this.head_portrait = head_portrait;
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.owner_jid = owner_jid;
		builder.heart_id = heart_id;
		builder.nickname = nickname;
		builder.head_portrait = head_portrait;
		// Carrying unknown fields over means edits made through the builder keep tags this class
		// does not map.
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof VisitingCardBody)) return false;
		VisitingCardBody o = (VisitingCardBody) other;
		// Two cards are equal only when all four strings and the unknown-field bytes match.
		return Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(owner_jid, o.owner_jid)
				&& Internal.equals(heart_id, o.heart_id)
				&& Internal.equals(nickname, o.nickname)
				&& Internal.equals(head_portrait, o.head_portrait);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// Each field folds in with factor 37 and a null field counts as 0. For example, a card
			// with only owner_jid set hashes to (u*37 + h)*37*37*37, where u is the unknown-fields
			// hash and h is owner_jid's hash.
			result = result * 37 + (owner_jid != null ? owner_jid.hashCode() : 0);
			result = result * 37 + (heart_id != null ? heart_id.hashCode() : 0);
			result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
			result = result * 37 + (head_portrait != null ? head_portrait.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Only non-null fields are printed. For example, owner_jid "a" and nickname "n" give ",
		// owner_jid=a, nickname=n", which becomes "VisitingCardBody{owner_jid=a, nickname=n}".
		if (owner_jid != null) builder.append(", owner_jid=").append(owner_jid);
		if (heart_id != null) builder.append(", heart_id=").append(heart_id);
		if (nickname != null) builder.append(", nickname=").append(nickname);
		if (head_portrait != null) builder.append(", head_portrait=").append(head_portrait);
		return builder.replace(0, 2, "VisitingCardBody{").append('}').toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeByteArray(ADAPTER.encode(this));
	}

	public static final class Builder extends Message.Builder<VisitingCardBody, Builder> {

		public String owner_jid;

		public String heart_id;

		public String nickname;

		public String head_portrait;

		public Builder owner_jid(String owner_jid) {
			this.owner_jid = owner_jid;
			return this;
		}

		public Builder heart_id(String heart_id) {
			this.heart_id = heart_id;
			return this;
		}

		public Builder nickname(String nickname) {
			this.nickname = nickname;
			return this;
		}

		public Builder head_portrait(String head_portrait) {
			this.head_portrait = head_portrait;
			return this;
		}

		@Override
		public VisitingCardBody build() {
			// owner_jid is the only field checked. The three optional fields may stay null, and
			// encode, encodedSize and toString then leave them out.
			if (owner_jid == null) {
				throw Internal.missingRequiredFields(owner_jid, "owner_jid");
			}
			return new VisitingCardBody(owner_jid, heart_id, nickname, head_portrait, buildUnknownFields());
		}
	}

	public static final class ProtoAdapter_VisitingCardBody extends ProtoAdapter<VisitingCardBody> {
		public ProtoAdapter_VisitingCardBody() {
			super(FieldEncoding.LENGTH_DELIMITED, VisitingCardBody.class);
		}

		@Override
		public VisitingCardBody decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			int tag;
			// Each case calls a plain setter, so if a tag appears more than once the last
			// occurrence wins.
			while ((tag = reader.nextTag()) != -1) {
				switch (tag) {
					case 1:
						builder.owner_jid(ProtoAdapter.STRING.decode(reader));
						break;
					case 2:
						builder.heart_id(ProtoAdapter.STRING.decode(reader));
						break;
					case 3:
						builder.nickname(ProtoAdapter.STRING.decode(reader));
						break;
					case 4:
						builder.head_portrait(ProtoAdapter.STRING.decode(reader));
						break;
					default:
						// Tags outside 1 to 4 are read with the raw adapter for their wire
						// encoding and kept on the builder, so re-encoding writes them back after
						// the known fields.
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public void encode(ProtoWriter writer, VisitingCardBody value) throws IOException {
			// owner_jid is always written as tag 1, while tags 2 to 4 are written only when
			// non-null. encodedSize below follows the same rules and must be changed together with
			// this method.
			ProtoAdapter.STRING.encodeWithTag(writer, 1, value.owner_jid);
			if (value.heart_id != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 2, value.heart_id);
			}
			if (value.nickname != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
			}
			if (value.head_portrait != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 4, value.head_portrait);
			}
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public int encodedSize(VisitingCardBody value) {
			// Sums exactly what encode writes: each present field with its tag, plus the raw
			// unknown-field bytes.
			return ProtoAdapter.STRING.encodedSizeWithTag(1, value.owner_jid)
					+ (value.heart_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.heart_id) : 0)
					+ (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
					+ (value.head_portrait != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.head_portrait) : 0)
					+ value.unknownFields().size();
		}

		@Override
		public VisitingCardBody redact(VisitingCardBody value) {
			// Redaction only clears unknown fields and keeps all four strings, so build() still
			// sees the copied owner_jid.
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
