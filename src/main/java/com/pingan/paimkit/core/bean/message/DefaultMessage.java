/*
 * Wraps one arbitrary object under type MESSAGE_DATA_DEFAULT. Two instances are equal when both
 * hold null, or when the payloads are equal by the payload's own equals.
 */
package com.pingan.paimkit.core.bean.message;

import com.pingan.paimkit.core.bean.MessageBean;

/**
 * 默认的消息传递类
 */
public class DefaultMessage extends MessageBean {
    private Object mObject;

    public DefaultMessage(Object oj) {
        super(MessageBean.MESSAGE_DATA_DEFAULT);
        this.mObject = oj;
    }

    @Override
    public boolean equals(Object obj) {
        if ( !super.equals(obj)) {
            return false;
        }
        DefaultMessage other = (DefaultMessage) obj;

        // Null handling: both null is equal, one null is unequal, otherwise the payload's equals
        // decides.
        if ( mObject == null) {
            if ( other.getObject() != null ) {
                return false;
            }
        }

        if ( mObject != null && !mObject.equals(other.getObject())) {
            return false;
        }

        return true;
    }

    public Object getObject() {
        return this.mObject;
    }

    @Override
    public String toString() {
        return "DefaultMessage{" +
                "mObject=" + mObject +
                '}';
    }
}
