/*
 * Receives chat notices pushed through the BaseManager event path and fans them out to registered
 * LiveAnchorNewMsgListener objects. It also forwards live-room requests (send, load, leave, anchor
 * info, mute, speak status) to one shared LiveConversationProcessing. A notice is dispatched only
 * when its live id matches the room PMLiveRoomManager holds as current; a notice for any other
 * room instead triggers leaving that room. Room-level commands also make PMLiveRoomManager refresh
 * its room list before listeners are told. The class is a lazily built singleton, so every caller
 * shares the listener list and the processing object.
 */
package com.pingan.paimkit.module.liveroom.manager;

import android.app.Activity;

import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;
import com.pingan.paimkit.module.liveroom.listener.LiveAnchorNewMsgListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomAnchorInfoListener;
import com.pingan.paimkit.module.liveroom.listener.LoadLiveMsgListener;
import com.pingan.paimkit.module.liveroom.liveSession.LiveSession;
import com.pingan.paimkit.module.liveroom.processing.LiveConversationProcessing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PMLiveChatManager extends BaseManager {

    /**
     * 所属主播发表新动态
     */
    private static final String ANCHOR_NEW_MSG = "ANCHOR_NEW_MSG";
    /**
     * 全员互动新消息
     */
    private static final String INTERACT_NEW_MSG = "INTERACT_NEW_MSG";
    /**
     * 直播间新公告
     */
    private static final String LIVE_NEW_NOTICE = "LIVE_NEW_NOTICE";
    /**
     * 新创建/接管直播间退出
     */
    private static final String LIVE_NEW_ANCHOR = "LIVE_NEW_ANCHOR";
    /**
     * 直播间被关闭
     */
    private static final String LIVE_DISABLED = "LIVE_DISABLED";


    /**
     * Created on the first getmInstance() call and never replaced afterwards.
     */
    private static PMLiveChatManager mInstance;
    private String TAG = getClass().getSimpleName();
    /**
     * Owns the cache of received message ids used for de-duplication, so the single manager keeps
     * that cache across calls.
     */
    private LiveConversationProcessing liveProcessing;

    private PMLiveChatManager(IBaseProcessor processing, LiveConversationProcessing liveProcess) {
        super(processing);
        this.liveProcessing = liveProcess;
    }

    /**
     * 获取插件manager的唯一实例
     *
     * @return PMLiveChatManager
     */
    public synchronized static PMLiveChatManager getmInstance() {
        // The method is synchronized on the class, so two threads racing here cannot build two
        // managers, each with its own processing object and listener list.
        if (mInstance == null) {
            mInstance = new PMLiveChatManager(new BaseProcessor(),
                    new LiveConversationProcessing());
        }
        return mInstance;

    }

    @Override
    public void eventMessage(int action, int code, int updateCode,
                             String object, Object data, boolean notify) {
        // Data of any other type is ignored.
        if (data instanceof ChatMessageNotice) {
            ChatMessageNotice message = (ChatMessageNotice) data;
            // The current id is "" until setCurrentLiveId is called, so before a room is entered
            // every notice takes the leave branch. Example: current room "A" and a notice for "B"
            // lead to leaveLiveRoom("B"), and no listener is called.
            if (!PMLiveRoomManager.getInstance().getCurrentLiveId().equals(message.getMliveid())) {
                PMLiveChatManager.getmInstance().leaveLiveRoom(message.getMliveid());
            } else {
                // A command matching none of the five constants reaches default and is dropped
                // without a callback.
                String commandId = message.getmCommand();
                switch (commandId) {
                    case ANCHOR_NEW_MSG:

                        onUpdate(ANCHOR_NEW_MSG, message.getMsgContent());
                        break;
                    case INTERACT_NEW_MSG:
                        onUpdate(INTERACT_NEW_MSG, message.getMsgContent());
                        break;
                    case LIVE_DISABLED:
                        // The null listener starts a refresh that nobody waits on, and it is
                        // started before listeners hear the command.
                        PMLiveRoomManager.getInstance().getRoomList(null);
                        onUpdate(LIVE_DISABLED, message.getMsgContent());
                        break;
                    case LIVE_NEW_ANCHOR:
                        PMLiveRoomManager.getInstance().getRoomList(null);
                        onUpdate(LIVE_NEW_ANCHOR, message.getMsgContent());
                        break;
                    case LIVE_NEW_NOTICE:
                        PMLiveRoomManager.getInstance().getRoomList(null);
                        onUpdate(LIVE_NEW_NOTICE, message.getMsgContent());
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * A copy-on-write list lets listeners add or remove themselves from inside onUpdate without
     * disturbing the loop in progress, which walks a snapshot. Duplicates are kept, so a listener
     * added twice is called twice.
     */
    public List<LiveAnchorNewMsgListener> mListeners = new CopyOnWriteArrayList<LiveAnchorNewMsgListener>();

    public void addAnchorNewMsgListener(LiveAnchorNewMsgListener listener) {
        mListeners.add(listener);
    }

    public void removeAnchorNewMsgListener(LiveAnchorNewMsgListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Calls each listener synchronously on the caller's thread; null entries, which this list
     * accepts, are skipped.
     */
    public void onUpdate(String action, String message) {
        for (LiveAnchorNewMsgListener listener : mListeners) {
            if (listener != null) {
                listener.onUpdate(action, message);
            }
        }
    }

    /**
     * 更新消息上墙服务的参数
     */
    public void updateMessageUpload(String params) {
        // The command is handed to BaseManager's notify path, with params passed through
        // unchanged.
        sendNotifiMessage(new CommandMessage(2, params));
    }

    public LiveSession createChatSession(Activity activity, String liveid, String anchorUserName) {
        // The new session is given this singleton manager; nothing is cached here, so each call
        // yields a separate session.
        return new LiveSession(activity, liveid, anchorUserName, this);
    }

    public void leaveLiveRoom(String liveId) {
        liveProcessing.leaveLiveRoom(liveId);
    }

    /**
     * This method and the ones below forward their arguments in the same order to the shared
     * LiveConversationProcessing, which decides threading and callbacks.
     */
    public void sendLiveMessage(String liveid, LiveChatBaseMessage message, String msgUrl, int messageType, LiveSession.LiveMsgSendListener listener) {
        liveProcessing.sendLiveMessage(liveid, message, msgUrl, messageType, listener);
    }

    public void loadLiveMessages(int opcode, String liveId, String time, String getMsgLimit, LoadLiveMsgListener listener) {
        liveProcessing.loadLiveMessages(opcode, liveId, time, getMsgLimit, listener);
    }

    public void getAnchorInfo(String anchorusername, String liveroomid, LiveRoomAnchorInfoListener listener) {
        liveProcessing.getAnchorInfo(anchorusername, liveroomid, listener);
    }

    public void prohibitSpeak(String liveId, String user) {
        liveProcessing.prohibitSpeak(liveId, user);
    }

    /**
     * Blocks on a network call inside the processing object and gets false on any failure.
     */
    public boolean getSpeakStatus(String liveId, String user) {
        return liveProcessing.getSpeakStatus(liveId, user);
    }
}
