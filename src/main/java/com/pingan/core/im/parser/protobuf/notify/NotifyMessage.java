/*
 * Defines a Wire protobuf message that carries one notification envelope: a required message id,
 * an optional type, sender and recipient Jids, and optional nested notify payloads under tags 5–17
 * and 300. Each field also carries an XmppTag that pairs its protobuf tag with an XMPP mapping
 * string. ProtoAdapter_NotifyMessage does all the binary work: decode fills a Builder tag by tag
 * and calls build(), encode writes the fields in tag order, and encodedSize must match encode byte
 * for byte. The Parcelable support writes the same encoded bytes, so parceling and decoding follow
 * the protobuf path with no separate layout. Instances are immutable, and changes go through
 * newBuilder() and build().
 */
package com.pingan.core.im.parser.protobuf.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.pingan.core.im.parser.protobuf.common.Jid;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import com.squareup.wire.XmppTag;

import java.io.IOException;

import okio.ByteString;

/**
 * Immutable value type: every field is final and set only by the constructor, so a changed copy
 * has to come from newBuilder().
 */
public final class NotifyMessage extends Message<NotifyMessage, NotifyMessage.Builder> implements Parcelable {
  /**
   * Single shared codec for this type: the constructor passes it to Message, CREATOR uses it to
   * decode, and writeToParcel uses it to encode.
   */
  public static final ProtoAdapter<NotifyMessage> ADAPTER = new ProtoAdapter_NotifyMessage();

  /**
   * Rebuilds a message from a Parcel by decoding the byte array that writeToParcel wrote, so a
   * Parcel holds exactly one encoded NotifyMessage.
   */
  public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
    @Override
    public NotifyMessage createFromParcel(Parcel source) {
      try {
        // createByteArray must read the same single array that writeByteArray wrote. Any extra
        // write before or after it in writeToParcel would break this read.
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        // Parcelable.Creator cannot declare checked exceptions, so bytes that fail to decode
        // surface as an unchecked RuntimeException that wraps the IOException.
        throw new RuntimeException(e);
      }
    }

