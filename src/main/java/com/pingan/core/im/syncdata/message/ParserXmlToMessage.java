/*
 * Turns the XML returned by the message endpoints into a MessageReult by walking pull-parser
 * events with a stack of open elements. The onlinemessage or offlinemessage wrapper only
 * contributes its isend and offmsgrandom attributes, and a list element inside it picks which
 * result list the following packets join. Each element opened while the stack is empty becomes a
 * PAPacket in that list. Everything nested under a packet becomes XmlItem children, and text is
 * attached to whichever element is on top of the stack.
 */
package com.pingan.core.im.syncdata.message;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.syncdata.message.MessageReult.MessageType;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 将获取的消息xml转化成消息实体
 *
 */
public class ParserXmlToMessage {

	/**
	 * 是否继续获取消息
	 */
	private static final String IS_END = "isend";
	/**
	 * 消息序列号
	 */
	private static final String MSG_RECEIPT_RANDOM = "offmsgrandom";
	
	/**
	 * Matched without regard to case; these wrapper elements are never pushed, so the elements
	 * inside them start with an empty stack.
	 */
	private static final String ONLINE_MESSAGE = "onlinemessage";
	private static final String OFFINE_MESSAGE = "offlinemessage";
	
	/**
	 * Matched case-insensitively against top-level element names to choose the MessageType of the
	 * packets that follow.
	 */
	private static final String USERLIST = "userlist";
	private static final String PUBLIST = "publist";
	private static final String MSGLIST = "msglist";
	private static final String GROUPLIST = "grplist";
	private static final String MSG_DEFAULT = "Default";
	
	/**
	 * id 属性
	 */
	private static final String P_ID = "id";
	
	
	private static final String TAG = ParserXmlToMessage.class.getSimpleName();
	
	/**
	 * The stack holds only PAPacket and XmlItem objects, so the error branch is reached only when
	 * a caller passes something else.
	 */
	private void addChild(Object objct , XmlItem xmlItem){
		if(objct instanceof XmlItem ){
			((XmlItem) objct).addChild(xmlItem);
		}else if(objct instanceof PAPacket){
			((PAPacket) objct).addChild(xmlItem);
		}else
			PALog.e(TAG, "error objct"+objct);
	}
	
	/**
	 * Returns false when the names differ in more than letter case, which leaves the stack
	 * unchanged at that end tag.
	 */
	private boolean compareElementName(String name , Object objct){
		boolean ret = false;
		if(objct instanceof XmlItem ){
			ret = ((XmlItem) objct).getElementName().equalsIgnoreCase(name);
		}else if(objct instanceof PAPacket){
			ret = ((PAPacket) objct).getElementName().equalsIgnoreCase(name);
		}else
			PALog.e(TAG, "error objct"+objct);
		
		return ret;
	}
	
	/**
	 * A null text is ignored; otherwise the text's bytes in the platform default charset are
	 * decoded again as UTF-8 before being stored as the node's value.
	 */
	private void addXmlItemText(String text ,Object objct) throws UnsupportedEncodingException {
		if(objct instanceof XmlItem ){
			XmlItem item = ((XmlItem) objct);
			if(text != null)
				item.setValue(new String(text.getBytes(),"utf-8"));
		}else if(objct instanceof PAPacket){
			PAPacket item = ((PAPacket) objct);
			if(text != null)
				item.setValue(new String(text.getBytes(),"utf-8"));
		}else
			PALog.e(TAG, "error objct"+objct);
	}
	
	private MessageType nodeToMessageType(String str){
		MessageType type = MessageType.NONE_TYPE;
		if(MSGLIST.equalsIgnoreCase(str)){
			type = MessageType.MSG_TYPE;
		}else if(USERLIST.equalsIgnoreCase(str)){
			type = MessageType.USER_TYPE;
		}else if(PUBLIST.equalsIgnoreCase(str)){
			type = MessageType.PUB_TYPE;
		}else if(GROUPLIST.equalsIgnoreCase(str)){
			type = MessageType.GOUP_TYPE;
		}
		
		return type;
	}
	
