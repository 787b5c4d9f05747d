package com.zalberex.fibp.own.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.own.activity.bean.WebViewBean;
import com.zalberex.fibp.plugin.CMUBaseDroidGap;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.pa.share.util.ShareData;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.config.ServerConfig;
import app.api.ApiUrls;
import app.router.navigation.Router2;
import app.details.DetailsNavigator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

@Route(path = "/own/question")
public class OwnQuestionActivity extends CMUBaseDroidGap implements View.OnClickListener {

    /**
     * Set only for pages loaded from the intent's url extra. shareContent reads a productId from
     * it.
     */
    public String currentUrl = "";
    /**
     * Intent extra. The value "my_rights" makes the member-rights page load with accountType 0.
     */
    public String fromScene = "";
    public RelativeLayout rootLayout;
    public WebViewBean webViewBean;
    /**
     * When true and leftBackCallback is set, back runs that page function instead of the native
     * back handling.
     */
    public boolean backCallbackEnabled = false;
    /**
     * Names of page JavaScript functions, run as name(). Each keeps its value until applyTitleBar
     * gives a non-empty replacement.
     */
    public String leftBackCallback = "";
    public String rightCallback = "";
    /**
     * Last title reported by the web page. It becomes the share title when the bean has none.
     */
    public String pageTitle;
    /**
     * Share target flag copied into ShareData. shouldOverrideUrlLoad sets it before each share.
     */
    public int shareFlag = 0;
    public LinearLayout backButton;
    public TextView rightTextView;
    public ImageView rightImageView;
    /**
     * Report parameters sent with share events. initTalkingData and the resume page fill it.
     */
    public Map<String, Object> talkingDataParams = new HashMap<>();

