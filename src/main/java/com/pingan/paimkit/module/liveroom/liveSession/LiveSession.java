/*
 * Keeps one live room's chat in memory, loads it in pages from PMLiveChatManager and sends the
 * user's text, image, voice and video messages. Loads use a time window: minTimestamp marks the
 * oldest fetched time and maxTimestamp the newest. Callbacks change the shared mChatMessageList
 * and the window fields, then tell listeners through onUpdate. For room type "0" it also tracks
 * voice messages as unread or read and saves that state in SharedPreferences named by liveId. It
 * expects a LOAD_MSG_FIRST load first, and setSendListener before any send.
 */
package com.pingan.paimkit.module.liveroom.liveSession;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pingan.core.im.http.util.FileUtil;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.StringUtils;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.bean.message.SendMessageAudio;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;
import com.pingan.paimkit.module.liveroom.bean.LiveChatMessageList;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchor;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.dao.LiveRoomDao;
import com.pingan.paimkit.module.liveroom.http.LiveMsgUploadOrDownload;
import com.pingan.paimkit.module.liveroom.listener.LiveChatSessionListener;
import com.pingan.paimkit.module.liveroom.listener.LoadLiveMsgListener;
import com.pingan.paimkit.module.liveroom.manager.PMLiveChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The load-type constants share numbers with the codes listeners get in onUpdate: 1 after a status
 * change, 3 after a send or the first load, 6 after a notice or announcement is appended.
 */
public class LiveSession {

    /** 未连接时拉到消息（重连后拉到消息）**/
    public static final int LOAD_MSG_UNCONNECT_SERVER = 1;
    /** 连接成功拉到消息 **/
    public static final int LOAD_MSG_CONNECT_SERVER = 2;
    /** 发送消息 **/
    public static final int MSG_SPEAK = 3;
    /** 使用所有分页拉到消息*/
    public static final int LOAD_MSG_FIRST = 4;
    /** 当前分页拉到消息（上拉）*/
    public static final int LOAD_MSG_PRE = 5;
    /** 最新消息（来消息）     */
    public static final int LOAD_MSG_NEW = 6;

    /** 进入房间成功 **/
    private static final int ENTER_SUC = 1;
    /** 进入房间失败 **/
    private static final int ENTER_FAILED = 2;

    /**
     * Starts at 0, which matches neither ENTER_SUC nor ENTER_FAILED, until the first load's
     * callback sets it; only ENTER_FAILED changes how sendChatMessage behaves.
     */
    private int  ENTER_STATE;

    /** 消息id */
    private static long s_id = 0l;
    /** 聊天记录集合 */
    private LiveChatMessageList mChatMessageList = new LiveChatMessageList();
    /** 图片或语音消息（未上传到服务器） */
    private Map<String, LiveChatBaseMessage> mAudioMessageList = new HashMap<>();
    /** 当前activity */
    private Activity activity;
    /** 监听Session中的数据变化  */
    public List<LiveChatSessionListener> mListeners = new ArrayList<>();
    /** 语音消息的状态标识 */
    private List<String> audioMsgIds;
    /** 服务器端语音信息ids */
    private List<String> newAudioMsgIds;
    /** 消息最新时间 */
    private long maxMsgTime;
    /** 直播id */
    private String liveId;

    /**
     * Read again from LiveRoomDao each time updateAnchorInfo runs, so the database copy wins over
     * any earlier value.
     */
    private LiveRoomInfo liveRoomInfo;

    private LiveRoomAnchor liveRoomAnchor;

    private LiveRoomDao liveRoomDao;
    /** 直播类型 */
    private String type;
    /** 直播间公告 */
    private String roomAnnouncement;
    /** 消息开始时间（上拉历史时用） */
    private long minTimestamp;
    /** 消息结束时间（下拉拉最新消息时用）  */
    private long maxTimestamp;

    private int idsSize;

    /**
     * -1 before a successful first load or after a failed one, 0 right after a successful first
     * load, and the earlier minTimestamp after each older page.
     */
    private long oldMinTimestamp = -1;

    /**
     * Set to -1 by the first load and by its error, and to the earlier maxTimestamp after each
     * newer-message load.
     */
    private long oldMaxTimestamp;
    /** 没有最新消息时间缓存当前时间*/
    private long currentTime = 0;