	/**
	 * 解析XML格式的消息
	 * @param xml
	 * @return 解析结果，解析失败时为null
	 */
	public MessageReult parserXmlToMessagePacket(String xml){
		// State that survives across events: deleteStr names the list element currently open, and
		// messageType names the list that the next packets join.
		MessageType messageType = MessageType.NONE_TYPE;
		String deleteStr = null;
		// 解析出所有的元素
		LinkedList<Object> tokenStack = new LinkedList<Object>();
		MessageReult ret = new MessageReult();
		
		try {
			// 使用系统提供的工厂类PullParserFactory，创建一个新的Pull解析器
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// 得到PULL解析器
			XmlPullParser parser = factory.newPullParser();
			// 设置XML文件输入字符流
			parser.setInput(new StringReader(xml));
			// 依次获取事件类型
			int event = parser.getEventType();
			// 事件类型一直到END_DOCUMENT(即整个xml解析完毕)
			while (event != XmlPullParser.END_DOCUMENT) {
				// 本节点的标签名称
				String curNodeName = parser.getName();
				// Example: <offlinemessage isend="false" offmsgrandom="R"><msglist><message
				// id="7"><body>hi</body></message></msglist></offlinemessage> first sets MSG_STAT
				// and R, then opens msglist as MSG_TYPE. It adds a PAPacket with id 7 to
				// messageItemList and gives it a body child whose value is hi. Both are popped at
				// their end tags, and deleteStr is cleared at the msglist end tag.
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					//xml开始之前初始化数据
					ret = new MessageReult();
					break;
				case XmlPullParser.START_TAG: {
					boolean okfive = ONLINE_MESSAGE.equalsIgnoreCase(curNodeName);
					boolean okfour = OFFINE_MESSAGE.equalsIgnoreCase(curNodeName);
					// The wrapper check runs before the stack check, so an element with either
					// wrapper name is never pushed, wherever it appears.
					if(okfive || okfour){
						// 获取属性个数
						int y = parser.getAttributeCount();
						for (int i = 0; i < y; i++) {
							String name = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);
							if (IS_END.equalsIgnoreCase(name)){//是接收完成标志
								ret.setISEnd(value);
							}else if(MSG_RECEIPT_RANDOM.equalsIgnoreCase(name)){//消息序列号
								ret.setReceiptMsgRandom(value);
							}
						}
					}else if(tokenStack.isEmpty()){//判断是否是顶层节点
						if(deleteStr == null){
							messageType = nodeToMessageType(curNodeName);
							// Because the list element is not pushed, the stack stays empty and
							// each of its child elements becomes its own packet.
							if (messageType != MessageType.NONE_TYPE) {
								tokenStack.clear();
								deleteStr = curNodeName;
								// 列表节点本身不生成消息
								break;
							}
							//如果没有发现顶层节点，默认将消息放在message list中
							messageType = MessageType.MSG_TYPE;
							deleteStr = MSG_DEFAULT;
						}
						PAPacket paPacket = new PAPacket(curNodeName);
						String nodeUrl = parser.getNamespace();
						if (nodeUrl != null && !"".equals(nodeUrl.trim())) {
							paPacket.setNamespace(nodeUrl);
						}

						int t = parser.getAttributeCount();
						for (int i = 0; i < t; i++) {
							String name = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);
							// The id attribute is both stored as the packet id and kept among the
							// attributes like every other one.
							if (P_ID.equalsIgnoreCase(name)) {
								paPacket.setPacketID(value); // id 属性对应数据实例id属性
							}
							// 将所有属性都添加到该节点中
							paPacket.addAttribute(name, value);
						}
						
						ret.addPaPacket(messageType, paPacket);
						// 新节点入栈
						tokenStack.push(paPacket);
					}else{//普通节点
						XmlItem item = new XmlItem(curNodeName);
						String nodeUrl = parser.getNamespace();
						if (nodeUrl != null && !"".equals(nodeUrl.trim())) {
							item.setNamespace(nodeUrl);
						}

						int t = parser.getAttributeCount();
						// 添加属性
						for (int i = 0; i < t; i++) {
							String name = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);
							// 将所有属性都添加到该节点中
							item.addAttribute(name, value);
						}
	
						addChild(tokenStack.peek(), item);
						// 新节点入栈
						tokenStack.push(item);
					}
				}
					break;

				case XmlPullParser.END_TAG:
					if(!tokenStack.isEmpty()){
						// 相同节点当前节点出栈
						if (compareElementName(curNodeName, tokenStack.peek())) {
							tokenStack.pop();
						}
					}else{//判断是否是顶层节点跳出，
						// With the stack empty, only the end tag of the open list element resets
						// deleteStr, so the next top-level element is checked for a list name
						// again; the wrapper's end tag also lands here and changes nothing.
						if(deleteStr != null && deleteStr.equals(curNodeName)){
							PALog.d(TAG, "end ----- "+deleteStr);
							deleteStr = null;
						}
					}
					break;

