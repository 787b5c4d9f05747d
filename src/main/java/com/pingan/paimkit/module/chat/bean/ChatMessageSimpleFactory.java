/*
 * Builds an empty message bean of the matching subclass for a numeric content type, so parsing
 * code can create the object first and fill its fields afterwards. create returns null for numbers
 * that have no case, such as 11, 15 to 18, or anything above 24, so callers must check the result
 * before using it.
 */
package com.pingan.paimkit.module.chat.bean;

import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageAudio;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageBilling;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageCallLog;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageExtend;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageFile;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageForwardSlink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageHyperLink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageImage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageLink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageLocation;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageMenuEvent;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageSLink;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageTemplate;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageThirdPart;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageTietu;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVcard;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVideo;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVoip;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageWebView;

public final class ChatMessageSimpleFactory {
	// NOTICE -1,
	// base 0,
	// IMG 1,
	// VOICE 2,
	// VIDEO 3,
	// LOCATION 4,
	// BUSINESSCARD 5,
	// TIETU 6,
	// LINK 7,
	// EVENT 8,//图文特权消息
	// STRETCH 9,
	// WEBVIEW 10,
	// TEMPLATE 12,//图文定制消息
	// SLINK 13,
	// FORWARD_SLINK 14,
	// THIRD_PART 19,
	// PKB_RECIPE 20,
	// VOIP 21,
	// CALL_LOG 22, 
	// BILLING 23,
	// FILE 24,
	public static BaseChatMessage create(int type) {
		// Starts as null, so the default branch returns null. Each case allocates a new instance,
		// so no bean is shared between calls.
		BaseChatMessage chatMessage = null;
		// Case order does not affect the mapping: 2 gives ChatMessageAudio even though it is
		// listed after 8, and 20 gives ChatMessageExtend.
		switch (type) {
		case 0:
			chatMessage = new ChatMessageText();
			break;
		case 1:
			chatMessage = new ChatMessageImage();
			break;
		case 3:
			chatMessage = new ChatMessageVideo();
			break;
		case 4:
			chatMessage = new ChatMessageLocation();
			break;
		case 5:
			chatMessage = new ChatMessageVcard();
			break;
		case 6:
			chatMessage = new ChatMessageTietu();
			break;
		case 7:
			chatMessage = new ChatMessageLink();
			break;
		case 8:
			chatMessage = new ChatMessageMenuEvent();
			break;
		case 2:
			chatMessage = new ChatMessageAudio();
			break;
		case 9:
			chatMessage = new ChatMessageHyperLink();
			break;
		case 10:
			chatMessage = new ChatMessageWebView();
			break;
		case 12:
			chatMessage = new ChatMessageTemplate();
			break;
		case 13:
			chatMessage = new ChatMessageSLink();
			break;
		case 14:
			chatMessage = new ChatMessageForwardSlink();
			break;
		case 19:
			chatMessage = new ChatMessageThirdPart();
			break;
		case 20:
			chatMessage = new ChatMessageExtend();
			break;
		case 21:
			chatMessage = new ChatMessageVoip();
			break;
		case 22:
			chatMessage = new ChatMessageCallLog();
			break;
		case 23:
			chatMessage = new ChatMessageBilling();
			break;
		case 24:
			chatMessage = new ChatMessageFile();
			break;
		// 状态消息
		case -1:
			// Type -1 yields a notice, the one type ChatMessageList never time-flags.
			chatMessage = new ChatMessageNotice();
			break;
		default:
			break;
		}
		return chatMessage;
	}

}
