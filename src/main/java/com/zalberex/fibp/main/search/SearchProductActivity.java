/*
 * Shows the product search results screen: a sort bar for time, sales and price sits above a paged
 * product list that supports pull-to-refresh and load-more. A new search arrives through
 * onSearchResult, which resets the sort state and renders the first page; each sort click and each
 * refresh calls requestPage with page 0, and load-more asks for the next page.
 * handleSearchResponse parses every reply and hands it to renderPage, which replaces or appends
 * the data and advances currentPage against totalPages. Bound products flagged for upload are
 * queued in exposedProducts and sent as one analytics event when scrolling stops.
 */
package com.zalberex.fibp.main.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.customercenter.adapter.ProductCategoryAdapterTwo;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.refresh.ui.LoadModel;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.search.StringUtils2;
import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.refresh.loadmore.CustomLoadMoreView;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import androidx.collection.ArrayMap;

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
* @Description (搜索结果页)
*/
@Route(path  = "/product/search_sort")
public class SearchProductActivity extends SearchActivity {


    /**
     * Both lists hold the views in the order time, sales, price, so index 0, 1 and 2 line up with
     * the values of sortColumn.
     */
    public List<TextView> sortTextViews = new ArrayList<>();
    public List<ImageView> sortIconViews = new ArrayList<>();

    /**
     * Inflated sort bar plus list, added to searchLayout and kept hidden until a result set is
     * shown.
     */
    public View sortView;
    public RelativeLayout timeSortLayout;
    public RelativeLayout salesSortLayout;
    public RelativeLayout priceSortLayout;
    public TextView timeSortText;
    public TextView salesSortText;
    public TextView priceSortText;
    public ImageView timeSortIcon;
    public ImageView salesSortIcon;
    public ImageView priceSortIcon;

    public RecyclerView recyclerView;

    public EasyRefreshLayout refreshLayout;
    public ProductCategoryAdapterTwo productAdapter;
    /**
     * Count of pages already rendered, which is also the zero-based index of the next page to
     * request. It is 1 right after a refresh.
     */
    public int currentPage = 0;
    /**
     * Page count reported by the last response. When currentPage reaches it, load-more is ended.
     */
    public int totalPages;
    /**
     * Sort key sent as "sortName": "3" for time, "1" for sales, "2" for price, or "" for no sort.
     */
    public String sortName = "";
    /**
     * True while a load-more request is pending.
     */
    public boolean loadingMore;
    /**
     * Running sum of vertical scroll deltas since the last scrollListToTop. It drives the
     * back-to-top button.
     */
    public int scrollOffset = 0;
    /**
     * List height, measured once after the first layout pass. It is 0 until then.
     */
    public int recyclerHeight;
    /**
     * Selected sort column: 0 time, 1 sales, 2 price.
     */
    public int sortColumn;
    /**
     * Sort direction for the selected column: 1 is descending (down icon), 0 is ascending (up
     * icon).
     */
    public int sortOrder;
    /**
     * Direction sent as "sortType": "0" for descending, "1" for ascending, or "" when no sort is
     * chosen.
     */
    public String sortType = "";
    /**
     * Last non-empty search text. Empty input leaves the previous keyword in place.
     */
    public String keyword;
    public ImageView backToTopButton;
    /**
     * Products bound since the last exposure report, each carrying its 1-based list position.
     */
    public ArrayList<ProductNewBean> exposedProducts = new ArrayList<>();
    /**
     * Cleared while a report is built and set back once the queue is emptied.
     */
    public boolean exposureReportEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sort view must be inflated before recycler and easyLayout can be looked up inside
        // it.
        inflateSortView();
        recyclerView =(RecyclerView) sortView.findViewById(R.id.recycler);
        refreshLayout = (EasyRefreshLayout) sortView.findViewById(R.id.easyLayout);
        //初始化下拉刷新和上拉加载
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshLayout.setEnablePullToRefresh(true);
        // Pull-to-refresh reloads page 0 with the current keyword and sort. Load-more is handled
        // by the adapter's listener, not here.
        refreshLayout.addRefreshListener(new EasyRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                requestPage(0,false);
            }

