/*
 * Shows the user's customer contacts in a list with a letter side index, a search overlay, a
 * right-hand filter drawer and header rows with merge and tag counts, and lets the user invite a
 * contact. Contacts arrive through the CustomerCenterManager listener callback and are copied into
 * the contacts field. They are then posted to messageHandler, which fills the adapter and side
 * index and then either resets or applies the filters. Filter state lives in integer fields where
 * -1 means no filter. The drawer widgets write these fields, and applyFilters reads them to
 * rebuild the visible list from contacts. An invite runs inviteContact, then a share-mode dialog,
 * then requestInviteInfo, which sends SMS, bind or share requests depending on shareMode.
 */
package com.zalberex.fibp.customercenter.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.customercenter.adapter.CustomerContactsAdapter;
import com.zalberex.fibp.customercenter.bean.AutoMergeBean;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.customercenter.sort.SideBar;
import com.zalberex.fibp.customercenter.sort.TagsBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.refresh.ui.LoadModel;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.taglayout.FlowLayout;
import com.zalberex.fibp.widget.taglayout.TagFlowLayout;
import com.zalberex.fibp.widget.view.EmptyView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pa.share.util.PaShareUtil;

import app.stats.TalkingDataReporter;
import app.search.SearchBarController;
import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.customercenter.CustomerCenterManager;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.config.ServerConfig;
import app.api.ApiUrls;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.router.navigation.Router2;
import app.ui.MessageDialog;
import app.widget.tag.TagAdapter;
import customercenter.sort.SectionIndexHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 客户通讯录
 */
