/*
 * Collects analytics records through two parallel pipelines, queues them in memory, persists them
 * to local stores and uploads them in batches to the configured collect host, keeping a backup of
 * uploaded batches that can be resent later. The legacy path runs collectRecord, pendingRecords,
 * TdEventDao, uploadPending, sendRequest, sendRecord and finishUpload, which deletes the sent rows
 * and chains the next batch. The newer path runs recordTrack, pendingRecordsNew, TdMsgDao,
 * uploadSplitPending, sendSplitByTypeWithUser, postRecord and finishUploadNew, which also writes a
 * backup row to TdBackupDao. Each recordTrack call starts a second task that reads the backup and
 * may call resendReport. All state is static and shared across executor tasks and callbacks: the
 * uploading and uploadingNew flags, session and report ids, and the backup fields. Flushes are
 * throttled by timestamps stored under save_collect_time and save_collect_time_new.
 */
package app.stats;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.Tracker;
import com.zalberex.fibp.track.constants.TalkingDataConfig;
import com.zalberex.fibp.track.data.bean.TalkingDataBackupBean;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.cache.Md5Utils;
import app.search.StringUtils2;
import app.cachedb.KeyValueStore;
import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.JsonResponseHandler;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.state.Counter;
import app.location.cache.LocationCache;
import app.track.talkingdata.TdBackupDao;
import app.track.talkingdata.TdEventDao;
import app.track.talkingdata.TdMsgDao;
import app.time.TimeZoneUtils;
import app.util.AppUtils;
import app.util.DeviceUtils;
import app.util.NetworkUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * TalkingData 数据上报：支持离线缓存、批量上报、用户识别与重试补发。
 *
 * <p>核心设计：</p>
 * <ul>
 *   <li>旧版事件收集写入 {@link TdEventDao}，新版消息收集写入 {@link TdMsgDao}。</li>
 *   <li>本地入库后按配置 {@code uploadSize} 批量上传，补发最多重试 5 次。</li>
 *   <li>通过 {@link TdBackupDao} 持久化上报备份，周期性补发。</li>
 * </ul>
 */
@SuppressWarnings("deprecation")
public class TalkingDataReporter {

    /** 旧版待入库队列（CopyOnWriteArrayList 可并发读写） */
    public static CopyOnWriteArrayList<Map<String, Object>> pendingRecords =
            new CopyOnWriteArrayList<>();

    /**
     * Set by collectRecord just before it flushes to TdEventDao. Cleared on an exception in that
     * task, on a failed request, and in onFinish of the last batch. While it is true, a
     * collectRecord call with saveTimeFlag false leaves its record in pendingRecords. A call with
     * saveTimeFlag true does not check it.
     */
    public static boolean uploading = false;

    /** 新版待入库队列 */
    public static CopyOnWriteArrayList<Map<String, Object>> pendingRecordsNew =
            new CopyOnWriteArrayList<>();

    /**
     * Guards the newer pipeline. recordTrack checks it before the throttle, so while it is true
     * every new record, forced or not, waits in pendingRecordsNew.
     */
    public static boolean uploadingNew = false;

    /**
     * Links consecutive legacy records: each record stores the previous id here as "precodeId",
     * then replaces it with its own id. Volatile because the tasks run on an executor.
     */
    public static volatile String precodeId = "";

    /**
     * Created lazily as time in ms, then a five-digit random number, then "2". collectRecord also
     * regenerates it when pageTitle is "103" or "10102". recordTrack and buildCommonParams only
     * create it when it is empty.
     */
    public static String sessionId = "";   // 会话ID

    /**
     * When non-empty, it wins over the extendParam argument as the ext1 value in collectRecord.
     */
    public static String extraValue = "";

    /**
     * Read once when the class initialises. collectRecord and recordTrack return early if it is
     * null.
     */
    public static final Context context = CMUBaseApplication.getAppContext();

    /**
     * Loaded from the store once at class init; setAgree changes only this field. When true,
     * device, network and (in the newer path) location fields are added to records.
     */
    public static boolean isAgree = LocalStoreUtils.instance
            .getBoolean("BaseMapId","isAgree");

    /**
     * Assigned only inside collectRecord's flush. uploadPending and finishUpload dereference it,
     * so they need that flush to have run first.
     */
    public static TdEventDao localDb;

    /**
     * Assigned only inside recordTrack's flush; uploadNewPending, uploadSplitPending and
     * finishUploadNew read it afterwards.
     */
    public static TdMsgDao newLocalDb;

    /**
     * Overwritten by every sendRecord request and by every recordTrack flush, so it holds the id
     * of whichever ran last.
     */
    public static String reportId = "";

    public static String userId = "";

    public static String defaultCounted = "1";

    /**
     * JSON of the batch stored in the backup row. The backup task loads it, and resendReport posts
     * it again.
     */
    public static String cachedString = "";

    /**
     * Report id of the loaded backup row; resendReport deletes or rewrites the backup under this
     * id.
     */
    public static String savedReportId = "";

    /** 当前重试次数；达到 5 次后不再补发 */
    public static int retryTimes = 1;

    /**
     * The backup row last read by the backup task in recordTrack.
     */
    public static TalkingDataBackupBean backupBean;

    /**
     * Set in recordTrack before either of its tasks starts, so those tasks, resendReport and
     * finishUploadNew can use it.
     */
    public static TdBackupDao backupStore;

    /**
     * Millisecond timestamp text from the backup row. Replaced by "0" when empty, so an empty
     * value always passes the one-minute and one-hour age checks.
     */
    public static String saveTime;

    /** 最近一次查询到的上报状态，value=7 时删除备份，不再补发 */
    public static Counter userRecord;

    /**
     * Created on first use by randomSuffix and reused after that.
     */
    public static SecureRandom random;