            @Override
            public void onLoadMore() {

            }
        });
        productAdapter = new ProductCategoryAdapterTwo(null,R.layout.product_category_new_item, this){
            @Override
            public void convert(BaseViewHolder helper, ProductNewBean item) {
                super.convert(helper, item);
                // Only products flagged for upload are queued, and each is tagged with its 1-based
                // position so the report and the click event can send it as "sort".
                if (item.isNeedUpload()){
                    item.index = helper.getPosition() + 1;
                    exposedProducts.add(item);
                }
            }
        };
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Both checks are needed: currentPage < totalPages stops requests past the last
                // page, and loadingMore stops a second request for the same page while one is in
                // flight. loadingMore is cleared in renderPage's load-more branch, or in
                // requestPage's onFinish when no page came.
                if(currentPage <totalPages && !loadingMore){
                    // 有更多数据，加载更多
                    loadingMore = true;
                    requestPage(currentPage,true);
                }
            }
        },recyclerView);

        backToTopButton = (ImageView) findViewById(R.id.iv_back_to_top);
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollListToTop();
            }
        });

        productAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The height is only known after layout, so it is read once and the listener is removed
        // right away to avoid running on every layout.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                recyclerHeight = recyclerView.getHeight();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 滑动停止的时候，上报
                    case RecyclerView.SCROLL_STATE_IDLE:
                        reportExposedProducts();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with a recyclerHeight of 1200, scrolling down 1300 pixels in total
                // shows the button, and scrolling back to 1100 hides it again.
                scrollOffset += dy;
                if(scrollOffset > recyclerHeight){
                    backToTopButton.setVisibility(View.VISIBLE);
                }else{
                    backToTopButton.setVisibility(View.GONE);
                }
                // RecyclerView also calls onScrolled with zero deltas after a layout pass, so
                // items shown without any user scroll are still reported.
                if(dy == 0){
                    reportExposedProducts();
                }
            }
        });
        productAdapter.setOnItemClickListener(new com.zalberex.fibp.refresh.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.zalberex.fibp.refresh.base.BaseQuickAdapter adapter, View view, int position) {
                // The same product id fills both id and infoId. The details screen gets the share,
                // detail and purchase URLs from the bean.
                ProductNewBean productBean = (ProductNewBean) adapter.getItem(position);
                DetailsBean entity = new DetailsBean();
                entity.setId(productBean.getProductId());
                entity.setInfoId(productBean.getProductId());
                entity.setDetailsType("3");//产品
                entity.setShareUrl(productBean.getShareUrl());  //分享地址
                entity.setDetailUrl(productBean.getDetailUrl());  //详情加载地址
                entity.setH5Address(productBean.getBuyAddress());  //购买连接地址
                Router2.getInstance().build("/web/details")
                        .withObject("detailsBean", entity)
                        .navigate(mContext);
                Map<String, Object> value = new HashMap<>();
                value.put("oppoSourceName", productBean.getTitle());
                value.put("oppoSourceId", entity.getId());
                value.put("oppoSourceType", StringUtils2.toSourceType(entity.getDetailsType()));
                TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), "40305",
                        "产品-搜索框-产品详情", "",value);
                // The position stored at bind time is sent as "sort" in the extra JSON of the
                // click event.
                JSONObject json = new JSONObject();
                try {
                    json.put("sort",productBean.index+"");
                    json.put("type", "product");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TalkingDataReporter.trackLocalSourceExt("P1085", "产品搜索页面", "C1085_0101", "搜索框-搜索-打开详情页", "CLICK", "打开详情页", "", productBean.getProductId(), productBean.getTitle(), "product", json.toString()
                );
            }
        });
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.NEW_LIST_PRODUCT_SEARCH;
    }

    public final void inflateSortView() {
        // The view is inflated without a parent and then added to searchLayout, which comes from
        // SearchActivity.
        sortView =  getLayoutInflater().inflate(R.layout.search_product_sort,null);
        searchLayout.addView(sortView);
        sortView.setVisibility(View.GONE);
        timeSortLayout =(RelativeLayout)sortView.findViewById(R.id.rl_sort_time);
        salesSortLayout =(RelativeLayout)sortView.findViewById(R.id.rl_sort_sales);
        priceSortLayout =(RelativeLayout)sortView.findViewById(R.id.rl_sort_price);
        timeSortText =(TextView)sortView.findViewById(R.id.tv_sort_time);
        salesSortText =(TextView)sortView.findViewById(R.id.tv_sort_sales);
        priceSortText =(TextView)sortView.findViewById(R.id.tv_sort_price);
        timeSortIcon =(ImageView)sortView.findViewById(R.id.iv_sort_time);
        salesSortIcon =(ImageView)sortView.findViewById(R.id.iv_sort_sales);
        priceSortIcon =(ImageView)sortView.findViewById(R.id.iv_sort_price);
        // The activity itself handles the three sort taps in onClick.
        timeSortLayout.setOnClickListener(this);
        salesSortLayout.setOnClickListener(this);
        priceSortLayout.setOnClickListener(this);
        // The add order here must match the sortColumn numbering used in onClick.
        sortIconViews.add(timeSortIcon);
        sortIconViews.add(salesSortIcon);
        sortIconViews.add(priceSortIcon);
        sortTextViews.add(timeSortText);
        sortTextViews.add(salesSortText);
        sortTextViews.add(priceSortText);
    }

    @Override
    public void onResultsLoaded(List list) {

    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onTextChanged2(String keywordNew) {
        super.onTextChanged2(keywordNew);
        // Empty input is ignored, so a later requestPage still searches for the last real keyword.
        if(StringUtils2.isEmpty(keywordNew))
            return;
        keyword = keywordNew;
    }

    @Override
    public void onLoadingEnd() {
        super.onLoadingEnd();
        // Passing null deselects every label, which also clears sortName and sortType, and resets
        // every icon to the default.
        updateSortTextColors(null);
        updateSortIcons(null, 0);
        hideSortView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_sort_time:
                // Tapping the same column while it is descending switches it to ascending. Any
                // other tap, including one on an ascending column, sets descending. So repeated
                // taps alternate: descending, ascending, descending.
                if(sortColumn == 0 && sortOrder != 0){
                    if(sortOrder == 1) {
                        sortOrder = 0;
                        sortType = "1";
                        updateSortIcons(timeSortIcon,sortOrder);
                        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40201",
                                "产品-排序-时间","升序");
                    }

                }else{
                    sortOrder = 1;
                    sortType = "0";
                    updateSortIcons(timeSortIcon,sortOrder);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40201",
                            "产品-排序-时间","降序");
                }
                // Highlights the tapped label; the column and key are then recorded, and page 0 is
                // reloaded with the new sort.
                updateSortTextColors(timeSortText);
                sortColumn = 0;
                sortName = "3";
                requestPage(0,false);
                break;
            case R.id.rl_sort_sales:
                if(sortColumn == 1 && sortOrder != 0){
                    if(sortOrder == 1) {
                        sortOrder = 0;
                        sortType = "1";
                        updateSortIcons(salesSortIcon,sortOrder);
                        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40202",
                                "产品-排序-销量","升序");
                    }
                }else{
                    sortOrder = 1;
                    sortType = "0";
                    updateSortIcons(salesSortIcon,sortOrder);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40202",
                            "产品-排序-销量","降序");
                }
                updateSortTextColors(salesSortText);
                sortColumn = 1;
                sortName = "1";
                requestPage(0,false);
                break;
            case R.id.rl_sort_price:
                if(sortColumn == 2 && sortOrder != 0){
                    if(sortOrder == 1) {
                        sortOrder = 0;
                        sortType = "1";
                        updateSortIcons(priceSortIcon,sortOrder);
                        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40203",
                                "产品-排序-销量","升序");
                    }

                }else{
                    sortOrder = 1;
                    sortType = "0";
                    updateSortIcons(priceSortIcon,sortOrder);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40203",
                            "产品-排序-销量","降序");
                }
                updateSortTextColors(priceSortText);
                sortColumn = 2;
                sortName = "2";
                requestPage(0,false);
                break;
            default:break;
        }
    }

    @Override
    public void onHistoryCleared() {
        super.onHistoryCleared();
        hideSortView();
    }

    @Override
    public void onSearchResult(JSONObject productResult) {
        setNoResultVisibility(View.GONE);
        showSortView();
        // A new result set starts unsorted. Because sortColumn is 0 and sortOrder is 0, the first
        // tap on time goes to the descending branch.
        sortColumn = 0;
        sortOrder = 0;
        // A null selection clears sortName and sortType, so later page requests go out without a
        // sort until a column is tapped.
        updateSortTextColors(null);
        updateSortIcons(null, 0);
        if (productResult != null) {
            handleSearchResponse(productResult, false);
        }
    }

    public final void handleSearchResponse(JSONObject json,boolean more) {
        try {
            // Missing fields default to 0 pages. Any parsing exception is only logged, so
            // renderPage is skipped and the list stays as it was.
            int tp = json.optInt("totalPages");
            String content = json.optString("content");
            if (content == null) {
                content = "[]";
            }
            // The "content" string is parsed by Gson as a JSON array of products.
            List<ProductNewBean> list = new Gson().fromJson(content, new TypeToken<ArrayList<ProductNewBean>>() {}.getType());
            renderPage(more,list,tp);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void renderPage(boolean more, List list, int tp) {
        // Example: with totalPages 3, a refresh leaves currentPage at 1, the first load-more
        // requests page 1 and leaves 2, and the second requests page 2 and reaches 3, which calls
        // loadMoreEnd.
        totalPages = tp;
        if(more){//加载更多
            productAdapter.addData(list);
            // Cleared only after the page is appended, so the next load-more trigger can fire.
            loadingMore = false;
        }else {//刷新
            // Reset to 0 so that the increment below leaves 1 after a refresh, whatever page was
            // reached before.
            currentPage = 0;
            productAdapter.setNewData(list);
            // Stops load-more from firing when the first page doesn't fill the screen.
            productAdapter.disableLoadMoreIfNotFullPage();
            //检查并且显示没有内容提示布局
            checkEmptyState();
        }

        currentPage++;
        if (currentPage == totalPages) {
            productAdapter.loadMoreEnd();
        } else {
            productAdapter.loadMoreComplete();
        }
        refreshLayout.refreshComplete();
    }

    public void checkEmptyState(){
        // An empty first page goes through onHistoryCleared, which hides the sort bar.
        if(productAdapter.getData() == null || productAdapter.getData().isEmpty())
            onHistoryCleared();
    }

    public final void showSortView(){
        // Inflates lazily if the sort view does not exist yet; onCreate normally builds it first.
        if(sortView == null)
            inflateSortView();
        sortView.setVisibility(View.VISIBLE);
    }

    public final void hideSortView(){
        if(sortView != null)
            sortView.setVisibility(View.GONE);
    }

    public final void updateSortTextColors(TextView sortSelected){
        // Null means no column is selected, so the sort parameters are cleared together with the
        // highlight.
        if(sortSelected == null){
            sortType = "";
            sortName = "";
        }
        TextView itemView = null;
        for(int i = 0; i < sortTextViews.size(); i++){
            itemView = sortTextViews.get(i);
            // Views are compared by reference: only the passed view gets the darker color, and all
            // the others get the lighter one.
            if(itemView == sortSelected) {//如果选中的颜色
                itemView.setTextColor(getResources().getColor(R.color.color_85000000));
            }else{//未选中的颜色
                itemView.setTextColor(getResources().getColor(R.color.color_45000000));
            }
        }
    }

    /**
     * 设置排序图标
     * @param sortSelected 选中的图标
     * @param sortActivate 0:向上图标，1:向下图标
     */
    public final void updateSortIcons(ImageView sortSelected,int sortActivate){
        // The chosen icon shows up or down depending on sortActivate; every other icon, or all of
        // them when null is passed, goes back to the default image. A sortActivate other than 0 or
        // 1 leaves the chosen icon unchanged.
        ImageView itemView = null;
        for(int i = 0; i < sortIconViews.size(); i++){
            itemView = sortIconViews.get(i);
            if(itemView == sortSelected) {//如果选中的图标
                if(sortActivate == 0){//0是就向上图标
                    itemView.setImageResource(R.mipmap.icon_sort_up);
                }else if(sortActivate == 1){//1就是向下图标
                    itemView.setImageResource(R.mipmap.icon_sort_down);
                }
            }else{
                itemView.setImageResource(R.mipmap.icon_sort_default);
            }
        }
    }

    public final void requestPage(int page,boolean more){
        // A refresh or a new sort starts from the top, which also resets scrollOffset and hides
        // the back-to-top button on the next scroll.
        if(!more)
            scrollListToTop();
        ArrayMap params = new ArrayMap<>();
        // Pages are requested ten at a time, starting from index 0.
        params.put("page",page);
        params.put("size","10");
        // The category filter is sent only when searchConfig has a non-empty categoryId.
        if(!StringUtils2.isEmpty(searchConfig.categoryId))
            params.put("categoryId",searchConfig.categoryId);
        // sortName and sortType are sent even when empty, which is the unsorted state set by
        // updateSortTextColors(null).
        params.put("keyword",keyword);
        params.put("sortName",sortName);
        params.put("sortType",sortType);//排序，0:降序，1：升序
        ApiClient.getInstance().getRequester()
                .get(ApiUrls.PRODUCT_SEARCH, params, new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        // An empty or unparsable response is dropped without touching the list;
                        // onFinish then ends the load-more and the refresh.
                        if (!StringUtils2.isEmpty(result)) {
                            JSONObject data = null;
                            try {
                                data = new JSONObject(result);
                                handleSearchResponse(data,more);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // A load-more that rendered no page (empty, unparsable or failed) is marked
                        // failed, so it can be asked for again; the refresh spinner stops either way.
                        if (more && loadingMore) {
                            loadingMore = false;
                            productAdapter.loadMoreFail();
                        }
                        refreshLayout.refreshComplete();
                    }
                });
    }

    public final void scrollListToTop() {
        // The offset is reset by hand because scrollToPosition jumps without passing the distance
        // back through onScrolled.
        scrollOffset = 0;
        recyclerView.scrollToPosition(0);
    }

    public final void reportExposedProducts() {
        // Does nothing when the queue is empty, so repeated idle or zero-delta callbacks send no
        // empty events.
        if (exposureReportEnabled && exposedProducts.size() > 0) {
            exposureReportEnabled = false;
            JSONArray ja = new JSONArray();
            try {
                for (ProductNewBean product : exposedProducts) {
                    // Each entry carries id, name, a fixed type and the 1-based position as a
                    // string.
                    JSONObject object = new JSONObject();
                    object.put("id", product.getProductId());
                    object.put("name", product.getTitle());
                    object.put("type", "product");
                    object.put("sort",product.index+"");
                    ja.put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // All queued products go out together in one event, with the array as its extra data.
            TalkingDataReporter.trackLocalSourceExt("P1085", "产品搜索页面", "C1085_02", "搜索结果", "CLICK", "", "", "", "", "", ja.toString());
            // The queue is emptied after sending, so a product appears in a later report only if
            // it is bound again.
            exposedProducts.clear();
            exposureReportEnabled = true;
        }
    }
}
