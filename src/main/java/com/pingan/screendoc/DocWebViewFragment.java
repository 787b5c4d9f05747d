/*
 * Shows a document page from a Command's URL in a WebView and reports reading progress to a
 * ReadCompleteInf listener. When the page finishes loading, an occupational certificate of type
 * "21" or "22" is polled through JavaScript: first for a login-code element, then for the
 * certificate element, and a missing element hands control to a native fallback through
 * ShowFileCommandUtil. Reading is treated as finished when the page scrolls to the bottom, when
 * WebViewScroll reports the bottom, or when the page script calls the "Android" bridge. Load
 * errors either go to that same fallback or become a failure response with code "700" on a shared
 * HTTP request. onDestroyView tears down the timer, the scroller, the WebView and the pending
 * poll.
 */
package com.pingan.screendoc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import android.net.http.SslError;

import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.telravo.common.util.ParseUtil;
import com.telravo.common.util.ShowFileCommandUtil;
import com.garnonia.base.bean.Command;
import com.garnonia.base.http.CommonHttpRequest;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.sdkbuilder.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 阅读执业证明单证的Fragment
 *
 */

public class DocWebViewFragment extends Fragment implements
        WebViewScroll.ScrollBehaviour {
    /**
     * Read from the fragment arguments in onActivityCreated; most page callbacks dereference it
     * without a null check, so they assume a command was supplied through newInstance.
     */
    public Command command;
    public WebView webView;
    /**
     * Receiver of every reading event; each call site checks it for null, so events are dropped
     * while it is unset.
     */
    public ReadCompleteInf readCompleteInf;
    /**
     * Latches the bridge's readComplete so it reaches the listener once; onActivityCreated resets
     * it.
     */
    private boolean readCompleteByJs;
    public TextView tvDrScrollTip;
    /**
     * Created only for occupational commands when native auto-scroll is enabled, so code that
     * starts it must check for null.
     */
    public WebViewScroll scroll;
    /**
     * The 10-second element poll created by execJudge; cancelTimer cancels it and clears the field
     * so that at most one is held.
     */
    public RecordCountDownTimer countDownTimer;
    /**
     * Latest load progress from the chrome client, reset to 0 by onPageStarted.
     */
    public int progress;
    private static final String TAG = "DocWebViewFragment";
    /**
     * Set by onReceivedError and cleared by onPageStarted, so it covers only errors from the
     * current load, which onPageFinished then checks.
     */
    private boolean ReceiveError;
    /**
     * Becomes true on the first positive certificate check in execJudgeJs and blocks later
     * callbacks and the timeout fallback; onPageStarted resets it.
     */
    private boolean receiveElement = false;
    /**
     * Ensures readDocStart is sent at most once per fragment instance.
     */
    private boolean hadDocStart = false;
    /**
     * Remembers that a login-code element was ever present, which makes the runnable switch to one
     * certificate check instead of the 10-second poll.
     */
    private boolean isHadShowVeryCode = false;
    /**
     * Bound to the main looper, so the runnable below and its reposts run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Polls the loaded page once per run; it is first posted 1500 ms after a complete load and
     * reposts itself every 1000 ms while a login-code element is still on the page.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (webView == null) {
                return;
            }
            // evaluateJavascript hands the result back as a JSON value, so the element count
            // arrives as text such as "2" and is parsed below.
            String js = String.format("javascript:document.getElementsByClassName('%s').length", CommonConstants.loginCodeClassName);
            webView.evaluateJavascript(js , new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    DrLogger.d("RECORDING", String.format("runnable()->onReceiveValue:%s", s));
                    // A count of 2 counts as a code being shown: the start of reading is reported
                    // and the check repeats in one second; a count of 0 ends the loop.
                    if (ParseUtil.parseInt(s) > 0) { //有验证码
                        readDoc();
                        isHadShowVeryCode = true;
                        handler.postDelayed(runnable, 1000);
                    } else { //没有验证码，代表真正进入单证页面了
                        // After a login code has been shown, one immediate certificate check is
                        // made; otherwise the page gets up to ten seconds of polling.
                        if (isHadShowVeryCode){
                            execJsSimpleTime(webView);
                        } else{
                            execJudge(webView);
                        }
                    }
                }
            });
        }
    };

    /**
     * Sends readDocStart once; the flag is set only after the listener is called, so calls made
     * with no listener keep retrying.
     */
    private void readDoc() {
        if (!hadDocStart) {
            if(readCompleteInf != null){
                readCompleteInf.readDocStart();
                hadDocStart = true;
            }
        }
    }

    /**
     * Callbacks from this fragment to its host, called from the page, the scroll checks and the
     * fallback path.
     */
    public interface ReadCompleteInf {
        /**
         * 开始阅读
         */
         void readDocStart();
        /**
         * 阅读完成
         */
        void readComplete();
        /**
         * Receives either the page's error text or, from handWebShowFileToShowFile, a JSON result
         * built for the native display.
         */
        void newToOld(String info);
        void readAbnormal(String abnormal);

        /**
         * Receives the boolean that checkPage derives from the page's answer.
         */
        void onNextAndCheck(boolean needRecord);
    }

    public DocWebViewFragment() {
        // Required empty public constructor
    }

    /**
     * The "command" key must match the one read in onActivityCreated; the Command is passed as a
     * Serializable.
     */
    public static DocWebViewFragment newInstance(Command command) {
        DocWebViewFragment docWebFragment = new DocWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("command", command);
        docWebFragment.setArguments(bundle);
        return docWebFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fgt_doc_webview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DrLogger.d("RECORDING", "DocWebViewFragment:onActivityCreated");
        // Without a command argument nothing is loaded and webView stays null, which makes the
        // JavaScript checks and checkPage take their null branches.
        if (getArguments() != null && getArguments().getSerializable("command") != null) {
            command = (Command) getArguments().getSerializable("command");
            webView = getView().findViewById(R.id.doc_webview);
            tvDrScrollTip=getView().findViewById(R.id.tv_dr_scroll_tip);
            webViewSetting(webView.getSettings());
            // The scroller gets this fragment as its ScrollBehaviour, so its bottom and countdown
            // events come back to the methods near the end of the class.
            if (command.isOccupational() && CommonConstants.enableNativeAutoScroll()) {
                scroll = new WebViewScroll(webView, CommonConstants.nativeOptionTimeConfig
                        , this, true, CommonConstants.androidNativeAutoScroll);
            }
            // Settings, clients and the bridge must be installed before this load so that the
            // first page's events are seen.
            webView.loadUrl(command.getWebviewUrl());
            DrLogger.d("COMMON","url:"+command.getWebviewUrl());
        }
        readCompleteByJs = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setReadCompleteInf(ReadCompleteInf readCompleteInf) {
        this.readCompleteInf = readCompleteInf;
    }

    /**
     * Enables JavaScript, file access and fixed zoom, then installs the bridge, both clients and,
     * for occupational commands, the read-complete rule based on scrolling.
     */
    private void webViewSetting(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);  //允许javascript脚本
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);   //不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);   //隐藏原生缩放控件
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式

        int currentapiVersion = Build.VERSION.SDK_INT;

        //提供js注入
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
        // The three dialog overrides only call the default behaviour; onProgressChanged is the
        // only one that adds work.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress = newProgress;
                DrLogger.d("COMMON","newProgress:"+progress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Reads the view's own progress instead of the field, so the certificate poll starts
            // only when this finish arrives at 100.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int iprogress = view.getProgress();
                PaLogger.d("单证投屏view.getProgress()"+iprogress);
                DrLogger.d("COMMON","onPageFinished=="+url);
                // A load with an error never starts the poll. Type "21" of any kind, or "22" when
                // occupational, goes to the native fallback, and every other case reports failure
                // code "700" through callError.
                if (ReceiveError) {
                    if ("21".equals(command.getScreenDocuments()) || ("22".equals(command.getScreenDocuments()) && command.isOccupational())) {
                        handWebShowFileToShowFile("网络错误");
                    } else {
                        callError("网络错误");
                    }
                    return;
                }

                // Only occupational commands of types "21" or "22" start the element polling.
                if (("21".equals(command.getScreenDocuments())||"22".equals(command.getScreenDocuments()))&& command.isOccupational()) {
                    if(iprogress == 100){
                        PaLogger.d("单证投屏走原生webView开始");
                        handler.postDelayed(runnable, 1500);
                    }
                }
            }

            // Clears the per-load state so that flags from a previous page cannot affect this one.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DrLogger.d("COMMON","onPageStarted");
                ReceiveError = false;
                receiveElement = false;
                progress = 0;
            }

            // Only this callback sets the error flag; HTTP status errors are logged below but do
            // not change the flow.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                DrLogger.d("COMMON","onReceivedError:"+error);
                ReceiveError = true;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                DrLogger.d("COMMON"," onReceivedHttpError error:"+errorResponse.getStatusCode());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                PaLogger.d("shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Lets the load continue despite a certificate error in two cases: when the proceed
            // switch is "1" and the failing WebView is showing exactly the command's URL, or
            // otherwise when the error's URL contains one of two fixed hosts.
            public void onReceivedSslError(WebView webView, SslErrorHandler httpAuthHandler, SslError sslError) {
                if ("1".equals(CommonConstants.WEB_VIEW_PROCEED)) {
                    if (command.getWebviewUrl().equals(webView.getUrl())) {
                        if (httpAuthHandler != null) {
                            httpAuthHandler.proceed();
                            return;
                        }
                    }
                } else {
                    // 证书出错的请求是指定主机时允许忽略证书错误
                    if (sslError.getUrl().contains("203.0.113.10") || sslError.getUrl().contains("203.0.113.11")) {
                        // The handler is null-checked before proceed; in any case not handled
                        // above, the base class's handling at the end applies.
                        if (httpAuthHandler != null) {
                            httpAuthHandler.proceed();
                            return;
                        }
                    }
                }
                super.onReceivedSslError(webView, httpAuthHandler, sslError);
            }
        });
        // Only occupational commands take part in the read-complete rule based on scrolling.
        if (command.isOccupational()) {
            // View.setOnScrollChangeListener exists from API 23, so older devices skip the scroll
            // rule and report reading complete at once.
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                        // getContentHeight is in CSS pixels, so it is scaled by scaleY here and by
                        // density below before the view height is subtracted. Example: 2000 × 1 ×
                        // 3 − 1800 = 4200 px of scrollable range.
                        float contentHeight = webView.getContentHeight() * webView.getScaleY();
                        float totalHeight = contentHeight * getResources().getDisplayMetrics().density - v.getHeight();
                        float goneHeight = scrollY;
                        float percent = Math.min(goneHeight / (totalHeight - getResources().getDisplayMetrics().density),1);

                        DrLogger.d("COMMON","contentHeight = "+contentHeight+", percent = "+percent
                                +", total = "+totalHeight +", scrollY = "+scrollY);
                        // With a range of 4200, any scrollY of 4190 or more counts as the bottom;
                        // every scroll event past that point calls readComplete again. The percent
                        // above is only logged.
                        if (scrollY >= totalHeight-10) {
                            if (readCompleteInf != null) {
                                readCompleteInf.readComplete();
                            }
                        }

                    }
                });
            } else {
                DrLogger.d("COMMON", "android6.0以下直接可以点击下一步");
                if (readCompleteInf != null) {
                    readCompleteInf.readComplete();
                }
            }
        }
    }

    /**
     * Safe to call at any time; it cancels and drops the current timer so that a new one can
     * replace it.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // countDownTimer超时，超时查询js不成功代表样式不对了
    private void execJudge(WebView webView) {
        DrLogger.d("COMMON","页面加载完成，展示UI");
        if (readCompleteInf != null) {
            cancelTimer();
            // Runs for 10000 ms with a 1000 ms interval; each tick asks the page for the
            // certificate element, and the finish hands over to the native fallback unless a tick
            // found it.
            countDownTimer = new RecordCountDownTimer(getActivity(), 10000, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                @Override
                public void onTick(long millisUntilFinished) {
                    execJudgeJs(webView);
                }

                @Override
                public void onFinish() {
                    // receiveElement is set by execJudgeJs, so a late success that arrives before
                    // the finish still avoids the fallback.
                    if (!receiveElement) {
                        handWebShowFileToShowFile("系统未查询到电子执业证信息");
                    }
                }
            });
        }
    }

    // 查询一次执业证元素，查不到则转原生界面
    private void execJsSimpleTime(WebView webView) {
        // Returns when onDestroyView has already released the WebView.
        if(webView == null){
            return;
        }

        // Unlike the poll, this checks once: a count of 0 goes straight to the native fallback
        // with no retry.
        String js = String.format("javascript:document.getElementsByClassName('%s').length",
                CommonConstants.occupationalCertificateClassName);

        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                DrLogger.d("RECORDING", String.format("evaluateJavascript,onReceiveValue:%s", s));
                if (ParseUtil.parseInt(s) > 0) {
                    readDoc();
                    // The start is posted through the tip view so that it runs on the UI thread
                    // after layout; it needs both a scroller and the auto-scroll switch equal to
                    // "1".
                    if (scroll != null && "1".equals(CommonConstants.enableNativeAutoScroll)) {
                        tvDrScrollTip.post(new Runnable() {
                            @Override
                            public void run() {
                                scroll.start();
                            }
                        });
                    }
                } else {
                    handWebShowFileToShowFile("系统未查询到电子执业证信息");
                }
            }
        });
    }

    // 每隔1秒检测
    private void execJudgeJs(WebView webView) {
        // Called once per timer tick; returns quietly once the WebView has been destroyed.
        if (webView == null) {
            return;
        }
        String js = String.format("javascript:document.getElementsByClassName('%s').length", CommonConstants.occupationalCertificateClassName);
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // Callbacks from later ticks can still arrive after the first success, so they are
                // ignored to keep readDoc, the timer cancel and the scroll start from running
                // twice.
                if (receiveElement) {
                    return;
                }

                DrLogger.d("RECORDING",String.format("evaluateJavascript,onReceiveValue:%s", s));
                if (ParseUtil.parseInt(s) > 0) {
                    receiveElement = true;
                    readDoc();
                    cancelTimer();
                    if (scroll != null && "1".equals(CommonConstants.enableNativeAutoScroll)) {
                        tvDrScrollTip.post(new Runnable() {
                            @Override
                            public void run() {
                                scroll.start();
                            }
                        });
                    }
                }
            }
        });
    }

    public class WebAppInterface {
        public Context mContext;

        public WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showInterInfoDanZhengH5(final String errorContent) {
            DrLogger.d("COMMON","js showInterInfoDanZhengH5 " +errorContent);
            // Turns the page's error text into a failure response through callError on the UI
            // thread, then queues the same text for log upload.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callError(errorContent);
                }
            });
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "H5回调异常信息", TimeUtil.getTimeStr() ,errorContent);
        }

        @JavascriptInterface
        public void readComplete(){
            // 阅读完成
            PaLogger.d("readComplete");
            DrLogger.d("COMMON","js content readComplete;  readCompleteByJs ="+readCompleteByJs);
            // The flag is checked and set on the bridge thread before the UI post, so repeated
            // page calls send one readComplete until onActivityCreated runs again.
            if (readCompleteInf != null && !readCompleteByJs) {
                readCompleteByJs = true;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (readCompleteInf != null) {
                            readCompleteInf.readComplete();
                        }

                    }
                });

                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "H5阅读完",TimeUtil.getTimeStr());
            }
        }

        @JavascriptInterface
        public void freezeFrame(String flag) {
            DrLogger.d("COMMON", "freezeFrame:" + flag);
            if (TextUtils.equals("1", flag)) {
                StringBuilder builder = new StringBuilder();
                if (command != null) {
                    builder.append("cmdSecType:").append(command.getCmdSecondType())
                            .append("docType:").append(command.getScreenDocuments());
                }
            }
        }

        // js 调用安卓侧方法, 执行指令中的js参数
        @JavascriptInterface
        public void sendParams() {
            DrLogger.d("COMMON","getParams:");
            // The Command's script string is evaluated as is in the page, and its result is
            // ignored.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        String params = command.getJsParams();
                        PaLogger.d("js======getParams====" + params);
                        webView.evaluateJavascript(params, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                }
            });
        }

        // js 调用安卓侧方法, 生成签名参数并回传给js
        @JavascriptInterface
        public void sendSignH5(final String signPublicJson) {
            DrLogger.d("COMMON","sendSignH5:"+signPublicJson);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        Map<String, String> params = new HashMap<>();
                        // The page's JSON is parsed into a map whose string form is signed with
                        // the "C003" key. The result is then passed back through the page's
                        // getSignH5 function, placed inside single quotes without escaping.
                        params = GsonUtil.stringToBean(signPublicJson, Map.class);
                        String paramsString = PaRecoredSignUtil.generateParamStr(params, "C003");
                        String js = String.format("getSignH5('%s')",paramsString);
                        PaLogger.d("js======sign====" + js);
                        webView.evaluateJavascript(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                }
            });
        }

        /**
         * Called on the bridge thread, not posted to the UI thread.
         */
        @JavascriptInterface
        public void showToast(String toast) {
            DrLogger.d("COMMON","js showToast " +toast);
            PAFFToast.showCenter(toast);
        }

        /**
         * Sends the page's text to readAbnormal on the UI thread and queues it for log upload.
         */
        @JavascriptInterface
        public void showAbnormal(final String errorContent) {
            DrLogger.d("COMMON", "js showAbnormal " + errorContent);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (readCompleteInf != null) {
                        readCompleteInf.readAbnormal(errorContent);
                    }
                }
            });
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "H5单证定格异常",
                    TimeUtil.getTimeStr(), errorContent);
        }

        /**
         * Calls readDocStart directly, without the hadDocStart guard, so this path can repeat a
         * start that readDoc has already sent.
         */
        @JavascriptInterface
        public void requestDocumentDataSuccess(){
            DrLogger.d("COMMON","js requestDocumentDataSuccess");

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (readCompleteInf != null) {
                        readCompleteInf.readDocStart();
                    }
                }
            });
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "H5单证加载成功",
                    TimeUtil.getTimeStr());
        }

        /**
         * Unlike the other bridge methods, this calls the listener on the bridge thread without
         * posting to the UI thread.
         */
        @JavascriptInterface
        public void newCertificateFail(final String errStr){
            DrLogger.d("COMMON", "js certigicateFail " + errStr);
            if(readCompleteInf != null){
                readCompleteInf.newToOld(errStr);
            }
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "H5新执业证失败转旧",
                    TimeUtil.getTimeStr(),errStr);
        }
    }

    /**
     * Chooses which registered request receives the failure: "1" when a product code is needed,
     * "28" for occupational commands with native auto-scroll enabled, and "0" otherwise. Example:
     * occupational with auto-scroll off gives "0".
     */
    private void callError(String message) {
        DrLogger.d("COMMON", "error:" + message);

        if (command != null) {
            ICommonHttpRequest request;
            if (command.needGetProductCode()){
                request = CommonHttpRequestList.getInstance().getCommonHttpRequest("1");
            }
            else if (command.isOccupational()) {
                String type = "28";
                if (!CommonConstants.enableNativeAutoScroll()) {
                    type = "0";
                }
                request = CommonHttpRequestList.getInstance().getCommonHttpRequest(type);
            } else {
                request = CommonHttpRequestList.getInstance().getCommonHttpRequest("0");
            }

            // Only a CommonHttpRequest that already holds a response callback gets the failure;
            // anything else makes this a no-op.
            if (request != null && request instanceof CommonHttpRequest) {
                CommonHttpRequest commonHttpRequest = (CommonHttpRequest) request;
                ICommonHttpResponse httpResponse = commonHttpRequest.getIcommonHttpResponse();
                if (httpResponse != null) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("resultMsg", message);
                    resultMap.put("resultCode", "700");
                    httpResponse.onFailure(resultMap);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        DrLogger.d("RECORDING", "DocWebViewFragment:onDestroyView");
        super.onDestroyView();

        // Teardown order matters: the timer and scroller stop first, then the scroll listener is
        // removed and the WebView destroyed. Nulling webView makes any pending script callbacks
        // and the runnable return early.
        cancelTimer();

        if (scroll != null) {
            scroll.destroy();
        }
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                webView.setOnScrollChangeListener(null);
            }
            webView.destroy();
            webView = null;
        }
        // Removes the pending or repeating login-code poll so that it cannot run after the view is
        // gone.
        if(handler != null){
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Called by WebViewScroll when its automatic scroll reaches the end; it reports reading
     * complete in the same way as the manual scroll rule.
     */
    @Override
    public void onScrollToBottom() {
        if (readCompleteInf != null) {
            readCompleteInf.readComplete();
        }
    }

    /**
     * The countdown callbacks from WebViewScroll show the tip view, update its text, and hide it
     * again.
     */
    @Override
    public void onCountDownStart() {
        tvDrScrollTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCountDownTextChange(String tip) {
        tvDrScrollTip.setText(tip);
    }

    @Override
    public void onCountDownEnd() {
        tvDrScrollTip.setVisibility(View.GONE);
    }

    /**
     * Fallback to the native display: the stored response is sent to the listener as JSON, and the
     * fallback callback then gets the raw map, which may be null. The error text is only logged.
     */
    private void handWebShowFileToShowFile(String errorMsg){
        Map<String, Object> result = ShowFileCommandUtil.getInstance().getResponse();

        // The JSON is built only when both a listener and a stored response exist; the upload log
        // and the back callback below run either way.
        if(readCompleteInf != null && result != null){
            try {
                JSONObject respObject = new JSONObject();
                JSONObject data = new JSONObject();

                // 判定结果
                Object verifyResult = result.get("verifyResult");
                // Missing fields get defaults: verifyResult and resultCode become empty strings,
                // and failedType and failedReason get fixed text. Example: a map holding only
                // verifyResult "0" gives data with that value, the two default texts, version "1"
                // and resultCode "".
                if (verifyResult == null) {
                    data.put("verifyResult", "");
                } else {
                    data.put("verifyResult", verifyResult);
                }

                // 异常类型
                Object failedType = result.get("failedType");
                if (failedType == null) {
                    data.put("failedType", "执业证系统异常");
                } else {
                    data.put("failedType", result.get("failedType"));
                }
                //异常描述
                Object failedReason = result.get("failedReason");
                if (failedReason == null) {
                    data.put("failedReason", "系统异常需人工质检");
                } else {
                    data.put("failedReason", result.get("failedReason"));
                }

                //新版证件标识
                data.put("occupationalCertificateVersion","1");
                respObject.put("data", data);



                // resultCode sits at the top level, next to data, and is taken from
                // verifyResultCode.
                Object verifyResultCode = result.get("verifyResultCode");
                if (verifyResultCode == null) {
                    respObject.put("resultCode", "");
                } else {
                    respObject.put("resultCode", verifyResultCode);
                }
                // A JSONException while building the object skips this call and is only logged.
                readCompleteInf.newToOld(respObject.toString());
            }catch (Exception ex){
                DrLogger.e("RECORDING", "handWebShowFileToShowFile" + ex.getMessage());
            }
        }

        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "新执业证失败原生webView转原生界面",
                TimeUtil.getTimeStr(),errorMsg);

        ShowFileCommandUtil.WebShowFileToShowFileBack webShowFileToShowFileBack = ShowFileCommandUtil.getInstance().getWebShowFileToShowFileBack();
        if(webShowFileToShowFileBack != null){
            webShowFileToShowFileBack.onBack(result);
        }
    }

    /**
     * Asks the page whether the authorisation code typed into it (documents 21 and 22) checks
     * out. A "1" from the page resumes the command; anything else, or no page, cancels it.
     */
    public void checkPage() {
        // With no page, true is passed to the listener without asking anything.
        if (webView == null) {
            if (readCompleteInf != null) {
                readCompleteInf.onNextAndCheck(true);
            }
            return;
        }
        webView.evaluateJavascript("javascript:checkPage()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                DrLogger.d("RECORDING", "checkPage:" + value);
                if (readCompleteInf != null) {
                    // The script result comes back JSON-encoded, so "\"1\"" has its quotes
                    // stripped to "1" and gives false; any other value, including null, gives
                    // true.
                    readCompleteInf.onNextAndCheck(!"1".equals(value == null ? null : value.replace("\"", "")));
                }
            }
        });
    }
}
