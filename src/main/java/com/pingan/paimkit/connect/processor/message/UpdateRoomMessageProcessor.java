/*
 * Handles group notices in the paic:msg:note namespace whose command renames a room or changes its
 * portrait. processPacket builds a notice message through BaseProcessing, skips it if already
 * stored for the sender's username, inserts it and sends a receipt. It then runs MessageFilter's
 * offline filter. The filter's success callback calls sendMessage, which updates the stored group
 * name or head image and then forwards the message to IMController. The group is not updated when
 * the packet is an offline notify the filter marks as not needing notification.
 */
package com.pingan.paimkit.connect.processor.message;

import android.text.TextUtils;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessageFilter;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.dao.ChatDao;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

public class UpdateRoomMessageProcessor extends MessagePacketProcessor {
  private static final String TAG = UpdateRoomMessageProcessor.class.getSimpleName();

  /**
   * A packet without a notify child, or with a different namespace, is never a portrait update.
   */
  private boolean isUpdateRoomImageMessage(PAPacket packet){
    XmlItem notify = packet.getChild("notify");
    if(notify != null && "paic:msg:note".equals(notify.getNamespace())){
      if("UPDATE_ROOM_PORTRAIT".equals(notify.getValue("command"))){
        return true;
      }
    }
    return false;
  }

  private boolean isUpdateRoomNameMessage(PAPacket packet){
    XmlItem notify = packet.getChild("notify");
    if(notify != null && "paic:msg:note".equals(notify.getNamespace())){
      if("UPDATE_ROOMNAME".equals(notify.getValue("command"))){
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean accept(PAPacket packet) {
    // Both command checks sit behind isNormalMessage and the receipt exclusion, so only those two
    // room commands reach processPacket.
    return super.accept(packet) && isNormalMessage(packet) && !isReciptMessage(packet) && (isUpdateRoomNameMessage(packet) || isUpdateRoomImageMessage(packet));
  }

  public boolean isExistMsg(String form, String packetId) {
    BaseProcessing baseProcessing = new BaseProcessing();
    return baseProcessing.isExistMsg(form, packetId);
  }

  @Override
  public boolean processPacket(final PAPacket packet) {
    String msg_From = packet.getAttribute("from");
    JidManipulator jidManipulator = JidManipulator.Factory.create();
    // The bare username is the key for the duplicate check, the message DAO and the group row that
    // sendMessage updates.
    final String username = jidManipulator.getUsername(msg_From);
    final String newRoomName = packet.getValue("notify", "newroomname");
    final String newRoomImg = packet.getValue("notify", "newalbumurl");
    String jid = packet.getAttribute("from");
    // 截去 JID 的资源部分
    jid = JidManipulator.Factory.create().getJid(jid);

    BaseProcessing baseProcessing =new BaseProcessing();
    // The packet's commands are mapped to internal names, and sendMessage compares against these.
    // Any packet that is not a rename becomes UPDATE_ROOM_IMG, which accept limits to portrait
    // updates.
    final String command = isUpdateRoomNameMessage(packet) ? "UPDATE_ROOM_NAME" : "UPDATE_ROOM_IMG";
    BaseChatMessage chatMessage = baseProcessing.getNoticeDroidMsg(jid,
        packet.getValue("notify", "content"), packet.getPacketID(), command);
    // The lookup key is "createcst". Long.valueOf throws NumberFormatException when it is missing
    // or not numeric, before any storage happens.
    String msgTime = packet.getValue("notify", "createCST".toLowerCase());
    chatMessage.setMsgCreateCST(Long.valueOf(msgTime));
    chatMessage.setoffLineMessage(isOfflineNotify(packet));
    // The duplicate check runs after the message is built, but before the insert, receipt and
    // callbacks.
    if (isExistMsg(username, chatMessage.getMsgPacketId())) {
      return true;
    }
    ChatMessgeDao chatMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), username);
    chatMessgeDao.insertMessage(chatMessage);
    sendRecipt(packet);
    // The listener captures the final username, packet, new name, new image and command so they
    // reach sendMessage when the filter reports back.
    MessageFilter.getInstance().filterOffLineMessage(chatMessage, new MessageFilter.NotifyListener() {
      @Override
      public void onSuccess(BaseChatMessage message, boolean isNeedNotify, boolean contains) {
        sendMessage(username, packet, newRoomName,  newRoomImg, message, command,  isNeedNotify, contains);
      }

      @Override
      public void onUpdate() {
        // onUpdate sends an update_ui event addressed to the logged-in user's JID, asking the
        // client to refresh.
        String jid = PMDataManager.getInstance().getJid();
        EventMessage eventMessages = new EventMessage(1, jid, "update_ui");
        PAConnectManager.getInstace().sendClient(eventMessages, 1);
      }
    });

    return super.processPacket(packet);
  }

  public void sendMessage(String username, final PAPacket packet,  String newRoomName, String newRoomImg, BaseChatMessage message, String command, boolean isNeedNotify, boolean contains){

    // The offline flag is read again from the packet. Only an offline notify that the filter says
    // needs no notification skips the group update. Every other case updates the name or image if
    // the username is non-empty, and both branches forward the message.
    boolean isNotice = MessagePacketProcessor.isOfflineNotify(packet);
    if (isNotice && !isNeedNotify) {
      // 离线消息且无需通知，不更新群资料
      IMController.sendChatMessage(message,contains);
    }else{
      if(!TextUtils.isEmpty(username)){
        ChatDao chatDao = new ChatDao(PMDataManager.defaultDbHelper());
        if("UPDATE_ROOM_NAME".equals(command)){
          chatDao.updateGroupName(username, newRoomName);
        }else if("UPDATE_ROOM_IMG".equals(command)){
          chatDao.updateGroupHeadImg(username, newRoomImg);
        }
      }
      IMController.sendChatMessage(message, contains);
    }
  }
}
