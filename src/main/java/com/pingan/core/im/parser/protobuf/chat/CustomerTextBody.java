/*
 * Holds the text, the human customer-service agent and a context string of a human-agent chat
 * extension as an immutable protobuf message. The message is built through its Builder and
 * converted to and from bytes by ProtoAdapter_CustomerTextBody. Decoding reads tags 1 to 3 into a
 * Builder, keeps any other tag as an unknown field and then builds; encoding writes only the
 * non-null fields, followed by those unknown bytes. The Parcelable side reuses the same adapter,
 * so a parcel carries the protobuf encoding as one byte array rather than field-by-field values.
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
 * 人工对话文字扩展
 */

public final class CustomerTextBody extends Message<CustomerTextBody, CustomerTextBody.Builder> implements Parcelable {
  /**
   * Single adapter passed to super in the constructor and used by writeToParcel and CREATOR, so
   * the parcel form and the wire form are always the same bytes.
   */
  public static final ProtoAdapter<CustomerTextBody> ADAPTER = new ProtoAdapter_CustomerTextBody();

  public static final Parcelable.Creator<CustomerTextBody> CREATOR = new Parcelable.Creator<CustomerTextBody>() {
    @Override
    public CustomerTextBody createFromParcel(Parcel in) {
      try {
        // Reads back the length-prefixed array written by writeToParcel and decodes it; malformed
        // bytes raise an IOException, rethrown unchecked because createFromParcel cannot declare
        // it.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public CustomerTextBody[] newArray(int size) {
      return new CustomerTextBody[size];
    }
  };

  private static final long serialVersionUID = 0L;

  /**
   * Empty-string defaults; decode never assigns them, so a field absent from the input stays null
   * in the message.
   */
  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_CUSTOMER = "";

  public static final String DEFAULT_CONTEXT = "";

  /**
   * 文本
   */
  @XmppTag(xmpp = "content", tag = 1)
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * 人工客服
   */
  @XmppTag(xmpp = "customer", tag = 2)
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String customer;

  /**
   * Optional like content and customer: null means not set, and encode then skips tag 3 entirely.
   */
  @XmppTag(xmpp = "context", tag = 3)
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String context;

  public CustomerTextBody(String content, String customer, String context) {
    this(content, customer, context, ByteString.EMPTY);
  }

  /**
   * Stores the unknown-field bytes as given (the three-argument form passes ByteString.EMPTY) and
   * checks no field, so every field may be null.
   */
  public CustomerTextBody(String content, String customer, String context, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
    this.customer = customer;
    this.context = context;
  }

  /**
   * Copies all three fields and the unknown bytes into a fresh Builder, so edits to it never touch
   * this immutable instance; redact relies on this.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.customer = customer;
    builder.context = context;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CustomerTextBody)) return false;
    CustomerTextBody o = (CustomerTextBody) other;
    // Unknown fields take part in equality, so two bodies with equal text but different preserved
    // unknown tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content)
        && Internal.equals(customer, o.customer)
        && Internal.equals(context, o.context);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose real hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (customer != null ? customer.hashCode() : 0);
      result = result * 37 + (context != null ? context.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    if (customer != null) builder.append(", customer=").append(customer);
    if (context != null) builder.append(", context=").append(context);
    // Each present field adds a leading ", " which replace turns into the class prefix, e.g. only
    // content "hi" gives ", content=hi" and then CustomerTextBody{content=hi}; with all fields
    // null the builder is empty, replace clamps its end and the result is CustomerTextBody{}.
    return builder.replace(0, 2, "CustomerTextBody{").append('}').toString();
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    // Writes the whole protobuf encoding as one length-prefixed array; flags are ignored, and
    // CREATOR reverses this step.
    dest.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final class Builder extends Message.Builder<CustomerTextBody, Builder> {
    public String content;

    public String customer;

    public String context;

    public Builder() {
    }

    /**
     * 文本
     */
    public Builder content(String content) {
      this.content = content;
      return this;
    }

    /**
     * 人工客服
     */
    public Builder customer(String customer) {
      this.customer = customer;
      return this;
    }

    public Builder context(String context) {
      this.context = context;
      return this;
    }

    @Override
    public CustomerTextBody build() {
      // No field is required, so build never throws, and a Builder with nothing set yields an
      // empty message.
      return new CustomerTextBody(content, customer, context, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_CustomerTextBody extends ProtoAdapter<CustomerTextBody> {
    public ProtoAdapter_CustomerTextBody() {
      super(FieldEncoding.LENGTH_DELIMITED, CustomerTextBody.class);
    }

    @Override
    public int encodedSize(CustomerTextBody value) {
      // Must match what encode writes: each non-null field costs a tag byte, a length varint and
      // its UTF-8 bytes, e.g. content "hi" is 1 + 1 + 2 = 4 bytes, and unknown fields add their
      // raw length.
      return (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.content) : 0)
          + (value.customer != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.customer) : 0)
          + (value.context != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.context) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CustomerTextBody value) throws IOException {
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      if (value.customer != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.customer);
      if (value.context != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.context);
      // Re-emits preserved unknown tags after the known ones, so fields this class does not model
      // survive a decode-then-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CustomerTextBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps the later value
      // because the setter overwrites, e.g. content "a" then "b" leaves "b".
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.customer(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.context(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag other than 1 to 3 is read with the raw adapter for its wire encoding and
          // stored on the builder instead of being dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage with the same token; it has to run after the loop
      // and before build.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CustomerTextBody redact(CustomerTextBody value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed, since none of the three fields is marked redacted, so
      // content, customer and context come through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
