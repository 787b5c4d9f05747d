/*
 * Groups the literal strings of an XMPP-style chat protocol into nested interfaces. These cover
 * configuration keys, XML element and attribute names and their fixed values, IQ query namespaces,
 * query element names, message property keys, extension namespaces and packet types. Every member
 * is an implicitly public static final String, so there is no state and no call order, and callers
 * read the constants directly. As compile-time constants they are copied into each class that uses
 * them, so changing a value means recompiling those classes. Several simple names such as Value,
 * Attribute and NameSpace recur at different depths, so references must name their enclosing
 * interface.
 */
package com.pingan.core.im;

/**
 * Declares only nested interfaces and no constants of its own, so every value is reached through a
 * nested name such as PAIMConstant.PAXmlItem.Value.
 */
public interface PAIMConstant {
	
	//软件常量
    public interface PAConfig
    {
        /**
         * Each value is the lookup key under which a setting is stored, not the setting itself.
         * For example, KEEP_ALIVE_INTERVAL holds the text keepAliveInterval, and the interval
         * comes from whatever store is queried with that key. The first four keys are upper case
         * and the later ones camel case, so a lookup must use the exact spelling.
         */
        String SERVER_HOST = "SERVER_HOST";
        String SERVER_PORT = "SERVER_PORT";
        String SERVER_NAME = "SERVER_NAME";
        String RESOURCE = "RESOURCE";
        
        //aspace 公共空间名称
        String PUBLIC_SPACE_NAME = "PublicSpaceName";
        //群聊服务域名配置
        String CONFERENCE_HOST = "ConferenceHost";
        
        String KEEP_ALIVE_INTERVAL = "keepAliveInterval";
        String PACKET_REPLY_TIMEOUT = "packetReplyTimeout";
        
        //本地sock5代理是否启用
        String LOCAL_SOCKS5_PROXY_ENABLED = "localSocks5ProxyEnabled";
        //本地sock5代理启用端口
        String LOCAL_SOCKS5_PROXY_PORT = "localSocks5ProxyPort";
    }
    
    //协议key
    public interface PAXmlItem
    {
    	//childelement
    	String X = "x";
    	
    	/**
    	 * Element names used when building or reading protocol XML. XML names are case-sensitive,
    	 * so each entry must be written exactly as given.
    	 */
    	String NAME = "name";
        String USER_NAME = "username";
        String PORTRAIT_URL = "portraitUrl";
        String ACCESSTOKEN = "accesstoken";
        String METHOD = "method";
        String MOBILE_PHONE = "mobilephone";
        String REAL_NAME = "realname";
        String PASSWORD = "password";
        String DATE_TIME = "datetime";
        String NEW_PASSWORD = "newpassword";
        String CODE = "code";
        String KEY_WORD = "KeyWord";
        String GROUP = "group";
        String REGION = "region";
        String SCALE = "scale";
        String VALUE = "value";
        String REASON = "reason";
        String LABEL = "label";
        String CONTACT = "contact";
        String QTYPE = "qtype";
        String FRIENDSESSION = "friendsession";
        String EMAIL = "email";
        String FIELD = "field";
        String MESSAGE_NUM = "messagenum";
        /**
         * Holds resource, while PAConfig.RESOURCE holds RESOURCE, so the same field name yields
         * different text depending on the enclosing interface.
         */
        String RESOURCE = "resource";
        String JID = "jid";
        String OP_TYPE = "OpType";
        String HEART_ID = "heartid";
        /**
         * Differs from ACTION only in its capital letter; being case-sensitive XML names, the two
         * match different elements.
         */
        String PUBLIC_ACTION = "Action";
        //ANDROID_PUSH_TYPE
        String ANDROID_PUSH_TYPE = "AndroidPushType";
        /**
         * Differs from OP_TYPE (OpType) only in case, so the two select different elements and
         * cannot be swapped.
         */
        String OPTYPE = "optype";
        String ACTION = "action";
        String QVALUE = "qvalue";
        String DEVICE_ID = "deviceid";
        String SOURCESYS = "sourcesys";
        String PUSH_ID = "pushid";
        String HID = "hid";
        String TOKEN = "token";
        String NICK_NAME = "nickname";
        String SIGNATURE = "signature";
        String USER_TYPE = "usertype";
        String ALBUM = "album";
        String ALBUM_URL = "albumurl";
        String PHONE = "phone";
        String UM = "um";
        String SEX = "sex";
        String OTP_CODE = "otpcode";
        String IS_AGREE = "isagree";
        String LONGITUDE = "longitude";
    	String LATITUDE = "latitude";
    	String FETCH_COUNT = "FetchCount";
    	String OFFSET = "Offset";
    	String PROVIDER = "provider";
    	String LINK = "link";
    	String STATE = "state";
    	String TOUSER = "touser";
    	
