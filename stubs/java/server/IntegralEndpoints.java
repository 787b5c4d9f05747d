/*
 * Keeps one points account, together with its sign-in, card, feed and like state, in static fields
 * that reset() restores; register() calls reset() before adding its routes. The handlers that
 * check and then change the balance (claim, exchange, cash, signIn, oldSignIn) are synchronized on
 * the class, so each check and its deduction or credit happen as one step, while likes,
 * circleSelection and popupsShown are guarded by locks on themselves. The "me" routes recompute
 * income and order counts on each request from OwnEndpoints' orders and profile, bucketing them by
 * the month that today() returns. The feed and page lists are generated from index numbers rather
 * than stored items and sliced from page*size.
 */
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The integral part's endpoints: the points account (totals, tasks and their rewards, privilege
 * cards bought with points, points changed into cash), the daily sign-in (the month's signed days,
 * signing once a day for points, the marquee tips) and the GraceLife lists (tabs of a first type,
 * their news, finance and course pages) and the "me" page's figures (profile completeness, the
 * signed-in agent's name, income and order counts, read from OwnEndpoints' orders and profiles), and
 * the AI service's question session.
 * One points account in memory; every change is kept and answered back.
 */
public final class IntegralEndpoints {
    static final String OK = "000000";
    /** Points per yuan when points are changed into cash. */
    static final int POINTS_PER_YUAN = 500;
    static final int SIGN_POINTS = 10;

    /** A task of the points home; its points are claimed once. */
    static final class Task {
        final String id, title, points;
        boolean claimed;

        Task(String id, String title, String points) {
            this.id = id;
            this.title = title;
            this.points = points;
        }
    }

    /** A privilege card bought with points. */
    static final class Card {
        final String ruleId, cardName;
        final int integral;
        int surplus;

        Card(String ruleId, String cardName, int integral, int surplus) {
            this.ruleId = ruleId;
            this.cardName = cardName;
            this.integral = integral;
            this.surplus = surplus;
        }
    }

    static int points;
    static final Map<String, Task> tasks = new LinkedHashMap<>();
    static final Map<String, Card> cards = new LinkedHashMap<>();
    /** Signed days of the current month, as "yyyy-MM-dd". */
    static final Set<String> signedDays = new LinkedHashSet<>();
    static final List<JSONObject> cashOrders = new ArrayList<>();
    /** Ids of the sign-in popups already shown. */
    static final Set<String> popupsShown = new LinkedHashSet<>();
    /**
     * The sign-in boxes the month holds (a treasure box opens for points on its first day) and its
     * activities, each running from its startTime's day through its endTime's.
     */
    public static final List<Map<String, String>> treasureBoxes = new ArrayList<>();
    public static final List<Map<String, String>> activeBoxes = new ArrayList<>();
    /** The day cards shown after a sign-in, by day ("yyyy-MM-dd"). */
    static final Map<String, Map<String, String>> dayCards = new LinkedHashMap<>();
    /** Whether the sign-in screen opens by itself (the old screen's switch). */
    static boolean autoSign;
    /** The circle items the agent picked for the personal page (ids, at most three). */
    static final List<String> circleSelection = new ArrayList<>();
    /** Likes given, as "kind:id"; a second like of the same takes it back. */
    static final Set<String> likes = new LinkedHashSet<>();

    private IntegralEndpoints() {
    }

    public static synchronized void reset() {
        points = 1200;
        tasks.clear();
        tasks.put("T1", new Task("T1", "完善个人资料", "20"));
        tasks.put("T2", new Task("T2", "分享一篇资讯", "10"));
        tasks.put("T3", new Task("T3", "邀请一位好友", "50"));
        cards.clear();
        cards.put("R1", new Card("R1", "提现加速卡", 300, 5));
        cards.put("R2", new Card("R2", "佣金加成卡", 800, 1));
        signedDays.clear();
        cashOrders.clear();
        circleSelection.clear();
        likes.clear();
        shares.clear();
        popupsShown.clear();
        treasureBoxes.clear();
        treasureBoxes.add(box("B1", "签到宝箱", "1", "1", "20", 0, 6));
        activeBoxes.clear();
        dayCards.clear();
        Map<String, String> card = new LinkedHashMap<>();
        card.put("id", "F1");
        card.put("imageUrl", "http://127.0.0.1:18080/img/sign-card.png");
        card.put("content", "日拱一卒");
        card.put("introduce", "论语");
        card.put("hrefUrl", "http://127.0.0.1:18080/h5/sign/F1");
        card.put("activeTitle", "每日签到");
        card.put("activeIntroduce", "签到领积分");
        card.put("activeType", "1");
        dayCards.put(today(), card);
        autoSign = false;
        asked = 0;
    }

