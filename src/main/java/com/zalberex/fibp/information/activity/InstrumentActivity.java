/*
 * Builds a tabbed pager of tool fragments from a tool list that is fetched when the views are set
 * up. initViews hides the tab strip for the birthday, poster and newSalesSupport entries and sends
 * the request. The success callback stores the response text in tabsJson, and both callbacks then
 * call loadTabs. loadTabs parses that text into TabInfo entries, turns up to four of them (or the
 * single one picked by the "target" extra) into fragments and titles, and lets setupPager refresh
 * the adapter. fragments and tabNames are kept index for index and are the lists the base pager
 * reads. Showing a page calls onPostCreate on its fragment and reports an analytics event.
 */
package com.zalberex.fibp.information.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.CMUBaseViewPagerActivity;

import app.config.ServerConfig;
import app.http.JsonResponseHandler2;
import app.log.Logger2;
import app.gallery.card.InstrumentCardFragment;
import app.gallery.card.InstrumentMainFragment;
import app.gallery.card.InstrumentProductFragment;
import app.webview.WebViewFragment;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.ui.LayoutFragment;
import app.router.navigation.Router2;
import app.cache.RequestCallback;
import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opened through the router path below; the extras isFromBirthday, isFromPoster and target, and
 * the intent action, decide which tabs are built.
 */
@Route(path = "/tools/view_pager")
public class InstrumentActivity extends CMUBaseViewPagerActivity implements View.OnClickListener, PageSource {

    /**
     * Both flags hide the tab strip in initViews; fromBirthday also makes parseTabs keep a single
     * 贺卡 tab and picks the title.
     */
    private boolean fromBirthday, fromPoster;
    /**
     * Assigned only in the velmeTix branch of loadTargetTab.
     */
    private WebViewFragment webFragment;

    /**
     * Raw text of the tool-list response; it stays null until a success callback with a non-null
     * body, and while null, loadTabs builds no tabs.
     */
    private String tabsJson;
    /**
     * tabNames and fragments are filled together, so the title at index i belongs to the fragment
     * at index i.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Every parsed tool entry; it can hold more entries than become fragments.
     */
    private List<TabInfo> tabs = new ArrayList<>();
    /**
     * Read only in initListeners; nothing shown assigns it, so it stays 0.
     */
    private int selectedPosition = 0;

    /**
     * Read by getPageInfo; getStringExtra gives null when the extra is absent, which getPageInfo
     * treats like an empty value.
     */
    private String target = "";

    @Override
    public void loadData() {
        fromBirthday = getIntent().getBooleanExtra("isFromBirthday", false);
        fromPoster = getIntent().getBooleanExtra("isFromPoster", false);
        target = getIntent().getStringExtra("target");

        // Any entry that is not the birthday one gets the 海报 title here; loadTargetTab may later
        // replace it.
        setTitleTxt(fromBirthday ? "贺卡" : "海报");
        setShowRightBtn(true);
        // The right search button leads to onRightClick.
        setShowRightSearchBtn(true);
    }

