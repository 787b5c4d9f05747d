/*
 * Maps an outgoing PAPacket onto protobuf messages. isReciptMessage decides the path, then
 * toPbMessageReceipt or toPbMessageChat builds the message. Addresses go through toJid, which
 * needs a numeric node and a host known to Domain. Any part that does not fit makes the conversion
 * throw rather than return a partial message.
 */
package com.pingan.core.im.parser.convert;

import android.text.TextUtils;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.protobuf.chat.AudioBody;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.ImageBody;
import com.pingan.core.im.parser.protobuf.chat.TextBody;
import com.pingan.core.im.parser.protobuf.chat.VideoBody;
import com.pingan.core.im.parser.protobuf.common.ClientReceipt;
import com.pingan.core.im.parser.protobuf.common.Domain;
import com.pingan.core.im.parser.protobuf.common.Jid;
import com.pingan.core.im.parser.protobuf.common.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an outgoing XMPP packet into the protobuf message of socket protocol 3: a receipt
 * (body in namespace paic:msg:state) becomes a ClientReceipt, a chat message a ChatMessage. Only
 * text, image, audio and video bodies are converted; for any other packet an exception is
 * thrown and the caller sends the packet as XML (protocol 2) instead.
 */
public class MessageConvert {
	private static final String RECEIPT_NAMESPACE = "paic:msg:state";

	/**
	 * Null-safe: a null packet, or one without a body, is not a receipt.
	 */
	public static boolean isReciptMessage(PAPacket packet) {
		XmlItem body = packet == null ? null : packet.getChild("body");
		return body != null && RECEIPT_NAMESPACE.equals(body.getNamespace());
	}

	/**
	 * Expects a packet that isReciptMessage accepted, since the body is read without a null check.
	 * A missing or empty msgID is rejected.
	 */
	public ClientReceipt toPbMessageReceipt(PAPacket packet) {
		String msgId = packet.getChild("body").getValue("msgID");
		if (TextUtils.isEmpty(msgId)) {
			throw new IllegalArgumentException("receipt without msgID: " + packet.getPacketID());
		}
		return new ClientReceipt.Builder().msg_id(msgId).build();
	}

	public ChatMessage toPbMessageChat(PAPacket packet) {
		ChatMessage.Builder builder = new ChatMessage.Builder()
				.msg_id(packet.getPacketID())
				.type(toType(packet.getAttribute("type")))
				.from_jid(toJid(packet.getAttribute("from")))
				.to_jid(toJid(packet.getAttribute("to")));

		String contentType = packet.getProperty("contentType");
		// A missing contentType counts as 0; a non-numeric one makes parseInt throw
		// NumberFormatException.
		int type = TextUtils.isEmpty(contentType) ? 0 : Integer.parseInt(contentType);
		ChatMessage.ContentType pbType = ChatMessage.ContentType.fromValue(type);
		if (pbType == null) {
			throw new IllegalArgumentException("content type " + type + " has no protobuf form");
		}
		builder.content_type(pbType);

		XmlItem bodyItem = packet.getChild("body");
		String body = bodyItem == null ? null : bodyItem.getValue();
		switch (pbType) {
			case TEXT:
				builder.text_body(new TextBody.Builder().content(body).build());
				break;
			case IMAGE:
				builder.image_body(new ImageBody.Builder().key(body).build());
				break;
			case AUDIO:
				builder.audio_body(new AudioBody.Builder().key(body).build());
				break;
			case VIDEO:
				builder.video_body(new VideoBody.Builder().key(body).build());
				break;
			default:
				throw new IllegalArgumentException("content type " + pbType + " is sent as XML");
		}

		// Every property named in Property.TYPE is copied when the packet has it. contentType is
		// skipped because it already went into content_type. Packet properties that the enum does
		// not name are dropped.
		List<Property> properties = new ArrayList<Property>();
		for (Property.TYPE name : Property.TYPE.values()) {
			if (name == Property.TYPE.contentType) {
				continue;
			}
			String value = packet.getProperty(name.name());
			if (value != null) {
				properties.add(new Property.Builder().prop_name(name).value(value).build());
			}
		}
		builder.property(properties);
		return builder.build();
	}

	private static ChatMessage.Type toType(String type) {
		// Any other value, including null, becomes chat.
		if ("groupchat".equals(type)) {
			return ChatMessage.Type.groupchat;
		} else if ("error".equals(type)) {
			return ChatMessage.Type.error;
		}
		return ChatMessage.Type.chat;
	}

	/** "node@domain/resource" with a numeric node; null for a null address. */
	private static Jid toJid(String jid) {
		if (TextUtils.isEmpty(jid)) {
			return null;
		}
		// Example: "123@host/phone" gives at = 3 and slash = 8, so host is "host", node 123 and
		// resource "phone", provided Domain knows "host". at <= 0 rejects an address with no '@'
		// or an empty node, and the slash is searched only after the '@'.
		int at = jid.indexOf('@');
		if (at <= 0) {
			throw new IllegalArgumentException("not a jid: " + jid);
		}
		int slash = jid.indexOf('/', at);
		String host = slash < 0 ? jid.substring(at + 1) : jid.substring(at + 1, slash);
		Domain domain = Domain.fromValue(host);
		if (domain == null) {
			throw new IllegalArgumentException("unknown domain: " + host);
		}
		// A non-numeric node makes Long.parseLong throw NumberFormatException.
		return new Jid.Builder()
				.node(Long.parseLong(jid.substring(0, at)))
				.domain(domain)
				.resource(slash < 0 ? null : jid.substring(slash + 1))
				.build();
	}
}
