package com.pingan.core.im.client.app;

import com.pingan.core.im.packets.model.IMConnectState;

/**
 * Hears the IM connection's state as well as the IM service's.
 */
public interface IMConnectStateListener extends PAIMStateListener {
	void onIMConnectState(IMConnectState state);
}