    public static void register() {
        reset();
        registerMe();
        registerCircle();
        AppServer.route("/app/integral-totals", r -> totals());
        AppServer.route("/app/get-task-list", r -> taskList());
        AppServer.route("/app/claim-mission", IntegralEndpoints::claim);
        AppServer.route("/app/exchange-list", r -> cardList());
        AppServer.route("/app/benefit-exchange-list", r -> cardList());
        AppServer.route("/app/exchange", IntegralEndpoints::exchange);
        AppServer.route("/app/benefit-exchange", IntegralEndpoints::exchange);
        AppServer.route("/app/points-exchange", IntegralEndpoints::cash);
        AppServer.route("/app/event-track", r -> ok(null));
        AppServer.route("/app/sign-result-event", r -> ok(null));
        AppServer.route("/app/sign-notice", r -> signNotice());
        AppServer.route("/app/sign-in", r -> signIn());
        AppServer.route("/app/points-sign", r -> "PUT".equals(r.method) ? toggleAutoSign() : oldSignIn());
        AppServer.route("/app/sign-state", r -> "{}");
        AppServer.route("/app/sign-tip", r -> {
            synchronized (IntegralEndpoints.class) {
                Map<String, String> card = dayCards.get(today());
                return card == null ? "" : new JSONObject(card).toString();
            }
        });
        AppServer.route("/app/sign-specials", r -> new JSONArray()
                .put(new JSONObject().put("title", "连续签到7天额外奖励50积分").put("duration", "3"))
                .put(new JSONObject().put("title", "积分可兑换特权卡和现金").put("duration", "3")).toString());
        AppServer.route("/app/sign-treasure-boxes", r -> boxes(treasureBoxes));
        AppServer.route("/app/sign-active-boxes", r -> boxes(activeBoxes));
        AppServer.route("/app/sign-calendar-sync", r -> ok(null));
        AppServer.route("/app/sign-popup", r -> {
            synchronized (popupsShown) {
                popupsShown.add(String.valueOf(r.param("id")));
            }
            return ok(null);
        });
        AppServer.route("/app/question", r -> nextQuestion());
        // the sign-in card's cover picture
        AppServer.route("/img/sign-card.png", r -> InfoEndpoints.placeholder());
        AppServer.route("/app/tabs", r -> tabs(r.param("firstType")));
        AppServer.route("/app/preschool-tab-list", r -> tabs(r.param("firstType")));
        AppServer.route("/app/info-list", r -> page(r, "资讯"));
        AppServer.route("/app/course-list", r -> page(r, "课程"));
        AppServer.route("/app/grace-news", r -> page(r, "课堂"));
        AppServer.route("/app/black-board-list", r -> new JSONObject().put("result", OK)
                .put("infoList", new JSONObject(page(r, "黑板报"))).toString());
        AppServer.route("/app/news-list", r -> new JSONObject().put("result", OK)
                .put("banner", new JSONArray().put(new JSONObject().put("id", "B1").put("title", "头条").put("imgUrl", "")))
                .put("list", new JSONObject(page(r, "新闻"))).toString());
    }