    /**
     * 补发老报表：查询该 reportId 的上报状态，距上次保存超过 1 小时且重试未达 5 次时重发。
     *
     * @param oldReportId 历史报表 id
     * @param counted     当前重试次数
     */
    public static void resendReport(String oldReportId, String counted) {
        // Asks the report-status endpoint about the stored reportId. Any decision below acts on
        // savedReportId, cachedString and saveTime, which the backup task in recordTrack loaded
        // before calling here.
        try {
            JSONObject params = new JSONObject();
            params.put("reportId", oldReportId);
            ApiClient.getInstance().getService().jsonPost(ApiUrls.reportUrl,
                    params, new BaseApiCallback() {
                        @Override
                        public void onSuccess(Call<String> call, Response<String> response, String message) {
                            try {
                                JSONObject jsonObject = new JSONObject(message);
                                // When "data" is absent, userRecord keeps the value from an
                                // earlier call because the field is static.
                                JSONObject data = jsonObject.optJSONObject("data");
                                String success = jsonObject.optString("success");
                                if (data != null) {
                                    userRecord = new Gson().fromJson(data.toString(), Counter.class);
                                }
                                // A response whose "success" is the string "false" ends the backup
                                // at once. Status value 7 does the same a few lines below.
                                if("false".equals(success)){
                                    backupStore.deleteByReportId(savedReportId);
                                }else{
                                    if (userRecord != null) {
                                        if (userRecord.getValue() == 7) {
                                            backupStore.deleteByReportId(savedReportId);
                                        }else{
                                            long now = System.currentTimeMillis();
                                            // If the backup is under an hour old, nothing happens
                                            // here; the next recordTrack call checks again.
                                            long lastSaveTime = Long.parseLong(saveTime);
                                            if(now - lastSaveTime >= 60 * 60 * 1000){
                                                // Worked trace: a backup loaded with retry count 1
                                                // becomes 2, 3 and 4 on successive hourly checks and
                                                // is resent each time. The check that would reach 5
                                                // deletes it instead.
                                                retryTimes++;
                                                if (retryTimes < 5) {
                                                    String timeStr = String.valueOf(retryTimes);
                                                    // This local variable hides the static saveTime. The
                                                    // timestamp written here goes only into the stored
                                                    // row, and the static field keeps the value loaded
                                                    // earlier.
                                                    String saveTime = String.valueOf(System.currentTimeMillis());
                                                    backupStore.saveBackup(cachedString, savedReportId, userId, timeStr, saveTime);
                                                    // The counted endpoint is told the new retry number
                                                    // before the cached batch is posted again.
                                                    reportCounted(savedReportId, userId, timeStr);
                                                    // Resends with isUpload false and uploadSize 0.
                                                    // postRecord therefore clears uploadingNew when it
                                                    // finishes and passes 0 as the delete count. Because
                                                    // cachedString is non-empty, finishUploadNew also
                                                    // inserts another backup row with count "1".
                                                    resend(cachedString, false, 0, oldReportId,
                                                            userId);
                                                }else {
                                                    backupStore.deleteByReportId(savedReportId);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // Errors and exceptions only go to the base callback; the backup row is
                        // left as it was.
                        @Override
                        public void onError(String code, String msg, String message) {
                            super.onError(code, msg, message);
                        }

                        @Override
                        public void onException(Throwable e, String message) {
                            super.onException(e, message);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 按 bpType 拆分为页面日志与事件日志后分别上报。
     *
     * @param json       本地缓存的数组 JSON
     * @param isUpload   是否还有剩余数据，成功后据此决定是否继续上传
     * @param uploadSize 本次批处理数量
     */
    public static void sendSplitByType(String json, boolean isUpload, int uploadSize) {
        List<Map<String, Object>> pageList = new ArrayList<>();
        List<Map<String, Object>> eventList = new ArrayList<>();
        // Gson reads the array into raw maps, so bpType keeps the string form that recordTrack
        // stored. Any record whose bpType is not exactly "1" goes to the event list.
        List<Map<String, Object>> records = new Gson().fromJson(json, ArrayList.class);
        for (Map<String, Object> record : records) {
            if ("1".equals(record.get("bpType"))) {
                pageList.add(record);
            } else {
                eventList.add(record);
            }
        }
        // Page and event lists go out as separate requests. When both exist, the batch's rows
        // are divided between them and only the event request continues with the next batch.
        if (pageList.size() != 0) {
            // Worked split of a batch of 10 with 3 page and 7 event rows. The page request gets
            // flag false and count 3; the event request gets flag isUpload and count 10 - 3 = 7.
            // With page rows only, the page request gets isUpload and the full uploadSize. Every
            // request that succeeds deletes its own count of oldest rows.
            sendRecord(1, URLEncoder.encode(new Gson().toJson(pageList)),
                    isUpload && eventList.size() == 0,
                    eventList.size() == 0 ? uploadSize : pageList.size(), pageList.size());
        }
        if (eventList.size() != 0) {
            sendRecord(2, URLEncoder.encode(new Gson().toJson(eventList)), isUpload,
                    uploadSize - pageList.size(), eventList.size());
        }
    }

    /**
     * 带 reportId / userId 的拆分上报，页面日志与事件日志在同一请求中发送。
     */
    public static void sendSplitByTypeWithUser(String json, boolean isUpload, int uploadSize,
                                                 String reportIdParam, String userIdParam) {
        List<Map<String, Object>> pageList = new ArrayList<>();
        List<Map<String, Object>> eventList = new ArrayList<>();
        // Same bpType split as sendSplitByType. Here both groups go in one postRecord call instead
        // of two requests.
        List<Map<String, Object>> records = new Gson().fromJson(json, ArrayList.class);
        for (Map<String, Object> record : records) {
            if ("1".equals(record.get("bpType"))) {
                pageList.add(record);
            } else {
                eventList.add(record);
            }
        }
        // Equals the number of parsed records and is sent as "count". An empty group is sent as
        // "".
        int totalSize = 0;
        String pageData = "";
        if (pageList.size() != 0) {
            pageData = URLEncoder.encode(new Gson().toJson(pageList));
            totalSize += pageList.size();
        }
        String eventData = "";
        if (eventList.size() != 0) {
            eventData = URLEncoder.encode(new Gson().toJson(eventList));
            totalSize += eventList.size();
        }
        // The unencoded batch JSON is passed as originalJson, so finishUploadNew stores it as the
        // resend backup.
        postRecord(pageData, eventData, isUpload, uploadSize, reportIdParam, userIdParam,
                json, totalSize);
    }

    /**
     * 上传旧版埋点队列（{@link TdEventDao}）。档案偏移 {@code web_time_d} 用于时间对齐。
     */
    public static void uploadPending() {
        // The stored web_time_d offset in ms is added to the device clock, so the cut-off time
        // follows the server's clock.
        long currentTime = System.currentTimeMillis();
        if (!StringUtils2.isBlank(
                LocalStoreUtils.instance.getString("BaseMapId", "web_time_d"))) {
            currentTime += Long.parseLong(
                    LocalStoreUtils.instance.getString("BaseMapId", "web_time_d"));
        }
        Date date = new Date(currentTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatdate = formatter.format(date);
        // Index 1 is parsed as the number of rows; index 0 is the JSON used when everything fits
        // into one batch.
        List<String> counts = localDb.queryEvents(formatdate);
        int otherDayCount = Integer.parseInt(counts.get(1));
        int iCount = TalkingDataConfig.INSTANCE.getUploadSize();
        String tdString;
        // Worked trace with an upload size of 50 and 120 rows: two batches of 50 are sent with
        // flag true, each chained by finishUpload, then the last 20 with flag false. Exactly 50
        // rows is not "greater", so it goes as the final batch.
        if (otherDayCount > iCount) {
            tdString = localDb.getEventsJson(formatdate, iCount);
            sendRequest(0, tdString, true, iCount);
        } else if (otherDayCount > 0) {
            tdString = counts.get(0);
            sendRequest(0, tdString, false, otherDayCount);
        }
    }

    /**
     * 在同一请求中上报页面日志与事件日志；成功或失败后都会出队，并在 originalJson 非空时写入补发备份。
     *
     * @param bpPageData   已 URL 编码的页面日志组
     * @param bpEventData  已 URL 编码的事件日志组
     * @param isUpload     是否还有剩余数据待继续上传
     * @param uploadSize   本次上传数量（用于出队）
     * @param reportId     报表流水号
     * @param userId       用户 id
     * @param originalJson 原始 JSON（写入补发备份）
     * @param recordCount  本次总记录数（page + event）
     */
    public static void postRecord(String bpPageData, String bpEventData, boolean isUpload,
                                   int uploadSize, String reportId, String userId,
                                   String originalJson, int recordCount) {
        // Both groups are always sent, even when one of them is "".
        JsonParams params = new JsonParams();
        params.addParam("bpPage", bpPageData);
        params.addParam("bpEvent", bpEventData);
        params.addParam("reportId", reportId);
        params.addParam("userId", userId);
        String entry = String.valueOf(System.currentTimeMillis());
        params.addParam("entry", entry);
        // entry is the current time in ms, and secret is built from it, so the two must be sent as
        // a pair.
        String secret = buildSecret(entry);
        params.addParam("secret", secret);
        params.addParam("comeFrom", "android");
        params.addParam("count", String.valueOf(recordCount));
        CmuHttpClient.requestByCollectHost2(context,
                TalkingDataConfig.INSTANCE.getDomain(),
                TalkingDataConfig.INSTANCE.getUrl(), params, new JsonResponseHandler(null, false) {
            @Override
            public void onData(JSONObject data) {
                super.onData(data);
                Logger2.logDebug("Collect [New] record success.\nuserId: " + userId + "\nreportId: " + reportId);
                uploadSavedRecord(isUpload, uploadSize, reportId, userId, originalJson);
            }

            @Override
            public void onFailure(Throwable error, String message) {
                super.onFailure(error, message);
                Logger2.logDebug("Collect [New] record fail.\nmessage: " + message);
                // After a failure the batch still goes to uploadSavedRecord. The rows are deleted
                // from TdMsgDao and kept only in the backup, when originalJson is non-empty.
                setUploadingNew(false);
                uploadSavedRecord(isUpload, uploadSize, reportId, userId, originalJson);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only the last batch of a flush (isUpload false) clears the flag here; earlier
                // batches leave it set while finishUploadNew chains the next one.
                if (!isUpload) {
                    setUploadingNew(false);
                }
            }
        });
    }

    public static void sendRequest(int type, String tdString, boolean flag, int iCount) {
        // The string is decoded only to count its elements; sendRecord gets the original tdString
        // unchanged.
        String jsonString = URLDecoder.decode(tdString);
        if (TextUtils.isEmpty(jsonString)) {
            Logger2.logInfo("TalkingData sendRequest decode error, use sum 0");
            // An empty decoded string is still sent, with a count of 0.
            sendRecord(type, tdString, flag, iCount, 0);

            return;
        }

        try {
            // Worked count: a decoded text of "[{...},{...}]" gives count 2. If parsing fails,
            // nothing is sent and no uploading flag changes.
            JSONArray jsonArray = new JSONArray(jsonString);
            int count = jsonArray.length();
            sendRecord(type, tdString, flag, iCount, count);
        } catch (JSONException e) {
            String errorMsg = e.getMessage();
            Logger2.logInfo("TalkingData sendRequest parse json error: " + errorMsg);

        } catch (Exception e) {
            String errorMsg = e.getMessage();
            Logger2.logInfo("TalkingData sendRequest error: " + errorMsg);
        }

    }

    /**
     * 发送埋点数据。
     * 根据 type 将数据填充到 bpPage、bpEvent 或 UserLog 字段；
     * count 以传入的 countOfLogs 为准。
     */
    public static void sendRecord(int type, String tdString, boolean flag, int iCount, int countOfLogs) {
        JsonParams params = new JsonParams();
        // 1 sends bpPage, 2 sends bpEvent, and any other type, including the legacy pipeline's 0,
        // sends UserLog.
        if (type == 1) {
            params.addParam("bpPage", tdString);
        } else if(type == 2) {
            params.addParam("bpEvent", tdString);
        } else {
            params.addParam("UserLog", tdString);
        }

        Context context = TalkingDataReporter.context;
        UserInfo userInfo = loadUserInfo(context);
        // Every request refreshes the static userId and makes a new static reportId.
        userId = userInfo == null ? "" : userInfo.getUserId();
        params.addParam("userId", userId);
        reportId = buildReportId(userId);
        params.addParam("reportId", reportId);
        String entry = String.valueOf(System.currentTimeMillis());
        params.addParam("entry", entry);
        String secret = buildSecret(entry);
        params.addParam("secret", secret);
        params.addParam("comeFrom", "android");
        params.addParam("count", String.valueOf(countOfLogs));
        CmuHttpClient.requestByCollectHost2(context,
                TalkingDataConfig.INSTANCE.getDomain(),
                TalkingDataConfig.INSTANCE.getUrl(), params, new JsonResponseHandler(null, false) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Like postRecord, only the last batch (flag false) clears its pipeline's flag
                // when the request ends. Type 0 belongs to the legacy pipeline; any other type
                // belongs to the newer one.
                if (!flag) {
                    if (type != 0) {
                        setUploadingNew(false);
                    } else {
                        setUploading(false);
                    }
                }

            }

            @Override
            public void onFailure(Throwable error, String message) {
                super.onFailure(error, message);
                Logger2.logDebug("Collect record fail.\nmessage: " + message);
                // A failed request clears the flag without deleting anything, so the rows stay in
                // the store for a later flush.
                if (type != 0) {
                    setUploadingNew(false);
                } else {
                    setUploading(false);
                }

            }

            @Override
            public void onData(JSONObject data) {
                super.onData(data);
                Logger2.logDebug("Collect record success.\nuserId: " + userId + "\nreportId: " + reportId);
                // Success deletes the sent rows and, when flag is true, starts the next batch.
                completeUpload(flag, type, iCount);
            }
        });
    }

    public static void collect(String pageNo, String pageTitle, String eventId) {
        // These overloads all reach collectRecord with an empty extendParam and the one-minute
        // throttle in force.
        collectRecord(pageNo, pageTitle, eventId, "", null, "", false);
    }

    public static void collectWithTitle(String pageNo, String pageTitle, String eventId, String title) {
        collectRecord(pageNo, pageTitle, eventId, title, null, "", false);
    }

    public static void collectWithMap(String pageNo, String pageTitle, String eventId, String title, Map<String, Object> data) {
        collectRecord(pageNo, pageTitle, eventId, title, data, "", false);
    }

    /**
     * 旧版埋点统一入口：记录加入 {@code pendingRecords}，满足去抖条件后写入 {@link TdEventDao} 并上传。
     *
     * localSource* 与 oppoSource* 字段过长时截断为 100 字符，ext1/ext2 截断为 200 字符。
     *
     * @param pageNo       写入 eventId 字段，null 时不记录
     * @param pageTitle    写入 labelId 字段，null 时不记录
     * @param eventId      写入 labelTitle 字段
     * @param eventTitle   事件备注，过长时截断为 300 字符
     * @param data         附加字段（调用后会被清空）
     * @param extendParam  extraValue 为空时写入 ext1
     * @param saveTimeFlag true 时跳过 {@code save_collect_time} 的 1 分钟去抖
     */
    public static void collectRecord(String pageNo, String pageTitle, String eventId, String eventTitle,
                                    Map<String, Object> data, String extendParam, boolean saveTimeFlag) {
        // The caller's map is copied and then cleared. If putAll or clear throws, the error is
        // printed and the copied part is used.
        if(data == null) {
            data = new HashMap<>();
        }
        Map<String, Object> data2 = new HashMap<>();
        try{
            data2.putAll(data);
            data.clear();
        }catch(Exception e){
            e.printStackTrace();
        }
        // A null pageNo or pageTitle returns after the caller's map has already been emptied.
        if(pageNo == null) {
            return;
        }
        if(pageTitle == null) {
            return;
        }
        if(StringUtils2.isEmpty(eventTitle)) {
            eventTitle = "";
        }

        if(StringUtils2.isEmpty(extendParam)) {
            extendParam = "";
        }

        final String td_remark = eventTitle;
        final String td_extparam = extendParam;

        if(context == null) {
            return;
        }

        // Everything after this point runs on the shared executor, and the method returns at once.
        StringUtils2.getExecutor().submit(() -> {
            try {
                long currentTime = System.currentTimeMillis();
                if (!StringUtils2.isBlank(
                        LocalStoreUtils.instance.getString("BaseMapId", "web_time_d"))) {
                    currentTime = currentTime + (Long.parseLong(
                            LocalStoreUtils.instance.getString("BaseMapId", "web_time_d")));
                }
                Date date = new Date(currentTime);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formatDate = formatter.format(date);
                UserInfo userInfo = loadUserInfo(context);
                data2.put("customid", userInfo == null ? "" : userInfo.getUserId());
                data2.put("operationTime", formatDate);

                if(isAgree){
                    data2.put("phoneBrand", Build.MANUFACTURER);
                    data2.put("phoneModel", Build.MODEL);
                    data2.put("systemVersion", Build.VERSION.RELEASE);
                    data2.put("clientIp",  NetworkUtils.getLocalIpAddress());
                }

                Context context = TalkingDataReporter.context;
                String version = AppUtils.getVersionName(context);
                data2.put("appVersion", "fuer-"+version);
                data2.put("eventId", pageNo);
                data2.put("labelId", pageTitle);
                data2.put("precodeId", StringUtils2.isEmpty(precodeId) ? "" : precodeId);
                // Math.floor(random * 90000 + 10000) gives a number from 10000 to 99999, always
                // five digits. Worked id: a time of 5000 ms and a random of 12345 give
                // "5000123452".
                int random = (int) Math.floor((Math.random() * 90000 + 10000));
                precodeId = currentTime + "" + random + "2";
                data2.put("id", precodeId);
                data2.put("labelTitle", eventId);
                String mEventAction = td_remark;
                if(mEventAction.length() >= 300){mEventAction = StringUtils2.truncate(mEventAction,300);}
                data2.put("remark", mEventAction);

                // A session id is created when none exists. Page titles "103" and "10102" force a
                // new one.
                if(StringUtils2.isEmpty(sessionId)) {
                    sessionId = currentTime + "" + (int) Math.floor((Math.random() * 90000 + 10000)) + "2";
                }else {
                    if ("103".equals(pageTitle) || "10102".equals(pageTitle)) {
                        sessionId = currentTime + "" + (int) Math.floor((Math.random() * 90000 + 10000)) + "2";
                    }
                }

                data2.put("sessionId", sessionId);
                data2.put("collectTime", "");
                // Missing values become "", others are read with + "" before the empty check, and
                // anything of 100 characters or more is cut to 100.
                String mLocalSourceId = data2.get("localSourceId") == null ? "" : data2.get("localSourceId") + "";
                if (StringUtils2.isEmpty(mLocalSourceId)){mLocalSourceId = "";}
                String  mLocalSourceName = data2.get("localSourceName") == null ? "" : data2.get("localSourceName") + "";
                if (StringUtils2.isEmpty(mLocalSourceName)){mLocalSourceName = "";}
                String mLocalSourceType = data2.get("localSourceType") == null ? "" : data2.get("localSourceType") + "";
                if (StringUtils2.isEmpty(mLocalSourceType)){mLocalSourceType = "";}
                if(mLocalSourceId.length() >= 100){
                    mLocalSourceId = StringUtils2.truncate(mLocalSourceId,100);
                }
                if(mLocalSourceName.length() >= 100){
                    mLocalSourceName = StringUtils2.truncate(mLocalSourceName,100);
                }
                if(mLocalSourceType.length() >= 100){
                    mLocalSourceType = StringUtils2.truncate(mLocalSourceType,100);
                }

                data2.put("localSourceId", mLocalSourceId);
                data2.put("localSourceName",mLocalSourceName);
                data2.put("localSourceType", mLocalSourceType);

                data2.put("isWX", "");
                data2.put("groupName", "");
                data2.put("isGroupManager", "");

                // ext1 comes from extraValue first, then extendParam. When both are empty, any
                // ext1 from the caller's map is kept.
                if(!StringUtils2.isEmpty(TalkingDataReporter.extraValue)) {
                    data2.put("ext1", TalkingDataReporter.extraValue);
                } else if (!StringUtils2.isEmpty(td_extparam)) {
                    data2.put("ext1", td_extparam);
                }

                // Values whose text is empty are set to "". A null value reads as "null" under +
                // "", so it is left unchanged.
                for(Map.Entry<String,Object> entry:data2.entrySet()){
                    if(TextUtils.isEmpty(entry.getValue()+""))
                        entry.setValue("");
                }

                pendingRecords.add(data2);
                String lastSaveCollectTime = LocalStoreUtils.instance.getString("BaseMapId", "save_collect_time");
                long currentSaveTime = System.currentTimeMillis();
                // saveTimeFlag true records the time and flushes at once, even while uploading is
                // set. Otherwise the record waits when an upload is running or when there is no
                // stored time yet, in which case the time is stored first. It also waits while the
                // stored time is under 60000 ms old. Example: stored 100000 and now 130000 gives
                // 30000 and waits; now 170000 flushes. The stored time is not renewed here, so
                // records keep flushing until finishUpload clears it.
                if (saveTimeFlag) {
                    LocalStoreUtils.instance.save("BaseMapId","save_collect_time", currentSaveTime + "");
                } else {
                    if (uploading) {
                        return;
                    }
                    if (StringUtils2.isEmpty(lastSaveCollectTime)) {
                        LocalStoreUtils.instance.save("BaseMapId","save_collect_time", currentSaveTime + "");
                        return;
                    }
                    if (currentSaveTime - Long.parseLong(lastSaveCollectTime) < 1000 * 60) {
                        return;
                    }
                }

                uploading = true;
                localDb = TdEventDao.getInstance(TalkingDataReporter.context);
                // Iterating a CopyOnWriteArrayList walks a snapshot taken when the loop starts.
                for(Map<String,Object> td : pendingRecords){
                    String mOppoSourceId = td.get("oppoSourceId") + "";
                    if (StringUtils2.isEmpty(mOppoSourceId)){mOppoSourceId = "";}
                    String  mOppoSourceName = td.get("oppoSourceName") + "";
                    if (StringUtils2.isEmpty(mOppoSourceName)){mOppoSourceName = "";}
                    String mOppoSourceType = td.get("oppoSourceType") + "";
                    if (StringUtils2.isEmpty(mOppoSourceType)){mOppoSourceType = "";}
                    // channelType is cast, not turned into text. A non-String value throws, and
                    // the outer catch resets uploading.
                    String mChannelType = (String) td.get("channelType");
                    if (StringUtils2.isEmpty(mChannelType)){mChannelType = "";}
                    String mEnt1 = td.get("ext1") + "";
                    if (StringUtils2.isEmpty(mEnt1)){mEnt1 = "";}
                    String mEnt2 = td.get("ext2") + "";
                    if (StringUtils2.isEmpty(mEnt2)){mEnt2 = "";}

                    if(mOppoSourceId.length() >= 100){
                        mOppoSourceId = StringUtils2.truncate(mOppoSourceId,100);
                    }
                    if(mOppoSourceName.length() >= 100){
                        mOppoSourceName = StringUtils2.truncate(mOppoSourceName,100);
                    }
                    if(mOppoSourceType.length() >= 100){
                        mOppoSourceType = StringUtils2.truncate(mOppoSourceType,100);
                    }

                    // ext1 and ext2 get a 200-character limit, twice the 100 used for the source
                    // fields.
                    if(mEnt1.length() >= 200 ){
                        mEnt1 = StringUtils2.truncate(mEnt1,200 );
                    }
                    if(mEnt2.length() >= 200){
                        mEnt2 = StringUtils2.truncate(mEnt2,200);
                    }
                    /*
                    OPPO - id, name, type
                     */
                    localDb.insertEvent(td, mOppoSourceId, mOppoSourceName, mOppoSourceType,
                            mEnt1, mEnt2, mChannelType);
                }
                pendingRecords.clear();
                // Uploading starts right after the insert, on the same executor task.
                uploadPending();
            } catch ( Exception e) {
                // Resetting the flag here lets a later record start a new flush after any error in
                // this task.
                uploading = false;
                e.printStackTrace();
            }
        });
    }

    public static void collect(String pageNo, String pageTitle, String eventId, String eventTitle, boolean isTimeFlag) {
        // Same as collect, but the caller decides whether to skip the one-minute throttle.
        collectRecord(pageNo, pageTitle, eventId, eventTitle, null, "", isTimeFlag);
    }

    public static void collectRecordWithFlag(String pageNo, String pageTitle, String eventId, String eventTitle, boolean saveTimeFlag) {
        collectRecord(pageNo, pageTitle, eventId, eventTitle, null, "", saveTimeFlag);
    }

    /** Adds the properties every record carries (device, app version, launch time...) to props. */
    public static void fillCommonProps(Map<String, Object> props) {
        // putAll overwrites any keys props already has with the common values.
        props.putAll(buildCommonParams());
    }

    public static void collectWithExtParam(String pageNo, String pageTitle, String eventId, Map<String,Object> data, String extendParam) {
        collectRecord(pageNo, pageTitle, eventId, "", data, extendParam, false);
    }

    public static void setAgree(boolean agree){
        // Only the in-memory flag changes; the value read from the store at class init is not
        // updated here.
        isAgree = agree;
    }

    /**
     * 上传新版消息队列（{@link TdMsgDao}）。
     */
    public static void uploadNewPending() {
        // No time cut-off, unlike uploadPending. The split is sent without report or user ids, and
        // finishUpload calls this for the next batch.
        List<String> trackCounts = newLocalDb.queryMessages();
        int iCount = Integer.parseInt(trackCounts.get(1));
        int uploadsize = TalkingDataConfig.INSTANCE.getUploadSize();
        String msgBodies;
        // Same thresholds as uploadPending: more rows than the upload size go in chunks with
        // isUpload true, and the rest go in one final batch.
        if (iCount > uploadsize) {
            msgBodies = newLocalDb.getMessagesJson(uploadsize);
            sendSplitByType(msgBodies, true, uploadsize);
        } else if (iCount > 0) {
            msgBodies = trackCounts.get(0);
            sendSplitByType(msgBodies, false, iCount);
        }
    }

    /**
     * 上传新版缓存的消息批次。
     *
     */
    public static void uploadSplitPending(String reportId, String userId) {
        // finishUploadNew calls this again with the same reportId and userId, so all batches of
        // one flush share the reportId made in recordTrack.
        List<String> trackCounts = newLocalDb.queryMessages();
        int iCount = Integer.parseInt(trackCounts.get(1));
        int uploadsize = TalkingDataConfig.INSTANCE.getUploadSize();
        String msgBodies;
        if (iCount > uploadsize) {
            msgBodies = newLocalDb.getMessagesJson(uploadsize);
            sendSplitByTypeWithUser(msgBodies, true, uploadsize, reportId, userId);
        } else if (iCount > 0) {
            msgBodies = trackCounts.get(0);
            sendSplitByTypeWithUser(msgBodies, false, iCount, reportId, userId);
        }
    }

    /**
     * 页面访问事件埋点
     *
     * @param pageNo 页面id
     * @param pageTitle 页面标题
     * @param eventId 事件id
     * @param eventTitle 事件标题
     * @param eventType 事件类型
     */
    public static void trackPageEvent(String pageNo, String pageTitle, String eventId, String eventTitle, String eventType) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageTitle", pageTitle);
        params.put("eventId", eventId);
        params.put("eventTitle", eventTitle);
        params.put("eventType", eventType);
        // track with true maps to bpType "2", the event group, with the throttle in force.
        track(params, true);
    }

    /**
     * 页面操作事件埋点
     *
     * @param pageNo 页面id
     * @param pageTitle 页面标题
     * @param eventId 事件id
     * @param eventTitle 事件标题
     * @param eventType 事件类型
     * @param eventAction 事件动作
     */
    public static void trackPageEventAction(String pageNo, String pageTitle, String eventId, String eventTitle, String eventType, String eventAction) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageTitle", pageTitle);
        params.put("eventId", eventId);
        params.put("eventTitle", eventTitle);
        params.put("eventType", eventType);
        params.put("eventAction", eventAction);
        track(params, true);
    }

    /**
     * 页面操作备注事件埋点
     *
     * @param pageNo 页面id
     * @param pageTitle 页面标题
     * @param eventId 事件id
     * @param eventTitle 事件标题
     * @param eventType 事件类型
     * @param eventAction 事件动作
     * @param remark 事件备注
     */
    public static void trackPageEventRemark(String pageNo, String pageTitle, String eventId, String eventTitle, String eventType, String eventAction, String remark) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageTitle", pageTitle);
        params.put("eventId", eventId);
        params.put("eventTitle", eventTitle);
        params.put("eventType", eventType);
        params.put("eventAction", eventAction);
        params.put("remark", remark);
        track(params, true);
    }

    /**
     * 页面操作事件埋点
     *
     * @param pageNo 页面id
     * @param pageTitle 页面标题
     * @param eventId 事件id
     * @param eventTitle 事件标题
     * @param eventType 事件类型
     * @param eventAction 事件动作
     * @param remark 事件备注
     * @param localSourceId 渠道事件id
     * @param localSourceName 渠道事件名称
     * @param localSourceType 渠道事件类型
     */
    public static void trackLocalSource(String pageNo, String pageTitle, String eventId, String eventTitle, String eventType, String eventAction, String remark, String localSourceId, String localSourceName, String localSourceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageTitle", pageTitle);
        params.put("eventId", eventId);
        params.put("eventTitle", eventTitle);
        params.put("eventType", eventType);
        params.put("eventAction", eventAction);
        params.put("remark", remark);
        params.put("localSourceId",localSourceId);
        params.put("localSourceName",localSourceName);
        params.put("localSourceType",localSourceType);
        track(params, true);
    }

    /**
     * 页面操作事件埋点
     *
     * @param pageNo 页面id
     * @param pageTitle 页面标题
     * @param eventId 事件id
     * @param eventTitle 事件标题
     * @param eventType 事件类型
     * @param eventAction 事件动作
     * @param remark 事件备注
     * @param localSourceId 渠道事件id
     * @param localSourceName 渠道事件名称
     * @param localSourceType 渠道事件类型
     * @param extendParam 扩展数据 JSON
     */
    public static void trackLocalSourceExt(String pageNo, String pageTitle, String eventId, String eventTitle, String eventType, String eventAction, String remark, String localSourceId, String localSourceName, String localSourceType, String extendParam) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageTitle", pageTitle);
        params.put("eventId", eventId);
        params.put("eventTitle", eventTitle);
        params.put("eventType", eventType);
        params.put("eventAction", eventAction);
        params.put("remark", remark);
        params.put("localSourceId",localSourceId);
        params.put("localSourceName",localSourceName);
        params.put("localSourceType",localSourceType);
        params.put("extendParam",extendParam);
        track(params, true);
    }

    /**
     * 以 bpType=1 上报调用方自定义的埋点参数。
     *
     * @param params 调用方自定义的埋点参数
     */
    public static void trackMap(Map<String,Object> params) {
        // false maps to bpType "1", and the record still waits for the throttle.
        track(params, false);
    }


    /**
     * 新版埋点统一入口：记录加入 {@code pendingRecordsNew}，满足去抖条件后以 JSON 写入 {@link TdMsgDao} 并上传；
     * 同时检查 {@link TdBackupDao} 中的备份是否需要补发。
     *
     * @param data2o       埋点参数（复制后使用，原 Map 不变）
     * @param type         bpType："1" 页面 / "2" 事件
     * @param flag         true 时跳过 1 分钟去抖
     */
    public static void recordTrack(Map<String, Object> data2o, String type, boolean flag) {
        if(data2o == null) {
            data2o = new HashMap<>();
        }
        Map<String, Object> adata;
        adata = new HashMap<>();
        try{
            adata.putAll(data2o);
        }catch(Exception e){
            e.printStackTrace();
        }
        // A non-zero page order from Tracker replaces the stored page_order, which defaults to 1.
        int pageOrder = LocalStoreUtils.instance.getInt("BaseMapId","page_order",1);
        Tracker tracker = Tracker.INSTANCE;
        if(tracker.getPageOrder() != 0){
            pageOrder = tracker.getPageOrder();
        }
        adata.put("pageOrder", pageOrder);
        Context context = TalkingDataReporter.context;
        if(context == null) {
            return;
        }
        // Assigned before both tasks start, so the backup check and any resend have a store to
        // use.
        backupStore = TdBackupDao.getInstance(context);

        StringUtils2.getExecutor().submit(() -> {
        try {
            adata.put("osVersion", "android");
            adata.put("platform", "Android");
            adata.put("cpu", "arm");
            // Same common fields as buildCommonParams, but appVersion gets a prefix here and
            // buildCommonParams has none.
            adata.put("appVersion", "fuer-" + AppUtils.getVersionName(context));
            String appLaunchTime = LocalStoreUtils.instance.getString("BaseMapId","app_launcher_time");
            appLaunchTime = StringUtils2.formatLaunchTime(appLaunchTime);
            adata.put("appLaunchTime", appLaunchTime);
            UserInfo userInfo = loadUserInfo(context);
            adata.put("userId", userInfo == null ? "" : userInfo.getUserId());
            adata.put("customerId", userInfo == null ? "" : userInfo.getUserId());
            adata.put("ext2", "txh-android");
            if(isAgree){
                adata.put("phoneBrand", DeviceUtils.getBrand());
                adata.put("phoneModel", DeviceUtils.getModel());
                adata.put("language", DeviceUtils.getLanguage2());
                String timeZone = TimeZoneUtils.getTimeZoneName();
                adata.put("timezone", timeZone);
                String networkType = NetworkUtils.getNetworkType(context);
                adata.put("networkType", networkType);
                adata.put("ip", NetworkUtils.getLocalIpAddress());
                adata.putAll(LocationCache.getLocationInfo());
            }
            // The session id uses server time from StringUtils2, not the device clock used in
            // collectRecord.
            Long currentTime =  StringUtils2.getServerTime(context);
            if(StringUtils2.isEmpty(sessionId)) {
                sessionId = currentTime.toString() + (int) Math.floor((Math.random() * 90000 + 10000)) + "2";
            }
            adata.put("sessionId", sessionId);
            adata.put("operationTime", StringUtils2.getServerTimeString(context));
            // Stored as a String so that sendSplitByType can compare it with "1" after a Gson
            // round trip.
            adata.put("bpType", type);

            pendingRecordsNew.add(adata);
            String lastSaveCollectTime = LocalStoreUtils.instance.getString("BaseMapId", "save_collect_time_new");
            long currentSaveTime = System.currentTimeMillis();
            // Checked before the flag, so a forced record still waits while a flush is running;
            // collectRecord checks in the opposite order.
            if (uploadingNew) {
                return;
            }
            // Same throttle as collectRecord: forced records store the time and flush; otherwise
            // the first record stores the time and waits, and later records flush once 60000 ms
            // have passed.
            if (flag) {
                LocalStoreUtils.instance.save("BaseMapId","save_collect_time_new", currentSaveTime + "");
            } else {
                if (StringUtils2.isEmpty(lastSaveCollectTime)) {
                    LocalStoreUtils.instance.save("BaseMapId","save_collect_time_new", currentSaveTime + "");
                    return;
                }
                if (currentSaveTime - Long.parseLong(lastSaveCollectTime) < 1000 * 60) {
                    return;
                }
            }
            uploadingNew = true;
            newLocalDb = TdMsgDao.getInstance(context);
            String userId = userInfo == null ? "" : userInfo.getUserId();
            TalkingDataReporter.userId = userId;
            // One new reportId per flush, announced to the counted endpoint with count "1" before
            // any batch is sent.
            reportId = buildReportId(userId);
            reportCounted(reportId, TalkingDataReporter.userId, "1");
            for(Map<String,Object> td : pendingRecordsNew){
                try {
                    // Each record is stored as its own JSON string. One that fails to serialise is
                    // logged and dropped, and the clear below removes it with the rest.
                    String json = new Gson().toJson(td);
                    newLocalDb.insertMessage(json);
                } catch (Exception e) {
                    Logger2.logInfo("TalkingData#uploadTalkingData newtdList.foreach parse error: %s, page_no: %s, page_title: %s, event_id: %s, event_title: %s", e.getMessage(), td.get("pageNo"), td.get("pageTitle"), td.get("eventId"), td.get("eventTitle"));
                }
            }
            pendingRecordsNew.clear();
            uploadSplitPending(reportId, userId);
        } catch ( Exception e) {
            uploadingNew = false;
            e.printStackTrace();
        }
        });

        // Runs on every recordTrack call, whatever the throttle decides. Example: saveTime 1000
        // and now 50000 gives 49000 ms, under 60000, so it stops. An empty saveTime becomes "0"
        // and always passes.
        StringUtils2.getExecutor().submit(() -> {
            try {
                backupBean = new TalkingDataBackupBean();
                backupBean = backupStore.getBackup();
                saveTime = backupBean.getSaveTime();
                if(StringUtils2.isEmpty(saveTime)) {saveTime = "0";}
                long currentTime1 = System.currentTimeMillis();
                long lastSaveTime = Long.parseLong(saveTime);
                if(currentTime1 - lastSaveTime < 60 * 1000) { return; }

                savedReportId = backupBean.getReportId();
                cachedString = backupBean.getSaveJson();
                String strTimes = backupBean.getRetryTimes();
                // A missing retry count starts at 1; resendReport raises it before its limit
                // check.
                retryTimes = (StringUtils2.isEmpty(strTimes)) ? 1 : Integer.parseInt(strTimes);
                if (backupBean != null && !StringUtils2.isEmpty(savedReportId)) {
                    resendReport(savedReportId, String.valueOf(retryTimes));
                }
            } catch ( Exception e) {
                e.printStackTrace();
            }
        });

    }

    public static void track(Map<String, Object> params, boolean isTimeFlag) {
        // isTimeFlag only picks the group here; the throttle stays on.
        trackRecord(params, isTimeFlag, false);
    }

    public static void trackRecord(Map<String,Object> params, boolean isTimeFlag, boolean saveTimeFlag) {
        // true gives "2" (event) and false gives "1" (page). saveTimeFlag is passed on as
        // recordTrack's flag, which skips the one-minute wait.
        String type = isTimeFlag ?  "2" : "1";
        recordTrack(params, type, saveTimeFlag);
    }

    public static void trackPageEventNew(String pageNo, String pageTitle, String eventId, String eventTitle, String eventType) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageTitle", pageTitle);
        params.put("eventId", eventId);
        params.put("eventTitle", eventTitle);
        params.put("eventType", eventType);
        // Event group with the throttle skipped, so the flush begins once no upload is running.
        trackRecord(params,true, true);
    }

    public static String getUserId(){
        return userId;
    }

    public static String getReportId(){
        return reportId;
    }

    public static int getRetryTimes(){
        return retryTimes;
    }

    public static int incrementRetry(){
        // Pre-increment, so the returned value is the new count.
        return ++retryTimes;
    }

    public static String getCached(){
        return cachedString;
    }

    public static void resend(String cached,boolean timeFlag,int uploadsize, String reportId, String userId){
        // timeFlag is passed as isUpload, and true chains further uploads of TdMsgDao after the
        // request.
        sendSplitByTypeWithUser(cached , timeFlag, uploadsize, reportId, userId);
    }

    public static void completeUpload(boolean flag,int type, int iCount){
        finishUpload(flag, type, iCount);
    }

    public static boolean setUploadingNew(boolean newValue){
        uploadingNew = newValue;
        return uploadingNew;
    }

    public static boolean setUploading(boolean newValue){
        uploading = newValue;
        return uploading;
    }

    public static void uploadSavedRecord(boolean flag,int type, String reportId, String userId, String json)
    {
        // The parameter named type carries the upload size that postRecord received, which is the
        // number of rows to delete.
        finishUploadNew(flag, type, reportId, userId, json);
    }


    public static Counter getUserRecord() {
        return userRecord;
    }

    public static Counter setUserRecord(Counter userRecord) {
        TalkingDataReporter.userRecord = userRecord;
        return userRecord;
    }

    public static String getSavedReportId(){
        return savedReportId;
    }

    public static TdBackupDao getBackupStore(){return backupStore;}

    public static String getSaveTime2(){return saveTime;}

    public static void finishUpload(boolean flag, int type, int iCount) {
        // With more rows left, delete the sent count and start the next batch. The final batch
        // deletes and empties the throttle time, so the next record only stores a new time and the
        // next flush comes at least a minute later. The flag itself is cleared in sendRecord's
        // onFinish.
        if (flag) {
            if (type != 0) {
                newLocalDb.deleteOldestMessages(iCount);
                uploadNewPending();

            } else {
                localDb.deleteOldestEvents(iCount);
                uploadPending();
            }
        } else if (type != 0) {
            newLocalDb.deleteOldestMessages(iCount);
            LocalStoreUtils.instance.save("BaseMapId","save_collect_time_new", "");
        } else {
            localDb.deleteOldestEvents(iCount);
            LocalStoreUtils.instance.save("BaseMapId","save_collect_time", "");
        }
    }

    public static void finishUploadNew(boolean flag, int type, String reportId, String userId, String json)
    {
       // Both branches delete the sent rows and store a backup whenever json is non-empty; only
       // isUpload chains the next batch.
       if (flag) {
            newLocalDb.deleteOldestMessages(type);
            uploadSplitPending(reportId, userId);
            if (!StringUtils2.isEmpty(json)){
                String saveTime = String.valueOf(System.currentTimeMillis());
                backupStore.insertBackup(json, reportId, userId,"1", saveTime);
            }
        } else{
            newLocalDb.deleteOldestMessages(type);
            LocalStoreUtils.instance.save("BaseMapId","save_collect_time_new", "");
            if (!StringUtils2.isEmpty(json)){
                String saveTime = String.valueOf(System.currentTimeMillis());
                backupStore.insertBackup(json, reportId, userId,"1", saveTime);
            }
        }
    }

    /*
       构建reportId
     */
    public static String buildReportId(String userId) {
        long timestamp = System.currentTimeMillis();
        // Worked id: userId "u1" at 5000000 ms gives seconds 5000, then "02_", then the suffix
        // "0042", so "u1500002_0042". An empty userId gives "500002_0042".
        return userId + (timestamp / 1000) + "02_" + randomSuffix();
    }

    /*
     构建secret
     */
    public static String buildSecret(String entry) {
        String key = "YOUR_SECRET_PREFIX";
        // entry needs at least ten characters or substring throws. A 13-digit ms time such as
        // "1234567890123" gives "1234567890".
        String value1 = entry.substring(0, 10);
        String value2 = "YOUR_SECRET_SUFFIX";
        String origin = key + entry + value1 + value2;
        // The MD5 input is the fixed prefix, the full entry, its first ten characters and the
        // fixed suffix, in that order. The same entry is sent alongside it.
        String gen = Md5Utils.md5(origin);
        return gen;
    }

    /*
     四位随机数
     */
    public static String randomSuffix() {
        if (random == null) {
            random = new SecureRandom();
        }
        int next = random.nextInt(10000);
        // nextInt(10000) gives 0 to 9999, and %04d pads it, so 42 becomes "0042".
        return String.format("%04d", next);
    }

    public static Map<String, Object> buildCommonParams() {
        Map<String, Object> adata = new HashMap<>();
        // Fields put before an exception are still returned; the error is only printed.
        try {
            adata.put("osVersion", "android");
            adata.put("platform", "Android");
            adata.put("cpu", "arm");
            Context context = TalkingDataReporter.context;
            adata.put("appVersion", AppUtils.getVersionName(context));
            String appLaunchTime = LocalStoreUtils.instance.getString("BaseMapId","app_launcher_time");
            appLaunchTime = StringUtils2.formatLaunchTime(appLaunchTime);
            adata.put("appLaunchTime", appLaunchTime);
            UserInfo userInfo = loadUserInfo(context);
            adata.put("userId", userInfo == null ? "" : userInfo.getUserId());
            adata.put("customerId", userInfo == null ? "" : userInfo.getUserId());
            if(isAgree){
                adata.put("phoneBrand", DeviceUtils.getBrand());
                adata.put("phoneModel", DeviceUtils.getModel());
                adata.put("language", DeviceUtils.getLanguage2());
                String timeZone = TimeZoneUtils.getTimeZoneName();
                adata.put("timezone", timeZone);
                String networkType = NetworkUtils.getNetworkType(context);
                adata.put("networkType", networkType);
                adata.put("ip", NetworkUtils.getLocalIpAddress());
                adata.putAll(LocationCache.getLocationInfo());
            }
            adata.put("ext2", "txh-android");
            if(StringUtils2.isEmpty(sessionId)) {
                sessionId = Long.valueOf(StringUtils2.getServerTime(context)).toString() + (int) Math.floor((Math.random() * 90000 + 10000)) + "2";
            }
            adata.put("sessionId", sessionId);
            adata.put("operationTime", StringUtils2.getServerTimeString(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adata;
    }

    public static UserInfo loadUserInfo(Context context) {
        KeyValueStore keyValueStore = new KeyValueStore(context);
        String localUserinfo = keyValueStore.getValue("userinfo");
        // Returns null when the decrypted text is empty. Otherwise the stored group_id_pasu is
        // attached to the parsed user.
        String decryptUserInfo = StringUtils2.decrypt(context, localUserinfo);
        String groupId = LocalStoreUtils.instance.getString("BaseMapId","group_id_pasu");
        UserInfo userInfo = null;
        if (!TextUtils.isEmpty(decryptUserInfo)) {
            userInfo = new UserInfo(decryptUserInfo);
            userInfo.setGroupId(groupId);
        }
        return userInfo;
    }

    public static void reportCounted(String reportId, String userId, String counted){
        try {
            String url = ApiUrls.countedUrl;
            JSONObject params = new JSONObject();
            params.put("reportId", reportId);
            params.put("userId", userId);
            params.put("counted", counted);
            // Fire-and-forget: success is only logged, and errors go to the base callback, so
            // counting never affects the upload flow.
            ApiClient.getInstance().getService().jsonPost(url, params, new BaseApiCallback() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String message) {
                    Logger2.logInfo("response" + response.toString());
                }

                @Override
                public void onException(Throwable error, String message) {
                    super.onException(error, message);
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsed user record: loadUserInfo builds it from the decrypted store value, and getUserId is
     * all this code reads.
     */
    public static class UserInfo {

        /**
         * userId
         */
        public String userId;

        /**
         * 用户名
         */
        public String username;

        /**
         * 手机号码
         */
        public String mobileNo;

        public String userIdentity;

        /**
         * Default value; the JSON constructor does not set it and toString leaves it out, along
         * with groupId.
         */
        public String appId = "19001";

        public String groupId;

        @Override
        public String toString() {
            return "{" +
                    "\"userId\":\"" + userId + "\"" +
                    ",\"username\":\"" + username + "\"" +
                    ",\"mobileNo\":\"" + mobileNo + "\"" +
                    ",\"userIdentity\":\"" + userIdentity + "\"" +
                    "}";
        }

        public String getUserId() {
            return userId;
        }

        public UserInfo() { }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public UserInfo(String json) {
            // optString gives "" for missing keys. Text that is not valid JSON leaves all four
            // fields null.
            try {
                JSONObject jsonObject = new JSONObject(json);
                userId = jsonObject.optString("userId");
                username = jsonObject.optString("username");
                mobileNo = jsonObject.optString("mobileNo");
                userIdentity = jsonObject.optString("userIdentity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
