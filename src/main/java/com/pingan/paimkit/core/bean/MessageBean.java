/*
 * Base message that carries only an integer type code. Equality and hash depend on that code and
 * on the exact runtime class, so each subclass calls super.equals first and then compares its own
 * fields.
 */
package com.pingan.paimkit.core.bean;

/**
 * SDK内部传递消息并通知的基bean
 */
public class MessageBean {
    public static final int MESSAGE_DATA_DEFAULT = 0;

    public static final int MESSAGE_DATA_COMMAND = 1;

    public static final int MESSAGE_DATA_STR = 2;

    public static final int MESSAGE_DATA_PACKAGE = 3;

    public static final int MESSAGE_DATA_SEND_PACKAGE = 4;

    public static final int MESSAGE_DATA_RECEIVE_PACKAGE = 5;

    public static final int MESSAGE_DATA_EVENT = 6;

    public static final int MESSAGE_DATA_OTHER = 100;

    private int mType;

    public MessageBean(int type) {
        this.mType = type;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // Exact class comparison, not instanceof, so a subclass never equals its parent or a
        // sibling class with the same type code; subclass casts after super.equals rely on this
        // check.
        if (getClass() != obj.getClass()) {
            return false;
        }

        MessageBean other = (MessageBean) obj;
        if (mType != other.getType()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return mType;
    }

    public int getType() {
        return mType;
    }

    /**
     * The hash is the type code, so changing it while the object sits in a hash-based collection
     * makes it unfindable there.
     */
    public void setType(int type) {
        this.mType = type;
    }

}