    /** The "me" page: its numbers come from the agent's profile and service-fee orders (OwnEndpoints). */
    static void registerMe() {
        AppServer.route("/app/own-info", r -> {
            OwnEndpoints.Profile p = OwnEndpoints.profile(r);
            String[] fields = {p.userName, p.nickname, p.sex, p.wechat, p.homeAddr, p.faviconUrl, p.occupation};
            int filled = 0;
            for (String f : fields) {
                filled += f == null || f.isEmpty() ? 0 : 1;
            }
            return new JSONObject().put("result", OK).put("fansCount", "0").put("attentionCount", "0")
                    .put("complete", String.valueOf(filled * 100 / fields.length)).toString();
        });
        AppServer.route("/app/message", r -> {
            OwnEndpoints.Profile p = OwnEndpoints.profile(r);
            return ok(new JSONObject().put("userName", p.userName == null ? "" : p.userName).put("nickname", p.nickname)
                    .put("faviconUrl", p.faviconUrl).put("allowChangeIDCard", false).put("agentFlag", true)
                    .put("contractIdentity", "").put("lordType", "1").put("raisfailPrompt", ""));
        });
        AppServer.route("/app/withdraw-info-url", r -> {
            OwnEndpoints.Profile p = OwnEndpoints.profile(r);
            double total = 0, month = 0, pending = 0, invalid = 0;
            String thisMonth = today().substring(0, 7);
            for (OwnEndpoints.Order o : OwnEndpoints.ordersOf(p.userId)) {
                total += o.serviceCharge;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(o.txnDate);
                month += thisMonth.equals(String.format(Locale.US, "%04d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)) ? o.serviceCharge : 0;
                pending += "PENDING".equals(o.status) ? o.serviceCharge : 0;
                invalid += "INVALID".equals(o.status) ? o.serviceCharge : 0;
            }
            return ok(new JSONObject().put("withdraw", money(OwnEndpoints.available(p))).put("totalsum", money(total))
                    .put("monthTotalSum", money(month)).put("uneffect", money(pending)).put("invalid", money(invalid))
                    .put("cardCount", "0"));
        });
        AppServer.route("/app/own", r -> ok(new JSONObject().put("monthlyTotalOrder", String.valueOf(ordersThisMonth(r)))));
        AppServer.route("/app/all-order-count", r -> ok(new JSONObject()
                .put("allCount", OwnEndpoints.ordersOf(OwnEndpoints.profile(r).userId).size())));
        AppServer.route("/app/commission-order-count", r -> new JSONObject().put("resultCode", "200")
                .put("data", new JSONObject().put("totalElements", OwnEndpoints.ordersOf(OwnEndpoints.profile(r).userId).size())).toString());
        AppServer.route("/app/commission-overview", r -> {
            OwnEndpoints.Profile p = OwnEndpoints.profile(r);
            double total = 0;
            for (OwnEndpoints.Order o : OwnEndpoints.ordersOf(p.userId)) {
                total += o.serviceCharge;
            }
            return new JSONObject().put("resultCode", "200").put("data", new JSONObject()
                    .put("effectiveIncome", money(OwnEndpoints.available(p))).put("totalIncome", money(total))
                    .put("monthIncome", money(total))).toString();
        });
        AppServer.route("/app/ekb-switch", r -> ok(new JSONObject().put("switch", "OFF").put("jumpUrl", "")));
        AppServer.route("/app/red-envelope", r -> fail("100005", "暂无红包活动"));
        AppServer.route("/app/mobile-status", r -> ok(new JSONObject().put("status", "0")));
        AppServer.route("/app/whitelist", r -> new JSONObject().put("result", OK).put("data", "0").toString());
        AppServer.route("/app/user-status", r -> ok(null));
        AppServer.route("/app/message-center-tabs", r -> {
            // The message centre's tabs: the surveys and the ranking's articles; a row counts those
            // released after the read time the app sends under the tab's type.
            List<Map.Entry<String, Long>> surveys = new ArrayList<>(), ranking = new ArrayList<>();
            for (JSONObject q : MainEndpoints.surveys) {
                surveys.add(Map.entry(q.getString("questionnaireTitle"), released(q.getString("releaseDate") + " " + q.getString("releaseTime"))));
            }
            for (MainEndpoints.Article a : MainEndpoints.articles) {
                ranking.add(Map.entry(a.title, released(a.releaseDate + " 00:00")));
            }
            return new JSONObject().put("result", OK).put("listTab", new JSONArray()
                    .put(tab(r, "survey", "问卷", surveys)).put(tab(r, "rankinglist", "排行榜", ranking))).toString();
        });
        AppServer.route("/app/promotion-fee", r -> ok(new JSONObject().put("notLifeIncome", 0).put("totalIncome", 0)));
    }

    /** The circle screens: the info tags, the filter drawer's groups and the picked items. */
    static void registerCircle() {
        AppServer.route("/app/circle-info-tags", r -> ok(new JSONArray()
                .put(new JSONObject().put("tagName", "保险").put("tagId", "01"))
                .put(new JSONObject().put("tagName", "理财").put("tagId", "02"))
                .put(new JSONObject().put("tagName", "健康").put("tagId", "03"))));
        AppServer.route("/app/filter-tags", r -> ok(new JSONArray()
                .put(new JSONObject().put("tagType", "1").put("tagTypeName", "险种").put("tagList", new JSONArray()
                        .put(new JSONObject().put("tagId", "11").put("tagName", "寿险"))
                        .put(new JSONObject().put("tagId", "12").put("tagName", "意外险"))))
                .put(new JSONObject().put("tagType", "2").put("tagTypeName", "人群").put("tagList", new JSONArray()
                        .put(new JSONObject().put("tagId", "21").put("tagName", "少儿"))
                        .put(new JSONObject().put("tagId", "22").put("tagName", "老人"))))));
        AppServer.Endpoint save = r -> {
            JSONArray ids = new JSONObject(r.body.isEmpty() ? "{}" : r.body).optJSONArray("infoList");
            if (ids == null || ids.length() > 3) {
                return fail("100006", "最多选择3条");
            }
            synchronized (circleSelection) {
                circleSelection.clear();
                for (int i = 0; i < ids.length(); i++) {
                    circleSelection.add(ids.getString(i));
                }
            }
            return ok(null);
        };
        AppServer.route("/app/save-circle-info", save);
        AppServer.route("/app/save-selection", save);
        AppServer.route("/app/interact", r -> like(r.param("actiontype") + ":" + r.param("id")));
        AppServer.route("/app/comment-like-url", r -> like("comment:" + r.param("commentId")));
        AppServer.route("/app/comment-like", r -> like("comment:" + r.param("commentId")));
        AppServer.route("/app/circle-action", IntegralEndpoints::circleAction);
        AppServer.route("/app/information-list", r -> feed(r, "1"));
        AppServer.route("/app/copywriting-list", r -> feed(r, "2"));
        AppServer.route("/app/recommend-list", r -> feed(r, null));
        AppServer.route("/app/selected-info", r -> {
            JSONArray list = new JSONArray();
            synchronized (circleSelection) {
                for (String id : circleSelection) {
                    list.put(new JSONObject().put("id", id).put("title", "资讯" + id));
                }
            }
            return ok(new JSONObject().put("personalAdvisoryInfoList", list));
        });
    }

    /** The circle feed's posts: infos (type "1", tags 01..03) and copywritings (type "2"). */
    static final int FEED_SIZE = 12;
    /** Shares counted per post id. */
    static final Map<String, Integer> shares = new LinkedHashMap<>();

    /** One page of the feed: kind "1" infos, "2" copywritings, null both; tag "00" any tag. */
    static String feed(AppServer.Request r, String kind) throws JSONException {
        String tag = r.param("tagClass") == null ? "00" : r.param("tagClass");
        int page = Integer.parseInt(r.param("page") == null ? "0" : r.param("page"));
        int size = Integer.parseInt(r.param("size") == null ? "10" : r.param("size"));
        List<JSONObject> all = new ArrayList<>();
        for (int i = 1; i <= FEED_SIZE; i++) {
            String type = i % 3 == 0 ? "2" : "1";
            String itemTag = "0" + (1 + i % 3);
            if ((kind != null && !kind.equals(type)) || (!"00".equals(tag) && !tag.equals(itemTag))) {
                continue;
            }
            String id = "C" + i;
            boolean liked;
            synchronized (likes) {
                liked = likes.contains("giveLike:" + id);
            }
            all.add(new JSONObject().put("id", id).put("type", type).put("tag", itemTag)
                    .put("title", ("1".equals(type) ? "资讯" : "文案") + i).put("details", "正文" + i)
                    .put("url", "http://127.0.0.1:18080/h5/circle/" + id)
                    .put("picUrl", new JSONArray().put("http://127.0.0.1:18080/img/" + id + ".png"))
                    .put("browseSize", "" + (10 * i)).put("giveLikeSize", "" + (liked ? i + 1 : i))
                    .put("liked", liked).put("shareSize", "" + shares.getOrDefault(id, 0)));
        }
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            content.put(all.get(i));
        }
        return ok(new JSONObject().put("content", content).put("totalPages", (all.size() + size - 1) / size));
    }

    /** A like (given again: taken back) or a counted share of a post. */
    static synchronized String circleAction(AppServer.Request r) throws JSONException {
        String id = r.param("id");
        if (id == null || id.isEmpty()) {
            return fail("100001", "缺少id");
        }
        if ("share".equals(r.param("actiontype"))) {
            shares.merge(id, 1, Integer::sum);
            return ok(null);
        }
        return like("giveLike:" + id);
    }

    static String like(String key) throws JSONException {
        synchronized (likes) {
            boolean liked = likes.add(key) || !likes.remove(key);
            return ok(new JSONObject().put("status", liked ? "1" : "0"));
        }
    }

    /** The AI service's question session: each ask gives the next question, after the last "end", then again from the first. */
    static final String[][] QUESTIONS = {{"Q1", "您目前的工作状态是？"}, {"Q2", "您离职的主要原因是？"}, {"end", "感谢您的回答"}};
    static int asked;

    static synchronized String nextQuestion() throws JSONException {
        String[] q = QUESTIONS[asked++ % QUESTIONS.length];
        return ok(new JSONObject().put("questionId", q[0]).put("textContent", q[1])
                .put("h5Url", "http://127.0.0.1:18080/h5/ai-service/" + q[0]));
    }

    static int ordersThisMonth(AppServer.Request r) throws Exception {
        int n = 0;
        String thisMonth = today().substring(0, 7);
        for (OwnEndpoints.Order o : OwnEndpoints.ordersOf(OwnEndpoints.profile(r).userId)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(o.txnDate);
            n += thisMonth.equals(String.format(Locale.US, "%04d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)) ? 1 : 0;
        }
        return n;
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String ok(Object data) throws JSONException {
        return new JSONObject().put("result", OK).put("msg", "成功").put("data", data == null ? JSONObject.NULL : data).toString();
    }

    static String fail(String code, String msg) throws JSONException {
        return new JSONObject().put("result", code).put("msg", msg).toString();
    }

    static synchronized String totals() throws JSONException {
        return new JSONObject().put("result", OK).put("totalPoints", String.valueOf(points))
                .put("money", String.format(Locale.US, "%.2f", points / (double) POINTS_PER_YUAN))
                .put("expireIntegral", "0").toString();
    }

    static synchronized String taskList() throws JSONException {
        JSONArray content = new JSONArray();
        for (Task t : tasks.values()) {
            if (!t.claimed) {
                content.put(new JSONObject().put("id", t.id).put("title", t.title).put("points", t.points)
                        .put("detail", "完成可得" + t.points + "积分"));
            }
        }
        return new JSONObject().put("result", OK).put("iconTask", new JSONArray())
                .put("list", new JSONObject().put("totalPages", 1).put("content", content)).toString();
    }

    /** A task's points, once; an unknown or claimed task is refused. */
    static synchronized String claim(AppServer.Request r) throws JSONException {
        Task t = tasks.get(r.param("missionId"));
        if (t == null || t.claimed) {
            return fail("100001", t == null ? "任务不存在" : "奖励已领取");
        }
        t.claimed = true;
        points += Integer.parseInt(t.points);
        return ok(new JSONObject().put("missionPoints", t.points));
    }

    static synchronized String cardList() throws JSONException {
        JSONArray content = new JSONArray();
        for (Card c : cards.values()) {
            content.put(new JSONObject().put("ruleId", c.ruleId).put("cardId", c.ruleId).put("cardName", c.cardName)
                    .put("title", c.cardName).put("integral", String.valueOf(c.integral)).put("surplusnum", c.surplus)
                    .put("totalNum", "10").put("duration", "30"));
        }
        return new JSONObject().put("result", OK).put("content", content).put("totalPages", 1).toString();
    }

    /** A card for its points: refused when none is left or the points don't reach. */
    static synchronized String exchange(AppServer.Request r) throws JSONException {
        Card c = cards.get(r.param("ruleId"));
        if (c == null || c.surplus <= 0) {
            return fail("100002", "已兑完");
        }
        if (points < c.integral) {
            return fail("100003", "积分不足");
        }
        points -= c.integral;
        c.surplus--;
        return ok(new JSONObject().put("ruleId", c.ruleId).put("totalPoints", String.valueOf(points)));
    }

    /** Points into cash at 500 a yuan: the points sent must match the money and be there. */
    static synchronized String cash(AppServer.Request r) throws JSONException {
        int money;
        int asked;
        try {
            money = Integer.parseInt(r.param("money"));
            asked = Integer.parseInt(r.param("points"));
        } catch (NumberFormatException | NullPointerException e) {
            return new JSONObject().put("resultCode", "400").put("returnMessage", "请输入兑换金额").toString();
        }
        if (money <= 0 || asked != money * POINTS_PER_YUAN) {
            return new JSONObject().put("resultCode", "400").put("returnMessage", "兑换金额有误").toString();
        }
        if (asked > points) {
            return new JSONObject().put("resultCode", "400").put("returnMessage", "积分不足").toString();
        }
        points -= asked;
        cashOrders.add(new JSONObject().put("money", money).put("points", asked).put("exchangeTime", r.param("exchangeTime")));
        return new JSONObject().put("resultCode", "200").put("returnMessage", "兑换成功").toString();
    }

    static long released(String time) throws Exception {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
    }

    /** A tab row: its newest item and how many were released after the read time sent. */
    static JSONObject tab(AppServer.Request r, String type, String title, List<Map.Entry<String, Long>> items) throws JSONException {
        long read = MainEndpoints.readTime(r, type), newest = 0;
        String sketch = "";
        int updated = 0;
        for (Map.Entry<String, Long> item : items) {
            updated += item.getValue() > read ? 1 : 0;
            if (item.getValue() > newest) {
                newest = item.getValue();
                sketch = item.getKey();
            }
        }
        return new JSONObject().put("type", type).put("title", title).put("sketch", sketch)
                .put("dateReleased", newest == 0 ? "" : String.valueOf(newest)).put("updatedCount", updated);
    }

    static String today() {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** A box of the given type and content, from today + from through today + to. */
    public static Map<String, String> box(String id, String title, String type, String item, String integralPoints, int from, int to) {
        Map<String, String> box = new LinkedHashMap<>();
        box.put("id", id);
        box.put("title", title);
        box.put("boxType", type);
        box.put("boxItem", item);
        box.put("integralPoints", integralPoints);
        box.put("startTime", day(from) + " 00:00:00");
        box.put("endTime", day(to) + " 23:59:59");
        return box;
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    static synchronized String boxes(List<Map<String, String>> boxes) {
        JSONArray list = new JSONArray();
        for (Map<String, String> box : boxes) {
            list.put(new JSONObject(box));
        }
        return list.toString();
    }

    /** One flag per day of this month: signed or not. */
    static synchronized String signNotice() {
        Calendar c = Calendar.getInstance();
        String month = today().substring(0, 8);
        JSONArray days = new JSONArray();
        for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            days.put(signedDays.contains(month + String.format(Locale.US, "%02d", d)));
        }
        return days.toString();
    }

    /** Once a day: the day is kept and its points added; a second time is refused. */
    static synchronized String signIn() throws JSONException {
        if (!signedDays.add(today())) {
            return fail("100004", "今日已签到");
        }
        points += SIGN_POINTS;
        return ok(new JSONObject().put("points", String.valueOf(SIGN_POINTS)).put("totalPoints", String.valueOf(points)));
    }

    /** The old sign-in screen's form of the same: code 200 and the points. */
    static synchronized String oldSignIn() throws JSONException {
        if (!signedDays.add(today())) {
            return new JSONObject().put("code", "400").put("msg", "今日已签到").toString();
        }
        points += SIGN_POINTS;
        return new JSONObject().put("code", "200").put("msg", "签到成功，获得" + SIGN_POINTS + "积分").toString();
    }

    static synchronized String toggleAutoSign() throws JSONException {
        autoSign = !autoSign;
        return ok(new JSONObject().put("autoSign", autoSign));
    }

    /** The tabs of a GraceLife first type ("03" 笑谈保险, ...): three sub nodes each. */
    static String tabs(String firstType) throws JSONException {
        String type = firstType == null ? "00" : firstType;
        JSONArray content = new JSONArray();
        String[] names = {"推荐", "热门", "最新"};
        for (int i = 0; i < names.length; i++) {
            content.put(new JSONObject().put("id", type + "-" + (i + 1)).put("subnode", names[i]));
        }
        return new JSONObject().put("result", OK).put("content", content).toString();
    }

    /** One page of a list (page from 0, size 10, 23 items in all), named after the node asked for. */
    static String page(AppServer.Request r, String kind) throws JSONException {
        int size = parse(r.param("size"), 10);
        int page = parse(r.param("page"), 0);
        String node = r.param("typeId") != null ? r.param("typeId") : r.param("subnodeId") != null ? r.param("subnodeId") : r.param("type");
        int total = 23;
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(total, (page + 1) * size); i++) {
            content.put(new JSONObject().put("id", node + "-" + i).put("title", kind + (i + 1)).put("mainPath", "")
                    .put("giveLike", i).put("giveLikenum", i).put("browse", 10 * i).put("points", 5).put("complete", 0)
                    .put("dateUpdated", 1700000000000L).put("createDate", 1700000000000L).put("releasetime", 1700000000000L));
        }
        return new JSONObject().put("result", OK).put("totalPages", (total + size - 1) / size).put("content", content).toString();
    }

    static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
