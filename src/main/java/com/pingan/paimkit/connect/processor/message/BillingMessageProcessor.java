/*
 * Turns billing and group-announcement notifications into ChatMessageBilling entries stored per
 * sender. parsePacket reads the notify fields, unescapes the content, wraps it in JSON when a
 * notice is present, and picks the message id. processPacket stores one message after a duplicate
 * check, then sends a receipt and forwards the message. processPacketList handles a batch: it
 * groups the parsed messages with deliverMsg, pushes the flat list to the client, saves the
 * groups, and reports them as offline messages of content type 23.
 */
package com.pingan.paimkit.connect.processor.message;

import android.text.TextUtils;

import common.collection.ParamMap;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageBilling;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingMessageProcessor extends MessagePacketProcessor {
    /**
     * Null or empty input gives null. Otherwise the five XML entities are unescaped, e.g. "a
     * &lt;b&gt;" becomes "a <b>".
     */
    private String contentDecode(String content){
        if(!TextUtils.isEmpty(content)) {
            // &amp; is replaced first, so "&amp;lt;" becomes "&lt;" and then "<", not "&lt;".
            content = content.replaceAll("&amp;","&");
            content = content.replaceAll("&lt;","<");
            content = content.replaceAll("&gt;",">");
            content = content.replaceAll("&quot;","\"");
            content = content.replaceAll("&apos;","'");
            return content;
        }else return null;
    }

    /**
     * 过滤消息
     */
    @Override
    public boolean accept(PAPacket packet) {
        boolean isaccept = super.accept(packet)
                && (isBillingMessage(packet) || isGroupAnnouncementMessage(packet))
                && !isReciptMessage(packet);
        return isaccept;
    }

    /**
     * Builds the stored form of a billing message addressed to the current user's JID. command
     * must be non-null because equalsIgnoreCase is called on it. GROUP_NOTICE_CREATED gets
     * isDisplay -1 and every other command gets 1, which overrides the earlier setIsDisplay(1).
     */
    public ChatMessageBilling getBillingMsg(String user, String content, String command, String packetId, long time) {
        ChatMessageBilling billingMessage = new ChatMessageBilling();
        billingMessage.set_Id(-2);
        billingMessage.setMsgTo(PMDataManager.getInstance().getJid());
        billingMessage.setMsgFrom(user);
        billingMessage.setMsgProto(1);
        billingMessage.setMsgState(3);
        billingMessage.setmContentType(23);
        billingMessage.setMsgContent(content);
        billingMessage.setMsgPacketId(packetId);
        billingMessage.setIsDisplay(1);
        billingMessage.setMsgCreateCST(time);
        billingMessage.setmCommand(command);
        billingMessage.setIsUpload(3);
        if(command.equalsIgnoreCase("GROUP_NOTICE_CREATED")){
            billingMessage.setIsDisplay(-1);
        }else {
            billingMessage.setIsDisplay(1);
        }
        return billingMessage;
    }

    /**
     * 消息是否已经保存本地数据库
     */
    public boolean isExistMsg(String userMsgDBTableName, String msgPacketId) {
        return new BaseProcessing().isExistMsg(userMsgDBTableName, msgPacketId);
    }

    @Override
    public BaseChatMessage parsePacket(PAPacket packet) {
        String content = packet.getValue("notify", "content");
        String notice = packet.getValue("notify", "notice");
        String title = packet.getValue("notify", "title");
        // msgtime must be present and numeric, since Long.parseLong throws otherwise. Its value
        // becomes the message creation time.
        String time = packet.getValue("notify", "msgtime".toLowerCase());
        String creNoteId = packet.getValue("notify", "noticeid");//创建群公告的id
        long msgCreateCSTLong = Long.parseLong(time);
        String user = packet.getAttribute("from");
        content = contentDecode(content);
        String command = packet.getValue("notify", "command");
        // A missing or empty command defaults to PAIC_MSG_BILLING, which also gives getBillingMsg
        // a non-null command.
        if(TextUtils.isEmpty(command))command="PAIC_MSG_BILLING";
        // With a notice present, the stored content becomes a JSON object with the keys content,
        // notice and title. org.json's put with a null value removes the key instead of storing
        // it, so absent fields simply do not appear.
        if (!TextUtils.isEmpty(notice)) {
            JSONObject announObj = new JSONObject();
            try {
                announObj.put("content", content);
                announObj.put("notice", notice);
                announObj.put("title", title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            content = announObj.toString();
        }
        String packetID = packet.getPacketID();
        // A non-empty noticeid replaces the packet id as the message id, so processPacket's
        // duplicate check matches on the announcement id.
        ChatMessageBilling billing = getBillingMsg(user, content, command,
                TextUtils.isEmpty(creNoteId) ? packetID : creNoteId, msgCreateCSTLong);
        return billing;
    }

    /**
     * 接收到账单消息，保存至数据库，并刷新通to client
     */
    @Override
    public boolean processPacket(PAPacket packet) {
        BaseChatMessage message = parsePacket(packet);
        message.setoffLineMessage(isOfflineNotify(packet));
        String from = packet.getAttribute("from");
        String dBTableName = JidManipulator.Factory.create().getUsername(from);
        // A message already in the sender's table returns true before any receipt is sent. A new
        // one is inserted, acknowledged with sendRecipt and forwarded, and the result comes from
        // the base processPacket.
        boolean isExistMsg = isExistMsg(dBTableName, message.getMsgPacketId());
        if (isExistMsg) {
            return true;
        }
        ChatMessgeDao chatMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), dBTableName);
        chatMessgeDao.insertMessage(message);
        sendRecipt(packet);
        IMController.sendChatMessage(message);
        return super.processPacket(packet);
    }

    @Override
    public boolean processPacketList(List<PAPacket> packet) {
        // A null or empty batch returns false. Otherwise true is returned, even when every packet
        // parses to null.
        if (packet == null || packet.size() == 0) {
            return false;
        }
        PALog.e(TAG, "收到批量报文，数量 " + packet.size());
        ParamMap<String, List<BaseChatMessage>> messageList = new ParamMap<>();
        List<BaseChatMessage> netLastbaseChatMessages = new ArrayList<BaseChatMessage>();
        BaseChatMessage message;
        for (PAPacket payload : packet) {
            message = parsePacket(payload);
            if (message == null) {
                continue;
            }
            // Each kept message goes both into the grouped map and into the flat list sent to the
            // client, in packet order.
            deliverMsg(message, messageList);
            netLastbaseChatMessages.add(message);
        }
        PAConnectManager.getInstace().sendChatMessageListToClient(netLastbaseChatMessages);
        save(messageList);
        // 23 matches the content type set by getBillingMsg.
        PMChatBaseManager.getInstace().onReceivedOffLineMsgList(23, messageList);
        return true;
    }

    @Override
    public List<PAPacket> selectAcceptList(List<PAPacket> packet){
        List<PAPacket> selectList = null;
        if (packet == null || packet.size() <= 0)
            return null;
        selectList = new ArrayList<>();
        for(PAPacket packet1: packet){
            boolean isMatch = accept(packet1);
            if(isMatch)
                selectList.add(packet1);
        }
        return selectList;
    }
}