    	//MUC_SERVICE
    	String PROPERTY = "property";
    	String OPPOSITE_USER = "oppositeuser";
    	/**
    	 * Item and ITEM's item are distinct names because of case, so a reader looking for one
    	 * will not find the other.
    	 */
    	String ITEM_PUBLIC = "Item";
    	String PROPERTIES = "properties";
    	String ITEM = "item";
    	String RN = "rn";
    	String BODY = "body";
    	String CREATE_CST = "createCST";
    	String CONTENT_TYPE = "contentType";
    	String MSGID = "msgID";
    	String ROOM_TYPE = "roomType";
    	String ROOM_ID = "roomId";
    	String MUC_ID = "MucID";
    	String USER_ID = "UserID";
    	String MUC_ITEM = "MucItem";
    	String PUBLIC_ACC_ID = "PublicAccID";
    	String PUBLIC_LIST = "PublicList";
    	String MUC_LIST = "MucList";
    	String MUC_EXT = "MucExt";
    	
    	//ERROR
    	String ERROR = "error";
    	
    	//NODE_NAME
    	String NODE_NAME = "nodeName";
    	String NOTIFY = "notify";
    	String OFFLINE_MESSAGE = "offlinemessage";
    	String INVITE = "invite";
    	String DECLINE = "decline";
    
	    //协议值
	    public interface Value
	    {
	    	/**
	    	 * Fixed values for the elements above. All are strings, so numeric-looking codes keep
	    	 * their exact text: SOURCESYS_PHONE stays "05", and parsing it as an integer would
	    	 * give 5, which no longer equals the constant.
	    	 */
	    	String AGREE = "agree";
	    	String DENY = "deny";
	    	String NORMAL = "normal";
	    	String ASK = "ask"; 
	    	String ANDROID_PUSH_TYPE_HTTP = "http";
	    	String ANDROID_PUSH_TYPE_TCP = "tcp";
	    	String REQUEST_CODE = "requestCode";
	    	String RN_DEFAULT = "84641";
	    	String SOURCESYS_PHONE = "05";
	    	String USER_TYPE_DEFAULT = "0";
	    	String OP_TYPE_DEFAULE = "0";
	    	String ROOM_TYPE_DEFAULT = "1";
	    	String OPTYPE_LOGOUT = "1";
	    	String SOURCESYS_HEART = "06";
	    	String LEAVE_ROOM = "leaveRoom";
	    	/**
	    	 * KICK_OUT and INVITE_YOU contain a space, so they only match as whole phrases.
	    	 */
	    	String KICK_OUT = "kick out";
	    	/**
	    	 * Same text as PAXmlItem.Attribute.Value.MUC_ROOM_CONFIG; the two are separate
	    	 * constants, so editing only one makes them disagree.
	    	 */
	    	String MUC_ROOM_CONFIG = "http://jabber.org/protocol/muc#roomconfig";
	    	String SOURCESYS_MO = "10004";
	    	String SOURCESYS_LOGIN_TOKEN = "08";
	    	String QUERY = "query";
	    	String CONTENT_TYPE_IMG = "1";
	    	String CONTENT_TYPE_AUDIO = "2";
	    	String OFFLINE_MESSAGE_DEFAULT = "0";
	    	String INVITE_YOU = "invite you";
	    	String IS_AGREE_DEFAULT = "Y";
	    	String PINGAN = "pingan";
	    	String SOURCESYS_DEFAULT = "10000";
	    	
	    	//friend
	    	String BLACKLIST = "blacklist";
	    	String FRIENDS = "friends";
	    	String STRANGERS = "strangers";
	    	String SUBSCRIBE = "subscribe";
	    	String UNSUBSCRIBE = "unsubscribe";
	    	
