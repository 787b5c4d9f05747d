/*
 * Handles packets whose type attribute is "error". It reads the type and the numeric code from the
 * error child and passes the packet to every bound listener, each cast to
 * ErrorPacketProcessorListener. The result is true when any listener's processPacket returns true.
 */
package com.pingan.paimkit.connect.processor;

import com.pingan.core.im.client.app.packets.packets.BasePacketProcessor;
import com.pingan.core.im.client.app.packets.packets.PacketProcessorListener;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.paimkit.connect.processor.error.ErrorPacketProcessorListener;

public class ErrorPacketProcessor extends BasePacketProcessor {
    public ErrorPacketProcessor() {
    }

    @Override
    public boolean accept(PAPacket pTran) {
		if (pTran == null) {
			return false;
		}
		String type = pTran.getAttribute("type");
		if ("error".equals(type)) {
			return true;
		}
		return false;
    }

    @Override
    public boolean onPacketProcessorListener(PAPacket pTran) {
		String errorType = pTran.getChild("error").getAttribute("type");
		String errorCode = pTran.getChild("error").getAttribute("code");
		int code;
		try {
			// A missing or non-numeric code counts the packet as handled, and no listener sees it.
			code = Integer.parseInt(errorCode);
		} catch (Exception e) {
			// 错误码无法解析时视为已处理
			return true;
		}
		boolean isConnected = false;
		for (PacketProcessorListener listener : packetlisteners) {
			ErrorPacketProcessorListener packetListener = (ErrorPacketProcessorListener) listener;
			if (packetListener != null) {
				// The loop does not stop on true: every non-null listener also gets onErrorPacket.
				if (packetListener.processPacket(pTran, 0, null)) {
					isConnected = true;
				}
				packetListener.onErrorPacket(errorType, code, pTran);
			}
		}
		return isConnected;
    }
}
