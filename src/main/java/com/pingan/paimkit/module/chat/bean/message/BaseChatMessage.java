/*
 * Abstract base for chat messages: it holds the header every message shares (packet id, direction,
 * sender and recipient JIDs, group member, creation time, state and flags) and leaves the JSON
 * body to subclasses through decode, encode and getShowContent. The direction in msgProto selects
 * which JID is the peer: msgTo for sent messages, msgFrom otherwise. isGroupChat and isPublicChat
 * compare that peer's server name with hosts from PMDataManager, and getSendUsername relies on
 * isGroupChat to pick the member id for received group messages. Equality and hashing use only
 * msgPacketId and the exact class.
 */
package com.pingan.paimkit.module.chat.bean.message;

import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;

import java.io.Serializable;

public abstract class BaseChatMessage implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Local row id set by initValue or set_Id; it takes no part in equals or hashCode.
     */
    private int _id;
    public String msgFrom;
    public String msgMemberId;
    /**
     * Holds MsgProto.PROTO_SEND or PROTO_RECEIVE; the direction-dependent methods test only for
     * PROTO_SEND, so any other value is handled as received.
     */
    public int msgProto;
    public String msgPacketId;
    public long msgCreateCST;
    public int msgState;
    public String msgTo;
    public int isUpload;
    /**
     * Fixed by the subclass constructor to one of the MsgContentType values, though
     * setmContentType can still change it later.
     */
    public int mContentType;

    /**
     * Holds a MsgDisplay value; it starts at 0, which equals DISPLAY_NORMAL.
     */
    private int isDisplay;
    private boolean timeFlag;
    
    private boolean offLineMessage; // 标识是否离线和在线，离线为true;在线为false，默认为在线false
    
    public BaseChatMessage(int contentType)
    {
        super();
        mContentType=contentType;
    }
    
    public static interface MsgDisplay
    {
        public static final int DISPLAY_NO = -1;
        public static final int DISPLAY_NORMAL = 0;
        public static final int DISPLAY_YES = 1;
        
    }
    
    public static interface MsgProto
    {
        public static final int PROTO_SEND = 0;
        public static final int PROTO_RECEIVE = 1;
    }
    
    public static interface MsgState
    {
        public static final int MSG_STATE_SENDING = 0;
        public static final int MSG_STATE_SEND_SUCCESSFUL = 1;
        public static final int MSG_STATE_FAILED = -1;
        public static final int MSG_STATE_READ = 2;
        public static final int MSG_STATE_UNREAD = 3;
    }
    
    public static interface MsgContentType
    {
        public static final int CONTENT_TYPE_TEXT = 0;
        public static final int CONTENT_TYPE_IMAGE = 1;
        public static final int CONTENT_TYPE_AUDIO = 2;
        public static final int CONTENT_TYPE_VIDEO = 3;
        public static final int CONTENT_TYPE_LOCATION = 4;
        public static final int CONTENT_TYPE_VCARD = 5;
        public static final int CONTENT_TYPE_TIETU = 6;
        public static final int CONTENT_TYPE_LINK = 7;
        public static final int CONTENT_TYPE_MENU_EVENT = 8;
        public static final int CONTENT_TYPE_HYPERLINK = 9;
        public static final int CONTENT_TYPE_WEBVIEW = 10;
        public static final int CONTENT_TYPE_TEMPLATE = 12;
        public static final int CONTENT_TYPE_SLINK = 13;
        public static final int CONTENT_TYPE_FORWARDSLINK = 14;
		
        public static final int CONTENT_TYPE_THIRD_PART = 19;
        public static final int CONTENT_TYPE_EXTEND = 20;
        public static final int CONTENT_TYPE_VOIP = 21;
        public static final int CONTENT_TYPE_CALL_LOG = 22;
        public static final int CONTENT_TYPE_BILLING = 23;
        public static final int CONTENT_TYPE_FILE = 24;
        public static final int CONTENT_TYPE_MERGE = 25;
       
        /**
         * Notice messages use -1, outside the non-negative range of the other content types.
         */
        public static final int CONTENT_TYPE_NOTICE = -1;
    }
    
    public Object clone() throws CloneNotSupportedException {
		// Object.clone copies every field value into a new instance while referenced objects are
		// shared; Cloneable is implemented, so the declared exception is not thrown here.
		return (BaseChatMessage)super.clone() ;
	}

	@Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so an audio and a billing message with the same packet id are not
        // equal.
        if (getClass() != obj.getClass())
            return false;
        BaseChatMessage other = (BaseChatMessage) obj;
        // Identity is only msgPacketId: two messages whose packet ids are both null are equal
        // regardless of content.
        if (msgPacketId == null)
        {
            if (other.msgPacketId != null)
                return false;
        }
        else if (!msgPacketId.equals(other.msgPacketId))
            return false;
        return true;
    }
    
    public int getIsDisplay()
    {
        return isDisplay;
    }
    
    public int getIsUpload()
    {
        return isUpload;
    }
    
    public int getMsgContentType()
    {
        return mContentType;
    }
    
    public long getMsgCreateCST()
    {
        return msgCreateCST;
    }
    
    public String getMsgFrom()
    {
        return msgFrom;
    }
    
    public String getMsgMemberId()
    {
        return msgMemberId;
    }
    
    public String getMsgPacketId()
    {
        return msgPacketId;
    }
    
    public int getMsgProto()
    {
        return msgProto;
    }
    
    public int getMsgState()
    {
        return msgState;
    }

    public String getMsgTo()
    {
        return msgTo;
    }
    
    public abstract String getShowContent();
    
    public String getSendUsername()
    {
        // Sent and received one-to-one messages take msgFrom; a received group message's msgFrom
        // is on the conference host (see isGroupChat), so the speaking member is read from
        // msgMemberId instead.
        String tmp;
        if (isSendMessage())
        {
            tmp = msgFrom;
        }
        else
        {
            if (isGroupChat())
            {
                tmp = msgMemberId;
            }
            else
            {
                tmp = msgFrom;
            }
        }
        // Reduces the chosen JID to its user part through JidManipulator; a null choice, such as
        // an unset msgMemberId, is passed on as is.
        return JidManipulator.Factory.create().getUsername(tmp);
    }
    
    public String getToUsername()
    {
        // Picks msgTo for sent and msgFrom for received messages, the same side that isGroupChat
        // and isPublicChat inspect, so the result is the other party in either direction.
        String tmp;
        if (isSendMessage())
        {
            tmp = msgTo;
        }
        else
        {
            tmp = msgFrom;
        }
        return JidManipulator.Factory.create().getUsername(tmp);
    }
    
    public int get_Id()
    {
        return _id;
    }
    
	@Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Hashes only msgPacketId, matching equals; a null id gives 31 * 1 + 0 = 31.
        result = prime * result + ((msgPacketId == null) ? 0 : msgPacketId.hashCode());
        return result;
    }
    
    /**
     * Fills the header fields in one call; msgMemberId, isUpload, mContentType, timeFlag and
     * offLineMessage are left unchanged.
     */
    public void initValue(int id, String msgPacketId, int msgProto, String msgFrom, String msgTo, long msgCreateCST,
            int msgState, int isDisplay)
    {
        this._id = id;
        this.msgPacketId = msgPacketId;
        this.msgProto = msgProto;
        this.msgFrom = msgFrom;
        this.msgTo = msgTo;
        this.msgCreateCST = msgCreateCST;
        this.msgState = msgState;
        this.isDisplay = isDisplay;
    }
    
    public boolean isGroupChat()
    {
        String temp;
        if (isSendMessage())
        {
            temp = msgTo;
        }
        else
        {
            temp = msgFrom;
        }
        // The peer JID's server name decides the kind: a message is a group chat when it equals
        // PMDataManager's conference host.
        String host = JidManipulator.Factory.create().getServerName(temp);
        if (PMDataManager.getInstance().getConferenceHost().equals(host))
        {
            return true;
        }
        return false;
    }
    
    public boolean isPublicChat()
    {
        String temp;
        if (isSendMessage())
        {
            temp = msgTo;
        }
        else
        {
            temp = msgFrom;
        }
        String host = JidManipulator.Factory.create().getServerName(temp);
        // Same peer selection as isGroupChat, compared with the public space name instead, so a
        // message is a public-account chat when its peer sits on that server.
        if (PMDataManager.getInstance().getPublicSpaceName().equals(host))
        {
            return true;
        }
        return false;
    }
    
    public boolean isReceiveMessage() {
		return msgProto == MsgProto.PROTO_RECEIVE;
	}
    
    public boolean isSendMessage() {
		return msgProto == MsgProto.PROTO_SEND;
	}
    
    public boolean isTimeFlag()
    {
        return timeFlag;
    }
    
    public boolean isoffLineMessage()
    {
        return offLineMessage;
    }
    
    /**
     * Subclasses pair this with encode over the same JSON keys, so a body produced by encode can
     * be fed back here.
     */
    public abstract void decode(String json);
    
    public abstract String encode();
    
    public void setIsDisplay(int isDisplay)
    {
        this.isDisplay = isDisplay;
    }
    
    public void setIsUpload(int isUpload)
    {
        this.isUpload = isUpload;
    }
    
    public void setMsgCreateCST(long msgCreateCST)
    {
        this.msgCreateCST = msgCreateCST;
    }
    
    public void setMsgFrom(String msgFrom)
    {
        this.msgFrom = msgFrom;
    }
    
    public void setMsgMemberId(String msgMemberId)
    {
        this.msgMemberId = msgMemberId;
    }
    
    public void setMsgPacketId(String msgPacketId)
    {
        this.msgPacketId = msgPacketId;
    }
    
    public void setMsgProto(int msgProto)
    {
        this.msgProto = msgProto;
    }
    
    public void setMsgState(int msgState)
    {
        this.msgState = msgState;
    }

    public void setMsgTo(String msgTo)
    {
        this.msgTo = msgTo;
    }
    
    /**
     * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public void setTimeFlag(Boolean timeFlag)
    {
        this.timeFlag = timeFlag;
    }
    
    public void set_Id(int _id)
    {
        this._id = _id;
    }
    
    public void setmContentType(int contentType)
    {
        this.mContentType = contentType;
    }
    
    public void setoffLineMessage(boolean offLineMessage)
    {
        this.offLineMessage = offLineMessage;
    }
}
