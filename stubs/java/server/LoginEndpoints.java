package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * The login part's endpoints: captcha (the app's api1/api2 and the captcha service's gettype, get
 * and ajax), salts, password and WeChat login, image and SMS codes, password reset, registration, phone binding,
 * the user's city, ID-card upload and face verification. Accounts, codes and tokens live in memory;
 * every answer comes from what was issued or stored before.
 */
public final class LoginEndpoints {
    /** The keys the app encrypts with (manifest meta-data cmu.key and cmu.dataKey). */
    static final String KEY = "k3Lq8Vt2Xn5Rw9Ze";
    static final String DATA_KEY = "d7Hs4Mp1Yc6Ub0Ja";
    /** The captcha id this server hands out as "gt". */
    static final String GT = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";
    static final int MAX_PASSWORD_FAILURES = 5;
    static final int FACE_ATTEMPTS = 5;
    static final int FACE_ATTEMPTS_PER_DAY = 3;

    public static final class User {
        public String mobile, password, userId, token, userName, idNo, empNo, unionid, cityCode, cityName;
        public int failures;
        public boolean locked;
        public boolean idCardUploaded;
        public int faceFailures, faceFailuresToday;
        public String faceDay;
        public boolean facePassed;
        public String nation, province, city, region, address, validUntil, homeAddr;
        public int sex = 1;
    }

    static final class Captcha {
        String account, type, validate;
        boolean passed;
    }

    static final class Sms {
        String mobile, code, template;
    }

    public static final Map<String, User> users = new ConcurrentHashMap<>();
    /** The last SMS code sent to each number: what the phone would receive. */
    public static final Map<String, String> inbox = new ConcurrentHashMap<>();
    /** The text behind each image code key: what the picture shows. */
    public static final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    /** Reported events (EventSender), as path and JSON. */
    public static final List<String[]> events = new ArrayList<>();
    /** WeChat's side: each auth code WeChat gave the app and the WeChat user (unionid) it stands for. */
    public static final Map<String, String> wechatCodes = new ConcurrentHashMap<>();
    static final Map<String, String> salts = new ConcurrentHashMap<>();
    static final Map<String, Captcha> captchas = new ConcurrentHashMap<>();
    static final Map<String, Sms> smsByFactor = new ConcurrentHashMap<>();
    /** Tokens for setting a password: token to mobile. */
    static final Map<String, String> passwordTokens = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();

    public static void register() {
        reset();
        AppServer.route("/app/captcha-register", LoginEndpoints::captchaRegister);
        AppServer.route("/captcha/gettype.php", LoginEndpoints::captchaType);
        AppServer.route("/captcha/get.php", LoginEndpoints::captchaGet);
        AppServer.route("/captcha/ajax.php", LoginEndpoints::captchaAjax);
        AppServer.route("/app/captcha-validate", LoginEndpoints::captchaValidate);
        AppServer.route("/app/random-salt", LoginEndpoints::salt);
        AppServer.route("/app/salt-path", LoginEndpoints::salt);
        AppServer.route("/app/salt", LoginEndpoints::salt);
        AppServer.route("/app/login", LoginEndpoints::login);
        AppServer.route("/app/verify-code", LoginEndpoints::verifyCode);
        AppServer.route("/app/account-no-by-emp-id-no", LoginEndpoints::imageCodeSms);
        AppServer.route("/app/send-dynamic-password", LoginEndpoints::dynamicPassword);
        AppServer.route("/app/url-forgot-pwd-validate", LoginEndpoints::forgotPasswordValidate);
        AppServer.route("/app/url-send-message-code", r -> sendSms(r, true));
        AppServer.route("/app/send-sms-code", r -> sendSms(r, false));
        AppServer.route("/app/message-code", r -> checkSms(r, true));
        AppServer.route("/app/submit-form", r -> checkSms(r, false));
        AppServer.route("/app/set-password-path", LoginEndpoints::setPassword);
        AppServer.route("/app/set-password", LoginEndpoints::setPassword);
        AppServer.route("/app/set-password-with-id", LoginEndpoints::setPassword);
        AppServer.route("/app/logout-path", r -> ok(new JSONObject()));
        AppServer.route("/app/wechat-login", LoginEndpoints::wechatLogin);
        AppServer.route("/app/url-bind-phone", LoginEndpoints::bindPhone);
        AppServer.route("/app/update-user-location", LoginEndpoints::updateLocation);
        AppServer.route("/app/login-event-code", LoginEndpoints::event);
        AppServer.route("/app/register-result-event", LoginEndpoints::event);
        AppServer.route("/app/event-report-path", LoginEndpoints::event);
        AppServer.route("/app/id-card-upload", LoginEndpoints::idCardUpload);
        AppServer.route("/app/id-card-upload-with-flag", LoginEndpoints::idCardUpload);
        // the ID-card check service (hechashu) is not here: its switch answers off
        AppServer.route("/app/hechashu-config", r -> ok(new JSONObject().put("label", "hechashu").put("value", "off")));
        AppServer.route("/app/identity-info", LoginEndpoints::identityInfo);
        AppServer.route("/app/submit-identity", LoginEndpoints::submitIdentity);
        AppServer.route("/app/face-recognize", r -> face(r, false));
        AppServer.route("/app/home-auth-face", r -> face(r, true));
        AppServer.route("/app/customer-auth-face", r -> face(r, true));
        AppServer.route("/app/url-sign-status", LoginEndpoints::signStatus);
        AppServer.route("/app/face-recognition", r -> faceState(r, false));
        AppServer.route("/app/sign-status-url", r -> faceState(r, true));
        AppServer.route("/app/upgrade-user", LoginEndpoints::upgradeUser);
        // the double-recording entry
        AppServer.route("/app/token", LoginEndpoints::icsToken);
        AppServer.route("/app/task-list", LoginEndpoints::icsTaskList);
    }

