/*
 * Wraps one required string key, described as the image identifier, in a Wire protobuf message
 * that is also an Android Parcelable. ADAPTER is the only codec. Its decode gathers tags into a
 * Builder whose build() rejects a missing key. Its encode writes the key as tag 1 followed by the
 * preserved unknown fields, and encodedSize counts that same layout. Parcel transport writes and
 * reads these same protobuf bytes through ADAPTER.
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

public final class ImageBody extends Message<ImageBody, ImageBody.Builder> implements Parcelable {
  public static final String DEFAULT_KEY = "";

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ImageBody> ADAPTER = new ProtoAdapter_ImageBody();

  /**
   * Decoding happens inside the parcel read, so a malformed or keyless payload surfaces as a
   * RuntimeException wrapping the IOException.
   */
  public static final Parcelable.Creator<ImageBody> CREATOR = new Parcelable.Creator<ImageBody>() {
	  @Override
	  public ImageBody createFromParcel(Parcel source) {
		  byte[] data = source.createByteArray();
		  try {
			  return ADAPTER.decode(data);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	  }
	  @Override
	  public ImageBody[] newArray(int size) {
		  return new ImageBody[size];
	  }
  };

  /**
   * 图片标识符
   */
  @XmppTag(
      tag = 1,
      xmpp = "#VALUE"
  )
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String key;

  public ImageBody(String key) {
    this(key, ByteString.EMPTY);
  }

  /**
   * The key is stored as given; the null check for this required field lives only in
   * Builder.build.
   */
  public ImageBody(String key, ByteString unknownFields) {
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
    if (!(other instanceof ImageBody)) return false;
    ImageBody o = (ImageBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(key, o.key);
  }

  @Override
  public int hashCode() {
    // The hash is computed lazily and cached in the field inherited from Message. For key "k" it
    // is unknownFields().hashCode() * 37 + 107.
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
    // Dropping the first two characters removes the leading ", " so key "x" prints as
    // "ImageBody{key=x}". A null key leaves the builder empty and gives "ImageBody{}".
    return builder.replace(0, 2, "ImageBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ImageBody, Builder> {
    public String key;

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    @Override
    public ImageBody build() {
      // This is the point where "required" is enforced, both for hand-built messages and for every
      // decode.
      if (key == null) {
        throw Internal.missingRequiredFields(key, "key");
      }
      return new ImageBody(key, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ImageBody extends ProtoAdapter<ImageBody> {
    public ProtoAdapter_ImageBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageBody.class);
    }

    @Override
    public int encodedSize(ImageBody value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order. A second tag 1 overwrites the first key, and -1 signals the
      // end of this message's bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are kept with their wire encoding so that re-encoding reproduces
            // them after the key.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ImageBody redact(ImageBody value) {
      // Only the unknown fields are removed; the key itself is not considered sensitive by this
      // adapter.
      Builder builder = value.newBuilder();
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
      // Parcelling relies on ADAPTER.encode, so the parcel holds exactly the protobuf bytes that
      // CREATOR decodes.
      byte[] data = ADAPTER.encode(this);
      dest.writeByteArray(data);
  }
}
