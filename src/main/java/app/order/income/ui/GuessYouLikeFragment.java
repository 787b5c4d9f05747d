/*
 * Shows a two-column grid of recommended products fetched page by page from the guess-you-like
 * endpoint, with headers chosen by the arguments bundle. initView reads product_id, source, type,
 * empty_text and icon_id. It adds order or empty-state headers and any header view given to the
 * factory, then requests page 0. When productId equals "key_no_request", it only tints the
 * background, and later loads end in onLoadError without a request. handleResponse parses each
 * JSON page into ProductBean items, and the first non-empty page also adds a one-time header that
 * can switch on repurchase mode. Tapping a product opens its details page and reports events whose
 * labels depend on pageType and that mode.
 */
package app.order.income.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.bean.ProductBean;
import com.zalberex.fibp.own.activity.servicefee.adapter.GuessYouLikeAdapter;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.widget.view.EmptyView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 猜你喜欢
 */
public class GuessYouLikeFragment extends RefreshListFragment implements AdapterItemClickListener, View.OnClickListener {

    /**
     * Created in createAdapter; SpacingDecoration also reads it to recognise fixed view types.
     */
    public GuessYouLikeAdapter guessAdapter;
    public String productId;
    public String source;
    /**
     * Horizontal gap in pixels, read from a dimension resource in initView before the decoration
     * is added; the decoration splits it between the two columns.
     */
    public int itemSpacing;
    /**
     * Guards addRepurchaseHeader so its header is added at most once, however many pages arrive.
     */
    public boolean headerAdded;
    /**
     * Set when the repurchase header is added with a productId other than the empty string;
     * selects the tracking label in onProductClick.
     */
    public boolean repurchaseMode = false;
    /**
     * Page kind from the type argument; stays empty without arguments, so no type-specific header
     * or tracking runs.
     */
    public String pageType = "";
    public View headerView;

    public static GuessYouLikeFragment newInstance(Bundle bundle) {
        GuessYouLikeFragment fragment = new GuessYouLikeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Assigns the header right after setArguments; initView adds it later, so it must be set
     * before the fragment's view is created.
     */
    public static GuessYouLikeFragment newInstanceWithHeader(Bundle bundle, View headerView) {
        GuessYouLikeFragment fragment = newInstance(bundle);
        fragment.headerView = headerView;
        return fragment;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts with no data; pages arrive through onDataLoaded from handleResponse.
        guessAdapter = new GuessYouLikeAdapter(activity, null, R.layout.guessyou_like_item);
        return guessAdapter;
    }

    @Override
    public RecyclerView.LayoutManager createDefaultLayoutManager() {
        // Two columns, matching the even/odd offset split in SpacingDecoration.
        return new GridLayoutManager(activity, 2);
    }

    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, Object data) {
        // Only product rows react; clicks on any other data type are ignored.
        if (data instanceof ProductBean) {
            onProductClick((ProductBean) data);
        }
    }

    @Override
    public void loadData(int pageIndex, boolean isRefresh) {
        // Paging follows the same sentinel rule as initView: with "key_no_request" no call is made
        // and the list is told the load failed.
        if (!"key_no_request".equalsIgnoreCase(productId)) {
            requestPage(pageIndex, isRefresh);
        } else {
            onLoadError();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        String itemOut = "";
        Bundle bundle = getArguments();
        int emptyIcon = -1;
        if (bundle != null) {
            productId = bundle.getString("product_id", "");
            source = bundle.getString("source", "");
            pageType = bundle.getString("type", "");
            itemOut = bundle.getString("empty_text", "");
            emptyIcon = bundle.getInt("icon_id", -1);
        }
        // Order pages get the renewable-orders header first and then the order empty view, so the
        // empty view sits below it.
        if ("type_order".equalsIgnoreCase(pageType)) {
            showOrderHeader();
        }
        // Charge pages get an empty view that can use the icon_id and empty_text arguments.
        if ("type_charge".equalsIgnoreCase(pageType)) {
            showEmptyView(false, emptyIcon, itemOut);
        }
        // Added after the type-specific headers, so it appears beneath them.
        if (headerView != null) {
            addHeader(headerView);
        }
        // Must be read before the decoration is attached, since getItemOffsets uses it.
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.plus_px_30);
        addItemDecoration(new SpacingDecoration());
        setItemClickListener(this);
        if (!"key_no_request".equalsIgnoreCase(productId)) {
            loadFirstPage();
        } else {
            // Without a request the grid stays empty, so only the background colour is changed.
            view.findViewById(R.id.easyLayout).setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
        }
    }

