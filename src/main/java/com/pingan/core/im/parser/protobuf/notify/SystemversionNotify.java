/*
 * Defines a Wire protobuf message that carries a required command string and a repeated list of
 * key/val version items, and makes it Android Parcelable. Messages are immutable and are built
 * through the nested Builder, whose build() rejects a missing required field. The nested
 * ProtoAdapter decodes by filling a Builder tag by tag and encodes the fields in tag order,
 * followed by any unknown fields kept from decoding. Parcel support is a round trip through that
 * adapter: writeToParcel stores the encoded bytes, and CREATOR decodes them.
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
import java.util.List;

import okio.ByteString;

public final class SystemversionNotify extends Message<SystemversionNotify, SystemversionNotify.Builder> implements Parcelable {
  private static final long serialVersionUID = 0L;
  public static final String DEFAULT_COMMAND = "SYSTEM_VERSION";

  /**
   * Shared codec used by the constructors, the Parcel round trip and the nested list items'
   * encoding through the parent message.
   */
  public static final ProtoAdapter<SystemversionNotify> ADAPTER = new ProtoAdapter_SystemversionNotify();

  /**
   * Rebuilds a message from the byte array written by writeToParcel; a decode IOException, for
   * example from truncated bytes, is rethrown unchecked because createFromParcel cannot declare
   * it.
   */
  public static final Creator<SystemversionNotify> CREATOR = new Creator<SystemversionNotify>() {
    @Override
    public SystemversionNotify createFromParcel(Parcel source) {
      try {
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public SystemversionNotify[] newArray(int size) {
      return new SystemversionNotify[size];
    }
  };

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  @XmppTag(
      tag = 1,
      xmpp = "command"
  )
  public final String command;

  @WireField(
      tag = 2,
      adapter = "com.pingan.core.im.parser.protobuf.notify.SystemversionNotify$VersionIdItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @XmppTag(
      tag = 2,
      xmpp = "versionIdItems#VALUE"
  )
  public final List<VersionIdItem> versionIdItem;

  public SystemversionNotify(String command, List<VersionIdItem> versionIdItem) {
    this(command, versionIdItem, ByteString.EMPTY);
  }

  public SystemversionNotify(String command, List<VersionIdItem> versionIdItem, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.command = command;
    // Stores an immutable copy, so later changes to the caller's or a Builder's list do not alter
    // this message.
    this.versionIdItem = Internal.immutableCopyOf("versionIdItem", versionIdItem);
  }


  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.command = command;
    // Gives the builder its own mutable copy, so edits made through the builder leave this message
    // unchanged.
    builder.versionIdItem = Internal.copyOf("versionIdItem", versionIdItem);
    builder.addUnknownFields(unknownFields());
    return builder;
  }


  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SystemversionNotify)) return false;
    SystemversionNotify o = (SystemversionNotify) other;
    // Two messages are equal only if their unknown fields also match, so a decoded message with
    // extra tags differs from one built by hand with the same command and items.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(command, o.command)
            && Internal.equals(versionIdItem, o.versionIdItem);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field; 0 means not yet computed, so a hash that
    // works out to exactly 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Mixes each field in with multiplier 37: result = unknownHash*37 + commandHash, then that
      // value *37 + listHash.
      result = result * 37 + (command != null ? command.hashCode() : 0);
      result = result * 37 + (versionIdItem != null ? versionIdItem.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (command != null) builder.append(", command=").append(command);
          if (versionIdItem != null) builder.append(", versionIdItem=").append(versionIdItem);
    // Each present field adds a leading ", "; replacing the first two characters turns ",
    // command=X" into "SystemversionNotify{command=X}". With no fields present, the result is
    // "SystemversionNotify{}".
    return builder.replace(0, 2, "SystemversionNotify{").append('}').toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByteArray(ADAPTER.encode(this));
  }

  /**
   * Mutable staging area that is filled field by field, by hand or by the decoder, and then frozen
   * by build().
   */
  public static final class Builder extends Message.Builder<SystemversionNotify, Builder> {
    public String command;

    public List<VersionIdItem> versionIdItem;

    public Builder() {
      // Starts with an empty mutable list so decode can append items directly without calling the
      // setter.
      versionIdItem = Internal.newMutableList();
    }

    public Builder command(String command) {
      this.command = command;
      return this;
    }

    public Builder versionIdItem(List<VersionIdItem> versionIdItem) {
      // Rejects null elements up front; the list itself is stored as given, not copied, until
      // build() copies it.
      Internal.checkElementsNotNull(versionIdItem);
      this.versionIdItem = versionIdItem;
      return this;
    }


    @Override
    public SystemversionNotify build() {
      if (command == null) {
        // command is the only required field; an empty list of items is accepted.
        throw Internal.missingRequiredFields(command, "command");
      }
      return new SystemversionNotify(command, versionIdItem, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SystemversionNotify extends ProtoAdapter<SystemversionNotify> {
    public ProtoAdapter_SystemversionNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, SystemversionNotify.class);
    }

    @Override
    public SystemversionNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a repeated tag 1 overwrites
      // command, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.command(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag 2 occurrence is one item, appended in wire order.
          case 2: builder.versionIdItem.add(VersionIdItem.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are kept with their wire encoding, so re-encoding the message
            // writes them back instead of dropping them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws if no tag 1 was present, so decoding fails on input that lacks the command.
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, SystemversionNotify value) throws IOException {
      // Fields are written in tag order, and the retained unknown bytes are appended at the end.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
      if (value.versionIdItem != null) {
        VersionIdItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.versionIdItem);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(SystemversionNotify value) {
      // Must add up to exactly the bytes that encode writes, since the writer relies on it when it
      // prefixes this message's length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command)
          + VersionIdItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.versionIdItem)
          + value.unknownFields().size();
    }

    @Override
    public SystemversionNotify redact(SystemversionNotify value) {
      Builder builder = value.newBuilder();
      // Redacts each nested item and drops unknown fields; command is kept because it is not
      // marked redacted.
      Internal.redactElements(builder.versionIdItem, VersionIdItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * One key/val pair inside the version list; both strings are required, and it is encoded as a
   * nested length-delimited message under tag 2 of the parent.
   */
  public static final class VersionIdItem extends Message<VersionIdItem, VersionIdItem.Builder> implements Parcelable {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<VersionIdItem> ADAPTER = new ProtoAdapter_VersionIdItem();

    /**
     * Same Parcel scheme as the parent: the encoded bytes are decoded back, and an IOException is
     * rethrown unchecked.
     */
    public static final Creator<VersionIdItem> CREATOR = new Creator<VersionIdItem>() {
      @Override
      public VersionIdItem createFromParcel(Parcel source) {
        try {
          return ADAPTER.decode(source.createByteArray());
        } catch (IOException e) {
          throw new RuntimeException(e);
        }
      }

      @Override
      public VersionIdItem[] newArray(int size) {
        return new VersionIdItem[size];
      }
    };

    public static final String DEFAULT_KEY = "";

    public static final String DEFAULT_VAL = "";

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
        tag = 1
    )
    @XmppTag(
        tag = 1,
        xmpp = "VER.0#VALUE"
    )
    public final String key;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
        tag = 2
    )
    @XmppTag(
        tag = 2,
        xmpp = "VER.1#VALUE"
    )
    public final String val;

    public VersionIdItem(String key, String val) {
      this(key, val, ByteString.EMPTY);
    }

    public VersionIdItem(String key, String val, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.key = key;
      this.val = val;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.key = key;
      builder.val = val;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VersionIdItem)) return false;
      VersionIdItem o = (VersionIdItem) other;
      // Equality covers unknown fields as well as key and val.
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(key, o.key)
          && Internal.equals(val, o.val);
    }

    @Override
    public int hashCode() {
      // Hash is cached as in the parent: 0 marks it as not yet computed, and the multiplier is 37.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (key != null ? key.hashCode() : 0);
        result = result * 37 + (val != null ? val.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (key != null) builder.append(", key=").append(key);
      if (val != null) builder.append(", val=").append(val);
      return builder.replace(0, 2, "VersionIdItem{").append('}').toString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeByteArray(ADAPTER.encode(this));
    }

    public static final class Builder extends Message.Builder<VersionIdItem, Builder> {
      public String key;

      public String val;

      public Builder key(String key) {
        this.key = key;
        return this;
      }

      public Builder val(String val) {
        this.val = val;
        return this;
      }

      @Override
      public VersionIdItem build() {
        if (key == null
            || val == null) {
          // Reports every missing name at once: with both null, the error lists both key and val.
          throw Internal.missingRequiredFields(key, "key", val, "val");
        }
        return new VersionIdItem(key, val, buildUnknownFields());
      }
    }

    public static final class ProtoAdapter_VersionIdItem extends ProtoAdapter<VersionIdItem> {
      public ProtoAdapter_VersionIdItem() {
        super(FieldEncoding.LENGTH_DELIMITED, VersionIdItem.class);
      }

      @Override
      public VersionIdItem decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // A repeated tag 1 or 2 overwrites the earlier value; unknown tags are preserved for
        // re-encoding.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.val(ProtoAdapter.STRING.decode(reader)); break;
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
      public void encode(ProtoWriter writer, VersionIdItem value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.val);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public int encodedSize(VersionIdItem value) {
        // Must match the bytes encode writes: both tagged strings plus the retained unknown bytes.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.val)
            + value.unknownFields().size();
      }

      @Override
      public VersionIdItem redact(VersionIdItem value) {
        // Neither field is marked redacted, so redaction only strips unknown fields.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
