/*
 * Wire protobuf message holding one required string. Instances are immutable and are made through
 * Builder or by decoding. ProtoAdapter_AudioBody decodes bytes into a Builder and then calls
 * build(), which rejects a missing key. It encodes the key under tag 1, followed by any unknown
 * fields kept from decoding. The Parcelable methods send these same protobuf bytes through a
 * Parcel, so parceling and wire encoding share one format.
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

public final class AudioBody extends Message<AudioBody, AudioBody.Builder> implements Parcelable {
  public static final ProtoAdapter<AudioBody> ADAPTER = new ProtoAdapter_AudioBody();

  /**
   * Reads the single byte array written by writeToParcel and decodes it. A decode failure is
   * rethrown as an unchecked RuntimeException, because createFromParcel cannot throw IOException.
   */
  public static final Parcelable.Creator<AudioBody> CREATOR = new Parcelable.Creator<AudioBody>() {
    @Override
    public AudioBody createFromParcel(Parcel in) {
      try {
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public AudioBody[] newArray(int size) {
      return new AudioBody[size];
    }
  };

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";

  @XmppTag(xmpp = "#VALUE", tag = 1)
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String key;

  public AudioBody(String key) {
    this(key, ByteString.EMPTY);
  }

  public AudioBody(String key, ByteString unknownFields) {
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
    if (!(other instanceof AudioBody)) return false;
    AudioBody o = (AudioBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(key, o.key);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, where 0 means not yet computed. The
    // result starts from the unknown-fields hash, then becomes result*37 plus the key's hash, or
    // plus 0 when key is null.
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
    // Overwrites the leading ", " with the class prefix. For example, key "a" gives ", key=a" and
    // then "AudioBody{key=a}". With key null the buffer is empty and the result is "AudioBody{}".
    return builder.replace(0, 2, "AudioBody{").append('}').toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByteArray(ADAPTER.encode(this));
  }

  public static final class ProtoAdapter_AudioBody extends ProtoAdapter<AudioBody> {
    public ProtoAdapter_AudioBody() {
      super(FieldEncoding.LENGTH_DELIMITED, AudioBody.class);
    }

    @Override
    public int encodedSize(AudioBody value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AudioBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AudioBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      final long token = reader.beginMessage();
      int tag;
      // nextTag returns -1 at the end of this message. Any tag other than 1 is kept as an unknown
      // field, so re-encoding writes it back.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            builder.key(ProtoAdapter.STRING.decode(reader));
            break;

          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws when no tag 1 was read, so input without a key fails to decode.
      return builder.build();
    }

    @Override
    public AudioBody redact(AudioBody value) {
      // Keeps the key unchanged and only drops the unknown-field bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<AudioBody, Builder> {
    public String key;

    public Builder() {
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    @Override
    public AudioBody build() {
      if (key == null) {
        throw Internal.missingRequiredFields(key, "key");
      }
      return new AudioBody(key, buildUnknownFields());
    }
  }
}
