/*
 * Defines an immutable protobuf message with three string fields, command (required), stakeholders
 * and addresses, along with its Builder and ProtoAdapter. Decoding fills a Builder tag by tag, and
 * build() rejects a missing command. Encoding writes the known fields in tag order and then the
 * kept unknown-field bytes. Parcel transfer reuses the same adapter, storing and reading the
 * encoded byte array. equals and hashCode take unknown fields into account, while toString does
 * not.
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

public final class PanoticeNotify extends Message<PanoticeNotify, PanoticeNotify.Builder> implements Parcelable {

  /**
   * These empty-string defaults are not applied by the Builder, so unset optional fields stay null
   * and are not encoded.
   */
  public static final String DEFAULT_ADDRESSES = "";

  public static final String DEFAULT_COMMAND = "";

  public static final String DEFAULT_STAKEHOLDERS = "";

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<PanoticeNotify> ADAPTER = new ProtoAdapter_PanoticeNotify();

  public static final Creator<PanoticeNotify> CREATOR = new Creator<PanoticeNotify>() {
    @Override
    public PanoticeNotify createFromParcel(Parcel source) {
      try {
        // The parcel holds the byte array from writeToParcel. A payload without tag 1 fails in
        // build() during decoding.
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        // createFromParcel cannot throw checked exceptions, so a decoding IOException is rethrown
        // unchecked.
        throw new RuntimeException(e);
      }
    }

    @Override
    public PanoticeNotify[] newArray(int size) {
      return new PanoticeNotify[size];
    }
  };

  /**
   * This is the only required field. Its tag and the two below must match the tags used in encode,
   * encodedSize and decode.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppTag(tag = 1, xmpp = "command")
  public final String command;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 2, xmpp = "stakeholders")
  public final String stakeholders;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 3, xmpp = "addresses")
  public final String addresses;

  /**
   * Creates a message with no unknown fields. It skips the non-null check on command that build()
   * performs.
   */
  public PanoticeNotify(String command, String stakeholders, String addresses) {
    this(command, stakeholders, addresses, ByteString.EMPTY);
  }

  public PanoticeNotify(String command, String stakeholders, String addresses, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.command = command;
    this.stakeholders = stakeholders;
    this.addresses = addresses;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.command = command;
    builder.stakeholders = stakeholders;
    builder.addresses = addresses;
    // Carrying over the unknown bytes lets an unchanged builder rebuild a message equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PanoticeNotify)) return false;
    PanoticeNotify o = (PanoticeNotify) other;
    // Messages with the same three strings but different unrecognised tags compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(command, o.command)
        && Internal.equals(stakeholders, o.stakeholders)
        && Internal.equals(addresses, o.addresses);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited hashCode field
    int result = hashCode;
    // Zero marks the hash as not yet cached. A true zero hash is just recomputed each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (command != null ? command.hashCode() : 0);
      result = result * 37 + (stakeholders != null ? stakeholders.hashCode() : 0);
      result = result * 37 + (addresses != null ? addresses.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (command != null) builder.append(", command=").append(command);
    if (stakeholders != null) builder.append(", stakeholders=").append(stakeholders);
    if (addresses != null) builder.append(", addresses=").append(addresses);
    // The first ", " is replaced by the prefix, so ", command=x, addresses=y" becomes
    // "PanoticeNotify{command=x, addresses=y}". With all fields null the result is
    // "PanoticeNotify{}".
    return builder.replace(0, 2, "PanoticeNotify{").append('}').toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the full encoding, unknown fields included, as the single byte array that CREATOR
    // expects.
    dest.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final class Builder extends Message.Builder<PanoticeNotify, Builder> {

    public String command;

    public String stakeholders;

    public String addresses;

    public Builder() {
    }

    public Builder command(String command) {
      this.command = command;
      return this;
    }

    public Builder stakeholders(String stakeholders) {
      this.stakeholders = stakeholders;
      return this;
    }

    public Builder addresses(String addresses) {
      this.addresses = addresses;
      return this;
    }

    @Override
    public PanoticeNotify build() {
        // Only command is checked. Because decode ends here, input lacking tag 1 cannot be
        // decoded.
        if (command == null) {
            throw Internal.missingRequiredFields(command,"command");
        }
      return new PanoticeNotify(command, stakeholders, addresses, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_PanoticeNotify extends ProtoAdapter<PanoticeNotify> {
    public ProtoAdapter_PanoticeNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, PanoticeNotify.class);
    }

    @Override
    public int encodedSize(PanoticeNotify value) {
      // Must match the bytes encode writes. With command "go" and the other two fields null, the
      // size is 1 key + 1 length + 2 bytes = 4, plus any unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command)
          + (value.stakeholders != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.stakeholders) : 0)
          + (value.addresses != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.addresses) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PanoticeNotify value) throws IOException {
      // command is written unconditionally because build() guarantees it. Null optional fields are
      // skipped, and unknown bytes follow the known fields.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
      if (value.stakeholders != null)       ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stakeholders);
      if (value.addresses != null)       ProtoAdapter.STRING.encodeWithTag(writer, 3, value.addresses);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PanoticeNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessage after nextTag returns -1. If a tag repeats,
      // the last value read wins.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.command(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.stakeholders(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.addresses(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Keep fields this version does not know about
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Reads the value with the adapter for its wire type and stores it under its tag, so
            // encode writes it back.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PanoticeNotify redact(PanoticeNotify value) {
      // Drops only the unknown fields and keeps all three strings. The rebuild still requires
      // command.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
