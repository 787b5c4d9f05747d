/*
 * Event message addressed to a JID. It carries an event code, an event ID, a payload and a flag
 * saying whether the event should be written to the database (true unless the four-argument
 * boolean constructor says otherwise). The ID is random unless a nonzero ID is passed in. Equality
 * is inherited unchanged, so any two EventMessage objects compare equal regardless of code, ID,
 * JID or data.
 */
package com.pingan.paimkit.core.bean.message;

import com.pingan.paimkit.core.bean.MessageBean;

import java.util.Random;

/**
 * 传给MsgHandle的包事件聊天消息类
 */
public class EventMessage extends MessageBean {
    public static final int EVENT_MSG = 1;
    public static final int EVENT_MSG_SUCCESS = 2;
    public static final int EVENT_MSG_FAILURE = 3;
    public static final int EVENT_MSG_TIMEOUT = 4;
    public static final int EVENT_LOGIN_SUCCESS = 5;
    public static final int EVENT_LOGOUT_BEFORE = 7;
    public static final int EVENT_LOGOUT_AFTER = 8;
    public static final int EVENT_SERVICE_STATE = 9;
    public static final int EVENT_OTHER = 99;

    /**
     * 事件类型
     */
    private int mEventType;

    /**
     * 事件ID
     */
    private int mEventID;

    /**
     * 事件JID
     */
    private String mToJID;

    /**
     * 事件数据
     */
    private Object mData;

    /**
     * 事件是否需要更新插入数据库
     */
    private boolean mIsUpdate = true;

    public EventMessage(int eventType, String toJID, Object data) {
        super(MessageBean.MESSAGE_DATA_EVENT);
        // A new Random is created per message. nextInt can return any int, including zero and
        // negatives, so IDs are not guaranteed unique.
        this.mEventID = new Random().nextInt();
        this.mEventType = eventType;
        this.mToJID = toJID;
        this.mData = data;
    }

    public EventMessage(int eventType, String toJID, Object data,
                        boolean isUpdate) {
        super(MessageBean.MESSAGE_DATA_EVENT);
        this.mEventID = new Random().nextInt();
        this.mEventType = eventType;
        this.mToJID = toJID;
        this.mData = data;
        this.mIsUpdate = isUpdate;
    }

    /**
     * eventID 为 0 时随机生成事件ID
     */
    public EventMessage(int eventType, int eventID, String toJID, Object data) {
        // This form leaves mIsUpdate at its default of true.
        super(MessageBean.MESSAGE_DATA_EVENT);
        this.mEventType = eventType;
        this.mEventID = eventID;
        this.mToJID = toJID;
        this.mData = data;
        // Zero means "no ID given". For example, eventID 42 is kept, while eventID 0 is replaced
        // by a random int, which itself could also be 0.
        if(eventID == 0){
            this.mEventID = new Random().nextInt();
        }
    }

    public Object getData() {
        return mData;
    }

    public int getEventID() {
        return mEventID;
    }

    public int getEventType() {
        return mEventType;
    }

    public String getToJID() {
        return mToJID;
    }

    public boolean ismIsUpdate() {
        return mIsUpdate;
    }

    @Override
    public String toString() {
        return "EventMessage{" +
                "mEventType=" + mEventType +
                ", mEventID=" + mEventID +
                ", mToJID='" + mToJID + '\'' +
                ", mData=" + mData +
                ", mIsUpdate=" + mIsUpdate +
                '}';
    }
}
