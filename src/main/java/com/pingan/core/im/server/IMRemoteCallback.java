/*
 * Declares what the service side uses to reach its clients: registering and unregistering
 * IRemoteServiceCallback objects, pushing connection states, single, offline, status and listed
 * packets to them with a boolean result, and the fetchOfflinePackets and kill calls.
 */
package com.pingan.core.im.server;

import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import java.util.List;

/**
 * The IM service's side of its clients' callbacks (IMRemoteCallbackImp).
 */
public interface IMRemoteCallback {
	void fetchOfflinePackets();

	void kill();
	boolean registerIMCallback(IRemoteServiceCallback cb);

	boolean sendProcessIMConnectState(IMConnectState state);
	boolean sendProcessOfflinePacket(PAPacket packet);

	boolean sendProcessPacket(PAPacket packet);
	boolean sendProcessPacketList(List<PAPacket> packets);

	boolean sendProcessStatusPacket(PAPacket packet);
	boolean unregisterIMCallback(IRemoteServiceCallback cb);
}
