/*
 * A Wire protobuf message for a template body in which every field is optional: four strings, one
 * TemplateNotice, and repeated lists of TemplateNotice and TemplateUrl. The Builder gathers values
 * in mutable lists. The constructor freezes them as immutable copies, and newBuilder copies them
 * back into mutable ones. The nested adapter writes fields 1 to 7 in order, keeps unknown fields,
 * and is also the path for Parcel writing and reading.
 */
package com.pingan.core.im.parser.protobuf.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.XmppTag;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * The body of a template message (content type 19): subject, main part with ${blank.NAME}
 * placeholders, the blanks' values and colours, a notice line, link and links list, and custom
 * data, laid out as the XML body that MessagePacketAdapter reads (blank items are named "item").
 */
public final class TemplateBody extends Message<TemplateBody, TemplateBody.Builder> implements Parcelable {
	private static final long serialVersionUID = 0L;

	/**
	 * Parcel and protobuf share this adapter, so a parcel holds exactly the encoded bytes.
	 */
	public static final ProtoAdapter<TemplateBody> ADAPTER = new ProtoAdapter_TemplateBody();

	public static final Parcelable.Creator<TemplateBody> CREATOR = new Parcelable.Creator<TemplateBody>() {
		@Override
		public TemplateBody createFromParcel(Parcel in) {
			try {
				// A decode failure reaches the Parcel caller as an unchecked RuntimeException.
				return ADAPTER.decode(in.createByteArray());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public TemplateBody[] newArray(int size) {
			return new TemplateBody[size];
		}
	};

	@XmppTag(xmpp = "subject", tag = 1)
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String subject;

	@XmppTag(xmpp = "mainpart", tag = 2)
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String mainpart;

	@XmppTag(xmpp = "url", tag = 3)
	@WireField(
			tag = 3,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String url;

	@XmppTag(xmpp = "custom", tag = 4)
	@WireField(
			tag = 4,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String custom;

	/**
	 * Repeated: each entry goes out as its own tag-5 field, and decode appends entries in arrival
	 * order. The XML name pairs this field with item elements under blank.
	 */
	@XmppTag(xmpp = "blank.item", tag = 5)
	@WireField(
			tag = 5,
			adapter = "com.pingan.core.im.parser.protobuf.chat.TemplateNotice#ADAPTER",
			label = WireField.Label.REPEATED
	)
	public final List<TemplateNotice> blank;

	@XmppTag(xmpp = "notice", tag = 6)
	@WireField(
			tag = 6,
			adapter = "com.pingan.core.im.parser.protobuf.chat.TemplateNotice#ADAPTER"
	)
	public final TemplateNotice notice;

	/**
	 * Same layout as blank, for TemplateUrl entries under urllist.
	 */
	@XmppTag(xmpp = "urllist.url", tag = 7)
	@WireField(
			tag = 7,
			adapter = "com.pingan.core.im.parser.protobuf.chat.TemplateUrl#ADAPTER",
			label = WireField.Label.REPEATED
	)
	public final List<TemplateUrl> urllist;

	public TemplateBody(String subject, String mainpart, String url, String custom, List<TemplateNotice> blank, TemplateNotice notice, List<TemplateUrl> urllist) {
		this(subject, mainpart, url, custom, blank, notice, urllist, ByteString.EMPTY);
	}

	public TemplateBody(String subject, String mainpart, String url, String custom, List<TemplateNotice> blank, TemplateNotice notice, List<TemplateUrl> urllist, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.subject = subject;
		this.mainpart = mainpart;
		this.url = url;
		this.custom = custom;
		// The lists are frozen here, so later changes to the Builder's lists do not reach the
		// built message.
		this.blank = Internal.immutableCopyOf("blank", blank);
		this.notice = notice;
		this.urllist = Internal.immutableCopyOf("urllist", urllist);
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.subject = subject;
		builder.mainpart = mainpart;
		builder.url = url;
		builder.custom = custom;
		// Mutable copies, so editing the returned Builder leaves this message untouched.
		builder.blank = Internal.copyOf("blank", blank);
		builder.notice = notice;
		builder.urllist = Internal.copyOf("urllist", urllist);
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof TemplateBody)) return false;
		TemplateBody o = (TemplateBody) other;
		// Equality includes unknown fields. Two messages with the same known fields but different
		// unknown bytes are therefore not equal.
		return Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(subject, o.subject)
				&& Internal.equals(mainpart, o.mainpart)
				&& Internal.equals(url, o.url)
				&& Internal.equals(custom, o.custom)
				&& Internal.equals(blank, o.blank)
				&& Internal.equals(notice, o.notice)
				&& Internal.equals(urllist, o.urllist);
	}

	@Override
	public int hashCode() {
		// Cached in the inherited hashCode field, where 0 means not yet computed. A null list
		// contributes 1 rather than 0.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (subject != null ? subject.hashCode() : 0);
			result = result * 37 + (mainpart != null ? mainpart.hashCode() : 0);
			result = result * 37 + (url != null ? url.hashCode() : 0);
			result = result * 37 + (custom != null ? custom.hashCode() : 0);
			result = result * 37 + (blank != null ? blank.hashCode() : 1);
			result = result * 37 + (notice != null ? notice.hashCode() : 0);
			result = result * 37 + (urllist != null ? urllist.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (subject != null) builder.append(", subject=").append(subject);
		if (mainpart != null) builder.append(", mainpart=").append(mainpart);
		if (url != null) builder.append(", url=").append(url);
		if (custom != null) builder.append(", custom=").append(custom);
		if (blank != null && !blank.isEmpty()) builder.append(", blank=").append(blank);
		if (notice != null) builder.append(", notice=").append(notice);
		if (urllist != null && !urllist.isEmpty()) builder.append(", urllist=").append(urllist);
		// Empty lists are left out just like null fields: subject "S" alone gives
		// "TemplateBody{subject=S}".
		return builder.replace(0, 2, "TemplateBody{").append('}').toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes the encoded bytes as one byte array, which CREATOR reads back.
		out.writeByteArray(ADAPTER.encode(this));
	}

	public static final class Builder extends Message.Builder<TemplateBody, Builder> {
		public String subject;
		public String mainpart;
		public String url;
		public String custom;
		public List<TemplateNotice> blank;
		public TemplateNotice notice;
		public List<TemplateUrl> urllist;

		/**
		 * The lists start empty, so decode can add to them directly and an untouched Builder
		 * builds empty lists rather than null.
		 */
		public Builder() {
			blank = Internal.newMutableList();
			urllist = Internal.newMutableList();
		}

		public Builder subject(String subject) {
			this.subject = subject;
			return this;
		}

		public Builder mainpart(String mainpart) {
			this.mainpart = mainpart;
			return this;
		}

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public Builder custom(String custom) {
			this.custom = custom;
			return this;
		}

		public Builder blank(List<TemplateNotice> blank) {
			// Rejects a list with null elements. The list itself is kept as given until build
			// copies it.
			Internal.checkElementsNotNull(blank);
			this.blank = blank;
			return this;
		}

		public Builder notice(TemplateNotice notice) {
			this.notice = notice;
			return this;
		}

		/**
		 * Same check and handling as blank.
		 */
		public Builder urllist(List<TemplateUrl> urllist) {
			Internal.checkElementsNotNull(urllist);
			this.urllist = urllist;
			return this;
		}

		@Override
		public TemplateBody build() {
			// No checks are made because every field is optional; unset strings and the notice
			// stay null.
			return new TemplateBody(subject, mainpart, url, custom, blank, notice, urllist, buildUnknownFields());
		}
	}

	public static final class ProtoAdapter_TemplateBody extends ProtoAdapter<TemplateBody> {
		public ProtoAdapter_TemplateBody() {
			super(FieldEncoding.LENGTH_DELIMITED, TemplateBody.class);
		}

		@Override
		public int encodedSize(TemplateBody value) {
			// Has to add up to exactly what encode writes; an empty repeated list adds 0.
			return (value.subject != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.subject) : 0)
					+ (value.mainpart != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.mainpart) : 0)
					+ (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) : 0)
					+ (value.custom != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.custom) : 0)
					+ TemplateNotice.ADAPTER.asRepeated().encodedSizeWithTag(5, value.blank)
					+ (value.notice != null ? TemplateNotice.ADAPTER.encodedSizeWithTag(6, value.notice) : 0)
					+ TemplateUrl.ADAPTER.asRepeated().encodedSizeWithTag(7, value.urllist)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, TemplateBody value) throws IOException {
			if (value.subject != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.subject);
			if (value.mainpart != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mainpart);
			if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
			if (value.custom != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.custom);
			// Elements are written as separate tag-5 entries, in list order.
			if (value.blank != null) TemplateNotice.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.blank);
			if (value.notice != null) TemplateNotice.ADAPTER.encodeWithTag(writer, 6, value.notice);
			if (value.urllist != null) TemplateUrl.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.urllist);
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public TemplateBody decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			// beginMessage and endMessage bound this message within the stream, so reading stops
			// at its end rather than at the enclosing message's end.
			long token = reader.beginMessage();
			int tag;
			while ((tag = reader.nextTag()) != -1) {
				switch (tag) {
					// For singular fields a repeated tag overwrites the value, so the last one
					// read wins; tags 5 and 7 append instead.
					case 1: builder.subject(ProtoAdapter.STRING.decode(reader)); break;
					case 2: builder.mainpart(ProtoAdapter.STRING.decode(reader)); break;
					case 3: builder.url(ProtoAdapter.STRING.decode(reader)); break;
					case 4: builder.custom(ProtoAdapter.STRING.decode(reader)); break;
					case 5: builder.blank.add(TemplateNotice.ADAPTER.decode(reader)); break;
					case 6: builder.notice(TemplateNotice.ADAPTER.decode(reader)); break;
					case 7: builder.urllist.add(TemplateUrl.ADAPTER.decode(reader)); break;
					// Unknown tags are decoded by their wire encoding and kept for re-encoding.
					default: {
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						Object value = fieldEncoding.rawProtoAdapter().decode(reader);
						builder.addUnknownField(tag, fieldEncoding, value);
					}
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public TemplateBody redact(TemplateBody value) {
			Builder builder = value.newBuilder();
			// Nested notices and URLs are redacted by their own adapters. The string fields stay,
			// and unknown fields are dropped.
			Internal.redactElements(builder.blank, TemplateNotice.ADAPTER);
			if (builder.notice != null) builder.notice = TemplateNotice.ADAPTER.redact(builder.notice);
			Internal.redactElements(builder.urllist, TemplateUrl.ADAPTER);
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
