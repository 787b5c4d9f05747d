package com.pingan.paimkit.core.interfaces;

import com.pingan.paimkit.core.bean.PackageEventMessage;

/**
 * The bus the IM kit's modules (processors) register on and send their messages through.
 */
public interface IBusManger {
	void register(IBaseProcessor module);

	void unregister(IBaseProcessor module);

	void sendMessage(PackageEventMessage message);
}
