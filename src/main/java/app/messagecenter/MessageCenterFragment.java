/*
 * Shows the message center list by merging two sources: tab entries fetched from the
 * message-center tabs endpoint and system messages loaded through MessageCenterDataUtil.
 * initListeners, onRefresh and onPushArrived each start both loads, and each completion calls
 * renderAfterLoad. renderAfterLoad uses the shared loaded flag so the list is rebuilt only when
 * the second result of a round arrives. Tapping a row records the current time as that type's read
 * timestamp, both in LocalStoreUtils and in MessageCenterDataUtil's cache, then reports tracking
 * events and opens either a dedicated route or a web details page. The survey and ranking
 * timestamps written on click are sent back as parameters on the next tab fetch, and while started
 * the fragment keeps app notifications silenced.
 */
package app.messagecenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.HomeFragmentBean;
import com.zalberex.fibp.papush.MyPushMessageReceiver;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.refreshLayoutView.PullToRefreshLayout;
import com.zalberex.fibp.widget.refreshLayoutView.PullableListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.message.center.MessageCenterDataUtil;
import app.base.BaseFragment;
import app.base.Presenter;
import app.cache.SystemUtils;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.os.MainHandler;
import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.page.model.PageSource;
import app.page.model.PageInfo;
import app.notification.NotificationHelper;
import app.router.navigation.Router2;
import app.customer.util.StringHolder;
import app.message.adapter.MessageListAdapter;
import app.api.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>Description: 首页 消息中心fragment</p>.
 *
 */

