/*
 * Defines an immutable Wire protobuf message with one required content string under tag 1, plus
 * unknown fields kept from decoding. Instances come from the Builder, which refuses a missing
 * content, or from the nested adapter, which decodes the binary form through that same Builder.
 * The Parcelable methods write and read that binary form as a single byte array.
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

public final class RedPackageBody extends Message<RedPackageBody, RedPackageBody.Builder> implements Parcelable {
  public static final Parcelable.Creator<RedPackageBody> CREATOR = new Parcelable.Creator<RedPackageBody>() {

    @Override
    public RedPackageBody createFromParcel(Parcel source) {
      try {
        // Decodes the bytes written by writeToParcel; the IOException is wrapped because
        // createFromParcel cannot throw checked exceptions.
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public RedPackageBody[] newArray(int size) {
      return new RedPackageBody[size];
    }
  };

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT = "";

  public static final ProtoAdapter<RedPackageBody> ADAPTER = new ProtoAdapter_RedPackageBody();

  /**
   * Required: build throws on null, so decoded instances always have content, but the public
   * constructors accept null without a check.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppTag(tag = 1, xmpp = "#VALUE")
  public final String content;

  public RedPackageBody(String content) {
    // Starts with no unknown fields, so encoding emits tag 1 only.
    this(content, ByteString.EMPTY);
  }

  public RedPackageBody(String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    // Keeps unknown fields in any message rebuilt from this builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RedPackageBody)) return false;
    RedPackageBody o = (RedPackageBody) other;
    // Unknown-field bytes count as well, so equal content alone does not make two messages equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    // The hash is cached lazily, and 0 means not yet computed, so a real hash of 0 is recomputed
    // on each call.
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
    // Swaps the leading ", " for the class prefix, e.g. "RedPackageBody{content=hi}", or
    // "RedPackageBody{}" when content is null.
    return builder.replace(0, 2, "RedPackageBody{").append('}').toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the full protobuf encoding as one byte array for CREATOR to decode.
    dest.writeByteArray(ADAPTER.encode(this));
  }

  public static final class Builder extends Message.Builder<RedPackageBody, Builder> {
    public String content;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public RedPackageBody build() {
      if (content == null) {
        // Rejects a builder or decoded input that never set tag 1.
        throw Internal.missingRequiredFields(content, "content");
      }
      return new RedPackageBody(content, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_RedPackageBody extends ProtoAdapter<RedPackageBody> {
    public ProtoAdapter_RedPackageBody() {
      super(FieldEncoding.LENGTH_DELIMITED, RedPackageBody.class);
    }

    @Override
    public RedPackageBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      while (true) {
      // -1 marks the end of the bytes bounded by beginMessage.
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last one wins.
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are kept with their raw encoding and written again after tag 1 by
            // encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
        return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, RedPackageBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(RedPackageBody value) {
      // Must match encode: a content of hi takes 1 key byte, 1 length byte and 2 data bytes, 4
      // bytes plus any unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + value.unknownFields().size();
    }

    @Override
    public RedPackageBody redact(RedPackageBody value) {
      // Only unknown fields are stripped; content is kept and checked again by build.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
