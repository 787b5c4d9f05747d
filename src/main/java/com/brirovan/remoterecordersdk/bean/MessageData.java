/*
 * Defines a message envelope addressed by dstUserId and the typed payload classes carried inside
 * it as JSON. A sender fills a payload object, whose constructor stamps its type code, and stores
 * it in the envelope with setContent, which turns it into a JSON string through Gson. A receiver
 * passes that JSON to getDecodeContent, which reads the "type" key and rebuilds the matching
 * payload class. A static list, filled by setUserUnSeqMessages and dropped by
 * resetUserUnSeqMessages, decides what isUserUnSeqMessage reports. Methods that call
 * PatchDispatcher.dispatch return its result when it is supported and run their own body only
 * otherwise.
 */
package com.brirovan.remoterecordersdk.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garnonia.base.result.QualityResult;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable envelope: the four instance fields travel with Java serialization, while the static
 * changeQuickRedirect and userUnSeqMessages never do. The payload is kept as a JSON string in
 * content rather than as an object, so the receiving side needs getDecodeContent to get a typed
 * payload back.
 */
public class MessageData implements Serializable {

    /**
     * Passed to each PatchDispatcher.dispatch call made by MessageData's own methods; nested
     * classes declare their own field of the same name, which hides this one inside them.
     */
    public static PatchChange changeQuickRedirect;

    /**
     * These flags are compared as strings, and several groups reuse the same literal. SENDER, EMP,
     * HIDE, DETECT_FACE_TYPE, FINISH_RECORD and START_DIGITALSIG are all "1", while APP,
     * REGONIZE_FACE_TYPE, ANSWER, BACK_RECORD and STOP_DIGITALSIG are all "2", so a value only has
     * meaning together with the field it was read from.
     */
    public static final String SENDER="1";
    public static final String EMP="1";
    public static final String APP="2";
    public static final String REGONIZE_FACE_TYPE="2";
    public static final String DETECT_FACE_TYPE="1";
    public static final String HIDE="1";
    //应答侧附加录制
    public static final String ANSWER="2";
    //呼叫侧录制
    public static final String BACK_RECORD="2";
    //是否是应答侧附加录制的结束行为，通知呼叫侧结束录制
    public static final String FINISH_RECORD="1";

    public static final String START_DIGITALSIG="1";
    public static final String STOP_DIGITALSIG="2";

    /**
     * Type codes stamped into MessageCommonObj.type by the payload constructors and matched by the
     * switch in getDecodeContent. They must stay static final String literals with distinct
     * values: switch labels must be compile-time constants, and the same value in two case labels
     * does not compile.
     */
    public static final String MsgRes = "99";
    public static final String NodeCommandClass = "10";
    public static final String GetScreen = "11";
    public static final String FinishClass = "12";
    public static final String FaceRecognizeRes = "13";
    public static final String CmdRetry = "14";
    public static final String PointShow = "15";
    public static final String RerecordBroadcast = "16";
    public static final String CertAuthSend = "29";
    public static final String CertAuthResult = "30";
    public static final String AbnormalFaceDetection = "31";
    public static final String SendRiskVoice = "32";
    public static final String OnRecordResult = "33";// 音频播放结束
    public static final String FileShowAbnormal = "34";
    public static final String ActionRiskVoiceAndIsClick = "35";//是否点击按钮
    public static final String RenderViewCoordinates = "36";
    public static final String EnvironmentDetect = "37";
    public static final String HeartDetect = "38";
    public static final String ExchangeInfo = "39";
    public static final String CallingStateContent = "40";//填写电话状态内容
    public static final String ContinueRecord = "41";
	public static final String AdditionalRecord = "42";//附加录制
	public static final String CertificateNewToOldType="43";

	public static final String SignClass = "20";
	public static final String AIResultClass = "21";
	public static final String GetScreenResults = "22";
	public static final String SpeechRecContent = "23";// 语音识别内容
	public static final String BeforeCloseSharScreen="24";//关闭屏幕分享前通知对端
	public static final String HeadsetState="25";//蓝牙耳机状态
	public static final String Location="26";//地理位置
	public static final String LocationFailRetry="27";//地理位置获取失败重新获取
	public static final String MainInsuranFaceRecognizeRes="28";//主保险人人脸识别结果


  /**
   * Command strings, separate from the numeric type codes above; nothing in this class reads them.
   */
  public static final String SHARE_SCREEN_CMD="share_screen";
  public static final String GET_SCREEN_CMD="get_screen";

  //双屏触发屏幕截屏或者主动停止双屏截屏
  public static String SHARE_SCREEN="shareScreen";
  /**
   * Unlike the other constants, SHARE_SCREEN and this one are not final, so code can reassign them
   * at runtime, and neither could serve as a switch case label.
   */
  public static String STOP_SHARE_SCREEN="stopShareScreen";

	/**
	 * Shared by all instances and threads. It is null until setUserUnSeqMessages runs and becomes
	 * null again after resetUserUnSeqMessages. When created it is a synchronized list, so single
	 * add, clear and contains calls do not interleave.
	 */
	private static List<String> userUnSeqMessages;

    /**
     * Returns true only when the list exists and holds messageClass by String.equals. Before
     * setUserUnSeqMessages, or after a reset, it returns false for every code. Example: after
     * setUserUnSeqMessages, "32" gives true and "15" gives false.
     */
    public static boolean isUserUnSeqMessage(String messageClass) {
    	// 热修复补丁入口：补丁已加载时直接返回补丁的结果
    	PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{ messageClass }, null, changeQuickRedirect, true, 154, new Class[]{ String.class }, boolean.class);
    	// When the dispatch result is supported, its Boolean result is unboxed and returned, and
    	// the list below is not consulted.
    	if(patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		// The field is read once into a local. A reset on another thread sets the field to null,
		// and reading it once means that reset cannot cause a NullPointerException between the
		// null check and contains. A reader still holding the old list may see it empty, because
		// reset clears it first.
		List<String> messages = userUnSeqMessages;
		if(messages!=null)
		    return messages.contains(messageClass);
		else
			return false;
	}

