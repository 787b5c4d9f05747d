/*
 * Defines a login response message that the Wire library encodes to and decodes from protobuf
 * bytes, and that Android can pass between components as a Parcelable by carrying those bytes.
 * ProtoAdapter_LogInRes drives the data path: decode reads tags into a Builder, whose build()
 * enforces the required msg_id, while encode and encodedSize write the non-null fields in tag
 * order followed by any preserved unknown bytes. The ResultCode and ProtocolVersion enums map wire
 * numbers to constants, and the nested Versions message holds eleven optional int64 values handled
 * the same way. Instances are immutable, and newBuilder copies one back into a mutable Builder for
 * edits or redaction.
 */
package com.pingan.core.im.parser.protobuf.common;

import android.os.Parcel;
import android.os.Parcelable;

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

public final class LogInRes extends Message<LogInRes, LogInRes.Builder> implements Parcelable {
  /**
   * Single shared adapter handed to the superclass constructor and used by writeToParcel and
   * CREATOR, so every encode and decode of this type goes through it.
   */
  public static final ProtoAdapter<LogInRes> ADAPTER = new ProtoAdapter_LogInRes();

  public static final ResultCode DEFAULT_RESULT_CODE = ResultCode.SUCC;

  public static final Boolean DEFAULT_HAS_OFFLINE_MESSAGES = false;

  public static final ProtocolVersion DEFAULT_PROTOCOL_VERSION = ProtocolVersion.V3;

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG_ID = "";

  /**
   * Required string at tag 1; build() refuses a null value, and encode writes it without the null
   * check the other fields get.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppTag(tag = 1,xmpp = "setPacketID#METHOD")
  public final String msg_id;

  /**
   * Tag 2 enum; null when the tag is absent or when its wire number has no constant, and in the
   * latter case the raw number is kept in unknownFields instead.
   */
  @WireField(
      tag = 2,
      adapter = "com.pingan.core.im.parser.protobuf.common.LogInRes$ResultCode#ADAPTER"
  )
  @XmppTag(tag = 2,xmpp = "state")
  public final ResultCode result_code;

  /**
   * Tag 3 protobuf bool; null means the tag was not sent, which is distinct from false.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @XmppTag(tag = 3,xmpp = "pull")
  public final Boolean has_offline_messages;

  /**
   * Tag 4 nested message, written length-prefixed because its adapter is declared
   * LENGTH_DELIMITED.
   */
  @WireField(
      tag = 4,
      adapter = "com.pingan.core.im.parser.protobuf.common.LogInRes$Versions#ADAPTER"
  )
  @XmppTag(tag = 4,xmpp = "versions")
  public final Versions versions;

  /**
   * Tag 5 enum, with the same handling of unrecognized wire numbers as result_code.
   */
  @WireField(
      tag = 5,
      adapter = "com.pingan.core.im.parser.protobuf.common.LogInRes$ProtocolVersion#ADAPTER"
  )
  @XmppTag(tag = 5,xmpp = "protocol_version")
  public final ProtocolVersion protocol_version;

  public LogInRes(String msg_id, ResultCode result_code, Boolean has_offline_messages, Versions versions, ProtocolVersion protocol_version) {
    // Starts with no unknown fields; like the full constructor it skips build(), so msg_id is not
    // checked here.
    this(msg_id, result_code, has_offline_messages, versions, protocol_version, ByteString.EMPTY);
  }