				case XmlPullParser.TEXT:
					// Text that arrives while the stack is empty, such as whitespace between list
					// elements, is dropped.
					String name = parser.getText();
					//数据保存
					if(!tokenStack.isEmpty())
						addXmlItemText(name, tokenStack.peek());
					break;

				}
				// 进入下一个元素并触发相应事件
				event = parser.next();
			}
		} catch (Exception e) {
			// Any failure, including a malformed document or null input, discards the partial
			// result so the method returns null.
			e.printStackTrace();
			ret = null;
		}
		
		printMessageReult(ret);
		
		return ret;
	}
	
	private void printMessageReult(MessageReult reult){
		if(reult == null){
			return;
		}
		PALog.v(TAG, reult.toString());
		if(reult.messageItemList != null){
			PALog.i(TAG, reult.messageItemList.toString());
		}
		if(reult.publidItemList != null){
			PALog.i(TAG, reult.publidItemList.toString());
		}
		if(reult.userItemList != null){
			PALog.i(TAG, reult.userItemList.toString());
		}
		if(reult.groupItemList != null){
			PALog.i(TAG, reult.groupItemList.toString());
		}
	}
	
	/**
	 * Builds a sample offline tree of list elements, with a second msglist nested inside the
	 * first, serializes it with toString, logs it and runs it through the parser; the parse result
	 * is only logged.
	 */
	public void xmlTest(){
		XmlItem item = new XmlItem("offlinemessage");
		item.addAttribute(MSG_RECEIPT_RANDOM, "14042045899");
		item.addAttribute("isEnd", "false");
		
		XmlItem msg = new XmlItem("msglist");
		XmlItem message = new XmlItem("message");
		message.addAttribute("id", "999238");
		message.addAttribute("to", "12334@im.example");
		message.addAttribute("from", "2324@im.example");
		XmlItem body = new XmlItem("body");
		body.setValue("<![CDATA[哈哈大笑<U+E108> &#0;]]>");
		message.addChild(body);
		msg.addChild(message);
		XmlItem msg2 = new XmlItem("msglist");
		msg2.addAttribute("id", "999238");
		msg2.addAttribute("to", "12334@im.example");
		msg2.addAttribute("from", "2324@im.example");
		msg.addChild(msg2);
		item.addChild(msg);
		
		XmlItem user = new XmlItem("userlist");
		XmlItem userinfo = new XmlItem("userinfo");
		userinfo.addAttribute("name", "测试用户");
		user.addChild(userinfo);
		item.addChild(user);
		
		XmlItem pubList = new XmlItem("publist");
		XmlItem pubinfo = new XmlItem("publicinfo");
		pubinfo.addAttribute("id", "100@public.im.example");
		XmlItem pubinfo_obj = new XmlItem("name");
		pubinfo_obj.setValue("示例服务");
		pubinfo.addChild(pubinfo_obj);
		pubList.addChild(pubinfo);
		pubinfo = new XmlItem("publicinfo");
		pubinfo.addAttribute("id", "100@public.im.example");
		pubinfo_obj = new XmlItem("name");
		pubinfo_obj.setValue("示例服务1");
		pubinfo.addChild(pubinfo_obj);
		pubList.addChild(pubinfo);
		item.addChild(pubList);
		String str = item.toString();
		PALog.e("test", str);
		parserXmlToMessagePacket(str);
	}
	
	/**
	 * Builds a sample online tree whose message elements sit directly under the wrapper with no
	 * list element, exercising the Default fallback; the string is parsed without being logged
	 * first.
	 */
	public void xmlTest2(){
		XmlItem item = new XmlItem("onlinemessage");
		item.addAttribute(MSG_RECEIPT_RANDOM, "14042045899");
		item.addAttribute("isEnd", "false");
		
		XmlItem message = new XmlItem("message");
		message.addAttribute("id", "999238");
		message.addAttribute("to", "12334@im.example");
		message.addAttribute("from", "2324@im.example");
		XmlItem pubinfo_obj = new XmlItem("name");
		pubinfo_obj.setValue("服务");
		message.addChild(pubinfo_obj);
		pubinfo_obj = new XmlItem("name");
		pubinfo_obj.setValue("服务1");
		message.addChild(pubinfo_obj);
		XmlItem user = new XmlItem("userinfo");
		user.addAttribute("name", "测试用户");
		message.addChild(user);
		item.addChild(message);
		
		XmlItem messge = new XmlItem("messge");
		messge.addAttribute("id", "999238");
		messge.addAttribute("to", "12334@im.example");
		messge.addAttribute("from", "2324@im.example");
		pubinfo_obj = new XmlItem("name");
		pubinfo_obj.setValue("示例服务");
		messge.addChild(pubinfo_obj);
		pubinfo_obj = new XmlItem("name");
		pubinfo_obj.setValue("示例服务1");
		messge.addChild(pubinfo_obj);
		user = new XmlItem("userinfo");
		user.addAttribute("name", "测试用户");
		user.setValue("示例服务1");
		messge.addChild(user);
		item.addChild(messge);
		
		String str = item.toString();
		parserXmlToMessagePacket(str);
	}
}
