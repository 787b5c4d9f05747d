/*
 * Holds the shared local-storage helpers for chat processing classes. They read, insert, update
 * and delete stored messages per conversation, keep per-chat settings (draft, background, input
 * style, pin time) and build local notice messages. Each message method builds a new ChatMessgeDao
 * tied to the conversation jid over the default database helper, so calls keep no state between
 * them. Settings methods also build a new ChatSettingDao for each call, except getChatBackground,
 * which uses the dao held in the field.
 */
package com.pingan.paimkit.module.chat.processing;

import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.ChatSetting;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.ChatDao;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatSettingDao;

import java.util.List;

public class BaseProcessing {

    /**
     * Built once per instance with the default helper current at construction; only
     * getChatBackground reads it.
     */
    public ChatSettingDao chatSettingDao = new ChatSettingDao(PMDataManager.defaultDbHelper());

    public boolean deleteChatMessage(String jid, String packetID){
        // The dao is scoped to jid, so packetID only has to identify the message within that one
        // conversation.
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), jid).deleteChatMessage(packetID);
    }

    public boolean deleteAllChatMessage(String jid){
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), jid).deleteAllChatMessage();
    }

    public List<BaseChatMessage> getMessageList(String jid, int offset, int limit,boolean isGetRead){
        // offset, limit and isGetRead are forwarded as they are; the paging rules and the read
        // filter live in the dao.
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), jid).getMessageList(offset, limit,isGetRead);
    }

    public List<BaseChatMessage> getMessageListById(String jid,int dbId,boolean isGetRead){
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), jid).getMessageListById(dbId, isGetRead);
    }

    public boolean insertMessage(String jid,BaseChatMessage message){
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), jid).insertMessage(message);
    }

    /**
     * 是否存在消息
     * @param jid
     * @param packetID
     * @return
     */
    public boolean isExistMsg(String jid, String packetID) {
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), jid).isExistMsg(packetID);
    }

    /**
     * 查询最后插入消息ID
     * @param jid
     * @return
     */
    public int getLastMesssageId(String jid) {
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), jid).getLastMesssageId();
    }

    /**
     * 更新消息阅读状态
     * @param messageFrom  会话号
     * @param msgId  消息包ID
     * @param state  状态
     */
    public boolean updateMsgState(String messageFrom,String msgId, int state) {
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), messageFrom).updateMessageReadState(msgId, state);
    }

    /**
     * 更新消息发送结果状态
     * @param messageFrom  会话号
     * @param msgId  消息包ID
     * @param state  状态
     */
    public boolean updateMsgUploadState(String messageFrom,String msgId, int state) {
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), messageFrom).updateMessageUpload(msgId,state);
    }

    /**
     * 更新所有消息状态
     */
    public void updateAllMessageState() {
        DBHelper defaultDBHelper = PMDataManager.defaultDbHelper();
        // The only method here that checks for a missing default helper: with none it does
        // nothing. The other methods pass the helper straight into a dao constructor.
        if(defaultDBHelper!=null){
            defaultDBHelper.updateAllMessageState();
        }
    }

    /**
     * 更新消息
     * @param messageFrom 会话号
     * @param message  设置更新消息状态实体
     */
    public boolean updateMessageAll(String messageFrom,BaseChatMessage message) {
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), messageFrom).updateMessageAll(message);

    }

    /**
     * Marks only the listed packet ids as read, within the one conversation named by messageFrom.
     */
    public boolean updateMessageStateRead(String messageFrom,List<String> PacketIDLst){
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), messageFrom).updateMessageStateRead(PacketIDLst);
    }

    /**
     * 第一条未读消息ID
     * @param jid
     * @return
     */
    public int getFirstUnreadMsgId(String jid){
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), jid).getFirstUnreadMsgId();
    }

    public List<BaseChatMessage> getBillingMsgList(String fromUserID){
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), fromUserID).getBillingMsgList();
    }

    public List<BaseChatMessage> getUnreadBillingMsgList(String fromUserID){
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), fromUserID).getUnreadBillingMsgList();
    }

    /**
     * Clears unread billing messages for one conversation in a single dao call, where
     * setBillingMsgIsRead handles one packet.
     */
    public boolean setAllBillingMsgIsRead(String fromUserID){
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), fromUserID).updateAllUnReadBillingMsgIsRead();
    }

    /**
     * Goes through updateMsgUploadState, so the read mark for a billing message is written as its
     * upload state, not through updateMsgState.
     */
    public boolean setBillingMsgIsRead(String fromUserID,String packetid){
        // 4: content read
        return updateMsgUploadState(fromUserID,packetid,4);
    }

    /**
     * 获取最后一条消息的PacketID
     * @param aid
     * @return
     */
    public String getLastPacketId(String aid) {
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), aid).getLastPacketId();
    }

    /**
     * 每个聊天室草稿不一致，草稿箱的操作
     * @param fromUserID
     * @return
     */
    public String getDraft(String fromUserID){
        // Drafts are keyed by conversation, so each chat keeps its own draft text.
        return new ChatSettingDao(PMDataManager.defaultDbHelper()).getChatDraft(fromUserID);
    }

    public boolean setDraft(String fromUserID,String draft){
        return new ChatSettingDao(PMDataManager.defaultDbHelper()).updateChatDraft(fromUserID, draft);
    }

    /**
     * 获取聊天窗背景
     * @param fromJID
     * @return
     */
    public String getChatBackground(String fromJID){
        // Uses the field dao, so its helper is the one captured when this object was built, not
        // the current default.
        return chatSettingDao.getChatBackground(fromJID);
    }

    /**
     * 设置聊天窗背景
     * @param fromJID
     * @param desc
     * @return
     */
    public boolean setChatBackground(String fromJID,String desc){
        return new ChatSettingDao(PMDataManager.defaultDbHelper()).updateChatBackround(fromJID,desc);
    }

    /**
     * 获取窗口最后一次输入模式
     * @param fromJID
     * @return
     */
    public int getLastInputStyle(String fromJID){
        return new ChatSettingDao(PMDataManager.defaultDbHelper()).getChatInputStyle(fromJID);
    }

    /**
     * 设置窗口最后一次输入模式
     * @param fromJID
     * @param desc
     * @return
     */
    public boolean setLastInputStyle(String fromJID,int desc){
        return new ChatSettingDao(PMDataManager.defaultDbHelper()).updateChatInputStyle(fromJID,desc);
    }

    /**
     * 设置置顶
     * @param fromJID
     * @param isNotify
     */
    public boolean setStick(String fromJID,boolean isNotify){
        ChatSettingDao dao = new ChatSettingDao(PMDataManager.defaultDbHelper());
        boolean isSetting = false;
        // Pinning stores the current time in milliseconds and unpinning stores 0; getStick treats
        // any positive value as pinned. A later pin gets a larger time than an earlier one.
        if(isNotify){
            isSetting = dao.updateChatPriorityTime(fromJID,System.currentTimeMillis());
        }else{
            isSetting = dao.updateChatPriorityTime(fromJID,0L);
        }
        return isSetting;
    }

    public boolean getStick(String fromJID){
        // Only a priority time strictly above 0 counts as pinned, so 0 and negative values both
        // read as not pinned.
        return new ChatSettingDao(PMDataManager.defaultDbHelper()).getChatPriorityTime(fromJID) > 0L;
    }

    /**
     * 删除所有消息记录
     * @return
     */
    public boolean deleteAllMessage() {
        // Uses ChatDao rather than a per-jid ChatMessgeDao, so it acts across all conversations at
        // once.
        return  new ChatDao(PMDataManager.defaultDbHelper()).deleteAllMsg();
    }

    public ChatSetting getChatSetting(String jid){
        return new ChatSettingDao(PMDataManager.defaultDbHelper()).queryChatSetting(jid);
    }

    /**
     * 获取一个ChatMessageNotice类型的BaseChatMessage
     * @param sender        消息发送者
     * @param msgContent    消息内容
     * @param packetId      消息ID
     * @param command       指定命令
     * @return
     */
    public ChatMessageNotice getNoticeDroidMsg(String sender, String msgContent,String packetId,String command) {
        // Supplies 2 as the message state; callers that need a different state use the
        // five-argument overload.
        return getNoticeDroidMsg(sender, msgContent,packetId, command,
                2);
    }

    /**
     * 获取一个指定状态的ChatMessageNotice类型的BaseChatMessage
     * @param sender   消息发送者
     * @param msgContent 消息内容
     * @param packetId  消息ID
     * @param command   指定命令
     * @param goMessageState 要构造的消息状态
     * @return
     */
    public ChatMessageNotice getNoticeDroidMsg(String sender, String msgContent, String packetId, String command,
                                               int goMessageState) {
        // Builds the notice in memory only; nothing here stores it. _Id, proto, content type and
        // display flag get the same fixed values on every call. Sender, content, packet id,
        // command and state come from the arguments, and the recipient is the current user's jid
        // from PMDataManager.
        ChatMessageNotice childMessage = new ChatMessageNotice();
        childMessage.set_Id(-2);
        childMessage.setMsgTo(PMDataManager.getInstance().getJid());
        childMessage.setMsgFrom(sender);
        childMessage.setMsgProto(1);
        childMessage.setMsgState(goMessageState);
        childMessage.setmContentType(-1);
        childMessage.setMsgContent(msgContent);
        childMessage.setMsgPacketId(packetId);
        childMessage.setIsDisplay(1);
        // The creation time is the device clock at the moment the notice is built.
        childMessage.setMsgCreateCST(System.currentTimeMillis());
        childMessage.setmCommand(command);
        return childMessage;
    }


}