	    	//msgType 消息类型：0 文字  1 图片 2 语音 3 视频 4 位置 5 名片 6 多图 7 链接
	    	String CONTENT_TYPE_TEXT = "0";
	    	String CONTENT_TYPE_MENUEVENT = "8";
	    	String CONTENT_TYPE_VCARD = "5";
	    	String CONTENT_TYPE_LOCATION = "4";
	    	String CONTENT_TYPE_LINK = "7";
	    	String CONTENT_TYPE_MIMG = "6";
	    	String CONTENT_TYPE_VIDEO = "3";
	    	String CONTENT_TYPE_GROUPCHAT_HREF = "9";
	    	//获取群列表 NodeName + MobilePhone + AlbumUrl
	    	String MOBILE_PHONE_AND_ALBUM_URL = "MobilePhone;AlbumUrl";
	    	//获取消息 最大值
	    	String MESSAGE_NUM_MAX = "9999";
	    	//chatWebView链接的消息类型
	    	String CONTENT_TYPE_CHAT_WEBVIEW = "10";
	    	//是否回执
	    	String RESPONSE_RECIPT = "1";
	    }
	    
	    //数据包里的属性
	    public interface Attribute
	    {
	    	/**
	    	 * Attribute names on packet elements. JID has the same text as PAXmlItem.JID, but one
	    	 * names an attribute and the other an element, so matching one does not find the
	    	 * other.
	    	 */
	    	String XMLNS = "xmlns";
	    	String CODE = "code";
	    	String ID = "id";
	    	String TO = "to";
	    	String FROM = "from";
	    	String NAME = "name";
	    	String NICK = "nick";
	    	String ROLE = "role";
	    	//subscription
	    	String SUBSCRIPTION = "subscription";
	    	//jid
	    	String JID="jid";
	    	String VAR = "var";
	    	String TYPE = "type";
	    	
	    	
	    	/**
	    	 * Values carried by the attributes above: the data-form and multi-user-chat
	    	 * namespaces, room-configuration field variable names, the field types text-single and
	    	 * boolean, subscription words and the submit keyword. YES and NO hold "1" and "0"
	    	 * rather than true and false, so a check for the word true will not match them.
	    	 */
	    	public interface Value
	        {
	    		/**
	             * Represents Iq of type 'jabber:x:data'.
	             */
	            public static final String JABBER_X_DATA = "jabber:x:data";
	            
	            /**
	             * Represents Iq of type 'http://jabber.org/protocol/muc#roomconfig'.
	             */
	            public static final String MUC_ROOM_CONFIG = "http://jabber.org/protocol/muc#roomconfig";
	
	            /**
	             * Represents Iq of type 'http://jabber.org/protocol/muc#user'.
	             */
	            public static final String MUC_USER = "http://jabber.org/protocol/muc#user";
	            
	            /**
	             * Represents Iq of type 'hidden'.
	             */
	            public static final String HIDDEN = "hidden";
	            
	            /**
	             * Represents Iq of type 'FORM_TYPE'.
	             */
	            public static final String FORM_TYPE = "FORM_TYPE";
	            
	            /**
	             * Represents Iq of type 'muc#roomconfig_roomname'.
	             */
	            public static final String MUC_ROOMCONFIG_ROOMNAME = "muc#roomconfig_roomname";
	            
	            /**
	             * Represents Iq of type 'x-muc#roomconfig_canchangenick'.
	             */
	            public static final String X_MUC_ROOMCONFIG_CANCHANGENICK = "x-muc#roomconfig_canchangenick";
	            
	            /**
	             * Represents Iq of type 'muc#roomconfig_publicroom'.
	             */
	            public static final String MUC_ROOMCONFIG_PUBLICROOM = "muc#roomconfig_publicroom";
	            
	            /**
	             * Represents Iq of type 'muc#roomconfig_membersonly'.
	             */
	            public static final String MUC_ROOMCONFIG_MEMBERSONLY = "muc#roomconfig_membersonly";
	            
	            /**
	             * Represents Iq of type 'muc#roomconfig_persistentroom'.
	             */
	            public static final String MUC_ROOMCONFIG_PERSISTENTROOM = "muc#roomconfig_persistentroom";
	            
	            /**
	             * Represents Iq of type 'muc#roomconfig_allowinvites'.
	             */
	            public static final String MUC_ROOMCONFIG_ALLOWINVITES = "muc#roomconfig_allowinvites";
	            
	            /**
	             * Represents Iq of type 'text-single'.
	             */
	            public static final String TEXT_SINGLE = "text-single";
	            
	            /**
	             * Represents Iq of type 'boolean'.
	             */
	            public static final String BOOLEAN = "boolean";
	            
	            /**
	             * Represents Iq of type 'both'.
	             */
	            public static final String BOTH = "both";
	            
	            /**
	             * Represents Iq of type 'none'.
	             */
	            public static final String NONE = "none";
	            
