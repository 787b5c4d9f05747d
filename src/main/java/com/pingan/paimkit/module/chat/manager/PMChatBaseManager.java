/*
 * Central chat manager: it keeps one chat session per jid in a locked map, turns processor events
 * into database updates and notifications, and wraps BaseProcessing and DAO calls for messages,
 * drafts and chat settings. Events enter through eventMessage, which notifies the registered
 * MessageNotificationListener, the conversation list through sendNotifiMessage, and the session
 * matching the jid through processingTheMessage. Sessions are made on demand by createChatSession
 * from the jid's server name and removed by removeChatSession. Events for jids with no session
 * reach no session. Sending stores a message first, then notifies, then uploads its attachment or
 * sends it.
 */
package com.pingan.paimkit.module.chat.manager;

import android.text.TextUtils;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.processor.MessageFilter;
import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.chat.bean.ChatSetting;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageBilling;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNetData;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.chatsession.FriendChatSession;
import com.pingan.paimkit.module.chat.chatsession.GroupChatSession;
import com.pingan.paimkit.module.chat.chatsession.PublicChatSession;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberDao;
import com.pingan.paimkit.module.chat.dao.chatdao.PublicAccountDao;
import com.pingan.paimkit.module.chat.http.HttpUploadOrDownload;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;
import com.pingan.paimkit.module.chat.processing.ChatProcessing;
import com.pingan.paimkit.module.chat.processing.GroupProcessing;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;
import com.pingan.paimkit.module.conversation.manager.PMConversationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 聊天核心处理类<br>
 * 说明：<br>
 * 整个聊天的基础管理类
 * 
 */
public class PMChatBaseManager extends BaseManager {

    /**
     * Volatile so the double-checked locking in getInstace never hands another thread a partly
     * built instance.
     */
    private static volatile PMChatBaseManager s_chat_mamager;

    /**
     * 聊天消息临时缓存,由管理员控制聊天session的创建
     */
    private final Map<String, BaseChatSession> mChatMap = new HashMap<String, BaseChatSession>(1);

    /**
     * A single reused list: eventMessage clears it and puts in one message before each batch
     * notification, so a listener that keeps the list sees its contents replaced by the next
     * received message.
     */
    private List<BaseChatMessage> msgList = new ArrayList<>();

    /**
     * 消息分发接口
     */
    private MessageNotificationListener messageNotificationListener;

    public PMChatBaseManager(IBaseProcessor iBaseProcessor) {
        super(iBaseProcessor);
    }

    /**
     * Lazily creates the shared instance with a fresh BaseProcessor; the second null check inside
     * the lock stops two threads that both saw null from building two managers.
     */
    public static PMChatBaseManager getInstace() {
        if (s_chat_mamager == null) {
            synchronized (PMChatBaseManager.class) {
                if (s_chat_mamager == null) {
                    s_chat_mamager = new PMChatBaseManager(new BaseProcessor());
                }
            }
        }
        return s_chat_mamager;
    }

    //处理某个friend的所有消息
    private void processingTheMessage(String jid, int code, String packetId, BaseChatMessage chatMessage, boolean localOperation) {
        // Forwards an event to the session registered for jid, using codes 0 received, 1 sent, 2
        // send failed, 3 and 4 transmission result, 8 history deleted. Only billing messages lose
        // the resource part, e.g. "a@host/phone" becomes "a@host"; other messages keep the full
        // jid as the lookup key.
        if (jid.contains("/")) {//表明是手机端消息,判断是否为billing消息
            if (chatMessage instanceof ChatMessageBilling) {
                jid = jid.substring(0, jid.indexOf("/"));
            }
        }
        // If no session is registered for the jid, the event is silently dropped.
        if (mChatMap.containsKey(jid)) {
            mChatMap.get(jid).processingTheMessage(packetId, chatMessage, code, localOperation);
        }
    }

