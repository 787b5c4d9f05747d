/*
 * Runs the client side of a captcha handshake over HTTP and keeps what the server returns in one
 * shared GeetestBean. check2Server comes first: it fetches from captchaURL or takes already-parsed
 * JSON, then stores success, challenge, gt and the digest algorithm. gettypeServer, getphpServer
 * and the two ajax methods build their query strings from that stored gt, and all but
 * gettypeServer also use the stored challenge. The ajax methods look up the slide in the map that
 * gettypeServer stored, so the slide stays "" unless gettypeServer succeeded first. Each network
 * method returns a Pair that holds a GT3ErrorBean on failure, with code 205 for api1, 206 for
 * gettype, 207 for get and 208 for ajax, unless the server sends its own error_code.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.util.Pair;

import com.geetest.gt3unbindsdk.GT3Crypto;
import com.geetest.gt3unbindsdk.GT3ErrorBean;
import com.geetest.gt3unbindsdk.GT3ErrorType;
import com.geetest.gt3unbindsdk.GT3Http;
import com.geetest.gt3unbindsdk.GT3Logger;
import com.geetest.gt3unbindsdk.GT3Urls;
import com.geetest.gt3unbindsdk.Gt3GeetestTestMsg;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GT3Geetest {

    private static final String TAG = "GT3Geetest";

    /**
     * Holds the shared state: check2Server, getphpServer and the ajax methods write it, and the
     * public getters read it back.
     */
    private final GeetestBean geetestbean = new GeetestBean();
    private final String captchaURL;
    private final String validateURL;
    private final String lang;
    /**
     * Holds the "data" object of the last successful gettype response, keyed by ajax result
     * values. It starts empty, so an ajax call made before gettypeServer always stores an empty
     * slide.
     */
    private JSONObject listobject = new JSONObject();
    /**
     * Holds the whole gettype response, "data" wrapper included, for callers of getGetTypeResult.
     */
    private JSONObject getTypeResult = new JSONObject();
    /**
     * Scratch list that getphpServer fills with static servers and clears after formatting them,
     * so the entries of one call do not carry into the next.
     */
    private final List<String> list_get = new ArrayList<>();

    public GT3Geetest(String captchaURL, String validateURL, String lang) {
        this.captchaURL = captchaURL;
        this.validateURL = validateURL;
        this.lang = lang;
    }

    /**
     * Joins the entries as name=value pairs in the map's iteration order, without URL-encoding,
     * e.g. {a=1, b=2} gives "a=1&b=2". With an empty map, deleteCharAt(-1) throws; the catch only
     * prints it, and an empty buffer is returned.
     */
    private StringBuffer getRequestData(Map<String, String> map, String encode) {
        StringBuffer s = new StringBuffer();
        try {
            Set<Map.Entry<String, String>> param = map.entrySet();
            for (Map.Entry<String, String> entry : param) {
                String name = entry.getKey();
                String value = entry.getValue();
                s.append(name).append("=").append(value).append("&");
            }
            // 删除最后一个&
            s.deleteCharAt(s.length() - 1);
            GT3Logger.log(TAG, "API2 请求参数： " + s.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Appends url to urlBase with no separator, so the second argument must begin with its own "?"
     * or "/" if one is needed. Only the base is logged.
     */
    private String readContentFromGet(String urlBase, String url) {
        GT3Logger.log(TAG, "API1 url: " + urlBase);
        String ret = GT3Http.request(urlBase + url, false, null, null, "API1");
        GT3Logger.log(TAG, "API1 请求返回: " + ret);
        return ret;
    }

    /**
     * Plain GET. The label passed to GT3Http is the only difference from readContentFromGet_set.
     */
    private String readContentFromGet_get(String urlBase) {
        GT3Logger.log(TAG, "Gettype url: " + urlBase);
        return GT3Http.request(urlBase, false, null, null, "Gettype");
    }

    private String readContentFromGet_set(String urlBase) {
        GT3Logger.log(TAG, "GetCoder url: " + urlBase);
        return GT3Http.request(urlBase, false, null, null, "GetCoder");
    }

    /**
     * optInt returns 0 when "digestmod" is missing or not a number, so both cases pick md5. Any
     * other value, e.g. 1 or 2, picks sha256.
     */
    private String serverAlgorithmType(JSONObject data) {
        int type = data.optInt("digestmod");
        return type == 0 ? "md5" : "sha256";
    }

    /**
     * Parses a response the caller has already fetched. The fields come from the "data" object if
     * there is one, otherwise from the top level. A missing success, challenge or gt makes getInt
     * or getString throw, and that becomes a 205 GT3_ERROR_ANDROID bean instead of a network one.
     * On success the input object is returned as the first element.
     */
    public Pair<JSONObject, GT3ErrorBean> check2Server(JSONObject result) {
        try {
            if (result != null && result.length() > 0) {
                // 返回信息是json则处理
                GT3Logger.log("Geetestpingan", "api1 result: " + result.toString());
                if (result.has("data")) {
                    JSONObject data = result.getJSONObject("data");
                    geetestbean.setSuccess(data.getInt("success"));
                    geetestbean.setChallenge(data.getString("challenge"));
                    geetestbean.setGt(data.getString("gt"));
                    geetestbean.setServerAlgorithmType(serverAlgorithmType(data));
                } else {
                    geetestbean.setSuccess(result.getInt("success"));
                    geetestbean.setChallenge(result.getString("challenge"));
                    geetestbean.setGt(result.getString("gt"));
                    geetestbean.setServerAlgorithmType(serverAlgorithmType(result));
                }
                // Bean fields set before an exception stay set, because nothing rolls them back.
                return new Pair<>(result, null);
            } else {
                // Covers both null and an empty object ({} has length 0), and reports them as a
                // network error.
                String msg = "api1 result: " + result + "  {1.检查网络是否异常; 2.检查api1是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }";
                GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_NETWORK, "205", Gt3GeetestTestMsg.getNetErrorText(), msg);
                // 检查api1请求是否有数据返回
                return new Pair<>(null, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GT3Logger.log(TAG, "check api1 failed:" + e.toString());
            String msg = "api1 catch exception: " + e.toString() + "  {1.检查网络是否异常; 2.检查api1是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }";
            GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_ANDROID, "205", Gt3GeetestTestMsg.getNetErrorText(), msg);
            return new Pair<>(null, bean);
        }
    }

    public String getApi_server() {
        return this.geetestbean.getApi_server();
    }

    public String getChallenge() {
        return this.geetestbean.getChallenge();
    }

    public JSONObject getGetTypeData() {
        return this.listobject;
    }

    public JSONObject getGetTypeResult() {
        return this.getTypeResult;
    }

    public String getGt() {
        return this.geetestbean.getGt();
    }

    public String getResult() {
        return this.geetestbean.getResult();
    }

    public String getServerAlgorithmType() {
        return this.geetestbean.getServerAlgorithmType();
    }

    public String getSlide() {
        return this.geetestbean.getSlide();
    }

    public String getStatic_servers() {
        return this.geetestbean.getStatic_servers();
    }

    /**
     * True only when the stored success value is exactly 1. Any other integer, such as 0, counts
     * as failure.
     */
    public boolean getSuccess() {
        return this.geetestbean.getSuccess() == 1;
    }

    public String getValidate() {
        return this.geetestbean.getValidate();
    }

    /**
     * Posts a JSON body to GT3Urls.AJAX_URL. The body carries mi (spaces removed, then passed
     * through GT3Crypto.encode), gt, challenge, client_type and reservedParam. gt, challenge and
     * lang are also sent in the query string. When mi is null the body has no "mi" key. On success
     * it stores result, slide and validate in the bean and returns (true, null).
     */
    public Pair<Boolean, GT3ErrorBean> getajaxServer(String mi, String jsonresult) {
        JSONObject js = new JSONObject();

        try {
            if (mi != null) {
                String encryptMi = mi.replaceAll(" ", "");

                encryptMi = GT3Crypto.encode(encryptMi);

                js.put("mi", encryptMi);
            }
            js.put("gt", this.geetestbean.getGt());
            js.put("challenge", this.geetestbean.getChallenge());
            js.put("client_type", "android");
            js.put("reservedParam", jsonresult);
        } catch (JSONException e) {
            e.printStackTrace();
            GT3Logger.log(TAG, "ajax pack params catch exception: " + e.toString());
        }
        try {
            String url = GT3Urls.AJAX_URL;
            url += "?gt=" + this.geetestbean.getGt() +
                    "&challenge=" + this.geetestbean.getChallenge() +
                    "&client_type=android&lang=" + this.lang;
            String ret = submitPostAjaxData(url, js, "utf-8");
            GT3Logger.log(TAG, "ajax response: " + ret);
            if (ret != null && ret.length() > 0) {
                // Removes every parenthesis so that a response wrapped like "(...)" parses as
                // JSON. Parentheses inside string values are removed as well.
                String stripped = ret.replace("(", "").replace(")", "");
                JSONObject jAjaxResult = new JSONObject(stripped);
                if (jAjaxResult.has("user_error")) {
                    String user_error = jAjaxResult.getString("user_error");
                    String decodeMsg = URLDecoder.decode(user_error, "utf-8");
                    String error_code = jAjaxResult.getString("error_code");
                    // Keeps only the part of the server's error_code that is neither a letter nor
                    // an underscore, e.g. "error_21" becomes "21". This becomes the bean's code in
                    // place of 208.
                    String errorCode = error_code.replaceAll("[a-zA-Z]", "").replace("_", "");
                    GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_SERVER, errorCode, decodeMsg, ret);
                    return new Pair<>(false, bean);
                } else {
                    JSONObject data = jAjaxResult.getJSONObject("data");
                    this.geetestbean.setResult(data.getString("result"));
                    // The slide is the gettype map's entry for this result, or "" if the map has
                    // no such key.
                    if (this.listobject.has(data.getString("result"))) {
                        this.geetestbean.setSlide(this.listobject.getString(data.getString("result")));
                    } else {
                        this.geetestbean.setSlide("");
                    }
                    // validate is written only when present, so a value from an earlier successful
                    // call stays in the bean otherwise.
                    if (data.has("validate")) {
                        this.geetestbean.setValidate(data.getString("validate"));
                    }
                    return new Pair<>(true, null);
                }
            } else {
                GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_NETWORK, "208", Gt3GeetestTestMsg.getNetErrorText(), "ajax result is null or empty  {1.检查网络是否异常; 2.检查ajax是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }");
                return new Pair<>(false, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GT3Logger.log(TAG, "ajax catch exception: " + e.toString());
            String msg = "ajax catch exception: " + e.toString() + "  {1.检查网络是否异常; 2.检查ajax是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }";
            GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_ANDROID, "208", Gt3GeetestTestMsg.getNetErrorText(), msg);
            return new Pair<>(false, bean);
        }
    }

    /**
     * Builds the same request and parses the response the same way as getajaxServer, with the same
     * bean updates and the same error codes. The only difference is that the raw response is not
     * logged here.
     */
    public Pair<Boolean, GT3ErrorBean> getajaxServerunbind(String mi, String jsonresult) {
        JSONObject js = new JSONObject();

        try {
            if (mi != null) {
                String encryptMi = mi.replaceAll(" ", "");

                encryptMi = GT3Crypto.encode(encryptMi);

                js.put("mi", encryptMi);
            }
            js.put("gt", this.geetestbean.getGt());
            js.put("challenge", this.geetestbean.getChallenge());
            js.put("client_type", "android");
            js.put("reservedParam", jsonresult);
        } catch (JSONException e) {
            e.printStackTrace();
            GT3Logger.log(TAG, "ajax pack params catch exception: " + e.toString());
        }
        try {
            String url = GT3Urls.AJAX_URL;
            url += "?gt=" + this.geetestbean.getGt() +
                    "&challenge=" + this.geetestbean.getChallenge() +
                    "&client_type=android&lang=" + this.lang;
            String ret = submitPostAjaxData(url, js, "utf-8");
            if (ret != null && ret.length() > 0) {
                // Same parenthesis stripping as in getajaxServer, with the same effect on
                // parentheses inside values.
                String stripped = ret.replace("(", "").replace(")", "");
                JSONObject anjaxUnbindResult = new JSONObject(stripped);
                if (anjaxUnbindResult.has("user_error")) {
                    String user_error = anjaxUnbindResult.getString("user_error");
                    String decodeMsg = URLDecoder.decode(user_error, "utf-8");
                    String error_code = anjaxUnbindResult.getString("error_code");
                    // Keeps the non-letter, non-underscore part of error_code, e.g. "error_21"
                    // becomes "21".
                    String errorCode = error_code.replaceAll("[a-zA-Z]", "").replace("_", "");
                    GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_SERVER, errorCode, decodeMsg, ret);
                    return new Pair<>(false, bean);
                } else {
                    JSONObject data = anjaxUnbindResult.getJSONObject("data");
                    this.geetestbean.setResult(data.getString("result"));
                    // The slide comes from the map stored by gettypeServer, or is "" when the
                    // result is not a key there.
                    if (this.listobject.has(data.getString("result"))) {
                        this.geetestbean.setSlide(this.listobject.getString(data.getString("result")));
                    } else {
                        this.geetestbean.setSlide("");
                    }
                    if (data.has("validate")) {
                        this.geetestbean.setValidate(data.getString("validate"));
                    }
                    return new Pair<>(true, null);
                }
            } else {
                GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_NETWORK, "208", Gt3GeetestTestMsg.getNetErrorText(), "ajax result is null or empty  {1.检查网络是否异常; 2.检查ajax是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }");
                return new Pair<>(false, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GT3Logger.log(TAG, "ajax catch exception: " + e.toString());
            String msg = "ajax catch exception: " + e.toString() + "  {1.检查网络是否异常; 2.检查ajax是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }";
            GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_ANDROID, "208", Gt3GeetestTestMsg.getNetErrorText(), msg);
            return new Pair<>(false, bean);
        }
    }


    public boolean getlogo() {
        return geetestbean.isLogo();
    }

    /**
     * Sends a GET to GT3Urls.PHP_URL with gt, challenge and lang, then stores api_server, logo and
     * the static server list in the bean. getBoolean throws if "logo" is missing or not a boolean,
     * and that ends in a 207 GT3_ERROR_ANDROID bean.
     */
    public Pair<Boolean, GT3ErrorBean> getphpServer() {
        try {
            String url = GT3Urls.PHP_URL;

            url += "?gt=" + this.geetestbean.getGt() +
                    "&challenge=" + this.geetestbean.getChallenge() +
                    "&client_type=android&lang=" + this.lang;
            String ret = readContentFromGet_set(url);
            if (ret != null && ret.length() > 0) {
                // Strips the same parenthesis wrapper as the ajax responses before parsing.
                String stripped = ret.replace("(", "").replace(")", "");
                JSONObject php = new JSONObject(stripped);

                if (php.has("user_error")) {
                    String user_error = php.getString("user_error");
                    String decodeMsg = URLDecoder.decode(user_error, "utf-8");
                    String error_code = php.getString("error_code");
                    // Keeps the non-letter, non-underscore part of error_code, e.g. "error_21"
                    // becomes "21".
                    String errorCode = error_code.replaceAll("[a-zA-Z]", "").replace("_", "");
                    GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_SERVER, errorCode, decodeMsg, ret);
                    return new Pair<>(false, bean);
                } else {
                    JSONObject data = php.getJSONObject("data");
                    this.geetestbean.setApi_server(data.getString("api_server"));
                    this.geetestbean.setLogo(data.getBoolean("logo"));
                    JSONArray static_servers = data.getJSONArray("static_servers");
                    // An empty array still succeeds, and stores "[]".
                    for (int i = 0; i < static_servers.length(); i++) {
                        list_get.add(static_servers.getString(i));
                    }
                    // Stored in List.toString form, e.g. ["a.com", "b.com"] becomes "[a.com,
                    // b.com]", not as a JSON array.
                    this.geetestbean.setStatic_servers(list_get.toString());
                    list_get.clear();
                    return new Pair<>(true, null);
                }
            } else {
                GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_NETWORK, "207", Gt3GeetestTestMsg.getNetErrorText(), "get result is null or empty  {1.检查网络是否异常; 2.检查get是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }");
                return new Pair<>(false, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GT3Logger.log(TAG, "get catch exception: " + e.toString());
            String msg = "get catch exception: " + e.toString() + "  {1.检查网络是否异常; 2.检查get是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }";
            GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_ANDROID, "207", Gt3GeetestTestMsg.getNetErrorText(), msg);
            return new Pair<>(false, bean);
        }
    }

    /**
     * Sends a GET to GT3Urls.GETTYPE_URL with only gt and lang, so it needs check2Server to have
     * stored gt but not challenge. On success it replaces both the slide lookup map and the full
     * stored response.
     */
    public Pair<Boolean, GT3ErrorBean> gettypeServer() {
        try {
            String url = GT3Urls.GETTYPE_URL;

            url += "?gt=" + this.geetestbean.getGt() +
                    "&client_type=android&lang=" + this.lang;
            String ret = readContentFromGet_get(url);
            GT3Logger.log(TAG, "gettype result: " + ret);
            if (ret != null && ret.length() > 0) {
                // Strips the parenthesis wrapper before parsing, as the other endpoints do.
                String stripped = ret.replace("(", "").replace(")", "");
                JSONObject jPoint = new JSONObject(stripped);
                if (jPoint.has("user_error")) {
                    String user_error = jPoint.getString("user_error");
                    String decodeMsg = URLDecoder.decode(user_error, "utf-8");
                    String error_code = jPoint.getString("error_code");
                    // Keeps the non-letter, non-underscore part of error_code, e.g. "error_21"
                    // becomes "21".
                    String errorCode = error_code.replaceAll("[a-zA-Z]", "").replace("_", "");
                    GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_SERVER, errorCode, decodeMsg, ret);
                    return new Pair<>(false, bean);
                } else {
                    // getJSONObject throws when "data" is missing, so neither field is replaced
                    // unless both assignments can run.
                    this.listobject = jPoint.getJSONObject("data");
                    this.getTypeResult = jPoint;
                    return new Pair<>(true, null);
                }
            } else {
                GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_NETWORK, "206", Gt3GeetestTestMsg.getNetErrorText(), "gettype result is null or empty  {1.检查网络是否异常; 2.检查api1是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }");
                return new Pair<>(false, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GT3Logger.log(TAG, "gettype catch exception: " + e.toString());
            String msg = "gettype catch exception: " + e.toString() + "  {1.检查网络是否异常; 2.检查gettype是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }";
            GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_ANDROID, "206", Gt3GeetestTestMsg.getNetErrorText(), msg);
            return new Pair<>(false, bean);
        }
    }

    /**
     * Sends the JSON text as the POST body, encoded with getBytes() and therefore the platform
     * default charset. It returns whatever GT3Http.request returns, which the ajax methods treat
     * as a failure when it is null or empty.
     */
    public String submitPostAjaxData(String urlBase, JSONObject parent, String char_set_name) {
        String responseContent = null;
        byte[] data = parent.toString().getBytes();

        GT3Logger.log(TAG, "Ajax url: " + urlBase);
        responseContent = GT3Http.request(urlBase, true, null, data, "Ajax");
        return responseContent;
    }

    /**
     * Posts the params as a form-style body to validateURL and returns the raw response.
     */
    public String submitPostData(Map<String, String> params, String char_set_name) {
        String responseContent = null;
        byte[] data = this.getRequestData(params, char_set_name).toString().getBytes();

        GT3Logger.log(TAG, "API2 url: " + validateURL);

        // A timestamp is appended so that each call uses a different URL. This assumes validateURL
        // has no query string of its own, because "?t=" is added directly.
        responseContent = GT3Http.request(this.validateURL + "?t=" + System.currentTimeMillis(), true, null, data, "API2Coder");

        GT3Logger.log(TAG, "API2 请求返回： " + responseContent);

        return responseContent;

    }

    /**
     * Fetches captchaURL with the argument appended directly, then parses the response the same
     * way as the JSONObject overload. Text that is not JSON makes the JSONObject constructor
     * throw, giving a 205 GT3_ERROR_ANDROID bean. A null or empty response gives a 205
     * GT3_ERROR_NETWORK bean.
     */
    public Pair<JSONObject, GT3ErrorBean> check2Server(String static_servers) {
        // Starts as "" so the error message below always has a value to print.
        String ret = "";
        try {

            String urlbase = captchaURL;
            ret = readContentFromGet(urlbase, static_servers);
            if (ret != null && ret.length() > 0) {
                // 返回信息是json则处理
                JSONObject result = new JSONObject(ret);
                if (result.has("data")) {
                    JSONObject data = result.getJSONObject("data");
                    geetestbean.setSuccess(data.getInt("success"));
                    geetestbean.setChallenge(data.getString("challenge"));
                    geetestbean.setGt(data.getString("gt"));
                    geetestbean.setServerAlgorithmType(serverAlgorithmType(data));
                } else {
                    geetestbean.setSuccess(result.getInt("success"));
                    geetestbean.setChallenge(result.getString("challenge"));
                    geetestbean.setGt(result.getString("gt"));
                    geetestbean.setServerAlgorithmType(serverAlgorithmType(result));
                }
                return new Pair<>(result, null);
            } else {
                // 检查api1请求是否有数据返回
                String msg = "api1 result: " + ret + "  {1.检查网络是否异常; 2.检查api1是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }";
                GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_NETWORK, "205", Gt3GeetestTestMsg.getNetErrorText(), msg);
                return new Pair<>(null, bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
            GT3Logger.log(TAG, "check api1 failed:" + e.toString());
            String msg = "api1 catch exception: " + e.toString() + "  {1.检查网络是否异常; 2.检查api1是否有数据返回，如果有数据返回是否符合规则; 3.检查是否和服务正常通信 }";
            GT3ErrorBean bean = new GT3ErrorBean(GT3ErrorType.GT3_ERROR_ANDROID, "205", Gt3GeetestTestMsg.getNetErrorText(), msg);
            return new Pair<>(null, bean);
        }
    }

}
