package com.pingan.paimkit.core.listerner;

import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.message.SendReceiveMessage;

/**
 * Receives the messages a processor takes off the bus.
 */
public interface IBaseProcessorCallBack {
	void notifiMsg(MessageBean msg);

	SendReceiveMessage receiveDataMsg(SendReceiveMessage msg);
	void receiveMsg(MessageBean msg);
}
