package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.activity.DetailsActivity;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.config.ServerConfig;
import app.details.DetailsNavigator;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.log.Logger2;
import app.router.navigation.Router2;
import android.net.http.SslError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Locale;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.api.CordovaInterface;
import org.json.JSONObject;

/**
 * 协议类
 */
public class AppWebViewClient extends CordovaWebViewClient {
    /**
     * File extensions treated as page resources; image extensions are the subset "png" and "jpg".
     */
    public static String[] resourceExtensions = new String[] { "js", "png", "jpg", "css" };
    public final static String[] imageExtensions = { "png", "jpg" };
    /**
     * Host names accepted by isTrustedDomainUrl; each entry also admits any subdomain of it.
     */
    public static final String[] trustedDomains = { "agent-portal.example", "partner-site.example" };
    public Activity activity;
    public boolean enabled = true;
    /**
     * The activity is kept so routing, dialogs and order requests can use it after the page loads.
     */
    public AppWebViewClient(Activity activity, CordovaInterface cordova, CordovaWebView view) {
        super(cordova, view);
        this.activity=activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Settings are changed only while the activity is alive, so a page finishing during
        // teardown touches nothing.
        if (activity != null && !activity.isFinishing()) {

            // Network images are allowed again once the page has finished loading, and the web
            // view is told not to save form passwords.
            appView.getSettings().setBlockNetworkImage(false);
            appView.getSettings().setSavePassword(false);
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        // With ServerConfig.enableLog off the failing connection is cancelled at once; with it on
        // the user chooses between leaving the activity and proceeding despite the certificate
        // failure.
        if (!ServerConfig.enableLog) {
            handler.cancel();
        } else {
            new AlertDialog.Builder(activity).setTitle("警告").setMessage("证书校验失败").setPositiveButton("退出", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                    // The static accessor reaches the outer instance's activity from inside the
                    // anonymous listener.
                    getActivity(AppWebViewClient.this).finish();
                    dialog.dismiss();
                }
            }).setNegativeButton("继续", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (url.startsWith("http://cmu_web_add_idcard:")) {
            boolean hideTitle = activity instanceof CMUBaseActivity;
            Router2.getInstance().buildWithTransition("/account/info/upgrade",hideTitle).navigate(activity);
            return true;
        } else if (url.startsWith("http://cmu_web_loadurl/?url=")) {
            try {
                String str = url.substring(28);
                String url1 = URLDecoder.decode(str,"utf-8");
                // Decoded addresses outside trustedDomains, or not http or https, are consumed
                // without opening anything.
                if (!isTrustedDomainUrl(url1)) {
                    return true;
                }
                DetailsBean detailsBean =new DetailsBean("50","","details_othres","details_othres");
                detailsBean.setUrl(url1);
                detailsBean.setJumpForm("DetailsActivity");
                DetailsNavigator.openDetails(activity,detailsBean);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Returns true even when decoding fails, so the cmu_web address itself never loads in
            // the web view.
            return true;
        } else if (url.startsWith("http://cmu_web_newuser_completedata")) {//完善个人资料
            String targetid = "";
            String showDialog = "0";
            // The offsets 11 and 10 are the lengths of "showDialog=" and "missionId=". For
            // "...?showDialog=1&missionId=42&x=y" the flag is "1" and targetid becomes "42"; any
            // flag other than "1" leaves targetid empty and showDialog "0".
            int i =url.indexOf("showDialog=");
            int index = url.indexOf("missionId=");
            // Requiring i + 12 <= length guarantees one character exists after "showDialog="
            // before it is read.
            if (i != -1 && index != -1 && i + 12 <= url.length()) {
                String needShowDialog = url.substring(i + 11, i + 12);
                if ("1".equals(needShowDialog)) {
                    targetid = url.substring(index + 10);
                    //超过1个的后续参数忽略掉
                    if (targetid.contains("&")) {
                        targetid = targetid.substring(0, targetid.indexOf("&"));
                    }
                    showDialog = needShowDialog;
                }
            }
            boolean hideTitle = this.activity instanceof CMUBaseActivity;
            // Opened with request code 2 so the caller can recognise the result from the personal
            // info screen.
            Router2.getInstance().buildWithTransition("/account/personal_info",hideTitle).withString("targetId",targetid).withString("need_show_dialog",showDialog).navigate(activity, 2);
            return true;
        } else if (url.startsWith("http://cmu_web_integral_home")) {//积分首页
            boolean hideTitle = activity instanceof CMUBaseActivity;
            Router2.getInstance().buildWithTransition("/user/operative/score",hideTitle).navigate(activity);
            return true;
        } else if (url.startsWith("http://cmu_web_order:")) {
            openOrderPage(activity);
            return true;
        } else if (url.startsWith("http://cmu_web")) {
            return true;
        }
        // Ordinary URLs go to Cordova's default handling only when StringUtils2.canLoadUrl allows
        // it; otherwise loading is consumed.
        if (StringUtils2.canLoadUrl(this.activity)) {
            return super.shouldOverrideUrlLoading(webview, url);
        } else {
            return true;
        }
    }

    /**
     * Acts only for a DetailsActivity host; for any other activity the order prefix is consumed
     * with no effect.
     */
    public final void openOrderPage(final Activity activity) {
        if (activity instanceof DetailsActivity) {
            RequestParams params = new RequestParams();
            // queryTime is the year followed by the one-based month without zero padding, so March
            // appends "3" and November "11".
            String queryTime = "" + Calendar.getInstance().get(Calendar.YEAR) + (Calendar.getInstance().get(Calendar.MONTH) + 1);
            params.addParam("queryTime",queryTime);

            final CmuHttpClient httpClient= null ;
            httpClient.postRaw(activity, ApiUrls.orderUrl,params, new JsonResponseHandler(null,false) {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // On failure the order screen still opens, with both counts set to "0".
                    if (!activity.isFinishing()) {
                        ((DetailsActivity) activity).gotoOrder("0", "0");
                    }
                }

                @Override
                public void onData(JSONObject data) {
                    super.onData(data);
                    ((Logger2) null).logDebug("OWNRequest onSuccess:"+ data);
                    // A missing "data" object or empty fields fall back to "0", so gotoOrder
                    // always receives non-empty counts.
                    JSONObject info = data.optJSONObject("data");
                    String allOrder = "0";
                    String monthlyOrder = "0";
                    if (info != null) {
                        monthlyOrder = StringUtils2.isEmpty(info.optString("monthlyTotalOrder"))?"0": info.optString("monthlyTotalOrder");
                        allOrder =  StringUtils2.isEmpty(info.optString("allOrder"))?"0":info.optString("allOrder");
                    }
                    if (!activity.isFinishing()) {
                        ((DetailsActivity) activity).gotoOrder(allOrder, monthlyOrder);
                    }
                }
            });
        }
    }

    public static Activity getActivity(AppWebViewClient appWebViewClient) {
        return appWebViewClient.activity;
    }

    /**
     * Accepts only http or https URLs whose lower-cased host equals a trusted domain or ends with
     * "." plus it; "news.partner-site.example" matches while "otherpartner-site.example" does not,
     * because of the dot.
     */
    private static boolean isTrustedDomainUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : trustedDomains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }


}
