/*
 * Shows a paged product list, either for one shelf category (mode 0) or for a keyword search (mode
 * 1), and feeds parsed results into the base list's onDataLoaded. initView reads mode, keyword and
 * shelf from the arguments, picks the endpoint and loads page 0. Later pages come through
 * loadData, and sort or search changes go back to page 0. loadPage sends the 生活 category to
 * loadCategoryProducts and everything else to requestProducts, and both success paths end in
 * parseProducts. Rows the adapter binds that need an exposure report are gathered into
 * exposedProducts and sent as one analytics event when scrolling settles.
 */
package app.gallery.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.adapter.CategoryListItemAdapter;
import com.zalberex.fibp.information.bean.ProductBean;
import com.zalberex.fibp.information.bean.ProductShelfBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.api.ApiUrls;
import app.http.RequestParams;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryProductFragment extends RefreshListFragment implements AdapterItemClickListener<ProductBean> {

    /**
     * Endpoint used by requestProducts: initView sets it to the product list URL for mode 0 or the
     * search URL for mode 1, and leaves it null for any other mode.
     */
    public String apiUrl;
    /**
     * Shelf taken from the "bean" argument. In shelf mode its id and the sub-category at
     * subCategoryIndex become request parameters, and its category name decides which API loadPage
     * calls.
     */
    public ProductShelfBean productShelf;
    public CategoryListItemAdapter categoryAdapter;
    /**
     * Sort name and type are sent unchanged with every request on both paths; empty strings mean
     * the default order.
     */
    public String sortName = "";
    public String sortType = "";
    public String keyword = "";
    /**
     * Kept so onActivityResult can raise this product's visitor count when the details page
     * returns.
     */
    public ProductBean lastClickedProduct;
    /**
     * Sent as "size" by both request builders.
     */
    public int pageSize = 10;
    /**
     * While true, refreshData may reuse the rows already loaded. Any non-empty sort or search
     * order sets it to false, and nothing here sets it back.
     */
    public boolean cacheable = true;
    /**
     * Only onListSuccess sets this, and it clears it again if parsing fails; lazyLoad skips
     * loading while it is true.
     */
    public boolean loaded = false;
    public ImageView controlDisplayView;
    public View placeholderView;
    public boolean hasData;
    /**
     * Index into productShelf's sub-category list. It must be in range whenever a shelf request is
     * built, or get() throws.
     */
    public int subCategoryIndex = 0;
    /**
     * 0 means shelf browsing and 1 means keyword search; it is read from the "mode" argument with
     * a default of 0.
     */
    public int mode = 0;
    /**
     * The adapter's convert adds to this list, and reportExposedProducts empties it after each
     * report.
     */
    public ArrayList<ProductBean> exposedProducts = new ArrayList<>();

    /**
     * The args should carry "mode", plus "bean" for shelf mode or "keyWord" for search mode, as
     * read in initView.
     */
    public static CategoryProductFragment newInstance(Bundle args) {
        CategoryProductFragment fragment = new CategoryProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refreshes the empty-state views, then requests page 0 as a fresh load rather than an
     * appended one.
     */
    public final void reloadFirstPage() {
        updateEmptyView();
        loadPage(0, false);
    }

    /**
     * Loads only when no list response has been parsed yet.
     */
    public void lazyLoad(boolean isFirestLoad) {
        if (loaded) {
            return;
        }
        reloadFirstPage();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.categoryproductfragment;
    }

    /**
     * Builds the details request from the tapped product, putting productId in both id and infoId;
     * the analytics type name is derived from details type "3". The event sent depends on mode.
     * Search mode logs the search-details event. Shelf mode logs the shelf-click event and adds an
     * e-commerce marker for products that came from the category API. The local-source event
     * passes the 1-based position stored by the adapter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position, ProductBean item) {
        final DetailsBean detailsBean = new DetailsBean();
        detailsBean.setId(item.getProductId());
        detailsBean.setInfoId(item.getProductId());
        detailsBean.setDetailsType("3");
        detailsBean.setShareUrl(item.getShareUrl());
        detailsBean.setDetailUrl(item.getDetailUrl());
        detailsBean.setH5Address(item.getBuyAddress());
        detailsBean.setProductCode(item.getProductCode());
        detailsBean.setPurchaseTerrace(item.getPurchaseTerrace());
        detailsBean.setDuoLi(item.isDuoLiProd());
        if ("1".equals(item.getShareByCard())) {
            detailsBean.setJumpForm("InterimProductShelfActivity");
        }

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("oppoSourceName", item.getTitle());
        eventData.put("oppoSourceId", detailsBean.getId());
        eventData.put("oppoSourceType", StringUtils2.toTypeName(detailsBean.getDetailsType()));
        if(mode == 1){
            TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), "40305", "产品-搜索框-产品详情", "", eventData);

        }else {
            if (item.isDuoLiProd()) {
                eventData.put("ext1", "电商");
            }
            TalkingDataReporter.collectWithMap("货架点击产品", "40101", "产品-产品详情", "", eventData);

        }

        TalkingDataReporter.trackLocalSource("P1085", "产品搜索页面", "C1085_0101", "搜索框-搜索-打开详情页",
                "CLICK", "打开详情页", "" + item.index, item.getProductId(), item.getTitle(), "product");
        // Request code 1: visitor count is bumped in onActivityResult
        Router2.getInstance().build("/web/details")
                .withObject("detailsBean", detailsBean).navigate(getActivity(), 1);
        // Recorded after navigation starts; it is read only when the details page returns.
        lastClickedProduct = item;
    }

    // Reports the collected exposed products once scrolling settles
    private class mScrollListener extends RecyclerView.OnScrollListener {

        /**
         * RecyclerView also calls this with dx and dy of 0 after a layout pass that changes the
         * visible range without scrolling. That catches rows bound on the first screen or after a
         * new page arrives.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy == 0) {
                if (exposedProducts.size() > 0) {
                    reportExposedProducts();
                }
            }
        }


        /**
         * Idle reports whatever rows were bound during the drag or fling that just ended.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (exposedProducts.size() > 0) {
                    reportExposedProducts();
                }
            }
        }
    }

    /**
     * Views are looked up before super.initView runs. Search mode continues without a shelf. Shelf
     * mode with no shelf returns early, before the click listener, the first load and the scroll
     * listener are set up.
     */
    @Override
    public void initView(View view) {
        controlDisplayView = (ImageView) view.findViewById(R.id.iv_control_display);
        this.placeholderView = view.findViewById(R.id.iv_view);
        super.initView(view);

        Bundle bundle = getArguments();
        mode = bundle.getInt("mode", 0);
        keyword = bundle.getString("keyWord", "");
        productShelf = (ProductShelfBean) bundle.getParcelable("bean");
        if (productShelf == null && mode == 0) {
            return;
        }
        if (mode == 0) {
            apiUrl = ApiUrls.PRODUCT_LIST_URL;
        } else if (mode == 1) {
            apiUrl = ApiUrls.SEARCH_URL;
        }
        setItemClickListener(this);
        reloadFirstPage();
        subCategoryIndex = 0;
        setEmptyConfig(R.mipmap.default_product, "亲,再等等,大批产品还在赶来的路上");
        recyclerView.addOnScrollListener(new mScrollListener());
    }

    /**
     * The page number is passed through unchanged, and initial loads use 0. loadmore is carried
     * through to onDataLoaded on both paths.
     */
    public void loadPage(final int page, final boolean loadmore) {
        // Only shelf mode needs productShelf; search mode loads without it, as initView lets
        // mode 1 continue without a shelf.
        if (productShelf == null && mode == 0) {
            return;
        }
        // The "生活" category is served by a separate API
        if (productShelf != null && "生活".equalsIgnoreCase(productShelf.getCategoryName())) {
            loadCategoryProducts(page, loadmore);
        } else {
            RequestParams params = buildRequestParams(page);
            requestProducts(params, loadmore);
        }
    }

    /**
     * Uses the Retrofit-based client and sends only the selected sub-category id, not the shelf
     * id. Products parsed here are flagged with isDuoLi true, which onItemClick later reads.
     * loadPage calls this only after confirming the shelf is non-null.
     */
    public final void loadCategoryProducts(final int page, final boolean loadmore) {

        ArrayMap params = new ArrayMap<>();
        // Throws IndexOutOfBoundsException if subCategoryIndex is outside the sub-category list.
        params.put("categroy", productShelf.getSubCategoryList().get(subCategoryIndex).getId());
        params.put("page", page);
        params.put("size", pageSize);
        params.put("sortName", sortName);
        params.put("sortType", sortType);

        ApiClient.getInstance().getService().get(ApiUrls.CATEGORY_PRODUCTS_URL, params,
                new BaseApiCallback(getActivity(), ((CMUBaseActivity) getActivity()).getNewApiListener(false, true)) {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String model) {
                        if (!StringUtils2.isEmpty(model)) {
                            try {
                                JSONObject object = new JSONObject(model);
                                parseProducts(object, loadmore, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onLoadError();
                            }
                        } else {
                            // An empty body counts as a load error, as does a body that fails to
                            // parse.
                            onLoadError();
                        }
                    }

                    @Override
                    public void onError(String code, String msg, String title) {
                        super.onError(code, msg, title);
                    }

                    @Override
                    public void onException(Throwable t, String msg) {
                        super.onException(t, msg);
                    }

                });
    }


    /**
     * Search mode sends only the keyword, while shelf mode sends both category ids and needs a
     * non-null shelf. Numbers go as strings; for example, page 2 with pageSize 10 sends "2" and
     * "10".
     */
    public final RequestParams buildRequestParams(int page) {
        RequestParams params = new RequestParams();
        if (mode == 1) {
            params.addParam("keyword", keyword);
        } else {
            params.addParam("firstCategroy", productShelf.getId());
            params.addParam("secondCategroy", productShelf.getSubCategoryList().get(subCategoryIndex).getId());
        }
        params.addParam("sortName", sortName);
        params.addParam("sortType", sortType);
        params.addParam("page", page + "");
        params.addParam("size", pageSize + "");
        return params;
    }

    /**
     * Clears the visible rows first so old results are gone while the new search runs. The sort
     * resets to empty, which leaves cacheable unchanged.
     */
    public void searchKeyword(String keyword) {
        categoryAdapter.getData().clear();
        categoryAdapter.notifyDataSetChanged();
        applySearch(keyword, "", "");
    }

    /**
     * Scrolls to the top before requesting page 0. An empty pair restores the default order but
     * does not make the list cacheable again.
     */
    public void applySort(String sortName, String sortType) {
        if (!StringUtils2.isEmpty(sortName) || !StringUtils2.isEmpty(sortType)) {
            cacheable = false;
        }
        scrollToTop();
        this.sortName = sortName;
        this.sortType = sortType;
        loadPage(0, false);
    }

    /**
     * Like applySort, but it also replaces the keyword that buildRequestParams sends in search
     * mode.
     */
    public void applySearch(String keyword, String sortName, String sortType) {
        if (!StringUtils2.isEmpty(sortName) || !StringUtils2.isEmpty(sortType)) {
            cacheable = false;
        }
        scrollToTop();
        this.keyword = keyword;
        this.sortName = sortName;
        this.sortType = sortType;
        loadPage(0, false);
    }

    /**
     * Example: with cacheable true, forceRefresh false and 12 rows loaded, it only redraws and
     * scrolls to the top, with no request. Otherwise it reloads page 0 with the default sort,
     * discarding any chosen sort.
     */
    public void refreshData(boolean forceRefresh) {
        if (cacheable && !forceRefresh && categoryAdapter.getData().size() > 0) {
            categoryAdapter.notifyDataSetChanged();
            scrollToTop();
            return;
        }
        applySort("", "");
    }

    /**
     * The null checks cover calls made before initView has looked up the views.
     */
    public final void updateEmptyView() {
        if (this.controlDisplayView != null) {
            this.controlDisplayView.setVisibility(this.hasData ? View.INVISIBLE : View.GONE);
        }
        if (this.placeholderView != null) {
            this.placeholderView.setVisibility(this.hasData ? View.GONE : View.INVISIBLE);
        }
    }


    /**
     * Uses the older HTTP client with apiUrl. A response parsed as JSON goes to onListSuccess, and
     * one delivered as a plain string goes to onLoadError.
     */
    public final void requestProducts(RequestParams params, final boolean loadmore) {
        CmuHttpClient.getWithParams(this.activity, this.apiUrl, params, new JsonResponseHandler2(((CMUBaseActivity) this.activity).getApiListener(), false) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject object) {
                super.onJsonSuccess(statusCode, headers, object);
                onListSuccess(loadmore, object);
            }

            @Override
            public void onSuccess(int statusCode, Header headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                onLoadError();
            }
        });
    }

    /**
     * loaded is set before parsing so lazyLoad won't reload. It is cleared again if parsing
     * throws, so a later lazyLoad retries.
     */
    public final void onListSuccess(boolean loadmore, JSONObject object) {
        Logger2.logDebug("CategoryFragment onSuccess:" + object);
        this.loaded = true;
        try {
            parseProducts(object, loadmore, false);
        } catch (Exception e) {
            e.printStackTrace();
            this.loaded = false;
            onLoadError();
        }
    }

    /**
     * Each element of "content" becomes a ProductBean through opt* reads, so a missing text field
     * becomes an empty string and a missing number or flag becomes 0 or false. With no "content"
     * array, an empty list is still passed to onDataLoaded along with totalPages, which is 0 when
     * absent.
     */
    public void parseProducts(JSONObject object, boolean loadmore, boolean isDuoLi) {
        List<ProductBean> items = new ArrayList<ProductBean>();

        JSONArray productArray = object.optJSONArray("content");
        int totalPages = object.optInt("totalPages");
        for (int i = 0; productArray != null && i < productArray.length(); i++) {
            // An element that is not an object throws ClassCastException, and a null element
            // throws on the next read; both callers catch these and call onLoadError.
            JSONObject productObj = (JSONObject) productArray.opt(i);
            ProductBean item = new ProductBean();

            item.setDuoLiProd(isDuoLi);
            item.setTitle(productObj.optString("title"));
            item.setMainPath(productObj.optString("mainPath"));
            item.setIntroduction(productObj.optString("introduction"));
            item.setPrice(productObj.optString("price"));
            item.setTagA(productObj.optString("productTagA"));
            item.setTagB(productObj.optString("productTagB"));
            item.setFreshManTag(productObj.optString("freshManTag"));
            item.setPriceIntroduction(productObj.optString("priceIntroduction"));
            item.setBrowse(productObj.optString("browse"));
            item.setProductId(productObj.optString("productId"));
            item.setInfoId(productObj.optString("infoId"));
            item.setShareUrl(productObj.optString("shareUrl"));
            item.setDetailUrl(productObj.optString("detailUrl"));
            item.setBuyAddress(productObj.optString("buyAddress"));
            item.setProductCode(productObj.optString("productCode"));
            item.setPurchaseTerrace(productObj.optString("purchaseTerrace"));
            item.setShareByCard(productObj.optString("shareByCard"));

            item.setAddiLabel(productObj.optString("addiLabel"));
            item.setAddiPirce(productObj.optString("addiPrice"));
            item.setAddiPriceIntr(productObj.optString("addiPriceIntr"));
            item.setVisitors(productObj.optInt("visitors"));
            item.setIfActivity(productObj.optBoolean("ifActivity"));
            item.setGroupPrice(productObj.optString("groupPrice"));

            // Each activity entry is stored as its toString form, so object entries are kept as
            // JSON text.
            final JSONArray activitys = productObj.optJSONArray("activitys");
            if (activitys != null) {
                for (int n = 0; n < activitys.length(); n++) {
                    item.getActivities().add(activitys.opt(n).toString());
                }
            }

            items.add(item);
        }

        onDataLoaded(loadmore, items, totalPages);
    }

    /**
     * Changing the index does not reload anything, so the caller must trigger a load afterwards.
     */
    public void setSubCategoryIndex(int subCategoryIndex) {
        this.subCategoryIndex = subCategoryIndex;
    }

    /**
     * The views update immediately, not at the next load.
     */
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
        this.updateEmptyView();
    }

    /**
     * The adapter starts with no data. The convert override adds every bound row still marked as
     * needing an upload to exposedProducts.
     */
    @Override
    public BaseQuickAdapter createAdapter() {
        categoryAdapter = new CategoryListItemAdapter(getActivity(), R.layout.product_list_item, null) {
            @Override
            public void convert(BaseViewHolder helper, ProductBean item) {
                super.convert(helper, item);
                // Collect items that still need an exposure report
                if (item.isNeedUpload()) {
                    // Stores a 1-based position, so the row at position 0 is reported with sort
                    // and index 1.
                    item.index = helper.getPosition() + 1;
                    exposedProducts.add(item);
                }
            }
        };
        categoryAdapter.setHeaderAndEmpty(true);
        return categoryAdapter;
    }

    /**
     * Builds one JSON array of id, name, fixed type and 1-based sort, then sends it as the extra
     * field of a single event. If a JSONException occurs, the entries built so far are still sent.
     * Clearing the list afterwards means the next report holds only rows bound since this one.
     */
    public final void reportExposedProducts() {
        JSONArray list = new JSONArray();
        try {
            for (ProductBean bean : exposedProducts) {
                JSONObject object = new JSONObject();
                object.put("id", bean.getProductId());
                object.put("name", bean.getTitle());
                object.put("type", "product");
                object.put("sort", "" + bean.index);
                list.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TalkingDataReporter.trackLocalSourceExt("P1085", "产品搜索页面", "C1085_02", "搜索结果",
                "CLICK", "", "", "", "", "", list.toString());
        exposedProducts.clear();
    }

    /**
     * Paging hook from the base list, routed through loadPage so the shelf check and API choice
     * apply to every page.
     */
    @Override
    public void loadData(int page, boolean loadmore) {
        loadPage(page, loadmore);
    }

    /**
     * Request code 1 matches the details navigation in onItemClick. The count is raised locally
     * and redrawn without fetching from the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (lastClickedProduct != null) {
                lastClickedProduct.setVisitors(lastClickedProduct.getVisitors() + 1);
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
