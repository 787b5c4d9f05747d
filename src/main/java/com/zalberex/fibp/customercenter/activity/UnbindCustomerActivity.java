/*
 * Lists merged customers and lets the user undo a merge, in one of two modes set by the
 * "isFromInfo" intent extra. onResume and loadDataPage both call loadMergeList, which fetches
 * CUSTOMER_MERGER and passes the parsed rows to handleData. In list mode, each row is a group of
 * merged customers with its own unbind button. In info mode, the members of a single merge are
 * listed and one bottom button unbinds the whole merge. Confirming the dialog calls
 * unbindCustomer, which sends a DELETE request. On success it either returns to the contacts
 * screen or removes the row at the stored position.
 */
package com.zalberex.fibp.customercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.adapter.MergeCustomerAdapter;
import com.zalberex.fibp.customercenter.bean.MergeCustomerBean;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.CMURoundImageView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.image.IntegerTypeAdapter;
import app.image.StringTypeAdapter;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.listener.AdapterItemClickListener;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.customer.db.CustomerDao;
import app.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 已绑定客户（合并）
 */
@Route(path = "/customer/unbind")
public class UnbindCustomerActivity extends CMURecycleActivity implements AdapterItemClickListener {

	/**
	 * A value of 0 means no "mergeId" extra was supplied. When it is nonzero, this value takes
	 * priority over the id passed to showUnbindDialog.
	 */
	public long mergerId = 0;
	/**
	 * createAdapter creates only one of these two adapters, depending on isFromInfo; the other
	 * stays null.
	 */
	public MergeCustomerAdapter mergeCustomerAdapter;
	public MergeInfoAdapter infoAdapter;
	/**
	 * Index of the row whose unbind button was last pressed. The success callback in
	 * unbindCustomer reads it to remove that row.
	 */
	public int position;
	public boolean isFromInfo;

	@Override
	public void loadDataPage(int page, boolean isClearOld) {
		// The page number is ignored: the whole merge list is fetched every time, and only
		// isClearOld is passed on.
		loadMergeList(isClearOld);
	}

