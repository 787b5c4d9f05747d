/*
 * Lists service-fee order records filtered by the status passed in the fragment arguments. The
 * status chooses the adapter variant, the label and analytics events on row taps, and whether rows
 * respond to taps at all, which happens only for AVAILABLE or PENDING. Data either comes from a
 * list_json argument or is fetched with requestList, which the base class's paging also reaches
 * through loadData. handleResponse turns the JSON into OrderRecord items and hands them with
 * totalPages to the base class's onDataLoaded.
 */
package app.own.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.adapter.ServiceEffectiveAdapter;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

import app.router.navigation.Router2;
import app.api.ApiUrls;
import app.listener.AdapterItemClickListener;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.finance.model.OrderRecord;
import app.stats.TalkingDataReporter;
import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class OwnServiceFeeFragment extends RefreshListFragment implements AdapterItemClickListener{
	/**
	 * Stays null when there are no arguments; then the non-INVALID adapter variant is built, taps
	 * are ignored, and orderStatus is sent as null.
	 */
	public String status;
	public ServiceEffectiveAdapter serviceFeeAdapter;
	@Override
	public BaseQuickAdapter createAdapter() {
		// Only INVALID sets the adapter's flag to true, and the match ignores case.
		if("INVALID".equalsIgnoreCase(status)) {
			serviceFeeAdapter = new ServiceEffectiveAdapter(getActivity(), null, R.layout.item_service_effective, true);
		}else {
			serviceFeeAdapter = new ServiceEffectiveAdapter(getActivity(), null, R.layout.item_service_effective, false);
		}
		return serviceFeeAdapter;
	}

	@Override
	public void onItemClick2(BaseQuickAdapter adapter, View view, int position, Object data) {
		// Taps on any other data type do nothing.
		if(data instanceof OrderRecord){
			OrderRecord record = (OrderRecord) data;

			String orderId = record.getOrderId();
			// PENDING and AVAILABLE get their own labels, and any other status falls to the third
			// label.
			String statusStr = "PENDING".equalsIgnoreCase(status)?"待生效":"AVAILABLE".equalsIgnoreCase(status)?"可提现":"已失效";
			Router2.getInstance().build("/money/draw_cash/detail")
					.withString("EmpNo", record.getEmpNo())
					.withString("orderId", orderId)
					.withString("status", statusStr)
					.withString("product_name",record.getProductName())
					.navigate(context);
			Map<String, Object> map=new HashMap<>();
			map.put("oppoSourceId",record.getOrderId());
			// Only PENDING and AVAILABLE record an open-detail event, while the page click event
			// is recorded on every tap.
			if("PENDING".equalsIgnoreCase(status)){
				TalkingDataReporter.collectWithMap(StringUtils2.getResString(R.string.event_id_open_detail),
						"50703",
						"我的服务费-待生效",
						"",map);
			}else if("AVAILABLE".equalsIgnoreCase(status)){
				TalkingDataReporter.collectWithMap(StringUtils2.getResString(R.string.event_id_open_detail),
						"50704",
						"我的服务费-可提现",
						"",map);
			}
			TalkingDataReporter.trackPageEvent("P2045",
					"我的推广费",
					"C_2045_04",
					"我的推广费-交易详情","CLICK");
		}
	}

	@Override
	public void loadData(int page, boolean showLoading) {
		// showLoading is passed on as requestList's isRefresh argument, which reaches
		// onDataLoaded.
		requestList(page,showLoading);
	}


	@Override
	public void initView(View rootView) {
		// The arguments are read before super.initView so that status is set when the adapter is
		// built; serviceFeeAdapter is already in use right after that call.
		Bundle bundle = getArguments();
		if(bundle != null){
			status = bundle.getString("status");
		}
		super.initView(rootView);
		View divider = new View(getActivity());
		divider.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
		// A full-width grey spacer, 20 dp tall and converted to pixels, is added as the list
		// header.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)StringUtils2.dipToPx(getActivity(),20.0));
		divider.setLayoutParams(layoutParams);
		addHeader(divider);
		// Lets the header spacer stay visible when the list shows its empty view.
		serviceFeeAdapter.setHeaderAndEmpty(true);
		if("AVAILABLE".equalsIgnoreCase(status)||"PENDING".equalsIgnoreCase(status)){
			this.setItemClickListener(this);
		}
		// a list passed in the arguments is shown without a request
		String receivedMsgStr = bundle != null ? bundle.getString("list_json","") : "";
		// An absent or empty list_json triggers a request for page 0, and JSON that fails to parse
		// falls back to the same request.
		if(StringUtils2.isEmpty(receivedMsgStr)){
			requestList(0, false);
		}else{
			try {
				JSONObject json = new JSONObject(receivedMsgStr);
				handleResponse(json,false);
			} catch (Exception e) {
				e.printStackTrace();
				requestList(0, false);
			}
		}

	}


	@Override
	public void initData() {

	}

	public void handleResponse(JSONObject json,boolean isRefresh){
		try {
			// A missing totalPages reads as 0; any parse failure goes to onLoadError instead of
			// onDataLoaded.
			int page = json.optInt("totalPages");
			OrderRecord info = new OrderRecord(json);
			onDataLoaded(isRefresh, info.getItems(), page);
		} catch (Exception e) {
			e.printStackTrace();
			onLoadError();
		}
	}

	public final void requestList(int page,boolean isRefresh) {
		androidx.collection.ArrayMap params = new androidx.collection.ArrayMap<>();
		// The employee number comes from the current user's id, and each request asks for ten
		// records.
		params.put("empNo", CMUApplication.getInstance().getUserInfo().getUserId());
		params.put("orderStatus", status);
		params.put("page", page + "");
		params.put("size", "10");
		ApiClient.getInstance().getHttpClient().post(ApiUrls.serviceFeeListUrl,params, new BaseApiCallback(getActivity()) {

			@Override
			public void onSuccess(Call<String> call, Response<String> response, String strData) {
				// The body must look like data.resultCode "200" with an inner data object. An
				// empty body, another result code or a parse error passes nothing on to the base
				// class.
				if(!StringUtils2.isEmpty(strData)){
					try{
						JSONObject jsonObject = new JSONObject(strData);
						JSONObject dataObject = jsonObject.optJSONObject("data");
						if(dataObject!=null && "200".equals(dataObject.optString("resultCode"))){
							JSONObject json = dataObject.optJSONObject("data");
							handleResponse(json,isRefresh);
						}
					}catch (Exception e){
						e.printStackTrace();
					}

				}
			}

		});
	}
}
