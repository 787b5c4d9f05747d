/*
 * Wraps a single required string key for an animated-image extension as an immutable protobuf
 * message, with a Builder and ProtoAdapter_DynamicImageBody. Decoding collects tag 1 and any
 * unknown tags into the Builder. The Builder's build rejects a missing key, so bytes without tag 1
 * fail to decode. Encoding writes the key unconditionally, followed by the preserved unknown
 * bytes, and the Parcelable methods carry that same encoding as one byte array.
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
 * 动图扩展
 */

public final class DynamicImageBody extends Message<DynamicImageBody, DynamicImageBody.Builder> implements Parcelable {
  public static final ProtoAdapter<DynamicImageBody> ADAPTER = new ProtoAdapter_DynamicImageBody();

  public static final Parcelable.Creator<DynamicImageBody> CREATOR = new Parcelable.Creator<DynamicImageBody>() {
    @Override
    public DynamicImageBody createFromParcel(Parcel in) {
      try {
        // A parcel lacking tag 1 fails inside Builder.build and that exception propagates as
        // thrown; only IOException is wrapped here.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public DynamicImageBody[] newArray(int size) {
      return new DynamicImageBody[size];
    }
  };

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";

  /**
   * XmppTag names this field "#VALUE" while its protobuf tag is 1; the REQUIRED label is what
   * Builder.build checks.
   */
  @XmppTag(xmpp = "#VALUE", tag = 1)
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String key;

  public DynamicImageBody(String key) {
    this(key, ByteString.EMPTY);
  }

  /**
   * Does not check key; only Builder.build rejects a null key, and both decode and redact go
   * through it.
   */
  public DynamicImageBody(String key, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DynamicImageBody)) return false;
    DynamicImageBody o = (DynamicImageBody) other;
    // Equality covers the unknown bytes as well as key, so equal keys with different preserved
    // tags compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(key, o.key);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means not yet cached, so a real hash of 0 is recomputed on each call.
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
    // With key "a.gif" the builder holds ", key=a.gif" and the result is
    // DynamicImageBody{key=a.gif}; a null key gives DynamicImageBody{}.
    return builder.replace(0, 2, "DynamicImageBody{").append('}').toString();
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    dest.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final class Builder extends Message.Builder<DynamicImageBody, Builder> {
    public String key;

    public Builder() {
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    @Override
    public DynamicImageBody build() {
      // Enforces the REQUIRED label, so neither decode nor redact can produce a message without
      // key.
      if (key == null) {
        throw Internal.missingRequiredFields(key, "key");
      }
      return new DynamicImageBody(key, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_DynamicImageBody extends ProtoAdapter<DynamicImageBody> {
    public ProtoAdapter_DynamicImageBody() {
      super(FieldEncoding.LENGTH_DELIMITED, DynamicImageBody.class);
    }

    @Override
    public int encodedSize(DynamicImageBody value) {
      // key is sized without a null check because encode always writes it, e.g. key "ab" adds 1
      // tag byte + 1 length byte + 2 = 4, plus the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DynamicImageBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DynamicImageBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier key.
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are kept with their wire encoding as unknown fields, so encode can write
            // them back.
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
    public DynamicImageBody redact(DynamicImageBody value) {
      // Drops unknown fields only; key stays, and build checks it again.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
