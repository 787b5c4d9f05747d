/*
 * Extends the library MessageCallback with an abstract onMessage that subclasses implement to
 * receive a MessageData object.
 */
package com.brirovan.remoterecordersdk.ai.impl;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.pingan.pfmcwebrtclib.callback.MessageCallback;

public abstract class MessageCallBack extends MessageCallback {
    public abstract void onMessage(MessageData messageData);
}