	            /**
	             * Represents Iq of type 'remove'.
	             */
	            public static final String REMOVE = "remove";
	
	            /**
	             * Represents Iq of type 'submit'.
	             */
	            public static final String SUBMIT = "submit";
	            
	            /**
	             * Represents Iq of type 'true'.
	             */
	            public static final String YES = "1";
	            
	            /**
	             * Represents Iq of type 'false'.
	             */
	            public static final String NO = "0";
	            
	            /**
	            * 消息入库类型扩展
	            */
	            public static final String PAIC_MSG_STATE = "paic:msg:state";
	            
	            //搜索错误
	            public static final String PA_ERROR = "PAERROR";
	            //扩展消息扩展属性
	            public static final String EXT_BODY = "paic:msg:extbody";
	            
	        }
	    }
    }
    
    //命名空间
    public interface NameSpace
    {
    	/**
    	 * Namespaces placed in an IQ query's xmlns to select the operation. Most use the paic:iq:
    	 * prefix, while JABBER_IQ_REGISTER, JABBER_IQ_ROSTER, MUC_OWNER and MUC_ADMIN use standard
    	 * XMPP names. PAIC_MSG_UPDATE uses a paic:msg: prefix instead.
    	 */
    	String XMLNS_XMPP_PROPERTIES = "http://www.jivesoftware.com/xmlns/xmpp/properties";
    	/**
    	 * Standard ping namespace; QueryType.PING supplies the matching element name ping.
    	 */
    	String URN_XMPP_PING = "urn:xmpp:ping";
    	//请求令牌
        String PAIC_IQ_REQUESTTOKEN = "paic:iq:requesttoken";
        //登录
        String PAIC_IQ_LOGIN = "paic:iq:login";
        //退出登录
        String PAIC_IQ_LOGOUT = "paic:iq:logout";
        //获取联系人
        String PAIC_IQ_ROSTER = "paic:iq:roster";
        //注册
        String JABBER_IQ_REGISTER = "jabber:iq:register";
        //修改用户信息
        String PAIC_IQ_EDITUSER = "paic:iq:edituser";
        //查询用户信息
        String PAIC_IQ_QUERYUSER = "paic:iq:queryuser";
        //通讯录
        String PAIC_IQ_PHONECONTACT = "paic:iq:phonecontact";
        //添加联系人
        String PAIC_MSG_UPDATE = "paic:msg:update";
        //获取联系人列表
        String JABBER_IQ_ROSTER = "jabber:iq:roster";
        //搜索公共帐号
        String PAIC_IQ_PUBLICSEARCH = "paic:iq:publicsearch";
        //查询群组详情
        String PAIC_IQ_MUCINFOQUERY = "paic:iq:mucinfoquery";
        //查询群组列表
        String PAIC_IQ_MUCLISTQUERY = "paic:iq:muclistquery";
        //查询公共帐号列表
        String PAIC_IQ_PUBLICLIST = "paic:iq:publiclist";
        //订阅公共帐号列表
        String PAIC_IQ_PUBLICLINK = "paic:iq:publiclink";
        //主动拉取消息
        String PAIC_IQ_OFFLINEMESSAGE = "paic:iq:offlinemessage";
        //查询群组信息
        String MUC_OWNER = "http://jabber.org/protocol/muc#owner";
        //群组相册
        String PAIC_IQ_PUBLICALBUM = "paic:iq:publicalbum";
        //指定节点请求
        String PAIC_IQ_NODEREQUEST = "paic:iq:nodeRequest";
        //新增群、用户 
        String MUC_ADMIN = "http://jabber.org/protocol/muc#admin";
        //上传群头像
        String PAIC_IQ_UPLOADMUCPORTRAIT = "paic:iq:uploadmucportrait";
        //群头像下载
        String PAIC_IQ_DOWNLOADMUCPORTRAIT = "paic:iq:downloadmucportrait";
        
      	//视频通话
        String PAIC_IQ_VIDEOTALK = "paic:iq:videotalk";
        
    }
    
