/*
 * Combines a required nested ImageTextItem under tag 1, described as the link content, with an
 * optional string `more` under tag 2, as a Wire protobuf message that is also Parcelable. ADAPTER
 * hands tag 1 to ImageTextItem.ADAPTER, so the item travels as a length-delimited sub-message. A
 * decode therefore fails if either this body lacks tag 1 or the nested item lacks its own required
 * title. Redaction also recurses into the nested item. Parcel transport reuses the protobuf bytes
 * from ADAPTER.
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

public final class ImageTextBody extends Message<ImageTextBody, ImageTextBody.Builder> implements Parcelable {
  public static final String DEFAULT_MORE = "";

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ImageTextBody> ADAPTER = new ProtoAdapter_ImageTextBody();

  /**
   * The parcel carries the protobuf encoding of the body and its nested item together. Any decode
   * failure, including one inside the item, is rethrown unchecked.
   */
  public static final Parcelable.Creator<ImageTextBody> CREATOR = new Parcelable.Creator<ImageTextBody>() {
	  @Override
	  public ImageTextBody createFromParcel(Parcel source) {
		  byte[] data = source.createByteArray();
		  try {
			  return ADAPTER.decode(data);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	  }
	  @Override
	  public ImageTextBody[] newArray(int size) {
		  return new ImageTextBody[size];
	  }
  };

  /**
   * 链接内容
   */
  @XmppTag(
      tag = 1,
      xmpp = "link"
  )
  @WireField(
      tag = 1,
      adapter = "com.pingan.core.im.parser.protobuf.chat.ImageTextItem#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final ImageTextItem content;

  @XmppTag(
      tag = 2,
      xmpp = "more"
  )
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String more;

  public ImageTextBody(ImageTextItem content, String more) {
    this(content, more, ByteString.EMPTY);
  }

  /**
   * The constructor accepts a null content. Requiredness is checked only by Builder.build, which
   * decode also goes through.
   */
  public ImageTextBody(ImageTextItem content, String more, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
    this.more = more;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.more = more;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageTextBody)) return false;
    ImageTextBody o = (ImageTextBody) other;
    // Internal.equals treats two nulls as equal, so bodies that both omit `more` compare equal
    // when the rest matches. The nested item is compared by its own equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content)
        && Internal.equals(more, o.more);
  }

  @Override
  public int hashCode() {
    // Fields are folded in declaration order, each step multiplying by 37. For example, with more
    // null the last step adds 0 to (u * 37 + contentHash) * 37, where u is the unknown-fields
    // hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (more != null ? more.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    if (more != null) builder.append(", more=").append(more);
    // A null `more` is skipped entirely, giving for example
    // "ImageTextBody{content=ImageTextItem{title=t}}".
    return builder.replace(0, 2, "ImageTextBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ImageTextBody, Builder> {
    public ImageTextItem content;

    public String more;

    public Builder content(ImageTextItem content) {
      this.content = content;
      return this;
    }

    public Builder more(String more) {
      this.more = more;
      return this;
    }

    @Override
    public ImageTextBody build() {
      // A missing link item makes build fail. An absent `more` is allowed and stays null.
      if (content == null) {
        throw Internal.missingRequiredFields(content, "content");
      }
      return new ImageTextBody(content, more, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ImageTextBody extends ProtoAdapter<ImageTextBody> {
    public ProtoAdapter_ImageTextBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageTextBody.class);
    }

    @Override
    public int encodedSize(ImageTextBody value) {
      // The size must agree byte for byte with encode. `more` is counted only when it is non-null,
      // which is the same check encode applies before writing tag 2.
      return ImageTextItem.ADAPTER.encodedSizeWithTag(1, value.content)
          + (value.more != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.more) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageTextBody value) throws IOException {
      // The nested item is written under tag 1 with its own length prefix. Tag 2 follows, then any
      // unknown fields.
      ImageTextItem.ADAPTER.encodeWithTag(writer, 1, value.content);
      if (value.more != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.more);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageTextBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The nested adapter consumes exactly the length-delimited bytes of tag 1. Its build
          // throws if the item has no title, which aborts this whole decode.
          case 1: builder.content(ImageTextItem.ADAPTER.decode(reader)); break;
          case 2: builder.more(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unknown tags, including any beyond 2, are stored raw so that they are written back
            // after the known fields.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ImageTextBody redact(ImageTextBody value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the item so that its unknown fields are dropped too. The null
      // check covers a body made through the constructor without content, in which case the
      // following build throws anyway.
      if (builder.content != null) builder.content = ImageTextItem.ADAPTER.redact(builder.content);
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
      // The body and its nested item are written as a single byte array, mirroring
      // createFromParcel.
      byte[] data = ADAPTER.encode(this);
      dest.writeByteArray(data);
  }
}
