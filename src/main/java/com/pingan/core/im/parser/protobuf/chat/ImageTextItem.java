/*
 * Describes one linked entry with a required title and optional description, album and url
 * strings, as a Wire protobuf message that is also Parcelable. Tags 1 to 4 map to these fields in
 * declaration order. ADAPTER writes only the non-null optional fields and then the preserved
 * unknown fields, and encodedSize applies the same null checks. Decoding accepts tags in any order
 * and relies on Builder.build to reject a missing title. Parcel transport reuses the protobuf
 * bytes produced by ADAPTER.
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

public final class ImageTextItem extends Message<ImageTextItem, ImageTextItem.Builder> implements Parcelable {
  public static final String DEFAULT_ALBUM = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_URL = "";

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ImageTextItem> ADAPTER = new ProtoAdapter_ImageTextItem();

  /**
   * The item is rebuilt from its protobuf bytes. A missing title or truncated data becomes a
   * RuntimeException, because createFromParcel cannot throw IOException.
   */
  public static final Parcelable.Creator<ImageTextItem> CREATOR = new Parcelable.Creator<ImageTextItem>() {
	  @Override
	  public ImageTextItem createFromParcel(Parcel source) {
		  byte[] data = source.createByteArray();
		  try {
			  return ADAPTER.decode(data);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	  }
	  @Override
	  public ImageTextItem[] newArray(int size) {
		  return new ImageTextItem[size];
	  }
  };

  @XmppTag(
      tag = 1,
      xmpp = "title"
  )
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String title;

  @XmppTag(
      tag = 2,
      xmpp = "desc"
  )
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  @XmppTag(
      tag = 3,
      xmpp = "album"
  )
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String album;

  @XmppTag(
      tag = 4,
      xmpp = "url"
  )
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  public ImageTextItem(String title, String description, String album, String url) {
    this(title, description, album, url, ByteString.EMPTY);
  }

  /**
   * Nothing here checks title. Only Builder.build enforces it, and the three optional strings may
   * freely be null.
   */
  public ImageTextItem(String title, String description, String album, String url,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.description = description;
    this.album = album;
    this.url = url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.description = description;
    builder.album = album;
    builder.url = url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageTextItem)) return false;
    ImageTextItem o = (ImageTextItem) other;
    // Unknown fields take part in equality, so two items with the same four strings but different
    // preserved unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(description, o.description)
        && Internal.equals(album, o.album)
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    // The hash folds u, the unknown-fields hash, then title, description, album and url,
    // multiplying by 37 at each step, with 0 for a null string. With only title set, the hash is
    // ((u * 37 + titleHash) * 37) * 37 * 37, and it is cached once it is non-zero.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (album != null ? album.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (description != null) builder.append(", description=").append(description);
    if (album != null) builder.append(", album=").append(album);
    if (url != null) builder.append(", url=").append(url);
    // Only non-null fields appear. For example, title "T" and url "U" give ", title=T, url=U",
    // which becomes "ImageTextItem{title=T, url=U}" once the first ", " is replaced.
    return builder.replace(0, 2, "ImageTextItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ImageTextItem, Builder> {
    public String title;

    public String description;

    public String album;

    public String url;

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder album(String album) {
      this.album = album;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public ImageTextItem build() {
      // Of the four fields, title is the only one whose absence stops a build, whether the builder
      // was filled by hand or by decode.
      if (title == null) {
        throw Internal.missingRequiredFields(title, "title");
      }
      return new ImageTextItem(title, description, album, url, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ImageTextItem extends ProtoAdapter<ImageTextItem> {
    public ProtoAdapter_ImageTextItem() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageTextItem.class);
    }

    @Override
    public int encodedSize(ImageTextItem value) {
      // Each field costs a one-byte key, a varint length and its UTF-8 bytes. For example, title
      // "ab" alone takes 1 + 1 + 2 = 4 bytes. The optional terms add 0 when null, so the total
      // stays equal to what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.description) : 0)
          + (value.album != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.album) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageTextItem value) throws IOException {
      // Fields are written in ascending tag order and unknown fields last. A null optional field
      // is omitted rather than written as an empty string.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
      if (value.album != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.album);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageTextItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may come in any order. A repeated tag overwrites the earlier value, and the loop ends
      // when nextTag returns -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.album(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // A tag above 4 is kept raw along with its wire encoding, so a re-encode writes it
            // back after the four known fields.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ImageTextItem redact(ImageTextItem value) {
      // All four strings are kept; redaction removes only the unknown fields.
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
      // The item is parcelled as its protobuf byte array, which CREATOR decodes back into an equal
      // item.
      byte[] data = ADAPTER.encode(this);
      dest.writeByteArray(data);
  }
}
