/*
 * Classifies incoming IM "message" packets by their type attribute and by the namespace and
 * command of their child elements, and turns batches of them into stored chat messages and
 * conversation summaries. parsePacket converts one packet through MessagePacketAdapter, and
 * deliverMsg groups the results by sender username in a caller-owned map. save then walks that
 * map: for each username it inserts the list, removes the messages saveMsgList returns, starts
 * downloads for the rest, builds one conversation from them and writes every conversation in a
 * single call. updateAfterProcessList refreshes the chat and conversation managers after a batch,
 * and sendRecipt answers a packet with a state receipt.
 */
package com.pingan.paimkit.connect.processor;

import android.text.TextUtils;

import common.collection.ParamMap;

import com.pingan.core.im.client.app.packets.packets.BasePacketProcessor;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.ImData;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNetData;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.http.HttpUploadOrDownload;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.module.conversation.bean.ChatConversation;
import com.pingan.paimkit.module.conversation.dao.ConversationDao;
import com.pingan.paimkit.module.conversation.manager.PMConversationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MessagePacketProcessor extends BasePacketProcessor {
    public static final String NEW_FRIEND_MSG_PACKETID_PREFIX = "newfriendmessage&";
    /**
     * Compared as the string "777" with the error element's code attribute in
     * isErrorJoinBlackList.
     */
    public static final int YOU_ARE_IN_BLACKLIST = 777;
    public JidManipulator jidManipulator = JidManipulator.Factory.create();

    /**
     * Only a body child in the paic:msg:state namespace counts, the same namespace
     * createSendRecipt puts on the receipts this class sends; a packet without a body gives false.
     */
    public static boolean isReciptMessage(PAPacket packet) {
        XmlItem body = packet.getChild("body");
        if (body != null) {
            String namespace = body.getNamespace();
            //系统消息的回执消息
            if ("paic:msg:state".equals(namespace)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs both a delay and an x child, with delay in the urn:xmpp:delay namespace; a delay child
     * alone, or one in another namespace, gives false.
     */
    public static boolean isOfflineNotify(PAPacket packet) {
        XmlItem delayItem = packet.getChild("delay");
        XmlItem xItem = packet.getChild("x");
        return delayItem != null && xItem != null && "urn:xmpp:delay".equals(delayItem.getNamespace());
    }

    /**
     * Expects the packet to carry an error child, since it is read without a null check; true only
     * for code "777" together with type "cancel".
     */
    public static boolean isErrorJoinBlackList(PAPacket packet) {
        XmlItem error = packet.getChild("error");
        String code = error.getAttribute("code");
        String type = error.getAttribute("type");
        return String.valueOf(YOU_ARE_IN_BLACKLIST).equals(code) && "cancel".equals(type);
    }

    /**
     * Serializes the whole packet and searches the text, so the group-welcome phrase or code="100"
     * appearing anywhere in it, in any element or attribute, makes the packet count as not a
     * message.
     */
    public static boolean isMessage(PAPacket packet) {
        String xml = packet.toXML();
        if (xml.contains("欢迎加入群") || xml.contains("code=\"100\"")) {
            return false;
        }
        return true;
    }

    /**
     * Turns a null or empty value into "", so the checks below can call equals and toUpperCase on
     * the result without a null check.
     */
    public static String getCommandValue(XmlItem notify, String command) {
        String commandValue = notify.getValue(command);
        if (TextUtils.isEmpty(commandValue)) {
            return "";
        }
        return commandValue;
    }

    /**
     * Each type check calls equals on the literal, so a packet with no type attribute gives false
     * instead of throwing.
     */
    public static boolean isChatMessage(PAPacket packet) {
        return "chat".equals(packet.getAttribute("type"));
    }

    public static boolean isNormalMessage(PAPacket packet) {
        return "normal".equals(packet.getAttribute("type"));
    }

    public static boolean isErrorMessage(PAPacket packet) {
        String type = packet.getAttribute("type");
        return "error".equals(type);
    }

    public static boolean isGroupChatMessage(PAPacket packet) {
        return "groupchat".equals(packet.getAttribute("type"));
    }

    /**
     * Matches on the namespace alone; the command value is not looked at.
     */
    public static boolean isThirdPartMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return notify != null && "paic:msg:third-party".equals(notify.getNamespace());
    }

    /**
     * Like the other notify checks, a missing notify child gives false, and the namespace is
     * tested before the command, so one command name can mean different things under different
     * namespaces.
     */
    public static boolean isBreakupRoomMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return notify != null && "paic:msg:note".equals(notify.getNamespace()) && "BREAKUP_ROOM".equals(getCommandValue(notify, "command"));
    }

    public static boolean isKickRoomMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return notify != null && "paic:msg:note".equals(notify.getNamespace())
                && "KICK_ROOM".equals(getCommandValue(notify, "command"));
    }

    /**
     * JOIN_ROOM must match exactly, while JOIN_STAFF_ROOM is upper-cased first: "join_staff_room"
     * is accepted but "join_room" is not.
     */
    public static boolean isJoinRoomMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return notify != null && "paic:msg:note".equals(notify.getNamespace())
                && ("JOIN_ROOM".equals(getCommandValue(notify, "command"))
                || "JOIN_STAFF_ROOM".equals(getCommandValue(notify, "command").toUpperCase()));
    }

    public static boolean isLeaveRoomMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return notify != null && "paic:msg:note".equals(notify.getNamespace())
                && "LEAVE_ROOM".equals(getCommandValue(notify, "command"));
    }

    public static boolean isGroupAnnouncementMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return notify != null && "paic:msg:note".equals(notify.getNamespace())
                && "GROUP_NOTICE_CREATED".equals(getCommandValue(notify, "command"));
    }

    /**
     * Uses the paic:msg:clear namespace, unlike the paic:msg:note room checks around it.
     */
    public static boolean isGroupCleanVersion(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return notify != null && "paic:msg:clear".equals(notify.getNamespace())
                && "CLEAR_VERSION".equals(getCommandValue(notify, "command"));
    }

    public static boolean isGroupOwnerChangeMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return null != notify && "paic:msg:note".equals(notify.getNamespace())
                && "GROUP_OWNER_CHANGE".equals(getCommandValue(notify, "command"));
    }

    public static boolean isMessagePacket(PAPacket packet) {
        return "message".equals(packet.getElementName());
    }

    public static boolean isDelManagerMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return null != notify && "paic:msg:note".equals(notify.getNamespace())
                && "GROUP_MANAGER_REMOVE".equals(getCommandValue(notify, "command"));
    }

    public static boolean isAddManagerMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return null != notify && "paic:msg:note".equals(notify.getNamespace())
                && "GROUP_MANAGER_CHANGE".equals(getCommandValue(notify, "command"));
    }

    /**
     * The upper-cased comparison makes the command match regardless of case, e.g.
     * "live_new_notice" is accepted; the four live checks below work the same way under
     * paic:live:newmsg.
     */
    public static boolean isLiveNewNotice(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return null != notify && "paic:live:newmsg".equals(notify.getNamespace())
                && ("LIVE_NEW_NOTICE".equals(getCommandValue(notify, "command"))
                || "LIVE_NEW_NOTICE".equals(getCommandValue(notify, "command").toUpperCase()));
    }

    public static boolean isLiveDisabled(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return null != notify && "paic:live:newmsg".equals(notify.getNamespace())
                && ("LIVE_DISABLED".equals(getCommandValue(notify, "command"))
                || "LIVE_DISABLED".equals(getCommandValue(notify, "command").toUpperCase()));
    }

    public static boolean isLiveAnchorNewMsg(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return null != notify && "paic:live:newmsg".equals(notify.getNamespace())
                && ("ANCHOR_NEW_MSG".equals(getCommandValue(notify, "command"))
                || "ANCHOR_NEW_MSG".equals(getCommandValue(notify, "command").toUpperCase()));
    }

    public static boolean isLiveInteractNewMsg(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return null != notify && "paic:live:newmsg".equals(notify.getNamespace())
                && ("INTERACT_NEW_MSG".equals(getCommandValue(notify, "command"))
                || "INTERACT_NEW_MSG".equals(getCommandValue(notify, "command").toUpperCase()));
    }

    public static boolean isLiveNewAnchor(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return null != notify && "paic:live:newmsg".equals(notify.getNamespace())
                && ("LIVE_NEW_ANCHOR".equals(getCommandValue(notify, "command"))
                || "LIVE_NEW_ANCHOR".equals(getCommandValue(notify, "command").toUpperCase()));
    }


    //计费信息消息
    public static boolean isBillingMessage(PAPacket packet) {
        // Namespace-only match, like isThirdPartMessage; any command is accepted.
        XmlItem notify = packet.getChild("notify");
        return notify != null && "paic:msg:billing".equals(notify.getNamespace());
    }

    public static boolean isNewFriendMessage(PAPacket packet) {
        // Returns false for every packet, so no packet is classed as a new-friend message here.
        return false;
    }

    @Override
    public boolean accept(PAPacket packet) {
        // Null packets are rejected first; after that only the element name decides, so every
        // message packet is accepted whatever its type.
        if (packet == null) {
            return false;
        }
        return isMessagePacket(packet);
    }

    @Override
    public void updateAfterProcessList() {
        // 更新消息面板
        PMChatBaseManager.getInstace().updateAfterProcessMsgList();
        //更新会话
        PMConversationManager.getInstance().updateConversationAll();
    }

    public BaseChatMessage parsePacket(PAPacket packet) {

        MessagePacketAdapter messagePacketAdapter = MessagePacketAdapter.Create.getAdapter();
        // A null result from the adapter is passed through unchanged; only parsed messages are
        // flagged as offline.
        BaseChatMessage chatMessage = messagePacketAdapter.parseMessage(packet);
        if (chatMessage != null) {
            chatMessage.setoffLineMessage(true);
        }

        return chatMessage;
    }

    public void deliverMsg(BaseChatMessage msg,
                              ParamMap<String, List<BaseChatMessage>> msgMap) {
        // Nothing is grouped if either argument is null.
        if (msg == null || msgMap == null) {
            return;
        }

        String msgFrom = msg.getMsgFrom();
        JidManipulator jidManipulator = JidManipulator.Factory.create();
        // Groups by the username part of the sender JID, so messages from the same user on
        // different resources share a list. Messages are appended in call order, which
        // getConversation relies on when it treats the last entry as the latest.
        String username = jidManipulator.getUsername(msgFrom);
        // The first message from a user creates that user's list; later ones are added to it.
        if (msgMap.containsKey(username)) {
            List<BaseChatMessage> msgList = msgMap.get(username);
            msgList.add(msg);
        } else {
            List<BaseChatMessage> msgList = new ArrayList<BaseChatMessage>();
            msgList.add(msg);
            msgMap.put(username, msgList);
        }
    }

    public void sendRecipt(PAPacket packet) {
        PAPacket reciptPacket = createSendRecipt(packet);
        IMController.sendReciptToIM(reciptPacket);
    }

    /**
     * Builds a receipt that goes back to the server: from is the original recipient, to is the
     * server name, and the type and packet ID are copied. The body carries state 1, the
     * recipient's username and the original packet ID as msgID, so both the ID attribute and the
     * body name the message being confirmed.
     */
    public PAPacket createSendRecipt(PAPacket packet) {
        final ImData imData = PMDataManager.getInstance();
        // packet
        PAPacket reciptPacket = new PAPacket("message");
        reciptPacket.setPacketID(packet.getPacketID());
        reciptPacket.addAttribute("from", packet.getAttribute("to"));
        reciptPacket.addAttribute("to", imData.getServerName());
        reciptPacket.addAttribute("type", packet.getAttribute("type"));

        // body
        XmlItem body = new XmlItem("body");
        body.addAttribute("xmlns", "paic:msg:state");

        XmlItem state = new XmlItem("state", "1");
        body.addChild(state);

        String to = packet.getAttribute("to");
        String touser = CommonUtils.getUsernameByJid(to);
        XmlItem touserItem = new XmlItem("touser", touser);
        body.addChild(touserItem);

        XmlItem msgIDItem = new XmlItem("msgID", packet.getPacketID());
        body.addChild(msgIDItem);

        reciptPacket.addChild(body);

        return reciptPacket;
    }

    public void save(ParamMap<String, List<BaseChatMessage>> msgMap) {
        // A null or empty map writes nothing, not even an empty conversation list.
        if (msgMap == null || msgMap.size() == 0) {
            return;
        }

        // Conversations from every username are collected first so that they are written to the
        // database in one update at the end.
        final List<ChatConversation> conversations = new ArrayList<ChatConversation>();
        Set<String> keys = msgMap.keySet();
        for (String key : keys) {
            final List<BaseChatMessage> msgList = msgMap.get(key);
            // The map's own lists are changed in place: what saveMsgList returns is removed, and
            // only the rest are downloaded and counted. E.g. 5 messages with 2 returned leave 3,
            // giving an unread count of 3 unless some have type 21.
            final List<BaseChatMessage> savedMsgList = saveMsgList(msgList, key);
            if(savedMsgList != null && savedMsgList.size() > 0) {
                msgList.removeAll(savedMsgList);
            }
            downloadMsgList(msgList);
            // getConversation also removes type-21 messages from this same list, so callers
            // holding the map see the trimmed lists afterwards.
            final ChatConversation conversation = getConversation(key, msgList);
            if (conversation != null) {
                conversations.add(conversation);
            }
        }
        saveConversationList(conversations);
    }

    public List<BaseChatMessage> saveMsgList(List<BaseChatMessage> msgList, String key) {
        // The DAO is built for one username key, so each call works on that single user's
        // messages.
        ChatMessgeDao chatMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), key);
        return chatMessgeDao.insertMessageList(msgList);
    }

    public void downloadMsgList(List<BaseChatMessage> msgList) {
        if (msgList != null && msgList.size() > 0) {
            for (BaseChatMessage chatMessage : msgList) {
                downloadMsg(chatMessage);
            }
        }
    }

    /**
     * Skips type 21 (notice messages), then skips notices of type -1 that carry one of the five
     * live commands; only type 2 starts a download, and every other type falls through without
     * doing anything.
     */
    public void downloadMsg(BaseChatMessage chatMessage) {
        int type = chatMessage.getMsgContentType();

        //提示消息不下载处理
        if (21 == type) {
            return;
        }

        //不下载的消息类型
        if (chatMessage instanceof ChatMessageNotice) {
            ChatMessageNotice messageNotice = (ChatMessageNotice) chatMessage;
            // Both a non-null command and type -1 are needed; a live command on a notice of any
            // other type does not stop the method here.
            if (messageNotice.getmCommand() != null && -1 == type) {
                if (messageNotice.getmCommand().equals("ANCHOR_NEW_MSG")
                        || messageNotice.getmCommand().equals("INTERACT_NEW_MSG")
                        || messageNotice.getmCommand().equals("LIVE_NEW_NOTICE")
                        || messageNotice.getmCommand().equals("LIVE_DISABLED")
                        || messageNotice.getmCommand().equals("LIVE_NEW_ANCHOR")) {
                    return;
                }
            }
        }

        if (2 == type) {
            // Assumes every message of content type 2 is a ChatMessageNetData; a message of
            // another class with that type would make this cast throw.
            ChatMessageNetData message = (ChatMessageNetData) chatMessage;
            String downLoadUrl = message.getmUrlPath();

            // A new HttpUploadOrDownload is created for each message, tied to the chat manager
            // instance.
            HttpUploadOrDownload uploadOrDownload = new HttpUploadOrDownload(PMChatBaseManager.getInstace());
            uploadOrDownload.httpDownFile(downLoadUrl, type, message);
        }
    }

    public void saveConversationList(List<ChatConversation> conversationList) {
        final ConversationDao dao = new ConversationDao(PMDataManager.defaultDbHelper());
        // Writes every collected conversation in one call, including an empty list when no
        // username produced one.
        dao.updateConversationList(conversationList, true);
    }

    /**
     * Returns null when there are no messages, or when only type-21 notices remain after they are
     * filtered out. Those notices are removed from the caller's list itself. E.g. [text, notice,
     * text] becomes [text, text], the unread count is 2 and the second text supplies the type and
     * last packet ID.
     */
    public ChatConversation getConversation(String targetUserName, List<BaseChatMessage> msgList) {
        if (msgList == null || msgList.size() == 0) {
            return null;
        }

        // 过滤掉提示类消息，不更新会话列表
        List<BaseChatMessage> noticeMessage = new ArrayList<BaseChatMessage>();
        for (BaseChatMessage item : msgList) {
            if (21 == item.getMsgContentType()) {
                noticeMessage.add(item);
            }
        }
        if (noticeMessage.size() > 0)
            msgList.removeAll(noticeMessage);

        // 只有提示类消息时没有会话可更新
        if (msgList.size() == 0) {
            return null;
        }

        ChatConversation conversation = new ChatConversation();
        conversation.setmUsername(targetUserName);

        // The conversation type is worked out from the last message's sender, so the whole batch
        // is taken to belong to one chat.
        BaseChatMessage lastMessage = msgList.get(msgList.size() - 1);
        conversation.setmConversationType(CommonUtils.getChatType(lastMessage.getMsgFrom()));
        conversation.setmLastPacketId(lastMessage.getMsgPacketId());
        conversation.setmUnreadCount(msgList.size());

        if (lastMessage instanceof ChatMessageText) {
            ChatMessageText texthatMessage = (ChatMessageText) lastMessage;
            //@了我 或 私信
            String privateJid = texthatMessage.getPrivateJid();

            // Only for room conversations with a privateJid that is non-empty and not the text
            // "null". The value is a comma-separated JID list; if any entry's username equals the
            // current user ignoring case, the whole string is stored. E.g. "a@x,b@x" for user "b"
            // stores "a@x,b@x".
            if (!TextUtils.isEmpty(privateJid) && !privateJid.equals("null") && "room".equals(conversation.getmConversationType())) {
                String myJid = PMDataManager.getInstance().getUsername();
                if (!TextUtils.isEmpty(privateJid)) {
                    String[] jidItem = privateJid.split(",");
                    for (String jidName : jidItem) {
                        if (myJid.equalsIgnoreCase(JidManipulator.Factory.create().getUsername(jidName))) {
                            conversation.setmPrivateLetterJid(privateJid);
                            break;
                        }

                    }
                }
            }
        }
        return conversation;
    }
}
