package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The customer centre's endpoints: the agent's customers (list, add, edit, delete, merge), their
 * tags and goals, the counters and news of the centre, and the customers' policies. Everything is
 * held in memory; answers carry result "000000" on success and a code and msg otherwise, as the
 * app's callbacks read them.
 */
public final class CustomerEndpoints {
    static final String OK = "000000";

    /** One customer of the agent. */
    public static final class Customer {
        public String id;
        public String name;
        public String phone;
        public String memoName = "";
        public String birthday = "";
        String headUrl = "";
        String openId = "";
        public String mergeId = "";
        long created = System.currentTimeMillis();
        final Set<String> tagIds = new LinkedHashSet<>();
    }

    /** A tag: user tags (type 1) are made by the agent, system tags (type 0) come with the app. */
    public static final class Tag {
        public String id;
        public String name;
        public int type;
        public int no;
        public final Set<String> members = new LinkedHashSet<>();
    }

    /** A policy a customer holds; orderState 0 in force, 1 lapsed, 2 surrendered. */
    static final class Policy {
        String customerId;
        String productName;
        String productId;
        String policyNumber;
        String applyNo;
        String orderState;
        boolean paid;
        String payAmount;
        String applyDate;
    }

    public static final Map<String, Customer> customers = new LinkedHashMap<>();
    public static final Map<String, Tag> tags = new LinkedHashMap<>();
    static final List<Policy> policies = new ArrayList<>();
    static final Map<Integer, List<String>> goals = new LinkedHashMap<>();
    static final List<JSONObject> dynamics = new ArrayList<>();
    static final List<String> tasks = new ArrayList<>();
    /** The circle posts published: title, topicId, content and how many pictures came with each. */
    public static final List<JSONObject> posts = new ArrayList<>();
    static int nextId = 1;

    private CustomerEndpoints() {
    }

    public static void register() {
        reset();
        AppServer.route("/app/customer-list", CustomerEndpoints::customerPage);
        AppServer.route("/app/customer-list-url", CustomerEndpoints::customerPage);
        AppServer.route("/app/customer-contacts", r -> ok(customerArray(customers.values())));
        AppServer.route("/app/add-customer", CustomerEndpoints::addCustomer);
        AppServer.route("/app/update-customer-phone", r -> update(r, "phone"));
        AppServer.route("/app/update-customer-memo", r -> update(r, "memoName"));
        AppServer.route("/app/update-birthday", r -> update(r, "birthday"));
        AppServer.route("/app/delete-customer", CustomerEndpoints::deleteCustomer);
        AppServer.route("/app/url-customer-count", r -> ok(String.valueOf(customers.size())));
        AppServer.route("/app/medal-list", r -> ok(counters()));
        AppServer.route("/app/medal-page", CustomerEndpoints::dynamicsPage);
        AppServer.route("/app/medal-config", r -> ok(carousel()));
        AppServer.route("/app/url-customer-carousel", r -> ok(carousel()));
        AppServer.route("/app/url-tag-list", r -> ok(tagArray(1)));
        AppServer.route("/app/system-tags", r -> ok(systemTags()));
        AppServer.route("/app/tag-count", r -> ok(String.valueOf(countTags(1))));
        AppServer.route("/app/tag-create", CustomerEndpoints::createTag);
        AppServer.route("/app/tag-update-name", CustomerEndpoints::updateTag);
        AppServer.route("/app/tag-update-members", CustomerEndpoints::updateTag);
        AppServer.route("/app/tag-delete-member", CustomerEndpoints::deleteTagMember);
        AppServer.route("/app/url-delete-tag", CustomerEndpoints::deleteTag);
        AppServer.route("/app/save-customer-tag", CustomerEndpoints::saveCustomerTag);
        AppServer.route("/app/customer-tag-delete", CustomerEndpoints::deleteCustomerTag);
        AppServer.route("/app/customer-goal", CustomerEndpoints::saveGoal);
        AppServer.route("/app/auto-merge-list", r -> mergePairs().toString());
        AppServer.route("/app/auto-merge-count", r -> mergePairs().toString());
        AppServer.route("/app/merge-customers", CustomerEndpoints::merge);
        AppServer.route("/app/merge-customers-url", CustomerEndpoints::merge);
        AppServer.route("/app/customer-merger", CustomerEndpoints::merger);
        AppServer.route("/app/bind-customer", CustomerEndpoints::bindCustomer);
        AppServer.route("/app/query-existing-result", r -> ok(new JSONObject().put("isShowResultBeSeen",
                customers.containsKey(r.param("customerId")) ? "on" : "off")));
        AppServer.route("/app/insurance-records", r -> policyPage(r, false));
        AppServer.route("/app/product-insurance-records", r -> policyPage(r, false));
        AppServer.route("/app/unpaid-policy-list", r -> policyPage(r, true));
        AppServer.route("/app/unpay-policy-list", r -> policyPage(r, true));
        AppServer.route("/app/electronic-policy", CustomerEndpoints::policyLink);
        AppServer.route("/app/share-unpaid-policy", CustomerEndpoints::policyLink);
        AppServer.route("/app/unpay-policy-share", CustomerEndpoints::policyLink);
        AppServer.route("/app/topic-list", r -> ok(topics()));
        AppServer.route("/app/upload", CustomerEndpoints::publishPost);
        AppServer.route("/app/complete-task", CustomerEndpoints::task);
        AppServer.route("/app/task-report", CustomerEndpoints::task);
    }