    /**
     * Called without a null check when entry failed and when a send fails, so setSendListener must
     * come before any send.
     */
    private SendListener sendListener;
    /** 直播文件消息id*/
    private Map<String,Integer> msgIdMap;

    private PMLiveChatManager liveChatManager;
    /**
     * 构造方法
     * @param context
     * @param liveId
     * @param type
     */
    public LiveSession(Activity context, String liveId, String type,PMLiveChatManager liveChatManager) {
        this.activity = context;
        this.liveId = liveId;
        this.type = type;
        this.liveChatManager = liveChatManager;
        liveRoomDao = new LiveRoomDao(PMDataManager.getInstance().getDefaultDbHelper());
        audioMsgIds = new ArrayList<String>();
        newAudioMsgIds = new ArrayList<>();
        // For a room type other than "0", initIds does nothing and audioMsgIds stays the empty
        // list made above.
        initIds();
    }

    /**
     * 更新数据
     */
    private void onUpdate(int msgState) {
        // Listeners are called in the order they were added; null entries are skipped.
        for (LiveChatSessionListener listener : mListeners) {
            if (listener != null) {
                listener.onUpdate(msgState);
            }
        }
    }

    /**
     * 添加audioMsg
     */
    public void addAudioMsg(int loadType,List<LiveChatBaseMessage> liveChatBaseMessageList) {
           if(type.equals("0")) {
               int remainIndex = 0;
               int remainAudioSize = 0;
               for(int i = 0; i < liveChatBaseMessageList.size(); i++) {
                   LiveChatBaseMessage liveChatBaseMessage = liveChatBaseMessageList.get(i);
                   if(2 == liveChatBaseMessage.getContentType()) {
                       String msgId = liveChatBaseMessage.getMsgId();
                       // Skips ids already tracked in either state, so loading the same page twice
                       // adds nothing twice.
                       if(newAudioMsgIds.contains(msgId+"3") || newAudioMsgIds.contains(msgId+"4")) {
                           continue;
                       }
                       String state = msgId+"3";
                       if(audioMsgIds.contains(msgId+"4")) {
                           state = msgId+"4";
                       }
                       //上拉时插入到最前面，已超过99条时不再添加
                       if(loadType == LOAD_MSG_PRE) {
                           // With more than 99 entries, the method returns before it adds this
                           // page's first voice id. Once one id is in (remainAudioSize above 0),
                           // the rest of the page is still added. For example, a list of 99 takes
                           // the first id, reaches 100, and keeps going.
                           if(newAudioMsgIds.size() > 99) {
                              if(remainAudioSize == 0) {
                                  return;
                              }
                           }
                           newAudioMsgIds.add(remainIndex,state);
                           remainIndex++;
                       }else {
                           newAudioMsgIds.add(state);
                       }
                       remainAudioSize++;
                   }
               }
           }

    }


    public void addListener(LiveChatSessionListener listener) {
        mListeners.add(listener);

    }

    /**
     * 清空监听
     */
    public void colseSession() {
        mListeners.clear();
    }


    /**
     * 根据ContentType 对消息做分类处理
     * @param liveChatBaseMessages
     */
    public void downloadFile(List<LiveChatBaseMessage> liveChatBaseMessages) {
        for(int i = 0; i < liveChatBaseMessages.size(); i++) {
            LiveChatBaseMessage liveChatBaseMessage = liveChatBaseMessages.get(i);
            int type = liveChatBaseMessage.getContentType();
            if(2 == type || 3 == type) {
                liveChatBaseMessage.setIsUpload(2);
                String localPath = liveChatBaseMessage.getBody();
                new LiveMsgUploadOrDownload().httpDownFile(localPath, type, liveChatBaseMessage, new LiveUploadListener() {
                    @Override
                    public void onUploadSuccessful(final LiveChatBaseMessage liveChatBaseMessage) {
                        // Setting the read or unread flag before the list update lets listeners
                        // see it in the same refresh; this depends on addAudioMsg having run
                        // first.
                        LiveSession.this.isAudioMsg(liveChatBaseMessage);
                        LiveSession.this.mChatMessageList.update(liveChatBaseMessage,-1);
                        onUpdate(1);
                    }

                    @Override
                    public void onUploadFailed(final LiveChatBaseMessage liveChatBaseMessage) {
                        LiveSession.this.mChatMessageList.update(liveChatBaseMessage,-1);
                        onUpdate(1);
                    }
                });
            }else {
                liveChatBaseMessage.setMsgState(1);
            }
        }
    }

