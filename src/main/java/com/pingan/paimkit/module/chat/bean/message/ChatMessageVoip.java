/*
 * Call-signalling message that wraps an ExtenssionData payload. encode delegates to its toJson,
 * and decode rebuilds it with ExtenssionData.parseJson and copies its callType out. A command code
 * records the latest call status on this object, and the message reports itself hidden through
 * getIsDisplay.
 */
package com.pingan.paimkit.module.chat.bean.message;

import android.text.TextUtils;

import com.pingan.paimkit.module.voip.bean.ExtenssionData;

public class ChatMessageVoip extends BaseChatMessage
{

    /**
     * 发送与对方通信的IP地址和端口
     */
	public static final int CODE_SEND_EXTENSSSION = 1;
    /**
     * 注册成功
     */
    public static final int CODE_REGESITER_SUCESS = 2;
    /**
     * 注册失败
     */
    public static final int CODE_REGESITER_FAILED = 3;

    /**
     * 对方忙
     */
    public static final int CODE_BUSY = 4;

	private ExtenssionData extenssionData;
	
	
	/**
	 *（扩展参数，不会被解析）命令类型码 
	 * @see #CODE_SEND_EXTENSSSION
	 * @see #CODE_REGESITER_SUCESS
	 * @see #CODE_REGESITER_FAILED
	 * @see #CODE_BUSY
	 */
	private int cmdCode = -1;

	/**
	 * Zero until decode copies it from a parsed payload. The constructor that takes ExtenssionData
	 * does not set it, so getCallType reads 0 on such a message.
	 */
	private int callType;

	public ChatMessageVoip()
	{
		super(MsgContentType.CONTENT_TYPE_VOIP);
	}

	public ChatMessageVoip(int cmdcode,ExtenssionData extenssionData)
	{
		super(MsgContentType.CONTENT_TYPE_VOIP);
		this.extenssionData = extenssionData;
		this.cmdCode = cmdcode;
	}

	public ChatMessageVoip(int cmdcode)
	{
		super(MsgContentType.CONTENT_TYPE_VOIP);
		this.cmdCode = cmdcode;
	}
	
	@Override
	public String encode()
	{
	    return extenssionData.toJson();
	}

	@Override
	public void decode(String msgContent)
	{
		// Empty or null input leaves the previous payload and callType in place. If parseJson
		// returns null, extenssionData becomes null while callType keeps its old value.
		if(!TextUtils.isEmpty(msgContent)){
			extenssionData = ExtenssionData.parseJson(msgContent);
			if(extenssionData!=null){
				callType = extenssionData.callType;
			}
		}
	}

	@Override
	public String getShowContent()
	{
	    return "[通话]";
	}


	/**
	 * 获取通话状态最后一个状态码
	 * @return
	 */
	public int getCmdCode()
	{
		return cmdCode;
	}

	/**
	 * 设置通话状态最后一个状态码
	 */
	public void setCmdCode(int cmdCode)
	{
		this.cmdCode = cmdCode;
	}

	/**
	 * 获取消息扩展参数
	 * @return
	 */
	public ExtenssionData getExtenssionData()
	{
		return extenssionData;
	}

	public int getCallType()
	{
		return callType;
	}

	/**
	 * 通话消息始终不可见
	 * @return
	 */
	@Override
	public int getIsDisplay(){
		return -1;
	}
}
