/*
 * Defines a Wire protobuf message holding a single required string, createcst, that can also be
 * passed through Android Parcels. A Builder collects the value and build() refuses to create a
 * message without it. The nested ProtoAdapter decodes tag 1 into the builder, keeps unrecognised
 * tags as unknown fields and writes them back after createcst when encoding. Parcel support is a
 * round trip through that adapter: writeToParcel stores the encoded bytes, and CREATOR decodes
 * them.
 */
package com.pingan.core.im.parser.protobuf.notify;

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

public final class UpdateNotify extends Message<UpdateNotify, UpdateNotify.Builder> implements Parcelable {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<UpdateNotify> ADAPTER = new ProtoAdapter_UpdateNotify();

  /**
   * Rebuilds the message from the bytes written by writeToParcel; a decode IOException, for
   * example from corrupt bytes, is rethrown unchecked because createFromParcel cannot declare it.
   */
  public static final Creator<UpdateNotify> CREATOR = new Creator<UpdateNotify>() {
    @Override
    public UpdateNotify createFromParcel(Parcel source) {
      try {
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public UpdateNotify[] newArray(int size) {
      return new UpdateNotify[size];
    }
  };

  public static final String DEFAULT_CREATECST = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  @XmppTag(
      tag = 1,
      xmpp = "createcst"
  )
  public final String createcst;

  public UpdateNotify(String createcst) {
    this(createcst, ByteString.EMPTY);
  }

  public UpdateNotify(String createcst, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.createcst = createcst;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.createcst = createcst;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateNotify)) return false;
    UpdateNotify o = (UpdateNotify) other;
    // Messages with the same createcst but different unknown fields are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(createcst, o.createcst);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, using 0 as the "not computed" marker, so a
    // true hash of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (createcst != null ? createcst.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (createcst != null) builder.append(", createcst=").append(createcst);
    // Replaces the leading ", " so that createcst "X" prints as "UpdateNotify{createcst=X}".
    return builder.replace(0, 2, "UpdateNotify{").append('}').toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByteArray(ADAPTER.encode(this));
  }

  public static final class Builder extends Message.Builder<UpdateNotify, Builder> {
    public String createcst;

    public Builder createcst(String createcst) {
      this.createcst = createcst;
      return this;
    }

    @Override
    public UpdateNotify build() {
      if (createcst == null) {
        // createcst is required, so a decode that never sees tag 1 fails here.
        throw Internal.missingRequiredFields(createcst, "createcst");
      }
      return new UpdateNotify(createcst, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_UpdateNotify extends ProtoAdapter<UpdateNotify> {
    public ProtoAdapter_UpdateNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateNotify.class);
    }

    @Override
    public UpdateNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a repeated tag 1 overwrites the earlier value, and other
      // tags are kept as unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.createcst(ProtoAdapter.STRING.decode(reader)); break;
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
    public void encode(ProtoWriter writer, UpdateNotify value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.createcst);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(UpdateNotify value) {
      // Has to equal the byte count that encode writes, because the writer uses it for the length
      // prefix when this message is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.createcst)
          + value.unknownFields().size();
    }

    @Override
    public UpdateNotify redact(UpdateNotify value) {
      // No field is marked redacted, so redaction only drops unknown fields and keeps createcst.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
