/*
 * Plain holder that pairs an event type, a module type and a data type code with an arbitrary
 * payload. The constructor sets all four, and afterwards only the payload and the data type can
 * change. It does not override equals or hashCode, so two instances are equal only when they are
 * the same object.
 */
package com.pingan.paimkit.core.bean;

/**
 * 给MsgHandle传递包事件的消息bean
 */
public class PackageEventMessage {
    public static final int PACKAGE_EVENT_DEFAULT = 0;

    public static final int PACKAGE_EVENT_MESSAGE = 1;

    public static final int PACKAGE_EVENT_NOTIFY = 2;

    public static final int PACKAGE_EVENT_SEND_RECEIVE = 3;

    private int mEventType;

    private int mModuleType;

    private int mDataType;

    private Object mData;

    public PackageEventMessage(int eventType, int moduleType,
            int dataType, Object object) {

        this.mData = object;

        this.mEventType = eventType;

        this.mModuleType = moduleType;

        this.mDataType = dataType;

    }

    public Object getData() {
        return mData;
    }

    public int getDataType() {
        return mDataType;
    }

    public int getEventType() {
        return mEventType;
    }

    public int getModuleType() {
        return mModuleType;
    }

    public void setData(Object data) {
        this.mData = data;
    }

    public void setDataType(int dataType) {
        this.mDataType = dataType;
    }

    @Override
    public String toString() {
        // The payload is added through string concatenation, so a null payload prints as "null"
        // rather than throwing.
        return "eventType = " + mEventType + ",moduleType = " + mModuleType
                + ",dataType = " + mDataType + ",data = " + mData;
    }

}
