/*
 * Sends outgoing protocols one at a time on a background thread. sendIMProtocol puts each one into
 * a bounded queue, and the writer thread takes them in order. For each it writes
 * getIMProtocolBytes(), flushes, and reports success. A write exception ends the loop and reports
 * the failed protocol. shutdown sets done and interrupts the thread so a blocked take() returns.
 */
package com.pingan.core.im.protocol;

import android.util.Log;

import com.pingan.core.im.log.PALog;

import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class MessageWriterProtocol {
	public static final String TAG = "MessageWriterProtocol";
	private final BlockingQueue<IMProtocol> queue;

	private Thread writerThread;

	private OutputStream outputStream;

	private WriterProtocolListener writerProtocolListener;

	private boolean done = false;

	public MessageWriterProtocol(OutputStream outputStream,
								 WriterProtocolListener writerProtocolListener) {
		done = false;
		// Holds up to 500 protocols. Fairness true makes blocked producers and the consumer get
		// access in arrival order.
		queue = new ArrayBlockingQueue<IMProtocol>(500, true);

		this.outputStream = outputStream;
		this.writerProtocolListener = writerProtocolListener;
		
		writerThread = new Thread() {
			@Override
	            public void run() {
				doSend();
			}
		};
		writerThread.setName(TAG);
		writerThread.start();

	}

	private void doSend() {
		while (!done) {
			IMProtocol protocol = null;
			try {
				protocol = nextIMProtocol();
				// A null here comes from an interrupted take(); the loop then checks done again.
				if (protocol != null) {
					outputStream.write(protocol.getIMProtocolBytes());
					// Flushing after each packet sends it at once rather than leaving it in a
					// buffered stream.
					outputStream.flush();
					onIMProtocolWriterSucess(protocol);
				}
			} catch (Exception e) {
				PALog.e(TAG, "Socket写入流报错    Socket即将断开：" + Log.getStackTraceString(e),
                        PALog.FILE_NAME_SOCKET_AND_DEFAULT);
				done = true;
				e.printStackTrace();
				onIMProtocolWriterError(protocol, e);
				break;
			}
		}
	}

	private IMProtocol nextIMProtocol() {
		IMProtocol protocol = null;
		try {
			protocol = queue.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return protocol;
	}

	public boolean isDone() {
		return done;
	}

	public void onIMProtocolWriterError(IMProtocol protocol, Exception e) {
        PALog.e(TAG, "正在处理发送给服务器的报文    发送时出错：" + e.toString(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
		if (null != writerProtocolListener) {
			writerProtocolListener.onIMProtocolWriterError(protocol);
		}
	}

	public void onIMProtocolWriterSucess(IMProtocol protocol) {
		PALog.i(TAG,
                "正在处理发送给服务器的报文   报文发送成功 [V:" + protocol.getVersion() + " , T:" + protocol.getType()
                        + " , L:" + protocol.getDataLength() + "]",
                PALog.FILE_NAME_SOCKET_AND_DEFAULT);

		if (null != writerProtocolListener) {
			writerProtocolListener.onIMProtocolWriterSucess(protocol);
		}
	}

	/**
	 * Blocks while 500 protocols are waiting. If interrupted, the protocol is not queued and is
	 * reported through the writer error path.
	 */
	public void sendIMProtocol(IMProtocol protocol) {
		try {
			queue.put(protocol);
		} catch (InterruptedException e) {
            PALog.e(TAG, "正在处理发送给服务器的报文    发送时出错：" + e.toString(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			e.printStackTrace();
			onIMProtocolWriterError(protocol, e);
		}
	}

	public void shutdown() {
		done = true;
		writerThread.interrupt();
	}
}
