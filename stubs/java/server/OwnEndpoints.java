/*
 * Answers the agent app's personal-centre, income, withdrawal, policy, learning and mall-cart
 * requests from static collections that callers fill directly, so every answer depends only on
 * what was seeded or sent earlier. register() first calls reset(), which empties every store and
 * the profiles, so anything seeded before register() runs is lost. Almost every handler goes
 * through profile(), which takes userId, then empNo, then the token or cookie's user, then the
 * single signed-in agent, else "guest", and makes a Profile on first use. The withdrawable sum is
 * the fees of AVAILABLE orders less every earlier withdrawal, never below zero, and it gates
 * withdrawals, eligibility and account closing.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The own part's endpoints: the agent's profile and its edits, feedback, the bank card (bank list,
 * changes left, change), the mobile number change, service-fee orders and their detail, the year
 * income, the first-order popup, withdrawal records and the service agreement. Everything lives in
 * memory per user (the "userId"/"empNo" sent, else the signed-in user); answers come from what was
 * stored or sent before.
 */
public final class OwnEndpoints {

    /** One agent's profile as the personal-data screen shows it. */
    public static final class Profile {
        public String userId, userName, mobileNo, homeAddr = "", claimBankNo = "", bankName = "", accountNo = "",
                sex = "", nickname = "", wechat = "", occupation = "", knowWay = "", faviconUrl = "";
        public int bankChangesLeft = 3;
        /** The person card: its photo, WeChat code and switches. */
        public String cardWxpicurl = "";
        public int medalSwitch = 1, advisorySwitch = 1, productSwitch = 1;
        /** Ids of the medals earned, and of those the card shows (earned ones only). */
        public final List<String> medalsEarned = new ArrayList<>(), medalsShown = new ArrayList<>();
        /** Whether the agent receives push messages. */
        public boolean pushEnabled = true;
        public final List<String> popupsShown = new ArrayList<>();
    }

    /** One service-fee order. */
    public static final class Order {
        public String userId, orderNo, productCode, productName, customerName, status = "PENDING", source = "A",
                sourceName = "保险推广";
        public double txnAmount, serviceCharge;
        /** Epoch milliseconds. */
        public long txnDate;
        public int count = 1;
    }

    /** One withdrawal. */
    public static final class Withdrawal {
        public String applyNo, userId, status = "待支付", bankAccount, remark = "";
        public double txnAmount, withdrawAmount, taxAmount;
        public long applyTime;
        public boolean agreed;
        /** Life-insurance and other fees taken by an agent withdrawal. */
        public double lifeAmount, synthesizeAmount;
    }

    /** One piece of learning content (an article, micro lesson, case, news item or collection). */
    public static final class Article {
        public String id, title, subtitle = "", type = "news", tag = "", articlePic = "", videoPic = "",
                searchKeyword = "", introduction = "", rewardBroker = "", secondLabel = "";
        public int reading, likes, comments;
        /** Newest first by this. */
        public long publishTime;
    }

    /** One insurance policy an agent sold: due for renewal until renewed. */
    public static final class Policy {
        public String userId, orderNo, productCode, productName, productImg = "", applicantName, insurantName,
                mobileNo = "", vehicleLicenseCode = "", source = "A", customerId = "";
        public long txnDate, endDate;
        public double txnAmount, serviceCharge;
        public boolean renewed;
        /** Whether the customer had the return visit (source "H" policies), and was sent its reminder SMS. */
        public boolean visited, smsSent;
    }

    public static final List<Policy> policies = new ArrayList<>();
    /** One agent's study of one article: minutes spent, finished, liked, commented. */
    public static final class Study {
        public String userId, articleId;
        public int minutes;
        public boolean finished, liked, commented;
    }

    public static final List<Study> studies = new ArrayList<>();
    /** Each agent's prizes: id, time won, prize value, question type. */
    public static final Map<String, List<String[]>> awards = new ConcurrentHashMap<>();
    /** The withdrawal results the app reported: user id and what was sent. */
    public static final List<String[]> reports = new ArrayList<>();
    /** The compliance goal of the learning record, in hours. */
    static final int GOAL_HOURS = 30;
    /** Each user's favourite products (spu ids) and settled cart lines (sku ids). */
    public static final Map<String, List<String>> favorites = new ConcurrentHashMap<>();
    public static final Map<String, List<String>> settled = new ConcurrentHashMap<>();
    /** Mall orders by id, in the form the order detail reads them (ProductOrderBean, its goods in listProduct), with their userId. */
    public static final Map<String, JSONObject> mallOrders = new ConcurrentHashMap<>();
    /** Each user's cart lines, in the form the cart reads them (GoodsInfo), each with its shop's supplierId and supplierName. */
    public static final Map<String, List<JSONObject>> carts = new ConcurrentHashMap<>();
    public static final Map<String, Profile> profiles = new ConcurrentHashMap<>();
    public static final List<Article> articles = new ArrayList<>();
    /** The learning corner's tags, in order. */
    public static final List<String> learningTags = new ArrayList<>();
    /** Minutes each user studied yesterday, and what today's goal still lacks. */
    public static final Map<String, Integer> yesterdayMinutes = new ConcurrentHashMap<>();
    public static int dailyGoalMinutes = 30;
    public static final List<Order> orders = new ArrayList<>();
    public static final Map<String, Withdrawal> withdrawals = new ConcurrentHashMap<>();
    public static final List<String[]> feedback = new ArrayList<>();
    /** The banks a card may belong to: name to code. */
    static final Map<String, String> BANKS = new LinkedHashMap<>();

    static {
        BANKS.put("中国工商银行", "ICBC");
        BANKS.put("中国建设银行", "CCB");
        BANKS.put("中国农业银行", "ABC");
        BANKS.put("招商银行", "CMB");
        BANKS.put("平安银行", "PAB");
    }

