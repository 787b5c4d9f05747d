/*
 * Shows a paged news list for one section and opens the tapped article's details page. The section
 * comes from the "type" intent extra, which defaults to 6, and only section 6 gets a banner
 * header. onCreate calls selectType, which sets the title, typeName and typeCode; it then calls
 * loadFirstPage. loadFirstPage and the base list's paging both go through requestNews, whose JSON
 * is turned into CategoryItem rows by parseNewsResponse and handed to handleData. Banner taps and
 * list taps both report an event and then route to "/web/details" with a DetailsBean whose details
 * type is "4".
 */
package com.zalberex.fibp.GraceLife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalberex.fibp.GraceLife.adapter.GraceNewsInformationAdapter;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.bean.LifeNewsBannerBean;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.widget.BannerGallery;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.grace.model.CategoryItem;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class GraceNewsInformationActivity extends CMURecycleActivity implements AdapterItemClickListener {

    public int type;
    /**
     * Set only for type 6; it decides whether the header views exist at all.
     */
    public boolean hasBanner = false;
    /**
     * Guards the header so it is added to the adapter only once, however many pages arrive.
     */
    public boolean bannerLoaded = false;
    public View headerView;
    public BannerGallery bannerGallery;
    public RelativeLayout bannerLayout;
    public LinearLayout viewPagerLayout;
    public LinearLayout tipsLayout;

    public String typeName = "";
    //查看跳转详情埋点code
    public String typeCode = "";
    /**
     * Rebuilt from each banner response and read by the banner click listener to map a tapped
     * position to its item.
     */
    public ArrayList<LifeNewsBannerBean> bannerList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 6);
        // Must run before any click, because it fills typeCode, which onItemClick2 reports.
        typeName = selectType(type);
        if (type == 6)
            hasBanner = true;
        if (hasBanner) {
            // Inflated here but attached to the adapter only in parseNewsResponse, once a page
            // with items arrives.
            headerView = View.inflate(this, R.layout.grace_life_banner_header, null);
            bannerGallery = headerView.findViewById(R.id.grace_life_banner);
            bannerLayout = headerView.findViewById(R.id.life_banner_rl);
            viewPagerLayout = headerView.findViewById(R.id.ll_view_pager);
            tipsLayout = headerView.findViewById(R.id.tips_ll);
            StringUtils2.scaleViewSize(this, bannerLayout, 750, 320);
        }
        loadFirstPage();
    }

    /** The first page is loadFirstPage's, with the banner: the list's own first refresh would ask for it twice. */
    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerGallery is null when the section has no banner, hence the check.
        if (bannerGallery != null) bannerGallery.stopAutoScroll();
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        this.finish();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts with no data; rows come from handleData.
        return new GraceNewsInformationAdapter(this,null,R.layout.grace_news_information_item);
    }

    @Override
    public void loadDataPage(int page, boolean isRefresh) {
        // Paging and refreshing requested by the base list reuse the same request as the first
        // page.
        requestNews(page, isRefresh);
    }

    public final void parseNewsResponse(JSONObject content, boolean isRefresh) {
        try {
            // The items sit under "list.content"; "list.totalPages" is a page count, passed to
            // handleData as the total.
            JSONObject paging = content.optJSONObject("list");
            JSONArray banner = content.optJSONArray("banner");
            ArrayList<CategoryItem> items = new ArrayList<>();

            int totalCount = 0;
            JSONArray data = null;

            if (paging != null) {
                totalCount = paging.optInt("totalPages");
                data = paging.optJSONArray("content");
            }
            // A missing or empty array still calls handleData, with an empty list and a total of 0
            // when "list" is absent.
            if (data != null && data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = (JSONObject) data.opt(i);
                    CategoryItem item = new CategoryItem();
                    // The values are stored under setters that do not match their keys;
                    // onItemClick2 reads the title back through getMainPath, so both places must
                    // change together.
                    item.setTitle(object.optString("imgUrl"));//图片url
                    item.setMainPath(object.optString("title"));//标题
                    item.setId(object.optString("id"));//id
                    item.setDateCreated(object.optLong("releasetime"));//发布时间
                    item.setBrowse(object.optLong("giveLike"));//点赞数
                    item.setTag(object.optString("comment"));//评论数
                    item.setCategory(object.optString("introduction"));//介绍
                    item.setSubtitle(object.optString("jumpId"));//跳转id
                    item.setDateUpdated(object.optLong("browse"));//浏览数
                    item.setUrl(object.optString("newSource"));//来源
                    items.add(item);
                }
            }
            handleData(isRefresh, items, totalCount);
            if (hasBanner) {
                // The header is added only when the first non-empty page arrives, so an empty
                // section shows no banner.
                if (!bannerLoaded && items.size() > 0) {
                    bannerLoaded = true;
                    adapter.addHeaderView(headerView);
                }
                //仅第一次刷新数据加载banner
                if (!isRefresh && banner != null) {
                    // The list is cleared so that a later banner response replaces the banners
                    // instead of adding to them; loadFirstPage passes isRefresh as false, so its
                    // response builds the banner.
                    bannerList.clear();
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < banner.length(); i++) {
                        JSONObject object = (JSONObject) banner.opt(i);
                        LifeNewsBannerBean bannerBean = new LifeNewsBannerBean();
                        bannerBean.setImageUrl(object.optString("imgUrl"));
                        bannerBean.setAdId(object.optString("id"));
                        bannerBean.setTitle(object.optString("title"));
                        bannerBean.setIntroduction(object.optString("introduction"));
                        bannerBean.setJumpId(object.optString("jumpId"));
                        bannerList.add(bannerBean);
                        imageUrls.add(bannerBean.getImageUrl());
                    }
                    // With no banners the area keeps a default picture as its background;
                    // otherwise the background is cleared so the images show.
                    if (bannerList.size() > 0)
                        bannerLayout.setBackgroundResource(0);
                    else
                        bannerLayout.setBackgroundResource(R.drawable.default_pic);

                    bannerGallery.setData(imageUrls, 4000, viewPagerLayout, null, tipsLayout);
                    bannerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The list is read when the user taps, not when the listener is
                            // created, so it reflects the latest banner response.
                            if (bannerList == null || bannerList.size() == 0) return;
                            // The tapped position can exceed the list, so it is wrapped: position
                            // 7 with 3 banners gives index 1.
                            position = position % bannerList.size();

                            Map<String, Object> map = new HashMap<>();
                            map.put("oppoSourceName", bannerList.get(position).getTitle());
                            map.put("oppoSourceId", bannerList.get(position).getAdId());
                            map.put("oppoSourceType", StringUtils2.getSourceType("4"));
                            // Banner taps always use code "30801", whatever the section's typeCode
                            // is.
                            TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), "30801", "头条新闻-banner-资讯", "", map);

                            DetailsBean detailsBean = new DetailsBean();
                            detailsBean.setInfoId(bannerList.get(position).getAdId());
                            // The banner's ad id serves as both the info id and the id of the
                            // details page.
                            detailsBean.setId(bannerList.get(position).getAdId());
                            detailsBean.setTypeName(typeName);
                            detailsBean.setDetailsType("4");
                            Router2.getInstance().build("/web/details")
                                    .withSerializable("detailsBean", detailsBean)
                                    .navigate(mContext);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure still calls setupRefresh.
            setupRefresh();
        }
    }

    public final void loadFirstPage() {
        requestNews(0, false);
        setOnItemClick(this);
    }

    public final void requestNews(int page, boolean isRefresh) {
        RequestParams params = new RequestParams();
        // Types above 9 are sent as they are and smaller ones are zero-padded, so 6 becomes "06"
        // and 10 stays "10".
        if (type > 9) {
            params.addParam("type", type + "");//新闻资讯  类型
        } else {
            params.addParam("type", "0" + type);//新闻资讯  类型
        }
            // Pages start at 0, as loadFirstPage shows, and each request asks for 10 items.
            params.addParam("page", page + "");//  编号
        params.addParam("size", 10 + "");
        CmuHttpClient.getWithParams(this, ApiUrls.NEWS_LIST_URL, params, new JsonResponseHandler2(getApiListener(), false) {
            @Override
            public void onSuccess(int statusCode, Header headers, String content) {
                // A success that is not JSON carries no rows; it only calls setupRefresh.
                super.onSuccess(statusCode, headers, content);
                Logger2.logDebug("GraceInsuranceFinanceLifeFragment:statusCode-->" + statusCode + "/headers-->" + headers.getValue());
                setupRefresh();
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject content) {
                super.onJsonSuccess(statusCode, headers, content);
                Logger2.logDebug("onSuccess:" + content);
                try {
                    // isRefresh is the value captured from this request's call, so each response
                    // is parsed with its own flag.
                    parseNewsResponse(content, isRefresh);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final String selectType(int type) {
        // Indexed one-based into the same title array as the tab activity, so type must be between
        // 1 and the array's length.
        String typeName = getResources().getStringArray(R.array.firsttype_array)[type - 1];

        // Only types 6 to 10 get an event code; any other type leaves typeCode at its initial
        // empty value.
        switch (type) {
            case 6:
                typeCode = "30802";
                break;
            case 7:
                typeCode = "30901";
                break;
            case 8:
                typeCode = "31001";
                break;
            case 9:
                typeCode = "31101";
                break;
            case 10:
                typeCode = "31201";
                break;
        }
        setTitleTxt(typeName);
        return typeName;
    }

    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, Object item) {
        // Header rows and any item that is not a CategoryItem are ignored.
        if (item instanceof CategoryItem) {
            CategoryItem items = (CategoryItem) item;
            Map<String, Object> map = new HashMap<>();
            map.put("oppoSourceName", items.getMainPath());
            map.put("oppoSourceId", items.getId());
            map.put("oppoSourceType", StringUtils2.getSourceType("4"));
            // The event uses the section's typeCode and a label built from typeName plus "-资讯".
            TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), typeCode, typeName + "-资讯", "", map);

            DetailsBean detailsBean = new DetailsBean();
            // The item id serves as both the info id and the id of the details page, as with
            // banner taps.
            detailsBean.setInfoId(items.getId());
            detailsBean.setId(items.getId());
            detailsBean.setTypeName(typeName);
            detailsBean.setDetailsType("4");
            Router2.getInstance().build("/web/details")
                    .withSerializable("detailsBean", detailsBean)
                    .navigate(mContext);
        }
    }
}
