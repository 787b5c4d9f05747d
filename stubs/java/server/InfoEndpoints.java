/*
 * Serves the app's catalogue, tool-tab and sharing routes from static in-memory maps that reset()
 * refills; most handlers that read or change them are synchronized on the class. register() calls
 * reset() before it adds one image route per product and card id and two card-page routes per tool
 * tab, so ids added to those maps later get no routes. Product lists pass through match(), which
 * filters by keyword and category parameters (both "firstCategroy" and "firstCategory" spellings)
 * and sorts, and then through page(), which slices from page*size. Answers are JSON strings built
 * by ok() or fail(), with result "000000" on success.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The products, sales tools and sharing endpoints: the product shelves and their categories,
 * product lists (by category, keyword, benefit), the agent's selection, the share information of a
 * product and the share records, the tool tabs with their cards and likes, and the grace types of
 * the job-hunting share. All held in memory.
 */
public final class InfoEndpoints {
    static final String OK = "000000";

    /** One product of the catalogue. */
    static final class Product {
        String id;
        String title;
        String introduction;
        String price;
        String shelf;
        String firstCategory;
        String secondCategory;
        int sales;
        int visitors;
        long online;
        String shareChannel = "WeChat,WeChatCircle,QQ,QQZone,Link";
    }

    /** One shelf (status "01" insurance, "02" life) with its sub categories. */
    static final class Shelf {
        String id;
        String name;
        String status;
        final Map<String, String> subCategories = new LinkedHashMap<>();
    }

    /** One card (poster, greeting card) of a tool tab. */
    static final class Card {
        String id;
        String tabId;
        String title;
        final Set<String> likes = new LinkedHashSet<>();
        int shares;
    }

    static final Map<String, Product> products = new LinkedHashMap<>();
    static final Map<String, Shelf> shelves = new LinkedHashMap<>();
    static final Map<String, String> tools = new LinkedHashMap<>();
    /** The layout of each tool tab: "1" a list of articles, "2" a grid of cards. */
    static final Map<String, String> toolLayouts = new LinkedHashMap<>();
    static final Map<String, Card> cards = new LinkedHashMap<>();
    public static final Set<String> selection = new LinkedHashSet<>();
    /** The share records: one JSON object a reported share. */
    public static final List<JSONObject> shareRecords = new ArrayList<>();
    public static final List<JSONObject> behaviours = new ArrayList<>();

    private InfoEndpoints() {
    }

    public static void register() {
        reset();
        AppServer.route("/app/product-shelf-category", r -> ok(shelfArray()));
        AppServer.route("/app/item-count", r -> !shelves.containsKey(r.param("id")) ? fail("100404", "无此分类")
                : shelfSections(r.param("id")).put("result", OK).put("msg", "成功").toString());
        AppServer.route("/app/item", r -> !shelves.containsKey(r.param("id")) ? fail("100404", "无此分类") : ok(shelfSections(r.param("id"))));
        AppServer.route("/app/product-list", r -> productPage(r, false).put("result", OK).toString());
        AppServer.route("/app/search", r -> productPage(r, true).put("result", OK).toString());
        AppServer.route("/app/category-products", InfoEndpoints::categoryProducts);
        AppServer.route("/app/product-new-list", r -> ok(newProductPage(r)));
        AppServer.route("/app/product-new-list-search", r -> productPage(r, true).put("result", OK).toString());
        AppServer.route("/app/product-shelf", r -> productPage(r, false).put("result", OK).toString());
        AppServer.route("/app/benefit-product-list", InfoEndpoints::benefitList);
        AppServer.route("/app/modify-product-list", InfoEndpoints::modifySelection);
        AppServer.route("/app/submit-action", r -> ok(null));
        AppServer.route("/app/product-share-info", InfoEndpoints::shareInfo);
        AppServer.route("/app/product-share-report", InfoEndpoints::shareReport);
        AppServer.route("/app/update-task-status", r -> ok(new JSONObject().put("status", r.param("taskStatus") == null ? 0 : 1)));
        AppServer.route("/app/activity-task-report", r -> ok(null));
        AppServer.route("/app/tool-list", r -> toolList());
        AppServer.route("/app/instrument-node-list", r -> toolList());
        AppServer.route("/app/info-introduce", r -> infoIntroduce());
        AppServer.route("/app/instrument-product-list", InfoEndpoints::articlePage);
        AppServer.route("/app/behavior", InfoEndpoints::behaviour);
        AppServer.route("/app/behavior-record", InfoEndpoints::behaviour);
        AppServer.route("/app/grace-type", r -> ok(new JSONObject().put("list", new JSONArray()
                .put(new JSONObject().put("id", "1").put("name", "销售"))
                .put(new JSONObject().put("id", "2").put("name", "客服")))));
        // the pictures of the products and cards: a plain placeholder each
        for (String id : new ArrayList<>(products.keySet())) {
            AppServer.route("/img/" + id + ".png", r -> placeholder());
        }
        for (String id : new ArrayList<>(cards.keySet())) {
            AppServer.route("/img/" + id + ".png", r -> placeholder());
        }
        for (String tabId : tools.keySet()) {
            AppServer.route("/app/card-list-url-prefix" + tabId + ".do", r -> cardPage(r, tabId));
            AppServer.route("/app/card-list" + tabId + ".do", r -> cardPage(r, tabId));
        }
    }

