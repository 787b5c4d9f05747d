/*
 * Hosts a tabbed list of circle posts in two modes, picked by the circle_type_key extra: 1 gives
 * the news view, and any other value gives the copywriting view. Server tags, with a 推荐 tag of id
 * 00 put in front, yield one tab title and one CircleFragment per tag. Each tab change resets the
 * filter drawer and sort buttons, then pushes the current tag, sort order and filter values into
 * the visible fragment through notifyFragmentFilter. When jumpFrom is 1 the screen also works as a
 * picker: chosen ids live in the static selectedBeans map, and the confirm button posts them
 * before finishing with RESULT_OK.
 */
package com.zalberex.fibp.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import androidx.collection.SparseArrayCompat;

import com.zalberex.fibp.R;
import com.zalberex.fibp.circle.adapter.FilterAdapter;
import com.zalberex.fibp.circle.bean.CircleItems;
import com.zalberex.fibp.circle.bean.HomeCircleBean;
import com.zalberex.fibp.circle.bean.InfoTagBean;
import com.zalberex.fibp.customercenter.bean.FilterTagBean;
import com.zalberex.fibp.main.fragment.CircleFragment;
import com.zalberex.fibp.retrofit.Result;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.CMUBaseViewPagerActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import f.g.a.circle.CircleBeanCache;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.shared.core.imagepreview.ImageWatcherHelper;
import app.shared.core.imagepreview.PageIndicator;
import app.shared.core.imagepreview.PreviewImageLoader;
import app.router.navigation.Router2;
import app.router.SearchRouter;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.search.StringUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述:朋友圈资讯 & 朋友圈文案 Activity
 */
