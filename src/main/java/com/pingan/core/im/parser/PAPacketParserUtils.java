/*
 * Turns text into PAPacket trees in three forms: a JSON receipt into a message packet, an XML
 * string into a single packet, and an XML wrapper into a root item plus a list of packets. Both
 * XML readers use a namespace-aware pull parser. They remember the most recent item at each depth
 * and attach every new element to the item one level above it.
 */
package com.pingan.core.im.parser;

import android.util.SparseArray;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PAPacketParserUtils {

	
	/**
	 * Missing JSON keys make optString return "". Invalid JSON is caught and printed, and null is
	 * returned. A failure after the packet is created returns the partly filled packet.
	 */
	public static PAPacket parseMessageRecipt(String body) {
		PAPacket packet = null;

		try {
			
			JSONObject jsonObject = new JSONObject(body);
			String touser = jsonObject.optString("touser");
			String msgID = jsonObject.optString("msgID");
			packet = new PAPacket("message");

			packet.setPacketID(msgID);
			
			packet.addAttribute("type", "chat");
			packet.addAttribute(
					"to",
					JidManipulator.Factory.create().splitJointJid(IMClientConfig.getInstance().getUsername(),JidManipulator.UserType.Friend));
			packet.addAttribute("from", IMClientConfig.getInstance()
					.getConnectionConfig().getServiceName());
			
			XmlItem xmlItem = new XmlItem("body");
			xmlItem.setNamespace("paic:msg:state");
			// Besides the "0" state, the body echoes the receipt's touser and msgID under the
			// paic:msg:state namespace.
			xmlItem.addChild(new XmlItem("state", "0"));
			
			xmlItem.addChild(new XmlItem("touser", touser));
			xmlItem.addChild(new XmlItem("msgID", msgID));
			
			packet.addChild(xmlItem);

			packet.setProperty("createCST", "" + System.currentTimeMillis());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return packet;
	}
	
	/**
	 * 解析xml 到 PAPacket
	 * 
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public static PAPacket parserXmlToPAPacket(String xmlMsg)
			throws XmlPullParserException, IOException {
		if (xmlMsg == null) {
			return null;
		}
		PAPacket xmlMessage = null;

		XmlPullParserFactory factory = null;

		factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();

		StringReader xmlReader = new StringReader(xmlMsg);
		parser.setInput(xmlReader);

		SparseArray<XmlItem> parseItemArry = new SparseArray<XmlItem>();

		// Before the first tag this is the parser's starting depth; it is reset to the root
		// element's depth once the root opens.
		int srcDepth = parser.getDepth();
		int event = parser.getEventType();
		XmlItem xmlItem = null;
		while (event != XmlPullParser.END_DOCUMENT) {

			int depth = parser.getDepth();
			String tagName = parser.getName();
			// Depth and name are read before the event type, and the name is null for text events.
			event = parser.getEventType();
			if (event == XmlPullParser.START_TAG) {
				// The first start tag becomes the packet. An "id" attribute (case-insensitive)
				// also becomes the packet id and is still kept as an ordinary attribute.
				if (xmlMessage == null) {
					xmlMessage = new PAPacket(tagName);

					String namespace = parser.getNamespace();

					if (namespace != null
							&& !"".equals(namespace.trim().toString())) {
						xmlMessage.setNamespace(namespace);
					}

					int attsize = parser.getAttributeCount();

					for (int i = 0; i < attsize; i++) {

						String name = parser.getAttributeName(i);
						String value = parser.getAttributeValue(i);
						
						if ("id".equalsIgnoreCase(name)) {
							xmlMessage.setPacketID(value);
						}
						xmlMessage.addAttribute(name, value);
					}
					srcDepth = depth;
				} else {
					XmlItem newItem = new XmlItem(tagName);

					String namespace = parser.getNamespace();

					if (namespace != null
							&& !"".equals(namespace.trim().toString())) {
						newItem.setNamespace(namespace);
					}

					int attsize = parser.getAttributeCount();

					for (int i = 0; i < attsize; i++) {
						newItem.addAttribute(parser.getAttributeName(i),
								parser.getAttributeValue(i));
					}

					// For <message><body><a/></body></message>, message has depth 1, so srcDepth
					// is 1. body has depth 2 and becomes the packet's child, stored at 2. a has
					// depth 3 and finds body at depth 2. Each depth keeps only its latest item,
					// which is the still-open ancestor, because a sibling replaces its predecessor
					// when it opens. An item with no recorded parent is not attached but still
					// becomes the current item.
					if (depth == srcDepth + 1) {
						xmlMessage.addChild(newItem);
						parseItemArry.put(depth, newItem);
					} else {
						XmlItem parentItem = parseItemArry.get(depth - 1);
						if (parentItem != null) {
							parentItem.addChild(newItem);
							parseItemArry.put(depth, newItem);
						}
					}

					xmlItem = newItem;
				}
			} else if (event == XmlPullParser.TEXT) {
				String text = parser.getText();

				// Text at the root's depth goes into the packet value, and each later such text
				// replaces the earlier one.
				if (srcDepth == depth) {
					if (xmlMessage != null) {
						xmlMessage.setValue(text);
					}
				} else {
					if (xmlItem != null && text != null) {
						// Encodes with the platform default charset and decodes as UTF-8; on
						// Android, where the default is UTF-8, the text comes back unchanged.
						xmlItem.setValue(new String(text.getBytes(),"utf-8"));
					}
				}
			} else if (event == XmlPullParser.END_TAG) {
				if (srcDepth == depth) {
					// 解析完毕
				} else {
					// Closing a child makes its parent item current again.
					xmlItem = parseItemArry.get(depth - 1);
				}
			}

			event = parser.next();
		}
		if (xmlMessage != null) {
			xmlMessage.cleanNamespace();
		}
		return xmlMessage;
	}

	/**
	 * Returns a two-element array. Slot 0 holds an XmlItem for the wrapper root, with its
	 * namespace and attributes but no children. Slot 1 holds the list of packets made from the
	 * root's direct children. Input with no start tag returns both slots null. Callers must cast
	 * the slots.
	 */
	public static Object[] parserXmlToPAPacketList(String xmlMsg) throws XmlPullParserException, IOException {
		if (xmlMsg == null) {
			return null;
		}
		
		Object[] objectTmp = new Object[2];
		
		PAPacket xmlMessage = null;
		
		ArrayList<PAPacket> packetList = null;

		XmlPullParserFactory factory = null;

		factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();

		StringReader xmlReader = new StringReader(xmlMsg);
		parser.setInput(xmlReader);

		HashMap<Integer, XmlItem> parseItemArry = new HashMap<Integer, XmlItem>();

		int srcDepth = parser.getDepth();
		int event = parser.getEventType();
		XmlItem xmlItem = null;
		while (event != XmlPullParser.END_DOCUMENT) {

			int depth = parser.getDepth();
			String tagName = parser.getName();
			event = parser.getEventType();
			if (event == XmlPullParser.START_TAG) {
				// The list doubles as the marker that the root has been seen.
				if (packetList == null) {
					
					packetList = new ArrayList<PAPacket>();//分开处理
					
					XmlItem rootItem = new XmlItem(tagName);

					String namespace = parser.getNamespace();

					if (namespace != null
							&& !"".equals(namespace.trim().toString())) {
						rootItem.setNamespace(namespace);
					}
					
					
					int attsize = parser.getAttributeCount();

					for (int i = 0; i < attsize; i++) {
						rootItem.addAttribute(parser.getAttributeName(i),
								parser.getAttributeValue(i));
					}
					
					objectTmp[0] = rootItem;
					objectTmp[1] = packetList;
					
					srcDepth = depth;
					
				}  else {
					
					// For <iq><message id="1"><body>hi</body></message><message/></iq>, iq becomes
					// the root item and each message becomes a packet. body attaches to the first
					// packet, and "hi" becomes body's value.
					if(depth == srcDepth + 1){
						xmlMessage = new PAPacket(tagName);
						
						String namespace = parser.getNamespace();
						
						if (namespace != null
								&& !"".equals(namespace.trim().toString())) {
							xmlMessage.setNamespace(namespace);
						}
						
						int attsize = parser.getAttributeCount();
						
						for (int i = 0; i < attsize; i++) {
							
							String name = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);
							
							if ("id".equalsIgnoreCase(name)) {
								xmlMessage.setPacketID(value);
							}
							xmlMessage.addAttribute(name, value);
						}
						
						packetList.add(xmlMessage);
						
					}else{
						xmlItem = new XmlItem(tagName);
						
						String namespace = parser.getNamespace();
						
						if (namespace != null
								&& !"".equals(namespace.trim().toString())) {
							xmlItem.setNamespace(namespace);
						}
						
						int attsize = parser.getAttributeCount();
						
						for (int i = 0; i < attsize; i++) {
							xmlItem.addAttribute(parser.getAttributeName(i),
									parser.getAttributeValue(i));
						}
						
						// Elements two levels below the root attach to the packet opened most
						// recently; deeper ones attach through the depth map, as in the
						// single-packet parser.
						if (depth == srcDepth + 2) {
							xmlMessage.addChild(xmlItem);
							parseItemArry.put(depth, xmlItem);
						} else {
							XmlItem parentItem = parseItemArry.get(depth - 1);
							if (parentItem != null) {
								parentItem.addChild(xmlItem);
								parseItemArry.put(depth, xmlItem);
							}
						}
					}
				}
			} else if (event == XmlPullParser.TEXT) {
				String text = parser.getText();

				// Text directly inside a packet element sets that packet's value; other text goes
				// to the current item.
				if (depth == srcDepth + 1) {
					xmlMessage.setValue(text);
				} else {
					if (xmlItem != null && text != null) {
						xmlItem.setValue(new String(text.getBytes(),"utf-8"));
					}
				}
			} else if (event == XmlPullParser.END_TAG) {
				// Closing an item makes its parent item current again; none at packet level.
				xmlItem = parseItemArry.get(depth - 1);
			}

			event = parser.next();
		}
		
		// Only the packets are passed through cleanNamespace; the root item in slot 0 is returned
		// as built.
		if (packetList != null) {
			for (PAPacket value : packetList) {
				if (value != null)
					value.cleanNamespace();
			}
		}
		
		return objectTmp;
	}
}
