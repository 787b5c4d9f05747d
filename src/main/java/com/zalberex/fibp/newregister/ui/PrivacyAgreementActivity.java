/*
 * Shows the bundled privacy agreement in a WebView and records whether the user accepts it.
 * Accepting marks PrivacyManager and DependencyManager as agreed and starts the privacy-dependent
 * setup. It then routes by the fromPath extra: to the home page in a cleared task, to registration
 * carrying phoneAuthStr, or just back with RESULT_OK. Declining, or pressing back with no web
 * history, opens a confirmation dialog whose positive button exits the app. The header bar is
 * shown only while the loading page URL contains native-privacyDesc.html.
 */
package com.zalberex.fibp.newregister.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.DependencyManager;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.login.LoginActivity;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.privacy.PrivacyManager;

import app.search.StringUtils2;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import app.router.navigation.Router2;

/**
 * PrivacyAgreementActivity
 */
@Route(path = "/user/privacyAgree")
public class PrivacyAgreementActivity extends CMUBaseActivity implements
		View.OnClickListener {
	public WebView webView;

	public TextView yesButton;
	public TextView noButton;

	public String fromPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_info_privacy_authorization);
		setBottomDividerVisible(false);
		noButton = (TextView) findViewById(R.id.tv_btn_privacy_no);
		yesButton = (TextView) findViewById(R.id.tv_btn_privacy_yes);

		//显示协议
		webView = (WebView) findViewById(R.id.wv_agreement);
		// JavaScript stays on for the agreement pages, while file access, plugins and password
		// saving are switched off.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
		webView.getSettings().setSavePassword(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Header visibility is decided on every page load: shown for the description page,
				// hidden for any other page, including the initial agreement.html.
				if (url.contains("native-privacyDesc.html")) {
					setHeaderVisible(true);
				} else {
					setHeaderVisible(false);
				}
			}
		});
		webView.loadUrl("file:///android_asset/agreement.html");
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");

		noButton.setOnClickListener(this);
		yesButton.setOnClickListener(this);
		// Hidden up front, so the header is off before the first onPageStarted fires.
		setHeaderVisible(false);

		// Holds a simple class name; only MainActivity and LoginActivity get special routing in
		// onClick.
		fromPath = getIntent().getStringExtra("fromPath");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLeftClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView history first and hides the header again. With no history it asks
		// whether to exit rather than closing the screen.
		if (webView.canGoBack()) {
			webView.goBack();
			setHeaderVisible(false);
		} else {
			showExitDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_btn_privacy_no:
				showExitDialog();
				break;
			case R.id.tv_btn_privacy_yes:
				//协议状态埋点
				//点击了同意协议
				PrivacyManager.INSTANCE.agree();
				DependencyManager manager = DependencyManager.INSTANCE;
				manager.isAgreePrivacy = true;
				manager.initDependenciesWithPrivacy();
				if (MainActivity.class.getSimpleName().equals(fromPath)) {
					setResult(RESULT_OK);
					// NEW_TASK | CLEAR_TASK replaces the whole task with the home page, so nothing
					// from the earlier task stays beneath it.
					Router2.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(mContext);
				} else if (LoginActivity.class.getSimpleName().equals(fromPath)) {
					String phoneAuthStr = getIntent().getStringExtra("phoneAuthStr");
					// No result is set on this path; the phoneAuthStr from this screen's own
					// intent is forwarded, and RegisterActivity reads it in initView.
					Router2.getInstance().build("/user/register")
							.withString("phoneAuthStr", phoneAuthStr).navigate(mContext);
				} else {
					setResult(RESULT_OK);
				}
				TalkingDataReporter.setAgree(true);
				TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "10211", "注册-同意条款","");
				TalkingDataReporter.trackPageEvent("P1045","注册","C1045_10","注册-同意条款","CLICK");
				// Every branch reaches this line, so the agreement screen always closes after
				// acceptance.
				finish();
				break;
			default:
				break;
		}
	}

	public final void showExitDialog() {

		MessageDialog exitDialog = new MessageDialog(this, 0) {
			@Override
			public View createContentView() {
				// Returns no custom content view; only the text and buttons set below are
				// supplied.
				return null;
			}
		};
		exitDialog.setContentText(getString(R.string.privacy_negative_content));
		exitDialog.setPositiveText("确定");
		exitDialog.setPositiveListener(view -> onExitConfirmed(view));
		exitDialog.setNegativeText("取消");
		exitDialog.setNegativeListener(view -> exitDialog.dismiss());
		exitDialog.show();

		// These events fire whenever the dialog opens, including from a back press, not only from
		// the decline button.
		TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action),"1021101","注册-不同意条款","");
		TalkingDataReporter.trackPageEvent("P1045","注册","C1045_11","注册-不同意条款","CLICK");
	}

	private void onExitConfirmed(View view) {
		exitApp();
	}

}
