/*
 * Defines an immutable chat message that travels as protobuf bytes through the Wire runtime and as
 * a Parcel between Android processes. A Builder gathers the field values. Its build() checks that
 * the required message id is present, and the constructors then store the values with the property
 * list frozen as an immutable copy. ProtoAdapter_ChatMessage decodes bytes into a Builder and then
 * a message, and encodes fields in ascending tag order; encodedSize mirrors encode term by term.
 * The Parcelable path reuses that same adapter, so a Parcel holds one byte array per message. Two
 * nested enums give the wire numbers for the message kind and the content kind, with lookups from
 * numbers or strings.
 */
package com.pingan.core.im.parser.protobuf.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.pingan.core.im.parser.protobuf.common.Error;
import com.pingan.core.im.parser.protobuf.common.Jid;
import com.pingan.core.im.parser.protobuf.common.Property;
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
import java.util.List;

import okio.ByteString;

/**
 * Each payload kind has its own nullable field, and nothing in this class limits a message to one
 * body or ties a body to content_type. The cached hashCode lives in the Message base and is filled
 * lazily by hashCode().
 */
public final class ChatMessage extends Message<ChatMessage, ChatMessage.Builder> implements Parcelable {

    /**
     * Shared by the constructor's super call, by Parcel writes and reads, and by the Message
     * base's encode helpers. Static field order puts it before CREATOR, so it exists before any
     * instance is decoded or built.
     */
    public static final ProtoAdapter<ChatMessage> ADAPTER = new ProtoAdapter_ChatMessage();
    /**
     * Reads back what writeToParcel wrote: one byte array holding the protobuf encoding of a
     * single message.
     */
    public static final Parcelable.Creator<ChatMessage> CREATOR 
            = new Parcelable.Creator<ChatMessage>() 
    {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            try {
                // createByteArray must pair with writeByteArray in writeToParcel. Decoding ends in
                // build(), so a payload without tag 1 fails here.
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                // Creator methods cannot throw checked exceptions, so malformed bytes surface as
                // an unchecked RuntimeException wrapping the IOException.
                throw new RuntimeException(e);
            }
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    /**
     * Fixed serialization id for Java serialization of this message type, which is Serializable
     * through the Message base.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Declared defaults for the optional proto2 fields. build() does not copy them in, so an unset
     * type or content_type stays null and is left out of the encoding rather than written as chat
     * or TEXT.
     */
    public static final String DEFAULT_MSG_ID = "";

    public static final Type DEFAULT_TYPE = Type.chat;

    public static final ContentType DEFAULT_CONTENT_TYPE = ContentType.TEXT;

    /**
     * Tag 1 is the only required field: build() rejects a null msg_id and encode writes it without
     * a null check. Every XmppTag tag repeats its WireField tag, so renumber both together. The
     * xmpp string carries a target name with an optional suffix such as #METHOD, #ATTRIBUTE or
     * #JSON.
     */
    @XmppTag(tag = 1, xmpp="setPacketID#METHOD")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String msg_id;

    /**
     * During decode, a number that Type does not list is not stored here; it is kept as an unknown
     * field under tag 2 instead.
     */
    @XmppTag(tag = 2, xmpp="type#ATTRIBUTE")
    @WireField(
            tag = 2,
            adapter = "com.pingan.core.im.parser.protobuf.chat.ChatMessage$Type#ADAPTER"
    )
    public final Type type;

    /**
     * Sender and recipient are nested Jid messages; redact passes each non-null one through
     * Jid.ADAPTER.redact.
     */
    @XmppTag(tag = 3, xmpp="from#ATTRIBUTE")
    @WireField(
            tag = 3,
            adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
    )
    public final Jid from_jid;

    @XmppTag(tag = 4, xmpp="to#ATTRIBUTE")
    @WireField(
            tag = 4,
            adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
    )
    public final Jid to_jid;

    /**
     * Stored independently of the body fields. The enum lists numbers 0 to 17, while the body tags
     * here run from 6 to 29 with gaps for 26 and 27.
     */
    @XmppTag(tag = 5, xmpp="setProperty.contentType#METHOD")
    @WireField(
            tag = 5,
            adapter = "com.pingan.core.im.parser.protobuf.chat.ChatMessage$ContentType#ADAPTER"
    )
    public final ContentType content_type;

    /**
     * Tags 6 to 25, 28 and 29 each hold one payload kind as a nested message. Most share the XMPP
     * name body; location adds a $ part to that name, and tags 20 and 22 carry a #JSON suffix.
     */
    @XmppTag(tag = 6, xmpp="body")
    @WireField(
            tag = 6,
            adapter = "com.pingan.core.im.parser.protobuf.chat.TextBody#ADAPTER"
    )
    public final TextBody text_body;

    @XmppTag(tag = 7, xmpp="body")
    @WireField(
            tag = 7,
            adapter = "com.pingan.core.im.parser.protobuf.chat.ImageBody#ADAPTER"
    )
    public final ImageBody image_body;

    @XmppTag(tag = 8, xmpp="body")
    @WireField(
            tag = 8,
            adapter = "com.pingan.core.im.parser.protobuf.chat.AudioBody#ADAPTER"
    )
    public final AudioBody audio_body;

    @XmppTag(tag = 9, xmpp="body")
    @WireField(
            tag = 9,
            adapter = "com.pingan.core.im.parser.protobuf.chat.VideoBody#ADAPTER"
    )
    public final VideoBody video_body;

    @XmppTag(tag = 10, xmpp="body$paic:msg:extbody")
    @WireField(
            tag = 10,
            adapter = "com.pingan.core.im.parser.protobuf.chat.LocationBody#ADAPTER"
    )
    public final LocationBody location_body;

    @XmppTag(tag = 11, xmpp = "body")
    @WireField(
            tag = 11,
            adapter = "com.pingan.core.im.parser.protobuf.chat.VisitingCardBody#ADAPTER"
    )
    public final VisitingCardBody visiting_card_body;

    @XmppTag(tag = 12, xmpp = "body")
    @WireField(
            tag = 12,
            adapter = "com.pingan.core.im.parser.protobuf.chat.DynamicImageBody#ADAPTER"
    )
    public final DynamicImageBody dynamic_image_body;

    @XmppTag(tag = 13, xmpp="body")
    @WireField(
            tag = 13,
            adapter = "com.pingan.core.im.parser.protobuf.chat.MultiImageTextBody#ADAPTER"
    )
    public final MultiImageTextBody multi_image_text_body;

    @XmppTag(tag = 14, xmpp="body")
    @WireField(
            tag = 14,
            adapter = "com.pingan.core.im.parser.protobuf.chat.MenuEventBody#ADAPTER"
    )
    public final MenuEventBody menu_event_body;

    @XmppTag(tag = 15, xmpp="body")
    @WireField(
            tag = 15,
            adapter = "com.pingan.core.im.parser.protobuf.chat.HyperTextBody#ADAPTER"
    )
    public final HyperTextBody hyper_text_body;

    @XmppTag(tag = 16, xmpp="body")
    @WireField(
            tag = 16,
            adapter = "com.pingan.core.im.parser.protobuf.chat.WebviewBody#ADAPTER"
    )
    public final WebviewBody webview_body;

    @XmppTag(tag = 17, xmpp="body")
    @WireField(
            tag = 17,
            adapter = "com.pingan.core.im.parser.protobuf.chat.TemplateBody#ADAPTER"
    )
    public final TemplateBody template_body;

    @XmppTag(tag = 18, xmpp="body")
    @WireField(
            tag = 18,
            adapter = "com.pingan.core.im.parser.protobuf.chat.ImageTextBody#ADAPTER"
    )
    public final ImageTextBody image_text_body;

    @XmppTag(tag = 19, xmpp="body")
    @WireField(
            tag = 19,
            adapter = "com.pingan.core.im.parser.protobuf.chat.RetransmitUrlBody#ADAPTER"
    )
    public final RetransmitUrlBody retransmit_url_body;

    @XmppTag(tag = 20, xmpp="body#JSON")
    @WireField(
            tag = 20,
            adapter = "com.pingan.core.im.parser.protobuf.chat.LifeInsuranceOrderCommittedBody#ADAPTER"
    )
    public final LifeInsuranceOrderCommittedBody life_insurance_order_committed_body;
    
    @XmppTag(tag = 21, xmpp="body")
    @WireField(
    		tag = 21,
    		adapter = "com.pingan.core.im.parser.protobuf.chat.LifeInsuranceCongratulationBody#ADAPTER"
    )
    public final LifeInsuranceCongratulationBody life_insurance_congratulation_body;
    
    @XmppTag(tag = 22, xmpp="body#JSON")
    @WireField(
    		tag = 22,
    		adapter = "com.pingan.core.im.parser.protobuf.chat.LifeInsuranceAdvancedBody#ADAPTER"
    )
    public final LifeInsuranceAdvancedBody life_insurance_advanced_body;
    
    @XmppTag(tag = 23, xmpp="body")
    @WireField(
    		tag = 23,
    		adapter = "com.pingan.core.im.parser.protobuf.chat.CustomerManagerChatBody#ADAPTER"
    )
    public final CustomerManagerChatBody customer_manager_chat_body;
    
    @XmppTag(tag = 24, xmpp="body")
    @WireField(
    		tag = 24,
    		adapter = "com.pingan.core.im.parser.protobuf.chat.CustomerTextBody#ADAPTER"
    )
    public final CustomerTextBody customer_text_body;
    
    @XmppTag(tag = 25, xmpp="body")
    @WireField(
    		tag = 25,
    		adapter = "com.pingan.core.im.parser.protobuf.chat.CustomerImageBody#ADAPTER"
    )
    public final CustomerImageBody customer_image_body;
    
    /**
     * The only repeated field: decode appends one Property per tag-26 record in arrival order, and
     * the message keeps an immutable copy of the list.
     */
    @XmppTag(tag = 26, xmpp = "setProperty#METHOD")
    @WireField(
            tag = 26,
            adapter = "com.pingan.core.im.parser.protobuf.common.Property#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Property> property;

    /**
     * A nested Error message numbered between the body tags; decode, encode, encodedSize and
     * redact all handle it at tag 27 in that order.
     */
    @XmppTag(tag = 27, xmpp="error")
    @WireField(
            tag = 27,
            adapter = "com.pingan.core.im.parser.protobuf.common.Error#ADAPTER"
    )
    public final Error error_info;

    /**
     * The last two body fields use camel-case names, and those names are used as-is by the Builder
     * setters and the toString keys.
     */
    @XmppTag(tag = 28, xmpp="body")
    @WireField(
            tag = 28,
            adapter = "com.pingan.core.im.parser.protobuf.chat.ThirdPartyBody#ADAPTER"
    )
    public final ThirdPartyBody thirdPartyBody;

    @XmppTag(tag = 29, xmpp="body")
    @WireField(
            tag = 29,
            adapter = "com.pingan.core.im.parser.protobuf.chat.RedPackageBody#ADAPTER"
    )
    public final RedPackageBody redPackageBody;

    /**
     * Convenience constructor for callers without unknown fields. It delegates with
     * ByteString.EMPTY, so the result encodes only the named fields.
     */
    public ChatMessage(String msg_id, Type type, Jid from_jid, Jid to_jid, ContentType content_type,
                       TextBody text_body, ImageBody image_body, AudioBody audio_body,
                       VideoBody video_body, LocationBody location_body,
                       VisitingCardBody visiting_card_body, DynamicImageBody dynamic_image_body,
                       MultiImageTextBody multi_image_text_body, MenuEventBody menu_event_body,
                       HyperTextBody hyper_text_body, WebviewBody webview_body,
                       TemplateBody template_body, ImageTextBody image_text_body,
                       RetransmitUrlBody retransmit_url_body, LifeInsuranceOrderCommittedBody life_insurance_order_committed_body,
                       LifeInsuranceCongratulationBody life_insurance_congratulation_body, LifeInsuranceAdvancedBody life_insurance_advanced_body,
                       CustomerManagerChatBody customer_manager_chat_body, CustomerTextBody customer_text_body, CustomerImageBody customer_image_body,
                       List<Property> property,
                       Error error_info, ThirdPartyBody thirdPartyBody, RedPackageBody redPackageBody) {
        this(msg_id, type, from_jid, to_jid, content_type, text_body, image_body, audio_body, video_body,
                location_body, visiting_card_body, dynamic_image_body, multi_image_text_body,
                menu_event_body, hyper_text_body, webview_body, template_body,
                image_text_body, retransmit_url_body, life_insurance_order_committed_body, life_insurance_congratulation_body,
                life_insurance_advanced_body, customer_manager_chat_body, customer_text_body, customer_image_body, property,
                error_info, thirdPartyBody,
                redPackageBody, ByteString.EMPTY);
    }

    /**
     * Full constructor used by Builder.build(). The trailing unknownFields bytes are kept by the
     * Message base and appended after the known fields on encode.
     */
    public ChatMessage(String msg_id, Type type, Jid from_jid, Jid to_jid, ContentType content_type,
                       TextBody text_body, ImageBody image_body, AudioBody audio_body,
                       VideoBody video_body, LocationBody location_body,
                       VisitingCardBody visiting_card_body, DynamicImageBody dynamic_image_body,
                       MultiImageTextBody multi_image_text_body, MenuEventBody menu_event_body,
                       HyperTextBody hyper_text_body, WebviewBody webview_body,
                       TemplateBody template_body, ImageTextBody image_text_body,
                       RetransmitUrlBody retransmit_url_body, LifeInsuranceOrderCommittedBody life_insurance_order_committed_body,
                       LifeInsuranceCongratulationBody life_insurance_congratulation_body,
                       LifeInsuranceAdvancedBody life_insurance_advanced_body,
                       CustomerManagerChatBody customer_manager_chat_body,CustomerTextBody customer_text_body, CustomerImageBody customer_image_body,
                       List<Property> property, Error error_info,
                       ThirdPartyBody thirdPartyBody, RedPackageBody redPackageBody, ByteString unknownFields) {
        // Handing ADAPTER to the base lets the Message base's encode helpers use this class's
        // adapter.
        super(ADAPTER, unknownFields);
        this.msg_id = msg_id;
        this.type = type;
        this.from_jid = from_jid;
        this.to_jid = to_jid;
        this.content_type = content_type;
        this.text_body = text_body;
        this.image_body = image_body;
        this.audio_body = audio_body;
        this.video_body = video_body;
        this.location_body = location_body;
        this.visiting_card_body = visiting_card_body;
        this.dynamic_image_body = dynamic_image_body;
        this.multi_image_text_body = multi_image_text_body;
        this.menu_event_body = menu_event_body;
        this.hyper_text_body = hyper_text_body;
        this.webview_body = webview_body;
        this.template_body = template_body;
        this.image_text_body = image_text_body;
        this.retransmit_url_body = retransmit_url_body;
        this.life_insurance_order_committed_body = life_insurance_order_committed_body;
        this.life_insurance_congratulation_body = life_insurance_congratulation_body;
        this.life_insurance_advanced_body = life_insurance_advanced_body;
        this.customer_manager_chat_body = customer_manager_chat_body;
        this.customer_text_body = customer_text_body;
        this.customer_image_body = customer_image_body;
        // Freezes the list, so later edits to the caller's list or to a Builder do not reach this
        // message. The cached hashCode depends on the list staying fixed.
        this.property = Internal.immutableCopyOf("property", property);
        this.error_info = error_info;
        this.thirdPartyBody = thirdPartyBody;
        this.redPackageBody = redPackageBody;
    }

    /**
     * Copies every field back into a fresh Builder, so a changed message can be derived without
     * touching this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg_id = msg_id;
        builder.type = type;
        builder.from_jid = from_jid;
        builder.to_jid = to_jid;
        builder.content_type = content_type;
        builder.text_body = text_body;
        builder.image_body = image_body;
        builder.audio_body = audio_body;
        builder.video_body = video_body;
        builder.location_body = location_body;
        builder.visiting_card_body = visiting_card_body;
        builder.dynamic_image_body = dynamic_image_body;
        builder.multi_image_text_body = multi_image_text_body;
        builder.menu_event_body = menu_event_body;
        builder.hyper_text_body = hyper_text_body;
        builder.webview_body = webview_body;
        builder.template_body = template_body;
        builder.image_text_body = image_text_body;
        builder.retransmit_url_body = retransmit_url_body;
        builder.life_insurance_order_committed_body = life_insurance_order_committed_body;
        builder.life_insurance_congratulation_body = life_insurance_congratulation_body;
        builder.life_insurance_advanced_body = life_insurance_advanced_body;
        builder.customer_manager_chat_body = customer_manager_chat_body;
        builder.customer_text_body = customer_text_body;
        builder.customer_image_body = customer_image_body;
        // A mutable copy is needed because the stored list is immutable, while Builder callers and
        // redact change builder.property in place.
        builder.property = Internal.copyOf("property", property);
        builder.error_info = error_info;
        builder.thirdPartyBody = thirdPartyBody;
        builder.redPackageBody = redPackageBody;
        // Carries unknown fields over, so a message rebuilt from this builder re-encodes the bytes
        // it did not understand.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields are compared first, so two messages with identical known fields but different
     * unrecognised bytes are unequal. Internal.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMessage)) return false;
        ChatMessage other = (ChatMessage) obj;
        return Internal.equals(unknownFields(), other.unknownFields())
                    && Internal.equals(msg_id, other.msg_id)
                    && Internal.equals(type, other.type)
                    && Internal.equals(from_jid, other.from_jid)
                    && Internal.equals(to_jid, other.to_jid)
                    && Internal.equals(content_type, other.content_type)
                    && Internal.equals(text_body, other.text_body)
                    && Internal.equals(image_body, other.image_body)
                    && Internal.equals(audio_body, other.audio_body)
                    && Internal.equals(video_body, other.video_body)
                    && Internal.equals(location_body, other.location_body)
                    && Internal.equals(visiting_card_body, other.visiting_card_body)
                    && Internal.equals(dynamic_image_body, other.dynamic_image_body)
                    && Internal.equals(multi_image_text_body, other.multi_image_text_body)
                    && Internal.equals(menu_event_body, other.menu_event_body)
                    && Internal.equals(hyper_text_body, other.hyper_text_body)
                    && Internal.equals(webview_body, other.webview_body)
                    && Internal.equals(template_body, other.template_body)
                    && Internal.equals(image_text_body, other.image_text_body)
                    && Internal.equals(retransmit_url_body, other.retransmit_url_body)
                    && Internal.equals(life_insurance_order_committed_body, other.life_insurance_order_committed_body)
                    && Internal.equals(life_insurance_congratulation_body, other.life_insurance_congratulation_body)
                    && Internal.equals(life_insurance_advanced_body, other.life_insurance_advanced_body)
                    && Internal.equals(customer_manager_chat_body, other.customer_manager_chat_body)
                    && Internal.equals(customer_text_body, other.customer_text_body)
                    && Internal.equals(customer_image_body, other.customer_image_body)
                    && Internal.equals(property, other.property)
                    && Internal.equals(error_info, other.error_info)
                    && Internal.equals(thirdPartyBody, other.thirdPartyBody)
                    && Internal.equals(redPackageBody, other.redPackageBody);
    }

    @Override
    public int hashCode() {
        // hashCode is the cached field from the Message base, and zero means not yet computed. A
        // message whose hash really works out to zero is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds one field's hash. For example,
            // a running 5 and an msg_id hash of 2 give 5*37+2 = 187. Field order therefore changes
            // the result, and overflow wraps as ordinary int arithmetic.
            result = unknownFields().hashCode();
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (from_jid != null ? from_jid.hashCode() : 0);
            result = result * 37 + (to_jid != null ? to_jid.hashCode() : 0);
            result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
            result = result * 37 + (text_body != null ? text_body.hashCode() : 0);
            result = result * 37 + (image_body != null ? image_body.hashCode() : 0);
            result = result * 37 + (audio_body != null ? audio_body.hashCode() : 0);
            result = result * 37 + (video_body != null ? video_body.hashCode() : 0);
            result = result * 37 + (location_body != null ? location_body.hashCode() : 0);
            result = result * 37 + (visiting_card_body != null ? visiting_card_body.hashCode() : 0);
            result = result * 37 + (dynamic_image_body != null ? dynamic_image_body.hashCode() : 0);
            result = result * 37 + (multi_image_text_body != null ? multi_image_text_body.hashCode() : 0);
            result = result * 37 + (menu_event_body != null ? menu_event_body.hashCode() : 0);
            result = result * 37 + (hyper_text_body != null ? hyper_text_body.hashCode() : 0);
            result = result * 37 + (webview_body != null ? webview_body.hashCode() : 0);
            result = result * 37 + (template_body != null ? template_body.hashCode() : 0);
            result = result * 37 + (image_text_body != null ? image_text_body.hashCode() : 0);
            result = result * 37 + (retransmit_url_body != null ? retransmit_url_body.hashCode() : 0);
            result = result * 37 + (life_insurance_order_committed_body != null ? life_insurance_order_committed_body.hashCode() : 0);
            result = result * 37 + (life_insurance_congratulation_body != null ? life_insurance_congratulation_body.hashCode() : 0);
            result = result * 37 + (life_insurance_advanced_body != null ? life_insurance_advanced_body.hashCode() : 0);
            result = result * 37 + (customer_manager_chat_body != null ? customer_manager_chat_body.hashCode() : 0);
            result = result * 37 + (customer_text_body != null ? customer_text_body.hashCode() : 0);
            result = result * 37 + (customer_image_body != null ? customer_image_body.hashCode() : 0);
            result = result * 37 + (property != null ? property.hashCode() : 1);
            result = result * 37 + (error_info != null ? error_info.hashCode() : 0);
            result = result * 37 + (thirdPartyBody != null ? thirdPartyBody.hashCode() : 0);
            result = result * 37 + (redPackageBody != null ? redPackageBody.hashCode() : 0);
            // Caching is sound because every field is final and the list is immutable, so the
            // value cannot change after construction.
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each non-null field is appended with a leading ", " separator, so the string always
        // starts with a stray separator that the final replace removes.
        StringBuilder builder = new StringBuilder();
        if (msg_id != null) builder.append(", msg_id=").append(msg_id);
        if (type != null) builder.append(", type=").append(type);
        if (from_jid != null) builder.append(", from_jid=").append(from_jid);
        if (to_jid != null) builder.append(", to_jid=").append(to_jid);
        if (content_type != null) builder.append(", content_type=").append(content_type);
        if (text_body != null) builder.append(", text_body=").append(text_body);
        if (image_body != null) builder.append(", image_body=").append(image_body);
        if (audio_body != null) builder.append(", audio_body=").append(audio_body);
        if (video_body != null) builder.append(", video_body=").append(video_body);
        if (location_body != null) builder.append(", location_body=").append(location_body);
        if (visiting_card_body != null)
            builder.append(", visiting_card_body=").append(visiting_card_body);
        if (dynamic_image_body != null)
            builder.append(", dynamic_image_body=").append(dynamic_image_body);
        if (multi_image_text_body != null)
            builder.append(", multi_image_text_body=").append(multi_image_text_body);
        if (menu_event_body != null) builder.append(", menu_event_body=").append(menu_event_body);
        if (hyper_text_body != null) builder.append(", hyper_text_body=").append(hyper_text_body);
        if (webview_body != null) builder.append(", webview_body=").append(webview_body);
        if (template_body != null) builder.append(", template_body=").append(template_body);
        if (image_text_body != null) builder.append(", image_text_body=").append(image_text_body);
        if (retransmit_url_body != null)
            builder.append(", retransmit_url_body=").append(retransmit_url_body);
        if (life_insurance_order_committed_body != null)
            builder.append(", life_insurance_order_committed_body=").append(life_insurance_order_committed_body);
        if (life_insurance_congratulation_body != null)
            builder.append(", life_insurance_congratulation_body=").append(life_insurance_congratulation_body);
        if (life_insurance_advanced_body != null)
            builder.append(", life_insurance_advanced_body=").append(life_insurance_advanced_body);
        if (customer_manager_chat_body != null)
        	builder.append(", customer_manager_chat_body=").append(customer_manager_chat_body);
        if (customer_text_body != null)
            builder.append(", customer_text_body=").append(customer_text_body);
        if (customer_image_body != null)
            builder.append(", customer_image_body=").append(customer_image_body);
        if (property != null) builder.append(", property=").append(property);
        if (error_info != null) builder.append(", error_info=").append(error_info);
        if (thirdPartyBody != null) builder.append(", thirdPartyBody=").append(thirdPartyBody);
        if (redPackageBody != null) builder.append(", redPackageBody=").append(redPackageBody);
        // Swaps the first two characters for the prefix. For example, ", msg_id=a, type=chat"
        // becomes "ChatMessage{msg_id=a, type=chat}". With nothing appended, replace clamps its
        // end to the empty length and the result is "ChatMessage{}".
        return builder.replace(0, 2, "ChatMessage{").append('}').toString();
    }

    /**
     * No file descriptors are written into the Parcel, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The whole message goes in as one encoded byte array; flags are ignored, and CREATOR decodes
     * the same array.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(ADAPTER.encode(this));
    }

    /**
     * Message kind with wire numbers 0 to 2. The lower-case constant names match the strings that
     * fromValue(String) accepts.
     */
    public enum Type implements WireEnum {
        chat(0),
        groupchat(1),
        error(2);

        /**
         * The runtime enum adapter converts numbers through fromValue(int), and a null from it is
         * reported as EnumConstantNotFoundException, which decode catches.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override public int getValue() {
            return value;
        }
        /**
         * Returns the XMPP string for this number, or the number as text when there is none. For
         * example, groupchat with value 1 gives "groupchat".
         */
        public String getValueName() {
            String ret = fromXmppValue(value);
            return ret == null ? "" + value : ret;
        }

        /**
         * Returns null for any number outside 0 to 2; the enum adapter relies on that null to
         * report an unknown constant.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0: return chat;
                case 1: return groupchat;
                case 2: return error;
                default: return null;
            }
        }
        /**
         * Matching ignores case, so "GroupChat" yields groupchat. Null or any other text gives
         * null, since equalsIgnoreCase is false for a null argument.
         */
        public static Type fromValue(String value) {
            if("chat".equalsIgnoreCase(value)) {
                return chat;
            }
            if( "groupchat".equalsIgnoreCase(value)) {
                return groupchat;
            }
            if( "error".equalsIgnoreCase(value)) {
                return error;
            }
            return null;
        } 

        /**
         * Gives the text form of each number that fromValue(int) accepts. Null for any other
         * number triggers the numeric fallback in getValueName.
         */
        public static String fromXmppValue(int value) {
            switch (value) {
                case 0: return "chat";
                case 1: return "groupchat";
                case 2: return "error";
                default: return null;
            }
        } 
    }

    /**
     * Content kinds numbered 0 to 17. The number, not the ordinal, is what goes on the wire, so
     * existing values must stay fixed when constants are inserted.
     */
    public enum ContentType implements WireEnum {
        TEXT(0),
        IMAGE(1),
        AUDIO(2),
        VIDEO(3),
        LOCATION(4),
        VISITING_CARD(5),
        DYNAMIC_IMAGE(6),
        MULTI_IMAGETEXT(7),
        MENU_EVENT(8),
        HYPERTEXT(9),
        WEBVIEW(10),
        CRM_CD(11),
        TEMPLATE(12),
        IMAGETEXT(13),
        RETRANSMIT_URL(14),
        LIFE_INSURANCE_ORDER_COMMITTED_CD(15),
        LIFE_INSURANCE_CONGRATULATION_CD(16),
        LIFE_INSURANCE_ADVANCED_CD(17);

        /**
         * As with Type, unlisted numbers reach decode as EnumConstantNotFoundException and are
         * kept as unknown data under tag 5.
         */
        public static final ProtoAdapter<ContentType> ADAPTER = ProtoAdapter.newEnumAdapter(ContentType.class);
        private final int value;

        ContentType(int value) {
            this.value = value;
        }

        @Override public int getValue() {
            return value;
        }
        /**
         * Falls back to the decimal value when fromXmppValue gives null; for example, HYPERTEXT
         * then yields "9".
         */
        public String getValueName() {
            String ret = fromXmppValue(value);
            return ret == null ? "" + value : ret;
        }

        /**
         * Must cover every constant, because the enum adapter decodes through this switch. A
         * constant missing here could still be encoded but would be rejected when read back.
         */
        public static ContentType fromValue(int value) {
            switch (value) {
                case 0: return TEXT;
                case 1: return IMAGE;
                case 2: return AUDIO;
                case 3: return VIDEO;
                case 4: return LOCATION;
                case 5: return VISITING_CARD;
                case 6: return DYNAMIC_IMAGE;
                case 7: return MULTI_IMAGETEXT;
                case 8: return MENU_EVENT;
                case 9: return HYPERTEXT;
                case 10: return WEBVIEW;
                case 11: return CRM_CD;
                case 12: return TEMPLATE;
                case 13: return IMAGETEXT;
                case 14: return RETRANSMIT_URL;
                case 15: return LIFE_INSURANCE_ORDER_COMMITTED_CD;
                case 16: return LIFE_INSURANCE_CONGRATULATION_CD;
                case 17: return LIFE_INSURANCE_ADVANCED_CD;
                default: return null;
            }
        }
        public static ContentType fromValue(String value) {
            return null;} 

        public static String fromXmppValue(int value) {
            return null;
        } 
    }

    /**
     * Public fields and chaining setters gather values. Nothing is checked until build(), apart
     * from null elements passed to property(List).
     */
    public static final class Builder extends Message.Builder<ChatMessage, Builder> {
        public String msg_id;

        public Type type;

        public Jid from_jid;

        public Jid to_jid;

        public ContentType content_type;

        public TextBody text_body;

        public ImageBody image_body;

        public AudioBody audio_body;

        public VideoBody video_body;

        public LocationBody location_body;

        public VisitingCardBody visiting_card_body;

        public DynamicImageBody dynamic_image_body;

        public MultiImageTextBody multi_image_text_body;

        public MenuEventBody menu_event_body;

        public HyperTextBody hyper_text_body;

        public WebviewBody webview_body;

        public TemplateBody template_body;

        public ImageTextBody image_text_body;

        public RetransmitUrlBody retransmit_url_body;

        public LifeInsuranceOrderCommittedBody life_insurance_order_committed_body;
        
        public LifeInsuranceCongratulationBody life_insurance_congratulation_body;
        
        public LifeInsuranceAdvancedBody life_insurance_advanced_body;

        public CustomerManagerChatBody customer_manager_chat_body;

        public CustomerTextBody customer_text_body;

        public CustomerImageBody customer_image_body;

        public List<Property> property;

        public Error error_info;

        public ThirdPartyBody thirdPartyBody;

        public RedPackageBody redPackageBody;

        /**
         * property starts as a mutable empty list, so decode can append tag-26 records to it
         * directly with add.
         */
        public Builder() {
            property = Internal.newMutableList();
        }

        /**
         * A null id is accepted here; the required-field check runs only in build().
         */
        public Builder msg_id(String msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        /**
         * Null is allowed and means tag 2 is left out of the encoding.
         */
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

        public Builder content_type(ContentType content_type) {
            this.content_type = content_type;
            return this;
        }

        /**
         * Body setters do not clear the other bodies, so several payloads can be set on one
         * message.
         */
        public Builder text_body(TextBody text_body) {
            this.text_body = text_body;
            return this;
        }

        public Builder image_body(ImageBody image_body) {
            this.image_body = image_body;
            return this;
        }

        public Builder audio_body(AudioBody audio_body) {
            this.audio_body = audio_body;
            return this;
        }

        public Builder video_body(VideoBody video_body) {
            this.video_body = video_body;
            return this;
        }

        public Builder location_body(LocationBody location_body) {
            this.location_body = location_body;
            return this;
        }

        public Builder visiting_card_body(VisitingCardBody visiting_card_body){
            this.visiting_card_body = visiting_card_body;
            return this;
        }

        public Builder dynamic_image_body(DynamicImageBody dynamic_image_body){
            this.dynamic_image_body = dynamic_image_body;
            return this;
        }

        public Builder multi_image_text_body(MultiImageTextBody multi_image_text_body) {
            this.multi_image_text_body = multi_image_text_body;
            return this;
        }

        public Builder menu_event_body(MenuEventBody menu_event_body) {
            this.menu_event_body = menu_event_body;
            return this;
        }

        public Builder hyper_text_body(HyperTextBody hyper_text_body) {
            this.hyper_text_body = hyper_text_body;
            return this;
        }

        public Builder webview_body(WebviewBody webview_body) {
            this.webview_body = webview_body;
            return this;
        }

        public Builder template_body(TemplateBody template_body) {
            this.template_body = template_body;
            return this;
        }

        public Builder image_text_body(ImageTextBody image_text_body) {
            this.image_text_body = image_text_body;
            return this;
        }

        public Builder retransmit_url_body(RetransmitUrlBody retransmit_url_body) {
            this.retransmit_url_body = retransmit_url_body;
            return this;
        }

        public Builder life_insurance_order_committed_body(LifeInsuranceOrderCommittedBody life_insurance_order_committed_body) {
            this.life_insurance_order_committed_body = life_insurance_order_committed_body;
            return this;
        }
        
        public Builder life_insurance_congratulation_body(LifeInsuranceCongratulationBody life_insurance_congratulation_body) {
        	this.life_insurance_congratulation_body = life_insurance_congratulation_body;
            return this;
        }
        
        public Builder life_insurance_advanced_body(LifeInsuranceAdvancedBody life_insurance_advanced_body) {
        	this.life_insurance_advanced_body = life_insurance_advanced_body;
            return this;
        }

        public Builder customer_manager_chat_body(CustomerManagerChatBody customer_manager_chat_body) {
        	this.customer_manager_chat_body = customer_manager_chat_body;
            return this;
        }

        public Builder customer_text_body(CustomerTextBody customer_text_body) {
        	this.customer_text_body = customer_text_body;
            return this;
        }

        public Builder customer_image_body(CustomerImageBody customer_image_body) {
        	this.customer_image_body = customer_image_body;
            return this;
        }

        /**
         * Rejects null elements up front, then keeps the caller's list itself rather than a copy.
         * build() takes the immutable copy, so later edits to that list affect only messages built
         * after them.
         */
        public Builder property(List<Property> property) {
            Internal.checkElementsNotNull(property);
            this.property = property;
            return this;
        }

        public Builder error_info(Error error_info) {
            this.error_info = error_info;
            return this;
        }

        public Builder thirdPartyBody(ThirdPartyBody thirdPartyBody) {
            this.thirdPartyBody = thirdPartyBody;
            return this;
        }

        public Builder redPackageBody(RedPackageBody redPackageBody) {
            this.redPackageBody = redPackageBody;
            return this;
        }

        /**
         * Throws the exception built by Internal.missingRequiredFields when msg_id is null; every
         * other field may be null.
         */
        @Override
        public ChatMessage build() {
            if (msg_id == null) {
                throw Internal.missingRequiredFields(msg_id, "msg_id");
            }
            // buildUnknownFields turns the unknown records collected during decode, or copied in
            // by newBuilder, into the trailing bytes.
            return new ChatMessage(msg_id, type, from_jid, to_jid, content_type, text_body,
                    image_body, audio_body, video_body, location_body, visiting_card_body,
                    dynamic_image_body, multi_image_text_body, menu_event_body, hyper_text_body,
                    webview_body, template_body, image_text_body, retransmit_url_body,
                    life_insurance_order_committed_body, life_insurance_congratulation_body, 
                    life_insurance_advanced_body, customer_manager_chat_body, customer_text_body, customer_image_body, property,
                    error_info, thirdPartyBody, redPackageBody, buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED tells Wire that a ChatMessage nested in another message is written as a
     * length-prefixed record.
     */
    public static final class ProtoAdapter_ChatMessage extends ProtoAdapter<ChatMessage> {
        public ProtoAdapter_ChatMessage() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatMessage.class);
        }

        /**
         * Reads tag by tag until nextTag returns -1 at the end of this message's bounds. Tags may
         * arrive in any order, a repeated singular tag keeps its last value, and unknown tags are
         * carried along as unknown fields.
         */
        @Override
        public ChatMessage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is what endMessage needs to restore the reader's outer
            // bounds. Without endMessage, an enclosing decoder would still be positioned inside
            // this message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A second tag-1 record replaces the first id, as the setter simply overwrites
                    // it.
                    case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: {
                        try {
                            builder.type(Type.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            // Keeps an unrecognised enum number as a raw varint under its own tag,
                            // so re-encoding writes it back. For example, type 7 stays as tag 2
                            // with value 7 while the type field stays null.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    }
                    case 3: builder.from_jid(Jid.ADAPTER.decode(reader)); break;
                    case 4: builder.to_jid(Jid.ADAPTER.decode(reader)); break;
                    case 5: {
                        try {
                            builder.content_type(ContentType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    }
                    case 6: builder.text_body(TextBody.ADAPTER.decode(reader)); break;
                    case 7: builder.image_body(ImageBody.ADAPTER.decode(reader)); break;
                    case 8: builder.audio_body(AudioBody.ADAPTER.decode(reader)); break;
                    case 9: builder.video_body(VideoBody.ADAPTER.decode(reader)); break;
                    case 10: builder.location_body(LocationBody.ADAPTER.decode(reader)); break;
                    case 11: builder.visiting_card_body(VisitingCardBody.ADAPTER.decode(reader)); break;
                    case 12: builder.dynamic_image_body(DynamicImageBody.ADAPTER.decode(reader)); break;
                    case 13: builder.multi_image_text_body(MultiImageTextBody.ADAPTER.decode(reader)); break;
                    case 14: builder.menu_event_body(MenuEventBody.ADAPTER.decode(reader)); break;
                    case 15: builder.hyper_text_body(HyperTextBody.ADAPTER.decode(reader)); break;
                    case 16: builder.webview_body(WebviewBody.ADAPTER.decode(reader)); break;
                    case 17: builder.template_body(TemplateBody.ADAPTER.decode(reader)); break;
                    case 18: builder.image_text_body(ImageTextBody.ADAPTER.decode(reader)); break;
                    case 19: builder.retransmit_url_body(RetransmitUrlBody.ADAPTER.decode(reader)); break;
                    case 20: builder.life_insurance_order_committed_body(LifeInsuranceOrderCommittedBody.ADAPTER.decode(reader)); break;
                    case 21: builder.life_insurance_congratulation_body(LifeInsuranceCongratulationBody.ADAPTER.decode(reader)); break;
                    case 22: builder.life_insurance_advanced_body(LifeInsuranceAdvancedBody.ADAPTER.decode(reader)); break;
                    case 23: builder.customer_manager_chat_body(CustomerManagerChatBody.ADAPTER.decode(reader)); break;
                    case 24: builder.customer_text_body(CustomerTextBody.ADAPTER.decode(reader)); break;
                    case 25: builder.customer_image_body(CustomerImageBody.ADAPTER.decode(reader)); break;
                    // Appends rather than replaces, so three tag-26 records yield a list of three
                    // in wire order.
                    case 26: builder.property.add(Property.ADAPTER.decode(reader)); break;
                    case 27: builder.error_info(Error.ADAPTER.decode(reader)); break;
                    case 28: builder.thirdPartyBody(ThirdPartyBody.ADAPTER.decode(reader)); break;
                    case 29: builder.redPackageBody(RedPackageBody.ADAPTER.decode(reader)); break;
                    default: {
                        // An unknown tag is read with the raw adapter for its wire encoding, which
                        // consumes exactly that field and keeps the loop aligned on the next tag.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // build() runs the msg_id check, so input lacking tag 1 throws here, after the whole
            // message has been read.
            return builder.build();
        }

        /**
         * Writes fields in ascending tag order, skipping nulls, then appends the unknown-field
         * bytes. The bytes written must total exactly what encodedSize returns for the same value.
         */
        @Override
        public void encode(ProtoWriter writer, ChatMessage value) throws IOException {
            // No null check here, unlike the other fields, because msg_id is the required field
            // that build() guarantees.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
            if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 2, value.type);
            if (value.from_jid != null) Jid.ADAPTER.encodeWithTag(writer, 3, value.from_jid);
            if (value.to_jid != null) Jid.ADAPTER.encodeWithTag(writer, 4, value.to_jid);
            if (value.content_type != null) ContentType.ADAPTER.encodeWithTag(writer, 5, value.content_type);
            if (value.text_body != null) TextBody.ADAPTER.encodeWithTag(writer, 6, value.text_body);
            if (value.image_body != null) ImageBody.ADAPTER.encodeWithTag(writer, 7, value.image_body);
            if (value.audio_body != null) AudioBody.ADAPTER.encodeWithTag(writer, 8, value.audio_body);
            if (value.video_body != null) VideoBody.ADAPTER.encodeWithTag(writer, 9, value.video_body);
            if (value.location_body != null) LocationBody.ADAPTER.encodeWithTag(writer, 10, value.location_body);
            if (value.visiting_card_body != null) VisitingCardBody.ADAPTER.encodeWithTag(writer, 11, value.visiting_card_body);
            if (value.dynamic_image_body != null) DynamicImageBody.ADAPTER.encodeWithTag(writer, 12, value.dynamic_image_body);
            if (value.multi_image_text_body != null) MultiImageTextBody.ADAPTER.encodeWithTag(writer, 13, value.multi_image_text_body);
            if (value.menu_event_body != null) MenuEventBody.ADAPTER.encodeWithTag(writer, 14, value.menu_event_body);
            if (value.hyper_text_body != null) HyperTextBody.ADAPTER.encodeWithTag(writer, 15, value.hyper_text_body);
            if (value.webview_body != null) WebviewBody.ADAPTER.encodeWithTag(writer, 16, value.webview_body);
            if (value.template_body != null) TemplateBody.ADAPTER.encodeWithTag(writer, 17, value.template_body);
            if (value.image_text_body != null) ImageTextBody.ADAPTER.encodeWithTag(writer, 18, value.image_text_body);
            if (value.retransmit_url_body != null) RetransmitUrlBody.ADAPTER.encodeWithTag(writer, 19, value.retransmit_url_body);
            if (value.life_insurance_order_committed_body != null) LifeInsuranceOrderCommittedBody.ADAPTER.encodeWithTag(writer, 20, value.life_insurance_order_committed_body);
            if (value.life_insurance_congratulation_body != null) LifeInsuranceCongratulationBody.ADAPTER.encodeWithTag(writer, 21, value.life_insurance_congratulation_body);
            if (value.life_insurance_advanced_body != null) LifeInsuranceAdvancedBody.ADAPTER.encodeWithTag(writer, 22, value.life_insurance_advanced_body);
            if (value.customer_manager_chat_body != null) CustomerManagerChatBody.ADAPTER.encodeWithTag(writer, 23, value.customer_manager_chat_body);
            if (value.customer_text_body != null) CustomerTextBody.ADAPTER.encodeWithTag(writer, 24, value.customer_text_body);
            if (value.customer_image_body != null) CustomerImageBody.ADAPTER.encodeWithTag(writer, 25, value.customer_image_body);
            // The repeated adapter writes one tag-26 record per element, so an empty list writes
            // nothing.
            if (value.property != null) Property.ADAPTER.asRepeated().encodeWithTag(writer, 26, value.property);
            if (value.error_info != null) Error.ADAPTER.encodeWithTag(writer, 27, value.error_info);
            if (value.thirdPartyBody != null) ThirdPartyBody.ADAPTER.encodeWithTag(writer, 28, value.thirdPartyBody);
            if (value.redPackageBody != null)
                RedPackageBody.ADAPTER.encodeWithTag(writer, 29, value.redPackageBody);
            // Unknown fields go last as raw bytes that already carry their own tags.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Sums the same terms that encode writes, field by field. A field added to encode needs
         * its matching term here, or the length prefixes written for nested copies will be wrong.
         */
        @Override
        public int encodedSize(ChatMessage value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
                    + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
                    + (value.from_jid != null ? Jid.ADAPTER.encodedSizeWithTag(3, value.from_jid) : 0)
                    + (value.to_jid != null ? Jid.ADAPTER.encodedSizeWithTag(4, value.to_jid) : 0)
                    + (value.content_type != null ? ContentType.ADAPTER.encodedSizeWithTag(5, value.content_type) : 0)
                    + (value.text_body != null ? TextBody.ADAPTER.encodedSizeWithTag(6, value.text_body) : 0)
                    + (value.image_body != null ? ImageBody.ADAPTER.encodedSizeWithTag(7, value.image_body) : 0)
                    + (value.audio_body != null ? AudioBody.ADAPTER.encodedSizeWithTag(8, value.audio_body) : 0)
                    + (value.video_body != null ? VideoBody.ADAPTER.encodedSizeWithTag(9, value.video_body) : 0)
                    + (value.location_body != null ? LocationBody.ADAPTER.encodedSizeWithTag(10, value.location_body) : 0)
                    + (value.visiting_card_body != null ? VisitingCardBody.ADAPTER.encodedSizeWithTag(11, value.visiting_card_body) : 0)
                    + (value.dynamic_image_body != null ? DynamicImageBody.ADAPTER.encodedSizeWithTag(12, value.dynamic_image_body) : 0)
                    + (value.multi_image_text_body != null ? MultiImageTextBody.ADAPTER.encodedSizeWithTag(13, value.multi_image_text_body) : 0)
                    + (value.menu_event_body != null ? MenuEventBody.ADAPTER.encodedSizeWithTag(14, value.menu_event_body) : 0)
                    + (value.hyper_text_body !=null ? HyperTextBody.ADAPTER.encodedSizeWithTag(15, value.hyper_text_body) : 0)
                    + (value.webview_body != null ? WebviewBody.ADAPTER.encodedSizeWithTag(16, value.webview_body) : 0)
                    + (value.template_body != null ? TemplateBody.ADAPTER.encodedSizeWithTag(17, value.template_body) : 0)
                    + (value.image_text_body != null ? ImageTextBody.ADAPTER.encodedSizeWithTag(18, value.image_text_body) : 0)
                    + (value.retransmit_url_body != null ? RetransmitUrlBody.ADAPTER.encodedSizeWithTag(19, value.retransmit_url_body) : 0)
                    + (value.life_insurance_order_committed_body != null ? LifeInsuranceOrderCommittedBody.ADAPTER.encodedSizeWithTag(20, value.life_insurance_order_committed_body) : 0)
                    + (value.life_insurance_congratulation_body != null ? LifeInsuranceCongratulationBody.ADAPTER.encodedSizeWithTag(21, value.life_insurance_congratulation_body) : 0)
                    + (value.life_insurance_advanced_body != null ? LifeInsuranceAdvancedBody.ADAPTER.encodedSizeWithTag(22, value.life_insurance_advanced_body) : 0)
                    + (value.customer_manager_chat_body != null ? CustomerManagerChatBody.ADAPTER.encodedSizeWithTag(23, value.customer_manager_chat_body) : 0)
                    + (value.customer_text_body != null ? CustomerTextBody.ADAPTER.encodedSizeWithTag(24, value.customer_text_body) : 0)
                    + (value.customer_image_body != null ? CustomerImageBody.ADAPTER.encodedSizeWithTag(25, value.customer_image_body) : 0)
                    + Property.ADAPTER.asRepeated().encodedSizeWithTag(26, value.property)
                    + (value.error_info != null ? Error.ADAPTER.encodedSizeWithTag(27, value.error_info) : 0)
                    + (value.thirdPartyBody != null ? ThirdPartyBody.ADAPTER.encodedSizeWithTag(28, value.thirdPartyBody) : 0)
                    + (value.redPackageBody != null
                    ? RedPackageBody.ADAPTER.encodedSizeWithTag(29, value.redPackageBody) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Works on a Builder copy, so the input message is untouched. Nested messages go through
         * their own adapter's redact, while msg_id, type and content_type pass through unchanged.
         */
        @Override
        public ChatMessage redact(ChatMessage value) {
            Builder builder = value.newBuilder();
            if (builder.from_jid != null) builder.from_jid = Jid.ADAPTER.redact(builder.from_jid);
            if (builder.to_jid != null) builder.to_jid = Jid.ADAPTER.redact(builder.to_jid);
            if (builder.text_body != null) builder.text_body = TextBody.ADAPTER.redact(builder.text_body);
            if (builder.image_body != null) builder.image_body = ImageBody.ADAPTER.redact(builder.image_body);
            if (builder.audio_body != null) builder.audio_body = AudioBody.ADAPTER.redact(builder.audio_body);
            if (builder.video_body != null) builder.video_body = VideoBody.ADAPTER.redact(builder.video_body);
            if (builder.location_body != null) builder.location_body = LocationBody.ADAPTER.redact(builder.location_body);
            if (builder.visiting_card_body != null) builder.visiting_card_body = VisitingCardBody.ADAPTER.redact(builder.visiting_card_body);
            if (builder.dynamic_image_body != null) builder.dynamic_image_body = DynamicImageBody.ADAPTER.redact(builder.dynamic_image_body);
            if (builder.multi_image_text_body != null) builder.multi_image_text_body = MultiImageTextBody.ADAPTER.redact(builder.multi_image_text_body);
            if (builder.menu_event_body != null) builder.menu_event_body = MenuEventBody.ADAPTER.redact(builder.menu_event_body);
            if (builder.hyper_text_body !=null) builder.hyper_text_body = HyperTextBody.ADAPTER.redact(builder.hyper_text_body);
            if (builder.webview_body != null) builder.webview_body = WebviewBody.ADAPTER.redact(builder.webview_body);
            if (builder.template_body != null) builder.template_body = TemplateBody.ADAPTER.redact(builder.template_body);
            if (builder.image_text_body != null) builder.image_text_body = ImageTextBody.ADAPTER.redact(builder.image_text_body);
            if (builder.retransmit_url_body != null) builder.retransmit_url_body = RetransmitUrlBody.ADAPTER.redact(builder.retransmit_url_body);
            if (builder.life_insurance_order_committed_body != null) builder.life_insurance_order_committed_body = LifeInsuranceOrderCommittedBody.ADAPTER.redact(builder.life_insurance_order_committed_body);
            if (builder.life_insurance_congratulation_body != null) builder.life_insurance_congratulation_body = LifeInsuranceCongratulationBody.ADAPTER.redact(builder.life_insurance_congratulation_body);
            if (builder.life_insurance_advanced_body != null) builder.life_insurance_advanced_body = LifeInsuranceAdvancedBody.ADAPTER.redact(builder.life_insurance_advanced_body);
            if (builder.customer_manager_chat_body != null) builder.customer_manager_chat_body = CustomerManagerChatBody.ADAPTER.redact(builder.customer_manager_chat_body);
            if (builder.customer_text_body != null) builder.customer_text_body = CustomerTextBody.ADAPTER.redact(builder.customer_text_body);
            if (builder.customer_image_body != null) builder.customer_image_body = CustomerImageBody.ADAPTER.redact(builder.customer_image_body);
            // Replaces each list element in place with its redacted form. This edits the Builder's
            // mutable copy, not the message's immutable list.
            Internal.redactElements(builder.property, Property.ADAPTER);
            if (builder.error_info != null) builder.error_info = Error.ADAPTER.redact(builder.error_info);
            if (builder.thirdPartyBody != null) builder.thirdPartyBody = ThirdPartyBody.ADAPTER.redact(builder.thirdPartyBody);
            if (builder.redPackageBody != null) builder.redPackageBody = RedPackageBody.ADAPTER.redact(builder.redPackageBody);
            // Drops the unrecognised bytes, so none of them survive into the redacted message.
            builder.clearUnknownFields();
            // build() again requires msg_id, which redaction leaves in place, so a message that
            // itself came from build() redacts without failing here.
            return builder.build();
        }
    }
}