@Route(path = "/customer/contacts")
public class CustomerContactsActivity extends CMUBaseActivity implements SearchBarController.SearchBarCallback,
        CustomerCenterManager.CustomerListListener, PageSource {

    /**
     * Main list adapter, which carries the two header views. searchAdapter is built lazily for the
     * search overlay and gets the same child-click handling, bound to its own data.
     */
    private CustomerContactsAdapter adapter;
    private CustomerContactsAdapter searchAdapter;
    private SideBar sideBar;
    /**
     * Sticky letter header views that contactSorter updates on every scroll of the main list.
     */
    private LinearLayout llytTin;
    private TextView tvTinLetter;
    private RecyclerView recyclerView;
    /**
     * Created in setupListeners. It builds the side-bar index from a contact list, keeps the
     * sticky header in sync and scrolls to a letter's section.
     */
    private SectionIndexHelper contactSorter;

    /**
     * True until the first handler message is processed. That first load applies an
     * intent-supplied systemTag, and every later load resets the filters instead.
     */
    private boolean firstLoad = true;
    private RadioGroup manageRadio;
    private RadioGroup interactRadio;
    private RadioGroup paClassmateRadio;
    private RadioGroup issueRadio;
    private TagFlowLayout typeTagLayout;

    /**
     * Each filter field uses -1 for no filter and 0 or 1 for the radio choice. applyFilters treats
     * any value other than -1 as an active filter.
     */
    private int orderTagFilter = -1; // 是否有工单
    private int interactionStatusFilter = -1; // 是否互动过
    private int clueTagFilter = -1; // 线索标签
    private int paClassmateFilter = -1; // 是否PA同学标签
    private int systemTag = -1;
    /**
     * Positions of the chosen order-type tags, stored as strings such as "2". Position 0 ("all")
     * is never added. filterContacts matches these against each contact's comma-separated order
     * types.
     */
    private ArrayList<String> selectedTypes = new ArrayList<>();

    /**
     * Single-select layout holding the server-provided system tags. It is filled by
     * setupSystemTagFilter once systemTags has been parsed.
     */
    private TagFlowLayout systemTagLayout;

    private DrawerLayout drawerLayout;
    private EasyRefreshLayout refreshLayout;
    private EmptyView emptyView;
    private LinearLayout searchView;
    private EditText searchInput;
    private RecyclerView searchResultView;

    /**
     * Full list from the most recent load. Both filterContacts and searchContacts read from this
     * list, never from the adapter's current data.
     */
    private ArrayList<CustomCenterBean> contacts = new ArrayList<>();
    private ArrayList<CustomCenterBean> cachedContacts = new ArrayList<>();
    private TextView mergeCountText;
    private TextView tagCountText;
    private long startTime;

    /**
     * Stays null until fetchSystemTags parses a response, so onResume keeps retrying the fetch
     * until then.
     */
    private ArrayList<TagsBean> systemTags;
    private boolean fromTask;
    private ImageView filterImage;

    /**
     * Share modes chosen in the invite dialog. The dialog writes shareMode, and getShareModeText
     * and requestInviteInfo read it.
     */
    private final int modeSms = 0;
    private final int modePlatform = 1;
    private final int modeWechat = 2;
    private int shareMode = modeSms;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity. Message
     * 1 carries in obj the side-bar index built in setContacts. All list, side-bar and empty-view
     * updates for a fresh load happen here.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    filterImage.setImageResource(R.mipmap.header_contacts_filter);
                    finishRefresh();
                    // contacts was filled by setContacts before the message was sent, so the
                    // adapter receives the complete unfiltered list.
                    adapter.setNewData(contacts);
                    sideBar.setIndexData((List<String>) msg.obj);
                    updateEmptyView();

                    // Example: opened with systemTag 3 in the intent, the first load calls
                    // applyFilters and shows only contacts carrying tag number 3. Any later load
                    // (refresh, resume) calls resetFilters, which clears every filter field and
                    // widget, while the adapter keeps the full list set just above.
                    if (!firstLoad) {
                        resetFilters();
                    } else if (systemTag != -1) {
                        applyFilters();
                    }

                    firstLoad = false;
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHideHeader(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_contacts);
        // Both extras are optional: fromTask picks the analytics events, and systemTag (default
        // -1) preselects a system-tag filter.
        fromTask = getIntent().getBooleanExtra("isFromTask", false);
        systemTag = getIntent().getIntExtra("systemTag", -1);
        // Registration is paired with removeListener in onDestroy. Loaded customers come back
        // through onCustomersLoaded.
        CustomerCenterManager.getInstance().addListener(this);
        // The adapter has to exist before initView, which adds the header views to it and attaches
        // it to the recycler view.
        adapter = new CustomerContactsAdapter(R.layout.item_customer_contact, false, false);
        initView();
        // setupListeners creates contactSorter. That object is needed by setContacts and
        // applyFilters, which only run after onResume triggers a load.
        initFilterViews();
        setupListeners();
        adapter.setOnItemChildClickListener(createChildClickListener(adapter));
        startTime = System.currentTimeMillis();
        if (fromTask) {
            TalkingDataReporter.collect("打开通讯录", "首页-新手任务-个人任务-客户通讯录", "2510202");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops a late load result from touching views after the
        // activity is destroyed.
        CustomerCenterManager.getInstance().removeListener(this);
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the customer list and both header counts. This lets changes made on
        // screens opened from here, such as add, merge or tags, show up when the user returns.
        loadCounters();
        if (systemTags == null) {
            fetchSystemTags();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back closes the filter drawer first, then the search overlay, and only then leaves the
        // screen.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        if (searchView.getVisibility() == View.VISIBLE) {
            closeSearchView();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Parses the data array into TagsBean objects and builds the system-tag section, but only when
     * result equals "000000". On any exception the stack trace is printed and systemTags stays
     * null, so the next onResume requests it again.
     */
    private void fetchSystemTags() {
        ApiClient.getInstance().getService().get(
                ApiUrls.systemTagsUrl,
                new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String message) {
                        if (!StringUtils2.isEmpty(message)) {
                            try {
                                JSONObject json = new JSONObject(message);
                                if ("000000".equals(json.optString("result"))) {
                                    JSONArray data = json.optJSONArray("data");
                                    systemTags = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<TagsBean>>(){}.getType());
                                    setupSystemTagFilter();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Set once the empty view has been resized under the headers, so the resize succeeds at most
     * once per activity.
     */
    private boolean emptyViewSized;


    /**
     * The size work is posted so it runs after layout, when measured heights exist. If the header
     * is missing or not yet measured, the flag stays false and a later call retries. Example: a
     * 1200 px recycler view with a 400 px header gives the empty view a height of 800 px, so it
     * fills the space below the headers.
     */
    private void adjustEmptyView() {
        if (!emptyViewSized && adapter.getHeaderLayoutCount() == 1) {
            emptyView.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter.getHeaderLayout() == null) {
                        return;
                    }
                    if (adapter.getHeaderLayout().getMeasuredHeight() == 0) {
                        return;
                    }
                    emptyViewSized = true;
                    int height = recyclerView.getMeasuredHeight();
                    // 减去header的高度
                    ViewGroup.LayoutParams lp = adapter.getEmptyView().getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = height - adapter.getHeaderLayout().getMeasuredHeight();
                    adapter.getEmptyView().setLayoutParams(lp);
                }
            });
        }
    }

    /**
     * Runs only when the adapter has no rows. A connected device gets the plain empty message and
     * an offline one gets the network-error state.
     */
    private void updateEmptyView() {
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            if (StringUtils2.isNetworkConnected(this.getApplicationContext())) {
                emptyView.showEmpty(R.drawable.default_empty, "空空如也");
            } else {
                emptyView.showNetworkError();
            }
            adapter.setEmptyView(emptyView);
            adjustEmptyView();
        }
    }

    /**
     * Posts the phone number, the user's name and the invite link. A toast appears only when
     * result equals "000000", but the counters reload after any response that parses as JSON.
     */
    private void sendSmsInvite(String phoneNumber, String customContent) {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("cmsPho", phoneNumber);
        paramMap.put("tranName", CMUApplication.getInstance().getUserInfo().getUsername());
        paramMap.put("url", customContent);
        ApiClient.getInstance().getService().jsonPost(ApiUrls.sendSmsInviteUrl, paramMap, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    if ("000000".equals(json.optString("result"))) {
                        showToast("发送成功", 2000);
                    }
                    loadCounters();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * shareMode is reset to SMS on every open, so a choice from an earlier invite does not carry
     * over. The positive button only records an event labelled as cancel. The negative button
     * records the confirm event with the mode label and then starts requestInviteInfo for this
     * customer.
     */
    private void showShareModeDialog(String customerId) {
        shareMode = modeSms;
        MessageDialog dialog = new MessageDialog(this, 3) {
            @Override
            public View createContentView() {
                View contentView = LayoutInflater.from(CustomerContactsActivity.this).inflate(R.layout.dialog_invite_address_book_users, null);
                RadioGroup contentViewRadioGroup = (RadioGroup) contentView.findViewById(R.id.dialog_invite_address_book_users_rg);
                contentViewRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId){
                        // Only the three known radio ids change the mode. Any other id leaves
                        // shareMode as it was.
                        if(checkedId==R.id.dialog_invite_address_book_users_rb1){
                            shareMode = modeSms;
                        } else if(checkedId==R.id.dialog_invite_address_book_users_rb2){
                            shareMode = modePlatform;
                        } else if(checkedId==R.id.dialog_invite_address_book_users_rb3){
                            shareMode = modeWechat;
                        }
                    }
                });
                return contentView;
            }
        };
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataReporter.trackPageEventRemark("P1026", "通讯录", "C1026_0605", "通讯录-消息推送取消", "CLICK", "", "团队管理");
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataReporter.trackPageEventRemark("P1026", "通讯录", "C1026_0604", "通讯录-消息推送确认", "CLICK", "", "团队管理-" + getShareModeText());
                requestInviteInfo(customerId);
            }
        });

        dialog.show();
    }

    /**
     * Label appended to the confirm event's remark. An unknown mode yields an empty string.
     */
    private String getShareModeText() {
        switch (shareMode) {
            case modeSms:
                return "发送短信推送";
            case modePlatform:
                return "平台消息推送";
            case modeWechat:
                return "我要微信通知他";
            default:return "";
        }

    }

    /**
     * Requires the response's success flag, which defaults to false when absent, plus a data
     * object. It then builds the join link from webModuleUrl and the returned id and dispatches on
     * shareMode. Example: in SMS mode it sends an SMS to bindMobileNo and also a bind invite with
     * exist false, so only the SMS response can show the success toast.
     */
    private void requestInviteInfo(String customerId) {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("customerId", customerId);
        ApiClient.getInstance().getService().jsonPost(ApiUrls.fetchInviteInfoUrl, paramMap, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    if (json.optBoolean("success", false)) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            String recommendId = data.optString("id");
                            String bindUserId = data.optString("bindUserId");
                            String bindMobileNo = data.optString("bindMobileNo");
                            String link = ServerConfig.webModuleUrl + "/manage.html#/joinTeam?recommendId=" + recommendId;
                            // A mode outside the three cases sends nothing, and no message is
                            // shown.
                            switch (shareMode) {
                                case modeSms:
                                    sendSmsInvite(bindMobileNo, link);
                                    sendBindInvite(bindUserId, link, false);
                                    break;
                                case modePlatform:
                                    sendBindInvite(bindUserId, link, true);
                                    break;
                                case modeWechat:
                                    dispatchWechatShare(link);
                                    sendBindInvite(bindUserId, link, false);
                                    break;
                            }
                        }
                    } else {
                        showToast("邀请失败，请稍后重试", 2000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * exist only controls whether a "000000" result shows the success toast, which platform mode
     * asks for. The counters reload after every response that parses as JSON.
     */
    private void sendBindInvite(String bindUserId, String link, boolean exist) {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("beBindUserId", bindUserId);
        paramMap.put("url", link);
        ApiClient.getInstance().getService().jsonPost(ApiUrls.sendBindInviteUrl, paramMap, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    if ("000000".equals(json.optString("result")) && exist) {
                        showToast("发送成功", 2000);
                    }
                    loadCounters();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shares only when the share utility reports the app as installed, otherwise it shows a toast.
     * The invite drawable is converted to a Bitmap so it can be passed as the share image,
     * together with a title, a text containing the user's name, and the link.
     */
    private void dispatchWechatShare(String link) {
        PaShareUtil util = PaShareUtil.instance;
        if (util.isWXAppInstalled()) {
            Bitmap bitmap = BitmapUtil2.drawableToBitmap(ContextCompat.getDrawable(this, R.drawable.ic_invite_customer_constacts_wechat));
            util.share2WX(0,
                    "加入我的团，领30元奖励",
                    CMUApplication.getInstance().getUserInfo().getUsername() + "邀请你加入他的团队，还能获得30元奖励，赶紧登陆示例应用加入吧！",
                    bitmap,
                    link);
        } else {
            showToast("请先安装微信！", 2000);
        }
    }

    /**
     * On a true success flag the share-mode dialog opens. Otherwise, result "400" opens the
     * conflict dialog with a fill-in option, and any other non-empty result goes to
     * handleInviteError. An empty result shows nothing.
     */
    private void inviteContact(final CustomCenterBean customer) {

        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("customerId", customer.getId());
        ApiClient.getInstance().getService().jsonPost(ApiUrls.inviteCustomerUrl, paramMap, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    if (json.optBoolean("success", false)) {
                        showShareModeDialog(customer.getId());
                    } else {
                        String result = json.optString("result");
                        String errorMsg = json.optString("msg");

                        if (!TextUtils.isEmpty(result)) {
                            if ("400".equals(result)) {
                                showInviteConflictDialog(customer, errorMsg);
                            } else {
                                String errorCode = json.optString("errorCode");
                                handleInviteError(errorCode, errorMsg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Error codes 600 and 500 record different analytics remarks. Any non-empty code shows the
     * server message, and an empty code shows nothing.
     */
    private void handleInviteError(String errorCode, String msg) {
        if (!TextUtils.isEmpty(errorCode)) {
            if ("600".equals(errorCode)) {
                TalkingDataReporter.trackPageEventRemark("P1026", "通讯录", "C1026_0603", "通讯录-一键邀请-确定", "CLICK", "", "团队管理-是否注册APP");
            } else if ("500".equals(errorCode)) {
                TalkingDataReporter.trackPageEventRemark("P1026", "通讯录", "C1026_0603", "通讯录-一键邀请-确定", "CLICK", "", "团队管理-是否90天内活跃");
            }
            showInviteMessage(msg);
        }
    }

    /**
     * Single-button notice: the positive button is hidden and the negative one is relabelled as
     * the confirm button.
     */
    private void showInviteMessage(String msg) {
        MessageDialog dialog = new MessageDialog(this, 1);
        dialog.setContentText(msg);
        dialog.setPositiveVisible(false);
        dialog.setNegativeText("确定");
        dialog.show();
    }

    /**
     * The negative button, labelled fill-in, opens the customer info page with the whole customer
     * serialized to JSON under key_custom_info. The positive button only records a cancel event.
     */
    private void showInviteConflictDialog(final CustomCenterBean customer, String msg) {
        MessageDialog dialog = new MessageDialog(this, 1);
        dialog.setContentText(msg);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TalkingDataReporter.trackPageEventRemark("P1026", "通讯录", "C1026_0601", "通讯录-一键邀请-取消", "CLICK", "", "团队管理");

            }
        });
        dialog.setNegativeText("填写");
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataReporter.trackPageEventRemark("P1026", "通讯录", "C1026_0602", "通讯录-一键邀请-填写", "CLICK", "", "团队管理");
                Router2.getInstance().build("/customer/info").withString("key_custom_info", new Gson().toJson(customer)).navigate(CustomerContactsActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Takes the target adapter explicitly so the clicked position is looked up in that adapter's
     * data. This keeps taps in the search results from resolving against the main list.
     */
    private BaseQuickAdapter.OnItemChildClickListener createChildClickListener(final CustomerContactsAdapter cMyCustomerAdapter) {
        return new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CustomCenterBean customer = cMyCustomerAdapter.getData().get(position);
                if (view.getId() == R.id.contact_info_layout) {
                    try {
                        Map<String, Object> params = new HashMap<>();
                        params.put("oppoSourceName", "通讯录");
                        params.put("oppoSourceId", customer.getId());
                        params.put("oppoSourceType", "contacts");
                        TalkingDataReporter.collectWithMap("打开客户详情页", "5310305", "我的-客户中心-客户通讯录-进入客户详情", "", params);
                        TalkingDataReporter.trackPageEvent("P1026", "通讯录", "C1026_05", "通讯录-客户详情", "CLICK");
                        // 跳转cordova客户详情页面
                        DetailsBean detailsBean = new DetailsBean("50", "测试cordova", "DETAILS_OTHERS", "DETAILS_OTHERS");
                        // The detail page URL comes from the local store under
                        // BaseMapId/customerDetailUrl, with ApiUrls.customerDetailUrl as the
                        // fallback. The customer id is appended as a query parameter.
                        detailsBean.setUrl(LocalStoreUtils.instance.getString("BaseMapId", "customerDetailUrl", ApiUrls.customerDetailUrl) + "?customerId=" + customer.getId());
                        Router2.getInstance().build("/web/details")
                                .withObject("detailsBean", detailsBean).navigate(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == R.id.tv_invite_address_book_users) {
                    // The invite flow starts only when getRecommendInWeek() is 0. For any other
                    // value the tap is ignored.
                    if (customer.getRecommendInWeek() == 0) {
                        TalkingDataReporter.trackPageEventRemark("P1026", "通讯录", "C1026_06", "通讯录-一键邀请", "CLICK", "", "团队管理");
                        inviteContact(customer);
                    }
                }
            }
        };
    }

    private void initView() {
        //search
        searchView = findViewById(R.id.contact_search_view);
        TextView cancelSearch = searchView.findViewById(R.id.search_cancel);
        searchInput = searchView.findViewById(R.id.search_input);
        cancelSearch.setText("取消");

        // Inflated without a parent. updateEmptyView later hands it to the adapter whenever the
        // list is empty.
        emptyView = (EmptyView) LayoutInflater.from(this).inflate(R.layout.empty_data_view_recycle, null);
        // Keeps the headers visible while the empty view is shown, which is why adjustEmptyView
        // shrinks the empty view by the header height.
        adapter.setHeaderAndEmpty(true);

        // header
        View searchHeader = View.inflate(this, R.layout.header_contacts_search, null);
        View contactHeader = View.inflate(this, R.layout.header_contacts, null);
        tagCountText = contactHeader.findViewById(R.id.tv_tag_count);
        contactHeader.findViewById(R.id.item_tag_layout).setOnClickListener(v -> {
            Router2.getInstance()
                    .build("/customer/contacts/tag_list")
                    .navigate(mContext);
            TalkingDataReporter.trackPageEvent("P1026", "通讯录", "C1026_04", "通讯录-标签管理", "CLICK");
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action)
                    , "5310306"
                    , "我的-任务管理-客户通讯录-标签管理", "");
        });
        mergeCountText = contactHeader.findViewById(R.id.tv_merge_count);

        contactHeader.findViewById(R.id.item_contact_merge_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalkingDataReporter.trackPageEvent("P1026", "通讯录", "C1026_03", "通讯录-合并客户", "CLICK");
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module)
                        , "5310304"
                        , "我的-客户中心-客户通讯录-合并疑似重复客户", "");
                Router2.getInstance().build("/customer/auto_merge").navigate(CustomerContactsActivity.this.mContext);
            }
        });
        // Tapping the search header shows the overlay, focuses the input and opens the soft
        // keyboard. The search itself runs in onTextChanged2.
        searchHeader.findViewById(R.id.contact_search_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module)
                        , "5310303"
                        , "我的-客户中心-客户通讯录-搜索框", "");
                TalkingDataReporter.trackPageEvent("P1026", "通讯录", "C_04", "搜索框", "CLICK");
                searchView.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchInput, 0);
            }
        });
        final View clearLayout = searchView.findViewById(R.id.mv_clean_layout);
        // The controller wires the clear button, the cancel button and the input to this
        // activity's onTextChanged2, onSearch and onCancel callbacks.
        new SearchBarController(clearLayout, cancelSearch, searchInput, this);
        // Adding the headers in this order puts the search row above the tag and merge row.
        adapter.addHeaderView(searchHeader);
        adapter.addHeaderView(contactHeader);

        drawerLayout = findViewById(R.id.contact_drawer_layout);
        sideBar = findViewById(R.id.sb_sidebar);
        llytTin = findViewById(R.id.llyt_tin);
        tvTinLetter = findViewById(R.id.tv_tin_letter);


        //下拉上拉加载控件初始化
        refreshLayout = findViewById(R.id.easyLayout);
        // Load-more is disabled because the whole list arrives at once. A pull refresh reloads
        // everything through loadCounters, and the handler's finishRefresh call ends the spinner.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshLayout.setEnablePullToRefresh(true);
        refreshLayout.setRefreshListener(new EasyRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                loadCounters();
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView = findViewById(R.id.contact_recycler_view);
        //设置adapter
        recyclerView.setAdapter(adapter);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Locked closed, the drawer cannot be swiped open. The filter button below opens and
        // closes it in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        filterImage = findViewById(R.id.contact_header_filter_img);
        // 筛选客户
        findViewById(R.id.contact_header_filter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalkingDataReporter.collectWithTitle("筛选客户", "5310302", "我的-客户中心-客户通讯录-筛选客户", "");
                TalkingDataReporter.trackPageEvent("P1026", "通讯录", "C1026_02", "通讯录-筛选框", "CLICK");
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        // 添加新客户
        findViewById(R.id.contact_header_add).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalkingDataReporter.trackPageEvent("P1026", "通讯录", "C1026_01", "通讯录-录入客户资料", "CLICK");
                // fromTask only chooses which analytics event is recorded. The flag is also
                // forwarded to the add screen.
                if (!fromTask) {
                    TalkingDataReporter.collectWithTitle("添加新客户", "5310301", "我的-客户中心-客户通讯录-添加新客户", "");
                } else {
                    TalkingDataReporter.collect("无资源子节点动作", "首页-新手任务-个人任务-客户通讯录-添加新客户", "2510202");
                }
                Router2.getInstance().build("/customer/add")
                        .withBoolean("isFromTask", fromTask)
                        .navigate(CustomerContactsActivity.this.mContext);
            }
        });
        findViewById(R.id.contact_header_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * An empty keyword returns early and leaves the previous results on screen. The result view
     * and its adapter are created on the first non-empty keyword, and closeSearchView discards
     * them so the next search builds fresh ones.
     */
    @Override
    public void onTextChanged2(String keyword) {
        if (StringUtils2.isEmpty(keyword)) {
            return;
        } else {
            TalkingDataReporter.trackPageEvent("P1026", "通讯录", "W1013_01", "搜索框-输入", "WRITE");
        }
        // 搜索客户
        List<CustomCenterBean> result = searchContacts(keyword);
        if (searchResultView == null) {
            searchResultView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.search_some, null);
            searchResultView.setLayoutManager(new LinearLayoutManager(this));
            searchAdapter = new CustomerContactsAdapter(R.layout.item_customer_contact, false, true);
            searchAdapter.setOnItemChildClickListener(createChildClickListener(searchAdapter));
            searchResultView.setAdapter(searchAdapter);
            searchView.addView(searchResultView);
        }
        if (searchAdapter != null) {
            searchAdapter.setNewData(result);
        }
    }

    @Override
    public void onSearch(String keyword) {
    }

    @Override
    public void onCancel() {
        StringUtils2.hideKeyboard(this);
        closeSearchView();
    }

    /**
     * Extra tracking parameters attached to this page's events.
     */
    @Override
    public Map<String, Object> getExtras2() {
        Map<String, Object> params = new HashMap<>();
        params.put("remark", "团队管理");
        return params;
    }

    /**
     * Removes and nulls the result view so onTextChanged2 sees null next time and rebuilds both
     * the view and searchAdapter.
     */
    private void closeSearchView() {
        searchInput.setText("");
        searchView.setVisibility(View.GONE);
        searchView.removeView(searchResultView);
        searchResultView = null;
    }

    /**
     * Replaces the layout manager set in initView. contactSorter refreshes the sticky letter
     * header on every scroll, and a letter chosen on the side bar scrolls the list to that
     * section.
     */
    private void setupListeners() {
        contactSorter = new SectionIndexHelper();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                contactSorter.updateStickyHeader(recyclerView, llytTin, tvTinLetter, sideBar, 1);
            }
        });
        sideBar.setType(1);
        sideBar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(int index, String text) {
                contactSorter.scrollToSection(index, text, recyclerView, sideBar, 1);
            }
        });
    }


    /**
     * Each radio listener writes 1 for its "on" button and 0 for any other checked id. Nothing is
     * filtered until the confirm button calls applyFilters.
     */
    private void initFilterViews() {
        final View filterView = findViewById(R.id.contact_filter_view);

        //互动
        interactRadio = filterView.findViewById(R.id.issue_interact_radio);
        interactRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                if (R.id.issue_interact_radio_on == checked) {
                    interactionStatusFilter = 1;
                } else {
                    interactionStatusFilter = 0;
                }
                TalkingDataReporter.collectWithTitle("选择标签", "531030201", "我的-客户中心-客户通讯录-筛选客户-选择客户标签", "");
            }
        });
        //工单
        issueRadio = filterView.findViewById(R.id.issue_issue_radio);
        issueRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                // Choosing "has order" also reveals the order-type tag section, and any other
                // choice hides it.
                if (R.id.issue_issue_radio_on == checked) {
                    orderTagFilter = 1;
                    filterView.findViewById(R.id.filter_issue_view).setVisibility(View.VISIBLE);
                } else {
                    orderTagFilter = 0;
                    filterView.findViewById(R.id.filter_issue_view).setVisibility(View.GONE);
                }
            }
        });
        //线索
        manageRadio = filterView.findViewById(R.id.issue_manage_radio);
        manageRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                if (R.id.issue_manage_radio_on == checked) {
                    clueTagFilter = 1;
                } else {
                    clueTagFilter = 0;
                }
                TalkingDataReporter.collectWithTitle("选择标签", "531030201", "我的-客户中心-客户通讯录-筛选客户-选择客户标签", "");
            }
        });
        //PA同学
        paClassmateRadio = filterView.findViewById(R.id.issue_paclassmate_radio);
        paClassmateRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                if (R.id.issue_paclassmate_radio_on == checked) {
                    paClassmateFilter = 1;
                } else {
                    paClassmateFilter = 0;
                }
            }
        });
        //工单类型
        LayoutInflater inflater = LayoutInflater.from(this);
        systemTagLayout = filterView.findViewById(R.id.issue_systemtag_layout);
        typeTagLayout = filterView.findViewById(R.id.issue_type_layout);
        // Position 0 means all types. The selected positions of the other entries become the
        // strings in selectedTypes.
        final String[] strs = {"全部", "保险", "家化", "金融", "医美"};
        typeTagLayout.setAdapter(new TagAdapter(strs) {

            @Override
            public View createTagView(FlowLayout parent, int index, Object s) {
                TextView tv = (TextView) inflater.inflate(R.layout.contact_filter_tag, typeTagLayout, false);
                tv.setText((String) s);
                return tv;
            }
        });
        typeTagLayout.getAdapter().setSelected(0);
        typeTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout flow) {
                // selectedTypes is cleared on every tap and rebuilt from the current selection.
                // Example: tapping "all" leaves it empty. Selecting positions 1 and 3 yields ["1",
                // "3"], and an empty result falls back to selecting "all".
                selectedTypes.clear();
                final TagAdapter adapter = typeTagLayout.getAdapter();
                if (adapter.getSelectedPositions().contains(0)) {
                    // While "all" is selected, tapping it again returns true, so the selection
                    // stays unchanged.
                    if (position == 0) {
                        adapter.setSelected(0);
                        return true;
                    } else {
                        adapter.setSelected(position);
                    }
                }
                if (position == 0) {
                    adapter.setSelected(0);
                } else {
                    Set<Integer> set = typeTagLayout.getSelectedList();
                    if (set != null && !set.isEmpty()) {
                        for (Integer ids : set) {
                            if (!StringUtils2.isEmpty(strs[ids])) {
                                selectedTypes.add(ids + "");
                            }
                        }
                    }
                    if (selectedTypes.isEmpty()) {
                        adapter.setSelected(0);
                    }
                }
                return false;
            }
        });
        // 重置
        filterView.findViewById(R.id.filter_reset_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module)
                        , "531030202"
                        , "我的-客户中心-客户通讯录-筛选客户-重置标签", "");
                resetFilters();
            }
        });
        // 确定
        filterView.findViewById(R.id.filter_finish_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module)
                        , "531030203"
                        , "我的-客户中心-客户通讯录-筛选客户-确定选择", "");
                Logger2.logDebug("clue:" + clueTagFilter + ",orderTag:" + orderTagFilter + ",interactionStatus" + interactionStatusFilter + "list:" + selectedTypes);
                applyFilters();
            }
        });
    }


    /**
     * Starts three independent requests: the customer list, which comes back through the listener
     * callback, the merge count and the tag count.
     */
    private void loadCounters() {
        CustomerCenterManager.getInstance().loadCustomers();
        loadMergeCount();
        loadTagCount();
    }

    /**
     * Null-safe so it can run from the handler even if the refresh layout was never set up.
     */
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * 执行筛选
     */
    private void applyFilters() {
        // Always filters the full contacts list, not the currently shown rows, so successive
        // confirms do not narrow each other. The side-bar index is rebuilt from the filtered
        // result so its letters match the visible rows.
        List<CustomCenterBean> result = filterContacts();
        sideBar.setIndexData(contactSorter.buildIndex(result));
        adapter.setNewData(result);
        updateEmptyView();
        drawerLayout.closeDrawer(Gravity.RIGHT);
        // The filter icon shows as active when any filter field is not -1. selectedTypes alone
        // does not change the icon.
        if (orderTagFilter != -1 || clueTagFilter != -1 || interactionStatusFilter != -1 || paClassmateFilter != -1 || systemTag != -1) {
            filterImage.setImageResource(R.mipmap.icon_custom_filter_on);
        } else {
            filterImage.setImageResource(R.mipmap.header_contacts_filter);
        }
    }

    /**
     * List updates are deferred to messageHandler through setContacts rather than applied to the
     * views here.
     */
    @Override
    public void onCustomersLoaded(List<CustomCenterBean> result) {
        setContacts(result);
    }

    /**
     * Copies into the field list, then rebuilds the index on the full list and posts it with the
     * UI update.
     */
    private void setContacts(List<CustomCenterBean> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        messageHandler.obtainMessage(1, contactSorter.buildIndex(this.contacts)).sendToTarget();
    }

    /**
     * A contact is kept only if it passes every active filter. Example: with interaction 1 and
     * order 0, a contact with interactionStatus 1 and an empty order type is kept, but one with
     * order type "2" is dropped.
     */
    private List<CustomCenterBean> filterContacts() {
        List<CustomCenterBean> results = new ArrayList<CustomCenterBean>();
        for (CustomCenterBean contact : contacts) {
            boolean shouldAdd = true;

            // 是否互动过
            if (interactionStatusFilter != -1 && interactionStatusFilter != contact.getInteractionStatus()) {
                shouldAdd = false;
            }
            // 是否有工单
            if (orderTagFilter != -1) {
                // Order types are split on commas and must contain every selected position string.
                // Example: selection ["2"] keeps "1,2" and drops "1". An empty selection keeps any
                // contact with a non-empty order type.
                if (orderTagFilter == 1) {
                    if (StringUtils2.isEmpty(contact.getOrderType()) ||
                            !Arrays.asList(contact.getOrderType().split(",")).containsAll(selectedTypes)) {
                        shouldAdd = false;
                    }
                } else {
                    if (orderTagFilter == 0 && !StringUtils2.isEmpty(contact.getOrderType())) {
                        shouldAdd = false;
                    }
                }
            }
            // 线索标签
            if (clueTagFilter != -1 && clueTagFilter != contact.getClueTag()) {
                shouldAdd = false;
            }
            //是否PA同学（标签号为8）
            if (paClassmateFilter == 1 || paClassmateFilter == 0) {
                boolean hasPaClassmateTag = false;
                for (TagsBean tagsBean : contact.getTags()) {
                    if (tagsBean.getTagNo() == 8) {
                        hasPaClassmateTag = true;
                        break;
                    }
                }
                if (paClassmateFilter == 1 && !hasPaClassmateTag || paClassmateFilter == 0 && hasPaClassmateTag) {
                    shouldAdd = false;
                }
            }
            // The contact must carry a tag whose number equals systemTag exactly.
            if (systemTag != -1) {
                boolean hasSystemTag = false;
                for (TagsBean tag : contact.getTags()) {
                    if (systemTag == tag.getTagNo()) {
                        hasSystemTag = true;
                        break;
                    }
                }
                if (!hasSystemTag) {
                    shouldAdd = false;
                }
            }


            if (shouldAdd) {
                results.add(contact);
            }
        }
        return results;
    }

    /**
     * Plain case-sensitive substring match on the name over the full list. Active drawer filters
     * do not apply to search results.
     */
    private List<CustomCenterBean> searchContacts(String keyword) {
        List<CustomCenterBean> results = new ArrayList<CustomCenterBean>();
        for (CustomCenterBean contact : contacts) {
            if (contact.getName().contains(keyword)) {
                results.add(contact);
            }
        }
        return results;
    }

    /**
     * Hides the whole system-tag section when no tags came back. Otherwise it builds a
     * single-select tag list.
     */
    private void setupSystemTagFilter() {
        if (systemTags == null || systemTags.isEmpty()) {
            findViewById(R.id.filter_systemtag_view).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.filter_systemtag_view).setVisibility(View.VISIBLE);

        systemTagLayout.setMaxSelectCount(1);
        systemTagLayout.setAdapter(new TagAdapter(systemTags) {

            @Override
            public View createTagView(FlowLayout parent, int position, Object tag) {
                TextView view = (TextView) LayoutInflater.from(CustomerContactsActivity.this).inflate(R.layout.contact_filter_systag, systemTagLayout, false);
                view.setText(((TagsBean) tag).getTagName());
                return view;
            }
        });
        // A tap stores the tag's number in systemTag right away. The list only changes when the
        // confirm button applies the filters.
        systemTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                systemTagLayout.getAdapter().setSelected(position);
                TagsBean tag = (TagsBean) systemTagLayout.getAdapter().getItem(position);
                systemTag = tag.getTagNo();
                return false;
            }
        });
        // Preselects the tag number passed in through the intent. This works here because the tags
        // arrive after onCreate has read systemTag.
        if (systemTag != -1) {
            for (int i = 0; i < systemTags.size(); i++) {
                TagsBean tag = systemTags.get(i);
                if (systemTag == tag.getTagNo()) {
                    systemTagLayout.getAdapter().setSelected(i);
                }
            }
        }
    }

    /**
     * Screen identifier used for page tracking.
     */
    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.CUSTOMER_CONTACTS;
    }

    /**
     * The body is parsed as a top-level JSON array, and the count is the number of entries.
     * Example: three entries show "可合并3人", while an empty array clears the text.
     */
    private void loadMergeCount() {
        ApiClient.getInstance().getService().get(ApiUrls.autoMergeCountUrl, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String message) {
                try {
                    JSONArray json = new JSONArray(message);
                    ArrayList<AutoMergeBean> list = new Gson().fromJson(json.toString(), new TypeToken<ArrayList<AutoMergeBean>>() {
                    }.getType());
                    if (list != null && !list.isEmpty()) {
                        mergeCountText.setText("可合并" + list.size() + "人");
                    } else {
                        mergeCountText.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * tagCount stays null unless result equals "000000". A null or empty value clears the text,
     * and a data value of "5" shows "5个标签".
     */
    private void loadTagCount() {
        ApiClient.getInstance().getService().get(ApiUrls.tagCountUrl, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String message) {
                String tagCount = null;
                try {
                    JSONObject json = new JSONObject(message);
                    if ("000000".equals(json.optString("result"))) {
                        tagCount = json.optString("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String text = StringUtils2.isEmpty(tagCount) ? "" : tagCount + "个标签";
                tagCountText.setText(text);
            }
        });
    }

    private void resetFilters() {
        // check(-1) clears each group and fires its listener, which sets the field to 0. That is
        // why the fields are set back to -1 only after these calls.
        issueRadio.check(-1);
        manageRadio.check(-1);
        interactRadio.check(-1);
        paClassmateRadio.check(-1);
        selectedTypes.clear();
        if (systemTagLayout != null && systemTagLayout.getAdapter() != null) {
            systemTagLayout.getAdapter().setSelectedPositions(null);
        }
        // Returns the order-type tags to the "all" position, matching the emptied selectedTypes.
        typeTagLayout.getAdapter().setSelected(0);

        orderTagFilter = -1;
        clueTagFilter = -1;
        interactionStatusFilter = -1;
        paClassmateFilter = -1;
        systemTag = -1;
    }
}
