/*
 * Hosts a Cordova web view inside a fragment, loads the URL given to newInstance, and shows a
 * retry screen when the page cannot be reached. onCreateView builds the views under a
 * CordovaContextWrapper, a context that also implements CordovaInterface by forwarding to this
 * fragment. It then configures the settings in initWebView and loads the URL. On a host lookup,
 * connect or timeout error the failing URL is kept in currentUrl, and a retry click with network
 * or onNetworkAvailable reloads it through loadCurrentUrl. Activity results go to the plugin last
 * recorded by startActivityForResult or setActivityResultCallback.
 */
package app.webview;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.webview.StateView;

import app.search.StringUtils2;
import app.config.ServerConfig;
import app.ui.AppWebViewClient;
import app.ui.LayoutFragment;
import app.util.AppUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginManager;

public class WebViewFragment extends LayoutFragment implements CordovaInterface {

    public static final String TAG = WebViewFragment.class.getSimpleName();
    /**
     * Read from the "url" argument in onCreateView; it stays null when no arguments were set and
     * is passed unchanged to loadUrl.
     */
    public String url;


    public CordovaWebView cordovaWebView;
    public StateView stateView;
    public LinearLayout contentLayout;


    public boolean pageLoading = false;
    /**
     * Plugin that receives the next onActivityResult; each startActivityForResult or
     * setActivityResultCallback call replaces it.
     */
    public CordovaPlugin activityResultPlugin = null;
    /**
     * Starts true and is set to false when a plugin starts an activity; savedKeepRunning holds the
     * value from just before that call.
     */
    public boolean keepRunning = true;
    public boolean savedKeepRunning;
    /**
     * URL waiting to be reloaded after a network error. Only onReceivedError sets it, and
     * loadCurrentUrl clears it once the reload starts, so each recorded failure gives at most one
     * reload.
     */
    public String currentUrl;


    /**
     * The URL is stored in the argument bundle under "url", the key onCreateView reads, so it is
     * still there when the fragment is recreated.
     */
    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {

    }

    /**
     * Does nothing when no failed URL is pending, so retry clicks and network callbacks have no
     * effect after a successful load. Otherwise it shows the loading state and resets the cache
     * mode to LOAD_DEFAULT, because a retry without network may have left LOAD_CACHE_ELSE_NETWORK
     * in place. It then reloads the URL.
     */
    public void loadCurrentUrl() {
        if (!StringUtils2.isEmpty(currentUrl)) {
            stateView.showLoading();
            cordovaWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            cordovaWebView.getSettings().setSavePassword(false);
            cordovaWebView.loadUrl(currentUrl);
            currentUrl = null;
            // Only this method sets pageLoading, so onPageFinished calls stateView.showContent() only for
            // reloads started here.
            pageLoading = true;
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_details;
    }

    /**
     * Returns null for every message id.
     */
    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultPlugin = plugin;
    }


