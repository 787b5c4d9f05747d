/*
 * Defines the search-tab configurations: each instance holds a label id, name, hot and search URLs
 * and a request type, and its subclass decides how raw result types become display labels
 * (convert), how a tapped row maps to an item-type code or opens the gallery pager
 * (getDetailsTypeAndJump), and how a SearchInfoResult is flattened into a list of head rows and
 * data rows (process). The static waterMarks map is shared state: instrument_node_list fills it
 * from a network response, and the INSTRUMENT and PRESELF configs read it when they navigate. For
 * those two configs, onSearchActivityResult writes into the row remembered by the last
 * getDetailsTypeAndJump call, so a jump must come before the result it handles.
 */
package com.zalberex.fibp.main.search;

import android.content.Context;
import android.content.Intent;

import androidx.collection.ArrayMap;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.information.bean.CardImp;
import com.zalberex.fibp.main.search.bean.SearchInfo;
import com.zalberex.fibp.main.search.bean.SearchInfoResult;
import com.google.gson.Gson;

import app.log.Logger2;
import app.search.model.SearchEntry;
import app.api.ApiUrls;
import app.router.navigation.RouteBuilder;
import app.router.navigation.Router2;
import app.cache.RequestCallback;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchConfig implements Serializable {
    /**
     * The same code is passed to navigate() and checked in onSearchActivityResult, so the gallery
     * result is recognised only while both use this constant.
     */
    public static final int REQUEST_CODE_SEARCH = 1101;

    private static final String TAG = "SearchConfig";

    /**
     * 标签id
     */
    public String labelId;
    /**
     * 标签名称
     */
    public String name;
    /**
     * 热门推荐的请求路径
     */
    public String url_hot;
    /**
     * 搜索结果的请求路径
     */
    public String url_search;
    /**
     * 搜索请求类型, 可能和 name 不同
     */
    public String requestType;

    /**
     * Set only by the six- and seven-argument constructors; every other instance keeps the default
     * false.
     */
    public boolean isFromHome;

    /**
     * Null unless the instance was built through getProductListConfig; the seven-argument path
     * used by getProductListFirstCategoryConfig passes null here.
     */
    public String categoryId;

    /**
     * Set only by the seven-argument constructor, which getProductListFirstCategoryConfig uses;
     * null for all other configs.
     */
    public String firstCategoryId;

    /**
     * 工具名称与分享水印的对应关系, 由 instrument_node_list 填充
     */
    public static final ArrayMap<String, String> waterMarks = new ArrayMap<String, String>();

    /**
     * 产品-工具 搜索的最外层嵌套(每条流数据)所需要用到的信息临时保存一个成员变量
     * 搜索界面返回时用的
     */
    public static final SearchConfig CONFIG_INSTRUMENT = new SearchConfig("21701", "惠专享-工具", "", RequestType.INSTRUMENT) {
        // Holds the SearchInfo from the last non-null getDetailsTypeAndJump call, so that the like
        // count and like flag coming back from the gallery can be written into that same row
        // object.
        public SearchInfo currentInfo;

        @Override
        public String convert(String value) {
            // A null type gives an empty label rather than null; any type other than
            // "productdetails" is returned unchanged.
            if (value == null) {
                return "";
            }
            if ("productdetails".equals(value)) {
                return "产品资讯";
            } else {
                return value;
            }
        }

        @Override
        public String getDetailsTypeAndJump(Context context, SearchInfo info) {
            if (info == null) {
                return "";
            }
            // Stored before the branch, so even a "productdetails" row becomes the target for a
            // later result.
            this.currentInfo = info;
            String detailsType = info.getType();
            // Product-detail rows do not navigate here; the "105" code goes back to the caller.
            // Every other type tries to open the gallery and returns null.
            if ("productdetails".equals(detailsType)) {
                return "105";
            } else {
                // A fast repeated tap skips navigation entirely, but the method still returns null
                // as if it had navigated.
                if (!StringUtils2.isFastDoubleClick()) {
                    // The gallery receives a one-element list, copied field by field from the row
                    // and serialised with Gson into "listJson", which is why totalSize is 1.
                    List<CardImp> mineImageList = new ArrayList<>();
                    CardImp cardImp = new CardImp();
                    cardImp.setId(info.getProductId());
                    cardImp.setDateCreate(info.getCreateDate());
                    cardImp.setToolImage(info.getToolImage());
                    cardImp.setGiveLikenum(info.getGiveLikenum());
                    cardImp.setHasGiveLike(info.getHasGiveLike());
                    cardImp.setTitle(info.getTitle());
                    cardImp.setDetailUrl(info.getDetailUrl());
                    mineImageList.add(cardImp);
                    cardImp.setId(info.getProductId());
                    Gson gson = new Gson();

                    RouteBuilder builder = Router2.getInstance().build("/widget/gallery_pager");
                    // The watermark extra is added only when waterMarks has an entry keyed by this
                    // row's raw type; until instrument_node_list has parsed a response the map is
                    // empty and no watermark is sent.
                    if (waterMarks.containsKey(detailsType)) {
                        builder.withString("waterMark", waterMarks.get(detailsType));
                    }
                    // Integer.parseInt throws NumberFormatException when the layout is null or not
                    // numeric. As in CONFIG_PRESELF, the failure is logged and null is still
                    // returned.
                    try {
                        // The context is cast to CMUBaseActivity, so callers must pass such an
                        // activity; only NumberFormatException is caught here, so a failed cast is
                        // not logged by this block.
                        builder.withInt("totalSize", 1)
                                .withString("listJson", gson.toJson(mineImageList))
                                .withString("fromPath", "工具-搜索")
                                .withInt("card_type", Integer.parseInt(info.getLayout()))
                                .withTransitionPair(0, 0)
                                .navigate((CMUBaseActivity) context, REQUEST_CODE_SEARCH);
                    } catch (NumberFormatException e) {
                        Logger2.logInfo("getDetailsTypeAndJump : " + e.toString());
                    }
                }
                return null;
            }
        }

        @Override
        public boolean onSearchActivityResult(int requestCode, int resultCode, Intent data, List<SearchEntry> searchResultList) {
            // Handled only when the request code matches, the result code is 1001 and the
            // "cardResultData" extra is present; anything else falls to the base method, which
            // returns false.
            if (REQUEST_CODE_SEARCH == requestCode
                    && 1001 == resultCode && data != null && data.hasExtra("cardResultData")) {
                @SuppressWarnings("unchecked")
                ArrayList<CardImp> cardImps = (ArrayList<CardImp>) data.getSerializableExtra("cardResultData");
                if (cardImps == null || cardImps.isEmpty()) {
                } else {
                    // Only the first card is read, matching the single card sent. The like count
                    // and flag are copied onto currentInfo in place, searchResultList is left
                    // untouched, and true tells the caller the result was consumed.
                    CardImp cardImp = cardImps.get(0);
                    currentInfo.setGiveLikenum(cardImp.getGiveLikenum());
                    currentInfo.setHasGiveLike(cardImp.getHasGiveLike());
                    return true;
                }
            }
            return super.onSearchActivityResult(requestCode, resultCode, data, searchResultList);
        }

        @Override
        public List<SearchEntry> process(SearchInfoResult searchInfoResult) {
            List<SearchEntry> result = new ArrayList<>();

            // Only the tools list is used; rows with a null type are skipped and produce no group.
            List<SearchInfo> list = searchInfoResult.getToolslist();
            ArrayMap<String, List<SearchInfo>> productTypeInfoMap = new ArrayMap<String, List<SearchInfo>>();
            String productTypeLast = null;
            if (list != null) {//最大的类型分组 重点关注type
                // Trace with types "tool", "productdetails", "tool": the first row opens group
                // "tool" (head plus row), the second opens group "产品资讯", and the third finds
                // "tool" already present and is appended there, giving two groups of three and two
                // entries.
                for (SearchInfo info : list) {
                    String type = info.getType();
                    if (type == null) {
                        continue;
                    }
                    // Trimming makes " tool" and "tool" fall into the same group.
                    type = type.trim();
                    if ((productTypeLast == null
                            || !productTypeLast.equals(type))
                            && !productTypeInfoMap.containsKey(convert(type))) {  //前后标签不一样 为一组数据
                        // Keys and head rows use the converted display name, not the raw type. A
                        // new group starts only when the trimmed type differs from the previous
                        // row's and its label has no group yet, so rows with the same type share
                        // one head.
                        productTypeInfoMap.put(convert(type), new ArrayList<SearchInfo>());
                        //添加一个head
                        productTypeInfoMap.get(convert(type)).add(new SearchInfo(convert(type)));
                    }
                    //遍历把每一条流加入该组
                    productTypeInfoMap.get(convert(type)).add(info);
                    //上一个从满足条件添加的流数据
                    productTypeLast = type;

                }
            }
            // ArrayMap iterates in its own hash-based order, not insertion order, so the order of
            // the remaining groups need not match the order rows arrived in.
            for (int i = 0; i < productTypeInfoMap.size(); i++) {
                //全部数据加入这部分
                String type = productTypeInfoMap.keyAt(i);
                // The "产品资讯" group is inserted at index 0, so its head and rows always come first,
                // whatever position the map gives it.
                if (type.equals("产品资讯")) {
                    result.addAll(0, productTypeInfoMap.valueAt(i));
                } else {
                    result.addAll(productTypeInfoMap.valueAt(i));
                }
            }
            return result;
        }
    };

    /**
     * Built with the four-argument constructor, so url_search stays null and url_hot is empty.
     */
    public static final SearchConfig CONFIG_PRELIFE = new SearchConfig("306", "慧生活", "",  RequestType.PRELIFE) {
        @Override
        public String convert(String originName) {
            if (originName == null) {
                return "";
            }
            try {
                // Numeric types 1, 2 and 3 map to fixed labels. Other inputs come back unchanged:
                // "2" gives "省钱", "7" gives "7", and "abc" fails to parse, prints a stack trace
                // and returns "abc".
                int type = Integer.parseInt(originName);
                if (type == 1) {
                    return "学堂";
                } else if (type == 2) {
                    return "省钱";
                } else if (type == 3) {
                    return "阅读";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return originName;
        }

        @Override
        public String getDetailsTypeAndJump(Context context, SearchInfo info) {
            // Every row gets code "50", whatever its content, and no navigation happens here.
            return "50";
        }

        @Override
        public List<SearchEntry> process(SearchInfoResult searchInfoResult) {
            final List<SearchEntry> result = new ArrayList<>();
            // Only the find list is shown; the head row is added only when that list has entries,
            // so an empty or missing list yields an empty result.
            final List<SearchInfo> dataList = searchInfoResult.getFindlist();
            if (dataList != null && !dataList.isEmpty()) {
                result.add(new SearchInfo("朋友圈资讯"));
                result.addAll(dataList);
            }
            return result;
        }
    };

    /**
     * The literal "newAll" equals RequestType.PRESELF. Because the four-argument constructor is
     * used, url_search is left null.
     */
    public static final SearchConfig CONFIG_PRESELF = new SearchConfig("215", "惠专享", ApiUrls.SEARCH_HOT_URL, "newAll") {
        public SearchInfo currentInfo;

        @Override
        public String convert(String originName) {
            if (originName == null) {
                return "";
            }
            // Three distinct info types collapse into one "资讯" label, and "product" gets its own
            // label; anything else passes through.
            if ("productdetails".equals(originName)
                    || "prelifeothers".equals(originName) || "v3prelife".equals(originName)) {
                return "资讯";
            } else if ("product".equals(originName)) {
                return "产品";
            } else {
                return originName;
            }
        }

        @Override
        public String getDetailsTypeAndJump(Context context, SearchInfo info) {
            // Assigned before the null check, so a null info also clears the row that a later
            // result would update.
            currentInfo = info;
            if (info == null) {
                return "";
            }
            String detailsType = info.getType();
            // A type that StringUtils2.isEmpty reports as empty gets code "50" and no navigation.
            if (StringUtils2.isEmpty(detailsType)) {
                return "50";
            }
            // Each known type returns a fixed code without navigating; only unlisted types reach
            // the default branch, which opens the gallery and returns null.
            switch (detailsType) {
                case "productdetails":
                    return "102";//产品资讯
                case "findInfo":
                case "publishPost":
                    return "50";//天天热帖 50
                case "prelifeothers":
                    return "101";//朋友讯息
                case "v3prelife":

                    return "4";//慧生活
                default:
                    // Unlike the INSTRUMENT config there is no fast-tap guard here, and the broad
                    // catch logs any failure, including a failed activity cast or an unparsable
                    // layout.
                    try {
                        List<CardImp> mineImageList = new ArrayList<>();
                        CardImp cardImp = new CardImp();
                        cardImp.setId(info.getProductId());
                        cardImp.setDateCreate(info.getCreateDate());
                        cardImp.setToolImage(info.getToolImage());
                        cardImp.setGiveLikenum(info.getGiveLikenum());
                        cardImp.setHasGiveLike(info.getHasGiveLike());
                        cardImp.setTitle(info.getTitle());
                        cardImp.setDetailUrl(info.getDetailUrl());
                        mineImageList.add(cardImp);
                        cardImp.setId(info.getProductId());
                        Gson gson = new Gson();
                        RouteBuilder builder = Router2.getInstance().build("/widget/gallery_pager");
                        if (waterMarks.containsKey(detailsType)) {
                            builder.withString("waterMark", waterMarks.get(detailsType));
                        }
                        builder.withInt("totalSize", 1)
                                .withString("listJson", gson.toJson(mineImageList))
                                .withString("fromPath", "慧专享-搜索")
                                .withInt("card_type", Integer.parseInt(info.getLayout()))
                                .withTransitionPair(0, 0)
                                .navigate((CMUBaseActivity) context, REQUEST_CODE_SEARCH);
                    } catch (Exception e) {
                        Logger2.logInfo("getDetailsTypeAndJump : " + e.toString());
                    }
                    return null;
            }
        }
        @Override
        public boolean onSearchActivityResult(int requestCode, int resultCode, Intent data, List<SearchEntry> searchResultList) {
            // Same handling as the INSTRUMENT config: a 1001 result carrying a non-empty card list
            // updates currentInfo and returns true.
            if (REQUEST_CODE_SEARCH == requestCode
                    && 1001 == resultCode && data != null && data.hasExtra("cardResultData")) {
                @SuppressWarnings("unchecked")
                ArrayList<CardImp> cardImps = (ArrayList<CardImp>) data.getSerializableExtra("cardResultData");
                if (cardImps == null || cardImps.isEmpty()) {
                } else {
                    CardImp cardImp = cardImps.get(0);
                    currentInfo.setGiveLikenum(cardImp.getGiveLikenum());
                    currentInfo.setHasGiveLike(cardImp.getHasGiveLike());
                    return true;
                }
            }
            return super.onSearchActivityResult(requestCode, resultCode, data, searchResultList);
        }

        @Override
        public List<SearchEntry> process(SearchInfoResult data) {
            // Sections always appear in the order products, info, posts, and each head row is
            // added only when its list is non-empty. Example: an empty product list, two info rows
            // and one post give five entries: the "朋友圈资讯" head, two rows, the "热帖" head and one
            // row.
            List<SearchEntry> result = new ArrayList<>();
            List<SearchInfo> productlist =data.getProductlist();
            List<SearchInfo> infolist =data.getInfolist();
            List<SearchInfo> publishlist =data.getPublishlist();
            if (productlist != null && !productlist.isEmpty()) {
                result.add(new SearchInfo("产品"));
                result.addAll(productlist);
            }
            if (infolist != null && !infolist.isEmpty()) {
                result.add(new SearchInfo("朋友圈资讯"));
                result.addAll(infolist);
            }
            if (publishlist != null && !publishlist.isEmpty()) {
                result.add(new SearchInfo("热帖"));
                result.addAll(publishlist);
            }
            return result;
        }
    };

    /**
     * Uses the five-argument constructor, so url_search is set. Labels pass through, rows get an
     * empty code, the result is left to the base handler, and process always returns an empty
     * list.
     */
    public static final SearchConfig CONFIG_PRODUCT = new SearchConfig("403", "产品货架", ApiUrls.SEARCH_HOT_URL, ApiUrls.PRODUCT_SEARCH_URL, RequestType.PRODUCT) {
        @Override
        public String convert(String originName) {
            return originName;
        }
        @Override
        public String getDetailsTypeAndJump(Context context, SearchInfo info) {
            return "";
        }
        @Override
        public boolean onSearchActivityResult(int requestCode, int resultCode, Intent data, List<SearchEntry> searchResultList) {
            return super.onSearchActivityResult(requestCode, resultCode, data, searchResultList);
        }
        @Override
        public List<SearchEntry> process(SearchInfoResult searchInfoResult) {
            return new ArrayList<>();
        }
    };
    /**
     * Same pass-through behaviour as CONFIG_PRODUCT, with the same label id "403", but with an
     * empty hot URL and the renewal search URL.
     */
    public static final SearchConfig CONFIG_RENEWAL = new SearchConfig("403", "续保提醒", "", ApiUrls.RENEWAL_SEARCH_URL, RequestType.RENEWAL) {
        @Override
        public String convert(String originName) {
            return originName;
        }
        @Override
        public String getDetailsTypeAndJump(Context context, SearchInfo info) {
            return "";
        }
        @Override
        public boolean onSearchActivityResult(int requestCode, int resultCode, Intent data, List<SearchEntry> searchResultList) {
            return super.onSearchActivityResult(requestCode, resultCode, data, searchResultList);
        }
        @Override
        public List<SearchEntry> process(SearchInfoResult searchInfoResult) {
            return new ArrayList<>();
        }

    };
    /**
     * Pass-through config like CONFIG_PRODUCT, with both a hot URL and a search URL for study
     * content.
     */
    public static final SearchConfig CONFIG_STUDY = new SearchConfig("403", "学习角", ApiUrls.STUDY_HOT_URL,ApiUrls.STUDY_SEARCH_URL, RequestType.STUDY) {
        @Override
        public String convert(String originName) {
            return originName;
        }
        @Override
        public String getDetailsTypeAndJump(Context context, SearchInfo info) {
            return "";
        }
        @Override
        public boolean onSearchActivityResult(int requestCode, int resultCode, Intent data, List<SearchEntry> searchResultList) {
            return super.onSearchActivityResult(requestCode, resultCode, data, searchResultList);
        }
        @Override
        public List<SearchEntry> process(SearchInfoResult searchInfoResult) {
            return new ArrayList<>();
        }
    };
    /**
     * Pass-through config with an empty name and an empty hot URL; only the search URL and request
     * type tell it apart.
     */
    public static final SearchConfig CONFIG_RECORD = new SearchConfig("403", "", "", ApiUrls.RECORD_SEARCH_URL, RequestType.RECORD) {
        @Override
        public String convert(String originName) {
            return originName;
        }
        @Override
        public String getDetailsTypeAndJump(Context context, SearchInfo info) {
            return "";
        }
        @Override
        public boolean onSearchActivityResult(int requestCode, int resultCode, Intent data, List<SearchEntry> searchResultList) {
            return super.onSearchActivityResult(requestCode, resultCode, data, searchResultList);
        }
        @Override
        public List<SearchEntry> process(SearchInfoResult searchInfoResult) {
            return new ArrayList<>();
        }
    };
    public static SearchConfig getCircleConfig(String type) {
        // A new instance is built on every call with the caller's request type. The four-argument
        // constructor leaves url_search null.
        return new SearchConfig("30801", "发现", ApiUrls.SEARCH_HOT_URL, type) {
            @Override
            public String convert(String originName) {
                return originName;
            }

            @Override
            public String getDetailsTypeAndJump(Context context, SearchInfo info) {
                return "50";
            }
            @Override
            public boolean onSearchActivityResult(int requestCode, int resultCode, Intent data, List<SearchEntry> searchResultList) {
                return super.onSearchActivityResult(requestCode, resultCode, data, searchResultList);
            }
            @Override
            public List<SearchEntry> process(SearchInfoResult searchInfoResult) {
                // The find-list section comes first and the publish-post section second, each with
                // its head row only when non-empty; if both are empty the result is empty.
                List<SearchEntry> result = new ArrayList<>();
                final List<SearchInfo> findList = searchInfoResult.getFindlist();
                if (findList != null && !findList.isEmpty()) {
                    result.add(new SearchInfo("朋友圈资讯"));
                    result.addAll(findList);
                }
                final List<SearchInfo> postList = searchInfoResult.getPublishPostList();
                if (postList != null && !postList.isEmpty()) {
                    result.add(new SearchInfo("热帖"));
                    result.addAll(postList);
                }
                return result;
            }
        };
    }

    /**
     * 产品货架
     */
    public static SearchConfig getProductListConfig(String categoryId) {
        // A fresh product-shelf config for one category each call: isFromHome is false, categoryId
        // is the argument and firstCategoryId stays null.
        return new SearchConfig("403", "产品货架", ApiUrls.SEARCH_HOT_URL, RequestType.PRODUCT_NEW_LIST, false, categoryId) {
            @Override
            public String convert(String originName) {
                return originName;
            }

            @Override
            public String getDetailsTypeAndJump(Context context, SearchInfo searchInfo) {
                return "";
            }
            @Override
            public boolean onSearchActivityResult(int requestCode, int resultCode, Intent data, List<SearchEntry> searchResultList) {
                return super.onSearchActivityResult(requestCode, resultCode, data, searchResultList);
            }

            @Override
            public List<SearchEntry> process(SearchInfoResult searchInfoResult) {
                return new ArrayList<>();
            }
        };
    }

    /**
     * 产品货架, 按一级分类
     */
    public static SearchConfig getProductListFirstCategoryConfig(String firstCategoryId) {
        // Passes null for categoryId and sets firstCategoryId, so the two product-list factories
        // fill opposite category fields.
        return new SearchConfig("403", "产品货架", ApiUrls.SEARCH_HOT_URL, RequestType.PRODUCT_NEW_LIST, false, null, firstCategoryId) {
            @Override
            public String convert(String originName) {
                return originName;
            }

            @Override
            public String getDetailsTypeAndJump(Context context, SearchInfo searchInfo) {
                return "";
            }
            @Override
            public boolean onSearchActivityResult(int requestCode, int resultCode, Intent data, List<SearchEntry> searchResultList) {
                return super.onSearchActivityResult(requestCode, resultCode, data, searchResultList);
            }

            @Override
            public List<SearchEntry> process(SearchInfoResult searchInfoResult) {
                return new ArrayList<>();
            }
        };
    }

    /**
     * Maps a raw type string to the display label that the concrete process implementations use as
     * a group key or head-row text.
     */
    public abstract String convert(String originName);

    /**
     * 根据行数据获取item类型和点击跳转
     *
     * @param context
     * @param info    需要检索数据的SearchInfo
     * @return itemtype和跳转所需的标签
     */
    public abstract String getDetailsTypeAndJump(Context context, SearchInfo info);

    /**
     * 对搜索界面返回结果的监听
     */
    public boolean onSearchActivityResult(int requestCode, int resultCode, Intent data, List<SearchEntry> searchResultList) {
        // By default no result is handled; subclasses that do not override this, or that call
        // super, report false.
        return false;
    }

    /**
     * 数据处理, 将请求回来的 searchInfoResult 处理成列表数据
     */
    public abstract List<SearchEntry> process(SearchInfoResult searchInfoResult);

    /**
     * The only constructor that sets url_search; the other three leave it null.
     */
    public SearchConfig(String labelId, String name, String url_hot, String url_search, String requestType) {
        this.labelId = labelId;
        this.name = name;
        this.url_hot = url_hot;
        this.requestType = requestType;
        this.url_search = url_search;
    }

    /**
     * Leaves url_search, categoryId and firstCategoryId null and isFromHome false.
     */
    public SearchConfig(String labelId, String name, String url_hot, String requestType) {
        this.labelId = labelId;
        this.name = name;
        this.url_hot = url_hot;
        this.requestType = requestType;
    }
    public SearchConfig(String labelId, String name, String url_hot, String requestType, boolean isFromHome, String categoryId) {
        this.labelId = labelId;
        this.name = name;
        this.url_hot = url_hot;
        this.requestType = requestType;
        this.isFromHome = isFromHome;
        this.categoryId = categoryId;
    }
    public SearchConfig(String labelId, String name, String url_hot, String requestType,
                        boolean isFromHome, String categoryId, String firstCategoryId) {
        this.labelId = labelId;
        this.name = name;
        this.url_hot = url_hot;
        this.requestType = requestType;
        this.isFromHome = isFromHome;
        this.categoryId = categoryId;
        this.firstCategoryId = firstCategoryId;
    }

    /**
     * String values stored in the requestType field of the configs above.
     */
    public static class RequestType implements Serializable {
        public static final String PRESELF = "newAll";
        public static final String INSTRUMENT = "card";
        public static final String PRODUCT = "product" ;
        public static final String RENEWAL = "renewal" ;
        public static final String STUDY = "study" ;
        public static final String RECORD = "record" ;
        public static final String PRODUCT_NEW_LIST = "product_new_list" ;
        public static final String POSTLIST = "publishPost";

        public static final String PRELIFE = "newFindInfo";
        public static final String CIRCLE = "circleAll";

    }

    /**
     * 请求工具列表, 并把各工具的分享水印配置保存到 waterMarks
     *
     * @param context               context，传入当前的activity
     * @param successJsonHandler    请求结束后额外通知的回调, 可为 null
     * @param jsonResponseHandler   回调函数
     */
    public static void instrument_node_list(Context context, JsonResponseHandler2 successJsonHandler, final RequestCallback jsonResponseHandler) {

        // The request carries no parameters; jsonResponseHandler is wrapped by
        // JsonResponseHandler2, and the optional successJsonHandler receives each of the three
        // overridden callbacks after the wrapper's own handling.
        RequestParams requestParams = new RequestParams();
                CmuHttpClient.getWithParams(context, ApiUrls.INSTRUMENT_NODE_LIST_URL, requestParams, new JsonResponseHandler2(jsonResponseHandler) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (successJsonHandler != null) {
                            successJsonHandler.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header header, String responseBody) {
                        super.onSuccess(statusCode, header, responseBody);
                        if (successJsonHandler != null) {
                            successJsonHandler.onSuccess(statusCode, header, responseBody);
                        }
                    }

                    @Override
                    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onJsonSuccess(statusCode, headers, jsonObject);
                        // waterMarks is refreshed before the secondary handler is notified, so
                        // code running in that callback already sees the new map.
                        if (jsonObject != null) {
                            parseJsonDatas(jsonObject.toString());
                        }
                        if (successJsonHandler != null) {
                            successJsonHandler.onJsonSuccess(statusCode, headers, jsonObject);
                        }
                    }
                });

    }

    private static void parseJsonDatas(String resultData) {
        try {
            // The JSONObject is rebuilt from its string form, and any parsing failure is printed
            // and swallowed.
            JSONObject json = new JSONObject(resultData);
            // optJSONArray yields null when "content" is absent; the map is then cleared, and
            // jsonArray.length() throws inside the try, so the map stays empty.
            JSONArray jsonArray = json.optJSONArray("content");
            waterMarks.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is cast to JSONObject; a non-object element throws, and the catch
                // leaves only the entries put before it.
                JSONObject obj = (JSONObject) jsonArray.opt(i);
                // Keyed by tool name, so a later entry with the same toolName replaces the earlier
                // watermark value.
                waterMarks.put(obj.optString("toolName"), obj.optString("shareWithWatermark"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