    /** Back to the accounts this server starts with: one agent with a city, one without. */
    public static synchronized void reset() {
        users.clear();
        inbox.clear();
        imageCodes.clear();
        events.clear();
        salts.clear();
        captchas.clear();
        smsByFactor.clear();
        passwordTokens.clear();
        wechatCodes.clear();
        addUser("13800138000", "abcd1234", "U1001", "440300");
        addUser("13900139000", "abcd1234", "U1002", "");
    }

    public static User addUser(String mobile, String password, String userId, String cityCode) {
        User user = new User();
        user.mobile = mobile;
        user.password = password;
        user.userId = userId;
        user.userName = "代理人" + mobile.substring(7);
        user.cityCode = cityCode;
        users.put(mobile, user);
        return user;
    }

    // ---------------------------------------------------------------- answers

    static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("result", "000000").put("msg", "").put("data", data).toString();
    }

    static String fail(String result, String msg) throws Exception {
        return new JSONObject().put("result", result).put("msg", msg).toString();
    }

    static JSONObject code(String code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    static String hex(int bytes) throws Exception {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String digits(int n) throws Exception {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder s = new StringBuilder();
        for (byte x : d) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** AES/ECB/PKCS5Padding of Base64 text, as the app's AesUtil writes it; null when it doesn't decrypt. */
    static String decrypt(String key, String base64) throws Exception {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject userData(User user, String code, String msg) throws Exception {
        user.token = hex(16);
        return code(code, msg).put("userId", user.userId).put("token", user.token)
                .put("userName", user.userName).put("mobileNo", user.mobile).put("isShieldGroup", "N")
                .put("hasEmpIdNo", user.idNo == null ? "N" : "Y");
    }

    // ---------------------------------------------------------------- captcha

    static Object captchaRegister(AppServer.Request r) throws Exception {
        String account = r.param("account");
        if (account == null || account.isEmpty() || r.param("t") == null) {
            return "";
        }
        Captcha captcha = new Captcha();
        captcha.account = account;
        captcha.type = r.param("type");
        String challenge = hex(16);
        captchas.put(challenge, captcha);
        return new JSONObject().put("success", 1).put("challenge", challenge).put("gt", GT).put("new_captcha", true).toString();
    }

    static String captchaError(String code, String msg) throws Exception {
        return new JSONObject().put("user_error", java.net.URLEncoder.encode(msg, "utf-8")).put("error_code", code).toString();
    }

    static Object captchaType(AppServer.Request r) throws Exception {
        if (!GT.equals(r.param("gt"))) {
            return captchaError("error_02", "gt错误");
        }
        JSONObject data = new JSONObject().put("type", "fullpage").put("slide", "/static/slide.js")
                .put("success", "/static/success.js");
        return new JSONObject().put("status", "success").put("data", data).toString();
    }

    static Object captchaGet(AppServer.Request r) throws Exception {
        if (!GT.equals(r.param("gt")) || !captchas.containsKey(String.valueOf(r.param("challenge")))) {
            return captchaError("error_21", "challenge无效");
        }
        JSONObject data = new JSONObject().put("api_server", "127.0.0.1:" + AppServer.PORT).put("logo", false)
                .put("static_servers", new org.json.JSONArray().put("127.0.0.1:" + AppServer.PORT));
        return new JSONObject().put("status", "success").put("data", data).toString();
    }

    /** The slide: a track ("mi") that decodes to JSON with a positive pass time passes. */
    static Object captchaAjax(AppServer.Request r) throws Exception {
        Captcha captcha = captchas.get(String.valueOf(r.param("challenge")));
        if (!GT.equals(r.param("gt")) || captcha == null) {
            return captchaError("error_21", "challenge无效");
        }
        boolean passed;
        try {
            JSONObject track = new JSONObject(new String(Base64.getDecoder().decode(r.param("mi")), StandardCharsets.UTF_8));
            passed = track.optLong("passtime") > 0;
        } catch (Exception e) {
            passed = false;
        }
        JSONObject data = new JSONObject().put("result", passed ? "success" : "fail");
        if (passed) {
            captcha.validate = md5(r.param("challenge") + GT);
            data.put("validate", captcha.validate);
        }
        return new JSONObject().put("status", "success").put("data", data).toString();
    }

    static Object captchaValidate(AppServer.Request r) throws Exception {
        Captcha captcha = captchas.get(String.valueOf(r.param("geetest_challenge")));
        boolean passed = captcha != null && captcha.validate != null
                && captcha.validate.equals(r.param("geetest_validate"))
                && (captcha.validate + "|jordan").equals(r.param("geetest_seccode"))
                && captcha.account.equals(r.param("account"));
        if (passed) {
            captcha.passed = true;
        }
        return new JSONObject().put("status", passed ? "success" : "fail").toString();
    }

    /** A passed captcha for the account, used up by the request it guards. */
    static boolean takeCaptcha(String account, String challenge) throws Exception {
        Captcha captcha = challenge == null ? null : captchas.get(challenge);
        if (challenge == null) {
            for (Map.Entry<String, Captcha> e : captchas.entrySet()) {
                if (e.getValue().passed && e.getValue().account.equals(account)) {
                    challenge = e.getKey();
                    captcha = e.getValue();
                    break;
                }
            }
        }
        if (captcha == null || !captcha.passed || !captcha.account.equals(account)) {
            return false;
        }
        captchas.remove(challenge);
        return true;
    }

    // ---------------------------------------------------------------- salt and login

    /** A salt for the number sent, or for the signed-in user's when none is (phone change, cancellation). */
    static Object salt(AppServer.Request r) throws Exception {
        User user = r.param("mobileNo") == null ? OwnEndpoints.signedIn(r) : null;
        String mobile = user != null ? user.mobile : decrypt(KEY, r.param("mobileNo"));
        if (mobile == null) {
            return fail("000002", "手机号格式不正确");
        }
        String salt = hex(4);
        salts.put(mobile, salt);
        return ok(new JSONObject().put("salt", salt));
    }

    /** The password sent as AES(dataKey, password + "-" + salt), the salt being the one issued last. */
    static String password(String mobile, String encrypted) throws Exception {
        String salted = decrypt(DATA_KEY, encrypted);
        String salt = salts.remove(mobile);
        if (salted == null || salt == null || !salted.endsWith("-" + salt)) {
            return null;
        }
        return salted.substring(0, salted.length() - salt.length() - 1);
    }

    static Object login(AppServer.Request r) throws Exception {
        String mobile = decrypt(KEY, r.param("mobileNo"));
        if (mobile == null) {
            return fail("000002", "手机号格式不正确");
        }
        if (!takeCaptcha(mobile, r.param("geetest_challenge"))) {
            return ok(code("000012", "安全验证未通过，请重新验证"));
        }
        String password = password(mobile, r.param("password"));
        User user = users.get(mobile);
        if (user == null) {
            return ok(code("000715", "该手机号尚未注册，请先注册"));
        }
        if (user.locked) {
            return ok(code("000714", "账号已锁定"));
        }
        if (password == null) {
            return ok(code("000013", "登录信息已失效，请重新登录"));
        }
        if (!password.equals(user.password)) {
            if (++user.failures >= MAX_PASSWORD_FAILURES) {
                user.locked = true;
                return ok(code("000714", "账号已锁定"));
            }
            return ok(code("000713", "账号或密码错误，还可尝试" + (MAX_PASSWORD_FAILURES - user.failures) + "次"));
        }
        user.failures = 0;
        if (user.cityCode == null || user.cityCode.isEmpty()) {
            return ok(userData(user, "000719", "请先选择您所在的城市"));
        }
        return ok(userData(user, "000717", "登录成功"));
    }

    // ---------------------------------------------------------------- image and SMS codes

    static Object verifyCode(AppServer.Request r) throws Exception {
        if ("POST".equals(r.method)) {
            // whether the number is already registered (register step one)
            String mobile = r.param("mobileNo");
            boolean registered = mobile != null && users.containsKey(mobile);
            return ok(code(registered ? "02" : "01", registered ? "该手机号已注册，是否立即登录？" : ""));
        }
        String text = digits(4);
        String key = hex(8);
        imageCodes.put(key, text);
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 32));
        g.drawString(text, 18, 36);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JSONObject data = new JSONObject().put("redisKey", key).put("showValidateCode", "ON")
                .put("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        return ok(data);
    }

    static String sms(String mobile, String template) throws Exception {
        Sms sms = new Sms();
        sms.mobile = mobile;
        sms.template = template;
        sms.code = digits(6);
        String factor = hex(12);
        smsByFactor.put(factor, sms);
        inbox.put(mobile, sms.code);
        return factor;
    }

    static boolean imageCodeMatches(AppServer.Request r) throws Exception {
        String key = r.param("codeKey");
        String text = key == null ? null : imageCodes.remove(key);
        return text != null && text.equals(r.param("validateCode"));
    }

    static Object imageCodeSms(AppServer.Request r) throws Exception {
        String mobile = r.param("mobileNo");
        if (!imageCodeMatches(r)) {
            return ok(code("00008", "图形验证码错误，请重新输入"));
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return ok(code("00009", "手机号格式不正确"));
        }
        return ok(code("00001", "验证码已发送").put("data", sms(mobile, r.param("templateId"))));
    }

    static Object dynamicPassword(AppServer.Request r) throws Exception {
        String mobile = r.param("mobileNo");
        if (!imageCodeMatches(r)) {
            return ok(code("00008", "图形验证码错误，请重新输入"));
        }
        if (mobile == null || !mobile.matches("1\\d{10}") || r.param("unionid") == null) {
            return ok(code("00009", "手机号格式不正确"));
        }
        return ok(code("00001", "验证码已发送").put("data", sms(mobile, r.param("templateId"))));
    }

    static Object forgotPasswordValidate(AppServer.Request r) throws Exception {
        String mobile = r.param("mobileNo");
        if (mobile == null || !users.containsKey(mobile)) {
            return ok(code("0002", "该手机号尚未注册"));
        }
        return ok(code("0001", ""));
    }

    /** Reset (template 04): the number must have an account. Register (template 03): it must not, and a captcha must have passed. */
    static Object sendSms(AppServer.Request r, boolean reset) throws Exception {
        String mobile = decrypt(KEY, r.param("mobileNo"));
        if (mobile == null) {
            return fail("000002", "手机号格式不正确");
        }
        if (reset != users.containsKey(mobile)) {
            return ok(code("00007", reset ? "该手机号尚未注册" : "该手机号已注册，请直接登录"));
        }
        if (!reset && !takeCaptcha(mobile, null)) {
            return ok(code("00010", "安全验证未通过，请重新验证"));
        }
        return ok(code("00001", "验证码已发送").put("data", sms(mobile, r.param("templateId"))));
    }

    /** The code sent under signFactor; right, it gives a token for setting the password. */
    static Object checkSms(AppServer.Request r, boolean reset) throws Exception {
        Sms sms = smsByFactor.get(String.valueOf(r.param("signFactor")));
        if (sms == null || !sms.mobile.equals(r.param("mobileNo"))) {
            return ok(code("0003", "验证码已失效，请重新获取"));
        }
        if (!sms.code.equals(r.param("otp"))) {
            return ok(code("0002", "验证码错误"));
        }
        smsByFactor.remove(r.param("signFactor"));
        if (reset != users.containsKey(sms.mobile)) {
            return ok(code("0004", reset ? "该手机号尚未注册" : "该手机号已注册"));
        }
        String token = hex(16);
        passwordTokens.put(token, sms.mobile);
        return ok(code("0001", "").put("data", token));
    }

    static Object setPassword(AppServer.Request r) throws Exception {
        String mobile = passwordTokens.get(String.valueOf(r.param("token")));
        if (mobile == null || (r.param("mobileNo") != null && !mobile.equals(r.param("mobileNo")))) {
            return ok(code("03", "页面已过期，请重新验证手机号"));
        }
        String password = password(mobile, r.param("password"));
        if (password == null || !password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}")) {
            return ok(code("000604", "密码须为8-16位数字与字母组合"));
        }
        passwordTokens.remove(r.param("token"));
        User user = users.get(mobile);
        if (user == null) {
            user = addUser(mobile, password, "U" + (1000 + users.size() + 1), "");
            user.empNo = r.param("empNo");
            user.idNo = r.param("idNo");
        }
        user.password = password;
        user.failures = 0;
        user.locked = false;
        return ok(userData(user, "000603", "密码设置成功"));
    }

    /** The WeChat user the code stands for: bound to a number, that agent logs in; else a number is to be bound. */
    static Object wechatLogin(AppServer.Request r) throws Exception {
        String unionid = r.param("code") == null ? null : wechatCodes.remove(r.param("code"));
        if (unionid == null) {
            return ok(code("001101", "微信授权失败，请重试"));
        }
        for (User user : users.values()) {
            if (unionid.equals(user.unionid)) {
                boolean noCity = user.cityCode == null || user.cityCode.isEmpty();
                return ok(userData(user, noCity ? "000719" : "000717", noCity ? "请先选择您所在的城市" : "登录成功"));
            }
        }
        return ok(code("001100", "请绑定手机号").put("unionid", unionid));
    }

    static Object bindPhone(AppServer.Request r) throws Exception {
        Sms sms = smsByFactor.get(String.valueOf(r.param("signFactor")));
        String mobile = r.param("mobileNo");
        if (sms == null || !sms.mobile.equals(mobile) || !sms.code.equals(r.param("otp"))) {
            return ok(code("0002", "验证码错误"));
        }
        smsByFactor.remove(r.param("signFactor"));
        User user = users.get(mobile);
        if (user == null) {
            return ok(code("000715", "该手机号尚未注册，请先注册"));
        }
        if (user.unionid != null && !user.unionid.equals(r.param("unionid"))) {
            return ok(code("000804", "该手机号已绑定其他微信"));
        }
        user.unionid = r.param("unionid");
        boolean noCity = user.cityCode == null || user.cityCode.isEmpty();
        return ok(userData(user, noCity ? "000719" : "000717", noCity ? "请先选择您所在的城市" : "登录成功"));
    }

    static Object updateLocation(AppServer.Request r) throws Exception {
        User user = users.get(String.valueOf(r.param("mobileNo")));
        String cityCode = r.param("cityCode");
        if (user == null) {
            return ok(new JSONObject().put("flag", "0").put("msg", "用户不存在"));
        }
        if (cityCode == null || !cityCode.matches("\\d{6}")) {
            return ok(new JSONObject().put("flag", "0").put("msg", "请选择正确的城市"));
        }
        user.cityCode = cityCode;
        user.cityName = r.param("cityName");
        return ok(new JSONObject().put("flag", "1").put("userId", user.userId).put("username", user.userName));
    }

    static Object event(AppServer.Request r) throws Exception {
        synchronized (events) {
            events.add(new String[]{r.path, r.body});
        }
        return ok(new JSONObject());
    }

    // ---------------------------------------------------------------- ID card and face

    /** The signed-in user: the app sends its session token as the cookie "extField". */
    static User byToken(AppServer.Request r) throws Exception {
        String token = null;
        String cookie = r.headers.get("cookie");
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            if (part.trim().startsWith("extField=")) {
                token = part.trim().substring("extField=".length());
            }
        }
        for (User user : users.values()) {
            if (user.token != null && !user.token.isEmpty() && user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    /** A JPEG or PNG that decodes, from plain Base64 or a data URL. */
    static boolean isImage(String base64) throws Exception {
        if (base64 == null) {
            return false;
        }
        int comma = base64.indexOf("base64,");
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(comma >= 0 ? base64.substring(comma + 7) : base64);
            return ImageIO.read(new java.io.ByteArrayInputStream(bytes)) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The signed-in agent's identity as the server holds it; the birthday is read off the ID number. */
    static Object identityInfo(AppServer.Request r) throws Exception {
        User user = byToken(r);
        if (user == null || user.idNo == null) {
            return fail("000002", "未查询到身份信息");
        }
        long birthday = new java.text.SimpleDateFormat("yyyyMMdd").parse(user.idNo.substring(6, 14)).getTime();
        return ok(new JSONObject().put("userName", user.userName).put("idNo", user.idNo).put("sex", user.sex)
                .put("nation", user.nation == null ? "1" : user.nation).put("birthday", birthday)
                .put("addressDetail", user.address == null ? "" : user.address));
    }

    /** The details confirmed on the identity form (name and ID number encrypted with the app's key). */
    static Object submitIdentity(AppServer.Request r) throws Exception {
        User user = byToken(r);
        String name = decrypt(KEY, r.param("userName")), idNo = decrypt(KEY, r.param("idNo"));
        if (user == null) {
            return fail("000003", "请先登录");
        }
        if (name == null || name.isEmpty() || idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return fail("000004", "身份证号格式不正确");
        }
        user.userName = name;
        user.idNo = idNo.toUpperCase();
        user.sex = "2".equals(r.param("sex")) ? 2 : 1;
        user.nation = r.param("nation");
        user.province = r.param("province");
        user.city = r.param("city");
        user.region = r.param("region");
        user.address = r.param("address");
        user.validUntil = r.param("validUntil");
        user.homeAddr = r.param("homeAddr");
        return ok(new JSONObject().put("nextUrl", "/h5/details-next"));
    }

    static Object idCardUpload(AppServer.Request r) throws Exception {
        boolean front = isImage(decrypt(DATA_KEY, r.param("idCardPositive")));
        boolean back = isImage(decrypt(DATA_KEY, r.param("idCardReverse")));
        User user = byToken(r);
        if (!front || !back) {
            return ok(new JSONObject().put("match", false));
        }
        if (user != null) {
            user.idCardUploaded = true;
        }
        JSONObject vo = new JSONObject().put("name", user == null ? "" : user.userName)
                .put("idNo", user == null || user.idNo == null ? "" : user.idNo);
        return ok(new JSONObject().put("match", true).put("authenticationVo", vo.toString())
                .put("nextUrl", "/h5/details-next"));
    }

    /**
     * Each failed attempt counts against the account (FACE_ATTEMPTS in all, "times" left) and
     * against the day (FACE_ATTEMPTS_PER_DAY, then "over" is 1 until the date changes).
     */
    static Object face(AppServer.Request r, boolean wrapped) throws Exception {
        User user = byToken(r);
        String today = java.time.LocalDate.now().toString();
        if (user != null && !today.equals(user.faceDay)) {
            user.faceDay = today;
            user.faceFailuresToday = 0;
        }
        int failures = user == null ? 0 : user.faceFailures;
        int todays = user == null ? 0 : user.faceFailuresToday;
        JSONObject data = new JSONObject();
        if (failures >= FACE_ATTEMPTS) {
            data.put("flag", false).put("times", 0).put("over", 0);
        } else if (todays >= FACE_ATTEMPTS_PER_DAY) {
            data.put("flag", false).put("times", FACE_ATTEMPTS - failures).put("over", 1);
        } else if (isImage(r.param("baseImageInfo"))) {
            if (user != null) {
                user.facePassed = true;
            }
            data.put("flag", true).put("times", FACE_ATTEMPTS - failures).put("over", 0)
                    .put("nextUrl", "/h5/details-next")
                    .put("authenticationVo", new JSONObject().put("name", user == null ? "" : user.userName).toString());
        } else {
            if (user != null) {
                user.faceFailures++;
                user.faceFailuresToday++;
            }
            data.put("flag", false).put("times", FACE_ATTEMPTS - failures - 1).put("over", 0)
                    .put("checkMessage", "未检测到人脸，请正对屏幕重试");
        }
        return wrapped ? ok(data) : data.toString();
    }

    /** Whether the signed-in agent has passed face verification (status=1 asks after signing). */
    static Object signStatus(AppServer.Request r) throws Exception {
        User user = byToken(r);
        if (!"1".equals(r.param("status")) || user == null || !user.facePassed) {
            return fail("000002", "人脸认证未完成");
        }
        return ok(new JSONObject().put("status", "1"));
    }

    /**
     * Where the signed-in agent stands on the way to signing: faceRecognitionStatus 0 passed (the
     * signing page), 1 to verify, 2 failed, 3 failed for today; the sign status 3 asks first for
     * the ID card, then 4, 6, 5 in the same way, and 1 with the page once the face passed.
     */
    static Object faceState(AppServer.Request r, boolean sign) throws Exception {
        User user = byToken(r);
        if (user == null) {
            return fail("000003", "请先登录");
        }
        boolean today = java.time.LocalDate.now().toString().equals(user.faceDay);
        int state = user.facePassed ? 0 : today && user.faceFailuresToday >= FACE_ATTEMPTS_PER_DAY ? 3 : user.faceFailures > 0 ? 2 : 1;
        String page = "http://127.0.0.1:" + AppServer.PORT + "/h5/url-sign-journey";
        if (!sign) {
            return ok(new JSONObject().put("faceRecognitionStatus", String.valueOf(state)).put("jumpUrl", state == 0 ? page : ""));
        }
        int status = !user.idCardUploaded ? 3 : new int[]{1, 4, 6, 5}[state];
        return ok(new JSONObject().put("status", status).put("jumpUrl", status == 1 ? page : ""));
    }

    /** Adds the agent's ID number ("empIdNo") to the account of the given number. */
    static Object upgradeUser(AppServer.Request r) throws Exception {
        User user = users.get(String.valueOf(r.param("mobileNo")));
        String idNo = r.param("empIdNo");
        if (user == null) {
            return ok(code("0002", "用户不存在"));
        }
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return ok(code("0003", "身份证号格式不正确"));
        }
        user.idNo = idNo.toUpperCase();
        return ok(code("0001", "身份信息已更新").put("userId", user.userId).put("userName", user.userName)
                .put("mobileNo", user.mobile).put("idNo", user.idNo).put("isUpgrade", true));
    }

    // ---------------------------------------------------------------- the double-recording entry

    /** The agents' company and organisation at the double-recording platform (companyNo, orgCode), by agent number. */
    public static final Map<String, JSONObject> icsAgents = new ConcurrentHashMap<>();

    static String ics(String code, String msg, Object data) throws Exception {
        return new JSONObject().put("responseCode", code).put("responseMsg", msg).putOpt("data", data).toString();
    }

    /** The signed-in agent's ICS token: the one the recording server holds for the agent's number. */
    static Object icsToken(AppServer.Request r) throws Exception {
        User user = byToken(r);
        for (Map.Entry<String, String> e : RecorderEndpoints.icsTokens.entrySet()) {
            if (user != null && e.getValue().equals(user.empNo)) {
                return ics("000000", "", e.getKey());
            }
        }
        return ics("000002", user == null ? "请先登录" : "未开通双录权限", null);
    }

    /** The task list's entry parameters for the agent whose ICS token is sent as Authorization. */
    static Object icsTaskList(AppServer.Request r) throws Exception {
        String token = String.valueOf(r.headers.get("authorization"));
        String empNo = RecorderEndpoints.icsTokens.get(token);
        for (User user : users.values()) {
            if (empNo != null && empNo.equals(user.empNo) && icsAgents.containsKey(empNo)) {
                return ics("000000", "", new JSONObject(icsAgents.get(empNo).toString()).put("empNo", empNo)
                        .put("empName", user.userName).put("mobileNo", user.mobile).put("fuerToken", token));
            }
        }
        return ics("000003", "登录已失效，请重新登录", null);
    }
}
