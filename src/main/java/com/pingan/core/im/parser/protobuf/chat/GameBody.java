/*
 * Describes a game message extension as an immutable protobuf message: a required msg_id plus
 * optional title, icon, description, notice and url strings on tags 1 to 6. The Builder gathers
 * values from setters or from ProtoAdapter_GameBody.decode, and build refuses to create a body
 * without msg_id. The adapter writes msg_id unconditionally and the optional fields only when
 * non-null, then any unknown tags kept from decoding. encodedSize mirrors those same checks.
 * Parcelable support stores that protobuf encoding as one byte array and decodes it again in
 * CREATOR.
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

/**
 * 游戏扩展
 */

public final class GameBody extends Message<GameBody, GameBody.Builder> implements Parcelable {
  public static final ProtoAdapter<GameBody> ADAPTER = new ProtoAdapter_GameBody();

  public static final Parcelable.Creator<GameBody> CREATOR = new Parcelable.Creator<GameBody>() {
    @Override
    public GameBody createFromParcel(Parcel in) {
      try {
        // Decoding ends in Builder.build, so a parcel without msg_id throws from there; only
        // IOException is wrapped unchecked.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public GameBody[] newArray(int size) {
      return new GameBody[size];
    }
  };

  private static final long serialVersionUID = 0L;

  /**
   * Empty-string defaults for each field; decode never assigns them, so absent optional fields
   * stay null.
   */
  public static final String DEFAULT_MSG_ID = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ICON = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_NOTICE = "";

  public static final String DEFAULT_URL = "";

  /**
   * Java name msg_id, XmppTag name "id", protobuf tag 1; REQUIRED is what build checks.
   */
  @XmppTag(xmpp = "id", tag = 1)
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String msg_id;

  @XmppTag(xmpp = "title", tag = 2)
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * 游戏封面图标
   */
  @XmppTag(xmpp = "icon", tag = 3)
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String icon;

  /**
   * The Java field is description while the XmppTag name is "desc"; both refer to tag 4.
   */
  @XmppTag(xmpp = "desc", tag = 4)
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  /**
   * 游戏文案
   */
  @XmppTag(xmpp = "notice", tag = 5)
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String notice;

  /**
   * URL地址
   */
  @XmppTag(xmpp = "url", tag = 6)
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  public GameBody(String msg_id, String title, String icon, String description, String notice, String url) {
    this(msg_id, title, icon, description, notice, url, ByteString.EMPTY);
  }

  /**
   * Stores the values and unknown bytes as given without checks; only Builder.build rejects a null
   * msg_id.
   */
  public GameBody(String msg_id, String title, String icon, String description, String notice, String url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.title = title;
    this.icon = icon;
    this.description = description;
    this.notice = notice;
    this.url = url;
  }

  @Override
  public Builder newBuilder() {
    // Copies all six fields and the unknown bytes, so the returned builder can be changed and
    // rebuilt without affecting this instance.
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.title = title;
    builder.icon = icon;
    builder.description = description;
    builder.notice = notice;
    builder.url = url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GameBody)) return false;
    GameBody o = (GameBody) other;
    // Compares unknown bytes first, then the six fields in tag order; any difference, including a
    // field that is null on one side only, makes the bodies unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(title, o.title)
        && Internal.equals(icon, o.icon)
        && Internal.equals(description, o.description)
        && Internal.equals(notice, o.notice)
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    // Folds the unknown-field hash and each field's hash (0 for null) with multiplier 37 and
    // caches the result in the inherited hashCode field; a result of 0 is recomputed on every
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (notice != null ? notice.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (title != null) builder.append(", title=").append(title);
    if (icon != null) builder.append(", icon=").append(icon);
    if (description != null) builder.append(", description=").append(description);
    if (notice != null) builder.append(", notice=").append(notice);
    if (url != null) builder.append(", url=").append(url);
    // Only non-null fields appear, e.g. msg_id "g1" and url "u" give GameBody{msg_id=g1, url=u};
    // replace(0, 2, ...) removes the leading ", " of the first entry.
    return builder.replace(0, 2, "GameBody{").append('}').toString();
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    dest.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final class Builder extends Message.Builder<GameBody, Builder> {
    public String msg_id;

    public String title;

    public String icon;

    public String description;

    public String notice;

    public String url;

    public Builder() {
    }

    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * 游戏封面图标
     */
    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    /**
     * 游戏文案
     */
    public Builder notice(String notice) {
      this.notice = notice;
      return this;
    }

    /**
     * URL地址
     */
    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public GameBody build() {
      // Both decode and redact end here, so neither can yield a body without msg_id; the other
      // five fields may stay null.
      if (msg_id == null) {
        throw Internal.missingRequiredFields(msg_id, "msg_id");
      }
      return new GameBody(msg_id, title, icon, description, notice, url, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_GameBody extends ProtoAdapter<GameBody> {
    public ProtoAdapter_GameBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GameBody.class);
    }

    @Override
    public int encodedSize(GameBody value) {
      // Must agree with encode: msg_id is counted unconditionally, each optional field only when
      // non-null, plus the raw unknown bytes; msg_id "g1" alone is 1 tag byte + 1 length byte + 2
      // = 4.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.icon != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.description) : 0)
          + (value.notice != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.notice) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GameBody value) throws IOException {
      // Fields go out in tag order 1 to 6 with unknown fields last, so a body decoded and
      // re-encoded keeps tags this class does not model.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.icon != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.description);
      if (value.notice != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.notice);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GameBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the end of the message; fields may arrive in any order,
      // and a repeated tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.notice(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag not matched above is decoded raw by its wire encoding and kept on the
            // builder.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage must get the token from beginMessage once the loop has consumed every field.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GameBody redact(GameBody value) {
      // Clears only unknown fields, since no field is marked redacted; all six values are kept,
      // and build checks msg_id again.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
