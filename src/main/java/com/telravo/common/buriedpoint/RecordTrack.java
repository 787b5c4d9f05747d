/*
 * Turns the steps of a recording session into analytics events keyed by a business number cut to
 * 14 characters, and also reports a separate order-rate event stream. Each recorded event replaces
 * the pending entry for its business number in sEventInfoMap. After every change that map is
 * written as JSON through SPUtils to the pa_recorded store, so pending entries can be reported
 * later by uploadLastEvent. Ending a record reports the entry with an exit reason and time, then
 * drops it. setBusinessNo (or startRecord) must run before the one- and two-argument recordEvent,
 * because those record under sRecordBusinessNo and store nothing while it is empty.
 */
package com.telravo.common.buriedpoint;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.SkyEyeUtil;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.utils.TimeUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RecordTrack {
    public static final String EVENT_ADDITIONAL_RECORD = "点击补充录制";
    public static final String EVENT_ADDITIONAL_RECORD_CANCEL = "由于您还有疑问，现对以下环节进行重新录制，点击取消";
    public static final String EVENT_ADDITIONAL_RECORD_CONFIRM = "由于您还有疑问，现对以下环节进行重新录制，点击确认";
    public static final String EVENT_AGREE_RECORD_SCREEN = "授权录屏权限";
    public static final String EVENT_CHANGE_DOUBLE_MODE = "切换双录模式";
    public static final String EVENT_CHECK_ADDITIONAL_RECORD_CHAPTER = "选择补充录制环节";
    public static final String EVENT_CHECK_SIGN = "双录前签名单证是否已签名检测";
    public static final String EVENT_CHOSE_PLAY_MODE = "选择播报模式";
    public static final String EVENT_CLICK_ADDITIONAL_RECORD = "点击开始补录";
    public static final String EVENT_CLICK_CHECK_ENVIRONMENT = "点击开始检测环境";
    public static final String EVENT_CLICK_INSTANTLY_RE_RECORD = "点击立即重录";
    public static final String EVENT_CLICK_MERGE_RECORD = "点击新增单合并双录";
    public static final String EVENT_CLICK_OFFICIAL_RECORD = "点击开始录制正式录制";
    public static final String EVENT_CLICK_RE_RECORD = "点击重新录制";
    public static final String EVENT_CLICK_START_RECORD = "点击开始录制";
    public static final String EVENT_CLICK_UPLOAD = "点击开始上传";
    public static final String EVENT_COMBINE_DRAG_MERGER = "自由组合拖动执行端合并";
    public static final String EVENT_CONFIRM_RECORD = "点击确认完成";
    public static final String EVENT_DISCLAIMER_VOICE_PLAY = "免责条款列表播报";
    public static final String EVENT_EMP_IDENTIFY_CHECK = "代理人证件检测";
    public static final String EVENT_EMP_LICENSED_CHECK = "代理人执业证检测";
    public static final String EVENT_ENTER_WAIT = "远程双录等待页面";
    public static final String EVENT_ENVIRONMENT_SHOW = "环境检测";
    public static final String EVENT_FACE_RECOGNIZE_CMD_EXEC = "人证识别指令执行";
    public static final String EVENT_FILE_SHOW_CLICK_BUTTON = "单证投屏指令点击操作按钮文案按钮";
    public static final String EVENT_FIRST_CASH_VALUE_PLAY = "第一年主险现金价值列表播报";
    public static final String EVENT_FIX_VOICE_PLAY = "固定话术播报";
    public static final String EVENT_GET_ACTION_CONFIG = "获取行为管控";
    public static final String EVENT_GET_APP_UPGRADE_INFO = "获取升级配置";
    public static final String EVENT_GET_COMPANY_CONFIG = "获取公司配置";
    public static final String EVENT_GET_LOCATION_CONTROL = "获取位置管控";
    public static final String EVENT_GET_LOCATION_INFO = "获取地理位置信息";
    public static final String EVENT_GET_MULTIPLE_EMUINFOLIST = "获取枚举配置";
    public static final String EVENT_GET_PRODUCT_TYPE = "获取产品类型";
    public static final String EVENT_GET_RECORD_CONFIG = "获取万能配置";
    public static final String EVENT_GET_RECORD_INFO = "获取扫码表信息";
    public static final String EVENT_GET_REMOTE_USERS_INFO = "获取房间人数";
    public static final String EVENT_GET_ROOM_NO = "获取房间号";
    public static final String EVENT_GET_RULE = "获取双录规则";
    public static final String EVENT_HOTS_PRODUCT_LIST_VOICE_PLAY = "主险产品列表播报";
    public static final String EVENT_INSURANCE_VOICE_PLAY = "险种话术播报";
    public static final String EVENT_INSURED_FIRST_BENEFICIARY_VOICE_PLAY = "被保人一身故受益人列表播报";
    public static final String EVENT_INSURED_SECOND_BENEFICIARY_VOICE_PLAY = "被保人二身故受益人列表播报";
    public static final String EVENT_MIDDLE_CLICK_BACK = "点击立刻双录跳转双录SDK中转页点返回";
    public static final String EVENT_MIDDLE_CLICK_RETRY = "点击立刻双录跳转双录SDK中转页点重试";
    public static final String EVENT_POS_DISCLAIMER_VOICE_PLAY = "保全免责条款列表播报";
    public static final String EVENT_PRODUCT_LIST_VOICE_PLAY = "产品列表播报";
    public static final String EVENT_RECORD_NODE_SHOW = "双录环节展示";
    public static final String EVENT_REMOTE_SIGN_CLICK_BUTTON = "远程签名+投屏点击操作按钮文案按钮";
    public static final String EVENT_REMOTE_SIGN_CMD_EXEC = "远程签名+投屏指令执行";
    public static final String EVENT_REQUEST_RECORD_SCREEN = "申请录屏权限";
    public static final String EVENT_RIGHT_NEXT_BUTTON = "点击右上角下一步";
    public static final String EVENT_RISK_VOICE_PLAY = "保单风险防范播报";
    public static final String EVENT_RTCSDK_INIT = "RTC初始化";
    public static final String EVENT_SECOND_CASH_VALUE_PLAY = "第二年主险现金价值列表播报";
    public static final String EVENT_SEND_INVITE = "点击发送双录邀约";
    public static final String EVENT_SEND_INVITE_ENTER_RECORD = "发送邀约成功后点击立刻双录";
    public static final String EVENT_SHOW_CARD_CMD_EXEC = "等待出示指令执行";
    public static final String EVENT_SHOW_FILE_CMD_EXEC = "单证投屏指令执行";
    public static final String EVENT_SHOW_GUIDE_CMD_EXEC = "显示话术指令执行";
    public static final String EVENT_SHOW_PRE_DPUBLE_LOOK = "展示录前预览";
    public static final String EVENT_SHOW_RESULT = "录制完成页面";
    public static final String EVENT_SIGN_CMD_EXEC = "签字指令执行";
    public static final String EVENT_SPEECH_RECOGNIZE_CMD_EXEC = "语音识别指令执行";
    public static final String EVENT_SUSPEND_CMD_EXEC = "等待操作指令执行";
    public static final String EVENT_THREE_CASH_VALUE_PLAY = "第三年主险现金价值列表播报";
    public static final String EVENT_TOKEN = "Token鉴权";
    public static final String EVENT_UNIVERSAL_PRODUCT_LIST_PLAY = "万能险产品列表播报";
    public static final String EVENT_UPLOAD_VIDEO = "视频上传";
    public static final String EVENT_VOICE_PLAY = "变量话术播报";
    public static final String EVENT_WAIT_CLICK_BUTTON = "等待操作点击操作按钮文案按钮";
    public static final String EVENT_WAIT_SHOW_BUTTON = "等待出示点击操作按钮文案按钮";
    public static final String EVENT_WAIT_SIGN_CMD_EXEC = "等待签名指令执行";
    private static final String HOST_APP_NAME = "示例";
    private static final String KEY_LAST_EVENT = "lastEvent";
    private static final String PA_RECORDED = "pa_recorded";
    public static final String REASON_CLICK_BACK = "点击左上角退出按钮";
    public static final String REASON_CLICK_BREAK_RECORD = "点击中断录制";
    public static final String REASON_CLICK_KEY_BACK = "点击物理返回按键";
    public static final String REASON_FIRST_ASR_ERROR = "语音识别异常首环节强控";
    public static final String REASON_FIRST_SAME_FRAME_FORCE = "同框检测首环节强控";
    public static final String REASON_FIRST_VOICE_PLAY_ERROR = "语音播报异常首环节强控";
    public static final String REASON_NO_CONFIG_IGNORE = "未配置忽略，指令重试次数用完";
    public static final String REASON_NO_FINISH_ALL_NODE = "未完成全部节点录制是否确认结束，点击确认";
    public static final String REASON_PARECORD_WAIT_JOIN_BACK = "等待加入页面点击返回退出";
    public static final String REASON_RECORD_FILE_FAIL = "生成视频失败";
    private static final String TAG = "RecordTrack";
    /**
     * Longer business numbers are cut to this many leading characters. Every key of sEventInfoMap
     * and every stored business number goes through handleBusinessNo, so lookups match only after
     * the same truncation.
     */
    private static final int BUSINESS_NO_MAX_LENGTH = 14;
    /**
     * Passed to every PatchProxy.proxy call below. Each method returns the proxy's result, or
     * returns at once, when the proxy reports the call as supported; otherwise it runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a command's cmdSecondType to its execution event name. It is filled only in the static
     * block and only read afterwards.
     */
    private static final Map<String, String> CmdEventMap = new ArrayMap<>();
    /**
     * Maps a broadcast command's cmdSecondTypeTemp to its voice-play event name. It is read only
     * after cmdSecondType has been matched as "11".
     */
    private static final Map<String, String> VoiceTypeNameMap = new ArrayMap<>();
    /**
     * Holds at most one pending event per truncated business number, because recordEventInfo puts
     * a new EventInfo under the same key each time. This map is the source for the JSON cache
     * written by updateSpCache.
     */
    private static final Map<String, EventInfo> sEventInfoMap = new ConcurrentHashMap<>();
    /**
     * Captured into each EventInfo when it is recorded, so a later updateClientName affects only
     * events recorded after it.
     */
    private static String mClientName = getClientName();
    /**
     * Holds the name of the last order-rate event that reportEventOrderMakeRate sent, and is
     * copied into each newly recorded EventInfo. It stays empty until the first such report.
     */
    private static String orderMakeRateNode = "";
    /**
     * The truncated business number that the one- and two-argument recordEvent and removeEvent
     * use. It keeps its last value after removeEvent and is cleared only by endRecord(String).
     */
    private static String sRecordBusinessNo;
    /**
     * The event most recently returned by recordEvent(String, String). It becomes null when that
     * call rejects an empty business number or event name, even though the map still holds the
     * earlier entry.
     */
    private static EventInfo sRecordEventInfo;

    static {
        // This literal is the same text as EVENT_SPEECH_RECOGNIZE_CMD_EXEC, so "33" resolves to
        // that event name.
        CmdEventMap.put("33", "语音识别指令执行");
        CmdEventMap.put("32", EVENT_FACE_RECOGNIZE_CMD_EXEC);
        CmdEventMap.put("20", EVENT_REMOTE_SIGN_CMD_EXEC);
        CmdEventMap.put("34", EVENT_SIGN_CMD_EXEC);
        CmdEventMap.put("17", EVENT_SHOW_FILE_CMD_EXEC);
        CmdEventMap.put("35", EVENT_WAIT_SIGN_CMD_EXEC);
        CmdEventMap.put("13", EVENT_SUSPEND_CMD_EXEC);
        CmdEventMap.put("14", EVENT_SHOW_CARD_CMD_EXEC);
        CmdEventMap.put("12", EVENT_SHOW_GUIDE_CMD_EXEC);
        // The keys here are cmdSecondTypeTemp values, not cmdSecondType values. "41" is therefore
        // a valid voice type here even though getCommandEventName returns null for a cmdSecondType
        // of "41".
        VoiceTypeNameMap.put("15", EVENT_PRODUCT_LIST_VOICE_PLAY);
        VoiceTypeNameMap.put("16", EVENT_DISCLAIMER_VOICE_PLAY);
        VoiceTypeNameMap.put("18", EVENT_INSURANCE_VOICE_PLAY);
        VoiceTypeNameMap.put("37", EVENT_SECOND_CASH_VALUE_PLAY);
        VoiceTypeNameMap.put("39", EVENT_FIRST_CASH_VALUE_PLAY);
        VoiceTypeNameMap.put("40", EVENT_THREE_CASH_VALUE_PLAY);
        VoiceTypeNameMap.put("41", EVENT_HOTS_PRODUCT_LIST_VOICE_PLAY);
        VoiceTypeNameMap.put("44", EVENT_INSURED_FIRST_BENEFICIARY_VOICE_PLAY);
        VoiceTypeNameMap.put("47", EVENT_INSURED_SECOND_BENEFICIARY_VOICE_PLAY);
        VoiceTypeNameMap.put("46", EVENT_POS_DISCLAIMER_VOICE_PLAY);
        VoiceTypeNameMap.put("48", EVENT_RISK_VOICE_PLAY);
        VoiceTypeNameMap.put("49", EVENT_UNIVERSAL_PRODUCT_LIST_PLAY);
    }

    /**
     * Builds the attribute map sent with a session event. Fixed platform, app and version fields
     * are added first, then the values stored in the EventInfo.
     */
    private static Map<String, Object> createEventParams(EventInfo eventInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventInfo}, null, changeQuickRedirect, true, 304, new Class[]{EventInfo.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("条形码", eventInfo.getBusinessNo());
        paramMap.put("系统", "Android");
        paramMap.put("App", "示例");
        paramMap.put("版本", "37.0.1");
        paramMap.put("成单率节点", eventInfo.getOrderMakeRateNode());
        // This is the stored exit time, so events replayed by uploadLastEvent keep the time
        // they ended.
        paramMap.put("退出录制时间", TimeUtil.getFormatTimeStr(eventInfo.getExitTime()));
        paramMap.put("录制终端", eventInfo.getClientName());
        // Exit reason and chapter name are added only when non-empty, so events without them carry
        // fewer keys. Line breaks are removed from the reason; endRecord may append to it.
        if (!TextUtils.isEmpty(eventInfo.getExitReason())) {
            paramMap.put("退出原因", eventInfo.getExitReason().replaceAll("\n", ""));
        }
        if (!TextUtils.isEmpty(eventInfo.getChapterName())) {
            paramMap.put("环节名称", eventInfo.getChapterName());
        }
        return paramMap;
    }

    /**
     * Source-only marker with no members; no code shown here reads it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadVideoEvent {
    }

    /**
     * Creates a fresh EventInfo stamped with the current time, client name, chapter and last
     * order-rate node. It replaces any pending entry for the same business number and persists the
     * map at once, so only the latest step of a session survives.
     */
    private static EventInfo recordEventInfo(String businessNo, String eventName, String chapterName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{businessNo, eventName, chapterName}, null, changeQuickRedirect, true, 301, new Class[]{String.class, String.class, String.class}, EventInfo.class);
        if (proxyResult.isSupported) {
            return (EventInfo) proxyResult.result;
        }
        EventInfo eventInfo = new EventInfo(businessNo, eventName);
        eventInfo.setExitTime(System.currentTimeMillis());
        eventInfo.setClientName(mClientName);
        eventInfo.setChapterName(chapterName);
        eventInfo.setOrderMakeRateNode(orderMakeRateNode);
        sEventInfoMap.put(businessNo, eventInfo);
        updateSpCache();
        return eventInfo;
    }

    /**
     * Ends the current session by reporting sRecordEventInfo with the given reason. It then clears
     * both current-session fields. If no event is current, nothing is reported, but the fields are
     * still cleared.
     */
    public static void endRecord(String exitReason) {
        if (PatchProxy.proxy(new Object[]{exitReason}, null, changeQuickRedirect, true, 297, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        endRecord(sRecordEventInfo, exitReason);
        sRecordEventInfo = null;
        sRecordBusinessNo = null;
    }

    /**
     * Drops the pending entry for a finished upload without reporting it. An empty number is
     * logged and ignored, which also keeps handleBusinessNo from being called on null.
     */
    public static void finishUploadVideo(String businessNo) {
        if (PatchProxy.proxy(new Object[]{businessNo}, null, changeQuickRedirect, true, 292, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(businessNo)) {
            DrLogger.d("COMMON", "finishUploadVideo businessNo null");
            return;
        }
        // The key must be truncated the same way it was when the entry was stored, or the remove
        // would miss it.
        sEventInfoMap.remove(handleBusinessNo(businessNo));
        updateSpCache();
    }

    /**
     * Names the voice-play event of a broadcast command. It returns "" when cmdSecondTypeTemp is
     * empty, and null when the type is neither "11" nor a key of VoiceTypeNameMap.
     */
    private static String getBroadcastCommandEventName(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 288, new Class[]{Command.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String cmdSecondTypeTemp = command.getCmdSecondTypeTemp();
        if (TextUtils.isEmpty(cmdSecondTypeTemp)) {
            return "";
        }
        // For type "11", a non-empty TTS URL selects the fixed-script event. An empty URL selects
        // the variable-script event.
        if ("11".equals(cmdSecondTypeTemp)) {
            return TextUtils.isEmpty(command.getVoiceGuideTipsTtsUrl()) ? EVENT_VOICE_PLAY : EVENT_FIX_VOICE_PLAY;
        }
        return VoiceTypeNameMap.get(cmdSecondTypeTemp);
    }

    /**
     * Resolves the execution event name of a command. It returns null for an empty type or "41",
     * and delegates "11" to the broadcast lookup. Any other type missing from CmdEventMap gets the
     * generic other-command label instead of null.
     */
    public static String getCommandEventName(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 287, new Class[]{Command.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String cmdSecondType = command.getCmdSecondType();
        if (TextUtils.isEmpty(cmdSecondType) || "41".equals(cmdSecondType)) {
            return null;
        }
        if ("11".equals(cmdSecondType)) {
            return getBroadcastCommandEventName(command);
        }
        String eventName = CmdEventMap.get(cmdSecondType);
        return eventName == null ? "其他指令执行" : eventName;
    }

    /**
     * Gives the button-click event for the four command types that have an operate button: "13",
     * "14", "17" and "20". Any other value, including null, yields "".
     */
    public static String getCommandOperateEventName(String cmdSecondType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cmdSecondType}, null, changeQuickRedirect, true, 289, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if ("13".equals(cmdSecondType)) {
            return EVENT_WAIT_CLICK_BUTTON;
        }
        if ("14".equals(cmdSecondType)) {
            return EVENT_WAIT_SHOW_BUTTON;
        }
        if ("17".equals(cmdSecondType)) {
            return EVENT_FILE_SHOW_CLICK_BUTTON;
        }
        return "20".equals(cmdSecondType) ? EVENT_REMOTE_SIGN_CLICK_BUTTON : "";
    }

    /**
     * Value "2" and value "4" select the two remote labels. Any other value, including null,
     * selects the on-site label.
     */
    private static String getRecordModeName(String recordMode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recordMode}, null, changeQuickRedirect, true, 286, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "2".equals(recordMode) ? "旧远程" : "4".equals(recordMode) ? "新远程" : "现场";
    }

    /**
     * Example: a 20-character number "12345678901234567890" becomes "12345678901234", while a
     * 14-character number is returned as is. Callers check for empty input first, because a null
     * argument would fail on length().
     */
    private static String handleBusinessNo(String businessNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{businessNo}, null, changeQuickRedirect, true, 283, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return businessNo.length() <= BUSINESS_NO_MAX_LENGTH ? businessNo : businessNo.substring(0, BUSINESS_NO_MAX_LENGTH);
    }

    /**
     * Only stores the reason on the current event. Nothing is reported or persisted here; the
     * reason is sent later when endRecord reports this event.
     */
    public static void recordError(String exitReason) {
        if (PatchProxy.proxy(new Object[]{exitReason}, null, changeQuickRedirect, true, 300, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventInfo eventInfo = sRecordEventInfo;
        if (eventInfo == null) {
            return;
        }
        eventInfo.setExitReason(exitReason);
    }

    /**
     * Records the event for the current business number with an empty chapter.
     */
    public static void recordEvent(String eventName) {
        if (PatchProxy.proxy(new Object[]{eventName}, null, changeQuickRedirect, true, 293, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("RecordTrack eventName " + eventName);
        recordEvent(eventName, "");
        // Entering the recording from a sent invite also resets the record mode and reports the
        // start order-rate event. That report also updates orderMakeRateNode for events recorded
        // afterwards.
        if (EVENT_SEND_INVITE_ENTER_RECORD.equals(eventName)) {
            OrderMakeRateEventInfo.setRecordMode("");
            reportEventOrderMakeRate(new OrderMakeRateEventInfo("开始双录"));
        }
    }

    /**
     * Discards the current session's pending entry without reporting it. The business number is
     * kept, so later recordEvent calls still record under it.
     */
    public static void removeEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(sRecordBusinessNo)) {
            return;
        }
        DrLogger.d("COMMON", "移除事件");
        sEventInfoMap.remove(sRecordBusinessNo);
        sRecordEventInfo = null;
        updateSpCache();
    }

    /**
     * Deletes the whole cached JSON at once. uploadLastEvent calls it only after every cached
     * entry has been reported.
     */
    private static void removeLastEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPUtils.getInstance(AppUtil.mContext, PA_RECORDED).remove(KEY_LAST_EVENT);
    }

    /**
     * Outside production the event and its attributes are also logged; the report itself is sent
     * in every environment.
     */
    private static void reportEvent(EventInfo eventInfo) {
        if (PatchProxy.proxy(new Object[]{eventInfo}, null, changeQuickRedirect, true, 302, new Class[]{EventInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> createEventParams = createEventParams(eventInfo);
        if (!CommonConstants.isPRDEnv()) {
            DrLogger.d("COMMON", "RecordTrack eventId:" + eventInfo.getEventNameId() + ",label:" + eventInfo.getEventName() + " ,map:" + createEventParams);
        }
        SkyEyeUtil.onEventV3(AppUtil.mContext, eventInfo.getEventNameId(), eventInfo.getEventName(), createEventParams);
    }

    /**
     * Sends an order-rate event with its own attribute set.
     */
    public static void reportEventOrderMakeRate(OrderMakeRateEventInfo orderMakeRateEventInfo) {
        if (PatchProxy.proxy(new Object[]{orderMakeRateEventInfo}, null, changeQuickRedirect, true, 303, new Class[]{OrderMakeRateEventInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> createOrderMakeRateEventParams = createOrderMakeRateEventParams(orderMakeRateEventInfo);
        if (!CommonConstants.isPRDEnv()) {
            DrLogger.d("COMMON", "OrderMakeRate eventId:" + orderMakeRateEventInfo.getEventOrderMakeRateEventNameId() + ",label:" + orderMakeRateEventInfo.getEventName() + " ,map:" + createOrderMakeRateEventParams);
        }
        SkyEyeUtil.onEventV3(AppUtil.mContext, orderMakeRateEventInfo.getEventOrderMakeRateEventNameId(), orderMakeRateEventInfo.getEventName(), createOrderMakeRateEventParams);
        // Set after sending, so the node stored on later session events is the name of the last
        // order-rate event reported.
        orderMakeRateNode = orderMakeRateEventInfo.getEventName();
    }

    /**
     * An empty number is logged and leaves both stored numbers unchanged. Otherwise the session
     * tracker and the order-rate events get the same truncated value.
     */
    public static void setBusinessNo(String businessNo) {
        if (PatchProxy.proxy(new Object[]{businessNo}, null, changeQuickRedirect, true, 282, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(businessNo)) {
            DrLogger.d("COMMON", "setBusinessNo businessNo null");
            return;
        }
        sRecordBusinessNo = handleBusinessNo(businessNo);
        OrderMakeRateEventInfo.busniessNo = handleBusinessNo(businessNo);
    }

    /**
     * Sets the business number first, because recordEvent stores nothing while it is empty.
     */
    public static void startRecord(String businessNo, String eventName) {
        if (PatchProxy.proxy(new Object[]{businessNo, eventName}, null, changeQuickRedirect, true, 290, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setBusinessNo(businessNo);
        recordEvent(eventName);
        // Every start event except the send-invite one also reports the start order-rate event
        // with the record mode reset to "".
        if (!"点击发送双录邀约".equals(eventName)) {
            OrderMakeRateEventInfo.setRecordMode("");
            reportEventOrderMakeRate(new OrderMakeRateEventInfo("开始双录"));
        }
    }

    /**
     * Always rebuilds the name from the base name, so repeated calls replace the mode suffix
     * instead of adding another one.
     */
    public static void updateClientName(String recordMode) {
        if (PatchProxy.proxy(new Object[]{recordMode}, null, changeQuickRedirect, true, 285, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mClientName = getClientName() + "-" + getRecordModeName(recordMode);
    }

    /**
     * Mirrors sEventInfoMap into the pa_recorded store: all pending values as one JSON collection
     * under lastEvent, or the key removed when the map is empty. Every method that changes the map
     * calls it afterwards.
     */
    private static void updateSpCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, EventInfo> map = sEventInfoMap;
        if (map.isEmpty()) {
            SPUtils.getInstance(AppUtil.mContext, PA_RECORDED).remove(KEY_LAST_EVENT);
        } else {
            SPUtils.getInstance(AppUtil.mContext, PA_RECORDED).put(KEY_LAST_EVENT, GsonUtil.beanToString(map.values()));
        }
    }

    /**
     * Reports every event left in the JSON cache, then deletes the cache. It does nothing when the
     * cache is empty, or when it parses to null or an empty collection.
     */
    public static void uploadLastEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String cachedEvents = SPUtils.getInstance(AppUtil.mContext, PA_RECORDED).getString(KEY_LAST_EVENT);
        if (TextUtils.isEmpty(cachedEvents)) {
            return;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson can rebuild
        // EventInfo objects from the stored JSON.
        Collection<EventInfo> collection = (Collection) GsonUtil.stringToBean(cachedEvents, new TypeToken<Collection<EventInfo>>() {
        }.getType());
        if (collection != null && !collection.isEmpty()) {
            for (EventInfo eventInfo : collection) {
                // A stored reason is kept. A missing one is filled from the crash status: the
                // killed-by-user label when no crash is flagged, otherwise the generic other
                // label.
                if (TextUtils.isEmpty(eventInfo.getExitReason())) {
                    if (!LogStatusUtilManager.getIsCrashStatus()) {
                        eventInfo.setExitReason("用户主动杀掉应用");
                    } else {
                        eventInfo.setExitReason("其他");
                    }
                }
                reportEvent(eventInfo);
            }
            // This runs only after the loop, so the cache stays in place if reporting fails
            // part-way. It does not clear the in-memory sEventInfoMap.
            removeLastEvent();
        }
    }

    /**
     * Records an upload event under the given business number instead of the current one.
     * sRecordEventInfo and sRecordBusinessNo stay untouched, so an upload can be tracked while
     * another session is current.
     */
    public static void uploadVideoEvent(String businessNo, String eventName) {
        if (PatchProxy.proxy(new Object[]{businessNo, eventName}, null, changeQuickRedirect, true, 295, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(businessNo)) {
            DrLogger.d("COMMON", "uploadVideoEvent businessNo null");
            return;
        }
        recordEvent(handleBusinessNo(businessNo), eventName, "");
    }

    /**
     * Ends the pending entry of that business number with the given reason. When no entry is
     * pending, the lookup yields null and nothing is reported.
     */
    public static void uploadVideoFail(String businessNo, String exitReason) {
        if (PatchProxy.proxy(new Object[]{businessNo, exitReason}, null, changeQuickRedirect, true, 291, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(businessNo)) {
            DrLogger.d("COMMON", "uploadVideoFail businessNo null");
            return;
        }
        endRecord(sEventInfoMap.get(handleBusinessNo(businessNo)), exitReason);
    }

    /**
     * Rejects a null event after the proxy check, so both public callers can pass a lookup result
     * that may be null.
     */
    private static void endRecord(EventInfo eventInfo, String exitReason) {
        if (PatchProxy.proxy(new Object[]{eventInfo, exitReason}, null, changeQuickRedirect, true, 298, new Class[]{EventInfo.class, String.class}, Void.TYPE).isSupported || eventInfo == null) {
            return;
        }
        // The exit time is reset to now before reporting, so the report carries the end time
        // rather than the time the step was recorded.
        eventInfo.appendExitReason(exitReason);
        eventInfo.setExitTime(System.currentTimeMillis());
        reportEvent(eventInfo);
        // The entry is removed and the cache rewritten only after reporting, so the entry is
        // dropped from the map and cache even though it was already sent.
        sEventInfoMap.remove(eventInfo.getBusinessNo());
        updateSpCache();
    }

    /**
     * Replaces sRecordEventInfo with the result, which is null when the business number or event
     * name is empty.
     */
    public static void recordEvent(String eventName, String chapterName) {
        if (PatchProxy.proxy(new Object[]{eventName, chapterName}, null, changeQuickRedirect, true, 294, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        sRecordEventInfo = recordEvent(sRecordBusinessNo, eventName, chapterName);
    }

    /**
     * Validates the input before storing. An empty business number is logged and an empty event
     * name is ignored silently; both return null without touching the map.
     */
    private static EventInfo recordEvent(String businessNo, String eventName, String chapterName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{businessNo, eventName, chapterName}, null, changeQuickRedirect, true, 296, new Class[]{String.class, String.class, String.class}, EventInfo.class);
        if (proxyResult.isSupported) {
            return (EventInfo) proxyResult.result;
        }
        if (TextUtils.isEmpty(businessNo)) {
            DrLogger.d("COMMON", "startTrack businessNo null");
            return null;
        } else if (TextUtils.isEmpty(eventName)) {
            return null;
        } else {
            return recordEventInfo(businessNo, eventName, chapterName);
        }
    }

    /**
     * Builds the attributes of an order-rate event. It reads the shared static business number and
     * supplemental-record count, and only the record mode and event name come from the argument.
     */
    private static Map<String, Object> createOrderMakeRateEventParams(OrderMakeRateEventInfo orderMakeRateEventInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderMakeRateEventInfo}, null, changeQuickRedirect, true, 305, new Class[]{OrderMakeRateEventInfo.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> paramMap = new ArrayMap<>();
        // This static number is set by setBusinessNo. Before that call it holds whatever value
        // OrderMakeRateEventInfo starts with.
        paramMap.put("条形码", OrderMakeRateEventInfo.busniessNo);
        paramMap.put("双录模式", orderMakeRateEventInfo.getRecordMode());
        paramMap.put("系统", "Android");
        paramMap.put("App", "示例");
        paramMap.put("版本", "37.0.1");
        paramMap.put("补录次数", OrderMakeRateEventInfo.additionalRecordCount);
        return paramMap;
    }

    /**
     * Base client name. updateClientName adds a mode suffix to it, and it also gives mClientName's
     * initial value.
     */
    private static String getClientName() {
        return "示例-代理人";
    }
}
