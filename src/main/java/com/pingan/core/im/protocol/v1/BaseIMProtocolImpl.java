/*
 * Base framing for the numbered protocol. getIMProtocolBytes writes a 7-byte header (1 version
 * byte, 2 type bytes, 4 length bytes) before the payload, and parseProtocolHead reads back the 6
 * type-and-length bytes. The length field passes through Utils.cycleShift with 5 on write and with
 * -5 on read, so both sides must use the same shift.
 */
package com.pingan.core.im.protocol.v1;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.protocol.IMProtocol;
import com.pingan.core.im.protocol.MessageWriterProtocol;
import com.pingan.core.im.utils.ByteUtility;
import com.pingan.core.im.utils.Utils;

import java.nio.ByteBuffer;

public abstract class BaseIMProtocolImpl implements IMProtocol {
    //协议类型：
    private short type;
    //数据内容：
    private byte[] dataBytes;
    //协议版本
    private byte version;

    /**
     * -1 until a frame is built or a header is parsed; after that it holds the payload length,
     * which is 0 for null data.
     */
    private int length = -1;

    @Override
    public byte[] getData() {
        return dataBytes;
    }

    @Override
    public int getDataLength() {
        return length;
    }

    @Override
    public byte[] getIMProtocolBytes() {

        if (null == dataBytes) {
            length = 0;
        } else {
            length = dataBytes.length;
        }

        // 头长度加上 1 字节的版本号
        int headLength = getHeadLength() + 1;

        int dataLength = length;
        byte[] bytes = ByteUtility.int2Byte(Utils.cycleShift(dataLength, 5));
        ByteBuffer buffer = ByteBuffer.allocate(headLength + dataLength);
        buffer.put(getVersion());
        buffer.put(ByteUtility.short2Byte(type));
        buffer.put(bytes);
        if (null != dataBytes) {
            buffer.put(dataBytes);
        }
        return buffer.array();
    }

    @Override
    public short getType() {
        return type;
    }


    @Override
    public byte getVersion() {
        return version;
    }
    @Override
    public boolean parseProtocolHead(byte[] bytes) {
        // Only an array of exactly getHeadLength bytes is accepted; anything else, including null,
        // leaves type and length unchanged and returns false.
        if (null != bytes && bytes.length == getHeadLength()) {
            short type;
            int length;
            byte[] typeBytes = new byte[2];
            byte[] dataLengthBytes = new byte[4];

            typeBytes[0] = bytes[0];
            typeBytes[1] = bytes[1];

            dataLengthBytes[0] = bytes[2];
            dataLengthBytes[1] = bytes[3];
            dataLengthBytes[2] = bytes[4];
            dataLengthBytes[3] = bytes[5];
            PALog.i(MessageWriterProtocol.TAG, "CYCLE_SHIFT_NUMBER:5");
            type = ByteUtility.byte2Short(typeBytes);
            length = ByteUtility.byte2Int(dataLengthBytes);
            length = Utils.cycleShift(length, -5);

            this.type = type;
            this.length = length;
            return true;
        }
        return false;
    }

    @Override
    public void setData(byte[] data) {
        this.dataBytes = data;
    }

    @Override
    public void setType(short type) {
        this.type = type;
    }

    @Override
    public void setVersion(byte version) {
        this.version = version;
    }

    @Override
    public int getHeadLength() {
        return 6;
    }
}
