/*
 * Declares what a module offers the bus: an int module type, three entry points for bus messages,
 * sendMessage with out and type codes, and paired register/unRegister and registerIM/unRegisterIM
 * calls.
 */
package com.pingan.paimkit.core.interfaces;

import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.PackageEventMessage;
import com.pingan.paimkit.core.listerner.IBaseProcessorCallBack;

/**
 * A module of the kit on its message bus (PAConnectManager).
 */
public interface IBaseProcessor {
	int getModuleType();

	void notifiMessage(PackageEventMessage packageEventMessage);
	boolean receiveDataMessage(PackageEventMessage packageEventMessage);

	void receiveMessage(PackageEventMessage packageEventMessage);
	void register(IBaseProcessorCallBack callBack);

	void registerIM();
	MessageBean sendMessage(MessageBean messageBean, int outType, int type);

	void unRegister();
	void unRegisterIM();
}
