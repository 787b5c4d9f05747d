/*
 * Queues diagnostic log items in memory and uploads them as signed JSON batches to a fixed
 * endpoint under the configured base URL, through a lazily created singleton. There are two
 * independent streams: a main stream keyed by businessNo (itemListList with ocftLogDataBean) and
 * an employee stream keyed by empID (itemEmpNoList with ocftLogEmpNoDataBean). The first add to an
 * empty stream builds a fresh bean, stamps a timestamp operation code and seeds two device and SDK
 * info items. An upload splits the queue into chunks of at most 100 items and calls itself again
 * from the success callback until the remainder fits in one request. Every method first offers the
 * call to PatchDispatcher and returns the patched result instead when it reports handled.
 */
package com.telravo.common.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.telravo.common.OcftCommonConstants;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.net.okhttp.AiOkHttp;
import com.telravo.common.net.okhttp.callback.StringCallback;
import com.telravo.common.net.okhttp.model.HttpHeaders;
import com.telravo.common.net.okhttp.model.Response;
import com.telravo.common.net.okhttp.request.PostRequest;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import sdk.version.SdkVersion;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OcftLogHttpUtil {
    /**
     * Patch target consulted by every PatchDispatcher.dispatch call in this class, with a distinct
     * integer id for each method.
     */
    public static PatchChange changeQuickRedirect;


    /**
     * Singleton instance, created on the first getInstance call and never replaced afterwards.
     */
    private static OcftLogHttpUtil mInstance;
    /**
     * Pending main-stream items. initData passes this same list to ocftLogDataBean, and initBody
     * later swaps sub-ranges in and out of it.
     */
    private CopyOnWriteArrayList<OcftLogDataBean.ItemList> itemListList = new CopyOnWriteArrayList<>();
    /**
     * Scratch buffer that holds the items past the first MAX_QUEST_DATA while initBody rebuilds
     * itemListList from that remainder.
     */
    private List<OcftLogDataBean.ItemList> itemCacheList = new ArrayList<>();
    /**
     * Pending employee-stream items, handled in parallel with itemListList but tagged with empID
     * instead of a relation id.
     */
    private CopyOnWriteArrayList<OcftLogDataBean.ItemList> itemEmpNoList = new CopyOnWriteArrayList<>();
    private List<OcftLogDataBean.ItemList> itemEmpNoCacheList = new ArrayList<>();
    /**
     * Pattern for the operation codes: a second-resolution local timestamp that groups all items
     * of one batch.
     */
    private static final SimpleDateFormat patten_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // 接口地址
    private static final String requestUrl = "/icpdr/productOperationsApi/addProcessLogInfo.api";
    private OcftLogDataBean ocftLogDataBean;
    private OcftLogDataBean ocftLogEmpNoDataBean;

    private String empID;

    public String businessNo;
    private String operationCode = "";
    /**
     * Operation code of the employee stream. It is set on the first add to an empty list and
     * cleared at the start of uploadEmpNoLogData.
     */
    private String operationEmpNoCode = "";

    /**
     * Largest number of items sent in one request. Longer queues are split by initBody and
     * initEmpNoBody.
     */
    private final int MAX_QUEST_DATA = 100;
    /**
     * Set by initBody or initEmpNoBody while the body is built. The upload methods read it right
     * afterwards to decide whether the success callback must send a follow-up chunk.
     */
    private boolean isContinue = false;
    /**
     * Maps a tag to a relation id of the form "<formatted time>_<tag>_1". Items read it with
     * businessNo as the key, so only a tag equal to the current businessNo is ever attached.
     */
    private Map<String, String> itemRelIdMap = new HashMap<>();

    public final static String INFO_PRIORITY = "1";
    public final static String LOW_PRIORITY = "2";
    public final static String WARN_PRIORITY = "3";
    public final static String ERROR_PRIORITY = "4";

    private BurialPointManager mBurialPointManager;

    /**
     * Shared across all callers. It maps a caller-chosen key to a LinkedList of timestamp strings
     * that setFrameCountTime appends to, and clearData empties it.
     */
    private static Map<String, List> frameCountTimeMap = new ArrayMap<>();
    /**
     * Cap used by setFrameCountTime. Because trimming happens before the append, a list settles at
     * 15 entries, one more than this value.
     */
    private static final int FRAME_TIME_COUNT = 7 * 2;

    public static Map<String, List> getFrameCountTimeMap() {
        return frameCountTimeMap;
    }

    /**
     * Lazy singleton. Creation happens under the class lock, so concurrent first calls still
     * create only one instance.
     */
    public static OcftLogHttpUtil getInstance() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], null, changeQuickRedirect, true, 891, new Class[0], OcftLogHttpUtil.class);
        if (patchResult.handled) {
            return (OcftLogHttpUtil) patchResult.result;
        }
        synchronized (OcftLogHttpUtil.class) {
            if (mInstance == null) {
                mInstance = new OcftLogHttpUtil();
            }
        }
        return mInstance;
    }

    public String getOperationCode() {
        return operationCode;
    }

    /**
     * Starts a new operation code right away, before any item is added. addUploadLogData only
     * fills the code in when it is empty.
     */
    public void initOperationCode() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 892, new Class[0], Void.TYPE).handled) {
            return;
        }
        operationCode = patten_time.format(new Date(System.currentTimeMillis()));
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface LogType {
    }

    /**
     * 前端基本信息类
     */
    public final static String BASE_INFO = "前端基本信息类";

    /**
     * 录前信息类
     */
    public final static String RECORD_PRE = "录前信息类";

    /**
     * 前端人脸识别类
     */
    public final static String FACE_RECOGNIZE = "前端人脸识别类";

    /**
     * 前端音视频信息类
     */
    public final static String VIDEO_EXCEPTION = "前端音视频信息类";

    /**
     * 意见反馈失败
     */
    public final static String FEEDBACK_FAILURE = "意见反馈失败";

    /**
     * 前端操作异常
     */
    public final static String OPERATE_EXCEPTION = "前端操作异常类";


    /**
     * 地理位置接口返回异常
     */
    public final static String LOCATION_OBTAIN_ERROR = "地理位置接口返回异常";
    public final static String LEAVE_MEETING = "离开房间";
    public final static String NEW_PROCESS = "新流程";
    public final static String ACTIVITY_STOP = "应用退到后台";
    public final static String RTC_NET_TRALOW = "录中网络差";

    /**
     * 位置水印
     */
    public final static String LOCATION_MARK = "位置水印";

    /**
     * 签名比对结果
     */
    public final static String SIGN_AI_RESULT = "签名比对结果";

    /**
     * 采集人脸失败
     */
    public final static String FACE_COLLECT_FAILURE = "人脸采集保存失败";

    /**
     * 远程云端混流开启硬件回音消除
     */
    public final static String SWITCH_ANDROID_DISABLE_OSAEC = "远程云端混流开启硬件回音消除";
    /**
     * 创建任务
     */
    public final static String CREATE_NEWTASK = "富尔入口";

    /**
     * 摄像头被回收
     */
    public final static String CAMERA_RECYCLE = "摄像头被回收";
    /**
     * 长时间未收到数据
     */
    public final static String LONG_TIME_NET_DATA_STAT = "长时间未收到数据,网络状态统计";

    /**
     * 获取意见反馈评分失败
     */
    public final static String FEEDBACK_PROPOSE_FAILURE = "获取意见反馈评分失败";

    /**
     * 音视频sdk初始化
     */
    public final static String RTC_ENGINE_INIT = "音视频SDK初始化";

    /**
     * 异常类型
     */
    public final static String EXCEPTION_TYPE = "异常类型";

    /**
     * 话术字体大小
     */
    public final static String VOICETXT_SIZE = "话术字体大小";
    /**
     * 房间号与人数
     */
    public final static String ROOM_NUM_PEOPLE = "房间号与人数";
    /**
     * 所有人加入房间
     */
    public final static String ALL_JOIN = "所有人加入房间";


    public String getBusinessNo() {
        return businessNo;
    }

    /**
     * Records a relation id for the tag. Items pick it up only when the tag equals businessNo at
     * the time they are added.
     */
    public void setItemRelIMap(String itemTag) {
        if (PatchDispatcher.dispatch(new Object[]{itemTag}, this, changeQuickRedirect, false, 913, new Class[]{String.class}, Void.TYPE).handled) {
            return;
        }
        itemRelIdMap.put(itemTag, TimeUtil.getFormatTimeStrLog(System.currentTimeMillis()) + "_" + itemTag + "_1");
    }

    public Map<String, String> getItemRelIdMap() {
        return itemRelIdMap;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    /**
     * Resets the main stream and the frame timing map only. The employee list, its bean and
     * businessNo are left as they are.
     */
    public void clearData() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 902, new Class[0], Void.TYPE).handled) {
            return;
        }
        itemListList.clear();
        ocftLogDataBean = null;
        operationCode = "";
        frameCountTimeMap.clear();
    }

    /**
     * 添加日志数据
     *
     * @param data 数据包装类
     */
    public void addUploadLogData(OcftLogDataBean.ItemList data) {
        // Returns after dispatch when the patch handles the call. Otherwise it stamps the item and
        // appends it to the main queue.
        if (PatchDispatcher.dispatch(new Object[]{data}, this, changeQuickRedirect, false, 893, new Class[]{OcftLogDataBean.ItemList.class}, Void.TYPE).handled) {
            return;
        }
        // A log switch value of "0" disables logging: anything queued is discarded and nothing is
        // added.
        if ("0".equals(OcftCommonConstants.ANDROID_LOG_INFO_ENABLE)) {
            itemListList.clear();
            return;
        }
        // An empty queue means a new batch. The operation code is kept if initOperationCode
        // already set one, and initData seeds the two base items.
        if (itemListList.size() == 0) {
            if (TextUtils.isEmpty(operationCode)) {
                operationCode = patten_time.format(new Date(System.currentTimeMillis()));
            }
            initData();
        }

        // The step is the item's position in the list. Right after initData the two base items are
        // at 0 and 1, so the first caller item gets step "2".
        data.setItemStep("" + itemListList.size());
        data.setItemTime(TimeUtil.getTimeStr());
        // Looked up per item, so a relation id registered later applies only to items added after
        // it.
        data.setItemRelId(itemRelIdMap.get(businessNo));
        if (mBurialPointManager == null) {
            mBurialPointManager = new BurialPointManager();
        }
        mBurialPointManager.burialPointAddFlag(data);

        itemListList.add(data);
        // Each item is also written to the local debug log, whether or not it is ever uploaded.
        writeDrLogger(data);
    }


    /**
     * 添加日志数据
     *
     * @param itemType  日志类型
     * @param itemName  日志名称
     * @param itemValue 日志内容
     */
    public void addUploadLogData(String itemType, String itemName, String itemValue) {
        if (PatchDispatcher.dispatch(new Object[]{itemType, itemName, itemValue}, this, changeQuickRedirect, false, 894, new Class[]{String.class, String.class, String.class}, Void.TYPE).handled) {
            return;
        }
        // Delegates with an empty remark so both overloads produce the same item shape.
        addUploadLogData(itemType, itemName, itemValue, "");
    }


    /**
     * 添加日志数据
     *
     * @param itemType  日志类型
     * @param itemName  日志名称
     * @param itemValue 日志内容
     * @param remark    备注
     */
    public void addUploadLogData(String itemType, String itemName, String itemValue, String remark) {
        if (PatchDispatcher.dispatch(new Object[]{itemType, itemName, itemValue, remark}, this, changeQuickRedirect, false, 895, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).handled) {
            return;
        }
        OcftLogDataBean.ItemList data = new OcftLogDataBean.ItemList();
        data.setItemName(itemName);
        data.setItemValue(itemValue);
        data.setItemRemark(remark);
        data.setItemType(itemType);
        // Goes through the item overload, so the switch check, batch start and stamping all apply
        // here too.
        addUploadLogData(data);

    }

    /**
     * 添加日志数据
     *
     * @param itemType  日志类型
     * @param itemName  日志名称
     * @param itemValue 日志内容
     */
    public void addUploadLogEmpNoData(String itemType, String itemName, String itemValue) {
        if (PatchDispatcher.dispatch(new Object[]{itemType, itemName, itemValue}, this, changeQuickRedirect, false, 896, new Class[]{String.class, String.class, String.class}, Void.TYPE).handled) {
            return;
        }
        addUploadLogEmpNoData(itemType, itemName, itemValue, "");
    }

    /**
     * 添加日志数据
     *
     * @param itemType  日志类型
     * @param itemName  日志名称
     * @param itemValue 日志内容
     * @param remark    备注
     */
    public void addUploadLogEmpNoData(String itemType, String itemName, String itemValue, String remark) {
        if (PatchDispatcher.dispatch(new Object[]{itemType, itemName, itemValue, remark}, this, changeQuickRedirect, false, 897, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).handled) {
            return;
        }
        OcftLogDataBean.ItemList data = new OcftLogDataBean.ItemList();
        data.setItemName(itemName);
        data.setItemType(itemType);
        data.setItemValue(itemValue);
        data.setItemRemark(remark);
        // Goes through the item overload of the employee stream, so the switch check and stamping
        // apply here too.
        addUploadLogEmpNoData(data);

    }

    /**
     * 添加日志数据
     * 代理人编号
     *
     * @param data 数据包装类
     */
    public void addUploadLogEmpNoData(OcftLogDataBean.ItemList data) {
        // Same flow as the main-stream add, but on the employee list and bean. The relation id is
        // empID instead of a value from itemRelIdMap.
        if (PatchDispatcher.dispatch(new Object[]{data}, this, changeQuickRedirect, false, 898, new Class[]{OcftLogDataBean.ItemList.class}, Void.TYPE).handled) {
            return;
        }
        if ("0".equals(OcftCommonConstants.ANDROID_LOG_INFO_ENABLE)) {
            itemEmpNoList.clear();
            return;
        }
        if (itemEmpNoList.size() == 0) {
            if (TextUtils.isEmpty(operationEmpNoCode)) {
                operationEmpNoCode = patten_time.format(new Date(System.currentTimeMillis()));
            }
            // The employee bean uses empID as its business number. A later setEmpID does not
            // change a bean that is already built.
            ocftLogEmpNoDataBean = new OcftLogDataBean();
            ocftLogEmpNoDataBean.setOperationCode(operationEmpNoCode);
            ocftLogEmpNoDataBean.setBusinessNo(empID);
            ocftLogEmpNoDataBean.setAppId(PaRecoredSignUtil.APP_ID);
            ocftLogEmpNoDataBean.setCompanyNo(PaRecoredSignUtil.COMPANY_NO);
            itemEmpNoList.clear();
            itemEmpNoList.addAll(initBaseData());
            ocftLogEmpNoDataBean.setItemList(itemEmpNoList);
        }

        // Numbered like the main stream: after the two seeded base items the first caller item
        // gets step "2".
        data.setItemStep("" + itemEmpNoList.size());
        data.setItemTime(TimeUtil.getTimeStr());
        data.setItemRelId(empID);

        itemEmpNoList.add(data);

        writeDrLogger(data);
    }

    /**
     * Reopens the upload gate by clearing isCallUpload, then builds a bean from the current
     * operationCode and businessNo and reseeds the queue with the two base items.
     */
    private void initData() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 905, new Class[0], Void.TYPE).handled) {
            return;
        }
        OcftCommonConstants.isCallUpload = false;
        ocftLogDataBean = new OcftLogDataBean();
        ocftLogDataBean.setOperationCode(operationCode);
        ocftLogDataBean.setBusinessNo(businessNo);
        ocftLogDataBean.setAppId(PaRecoredSignUtil.APP_ID);
        ocftLogDataBean.setCompanyNo(PaRecoredSignUtil.COMPANY_NO);
        itemListList.clear();
        itemListList.addAll(initBaseData());
        ocftLogDataBean.setItemList(itemListList);
    }

    /**
     * 上传日志
     */
    public void uploadLogData() {
        // Sends the main queue unless a request is already in flight. It also triggers the
        // pre-warning upload every time it gets past the in-flight check.
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 900, new Class[0], Void.TYPE).handled) {
            return;
        }
        //如果已经调用了接口，那么不做操作
        if (OcftCommonConstants.isCallUpload) {
            return;
        }
        // While the global location flag is false, it queues one location-error item and sets the
        // flag, so the item is added once until the flag is cleared elsewhere.
        if (!CommonConstants.LOCATION_IS_OBAIN) {
            CommonConstants.LOCATION_IS_OBAIN = true;
            getInstance().addUploadLogData(OcftLogHttpUtil.VIDEO_EXCEPTION, OcftLogHttpUtil.LOCATION_OBTAIN_ERROR, OcftLogHttpUtil.LOCATION_OBTAIN_ERROR, "时间：" + TimeUtil.getTimeStr() + " App=富尔,SDKVersion = 37.0.1 代理人编号：" + empID);
        }
        // Cleared so the next batch started by addUploadLogData gets a fresh timestamp code.
        operationCode = "";
        PaPreWarnHttpUtil.getInstance().setBusinessNo(businessNo);
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
        // 日志开关关闭时不上传
        if ("0".equals(OcftCommonConstants.ANDROID_LOG_INFO_ENABLE)) {
            // The switch is checked after the pre-warning upload, so that upload still runs when
            // logging is off.
            itemListList.clear();
            return;
        }

        if (itemListList.size() != 0) {

            DrLogger.d("COMMON", "uploadLogData==========businessNo========" + businessNo);
            //没有businessNo 不上传
            if (TextUtils.isEmpty(businessNo)) {
                return;
            }

            // The bean may have been built before setBusinessNo was called. This fills the number
            // in so both the signature and the body carry it.
            if (ocftLogDataBean != null && TextUtils.isEmpty(ocftLogDataBean.getBusinessNo())) {
                ocftLogDataBean.setBusinessNo(businessNo);
            }

            DrLogger.d("COMMON", "uploadLogData==================");

            // Set before the request so any overlapping call returns at the in-flight check until
            // a callback or initData clears it.
            OcftCommonConstants.isCallUpload = true;
            // initBody runs here, before the next lines, so hasMore and sentCount describe the
            // chunk just built. After a split, sentCount counts only the remainder, because the
            // sent 100 are already gone from the list.
            PostRequest postRequest = AiOkHttp.post(requestUrl()).upJson(initBody());
            final boolean hasMore = isContinue;
            final int sentCount = itemListList.size();
            // 上传日志信息
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (PatchDispatcher.dispatch(new Object[]{response}, this, changeQuickRedirect, false, 914, new Class[]{Response.class}, Void.TYPE).handled) {
                        return;
                    }
                    OcftCommonConstants.isCallUpload = false;
                    // A split send leaves the remainder queued. Calling again sends the next
                    // chunk, so 250 items go out as 100, 100 and 50.
                    if (hasMore) {
                        OcftLogHttpUtil.this.uploadLogData();
                    } else {
                        // Removes only as many items from the front as were queued when the body
                        // was built. Items added while the request was in flight stay queued: if
                        // 40 were sent and 3 arrived meanwhile, 3 remain.
                        for (int i = 0; i < sentCount && !itemListList.isEmpty(); i++) {
                            itemListList.remove(0);
                        }
                        itemCacheList.clear();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    if (PatchDispatcher.dispatch(new Object[]{response}, this, changeQuickRedirect, false, 915, new Class[]{Response.class}, Void.TYPE).handled) {
                        return;
                    }
                    OcftCommonConstants.isCallUpload = false;
                    // A failed request drops everything queued, including items never sent.
                    itemListList.clear();
                    itemCacheList.clear();
                }
            });
        } else {
            itemListList.clear();
        }
    }

    /**
     * 上传代理人编号日志
     */
    public void uploadEmpNoLogData() {
        // Same chunked flow as uploadLogData for the employee stream. It has no in-flight guard
        // and no business-number check, and it sends explicit JSON headers.
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 901, new Class[0], Void.TYPE).handled) {
            return;
        }
        // Cleared before the switch check, so the next employee batch always gets a fresh code.
        operationEmpNoCode = "";
        // 日志开关关闭时不上传
        if ("0".equals(OcftCommonConstants.ANDROID_LOG_INFO_ENABLE)) {
            itemEmpNoList.clear();
            return;
        }

        if (itemEmpNoList.size() != 0) {

            DrLogger.d("COMMON", "uploadLogData==========EmpNo========" + empID);

            PostRequest postRequest = AiOkHttp.post(requestUrl()).headers(initHeader()).upJson(initEmpNoBody());
            final boolean hasMore = isContinue;
            // Captured after initEmpNoBody has run, as in the main upload.
            final int sentCount = itemEmpNoList.size();
            // 上传日志信息
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (PatchDispatcher.dispatch(new Object[]{response}, this, changeQuickRedirect, false, 916, new Class[]{Response.class}, Void.TYPE).handled) {
                        return;
                    }
                    if (hasMore) {
                        OcftLogHttpUtil.this.uploadEmpNoLogData();
                    } else {
                        for (int i = 0; i < sentCount && !itemEmpNoList.isEmpty(); i++) {
                            itemEmpNoList.remove(0);
                        }
                        itemEmpNoCacheList.clear();
                        // The bean is dropped only when nothing arrived during the request.
                        // Otherwise the leftover items keep using it.
                        if (itemEmpNoList.isEmpty()) {
                            ocftLogEmpNoDataBean = null;
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    if (PatchDispatcher.dispatch(new Object[]{response}, this, changeQuickRedirect, false, 917, new Class[]{Response.class}, Void.TYPE).handled) {
                        return;
                    }
                    // A failure drops every queued employee item and the bean, so the next add
                    // starts a new batch.
                    itemEmpNoList.clear();
                    itemEmpNoCacheList.clear();
                    ocftLogEmpNoDataBean = null;
                }
            });
        } else {
            itemEmpNoList.clear();
        }
    }

    /**
     * 获取请求头
     */
    private HttpHeaders initHeader() {
        // Returns JSON content-type and accept headers, or null if building them throws.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 904, new Class[0], HttpHeaders.class);
        if (patchResult.handled) {
            return (HttpHeaders) patchResult.result;
        }
        HttpHeaders httpHeaders = null;
        try {
            httpHeaders = new HttpHeaders();
            httpHeaders.put("Content-Type", "application/json;charset=UTF-8");
            httpHeaders.put("Accept", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
            httpHeaders = null;
        }
        return httpHeaders;
    }

    /**
     * 获取请求主体
     */
    private String initBody() {
        // Serializes ocftLogDataBean to JSON, signing it first so the signature is part of the
        // body. Any exception leaves the body as an empty string.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 908, new Class[0], String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        String body = "";
        Gson gson = new Gson();
        try {
            // Example with 250 items: the bean points at items 0 to 99 for signing and
            // serializing. The remaining 150 are copied through itemCacheList back into
            // itemListList, and isContinue becomes true.
            if (itemListList.size() > MAX_QUEST_DATA) {
                isContinue = true;
                ocftLogDataBean.setItemList(itemListList.subList(0, MAX_QUEST_DATA));
                signData();
                body = gson.toJson(ocftLogDataBean);
                itemCacheList.clear();
                itemCacheList.addAll(itemListList.subList(MAX_QUEST_DATA, itemListList.size()));
                itemListList.clear();
                itemListList.addAll(itemCacheList);
                // Points the bean back at the whole shortened queue, so the next call serializes
                // the remainder and not the stale sub-list.
                ocftLogDataBean.setItemList(itemListList);
            } else {
                // Everything fits in one request, so the bean is serialized with its full list and
                // no follow-up is scheduled.
                isContinue = false;
                signData();
                body = gson.toJson(ocftLogDataBean);
            }
        } catch (Exception e) {

        }
        return body;
    }

    /**
     * 获取请求主体 代理人编号
     */
    private String initEmpNoBody() {
        // Employee-stream counterpart of initBody, with the same 100-item split and the same
        // remainder handling.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 909, new Class[0], String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        String body = "";
        Gson gson = new Gson();
        try {
            if (itemEmpNoList.size() > MAX_QUEST_DATA) {
                isContinue = true;
                ocftLogEmpNoDataBean.setItemList(itemEmpNoList.subList(0, MAX_QUEST_DATA));
                signEmpNoData();
                body = gson.toJson(ocftLogEmpNoDataBean);
                itemEmpNoCacheList.clear();
                itemEmpNoCacheList.addAll(itemEmpNoList.subList(MAX_QUEST_DATA, itemEmpNoList.size()));
                itemEmpNoList.clear();
                itemEmpNoList.addAll(itemEmpNoCacheList);
                ocftLogEmpNoDataBean.setItemList(itemEmpNoList);
            } else {
                isContinue = false;
                signEmpNoData();
                body = gson.toJson(ocftLogEmpNoDataBean);
            }
        } catch (Exception e) {

        }
        return body;
    }

    /**
     * 请求对象数据签名
     */
    private void signData() {
        // Signs only the bean's business number, operation code, app id and company number, not
        // the items. It must run before gson.toJson so the sign field is serialized.
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 910, new Class[0], Void.TYPE).handled) {
            return;
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("businessNo", ocftLogDataBean.getBusinessNo());
        objectMap.put("operationCode", ocftLogDataBean.getOperationCode());
        objectMap.put("appId", ocftLogDataBean.getAppId());
        objectMap.put("companyNo", ocftLogDataBean.getCompanyNo());
        // The signing helper receives the four-field map and the fixed "C003" argument, and its
        // result is stored as the bean's sign.
        String paramStr = PaRecoredSignUtil.generateParamStr(objectMap, "C003");
        ocftLogDataBean.setSign(paramStr);
    }

    /**
     * Same four-field signature as signData, computed from the employee bean.
     */
    private void signEmpNoData() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], Void.TYPE).handled) {
            return;
        }
        Map<String, Object> objectMap = new HashMap<>();
        // The signature uses the business number stored in the bean when the batch began, the
        // same value that is sent in the body.
        objectMap.put("businessNo", ocftLogEmpNoDataBean.getBusinessNo());
        objectMap.put("operationCode", ocftLogEmpNoDataBean.getOperationCode());
        objectMap.put("appId", ocftLogEmpNoDataBean.getAppId());
        objectMap.put("companyNo", ocftLogEmpNoDataBean.getCompanyNo());
        String paramStr = PaRecoredSignUtil.generateParamStr(objectMap, "C003");
        ocftLogEmpNoDataBean.setSign(paramStr);
    }


    /**
     * 获取请求地址
     */
    private static String requestUrl() {
        // Joins the configured base URL with the fixed endpoint path on every call, so a changed
        // base URL takes effect on the next upload.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], null, changeQuickRedirect, true, 903, new Class[0], String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(CommonConstants.getBaseUrl());
        sb.append(requestUrl);
        return sb.toString();
    }

    /**
     * 添加基本数据
     *
     * @return data 数据包装类
     */
    private List<OcftLogDataBean.ItemList> initBaseData() {
        // Builds the two base items that open every batch: device model, OS release, app name and
        // version, then the RTC and SDK versions. Neither item gets a step number.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 906, new Class[0], List.class);
        if (patchResult.handled) {
            return (List) patchResult.result;
        }
        List<OcftLogDataBean.ItemList> list = new ArrayList<>();

        OcftLogDataBean.ItemList data = new OcftLogDataBean.ItemList();
        data.setItemName("系统基本信息");
        data.setItemType(BASE_INFO);
        data.setItemTime(TimeUtil.getTimeStr());
        // Uses the same businessNo lookup as caller items. It is null when no relation id is
        // registered under the current business number.
        data.setItemRelId(itemRelIdMap.get(businessNo));
        data.setItemRemark("mobileModle=" + Build.MODEL + ", system=" + Build.VERSION.RELEASE +
                ", App= " + AppUtil.getAppName(AppUtil.mContext) + "，AppVersion=" +
                AppUtil.getVersionName(AppUtil.mContext) + ",SDKVersion=37.0.1");
        list.add(data);

        OcftLogDataBean.ItemList data1 = new OcftLogDataBean.ItemList();
        data1.setItemName("关联方SDK版本");
        data1.setItemType(BASE_INFO);
        data1.setItemTime(TimeUtil.getTimeStr());
        data1.setItemRelId(itemRelIdMap.get(businessNo));
        data1.setItemRemark("rtcSDK=" + getRtcVersion() + ",科技SDK版本号=" + SdkVersion.getVersion());
        list.add(data1);

        return list;
    }


    /**
     * Reads the static versionName field of a class loaded by name through reflection. A missing
     * class, a missing field or any other exception yields "无".
     */
    private String getRtcVersion() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 907, new Class[0], String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        try {
            Class<?> engineClass = Class.forName("com.pingan.pfmcwebrtclib.engine.PFMCEngine");
            Field declaredField = engineClass.getDeclaredField("versionName");
            if (!declaredField.isAccessible()) declaredField.setAccessible(true);
            return declaredField.get(null) + "";
        } catch (Exception e) {
            return "无";
        }
    }

    /**
     * Writes one debug line with time, relation id, type, name, value, result and remark joined by
     * "_". A null field shows as "null", and a null item logs an empty line.
     */
    public void writeDrLogger(OcftLogDataBean.ItemList data) {
        if (PatchDispatcher.dispatch(new Object[]{data}, this, changeQuickRedirect, false, 899, new Class[]{OcftLogDataBean.ItemList.class}, Void.TYPE).handled) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (data != null) {
            builder.append(data.getItemTime()).append("_")
                    .append(data.getItemRelId()).append("_")
                    .append(data.getItemType()).append("_")
                    .append(data.getItemName()).append("_")
                    .append(data.getItemValue()).append("_")
                    .append(data.getItemResult()).append("_")
                    .append(data.getItemRemark());
        }
        DrLogger.d("COMMON", builder.toString());
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    /**
     * Appends the current time to the key's list, creating the list on first use. A list longer
     * than 14 loses its oldest entry first, so at 15 entries it stays at 15 after each call.
     */
    public static void setFrameCountTime(String key) {
        if (PatchDispatcher.dispatch(new Object[]{key}, null, changeQuickRedirect, true, 912, new Class[]{String.class}, Void.TYPE).handled) {
            return;
        }
        List temp_Time = getFrameCountTimeMap().get(key);
        if (temp_Time == null) {
            temp_Time = new LinkedList();
        } else if (temp_Time.size() > FRAME_TIME_COUNT) {
            temp_Time.remove(0);
        }
        temp_Time.add(TimeUtil.getTimeStr());
        // Putting the list back is required for a newly created list. For an existing list it
        // stores the same object again.
        getFrameCountTimeMap().put(key, temp_Time);
    }


}
