/*
 * Holds one required text string as a Wire protobuf message that can also be passed between
 * Android components as a Parcelable. ADAPTER converts between instances and protobuf bytes. Its
 * decode collects tags into a Builder, and build() insists the string is present. Its encode
 * writes tag 1 and then any unknown fields kept from an earlier decode. The Parcelable methods
 * reuse those same bytes, so writeToParcel and CREATOR round-trip through ADAPTER rather than
 * writing fields one by one.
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
import com.squareup.wire.internal.Internal;

import com.squareup.wire.XmppTag;

import java.io.IOException;

import okio.ByteString;

public final class HyperTextBody extends Message<HyperTextBody, HyperTextBody.Builder> implements Parcelable {
  public static final String DEFAULT_CONTENT = "";

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<HyperTextBody> ADAPTER = new ProtoAdapter_HyperTextBody();

  /**
   * Android finds this field by the name CREATOR. It reads back the single byte array written by
   * writeToParcel and decodes it. Any IOException, such as truncated bytes or a missing tag 1, is
   * rethrown as an unchecked RuntimeException because createFromParcel cannot throw checked
   * exceptions.
   */
  public static final Parcelable.Creator<HyperTextBody> CREATOR = new Parcelable.Creator<HyperTextBody>() {
	  @Override
	  public HyperTextBody createFromParcel(Parcel source) {
		  byte[] data = source.createByteArray();
		  try {
			  return ADAPTER.decode(data);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	  }
	  @Override
	  public HyperTextBody[] newArray(int size) {
		  return new HyperTextBody[size];
	  }
  };

  @XmppTag(
      tag = 1,
      xmpp = "#VALUE"
  )
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String content;

  public HyperTextBody(String content) {
    this(content, ByteString.EMPTY);
  }

  /**
   * unknownFields holds tags this class does not model, so bytes from a wider schema survive a
   * decode and re-encode. This constructor does not reject a null content; only Builder.build
   * does.
   */
  public HyperTextBody(String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HyperTextBody)) return false;
    HyperTextBody o = (HyperTextBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means not yet computed. For
    // content "a" the result is unknownFields().hashCode() * 37 + 97. A result that happens to be
    // 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps that first
    // separator for the class prefix. For example, content "hi" gives ", content=hi", which
    // becomes "HyperTextBody{content=hi}". With content null the builder is empty, replace clamps
    // its end to 0, and the result is "HyperTextBody{}".
    return builder.replace(0, 2, "HyperTextBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HyperTextBody, Builder> {
    public String content;

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public HyperTextBody build() {
      // Decoded bytes that lack tag 1 also end here, so decoding fails instead of yielding a
      // message without content.
      if (content == null) {
        throw Internal.missingRequiredFields(content, "content");
      }
      return new HyperTextBody(content, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_HyperTextBody extends ProtoAdapter<HyperTextBody> {
    public ProtoAdapter_HyperTextBody() {
      super(FieldEncoding.LENGTH_DELIMITED, HyperTextBody.class);
    }

    @Override
    public int encodedSize(HyperTextBody value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HyperTextBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HyperTextBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes between beginMessage and endMessage are used up. A
      // repeated tag 1 calls the setter again, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag is read with the raw adapter for its wire encoding and stored on
            // the builder, so a later encode writes it back unchanged.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public HyperTextBody redact(HyperTextBody value) {
      Builder builder = value.newBuilder();
      // Redaction here only drops unknown fields; content is kept as it is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
      // The whole message goes into the parcel as one length-prefixed byte array, which
      // createFromParcel reads back with createByteArray.
      byte[] data = ADAPTER.encode(this);
      dest.writeByteArray(data);
  }
}