public class CircleInformationActivity extends CMUBaseViewPagerActivity implements View.OnClickListener, ImageWatcherHelper.Provider, PageSource {
    @BindView(R.id.circle_head_title)
    public TextView tv_title;
    /**
     * 1 selects the news mode; any other value selects the copywriting mode. It drives the title,
     * the search icon, which sort buttons show, the tracking codes and getPageInfo.
     */
    public int circleType;
    /**
     * 1 turns on selection mode, with the select-all entry and the confirm and cancel bar. Each
     * CircleFragment also receives this value when it is created.
     */
    public int jumpFrom;
    /**
     * Filled in step with fragments and infoTagList, so index i of each list refers to the same
     * tag.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * 筛选条件
     */
    @BindView(R.id.iv_filter)
    public ImageView tvFilter;
    /**
     * The order of these four views matches sortIndex 0 to 3 (forward, read, like, time), and
     * onSortClick indexes this list by sortIndex.
     */
    @BindViews({R.id.iv_sort_forward, R.id.iv_sort_read, R.id.iv_sort_thump_up, R.id.iv_sort_time})
    public List<ImageView> ivFilterList;
    /**
     * Same order as ivFilterList. Only the text view at sortIndex is marked selected after a sort
     * tap.
     */
    @BindViews({R.id.tv_sort_forward, R.id.tv_sort_read, R.id.tv_sort_thump_up, R.id.tv_sort_time})
    public List<TextView> tvFilterList;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.container)
    public DrawerLayout mDrawerLayout;

    public FilterAdapter filterAdapter;
    /**
     * filterValue2 to filterValue6 hold the "|"-joined tag ids of FilterAdapter groups 2 to 6. An
     * empty string means no filter for that group.
     */
    public String filterValue2 = "";
    public String filterValue3 = "";
    public String filterValue4 = "";
    public String filterValue5 = "";
    public String filterValue6 = "";


    /**
     * Tag of the tab last chosen in onPageSelected. It stays null until a tab is selected and is
     * passed as-is to the fragment filter.
     */
    public InfoTagBean currentTagBean = null;
    /**
     * Index into fragments of the visible tab. Every filter and sort push goes only to this
     * fragment.
     */
    public int selectedTab = 0;
    /**
     * Image preview helper. It gets the first chance to consume the back key and back presses, so
     * an open preview closes before the activity does.
     */
    public ImageWatcherHelper backInterceptor;
    @BindView(R.id.circle_head_search)
    public ImageView iv_search;
    @BindView(R.id.fragment_discover_notify_layout)
    public RelativeLayout rv_notify_layout;
    @BindView(R.id.rl_all_select_layout)
    public RelativeLayout rl_all_select_layout;
    @BindView(R.id.fragment_tv_notify_point)
    public TextView tv_point;
    @BindView(R.id.circle_head_back)
    public ImageView iv_back;
    @BindView(R.id.cl_bottom_select)
    public ConstraintLayout cLBottomSelect;
    @BindView(R.id.tv_confirm_select)
    public TextView tvConfirmSelect;
    @BindView(R.id.tv_select_cancel)
    public TextView tvSelectCancel;
    // 选中的item
    public static HashMap<String, HomeCircleBean> selectedBeans = new HashMap<>();

    /**
     * 排序值，根据下标按顺序传参
     */
    public static final String[][] sortValues = {{"01", "02", ""}, {"03", "04", ""}, {"05", "06", ""}, {"07", "08", ""}};

    /**
     * Carries the selection map to the select screen opened from the select-all entry.
     */
    public CircleItems circleItems = new CircleItems();
    public int roleType;
    /**
     * Ids handed in through the intent in selection mode. Each id is copied into selectedBeans as
     * a key with a null value.
     */
    public ArrayList<String> selectList = new ArrayList<>();

    public String currentTagId = "";
    public String currentTagName;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_circle_information;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because the base class reads this flag while building
        // its layout.
        setHideHeader(true);
        super.onCreate(savedInstanceState);
        backInterceptor = ImageWatcherHelper.with(this, new PreviewImageLoader()).setPageIndicator(new PageIndicator());
        // Registered here and unregistered in onDestroy. It delivers CircleBeanCache events to
        // onGetMessage.
        registerEventBus(this);
        if (getIntent() != null) {
            String taskId = getIntent().getStringExtra("taskId");
            // Task data is stored only when a non-empty taskId extra exists. Any storage failure
            // is printed and ignored, so the screen still opens.
            if (!TextUtils.isEmpty(taskId)) {
                try {
                    LocalStoreUtils inStance = LocalStoreUtils.instance;
                    inStance.save("taskModule_", getIntent().getStringExtra("taskModule"));
                    inStance.save("taskId_", taskId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusRegisted(this)) {
            unregisterEventBus(this);
        }
        // Clearing the static map stops picks from leaking into the next time this screen opens.
        if (selectedBeans != null) {
            selectedBeans.clear();
        }
    }

    @Override
    public ImageWatcherHelper getImageWatcherHelper() {
        return backInterceptor;
    }

    @Override
    public void initViews() {
        // Loads the tag list asynchronously. On result "000000" it builds the tab titles and
        // fragments and then calls initData, even when the list came back empty. On any other
        // result, or on a parse exception, initData is never called and no tabs appear.
        ApiClient.getInstance().getService().get(ApiUrls.CIRCLE_INFO_TAGS, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ("000000".equals(object.optString("result"))) {
                        String dataJson = object.optString("data");
                        if (dataJson == null) {
                            dataJson = "[]";
                        }
                        Type type = new TypeToken<LinkedList<InfoTagBean>>() {
                        }.getType();
                        infoTagList = new Gson().fromJson(dataJson, type);

                        // Only a non-empty list gets the 推荐 tag. An empty server list produces no
                        // tabs at all.
                        if (infoTagList != null && !infoTagList.isEmpty()) {
                            InfoTagBean tagBean = new InfoTagBean("推荐", "00");
                            // Putting 推荐 at the front shifts every server tag by one, so tab
                            // position 0 is 推荐 and position n is server tag n-1.
                            infoTagList.addFirst(tagBean); //推荐
                            for (int i = 0; i < infoTagList.size(); i++) {
                                tabTitles.add(infoTagList.get(i).getTagName());
                                CircleFragment fragment = CircleFragment.newInstance(circleType, jumpFrom);
                                fragments.add(fragment);
                            }
                        }
                        CircleInformationActivity.this.initData();
                    }
                } catch (Exception e) {
                }
            }
        });
        // Runs in parallel with the tag request. The filter drawer fills independently of the
        // tabs.
        requestFilterTags();
    }

    @Override
    public void initListeners() {
        // Pushes the starting filter state into the first visible fragment. The size check avoids
        // an index error when no tabs were built.
        if (fragments != null && fragments.size() > selectedTab) {
            Fragment fragment = fragments.get(selectedTab);
            if (fragment instanceof CircleFragment) {
                notifyFragmentFilter();
            }
        }
    }

    @Override
    public List<Fragment> getProductFragments() {
        return fragments;
    }

    @Override
    public List<String> getTitles() {
        return tabTitles;
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onPageSelected(int position) {

        // Filters and sort are per-tab only: every page change clears them before the new tab is
        // refreshed. This call needs filterAdapter, which is created in loadData.
        resetFilter();
        if (infoTagList != null && infoTagList.size() > position) {
            currentTagBean = infoTagList.get(position);
            // A null tag entry returns here, before selectedTab is updated or the fragment is
            // refreshed.
            if (currentTagBean == null) {
                return;
            }
            currentTagId = currentTagBean.getTagId();
            currentTagName = currentTagBean.getTagName();
            if (circleType == 1) {
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "3080401", "圈子-朋友圈资讯-tab", currentTagName);
                TalkingDataReporter.trackPageEventRemark("P2027", "朋友圈资讯", "C2027_01", "朋友圈资讯-" + currentTagName, "CLICK", "", currentTagName);

            } else {
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "3080501", "圈子-朋友圈文案-tab", currentTagName);
                TalkingDataReporter.trackPageEventRemark("P2028", "朋友圈文案", "C2028_04", "朋友圈文案-" + currentTagName, "CLICK", "", currentTagName);

            }
        }
        // Updated before notifyFragmentFilter so the push reaches the newly shown fragment.
        selectedTab = position;
        if (fragments != null && fragments.size() > position) {
            if (fragments.get(position) instanceof CircleFragment) {
                notifyFragmentFilter();
            }
        }
    }

    /**
     * 重置筛选框数据
     */
    public final void resetFilter() {
        // -1 matches no bound view id, so every sort label is deselected and every sort icon goes
        // back to the default image.
        ViewCollections.set(this.tvFilterList, selectedSetter, -1);
        ViewCollections.set(this.ivFilterList, sortIconSetter, -1);
        filterAdapter.reset();
        filterValue2 = "";
        filterValue3 = "";
        filterValue4 = "";
        filterValue5 = "";
        filterValue6 = "";
        // After reset this is normally false, which greys the filter icon again.
        tvFilter.setSelected(filterAdapter.getSelectedTagIds().size() != 0);
        // Set explicitly because the sortIconSetter path for non-matching views never touches
        // sortOrder.
        sortOrder = "";
    }

    /**
     * 更改筛选
     */
    public final void notifyFragmentFilter() {
        if (fragments != null && fragments.size() > selectedTab) {
            //按当前筛选与排序刷新列表
            ((CircleFragment) fragments.get(selectedTab)).setFilter(currentTagBean, sortOrder, 0, filterValue2, filterValue3, filterValue4, filterValue5, filterValue6, false);
        }
    }

    /**
     * 请求筛选器数据
     */
    public final void requestFilterTags() {
        ApiClient.getInstance().getService().get(ApiUrls.FILTER_TAGS, new BaseApiCallback(getApiListener()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    Type type = new TypeToken<Result<List<FilterTagBean>>>() {
                    }.getType();
                    // The whole response is parsed as Result<List<FilterTagBean>>. A missing data
                    // field or a result other than "000000" shows the server message, or an empty
                    // toast if it has none, for 2000 ms instead of filling the drawer.
                    Result<List<FilterTagBean>> res = new Gson().fromJson(result, type);
                    String msg = res.getMsg() == null ? "" : res.getMsg();
                    if (res.getData() == null || !"000000".equals(res.getResult())) {
                        CircleInformationActivity.this.showToast(msg, 2000);
                    } else {
                        filterAdapter.setNewData(res.getData());
                    }
                } catch (Exception e) {//解析失败时忽略
                }
            }
        });
    }

    /**
     * 用“|”连接非空的筛选值
     */
    public final String joinFilterValues(List<String> list) {
        StringBuilder value = new StringBuilder();
        // Blank entries are skipped. For example ["12", "", "34"] builds "12|34|", and the
        // trailing bar is then removed to give "12|34". A null or empty list returns "".
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (!StringUtils2.isEmpty(list.get(i))) {
                    value.append(list.get(i));
                    value.append("|");
                }
            }
        }
        // The length check keeps deleteCharAt from running on an empty builder when nothing was
        // appended.
        if (value.length() > 0) {
            value = value.deleteCharAt(value.length() - 1);
        }
        return value.toString();
    }

    /**
     * 应用选中的筛选条件
     */
    public final void applyFilter() {
        tvFilter.setSelected(filterAdapter.getSelectedTagIds().size() != 0);
        // Group keys 2 to 6 are read one by one. A key with no selection yields null from the
        // sparse array, which joinFilterValues turns into "".
        SparseArrayCompat<List<String>> selectedTagIds = filterAdapter.getSelectedTagIds();
        if (selectedTagIds != null) {
            filterValue2 = joinFilterValues(selectedTagIds.get(2));
            filterValue3 = joinFilterValues(selectedTagIds.get(3));
            filterValue4 = joinFilterValues(selectedTagIds.get(4));
            filterValue5 = joinFilterValues(selectedTagIds.get(5));
            filterValue6 = joinFilterValues(selectedTagIds.get(6));
        }
        // Dash-joined values of all five groups for tracking. For example, only group 3 set to
        // "7|9" gives "-7|9---".
        String remark = String.format("%s-%s-%s-%s-%s", filterValue2, filterValue3, filterValue4, filterValue5, filterValue6);
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "308040502", "圈子-朋友圈资讯-筛选-确定", remark);
        TalkingDataReporter.trackPageEventRemark("P2027", "朋友圈资讯", "C2027_0501", "朋友圈资讯-筛选-确定", "CLICK", "", remark);
        // Sends the new filters, together with the current sortOrder, only to the visible tab.
        notifyFragmentFilter();
    }

    /**
     * 保存选中的资讯
     */
    public final void saveSelection() {
        try {
            JSONObject map = new JSONObject();
            JSONArray rlist = new JSONArray();
            // The request body has the form {"modifyType":"2","infoList":[ids]}. Only the keys of
            // selectedBeans are sent, so entries seeded with null values still count.
            map.put("modifyType", "2");
            Set<String> keyList = selectedBeans.keySet();
            for (Object id : keyList) {
                rlist.put(id);
            }
            map.put("infoList", rlist);
            ApiClient.getInstance().getService().jsonPost(ApiUrls.SAVE_CIRCLE_INFO, map, new BaseApiCallback(this) {
                @Override
                public void onError(String code, String msg, String errorMsg) {
                    super.onError(code, msg, errorMsg);
                    CircleInformationActivity.this.showToast("保存失败", Toast.LENGTH_SHORT);
                }

                @Override
                public void onSuccess(Call<String> call, Response<String> response, String result) {
                    try {
                        JSONObject resultJsonObject = new JSONObject(result);
                        String resultCode = resultJsonObject.optString("result");
                        String msg = resultJsonObject.optString("msg");
                        if (TextUtils.equals(resultCode, "000000")) {

                            // The 200 ms delay comes before RESULT_OK is set and the screen
                            // closes. The Handler is tied to the looper of the thread running this
                            // callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CircleInformationActivity.this.setResult(Activity.RESULT_OK);
                                    CircleInformationActivity.this.finish();
                                }
                            }, 200);
                        } else {
                            // A failed save with an empty message shows no toast at all. Transport
                            // errors show 保存失败 through onError instead.
                            if (!StringUtils2.isEmpty(msg)) {
                                CircleInformationActivity.this.showToast(msg, Toast.LENGTH_SHORT);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // Views are bound here, so every @BindView field stays null until loadData runs.
        // Everything below depends on this call.
        ButterKnife.bind(this);
        paddingWidth = 10;
        setTabTextSize(14.0F);
        // A missing extra falls back to 1, the news mode.
        circleType = getIntent().getIntExtra("circle_type_key", 1);
        jumpFrom = getIntent().getIntExtra("jumpFrom", 0);
        if (jumpFrom == 1) {
            rv_notify_layout.setVisibility(View.GONE);
            rl_all_select_layout.setVisibility(View.VISIBLE);
            cLBottomSelect.setVisibility(View.VISIBLE);
            // This may return null when the extra is absent. The size check below handles that,
            // but selectList itself then stays null.
            selectList = getIntent().getStringArrayListExtra("selectList");
            roleType = getIntent().getIntExtra("roleType",0);
            if (selectList != null && selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    selectedBeans.put(selectList.get(i), null);
                }
            }
        } else {
            rv_notify_layout.setVisibility(View.VISIBLE);
            rl_all_select_layout.setVisibility(View.GONE);
            cLBottomSelect.setVisibility(View.GONE);
        }
        if (circleType == 1) {
            tv_title.setText("朋友圈资讯");
        } else {
            tv_title.setText("朋友圈文案");
        }
        //朋友圈文案隐藏搜索
        iv_search.setVisibility(circleType == 1 ? View.VISIBLE : View.GONE);
        iv_search.setOnClickListener(this);
        rv_notify_layout.setOnClickListener(this);
        rl_all_select_layout.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back.setVisibility(View.VISIBLE);
        tvConfirmSelect.setOnClickListener(this);
        tvSelectCancel.setOnClickListener(this);
        filterAdapter = new FilterAdapter(this);
        mRecyclerView.setAdapter(filterAdapter);
        // Locked closed, so the filter drawer cannot be swiped open. It opens only through
        // openDrawer in onFilter.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // News mode shows the filter entry and the read-count sort. Copywriting mode shows the
        // publish-time sort instead and hides read count.
        findViewById(circleType == 1 ? R.id.rl_sort_filter : R.id.rl_sort_time).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_sort_read).setVisibility(circleType == 1 ? View.VISIBLE : View.GONE);

    }

    /**
     * Assigned by the tag request. It stays null until that request succeeds, and onPageSelected
     * guards against that.
     */
    public LinkedList<InfoTagBean> infoTagList;

    /**
     * 排序规则下标：转发量-阅读量-点赞量-发布时间，对应0-3
     */
    public int sortIndex = 0;

    /**
     * 排序值
     */
    public String sortOrder = "";

    /**
     * Marks only the view whose id equals the passed value as selected. Passing -1 deselects them
     * all.
     */
    public final Setter<View, Integer> selectedSetter = (view, value, index) -> view.setSelected(view.getId() == value);

    /**
     * Delegates to updateSortIcon. That method toggles the matching icon's selected state and
     * writes sortOrder as a side effect.
     */
    public final Setter<View, Integer> sortIconSetter = (view, value, index) -> updateSortIcon(view, value, index);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK refreshes the count, not just the select
        // screen's request 100. The count is then redrawn as n/3 from the static map.
        if (resultCode == RESULT_OK) {

            if (selectedBeans == null || selectedBeans.size() == 0) {

                tvConfirmSelect.setText("确定（" + "0/3)");

            } else {

                tvConfirmSelect.setText("确定（" + selectedBeans.size() + "/3)");
            }
            //刷新所有列表的选中状态
            for (int i = 0; i < fragments.size(); i++) {
                ((CircleFragment) fragments.get(i)).notifyListChanged();
            }
        }
    }

    /**
     * 手机物理键返回
     */
    @Override
    public void onBackPressed() {
        // The base back handling runs only when no preview is open, or when the preview declines
        // the press.
        if (backInterceptor == null || !backInterceptor.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key first goes to backInterceptor; if it declines, this sets RESULT_OK
            // and finishes here.
            case KeyEvent.KEYCODE_BACK:
                if (backInterceptor != null && backInterceptor.handleBackPressed()) {
                    return true;
                }
                // Unlike onBackPressed, this path sets RESULT_OK and finishes itself, then still
                // falls through to super.onKeyDown.
                setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // RESULT_OK is always returned here, whether or not anything was selected or saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_head_back:
                // Goes through onBackPressed so an open image preview closes before the screen
                // does.
                onBackPressed();
                break;
            case R.id.circle_head_search:
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "30801", "圈子-搜索框", "");
                if (circleType == 1) {
                    TalkingDataReporter.trackPageEvent("P2027", "朋友圈资讯", "C_04", "搜索框", "CLICK");

                } else {
                    TalkingDataReporter.trackPageEvent("P2028", "朋友圈文案", "C_04", "搜索框", "CLICK");

                }
                // Search is reachable only in news mode, because the icon is hidden in copywriting
                // mode.
                SearchRouter.openReactSearch(mContext, "newFindInfo");
                break;
            case R.id.fragment_discover_notify_layout:
                Router2.getInstance().build("/msg/center").withString("type", "MessageCenterActivity").navigate(mContext);
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "30802", "圈子-消息中心", "");
                if (circleType == 1) {
                    TalkingDataReporter.trackPageEvent("P2027", "朋友圈资讯", "C_01", "消息中心", "CLICK");

                } else {
                    TalkingDataReporter.trackPageEvent("P2028", "朋友圈文案", "C_01", "消息中心", "CLICK");

                }
                break;
            case R.id.rl_all_select_layout:
                // The select screen receives the same map instance that selectedBeans holds. Its
                // result comes back through onActivityResult with request code 100.
                circleItems.setGetCheckedMap(selectedBeans);
                Router2.getInstance().build("/circle/select")
                        .withSerializable("circleItems", circleItems)
                        .withInt("roleType",roleType)
                        .navigate(this, 100);
                break;
            case R.id.tv_confirm_select:
                saveSelection();
                break;
            case R.id.tv_select_cancel:
                // Clears the shared map without any server call, then redraws the 0/3 counter and
                // every tab.
                selectedBeans.clear();
                tvConfirmSelect.setText("确定（0/3)");
                //刷新所有列表的选中状态
                for (int i = 0; i < fragments.size(); i++) {
                    ((CircleFragment) fragments.get(i)).notifyListChanged();
                }
                break;
        }
    }

    // EventBus传递更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CircleBeanCache circleBeanCache) {
        // Only the count label is refreshed. The event's own fields are not read, beyond checking
        // that it is not null.
        if (circleBeanCache != null) {
            //刷新已选数量
            tvConfirmSelect.setText("确定（" + selectedBeans.size() + "/3)");
        }
    }

    @OnClick({R.id.rl_sort_filter, R.id.tv_reset, R.id.tv_confirm})
    public void onFilter(View view) {
        switch (view.getId()) {
            case R.id.rl_sort_filter:
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "3080405", "圈子-朋友圈资讯-筛选", "");
                mDrawerLayout.openDrawer(Gravity.END);
                TalkingDataReporter.trackPageEventRemark("P2027", "朋友圈资讯", "C2027_05", "朋友圈资讯-筛选", "CLICK", "", currentTagName);

                break;
            case R.id.tv_reset:
                // Clears the drawer's choices only. The list keeps its old filters until the
                // confirm button is tapped, and reset alone does not close the drawer.
                filterAdapter.reset();
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "308040501", "圈子-朋友圈资讯-筛选-重置", "");
                TalkingDataReporter.trackPageEvent("P2027", "朋友圈资讯", "C2027_0502", "朋友圈资讯-筛选-重置", "CLICK");
                break;
            case R.id.tv_confirm:
                mDrawerLayout.closeDrawer(Gravity.END);
                //更改筛选状态
                tvFilter.setSelected(filterAdapter.getSelectedTagIds().size() != 0);
                applyFilter();
                break;
        }
    }

    /**
     * 朋友圈排序 转发量-阅读量-点赞量-发布时间
     */
    @OnClick({R.id.rl_sort_forward, R.id.rl_sort_read, R.id.rl_sort_thump_up, R.id.rl_sort_time})
    public void onSortClick(View v) {
        String eventId = getString(R.string.event_id_no_resource_sub_node_action);
        boolean isNews = circleType == 1;
        // Each branch only sets sortIndex and logs tracking. The read and time branches send their
        // first tracking call in both modes, but their page event only in one mode.
        switch (v.getId()) {
            case R.id.rl_sort_forward:
                sortIndex = 0;
                TalkingDataReporter.collectWithTitle(eventId, isNews ? "3080402" : "3080502", isNews ? "圈子-朋友圈资讯-转发量排序" : "圈子-朋友圈文案-转发量排序", "");
                if (isNews) {
                    TalkingDataReporter.trackPageEventRemark("P2027", "朋友圈资讯", "C2027_02", "朋友圈资讯-转发量排序", "CLICK", "", currentTagName);
                } else {
                    TalkingDataReporter.trackPageEvent("P2028", "朋友圈文案", "C2028_01", "朋友圈文案-转发量排序", "CLICK");

                }
                break;
            case R.id.rl_sort_read:
                sortIndex = 1;
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "3080403", "圈子-朋友圈资讯-阅读量排序", "");
                if (isNews) {
                    TalkingDataReporter.trackPageEventRemark("P2027", "朋友圈资讯", "C2027_03", "朋友圈资讯-阅读量排序", "CLICK", "", currentTagName);

                }
                break;
            case R.id.rl_sort_thump_up:
                sortIndex = 2;
                TalkingDataReporter.collectWithTitle(eventId, isNews ? "3080404" : "3080504", isNews ? "圈子-朋友圈资讯-点赞量排序" : "圈子-朋友圈文案-点赞量排序", "");
                if (isNews) {
                    TalkingDataReporter.trackPageEventRemark("P2027", "朋友圈资讯", "C2027_04", "朋友圈资讯-点赞量排序", "CLICK", "", currentTagName);
                } else {
                    TalkingDataReporter.trackPageEvent("P2028", "朋友圈文案", "C2028_02", "朋友圈文案-点赞量排序", "CLICK");

                }
                break;
            case R.id.rl_sort_time:
                sortIndex = 3;
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "3080505", "圈子-朋友圈文案-发布时间排序", "");
                if (!isNews) {
                    TalkingDataReporter.trackPageEvent("P2028", "朋友圈文案", "C2028_03", "朋友圈文案-发布时间排序", "CLICK");

                }
                break;
        }
        //更新排序按钮状态
        ViewCollections.set(this.tvFilterList, selectedSetter, this.tvFilterList.get(sortIndex).getId());
        ViewCollections.set(this.ivFilterList, sortIconSetter, this.ivFilterList.get(sortIndex).getId());
        //通知列表
        notifyFragmentFilter();
    }

    /**
     * Called for each of the four icons. The tapped one flips its own selected state: on a first
     * tap it is unselected, so it shows the down icon, picks column 0 and becomes selected. On the
     * next tap it shows the up icon and picks column 1. The other icons are cleared to the default
     * image, and sortOrder is left to the tapped icon.
     */
    private void updateSortIcon(View view, Integer value, int index) {
        ImageView image = (ImageView) view;
        if (view.getId() == value) {
            // Looks reversed but is intended: the image reflects the direction just chosen. An
            // icon that was not selected shows the down image.
            int drawable = view.isSelected() ? R.drawable.icon_sort_up_blue : R.drawable.icon_sort_down_blue;
            int sortTypeIndex = view.isSelected() ? 1 : 0;
            view.setSelected(!view.isSelected());
            image.setImageResource(drawable);
            sortOrder = sortValues[sortIndex][sortTypeIndex];
        } else {
            view.setSelected(false);
            image.setImageResource(R.mipmap.icon_sort_default);
        }
    }


    @Override
    public PageInfo getPageInfo() {
        // News mode reports FIND_INFO. Every other circleType reports CIRCLE_FRIENDS.
        return 1 == circleType ? ScreenTrackEnum.FIND_INFO : ScreenTrackEnum.CIRCLE_FRIENDS;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    public boolean isTabEnabled() {
        return true;
    }


}