    public static void register() {
        reset();
        AppServer.route("/app/user-message", OwnEndpoints::userMessage);
        AppServer.route("/app/update-user-info", OwnEndpoints::updateUserInfo);
        AppServer.route("/app/user-feedback", OwnEndpoints::feedback);
        AppServer.route("/app/bank-list", r -> LoginEndpoints.ok(new JSONObject().put("bank", banks())));
        AppServer.route("/app/bank-modify-times", r -> new JSONObject().put("result", "000000")
                .put("times", profile(r).bankChangesLeft).toString());
        AppServer.route("/app/update-bank", OwnEndpoints::updateBank);
        AppServer.route("/app/change-mobile", OwnEndpoints::changeMobile);
        AppServer.route("/app/year-income-url", OwnEndpoints::yearIncome);
        AppServer.route("/app/year-income", OwnEndpoints::yearIncome);
        AppServer.route("/app/history-income-url", OwnEndpoints::yearIncome);
        AppServer.route("/app/order-list", OwnEndpoints::orderList);
        AppServer.route("/app/total-income", OwnEndpoints::incomeSummary);
        AppServer.route("/app/income-total", OwnEndpoints::incomeSummary);
        AppServer.route("/app/income-summary", OwnEndpoints::incomeSummary);
        AppServer.route("/app/popup-window-flag", OwnEndpoints::popupFlag);
        AppServer.route("/app/service-charge-order-detail", OwnEndpoints::orderDetail);
        AppServer.route("/app/withdraw-info", OwnEndpoints::withdrawInfo);
        AppServer.route("/app/withdraw-agreement", OwnEndpoints::withdrawAgreement);
        AppServer.route("/app/learning-tags", OwnEndpoints::learningTags);
        AppServer.route("/app/learning-tag-list", OwnEndpoints::learningTags);
        AppServer.route("/app/article-types", r -> new JSONObject().put("result", "000000")
                .put("data", new JSONArray().put("micro_Lesson").put("case").put("news").put("collection").toString()).toString());
        AppServer.route("/app/learning-corner-list", OwnEndpoints::learningCornerList);
        AppServer.route("/app/hot-courses", OwnEndpoints::hotCourses);
        AppServer.route("/app/banner-list", OwnEndpoints::banners);
        AppServer.route("/app/yesterday-learning", r -> new JSONObject().put("result", "000000")
                .put("data", String.valueOf(yesterdayMinutes.getOrDefault(profile(r).userId, 0))).toString());
        AppServer.route("/app/qualified-lack-duration", r -> new JSONObject().put("result", "000000")
                .put("data", new JSONObject().put("qualifiedLackDuration", String.valueOf(Math.max(0,
                        dailyGoalMinutes - yesterdayMinutes.getOrDefault(profile(r).userId, 0))))).toString());
        AppServer.route("/app/agent-fees", OwnEndpoints::agentFees);
        AppServer.route("/app/tax-amount", OwnEndpoints::taxAmount);
        AppServer.route("/app/withdraw", OwnEndpoints::withdraw);
        AppServer.route("/app/agent-withdraw", OwnEndpoints::agentWithdraw);
        AppServer.route("/app/withdraw-list", OwnEndpoints::withdrawList);
        AppServer.route("/app/eligibility-check", r -> new JSONObject().put("result", "000000").put("data",
                new JSONObject().put("resultCode", available(profile(r)) > 0 ? "200" : "300")).toString());
        AppServer.route("/app/month-sum-expression", r -> LoginEndpoints.ok(new JSONObject()
                .put("monthsum", withdrawalsThisMonth(profile(r)).stream().mapToDouble(w -> w.txnAmount).sum())
                .put("expression", TAX_EXPRESSION)));
        AppServer.route("/app/entry-banner", r -> LoginEndpoints.ok(new JSONObject().put("entrySwitch", "0")));
        AppServer.route("/app/slip-list", OwnEndpoints::slipList);
        AppServer.route("/app/renewal-slip-list", OwnEndpoints::renewalSlipList);
        AppServer.route("/app/policy-status", OwnEndpoints::policyStatus);
        AppServer.route("/app/return-visit-sms", r -> {
            for (Policy p : policiesOf(profile(r).userId)) {
                if (p.orderNo.equals(r.param("polno")) && !p.visited && !p.smsSent) {
                    p.smsSent = true;
                    return LoginEndpoints.ok(new JSONObject().put("smsMsg", "回访提醒短信已发送"));
                }
            }
            return LoginEndpoints.fail("100001", "该保单无需发送回访提醒");
        });
        AppServer.route("/app/get-ekb", r -> LoginEndpoints.ok(new JSONObject()
                .put("jumpUrl", "http://127.0.0.1:" + AppServer.PORT + "/h5/renewal?userId=" + profile(r).userId)));
        AppServer.route("/app/add-favorite", r -> ids(r, "spuIds", favorites, "已加入收藏夹"));
        AppServer.route("/app/cart-list", OwnEndpoints::cartList);
        AppServer.route("/app/mall-order-detail", r -> {
            JSONObject order = mallOrders.get(String.valueOf(r.param("orderId")));
            return order == null || !profile(r).userId.equals(order.optString("userId"))
                    ? LoginEndpoints.fail("100001", "订单不存在") : LoginEndpoints.ok(order);
        });
        AppServer.route("/app/cart-settle", r -> ids(r, "skuIds", settled, "订单已提交"));
        AppServer.route("/app/person-card", OwnEndpoints::personCard);
        AppServer.route("/app/person-card/save", OwnEndpoints::savePersonCard);
        AppServer.route("/app/setting-state", r -> new JSONObject().put("result", "000000")
                .put("data", profile(r).pushEnabled ? 1 : 0).toString());
        AppServer.route("/app/push-setting", OwnEndpoints::pushSetting);
        AppServer.route("/app/refund/info", OwnEndpoints::refundInfo);
        AppServer.route("/app/refund/logistic-companies", r -> new JSONObject().put("result", "000000")
                .put("data", new JSONArray()
                        .put(new JSONObject().put("companyCode", "SF").put("companyName", "顺丰速运"))
                        .put(new JSONObject().put("companyCode", "YTO").put("companyName", "圆通速递")))
                .toString());
        AppServer.route("/app/refund/supplier", r -> new JSONObject().put("result", "000000")
                .put("data", new JSONObject().put("receiver", "云帆商城售后").put("receiverPhone", "400-800-8000")
                        .put("address", "上海市浦东新区世纪大道100号").put("postalCode", "200120"))
                .toString());
        AppServer.route("/app/refund/logistics", OwnEndpoints::refundLogistics);
        // An invoice for an order: a head (a company's with its tax number), a mobile and an email.
        AppServer.route("/app/invoice-apply", r -> {
            String head = r.param("headContent");
            if (r.param("orderId") == null || head == null || head.isEmpty() || !String.valueOf(r.param("mobileNo")).matches("1\\d{10}")
                    || !String.valueOf(r.param("email")).contains("@") || ("2".equals(r.param("headType")) && String.valueOf(r.param("taxNumber")).isEmpty())) {
                return LoginEndpoints.fail("111111", "发票信息不完整");
            }
            JSONObject invoice = new JSONObject();
            for (String key : new String[]{"type", "headType", "headContent", "taxNumber", "mobileNo", "email", "content"}) {
                invoice.put(key, r.param(key));
            }
            invoices.put(r.param("orderId"), invoice);
            return LoginEndpoints.fail("000000", "发票申请已提交");
        });
        AppServer.route("/app/refund/apply", r -> {
            String orderId = r.param("orderId");
            if (orderId == null || orderId.isEmpty() || r.param("reason") == null || r.param("reason").isEmpty()) {
                return LoginEndpoints.fail("111111", "请选择退货原因");
            }
            refunds.put(orderId, new JSONObject().put("returnReason", r.param("reason"))
                    .put("description", r.param("description")).put("pictures", r.param("pictures")));
            return LoginEndpoints.fail("000000", "退货申请已提交");
        });
        AppServer.route("/app/update-address", r -> {
            String address = r.param("homeAddr");
            if (address == null || address.trim().isEmpty()) {
                return LoginEndpoints.ok(LoginEndpoints.code("100001", "地址不能为空"));
            }
            profile(r).homeAddr = address.trim();
            return LoginEndpoints.ok(LoginEndpoints.code("111", "修改成功"));
        });
        AppServer.route("/app/service-fee-list", OwnEndpoints::orderList);
        AppServer.route("/app/fee-summary", r -> {
            Profile p = profile(r);
            return LoginEndpoints.ok(new JSONObject().put("uneffect", money(fees(p, "PENDING", false)))
                    .put("withdraw", money(available(p))).put("invalid", money(fees(p, "INVALID", false)))
                    .put("monthTotalSum", money(fees(p, null, true))));
        });
        // An agent's promotion fees, all counted as life insurance: pending (orderStatus 0) or
        // withdrawable (1), and this month's.
        AppServer.route("/app/promotion-fee-by-status", r -> promotionFees("0".equals(r.param("orderStatus"))
                ? fees(profile(r), "PENDING", false) : available(profile(r))));
        AppServer.route("/app/promotion-fee-monthly", r -> promotionFees(fees(profile(r), null, true)));
        AppServer.route("/app/order-count", OwnEndpoints::orderCount);
        AppServer.route("/app/order-count-url", OwnEndpoints::orderCount);
        AppServer.route("/app/order-list-url", OwnEndpoints::monthOrders);
        AppServer.route("/app/month-orders", OwnEndpoints::monthOrders);
        AppServer.route("/app/history-income", OwnEndpoints::yearIncome);
        AppServer.route("/app/month-income-detail", OwnEndpoints::monthIncomeDetail);
        // Guess you like: the shelf's products (InfoEndpoints) but the one just bought, in pages.
        AppServer.route("/app/guess-you-like", r -> {
            List<InfoEndpoints.Product> list = InfoEndpoints.match(r, false);
            list.removeIf(product -> product.id.equals(r.param("productId")));
            return InfoEndpoints.page(list, parseInt(r.param("page"), 0), Math.max(1, parseInt(r.param("size"), 10)))
                    .put("result", "000000").toString();
        });
        AppServer.route("/app/cancel-account", OwnEndpoints::cancelAccount);
        // The sum still in the account (not withdrawn): an account with money left can't be deleted.
        AppServer.route("/app/cancel-sum-check", r -> new JSONObject().put("result", "000000").put("resultCode", "200")
                .put("data", new JSONObject().put("sumAmont", available(profile(r)))).toString());
        AppServer.route("/app/collection-list", OwnEndpoints::collectionList);
        AppServer.route("/app/collection-cancel", r -> {
            List<String> mine = favorites.getOrDefault(profile(r).userId, new ArrayList<>());
            if (!mine.remove(r.param("id"))) {
                return LoginEndpoints.fail("100001", "未收藏该商品");
            }
            return LoginEndpoints.fail("000000", "已取消收藏");
        });
        // The occupations the profile offers: categories, each with its occupations (a bare array).
        AppServer.route("/app/occupy-category-list", r -> {
            String[][] groups = {{"金融保险", "保险代理人", "银行职员", "证券从业者"}, {"教育医疗", "教师", "医生", "护士"},
                    {"企业职员", "行政人员", "销售人员", "工程师"}, {"其他", "个体经营者", "自由职业者"}};
            JSONArray list = new JSONArray();
            for (int i = 0; i < groups.length; i++) {
                JSONArray second = new JSONArray();
                for (int j = 1; j < groups[i].length; j++) {
                    second.put(new JSONObject().put("id", (i + 1) + "0" + j).put("name", groups[i][j]));
                }
                list.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", groups[i][0]).put("secondOccupTypes", second));
            }
            return list.toString();
        });
        // The real name the withdrawal is paid to (2 to 10 characters).
        AppServer.route("/app/reset-four-item", r -> {
            String name = r.param("realName");
            if (name == null || name.trim().length() < 2 || name.trim().length() > 10) {
                return LoginEndpoints.fail("100001", "姓名为2到10个字");
            }
            profile(r).userName = name.trim();
            return LoginEndpoints.fail("000000", "修改成功");
        });
        AppServer.route("/app/get-winning-list", r -> {
            List<String[]> mine = awards.getOrDefault(profile(r).userId, new ArrayList<>());
            int page = parseInt(r.param("page"), 0), size = Math.max(1, parseInt(r.param("size"), 10));
            JSONArray rows = new JSONArray();
            for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) {
                String[] a = mine.get(i);
                rows.put(new JSONObject().put("id", a[0]).put("awardTime", a[1]).put("prizePrice", a[2]).put("questionType", a[3]));
            }
            return LoginEndpoints.ok(new JSONObject().put("myAwardSet", new JSONObject().put("rows", rows)
                    .put("totalPage", (mine.size() + size - 1) / size)));
        });
        AppServer.route("/app/collect-course-page", OwnEndpoints::collectCoursePage);
        // The same articles for the collection screen, whose filter labels are the articles' tags.
        AppServer.route("/app/collection-detail-courses", r -> {
            JSONObject answer = new JSONObject(String.valueOf(collectCoursePage(r)));
            JSONArray content = answer.getJSONObject("data").getJSONArray("content");
            for (int i = 0; i < content.length(); i++) {
                Article a = article(content.getJSONObject(i).getString("id"));
                content.getJSONObject(i).put("secondLabel", a == null ? "" : a.tag);
            }
            return answer.toString();
        });
        // A sold policy's document, a one-page PDF in Base64 under the key each address names.
        AppServer.route("/app/pdf-by-product", r -> policyDocument(r, "result", "returnPdfValue"));
        AppServer.route("/app/policy-pdf", r -> policyDocument(r, "responseCode", "policyPdf"));
        AppServer.route("/app/pdf-stream", r -> policyDocument(r, "result", "pdfStream"));
        AppServer.route("/app/file-content", r -> policyDocument(r, "result", "fileContent"));
        AppServer.route("/app/study-search", OwnEndpoints::studySearch);
        AppServer.route("/app/tx-result-report", r -> {
            synchronized (reports) {
                reports.add(new String[]{profile(r).userId, r.body});
            }
            return LoginEndpoints.fail("000000", "");
        });
        // The renewal link of a policy the agent sold, and the link of its electronic policy.
        AppServer.route("/app/renewal", r -> {
            for (Policy p : policiesOf(profile(r).userId)) {
                if (p.orderNo.equals(r.param("orderNo"))) {
                    return new JSONObject().put("result", "000000").put("data", "http://127.0.0.1:" + AppServer.PORT
                            + "/h5/renewal?orderNo=" + p.orderNo).toString();
                }
            }
            return LoginEndpoints.fail("100001", "未找到该保单");
        });
        AppServer.route("/app/policy-share", r -> r.param("dealNo") == null || r.param("dealNo").isEmpty()
                ? LoginEndpoints.fail("100001", "缺少保单号") : new JSONObject().put("result", "000000").put("content",
                "http://127.0.0.1:" + AppServer.PORT + "/h5/policy?dealNo=" + r.param("dealNo")).toString());
        AppServer.route("/app/study-duration", OwnEndpoints::studyDuration);
        AppServer.route("/app/my-course-stats", OwnEndpoints::courseStats);
        AppServer.route("/app/course-stats-detail", OwnEndpoints::courseStatsDetail);
        AppServer.route("/app/course-count", OwnEndpoints::courseCount);
        AppServer.route("/app/login-history", OwnEndpoints::loginHistory);
        AppServer.route("/app/income-ranking", OwnEndpoints::incomeRanking);
        AppServer.route("/app/group-invite", OwnEndpoints::groupInvite);
    }

    /** Each agent's sign-ins, oldest first: {login time, failed tries before it}. */
    public static final Map<String, List<String[]>> logins = new ConcurrentHashMap<>();
    /** The mobile numbers each agent invited to the group. */
    public static final Map<String, List<String>> invites = new ConcurrentHashMap<>();

    /** The signed-in agent's sign-ins, newest first. */
    static String loginHistory(AppServer.Request r) throws Exception {
        List<String[]> mine = new ArrayList<>(logins.getOrDefault(profile(r).userId, new ArrayList<>()));
        java.util.Collections.reverse(mine);
        JSONArray data = new JSONArray();
        for (String[] l : mine) {
            data.put(new JSONObject().put("loginTime", l[0]).put("failTimes", l[1]));
        }
        return new JSONObject().put("result", "000000").put("data", data).toString();
    }

    /** Agents by the service fee of their orders, highest first: name, income and place. */
    static String incomeRanking(AppServer.Request r) throws Exception {
        Map<String, Double> income = new LinkedHashMap<>();
        synchronized (orders) {
            for (Order o : orders) {
                income.merge(o.userId, o.serviceCharge, Double::sum);
            }
        }
        List<Map.Entry<String, Double>> ranked = new ArrayList<>(income.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JSONArray list = new JSONArray();
        for (int i = 0; i < ranked.size(); i++) {
            Profile p = profiles.get(ranked.get(i).getKey());
            list.put(new JSONObject().put("empname", p == null ? ranked.get(i).getKey() : p.userName)
                    .put("income", ranked.get(i).getValue()).put("index", String.valueOf(i + 1)).put("indexup", "0"));
        }
        return LoginEndpoints.ok(new JSONObject().put("data", new JSONObject().put("data", new JSONObject().put("resultList", list))));
    }

    /** Invites a mobile number (spaces dropped) to the signed-in agent's group, once. */
    static String groupInvite(AppServer.Request r) throws Exception {
        String mobile = String.valueOf(r.param("mobile")).replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            return LoginEndpoints.fail("100001", "请输入正确的手机号");
        }
        List<String> mine = invites.computeIfAbsent(profile(r).userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        if (mine.contains(mobile)) {
            return LoginEndpoints.fail("100002", "已邀请过该成员");
        }
        mine.add(mobile);
        return LoginEndpoints.ok(new JSONObject().put("mobile", mobile));
    }

    /** Return logistics submitted per order id. */
    public static final Map<String, JSONObject> refundLogistics = new java.util.concurrent.ConcurrentHashMap<>();
    /** The invoices asked for, by order id: the invoice form's fields. */
    public static final Map<String, JSONObject> invoices = new java.util.concurrent.ConcurrentHashMap<>();
    /** The refunds applied for, by order: reason, description and the pictures' paths. */
    public static final Map<String, JSONObject> refunds = new java.util.concurrent.ConcurrentHashMap<>();

    /** The refund of an order: its reason, and the logistics once the user supplied them. */
    static String refundInfo(AppServer.Request r) throws Exception {
        String orderId = r.param("orderId");
        JSONObject applied = orderId == null ? null : refunds.get(orderId);
        JSONObject refund = new JSONObject().put("orderId", orderId).put("id", "R" + orderId)
                .put("returnReason", applied == null ? "商品质量问题" : applied.getString("returnReason")).put("returnMoney", 99.0);
        JSONObject sent = orderId == null ? null : refundLogistics.get(orderId);
        if (sent != null) {
            refund.put("logisticsCompany", sent.optString("logisticsCompany"))
                    .put("logisticsNo", sent.optString("logisticsNo"));
        }
        return new JSONObject().put("result", "000000").put("data", refund).toString();
    }

    /** Company and number are both needed; the answer's code closes the screen on success. */
    static String refundLogistics(AppServer.Request r) throws Exception {
        String orderId = r.param("orderId");
        String company = r.param("logisticsCompany");
        String number = r.param("logisticsNo");
        if (orderId == null || company == null || company.isEmpty() || number == null || number.isEmpty()) {
            return LoginEndpoints.fail("111111", "请填写物流公司和物流单号");
        }
        refundLogistics.put(orderId, new JSONObject().put("logisticsCompany", company).put("logisticsNo", number)
                .put("returnReason", r.param("returnReason")));
        return LoginEndpoints.fail("000000", "提交成功");
    }

    /**
     * Closes the signed-in agent's account: the picture code, then the password (salted as at
     * login); refused while money is left to withdraw. The agent and the profile are forgotten.
     */
    static Object cancelAccount(AppServer.Request r) throws Exception {
        LoginEndpoints.User user = signedIn(r);
        if (user == null) {
            return LoginEndpoints.ok(LoginEndpoints.code("000013", "登录信息已失效，请重新登录"));
        }
        if (!LoginEndpoints.imageCodeMatches(r)) {
            return LoginEndpoints.ok(LoginEndpoints.code("000011", "图形验证码错误"));
        }
        String password = LoginEndpoints.password(user.mobile, r.param("password"));
        if (password == null || !password.equals(user.password)) {
            return LoginEndpoints.ok(LoginEndpoints.code("000713", "密码错误"));
        }
        if (available(profile(r)) > 0) {
            return LoginEndpoints.ok(LoginEndpoints.code("000720", "账户内尚有未提现的金额，请先提现"));
        }
        LoginEndpoints.users.remove(user.mobile);
        profiles.remove(user.userId);
        return LoginEndpoints.ok(LoginEndpoints.code("000000", "注销成功"));
    }

    /** The policy (policyNo or documentNo) of the signed-in agent as a PDF; unknown ones are refused. */
    static Object policyDocument(AppServer.Request r, String statusKey, String dataKey) throws Exception {
        String number = r.param("policyNo") != null ? r.param("policyNo") : r.param("documentNo");
        for (Policy p : policiesOf(profile(r).userId)) {
            if (p.orderNo.equals(number)) {
                String pdf = java.util.Base64.getEncoder().encodeToString(pdf("Policy " + p.orderNo + " " + p.productCode));
                return new JSONObject().put(statusKey, "000000").put("data", new JSONObject().put(dataKey, pdf)).toString();
            }
        }
        return new JSONObject().put(statusKey, "100001").put("msg", "未找到该保单").toString();
    }

    /** A one-page PDF showing one line of (ASCII) text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(java.util.Locale.US, "%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** Empty stores, and a profile for each agent the login part knows. */
    public static synchronized void reset() {
        refundLogistics.clear();
        refunds.clear();
        invoices.clear();
        logins.clear();
        invites.clear();
        profiles.clear();
        withdrawals.clear();
        synchronized (orders) {
            orders.clear();
        }
        synchronized (feedback) {
            feedback.clear();
        }
        synchronized (articles) {
            articles.clear();
        }
        learningTags.clear();
        favorites.clear();
        settled.clear();
        carts.clear();
        mallOrders.clear();
        synchronized (policies) {
            policies.clear();
        }
        yesterdayMinutes.clear();
        synchronized (studies) {
            studies.clear();
        }
        synchronized (reports) {
            reports.clear();
        }
        awards.clear();
    }

    /** The profile of the user the request names, or of the signed-in one; made on first use. */
    static Profile profile(AppServer.Request r) throws Exception {
        String userId = r.param("userId");
        if (userId == null || userId.isEmpty()) {
            userId = r.param("empNo");
        }
        LoginEndpoints.User user = null;
        if (userId == null || userId.isEmpty()) {
            user = signedIn(r);
            userId = user == null ? "guest" : user.userId;
        } else {
            for (LoginEndpoints.User u : LoginEndpoints.users.values()) {
                if (userId.equals(u.userId)) {
                    user = u;
                }
            }
        }
        final LoginEndpoints.User known = user;
        final String id = userId;
        return profiles.computeIfAbsent(userId, k -> {
            Profile p = new Profile();
            p.userId = id;
            p.userName = known == null ? "" : known.userName;
            p.mobileNo = known == null ? "" : known.mobile;
            return p;
        });
    }

    /**
     * The user whose token the request carries (header or cookie); else the one agent signed in,
     * when there is exactly one.
     */
    static LoginEndpoints.User signedIn(AppServer.Request r) throws Exception {
        LoginEndpoints.User user = LoginEndpoints.byToken(r);
        if (user != null) {
            return user;
        }
        String cookie = String.valueOf(r.headers.get("cookie"));
        LoginEndpoints.User only = null;
        int signedIn = 0;
        for (LoginEndpoints.User u : LoginEndpoints.users.values()) {
            if (u.token != null && !u.token.isEmpty()) {
                if (cookie.contains(u.token)) {
                    return u;
                }
                only = u;
                signedIn++;
            }
        }
        return signedIn == 1 ? only : null;
    }

    static JSONArray banks() throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> bank : BANKS.entrySet()) {
            list.put(new JSONObject().put("bankname", bank.getKey()).put("bankcode", bank.getValue()));
        }
        return list;
    }

    static Object userMessage(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        return LoginEndpoints.ok(new JSONObject().put("userid", p.userId).put("userName", p.userName)
                .put("mobileNo", p.mobileNo).put("homeAddr", p.homeAddr).put("claimBankNo", p.claimBankNo)
                .put("accountNo", p.accountNo).put("sex", p.sex).put("nickname", p.nickname).put("wechat", p.wechat)
                .put("occupation", p.occupation).put("knowWay", p.knowWay).put("faviconUrl", p.faviconUrl));
    }

    /** Changes the fields sent; an empty value or no known field is refused. */
    static Object updateUserInfo(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        int changed = 0;
        // The avatar screen names the field in "type" and sends its "value".
        String named = r.param("type");
        for (String field : new String[]{"nickname", "sex", "wechat", "knowWay", "homeAddr", "occupation", "realname"}) {
            String value = field.equalsIgnoreCase(named) ? r.param("value") : r.param(field);
            if (value == null) {
                continue;
            }
            if (value.trim().isEmpty()) {
                return LoginEndpoints.fail("100002", field + "不能为空");
            }
            switch (field) {
                case "nickname": p.nickname = value; break;
                case "sex": p.sex = value; break;
                case "wechat": p.wechat = value; break;
                case "knowWay": p.knowWay = value; break;
                case "homeAddr": p.homeAddr = value; break;
                case "realname": p.userName = value; break;
                default: p.occupation = value; break;
            }
            changed++;
        }
        if (changed == 0) {
            return LoginEndpoints.fail("100001", "没有要修改的资料");
        }
        return new JSONObject().put("result", "000000").put("code", "000000").put("msg", "修改成功").toString();
    }

    static List<Policy> policiesOf(String userId) {
        List<Policy> list = new ArrayList<>();
        synchronized (policies) {
            for (Policy p : policies) {
                if (p.userId.equals(userId)) {
                    list.add(p);
                }
            }
        }
        list.sort((a, b) -> Long.compare(a.endDate, b.endDate));
        return list;
    }

    /**
     * The agent's policies sold between startTime and endTime (yyyy-MM-dd HH:mm:ss), of the
     * applicant named (a part of the name is enough), soonest to expire first.
     */
    static Object slipList(AppServer.Request r) throws Exception {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long start = 0;
        long end = Long.MAX_VALUE;
        try {
            if (r.param("startTime") != null) {
                start = format.parse(r.param("startTime")).getTime();
            }
            if (r.param("endTime") != null) {
                end = format.parse(r.param("endTime")).getTime();
            }
        } catch (java.text.ParseException e) {
            return LoginEndpoints.fail("100001", "时间格式不正确");
        }
        String name = r.param("applicantName");
        JSONArray data = new JSONArray();
        for (Policy p : policiesOf(profile(r).userId)) {
            boolean nameMatches = name == null || name.isEmpty() || p.applicantName.contains(name);
            if (nameMatches && p.txnDate >= start && p.txnDate <= end) {
                data.put(new JSONObject().put("orderNo", p.orderNo).put("polno", p.orderNo).put("productCode", p.productCode)
                        .put("productName", p.productName).put("imgUrl", p.productImg).put("applicantName", p.applicantName)
                        .put("insurantName", p.insurantName).put("applPhone", p.mobileNo)
                        .put("vehicleLicenseCode", p.vehicleLicenseCode).put("source", p.source)
                        .put("txnDate", p.txnDate).put("txnAmount", money(p.txnAmount))
                        .put("endTime", format.format(new java.util.Date(p.endDate))).put("renewal", p.renewed ? "Y" : "N")
                        .put("beginTime", format.format(new java.util.Date(p.txnDate)))
                        .put("applType", "01").put("applNo", "").put("redisKey", p.orderNo)
                        // "Y" the agent's own policy, "N" one of a customer's; the state as the app's
                        // labels read it: 2 renewable (ends within 30 days), 3 lapsed, 5 in force
                        .put("type", p.customerId.isEmpty() ? "Y" : "N")
                        .put("orderState", p.endDate < System.currentTimeMillis() ? "3"
                                : p.endDate - System.currentTimeMillis() <= 30L * 86400000L ? "2" : "5"));
            }
        }
        return new JSONObject().put("result", "000000").put("data", data).toString();
    }

    /** The return-visit state of the agent's policies named (policyNos): "02" visited; SMS "00" may be sent. */
    static Object policyStatus(AppServer.Request r) throws Exception {
        JSONArray numbers = new JSONObject(r.body.isEmpty() ? "{}" : r.body).optJSONArray("policyNos");
        JSONArray data = new JSONArray();
        for (Policy p : policiesOf(profile(r).userId)) {
            for (int i = 0; numbers != null && i < numbers.length(); i++) {
                if (p.orderNo.equals(numbers.getString(i))) {
                    data.put(new JSONObject().put("polno", p.orderNo).put("returnStatus", p.visited ? "02" : "01")
                            .put("smsStatus", p.smsSent ? "01" : "00").put("smsMsg", "").put("outboundUrl", ""));
                }
            }
        }
        return new JSONObject().put("result", "000000").put("data", data).toString();
    }

    /**
     * Policies by renewal state ("Y" renewed, anything else due), grouped by applicant, ten groups a
     * page (pageNo from 1); lastPage tells whether more follow.
     */
    static Object renewalSlipList(AppServer.Request r) throws Exception {
        boolean renewed = "Y".equals(r.param("renewalState"));
        String name = r.param("insuredName");
        String customerId = r.param("customerId");
        Map<String, List<Policy>> groups = new LinkedHashMap<>();
        for (Policy p : policiesOf(profile(r).userId)) {
            boolean matches = p.renewed == renewed && (name == null || name.isEmpty() || p.applicantName.contains(name))
                    && (customerId == null || customerId.isEmpty() || customerId.equals(p.customerId));
            if (matches) {
                groups.computeIfAbsent(p.applicantName, k -> new ArrayList<>()).add(p);
            }
        }
        int page = Math.max(1, parseInt(r.param("pageNo"), 1));
        List<String> names = new ArrayList<>(groups.keySet());
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * 10; i < names.size() && i < page * 10; i++) {
            JSONArray slips = new JSONArray();
            for (Policy p : groups.get(names.get(i))) {
                slips.put(new JSONObject().put("productCode", p.productCode).put("productName", p.productName)
                        .put("productImg", p.productImg).put("dealNo", p.orderNo).put("mobileNo", p.mobileNo)
                        .put("vehicleLicenseCode", p.vehicleLicenseCode).put("serviceCharge", money(p.serviceCharge))
                        .put("endDate", p.endDate).put("source", p.source).put("userName", p.applicantName)
                        .put("dealStatus", p.renewed ? "已续保" : p.endDate < System.currentTimeMillis() ? "已失效" : "可续保"));
            }
            list.put(new JSONObject().put("userName", names.get(i)).put("num", slips.length()).put("list", slips));
        }
        return new JSONObject().put("result", "000000").put("data", new JSONObject()
                .put("lastPage", page * 10 >= names.size()).put("list", list)).toString();
    }

    /** Withdrawals an agent may make in a month. */
    static final int MONTH_LIMIT = 4;
    /** Tax on withdrawals: 20% (the app works the month's tax from this formula in x, the amount). */
    static final String TAX_EXPRESSION = "x*0.2";
    static double tax(double amount) {
        return amount * 0.2;
    }

    static List<Withdrawal> withdrawalsOf(String userId) {
        List<Withdrawal> list = new ArrayList<>();
        for (Withdrawal w : withdrawals.values()) {
            if (w.userId.equals(userId)) {
                list.add(w);
            }
        }
        list.sort((a, b) -> Long.compare(b.applyTime, a.applyTime));
        return list;
    }

    static List<Withdrawal> withdrawalsThisMonth(Profile p) {
        java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyyMM");
        String now = month.format(new java.util.Date());
        List<Withdrawal> list = new ArrayList<>();
        for (Withdrawal w : withdrawalsOf(p.userId)) {
            if (now.equals(month.format(new java.util.Date(w.applyTime)))) {
                list.add(w);
            }
        }
        return list;
    }

    /** What may be withdrawn: the fees of AVAILABLE orders less what was withdrawn before. */
    static double available(Profile p) {
        double earned = 0;
        for (Order o : ordersOf(p.userId)) {
            if ("AVAILABLE".equals(o.status)) {
                earned += o.serviceCharge;
            }
        }
        for (Withdrawal w : withdrawalsOf(p.userId)) {
            earned -= w.withdrawAmount;
        }
        return Math.max(0, earned);
    }

    /** The service fees of the agent's orders of one status (any when null), or of this month's only. */
    static double fees(Profile p, String status, boolean thisMonth) {
        java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyyMM");
        String now = month.format(new java.util.Date());
        double sum = 0;
        for (Order o : ordersOf(p.userId)) {
            if ((status == null || status.equals(o.status)) && (!thisMonth || now.equals(month.format(new java.util.Date(o.txnDate))))) {
                sum += o.serviceCharge;
            }
        }
        return sum;
    }

    static String promotionFees(double amount) throws Exception {
        return LoginEndpoints.ok(new JSONObject().put("lifeIncome", amount).put("notLifeIncome", 0).put("totalIncome", amount));
    }

    static Object agentFees(AppServer.Request r) throws Exception {
        double available = available(profile(r));
        return LoginEndpoints.ok(new JSONObject().put("lifeIncome", available).put("notLifeIncome", 0)
                .put("totalIncome", available));
    }

    static Object taxAmount(AppServer.Request r) throws Exception {
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(r.param("amount")));
        } catch (NumberFormatException e) {
            return LoginEndpoints.ok(new JSONObject().put("resultCode", "400").put("returnMessage", "金额不正确"));
        }
        return LoginEndpoints.ok(new JSONObject().put("resultCode", "200")
                .put("data", new JSONObject().put("taxAmount", tax(amount))));
    }

    /**
     * A withdrawal of amount to the agent's card: more than 0, at most what is available and 50000,
     * and within the month's limit; the card must be on file.
     */
    static Object withdraw(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        String fail = null;
        double amount = 0;
        try {
            amount = Double.parseDouble(String.valueOf(r.param("amount")));
        } catch (NumberFormatException e) {
            fail = "金额不正确";
        }
        if (fail == null && (amount <= 0 || amount > available(p))) {
            fail = "提取金额超过可提取金额";
        } else if (fail == null && amount > 50000) {
            fail = "每次提现不能大于50000元";
        } else if (fail == null && withdrawalsThisMonth(p).size() >= MONTH_LIMIT) {
            fail = "本月提现次数已用完";
        } else if (fail == null && p.claimBankNo.isEmpty()) {
            fail = "请先绑定银行卡";
        }
        if (fail != null) {
            return LoginEndpoints.ok(new JSONObject().put("resultCode", "400").put("returnMessage", fail));
        }
        Withdrawal w = record(p, amount);
        return LoginEndpoints.ok(new JSONObject().put("resultCode", "200").put("data", new JSONObject().put("applyNo", w.applyNo)));
    }

    public static Withdrawal record(Profile p, double amount) {
        Withdrawal w = new Withdrawal();
        w.applyNo = "W" + System.currentTimeMillis() + withdrawals.size();
        w.userId = p.userId;
        w.applyTime = System.currentTimeMillis();
        w.txnAmount = amount;
        w.taxAmount = tax(amount);
        w.withdrawAmount = amount;
        w.bankAccount = p.bankName + " " + (p.claimBankNo.length() > 4 ? p.claimBankNo.substring(p.claimBankNo.length() - 4) : p.claimBankNo);
        withdrawals.put(w.applyNo, w);
        return w;
    }

    /** An agent's withdrawal split into life-insurance and other fees. */
    static Object agentWithdraw(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        double life = parseDouble(r.param("lifeAmount"));
        double synthesize = parseDouble(r.param("synthesizeAmount"));
        double amount = life + synthesize;
        if (amount <= 0 || amount > available(p) || amount > 50000 || p.claimBankNo.isEmpty()) {
            return LoginEndpoints.ok(new JSONObject().put("resultCode", "400").put("returnMessage", "提现金额不正确"));
        }
        Withdrawal w = record(p, amount);
        w.lifeAmount = life;
        w.synthesizeAmount = synthesize;
        return LoginEndpoints.ok(new JSONObject().put("resultCode", "200").put("data", new JSONObject().put("applyNo", w.applyNo)));
    }

    static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** The agent's withdrawals, newest first, a page of "size" at a time. */
    static Object withdrawList(AppServer.Request r) throws Exception {
        List<Withdrawal> list = withdrawalsOf(profile(r).userId);
        int page = parseInt(r.param("page"), 0);
        int size = Math.max(1, parseInt(r.param("size"), 30));
        JSONArray content = new JSONArray();
        for (int i = page * size; i < list.size() && i < (page + 1) * size; i++) {
            Withdrawal w = list.get(i);
            content.put(new JSONObject().put("applyNo", w.applyNo).put("applyTime", String.valueOf(w.applyTime))
                    .put("withdrawAccount", w.bankAccount).put("withdrawAmount", w.withdrawAmount).put("status", w.status));
        }
        return LoginEndpoints.ok(new JSONObject().put("content", content).put("totalPages", (list.size() + size - 1) / size));
    }

    /** Adds the comma-separated ids sent to the user's list; none sent is refused. */
    /** The agent's favourites, newest first, as the shelf describes them (page from 0, size). */
    static Object collectionList(AppServer.Request r) throws Exception {
        List<String> mine = new ArrayList<>(favorites.getOrDefault(profile(r).userId, new ArrayList<>()));
        java.util.Collections.reverse(mine);
        int page = parseInt(r.param("page"), 0), size = Math.max(1, parseInt(r.param("size"), 10));
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) {
            String id = mine.get(i);
            InfoEndpoints.Product product = InfoEndpoints.products.get(id);
            content.put((product != null ? InfoEndpoints.productJson(product) : new JSONObject().put("id", id)
                    .put("productId", id).put("title", id)).put("status", "1"));
        }
        return new JSONObject().put("result", "000000").put("content", content)
                .put("totalPages", (mine.size() + size - 1) / size).toString();
    }

    static Object ids(AppServer.Request r, String field, Map<String, List<String>> into, String done) throws Exception {
        String value = r.param(field);
        if (value == null || value.trim().isEmpty()) {
            return new JSONObject().put("code", "400").put("msg", "请选择商品").toString();
        }
        List<String> list = into.computeIfAbsent(profile(r).userId, k -> new ArrayList<>());
        for (String id : value.split(",")) {
            if (!id.trim().isEmpty() && !list.contains(id.trim())) {
                list.add(id.trim());
            }
        }
        return new JSONObject().put("code", "200").put("msg", done).toString();
    }

    /** The user's cart less the settled lines: those on sale by shop, the others (off sale, out of stock) apart. */
    static Object cartList(AppServer.Request r) throws Exception {
        String userId = profile(r).userId;
        List<String> gone = settled.getOrDefault(userId, new ArrayList<>());
        Map<String, JSONObject> shops = new java.util.LinkedHashMap<>();
        JSONArray expired = new JSONArray();
        for (JSONObject line : carts.getOrDefault(userId, new ArrayList<>())) {
            if (gone.contains(line.getString("skuId"))) {
                continue;
            }
            if (!"1".equals(line.optString("status")) || line.optInt("stockQuantity") <= 0) {
                expired.put(line);
                continue;
            }
            String shop = line.getString("supplierId");
            if (!shops.containsKey(shop)) {
                shops.put(shop, new JSONObject().put("supplierId", shop).put("supplierName", line.optString("supplierName"))
                        .put("cartVOS", new JSONArray()).put("activities", new JSONArray()));
            }
            shops.get(shop).getJSONArray("cartVOS").put(line);
        }
        return LoginEndpoints.ok(new JSONObject().put("buyerCharts", new JSONArray(shops.values())).put("expiredCarts", expired));
    }

    /** The person card, complete ("N") once name, number, photo and WeChat code are there. */
    static Object personCard(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        boolean complete = !p.userName.isEmpty() && !p.mobileNo.isEmpty() && !p.faviconUrl.isEmpty() && !p.cardWxpicurl.isEmpty();
        return LoginEndpoints.ok(new JSONObject().put("id", "card-" + p.userId).put("userName", p.userName)
                .put("mobileNo", p.mobileNo).put("faviconurl", p.faviconUrl).put("wxpicurl", p.cardWxpicurl)
                .put("medalSwitch", p.medalSwitch).put("advisorySwitch", p.advisorySwitch)
                .put("productSwitch", p.productSwitch).put("isComplete", complete ? "N" : "Y")
                .put("medalList", medals(p)));
    }

    /** A card switch sent as "1" or "0"; anything else keeps the one held. */
    static int switchOr(String sent, int held) {
        return "1".equals(sent) ? 1 : "0".equals(sent) ? 0 : held;
    }

    /** The medals there are: id, code, name. */
    static final String[][] MEDALS = {{"1", "M01", "新人"}, {"2", "M02", "销冠"}, {"3", "M03", "学霸"}};

    static JSONArray medals(Profile p) throws Exception {
        JSONArray list = new JSONArray();
        for (String[] m : MEDALS) {
            list.put(new JSONObject().put("id", m[0]).put("medalCode", m[1]).put("medalName", m[2])
                    .put("medalImgUrl", "").put("medalTxt", m[2] + "勋章")
                    .put("isAvailable", p.medalsEarned.contains(m[0]) ? 1 : 0)
                    .put("chooseStatus", p.medalsShown.contains(m[0]) ? 1 : 0));
        }
        return list;
    }

    /** Saves the card's name and pictures; the name must be 2 to 10 characters. */
    static Object savePersonCard(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        String name = r.param("userName");
        if (name == null || name.trim().length() < 2 || name.trim().length() > 10) {
            return LoginEndpoints.fail("100001", "姓名为2到10个字");
        }
        String medalIds = r.param("medalIds");
        if (medalIds != null) {
            List<String> shown = new ArrayList<>();
            for (String id : medalIds.split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                if (!p.medalsEarned.contains(id)) {
                    return LoginEndpoints.fail("100002", "未获得的勋章不能展示");
                }
                shown.add(id);
            }
            p.medalsShown.clear();
            p.medalsShown.addAll(shown);
        }
        p.userName = name.trim();
        p.medalSwitch = switchOr(r.param("medalSwitch"), p.medalSwitch);
        p.advisorySwitch = switchOr(r.param("advisorySwitch"), p.advisorySwitch);
        p.productSwitch = switchOr(r.param("productSwitch"), p.productSwitch);
        if (r.param("faviconurl") != null) {
            p.faviconUrl = r.param("faviconurl");
        }
        if (r.param("wxpicurl") != null) {
            p.cardWxpicurl = r.param("wxpicurl");
        }
        return personCard(r);
    }

    /** Turns push messages on ("Y") or off ("N"). */
    static Object pushSetting(AppServer.Request r) throws Exception {
        String status = r.param("status");
        if (!"Y".equals(status) && !"N".equals(status)) {
            return LoginEndpoints.fail("100001", "参数错误");
        }
        profile(r).pushEnabled = "Y".equals(status);
        return new JSONObject().put("result", "000000").put("msg", "").put("data", status).toString();
    }

    static Object feedback(AppServer.Request r) throws Exception {
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            return LoginEndpoints.fail("100001", "建议不能为空");
        }
        synchronized (feedback) {
            feedback.add(new String[]{profile(r).userId, content.trim()});
        }
        return LoginEndpoints.ok(new JSONObject());
    }

    /**
     * A new card for the user: a known bank, a 12-19 digit number, the holder's name and the SMS
     * code's factor; counts against the changes left. Both answer shapes the app reads: the whole
     * answer's code "000000" and data.code "111".
     */
    static Object updateBank(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        String bank = r.param("bank");
        String card = r.param("bankAccount");
        String fail = null;
        if (p.bankChangesLeft <= 0) {
            fail = "剩余可修改次数为0";
        } else if (bank == null || !BANKS.containsKey(bank)) {
            fail = "不支持该银行";
        } else if (card == null || !card.matches("\\d{12,19}")) {
            fail = "银行卡号格式不正确";
        } else if (r.param("name") == null || r.param("name").trim().isEmpty()) {
            fail = "持卡人姓名不能为空";
        } else if (r.param("signFactor") == null || r.param("signFactor").isEmpty()) {
            fail = "请先获取验证码";
        }
        if (fail != null) {
            return new JSONObject().put("result", "000000").put("code", "100001").put("msg", fail)
                    .put("data", LoginEndpoints.code("100001", fail)).toString();
        }
        p.bankChangesLeft--;
        p.bankName = bank;
        p.claimBankNo = card;
        return new JSONObject().put("result", "000000").put("code", "000000").put("msg", "修改成功")
                .put("data", LoginEndpoints.code("111", "修改成功")).toString();
    }

    /**
     * The new number: eleven digits, not the current one, not another agent's; the SMS code sent to
     * it (under the id the app sends as otp) and the agent's password (salted) must match.
     */
    static Object changeMobile(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        String oldMobile = r.param("oldMobileNo");
        String newMobile = r.param("newMobileNo");
        LoginEndpoints.Sms sms = LoginEndpoints.smsByFactor.get(String.valueOf(r.param("otp"))); // the SMS's id (VerifyCallback)
        LoginEndpoints.User agent = oldMobile == null ? null : LoginEndpoints.users.get(oldMobile);
        String fail = null;
        if (newMobile == null || !newMobile.matches("1\\d{10}")) {
            fail = "手机号格式不正确";
        } else if (oldMobile == null || !oldMobile.equals(p.mobileNo)) {
            fail = "原手机号不正确";
        } else if (newMobile.equals(oldMobile) || LoginEndpoints.users.containsKey(newMobile)) {
            fail = "该手机号已被使用";
        } else if (sms == null || !sms.mobile.equals(newMobile) || !sms.code.equals(r.param("smsCode"))) {
            fail = "验证码错误";
        } else if (agent == null || !agent.password.equals(LoginEndpoints.password(oldMobile, r.param("password")))) {
            fail = "密码错误";
        }
        if (fail != null) {
            return LoginEndpoints.ok(LoginEndpoints.code("100001", fail));
        }
        LoginEndpoints.smsByFactor.remove(r.param("otp"));
        LoginEndpoints.users.remove(oldMobile);
        agent.mobile = newMobile;
        LoginEndpoints.users.put(newMobile, agent);
        p.mobileNo = newMobile;
        return LoginEndpoints.ok(LoginEndpoints.code("111", "修改成功"));
    }

    static List<Order> ordersOf(String userId) {
        List<Order> list = new ArrayList<>();
        synchronized (orders) {
            for (Order o : orders) {
                if (o.userId.equals(userId)) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /**
     * The user's orders by year and month (newest first): type "2" counts orders, any other type
     * sums the service fees.
     */
    static Object yearIncome(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        boolean counting = "2".equals(r.param("type"));
        Map<String, Map<String, List<Order>>> byYear = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        java.text.SimpleDateFormat year = new java.text.SimpleDateFormat("yyyy");
        java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyyMM");
        for (Order o : ordersOf(p.userId)) {
            java.util.Date date = new java.util.Date(o.txnDate);
            byYear.computeIfAbsent(year.format(date), k -> new java.util.TreeMap<>(java.util.Collections.reverseOrder()))
                    .computeIfAbsent(month.format(date), k -> new ArrayList<>()).add(o);
        }
        JSONArray years = new JSONArray();
        for (Map.Entry<String, Map<String, List<Order>>> y : byYear.entrySet()) {
            JSONArray months = new JSONArray();
            int yearCount = 0;
            double yearAmount = 0;
            for (Map.Entry<String, List<Order>> m : y.getValue().entrySet()) {
                JSONArray set = new JSONArray();
                double amount = 0;
                for (Order o : m.getValue()) {
                    amount += o.serviceCharge;
                    set.put(orderJson(o));
                }
                yearCount += m.getValue().size();
                yearAmount += amount;
                months.put(new JSONObject().put("month", m.getKey()).put("count", m.getValue().size())
                        .put("amount", counting ? String.valueOf(m.getValue().size()) : money(amount))
                        .put("orderList", new JSONObject().put("orderSet", set)));
            }
            years.put(new JSONObject().put("year", y.getKey()).put("count", yearCount)
                    .put("amount", counting ? String.valueOf(yearCount) : money(yearAmount)).put("monthIncome", months));
        }
        return new JSONObject().put("resultCode", "200").put("yearIncome", years).toString();
    }

    /**
     * One page (size 10 unless asked) of the user's service-fee orders in one status (PENDING,
     * AVAILABLE, INVALID), newest first, as data.data.content with resultCode "200".
     */
    static Object orderList(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        String status = r.param("orderStatus");
        int page = parseInt(r.param("page"), 0);
        int size = Math.max(1, parseInt(r.param("size"), 10));
        List<Order> matching = new ArrayList<>();
        for (Order o : ordersOf(p.userId)) {
            if (status == null || status.equals(o.status)) {
                matching.add(o);
            }
        }
        matching.sort((a, b) -> Long.compare(b.txnDate, a.txnDate));
        JSONArray content = new JSONArray();
        for (int i = page * size; i < matching.size() && i < (page + 1) * size; i++) {
            Order o = matching.get(i);
            content.put(orderJson(o).put("orderID", o.orderNo).put("empNo", p.userId)
                    .put("serviceCharge", o.serviceCharge).put("txnAmount", o.txnAmount)
                    .put("totalElements", String.valueOf(matching.size())));
        }
        JSONObject inner = new JSONObject().put("content", content)
                .put("totalPages", (matching.size() + size - 1) / size).put("totalElements", matching.size());
        return new JSONObject().put("result", "000000")
                .put("data", new JSONObject().put("resultCode", "200").put("data", inner)).toString();
    }

    /** Whether the order falls in the month given as yyyyMM or as the year and the unpadded month. */
    static boolean inMonth(Order o, String month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(o.txnDate);
        int y = c.get(java.util.Calendar.YEAR), m = c.get(java.util.Calendar.MONTH) + 1;
        return month != null && (month.equals(y + "" + m) || month.equals(String.format(java.util.Locale.US, "%d%02d", y, m)));
    }

    /** Orders of the month queried (queryTime) and of all time. */
    static Object orderCount(AppServer.Request r) throws Exception {
        List<Order> all = ordersOf(profile(r).userId);
        int month = 0;
        for (Order o : all) {
            month += inMonth(o, r.param("queryTime")) ? 1 : 0;
        }
        return LoginEndpoints.ok(new JSONObject().put("data", new JSONObject()
                .put("monthlyTotalOrder", String.valueOf(month)).put("allOrder", String.valueOf(all.size()))));
    }

    /** One month's (queryDate) income per source, with that page of its orders. */
    static Object monthIncomeDetail(AppServer.Request r) throws Exception {
        JSONObject page = new JSONObject(String.valueOf(monthOrders(r)));
        Map<String, double[]> bySource = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (Order o : ordersOf(profile(r).userId)) {
            if (inMonth(o, r.param("queryDate"))) {
                bySource.computeIfAbsent(o.source, k -> new double[1])[0] += o.serviceCharge;
                names.put(o.source, o.sourceName);
            }
        }
        JSONArray income = new JSONArray();
        for (Map.Entry<String, double[]> s : bySource.entrySet()) {
            income.put(new JSONObject().put("source", s.getKey()).put("sourceName", names.get(s.getKey()))
                    .put("income", money(s.getValue()[0])).put("month", r.param("queryDate")));
        }
        return page.put("monthIncome", income).toString();
    }

    /** One page of the orders of one month (queryDate), newest first. */
    static Object monthOrders(AppServer.Request r) throws Exception {
        int page = parseInt(r.param("page"), 0), size = Math.max(1, parseInt(r.param("size"), 50));
        List<Order> matching = new ArrayList<>();
        for (Order o : ordersOf(profile(r).userId)) {
            if (inMonth(o, r.param("queryDate"))) {
                matching.add(o);
            }
        }
        matching.sort((a, b) -> Long.compare(b.txnDate, a.txnDate));
        JSONArray set = new JSONArray();
        for (int i = page * size; i < matching.size() && i < (page + 1) * size; i++) {
            set.put(orderJson(matching.get(i)));
        }
        return new JSONObject().put("result", "000000").put("totalPages", (matching.size() + size - 1) / size)
                .put("orderSet", set).toString();
    }

    static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    static JSONObject articleJson(Article a) throws Exception {
        return new JSONObject().put("id", a.id).put("title", a.title).put("subtitle", a.subtitle).put("type", a.type)
                .put("articlePic", a.articlePic).put("videoPic", a.videoPic).put("searchKeyword", a.searchKeyword)
                .put("introduction", a.introduction).put("rewardBroker", a.rewardBroker).put("secondLabel", a.secondLabel)
                .put("reading", String.valueOf(a.reading)).put("likes", String.valueOf(a.likes))
                .put("comments", String.valueOf(a.comments));
    }

    static List<Article> articlesSorted() {
        List<Article> list;
        synchronized (articles) {
            list = new ArrayList<>(articles);
        }
        list.sort((a, b) -> Long.compare(b.publishTime, a.publishTime));
        return list;
    }

    static List<Study> studiesOf(String userId) {
        List<Study> list = new ArrayList<>();
        synchronized (studies) {
            for (Study s : studies) {
                if (s.userId.equals(userId)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /** Hours studied (one decimal) and the whole percent of the 30h goal reached (at most 100). */
    static Object studyDuration(AppServer.Request r) throws Exception {
        int minutes = 0;
        for (Study s : studiesOf(profile(r).userId)) {
            minutes += s.minutes;
        }
        return LoginEndpoints.ok(new JSONObject().put("totalDuration", String.format(java.util.Locale.ROOT, "%.1f", minutes / 60.0))
                .put("studyProcess", String.valueOf(Math.min(100, minutes * 100 / (GOAL_HOURS * 60)))));
    }

    /** The courses in progress, finished, liked and commented: each count and its articles. */
    static Object courseStats(AppServer.Request r) throws Exception {
        JSONArray[] lists = courseLists(profile(r).userId);
        JSONObject data = new JSONObject();
        String[] names = {"underway", "finish", "givelike", "comment"};
        String[] pages = {"underways", "finishs", "givelikes", "comments"};
        for (int i = 0; i < 4; i++) {
            data.put(names[i], lists[i].length()).put(pages[i], new JSONObject().put("content", lists[i]));
        }
        return LoginEndpoints.ok(data);
    }

    /** One page (pageNo from 0, pageSize) of one of the four course lists (type 0 to 3). */
    static Object courseStatsDetail(AppServer.Request r) throws Exception {
        int type = parseInt(r.param("type"), 0), pageNo = parseInt(r.param("pageNo"), 0), size = Math.max(1, parseInt(r.param("pageSize"), 10));
        JSONArray list = courseLists(profile(r).userId)[Math.max(0, Math.min(3, type))];
        JSONArray page = new JSONArray();
        for (int i = pageNo * size; i < Math.min(list.length(), (pageNo + 1) * size); i++) {
            page.put(list.get(i));
        }
        return LoginEndpoints.ok(new JSONObject().put("articles", new JSONObject().put("content", page)
                .put("totalPages", (list.length() + size - 1) / size)));
    }

    /** The agent's courses in progress, finished, liked and commented. */
    static JSONArray[] courseLists(String userId) throws Exception {
        JSONArray[] lists = {new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray()};
        for (Study s : studiesOf(userId)) {
            Article a = article(s.articleId);
            if (a == null) {
                continue;
            }
            JSONObject item = articleJson(a).put("studyProcess", s.finished ? "100" : "0");
            lists[s.finished ? 1 : 0].put(item);
            if (s.liked) {
                lists[2].put(item);
            }
            if (s.commented) {
                lists[3].put(item);
            }
        }
        return lists;
    }

    /** Articles studied, and for each collection how many of its articles the agent finished. */
    static Object courseCount(AppServer.Request r) throws Exception {
        List<Study> mine = studiesOf(profile(r).userId);
        JSONArray collections = new JSONArray();
        List<Article> all = articlesSorted();
        for (Article c : all) {
            if (!"collection".equals(c.type)) {
                continue;
            }
            int total = 0, finished = 0;
            for (Article a : all) {
                if (c.id.equals(a.secondLabel)) {
                    total++;
                    for (Study s : mine) {
                        finished += s.finished && a.id.equals(s.articleId) ? 1 : 0;
                    }
                }
            }
            collections.put(new JSONObject().put("collectId", c.id).put("collectName", c.title)
                    .put("finished", finished).put("total", total));
        }
        return LoginEndpoints.ok(new JSONObject().put("totalStudyArticle", String.valueOf(mine.size()))
                .put("collectProcesses", collections));
    }

    /** A collection's (collectId) articles, a page (pageNo from 0, pageSize) with the agent's progress. */
    static Object collectCoursePage(AppServer.Request r) throws Exception {
        List<Study> mine = studiesOf(profile(r).userId);
        List<Article> members = new ArrayList<>();
        for (Article a : articlesSorted()) {
            if (a.secondLabel.equals(r.param("collectId"))) {
                members.add(a);
            }
        }
        int page = parseInt(r.param("pageNo"), 0), size = Math.max(1, parseInt(r.param("pageSize"), 10));
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(members.size(), (page + 1) * size); i++) {
            Article a = members.get(i);
            String progress = "0";
            for (Study s : mine) {
                progress = a.id.equals(s.articleId) ? (s.finished ? "100" : "50") : progress;
            }
            content.put(articleJson(a).put("studyProcess", progress));
        }
        return LoginEndpoints.ok(new JSONObject().put("content", content).put("totalPages", (members.size() + size - 1) / size));
    }

    /**
     * The learning articles whose title, introduction or keyword holds the keyword: grouped by
     * tag when no tag is asked, else the one tag's articles, under "studyArticle".
     */
    static Object studySearch(AppServer.Request r) throws Exception {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword");
        String tag = r.param("tag");
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (Article a : articlesSorted()) {
            boolean matches = a.title.contains(keyword) || a.introduction.contains(keyword) || a.searchKeyword.contains(keyword);
            if (matches && !"collection".equals(a.type) && (tag == null || tag.isEmpty() || tag.equals(a.tag))) {
                groups.computeIfAbsent(a.tag, k -> new JSONArray()).put(articleJson(a).put("productId", a.id));
            }
        }
        JSONArray found = new JSONArray();
        for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
            if (tag == null || tag.isEmpty()) {
                found.put(new JSONObject().put("tag", g.getKey()).put("data", g.getValue()));
            } else {
                for (int i = 0; i < g.getValue().length(); i++) {
                    found.put(g.getValue().get(i));
                }
            }
        }
        return new JSONObject().put("result", "000000").put("studyArticle", found).toString();
    }

    static Article article(String id) {
        synchronized (articles) {
            for (Article a : articles) {
                if (a.id.equals(id)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The tags as a JSON string under data: each its label and id (its position). */
    static Object learningTags(AppServer.Request r) throws Exception {
        JSONArray tags = new JSONArray();
        for (int i = 0; i < learningTags.size(); i++) {
            tags.put(new JSONObject().put("labelName", learningTags.get(i)).put("id", String.valueOf(i + 1)));
        }
        return new JSONObject().put("result", "000000").put("data", tags.toString()).toString();
    }

    /**
     * The corner's list: of one tag (none or "推荐" for all) and one type, newest first, or the
     * most read first when the collation is "hot".
     */
    static Object learningCornerList(AppServer.Request r) throws Exception {
        String tag = r.param("tag");
        String type = r.param("type");
        List<Article> list = articlesSorted();
        if ("hot".equals(r.param("collation"))) {
            list.sort((a, b) -> Integer.compare(b.reading, a.reading));
        }
        JSONArray data = new JSONArray();
        for (Article a : list) {
            boolean tagMatches = tag == null || tag.isEmpty() || "推荐".equals(tag) || tag.equals(a.tag);
            boolean typeMatches = type == null || type.isEmpty() || type.equals(a.type);
            if (tagMatches && typeMatches) {
                data.put(articleJson(a));
            }
        }
        return new JSONObject().put("result", "000000").put("data", data).toString();
    }

    /** The collections, the most read first, with how many of their articles there are. */
    static Object hotCourses(AppServer.Request r) throws Exception {
        List<Article> list = articlesSorted();
        list.sort((a, b) -> Integer.compare(b.reading, a.reading));
        JSONArray data = new JSONArray();
        for (Article a : list) {
            if ("collection".equals(a.type)) {
                int total = 0;
                for (Article other : list) {
                    if (a.id.equals(other.secondLabel)) {
                        total++;
                    }
                }
                data.put(new JSONObject().put("id", a.id).put("subtitle", a.subtitle).put("articlePic", a.articlePic)
                        .put("finish", "0").put("totalArticle", String.valueOf(total)).put("rewards", a.rewardBroker));
            }
        }
        return new JSONObject().put("result", "000000").put("data", data.toString()).toString();
    }

    /** The banner: the newest articles with a picture (an article opens as one, refType 1; a collection as a collection). */
    static Object banners(AppServer.Request r) throws Exception {
        int size = Math.max(1, parseInt(r.param("pageSize"), 10));
        JSONArray content = new JSONArray();
        for (Article a : articlesSorted()) {
            if (!a.articlePic.isEmpty() && content.length() < size) {
                content.put(new JSONObject().put("picLocation", a.articlePic).put("refId", a.id)
                        .put("refType", "collection".equals(a.type) ? "2" : "1").put("title", a.title));
            }
        }
        return new JSONObject().put("result", "000000").put("data", new JSONObject().put("content", content)).toString();
    }

    /** The service fees earned in all and this month. */
    static Object incomeSummary(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyyMM");
        String thisMonth = month.format(new java.util.Date());
        double total = 0;
        double monthTotal = 0;
        for (Order o : ordersOf(p.userId)) {
            total += o.serviceCharge;
            if (thisMonth.equals(month.format(new java.util.Date(o.txnDate)))) {
                monthTotal += o.serviceCharge;
            }
        }
        return LoginEndpoints.ok(new JSONObject().put("totalsum", money(total)).put("monthTotalSum", money(monthTotal)));
    }

    static String money(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }

    static JSONObject orderJson(Order o) throws Exception {
        return new JSONObject().put("orderNo", o.orderNo).put("productCode", o.productCode)
                .put("productName", o.productName).put("customerName", o.customerName)
                .put("txnDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(o.txnDate)))
                .put("txnAmount", money(o.txnAmount))
                .put("serviceCharge", money(o.serviceCharge)).put("income", money(o.serviceCharge))
                .put("orderStatus", o.status).put("count", String.valueOf(o.count))
                .put("source", o.source).put("sourceName", o.sourceName);
    }

    /** The first-order dialog: once per entrance for a user who has an order. */
    static Object popupFlag(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        String entrance = String.valueOf(r.param("entranceType"));
        boolean show = !ordersOf(p.userId).isEmpty() && !p.popupsShown.contains(entrance);
        if (show) {
            p.popupsShown.add(entrance);
        }
        return new JSONObject().put("resultCode", "000000").put("data", new JSONObject().put("popupWindowFlag", show)).toString();
    }

    /**
     * One order of the user by its id. The answer carries the order both under data.data (with
     * resultCode "200") and in data itself, the two shapes the app's screens read.
     */
    static Object orderDetail(AppServer.Request r) throws Exception {
        Profile p = profile(r);
        String orderId = r.param("orderId");
        for (Order o : ordersOf(p.userId)) {
            if (o.orderNo.equals(orderId)) {
                // the order detail shows txnDate as the lists print it; the readers of data.data take milliseconds
                String millis = String.valueOf(o.txnDate);
                JSONObject data = orderJson(o).put("resultCode", "200")
                        .put("data", orderJson(o).put("txnDate", millis))
                        .put("busiStatus", o.status).put("paymentTime", String.valueOf(o.txnDate));
                return LoginEndpoints.ok(data);
            }
        }
        return LoginEndpoints.ok(new JSONObject().put("resultCode", "404").put("msg", "订单不存在"));
    }

    static Object withdrawInfo(AppServer.Request r) throws Exception {
        if (r.param("applyNo") == null) { // the me page's 提现: the agent's name, ID number and card
            Profile p = profile(r);
            LoginEndpoints.User user = signedIn(r);
            return LoginEndpoints.ok(new JSONObject().put("userName", p.userName)
                    .put("empIdNo", user == null || user.idNo == null ? "" : user.idNo).put("accountNo", p.claimBankNo)
                    .put("claimBankNo", p.bankName).put("bankCode", BANKS.get(p.bankName)));
        }
        Withdrawal w = withdrawals.get(String.valueOf(r.param("applyNo")));
        if (w == null) {
            return LoginEndpoints.fail("100004", "提现记录不存在");
        }
        return LoginEndpoints.ok(new JSONObject().put("applyTime", String.valueOf(w.applyTime)).put("status", w.status)
                .put("txnAmount", money(w.txnAmount)).put("withdrawAmount", money(w.withdrawAmount))
                .put("taxAmount", money(w.taxAmount)).put("bankAccount", w.bankAccount).put("remark", w.remark)
                .put("isDrawPrize", "1").put("lifeTaxAmount", w.taxAmount / 2).put("synthesizeTaxAmount", w.taxAmount / 2));
    }

    /** Agreeing to the service agreement for a withdrawal: answers the expected transfer time. */
    static Object withdrawAgreement(AppServer.Request r) throws Exception {
        Withdrawal w = withdrawals.get(String.valueOf(r.param("applyNo")));
        if (w == null) {
            return new JSONObject().put("code", "404").put("msg", "提现记录不存在").toString();
        }
        w.agreed = true;
        String transfer = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(w.applyTime + 86400000L));
        return new JSONObject().put("code", "200").put("msg", "").put("data", transfer).toString();
    }
}
