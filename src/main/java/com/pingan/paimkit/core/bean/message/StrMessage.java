/*
 * Holds a string received from the server under type MESSAGE_DATA_STR. Equality treats null and
 * the empty string as the same value.
 */
package com.pingan.paimkit.core.bean.message;

import com.pingan.paimkit.core.bean.MessageBean;

/**
 * 服务器发过来的String消息类
 */
public class StrMessage extends MessageBean {
    private String mJsonString;

    public StrMessage(String json) {
        super(MessageBean.MESSAGE_DATA_STR);
        this.mJsonString = json;
    }

    private boolean isEmptyString(String value) {
        return (value == null) || (value.length() == 0);
    }

    @Override
    public boolean equals(Object other) {
        if ( !super.equals(other) ) {
            return false;
        }
        StrMessage o = (StrMessage) other;
        // A non-empty string must match exactly. Otherwise, equality holds only when the other
        // string is also null or empty. For example, "" equals null, "a" equals "a", and "" does
        // not equal "a".
        if (!isEmptyString(this.mJsonString)) {
            if (this.mJsonString.equals(o.getString()))
                return true;
            return false;
        }
        if (isEmptyString(o.getString())) {
            return true;
        }
        return false;
    }

    public String getString() {
        return mJsonString;
    }

    @Override
    public String toString() {
        return "StrMessage{" +
                "mJsonString='" + mJsonString + '\'' +
                '}';
    }
}
