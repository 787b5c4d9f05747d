/*
 * Defines an immutable Wire protobuf message holding a repeated list of ImageTextItem messages
 * under tag 1, plus preserved unknown fields. The Builder collects items in a mutable list. The
 * constructor turns them into an immutable copy, and newBuilder copies them back into a mutable
 * list, so edits to a builder do not reach an existing message. The nested adapter decodes each
 * tag-1 occurrence into one list element and encodes the list through ImageTextItem's adapter. The
 * Parcelable methods move that same encoding as a byte array.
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
import java.util.List;

import okio.ByteString;

public final class MultiImageTextBody extends Message<MultiImageTextBody, MultiImageTextBody.Builder> implements Parcelable {
  public static final Parcelable.Creator<MultiImageTextBody> CREATOR = new Parcelable.Creator<MultiImageTextBody>() {

    @Override
    public MultiImageTextBody createFromParcel(Parcel source) {
      // An IOException from decoding is rethrown unchecked because createFromParcel declares none.
      try {
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public MultiImageTextBody[] newArray(int size) {
      return new MultiImageTextBody[size];
    }
  };

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<MultiImageTextBody> ADAPTER = new ProtoAdapter_MultiImageTextBody();

  /**
   * Repeated, so there is no required check; a message with an empty list is valid.
   */
  @WireField(
      tag = 1,
      adapter = "com.pingan.core.im.parser.protobuf.chat.ImageTextItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @XmppTag(tag = 1, xmpp = "link")
  public final List<ImageTextItem> item;

  public MultiImageTextBody(List<ImageTextItem> item) {
    this(item, ByteString.EMPTY);
  }

  public MultiImageTextBody(List<ImageTextItem> item, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The immutable copy means later changes to the caller's list, including a builder's list, do
    // not change this message.
    this.item = Internal.immutableCopyOf("item", item);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy, so changes made through builder.item leave this message untouched.
    builder.item = Internal.copyOf("item", item);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MultiImageTextBody)) return false;
    MultiImageTextBody o = (MultiImageTextBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(item, o.item);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash is cached lazily, with 0 as the "not computed" marker; the list's own hash
      // depends on both the order and the contents of the elements.
      result = result * 37 + (item != null ? item.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Prints the list through its own toString, then the leading ", " is replaced by the class
    // prefix.
    if (item != null) builder.append(", item=").append(item);
    return builder.replace(0, 2, "MultiImageTextBody{").append('}').toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByteArray(ADAPTER.encode(this));
  }

  public static final class Builder extends Message.Builder<MultiImageTextBody, Builder> {
    /**
     * Starts as an empty mutable list so decode can append to it without calling a setter.
     */
    public List<ImageTextItem> item = Internal.newMutableList();

    public Builder() {
    }

    public Builder item(List<ImageTextItem> item) {
      // Rejects a list that contains null elements; the list is stored as passed, and build makes
      // the copy.
      Internal.checkElementsNotNull(item);
      this.item = item;
      return this;
    }

    @Override
    public MultiImageTextBody build() {
      return new MultiImageTextBody(item, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_MultiImageTextBody extends ProtoAdapter<MultiImageTextBody> {
    public ProtoAdapter_MultiImageTextBody() {
      super(FieldEncoding.LENGTH_DELIMITED, MultiImageTextBody.class);
    }

    @Override
    public MultiImageTextBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      while (true) {
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      switch (tag) {
          // Each tag-1 field is one complete ImageTextItem, appended in the order it arrives, so
          // two occurrences give a two-element list.
          case 1: builder.item.add(ImageTextItem.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
        return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, MultiImageTextBody value) throws IOException {
      // The repeated adapter writes one tag-1 field per element, the same shape decode reads back.
      if (value.item != null) ImageTextItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(MultiImageTextBody value) {
      // Adds the tagged encoded size of every element to the unknown-field byte count, matching
      // what encode writes.
      return ImageTextItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.item)
          + value.unknownFields().size();
    }

    @Override
    public MultiImageTextBody redact(MultiImageTextBody value) {
      Builder builder = value.newBuilder();
      // Runs ImageTextItem's own redaction on each element of the builder's copy, then strips this
      // message's unknown fields.
      Internal.redactElements(builder.item, ImageTextItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
