/*
 * Abstract base for packet processors: each subclass decides through accept whether a packet
 * concerns it, and processPacket hands the packet to every registered listener. processPacket
 * reports whether any listener consumed the packet. Listeners are kept as keys of a concurrent
 * map, so registering a listener twice keeps one entry, and adding or removing listeners while
 * packets are dispatched does not break the iteration. The context and the handler are supplied
 * through setters after construction.
 */
package com.pingan.core.im.packets.processor;

import android.content.Context;
import android.os.Handler;

import com.pingan.core.im.client.app.packets.packets.PacketProcessorListener;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BasePacketProcessor {
	
	public String TAG = getClass().getSimpleName();
	
	private ConcurrentHashMap<PacketProcessorListener, Boolean> mPacketProcessorListener = new ConcurrentHashMap<PacketProcessorListener, Boolean>();
	
	/**
	 * Live key-set view of the map, so it always reflects the current listeners without copying.
	 */
	public Set<PacketProcessorListener> packetlisteners = mPacketProcessorListener.keySet(); 
	
	public Context context;
	
	public Handler handler;
	
	public void addPacketProcessorListener(PacketProcessorListener listener) {
		mPacketProcessorListener.put(listener, true);
	}

	public Context getContext() {
		return context;
	}

	public Handler getHandler() {
		return handler;
	}


	/**
	 * Every listener is called even after one has consumed the packet, and the result is true if
	 * any of them returned true.
	 */
	public boolean onPacketProcessorListener(PAPacket packet){
		boolean isConsume = false;
		for(PacketProcessorListener thispacketlistener : packetlisteners){
			if(thispacketlistener == null)continue;
			
			if(thispacketlistener.processPacket(packet ,0, null)){
				isConsume = true;
			}
		} 
		return isConsume;
	}
	
	public boolean processPacket(PAPacket packet) {
		 return onPacketProcessorListener(packet);
	}
	
	public void removePacketProcessorListener(PacketProcessorListener listener) {
		mPacketProcessorListener.remove(listener);
	}
	
	public abstract boolean accept(PAPacket packet) ;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
