/*
 * Turns search results into navigation. openSearchDetails parses a result from JSON, and then
 * either opens the web details page or, through getDetailsType, sends other layouts straight to
 * the gallery page. getTypeLabel supplies a display label for a type, and openReactSearch starts
 * the React Native search module with a type filter. A single shared Gson instance does all JSON
 * conversion in both directions.
 */
package app.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.bean.CardImp;
import com.zalberex.fibp.main.search.bean.SearchInfo;
import com.google.gson.Gson;

import app.search.StringUtils2;
import app.log.Logger2;
import app.router.navigation.Router2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索跳转
 */

public class SearchRouter {

    /**
     * Shared by every method here, both for parsing search results and for serializing route
     * parameters.
     */
    public static Gson gson=new Gson();


    /**
     * Returns a details-type code for the result, but in the default case it opens the gallery
     * itself and returns "". An empty result therefore means a null model, an already-started
     * navigation or a failure, and callers must stop on it.
     */
    public static String getDetailsType(Context context, SearchInfo model) {
        if (model == null) {
            return "";
        }
        String type = model.getType();
        // A null or empty type maps to "50", the same code as publishPost and findInfo.
        if (StringUtils2.isEmpty(type)) {
            return "50";
        }
        switch (type) {
            case "v3prelife":
                return "4";
            case "prelifeothers":
                return "101";
            case "productdetails":
                return "102";
            case "publishPost":
            case "findInfo":
                return "50";
            default:
                if (model.getLayout() == null) {
                    return "50";
                }
                // If the layout is not an integer, Integer.parseInt throws before navigate runs;
                // the exception is logged and the method falls through to return "" without
                // opening anything.
                try {
                    // 其他类型按卡片布局直接打开图集页
                    List<CardImp> list = new ArrayList<>();
                    CardImp temp;
                    temp = new CardImp();
                    temp.setId(model.getProductId());
                    temp.setDateCreate(model.getCreateDate());
                    temp.setToolImage(model.getToolImage());
                    temp.setGiveLikenum(model.getGiveLikenum());
                    temp.setHasGiveLike(model.getHasGiveLike());
                    temp.setTitle(model.getTitle());
                    temp.setDetailUrl(model.getDetailUrl());
                    list.add(temp);
                    temp.setId(model.getProductId());
                    Router2.getInstance().build("/widget/gallery_pager")
                            .withInt("totalSize", 1)
                            .withString("listJson", gson.toJson(
                                    list))
                            .withString("fromPath", "慧专享-搜索")
                            .withInt("card_type", Integer.parseInt(model.getLayout()))
                            .withTransition(0, 0)
                            .navigate(context);

                    return "";
                } catch (Exception e) {
                    Logger2.logInfo("getDetailsTypeAndJump : " + e.toString());
                }
        }
        return "";
    }

    /**
     * Product types and the three article-style types get fixed labels. A numeric type of 1, 2 or
     * 3 gets its own label, and anything else is returned unchanged as its own label.
     */
    public static String getTypeLabel(String type) {
        String typeLabel;
        if (type == null) {
            return "";
        }

        if ("product".equals(type)) {
            typeLabel = "产品";
        } else if ("productdetails".equals(type) || "prelifeothers".equals(type)
                || "v3prelife".equals(type)) {
            typeLabel = "资讯";
        } else {
            int typeNum = app.search.StringUtils2.parseIntOrDefault(type, 0);
            switch (typeNum) {
                case 1:
                    typeLabel = "学堂";
                    break;
                case 2:
                    typeLabel = "省钱";
                    break;
                case 3:
                    typeLabel = "阅读";
                    break;
                default:
                    typeLabel = type;
                    break;
            }
        }
        return typeLabel;
    }


    /**
     * Nests the type, serialized as a JSON object, inside a moduleParams bundle under the outer
     * bundle's moduleParams key, next to moduleName "Search".
     */
    public static void openReactSearch(Context context,String type){
        Uri parse = Uri.parse("zhccmujoingroup://rn/react_native");
        Bundle param = new Bundle();
        param.putString("moduleName", "Search");

        Bundle moduleParams = new Bundle();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        String json = gson.toJson(map);
        moduleParams.putString("moduleParams", json);
        param.putBundle("moduleParams", moduleParams);
        RouteManager.navigateUriWithBundle(context, parse, param);
    }

    /**
     * Stops with only a log entry on empty input. Any parse failure, or a "null" JSON body that
     * makes Gson return null and then fail on the first getter, is caught and logged, so nothing
     * opens.
     */
    public static void openSearchDetails(Context context, String searchJson) {
        if (TextUtils.isEmpty(searchJson)) {
            Logger2.logInfo("RouteManager#navigateToSearchDtl params is empty");
            return;
        }
        try {
            SearchInfo searchInfo = gson.fromJson(searchJson, SearchInfo.class);
            DetailsBean detailsBean = new DetailsBean();
            detailsBean.setId(searchInfo.getProductId());
            detailsBean.setInfoId(searchInfo.getProductId());
            String type = searchInfo.getType();
            // A product gets details type "3" and its share, detail and buy links; every other
            // type is classified through getDetailsType instead.
            if ("product".equals(type)) {
                detailsBean.setId(searchInfo.getProductId());
                detailsBean.setInfoId(searchInfo.getProductId());
                detailsBean.setDetailsType("3");
                detailsBean.setShareUrl(searchInfo.getShareUrl());
                detailsBean.setDetailUrl(searchInfo.getDetailUrl());
                detailsBean.setH5Address(searchInfo.getBuyAddress());
            } else {
                String typeLabel = getTypeLabel(type);
                detailsBean.setTypeName(typeLabel);
                detailsBean.setTabName(typeLabel);
                String detailsType = getDetailsType(context, searchInfo);
                // Empty means getDetailsType has already opened the gallery or could not classify
                // the result, so the details page is skipped.
                if (TextUtils.isEmpty(detailsType)) {
                    return;
                }
                detailsBean.setDetailsType(detailsType);
                // The result's own URL is copied only for code "50" and only when it is non-empty.
                if ("50".equals(detailsType) && !StringUtils2.isEmpty(searchInfo.getUrl())) {
                    detailsBean.setUrl(searchInfo.getUrl());
                }
            }
            Router2.getInstance().
                    build("/web/details")
                    .withObject("detailsBean", detailsBean)
                    .navigate(context);
        } catch (Exception e) {
            Logger2.logInfo("RouteManager#navigateToSearchDtl catch exception. " + e.getMessage());
        }
    }
}
