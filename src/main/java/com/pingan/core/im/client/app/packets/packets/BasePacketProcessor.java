/*
 * Base for packet handlers. A subclass decides in accept whether a packet belongs to it, and
 * processPacket then passes that packet to every registered PacketProcessorListener. Listeners are
 * stored as keys of a concurrent map whose live key set is exposed. The offline-batch hooks do
 * nothing by default: selectAcceptList returns null and processPacketList returns false. This
 * leaves the packets for the manager to handle one by one.
 */
package com.pingan.core.im.client.app.packets.packets;

import android.content.Context;
import android.os.Handler;

import com.pingan.core.im.packets.model.PAPacket;

import java.util.AbstractMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 报文处理类
 * 
 * 
 */
public abstract class BasePacketProcessor {

	public Context context;
	public Handler handler;
	public String TAG = this.getClass().getSimpleName();
	
	/**
	 * Only the keys matter here; the Boolean value is always TRUE. ConcurrentHashMap rejects null
	 * keys, so adding a null listener throws.
	 */
	private ConcurrentHashMap<PacketProcessorListener, Boolean> mPacketProcessorListener = new ConcurrentHashMap<PacketProcessorListener, Boolean>();
	/**
	 * A live view of the map's keys, so listeners added or removed during a dispatch loop do not
	 * cause a ConcurrentModificationException.
	 */
	public Set<PacketProcessorListener> packetlisteners = ((AbstractMap<PacketProcessorListener, Boolean>) mPacketProcessorListener).keySet();
	
	
	
	/**
	 * 方法描述：判断接收到的报文是否由当前处理器处理。
	 * 
	 * @param packet
	 */
	public abstract boolean accept(PAPacket packet);
	

	public Context getContext() {
		return context;
	}

	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * 方法描述：接收到报文，调用 {@link #accept(PAPacket)} 方法后确认该报文要被当前类进行处理而调用此方法
	 * 
	 * @param packet
	 */
	public boolean onPacketProcessorListener(PAPacket packet) {
		boolean result = false;
		// Every listener is called even after one returns true. The result is true if any listener
		// handled the packet, and false when none are registered.
		for (PacketProcessorListener listener : packetlisteners) {
			if (listener != null) {
				if (listener.processPacket(packet, 0, null)) {
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * 方法描述：调用 {@link #onPacketProcessorListener(PAPacket)}
	 * 
	 * @param packet
	 */
	public boolean processPacket(PAPacket packet) {
		return onPacketProcessorListener(packet);
	}
	
	/**
	 * 方法描述：批量处理报文，默认不处理并返回false
	 * 
	 * @param list
	 */
	public boolean processPacketList(List<PAPacket> list) {
		return false;
	};
	
	/**
	 * 方法描述：批量处理离线报文
	 * 
	 * @param list 从所有的离线报文列表中筛选出当前处理器能够处理的报文
	 * @return 每个业务包处理器实现该方法，负责返回当前处理器库能够处理的离线报文
	 */
	public List<PAPacket> selectAcceptList(List<PAPacket> list) {
		return null;
	}
	
	/**
	 * 方法描述：批量处理离线报文完毕后回调。每个实现业务处理器负责实现该方法。<br>
	 * 1、批量离线消息处理完毕到在线消息来临处理完毕中间时期高频率的数据库和文件操作需要在这里处理；<br> 
	 * 2、推出IM时将所有访问过的数据库和文件模块实例全部close释放句柄；
	 */
	public void updateAfterProcessList() {
		
	}
	
	/**
	 * 通过{@link PacketProcessorListener}
	 * 监听器监听报文处理器的报文下发工作而不是直接重写整个报文处理器
	 * 
	 * @param listener
	 */
	public void addPacketProcessorListener(PacketProcessorListener listener) {
		mPacketProcessorListener.put(listener, Boolean.TRUE);
	}
	
	
	/**
	 * 移除报文处理器监听器
	 * 
	 * @param listener
	 */
	public void removePacketProcessorListener(PacketProcessorListener listener) {
		mPacketProcessorListener.remove(listener);
	}
	
	/**
	 * @param context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