	/**
	 * Empties and drops the list. After this, isUserUnSeqMessage answers false for all codes until
	 * setUserUnSeqMessages is called again. When the list is already null, only the assignment to
	 * null runs.
	 */
	public static void resetUserUnSeqMessages(){
    	if (PatchDispatcher.dispatch(new Object[0], null, changeQuickRedirect, true, 155, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		List<String> messages = userUnSeqMessages;
		// Clearing before nulling also empties the list for any caller that already holds the old
		// reference.
		if (messages != null) {
			messages.clear();
		}
		userUnSeqMessages = null;
	}

	/**
	 * Rebuilds the list with exactly three codes: SendRiskVoice ("32"), FileShowAbnormal ("34")
	 * and ActionRiskVoiceAndIsClick ("35"). An existing list object is reused rather than
	 * replaced.
	 */
	public static void setUserUnSeqMessages() {
    	if(PatchDispatcher.dispatch(new Object[0], null, changeQuickRedirect, true, 153, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if(userUnSeqMessages==null) {
			userUnSeqMessages = Collections.synchronizedList(new ArrayList<String>());
		}
		// Without this clear, a second call would append the three codes again and leave six
		// entries.
		userUnSeqMessages.clear();
		//配置不需要排序的类型
		userUnSeqMessages.add(SendRiskVoice);
		userUnSeqMessages.add(FileShowAbnormal);
		userUnSeqMessages.add(ActionRiskVoiceAndIsClick);
	}

    /**
     * Single-method callback, so a lambda or method reference can implement it; nothing in this
     * class calls it.
     */
    public interface SerialCallback {
        void serialExecute();
    }

    public MessageData() {
    }

    /**
     * type and idName have no accessors here and are only read by toString; dstUserId and content
     * are written through the setters below.
     */
    private int type;
    private String dstUserId;
    private String idName;
    /**
     * Holds the payload as text. setContent(Object) fills it through Gson, while
     * setContent(String) stores the given text unchanged.
     */
    private String content;

    public String getContent() {
        return this.content;
    }

    /**
     * Rebuilds a typed payload from a JSON string by reading its "type" key and handing the whole
     * text to Gson with the matching nested class; callers cast the Object result. Example:
     * {"type":"15","seq":"1"} yields a PointShowObj with seq "1". It returns null in these cases:
     * the text is not JSON, it has no "type" key, the type has no case (for example "26", "33" or
     * "42"), or Gson fails on a field value.
     */
    public Object getDecodeContent(String bussinessData) {
    	PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{bussinessData}, this, changeQuickRedirect, false, 156, new Class[]{String.class}, Object.class);
    	if (patchResult.isSupported) {
			return patchResult.result;
		}
		// Stays null unless a case below assigns it, which is how unmatched codes end up returning
		// null.
		Object contentObj = null;
        try {
        	// The text is parsed twice: once here only to read the type, then again by Gson into
        	// the chosen class.
        	JSONObject object = new JSONObject(bussinessData);
        	// getString throws JSONException when the key is absent; the first catch below handles
        	// it and the method returns null.
        	String typeName = object.getString("type");
            // Each case builds a fresh Gson. Gson creates the target through its no-arg
            // constructor, so the constructor's type code and field defaults survive for keys the
            // JSON omits, and keys present in the JSON overwrite them.
            switch (typeName) {
                case NodeCommandClass:
                	contentObj = new Gson().fromJson(bussinessData, NodeCommandObj.class);
                    break;
                case SignClass:
                	contentObj = new Gson().fromJson(bussinessData, SignObj.class);
                    break;
                case GetScreen:
                	contentObj = new Gson().fromJson(bussinessData, GetScreenObj.class);
                    break;
                case GetScreenResults:
                	contentObj = new Gson().fromJson(bussinessData, GetScreenResultObj.class);
                    break;
                case AIResultClass:
                	contentObj = new Gson().fromJson(bussinessData, AIResultObj.class);
                    break;
                case FinishClass:
                	contentObj = new Gson().fromJson(bussinessData,FinishObj.class);
                    break;
                case FaceRecognizeRes:
                	contentObj = new Gson().fromJson(bussinessData,FaceRegResObj.class);
                    break;
                case CmdRetry:
                	contentObj = new Gson().fromJson(bussinessData,CmdRetryObj.class);
                    break;
                case PointShow:
                	contentObj = new Gson().fromJson(bussinessData,PointShowObj.class);
                    break;
                case SpeechRecContent:
                	contentObj = new Gson().fromJson(bussinessData,SpeechRecContentObj.class);
                    break;
                case RerecordBroadcast:
                	contentObj = new Gson().fromJson(bussinessData,RerecordBroadcastObj.class);
                    break;
                case MsgRes:
                	contentObj = new Gson().fromJson(bussinessData,MsgResObj.class);
                	break;
                case BeforeCloseSharScreen:
                	contentObj = new Gson().fromJson(bussinessData,BeforeCloseScreenShare.class);
                    break;
                case HeadsetState:
                	// HeadsetState.class is a class literal and names the nested class. The case
                	// label above is an expression, where the same name means the string constant
                	// "25".
                	contentObj = new Gson().fromJson(bussinessData,HeadsetState.class);
                	break;
                case MainInsuranFaceRecognizeRes:
                	contentObj = new Gson().fromJson(bussinessData,MainInsuranFacResObj.class);
                    break;
                case CertAuthResult:
                	// Same name clash as HeadsetState: the case label is the "30" constant and the
                	// class literal is the nested CertAuthResult class.
                	contentObj = new Gson().fromJson(bussinessData,CertAuthResult.class);
                    break;
                case CertAuthSend:
                	contentObj = new Gson().fromJson(bussinessData, CertAuthMsg.class);
                    break;
                case AbnormalFaceDetection:
                	contentObj = new Gson().fromJson(bussinessData, AbnormalFaceDetection.class);
                	break;
                case SendRiskVoice:
                	contentObj = new Gson().fromJson(bussinessData, RiskVoice.class);
                    break;
                case FileShowAbnormal:
                	contentObj = new Gson().fromJson(bussinessData, FileShowAbnormal.class);
                	break;
                case ActionRiskVoiceAndIsClick:
                	contentObj= new Gson().fromJson(bussinessData, RiskVoiceAndIsClickAction.class);
                	break;
                case RenderViewCoordinates:
                	contentObj = new Gson().fromJson(bussinessData, RenderViewCoordinates.class);
                    break;
                case EnvironmentDetect:
                	contentObj = new Gson().fromJson(bussinessData, EnvironmentDetectionAction.class);
                    break;
                case HeartDetect:
                	contentObj = new Gson().fromJson(bussinessData, HeartDetect.class);
                    break;
                case ExchangeInfo:
                	contentObj= new Gson().fromJson(bussinessData, ExchangeInfo.class);
                	break;
                case CallingStateContent:
                	contentObj= new Gson().fromJson(bussinessData, CallingStateMsgObj.class);
                	break;
                case ContinueRecord:
                	contentObj= new Gson().fromJson(bussinessData, ContinueRecordMsgObj.class);
                	break;
				case CertificateNewToOldType:
				    contentObj= new Gson().fromJson(bussinessData, CertificateNewToOldObj.class);
					break;

            }
        } catch (JSONException e) {
            // A body that is not JSON, or one missing the "type" key, ends here: the trace is
            // printed and contentObj stays null.
            e.printStackTrace();
		} catch (Exception e) {
			// Any other failure, such as Gson meeting a text value for an int field, is also only
			// printed, so callers get null rather than an exception.
			e.printStackTrace();
        }
        return contentObj;
    }

    public String getDstUserId() {
        return this.dstUserId;
    }

    public void setDstUserId(String dstUserId) {
        this.dstUserId = dstUserId;
    }

    /**
     * Serializes any payload to JSON with a fresh Gson and stores the text; Gson skips static
     * fields such as changeQuickRedirect, and a null argument becomes the text "null". Java picks
     * this overload only when the argument's static type is not String. A String passed as Object
     * is therefore encoded as a quoted JSON string literal, while setContent(String) keeps it raw.
     */
    public void setContent(Object content) {
    	if (PatchDispatcher.dispatch(new Object[]{content}, this, changeQuickRedirect, false, 152, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		this.content = new Gson().toJson(content);
    }

    /**
     * Stores the text as given, with no check that it is JSON; getDecodeContent returns null later
     * if it is not.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Builds a JSON-looking string by hand. A null field prints as a bare null, any other string
     * is wrapped in double quotes exactly as it is, and type prints as a number. Example:
     * dstUserId "u1", idName and content null, type 0 gives {"dstUserId":"u1", "idName":null,
     * "content":null, "type":0}.
     */
    @Override
    public String toString() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 157, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{\"dstUserId\":").append(dstUserId == null ? "null" : "\"" + dstUserId + "\"");
        sb.append(", \"idName\":").append(idName == null ? "null" : "\"" + idName + "\"");
        sb.append(", \"content\":").append(content == null ? "null" : "\"" + content + "\"");
        sb.append(", \"type\":").append(type);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Base of all payloads: type holds the code getDecodeContent switches on, and seq and cmdMsgId
     * travel beside it. Gson reads and writes fields by name, so the JSON keys are "type", "seq"
     * and "cmdMsgId" whatever the accessors are called. No toString is defined here, so subclasses
     * without their own print Object's class name and hash.
     */
    public static class MessageCommonObj implements Serializable{

    	/**
    	 * Static, so neither Gson nor Java serialization writes it. Every subclass except
    	 * OnRecordResult declares its own field of this name, which hides this one.
    	 */
    	public static PatchChange changeQuickRedirect;

    	public MessageCommonObj() {
    	}

		/**
		 * Left null by this constructor; every subclass constructor overwrites it with its own
		 * code.
		 */
		public String type;
    	public String seq;
    	public String getSeq() {
    		return seq;
    	}

		public void setSeq(String seq) {
			this.seq = seq;
		}

    	public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * Reached through setMsgId and getMsgId, but since Gson uses field names the value appears
		 * under the key "cmdMsgId", not "msgId".
		 */
		public String cmdMsgId;
    	
		public void setMsgId(String msgId){
			cmdMsgId = msgId;
		}
		
		public String getMsgId(){
			return cmdMsgId;
		}
    } 
    
    /**
     * Payload for code "10". The point and cmd setters return this so calls chain, as in new
     * NodeCommandObj().setPoint(p).setCmd(c); setIsContinue returns void and ends a chain.
     */
    public static class NodeCommandObj extends MessageCommonObj implements Serializable{
    	public static PatchChange changeQuickRedirect;
    	public String point;
    	public String cmd;
    	/**
    	 * Defaults to "0". Gson builds the object through the no-arg constructor, so incoming JSON
    	 * without "isContinue" keeps "0" rather than null.
    	 */
    	public String isContinue = "0";

    	public NodeCommandObj(){
    		super.type = NodeCommandClass;
    	}

		public String getPoint() {
			return point;
		}

		public NodeCommandObj setPoint(String point) {
			this.point = point;
			return this;
		}

		public String getCmd() {
			return cmd;
		}

		public NodeCommandObj setCmd(String cmd) {
			this.cmd = cmd;
			return this;
		}

		public String getIsContinue() {
			return isContinue;
		}

		public void setIsContinue(String isContinue) {
			this.isContinue = isContinue;
		}

		/**
		 * Prints only point, cmd and isContinue; type, seq and cmdMsgId are left out.
		 */
		@Override
    	public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 176, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			StringBuilder sb = new StringBuilder();
			sb.append("NodeCommandObj{");
			sb.append("point='").append(point).append('\'');
            sb.append(", cmd='").append(cmd).append('\'');
            sb.append(", isContinue='").append(isContinue).append('\'');
            sb.append('}');		
			return sb.toString();
		}
    	
    }
    
    /**
     * Payload for code "20". The accessors are named isSignature() and setSignature, but the JSON
     * key is the field name "isSignature".
     */
    public static class SignObj extends MessageCommonObj implements Serializable{
    	public static PatchChange changeQuickRedirect;
    	public String isSignature;
    	
    	public SignObj(){
    		super.type = SignClass;
    	}

		public String isSignature() {
			return isSignature;
		}

		public SignObj setSignature(String isSignature) {
			this.isSignature = isSignature;
			return this;
		}
		
		@Override
    	public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 181, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "SignObj" +" {"+
	        		"type='" + type + '\'' +", " +
	                "seq='" + seq + '\'' +", " +
	                "isSignature='" + isSignature + '\'' +
                '}';
		}
    }
    
    /**
     * Payload for code "11". The flag is read through isStop() and written through setStop, and it
     * travels under the key "isStop".
     */
    public static class GetScreenObj extends MessageCommonObj implements Serializable{
    	public static PatchChange changeQuickRedirect;
    	public String isStop;
    	
    	public GetScreenObj(){
    		super.type = GetScreen;
    	}

		public String isStop() {
			return isStop;
		}

		public void setStop(String isStop) {
			this.isStop = isStop;
		}
		
		@Override
    	public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 169, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "GetScreenObj" +" {" +
	        	 		"type='" + type + '\'' +", " +
	                    "seq='" + seq + '\'' +", " +
	                    "isStop='" + isStop + '\'' +
	                '}';
		}
    }
    
    /**
     * Payload for code "22" with a chainable setIsAuthorize.
     */
    public static class GetScreenResultObj extends MessageCommonObj implements Serializable{
    	public static PatchChange changeQuickRedirect;
    	public String isAuthorize;
    	
    	public GetScreenResultObj(){
    		super.type = GetScreenResults;
    	}

		public String getIsAuthorize() {
			return isAuthorize;
		}

		public GetScreenResultObj setIsAuthorize(String isAuthorize) {
			this.isAuthorize = isAuthorize;
			return this;
		}
		
		@Override
    	public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 170, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "GetScreenResultObj" +" {"+
	        		"type='" + type + '\'' +", " +
	                "seq='" + seq + '\'' +", " +
	                "isAuthorize='" + isAuthorize + '\'' +
                '}';
		}    	
    }
    
    //AI识别结果
    public static class AIResultObj extends MessageCommonObj implements Serializable{
    	
    	public static PatchChange changeQuickRedirect;
    	public String aiResult;
    	
    	/**
    	 * Stamps cmdMsgId with the construction time in milliseconds as decimal text. Gson also
    	 * runs this constructor when decoding, so an incoming AIResultObj without "cmdMsgId"
    	 * carries the receiver's clock value instead of null.
    	 */
    	public AIResultObj(){
    		super.type = AIResultClass;
    		super.cmdMsgId = String.valueOf(System.currentTimeMillis());
    	}

		public String getAiResult() {
			return aiResult;
		}

		public AIResultObj setAiResult(String aiResult) {
			this.aiResult = aiResult;
			return this;
		}
		
		 @Override
	    public String toString() {
	        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 158, new Class[0], String.class);
	        if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "AIResultObj" +" {"+
	        		"type='" + type + '\'' +", " +
	                "seq='" + seq + '\'' +", " +
	                "aiResult='" + aiResult  + '\'' +
             '}';
		}
    }
    
