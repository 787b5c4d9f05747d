/*
 * Shows a paged list of products for the shelf named by the cardId extra. onCreate reads cardId
 * and asks for page 0. The base list class requests later pages through loadDataPage, and both
 * paths go through loadPage and requestProducts. These send a GET to the shelf URL with cardId,
 * the page number and a page size of 5. A successful response is parsed into ProductBean items and
 * handed to handleData with totalPages. Tapping an item reports analytics and opens the detail web
 * page with a DetailsBean built from that item.
 */
package com.zalberex.fibp.information.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.adapter.TempShelfCategoryListItemAdapter;
import com.zalberex.fibp.information.bean.ProductBean;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.api.ApiUrls;
import app.http.RequestParams;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.router.navigation.Router2;
import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/product/shelf")
public class InterimProductShelfActivity extends CMURecycleActivity implements AdapterItemClickListener<ProductBean>, PageSource {

    private TempShelfCategoryListItemAdapter shelfAdapter;
    /**
     * getStringExtra returns null when the extra is absent, and that null is what loadPage then
     * sends as cardId.
     */
    private String cardId = "";       //详情ID

    @Override
    public void loadDataPage(int page, boolean isRefresh) {
        // The base class's refresh flag is passed through as isFirst.
        loadPage(page, isRefresh);
    }

    private void requestProducts(RequestParams parameters, final boolean isRefresh) {

        CmuHttpClient.getWithParams(this, ApiUrls.productShelfUrl, parameters, new JsonResponseHandler2(getApiListener(), false) {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onRestfulFailure(int statusCode, Header headers, String responseString) {
                // A failed request hands no data to handleData; it only calls setupRefresh.
                super.onRestfulFailure(statusCode, headers, responseString);
                setupRefresh();
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);
                Logger2.logDebug("CategoryFragment onSuccess:" + response);
                // Exceptions that parseProducts does not catch itself, such as a null response or
                // an element that is not an object, end up here, and handleData is not called.
                try {
                    parseProducts(response, isRefresh);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, ProductBean model) {
        // The item's title, product id and the source type for code "3" form the map sent with the
        // event.
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("oppoSourceName", model.getTitle());
        eventMap.put("oppoSourceId", model.getProductId());
        eventMap.put("oppoSourceType", StringUtils2.getSourceType("3"));
        TalkingDataReporter.collectWithMap("打开详情页", "20306", "产品-产品", cardId, eventMap);
        TalkingDataReporter.trackLocalSource("P1038",
                "产品货架", "C1038_01", "产品货架-打开详情页", "CLICK", "打开详情页",
                "", model.getProductId(), model.getTitle(), StringUtils2.getSourceType("3"));

        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setId(model.getProductId());
        detailsBean.setInfoId(model.getInfoId());
        // The same code "3" used for the analytics source type marks this as a product detail.
        detailsBean.setDetailsType("3");
        detailsBean.setShareUrl(model.getShareUrl());
        detailsBean.setDetailUrl(model.getDetailUrl());
        detailsBean.setH5Address(model.getBuyAddress());
        detailsBean.setProductCode(model.getProductCode());
        detailsBean.setPurchaseTerrace(model.getPurchaseTerrace());

        // jumpForm is set only when shareByCard is exactly "1"; any other value, including a
        // missing one, leaves it unset.
        if ("1".equals(model.getShareByCard())) {
            detailsBean.setJumpForm("InterimProductShelfActivity");
        }

        Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(mContext);
    }

    public void parseProducts(JSONObject jsonObject, boolean isFirst) {
        List<ProductBean> listBeans = new ArrayList<>();
        int total = 0;
        try {
            // A response without "content" throws here. total then stays 0 and the list stays
            // empty, so handleData still runs with an empty page and a total of 0.
            JSONArray jsonArray = jsonObject.getJSONArray("content");
            // totalPages is a page count, not an item count.
            total = jsonObject.optInt("totalPages");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonArray.opt(i);
                ProductBean bean = new ProductBean();
                bean.setTitle(obj.optString("title"));
                bean.setMainPath(obj.optString("mainPath"));
                bean.setIntroduction(obj.optString("introduction"));
                bean.setPrice(obj.optString("price"));
                bean.setTagA(obj.optString("TagA"));
                bean.setTagB(obj.optString("TagB"));
                bean.setPriceIntroduction(obj.optString("priceIntroduction"));
                bean.setBrowse(obj.optString("browse"));
                bean.setProductId(obj.optString("productId"));
                bean.setInfoId(obj.optString("infoId"));
                bean.setShareUrl(obj.optString("shareUrl"));
                bean.setDetailUrl(obj.optString("detailUrl"));
                bean.setBuyAddress(obj.optString("buyAddress"));
                bean.setProductCode(obj.optString("productCode"));
                bean.setPurchaseTerrace(obj.optString("purchaseTerrace"));
                bean.setShareByCard(obj.optString("shareByCard"));
                listBeans.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs whether or not parsing succeeded, so the list always gets a result for a
        // parsed response.
        handleData(isFirst, listBeans, total);
    }


    private void loadPage(int page, final boolean isFirst) {
        RequestParams parameters = new RequestParams();
        parameters.addParam("cardId", cardId);
        // Pages are requested five items at a time, and the page number is sent as a string.
        parameters.addParam("page", "" + page);
        parameters.addParam("size", "5");
        requestProducts(parameters, isFirst);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt(getResources().getString(R.string.product_shelf_title));
        setOnItemClick(this);
        cardId = getIntent().getStringExtra("cardId");
        // The first page is requested directly here with the refresh flag false.
        loadPage(0, false);
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }


    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no data, and items arrive later through handleData.
        shelfAdapter = new TempShelfCategoryListItemAdapter(R.layout.temp_shelf_product_list_item, null);
        return shelfAdapter;
    }


    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.INTERIM_PRODUCT_SHELF;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }
}
