/*
 * Hosts the new-user gift web page in a Cordova web view and swaps between two headers: a
 * transparent overlay header that sits over the page and a coloured default header. getContentView
 * inflates the layout and builds the overlay header from its stub. It reads the DetailsBean extra
 * and creates the web view, and onCreate then installs the progress-watching chrome client and
 * loads the gift page. The show*Header methods copy the title text between the two title views and
 * repoint titleTv, while isRuleMode decides what the edit button does. Results from screens
 * launched here either load the score page or reload the web view.
 */
package com.zalberex.fibp.information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.plugin.CMUBaseDroidGap;

import app.api.ApiUrls;
import app.config.ServerConfig;
import app.details.DetailsNavigator;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.search.StringUtils2;

import org.apache.cordova.CordovaWebView;

@Route(path = "/user/new_gift_details")
public class NewuserGiftDetailsActivity extends CMUBaseDroidGap implements View.OnClickListener {
	/**
	 * Set in getContentView from the "detailsBean" extra, with an empty bean replacing a missing
	 * one, so onClick, onCreate and onDestroy can dereference it without a null check.
	 */
	public DetailsBean details;
	public TextView fullscreenTitleView;
	public TextView colorTitleView;
	public LinearLayout backLayout;
	public TextView editTextView;
	public View fullscreenHeader;
	/**
	 * True makes the edit button open the rule dialog. showVipCardHeader clears it so the button
	 * opens the privilege-card page, and showFullscreenHeader sets it again.
	 */
	public boolean isRuleMode = true;
	public RelativeLayout containerLayout;