    /**
     * 填充直播间公告消息
     * @param liveChatBaseMessage
     */
    public void fillAnnouncementMsg(LiveChatBaseMessage liveChatBaseMessage) {
        liveChatBaseMessage.setContentType(-1);
        liveChatBaseMessage.setMsgId("-2");
        liveChatBaseMessage.setMsgProto(1);
        liveChatBaseMessage.setMsgState(1);
        liveChatBaseMessage.setSendTime(maxTimestamp+"");
    }

    /**
     * 填充提示消息
     * @param liveChatBaseMessage
     */
    public void fillNoticeMsg(LiveChatBaseMessage liveChatBaseMessage) {
        liveChatBaseMessage.setContentType(4);
        liveChatBaseMessage.setMsgProto(1);
        liveChatBaseMessage.setMsgState(1);
        liveChatBaseMessage.setSendTime("0");
    }

    /**
     * 填充消息
     * @param liveChatBaseMessage
     */
    public void fillingChatMsg(LiveChatBaseMessage liveChatBaseMessage) {
        if(TextUtils.isEmpty(liveChatBaseMessage.getMsgId())) {
            s_id = s_id +1;
            liveChatBaseMessage.setMsgId(StringUtils.randomString(8) +"-" + s_id);
        }
        FriendsContact friendsContact = PMDataManager.getInstance().getUserInformation();
        liveChatBaseMessage.setFrom(friendsContact.getUserName());
        liveChatBaseMessage.setSendTime(System.currentTimeMillis()+"");
        liveChatBaseMessage.setNickName(friendsContact.getNickname());
        liveChatBaseMessage.setPortrait(friendsContact.getImagePath());
        // msgProto 0 marks the user's own messages; isAudioMsg and updateAnchorInfo act only on
        // msgProto 1, so they pass over these. msgState 0 is pending, and the send callbacks
        // change it to 1 or -1.
        liveChatBaseMessage.setMsgProto(0);
        liveChatBaseMessage.setMsgState(0);
    }


    public long getMaxMsgTime() {
        return maxMsgTime;
    }

    /**
     * 获取当前拉取的最后一次消息时间戳
     * @return
     */
    public long getMaxTimestamp() {
        return maxTimestamp;
    }

    public String getRoomAnnouncement() {
        return roomAnnouncement;
    }

    /**
     * Reads key "ids" from the preferences file named liveId. An empty stored value gives a list
     * holding one empty string, since "".split(",") returns [""], so idsSize is then 1.
     */
    public void initIds() {
        if(type.equals("0")) {
            SharedPreferences preferences = PMDataManager.getInstance().getContext().getSharedPreferences(liveId, Context.MODE_PRIVATE);
            String ids = preferences.getString("ids","");
            audioMsgIds = stringToList(ids);
            idsSize = audioMsgIds.size();
        }
    }

    /**
     * 插入直播间公告消息
     * @param roomAnnouncement
     */
    public void insertAnnouncementMsg(String roomAnnouncement,int loadType) {
        this.roomAnnouncement = roomAnnouncement;
        if(type.equals("0")) {
            LiveChatBaseMessage liveChatBaseMessage = new LiveChatBaseMessage();
            liveChatBaseMessage.setBody(roomAnnouncement);
            fillAnnouncementMsg(liveChatBaseMessage);
            mChatMessageList.add(liveChatBaseMessage);
            if(loadType == LOAD_MSG_FIRST) {
                onUpdate(3);
            }else {
                onUpdate(6);
            }
        }
        updateRoomAnnouncement();
    }