    /**
     * Records the plugin so onActivityResult can forward the result to it. keepRunning is saved
     * first and then cleared only when a plugin is given. The intent is started through
     * Fragment.startActivityForResult, so the result comes back to this fragment's
     * onActivityResult.
     */
    @Override
    public void startActivityForResult(
            CordovaPlugin command, Intent intent, int requestCode) {
        this.activityResultPlugin = command;

        // Save the current value of this.keepRunning
        this.savedKeepRunning = this.keepRunning;

        if (command != null) {
            this.keepRunning = false;
        }
        super.startActivityForResult(intent, requestCode);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is cloned with the wrapper context, so the inflated layout and the
        // CordovaWebView created below both use a context that is also a CordovaInterface.
        Context currentContext = new CordovaContextWrapper(getActivity(), this);
        LayoutInflater inflater2 = inflater.cloneInContext(currentContext);
        //外层布局
        contentLayout = (LinearLayout) inflater2.inflate(R.layout.fragment_details, container, false);
        cordovaWebView = new CordovaWebView(currentContext);
        cordovaWebView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(cordovaWebView);
        stateView = StateView.inject(contentLayout);
        stateView.setRetryResource(R.layout.webview_net_error);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

                // loadCurrentUrl still does nothing if no failed URL is pending. Without network
                // the retry screen stays up, and the cache-first mode lets the next attempt use
                // cached content.
                if (StringUtils2.isNetworkAvailable(getActivity())) {
                    // 有网络时重新设置
                    loadCurrentUrl();
                } else {
                    // 无网络时缓存模式设置成LOAD_CACHE_ELSE_NETWORK
                    cordovaWebView.getSettings().setCacheMode(
                            WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    cordovaWebView.getSettings().setSavePassword(false);
                    stateView.showRetry();
                }
            }
        });
        // With no arguments, url stays unchanged, which is null on first creation.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        //cordova
        Config.init(getActivity());
        initWebView();
        // This first load does not set pageLoading, so its onPageFinished leaves the state view
        // unchanged.
        cordovaWebView.loadUrl(url);
        return contentLayout;
    }


    /**
     * Needs cordovaWebView to exist, so it may only run after the web view is created in
     * onCreateView.
     */
    public final void initWebView() {
        WebSettings settings = cordovaWebView.getSettings();
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);// 防止任意文件访问
        settings.setSavePassword(false);
        cordovaWebView.removeJavascriptInterface("searchBoxJavaBridge_");// 防止远程代码执行
        cordovaWebView
                .removeJavascriptInterface("accessibility");
        cordovaWebView
                .removeJavascriptInterface("accessibilityTraversal");
        // The cache mode is chosen once, from network availability at setup time; later changes
        // come only from loadCurrentUrl and the retry listener.
        if (StringUtils2.isNetworkAvailable(getContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Appends "from:TXHAPP_V", the app version name and " appName:sample partnerWechatH5" to
        // the default user agent; for version 2.1 the tail is "from:TXHAPP_V2.1 appName:sample
        // partnerWechatH5".
        StringBuilder sb = new StringBuilder();
        sb.append(settings.getUserAgentString());
        sb.append("from:");
        sb.append("TXHAPP_V");
        sb.append(AppUtils.getVersionName(getActivity()));
        sb.append(" appName:");
        sb.append("sample partnerWechatH5");
        settings.setUserAgentString(sb.toString());

        // setWebContentsDebuggingEnabled exists only from API 19 (KITKAT), hence the version check
        // alongside the debug flag.
        if (ServerConfig.isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 开启debug
            WebView.setWebContentsDebuggingEnabled(true);
        }
        cordovaWebView.setWebViewClient(new AppWebViewClient(getActivity(), this, cordovaWebView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page callbacks can arrive after the activity has finished; returning early keeps
                // the settings and the state view untouched then.
                if (WebViewFragment.this.getActivity() == null || WebViewFragment.this.getActivity().isFinishing()) {
                    return;
                }
                // Network images are blocked from onPageStarted until this point, so the page
                // finishes loading before its remote images are fetched.
                cordovaWebView.getSettings().setBlockNetworkImage(false);
                cordovaWebView.getSettings().setSavePassword(false);
                if (pageLoading) {
                    pageLoading = false;
                    stateView.showContent();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                cordovaWebView.getSettings().setBlockNetworkImage(true);
                cordovaWebView.getSettings().setSavePassword(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // ERROR_HOST_LOOKUP 服务器或代理主机名查找失败。
                // ERROR_CONNECT 在连接服务器时发生错误。
                // ERROR_TIMEOUT 连接到服务器失败时发生连接超时。
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT) {
                    // Only these three codes record the URL and show retry; any other error leaves
                    // the current view as it is.
                    currentUrl = failingUrl;
                    stateView.showRetry();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets Cordova plugins run their destroy hooks; by this point onDestroyView has already
        // destroyed the web view, and the plugin manager may be null.
        PluginManager pluginManager = cordovaWebView.pluginManager;
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Child views are removed before destroy(), and the layout is emptied afterwards so it no
        // longer holds the destroyed web view.
        if (cordovaWebView != null) {
            cordovaWebView.removeAllViews();
            cordovaWebView.destroy();
        }
        if (null != contentLayout) {
            contentLayout.removeAllViews();
        }
    }


    /**
     * Context that also acts as a CordovaInterface: Context calls go to the wrapped context, and
     * each Cordova call goes to delegate, here the fragment. getActivity casts the result to
     * CMUBaseActivity, so the hosting activity must be one, or a ClassCastException is thrown.
     */
    public class CordovaContextWrapper extends ContextWrapper implements CordovaInterface {

        public CordovaInterface delegate;

        public CordovaContextWrapper(Context context, CordovaInterface delegate) {
            super(context);
            this.delegate = delegate;
        }

        @Override
        public CMUBaseActivity getActivity() {
            return (CMUBaseActivity) delegate.getActivity();
        }

        @Override
        public Object onMessage(String id, Object data) {
            return delegate.onMessage(id, data);
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            delegate.setActivityResultCallback(plugin);
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent,
                                           int requestCode) {
            delegate.startActivityForResult(command, intent, requestCode);
        }

        @Override
        public ExecutorService getThreadPool() {
            return delegate.getThreadPool();
        }

    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Cached pool created together with the fragment and handed to Cordova through getThreadPool;
     * it creates threads on demand and reuses idle ones.
     */
    public final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // When connectivity returns, a URL that failed earlier is reloaded; with nothing pending,
        // nothing happens.
        loadCurrentUrl();
    }


    /**
     * onActivityResult
     */
    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent intent) {
        // activityResultPlugin is not cleared here, so it stays the target for later results until
        // another call replaces it.
        super.onActivityResult(requestCode, resultCode, intent);
        CordovaPlugin callback = this.activityResultPlugin;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