    static byte[] placeholderPng;

    /** A small grey picture (PNG) standing for a product's or card's art. */
    public static synchronized byte[] placeholder() throws java.io.IOException {
        if (placeholderPng == null) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(60, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(0xDD, 0xE3, 0xEA));
            g.fillRect(0, 0, 60, 60);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }

    /** The first state: two shelves, six products, one tool tab with three cards, nothing shared. */
    public static synchronized void reset() {
        products.clear();
        shelves.clear();
        tools.clear();
        toolLayouts.clear();
        cards.clear();
        selection.clear();
        shareRecords.clear();
        behaviours.clear();
        Shelf insurance = shelf("1", "保险", "01");
        insurance.subCategories.put("11", "健康险");
        insurance.subCategories.put("12", "意外险");
        Shelf life = shelf("2", "生活", "02");
        life.subCategories.put("21", "理财");
        product("p1", "安心健康保", "重疾保障一百种", "199.00", insurance, "11", 30, 300);
        product("p2", "少儿健康保", "少儿专属", "99.00", insurance, "11", 80, 120);
        product("p3", "出行意外险", "出行无忧", "19.90", insurance, "12", 10, 900);
        product("p4", "综合意外险", "全年保障", "59.00", insurance, "12", 55, 40);
        product("p5", "稳健理财", "年化收益稳健", "1000.00", life, "21", 5, 60);
        product("p6", "定期理财", "三个月期", "5000.00", life, "21", 2, 20);
        tools.put("101", "海报");
        tools.put("102", "软文");
        toolLayouts.put("102", "1");
        for (int i = 1; i <= 3; i++) {
            Card card = new Card();
            card.id = "card" + i;
            card.tabId = "101";
            card.title = "海报" + i;
            cards.put(card.id, card);
        }
    }

    /** One more shelf, with no sub categories and so no products (an empty category). */
    public static synchronized void emptyShelf(String id, String name) {
        shelf(id, name, "03");
    }

    static Shelf shelf(String id, String name, String status) {
        Shelf s = new Shelf();
        s.id = id;
        s.name = name;
        s.status = status;
        shelves.put(id, s);
        return s;
    }

    static void product(String id, String title, String intro, String price, Shelf shelf, String second, int sales, int visitors) {
        Product p = new Product();
        p.id = id;
        p.title = title;
        p.introduction = intro;
        p.price = price;
        p.shelf = shelf.status;
        p.firstCategory = shelf.id;
        p.secondCategory = second;
        p.sales = sales;
        p.visitors = visitors;
        p.online = products.size();
        products.put(id, p);
    }

    static String ok(Object data) throws JSONException {
        return new JSONObject().put("result", OK).put("msg", "成功").put("data", data == null ? JSONObject.NULL : data).toString();
    }

    static String fail(String code, String msg) throws JSONException {
        return new JSONObject().put("result", code).put("msg", msg).toString();
    }

