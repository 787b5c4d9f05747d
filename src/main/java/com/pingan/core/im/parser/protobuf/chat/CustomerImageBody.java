/*
 * Wire protobuf message carrying three optional strings under tags 1 to 3, any of which may be
 * null. The nested adapter encodes only the non-null fields, in tag order, and then the
 * unknown-field bytes kept from decoding. It decodes by filling a Builder field by field, where a
 * repeated tag overwrites the earlier value. Builder.build has no required-field check, so an
 * empty payload decodes to an instance with all fields null. The Parcelable methods write these
 * same protobuf bytes into a Parcel as one byte array.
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

public final class CustomerImageBody extends Message<CustomerImageBody, CustomerImageBody.Builder> implements Parcelable {
  public static final ProtoAdapter<CustomerImageBody> ADAPTER = new ProtoAdapter_CustomerImageBody();

  /**
   * Must read exactly the one byte array that writeToParcel writes. An IOException from decoding
   * is rethrown unchecked.
   */
  public static final Parcelable.Creator<CustomerImageBody> CREATOR = new Parcelable.Creator<CustomerImageBody>() {
    @Override
    public CustomerImageBody createFromParcel(Parcel in) {
      try {
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public CustomerImageBody[] newArray(int size) {
      return new CustomerImageBody[size];
    }
  };

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_CUSTOMER = "";

  public static final String DEFAULT_CONTEXT = "";

  @XmppTag(xmpp = "url", tag = 1)
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * 客户信息
   */
  @XmppTag(xmpp = "customer", tag = 2)
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String customer;

  @XmppTag(xmpp = "context", tag = 3)
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String context;

  /**
   * Creates a message with no unknown fields. Null arguments are allowed and mean the field is
   * absent.
   */
  public CustomerImageBody(String url, String customer, String context) {
    this(url, customer, context, ByteString.EMPTY);
  }

  public CustomerImageBody(String url, String customer, String context, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.customer = customer;
    this.context = context;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.customer = customer;
    builder.context = context;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CustomerImageBody)) return false;
    CustomerImageBody o = (CustomerImageBody) other;
    // Null-safe comparison of every field, including the retained unknown bytes, so two messages
    // that differ only in unknown fields are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(customer, o.customer)
        && Internal.equals(context, o.context);
  }

  @Override
  public int hashCode() {
    // Computes the hash once and caches it in the inherited hashCode field. Null fields add 0, so
    // a message with all three fields null hashes to the unknown-fields hash times 37 three times,
    // with int overflow wrapping.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (customer != null ? customer.hashCode() : 0);
      result = result * 37 + (context != null ? context.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (customer != null) builder.append(", customer=").append(customer);
    if (context != null) builder.append(", context=").append(context);
    // Only non-null fields appear, and the first ", " is overwritten by the prefix. For example,
    // url "u" alone gives "CustomerImageBody{url=u}".
    return builder.replace(0, 2, "CustomerImageBody{").append('}').toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByteArray(ADAPTER.encode(this));
  }

  public static final class ProtoAdapter_CustomerImageBody extends ProtoAdapter<CustomerImageBody> {
    public ProtoAdapter_CustomerImageBody() {
      super(FieldEncoding.LENGTH_DELIMITED, CustomerImageBody.class);
    }

    @Override
    public int encodedSize(CustomerImageBody value) {
      // Must agree with what encode writes: both skip null fields and both count the unknown
      // bytes.
      int size = value.unknownFields().size();
      size += value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0;
      size += value.customer != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.customer) : 0;
      size += value.context != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.context) : 0;
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, CustomerImageBody value) throws IOException {
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.customer != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.customer);
      if (value.context != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.context);
      // Unknown fields go last, after the known fields in tag order 1, 2, 3.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CustomerImageBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      final long token = reader.beginMessage();
      int tag;
      // Reads until nextTag returns -1. Unrecognised tags are read raw using their wire encoding
      // and stored, so a later encode keeps them.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            builder.url(ProtoAdapter.STRING.decode(reader));
            break;
          case 2:
            builder.customer(ProtoAdapter.STRING.decode(reader));
            break;
          case 3:
            builder.context(ProtoAdapter.STRING.decode(reader));
            break;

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
    public CustomerImageBody redact(CustomerImageBody value) {
      // Returns a copy with the known fields unchanged and the unknown bytes removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CustomerImageBody, Builder> {
    public String url;

    public String customer;

    public String context;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * 客户信息
     */
    public Builder customer(String customer) {
      this.customer = customer;
      return this;
    }

    public Builder context(String context) {
      this.context = context;
      return this;
    }

    /**
     * Has no required-field check and passes along the accumulated unknown fields.
     */
    @Override
    public CustomerImageBody build() {
      return new CustomerImageBody(url, customer, context, buildUnknownFields());
    }
  }
}
