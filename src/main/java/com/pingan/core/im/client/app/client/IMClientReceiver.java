/*
 * Moves packets pushed from the service onto its own HandlerThread. processPacket and
 * processPacketList post a Message tagged with one of two codes and return at once.
 * ReceiverHandler then hands each single packet or list to IMClientEvent on that thread, one
 * message at a time in posting order.
 */
package com.pingan.core.im.client.app.client;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.server.PAIMRemoteService;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 分发Service推送过来的报文
 */
public class IMClientReceiver {

	private static final String TAG = "IMClientReceiver";

	private IMClientEvent clientEvent;
	
	private BlockingQueue<PAPacket> queue = new ArrayBlockingQueue<PAPacket>(500, true);
	
	/**
	 * Message what codes that tell a single packet from a packet list.
	 */
	private final int HANDLER_DO_PROCESS_MSG = 100;
	private final int HANDLER_DO_PROCESS_MSG_LIST = 101;
	
	private ReceiverHandler mReceiverHandler;
	
	 private Looper mLooper;
	
	public IMClientReceiver(IMClientEvent clientEvent) {
		super();
		this.clientEvent = clientEvent;
		
		HandlerThread receiverHandlerThread = new HandlerThread(
				PAIMRemoteService.class.getSimpleName());
		// This name replaces the one passed to the HandlerThread constructor.
		receiverHandlerThread.setName("IMClientReceiver");
		receiverHandlerThread.start();
		// getLooper waits until the started thread has prepared its Looper, so the handler below
		// is built on a ready looper.
		mLooper = receiverHandlerThread.getLooper();

		// 创建推送处理的Handler
		mReceiverHandler = new ReceiverHandler(mLooper);
	}
	

	/**
	 * 分发单条报文
	 * 
	 * @param packet
	 */
	private void deliverPacket(final PAPacket packet) {
		// packet is non-null here because handleMessage checks instanceof first.
		PALog.i("AppClient", "正在分发service推送过来的报文     报文ID： " + packet.getPacketID());
		// 分发实时推送的报文
		clientEvent.processPacket(packet);
	}

	/**
	 * 分发报文列表
	 * 
	 * @param packet
	 */
	private void deliverPacketList(final List<PAPacket> packet) {
		if (packet == null || packet.size() == 0) {
			return;
		}
		PALog.e("AppClient","正在批量分发报文     报文数量： "+packet.size());
		clientEvent.processPacketList(packet);
	}
	
	/**
	 * 处理推送过来的报文
	 * 
	 * @param packet
	 */
	public void processPacket(final PAPacket packet) {
		mReceiverHandler.sendMessage(Message.obtain(mReceiverHandler, HANDLER_DO_PROCESS_MSG, packet));
	}

	/**
	 * 处理报文列表
	 * 
	 * @param packet
	 */
	public void processPacketList(final List<PAPacket> packet) {
		mReceiverHandler.sendMessage(Message.obtain(mReceiverHandler, HANDLER_DO_PROCESS_MSG_LIST, packet));
	}

	@SuppressLint("HandlerLeak")
	public final class ReceiverHandler extends Handler {

		public ReceiverHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == HANDLER_DO_PROCESS_MSG) {
				// instanceof also rejects a null obj, so a message posted with a null packet is
				// dropped.
				if (msg.obj instanceof PAPacket) {
					final PAPacket packet = (PAPacket) msg.obj;
					deliverPacket(packet);
				}
			} else if (msg.what == HANDLER_DO_PROCESS_MSG_LIST) {
				// A null or empty list is dropped inside deliverPacketList.
				deliverPacketList((List<PAPacket>) msg.obj);
			}
		}

	}
}