	@Override
	public View getContentView(ViewGroup container) {
		containerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.details_activity, null);
		// The default header starts hidden; the overlay header is the first one shown.
		header = containerLayout.findViewById(R.id.default_header);
		header.setVisibility(View.GONE);
		// A ViewStub can be inflated only once and then leaves the hierarchy, so the null checks
		// keep a repeated call from inflating it again.
		if (fullscreenHeader == null) {
			ViewStub headerParentView = (ViewStub)containerLayout.findViewById(R.id.fullscreen_header);
			if (headerParentView != null) {
				fullscreenHeader = headerParentView.inflate();
				fullscreenHeader.findViewById(R.id.production_details_back).setOnClickListener(this);
				fullscreenTitleView = (TextView) fullscreenHeader.findViewById(R.id.production_details_tv);
				TextView textView = (TextView) fullscreenHeader.findViewById(R.id.productions_details_edit_tv);
				textView.setOnClickListener(this);
				// titleTv is the title view the base class writes to, so it must follow whichever
				// header is visible.
				titleTv = fullscreenTitleView;
			}
		}
		details = (DetailsBean) getIntent().getSerializableExtra("detailsBean");
		if (details == null) {
			details = new DetailsBean();
		}
		// initView reads fullscreenHeader and header, so it has to run after both are resolved
		// above.
		initView(containerLayout);
		return containerLayout;
	}

	/**
	 * Moves the current title to the coloured header, hides its edit button and swaps the progress
	 * bar to the normal drawable.
	 */
	public void showColorModeHeader() {
		colorTitleView.setText(fullscreenTitleView.getText());
		titleTv = colorTitleView;
		editTextView.setVisibility(View.GONE);
		header.setVisibility(View.VISIBLE);
		fullscreenHeader.setVisibility(View.GONE);
		switchStatusBarToColorMode();
		loadProgress.setProgressDrawable(getResources().getDrawable(R.drawable.load_progress));
	}

	public final void initView(View view) {
		RelativeLayout container = view.findViewById(R.id.container_WebView);
		// The web view is created in code and added to fill the container, since the layout only
		// provides a placeholder.
		appView = new CordovaWebView(this);
		android.view.ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		appView.setLayoutParams(params);
		container.addView(appView);
		backLayout = (LinearLayout) fullscreenHeader.findViewById(R.id.ll_product_details_back);

		// These views come from the default header. The overlay header has its own edit and title
		// views with the same ids, wired up in getContentView.
		editTextView = header.findViewById(R.id.productions_details_edit_tv);
		loadProgress = (ProgressBar) view.findViewById(R.id.production_details_pb);
		colorTitleView = header.findViewById(R.id.production_details_tv);
		loadProgress.setProgressDrawable(getResources().getDrawable(R.drawable.gift_progress));
		// The top margin equals the status bar height, so the overlay header sits just below the
		// status bar while the page draws underneath it.
		android.widget.RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) fullscreenHeader.getLayoutParams();
		params1.setMargins(0, CMUBaseActivity.getStatusBarHeight(this), 0, 0);
		fullscreenHeader.setLayoutParams(params1);

		editTextView.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		// Passing false leaves the status bar alone here; onCreate switches it to full-screen
		// mode.
		showFullscreenHeader(false);
		View detail_loading = view.findViewById(R.id.detail_loading);
		if (detail_loading != null) {
			detail_loading.setVisibility(View.GONE);
			setBaseLoding(detail_loading);
		}
	}
	/**
	 * Replaces the chrome client to watch load progress, so appView must already exist.
	 */
	public final void initWebView(){
		appView.setWebChromeClient(new org.apache.cordova.CordovaChromeClient(this,appView){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Example: progress 97 only sets canGone, while 100 also hides the back bar.
				if(newProgress>96){
					canGone = true;
				}
				// hide the back bar once the page has fully loaded
				if (newProgress>99&&backLayout!=null){
					backLayout.setVisibility(View.GONE);
				}
			}
           
		});
	}
	public void showFullscreenHeader(boolean hasFullscreenFlag) {
		fullscreenTitleView.setText(colorTitleView.getText());
		this.titleTv = fullscreenTitleView;
		isRuleMode = true;
		header.setVisibility(View.GONE);
		// The status bar is only switched when the caller asks, so initView can reuse this without
		// changing it.
		if (hasFullscreenFlag) {
			switchStatusBarToFullscreenMode();
		}
		fullscreenHeader.setVisibility(View.VISIBLE);
		// A transparent background lets the page show through the overlay header.
		fullscreenHeader.findViewById(R.id.header_default_layout).setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	/**
	 * Like showColorModeHeader, but it keeps the edit button visible with the card label and turns
	 * rule mode off.
	 */
	public void showVipCardHeader() {
		colorTitleView.setText(fullscreenTitleView.getText());
		titleTv = colorTitleView;
		editTextView.setText("我的特权卡");
		isRuleMode = false;
		editTextView.setVisibility(View.VISIBLE);
		header.setVisibility(View.VISIBLE);
		fullscreenHeader.setVisibility(View.GONE);
		switchStatusBarToColorMode();
		loadProgress.setProgressDrawable(getResources().getDrawable(R.drawable.load_progress));
	}

	public final void showRuleDialog() {

		// The dialog is 540 wide on the 750-wide design, scaled to the screen's width.
		new MessageDialog(this, 2,
				(int) StringUtils2.dipToPx(getContext(), 540.0)) {

			@Override
			public View createContentView() {
				View view = LayoutInflater.from(NewuserGiftDetailsActivity.this).inflate(R.layout.dialog_usergift_rule, null);
				Button button = view.findViewById(R.id.gift_rule_btn);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dismiss();
					}
				});
				return view;
			}
		}.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 1 comes from the score page opened in onCreate, and on success the score
		// page replaces the gift page. Code 2 reloads the current page. Other results are ignored.
		if(resultCode == RESULT_OK) {
			if (requestCode == 1) {
				loadUrl(ServerConfig.imageBaseUrl+ApiUrls.newUserGiftScorePath);
			} else if (requestCode == 2) {
				appView.reload();
			}
		}

	}


	@Override
	public void onBackPressed() {
		// backHistory is true when the web view stepped back in its own history. The activity
		// closes only when there is none left.
		if (!appView.backHistory()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.production_details_back:
		case R.id.ll_product_details_back:
			// Both back views share this path: web history first, then the exit depends on how the
			// screen was reached.
			if (appView.backHistory()) {
				return;
			}
			if ("outBrowserJump".equals(details.getJumpForm())) {
				Router2.getInstance().build("/home/main").withFlags(268468224).navigate(this);
			} else if ("AdvertisementActivity".equals(details.getJumpForm())){
				DetailsNavigator.routeByCode(this, details.getJumpType(), details.getUpdataResponse());
			}else {
				onBackPressed();
			}
			break;
		case R.id.productions_details_edit_tv:
			if (isRuleMode) {
				TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action),"21807","新人礼-规则","");
				showRuleDialog();
			} else {
				TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module),"2180302","新人礼-开红包-我的特权卡","");
				// A fresh bean describes the card page, independent of this screen's details.
				DetailsBean vipDetials = new DetailsBean("94", "我的特权卡", "DETAILS_VIPCARD", "DETAILS_VIPCARD");
				DetailsNavigator.openDetails(this, vipDetials);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the status bar and chrome client are set before any page loads.
		switchStatusBarToFullscreenMode();
		initWebView();
		initBaseTable(R.color.trans);
		// An info id of "show" opens the score page with no transition and request code 1, so
		// onActivityResult can load the score page afterwards.
		if("show".equals(details.getInfoId())){
		    Router2.getInstance().build("/user/operative/score/get").withTransition(0,0).navigate(this,1);
		}
		// Any URL passed in the intent is overwritten; this screen always loads the gift page.
		details.setUrl(ServerConfig.imageBaseUrl+ApiUrls.newUserGiftPath);

		loadUrl(details.getUrl());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only jump type 4 sends the broadcast, carrying result code 4.
		if (details.getJumpType() == 4) {
			Intent intent = new Intent("activityBackBroadcastReceiver");
			intent.putExtra("resultCode", 4);
			sendBroadcast(intent);  //发送广播
		}
	}
	/**
	 * True hides the back bar and false shows it. The null check covers calls made before initView
	 * assigns backLayout.
	 */
	public void setH5Ready(boolean canGoneH5){
		if (backLayout!=null)
			backLayout.setVisibility(canGoneH5?View.GONE:View.VISIBLE);
	}

	@Override
	public void initTalkingData() {

	}
}