    /**
     * Registers a session only if the jid has none yet; it returns false and keeps the existing
     * session rather than replacing it.
     */
    public boolean addChatSession(String jid, BaseChatSession baseMessageSession) {
        synchronized (mChatMap) {
            BaseChatSession session = mChatMap.get(jid);
            if (session != null) {
                return false;
            }
            mChatMap.put(jid, baseMessageSession);
        }
        return true;
    }

    /**
     * 根据Jid创建聊天管理者类.
     * 
     * @param jid
     *            聊天用户Jid
     * @return {@link BaseChatSession}会话管理者父类型
     */
    public BaseChatSession createChatSession(String jid) {
        String serviceName = JidManipulator.Factory.create().getServerName(jid);

        // A jid without a server name cannot be matched to a session type, so no session is made.
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        BaseChatSession session;
        // First lookup under the lock returns an already registered session without building a new
        // one.
        synchronized (mChatMap) {

            session = mChatMap.get(jid);
            if (session != null) {
                return session;
            }
        }

        // Sessions are built outside the lock, so two threads can each build one for the same jid.
        final PMDataManager userData = PMDataManager.getInstance();

        // Conference host gives a group session, own server a friend session, public space a
        // public-account session. When no host matches, null is returned and nothing is stored.
        if (serviceName.equals(userData.getConferenceHost())) {// 如果是群

            session = new GroupChatSession(jid, this);

        } else if (serviceName.equals(userData.getServerName())) {// 个人
            session = new FriendChatSession(jid, this);
        } else if (serviceName.equals(userData.getPublicSpaceName())) {// 公众账号
            session = new PublicChatSession(jid, this);
        }

        // Second lookup settles that race: the first session stored wins, and a later-built one is
        // discarded and the stored one returned.
        synchronized (mChatMap) {
            BaseChatSession existing = mChatMap.get(jid);
            if (existing != null) {
                return existing;
            }
            if (session != null) {
                mChatMap.put(jid, session);
            }
        }

        return session;

    }

    /**
     * 删除与自己聊天的好友的所有聊天记录
     * @param friendId
     * @return
     */
    public boolean deleteAllChatMessage(String friendId, String chatSession) {
        // Deletes the history first and only then tells the session, rebuilding its jid from
        // friendId and the host chosen by chatSession. For example, ("u1", "friends") gives "u1@"
        // plus the server name, "public" uses the public space name, and any other value uses the
        // conference host.
        String jid;
        BaseProcessing processing = new BaseProcessing();
        boolean isSuccess = processing.deleteAllChatMessage(friendId);
        if (isSuccess) {
            if ("friends".equals(chatSession)) {
                jid = friendId + "@" + PMDataManager.getInstance().getServerName();
            } else if ("public".equals(chatSession)) {
                jid = friendId + "@" + PMDataManager.getInstance().getPublicSpaceName();
            } else {
                jid = friendId + "@" + PMDataManager.getInstance().getConferenceHost();
            }
            // Code 8 tells the session its history is gone; the success flag is passed in as
            // localOperation.
            processingTheMessage(jid, 8, null, null, isSuccess);
        }
        return isSuccess;
    }

    /**
     * 删除与自己聊天的所有人的聊天记录
     * @return
     */
    public boolean deleteAllMessage() {
        // Command 2 with "delete" tells the conversation list that every chat's messages were
        // removed; nothing is sent when the delete fails.
        BaseProcessing processing = new BaseProcessing();
        boolean isSuccess = processing.deleteAllMessage();
        if (isSuccess) {
            //通知会话里面全删了
            sendNotifiMessage(new CommandMessage(2, "delete"));
        }
        return isSuccess;
    }

    /**
     * friendId is a jid here; only its username part is used as the key for the delete.
     */
    public boolean deleteChatMessage(String friendId, String messageId) {
        JidManipulator jidManipulator = JidManipulator.Factory.create();
        String username = jidManipulator.getUsername(friendId);
        BaseProcessing processing = new BaseProcessing();
        return processing.deleteChatMessage(username, messageId);
    }