    @Override
    public NotifyMessage[] newArray(int size) {
      return new NotifyMessage[size];
    }
  };

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG_ID = "";

  /**
   * Type has only one constant. A message decoded or built without tag 2 keeps type null, because
   * neither decode nor build fills in this constant.
   */
  public static final Type DEFAULT_TYPE = Type.NORMAL;

  /**
   * Required tag 1. build() refuses a null value, and encode writes it on every call, so every
   * encoded message starts with this field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppTag(
          tag = 1,
          xmpp = "setPacketID#METHOD"
  )
  public final String msg_id;

  /**
   * Optional enum field. A wire value with no matching constant does not land here: decode keeps
   * it as an unknown varint field, and this stays null.
   */
  @WireField(
      tag = 2,
      adapter = "com.pingan.core.im.parser.protobuf.notify.NotifyMessage$Type#ADAPTER"
  )
  @XmppTag(
          tag = 2,
          xmpp = "type#ATTRIBUTE"
  )
  public final Type type;

  /**
   * Sender address, encoded as a nested Jid message. It is written only when it is non-null.
   */
  @WireField(
      tag = 3,
      adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
  )
  @XmppTag(
          tag = 3,
          xmpp = "from#ATTRIBUTE"
  )
  public final Jid from_jid;

  /**
   * Recipient address, handled the same way as from_jid but under tag 4.
   */
  @WireField(
      tag = 4,
      adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
  )
  @XmppTag(
          tag = 4,
          xmpp = "to#ATTRIBUTE"
  )
  public final Jid to_jid;
  /**
   * 通信圈通知
   */
  @WireField(
      tag = 5,
      adapter = "com.pingan.core.im.parser.protobuf.notify.FriendscircleNotify#ADAPTER"
  )
  @XmppTag(
          tag = 5,
          xmpp = "friendscircle$paic:msg:friendscircle"
  )
  public final FriendscircleNotify friendscircle_notify;

  /**
   * 手机通讯录通知
   */
  @WireField(
      tag = 6,
      adapter = "com.pingan.core.im.parser.protobuf.notify.PhonecontactNotify#ADAPTER"
  )
  @XmppTag(
          tag = 6,
          xmpp = "notify$paic:msg:phonecontact"
  )
  public final PhonecontactNotify phonecontact_notify;

  /**
   * 通知消息
   */
  @WireField(
      tag = 7,
      adapter = "com.pingan.core.im.parser.protobuf.notify.NoteNotify#ADAPTER"
  )
  @XmppTag(
          tag = 7,
          xmpp = "notify$paic:msg:note"
  )
  public final NoteNotify note_notify;

  /**
   * 手机联系人（手机绑定）
   */
  @WireField(
      tag = 8,
      adapter = "com.pingan.core.im.parser.protobuf.notify.RosterPhoneNotify#ADAPTER"
  )
  @XmppTag(
          tag = 8,
          xmpp = "notify$paic:msg:roster:phonenotify"
  )
  public final RosterPhoneNotify rosterPhone_notify;

  /**
   * 清空消息
   */
  @WireField(
      tag = 9,
      adapter = "com.pingan.core.im.parser.protobuf.notify.ClearNotify#ADAPTER"
  )
  @XmppTag(
          tag = 9,
          xmpp = "notify$paic:msg:clear"
  )
  public final ClearNotify clear_notify;

  /**
   * 撤销消息
   */
  @WireField(
      tag = 10,
      adapter = "com.pingan.core.im.parser.protobuf.notify.RecallhistoryNotify#ADAPTER"
  )
  @XmppTag(
          tag = 10,
          xmpp = "notify$paic:msg:recallhistory"
  )
  public final RecallhistoryNotify recallhistory_notify;

  /**
   * Optional nested payload. Like every payload field, a null value is skipped by encode,
   * encodedSize and redact, and is left out of toString.
   */
  @WireField(
      tag = 11,
      adapter = "com.pingan.core.im.parser.protobuf.notify.DelhistoryNotify#ADAPTER"
  )
  @XmppTag(
          tag = 11,
          xmpp = "notify$paic:msg:delhistory"
  )
  public final DelhistoryNotify delhistory_notify;

  /**
   * 通讯录版本变化通知
   */
  @WireField(
      tag = 12,
      adapter = "com.pingan.core.im.parser.protobuf.notify.SystemversionNotify#ADAPTER"
  )
  @XmppTag(
          tag = 12,
          xmpp = "notify$paic:msg:systemversion"
  )
  public final SystemversionNotify systemversion_notify;

  /**
   * 订单消息
   */
  @WireField(
      tag = 13,
      adapter = "com.pingan.core.im.parser.protobuf.notify.OrderNotify#ADAPTER"
  )
  @XmppTag(
          tag = 13,
          xmpp = "notify$paic:msg:order"
  )
  public final OrderNotify order_notify;

  /**
   * Tags 1 through 15 get a one-byte key. For a length-delimited field, the key is (14 << 3) | 2 =
   * 114, which fits in one varint byte.
   */
  @WireField(
      tag = 14,
      adapter = "com.pingan.core.im.parser.protobuf.notify.RosterChatNotify#ADAPTER"
  )
  @XmppTag(
          tag = 14,
          xmpp = "notify$paic:msg:roster:chat"
  )
  public final RosterChatNotify rosterchat_notify;

  /**
   * Tag 15 is the highest tag whose key fits in one byte: (15 << 3) | 2 = 122, which is below 128.
   */
  @WireField(
      tag = 15,
      adapter = "com.pingan.core.im.parser.protobuf.notify.RosterNotify#ADAPTER"
  )
  @XmppTag(
          tag = 15,
          xmpp = "notify$paic:msg:roster"
  )
  public final RosterNotify roster_notify;

  /**
   * From tag 16 on, the key takes two bytes: (16 << 3) | 2 = 130 is above 127, so the varint needs
   * a second byte. Wire works this into encodedSizeWithTag.
   */
  @WireField(
      tag = 16,
      adapter = "com.pingan.core.im.parser.protobuf.notify.PanoticeNotify#ADAPTER"
  )
  @XmppTag(
          tag = 16,
          xmpp = "notify$paic:msg:panotice"
  )
  public final PanoticeNotify panotice_notify;

  @WireField(
      tag = 17,
      adapter = "com.pingan.core.im.parser.protobuf.notify.UpdateNotify#ADAPTER"
  )
  @XmppTag(
          tag = 17,
          xmpp = "notify$paic:msg:update"
  )
  public final UpdateNotify update_notify;

  /**
   * Tags 18 through 299 are not used. A field that arrives under one of them is kept as an unknown
   * field. Tag 300 gives key (300 << 3) | 2 = 2402, which takes two varint bytes because it is
   * below 16384.
   */
  @WireField(
      tag = 300,
      adapter = "com.pingan.core.im.parser.protobuf.notify.PushNotify#ADAPTER"
  )
  @XmppTag(
          tag = 300,
          xmpp = "notify$paic:msg:push"
  )
  public final PushNotify push_notify;

  /**
   * Convenience constructor for callers that have no unknown fields. It delegates with
   * ByteString.EMPTY, so unknownFields() is empty, not null.
   */
  public NotifyMessage(String msg_id, Type type, Jid from_jid, Jid to_jid,
                       FriendscircleNotify friendscircle_notify, PhonecontactNotify phonecontact_notify, NoteNotify note_notify,
                       RosterPhoneNotify rosterPhone_notify, ClearNotify clear_notify, RecallhistoryNotify recallhistory_notify,
                       DelhistoryNotify delhistory_notify, SystemversionNotify systemversion_notify, OrderNotify order_notify,
                       RosterChatNotify rosterchat_notify, RosterNotify roster_notify, PanoticeNotify panotice_notify, UpdateNotify update_notify,
                       PushNotify push_notify) {
    this(msg_id, type, from_jid, to_jid, friendscircle_notify, phonecontact_notify, note_notify, rosterPhone_notify, clear_notify, recallhistory_notify, delhistory_notify, systemversion_notify, order_notify, rosterchat_notify, roster_notify, panotice_notify, update_notify, push_notify, ByteString.EMPTY);
  }

  /**
   * Canonical constructor. Builder.build() and the other constructor both end here, and it does no
   * validation of its own, so a null msg_id passed here directly is accepted.
   */
  public NotifyMessage(String msg_id, Type type, Jid from_jid, Jid to_jid,
                       FriendscircleNotify friendscircle_notify, PhonecontactNotify phonecontact_notify, NoteNotify note_notify,
                       RosterPhoneNotify rosterPhone_notify, ClearNotify clear_notify, RecallhistoryNotify recallhistory_notify,
                       DelhistoryNotify delhistory_notify, SystemversionNotify systemversion_notify, OrderNotify order_notify,
                       RosterChatNotify rosterchat_notify, RosterNotify roster_notify, PanoticeNotify panotice_notify, UpdateNotify update_notify,
                       PushNotify push_notify, ByteString unknownFields) {
    // Message keeps the adapter and the unknown-field bytes. Those bytes are later re-emitted by
    // encode and counted by encodedSize, equals and hashCode.
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.type = type;
    this.from_jid = from_jid;
    this.to_jid = to_jid;
    this.friendscircle_notify = friendscircle_notify;
    this.phonecontact_notify = phonecontact_notify;
    this.note_notify = note_notify;
    this.rosterPhone_notify = rosterPhone_notify;
    this.clear_notify = clear_notify;
    this.recallhistory_notify = recallhistory_notify;
    this.delhistory_notify = delhistory_notify;
    this.systemversion_notify = systemversion_notify;
    this.order_notify = order_notify;
    this.rosterchat_notify = rosterchat_notify;
    this.roster_notify = roster_notify;
    this.panotice_notify = panotice_notify;
    this.update_notify = update_notify;
    this.push_notify = push_notify;
  }

  /**
   * Returns a mutable Builder holding every field of this message, so a caller can change a few
   * fields and build a new instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.type = type;
    builder.from_jid = from_jid;
    builder.to_jid = to_jid;
    builder.friendscircle_notify = friendscircle_notify;
    builder.phonecontact_notify = phonecontact_notify;
    builder.note_notify = note_notify;
    builder.rosterPhone_notify = rosterPhone_notify;
    builder.clear_notify = clear_notify;
    builder.recallhistory_notify = recallhistory_notify;
    builder.delhistory_notify = delhistory_notify;
    builder.systemversion_notify = systemversion_notify;
    builder.order_notify = order_notify;
    builder.rosterchat_notify = rosterchat_notify;
    builder.roster_notify = roster_notify;
    builder.panotice_notify = panotice_notify;
    builder.update_notify = update_notify;
    builder.push_notify = push_notify;
    // Unknown fields are carried over, so a decode, change and build round trip still re-emits
    // tags this class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Value equality over all eighteen fields plus the unknown-field bytes. Two messages that differ
   * only in unknown tags are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NotifyMessage)) return false;
    NotifyMessage o = (NotifyMessage) other;
    // Internal.equals treats two nulls as equal. Checking unknownFields first is only an order of
    // evaluation: every comparison must pass for true.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(type, o.type)
        && Internal.equals(from_jid, o.from_jid)
        && Internal.equals(to_jid, o.to_jid)
        && Internal.equals(friendscircle_notify, o.friendscircle_notify)
        && Internal.equals(phonecontact_notify, o.phonecontact_notify)
        && Internal.equals(note_notify, o.note_notify)
        && Internal.equals(rosterPhone_notify, o.rosterPhone_notify)
        && Internal.equals(clear_notify, o.clear_notify)
        && Internal.equals(recallhistory_notify, o.recallhistory_notify)
        && Internal.equals(delhistory_notify, o.delhistory_notify)
        && Internal.equals(systemversion_notify, o.systemversion_notify)
        && Internal.equals(order_notify, o.order_notify)
        && Internal.equals(rosterchat_notify, o.rosterchat_notify)
        && Internal.equals(roster_notify, o.roster_notify)
        && Internal.equals(panotice_notify, o.panotice_notify)
        && Internal.equals(update_notify, o.update_notify)
        && Internal.equals(push_notify, o.push_notify);
  }

  /**
   * Computes the hash once and caches it in the hashCode field inherited from Message. That is
   * sound because every field is final.
   */
  @Override
  public int hashCode() {
    // A cached value of 0 means "not yet computed". A hash that really comes out as 0 is
    // recomputed on each call but stays correct.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, or 0 for
      // null. Field order therefore changes the result, and it must keep matching the order that
      // equals checks.
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (from_jid != null ? from_jid.hashCode() : 0);
      result = result * 37 + (to_jid != null ? to_jid.hashCode() : 0);
      result = result * 37 + (friendscircle_notify != null ? friendscircle_notify.hashCode() : 0);
      result = result * 37 + (phonecontact_notify != null ? phonecontact_notify.hashCode() : 0);
      result = result * 37 + (note_notify != null ? note_notify.hashCode() : 0);
      result = result * 37 + (rosterPhone_notify != null ? rosterPhone_notify.hashCode() : 0);
      result = result * 37 + (clear_notify != null ? clear_notify.hashCode() : 0);
      result = result * 37 + (recallhistory_notify != null ? recallhistory_notify.hashCode() : 0);
      result = result * 37 + (delhistory_notify != null ? delhistory_notify.hashCode() : 0);
      result = result * 37 + (systemversion_notify != null ? systemversion_notify.hashCode() : 0);
      result = result * 37 + (order_notify != null ? order_notify.hashCode() : 0);
      result = result * 37 + (rosterchat_notify != null ? rosterchat_notify.hashCode() : 0);
      result = result * 37 + (roster_notify != null ? roster_notify.hashCode() : 0);
      result = result * 37 + (panotice_notify != null ? panotice_notify.hashCode() : 0);
      result = result * 37 + (update_notify != null ? update_notify.hashCode() : 0);
      result = result * 37 + (push_notify != null ? push_notify.hashCode() : 0);
      // The write is a benign race: threads that compute at the same moment store the same number.
      hashCode = result;
    }
    return result;
  }

  /**
   * Prints only non-null fields. Each one is prefixed with ", " so the first prefix can be swapped
   * out at the end.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (type != null) builder.append(", type=").append(type);
    if (from_jid != null) builder.append(", from_jid=").append(from_jid);
    if (to_jid != null) builder.append(", to_jid=").append(to_jid);
    if (friendscircle_notify != null) builder.append(", friendscircle_notify=").append(friendscircle_notify);
    if (phonecontact_notify != null) builder.append(", phonecontact_notify=").append(phonecontact_notify);
    if (note_notify != null) builder.append(", note_notify=").append(note_notify);
    if (rosterPhone_notify != null) builder.append(", rosterPhone_notify=").append(rosterPhone_notify);
    if (clear_notify != null) builder.append(", clear_notify=").append(clear_notify);
    if (recallhistory_notify != null) builder.append(", recallhistory_notify=").append(recallhistory_notify);
    if (delhistory_notify != null) builder.append(", delhistory_notify=").append(delhistory_notify);
    if (systemversion_notify != null) builder.append(", systemversion_notify=").append(systemversion_notify);
    if (order_notify != null) builder.append(", order_notify=").append(order_notify);
    if (rosterchat_notify != null) builder.append(", rosterchat_notify=").append(rosterchat_notify);
    if (roster_notify != null) builder.append(", roster_notify=").append(roster_notify);
    if (panotice_notify != null) builder.append(", panotice_notify=").append(panotice_notify);
    if (update_notify != null) builder.append(", update_notify=").append(update_notify);
    if (push_notify != null) builder.append(", push_notify=").append(push_notify);
    // replace(0, 2, ...) turns the leading ", " into the class name. For msg_id "a" and type
    // NORMAL, ", msg_id=a, type=NORMAL" becomes "NotifyMessage{msg_id=a, type=NORMAL}". With every
    // field null the buffer is empty, the end index is clamped to 0, and the result is
    // "NotifyMessage{}".
    return builder.replace(0, 2, "NotifyMessage{").append('}').toString();
  }

  /**
   * Returns 0 because the parcel holds only a byte array and no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Encoding throws if msg_id is null. That can only happen for an instance made directly
    // through a constructor, since build() rejects null.
    dest.writeByteArray(ADAPTER.encode(this));
  }

  /**
   * Mutable counterpart used by decode, newBuilder and callers. Its public fields can be set
   * directly, as redact does, or through the chaining setters.
   */
  public static final class Builder extends Message.Builder<NotifyMessage, Builder> {
    /**
     * Each builder field mirrors the message field of the same name. A null value means the field
     * is absent, and build() checks only msg_id.
     */
    public String msg_id;

    public Type type;

    public Jid from_jid;

    public Jid to_jid;

    public FriendscircleNotify friendscircle_notify;

    public PhonecontactNotify phonecontact_notify;

    public NoteNotify note_notify;

    public RosterPhoneNotify rosterPhone_notify;

    public ClearNotify clear_notify;

    public RecallhistoryNotify recallhistory_notify;

    public DelhistoryNotify delhistory_notify;

    public SystemversionNotify systemversion_notify;

    public OrderNotify order_notify;

    public RosterChatNotify rosterchat_notify;

    public RosterNotify roster_notify;

    public PanoticeNotify panotice_notify;

    public UpdateNotify update_notify;

    public PushNotify push_notify;

    /**
     * A new builder starts with every field null and no unknown fields, so msg_id has to be set
     * before build() succeeds.
     */
    public Builder() {
    }

    /**
     * Each setter stores the value as given, null included, and returns this so calls can be
     * chained.
     */
    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder from_jid(Jid from_jid) {
      this.from_jid = from_jid;
      return this;
    }

    public Builder to_jid(Jid to_jid) {
      this.to_jid = to_jid;
      return this;
    }

    /**
     * 通信圈通知
     */
    public Builder friendscircle_notify(FriendscircleNotify friendscircle_notify) {
      this.friendscircle_notify = friendscircle_notify;
      return this;
    }

    /**
     * 手机通讯录通知
     */
    public Builder phonecontact_notify(PhonecontactNotify phonecontact_notify) {
      this.phonecontact_notify = phonecontact_notify;
      return this;
    }

    /**
     * 通知消息
     */
    public Builder note_notify(NoteNotify note_notify) {
      this.note_notify = note_notify;
      return this;
    }

    /**
     * 手机联系人（手机绑定）
     */
    public Builder rosterPhone_notify(RosterPhoneNotify rosterPhone_notify) {
      this.rosterPhone_notify = rosterPhone_notify;
      return this;
    }

    /**
     * 清空消息
     */
    public Builder clear_notify(ClearNotify clear_notify) {
      this.clear_notify = clear_notify;
      return this;
    }

    /**
     * 撤销消息
     */
    public Builder recallhistory_notify(RecallhistoryNotify recallhistory_notify) {
      this.recallhistory_notify = recallhistory_notify;
      return this;
    }

    public Builder delhistory_notify(DelhistoryNotify delhistory_notify) {
      this.delhistory_notify = delhistory_notify;
      return this;
    }

    /**
     * 通讯录版本变化通知
     */
    public Builder systemversion_notify(SystemversionNotify systemversion_notify) {
      this.systemversion_notify = systemversion_notify;
      return this;
    }

    /**
     * 订单消息
     */
    public Builder order_notify(OrderNotify order_notify) {
      this.order_notify = order_notify;
      return this;
    }

    public Builder rosterchat_notify(RosterChatNotify rosterchat_notify) {
      this.rosterchat_notify = rosterchat_notify;
      return this;
    }

    public Builder roster_notify(RosterNotify roster_notify) {
      this.roster_notify = roster_notify;
      return this;
    }

    public Builder panotice_notify(PanoticeNotify panotice_notify) {
      this.panotice_notify = panotice_notify;
      return this;
    }

    public Builder update_notify(UpdateNotify update_notify) {
      this.update_notify = update_notify;
      return this;
    }

    public Builder push_notify(PushNotify push_notify) {
      this.push_notify = push_notify;
      return this;
    }

    /**
     * Produces the immutable message and passes along any unknown fields gathered by
     * addUnknownField during decode or copied by newBuilder.
     */
    @Override
    public NotifyMessage build() {
      // Enforces the REQUIRED label on tag 1. A decoded buffer that lacks tag 1 fails here, at the
      // end of decode, rather than while its bytes are read.
      if (msg_id == null) {
        throw Internal.missingRequiredFields(msg_id, "msg_id");
      }
      return new NotifyMessage(msg_id, type, from_jid, to_jid, friendscircle_notify, phonecontact_notify, note_notify, rosterPhone_notify, clear_notify, recallhistory_notify, delhistory_notify, systemversion_notify, order_notify, rosterchat_notify, roster_notify, panotice_notify, update_notify, push_notify, buildUnknownFields());
    }
  }

  /**
   * Binary codec for NotifyMessage. decode, encode, encodedSize and redact each list the same
   * field set, so a new field has to be added to all four and to Builder.
   */
  public static final class ProtoAdapter_NotifyMessage extends ProtoAdapter<NotifyMessage> {
    public ProtoAdapter_NotifyMessage() {
      // LENGTH_DELIMITED tells Wire that, when this message is nested inside another, it is
      // written as a length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, NotifyMessage.class);
    }

    /**
     * Reads fields in whatever order they arrive and routes each tag to its builder setter. If the
     * same tag appears twice, the later value replaces the earlier one.
     */
    @Override
    public NotifyMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes end. nextTag returns -1 at that point, and
      // endMessage must get the same token back.
      long token = reader.beginMessage();
      int tag;
      // The loop ends when nextTag reports -1, meaning this message's bytes are used up. An empty
      // buffer therefore goes straight to build(), which then fails on the missing msg_id.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is kept as an unknown varint under tag 2,
              // so encoding the message again writes the same number back out.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.from_jid(Jid.ADAPTER.decode(reader)); break;
          case 4: builder.to_jid(Jid.ADAPTER.decode(reader)); break;
          case 5: builder.friendscircle_notify(FriendscircleNotify.ADAPTER.decode(reader)); break;
          case 6: builder.phonecontact_notify(PhonecontactNotify.ADAPTER.decode(reader)); break;
          case 7: builder.note_notify(NoteNotify.ADAPTER.decode(reader)); break;
          case 8: builder.rosterPhone_notify(RosterPhoneNotify.ADAPTER.decode(reader)); break;
          case 9: builder.clear_notify(ClearNotify.ADAPTER.decode(reader)); break;
          case 10: builder.recallhistory_notify(RecallhistoryNotify.ADAPTER.decode(reader)); break;
          case 11: builder.delhistory_notify(DelhistoryNotify.ADAPTER.decode(reader)); break;
          case 12: builder.systemversion_notify(SystemversionNotify.ADAPTER.decode(reader)); break;
          case 13: builder.order_notify(OrderNotify.ADAPTER.decode(reader)); break;
          case 14: builder.rosterchat_notify(RosterChatNotify.ADAPTER.decode(reader)); break;
          case 15: builder.roster_notify(RosterNotify.ADAPTER.decode(reader)); break;
          case 16: builder.panotice_notify(PanoticeNotify.ADAPTER.decode(reader)); break;
          case 17: builder.update_notify(UpdateNotify.ADAPTER.decode(reader)); break;
          case 300: builder.push_notify(PushNotify.ADAPTER.decode(reader)); break;
          default: {
            // Any tag not in the switch is read with the raw adapter for its wire encoding and
            // kept as an unknown field, so it survives a decode and encode round trip.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // Closes the nested-message scope that beginMessage opened. It has to run before build() so
      // the reader is left positioned right after this message.
      reader.endMessage(token);
      // Failures from missing required fields come from this build() call, not from the reader.
      return builder.build();
    }

    /**
     * Writes the fields in ascending tag order, then the unknown fields as raw bytes. Decode does
     * not depend on this order, but encodedSize must sum exactly the fields written here.
     */
    @Override
    public void encode(ProtoWriter writer, NotifyMessage value) throws IOException {
      // Written without a null check because tag 1 is required. A null msg_id reaches here only
      // from direct constructor use.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 2, value.type);
      if (value.from_jid != null) Jid.ADAPTER.encodeWithTag(writer, 3, value.from_jid);
      if (value.to_jid != null) Jid.ADAPTER.encodeWithTag(writer, 4, value.to_jid);
      if (value.friendscircle_notify != null) FriendscircleNotify.ADAPTER.encodeWithTag(writer, 5, value.friendscircle_notify);
      if (value.phonecontact_notify != null) PhonecontactNotify.ADAPTER.encodeWithTag(writer, 6, value.phonecontact_notify);
      if (value.note_notify != null) NoteNotify.ADAPTER.encodeWithTag(writer, 7, value.note_notify);
      if (value.rosterPhone_notify != null) RosterPhoneNotify.ADAPTER.encodeWithTag(writer, 8, value.rosterPhone_notify);
      if (value.clear_notify != null) ClearNotify.ADAPTER.encodeWithTag(writer, 9, value.clear_notify);
      if (value.recallhistory_notify != null) RecallhistoryNotify.ADAPTER.encodeWithTag(writer, 10, value.recallhistory_notify);
      if (value.delhistory_notify != null) DelhistoryNotify.ADAPTER.encodeWithTag(writer, 11, value.delhistory_notify);
      if (value.systemversion_notify != null) SystemversionNotify.ADAPTER.encodeWithTag(writer, 12, value.systemversion_notify);
      if (value.order_notify != null) OrderNotify.ADAPTER.encodeWithTag(writer, 13, value.order_notify);
      if (value.rosterchat_notify != null) RosterChatNotify.ADAPTER.encodeWithTag(writer, 14, value.rosterchat_notify);
      if (value.roster_notify != null) RosterNotify.ADAPTER.encodeWithTag(writer, 15, value.roster_notify);
      if (value.panotice_notify != null) PanoticeNotify.ADAPTER.encodeWithTag(writer, 16, value.panotice_notify);
      if (value.update_notify != null) UpdateNotify.ADAPTER.encodeWithTag(writer, 17, value.update_notify);
      if (value.push_notify != null) PushNotify.ADAPTER.encodeWithTag(writer, 300, value.push_notify);
      // Unknown fields already hold their keys and lengths from decoding, so they are copied byte
      // for byte rather than re-encoded.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Gives the exact byte count that encode will produce. The conditions must match encode field
     * by field, or a length prefix written from this value would be wrong.
     */
    @Override
    public int encodedSize(NotifyMessage value) {
      // Each encodedSizeWithTag counts the key, plus the length prefix for message and string
      // fields, plus the payload. For example, msg_id "ab" counts 1 key byte, 1 length byte and 2
      // payload bytes, for 4.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
          + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
          + (value.from_jid != null ? Jid.ADAPTER.encodedSizeWithTag(3, value.from_jid) : 0)
          + (value.to_jid != null ? Jid.ADAPTER.encodedSizeWithTag(4, value.to_jid) : 0)
          + (value.friendscircle_notify != null ? FriendscircleNotify.ADAPTER.encodedSizeWithTag(5, value.friendscircle_notify) : 0)
          + (value.phonecontact_notify != null ? PhonecontactNotify.ADAPTER.encodedSizeWithTag(6, value.phonecontact_notify) : 0)
          + (value.note_notify != null ? NoteNotify.ADAPTER.encodedSizeWithTag(7, value.note_notify) : 0)
          + (value.rosterPhone_notify != null ? RosterPhoneNotify.ADAPTER.encodedSizeWithTag(8, value.rosterPhone_notify) : 0)
          + (value.clear_notify != null ? ClearNotify.ADAPTER.encodedSizeWithTag(9, value.clear_notify) : 0)
          + (value.recallhistory_notify != null ? RecallhistoryNotify.ADAPTER.encodedSizeWithTag(10, value.recallhistory_notify) : 0)
          + (value.delhistory_notify != null ? DelhistoryNotify.ADAPTER.encodedSizeWithTag(11, value.delhistory_notify) : 0)
          + (value.systemversion_notify != null ? SystemversionNotify.ADAPTER.encodedSizeWithTag(12, value.systemversion_notify) : 0)
          + (value.order_notify != null ? OrderNotify.ADAPTER.encodedSizeWithTag(13, value.order_notify) : 0)
          + (value.rosterchat_notify != null ? RosterChatNotify.ADAPTER.encodedSizeWithTag(14, value.rosterchat_notify) : 0)
          + (value.roster_notify != null ? RosterNotify.ADAPTER.encodedSizeWithTag(15, value.roster_notify) : 0)
          + (value.panotice_notify != null ? PanoticeNotify.ADAPTER.encodedSizeWithTag(16, value.panotice_notify) : 0)
          + (value.update_notify != null ? UpdateNotify.ADAPTER.encodedSizeWithTag(17, value.update_notify) : 0)
          + (value.push_notify != null ? PushNotify.ADAPTER.encodedSizeWithTag(300, value.push_notify) : 0)
          + value.unknownFields().size();
    }

    /**
     * Makes a copy that is safe to log by redacting each nested message through its own adapter.
     * msg_id and type are copied unchanged because no field here is marked redacted.
     */
    @Override
    public NotifyMessage redact(NotifyMessage value) {
      Builder builder = value.newBuilder();
      // Only non-null nested values are passed down. Null fields stay null in the copy.
      if (builder.from_jid != null) builder.from_jid = Jid.ADAPTER.redact(builder.from_jid);
      if (builder.to_jid != null) builder.to_jid = Jid.ADAPTER.redact(builder.to_jid);
      if (builder.friendscircle_notify != null) builder.friendscircle_notify = FriendscircleNotify.ADAPTER.redact(builder.friendscircle_notify);
      if (builder.phonecontact_notify != null) builder.phonecontact_notify = PhonecontactNotify.ADAPTER.redact(builder.phonecontact_notify);
      if (builder.note_notify != null) builder.note_notify = NoteNotify.ADAPTER.redact(builder.note_notify);
      if (builder.rosterPhone_notify != null) builder.rosterPhone_notify = RosterPhoneNotify.ADAPTER.redact(builder.rosterPhone_notify);
      if (builder.clear_notify != null) builder.clear_notify = ClearNotify.ADAPTER.redact(builder.clear_notify);
      if (builder.recallhistory_notify != null) builder.recallhistory_notify = RecallhistoryNotify.ADAPTER.redact(builder.recallhistory_notify);
      if (builder.delhistory_notify != null) builder.delhistory_notify = DelhistoryNotify.ADAPTER.redact(builder.delhistory_notify);
      if (builder.systemversion_notify != null) builder.systemversion_notify = SystemversionNotify.ADAPTER.redact(builder.systemversion_notify);
      if (builder.order_notify != null) builder.order_notify = OrderNotify.ADAPTER.redact(builder.order_notify);
      if (builder.rosterchat_notify != null) builder.rosterchat_notify = RosterChatNotify.ADAPTER.redact(builder.rosterchat_notify);
      if (builder.roster_notify != null) builder.roster_notify = RosterNotify.ADAPTER.redact(builder.roster_notify);
      if (builder.panotice_notify != null) builder.panotice_notify = PanoticeNotify.ADAPTER.redact(builder.panotice_notify);
      if (builder.update_notify != null) builder.update_notify = UpdateNotify.ADAPTER.redact(builder.update_notify);
      if (builder.push_notify != null) builder.push_notify = PushNotify.ADAPTER.redact(builder.push_notify);
      // Unknown fields are dropped, since their contents cannot be inspected for redaction.
      // build() still needs msg_id, which is always present in a value that came from build().
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Wire enum whose protobuf number and XMPP text form are mapped by the static helpers below.
   * NORMAL, numbered 0, is the only constant.
   */
  public enum Type implements WireEnum {
    NORMAL(0);

    /**
     * The enum adapter reads and writes the varint number. A number with no constant raises
     * EnumConstantNotFoundException, which decode catches for tag 2.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    private Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Type fromValue(int value) {
      // Maps a protobuf number to its constant. Any number other than 0 gives null rather than an
      // exception.
      switch(value) {
        case 0: return NORMAL;
        default: return null;
      }

    }

    /**
     * Maps a protobuf number to its XMPP text form. 0 gives "normal", and any other number gives
     * null.
     */
    public static String fromXmppValue(int value) {
      switch(value) {
        case 0: return "normal";
        default: return null;
      }

    }

    /**
     * Reverse of fromXmppValue, ignoring case: "normal", "NORMAL" and "Normal" all give NORMAL.
     * Any other string, and null, give null, because equalsIgnoreCase returns false for null.
     */
    public static Type fromValue(String xmpp) {
      if ("normal".equalsIgnoreCase(xmpp)) return NORMAL;
      return null;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Text name for this constant. It is the XMPP form when one exists, otherwise the decimal
     * number.
     */
    public String getValueName() {
      String xmppValue = fromXmppValue(value);
      // With NORMAL as the only constant, value is 0 and this returns "normal". The decimal
      // fallback would apply only to a constant that has no mapping in fromXmppValue.
      return xmppValue == null ? ("" + value) : xmppValue;
    }
  }
}