    static int intParam(AppServer.Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static boolean blank(String s) {
        return s == null || s.isEmpty() || "0".equals(s) || "null".equals(s);
    }

    static synchronized JSONArray shelfArray() throws JSONException {
        JSONArray out = new JSONArray();
        for (Shelf s : shelves.values()) {
            JSONArray subs = new JSONArray();
            for (Map.Entry<String, String> e : s.subCategories.entrySet()) {
                subs.put(new JSONObject().put("id", e.getKey()).put("category", e.getValue()));
            }
            out.put(new JSONObject().put("id", s.id).put("categoryName", s.name).put("status", s.status).put("subCategory", subs));
        }
        return out;
    }

    /** A shelf's sub categories as the product pick's sections, each with its products, and those products as its banners. */
    static synchronized JSONObject shelfSections(String shelfId) throws JSONException {
        JSONArray sections = new JSONArray();
        JSONArray banners = new JSONArray();
        for (Map.Entry<String, String> e : shelves.get(shelfId).subCategories.entrySet()) {
            JSONArray list = new JSONArray();
            for (Product p : products.values()) {
                if (e.getKey().equals(p.secondCategory)) {
                    list.put(productJson(p));
                    banners.put(new JSONObject().put("id", p.id).put("title", p.title).put("infoType", "product")
                            .put("mainPath", base() + "/img/" + p.id + ".png").put("hrefUrl", base() + "/h5/product/" + p.id));
                }
            }
            sections.put(new JSONObject().put("id", e.getKey()).put("name", e.getValue())
                    .put("shelfCategoryVOS", new JSONArray()).put("childrenProductVos", list));
        }
        return new JSONObject().put("shelfCategories", sections).put("banners", banners);
    }

    static String base() {
        return "http://127.0.0.1:" + AppServer.PORT;
    }

    static JSONObject productJson(Product p) throws JSONException {
        return new JSONObject().put("productId", p.id).put("infoId", p.id).put("id", p.id).put("title", p.title)
                .put("introduction", p.introduction).put("productIntroduction", p.introduction).put("price", p.price)
                .put("priceIntroduction", "元起").put("mainPath", base() + "/img/" + p.id + ".png")
                .put("browse", String.valueOf(p.visitors)).put("visitors", p.visitors).put("salesTotal", p.sales)
                .put("shareUrl", base() + "/h5/product/" + p.id).put("detailUrl", base() + "/h5/product/" + p.id)
                .put("buyAddress", base() + "/h5/buy/" + p.id).put("productCode", p.id.toUpperCase())
                .put("purchaseTerrace", "app").put("shareByCard", "1").put("ifActivity", false)
                .put("selected", selection.contains(p.id));
    }

    /** The products matching the request, sorted as it asks (sales, price or time; asc or desc). */
    static synchronized List<Product> match(AppServer.Request r, boolean byKeyword) {
        String keyword = r.param("keyword");
        String first = r.param("firstCategroy") != null ? r.param("firstCategroy") : r.param("firstCategory");
        String second = r.param("secondCategroy") != null ? r.param("secondCategroy")
                : r.param("secondCategory") != null ? r.param("secondCategory") : r.param("categroy");
        String third = r.param("thirdCategory");
        List<Product> out = new ArrayList<>();
        for (Product p : products.values()) {
            if (byKeyword && (keyword == null || !(p.title.contains(keyword) || p.introduction.contains(keyword)))) {
                continue;
            }
            if (!blank(first) && !first.equals(p.firstCategory)) {
                continue;
            }
            if (!blank(second) && !second.equals(p.secondCategory) && !second.equals(p.firstCategory)) { // (a shelf as second category: all of it)
                continue;
            }
            if (!blank(third) && !third.equals(p.secondCategory)) {
                continue;
            }
            out.add(p);
        }
        String sortName = r.param("sortName") == null ? "" : r.param("sortName");
        Comparator<Product> order;
        if (sortName.contains("price")) {
            order = Comparator.comparingDouble(p -> Double.parseDouble(p.price));
        } else if (sortName.contains("sale")) {
            order = Comparator.comparingInt(p -> p.sales);
        } else if (sortName.contains("time") || sortName.contains("date")) {
            order = Comparator.comparingLong(p -> p.online);
        } else {
            return out;
        }
        if (!"asc".equalsIgnoreCase(r.param("sortType")) && !"1".equals(r.param("sortType"))) {
            order = order.reversed();
        }
        out.sort(order);
        return out;
    }

    static JSONObject page(List<Product> list, int page, int size) throws JSONException {
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
            content.put(productJson(list.get(i)));
        }
        int totalPages = (list.size() + size - 1) / size;
        return new JSONObject().put("content", content).put("totalPages", totalPages).put("number", page)
                .put("last", page + 1 >= totalPages);
    }

