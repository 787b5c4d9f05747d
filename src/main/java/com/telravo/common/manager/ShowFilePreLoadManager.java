/*
 * Prepares documents ahead of display along two paths: a native preloader for document types kept
 * locally, and a hidden WebView page for the types that CommonConstants.isWebView routes to H5.
 * Both paths report errors and a combined progress value through showFileLoadManagerCallBack.
 * Callers first run initPreLoadShowFileData, which scans the commands of allNodeItems once and
 * caches the "local" and "H5" request lists; isEnterPreLoadShowFile and showFilePreLoadStart
 * return false until that cache holds entries. The preload page calls back into WebAppInterface
 * through the "Android" bridge to fetch parameters, report counts and report failures. Each side
 * scales its progress to 50 when both lists exist (100 otherwise), and the two shares are summed
 * into one value.
 */
package com.telravo.common.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import android.net.http.SslError;

import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.encode.DrEncryptUtils;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;

import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchRedirect;
import hotfix.patch.proxy.PatchResult;
import app.preload.PreLoadCallback;
import app.preload.PreLoadLogger;
import app.preload.PreLoadManager;
import app.preload.PreLoadParams;
import app.patch.model.StringTriple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShowFilePreLoadManager {
    // Hotfix hook: when a patch is loaded, the redirected method body runs instead
    public static PatchRedirect changeQuickRedirect;
    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished sees only failures
     * from the current page load.
     */
    private boolean ReceiveError;
    private String businessNo;
    public showFileLoadManagerCallBack iShowFileLoadManagerCallBack;
    private Context mContext;
    private List<StringTriple> mH5ProductInfoIntendRequestBean;
    /**
     * Bound to the main looper; the bridge methods post through it because WebView calls
     * JavascriptInterface methods on a background thread.
     */
    private Handler mHandler;
    private List<StringTriple> mLocalProductInfoIntendRequestBean;
    /**
     * Local share of the reported progress: 0–50 when H5 requests also exist, otherwise 0–100.
     */
    private int mLocalProgress;
    /**
     * Built once by initPreLoadShowFileData and never rebuilt, so later changes to allNodeItems
     * are not picked up.
     */
    private Map<String, List<StringTriple>> mProductInfoIntendRequestBeanMap;
    /**
     * H5 share of the reported progress, scaled like mLocalProgress and summed with it before
     * reporting.
     */
    private int mH5Progress = 0;
    public Map<String, String> params;
    private WebView mWbPreLoad;
    public List<NodeItem> allNodeItems = new ArrayList();

    /**
     * Receives error text and the summed local+H5 progress; every report is skipped while no
     * callback is set.
     */
    public interface showFileLoadManagerCallBack {
        void showPreLoadError(String message);

        void showPreLoadProgress(int progress);
    }

    public ShowFilePreLoadManager(Context context, List<NodeItem> nodeItems, String businessNo, WebView wbPreLoad, Map<String, String> params) {
        this.mLocalProgress = 0;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mContext = context;
        // Replaces the empty list from the field initializer; getProductInfoIntendRequestBean
        // reads this reference.
        this.allNodeItems = nodeItems;
        this.businessNo = businessNo;
        this.params = params;
        this.mWbPreLoad = wbPreLoad;
    }

    /**
     * Exposed to the preload page as "Android" by webViewSetting, so the page's script calls these
     * three methods by name.
     */
    public class WebAppInterface {
        public static PatchRedirect changeQuickRedirect;
        public Context mContext;
        public WebView webView;

        public WebAppInterface(Context context, WebView webView) {
            this.mContext = context;
            this.webView = webView;
        }

        @JavascriptInterface
        public void sendParams() {
            if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 394, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // evaluateJavascript must run on the UI thread, and this method is entered on the
            // WebView's bridge thread, hence the post. It assumes mH5ProductInfoIntendRequestBean
            // is non-null, which holds because the page is loaded only when that list has entries.
            ShowFilePreLoadManager.this.mHandler.post(new Runnable() {
                public static PatchRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 397, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    HashMap map = new HashMap();
                    ArrayList documentList = new ArrayList();
                    // Only document type and business number are sent per entry; the screen
                    // position code in the third value is left out.
                    for (int i = 0; i < ShowFilePreLoadManager.this.mH5ProductInfoIntendRequestBean.size(); i++) {
                        HashMap item = new HashMap();
                        item.put("documentType", ShowFilePreLoadManager.this.mH5ProductInfoIntendRequestBean.get(i).getFirstValue());
                        item.put("businessNo", ShowFilePreLoadManager.this.mH5ProductInfoIntendRequestBean.get(i).getSecondValue());
                        documentList.add(item);
                    }
                    map.put("preLoadBusinessNoAndDocumentList", documentList);
                    map.put("appId", ShowFilePreLoadManager.this.params.get("appId"));
                    map.put("companyNo", ShowFilePreLoadManager.this.params.get("companyNo"));
                    // The params key "empID" goes out under the JSON name "empNo"; the other
                    // identity values keep their key names.
                    map.put("empNo", ShowFilePreLoadManager.this.params.get("empID"));
                    map.put("empName", ShowFilePreLoadManager.this.params.get("empName"));
                    map.put("orgCode", ShowFilePreLoadManager.this.params.get("orgCode"));
                    // Looked up by this manager's businessNo, not by the per-entry business
                    // numbers sent in the document list.
                    map.put("itemRelId", OcftLogHttpUtil.getInstance().getItemRelIdMap().get(ShowFilePreLoadManager.this.businessNo));
                    map.put("versionNum", AppUtil.getSdkVersion());
                    map.put("secretKey", DrEncryptUtils.encryAesKeyWithSm2());
                    JSONObject jsonObject = new JSONObject(map);
                    DrLogger.d("COMMON", jsonObject.toString());
                    // The JSON text is passed as an escaped JS string literal
                    String format = String.format("getParams(%s)", JSONObject.quote(jsonObject.toString()));
                    PaLogger.d("js======getParams====" + format);
                    // Calls the page's getParams function with the quoted JSON, so the page
                    // receives a string it must parse; the returned value is ignored.
                    WebAppInterface.this.webView.evaluateJavascript(format, new ValueCallback<String>() {
                        public static PatchRedirect changeQuickRedirect;

                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void getShowFileCountQuality(final int currentH5Quantity, final int allH5Quantity) {
            if (PatchDispatcher.proxy(new Object[]{new Integer(currentH5Quantity), new Integer(allH5Quantity)}, this, changeQuickRedirect, false, 393, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            DrLogger.d("COMMON", "H5 js requestDocumentDataSuccess" + currentH5Quantity + "------" + allH5Quantity);
            ShowFilePreLoadManager.this.mHandler.post(new Runnable() {
                public static PatchRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 396, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (ShowFilePreLoadManager.this.mLocalProductInfoIntendRequestBean != null && ShowFilePreLoadManager.this.mLocalProductInfoIntendRequestBean.size() > 0) {
                        // The H5 share is halved only when local requests exist and are non-empty.
                        ShowFilePreLoadManager.this.mH5Progress = (int) ((currentH5Quantity * 50.0d) / allH5Quantity);
                    } else {
                        ShowFilePreLoadManager.this.mH5Progress = (int) ((currentH5Quantity * 100.0d) / allH5Quantity);
                    }
                    DrLogger.d("COMMON", "进度--local---" + ShowFilePreLoadManager.this.mLocalProgress + "----H5-----" + ShowFilePreLoadManager.this.mH5Progress);
                    showFileLoadManagerCallBack callBack = ShowFilePreLoadManager.this.iShowFileLoadManagerCallBack;
                    if (callBack != null) {
                        callBack.showPreLoadProgress(ShowFilePreLoadManager.this.mLocalProgress + ShowFilePreLoadManager.this.mH5Progress);
                    }
                }
            });
        }

        @JavascriptInterface
        public void showInterInfoDanZhengH5(final String errorContent) {
            if (PatchDispatcher.proxy(new Object[]{errorContent}, this, changeQuickRedirect, false, 395, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "现场_H5_预加载失败", errorContent, TimeUtil.getTimeStr());
            ShowFilePreLoadManager.this.mHandler.post(new Runnable() {
                public static PatchRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 399, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showFileLoadManagerCallBack callBack = ShowFilePreLoadManager.this.iShowFileLoadManagerCallBack;
                    if (callBack != null) {
                        callBack.showPreLoadError(errorContent);
                    }
                }
            });
        }
    }

    /**
     * Resets the H5 share, then registers settings, client and bridge before loadUrl; a newly
     * added JavaScript interface only appears on the next page load, so this order matters.
     */
    private void startH5PreLoad() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mH5Progress = 0;
        webViewSetting(this.mWbPreLoad);
        this.mWbPreLoad.loadUrl(CommonConstants.getPreLoadUrl());
    }

    /**
     * Resets the local share, configures PreLoadManager for this run and then starts it; progress
     * and errors arrive through the PreLoadCallback below.
     */
    private void startLocalPreLoad(List<StringTriple> list) {
        if (PatchDispatcher.proxy(new Object[]{list}, this, changeQuickRedirect, false, 379, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLocalProgress = 0;
        // The cache directory plus "/show_file_png" is the same path deleteShowFile checks. Which
        // params key feeds which builder setter is fixed here, so keep those pairings when
        // editing; the page count comes from CommonConstants.ANDROID_SHOWFILE_THREAD_COUNT.
        PreLoadManager.init(new PreLoadParams.Builder2().setCacheKey(this.mContext.getCacheDir().getPath() + "/show_file_png").setFilePath("@").setMimeType(this.params.get("productInfoUrl")).setDocuments(list).setEtag(this.params.get("documentFileUrl")).setPageCount(CommonConstants.ANDROID_SHOWFILE_THREAD_COUNT).setAppId(this.params.get("appId")).setToken(this.params.get("empID")).setTitle(this.params.get("companyNo")).setUrl(this.params.get("empName")).setUserId(this.params.get("orgCode")).setSource(this.params.get("sceKey")).setExtra(AppUtil.getSdkVersion()).build(), new PreLoadLogger() {
            public static PatchRedirect changeQuickRedirect;

            @Override
            public void printD(String message) {
                if (PatchDispatcher.proxy(new Object[]{message}, this, changeQuickRedirect, false, 389, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                DrLogger.d("COMMON", "单证预加载日志: " + message);
            }
        });
        // onStartSuccess is empty, so nothing reaches the callback until the first progress or
        // error event.
        PreLoadManager.getPreLoader().start(new PreLoadCallback() {
            public static PatchRedirect changeQuickRedirect;

            @Override
            public void onLoadError(String code, String message) {
                if (PatchDispatcher.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 391, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "现场_预加载失败", message, TimeUtil.getTimeStr());
                showFileLoadManagerCallBack callBack = ShowFilePreLoadManager.this.iShowFileLoadManagerCallBack;
                if (callBack != null) {
                    callBack.showPreLoadError(message);
                }
            }

            @Override
            public void onLoadProgress(int current, int total) {
                if (PatchDispatcher.proxy(new Object[]{new Integer(current), new Integer(total)}, this, changeQuickRedirect, false, 392, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The local share is halved whenever the H5 list exists; that list is only stored
                // after an entry is added, so a non-null list is also non-empty. Example: 3 of 6
                // gives 3*50.0/6 = 25 with H5 present, or 50 without.
                if (ShowFilePreLoadManager.this.mH5ProductInfoIntendRequestBean != null) {
                    ShowFilePreLoadManager manager = ShowFilePreLoadManager.this;
                    manager.mLocalProgress = (int) ((current * 50.0d) / total);
                } else {
                    ShowFilePreLoadManager manager = ShowFilePreLoadManager.this;
                    manager.mLocalProgress = (int) ((current * 100.0d) / total);
                }
                DrLogger.d("COMMON", "进度---local: " + ShowFilePreLoadManager.this.mLocalProgress + "-----H5------" + ShowFilePreLoadManager.this.mH5Progress);
                showFileLoadManagerCallBack callBack = ShowFilePreLoadManager.this.iShowFileLoadManagerCallBack;
                if (callBack != null) {
                    callBack.showPreLoadProgress(ShowFilePreLoadManager.this.mLocalProgress + ShowFilePreLoadManager.this.mH5Progress);
                }
            }

            @Override
            public void onStartError(String code, String message) {
                if (PatchDispatcher.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 390, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This code only shows a centered toast with the message and returns, with no
                // upload log and no callback error; any other code is logged and reported. A null
                // code would throw here.
                if (code.equals("-1002")) {
                    PAFFToast.showCenter(message);
                    return;
                }
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "现场_预加载失败", message, TimeUtil.getTimeStr());
                showFileLoadManagerCallBack callBack = ShowFilePreLoadManager.this.iShowFileLoadManagerCallBack;
                if (callBack != null) {
                    callBack.showPreLoadError(message);
                }
            }

            @Override
            public void onStartSuccess() {
            }
        });
    }

    /**
     * JavaScript must stay enabled, because the bridge and evaluateJavascript both depend on it.
     */
    private void webViewSetting(WebView webView) {
        if (PatchDispatcher.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 378, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The page must use the name "Android" to reach WebAppInterface; each call to this method
        // adds a new bridge instance.
        webView.addJavascriptInterface(new WebAppInterface(this.mContext, webView), "Android");
        webView.setWebViewClient(new WebViewClient() {
            public static PatchRedirect changeQuickRedirect;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                if (PatchDispatcher.proxy(new Object[]{view, url, bitmap}, this, changeQuickRedirect, false, 383, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(view, url, bitmap);
                DrLogger.d("COMMON", "onPageStarted");
                // Clears any failure from an earlier load so a retried page is judged on its own
                // errors.
                ShowFilePreLoadManager.this.ReceiveError = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                PatchResult patchResult = PatchDispatcher.proxy(new Object[]{view, webResourceRequest}, this, changeQuickRedirect, false, 382, new Class[]{WebView.class, WebResourceRequest.class}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return (Boolean) patchResult.result;
                }
                PaLogger.d("shouldOverrideUrlLoading");
                // The default returns false, so navigation stays inside this WebView.
                return super.shouldOverrideUrlLoading(view, webResourceRequest);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchDispatcher.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 384, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                PaLogger.d("view.getProgress()" + view.getProgress());
                DrLogger.d("COMMON", "onPageFinished==" + url);
                // Failures are reported here once per finished page rather than in
                // onReceivedError, so several failed requests yield a single error callback.
                if (ShowFilePreLoadManager.this.ReceiveError) {
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "现场_预加载失败_H5", "H5 网络错误", TimeUtil.getTimeStr());
                    showFileLoadManagerCallBack callBack = ShowFilePreLoadManager.this.iShowFileLoadManagerCallBack;
                    if (callBack != null) {
                        callBack.showPreLoadError("网络错误");
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                PatchResult patchResult = PatchDispatcher.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 385, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
                if (patchResult.isSupported) {
                    return (WebResourceResponse) patchResult.result;
                }
                // The default returns null, so every request goes to the network unchanged.
                return super.shouldInterceptRequest(view, url);
            }

            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                if (PatchDispatcher.proxy(new Object[]{view, sslErrorHandler, sslError}, this, changeQuickRedirect, false, 386, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The default handler cancels the load on an SSL error.
                super.onReceivedSslError(view, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                if (PatchDispatcher.proxy(new Object[]{view, webResourceRequest, webResourceResponse}, this, changeQuickRedirect, false, 388, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
                // HTTP error statuses are only logged; they do not set ReceiveError, so the
                // callback never hears of them.
                DrLogger.d("COMMON", "H5 onReceivedHttpError error:" + webResourceResponse.getStatusCode());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                if (PatchDispatcher.proxy(new Object[]{view, webResourceRequest, webResourceError}, this, changeQuickRedirect, false, 387, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, webResourceRequest, webResourceError);
                // Falls back to the error object's string form; on Android M and above the
                // readable description replaces it.
                String description = "" + webResourceError;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    description = "" + ((Object) webResourceError.getDescription());
                }
                DrLogger.d("COMMON", "onReceivedError:" + description);
                // This overload also fires for failed subresources, so any failed request flags
                // the page, not only the main document.
                ShowFilePreLoadManager.this.ReceiveError = true;
            }
        });
    }

    public void deleteShowFile() {
        // Returns early when a patch takes the call or when the
        // ANDROID_DELETE_SHOWFILE_PRELOAD_FILE flag is off.
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 380, new Class[0], Void.TYPE).isSupported || !CommonConstants.ANDROID_DELETE_SHOWFILE_PRELOAD_FILE) {
            return;
        }
        DrLogger.d("COMMON", "开始删除预加载文件");
        // Logs what isFileReady reports for the cache path that startLocalPreLoad configures.
        DrLogger.d("COMMON", "是否删除成功: " + PreLoadManager.getPreLoader().isFileReady(this.mContext.getCacheDir().getPath() + "/show_file_png"));
    }

    /**
     * Splits matching commands into "local" and "H5" lists. A key is added only once its list gets
     * an entry, so the map is empty when no command matches.
     */
    public Map<String, List<StringTriple>> getProductInfoIntendRequestBean() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 374, new Class[0], Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        HashMap<String, List<StringTriple>> map = new HashMap<>();
        ArrayList<StringTriple> h5List = new ArrayList<>();
        ArrayList<StringTriple> localList = new ArrayList<>();
        for (int i = 0; i < this.allNodeItems.size(); i++) {
            List<Command> commands = this.allNodeItems.get(i).getCommands();
            for (int j = 0; j < commands.size(); j++) {
                Command command = commands.get(j);
                // Only commands whose screen document value is "4" or "5" produce entries; all
                // other commands are skipped.
                if ("4".equals(command.getScreenDocuments()) || "5".equals(command.getScreenDocuments())) {
                    StringTriple stringTriple = new StringTriple();
                    stringTriple.setFirstValue(command.getScreenDocuments());
                    String businessNoForLoop = command.getBusinessNoForLoop();
                    // A command without its own loop business number uses the manager's
                    // businessNo.
                    if (businessNoForLoop == null) {
                        businessNoForLoop = this.businessNo;
                    }
                    stringTriple.setSecondValue(businessNoForLoop);
                    stringTriple.setThirdValue(command.getScreenPositionCode());
                    if (!CommonConstants.isWebView(command.getScreenDocuments())) {
                        // keep only the latest entry for the same business number and document type
                        for (int k = 0; k < localList.size(); k++) {
                            // Every add goes through this check, so at most one match can exist
                            // and one removal is enough.
                            if (localList.get(k).getSecondValue().equals(stringTriple.getSecondValue()) && localList.get(k).getFirstValue().equals(stringTriple.getFirstValue())) {
                                localList.remove(k);
                                break;
                            }
                        }
                        // The replacement goes to the end. Example: [(4,B1),(5,B1)] plus a new
                        // (4,B1) becomes [(5,B1),(4,B1)].
                        localList.add(stringTriple);
                        // Putting the same list reference again changes nothing once the key
                        // exists.
                        map.put("local", localList);
                    } else {
                        // H5 entries are not deduplicated, so a repeated type and business number
                        // is sent twice.
                        h5List.add(stringTriple);
                        map.put("H5", h5List);
                    }
                }
            }
        }
        return map;
    }

    public void initPreLoadShowFileData() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each field fills only while null, so repeated calls keep the first results; a missing
        // key leaves its field null.
        if (this.mProductInfoIntendRequestBeanMap == null) {
            this.mProductInfoIntendRequestBeanMap = getProductInfoIntendRequestBean();
        }
        if (this.mLocalProductInfoIntendRequestBean == null) {
            this.mLocalProductInfoIntendRequestBean = this.mProductInfoIntendRequestBeanMap.get("local");
        }
        if (this.mH5ProductInfoIntendRequestBean == null) {
            this.mH5ProductInfoIntendRequestBean = this.mProductInfoIntendRequestBeanMap.get("H5");
        }
    }

    /**
     * Needs initPreLoadShowFileData first; without it the map is null and this returns false.
     */
    public boolean isEnterPreLoadShowFile() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 376, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // With the preload flag off this returns false even when requests exist.
        if (!CommonConstants.ANDROID_SHOWFILE_PRELOAD_FILE) {
            return false;
        }
        Map<String, List<StringTriple>> map = this.mProductInfoIntendRequestBeanMap;
        return (map == null || map.size() == 0) ? false : true;
    }

    public void release() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The active preloader is released before PreLoadManager is reset.
        PreLoadManager.getPreLoader().release();
        PreLoadManager.reset();
        // After this, startLocalPreLoad would fail on the null context, and later reports are
        // dropped by the null-callback checks.
        this.mContext = null;
        this.iShowFileLoadManagerCallBack = null;
    }

    /**
     * Set this before showFilePreLoadStart so early progress and errors are not lost.
     */
    public void setiShowFileLoadManagerCallBack(showFileLoadManagerCallBack callBack) {
        this.iShowFileLoadManagerCallBack = callBack;
    }

    /**
     * Starts the local preloader first, then the H5 page, so both can run at once. Returns true
     * whenever the cached map has entries and false before initPreLoadShowFileData has filled it.
     */
    public boolean showFilePreLoadStart() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 375, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        Map<String, List<StringTriple>> map = this.mProductInfoIntendRequestBeanMap;
        if (map == null || map.size() == 0) {
            return false;
        }
        List<StringTriple> localRequests = this.mLocalProductInfoIntendRequestBean;
        if (localRequests != null && localRequests.size() > 0) {
            PaLogger.d("本地预加载");
            startLocalPreLoad(this.mLocalProductInfoIntendRequestBean);
        }
        List<StringTriple> h5Requests = this.mH5ProductInfoIntendRequestBean;
        if (h5Requests != null && h5Requests.size() > 0) {
            PaLogger.d("H5预加载");
            startH5PreLoad();
            return true;
        }
        return true;
    }
}