    @Override
    public void eventMessage(int actionId, int cmd, int actionType, String jid, Object obj, boolean localOperation) {

        // actionType selects the event: 1 received message, 2 send succeeded, 3 and 4 send failed,
        // 7 login from another place; other values are ignored.
        switch (actionType) {

        case 1:// 收到消息

            if (obj instanceof BaseChatMessage) {
                BaseChatMessage message = (BaseChatMessage) obj;
                // 不处理AnchorMessage
                if (21 == message.getMsgContentType()) {
                    return;
                }
                if (obj instanceof ChatMessageNotice) {
                    ChatMessageNotice chatMessageNotice = (ChatMessageNotice) obj;
                    // The commands listed below are live-stream notices and, like content type 21,
                    // stop here before any notification or session update.
                    if (chatMessageNotice != null && chatMessageNotice.getmCommand() != null) {
                        String command = chatMessageNotice.getmCommand();
                        if ("ANCHOR_NEW_MSG".equals(command) || "INTERACT_NEW_MSG".equals(command) || "LIVE_NEW_NOTICE".equals(command)
                                || "LIVE_DISABLED".equals(command) || "LIVE_NEW_ANCHOR".equals(command)) {
                            return;
                        }
                    }
                }

                // The listener hears about the message only when an access token is set and the
                // event is local; it gets both the one-element batch and the single-message call.
                if (!TextUtils.isEmpty(IMClientConfig.getInstance().getAccesstoken()) && localOperation){
                    msgList.clear();
                    msgList.add(message);
                    notification(jid,msgList);
                    notification(jid , (BaseChatMessage) obj);
                }

                //通知会话列表
                sendNotifiMessage(new CommandMessage(1, message, Boolean.valueOf(localOperation)));

                // 接收消息时下载文件
                int contentType = message.getMsgContentType();

                // 下载声音和图片
                if (2 == contentType || 3 == contentType) {

                    ChatMessageNetData netData = (ChatMessageNetData) message;
                    String url = netData.getmUrlPath();
                    // 需要回调返回，异步:
                    HttpUploadOrDownload httpUploadOrDownload = new HttpUploadOrDownload(this);
                    httpUploadOrDownload.httpDownFile(url, contentType, netData);
                }

                // 通知会话(走Session)
                processingTheMessage(jid , 0, message.getMsgPacketId(), message, localOperation);

            } else if (obj instanceof String) {
                // A String payload is acted on only when it is "update_ui", which becomes command
                // 4 to refresh the conversation list.
                String message = (String) obj;
                if ("update_ui".equals(message)){
                    sendNotifiMessage(new CommandMessage(4, "update", Boolean.TRUE));
                }
            }else {

                // Any other payload is treated as a batch of offline messages, but only for the
                // literal jid "offline_jid" and the same token and local-event rule as above; the
                // list cast is unchecked.
                if (!TextUtils.isEmpty(jid) && "offline_jid".equals(jid)) {
                    if (!TextUtils.isEmpty(IMClientConfig.getInstance().getAccesstoken()) && localOperation) {
                        //通知聊天界面
                        notification(jid, (List<BaseChatMessage>) obj);
                    }
                }
            }
            break;

        case 2:// 消息发送成功--回调

            // Payload is the packet id: the session gets code 1, then the stored message state is
            // set to 1.
            if (obj instanceof String) {
                String messageId = (String) obj;
                // 回调，交由定制的session处理页面
                processingTheMessage(jid, 1, messageId, null, true);
                //更新发送成功状态
                updateMessageState(jid, messageId , 1);
            }
            break;
        // Cases 3 and 4 share one path: session code 2 and stored state -1.
        case 3:
        case 4:// 消息发送失败--回调

            if (obj instanceof String) {
                String messageId = (String) obj;
                // 回调，交由定制的session处理页面
                processingTheMessage(jid, 2, messageId, null, true);
                //更新发送失败状态
                updateMessageState(jid, messageId , -1);
            }
            break;

        // Marks all stored messages as failed, clears the message filter cache and detaches every
        // conversation listener.
        case 7: // 多地登录
            // 抹掉 用户信息,终止掉所有消息页面,更新为失败
            updateAllMessageState();
            MessageFilter.getInstance().resetCache();
            PMConversationManager.getInstance().removeAllListener();
            break;

        default:
            break;
        }
    }

