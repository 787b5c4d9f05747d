package com.pingan.core.im.packets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pingan.core.im.utils.StringUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Represents a core PA Packet, which is transmitted across the wire related.
 *
 */
public class PAPacket implements Parcelable, Serializable {

	private static final long serialVersionUID = 8641033623588468116L;

	/**
	 * Packet ID value for which {@link #getPacketID()} returns <tt>null</tt>.
	 * The packet ID may have been explicitly set to <tt>ID_NOT_AVAILABLE</tt>.
	 */
	public static final String ID_NOT_AVAILABLE = "ID_NOT_AVAILABLE";

	// The UTC format as defined in XEP-0082.
	public static final DateFormat XEP_0082_UTC_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	static {
		// XEP-0082: "(...) Note: All dateTime values MUST be expressed in UTC
		// (as indicated by the trailing 'Z').""
		XEP_0082_UTC_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * All ids from one class load share one random prefix, and the counter starts at 0 on each
	 * load.
	 */
	private static String prefix;
	private static long id;

	private String packetID = null;
	private XmlItem mContentXmlItem = null;

	static {
		// Generate a prefix based on 8 random characters for all packet ids.
		// 8位
		prefix = StringUtils.randomString(8) + "-";
		id = 0;
	}

	/**
	 * Returns the next unique id. Each id made up of a short alphanumeric
	 * prefix along with a unique numeric value.
	 *
	 * @return the next id.
	 */
	public synchronized static String nextID() {
		
		// Synchronized so concurrent callers never get the same counter value; the ids run
		// prefix+"0", prefix+"1", and so on.
		return prefix + Long.toString(id++);
	}
	
	/**
	 * Returns the next unique id. Each id made up of a short alphanumeric
	 * prefix, a random part of <tt>length</tt> plus the current counter
	 * characters and a unique numeric value.
	 *
	 * @return the next id.
	 */
	public synchronized static String nextID(long length) {
		
		// The random part grows with the counter. Length 4 with the counter at 3 gives 7 random
		// characters and then "-3", and the counter moves to 4.
		return prefix + StringUtils.randomString(length + id) + "-" + Long.toString(id++);
	}

	/**
	 * Constructs a new PA Packet whose root item has the specified element name.
	 * 
	 * @param xml the element name of the root item
	 */
	public PAPacket(String xml) {
		this.mContentXmlItem = new XmlItem(xml);
	}

	/**
	 * Adds a property to the packet as a name/value pair.
	 * If the property was previously defined, its value will be updated.
	 *
	 * @param name the name to assign the property (required).
	 * @param value the value of the property.
	 */
	public void setProperty(String name, String value) {
		setProperty(name, value, null);
	}

	/**
	 * Adds a property to the packet as a name/value pair.
	 * If the property was previously defined, its value will be updated.
	 *
	 * @param name the name to assign the property (required).
	 * @param value the value of the property.
	 * @param valueClassType the class-type of the property (not used)
	 */
	public void setProperty(String name, String value,
			String valueClassType) {
		// A null name is ignored without error.
		if (name == null) {
			return;
		}
		// The properties container is created on first use, with its namespace.
		XmlItem propertiesXmlItem = mContentXmlItem.getChild("properties");
		if (propertiesXmlItem == null) {
			propertiesXmlItem = new XmlItem("properties");
			propertiesXmlItem.setNamespace("http://www.jivesoftware.com/xmlns/xmpp/properties");
			mContentXmlItem.addChild(propertiesXmlItem);
		}
		boolean isNew = true;
		ArrayList<XmlItem> propertyList = propertiesXmlItem.getChildList("property");
		if (propertyList != null) {
			// Every property with a matching name is updated, not only the first.
			for (XmlItem property : propertyList) {
				XmlItem nameItem = property.getChild("name");
				XmlItem valueItem = property.getChild("value");
				// 已经存在
				if (name.equals(nameItem.getValue())) {
					if (valueItem == null) {
						// A matching property that has no value child gets one.
						property.addChild(new XmlItem("value", value));
					} else {
						valueItem.setValue(value);
					}
					isNew = false;
				}
			}
		}
		if (isNew) {
			XmlItem property = new XmlItem("property");
			propertiesXmlItem.addChild(property);
			property.addChild(new XmlItem("name", name));
			property.addChild(new XmlItem("value", value));
		}
	}
	
	/**
     * Returns the value of the property with the specified name or
     * <tt>null</tt> if the property doesn't exist.
     *
     * @param name the name of the property.
     * @return the value of the property.
     */
	public String getProperty(String name) {
		if (name == null) {
			return null;
		}
		String result = null;
		ArrayList<XmlItem> propertyList = mContentXmlItem.getChildList("properties","property");
		if (propertyList != null) {
			for (XmlItem property : propertyList) {
				String pname = property.getValue("name");
				String pvalue = property.getValue("value");
				// When names repeat, the last match wins.
				if (name.equals(pname)) {
					result = pvalue;
				}
			}
		}
		return result;
	}
	
	// Assigns a new id if none is set and writes it to the "id" attribute.
	public String getPacketID() {
		// The ID_NOT_AVAILABLE marker means no id: null is returned and no id is generated or
		// written.
		if (ID_NOT_AVAILABLE.equals(packetID)) {
			return null;
		}
		else if (packetID == null) {
			packetID = PAPacket.nextID();
		}
		mContentXmlItem.addAttribute("id", packetID);
		
		return packetID;
	}

	public String getPacketIDDebug() {
		if (ID_NOT_AVAILABLE.equals(packetID)) {
			return null;
		}
		else if (packetID == null) {
			// Same as getPacketID, but a new id carries a "debug_" prefix.
			packetID = "debug_" + PAPacket.nextID();
		}
		mContentXmlItem.addAttribute("id", packetID);
		
		return packetID;
	}

	public void setPacketID(String packetID) {
		// The value is stored as given. Storing ID_NOT_AVAILABLE makes later getPacketID calls
		// return null, although the marker itself is still written as the id attribute.
		this.packetID = packetID;
		mContentXmlItem.addAttribute("id", packetID);
	}

	public static class PAPacketError {
		
		public final static int PAERROR_PAPACKET_ISNULL = 1001; 							// PAPacket==null
		public final static int PAERROR_NATIVE_SERVICE_NOTCONNECT = 1002; 					// service未起用
		public final static int PAERROR_NATIVE_SERVICE_REMOTEEXCEPTION = 1003; 				// service调用异常
		public final static int PAERROR_REMOTE_SERVICE_NOTCONNECT = 1004; 					// 远程服务器未连接
		public final static int PAERROR_XML_PARSER = 1005;									// 报文解析错误
		public final static int PAERROR_REPEAT_LOGIN = 1006;								// 重复登陆
		public final static int PAERROR_SEND_TIMEOUT = 1007;								// 发送packet超时
		public final static int PAERROR_SEND_PACKET_QUEUE_FALSE = 1008;						// 发送列队是否正常
		public final static int PAERROR_SEND_NETWORK_UNAVAILABLE = 1009;					// 网络异常
		public final static int PAERROR_SEND_HTTP_PACKET = 1010;							// http发送消息失败
		public final static int PAERROR_SEND_EXCEPTION = 1011;								// 异常错误
		
		/**
		 * Codes with no case, such as 1008 or 1009, get no text but still carry the code and type
		 * attributes.
		 */
		public static XmlItem genErrorXmlItem(int errorCode){
			XmlItem xmlItem = new XmlItem("error");
			switch (errorCode) {
			case PAERROR_PAPACKET_ISNULL:
				xmlItem.setValue("发送的 PAPacket==null");
				break;
			case PAERROR_NATIVE_SERVICE_NOTCONNECT:
				xmlItem.setValue("本地service未起用，需要稍后再试试，或重新启应用。");
				break;
			case PAERROR_NATIVE_SERVICE_REMOTEEXCEPTION:
				xmlItem.setValue("service调用异常，请稍后再试");
				break;
			case PAERROR_REMOTE_SERVICE_NOTCONNECT:
				xmlItem.setValue("远程服务器service未连接，请稍后再试。");
				break;
			case PAERROR_XML_PARSER:
				xmlItem.setValue("报文解析错误，请检查你的报文格式是否合法。");
				break;
			case PAERROR_REPEAT_LOGIN:
				xmlItem.setValue("已经登陆，不需要重新登陆。");
				break;
			case PAERROR_SEND_TIMEOUT:
				xmlItem.setValue("发送报文超时，返回null");
				break;
			case PAERROR_SEND_HTTP_PACKET:
				xmlItem.setValue("HTTP 发送聊天消息失败");
				break;
			case PAERROR_SEND_EXCEPTION:
				xmlItem.setValue("异常错误");
				break;
			default:
				break;
			}
			xmlItem.addAttribute("code", "" + errorCode);
			xmlItem.addAttribute("type", "PAERROR");
			return xmlItem;
		}
		
		
	}
	

	public String getElementName() {
		return mContentXmlItem.getElementName();
	}

	public String getNamespace() {
		return mContentXmlItem.getNamespace();
	}

	public void setElementName(String elementName) {
		mContentXmlItem.setElementName(elementName);
	}

	public void setNamespace(String namespace) {
		mContentXmlItem.setNamespace(namespace);
	}

	public void addNamespace(String... ns) {
		mContentXmlItem.addNamespace(ns);
	}
	public XmlItem getChild(String... path) {
		return mContentXmlItem.getChild(path);
	}

	public String getValue(String... path) {
		return mContentXmlItem.getValue(path);
	}

	public void setValue(String... path) {
		mContentXmlItem.setValue(path);
	}

	public String getAttribute(String... name) {
		return mContentXmlItem.getAttribute(name);
	}
	
	public void setAttributes(String... attribute) {
		mContentXmlItem.addAttributes(attribute);
	}
	
	public ArrayList<XmlItem> getChildList(String... path) {
		return mContentXmlItem.getChildList(path);
	}

	public void addAttribute(String key, String value) {
		mContentXmlItem.addAttribute(key, value);
	}

	public String getChild() {
		return mContentXmlItem.getChild();
	}

	public String getValue() {
		return mContentXmlItem.getValue();
	}
	
	public ArrayList<XmlItem> getChilds() {
		return mContentXmlItem.getChilds();
	}

	public void addChild(XmlItem item) {
		mContentXmlItem.addChild(item);
	}

	public boolean hasChild() {
		return mContentXmlItem.hasChild();
	}
	
	public void cleanNamespace() {
		if (mContentXmlItem == null) {
			return;
		}
		mContentXmlItem.cleanNamespace();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof PAPacket == false) {
			return false;
		}
		PAPacket other = (PAPacket) obj;
		// Object.equals is identity, so the same instance is always equal to itself.
		if (super.equals(obj)) {
			return true;
		}
		// The raw field is compared, so a packet with no id assigned yet only equals another
		// packet with none.
		if ((this.packetID == null) && (other.packetID != null)) {
			return false;
		}
		if (this.packetID != null && !this.packetID.equals(other.packetID)) {
			return false;
		}
		if (!this.mContentXmlItem.equals(other.mContentXmlItem)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return mContentXmlItem.toString();
	}

	public String toXML() {
		return mContentXmlItem.toString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The raw field is written, so an unassigned id stays unassigned after unparcelling.
		// readFromParcel must read in this same order.
		dest.writeString(packetID);
		dest.writeParcelable(mContentXmlItem, 0);
	}
	
	public PAPacket(Parcel source) {
		readFromParcel(source);
	}
	
	public void readFromParcel(Parcel source) {
		this.packetID = source.readString();
		this.mContentXmlItem = source.<XmlItem>readParcelable(XmlItem.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<PAPacket> CREATOR = new Parcelable.Creator<PAPacket>() {
		
		@Override
		public PAPacket createFromParcel(Parcel source) {
			return new PAPacket(source);
		}
		
		@Override
		public PAPacket[] newArray(int size) {
			return new PAPacket[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
