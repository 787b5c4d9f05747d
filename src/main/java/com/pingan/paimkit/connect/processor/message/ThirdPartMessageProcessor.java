/*
 * Turns incoming notify packets that pass the third-party check, and are not receipts, into
 * third-party chat messages and stores them. For a single packet, parsePacket reads the notify
 * child's values, decodes XML entities and builds the message. processPacket then drops it if the
 * sender's username and packet id are already stored; otherwise it inserts the message into that
 * user's DAO, sends a receipt and hands the message to IMController. For a batch, every message is
 * marked offline and grouped through deliverMsg. The whole list goes to the client before the
 * grouped map is saved, with no duplicate check or receipt.
 */
package com.pingan.paimkit.connect.processor.message;

import android.text.TextUtils;

import common.collection.ParamMap;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageThirdPart;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartMessageProcessor extends MessagePacketProcessor {
  private static final String TAG = ThirdPartMessageProcessor.class
      .getSimpleName();


  /**
   * Reverses five XML entity escapes. The patterns hold no regex metacharacters, so replaceAll
   * matches them literally. Null or empty input comes back as null, so a notify with empty content
   * stores a null body rather than "".
   */
  private String contentDecode(String content) {
    if (!TextUtils.isEmpty(content)) {
      content = content.replaceAll("&amp;", "&");
      content = content.replaceAll("&lt;", "<");
      content = content.replaceAll("&gt;", ">");
      content = content.replaceAll("&quot;", "\"");
      content = content.replaceAll("&apos;", "'");
    } else {
      content = null;
    }

    return content;
  }

  @Override
  public boolean accept(PAPacket packet) {
    // Requires the base acceptance, the third-party check and not a receipt, so a receipt for a
    // third-party message never reaches parsePacket.
    return super.accept(packet) && isThirdPartMessage(packet) && !isReciptMessage(packet);
  }

  /**
   * Every message built here shares the same fixed codes: id -2, proto 1, state 2, content type
   * 19, display 1 and upload 3. Its recipient is the logged-in user's JID and its sender is the
   * form argument as given.
   */
  public ChatMessageThirdPart getThirdPartMsg(String form, String content, String ext_content, String packetId,
      String commnd, long cst_time){
    ChatMessageThirdPart chatMessageThirdPart = new ChatMessageThirdPart();
    chatMessageThirdPart.set_Id(-2);
    chatMessageThirdPart.setMsgTo(PMDataManager.getInstance().getJid());
    chatMessageThirdPart.setMsgFrom(form);
    chatMessageThirdPart.setMsgProto(1);
    chatMessageThirdPart.setMsgState(2);
    chatMessageThirdPart.setmContentType(19);
    chatMessageThirdPart.setMsgContent(content);
    chatMessageThirdPart.setMsgPacketId(packetId);
    chatMessageThirdPart.setIsDisplay(1);
    chatMessageThirdPart.setMsgCreateCST(cst_time);
    chatMessageThirdPart.setmCommand(commnd);
    chatMessageThirdPart.setmExtContent(ext_content);
    chatMessageThirdPart.setIsUpload(3);
    return chatMessageThirdPart;
  }

  /**
   * A fresh BaseProcessing is built for each call; the lookup is keyed by the sender and packet id
   * passed in.
   */
  public boolean isExistMsg(String form, String packetId) {
    BaseProcessing baseProcessing = new BaseProcessing();
    return baseProcessing.isExistMsg(form, packetId);
  }

  @Override
  public BaseChatMessage parsePacket(PAPacket packet) {
    String msg_Content = packet.getValue("notify", "content");
    msg_Content = contentDecode(msg_Content);
    String msg_ext_Content = packet.getValue("notify", "ext-content");
    msg_ext_Content = contentDecode(msg_ext_Content);
    String msgTime = packet.getValue("notify", "msgtime".toLowerCase());
    // Long.parseLong throws NumberFormatException when msgtime is missing or not numeric, and
    // neither processPacket nor processPacketList catches it.
    long msgCreateCST = Long.parseLong(msgTime);
    String command = packet.getValue("notify", "command");
    // The full from attribute is kept as the sender, while processPacket uses only its username
    // part as the storage and duplicate key.
    String msg_From = packet.getAttribute("from");
    String msg_ID = packet.getPacketID();
    BaseChatMessage chatMessage =  getThirdPartMsg(msg_From, msg_Content, msg_ext_Content, msg_ID, command, msgCreateCST);
    return chatMessage;
  }



  @Override
  public boolean processPacket(PAPacket packet) {
    BaseChatMessage noticeMsg = parsePacket(packet);
    noticeMsg.setoffLineMessage(isOfflineNotify(packet));
    String msg_From = packet.getAttribute("from");
    JidManipulator jidManipulator = JidManipulator.Factory.create();
    String username = jidManipulator.getUsername(msg_From);
    // A duplicate returns true, reporting the packet as handled without a second insert, receipt
    // or notification.
    if (isExistMsg(username, noticeMsg.getMsgPacketId())) {
      return true;
    }
    ChatMessgeDao chatMessgeDao = new ChatMessgeDao(
        PMDataManager.defaultDbHelper(), username);
    // The message is inserted before the receipt and the dispatch, so listeners notified by
    // IMController can already find it in the database.
    chatMessgeDao.insertMessage(noticeMsg);
    sendRecipt(packet);
    IMController.sendChatMessage(noticeMsg);
    return super.processPacket(packet);
  }

  @Override
  public boolean processPacketList(List<PAPacket> packetList) {
    // An empty or null batch returns false; any non-empty batch returns true.
    if (null == packetList || packetList.size() == 0) {
      return false;
    }
    ParamMap<String, List<BaseChatMessage>> msgMap = new ParamMap<String, List<BaseChatMessage>>();
    BaseChatMessage chatMessgage = null;
    // 全部转化为 消息 集合
    List<BaseChatMessage> list = new ArrayList<>();
    for (PAPacket packet : packetList) {
      chatMessgage = parsePacket(packet);
      // Batch packets are treated as offline regardless of isOfflineNotify.
      chatMessgage.setoffLineMessage(true);
      deliverMsg(chatMessgage, msgMap);
      list.add(chatMessgage);
    }
    // The client gets the full list before save persists the grouped map.
    PAConnectManager.getInstace().sendChatMessageListToClient(list);
    save(msgMap);
    return true;
  }

  @Override
  public List<PAPacket> selectAcceptList(List<PAPacket> packetList) {
    // Null or empty input yields null rather than an empty list; otherwise a new list is returned,
    // which may be empty.
    if (packetList != null && packetList.size() > 0) {
      List<PAPacket> list = new ArrayList<>();
      for (PAPacket packet : packetList) {
        if (accept(packet)) {
          list.add(packet);
        }
      }
      return list;
    }
    return null;
  }

}