    /**
     * 会话列表回执更新已读状态
     */
    public void updateAfterProcessMsgList() {
        // Copies the sessions under the lock and calls them outside it, so a session can add or
        // remove map entries during its callback without a ConcurrentModificationException.
        List<BaseChatSession> sessions;
        synchronized (mChatMap) {
            sessions = new ArrayList<BaseChatSession>(mChatMap.values());
        }
        for (BaseChatSession baseChatSession : sessions) {
            baseChatSession.updateAfterProcessMsgList();
        }
    }

    /**
     * Offline messages arrive grouped by jid; each group goes only to the session registered under
     * that exact key, and groups for other jids are not delivered.
     */
    public void onReceivedOffLineMsgList(int code,
                                         Map<String, List<BaseChatMessage>> chat_oc_map) {
        if (mChatMap != null && !mChatMap.isEmpty() && chat_oc_map != null && !chat_oc_map.isEmpty()) {
            Set<String> keys = chat_oc_map.keySet();
            for (String key : keys) {
                BaseChatSession baseChatSession = mChatMap.get(key);
                if (baseChatSession != null) {
                    baseChatSession.onReceivedOfflineMsgList(code, chat_oc_map.get(key));
                }
            }

        }
    }

    /**
     * 更新非自己发送的消息状态为已读
     * 
     * @param fromJid
     */
    public boolean updateMessageStateRead(String fromJid, List<String> packetIds) {
        // The conversation list is told to refresh (command 2, a placeholder text message
        // addressed to fromJid) before the read state is written, so the notice goes out even if
        // the update fails.
        BaseProcessing baseProcessing = new BaseProcessing();
        // 通知回调消息
        BaseChatMessage chatMessageNotice = new ChatMessageText();
        chatMessageNotice.setMsgTo(fromJid);
        CommandMessage commandMessage = new CommandMessage(2, chatMessageNotice);
        sendNotifiMessage(commandMessage);
        return baseProcessing.updateMessageStateRead(fromJid, packetIds);
    }

    /**
     * 更新全部消息状态
     */
    public void updateAllMessageState() {
        // Skipped while no username is set, so nothing is rewritten before login or after the user
        // data is cleared.
        if (!TextUtils.isEmpty(PMDataManager.getInstance().getUsername())) {
            BaseProcessing baseProcessing = new BaseProcessing();
            baseProcessing.updateAllMessageState();
        }
    }

    /**
     * Both notification overloads do nothing while no listener is set.
     */
    private void notification(String jid, List<BaseChatMessage> msgList) {

        if (messageNotificationListener != null) {
            messageNotificationListener.notification(jid, msgList);
        }
    }

    @Deprecated
    private void notification(String jid, BaseChatMessage message) {

        if (messageNotificationListener != null) {
            messageNotificationListener.notification(jid, message);
        }
    }

    /**
     * 获取 chat 聊天记录。
     * 
     * @param friendId
     *            聊天好友ID
     * @param lastMId
     *            最后一条MID
     * 
     * @param messageCount
     *            要求数目
     */

    public List<BaseChatMessage> getMessageList(String friendId, int lastMId, int messageCount, boolean isAsc) {

        // lastMId and messageCount define the page; the query itself is done by BaseProcessing.
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.getMessageList(friendId, lastMId, messageCount, isAsc);
    }

    /**
     * 插入消息
     * 
     * @param message
     */
    public void insertMessage(BaseChatMessage message) {

        // Picks the other party of the conversation: if the message is addressed to the own jid it
        // was received, so the sender is used. For example, to "me@s" and from "a@s" stores it
        // under "a@s".
        String friendJid = message.getMsgTo();
        String username = PMDataManager.getInstance().getJid();
        if (username.equals(friendJid)) {
            friendJid = message.getMsgFrom();
        }
        insertOrUpdateMessage(friendJid, message);

        // 通知回调消息
        CommandMessage chatMessageNotice = new CommandMessage(1, message, Boolean.TRUE);
        sendNotifiMessage(chatMessageNotice);

    }