    /**
     * 添加主播最新通知公告
     * @param body
     */
    public void insertNewAnchorNotice(String body) {
        if(type.equals("0")) {
            LiveChatBaseMessage liveChatBaseMessage = new LiveChatBaseMessage();
            liveChatBaseMessage.setBody(body);
            fillNoticeMsg(liveChatBaseMessage);
            mChatMessageList.add(liveChatBaseMessage);
            onUpdate(6);
        }
    }

    /**
     * 插入提示信息
     * @param body
     */
    public void insertNoticeMsg(String body) {
        LiveChatBaseMessage liveChatBaseMessageTip = new LiveChatBaseMessage();
        liveChatBaseMessageTip.setBody(body);
        fillNoticeMsg(liveChatBaseMessageTip);
        if(mChatMessageList.size() > 0) {
            if(mChatMessageList.get(0).getContentType() == 4) {
                mChatMessageList.remove(0);
            }
        }
        mChatMessageList.add(0,liveChatBaseMessageTip);
        onUpdate(1);
    }

    /**
     * 消息是否是语音类型
     * @param liveChatBaseMessage
     */
    public void isAudioMsg(LiveChatBaseMessage liveChatBaseMessage) {
        if(!type.equals("0")) return;
        if(liveChatBaseMessage.getMsgProto()==1) {
           if(liveChatBaseMessage.getContentType() == 2) {
                String msgId = liveChatBaseMessage.getMsgId();
               if(newAudioMsgIds.contains(msgId+"3")) {
                   liveChatBaseMessage.setIsUpload(3);//未读
               }else {
                   liveChatBaseMessage.setIsUpload(4);//已读
               }
           }
        }
    }

    /**
     * 离开直播
     */
    public void leaveLiveRoom() {
        liveChatManager.leaveLiveRoom(liveId);
    }

