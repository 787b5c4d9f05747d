/*
 * Keeps one conversation's in-memory message list for a peer JID and sends or stores messages
 * through PMChatBaseManager, notifying registered listeners after each change. The typed send
 * methods check their input, build a message and pass it to sendChatMessage. sendChatMessage fills
 * in packet id, sender, receiver, state and timestamp, then tracks the message in mSendingMap when
 * it goes to the server, or in mAudioMessageList when it is only shown locally, and appends it to
 * the list. Status events later come back through processingTheMessage, which finds the message by
 * packet id or by list position and updates, adds or removes it. Paging methods reload or extend
 * the list from the manager using the _id of its first or last entry, and subclasses supply
 * findContactToUserName, whose results getContact caches.
 */
package com.pingan.paimkit.module.chat.chatsession;

import android.text.TextUtils;

import com.pingan.core.im.http.util.FileUtil;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.core.im.utils.StringUtils;
import com.pingan.paimkit.common.bean.IContact;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.FileKitUtil;
import com.pingan.paimkit.module.chat.bean.ChatMessageList;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageAudio;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageBilling;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageExtend;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageFile;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageImage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageLocation;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageMenuEvent;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNetData;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVideo;
import com.pingan.paimkit.module.chat.bean.message.SendMessageAudio;
import com.pingan.paimkit.module.chat.listener.IChatBillingMsgListener;
import com.pingan.paimkit.module.chat.listener.IChatSessionListener;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseChatSession {
    /**
     * Peer JID: msgTo on outgoing messages, msgFrom on inserted received ones, and the session key
     * passed to every manager query.
     */
    private String mJID_Str;
    /**
     * Event codes passed as type to processingTheMessage; MSG_UPDATE_STATE has no case there and
     * falls to default, so for it only the listener notification runs.
     */
    public static final int MSG_RECEIV = 0;
    public static final int MSG_SEND_SUCCES = 1;
    public static final int MSG_SEND_FAILURE = 2;
    public static final int MSG_FILE_TRANSMISSION_SUCC = 3;
    public static final int MSG_FILE_TRANSMISSION_FAIL = 4;
    public static final int MSG_UPDATE_STATE = 5;
    public static final int MSG_UPDATE_HASREAD = 6;
    public static final int MSG_DELETE = 7;
    public static final int MSG_CLEAR = 8;

    
    /**
     * mListeners is created in the constructor, but mBillingListeners stays null until the first
     * addBillingListener, which is why every billing notifier checks it for null.
     */
    public List<IChatSessionListener> mListeners;
    public List<IChatBillingMsgListener> mBillingListeners;
    /**
     * Number of messages requested per page by lastMessage, next and previous.
     */
    private int mPageSize = 10;
    // Message list
    private ChatMessageList mChatMessagesList = new ChatMessageList();
    
    /**
     * Messages handed to the server, keyed by packet id, so a later success or failure event can
     * find the same object and change its state; entries are only dropped by colseSession.
     */
    private final Map<String, BaseChatMessage> mSendingMap = new HashMap<String, BaseChatMessage>(2);
    /**
     * Static, so one counter is shared by every session; each generated packet id first increments
     * it, so after four ids in the process the next one ends in "-5".
     */
    private static long s_id = 0; // message id

    /**
     * Cache for getContact keyed by user name; a null lookup is stored too, but getContact treats
     * null as a miss and looks it up again.
     */
    private final Map<String, IContact> mContactMap = new HashMap<String, IContact>(2);
    
    public PMChatBaseManager mChatBaseManager;
    
    /**
     * Messages shown only locally (isSendToServer false), keyed by packet id; a later real send
     * with the same packet id takes the local copy out of the list first.
     */
    private Map<String,BaseChatMessage> mAudioMessageList = new HashMap<String,BaseChatMessage>();

    public BaseChatSession(String mJID_Str, PMChatBaseManager chatBaseManager) {
        mListeners = new ArrayList<IChatSessionListener>();
        this.mJID_Str = mJID_Str;
        this.mChatBaseManager = chatBaseManager;
    }
    
    public void addListener(IChatSessionListener listener){
        mListeners.add(listener);
    }
    
    public void addBillingListener(IChatBillingMsgListener listener){
        if (null == mBillingListeners) {
            mBillingListeners = new ArrayList<IChatBillingMsgListener>();
        }
        mBillingListeners.add(listener);
    }
    
    public void removeBillingListener(IChatBillingMsgListener listener){
        if (null == mBillingListeners || null == listener) {
            return;
        }
        mBillingListeners.remove(listener);
    }

    /**
     * Empties the list and notifies listeners; the next loadChatMessage call sees size 0 and
     * reloads the latest page.
     */
    public void updateAfterProcessMsgList() {
        clearChatMessage();
        onUpdate();
    }
    
    public boolean sendExtendMessage(String filePath) {
        
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        
        // Goes through sendChatMessage with isSendToServer true, so it is sent, tracked and shown
        // at once.
        ChatMessageExtend receiveData = new ChatMessageExtend(filePath);
        
        return sendChatMessage(receiveData);
    }
    
    /**
     * 
     * @param remotePath 本地文件路径或网络地址
     * @return
     */
    public boolean sendImageMessage(String remotePath) {
        if (TextUtils.isEmpty(remotePath)) {
            return false;
        }
        ChatMessageNetData mChatMsg = new ChatMessageImage();
        
        // An argument that FileUtil.isFile accepts becomes the local path; any other non-empty
        // string is stored as the URL.
        if (FileUtil.isFile(remotePath)) {
            mChatMsg.setmLocalPath(remotePath);
        }else {
            mChatMsg.setmUrlPath(remotePath);
        }
        
        
        return sendChatMessage(mChatMsg);
        
    }
    
    public boolean sendVideoMessage(String remotePath) {
        if (TextUtils.isEmpty(remotePath)) {
            return false;
        }
        // Only existing local files are accepted; size and duration are read from the file itself
        // before the message is built.
        if (FileUtil.isFile(remotePath)) {
            ChatMessageVideo mChatMsg = new ChatMessageVideo();
            mChatMsg.setmLocalPath(remotePath);
            mChatMsg.setmTotalSize(FileKitUtil.getVideoSize(remotePath));
            mChatMsg.setmTotalTime(FileKitUtil.getVideoDuration(remotePath));
            
            return sendChatMessage(mChatMsg);
        }
        
        return false;
        
        
    }
    
    /**
     * 
     * @param audioPath
     * @param mediaLength
     * @return
     */
    public boolean sendAudioMessage(String audioPath, int mediaLength) {
        // A length of exactly 0 is rejected; a path that is not a file returns false without
        // building a message.
        if (TextUtils.isEmpty(audioPath) || mediaLength == 0) {
            return false;
        }
        if (FileUtil.isFile(audioPath)) {
            ChatMessageAudio mChatMsg = new ChatMessageAudio();
            mChatMsg.setmLocalPath(audioPath);
            mChatMsg.setmTotalTime(mediaLength);
            return sendChatMessage(mChatMsg);
        }
        return false;
        
        
    }
    
    /**
     * 
     * @param audio
     * @return
     */
    public boolean sendAudioMessage(SendMessageAudio audio) {
        // Here getText() carries the audio file path; a null audio argument is not checked.
        if (TextUtils.isEmpty(audio.getText()) || !FileUtil.isFile(audio.getText())) {
            return false;
        }
        // Setting the packet id from msgId means fillingChatMessage keeps it, so a copy shown
        // earlier under the same id is replaced by this send.
        audio.setMsgPacketId(audio.getMsgId());
        audio.setmLocalPath(audio.getText());
        return sendChatMessage(audio, true);
    }
    
    /**
     * 
     * @param audio
     * @param mediaLength
     * @param isUpload
     * @return
     */
    public boolean sendAudioMessage(SendMessageAudio audio, int mediaLength, boolean isUpload) {
        if (TextUtils.isEmpty(audio.getText()) || mediaLength == 0) {
            return false;
        }
        if (FileUtil.isFile(audio.getText())) {
            audio.setMsgPacketId(audio.getMsgId());
            audio.setmTotalTime(mediaLength);
            // With isUpload false the message is only kept locally in mAudioMessageList under its
            // msgId; calling again with isUpload true and the same msgId sends it and removes that
            // local copy.
            if(isUpload){
                audio.setmLocalPath(audio.getText());
                // When isPageUpload is set, uploadFileName is stored as the URL path.
                if(audio.isPageUpload){
                    audio.setmUrlPath(audio.uploadFileName);
                }
            }
            return sendChatMessage(audio, isUpload);
        }
        return false;
        
        
    }
    
    /**
     * 
     * @param remotePath
     * @return
     */
    public boolean sendFileMessage(String remotePath) {
        if (TextUtils.isEmpty(remotePath)) {
            return false;
        }
        if (FileUtil.isFile(remotePath)) {            
            ChatMessageFile mChatMsg = new ChatMessageFile();
            mChatMsg.setmLocalPath(remotePath);
            // The file type and size are set to these fixed values, not read from the file.
            mChatMsg.setFileType("txt");
            mChatMsg.setSize((long) 12121);
            
            return sendChatMessage(mChatMsg);
        }
        return false;
    }
    
    /**
     * 
     * @param content
     * @param privateJid
     * @return
     */
    public boolean sendTextMessage(String content, String privateJid) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        
        ChatMessageText mChatMsg = new ChatMessageText();
        mChatMsg.setMsgContent(content);
        // privateJid is stored as given, including null.
        mChatMsg.setPrivateJid(privateJid);
        
        return sendChatMessage(mChatMsg);
    }
    
    /**
     * 
     * @param longitude
     * @param latitude
     * @param zoomSize
     * @param adressName
     * @return
     */
    public boolean sendLocationMessage(double longitude, double latitude, double zoomSize,
            String adressName) {
        // Any coordinate or zoom equal to exactly 0, or an empty address, makes the call return
        // false.
        if (longitude == 0 || latitude == 0 || zoomSize == 0 || TextUtils.isEmpty(adressName)) {
            return false;
        }
        
        ChatMessageLocation mChatMsg = new ChatMessageLocation();
        mChatMsg.setmLongitude(longitude);
        mChatMsg.setmLatitude(latitude);
        mChatMsg.setmAdressInfo(adressName);
        mChatMsg.setmZoomSize(zoomSize);
        
        return sendChatMessage(mChatMsg);
    }
    
    /**
     * 
     * @param reslult
     * @return
     */
    public boolean sendMenueventMessage(String reslult) {
        if (TextUtils.isEmpty(reslult)) {
            return false;
        }
        ChatMessageMenuEvent mMessageMenuEvent = new ChatMessageMenuEvent();
        mMessageMenuEvent.setMsgContent(reslult);
    
        // Menu events skip sendChatMessage: they are not added to the list, not tracked in
        // mSendingMap and trigger no onUpdate.
        return sendChatMenuEvent(mMessageMenuEvent);
    }
    
    /**
     * 
     * @param mChatMessage
     * @return
     */
    public boolean sendChatMessage(BaseChatMessage mChatMessage) {
        return sendChatMessage(mChatMessage, true);
    }
    
    public boolean setAllBillingMsgIsRead() {
        // Billing read state and lists are handled entirely by the manager for this session's JID.
        return mChatBaseManager.setAllBillingMsgIsRead(mJID_Str);
    }
    
    public boolean setBillingMsgIsRead(String packed_id) {
        return mChatBaseManager.setBillingMsgIsRead(mJID_Str, packed_id);
    }
    
    public List<BaseChatMessage> getUnReadBillingList() {
        return mChatBaseManager.getUnreadBillingMsgList(mJID_Str);
    }
    
    
    public boolean sendChatMenuEvent(BaseChatMessage mMessage) {
        if (mMessage == null) {
            return false;
        }
        // Uses fillingChatMessage without forcing a new id, so an existing packet id is kept.
        mMessage = fillingChatMessage(mMessage);
        mChatBaseManager.sendChatMessageToServers(mMessage);
        return true;
    }
    
    /**
     * 
     * @param mChatMessage
     * @param isSendToServer
     * @return
     */
    public boolean sendChatMessage(BaseChatMessage mChatMessage, boolean isSendToServer) {
        // Delegates with newPacketId false, so a message that already has a packet id keeps it.
        return sendChatMessage(mChatMessage, isSendToServer, false);
    }

    /**
     * 发送消息
     *
     * @param mChatMessage
     * @param isSendToServer 是否向后台发送消息; 否则只在本地缓存并展示
     * @param newPacketId   是否生成新的packetId
     * @return
     */
    public boolean sendChatMessage(BaseChatMessage mChatMessage,boolean isSendToServer, boolean newPacketId){
        if (mChatMessage == null) {
            return false;
        }
        // Filling chat message info.
        mChatMessage = fillingChatMessage(mChatMessage, newPacketId);
        PALog.i("BaseChatSession", "sendChatMessage,msgId = " + mChatMessage.getMsgPacketId());
        if (isSendToServer) {
            //根据packet_id 清理已缓存的本地消息
            if(mAudioMessageList.containsKey(mChatMessage.getMsgPacketId())){
                // Removes a copy earlier shown with isSendToServer false under this packet id, so
                // the message does not appear twice.
                mChatMessagesList.remove(mAudioMessageList.get(mChatMessage.getMsgPacketId()));
            }
            
            mChatBaseManager.sendChatMessage(mChatMessage);
            // Registered after handing to the manager; a MSG_SEND_SUCCES or MSG_SEND_FAILURE for
            // this packet id then updates this same object.
            mSendingMap.put(mChatMessage.getMsgPacketId(), mChatMessage);
            
        }else{
            mAudioMessageList.put(mChatMessage.getMsgPacketId(), mChatMessage);
        }
        //本地展示消息
        mChatMessagesList.add(mChatMessage);

        onUpdate();
        return true;
    }

    /**  
     * 重新下载消息
     * @param mMessage
     * @return
     */
    public boolean reDownloadChatMessage(BaseChatMessage mMessage) {
        if (mMessage == null) {
            return false;
        }
        // Marks the message with upload flag 2, asks the manager to update and download again, and
        // registers it in mSendingMap so later events find it.
        mMessage.setIsUpload(2);
        
        // 更新数据库中的状态
        mChatBaseManager.reDownloadChatMessage(mMessage);
        mSendingMap.put(mMessage.getMsgPacketId(), mMessage);
        
        // If indexOf finds no matching entry the list is left as is, yet listeners are still
        // notified.
        int index = mChatMessagesList.indexOf(mMessage);
        if (index >= 0) {
            mChatMessagesList.set(index, mMessage);
        }
        onUpdate();
        return true;
    }
    
    /**
     * 
     * @param mChatMessage
     * @return
     */
    public boolean resendChatMessage(BaseChatMessage mChatMessage) {
        if (mChatMessage == null) {
            return false;
        }
        // Resets state to 0, the state a freshly filled message gets, before the manager resends
        // it.
        mChatMessage.setMsgState(0);
        
        // 更新数据库中的状态
        mChatBaseManager.resendChatMessage(mChatMessage);
        mSendingMap.put(mChatMessage.getMsgPacketId(), mChatMessage);
        
        int index = mChatMessagesList.indexOf(mChatMessage);
        if (index >= 0) {
            mChatMessagesList.set(index, mChatMessage);
        }
        onUpdate();
        return true;
    }

    /**
     * 
     * @param message
     */
    private BaseChatMessage fillingChatMessage(BaseChatMessage message){
        return fillingChatMessage(message, false);
    }

    /**
     * 
     * @param message
     * @param newMsgId
     * @return
     */
    private BaseChatMessage fillingChatMessage(BaseChatMessage message, boolean newMsgId){
        // A new id is generated only when the packet id is empty or newMsgId is true; it is
        // StringUtils.randomString(8), a hyphen and the incremented counter.
        if(TextUtils.isEmpty(message.getMsgPacketId()) || newMsgId){
            s_id += 1;
            message.setMsgPacketId(StringUtils.randomString(8) + "-" + String.valueOf(s_id));

        }
        // 接收人
        message.setMsgTo(mJID_Str);
        // 发送人
        message.setMsgFrom(PMDataManager.getInstance().getJid());
        // 代理者
        message.setMsgProto(0);
        message.setMsgState(0);
        message.setMsgCreateCST(System.currentTimeMillis());
        return message;
    }

    /**
     * 消息插入本地数据库
     * @param receiveMessage 接收到一个消息
     */
    public boolean insertReceiveMessage(BaseChatMessage receiveMessage) {
        // Stores a message as received without sending anything: it always gets a fresh packet id,
        // the direction is reversed from a send (to is the own JID, from is the peer), proto is 1
        // and state 2.
        if (receiveMessage == null) {
            return false;
        }
        BaseChatMessage message = receiveMessage;
        // 更新一个消息的MsgPacketIid
        s_id += 1;
        message.setMsgPacketId(StringUtils.randomString(8) + "-" + String.valueOf(s_id));
        // 接收人
        message.setMsgTo(PMDataManager.getInstance().getJid());
        // 发送人
        message.setMsgFrom(mJID_Str);
        // 代理者
        message.setMsgProto(1);
        message.setMsgState(2);
        message.setMsgCreateCST(System.currentTimeMillis());
        mChatBaseManager.insertMessage(message);
        mChatMessagesList.add(message);
        onUpdate();
        return true;
    }
    
    /**
     * Same as insertReceiveMessage but in the outgoing direction with state 1, the state a send
     * success sets, so it is stored as already sent without reaching the server.
     */
    public boolean insertSendMessage(BaseChatMessage mMessage) {
        if (mMessage == null) {
            return false;
        }
        BaseChatMessage message = mMessage;
        // 更新一个消息的MsgPacketIid
        s_id += 1;
        message.setMsgPacketId(StringUtils.randomString(8) + "-" + String.valueOf(s_id));
        // 接收人
        message.setMsgTo(mJID_Str);
        // 发送人
        message.setMsgFrom(PMDataManager.getInstance().getJid());
        // 代理者
        message.setMsgProto(0);
        message.setMsgState(1);
        message.setMsgCreateCST(System.currentTimeMillis());
        mChatBaseManager.insertMessage(message);
        mChatMessagesList.add(message);
        onUpdate();
        return true;
    }

        
    
    /**
     * Only the send success and failure cases use packet_id; every other case matches mChatMessage
     * by indexOf. With isListener false the list still changes but no listener is called.
     */
    public void processingTheMessage(String packet_id, BaseChatMessage mChatMessage, int type, boolean isListener) {
        switch (type) {
            // 接收到一个消息
            case MSG_RECEIV:
                // A billing message with billing type 2 is not listed, but listeners below are
                // still notified about it.
                if (mChatMessage instanceof ChatMessageBilling) { // 计费类型为2的计费消息不加入列表
                    ChatMessageBilling billing = (ChatMessageBilling)mChatMessage;
                    if(billing.getBillingType() != 2){
                        mChatMessagesList.add(mChatMessage);
                    }
                }else{
                    mChatMessagesList.add(mChatMessage);
                }
                break;
            // 单条消息发送成功
            case MSG_SEND_SUCCES:
                // When the packet id is not in mSendingMap, for example after colseSession cleared
                // it, a non-null event message is appended instead.
                BaseChatMessage sendingMessage = mSendingMap.get(packet_id);
                if (sendingMessage != null) {
                    sendingMessage.setMsgState(1);
                    mChatMessagesList.update(sendingMessage);
                } else {
                    // 没找到发送中的消息时，直接加入列表
                    if(mChatMessage != null){
                        mChatMessagesList.add(mChatMessage);
                    }
                }
                break;
            // 单条消息发送失败
            case MSG_SEND_FAILURE:
                BaseChatMessage message = mSendingMap.get(packet_id);
                if (message != null) {
                    // State -1 marks a failed send; the entry stays in mSendingMap, so
                    // resendChatMessage can reuse it.
                    message.setMsgState(-1);
                    mChatMessagesList.update(message);
                } else {
                    // 没找到发送中的消息时，直接加入列表
                    if(mChatMessage != null){
                        mChatMessagesList.add(mChatMessage);
                    }
                }
                break;
            // 附件消息下载、上传成功
            case MSG_FILE_TRANSMISSION_SUCC:
                // The entry is replaced with the passed object, so whatever state it carries
                // becomes the shown state.
                int index = mChatMessagesList.indexOf(mChatMessage);
                if (index >= 0) {
                    mChatMessagesList.set(index, mChatMessage);
                }
                break;
            // 附件消息下载、上传失败
            case MSG_FILE_TRANSMISSION_FAIL:
                index = mChatMessagesList.indexOf(mChatMessage);
                if (index >= 0) {
                    mChatMessagesList.set(index, mChatMessage);
                }
                break;
                
            case MSG_UPDATE_HASREAD:
                index = mChatMessagesList.indexOf(mChatMessage);
                if (index >= 0) {
                    mChatMessagesList.set(index, mChatMessage);
                }
                break;
                
            // 单挑删除一行消息
            case MSG_DELETE:
                // Removes only the first matching entry; a message not in the list is ignored.
                index = mChatMessagesList.indexOf(mChatMessage);
                if (index >= 0) {
                    mChatMessagesList.remove(index);
                }
                break;
            // 清空消息列表
            case MSG_CLEAR:
                // Clears only the in-memory list; stored messages are untouched.
                clearChatMessage();
                break;
            default:
                // do nothing
                break;
        }
        // Billing messages go to billing listeners and also refresh the list only for billing type
        // 1; notices reach onChatMessageNotice and then onUpdate; everything else, including a
        // null message such as with MSG_CLEAR, just gets onUpdate.
        if(isListener){
            if (mChatMessage instanceof ChatMessageBilling) { // 计费消息通知计费监听, 计费类型为1时同时刷新
                ChatMessageBilling billing = (ChatMessageBilling)mChatMessage;
                onBillingMsgUpdate(billing);
                if(1 == billing.getBillingType()){
                    onUpdate();
                }
            }else{
                if(mChatMessage instanceof ChatMessageNotice){
                    onCommandUpdate((ChatMessageNotice) mChatMessage);
                    onUpdate();
                }else{
                    onUpdate();
                }
            }
        }
    }
    
    
    public void updateMessageAll(String jid, BaseChatMessage message){
        // Replaces the shown entry without notifying listeners, then lets the manager update it
        // under the given jid, which need not be this session's JID.
        processingTheMessage(message.getMsgPacketId(), message, MSG_UPDATE_HASREAD, false);
        mChatBaseManager.updateMessageAll(jid, message);
    }
    
    /**
     * 
     * @param msgList
     * @return
     */
    public boolean updateMessageStateRead(List<BaseChatMessage> msgList) {
        
        // Null or empty input returns false without calling the manager.
        if (msgList == null || msgList.size() == 0) {
            return false;
        }
        
        List<String> readIdList = new ArrayList<String>();
        for (BaseChatMessage mBaseChatMessage : msgList) {
            // Only received messages in state 3 are collected; if none qualify the manager still
            // gets an empty list.
            if (mBaseChatMessage.isReceiveMessage()
                && 3 == mBaseChatMessage.getMsgState()) {
                readIdList.add(mBaseChatMessage.getMsgPacketId());
            }
        }
        return mChatBaseManager.updateMessageStateRead(mJID_Str, readIdList);
    }
    
    /**
     * 
     * @param filterStr
     * @return
     */
    public List<BaseChatMessage> searchChatMsg(String filterStr) {
        return mChatBaseManager.searchChatMsg(mJID_Str, filterStr);
    }
    
    /**
     * Null entries are skipped; each listener is called on the caller's thread.
     */
    private void onUpdate() {
        for (IChatSessionListener listener : mListeners) {
            if (listener != null) {
                listener.onUpdate();
            }
        }
    }
    
    /**
     * 
     * @param mBillingMsg
     */
    private void onBillingMsgUpdate(ChatMessageBilling mBillingMsg) {
        if(null == mBillingListeners){
            return;
        }
        for (IChatBillingMsgListener listener : mBillingListeners) {
            if (listener != null) {
                listener.onReceivedBillingMsg(mBillingMsg);
            }
        }
    }
    
    /**
     * 命令单通知
     * @param mMessageNotice
     */
    private void onCommandUpdate(ChatMessageNotice mMessageNotice) {
        for (IChatSessionListener listener : mListeners) {
            if (listener != null) {
                listener.onChatMessageNotice(mMessageNotice);
            }
        }
    }
    
    /**
     * 接收到计费消息list
     * @param msgList
     */
    private void onReceivedBillingMsgList(List<BaseChatMessage> msgList) {
        if(null == mBillingListeners){
            return;
        }
        for (IChatBillingMsgListener listener : mBillingListeners) {
            if (listener != null) {
                listener.onReceivedOfflineBillingMsgList(msgList);
            }
        }
    }
    
    /**
     * 
     * @param listener
     */
    public void removeListener(IChatSessionListener listener){
        mListeners.remove(listener);
    }
    
    /**
     * 加载聊天记录
     *
     * @return
     */
    public List<BaseChatMessage> loadChatMessage() {
        // Returns the live list object, so later sends, events and paging show up in what the
        // caller holds.
        if (mChatMessagesList.size() == 0) {
            lastMessage();
        }
        return mChatMessagesList;
    }
    
    
    /**
     * 加载聊天记录
     *
     * @return
     */
    public List<BaseChatMessage> loadChatMessage(boolean loadLastMsg) {
        // loadLastMsg true forces a reload of the latest page even when the list already has
        // messages.
        if (mChatMessagesList.size() == 0 || loadLastMsg) {
            lastMessage();
        }
        return mChatMessagesList;
    }
    /**
     * 获取最新的消息
     */
    public void lastMessage(){
        
        // Asks for the page from _id 0 forward and replaces the whole list with it, dropping older
        // pages that were loaded.
        List<BaseChatMessage> list = getMessageList(mPageSize, 0, true);
        mChatMessagesList.clear();
        mChatMessagesList.addAll(list);
    }
    /**
     * 根据id查询最新的消息，该id消息排第一条
     *
     * @param id
     * @return
     */
    public List<BaseChatMessage> loadMessageById(int id) {
        // A negative id returns null instead of the list; if the manager finds nothing, the
        // current list is kept and returned.
        if (id < 0) {
            return null;
        }
        List<BaseChatMessage> mList = mChatBaseManager.getMessageListById(mJID_Str, id, true);
        if (null != mList && mList.size() > 0) {
            mChatMessagesList.clear();
            mChatMessagesList.addAll(mList);
        }
        return mChatMessagesList;
    }
    
    /**
     * 下一页
     *
     */
    public void next() {
        
        int len = mChatMessagesList.size();
        if (0 == len) {
            lastMessage();
        } else {
            // The last entry's _id is the cursor, so the next page is appended after it; an empty
            // list loads the latest page instead.
            BaseChatMessage message = mChatMessagesList.get(len - 1);
            int _id = message.get_Id();
            List<BaseChatMessage> list = getMessageList(mPageSize, _id, true);
            mChatMessagesList.addAll(list);
        }
        
        onUpdate();
    }
    
    /**
     * 上一页
     */
    public boolean previous() {
        
        boolean isSuccessed = true;
        int len = mChatMessagesList.size();
        if (0 == len) {
            lastMessage();
        } else {
            BaseChatMessage message = mChatMessagesList.get(0);
            int _id = message.get_Id();
            // For example, when the first entry has _id 25 and page size 10, getMessageList(10,
            // 25, false) is prepended; an _id of 0 or below, or an empty page, returns false.
            if (_id > 0) {
                List<BaseChatMessage> list = getMessageList(mPageSize, _id, false);
                isSuccessed = list.size() > 0;
                mChatMessagesList.addAll(0, list);
            } else {
                isSuccessed = false;
            }
        }
        
        onUpdate();
        
        // On an empty list this is true after lastMessage even if that loaded nothing.
        return isSuccessed;
        
    }

    public void onReceivedOfflineMsgList(int msgFileType, List<BaseChatMessage> list) {
        // Only the type with the existing comment is handled; every other list is ignored.
        switch (msgFileType) {
            // 计费消息
            case 23:
                onReceivedBillingMsgList(list);
                break;
    
            default:
                break;
        }
    }
    
    /**
     * 获取消息列表
     */
    public List<BaseChatMessage> getMessageList(int count, int _id, boolean isNext) {
        return mChatBaseManager.getMessageList(mJID_Str, count, _id, isNext);
    }
    
    /**
     * 获取计费消息list
     * @return
     */
    public List<BaseChatMessage> getBillingMsgList() {
        return mChatBaseManager.getBillingMsgList(mJID_Str);
    }
    
    /**
     * 获取聊天jid
     * @return
     */
    public String getJID() {
        return mJID_Str;
    }
    
    /**
     * 获取chat目标用户的userName
     */
    public String getUserName() {
        // The peer's user name is parsed from the session JID each call.
        return JidManipulator.Factory.create().getUsername(mJID_Str);
    }
    
    /**
     * 删除数据库中的消息
     * @param packetId
     * @return
     */
    public boolean deleteChatMessage(String packetId){
        return mChatBaseManager.deleteChatMessage(mJID_Str, packetId);
    }
    
    /**
     * 删除消息
     * @param chatSessionId
     * @param message
     */
    public void deleteMessage(String chatSessionId, BaseChatMessage message){

        // Removes the message from the list and notifies listeners first, then deletes it in the
        // manager under chatSessionId, not the session JID.
        processingTheMessage(message.getMsgPacketId(), message, MSG_DELETE, true);
        mChatBaseManager.deleteChatMessage(chatSessionId, message.getMsgPacketId());

    }
    /**
     * 获取联系人信息
     * @param userName
     * @return
     */
    public IContact getContact(String userName){
        // The first lookup per name goes to the subclass; later ones come from mContactMap until
        // clearContact or colseSession.
        IContact contact = mContactMap.get(userName);
        if(null == contact){
            contact = findContactToUserName(userName);
            mContactMap.put(userName, contact);
        }
        return contact;
    }
    
    /**
     * 通过userName获取联系人信息
     * @param userName
     * @return
     */
    public abstract IContact findContactToUserName(String userName);
    
    
    /**
     * 清空所有消息
     */
    public void clearChatMessage(){
        if (null != mChatMessagesList) {
            mChatMessagesList.clear();
        }
    }
    
    public void clearContact(){
        if (null != mContactMap) {
            mContactMap.clear();
        }
    }
    
    public void clearMsgState(){
        if(null != mChatMessagesList){
            // Passes the whole shown list, so only its received messages in state 3 are reported
            // as read.
            updateMessageStateRead(mChatMessagesList);
        }
    }
    
    public void colseSession(){
        if(null != mChatBaseManager){
            // Unregisters from the manager, then empties listeners, list, sending map and contact
            // cache; mAudioMessageList and mBillingListeners are left as they are.
            mChatBaseManager.removeChatSession(this);
        }
        mListeners.clear();
        clearChatMessage();
        mSendingMap.clear();
        mContactMap.clear();
    }
}