	/**
	 * Builds one group per "data" entry from its "customerMergerList", and drops groups with fewer
	 * than two members. For example, entries with 3, 1 and 2 members give two groups, of 3 and 2.
	 * A JSONException skips handleData and calls setupRefresh.
	 */
	public final void parseMergeResponse(String responseBody, boolean isClearOld) {
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			JSONArray responseArray = jsonObject.optJSONArray("data");
			List<List<MergeCustomerBean>> mergerBeanList = new ArrayList<>();
			List<JSONObject> groupJsons = new ArrayList<>();
			// The null check in the loop condition turns a missing "data" into zero groups, and
			// that empty list still reaches handleData.
			for (int i = 0; responseArray != null && i < responseArray.length(); i++) {
				JSONObject json = responseArray.getJSONObject(i);
				groupJsons.add(json);
			}
			for (int i = 0; i < groupJsons.size(); i++) {
				JSONObject bean = groupJsons.get(i);
				JSONArray customerMergerList = bean.optJSONArray("customerMergerList");
				if (customerMergerList != null && customerMergerList.length() >= 2) {
					List<MergeCustomerBean> mergeGroup = new ArrayList<>();
					for (int j = 0; j < customerMergerList.length(); j++) {
						JSONObject json = customerMergerList.getJSONObject(j);
						// This path parses with IntegerTypeAdapter and StringTypeAdapter
						// registered, while the info-mode path below uses a plain Gson.
						Gson gson = new GsonBuilder()
								.registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
								.registerTypeAdapter(String.class, new StringTypeAdapter())
								.create();
						MergeCustomerBean mergeMember = gson.fromJson(json.toString(), MergeCustomerBean.class);
						mergeGroup.add(mergeMember);
					}
					mergerBeanList.add(mergeGroup);
				}
			}
			// List mode passes a list of groups, which matches MergeCustomerAdapter's rows. Info
			// mode passes a flat list of beans, which matches MergeInfoAdapter.
			handleData(isClearOld, mergerBeanList, 0);
		} catch (JSONException e) {
			e.printStackTrace();
			setupRefresh();
		}
	}

	public void loadMergeList(boolean isClearOld) {
		if (isFromInfo) {
			ArrayMap paramMap = new ArrayMap();
			// When no "mergeId" extra was given, this sends 0.
			paramMap.put("mergerId", mergerId);
			ApiClient.getInstance().getService()
					.get(ApiUrls.CUSTOMER_MERGER, paramMap, new BaseApiCallback() {
						@Override
						public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
							try {
								JSONObject jsonObject = new JSONObject(responseBody);
								JSONArray jsonArray = jsonObject.optJSONArray("data");
								// An empty or missing "data" array is handled as a list with no
								// rows.
								if (jsonArray == null || jsonArray.length() <= 0) {
									handleData(isClearOld, new ArrayList<MergeCustomerBean>(), 0);
									return;
								}
								// Only the first "data" entry is used. If that entry has no
								// "customerMergerList", getJSONArray throws, and the catch below
								// only prints the error, so neither handleData nor setupRefresh
								// runs.
								JSONArray mergeList = jsonArray.getJSONObject(0).getJSONArray("customerMergerList");
								Gson gson = new Gson();
								List<MergeCustomerBean> mergeCustomerBeans = gson.fromJson(mergeList == null ? "[]" : mergeList.toString(), new TypeToken<ArrayList<MergeCustomerBean>>() {
								}.getType());
								handleData(isClearOld, mergeCustomerBeans, 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(String code, String msg, String helpLink) {
							super.onError(code, msg, helpLink);
							// On failure the rows are left as they are, and setupRefresh is called
							// instead.
							setupRefresh();
						}
					});
		} else {
			ApiClient.getInstance().getService()
					.get(ApiUrls.CUSTOMER_MERGER, new BaseApiCallback() {
						@Override
						public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
							parseMergeResponse(responseBody, isClearOld);
						}

						@Override
						public void onError(String code, String msg, String helpLink) {
							super.onError(code, msg, helpLink);
							setupRefresh();
						}
					});
		}
	}

	@Override
	public void initView() {
		super.initView();
		setOnItemClick(this);
		// A blank header strip, with height plus_px_20 and color color_f7f7f7, goes on whichever
		// adapter is active.
		FrameLayout mHead = new FrameLayout(this);
		mHead.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
		int mHead_height = getResources().getDimensionPixelSize(R.dimen.plus_px_20);
		mHead.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, mHead_height));
		if (isFromInfo) {
			infoAdapter.addHeaderView(mHead);
			// The bottom button is shown only in info mode, where it unbinds the whole merge.
			View btn = findViewById(R.id.btn);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(this::onUnbindClick);
		} else {
			mergeCustomerAdapter.addHeaderView(mHead);
			mergeCustomerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
				@Override
				public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
					switch (view.getId()) {
						case R.id.bt_customer:
							// The position is recorded before the dialog opens, so a later
							// successful unbind removes this exact row.
							UnbindCustomerActivity.this.position = position; //记录点击位置
							TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
									"53103040101",
									"我的-客户中心-客户通讯录-合并疑似重复客户-已合并客户-解绑客户",
									"");
							// The merger id comes from the group's first member. If that id is
							// null or not numeric, parseLong throws.
							Long mergerId = Long.parseLong(mergeCustomerAdapter.getData().get(position).get(0).getMergerId());
							showUnbindDialog(mergerId);
							break;
					}
				}
			});
		}
	}

	/**
	 * 点击解绑按钮
	 */
	private void onUnbindClick(View view) {
		// Passing 0 makes showUnbindDialog use the mergerId field, which in info mode comes from
		// the "mergeId" extra.
		showUnbindDialog(0L);
	}

	/**
	 * 点击继续合并
	 */
	private void onMergeClick(View view) {
		if (getIntent() != null) {
			// Forwards the "open_id", "name" and "customerid" extras from this screen's intent to
			// the merge screen.
			Router2.getInstance().build("/customer/merge")
					.withString("open_id", getIntent().getStringExtra("open_id"))
					.withString("name", getIntent().getStringExtra("name"))
					.withString("customerid", getIntent().getStringExtra("customerid"))
					.navigate(mContext);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The mode is read before super.onCreate, so it is already set when the superclass setup
		// runs.
		isFromInfo = getIntent().getBooleanExtra("isFromInfo", false);
		super.onCreate(savedInstanceState);
		setTitleTxt("已合并客户");
		setOnItemClick(this);
		setRefreshing(false);
		String mergerIdStr = getIntent().getStringExtra("mergeId");
		// A missing or empty extra leaves mergerId at 0; a non-numeric value makes parseLong
		// throw.
		if (!StringUtils2.isEmpty(mergerIdStr)) {
			mergerId = Long.parseLong(mergerIdStr);
		}

		TextView tv = getBaseRightTv();
		tv.setText("继续合并");
		showOrHideRightBt(true);
		tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFE62E34));
		tv.setOnClickListener(this::onMergeClick);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_unbind_refresh;
	}

	@Override
	public void onLeftClick(View v) {
		super.onLeftClick(v);
		finish();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position, Object data) {

	}

	@Override
	public BaseQuickAdapter createAdapter() {
		if (isFromInfo) {
			return infoAdapter = new MergeInfoAdapter();
		}
		return mergeCustomerAdapter = new MergeCustomerAdapter(R.layout.item_merge_customer);
	}

	/**
	 * Shows one merge member per row and hides bt_customer, so this mode offers no unbind button
	 * per row. tv_name1 and iv_head1 show the merger's name and photo, and tv_name2 and iv_head2
	 * show the member's own.
	 */
	public static class MergeInfoAdapter extends BaseQuickAdapter<MergeCustomerBean, BaseViewHolder> {

		public MergeInfoAdapter() {
			super(R.layout.item_merge_customer);
		}

		@Override
		public void convert(BaseViewHolder helper, MergeCustomerBean item) {
			helper.setVisible(R.id.bt_customer, false);
			helper.setText(R.id.tv_name1, item.getMergerName())
					.setText(R.id.tv_name2, item.getName());

			CMUImageView iv_head2 = (CMURoundImageView) helper.getView(R.id.iv_head2);
			CMUImageView iv_head1 = (CMURoundImageView) helper.getView(R.id.iv_head1);
			iv_head2.loadImage(item.getHeadUrl(), R.mipmap.default_header);
			iv_head1.loadImage(item.getMergerHeadUrl(), R.mipmap.default_header);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads with isClearOld set to true each time the screen resumes, so the list is fresh
		// after returning from the merge screen.
		loadMergeList(true);
	}

	/**
	 * The id is chosen at confirm time: the nonzero field wins over the argument. For example,
	 * list mode with no extra has field 0 and argument 42, so 42 is unbound; info mode with extra
	 * "17" has field 17, so 17 is unbound and the argument 0 is ignored.
	 */
	public final void showUnbindDialog(Long mergerId) {
		if (isFromInfo) {
			TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
					"5310305010106",
					"我的-任务管理-客户通讯录-进入客户详情-客户资料设置-录入信息-管理合并-一键解绑",
					"");
		}
		MessageDialog tipDialog = new MessageDialog(UnbindCustomerActivity.this, 1) {
			@Override
			public View createContentView() {
				return null;
			}
		};
		tipDialog.setContentText("确定解除合并关系吗？");
		// The positive button is labelled cancel and the negative button confirm, so the negative
		// listener below is the one that unbinds.
		tipDialog.setPositiveText("取消");
		tipDialog.setNegativeText("确定");
		tipDialog.setPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isFromInfo) {
					TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
							"531030501010601",
							"我的-任务管理-客户通讯录-进入客户详情-客户资料设置-录入信息-管理合并-一键解绑-取消",
							"");
				} else {
					TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
							"5310304010101",
							"我的-客户中心-客户通讯录-合并疑似重复客户-已合并客户-解绑客户-确认解绑",
							"否");
				}
				// Cancel only reports the event and closes the dialog.
				tipDialog.dismiss();
			}
		});
		tipDialog.setNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isFromInfo) {
					TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
							"531030501010602",
							"我的-任务管理-客户通讯录-进入客户详情-客户资料设置-录入信息-管理合并-一键解绑-确定",
							"");
				} else {
					TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
							"5310304010101",
							"我的-客户中心-客户通讯录-合并疑似重复客户-已合并客户-解绑客户-确认解绑",
							"是");
				}
				unbindCustomer(UnbindCustomerActivity.this.mergerId == 0
						? mergerId
						: UnbindCustomerActivity.this.mergerId);
			}
		});
		tipDialog.show();
	}

	public void unbindCustomer(long mMergerId) {
		ArrayMap paramMap = new ArrayMap();
		paramMap.put("mergerId", mMergerId);
		ApiClient.getInstance().getService()
				.delete(ApiUrls.CUSTOMER_MERGER, paramMap, new BaseApiCallback() {
					@Override
					public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
						try {
							JSONObject jsonObject = new JSONObject(responseBody);
							String result = jsonObject.optString("result");
							// "000000" is treated as success; any other result shows the server's
							// "msg" as a toast.
							if ("000000".equals(result)) {
								Toast.makeText(UnbindCustomerActivity.this.getApplicationContext(), "解绑成功", Toast.LENGTH_SHORT).show();
								if (isFromInfo) {
									// SINGLE_TOP together with CLEAR_TOP returns to an existing
									// contacts screen, clearing the screens above it. This screen
									// finishes once navigation arrives.
									Router2.getInstance()
											.build("/customer/contacts")
											.withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
											.navigate(mContext, new NavCallback() {
												@Override
												public void onArrival(Postcard postcard) {
													mContext.finish();
												}
											});
								} else {
									// Removes the row stored in position by the child-click
									// listener, then redraws the whole list.
									mergeCustomerAdapter.getData().remove(position);
									mergeCustomerAdapter.notifyDataSetChanged();
								}
								//解除合并完成，更新数据库
								CustomerDao.fetchCustomerPage(0, null);
							} else {
								Toast.makeText(UnbindCustomerActivity.this.getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String code, String msg, String helpLink) {
						super.onError(code, msg, helpLink);
						// Both failure callbacks only show the message; the list and the dialog
						// are left unchanged.
						Toast.makeText(UnbindCustomerActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onException(Throwable throwable, String msg) {
						super.onException(throwable, msg);
						Toast.makeText(UnbindCustomerActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
