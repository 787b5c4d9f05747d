/*
 * Base for notification builders over IM packets: the static lookup takes the notify child or,
 * failing that, the friendscircle child, while the instance lookup logs and checks notify only.
 */
package com.pingan.core.im.parser.convert.notifybuilder;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;

public abstract class NotifyBuilder {
	public static final String NOTIFY_ELEMENT = "notify";
	public static final String FRIENDSCIRCLE_ELEMENT = "friendscircle";

	/**
	 * Holds the runtime subclass's simple name, so log lines name the concrete builder.
	 */
	public String TAG = this.getClass().getSimpleName();

	public static String getNamespaceURI(PAPacket xmppNotifyMsg) {
		XmlItem notifyElement = xmppNotifyMsg.getChild(NOTIFY_ELEMENT);
		if (notifyElement == null) {
            notifyElement = xmppNotifyMsg.getChild(FRIENDSCIRCLE_ELEMENT);
        }
		return notifyElement.getAttribute();
	}

	public final XmlItem getNotifyElement(PAPacket xmppNotifyMsg) {
		PALog.i(TAG, "To exec getNotifyElement, xmppNotifyMsg = " + xmppNotifyMsg);
		XmlItem notifyElement = xmppNotifyMsg.getChild(NOTIFY_ELEMENT);
		return notifyElement;
	}

}
