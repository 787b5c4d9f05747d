/*
 * Queues outgoing packets and sends them one at a time on a daemon thread through
 * IMRemoteServiceRequest. sendPacket adds a packet to a bounded queue, blocking when 500 are
 * waiting, and wakes the thread; runSender loops forever, taking packets in queue order.
 */
package com.pingan.core.im.client.app.client;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.server.IMRemoteServiceRequest;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 发送报文的类,接收外面传过来的报文,通知服务器发送报文
 */
public class IMClientSender {

	private IMClientEvent clientEvent;
	
	/**
	 * Holds at most 500 packets; the fair flag makes producers blocked on a full queue proceed in
	 * arrival order.
	 */
	private final BlockingQueue<PAPacket> queue = new ArrayBlockingQueue<PAPacket>(500, true);
	
	private Thread senderThread;
	
	public IMClientSender(IMClientEvent clientEvent) {
		super();
		this.clientEvent = clientEvent;
		
		senderThread = new Thread() {
			public void run() {
				runSender();
			}
		};
		senderThread.setName("IMClientSender"); // 消息发送器线程
		senderThread.setDaemon(true);
		senderThread.start();
	}
	
	private void doSend(PAPacket packet) {
		IMRemoteServiceRequest.getInstance().doSend(packet);
	}
	
	/**
	 * 获取下一个发送的报文
	 * 
	 * @return
	 */
	private PAPacket nextPacket(){
		PAPacket packet = null;
		// Wait until a packet has been queued
		while (true) {
			// Poll first, then recheck emptiness while holding the queue's monitor; sendPacket's
			// notifyAll also needs that monitor, so a packet added after the check still wakes the
			// wait.
			packet = queue.poll();
			if (packet != null) {
				break;
			}

			try {
				synchronized (queue) {
					if (queue.isEmpty()) {
						queue.wait();
					}
				}
			} catch (InterruptedException ie) {
				// ignore
			}
		}

		return packet;
	}
	
	/**
	 * 循环发送队列中的报文
	 * 
	 */
	private void runSender() {
		while (true) {
			try {
				PAPacket packet = nextPacket();
				if (packet != null) {
					// Any exception from sending is swallowed: that packet is dropped and the loop
					// goes on.
					doSend(packet);
				}

			} catch (Exception e) {
				// 发送失败,直接忽略
			}
		}
	}
	
	/**
	 * 将报文加入发送队列,并唤醒发送线程
	 * 
	 * @param packet
	 *            被发送的数据包
	 */
	public void sendPacket(PAPacket packet) {
		
		try {
			// put blocks while the queue is full; if interrupted, the packet is not queued and no
			// wakeup is sent.
			queue.put(packet);
		} catch (InterruptedException e) {
			e.printStackTrace();
			return ;
		}
		
		synchronized (queue) {
			// Wakes the sender thread if it is waiting in nextPacket.
			queue.notifyAll();
		}

	}
}
