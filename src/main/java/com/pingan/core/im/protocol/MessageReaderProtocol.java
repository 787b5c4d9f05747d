/*
 * Reads IM protocol frames from an input stream on a background thread named after TAG, which the
 * constructor starts at once. parse blocks for one byte, drains whatever else is readable into a
 * 100 KB IMByteBuffer, and pulls out as many complete frames as the bytes allow. It then moves any
 * unread leftover bytes to the front of the buffer. A frame cut across reads is kept in
 * currentIMProtocol until the rest arrives. End of stream or any exception stops the loop and
 * reports error code 2 to the listener.
 */
package com.pingan.core.im.protocol;

import com.pingan.core.im.log.PALog;

import java.io.IOException;
import java.io.InputStream;

public class MessageReaderProtocol {
  private static final String TAG = "MessageReaderProtocol";

  private Thread readerThread;
  private InputStream inputStream;

  private ReaderProtocolListener readerProtocolListener;

  /**
   * Frame whose version byte is consumed but whose head or body is still incomplete; parsing
   * resumes with it on the next read.
   */
  private IMProtocol currentIMProtocol = null;
  private boolean done = false;

  public MessageReaderProtocol(InputStream inputStream,
                               ReaderProtocolListener readerProtocolListener) {
    done = false;
    this.inputStream = inputStream;
    this.readerProtocolListener = readerProtocolListener;

    readerThread = new Thread() {
      @Override
	        public void run() {
        parse();
      }
    };
    readerThread.setName(TAG);
    readerThread.start();
  }

  /**
   * Takes nothing when fewer than len bytes are unread, so a short frame stays in the buffer. For
   * example, with 3 unread and len 5 it returns null and the read mark does not move.
   */
  private byte[] getByteFromBuffer(IMByteBuffer buffer, int len) {
    if (buffer.availableCount() < len) {
      return null;
    }
    byte[] b = new byte[len];
    buffer.get(b);
    return b;
  }

  private void parse() {
    IMByteBuffer buffer = new IMByteBuffer(1024 * 100);
    while (!done) {
      try {
        PALog.i(TAG, "waiting for receive data...");
        // Blocks until a byte arrives; -1 means the peer closed the stream.
        int result = inputStream.read();
        PALog.w(TAG, "firstByte:" + result);
        if (result != -1) {
          buffer.put((byte) result);
          // available() bytes can be read without blocking, so a whole frame is often gathered in
          // one pass.
          int count = inputStream.available();
          if (count != 0) {
            buffer.put(readCountFromInputStream(count));
          }
          parseNextProtocol(buffer);
          // Compacts the buffer: unread bytes are copied out, both marks reset to zero, and the
          // bytes written back, so consumed bytes do not fill the 100 KB buffer.
          byte[] rest = getByteFromBuffer(buffer, buffer.availableCount());
          buffer.clear();
          if (rest.length > 0) {
            buffer.put(rest);
          }
        } else {
          PALog.e(TAG, "inputStream read end ~!     " + inputStream.toString());
          done = true;
          onIMProtocolReaderError(2);
          break;
        }
      } catch (Exception e) {
        done = true;
        e.printStackTrace();
        readerProtocolListener.onIMProtocolReaderError(2);
        break;
      }
    }
  }

  /**
   * Order per frame: one version byte, which picks the IMProtocol type; then the head; then
   * getDataLength() body bytes. After a full frame is dispatched it recurses on any remaining
   * bytes. parse ignores the return value.
   */
  private boolean parseNextProtocol(IMByteBuffer buffer) {
    if (currentIMProtocol == null) {
      currentIMProtocol = parseProtocolVersion(buffer);
      if (currentIMProtocol == null) {
        return false;
      }
    }
    if (parseProtocolBody(currentIMProtocol, buffer) == false) {
      return false;
    }

    PALog.i(TAG,
            "接收到后台报文 [V:" + currentIMProtocol.getVersion() + " T:"
                    + currentIMProtocol.getType() + " L:" + currentIMProtocol.getDataLength() + "]");
    onIMProtocolReaderSucess(currentIMProtocol);
    currentIMProtocol = null;
    if (buffer.availableCount() > 0) {
      if (parseNextProtocol(buffer)) {
        parseNextProtocol(buffer);
        return true;
      }
      else {
        return false;
      }
    } else { // 数据分发完后清掉缓冲区  为下次字节流处理做准备
      buffer.clear();
    }
    return false;
  }

  private boolean parseProtocolBody(IMProtocol protocolData, IMByteBuffer buffer) {
    // A data length of -1 marks a head not yet parsed. The head must be parsed first because the
    // body length is read from the protocol afterwards.
    if (protocolData.getDataLength() == -1) {
      byte[] b = getByteFromBuffer(buffer, protocolData.getHeadLength());
      if (b == null) {
        return false;
      }
      protocolData.parseProtocolHead(b);
    }
    byte[] b = getByteFromBuffer(buffer, protocolData.getDataLength());
    if (b == null) {
      return false;
    }
    protocolData.setData(b);
    return true;
  }

  private IMProtocol parseProtocolVersion(IMByteBuffer buffer) {
    byte[] b = getByteFromBuffer(buffer, 1);
    if (b == null) {
      return null;
    }
    IMProtocol protocol = IMProtocol.Factory.create(b[0]);
    return protocol;
  }

  private byte[] readCountFromInputStream(int count) throws IOException {
    byte[] buf = new byte[count];
    for (int total = 0; total < count; ) {
      // read may return fewer bytes than asked, so it loops until count bytes are filled.
      total += inputStream.read(buf, total, count - total);
    }
    return buf;
  }

  public boolean isDone() {
    return done;
  }

  public void onIMProtocolReaderError(int paErrorCode) {
    if (null != readerProtocolListener) {
      readerProtocolListener.onIMProtocolReaderError(paErrorCode);
    }
  }

  public void onIMProtocolReaderSucess(IMProtocol protocol) {
    if (null != readerProtocolListener) {
      readerProtocolListener.onIMProtocolReaderSucess(protocol);
    }
  }

  /**
   * Only sets the flag: a thread blocked in read() keeps waiting until data or end of stream
   * arrives.
   */
  public void shutdown() {
    done = true;
  }
}
