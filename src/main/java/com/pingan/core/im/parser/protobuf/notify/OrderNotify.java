/*
 * Defines an immutable protobuf message with eleven string fields, of which only command is
 * required, together with its Builder and its ProtoAdapter. Decoding reads tagged fields into a
 * Builder, and build() rejects a missing command. Encoding writes command, then each non-null
 * optional field in tag order, then any unknown-field bytes kept from decoding. The same adapter
 * backs Android Parcel transfer: writeToParcel stores the encoded bytes and CREATOR decodes them
 * again. equals and hashCode include the unknown fields, but toString leaves them out.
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

public final class OrderNotify extends Message<OrderNotify, OrderNotify.Builder> implements Parcelable {

  /**
   * Every DEFAULT_ constant here is an empty string, and the Builder does not apply them. An
   * optional field that was never set stays null and is left out of the encoding rather than
   * written as "".
   */
  public static final String DEFAULT_CHATMSG = "";

  public static final String DEFAULT_COMMAND = "";

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_EXPERTTAG = "";

  public static final String DEFAULT_ISPUSH = "";

  public static final String DEFAULT_MOOD = "";

  public static final String DEFAULT_MSGTIME = "";

  public static final String DEFAULT_NOTIFICATION = "";

  public static final String DEFAULT_ORDERID = "";

  public static final String DEFAULT_USERALBUMURL = "";

  public static final String DEFAULT_USERNICK = "";

  private static final long serialVersionUID = 0L;

  /**
   * This is the single shared adapter. Every constructor hands it to the superclass, and both
   * Parcel paths encode or decode through it.
   */
  public static final ProtoAdapter<OrderNotify> ADAPTER = new ProtoAdapter_OrderNotify();

  public static final Creator<OrderNotify> CREATOR = new Creator<OrderNotify>() {
    @Override
    public OrderNotify createFromParcel(Parcel source) {
      try {
        // The parcel holds the one byte array that writeToParcel wrote. Decoding ends in build(),
        // so bytes without tag 1 fail here as well as malformed bytes.
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        // createFromParcel cannot throw checked exceptions, so an IOException from a bad payload
        // is rethrown unchecked.
        throw new RuntimeException(e);
      }
    }

    @Override
    public OrderNotify[] newArray(int size) {
      return new OrderNotify[size];
    }
  };

  /**
   * This is the only required field. The tag numbers in these annotations must match the case
   * labels in decode and the tags used in encode and encodedSize.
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
  @XmppTag(tag = 2, xmpp = "orderid")
  public final String orderid;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 3, xmpp = "content")
  public final String content;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 4, xmpp = "msgtime")
  public final String msgtime;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 5, xmpp = "mood")
  public final String mood;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 6, xmpp = "isPush")
  public final String isPush;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 7, xmpp = "notification")
  public final String notification;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 8, xmpp = "expertTag")
  public final String expertTag;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 9, xmpp = "userNick")
  public final String userNick;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 10, xmpp = "userAlbumUrl")
  public final String userAlbumUrl;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppTag(tag = 11, xmpp = "chatmsg")
  public final String chatmsg;

  /**
   * This convenience constructor creates a message with no unknown fields. Unlike Builder.build(),
   * it does not check that command is non-null.
   */
  public OrderNotify(String command, String orderid, String content, String msgtime, String mood, String isPush, String notification, String expertTag, String userNick, String userAlbumUrl, String chatmsg) {
    this(command, orderid, content, msgtime, mood, isPush, notification, expertTag, userNick, userAlbumUrl, chatmsg, ByteString.EMPTY);
  }

  public OrderNotify(String command, String orderid, String content, String msgtime, String mood, String isPush, String notification, String expertTag, String userNick, String userAlbumUrl, String chatmsg, ByteString unknownFields) {
    // unknownFields holds the raw bytes of tags this class does not model, so re-encoding a
    // decoded message writes them back.
    super(ADAPTER, unknownFields);
    this.command = command;
    this.orderid = orderid;
    this.content = content;
    this.msgtime = msgtime;
    this.mood = mood;
    this.isPush = isPush;
    this.notification = notification;
    this.expertTag = expertTag;
    this.userNick = userNick;
    this.userAlbumUrl = userAlbumUrl;
    this.chatmsg = chatmsg;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the unknown-field bytes, so build() on an untouched builder yields a
    // message equal to this one. The message's fields are final, so later edits to the builder
    // never change this message.
    Builder builder = new Builder();
    builder.command = command;
    builder.orderid = orderid;
    builder.content = content;
    builder.msgtime = msgtime;
    builder.mood = mood;
    builder.isPush = isPush;
    builder.notification = notification;
    builder.expertTag = expertTag;
    builder.userNick = userNick;
    builder.userAlbumUrl = userAlbumUrl;
    builder.chatmsg = chatmsg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Unknown fields count in the comparison: two messages with the same eleven strings but
    // different unrecognised tags are not equal.
    if (other == this) return true;
    if (!(other instanceof OrderNotify)) return false;
    OrderNotify o = (OrderNotify) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(command, o.command)
        && Internal.equals(orderid, o.orderid)
        && Internal.equals(content, o.content)
        && Internal.equals(msgtime, o.msgtime)
        && Internal.equals(mood, o.mood)
        && Internal.equals(isPush, o.isPush)
        && Internal.equals(notification, o.notification)
        && Internal.equals(expertTag, o.expertTag)
        && Internal.equals(userNick, o.userNick)
        && Internal.equals(userAlbumUrl, o.userAlbumUrl)
        && Internal.equals(chatmsg, o.chatmsg);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited hashCode field
    int result = hashCode;
    // Zero means the hash is not yet computed. A message whose hash really comes out as zero is
    // simply recomputed on each call, with the same result.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counting as 0. After this line the result is 37·h + c, where h is the unknown-fields hash
      // and c is the hash of command. Because the order is fixed, swapping two fields' values
      // changes the hash.
      result = result * 37 + (command != null ? command.hashCode() : 0);
      result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (msgtime != null ? msgtime.hashCode() : 0);
      result = result * 37 + (mood != null ? mood.hashCode() : 0);
      result = result * 37 + (isPush != null ? isPush.hashCode() : 0);
      result = result * 37 + (notification != null ? notification.hashCode() : 0);
      result = result * 37 + (expertTag != null ? expertTag.hashCode() : 0);
      result = result * 37 + (userNick != null ? userNick.hashCode() : 0);
      result = result * 37 + (userAlbumUrl != null ? userAlbumUrl.hashCode() : 0);
      result = result * 37 + (chatmsg != null ? chatmsg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each non-null field is appended with a leading ", ". Unknown fields are not shown.
    if (command != null) builder.append(", command=").append(command);
    if (orderid != null) builder.append(", orderid=").append(orderid);
    if (content != null) builder.append(", content=").append(content);
    if (msgtime != null) builder.append(", msgtime=").append(msgtime);
    if (mood != null) builder.append(", mood=").append(mood);
    if (isPush != null) builder.append(", isPush=").append(isPush);
    if (notification != null) builder.append(", notification=").append(notification);
    if (expertTag != null) builder.append(", expertTag=").append(expertTag);
    if (userNick != null) builder.append(", userNick=").append(userNick);
    if (userAlbumUrl != null) builder.append(", userAlbumUrl=").append(userAlbumUrl);
    if (chatmsg != null) builder.append(", chatmsg=").append(chatmsg);
    // replace(0, 2, ...) turns the first ", " into the prefix, so ", command=a, mood=b" becomes
    // "OrderNotify{command=a, mood=b}". If every field is null, the builder is empty and the
    // result is "OrderNotify{}".
    return builder.replace(0, 2, "OrderNotify{").append('}').toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The whole message, unknown fields included, is written as one protobuf byte array, which is
    // the form CREATOR reads back.
    dest.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  /**
   * The setters return the builder for chaining. The public fields can also be assigned directly,
   * as newBuilder does.
   */
  public static final class Builder extends Message.Builder<OrderNotify, Builder> {

    public String command;

    public String orderid;

    public String content;

    public String msgtime;

    public String mood;

    public String isPush;

    public String notification;

    public String expertTag;

    public String userNick;

    public String userAlbumUrl;

    public String chatmsg;

    public Builder() {
    }

    public Builder command(String command) {
      this.command = command;
      return this;
    }

    public Builder orderid(String orderid) {
      this.orderid = orderid;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder msgtime(String msgtime) {
      this.msgtime = msgtime;
      return this;
    }

    public Builder mood(String mood) {
      this.mood = mood;
      return this;
    }

    public Builder isPush(String isPush) {
      this.isPush = isPush;
      return this;
    }

    public Builder notification(String notification) {
      this.notification = notification;
      return this;
    }

    public Builder expertTag(String expertTag) {
      this.expertTag = expertTag;
      return this;
    }

    public Builder userNick(String userNick) {
      this.userNick = userNick;
      return this;
    }

    public Builder userAlbumUrl(String userAlbumUrl) {
      this.userAlbumUrl = userAlbumUrl;
      return this;
    }

    public Builder chatmsg(String chatmsg) {
      this.chatmsg = chatmsg;
      return this;
    }

    @Override
    public OrderNotify build() {
        // command is the only check, so every other field may stay null. This also runs at the end
        // of decode, so input lacking tag 1 fails to decode.
        if (command == null) {
            throw Internal.missingRequiredFields(command,"command");
        }
      // buildUnknownFields gathers the bytes added through addUnknownField in decode or
      // addUnknownFields in newBuilder.
      return new OrderNotify(command, orderid, content, msgtime, mood, isPush, notification, expertTag, userNick, userAlbumUrl, chatmsg, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_OrderNotify extends ProtoAdapter<OrderNotify> {
    public ProtoAdapter_OrderNotify() {
      // LENGTH_DELIMITED is the wire type this message takes when it is nested as a field of
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, OrderNotify.class);
    }

    @Override
    public int encodedSize(OrderNotify value) {
      // This must count exactly the bytes that encode writes. A string field costs its tag key
      // plus a length prefix plus its UTF-8 bytes, so command "ab" costs 1 + 1 + 2 = 4 bytes.
      // command has no null guard because build() ensures it is set.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command)
          + (value.orderid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.orderid) : 0)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) : 0)
          + (value.msgtime != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.msgtime) : 0)
          + (value.mood != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.mood) : 0)
          + (value.isPush != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.isPush) : 0)
          + (value.notification != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.notification) : 0)
          + (value.expertTag != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.expertTag) : 0)
          + (value.userNick != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.userNick) : 0)
          + (value.userAlbumUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.userAlbumUrl) : 0)
          + (value.chatmsg != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.chatmsg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OrderNotify value) throws IOException {
      // Fields go out in tag order 1 to 11, and null optional fields are skipped. Unknown bytes
      // come last, so a decoded then re-encoded message keeps unrecognised tags, but after the
      // known ones.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
      if (value.orderid != null)       ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderid);
      if (value.content != null)       ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
      if (value.msgtime != null)       ProtoAdapter.STRING.encodeWithTag(writer, 4, value.msgtime);
      if (value.mood != null)       ProtoAdapter.STRING.encodeWithTag(writer, 5, value.mood);
      if (value.isPush != null)       ProtoAdapter.STRING.encodeWithTag(writer, 6, value.isPush);
      if (value.notification != null)       ProtoAdapter.STRING.encodeWithTag(writer, 7, value.notification);
      if (value.expertTag != null)       ProtoAdapter.STRING.encodeWithTag(writer, 8, value.expertTag);
      if (value.userNick != null)       ProtoAdapter.STRING.encodeWithTag(writer, 9, value.userNick);
      if (value.userAlbumUrl != null)       ProtoAdapter.STRING.encodeWithTag(writer, 10, value.userAlbumUrl);
      if (value.chatmsg != null)       ProtoAdapter.STRING.encodeWithTag(writer, 11, value.chatmsg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OrderNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage after the loop. nextTag returns
      // -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // If a tag appears more than once, the setter keeps only the last value read.
          case 1: builder.command(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.orderid(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.msgtime(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.mood(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.isPush(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.notification(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.expertTag(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.userNick(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.userAlbumUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.chatmsg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Keep fields this version does not know about
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Reads the raw value with the adapter for its wire type and records it under its tag,
            // so encode can write it back unchanged.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // build() enforces the required command, so a payload without tag 1 throws here rather than
      // returning a partial message.
      return builder.build();
    }

    @Override
    public OrderNotify redact(OrderNotify value) {
      // Redaction only drops unknown fields, and every known string field is kept unchanged. The
      // rebuild still requires command to be non-null.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