    /**
     * 集合转字符串
     * @param liveAudioIdsList
     * @return
     */
    public String listToString(List<String> liveAudioIdsList) {
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0; i < liveAudioIdsList.size(); i++) {
                stringBuffer.append(liveAudioIdsList.get(i));
                if(i < liveAudioIdsList.size()-1) {
                    stringBuffer.append(",");
                }
            }
            return stringBuffer.toString();
    }

    /**
     * 拉到历史消息
     * 当前时间戳为默认值的时候时间戳为当前时间
     * @return
     */
    public List<LiveChatBaseMessage> loadLiveMessage(int loadNewMsg) {
        if(loadNewMsg != LOAD_MSG_UNCONNECT_SERVER && loadNewMsg != MSG_SPEAK) {
            if(loadNewMsg == LOAD_MSG_FIRST) {
                // The first load always asks from timestamp 0, whatever window an earlier load
                // left.
                maxTimestamp = 0;
                liveChatManager.loadLiveMessages(loadNewMsg,liveId, type, maxTimestamp+"",new LoadLiveMsgListener() {
                    @Override
                    public void onLoadSuccess(long startTime, long endTime, List<LiveChatBaseMessage> liveChatBaseMessages,String roomAnnouncement) {
                        removeNoticeMsg();
                        //历史消息清空
                        mChatMessageList.clear();

                        // A successful first load sets both bounds of the window from the server,
                        // which the later PRE and NEW requests page from.
                        minTimestamp = startTime;
                        maxTimestamp = endTime;
                        oldMaxTimestamp = -1;
                       //保存文件消息状态
                        addAudioMsg(LOAD_MSG_FIRST,liveChatBaseMessages);
                        downloadFile(liveChatBaseMessages);
                      //添加新的历史消息
                        mChatMessageList.addAll(liveChatBaseMessages);

                        // This check means rooms of other types neither store nor save the
                        // announcement on a first load, though insertAnnouncementMsg would still
                        // save it if called directly.
                        if(type.equals("0")){
                            insertAnnouncementMsg(roomAnnouncement,LOAD_MSG_FIRST);
                        }
                        oldMinTimestamp =  0;
                        ENTER_STATE = ENTER_SUC;

                    }

                    @Override
                    public void onLoadError(int code) {
                        // After an error, both bounds go to 0 and currentTime records the present,
                        // so the next PRE or NEW request starts from now. Only codes 101 and 4003
                        // add a visible notice.
                        oldMinTimestamp = -1;
                        oldMaxTimestamp = -1;
                        minTimestamp = 0;
                        maxTimestamp = 0;
                        currentTime = System.currentTimeMillis();
                        if(code == 101) {
                            insertNoticeMsg("网络异常，请检查网络");
                        }else if(code == 4003) {
                            insertNoticeMsg("当前直播间已被禁用");
                        }
                        // With ENTER_FAILED, the next sendChatMessage calls
                        // sendListener.enterLiveRoomAgain before sending.
                        ENTER_STATE = ENTER_FAILED;
                    }
                });
            }else if(loadNewMsg ==  LOAD_MSG_PRE) {
                // After a failed first load, minTimestamp is 0; if currentTime is T, older
                // messages are asked for from T.
                if(minTimestamp == 0 && currentTime != 0) {
                    setMinTimestamp(currentTime);
                }
                liveChatManager.loadLiveMessages(loadNewMsg,liveId, type, minTimestamp+"",new LoadLiveMsgListener() {
                    @Override
                    public void onLoadSuccess(long startTime, long endTime, List<LiveChatBaseMessage> liveChatBaseMessages,String roomAnnouncement) {
                        removeNoticeMsg();
                        oldMinTimestamp = minTimestamp;
                        minTimestamp = startTime;
                        // maxTimestamp is only set here when nothing set it before, so an older
                        // page never moves the newer bound.
                        if(maxTimestamp == 0) {
                            maxTimestamp = endTime;
                        }
                        addAudioMsg(LOAD_MSG_PRE,liveChatBaseMessages);
                        downloadFile(liveChatBaseMessages);
                        // An empty page with a nonzero start time shows the "no more messages"
                        // notice at the top. An empty page whose start time is 0 adds nothing.
                        if(liveChatBaseMessages.size()==0&&minTimestamp!=0) {
                           insertNoticeMsg("没有更多消息");
                        }else {
                           // Older messages go in front of the current list, matching where
                           // addAudioMsg put their voice ids.
                           mChatMessageList.addAll(0,liveChatBaseMessages);
                        }
                    }

                    @Override
                    public void onLoadError(int code) {
                        if(code == 101) {
                            insertNoticeMsg("网络异常，请检查网络");
                        }else if(code == 4003) {
                            insertNoticeMsg("当前直播间已被禁用");
                        }
                    }
                });
            }else if(loadNewMsg == LOAD_MSG_NEW) {
                // Same fallback as the older-page path: with no known newest time, currentTime
                // becomes the start point.
                if(maxTimestamp == 0 && currentTime != 0) {
                    setMaxTimestamp(currentTime);
                }
                liveChatManager.loadLiveMessages(loadNewMsg,liveId, type, maxTimestamp+"",new LoadLiveMsgListener() {
                    @Override
                    public void onLoadSuccess(long startTime, long endTime, List<LiveChatBaseMessage> liveChatBaseMessages,String roomAnnouncement) {
                        oldMaxTimestamp = maxTimestamp;
                        if(minTimestamp == 0) {
                            minTimestamp = startTime;
                        }
                        // An unchanged end time means nothing new came, so the page is dropped.
                        // Voice tracking and downloads are skipped with it, which keeps repeated
                        // polls from adding duplicates.
                        if(maxTimestamp != endTime) {
                            maxTimestamp = endTime;
                            addAudioMsg(LOAD_MSG_NEW,liveChatBaseMessages);
                            downloadFile(liveChatBaseMessages);

                           if(liveChatBaseMessages.size() > 0) {
                                // Only the last message of the page is used to check for a changed
                                // anchor name or portrait.
                                updateAnchorInfo(liveChatBaseMessages.get(liveChatBaseMessages.size()-1));
                           }

                           mChatMessageList.addAll(liveChatBaseMessages);

                           // Keeps asking until the window reaches maxMsgTime from setMaxMsgTime.
                           // For example, with maxMsgTime 500 and an end time of 300, another
                           // request starts from 300.
                           if(endTime < maxMsgTime) {
                               loadLiveMessage(LOAD_MSG_NEW);
                           }
                        }
                    }

                    @Override
                    public void onLoadError(int code) {

                    }
                });
            }

            return mChatMessageList;
        }else{
            return mChatMessageList;
        }
    }

    /**
     * 重新下载媒体消息
     * @param chatMessage
     * @return
     */
    public boolean reDownloadChatMessage(LiveChatBaseMessage chatMessage) {
        if(chatMessage == null) {
            return false;
        }
        chatMessage.setIsUpload(2);
        onUpdate(1);
        List<LiveChatBaseMessage> liveChatBaseMessageList = new ArrayList<>();
        liveChatBaseMessageList.add(chatMessage);
        downloadFile(liveChatBaseMessageList);
        return  true;
    }


    /**
     * 删除监听
     * @param listener
     */
    public void removeListener(LiveChatSessionListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 删除第一条提示消息
     */
    public void removeNoticeMsg() {
        if (mChatMessageList.size() > 0) {
            if (mChatMessageList.get(0).getContentType() == 4) {
                if (mChatMessageList.get(0).getBody().equals("当前网络无连接，请检查网络后重试")) {
                    mChatMessageList.remove(0);
                }else if(mChatMessageList.get(0).getBody().equals("网络异常，请检查网络")) {
                    mChatMessageList.remove(0);
                }else if(mChatMessageList.get(0).getBody().equals("当前直播间已被禁用")) {
                    mChatMessageList.remove(0);
                }
            }
        }
    }

    /**
     * 重发消息
     * @param chatMessage
     * @return
     */
    public boolean resendChatMessage(LiveChatBaseMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        chatMessage.setMsgState(0);
        onUpdate(1);
        sendChatMsg(chatMessage);
        return true;
    }

    /**
     * 保存音频状态
     * @param msgId
     */
    public void saveAudioState(String msgId) {
        if(newAudioMsgIds.contains(msgId+"3")) {
            int i = newAudioMsgIds.indexOf(msgId+"3");
            newAudioMsgIds.set(i,msgId+"4");
        }
    }

    /**
     * 发送音频消息
     * @param content
     * @param seconds
     * @param isVoice  为true时立即发送，否则先缓存
     * @return
     */
    public boolean sendAudioMessage(SendMessageAudio content, int seconds, boolean isVoice) {
        if (TextUtils.isEmpty(content.getText()) || seconds == 0|| !FileUtil.isFile(content.getText())) {
            return false;
        }

        LiveChatBaseMessage chatMessage = new LiveChatBaseMessage();

        chatMessage.setMsgId(content.getMsgId());

        chatMessage.setTotalTime(seconds);

        chatMessage.setContentType(2);
        if(isVoice){
            // A paged upload sets urlPath to the uploaded name, so sendChatMsg sends it straight
            // to the server with no upload here.
            if(content.isPageUpload){
                chatMessage.setBody(content.uploadFileName);
                chatMessage.setUrlPath(content.uploadFileName);
                chatMessage.setLocalPath(content.getText());
                if(content.isQiniuUpload){
                    chatMessage.setPartitions(content.getPartitionStr());
                    PALog.i("audio : ", "分片个数 ："+content.getPartitionStr());
                }
            }else{
                chatMessage.setBody(content.getText());
                chatMessage.setLocalPath(content.getText());
            }
        }
        return sendChatMessage(chatMessage, isVoice);
    }

    /**
     * 发送消息
     * @param chatMessage
     * @return
     */
    public boolean sendChatMessage(LiveChatBaseMessage chatMessage, boolean isAudioNetState) {
        if(chatMessage == null) {
            return false;
        }
        if(ENTER_STATE == LiveSession.ENTER_FAILED) {  //发消息时检查是否进入房间（进入失败后进入房间）
            sendListener.enterLiveRoomAgain();
        }
        fillingChatMsg(chatMessage);
        if (isAudioNetState) {
            // Removes the copy added when this message was held, so the list does not show it
            // twice.
            if (mAudioMessageList.containsKey(chatMessage.getMsgId())) {
                mChatMessageList.remove(mAudioMessageList.get(chatMessage.getMsgId()));
            }
            sendChatMsg(chatMessage);
        } else {   //不发送，先缓存
            mAudioMessageList.put(chatMessage.getMsgId(), chatMessage);
        }

        mChatMessageList.add(chatMessage);
        onUpdate(3);
        return true;
    }

    /**
     * 消息发送到服务发送
     * @param liveChatBaseMessage
     */
    public void sendChatMessageToServer(final LiveChatBaseMessage liveChatBaseMessage) {
         int type = liveChatBaseMessage.getContentType();
        liveChatManager.sendLiveMessage(liveId, liveChatBaseMessage, this.type,type, new LiveMsgSendListener() {
            @Override
            public void onSendSuccessful(LiveChatBaseMessage liveChatBaseMessage) {
                // If the window is still unknown, the first successful send sets its lower bound
                // from the message's send time, in milliseconds.
                if(minTimestamp == 0) {
                    minTimestamp = Long.valueOf(liveChatBaseMessage.getSendTime());
                }
                liveChatBaseMessage.setMsgState(1);
                mChatMessageList.update(liveChatBaseMessage, 1);
                onUpdate(1);
            }

            @Override
            public void onSendFailed(LiveChatBaseMessage liveChatBaseMessage,int errorCode) {
                liveChatBaseMessage.setMsgState(-1);
                mChatMessageList.update(liveChatBaseMessage, -1);
                onUpdate(1);
                // Every failed send passes its error code to sendListener.isProhibit, whatever the
                // code.
                sendListener.isProhibit(errorCode);
            }
        });
    }

    /**
     * 发送消息，媒体消息先上传文件
     * @param chatMessage
     */
    public void sendChatMsg(final LiveChatBaseMessage chatMessage) {

        int type = chatMessage.getContentType();
        if (1 == type || 2 == type|| 3 == type) {
            String localPath = chatMessage.getLocalPath();
            String urlPath = chatMessage.getUrlPath();
            if(!TextUtils.isEmpty(localPath) && TextUtils.isEmpty(urlPath)) {
                PALog.i("audio : ", "通道1"+localPath);
                LiveMsgUploadOrDownload liveMsgUploadOrDownload = new LiveMsgUploadOrDownload(liveChatManager);
                LiveUploadListener liveUploadListener = new LiveUploadListener(){
                    @Override
                    public void onUploadSuccessful(final LiveChatBaseMessage liveChatBaseMessage) {
                        sendChatMessageToServer(liveChatBaseMessage);
                    }

                    @Override
                    public void onUploadFailed(final LiveChatBaseMessage liveChatBaseMessage) {
                        mChatMessageList.update(liveChatBaseMessage, -1);
                        onUpdate(1);
                    }
                };
                liveMsgUploadOrDownload.uploadFile(localPath, type,chatMessage,liveUploadListener);

            }else if(!TextUtils.isEmpty(urlPath)){
                PALog.i("audio : ", "通道2"+urlPath);
                sendChatMessageToServer(chatMessage);
            }
        }else {
            sendChatMessageToServer(chatMessage);
        }
    }

    /**
     * 发送图片消息
     * @param uri
     * @return
     */
    public boolean sendImageMessage(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        LiveChatBaseMessage chatMessage = new LiveChatBaseMessage();
        chatMessage.setContentType(1);
        if (FileUtil.isFile(uri)) {
            chatMessage.setLocalPath(uri);
        }else{
            chatMessage.setUrlPath(uri);
        }
        chatMessage.setBody(uri);
        return sendChatMessage(chatMessage, true);
    }

    /**
     * 发送文字消息
     * @param text
     * @return
     */
    public boolean sendTextMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        LiveChatBaseMessage chatMessage = new LiveChatBaseMessage();
        chatMessage.setBody(text);
        chatMessage.setContentType(0);
        return sendChatMessage(chatMessage, true);
    }

    /**
     * 发送视频消息
     * @param uri
     */
    public boolean sendVideoMessage(String uri, int time, int size) {
        if (TextUtils.isEmpty(uri) || !FileUtil.isFile(uri)) {
            return false;
        }
        LiveChatBaseMessage chatMessage = new LiveChatBaseMessage();
        chatMessage.setTotalTime(time);
        chatMessage.setTotalSize(size);
        chatMessage.setBody(uri);
        chatMessage.setLocalPath(uri);
        chatMessage.setContentType(3);
        return sendChatMessage(chatMessage, true);
    }

    /**
     * Upper bound for the chained newer-message loads in loadLiveMessage.
     */
    public void setMaxMsgTime(long maxMsgTime) {
        this.maxMsgTime = maxMsgTime;
    }

    /**
     * 设置最新消息时间戳
     * @param maxTimestamp
     */
    public void setMaxTimestamp(long maxTimestamp) {
        this.maxTimestamp = maxTimestamp;
    }

    /**
     * 加载历史消息下一页时时间戳设置
     * @param minTimestamp
     */
    public void setMinTimestamp(long minTimestamp) {
        this.minTimestamp = minTimestamp;
    }

    public void setRoomAnnouncement(String roomAnnouncement) {
        this.roomAnnouncement = roomAnnouncement;
    }

    /**
     * Set through setSendListener; both methods are called by this class without a null check.
     */
    public interface SendListener {

         void enterLiveRoomAgain();

         void isProhibit(int code);
    }

    public void setSendListener( SendListener sendListener) {
            this.sendListener = sendListener;
    }

    /**
     * 字符串转集合
     * @param str
     * @return
     */
    public List<String> stringToList(String str) {
        List<String> idsList = new ArrayList<>();
        String[] detailIds = str.split(",");
        for(int i = 0; i < detailIds.length; i++) {
            idsList.add(detailIds[i]);
        }
        return idsList;
    }

    /**
     * 更新主播信息
     * @param liveChatBaseMessage
     */
    public void updateAnchorInfo(LiveChatBaseMessage liveChatBaseMessage) {
        if(!type.equals("0"))return;
        if(liveChatBaseMessage.getMsgProto() == 1) {
            liveRoomInfo = liveRoomDao.getRoomInfoByID(liveId);
            liveRoomAnchor = liveRoomInfo.getAnchor();
            if(!liveRoomAnchor.getNickName().equals(liveChatBaseMessage.getNickName()) ||!liveRoomAnchor.getAlumurl().equals(liveChatBaseMessage.getPortrait())) {
                try {
                    liveRoomAnchor.setAlumurl(liveChatBaseMessage.getPortrait());
                    liveRoomAnchor.setNickName(liveChatBaseMessage.getNickName());
                    ContentValues values = new ContentValues();
                    values.put("anchor_info",liveRoomAnchor.encode());
                    values.put("room_id",liveId);
                    liveRoomDao.updateRoomInfo(values);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新公告
     */
    public void updateRoomAnnouncement() {
        ContentValues values = new ContentValues();
        values.put("room_announcement", roomAnnouncement);
        values.put("room_id", liveId);
        liveRoomDao.updateRoomInfo(values);
    }

    /**
     * 音频消息本地保存
     */
    public void saveAudioState() {
        if(type.equals("0")) {
            // The saved list is newAudioMsgIds plus earlier read ids not loaded here; initIds reads
            // it back as audioMsgIds in the next session. clear() drops every other key in this
            // file, and commit writes synchronously on the calling thread.
            SharedPreferences preferences = PMDataManager.getInstance().getContext().getSharedPreferences(""+liveId,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            // Works on a copy so newAudioMsgIds stays as it is. For example, new [a3,b4] and saved
            // [b4,c4,d3] give [a3,b4,c4]; older unread entries are dropped.
            List<String> savedIds = new ArrayList<>(newAudioMsgIds);
            for(String id : audioMsgIds) {
                if(id.endsWith("4") && !savedIds.contains(id)) {
                    savedIds.add(id);
                }
            }
            editor.putString("ids",listToString(savedIds));
            editor.commit();
        }
    }

    /** 上传/下载文件回调*/
    public interface LiveUploadListener {
         void onUploadSuccessful(LiveChatBaseMessage liveChatBaseMessage);
         void onUploadFailed(LiveChatBaseMessage liveChatBaseMessage);
    }

    /** 消息发送回调*/
    public interface LiveMsgSendListener {
        /**
         * sendChatMessageToServer's success path sets msgState 1, and its failure path sets -1
         * before calling isProhibit.
         */
        void onSendSuccessful(LiveChatBaseMessage liveChatBaseMessage);
        void onSendFailed(LiveChatBaseMessage liveChatBaseMessage,int errorCode);
    }
}
