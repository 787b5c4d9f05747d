/*
 * Converts between a packet's payload bytes and an IMProtocol frame. formatIMProtocol builds an
 * outgoing frame of the current version and type. It treats mData by the frame's status type: 0
 * means compress only, 2 means send no data, and any other value means the codec's
 * compress-then-encrypt. parseIMProtocolData does the reverse: it copies version and type from a
 * received frame, runs the codec decoder unless the status type is -1, and stores the result in
 * mData. The string and XML accessors here throw AssertionError.
 */
package com.pingan.core.im.protocol.packet;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.protocol.IMProtocol;
import com.pingan.core.im.protocol.codec.ProtocolCodec;
import com.pingan.core.im.utils.JzlibUtils;

public class BaseIMProtocolPacket implements IBaseIMProtocolPacket {
	public final String TAG = BaseIMProtocolPacket.class.getSimpleName();

	/**
	 * Defaults are version 1 and type 3 until they are set or overwritten by parseIMProtocolData.
	 */
	private byte mIMProtocolVersion = 0x01;
	private short mIMProtocolType = 3;

	/**
	 * Made on first use from the version at that moment and cached. A later setIMProtocolVersion
	 * does not replace it.
	 */
	private ProtocolCodec mProtocolCodec;

	public byte[] mData;

	@Override
	public final IMProtocol formatIMProtocol() throws Exception {
		if (null == mProtocolCodec) {
			mProtocolCodec = ProtocolCodec.Factory.create(getIMProtocolVersion());
		}
		if (null == mProtocolCodec) {
			throw new Exception("Cannot find appropriate protocol encoder for "
					+ "getIMProtocolVersion : " + getIMProtocolVersion());
		}
		IMProtocol protocol = IMProtocol.Factory.create(getIMProtocolVersion());
		protocol.setType(getIMProtocolType());
		PALog.d(TAG, "prType:" + getIMProtocolType() + " imType:" + protocol.getType() + " statType:"
                + protocol.getStatusType());

		byte[] srcBytes = getData();
		PALog.i(TAG,"formatIMProtocol:"+(null == srcBytes ? "" : new String(srcBytes)));
		// Null payload becomes an empty array, so compression and encoding still get an input.
		if (null == srcBytes) {
			srcBytes = new byte[0];
		}

		PALog.i(TAG,"encod befor size:"+srcBytes.length);
		byte[] destBytes = null;
		if(protocol.getStatusType() == 0){
			destBytes = JzlibUtils.compressfile(srcBytes);
			PALog.v(TAG, "压缩处理");
		}else if(2 == protocol.getStatusType()){
			// destBytes stays null, so the frame is built with no data.
			PALog.v(TAG, "空");
			//do nothing
		}else{
			destBytes = mProtocolCodec.getEncoder().encode(srcBytes);
			PALog.v(TAG, "--");
		}
		PALog.i(TAG,"encod after size:"+ ((null == destBytes) ? "0" : destBytes.length));

		if (null == mProtocolCodec) {
			throw new Exception("Cannot find appropriate protocol IMProtocolImpl for " +
					"getIMProtocolVersion : " + getIMProtocolVersion());
		}
		protocol.setData(destBytes);
		return protocol;
	}

	@Override
	public byte[] getData() {
		return mData;
	}

	@Override
	public short getIMProtocolType() {
		return mIMProtocolType;
	}

	@Override
	public byte getIMProtocolVersion() {
		return mIMProtocolVersion;
	}

	@Override
	public String getPacketData() {
		throw new AssertionError("data is null");
	}

	@Override
	public PAPacket getXmlPacketData() {
		throw new AssertionError("没有实现相关接口!");
	}

	@Override
	public final void parseIMProtocolData(IMProtocol protocol) throws Exception {
		PALog.i(TAG,"parseIMProtocolData: version:"+protocol.getVersion()+" type:"+protocol.getType());
		// The received frame's version and type replace whatever this packet held.
		mIMProtocolVersion = protocol.getVersion();
		mIMProtocolType = protocol.getType();
		if (null == mProtocolCodec) {
			mProtocolCodec = ProtocolCodec.Factory.create(mIMProtocolVersion);
		}

		if (null == mProtocolCodec) {
			throw new Exception("Cannot find appropriate protocol encoder for " +
					"getIMProtocolVersion : " + getIMProtocolVersion());
		}

		byte[] srcBytes = protocol.getData();
		if (null == srcBytes) {
			throw new Exception("IMProtocol.getData is null.");
		}
		PALog.i(TAG,"decod befor size:"+ srcBytes.length);
		// Only status type -1 skips decoding. Status 0 is not special-cased here, so it also goes
		// through decrypt and decompress.
		if(-1 != protocol.getStatusType()){
			srcBytes = mProtocolCodec.getDecoder().decode(srcBytes);
		}

		if (null == srcBytes) {
			throw new Exception("ProtocolCodec decode fail !");
		}
		PALog.i(TAG,"decod after size:"+ srcBytes.length);

		mData = srcBytes;
	}

	@Override
	public void setData(byte[] data) {
		mData = data;

	}

	@Override
	public void setIMProtocolType(short type) {
		mIMProtocolType = type;
	}

	@Override
	public void setIMProtocolVersion(byte ver) {
		mIMProtocolVersion = ver;
	}

	@Override
	public void setPacketData(String data) {
		throw new AssertionError("not set data");
	}

	@Override
	public void setXmlPacketData(PAPacket data) {
		throw new AssertionError("没有实现相关接口!");
	}
}