    /**
     * 更新或插入一个消息
     * 
     * @param friendJid
     * @param message
     */
    public boolean insertOrUpdateMessage(String friendJid, BaseChatMessage message) {
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.insertMessage(friendJid, message);
    }

    /**
     * The stored message is rewritten under its sender before downloading again; unlike the
     * receive path, content type 1 is fetched as well as 2 and 3.
     */
    public void reDownloadChatMessage(BaseChatMessage baseChatMessage){
        updateMessageAll(baseChatMessage.getMsgFrom(), baseChatMessage);
        int contentType = baseChatMessage.getMsgContentType();
        if (1 == contentType || 2 == contentType || 3 == contentType) {
            ChatMessageNetData chatMessageNetData = (ChatMessageNetData) baseChatMessage;
            String url = chatMessageNetData.getmUrlPath();
            HttpUploadOrDownload httpUploadOrDownload = new HttpUploadOrDownload(this);
            httpUploadOrDownload.httpDownFile(url, contentType, chatMessageNetData);
        }
    }

    /**
     * The stored copy is updated under the recipient and then the full send path runs again,
     * including any attachment upload.
     */
    public void resendChatMessage(BaseChatMessage baseChatMessage){
        updateMessageAll(baseChatMessage.getMsgTo(), baseChatMessage);
        sendChatMessageToServers(baseChatMessage);
    }
    /**
     * 解析消息内容，调用不同发送逻辑
     * @param baseChatMessage
     */
    public void sendChatMessageToServers(BaseChatMessage baseChatMessage){
        // Types 1, 2, 3 and 24 carry an attachment. With a local path and no remote URL the file
        // is uploaded through HttpUploadOrDownload; with a remote URL the message is sent
        // directly; with neither, nothing is sent.
        int contentType = baseChatMessage.getMsgContentType();
        if(1==contentType || 2==contentType
                || 3==contentType || 24==contentType){
            ChatMessageNetData chatMessageNetData = (ChatMessageNetData) baseChatMessage;
            String url = chatMessageNetData.getmLocalPath();
            String uri = chatMessageNetData.getmUrlPath();
            if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(uri)) {
                // 先上传附件
                HttpUploadOrDownload httpUploadOrDownload = new HttpUploadOrDownload(this);
                httpUploadOrDownload.httpUploadFile(url, contentType, chatMessageNetData);
            } else if(!TextUtils.isEmpty(uri)){
                //重新发送
                sendChatMessageToServer(baseChatMessage);
            }
        }else{
            // Every other content type is sent at once with no attachment handling.
            sendChatMessageToServer(baseChatMessage);
        }
    }
    /**
     * 发送消息:入库、通知会话并发送到服务器
     * */
    public void sendChatMessage(BaseChatMessage chatMessage) {
        // The row is written before the send starts, so the later success or failure events in
        // eventMessage have a stored message to update by packet id.
        insertOrUpdateMessage(chatMessage.getMsgTo(), chatMessage);

        // 通知会话
        sendNotifiMessage(new CommandMessage(1, chatMessage, Boolean.TRUE));

        sendChatMessageToServers(chatMessage);


    }

    /**
     * 查找聊天对象信息
     * 
     * @param username
     * @return
     */
    public FriendsContact getFriendInfo(String username) {
        // Reads directly from the friends table of the default database; no network request is
        // made.
        FriendsDao baseDao = new FriendsDao(PMDataManager.defaultDbHelper());
        FriendsContact contact = baseDao.getUserInfoByUsername(username);
        return contact;
    }

    /**
     * 查找群信息
     * 
     * @param groupId
     * @return
     */
    public GroupContact getGroupInfo(String groupId) {
        // The lookup goes through GroupProcessing rather than a DAO.
        GroupProcessing processing = new GroupProcessing();
        GroupContact contact = processing.getGroupInfo(groupId);

        return contact;
    }

    /**
     * 根据公众号id查询公众号信息
     * 
     * @param publicId
     * @return
     */
    public PublicAccountContact queryPublicAccountInfo(String publicId) {

        PublicAccountDao baseDao = new PublicAccountDao(PMDataManager.defaultDbHelper());
        PublicAccountContact publicAccountContact = baseDao.getPublicAccount(publicId);
        return publicAccountContact;
    }

    /**
     * 更新传输状态
     */
    public boolean updateMessageState(String toJid, String packetId, int state) {

        // Any exception from the database update is logged and reported as false instead of being
        // thrown to the event handler.
        boolean isSuccess = false;
        try {
            BaseProcessing baseProcessing = new BaseProcessing();
            isSuccess = baseProcessing.updateMsgState(toJid, packetId, state);
        } catch (Exception ex) {
            PALog.e("DB", ex.getMessage());
        }
        return isSuccess;
    }

    /**
     * 更新消息所有内容
     * @param fromJid
     * @param message
     * @return
     */
    public boolean updateMessageAll(String fromJid, BaseChatMessage message) {
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.updateMessageAll(fromJid, message);
    }

    /**
     * Sends command 2 with the packet id before writing the new upload state, so the notice goes
     * out whatever the write returns.
     */
    public boolean updateMessageUpload(String fromJid, String mesPcId, int uiState) {
        BaseProcessing baseProcessing = new BaseProcessing();
        // 通知--消息更新
        sendNotifiMessage(new CommandMessage(2, mesPcId));
        return baseProcessing.updateMsgUploadState(fromJid, mesPcId, uiState);
    }

    /**
     * 获取草稿
     * 
     * @param jid
     * @return
     */
    public String getDraft(String jid) {
        return new BaseProcessing().getDraft(jid);
    }

    /**
     * 设置草稿
     * 
     * @param jid
     * @return
     */
    public boolean setDraft(String jid, String draft) {
        // The conversation list is refreshed with command 4 after the draft is written, even if
        // the write failed.
        boolean isSuccess = new BaseProcessing().setDraft(jid, draft);
        CommandMessage commandMessage = new CommandMessage(4, null);
        sendNotifiMessage(commandMessage);
        return isSuccess;
    }

    /**
     * 消息置顶
     * 
     * @param jid
     * @param isStick
     * @return
     */
    public boolean setStick(String jid, boolean isStick) {
        // Unlike setDraft, changing the pinned state sends no notification.
        return new BaseProcessing().setStick(jid, isStick);
    }

    public boolean getStick(String jid) {
        return new BaseProcessing().getStick(jid);
    }

    /**
     * 获取与好友聊天界面的背景
     * @param jid
     * @return
     */
    public String getChatBackground(String jid) {
        return new BaseProcessing().getChatBackground(jid);
    }

    /**
     * 更改与好友聊天界面的背景
     * @param jid
     * @param cache
     * @return
     */
    public boolean setChatBackground(String jid, String cache) {
        return new BaseProcessing().setChatBackground(jid, cache);
    }

    /**
     * 获取对应jid最后一次输入方式
     * @param jid
     * @return
     */
    public int getLastInputStyle(String jid) {
        return new BaseProcessing().getLastInputStyle(jid);
    }

    /**
     * 插入对应jid  最后一次输入方式
     * @param jid
     * @param input_type 1：语音输入、2：keybord输入
     * @return
     */
    public boolean setLastInputStyle(String jid, int input_type) {
        return new BaseProcessing().setLastInputStyle(jid, input_type);
    }

    /**
     * Reads the member from the default database through the group member DAO; no network call.
     */
    public GroupMemberContact getGroupMemberInfo(String group_id, String member_name) {
        GroupMemeberDao dao = new GroupMemeberDao(PMDataManager.defaultDbHelper());
        GroupMemberContact info = dao.getGroupMember(group_id, member_name, true);
        return info;
    }

    public List<BaseChatMessage> getBillingMsgList(String fromJid) {
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.getBillingMsgList(fromJid);
    }

    public List<BaseChatMessage> getUnreadBillingMsgList(String fromJid) {
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.getUnreadBillingMsgList(fromJid);
    }

    /**
     * Marks one billing message read by writing upload state 4 through the same call as
     * updateMessageUpload, but without sending a notification.
     */
    public boolean setBillingMsgIsRead(String fromJid, String msgPacketId) {
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.updateMsgUploadState(fromJid, msgPacketId, 4);
    }

    public boolean setAllBillingMsgIsRead(String fromJid) {
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.setAllBillingMsgIsRead(fromJid);
    }

    public ChatSetting getChatSetting(String jid){
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.getChatSetting(jid);
    }

    public int getLastMesssageId(String jid) {
        return new BaseProcessing().getLastMesssageId(jid);
    }

    public List<BaseChatMessage> searchChatMsg(String jid, String searchKey) {
        ChatProcessing processing = new ChatProcessing();
        return processing.searchChatMsg(jid, searchKey);
    }

    public String getLastPacketId(String fromJid){
        return new BaseProcessing().getLastPacketId(fromJid);
    }

    public int getFirstUnreadMsgId(String friendJid){
        return new BaseProcessing().getFirstUnreadMsgId(friendJid);
    }

    /**
     * Tells the session only (code 4); the stored message state is not changed here.
     */
    public void updateTransmissionFailed(String jid, String packetId, BaseChatMessage chatMessage) {
        processingTheMessage(jid, 4, packetId, chatMessage, true);
    }

    /**
     * Tells the session only (code 3); the database is not written.
     */
    public void updateTransmissionSuccess(String jid, String packetId, BaseChatMessage chatMessage) {
        processingTheMessage(jid, 3, packetId, chatMessage, true);
    }

    public List<BaseChatMessage> getMessageListById(String id, int messageCount, boolean isAsc) {
        return new BaseProcessing().getMessageListById(id, messageCount, isAsc);
    }

    /**
     * Receives messages that eventMessage delivers only when an access token is set and the event
     * is local.
     */
    public interface MessageNotificationListener {
        /**
         * 消息批量分发,用于消息列表
         * @param fromJid
         * @param msgList
         */
        public void notification(String fromJid, List<BaseChatMessage> msgList);
        /**
         * 消息单条消息的分发,用于 session  ,防止intent传递过大 => android.os.TransactionTooLargeException
         * @param fromJid
         * @param message
         */
        @Deprecated
        public void notification(String fromJid, BaseChatMessage message);
    }

    public void removeMessageNotificationListener() {
        if (messageNotificationListener != null) {
            messageNotificationListener = null;
        }
    }

    public void setMessageNotificationListener(MessageNotificationListener msgListener) {
        messageNotificationListener = msgListener;
    }

    /**
     * 删除会话
     * @param jid
     * @return
     */
    public boolean removeChatSession(String jid){
        // Returns true only when a session was actually stored under the jid; an empty jid always
        // returns false.
        if(!TextUtils.isEmpty(jid)){
            synchronized (mChatMap) {
                BaseChatSession baseChatSession = mChatMap.remove(jid);
                if(baseChatSession!=null){//baseChatSession不为空,表示有被删除
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the session by identity, not equals, and removes only the first key found, so a
     * session stored under several jids stays under the others.
     */
    public boolean removeChatSession(BaseChatSession session) {
        String tempKey = null;
        synchronized (mChatMap) {
            Set<String> keySet = mChatMap.keySet();
            if (keySet.isEmpty()){
                return false;
            }
            for (String key : keySet) {
                BaseChatSession chatSession = mChatMap.get(key);
                if (chatSession == session) {
                    tempKey = key;
                    break;
                }
            }
            if (!TextUtils.isEmpty(tempKey)) {
                mChatMap.remove(tempKey);
                return true;
            }
        }
        return false;
    }


}
