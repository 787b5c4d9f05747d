/*
 * Holds one required string, content, as a Wire protobuf message that can also travel in an
 * Android Parcel. The nested adapter encodes and decodes it as field 1 and keeps unknown fields.
 * The Builder enforces that content is set. The Parcelable methods reuse the adapter, so a parcel
 * holds exactly the protobuf bytes.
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
 * The body of a forwarded link message: its text as the packet body.
 */
public final class RetransmitUrlBody extends Message<RetransmitUrlBody, RetransmitUrlBody.Builder> implements Parcelable {
  public static final ProtoAdapter<RetransmitUrlBody> ADAPTER = new ProtoAdapter_RetransmitUrlBody();

  /**
   * Reads back what writeToParcel wrote. A decode failure, such as bytes without field 1, surfaces
   * as an unchecked RuntimeException.
   */
  public static final Parcelable.Creator<RetransmitUrlBody> CREATOR = new Parcelable.Creator<RetransmitUrlBody>() {
    @Override
    public RetransmitUrlBody createFromParcel(Parcel in) {
      try {
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public RetransmitUrlBody[] newArray(int size) {
      return new RetransmitUrlBody[size];
    }
  };

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT = "";

  /**
   * Paired with an XML name (#VALUE) as well as protobuf tag 1. It is required, so build and
   * decode fail without it.
   */
  @XmppTag(xmpp = "#VALUE", tag = 1)
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String content;

  public RetransmitUrlBody(String content) {
    this(content, ByteString.EMPTY);
  }

  /**
   * Unknown fields are kept so that re-encoding passes fields outside this schema through
   * unchanged.
   */
  public RetransmitUrlBody(String content, ByteString unknownFields) {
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
    if (!(other instanceof RetransmitUrlBody)) return false;
    RetransmitUrlBody o = (RetransmitUrlBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose hash really is 0 is recomputed on each call.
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
    // The leading ", " of the first entry is replaced by the class name: content "hi" gives
    // "RetransmitUrlBody{content=hi}". With no entries, replace on the empty builder yields
    // "RetransmitUrlBody{}".
    return builder.replace(0, 2, "RetransmitUrlBody{").append('}').toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByteArray(ADAPTER.encode(this));
  }

  public static final class ProtoAdapter_RetransmitUrlBody extends ProtoAdapter<RetransmitUrlBody> {
    public ProtoAdapter_RetransmitUrlBody() {
      super(FieldEncoding.LENGTH_DELIMITED, RetransmitUrlBody.class);
    }

    @Override
    public int encodedSize(RetransmitUrlBody value) {
      // Must equal what encode writes: the tagged string plus the raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RetransmitUrlBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RetransmitUrlBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      final long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            builder.content(ProtoAdapter.STRING.decode(reader));
            break;

          // Unrecognized tags are read with their own wire encoding and stored, not skipped, so
          // they survive a round trip.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails when no tag 1 arrived, because the Builder requires content.
      return builder.build();
    }

    @Override
    public RetransmitUrlBody redact(RetransmitUrlBody value) {
      // Redaction only drops unknown fields; content is kept as is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<RetransmitUrlBody, Builder> {
    public String content;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public RetransmitUrlBody build() {
      if (content == null) {
        throw Internal.missingRequiredFields(content, "content");
      }
      return new RetransmitUrlBody(content, buildUnknownFields());
    }
  }
}