    /** Back to the first state: no customers, the app's system tags. */
    public static synchronized void reset() {
        customers.clear();
        tags.clear();
        policies.clear();
        goals.clear();
        dynamics.clear();
        tasks.clear();
        posts.clear();
        nextId = 1;
        String[] system = {"已购客户", "意向客户", "潜在客户"};
        for (int i = 0; i < system.length; i++) {
            Tag tag = new Tag();
            tag.id = "s" + (i + 1);
            tag.name = system[i];
            tag.type = 0;
            tag.no = i + 1;
            tags.put(tag.id, tag);
        }
    }

    /** Adds a customer as the add screen would; returns its (numeric) id. */
    public static synchronized String addCustomer(String name, String phone, String birthday) {
        Customer c = new Customer();
        // customer ids are numbers, as the merge screen parses them
        c.id = String.valueOf(10000 + nextId++);
        c.name = name;
        c.phone = phone;
        c.birthday = birthday == null ? "" : birthday;
        customers.put(c.id, c);
        dynamics.add(0, dynamic(c, "新增客户"));
        return c.id;
    }

    /** Gives a customer a policy in a state (0, 1, 2); unpaid ones are counted as to be paid. */
    public static synchronized void addPolicy(String customerId, String productName, boolean paid, int state) {
        Policy p = new Policy();
        p.customerId = customerId;
        p.productName = productName;
        for (InfoEndpoints.Product product : InfoEndpoints.products.values()) {
            p.productId = product.title.equals(productName) ? product.id : p.productId;
        }
        p.policyNumber = "P" + (policies.size() + 1000);
        p.applyNo = "A" + (policies.size() + 1000);
        p.orderState = String.valueOf(state);
        p.paid = paid;
        p.payAmount = "100.00";
        p.applyDate = "2026-12-01";
        policies.add(p);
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

    /** A list sent as a JSON array (or as the {"values": [...]} Gson makes of one). */
    static List<String> listParam(AppServer.Request r, String name) throws JSONException {
        List<String> out = new ArrayList<>();
        String raw = r.param(name);
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        JSONArray array = raw.trim().startsWith("{") ? new JSONObject(raw).optJSONArray("values") : new JSONArray(raw);
        for (int i = 0; array != null && i < array.length(); i++) {
            Object item = array.get(i);
            out.add(item instanceof JSONObject ? ((JSONObject) item).optString("id", ((JSONObject) item).optString("customerId")) : String.valueOf(item));
        }
        return out;
    }

    /** Every customer held was added by hand (sourceTag 3, the source the app lets delete and merge). */
    static JSONObject customerJson(Customer c) throws JSONException {
        JSONArray tagList = new JSONArray();
        for (String tagId : c.tagIds) {
            Tag t = tags.get(tagId);
            if (t != null) {
                tagList.put(new JSONObject().put("id", t.id).put("tagName", t.name).put("tagNo", t.no).put("customerId", c.id));
            }
        }
        return new JSONObject().put("id", c.id).put("userId", "agent").put("phone", c.phone).put("name", c.name)
                .put("memoName", c.memoName).put("birthday", c.birthday).put("headUrl", c.headUrl).put("mergeId", c.mergeId)
                .put("openId", c.openId).put("status", 1).put("interactionStatus", 0).put("sourceTag", 3)
                .put("orderTag", hasPolicy(c.id) ? 1 : 0).put("clueTag", 0).put("recommendInWeek", -1).put("tags", tagList);
    }

    static boolean hasPolicy(String customerId) {
        for (Policy p : policies) {
            if (p.customerId.equals(customerId)) {
                return true;
            }
        }
        return false;
    }

    static JSONArray customerArray(Iterable<Customer> list) throws JSONException {
        JSONArray out = new JSONArray();
        for (Customer c : list) {
            out.put(customerJson(c));
        }
        return out;
    }

    static synchronized Object customerPage(AppServer.Request r) throws JSONException {
        int page = intParam(r, "page", 0);
        int size = Math.max(1, intParam(r, "size", 400));
        List<Customer> all = new ArrayList<>(customers.values());
        int totalPages = (all.size() + size - 1) / size;
        List<Customer> slice = all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size));
        JSONObject pageJson = new JSONObject().put("totalPages", totalPages).put("number", page).put("content", customerArray(slice));
        return ok(new JSONObject().put("page", pageJson).put("time", String.valueOf(System.currentTimeMillis())).put("detailUrl", ""));
    }

    static synchronized Object addCustomer(AppServer.Request r) throws JSONException {
        String name = r.param("customerName");
        String phone = r.param("phone");
        if (name == null || name.trim().isEmpty()) {
            return fail("100001", "请输入客户姓名");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("100002", "请输入正确的手机号");
        }
        for (Customer c : customers.values()) {
            if (phone.equals(c.phone)) {
                return fail("100003", "该客户已存在");
            }
        }
        String id = addCustomer(name.trim(), phone, r.param("birthday"));
        return new JSONObject().put("result", OK).put("msg", "添加成功").put("data", customerJson(customers.get(id))).toString();
    }

    static synchronized Object update(AppServer.Request r, String field) throws JSONException {
        Customer c = customers.get(r.param("customerId"));
        if (c == null) {
            return fail("100404", "客户不存在");
        }
        String value = r.param(field);
        if (value == null) {
            return fail("100001", "缺少参数");
        }
        switch (field) {
            case "phone":
                // An empty number clears it; any other must be a mobile number.
                if (!value.isEmpty() && !value.matches("1\\d{10}")) {
                    return fail("100002", "请输入正确的手机号");
                }
                c.phone = value;
                break;
            case "memoName":
                c.memoName = value;
                break;
            default:
                c.birthday = value;
                break;
        }
        return ok(customerJson(c));
    }

    static synchronized Object deleteCustomer(AppServer.Request r) throws JSONException {
        Customer c = customers.remove(r.param("customerId"));
        if (c == null) {
            return fail("100404", "客户不存在");
        }
        for (Tag t : tags.values()) {
            t.members.remove(c.id);
        }
        return ok(null);
    }

    static JSONObject dynamic(Customer c, String title) {
        try {
            return new JSONObject().put("title", title + " " + c.name).put("userName", c.name).put("infoType", "customer")
                    .put("infoId", c.id).put("operationType", "add").put("operationTime", String.valueOf(c.created))
                    .put("imgUrl", c.headUrl).put("timeMillis", String.valueOf(c.created));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized JSONObject counters() throws JSONException {
        int unpaid = 0;
        for (Policy p : policies) {
            if (!p.paid) {
                unpaid++;
            }
        }
        int birthdays = 0;
        String today = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.US).format(new java.util.Date());
        for (Customer c : customers.values()) {
            if (c.birthday != null && c.birthday.endsWith(today)) {
                birthdays++;
            }
        }
        return new JSONObject().put("countCustomer", customers.size()).put("countBirthday", birthdays)
                .put("countToBePaid", unpaid).put("countRenewContract", 0);
    }

    static synchronized Object dynamicsPage(AppServer.Request r) throws JSONException {
        int page = intParam(r, "page", 0);
        int size = Math.max(1, intParam(r, "size", 10));
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(dynamics.size(), (page + 1) * size); i++) {
            content.put(dynamics.get(i));
        }
        return ok(new JSONObject().put("content", content).put("last", (page + 1) * size >= dynamics.size()));
    }

    static synchronized JSONArray carousel() throws JSONException {
        JSONArray out = new JSONArray();
        for (Customer c : customers.values()) {
            out.put(new JSONObject().put("imgUrl", c.headUrl).put("mobileNo", c.phone).put("infoType", "customer"));
        }
        return out;
    }

    static int countTags(int type) {
        int n = 0;
        for (Tag t : tags.values()) {
            if (t.type == type) {
                n++;
            }
        }
        return n;
    }

    static synchronized JSONArray tagArray(int type) throws JSONException {
        JSONArray out = new JSONArray();
        for (Tag t : tags.values()) {
            if (t.type != type) {
                continue;
            }
            JSONArray users = new JSONArray();
            for (String id : t.members) {
                Customer c = customers.get(id);
                if (c != null) {
                    users.put(new JSONObject().put("customerId", c.id).put("customerName", c.name));
                }
            }
            out.put(new JSONObject().put("tagId", t.id).put("tagType", t.type).put("tagNo", t.no).put("tagName", t.name)
                    .put("customerCount", users.length()).put("deleteType", t.type == 1 ? 1 : 0).put("customerInfoVoList", users));
        }
        return out;
    }

    static synchronized JSONArray systemTags() throws JSONException {
        JSONArray out = new JSONArray();
        for (Tag t : tags.values()) {
            if (t.type == 0) {
                out.put(new JSONObject().put("id", t.id).put("tagName", t.name).put("tagNo", t.no));
            }
        }
        return out;
    }

    static Tag tagByName(String name) {
        for (Tag t : tags.values()) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        return null;
    }

    public static Tag newTag(String name) {
        Tag t = new Tag();
        t.id = "t" + (nextId++);
        t.name = name;
        t.type = 1;
        t.no = tags.size() + 1;
        tags.put(t.id, t);
        return t;
    }

    static void setMembers(Tag t, List<String> ids) {
        for (String id : t.members) {
            Customer c = customers.get(id);
            if (c != null) {
                c.tagIds.remove(t.id);
            }
        }
        t.members.clear();
        for (String id : ids) {
            Customer c = customers.get(id);
            if (c != null) {
                t.members.add(id);
                c.tagIds.add(t.id);
            }
        }
    }

    static synchronized Object createTag(AppServer.Request r) throws JSONException {
        String name = r.param("tagName");
        if (name == null || name.trim().isEmpty()) {
            return fail("100001", "请输入标签名称");
        }
        if (tagByName(name.trim()) != null) {
            return fail("100003", "标签已存在");
        }
        Tag t = newTag(name.trim());
        setMembers(t, listParam(r, "list"));
        return ok(t.id);
    }

    static synchronized Object updateTag(AppServer.Request r) throws JSONException {
        String id = r.param("tagId") != null ? r.param("tagId") : r.param("id");
        Tag t = tags.get(id);
        if (t == null) {
            return fail("100404", "标签不存在");
        }
        String name = r.param("tagName");
        if (name != null && !name.trim().isEmpty() && !name.trim().equals(t.name)) {
            if (t.type != 1) {
                return fail("100005", "系统标签不能改名");
            }
            if (tagByName(name.trim()) != null) {
                return fail("100003", "标签已存在");
            }
            t.name = name.trim();
        }
        if (r.param("list") != null) {
            setMembers(t, listParam(r, "list"));
        }
        return ok(t.id);
    }

    static synchronized Object deleteTagMember(AppServer.Request r) throws JSONException {
        Tag t = tags.get(r.param("tagId"));
        Customer c = customers.get(r.param("customerId"));
        if (t == null || c == null || !t.members.remove(c.id)) {
            return fail("100404", "成员不存在");
        }
        c.tagIds.remove(t.id);
        return ok(null);
    }

    static synchronized Object deleteTag(AppServer.Request r) throws JSONException {
        Tag t = tags.get(r.param("IdLabel"));
        if (t == null || t.type != 1) {
            return fail("100404", "标签不存在");
        }
        setMembers(t, new ArrayList<String>());
        tags.remove(t.id);
        return ok(null);
    }

    static synchronized Object saveCustomerTag(AppServer.Request r) throws JSONException {
        Customer c = customers.get(r.param("customerId"));
        String name = r.param("tagName");
        if (c == null) {
            return fail("100404", "客户不存在");
        }
        if (name == null || name.trim().isEmpty()) {
            return fail("100001", "请输入标签名称");
        }
        Tag t = tagByName(name.trim());
        if (t == null) {
            t = newTag(name.trim());
        }
        t.members.add(c.id);
        c.tagIds.add(t.id);
        return ok(t.id);
    }

    static synchronized Object deleteCustomerTag(AppServer.Request r) throws JSONException {
        Customer c = customers.get(r.param("customerId"));
        Tag t = tags.get(r.param("tagId"));
        if (c == null || t == null || !c.tagIds.remove(t.id)) {
            return fail("100404", "标签不存在");
        }
        t.members.remove(c.id);
        return ok(null);
    }

    static synchronized Object saveGoal(AppServer.Request r) throws JSONException {
        int position = intParam(r, "position", -1);
        if (position < 1 || position > 5) {
            return fail("100001", "目标不存在");
        }
        List<String> ids = new ArrayList<>();
        for (String id : listParam(r, "customerIdList")) {
            if (customers.containsKey(id)) {
                ids.add(id);
            }
        }
        goals.put(position, ids);
        return ok(ids.size());
    }

    /** Pairs of customers with the same name, which the app offers to merge. */
    static synchronized JSONArray mergePairs() throws JSONException {
        JSONArray out = new JSONArray();
        List<Customer> all = new ArrayList<>(customers.values());
        for (int i = 0; i < all.size(); i++) {
            for (int j = i + 1; j < all.size(); j++) {
                Customer a = all.get(i);
                Customer b = all.get(j);
                if (a.name.equals(b.name) && a.mergeId.isEmpty() && b.mergeId.isEmpty()) {
                    out.put(new JSONObject().put("wxCid", a.id).put("odCid", b.id).put("customerName", a.name)
                            .put("wxName", b.name).put("imgUrl", a.headUrl).put("openId", a.openId));
                }
            }
        }
        return out;
    }

    static synchronized Object merge(AppServer.Request r) throws JSONException {
        List<String> ids = listParam(r, "ids");
        ids.removeIf("null"::equals);   // the app's own customer comes last, null when it merges only the selected ones
        if (ids.size() < 2) {
            return fail("100001", "请选择要合并的客户");
        }
        for (String id : ids) {
            if (!customers.containsKey(id)) {
                return fail("100404", "客户不存在");
            }
        }
        String mergeId = String.valueOf(nextId++);   // a number, as the app parses it
        for (String id : ids) {
            customers.get(id).mergeId = mergeId;
        }
        return ok(mergeId);
    }

    static synchronized Object merger(AppServer.Request r) throws JSONException {
        String mergerId = r.param("mergerId");
        if ("DELETE".equals(r.method)) {
            boolean found = false;
            for (Customer c : customers.values()) {
                if (c.mergeId.equals(mergerId)) {
                    c.mergeId = "";
                    found = true;
                }
            }
            return found ? ok(null) : fail("100404", "合并记录不存在");
        }
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (Customer c : customers.values()) {
            if (!c.mergeId.isEmpty() && (mergerId == null || c.mergeId.equals(mergerId))) {
                JSONArray group = groups.get(c.mergeId);
                if (group == null) {
                    group = new JSONArray();
                    groups.put(c.mergeId, group);
                }
                group.put(new JSONObject().put("customerId", c.id).put("name", c.name).put("headUrl", c.headUrl)
                        .put("mergerId", c.mergeId).put("mergerName", c.name).put("mergerHeadUrl", c.headUrl));
            }
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            out.put(new JSONObject().put("mergerId", e.getKey()).put("customerMergerList", e.getValue()));
        }
        return ok(out);
    }

    static synchronized Object bindCustomer(AppServer.Request r) throws JSONException {
        Customer c = customers.get(r.param("customerId"));
        String openId = r.param("openId");
        if (c == null || openId == null || openId.isEmpty()) {
            return fail("100404", "客户不存在");
        }
        c.openId = openId;
        return ok(null);
    }

    static synchronized Object policyPage(AppServer.Request r, boolean unpaidOnly) throws JSONException {
        String customerId = r.param("customerId");
        String productName = r.param("productName");
        String customerName = r.param("customerName");
        // the product search of 保单记录 looks through every state (its type is always 1, not a tab's state)
        int type = r.path.endsWith("/product-insurance-records") ? -1 : intParam(r, "type", -1);
        int page = intParam(r, "page", 0);
        int size = Math.max(1, intParam(r, "size", 10));
        List<Policy> match = new ArrayList<>();
        for (Policy p : policies) {
            if (customerId != null && !customerId.isEmpty() && !"null".equals(customerId) && !p.customerId.equals(customerId)) {
                continue;
            }
            if (unpaidOnly ? p.paid : type >= 0 && !p.orderState.equals(String.valueOf(type))) {
                continue;
            }
            if (customerName != null && !customerName.isEmpty() && !nameOf(p.customerId).contains(customerName)) {
                continue;
            }
            if (productName != null && !productName.isEmpty() && !p.productName.contains(productName)
                    && !nameOf(p.customerId).contains(productName)) {
                continue;
            }
            match.add(p);
        }
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(match.size(), (page + 1) * size); i++) {
            Policy p = match.get(i);
            content.put(new JSONObject().put("customerName", nameOf(p.customerId)).put("productName", p.productName)
                    .put("policyNumber", p.policyNumber).put("applyNo", p.applyNo).put("orderState", p.orderState)
                    .put("payAmount", p.payAmount).put("currentYearPay", p.payAmount).put("applyDate", p.applyDate)
                    // a product of the catalogue is shared from its page; others are the insurer's (PACX), shared by order link
                    .put("productID", p.productId).put("source", p.productId == null ? "PACX" : "").put("orderNumber", p.applyNo)
                    .put("mainPath", p.productId == null ? "" : InfoEndpoints.base() + "/img/" + p.productId + ".png"));
        }
        int totalPages = (match.size() + size - 1) / size;
        return ok(new JSONObject().put("content", content).put("totalPages", totalPages).put("last", page + 1 >= totalPages));
    }

    static String nameOf(String customerId) {
        Customer c = customers.get(customerId);
        return c == null ? "" : c.name;
    }

    static synchronized Object policyLink(AppServer.Request r) throws JSONException {
        String no = r.param("bizApplyPolicyNo");
        for (Policy p : policies) {
            if (p.applyNo.equals(no) || p.policyNumber.equals(no)) {
                String link = "http://127.0.0.1:" + AppServer.PORT + "/h5/policy/" + p.policyNumber;
                return new JSONObject().put("result", OK).put("msg", "成功").put("content", link)
                        .put("data", new JSONObject().put("content", link)).toString();
            }
        }
        return fail("100404", "保单不存在");
    }

    static JSONArray topics() throws JSONException {
        return new JSONArray().put(new JSONObject().put("id", "1").put("topicName", "保险知识"))
                .put(new JSONObject().put("id", "2").put("topicName", "客户故事"));
    }

    /** A value of one multipart form field, null when the body has no such field. */
    static String formField(String body, String name) {
        String marker = "name=\"" + name + "\"";
        int at = body.indexOf(marker);
        if (at < 0) {
            return null;
        }
        int start = body.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : body.indexOf("\r\n--", start + 4);
        return start < 0 || end < 0 ? null : body.substring(start + 4, end);
    }

    /** Publishes a circle post sent as a multipart form: a topic of the list and some text are needed. */
    static synchronized Object publishPost(AppServer.Request r) throws JSONException {
        String type = r.headers.getOrDefault("content-type", "");
        if (!type.startsWith("multipart/form-data")) {
            return fail("100001", "请上传表单");
        }
        String topicId = formField(r.body, "topicId");
        String content = formField(r.body, "content");
        boolean knownTopic = false;
        JSONArray all = topics();
        for (int i = 0; i < all.length(); i++) {
            knownTopic |= all.getJSONObject(i).getString("id").equals(topicId);
        }
        if (!knownTopic) {
            return fail("100002", "请选择话题");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail("100003", "请输入内容");
        }
        int pictures = r.body.split("filename=\"", -1).length - 1;
        JSONObject post = new JSONObject().put("title", formField(r.body, "title")).put("topicId", topicId)
                .put("content", content).put("pictures", pictures);
        posts.add(post);
        return ok(post);
    }

    static synchronized Object task(AppServer.Request r) throws JSONException {
        String type = r.param("taskType");
        if (type == null && r.param("taskCode") == null) {
            return fail("100001", "缺少任务类型");
        }
        tasks.add(type != null ? type : r.param("taskCode"));
        return new JSONObject().put("result", OK).put("code", "200").put("msg", "任务完成").put("data", 0).toString();
    }
}