    //IQ查询类型
    public interface QueryType
    {
    	/**
    	 * Names of query child elements. They mix case styles (ReqToken, MucInfoQuery, MUCPortrait
    	 * beside query, link, ping), so each must be sent exactly as written.
    	 */
    	String REQTOKEN = "ReqToken";
    	String QUERY = "query";
    	String MUC_INFO_QUERY = "MucInfoQuery";
    	String MUC_PORTRAIT = "MUCPortrait";
    	String MUC_LIST_QUERY = "MucListQuery";
    	String LINK = "link";
    	String NODE_REQUEST = "nodeRequest";
    	String PING = "ping";
    	String PROPERTIES = "properties";

    }
    
    
    //消息属性协议KEY
    public interface MessageProperty
    {
    	/**
    	 * Keys of the properties attached to a message, distinct from the XML element names in
    	 * PAXmlItem even where the text overlaps, as with createCST.
    	 */
    	String ID = "msgId";
        String CONTENT_TYPE = "contentType";
        String RETRANSMIT = "retransmit";
        String TO = "msgTo";
        String FROM = "msgFrom";
        String STATE = "state";
        //发送方的时间
        String MSGTIME = "msgtime";
        String MSGTYPE = "msgType";
        String PROTO = "msgProto";
        String CREATE_CST = "createCST";
        String GROUPOWNER = "groupOwner";
        String EXPERTTAG = "expertTag";
        String ISGIF = "isGif";
        String GIFNAME = "gifName";
        //消息扩展属性
        String EXTPROPERTY = "extProperty";
        //私信
        String PRIVATE_LETTER_JID = "privateLetterJid";
        String ORIGIN = "origin";
        //extension
        String ORIGINJID = "originJid";
        /**
		 * 时长
		 */
		String TOTAL_TIME = "totalTime";
		/**
         * 音频片段
         */
        String AUDIO_PARTITIONS = "partitions";

        String SOURCE_MSG = "sourceMsg";

        String SOURCE_MSG_FROM = "sourceMsgJid";
        String SOURCE_MSG_ID = "sourceMsgId";
        String SOURCE_MSG_BODY = "sourceMsgBody";
        /**
         * Shares the key contentType with CONTENT_TYPE, so both names address the same property.
         */
        String SOURCE_MSG_TYPE = "contentType";
        
        /**
         * STRING is the only type name defined here.
         */
        public interface Type
        {
        	String STRING = "string";
        }
    }
    
    
    
    //数据包的名字
    public interface PAPacketExtension
    {
    	/**
    	 * Element name of the wrapper whose namespaces follow; it has the same text as
    	 * PAXmlItem.X.
    	 */
    	String X = "x"; 
    	
        //命名空间
        public interface NameSpace
        {
            /**
             * MUC is the base multi-user chat namespace. MUC_AND_USER has the same text as
             * PAXmlItem.Attribute.Value.MUC_USER, and JABBER_X_CONFERENCE is the direct-invitation
             * namespace.
             */
            String MUC = "http://jabber.org/protocol/muc";
            String MUC_AND_USER = "http://jabber.org/protocol/muc#user";
            String JABBER_X_CONFERENCE = "jabber:x:conference";
        }
    }
    
    //数据包的类型
    public interface PacketType {
    	/**
    	 * PRESENCE is capitalized unlike the other three, so a comparison against it must use that
    	 * exact text or ignore case.
    	 */
    	String IQ = "iq";
    	String STATUS = "status";
    	String PRESENCE = "Presence";
    	String MESSAGE = "message";

    	/**
    	 * Attribute names on the top-level packet; CHANNEL is paired with the CHANNEL_HTTP and
    	 * CHANNEL_TCP values below.
    	 */
    	public interface Attribute
        {
    		String TO = "to";
    		String FROM = "from";
    		String ID = "id";
    		String CHANNEL = "channel";
    		String TYPE = "type";

        	/**
        	 * Values for TYPE and CHANNEL: chat and groupchat are message types, while set, get,
        	 * result and error are IQ types.
        	 */
        	public interface Value {
        		String CHAT = "chat";
        		String GROUPCHAT = "groupchat";
        		String SET = "set";
        		String GET = "get";
        		String RESULT = "result";
        		String ERROR = "error";
        		
        		/**
        		 * Same texts as PAXmlItem.Value's ANDROID_PUSH_TYPE_HTTP and
        		 * ANDROID_PUSH_TYPE_TCP, kept as separate constants.
        		 */
        		String CHANNEL_HTTP = "http";
        		String CHANNEL_TCP = "tcp";
        		
        		String NETWORK = "network";
        		
        		String LOCAL_CONTACT_ONCHANGE = "local_contact_onchange";

        	}
        }
    }
    
    //XML命名空间
    public interface Xmlns
    {
    	/**
    	 * jabber:client is the default namespace of XMPP client streams, so client stanzas are
    	 * qualified by it.
    	 */
    	String JABBER_CLIENT = "jabber:client";
    }
    
}
