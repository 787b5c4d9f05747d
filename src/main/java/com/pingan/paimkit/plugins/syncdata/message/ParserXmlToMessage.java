/*
 * Parses the XML of a message response into a MessageReult with an XmlPullParser. A tag named
 * offlinemessage or onlinemessage supplies the end flag and receipt token. List tags msglist,
 * userlist, publist and grplist choose which MessageReult list the following elements go to. Each
 * top-level element inside a list becomes a PAPacket, and every element nested in it becomes an
 * XmlItem child, with a stack of open nodes tracking where children and text belong. Any exception
 * makes the whole result null.
 */
package com.pingan.paimkit.plugins.syncdata.message;

import android.annotation.SuppressLint;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.paimkit.plugins.syncdata.message.MessageReult.MessageType;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParserXmlToMessage {
    
    private final static String TAG = "ParserXmlToMessage";
    
    private final static String OFFINE_MESSAGE = "offlinemessage";
    
    private final static String ONLINE_MESSAGE = "onlinemessage";
    
    private final static String MSG_RECEIPT_RANDOM = "offmsgrandom";
    
    private final static String MSG_DEFAULT = "Default";
    
    private static final String IS_END = "isend";
    
    private static final String P_ID = "id";
    
    private static final String MSGLIST = "msglist";
    
    private static final String USERLIST = "userlist";
    
    private static final String PUBLIST = "publist";
    
    private static final String GROUPLIST = "grplist";
    
    /**
     * Stack entries are only XmlItem or PAPacket; for anything else the error is logged and the
     * child is dropped.
     */
    private void addChild(Object object, XmlItem item) {
        if (object instanceof XmlItem) {
            XmlItem xmlItem = (XmlItem) object;
            xmlItem.addChild(item);
        } else if (object instanceof PAPacket) {
            PAPacket packet = (PAPacket) object;
            packet.addChild(item);
        } else {
            PALog.e(TAG, "error objct" + object);
        }
    }
    
    /**
     * String.getBytes() encodes with the platform default charset, and the bytes are then decoded
     * again as UTF-8. An UnsupportedEncodingException escapes to the catch in
     * parserXmlToMessagePacket, which returns null.
     */
    private void addXmlItemText(String text, Object object) throws UnsupportedEncodingException {
        if (object instanceof XmlItem) {
            XmlItem item = (XmlItem) object;
            if (text != null) {
                item.setValue(new String(text.getBytes(), "utf-8"));
            }
        } else if (object instanceof PAPacket) {
            PAPacket packet = (PAPacket) object;
            if (text != null) {
                packet.setValue(new String(text.getBytes(), "utf-8"));
            }
        } else {
            PALog.e(TAG, "error objct" + object);
        }
    }
    
    /**
     * Case-insensitive match against the stack top. Any other object gives false, which leaves it
     * on the stack.
     */
    private boolean compareElementName(String name, Object object) {
        boolean boo = false;
        if (object instanceof XmlItem) {
            XmlItem item = (XmlItem) object;
            boo = item.getElementName().equalsIgnoreCase(name);
        } else if (object instanceof PAPacket) {
            PAPacket packet = (PAPacket) object;
            boo = packet.getElementName().equalsIgnoreCase(name);
        } else {
            PALog.e(TAG, "error objct" + object);
        }
        return boo;
    }
    
    /**
     * Matching is case-insensitive. Any other name gives NONE_TYPE, which the parser reads as an
     * element that is not a list tag.
     */
    private MessageType nodeToMessageType(String name) {
        MessageType m = MessageType.NONE_TYPE;
        if (MSGLIST.equalsIgnoreCase(name)) {
            m = MessageType.MSG_TYPE;
        } else if (USERLIST.equalsIgnoreCase(name)) {
            m = MessageType.USER_TYPE;
        } else if (PUBLIST.equalsIgnoreCase(name)) {
            m = MessageType.PUB_TYPE;
        } else if (GROUPLIST.equalsIgnoreCase(name)) {
            m = MessageType.GOUP_TYPE;
        }
        return m;
    }
    
    /**
     * Logs the summary at verbose level and each non-null list at info level; a null result logs
     * nothing.
     */
    private void printMessageReult(MessageReult m) {
        if (null == m) {
            return;
        }
        PALog.v(TAG, m.toString());
        if (null != m.messageItemList) {
            PALog.i(TAG, m.messageItemList.toString());
        }
        if (null != m.publidItemList) {
            PALog.i(TAG, m.publidItemList.toString());
        }
        if (null != m.userItemList) {
            PALog.i(TAG, m.userItemList.toString());
        }
        if (null != m.groupItemList) {
            PALog.i(TAG, m.groupItemList.toString());
        }
    }
    
    /**
     * For <offlinemessage isend="true" offmsgrandom="r1"><msglist><msg
     * id="5"><body>hi</body></msg></msglist></offlinemessage> the result has NONE_STAT, receipt
     * "r1", and one PAPacket msg with ID "5" whose XmlItem child body has value "hi". The stack
     * holds msg, then body over msg, and is empty again after </msg>.
     */
    @SuppressLint("NewApi")
    public MessageReult parserXmlToMessagePacket(String data) {
        PALog.d(TAG, "data = " + data);
        MessageReult message = null;
        MessageType currentType = MessageType.NONE_TYPE; // 当前列表的消息类型
        String currentValue = null; // 当前列表节点的名称
        // Holds the open PAPacket at the bottom with its open XmlItem descendants above it; an
        // empty stack means no packet is open.
        LinkedList<Object> stac = new LinkedList<Object>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(data));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String elementName = parser.getName();
                String namespace = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The pull parser reports START_DOCUMENT first, so message exists before
                        // any tag is handled.
                        message = new MessageReult();
                        break;
                    case XmlPullParser.START_TAG:
                        // These tags contribute only attributes: isend sets the status and
                        // offmsgrandom sets the receipt token. Other attributes are ignored, and
                        // the tag itself is never pushed.
                        if (OFFINE_MESSAGE.equalsIgnoreCase(elementName)
                                || ONLINE_MESSAGE.equalsIgnoreCase(elementName)) {
                            int count = parser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                String key = parser.getAttributeName(i);
                                String value = parser.getAttributeValue(i);
                                if (IS_END.equalsIgnoreCase(key)) {
                                    message.setISEnd(value);
                                } else if (MSG_RECEIPT_RANDOM.equalsIgnoreCase(key)) {
                                    message.setReceiptMsgRandom(value);
                                }
                            }
                        } else {
                            if (stac.isEmpty()) {// 第一层目录
                                // With no list open, a list tag only records its name and type and
                                // is not pushed. Any other element starts a default MSG_TYPE group
                                // named "Default", which stays in effect until an end tag with
                                // exactly that name, so later top-level elements also go to
                                // MSG_TYPE.
                                if (null == currentValue) {
                                    currentType = nodeToMessageType(elementName);
                                    if (currentType != MessageType.NONE_TYPE) {
                                        currentValue = elementName;
                                        stac.clear();
                                        break;
                                    }
                                    currentType = MessageType.MSG_TYPE;
                                    currentValue = MSG_DEFAULT;
                                }
                                // A top-level element becomes a PAPacket. Its id attribute also
                                // becomes the packet ID and is still kept among the attributes.
                                PAPacket packet = new PAPacket(elementName);
                                namespace = parser.getNamespace();
                                // Empty or whitespace-only namespaces are not set.
                                if (null != namespace && !"".equals(namespace.trim())) {
                                    packet.setNamespace(namespace);
                                }
                                int count = parser.getAttributeCount();
                                for (int i = 0; i < count; i++) {
                                    String key = parser.getAttributeName(i);
                                    String value = parser.getAttributeValue(i);
                                    if (P_ID.equalsIgnoreCase(key)) {
                                        packet.setPacketID(value);
                                    }
                                    packet.addAttribute(key, value);
                                }
                                // Filed under the current list's type; for example, a <message>
                                // inside <grplist> goes to groupItemList.
                                message.addPaPacket(currentType, packet);
                                stac.push(packet);
                            } else {
                                // Deeper elements become XmlItem children of the stack top and are
                                // pushed, so their own children and text attach to them.
                                XmlItem item = new XmlItem(elementName);
                                namespace = parser.getNamespace();
                                if (null != namespace && !"".equals(namespace.trim())) {
                                    item.setNamespace(namespace);
                                }
                                int count = parser.getAttributeCount();
                                for (int i = 0; i < count; i++) {
                                    item.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                                }
                                addChild(stac.peek(), item);
                                stac.push(item);
                            }
                        }
                        break;
                    case XmlPullParser.TEXT:
                        String text = parser.getText();
                        // Text with no open packet, such as whitespace between list tags, is
                        // dropped.
                        if (!stac.isEmpty()) {
                            addXmlItemText(text, stac.peek());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (!stac.isEmpty()) {
                            // Pops only when the name matches the top case-insensitively; a
                            // mismatched end tag leaves the stack as it is.
                            if (compareElementName(elementName, stac.peek())) {
                                stac.pop();
                            }
                        } else {
                            // Closing the current list tag, by exact case-sensitive match, clears
                            // currentValue so the next top-level tag is classified afresh. Closing
                            // the root changes nothing.
                            if (null != currentValue && currentValue.equals(elementName)) {
                                currentValue = null;
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any parse or encoding error discards everything collected so far, so callers must
            // handle a null result.
            e.printStackTrace();
            message = null;
        }
        printMessageReult(message);
        return message;
    }
    
}