  public LogInRes(String msg_id, ResultCode result_code, Boolean has_offline_messages, Versions versions, ProtocolVersion protocol_version, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes that unknownFields(), encode and
    // equals later read.
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.result_code = result_code;
    this.has_offline_messages = has_offline_messages;
    this.versions = versions;
    this.protocol_version = protocol_version;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the unknown bytes, so newBuilder().build() returns a message equal
    // to this one.
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.result_code = result_code;
    builder.has_offline_messages = has_offline_messages;
    builder.versions = versions;
    builder.protocol_version = protocol_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogInRes)) return false;
    LogInRes o = (LogInRes) other;
    // Unknown bytes are compared too, so two messages with identical known fields but different
    // preserved unknown tags are not equal; Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(has_offline_messages, o.has_offline_messages)
        && Internal.equals(versions, o.versions)
        && Internal.equals(protocol_version, o.protocol_version);
  }

  @Override
  public int hashCode() {
    // Reuses the hash cached in the superclass field; 0 means not yet computed, so a hash that
    // really comes out as 0 is recomputed on each call, and the cache stays valid only because the
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds one field's hash, with null counting
      // as 0, so the field order here fixes the result.
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (has_offline_messages != null ? has_offline_messages.hashCode() : 0);
      result = result * 37 + (versions != null ? versions.hashCode() : 0);
      result = result * 37 + (protocol_version != null ? protocol_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with ", " and null fields are left out entirely.
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (result_code != null) builder.append(", result_code=").append(result_code);
    if (has_offline_messages != null) builder.append(", has_offline_messages=").append(has_offline_messages);
    if (versions != null) builder.append(", versions=").append(versions);
    if (protocol_version != null) builder.append(", protocol_version=").append(protocol_version);
    // Overwrites the first field's leading ", " with the prefix: msg_id "a" and SUCC build ",
    // msg_id=a, result_code=SUCC", giving "LogInRes{msg_id=a, result_code=SUCC}"; with nothing
    // set, replace clamps to the empty length and yields "LogInRes{}".
    return builder.replace(0, 2, "LogInRes{").append('}').toString();
  }

  /**
   * Protocol version.
   */
  public enum ProtocolVersion implements WireEnum{
    /**
     * Wire number 0; the number, not the ordinal, is what getValue returns and encode writes.
     */
    V2(0),

    V3(1);

    /**
     * Writes getValue() as a varint; for a number with no constant the adapter raises
     * EnumConstantNotFoundException, which the message decode catches.
     */
    public static final ProtoAdapter<ProtocolVersion> ADAPTER = ProtoAdapter.newEnumAdapter(ProtocolVersion.class);

    private final int value;

    ProtocolVersion(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ProtocolVersion fromValue(int value) {
      // Only 0 and 1 map to constants; any other number, such as 2, returns null.
      switch (value) {
        case 0: return V2;
        case 1: return V3;
        default: return null;
      }
    }

    /**
     * Has no XMPP name mapping; always null.
     */
    public static String fromXmppValue(int value){
        return null;
    }

    /**
     * Has no name mapping; always null.
     */
    public static ProtocolVersion fromValue(String value){
        return null;
    }

    @Override
    public int getValue() {
      return value;
    }

      public String getValueName() {

          String valueString = fromXmppValue(value);
          // Because fromXmppValue returns null, this falls back to the decimal number as text, so
          // V3 gives "1".
          return valueString==null?""+value:valueString;
      }
  }

  /**
   * Status carried in tag 2, with wire numbers 0 through 3.
   */
  public enum ResultCode implements WireEnum{
    /**
     * succ
     */
    SUCC(0),

    /**
     * invalid params
     */
    INVALID_PARAM(1),

    /**
     * session timeout
     */
    SESSION_TIMEOUT(2),

    /**
     * service unavailable
     */
    SERVICE_UNAVAILABLE(3);

    public static final ProtoAdapter<ResultCode> ADAPTER = ProtoAdapter.newEnumAdapter(ResultCode.class);

    private final int value;

    ResultCode(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ResultCode fromValue(int value) {
      // Numbers outside 0..3 return null rather than throwing.
      switch (value) {
        case 0: return SUCC;
        case 1: return INVALID_PARAM;
        case 2: return SESSION_TIMEOUT;
        case 3: return SERVICE_UNAVAILABLE;
        default: return null;
      }
    }

    /**
     * Has no XMPP name mapping; always null.
     */
    public static String fromXmppValue(int value){
        return null;
    }

    /**
     * Has no name mapping; always null.
     */
    public static ResultCode fromValue(String value){
        return null;
    }

    @Override
    public int getValue() {
      return value;
    }

      public String getValueName() {

          String valueString = fromXmppValue(value);
          // Falls back to the number as text, so SESSION_TIMEOUT gives "2".
          return valueString==null?""+value:valueString;
      }
  }

  /**
   * Mutable counterpart of the message; each setter returns this for chaining and accepts null to
   * clear a field, and decode adds unknown tags to it through addUnknownField.
   */
  public static final class Builder extends Message.Builder<LogInRes, Builder> {
    public String msg_id;

    public ResultCode result_code;

    public Boolean has_offline_messages;

    public Versions versions;

    public ProtocolVersion protocol_version;

    public Builder() {
    }

    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder result_code(ResultCode result_code) {
      this.result_code = result_code;
      return this;
    }

    public Builder has_offline_messages(Boolean has_offline_messages) {
      this.has_offline_messages = has_offline_messages;
      return this;
    }

    public Builder versions(Versions versions) {
      this.versions = versions;
      return this;
    }

    public Builder protocol_version(ProtocolVersion protocol_version) {
      this.protocol_version = protocol_version;
      return this;
    }

    @Override
    public LogInRes build() {
      // The only required-field check: a builder with no msg_id, including one filled by decoding
      // bytes that lack tag 1, throws instead of building.
      if (this.msg_id == null) {
        throw Internal.missingRequiredFields(this.msg_id, "msg_id");
      }
      // buildUnknownFields collects the unknown tags added so far into the bytes the message
      // keeps.
      return new LogInRes(msg_id, result_code, has_offline_messages, versions, protocol_version, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_LogInRes extends ProtoAdapter<LogInRes> {
    public ProtoAdapter_LogInRes() {
      // LENGTH_DELIMITED marks this type as length-prefixed whenever it is embedded as a field of
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, LogInRes.class);
    }

    @Override
    public LogInRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage bounds reading to this message's bytes; the returned token must be handed to
      // endMessage once the loop ends.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; a tag seen twice calls its setter again, so
      // the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognized number, e.g. 7, leaves result_code null and stores 7 as an unknown
          // varint under tag 2, so encoding the message again writes it back unchanged.
          case 2: try {
            builder.result_code(ResultCode.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
          case 3: builder.has_offline_messages(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.versions(Versions.ADAPTER.decode(reader)); break;
          // Same recovery as tag 2: an unrecognized protocol number is kept as an unknown varint
          // under tag 5.
          case 5: try {
            builder.protocol_version(ProtocolVersion.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
          default: {
            // Any other tag is read with the raw adapter for its wire encoding and kept, so
            // re-encoding passes it through untouched.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // Throws here if tag 1 never appeared in the input.
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, LogInRes value) throws IOException {
      // No null guard, relying on build() having required msg_id.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      if (value.result_code != null) ResultCode.ADAPTER.encodeWithTag(writer, 2, value.result_code);
      if (value.has_offline_messages != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_offline_messages);
      if (value.versions != null) Versions.ADAPTER.encodeWithTag(writer, 4, value.versions);
      if (value.protocol_version != null) ProtocolVersion.ADAPTER.encodeWithTag(writer, 5, value.protocol_version);
      // Preserved unknown bytes are appended after all known fields, so on output they follow tag
      // 5.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(LogInRes value) {
      // Must mirror encode's null checks exactly, because Wire uses this size to write the length
      // prefix when the message is embedded, and a mismatch would misframe the enclosing bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
          + (value.result_code != null ? ResultCode.ADAPTER.encodedSizeWithTag(2, value.result_code) : 0)
          + (value.has_offline_messages != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_offline_messages) : 0)
          + (value.versions != null ? Versions.ADAPTER.encodedSizeWithTag(4, value.versions) : 0)
          + (value.protocol_version != null ? ProtocolVersion.ADAPTER.encodedSizeWithTag(5, value.protocol_version) : 0)
          + value.unknownFields().size();
    }

    @Override
    public LogInRes redact(LogInRes value) {
      // Copies the message, redacts the nested versions and drops unknown bytes; no field here is
      // marked redacted, so all known values survive.
      Builder builder = value.newBuilder();
      if (builder.versions != null) builder.versions = Versions.ADAPTER.redact(builder.versions);
      builder.clearUnknownFields();
      // Goes through build(), so msg_id must still be non-null.
      return builder.build();
    }
  }

  @Override
  public int describeContents() {
      // 0 because the parcel holds only a byte array and no file descriptors.
      return 0;
  }

  @Override
  public void writeToParcel(Parcel dest,int flags){

      // The parcel carries just the protobuf encoding, which createFromParcel reads back with
      // createByteArray in the same form.
      dest.writeByteArray(ADAPTER.encode(this));
  }

  public static final Creator<LogInRes> CREATOR = new Creator<LogInRes>() {
      @Override
      public LogInRes createFromParcel(Parcel source) {
        try {
          // Decoding runs through ADAPTER and build(), so bytes lacking msg_id fail here as well.
          return ADAPTER.decode(source.createByteArray());

        }catch (IOException e){

          // Wrapped as unchecked because createFromParcel cannot declare IOException.
          throw new RuntimeException(e);

        }

      }

      @Override
      public LogInRes[] newArray(int size) {

          return new LogInRes[size];
      }
  };


  /**
   * Nested message with eleven optional int64 fields at tags 1 through 11 and no required field,
   * parcelled the same way as the outer message.
   */
  public static final class Versions extends Message<Versions, Versions.Builder> implements Parcelable{
    public static final ProtoAdapter<Versions> ADAPTER = new ProtoAdapter_Versions();

    public static final Long DEFAULT_K1 = 0L;

    public static final Long DEFAULT_K2 = 0L;

    public static final Long DEFAULT_K3 = 0L;

    public static final Long DEFAULT_K4 = 0L;

    public static final Long DEFAULT_K5 = 0L;

    public static final Long DEFAULT_K6 = 0L;

    public static final Long DEFAULT_K7 = 0L;

    public static final Long DEFAULT_K8 = 0L;

    public static final Long DEFAULT_K9 = 0L;

    public static final Long DEFAULT_K10 = 0L;

    public static final Long DEFAULT_K11 = 0L;

    private static final long serialVersionUID = 0L;

    /**
     * Each of k1..k11 is an INT64 varint at the tag matching its digit; null means the tag is
     * absent.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag = 1,xmpp = "k1")
    public final Long k1;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag = 2,xmpp = "k2")
    public final Long k2;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag = 3,xmpp = "k3")
    public final Long k3;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag = 4,xmpp = "k4")
    public final Long k4;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag = 5,xmpp = "k5")
    public final Long k5;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag = 6,xmpp = "k6")
    public final Long k6;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag = 7,xmpp = "k7")
    public final Long k7;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag = 8,xmpp = "k8")
    public final Long k8;

    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag = 9,xmpp = "k9")
    public final Long k9;

    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag = 10,xmpp = "k10")
    public final Long k10;

    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag = 11,xmpp = "k11")
    public final Long k11;

    /**
     * Starts with no unknown fields; every argument may be null.
     */
    public Versions(Long k1, Long k2, Long k3, Long k4, Long k5, Long k6, Long k7, Long k8, Long k9, Long k10, Long k11) {
      this(k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11, ByteString.EMPTY);
    }

    public Versions(Long k1, Long k2, Long k3, Long k4, Long k5, Long k6, Long k7, Long k8, Long k9, Long k10, Long k11, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.k1 = k1;
      this.k2 = k2;
      this.k3 = k3;
      this.k4 = k4;
      this.k5 = k5;
      this.k6 = k6;
      this.k7 = k7;
      this.k8 = k8;
      this.k9 = k9;
      this.k10 = k10;
      this.k11 = k11;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.k1 = k1;
      builder.k2 = k2;
      builder.k3 = k3;
      builder.k4 = k4;
      builder.k5 = k5;
      builder.k6 = k6;
      builder.k7 = k7;
      builder.k8 = k8;
      builder.k9 = k9;
      builder.k10 = k10;
      builder.k11 = k11;
      // Unknown bytes are copied as well, so a rebuilt copy equals the original.
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Versions)) return false;
      Versions o = (Versions) other;
      // As in the outer message, unknown bytes take part in equality along with all eleven values.
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(k1, o.k1)
          && Internal.equals(k2, o.k2)
          && Internal.equals(k3, o.k3)
          && Internal.equals(k4, o.k4)
          && Internal.equals(k5, o.k5)
          && Internal.equals(k6, o.k6)
          && Internal.equals(k7, o.k7)
          && Internal.equals(k8, o.k8)
          && Internal.equals(k9, o.k9)
          && Internal.equals(k10, o.k10)
          && Internal.equals(k11, o.k11);
    }

    @Override
    public int hashCode() {
      // Same lazy cache as the outer hashCode: 0 triggers recomputation, with 37 as the multiplier
      // per field.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (k1 != null ? k1.hashCode() : 0);
        result = result * 37 + (k2 != null ? k2.hashCode() : 0);
        result = result * 37 + (k3 != null ? k3.hashCode() : 0);
        result = result * 37 + (k4 != null ? k4.hashCode() : 0);
        result = result * 37 + (k5 != null ? k5.hashCode() : 0);
        result = result * 37 + (k6 != null ? k6.hashCode() : 0);
        result = result * 37 + (k7 != null ? k7.hashCode() : 0);
        result = result * 37 + (k8 != null ? k8.hashCode() : 0);
        result = result * 37 + (k9 != null ? k9.hashCode() : 0);
        result = result * 37 + (k10 != null ? k10.hashCode() : 0);
        result = result * 37 + (k11 != null ? k11.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (k1 != null) builder.append(", k1=").append(k1);
      if (k2 != null) builder.append(", k2=").append(k2);
      if (k3 != null) builder.append(", k3=").append(k3);
      if (k4 != null) builder.append(", k4=").append(k4);
      if (k5 != null) builder.append(", k5=").append(k5);
      if (k6 != null) builder.append(", k6=").append(k6);
      if (k7 != null) builder.append(", k7=").append(k7);
      if (k8 != null) builder.append(", k8=").append(k8);
      if (k9 != null) builder.append(", k9=").append(k9);
      if (k10 != null) builder.append(", k10=").append(k10);
      if (k11 != null) builder.append(", k11=").append(k11);
      // Strips the first ", "; with all eleven fields null the result is "Versions{}".
      return builder.replace(0, 2, "Versions{").append('}').toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Parcelled as the raw protobuf bytes, read back with createByteArray in createFromParcel.
        dest.writeByteArray(ADAPTER.encode(this));
    }

    public static final Creator<Versions> CREATOR = new Creator<Versions>() {

        @Override
        public Versions createFromParcel(Parcel source) {

            try {

                return ADAPTER.decode(source.createByteArray());

            } catch (IOException e) {

                // IOException from decoding is wrapped as unchecked because the Creator method
                // cannot throw it.
                throw new RuntimeException(e);

            }

        }

        @Override
        public Versions[] newArray(int size) {

            return new Versions[size];
        }
    };

    /**
     * Mutable counterpart of Versions; setters return this for chaining and accept null to clear a
     * value.
     */
    public static final class Builder extends Message.Builder<Versions, Builder> {
      public Long k1;

      public Long k2;

      public Long k3;

      public Long k4;

      public Long k5;

      public Long k6;

      public Long k7;

      public Long k8;

      public Long k9;

      public Long k10;

      public Long k11;

      public Builder() {
      }

      public Builder k1(Long k1) {
        this.k1 = k1;
        return this;
      }

      public Builder k2(Long k2) {
        this.k2 = k2;
        return this;
      }

      public Builder k3(Long k3) {
        this.k3 = k3;
        return this;
      }

      public Builder k4(Long k4) {
        this.k4 = k4;
        return this;
      }

      public Builder k5(Long k5) {
        this.k5 = k5;
        return this;
      }

      public Builder k6(Long k6) {
        this.k6 = k6;
        return this;
      }

      public Builder k7(Long k7) {
        this.k7 = k7;
        return this;
      }

      public Builder k8(Long k8) {
        this.k8 = k8;
        return this;
      }

      public Builder k9(Long k9) {
        this.k9 = k9;
        return this;
      }

      public Builder k10(Long k10) {
        this.k10 = k10;
        return this;
      }

      public Builder k11(Long k11) {
        this.k11 = k11;
        return this;
      }

      @Override
      public Versions build() {
        // No required checks, so an empty builder yields a Versions whose eleven fields are all
        // null.
        return new Versions(k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11, buildUnknownFields());
      }
    }

    public static final class ProtoAdapter_Versions extends ProtoAdapter<Versions> {
      public ProtoAdapter_Versions() {
        super(FieldEncoding.LENGTH_DELIMITED, Versions.class);
      }

      @Override
      public Versions decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // Token from beginMessage bounds the nested bytes and must be passed to endMessage after
        // the loop.
        long token = reader.beginMessage();
        // Tags 1..11 each feed their matching field, with the last occurrence winning; any other
        // tag falls to the default case.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
          switch (tag) {
            case 1: builder.k1(ProtoAdapter.INT64.decode(reader)); break;
            case 2: builder.k2(ProtoAdapter.INT64.decode(reader)); break;
            case 3: builder.k3(ProtoAdapter.INT64.decode(reader)); break;
            case 4: builder.k4(ProtoAdapter.INT64.decode(reader)); break;
            case 5: builder.k5(ProtoAdapter.INT64.decode(reader)); break;
            case 6: builder.k6(ProtoAdapter.INT64.decode(reader)); break;
            case 7: builder.k7(ProtoAdapter.INT64.decode(reader)); break;
            case 8: builder.k8(ProtoAdapter.INT64.decode(reader)); break;
            case 9: builder.k9(ProtoAdapter.INT64.decode(reader)); break;
            case 10: builder.k10(ProtoAdapter.INT64.decode(reader)); break;
            case 11: builder.k11(ProtoAdapter.INT64.decode(reader)); break;
            default: {
              // Unrecognized tags are stored with their wire encoding so they survive a re-encode.
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public void encode(ProtoWriter writer, Versions value) throws IOException {
        // Only non-null fields are written; a negative int64 still takes a ten-byte varint on the
        // wire.
        if (value.k1 != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.k1);
        if (value.k2 != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.k2);
        if (value.k3 != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.k3);
        if (value.k4 != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.k4);
        if (value.k5 != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.k5);
        if (value.k6 != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.k6);
        if (value.k7 != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.k7);
        if (value.k8 != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.k8);
        if (value.k9 != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.k9);
        if (value.k10 != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.k10);
        if (value.k11 != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.k11);
        // Unknown bytes follow the known fields in the output.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public int encodedSize(Versions value) {
        // Mirrors encode's null checks so the length prefix written for tag 4 of the outer message
        // matches the bytes actually written.
        return (value.k1 != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.k1) : 0)
            + (value.k2 != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.k2) : 0)
            + (value.k3 != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.k3) : 0)
            + (value.k4 != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.k4) : 0)
            + (value.k5 != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.k5) : 0)
            + (value.k6 != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.k6) : 0)
            + (value.k7 != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.k7) : 0)
            + (value.k8 != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.k8) : 0)
            + (value.k9 != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.k9) : 0)
            + (value.k10 != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.k10) : 0)
            + (value.k11 != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.k11) : 0)
            + value.unknownFields().size();
      }

      @Override
      public Versions redact(Versions value) {
        // No field is marked redacted, so redaction keeps all eleven values and only drops unknown
        // bytes.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