    @Override
    public View getContentView(ViewGroup parent) {

        // initView also creates appView here, which initWebView, loadPageByType and every
        // JavaScript call need later.
        this.rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_own_question, (ViewGroup) null);
        this.header = this.rootLayout.findViewById(R.id.question_header_id);
        this.initView(this.rootLayout);
        return this.rootLayout;
    }


    public final void initData() {

        loadPageByType();

    }

    @Override
    public void initTalkingData() {
        // Reads webViewBean, so the bean must be set first. onCreate creates one when the intent
        // has none.
        talkingDataParams.put("localSourceName", webViewBean.getTitleName());
        talkingDataParams.put("localSourceId", webViewBean.getId());
        talkingDataParams.put("localSourceType", "");
    }

    public final void initView(View view) {
        RelativeLayout webViewContainer = (RelativeLayout) view.findViewById(R.id.container_WebView);
        // The web view is created in code and added so that it fills container_WebView. A loading
        // view, if the layout has one, is hidden and handed to the base class.
        this.appView = new CordovaWebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.appView.setLayoutParams(params);
        webViewContainer.addView(this.appView);
        this.backButton = (LinearLayout) view.findViewById(R.id.ll_question_back);
        this.titleTv = (TextView) view.findViewById(R.id.tv_question_title);
        this.rightTextView = (TextView) view.findViewById(R.id.tv_question_right);
        this.loadProgress = (ProgressBar) view.findViewById(R.id.pb_question);
        this.rightImageView = (ImageView) view.findViewById(R.id.iv_question_right);
        View loadingView = view.findViewById(R.id.question_loading);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            this.setBaseLoding(loadingView);
        }

        this.backButton.setOnClickListener(this);
        this.rightTextView.setOnClickListener(this);
        this.rightImageView.setOnClickListener(this);
    }

    public final void initWebView() {
        // Needs the appView made in initView. The client updates the progress bar and pageTitle.
        this.appView.setWebChromeClient(new QuestionWebChromeClient(this, this.appView));
    }

    public final void exitWebPage() {
        // Tells the page to exit by calling its gotoNativeExit function. onBackPressed does this
        // before every back action.
        this.appView.loadUrl("javascript:gotoNativeExit()");
    }


    /**
     * Applies a title-bar description from the page. An empty title keeps the current one, an
     * empty rightBtnTx hides the right text, and empty click names keep the previous callbacks, so
     * a callback cannot be cleared this way. It always returns true.
     */
    public boolean applyTitleBar(JSONObject titleBar) {
        String titleText = titleBar.optString("title");
        String rightTxt = titleBar.optString("rightBtnTx");
        String leftClick = titleBar.optString("leftBtnClick");
        String rightClick = titleBar.optString("rightBtnClick");
        if (!TextUtils.isEmpty(titleText)) {
            this.titleTv.setText(titleText);
        }

        if (TextUtils.isEmpty(rightTxt)) {
            this.rightTextView.setText("");
            this.rightTextView.setVisibility(View.GONE);
        } else {
            this.rightTextView.setText(rightTxt);
            this.rightTextView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(leftClick)) {
            //do nothing, keep the callback unchanged
        } else {
            this.leftBackCallback = leftClick;
        }

        if (!TextUtils.isEmpty(rightClick)) {
            this.rightCallback = rightClick;
        }

        return true;
    }

    public void setBackCallbackEnabled(boolean enabled) {
        this.backCallbackEnabled = enabled;
    }

    public final void loadPageByType() {

        // Falls back to the API host when no page host is set. This writes to the static
        // ServerConfig field, so every later reader sees the fallback.
        if (StringUtils2.isEmpty(ServerConfig.imageBaseUrl)) {
            ServerConfig.imageBaseUrl = ServerConfig.apiBaseUrl;
        }
        switch (webViewBean.getWebViewType()) {
            //Q&A webview
            case 1:
                titleTv.setText(getResources().getString(R.string.own_question_title));
                rightTextView.setVisibility(View.VISIBLE);
                // uploadBaseUrl is appended as the query string, with "env=prd" used when it is
                // empty. The page opens at its #/home route.
                String params = StringUtils2.isEmpty(ServerConfig.uploadBaseUrl) ? "env=prd" : ServerConfig.uploadBaseUrl;
                loadUrl(ServerConfig.imageBaseUrl + ApiUrls.QUESTION_PAGE_PATH + params + "#/home");

                break;
            case 2:
                titleTv.setText(webViewBean.getTitleName());
                loadUrl(ServerConfig.imageBaseUrl + webViewBean.getUrl());
                break;
            //Member interests
            case 3:
                titleTv.setText(getResources().getString(R.string.own_interests));
                String isVip;
                // Coming from my_rights forces accountType 0. Otherwise the user's member flag is
                // sent, together with the user id.
                if ("my_rights".equals(fromScene))
                    isVip = String.valueOf(0);
                else
                    isVip = CMUApplication.getInstance().getUserInfo().getIsMember();
                loadUrl(ServerConfig.imageBaseUrl + ApiUrls.MEMBER_RIGHTS_PAGE_PATH + "?accountType=" + isVip + "&userid=" + CMUApplication.getInstance().getUserInfo().getUserId());
                break;
            //User Describe
            case 4:
                titleTv.setText(getResources().getString(R.string.webview_user_psd));
                loadUrl("file:///android_asset/userDesc.html");
                break;
            case 5:
                titleTv.setText(getResources().getString(R.string.own_resume_details));
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText("编辑");
                talkingDataParams.put("localSourceName", "简历");
                talkingDataParams.put("localSourceType", "resume");
                // This replaces the listener set in initView, so on this page the right text never
                // reaches onClick or rightCallback. Instead it hides itself and loads the resume's
                // edit route.
                rightTextView.setOnClickListener(new View.OnClickListener() {
                    /**
                     * "编辑" opens the same resume in its edit view.
                     */
                    @Override
                    public void onClick(View v) {
                        rightTextView.setVisibility(View.GONE);
                        loadUrl(ServerConfig.imageBaseUrl + ApiUrls.RESUME_PAGE_PATH + ServerConfig.uploadBaseUrl + "#/myResume/" + webViewBean.getId() + "/edit");
                    }
                });
                // The resume first opens at its share route, and the preview event is reported
                // with the resume id.
                loadUrl(ServerConfig.imageBaseUrl + ApiUrls.RESUME_PAGE_PATH + ServerConfig.uploadBaseUrl + "#/myResume/" + webViewBean.getId() + "/share");
                Map<String, Object> configparams = new HashMap<>();
                configparams.put("oppoSourceName", "简历");
                configparams.put("oppoSourceType", "resume");
                configparams.put("oppoSourceId", webViewBean.getId());
                TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                        "51711", "我的简历-简历预览", "", configparams);

                break;
            default:
                titleTv.setText("");
                // Type -1 from onCreate's fallback lands here. The URL comes from the intent's url
                // extra and is kept for shareContent.
                currentUrl = getIntent().getStringExtra("url");
                loadUrl(currentUrl);
                break;

        }
    }

    /**
     * Opens ShareActivity when the user's share flag is "Y" and asks for a member upgrade
     * otherwise. The title uses the bean's name first and the page title second; the URL, image
     * and description come from intent extras. The final target is shareFlag, which overwrites the
     * value chosen by wxShare; callers set shareFlag to 2 or 4 to match it.
     */
    public final void shareContent(int viewId, boolean wxShare) {
        // 查看用户是否开通了分享
        String isShareEnable = CMUApplication.getInstance().getUserInfo().getShare();
        switch (isShareEnable) {
            case "Y":
                ShareData shareContent = new ShareData();
                shareContent.setFlag_hasTitle(false);
                if (wxShare) {
                    shareContent.setFlag_who(4);
                } else {
                    shareContent.setFlag_who(2);
                }

                Intent getIntent = getIntent();
                String url_share = getIntent.getStringExtra("url");
                String album_url = getIntent.getStringExtra("album");
                String desc_url = getIntent.getStringExtra("desc");
                shareContent.setTitle(StringUtils2.isEmpty(webViewBean.getTitleName()) ? pageTitle : webViewBean.getTitleName());
                shareContent.setDescription(StringUtils2.isEmpty(desc_url) ? "" : desc_url);
                shareContent.setDrumpUrl(url_share);// 分享的内容
                shareContent.setImageUrl(album_url);
                shareContent.setShare_img_id(R.mipmap.ic_launcher_share);
                shareContent.setFlag_who(shareFlag);

                Intent intent = new Intent();
                intent.putExtra("sharedata", shareContent);
                intent.putExtra("detailsType","3");
                if (currentUrl.contains("productId=")) {
                    // Takes up to 32 characters after "productId=" (10 characters), or up to the
                    // end of the URL. For example, "...?productId=12345" gives "12345".
                    intent.putExtra("infoid", currentUrl.substring(currentUrl.indexOf("productId=") + 10, Math.min(currentUrl.indexOf("productId=") + 42, currentUrl.length())));
                }
                sendTalkingData("703", talkingDataParams);
                intent.setClass(getApplicationContext(), ShareActivity.class);
                startActivityWithOutAnim(intent);

                break;
            default:
                tipsUpgradeMember();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The page's exit function runs on every back action, before the choice below.
        this.exitWebPage();
        if (this.backCallbackEnabled && !TextUtils.isEmpty(this.leftBackCallback)) {
            // For example, a callback named goBack runs "javascript:goBack();".
            this.appView.loadUrl("javascript:".concat(this.leftBackCallback).concat("();"));
        } else {
            String backHome = this.getIntent().getStringExtra("backHome");
            if ("backHome".equals(backHome)) {
                // The backHome extra routes to /home/main in a new, cleared task instead of
                // returning to the previous screen.
                Router2.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(this);
            } else if (!this.appView.backHistory()) {
                this.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the right text are handled here. Clicks on the right image fall
        // into the empty default.
        switch (v.getId()) {
            case R.id.ll_question_back:
                onBackPressed();
                break;
            case R.id.tv_question_right:
                // Without a page callback, the right text falls back to onRightClick, which acts
                // only on the resume page.
                if (TextUtils.isEmpty(this.rightCallback)) {
                    onRightClick(v);
                } else {
                    this.appView.loadUrl("javascript:".concat(this.rightCallback).concat("();"));
                }
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initBaseTable();
        IntentFilter filter = new IntentFilter();
        filter.addAction("sendTalingData");

        // A missing bean is replaced by one of type -1 with the intent's title. loadPageByType
        // then takes its default branch, and later code can read webViewBean without a null check.
        this.webViewBean = (WebViewBean) this.getIntent().getSerializableExtra("WebViewBean");
        fromScene = this.getIntent().getStringExtra("fromScene");
        if (webViewBean == null) {
            this.webViewBean = new WebViewBean();
            webViewBean.setWebViewType(-1);
            webViewBean.setTitleName(this.getIntent().getStringExtra("title"));
        }
        // The chrome client is set before the first page load, so progress and title from that
        // load are caught.
        initWebView();
        this.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears the web view down after the base class, removes it from the layout and drops the
        // reference.
        this.appView.removeAllViews();
        this.appView.destroy();
        this.rootLayout.removeView(this.appView);
        this.rootLayout.removeAllViews();
        this.appView = null;
    }

    @Override
    public void onLeftClick(View view) {
        this.onBackPressed();
    }

    @Override
    public void onPageFinish(WebView view, String url) {
        super.onPageFinish(view, url);
    }

    @Override
    public void onRightClick(View view) {
        if (this.webViewBean.getWebViewType() == 5) {
            this.onBackPressed();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoad(WebView view, String requestUrl) {
        if (requestUrl.startsWith("http://cmu_web_share:")) {
            shareFlag = 2;
            shareContent(R.id.productions_details_share_iv, false);
            return true;
        }  else if (requestUrl.startsWith("http://cmu_web_buy:")) {
            tipsUpgradeMember();
            return true;
        } else if (requestUrl.startsWith("http://cmu_web_share_re:")){
            // The resume share is built from the bean alone and sent to the user-share route with
            // the resume id. It does not go through shareContent, so the user's share flag is not
            // checked here.
            ShareData shareData = new ShareData();
            shareFlag = 6;
            shareData.setFlag_hasTitle(false);
            shareData.setTitle(webViewBean.getTitleName());
            shareData.setDescription(webViewBean.getDes());
            shareData.setDrumpUrl(webViewBean.getDrumpUrl());// 分享的内容
            shareData.setImageUrl(webViewBean.getImageUrl());
            shareData.setShare_img_id(R.mipmap.ic_launcher_share);
            shareData.setFlag_who(shareFlag);
            sendTalkingData("703", talkingDataParams);
            Router2.getInstance().build("/eshare/user_share")
                    .withSerializable("sharedata", shareData)
                    .withString("detailsType", "1002")
                    .withBoolean("fromResume", true)
                    .withString("resumeid", webViewBean.getId())
                    .withTransition(0,0)
                    .navigate(mContext);
            return true;
        } else if (requestUrl.startsWith("http://cmu_web_share_wx:")) {
            shareFlag = 4;
            shareContent(R.id.productions_details_share_iv, true);
            return true;

        } else if (requestUrl.startsWith("http://cmu_web_member_from_my_rights:")) {
            sendTalkingData("51001");
            Router2.getInstance().build("/account/info/upgrade").navigate(mContext);
            return true;
        } else if (requestUrl.startsWith("http://cmu_web_gracelife:")) {
            Router2.getInstance().build("/home/main").withString("goToGraceLife", "goToGraceLife").navigate(mContext);
            return true;
        } else if (requestUrl.startsWith("http://cmu_web_loadurl/?url=")) {
            // /把传过来的url独立获取
            try {
                String url = URLDecoder.decode(requestUrl.substring(28), "utf-8");
                DetailsBean detailsBean = new DetailsBean("50", "",
                        "details_othres","details_othres");
                detailsBean.setUrl(url);
                detailsBean.setJumpForm("DetailsActivity");
                DetailsNavigator.openDetails(this, detailsBean);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        } else if (requestUrl.startsWith("http://cmu_web")) {
            return true;
        }

        return super.shouldOverrideUrlLoad(view, requestUrl);

    }

    /**
     * Passes load progress to the bar when the layout has one, and records the page title used as
     * the share title fallback.
     */
    private class QuestionWebChromeClient extends CordovaChromeClient {
        public QuestionWebChromeClient(CordovaInterface cordova, CordovaWebView webView) {
            super(cordova, webView);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (loadProgress != null) {
                loadProgress.setProgress(progress);
            }

            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            pageTitle = title;
            super.onReceivedTitle(view, title);
        }
    }
}
