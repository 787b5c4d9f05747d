/*
 * Shows a help and Q&A web page in a WebView. initView configures the view for JavaScript, a wide
 * viewport and pinch zoom without on-screen zoom buttons, strips some built-in JavaScript
 * interfaces on older API levels, and loads mUrl. onDestroy detaches and tears down the WebView,
 * and the toolbar home item is routed to onBack.
 */
package com.garnonia.recorder.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.log.PaLogger;
import com.garnonia.recorder.base.PaRecoredBaseActivity;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.sdkbuilder.R;

/**
 * @plugin: 双录SDK
 * @desc: 帮助Activity
 **/

public class PaRecordedHelpActivity extends PaRecoredBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once, when the class is initialised, so every instance in the process loads the
     * same URL.
     */
    public static final String mUrl= DrApiManager.getDrQaUrl();
    /**
     * WebView for Help
     */
    private WebView mWvHelp;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.parecorded_activity_help;
    }

    @Override
    public String getToolBarTitle() {
        return "问题解答";
    }

    @Override
    public void initView() {

        // If the proxy handles this call, mWvHelp is never assigned, and onDestroy would then
        // dereference a null view.
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,4089,new Class[0],Void.TYPE).isSupported) return;
        mWvHelp = (WebView) findViewById(R.id.wv_help);

        // Content and options can only be set up before loadUrl, which is the last step here.
        mWvHelp.getSettings().setJavaScriptEnabled(true);

        mWvHelp.getSettings().setUseWideViewPort(true); // 把图片宽度适应屏幕宽度
        // 图片自适应缩放：WebView.getSettings().setLoadWithOverviewMode(true);
        // 图片无缩放按比例显示在屏幕中间：WebView.getSettings().setLoadWithOverviewMode(false);
        mWvHelp.getSettings().setLoadWithOverviewMode(true);
        // 设置支持缩放  
        mWvHelp.getSettings().setSupportZoom(true);
        // 设置内置的缩放控件，若为false则该WebView不可缩放  
        mWvHelp.getSettings().setBuiltInZoomControls(true);
        // 隐藏原声的缩放控件
        mWvHelp.getSettings().setDisplayZoomControls(false);
        // Stops the WebView from offering to store passwords typed into page forms.
        mWvHelp.getSettings().setSavePassword(false);
        removeUnSafeJavascriptImpl();
        mWvHelp.loadUrl(mUrl);
    }

    private boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @SuppressLint("NewApi")
    private void removeUnSafeJavascriptImpl() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,4091,new Class[0],Void.TYPE).isSupported) return;
        // Applies only from API 11 up to but excluding API 17: removeJavascriptInterface does not
        // exist before 11, and these interfaces are not removed from 17 on.
        if (hasHoneycomb()) {
            if (!hasJellyBeanMR1()) {
                // Remove the built-in interfaces that attackers could call from JavaScript.
                mWvHelp.removeJavascriptInterface("searchBoxJavaBridge_");
                mWvHelp.removeJavascriptInterface("accessibility");
                mWvHelp.removeJavascriptInterface("accessibilityTraversal");
            }
        }
    }


    @Override
    public void setNoDataStatus(boolean value) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        // The up arrow is enabled so the home item handled in onOptionsItemSelected appears.
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,4092,new Class[0],Void.TYPE).isSupported) return;
        ((ViewGroup) mWvHelp.getParent()).removeView(mWvHelp);
        mWvHelp.stopLoading();
        mWvHelp.getSettings().setJavaScriptEnabled(false);
        mWvHelp.clearHistory();
        mWvHelp.removeAllViews();
        mWvHelp.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{item},this, changeQuickRedirect,false,4090,new Class[]{MenuItem.class},Boolean.TYPE);
        if (patchResult.isSupported) return (boolean)patchResult.result;
        // Only the home item does anything, yet true is returned for every item, so none falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            PaLogger.d("onMenuItemClick: >>>>>>>>>>>>>>>>>>>help Back");
            onBack();
        }
        return true;
    }

    @Override
    public PaRecoredIPresenter bindPresener() {
        return null;
    }
}
