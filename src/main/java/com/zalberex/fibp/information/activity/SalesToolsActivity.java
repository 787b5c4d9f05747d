/*
 * Shows a menu of sales-support tools. Each button, bound through SalesToolsActivity_ViewBinding
 * to onViewClicked, records an analytics event and opens a web page or a routed pager tab.
 * onCreate reads the "secrity" extra to hide the other-tools section. It also shows the red-packet
 * button only when the logged-in user has it enabled and has a purchase URL. Most links carry the
 * plain user id from the cached user info. The last entry first fetches an encrypted user id from
 * the server and appends that to its URL before opening it.
 */
package com.zalberex.fibp.information.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.api.ApiUrls;
import app.config.ServerConfig;
import app.details.DetailsNavigator;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.router.navigation.Router2;
import app.search.StringUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/tools/sales_tools")
public class SalesToolsActivity extends CMUBaseActivity implements View.OnClickListener, PageSource {
	public LinearLayout otherLayout;
	public RelativeLayout velmeTixButton;
	/**
	 * Read from the "secrity" intent extra, defaulting to false; true hides otherLayout.
	 */
	public boolean securityMode = false;
	/**
	 * Cached once in onCreate and may be null. Click handlers then send an empty user id.
	 */
	public UserInfoBean userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_tools_layout);
		// Binding must follow setContentView, because it looks up the buttons in the inflated
		// layout.
		ButterKnife.bind(this);
		setTitleTxt("销售支持工具");
		otherLayout = findViewById(R.id.layout_other);
		velmeTixButton = findViewById(R.id.btn_velmetix);
        securityMode = getIntent().getBooleanExtra("secrity", false);
		updateOtherLayoutVisibility();
		updateVelmeTixButton();
		userInfo = CMUApplication.getInstance().getUserInfo();
    }

	/**
	 * Reads the user fresh from the application. The button shows only when showRedpacket is
	 * exactly "Y" and the purchase URL is non-empty. For example, "N", a missing URL or no user
	 * all hide it.
	 */
	public final void updateVelmeTixButton() {
		UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();

		if (userInfoBean == null) {
			hideVelmeTixButton();
		} else if ("Y".equals(userInfoBean.getShowRedpacket()) && !StringUtils2.isEmpty(userInfoBean.getBuyRedpacketUrl())) {
			showVelmeTixButton();
		} else {
			hideVelmeTixButton();
		}
	}

	public void updateOtherLayoutVisibility() {
		if (securityMode) {
			otherLayout.setVisibility(View.GONE);
		} else {
			otherLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onLeftClick(View v) {
		super.onLeftClick(v);
		finish();
	}

	@OnClick({R.id.btn_bzcp, R.id.btn_pyqzx, R.id.btn_rzcp, R.id.btn_pyqhb,R.id
			.btn_card,R.id.btn_velmetix,R.id.btn_grmp,R.id.btn_txhhdl})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_bzcp:
				TalkingDataReporter.trackPageEventAction("P1060","销售支持工具","C1060_02","销售支持工具-需求测评","CLICK","打开模块");
				DetailsNavigator.openWebPage(SalesToolsActivity.this,
						ApiUrls.demandTestUrl() + "?userId=" + (userInfo != null ? userInfo.getUserId() : ""));
				break;
			case R.id.btn_rzcp:
				TalkingDataReporter.trackPageEventAction("P1060","销售支持工具","C1060_03","销售支持工具-认知测评","CLICK","打开模块");
				DetailsNavigator.openWebPage(SalesToolsActivity.this,
						ApiUrls.cognitiveTestUrl + "?userId=" + (userInfo != null ? userInfo.getUserId() : ""));
				break;
			case R.id.btn_pyqzx:
				// The four pager entries share one route and action and differ only in the
				// "target" string, which picks the tab.
				Router2.getInstance().build("/tools/view_pager").withAction("newSalesSupport").withString("target", "article").navigate(mContext);
				TalkingDataReporter.trackPageEventAction("P1060","销售支持工具","C1060_01","销售支持工具-朋友圈资讯","CLICK","打开模块");
                break;
			case R.id.btn_pyqhb:
				Router2.getInstance().build("/tools/view_pager").withAction("newSalesSupport").withString("target", "post").navigate(SalesToolsActivity.this);
				TalkingDataReporter.trackPageEventAction("P1060","销售支持工具","C1060_01","销售支持工具-朋友圈海报","CLICK","打开模块");
                break;
			case R.id.btn_card:
				Router2.getInstance().build("/tools/view_pager").withAction("newSalesSupport").withString("target", "card").navigate(SalesToolsActivity.this);
				TalkingDataReporter.trackPageEventAction("P1060","销售支持工具","C1060_01","销售支持工具-贺卡","CLICK","打开模块");
				break;
			case R.id.btn_velmetix:
				Router2.getInstance().build("/tools/view_pager").withAction("newSalesSupport").withString("target", "velmeTix").navigate(SalesToolsActivity.this);
				TalkingDataReporter.trackPageEventAction("P1060","销售支持工具","C1060_01","销售支持工具-保险红包","CLICK","打开模块");
				break;
			case R.id.btn_grmp:
				TalkingDataReporter.trackPageEventAction("P0005","管理","C0005_02","我的-个人名片","CLICK","打开个人名片模块");
				// Unlike the other entries, this reads the user again instead of using the cached
				// userInfo.
				UserInfoBean cardUserInfo = CMUApplication.getInstance().getUserInfo();
				String url = ServerConfig.webModuleUrl + "/business-card.html?/#/home?userId=" + (cardUserInfo != null ? cardUserInfo.getUserId() : "");
				DetailsNavigator.openUrl(mContext, url);
				break;
			case R.id.btn_txhhdl:
				// the staging API host selects the matching activity page
				boolean hasStagingEvn = "http://service-stg.example".equals(ServerConfig.apiBaseUrl);
				String txhhdlUrl = hasStagingEvn ? "https://activity-stg1.example/agent-act-h5/" : "https://activity-stg2.example:5443/agent-act-h5/";
				// Opening happens only after the encrypted id request succeeds; on any failure
				// nothing opens.
				openUrlWithUserId(txhhdlUrl);
		}
	}

	@Override
	public PageInfo getPageInfo() {
		return ScreenTrackEnum.SALES_TOOLS;
	}

	@Override
	public Map<String, Object> getExtras2() {
		// No extra tracking fields are supplied for this page.
		return null;
	}

	/**
	 * Runs a GET for the encrypted id. The callback fires only when resultCode is "000000" and a
	 * "data" object exists. Another code shows resultMsg as a toast for 2000, while a missing data
	 * object, a null callback or a JSON error ends silently, the last after logging.
	 */
	public final void fetchEncryptUserId(EncryptUserIdCallback callback) {
		ApiClient.getInstance().getHttpService().get(ApiUrls.encryptUserIdUrl, new BaseApiCallback() {

			@Override
			public void onSuccess(Call<String> call, Response<String> response, final String data) {
				try {
					if (callback == null) {
						return;
					}
					JSONObject jsonObject = new JSONObject(data);
					String resultCode = jsonObject.optString("resultCode");
					if (!TextUtils.equals("000000", resultCode)) {
						SalesToolsActivity.this.showToast(jsonObject.optString("resultMsg"), 2000);
						return;
					}
					JSONObject detailJsonObject = jsonObject.optJSONObject("data");
					if (detailJsonObject == null) {
						return;
					}
					callback.onSuccess(detailJsonObject.optString("encryptUserId"));
				} catch (JSONException e) {
					Logger2.logInfo("SalesToolsActivity#getEncryptUserId error. " + e.getMessage());
				}
			}
		});
	}

	public final void openUrlWithUserId(final String url) {
		fetchEncryptUserId(encryptUserId -> appendUserIdAndOpen(url , encryptUserId));
	}

	/**
	 * Uri.Builder encodes the id and appends it after any query the URL already has. For example,
	 * a base ".../agent-act-h5/" with id abc opens ".../agent-act-h5/?userId=abc".
	 */
	private void appendUserIdAndOpen(String url , String encryptUserId) {
		final Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
		uriBuilder.appendQueryParameter("userId" , encryptUserId);
		DetailsNavigator.openUrl(mContext , uriBuilder.build().toString());
	}

	public final void hideVelmeTixButton() {
		velmeTixButton.setVisibility(View.GONE);
	}

	public final void showVelmeTixButton() {
		velmeTixButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Receives the encrypted id on success only; no failure method exists.
	 */
	public interface EncryptUserIdCallback {
		void onSuccess(String encryptUserId);
	}
}