    public final void showEmptyView(boolean isOrderPage, int emptyIcon, String itemOut) {
        // The empty state is added as a list header, not in place of the list, so it stays above
        // any products that load.
        View view = View.inflate(getActivity(), R.layout.empty_data_view, null);
        EmptyView emptyView = (EmptyView) view.findViewById(R.id.empty_layout);
        if (isOrderPage) {
            emptyView.setContent(R.mipmap.default_order,
                    "您还没有订单哦，赶快去购买吧");
        } else {
            // -1 means no icon argument: a missing icon_id gives default_fee, and an empty
            // empty_text gives the default message.
            emptyView.setContent(emptyIcon == -1 ? R.mipmap.default_fee : emptyIcon,
                    StringUtils2.isEmpty(itemOut) ? "空空如也,快去分享赚钱吧" : itemOut);
        }
        emptyView.setVisibility(View.VISIBLE);
        addHeader(view);
    }

    public final void showOrderHeader() {
        //---------添加Header---------
        View header = View.inflate(getActivity(), R.layout.order_list_head, null);
        // This id is what onClick checks to recognise a tap on the header.
        header.setId(R.id.OrderLiset_header);
        header.setOnClickListener(this);
        TextView count = (TextView) header.findViewById(R.id.history_order_count);
        // Only reached when pageType is type_order, which can only come from a non-null bundle, so
        // getArguments() is set; an absent allCount key yields null.
        count.setText(getArguments().getString("allCount"));
        addHeader(header);
        showEmptyView(true, -1, "");
    }

    public final void loadFirstPage() {
        // Page numbers start at 0, and the first page is requested with isRefresh false.
        requestPage(0, false);
    }

