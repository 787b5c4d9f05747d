/*
 * Message for a package being sent or received, holding an index ID and a payload. The type code
 * is MESSAGE_DATA_SEND_PACKAGE or MESSAGE_DATA_RECEIVE_PACKAGE, chosen by the isSend flag. Because
 * of that, a sent and a received message with the same index and payload compare unequal.
 */
package com.pingan.paimkit.core.bean.message;

import com.pingan.paimkit.core.bean.MessageBean;

import java.util.Random;

/**
 * 发送接受MsgBeanModule    多媒体/个人/群的包发送接受消息传递类
 */
public class SendReceiveMessage extends MessageBean {
    private Object mObject;
    private int mIndexID;

    public SendReceiveMessage(int indexID, boolean isSend, Object oj) {
        super(MessageBean.MESSAGE_DATA_SEND_PACKAGE);
        if (!isSend) {
            // super must be called first with a fixed value, so the type is set to send and then
            // overwritten for received packages.
            super.setType(MessageBean.MESSAGE_DATA_RECEIVE_PACKAGE);
        }
        // Zero means "no index given" and is replaced by a random int; for example, 7 stays 7.
        // Equality depends on this value, so two messages built with index 0 almost never match.
        this.mIndexID = (indexID == 0) ? new Random().nextInt() : indexID;
        this.mObject = oj;
    }

    @Override
    public boolean equals(Object obj) {
        if ( !super.equals( obj ) ) {
            return false;
        }

        SendReceiveMessage other = (SendReceiveMessage) obj;
        if (mIndexID != other.getIndexID()) {
            return false;
        }

        if(mObject == null) {
            if(other.getDataObject() != null) {
                return false;
            }
        }

        if (mObject != null && !mObject.equals(other.getDataObject())) {
            return false;
        }

        return true;
    }

    public Object getDataObject() {
        return this.mObject;
    }

    public int getIndexID() {
        return this.mIndexID;
    }

    @Override
    public String toString() {
        return "SendReceiveMessage{" +
                "mObject=" + mObject +
                ", mIndexID=" + mIndexID +
                '}';
    }
}