    private void loadTabs() {
        // Clearing all three lists first makes a repeated call rebuild the tabs instead of
        // appending to the old ones.
        fragments.clear();
        tabNames.clear();
        tabs.clear();
        findViewById(R.id.base_empty).setVisibility(View.GONE);

        // With no response text, the pager is still refreshed, but with empty lists, which
        // onFinish turns into the empty view.
        if (StringUtils2.isEmpty(tabsJson)) {
            setupPager();
            return;
        }

        parseTabs(tabsJson);

        // Any action other than newSalesSupport, including a null action, builds the general tab
        // set.
        if (!"newSalesSupport".equals(getIntent().getAction())) {
            // at most 4 tabs are shown
            for (int i = 0; i < (tabs.size() < 4 ? tabs.size() : 4); i++) {
                // The cap counts parsed entries, not built fragments: with layouts 0, 9, 1, 2, 3
                // only the first four entries are looked at and "9" is skipped, so three fragments
                // result.
                TabInfo tab = tabs.get(i);

                // Layout "0" gives a main fragment and "1" a product fragment without the
                // watermark flag. "2" and "3" both give a card fragment with that number as an
                // argument, and "2" also passes "birthday" when fromBirthday is set. optString
                // gives "" for a missing layout, which lands in default.
                switch (tab.getLayout()) {
                    case "0":
                        InstrumentMainFragment mainFragment = InstrumentMainFragment.newInstance
                                (tab.getToolName(), tab.getId(), tab.getShareWithWatermark());
                        fragments.add(mainFragment);
                        tabNames.add(tab.getToolName());
                        break;
                    case "1":
                        InstrumentProductFragment productFragment = InstrumentProductFragment.newInstance(tab.getToolName(), tab.getId());
                        fragments.add(productFragment);
                        tabNames.add(tab.getToolName());
                        break;
                    case "2":
                        InstrumentCardFragment cardFragment = InstrumentCardFragment.newInstance(tab.getToolName(), tab.getId(), tab.getShareWithWatermark(),
                                2, fromBirthday ? "birthday" : "");
                        fragments.add(cardFragment);
                        tabNames.add(tab.getToolName());
                        break;
                    case "3":
                        InstrumentCardFragment posterFragment = InstrumentCardFragment.newInstance(tab.getToolName(), tab.getId(), tab.getShareWithWatermark(),
                                3);
                        fragments.add(posterFragment);
                        tabNames.add(tab.getToolName());
                        break;
                    // An unrecognized layout is skipped. The remaining tabs are still built and
                    // handed to the pager.
                    default:
                        break;
                }
            }
        } else {
            // In this branch at most one fragment is added, chosen by the target extra.
            loadTargetTab();
        }
        setupPager();

    }

    private void setupPager() {
        // the pager's adapter reads fragments, which loadTabs has just rebuilt
        pagerAdapter.notifyDataSetChanged();
        // Pager settings are handed over before initData so the base pager uses them when it
        // rebuilds.
        setOnPagerLoadStrategy(5);
        setTabTextSize(14.0F);

        // Capped at 5, but the lists built here never exceed four fragments, so the limit equals
        // the fragment count; for example, 3 fragments give a limit of 3.
        offscreenPageLimit = fragments.size() < 5 ? fragments.size() : 5;
        // A rebuild always starts on the first page.
        currentItem = 0;

        initData();
    }


    private void loadTargetTab() {
        // The extra is read again here rather than taken from the target field. A value that
        // matches no case adds nothing. In each tool case, the first tab whose name matches is
        // used, and if none matches, only the title changes.
        String target = getIntent().getStringExtra("target");
        switch (target) {
            case "card":
                // 贺卡详情 默认选选中选择贺卡tab
                setTitleTxt("贺卡");
                TabInfo cardTab = null;
                for (int i = 0; i < tabs.size(); i++) {
                    if ("贺卡".equals(tabs.get(i).getToolName())) {
                        cardTab = tabs.get(i);
                        break;
                    }
                }
                if (cardTab == null) {
                    break;
                }
                // Unlike the layout "2" path in loadTabs, no "birthday" argument is passed here.
                InstrumentCardFragment cardFragment = InstrumentCardFragment.newInstance
                        (cardTab.getToolName(), cardTab.getId(), cardTab.getShareWithWatermark(), 2);
                fragments.add(cardFragment);
                tabNames.add(cardTab.getToolName());
                break;

            case "post":
                // 海报详情 默认选中选择海报tab
                setTitleTxt("海报");
                TabInfo posterTab = null;
                for (int i = 0; i < tabs.size(); i++) {
                    if ("海报".equals(tabs.get(i).getToolName())) {
                        posterTab = tabs.get(i);
                        break;
                    }
                }
                if (posterTab == null) {
                    break;
                }
                InstrumentCardFragment postFragment = InstrumentCardFragment.newInstance
                        (posterTab.getToolName(), posterTab.getId(), posterTab.getShareWithWatermark(), 3);
                fragments.add(postFragment);
                tabNames.add(posterTab.getToolName());
                break;

            case "article":
                // 软文详情 默认选选中选择软文tab
                setTitleTxt("朋友圈资讯");
                TabInfo articleTab = null;
                for (int i = 0; i < tabs.size(); i++) {
                    if ("软文".equals(tabs.get(i).getToolName())) {
                        articleTab = tabs.get(i);
                        break;
                    }
                }
                if (articleTab == null) {
                    break;
                }
                InstrumentProductFragment productFragment = InstrumentProductFragment.newInstance(articleTab.getToolName(), articleTab.getId());
                fragments.add(productFragment);
                tabNames.add(articleTab.getToolName());
                break;

            case "velmeTix":
                // 保险红包
                setTitleTxt("保险红包");
                // The page address is the image base URL followed by the user's buy-redpacket
                // path, passed through resolveModuleUrl.
                String buyRedpacketUrl = CMUApplication.getInstance().getUserInfo().getBuyRedpacketUrl();
                String url = ServerConfig.imageBaseUrl + buyRedpacketUrl;
                url = resolveModuleUrl(url);
                webFragment = WebViewFragment.newInstance(url);
                fragments.add(webFragment);
                tabNames.add("保险红包");
                break;
        }
        // Unlike the general path, this path calls initData itself before loadTabs goes on to
        // setupPager.
        initData();
    }