    public static class FinishObj extends MessageCommonObj implements Serializable{
    	
    	public static PatchChange changeQuickRedirect;
    	/**
    	 * Private, yet Gson still reads and writes it by reflection, so it travels under the key
    	 * "isFinish".
    	 */
    	private String isFinish;
    	
    	public FinishObj(){
    		super.type = FinishClass;
    	}

		public String isFinish() {
			return isFinish;
		}

		public FinishObj setFinish(String isFinish) {
			this.isFinish = isFinish;
			return this;
		}
		
		@Override
    	public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 168, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "FinishObj" +" {"+
	        		"type='" + type + '\'' +", " +
	                "seq='" + seq + '\'' +", " +
	                "isFinish='" + isFinish + '\'' +
                '}';
		}
    }
    
    /**
     * Payload for code "13", and also the base of MainInsuranFacResObj. Only setResult is
     * chainable; the other setters return void.
     */
    public static class FaceRegResObj extends MessageCommonObj implements Serializable{
    	public static PatchChange changeQuickRedirect;
    	public String result;
    	public String appResult;
    	public String empResult;
    	public String typeFace;
    	
    	public FaceRegResObj(){
    		super.type = FaceRecognizeRes;
    	}

		public String getResult() {
			return result;
		}

		public FaceRegResObj setResult(String result) {
			this.result = result;
			return this;
		}

		public String getAppResult() {
			return appResult;
		}

		public void setAppResult(String appResult) {
			this.appResult = appResult;
		}

		public String getEmpResult() {
			return empResult;
		}

		public void setEmpResult(String empResult) {
			this.empResult = empResult;
		}

		public String getTypeFace() {
			return typeFace;
		}

		public void setTypeFace(String typeFace) {
			this.typeFace = typeFace;
		}

		@Override
        public String toString() {
        	PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 167, new Class[0], String.class);
        	if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "FaceRegResObj" +" {"+
	        		"type='" + type + '\'' +", " +
	                "seq='" + seq + '\'' +", " +
	                "result='" + result + '\'' +", " +
	                "appResult='" + appResult + '\'' +", " +
	                "empResult='" + empResult + '\'' +", " +
	                "typeFace='" + typeFace + '\'' +
                '}';
		}
    }

	/**
	 * Payload for code "14" with three retry strings. None has a default, so keys missing from
	 * decoded JSON stay null.
	 */
	public static class CmdRetryObj extends MessageCommonObj implements Serializable{

		public static PatchChange changeQuickRedirect;
		public String appRetry;
		public String empRetry;
		public String mainInsuranRetry;

		public CmdRetryObj(){
			super.type= CmdRetry;
		}

		public String getAppRetry(){
			return appRetry;
		}

		public void setAppRetry(String appRetry){
			this.appRetry=appRetry;
		}

		public String getEmpRetry(){
			return empRetry;
		}

		public void setEmpRetry(String empRetry){
			this.empRetry=empRetry;
		}

		public String getMainInsuranRetry(){
			return mainInsuranRetry;
		}

		public void setMainInsuranRetry(String mainInsuranRetry){
			this.mainInsuranRetry=mainInsuranRetry;
		}
		
		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 165, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "CmdRetryObj" +" {"+
					"type='" + type + '\'' +", " +
					"seq='" + seq + '\'' +", " +
					"appRetry='" + appRetry + '\'' +", " +
					"empRetry='" + empRetry + '\'' +", " +
					"mainInsuranRetry='" + mainInsuranRetry + '\'' +
					'}';
		}
	}

	/**
	 * Carries nothing beyond the inherited type, seq and cmdMsgId.
	 */
	public static class PointShowObj extends MessageCommonObj implements Serializable{
    	 /*
         * {
    		"type":"15",
    		"seq":"152323352850"
    		}
         * 
         * */    	
    	public static PatchChange changeQuickRedirect;

    	public PointShowObj(){
    		super.type = PointShow;
    	}

		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 177, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "PointShowObj" +" {"+
	        		"type='" + type + '\'' +", " +
	                "seq='" + seq + '\'' +
	                '}';
		}   	
    }

	/**
	 * Payload for code "23". Only result has a custom setter; role, error, sid and iobsKey are
	 * plain, and toString prints just type, seq and result.
	 */
	public static class SpeechRecContentObj extends MessageCommonObj implements Serializable{

		public static PatchChange changeQuickRedirect;
		public String role;
		public String error;
		public String sid;
		public String iobsKey;
		public String result;

		public SpeechRecContentObj(){
			super.type = SpeechRecContent;
			// As in AIResultObj, the construction time in milliseconds fills cmdMsgId, including
			// when Gson decodes a message that omits it.
			super.cmdMsgId = String.valueOf(System.currentTimeMillis());
		}

	  	public String getRole(){
	  		return role;
	  	}
	      
	  	public void setRole(String role){
	  		this.role = role;
	  	}

	public String getError(){
		return error;
	}

	public void setError(String error){
		this.error = error;
	}

	public String getSid(){
		return sid;
	}

	public void setSid(String sid){
		this.sid = sid;
	}

	public String getIobsKey(){
		return iobsKey;
	}

	public void setIobsKey(String iobsKey){
		this.iobsKey = iobsKey;
	}

	public String getResult(){
		return result;
	}

	/**
	 * Stores at most the first 32 chars and returns this for chaining. The limit is applied only
	 * through this setter, so assigning the public field or decoding with Gson can leave a longer
	 * result.
	 */
	public SpeechRecContentObj setResult(String result) {
		PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{ result }, this, changeQuickRedirect, false, 182, new Class[]{ String.class }, SpeechRecContentObj.class);
		if (patchResult.isSupported) {
			return (SpeechRecContentObj) patchResult.result;
		}
		// TextUtils.isEmpty covers null and "", so length is never called on null, and both are
		// stored unchanged. Example: a 40-char string keeps chars 0 to 31, while a 32-char string
		// is kept whole.
		if(!TextUtils.isEmpty(result)&&result.length()>32){
			this.result = result.substring(0, 32);
		}else{
			this.result = result;
		}
		return this;
	}

	@Override
	public String toString() {
		PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return "SpeechRecContentObj" +" {"+
				"type='" + type + '\'' +", " +
				"seq='" + seq + '\'' +", " +
				"result='" + result + '\'' +
				'}';
	}
}

	/**
	 * Payload for code "99" with no fields of its own.
	 */
	public static class MsgResObj extends MessageCommonObj implements Serializable{

		public static PatchChange changeQuickRedirect;

		public MsgResObj(){
			super.type = MsgRes;
		}

		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "MsgResObj" +" {"+
					"type='" + type + '\'' +", " +
					"seq='" + seq + '\'' +
					'}';
		}
	}

	/**
	 * Payload for code "16" with no fields of its own.
	 */
	public static class RerecordBroadcastObj extends MessageCommonObj implements Serializable{

		public static PatchChange changeQuickRedirect;

		/**
		 * 通知对端不能再结束录像
		 */
		public RerecordBroadcastObj(){
			super.type = RerecordBroadcast;
		}

		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 178, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "RerecordBroadcastObj" +" {"+
					"type='" + type + '\'' +", " +
					"seq='" + seq + '\'' +
					'}';
		}
	}

	/**
	 * Payload for code "24" with no fields of its own; its type constant is BeforeCloseSharScreen,
	 * a different name from the class.
	 */
	public static class BeforeCloseScreenShare extends MessageCommonObj implements Serializable{

		public static PatchChange changeQuickRedirect;

		/**
		 * 关闭屏幕分享前
		 */
		public BeforeCloseScreenShare(){
			super.type = BeforeCloseSharScreen;
		}

		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 160, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "BeforeCloseScreenShare" +" {"+
					"type='" + type + '\'' +", " +
					"seq='" + seq + '\'' +
					'}';
		}   	
	}

	/**
	 * Payload for code "25"; its simple name is the same as the constant MessageData.HeadsetState.
	 */
	public static class HeadsetState extends MessageCommonObj implements Serializable{
		public static PatchChange changeQuickRedirect;
		/**
		 * 蓝牙耳机状态
		 */
		public String role;
      	public String status;
		public String deviceModule;

		public HeadsetState(){
			// HeadsetState here is an expression, and a variable in scope obscures a type of the
			// same name, so the right-hand side is the string "25", not the class.
			super.type = HeadsetState;
		}

		public String getRole(){
			return role;
		}

		public void setRole(String role){
			this.role = role;
		}

		public String getStatus(){
			return status;
		}

		public void setStatus(String status){
			this.status = status;
		}

		public String getDeviceModule() {
			return deviceModule;
		}

		public void setDeviceModule(String deviceModule) {
			this.deviceModule = deviceModule;
		}

		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 171, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "HeadsetState" +" {"+
					"type='" + type + '\'' +", " +
					"seq='" + seq + '\'' +", " +
					"deviceModule='" + deviceModule + '\'' +", " +
					"role='" + role + '\'' +", " +
					"status='" + status + '\'' +
                '}';
		}
	}

	/**
	 * Payload for code "26"; getDecodeContent has no case for it, so decoding such a message there
	 * returns null.
	 */
	public static class LocationObj extends MessageCommonObj implements Serializable{
		public static PatchChange changeQuickRedirect;
		/**
		 * 地理位置：
		 */
		public String role;
		public String location;

		public LocationObj(){
			super.type = Location;
		}

		public String getRole() {
			return role;
		}

		public void setRole(String role) {
			this.role = role;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 173, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "LocationObj" +" {"+
					"type='" + type + '\'' +", " +
					"seq='" + seq + '\'' +", " +
					"role='" + role + '\'' +", " +
					"location='" + location + '\'' +
					'}';
		}
	}

	/**
	 * Payload for code "27"; like LocationObj, it has no case in getDecodeContent.
	 */
	public static class LocationFailRetryObj extends MessageCommonObj implements Serializable{
		public static PatchChange changeQuickRedirect;
		/**
		 * 地理位置获取失败重新获取
		 */
		public String tip;

		public LocationFailRetryObj(){
			super.type = LocationFailRetry;
		}

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}

		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 172, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "LocationFailRetryObj" +" {"+
					"type='" + type + '\'' +", " +
					"seq='" + seq + '\'' +", " +
					"tip='" + tip + '\'' +
					'}';
		}
	}

	//主保险人人脸识别结果
	public static class MainInsuranFacResObj extends FaceRegResObj implements Serializable{

		/**
		 * Because MainInsuranFacResObj extends FaceRegResObj, it also carries result, appResult,
		 * empResult and typeFace, but its toString prints only its own four fields plus type and
		 * seq.
		 */
		public static PatchChange changeQuickRedirect;
		public String mainInsuranResult;
		public String secInsResult;
		public String isHide;
		public String hideWhichWay;
		

		/**
		 * super() first sets type to "13", then this line replaces it with "28". An instance
		 * therefore reports "28" and decodes through the MainInsuranFaceRecognizeRes case.
		 */
		public MainInsuranFacResObj(){
			super.type= MainInsuranFaceRecognizeRes;
		}

		public String getMainInsuranResult(){
			return mainInsuranResult;
		}

		public void setMainInsuranResult(String mainInsuranResult){
			this.mainInsuranResult=mainInsuranResult;
		}

		public String getSecInsResult(){
			return secInsResult;
		}

		public void setSecInsResult(String secInsResult){
			this.secInsResult=secInsResult;
		}

		public String getIsHide(){
			return isHide;
		}

		public void setIsHide(String isHide){
			this.isHide=isHide;
		}

		public String getHideWhichWay(){
			return hideWhichWay;
		}

		public void setHideWhichWay(String hideWhichWay){
			this.hideWhichWay=hideWhichWay;
		}
		
		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 174, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "MainInsuranFacResObj" +" {"+
					"type='" + type + '\'' +", " +
					"seq='" + seq + '\'' +", " +
					"mainInsuranResult='" + mainInsuranResult + '\'' +", " +
					"secInsResult='" + secInsResult + '\'' +", " +
					"isHide='" + isHide + '\'' +", " +
					"hideWhichWay='" + hideWhichWay + '\'' +
					'}';
		}
	}

	/**
	 * Payload for code "29". getSecondIns and setSecondIns map to the field ins2, so the JSON key
	 * is "ins2".
	 */
	public static class CertAuthMsg extends MessageCommonObj implements Serializable{

		public static PatchChange changeQuickRedirect;
		public String app;
		public String ins;
		public String ins2;

		public CertAuthMsg(){
			super.type = CertAuthSend;
		}

		public String getApp(){
			return app;
		}

		public void setApp(String app){
			this.app=app;
		}

		public String getIns(){
			return ins;
		}

		public void setIns(String ins){
			this.ins=ins;
		}

		public String getSecondIns(){
			return ins2;
		}

		public void setSecondIns(String ins2){
			this.ins2=ins2;
		}

		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 162, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "CertAuthMsg" +" {"+
					"type='" + type + '\'' +", " +
					"seq='" + seq + '\'' +", " +
					"app='" + app + '\'' +", " +
					"ins='" + ins + '\'' +", " +
					"ins2='" + ins2 + '\'' +
					'}';
		}
	}

	/**
	 * Payload for code "30"; getSecondInsResult and setSecondInsResult map to the field
	 * ins2Result. In the constructor the right-hand side is the constant "30", because the string
	 * field obscures the class name in expressions.
	 */
	public static class CertAuthResult extends MessageCommonObj implements Serializable{

		public static PatchChange changeQuickRedirect;
		public String appResult;
		public String insResult;
		public String ins2Result;

		public CertAuthResult(){
			super.type= CertAuthResult;
		}

		public String getAppResult(){
			return appResult;
		}

		public void setAppResult(String appResult){
			this.appResult=appResult;
		}

		public String getInsResult(){
			return insResult;
		}

		public void setInsResult(String insResult){
			this.insResult=insResult;
		}

		public String getSecondInsResult(){
			return ins2Result;
		}

		public void setSecondInsResult(String ins2Result){
			this.ins2Result=ins2Result;
		}
		
		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 163, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "CertAuthResult" +" {"+
					"type='" + type + '\'' +", " +
					"seq='" + seq + '\'' +", " +
					"appResult='" + appResult + '\'' +", " +
					"insResult='" + insResult + '\'' +", " +
					"ins2Result='" + ins2Result + '\'' +
					'}';
		}
	}

	/**
	 * Payload for code "31" holding one tip text. It defines no toString, so logging it prints
	 * Object's class name and hash.
	 */
	public static class AbnormalFaceDetection extends MessageCommonObj implements Serializable{
		public static PatchChange changeQuickRedirect;
		/**
		 * 异常人脸动作推送
		 */
		public String tipContent;

		public AbnormalFaceDetection(){
			super.type = AbnormalFaceDetection;
		}

		public String getTipContent(){
			return tipContent;
		}

		public void setTipContent(String tipContent){
			this.tipContent = tipContent;
		}
	}

	/**
	 * Payload for code "32", one of the three codes setUserUnSeqMessages registers. It does not
	 * declare Serializable but inherits it from MessageCommonObj. The short field names are the
	 * JSON keys as written: "pI", "cmI", "tl", "cI" and "txt".
	 */
	public static class RiskVoice extends MessageCommonObj{
		public static PatchChange changeQuickRedirect;
		/**
		 * 风险话术
		 */
		public String role;
		public String pI;
		public String cmI;
		public String tl;
		public String cI;
		public String txt;

		public RiskVoice(){
			super.type= SendRiskVoice;
		}

		public String getRole(){
			return role;
		}

		public void setRole(String role){
			this.role=role;
		}

		/**
		 * The accessors keep the field's lower-case first letter, as in getpI and setcI. Renaming
		 * a field changes its JSON key; renaming an accessor does not.
		 */
		public String getpI(){
			return pI;
		}

		public void setpI(String pI){
			this.pI=pI;
		}

		public String getCmI(){
			return cmI;
		}

		public void setCmI(String cmI){
			this.cmI=cmI;
		}

		public String getTl(){
			return tl;
		}

		public void setTl(String tl){
			this.tl=tl;
		}

		public String getcI(){
			return cI;
		}

		public void setcI(String cI){
			this.cI=cI;
		}

		public String getTxt(){
			return txt;
		}

		public void setTxt(String txt){
			this.txt=txt;
		}
		
		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 179, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "RiskVoice" +"{"+
					"type='" + type + '\'' +", " +
					"seq='" + seq + '\'' +", " +
					"role='" + role + '\'' +", " +
					"pI='" + pI + '\'' +", " +
					"cmI='" + cmI + '\'' +", " +
					"tl='" + tl + '\'' +", " +
					"cI='" + cI + '\'' +", " +
					"txt='" + txt + '\'' +
					'}';
		}
	}

	/**
	 * Class for code "33" that adds no fields. It declares no changeQuickRedirect, so that name
	 * inside it resolves to MessageCommonObj's. getDecodeContent has no case for "33".
	 */
	public static class OnRecordResult extends MessageCommonObj {
		/**
		 * 音频播放结束
		 */
		
		public OnRecordResult(){
			// OnRecordResult here is the string constant, not the class, because a variable
			// obscures a type of the same name.
			super.type = OnRecordResult;
		}
	}

	/**
	 * Payload for code "34", one of the codes setUserUnSeqMessages registers. It defines no
	 * toString.
	 */
	public static class FileShowAbnormal extends MessageCommonObj implements Serializable{
		public static PatchChange changeQuickRedirect;
		/**
		 * cmd and point are int, so missing JSON keys decode to 0, and a non-numeric value makes
		 * Gson throw, which getDecodeContent turns into null.
		 */
		public int cmd;
		//业务流程点
		public int point;
		//文档类型
		public String documentType;

		//保单查看结果类型
		public String resultsType;

		//失败类型
		public String failedType;

		//失败原因
		public String failedReason;

		public FileShowAbnormal(){
			super.type = FileShowAbnormal;
		}

		public int getCmd(){
			return cmd;
		}

		public void setCmd(int cmd){
			this.cmd=cmd;
		}

		public int getPoint(){
			return point;
		}

		public void setPoint(int point){
			this.point=point;
		}

		public String getDocumentType(){
			return documentType;
		}

		public void setDocumentType(String documentType){
			this.documentType=documentType;
		}

		public String getResultsType(){
			return resultsType;
		}

		public void setResultsType(String resultsType){
			this.resultsType=resultsType;
		}

		public String getFailedType(){
			return failedType;
		}

		public void setFailedType(String failedType){
			this.failedType=failedType;
		}

		public String getFailedReason(){
			return failedReason;
		}

		public void setFailedReason(String failedReason){
			this.failedReason=failedReason;
		}
	}
	
	/**
	 * Payload for code "35", also registered by setUserUnSeqMessages. canClick is private but
	 * still encoded by Gson.
	 */
	public static class RiskVoiceAndIsClickAction extends MessageCommonObj{
		public static PatchChange changeQuickRedirect;
		/**
		 * Both flags start as "", so a decoded message that lacks them reads "" rather than null.
		 */
		public  String isOn="";
		private String canClick="";

		public RiskVoiceAndIsClickAction(){
			super.type = ActionRiskVoiceAndIsClick;
		}

		public String getIsOn(){
			return isOn;
		}

		public void setIsOn(String isOn){
			this.isOn=isOn;
		}

		public String getCanClick(){
			return canClick;
		}

		public void setCanClick(String canClick){
			this.canClick=canClick;
		}
		
		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 180, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "RiskVoiceAndIsClickAction" + "{"
					+ "type='" + type + '\'' + ", " + "seq='" + seq + '\'' + ", "
					+ "isOn='" + isOn + '\'' + ", " + "canClick='" + canClick
					+ '\''
					+ '}';
		}
	}
	
	/**
	 * Payload for code "36". All fields are private and reached through accessors, and no toString
	 * is defined.
	 */
	public static class RenderViewCoordinates extends MessageCommonObj implements Serializable{
		public static PatchChange changeQuickRedirect;
		//app端传上来的游标
		private String cI;
		private String  tl;
		/**
		 * The getter returns this list itself and the setter stores the caller's list, so changes
		 * on either side show in the object. When decoding, Gson builds the elements as
		 * QualityResult.LoactionList.
		 */
		private ArrayList<QualityResult.LoactionList> imageLoactionList;
		private int point;
		private int cmd;

		public RenderViewCoordinates(){
			super.type = RenderViewCoordinates;
		}

		public String getcI(){
			return cI;
		}

		public void setcI(String cI){
			this.cI=cI;
		}

		public String getTl(){
			return tl;
		}

		public void setTl(String tl){
			this.tl=tl;
		}

		public int getPoint(){
			return point;
		}

		public void setPoint(int point){
			this.point=point;
		}

		public int getCmd(){
			return cmd;
		}

		public void setCmd(int cmd){
			this.cmd=cmd;
		}

		public ArrayList<QualityResult.LoactionList> getImageLoactionList(){
			return imageLoactionList;
		}

		public void setImageLoactionList(ArrayList<QualityResult.LoactionList> imageLoactionList){
			this.imageLoactionList=imageLoactionList;
		}

	}
	
	
	/**
	 * Payload for code "37"; it does not declare Serializable but inherits it.
	 */
	public static class EnvironmentDetectionAction extends MessageCommonObj{
		public static PatchChange changeQuickRedirect;
	    public String role;
	    
	    /**
	     * Starts as an empty list, so getEnvironmentResultList is not null after construction or
	     * after decoding JSON that omits the key; the setter can still replace it with null.
	     */
	    public List<Map<String, String>> environmentResultList = new ArrayList<Map<String,String>>();

		public EnvironmentDetectionAction(){
			super.type = EnvironmentDetect;
		}

		public String getRole(){
			return role;
		}

		public void setRole(String role){
			this.role = role;
		}

		public List<Map<String, String>> getEnvironmentResultList(){
			return environmentResultList;
		}

		public void setEnvironmentResultList(List<Map<String, String>> environmentResultList){
			this.environmentResultList = environmentResultList;
		}
	}
	
	/**
	 * Payload for code "38" with chainable setters, as in new
	 * HeartDetect().setUserType(u).setChatQuality(q).
	 */
	public static class HeartDetect extends MessageCommonObj implements Serializable{
		public static PatchChange changeQuickRedirect;
		public String heartBeatType;
		public String userType;
		public String chatQuality;

		public HeartDetect(){
			super.type = HeartDetect;
		}

		public String getHeartBeatType(){
			return heartBeatType;
		}

		public HeartDetect setHeartBeatType(String heartBeatType){
			this.heartBeatType = heartBeatType;
			return this;
		}

		public String getUserType() {
			return userType;
		}

		public HeartDetect setUserType(String userType) {
			this.userType = userType;
			return this;
		}

		public String getChatQuality(){
			return chatQuality;
		}

		public HeartDetect setChatQuality(String chatQuality){
			this.chatQuality = chatQuality;
			return this;
		}
	}
	
	/**
	 * Payload for code "39" whose setters all return this for chaining.
	 */
	public static class ExchangeInfo extends MessageCommonObj implements Serializable{
		public static PatchChange changeQuickRedirect;
		public String senderType;//发送方类型
		public String receiveType;//接收方类型
		/**
		 * This field belongs to the payload and is separate from MessageData.content. When the
		 * ExchangeInfo is passed to setContent(Object), it becomes a "content" key inside the
		 * outer content string.
		 */
		public String content;//发送信息内容

		public ExchangeInfo(){
			super.type = ExchangeInfo;
		}

		public String getSenderType(){
			return senderType;
		}

		public ExchangeInfo setSenderType(String senderType){
			this.senderType = senderType;
			return this;
		}

		public String getReceiveType(){
			return receiveType;
		}

		public ExchangeInfo setReceiveType(String receiveType){
			this.receiveType = receiveType;
			return this;
		}

		public String getContent(){
			return content;
		}

		public ExchangeInfo setContent(String content){
			this.content = content;
			return this;
		}
	}
	
	/**
	 * Payload for code "40"; toString prints state but leaves out role.
	 */
	public static class CallingStateMsgObj extends MessageCommonObj implements Serializable{
		public static PatchChange changeQuickRedirect;
		public String role;
      	public String state;

		public CallingStateMsgObj(){
			super.type = CallingStateContent;
		}

		public String getRole() {
			return role;
		}

		public void setRole(String role) {
			this.role = role;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 161, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "CallingStateMsgObj" + " {"+
					"type='" + type + '\'' + ", " +
					"seq='" + seq + '\'' + ", " +
					"state='" + state + '\'' +
			'}';
		}
	}
	
	/**
	 * Payload for code "41"; ruleIndex, cmdIndex and repeatCount are strings, not numbers, both in
	 * the object and in its JSON.
	 */
	public static class ContinueRecordMsgObj extends MessageCommonObj implements Serializable{
		public static PatchChange changeQuickRedirect;
		public String ruleIndex;
		public String cmdIndex;
		public String role;
		public String repeatCount;

		public ContinueRecordMsgObj(){
			super.type = ContinueRecord;
		}

		public String getRuleIndex() {
			return ruleIndex;
		}

		public void setRuleIndex(String ruleIndex) {
			this.ruleIndex = ruleIndex;
		}

		public String getCmdIndex() {
			return cmdIndex;
		}

		public void setCmdIndex(String cmdIndex) {
			this.cmdIndex = cmdIndex;
		}

		public String getRole() {
			return role;
		}

		public void setRole(String role) {
			this.role = role;
		}

		public String getRepeatCount() {
			return repeatCount;
		}

		public void setRepeatCount(String repeatCount) {
			this.repeatCount = repeatCount;
		}
		
		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 166, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "ContinueRecordMsgObj{" +
		               "type='" + type + '\'' +
		               ", seq='" + seq + '\'' +
		               ", ruleIndex='" + ruleIndex + '\'' +
		               ", cmdIndex='" + cmdIndex + '\'' +
		               ", role='" + role + '\'' +
		               ", repeatCount='" + repeatCount + '\'' +
		               '}';
		}
	}
	
	//附加录制
	public static class AdditionalRecordMsgObj extends MessageCommonObj implements Serializable{

		public static PatchChange changeQuickRedirect;
		public String repeatCount;

		/**
		 * Payload for code "42". getDecodeContent has no case for "42", so decoding such a message
		 * there returns null.
		 */
		public AdditionalRecordMsgObj(){
			super.type = AdditionalRecord;
		}

		public String getRepeatCount(){
			return repeatCount;
		}

		public void setRepeatCount(String repeatCount){
			this.repeatCount=repeatCount;
		}
		
		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 159, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			return "AdditionalRecordMsgObj{" +
				       "type='" + type + '\'' +
				       ", seq='" + seq + '\'' +
				       ", repeatCount='" + repeatCount + '\'' +
				       '}';
		}
	}

	//新版证件信息发送
	public static class CertificateNewToOldObj extends MessageCommonObj implements Serializable{

		public static PatchChange changeQuickRedirect;
		public int cmd;
		public int point;
		public String ARS;

		public String VRS;

		public String FT;

		public String FR;

		/**
		 * Payload for code "43". The upper-case field names ARS, VRS, FT and FR are also the JSON
		 * keys, and cmd and point are int, so they default to 0 when absent.
		 */
		public CertificateNewToOldObj(){
			super.type = CertificateNewToOldType;
		}

		public int getCmd(){
			return cmd;
		}

		public void setCmd(int cmd){
			this.cmd=cmd;
		}

		public int getPoint(){
			return point;
		}

		public void setPoint(int point){
			this.point=point;
		}

		public String getARS(){
			return ARS;
		}

		public void setARS(String ARS){
			this.ARS=ARS;
		}

		public String getVRS(){
			return VRS;
		}

		public void setVRS(String VRS){
			this.VRS=VRS;
		}

		public String getFT(){
			return FT;
		}

		public void setFT(String FT){
			this.FT=FT;
		}

		public String getFR(){
			return FR;
		}

		public void setFR(String FR){
			this.FR=FR;
		}

		@Override
		public String toString() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 164, new Class[0], String.class);
			if (patchResult.isSupported) {
				return (String) patchResult.result;
			}
			// Unlike most payload toString methods in this class, type and seq are not printed.
			return "CertificateNewToOldObj{" +
			           "cmd=" + cmd +
			           ", point=" + point +
			           ", ARS='" + ARS + '\'' +
			           ", VRS='" + VRS + '\'' +
			           ", FT='" + FT + '\'' +
			           ", FR='" + FR + '\'' +
			           '}';
		}
	}
}
