package com.pingan.core.im.client.app.packets;

import com.pingan.core.im.client.app.client.IMClientEvent;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.LinkedList;

/**
 * 报文收容器：<br>
 * Packet collectors 是用来观看用户接收到的报文的结果的方式。<br>
 * 最新加入的报文将放入收容器队列的头部，<br>
 * 如果队列不能容纳所有的报文，则该队列将删除尾部的信息。
 * 
 */
public class PacketCollector {
	private static final String TAG = PacketCollector.class.getSimpleName();
	private PacketFilter packetFilter;
	private int maxPackets  = 100;
	private boolean cancelled = false;


	private LinkedList<PAPacket> resultQueue;
	private IMClientEvent imClientEvent ;
	
	/**
	 * 用于保存报文的收容器
	 * 
	 * @param imClientEvent
	 * @param packetFilter
	 */
	public PacketCollector(IMClientEvent imClientEvent , PacketFilter packetFilter) {
		this.imClientEvent = imClientEvent;
		this.packetFilter = packetFilter;
		this.resultQueue = new LinkedList<PAPacket>();
	}

	/**
	 * 用于保存报文的收容器
	 * 
	 * @param imClientEvent
	 * @param packetFilter
	 * @param maxSize
	 */
	public PacketCollector(IMClientEvent imClientEvent,PacketFilter packetFilter, int maxSize) {
		 this(imClientEvent,  packetFilter);
		this.maxPackets = maxSize;
	}
	
	/**
	 * 取消在收容器中收集报文。 如果用户不再使用该收容器，则应该将其取消以节省资源。<br>
	 * 当收容器被取消，那么就不要去接着检索报文。
	 */
	public void cancel() {
		// If the packet collector has already been cancelled, do nothing.
		if (!cancelled) {
			cancelled = true;
			imClientEvent.removePacketCollector(this);
		}
	}

	/**
	 * 返回这个收容器使用的过滤器。
	 * 
	 * @return
	 */
	public PacketFilter getPacketFilter() {
		return packetFilter;
	}

	/**
	 * 在收容器队列中返回下一个可用的结果。<br>
	 * 该方法回执行直到返回结果的阻塞操作。 该阻止会无期限的执行<br>
	 * （例如，该方法可能会永久地等到应该接收到的报文）。<br>
	 * 如果需要执行一个超时的操作，可使用nextResult(long).<br>
	 * <b>对于大多数查询，其结果只有一个。</b>由于PacketCollector的实现允许暂时的结果。 <br>
	 * 请检测是否有这条非空结果。
	 * 
	 * @return the next result.
	 */
	public synchronized PAPacket nextResult() {
		// Wait indefinitely until there is a result to return.
		while (resultQueue.isEmpty()) {
			try {
				wait();
			} 
			catch (InterruptedException ie) {
				// Ignore.
			}
		}
		return resultQueue.removeLast();
	}

	/**
	 * 返回下一个可用的报文，如果在指定时间内没收到就回执行等待。<br>
	 * 在最小超时下执行等待或收到一个报文。如果超时仍没有报文，则返回null。<br>
	 * 为了成功的收集到信息，超时间隔大于等于0。如果超时设置成0，该方法将立即返回，并不会阻塞。<br>
	 * <b>对于多数分析，其结果仅返回一个。</b>由于PacketCollector的实现允许暂时的结果。<br>
	 * 如果你的目的是只获取一个结果，请检测非空结果之。 <br>
	 * 
	 * @param timeout
	 *            超时时间（以毫秒为单位）。
	 * @return 结果返回事件或因为超时。
	 */
	public synchronized PAPacket nextResult(long timeout) {
		if (resultQueue.isEmpty()) {
			long waitTime = timeout;
			long start = System.currentTimeMillis();
			try {
				// Wait only while there is time remaining to wait.
				while (resultQueue.isEmpty() && waitTime > 0) {
					wait(waitTime);
					long now = System.currentTimeMillis();
					waitTime -= (now - start);
					start = now;
				}
			} 
			catch (InterruptedException ie) {
				// Ignore.
			}
			PALog.d(TAG,"nextResult resultQueue.size:"+resultQueue.size());
			if (resultQueue.isEmpty()) {
				return null;
			}
		} 
		return resultQueue.removeLast();
	}

	/**
	 * 返回下一个可用的报文，如果没有，就返回null。与nextResult()派遣不同的是，
	 * 如果没有等待就立即返回。换句话说，它能不阻塞的返回。如果队列中没有结果，那它就返回null。
	 * 
	 * @return the next result or <tt>null</tt> if there are no more results.
	 */
	public synchronized PAPacket pollResult() {
		if (resultQueue.isEmpty()) {
			return null;
		} 
		else {
			return resultQueue.removeLast();
		}
	}

	/**
	 * 处理新的报文到达。该方法通过收容器队列调用，收容器判断报文是否满足其过滤条件。<br>
	 * 最新的报文被接收到队列的头部，当队列最多数量的到达，旧的信息将被遗弃，直到新的信息可以接受
	 * 
	 * @param packet
	 *            the packet to process.
	 */
	public synchronized void processPacket(PAPacket packet) {
		if (packet == null) {
			return;
		}
		// If the packet passes the filter, process it.
		if (packetFilter == null || packetFilter.accept(packet)) {
			// If the max number of packets has been reached, remove the oldest. 
			if (resultQueue.size() == maxPackets) {
				resultQueue.removeLast();
			}
			PALog.d(TAG, "processPacket "+packet.getPacketID());
			resultQueue.addFirst(packet);

			// Indicate that we've received a result, allowing any blocking calls
			// to nextResult to return.
			notifyAll();
		}
	}

}