    public final void requestPage(int pageNo, final boolean isRefresh) {
        RequestParams params = new RequestParams();
        // The page number goes out as a decimal string and the page size is fixed at 10;
        // requestPage(2, false) sends page "2" and size "10".
        params.addParam("productId", productId);
        params.addParam("source", source);
        params.addParam("page", (pageNo) + "");
        params.addParam("size", "10");
        CmuHttpClient.getWithParams(activity, ApiUrls.guessYouLikeUrl, params,
                new JsonResponseHandler2(((CMUBaseActivity) activity).getApiListener(), false) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header header, String response) {
                        // A plain-text success is logged and then treated as a failed load; only a
                        // JSON body reaches handleResponse.
                        super.onSuccess(statusCode, header, response);
                        Logger2.logDebug("GuessYouLikeBaseActivity:statusCode-->" + statusCode + "/headers-->" + header.getValue());
                        onLoadError();
                    }

                    @Override
                    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onJsonSuccess(statusCode, headers, response);
                        Logger2.logDebug("onSuccess:" + response);
                        // The isRefresh captured from the request is passed on to onDataLoaded.
                        handleResponse(response, isRefresh);
                    }
                });
    }

    public final void addRepurchaseHeader() {
        // Called for every non-empty page; the flag keeps the header single.
        if (!headerAdded) {
            headerAdded = true;
            LayoutInflater inflater = LayoutInflater.from(activity);
            RelativeLayout headerContainer = (RelativeLayout) inflater.inflate(R.layout.guessyou_like_header, null);
            TextView nameText = headerContainer.findViewById(R.id.guessyou_like_name);

            // Any productId other than the empty string, including null, sets the repurchase title
            // and turns on repurchaseMode.
            if (!"".equalsIgnoreCase(productId)) {
                nameText.setText("再赚一笔");
                repurchaseMode = true;
            }
            addHeader(headerContainer);
        }
    }

    public final void handleResponse(JSONObject response, boolean isRefresh) {
        try {
            // optInt yields 0 when totalPages is absent; a missing content array is parsed as an
            // empty list, which then counts as a failed load.
            int totalPages = response.optInt("totalPages");
            JSONArray content = response.optJSONArray("content");
            String contentStr = content == null ? "[]" : content.toString();
            List<ProductBean> products = new Gson().fromJson(contentStr, new TypeToken<ArrayList<ProductBean>>() {
            }.getType());
            // Empty pages and any parse exception both end in onLoadError, so the header is only
            // added once real products arrive.
            if (products.size() > 0) {
                addRepurchaseHeader();
                onDataLoaded(isRefresh, products, totalPages);
            } else {
                onLoadError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError();
        }
    }

    public final void onProductClick(ProductBean bannerBean) {
        DetailsBean detailsBean = new DetailsBean();
        // The product id fills both id and infoId, and buyAddress becomes the H5 address.
        detailsBean.setId(bannerBean.getProductId());
        detailsBean.setInfoId(bannerBean.getProductId());
        detailsBean.setDetailsType("3");
        detailsBean.setShareUrl(bannerBean.getShareUrl());
        detailsBean.setDetailUrl(bannerBean.getDetailUrl());
        detailsBean.setH5Address(bannerBean.getBuyAddress());
        // Navigation runs for every page type; only the tracking below depends on pageType.
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(activity);
        Map<String, Object> value = new HashMap<>();
        value.put("oppoSourceId", detailsBean.getId());
        // Charge and charge-detail pages report one event plus a second whose label follows
        // repurchaseMode; order and order-detail pages report one event; other types report
        // nothing.
        if ("type_charge".equalsIgnoreCase(pageType) || "type_charge_detail".equalsIgnoreCase(pageType)) {
            TalkingDataReporter.collectWithMap(StringUtils2.getResString(R.string.event_id_open_detail), "50705", "我的服务费-猜你喜欢", "", value);
            if (repurchaseMode) {
                TalkingDataReporter.trackLocalSource("P2045", "交易详情", "C_02", "打开H5页面", "CLICK",
                        "打开详情页", "再赚一笔", detailsBean.getId(), bannerBean.getTitle(), "product");
            } else {
                TalkingDataReporter.trackLocalSource("P2045", "我的推广费", "C_02", "打开H5页面", "CLICK",
                        "打开详情页", "猜你喜欢", detailsBean.getId(), bannerBean.getTitle(), "product");
            }
        } else if ("type_order".equalsIgnoreCase(pageType) || "type_order_detail".equalsIgnoreCase(pageType)) {
            TalkingDataReporter.collectWithMap(StringUtils2.getResString(R.string.event_id_open_detail), "50605", "累计订单-猜你喜欢", "", value);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the header built in showOrderHeader carries this id.
        if (view.getId() == R.id.OrderLiset_header) {
            TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "50616", "我的-累计订单-可续期保单", "");
            TalkingDataReporter.trackPageEvent("P2036", "服务订单", "C2036_01", "服务订单-可续期保单", "CLICK");
            Router2.getInstance().build("/insurance/renew").navigate(activity);
        }
    }

    @Override
    public void initData() {
    }

    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Fixed view types such as headers get zero offsets, so they get no side padding.
            if (guessAdapter.isFixedViewType(guessAdapter.getItemViewType(position))) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            // Header occupies the first position, so columns alternate from the next item.
            int adjustPosition = position - 1;
            // With itemSpacing 30, position 1 gives left 30 and right 15, and position 2 gives
            // left 15 and right 30. Each outer edge gets 30, and the middle gap is 15 + 15 = 30.
            if (adjustPosition % 2 == 0) {
                outRect.set(itemSpacing, 0, itemSpacing / 2, 0);
            } else {
                outRect.set(itemSpacing / 2, 0, itemSpacing, 0);
            }
        }
    }
}
