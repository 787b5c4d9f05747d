/*
 * Defines an immutable Wire protobuf message holding a single required event_id string under tag
 * 1, plus preserved unknown fields. The Builder collects the value and refuses to build without
 * it. The nested adapter converts to and from the binary form, and the Parcelable methods move
 * that same encoding as one byte array.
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

public final class MenuEventBody extends Message<MenuEventBody, MenuEventBody.Builder> implements Parcelable {
  public static final Parcelable.Creator<MenuEventBody> CREATOR = new Parcelable.Creator<MenuEventBody>() {

    @Override
    public MenuEventBody createFromParcel(Parcel source) {
      try {
        // Decodes the bytes written by writeToParcel; the checked IOException is wrapped because
        // the Creator method cannot declare it.
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public MenuEventBody[] newArray(int size) {
      return new MenuEventBody[size];
    }
  };

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_EVENT_ID = "";

  public static final ProtoAdapter<MenuEventBody> ADAPTER = new ProtoAdapter_MenuEventBody();

  /**
   * Required: build throws when it is null, so decoded instances always carry it, while the public
   * constructors accept null without a check.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppTag(tag = 1, xmpp = "#VALUE")
  public final String event_id;

  public MenuEventBody(String event_id) {
    // No unknown fields, so encoding yields only the tag-1 field.
    this(event_id, ByteString.EMPTY);
  }

  public MenuEventBody(String event_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.event_id = event_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event_id = event_id;
    // Copying the unknown fields keeps them in any message made from this builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MenuEventBody)) return false;
    MenuEventBody o = (MenuEventBody) other;
    // Matching event ids are not enough; the unknown-field bytes must be equal too.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(event_id, o.event_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached lazily, with 0 marking "not computed", so a true hash of 0 is recomputed
    // on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (event_id != null ? event_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (event_id != null) builder.append(", event_id=").append(event_id);
    // Replaces the leading ", " with the class prefix, e.g. "MenuEventBody{event_id=a1}", or
    // "MenuEventBody{}" when event_id is null.
    return builder.replace(0, 2, "MenuEventBody{").append('}').toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Stores the protobuf encoding as one byte array, the same form CREATOR decodes.
    dest.writeByteArray(ADAPTER.encode(this));
  }

  public static final class Builder extends Message.Builder<MenuEventBody, Builder> {
    public String event_id;

    public Builder() {
    }

    public Builder event_id(String event_id) {
      this.event_id = event_id;
      return this;
    }

    @Override
    public MenuEventBody build() {
      if (event_id == null) {
        // Stops both manual building and decode when tag 1 is absent.
        throw Internal.missingRequiredFields(event_id, "event_id");
      }
      return new MenuEventBody(event_id, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_MenuEventBody extends ProtoAdapter<MenuEventBody> {
    public ProtoAdapter_MenuEventBody() {
      super(FieldEncoding.LENGTH_DELIMITED, MenuEventBody.class);
    }

    @Override
    public MenuEventBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      while (true) {
      // -1 means the bytes bounded by beginMessage are used up.
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      switch (tag) {
          // If tag 1 appears more than once, the last value is kept.
          case 1: builder.event_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags keep their raw wire encoding, and encode writes them out again after
            // tag 1.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
        return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, MenuEventBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.event_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(MenuEventBody value) {
      // Must agree with encode: an event_id of a1 takes 1 key byte, 1 length byte and 2 data
      // bytes, 4 bytes before any unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.event_id)
          + value.unknownFields().size();
    }

    @Override
    public MenuEventBody redact(MenuEventBody value) {
      // Only unknown fields are removed; event_id is kept and checked again by build.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
