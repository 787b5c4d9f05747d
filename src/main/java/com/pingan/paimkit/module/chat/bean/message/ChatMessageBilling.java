/*
 * Billing message whose JSON body holds the display text, a command string and extra content.
 * decode and encode map these three to fixed keys, and getShowContent shows the text unchanged.
 * The command alone decides the billing type: one group-notice command, with any other value
 * treated as an order.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageBilling extends BaseChatMessage
{
    private static final String JSON_MSGCONTENT = "msgContent";
    private static final String JSON_COMMAND = "command";
    private static final String JSON_EXTCONTENT = "ext_content";
    
    public static final int BILLING_TYPE_ORDER = 1;
    public static final int BILLING_TYPE_GROUP_NOTICE = 2;
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Public as well as reachable through getMsgContent and setMsgContent; getShowContent returns
     * it directly.
     */
    public String msgContent;
    private String mExtContent;
    private String mCommand;
    
    public ChatMessageBilling()
    {
        super(MsgContentType.CONTENT_TYPE_BILLING);
    }
    
    public ChatMessageBilling(String msgContent) 
    {
        super(MsgContentType.CONTENT_TYPE_BILLING);
        this.msgContent = msgContent;
    }

    @Override
    public void decode(String json)
    {
        try
        {
            JSONObject j = new JSONObject(json);
            // Missing keys become empty strings through optString, so a body without a command
            // decodes to the order type; malformed JSON only prints the trace and leaves the
            // fields unchanged.
            setMsgContent(j.optString(JSON_MSGCONTENT));
            setmCommand(j.optString(JSON_COMMAND));
            setmExtContent(j.optString(JSON_EXTCONTENT));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String encode()
    {
        JSONObject content = new JSONObject();
        try
        {
            content.put(JSON_MSGCONTENT, getMsgContent());
            content.put(JSON_COMMAND, getmCommand());
            content.put(JSON_EXTCONTENT, getmExtContent());
        }
        catch (JSONException e)
        {
            // Returns null in place of a body when a put fails.
            return null;
        }
        return content.toString();
    }
    
    public String getMsgContent()
    {
        return msgContent;
    }
    
    public String getmCommand()
    {
        return mCommand;
    }
    
    public String getmExtContent()
    {
        return mExtContent;
    }
    
    public int getBillingType(){
		// Only the exact command GROUP_NOTICE_CREATED gives BILLING_TYPE_GROUP_NOTICE (2); null,
		// empty or any other command gives BILLING_TYPE_ORDER (1).
		if("GROUP_NOTICE_CREATED".equals(mCommand)){
			return BILLING_TYPE_GROUP_NOTICE;
		}
		return BILLING_TYPE_ORDER;
	}

    @Override
    public String getShowContent()
    {
        return getMsgContent();
    }
    
    public void setMsgContent(String msgContent)
    {
        this.msgContent = msgContent;
    }
    
    public void setmCommand(String command)
    {
        this.mCommand = command;
    }
    
    public void setmExtContent(String extContent)
    {
        this.mExtContent = extContent;
    }

	@Override
    public String toString()
    {
        return "ChatMessageBilling [msgContent=" + msgContent + ", mExtContent=" + mExtContent + ", msgPacketId="
                + msgPacketId + ", msgProto=" + msgProto + ", msgFrom=" + msgFrom + ", msgTo=" + msgTo
                + ", mContentType=" + mContentType + ", msgCreateCST=" + msgCreateCST + ", msgState=" + msgState
                + ", mCommand=" + mCommand + "]";
    }
    
}