    static JSONObject productPage(AppServer.Request r, boolean byKeyword) throws JSONException {
        return page(match(r, byKeyword), intParam(r, "page", 0), Math.max(1, intParam(r, "size", 10)));
    }

    static Object categoryProducts(AppServer.Request r) throws JSONException {
        return productPage(r, false).put("result", OK).toString();
    }

    static JSONObject newProductPage(AppServer.Request r) throws JSONException {
        return productPage(r, false);
    }

    /** Benefit products: type 0 what the agent buys for less (自购省), 1 what the agent earns by sharing (分享赚). */
    static synchronized Object benefitList(AppServer.Request r) throws JSONException {
        int type = intParam(r, "type", 0);
        int page = Math.max(0, intParam(r, "page", 0));
        int size = Math.max(1, intParam(r, "pageSize", 10));
        List<Product> list = new ArrayList<>();
        for (Product p : products.values()) {
            if ((type == 0) == "01".equals(p.shelf)) {
                list.add(p);
            }
        }
        JSONArray rows = new JSONArray();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
            rows.put(productJson(list.get(i)).put("tag", type == 0 ? "自购省" : "分享赚").put("isShare", "1"));
        }
        return ok(new JSONObject().put("productSet", new JSONObject().put("rows", rows)
                .put("totalPage", (list.size() + size - 1) / size)));
    }

    /** Adds (modifyType 1) or removes (2) products from the agent's own selection. */
    static synchronized Object modifySelection(AppServer.Request r) throws JSONException {
        String raw = r.param("productList");
        if (raw == null || raw.isEmpty()) {
            return fail("100001", "请选择产品");
        }
        JSONArray list = raw.trim().startsWith("{") ? new JSONObject(raw).optJSONArray("values") : new JSONArray(raw);
        List<String> ids = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            Object item = list.get(i);
            String id = item instanceof JSONObject ? ((JSONObject) item).optString("id", ((JSONObject) item).optString("productId")) : String.valueOf(item);
            if (!products.containsKey(id)) {
                return fail("100404", "产品不存在");
            }
            ids.add(id);
        }
        if ("1".equals(r.param("modifyType"))) {
            selection.removeAll(ids);
        } else {
            selection.addAll(ids);
        }
        return new JSONObject().put("result", OK).put("msg", "已加入我的产品").put("data", new JSONArray(selection)).toString();
    }

    static synchronized Object shareInfo(AppServer.Request r) throws JSONException {
        Product p = products.get(r.param("productId"));
        if (p == null) {
            return fail("100404", "产品不存在");
        }
        return new JSONObject().put("result", OK).put("title", p.title).put("adTitle", p.title)
                .put("adIntroduction", p.introduction).put("adPath", base() + "/img/" + p.id + ".png")
                .put("shareEditText", p.title + "，" + p.introduction).put("price", p.price).put("saleprice", p.price)
                .put("shareUrl", base() + "/h5/product/" + p.id).put("detailUrl", base() + "/h5/product/" + p.id)
                .put("buyAddress", base() + "/h5/buy/" + p.id).put("shareChannel", p.shareChannel).put("sharePath", "hotShare")
                .put("copyWriter", new JSONArray().put(p.introduction).put(p.title + "，值得拥有")).toString();
    }

    /** Records a share: a channel the app knows, and a product the catalogue holds when one is named. */
    static synchronized Object shareReport(AppServer.Request r) throws JSONException {
        String channel = r.param("channel");
        String productId = r.param("productId") != null ? r.param("productId") : r.param("infoId");
        if (channel != null && !channel.matches("Group|WeChat|WeChatCircle|WeChatWorkFuer|WeChatWork|QQ|QQZone|Link|jobHunting|downloadImage|downloadVideo")) {
            return fail("100001", "未知的分享渠道");
        }
        if (productId != null && !productId.isEmpty() && "product".equals(r.param("infoType")) && !products.containsKey(productId)) {
            return fail("100404", "产品不存在");
        }
        JSONObject record = new JSONObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            record.put(e.getKey(), e.getValue());
        }
        record.put("time", System.currentTimeMillis());
        shareRecords.add(record);
        return ok(new JSONObject().put("count", shareRecords.size()));
    }

    static synchronized Object toolList() throws JSONException {
        JSONArray content = new JSONArray();
        for (Map.Entry<String, String> e : tools.entrySet()) {
            content.put(new JSONObject().put("id", e.getKey()).put("toolName", e.getValue()).put("layout", toolLayouts.getOrDefault(e.getKey(), "2")).put("shareWithWatermark", "0"));
        }
        return new JSONObject().put("result", OK).put("msg", "成功").put("content", content).toString();
    }

    static synchronized Object infoIntroduce() throws JSONException {
        JSONArray content = new JSONArray();
        for (Map.Entry<String, String> e : tools.entrySet()) {
            JSONArray models = new JSONArray();
            for (Card c : cards.values()) {
                if (c.tabId.equals(e.getKey())) {
                    models.put(cardJson(c, null));
                }
            }
            content.put(new JSONObject().put("id", e.getKey()).put("toolName", e.getValue()).put("layout", toolLayouts.getOrDefault(e.getKey(), "2")).put("typeOrder", "1").put("models", models));
        }
        return new JSONObject().put("result", OK).put("content", content).put("models", new JSONArray()).toString();
    }

    static JSONObject cardJson(Card c, String userId) throws JSONException {
        return new JSONObject().put("id", c.id).put("title", c.title).put("toolImage", base() + "/img/" + c.id + ".png")
                .put("mainPath", base() + "/img/" + c.id + ".png").put("detailUrl", base() + "/h5/card/" + c.id)
                .put("baseDetailUrl", base() + "/h5/card/").put("realShareUrl", base() + "/h5/card/" + c.id)
                .put("shortUrl", base() + "/s/" + c.id).put("giveLikenum", String.valueOf(c.likes.size()))
                .put("hasGiveLike", userId != null && c.likes.contains(userId) ? "1" : "0").put("terrace", "app")
                .put("shareWithWatermark", "0").put("dateCreate", "2026-12-01");
    }

    static synchronized Object cardPage(AppServer.Request r, String tabId) throws JSONException {
        int page = intParam(r, "page", 0);
        int size = Math.max(1, intParam(r, "size", 15));
        List<Card> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.tabId.equals(tabId)) {
                list.add(c);
            }
        }
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
            content.put(cardJson(list.get(i), r.headers.get("userid")));
        }
        int totalPages = (list.size() + size - 1) / size;
        return new JSONObject().put("result", OK).put("content", content).put("totalPages", totalPages)
                .put("totalElements", list.size()).put("number", page).put("last", page + 1 >= totalPages).toString();
    }

    static synchronized Object articlePage(AppServer.Request r) throws JSONException {
        int page = intParam(r, "page", 0);
        JSONArray content = new JSONArray();
        if (page == 0) {
            for (Product p : products.values()) {
                content.put(new JSONObject().put("id", p.id).put("title", p.title + "解读").put("introduction", p.introduction)
                        .put("mainPath", base() + "/img/" + p.id + ".png").put("detailUrl", base() + "/h5/article/" + p.id)
                        .put("dateCreate", "2026-12-01"));
            }
        }
        return new JSONObject().put("result", OK).put("content", content).put("totalPages", 1).toString();
    }

    /** A like ("giveLike", once a user) or a share of a card, or any behaviour record. */
    static synchronized Object behaviour(AppServer.Request r) throws JSONException {
        String action = r.param("actiontype");
        String id = r.param("id");
        if (action == null || id == null) {
            return fail("100001", "缺少参数");
        }
        JSONObject record = new JSONObject().put("id", id).put("actiontype", action).put("type", r.param("type"));
        behaviours.add(record);
        Card card = cards.get(id);
        if (card != null) {
            if ("giveLike".equals(action)) {
                String user = r.headers.getOrDefault("userid", "agent");
                if (!card.likes.add(user)) {
                    return fail("100003", "已点赞");
                }
            } else if ("share".equals(action)) {
                card.shares++;
            }
            return ok(cardJson(card, r.headers.get("userid")));
        }
        return ok(record);
    }
}