    /**
     * 模块化
     */
    private String resolveModuleUrl(String url) {
        // Only a URL that contains the module prefix is rewritten, and only for the two known
        // apiBaseUrl values. An api base of stg.portal gives a stg1 segment before "module", an
        // api base of stg2.portal gives a stg2 segment, and any other base leaves the URL
        // unchanged. String.replace rewrites every occurrence of the prefix.
        if (url.contains("http://stg.portal.example/web/fibp-scms/module")) {
            switch (ServerConfig.apiBaseUrl) {
                case "http://stg.portal.example":
                    url = url.replace("http://stg.portal.example/web/fibp-scms/module",
                            "http://stg.portal.example/web/fibp-scms/stg1/module");
                    break;
                case "https://stg2.portal.example":
                    url = url.replace("http://stg.portal.example/web/fibp-scms/module",
                            "http://stg.portal.example/web/fibp-scms/stg2/module");
                    break;
                default:
                    break;
            }
        }
        return url;
    }


    private void parseTabs(String json) {
        try {
            // An exception anywhere, such as a bad JSON string or an array element that is not an
            // object, is logged and ends parsing. Tabs added before it are kept.
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("content");
            // Without a "content" array no tab is added, and the birthday fallback below is
            // skipped as well.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    TabInfo tab = new TabInfo();
                    JSONObject obj = (JSONObject) jsonArray.opt(i);

                    tab.setId(obj.optString("id"));
                    tab.setToolName(obj.optString("toolName"));
                    tab.setTypeOrder(obj.optString("typeOrder"));
                    tab.setLayout(obj.optString("layout"));
                    tab.setShareWithWatermark(obj.optString("shareWithWatermark"));

                    // For the birthday entry, every tab is skipped until the first 贺卡, which
                    // becomes the only tab, and the loop stops there.
                    if (fromBirthday) {
                        // 贺卡详情界面，只取`工具集`里的任意一个`贺卡`展示
                        if ("贺卡".equals(tab.getToolName())) {
                            tabs.clear();
                            tabs.add(tab);
                            break;
                        }
                    } else {
                        tabs.add(tab);
                    }
                }

                // If no 贺卡 entry exists, a placeholder card tab with layout "2" and an empty id is
                // added, so loadTabs still builds a birthday card fragment.
                if (fromBirthday && tabs.isEmpty()) {
                    tabs.clear();
                    TabInfo tab = new TabInfo();
                    tab.setToolName("贺卡");
                    tab.setLayout("2");
                    tab.setId("");
                    tabs.add(tab);
                }

            }
        } catch (Exception e) {
            Logger2.logInfo("解析工具分类出错！");
            e.printStackTrace();
        }
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void initViews() {

        // For these entries the strip is hidden and a bottom divider is shown in its place.
        if (fromBirthday || fromPoster || "newSalesSupport".equals(getIntent().getAction())) {
            tabStrip.setVisibility(View.GONE);
            setBottomDividerVisible(true);
        }

        RequestCallback listener = getApiListener();
        SearchConfig.instrument_node_list(getApplicationContext(), new JsonResponseHandler2(listener, false) {
            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);
                Logger2.logDebug("sendTagNamesRequest onSuccess:" + response);
                // A callback that arrives while the activity is finishing builds nothing.
                if (isFinishing()) {
                    return;
                }

                if (response != null) {
                    // A null body leaves the earlier tabsJson in place.
                    tabsJson = response.toString();
                }
                loadTabs();
            }

            @Override
            public void onRestfulFailure(int statusCode, Header headers, String responseString) {
                super.onRestfulFailure(statusCode, headers, responseString);
                Logger2.logDebug("sendTagNamesRequest onRestfulFailure:statusCode-->" +
                        statusCode + "/headers-->" + headers.getValue());
                if (isFinishing()) {
                    return;
                }
                // A failure rebuilds from whatever tabsJson already holds, which is null before
                // any success, so no tabs are built.
                loadTabs();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing()) {
                    return;
                }
                // The empty view depends only on how many fragments loadTabs produced.
                if (fragments.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showEmpty(R.drawable.default_empty, "空空如也");
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }, listener);
    }

    @Override
    public void initListeners() {
        // With two or more fragments, the fromPoster entry uses selectedPosition (0) and every
        // other entry uses index 1. With one fragment index 0 is used, and with none nothing
        // happens.
        if (fragments.size() >= 2) {
            // 当前选中tab
            if (fromPoster) {
                ((LayoutFragment) fragments.get(selectedPosition)).onPostCreate();
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "21702", "惠专享-工具-"
                        + tabNames.get(selectedPosition), tabNames.get(selectedPosition));
            } else {
                ((LayoutFragment) fragments.get(1)).onPostCreate();
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "21702", "惠专享-工具-"
                        + tabNames.get(1), tabNames.get(1));
            }
        } else if (fragments.size() >= 1) {
            ((LayoutFragment) fragments.get(0)).onPostCreate();
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "21702", "惠专享-工具-"
                    + tabNames.get(0), tabNames.get(0));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Any exception, such as an index past the end or a fragment that is not a LayoutFragment,
        // is caught and only logged.
        try {
            ((LayoutFragment) fragments.get(position)).onPostCreate();
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "21702", "惠专享-工具-"
                    + tabNames.get(position), tabNames.get(position));
        } catch (Exception e) {
            Logger2.logInfo("onViewPagerAfterScrolled —— " + e.toString());
        }
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public boolean isTabEnabled() {
        return true;
    }

    @Override
    public List<Fragment> getProductFragments() {
        // These return the same list objects that loadTabs clears and refills, not copies.
        return fragments;
    }

    @Override
    public List<String> getTitles() {
        return tabNames;
    }

    @Override
    public PageInfo getPageInfo() {
        // Only "card" maps to the card screen; empty, "post" and any other target all map to the
        // poster screen.
        if (TextUtils.isEmpty(target)) {
            return ScreenTrackEnum.INSTRUMENT_POST;
        }
        switch (target) {

            case "card":
                // 贺卡详情 默认选选中选择贺卡tab
                return ScreenTrackEnum.INSTRUMENT_CARD;

            case "post":
                // 海报详情 默认选中选择海报tab
                return ScreenTrackEnum.INSTRUMENT_POST;
        }
        return ScreenTrackEnum.INSTRUMENT_POST;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    @Override
    public void onRightClick(View v) {
        // Two analytics events are reported before opening search with the instrument search
        // config.
        super.onRightClick(v);
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "21701",
                "惠专享-工具-搜索", "");
        TalkingDataReporter.trackPageEvent("P1060", "销售支持工具", "C_04", "搜索框", "CLICK");
        Router2.getInstance().build("/home/search")
                .withSerializable("resources_config", SearchConfig.CONFIG_INSTRUMENT)
                .navigate(mContext);
    }

    /**
     * A holder filled field by field in parseTabs. typeOrder is stored but has no getter.
     */
    private class TabInfo {
        private String id;

        private String toolName;

        private String typeOrder;

        private String layout;

        private String shareWithWatermark;

        String getLayout() {
            return layout;
        }

        String getShareWithWatermark() {
            return shareWithWatermark;
        }

        public String getId() {
            return id;
        }

        String getToolName() {
            return toolName;
        }

        void setLayout(String layout) {
            this.layout = layout;
        }

        void setShareWithWatermark(String shareWithWatermark) {
            this.shareWithWatermark = shareWithWatermark;
        }

        void setId(String id) {
            this.id = id;
        }

        void setToolName(String toolName) {
            this.toolName = toolName;
        }

        void setTypeOrder(String typeOrder) {
            this.typeOrder = typeOrder;
        }
    }
}
