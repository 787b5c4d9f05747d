/*
 * Sticker message that holds one image string, set through its constructor or setter, and shows a
 * fixed label in place of its content.
 */
package com.pingan.paimkit.module.chat.bean.message;

/**
 * 贴图消息
 */
public class ChatMessageTietu extends BaseChatMessage
{
	private static final long serialVersionUID = 1L;
	private String mTieTuImage;
	
	public ChatMessageTietu()
	{
		super(MsgContentType.CONTENT_TYPE_TIETU);
	}
	
	public ChatMessageTietu(String mTieTuImage)
	{
		super(MsgContentType.CONTENT_TYPE_TIETU);
		this.mTieTuImage = mTieTuImage;
	}
	
	
	public String getTieTuImage()
	{
		return mTieTuImage;
	}

	public void setmTieTuImage(String mTietuImage)
	{
		this.mTieTuImage = mTietuImage;
	}

	@Override
	public String encode()
	{
		return null;
	}

	@Override
	public void decode(String msgContent)
	{	
	}

	@Override
	public String getShowContent()
	{
		// The label is constant, so the image value never changes what getShowContent returns.
		return "[贴图]";
	}

}
