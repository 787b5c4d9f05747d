/*
 * Defines an immutable Wire protobuf message with a required label and optional latitude,
 * longitude and scale strings, plus any unknown fields kept from decoding. Values are put together
 * in the nested Builder, whose build call insists on a label. The nested adapter reads and writes
 * the binary form field by field, by tag number. Parcel support uses the same adapter:
 * writeToParcel stores the encoded bytes and CREATOR decodes them, so the Parcel form and the
 * protobuf form are the same bytes. Equality and the hash cover the four fields and the
 * unknown-field bytes.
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

public final class LocationBody extends Message<LocationBody, LocationBody.Builder> implements Parcelable {
  public static final Parcelable.Creator<LocationBody> CREATOR = new Parcelable.Creator<LocationBody>() {

    @Override
    public LocationBody createFromParcel(Parcel source) {
      try {
        // Reads back the byte array written by writeToParcel; the checked IOException is rethrown
        // unchecked because createFromParcel declares no checked exceptions.
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public LocationBody[] newArray(int size) {
      return new LocationBody[size];
    }
  };

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_LABEL = "";

  public static final String DEFAULT_LATITUDE = "";

  public static final String DEFAULT_LONGITUDE = "";

  public static final String DEFAULT_SCALE = "";

  /**
   * One shared adapter, handed to every instance through the Message constructor and used by both
   * Parcel methods.
   */
  public static final ProtoAdapter<LocationBody> ADAPTER = new ProtoAdapter_LocationBody();

  /**
   * Tag 1 is required: Builder.build rejects a null label, so a decoded instance always has one,
   * but the public constructors accept null without a check.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppTag(tag = 1, xmpp = "label")
  public final String label;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 2, xmpp = "latitude")
  public final String latitude;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 3, xmpp = "longitude")
  public final String longitude;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 4, xmpp = "scale")
  public final String scale;

  public LocationBody(String label, String latitude, String longitude, String scale) {
    // Starts with no unknown fields, so an instance made this way encodes only its known tags.
    this(label, latitude, longitude, scale, ByteString.EMPTY);
  }

  public LocationBody(String label, String latitude, String longitude, String scale, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.label = label;
    this.latitude = latitude;
    this.longitude = longitude;
    this.scale = scale;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.label = label;
    builder.latitude = latitude;
    builder.longitude = longitude;
    builder.scale = scale;
    // Carries the unknown fields over so a rebuilt message still re-emits bytes this class could
    // not interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocationBody)) return false;
    LocationBody o = (LocationBody) other;
    // Unknown-field bytes count toward equality, so two messages with the same four values differ
    // if only one was decoded with extra tags.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(label, o.label)
        && Internal.equals(latitude, o.latitude)
        && Internal.equals(longitude, o.longitude)
        && Internal.equals(scale, o.scale);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that really is 0 is just recomputed on each call. The fields are final, so the cached value
    // never goes stale.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (label != null ? label.hashCode() : 0);
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
      result = result * 37 + (scale != null ? scale.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (label != null) builder.append(", label=").append(label);
    if (latitude != null) builder.append(", latitude=").append(latitude);
    if (longitude != null) builder.append(", longitude=").append(longitude);
    if (scale != null) builder.append(", scale=").append(scale);
    // Each present field adds a ", name=value" piece, and replacing the first two characters turns
    // the leading ", " into the class prefix, so a label of Home alone gives
    // "LocationBody{label=Home}". With every field null, the replace end is clamped to the empty
    // buffer, giving "LocationBody{}".
    return builder.replace(0, 2, "LocationBody{").append('}').toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the whole protobuf encoding as one byte array, which createFromParcel reads back with
    // createByteArray.
    dest.writeByteArray(ADAPTER.encode(this));
  }

  /**
   * Mutable holder with chaining setters that check nothing; only build validates.
   */
  public static final class Builder extends Message.Builder<LocationBody, Builder> {
    public String label;

    public String latitude;

    public String longitude;

    public String scale;

    public Builder() {
    }

    public Builder label(String label) {
      this.label = label;
      return this;
    }

    public Builder latitude(String latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder longitude(String longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder scale(String scale) {
      this.scale = scale;
      return this;
    }

    @Override
    public LocationBody build() {
      if (label == null) {
        // Fails when tag 1 was never set, which also makes decode reject input that lacks a label.
        throw Internal.missingRequiredFields(label, "label");
      }
      return new LocationBody(label, latitude, longitude, scale, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_LocationBody extends ProtoAdapter<LocationBody> {
    public ProtoAdapter_LocationBody() {
      super(FieldEncoding.LENGTH_DELIMITED, LocationBody.class);
    }

    @Override
    public LocationBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bound this message's bytes, and nextTag returns -1 once those
      // bytes are used up.
      long token = reader.beginMessage();
      while (true) {
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      switch (tag) {
          // If a tag appears more than once, the setter overwrites, so the last occurrence wins.
          case 1: builder.label(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.latitude(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.longitude(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.scale(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // A tag this class does not know is read using its raw wire encoding and kept in the
            // builder, so it survives a decode followed by an encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
        return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, LocationBody value) throws IOException {
      // Optional fields are skipped when null and add nothing to the output; label is written
      // without such a check.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label);
      if (value.latitude != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.latitude);
      if (value.longitude != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.longitude);
      if (value.scale != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.scale);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(LocationBody value) {
      // Must agree with encode, because enclosing messages use it for their length prefix.
      // Example: a label of Home alone takes one key byte (0x0A, tag 1, length-delimited), one
      // length byte and four UTF-8 bytes, 6 bytes in all.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.label)
          + (value.latitude != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.latitude) : 0)
          + (value.longitude != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.longitude) : 0)
          + (value.scale != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.scale) : 0)
          + value.unknownFields().size();
    }

    @Override
    public LocationBody redact(LocationBody value) {
      // Redaction here only strips unknown fields, since no field is marked as redacted; build
      // then checks the required label again.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
