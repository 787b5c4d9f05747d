/*
 * Backs favorite messages with a local database and a server API. Add, delete and sync each run an
 * AsyncTask on a shared thread pool, doing network and database work in the background and calling
 * the listener on the main thread. Sync is incremental: it sends the locally stored version,
 * applies each page of server changes to the local table, records the newest version, and keeps
 * requesting pages until one comes back short. Reads, search and clear query the local table
 * directly on the caller's thread.
 */
package com.pingan.paimkit.module.userset.processing;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.bean.ChatMessageSimpleFactory;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.listener.CollectCommonListener;
import com.pingan.paimkit.module.chat.listener.CollectListener;
import com.pingan.paimkit.module.chat.listener.CollectSyncListener;
import com.pingan.paimkit.module.userset.bean.CollectMessage;
import com.pingan.paimkit.module.userset.dao.CollectDao;
import com.pingan.paimkit.module.userset.http.CollectHttpManager;
import com.pingan.paimkit.plugins.syncdata.syncrequest.dao.SyncVersionDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectProcessing {

    private static final String TAG = "CollectProcessing";
    /**
     * This is the page size requested from the server; the stop test in parseSyncResponse uses the
     * pageSize the server echoes back instead.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Row key under which the favorites sync version is kept in the shared version table; both
     * reading and writing the version use it.
     */
    private int key = 1001;


    private CollectMessage convertJsonToCollectMsg(final JSONObject json) {
        CollectMessage message = new CollectMessage();
        message.setUserName(json.optString("username"));
        message.setSourceDesc(json.optString("name"));
        message.setAvatarUrl(json.optString("albumUrl"));
        // createTime is optional, but when present it must be numeric, or the
        // NumberFormatException aborts the whole sync page.
        String time = json.optString("createTime");
        if (!TextUtils.isEmpty(time)){
            message.setTime(Long.parseLong(time));
        }
        String content_type = json.optString("contentType");
        String content = json.optString("content");
        // The content is decoded only when both type and payload are present, using the message
        // class that the integer contentType selects; otherwise the message has no content.
        if (!TextUtils.isEmpty(content_type) && !TextUtils.isEmpty(content)){
            BaseChatMessage chatMessage = ChatMessageSimpleFactory.create(Integer.parseInt(content_type));
            chatMessage.decode(content);
            message.setContent(chatMessage);
        }
        message.setExContent(json.optString("exContent"));
        return message;

    }

    private String getCollectVersion() {
        SyncVersionDao dao = new SyncVersionDao(PMDataManager.defaultDbHelper());
        long version = dao.getLocalVersion(key);
        return String.valueOf(version);
    }


    private boolean parseSyncResponse(String json) throws Exception {
        JSONObject data = new JSONObject(json).optJSONObject("body");
        // A response without a body counts as finished, and the stored version is left unchanged.
        if (data == null) return true;

        JSONArray messageList = data.optJSONArray("collectMessageList");
        if (messageList != null && messageList.length() > 0) {
            int size = messageList.length();
            List<CollectMessage> updataCollect = new ArrayList<CollectMessage>();
            List<CollectMessage> deleteCollect = new ArrayList<CollectMessage>();
            // Each entry's message field is itself a JSON string and is parsed a second time.
            // Entries with an empty message are skipped; action 0 queues a delete, 1 an
            // insert-or-update, and any other action is ignored.
            for (int i = 0; i < size; i++) {
                JSONObject messageJson = messageList.getJSONObject(i);
                String update_message = messageJson.optString("message");
                if (!TextUtils.isEmpty(update_message)) {
                    JSONObject updateJson = new JSONObject(update_message);
                    int action = messageJson.optInt("action");
                    String xEntityId = messageJson.optString("id");
                    CollectMessage collect = convertJsonToCollectMsg(updateJson);
                    collect.setServerId(xEntityId);
                    if (action == 0) {
                        deleteCollect.add(collect);
                    } else if (1 == action) { //插入或更新数据
                        updataCollect.add(collect);
                    }
                }
            }
            // Updates are written before deletes, and both lists are flushed once per page rather
            // than per entry.
            CollectDao dao = new CollectDao(PMDataManager.defaultDbHelper());
            if (updataCollect.size() > 0) {
                dao.updateOrInsertCollectMsgList(updataCollect);
            }
            if (deleteCollect.size() > 0) {
                dao.deleteCollectMsgList(deleteCollect);
            }
        }

        // The version is saved before the page-size check, so a page that has been applied is
        // already recorded when the next page is requested.
        long lastVersoin = data.optLong("version");
        updateLocalVersion(lastVersoin);

        // getInt throws if pageSize is missing, which the caller turns into a failed sync.
        // Example: pageSize 50 with 50 entries returns false and another page is fetched; 30
        // entries returns true.
        int pageSie = data.getInt("pageSize");
        if (messageList != null && messageList.length() >= pageSie) {
            //大于或等于一页还有可能还有数据
            return false;
        }
        return true;
    }


    private void updateLocalVersion(long newVersion) {
        SyncVersionDao dao = new SyncVersionDao(PMDataManager.defaultDbHelper());
        long oldVersion = dao.getLocalVersion(key);
        // The version only moves forward; a missing version reads as 0 and never overwrites a
        // stored one.
        if (oldVersion < newVersion) {
            dao.updateClientVersion(String.valueOf(key), String.valueOf(newVersion));
            PALog.i(TAG, "更新本地版本号为newVersion = " + newVersion);

        }
    }


    public CollectProcessing() {
    }


    /**
     * 插入收藏消息
     */
    public void addCollectMsg(final CollectMessage msg, final CollectListener listener) {
        // Only the server is called and the local table is not written here; success means state
        // code 0.
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... params) {
                CollectHttpManager manager = CollectHttpManager.getInstance();
                HttpResponse response = manager.addCollectMsg(msg);
                return response.getStateCode() == 0;
            }

            @Override
            public void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (listener != null) {
                    if (aBoolean) {
                        listener.onExecuteSuccess();
                    } else {
                        listener.onExecuteError();
                    }

                }
            }
        };
        task.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
    }

    /**
     * 清空收藏数据
     */
    public boolean clearCollectMsg() {
        CollectDao dao = new CollectDao(PMDataManager.defaultDbHelper());
        return dao.deleteAllCollectMsg();
    }

    /**
     * 删除收藏消息
     */
    public void deleteCollectMsg(final CollectMessage msg, final CollectListener listener) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... voids) {
                CollectHttpManager manager = CollectHttpManager.getInstance();
                HttpResponse response = manager.deleteCollectMsg(msg);
                // The local row is removed only after the server confirms, so a failed request
                // leaves both copies in place.
                if (response.getStateCode() == 0) {
                    CollectDao dao = new CollectDao(PMDataManager.defaultDbHelper());
                    dao.deleteCollectMsg(msg);
                    return true;
                }
                return false;
            }

            @Override
            public void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (listener != null) {
                    if (aBoolean) {
                        listener.onExecuteSuccess();
                    } else {
                        listener.onExecuteError();
                    }

                }
            }
        };
        task.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取所有的收藏消息
     */
    public List<CollectMessage> getAllCollectMsgList() {
        CollectDao dao = new CollectDao(PMDataManager.defaultDbHelper());
        List<CollectMessage> list = dao.getCollectList();
        return list;
    }

    /**
     * 获取收藏消息并同步消息
     */
    public void getCollectMsgListAndSync(final int number, final CollectCommonListener listener) {

        syncCollectMsg(new CollectSyncListener() {
            @Override
            public void syncResult(boolean success) {
                if(listener!=null){
                    // The listener gets the same status and a fresh local list whether or not the
                    // sync succeeded, so on failure it sees the data already stored.
                    int resultStatus = 6;
                    List<CollectMessage> list = getCollectMsgListByTime(null, number);
                    listener.onExecuteSuccess(resultStatus,list);
                }
            }
        });
    }

    /**
     * 按时间获取收藏消息
     */
    public List<CollectMessage> getCollectMsgListByTime(String time, int size) {
        CollectDao dao = new CollectDao(PMDataManager.defaultDbHelper());
        List<CollectMessage> list = dao.getCollectListByTime(time, size);
        return list;
    }

    /**
     * 关键字搜索收藏的消息
     */
    public List<CollectMessage> searchCollectMsgList(String content) {
        CollectDao dao = new CollectDao(PMDataManager.defaultDbHelper());
        List<CollectMessage> list = dao.searchCollectMsgList(content);
        return list;
    }

    /**
     * 手动同步消息
     */
    public void syncCollectMsg(final CollectSyncListener listener) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... voids) {
                // The version is read in the background, and sync always starts at page 1.
                String version = getCollectVersion();
                return  syncCollectMsg(version, PAGE_SIZE, 1);
            }

            @Override
            public void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (listener != null) {
                   listener.syncResult(aBoolean);
                }
            }
        };

        task.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches one page and recurses for the next until a short page, so n pages mean n nested
     * calls. Every page request sends the same starting version and only the page number changes.
     * A null response, a nonzero state code or any parse exception yields false.
     */
    private boolean syncCollectMsg(String version, int pageSize, int currentPage) {
        CollectHttpManager manager = CollectHttpManager.getInstance();
        HttpResponse response = manager.syncCollectMsg(version, String.valueOf(pageSize), String.valueOf(currentPage));
        if (response != null && response.getStateCode() == 0) {
            try {
                // The response is cast to HttpActionResponse and its data to String; a different
                // type throws and is caught below as a failure.
                boolean isfinish = parseSyncResponse((String) ((HttpActionResponse) response).getResponseData());
                if(!isfinish){
                    // The result of later pages is propagated. If one fails, the local version goes
                    // back to the starting version so the next sync fetches all pages again.
                    if (!syncCollectMsg(version,pageSize,currentPage + 1)) {
                        new SyncVersionDao(PMDataManager.defaultDbHelper()).updateClientVersion(String.valueOf(key), version);
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;

    }
}
