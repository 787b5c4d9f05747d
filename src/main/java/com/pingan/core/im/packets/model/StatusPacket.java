/*
 * Builds PAPacket messages with root element "status" that report internal events. The nested
 * classes act as type tags, and their Key and Value interfaces hold the string constants used as
 * status keys and values. setType stores a tag's simple name in the "type" attribute, and getType
 * maps that name back to the class. Every read and write goes through mPAPacket, which is the
 * packet itself unless changeToStatusPacket redirects it. Typical use is
 * createStatusPacket(Send.class) followed by setStatusValue(Send.Key.CHANNEL,
 * Send.Value.CHANNEL_TCP).
 */
package com.pingan.core.im.packets.model;

public class StatusPacket extends PAPacket{

	private static final long serialVersionUID = -5278605508268945928L;
    
	public static class NetWork extends Status{

		/**
		 * Extending Status.Key means NetWork.Key also exposes EVENT, RESULT and PACKET_ID, and
		 * each other tag's interfaces inherit the same way.
		 */
		public interface Key extends Status.Key {
			String NETWORK_STATUS = "network_status";
		}
		public interface Value extends Status.Value {
			String CONNECT = "connect";
			String DISCONNECT = "disconnect";
		}
		
	}

	public static class PushMode extends Status{
		public interface Key extends Status.Key {
			String PUSH_MODE_TIME = "time";
			String PUSH_MODE_TYPE = "push_mode_type";
		}
		
		public interface Value extends Status.Value {
			String PUSH_MODE_TCP = "tcp";
			String PUSH_MODE_HTTP = "http";
		}
	}

	/**
	 * Base tag and fallback result of getType; its constants are shared by every subclass through
	 * interface inheritance.
	 */
	public static class Status {
		
		public interface Key {
			String EVENT = "event";
			String RESULT = "result";
			String PACKET_ID = "packet_id";
			
		}
		public interface Value {
			String RESULT_FAIL = "fail";
			String RESULT_SUCCESS = "ok";
			
			String EVENT_START = "start";
			String EVENT_END = "end";
		}
	}

	/**
	 * 接收报文状态
	 */
	public static class Receive extends Status{
		public interface Key extends Status.Key{
			String CHANNEL = "channel";
		}
		public interface Value extends Status.Value{
			String CHANNEL_TCP = "tcp";
			String CHANNEL_HTTP = "http";
		}
	}
	/**
	 * 发送报文状态
	 */
	public static class Send extends Status{
		public interface Key extends Status.Key{
			String CHANNEL = "channel";
			String SEND_TIME = "send_time";
			String FORMAT_IMPROTOCOL_TIME = "format_improtocol_time";
			String FORMAT_IMPROTOCOL_SIZE_ENCODE = "format_improtocol_size_encode";
			String FORMAT_IMPROTOCOL_SIZE_SRC = "format_improtocol_size_src";
		}
		public interface Value extends Status.Value{
			String CHANNEL_TCP = "tcp";
			String CHANNEL_HTTP = "http";
			String EVENT_SELECT_CHANNEL = "select_channel";
			String EVENT_SEND_IMPROTOCOL = "protocol";
			String EVENT_ENCODE = "encode";
			String EVENT_TCP_SEND_FAIL = "tcp_send_fail";
			String EVENT_HTTP_SEND_FAIL_LOGINSESSION_NUNAVAILABLE = "loginsession_nunavailable";
			String EVENT_SEND_ASYN = "send_asyn";
		}
	}
	
	
	
	/**
	 * 上报状态
	 */
	public static class Upload extends Status{
		public interface Key extends Status.Key{
			String UPLOAD_TIME = "upload_time";
		}
		public interface Value extends Status.Value{
		}
		

		
	}
	
	/**
	 * 心跳
	 */
	public static class Ping extends Status{
		public interface Key extends Status.Key{
			String PING_COUNT = "count";
			String PING_MAX = "max";
			String PING_TIME = "time";
		}
		public interface Value extends Status.Value{
			
		}
		

	}
	
	/**
	 * Initialised after super("status") runs, so by the end of any constructor it points at this
	 * packet.
	 */
	private PAPacket mPAPacket = this;
	
	public StatusPacket() {
		super("status");
	}
	
	public String getStatusValue(String key){
		return mPAPacket.getValue(key);
	}
	
	/**
	 * Passes key and value as the path arguments of the target packet's setValue.
	 */
	public void setStatusValue(String key, String value){
		mPAPacket.setValue(key, value);
	}
	
	/**
	 * Writes the simple name, for example "Send" for Send.class; getType compares against these
	 * exact strings, so renaming a nested class changes the value on the wire.
	 */
	public void setType(Class<?> cls){
		mPAPacket.addAttribute("type", cls.getSimpleName());
	}
	
	public Class<?> getType(){
		String type = mPAPacket.getAttribute("type");
		// A packet with no type attribute is treated as the base Status tag.
		if (type==null) {
			return Status.class;
		}
		
		// Each nested type is listed here; an unknown type reads back as Status.
		if (type.equals(Upload.class.getSimpleName())) {
			return Upload.class;
		}else if(type.equals(Receive.class.getSimpleName())){
			return Receive.class;
		}else if(type.equals(Send.class.getSimpleName())){
			return Send.class;
		}else if(type.equals(Ping.class.getSimpleName())){
			return Ping.class;
		}else if(type.equals(PushMode.class.getSimpleName())){
			return PushMode.class;
		}else if(type.equals(NetWork.class.getSimpleName())){
			return NetWork.class;
		}else{
			return Status.class;
		}
	}
	
	/**
	 * Creates a new status packet and tags it in one step.
	 */
	public static final StatusPacket createStatusPacket(Class<?> cls){
		StatusPacket statusPacket = new StatusPacket();
		statusPacket.setType(cls);
		return statusPacket;
	}
	
	// Wraps an existing packet: status values and type are read from and written to it.
	public static final StatusPacket changeToStatusPacket(PAPacket paPacket){
		StatusPacket statusPacket = new StatusPacket();
		// The reference is shared rather than copied, so later setStatusValue or setType calls
		// change paPacket itself.
		statusPacket.mPAPacket = paPacket;
		return statusPacket;
	}

	@Override
	public String toString() {
		
		return "status Packet " + "type:" + this.getType() + " pack:" + this.toXML();
	}
	
	
	
}
