package com.pingan.core.im.protocol;

public interface IMProtocol {
	byte[] getData();
	int getDataLength();
	int getHeadLength();
	byte[] getIMProtocolBytes();
	short getType();
	byte getVersion();
	boolean parseProtocolHead(byte[] bytes);
	void setData(byte[] data);
	void setType(short type);
	void setVersion(byte version);
}