public class MessageCenterFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, PageSource {
    /**
     * Rows shown by the adapter, with list tabs first and then system messages. It is the list
     * object handed to the adapter in initView, and renderAfterLoad refills it in place instead of
     * replacing it. onItemClick reads rows from it by position, so its order must match what the
     * adapter shows.
     */
    public List<HomeFragmentBean> messages = new ArrayList<>();
    /**
     * Latest result of loadMessages, held until the other load completes. setSystemMessages
     * replaces it by reference; it is not copied.
     */
    public List<HomeFragmentBean> systemMessages = new ArrayList<HomeFragmentBean>();
    /**
     * Latest tabs parsed by fetchListTabs. If parsing throws JSONException, it keeps its previous
     * value, so a render may combine old tabs with new system messages.
     */
    public List<HomeFragmentBean> listTabs = new ArrayList<HomeFragmentBean>();
    /**
     * Render gate shared by both loads. It is reset to false before each pair of loads, the first
     * completion only sets it to true, and the second renders. Once true it stays true, so any
     * later completion without a reset renders again with the lists currently held.
     */
    public boolean loaded = false;
    public MessageListAdapter adapter;
    public PullToRefreshLayout refreshLayout;
    public PullableListView listView;
    /**
     * Passed with messages to SystemUtils.updateMessageCache on each click; nothing in this class
     * adds entries to it.
     */
    public JSONArray jsonCache = new JSONArray();
    /**
     * Set in initListeners. Every local-store and cache key in this class is a type-specific
     * prefix followed by this id, for example survey_timestamp followed by the id.
     */
    public String userId;
    public Map<String, Object> paramMap = new HashMap<>();
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;//加载主布局
    }

    @Override
    public void initView(View view) {
        // The fragment itself is the refresh listener, so a pull-down restarts both loads through
        // onRefresh.
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.prl_conversation);
        refreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) view.findViewById(R.id.plv_conversation);
        // Pull-up is switched off, leaving pull-down as the only gesture that reloads; onLoadMore
        // is left empty.
        listView.setCanPullUp(false);
        // The adapter is built on the same messages list object that renderAfterLoad later clears
        // and refills.
        adapter = new MessageListAdapter(context, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initListeners() {
        // userId must be set before fetchListTabs runs, because its request parameters are read
        // from store keys that end with this id.
        userId = CMUApplication.getInstance().getUserInfo().getUserId();
        // Both loads start together. loaded is false on first entry, so whichever finishes first
        // only arms the gate and the second draws the list.
        fetchListTabs();
        loadMessages();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing the gate first matters: if it stayed true from the last round, the first
        // completion would render at once, pairing one fresh list with one stale list.
        loaded = false;
        fetchListTabs();
        loadMessages();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    public final void loadMessages() {
        // The callback also delivers count data and a total, but only the item list is kept here;
        // the gate in renderAfterLoad decides whether anything is drawn.
        MessageCenterDataUtil.fetchMessagesThrottled(getActivity(), true, false, new MessageCenterDataUtil.MessageCountCallback() {
            @Override
            public void onMessagesLoaded(List<HomeFragmentBean> list, JSONArray counts, int totalCount) {
                setSystemMessages(list);
                renderAfterLoad();
            }
        });
    }

    public final void fetchListTabs() {
        Map<String, String> params = new HashMap<String, String>();
        LocalStoreUtils local = LocalStoreUtils.instance;
        // Sends the last-read times for the survey and ranking entries, which onMessageClick and
        // saveReadTimestamps store under survey_timestamp and rank_timestamp plus userId. The
        // store name, including its leading space, must match the one used when saving.
        params.put("survey", local.getString(" MessageCenter", "survey_timestamp" + userId));
        params.put("rankinglist", local.getString(" MessageCenter", "rank_timestamp" + userId));
        // Issues an asynchronous GET. onSuccess stores the tabs, and onFinish posts the render, so
        // the tabs are already set when that render reaches the gate.
        ApiClient.getInstance().getService().get(ApiUrls.MESSAGE_CENTER_TABS, params, new BaseApiCallback(getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                // The render is triggered from onFinish rather than onSuccess. This way the tab
                // request counts toward the two-request gate even when no tabs were parsed. It is
                // posted to the main thread behind the onSuccess posted there, so the tabs are set.
                MainHandler.getHandler().post(() -> renderAfterLoad());
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // A response without a listTab array becomes an empty array, so the tabs are
                    // cleared rather than left null; for example a body of {} yields zero tabs.
                    JSONArray listTab = resultObj.optJSONArray("listTab");
                    if (listTab == null) {
                        listTab = new JSONArray();
                    }
                    Gson gson = new Gson();
                    // Gson maps each JSON object to a HomeFragmentBean. The anonymous TypeToken
                    // carries the generic ArrayList element type, which a plain Class literal
                    // cannot express.
                    List<HomeFragmentBean> list = gson.fromJson(listTab.toString(), new TypeToken<ArrayList<HomeFragmentBean>>() {
                    }.getType());
                    setListTabs(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg, String code, String headersString) {
                // Only the base handling runs here, so no tab state changes and any render uses
                // the previous listTabs.
                super.onError(msg, code, headersString);
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                super.onFailure(call, throwable);
            }
        });
    }

    /**
     * Stores the loaded list by reference, so it shares the caller's list object rather than
     * holding a copy.
     */
    private List<HomeFragmentBean> setSystemMessages(List<HomeFragmentBean> msgs) {
        systemMessages = msgs;
        return msgs;
    }

    /**
     * Same as setSystemMessages but for tabs: the parsed list is kept by reference.
     */
    private List<HomeFragmentBean> setListTabs(List<HomeFragmentBean> msgs) {
        listTabs = msgs;
        return msgs;
    }

    // Renders only once both requests have finished; the first one to finish just sets the flag
    public final void renderAfterLoad() {
        // Reached only by the second completion of a round; the first skips this block and just
        // sets the flag below.
        if (loaded) {
            messages.clear();
            // Taking the size before merging records the index where system messages begin.
            int listTabSize = listTabs.size();
            messages.addAll(listTabs);
            messages.addAll(systemMessages);
            // When both parts are non-empty, the first system row gets setShowView(true). For
            // example, 2 tabs and 3 system messages give 5 rows, and index 2 is flagged.
            if (listTabSize > 0 && systemMessages.size() > 0) {
                messages.get(listTabSize).setShowView(true);
            }
            adapter.setMessageItems(messages);
            // Reports the end of loading to the refresh layout with 0 once the rows are set; the
            // null check skips this when no layout is held.
            if (refreshLayout != null) {
                refreshLayout.onPullUp(0);
            }
            // Rows already at zero unread get their read timestamps moved to now, while rows with
            // a count keep their old time.
            saveReadTimestamps(messages);
        }
        loaded = true;
    }

    /**
     * Registered in onResume and removed in onDestroy. The reload is moved onto the UI thread
     * because it touches the adapter and the fields that the UI thread also reads.
     */
    public MyPushMessageReceiver.PushResultCallback pushListener = new MyPushMessageReceiver.PushResultCallback() {
        @Override
        public void onResult(final int state) {
            Logger2.logDebug("MyPushMessageReceiver 透传消息---" + state);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A state of 8 is ignored; every other state triggers a full reload.
                    if (8 != state) {
                        onPushArrived(state);
                    }
                }
            });
        }
    };

    public void onPushArrived(int what) {
        // With no adapter yet, the push is ignored. Otherwise the gate is reset and both loads
        // restart, as in onRefresh.
        if (adapter != null) {
            loaded = false;
            fetchListTabs();
            loadMessages();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 隐藏通知
        NotificationHelper helper = NotificationHelper.getInstance(getActivity().getApplicationContext());
        // setSilent(true) here pairs with setSilent(false) in onStop, so notifications stay quiet
        // only while the fragment is started. The last URL is cleared and shown notifications are
        // cancelled as well.
        helper.setSilent(true);
        helper.setLastUrl(null);
        helper.cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeCallback in onDestroy rather than onPause, so push results keep
        // reloading the list while the fragment is paused or stopped.
        MyPushMessageReceiver.addCallback(pushListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        NotificationHelper.getInstance(getActivity().getApplicationContext()).setSilent(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyPushMessageReceiver.removeCallback(pushListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes messages directly, so the row clicked is the one at that index of
        // the merged list.
        onMessageClick(messages.get(position));
    }

    /**
     * Each case saves the current time under its own key in both the local store and
     * MessageCenterDataUtil's cache, and most also send tracking events. Cases that break go on to
     * the shared tail: set RESULT_OK, zero the row's count, update the message cache and open the
     * row's listUrl in the web details page. survey, holderInvited and rankinglist instead
     * navigate to their own routes and return, skipping the tail.
     */
    public final void onMessageClick(HomeFragmentBean message) {
        String type = message.getType();
        // A null type throws NullPointerException in this String switch before anything is saved.
        switch (type) {
            case "activityNotice":
                LocalStoreUtils.instance.save(" MessageCenter", "activityNotice" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("activityNotice" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"21607","活动通知","");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_01","消息中心-活动通知","CLICK","打开模块");
                break;
            case "cardRemind":
                LocalStoreUtils.instance.save(" MessageCenter", "cardRemind" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("cardRemind" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"21609","卡券提醒","");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_03","消息中心-卡券提醒","CLICK","打开模块");
                break;
            case "announce":
                LocalStoreUtils.instance.save(" MessageCenter", "announce_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("announce_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"21601","系统公告","");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_07","消息中心-系统公告","CLICK","打开模块");
                break;
            case "product":
                LocalStoreUtils.instance.save(" MessageCenter", "product_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("product_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"21602","产品上新","");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_05","消息中心-产品上新","CLICK","打开模块");
                break;
            case "inviterMessage":
                LocalStoreUtils.instance.save(" MessageCenter", "inviterMessage_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                // inviterMessage saves its timestamp but sends no tracking event.
                MessageCenterDataUtil.putCacheValue("inviterMessage_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                break;
            case "chexianQuickAccess":
                LocalStoreUtils.instance.save(" MessageCenter", "chexian_quick_access" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("chexian_quick_access" + userId, StringUtils2.getCurrentTime(context) + "");
                break;
            case "groupMessage":
                LocalStoreUtils.instance.save(" MessageCenter", "team_members_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("team_members_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_14","消息中心-组员动态","CLICK","打开模块");
                break;
            case "groupOwerMessage":
                LocalStoreUtils.instance.save(" MessageCenter", "team_leader_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("team_leader_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_13","消息中心-团长动态","CLICK","打开模块");
                break;
            case "orderMoney":
                LocalStoreUtils.instance.save(" MessageCenter", "orderMoney" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("orderMoney" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"21608","订单及推广费通知","");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_10","消息中心-订单及推广费通知","CLICK","打开模块");
                break;
            case "renewalNotice": {
                // Key here is renewal_notice plus userId. This type has no case in
                // saveReadTimestamps, so only a click updates its time.
                message.setUpdatedCount(0);
                adapter.notifyDataSetChanged();
                LocalStoreUtils.instance.save(" MessageCenter", "renewal_notice" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("renewal_notice" + userId, StringUtils2.getCurrentTime(context) + "");
                break;
            }
            case "survey":{
                // The count is zeroed and redrawn here because the return below skips the shared
                // tail. The time saved under survey_timestamp becomes the survey parameter of the
                // next tab fetch.
                message.setUpdatedCount(0);
                adapter.notifyDataSetChanged();
                LocalStoreUtils.instance.save(" MessageCenter", "survey_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("survey_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"21603","问卷","");
                Router2.getInstance().build("/question/award").navigate(hostActivity);
                return;
            }
            case "integrationChange":
                LocalStoreUtils.instance.save(" MessageCenter", "integrationChange" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("integrationChange" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"21610","积分变动","");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_08","消息中心-积分变动","CLICK","打开模块");
                break;
            case "insuranceCognitionGame": {
                LocalStoreUtils.instance.save(" MessageCenter", "game_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("game_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"21614","游戏化测评客户列表","");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_04","消息中心-游戏化测评客户列表","CLICK","打开模块");
                break;
            }
            case "holderInvited":
                message.setUpdatedCount(0);
                adapter.notifyDataSetChanged();
                // The user id is read from the application at click time instead of from the
                // userId field.
                LocalStoreUtils.instance.save(" MessageCenter", "invite_timestamp" + CMUApplication.getInstance().getUserInfo().getUserId(), StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("invite_timestamp" + CMUApplication.getInstance().getUserInfo().getUserId(), StringUtils2.getCurrentTime(context) + "");
                // Like survey, this case zeroes the count itself, then opens its own route and
                // returns before the details page.
                Router2.getInstance().build("/invite/list").navigate(hostActivity);
                TalkingDataReporter.collect(getString(R.string.event_id_open_detail),"21613","团队管理");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_06","消息中心-群主邀请","CLICK","打开模块");
                return;
            case "customerTrend":
                // Posts a hideCount event on the default EventBus, for subscribers outside this
                // class, before the time is saved.
                org.greenrobot.eventbus.EventBus.getDefault().post(new StringHolder("hideCount"));
                LocalStoreUtils.instance.save(" MessageCenter", "customerTrend" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("customerTrend" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"21612","客户动态","");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_02","消息中心-客户动态","CLICK","打开客户动态模块");
                break;
            case "rankinglist":
                // The rank_timestamp saved here becomes the rankinglist parameter of the next tab
                // fetch; the case returns before the tail, like survey.
                message.setUpdatedCount(0);
                adapter.notifyDataSetChanged();
                LocalStoreUtils.instance.save(" MessageCenter", "rank_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("rank_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"21604","排行榜","");
                Router2.getInstance().build("/home/ranking_list").navigate(hostActivity);
                return;
            case "commentReply":
                LocalStoreUtils.instance.save(" MessageCenter", "commentReply" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("commentReply" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"21611","评论回复","");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_09","消息中心-评论回复","CLICK","打开模块");
                break;
            case "saleAssistant":
                LocalStoreUtils.instance.save(" MessageCenter", "sale_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("sale_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_11","消息中心-销售辅助","CLICK","打开模块");
                break;
            case "welfareForwardDynamic":{
                message.setUpdatedCount(0);
                adapter.notifyDataSetChanged();
                // The key spelling Welfare_ForwardDynamic must match the one used in
                // saveReadTimestamps, or the two writers would track separate times.
                LocalStoreUtils.instance.save(" MessageCenter", "Welfare_ForwardDynamic" + userId, StringUtils2.getCurrentTime(context) + "");
                MessageCenterDataUtil.putCacheValue("Welfare_ForwardDynamic" + userId, StringUtils2.getCurrentTime(context) + "");
                TalkingDataReporter.trackPageEventAction("P1001","消息中心","C1001_12","消息中心-转发活动动态","CLICK","打开模块");
                break;
            }
            // Unmatched types save no read time but still go through the shared tail and open the
            // details page.
            default:
                break;

        }
        // RESULT_OK tells the host's caller that a message was opened.
        hostActivity.setResult(Activity.RESULT_OK);
        // The count is zeroed before updateMessageCache, so the cache receives this row with no
        // unread items.
        message.setUpdatedCount(0);
        adapter.notifyDataSetChanged();
        SystemUtils.updateMessageCache(context,jsonCache,userId,messages);


        // The details page receives the message type as infoId, the title, the listUrl and a
        // details type of 107.
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setInfoId(message.getType());
        detailsBean.setTitleName(message.getTitle());
        detailsBean.setUrl(message.getListUrl());
        detailsBean.setDetailsType("107");
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(hostActivity);
    }


    /**
     * Called from renderAfterLoad with the merged rows. Rows with a non-zero count are skipped so
     * their unread state is kept. For a row at zero, the type's key is set to now in both stores;
     * for example, an announce row at 0 resets announce_timestamp plus userId. Types without a
     * case here, such as renewalNotice, inviterMessage, insuranceCognitionGame and holderInvited,
     * are left unchanged.
     */
    public final void saveReadTimestamps(List<HomeFragmentBean> messages) {
        for (HomeFragmentBean message : messages) {
            if (message.getUpdatedCount() != 0) {
                continue;
            }
            String type = message.getType();
            // Each case below moves on to the next message with continue. A null type throws
            // NullPointerException in a String switch.
            switch (type) {
                case "activityNotice":
                    LocalStoreUtils.instance.save(" MessageCenter", "activityNotice" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("activityNotice" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "cardRemind":
                    LocalStoreUtils.instance.save(" MessageCenter", "cardRemind" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("cardRemind" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "announce":
                    LocalStoreUtils.instance.save(" MessageCenter", "announce_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("announce_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "product":
                    LocalStoreUtils.instance.save(" MessageCenter", "product_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("product_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "chexianQuickAccess":
                    LocalStoreUtils.instance.save(" MessageCenter", "chexian_quick_access" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("chexian_quick_access" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "groupMessage":
                    LocalStoreUtils.instance.save(" MessageCenter", "team_members_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("team_members_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "groupOwerMessage":
                    LocalStoreUtils.instance.save(" MessageCenter", "team_leader_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("team_leader_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "orderMoney":
                    LocalStoreUtils.instance.save(" MessageCenter", "orderMoney" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("orderMoney" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "survey":
                    // Same survey_timestamp key that fetchListTabs reads and sends as the survey
                    // parameter.
                    LocalStoreUtils.instance.save(" MessageCenter", "survey_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("survey_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "integrationChange":
                    LocalStoreUtils.instance.save(" MessageCenter", "integrationChange" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("integrationChange" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "customerTrend":
                    LocalStoreUtils.instance.save(" MessageCenter", "customerTrend" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("customerTrend" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "rankinglist":
                    // Same rank_timestamp key that fetchListTabs sends as the rankinglist
                    // parameter.
                    LocalStoreUtils.instance.save(" MessageCenter", "rank_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("rank_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "commentReply":
                    LocalStoreUtils.instance.save(" MessageCenter", "commentReply" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("commentReply" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "saleAssistant":
                    LocalStoreUtils.instance.save(" MessageCenter", "sale_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    MessageCenterDataUtil.putCacheValue("sale_timestamp" + userId, StringUtils2.getCurrentTime(context) + "");
                    continue;
                case "welfareForwardDynamic":
                    // Only this case catches exceptions. A failure here is printed, and the loop
                    // goes on to the next message.
                    try {
                        LocalStoreUtils.instance.save(" MessageCenter", "Welfare_ForwardDynamic" + userId, StringUtils2.getCurrentTime(context) + "");
                        MessageCenterDataUtil.putCacheValue("Welfare_ForwardDynamic" + userId, StringUtils2.getCurrentTime(context) + "");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    continue;
                default:
                    // Types with no case are skipped without writing any timestamp.
                    continue;
            }
        }
    }

    @Override
    public PageInfo getPageInfo() {
        // Identifies this screen to the tracking layer as the message center.
        return ScreenTrackEnum.MESSAGE_CENTER;
    }
}
